/*
 * Declares an empty package-private class with no fields or methods.
 */
package com.telvifen.parent;

class EmptyPlaceholder {
}

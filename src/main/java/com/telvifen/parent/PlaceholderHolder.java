/*
 * Declares an empty class with no fields, methods or constructors.
 */
package com.telvifen.parent;

class PlaceholderHolder {}

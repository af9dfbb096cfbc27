/*
 * Declares an empty interface that gives implementers a shared type but requires no methods.
 */
package com.telvifen.parent.callback;

public interface Callback {
}

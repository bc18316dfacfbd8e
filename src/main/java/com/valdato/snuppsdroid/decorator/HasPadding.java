/*
 * Gives callers read access to a decorator's left and top padding.
 */
package com.valdato.snuppsdroid.decorator;

public interface HasPadding {
    int getPaddingLeft();
    int getPaddingTop();
}

/*
 * Declares a single-method test reporting whether a given value passes.
 */
package com.valdato.function;

public interface Predicate<T> {

    boolean test(T t);
}

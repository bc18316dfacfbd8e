/*
 * Declares a single-method contract mapping one input to one result.
 */
package com.valdato.function;

public interface Function<TInput, TResult> {

    TResult apply(TInput input);
}

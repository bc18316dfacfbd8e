package com.valdato.function;

/**
 * Represents an operation that accepts a single input.
 *
 * @param <T> the type of the input to the operation
 */
@FunctionalInterface
public interface ConsumerOf<T> {

	void accept(T t);
}

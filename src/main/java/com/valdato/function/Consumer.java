package com.valdato.function;

/**
 * Represents an operation that accepts no input.
 */
@FunctionalInterface
public interface Consumer {

    void accept();
}

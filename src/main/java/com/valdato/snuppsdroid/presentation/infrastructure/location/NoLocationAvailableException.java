/*
 * Checked exception the location callback emits when a result holds no last location, ending the
 * update stream with an error; its constructors pass through to Exception's.
 */
package com.valdato.snuppsdroid.presentation.infrastructure.location;

class NoLocationAvailableException extends Exception {

    public NoLocationAvailableException() {
    }

    public NoLocationAvailableException(String message) {
        super(message);
    }

    public NoLocationAvailableException(String message, Throwable cause) {
        super(message, cause);
    }

    public NoLocationAvailableException(Throwable cause) {
        super(cause);
    }
}

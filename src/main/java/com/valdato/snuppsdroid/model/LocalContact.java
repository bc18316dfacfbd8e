/*
 * Creates a fresh, uncached LocalContact whose only set field is the given client reference.
 */
package com.valdato.snuppsdroid.model;

public class LocalContact extends Contact {

    public static LocalContact get(String clientRef) {
        LocalContact contact = new LocalContact();
        contact.setClientRef(clientRef);
        return contact;
    }
}

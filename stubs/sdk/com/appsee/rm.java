// Stand-in for the Appsee SDK's package-private error reporter rm, called by com/appsee/ll.java.
package com.appsee;

final class rm {

    private rm() {
    }

    /** Ignores the error; nothing is reported. */
    static void D(Throwable error, String message) {
    }
}

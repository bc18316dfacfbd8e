// Stand-in for the Appsee SDK's package-private string helper bf, called by com/appsee/ll.java.
// It decodes nothing: the argument comes back unchanged.
package com.appsee;

final class bf {

    private bf() {
    }

    static String D(String s) {
        return s;
    }
}

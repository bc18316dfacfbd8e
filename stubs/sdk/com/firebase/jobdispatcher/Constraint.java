// Stand-in for com.firebase.jobdispatcher.Constraint (firebase-jobdispatcher is not served by any
// registry). The stand-in driver does not wait for the network.
package com.firebase.jobdispatcher;

public final class Constraint {

    public static final int ON_ANY_NETWORK = 2;

    private Constraint() {
    }
}

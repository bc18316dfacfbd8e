// Stand-in for com.firebase.jobdispatcher.Driver (firebase-jobdispatcher is not served by any registry).
package com.firebase.jobdispatcher;

public interface Driver {

    boolean schedule(Job job);

    int cancelAll();
}

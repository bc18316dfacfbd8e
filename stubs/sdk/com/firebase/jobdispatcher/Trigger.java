// Stand-in for com.firebase.jobdispatcher.Trigger (firebase-jobdispatcher is not served by any registry).
package com.firebase.jobdispatcher;

public final class Trigger {

    /** Run the job as soon as possible. */
    public static final JobTrigger NOW = new JobTrigger();

    private Trigger() {
    }
}

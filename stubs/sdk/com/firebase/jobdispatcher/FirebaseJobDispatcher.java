// Stand-in for com.firebase.jobdispatcher.FirebaseJobDispatcher (firebase-jobdispatcher is not
// served by any registry): hands jobs to its driver.
package com.firebase.jobdispatcher;

public final class FirebaseJobDispatcher {

    private final Driver driver;

    public FirebaseJobDispatcher(Driver driver) {
        this.driver = driver;
    }

    public Job.Builder newJobBuilder() {
        return new Job.Builder();
    }

    /** Throws when the driver cannot schedule the job. */
    public void mustSchedule(Job job) {
        if (!driver.schedule(job)) {
            throw new IllegalStateException("Failed to schedule job " + job.getTag());
        }
    }

    /** Returns how many scheduled or running jobs were cancelled. */
    public int cancelAll() {
        return driver.cancelAll();
    }
}

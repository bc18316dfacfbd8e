// Stand-in for com.firebase.jobdispatcher.JobTrigger (firebase-jobdispatcher is not served by any
// registry). The stand-in driver runs every job at once.
package com.firebase.jobdispatcher;

public class JobTrigger {

    JobTrigger() {
    }
}

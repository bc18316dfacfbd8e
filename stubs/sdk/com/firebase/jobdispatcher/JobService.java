// Stand-in for com.firebase.jobdispatcher.JobService (firebase-jobdispatcher is not served by any
// registry): runs the job that the stand-in GooglePlayDriver started this service for, on the main
// thread, and stops the service once no job is left running.
package com.firebase.jobdispatcher;

import android.app.Service;
import android.content.Intent;
import android.os.Bundle;
import android.os.IBinder;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

public abstract class JobService extends Service {

    static final String ACTION_EXECUTE = "com.firebase.jobdispatcher.ACTION_EXECUTE";
    static final String EXTRA_TAG = "com.firebase.jobdispatcher.TAG";
    static final String EXTRA_EXTRAS = "com.firebase.jobdispatcher.EXTRAS";

    /** Jobs started and not finished yet, with the intent that started each. */
    private final Map<JobParameters, Intent> runningJobs = new LinkedHashMap<>();
    private int lastStartId;

    /** True if the work goes on after returning; it must then end with jobFinished. */
    public abstract boolean onStartJob(JobParameters job);

    /** Called when a running job is cancelled; true asks for it to be run again. */
    public abstract boolean onStopJob(JobParameters job);

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        lastStartId = startId;
        if (intent == null || !ACTION_EXECUTE.equals(intent.getAction())) {
            stopIfIdle();
            return START_NOT_STICKY;
        }
        final String tag = intent.getStringExtra(EXTRA_TAG);
        final Bundle extras = intent.getBundleExtra(EXTRA_EXTRAS);
        JobParameters job = new JobParameters() {
            @Override
            public String getTag() {
                return tag;
            }

            @Override
            public Bundle getExtras() {
                return extras;
            }
        };
        runningJobs.put(job, intent);
        if (!onStartJob(job)) {
            jobFinished(job, false);
        }
        return START_NOT_STICKY;
    }

    /** Ends the job; with needsReschedule the driver's intent is sent again. */
    public final void jobFinished(JobParameters job, boolean needsReschedule) {
        Intent intent = runningJobs.remove(job);
        if (intent == null) {
            return;
        }
        if (GooglePlayDriver.finished(job.getTag()) && needsReschedule) {
            GooglePlayDriver.start(this, job.getTag(), intent);
        }
        stopIfIdle();
    }

    @Override
    public void onDestroy() {
        for (JobParameters job : new ArrayList<>(runningJobs.keySet())) {
            runningJobs.remove(job);
            onStopJob(job);
        }
        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    private void stopIfIdle() {
        if (runningJobs.isEmpty()) {
            stopSelf(lastStartId);
        }
    }
}

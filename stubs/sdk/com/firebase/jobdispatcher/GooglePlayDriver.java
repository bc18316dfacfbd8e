// Stand-in for com.firebase.jobdispatcher.GooglePlayDriver (firebase-jobdispatcher is not served
// by any registry): instead of Google Play services it starts the job's JobService at once with an
// explicit intent carrying the tag and extras. Jobs stay listed until their service finishes them.
package com.firebase.jobdispatcher;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;

import java.util.LinkedHashMap;
import java.util.Map;

public final class GooglePlayDriver implements Driver {

    /** Jobs started and not yet finished, by tag; shared by every driver of the process. */
    private static final Map<String, Intent> pending = new LinkedHashMap<>();

    private final Context context;

    public GooglePlayDriver(Context context) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    @Override
    public boolean schedule(Job job) {
        if (job.getService() == null || job.getTag() == null) {
            return false;
        }
        Intent intent = new Intent(JobService.ACTION_EXECUTE)
                .setComponent(new ComponentName(context, job.getService()))
                .putExtra(JobService.EXTRA_TAG, job.getTag());
        if (job.getExtras() != null) {
            intent.putExtra(JobService.EXTRA_EXTRAS, job.getExtras());
        }
        return start(context, job.getTag(), intent);
    }

    /** Lists the job and starts its service. */
    static boolean start(Context context, String tag, Intent intent) {
        synchronized (pending) {
            pending.put(tag, intent);
        }
        return context.startService(intent) != null;
    }

    @Override
    public int cancelAll() {
        Map<String, Intent> cancelled;
        synchronized (pending) {
            cancelled = new LinkedHashMap<>(pending);
            pending.clear();
        }
        for (Intent intent : cancelled.values()) {
            context.stopService(new Intent().setComponent(intent.getComponent()));
        }
        return cancelled.size();
    }

    /** Called by JobService when a job is done; false if it was cancelled meanwhile. */
    static boolean finished(String tag) {
        synchronized (pending) {
            return pending.remove(tag) != null;
        }
    }
}

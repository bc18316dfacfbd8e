// Stand-in for com.firebase.jobdispatcher.JobParameters (firebase-jobdispatcher is not served by
// any registry).
package com.firebase.jobdispatcher;

import android.os.Bundle;

public interface JobParameters {

    String getTag();

    Bundle getExtras();
}

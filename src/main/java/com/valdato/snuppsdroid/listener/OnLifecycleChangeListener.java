package com.valdato.snuppsdroid.listener;

/**
 * Listen to Activity/Fragment lifecycle changes.
 * <p>You can listen to every event this lifecycle implements.</p>
 */
public interface OnLifecycleChangeListener<ActivityOrFragment> {
    /**
     * One name per lifecycle callback below, for use where an event is named by string.
     */
    String ACTIVITY_CREATED_EVENT_NAME = "ACTIVITY_CREATED";
    String START_EVENT_NAME = "START";
    String STOP_EVENT_NAME = "STOP";
    String RESUME_EVENT_NAME = "RESUME";
    String PAUSE_EVENT_NAME = "PAUSE";
    String DESTROY_EVENT_NAME = "DESTROY";

    /**
     * Listen to ActivityCreated callback.
     *
     * @param activityOrFragment
     *         An instance of the Activity or Fragment for which the lifecycle callback was received.
     *
     * @see Activity#onCreate(Bundle)
     * @see Fragment#onActivityCreated(Bundle)
     */
    void onActivityCreated(ActivityOrFragment activityOrFragment);

    /**
     * Listen to Start callback.
     *
     * @param activityOrFragment
     *         An instance of the Activity or Fragment for which the lifecycle callback was received.
     *
     * @see Activity#onStart()
     * @see Fragment#onStart()
     */
    void onStart(ActivityOrFragment activityOrFragment);

    /**
     * Listen to Stop callback.
     *
     * @param activityOrFragment
     *         An instance of the Activity or Fragment for which the lifecycle callback was received.
     *
     * @see Activity#onStop()
     * @see Fragment#onStop()
     */
    void onStop(ActivityOrFragment activityOrFragment);

    /**
     * Listen to Resume callback.
     *
     * @param activityOrFragment
     *         An instance of the Activity or Fragment for which the lifecycle callback was received.
     *
     * @see Activity#onResume()
     * @see Fragment#onResume()
     */
    void onResume(ActivityOrFragment activityOrFragment);

    /**
     * Listen to Pause callback.
     *
     * @param activityOrFragment
     *         An instance of the Activity or Fragment for which the lifecycle callback was received.
     *
     * @see Activity#onPause()
     * @see Fragment#onPause()
     */
    void onPause(ActivityOrFragment activityOrFragment);

    /**
     * Listen to Destroy callback.
     *
     * @param activityOrFragment
     *         An instance of the Activity or Fragment for which the lifecycle callback was received.
     *
     * @see Activity#onDestroy()
     * @see Fragment#onDestroy()
     */
    void onDestroy(ActivityOrFragment activityOrFragment);
}

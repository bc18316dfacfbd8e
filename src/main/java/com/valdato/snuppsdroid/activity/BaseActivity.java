/*
 * Base for the app's activities: it sends back presses through registered listeners, opens
 * fragments into a container with an optional animation strategy, and forwards permission results
 * to the single callback object last passed to requestPermissions. On resume it styles the status
 * bar from the subclass's toolbar hooks, subscribes to session events so that a logout restarts
 * the app at the start-up screen, and refreshes stale system messages; on pause it unsubscribes. A
 * fragment's tag doubles as its back-stack entry name, and that name is how the top and current
 * fragments are found again. Lifecycle callbacks are also relayed to optional listeners.
 */
package com.valdato.snuppsdroid.activity;

import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.IdRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.StringRes;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.valdato.snuppsdroid.R;
import com.valdato.snuppsdroid.ValdatoApplication;
import com.valdato.snuppsdroid.analytics.EventUtil;
import com.valdato.snuppsdroid.data.RestAPIRecord;
import com.valdato.snuppsdroid.data.RestResponse;
import com.valdato.snuppsdroid.fragment.BaseFragment;
import com.valdato.snuppsdroid.fragment.BaseModelFragment;
import com.valdato.snuppsdroid.helper.NaggerHelper;
import com.valdato.snuppsdroid.listener.BackButtonHandler;
import com.valdato.snuppsdroid.listener.FragmentLauncherHandler;
import com.valdato.snuppsdroid.listener.OnBackButtonPressListener;
import com.valdato.snuppsdroid.listener.OnLifecycleChangeListener;
import com.valdato.snuppsdroid.listener.SessionListener;
import com.valdato.snuppsdroid.model.ModelObject;
import com.valdato.snuppsdroid.model.RefreshAssuredListener;
import com.valdato.snuppsdroid.model.UserSysMsgs;
import com.valdato.snuppsdroid.permission.ActivityPermissionsCallbacks;
import com.valdato.snuppsdroid.permission.PermissionCallbacks;
import com.valdato.snuppsdroid.permission.Permissions;
import com.valdato.snuppsdroid.presentation.infrastructure.permission.PermissionHelper;
import com.valdato.snuppsdroid.resources.I18n;
import com.valdato.snuppsdroid.transitions.DoNothingLauncherAnimationStrategy;
import com.valdato.snuppsdroid.transitions.LauncherAnimationStrategy;

import java.util.ArrayList;
import java.util.List;

import org.jetbrains.annotations.NotNull;

public abstract class BaseActivity extends AppCompatActivity implements BackButtonHandler, FragmentLauncherHandler, PermissionCallbacks {
    /**
     * Request code passed to Permissions.requestPermissions for every request made through
     * requestPermissions.
     */
    protected static final int RC_PERM = 123;

    /**
     * Ordered newest first, because additions are inserted at the front.
     */
    protected List<OnBackButtonPressListener> backButtonPressListeners = new ArrayList<>();

    protected SessionListener sessionListener = new SessionListener() {
        @Override
        public void onLoggedOut() {
            Intent relaunchIntent = new Intent(BaseActivity.this, StartUpActivity.class);
            // Clearing the task while starting a new one makes the start-up screen the only
            // activity left; finish() also ends this one.
            relaunchIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(relaunchIntent);
            finish();
        }
    };
    private DispatchTouchEventListener dispatchTouchEventListener;
    private I18n i18n;
    private ArrayList<OnLifecycleChangeListener> lifeCycleChangedListeners;
    protected View statusColourBar;
    /**
     * Replaced on each requestPermissions call, so only the most recent caller receives permission
     * callbacks.
     */
    private ActivityPermissionsCallbacks permissionListener;

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (dispatchTouchEventListener != null) {
            // The listener only observes the event: super still receives it, so the listener
            // cannot consume touches.
            dispatchTouchEventListener.dispatchTouchEvent(ev);
        }
        return super.dispatchTouchEvent(ev);
    }

    /***
     * @see android.app.Activity#onTrimMemory(int)
     */
    @Override
    public void onTrimMemory(int level) {
        if (level >= TRIM_MEMORY_RUNNING_MODERATE) {
            ModelObject.cacheManager.respondToMemoryPressure("Activity onTrimMemory");
        }
    }
    @Override
    public void onLowMemory() {
        onTrimMemory(TRIM_MEMORY_COMPLETE);
    }
    @Override
    public void onBackPressed() {
        // A listener returning false stops the default back handling
        for (OnBackButtonPressListener onBackButtonPressListener : backButtonPressListeners) {
            // Example: if A was added and then B, B is asked first. If B returns false, A is never
            // asked and the activity stays open.
            if (!onBackButtonPressListener.onBackPressed()) {
                return;
            }
        }
        super.onBackPressed();
    }

    @Override
    public void addOnBackButtonPressListener(OnBackButtonPressListener onBackButtonPressListener) {
        // Index 0 makes the most recently added listener the first one consulted in onBackPressed.
        backButtonPressListeners.add(0, onBackButtonPressListener);
    }

    @Override
    public void removeOnBackButtonPressListener(OnBackButtonPressListener onBackButtonPressListener) {
        backButtonPressListeners.remove(onBackButtonPressListener);
    }

    public void setDispatchTouchEventListener(DispatchTouchEventListener dispatchTouchEventListener) {
        this.dispatchTouchEventListener = dispatchTouchEventListener;
    }

    public ValdatoApplication getValdatoApplication() {
        return (ValdatoApplication) getApplication();
    }

    @NonNull
    public I18n getI18n() {
        if (i18n == null) {
            i18n = new I18n(this);
        }
        return i18n;
    }

    @Override
    public void openFragment(Fragment fragment, @IdRes int containerId, String tag, boolean isReplace, boolean addToBackStack) {
        // A null strategy becomes a do-nothing strategy in the six-argument form.
        openFragment(fragment, containerId, tag, isReplace, addToBackStack, null);

    }

    @Override
    public void openFragment(Fragment fragment, @IdRes int containerId, String tag, boolean isReplace, boolean addToBackStack, LauncherAnimationStrategy transitionManager) {
        // Refuses to stack a duplicate of the current fragment; see shouldOpenFragment.
        if (!shouldOpenFragment(fragment, tag)) {
            return;
        }

        Fragment topFragment = getTopFragment();
        // If the fragment on top of the back stack exists but is not resumed, the request is
        // dropped silently. An empty back stack, or a top entry without a name, gives null and
        // lets the open go ahead.
        if (topFragment != null && !topFragment.isResumed()) {
            return;
        }
        if (transitionManager == null) {
            transitionManager = new DoNothingLauncherAnimationStrategy();
        }

        // The strategy is called in a fixed order: prepareFragment, then initTransactionManager
        // before add or replace, then preCommit just before commit.
        transitionManager.prepareFragment(this, fragment);

        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction transactionManager = fragmentManager.beginTransaction();

        transitionManager.initTransactionManager(transactionManager);
        if (isReplace) {
            transactionManager.replace(containerId, fragment, tag);
        } else {
            transactionManager.add(containerId, fragment, tag);
        }

        if (addToBackStack) {
            // The tag becomes the back-stack entry name. getTopFragment and getCurrentFragment
            // look fragments up by that name, so a fragment added with a null tag cannot be found
            // by them.
            transactionManager.addToBackStack(tag);
        }

        transitionManager.preCommit(transactionManager);
        transactionManager.commit();

        // adjustUI runs only for BaseFragment instances, after commit has been scheduled.
        if (fragment instanceof BaseFragment) {
            adjustUI((BaseFragment) fragment);
        }

    }



    @Override
    public void openFragment(@NotNull Fragment fragment, @NotNull String tag, LauncherAnimationStrategy transitionManager) {
        // Always replaces the R.id.container content and adds the change to the back stack.
        openFragment(fragment, R.id.container, tag, true, true, transitionManager);
    }

    @Override
    public void openFragment(@NotNull Fragment fragment, @NotNull String tag) {
        // Not added to the back stack, so Back does not return to the replaced fragment, and
        // getTopFragment and getCurrentFragment will not see this one.
        openFragment(fragment, R.id.container, tag, true, false, null);
    }

    /**
     * Shows a long toast with a tick and the given message, centred vertically.
     *
     * @param messageResId string resource of the message
     */
    public void showTickedToast(@StringRes int messageResId) {
        // Inflated with no parent, because the toast owns the view.
        View layout = View.inflate(this, R.layout.toast_posted_layout, null);
        TextView textView = layout.findViewById(R.id.title_posted);
        textView.setText(messageResId);

        Toast toast = new Toast(this);
        toast.setGravity(Gravity.CENTER_VERTICAL, 0, 0);
        toast.setDuration(Toast.LENGTH_LONG);
        toast.setView(layout);
        toast.show();
    }

    /**
     * Override onRequestPermissionsResult (the framework method)
     * Within which we
     * 1) first delegate to the Permissions class which will then decide which one (granted,denied) to call
     * 2) call back (as appropriate) to the instance we registered with for permissions processing
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull
            int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        Permissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
        // After the granted/denied dispatch above, the listener also receives the raw result
        // arrays.
        if (permissionListener != null) {
            permissionListener.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {
        if (permissionListener != null) {
            permissionListener.onPermissionsGranted(requestCode, perms);
        }
    }

    @Override
    public void onPermissionsAllGranted() {
        if (permissionListener != null) {
            permissionListener.onPermissionsAllGranted();
        }
    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
        if (permissionListener != null) {
            permissionListener.onPermissionsDenied(requestCode, perms);
            // Once the listener has been told about the denial, it can opt out of the settings
            // prompt here.
            if (!permissionListener.permissionShouldShowNeverAskAgainRationale()) {
                return;
            }

            // if user selected "never ask again" functionality, then
            // pop up a message explaining when the permission is needed.
            for (String perm : perms) {
                // If any denied permission can still show a rationale, the system can ask again,
                // so the method returns before the settings dialog.
                boolean showRationale = ActivityCompat.shouldShowRequestPermissionRationale(this, perm);

                if (showRationale) {
                    // the permission can still be requested again, so no settings prompt is needed
                    return;
                }
            }
        }

        // This point is reached either with no listener, which always shows the dialog, or when
        // every denied permission was set to never ask again.
        String genericPermissionExplanationText = null;
        if (permissionListener != null) {
            genericPermissionExplanationText = permissionListener.permissionGetNeverAskAgainRationale(perms);
        }

        // If the listener gives no text, the generic subtitle is used.
        if (genericPermissionExplanationText == null) {
            genericPermissionExplanationText = getString(R.string.generic_permission_subtitle);
        }

        new MaterialDialog.Builder(this)
                .content(genericPermissionExplanationText)
                .positiveText(R.string.action_open_settings)
                .negativeText(R.string.action_cancel)
                .onPositive(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        openSettingsForPermission();
                    }
                })
                .onNegative(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        dialog.dismiss();
                    }
                })
                .show();
    }

    public void requestPermissions(ActivityPermissionsCallbacks activityPermissionsCallbacks, String... permissions) {
        // Stored before the check, so both the immediate callback and later system callbacks go to
        // this object.
        permissionListener = activityPermissionsCallbacks;
        // When every permission is already held, the listener is called at once and no system
        // request with RC_PERM is made.
        if (Permissions.hasPermissions(this, permissions)) {
            if (activityPermissionsCallbacks != null) {
                activityPermissionsCallbacks.onPermissionsAllGranted();
            }
        } else {
            Permissions.requestPermissions(this, RC_PERM, permissions);
        }
    }

    public void openSettingsForPermission() {
        PermissionHelper.openSettingsForPermission(this);
    }

    public void popBackStackTwice() {
        Fragment topFragment = getTopFragment();
        if (topFragment != null && !topFragment.isResumed()) {
            return;
        }
        FragmentManager fragmentManager = getSupportFragmentManager();
        // With fewer than two entries there is nothing to pop twice, so the call does nothing.
        int backStackEntryCount = fragmentManager.getBackStackEntryCount();
        if (backStackEntryCount < 2) {
            return;
        }

        FragmentManager.BackStackEntry secondLastBackStackEntry = fragmentManager.getBackStackEntryAt(backStackEntryCount - 2);
        // Example: with 5 entries, the entry at index 3 is popped inclusively, which removes
        // indices 3 and 4 and leaves 3 entries.
        boolean popped = fragmentManager.popBackStackImmediate(secondLastBackStackEntry.getId(), FragmentManager.POP_BACK_STACK_INCLUSIVE);

        if (popped) {
            // null is passed because there is no newly opened fragment to adjust for.
            adjustUI(null);
        }

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The soft keyboard is kept hidden when each activity's window opens.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

        EventUtil.startTracking();
        setContentView(getLayoutResource());
        // Relayed only to listeners added before this point.
        riseActivityLifeCycleChangedEvent("ACTIVITY_CREATED");
    }

    @Override
    public void onStart() {
        super.onStart();
        riseActivityLifeCycleChangedEvent("START");
    }

    @Override
    public void onStop() {
        super.onStop();
        riseActivityLifeCycleChangedEvent("STOP");
    }

    /**
     * The BaseActivity method - Deals with setting status bar colours.
     */
    @Override
    public void onResume() {
        super.onResume();
        // Looked up again on each resume; it is null when the layout has no status_bar view.
        statusColourBar = findViewById(R.id.status_bar);
        Window window = getWindow();
        // SYSTEM_UI_FLAG_LIGHT_STATUS_BAR and Context.getColor(int) need API 23, which is why this
        // branch is separate from the API 21–22 one.
        if (Build.VERSION.SDK_INT >= 23) {
            if (hasWhiteToolbar()) {
                // Layout behind a white status bar with dark icons.
                int flag = View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE;
                getWindow().getDecorView().setSystemUiVisibility(flag);

                if (statusColourBar != null) {
                    statusColourBar.setBackgroundColor(Color.TRANSPARENT);
                }
                window.setStatusBarColor(Color.WHITE);
            } else if (hasTransparentToolbar()) {
                int flag = View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE;
                getWindow().getDecorView().setSystemUiVisibility(flag);

                if (statusColourBar != null) {
                    statusColourBar.setBackgroundColor(Color.TRANSPARENT);
                }
                window.setStatusBarColor(Color.TRANSPARENT);

            } else {
                // layout behind the status bar & colour it with the page's status bar colour
                getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);

                Integer colourResId = getStatusBarColourResId();
                // If the page has no status_bar view or no colour resource, the window's
                // status-bar colour is left unchanged.
                if (statusColourBar != null && colourResId != null) {
                    statusColourBar.setBackgroundColor(getResources().getColor(colourResId));
                    window.setStatusBarColor(getColor(colourResId));
                }
            }
        } else if (android.os.Build.VERSION.SDK_INT >= 21) {
            if (statusColourBar != null) {
                statusColourBar.setVisibility(View.GONE);
            }

            // add FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS, clear FLAG_TRANSLUCENT_STATUS
            // and call setStatusBarColor()
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);

            Integer colourResId = getStatusBarColourResId();
            int statusBarColour = Color.TRANSPARENT;
            if (colourResId != null) {
                statusBarColour = getResources().getColor(colourResId);
            }
            window.setStatusBarColor(statusBarColour);
        }

        // Paired with the removal in onPause, so only the activity in the foreground reacts to a
        // logout.
        ModelObject.restApiManager.addSessionListener(sessionListener);

        if (ModelObject.restApiManager.isLoggedIn()) {
            UserSysMsgs userSysMsgs = UserSysMsgs.get();
            // Refreshes only for a known user whose messages are stale. On success the nagger
            // reads the new messages; a failure is ignored.
            if (userSysMsgs.getUserId() != null && userSysMsgs.isStale()) {
                userSysMsgs.refreshAssured(new RefreshAssuredListener() {
                    @Override
                    public void onRefreshSuccess(RestAPIRecord restAPIRecord) {
                        NaggerHelper.getInstance(getValdatoApplication()).readUserSysMsgs();
                    }

                    @Override
                    public void onRefreshFailure(RestResponse restResponse) {

                    }
                });
            }
        }
        EventUtil.trackScreen(this);

        riseActivityLifeCycleChangedEvent("RESUME");

    }

    @Override
    public void onPause() {
        // The session listener is removed before super.onPause, so a logout arriving after this
        // point does not relaunch from this activity.
        ModelObject.restApiManager.removeSessionListener(sessionListener);
        super.onPause();
        riseActivityLifeCycleChangedEvent("PAUSE");
    }


    protected BaseFragment getCurrentFragment() {
        // Returns null unless the top back-stack entry's name is the tag of a BaseFragment.
        String currentBackStackEntryName = getCurrentBackStackEntryName();
        if (currentBackStackEntryName == null) {
            return null;
        }
        Fragment fragment = getSupportFragmentManager().findFragmentByTag(currentBackStackEntryName);
        if (fragment instanceof BaseFragment) {
            return (BaseFragment) fragment;
        }
        return null;
    }

    /***
     * Provides the fragment on the top of back stack. If back stack is empty null will be returned
     */
    protected final Fragment getTopFragment() {
        FragmentManager fragmentManager = getSupportFragmentManager();
        int backStackEntryCount = fragmentManager.getBackStackEntryCount();
        if (backStackEntryCount > 0) {
            FragmentManager.BackStackEntry backStackEntryAt = fragmentManager.getBackStackEntryAt(backStackEntryCount - 1);
            // An entry added with a null name gives null here even when a fragment is showing.
            if (backStackEntryAt != null && backStackEntryAt.getName() != null) {
                return fragmentManager.findFragmentByTag(backStackEntryAt.getName());
            }
        }
        return null;
    }

    protected abstract int getLayoutResource();

    /**
     * Default implementation of getStatusBarColourResId() is null. Derived pages need to override.
     */
    protected Integer getStatusBarColourResId() {
        return null;
    }

    /**
     * Default implementation of hasTransparentToolbar() is false. Derived pages need to override.
     */
    public boolean hasTransparentToolbar() {
        return false;
    }

    /**
     * Default implementation of hasWhiteToolbar() is false. Derived pages need to override.
     */
    public boolean hasWhiteToolbar() {
        return false;
    }

    protected boolean shouldOpenFragment(@NotNull Fragment fragment, @NotNull String tag) {
        // Example: the current fragment is a BaseModelFragment of class X whose model's toString()
        // is "user:5". Opening another X tagged "user:5" is refused, while one tagged "user:6" is
        // allowed. A non-model fragment of the same class is always refused. A different class, or
        // no current fragment, is always allowed.
        boolean shouldOpenFragment = true;
        BaseFragment currentFragment = getCurrentFragment();
        if (currentFragment != null) {
            boolean sameFragmentClass = currentFragment.getClass().equals(fragment.getClass());
            if (currentFragment instanceof BaseModelFragment && sameFragmentClass) {
                BaseModelFragment currentModelFragment = (BaseModelFragment) currentFragment;
                if (currentModelFragment.getModel() != null && currentModelFragment.getModel().toString().equals(tag)) {
                    shouldOpenFragment = false;
                }
            } else {
                shouldOpenFragment = !sameFragmentClass;
            }
        }
        return shouldOpenFragment;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // back from the app settings screen opened by openSettingsForPermission()
        if (requestCode == PermissionHelper.REQUEST_CODE_APP_SETTINGS) {
            // Lets the listener check permissions again after a return from the app settings
            // screen.
            if (permissionListener != null) {
                permissionListener.permissionBackFromSettings();
            }
        }
    }

    protected void adjustUI(@Nullable BaseFragment fragment) {
        // Rebuilds the options menu for the fragment just shown, or for whatever is left after a
        // pop.
        invalidateOptionsMenu();
    }

    protected void addActivityLifeCycleListener(OnLifecycleChangeListener listener) {
        // The list is created on the first addition; until then no lifecycle events are relayed.
        if (lifeCycleChangedListeners == null) {
            lifeCycleChangedListeners = new ArrayList<>();
        }
        lifeCycleChangedListeners.add(listener);
    }

    protected void removeActivityLifeCycleListener(OnLifecycleChangeListener listener) {
        if (lifeCycleChangedListeners == null) {
            return;
        }
        lifeCycleChangedListeners.remove(listener);
    }

    private String getCurrentBackStackEntryName() {
        if (getSupportFragmentManager().getBackStackEntryCount() == 0) {
            return null;
        }
        // Returns the name of the top back-stack entry, which may be null.
        return getSupportFragmentManager().getBackStackEntryAt(getSupportFragmentManager().getBackStackEntryCount() - 1).getName();
    }

    /**
     * @see BaseActivity#onStart()
     * @see BaseActivity#onStop()
     * @see BaseActivity#onCreate(Bundle)
     * @see BaseActivity#onResume()
     * @see BaseActivity#onPause()
     *
     * @param eventName One of "START", "STOP", "ACTIVITY_CREATED", "RESUME", "PAUSE".
     *
     */
    private void riseActivityLifeCycleChangedEvent(@NotNull String eventName) {
        if (lifeCycleChangedListeners == null) {
            return;
        }

        for (OnLifecycleChangeListener listener : lifeCycleChangedListeners) {
            // A name other than the five handled ones throws IllegalStateException; the callers
            // here pass only those five.
            switch (eventName) {
                case "START":
                    listener.onStart(this);
                    break;
                case "STOP":
                    listener.onStop(this);
                    break;
                case "ACTIVITY_CREATED":
                    listener.onActivityCreated(this);
                    break;
                case "RESUME":
                    listener.onResume(this);
                    break;
                case "PAUSE":
                    listener.onPause(this);
                    break;
                default:
                    throw new IllegalStateException("Invalid event name.");
            }
        }
    }


    /**
     * Receives every touch event before the activity handles it; see dispatchTouchEvent.
     */
    public interface DispatchTouchEventListener {
        void dispatchTouchEvent(MotionEvent ev);
    }
}

/*
 * Finishes a successful login or sign-up and moves the user to the next screen. Both start methods
 * first run afterLogin. It stores the current user's ID on the application. Only while the
 * fragment is resumed, it also registers the device and refreshes the user and their stats. The
 * sign-up path then writes a flag to per-user preferences and picks its next screen.
 */
package com.valdato.snuppsdroid.gatekeeper;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;

import androidx.fragment.app.FragmentActivity;

import com.valdato.snuppsdroid.ValdatoApplication;
import com.valdato.snuppsdroid.fragment.BaseFragment;
import com.valdato.snuppsdroid.model.User;
import com.valdato.snuppsdroid.service.DeviceRegistrationManager;
import com.valdato.snuppsdroid.ui.ActivityLauncher;
import com.valdato.snuppsdroid.util.KeyboardUtil;

public abstract class GatekeeperFragment extends BaseFragment {

	public static final String KEY_USER_ID = "GatekeeperFragment.KEY_USER_ID";
	public static final String TAG = "GatekeeperFragment";

	protected void hideKeyboard() {
		FragmentActivity activity = getActivity();

		// The fragment may already be detached, and then getActivity returns null and there is no
		// window to take the keyboard from.
		if (activity != null) {
			KeyboardUtil.hideKeyboard(activity);
		}
	}

	protected void startPostLoginActivity() {
		afterLogin();

		ActivityLauncher.enterAuthenticated(getActivity());
	}

	protected void startPostSignupActivity(boolean launchCompleteProfileActivity) {
		afterLogin();

		ValdatoApplication applicationContext = (ValdatoApplication) getContext().getApplicationContext();
		SharedPreferences   preferences     = applicationContext.getSharedPreferencesForUser();
		SharedPreferences.Editor editor          = preferences.edit();

		// apply updates the in-memory preferences at once and writes to disk in the background, so
		// the screen launched below already reads true.
		editor.putBoolean("PARAM_SEEN_GROUP_WALKTHROUGH", true);
		editor.apply();

		FragmentActivity activity = getActivity();

		// With true, interest selection opens with false as its second argument; with false, the
		// avatar step opens instead.
		if (launchCompleteProfileActivity) {
			ActivityLauncher.launchSelectInterests(activity, false);
		} else {
			ActivityLauncher.launchPostSignUpAvatar(activity);
		}
	}

	private void afterLogin() {
		User Me = User.getMe();
		Activity activity = getActivity();

		ValdatoApplication application = activity == null ? null : (ValdatoApplication) activity.getApplication();

		// The ID is stored only when both the application and the current user are non-null;
		// otherwise login continues without it.
		if (application != null && Me != null) {
			application.setLoggedInUserId(Me.getUserId());
		}

		if (isResumed()) {
			Context context = getActivity().getApplicationContext();
			DeviceRegistrationManager drm = new DeviceRegistrationManager(context);
			drm.registerDevice(context);

			User.getMe().refresh();
			User.getMe().getStats().refresh();
		}
	}
}

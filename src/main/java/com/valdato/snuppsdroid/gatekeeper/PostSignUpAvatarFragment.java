/*
 * Sign-up step where the new user may set an avatar before going on to interest selection. The
 * view shows the current user's display name, @username and avatar. Pictures can come from the
 * Facebook profile, the Twitter profile image, the photo library or the camera. Facebook and
 * Twitter images are downloaded and decoded on a background thread, re-encoded, and saved to the
 * user's avatar through the REST layer. For library and camera captures, only an OK result is
 * handled here. Once a picture is set, Skip is replaced by Get Started, and both lead to the same
 * next screen.
 */
package com.valdato.snuppsdroid.gatekeeper;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.afollestad.materialdialogs.MaterialDialog;
import com.facebook.AccessToken;
import com.facebook.FacebookException;
import com.valdato.snuppsdroid.R;
import com.valdato.snuppsdroid.data.RestListener;
import com.valdato.snuppsdroid.data.UpdateRecord;
import com.valdato.snuppsdroid.data.media.ImageData;
import com.valdato.snuppsdroid.data.media.SocialManager;
import com.valdato.snuppsdroid.dialog.ProgressDialogLauncher;
import com.valdato.snuppsdroid.fragment.BaseModelFragment;
import com.valdato.snuppsdroid.helper.FacebookAPIHelper;
import com.valdato.snuppsdroid.helper.TwitterAPIHelper;
import com.valdato.snuppsdroid.model.ModelObject;
import com.valdato.snuppsdroid.model.User;
import com.valdato.snuppsdroid.ui.ActivityLauncher;
import com.valdato.snuppsdroid.ui.Params;
import com.valdato.snuppsdroid.util.LogUtil;
import com.valdato.snuppsdroid.widget.RoundImageView;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.Date;

import org.jetbrains.annotations.NotNull;

public class PostSignUpAvatarFragment extends BaseModelFragment<User> implements
		FacebookAPIHelper.OnFacebookEventsListener, TwitterAPIHelper.OnTwitterEventsListener {

	@BindView(R.id.avatar)
	RoundImageView avatar;
	@BindView(R.id.full_name_text)
	TextView fullNameText;
	@BindView(R.id.username_text)
	TextView userNameText;
	@BindView(R.id.skip_button)
	Button skipButton;
	@BindView(R.id.get_started_button)
	Button getStartedButton;
	private Unbinder unbinder;

	public static PostSignUpAvatarFragment newInstance(Intent intent) {
		PostSignUpAvatarFragment fragment = new PostSignUpAvatarFragment();
		fragment.setArguments(intent.getExtras());

		return fragment;
	}

	@Override
	public View onCreateView(LayoutInflater inflater,
	                         @Nullable ViewGroup container,
	                         @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.post_signup_avatar_fragment, container, false);

        // fillView reads the name, username and avatar from this model.
        setModel(User.getMe());

        return view;
	}

	@Override
	public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);

		// Views are bound only here, so the bound fields are null inside onCreateView.
		unbinder = ButterKnife.bind(this, view);
	}

	@Override
	public void fillView() {
		super.fillView();

		fullNameText.setText(model.getProfile().getDisplayName());
		// For example, user name "user42" is shown as "@user42".
		userNameText.setText("@" + model.getUserName());
		avatar.setModel(model.getAvatar());
	}

	@OnClick(R.id.skip_button)
	public void skip() {
		navigateToNextStep();
	}

	@OnClick(R.id.get_started_button)
	public void getStarted() {
		navigateToNextStep();
	}

	@OnClick(R.id.import_from_facebook)
	public void importFromFacebook() {
		// A null ID means there is no login with the public-profile permissions, so the login flow
		// runs first and its token callback loads the picture.
		String userId = FacebookAPIHelper.getUserIdIfLoggedIn(FacebookAPIHelper.PUBLIC_PROFILE_PERMISSIONS);

		if (userId == null) {
			loginWithFacebook();

		} else {
			loadFBImageAsAvatar(userId);
		}
	}

	@OnClick(R.id.import_from_twitter)
	public void importFromTwitter() {
		// The listener is added before connecting so that onTwitterConnect reaches this fragment.
		getSocialManager().addTwitterListener(this);
		getSocialManager().connect(SocialManager.SocialType.TWITTER, this);
	}

	@OnClick({R.id.choose_from_library_button, R.id.empty_avatar})
	public void chooseFromLibrary() {
		ActivityLauncher.launchAvatarCapture(this, true);
	}

	@OnClick(R.id.take_a_picture_button)
	public void takeAPicture() {
		ActivityLauncher.launchAvatarCapture(this, false);
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// A successful capture only swaps the buttons here; no image is loaded or saved in this
		// method. Every other result, including a cancelled capture, goes to the social manager so
		// it can finish a Facebook or Twitter login.
		if ((requestCode == Params.REQUEST_AVATAR_LIBRARY || requestCode == Params.REQUEST_AVATAR_CAMERA)
				&& resultCode == Activity.RESULT_OK) {

			pictureSet();

		} else {
			getSocialManager().onActivityResult(getActivity(), requestCode, resultCode, data);
		}
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();

		unbinder.unbind();
	}

	@Override
	public void onDestroy() {
		// The social manager is a singleton; this fragment must not stay registered on it.
		getSocialManager().removeFacebookListener(this);
		getSocialManager().removeTwitterListener(this);
		super.onDestroy();
	}

	@Override
	public void onFacebookRetrieveAccessToken(AccessToken accessToken) {
		// Without the required permissions, a dialog offers to log in again: OK restarts the
		// login, and No thanks only closes the dialog.
		if (FacebookAPIHelper.isLoggedIn(FacebookAPIHelper.PUBLIC_PROFILE_PERMISSIONS)) {
			onFacebookLoginSucceeded(accessToken.getUserId(), accessToken.getToken(),
					accessToken.getExpires());

			getSocialManager().getFacebookHelper().clearAccessTokenData();
			getSocialManager().getFacebookHelper().onDestroy();

		} else {
			new MaterialDialog.Builder(getActivity())
					.title(R.string.gatekeeper_sign_up_facebook_email_permission_alert_title)
					.content(R.string.gatekeeper_sign_up_facebook_email_permission_alert_message)
					.positiveText(R.string.action_ok)
					.negativeText(R.string.action_no_thanks)
					.callback(new MaterialDialog.ButtonCallback() {
						@Override
						public void onPositive(MaterialDialog dialog) {
							super.onPositive(dialog);

							loginWithFacebook();
						}

						@Override
						public void onNegative(MaterialDialog dialog) {
							super.onNegative(dialog);

							dialog.dismiss();
						}
					}).show();
		}
	}

	@Override
	public void onFacebookErrorConnect(FacebookException e) {
		showErrorToast(R.string.error_default_message);
	}

	@Override
	public void onFacebookCancelConnect() {
		LogUtil.warn("FB Cancelled");
	}

	public void onFacebookLoginSucceeded(@NotNull String userId,
												@NotNull String token, @NotNull Date expires) {
		loadFBImageAsAvatar(userId);
	}

	@Override
	public void onTwitterConnect() {
		// getProfileUrl runs off the main thread, and its result goes to loadImageAsAvatar on the
		// main thread.
		new AsyncTask<Object, Object, String>() {
			@Override
			protected String doInBackground(Object... params) {
				return getSocialManager().getTwitterHelper().getProfileUrl();
			}

			@Override
			protected void onPostExecute(String profileUrl) {
				super.onPostExecute(profileUrl);

				loadImageAsAvatar(profileUrl);
			}
		}.execute();
	}

	@Override
	public void onTwitterErrorConnect(boolean cancelled) {
		// A cancelled connect is dropped silently; only a real error shows a toast.
		if (!cancelled) {
			showErrorToast(R.string.error_default_message);
		}
	}

	private SocialManager getSocialManager() {
		return SocialManager.getInstance(getActivity());
	}

	@Override
	public CharSequence getFragmentTitle() {
		return null;
	}

	@Override
	public boolean onBackPressed() {
		return false;
	}

	private void navigateToNextStep() {
		ActivityLauncher.launchSelectInterests(getContext(), false);
	}

	private void loginWithFacebook() {
		getSocialManager().addFacebookListener(this);
		getSocialManager().connect(SocialManager.SocialType.FACEBOOK, this);
	}

	private void loadFBImageAsAvatar(String userId) {
		// Builds the Graph API address for the large profile picture of the given user ID.
		final String facebookProfilePicturesUrl = "https://graph.facebook.com/" + userId + "/picture?type=large";

		loadImageAsAvatar(facebookProfilePicturesUrl);
	}

	private void pictureSet() {
		skipButton.setVisibility(View.GONE);
		getStartedButton.setVisibility(View.VISIBLE);
	}

	private void loadImageAsAvatar(final String url) {
		// The dialog is dismissed in every outcome: a failed decode, a successful save or a failed
		// save.
		final MaterialDialog dialogSaving = ProgressDialogLauncher.show(getActivity());

		new AsyncTask<Object, Object, Bitmap>() {
			@Override
			protected Bitmap doInBackground(Object... params) {
				Bitmap bitmap;

				try {
					URL profilePictureUrl = new URL(url);
					// try-with-resources closes the stream even when decoding fails; decodeStream
					// returns null for data it cannot decode.
					try (InputStream inputStream = (InputStream) profilePictureUrl.getContent()) {
						bitmap = BitmapFactory.decodeStream(inputStream);
					}

				} catch (OutOfMemoryError e) {
					// Running out of memory while decoding is treated like a failed download,
					// after the cache manager is asked to free memory.
					ModelObject.cacheManager.respondToMemoryPressure("Unable to loadImageAsAvatar()");

					bitmap = null;

				} catch (IOException e) {
					bitmap = null;
				}

				return bitmap;
			}

			@Override
			protected void onPostExecute(Bitmap bitmap) {
				super.onPostExecute(bitmap);

				if (bitmap != null) {
					final User Me = User.getMe();

					ByteArrayOutputStream stream = new ByteArrayOutputStream();
					// PNG is lossless, so the quality value 100 has no effect; ImageData carries
					// both the bitmap and its encoded bytes.
					bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
					byte[] byteArray = stream.toByteArray();

					ImageData imageData = new ImageData(bitmap, byteArray);
					Me.getAvatar().save(imageData, true, new RestListener() {
						@Override
						public void onSuccess(UpdateRecord record) {
							ProgressDialogLauncher.dismiss(dialogSaving);

							// The save can finish after onDestroyView has unbound the views, and
							// then skipButton is null and there are no buttons left to swap.
							if (skipButton != null) {
								pictureSet();
							}
						}

						@Override
						public void onFailure(UpdateRecord record) {
							ProgressDialogLauncher.dismiss(dialogSaving);
						}
					});
				} else {
					ProgressDialogLauncher.dismiss(dialogSaving);
				}

			}
		}.execute();
	}
}

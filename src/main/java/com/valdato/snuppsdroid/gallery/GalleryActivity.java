/*
 * Hosts the library screen: a folder drawer beside the media fragment, behind a storage permission
 * gate. onCreate binds views, reads an optional cap on selectable images and asks for the
 * permission. The permission callbacks show or hide a cover and set a flag, and onPostResume
 * creates both fragments once that flag allows it. Picking a folder in the drawer closes the
 * drawer and forwards the folder to the gallery fragment through the shared delegate. Back and the
 * close button both close an open drawer first; otherwise they leave the screen with a cancelled
 * result.
 */
package com.valdato.snuppsdroid.gallery;

import android.Manifest;
import android.app.Activity;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.drawerlayout.widget.DrawerLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.valdato.snuppsdroid.R;
import com.valdato.snuppsdroid.activity.BaseActivity;
import com.valdato.snuppsdroid.analytics.EventUtil;
import com.valdato.snuppsdroid.permission.ActivityPermissionsCallbacks;

import java.util.List;

/**
 * Activity handling the whole library
 */
public class GalleryActivity extends BaseActivity {

	@BindView(R.id.drawer_layout)
	DrawerLayout mDrawerLayout;

	@BindView(R.id.permission_cover)
	LinearLayout permissionContainer;

	@BindView(R.id.permission_text)
	TextView permissionText;

	@BindView(R.id.permission_request_button)
	Button permissionRequestButton;

	private DrawerFragment drawerFragment;
	private GalleryFragment galleryFragment;

	/**
	 * The delegate is handed to the drawer fragment in loadGalleryFragment, which creates
	 * galleryFragment in the same call, so the gallery fragment is set before the drawer can
	 * report a folder.
	 */
	FolderSelectionDelegate delegate = new FolderSelectionDelegate() {
		@Override
		public void onFolderSelected(final Long folderId, final String folderName) {

			toggleDrawer();
			galleryFragment.onFolderSelected(folderId, folderName);

		}
	};

	/**
	 * The allowed maximum number of selectable images
	 */
	private Long maxSelectionCount = null;

	private String[] perms = {

			Manifest.permission.WRITE_EXTERNAL_STORAGE

	};

	/**
	 * This flag is set only by the permission callbacks. It gates loadGalleryFragment, so no
	 * fragment is created until every requested permission is granted.
	 */
	private boolean fragmentTransActionAllowed = false;

	@Override
	public void onBackPressed() {

		/* If drawer is open and back button was clicked, close drawer  */
		if (mDrawerLayout.isDrawerOpen(Gravity.LEFT)) {

			// Returning early means this back press only closes the drawer and leaves the activity
			// and its result untouched.
			mDrawerLayout.closeDrawers();
			return;

		}

		/* Otherwise: If drawer is not open, leave the screen with result */
		setResult(Activity.RESULT_CANCELED);

		// The cancelled result set just above is what the caller receives when the activity
		// finishes here.
		super.onBackPressed();

	}

	/**
	 * Open or close the drawer
	 */
	public void toggleDrawer() {

		/* If drawer is open and button was clicked, */
		/* close drawer                             */
		if (mDrawerLayout.isDrawerOpen(Gravity.LEFT)) {

			// closeDrawers closes every open drawer, not only the left one checked above.
			mDrawerLayout.closeDrawers();

		} else {

			/* If drawer is not open, open drawer */
			mDrawerLayout.openDrawer(Gravity.LEFT);

		}

	}

	@OnClick(R.id.permission_request_button)
	public void onRequestPermissionClick() {

		// Repeats the request after a denial; the callbacks decide whether the cover is hidden.
		requestPermissions();

	}

	@OnClick(R.id.action_close)
	public void onClose() {

		// Goes through the same back handling, so an open drawer closes instead of the screen
		// finishing.
		onBackPressed();

	}

	@Override
	public void onCreate(final Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		ButterKnife.bind(this);

		/* Get max selection count from intent parameters */
		if (getIntent() != null && getIntent().getExtras() != null && getIntent().getExtras().containsKey("PARAM_MAX_GALLERY_SELECTION_COUNT")) {
			// The key was checked just above, so getLong returns the stored count rather than its
			// default.
			maxSelectionCount = getIntent().getExtras().getLong("PARAM_MAX_GALLERY_SELECTION_COUNT");
		}

		permissionText.setText(R.string.storage_permission_subtitle);

		// The request runs on every creation. The fragments are not loaded here; they wait for the
		// grant and for onPostResume.
		requestPermissions();

	}

	@Override
	public void onPostResume() {

		super.onPostResume();

		// The fragments are loaded once, so a later resume keeps the picks, folder and scroll.
		EventUtil.markScreenAsSensitive(R.id.navigation_drawer, R.id.container);
		// On the first resume after the grant, both fragments are created. Later resumes find
		// galleryFragment set and skip this. Before the grant, loadGalleryFragment returns without
		// setting galleryFragment, so the next resume tries again.
		if (galleryFragment == null) loadGalleryFragment();

	}

	private void loadGalleryFragment() {

		// Without the grant nothing is created and galleryFragment stays null, so the next
		// onPostResume retries.
		if (!fragmentTransActionAllowed) {
			return;
		}

		/* Load drawer fragment */
		drawerFragment = DrawerFragment.newInstance();
		drawerFragment.setFolderSelectionDelegate(delegate);
		// replace puts exactly one fragment in each container.
		getSupportFragmentManager().beginTransaction().replace(R.id.navigation_drawer, drawerFragment).commit();

		/* Load media fragment */
		galleryFragment = GalleryFragment.newInstance(maxSelectionCount);
		getSupportFragmentManager().beginTransaction().replace(R.id.container, galleryFragment).commit();

		mDrawerLayout.setDrawerShadow(R.drawable.drawer_shadow, Gravity.LEFT);

		/* Colour the status bar */
		statusColourBar = findViewById(R.id.status_bar);
		// findViewById returns null when the layout has no such id, so the colour is applied only
		// if the bar exists.
		if (statusColourBar != null) {

			statusColourBar.setBackgroundColor(getResources().getColor(R.color.colorBackgroundPrimary));

		}

	}

	@Override
	public int getLayoutResource() {

		return R.layout.activity_gallery;

	}

	@Override
	public boolean hasWhiteToolbar() {

		return true;

	}

	/**
	 * Wraps the base activity's permission request with callbacks for the storage permission.
	 * permissionBackFromSettings repeats the request when the user returns from the system
	 * settings.
	 */
	private final void requestPermissions() {

		requestPermissions(new ActivityPermissionsCallbacks() {
			@Override
			public String permissionGetNeverAskAgainRationale(final List<String> deniedPermissions) {

				return getString(R.string.storage_permission_subtitle);

			}

			@Override
			public void permissionBackFromSettings() {

				requestPermissions();

			}

			@Override
			public boolean permissionShouldShowNeverAskAgainRationale() {

				// Asks the base activity to always show the rationale text when the user has
				// chosen never to be asked again.
				return true;

			}

			@Override
			public void onPermissionsGranted(final int requestCode, final List<String> grantedPermission) {

			}

			@Override
			public void onPermissionsAllGranted() {

				// Hides the cover and allows loading; the fragments themselves are created in
				// onPostResume, not in this callback.
				permissionContainer.setVisibility(View.GONE);
				fragmentTransActionAllowed = true;

			}

			@Override
			public void onPermissionsDenied(final int requestCode, final List<String> deniedPermission) {

				// Shows the cover again and clears the flag, so loadGalleryFragment does nothing
				// until a later grant.
				permissionContainer.setVisibility(View.VISIBLE);
				fragmentTransActionAllowed = false;

			}

			@Override
			public void onRequestPermissionsResult(final int requestCode,
					@NonNull final String[] permissions, @NonNull final int[] grantResults) {

			}

		}, perms);

	}
}

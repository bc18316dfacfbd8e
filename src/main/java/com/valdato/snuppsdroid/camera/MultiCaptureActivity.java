/*
 * Hosts the multi-photo camera and decides what happens when a capture session is finished.
 * Launched without a local item id, it builds a new item from the session through
 * ItemEditorManager behind a progress dialog, then opens the add-items form. Launched with an id,
 * it hands the session id back to its caller as the result. On first creation it checks sign-in
 * through ActivityLauncher, refreshes a stale user and opens the capture fragment.
 */
package com.valdato.snuppsdroid.camera;

import android.content.Intent;
import android.os.Bundle;
import android.widget.Toast;

import androidx.annotation.Nullable;

import com.afollestad.materialdialogs.MaterialDialog;
import com.valdato.snuppsdroid.R;
import com.valdato.snuppsdroid.data.ItemEditorManager;
import com.valdato.snuppsdroid.dialog.ProgressDialogLauncher;
import com.valdato.snuppsdroid.model.User;
import com.valdato.snuppsdroid.ui.ActivityLauncher;

import org.json.JSONObject;

public class MultiCaptureActivity extends BaseCameraActivity {
    public MultiCaptureActivity() {}

    @Nullable
    public Integer getLocalItemId() {
        // -1 stands for a missing extra, so an explicit item id of -1 is also treated as absent.
        int itemId = getIntent().getIntExtra("PARAM_LOCAL_ITEM_ID", - 1);
        if (itemId == -1)
            return null;
        return itemId;
    }

    @Nullable
    public String getShelfId() {
        return getIntent().getStringExtra("PARAM_SHELF_ID");
    }

    /**
     * Called from MultiCaptureFragment's next button with the current session id.
     */
    public void startNextActivity(final String captureSessionId) {
        Integer itemId = getLocalItemId();

        // With no item, a new one is started from the session; the dialog is dismissed on both the
        // success path and the error path.
        if (itemId == null) {
            final MaterialDialog progressBar = ProgressDialogLauncher.show(this, R.string.title_loading);

            ItemEditorManager.getInstance(this)
                    .startFromCaptureSessionId(captureSessionId,
                            getShelfId(),
                            new ItemEditorManager.CompletionListener() {
                                @Override
                                public void onCompletion() {
                                    progressBar.dismiss();
                                    ActivityLauncher.launchAddItemsForm(MultiCaptureActivity.this,
                                            getShelfId(),
                                            captureSessionId);
                                }

                                @Override
                                public void onError(@Nullable JSONObject responseObject) {
                                    progressBar.dismiss();
                                    // After an error the activity stays open on the camera, so the
                                    // user can try again.
                                    Toast.makeText(MultiCaptureActivity.this,
                                            R.string.error_default_message,
                                            Toast.LENGTH_LONG).show();
                                }
                            });
        } else {
            // With an existing item, the caller receives the session id under
            // PARAM_CAPTURE_SESSION_ID and this activity closes with RESULT_OK.
            Intent intent = new Intent();
            intent.putExtra("PARAM_CAPTURE_SESSION_ID", captureSessionId);

            setResult(RESULT_OK, intent);

            finish();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Everything below runs only when authenticateRedirectToCamera returns false.
        if (!ActivityLauncher.authenticateRedirectToCamera(this)) {
            if (User.getMe().isStale())
                User.getMe().refresh();

            // On recreation the restored fragment, with its capture session, is kept.
            if (savedInstanceState == null)
                openFragment(MultiCaptureFragment.newInstance(getIntent()), "Camera");
        }
    }
}

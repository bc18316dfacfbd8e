/*
 * When the camera flow returns REQUEST_CAMERA_COMPLETE, the activity passes on RESULT_OK with its
 * data, or RESULT_CANCELED for any other result, and then finishes.
 */
package com.valdato.snuppsdroid.camera;

import android.content.Intent;

import com.valdato.snuppsdroid.R;
import com.valdato.snuppsdroid.activity.BaseActivity;
import com.valdato.snuppsdroid.ui.Params;

public abstract class BaseCameraActivity extends BaseActivity {

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == Params.REQUEST_CAMERA_COMPLETE) {
            if (resultCode == RESULT_OK) {
                setResult(RESULT_OK, data);
            } else {
                setResult(RESULT_CANCELED);
            }
            finish();
        }
        // Reached for every request code, including the camera one after finish.
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public int getLayoutResource() {
        return R.layout.activity_generic;
    }
}

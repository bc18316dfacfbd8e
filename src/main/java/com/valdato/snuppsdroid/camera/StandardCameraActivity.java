/*
 * Hosts the single-capture camera screen, using the front camera for avatar captures. It closes
 * itself when a child screen is cancelled, and when a snuppdate is added, passing OK back to its
 * caller.
 */
package com.valdato.snuppsdroid.camera;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.valdato.snuppsdroid.ui.Params;

public class StandardCameraActivity extends BaseCameraActivity {

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    openFragment(StandardCameraFragment.newInstance(getCaptureType() == SingleCaptureType.AVATAR, getIntent()), "Camera");
  }

  @Override
  public void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);

    // An OK result only finishes, with OK, for the add-snuppdate request. Any cancelled result
    // finishes without setting a result.
    switch (resultCode) {
      case Activity.RESULT_OK: {
        switch (requestCode) {
          case Params.REQUEST_ADD_SNUPPDATE:
            setResult(Activity.RESULT_OK);
            finish();
            break;
          default:
            break;
        }
        break;
      }
      case Activity.RESULT_CANCELED:
        finish();
        break;
      default:
        break;
    }
  }

  private SingleCaptureType getCaptureType() {
    // The extra is an ordinal into SingleCaptureType. A missing key reads as 0, which is AVATAR.
    return SingleCaptureType.values()[getIntent().getExtras().getInt("PARAM_SINGLE_CAPTURE_TYPE")];
  }
}

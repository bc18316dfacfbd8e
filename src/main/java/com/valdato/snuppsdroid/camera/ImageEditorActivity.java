/*
 * Hosts ImageEditorFragment in the generic activity layout under the tag "ImageEditor", passing
 * the launching intent so the fragment reads its parameters from it.
 */
package com.valdato.snuppsdroid.camera;

import android.os.Bundle;

import com.valdato.snuppsdroid.R;
import com.valdato.snuppsdroid.activity.BaseActivity;

/**
 * The {@link Activity} is used to edit an image.
 */

public class ImageEditorActivity extends BaseActivity {

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    openFragment(ImageEditorFragment.newInstance(getIntent()), "ImageEditor");
  }

  /**
   * {@inheritDoc}
   */
  @Override
  public int getLayoutResource() {
    return R.layout.activity_generic;
  }
}

/*
 * Finds the edit fragment's views inside a source view, stores them in the target fragment's
 * fields, and routes clicks on three of them to fragment methods. unbind reverses this. It clears
 * the fields and the listeners. It also drops the fragment reference, so it can run only once. The
 * constructor is marked for the UI thread and needs the layout to be inflated already.
 */
package com.valdato.snuppsdroid.fragment;

import android.view.View;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ToggleButton;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valdato.snuppsdroid.R;
import com.valdato.snuppsdroid.ui.WrapContentViewPager;

public class EditItemViewFlagsFragment_ViewBinding implements Unbinder {
  private EditItemViewFlagsFragment target;

  /**
   * Kept so that unbind can detach the delete-image click listener. view2131231603 and
   * view2131230767 do the same for set-as-cover and crop.
   */
  private View view2131230866;

  private View view2131231603;

  private View view2131230767;

  @UiThread
  public EditItemViewFlagsFragment_ViewBinding(final EditItemViewFlagsFragment target, View source) {
    this.target = target;

    View view;
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.item_image_viewpager, "field 'viewPager'", WrapContentViewPager.class);
    target.privacySwitch = Utils.findRequiredViewAsType(source, R.id.private_switch, "field 'privacySwitch'", CompoundButton.class);
    // One lookup serves both the field and the click method, so the description names both for the
    // error raised when the view is absent.
    view = Utils.findRequiredView(source, R.id.delete_image, "field 'deleteImageLayout' and method 'deleteImage'");
    target.deleteImageLayout = Utils.castView(view, R.id.delete_image, "field 'deleteImageLayout'", FrameLayout.class);
    view2131230866 = view;
    // The debouncing listener filters rapid repeat clicks, so a quick double tap reaches
    // deleteImage once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.deleteImage();
      }
    });
    target.privacySwitchLayout = Utils.findRequiredViewAsType(source, R.id.private_switch_layout, "field 'privacySwitchLayout'", FrameLayout.class);
    view = Utils.findRequiredView(source, R.id.set_as_cover, "field 'setAsCoverImageLayout' and method 'setImageAsCover'");
    target.setAsCoverImageLayout = Utils.castView(view, R.id.set_as_cover, "field 'setAsCoverImageLayout'", FrameLayout.class);
    view2131231603 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setImageAsCover();
      }
    });
    target.controlsLayout = Utils.findRequiredViewAsType(source, R.id.controls, "field 'controlsLayout'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.crop_cover_button, "field 'cropButton' and method 'onCropImage'");
    target.cropButton = Utils.castView(view, R.id.crop_cover_button, "field 'cropButton'", ToggleButton.class);
    view2131230767 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCropImage();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    EditItemViewFlagsFragment target = this.target;
    // A second call stops here with an explicit error instead of failing later on the null view
    // fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.viewPager = null;
    target.privacySwitch = null;
    target.deleteImageLayout = null;
    target.privacySwitchLayout = null;
    target.setAsCoverImageLayout = null;
    target.controlsLayout = null;
    target.cropButton = null;

    // Removing listeners makes the views stop calling back into a fragment whose bindings are
    // gone.
    view2131230866.setOnClickListener(null);
    view2131230866 = null;
    view2131231603.setOnClickListener(null);
    view2131231603 = null;
    view2131230767.setOnClickListener(null);
    view2131230767 = null;
  }
}

/*
 * Connects a PrivacySettingsFragment to its inflated layout. The constructor looks up the privacy
 * switch and the blocked-users button, stores the switch in the fragment and routes checked
 * changes and clicks to the fragment's handlers. unbind undoes this once by clearing the
 * fragment's field and both listeners, and a second call throws.
 */
package com.valdato.snuppsdroid.fragment;

import android.view.View;
import android.widget.CompoundButton;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valdato.snuppsdroid.R;

public class PrivacySettingsFragment_ViewBinding implements Unbinder {
    private PrivacySettingsFragment target;

    private View view2131296324;
    private View view2131296390;

    @UiThread
    public PrivacySettingsFragment_ViewBinding(final PrivacySettingsFragment target, View source) {
        this.target = target;

        View view;
        // findRequiredView fails if the id is missing, and the message names the field and method
        // that needed it.
        view = Utils.findRequiredView(source, R.id.privacy_switch, "field 'mPrivacySwitch' and method 'onPrivacyChanged'");
        target.mPrivacySwitch = Utils.castView(view, R.id.privacy_switch, "field 'mPrivacySwitch'", CompoundButton.class);
        // The view is kept so unbind can remove its listener later.
        view2131296390 = view;
        ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton p0, boolean p1) {
                target.onPrivacyChanged();
            }
        });
        view = Utils.findRequiredView(source, R.id.blocked_users_button, "method 'onBlockedUserButtonClick'");
        view2131296324 = view;
        // DebouncingOnClickListener drops rapid repeat clicks, so one tap opens the blocked-users
        // list once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onBlockedUserButtonClick();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        PrivacySettingsFragment target = this.target;
        // A null target marks a cleared binding, so unbinding twice fails loudly instead of
        // passing silently.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mPrivacySwitch = null;

        ((CompoundButton) view2131296390).setOnCheckedChangeListener(null);
        view2131296390 = null;
        view2131296324.setOnClickListener(null);
        view2131296324 = null;
    }
}

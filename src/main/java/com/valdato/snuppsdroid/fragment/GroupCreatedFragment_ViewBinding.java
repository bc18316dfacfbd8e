/*
 * Wires GroupCreatedFragment's view fields to the inflated layout and sends taps on the OK text
 * and the Done button to onDismissError and onFinish through debouncing click listeners. unbind
 * nulls every view field and detaches both listeners. A second call throws.
 */
package com.valdato.snuppsdroid.fragment;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.cardview.widget.CardView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valdato.snuppsdroid.R;
import com.valdato.snuppsdroid.widget.BaseImageView;
import com.valdato.snuppsdroid.widget.BaseRecyclerView;
import com.valdato.snuppsdroid.widget.RoundImageView;

public class GroupCreatedFragment_ViewBinding implements Unbinder {
    private GroupCreatedFragment target;
    /**
     * Hold the Done and OK views so unbind can remove their click listeners after the fragment's
     * fields have been nulled.
     */
    private View view7f08002d;
    private View view7f08004a;

    @UiThread
    public GroupCreatedFragment_ViewBinding(final GroupCreatedFragment target, View view) {
        this.target = target;
        // Required lookups throw, naming the field, if the id is absent from the layout or the
        // view is not of the expected type.
        View currentView = Utils.findRequiredView(view, R.id.action_ok, "field 'actionOk' and method 'onDismissError'");
        target.actionOk = Utils.castView(currentView, R.id.action_ok, "field 'actionOk'", TextView.class);
        this.view7f08004a = currentView;
        currentView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onDismissError();
            }
        });
        target.uploadCoverErrorLayout = Utils.findRequiredViewAsType(view, R.id.upload_cover_error_layout, "field 'uploadCoverErrorLayout'", CardView.class);
        target.groupCover = Utils.findRequiredViewAsType(view, R.id.group_cover, "field 'groupCover'", BaseImageView.class);
        target.groupTitle = Utils.findRequiredViewAsType(view, R.id.group_title, "field 'groupTitle'", TextView.class);
        target.privacyIndicator = Utils.findRequiredViewAsType(view, R.id.privacy_indicator, "field 'privacyIndicator'", RoundImageView.class);
        target.firstRowShare = Utils.findRequiredViewAsType(view, R.id.share_first_row, "field 'firstRowShare'", BaseRecyclerView.class);
        target.secondRowShare = Utils.findRequiredViewAsType(view, R.id.share_second_row, "field 'secondRowShare'", BaseRecyclerView.class);
        currentView = Utils.findRequiredView(view, R.id.action_done, "field 'actionDone' and method 'onFinish'");
        target.actionDone = Utils.castView(currentView, R.id.action_done, "field 'actionDone'", Button.class);
        this.view7f08002d = currentView;
        currentView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onFinish();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        GroupCreatedFragment target = this.target;
        // Clearing target first marks the binding as used, so any later call falls through to the
        // exception below.
        if (target != null) {
            this.target = null;
            target.actionOk = null;
            target.uploadCoverErrorLayout = null;
            target.groupCover = null;
            target.groupTitle = null;
            target.privacyIndicator = null;
            target.firstRowShare = null;
            target.secondRowShare = null;
            target.actionDone = null;
            this.view7f08004a.setOnClickListener(null);
            this.view7f08004a = null;
            this.view7f08002d.setOnClickListener(null);
            this.view7f08002d = null;
            return;
        }
        // Reached only when unbind has already run on this binding.
        throw new IllegalStateException("Bindings already cleared.");
    }
}

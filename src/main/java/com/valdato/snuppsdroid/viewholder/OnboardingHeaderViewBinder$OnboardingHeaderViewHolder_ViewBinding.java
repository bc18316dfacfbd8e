/*
 * Finds the onboarding header's invite title, privacy subtitle and invite subtitle in the item
 * view and stores them on the nested holder's public fields. It fails fast if any of them is
 * absent or of the wrong type, and unbind nulls them so the holder stops referencing the views.
 */
package com.valdato.snuppsdroid.viewholder;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valdato.snuppsdroid.R;

public class OnboardingHeaderViewBinder$OnboardingHeaderViewHolder_ViewBinding implements Unbinder {
    private OnboardingHeaderViewBinder.OnboardingHeaderViewHolder target;

    @UiThread
    public OnboardingHeaderViewBinder$OnboardingHeaderViewHolder_ViewBinding(OnboardingHeaderViewBinder.OnboardingHeaderViewHolder target, View source) {
        this.target = target;

        target.titleInvite = Utils.findRequiredViewAsType(source, R.id.title_invite, "field 'titleInvite'", TextView.class);
        target.subtitlePrivacy = Utils.findRequiredViewAsType(source, R.id.subtitle_privacy, "field 'subtitlePrivacy'", TextView.class);
        target.subtitleInvite = Utils.findRequiredViewAsType(source, R.id.subtitle_invite, "field 'subtitleInvite'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        OnboardingHeaderViewBinder.OnboardingHeaderViewHolder target = this.target;
        // The target is cleared on the first unbind, so a second call throws instead of nulling
        // the fields again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.titleInvite = null;
        target.subtitlePrivacy = null;
        target.subtitleInvite = null;
    }
}

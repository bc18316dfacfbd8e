/*
 * Supplies an onboarding invite header to a list assembled from SimpleDataBinder parts. It names
 * the header layout and wraps each inflated view in a holder whose three text views are bound on
 * construction. bindViewHolder is empty, so nothing here changes the header after it is created.
 */
package com.valdato.snuppsdroid.viewholder;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.valdato.snuppsdroid.R;
import com.valdato.snuppsdroid.adapter.builder.SimpleDataBinder;

public class OnboardingHeaderViewBinder extends SimpleDataBinder<OnboardingHeaderViewBinder.OnboardingHeaderViewHolder> {
    @Override
    public int getLayoutRes() {
        return R.layout.layout_header_onboarding_invite;
    }

    @Override
    public OnboardingHeaderViewHolder newViewHolder(View view) {
        return new OnboardingHeaderViewHolder(view);
    }

    @Override
    public void bindViewHolder(OnboardingHeaderViewHolder holder) {

    }

    /**
     * The class is not static, so each holder keeps a reference to the binder that created it.
     */
    public class OnboardingHeaderViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.title_invite)
        public TextView titleInvite;
        @BindView(R.id.subtitle_privacy)
        public TextView subtitlePrivacy;
        @BindView(R.id.subtitle_invite)
        public TextView subtitleInvite;

        public OnboardingHeaderViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}

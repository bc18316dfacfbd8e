/*
 * Binds a Snuppdates summary to a card holder with a fixed title, a count subtitle, an optional
 * view-all button, one click listener and a list of snuppdates. The privacyPublic flag selects
 * both the public count and a filtered list of up to three public entries. Without it, the total
 * count and the full list are shown.
 */
package com.valdato.snuppsdroid.viewBinder;

import android.view.View;

import androidx.annotation.NonNull;

import com.valdato.snuppsdroid.R;
import com.valdato.snuppsdroid.adapter.builder.ModelDataBinder;
import com.valdato.snuppsdroid.model.Snuppdate;
import com.valdato.snuppsdroid.model.Snuppdates;
import com.valdato.snuppsdroid.viewholder.SnuppdatesCardViewHolder;
import com.valdato.snuppsdroid.viewholder.ViewHolderClickListener;

import java.util.ArrayList;
import java.util.List;

public class SnuppdatesCardViewBinder extends ModelDataBinder<Snuppdates, SnuppdatesCardViewHolder> {
    private ViewHolderClickListener<SnuppdatesCardViewBinder> clickListener;
    private boolean privacyPublic;
    private boolean needViewAllButton;

    /**
     * Defaults to non-public mode with the view-all button hidden.
     */
    public SnuppdatesCardViewBinder(Snuppdates model) {
        this(model, false, false);
    }

    public SnuppdatesCardViewBinder(Snuppdates model, boolean privacyPublic, boolean needViewAllButton) {
        super(model);
        this.privacyPublic = privacyPublic;
        this.needViewAllButton = needViewAllButton;
    }

    public void setPrivacyPublic(boolean privacyPublic) {
        this.privacyPublic = privacyPublic;
    }

    public void setOnClickListener(ViewHolderClickListener<SnuppdatesCardViewBinder> clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    public SnuppdatesCardViewHolder newViewHolder(View itemView) {
        return new SnuppdatesCardViewHolder(itemView);
    }

    @Override
    public void bindViewHolder(SnuppdatesCardViewHolder holder) {
        Snuppdates snuppdates = getModel();

        holder.setTitle(R.string.snuppdates_title);
        holder.setSubtitle(privacyPublic
                ? snuppdates.getPublicCount()
                : snuppdates.getTotalCount());

        holder.setViewAllButtonVisibility(needViewAllButton
                ? View.VISIBLE
                : View.GONE);

        // Null is passed when no listener is set, so a reused holder does not keep a listener from
        // an earlier bind.
        holder.setOnClickListener(clickListener == null ? null : (v) -> clickListener.onClick(v, this));

        holder.setSnuppdates(privacyPublic
                ? getPrivacyPublicSnuppdates(snuppdates.getSnuppdates())
                : snuppdates.getSnuppdates());
    }

    /**
     * Walks the list in order and stops once three public entries are collected. For public,
     * private, public, public, public it returns the first, third and fourth entries. An empty
     * list, or one with no public entries, yields an empty list.
     */
    @NonNull
    private List<Snuppdate> getPrivacyPublicSnuppdates(@NonNull List<Snuppdate> snuppdates) {
        // Get max 3 Public Snuppdates
        List<Snuppdate> publicSnuppdates = new ArrayList<>();

        for (int i = 0; i < snuppdates.size(); i++) {
            Snuppdate snuppdate = snuppdates.get(i);

            if (snuppdate.getPrivacyPublic()) {
                publicSnuppdates.add(snuppdate);

                if (publicSnuppdates.size() >= 3) {
                    break;
                }
            }
        }

        return publicSnuppdates;
    }

    @Override
    public int getLayoutRes() {
        return R.layout.snuppdates_card_layout;
    }
}

package com.valdato.snuppsdroid.presentation.viewbinder;

import android.view.View;

import androidx.annotation.IntDef;

import com.valdato.snuppsdroid.R;
import com.valdato.snuppsdroid.adapter.builder.ModelDataBinder;
import com.valdato.snuppsdroid.analytics.AnalyticsDescriptor;
import com.valdato.snuppsdroid.analytics.AnalyticsViewName;
import com.valdato.snuppsdroid.analytics.Base57Model;
import com.valdato.snuppsdroid.analytics.DeepAnalytics;
import com.valdato.snuppsdroid.analytics.InteractionType;
import com.valdato.snuppsdroid.model.Snuppdate;
import com.valdato.snuppsdroid.model.User;
import com.valdato.snuppsdroid.ui.ActivityLauncher;
import com.valdato.snuppsdroid.util.DisplayUtil;
import com.valdato.snuppsdroid.util.FlagUtil;
import com.valdato.snuppsdroid.util.StringUtil;
import com.valdato.snuppsdroid.viewholder.ViewHolderClickListener;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Binds one Snuppdate model to a small card and reports it to analytics as a SNUPPDATES
 * descriptor. The appearance bitmask given at construction drives two steps. newViewHolder sets
 * width, elevation and corner radius once per holder, and bindViewHolder fills the image, title,
 * subtitle and tag icon on every bind. Clicks go to an optional ViewHolderClickListener. Without
 * one, the card tracks an OPEN interaction and opens the snuppdate itself.
 */
public class SmallSnuppdateCardViewBinder extends ModelDataBinder<Snuppdate, SmallSnuppdateCardViewHolder> implements AnalyticsDescriptor {
    /**
     * The flags are powers of two, so any combination can be OR'ed into one int and tested bit by
     * bit. The one-argument constructor uses SHOW_TITLE | SHOW_DISPLAY_NAME, which is 5.
     */
    public static final int SHOW_TITLE = 1;
    public static final int SHOW_SOCIAL_BUTTONS = 2;
    public static final int SHOW_DISPLAY_NAME = 4;
    public static final int SHOW_STATS = 8;
    public static final int ELEVATED = 16;
    public static final int ALWAYS_SHOW_TAG = 32;
    public static final int FIXED_WIDTH = 64;
    /**
     * Stays null unless setOnClickListener is called. bindViewHolder reads it at bind time.
     */
    private ViewHolderClickListener<SmallSnuppdateCardViewBinder> clickListener;
    /**
     * Returned by getParentDescriptor so analytics can link this card to its container. It is null
     * until setParentDescriptor is called.
     */
    private AnalyticsDescriptor parentDescriptor;
    private
    @SnuppdateAppearance
    int snuppdateAppearance;

    public SmallSnuppdateCardViewBinder(Snuppdate model) {
        this(model, SHOW_TITLE | SHOW_DISPLAY_NAME);
    }

    public SmallSnuppdateCardViewBinder(Snuppdate model, @SnuppdateAppearance int flags) {
        super(model);
        this.snuppdateAppearance = flags;
    }

    @Override
    public SmallSnuppdateCardViewHolder newViewHolder(View itemView) {
        SmallSnuppdateCardViewHolder holder = new SmallSnuppdateCardViewHolder(itemView);
        // Width, elevation and radius depend only on the flags, so they are applied once when the
        // holder is created, not on each bind.
        if (FlagUtil.hasFlag(snuppdateAppearance, FIXED_WIDTH)) {
            holder.setWidth(R.dimen.carousel_elements_default_width);
        }
        holder.setElevation(isElevated());
        // Applied after setElevation, so this 8dp radius replaces whatever radius setElevation
        // set.
        holder.setCornerRadius(DisplayUtil.dpToPx(itemView.getContext(), 8));

        return holder;
    }

    @Override
    public void bindViewHolder(SmallSnuppdateCardViewHolder viewHolder) {
        Snuppdate model = getModel();

        viewHolder.setSnuppdateImage(model.getView());
        viewHolder.setTitle(showTitle() ? model.getCaption() : null);

        // Display name wins over stats. Flags SHOW_DISPLAY_NAME | SHOW_STATS (12) show the user's
        // name, SHOW_STATS alone (8) shows the wow count, and neither flag hides the subtitle.
        if (showSubtitle()) {
            User user = model.getUser();
            viewHolder.setSubtitle(user.getDisplayName());
        } else if (showStats()) {
            Long wows = model.getWows().getTotalCount();
            viewHolder.setSubtitle(StringUtil.getWows(viewHolder.itemView.getResources(), wows));
        } else {
            viewHolder.setSubtitle(null);
        }

        // ALWAYS_SHOW_TAG forces the tag icon on. Otherwise the holder's model check decides.
        if (FlagUtil.hasFlag(snuppdateAppearance, ALWAYS_SHOW_TAG)) {
            viewHolder.setHasTags(true);
        } else {
            viewHolder.setHasTags(model);
        }

        // The lambda is rebuilt on every bind, so it uses whichever listener was set last before
        // binding. A custom listener fully replaces the default tracking and navigation.
        viewHolder.setOnClickListener(clickListener == null ? view -> onSnuppdateClicked(view) : view ->
                clickListener.onClick(view, this));
    }

    @Override
    public
    @NotNull
    AnalyticsViewName getDescriptorName() {
        return AnalyticsViewName.SNUPPDATES;
    }

    @Override
    public long getDescriptorId() {
        return getModel().getModelId();
    }

    @Override
    public
    @Nullable
    Base57Model getBase57Model() {
        return getModel();
    }

    @Override
    public
    @Nullable
    AnalyticsDescriptor getParentDescriptor() {
        return parentDescriptor;
    }

    @Override
    public void setParentDescriptor(AnalyticsDescriptor descriptor) {
        parentDescriptor = descriptor;
    }

    public void setOnClickListener(ViewHolderClickListener<SmallSnuppdateCardViewBinder> clickListener) {
        this.clickListener = clickListener;
    }

    private void onSnuppdateClicked(View v) {
        // Tracks the open before launching, passing this binder as the analytics descriptor.
        DeepAnalytics.getInstance().trackInteraction(InteractionType.OPEN, this);
        ActivityLauncher.launchSnuppdateContainerRecommendExplore(v.getContext(), getModel());
    }

    private boolean showTitle() {
        // Each check masks out a single bit, so other flags never change the result.
        return (snuppdateAppearance & SHOW_TITLE) == SHOW_TITLE;
    }

    private boolean showSubtitle() {
        return (snuppdateAppearance & SHOW_DISPLAY_NAME) == SHOW_DISPLAY_NAME;
    }

    private boolean showSocialButtons() {
        return (snuppdateAppearance & SHOW_SOCIAL_BUTTONS) == SHOW_SOCIAL_BUTTONS;
    }

    private boolean showStats() {
        return (snuppdateAppearance & SHOW_STATS) == SHOW_STATS;
    }

    private boolean isElevated() {
        return (snuppdateAppearance & ELEVATED) == ELEVATED;
    }

    @Override
    public int getLayoutRes() {
        return SmallSnuppdateCardViewHolder.DEFAULT_LAYOUT_RESOURCE;
    }

    @Override
    public
    @Nullable
    AnalyticsDescriptor[] getSubDescriptors() {
        // A small card has no nested analytics descriptors.
        return null;
    }

    @Override
    public int getViewItemId() {
        return -1;
    }

    @IntDef(value = {SHOW_TITLE, SHOW_SOCIAL_BUTTONS, SHOW_DISPLAY_NAME, SHOW_STATS, ELEVATED, ALWAYS_SHOW_TAG})
    public @interface SnuppdateAppearance {
    }
}

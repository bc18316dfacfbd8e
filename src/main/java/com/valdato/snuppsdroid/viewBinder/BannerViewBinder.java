/*
 * Binds a banner of a given type that shows either literal text or a string resource. Every
 * convenience constructor delegates to the four-argument one, which checks that at least one text
 * source is usable. bindViewHolder and getViewId both prefer the literal text when it is not blank
 * and fall back to the resource id otherwise.
 */
package com.valdato.snuppsdroid.viewBinder;

import android.view.View;

import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.StringRes;

import com.valdato.snuppsdroid.adapter.builder.SimpleDataBinder;
import com.valdato.snuppsdroid.infrastructure.Contracts;
import com.valdato.snuppsdroid.util.StringUtil;
import com.valdato.snuppsdroid.viewholder.BannerViewHolder;

public final class BannerViewBinder extends SimpleDataBinder<BannerViewHolder> {

    @Override
    public final long getViewId() {
        // An explicit id wins; otherwise the id is bannerType plus the layout id plus either the
        // text's hash or the resource id. For example, viewId -1 with non-blank text gives
        // bannerType + layout + text.hashCode(). The sum is computed in int and may wrap before
        // being widened to long.
        return viewId != -1 ? viewId : bannerType + getLayoutRes() + (StringUtil.isNullOrWhitespace(text) ? textResourceId : text.hashCode());
    }

    @Override
    public final @NonNull
    BannerViewHolder newViewHolder(@NonNull View view) {
        return new BannerViewHolder(view);
    }

    @Override
    public final @LayoutRes
    int getLayoutRes() {
        return BannerViewHolder.DEFAULT_LAYOUT_RESOURCE;
    }

    @Override
    public final void bindViewHolder(@NonNull BannerViewHolder viewHolder) {
        viewHolder.setType(bannerType);

        // Whitespace-only text counts as absent here, matching the constructor check and
        // getViewId.
        if (StringUtil.isNullOrWhitespace(text)) {
            viewHolder.setText(textResourceId);
        } else {
            viewHolder.setText(text);
        }
    }

    /**
     * -1 means no explicit id, so getViewId derives one from the content.
     */
    private final long viewId;

    private final @BannerViewHolder.BannerType
    int bannerType;

    private final @StringRes
    int textResourceId;

    private final CharSequence text;

    /**
     * Passes resource id 0, so only this text can satisfy the constructor check; blank text fails
     * it.
     */
    public BannerViewBinder(@BannerViewHolder.BannerType int bannerType,
                            @NonNull CharSequence text) {
        this(-1, bannerType, text, 0);
    }

    public BannerViewBinder(@BannerViewHolder.BannerType int bannerType,
                            @StringRes int textResourceId) {
        this(-1, bannerType, null, textResourceId);
    }

    public BannerViewBinder(long viewId,
                            @BannerViewHolder.BannerType int bannerType,
                            @Nullable CharSequence text) {
        this(viewId, bannerType, text, 0);
    }

    public BannerViewBinder(long viewId,
                            @BannerViewHolder.BannerType int bannerType,
                            @StringRes int textResourceId) {
        this(viewId, bannerType, null, textResourceId);
    }

    public BannerViewBinder(long viewId,
                            @BannerViewHolder.BannerType int bannerType,
                            @Nullable CharSequence text,
                            @StringRes int textResourceId) {
        this.viewId = viewId;
        this.bannerType = bannerType;
        this.text = text;
        this.textResourceId = textResourceId;

        // Runs after the fields are assigned; passes when the text has non-whitespace content or
        // the resource id is non-zero, so null text with resource 0 fails.
        Contracts.ensure(!StringUtil.isNullOrWhitespace(text) || textResourceId != 0,
                "Either text or textResourceId must be provided.");
    }
}

/*
 * Holds and fills the views of the thread header card: title, user line, offered-amount subtitle,
 * listing image, and a tips section with a header and a horizontal-style list of fixed-size tip
 * cards. ThreadHeaderViewBinder calls its setters on each bind. setTips builds the tip views only
 * when the list is empty, and a null call is the only thing that clears them. ButterKnife fills
 * the fields in the constructor.
 */
package com.valdato.snuppsdroid.presentation.threads.viewbinder;

import android.content.Context;
import android.content.res.Resources;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.ColorRes;
import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.core.widget.TextViewCompat;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.valdato.snuppsdroid.R;
import com.valdato.snuppsdroid.model.ViewImageObject;
import com.valdato.snuppsdroid.util.DisplayUtil;
import com.valdato.snuppsdroid.util.StringUtil;
import com.valdato.snuppsdroid.widget.SuperImageView;

final class ThreadHeaderViewHolder extends RecyclerView.ViewHolder {
    /**
     * The same layout that ThreadHeaderViewBinder.getLayoutRes returns.
     */
    @LayoutRes
    public static final int DEFAULT_LAYOUT_RESOURCE = R.layout.thread_header_layout;

    @BindView(R.id.thread_header_image_view)
    SuperImageView headerImageView;

    @BindView(R.id.title)
    TextView titleTextView;

    @BindView(R.id.user_name)
    TextView userTextView;

    @BindView(R.id.offered_amount)
    TextView subtitleTextView;

    @BindView(R.id.tips_header)
    TextView tipsHeaderTextView;

    @BindView(R.id.tips_container)
    ViewGroup tipsContainer;

    @BindView(R.id.tips_contents)
    LinearLayout tipsContents;

    ThreadHeaderViewHolder(final View view) {
        super(view);
        ButterKnife.bind(this, view);
    }

    /**
     * Text that is null, empty or only whitespace is replaced by the unavailable-item string. The
     * colour is set separately through setTitleColor.
     */
    public final void setTitle(final String title) {
        if (StringUtil.isNullOrWhitespace(title)) {
            titleTextView.setText(R.string.thread_listing_unavailable_item_title);
        } else {
            titleTextView.setText(title);
        }
    }

    public final void setTitleColor(@ColorRes int colorResId) {
        // The argument is a colour resource id, not a colour value, so it is resolved against the
        // item view's context first.
        int color = ContextCompat.getColor(itemView.getContext(), colorResId);
        titleTextView.setTextColor(color);
    }

    public final void setUser(String username, String sellerFirstName, boolean isSeller) {
        final Resources resources = itemView.getResources();
        userTextView.setText(username);

        // The flag only picks the tips header title; the tips themselves arrive through setTips.
        tipsHeaderTextView.setText(resources.getString(isSeller
                ? R.string.thread_listing_tips_seller_title
                : R.string.thread_listing_tips_buyer_title));
    }

    public final void setSubtitle(String subtitle) {
        this.subtitleTextView.setText(subtitle);
    }

    public final void setHeaderImage(ViewImageObject defaultView, boolean itemUnavailable) {
        headerImageView.setModel(defaultView);
        // CENTER shows the image unscaled in the middle of the view, while FIT_CENTER scales it to
        // fit and keeps its aspect ratio.
        headerImageView.setScaleType(itemUnavailable ? ImageView.ScaleType.CENTER : ImageView.ScaleType.FIT_CENTER);
    }

    public final void setOnHeaderImageClickListener(View.OnClickListener headerImageOnClickListener) {
        headerImageView.setOnClickListener(headerImageOnClickListener);
    }

    public final void setTips(@Nullable CharSequence[] tips) {
        // Null hides the header and the container and drops the tip views, so the next non-null
        // array rebuilds the list from scratch.
        if (tips == null) {
            tipsHeaderTextView.setVisibility(View.GONE);
            tipsContainer.setVisibility(View.GONE);
            tipsContents.removeAllViews();
            return;
        }

        // Once tips are present, any further non-null array is ignored until a null call clears
        // them. Because the null path removes the children, existing children mean the section has
        // already been made visible.
        if (tipsContents.getChildCount() != 0) {
            return;
        }

        final Context context = itemView.getContext();

        // Each tip becomes one TextView, appended in array order. An empty array adds nothing but
        // still shows the section.
        for (CharSequence tip : tips) {
            tipsContents.addView(createTipsView(context, tip));
        }

        tipsHeaderTextView.setVisibility(View.VISIBLE);
        tipsContainer.setVisibility(View.VISIBLE);
    }

    private static TextView createTipsView(@NonNull Context context, CharSequence message) {
        // Padding is 12dp on the left and right and 10dp at the top and bottom, converted to
        // pixels for this context.
        final int paddingY = DisplayUtil.dpToPx(context, 10);
        final int paddingX = DisplayUtil.dpToPx(context, 12);
        final TextView contents = new TextView(context);
        TextViewCompat.setTextAppearance(contents, R.style.FontSubhead);
        contents.setTextColor(ContextCompat.getColor(context, R.color.colorAction));
        contents.setPadding(paddingX, paddingY, paddingX, paddingY);
        contents.setBackgroundResource(R.drawable.rounded_corners_action_translucent_bg);
        // Every tip card has the same 190 by 100 dp box, and ellipsizing at END cuts off text that
        // does not fit.
        contents.setWidth(DisplayUtil.dpToPx(context, 190));
        contents.setHeight(DisplayUtil.dpToPx(context, 100));
        contents.setEllipsize(TextUtils.TruncateAt.END);
        contents.setText(message);
        return contents;
    }
}

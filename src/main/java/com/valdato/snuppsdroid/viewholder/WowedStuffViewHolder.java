/*
 * Card showing an item's image, title, subtitle, moment tag icon and wow and comment buttons.
 * Callers push each value through its own setter, and setLoading switches title and subtitle
 * between placeholder bars and wrap-content text by changing their backgrounds, heights and top
 * margins in dp. Listeners for the card, the wow button and the comment button are set on their
 * own, and a null listener clears one.
 */
package com.valdato.snuppsdroid.viewholder;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.phillipcalvin.iconbutton.IconButton;
import com.valdato.snuppsdroid.R;
import com.valdato.snuppsdroid.model.BaseImageObject;
import com.valdato.snuppsdroid.util.DisplayUtil;
import com.valdato.snuppsdroid.util.StringUtil;
import com.valdato.snuppsdroid.widget.BaseSquareImageView;
import com.valdato.snuppsdroid.widget.WowButton;

public class WowedStuffViewHolder extends RecyclerView.ViewHolder {
    //
    // Variables definitions
    //
    @BindView(R.id.username) TextView subtitleTextView;
    /**
     * The subtitle is bound to the view with id username, and the title to moment_caption.
     */
    @BindView(R.id.moment_caption) TextView titleTextView;
    @BindView(R.id.snuppdate_image_view) BaseSquareImageView imageView;
    @BindView(R.id.moment_tag_icon) ImageView momentTagIcon;
    @BindView(R.id.wows_button) WowButton wowsButton;
    @BindView(R.id.comments_button) IconButton commentsButton;

    //
    // Constructor
    //
    public WowedStuffViewHolder(View itemView) {
        super(itemView);
        ButterKnife.bind(this, itemView);
    }

    public void setOnCommentClickListener(@Nullable View.OnClickListener listener) {
        commentsButton.setOnClickListener(listener);
    }

    public void setOnWowClickListener(@Nullable View.OnClickListener listener) {
        wowsButton.setOnClickListener(listener);
    }

    public void setOnClickListener(@Nullable View.OnClickListener listener) {
        // Android's setOnClickListener makes the view clickable by itself, so only focus is set
        // here. Clearing the listener leaves the view clickable, so clickable and focusable are
        // turned off by hand.
        if (listener != null) {
            itemView.setFocusable(true);
            itemView.setOnClickListener(listener);
        } else {
            itemView.setOnClickListener(null);
            itemView.setClickable(false);
            itemView.setFocusable(false);
        }
    }

    public void setTitle(String title) {
        titleTextView.setText(title);
        // INVISIBLE rather than GONE keeps the line's space, so the card does not shift. A
        // whitespace-only title such as "  " is hidden too.
        titleTextView.setVisibility(StringUtil.isNullOrWhitespace(title) ? View.INVISIBLE : View.VISIBLE);
    }

    public void setSubtitle(@Nullable String subtitle) {
        subtitleTextView.setText(subtitle);
        subtitleTextView.setVisibility(StringUtil.isNullOrWhitespace(subtitle) ? View.INVISIBLE : View.VISIBLE);
    }

    public void setLoading(boolean loading) {
        // Loading gives fixed bars of 12 and 10 dp with top margins of 5 and 6 dp. Loaded text
        // wraps its content, with margins of 4 and 2 dp.
        if (loading) {
            // Title text view
            titleTextView.setBackgroundResource(R.drawable.card_empty_title_placeholder);
            setLayoutParams(titleTextView, 12, 5);
            // Subtitle text view
            subtitleTextView.setBackgroundResource(R.drawable.card_empty_subtitle_placeholder);
            setLayoutParams(subtitleTextView, 10, 6);
        } else {
            // Title text view
            titleTextView.setBackground(null);
            // WRAP_CONTENT is -2, not positive, so setLayoutParams passes it on without dp
            // conversion.
            setLayoutParams(titleTextView, LinearLayout.LayoutParams.WRAP_CONTENT, 4);
            // Subtitle text view
            subtitleTextView.setBackground(null);
            setLayoutParams(subtitleTextView, LinearLayout.LayoutParams.WRAP_CONTENT, 2);
        }
    }

    public void setCommentsCount(String commentsCount) {
        commentsButton.setText(commentsCount);
    }

    public void setWowsCount(String wowsCount) {
        wowsButton.setTitle(wowsCount);
    }

    public void setWowed(boolean wowed) {
        wowsButton.setWowed(wowed);
    }

    public void setNeedMomentIcon(boolean displayMomentIcon) {
        // GONE, unlike the INVISIBLE used for text, frees the icon's space.
        momentTagIcon.setVisibility(displayMomentIcon ? View.VISIBLE : View.GONE);
    }

    public void setImage(BaseImageObject imageObject) {
        imageView.setModel(imageObject);
    }

    /**
     * A positive height is converted from dp, while zero or negative values pass as they are. The
     * top margin is always converted: 5 becomes dpToPx(5). The cast needs
     * LinearLayout.LayoutParams and fails on any other kind.
     */
    private void setLayoutParams(View view, int height, int topMargin) {
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) view.getLayoutParams();
        params.height = height > 0 ? DisplayUtil.dpToPx(itemView.getContext(), height) : height;
        params.topMargin = DisplayUtil.dpToPx(itemView.getContext(), topMargin);
        view.setLayoutParams(params);
    }
}

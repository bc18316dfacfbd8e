/*
 * Holds the avatar, title and subtitle views of the date divider row, which are bound to their
 * layout ids in the constructor. The setters forward text, the avatar model and the click listener
 * to those views.
 */
package com.valdato.snuppsdroid.presentation.feed.viewbinder;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.valdato.snuppsdroid.R;
import com.valdato.snuppsdroid.model.AvatarImageObject;
import com.valdato.snuppsdroid.widget.RoundImageView;

public class FeedDateHeaderViewHolder extends RecyclerView.ViewHolder {
    /**
     * Public so the binder can toggle the avatar's visibility directly.
     */
    @BindView(R.id.user_avatar)
    public RoundImageView userAvatar;
    @BindView(R.id.date_text)
    TextView dateText;
    @BindView(R.id.date_subtitle)
    TextView dateSubtitle;

    public FeedDateHeaderViewHolder(View itemView) {
        super(itemView);
        // Fills the three annotated fields from itemView; the setters depend on these fields being
        // filled.
        ButterKnife.bind(this, itemView);
    }

    public void setDateTitle(CharSequence title) {
        dateText.setText(title);
    }

    public void setDateSubtitle(CharSequence subTitle) {
        dateSubtitle.setText(subTitle);
    }

    public void setUserAvatar(AvatarImageObject userAvatarImageObject) {
        userAvatar.setModel(userAvatarImageObject);
    }

    public void setUserAvatarClickListener(View.OnClickListener userAvatarClickListener) {
        userAvatar.setOnClickListener(userAvatarClickListener);
    }
}

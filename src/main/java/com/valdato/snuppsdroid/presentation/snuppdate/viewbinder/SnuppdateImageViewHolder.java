/*
 * Wraps one row that holds a SnuppdateImageHolder widget and a privacy icon. Each public method
 * forwards a value or a listener to one of these two views, so the binder never touches the
 * widgets directly.
 */
package com.valdato.snuppsdroid.presentation.snuppdate.viewbinder;

import android.view.View;

import androidx.annotation.LayoutRes;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.valdato.snuppsdroid.R;
import com.valdato.snuppsdroid.listener.OnImageLongClickListener;
import com.valdato.snuppsdroid.listener.SnuppdateTagClickListener;
import com.valdato.snuppsdroid.model.Snuppdate;
import com.valdato.snuppsdroid.widget.BaseImageView;
import com.valdato.snuppsdroid.widget.SnuppdateImageHolder;

public class SnuppdateImageViewHolder extends RecyclerView.ViewHolder {
    @LayoutRes
    public static final int DEFAULT_LAYOUT_RESOURCE = R.layout.snuppdate_image_view;

    @BindView(R.id.snuppdate_image_content)
    SnuppdateImageHolder mSnuppdateImageContent;

    @BindView(R.id.privacy_image_view)
    BaseImageView privacyView;

    public SnuppdateImageViewHolder(View itemView) {
        super(itemView);
        ButterKnife.bind(this, itemView);
    }

    public void setSnuppdatePrivacy(boolean isPublic) {
        // A public snuppdate hides the privacy icon (GONE), and a non-public one shows it.
        privacyView.setVisibility(isPublic ? View.GONE : View.VISIBLE);
    }

    public void setupSnuppdateImageView(Snuppdate toDisplay) {
        // Hands the model to the widget, then calls populateSnuppdateImageHolder. The binder calls
        // this only after it has set the transition name and the initial size.
        mSnuppdateImageContent.setSnuppdate(toDisplay);
        mSnuppdateImageContent.populateSnuppdateImageHolder();
    }

    public void setImageLongClickListener(OnImageLongClickListener listener) {
        mSnuppdateImageContent.setImageLongClickListener(listener);
    }

    public void setImageClickListener(View.OnClickListener listener) {
        // The plain click listener goes on the whole image widget, and null removes any earlier
        // one.
        mSnuppdateImageContent.setOnClickListener(listener);
    }

    public void setTagClickListener(SnuppdateTagClickListener listener) {
        mSnuppdateImageContent.setTagClickListener(listener);
    }

    public void setPrimaryTransitionName(String transitionName) {
        mSnuppdateImageContent.setPrimaryTransitionName(transitionName);
    }

    public void setInitialFixedImageSize(Integer initialFixedImageSize) {
        // Forwards to the widget's setInitialFirstImageSize, passing null through unchanged.
        mSnuppdateImageContent.setInitialFirstImageSize(initialFixedImageSize);
    }
}

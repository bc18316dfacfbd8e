/*
 * A card header row that inflates its own layout into this LinearLayout and binds four child views
 * with ButterKnife. It holds an avatar image, an event text and a manage button. Callers configure
 * it only through setters that forward to those children: text, link movement method, avatar
 * model, visibility and click listeners. The event text is made non-expandable and the manage
 * button starts hidden.
 */
package com.valdato.snuppsdroid.widget;

import android.content.Context;
import android.text.SpannableStringBuilder;
import android.text.method.MovementMethod;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.valdato.snuppsdroid.R;
import com.valdato.snuppsdroid.model.AvatarImageObject;

public class CardHeaderView extends LinearLayout {
    /**
     * These fields stay null until ButterKnife.bind in commonInit assigns them, so nothing may
     * touch them before the constructor finishes.
     */
    @BindView(R.id.user_image)
    RoundImageView userImage;

    @BindView(R.id.user_event_text)
    ExpandableTextView userEventText;

    @BindView(R.id.action_manage_post)
    ImageButton actionManagePost;

    @BindView(R.id.card_header_layout)
    LinearLayout cardHeaderLayout;

    public CardHeaderView(Context context) {
        this(context,null);
    }

    public CardHeaderView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CardHeaderView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Every constructor chains down to this one, so the inflation and binding happen exactly
        // once per instance.
        commonInit(context);
    }

    /**
     * Set click listener for the whole view and the event text
     */
    @Override
    public void setOnClickListener(@Nullable OnClickListener l) {
        super.setOnClickListener(l);
        // The event text gets its own listener because a click consumed by that child view does
        // not reach this parent's listener.
        userEventText.setOnClickListener(l);
    }

    /**
     * Sets the visibility of the manage button (...). This button by default isn't shown
     * @param visibility Visible, Invisible, or Gone
     */
    public void setManageButtonVisibility(int visibility){
        actionManagePost.setVisibility(visibility);
    }

    /**
     * Sets the click listener of the manage button (...)
     */
    public void setOnManageButtonClickListener(View.OnClickListener l){
        actionManagePost.setOnClickListener(l);
    }

    public void setAvatarClickListener(View.OnClickListener l){
        userImage.setOnClickListener(l);
    }

    public void setText(SpannableStringBuilder ssb){
        userEventText.setText(ssb);
    }

    public void setLinkMovementMethod(MovementMethod m){
        userEventText.setMovementMethod(m);
    }

    public void setAvatar(AvatarImageObject avatarImageObject){
        userImage.setModel(avatarImageObject);
    }


    /**
     * Exposes the bound child itself, so callers can change the text view beyond what the setters
     * here offer.
     */
    public ExpandableTextView getUserEventTextView(){
        return this.userEventText;
    }

    private void commonInit(Context context){
        // Inflation must come before bind: the bound IDs only exist inside this view once the
        // layout has been attached to it.
        inflate(context, R.layout.card_common_header_layout, this);
        ButterKnife.bind(this);

        // Both flags are turned off, so the text starts collapsed and cannot be expanded by the
        // user.
        userEventText.setExpandable(false);
        userEventText.setExpanded(false);

        actionManagePost.setVisibility(View.GONE);
    }
}

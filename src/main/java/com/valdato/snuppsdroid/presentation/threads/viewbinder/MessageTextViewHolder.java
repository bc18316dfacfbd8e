/*
 * Holds the views of one text message row in a thread: the message text and, in layouts that
 * include it, the author's avatar. The constructor binds both views and adds a copy entry to the
 * text's long-press context menu. Callers then fill the row through the setters, which also
 * replace the click handlers, since a RecyclerView holder is reused for other rows. setMessage
 * turns raw text into link spans whose taps go to the passed-in username, hashtag and mention
 * listeners.
 */
package com.valdato.snuppsdroid.presentation.threads.viewbinder;

import android.content.Intent;
import android.text.Spannable;
import android.text.method.LinkMovementMethod;
import android.view.ContextMenu;
import android.view.Menu;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.valdato.snuppsdroid.R;
import com.valdato.snuppsdroid.data.UsernameLookupListener;
import com.valdato.snuppsdroid.listener.HashtagClickListener;
import com.valdato.snuppsdroid.listener.MentionClickListener;
import com.valdato.snuppsdroid.model.AvatarImageObject;
import com.valdato.snuppsdroid.model.ModelObject;
import com.valdato.snuppsdroid.resources.I18n;
import com.valdato.snuppsdroid.util.SpannableUtil;
import com.valdato.snuppsdroid.widget.SuperImageView;

/**
 * A Single message view
 */
public class MessageTextViewHolder extends RecyclerView.ViewHolder {
    /**
     * Sender and receiver layouts for this holder; a layout without message_card_avatar leaves
     * messageCardAvatar null.
     */
    public static final int DEFAULT_SENDER_TEXT_LAYOUT = R.layout.message_text_sender_card_layout;
    public static final int DEFAULT_RECEIVER_TEXT_LAYOUT = R.layout.message_text_receiver_card_layout;

    /**
     * Extra key under which the context menu item's Intent carries the message as plain text, for
     * whatever code handles the selected item.
     */
    public static final String PARAM_COPY_TEXT = "PARAM_COPY_TEXT";

    @BindView(R.id.message_card_message)
    TextView messageCardMessage;

    /**
     * Null when the inflated layout has no avatar view; every avatar setter below returns early in
     * that case, so callers need not check.
     */
    @BindView(R.id.message_card_avatar)
    @Nullable
    SuperImageView messageCardAvatar;

    public MessageTextViewHolder(View itemView) {
        super(itemView);
        // ButterKnife.bind fills the @BindView fields through MessageTextViewHolder_ViewBinding,
        // and it must run before the next statement, which dereferences messageCardMessage.
        ButterKnife.bind(this, itemView);

        // Long-pressing the text builds its menu through onCreateContextMenu, which reads the text
        // shown at that moment rather than at bind time.
        messageCardMessage.setOnCreateContextMenuListener(
          (menu, v, menuInfo) -> onCreateContextMenu(menu, v, menuInfo));
    }

    public void setAuthorAvatarVisibility(int visible) {
        if (messageCardAvatar == null) {
            return;
        }
        messageCardAvatar.setVisibility(visible);
    }

    public void setAvatarClickListener(View.OnClickListener clickListener) {
        if (messageCardAvatar == null) {
            return;
        }
        messageCardAvatar.setOnClickListener(clickListener);
    }

    /**
     * A null avatar is passed on to the view as well, so a recycled holder does not keep showing
     * the previous author's image.
     */
    public void setAvatar(@Nullable AvatarImageObject avatarImageObject) {
        if (messageCardAvatar == null) {
            return;
        }
        messageCardAvatar.setModel(avatarImageObject);
    }

    public void setMessage(
      String message,
      UsernameLookupListener usernameLookupListener,
      HashtagClickListener hashtagClickListener,
      MentionClickListener mentionClickListener) {
        // Links the message using the tint colour and the configured maximum URL length; the
        // resulting spans route taps to the given username, hashtag and mention listeners.
        Spannable spannable =
          SpannableUtil.linkify(
            message,
            itemView.getResources().getColor(R.color.colorTint),
            true,
            true,
            true,
            ModelObject.config.maxSizeOfUrlShownInLinks(),
            usernameLookupListener,
            hashtagClickListener,
            mentionClickListener);
        messageCardMessage.setText(spannable);
        // Without LinkMovementMethod the clickable spans would be drawn but would ignore taps.
        messageCardMessage.setMovementMethod(LinkMovementMethod.getInstance());
    }

    public void setOnMessageClickListener(View.OnClickListener listener) {
        itemView.setOnClickListener(listener);
    }

    public void setOnMessageLongClickListener(View.OnLongClickListener listener) {
        itemView.setOnLongClickListener(listener);
    }

    /**
     * Adds one copy item whose id is the long-pressed view's id, then finds that same item by id
     * to attach an Intent; the selection handler reads the text back under PARAM_COPY_TEXT.
     */
    private void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
        int menuId = v.getId();
        Intent intent = new Intent();
        // toString drops the link spans, so only the plain characters are carried.
        intent.putExtra(PARAM_COPY_TEXT, messageCardMessage.getText().toString());

        menu.add(Menu.NONE, menuId, 0, I18n.actionCopy(v.getContext()));
        menu.findItem(menuId).setIntent(intent);
    }
}

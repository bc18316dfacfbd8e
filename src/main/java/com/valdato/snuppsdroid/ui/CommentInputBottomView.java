/*
 * Comment entry bar shown at the bottom of a screen: a text field that suggests user names as you
 * type, plus a send button. init inflates the layout, binds the views, fills the suggestion list
 * with users who already commented, and wires text watching and sending; it must run before any
 * other public method, since the bound views are null until then. Each text change refreshes the
 * suggestion filter and the send button, and a click hands the text to the Commentable delegate
 * and clears the field. setCommentEnabled and setSendButtonEnabled share the commentEnabled flag,
 * which keeps the button off and locked while comments are disabled.
 */
package com.valdato.snuppsdroid.ui;

import android.annotation.TargetApi;
import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.MultiAutoCompleteTextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.TextViewCompat;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.valdato.snuppsdroid.R;
import com.valdato.snuppsdroid.adapter.CommentDropDownListAdapter;
import com.valdato.snuppsdroid.helper.UsersLookupProvider;
import com.valdato.snuppsdroid.listener.Commentable;
import com.valdato.snuppsdroid.model.Comment;
import com.valdato.snuppsdroid.model.Comments;
import com.valdato.snuppsdroid.model.User;
import com.valdato.snuppsdroid.util.DisplayUtil;
import com.valdato.snuppsdroid.util.KeyboardUtil;
import com.valdato.snuppsdroid.util.StringUtil;
import com.valdato.snuppsdroid.util.UiUtil;

import java.util.LinkedHashSet;

public class CommentInputBottomView extends FrameLayout implements TextWatcher {

    @BindView(R.id.root_view)
    ConstraintLayout rootView;
    @BindView(R.id.send_button)
    TitledImageButton commentSendButton;
    @BindView(R.id.leave_comment_text)
    MultiAutoCompleteTextView commentEditText;

    private Comments model;
    private Commentable delegate;
    private UsersLookupProvider provider;
    /**
     * Read by setSendButtonEnabled; only setCommentEnabled changes it.
     */
    private boolean commentEnabled = true;

    public CommentInputBottomView(@NonNull Context context) {
        this(context, null);
    }

    public CommentInputBottomView(@NonNull Context context, @Nullable final AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CommentInputBottomView(@NonNull Context context, @Nullable final AttributeSet attrs, final int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initializeView();
    }

    @TargetApi(21)
    public CommentInputBottomView(@NonNull Context context, @Nullable final AttributeSet attrs,
                                  final int defStyleAttr, final int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initializeView();
    }

    public void init(Comments model, @Nullable Commentable delegate) {
        this.model = model;
        this.delegate = delegate;
        // Inflating into this view returns this view itself, so the bind call fills the three
        // annotated fields of this object.
        final View rootView = inflate(getContext(), R.layout.comment_input_layout, this);
        ButterKnife.bind(rootView);

        provider = new UsersLookupProvider(false);
        loadAdditionalUsers(provider, model);
        // The adapter takes its data from the provider, and the text watcher narrows the provider
        // with a query on each change.
        CommentDropDownListAdapter adapter = new CommentDropDownListAdapter(getContext(), R.layout.dropdown_user_item);
        adapter.setDataSource(provider.getUsers());

        commentEditText.setAdapter(adapter);
        commentEditText.setDropDownWidth(getResources().getDimensionPixelSize(R.dimen.dropdownitem_width));
        commentEditText.setDropDownAnchor(R.id.leave_comment_text);
        // A threshold of 1 lets suggestions appear after a single typed character of a token.
        commentEditText.setThreshold(1);
        commentEditText.setTokenizer(StringUtil.getSnailTokenizer());
        commentEditText.addTextChangedListener(this);

        // With no delegate the button gets no click handler, which is what lets
        // onSendButtonClicked call the delegate without a null check.
        commentSendButton.setOnClickListener(delegate == null ? null : this::onSendButtonClicked);

        // Order matters: setCommentEnabled could enable the button if text were present, and the
        // next call leaves it disabled, since a freshly inflated field holds no text.
        setCommentEnabled(true);
        setSendButtonEnabled(false);
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) { }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Only text with at least one non-space character counts; the query is taken around the
        // cursor position, so suggestions follow the token being typed.
        if (isReadyToSend(s)) {
            int location = commentEditText.getSelectionStart();
            String query = StringUtil.UsernameQueryExtracter(s, location);
            provider.filterWithQuery(query);
            // The drop-down is a popup that needs an attached window, so it is shown only while
            // this view is attached.
            if (isAttachedToWindow())
                commentEditText.showDropDown();
            setSendButtonEnabled(true);
        } else {
            setSendButtonEnabled(false);
        }
    }

    @Override
    public void afterTextChanged(Editable s) { }

    public void setCommentEnabled(boolean isEnabled) {
        commentEnabled = isEnabled;
        // The disabled state swaps the background tint, icon, hint text, hint colour and text
        // style, and turns the field off so nothing can be typed.
        int backgroundColorRes = isEnabled ? R.color.colorActionTranslucentCell : R.color.colorAction;
        UiUtil.setBackgroundTintColor(rootView, backgroundColorRes);

        // The button is enabled only while comments are enabled and the text is ready to send.
        commentSendButton.setEnabled(isEnabled && isReadyToSend(commentEditText.getText()));
        int iconDrawableRes = isEnabled ? R.drawable.icon_comment_send : R.drawable.icon_comment_send_locked;
        commentSendButton.setIconView(iconDrawableRes);
        commentSendButton.setIconTint(R.color.colorTint);

        commentEditText.setEnabled(isEnabled);
        int hintRes = isEnabled ? R.string.comment_input_hint : R.string.group_post_comment_unavailable_message;
        commentEditText.setHint(hintRes);
        int hintColorRes = isEnabled ? R.color.colorAction : R.color.colorTitleSecondary;
        commentEditText.setHintTextColor(getResources().getColor(hintColorRes));

        int styleRes = isEnabled ? R.style.FontSubhead : R.style.FontSubhead_Emphasized;
        TextViewCompat.setTextAppearance(commentEditText, styleRes);
    }

    /**
     * Appends the name at the end of the current text, not at the cursor, then focuses the field
     * and opens the keyboard.
     */
    public void replyTo(String name) {
        commentEditText.append(name);
        commentEditText.requestFocus();
        KeyboardUtil.showKeyboard(getContext(), commentEditText);
    }

    public void requestInputFocus() {
        commentEditText.requestFocus();
        KeyboardUtil.showKeyboard(getContext(), commentEditText);
    }

    private void loadAdditionalUsers(UsersLookupProvider provider, Comments model) {
        // The set drops repeated commenters, as judged by User's equals and hashCode, and keeps
        // the order in which they first appear.
        LinkedHashSet<User> users = new LinkedHashSet<>();
        for (Comment comment: model.getComments()) {
            users.add(comment.getCommenter());
        }
        provider.setAdditionalUsers(users);
    }

    /**
     * While comments are disabled the button stays disabled and keeps the locked icon set by
     * setCommentEnabled(false).
     */
    private void setSendButtonEnabled(boolean enabled) {
        commentSendButton.setEnabled(enabled && commentEnabled);
        commentSendButton.setIconView(commentEnabled ? R.drawable.icon_comment_send : R.drawable.icon_comment_send_locked);
    }

    private boolean isReadyToSend(CharSequence s) {
        // TextUtils.isEmpty covers null and zero length; the trimmed length then rejects
        // whitespace-only text, so two spaces are not ready but a space, a letter and a space are.
        return !TextUtils.isEmpty(s) && TextUtils.getTrimmedLength(s) > 0;
    }

    private void initializeView() {
        // Runs from every constructor: 16dp padding left and right and 4dp top and bottom,
        // converted to pixels for the screen density.
        int padding4dp = DisplayUtil.dpToPx(getContext(), 4);
        int padding16dp = DisplayUtil.dpToPx(getContext(), 16);
        this.setPadding(padding16dp, padding4dp, padding16dp, padding4dp);
    }

    private void onSendButtonClicked(View view) {
        delegate.onPostComment(commentEditText.getText().toString());
        // Clearing the text fires onTextChanged with empty text, which disables the send button
        // again.
        commentEditText.setText("");
        commentEditText.clearFocus();
    }
}

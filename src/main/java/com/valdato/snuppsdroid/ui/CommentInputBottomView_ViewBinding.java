/*
 * Fills the three view fields of a CommentInputBottomView from a source view and clears them again
 * on unbind, the pairing ButterKnife uses for its BindView annotations.
 */
package com.valdato.snuppsdroid.ui;

import android.view.View;
import android.widget.MultiAutoCompleteTextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valdato.snuppsdroid.R;

public class CommentInputBottomView_ViewBinding implements Unbinder {
    private CommentInputBottomView target;

    @UiThread
    public CommentInputBottomView_ViewBinding(CommentInputBottomView target) {
        // The target view also serves as the view tree that is searched.
        this(target, target);
    }

    @UiThread
    public CommentInputBottomView_ViewBinding(CommentInputBottomView target, View source) {
        this.target = target;

        // Each lookup throws if the id is missing or the view found is not of the expected type;
        // the quoted text names the field in that message.
        target.rootView = Utils.findRequiredViewAsType(source, R.id.root_view, "field 'rootView'", ConstraintLayout.class);
        target.commentSendButton = Utils.findRequiredViewAsType(source, R.id.send_button, "field 'commentSendButton'", TitledImageButton.class);
        target.commentEditText = Utils.findRequiredViewAsType(source, R.id.leave_comment_text, "field 'commentEditText'", MultiAutoCompleteTextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        CommentInputBottomView target = this.target;
        // A second unbind throws, since target is set to null by the first.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.rootView = null;
        target.commentSendButton = null;
        target.commentEditText = null;
    }
}

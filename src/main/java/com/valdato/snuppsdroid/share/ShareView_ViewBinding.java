/*
 * Connects ShareView's annotated fields and handlers to its views. The constructor looks up each
 * required view by id, casts it, stores it in the target, and attaches listeners that forward
 * check changes, text changes and clicks to the target's methods. The views that carry listeners,
 * and the text watcher, are kept in fields so unbind can detach exactly those listeners and null
 * the target's view fields. unbind works once; a second call throws.
 */
package com.valdato.snuppsdroid.share;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valdato.snuppsdroid.R;
import com.valdato.snuppsdroid.widget.BaseRecyclerView;

public class ShareView_ViewBinding implements Unbinder {
    private ShareView target;

    private View searchButtonView;
    private TextWatcher searchTextInputTextWatcher;
    private View searchTextInputView;
    private View clearButtonView;
    private View cancelView;

    @UiThread
    public ShareView_ViewBinding(ShareView target) {
        // Uses the target itself as the root to search, which fits ShareView because it inflates
        // its layout into itself.
        this(target, target);
    }

    @UiThread
    public ShareView_ViewBinding(final ShareView target, View source) {
        this.target = target;

        // Each lookup fails with the quoted description if the id is missing or the view has the
        // wrong type, so a layout mismatch shows up at bind time.
        target.container = Utils.findRequiredViewAsType(source, R.id.layout_share_view, "field 'container'", ViewGroup.class);
        target.usersContainer = Utils.findRequiredViewAsType(source, R.id.users_layout, "field 'usersContainer'", ViewGroup.class);
        target.usersRecycler = Utils.findRequiredViewAsType(source, R.id.users_recycler, "field 'usersRecycler'", BaseRecyclerView.class);
        target.shareRecycler = Utils.findRequiredViewAsType(source, R.id.share_recycler, "field 'shareRecycler'", RecyclerView.class);
        target.titleTextView = Utils.findRequiredViewAsType(source, R.id.title_text, "field 'titleTextView'", TextView.class);
        // Looked up once and used for both the field and the handler, which is why the description
        // names both.
        View searchButton = Utils.findRequiredView(source, R.id.search_button, "field 'searchButton' and method 'onSearchClick'");
        target.searchButton = Utils.castView(searchButton, R.id.search_button, "field 'searchButton'", ToggleButton.class);
        searchButtonView = searchButton;
        ((CompoundButton) searchButton).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton p0, boolean p1) {
                // Passes on the new checked state, so toggling the button shows or hides the
                // search field.
                target.onSearchClick(p1);
            }
        });
        View searchTextInput = Utils.findRequiredView(source, R.id.search_text_input, "field 'searchTextInput' and method 'onTextChanged'");
        target.searchTextInput = Utils.castView(searchTextInput, R.id.search_text_input, "field 'searchTextInput'",
                EditText.class);
        searchTextInputView = searchTextInput;
        // Only onTextChanged forwards the event. The target rereads the field's text itself
        // instead of using the arguments.
        searchTextInputTextWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence p0, int p1, int p2, int p3) {
                target.onTextChanged();
            }

            @Override
            public void afterTextChanged(Editable editable) {
            }
        };
        ((TextView) searchTextInput).addTextChangedListener(searchTextInputTextWatcher);
        target.searchLayout = Utils.findRequiredViewAsType(source, R.id.search_layout, "field 'searchLayout'",
                LinearLayout.class);
        View clearButton = Utils.findRequiredView(source, R.id.search_clear_button,
                "method 'onClear'");
        clearButtonView = clearButton;
        // DebouncingOnClickListener ignores clicks in quick succession, so a double tap clears or
        // cancels only once.
        clearButton.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClear();
            }
        });
        View cancel = Utils.findRequiredView(source, R.id.cancel, "method 'onCancel'");
        cancelView = cancel;
        cancel.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onCancel();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        ShareView target = this.target;
        // Clearing target first marks the binding as spent, so a repeat call throws instead of
        // working on fields that are already null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // The view fields are nulled, then each stored listener is detached, removing the
        // references from the views back to the target.
        target.container = null;
        target.usersContainer = null;
        target.usersRecycler = null;
        target.shareRecycler = null;
        target.titleTextView = null;
        target.searchButton = null;
        target.searchTextInput = null;
        target.searchLayout = null;

        ((CompoundButton) searchButtonView).setOnCheckedChangeListener(null);
        searchButtonView = null;
        ((TextView) searchTextInputView).removeTextChangedListener(searchTextInputTextWatcher);
        searchTextInputTextWatcher = null;
        searchTextInputView = null;
        clearButtonView.setOnClickListener(null);
        clearButtonView = null;
        cancelView.setOnClickListener(null);
        cancelView = null;
    }
}

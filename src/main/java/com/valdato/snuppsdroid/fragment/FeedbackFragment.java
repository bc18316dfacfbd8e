/*
 * Screen where the user types feedback and sends it, together with the current model, through
 * restApiManager. Each text edit invalidates the activity's options menu, which re-runs
 * onPrepareOptionsMenu. That method enables send only when the text has a non-blank character. A
 * successful send finishes the host activity with RESULT_OK. A failed one shows an error toast.
 * Views are bound in onViewCreated and unbound in onDestroyView, so mfeedbackText is usable only
 * between those two calls.
 */
package com.valdato.snuppsdroid.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnFocusChange;
import butterknife.Unbinder;

import com.valdato.snuppsdroid.R;
import com.valdato.snuppsdroid.data.RestListener;
import com.valdato.snuppsdroid.data.UpdateRecord;
import com.valdato.snuppsdroid.model.Model;
import com.valdato.snuppsdroid.util.KeyboardUtil;

import org.jetbrains.annotations.Nullable;

public class FeedbackFragment<E extends Model> extends BaseModelFragment<E> {

    /**
     * The intent's extras become the fragment arguments. If the intent has no extras, the
     * arguments are null.
     */
    public static FeedbackFragment newInstance(final Intent intent) {
        FeedbackFragment fragment = new FeedbackFragment();
        fragment.setArguments(intent.getExtras());
        return fragment;
    }

    /**
     * Set by ButterKnife.bind in onViewCreated and nulled by unbind in onDestroyView.
     */
    @BindView(R.id.feedback_input_text) EditText mfeedbackText;

    private Unbinder unbinder;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment machinery adds the returned view to the
        // container itself.
        return inflater.inflate(R.layout.feedback_fragment_layout, container, false);
    }

    @Override
    public void onViewCreated(final View view, @Nullable final Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Binding must come before every use of mfeedbackText below, or those calls would hit a
        // null field.
        unbinder = ButterKnife.bind(this, view);
        startWithKeyboardEditText = mfeedbackText;
        mfeedbackText.setHint(getFragmentHint());
        // The watcher is cached, so a recreated view gets the same instance that earlier views
        // were given.
        mfeedbackText.addTextChangedListener(getTextWatcher());
        mfeedbackText.requestFocus();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // Clearing first removes any items already in the menu, leaving only the feedback menu's
        // items.
        menu.clear();
        inflater.inflate(R.menu.feedback_menu, menu);
    }

    @Override
    public boolean onOptionsItemSelected(final MenuItem item) {
        int itemId = item.getItemId();
        if (itemId == R.id.feedback_send) {
            // The raw, untrimmed text is sent. This branch is reachable only when
            // onPrepareOptionsMenu has enabled the item.
            restApiManager.sendFeedback(mfeedbackText.getText().toString(), model, getRestListener());
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onPrepareOptionsMenu(final Menu menu) {
        super.onPrepareOptionsMenu(menu);
        // findItem returns null if the feedback menu has not been inflated into this menu, hence
        // the check.
        MenuItem menuItem = menu.findItem(R.id.feedback_send);
        if (menuItem != null) {
            // Spaces alone do not count as text.
            menuItem.setEnabled(TextUtils.getTrimmedLength(mfeedbackText.getText()) > 0);
        }
    }

    @Override
    protected CharSequence getFragmentTitle() {
        return getString(R.string.title_feedback);
    }

    /**
     * Protected so a subclass can supply a different hint. onViewCreated reads it once per view.
     */
    protected CharSequence getFragmentHint() {
        return getString(R.string.title_feedback_input_hint);
    }

    @OnFocusChange(R.id.feedback_input_text)
    public void onFocusChanged(View view, boolean hasFocus) {
        // Hides the soft keyboard whenever the input loses focus. Gaining focus does nothing here.
        if (!hasFocus) {
            KeyboardUtil.hideKeyboard(getActivity());
        }
    }

    /**
     * getActivity returns null while the fragment is detached, and then the refresh is skipped.
     */
    protected void invalidateOptionMenu() {
        Activity activity = getActivity();
        if (activity != null) {
            activity.invalidateOptionsMenu();
        }
    }

    /**
     * Created on first send and reused for every later send of this fragment instance.
     */
    private RestListener restListener;
    private RestListener getRestListener() {
        if (restListener == null) {
            restListener = new RestListener() {
                @Override
                public void onSuccess(UpdateRecord record) {
                    Activity activity = getActivity();
                    if (activity != null) {
                        // Passes an empty result Intent to the caller along with RESULT_OK, then
                        // closes the screen.
                        activity.setResult(Activity.RESULT_OK, new Intent());
                        activity.finish();
                    }
                }

                @Override
                public void onFailure(UpdateRecord record) {
                    // The screen stays open, so the user can send again with the same text.
                    showErrorToast(R.string.error_default_message);
                }
            };
        }
        return restListener;
    }

    private TextWatcher mTextWatcher;
    /**
     * Lazily created once per fragment instance. Only afterTextChanged does any work.
     */
    private TextWatcher getTextWatcher() {
        if (mTextWatcher == null) {
            mTextWatcher = new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                }

                @Override
                public void afterTextChanged(Editable s) {
                    // Every edit re-runs onPrepareOptionsMenu. For example, typing two spaces
                    // leaves send disabled because the trimmed length is 0, and typing "a" enables
                    // it.
                    invalidateOptionMenu();
                }
            };
        }
        return mTextWatcher;
    }
}

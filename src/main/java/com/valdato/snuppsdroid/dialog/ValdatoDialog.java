/*
 * An abstract dialog fragment that builds every dialog from one shared template: a title, a
 * content area filled by the subclass, and a button bar inflated into a stub as a vertical or
 * horizontal layout. The button titles and a dialog name travel in the arguments Bundle, written
 * by the static helpers and read back when the view is built. Each button click calls
 * onDialogButtonClick, which posts an event on Bus and, when it returns true, dismisses the
 * dialog. Key and cancel listeners can be set at any time but only reach the dialog in onResume.
 */
package com.valdato.snuppsdroid.dialog;

import android.content.DialogInterface;
import android.content.res.Resources;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.DimenRes;
import androidx.annotation.LayoutRes;
import androidx.annotation.Nullable;
import androidx.annotation.StringRes;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Optional;

import com.valdato.snuppsdroid.Bus;
import com.valdato.snuppsdroid.R;
import com.valdato.snuppsdroid.event.DialogEvent;

import org.jetbrains.annotations.NotNull;

public abstract class ValdatoDialog extends DialogFragment {

    /**
     * Argument Bundle keys shared by the static writers below and the getters that read them back.
     */
    private static final String NAME = "NAME";
    private static final String BTN_POSITIVE = "BTN_POSITIVE";
    private static final String BTN_NEUTRAL = "BTN_NEUTRAL";
    private static final String BTN_NEGATIVE = "BTN_NEGATIVE";

    /**
     * A null title hides the neutral button; a null positive or negative title leaves that button
     * as the layout defines it.
     */
    public static void addButtonTitles(@NotNull Bundle bundle, String positive, String neutral, String negative) {
        bundle.putString(BTN_POSITIVE, positive);
        bundle.putString(BTN_NEUTRAL, neutral);
        bundle.putString(BTN_NEGATIVE, negative);
    }

    public static void addName(@NotNull Bundle bundle, @Nullable String name) {
        bundle.putString(NAME, name);
    }

    @Nullable
    @BindView(R.id.title)
    TextView mTitle;

    @Nullable
    @BindView(R.id.content)
    ViewGroup mContentContainer;

    @Nullable
    @BindView(R.id.button_container)
    View mButtonsContainer;

    /**
     * Set in onCreateView once the button stub is inflated; null before then, which
     * onInitButtonTitles checks for.
     */
    protected ButtonViewStub buttonViewStub;

    public class ButtonViewStub {
        @Nullable
        @BindView(android.R.id.button1)
        Button mButtonPositive;

        @Nullable
        @BindView(android.R.id.button2)
        Button mButtonNeutral;

        @Nullable
        @BindView(android.R.id.button3)
        Button mButtonNegative;

        public ButtonViewStub(View view) {
            ButterKnife.bind(this, view);
        }
    }

    private View mContentView;
    private DialogInterface.OnKeyListener keyListener;
    private DialogInterface.OnCancelListener cancelListener;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // getDialog() is null when the fragment is not shown as a dialog. The no-title feature
        // must be requested before the dialog's content is set.
        if (getDialog() != null) {
            getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        }

        View root = inflater.inflate(R.layout.dialog_template, container, false);
        ViewStub buttonsStub = root.findViewById(R.id.button_container_stub);
        // The stub's layout has to be chosen before inflate(), which replaces the stub with the
        // chosen button layout.
        buttonsStub.setLayoutResource(hasVerticalButtons() ? R.layout.dialog_buttons_vertical : R.layout.dialog_buttons);
        buttonViewStub = new ButtonViewStub(buttonsStub.inflate());

        root.setMinimumWidth(getDialogMinWidth());
        mContentContainer = root.findViewById(R.id.content);
        // Subclasses supply content by overriding either this hook or getContentLayoutId.
        mContentView = onCreateContentView(inflater, mContentContainer, savedInstanceState);
        mContentContainer.addView(mContentView);

        // Binding runs only after the buttons and content are in the tree, so the click listeners
        // attach to the inflated buttons and mTitle is set before initTitle reads it.
        ButterKnife.bind(this, root);
        initTitle();
        onInitButtonTitles();

        return root;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Listeners are applied here because the dialog exists by now; a listener set after
        // onResume takes effect only at the next resume.
        if (keyListener != null) {
            getDialog().setOnKeyListener(keyListener);
        }
        if (cancelListener != null) {
            getDialog().setOnCancelListener(cancelListener);
        }
    }

    public View onCreateContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(getContentLayoutId(), container, false);
    }

    @LayoutRes
    public int getContentLayoutId() {
        // Subclasses that keep the default onCreateContentView override this with a real layout.
        return 0;
    }

    @StringRes
    public int getDialogTitle() {
        // Returning 0 makes initTitle hide the title view.
        return 0;
    }

    /**
     * @param which one of the values({@link DialogInterface#BUTTON_POSITIVE},
     *              {@link DialogInterface#BUTTON_NEUTRAL},
     *              {@link DialogInterface#BUTTON_NEGATIVE}), indicating which button was clicked
     * @return true if dialog is ready to be closed
     */
    public boolean onDialogButtonClick(int which) {
        // Subclasses can override this and return false to keep the dialog open after a click.
        Bus.post(onCreateEvent(which));
        return true;
    }

    public View getContentView() {
        return mContentView;
    }

    public String getDialogName() {
        // The arguments must already be set, for example by setDialogName or setArguments. The
        // result is null when no name was stored.
        return getArguments().getString(NAME);
    }

    public void setDialogName(String name) {
        Bundle args = getArguments();
        // Reuses the existing Bundle so that any button titles already stored in it are kept.
        if (args == null) args = new Bundle();
        args.putString(NAME, name);
        setArguments(args);
    }

    public void setOnKeyListener(DialogInterface.OnKeyListener listener) {
        keyListener = listener;
    }

    public void setOnCancelListener(DialogInterface.OnCancelListener listener) {
        cancelListener = listener;
    }

    @SuppressWarnings("unused")
    @Optional
    @OnClick(android.R.id.button1)
    void onPositiveButtonClick(View v) {
        if (onDialogButtonClick(DialogInterface.BUTTON_POSITIVE)) {
            dismiss();
        }
    }

    @SuppressWarnings("unused")
    @Optional
    @OnClick(android.R.id.button2)
    void onNeutralButtonClick(View v) {
        if (onDialogButtonClick(DialogInterface.BUTTON_NEUTRAL)) {
            dismiss();
        }
    }

    @SuppressWarnings("unused")
    @Optional
    @OnClick(android.R.id.button3)
    void onNegativeButtonClick(View v) {
        if (onDialogButtonClick(DialogInterface.BUTTON_NEGATIVE)) {
            dismiss();
        }
    }

    protected void initTitle() {
        if (mTitle != null) {
            int title = getDialogTitle();
            // A title resource of 0 removes the title view from the layout instead of showing
            // empty text.
            if (title == 0) {
                mTitle.setVisibility(View.GONE);
            } else {
                mTitle.setText(title);
            }
        }
    }

    /**
     * The three buttons are treated differently. Positive only gets its text set. Neutral is shown
     * or hidden depending on whether it has a title. Negative is made visible only when it has a
     * title, and otherwise keeps its layout visibility.
     */
    protected void onInitButtonTitles() {
        String text = getPositiveButtonTitle();
        if (buttonViewStub != null && buttonViewStub.mButtonPositive != null && text != null) {
            buttonViewStub.mButtonPositive.setText(text);
        }
        text = getNeutralButtonTitle();
        if (buttonViewStub != null && buttonViewStub.mButtonNeutral != null) {
            if (text != null) buttonViewStub.mButtonNeutral.setText(text);
            buttonViewStub.mButtonNeutral.setVisibility(text != null ? View.VISIBLE : View.GONE);
        }
        text = getNegativeButtonTitle();
        if (buttonViewStub != null && buttonViewStub.mButtonNegative != null && text != null) {
            buttonViewStub.mButtonNegative.setText(text);
            buttonViewStub.mButtonNegative.setVisibility(View.VISIBLE);
        }
    }

    protected boolean hasVerticalButtons() {
        return false;
    }

    protected ViewGroup getContentContainer() {
        return mContentContainer;
    }

    protected DialogEvent onCreateEvent(int which) {
        return new DialogEvent(this, which);
    }

    protected int getDialogMinWidth() {
        Resources res = getResources();
        DisplayMetrics metrics = res.getDisplayMetrics();
        float ratio = getFloat(res, R.dimen.dialog_display_min_width);
        // The minimum width is a fraction of the screen width, rounded to the nearest pixel. For
        // example, 1081 px at a ratio of 0.75 gives 810.75 + 0.5 = 811.25, which truncates to 811.
        return (int) ((metrics.widthPixels * ratio) + 0.5f);
    }

    protected float getFloat(Resources resources, @DimenRes int id) {
        TypedValue typedValue = new TypedValue();
        // Passing true resolves resource references. getFloat reads the raw data as a float, so
        // the resource must hold a plain float value.
        resources.getValue(id, typedValue, true);
        return typedValue.getFloat();
    }

    @Nullable
    protected String getPositiveButtonTitle() {
        // Like getDialogName, the three title getters need a non-null arguments Bundle.
        return getArguments().getString(BTN_POSITIVE);
    }

    @Nullable
    protected String getNeutralButtonTitle() {
        return getArguments().getString(BTN_NEUTRAL);
    }

    @Nullable
    protected String getNegativeButtonTitle() {
        return getArguments().getString(BTN_NEGATIVE);
    }

    /**
     * Hides or shows the whole button area at once rather than single buttons.
     */
    protected void setButtonsVisible(boolean visible) {
        if (mButtonsContainer != null)
            mButtonsContainer.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    protected void showToast(@StringRes int messageID) {
        FragmentActivity activity = getActivity();
        // The toast appears only while the fragment is attached and in the foreground; otherwise
        // the call does nothing.
        if (activity != null && isResumed()) {
            Toast.makeText(activity, messageID, Toast.LENGTH_SHORT).show();
        }
    }
}

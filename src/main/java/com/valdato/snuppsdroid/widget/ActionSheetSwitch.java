/*
 * Builds one settings row in code: a titled button stretched across the left and a switch pinned
 * to the right, placed by a ConstraintSet once the constructor has made both. Tapping the title
 * toggles the switch unless the switch is disabled. Once a listener has been added, each checked
 * change, from a tap or from setChecked, is passed through one shared callback to all listeners
 * added so far. Enabled state is written to both children but read back from the switch alone.
 * Detaching from the window unhooks the switch and drops every listener, so they must be added
 * again after the row is re-attached.
 */
package com.valdato.snuppsdroid.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.CompoundButton;

import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.StringRes;
import androidx.appcompat.view.ContextThemeWrapper;
import androidx.appcompat.widget.SwitchCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.ConstraintSet;

import com.valdato.snuppsdroid.R;
import com.valdato.snuppsdroid.ui.TitledImageButton;
import com.valdato.snuppsdroid.util.DisplayUtil;

import java.util.ArrayList;

public final class ActionSheetSwitch extends ConstraintLayout {

    @NonNull
    private final TitledImageButton titleButton;

    @NonNull
    private final SwitchCompat switchCompat;

    /**
     * Created on the first add and kept in add order; the same listener added twice is called
     * twice for each change.
     */
    private ArrayList<CompoundButton.OnCheckedChangeListener> listeners;

    /**
     * One instance is reused, so repeated adds install the same callback on the switch; a
     * CompoundButton keeps only one checked-change listener, so a new object would replace the old
     * one anyway.
     */
    private CompoundButton.OnCheckedChangeListener toggleListener = this::toggleListener;

    public ActionSheetSwitch(Context context) {
        this(context, null);
    }

    public ActionSheetSwitch(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ActionSheetSwitch(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        // subviews
        titleButton = createButton(context);
        // Both children must exist before initializeView, which adds them and reads their
        // generated ids for the constraints.
        switchCompat = createSwitch(context);

        // configure subviews
        initializeView();

    }

    public final void setIcon(@DrawableRes int iconSrc) {
        Context ctx = getContext();

        titleButton.setIconView(iconSrc);
        // The 16dp gap between icon and title is converted to pixels for the current display.
        titleButton.setIconTitleSpace(DisplayUtil.dpToPx(ctx, 16));
        titleButton.setContentAlignment(1);
    }

    public final CharSequence getTitle() {
        return titleButton.getTitle();
    }

    public final void setTitle(CharSequence newTitle) {
        titleButton.setTitle(newTitle);
    }

    public final void setTitle(@StringRes int newTitleId) {
        titleButton.setTitle(newTitleId);
    }

    public final boolean isChecked() {
        return switchCompat.isChecked();
    }

    public final void setChecked(boolean checked) {
        // Goes through the switch's own listener, so registered listeners hear programmatic
        // changes too; setting the value it already has reports no change.
        switchCompat.setChecked(checked);
    }

    public final void addOnCheckedChangedListener(@Nullable CompoundButton.OnCheckedChangeListener listener) {
        if (listeners == null) {
            listeners = new ArrayList<>();
        }

        listeners.add(listener);
        // The callback is attached only when a listener is added, so checked changes before the
        // first add reach no one.
        switchCompat.setOnCheckedChangeListener(toggleListener);
    }

    @Override
    public final boolean isEnabled() {
        // Reads only the switch; setEnabled keeps the title in step as long as neither child is
        // changed directly.
        return switchCompat.isEnabled();
    }

    @Override
    public final void setEnabled(boolean enabled) {
        switchCompat.setEnabled(enabled);
        titleButton.setEnabled(enabled);
    }

    @Override
    protected final void onDetachedFromWindow() {
        super.onDetachedFromWindow();

        // After detach the switch has no listener and the list is empty;
        // addOnCheckedChangedListener must be called again to get events back.
        switchCompat.setOnCheckedChangeListener(null);
        if (listeners != null) {
            listeners.clear();
        }
    }

    /**
     * Installed only from the add method after the list exists; listeners are called in add order
     * with the switch as buttonView.
     */
    private void toggleListener(CompoundButton buttonView, boolean isChecked) {
        for (CompoundButton.OnCheckedChangeListener listener : listeners) {
            listener.onCheckedChanged(buttonView, isChecked);
        }
    }

    private void initializeView() {

        addView(titleButton);
        addView(switchCompat);

        ConstraintSet set = new ConstraintSet();

        int compId = titleButton.getId();
        int switchId = switchCompat.getId();

        // Width 0 means match constraint: the title fills the space between the parent's start and
        // the switch's start.
        set.constrainWidth(compId, 0);
        set.constrainHeight(compId, ConstraintSet.WRAP_CONTENT);
        set.connect(compId, ConstraintSet.START, ConstraintSet.PARENT_ID, ConstraintSet.START);
        set.connect(compId, ConstraintSet.END, switchId, ConstraintSet.START);

        set.constrainWidth(switchId, ConstraintSet.WRAP_CONTENT);
        set.constrainHeight(switchId, ConstraintSet.WRAP_CONTENT);
        // The switch keeps its own width at the end and, tied to both top and bottom of the
        // parent, is centred vertically.
        set.connect(switchId, ConstraintSet.END, ConstraintSet.PARENT_ID, ConstraintSet.END);
        set.connect(switchId, ConstraintSet.TOP, ConstraintSet.PARENT_ID, ConstraintSet.TOP);
        set.connect(switchId, ConstraintSet.BOTTOM, ConstraintSet.PARENT_ID, ConstraintSet.BOTTOM);

        set.applyTo(this);
    }

    //region Subview Lifecycle

    private TitledImageButton createButton(@NonNull Context context) {
        TitledImageButton button = new TitledImageButton(context, null, 0, R.style.ActionSheet_Button);
        Context ctx = getContext();
        int pad = DisplayUtil.dpToPx(ctx, 10);
        // A generated id is needed because ConstraintSet refers to views by id.
        button.setId(View.generateViewId());
        // With the background removed, the title's only spacing is the 10dp of top and bottom
        // padding set below.
        button.setBackground(null);
        button.setOnClickListener(this::onButtonClicked);
        button.setPadding(0, pad, 0, pad);
        return button;
    }

    private SwitchCompat createSwitch(@NonNull Context context) {
        // Wrapping the context in AppTheme styles the switch from the app theme, whatever theme
        // the surrounding context carries.
        ContextThemeWrapper fixedWrapper = new ContextThemeWrapper(context, R.style.AppTheme);
        SwitchCompat compat = new SwitchCompat(fixedWrapper);
        compat.setId(View.generateViewId());
        compat.setChecked(false);
        return compat;
    }

    //endregion

    //region UI Interactions

    private void onButtonClicked(View buttonView) {
        // A disabled switch ignores taps on the title; toggle() flips the state and fires the
        // checked-change callback.
        if (switchCompat.isEnabled()) {
            switchCompat.toggle();
        }
    }

    //endregion
}

/*
 * Declares a fluent builder contract for a sheet of actions. Callers chain calls that add a title,
 * hints, buttons, switches, notes and custom views, set negative and positive buttons and a
 * dismiss callback, and then call show. The add methods return an ActionSheet so calls can be
 * chained, except enableAnalytics, which returns an ActionSheetBuilder. Default methods reduce to
 * the abstract ones in two ways: the If variants add only when their condition is true and
 * otherwise return this unchanged, and the Consumer variants wrap a simple callback in a click
 * listener that returns a fixed boolean.
 */
package com.valdato.snuppsdroid.widget;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.DrawableRes;
import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.StringRes;

import com.valdato.function.Consumer;
import com.valdato.function.ConsumerOf;
import com.valdato.function.Function;
import com.valdato.snuppsdroid.analytics.AnalyticsDescriptor;
import com.valdato.snuppsdroid.ui.TitledImageButton;

public interface ActionSheet {

    /**
     * When condition is false, nothing is added and the same sheet is returned, so a chain keeps
     * going either way. Every other If variant below follows this pattern.
     */
    default ActionSheet addButtonIf(boolean condition, @StringRes int res, @Nullable ActionSheetButtonClickListener listener) {
        if (condition) return addButton(res, listener);
        return this;
    }

    /**
     * Wraps a no-argument Consumer in a button listener that ignores both arguments, runs the
     * consumer and returns true. A null consumer becomes a null listener rather than a wrapper, so
     * the implementation gets the same null it would get from the listener overload.
     */
    default ActionSheet addButton(@StringRes int res, @Nullable Consumer consumer) {
        return addButton(res, (consumer != null) ? (b, i) -> {consumer.accept(); return true; } : null);
    }

    default ActionSheet addButtonIf(boolean condition, @StringRes int res, @Nullable Consumer consumer) {
        if (condition) return addButton(res, consumer);
        return this;
    }

    default ActionSheet addButtonIf(boolean condition, @DrawableRes int iconRes, @StringRes int res, @Nullable ActionSheetButtonClickListener listener) {
        if (condition) return addButton(iconRes, res, listener);
        return this;
    }

    /**
     * Same adaptation as the text-only overload, with an icon added; the listener again returns
     * true after the consumer runs.
     */
    default ActionSheet addButton(@DrawableRes int iconRes, @StringRes int res, @Nullable Consumer consumer) {
        return addButton(iconRes, res, (consumer != null) ? (b, i) -> {consumer.accept(); return true; } : null);
    }

    default ActionSheet addButtonIf(boolean condition, @DrawableRes int iconRes, @StringRes int res, @Nullable Consumer consumer) {
        if (condition) return addButton(iconRes, res, consumer);
        return this;
    }

    default ActionSheet addButtonIf(boolean condition, ActionSheetButtonType type, @DrawableRes int iconRes, @StringRes int res, @Nullable ActionSheetButtonClickListener listener) {
        if (condition) return addButton(type, iconRes, res, listener);
        return this;
    }

    /**
     * Typed variant of the Consumer wrapper; type, icon and text resource pass through unchanged.
     */
    default ActionSheet addButton(ActionSheetButtonType type, @DrawableRes int iconRes, @StringRes int res, @Nullable Consumer consumer) {
        return addButton(type, iconRes, res, (consumer != null) ? (b, i) -> {consumer.accept(); return true; } : null);
    }

    default ActionSheet addButtonIf(boolean condition, ActionSheetButtonType type, @DrawableRes int iconRes, @StringRes int res, @Nullable Consumer consumer) {
        if (condition) return addButton(type, iconRes, res, consumer);
        return this;
    }

    default ActionSheet addButtonIf(boolean condition, ActionSheetButtonType type, @DrawableRes int iconRes, CharSequence title, @Nullable ActionSheetButtonClickListener listener) {
        if (condition) return addButton(type, iconRes, title, listener);
        return this;
    }

    /**
     * Takes a ready CharSequence title instead of a string resource; the consumer is wrapped the
     * same way.
     */
    default ActionSheet addButton(ActionSheetButtonType type, @DrawableRes int iconRes, CharSequence title, @Nullable Consumer consumer) {
        return addButton(type, iconRes, title, (consumer != null) ? (b, i) -> {consumer.accept(); return true; } : null);
    }

    default ActionSheet addButtonIf(boolean condition, ActionSheetButtonType type, @DrawableRes int iconRes, CharSequence title, @Nullable Consumer consumer) {
        if (condition) return addButton(type, iconRes, title, consumer);
        return this;
    }

    /**
     * For a prebuilt TitledImageButton only the listener form exists here, so a Consumer has no
     * overload to go through.
     */
    default ActionSheet addButtonIf(boolean condition, @NonNull TitledImageButton button, @Nullable ActionSheetButtonClickListener listener) {
        if (condition) return addButton(button, listener);
        return this;
    }

    /**
     * Omits the enabled flag and passes true, so the switch is added enabled with its checked
     * state taken from check.
     */
    default ActionSheet addSwitch(@DrawableRes int iconRes, CharSequence title, boolean check, @Nullable ActionSheetClickListener<ActionSheetSwitch> listener) {
        return addSwitch(iconRes, title, true, check, listener);
    }

    default ActionSheet addSwitch(@DrawableRes int iconRes, CharSequence title, boolean check, @Nullable ConsumerOf<ActionSheetSwitch> consumer) {
        return addSwitch(iconRes, title, true, check, consumer);
    }

    default ActionSheet addSwitch(@DrawableRes int iconRes, CharSequence title, boolean enabled, boolean check, @Nullable ConsumerOf<ActionSheetSwitch> consumer) {
        // Unlike the button wrappers, this one hands the switch to the consumer and returns false
        // rather than true. A null consumer again gives a null listener.
        return addSwitch(iconRes, title, enabled, check, (consumer != null) ? (b, sw) -> {consumer.accept(sw); return false; } : null);
    }

    /**
     * Delegates with enabled set to true; the condition itself is checked in the six-argument
     * addSwitchIf.
     */
    default ActionSheet addSwitchIf(boolean condition, @DrawableRes int iconRes, CharSequence title, boolean check, @Nullable ConsumerOf<ActionSheetSwitch> consumer) {
        return addSwitchIf(condition, iconRes, title, true, check, consumer);
    }

    default ActionSheet addSwitchIf(boolean condition, @DrawableRes int iconRes, CharSequence title, boolean enabled, boolean check, @Nullable ConsumerOf<ActionSheetSwitch> consumer) {
        if (condition) return addSwitch(iconRes, title, enabled, check, consumer);
        return this;
    }

    default ActionSheet addSwitchIf(boolean condition, ActionSheetSwitch sw, @Nullable ActionSheetClickListener<ActionSheetSwitch> listener) {
        if (condition) return addSwitch(sw, listener);
        return this;
    }

    default ActionSheet addSwitch(@NonNull ActionSheetSwitch sw, @Nullable ConsumerOf<ActionSheetSwitch> consumer) {
        // Wraps a consumer for a prebuilt switch the same way, returning false after it runs.
        return addSwitch(sw, (consumer != null) ? (b, s) -> {consumer.accept(s); return false; } : null);
    }

    default ActionSheet addSwitchIf(boolean condition, ActionSheetSwitch sw, @Nullable ConsumerOf<ActionSheetSwitch> consumer) {
        if (condition) return addSwitch(sw, consumer);
        return this;
    }

    default ActionSheet addNoteIf(boolean condition, @StringRes int resources, boolean center) {
        // The null is cast to ActionSheetClickListener<TextView> because a bare null would match
        // both the ConsumerOf and the listener overload of addNoteIf, and the call would be
        // ambiguous.
        return addNoteIf(condition, resources, center, (ActionSheetClickListener<TextView>)null);
    }

    default ActionSheet addNoteIf(boolean condition, @StringRes int resources, boolean center, ConsumerOf<TextView> consumer) {
        if (condition) return addNote(resources, center, consumer);
        return this;
    }

    default ActionSheet addNoteIf(boolean condition, @StringRes int resources, boolean center, ActionSheetClickListener<TextView> listener) {
        if (condition) return addNote(resources, center, listener);
        return this;
    }

    default ActionSheet addNoteIf(boolean condition, CharSequence title, boolean center) {
        // Same cast as the string-resource form, here choosing between the two CharSequence
        // overloads.
        return addNoteIf(condition, title, center, (ActionSheetClickListener<TextView>)null);
    }

    default ActionSheet addNote(@StringRes int resources, boolean center, ConsumerOf<TextView> consumer) {
        // The consumer is wrapped without a null check, so a non-null listener is always passed
        // on; when it is called, it hands the note's TextView to the consumer and returns true.
        return addNote(resources, center, (b, note) -> { consumer.accept(note); return true;});
    }

    default ActionSheet addNote(CharSequence title, boolean center, ConsumerOf<TextView> consumer) {
        return addNote(title, center, (b, note) -> { consumer.accept(note); return true;});
    }

    default ActionSheet addNoteIf(boolean condition, CharSequence title, boolean center, ConsumerOf<TextView> consumer) {
        if (condition) return addNote(title, center, consumer);
        return this;
    }

    default ActionSheet addNoteIf(boolean condition, CharSequence title, boolean center, ActionSheetClickListener<TextView> listener) {
        if (condition) return addNote(title, center, listener);
        return this;
    }

    /**
     * The abstract members from here on are what an implementation must provide, and the default
     * methods above end up calling only these.
     */
    ActionSheet addTitle(@StringRes int resources);

    ActionSheet addTitleHint(@StringRes int resources);

    ActionSheet addTitleHint(CharSequence title);

    ActionSheet addButton(@NonNull TitledImageButton button, @Nullable ActionSheetButtonClickListener listener);

    ActionSheet addButton(ActionSheetButtonType type, @DrawableRes int iconRes, @StringRes int resources, @Nullable ActionSheetButtonClickListener listener);

    ActionSheet addButton(ActionSheetButtonType type, @DrawableRes int iconRes, CharSequence title, @Nullable ActionSheetButtonClickListener listener);

    ActionSheet addButton(@DrawableRes int iconRes, @StringRes int resources, @Nullable ActionSheetButtonClickListener listener);

    ActionSheet addButton(@StringRes int resources, @Nullable ActionSheetButtonClickListener listener);

    ActionSheet addSwitch(@DrawableRes int iconRes, CharSequence title, boolean enabled, boolean check, @Nullable ActionSheetClickListener<ActionSheetSwitch> listener);

    ActionSheet addSwitch(@NonNull ActionSheetSwitch actionSheetSwitch, @Nullable ActionSheetClickListener<ActionSheetSwitch> listener);

    /**
     * Two note forms: one takes layout options (maxLine, center, selectable) and no listener, the
     * other takes a listener. The default addNote and addNoteIf methods reach only the listener
     * forms.
     */
    ActionSheet addNote(@StringRes int resources, int maxLine, boolean center, boolean selectable);

    ActionSheet addNote(@StringRes int resources, boolean center, ActionSheetClickListener<TextView> listener);

    ActionSheet addNote(CharSequence title, int maxLine, boolean center, boolean selectable);

    ActionSheet addNote(CharSequence title, boolean center, ActionSheetClickListener<TextView> listener);

    /**
     * Conditional forms for a ready View or a layout resource; false leaves the sheet as it was.
     */
    default ActionSheet addViewIf(boolean condition, @NonNull View view) {
        if (condition) return addView(view);
        return this;
    }

    default ActionSheet addViewIf(boolean condition, @LayoutRes int resource) {
        if (condition) return addView(resource);
        return this;
    }

    ActionSheet addView(@NonNull View view);

    ActionSheet addView(@LayoutRes int resource);

    /**
     * Returns ActionSheetBuilder rather than ActionSheet, so any chain continues with that type
     * after this call.
     */
    ActionSheetBuilder enableAnalytics(@NonNull AnalyticsDescriptor descriptor);

    default ActionSheet showNegativeButton() {
        // The no-argument form supplies a listener that ignores its arguments and returns true.
        return showNegativeButton((b, i) -> true);
    }

    ActionSheet showNegativeButton(@StringRes int resources);
    ActionSheet showNegativeButton(@StringRes int resources, ActionSheetButtonClickListener listener);
    ActionSheet showNegativeButton(@StringRes int resources, ActionSheetButtonType type, ActionSheetButtonClickListener listener);
    ActionSheet showNegativeButton(ActionSheetButtonClickListener listener);

    default ActionSheet showPositiveButton(@StringRes int resources, ActionSheetButtonClickListener listener) {
        // Passes enabled as true, so the positive button starts enabled; the overload with an
        // enabled argument, or setPositiveButtonEnabled, changes that.
        return showPositiveButton(resources, true, listener);
    }

    default ActionSheet showPositiveButton(@StringRes int resources, ActionSheetButtonType type, ActionSheetButtonClickListener listener) {
        return showPositiveButton(resources, type, true, listener);
    }

    ActionSheet showPositiveButton(ActionSheetButtonClickListener listener);
    ActionSheet showPositiveButton(@StringRes int resources, boolean enabled, ActionSheetButtonClickListener listener);
    ActionSheet showPositiveButton(@StringRes int resources, ActionSheetButtonType type, boolean enabled, ActionSheetButtonClickListener listener);

    /**
     * The function receives this sheet and returns a Boolean; how that result is used is left to
     * the implementation.
     */
    ActionSheet onDismiss(Function<ActionSheet, Boolean> function);

    void dismiss();
    boolean isShowing();

    void show();

    /**
     * Reads the enabled state that showPositiveButton or setPositiveButtonEnabled last gave the
     * positive button.
     */
    boolean isPositiveButtonEnabled();

    void setPositiveButtonEnabled(boolean enabled);

    /**
     * T is inferred from the assignment target, so the compiler does not check that the found view
     * has that type. The result may be null.
     */
    @Nullable <T extends View> T findViewById(int id);

}

/*
 * Static factories that create and configure the individual views an action sheet holds: styled
 * buttons, notes, switches, a title and a title hint. Each view gets an id at creation, generated
 * unless a fixed or caller-supplied id is needed, because the sheet's constraint layout addresses
 * children by id. Button style is chosen from the button type through a fixed mapping, and icon
 * presence decides button padding.
 */
package com.valdato.snuppsdroid.widget;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.annotation.StringRes;

import com.valdato.snuppsdroid.R;
import com.valdato.snuppsdroid.ui.TitledImageButton;
import com.valdato.snuppsdroid.util.DisplayUtil;
import com.valdato.snuppsdroid.util.StringUtil;
import com.valdato.snuppsdroid.util.UiUtil;

public final class ActionSheetHelper {

  public static TitledImageButton createButton(@NonNull final Context context,
                                               @DrawableRes final int iconId,
                                               @StringRes final int textId,
                                               final ActionSheetButtonType type,
                                               boolean enabled) {
    // A text id of 0 means no text and is passed on as null instead of being resolved.
    return ActionSheetHelper
      .createButton(context, iconId, textId != 0 ? context.getString(textId) : null, type, enabled);
  }

  public static TitledImageButton createButton(@NonNull final Context context,
                                               @DrawableRes final int iconId,
                                               final CharSequence text,
                                               final ActionSheetButtonType type,
                                               boolean enabled) {
    final int styleId = ActionSheetHelper.getButtonStyleId(type);
    final TitledImageButton button = new TitledImageButton(context, null, 0, styleId);
    // Text-only buttons get 16dp side padding; buttons with an icon get none but add a 16dp gap
    // between icon and title.
    final int sidePadding = iconId == 0
                            ? DisplayUtil.dpToPx(context, 16)
                            : 0;
    final int verticalPadding = DisplayUtil.dpToPx(context, 10);
    button.setId(View.generateViewId());
    button.setPadding(sidePadding, verticalPadding, sidePadding, verticalPadding);

    if (iconId != 0) {
      button.setIconView(iconId);
      button.setIconTitleSpace(DisplayUtil.dpToPx(context, 16));
    }

    // Null or whitespace-only text leaves the button with no title.
    button.setTitle(StringUtil.isNullOrWhitespace(text) ? null : text);
    button.setEnabled(enabled);
    return button;
  }

  public static TextView createNote(@NonNull final Context context, final CharSequence text, boolean visible) {
    // Style is passed as defStyleRes with defStyleAttr 0, so the note's look comes only from the
    // ActionSheet_Note style.
    final TextView view = new TextView(context, null, 0, R.style.ActionSheet_Note);
    view.setId(View.generateViewId());
    view.setText(text);
    // The note can start hidden; callers such as addNote toggle it later.
    view.setVisibility(UiUtil.toVisibility(visible));
    return view;
  }

  public static ActionSheetSwitch createSwitch(@NonNull final Context context, int id, @DrawableRes final int iconId, final CharSequence text, final boolean enabled, final boolean isChecked) {
    final ActionSheetSwitch sw = new ActionSheetSwitch(context);
    // A caller-chosen id lets the switch be found later, e.g. by a note bound to that switch id.
    sw.setId(id);
    sw.setIcon(iconId);
    sw.setTitle(text);
    sw.setEnabled(enabled);
    sw.setChecked(isChecked);
    return sw;
  }

  public static ActionSheetSwitch createSwitch(@NonNull final Context context, @DrawableRes final int iconId, final CharSequence text, final boolean enabled, final boolean isChecked) {
    return ActionSheetHelper.createSwitch(context, View.generateViewId(), iconId, text, enabled, isChecked);
  }

  public static TextView createTitleHintTextView(@NonNull final Context context, final CharSequence text) {
    final TextView textView = new TextView(context, null, 0, R.style.ActionSheet_Hint);
    // A fixed id that the builder's layout pass checks to give the hint no gap below a preceding
    // view.
    textView.setId(R.id.action_sheet_title_hint);
    textView.setText(text);
    return textView;
  }

  public static TextView createTitleTextView(@NonNull final Context context, @StringRes final int textId) {
    final TextView textView = new TextView(context, null, 0, R.style.ActionSheet_Title);
    // Fixed id that addTitleHint looks up to place the hint right below the title.
    textView.setId(R.id.action_sheet_title);
    textView.setText(textId);
    return textView;
  }

  
  private static int getButtonStyleId(final ActionSheetButtonType type) {

    // Each of the six button types has its own style; the default branch yields 0, meaning no
    // style resource.
    switch (type) {
      case BUTTON_TYPE_DEFAULT:
        return R.style.ActionSheet_Button;
      case BUTTON_TYPE_DESTRUCTIVE:
        return R.style.ActionSheet_Button_Destructive;
      case BUTTON_TYPE_ACTION_POSITIVE_EMPHASIZED:
        return R.style.ActionSheet_Button_Positive_Emphasized;
      case BUTTON_TYPE_ACTION_POSITIVE:
        return  R.style.ActionSheet_Button_Positive;
      case BUTTON_TYPE_ACTION_DESTRUCTIVE:
        return R.style.ActionSheet_Button_Action_Destructive;
      case BUTTON_TYPE_ACTION_NEGATIVE:
        return R.style.ActionSheet_Button_Action_Negative;
      default:
        return 0;
    }
  }
}

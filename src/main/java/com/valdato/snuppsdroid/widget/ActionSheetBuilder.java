/*
 * Builds and shows a bottom-sheet dialog whose content is one ConstraintLayout that callers fill
 * through chained calls: buttons, switches, notes, titles and arbitrary views are appended in call
 * order, while the negative and positive action buttons are only stored until show. On show, the
 * layout becomes the content view, the stored action buttons are appended last, and a
 * ConstraintSet stacks the children vertically before the dialog appears. Every click route goes
 * through a listener whose true result calls dismiss, which an onDismiss callback can veto. The
 * nested Defaults class assembles ready-made confirm sheets from the same calls.
 */
package com.valdato.snuppsdroid.widget;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.annotation.DrawableRes;
import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.StringRes;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.ConstraintSet;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.valdato.function.Consumer;
import com.valdato.function.Function;
import com.valdato.snuppsdroid.R;
import com.valdato.snuppsdroid.analytics.AnalyticsDescriptor;
import com.valdato.snuppsdroid.analytics.tracker.BottomViewTracker;
import com.valdato.snuppsdroid.infrastructure.Contracts;
import com.valdato.snuppsdroid.infrastructure.ui.ValdatoTheme;
import com.valdato.snuppsdroid.ui.TitledImageButton;
import com.valdato.snuppsdroid.util.DialogUtil;
import com.valdato.snuppsdroid.util.DisplayUtil;
import com.valdato.snuppsdroid.util.KeyboardUtil;
import com.valdato.snuppsdroid.util.UiUtil;

@SuppressWarnings({ "unused"})
public final class ActionSheetBuilder extends BottomSheetDialog implements ActionSheet {

  // Icon id meaning "no icon": the helper checks for 0 to skip the icon view and use text-only
  // padding.
  @DrawableRes
  public static final int NO_ICON = 0;

  // Layout
  @Nullable
  private TitledImageButton positiveButton;
  // Stored here rather than added at once; prepareView appends it just before the positive button
  // so both sit at the end of the child list.
  @Nullable
  private TitledImageButton negativeButton;
  // Holds whichever of title or title hint was added last, since addTitleHint overwrites it;
  // applyConstraints uses its id to pick the 12dp gap for the view that follows it.
  @Nullable
  private TextView titleTextView;
  // Root of all sheet content; built in the constructor so views can be added and looked up before
  // show.
  @NonNull
  private final ConstraintLayout layoutRoot;

  // Events
  @Nullable
  private AnalyticsDescriptor analyticsDescriptor;
  // Asked on every dismiss, including those triggered by listeners returning true; a false result
  // keeps the sheet open.
  @Nullable
  private Function<ActionSheet, Boolean> dismissConsumer;

  private ActionSheetBuilder(@NonNull final Context context) {
    super(context);
    this.layoutRoot = ActionSheetBuilder.createLayoutRoot(context);
  }

  public static ActionSheet create(@NonNull final Context context) {
    return new ActionSheetBuilder(context);
  }

  @Override
  public ActionSheet addButton(@StringRes int textId, @Nullable final ActionSheetButtonClickListener clickListener) {
    return this.addButton(ActionSheetBuilder.NO_ICON, textId, clickListener);
  }

  @Override
  public ActionSheet addButton(@DrawableRes final int iconId, @StringRes final int textId, @Nullable final ActionSheetButtonClickListener clickListener) {
    return this.addButton(ActionSheetButtonType.BUTTON_TYPE_DEFAULT, iconId, textId, clickListener);
  }

  @Override
  public ActionSheet addButton(final ActionSheetButtonType type, @DrawableRes final int iconId, @StringRes final int textId, @Nullable final ActionSheetButtonClickListener clickListener) {
    return this.addButton(ActionSheetHelper.createButton(this.getContext(), iconId, textId, type, true), clickListener);
  }

  @Override
  public ActionSheet addButton(final ActionSheetButtonType type, @DrawableRes final int iconId, final CharSequence text, @Nullable final ActionSheetButtonClickListener clickListener) {
    return this.addButton(ActionSheetHelper.createButton(this.getContext(), iconId, text, type, true), clickListener);
  }

  @Override
  public ActionSheet addButton(@NonNull final TitledImageButton button, @Nullable final ActionSheetButtonClickListener clickListener) {
    this.setButtonClickListener(button, clickListener);
    // The listener is attached before the view is added, so the button is wired even if addView is
    // called again elsewhere.
    return this.addView(button);
  }

  @Override
  public ActionSheet addSwitch(@DrawableRes final int iconId, final CharSequence text, final boolean enabled, final boolean isChecked, @Nullable final ActionSheetClickListener<ActionSheetSwitch> clickListener) {
    return this.addSwitch(ActionSheetHelper.createSwitch(this.getContext(), iconId, text, enabled, isChecked), clickListener);
  }

  @Override
  public ActionSheet addSwitch(@NonNull final ActionSheetSwitch sw, @Nullable final ActionSheetClickListener<ActionSheetSwitch> clickListener) {
    this.setSwitchCheckedChangedListener(sw, clickListener);
    return this.addView(sw);
  }

  @Override
  public ActionSheet addNote(@StringRes final int textId,
                             final boolean visible,
                             final ActionSheetClickListener<TextView> clickListener) {
    return this.addNote(this.getContext().getString(textId), visible, clickListener);
  }

  @Override
  public ActionSheet addNote(final CharSequence text,
                             final boolean visible,
                             final ActionSheetClickListener<TextView> clickListener) {
    final TextView note = ActionSheetHelper.createNote(this.getContext(), text, visible);
    this.setViewClickListener(note, clickListener);
    return this.addView(note);
  }

  @Override
  public ActionSheet addNote(@StringRes final int textId,
                             final int switchId,
                             final boolean showOnChecked,
                             final boolean showOnMissing) {
    return this.addNote(this.getContext().getString(textId), switchId, showOnChecked, showOnMissing);
  }

  @Override
  public ActionSheet addNote(final CharSequence text, final int switchId, final boolean showOnChecked, final boolean showOnMissing) {
    // Resolved through the overridden findViewById, which searches the sheet layout, so the switch
    // must have been added by an earlier call.
    final View view = this.findViewById(switchId);

    // When the found view is not a switch (or no view has that id), no note is added and the
    // builder is returned unchanged.
    if (!Contracts.ensure(view instanceof ActionSheetSwitch, "Expecting an ActionSheetSwitch view. Received %s.", view)) {
      return this;
    }

    final ActionSheetSwitch sw = (ActionSheetSwitch)view;
    final View note = ActionSheetHelper.createNote(this.getContext(), text, showOnChecked);
    // Visibility after a toggle is visible exactly when showOnMissing differs from isChecked, e.g.
    // showOnMissing false and checked true shows the note; the initial state comes from
    // showOnChecked instead.
    sw.addOnCheckedChangedListener((buttonView, isChecked) -> note.setVisibility(UiUtil.toVisibility(showOnMissing != isChecked)));
    return this.addView(note);
  }

  @Override
  public ActionSheet addView(@NonNull final View view) {
    // Lets sheet-aware views hold a reference back to this sheet before they join the layout.
    if (view instanceof ActionSheetView) {
      ((ActionSheetView)view).setActionSheet(this);
    }

    this.layoutRoot.addView(view);
    return this;
  }

  @Override
  public ActionSheet addView(@LayoutRes int layoutId) {
    // Inflated against layoutRoot with attachToRoot false so layout params come from the
    // ConstraintLayout while addView still does the attaching.
    final View view = LayoutInflater.from(this.getContext()).inflate(layoutId, this.layoutRoot, false);
    return this.addView(view);
  }

  @Override
  public ActionSheet onDismiss(final Function<ActionSheet, Boolean> consumer) {
    this.dismissConsumer = consumer;
    return this;
  }

  @Override
  public void dismiss() {
    // No callback means plain dismissal; otherwise the callback decides, and returning false
    // leaves the dialog shown.
    if (this.dismissConsumer == null || this.dismissConsumer.apply(this)) {
      super.dismiss();
    }
  }

  @Override
  public boolean isPositiveButtonEnabled() {
    // False when no positive button was configured.
    return this.positiveButton != null && this.positiveButton.isEnabled();
  }

  @Override
  public void setPositiveButtonEnabled(final boolean enabled) {
    if (this.positiveButton != null) {
      this.positiveButton.setEnabled(enabled);
    }
  }

  @Override
  public void show() {
    // Order matters: prepareView reads layoutRoot's parent, which exists only after
    // setContentView, and applyConstraints must run after prepareView has appended the action
    // buttons so it sees the final child count.
    this.setContentView(this.layoutRoot);
    this.prepareView();
    this.applyConstraints(this.getContext());
    this.enableAnalytics(this.layoutRoot, this.analyticsDescriptor);
    super.show();
  }

  @Override
  public final ActionSheet addTitle(@StringRes final int textId) {
    this.titleTextView = ActionSheetHelper.createTitleTextView(this.getContext(), textId);
    // Inserted at index 0 so the title is the first child no matter how many views were already
    // added.
    this.layoutRoot.addView(this.titleTextView, 0);
    return this;
  }

  @Override
  public final ActionSheet addTitleHint(@StringRes final int textId) {
    return this.addTitleHint(this.getContext().getString(textId));
  }

  @Override
  public final ActionSheet addTitleHint(final CharSequence text) {
    this.titleTextView = ActionSheetHelper.createTitleHintTextView(this.getContext(), text);
    // The hint goes directly under the title when one exists (index 1), otherwise at the top.
    this.layoutRoot.addView(this.titleTextView, this.findViewById(R.id.action_sheet_title) != null ? 1 : 0);
    return this;
  }

  @Override
  public ActionSheet showNegativeButton(final ActionSheetButtonClickListener clickListener) {
    return this.showNegativeButton(R.string.action_cancel, clickListener);
  }

  @Override
  public ActionSheet showNegativeButton(@StringRes int textId, final ActionSheetButtonClickListener clickListener) {
    return this.showNegativeButton(textId, ActionSheetButtonType.BUTTON_TYPE_ACTION_NEGATIVE, clickListener);
  }

  @Override
  public ActionSheet showNegativeButton(final int textId) {
    // The default listener returns true, so tapping the button simply dismisses the sheet.
    return this.showNegativeButton(textId, ActionSheetButtonType.BUTTON_TYPE_ACTION_NEGATIVE, (actionSheet, button) -> true);
  }

  @Override
  public ActionSheet showNegativeButton(@StringRes int textId, final ActionSheetButtonType type, final ActionSheetButtonClickListener clickListener) {
    // Replaces any earlier negative button; it is not added to the layout until show.
    this.negativeButton = ActionSheetHelper.createButton(this.getContext(), ActionSheetBuilder.NO_ICON, textId, type, true);
    this.setButtonClickListener(this.negativeButton, clickListener);
    return this;
  }

  @Override
  public ActionSheet showPositiveButton(final ActionSheetButtonClickListener clickListener) {
    return this.showPositiveButton(R.string.action_done, clickListener);
  }

  @Override
  public ActionSheet showPositiveButton(@StringRes int textId, boolean enabled, ActionSheetButtonClickListener clickListener) {
    return this.showPositiveButton(textId, ActionSheetButtonType.BUTTON_TYPE_ACTION_POSITIVE, enabled, clickListener);
  }

  @Override
  public ActionSheet showPositiveButton(@StringRes int textId, ActionSheetButtonType type, boolean enabled, ActionSheetButtonClickListener clickListener) {
    this.positiveButton = ActionSheetHelper.createButton(this.getContext(), ActionSheetBuilder.NO_ICON, textId, type, enabled);
    // A fixed id, unlike the generated ids of other buttons, so the positive button can be found
    // by resource id.
    this.positiveButton.setId(R.id.action_sheet_positive_button);
    this.setButtonClickListener(this.positiveButton, clickListener);
    return this;
  }

  @Nullable
  @Override
  public <T extends View> T findViewById(int id) {
    // Searches only the sheet content, which is usable before show because layoutRoot exists from
    // construction.
    return this.layoutRoot.findViewById(id);
  }

  @Override
  public ActionSheetBuilder enableAnalytics(@NonNull AnalyticsDescriptor analyticsDescriptor) {
    // Only stored; tracking starts in show, once the root is the content view.
    this.analyticsDescriptor = analyticsDescriptor;
    return this;
  }

  private void setSwitchCheckedChangedListener(@NonNull final ActionSheetSwitch sw, @Nullable final ActionSheetClickListener<ActionSheetSwitch> clickListener) {
    CompoundButton.OnCheckedChangeListener checkedChangedListener = null;

    if (clickListener != null) {
      // The listener reacts to every checked change, in both directions, and may dismiss the
      // sheet.
      checkedChangedListener = (button, isChecked) -> this.onSwitchCheckChanged(sw, clickListener);
    }

    // A null listener is still passed on when no click listener was given.
    sw.addOnCheckedChangedListener(checkedChangedListener);

  }

  private <T extends View> void setViewClickListener(@NonNull final T view, @Nullable final ActionSheetClickListener<T> clickListener) {
    View.OnClickListener buttonClickListener = null;

    if (clickListener != null) {
      buttonClickListener = v -> this.onViewClicked(view, clickListener);
    }

    view.setOnClickListener(buttonClickListener);
  }

  private void enableAnalytics(@NonNull View rootView, @Nullable AnalyticsDescriptor analyticsDescriptor) {
    if (analyticsDescriptor == null) {
      return;
    }

    // Tracking is attached to the content root each time show runs with a descriptor set.
    new BottomViewTracker(rootView, analyticsDescriptor).start();
  }

  private void setButtonClickListener(@NonNull final TitledImageButton button, @Nullable final ActionSheetButtonClickListener clickListener) {
    View.OnClickListener buttonClickListener = null;

    if (clickListener != null) {
      buttonClickListener = view -> this.onButtonClicked(view, clickListener);
    }

    // Passing null clears any click listener, so a button added without a listener does nothing
    // when tapped.
    button.setOnClickListener(buttonClickListener);
  }

  private void prepareView() {
    if (this.negativeButton != null) {
      this.addView(this.negativeButton);
    }

    if (this.positiveButton != null) {
      this.addView(this.positiveButton);
    }

    ValdatoTheme.applyRoundedCornersDialogTheme(this);
    final Context context = this.getContext();
    // The parent is the bottom sheet container created by setContentView; BottomSheetBehavior is
    // looked up on it, not on layoutRoot.
    final View background = (View)this.layoutRoot.getParent();
    final Activity activity = UiUtil.getAssociatedActivity(context);
    // A peek height of the full display height lets the sheet open at its full content height
    // instead of a partial peek.
    BottomSheetBehavior.from(background).setPeekHeight(DisplayUtil.getDisplayHeight(context));

    // Without an owning activity the dialog window resizes for the keyboard; with one, DialogUtil
    // applies pan behaviour.
    if (activity == null) {
      KeyboardUtil.setSoftInputMode(this.getWindow(), WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
    } else {
      DialogUtil.setSoftInputAdjustPan(activity, this);
    }
  }

  private void onButtonClicked(@NonNull final View view, @NonNull final ActionSheetButtonClickListener clickListener) {
    // The cast holds because this handler is only installed by setButtonClickListener on
    // TitledImageButton instances.
    if (clickListener.onClick(this, (TitledImageButton)view)) {
      this.dismiss();
    }
  }

  private <T extends View> void onViewClicked(@NonNull final T view, @NonNull final ActionSheetClickListener<T> clickListener) {
    if (clickListener.onClick(this, view)) {
      this.dismiss();
    }
  }

  private void onSwitchCheckChanged(@NonNull final ActionSheetSwitch sw, @NonNull final ActionSheetClickListener<ActionSheetSwitch> clickListener) {
    if (clickListener.onClick(this, sw)) {
      this.dismiss();
    }
  }

  @NonNull
  private static ConstraintLayout createLayoutRoot(@NonNull final Context context) {
    // 16dp padding on the sides and bottom, 8dp on top.
    final int margin = DisplayUtil.dpToPx(context, 16);
    final int vMargin = DisplayUtil.dpToPx(context, 8);
    ConstraintLayout layoutRoot = new ConstraintLayout(context);
    // Children may draw outside their bounds and over the padding.
    layoutRoot.setClipChildren(false);
    layoutRoot.setClipToPadding(false);
    layoutRoot.setFitsSystemWindows(true);
    layoutRoot.setPadding(margin, vMargin, margin, margin);
    return layoutRoot;
  }

  private void applyConstraints(@NonNull final Context context) {
    final ConstraintSet constrainSet = new ConstraintSet();
    constrainSet.clone(this.layoutRoot);
    final int viewCount = this.layoutRoot.getChildCount();
    final int minBtnHeight = DisplayUtil.dpToPx(context, 48);
    final int margin = DisplayUtil.dpToPx(context, 16);
    final int verticalMargin = DisplayUtil.dpToPx(context, 8);
    final int titleMargin = DisplayUtil.dpToPx(context, 12);
    // True only when both action buttons exist; a lone positive or negative button is stacked full
    // width like any other child.
    final boolean haveButtons = this.positiveButton != null && this.negativeButton != null;
    // Used as the top gap of the last stacked child, wider than the usual 8dp.
    final int bottomElementSpace = margin;
    int previousId = ConstraintSet.PARENT_ID;

    // When both buttons are shown, the last two children are the buttons and are laid out separately
    for (int position = 0;
                            position < viewCount
      && (!haveButtons || position + 2 < viewCount);
                            position++) {

      final View view = this.layoutRoot.getChildAt(position);
      final ConstraintLayout.LayoutParams originalLp = (ConstraintLayout.LayoutParams)view.getLayoutParams();
      // Despite its name this value is a gap in pixels: 0 for a title hint not at the top, 16dp
      // for the last child, otherwise 8dp.
      final int verticalBias = view.getId() == R.id.action_sheet_title_hint && position > 0 ? 0
              : position == viewCount - 1 ? bottomElementSpace
              : verticalMargin;
      // Example with title, hint and a button: the title gets 8dp from the top; the hint gets 0
      // because titleTextView now holds the hint, not the title; the button follows the hint,
      // whose id matches titleTextView, so it gets 12dp.
      final int space = previousId == ConstraintSet.PARENT_ID ? verticalBias : this.titleTextView != null
              && this.titleTextView.getId() == previousId ? titleMargin : verticalBias;
      final int minHeight = view.getMinimumHeight();
      // Text views with a minimum height below 48dp wrap their content; those at or above it are
      // fixed at 48dp. Other views keep the height from their own layout params.
      final int height = view instanceof TextView ? minHeight < minBtnHeight ? ViewGroup.LayoutParams.WRAP_CONTENT : minBtnHeight
              : originalLp.height;

      constrainSet.constrainHeight(view.getId(), height);
      // Width 0 means match constraints, so the view stretches between parent start and end.
      constrainSet.constrainWidth(view.getId(), 0);
      constrainSet.connect(view.getId(), ConstraintSet.START, ConstraintSet.PARENT_ID, ConstraintSet.START);
      constrainSet.connect(view.getId(), ConstraintSet.END, ConstraintSet.PARENT_ID, ConstraintSet.END);

      if (previousId == ConstraintSet.PARENT_ID) {
        constrainSet.connect(view.getId(), ConstraintSet.TOP, ConstraintSet.PARENT_ID, ConstraintSet.TOP, space);
      } else {
        constrainSet.connect(view.getId(), ConstraintSet.TOP, previousId, ConstraintSet.BOTTOM, space);
      }

      // Each view is chained under the previous one, giving a single vertical column in child
      // order.
      previousId = view.getId();
    }

    // The two buttons share one row below the stack: a guideline at 50% splits it, and each button
    // keeps an 8dp margin from the guideline, so their inner edges sit 16dp apart.
    if (haveButtons) {
      final int buttonSpace = margin;
      final int negativeBtnId = this.negativeButton.getId();
      final int positiveBtnId = this.positiveButton.getId();
      final int guideId = View.generateViewId();
      final int offset = verticalMargin;

      constrainSet.create(guideId, ConstraintSet.VERTICAL_GUIDELINE);
      constrainSet.setGuidelinePercent(guideId, 0.5f);

      constrainSet.constrainHeight(negativeBtnId, minBtnHeight);
      constrainSet.constrainWidth(negativeBtnId, 0);
      // The row sits 16dp below the last stacked view.
      constrainSet.connect(negativeBtnId, ConstraintSet.TOP, previousId, ConstraintSet.BOTTOM, buttonSpace);
      constrainSet.connect(negativeBtnId, ConstraintSet.START, ConstraintSet.PARENT_ID, ConstraintSet.START);
      constrainSet.connect(negativeBtnId, ConstraintSet.END, guideId, ConstraintSet.START, offset);

      constrainSet.constrainHeight(positiveBtnId, minBtnHeight);
      constrainSet.constrainWidth(positiveBtnId, 0);
      // Top-aligned with the negative button, so both buttons share one row.
      constrainSet.connect(positiveBtnId, ConstraintSet.TOP, negativeBtnId, ConstraintSet.TOP);
      constrainSet.connect(positiveBtnId, ConstraintSet.START, guideId, ConstraintSet.START, offset);
      constrainSet.connect(positiveBtnId, ConstraintSet.END, ConstraintSet.PARENT_ID, ConstraintSet.END);
    }

    // Applies to existing children only; views added afterwards get no constraints.
    constrainSet.applyTo(this.layoutRoot);
  }

  public static class Defaults {

    public static ActionSheet deleteConfirmationActionSheet(@NonNull final Context context, @Nullable final Consumer onConfirm) {
      // A null confirm callback yields a null listener, leaving the delete button with no click
      // handling; otherwise the adapter runs the callback and returns true to dismiss.
      final ActionSheetButtonClickListener onDeleteConfirmed = onConfirm == null ? null : (actionSheet, button) -> {
        onConfirm.accept();
        return true;
      };

      return Defaults.deleteConfirmationActionSheet(context, onDeleteConfirmed);
    }

    public static ActionSheet deleteConfirmationActionSheet(@NonNull final Context context, @Nullable final ActionSheetButtonClickListener onConfirm) {
      // A cancel-style negative button plus one destructive delete button.
      return ActionSheetBuilder.create(context)
              .showNegativeButton()
              .addButton(ActionSheetButtonType.BUTTON_TYPE_DESTRUCTIVE, R.drawable.icon_actionsheet_general_delete, R.string.action_delete, onConfirm);
    }

    public static ActionSheet discardActionSheet(@NonNull final Context context, @Nullable final Consumer onConfirm) {
      // Same adapter as the delete sheet: runs the callback, then dismisses via true.
      final ActionSheetButtonClickListener onDiscardConfirmed = onConfirm == null ? null : (actionSheet, button) -> {
        onConfirm.accept();
        return true;
      };

      return Defaults.discardActionSheet(context, onDiscardConfirmed);
    }

    public static ActionSheet discardActionSheet(@NonNull final Context context, @Nullable final ActionSheetButtonClickListener onConfirm) {
      return ActionSheetBuilder.create(context)
              .showNegativeButton()
              .addButton(ActionSheetButtonType.BUTTON_TYPE_DESTRUCTIVE, R.drawable.icon_actionsheet_general_discard, R.string.action_discard_changes, onConfirm);
    }
  }
}

/*
 * Clickable row built entirely in code, with a fixed location title on the left, a single-line
 * value text and a small disclosure arrow on the right. initializeView creates the three children,
 * applies the XML attributes for the initial value text and arrow visibility, and sets background
 * and padding. initializeLayout then adds the children and positions them with one ConstraintSet.
 * setLocation shows a location's display name in the value text, and openLocationDialog only opens
 * the picker bottom sheet. Each drawable state refresh also runs the touch animation.
 */
package com.valdato.snuppsdroid.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.StringRes;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.ConstraintSet;
import androidx.core.content.ContextCompat;
import androidx.core.widget.TextViewCompat;
import androidx.fragment.app.Fragment;

import com.valdato.snuppsdroid.R;
import com.valdato.snuppsdroid.model.Location;
import com.valdato.snuppsdroid.ui.TouchAnimation;
import com.valdato.snuppsdroid.ui.animation.AnimationUtil;
import com.valdato.snuppsdroid.util.DisplayUtil;
import com.valdato.snuppsdroid.util.LocationUtil;
import com.valdato.snuppsdroid.util.UiUtil;

public class LocationPicker extends ConstraintLayout
{
    private TextView titleTextView;
    private ImageView disclosureIndicatorImageView;
    private TextView disclosureIndicatorTextView;
    private TouchAnimation touchAnimation;



    public LocationPicker(Context context)
    {
        // Both shorter constructors chain to the three-argument one, with a null AttributeSet and
        // default style 0.
        this(context, null);
    }

    public LocationPicker(Context context, AttributeSet attrs)
    {
        this(context, attrs, 0);
    }

    public LocationPicker(Context context, AttributeSet attrs, int defStyleAttr)
    {
        super(context, attrs, defStyleAttr);

        initializeView(context, attrs);
    }

    public void setDisclosureIndicatorText(@StringRes int id)
    {
        // Resolves the string resource and then uses the CharSequence overload.
        setDisclosureIndicatorText(getResources().getString(id));
    }

    public CharSequence getDisclosureIndicatorText() {
        return disclosureIndicatorTextView.getText();
    }

    public void setDisclosureIndicatorText(CharSequence text)
    {
        disclosureIndicatorTextView.setText(text);
    }

    public void setLocation(@Nullable Location location)
    {
        // A null location is passed on to LocationUtil.getDisplayName as is.
        setDisclosureIndicatorText(LocationUtil.getDisplayName(location));
    }

    public void setHasDisclosureIndicator(boolean hasDisclosureIndicator)
    {
        // The value text and the arrow are always shown or hidden together.
        final int visibility = UiUtil.toVisibility(hasDisclosureIndicator);

        disclosureIndicatorTextView.setVisibility(visibility);
        disclosureIndicatorImageView.setVisibility(visibility);
    }

    public void openLocationDialog(@NonNull Fragment hostFragment, @Nullable Location location)
    {
        // Does not change this view; callers update the shown text with setLocation.
        LocationPickerBottomSheetDialog.show(hostFragment, location);
    }

    @Override
    public void refreshDrawableState()
    {
        super.refreshDrawableState();

        // Drawable state is refreshed on state changes such as a press, so the touch animation
        // runs on each refresh.
        AnimationUtil.animateTouchEvent(this, touchAnimation);
    }

    private void initializeView(@NonNull Context context, AttributeSet attrs)
    {
        // The children must exist before the attributes are applied, because the two setters below
        // write to them.
        titleTextView = createTitleTextView(context);
        disclosureIndicatorImageView = createDisclosureIndicatorImageView(context);
        disclosureIndicatorTextView = createDisclosureIndicatorTextView(context);
        touchAnimation = AnimationUtil.createButtonTouchAnimation();

        // A null AttributeSet yields defaults: getText returns null, so the text is empty, and the
        // arrow is shown because its default is true.
        TypedArray a = context.getTheme().obtainStyledAttributes(
                attrs,
                R.styleable.LocationPicker,
                0, 0);

        setDisclosureIndicatorText(a.getText(R.styleable.LocationPicker_disclosureIndicatorText));
        setHasDisclosureIndicator(a.getBoolean(R.styleable.LocationPicker_hasDisclosureIndicator, true));

        a.recycle();

        // Clickable and focusable so that press and focus states reach refreshDrawableState.
        setClickable(true);
        setFocusable(true);
        setBackgroundResource(R.drawable.large_rounded_corners_action_translucent_bg);

        // Padding is 12 dp on the sides and 16 dp on top and bottom, converted to pixels for this
        // display.
        final int sidePaddingPx = DisplayUtil.dpToPx(context, 12);
        final int tbPaddingPx = DisplayUtil.dpToPx(context, 16);
        setPadding(sidePaddingPx, tbPaddingPx, sidePaddingPx, tbPaddingPx);

        initializeLayout();
    }

    private void initializeLayout()
    {
        // Children are added first because ConstraintSet.applyTo only applies constraints to views
        // that are already children.
        addView(titleTextView);
        addView(disclosureIndicatorTextView);
        addView(disclosureIndicatorImageView);

        final ConstraintSet cs = new ConstraintSet();

        applyTitleConstraints(cs);
        applyDisclosureTextConstraints(cs);
        applyDisclosureImageConstraints(cs);

        cs.applyTo(this);
    }

    private void applyTitleConstraints(ConstraintSet cs)
    {
        final int id = titleTextView.getId();

        // Title is sized to its text, pinned to the start and centred vertically by tying its top
        // and bottom to the parent.
        cs.constrainWidth(id, ConstraintSet.WRAP_CONTENT);
        cs.constrainHeight(id, ConstraintSet.WRAP_CONTENT);
        cs.connect(id, ConstraintSet.START, ConstraintSet.PARENT_ID, ConstraintSet.START);
        cs.connect(id, ConstraintSet.TOP, ConstraintSet.PARENT_ID, ConstraintSet.TOP);
        cs.connect(id, ConstraintSet.BOTTOM, ConstraintSet.PARENT_ID, ConstraintSet.BOTTOM);
    }

    private void applyDisclosureTextConstraints(ConstraintSet cs)
    {
        final Context context = getContext();
        final int id = disclosureIndicatorTextView.getId();

        // MATCH_CONSTRAINT makes the value text fill the space between the title end (plus 8 dp)
        // and the arrow start (plus 12 dp); with END gravity the text sits against the arrow.
        cs.constrainWidth(id, ConstraintSet.MATCH_CONSTRAINT);
        cs.constrainHeight(id, ConstraintSet.WRAP_CONTENT);
        cs.connect(id, ConstraintSet.START, titleTextView.getId(), ConstraintSet.END, DisplayUtil.dpToPx(context, 8));
        cs.connect(id, ConstraintSet.END, disclosureIndicatorImageView.getId(), ConstraintSet.START, DisplayUtil.dpToPx(context, 12));
        cs.connect(id, ConstraintSet.TOP, ConstraintSet.PARENT_ID, ConstraintSet.TOP);
        cs.connect(id, ConstraintSet.BOTTOM, ConstraintSet.PARENT_ID, ConstraintSet.BOTTOM);
    }

    private void applyDisclosureImageConstraints(ConstraintSet cs)
    {
        final Context context = getContext();
        final int id = disclosureIndicatorImageView.getId();

        // The arrow has a fixed size of 8 by 14 dp, pinned to the end and centred vertically.
        cs.constrainWidth(id, DisplayUtil.dpToPx(context, 8));
        cs.constrainHeight(id, DisplayUtil.dpToPx(context, 14));
        cs.connect(id, ConstraintSet.END, ConstraintSet.PARENT_ID, ConstraintSet.END);
        cs.connect(id, ConstraintSet.TOP, ConstraintSet.PARENT_ID, ConstraintSet.TOP);
        cs.connect(id, ConstraintSet.BOTTOM, ConstraintSet.PARENT_ID, ConstraintSet.BOTTOM);
    }

    private static TextView createTitleTextView(@NonNull Context context)
    {
        final TextView titleTextView = new TextView(context);

        // ConstraintSet keys constraints by view id, so each child gets a unique generated id.
        titleTextView.setId(View.generateViewId());
        TextViewCompat.setTextAppearance(titleTextView, R.style.FontBody_Emphasized);
        titleTextView.setTextColor(ContextCompat.getColor(context, R.color.colorTitle));
        titleTextView.setText(R.string.location_title);
        titleTextView.setIncludeFontPadding(false);

        return titleTextView;
    }

    private static ImageView createDisclosureIndicatorImageView(@NonNull Context context)
    {
        final ImageView disclosureIndicatorImageView = new ImageView(context);

        disclosureIndicatorImageView.setId(View.generateViewId());
        disclosureIndicatorImageView.setImageResource(R.drawable.icon_accessory_disclosureindicator);

        return disclosureIndicatorImageView;
    }

    private static TextView createDisclosureIndicatorTextView(@NonNull Context context)
    {
        final TextView textView = new TextView(context);

        textView.setId(View.generateViewId());
        TextViewCompat.setTextAppearance(textView, R.style.FontBody);
        textView.setTextColor(ContextCompat.getColor(context, R.color.colorSubtitle));
        // Long names stay on one line and are cut off at the end instead of wrapping and growing
        // the row.
        textView.setSingleLine();
        textView.setEllipsize(TextUtils.TruncateAt.END);
        textView.setIncludeFontPadding(false);
        textView.setGravity(Gravity.END | Gravity.CENTER_VERTICAL);

        return textView;
    }
}

/*
 * Shows a card holding a title, a message, and a negative and a positive button, each styled from
 * XML attributes or from setters. Construction first inflates the inner layout into the card and
 * binds the four views. It then reads the Nagger attributes and pushes each one through the same
 * public setters callers use afterwards. Last, it reads CardView attributes with local defaults
 * for radius, elevation, corner overlap and compat padding. The appearance and colour setters fall
 * back to fixed styles and colours when given 0 or null, so an unset attribute still yields a
 * styled view.
 */
package com.valdato.snuppsdroid.widget;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.StyleRes;
import androidx.cardview.widget.CardView;
import androidx.core.widget.TextViewCompat;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.valdato.snuppsdroid.R;
import com.valdato.snuppsdroid.util.DisplayUtil;

public class Nagger extends CardView {
    //region Dependencies
    @BindView(R.id.nagger_message)
    TextView naggerMessage;

    @BindView(R.id.nagger_button_negative)
    Button naggerButtonNegative;

    @BindView(R.id.nagger_button_positive)
    Button naggerButtonPositive;

    @BindView(R.id.nagger_title)
    TextView naggerTitle;
    //endregion

    //region Constructors
    public Nagger(@NonNull Context context) {
        // Both shorter constructors chain to the three-argument one, so initView runs exactly once
        // per instance.
        this(context, null);
    }

    public Nagger(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public Nagger(@NonNull Context context,
                  @Nullable AttributeSet attrs,
                  int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context, attrs);
    }
    //endregion

    //region Action Methods
    private void initView(
        Context context,
        @Nullable AttributeSet attrs
    ) {
        // Inflating with this as root attaches layout_nagger's views to the card, which lets the
        // bind below find them within root_view.
        View root_view = inflate(context, R.layout.layout_nagger, this);

        // Any attribute missing from attrs returns the default passed to its getter below.
        TypedArray a =
            context
                .getTheme()
                .obtainStyledAttributes(attrs, R.styleable.Nagger, 0, 0);

        // Binding must happen before any setter below, since every setter dereferences a bound
        // field.
        ButterKnife.bind(this, root_view);

        // getText returns null when the attribute is missing, and setTitle then shows empty text.
        final CharSequence nagger_title =
            a.getText(R.styleable.Nagger_nagger_title);
        final @StyleRes int nagger_title_attr =
            a.getResourceId(
                R.styleable.Nagger_nagger_title_attr,
                0
            );
        final ColorStateList nagger_title_color =
            a.getColorStateList(R.styleable.Nagger_nagger_title_color);
        // A visibility default of 0 equals View.VISIBLE, so the title, the message and each button
        // stay visible unless the XML says otherwise.
        final int nagger_title_visibility =
            a.getInt(R.styleable.Nagger_nagger_title_visibility, 0);
        final CharSequence nagger_message =
            a.getText(R.styleable.Nagger_nagger_message);
        final @StyleRes int nagger_message_attr =
            a.getResourceId(
                R.styleable.Nagger_nagger_message_attr,
                0
            );
        final ColorStateList nagger_message_color =
            a.getColorStateList(R.styleable.Nagger_nagger_message_color);
        final int nagger_message_visibility =
            a.getInt(R.styleable.Nagger_nagger_message_visibility, 0);
        final CharSequence nagger_negative_button_text =
            a.getText(R.styleable.Nagger_nagger_negative_button_text);
        final @StyleRes int nagger_negative_button_attr =
            a.getResourceId(R.styleable.Nagger_nagger_negative_button_attr, 0);
        final ColorStateList nagger_negative_button_color =
            a.getColorStateList(R.styleable.Nagger_nagger_negative_button_color);
        final CharSequence nagger_positive_button_text =
            a.getText(R.styleable.Nagger_nagger_positive_button_text);
        final @StyleRes int nagger_positive_button_attr =
            a.getResourceId(
                R.styleable.Nagger_nagger_positive_button_attr,
                0
            );
        final ColorStateList nagger_positive_button_color =
            a.getColorStateList(R.styleable.Nagger_nagger_positive_button_color);
        final int nagger_positive_button_visibility =
            a.getInt(R.styleable.Nagger_nagger_positive_button_visibility, 0);
        final int nagger_negative_button_visibility =
            a.getInt(R.styleable.Nagger_nagger_negative_button_visibility, 0);
        // Defaults to -1, which setButtonsVisibility treats as unset, leaving the separate
        // per-button values in force.
        final int nagger_buttons_visibility =
            a.getInt(R.styleable.Nagger_nagger_buttons_visibility, -1);

        setTitle(nagger_title);
        // Appearance is applied before colour because a text appearance style can carry its own
        // text colour; setting the explicit colour afterwards lets it win.
        setTitleAppearance(nagger_title_attr);
        setTitleColor(nagger_title_color);
        setTitleVisibility(nagger_title_visibility);


        setText(nagger_message);
        setTextAppearance(nagger_message_attr);
        setTextColor(nagger_message_color);
        setTextVisibility(nagger_message_visibility);

        setNegativeText(nagger_negative_button_text);
        setNegativeAppearance(nagger_negative_button_attr);
        setNegativeTextColor(nagger_negative_button_color);

        setPositiveText(nagger_positive_button_text);
        setPositiveAppearance(nagger_positive_button_attr);
        setPositiveTextColor(nagger_positive_button_color);
        setPositiveButtonVisibility(nagger_positive_button_visibility);
        setNegativeButtonVisibility(nagger_negative_button_visibility);
        // Runs after both per-button calls, so any set value (for example 8 for GONE) overrides
        // both per-button values at once.
        setButtonsVisibility(nagger_buttons_visibility);
        // The array is recycled before a is reused for the CardView attributes, so no read from
        // the first array may follow this line.
        a.recycle();

        a = context.obtainStyledAttributes(attrs, R.styleable.CardView, 0, 0);
        
        // Serves as the default for both the maximum and the current elevation when the XML gives
        // neither.
        final int nagger_elevation = DisplayUtil.dpToPx(getContext(), 8);

        // The corner radius falls back to the screen_padding_half dimension when cardCornerRadius
        // is not set.
        setRadius(
            a.getDimensionPixelSize(
                R.styleable.CardView_cardCornerRadius,
                getResources().getDimensionPixelSize(R.dimen.screen_padding_half)
            )
        );

        setMaxCardElevation(
            a.getDimensionPixelSize(
                R.styleable.CardView_cardMaxElevation,
                nagger_elevation
            )
        );
        setCardElevation(
            a.getDimensionPixelSize(
                R.styleable.CardView_cardElevation,
                nagger_elevation
            )
        );

        // Both booleans default to true when the XML leaves them out; compat padding reserves room
        // around the card for its shadow.
        setPreventCornerOverlap(
            a.getBoolean(
                R.styleable.CardView_cardPreventCornerOverlap,
                true
            )
        );
        setUseCompatPadding(
            a.getBoolean(
                R.styleable.CardView_cardUseCompatPadding,
                true
            )
        );
        a.recycle();

        // The background and content padding are set after the attributes are read, so any
        // cardBackgroundColor or content padding given in XML is replaced here.
        setCardBackgroundColor(
            getResources().getColorStateList(R.color.color_tint_selector)
        );

        int padding_size = getResources().getDimensionPixelSize(
            R.dimen.screen_padding
        );

        setContentPadding(
            padding_size, padding_size,
            padding_size, padding_size
        );
    }
    //endregion

    //region Accessor Methods
    public void setTitleColor(ColorStateList color) {
        // A null colour, as when the attribute is missing, falls back to white in the layout
        // editor preview and to colorTitleSecondary at run time.
        if (color != null) {
            naggerTitle.setTextColor(color);
        } else {
            naggerTitle.setTextColor(
                isInEditMode() ?
                    Color.WHITE :
                    getResources().getColor(R.color.colorTitleSecondary)
            );
        }
    }

    /**
     * A value of 0, the attribute default, means no style was given and selects
     * FontBody_Emphasized. A style applied here after setTextColor can replace that colour.
     */
    public void setTextAppearance(@StyleRes int attr) {
        if (attr == 0) {
            attr = R.style.FontBody_Emphasized;
        }

        setTextAppearance(naggerMessage, attr);
    }

    /**
     * Same fallback as for the message, using FontTitle2_Emphasized for the title.
     */
    public void setTitleAppearance(@StyleRes int attr) {
        if (attr == 0) {
            attr = R.style.FontTitle2_Emphasized;
        }

        setTextAppearance(naggerTitle, attr);
    }

    public void setTextColor(ColorStateList color) {
        if (color != null) {
            naggerMessage.setTextColor(color);
        } else {
            naggerMessage.setTextColor(
                isInEditMode() ?
                    Color.WHITE :
                    getResources().getColor(R.color.colorTitleSecondary)
            );
        }
    }

    public void setNaggerTitleGravity(int gravity) {
        naggerTitle.setGravity(gravity);
    }

    public void setNaggerMessageGravity(int gravity) {
        naggerMessage.setGravity(gravity);
    }

    public void setNegativeText(CharSequence text) {
        naggerButtonNegative.setText(text);
    }

    /**
     * Both button appearance setters fall back to FontBody when given 0.
     */
    public void setNegativeAppearance(@StyleRes int attr) {
        if (attr == 0) {
            attr = R.style.FontBody;
        }

        setTextAppearance(naggerButtonNegative, attr);
    }

    public void setPositiveAppearance(@StyleRes int attr) {
        if (attr == 0) {
            attr = R.style.FontBody;
        }

        setTextAppearance(naggerButtonPositive, attr);
    }

    public void setTextVisibility(int visibility) {
        naggerMessage.setVisibility(visibility);
    }

    public void setPositiveText(CharSequence text) {
        naggerButtonPositive.setText(text);
    }

    public void setTitleVisibility(int visibility) {
        naggerTitle.setVisibility(visibility);
    }

    public void setTitle(CharSequence title) {
        naggerTitle.setText(title);
    }

    public void setText(CharSequence text) {
        naggerMessage.setText(text);
    }

    /**
     * Construction sets no click listeners; callers attach them through these two methods.
     */
    public void setNegativeClickListener(OnClickListener listener) {
        naggerButtonNegative.setOnClickListener(listener);
    }

    public void setPositiveClickListener(OnClickListener listener) {
        naggerButtonPositive.setOnClickListener(listener);
    }

    public void setNegativeTextColor(ColorStateList color) {
        if (color != null) {
            naggerButtonNegative.setTextColor(color);
        } else {
            naggerButtonNegative.setTextColor(
                isInEditMode() ?
                    Color.WHITE :
                    getResources().getColor(R.color.colorTitleSecondary)
            );
        }
    }

    /**
     * Unlike the other colour setters, the positive button falls back to a fixed ARGB literal in
     * the editor preview and to the color_tint_selector resource at run time.
     */
    public void setPositiveTextColor(ColorStateList color) {
        if (color != null) {
            naggerButtonPositive.setTextColor(color);
        } else {
            naggerButtonPositive.setTextColor(
                isInEditMode() ?
                    Color.parseColor("#FFFF6C26") :
                    getResources().getColor(R.color.color_tint_selector)
            );
        }
    }

    public void setPositiveButtonVisibility(int visibility) {
        naggerButtonPositive.setVisibility(visibility);
    }

    public void setNegativeButtonVisibility(int visibility) {
        naggerButtonNegative.setVisibility(visibility);
    }

    public void setButtonsVisibility(int visibility) {
        // Negative values mean unset, so the -1 default from initView changes nothing; any other
        // value goes to both buttons.
        if (visibility < 0) {
            return;
        }

        setPositiveButtonVisibility(visibility);
        setNegativeButtonVisibility(visibility);
    }
    //endregion

    //region Private Methods
    private void setTextAppearance(
        TextView text_view,
        @StyleRes int attr
    ) {
        // TextView.setTextAppearance(int) exists from API 23 on; older versions go through
        // TextViewCompat, which takes the view and the style.
        if (Build.VERSION.SDK_INT >= 23) {
            text_view.setTextAppearance(attr);
        } else {
            TextViewCompat
                .setTextAppearance(text_view, attr);
        }
    }
    //endregion
}

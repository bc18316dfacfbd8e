/*
 * Wraps a labelled text field, a TextInputLayout holding an EditText plus an optional icon, in one
 * view that forwards text, listener, input and error calls to the inner field. Construction
 * inflates a layout chosen from XML attributes, binds the child views, then applies the remaining
 * attributes, including a validator code. setValidator pairs a regular expression, checked on
 * demand by hasValidValue, with an optional character filter that blocks disallowed keystrokes as
 * they are typed. The error area starts disabled; callers drive it through setError and
 * setErrorEnabled.
 */
package com.valdato.snuppsdroid.widget;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.os.Build;
import android.text.Editable;
import android.text.InputFilter;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.TransformationMethod;
import android.util.AttributeSet;
import android.util.Patterns;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.material.textfield.TextInputLayout;
import com.valdato.snuppsdroid.R;

import java.lang.reflect.Field;
import java.util.regex.Pattern;

import org.jetbrains.annotations.NotNull;

public class InputWidget extends FrameLayout
{
    public @interface Validator{}

    /**
     * Codes accepted by setValidator, which init also feeds straight from the integer validator
     * attribute; any other value leaves the previous pattern and filter in place.
     */
    public static final int VALIDATOR_EMPTY = 0;
    public static final int VALIDATOR_USERNAME = 1;
    public static final int VALIDATOR_PASSWORD = 2;
    public static final int VALIDATOR_EMAIL = 3;

    /**
     * Optional binding: a layout without the logo view leaves this null, which init checks before
     * setting an icon resource.
     */
    @BindView(R.id.input_widget_logo)
    @Nullable
    ImageView mIcon;

    @BindView(R.id.input_widget_title)
    TextInputLayout mTitle;

    @BindView(R.id.value)
    EditText mValue;

    /**
     * Last code passed to setValidator; mValidator and mFilter are derived from it there, and a
     * null mValidator makes every value count as valid.
     */
    private @InputWidget.Validator int mValidation = VALIDATOR_EMPTY;
    private Pattern mValidator;
    private InputFilter mFilter;

    public InputWidget(@NonNull Context context)
    {
        super(context);
        init(null);
    }

    public InputWidget(@NonNull Context context,
                       @Nullable AttributeSet attrs)
    {
        super(context, attrs);
        init(attrs);
    }

    public InputWidget(@NonNull Context context,
                       @Nullable AttributeSet attrs,
                       int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(attrs);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public InputWidget(@NonNull Context context,
                       @Nullable AttributeSet attrs,
                       int defStyleAttr,
                       int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init(attrs);
    }

    //<editor-folder desc="View Management">
    public void setValidator(@InputWidget.Validator int validation)
    {
        mValidation = validation;
        switch (mValidation)
        {
            case VALIDATOR_EMPTY:
                mValidator = null;
                mFilter = null;
            break;
            case VALIDATOR_USERNAME:
                // Needs at least one letter anywhere, a letter or digit first, then 2 to 24
                // letters, digits, underscores, hyphens or dots, so 3 to 25 characters in all:
                // "a12" passes, "123" fails for lacking a letter, "_ab" fails on its first
                // character.
                mValidator = Pattern.compile("^(?=.*[A-Za-z])[A-Za-z0-9][A-Za-z0-9_\\-\\.]{2,24}$");
                // The filter admits the same characters as the pattern, so on submit only length,
                // the first character or a missing letter can still fail.
                mFilter = createFilter("abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ0123456789-._");
            break;
            case VALIDATOR_PASSWORD:
                // Because hasValidValue uses matches(), the whole text must be at least six
                // characters, none of them a line terminator.
                mValidator = Pattern.compile(".{6,}$");
                mFilter = null;
                mValue.setTypeface(Typeface.DEFAULT);
            break;
            case VALIDATOR_EMAIL:
                mValidator = Patterns.EMAIL_ADDRESS;
                mFilter = null;
            break;
            default:
            break;
        }

        if (mFilter != null)
        {
            mValue.setFilters(new InputFilter[]{mFilter});
        }
        else
        {
            mValue.setFilters(new InputFilter[]{});
        }
    }

    /**
     * Check if value entered has the format
     * correct for the input validated
     *
     * @return true if no validator is set or the value matches it
     */
    public boolean hasValidValue()
    {
        String value_ = mValue.getText().toString();
        // An empty field passes only when no validator is set; the username, password and email
        // patterns all reject it.
        return mValidator == null || mValidator.matcher(value_).matches();
    }

    public CharSequence getTextValue()
    {
        // Returns the field's live Editable, so later edits show through the returned value rather
        // than a snapshot.
        return mValue.getText();
    }

    public void setError(String error)
    {
        mTitle.setError(error);
    }

    public void setErrorEnabled(boolean enabled)
    {
        mTitle.setErrorEnabled(enabled);
    }

    /**
     * Uses reflection to reach TextInputLayout's private error TextView and that TextView's
     * private current-colour field by name; if either lookup or write throws, the exception is
     * printed and the colour stays unchanged. The field is written directly rather than through
     * setTextColor, so no redraw is requested here.
     */
    public void setErrorTextColor(int color)
    {
        try
        {
            Field errorViewField = TextInputLayout.class.getDeclaredField("mErrorView");
            errorViewField.setAccessible(true);
            final TextView mText = (TextView) errorViewField.get(mTitle);

            Field textColorField = TextView.class.getDeclaredField("mCurTextColor");
            textColorField.setAccessible(true);

            // A null error view is skipped, leaving nothing to recolour.
            if (mText != null)
                textColorField.set(mText, color);
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    public void addTextChangedListener(@NotNull TextWatcher watcher)
    {
        mValue.addTextChangedListener(watcher);
    }

    public void removeTextChangedListener(@NotNull TextWatcher watcher)
    {
        mValue.removeTextChangedListener(watcher);
    }

    @Override
    public void setOnFocusChangeListener(@NotNull OnFocusChangeListener listener)
    {
        mValue.setOnFocusChangeListener(listener);
    }

    public void setOnEditorActionListener(TextView.OnEditorActionListener listener)
    {
        mValue.setOnEditorActionListener(listener);
    }
    //</editor-folder>

    //<editor-folder desc="EditText Proxy">
    public void clearValue()
    {
        // Empties the field and also hides the error area, so a cleared field shows no stale
        // error.
        mValue.setText("");
        setErrorEnabled(false);
    }

    public void setInputType(int inputType)
    {
        mValue.setInputType(inputType);
    }

    public void setSelection(int start, int stop)
    {
        mValue.setSelection(start, stop);
    }

    public void setTransformationMethod(TransformationMethod transformationMethod)
    {
        mValue.setTransformationMethod(transformationMethod);
    }

    public Editable getText()
    {
        return mValue.getText();
    }

    public void setText(String text)
    {
        mValue.setText(text);
    }

    public EditText getEditText()
    {
        return mValue;
    }

    public void setMaxLength(int length)
    {
        // Replaces the whole filter array, so a username character filter from setValidator is
        // dropped; calling setValidator afterwards drops this length limit in turn.
        mValue.setFilters(new InputFilter[]{new InputFilter.LengthFilter(length)});
    }

    public void setUseSingleLine(boolean singleLine)
    {
        mValue.setSingleLine(singleLine);
    }

    /**
     * Creates a filter that drops every typed character
     * not contained in the given set of allowed characters,
     * keeping the spans of spanned input.
     */
    InputFilter createFilter(final String passed)
    {
        return new InputFilter()
        {
            @Override
            public CharSequence filter(CharSequence source,
                                       int start,
                                       int end,
                                       Spanned dest,
                                       int dstart,
                                       int dend)
            {
                // Sized to the incoming range, the most it can hold when every character passes.
                StringBuilder filtered = new StringBuilder(end - start);
                boolean keepOriginal = true;

                char sourceChar_;
                for (int i = start; i < end; i++)
                {
                    sourceChar_ = source.charAt(i);
                    if (isCharAllowed(sourceChar_))
                        filtered.append(sourceChar_);
                    else
                        keepOriginal = false;
                }

                // Returning null tells the EditText to accept the source unchanged; otherwise the
                // filtered text replaces it, so pasting "ab!c" into a username field inserts
                // "abc".
                if (keepOriginal)
                {
                    return null;
                }
                else
                {
                    if (source instanceof Spanned)
                    {
                        SpannableString sp = new SpannableString(filtered);
                        // Copies the spans found in the source between start and start plus the
                        // kept length onto the result, placed from offset 0.
                        TextUtils.copySpansFrom((Spanned) source, start, start + filtered.length(), null, sp, 0);
                        return sp;
                    }
                    else
                    {
                        return filtered;
                    }
                }
            }

            private boolean isCharAllowed(char c)
            {
                // Membership is tested by searching the allowed string for the one-character
                // string.
                return passed.contains(String.valueOf(c));
            }
        };
    }
    //</editor-folder>

    private void init(@Nullable AttributeSet attrs)
    {
        // Reads attributes in two passes: the first only picks a custom layout, which must be
        // known before inflating, and the second applies settings to child views, which exist only
        // after inflate and bind.
        TypedArray attributes = null;

        boolean isIconSet = false,
                loadedCustomTitleLayout = false;

        // Default layout, replaced when the layout attribute is present.
        int layoutTitleId = R.layout.login_input_widget;

        if (attrs != null)
        {
            attributes = getContext().obtainStyledAttributes(attrs, R.styleable.LoginInputField);

            final int customAttrsCount = attributes.getIndexCount();
            int customAttr_;
            for (int i = 0; i < customAttrsCount; i++)
            {
                customAttr_ = attributes.getIndex(i);
                // custom layout
                if (customAttr_ == R.styleable.LoginInputField_android_layout)
                {
                    layoutTitleId = attributes.getResourceId(customAttr_, layoutTitleId);
                    loadedCustomTitleLayout = true;
                }
            }
        }

        // Inflates the layout as children of this frame, so the bound views are found inside this
        // widget.
        inflate(getContext(), layoutTitleId, this);

        // Fills mIcon, mTitle and mValue through InputWidget_ViewBinding; every later step in init
        // relies on them.
        ButterKnife.bind(this);

        // Turns off the TextInputLayout's password toggle, leaving masking to setInputType and
        // setTransformationMethod.
        mTitle.setPasswordVisibilityToggleEnabled(false);

        if (attributes != null)
        {
            final int customAttrsCount = attributes.getIndexCount();

            int customAttr_;
            for (int i = 0; i < customAttrsCount; i++)
            {
                customAttr_ = attributes.getIndex(i);

                switch (customAttr_)
                {
                    case R.styleable.LoginInputField_android_icon:
                        if (mIcon != null)
                        {
                            mIcon.setImageResource(attributes.getResourceId(customAttr_, 0));
                            isIconSet = true;
                        }
                        break;
                    case R.styleable.LoginInputField_android_gravity:
                        mValue.setGravity(attributes.getInt(customAttr_, 0));
                        break;
                    case R.styleable.LoginInputField_android_hint:
                        mValue.setHint(attributes.getString(customAttr_));
                        break;
                    case R.styleable.LoginInputField_android_inputType:
                        mValue.setInputType(attributes.getInt(customAttr_, 0));
                        break;
                    case R.styleable.LoginInputField_android_imeOptions:
                        mValue.setImeOptions(attributes.getInt(customAttr_, 0));
                        break;
                    case R.styleable.LoginInputField_validator:
                        // The integer goes straight to setValidator, so layouts must use one of
                        // the VALIDATOR codes.
                        setValidator(attributes.getInt(customAttr_, 0));
                        break;
                    default:
                        break;
                }
            }

            // Recycled only after the second pass, since both passes read the same array.
            attributes.recycle();
        }

        // Hides the logo only when the default layout is used and no icon attribute was applied; a
        // custom layout keeps its logo as that layout defines it.
        if (!isIconSet && !loadedCustomTitleLayout)
        {
            mIcon.setVisibility(GONE);
        }

        // The widget starts with its error area switched off.
        setErrorEnabled(false);
    }
}

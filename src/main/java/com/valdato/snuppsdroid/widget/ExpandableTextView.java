/*
 * Text view that shows a shortened copy of its text, with an optional styled ellipsis, and can
 * switch to the full text. Every outside setText call lands in the override, which stores the full
 * text and buffer type and renders again. Rendering picks the trimmed or the full version from the
 * isTrimmed flag. The trim length and the ellipsis come from XML attributes. Tapping the ellipsis
 * toggles the text only when expandable is set.
 */
package com.valdato.snuppsdroid.widget;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.annotation.StyleRes;
import androidx.appcompat.widget.AppCompatTextView;

import com.valdato.snuppsdroid.R;

public class ExpandableTextView extends AppCompatTextView {

    private int trimLength;
    private String ellipsis;
    @StyleRes
    private int ellipsisStyleRes;
    private ColorStateList colorStateList;

    private CharSequence fullText;
    private CharSequence trimmedText;

    private BufferType bufferType;
    private boolean isTrimmed = true;
    private boolean expandable = false;

    public ExpandableTextView(Context context) {
        super(context);
        commonInit(context, null);
    }

    public ExpandableTextView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        commonInit(context, attrs);
    }

    public ExpandableTextView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        commonInit(context, attrs);
    }

    private void commonInit(Context context, AttributeSet attrs) {
        TypedArray typedArray = context.getTheme().obtainStyledAttributes(attrs, R.styleable.ExpandableTextView, 0, 0);
        // Defaults to 300 characters when the attribute is absent.
        trimLength = typedArray.getInt(R.styleable.ExpandableTextView_trimLength, 300);

        ellipsis = typedArray.getString(R.styleable.ExpandableTextView_ellipsis);
        ellipsisStyleRes = typedArray.getResourceId(R.styleable.ExpandableTextView_ellipsisStyle, 0);

        typedArray.recycle();

        if(ellipsis != null){
            // A leading space separates the ellipsis from the trimmed text.
            ellipsis = " " + ellipsis;
        }

        // The superclass constructor may already have stored text through the override before
        // these attributes were read. Rendering again applies the real trim length and ellipsis to
        // that text.
        setText();
    }

    @Override
    public void setText(CharSequence text, BufferType type) {
        // Keeps the untrimmed text so that toggling can restore it later.
        fullText = text;
        bufferType = type;

        setText();
    }

    public boolean getIsTrimmed(){
        return isTrimmed;
    }

    public void setTrimmed(boolean trimmed){
        // Changes only the flag; the shown text updates at the next render, unlike setExpanded and
        // toggleText.
        isTrimmed = trimmed;
    }

    public boolean isExpandable() {
        return expandable;
    }

    public void setExpandable(boolean expandable) {
        this.expandable = expandable;
    }

    public void toggleText(){
        isTrimmed = !isTrimmed;
        setText();
    }

    public void setExpanded(boolean expanded){
        isTrimmed = !expanded;
        setText();
    }

    private void setText(){
        // Calls the superclass directly, because going through the override would overwrite
        // fullText with the trimmed copy.
        super.setText(getDisplayText(), bufferType);
    }

    private CharSequence getDisplayText(){
        if(getIsTrimmed()){
            return getTrimmedText();
        }

        return fullText;
    }

    private CharSequence getTrimmedText(){
        // Text at or under the limit is returned unchanged, for example 250 characters with
        // trimLength 300. Null text is also returned as it is.
        if (fullText != null && fullText.length() > trimLength) {
            // With trimLength -1, any non-null text passes the length check, so the whole text is
            // shown with the ellipsis appended.
            if(trimLength == - 1){
                return new SpannableStringBuilder(fullText)
                        .append(getStyledEllipsis());
            }else{
                // Copies trimLength characters. With trimLength 300, 300 characters are kept
                // before the ellipsis.
                return new SpannableStringBuilder(fullText, 0, trimLength)
                        .append(getStyledEllipsis());
            }
        } else {
            return fullText;
        }
    }

    private CharSequence getStyledEllipsis(){
        if(ellipsis == null){
            // Without an ellipsis attribute, nothing is appended after the trimmed text.
            return "";
        }

        SpannableStringBuilder builder = new SpannableStringBuilder();
        builder.append(ellipsis);
        // The span covers the whole ellipsis, including the leading space, so the entire appended
        // part is clickable and recolored.
        builder.setSpan(new EllipsisSpan(), 0, ellipsis.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);

        return builder;
    }

    public void setStyledEllipsis(CharSequence styledEllipsis){
        // Stores only the characters, without the leading space that commonInit adds. The change
        // shows at the next render.
        this.ellipsis = styledEllipsis.toString();
    }

    class EllipsisSpan extends ClickableSpan {
        private EllipsisSpan() {}

        @Override
        public void updateDrawState(TextPaint ds) {
            // Does not call the superclass, so the link underline is not applied; only the color
            // is set.
            ds.setColor(getResources().getColor(R.color.color_tint_selector));
        }

        @Override
        public void onClick(View widget) {
            // Taps on the ellipsis do nothing unless expandable has been set to true.
            if(isExpandable()){
                toggleText();
            }
        }
    }
}

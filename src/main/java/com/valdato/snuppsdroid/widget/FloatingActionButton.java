/*
 * Provides a text button with an optional tinted leading icon, an optional smaller subtitle line,
 * and animated show and hide. The title and subtitle are kept in their own fields, and each change
 * rebuilds the displayed text, adding the subtitle as a styled second line. Show and hide share
 * `animateState`, which marks a running animation so that repeated calls during it are ignored.
 * Each call cancels the other's animator before starting its own. Icon tint and bounds are applied
 * through `requestLayoutChange`: first at attach or size change, then after each icon or tint
 * setter. Every drawable state refresh plays the touch animation.
 */
package com.valdato.snuppsdroid.widget;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.TextAppearanceSpan;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.IntDef;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.StringRes;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.content.ContextCompat;
import androidx.core.view.ViewCompat;
import androidx.core.widget.TextViewCompat;

import com.valdato.function.Consumer;
import com.valdato.snuppsdroid.R;
import com.valdato.snuppsdroid.ui.TouchAnimation;
import com.valdato.snuppsdroid.ui.animation.AnimationUtil;
import com.valdato.snuppsdroid.util.StringUtil;

public class FloatingActionButton extends AppCompatTextView {

    /**
     * Disables the button animation {@link #show(Consumer)}, {@link #hide(Consumer)}
     */
    public static final int ANIMATION_STYLE_NONE = 0;

    /**
     * Enables the default button animation {@link #show(Consumer)}, {@link #hide(Consumer)}
     */
    public static final int ANIMATION_STYLE_DEFAULT = 1;

    /**
     * Enables the slide button animation {@link #show(Consumer)}, {@link #hide(Consumer)}
     */
    public static final int ANIMATION_STYLE_SLIDE = 2;

    /**
     * `animateState` values. A state other than NONE lasts only while an animated show or hide
     * runs, and the animation listeners reset it to NONE.
     */
    private static final int ANIM_STATE_NONE = 0;
    private static final int ANIM_STATE_HIDING = 1;
    private static final int ANIM_STATE_SHOWING = 2;

    /**
     * Length in milliseconds of every show and hide animation.
     */
    private static final int SHOW_HIDE_ANIM_DURATION = 200;

    /**
     * Placed between the title and the subtitle in the displayed text.
     */
    public static final String NEW_LINE = System.getProperty( "line.separator" );

    /**
     * False until `requestLayoutChange` first runs. While false, the attach and size callbacks
     * apply the icon.
     */
    private boolean isCreated;
    /**
     * The plain title, kept apart from the displayed text, which may also hold the subtitle.
     * `getText` returns this value, not the spanned text.
     */
    private CharSequence text;
    private CharSequence subtitle;
    private TouchAnimation touchAnimation;
    private int animateState = ANIM_STATE_NONE;

    private Drawable icon;
    private int iconTintColor;
    private int iconSpacing;

    public FloatingActionButton( Context context, AttributeSet attrs, int defStyleAttr ) {
        super( context, attrs, defStyleAttr );
        obtainAttributes( context, attrs );
    }

    public FloatingActionButton( Context context ) {
        this( context, null, 0 );
    }

    public FloatingActionButton( Context context, AttributeSet attrs ) {
        this( context, attrs, 0 );
    }

    public Drawable getIcon() {
        return icon;
    }

    public void setIcon( Drawable icon ) {
        this.icon = icon;
        requestLayoutChange();
    }

    public int getIconTintColor() {
        return iconTintColor;
    }

    public void setIconTintColor( int iconTintColor ) {
        this.iconTintColor = iconTintColor;
        requestLayoutChange();
    }

    public int getIconSpacing() {
        return iconSpacing;
    }

    public void setIconSpacing( int iconSpacing ) {
        this.iconSpacing = iconSpacing;
    }

    public void setSubtitleText( @StringRes int textId ) {
        setSubtitleText( getResources().getString( textId ) );
    }

    public void setSubtitleText( CharSequence text ) {
        // The display is rebuilt before the subtitle is stored, because the helper compares
        // against the old subtitle to skip unchanged updates.
        setText( getText(), text, null );
        subtitle = text;
    }

    public CharSequence getSubtitle() {
        return subtitle;
    }

    public TouchAnimation getTouchAnimation() {
        // Created on first use, so a custom animation set through `setTouchAnimation` before then
        // means the default is never built.
        if ( touchAnimation == null ) {
            touchAnimation = AnimationUtil.createButtonTouchAnimation();
        }
        return touchAnimation;
    }

    public void setTouchAnimation( TouchAnimation animation ) {
        touchAnimation = animation;
    }

    @Override
    public void refreshDrawableState() {
        super.refreshDrawableState();
        // Runs on every drawable state change, such as press and release.
        AnimationUtil.animateTouchEvent( this, getTouchAnimation() );
    }

    @Override
    public CharSequence getText() {
        return text;
    }

    @Override
    public void setText( CharSequence text, @Nullable BufferType type ) {
        if ( text == null ) {
            // Null becomes an empty title, so the spannable path can take its length.
            text = "";
        }
        setText( text, subtitle, type );
        // Stored only after the helper, which compares against the previous title.
        this.text = text;
    }

    public void hide() {
        hide( null );
    }

    public void hide( @Nullable Consumer onAnimationEnd ) {
        hide( ANIMATION_STYLE_DEFAULT, onAnimationEnd );
    }

    public void hide( @AnimationStyle int animationStyle ) {
        hide( animationStyle, null );
    }

    public void hide( @AnimationStyle int animationStyle, @Nullable Consumer onAnimationEnd ) {
        // When already hidden or hiding, it returns without calling `onAnimationEnd`.
        if ( isOrWillBeHidden() ) {
            return;
        }

        // Cancelling first fires the end listener of a running show, which resets `animateState`
        // to NONE. Setting HIDING only afterwards keeps that reset from overwriting it.
        animate().cancel();
        if ( shouldAnimateVisibilityChange( animationStyle ) ) {
            animateState = ANIM_STATE_HIDING;
            if ( animationStyle == ANIMATION_STYLE_SLIDE ) {
                hideWithSlideAnimationStyle( onAnimationEnd );
            }
            else {
                hideWithDefaultAnimationStyle( onAnimationEnd );
            }
        }
        else {
            // `INVISIBLE` keeps the button's layout space.
            setVisibility( View.INVISIBLE );
            if ( onAnimationEnd != null ) {
                onAnimationEnd.accept();
            }
        }
    }

    public void show() {
        show( null );
    }

    public void show( @Nullable Consumer onAnimationEnd ) {
        show( ANIMATION_STYLE_DEFAULT, onAnimationEnd );
    }

    public void show( @AnimationStyle int animationStyle ) {
        show( animationStyle, null );
    }

    public void show( @AnimationStyle int animationStyle, @Nullable Consumer onAnimationEnd ) {
        // When already shown or showing, it returns without calling `onAnimationEnd`.
        if ( isOrWillBeShown() ) {
            return;
        }
        // Same ordering as in hide: cancelling a running hide resets `animateState` before SHOWING
        // is set, and its cancelled flag keeps it from making the view invisible.
        animate().cancel();
        if ( shouldAnimateVisibilityChange( animationStyle ) ) {
            animateState = ANIM_STATE_SHOWING;
            if ( animationStyle == ANIMATION_STYLE_SLIDE ) {
                showWithSlideAnimationStyle( onAnimationEnd );
            }
            else {
                showWithDefaultAnimationStyle( onAnimationEnd );
            }
        }
        else {
            setVisibility( View.VISIBLE );
            // Resets values that an earlier default-style hide may have left at zero, and the
            // offset a slide-style hide may have left.
            setAlpha( 1f );
            setScaleY( 1f );
            setScaleX( 1f );
            setTranslationY( 0f );
            if ( onAnimationEnd != null ) {
                onAnimationEnd.accept();
            }
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Applies the icon only the first time, unless a setter has already done so.
        if ( !isCreated ) {
            requestLayoutChange();
        }
    }

    @Override
    protected void onSizeChanged( int w, int h, int oldw, int oldh ) {
        super.onSizeChanged( w, h, oldw, oldh );
        if ( !isCreated ) {
            requestLayoutChange();
        }
    }

    private void hideWithSlideAnimationStyle( @Nullable Consumer onAnimationEnd ) {
        // Moves the view 200 px below its layout position, since `translationY` is in pixels.
        animate().translationY( 200f )
                .setDuration( SHOW_HIDE_ANIM_DURATION )
                .setInterpolator( AnimationUtil.FAST_OUT_LINEAR_IN_INTERPOLATOR )
                .setListener( createHideAnimatorListener( onAnimationEnd ) );
    }

    private void hideWithDefaultAnimationStyle( @Nullable Consumer onAnimationEnd ) {
        animate().scaleX( 0 )
                .scaleY( 0 )
                .alpha( 0 )
                .setDuration( SHOW_HIDE_ANIM_DURATION )
                .setInterpolator( AnimationUtil.FAST_OUT_LINEAR_IN_INTERPOLATOR )
                .setListener( createHideAnimatorListener( onAnimationEnd ) );
    }

    @NonNull
    private AnimatorListenerAdapter createHideAnimatorListener( @Nullable Consumer onAnimationEnd ) {
        return new AnimatorListenerAdapter() {
            private boolean cancelled;

            @Override
            public void onAnimationStart( Animator animation ) {
                // Reset when each run starts, so the flag reflects only this run.
                cancelled = false;
            }

            @Override
            public void onAnimationCancel( Animator animation ) {
                cancelled = true;
            }

            @Override
            public void onAnimationEnd( Animator animation ) {
                // Cleared even on cancel, so a later show or hide is not ignored.
                animateState = ANIM_STATE_NONE;
                // A cancelled hide leaves the view visible and skips the callback.
                if ( !cancelled ) {
                    setVisibility( View.INVISIBLE );
                    if ( onAnimationEnd != null ) {
                        onAnimationEnd.accept();
                    }
                }
            }
        };
    }

    private void showWithSlideAnimationStyle( @Nullable Consumer onAnimationEnd ) {
        // Starts from 200 px down only when hidden. A view still visible, for example after a
        // cut-short hide, slides back from its current offset. Scale and alpha are also animated
        // to 1 in case a default-style hide had shrunk it.
        if ( getVisibility() != View.VISIBLE ) {
            setTranslationY( 200f );
        }

        animate().translationY( 0 )
                .scaleX( 1 )
                .scaleY( 1 )
                .alpha( 1 )
                .setDuration( SHOW_HIDE_ANIM_DURATION )
                .setInterpolator( AnimationUtil.LINEAR_OUT_SLOW_IN_INTERPOLATOR )
                .setListener( createShowAnimatorListener( onAnimationEnd ) );
    }

    private void showWithDefaultAnimationStyle( @Nullable Consumer onAnimationEnd ) {
        // Starts from zero size and alpha only when hidden. A visible view grows back from
        // whatever a cancelled hide left.
        if ( getVisibility() != View.VISIBLE ) {
            setAlpha( 0f );
            setScaleY( 0f );
            setScaleX( 0f );
        }

        // `translationY` is also reset, in case a slide-style hide left an offset.
        animate().scaleX( 1 )
                .scaleY( 1 )
                .alpha( 1 )
                .translationY( 0 )
                .setDuration( SHOW_HIDE_ANIM_DURATION )
                .setInterpolator( AnimationUtil.LINEAR_OUT_SLOW_IN_INTERPOLATOR )
                .setListener( createShowAnimatorListener( onAnimationEnd ) );
    }

    @NonNull
    private AnimatorListenerAdapter createShowAnimatorListener( @Nullable Consumer onAnimationEnd ) {
        return new AnimatorListenerAdapter() {

            @Override
            public void onAnimationStart( Animator animation ) {
                // Made visible only when the animation starts. Until then, `isOrWillBeShown`
                // relies on SHOWING.
                setVisibility( View.VISIBLE );
            }

            @Override
            public void onAnimationEnd( Animator animation ) {
                animateState = ANIM_STATE_NONE;
                if ( onAnimationEnd != null ) {
                    onAnimationEnd.accept();
                }
            }
        };
    }

    private boolean shouldAnimateVisibilityChange( @AnimationStyle int animationStyle ) {
        // When the style is NONE, the view is not laid out yet, or it is shown in the layout
        // editor, callers switch visibility at once and still run the callback.
        return animationStyle != ANIMATION_STYLE_NONE
                && ViewCompat.isLaidOut( this )
                && !isInEditMode();
    }

    /**
     * VISIBLE and HIDING gives true; VISIBLE otherwise gives false. Not VISIBLE gives true unless
     * a show is running, since a show sets VISIBLE only when its animation starts.
     */
    private boolean isOrWillBeHidden() {
        if ( getVisibility() == View.VISIBLE ) {
            return animateState == ANIM_STATE_HIDING;
        }
        else {
            return animateState != ANIM_STATE_SHOWING;
        }
    }

    /**
     * The mirror case: not VISIBLE counts as shown only while a show runs, and VISIBLE counts as
     * shown unless a hide runs.
     */
    private boolean isOrWillBeShown() {
        if ( getVisibility() != View.VISIBLE ) {
            return animateState == ANIM_STATE_SHOWING;
        }
        else {
            return animateState != ANIM_STATE_HIDING;
        }
    }

    private void setText( @NonNull CharSequence text, @Nullable CharSequence subtitle, @Nullable BufferType type ) {
        // An unchanged title and subtitle skip the update. This works only because callers store
        // the new values after calling this helper.
        if ( StringUtil.equals( text, this.text ) && StringUtil.equals( subtitle, this.subtitle ) ) {
            return;
        }

        // With a null or blank subtitle, only the title is shown, and a null buffer type becomes
        // `NORMAL`.
        if ( StringUtil.isNullOrWhitespace( subtitle ) ) {
            super.setText( text, type == null ? BufferType.NORMAL : type );
            return;
        }

        final TextAppearanceSpan subtitleSpan = new TextAppearanceSpan( getContext(), R.style.FontFootnote_Emphasized_Translucent8 );
        final SpannableStringBuilder spannable = new SpannableStringBuilder( text );
        spannable.append( NEW_LINE );
        spannable.append( subtitle );
        // The +1 skips a one-character separator. For example, "Add" and "2 items" give "Add\n2
        // items", and the span covers 4 to 11, the subtitle alone.
        spannable.setSpan( subtitleSpan, text.length() + 1, spannable.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE );
        super.setText( spannable, BufferType.SPANNABLE );
    }

    private void obtainAttributes( @NonNull Context context, AttributeSet attrs ) {
        // load attributes
        final TypedArray a = context.getTheme().obtainStyledAttributes( attrs, R.styleable.FloatingActionButton, 0, 0 );

        icon = a.getDrawable( R.styleable.FloatingActionButton_android_icon );
        // Icon tint and text color both default to `colorTitleSecondary` when the attribute is
        // absent.
        iconTintColor = a.getColor( R.styleable.FloatingActionButton_iconTint, ContextCompat.getColor( context, R.color.colorTitleSecondary ) );
        iconSpacing = a.getDimensionPixelSize( R.styleable.FloatingActionButton_iconSpacing, 0 );
        TextViewCompat.setTextAppearance( this, a.getResourceId( R.styleable.FloatingActionButton_android_textAppearance, R.style.FontBody_Emphasized ) );
        setTextColor( a.getColor( R.styleable.FloatingActionButton_android_textColor, ContextCompat.getColor( context, R.color.colorTitleSecondary ) ) );
        setAllCaps( a.getBoolean( R.styleable.FloatingActionButton_android_textAllCaps, false ) );
        setSubtitleText( a.getString( R.styleable.FloatingActionButton_subtitle ) );
        setClickable( a.getBoolean( R.styleable.FloatingActionButton_android_clickable, true ) );
        setFocusable( a.getBoolean( R.styleable.FloatingActionButton_android_focusable, true ) );

        a.recycle();
    }

    private void requestLayoutChange() {
        // Marking created first means later attach and size callbacks no longer reapply the icon;
        // setters call this method directly.
        isCreated = true;
        requestIconTintChange();
        requestIconChange();
    }

    private void requestIconTintChange() {
        if ( icon != null ) {
            // `mutate` keeps the color filter on this drawable instead of sharing it with other
            // drawables from the same resource. `SRC_IN` paints the tint only where the icon is
            // opaque.
            icon.mutate().setColorFilter( iconTintColor, PorterDuff.Mode.SRC_IN );
        }
    }

    private void requestIconChange() {
        if ( icon == null ) {
            return;
        }

        // `setCompoundDrawables` uses the drawable's own bounds, so they are set here to its
        // intrinsic size.
        icon.setBounds( 0, 0, icon.getIntrinsicWidth(), icon.getIntrinsicHeight() );
        setCompoundDrawablePadding( iconSpacing );
        // Only the start (left) slot holds the icon, separated from the text by `iconSpacing`.
        setCompoundDrawables( icon, null, null, null );
    }

    /**
     * Limits the animation style parameters to the three public constants.
     */
    @IntDef( { ANIMATION_STYLE_NONE, ANIMATION_STYLE_DEFAULT, ANIMATION_STYLE_SLIDE } )
    public @interface AnimationStyle {
    }
}

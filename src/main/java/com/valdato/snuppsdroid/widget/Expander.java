/*
 * Builds a tappable card header that opens and closes a separate content view. The constructor
 * inflates a title, a chevron and a spinner into the card, binds them, and reads colors, title
 * style, starting state and both title texts from XML attributes. A click (when managing state) or
 * a `setExpanded` call records the new state, swaps the chevron, hides the spinner, and resizes
 * the container view, animated or at once. It then refreshes the drawable state. That refresh adds
 * a custom expanded state, which picks colors from the color state lists and picks the title text.
 * The container is held weakly and is resized only by later `setExpanded` calls.
 */
package com.valdato.snuppsdroid.widget;

import android.animation.Animator;
import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.PorterDuff;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.ColorRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.StringRes;
import androidx.annotation.StyleRes;
import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;
import androidx.core.widget.TextViewCompat;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.valdato.snuppsdroid.R;
import com.valdato.snuppsdroid.ui.animation.AnimationUtil;
import com.valdato.snuppsdroid.util.DisplayUtil;

import java.lang.ref.WeakReference;

public class Expander extends CardView {

    /**
     * Length in milliseconds passed to both the expand and the collapse animation.
     */
    private static final int ANIMATION_DURATION = 400;

    /**
     * A weak reference, so the card does not keep the content view alive. Once that view is
     * collected, `getContainerView` returns null and expanding only changes the header.
     */
    private WeakReference<View> containerView;

    @BindView( R.id.title_expander )
    TextView titleTextView;

    @BindView( R.id.chevron_view )
    ImageView chevronView;

    @BindView( R.id.progress_spinner )
    ProgressBar spinnerView;

    /**
     * Gives both the title color and the chevron tint for each drawable state. It must be set
     * before the first drawable state refresh, because `drawableStateChanged` reads it without a
     * null check.
     */
    private ColorStateList textColor;
    private boolean isExpanded;
    private CharSequence collapsedText;
    private CharSequence expandedText;

    /**
     * When true, a click toggles the state itself. When false, `performClick` only runs the normal
     * click handling and the caller must call `setExpanded`.
     */
    private boolean manageViewStateChange = true;

    public Expander( @NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr ) {
        super( context, attrs, defStyleAttr );
        init( context, attrs );
    }

    public Expander( @NonNull Context context ) {
        this( context, null );
    }

    public Expander( @NonNull Context context, @Nullable AttributeSet attrs ) {
        this( context, attrs, 0 );
    }

    @Override
    public int[] onCreateDrawableState( int extraSpace ) {
        // One extra slot is reserved for the single entry that `mergeDrawableStates` adds below.
        final int[] drawableState = super.onCreateDrawableState( extraSpace + 1 );
        // One entry fills the reserved slot either way. Only the positive id makes
        // `{state_expanded}` specs match; otherwise `{-state_expanded}` specs match.
        final int[] expandedSet = isExpanded() ? new int[]{ R.attr.state_expanded } : new int[]{ -R.attr.state_expanded };
        mergeDrawableStates( drawableState, expandedSet );
        return drawableState;
    }

    public void setBackgroundColor( @Nullable ColorStateList backgroundTintList ) {
        setCardBackgroundColor( backgroundTintList );
    }

    public void setTextColor( @Nullable ColorStateList textTintList ) {
        textColor = textTintList;
    }

    public void toggle() {
        setExpanded( !isExpanded );
    }

    public void setLoading( boolean isLoading ) {
        setShowSpinner( isLoading );
    }

    public void setCollapsedText( @StringRes int textResourceId ) {
        setCollapsedText( getResources().getText( textResourceId ) );
    }

    public CharSequence getCollapsedText() {
        return collapsedText;
    }

    public void setCollapsedText( CharSequence collapsedText ) {
        // The title text is only applied in `drawableStateChanged`, so this refresh is what puts
        // the new text on screen.
        this.collapsedText = collapsedText;
        refreshDrawableState();
    }

    public CharSequence getExpandedText() {
        return expandedText;
    }

    public void setExpandedText( CharSequence expandedText ) {
        this.expandedText = expandedText;
        refreshDrawableState();
    }

    public void setExpandedText( @StringRes int textResourceId ) {
        // `getString` drops any styling in the resource, unlike `setCollapsedText(int)`, which
        // uses `getText`.
        setExpandedText( getResources().getString( textResourceId ) );
    }

    public boolean isExpanded() {
        return isExpanded;
    }

    public void setExpanded( boolean isExpanded ) {
        setExpanded( isExpanded, true );
    }

    public void setExpanded( boolean isExpanded, boolean animate ) {
        this.isExpanded = isExpanded;
        chevronView.setImageResource( isExpanded ? R.drawable.icon_accessory_chevronup : R.drawable.icon_accessory_chevrondown );
        updateContainerState( isExpanded, animate );
        // Any change of expanded state ends the loading display and brings the chevron back.
        setShowSpinner( false );
        refreshDrawableState();
    }

    @Nullable
    public View getContainerView() {
        return containerView == null ? null : containerView.get();
    }

    public void setContainerView( @Nullable View view ) {
        // Even a null view is wrapped, and `getContainerView` then returns null. Setting a
        // container does not apply the current state to it; only the next `setExpanded` sizes it.
        containerView = new WeakReference<>( view );
    }

    public boolean isManagingViewStateChange() {
        return manageViewStateChange;
    }

    public void setManageViewStateChange( boolean manageViewStateChange ) {
        this.manageViewStateChange = manageViewStateChange;
    }

    @Override
    public boolean performClick() {
        if ( isManagingViewStateChange() ) {
            // Toggling happens before `super.performClick`, so click listeners already see the new
            // state.
            setExpanded( !isExpanded() );
        }
        return super.performClick();
    }

    @Override
    protected void drawableStateChanged() {
        super.drawableStateChanged();
        // Falls back to 0 (transparent) when no state spec in `textColor` matches.
        final int color = textColor.getColorForState( getDrawableState(), 0 );
        titleTextView.setTextColor( color );
        chevronView.setColorFilter( color, PorterDuff.Mode.SRC_ATOP );
        // The title text is chosen here from the state field, so text follows every drawable state
        // refresh.
        titleTextView.setText( isExpanded ? expandedText : collapsedText );
    }

    private void updateContainerState( boolean isExpanded, boolean animate ) {
        final View containerView = getContainerView();
        if ( containerView == null ) {
            return;
        }
        if ( animate ) {
            // The card stays disabled until `onAnimationEnd` re-enables it, so taps during the 400
            // ms animation cannot start a conflicting toggle.
            setEnabled( false );
            if ( isExpanded ) {
                AnimationUtil.expand( containerView, ANIMATION_DURATION, this::onAnimationEnd );
            }
            else {
                AnimationUtil.collapse( containerView, ANIMATION_DURATION, this::onAnimationEnd );
            }
        }
        else {
            if ( isExpanded ) {
                // Requires the container to already have layout params, that is, to sit in a
                // parent; otherwise `getLayoutParams` returns null.
                containerView.getLayoutParams().height = ViewGroup.LayoutParams.WRAP_CONTENT;
                containerView.requestLayout();
                containerView.setVisibility( VISIBLE );
            }
            else {
                // Without animation, the view is hidden at once with a 1 px height and `GONE`;
                // expanding resets it to `WRAP_CONTENT`.
                containerView.getLayoutParams().height = 1;
                containerView.requestLayout();
                containerView.setVisibility( GONE );
            }
        }
    }

    private void onAnimationEnd( Animator animation ) {
        setEnabled( true );
    }

    private void setTitleAppearance( @StyleRes int textAppearanceId ) {
        TextViewCompat.setTextAppearance( titleTextView, textAppearanceId );
    }

    private void setShowSpinner( boolean showSpinner ) {
        if ( showSpinner ) {
            chevronView.setVisibility( GONE );
            spinnerView.setVisibility( VISIBLE );
        }
        else {
            chevronView.setVisibility( VISIBLE );
            spinnerView.setVisibility( GONE );
        }
    }

    private void init( Context context, AttributeSet attrs ) {
        // Inflating with the card as root attaches the layout to it and returns the card, so the
        // bound views are found among its children. They must be bound before any setter below
        // touches the chevron or the title.
        ButterKnife.bind( this, LayoutInflater.from( context ).inflate( R.layout.expander_layout, this ) );

        final TypedArray a = getContext().obtainStyledAttributes( attrs, R.styleable.Expander );
        setBackgroundColor( getBackgroundColors( a ) );
        // Text colors are set before `setExpanded`, whose drawable state refresh reads them.
        setTextColor( getTextColors( a ) );
        setTitleAppearance( a.getResourceId( R.styleable.Expander_expanderTitleAppearance, R.style.FontSubhead ) );
        // No container is set during construction, so the animate flag of this call has no effect
        // yet.
        setExpanded( a.getBoolean( R.styleable.Expander_expanderExpanded, false ) );
        setCollapsedText( a.getText( R.styleable.Expander_expanderCollapsedText ) );
        setExpandedText( a.getText( R.styleable.Expander_expanderExpandedText ) );
        a.recycle();

        setClickable( true );
        setFocusable( true );
        setCardElevation( 0 );
        setRadius( DisplayUtil.dpToPx( context, 10 ) );
        // Shows the chevron and hides the spinner as the starting look.
        setLoading( false );

        int horizontalPadding = DisplayUtil.dpToPx( context, 12 );
        setContentPadding( horizontalPadding, 0, horizontalPadding, 0 );

        TypedValue outValue = new TypedValue();
        // Resolves the theme's selectable background so taps show the theme's touch feedback as
        // the card foreground.
        getContext().getTheme().resolveAttribute( android.R.attr.selectableItemBackground, outValue, true );
        setForeground( ContextCompat.getDrawable( context, outValue.resourceId ) );
    }

    @NonNull
    private ColorStateList createColorStates( @ColorRes int expandedColor, @ColorRes int collapsedColor ) {
        final Resources resources = getResources();
        final int[][] states = new int[ 2 ][ 1 ];
        final int[] colors = new int[ 2 ];
        // The expanded spec comes first. A `ColorStateList` returns the color of the first spec
        // that matches.
        states[ 0 ] = new int[]{ R.attr.state_expanded };
        states[ 1 ] = new int[]{ -R.attr.state_expanded };
        colors[ 0 ] = resources.getColor( expandedColor );
        colors[ 1 ] = resources.getColor( collapsedColor );
        return new ColorStateList( states, colors );
    }

    private ColorStateList getBackgroundColors( @NonNull TypedArray a ) {
        ColorStateList backgroundColors = a.getColorStateList( R.styleable.Expander_expanderBackground );
        // With no XML value, the background is `colorAction` when expanded and
        // `colorActionTranslucentCell` when collapsed.
        return backgroundColors == null ? createColorStates( R.color.colorAction, R.color.colorActionTranslucentCell ) : backgroundColors;
    }

    private ColorStateList getTextColors( @NonNull TypedArray a ) {
        ColorStateList textColors = a.getColorStateList( R.styleable.Expander_expanderTextColor );
        // With no XML value, the text is `colorTitleSecondary` when expanded and `colorAction`
        // when collapsed.
        return textColors == null ? createColorStates( R.color.colorTitleSecondary, R.color.colorAction ) : textColors;
    }
}

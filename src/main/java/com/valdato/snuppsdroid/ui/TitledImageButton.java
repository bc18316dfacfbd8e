/*
 * A clickable ConstraintLayout that shows a single-line title, an icon and an optional subtitle,
 * built in code and styled from the TitledImageButton XML attributes in commonInit. Each child
 * gets a generated id so that requestLayoutChange can rebuild a ConstraintSet for it. The
 * HORIZONTAL orientation places the icon beside the title, with the subtitle under the title. Any
 * other orientation stacks the icon above the title and hides the subtitle. commonInit creates the
 * icon view every time, but a missing drawable leaves it out of the layout. Background and icon
 * tints are color state lists, resolved against the current drawable state and reapplied on every
 * refreshDrawableState.
 */
package com.valdato.snuppsdroid.ui;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.ColorRes;
import androidx.annotation.DrawableRes;
import androidx.annotation.IntDef;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.StringRes;
import androidx.annotation.StyleRes;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.ConstraintSet;
import androidx.core.content.ContextCompat;

import com.valdato.snuppsdroid.R;
import com.valdato.snuppsdroid.ui.animation.AnimationUtil;
import com.valdato.snuppsdroid.util.DisplayUtil;
import com.valdato.snuppsdroid.util.StringUtil;

public class TitledImageButton extends ConstraintLayout {

	// Fields
	TextView titleView;
	/**
	 * Created by setIconView or setIconTint. It counts in the layout only while hasIconView holds:
	 * visible and with a drawable.
	 */
	@Nullable ImageView iconView;
	/**
	 * Created only when subtitle text is set. Until then, setSubtitleTextColor and
	 * setSubtitleTextAppearance do nothing, so set the text first.
	 */
	@Nullable TextView subtitleTextView;
	private boolean hasClickAnimation;
	private ColorStateList backgroundTint;
	private ColorStateList iconTint;
	private View.OnTouchListener onTouchListener;
	private TouchAnimation touchAnimation;
	/**
	 * A bit set of CONTENT_ALIGNMENT_* flags. The layout code here reads only START, TEXT_CENTER
	 * and ICON_TOP, and only in the horizontal layout.
	 */
	private int contentAlignment;
	/**
	 * Used as a pixel margin between the icon's end and the title's start in the horizontal
	 * layout.
	 */
	private int iconTitleSpace;
    private int subtitleTopMargin;
	/**
	 * Starts at -1, which is neither HORIZONTAL nor VERTICAL, so rebuilds made during commonInit
	 * take the vertical branch until the attribute is assigned.
	 */
	private int orientation = -1;

	public static final int HORIZONTAL = 0;
	public static final int VERTICAL = 1;
	
	/**
	 * Constructor
	 *
	 * @param context the context that will hold the layout
	 */
	public TitledImageButton(Context context) {
		this(context, null);
	}
	
	/**
	 * Constructor
	 *
	 * @param context the context that will hold the layout
	 * @param attrs the XML attributes
	 */
	public TitledImageButton(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}
	
	/**
	 * Constructor
	 *
	 * @param context the context that will hold the layout
	 * @param attrs the XML attributes
	 * @param defStyleAttr the style to be used by default
	 */
	public TitledImageButton(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		// Attributes are looked up with defStyleRes 0, so defStyleAttr reaches only the
		// superclass.
		commonInit(context, attrs, 0);
	}

	/**
	 * Constructor
	 *
	 * @param context the context that will hold the layout
	 * @param attrs the XML attributes
	 * @param defStyleAttr the style to be used by default
	 * @param defStyleRes the style resource to be used by default
	 */
	@TargetApi(Build.VERSION_CODES.LOLLIPOP)
	public TitledImageButton(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
		super(context, attrs, defStyleAttr);
		// defStyleRes feeds only the attribute lookup in commonInit; the superclass gets the
		// three-argument form.
		commonInit(context, attrs, defStyleRes);
	}

	// Public Properties

	public boolean hasClickAnimation() {
		return hasClickAnimation;
	}

	public void setHasClickAnimation(boolean hasClickAnimation) {
		this.hasClickAnimation = hasClickAnimation;
	}

	public int getSubtitleTopMargin() {
		return subtitleTopMargin;
	}

	public void setSubtitleTopMargin(int subtitleTopMargin) {
		// Only stored. The new margin reaches the subtitle constraint at the next
		// requestLayoutChange, for example after setContentAlignment.
		this.subtitleTopMargin = subtitleTopMargin;
	}

	public void setTitle( @StringRes int resourceId ) {
		this.titleView.setText( resourceId );
	}

	public void setTitle( CharSequence title ) {
		this.titleView.setText( title );
	}
	
	public void setText( CharSequence title ) {
		setTitle( title );
	}

	public String getTitle() {
		return this.titleView.getText().toString();
	}

	public void setTitle( String title ) {
		this.titleView.setText( title );
	}

	public void setTitleEllipsize( @Nullable TextUtils.TruncateAt ellipsize ) {
		// A null value is ignored rather than clearing the truncation.
		if ( ellipsize != null ) {
			this.titleView.setEllipsize( ellipsize );
			this.refreshDrawableState();
		}
	}
	
	public void setIconVisibility( int visibility ) {
		if ( this.iconView != null )
			this.iconView.setVisibility( visibility );
	}

	public void setIconView( @DrawableRes int iconResource ) {
		if ( this.iconView == null )
			this.createIconView( this.getContext() );

		// Constraints are not rebuilt here; hasIconView is evaluated again at the next
		// requestLayoutChange.
		this.iconView.setImageResource( iconResource );
	}
	
	public void setTitleView( TextView titleView ) {
		this.titleView = titleView;
	}
	
	public void setTitleColor( ColorStateList color ) {
		// Null is ignored, which matters because commonInit passes getColorStateList, and that may
		// be null.
		if ( color != null )
			this.titleView.setTextColor( color );
	}

	public void setTitleColor( @ColorRes int colorResourceId ) {
        // The disabled state uses colorButtonTitleDisabled, while background and icon tints use
        // colorButtonDisabled.
        ColorStateList colors = TitledImageButton.createColorStateList( this.getContext(), colorResourceId, R.color.colorButtonTitleDisabled );
		this.titleView.setTextColor( colors );
	}

    public ColorStateList getBackgroundTint() {
        return this.backgroundTint;
    }

	public void setBackgroundTint( @ColorRes int colorResourceId ) {
		this.setBackgroundTint( TitledImageButton.createColorStateList( this.getContext(), colorResourceId ) );
	}

	public void setBackgroundTint( ColorStateList backgroundTint ) {
		this.backgroundTint = backgroundTint;
		this.applyBackgroundTint();
	}

	public void setIconTint( ColorStateList iconTint ) {
		this.iconTint = iconTint;
		// Creates the icon view if needed so the tint has a target. With a null list,
		// applyIconTint returns early and any earlier color filter stays.
		if ( this.iconView == null )
			this.createIconView(this.getContext());

		this.applyIconTint();
	}

	public void setIconTint( @ColorRes int colorResourceId ) {
		this.setIconTint( TitledImageButton.createColorStateList( this.getContext(), colorResourceId ) );
	}

	public void setBackgroundColor( ColorStateList backgroundColor ) {
		// Resolves the list once against the current drawable state, falling back to
		// colorTintTranslucent, and sets that single color. Later state changes don't resolve it
		// again.
		if ( backgroundColor != null )
			this.setBackgroundColor( backgroundColor.getColorForState( this.getDrawableState(), ContextCompat.getColor( this.getContext(), R.color.colorTintTranslucent) ) );
	}

	public float getIconTitleSpace() {
		return iconTitleSpace;
	}

	public void setIconTitleSpace( int iconTitleSpace ) {
		this.iconTitleSpace = iconTitleSpace;
		this.requestLayoutChange();
	}

	public int getTitleGravity() {
		return this.titleView.getGravity();
	}

	public void setTitleGravity( int titleGravity ) {
		// Only Gravity.CENTER maps to TEXT_CENTER; every other value maps to START. The title
		// view's own gravity is untouched, so getTitleGravity does not reflect this call.
		this.setContentAlignment( titleGravity == Gravity.CENTER ? CONTENT_ALIGNMENT_TEXT_CENTER : CONTENT_ALIGNMENT_START );
	}

	@Override
	public void setEnabled( boolean enabled ) {
		// Children are updated before super.setEnabled. Its drawable-state refresh then runs
		// refreshDrawableState here and re-resolves the tints for the new state.
		this.titleView.setEnabled( enabled );
		if ( this.iconView != null )
			this.iconView.setEnabled( enabled );

		if ( this.subtitleTextView != null )
			this.subtitleTextView.setEnabled( enabled );
		super.setEnabled( enabled );
	}

	public void setSubtitleText( @StringRes int subtitle ) {
		// Resource id 0 becomes null text, but the subtitle view is still created.
		this.setSubtitleText( subtitle != 0 ? this.getResources().getString( subtitle ) : null );
	}

	public void setSubtitleText( String subtitle ) {
		if ( this.subtitleTextView == null )
			this.createSubtitleView();

		this.subtitleTextView.setText( subtitle );
	}

	public void setSubtitleTextColor( ColorStateList supportColorStateList ) {
		if ( supportColorStateList == null || this.subtitleTextView == null )
			return;

		this.subtitleTextView.setTextColor( supportColorStateList );
	}

	public void setSubtitleTextColor( @ColorRes int colorId ) {
		if ( this.subtitleTextView == null )
			return;

		// Applies one fixed color with no disabled variant, unlike the ColorStateList overload.
		this.subtitleTextView.setTextColor( ContextCompat.getColor( this.getContext(), colorId ) );
	}

	public int getOrientation() {
		return orientation;
	}

	public void setOrientation( int orientation ) {
		// The same value returns early and skips the layout rebuild.
		if ( this.orientation == orientation )
			return;

		this.orientation = orientation;
		this.requestLayoutChange();
	}

	public void setSubtitleTextAppearance( @StyleRes int resId ) {
		if ( this.subtitleTextView == null )
			return;

		if ( Build.VERSION.SDK_INT >= Build.VERSION_CODES.M )
			this.subtitleTextView.setTextAppearance( resId );
		else
			//noinspection deprecation
			this.subtitleTextView.setTextAppearance( this.getContext(), resId );
	}

	@Override
	public void setBackgroundResource( int backgroundResource ) {
		super.setBackgroundResource( backgroundResource );
		// The new drawable has not been tinted yet, so the stored tint is applied again. Resource
		// 0 leaves no background, and the tint step returns early.
		this.applyBackgroundTint();
	}

	public int getContentAlignment() {
		return contentAlignment;
	}

	public void setContentAlignment( @ContentAlignment int contentAlignment ) {
		this.contentAlignment = contentAlignment;
		this.requestLayoutChange();
	}

	@Override
	public void refreshDrawableState() {
		// After the framework updates the drawable state, the view and touchAnimation go to
		// AnimationUtil and both tints are re-picked, since getColorForState chooses them by
		// state.
		super.refreshDrawableState();
		AnimationUtil.animateTouchEvent( this, this.touchAnimation );
		this.applyTint();
	}

	@Override
	public void setMaxWidth( int maxWidth ) {
		super.setMaxWidth( maxWidth );
		// Rebuilding lets the no-icon horizontal layout recompute the title's max width from the
		// new value.
		this.requestLayoutChange();
	}

		public TouchAnimation getTouchAnimation() {
		return touchAnimation;
	}

	public void setTouchAnimation( TouchAnimation touchAnimation ) {
		this.touchAnimation = touchAnimation;
	}

	public void setTitleAppearance( @StyleRes int resId ) {
		if ( Build.VERSION.SDK_INT >= Build.VERSION_CODES.M )
			this.titleView.setTextAppearance( resId );
		else
			//noinspection deprecation
			this.titleView.setTextAppearance( this.getContext(), resId );
	}

	public void setTitleMaxWidth( int titleMaxWidth ) {
		// The argument is in dp and converted here, while setIconTitleSpace takes pixels.
		this.titleView.setMaxWidth( DisplayUtil.dpToPx( this.getContext(), titleMaxWidth ) );
		this.refreshDrawableState();
	}

	// Private Methods

	protected void commonInit(Context context, AttributeSet attrs, int defStyleRes) {
		//Create the title view
		this.initializeView( context );

		// The title view already exists at this point, and it must, because the setters below
		// write to titleView without a null check. The lookup has no default style attribute;
		// values come from the XML set, defStyleRes and the theme.
		TypedArray a = context.getTheme().obtainStyledAttributes( attrs, R.styleable.TitledImageButton,
				0, defStyleRes );

		//Set the icon
		this.setIconView( a.getResourceId( R.styleable.TitledImageButton_android_icon, 0 ) );

		//Set the title
		this.setTitle( a.getText( R.styleable.TitledImageButton_android_text ) );

		//Set the text appearance
		this.setTitleAppearance( a.getResourceId( R.styleable.TitledImageButton_android_textAppearance, 0 ) );

		//Set the text color
		this.setTitleColor( a.getColorStateList( R.styleable.TitledImageButton_android_textColor ) );
		
		//Tint the icon
		this.setIconTint( a.getColorStateList( R.styleable.TitledImageButton_buttonIconTint ) );
		
		//Background color
		this.setBackgroundResource( a.getResourceId( R.styleable.TitledImageButton_android_background, 0 ) );
		// The background resource goes first, then the tint, so the tint lands on that drawable. A
		// later buttonBackground gets the stored tint again through setBackgroundResource.
		this.setBackgroundTint( a.getColorStateList( R.styleable.TitledImageButton_android_backgroundTint ) );

		//Set the enabled status
		this.setEnabled( a.getBoolean( R.styleable.TitledImageButton_android_enabled, true ) );

		// The default margin is 3dp converted to pixels; a value from the attribute is already in
		// pixels.
		this.setSubtitleTopMargin( a.getDimensionPixelSize( R.styleable.TitledImageButton_buttonSubtitleTopMargin, DisplayUtil.dpToPx( context, 3 ) ) );
		this.setTitleGravity( a.getInt( R.styleable.TitledImageButton_buttonTitleGravity, Gravity.START ) );
		// With the default CONTENT_ALIGNMENT_START, the horizontal layout packs icon and title at
		// the start edge.
		this.setContentAlignment( a.getInt( R.styleable.TitledImageButton_contentAlignment, CONTENT_ALIGNMENT_START ) );
		this.setIconTitleSpace( a.getDimensionPixelSize( R.styleable.TitledImageButton_iconTitleSpace, 0 ) );
		this.setHasClickAnimation( a.getBoolean( R.styleable.TitledImageButton_hasClickAnimation, false ) );
        // Assigned directly, not through setOrientation, so no rebuild happens here; the
        // requestLayoutChange at the end applies it.
        this.orientation = a.getInt( R.styleable.TitledImageButton_android_orientation, HORIZONTAL );

		int padding = a.getDimensionPixelSize( R.styleable.TitledImageButton_android_padding, 0 );

		// Only a positive android:padding sets all four sides. An explicit 0 falls through to the
		// per-side attributes, the same as an absent one.
		if ( padding > 0 ) {
			this.setPadding(padding, padding, padding, padding);
		} else {
			int topPadding = a.getDimensionPixelSize( R.styleable.TitledImageButton_android_paddingTop, 0 );
			int bottomPadding = a.getDimensionPixelSize( R.styleable.TitledImageButton_android_paddingBottom, 0 );

            int startPadding;
            int endPadding;
            // paddingStart falls back to paddingLeft and paddingEnd to paddingRight. In RTL,
            // paddingStart and paddingEnd swap sides, but the fallbacks stay fixed.
            if ( this.getLayoutDirection() == View.LAYOUT_DIRECTION_LTR ) {
                // Example in LTR: with no paddingStart and a paddingLeft of 8dp, the left padding
                // is 8dp in pixels.
                startPadding =
                        a.getDimensionPixelSize(R.styleable.TitledImageButton_android_paddingStart, a.getDimensionPixelSize(R.styleable.TitledImageButton_android_paddingLeft, 0) );
                endPadding =
                        a.getDimensionPixelSize(R.styleable.TitledImageButton_android_paddingEnd, a.getDimensionPixelSize(R.styleable.TitledImageButton_android_paddingRight, 0) );
            } else {
                startPadding =
                        a.getDimensionPixelSize(R.styleable.TitledImageButton_android_paddingEnd, a.getDimensionPixelSize(R.styleable.TitledImageButton_android_paddingLeft, 0) );
                endPadding =
                        a.getDimensionPixelSize(R.styleable.TitledImageButton_android_paddingStart, a.getDimensionPixelSize(R.styleable.TitledImageButton_android_paddingRight, 0) );
            }

			// setPadding takes left then right, so startPadding goes to the left edge and
			// endPadding to the right in both directions.
			this.setPadding(startPadding, topPadding, endPadding, bottomPadding);
		}

		// getResourceId returns 0 when the attribute is absent; the check below treats 0 as unset.
		int backgroundResource = a.getResourceId( R.styleable.TitledImageButton_buttonBackground, 0 );
		// Applied after the first background, so buttonBackground wins over android:background when
		// both are set.
		if ( backgroundResource > 0 )
			this.setBackgroundResource( backgroundResource );

		String subtitle = a.getString( R.styleable.TitledImageButton_buttonSubtitle );
		int subtitleTextAppearance = a.getResourceId( R.styleable.TitledImageButton_buttonSubtitleTextAppearance, 0 );
		//Set the text of the subtitle
		if ( !StringUtil.isNullOrWhitespace( subtitle ) )
		{
			// A blank or absent subtitle creates no subtitle view, and then the appearance and
			// color attributes have no target.
			this.setSubtitleText( subtitle );
			this.setSubtitleTextAppearance( subtitleTextAppearance );
		}
		
		//Set the text color of the subtitle
		this.setSubtitleTextColor( a.getColorStateList( R.styleable.TitledImageButton_buttonSubtitleTextColor ) );

		//Recycle
		a.recycle();
		
		//Make sure the button shows it is clickable
		this.setClickable( true );
		this.setFocusable( true );
		// The final rebuild uses the real orientation, with the icon drawable and subtitle already
		// in place.
		this.requestLayoutChange();
	}

	protected final void requestLayoutChange() {
		// Any value other than HORIZONTAL, including -1, gets the vertical layout.
		ConstraintSet constraints = this.orientation == HORIZONTAL ?
			this.getHorizontalLayoutConstraints() :
			this.getVerticalLayoutConstraints();

		// A new set is built on each call, so constraints for the title, icon and subtitle are
		// worked out from the current fields.
		constraints.applyTo( this );
	}

	/**
	 * Helper method to create a ColorStateList from a color resource
	 * @param context the context to process the color
	 * @param colorResourceId the color resource Id
	 * @return a color state list for the enabled and disabled states of a button
	 */
	@SuppressWarnings("SameParameterValue")
	private static ColorStateList createColorStateList( @NonNull Context context, @ColorRes int colorResourceId ) {
		return createColorStateList( context, colorResourceId, R.color.colorButtonDisabled );
	}

    private static ColorStateList createColorStateList( @NonNull Context context, @ColorRes int colorResourceId, @ColorRes int disabledColorResourceId ) {
        // The disabled spec must come first: ColorStateList takes the first spec the state
        // matches, and an empty spec matches every state. With state {enabled}, the first spec
        // fails and the second gives colorResourceId. With no enabled flag, the first spec matches
        // and gives the disabled color.
        int[][] states = new int[][] {
                new int[] { -android.R.attr.state_enabled}, // disabled
                new int[] { } // enabled
        };

        int[] colors = new int[] {
                ContextCompat.getColor( context, disabledColorResourceId ),
                ContextCompat.getColor( context, colorResourceId )
        };

        return new ColorStateList( states, colors );
    }

	/**
	 * Applies the recommended tinting if a Background tint is provided
	 */
	private void applyBackgroundTint() {
		Drawable background = this.getBackground();

		if ( background == null || this.backgroundTint == null )
			return;

		// Above LOLLIPOP, the framework tints per state from the list. On LOLLIPOP and below, a
		// color filter holds the color for the current state, falling back to colorTint, and
		// refreshDrawableState renews it.
		if ( Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP ) {
			super.setBackgroundTintList( this.backgroundTint );
		} else {
			background.setColorFilter( this.backgroundTint.getColorForState( this.getDrawableState(), ContextCompat.getColor( this.getContext(), R.color.colorTint ) ), PorterDuff.Mode.SRC_IN );
		}
	}

	private void applyTint() {
		this.applyBackgroundTint();
		this.applyIconTint();
	}

	private void applyIconTint() {
		if ( this.iconTint == null || this.iconView == null )
			return;

		// The color for the current state, or colorTint when nothing matches. SRC_IN fills the
		// icon's shape with that color and keeps its alpha.
		int currentIconTint = this.iconTint.getColorForState( this.getDrawableState(), ContextCompat.getColor( this.getContext(), R.color.colorTint ) );
		this.iconView.setColorFilter( currentIconTint, PorterDuff.Mode.SRC_IN );
	}

	private void createSubtitleView() {
		// Repeated calls are no-ops once the subtitle view exists.
		if ( this.subtitleTextView != null )
			return;

		this.subtitleTextView = new TextView( this.getContext() );
		this.subtitleTextView.setId( View.generateViewId() );
		this.subtitleTextView.setClickable( false );
		this.subtitleTextView.setFocusable( false );
		// Copies the button's pressed and enabled states. Since it is neither clickable nor
		// focusable, touches and focus stay with the button.
		this.subtitleTextView.setDuplicateParentStateEnabled( true );
		this.subtitleTextView.setEllipsize( TextUtils.TruncateAt.END );
		// Up to three lines, ellipsized at the end, while the title stays on one line.
		this.subtitleTextView.setMaxLines( 3 );

		this.addView( this.subtitleTextView );
		this.requestLayoutChange();
	}

	private ConstraintSet getVerticalLayoutConstraints() {
		ConstraintSet constraintSet = new ConstraintSet();

		final int titleId = this.titleView.getId();
		constraintSet.constrainWidth( titleId, ConstraintSet.WRAP_CONTENT );
		constraintSet.constrainHeight( titleId, ConstraintSet.WRAP_CONTENT );
		constraintSet.connect( titleId, ConstraintSet.START, ConstraintSet.PARENT_ID, ConstraintSet.START );
		// Start and end both tie to the parent, so at the default bias the title centers
		// horizontally.
		constraintSet.connect( titleId, ConstraintSet.END, ConstraintSet.PARENT_ID, ConstraintSet.END );

		if ( this.hasIconView() ) {
			final int iconId = this.iconView.getId();

			constraintSet.constrainWidth( iconId, ConstraintSet.WRAP_CONTENT );
			constraintSet.constrainHeight( iconId, ConstraintSet.WRAP_CONTENT );
			constraintSet.connect( iconId, ConstraintSet.TOP, ConstraintSet.PARENT_ID, ConstraintSet.TOP );
			constraintSet.connect( iconId, ConstraintSet.START, ConstraintSet.PARENT_ID, ConstraintSet.START );
			constraintSet.connect( iconId, ConstraintSet.END, ConstraintSet.PARENT_ID, ConstraintSet.END );

			// With an icon, the title hangs below it; neither branch gives the title a bottom
			// constraint.
			constraintSet.connect( titleId, ConstraintSet.TOP, iconId, ConstraintSet.BOTTOM );
		} else {
			constraintSet.connect( titleId, ConstraintSet.TOP, ConstraintSet.PARENT_ID, ConstraintSet.TOP );
		}

		// The vertical layout shows no subtitle; the horizontal branch makes it visible again.
		if ( this.subtitleTextView != null )
			this.subtitleTextView.setVisibility( GONE );

		return constraintSet;
	}

	private boolean hasIconView() {
		return this.iconView != null && this.iconView.getVisibility() == View.VISIBLE && this.iconView.getDrawable() != null;
	}

	private ConstraintSet getHorizontalLayoutConstraints() {
		ConstraintSet constraintSet = new ConstraintSet();

        final int titleId = this.titleView.getId();

		constraintSet.constrainHeight( titleId, ConstraintSet.WRAP_CONTENT );
		constraintSet.constrainWidth( titleId, ConstraintSet.WRAP_CONTENT );

		if ( this.subtitleTextView != null ) {
			this.subtitleTextView.setVisibility( VISIBLE );
			final int subtitleId = this.subtitleTextView.getId();

			// The subtitle runs from the title's start to the parent's end, so it lines up under
			// the title text.
			constraintSet.constrainWidth( subtitleId, ConstraintSet.MATCH_CONSTRAINT );
			constraintSet.constrainHeight( subtitleId, ConstraintSet.WRAP_CONTENT );
			constraintSet.connect( subtitleId, ConstraintSet.TOP, titleId, ConstraintSet.BOTTOM, this.getSubtitleTopMargin() );
			constraintSet.connect( subtitleId, ConstraintSet.START, titleId, ConstraintSet.START );
			constraintSet.connect( subtitleId, ConstraintSet.END, ConstraintSet.PARENT_ID, ConstraintSet.END );
			constraintSet.connect( subtitleId, ConstraintSet.BOTTOM, ConstraintSet.PARENT_ID, ConstraintSet.BOTTOM );
			// Title top to parent, title bottom to subtitle top, and subtitle bottom to parent
			// form a vertical chain headed by the title. The spread style shares the free height
			// around them.
			constraintSet.connect( titleId, ConstraintSet.BOTTOM, subtitleId, ConstraintSet.TOP );
			constraintSet.setVerticalChainStyle( titleId, ConstraintSet.CHAIN_SPREAD );
		}

		if ( this.hasIconView() ) {
			final int iconId = this.iconView.getId();

			constraintSet.constrainWidth( iconId, ConstraintSet.WRAP_CONTENT );
			constraintSet.constrainHeight( iconId, ConstraintSet.WRAP_CONTENT );
			constraintSet.connect( iconId, ConstraintSet.TOP, ConstraintSet.PARENT_ID, ConstraintSet.TOP );
			constraintSet.connect( iconId, ConstraintSet.START, ConstraintSet.PARENT_ID, ConstraintSet.START );
			// Without TEXT_CENTER, the icon and title form a packed horizontal chain. With it, the
			// icon stays at the start and the title centers between the icon and the parent's end.
			if ( (this.contentAlignment & CONTENT_ALIGNMENT_TEXT_CENTER) != CONTENT_ALIGNMENT_TEXT_CENTER ) {
				constraintSet.setHorizontalChainStyle( iconId, ConstraintSet.CHAIN_PACKED );
				constraintSet.connect( iconId, ConstraintSet.END, titleId, ConstraintSet.START );
			}
			
			// Without ICON_TOP, the icon is tied to both top and bottom and centers vertically;
			// with ICON_TOP it stays at the top.
			if ( (this.contentAlignment & CONTENT_ALIGNMENT_ICON_TOP) != CONTENT_ALIGNMENT_ICON_TOP )
				constraintSet.connect( iconId, ConstraintSet.BOTTOM, ConstraintSet.PARENT_ID, ConstraintSet.BOTTOM );
			
			constraintSet.connect( titleId, ConstraintSet.TOP, ConstraintSet.PARENT_ID, ConstraintSet.TOP );
			// Without a subtitle, the title's bottom goes to the parent; otherwise the chain above
			// supplies it.
			if ( this.subtitleTextView == null )
				constraintSet.connect( titleId, ConstraintSet.BOTTOM, ConstraintSet.PARENT_ID, ConstraintSet.BOTTOM );

			constraintSet.connect( titleId, ConstraintSet.START, iconId, ConstraintSet.END, this.iconTitleSpace );
			constraintSet.connect( titleId, ConstraintSet.END, ConstraintSet.PARENT_ID, ConstraintSet.END );

			// With START, bias 0 pushes the chain to the start edge. Example, 33 (START |
			// ICON_TOP): packed chain, icon at the top, group at the start. For 2 (CENTER) the
			// chain keeps the default bias and centers as a group.
			if ( (this.contentAlignment & CONTENT_ALIGNMENT_START) != CONTENT_ALIGNMENT_START )
				constraintSet.connect( titleId, ConstraintSet.END, ConstraintSet.PARENT_ID, ConstraintSet.END );
			else
				constraintSet.setHorizontalBias( iconId, 0.0f );
		} else {
			constraintSet.connect( titleId, ConstraintSet.TOP, ConstraintSet.PARENT_ID, ConstraintSet.TOP );
			constraintSet.connect( titleId, ConstraintSet.START, ConstraintSet.PARENT_ID, ConstraintSet.START );
			constraintSet.connect( titleId, ConstraintSet.END, ConstraintSet.PARENT_ID, ConstraintSet.END );

			// The title may be no wider than the button's max width minus its horizontal padding,
			// so a long title ellipsizes inside the padding.
			this.titleView.setMaxWidth( this.getMaxWidth() - this.getPaddingStart() - this.getPaddingEnd() );

			if ( this.subtitleTextView == null )
				constraintSet.connect( titleId, ConstraintSet.BOTTOM, ConstraintSet.PARENT_ID, ConstraintSet.BOTTOM );
		}

		return constraintSet;
	}
	
	private void initializeView(Context context) {
		// The touch animation exists before any refreshDrawableState that follows construction.
		this.touchAnimation = AnimationUtil.createButtonTouchAnimation();
		this.titleView = new TextView( context );
		// Generated ids let a ConstraintSet address the children created in code.
		this.titleView.setId( View.generateViewId() );
		this.titleView.setClickable( false );
		this.titleView.setFocusable( false );
		this.titleView.setDuplicateParentStateEnabled( true );
		this.titleView.setEllipsize( TextUtils.TruncateAt.END );
		this.titleView.setSingleLine( true );

		this.addView( this.titleView );
	}

	private void createIconView( Context context ) {
		this.iconView = new ImageView( context );
		// Generated ids let a ConstraintSet address the children created in code, just as for the
		// title.
		this.iconView.setId( View.generateViewId() );
		this.iconView.setClickable( false );
		this.iconView.setFocusable( false );
		// Shares the button's drawable state, so pressed and enabled states reach the icon's tint
		// lookups.
		this.iconView.setDuplicateParentStateEnabled( true );

		this.addView( this.iconView );
		// The rebuild runs before a drawable is set, so hasIconView is still false at this moment.
		this.requestLayoutChange();
	}
	
	@Override
	public boolean isInEditMode() {
		// Returns true in every case, at runtime as well as in a layout preview.
		return true;
	}

	/**
	 * Bit flags that can be combined with |, for example START | ICON_TOP = 33.
	 */
	public static final int CONTENT_ALIGNMENT_START = 1;
	public static final int CONTENT_ALIGNMENT_CENTER = 2;
	public static final int CONTENT_ALIGNMENT_TEXT_CENTER = 4;
	public static final int CONTENT_ALIGNMENT_TEXT_TOP = 8;
	public static final int CONTENT_ALIGNMENT_BOTTOM = 16;
	public static final int CONTENT_ALIGNMENT_ICON_TOP = 32;

	/**
	 * flag = true lets lint accept OR-ed combinations of these values.
	 */
	@IntDef( flag = true, value = {
        TitledImageButton.CONTENT_ALIGNMENT_START,
		TitledImageButton.CONTENT_ALIGNMENT_CENTER,
		TitledImageButton.CONTENT_ALIGNMENT_TEXT_CENTER,
		TitledImageButton.CONTENT_ALIGNMENT_TEXT_TOP,
		TitledImageButton.CONTENT_ALIGNMENT_BOTTOM,
		TitledImageButton.CONTENT_ALIGNMENT_ICON_TOP
	} )
	public @interface ContentAlignment { }
}

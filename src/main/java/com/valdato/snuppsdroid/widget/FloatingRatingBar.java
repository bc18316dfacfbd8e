/*
 * Draws a rating bar as a fixed-size picture. After the stock `RatingBar` drawing, it paints a
 * background drawable at the top-left and then one star per `getNumStars` on top. A star is filled
 * for each whole point of the rating and empty otherwise. Every position comes from fixed dp
 * values converted with the system display density, not from the view's size.
 */
package com.valdato.snuppsdroid.widget;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.widget.RatingBar;

import com.valdato.snuppsdroid.R;

public class FloatingRatingBar extends RatingBar {

    private Drawable floatingRatingBackground;
    private Drawable starFilled;
    private Drawable starEmpty;
    private DisplayMetrics displayMetrics;

    public FloatingRatingBar( Context context, AttributeSet attrs, int defStyle ) {
        super( context, attrs, defStyle );
        commonInit( context );
    }

    public FloatingRatingBar( Context context, AttributeSet attrs, int defStyle, int styleRes ) {
        super( context, attrs, defStyle, styleRes );
        commonInit( context );
    }

    public FloatingRatingBar( Context context, AttributeSet attrs ) {
        super( context, attrs );
        commonInit( context );
    }

    public FloatingRatingBar( Context context ) {
        super( context );
        commonInit( context );
    }

    @Override
    protected synchronized void onDraw( Canvas canvas ) {

        super.onDraw( canvas );
        final int floatingRatingStarCount = getNumStars();
        final float rating = getRating();

        // Star geometry in pixels
        int floatingRatingStarTop = dpToPixel( 8 );
        // At densityDpi 320 (scale 2), top is 16, left 26, size 48, right 74, bottom 64 and margin
        // 18 px.
        int floatingRatingStarLeft = dpToPixel( 13 );
        int floatingRatingStarSize = dpToPixel( 24 );
        int floatingRatingStarRight = dpToPixel( 13 ) + floatingRatingStarSize;
        int floatingRatingStarBottom = dpToPixel( 8 ) + floatingRatingStarSize;

        // The margin is the gap between neighbouring stars.
        int floatingRatingStarMargin = dpToPixel( 9 );

        // Left edge of the second star
        int floatingRatingPosition = floatingRatingStarRight + floatingRatingStarMargin;

        // Loop through rating stars
        drawFloatingRatingBar( canvas );
        for ( int floatingRatingStarNbr = 0; floatingRatingStarNbr < floatingRatingStarCount; floatingRatingStarNbr++ ) {

            Drawable floatingRatingStar;

            // Determines if rating star is filled or not
            if ( floatingRatingStarNbr <= (int) rating - 1 ) {
                floatingRatingStar = starFilled;
            }
            else {
                floatingRatingStar = starEmpty;
            }

            // Draws rating stars
            if ( floatingRatingStarNbr == 0 ) {
                floatingRatingStar.setBounds( floatingRatingStarLeft, floatingRatingStarTop, floatingRatingStarRight, floatingRatingStarBottom );
            }
            else {
                // Each later star steps by margin plus size. At scale 2, index 2 gives 1 * (18 +
                // 48) + 92 = 158, with its right edge at 206.
                int floatingRatingStarX = ( floatingRatingStarNbr - 1 ) * ( floatingRatingStarMargin + floatingRatingStarSize ) + floatingRatingPosition;
                floatingRatingStar.setBounds( floatingRatingStarX, floatingRatingStarTop, floatingRatingStarX + floatingRatingStarSize, floatingRatingStarBottom );
            }

            floatingRatingStar.draw( canvas );
        }
    }

    private void commonInit( Context context ) {
        getContext().getResources();
        // Uses the system display metrics, not those of the view's context resources.
        displayMetrics = Resources.getSystem().getDisplayMetrics();

        // Loads floating rating bar background resource
        floatingRatingBackground = context.getResources().getDrawable( R.drawable.ratingbar_floating_background );

        // Loads floating star resources
        starFilled = context.getResources().getDrawable( R.drawable.icon_additem_rate_sliderstar_selected );
        starEmpty = context.getResources().getDrawable( R.drawable.icon_additem_rate_sliderstar );
    }

    private int dpToPixel( int dp ) {
        // densityDpi / 160 is the dp-to-pixel scale, so 24 dp at 480 dpi gives 24 * 3 = 72 px.
        // Each value is rounded on its own, so sums of rounded parts can differ by a pixel from
        // rounding the total.
        return Math.round( dp * ( displayMetrics.densityDpi / 160.0f ) );
    }

    private void drawFloatingRatingBar(Canvas canvas) {

        int floatingRatingBackgroundLeft = 0;
        int floatingRatingBackgroundTop = 0;
        // The background box is 184 by 40 dp at the view's origin, which is 368 by 80 px at scale
        // 2.
        int floatingRatingBackgroundRight = dpToPixel( 184 );
        int floatingRatingBackgroundBottom = dpToPixel( 40 );

        // Draws floating background
        floatingRatingBackground.setBounds( floatingRatingBackgroundLeft, floatingRatingBackgroundTop, floatingRatingBackgroundRight, floatingRatingBackgroundBottom );
        floatingRatingBackground.draw( canvas );
    }
}

/*
 * A Material bottom navigation bar whose item layout is adjusted once, right after the superclass
 * constructor runs. It uses reflection to reach private fields of the Material library classes: it
 * reads the menu view from the bar, then zeroes margin and shift values on each item. It drops
 * each item's second child, centres the remaining icon, and finally writes a fixed item height
 * into the menu view. Reflection failures are only logged, so the bar then keeps whatever values
 * were already applied before the failing field lookup.
 */
package com.valdato.snuppsdroid.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.appcompat.widget.AppCompatImageView;

import com.google.android.material.bottomnavigation.BottomNavigationItemView;
import com.google.android.material.bottomnavigation.BottomNavigationMenuView;
import com.valdato.snuppsdroid.util.DisplayUtil;
import com.valdato.snuppsdroid.util.LogUtil;

import java.lang.reflect.Field;

/**
 * Declared with the same simple name as its Material superclass, so the superclass is referred to
 * by its fully qualified name throughout.
 */
public class BottomNavigationView extends com.google.android.material.bottomnavigation.BottomNavigationView {

    /**
     * Converted to pixels through DisplayUtil before it is written to the menu view's itemHeight
     * field.
     */
    private static final int BOTTOM_NAVIGATION_HEIGHT = 48; // dp

    public BottomNavigationView(Context context) {
        this(context, null);
    }

    public BottomNavigationView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BottomNavigationView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        // Runs once, during construction, so only items that are already children of the menu view
        // at this point are adjusted.
        updateNavigationAppearance();
    }

    /*
     * Handles setting and unsetting of various properties of the
     * bottom navigation view. Currently disables shifting
     */
    @SuppressLint("RestrictedApi")
    private void updateNavigationAppearance() {
        try {
            // The field is looked up on the Material superclass, because getDeclaredField only
            // sees fields declared directly in the class it is given.
            BottomNavigationMenuView menuView = getField(com.google.android.material.bottomnavigation.BottomNavigationView.class, this, "menuView");
            for (int i = 0; i < menuView.getChildCount(); i++) {
                // set shift mode to false
                BottomNavigationItemView item = (BottomNavigationItemView)menuView.getChildAt(i);

                // remove extra margin in icon view and keep the text view
                setField(BottomNavigationItemView.class, item, "defaultMargin", 0);
                // Integer 0 is boxed here, and Field.set unboxes it into the int field.
                setField(BottomNavigationItemView.class, item, "shiftAmount", 0);
                // Removing index 1 does not shift index 0, so the child read below as the icon is
                // the one that was first before the removal.
                item.removeViewAt(1);

                // change the layout param
                item.setShifting(false);
                // The casts assume that child 0 is an AppCompatImageView inside a FrameLayout; a
                // ClassCastException is not caught by the handlers below.
                AppCompatImageView imageView = (AppCompatImageView)item.getChildAt(0);
                MarginLayoutParams imageParams = (MarginLayoutParams)imageView.getLayoutParams();

                imageParams.setMargins(0,0,0,0);

                FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams)imageParams;
                lp.gravity = Gravity.CENTER;
                lp.height = MarginLayoutParams.MATCH_PARENT;
                lp.width = MarginLayoutParams.WRAP_CONTENT;

                imageView.setLayoutParams(lp);
                imageView.setScaleType(ImageView.ScaleType.CENTER);
            }
            // Set after the loop on the menu view itself, so it applies to the whole row rather
            // than to each item.
            setField(BottomNavigationMenuView.class, menuView, "itemHeight", DisplayUtil.dpToPx(getContext(), BOTTOM_NAVIGATION_HEIGHT));

        } catch (NoSuchFieldException e) {
            // Either handler leaves the bar partly modified: fields set before the failure keep
            // their new values.
            LogUtil.error("Unable to get shift mode field", e);
        } catch (IllegalAccessException e) {
            LogUtil.error("Unable to change value of shift mode", e);
        }
    }

    /**
     * Returns the value cast to BottomNavigationMenuView, so it only suits fields of that type;
     * setAccessible is needed because the field is private.
     */
    private static BottomNavigationMenuView getField(Class clazz, Object target, String fieldName)
            throws NoSuchFieldException, IllegalAccessException {
        Field f = clazz.getDeclaredField(fieldName);
        f.setAccessible(true);
        return (BottomNavigationMenuView)f.get(target);
    }

    /**
     * Looks only in the exact class given, not in its superclasses, so callers must pass the class
     * that declares the field.
     */
    private static void setField(Class clazz, Object target, String fieldName, Object value)
            throws NoSuchFieldException, IllegalAccessException {
        Field f = clazz.getDeclaredField(fieldName);
        f.setAccessible(true);
        f.set(target, value);
    }
}

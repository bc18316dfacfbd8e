package com.valdato.snuppsdroid.infrastructure.ui;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.ColorRes;
import androidx.annotation.DrawableRes;
import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.material.tabs.TabLayout;
import com.valdato.snuppsdroid.R;
import com.valdato.snuppsdroid.util.DisplayUtil;
import com.valdato.snuppsdroid.util.LogUtil;
import com.valdato.snuppsdroid.util.UiUtil;

/**
 * Customized theme operations for the app.
 */
public final class ValdatoTheme {

    /**
     * Apply material design dialog.
     *
     * @param dialog Dialog to apply theme to.
     */
    public static void applyRoundedCornersDialogTheme(
            @NonNull Dialog dialog) {
        // Zero means no custom resource, which selects the default rounded background.
        applyRoundedCornersDialogTheme(dialog, 0);
    }

    /**
     * Apply material design dialog.
     *
     * @param dialog Dialog to apply theme to.
     * @param backgroundResId Custom background resource id.
     */
    public static void applyRoundedCornersDialogTheme(
            @NonNull Dialog dialog,
            @DrawableRes int backgroundResId) {
        Window window = dialog.getWindow();
        if (window == null) {
            LogUtil.warn("Unable to apply round corners theme because, its window is null.");
            return;
        }

        // Only bottom-sheet dialogs carry this view; other dialogs are logged and left unchanged.
        View bottomSheet = window.findViewById(R.id.design_bottom_sheet);
        if (bottomSheet == null) {
            LogUtil.warn("Unable to apply round corners theme because, required layout does not exist.");
            return;
        }
        bottomSheet.setBackgroundResource(backgroundResId == 0 ? R.drawable.bg_top_round_corner_16 : backgroundResId);
    }

    /**
     * Applies the pill theme designs to a new TabLayout.
     *
     * @param tabLayout Tab Layout.
     */
    public static void applyTabLayoutPillTheme(TabLayout tabLayout) {
        Context context = tabLayout.getContext();
        // TabLayout's first child is its tab strip; until that exists there is nothing to theme.
        if (tabLayout.getChildCount() <= 0) return;

        View rootView = tabLayout.getChildAt(0);
        if (!(rootView instanceof LinearLayout)) {
            LogUtil.error("Incorrect Tab root view. Theme is expecting a LinearLayout");
            return;
        }

        LinearLayout linearLayout = (LinearLayout) rootView;
        // Pill tabs get 12dp dividers at both ends as well as between tabs, spacing the pills
        // apart.
        applyDividers(context, linearLayout, LinearLayout.SHOW_DIVIDER_BEGINNING | LinearLayout.SHOW_DIVIDER_MIDDLE | LinearLayout.SHOW_DIVIDER_END, 12, R.color.colorBackgroundPrimary);
        for (int index = 0; index < tabLayout.getTabCount(); index++) {
            TabLayout.Tab tab = tabLayout.getTabAt(index);
            if (tab != null) {
                applyTabPillTheme(tab);
            }
        }

        // Adds a new listener on each call, so calling this twice on the same layout stacks the
        // listeners.
        tabLayout.addOnTabSelectedListener(new TabLayoutThemeSelector());
    }

    /**
     * Applies the default TabLayout design.
     *
     * @param tabLayout Tab layout.
     */
    public static void applyTabLayoutTheme(TabLayout tabLayout) {
        applyTabLayoutTheme(tabLayout, R.layout.tab_layout, null, null);
    }

    /**
     * Applies a new TabLayout design which hides the text on the tabs and allows for icons.
     *
     * @param tabLayout Tab layout.
     * @param colorBackgroundResList Color resource list for the background of each tab.
     * @param iconResList Icon resource list for the icon on each tab.
     */
    public static void applyTabLayoutThemeWithIcons(TabLayout tabLayout, @ColorRes @Nullable int[] colorBackgroundResList, @DrawableRes @Nullable int[] iconResList) {
        applyTabLayoutTheme(tabLayout, R.layout.tab_icon_only_layout, colorBackgroundResList, iconResList);
    }

    /**
     * Applies a customized TabLayout theme.
     *
     * @param tabLayout Tab layout.
     * @param layoutId Layout resource id.
     * @param colorBackgroundResList Color resource list for the background of each tab.
     * @param iconResList Optional icon resource list. This is only necessary if this layout contains an icon.
     */
    private static void applyTabLayoutTheme(TabLayout tabLayout, @LayoutRes int layoutId, @ColorRes @Nullable int[] colorBackgroundResList, @DrawableRes @Nullable int[] iconResList) {
        // Both arrays, when given, must have at least getTabCount() entries or indexing throws.
        if (tabLayout.getChildCount() <= 0) return;
        Context context = tabLayout.getContext();

        View rootView = tabLayout.getChildAt(0);
        if (!(rootView instanceof LinearLayout)) {
            LogUtil.error("Incorrect Tab root view. Theme is expecting a LinearLayout");
            return;
        }

        LinearLayout linearLayout = (LinearLayout) rootView;
        applyDividers(context, linearLayout, LinearLayout.SHOW_DIVIDER_MIDDLE, 2, R.color.colorBackgroundPrimary);
        for (int i = 0; i < tabLayout.getTabCount(); i++) {
            TabLayout.Tab tab = tabLayout.getTabAt(i);
            // The tab is used without a null check, unlike the pill theme.
            tab.setCustomView(layoutId);
            if (iconResList != null) {
                tab.setIcon(iconResList[i]);
            }

            View tabView = tab.getCustomView();
            // Only the outer tabs get rounded backgrounds; middle tabs keep the layout's own
            // background.
            if (i == 0) {
                //First tab in group
                tabView.setBackgroundResource(R.drawable.left_rounded_corners_primary_bg);
            } else if (i == tabLayout.getTabCount() - 1) {
                //Last tab in group
                tabView.setBackgroundResource(R.drawable.right_rounded_corners_primary_bg);
            }

            // The tint must be a color state list selector so that selected and unselected tabs
            // look different.
            UiUtil.setBackgroundTintColor(tabView, colorBackgroundResList == null ? R.color.tab_background_color_selector : colorBackgroundResList[i]);

            //Check if we need to set the color of the potential icon for this tab
            ImageView tabIcon = tabView.findViewById(android.R.id.icon);
            // Text-only layouts have no icon view, so the tint is applied only when icons were
            // requested and the view exists.
            if( iconResList != null && tabIcon != null ) {
                UiUtil.setImageViewTintColor(tabIcon, R.color.tab_text_color_selector);
            }
        }
    }

    private static void applyTabPillTheme(TabLayout.Tab tab) {
        tab.setCustomView(R.layout.tab_pill_layout);
        View tabView = tab.getCustomView();
        if (tabView == null) return;

        tabView.setOnTouchListener(new DefaultViewPressedTouchHandler());
        // The touch handler consumes every event and calls performClick, so tab selection must go
        // through this click listener.
        tabView.setOnClickListener(view -> tab.select());
        UiUtil.setBackgroundTintColor(tabView, R.color.tab_background_color_selector);
    }

    private static void applyDividers(Context context, LinearLayout linearLayout, int show, int dp, @ColorRes int colorResId) {
        linearLayout.setShowDividers(show);
        GradientDrawable divider = new GradientDrawable();
        divider.setColor(linearLayout.getResources().getColor(colorResId));
        // Dividers are drawn as colored rectangles, for example 2dp wide and 36dp tall.
        divider.setSize(DisplayUtil.dpToPx(context, dp), DisplayUtil.dpToPx(context, 36));
        linearLayout.setDividerDrawable(divider);
    }

    static class TabLayoutThemeSelector implements TabLayout.OnTabSelectedListener {

        private TabLayoutThemeSelector() { }

        @Override
        public void onTabSelected(TabLayout.Tab tab) {
            // Only Lollipop and older get tinting here, presumably because newer versions handle
            // the selector tint themselves.
            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP) return;
            View rootView = tab.getCustomView();
            if (rootView != null) {
                UiUtil.setBackgroundTintColor(rootView, R.color.colorTint);
            }
        }

        @Override
        public void onTabUnselected(TabLayout.Tab tab) {
            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP) return;
            View rootView = tab.getCustomView();
            if (rootView != null) {
                UiUtil.setBackgroundTintColor(rootView, R.color.colorActionTranslucent);
            }
        }

        @Override
        public void onTabReselected(TabLayout.Tab tab) {
            //no op
        }

    }

}

/*
 * Shows one dot per ViewPager page and highlights the dot of the current page. Each constructor
 * inflates the indicator layout into this view, binds the dot container and creates the dot list.
 * setViewPager registers this view as a page listener and calls notifyDataSetChanged, which
 * rebuilds every dot from the adapter's page count; later page selections only restyle the
 * existing dots through setCurrentItem and then forward the event to an optional client listener.
 * Custom drawables, given through the setters, replace the built-in dots; -1 means "use the
 * built-in one". Set them before setViewPager, since dots already drawn keep their image until the
 * next rebuild or page change.
 */
package com.valdato.snuppsdroid.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.DrawableRes;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.valdato.snuppsdroid.R;

import java.util.ArrayList;
import java.util.List;

/**
 * @class SimpleViewPagerIndicator
 * @note Simple indicator for view pager
 */
public class SimpleViewPagerIndicator extends LinearLayout implements ViewPager.OnPageChangeListener {

    // UI refs
    @BindView(R.id.pager_indicator_container)
    LinearLayout dotsContainer;
    /**
     * Null until setViewPager; while null, notifyDataSetChanged and setCurrentItem do nothing.
     */
    private ViewPager viewPager;
    /**
     * Kept in page order, so the dot at index i belongs to page i, matching its tag.
     */
    private List<ImageView> dots;
    /**
     * -1 selects the built-in selected dot drawable.
     */
    @DrawableRes
    private int indicatorSelected = -1;
    /**
     * -1 selects the built-in unselected dot drawable.
     */
    @DrawableRes
    private int indicatorUnselected = -1;
    // Page listener
    private ViewPager.OnPageChangeListener onPageChangeListener;

    public SimpleViewPagerIndicator(Context context) {
        this(context, null);
    }

    public SimpleViewPagerIndicator(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SimpleViewPagerIndicator(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // Every constructor path ends here, so the layout and dot list exist before any setter
        // runs.
        initView();
    }

    /**
     * Not applied to dots already drawn; only the next rebuild or page change uses it.
     */
    public void setSelectedIndicator(@DrawableRes int indicatorSelected) {
        this.indicatorSelected = indicatorSelected;
    }

    public void setUnselectedIndicator(@DrawableRes int indicatorUnselected) {
        this.indicatorUnselected = indicatorUnselected;
    }

    /**
     * Finish set up the view with view pager items count
     */
    public void notifyDataSetChanged() {
        // With no pager or adapter, the existing dots are left untouched.
        if (viewPager != null && viewPager.getAdapter() != null) {
            dotsContainer.removeAllViews();
            // Container and list are cleared together so the list index keeps matching the views
            // shown.
            dots.clear();
            // A single page shows no dots at all; zero pages also ends empty because the loop
            // below never runs.
            if (viewPager.getAdapter().getCount() == 1) {
                return;
            }
            for (int i = 0; i < viewPager.getAdapter().getCount(); i++) {
                ImageView dot = new ImageView(getContext());
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams
                        (ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                int margin = getContext().getResources().getDimensionPixelSize(R.dimen.screen_padding_quarter);
                // Side margins come from a dimension resource, while the top and bottom margin is
                // a fixed 5 pixels.
                layoutParams.setMargins(margin, 5, margin, 5);
                dot.setLayoutParams(layoutParams);

                // With 3 pages and current item 1, the dots come out unselected, selected,
                // unselected.
                if (i == viewPager.getCurrentItem()) {
                    dot.setImageResource(indicatorSelected == -1 ? R.drawable.indicator_selected_dot : indicatorSelected);
                } else {
                    dot.setImageResource(indicatorUnselected == -1 ? R.drawable.indicator_unselected_dot : indicatorUnselected);
                }
                dot.setTag(i);
                dots.add(dot);
                dotsContainer.addView(dot);
            }
        }
    }

    /**
     * Setup current viewpager
     *
     * @param viewPager view pager object
     */
    public void setViewPager(ViewPager viewPager) {
        this.viewPager = viewPager;
        // Dereferences the pager at once, so a null argument throws here.
        this.viewPager.addOnPageChangeListener(this);

        // Builds the dots right away from the pager's current adapter and position.
        notifyDataSetChanged(); // Finish set up.
    }


    /**
     * Only one forwarding listener is kept; a new one replaces the previous.
     */
    public void setOnPageChangeListener(ViewPager.OnPageChangeListener pageChangeListener) {
        this.onPageChangeListener = pageChangeListener;
    }

    /* OnPageChangeListener Implement */
    @Override
    public void onPageScrollStateChanged(int state) {
        if (onPageChangeListener != null) {
            onPageChangeListener.onPageScrollStateChanged(state);
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        if (onPageChangeListener != null) {
            onPageChangeListener.onPageScrolled(position, positionOffset, positionOffsetPixels);
        }
    }

    @Override
    public void onPageSelected(int position) {
        // Dots are restyled before forwarding, so the client listener sees the indicator already
        // showing the new page.
        setCurrentItem(position);
        if (onPageChangeListener != null) {
            onPageChangeListener.onPageSelected(position);
        }
    }

    /* Implementation */

    /**
     * Initialize view
     */
    private void initView() {
        LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Layout inflation, binding and the dot list all depend on getting an inflater.
        if (inflater != null) {
            // Passing this as root attaches the inflated layout as a child of the indicator.
            inflater.inflate(R.layout.indicator_viewpager, this);
            ButterKnife.bind(this);
            dots = new ArrayList<>();
        }
    }

    /**
     * Set current dot item
     *
     * @param currentPosition current view pager position
     */
    private void setCurrentItem(int currentPosition) {
        if (viewPager != null && viewPager.getAdapter() != null) {
            int count = viewPager.getAdapter().getCount();
            // Matches notifyDataSetChanged, which draws no dots for a single page.
            if (count == 1) {
                return;
            }
            for (int i = 0; i < count; i++) {
                // If the adapter has more pages than dots since the last rebuild, the extra pages
                // have no dot until notifyDataSetChanged runs.
                if (i < dots.size()) {
                    ImageView imageView = dots.get(i);
                    if (imageView != null) {
                        if (i == currentPosition) {
                            imageView.setImageResource(indicatorSelected == -1 ? R.drawable.indicator_selected_dot : indicatorSelected);
                        } else {
                            imageView.setImageResource(indicatorUnselected == -1 ? R.drawable.indicator_unselected_dot : indicatorUnselected);
                        }
                    }
                }
            }
        }
    }

}

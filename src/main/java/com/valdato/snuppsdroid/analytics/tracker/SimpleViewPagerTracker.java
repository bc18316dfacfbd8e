/*
 * Tracks which page of a ViewPager is shown, with one descriptor per page taken from dataSource by
 * index. start and refresh check the current item, and onPageSelected checks the newly selected
 * page. When the page's descriptor id differs from the last tracked one, it begins the new track,
 * ends the previous one and publishes. stop removes the listener and force-publishes; destroy also
 * drops the data.
 */
package com.valdato.snuppsdroid.analytics.tracker;

import androidx.viewpager.widget.ViewPager;

import com.valdato.snuppsdroid.analytics.AnalyticsDescriptor;

import java.util.List;

final
class SimpleViewPagerTracker implements ViewPager.OnPageChangeListener, AnalyticsTracker {

    private final AnalyticsManager manager;
    private final AnalyticsDescriptor parentDescriptor;

    private List<AnalyticsDescriptor> dataSource;
    /**
     * Null until the first page is tracked. stop() leaves it set, so a restart on the same page
     * begins nothing new.
     */
    private AnalyticsDescriptor previousDescriptor;
    private ViewPager rootView;

    SimpleViewPagerTracker(ViewPager root, List<AnalyticsDescriptor> data, AnalyticsDescriptor descriptor) {
        parentDescriptor = descriptor;
        dataSource = data;
        manager = new AnalyticsManager();
        rootView = root;
    }

    @Override
    public void onPageSelected(final int position) {
        detectViewChanges(position);
    }

    @Override
    public void destroy() {
        stop();
        dataSource.clear();
        dataSource = null;
        rootView = null;
        previousDescriptor = null;
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void start() {
        rootView.addOnPageChangeListener(this);
        detectChanges();
    }

    @Override
    public void refresh() {
        detectChanges();
    }

    @Override
    public void stop() {
        rootView.removeOnPageChangeListener(this);
        manager.forcePublish();
    }

    public final
    void setDataSource(List<AnalyticsDescriptor> descriptors) {
        // This does not rescan; the caller follows it with refresh().
        dataSource = descriptors;
    }

    private void detectChanges() {
        detectViewChanges(rootView.getCurrentItem());
    }

    private void detectViewChanges(int position) {
        // Positions outside the list are ignored, for example when the data has fewer entries than
        // the pager has pages.
        if (position < 0 || dataSource.size() == 0 || position >= dataSource.size()) {
            return;
        }

        final AnalyticsDescriptor currentDescriptor = dataSource.get(position);
        if (!AnalyticsUtil.isViewVisible(rootView)) {
            return;
        }

        // Ids are compared, not objects, so a rebuilt list with the same page id at this position
        // begins no new track.
        if (previousDescriptor == null || currentDescriptor.getDescriptorId() != previousDescriptor.getDescriptorId()) {
            manager.beginTrack(currentDescriptor);
            // On the first tracked page this passes null.
            manager.endTrack(previousDescriptor);
            manager.publish();
            previousDescriptor = currentDescriptor;
        }
    }
}

/*
 * Shows message threads as one section with a row per thread, forwarding row taps and delete taps
 * to an EventListener. reloadData wraps each Thread in a ThreadModel and tags the section.
 * onLoading swaps in seven shimmer placeholder rows instead, and isDataSetEmpty judges emptiness
 * from the tagged section. As a divider delegate it turns every divider off.
 */
package com.valdato.snuppsdroid.presentation.threads.adapter;

import android.content.Context;
import android.view.View;

import androidx.annotation.NonNull;

import com.valdato.snuppsdroid.R;
import com.valdato.snuppsdroid.adapter.builder.IndexPath;
import com.valdato.snuppsdroid.adapter.builder.ModelRecyclerViewAdapter;
import com.valdato.snuppsdroid.adapter.builder.Section;
import com.valdato.snuppsdroid.adapter.builder.ViewDataBinder;
import com.valdato.snuppsdroid.decorator.TableViewDecorator;
import com.valdato.snuppsdroid.model.Thread;
import com.valdato.snuppsdroid.presentation.threads.model.ThreadModel;
import com.valdato.snuppsdroid.presentation.threads.viewbinder.ThreadViewBinder;
import com.valdato.snuppsdroid.viewBinder.ShimmerViewBinder;
import com.valdato.snuppsdroid.viewBinder.SimpleClickableViewBinder;

import java.util.ArrayList;
import java.util.List;

public class ThreadRecyclerAdapter extends ModelRecyclerViewAdapter<Thread> implements TableViewDecorator.ItemDecorationDelegate {
    @NonNull private final EventListener listener;
    /**
     * Tag of the thread section; isDataSetEmpty looks the rows up by this tag.
     */
    public static final String THREADS_SECTION = "THREADS_SECTION";
    public ThreadRecyclerAdapter(@NonNull EventListener theListener) {
        listener = theListener;
    }

    @Override
    public void reloadData() {
        List<ViewDataBinder> elements = new ArrayList<>();
        for (Thread element : getDataSource()) {
            // Each Thread is wrapped through ThreadModel.create before it is bound.
            elements.add(createThreadViewBinder(ThreadModel.create(element)));
        }

        // setSingleSection replaces whatever was shown, including the loading placeholders.
        setSingleSection(new Section<>(elements, THREADS_SECTION));
        notifyDataSetChanged();
    }

    @Override
    public boolean isDataSetEmpty() {
        // Having no sections at all counts as empty.
        if (getSectionCount() == 0) {
            return true;
        }

        List<ViewDataBinder> ELEMENTS = getElementsForSection(THREADS_SECTION);

        // A null lookup, zero rows, or a lone SimpleClickableViewBinder all count as empty.
        // Example: one SimpleClickableViewBinder gives true, one thread row gives false.
        return (ELEMENTS == null || ELEMENTS.size() == 0 || (ELEMENTS.size() == 1 && ELEMENTS.get(0) instanceof SimpleClickableViewBinder));
    }

    @Override
    public void onLoading() {
        final int PLACEHOLDERS_LENGTH = 7;

        final List<ViewDataBinder> ELEMENTS = new ArrayList<>();

        for (int i = 0; i < PLACEHOLDERS_LENGTH; i++) {
            ELEMENTS.add(new ShimmerViewBinder(R.layout.messages_message_loading_layout));
        }

        // The placeholder section carries no tag, unlike the one reloadData builds.
        setSingleSection(new Section<>(ELEMENTS));
        notifyDataSetChanged();
    }

    @NonNull
    private ThreadViewBinder createThreadViewBinder(@NonNull final ThreadModel THREAD) {
        ThreadViewBinder renderModel = new ThreadViewBinder(THREAD);
        // Both row taps and delete taps hand the tapped binder to the listener.
        renderModel.setOnClickListener((@NonNull final View VIEW, @NonNull final ThreadViewBinder CLICK_RENDER_MODEL) -> listener.onThreadClicked(VIEW, CLICK_RENDER_MODEL));
        renderModel.setOnThreadDeleteListener((@NonNull final View VIEW, @NonNull final ThreadViewBinder CLICK_RENDER_MODEL) -> listener.onDeleteThreadClicked(VIEW, CLICK_RENDER_MODEL));
        return renderModel;
    }

    /**
     * All three delegate methods disable dividers: zero left offset, no line divider and no
     * section divider.
     */
    @Override
    public int dividerLeftOffset(Context context, IndexPath indexPath) {
        return 0;
    }

    @Override
    public boolean shouldAddLineDivider(IndexPath indexPath) {
        return false;
    }

    @Override
    public boolean shouldAddSectionDivider(IndexPath indexPath) {
        return false;
    }

    public interface EventListener {
        void onThreadClicked(@NonNull final View VIEW, @NonNull final ThreadViewBinder THREAD);
        void onDeleteThreadClicked(@NonNull final View VIEW, @NonNull final ThreadViewBinder THREAD);
    }
}

/*
 * Lists message threads taken from Threads.get(), shows them through ThreadRecyclerAdapter, and
 * reports this screen to analytics as the messages view. A tap on a row marks the thread actioned,
 * lowers the user's unactioned-thread count, posts ThreadActionedEvent and refreshes the row. It
 * then opens either a user conversation or a listing conversation. Delete removes the thread from
 * the model and then the row shortly after. The fragment listens on Bus only between onResume and
 * onPause; its views are bound in onViewCreated and unbound in onDestroyView.
 */
package com.valdato.snuppsdroid.presentation.threads;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.valdato.snuppsdroid.Bus;
import com.valdato.snuppsdroid.R;
import com.valdato.snuppsdroid.analytics.AnalyticsDescriptor;
import com.valdato.snuppsdroid.analytics.AnalyticsViewName;
import com.valdato.snuppsdroid.analytics.Base57Model;
import com.valdato.snuppsdroid.analytics.EventUtil;
import com.valdato.snuppsdroid.decorator.TableViewDecorator;
import com.valdato.snuppsdroid.event.SlidingTabSecondClickEvent;
import com.valdato.snuppsdroid.event.ThreadActionedEvent;
import com.valdato.snuppsdroid.fragment.BaseRecyclerFragment;
import com.valdato.snuppsdroid.model.BaseChangeList;
import com.valdato.snuppsdroid.model.Stats;
import com.valdato.snuppsdroid.model.ThreadListing;
import com.valdato.snuppsdroid.model.Threads;
import com.valdato.snuppsdroid.model.User;
import com.valdato.snuppsdroid.presentation.threads.adapter.ThreadRecyclerAdapter;
import com.valdato.snuppsdroid.presentation.threads.model.ThreadModel;
import com.valdato.snuppsdroid.presentation.threads.model.ThreadType;
import com.valdato.snuppsdroid.presentation.threads.viewbinder.ThreadViewBinder;
import com.valdato.snuppsdroid.ui.ActivityLauncher;
import com.valdato.snuppsdroid.ui.SlidingTabIds;
import com.valdato.snuppsdroid.util.KeyboardUtil;
import com.valdato.snuppsdroid.util.UiUtil;
import com.valdato.snuppsdroid.widget.FloatingActionButton;
import com.squareup.otto.Subscribe;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class ThreadsFragment extends BaseRecyclerFragment<Threads, ThreadRecyclerAdapter>
        implements AnalyticsDescriptor, ThreadRecyclerAdapter.EventListener {

    @BindView(R.id.new_message_button)
    FloatingActionButton newMessageButton;

    private Unbinder unbinder;
    private Threads threads;

    private AnalyticsDescriptor parentDescriptor;

    public static ThreadsFragment newInstance() {
        final ThreadsFragment instance = new ThreadsFragment();
        // Starts hidden. setUserVisibleHint below only tracks the screen when passed true, so
        // creating an instance records nothing.
        instance.setUserVisibleHint(false);
        return instance;
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // threads is first assigned here, and dataSource reads it, so dataSource relies on
        // onCreateView having run.
        threads = Threads.get();
        setModel(threads);
        return inflater.inflate(R.layout.thread_list_fragment, container, false);
    }

    @Override
    public void onViewCreated(View layout, Bundle savedInstanceState) {
        super.onViewCreated(layout, savedInstanceState);
        unbinder = ButterKnife.bind(this, layout);
        // Passes the recycler view id to EventUtil as sensitive before any tracking call below.
        EventUtil.markScreenAsSensitive(new int[]{recyclerViewId()});
        // The screen is tracked here only if it is already visible; a later
        // setUserVisibleHint(true) tracks it through onFragmentSelected instead.
        if (getUserVisibleHint()) {
            EventUtil.trackScreen(getContext(), "Messages");
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Paired with the unregister in onPause, so @Subscribe methods such as onSecondTabClick
        // run only while the fragment is resumed.
        Bus.register(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        Bus.unregister(this);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // unbinder is assigned in onViewCreated, so this assumes that step ran for the current
        // view.
        unbinder.unbind();
    }

    @Override
    public void setUserVisibleHint(boolean isFragmentVisible) {
        super.setUserVisibleHint(isFragmentVisible);
        if (isFragmentVisible) {
            onFragmentSelected();
        }
    }

    @Subscribe
    public void onSecondTabClick(SlidingTabSecondClickEvent event) {
        // Reacts only to a second click on the messages tab; events from other tabs are ignored.
        if (event.getId() == SlidingTabIds.ACTIVITY_MESSAGES) {
            UiUtil.recyclerViewScrollToTop(recyclerView);
        }
    }

    @Nullable
    @Override
    public CharSequence getFragmentTitle() {
        return null;
    }

    @NotNull
    @Override
    public AnalyticsViewName getDescriptorName() {
        return AnalyticsViewName.MESSAGES;
    }

    @Override
    public int getViewItemId() {
        return recyclerViewId();
    }

    /**
     * Descriptors
     */

    @Override
    public int recyclerViewId() {
        return R.id.threads_recycler_view;
    }

    @Nullable
    @Override
    public AnalyticsDescriptor getParentDescriptor() {
        return parentDescriptor;
    }

    @Override
    public long getDescriptorId() {
        return 3L;
    }

    @Override
    public void setParentDescriptor(@NotNull AnalyticsDescriptor descriptor) {
        parentDescriptor = descriptor;
    }

    @Nullable
    @Override
    public AnalyticsDescriptor[] getSubDescriptors() {
        return null;
    }

    @Nullable
    @Override
    public Base57Model getBase57Model() {
        return null;
    }

    @Override
    public void onThreadClicked(View fromView, ThreadViewBinder binder) {
        KeyboardUtil.hideKeyboard(getActivity());

        final ThreadModel model = binder.getModel();
        final com.valdato.snuppsdroid.model.Thread thread = model.getThread();
        // The thread is marked and the count updated before the row is refreshed, so
        // notifyRowChanged rebinds the row with its actioned state.
        markThreadAsActioned(thread);
        updateCurrentUserUnactionedThreadCount();

        Bus.post(new ThreadActionedEvent());

        adapter.notifyRowChanged("THREADS_SECTION", binder);

        // Any type other than MESSAGE_THREAD must be a ThreadListing, or the cast below throws
        // ClassCastException.
        if (model.getType() == ThreadType.MESSAGE_THREAD) {
            // User Thread
            ActivityLauncher.launchThread(fromView.getContext(), thread.getUser());
        } else {
            // Listing Thread
            ThreadListing listing = (ThreadListing) thread;
            ActivityLauncher.launchThreadListing(fromView.getContext(), listing.getUserId(), listing.getListingId());
        }
    }

    @Override
    public void onDeleteThreadClicked(View fromView, ThreadViewBinder binder) {
        getModel().deleteThread(binder.getModel().getThread());
        // The thread leaves the model immediately. The row removal is posted to run 100 ms later
        // through the recycler view.
        recyclerView.postDelayed(() -> adapter.notifyRowRemoved("THREADS_SECTION", binder), 100);
    }

    @Override
    protected ThreadRecyclerAdapter makeAdapter(Context context) {
        return new ThreadRecyclerAdapter(this);
    }

    @Override
    public RecyclerView.ItemDecoration getSpaceDecoration() {
        return new TableViewDecorator(getContext());
    }

    @Override
    public BaseChangeList dataSource() {
        return threads.getThreads();
    }

    @OnClick(R.id.new_message_button)
    public void onNewMessageButtonClicked(View v) {
        ActivityLauncher.launchAddMessage(v.getContext());
    }

    private void onFragmentSelected() {
        EventUtil.trackScreen(getContext(), AnalyticsViewName.MESSAGES.getValue());
    }

    /**
     * Actions
     */

    private void markThreadAsActioned(@NonNull com.valdato.snuppsdroid.model.Thread thread) {
        thread.action();
    }

    private void updateCurrentUserUnactionedThreadCount() {
        Stats stats = User.getMe().getStats();

        // A null count is read as 0. Decrementing only above zero keeps the count from going
        // negative: 3 becomes 2, while 0 or null is left unchanged.
        long currentCount = stats.getUnactionedThreadCount() == null ? 0 : stats.getUnactionedThreadCount();
        if (currentCount > 0) {
            stats.setUnactionedThreadCount(currentCount - 1);
        }
    }

}

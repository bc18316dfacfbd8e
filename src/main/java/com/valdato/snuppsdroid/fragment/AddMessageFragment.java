/*
 * Lists users that the person can start a new message with, filtered by the text typed into a
 * multi-autocomplete field, and opens a thread with the user they tap. A UsersLookupProvider
 * supplies the list through dataSource(), and each edit to the field reruns its query filter.
 * While the fragment is resumed it listens to the shared Threads object. Each fillView pass feeds
 * the user of every existing thread to the provider as additional users, then reapplies the
 * current filter. The provider is only created in onCreateView, so dataSource, fillView and
 * applyFilter depend on that having run.
 */
package com.valdato.snuppsdroid.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.MultiAutoCompleteTextView;

import androidx.annotation.CallSuper;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnTextChanged;
import butterknife.Unbinder;

import com.valdato.snuppsdroid.R;
import com.valdato.snuppsdroid.adapter.AddMessageUserRecyclerAdapter;
import com.valdato.snuppsdroid.decorator.TableViewDecorator;
import com.valdato.snuppsdroid.helper.UsersLookupProvider;
import com.valdato.snuppsdroid.model.BaseChangeList;
import com.valdato.snuppsdroid.model.Thread;
import com.valdato.snuppsdroid.model.Threads;
import com.valdato.snuppsdroid.model.User;
import com.valdato.snuppsdroid.model.UserCollection;
import com.valdato.snuppsdroid.ui.ActivityLauncher;
import com.valdato.snuppsdroid.util.KeyboardUtil;

import java.util.LinkedHashSet;

public class AddMessageFragment extends BaseRecyclerFragment<UserCollection, AddMessageUserRecyclerAdapter> implements
    AddMessageUserRecyclerAdapter.OnUserClickListener {

    public static AddMessageFragment newInstance(Intent intent) {
        AddMessageFragment fragment = new AddMessageFragment();
        fragment.setArguments(intent.getExtras());
        return fragment;
    }

    @BindView(R.id.add_message_filter_text)
    MultiAutoCompleteTextView messageTextEdit;

    /**
     * Taken from Threads.get() once, when the fragment is constructed; the null checks below cover
     * the case where that call yields null.
     */
    private Threads threads = Threads.get();
    private UsersLookupProvider provider;
    private Unbinder unbinder;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The provider is created anew each time the view is inflated, so a recreated view starts
        // with a fresh lookup and no additional users.
        provider = new UsersLookupProvider(true);
        return inflater.inflate(R.layout.add_message_fragment, container, false);
    }

    @Override
    public void onResume() {
        super.onResume();
        if (threads != null) {
            // Subscribes only while resumed; onPause removes it, so thread changes are not
            // delivered to a paused fragment.
            threads.addListener(this);
            // Refreshes right away with the current threads, so changes made while the fragment
            // was paused also show up.
            onRefresh(threads);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (threads != null) {
            threads.removeListener(this);
        }
    }

    @Override
    @CallSuper
    public void onViewCreated(@NonNull final View view, @Nullable final Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Binding sets messageTextEdit and attaches its text watcher; the field is null until this
        // line runs.
        unbinder = ButterKnife.bind(this, view);
        // Passes the filter field to the inherited startWithKeyboardEditText, so the base class
        // has the view it uses for that setting.
        startWithKeyboardEditText = messageTextEdit;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears messageTextEdit and detaches the text watcher set up in onViewCreated.
        unbinder.unbind();
    }

    @OnTextChanged(R.id.add_message_filter_text)
    public void onTextChanged(CharSequence s) {
        // Reads the field's text instead of using s; both carry the same content after an edit.
        applyFilter(messageTextEdit.getText().toString());
    }

    @Override
    protected int recyclerViewId() {
        return R.id.add_message_recycler_view;
    }

    @Override
    public void onUserClick(String username, View view) {
        Activity activity = getActivity();
        // Hides the keyboard before the activity changes, while the activity is still the current
        // one.
        KeyboardUtil.hideKeyboard(activity);
        ActivityLauncher.launchThread(activity, User.get(username));
        // Finishes the hosting activity, so this picker is closed once the thread screen is open.
        activity.finish();
    }

    @Override
    protected void fillView() {
        super.fillView();
        // A LinkedHashSet keeps the first-seen order of threads and drops repeats. For example,
        // two threads with the same user add that user only once.
        final LinkedHashSet<User> additionalUsers = new LinkedHashSet<>();

        for (Thread thread : threads.getThreads()) {
            additionalUsers.add(thread.getUser());
        }

        provider.setAdditionalUsers(additionalUsers);
        // Reapplies the text already typed, so the filtered list also covers the newly set
        // additional users.
        applyFilter(messageTextEdit.getText().toString());
    }

    @Override
    protected AddMessageUserRecyclerAdapter makeAdapter(@NonNull Context context) {
        AddMessageUserRecyclerAdapter adapter = new AddMessageUserRecyclerAdapter();
        adapter.setUserClickListener(this);
        return adapter;
    }

    @Override
    protected RecyclerView.ItemDecoration getSpaceDecoration() {
        return new TableViewDecorator(getContext());
    }

    @NonNull
    @Override
    protected BaseChangeList dataSource() {
        return provider.getUsers();
    }

    @NonNull
    @Override
    protected CharSequence getFragmentTitle() {
        return getString(R.string.message_new);
    }

    private void applyFilter(String filterString) {
        // All filtering happens in the provider; an empty string is passed through as is.
        provider.filterWithQuery(filterString);
    }

}

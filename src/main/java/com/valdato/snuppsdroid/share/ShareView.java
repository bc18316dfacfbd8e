/*
 * Builds a share sheet with a horizontal list of share targets taken from the record's share types
 * and, when messaging is allowed, a searchable horizontal carousel of users. The constructor
 * inflates the layout, binds the views, then creates the adapters and, for messaging, a user
 * lookup provider; setUp wires the adapters to the delegate. Typing in the search field filters
 * the provider, and any change to the provider's user list runs requestEmptyCheck. That method
 * picks the empty layout from the model's type and asks the users recycler to check; the
 * recycler's empty listener then switches between the empty view and the carousel.
 */
package com.valdato.snuppsdroid.share;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import androidx.annotation.StringRes;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnCheckedChanged;
import butterknife.OnClick;
import butterknife.OnTextChanged;

import com.valdato.snuppsdroid.R;
import com.valdato.snuppsdroid.decorator.PaddingDecorator;
import com.valdato.snuppsdroid.helper.UsersLookupProvider;
import com.valdato.snuppsdroid.model.BaseChangeList;
import com.valdato.snuppsdroid.model.Blocks;
import com.valdato.snuppsdroid.model.Change;
import com.valdato.snuppsdroid.model.ChangedListListener;
import com.valdato.snuppsdroid.model.Following;
import com.valdato.snuppsdroid.model.Model;
import com.valdato.snuppsdroid.model.SearchUsers;
import com.valdato.snuppsdroid.model.Threads;
import com.valdato.snuppsdroid.model.User;
import com.valdato.snuppsdroid.widget.BaseRecyclerView;

import java.util.LinkedHashSet;
import java.util.List;

public class ShareView extends RelativeLayout implements ChangedListListener {

    @BindView(R.id.layout_share_view)
    ViewGroup container;

    @BindView(R.id.users_layout)
    ViewGroup usersContainer;

    @BindView(R.id.users_recycler)
    BaseRecyclerView usersRecycler;

    @BindView(R.id.share_recycler)
    RecyclerView shareRecycler;

    @BindView(R.id.title_text)
    TextView titleTextView;

    @BindView(R.id.search_button)
    ToggleButton searchButton;

    @BindView(R.id.search_text_input)
    EditText searchTextInput;

    @BindView(R.id.search_layout)
    LinearLayout searchLayout;

    /**
     * Receives the user's choices: a tapped share type, a user picked from the carousel, or
     * cancel. Each call passes this view, so one delegate can serve several sheets.
     */
    public interface ShareViewDelegate {
        void onShareItem(ShareView shareView, ShareType shareType);

        void onSelectUser(ShareView shareView, User user);

        void onCancel(ShareView shareView);
    }

    /**
     * Optional; every callback checks it for null, so events arriving before setDelegate are
     * dropped.
     */
    private ShareView.ShareViewDelegate delegate;
    private final ShareRecord shareRecord;
    /**
     * True only when the caller wants the users section and the record can be sent by message.
     * Decides whether provider and shareToUserAdapter exist at all; when it is false both stay
     * null.
     */
    private final boolean isSendableByMessage;
    private final ShareAdapter shareAdapter;
    private final ShareToUserAdapter shareToUserAdapter;
    private final UsersLookupProvider provider;
    /**
     * Built lazily by getEmptyStateListener, so one instance is reused across checks.
     */
    private BaseRecyclerView.OnRecyclerEmptyListener emptyStateListener;
    private View emptyDataView = null;
    /**
     * Id of the empty layout last reported by the users recycler. The listener hides the view for
     * the old id before storing the new one.
     */
    private int emptyDataViewResourceId;
    /**
     * Result of the last empty check, read by setEmptyDataViewVisibility.
     */
    private boolean emptyState;

    public ShareView(Context context, ShareRecord shareRecord, @StringRes int titleStringResId) {
        this(context, shareRecord, titleStringResId, true);
    }

    public ShareView(Context context, ShareRecord shareRecord, @StringRes int titleStringResId,
                     boolean showUsersSection) {
        super(context);
        this.shareRecord = shareRecord;
        this.isSendableByMessage =
                showUsersSection && shareRecord.isSendableByMessage();

        // The layout must be inflated into this view before binding, because ButterKnife looks the
        // views up among its children; titleTextView is unset until then.
        inflate(getContext(), R.layout.layout_share_view, this);
        ButterKnife.bind(this);
        titleTextView.setText(titleStringResId);

        this.shareAdapter = new ShareAdapter(context, shareRecord.getShareTypes());

        if (isSendableByMessage) {
            this.provider = new UsersLookupProvider(true);
            provider.setAdditionalUsers(getAdditionalUsers());
            provider.setExcludedUsers(getBlockedUsers());
            // Registering here means any change to the provider's user list reruns the empty check
            // through onChangedList.
            provider.getUsers().addListener(this);
            this.shareToUserAdapter = new ShareToUserAdapter();
        } else {
            this.provider = null;
            this.shareToUserAdapter = null;
        }

        // setUp uses the adapters and provider assigned above, so it has to run last.
        setUp();
    }

    /**
     * Users you have message threads with, offered in addition to the
     * looked-up users.
     */
    private LinkedHashSet<User> getAdditionalUsers() {
        // A LinkedHashSet keeps the threads' order and drops users repeated across threads, as
        // User.equals decides.
        LinkedHashSet<User> additionalUsers = new LinkedHashSet<>();
        List<com.valdato.snuppsdroid.model.Thread> messages = Threads.get().getThreads();
        for (com.valdato.snuppsdroid.model.Thread thread : messages) {
            additionalUsers.add(thread.getUser());
        }
        return additionalUsers;
    }

    /**
     * Users that should be removed from the searched results.
     * This is anyone you've blocked.
     */
    private LinkedHashSet<User> getBlockedUsers() {
        // Blocks are looked up for the current user's id.
        Blocks blocks = Blocks.get(User.getMe().getUserId());
        return new LinkedHashSet<>(blocks.getUsers());
    }

    public ShareView.ShareViewDelegate getDelegate() {
        return delegate;
    }

    public void setDelegate(ShareView.ShareViewDelegate delegate) {
        this.delegate = delegate;
    }

    @OnTextChanged(R.id.search_text_input)
    public void onTextChanged() {
        // Without the users section there is no provider, so typing does nothing.
        if (provider != null) {
            String text = searchTextInput.getText().toString();
            provider.filterWithQuery(text);
            // The empty check reruns against the filtered list and the provider's current model.
            requestEmptyCheck();
        }
    }

    @OnCheckedChanged(R.id.search_button)
    public void onSearchClick(boolean checked) {
        setShowSearchInput(checked);
    }

    @OnClick(R.id.search_clear_button)
    public void onClear() {
        clearSearchInput();
    }

    @OnClick(R.id.cancel)
    public void onCancel() {
        if (delegate != null) {
            delegate.onCancel(this);
        }
    }

    // ChangedListListener
    @Override
    public void onChangedList(BaseChangeList changeList, List<Change> changes) {
        // Only registered when the users section exists, so provider is non-null here.
        requestEmptyCheck();
    }

    private void setUp() {
        shareAdapter.setDelegate(new ShareAdapter.ShareAdapterDelegate() {
            @Override
            public void onShareItem(ShareType shareType) {
                if (delegate != null) {
                    delegate.onShareItem(ShareView.this, shareType);
                }
            }
        });

        shareRecycler.setLayoutManager(layoutManager());
        shareRecycler.setAdapter(shareAdapter);

        if (isSendableByMessage) {
            searchButton.setVisibility(View.VISIBLE);
            usersContainer.setVisibility(VISIBLE);

            shareToUserAdapter.setDataSource(provider.getUsers());
            usersRecycler.setLayoutManager(layoutManager());
            usersRecycler.setAdapter(shareToUserAdapter);

            // checkEmptyData calls this listener with the id of the recycler's empty layout and
            // gets emptyState back.
            usersRecycler.setRecyclerEmptyListener(getEmptyStateListener());

            int topPadding =
                    getResources().getDimensionPixelSize(R.dimen.share_user_carousel_top_margin);
            PaddingDecorator paddingDecorator = new PaddingDecorator(0, topPadding, 0, 0);
            usersRecycler.addItemDecoration(paddingDecorator);

            shareToUserAdapter.setDelegate(new ShareToUserAdapter.ShareToUserAdapterDelegate() {
                @Override
                public void onShareToUser(User user) {
                    if (delegate != null) {
                        delegate.onSelectUser(ShareView.this, user);
                    }
                }
            });
            // Initial check, so the empty state is right before any list change or typing.
            requestEmptyCheck();
        }
    }

    /**
     * The search field and the title share the header, so showing one hides the other.
     */
    private void setShowSearchInput(boolean show) {
        searchLayout.setVisibility(show ? View.VISIBLE : View.GONE);
        titleTextView.setVisibility(show ? View.GONE : View.VISIBLE);

        if (show) {
            searchTextInput.requestFocus();
        } else {
            searchTextInput.clearFocus();
        }
    }

    private void clearSearchInput() {
        // Setting empty text fires the text watcher, which resets the filter to an empty query and
        // reruns the empty check.
        searchTextInput.setText("");
    }

    private BaseRecyclerView.OnRecyclerEmptyListener getEmptyStateListener() {
        if (emptyStateListener == null) {
            emptyStateListener =
                    currentEmptyDataViewResourceId -> {
                        final ShareView view = ShareView.this;
                        view.emptyState = false;
                        if (view.shareToUserAdapter != null) {
                            BaseChangeList<User> users = view.shareToUserAdapter.getDataSource();
                            view.emptyState =
                                    users != null && users.size() == 0
                                            && !view.provider.getModel().isPartial();
                        }
                        // The view for the previous id is hidden first, because requestEmptyCheck
                        // may have switched between the following and search layouts, and the old
                        // layout would otherwise stay visible.
                        View currentEmptyView = view.findViewById(view.emptyDataViewResourceId);
                        if (currentEmptyView != null) {
                            currentEmptyView.setVisibility(View.GONE);
                        }

                        view.emptyDataViewResourceId = currentEmptyDataViewResourceId;

                        view.setEmptyDataViewVisibility();

                        return view.emptyState;
                    };
        }
        return emptyStateListener;
    }

    private View getEmptyDataView(int emptyDataViewResourceId) {
        // Looks the view up again when nothing is cached or the cached view does not match the id,
        // so a changed id returns its own view. The result can be null if the id is not found.
        if (emptyDataView == null || emptyDataView != findViewById(emptyDataViewResourceId)) {
            emptyDataView = findViewById(emptyDataViewResourceId);
        }

        return emptyDataView;
    }

    private void setEmptyDataViewVisibility() {
        View emptyDataView = getEmptyDataView(this.emptyDataViewResourceId);
        if (emptyDataView != null) {
            if (emptyState) {
                emptyDataView.setVisibility(View.VISIBLE);
                // Only the search empty layout gets a message with the query text inserted; the
                // following layout keeps its own content.
                if (emptyDataViewResourceId == R.id.empty_state_layout) {
                    TextView emptyMessageView =
                            (TextView) emptyDataView.findViewById(R.id.empty_items_message);
                    if (emptyMessageView != null) {
                        emptyMessageView
                                .setText(getResources().getString(R.string.search_empty_message,
                                                                  searchTextInput.getText()
                                                                          .toString()));
                    }
                }
                // The empty view and the carousel are never visible together.
                usersRecycler.setVisibility(View.GONE);
            } else {
                emptyDataView.setVisibility(View.GONE);
                usersRecycler.setVisibility(View.VISIBLE);
            }
            emptyDataView.invalidate();
        }
    }

    private void requestEmptyCheck() {
        // Callers must have a provider; only the users-section paths reach this method. A model
        // that is neither type leaves the recycler's previous empty id in place.
        Model model = provider.getModel();

        if (model instanceof Following) {
            usersRecycler.setEmptyDataViewResourceId(R.id.empty_state_layout_following);
        } else if (model instanceof SearchUsers) {
            usersRecycler.setEmptyDataViewResourceId(R.id.empty_state_layout);
        }

        usersRecycler.checkEmptyData();
    }

    private RecyclerView.LayoutManager layoutManager() {
        // Each call makes a new manager, because a LayoutManager instance cannot be shared between
        // RecyclerViews.
        return new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false);
    }

}

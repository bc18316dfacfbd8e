/*
 * Shows the signed-in user's associations as a horizontal carousel with invite, share-profile and
 * view-all buttons, and switches to a vertical search list when a term is typed in the toolbar.
 * The base class's model switches between an Associations model and a SearchUsers model.
 * setSearchExpr installs the search model and gives its users to the search adapter, and
 * showSearchUI(false) puts the associations model back. Both adapters send user and follow clicks
 * back to this fragment. An invite fetches the invite link once, keeps it in inviteURL and passes
 * it to an email or SMS composer.
 */
package com.valdato.snuppsdroid.fragment;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.afollestad.materialdialogs.MaterialDialog;
import com.valdato.snuppsdroid.R;
import com.valdato.snuppsdroid.adapter.FindInviteFriendsAdapter;
import com.valdato.snuppsdroid.adapter.InviteFriendsSearchAdapter;
import com.valdato.snuppsdroid.analytics.AnalyticsDescriptor;
import com.valdato.snuppsdroid.analytics.AnalyticsViewName;
import com.valdato.snuppsdroid.analytics.Base57Model;
import com.valdato.snuppsdroid.data.RestListener;
import com.valdato.snuppsdroid.data.UpdateRecord;
import com.valdato.snuppsdroid.decorator.InterestCarouselDecorator;
import com.valdato.snuppsdroid.decorator.SectionAwareInsetDecoration;
import com.valdato.snuppsdroid.dialog.ProgressDialogLauncher;
import com.valdato.snuppsdroid.model.Associations;
import com.valdato.snuppsdroid.model.BaseChangeList;
import com.valdato.snuppsdroid.model.Model;
import com.valdato.snuppsdroid.model.SearchUsers;
import com.valdato.snuppsdroid.model.User;
import com.valdato.snuppsdroid.model.UserCollection;
import com.valdato.snuppsdroid.ui.ActivityLauncher;
import com.valdato.snuppsdroid.ui.TitledImageButton;
import com.valdato.snuppsdroid.util.ButtonUtil;
import com.valdato.snuppsdroid.util.DisplayUtil;
import com.valdato.snuppsdroid.util.KeyboardUtil;
import com.valdato.snuppsdroid.widget.BaseRecyclerView;
import com.valdato.snuppsdroid.widget.FollowButton;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;
import org.json.JSONException;
import org.json.JSONObject;

public class FindInviteFriendsFragment extends BaseRecyclerFragment<UserCollection, FindInviteFriendsAdapter> implements FindInviteFriendsAdapter.FindInviteClickDelegate, AnalyticsDescriptor, Searchable {

    @BindView(R.id.recycler_view)
    BaseRecyclerView recyclerView;
    @BindView(R.id.toolbar_search)
    EditText toolbarSearch;
    @BindView(R.id.left_icon_search_bar)
    ImageView actionBack;
    @BindView(R.id.right_icon_search_bar)
    ImageView actionClear;
    @BindView(R.id.action_invite_email)
    TitledImageButton actionInviteEmail;
    @BindView(R.id.action_invite_message)
    TitledImageButton actionInviteMessage;
    @BindView(R.id.action_share_profile)
    TitledImageButton actionShareProfile;
    @BindView(R.id.search_recycler_view)
    BaseRecyclerView searchRecyclerView;
    @BindView(R.id.association_container)
    LinearLayout associationContainer;
    @BindView(R.id.empty_state)
    View searchEmptyView;
    @BindView(R.id.subheader_name)
    TextView subheaderName;
    @BindView(R.id.section_layout)
    View sectionLayout;
    @BindView(R.id.empty_state_message)
    TextView emptyStateMessageTextView;

    private Unbinder unbinder;

    private InviteFriendsSearchAdapter searchAdapter;
    /**
     * Last term accepted by setSearchExpr, which skips a term equal to it; the empty-state message
     * also quotes it. It starts empty, so the first non-empty term always runs.
     */
    private String lastSearchExpr = "";

    /**
     * Invite link kept after the first successful fetch; while it is null, every invite click asks
     * the server again.
     */
    private String inviteURL = null;

    /**
     * Parent used for analytics, set through setParentDescriptor and null until then.
     */
    private AnalyticsDescriptor parentDescriptor;

    enum InviteType { EMAIL, MESSAGE }

    public static FindInviteFriendsFragment newInstance() {
        FindInviteFriendsFragment fragment = new FindInviteFriendsFragment();
        // The fragment starts marked as not visible to the user.
        fragment.setUserVisibleHint(false);
        return fragment;
    }

    @NotNull
    @Override
    public AnalyticsViewName getDescriptorName() {
        return AnalyticsViewName.INVITE;
    }

    @Override
    public int getViewItemId() {
        // Reports the carousel's recycler id, the same id recyclerViewId returns.
        return recyclerViewId();
    }

    @Nullable
    @Override
    public Base57Model getBase57Model() {
        return null;
    }

    @Override
    public long getDescriptorId() {
        return 1;
    }

    @Nullable
    @Override
    public AnalyticsDescriptor[] getSubDescriptors() {
        return null;
    }

    @Nullable
    @Override
    public AnalyticsDescriptor getParentDescriptor() {
        return parentDescriptor;
    }

    @Override
    public void setParentDescriptor(@NotNull AnalyticsDescriptor parentDescriptor) {
        this.parentDescriptor = parentDescriptor;
    }


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_find_invite_users, container, false);
        // Binding has to come before the next three calls, because showSearchUI and
        // setupSearchAdapter use bound views; onDestroyView undoes it with unbind.
        unbinder = ButterKnife.bind(this, view);
        // The associations of the signed-in user are the default model; showSearchUI(false) below
        // sets the same model again while it resets the search views.
        setModel(Associations.get(User.getMe().getUserId()));
        showSearchUI(false);
        setupSearchAdapter();
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        subheaderName.setText(R.string.friends_invite_people_you_may_know_title);
        toolbarSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {}
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {}
            @Override
            public void afterTextChanged(Editable s) {
                // Every non-empty edit starts a search at once. Clearing the text only hides the
                // clear icon and leaves the search list and model in place, so the search is
                // closed only with the back icon or the back key.
                if (!toolbarSearch.getText().toString().isEmpty()) {
                    actionClear.setVisibility(View.VISIBLE);
                    String searchExpr = toolbarSearch.getText().toString();
                    setSearchExpr(searchExpr);
                } else {
                    actionClear.setVisibility(View.GONE);
                }
            }
        });

        toolbarSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Any editor action, not only search or done, hides the keyboard and submits the
                // current text; returning true consumes the event. An empty or repeated term is
                // then dropped by setSearchExpr.
                KeyboardUtil.hideKeyboard(getActivity());
                String searchExpr = v.getText() != null ? v.getText().toString() : "";
                setSearchExpr(searchExpr);
                return true;
            }
        });
    }

    @Override protected CharSequence getFragmentTitle() {
        return null;
    }

    @Override protected int recyclerViewId() {
        return R.id.recycler_view;
    }

    @Override
    public void onRefresh(Model model) {
        super.onRefresh(model);
        // Only a refresh of the search model re-runs the search list's empty check, which ends in
        // setSearchEmptyVisibility; the view is null after unbind, which the null check guards.
        if (model instanceof SearchUsers) {
            if (isResumed() && searchRecyclerView != null) {
                searchRecyclerView.checkEmptyData();
            }
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Every bound view field is null after this call, so none may be used afterwards.
        unbinder.unbind();
    }

    @Override
    public void onUserClick(User user) {
        ActivityLauncher.launchProfile(getActivity(), user);
    }

    @Override
    public void onFollowClick(FollowButton followButton, User user) {
        ButtonUtil.handleFollowUserButtonClick(followButton, user);
    }

    @Override
    public void setSearchExpr(@NotNull String searchExpr) {
        // Empty or unchanged terms return early. Example: typing "ab" runs searches for "a" and
        // then "ab"; pressing the editor action then submits "ab" again, which is ignored.
        if (searchExpr == null || searchExpr.isEmpty() || lastSearchExpr.equals(searchExpr)) return;
        showSearchUI(true);
        // The model is replaced before getModel() is read, so the search adapter gets the users
        // list of the new SearchUsers model.
        setModel(SearchUsers.get(searchExpr));
        if (searchAdapter != null) {
            searchAdapter.setDataSource( getModel().getUsers());
        }
        lastSearchExpr = searchExpr;
    }

    @OnClick({R.id.action_invite_email, R.id.action_invite_message, R.id.action_share_profile, R.id.action_viewall})
    public void onButtonClick(View view) {
        int buttondId = view.getId();
        switch (buttondId) {
            // Both invite buttons go through launchInvite, which may first wait for a network
            // request.
            case R.id.action_invite_email:
                launchInvite(FindInviteFriendsFragment.InviteType.EMAIL);
                break;
            case R.id.action_invite_message:
                launchInvite(FindInviteFriendsFragment.InviteType.MESSAGE);
                break;
            case R.id.action_share_profile:
                ActivityLauncher.launchShareMyProfile(getActivity());
                break;
            case R.id.action_viewall:
                ActivityLauncher.launchUserListAssociation(getContext());
                break;
            default:
                break;
        }
    }

    @OnClick(R.id.right_icon_search_bar)
    public void onActionClear() {
        // The text watcher then hides this icon, but the search list stays on screen.
        toolbarSearch.setText("");
    }

    @OnClick(R.id.left_icon_search_bar)
    public void onCloseSearch() {
        showSearchUI(false);
    }

    @Override public boolean onBackPressed() {
        // While the search model is active, back only closes the search and returns false;
        // otherwise the base class decides.
        if (getModel() instanceof SearchUsers) {
            showSearchUI(false);
            return false;
        }
        return super.onBackPressed();
    }

    @Nullable
    @Override
    protected BaseChangeList dataSource() {
        // Reads the model field, so it returns the users of whichever model is current.
        return model.getUsers();
    }

    @Override protected FindInviteFriendsAdapter makeAdapter(Context context) {
        FindInviteFriendsAdapter findInviteFriendsAdapter = new FindInviteFriendsAdapter(context);
        findInviteFriendsAdapter.setDelegate(this);
        return findInviteFriendsAdapter;
    }

    @Override
    protected RecyclerView.ItemDecoration getSpaceDecoration() {
        // Half the screen padding is given to the carousel decorator as both of its margins.
        int margin = getResources().getDimensionPixelOffset(R.dimen.screen_padding_half);
        InterestCarouselDecorator interestCarouselDecorator = new InterestCarouselDecorator(margin, margin);
        interestCarouselDecorator.setDoubleStartPaddings(true);
        return interestCarouselDecorator;
    }

    @Override protected RecyclerView.LayoutManager makeLayoutManager(Context context) {
        // A horizontal, non-reversed layout makes the associations scroll sideways.
        return new LinearLayoutManager(getContext(), RecyclerView.HORIZONTAL, false);
    }

    @Override
    protected void setEmptyDataViewVisibility() {
        super.setEmptyDataViewVisibility();
        // Runs after the base class has updated emptyState. The section header is hidden while
        // emptyState is true, and the empty message is filled in with lastSearchExpr.
        if (isResumed() && sectionLayout != null) {
            emptyStateMessageTextView.setText(getString(R.string.search_empty_subtitle, lastSearchExpr));
            sectionLayout.setVisibility(emptyState ? View.GONE : View.VISIBLE);
        }
    }

    private void showSearchUI(boolean show) {
        // Hiding always restores the associations model and forgets the last term, so typing
        // the same term again reopens the search.
        if (!show) {
            lastSearchExpr = "";
            toolbarSearch.clearFocus();
            KeyboardUtil.hideKeyboard(getActivity());
            searchEmptyView.setVisibility(View.GONE);
            setModel(Associations.get(User.getMe().getUserId()));
        }
        searchRecyclerView.setVisibility(show ? View.VISIBLE : View.GONE);
        associationContainer.setVisibility(show ? View.GONE : View.VISIBLE);
        // In search mode the left icon shows a back arrow and can be tapped; otherwise it shows
        // the search glyph and ignores taps.
        actionBack.setImageResource(show ? R.drawable.icon_actionbar_back_gray : R.drawable.icon_toolbar_searchinput);
        actionBack.setClickable(show);
    }

    private void setupSearchAdapter() {
        searchAdapter = new InviteFriendsSearchAdapter();
        searchAdapter.setDelegate(this);

        searchRecyclerView.setAdapter(searchAdapter);
        searchRecyclerView.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.VERTICAL, false));
        // 16dp is converted to pixels for the current display before it is given to the
        // decoration.
        int bottomPadding = DisplayUtil.dpToPx(getContext(), 16); // 16dp
        SectionAwareInsetDecoration decoration = new SectionAwareInsetDecoration(0, bottomPadding);
        searchRecyclerView.addItemDecoration(decoration);

        searchRecyclerView.setRecyclerEmptyListener(new BaseRecyclerView.OnRecyclerEmptyListener() {
            @Override
            public boolean onEmptyDataCheck(int itemCount) {
                // The search list counts as empty only when the adapter has a data source, holds
                // no rows, and the model is null or not partial, so the empty view stays hidden
                // while results are still partial.
                boolean empty = searchAdapter.getDataSource() != null
                        && searchAdapter.isDataSetEmpty()
                        && (model == null || !model.isPartial());
                setSearchEmptyVisibility(empty);
                return false;
            }
        });
    }

    private void setSearchEmptyVisibility(boolean visible) {
        // The view is looked up through the base class; nothing changes unless it exists and the
        // fragment is resumed.
        View emptyView = getEmptyDataView(R.id.empty_state);
        if (emptyView != null && isResumed()) {
            if (visible) {
                emptyView.setVisibility(View.VISIBLE);
            } else {
                emptyView.setVisibility(View.GONE);
            }
        }
    }

    private void launchInvite(FindInviteFriendsFragment.InviteType type) {
        // The first invite click fetches the link behind a progress dialog; later clicks use the
        // stored inviteURL and make no request.
        if (inviteURL == null) {
            MaterialDialog dialog = ProgressDialogLauncher.show(getContext(), null);
            restApiManager.inviteLink(User.getMe().getUserId(), new RestListener() {
                @Override
                public void onSuccess(UpdateRecord record) {
                    // The dialog is dismissed before parsing, so it closes even when parsing
                    // fails.
                    ProgressDialogLauncher.dismiss(dialog);

                    JSONObject resultJson = record.getResponse().getJson();
                    try {
                        // A response without the inviteURL key throws JSONException, which is only
                        // logged; no composer opens and inviteURL stays null, so the next click
                        // fetches again.
                        inviteURL = resultJson.getString("inviteURL");
                        composeInvitation(type, inviteURL);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                @Override
                public void onFailure(UpdateRecord record) {
                    ProgressDialogLauncher.dismiss(dialog);
                    // inviteURL stays null, so the next click tries the request again.
                    showErrorToast(R.string.error_default_message);
                }
            });
        } else {
            composeInvitation(type, inviteURL);
        }
    }

    private void composeInvitation(FindInviteFriendsFragment.InviteType type, String inviteURL) {
        // A null or empty link shows the generic error instead of opening a composer.
        if (inviteURL == null || inviteURL.isEmpty()) {
            showErrorToast(R.string.error_default_message);
            return;
        }

        // ACTION_SENDTO with a mailto: or smsto: URI limits the handlers to email or messaging
        // apps; the link goes into the text through a format argument.
        Intent intent = new Intent(Intent.ACTION_SENDTO);

        switch (type) {
            case EMAIL:
                intent.setData(Uri.parse("mailto:"));
                intent.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.friends_invite_email_subject));
                intent.putExtra(Intent.EXTRA_TEXT, getString(R.string.friends_invite_email_body, inviteURL));
                break;

            case MESSAGE:
                intent.setData(Uri.parse("smsto:"));
                // "sms_body" is the extra that messaging apps read for pre-filled text.
                intent.putExtra("sms_body", getString(R.string.friends_invite_message_text, inviteURL));
                break;
        }

        // When no app can handle the intent, nothing starts and no error is shown.
        if (intent.resolveActivity(getActivity().getPackageManager()) != null) {
            startActivity(intent);
        }
    }
}

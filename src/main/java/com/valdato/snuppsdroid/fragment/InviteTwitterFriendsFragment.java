/*
 * Runs the Twitter page of the invite screen. It shows a connect prompt until a Twitter session
 * with a positive user id exists, then posts the Twitter id and tokens so the server can return
 * Twitter contacts. The connect button either posts at once, if already logged in, or registers
 * this fragment as a SocialManager Twitter listener and starts the login. The connect callbacks
 * act only while resumed, and onDestroy removes the listener. List rows pass follow and invite
 * actions back through the adapter delegate. The fragment also describes itself for analytics with
 * a fixed id and a parent descriptor set from outside.
 */
package com.valdato.snuppsdroid.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.OnClick;

import com.valdato.snuppsdroid.R;
import com.valdato.snuppsdroid.adapter.FindTwitterFriendsAdapter;
import com.valdato.snuppsdroid.analytics.AnalyticsDescriptor;
import com.valdato.snuppsdroid.analytics.AnalyticsViewName;
import com.valdato.snuppsdroid.analytics.Base57Model;
import com.valdato.snuppsdroid.data.RestListener;
import com.valdato.snuppsdroid.data.UpdateRecord;
import com.valdato.snuppsdroid.data.media.SocialManager;
import com.valdato.snuppsdroid.decorator.SectionAwareInsetDecoration;
import com.valdato.snuppsdroid.helper.TwitterAPIHelper;
import com.valdato.snuppsdroid.model.BaseChangeList;
import com.valdato.snuppsdroid.model.Contact;
import com.valdato.snuppsdroid.model.Contacts;
import com.valdato.snuppsdroid.model.User;
import com.valdato.snuppsdroid.util.ButtonUtil;
import com.valdato.snuppsdroid.util.DisplayUtil;
import com.valdato.snuppsdroid.util.LogUtil;
import com.valdato.snuppsdroid.widget.FollowButton;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;
import org.json.JSONException;
import org.json.JSONObject;

public class InviteTwitterFriendsFragment extends BaseInviteFriendsFragment
        implements
        FindTwitterFriendsAdapter.FindTwitterFriendsDelegate,
        AnalyticsDescriptor,
        TwitterAPIHelper.OnTwitterEventsListener {
    public static InviteTwitterFriendsFragment newInstance() {
        InviteTwitterFriendsFragment fragment = new InviteTwitterFriendsFragment();
        // Created with its user-visible hint off, so it is not marked visible until the pager
        // shows it.
        fragment.setUserVisibleHint(false);
        return fragment;
    }

    // region  BaseRecyclerFragment

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Decides whether the connect prompt shows before any request is sent.
        setShowSocialConnectContainer();

        // Checks the id for null before comparing it, because the comparison unboxes it. A Twitter
        // login without an id above 0 does not trigger a post.
        if (TwitterAPIHelper.getInstance().isLoggedIn()
                && TwitterAPIHelper.getInstance().getUserId() != null
                && TwitterAPIHelper.getInstance().getUserId() > 0) {
            postTwitterFriends();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwards activity results so the Twitter login started by SocialManager.connect can
        // finish.
        SocialManager.getInstance((getContext()))
                .onActivityResult(getActivity(), requestCode, resultCode, data);
    }

    @Override
    public void onDestroy() {
        // Drops the listener added in onConnectTwitter, so callbacks do not reach a destroyed
        // fragment.
        SocialManager.getInstance(getActivity()).removeTwitterListener(this);
        super.onDestroy();
    }

// endregion

    // region AnalyticsDescriptor

    @NotNull
    @Override
    public AnalyticsViewName getDescriptorName() {
        return AnalyticsViewName.TWITTER_FRIENDS;
    }

    @Override
    public int getViewItemId() {
        // Analytics identifies this page's item view by its recycler view id.
        return recyclerViewId();
    }

    private AnalyticsDescriptor
            parentDescriptor;

    @Nullable
    @Override
    public AnalyticsDescriptor getParentDescriptor() {
        // Null until setParentDescriptor is called.
        return parentDescriptor;
    }

    @Override
    public void setParentDescriptor(@NotNull AnalyticsDescriptor parentDescriptor) {
        this.parentDescriptor = parentDescriptor;
    }

    // endregion

    // region FindTwitterFriendsDelegate

    @Override
    public void onFollowUser(FollowButton button, User user) {
        // Follow state and the button update are left to ButtonUtil.
        ButtonUtil.handleFollowUserButtonClick(button, user);
    }

    @Override
    public void onInviteUser(Contact contact) {
        // Sends the invite with the Twitter user id as a string, plus the session token and
        // secret.
        contact.invite(String.valueOf(TwitterAPIHelper.getInstance().getUserId())
                , TwitterAPIHelper.getInstance().getToken()
                , TwitterAPIHelper.getInstance().getTokenSecret()
                , new RestListener() {
                    @Override
                    public void onSuccess(UpdateRecord updateRecord) {
                        // Reloads the list after a successful invite so the row shows the new
                        // state.
                        adapter.reloadData();
                    }

                    @Override
                    public void onFailure(UpdateRecord updateRecord) {
                        // Shows the error toast only while resumed, not for a page in the
                        // background.
                        if (isResumed()) {

                            showErrorToast(R.string.error_default_message);
                        }
                    }
                });
    }

// endregion

    // region BaseInviteFriendsFragment

    @Override
    public void onFollowAll() {
        // Follows every user currently in the model, one call each.
        for (User user : model.getUsers()) {
            onFollowUser(user);
        }
    }

    @Override
    protected Contacts.ContactsType getContactType() {
        return Contacts.ContactsType.TWITTER;
    }

    @Override
    protected FindTwitterFriendsAdapter makeAdapter(Context context) {
        // Setting the delegate routes the rows' follow and invite taps back to this fragment.
        FindTwitterFriendsAdapter adapter = new FindTwitterFriendsAdapter();
        adapter.setDelegate(this);
        return adapter;
    }

    @Override
    protected void setupEmptyStateView() {
        // This page never shows the empty-state container.
        emptyStateContainer.setVisibility(View.GONE);
    }

    // endregion

    protected void setShowSocialConnectContainer() {
        // Hides the connect prompt once a Twitter session exists. Like onViewCreated, this check
        // requires a user id above 0.
        if (TwitterAPIHelper.getInstance().isLoggedIn()
                && TwitterAPIHelper.getInstance().getUserId() != null
                && TwitterAPIHelper.getInstance().getUserId() > 0) {
            connectContainer.setVisibility(View.GONE);
        } else {
            connectContainer.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected BaseChangeList dataSource() {
        // The list is backed by the model's contacts change list.
        return model.getContacts();
    }

    @Override
    protected RecyclerView.ItemDecoration getSpaceDecoration() {
        // Converts 16dp to pixels for the current screen, for example 32px at density 2.
        int padding = DisplayUtil.dpToPx(getContext(), 16);

        // The inset decoration is built with zero and the 16dp padding twice.
        return new SectionAwareInsetDecoration(0, padding, padding);
    }

    private void postTwitterFriends() {
        // Targets the current user's Twitter contacts list, which postContacts posts the request
        // for.
        Contacts contacts = Contacts.get(User.getMe().getUserId(), Contacts.ContactsType.TWITTER);

        JSONObject json = new JSONObject();
        try {
            // The server receives the Twitter id as a string, together with both tokens.
            json.put("twitterId", String.valueOf(TwitterAPIHelper.getInstance().getUserId()));
            json.put("accessToken", TwitterAPIHelper.getInstance().getToken());
            json.put("accessTokenSecret", TwitterAPIHelper.getInstance().getTokenSecret());
            // Only reached when all three fields were added, so a partial body is never posted.
            postContacts(contacts, json);
        } catch (JSONException err) {
            // A JSON failure is only logged, and no request is sent.
            LogUtil.error(err.toString());
        }
    }

    // region User actions

    @OnClick(R.id.action_social_connect)
    public void onConnectTwitter() {
        // With a session already present the contacts are posted directly. Otherwise the listener
        // is registered before connect starts, so the result callbacks can reach this fragment.
        if (TwitterAPIHelper.getInstance().isLoggedIn()) {
            postTwitterFriends();
        } else {
            SocialManager.getInstance(getActivity()).addTwitterListener(this);
            SocialManager.getInstance((getContext())).connect(SocialManager.SocialType.TWITTER, this);
        }
    }

    @Override
    public void onTwitterConnect() {
        // Connect results that arrive while the fragment is not resumed are ignored.
        if (!isResumed()) {
            return;
        }
        postTwitterFriends();
    }

    @Override
    public void onTwitterErrorConnect(boolean isCancelled) {
        if (!isResumed()) {
            return;
        }
        // After a failed or cancelled login, the prompt's visibility is recomputed from the
        // session state.
        setShowSocialConnectContainer();
    }

    // endregion

    @Nullable
    @Override
    public Base57Model getBase57Model() {
        // No Base57Model is supplied for this page.
        return null;
    }

    @Override
    public long getDescriptorId() {
        // Fixed analytics id for the Twitter page.
        return 3L;
    }

    @Nullable
    @Override
    public AnalyticsDescriptor[] getSubDescriptors() {
        // The page has no child descriptors.
        return null;
    }
}

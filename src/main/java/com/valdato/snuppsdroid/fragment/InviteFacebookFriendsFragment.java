/*
 * Lists the user's Facebook friends for following and offers an invite link. When a Facebook
 * access token exists, the token is posted to the server through postContacts to fetch matching
 * friends; otherwise the connect container stays visible. The connect button logs in with friends
 * permissions through SocialManager, and this fragment is registered as its listener.
 * onFacebookRetrieveAccessToken then posts the token or asks the user to grant the missing
 * permission. The invite button requests an invite URL from the REST API and passes it to
 * FacebookAPIHelper. It also reports itself as an analytics descriptor.
 */
package com.valdato.snuppsdroid.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.afollestad.materialdialogs.MaterialDialog;
import com.facebook.AccessToken;
import com.facebook.FacebookException;
import com.valdato.snuppsdroid.R;
import com.valdato.snuppsdroid.adapter.FindFacebookFriendsAdapter;
import com.valdato.snuppsdroid.analytics.AnalyticsDescriptor;
import com.valdato.snuppsdroid.analytics.AnalyticsViewName;
import com.valdato.snuppsdroid.analytics.Base57Model;
import com.valdato.snuppsdroid.data.RestListener;
import com.valdato.snuppsdroid.data.UpdateRecord;
import com.valdato.snuppsdroid.data.media.SocialManager;
import com.valdato.snuppsdroid.decorator.SectionAwareInsetDecoration;
import com.valdato.snuppsdroid.helper.FacebookAPIHelper;
import com.valdato.snuppsdroid.model.Contacts;
import com.valdato.snuppsdroid.model.User;
import com.valdato.snuppsdroid.ui.ActivityLauncher;
import com.valdato.snuppsdroid.util.ButtonUtil;
import com.valdato.snuppsdroid.util.DisplayUtil;
import com.valdato.snuppsdroid.util.LogUtil;
import com.valdato.snuppsdroid.widget.FollowButton;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;
import org.json.JSONException;
import org.json.JSONObject;

public class InviteFacebookFriendsFragment extends BaseInviteFriendsFragment implements FindFacebookFriendsAdapter.FindFacebookFriendsDelegate, AnalyticsDescriptor, FacebookAPIHelper.OnFacebookEventsListener {

    /**
     * Set by whoever embeds this fragment; returned as-is to analytics.
     */
    private AnalyticsDescriptor parentDescriptor;

    public static InviteFacebookFriendsFragment newIntance() {
        InviteFacebookFriendsFragment fragment = new InviteFacebookFriendsFragment();
        // The fragment starts with its visible hint off.
        fragment.setUserVisibleHint( false);
        return fragment;
    }

    @Override public void onViewCreated( View view, Bundle savedInstanceState) {
        super.onViewCreated( view, savedInstanceState);
        // Binds this fragment's views and keeps the unbinder in the inherited field.
        unbinder = ButterKnife.bind( this, view);
        // The prompt is set from the current token before any friends request starts.
        setShowSocialConnectContainer();
        refreshFacebookFriends();
    }

    @Override protected FindFacebookFriendsAdapter makeAdapter( Context ctx) { FindFacebookFriendsAdapter adapter = new FindFacebookFriendsAdapter(); adapter.setDelegate( this); return adapter; }
    @Override protected void setEmptyDataViewVisibility() {
        if (!isResumed()) return;
        // The empty state shows only when the list is empty and a token with a non-null string
        // exists; with no token the connect container covers that case instead.
        if( emptyState && AccessToken.getCurrentAccessToken() != null && (AccessToken.getCurrentAccessToken().getToken() != null)) {
            emptyStateContainer.setVisibility( View.VISIBLE);
            setupEmptyStateView();

        } else {
            emptyStateContainer.setVisibility( View.GONE);
        }
    }

    @Override protected void setupEmptyStateView() {
        emptyStateTitle.setText( R.string.friends_invite_facebook_action);
        emptyStateMessage.setText( R.string.friends_invite_facebook_empty_subtitle);

        emptyStateButton.setIconView( R.drawable.icon_accessory_facebook_white);
        emptyStateButton.setTitle( getString( R.string.friends_invite_facebook_action));

        emptyStateButton.setBackgroundResource( R.drawable.button_facebook_r100_background_selector);
    }

    @Override protected RecyclerView.ItemDecoration getSpaceDecoration() {
        int px = DisplayUtil.dpToPx( getContext(), 16);
        // Unlike the contacts list, only two inset values are given here.
        return new SectionAwareInsetDecoration( 0, px);
    }

    protected void setShowSocialConnectContainer() {
        // No current token means the user has not connected Facebook, so the connect prompt is
        // shown.
        if( AccessToken.getCurrentAccessToken() == null) {
            connectContainer.setVisibility( View.VISIBLE);

        } else {
            connectContainer.setVisibility( View.GONE);
        }
    }

    @OnClick( R.id.action_social_connect) public void onFacebookConnect() {
        // A null user id means friends permissions are not held, so it logs in; otherwise it
        // re-posts the existing token.
        if( FacebookAPIHelper.getUserIdIfLoggedIn( FacebookAPIHelper.FRIENDS_PERMISSIONS) == null) {
            loginWithFacebook();

        } else {
            refreshFacebookFriends();
        }
    }
    @Override public void onInviteFacebookFriends() {
        onFbInvite();
    }

    @OnClick( R.id.empty_state_button) public void onFbInvite() {
        // Requests an invite link for the current user; the URL is read from the "inviteURL" key
        // of the response JSON. A missing key or any REST failure shows the default error toast.
        restApiManager.inviteLink( User.getMe().getUserId(), new RestListener() {
            @Override public void onSuccess( UpdateRecord record) {
                try {
                    String inviteUrl = record.getResponse().getJson().getString( "inviteURL");
                    FacebookAPIHelper.getInstance().inviteFriends(InviteFacebookFriendsFragment.this, inviteUrl);

                } catch (JSONException e) {
                    e.printStackTrace();
                    showErrorToast( R.string.error_default_message);
                }
            }
            @Override public void onFailure(UpdateRecord record) {
                showErrorToast( R.string.error_default_message);
            }
        });
    }

    @Override public void onActivityResult( int requestCode, int resultCode, Intent data) {
        super.onActivityResult( requestCode, resultCode, data);
        // Forwards every activity result to SocialManager so the Facebook login started in
        // loginWithFacebook can complete.
        SocialManager.getInstance( getContext()).onActivityResult( getActivity(), requestCode, resultCode, data);
    }

    @Override public void onDestroy() {
        // Undoes the listener registration made in loginWithFacebook.
        SocialManager.getInstance( getActivity()).removeFacebookListener( this);
        super.onDestroy();
    }

    @Override public void onUserClick( User user) { ActivityLauncher.launchProfile(getActivity(), user); }
    @Override public void onFollowUser( FollowButton followButton, User user) { ButtonUtil.handleFollowUserButtonClick( followButton, user); }
    @Override public void onFollowAll() {
        Contacts contacts = model;
        for ( User user : contacts.getUsers()) {
            onFollowUser( user);
        }
    }

    private void loginWithFacebook() {
        // The listener is added before login so the token, cancel and error callbacks reach this
        // fragment.
        SocialManager.getInstance( getActivity()).addFacebookListener( this);
        SocialManager.getInstance( getActivity()).getFacebookHelper().login( this, FacebookAPIHelper.PermissionType.FRIENDS);
    }

    @Override public void onFacebookRetrieveAccessToken( final AccessToken accessToken) {
        // A token without friends permissions is not posted; the dialog's OK runs the login again
        // and "no thanks" just closes it.
        if( FacebookAPIHelper.isLoggedIn( FacebookAPIHelper.FRIENDS_PERMISSIONS)) {
            postFacebookFriends( accessToken);

        } else {
            new MaterialDialog.Builder( getActivity())
                    .title( R.string.friends_invite_facebook_permission_alert_title)
                    .content( R.string.friends_invite_facebook_permission_alert_message)
                    .positiveText( R.string.action_ok)
                    .negativeText( R.string.action_no_thanks)
                    .onPositive( (dialog, which) -> loginWithFacebook())
                    .onNegative( ( dialog, which) -> dialog.dismiss())
                    .show();
        }
    }

    private void refreshFacebookFriends() {
        AccessToken accessToken = AccessToken.getCurrentAccessToken();
        if( accessToken != null) {
            // Passes null so postFacebookFriends reads the current token, which was just checked
            // to be non-null.
            postFacebookFriends( null);
        }
    }
    private void postFacebookFriends( final AccessToken accessToken) {
        Contacts contactsFb = Contacts.get( User.getMe().getUserId(), Contacts.ContactsType.FACEBOOK);
        try {
            JSONObject reqObj = new JSONObject();
            // The request body is a single "accessToken" field; a given token takes precedence
            // over the current one.
            reqObj.put( "accessToken", (accessToken == null) ?AccessToken.getCurrentAccessToken().getToken() :accessToken.getToken());
            postContacts( contactsFb, reqObj);

        } catch ( JSONException e) { LogUtil.error( e.toString());
        }
    }

    @Override public void onFacebookCancelConnect() {
        // Both login outcomes only re-check the connect prompt, and only while resumed.
        if (!isResumed()) return;
        setShowSocialConnectContainer();
    }
    @Override public void onFacebookErrorConnect( FacebookException e) {
        if (!isResumed()) return;
        setShowSocialConnectContainer();
    }

    @Override @NotNull public AnalyticsViewName getDescriptorName() {return AnalyticsViewName.FACEBOOK_FRIENDS;}
    @Override public long getDescriptorId() { return 2;}
    /**
     * Analytics identifies the list by the recycler view's id.
     */
    @Override public int getViewItemId() { return recyclerViewId();}
    @Nullable @Override public AnalyticsDescriptor getParentDescriptor() { return parentDescriptor; }
    @Override public void setParentDescriptor(@NotNull AnalyticsDescriptor analyticsDescriptor) { this.parentDescriptor = analyticsDescriptor; }
    @Nullable @Override public Base57Model getBase57Model() { return null;}
    @Nullable @Override public AnalyticsDescriptor[] getSubDescriptors() {return null;}

    /**
     * After the base failure handling, the stored Facebook token data is cleared and the prompt is
     * re-evaluated against the cleared token state.
     */
    @Override protected void onPostContactFail(UpdateRecord record) {
        super.onPostContactFail(record);
        FacebookAPIHelper.getInstance().clearAccessTokenData();
        setShowSocialConnectContainer();
    }

    @Override protected Contacts.ContactsType getContactType() { return Contacts.ContactsType.FACEBOOK;}
}

/*
 * Shows the user's address-book contacts so they can be invited or followed, gated on the
 * READ_CONTACTS permission. Each onResume checks the permission and toggles the connect prompt.
 * When the permission is granted, it either loads contacts through ContactHelper (if the model
 * list is empty) or just redraws the adapter. The connect buttons ask the hosting BaseActivity for
 * the permission with this fragment as callbacks, and onPermissionsAllGranted starts the same
 * load. Load results arrive through this fragment's RestListener methods, which reload the adapter
 * or show an error toast only while the fragment is resumed.
 */
package com.valdato.snuppsdroid.fragment;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.valdato.snuppsdroid.R;
import com.valdato.snuppsdroid.activity.BaseActivity;
import com.valdato.snuppsdroid.adapter.FindContactFriendsAdapter;
import com.valdato.snuppsdroid.data.RestListener;
import com.valdato.snuppsdroid.data.UpdateRecord;
import com.valdato.snuppsdroid.decorator.SectionAwareInsetDecoration;
import com.valdato.snuppsdroid.helper.ContactHelper;
import com.valdato.snuppsdroid.model.Contact;
import com.valdato.snuppsdroid.model.Contacts;
import com.valdato.snuppsdroid.model.User;
import com.valdato.snuppsdroid.permission.ActivityPermissionsCallbacks;
import com.valdato.snuppsdroid.ui.ActivityLauncher;
import com.valdato.snuppsdroid.ui.TitledImageButton;
import com.valdato.snuppsdroid.util.ButtonUtil;
import com.valdato.snuppsdroid.util.DisplayUtil;
import com.valdato.snuppsdroid.widget.FollowButton;

import java.util.List;

/**
 * Serves as its own adapter delegate, load listener and permission callback target, so every async
 * result ends up in this class.
 */
public class InviteContactsFragment extends BaseInviteFriendsFragment implements FindContactFriendsAdapter.FindContactFriendsDelegate, RestListener, ActivityPermissionsCallbacks {
    @BindView(R.id.empty_state)                   LinearLayout emptyStateContainer;
    @BindView(R.id.empty_state_title)             TextView emptyStateTitle;
    @BindView(R.id.empty_state_message)           TextView emptyStateMessage;
    @BindView(R.id.empty_state_button)            TitledImageButton emptyStateButton;

    @BindView(R.id.title_social_connect)          TextView titleConnect;
    @BindView(R.id.subtitle_social_connect)       TextView subtitleConnect;
    @BindView(R.id.action_social_connect)         TitledImageButton actionSocialConnect;
    @BindView(R.id.permission_container)          LinearLayout permissionContainer;

    /**
     * Checked in onResume and passed to BaseActivity when the user taps a connect button.
     */
    private String permission = Manifest.permission.READ_CONTACTS;

    public static InviteContactsFragment newInstance() { return new InviteContactsFragment(); }

    @Override protected CharSequence getFragmentTitle() { return null; }

    @Override protected int recyclerViewId() { return R.id.recycler_view; }
    @Override protected Contacts.ContactsType getContactType() { return Contacts.ContactsType.ADDRESSBOOK; }
    /**
     * The delegate is set to this fragment so that invite, follow and profile taps reach the
     * methods below.
     */
    @Override protected FindContactFriendsAdapter makeAdapter(Context ctx) { FindContactFriendsAdapter adapter = new FindContactFriendsAdapter(); adapter.setDelegate(this); return adapter; }

    @Override protected void setEmptyDataViewVisibility() {
        // Only updates the views while the fragment is resumed; calls at any other time are
        // dropped.
        if (!isResumed()) return;
        super.setEmptyDataViewVisibility();
    }

    @Override protected void setupEmptyStateView() {
        emptyStateTitle.setText( R.string.friends_invite_find_title);
        emptyStateMessage.setText( R.string.gatekeeper_sign_up_find_friends_subtitle);

        emptyStateButton.setIconView( R.drawable.icon_accessory_contacts_invite);
        emptyStateButton.setTitle( getString( R.string.friends_invite_contacts_connect_action));
        emptyStateButton.setBackgroundResource( R.drawable.button_contacts_r100_background_selector);
    }

    @Override protected RecyclerView.ItemDecoration getSpaceDecoration() {
        // The 16dp inset is converted to pixels and passed as the second and third values, with 0
        // as the first.
        int px = DisplayUtil.dpToPx( getContext(), 16);
        return new SectionAwareInsetDecoration( 0, px, px);
    }

    protected void setShowSocialConnectContainer( boolean show) {
        // GONE rather than INVISIBLE, so the prompt takes no space while the permission is held.
        permissionContainer.setVisibility( show ?View.VISIBLE :View.GONE);
    }

    @Override public void onResume() {
        super.onResume();
        // Starts at -1, the value of PERMISSION_DENIED, and is overwritten on both branches below.
        int permissionResult = -1;
        // checkSelfPermission exists only from API 23, so older devices take the else branch.
        if( Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            permissionResult = getActivity().checkSelfPermission( permission);
            setShowSocialConnectContainer( permissionResult != PackageManager.PERMISSION_GRANTED);
        } else {
            setShowSocialConnectContainer( false);
            // before runtime permissions the permission is granted at install time
            permissionResult = PackageManager.PERMISSION_GRANTED;
        }
        // With the permission missing nothing is loaded and only the connect prompt shows.
        if( permissionResult == PackageManager.PERMISSION_GRANTED) {
            Contacts contacts = getModel();
            // An empty contact list starts a fresh load; a non-empty one is redrawn from the
            // cached model without a new request.
            if( contacts.getContacts().isEmpty()) {
                connectContact();
            } else {
                adapter.reloadData();
            }
        }
    }
    private void connectContact() {
        // This fragment is passed as the listener, so its onSuccess and onFailure below handle the
        // outcome of the load.
        ContactHelper helper = new ContactHelper( getContext(), Contacts.ContactsType.ADDRESSBOOK, this);
        helper.loadAddressBookContacts( this);
    }

    /**
     * Left empty; the grant-specific callbacks below do the view updates.
     */
    @Override public void onRequestPermissionsResult( int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {}
    /**
     * Text shown when the user has chosen never to be asked again and must enable the permission
     * in settings.
     */
    @Override public String permissionGetNeverAskAgainRationale( List<String> deniedPermissions) { return getString( R.string.contacts_permission_subtitle); }
    @Override public boolean permissionShouldShowNeverAskAgainRationale() { return true; }
    @Override public void permissionBackFromSettings() {}
    @Override public void onPermissionsGranted( int requestCode, List<String> perms) {
        setShowSocialConnectContainer( false);
    }
    @Override public void onPermissionsDenied( int requestCode, List<String> perms) {
        setShowSocialConnectContainer( true);
    }
    /**
     * Mirrors the granted path in onResume: hide the prompt, then load only if no contacts are
     * cached yet.
     */
    @Override public void onPermissionsAllGranted() {
        setShowSocialConnectContainer( false);
        Contacts contacts = getModel();
        if( contacts.getContacts().isEmpty()) {
            connectContact();
        }
    }

    @Override public void onInviteUser( Contact contact) {
        // A successful invite changes nothing on screen; only a failure is reported, and only
        // while resumed.
        contact.inviteAddressBookContact( new RestListener() {
            @Override public void onSuccess( UpdateRecord record) { }
            @Override public void onFailure( UpdateRecord record) {
                if (!isResumed()) return;
                showErrorToast( R.string.error_default_message);
            }
        });
    }
    @Override public void onSuccess( UpdateRecord record) { if (!isResumed()) return;
        // The adapter may not exist yet when this callback arrives, hence the null check.
        if( adapter != null) {
            adapter.reloadData();
        }
    }
    @Override public void onFailure( UpdateRecord record) { if (!isResumed()) return;
        showErrorToast( R.string.error_default_message);
    }
    @Override public void onFollowUser( FollowButton followButton, User user) {
        ButtonUtil.handleFollowUserButtonClick( followButton, user);
        // Redraws the whole list so every row reflects the changed follow state.
        adapter.notifyDataSetChanged();
    }
    @Override public void onFollowAll() {
        Contacts contacts = model;
        // Calls the single-argument onFollowUser overload for each user in the model; an empty
        // user list does nothing.
        for ( User user : contacts.getUsers()) {
            onFollowUser( user);
        }
    }
    @Override public void onUserClick( User user) {
        ActivityLauncher.launchProfile(getContext(), user);
    }

    /**
     * Both the inline connect action and the empty-state button lead to the same permission
     * request.
     */
    @OnClick( {R.id.action_social_connect, R.id.empty_state_button}) public void onConnectContact() {
        requestContactPermission();
    }

    private void requestContactPermission() {
        // The request only happens when the host is a BaseActivity; otherwise the tap has no
        // effect.
        if( getActivity() instanceof BaseActivity) {
            ((BaseActivity) getActivity()).requestPermissions( this, permission);
        }
    }
}

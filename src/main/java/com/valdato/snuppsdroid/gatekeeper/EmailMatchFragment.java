/*
 * Shows the account that a social sign-in matched by email, and lets the user either go to login
 * or back out. newInstance stores the sign id, social network name and user id in the arguments.
 * onCreateView reads them back before ButterKnife binds the views, and onViewCreated uses the user
 * id to load the avatar. The login button hands the sign id and network name to the login screen,
 * and cancel pops this fragment off the back stack.
 */
package com.valdato.snuppsdroid.gatekeeper;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.valdato.snuppsdroid.R;
import com.valdato.snuppsdroid.fragment.BaseFragment;
import com.valdato.snuppsdroid.model.AvatarImageObject;
import com.valdato.snuppsdroid.model.Profile;
import com.valdato.snuppsdroid.model.UserSocial;
import com.valdato.snuppsdroid.ui.ActivityLauncher;
import com.valdato.snuppsdroid.widget.RoundImageView;

public class EmailMatchFragment extends BaseFragment {

    private static final String KEY_SIGN_ID = "KEY_SIGN_ID";
    private static final String KEY_USER_ID = "KEY_USER_ID";
    private static final String KEY_SOCIAL_NAME = "KEY_SOCIAL_NAME";

    private String signId;
    private String userId;
    private String socialName;

    private UserSocial userSocial;

    private Unbinder unbinder;

    @BindView(R.id.avatar) RoundImageView avatar;
    @BindView(R.id.login_button) Button loginButton;
    @BindView(R.id.cancel_button) Button cancelButton;

    /**
     * Note the parameter order: the social name comes before the user id, unlike the order in
     * which the keys are stored.
     */
    public static EmailMatchFragment newInstance(String signId, String social, String userId) {
        EmailMatchFragment fragment = new EmailMatchFragment();

        Bundle args = new Bundle();
        args.putString(KEY_SIGN_ID, signId);
        args.putString(KEY_USER_ID, userId);
        args.putString(KEY_SOCIAL_NAME, social);
        fragment.setArguments(args);

        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View result = inflater.inflate(R.layout.layout_email_match, container, false);

        // Prep the arguments.
        if (getArguments() != null) {
            // Without arguments the three fields stay null, and onViewCreated then looks up a null
            // user id.
            userId = getArguments().getString(KEY_USER_ID);
            signId = getArguments().getString(KEY_SIGN_ID);
            socialName = getArguments().getString(KEY_SOCIAL_NAME);
        }

        unbinder = ButterKnife.bind(this, result);
        return result;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // This runs after onCreateView, so userId has already been read from the arguments; the
        // avatar id comes from the Profile for that user.
        avatar.setModel(AvatarImageObject.get(userId, Profile.get(userId).getAvatarId()));
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the view fields and click listeners bound in onCreateView, so the fragment holds
        // no destroyed views.
        unbinder.unbind();
    }

    @OnClick(R.id.login_button)
    public void onLoginClick() {
        ActivityLauncher.launchLogin(getActivity(), true, signId, socialName);
    }

    @OnClick(R.id.cancel_button)
    public void onCancelClick() {
        close();
    }

    @Override
    public CharSequence getFragmentTitle() {
        return getString(R.string.gatekeeper_sign_up_email_match_alert_title);
    }

    private void close() {
        popBackStack();
    }

}

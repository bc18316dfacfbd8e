/*
 * Edits the signed-in user's public profile: full name, biography and avatar. On view creation it
 * takes User.getMe()'s profile as the model, fills the name and bio inputs, and keeps a live
 * remaining-characters counter on the bio. The Done action in the options menu splits the typed
 * full name into given and family names, writes them and the bio into the model, starts the save
 * and leaves. Back navigation is held behind a discard sheet until a save or discard sets
 * shouldAllowBack. Tapping the avatar or the picture button opens avatar capture, and the
 * private-details link opens the second profile editor.
 */
package com.valdato.snuppsdroid.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.valdato.snuppsdroid.R;
import com.valdato.snuppsdroid.data.RestListener;
import com.valdato.snuppsdroid.data.UpdateRecord;
import com.valdato.snuppsdroid.model.Profile;
import com.valdato.snuppsdroid.model.User;
import com.valdato.snuppsdroid.ui.ActivityLauncher;
import com.valdato.snuppsdroid.ui.TitledImageButton;
import com.valdato.snuppsdroid.util.StringUtil;
import com.valdato.snuppsdroid.widget.ActionSheet;
import com.valdato.snuppsdroid.widget.ActionSheetBuilder;
import com.valdato.snuppsdroid.widget.InputWidget;
import com.valdato.snuppsdroid.widget.RoundImageView;

public class EditProfileFragment extends BaseModelFragment<Profile> {

    @BindView(R.id.avatar)
    RoundImageView mAvatar;
    @BindView(R.id.profile_picture_button)
    TextView mProfilePictureButton;
    @BindView(R.id.bio_edit_text)
    EditText mBioEditText;
    @BindView(R.id.bio_counter)
    TextView bioCounter;
    @BindView(R.id.full_name_text)
    InputWidget fullNameText;

    /**
     * Created lazily by getBioTextWatcher and then reused, so each rebuilt view gets the same
     * watcher instance.
     */
    private TextWatcher bioTextWatcher;
    private Unbinder unbinder;
    // set once the profile has been saved or discarded, so back navigation is no longer intercepted
    private boolean shouldAllowBack = false;

    /**
     * Copies the launching Intent's extras into the fragment arguments; each call builds a new
     * fragment.
     */
    public static EditProfileFragment newInstance(final Intent intent) {
        EditProfileFragment instance = new EditProfileFragment();
        instance.setArguments(intent.getExtras());
        return instance;
    }

    @Nullable
    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        // The model must be set here, because onViewCreated reads it to fill the fields.
        setModel(User.getMe().getProfile());
        return inflater.inflate(R.layout.fragment_edit_profile, container, false);
    }

    @Override
    public void onViewCreated(final View view, final Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Binding has to happen before any bound view field is used below; the Unbinder is kept
        // for onDestroyView.
        unbinder = ButterKnife.bind(this, view);
        // Set counter listener and input type for bio text box
        mBioEditText.addTextChangedListener(getBioTextWatcher());
        mBioEditText.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_MULTI_LINE);

        // Set input type for full name text box
        fullNameText.setUseSingleLine(true);
        fullNameText.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_CAP_WORDS);

        // Update Add/Edit Picture Button title depending on user avatar
        if(User.getMe().getAvatarId() == null) {
            mProfilePictureButton.setText(getString(R.string.user_profile_add_picture_action));
        } else {
            mProfilePictureButton.setText(getString(R.string.user_profile_edit_picture_action));
        }

      mAvatar.setModel(User.getMe().getAvatar());

        // A display name is shown only when the given or family name has text; with both null or
        // empty the field starts blank instead of showing whatever getDisplayName returns.
        boolean nameEmptyOrNull = (model.getGivenName() == null || model.getGivenName().length() == 0);
        boolean lastNameEmptyOrNull = (model.getFamilyName() == null || model.getFamilyName().length() == 0);
        String fullname = nameEmptyOrNull && lastNameEmptyOrNull ? "" : model.getDisplayName();
        fullNameText.setText(fullname);
        // The watcher is already attached, so this setText fires afterTextChanged and fills the
        // counter for the stored bio as well.
        mBioEditText.setText(model.getBiography());
    }

    @Override
    public void onDestroyView(){
        super.onDestroyView();
        // After this the bound view fields are null until the next onViewCreated binds them again.
        unbinder.unbind();
    }

    @OnClick({R.id.avatar,
              R.id.profile_picture_button})
    public void onChangeProfilePicture(final View v) {
        ActivityLauncher.launchAvatarCapture(this, false);
    }

    @Override
    public boolean onBackPressed() {
        final Context context = getContext();
        // The sheet is shown only while edits are neither saved nor discarded and a context
        // exists; in that branch shouldAllowBack is false, so false is returned, and every other
        // case returns true.
        if (!shouldAllowBack && context != null) {
            ActionSheetBuilder
                    .Defaults
                    .discardActionSheet(context, this::onDiscardButtonClicked)
                    .show();
            return shouldAllowBack;
        } else {
            return true;
        }
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        inflater.inflate(R.menu.menu_edit_profile, menu);
    }

    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        super.onPrepareOptionsMenu(menu);
        final MenuItem doneMenuItem = menu.findItem(R.id.menu_done);

        if (doneMenuItem != null) {
            final View actionView = doneMenuItem.getActionView();

            if (actionView != null) {
                // The Done button sits inside the menu item's action view, so its listener is set
                // again on each menu preparation.
                final Button btn = actionView.findViewById(R.id.action_done);
                btn.setVisibility(View.VISIBLE);
                btn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // saveProfile only starts the request; the flag is set and the back stack
                        // popped right away, without waiting for the save callbacks.
                        saveProfile();
                        shouldAllowBack = true;
                        popBackStack();
                    }
                });
            }
        }
    }

    @OnClick(R.id.view_private_details)
    public void onViewPrivateDetails() {
        ActivityLauncher.launchEditProfilePrivateDetails(getActivity());
    }

    @Override
    protected CharSequence getFragmentTitle() {
        return getString(R.string.user_profile_edit_title);
    }

    @Override
    protected void refreshModel() {
        // do nothing
    }

    @Override
    protected int getLeftNavIcon() {
        return R.drawable.icon_toolbar_closeorange;
    }

    /**
     * Sets shouldAllowBack first so any later onBackPressed returns true without showing the sheet
     * again, then marks the model changed and refreshes it before leaving. The true result is
     * handed back to the action sheet.
     */
    private boolean onDiscardButtonClicked(final ActionSheet actionSheet, final TitledImageButton clickedButton) {
        shouldAllowBack = true;
        model.setChanged();
        model.refresh();
        popBackStack();
        return true;
    }

    /**
     * Treats a null or empty source as equal to an empty tempData: (null, "") and ("", "") give
     * false, (null, "x") gives true, and all other pairs are compared with equals.
     */
    private boolean notSame(final String source, final String tempData) {
        if (((source == null || source.isEmpty()) && tempData.isEmpty())) {
            return false;
        } else if (source == null && !tempData.isEmpty()) {
            return true;
        } else {
            return !source.equals(tempData);
        }
    }

    /**
     * After trimming, the last space-separated token becomes the family name and the rest the
     * given name: "Mary Ann Lee" gives ["Mary Ann", "Lee"], "Cher" gives ["Cher", ""], and null or
     * empty input gives ["", ""].
     */
    private String[] splitFullName(String fullName) {
        String fname = "";
        String lname = "";
        if (StringUtil.isNotNullNotEmpty(fullName)) {
            fullName = fullName.trim();
            String[] names = fullName.split(" ");
            if (1 == names.length) {
                fname = fullName;
            } else if (1 < names.length) {
                lname = names[names.length - 1];
                // The minus 1 drops the space before the last token; trim drops any more, so
                // "Ann  Lee" gives "Ann".
                fname = fullName.substring(0, fullName.length() - lname.length() - 1).trim();
            }
        }
        return new String[]{fname.toString(), lname.toString()};
    }

    /**
     * Copies the current view values into the model, then saves it asynchronously through a
     * RestListener.
     */
    private void saveProfile() {
        // Set full name
        String[] nameSplit = splitFullName(fullNameText.getText().toString());
        model.setGivenName(nameSplit[0]);
        model.setFamilyName(nameSplit[1]);

        // Set biography and forced Postcode
        model.setBiography(mBioEditText.getText().toString());
        model.setForcedPostcodeAccept(true);

        model.save(new RestListener() {
            @Override
            public void onSuccess(final UpdateRecord updateRecord) {
                // On success the cached current user receives the saved names and avatar id,
                // guarded against a null user, before the model's refresh listeners are notified.
                if (User.getMe() != null) {
                    User.getMe().setGivenName(model.getGivenName());
                    User.getMe().setFamilyName(model.getFamilyName());
                    User.getMe().setAvatarId(model.getAvatarId());
                }
                model.dispatchToRefreshListeners();
            }

            @Override
            public void onFailure(final UpdateRecord updateRecord) {
                // On failure nothing is copied to the user object; the model is only refreshed.
                model.refresh();
            }
        });
    }

    private TextWatcher getBioTextWatcher() {
        if (bioTextWatcher == null) {
            bioTextWatcher = new TextWatcher() {
                @Override
                public void beforeTextChanged(final CharSequence s, final int start, final int count, final int after) {
                }

                @Override
                public void onTextChanged(final CharSequence s, final int start, final int before, final int count) {
                }

                @Override
                public void afterTextChanged(final Editable s) {
                    // Reads the length from the bio EditText itself, so the counter always matches
                    // the whole text after each edit.
                    setCounterText(mBioEditText.getText().length());
                }
            };
        }
        return bioTextWatcher;
    }

    private void setCounterText(final int count) {
        // The limit is 160 characters: 40 typed leaves 120, and past the limit the value goes
        // negative. The same number chooses the plural form and fills its placeholder.
        final int value = 160 - count;
        final String remainingText = getResources().getQuantityString(R.plurals.message_character_remaining_count,
                                                                      value,
                                                                      value);
        bioCounter.setText(remainingText);
    }
}

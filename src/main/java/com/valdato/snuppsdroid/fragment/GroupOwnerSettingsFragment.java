/*
 * Lets the current user edit a group's title, description, category, cover image, privacy and
 * member approval. The group named by the "PARAM_GROUP_ID" argument becomes the model, and a
 * LocalGroup copy of it collects every edit. The model is written back and saved only when back is
 * pressed and the copy differs from it. A new cover goes from the gallery to a capture manager
 * asset, announced on the event bus, then to the cropper, then to upload through setCoverImage,
 * and sessionId ties these steps together. Picking a new owner in another screen ends in
 * transferOwnership, which closes the activity on success.
 */
package com.valdato.snuppsdroid.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.cardview.widget.CardView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnTextChanged;
import butterknife.Unbinder;

import com.afollestad.materialdialogs.MaterialDialog;
import com.valdato.snuppsdroid.Bus;
import com.valdato.snuppsdroid.Configuration;
import com.valdato.snuppsdroid.R;
import com.valdato.snuppsdroid.ValdatoApplication;
import com.valdato.snuppsdroid.data.RestListener;
import com.valdato.snuppsdroid.data.UpdateRecord;
import com.valdato.snuppsdroid.data.db.ImageRecord;
import com.valdato.snuppsdroid.data.db.ImageState;
import com.valdato.snuppsdroid.data.media.CaptureManager;
import com.valdato.snuppsdroid.data.media.ImageData;
import com.valdato.snuppsdroid.dialog.ProgressDialogLauncher;
import com.valdato.snuppsdroid.event.CaptureManagerEvent;
import com.valdato.snuppsdroid.model.Group;
import com.valdato.snuppsdroid.model.GroupCover;
import com.valdato.snuppsdroid.model.GroupMember;
import com.valdato.snuppsdroid.model.GroupMemberType;
import com.valdato.snuppsdroid.model.Interest;
import com.valdato.snuppsdroid.model.LocalGroup;
import com.valdato.snuppsdroid.model.LocalGroupCoverImageObject;
import com.valdato.snuppsdroid.model.User;
import com.valdato.snuppsdroid.ui.ActivityLauncher;
import com.valdato.snuppsdroid.ui.Params;
import com.valdato.snuppsdroid.widget.ActionSheet;
import com.valdato.snuppsdroid.widget.ActionSheetBuilder;
import com.valdato.snuppsdroid.widget.ActionSheetButtonType;
import com.valdato.snuppsdroid.widget.WideImageView;
import com.squareup.otto.Subscribe;

import java.util.UUID;

public class GroupOwnerSettingsFragment extends BaseModelFragment<Group> {
    @BindView(R.id.cover_image)
    WideImageView coverImage;
    @BindView(R.id.action_select_cover)
    ToggleButton actionSelectCover;
    @BindView(R.id.title_group_name)
    EditText titleGroupName;
    @BindView(R.id.group_description)
    EditText groupDescription;
    @BindView(R.id.title_category)
    TextView titleCategory;
    @BindView(R.id.category_container)
    CardView categoryContainer;
    @BindView(R.id.action_privacy)
    SwitchCompat actionPrivacy;
    @BindView(R.id.action_approve_new_members)
    SwitchCompat actionApproveNewMembers;
    @BindView(R.id.approval_container)
    CardView approvalContainer;
    @BindView(R.id.action_new_post_notification)
    SwitchCompat actionNewPostNotification;
    @BindView(R.id.notification_container)
    CardView notificationContainer;
    @BindView(R.id.owner_settings_container)
    LinearLayout ownerSettingsContainer;
    @BindView(R.id.action_privacy_container)
    CardView actionPrivacyContainer;

    /**
     * Working copy edited by the views and listeners; onBackPressed compares it with a fresh
     * LocalGroup of the model to decide whether to save.
     */
    private LocalGroup localGroup;
    /**
     * Last cover picked in this fragment, or null; a cancelled gallery or crop falls back to its
     * local image id.
     */
    private LocalGroupCoverImageObject imageObject;
    /**
     * The current user's membership in this group; loadGroupSettings fills the views only when its
     * type is OWNER.
     */
    private GroupMember groupMember;
    /**
     * Random id made for each cover pick; the same value goes to saveAsset and to the cropper, so
     * both refer to one asset.
     */
    private String sessionId;
    /**
     * Built lazily by getOnCheckedChangeListener and shared by both switches.
     */
    private CompoundButton.OnCheckedChangeListener onCheckedChangeListener;


    /**
     * Holds the bindings made in onViewCreated so that onDestroyView can clear them.
     */
    Unbinder unbinder;

    /**
     * The intent's extras become the fragment arguments; onViewCreated reads "PARAM_GROUP_ID" from
     * them.
     */
    public static GroupOwnerSettingsFragment newInstance(@NonNull Intent intent) {
        GroupOwnerSettingsFragment fragment = new GroupOwnerSettingsFragment();
        fragment.setArguments(intent.getExtras());
        return fragment;
    }

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_group_settings, container, false);
    }

    @Override
    public void onViewCreated(View parent, @Nullable Bundle savedState) {
        super.onViewCreated(parent, savedState);
        // Binding must come before the visibility changes below, which touch the bound views.
        unbinder = ButterKnife.bind(this, parent);

        Bundle arg = getArguments();
        if (arg != null) {
            setModel(Group.get(arg.getString("PARAM_GROUP_ID")));
            localGroup = new LocalGroup(getModel());
            groupMember = GroupMember.get(User.getMe().getUserId(), getModel().getGroupId());

            // A group that is not public hides both the privacy card and the approval card, so
            // this screen offers no way to switch it back to public.
            if (!model.getPrivacyPublic()) {
                actionPrivacyContainer.setVisibility(View.GONE);
                approvalContainer.setVisibility(View.GONE);
            }
            categoryContainer.setVisibility(View.VISIBLE);
        }
        // Runs even without arguments, so the cover button always starts visible with its default
        // style.
        setSelectCoverButtonStyle();
    }

    @Override
    public void onResume() {
        super.onResume();
        // The bus delivers CaptureManagerEvent only between onResume and onPause;
        // onCaptureManagerEvent also checks isResumed before acting.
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
        unbinder.unbind();
    }

    @Override
    protected CharSequence getFragmentTitle() {
        return getString(R.string.settings_title);
    }

    @Override
    protected void fillView() {
        super.fillView();
        // Fills the views from the working copy, so values already edited in localGroup are shown
        // rather than the saved model.
        loadGroupSettings(localGroup);
    }

    @Override
    public boolean onBackPressed() {
        // Copies edits back only when the working copy differs from a fresh LocalGroup of the
        // current model; otherwise nothing is saved.
        if (!localGroup.equals(LocalGroup.getNew(getModel()))) {
            getModel().setTitle(localGroup.getTitle());
            getModel().setDescription(localGroup.getDescription());
            getModel().setCoverId(localGroup.getCoverId());
            getModel().setInterest(localGroup.getInterest());
            getModel().setPrivacyPublic(localGroup.getPrivacyPublic());
            // A private group is always stored as closed, whatever the approval switch held. For
            // example, public false with closed false is saved as closed true, while a public
            // group keeps localGroup's closed value.
            if (!localGroup.getPrivacyPublic()) {
                getModel().setClosed(Boolean.TRUE);
            } else {
                getModel().setClosed(localGroup.getClosed());
            }
            // Saved with a null listener, so success or failure is not reported here.
            getModel().save(null);
        }
        // Returns true whether or not anything was saved.
        return true;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Stays null unless a crop result or a cancel yields an image id; a non-null value means a
        // cover is applied below.
        Long localId = null;

        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case Params.REQUEST_GALLERY_COMPLETE:
                    if (data != null && data.getData() != null) {
                        // Returns before the button restore below. The capture manager stores the
                        // picked image under sessionId, and a later CaptureManagerEvent opens the
                        // cropper, so the button stays hidden meanwhile.
                        getCaptureManager().saveAsset(sessionId, data.getData());
                        return;
                    }
                    break;

                case Params.REQUEST_IMAGE_CROPPED:
                    if (data != null) {
                        // The cropper sends back the id of the cropped local image.
                        localId = data.getLongExtra("PARAM_IMAGE_ID", -1L);
                    }
                    break;

                case Params.REQUEST_SELECT_CATEGORY:
                    if (data != null) {
                        String interestId = data.getStringExtra("PARAM_INTEREST_ID");
                        // Only the working copy changes here; the model's interest is set on back
                        // press.
                        localGroup.setInterest(Interest.get(interestId));
                    }
                    break;

                case Params.REQUEST_ABDICTION:
                    if (data != null) {
                        // The chosen user becomes owner; see transferOwnership.
                        transferOwnership(data.getStringExtra("PARAM_USER_ID"));
                    }
                    break;
            }

        } else if (resultCode == Activity.RESULT_CANCELED) {
            // Cancelling the gallery or cropper reverts to the cover picked earlier in this
            // fragment, if any, which setCoverImage shows and uploads again.
            if (requestCode == Params.REQUEST_IMAGE_CROPPED || requestCode == Params.REQUEST_GALLERY_COMPLETE) {
                localId = (imageObject == null) ? null : imageObject.getLocalImageId();
            }
        }

        // Example: a crop returning id 42 applies that image, while a cancelled first pick leaves
        // localId null and only restores the select button.
        if (localId != null) {
            setCoverImage(localId);
        } else if (requestCode == Params.REQUEST_IMAGE_CROPPED || requestCode == Params.REQUEST_GALLERY_COMPLETE) {
            setSelectCoverButtonStyle();
        }
    }

    @OnTextChanged(value = R.id.title_group_name, callback = OnTextChanged.Callback.AFTER_TEXT_CHANGED)
    public void onTitleChanged(Editable s) {
        // An empty field is ignored, so clearing the title keeps the last non-empty title in
        // localGroup, and clearing the field alone does not blank the saved title.
        if (!s.toString().isEmpty()) {
            localGroup.setTitle(s.toString());
        }
    }

    @OnTextChanged(value = R.id.group_description, callback = OnTextChanged.Callback.AFTER_TEXT_CHANGED)
    public void onDescriptionChanged(Editable s) {
        // Unlike the title, an empty description is stored.
        localGroup.setDescription(s.toString());
    }

    @OnClick(R.id.action_select_cover)
    public void onSelectCover() {
        // Hidden while picking; setSelectCoverButtonStyle shows it again once the picker or cropper
        // returns.
        actionSelectCover.setVisibility(View.GONE);
        sessionId = UUID.randomUUID().toString();
        ActivityLauncher.launchGalleryActivity(this, getActivity(), 1L);
    }

    @OnClick(R.id.category_container)
    public void onSelectCategory() {
        // The chosen interest comes back in onActivityResult under REQUEST_SELECT_CATEGORY.
        ActivityLauncher.launchGroupSettingsSelectCategory(this, getContext(), getModel());
    }

    @Subscribe
    public void onCaptureManagerEvent(CaptureManagerEvent event) {
        if (!isResumed()) {
            return;
        }
        switch (event.getState()) {
            // On ADDED the cropper opens for the current sessionId, the key passed to saveAsset;
            // the event itself is not matched against that session.
            case ADDED:
                ActivityLauncher.launchGroupCoverCropper(this, getActivity(), sessionId);
                break;

            case FAILED:
                showErrorToast(R.string.error_default_message);
                break;
        }
    }

    private void loadGroupSettings(@NonNull LocalGroup groupForSettings) {

        // For anyone other than the owner no field is filled, and the views keep their layout
        // defaults.
        if (groupMember.getMemberType() == GroupMemberType.OWNER) {

            GroupCover groupCover = GroupCover.get(groupForSettings.getGroupId(), groupForSettings.getCoverId());
            coverImage.setModel(groupCover);
            titleGroupName.setText(groupForSettings.getTitle());
            if (titleGroupName.getText() != null) {
                // Puts the cursor after the last character of the title.
                titleGroupName.setSelection(titleGroupName.getText().length());
            }
            groupDescription.setText(groupForSettings.getDescription());
            if (groupForSettings.getInterest() != null) {
                titleCategory.setText(groupForSettings.getInterest().getTitle());
            }

            // The listeners are detached while the switches are set from data, so that showing a
            // private group does not open the make-private sheet or rewrite localGroup. They are
            // reattached afterwards.
            actionPrivacy.setOnCheckedChangeListener(null);
            actionApproveNewMembers.setOnCheckedChangeListener(null);
            // The privacy switch is checked for a private group, the inverse of getPrivacyPublic.
            actionPrivacy.setChecked(!groupForSettings.getPrivacyPublic());
            actionApproveNewMembers.setChecked(groupForSettings.getClosed());
            actionPrivacy.setOnCheckedChangeListener(getOnCheckedChangeListener());
            actionApproveNewMembers.setOnCheckedChangeListener(getOnCheckedChangeListener());
        }
    }

    private CompoundButton.OnCheckedChangeListener getOnCheckedChangeListener() {
        if (onCheckedChangeListener == null) {
            onCheckedChangeListener = (buttonView, isChecked) -> {
                // One listener serves both switches, told apart by view id.
                switch (buttonView.getId()) {
                    case R.id.action_privacy:
                        if (isChecked) {
                            // Going private needs confirmation: the sheet's destructive button
                            // calls setGroupPrivacy(true), and its cancel unchecks the switch
                            // again.
                            getMakePrivateGroupBottomSheet().show();
                        } else {
                            // Going public applies at once.
                            setGroupPrivacy(false);
                        }
                        break;
                    case R.id.action_approve_new_members:
                        // The approval switch maps directly to the closed flag.
                        localGroup.setClosed(isChecked);
                        break;
                }
            };
        }
        return onCheckedChangeListener;
    }

    /**
     * isChecked true means private: the public flag becomes false and the approval card is hidden.
     * False makes the group public and shows the card.
     */
    private void setGroupPrivacy(boolean isChecked) {
        localGroup.setPrivacyPublic(!isChecked);
        approvalContainer.setVisibility(isChecked ? View.GONE : View.VISIBLE);
    }

    private void setCoverImage(Long localId) {
        if (localId != null) {
            // Wraps the local image id so the cover view shows it before the upload finishes.
            imageObject = LocalGroupCoverImageObject.getNew(localId);
            coverImage.setModel(imageObject);
            setSelectCoverButtonStyle();
            // Uploads against getModel(), not localGroup, using the model's group id and cover id.
            onUploadCover(getModel());
        }
    }

    private void onUploadCover(@NonNull final Group group) {
        final GroupCover groupCover = GroupCover.get(group.getGroupId(), group.getCoverId());
        final CaptureManager captureManager = getCaptureManager();
        int maxDimension = Configuration.getInstance().imageMaxScaledThumbnailImageUpload();
        final MaterialDialog progressDialog = ProgressDialogLauncher.show(getContext(), R.string.title_loading);

        // Runs asynchronously; the progress dialog stays up until one of the two callbacks
        // dismisses it.
        captureManager.retrieveImageData(imageObject.getLocalImageId(), maxDimension, 85, false, false, new CaptureManager.OnCaptureManagerDataRequestListener() {
            @Override
            public void onImageDataProcessed(Long id, ImageData data) {
                // Before the REST save, the local image record is linked to the group and cover id
                // and moved to the hi-res upload state.
                ImageRecord imageRecord = captureManager.getImageRecord(imageObject.getLocalImageId());
                imageRecord.groupId = group.getGroupId();
                imageRecord.viewId = group.getCoverId();
                imageRecord.state = ImageState.IMAGE_STATE_UPLOAD_HIRES;
                captureManager.updateImageRecord(imageRecord);

                // The dialog closes before the REST save, so the save itself shows no progress and
                // only its failure is reported.
                ProgressDialogLauncher.dismiss(progressDialog);
                groupCover.save(data, new RestListener() {
                    // Nothing happens on success; the cover view already shows the local image.
                    @Override
                    public void onSuccess(UpdateRecord record) {

                    }

                    @Override
                    public void onFailure(UpdateRecord record) {
                        showErrorToast(R.string.error_default_message);
                    }
                });
            }

            @Override
            public void onImageDataProcessFailed(Long id) {
                ProgressDialogLauncher.dismiss(progressDialog);
                showErrorToast(R.string.error_default_message);
            }
        });
    }

    private void setSelectCoverButtonStyle() {
        // Resets the select button's look and shows it again; it is called on view creation and
        // whenever a pick ends.
        actionSelectCover.setBackgroundResource(R.drawable.button_white_90_r16_background_selector);
        actionSelectCover.setTextColor(getResources().getColor(R.color.colorSubtitle));
        actionSelectCover.setVisibility(View.VISIBLE);
    }

    private CaptureManager getCaptureManager() {
        // Needs an attached activity, since getActivity() is used without a null check.
        return ((ValdatoApplication) getActivity().getApplicationContext()).getCaptureManager();
    }

    private void transferOwnership(final String userId) {
        final MaterialDialog dialog = ProgressDialogLauncher.show(getContext(), R.string.title_loading);
        final String groupId = getModel().getGroupId();
        // The new owner's membership is set and saved first; the current user's role changes only
        // after that call succeeds.
        final GroupMember transferMember = GroupMember.get(userId, groupId);
        transferMember.setMemberType(GroupMemberType.OWNER);
        transferMember.save(new RestListener() {
            @Override
            public void onSuccess(UpdateRecord updateRecord) {
                GroupMember myMember = GroupMember.get(User.getMe().getUserId(), groupId);
                // Only the fetched object's type is set; no save call follows in this method.
                myMember.setMemberType(GroupMemberType.NOT_MEMBER);
                ProgressDialogLauncher.dismiss(dialog);
                // getActivity is used in a callback, so a fragment that is already detached gives
                // null here and nothing is finished.
                Activity activity = getActivity();
                if (activity != null) {
                    activity.setResult(Activity.RESULT_OK);
                    activity.finish();
                }
            }

            @Override
            public void onFailure(UpdateRecord updateRecord) {
                // On failure the current user's membership is left as it was, and only an error
                // toast shows.
                ProgressDialogLauncher.dismiss(dialog);
                showErrorToast(R.string.error_default_message);
            }
        });
    }

    private ActionSheet getMakePrivateGroupBottomSheet() {
        // A new sheet is built on each call. Cancelling unchecks the switch, which fires the
        // shared listener with false and calls setGroupPrivacy(false), so the group stays public.
        return ActionSheetBuilder.create(getContext())
                .addTitleHint(R.string.group_edit_make_private_message)
                .addButton(ActionSheetButtonType.BUTTON_TYPE_DESTRUCTIVE,
                        R.drawable.icon_groups_bottomsheet_private_destructive,
                        R.string.group_edit_make_private_title,
                        () -> setGroupPrivacy(true))
                .showNegativeButton((actionSheet, text) -> {
                    // reset button to previous state
                    actionPrivacy.setChecked(false);
                    return true;
                });
    }
}

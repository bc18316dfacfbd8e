/*
 * Drives a group-creation form whose group object and cover image come from a delegate, writing
 * each edit back into the group and reporting to the delegate whether the user may proceed (a
 * cover exists and the title is not blank). A cover is chosen in a chain: a gallery launch under a
 * fresh session id, saveAsset on the CaptureManager, a bus event that opens the cropper for that
 * session, and a cropper result whose image id becomes a LocalGroupCoverImageObject handed back to
 * the delegate. The fragment listens on the bus only between onResume and onPause. Making a public
 * group private needs confirmation from a bottom sheet.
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
import android.widget.ToggleButton;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnCheckedChanged;
import butterknife.OnClick;
import butterknife.OnTextChanged;
import butterknife.Unbinder;

import com.valdato.snuppsdroid.Bus;
import com.valdato.snuppsdroid.R;
import com.valdato.snuppsdroid.ValdatoApplication;
import com.valdato.snuppsdroid.data.media.CaptureManager;
import com.valdato.snuppsdroid.event.CaptureManagerEvent;
import com.valdato.snuppsdroid.listener.CreateGroupDelegate;
import com.valdato.snuppsdroid.model.Group;
import com.valdato.snuppsdroid.model.LocalGroupCoverImageObject;
import com.valdato.snuppsdroid.ui.ActivityLauncher;
import com.valdato.snuppsdroid.ui.Params;
import com.valdato.snuppsdroid.widget.ActionSheet;
import com.valdato.snuppsdroid.widget.ActionSheetBuilder;
import com.valdato.snuppsdroid.widget.ActionSheetButtonType;
import com.valdato.snuppsdroid.widget.BaseImageView;
import com.squareup.otto.Subscribe;

import java.util.UUID;

public class CreateGroupFragment extends BaseFragment {

    public static CreateGroupFragment newInstance() {
        return new CreateGroupFragment();
    }

    // -------------------------------------------------------------------------------------------
    // Views
    // -------------------------------------------------------------------------------------------

    @BindView(R.id.action_select_cover)
    ToggleButton actionSelectCover;
    @BindView(R.id.title_group_name)
    EditText titleGroupName;
    @BindView(R.id.group_description)
    EditText groupDescription;
    @BindView(R.id.action_approve_new_members)
    SwitchCompat actionApproveNewMembers;
    @BindView(R.id.action_privacy)
    SwitchCompat actionPrivacy;

    @BindView(R.id.cover_image)
    BaseImageView coverImage;

    @BindView(R.id.approval_container)
    View approvalContainer;
    /**
     * Set when views are bound in onViewCreated and released in onDestroyView.
     */
    Unbinder unbinder;

    // -------------------------------------------------------------------------------------------
    // Members
    // -------------------------------------------------------------------------------------------
    private CreateGroupDelegate delegate;
    /**
     * A new random UUID for each gallery launch, passed to saveAsset and to the cropper so both
     * refer to the same capture.
     */
    private String sessionId;
    /**
     * Null when no delegate was set before onViewCreated; every edit handler then leaves the group
     * alone.
     */
    private Group group;
    /**
     * The current cover; canProceed requires it to be non-null.
     */
    private LocalGroupCoverImageObject imageObject;

    // -------------------------------------------------------------------------------------------
    // Fragment Lifecycle
    // -------------------------------------------------------------------------------------------

    @Nullable @Override public View onCreateView
            (LayoutInflater inflater,
             @Nullable ViewGroup container,
             @Nullable Bundle savedInstanceState)
    {
        return inflater.inflate(R.layout.fragment_create_group, container, false);
    }

    @Override public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Views must be bound before checkCompleteness reads the title field.
        unbinder = ButterKnife.bind(this, view);
        if (null != delegate) {
            group = delegate.getGroup();
            // The delegate's cover must be a LocalGroupCoverImageObject or this cast throws.
            imageObject = (LocalGroupCoverImageObject) delegate.getGroupCover();
        }
        checkCompleteness();
    }

    @Override
    protected CharSequence getFragmentTitle() {
        return null;
    }

    @Override public void onResume() {
        super.onResume();
        // Registered only while resumed, matching the unregister in onPause.
        Bus.register(this);
        if (null != imageObject) {
            setSelectButtonState(true);
            coverImage.setModel(imageObject);
        }
        // Each resume refills the form from the group. setText fires the text callbacks, which
        // write the same text back; a changed switch fires onSwitchButtonChanged, e.g. a private
        // group turns privacy on, calling setGroupPrivacy(true), which hides the approval row and
        // checks the approval switch.
        if (null != group) {
            titleGroupName.setText(group.getTitle());
            groupDescription.setText(group.getDescription());
            actionApproveNewMembers.setChecked(group.getClosed());
            actionPrivacy.setChecked(!group.getPrivacyPublic());
        }
        checkCompleteness();
    }

    @Override public void onPause() {
        super.onPause();
        Bus.unregister(this);
    }

    @Override public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (Activity.RESULT_OK == resultCode) {
            switch (requestCode) {
                // Image picked from the gallery
                case Params.REQUEST_GALLERY_COMPLETE: {
                    // Without a picked image nothing is saved and the button is restored to match
                    // whether a cover already exists.
                    if (null == data || null == data.getData()) {
                        setSelectButtonState(null != imageObject);
                        return;
                    }
                    // onCaptureManagerEvent then opens the cropper for this sessionId when the
                    // asset is ADDED.
                    getCaptureManager().saveAsset(sessionId, data.getData());
                    break;
                }
                // Cover image cropped
                case Params.REQUEST_IMAGE_CROPPED: {
                    if (null == data)
                        break;
                    Long imageId = data.getLongExtra("PARAM_IMAGE_ID", -1L);
                    setCoverImage(imageId);
                    break;
                }
            }
        } else if (Activity.RESULT_CANCELED == resultCode) {
            // On cancel an existing cover is rebuilt from its own local id; with none, only the
            // button and readiness are reset.
            setCoverImage(null == imageObject ? null : imageObject.getLocalImageId());
        }
    }

    // -------------------------------------------------------------------------------------------
    // UI Events
    // -------------------------------------------------------------------------------------------

    @OnClick(R.id.action_select_cover)
    public void setActionSelectCover() {
        // With a cover, the click's toggle is undone by re-checking and an edit/replace sheet
        // opens; without one, the button hides and the gallery opens under a new session id.
        if (null != imageObject) {
            actionSelectCover.setChecked(true);
            getEditCoverBottomSheet().show();
        } else {
            actionSelectCover.setVisibility(View.GONE);
            sessionId = UUID.randomUUID().toString();
            ActivityLauncher.launchGalleryActivity(this, getActivity(), 1L);
        }
    }

    @SuppressWarnings("unused")
    @OnTextChanged(value = R.id.title_group_name, callback = OnTextChanged.Callback.AFTER_TEXT_CHANGED)
    public void onTitleFilled(Editable editable) {
        // The title is one of the two readiness conditions, so readiness is rechecked after every
        // change.
        if (null != group) {
            group.setTitle(editable.toString());
        }
        checkCompleteness();
    }

    @SuppressWarnings("unused")
    @OnTextChanged(value = R.id.group_description, callback = OnTextChanged.Callback.AFTER_TEXT_CHANGED)
    public void onDescriptionFilled(Editable editable) {
        if (null != group) {
            group.setDescription(editable.toString());
        }
    }

    @SuppressWarnings("unused")
    @OnCheckedChanged({R.id.action_approve_new_members, R.id.action_privacy})
    public void onSwitchButtonChanged(CompoundButton switchButton, boolean value) {
        // Without a group, switch changes are not recorded.
        if (null == group) {
            return;
        }
        switch (switchButton.getId()) {
            case R.id.action_approve_new_members: {
                group.setClosed(value);
                break;
            }
            case R.id.action_privacy: {
                // Turning privacy on for a public group asks for confirmation first; other changes
                // apply right away.
                if (value && group.getPrivacyPublic()) {
                    getMakePrivateGroupBottomSheet().show();
                } else {
                    setGroupPrivacy(value);
                }
                break;
            }
        }
    }


    // -------------------------------------------------------------------------------------------
    // Event Subscription
    // -------------------------------------------------------------------------------------------
    @Subscribe
    public void onCaptureManagerEvent(CaptureManagerEvent event) {
        // Events that arrive while not resumed are ignored.
        if (!isResumed()) {
            return;
        }
        switch(event.getState()) {
            case ADDED:
                ActivityLauncher.launchGroupCoverCropper(this, getActivity(), sessionId);
                break;
            case FAILED:
                showErrorToast(R.string.error_default_message);
                break;
        }
    }

    // -------------------------------------------------------------------------------------------
    // Public Methods
    // -------------------------------------------------------------------------------------------

    public void setDelegate(CreateGroupDelegate delegate) {
        this.delegate = delegate;
    }

    // -------------------------------------------------------------------------------------------
    // Internals
    // -------------------------------------------------------------------------------------------

    private void checkCompleteness() {
        if (null != delegate) {
            delegate.onReadyForProceed(canProceed());
        }
    }

    private boolean canProceed() {
        // Example: a cover is set but the title is "  ", which trims to empty, so this returns
        // false.
        return null != imageObject && !titleGroupName.getText().toString().trim().isEmpty();
    }

    private void setCoverImage(Long imageId) {
        // A null id only resets the button; the existing cover, if any, is kept.
        setSelectButtonState(null != imageId);
        if (null != imageId) {
            imageObject = LocalGroupCoverImageObject.getNew(imageId);
            coverImage.setModel(imageObject);
            if (null != delegate) {
                delegate.setGroupCover(imageObject);
            }
        }
        checkCompleteness();
    }

    private void setSelectButtonState(boolean selected) {
        actionSelectCover.setChecked(selected);
        actionSelectCover.setBackgroundResource(selected ?
                R.drawable.button_white_90_r16_background_selector :
                R.drawable.button_tint_translucent_r16_background_selector);
        actionSelectCover.setTextColor(getResources().getColor(selected ?
                R.color.colorSubtitle : R.color.colorTint));

        // Shows the button again, which setActionSelectCover hides before opening the gallery.
        actionSelectCover.setVisibility(View.VISIBLE);
    }

    /**
     * Making the group private hides the approval row and checks the approval switch; its change
     * listener then records the group as closed. Making it public shows the row and unchecks it.
     */
    private void setGroupPrivacy(boolean isPrivate) {
        group.setPrivacyPublic(!isPrivate);
        approvalContainer.setVisibility(isPrivate ? View.GONE : View.VISIBLE);
        actionApproveNewMembers.setChecked(isPrivate);
    }

    private CaptureManager getCaptureManager() {
        // The application context is cast to ValdatoApplication to reach the shared
        // CaptureManager.
        return ((ValdatoApplication)getActivity().getApplicationContext())
                .getCaptureManager();
    }

    private ActionSheet getEditCoverBottomSheet() {
        return  ActionSheetBuilder.create(getContext())
                .addButton(R.string.photo_edit_action, this::onEditCover)
                .addButton(R.string.photo_choose_action, this::onChoosePhoto)
                .showNegativeButton();
    }

    private void onEditCover() {
        // Only reached from the edit sheet, which is shown only when imageObject is non-null.
        ActivityLauncher.launchGroupCoverCropper(this, getActivity(), imageObject.getLocalImageId());
    }

    private void onChoosePhoto() {
        // Same as the no-cover path of setActionSelectCover, except the button stays visible.
        sessionId = UUID.randomUUID().toString();
        ActivityLauncher.launchGalleryActivity(this, getActivity(), 1L);
    }

    private ActionSheet getMakePrivateGroupBottomSheet() {
        return ActionSheetBuilder.create(getContext())
                .addTitleHint(R.string.group_edit_make_private_message)
                .addButton(ActionSheetButtonType.BUTTON_TYPE_DESTRUCTIVE, R.drawable.icon_groups_bottomsheet_private_destructive,
                        R.string.group_edit_make_private_title, () -> onSetGroupPrivate(true))
                .showNegativeButton(((actionSheet, isNegative) -> {
                    // Dismissing the sheet unchecks the switch, whose listener sets the group back
                    // to public.
                    actionPrivacy.setChecked(false);
                    return true;
                }));
    }

    private void onSetGroupPrivate(boolean yes) {
        // Runs when the destructive button in the make-private sheet is pressed.
        setGroupPrivacy(yes);
    }
}

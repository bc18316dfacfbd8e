/*
 * Runs a three-step wizard for creating a group: details, category, then invitations. Each step is
 * a fragment in the container that calls back through the CreateGroupDelegate methods to read and
 * fill the shared Group, cover image and invited-user list. Next and back move through the steps
 * list, and pressing next on the last step saves the group. Once saved, the invitations are sent
 * and then the owner membership is recorded and the cover uploaded, each link chained through
 * RestListener callbacks. Outcomes are posted on the Bus as GroupCreatedEvent states.
 */
package com.valdato.snuppsdroid.activity;

import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.afollestad.materialdialogs.MaterialDialog;
import com.google.android.material.appbar.AppBarLayout;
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
import com.valdato.snuppsdroid.event.GroupCreatedEvent;
import com.valdato.snuppsdroid.fragment.BaseFragment;
import com.valdato.snuppsdroid.fragment.CreateGroupFragment;
import com.valdato.snuppsdroid.fragment.GroupInvitePeopleFragment;
import com.valdato.snuppsdroid.fragment.SelectCategoryFragment;
import com.valdato.snuppsdroid.listener.CreateGroupDelegate;
import com.valdato.snuppsdroid.model.Group;
import com.valdato.snuppsdroid.model.GroupCover;
import com.valdato.snuppsdroid.model.GroupInvitations;
import com.valdato.snuppsdroid.model.GroupMember;
import com.valdato.snuppsdroid.model.LocalGroupCoverImageObject;
import com.valdato.snuppsdroid.model.User;
import com.valdato.snuppsdroid.model.UserGroups;
import com.valdato.snuppsdroid.model.ViewImageObject;
import com.valdato.snuppsdroid.util.StringUtil;
import com.valdato.snuppsdroid.widget.ActionSheetBuilder;

import java.util.ArrayList;
import java.util.List;

public class CreateGroupActivity extends MainActivity
    implements AppBarLayout.OnOffsetChangedListener, CreateGroupDelegate
{
    @BindView(R.id.appbar) AppBarLayout appbar;
    @BindView(R.id.container) FrameLayout container;
    @OnClick(R.id.action_close)
    public void onClose()
    {
        // Asks for confirmation only when the user has entered something. A pristine form closes
        // at once.
        if (isDirty())
        {
            showDiscardChangesConfirmation();
        }
        else
        {
            finish();
        }
    }

    @OnClick({ R.id.action_back, R.id.action_next })
    public void onNavigation(View view)
    {
        // Next and back share this handler and are told apart by view id.
        switch (view.getId())
        {
            case R.id.action_back:
            {
                loadPrevStep();
                break;
            }
            case R.id.action_next:
            {
                loadNextStep();
                break;
            }
        }
    }

    @OnClick(R.id.action_invite)
    public void onInvite()
    {
        // Retries the invitations with the activity's group, whose id was copied from the saved
        // group in onCreateGroup. The invitation callbacks dismiss the dialog.
        MaterialDialog progressDialog = ProgressDialogLauncher.show(this);
        onInvitePeople(progressDialog, group);
    }

    @BindView(R.id.activity_title) TextView activityTitle;
    @BindView(R.id.action_next) Button actionNext;
    @BindView(R.id.action_close) ImageButton actionClose;
    @BindView(R.id.action_back) ImageButton actionBack;
    @BindView(R.id.action_invite) Button actionInvite;

    private CreateGroupStep currentStep;
    /**
     * Ordered list of the active steps; navigation works on indexes into it. After the save starts
     * it holds only INVITE_PEOPLE.
     */
    private List<CreateGroupStep> steps = new ArrayList<>(3);
    /**
     * Ids of users to invite, kept without duplicates by addInvitation.
     */
    private List<String> invitedUserIds = new ArrayList<>();

    private Group group;
    private ViewImageObject imageObject;
    /**
     * Set once the server save succeeds; after that, next finishes the activity instead of saving
     * again.
     */
    private boolean groupCreated;
    /**
     * Guards onUploadCover so the membership update and cover upload run once even if invitations
     * are retried.
     */
    private boolean coverUploaded;

    @Override
    public void onCreate(Bundle savedInstance)
    {
        super.onCreate(savedInstance);
        ButterKnife.bind(this);

        // The steps list order must match the enum order, since loadNextStep and loadPrevStep step
        // by index.
        currentStep = CreateGroupStep.CREATE_GROUP;
        steps.add(CreateGroupStep.CREATE_GROUP);
        steps.add(CreateGroupStep.SELECT_CATEGORY);
        steps.add(CreateGroupStep.INVITE_PEOPLE);

        // Created before the first step loads, so getGroup returns a Group from the start.
        this.group = Group.getNew();
        loadStep(currentStep);

        // Starts flat; onOffsetChanged raises the elevation once the app bar scrolls.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
        {
            appbar.setElevation(0);
        }
    }

    @Override
    protected int getLayoutResource()
    {
        return R.layout.activity_create_group;
    }

    @Override
    public void onResume()
    {
        super.onResume();
        // The offset listener is attached only while the activity is resumed and removed in
        // onPause.
        appbar.addOnOffsetChangedListener(this);
    }

    @Override
    public void onPause()
    {
        super.onPause();
        appbar.removeOnOffsetChangedListener(this);
    }

    @Override
    public void onBackPressed()
    {
        super.onBackPressed();
        // once the group is created only the invite step is left
        if (steps.size() == 1 && currentStep == CreateGroupStep.INVITE_PEOPLE)
        {
            return;
        }
        // loadPrevStep returns false on the first step (index 0), so back from the details step
        // finishes the activity.
        if (!loadPrevStep())
        {
            finish();
        }
    }

    private void showDiscardChangesConfirmation()
    {
        // The discard sheet runs finish as its confirm action.
        ActionSheetBuilder.Defaults.discardActionSheet(this, this::finish).show();
    }

    private boolean isDirty()
    {
        // && binds tighter than ||, so a chosen cover alone makes the form dirty. Otherwise it is
        // dirty when the title or description is non-empty, privacy is not public, or the group is
        // closed. Example: no cover, empty texts, public and open gives false.
        return getGroupCover() != null
                || group != null &&
                (StringUtil.isNotNullNotEmpty(group.getTitle())
                        || StringUtil.isNotNullNotEmpty(group.getDescription())
                        || !group.getPrivacyPublic() || group.getClosed());
    }

    private void loadNextStep()
    {
        // Example: on SELECT_CATEGORY (index 1 of 3) this loads INVITE_PEOPLE. The check below
        // still sees index 1, so no save happens on that press.
        int currentStepIndex = steps.indexOf(currentStep);

        if (currentStepIndex < steps.size() - 1)
        {
            CreateGroupStep nextStep = steps.get(currentStepIndex + 1);
            loadStep(nextStep);
        }

        // Uses the index read before loadStep, so it fires only when next is pressed while already
        // on the last step.
        if (currentStepIndex == steps.size() - 1)
        {
            // After a failed save, steps is [INVITE_PEOPLE] with groupCreated false, so the next
            // press tries the save again.
            if (groupCreated)
            {
                finish();
                return;
            }
            // create group
            onCreateGroup();
        }
    }

    private void onCreateGroup()
    {
        if (group != null)
        {
            // The list is cut to the invite step before the save starts, so back navigation can no
            // longer return to earlier steps.
            steps.clear();

            currentStep = CreateGroupStep.INVITE_PEOPLE;
            steps.add(currentStep);

            actionBack.setVisibility(View.GONE);

            // One dialog spans both the save and the invitations. It is dismissed here on save
            // failure, or by the onInvitePeople callbacks.
            MaterialDialog progressDialog = ProgressDialogLauncher.show(this);

            group.save(new RestListener()
            {
                @Override
                public void onSuccess(UpdateRecord result)
                {
                    // The server's copy carries the new id, which is copied into the activity's
                    // group so later invite retries and the cover upload can use it.
                    Group createdGroup = (Group) result.getSaveRecord().getObject();
                    getGroup().setGroupId(createdGroup.getGroupId());
                    groupCreated = true;
                    onInvitePeople(progressDialog, createdGroup);
                }

                @Override
                public void onFailure(UpdateRecord result)
                {
                    ProgressDialogLauncher.dismiss(progressDialog);
                    showErrorToast(R.string.error_default_message);
                }
            });
        }
    }

    private void onInvitePeople(final MaterialDialog progressDialog, final Group group)
    {
        // The invitation is built from the current id list, which may be empty when nobody was
        // picked.
        GroupInvitations invitations = GroupInvitations.getNew(group.getGroupId(), invitedUserIds);
        invitations.save(new RestListener()
        {
            @Override
            public void onSuccess(UpdateRecord result)
            {
                ProgressDialogLauncher.dismiss(progressDialog);
                // Success hides the retry button that a previous failure may have shown.
                actionInvite.setVisibility(View.GONE);
                // upload cover
                onUploadCover(group);
                // notify
                Bus.post(new GroupCreatedEvent(GroupCreatedEvent.GroupCreatedState.INVITE_SUCCESS));
            }

            @Override
            public void onFailure(UpdateRecord result)
            {
                ProgressDialogLauncher.dismiss(progressDialog);

                // offer to retry the invitations, but proceed anyway
                actionInvite.setVisibility(View.VISIBLE);
                // Next becomes a skip action. Since groupCreated is already true, pressing it
                // finishes the activity.
                actionNext.setText(R.string.action_skip_this);
                actionNext.setTextColor(getResources().getColor(R.color.color_tint_selector));
                actionNext.setBackgroundResource(R.drawable.button_tint_translucent_r4_background_selector);

                // The cover upload goes ahead despite the invitation failure; the coverUploaded
                // flag stops a later retry from repeating it.
                onUploadCover(group);

                // notify
                Bus.post(new GroupCreatedEvent(GroupCreatedEvent.GroupCreatedState.INVITE_FAIL));
            }
        });
    }

    /*******************************************************
     CreateGroupDelegate
     *******************************************************/

    @Override
    public void onReadyForProceed(boolean ready)
    {
        // updateNextButtonStyle runs afterwards and re-enables the button on its skip and create
        // styles whatever ready was.
        actionNext.setEnabled(ready);
        updateNextButtonStyle(currentStep);
    }

    @Override
    public Group getGroup()
    {
        return group;
    }

    @Override
    public ViewImageObject getGroupCover()
    {
        return imageObject;
    }

    @Override
    public void setGroupCover(ViewImageObject image)
    {
        this.imageObject = image;
    }

    @Override
    public void addInvitation(User user)
    {
        // ensure not added twice
        if (!invitedUserIds.contains(user.getUserId()))
        {
            // Ids keep the order in which users were added.
            invitedUserIds.add(user.getUserId());
        }
    }

    @Override
    public void removeInvitation(User user)
    {
        // remove(Object) drops the first matching id; an id not in the list leaves it unchanged.
        invitedUserIds.remove(user.getUserId());
    }

    @Override
    public List<String> getInvitationUserIds()
    {
        // Returns the live list, so changes made by callers change the invitations that will be
        // sent.
        return invitedUserIds;
    }

    /*******************************************************
     Private
     *******************************************************/

    private boolean loadPrevStep()
    {
        int currentStepIndex = steps.indexOf(currentStep);
        // indexOf gives -1 when currentStep is not in the list. Both -1 and 0 fall through to
        // false.
        if (currentStepIndex >= 0)
        {
            if (currentStepIndex > 0)
            {
                CreateGroupStep prevStep = steps.get(currentStepIndex - 1);
                loadStep(prevStep);
                return true;
            }
        }
        return false;
    }

    private void loadStep(CreateGroupStep step)
    {
        BaseFragment fragment = null;

        switch (step)
        {
            case CREATE_GROUP:
                fragment = CreateGroupFragment.newInstance();
                ((CreateGroupFragment) fragment).setDelegate(this);
                break;
            case SELECT_CATEGORY:
                fragment = SelectCategoryFragment.newInstance();
                ((SelectCategoryFragment) fragment).setDelegate(this);
                break;
            case INVITE_PEOPLE:
                fragment = GroupInvitePeopleFragment.newInstance();
                ((GroupInvitePeopleFragment) fragment).setDelegate(this);
                break;
        }
        // Leaves currentStep and the UI untouched when no fragment was built.
        if (fragment == null)
        {
            return;
        }

        // currentStep changes only here, so onReadyForProceed styles the button for the step
        // actually shown.
        this.currentStep = step;
        updateNextButtonStyle(step);
        updateTitle(step);
        openFragment(fragment, R.id.container, "", true, true);
    }

    private void updateTitle(CreateGroupStep step)
    {
        int titleStringResource = 0;
        switch (step)
        {
            case CREATE_GROUP:
                titleStringResource = R.string.group_create_action;
                break;
            case SELECT_CATEGORY:
                titleStringResource = R.string.title_select_category;
                break;
            case INVITE_PEOPLE:
                titleStringResource = R.string.friends_invite_title;
                break;
        }

        // The first step offers close, later steps offer back. onCreateGroup hides back again
        // after the list is cut to the invite step.
        if (step != CreateGroupStep.CREATE_GROUP)
        {
            actionBack.setVisibility(View.VISIBLE);
            actionClose.setVisibility(View.GONE);
        }
        else
        {
            actionBack.setVisibility(View.GONE);
            actionClose.setVisibility(View.VISIBLE);
        }

        activityTitle.setText(titleStringResource);
    }

    private void updateNextButtonStyle(CreateGroupStep step)
    {
        // The category step without a chosen interest shows an enabled skip button.
        if (step == CreateGroupStep.SELECT_CATEGORY && group.getInterest() == null)
        {
            actionNext.setText(R.string.action_skip_this);
            actionNext.setEnabled(true);
            actionNext.setTextColor(getResources().getColor(R.color.color_action_selector));
            actionNext.setBackgroundResource(R.drawable.button_action_translucent_r4_background_selector);
        }
        else if (step == CreateGroupStep.INVITE_PEOPLE)
        {
            // With nobody invited, the invite step's button reads as create and stays enabled.
            // Otherwise it reads done and keeps its enabled state.
            if (invitedUserIds.isEmpty())
            {
                actionNext.setText(R.string.group_create_action);
                actionNext.setEnabled(true);
                actionNext.setTextColor(getResources().getColor(R.color.color_tint_selector));
                actionNext.setBackgroundResource(R.drawable.button_tint_translucent_r4_background_selector);
            }
            else
            {
                actionNext.setText(R.string.action_done);
                actionNext.setTextColor(getResources().getColor(R.color.colorTitleSecondary));
                actionNext.setBackgroundResource(R.drawable.button_tint_r4_background_selector);
            }
        }
        else
        {
            actionNext.setText(R.string.action_next);
            actionNext.setTextColor(getResources().getColor(R.color.colorTitleSecondary));
            actionNext.setBackgroundResource(R.drawable.button_tint_r4_background_selector);
        }

        // Reapplies the selector drawables after the background and colour changes.
        actionNext.refreshDrawableState();
    }

    /*******************************************************
     Steps
     *******************************************************/

    enum CreateGroupStep
    {
        /**
         * The declaration order matches the order of the steps list built in onCreate.
         */
        CREATE_GROUP,
        SELECT_CATEGORY,
        INVITE_PEOPLE
    }

    @Override
    public void onOffsetChanged(AppBarLayout appBarLayout, int offset)
    {
        if (Build.VERSION.SDK_INT >= 21)
        {
            // Example: offset 0 (fully expanded) gives no elevation; any scroll gives the 2dp
            // dimension.
            float elevation =
                    offset == 0 ? 0 : getResources().getDimensionPixelSize(R.dimen.elevation_2dp);
            appbar.setElevation(elevation);
        }
    }

    /*******************************************************
     Upload Image
     *******************************************************/

    private void onUploadCover(Group group)
    {
        if (coverUploaded)
        {
            return;
        }
        // Set before any work, so a second call returns early even if this run fails partway.
        coverUploaded = true;
        final GroupCover groupCover = GroupCover.getNew(group.getGroupId());
        // The current user is recorded as owner in the local group list before the image check, so
        // this happens even without a cover.
        GroupMember owner = GroupMember.get(User.getMe().getUserId(), group.getGroupId());
        UserGroups.get(User.getMe().getUserId()).onCreateGroup(owner, group, null);
        if (imageObject == null)
        {
            return;
        }

        final CaptureManager captureManager = getCaptureManager();

        int thumbnailSize = Configuration.getInstance().imageMaxScaledThumbnailImageUpload();
        // imageObject must be a LocalGroupCoverImageObject here. The image is scaled to the
        // configured maximum thumbnail size before upload.
        captureManager.retrieveImageData(
                ((LocalGroupCoverImageObject) imageObject).getLocalImageId(), thumbnailSize, 85,
                false, false, new CaptureManager.OnCaptureManagerDataRequestListener()
                {
                    @Override
                    public void onImageDataProcessed(Long imageId, ImageData imageData)
                    {
                        ImageRecord record = captureManager.getImageRecord(
                                ((LocalGroupCoverImageObject) imageObject).getLocalImageId());
                        // The local image record is tied to the group and its cover id and moved
                        // to the hi-res upload state before the cover save.
                        record.groupId = group.getGroupId();
                        record.viewId = group.getCoverId();
                        record.state = ImageState.IMAGE_STATE_UPLOAD_HIRES;
                        boolean success = captureManager.updateImageRecord(record);
                        new StringBuilder("update image cover record for group ").append(record.groupId)
                                .append(" result: ").append(success);
                        // The processed image data is saved as the group cover, and the result is
                        // posted as a cover event.
                        groupCover.save(imageData, new RestListener()
                        {
                            @Override
                            public void onSuccess(UpdateRecord result)
                            {
                                Bus.post(new GroupCreatedEvent(
                                        GroupCreatedEvent.GroupCreatedState.COVER_IMAGE_SUCCESS));
                            }

                            @Override
                            public void onFailure(UpdateRecord result)
                            {
                                Bus.post(new GroupCreatedEvent(
                                        GroupCreatedEvent.GroupCreatedState.COVER_IMAGE_FAIL));
                            }
                        });
                    }

                    @Override
                    public void onImageDataProcessFailed(Long imageId)
                    {
                        // A processing failure also posts COVER_IMAGE_FAIL, so listeners get a
                        // cover outcome in every case where an image was set.
                        Bus.post(new GroupCreatedEvent(
                                GroupCreatedEvent.GroupCreatedState.COVER_IMAGE_FAIL));
                    }
                });
    }

    private CaptureManager getCaptureManager()
    {
        // The capture manager is shared through the application object.
        return ((ValdatoApplication) getApplicationContext()).getCaptureManager();
    }
}

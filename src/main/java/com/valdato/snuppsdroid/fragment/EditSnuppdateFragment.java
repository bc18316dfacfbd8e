/*
 * Lets the user create a snuppdate from a captured image or edit an existing one: caption,
 * privacy, tag bubbles placed on the image, optional social sharing and an optional group post.
 * The arguments pick the mode in onCreateView. An id loads the model for editing; otherwise a
 * local draft is built from the capture session's first image. Tapping the image stores the point
 * and opens a search dialog, and its answer comes back as a DialogEvent on the Bus, which adds a
 * bubble at that point. Done turns the bubbles into item and user tags, saves through
 * SnuppdateManager, and then pops back or finishes the activity. Back presses pass through a
 * change check and a discard sheet.
 */
package com.valdato.snuppsdroid.fragment;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ToggleButton;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.BindViews;
import butterknife.ButterKnife;
import butterknife.OnCheckedChanged;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.afollestad.materialdialogs.MaterialDialog;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.valdato.snuppsdroid.Bus;
import com.valdato.snuppsdroid.R;
import com.valdato.snuppsdroid.ValdatoApplication;
import com.valdato.snuppsdroid.analytics.EventUtil;
import com.valdato.snuppsdroid.data.Listeners;
import com.valdato.snuppsdroid.data.RestAPIRecord;
import com.valdato.snuppsdroid.data.RestListener;
import com.valdato.snuppsdroid.data.RestResponse;
import com.valdato.snuppsdroid.data.SnuppdateManager;
import com.valdato.snuppsdroid.data.UpdateRecord;
import com.valdato.snuppsdroid.data.media.CaptureManager;
import com.valdato.snuppsdroid.data.media.SocialManager;
import com.valdato.snuppsdroid.dialog.ProgressDialogLauncher;
import com.valdato.snuppsdroid.dialog.SnuppdatesSearchDialog;
import com.valdato.snuppsdroid.event.DialogEvent;
import com.valdato.snuppsdroid.helper.NewEntityShareHelper;
import com.valdato.snuppsdroid.helper.NewEntityShareRecord;
import com.valdato.snuppsdroid.model.Group;
import com.valdato.snuppsdroid.model.GroupMember;
import com.valdato.snuppsdroid.model.GroupPost;
import com.valdato.snuppsdroid.model.GroupPosts;
import com.valdato.snuppsdroid.model.GroupShareable;
import com.valdato.snuppsdroid.model.Item;
import com.valdato.snuppsdroid.model.LocalSnuppdate;
import com.valdato.snuppsdroid.model.LocalSnuppdateImageObject;
import com.valdato.snuppsdroid.model.Model;
import com.valdato.snuppsdroid.model.RefreshAssuredListener;
import com.valdato.snuppsdroid.model.Snuppdate;
import com.valdato.snuppsdroid.model.SnuppdateItemTag;
import com.valdato.snuppsdroid.model.SnuppdateTag;
import com.valdato.snuppsdroid.model.SnuppdateUserTag;
import com.valdato.snuppsdroid.model.User;
import com.valdato.snuppsdroid.model.UserGroups;
import com.valdato.snuppsdroid.util.GroupPermissionUtil;
import com.valdato.snuppsdroid.util.KeyboardUtil;
import com.valdato.snuppsdroid.util.LogUtil;
import com.valdato.snuppsdroid.widget.ActionSheet;
import com.valdato.snuppsdroid.widget.ActionSheetBuilder;
import com.valdato.snuppsdroid.widget.ActionSheetButtonType;
import com.valdato.snuppsdroid.widget.BaseSquareImageView;
import com.valdato.snuppsdroid.widget.BottomSheetDialogFactory;
import com.valdato.snuppsdroid.widget.SelectGroupBottomView;
import com.valdato.snuppsdroid.widget.SnuppdateBubble;
import com.valdato.snuppsdroid.widget.SnuppdateLayout;
import com.squareup.otto.Subscribe;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * The inherited model is set only in edit mode. In add mode, the draft in localSnuppdate and a
 * fresh Snuppdate created at save time take its place.
 */
public class EditSnuppdateFragment extends BaseModelFragment<Snuppdate> implements SocialManager.SocialAccessFeedback,
        RefreshAssuredListener {
    /**
     * Names the search dialog. The same text is set as the dialog's name and matched in
     * onSnuppdatesSearchDialog to pick out its events.
     */
    private static final String DIALOG_SEARCH = "DIALOG_SEARCH";
    /**
     * Both social toggles in one list, so ENABLED or DISABLE shows or hides them together.
     */
    @BindViews({R.id.twitter, R.id.facebook})
    List<View> socialContainer;
    @BindView(R.id.title)
    EditText titleView;
    @BindView(R.id.image)
    BaseSquareImageView imageView;
    @BindView(R.id.facebook)
    ToggleButton facebookButton;
    @BindView(R.id.twitter)
    ToggleButton twitterButton;
    @BindView(R.id.group)
    ToggleButton groupButton;
    @BindView(R.id.private_switch)
    CompoundButton privacySwitch;
    @BindView(R.id.delete)
    Button deleteButton;
    @BindView(R.id.snuppdate_view_layout)
    SnuppdateLayout floatingLayout;
    @BindView(R.id.snuppdate_content)
    ViewGroup contentView;
    @BindView(R.id.help)
    View helpView;
    private Unbinder unbinder;
    /**
     * True when the arguments carry a snuppdate id. It decides between model and localSnuppdate in
     * nearly every method.
     */
    private boolean editMode;
    /**
     * The tap point is kept here from the time the search dialog opens until its positive answer
     * arrives on the Bus.
     */
    private int mClickX;
    private int mClickY;
    /**
     * Id of the capture session's first image. It is set only in add mode and is used to load,
     * save or discard that image.
     */
    private Long imageId;
    /**
     * Add-mode draft. It picks up the caption and privacy as they change and is the shareable
     * model handed to the group picker.
     */
    private Snuppdate localSnuppdate;
    private TextWatcher titleChangedListener;
    /**
     * Group post chosen in the picker, or null for none. It is sent only after a successful
     * create.
     */
    private GroupPost groupPost;
    /**
     * Bubbles as loaded in edit mode, compared with the current bubbles by checkChanges.
     */
    private List<SnuppdateBubble> origBubbles = new ArrayList<>();
    /**
     * Caption from the arguments in add mode. It is overwritten with the field's text on every
     * pause so that fillView can restore it.
     */
    private String caption;
    /**
     * Set by Done or Discard so that onBackPressed lets the screen close without asking again.
     */
    private boolean shouldAllowBack = false;
    /**
     * Number of bubbles on the image. The point-click listener refuses new taps once it reaches
     * 20.
     */
    private int totalTags = 0;

    /**
     * Copies the launching intent's extras into the arguments. These are later read for
     * PARAM_SNUPPDATE_ID, PARAM_SNUPPDATE_CAPTION and PARAM_CAPTURE_SESSION_ID.
     */
    public static EditSnuppdateFragment newInstance(Intent intent) {
        EditSnuppdateFragment fragment = new EditSnuppdateFragment();
        fragment.setArguments(intent.getExtras());
        return fragment;
    }

    public static EditSnuppdateFragment newInstanceAdd(Intent intent) {
        EditSnuppdateFragment fragment = new EditSnuppdateFragment();
        fragment.setArguments(intent.getExtras());
        return fragment;
    }

    /**
     * Decides the mode before any view exists, because onViewCreated and onActivityCreated branch
     * on editMode. With no arguments, editMode stays false and caption stays null.
     */
    @Nullable
    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        final Bundle extras;
        if ((extras = this.getArguments()) != null) {
            final String snuppdateId;
            if ((snuppdateId = extras.getString("PARAM_SNUPPDATE_ID")) != null) {
                this.editMode = true;
                // The snuppdate is looked up by the current user's id together with the id passed
                // in.
                this.setModel(Snuppdate.get(User.getMe().getUserId(), snuppdateId));
            } else {
                this.editMode = false;
                this.caption = extras.getString("PARAM_SNUPPDATE_CAPTION");
            }
        }
        return inflater.inflate(R.layout.fragment_edit_snuppdate, container, false);
    }

    /**
     * Binds the views and wires the tap-to-tag listener. Edit mode drops the help overlay and
     * shows the model's image. Add mode shows the social toggles and hides Delete.
     */
    public void onViewCreated(final View view, final Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        this.unbinder = ButterKnife.bind(this, view);
        this.floatingLayout.setPointClickListener(new SnuppdateLayout.OnPointClickListener() {
            public void onClick(final int x, final int y) {
                // At most 20 tags can be placed on the image
                if (EditSnuppdateFragment.this.totalTags < 20) {
                    EditSnuppdateFragment.this.onSnuppdateLayoutClick(x, y);
                }
            }
        });
        if (this.editMode) {
            this.removeHelp();
            this.imageView.setModel(this.model.getView());
        } else {
            ButterKnife.apply(this.socialContainer, EditSnuppdateFragment.ENABLED);
            this.deleteButton.setVisibility(View.GONE);
        }
        // Marks the content and image views as sensitive to the analytics helper.
        EventUtil.markScreenAsSensitive(R.id.snuppdate_content, R.id.image);
    }

    /**
     * In add mode, loads the session's first image scaled to the display width and creates the
     * local draft for it. The group button is shown only in add mode.
     */
    public void onActivityCreated(@Nullable final Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        if (!this.editMode) {
            // The capture session must hold at least one image id, or get(0) throws
            // IndexOutOfBoundsException.
            this.imageId = this.getCaptureManager().getImageIdsForSession(this.getCaptureSessionId()).get(0);
            this.getCaptureManager().retrieveImage(this.imageId, this.getDisplayWidth(), true, new CaptureManager.OnCaptureManagerRequestListener() {
                @Override
                public void onImageProcessed(final Long id, final Bitmap bitmap) {
                    // A bitmap that arrives after the fragment has paused is dropped rather than
                    // set on the view.
                    if (EditSnuppdateFragment.this.isResumed()) {
                        EditSnuppdateFragment.this.imageView.setImageBitmap(bitmap);
                    }
                }

                @Override
                public void onImageProcessFailed(final Long id) {
                    EditSnuppdateFragment.this.showError();
                }
            });
            // The draft is built from the same image id, and its image object is given the capture
            // manager.
            this.localSnuppdate = LocalSnuppdate.getNew(this.imageId);
            ((LocalSnuppdateImageObject) this.localSnuppdate.getView()).setCaptureManager(this.getCaptureManager());
        }
        this.groupButton.setVisibility(this.canPostToGroup() ? View.VISIBLE : View.GONE);
    }

    /**
     * Registering here and unregistering in onPause means search events reach this fragment only
     * while it is resumed. The title watcher is the one cached instance from
     * getTitleChangedListener.
     */
    public void onResume() {
        super.onResume();
        Bus.register(this);
        this.getSocialManager().addFeedbackListener(this);
        this.titleView.addTextChangedListener(this.getTitleChangedListener());
    }

    /**
     * Saves the tag count and the caption so that a later fillView shows what the user had typed.
     */
    public void onPause() {
        super.onPause();
        Bus.unregister(this);
        // The tag count is taken from the bubbles still on the image, so it stays in step with
        // them after the fragment resumes.
        this.totalTags = this.floatingLayout.getBubbles().size();
        this.caption = this.titleView.getText().toString();
    }

    /**
     * Clearing first makes this fragment's menu replace any items already there.
     */
    public void onCreateOptionsMenu(final Menu menu, final MenuInflater inflater) {
        menu.clear();
        inflater.inflate(R.menu.menu_edit_snuppdate, menu);
    }

    /**
     * The Done button sits inside the edit item's action view, so its click is wired here. The
     * null checks skip the wiring when the item or its action view is absent.
     */
    public void onPrepareOptionsMenu(final Menu menu) {
        super.onPrepareOptionsMenu(menu);
        final MenuItem item;
        if ((item = menu.findItem(R.id.action_edit_moment)) != null) {
            final View actionView;
            if ((actionView = item.getActionView()) != null) {
                actionView.findViewById(R.id.action_done).setOnClickListener(view -> onDoneButtonClicked(view));
            }
        }
    }

    /**
     * Returns true when nothing needs confirming, which means edit mode without changes, or after
     * Done or Discard. In add mode it always asks unless shouldAllowBack is set. Otherwise it
     * shows the discard sheet and returns false.
     */
    public boolean onBackPressed() {
        if (this.editMode && !this.checkChanges()) {
            return true;
        }
        if (this.shouldAllowBack) {
            return true;
        }
        this.showConfirmDiscardChangesDialog();
        return false;
    }

    /**
     * Passes results on to the social manager so that login flows started by connect can finish.
     */
    @Override
    public void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        this.getSocialManager().onActivityResult(this.getActivity(), requestCode, resultCode, data);
    }

    public void onRefreshFailure(RestResponse response) {
    }

    public void onRefreshSuccess(RestAPIRecord record) {
    }

    /**
     * Remembers the tap point and opens the search dialog with the set of models already tagged.
     * The first tap also removes the help overlay.
     */
    public void onSnuppdateLayoutClick(final int mClickX, final int mClickY) {
        this.removeHelp();
        this.mClickX = mClickX;
        this.mClickY = mClickY;
        final List<SnuppdateBubble> bubbles = this.floatingLayout.getBubbles();
        // A set, so a model tagged by several bubbles is passed only once.
        final HashSet<Model> taggedModels = new HashSet<>();
        for (final SnuppdateBubble snuppdateBubble : bubbles) {
            taggedModels.add(snuppdateBubble.getModel());
        }
        final SnuppdatesSearchDialog instance;
        (instance = SnuppdatesSearchDialog.newInstance(taggedModels)).setDialogName("DIALOG_SEARCH");
        instance.show(this.getFragmentManager(), "SnuppdatesSearchDialog");
    }

    /**
     * Runs for every DialogEvent posted while this fragment is registered, and refreshes the title
     * before filtering.
     */
    @Subscribe
    public void onSnuppdatesSearchDialog(DialogEvent dialogEvent) {
        updateFragmentTitle();
        // The name check makes sure that only events from this fragment's search dialog add a
        // bubble.
        if (dialogEvent.getButton() == DialogInterface.BUTTON_POSITIVE && "DIALOG_SEARCH".equals(dialogEvent.getDialog().getDialogName())) {
            // selectedText becomes the bubble's label. A User item makes a user bubble, and any
            // other item makes an item bubble.
            SnuppdatesSearchDialog.SearchEventContext context = (SnuppdatesSearchDialog.SearchEventContext) dialogEvent.getContext();
            floatingLayout.addSnuppBubble(this.mClickX, this.mClickY, context.selectedText, context.item instanceof User, context.item);
            // Counted only once a bubble is placed, so a cancelled search does not use up a tag.
            this.totalTags++;
        }
    }

    /**
     * Only a switch to checked connects the account. Unchecking does nothing here, and a failed
     * connect comes back through socialAccessFailed.
     */
    @OnCheckedChanged({R.id.facebook})
    public void onFacebookClick(final ToggleButton toggleButton) {
        if (toggleButton.isChecked()) {
            EventUtil.trackEvent(getActivity(), String.format("AutoShared %s to Facebook", "Snuppdate"));
            this.getSocialManager().connect(SocialManager.SocialType.FACEBOOK, this);
        }
    }

    @OnCheckedChanged({R.id.twitter})
    public void onTwitterClick(final ToggleButton toggleButton) {
        if (toggleButton.isChecked()) {
            EventUtil.trackEvent(getActivity(), String.format("AutoShared %s to Twitter", "Snuppdate"));
            this.getSocialManager().connect(SocialManager.SocialType.TWITTER, this);
        }
    }

    /**
     * The toggle has already flipped when onClick runs, so being checked means it was off before.
     * If so, the group picker opens. If it was on, it is re-checked and the edit or remove sheet
     * opens.
     */
    @OnClick({R.id.group})
    public void onGroupClick(final ToggleButton toggleButton) {
        if (toggleButton.isChecked()) {
            final BottomSheetDialog selectGroupBottomSheet = this.getSelectGroupBottomSheet();
            selectGroupBottomSheet.show();
            selectGroupBottomSheet.setOnDismissListener(new DialogInterface.OnDismissListener() {
                public void onDismiss(final DialogInterface dialogInterface) {
                    // For example, closing the picker without choosing leaves groupPost null, so
                    // the toggle falls back to unchecked.
                    toggleButton.setChecked(EditSnuppdateFragment.this.groupPost != null);
                }
            });
        } else {
            // Tapping an already checked toggle opens the edit or remove sheet. The toggle stays
            // checked until the post is removed.
            toggleButton.setChecked(true);
            this.getEditPostBottomSheet().show();
        }
    }

    /**
     * Checked means private. For example, checking gives the "Private" label, hides the social
     * toggles and sets privacyPublic to false on the model or the draft. The toggles also stay
     * hidden in edit mode.
     */
    @OnCheckedChanged({R.id.private_switch})
    public void onPrivacyChanged(final CompoundButton compoundButton) {
        EventUtil.trackEvent(this.getActivity(), compoundButton.isChecked() ? "Select Privacy Private" : "Select Privacy Public");
        this.privacySwitch.setText(this.getString(compoundButton.isChecked() ? R.string.title_private : R.string.title_public));
        // postSocialsIfNeeded reads this visibility to decide whether to share.
        ButterKnife.apply(this.socialContainer, !compoundButton.isChecked() && !this.editMode ? EditSnuppdateFragment.ENABLED : EditSnuppdateFragment.DISABLE);
        if (this.editMode) {
            this.model.setPrivacyPublic(!compoundButton.isChecked());
        } else {
            this.localSnuppdate.setPrivacyPublic(!compoundButton.isChecked());
        }
    }

    /**
     * Deletion runs only after the destructive button in the action sheet is confirmed.
     */
    @OnClick({R.id.delete})
    public void onDeleteClick(final View view) {
        ActionSheetBuilder.create(view.getContext()).addButton(ActionSheetButtonType.BUTTON_TYPE_DESTRUCTIVE, R.drawable.icon_actionsheet_general_delete, R.string.item_delete_action, () -> EditSnuppdateFragment.this.onDelete()).showNegativeButton().show();
    }

    public void onDestroyView() {
        super.onDestroyView();
        this.unbinder.unbind();
    }

    /**
     * The error toast is shown only while the fragment is resumed.
     */
    public void socialAccessFailed(final SocialManager.SocialType socialType, final boolean b) {
        if (this.isResumed()) {
            this.showErrorToast(R.string.error_default_message);
        }
    }

    /**
     * In edit mode, fills the form from the model and rebuilds every bubble, user tags first and
     * item tags after them. In add mode it only sets the caption, and only when the field is
     * empty, so typed text is kept.
     */
    @Override
    protected void fillView() {
        super.fillView();
        if (this.editMode) {
            final EditText titleView = this.titleView;
            String caption;
            // A caption saved in onPause takes priority over the stored one.
            if (this.caption == null) {
                caption = this.model.getCaption();
            } else {
                caption = this.caption;
            }
            titleView.setText(caption);
            this.privacySwitch.setChecked(!this.model.getPrivacyPublic());
            this.privacySwitch.setText(this.getString(this.privacySwitch.isChecked() ? R.string.title_private : R.string.title_public));
            // Clearing first keeps repeated calls from doubling the bubbles.
            this.floatingLayout.removeAllViews();
            for (final SnuppdateTag userTag : this.model.getUserTags()) {
                this.floatingLayout.addSnuppBubble(userTag, true, false);
            }
            for (final SnuppdateTag itemTag : this.model.getItemTags()) {
                this.floatingLayout.addSnuppBubble(itemTag, false, false);
            }
            // For example, 3 item tags and 2 user tags give 5, leaving room for 15 more taps.
            this.totalTags = this.model.getItemTags().size() + this.model.getUserTags().size();
        } else if (this.titleView.getText().toString().isEmpty()) {
            titleView.setText(caption);
        }
        // The snapshot is taken after the rebuild so that checkChanges compares against the loaded
        // state.
        if (this.editMode) {
            this.origBubbles = new ArrayList<>(this.floatingLayout.getBubbles());
        }
    }

    @Override
    protected CharSequence getFragmentTitle() {
        int titleId;
        if (this.editMode) {
            titleId = R.string.snuppdate_edit_title;
        } else {
            titleId = R.string.snuppdate_add_action;
        }
        return this.getString(titleId);
    }

    /**
     * Only the add-mode draft exists to receive the text, so in edit mode this does nothing.
     */
    protected void setTitleValue() {
        if (this.localSnuppdate != null) {
            this.localSnuppdate.setCaption(this.titleView.getText().toString());
        }
    }

    private SocialManager getSocialManager() {
        return SocialManager.getInstance(this.getActivity());
    }

    /**
     * The flag is set before saving so that a later back press is not held by the discard sheet.
     */
    private void onDoneButtonClicked(final View view) {
        this.shouldAllowBack = true;
        this.onSave();
    }

    private void showConfirmDiscardChangesDialog() {
        ActionSheetBuilder.Defaults.discardActionSheet(this.getContext(), () -> EditSnuppdateFragment.this.onDiscardButtonClicked()).show();
    }

    /**
     * In add mode, drops the capture changes for the image. Either mode then finishes with
     * RESULT_CANCELED.
     */
    private void onDiscardButtonClicked() {
        if (!this.editMode) {
            this.getCaptureManager().discardChanges(this.imageId);
        }
        this.shouldAllowBack = true;
        this.getActivity().setResult(Activity.RESULT_CANCELED);
        this.getActivity().finish();
    }

    /**
     * Nulling the field makes a second call do nothing.
     */
    private void removeHelp() {
        if (this.helpView != null) {
            this.contentView.removeView(this.helpView);
            this.helpView = null;
        }
    }

    /**
     * A progress dialog covers the delete call and is dismissed before the result is handled.
     * Success finishes the activity.
     */
    private void onDelete() {
        final MaterialDialog progressDialog = ProgressDialogLauncher.show(this.getActivity());
        SnuppdateManager.deleteSnuppdate(this.model, new Listeners.CompletionListener() {
            @Override
            public void onCompletion(final boolean success) {
                ProgressDialogLauncher.dismiss(progressDialog);
                if (success) {
                    EditSnuppdateFragment.this.onDeleted();
                } else {
                    EditSnuppdateFragment.this.showError();
                }
            }
        });
    }

    /**
     * Builds a new tag for each bubble. An Item model gets a SnuppdateItemTag carrying the current
     * user's id, and a User model gets a SnuppdateUserTag. Any other model keeps the bubble's
     * existing tag, which also stays out of both lists. Each tag's offset comes from the bubble's
     * arrow peak point.
     */
    private void onSave() {
        KeyboardUtil.hideKeyboard(this.getActivity());
        final ArrayList<SnuppdateItemTag> itemTags = new ArrayList<SnuppdateItemTag>();
        final ArrayList<SnuppdateUserTag> userTags = new ArrayList<SnuppdateUserTag>();
        final String userId = User.getMe().getUserId();
        // One two-element array is refilled for each bubble.
        final float[] arrowPeakPoint = new float[2];
        for (final SnuppdateBubble snuppdateBubble : this.floatingLayout.getBubbles()) {
            SnuppdateTag snuppdateTag = snuppdateBubble.getSnuppdateTag();
            final Model model = snuppdateBubble.getModel();
            if (model instanceof Item) {
                snuppdateTag = new SnuppdateItemTag(userId);
                ((SnuppdateItemTag) snuppdateTag).setItem((Item) model);
                itemTags.add((SnuppdateItemTag) snuppdateTag);
            } else if (model instanceof User) {
                snuppdateTag = new SnuppdateUserTag();
                ((SnuppdateUserTag) snuppdateTag).setUser((User) model);
                userTags.add((SnuppdateUserTag) snuppdateTag);
            }
            snuppdateBubble.setSnuppdateTag(snuppdateTag);
            snuppdateBubble.getArrowPeakPointInclTranslationRelative(arrowPeakPoint);
            if (snuppdateBubble.hasBeenMovedByUser()) {
                snuppdateBubble.getArrowPeakPointInclTranslationRelative(arrowPeakPoint);
            }
            snuppdateTag.setOffset(arrowPeakPoint);
        }
        final String caption = this.titleView.getText().toString();
        final boolean privacyPublic = !this.privacySwitch.isChecked();
        // Add mode saves a fresh Snuppdate and not the draft. A null result ends the save with no
        // message.
        final Snuppdate snuppdate = this.editMode ? this.model : Snuppdate.getNew();
        if (snuppdate == null) {
            return;
        }
        // The caption, privacy and tags are written before the create or update call starts.
        SnuppdateManager.setSnuppdateValues(snuppdate, caption, privacyPublic, itemTags, userTags);
        if (this.editMode) {
            EventUtil.trackEvent(this.getActivity(), String.format("Posted Shelf to Interest on %s", "Edit"));
            this.updateSnuppdate(snuppdate);
        } else {
            EventUtil.trackEvent(this.getActivity(), String.format("Posted Shelf to Interest on %s", "Create"));
            this.createSnuppdate(snuppdate);
        }
        EventUtil.trackEvent(this.getActivity(), String.format("Created %s Snuppdate", privacyPublic ? "Public" : "Private"));
        // Picks one of four labels. For example, two user tags and no item tags give "with User".
        final boolean hasUserTags = userTags.size() > 0;
        final boolean hasItemTags = itemTags.size() > 0;
        if (hasUserTags && hasItemTags) {
            EventUtil.trackEvent(this.getActivity(), String.format("Created Snuppdate %s Tags", "with Both"));
        } else if (hasUserTags) {
            EventUtil.trackEvent(this.getActivity(), String.format("Created Snuppdate %s Tags", "with User"));
        } else if (hasItemTags) {
            EventUtil.trackEvent(this.getActivity(), String.format("Created Snuppdate %s Tags", "with Item"));
        } else {
            EventUtil.trackEvent(this.getActivity(), String.format("Created Snuppdate %s Tags", "without"));
        }
    }

    /**
     * Sends the snuppdate with the session image. On success, any chosen group post is sent before
     * onSaved.
     */
    private void createSnuppdate(final Snuppdate snuppdate) {
        final MaterialDialog progressDialog = ProgressDialogLauncher.show(this.getActivity());
        SnuppdateManager.createSnuppdate(this.getActivity(), snuppdate, this.imageId, new Listeners.CompletionListener() {
            @Override
            public void onCompletion(final boolean success) {
                ProgressDialogLauncher.dismiss(progressDialog);
                if (success) {
                    if (EditSnuppdateFragment.this.groupPost != null) {
                        EditSnuppdateFragment.this.postSnupdateGroup(EditSnuppdateFragment.this.groupPost, snuppdate);
                    }
                    EditSnuppdateFragment.this.onSaved(snuppdate);
                } else {
                    EditSnuppdateFragment.this.showError();
                }
            }
        });
    }

    /**
     * Only a public snuppdate is posted to the group; a private one is skipped without notice. The
     * saved snuppdate is attached to the post and added to the snuppdate's GroupPosts.
     */
    private void postSnupdateGroup(final GroupPost groupPost, final Snuppdate snuppdate) {
        if (snuppdate.getPrivacyPublic()) {
            groupPost.setGroupShareableModel(snuppdate);
            GroupPosts.get(snuppdate).addContent(groupPost, new RestListener() {
                @Override
                public void onSuccess(final UpdateRecord updateRecord) {
                    final StringBuilder sb = new StringBuilder();
                    sb.append("TASK: Completed post to group ");
                    sb.append(groupPost.getGroupId());
                }

                @Override
                public void onFailure(final UpdateRecord updateRecord) {
                    LogUtil.warn("TASK: Failed post to group " + groupPost.getGroupId());
                }
            });
        }
    }

    /**
     * On success it returns through onSaved; on failure it shows the default error.
     */
    private void updateSnuppdate(final Snuppdate snuppdate) {
        final MaterialDialog progressDialog = ProgressDialogLauncher.show(this.getActivity());
        SnuppdateManager.updateSnuppdate(snuppdate, new Listeners.CompletionListener() {
            @Override
            public void onCompletion(final boolean success) {
                ProgressDialogLauncher.dismiss(progressDialog);
                if (success) {
                    EditSnuppdateFragment.this.onSaved(snuppdate);
                } else {
                    EditSnuppdateFragment.this.showError();
                }
            }
        });
    }

    private void onDeleted() {
        this.getActivity().finish();
    }

    /**
     * True if the caption, the bubble list (compared in order with List.equals) or the privacy
     * differs from the model. For example, a public model with the switch checked counts as
     * changed.
     */
    private boolean checkChanges() {
        return !this.titleView.getText().toString().equals(this.model.getCaption()) || !this.origBubbles.equals(this.floatingLayout.getBubbles()) || !(!this.privacySwitch.isChecked() == this.model.getPrivacyPublic());
    }

    /**
     * An edit returns to the previous screen. A create offers social sharing, then finishes with
     * RESULT_OK and hands back the capture session id.
     */
    private void onSaved(final Snuppdate snuppdate) {
        if (this.editMode) {
            // An edit returns to the previous screen. A create finishes the activity with
            // RESULT_OK and hands back the capture session id.
            this.popBackStack();
        } else {
            this.postSocialsIfNeeded(snuppdate);
            final Intent intent;
            (intent = new Intent()).putExtra("PARAM_CAPTURE_SESSION_ID", this.getCaptureSessionId());
            this.getActivity().setResult(Activity.RESULT_OK, intent);
            this.getActivity().finish();
        }
    }

    /**
     * Built once and cached, so each onResume adds the same watcher.
     */
    private TextWatcher getTitleChangedListener() {
        if (this.titleChangedListener == null) {
            this.titleChangedListener = new TextWatcher() {
                public void afterTextChanged(final Editable editable) {
                    EditSnuppdateFragment.this.setTitleValue();
                }

                public void beforeTextChanged(final CharSequence charSequence, final int start, final int count, final int after) {
                }

                public void onTextChanged(final CharSequence charSequence, final int start, final int before, final int count) {
                }
            };
        }
        return this.titleChangedListener;
    }

    /**
     * Adds one share record for each checked toggle and shares with the snuppdate's caption. When
     * neither is checked, an empty set is passed.
     */
    private void postSocialsIfNeeded(final Snuppdate snuppdate) {
        // Sharing happens only when both social buttons are shown, which is only for a new public
        // snuppdate.
        if (this.twitterButton.getVisibility() == View.VISIBLE && this.facebookButton.getVisibility() == View.VISIBLE && !this.editMode) {
            final Set<NewEntityShareRecord> shareRecords = new HashSet<NewEntityShareRecord>();
            final String shareMessage = this.getString(R.string.share_content_default_message);
            if (this.facebookButton.isChecked()) {
                shareRecords.add(new NewEntityShareRecord(shareMessage, NewEntityShareRecord.NewEntityShareType.FACEBOOK));
            }
            if (this.twitterButton.isChecked()) {
                shareRecords.add(new NewEntityShareRecord(shareMessage, NewEntityShareRecord.NewEntityShareType.TWITTER));
            }
            NewEntityShareHelper.shareToSocial(snuppdate, snuppdate.getCaption(), shareRecords);
        }
    }

    private void showError() {
        this.showErrorToast(R.string.error_default_message);
    }

    private CaptureManager getCaptureManager() {
        return ((ValdatoApplication) this.getActivity().getApplicationContext()).getCaptureManager();
    }

    /**
     * Relies on the arguments being present.
     */
    private String getCaptureSessionId() {
        return this.getArguments().getString("PARAM_CAPTURE_SESSION_ID");
    }

    /**
     * Builds a new picker on each call, seeded with the current groupPost. The shareable model is
     * the model in edit mode and the draft in add mode.
     */
    private BottomSheetDialog getSelectGroupBottomSheet() {
        final Snuppdate groupShareableModel = this.editMode ? this.model : this.localSnuppdate;
        final SelectGroupBottomView selectGroupBottomView = new SelectGroupBottomView(this.getContext(), groupShareableModel, this.groupPost);
        selectGroupBottomView.setPickerTitle(this.getString(R.string.snuppdate_share_title));
        final BottomSheetDialog bottomSheetDialogFullScreen = BottomSheetDialogFactory.getBottomSheetDialogFullScreen(this.getContext(), selectGroupBottomView);
        selectGroupBottomView.setDelegate(new SelectGroupBottomView.SelectGroupDelegate() {
            @Override
            public void onCancel() {
                bottomSheetDialogFullScreen.dismiss();
            }

            @Override
            public void onPostToGroup(final Group group, @Nullable final String text) {
                // A member who may post gets a post built. A member who may not post has groupPost
                // cleared. A non-member who may join joins first. In any other case the sheet
                // stays open.
                final GroupMember member = GroupMember.get(User.getMe().getUserId(), group.getGroupId());
                if (GroupPermissionUtil.isMember(member.getMemberType())) {
                    if (GroupPermissionUtil.canPostContent(member, group)) {
                        EditSnuppdateFragment.this.groupPost = EditSnuppdateFragment.this.getShareGroupPost(group, member, groupShareableModel, text);
                        bottomSheetDialogFullScreen.dismiss();
                        return;
                    }
                    EditSnuppdateFragment.this.groupPost = null;
                    bottomSheetDialogFullScreen.dismiss();
                } else if (GroupPermissionUtil.canJoin(member, group)) {
                    // The dialogs are dismissed only while the fragment is resumed, but groupPost
                    // is updated either way.
                    final MaterialDialog progressDialog = ProgressDialogLauncher.show(EditSnuppdateFragment.this.getContext());
                    UserGroups.get(User.getMe().getUserId()).onJoinGroup(member, group, new RestListener() {
                        @Override
                        public void onSuccess(final UpdateRecord updateRecord) {
                            EditSnuppdateFragment.this.groupPost = EditSnuppdateFragment.this.getShareGroupPost(group, member, groupShareableModel, text);
                            if (EditSnuppdateFragment.this.isResumed()) {
                                progressDialog.dismiss();
                                bottomSheetDialogFullScreen.dismiss();
                            }
                        }

                        @Override
                        public void onFailure(final UpdateRecord updateRecord) {
                            EditSnuppdateFragment.this.groupPost = null;
                            if (EditSnuppdateFragment.this.isResumed()) {
                                progressDialog.dismiss();
                                bottomSheetDialogFullScreen.dismiss();
                            }
                        }
                    });
                }
            }
        });
        return bottomSheetDialogFullScreen;
    }

    /**
     * Edit reopens the picker. Delete clears groupPost and unchecks the group toggle.
     */
    private ActionSheet getEditPostBottomSheet() {
        return ActionSheetBuilder.create(this.getContext()).addButton(R.string.group_post_edit_action, () -> EditSnuppdateFragment.this.getSelectGroupBottomSheet().show()).addButton(ActionSheetButtonType.BUTTON_TYPE_DESTRUCTIVE, 0, R.string.group_post_delete_action, () -> {
            EditSnuppdateFragment.this.groupPost = null;
            EditSnuppdateFragment.this.groupButton.setChecked(false);
        }).showNegativeButton();
    }

    /**
     * Checks the posting permission again and returns null when it is not granted, so the caller's
     * groupPost may end up null.
     */
    @Nullable
    private GroupPost getShareGroupPost(final Group group, final GroupMember groupMember, final GroupShareable groupShareable, final String text) {
        if (GroupPermissionUtil.canPostContent(groupMember, group)) {
            final GroupPost post = GroupPost.getNew(group.getGroupId());
            post.setText(text);
            post.setGroupShareableModel(groupShareable);
            return post;
        }
        return null;
    }

    /**
     * Only add mode can attach a group post.
     */
    private boolean canPostToGroup() {
        return !this.editMode;
    }

    /**
     * Both actions set the visibility of each view in the list and ignore the index.
     */
    static final ButterKnife.Action<View> ENABLED = (view, i) -> view.setVisibility(View.VISIBLE);

    static final ButterKnife.Action<View> DISABLE = (view, i) -> view.setVisibility(View.GONE);
}

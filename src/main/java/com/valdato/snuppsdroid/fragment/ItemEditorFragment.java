/*
 * Edits an item held as a LocalItem model: it binds the editor views, lets the user pick shelves,
 * set a rating through a floating bar owned by the host activity, choose a group to share to,
 * toggle Facebook and Twitter sharing, crop the cover and delete the item. Turning on the
 * accept-offer switch attaches a location and a ValdatoListing to the model, taking the location
 * from saved settings or from a picker whose result comes back through onActivityResult. The
 * chosen group post, rating and shelf snapshot live in fields, and save() sends the model plus the
 * group post as JSON to the ItemEditorManager. onViewCreated sets base visibility once a model
 * exists, and onResume registers for bus events and manager callbacks.
 */
package com.valdato.snuppsdroid.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckedTextView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.fragment.app.FragmentActivity;

import butterknife.BindView;
import butterknife.OnCheckedChanged;
import butterknife.OnClick;

import com.afollestad.materialdialogs.MaterialDialog;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.valdato.snuppsdroid.Bus;
import com.valdato.snuppsdroid.R;
import com.valdato.snuppsdroid.activity.ItemEditorActivity;
import com.valdato.snuppsdroid.analytics.EventUtil;
import com.valdato.snuppsdroid.data.ItemEditorManager;
import com.valdato.snuppsdroid.data.RestListener;
import com.valdato.snuppsdroid.data.UpdateRecord;
import com.valdato.snuppsdroid.data.media.SocialManager;
import com.valdato.snuppsdroid.data.service.ValdatoSellerListingService;
import com.valdato.snuppsdroid.data.service.UserLocationService;
import com.valdato.snuppsdroid.data.shop.ShopListingBusinessLogic;
import com.valdato.snuppsdroid.data.shop.ValdatoListing;
import com.valdato.snuppsdroid.dialog.ProgressDialogLauncher;
import com.valdato.snuppsdroid.event.ToastEvent;
import com.valdato.snuppsdroid.infrastructure.Contracts;
import com.valdato.snuppsdroid.infrastructure.ui.GenericRestListener;
import com.valdato.snuppsdroid.model.Group;
import com.valdato.snuppsdroid.model.GroupMember;
import com.valdato.snuppsdroid.model.GroupPost;
import com.valdato.snuppsdroid.model.GroupShareable;
import com.valdato.snuppsdroid.model.Item;
import com.valdato.snuppsdroid.model.ItemView;
import com.valdato.snuppsdroid.model.LocalItem;
import com.valdato.snuppsdroid.model.LocalItemView;
import com.valdato.snuppsdroid.model.Location;
import com.valdato.snuppsdroid.model.Model;
import com.valdato.snuppsdroid.model.Settings;
import com.valdato.snuppsdroid.model.Shelf;
import com.valdato.snuppsdroid.model.User;
import com.valdato.snuppsdroid.model.UserGroups;
import com.valdato.snuppsdroid.presentation.shelf.CreateShelfBottomSheet;
import com.valdato.snuppsdroid.ui.ActivityLauncher;
import com.valdato.snuppsdroid.ui.ToastUtil;
import com.valdato.snuppsdroid.util.GroupPermissionUtil;
import com.valdato.snuppsdroid.util.KeyboardUtil;
import com.valdato.snuppsdroid.util.LocationUtil;
import com.valdato.snuppsdroid.util.LogUtil;
import com.valdato.snuppsdroid.util.StringUtil;
import com.valdato.snuppsdroid.util.UiUtil;
import com.valdato.snuppsdroid.widget.ActionSheet;
import com.valdato.snuppsdroid.widget.ActionSheetBuilder;
import com.valdato.snuppsdroid.widget.ActionSheetButtonType;
import com.valdato.snuppsdroid.widget.BottomSheetDialogFactory;
import com.valdato.snuppsdroid.widget.ItemOptionalsView;
import com.valdato.snuppsdroid.widget.LocationPickerBottomSheetDialog;
import com.valdato.snuppsdroid.widget.Nagger;
import com.valdato.snuppsdroid.widget.SelectGroupBottomView;
import com.valdato.snuppsdroid.widget.SelectShelvesBottomView;
import com.valdato.snuppsdroid.widget.SlidingRatingBar;
import com.valdato.snuppsdroid.widget.SlidingRatingBarContainer;
import com.valdato.snuppsdroid.widget.SquareImageView;
import com.valdato.snuppsdroid.widget.TitleButton;
import com.squareup.otto.Subscribe;

import java.util.ArrayList;
import java.util.List;

import org.jetbrains.annotations.NotNull;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements SocialAccessFeedback so that SocialManager.connect, called from the share toggles,
 * can report a failed login back through socialAccessFailed.
 */
public class ItemEditorFragment extends BaseItemEditorFragment implements SocialManager.SocialAccessFeedback {

    @Override
    protected int viewsOffset() {
        return 1;
    }

    /**
     * The fragment's arguments are the intent's extras bundle itself; an intent without extras
     * leaves the fragment with null arguments.
     */
    public static ItemEditorFragment newInstance(Intent intent) {
        ItemEditorFragment fragment = new ItemEditorFragment();
        fragment.setArguments(intent.getExtras());
        return fragment;
    }

    @BindView(R.id.image)
    SquareImageView imageView;

    @BindView(R.id.crop_cover_button)
    ToggleButton cropCoverButton;

    @BindView(R.id.facebook)
    ToggleButton facebookButton;

    @BindView(R.id.group)
    ToggleButton groupButton;

    @BindView(R.id.twitter)
    ToggleButton twitterButton;

    @BindView(R.id.shelves)
    TitleButton shelvesButton;

    @BindView(R.id.rating_text)
    TextView ratingText;

    @BindView(R.id.optionals)
    ItemOptionalsView optionalsView;

    @BindView(R.id.rating_button)
    View ratingButton;

    @BindView(R.id.rating_button_frame)
    View ratingButtonFrame;

    @BindView(R.id.expand_details)
    CheckedTextView expandDetailButton;

    @BindView(R.id.expand_details_container)
    LinearLayout expandDetailsContainer;

    @BindView(R.id.acceptOfferSwitchRow)
    ViewGroup acceptOfferSwitchRow;

    @BindView(R.id.acceptOfferSwitch)
    SwitchCompat acceptOfferSwitch;

    @BindView(R.id.acceptOfferNagger)
    Nagger acceptOfferNagger;

    /**
     * Group post built from the group picker; null means the item is not shared to a group, and
     * save() reads it to decide whether to send group JSON.
     */
    private GroupPost groupPost;

    /**
     * Whole-number rating shown in ratingText; fillView loads it from the model (null becomes 0)
     * and the floating bar callback overwrites it.
     */
    private long rating = 0;

    private ShopListingBusinessLogic shopListingBusinessLogic;

    @Nullable
    @Override
    public View onCreateView(@NotNull LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        return inflater.inflate(R.layout.items_edit_item_fragment, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Without a model the views keep their layout defaults and originalShelves stays null;
        // onResume then finishes the activity.
        if (this.getModel() == null) {
            return;
        }

        this.originalShelves = new ArrayList<>();
        this.initializeView();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // In edit mode the accept-offer row is hidden, so no location picker can be pending and
        // every result belongs to the social login flow.
        if (isInEditMode()) {
            this.getSocialManager().onActivityResult(this.getActivity(), requestCode, resultCode, data);
            return;
        }

        switch (requestCode) {
            // location picker result
            case LocationPickerBottomSheetDialog.REQUEST_LOCATION_PICKER:
                // Any result other than RESULT_OK passes null, which unchecks the accept-offer
                // switch in setLocationPickerResult.
                if (resultCode != Activity.RESULT_OK) {
                    this.setLocationPickerResult(null);
                    break;
                }

                // A RESULT_OK reply without extras is treated like a cancelled pick, so the switch
                // is rolled back.
                Bundle bundle = data.getExtras();
                if (bundle != null) {
                    this.setLocationPickerResult(LocationUtil.fromBundle(bundle));
                } else {
                    this.setLocationPickerResult(null);
                }
                break;
            default:
                // Any request code other than the location picker goes to SocialManager, which
                // handles the Facebook and Twitter login results started by connect.
                this.getSocialManager().onActivityResult(this.getActivity(), requestCode, resultCode, data);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Finishing does not return early, so the bus and listener registration below still runs
        // for this last resume.
        if (model == null) {
            // Nothing to edit, close the editor.
            FragmentActivity activity = this.getActivity();
            if (activity != null) {
                activity.finish();
            }
        }
        // Bus registration is undone in onPause, so showToast only receives ToastEvents while the
        // fragment is resumed.
        Bus.register(this);
        this.getItemEditManager().addItemListener(this);
        this.getSocialManager().addFeedbackListener(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        Bus.unregister(this);
    }

    @Subscribe
    public void showToast(ToastEvent event) {
        // A string resource reference wins over a plain message; an event carrying neither shows
        // nothing.
        if (event.getRef() != null) {
            this.showToast(event.getRef().intValue());
        } else if (event.getMsg() != null) {
            this.showToast(event.getMsg());
        }
    }

    @Override
    protected boolean canUpdateFragmentTitle() {
        return false;
    }

    @Override
    protected CharSequence getFragmentTitle() {
        return null;
    }

    @Override
    public void onRefresh(Model model) {
        super.onRefresh(model);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
    }

    private SocialManager getSocialManager() {
        return SocialManager.getInstance(this.getActivity());
    }

    /**
     * Only the public-shelf check; updateSocialButtons adds the rule that the item must not yet
     * have a server item id.
     */
    private boolean canPostToSocialNetwork() {
        return this.getModel().isOnPublicShelf();
    }

    private void initializeView() {
        // The group button is always shown, while the two network buttons depend on the item being
        // on a public shelf.
        this.groupButton.setVisibility(View.VISIBLE);
        this.facebookButton.setVisibility(this.canPostToSocialNetwork() ? View.VISIBLE : View.GONE);
        this.twitterButton.setVisibility(this.canPostToSocialNetwork() ? View.VISIBLE : View.GONE);

        // The accept-offer row is only shown when not in edit mode.
        this.acceptOfferSwitchRow.setVisibility(UiUtil.toVisibility(!this.isInEditMode()));

        this.acceptOfferNagger.setNaggerTitleGravity(Gravity.START | Gravity.CENTER_VERTICAL);
        this.acceptOfferNagger.setNaggerMessageGravity(Gravity.START | Gravity.CENTER_VERTICAL);
    }

    @OnCheckedChanged(R.id.facebook)
    public void onFacebookClick(final ToggleButton view) {
        // Only switching a toggle on starts a connect with the network; switching it off just
        // clears the share flag below. The cast assumes the model is a LocalItem.
        if (view.isChecked()) {
            EventUtil.trackEvent(this.getActivity(), String.format("AutoShared %s to Facebook", "Item"));
            this.getSocialManager().connect(SocialManager.SocialType.FACEBOOK, this);
        }

        ((LocalItem)this.getModel()).setShareToFacebook(view.isChecked());
    }

    @Override
    public void socialAccessFailed(SocialManager.SocialType type, boolean retry) {
        // A failure reported after the fragment has paused is dropped rather than shown as a toast
        // over another screen.
        if (!this.isResumed()) return;

        this.showToast(R.string.error_default_alert_message);
    }

    @OnCheckedChanged(R.id.twitter)
    public void onTwitterClick(final ToggleButton view) {
        if (view.isChecked()) {
            EventUtil.trackEvent(this.getActivity(), String.format("AutoShared %s to Twitter", "Item"));
            this.getSocialManager().connect(SocialManager.SocialType.TWITTER, this);
        }

        ((LocalItem)this.getModel()).setShareToTwitter(view.isChecked());
    }

    @OnClick(R.id.rating_button)
    public void onRatingClick() {
        // The keyboard is hidden before the floating rating bar is positioned and shown by
        // toggleFloatingBar(true).
        KeyboardUtil.hideKeyboard(this.getActivity());
        EventUtil.trackEvent(this.getActivity(), "Rate on Item");
        this.toggleFloatingBar(true);
    }

    @Override
    protected void modelSet() {
        // After the base class sets the model, share button visibility and the shelf snapshot are
        // rebuilt from it before the view is refreshed.
        super.modelSet();

        this.updateSocialButtons();
        this.originalShelves = this.model.getShelvesCopy();
        this.onRefresh(this.model);
    }

    @OnClick(R.id.group)
    public void onGroupClick(ToggleButton button) {
        // A ToggleButton has already flipped its state when this runs, so checked means the user
        // just turned it on. The picker opens and, when it closes, the button is left checked only
        // if a group post was built; a tap on a checked button turns it off and opens the edit or
        // delete sheet instead.
        if (button.isChecked()) {
            BottomSheetDialog bottomSheetDialog = this.getSelectGroupBottomSheet();
            bottomSheetDialog.show();
            bottomSheetDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    button.setChecked(groupPost != null);
                }
            });
        } else {
            this.getEditPostBottomSheet().show();
        }
    }

    private ActionSheet getEditPostBottomSheet() {
        // Edit reopens the group picker seeded with the current post; the destructive button
        // clears groupPost so save() sends no group data.
        return ActionSheetBuilder.create(this.getContext())
                .addButton(R.string.group_post_edit_action, () -> this.getSelectGroupBottomSheet().show())
                .addButton(ActionSheetButtonType.BUTTON_TYPE_DESTRUCTIVE, 0, R.string.group_post_delete_action,
                        this::removeGroupPost)
                .showNegativeButton();
    }

    private void removeGroupPost() {
        this.groupPost = null;
    }

    /**
     * Builds a full-screen picker seeded with the current groupPost. Its delegate resolves the
     * pick: a member who may post gets a new post, a member who may not gets null, and a
     * non-member who may join is joined over REST first. If the user is neither a member nor
     * allowed to join, nothing happens and the sheet stays open.
     */
    private BottomSheetDialog getSelectGroupBottomSheet() {
        final SelectGroupBottomView selectGroupsView = new SelectGroupBottomView(this.getContext(), this.model, this.groupPost);
        selectGroupsView.setPickerTitle(this.getContext().getString(R.string.item_share_title));
        final BottomSheetDialog bottomSheetDialog = BottomSheetDialogFactory.getBottomSheetDialogFullScreen(this.getContext(), selectGroupsView);
        selectGroupsView.setDelegate(new SelectGroupBottomView.SelectGroupDelegate() {
            @Override
            public void onPostToGroup(Group group, @Nullable String text) {
                GroupMember groupMember = GroupMember.get(User.getMe().getUserId(), group.getGroupId());
                if (GroupPermissionUtil.isMember(groupMember.getMemberType())) {
                    if (GroupPermissionUtil.canPostContent(groupMember, group)) {
                        groupPost = getShareGroupPost(group, groupMember, getModel(), text);
                        bottomSheetDialog.dismiss();
                    } else {
                        groupPost = null;
                        bottomSheetDialog.dismiss();
                    }
                } else {
                    if (GroupPermissionUtil.canJoin(groupMember, group)) {
                        // The progress dialog covers the join request; groupPost is set in both
                        // callbacks even after the fragment pauses, but dialogs are only dismissed
                        // while it is resumed.
                        final MaterialDialog progressDialog = ProgressDialogLauncher.show(getContext());
                        UserGroups.get(User.getMe().getUserId()).onJoinGroup(groupMember, group, new RestListener() {
                            @Override
                            public void onSuccess(UpdateRecord updateRecord) {
                                groupPost = getShareGroupPost(group, groupMember, getModel(), text);
                                if (isResumed()) {
                                    progressDialog.dismiss();
                                    bottomSheetDialog.dismiss();
                                }
                            }

                            @Override
                            public void onFailure(UpdateRecord updateRecord) {
                                groupPost = null;
                                if (isResumed()) {
                                    progressDialog.dismiss();
                                    bottomSheetDialog.dismiss();
                                }
                            }
                        });
                    }
                }
            }

            @Override
            public void onCancel() {
                bottomSheetDialog.dismiss();
            }
        });

        return bottomSheetDialog;
    }

    @Nullable
    private GroupPost getShareGroupPost(Group group, GroupMember groupMember, GroupShareable model, String text) {
        if (GroupPermissionUtil.canPostContent(groupMember, group)) {
            GroupPost post = GroupPost.getNew(group.getGroupId());
            post.setText(text);
            post.setGroupShareableModel(model);
            return post;
        }

        return null;
    }

    /**
     * The sliding bar belongs to the host activity, so this assumes the host is an
     * ItemEditorActivity and does nothing when it or its container is missing.
     */
    public void toggleFloatingBar(boolean toggle) {
        ItemEditorActivity activity = (ItemEditorActivity) this.getActivity();
        if (null == activity || null == activity.getSlidingRatingBarContainer()) {
            return;
        }

        SlidingRatingBarContainer slidingRatingBarContainer = activity.getSlidingRatingBarContainer();
        if (toggle) {
            int[] location = new int[2];
            ratingButtonFrame.getLocationOnScreen(location);
            // The bar is anchored at the right edge and top of the rating frame on screen; a frame
            // at x=40, y=600 with width 100 gives the anchor (140, 600).
            slidingRatingBarContainer.setAnchorPoint(location[0] + ratingButtonFrame.getWidth(), location[1]);
            // A model with no rating opens the bar at 0.
            slidingRatingBarContainer.setRating(this.model.getRating() == null ? 0 : this.model.getRating().intValue());
            slidingRatingBarContainer.setVisibility(View.VISIBLE);
            ratingButton.setVisibility(View.GONE);
            slidingRatingBarContainer.getSlidingRatingBar().setOnRatingFinishedLisenter(new SlidingRatingBar.OnRatingFinishedLisenter() {

                @Override
                public void onRatingFinished(float ratingValue) {
                    // The callback can arrive after the bound views are cleared, so it stops if
                    // they are null.
                    if (null == ratingButton || null == ratingText) {
                        return;
                    }

                    // The float is truncated, so 3.7 becomes 3. The title and description are
                    // written through setTitleValue and setDescriptionValue before the rating goes
                    // to the model, and then the bar is hidden again.
                    rating = (long) ratingValue;
                    ratingText.setText(getString(R.string.item_edit_rating_value_title, rating));
                    setTitleValue();
                    setDescriptionValue();
                    model.setRating(rating);

                    toggleFloatingBar(false);
                }
            });
        } else {
            slidingRatingBarContainer.setVisibility(View.GONE);
            ratingButton.setVisibility(View.VISIBLE);
        }
    }

    @OnClick(R.id.expand_details)
    public void onExpandDetailsClick() {

        // The CheckedTextView is toggled by hand. Expanded shows the container's beginning divider
        // only; collapsed shows both beginning and end, and the optional fields are hidden.
        expandDetailButton.toggle();
        boolean checked = expandDetailButton.isChecked();
        expandDetailsContainer.setShowDividers(checked
                ? LinearLayout.SHOW_DIVIDER_BEGINNING
                : LinearLayout.SHOW_DIVIDER_BEGINNING | LinearLayout.SHOW_DIVIDER_END);

        optionalsView.setVisibility(checked ? View.VISIBLE : View.GONE);
    }

    @OnClick(R.id.shelves)
    public void onSelectShelvesClick(View view) {
        // The picker is opened on a later main-loop message, so the fragment may have paused by
        // then; isResumed is checked again before the title and description are stored and the
        // sheet is shown.
        new Handler().post(new Runnable() {
            @Override
            public void run() {
            if (isResumed()) {
                setTitleValue();
                setDescriptionValue();
                BottomSheetDialog shelfDialog = getSelectShelfDialog();
                shelfDialog.show();
            }}
        });
    }

    @OnClick(R.id.delete)
    public void onItemDeleteClick(View view) {
        // Deletion needs a second confirmation through the destructive action sheet button, which
        // calls onItemDelete.
        ActionSheetBuilder.create(view.getContext())
                .addTitleHint(R.string.item_delete_alert_message)
                .addButton(ActionSheetButtonType.BUTTON_TYPE_DESTRUCTIVE, R.drawable.icon_actionsheet_general_delete,
                        R.string.item_delete_action, this::onItemDelete)
                .showNegativeButton()
                .show();
    }

    public void onItemDelete() {
        // The progress dialog cannot be cancelled, so it stays up until the manager reports
        // completion or an error.
        final MaterialDialog dialog = ProgressDialogLauncher.show(this.getActivity());
        dialog.setCancelable(false);
        this.getItemEditManager().deleteItem(this.getLocalItemId(), new ItemEditorManager.CompletionListener() {
            @Override
            public void onCompletion() {
                if (!isResumed()) return;
                ProgressDialogLauncher.dismiss(dialog);
            }

            @Override
            public void onError(@Nullable JSONObject response) {
                if (isResumed()) {
                    ProgressDialogLauncher.dismiss(dialog);
                }
                // The error toast is shown even when the fragment is no longer resumed; only the
                // dialog dismissal is guarded.
                showErrorToast(R.string.error_default_message);
            }
        });
    }

    @OnClick(R.id.crop_cover_button)
    public void onCropCover() {
        // Cropping needs a local image id, so it only launches when the default view is a
        // LocalItemView; fillView hides the button in other cases.
        ItemView defaultItemView = this.model.getDefaultItemView();
        if (defaultItemView instanceof LocalItemView) {
            LocalItemView local = (LocalItemView) defaultItemView;
            ActivityLauncher.launchImageEditor(getActivity(), this, local.getLocalImageId(), this.getLocalItemId());
        }
    }

    @Override
    public void save(final Integer modelId, final ItemEditorManager.CompletionListener completion) {
        // Calls for another item id, or with no model, return at once and never call completion.
        if (this.model == null || !modelId.equals(((LocalItem)this.model).getLocalItemId()))
            return;
        try {
            // groupInfo carries the target group id and the post JSON under "newPosts"; it is
            // passed as a string only when a group post exists, otherwise null.
            JSONObject groupInfo = new JSONObject();
            if (groupPost != null) {
                groupInfo.put("groupId", groupPost.getGroupId());
                groupInfo.put("newPosts", groupPost.getPostJsonObject());
            }

            final LocalItem item = (LocalItem) this.model;
            // The share flags come from the model, where the Facebook and Twitter toggles store
            // them.
            this.getItemEditManager().saveItem(item, item.isShareToFacebook(), item.isShareToTwitter(),
                    groupPost != null ? groupInfo.toString() : null, completion);

            // Shelves that now hold this item are no longer templates.
            if (item.getShelfIds().size() > 0) {
                // For each shelf id on the item, a template shelf is turned into a regular shelf
                // and saved. This runs as soon as saveItem returns, not after its completion
                // fires.
                for (String shelfId : item.getShelfIds()) {
                    Shelf shelf = Shelf.get(item.getUserId(), shelfId);
                    if (shelf.isTemplate()) {
                        shelf.setTemplate(false);
                        shelf.save(new GenericRestListener(null));
                    }
                }
            }

        } catch (JSONException e) {
            // If a put throws, saveItem is never reached and completion is not called.
            e.printStackTrace();
        }
    }

    @Override
    protected void fillView() {
        super.fillView();
        if (this.model != null) {
            // The stored rating is loaded into the field and label, with null shown as 0.
            this.rating = this.model.getRating() == null ? 0 : this.model.getRating();
            this.ratingText.setText(this.getString(R.string.item_edit_rating_value_title, this.rating));
            this.optionalsView.setSettings(Settings.getMine());
            this.optionalsView.setItem(this.model);
            // The snapshot is a separate list, so later changes to the model's shelves do not
            // alter it.
            this.originalShelves = new ArrayList<>(this.model.getShelvesCopy());
            this.onUpdateSelectedShelvesUI(this.model.getShelvesCopy());
            // The crop button needs a locally stored default image, matching the check in
            // onCropCover.
            this.cropCoverButton.setVisibility(this.model.getDefaultItemView() instanceof LocalItemView
                    ? View.VISIBLE
                    : View.GONE);
        }
    }

    @Override
    protected void onLoadMainImage(ItemView itemView) {
        super.onLoadMainImage(itemView);
        this.imageView.setModel(itemView.getView());
    }

    /**
     * Shelves the item had when the model or view was last filled, kept apart from later picker
     * changes.
     */
    private List<Shelf> originalShelves;

    /**
     * Button title by count: 0 shows the select action text, 1 shows that shelf's name, and 3
     * shows the plural string formatted with 3.
     */
    protected void onUpdateSelectedShelvesUI(List<Shelf> selectedShelves) {
        int count = selectedShelves.size();

        if (count == 0) {
            this.shelvesButton.setTitle(this.getResources().getString(R.string.shelf_select_action));
        } else if (count == 1) {
            this.shelvesButton.setTitle(selectedShelves.get(0).getName());
        } else {
            this.shelvesButton.setTitle(String.format(this.getResources().getQuantityString(R.plurals.shelf_count_title, count), count));
        }
    }

    @Override
    protected void fillTitleAndDescription() {
        super.fillTitleAndDescription();

        this.optionalsView.getItem();
    }

    private BottomSheetDialog getSelectShelfDialog() {
        // When the item has a local id, the picker works on the manager's stored local item;
        // otherwise it works on the model directly.
        Item local = this.getLocalItemId() == null ? this.getModel() : this.getItemEditManager().getLocalItemFromId(this.getLocalItemId());
        SelectShelvesBottomView selectShelvesBottomView = new SelectShelvesBottomView(getContext(), local);
        BottomSheetDialog dialog = BottomSheetDialogFactory.getBottomSheetDialog(getContext(), selectShelvesBottomView);
        selectShelvesBottomView.setDelegate(new SelectShelvesBottomView.SelectShelvesDelegate() {
            @Override
            public void onCreateNewShelf() {
                // The picker is closed before the create-shelf sheet opens as a child fragment.
                dialog.dismiss();
                showCreateShelfDialog();
            }

            @Override
            public void onDone() {
                // When the picker finishes, the button title and share buttons are rebuilt from
                // the model's shelves, since public-shelf membership may have changed.
                onUpdateSelectedShelvesUI(model.getShelvesCopy());
                updateSocialButtons();
                dialog.dismiss();
            }

            @Override
            public void onShelfSelected(Shelf shelf) {

            }

            @Override
            public void onCancel() {
                dialog.dismiss();
            }

            @Override
            public void onError(String message) {
            }
        });

        return dialog;
    }

    private void showCreateShelfDialog() {
        CreateShelfBottomSheet dialog = CreateShelfBottomSheet.newInstance();
        // The new shelf is passed back through the consumer once the create sheet finishes.
        dialog.setDoneConsumer(shelf -> {
            onShelfCreated(shelf);
        });
        dialog.show(getChildFragmentManager(), dialog.getClass().getName());
    }

    private void onShelfCreated(Shelf shelf) {
        // update model with new shelf
        Item local = this.getLocalItemId() == null ? this.getModel() : this.getItemEditManager().getLocalItemFromId(this.getLocalItemId());
        List<Shelf> shelves = local.getShelvesCopy();
        // The item's shelf list is changed and the button title and share buttons are refreshed
        // here, since the picker was dismissed and its onDone will not run.
        shelves.add(shelf);
        local.setShelves(shelves);
        this.onUpdateSelectedShelvesUI(shelves);
        this.updateSocialButtons();
    }

    private void updateSocialButtons() {
        // Sharing is offered only for an item with no server id yet that sits on a public shelf;
        // hiding the buttons leaves any share flags already set on the model unchanged.
        this.facebookButton.setVisibility(this.model.getItemId() == null &&
                this.model.isOnPublicShelf()
                ? View.VISIBLE : View.GONE);
        this.twitterButton.setVisibility(this.model.getItemId() == null &&
                this.model.isOnPublicShelf()
                ? View.VISIBLE : View.GONE);
    }

    @OnCheckedChanged(R.id.acceptOfferSwitch)
    void onAcceptOfferSwitchChanged(boolean isChecked) {
        if (this.isInEditMode()) {
            return;
        }

        final LocalItem localItem = (LocalItem) this.getModel();
        if (localItem == null) {
            return;
        }

        if (isChecked == this.isModelAcceptingOffer()) {
            return;
        }

        if (!isChecked) {
            localItem.setLocation(null);
            localItem.setListing(null);
            this.acceptOfferNagger.setVisibility(View.GONE);
            return;
        }

        UserLocationService userLocationService = new UserLocationService();
        // The settings lookup has three outcomes: a location and currency lists the item, an error
        // rolls back through onListingUpdateError, and completion with no location opens the
        // picker.
        this.composeDisposable(
                userLocationService.getLocationFromSettings()
                .subscribe(
                        locationCurrency -> {
                            this.listItem(localItem, locationCurrency.getLocation(), locationCurrency.getCurrencyCode());
                        },
                        this::onListingUpdateError,
                        this::showLocationPicker));
    }

    private boolean isModelAcceptingOffer() {
        // Returns false in edit mode; otherwise the item counts as accepting offers only when it
        // has both a location and a listing.
        if (!Contracts.ensureNonNull(!this.isInEditMode(),
                "This method intended to be used only if editor is not in edit mode.")) {
            return false;
        }

        final LocalItem localItem = (LocalItem) this.getModel();
        return localItem.getLocation() != null &&
                localItem.getListing() != null;
    }

    /**
     * Shows the location picker; its result is handled in
     * {@link #onActivityResult(int, int, Intent)}.
     */
    private void showLocationPicker() {
        // The picker result arrives in onActivityResult under REQUEST_LOCATION_PICKER.
        LocationPickerBottomSheetDialog.show(this);
    }

    /**
     * Updates {@link this#model} with location and creates corresponding listing entity.
     * @param location Location chosen from {@link LocationPickerBottomSheetDialog}
     */
    private void setLocationPickerResult(@Nullable Location location) {
        // A result that arrives while the fragment is not resumed is dropped.
        if (!this.isResumed()) {
            return;
        }

        if (location == null) {
            // roll back change (user might have exited picker screen without confirming location)
            this.acceptOfferSwitch.setChecked(false);
            return;
        }

        final LocalItem localItem = (LocalItem)this.getModel();
        UserLocationService userLocationService = new UserLocationService();
        // The picked location is first saved to the user's settings, and the listing then uses the
        // default currency from the updated settings.
        this.composeDisposable(
                userLocationService.updateSettings(Settings.getMine(), location)
                        .subscribe(
                                settings -> this.listItem(localItem, location, settings.getDefaultCurrency()),
                                this::onListingUpdateError));
    }

    /**
     * Updates {@link this#model} with location and creates corresponding listing entity.
     * @param localItem Target model to list
     * @param location Primary location of listing item
     */
    private void listItem(@NonNull final LocalItem localItem, @NonNull final Location location, String currencyCode) {
        if (!Contracts.ensureNonNull(localItem, "localItem cannot be null.") ||
                !Contracts.ensureNonNull(location, "location cannot be null.")) {
            return;
        }

        Context context = this.getContext();
        if (context == null) {
            return;
        }

        // A blank currency takes the error path, which turns the switch back off.
        if (StringUtil.isNullOrWhitespace(currencyCode)) {
            this.onListingUpdateError(new IllegalStateException("currencyCode is required."));
            return;
        }

        localItem.setLocation(location);
        // The listing is keyed by the local item id and carries the currency code.
        localItem.setListing(new ValdatoListing(localItem.getLocalItemId(), currencyCode));
        this.showAcceptOfferNaggerIfRequired(context, localItem);
    }

    /**
     * Displays an information alert to notify user if it is the first time user is listing
     * an item to sell.
     * @param context Context.
     * @param item Listed/listing item.
     */
    private void showAcceptOfferNaggerIfRequired(
            @NonNull final Context context,
            @NonNull final LocalItem item) {
        // The nagger is only made visible here, for a first-time seller; turning the switch off or
        // an error hides it.
        if (ValdatoSellerListingService.Factory.with(context).isFirstTimeAcceptingOffer()) {
            this.acceptOfferNagger.setVisibility(View.VISIBLE);
        }
    }

    private void onListingUpdateError(@NonNull final Throwable error) {
        // The error is logged even when there is no context to show UI.
        LogUtil.error(error.getMessage());

        Context context = this.getContext();
        if (context == null) {
            return;
        }

        // Switching off runs the switch handler, which clears the location and listing if they
        // were already set and otherwise returns early because the model already reads as not
        // accepting.
        this.acceptOfferSwitch.setChecked(false);
        this.acceptOfferNagger.setVisibility(View.GONE);
        ToastUtil.showError(context, R.string.listing_offer_accept_failure_alert_message);
    }
}

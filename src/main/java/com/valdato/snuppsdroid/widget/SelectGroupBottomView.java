/*
 * Shows a bottom sheet where the signed-in user picks one of their groups to share an item,
 * snuppdate or shelf into, with an optional message. The constructor binds views and runs setup.
 * Setup loads the user's UserGroups as the model and builds a SelectGroupAdapter that filters by
 * an existing post's group and by whether the content counts as private. It also fills the header
 * preview for the shareable type. The adapter calls back onGroupSelected and onGroupTextChanged,
 * which keep the chosen group and the Done button's label and enabled state current. onDoneClick
 * hands the group and message to the SelectGroupDelegate and logs an event.
 */
package com.valdato.snuppsdroid.widget;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.BindViews;
import butterknife.ButterKnife;

import com.valdato.snuppsdroid.R;
import com.valdato.snuppsdroid.adapter.SelectGroupAdapter;
import com.valdato.snuppsdroid.adapter.builder.BaseRecyclerViewAdapter;
import com.valdato.snuppsdroid.analytics.AnalyticsDescriptorObject;
import com.valdato.snuppsdroid.analytics.AnalyticsViewName;
import com.valdato.snuppsdroid.analytics.Base57Model;
import com.valdato.snuppsdroid.analytics.EventUtil;
import com.valdato.snuppsdroid.analytics.tracker.BottomViewTracker;
import com.valdato.snuppsdroid.model.BaseChangeList;
import com.valdato.snuppsdroid.model.BaseImageObject;
import com.valdato.snuppsdroid.model.Group;
import com.valdato.snuppsdroid.model.GroupMember;
import com.valdato.snuppsdroid.model.GroupPost;
import com.valdato.snuppsdroid.model.GroupShareable;
import com.valdato.snuppsdroid.model.Item;
import com.valdato.snuppsdroid.model.Model;
import com.valdato.snuppsdroid.model.Shelf;
import com.valdato.snuppsdroid.model.Snuppdate;
import com.valdato.snuppsdroid.model.User;
import com.valdato.snuppsdroid.model.UserGroups;
import com.valdato.snuppsdroid.util.GroupPermissionUtil;
import com.valdato.snuppsdroid.util.KeyboardUtil;
import com.valdato.snuppsdroid.util.StringUtil;

import java.util.List;

/**
 * Serves as its own adapter delegate and as the recycler's empty listener; setup and getAdapter
 * register this instance for both roles.
 */
public class SelectGroupBottomView extends SelectorBottomSheetView<UserGroups> implements SelectGroupAdapter.GroupSelectionDelegate, BaseRecyclerView.OnRecyclerEmptyListener {

  @BindView(R.id.recycler_view)          BaseRecyclerView recyclerView;
  @BindView(R.id.item_image_view)        SuperImageView   itemImageView;
  @BindView(R.id.item_title)             TextView         itemTitle;
  @BindView(R.id.item_subtitle)          TextView         subTitle;
  @BindView(R.id.shelf_quad_view)        View               shelfQuadView;
  /**
   * Bound in the order top-left, top-right, bottom-left, bottom-right, and setupShelfView fills
   * the slots by index in that order.
   */
  @BindViews({R.id.imageViewTL,R.id.imageViewTR,R.id.imageViewBL,R.id.imageViewBR})
  List<SuperImageView>                        fourItemViews;
  @BindView(R.id.empty_state_layout)     View             emptyView;

  private SelectGroupDelegate delegate;
  private SelectGroupAdapter adapter;
  /**
   * The chosen target group, or null while nothing is chosen; Done stays disabled while it is
   * null.
   */
  private Group group;
  private GroupShareable shareableModel;
  /**
   * Optional existing post: when present, its group id preselects group and filters the adapter,
   * and its text prefills the message.
   */
  private final GroupPost groupPost;

  public SelectGroupBottomView(Context context, GroupShareable model, GroupPost groupPost) {
    super(context);

    this.groupPost = groupPost;
    // Must be set before setup runs, because setup calls isAllowedToFinish to decide whether Done
    // starts enabled.
    if(groupPost != null)
        this.group = Group.get(groupPost.getGroupId());

    shareableModel = model;
    // Binding must precede setup, which touches recyclerView and the preview views;
    // enableAnalytics runs last because it reads the model that setup assigns.
    ButterKnife.bind(this);
    setup();
    enableAnalytics();
  }

  @Override
  public void onRefresh(Model model) {
    if (adapter != null) {
      adapter.reloadData();
    }
    // Re-runs onEmptyDataCheck so the empty layout and the list swap visibility to match the
    // reloaded data.
    recyclerView.checkEmptyData();
  }

  @Override
  public void onCancelClick(View view) {
    if (delegate != null) {
      delegate.onCancel();
    }
  }

  @Override
  public void onDoneClick(View view) {


    if (delegate != null) {
      delegate.onPostToGroup(group,adapter.getGroupText());
    }
      // Runs whether or not a delegate is set, and looks up the user's membership in the chosen
      // group; a member logs "Selected My Group", anyone else logs the join-and-share event.
      GroupMember groupMember = GroupMember.get(User.getMe().getUserId(),group.getGroupId());
      String eventName = GroupPermissionUtil.isMember(groupMember.getMemberType())?"Selected My Group":"Selected Join Group and Share";
      EventUtil.trackEvent(getContext(), eventName);

  }

  @Override
  public boolean isAllowedToFinish() {
    // Only a chosen group is required; the message may be empty.
    return this.group != null;
  }

  @Override public String getPickerTitle() {
    return getContext().getString(R.string.action_select);
  }

  /**
   * An empty title is ignored and the current picker title stays.
   */
  public void setPickerTitle( @NonNull String title) {
    if (!title.isEmpty()) {
      pickerTitle.setText(title);
    }
  }

  @Override
  public BaseRecyclerViewAdapter getAdapter() {
    String filterGroupId = null;
    if(groupPost != null)
      filterGroupId = groupPost.getGroupId();
    // Each call builds a fresh adapter and replaces the field; setup calls this once. The filter
    // id is the post's group id, or null when there is no post.
    adapter = new SelectGroupAdapter(filterGroupId, isPrivateContent(shareableModel));
    adapter.setDelegate(this);
    return adapter;
  }

  @Override
  public void onGroupSelected(Group group) {
    this.group = group;
    // Hides the keyboard that the message field may have opened once a group is tapped.
    actionDone.setEnabled(isAllowedToFinish());
    KeyboardUtil.hideKeyboard(getContext(),getFocusedChild());
  }

  @Override
  public void onGroupTextChanged(String message) {
    // The label reads "share" while the message is empty and switches to the start-discussion
    // action once text is typed; message must not be null.
    actionDone.setText(message.isEmpty() ? R.string.share_title : R.string.group_discussion_start_action);
    actionDone.setEnabled(isAllowedToFinish());
  }

  @Override
  public boolean onEmptyDataCheck(int itemCount) {
    final BaseChangeList<Group> snuppdateChanges = adapter.getDataSource();
    // Ignores itemCount. The list counts as empty only when a data source exists and the adapter
    // reports no rows, so a missing source keeps the list visible.
    boolean isEmpty = snuppdateChanges != null && adapter.isDataSetEmpty();
    emptyView.setVisibility(isEmpty ? View.VISIBLE : View.GONE);
    recyclerView.setVisibility(isEmpty ? View.GONE : View.VISIBLE);
    return isEmpty;
  }

  public void setDelegate(SelectGroupDelegate delegate) {
    this.delegate = delegate;
  }

  @Override
  protected void setup() {
    super.setup();

    recyclerView.setRecyclerEmptyListener(this);
    // Order matters here: the model must be set before getAdapter, and getAdapter must fill the
    // adapter field before setDataSource reads it.
    setModel( UserGroups.get(User.getMe().getUserId()));
    recyclerView.setAdapter(getAdapter());
    adapter.setDataSource(getModel().getGroups());
    recyclerView.setLayoutManager(getLayoutManager());
    recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
      @Override
      public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        super.onScrollStateChanged(recyclerView, newState);
        // Hides the keyboard as soon as the user starts dragging the list.
        if(newState == RecyclerView.SCROLL_STATE_DRAGGING)
          KeyboardUtil.hideKeyboard(getContext(),getFocusedChild());

      }
    });

    // Initial label matches the empty-message case in onGroupTextChanged.
    actionDone.setText(R.string.share_title);
    actionDone.setEnabled(isAllowedToFinish());

    // A type outside these three cases leaves the preview as laid out.
    switch (shareableModel.getShareableType()){
      case ITEM:
        Item itemModel = (Item)shareableModel;
                setupItemView(
                        itemModel.getDefaultItemView().getView(),
                        itemModel.getTitle(),
                        getStats(itemModel));
        break;
      case SNUPPDATE:
        Snuppdate snuppdateModel = (Snuppdate)shareableModel;
                setupItemView(
                        snuppdateModel.getView(),
                        snuppdateModel.getCaption(),
                        getStats(snuppdateModel));
        break;
      case SHELF:
        setupShelfView((Shelf)shareableModel);
        break;
    }
    // Runs after the adapter exists, so the post's text lands in the adapter's message.
    if(groupPost != null)
      adapter.setGroupText(groupPost.getText());
  }

  /**
   * For example, a public shelf is private only if the current user is protected and owns it,
   * while a non-public snuppdate is always private. Items count as private only when both user and
   * ownership conditions hold, and any other type counts as private.
   */
  private boolean isPrivateContent(GroupShareable model) {
    boolean isMyPrivate = User.getMe().getIsProtectedUser();

    if(model instanceof Item)
      return isMyPrivate && ((Item) model).isMine();
    if(model instanceof Shelf)
      return !((Shelf) model).getPrivacyPublic() || (isMyPrivate && ((Shelf) model).isMine());
    if(model instanceof Snuppdate)
      return !((Snuppdate) model).getPrivacyPublic() || (isMyPrivate && ((Snuppdate) model).isMine());

    return true;
  }

  private void setupShelfView(Shelf shelf){
    shelfQuadView.setVisibility(View.VISIBLE);
    itemImageView.setVisibility(View.GONE);
    itemTitle.setText(shelf.getName());
    subTitle.setText(getStats(shelf));

    // A shelf with 2 items gives displayCount 2: two slots show item images and the other two keep
    // the placeholder.
    int displayCount = Math.min(shelf.getItems().size(),fourItemViews.size());

    // Every slot is reset to the background colour with no model first, so slots beyond the
    // shelf's item count never show a stale image.
    for(int index = 0; index < fourItemViews.size(); index++){
      fourItemViews.get(index).setImageDrawable(new ColorDrawable(getResources().getColor(R.color.colorBackgroundSecondary)));
      fourItemViews.get(index).setModel(null);
    }
    for(int index = 0; index < displayCount; index++){
      Item sItem = shelf.getItems().get(index);
      fourItemViews.get(index).setModel(sItem.getDefaultItemView().getView());
    }
  }

  private void setupItemView(BaseImageObject model,String text, String stats){
    shelfQuadView.setVisibility(View.GONE);
    itemImageView.setVisibility(View.VISIBLE);
    itemImageView.setModel(model);
    itemTitle.setText(text);
    subTitle.setText(stats);
  }

  /**
   * Joins the wow text and the comment text with a space; a null or zero count yields an empty
   * part. For example, 3 wows and 0 comments gives the wow text plus a trailing space.
   */
  private String getStats(Item item){
    String wowStats = "";
    Long wowCount = item.getWows().getTotalCount();
    if(wowCount != null && wowCount > 0){
      wowStats = StringUtil.getWows(getResources(),wowCount);
    }
    String commentStats = "";
    Long commentCount = item.getComments().getTotalCount();
    if(commentCount != null && commentCount > 0){
      commentStats = StringUtil.getComments(getResources(),commentCount);
    }

    return wowStats + " " + commentStats;
  }

  /**
   * Same rule as the Item overload, reading the snuppdate's wow and comment totals.
   */
  private String getStats(Snuppdate snuppdate){
    String wowStats = "";
    Long wowCount = snuppdate.getWows().getTotalCount();
    if(wowCount != null && wowCount > 0){
      wowStats = StringUtil.getWows(getResources(),wowCount);
    }
    String commentStats = "";
    Long commentCount = snuppdate.getComments().getTotalCount();
    if(commentCount != null && commentCount > 0){
      commentStats = StringUtil.getComments(getResources(),commentCount);
    }

    return wowStats + " " + commentStats;
  }

  /**
   * Item count comes from the item list size and watcher count from the watchers total; each part
   * is empty when its count is zero, and watchers also when null.
   */
  private String getStats(Shelf shelf){
    String itemStats = "";
    int itemCount = shelf.getItems().size();
    if(itemCount > 0){
      itemStats = StringUtil.getItems(getResources(), itemCount);
    }
    String watchingStats = "";
    Long watcherCount = shelf.getShelfWatchers().getTotalCount();
    if( watcherCount != null && watcherCount > 0){
      watchingStats = StringUtil.getWatching(getResources(), watcherCount);
    }

    return itemStats + " " + watchingStats;
  }

  @Override
  public int getContentLayout() {
    return R.layout.bottom_sheet_select_group;
  }

  private void enableAnalytics() {
    AnalyticsViewName shareableDescriptorName = getShareableDescriptorName();
    // The outer descriptor covers the group list, keyed by the model id combined with the layout
    // id. The nested one covers the preview image for the shared object, and its cast requires the
    // shareable to be a Base57Model.
    BottomViewTracker tracker = new BottomViewTracker(this, new AnalyticsDescriptorObject(AnalyticsViewName.SHARE_SHELF_ON_GROUP, getModel().getModelId() + getContentLayout(), R.id.recycler_view, null, new AnalyticsDescriptorObject(
        shareableDescriptorName,
        shareableModel.getModelId(),
        R.id.item_image_view,
        (Base57Model)shareableModel
    )));
    tracker.start();

    // Flags the preview image and the shelf grid as sensitive for event tracking.
    EventUtil.markScreenAsSensitive(R.id.item_image_view, R.id.shelf_quad_view);
  }

  @NonNull
  private AnalyticsViewName getShareableDescriptorName() {
    AnalyticsViewName shareableDescriptorName;
    switch (shareableModel.getShareableType()){
      case ITEM:
        shareableDescriptorName = AnalyticsViewName.ITEM;
        break;
      case SNUPPDATE:
        shareableDescriptorName = AnalyticsViewName.SNUPPDATE;
        break;
      case SHELF:
        shareableDescriptorName = AnalyticsViewName.SHELF;
        break;
      default:
        throw new IllegalStateException("Invalid shareable type.");
    }
    return shareableDescriptorName;
  }

  /**
   * onCancel fires from the cancel button; onPostToGroup fires from Done with the chosen group and
   * the adapter's message text, which may be null.
   */
  public interface SelectGroupDelegate {
    void onCancel();
    void onPostToGroup(Group group, @Nullable String text);
  }
}

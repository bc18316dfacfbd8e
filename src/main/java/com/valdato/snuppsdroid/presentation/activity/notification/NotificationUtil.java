/*
 * Builds the three parts of an activity notification row: a badge drawable chosen by notification
 * type, preview images taken from the notification's target model, and styled message text.
 * getNotificationText picks a NotificationMessage subclass by action type. The base class's final
 * getNotificationMessage collects format arguments in a fixed order: bold user names, then
 * type-specific bold values, then a relative timestamp. It formats them into a string resource
 * chosen by type and user count, or into the server-sent message when no resource applies. The
 * argument count must match that format, and a MissingFormatArgumentException turns into empty
 * text.
 */
package com.valdato.snuppsdroid.presentation.activity.notification;

import android.content.Context;
import android.text.SpannableStringBuilder;

import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.StringRes;

import com.valdato.snuppsdroid.R;
import com.valdato.snuppsdroid.data.shop.ShopListingAuthority;
import com.valdato.snuppsdroid.infrastructure.Contracts;
import com.valdato.snuppsdroid.model.AssetImageObject;
import com.valdato.snuppsdroid.model.BaseImageObject;
import com.valdato.snuppsdroid.model.ChangeModelList;
import com.valdato.snuppsdroid.model.Comment;
import com.valdato.snuppsdroid.model.Group;
import com.valdato.snuppsdroid.model.GroupPost;
import com.valdato.snuppsdroid.model.GroupShareable;
import com.valdato.snuppsdroid.model.Item;
import com.valdato.snuppsdroid.model.Model;
import com.valdato.snuppsdroid.model.Notification;
import com.valdato.snuppsdroid.model.NotificationActionType;
import com.valdato.snuppsdroid.model.NotificationType;
import com.valdato.snuppsdroid.model.Offer;
import com.valdato.snuppsdroid.model.Owner;
import com.valdato.snuppsdroid.model.Shelf;
import com.valdato.snuppsdroid.model.Snuppdate;
import com.valdato.snuppsdroid.model.User;
import com.valdato.snuppsdroid.model.ViewImageObject;
import com.valdato.snuppsdroid.text.DateTimeUtil;
import com.valdato.snuppsdroid.util.LogUtil;
import com.valdato.snuppsdroid.util.StringUtil;
import com.valdato.text.DateFormats;
import com.valdato.text.SpanFormatter;
import com.valdato.text.SpannableUtil;
import com.valdato.text.SpannedFlag;

import java.util.ArrayList;
import java.util.List;
import java.util.MissingFormatArgumentException;

/**
 * Holds only static helpers and nested message classes; no state is kept between calls, and each
 * message object lives for a single text build.
 */
public class NotificationUtil {

	/**
	 * Returns 0 for any type without a case here, such as the export, welcome and general message
	 * types; Android never assigns 0 to a resource, so 0 means no badge. Switching on a null type
	 * throws NullPointerException.
	 */
	@DrawableRes
	public static int getNotificationBadgeResourceId(NotificationType notificationType) {

		switch (notificationType) {
			case LIKED_ITEM_COMMENT:
			case LIKED_SNUPPDATE_COMMENT:
			case LIKED_POST_COMMENT:
				return R.drawable.icon_activity_badge_like;

			case MENTION_ITEM_COMMENT:
			case MENTION_SNUPPDATE_COMMENT:
			case MENTION_POST_COMMENT:
			case MENTION_POST_TEXT:
			case MENTION_SNUPPDATE_CAPTION:
				return R.drawable.icon_activity_badge_mention;

			case NEW_ITEM_COMMENT:
			case ALSO_ITEM_COMMENTED:
			case NEW_SNUPPDATE_COMMENT:
			case ALSO_SNUPPDATE_COMMENTED:
			case NEW_POST_COMMENT:
			case ALSO_POST_COMMENTED:
				return R.drawable.icon_activity_badge_comment;

			case WOWED_POST:
			case WOWED_ITEM:
			case WOWED_SNUPPDATE:
				return R.drawable.icon_activity_badge_wow;

			case TAGGED_IN_SNUPPDATE:
				return R.drawable.icon_activity_badge_tag;

			case WATCHED_SHELF:
				return R.drawable.icon_activity_badge_watching;

			case NEW_FOLLOWER:
			case NEW_FACEBOOK_FRIEND:
				return R.drawable.icon_activity_badge_follow;

			case NEW_GROUP_MEMBER_INVITED:
			case NEW_GROUP_MEMBER_ACCEPTANCE:
			case NEW_GROUP_MEMBER_REQUEST:
			case NEW_GROUP_OWNER:
			case NEW_GROUP_MEMBER:
			case NEW_GROUP_POST:
			case NEW_GROUP_MEMBER_APPROVED:
				return R.drawable.icon_activity_badge_group;

			case NEW_GROUP_ADMIN:
				return R.drawable.icon_activity_badge_groupadmin;

			case NEW_FOLLOW_ACCEPTANCE:
				return R.drawable.icon_activity_badge_followaccepted;

			case NEW_INVITED_USER:
				return R.drawable.icon_activity_badge_friendjoined;

			case LISTING_ACCEPTED_OFFER:
				return R.drawable.icon_activity_badge_offeraccepted;

			case LISTING_NEW_OFFER:
				return R.drawable.icon_activity_badge_offermade;

			case LISTING_SOLD_TO_YOU:
			case LISTING_SOLD:
			case SHOP_LISTING_ERROR:
			case SHOP_LISTING:
			case LISTING_ENDED:
			case LISTING_REJECTED_OFFER:
			case LISTING_INCREASED_OFFER:
			case LISTING_WITHDRAWN_OFFER:
				return R.drawable.icon_activity_badge_sale;

		}

		return 0;
	}

	/**
	 * The target model's class must match the type: Item for item and listing types, Snuppdate for
	 * snuppdate types, GroupPost for post types, Shelf for WATCHED_SHELF, otherwise the cast
	 * throws ClassCastException. Types with no case, such as NEW_FOLLOWER or the group membership
	 * types, give an empty list, so the result may hold zero, one or up to four images.
	 */
	public static List<BaseImageObject> getNotificationImages(@NonNull Context context, @NonNull Notification notification) {
		List<BaseImageObject> images = new ArrayList<>();

		Model model = notification.getTarget();

		NotificationType notificationType = notification.getNotificationType();
		switch (notificationType) {
			case LIKED_ITEM_COMMENT:
			case MENTION_ITEM_COMMENT:
			case NEW_ITEM_COMMENT:
			case ALSO_ITEM_COMMENTED:
			case WOWED_ITEM:
				// A null target still yields one image, a placeholder, so the row keeps its
				// single-image layout.
				images.add((model == null) ? getDefaultItemImagePlaceHolder() : ((Item) model).getDefaultItemView().getView());
				break;
			case LIKED_SNUPPDATE_COMMENT:
			case MENTION_SNUPPDATE_COMMENT:
			case NEW_SNUPPDATE_COMMENT:
			case ALSO_SNUPPDATE_COMMENTED:
			case WOWED_SNUPPDATE:
			case TAGGED_IN_SNUPPDATE:
			case MENTION_SNUPPDATE_CAPTION:
				images.add((model == null) ? getDefaultItemImagePlaceHolder() : ((Snuppdate) model).getView());
				break;
			case LIKED_POST_COMMENT:
			case MENTION_POST_COMMENT:
			case NEW_POST_COMMENT:
			case ALSO_POST_COMMENTED:
			case WOWED_POST:
			case MENTION_POST_TEXT:
			case NEW_GROUP_POST:
				// The cast of a null target is allowed here because the helper handles a null post
				// itself; NEW_GROUP_POST takes this path as well.
				images.addAll(getGroupPostNotificationImages((GroupPost) model));
				break;
			case WATCHED_SHELF:
				// A missing shelf gives four placeholders, matching the largest shelf preview,
				// while a present shelf gives as many images as it has items up to four, so an
				// empty shelf gives none.
				if (model == null) {
					images.addAll(getDefaultShelfImagePlaceHolder());
				} else {
					ChangeModelList<Item> items = ((Shelf) model).getItems();
					// Caps the preview at four items: a shelf of 7 items gives 4 images, a shelf
					// of 2 gives 2.
					for (int i = 0; i < Math.min(4, items.size()); i++) {
						Item item = items.get(i);
						images.add(item.getDefaultItemView().getView());
					}
				}
				break;
			case LISTING_ACCEPTED_OFFER:
			case LISTING_NEW_OFFER:
			case SHOP_LISTING_ERROR:
			case SHOP_LISTING:
			case LISTING_WITHDRAWN_OFFER:
			case LISTING_INCREASED_OFFER:
			case LISTING_ENDED:
			case LISTING_REJECTED_OFFER:
			case LISTING_SOLD_TO_YOU:
			case LISTING_SOLD:
				// Listing and shop types target the listed Item directly, with the same
				// placeholder rule as the item comment types.
				images.add((model == null) ? getDefaultItemImagePlaceHolder() : ((Item) model).getDefaultItemView().getView());
				break;
			case EXPORT_PDF:
			case EXPORT_CSV:
			case EXPORT_ZIP:
				// show export icon
				images.add(new AssetImageObject(context, R.drawable.icon_activity__system_download_export));
				break;
		}

		return images;
	}

	/**
	 * Null context or notification gives an empty builder rather than an exception, so callers can
	 * bind the result directly.
	 */
	public static SpannableStringBuilder getNotificationText(Context context, Notification notification) {
		if (notification == null || context == null) return new SpannableStringBuilder("");

		NotificationActionType notificationActionType = notification.getActionType();

		// Without an action type no message class can be chosen, so the text is empty after
		// logging.
		if (notificationActionType == null) {
			LogUtil.error("Missing type " + notification.getActionType());
			return new SpannableStringBuilder("");
		}

		// Each case builds a fresh message object bound to this context and notification; an
		// action type with no case here falls through to empty text.
		switch (notificationActionType) {
			case USER_NOTIFICATION_ACTION:
				return new UserNotificationMessage(context, notification).getNotificationMessage();

			case COMMENT_NOTIFICATION_ACTION:
				return new CommentNotificationMessage(context, notification).getNotificationMessage();

			case ITEM_NOTIFICATION_ACTION:
				return new ItemNotificationMessage(context, notification).getNotificationMessage();

			case SNUPPDATE_NOTIFICATION_ACTION:
				return new SnuppdateNotificationMessage(context, notification).getNotificationMessage();

			case GROUP_NOTIFICATION_ACTION:
				return new GroupNotificationMessage(context, notification).getNotificationMessage();

			case GROUP_POST_NOTIFICATION_ACTION:
				return new PostNotificationMessage(context, notification).getNotificationMessage();

			case GENERAL_NOTIFICATION_ACTION:
				return new GeneralNotificationMessage(context, notification).getNotificationMessage();

			case SHELF_NOTIFICATION_ACTION:
				return new ShelfNotificationMessage(context, notification).getNotificationMessage();

			case LISTING_NOTIFICATION_ACTION:
				return new ListingNotificationMessage(context, notification).getNotificationMessage();
		}

		return new SpannableStringBuilder("");
	}

	/**
	 * Returns four separate placeholder objects, one per slot of the shelf preview.
	 */
	private static List<BaseImageObject> getDefaultShelfImagePlaceHolder() {
		List<BaseImageObject> placeHolder = new ArrayList<>(4);
		for (int i = 0; i < 4; i++) {
			placeHolder.add(getDefaultItemImagePlaceHolder());
		}
		return placeHolder;
	}

	/**
	 * Each call creates a new object, so placeholders in one list are never shared with another
	 * list.
	 */
	private static BaseImageObject getDefaultItemImagePlaceHolder() {
		BaseImageObject imageObject = new ViewImageObject();
		imageObject.setDefaultImageResourceId(R.drawable.image_placeholder);
		return imageObject;
	}

	/**
	 * A null post gives one placeholder and returns at once. When getBared() is true, the post's
	 * shareable model supplies the image: one for an item or snuppdate, up to four for a shelf.
	 * Any other post type adds nothing. When getBared() is false, a single discussion icon is
	 * used. The shareable model must be of the class the post type names, or the cast throws.
	 */
	private static List<BaseImageObject> getGroupPostNotificationImages(@Nullable GroupPost post) {
		List<BaseImageObject> images = new ArrayList<>();
		if (post == null) {
			images.add(getDefaultItemImagePlaceHolder());
			// return early to prevent NPE down the line
			return images;
		}

		if (post.getBared()) {
			switch (post.getGroupPostType()) {
				case NEW_ITEM_POST:
					// The model is cast to Item without a null check, so a bared item post must
					// carry its item.
					GroupShareable model = post.getGroupShareableModel();
					images.add(((Item) model).getDefaultItemView().getView());
					break;
				case NEW_SNUPPDATE_POST:
					Snuppdate snuppdate = (Snuppdate) post.getGroupShareableModel();
					images.add(snuppdate.getView());
					break;
				case NEW_SHELF_POST:
					Shelf shelf = (Shelf) post.getGroupShareableModel();
					ChangeModelList<Item> items = shelf.getItems();
					// Same four-image cap as the watched-shelf preview: a shelf of 6 items gives 4
					// images.
					for (int i = 0; i < Math.min(4, items.size()); i++) {
						Item item = items.get(i);
						images.add(item.getDefaultItemView().getView());
					}
					break;
			}
		} else {
			// use discussion icon
			BaseImageObject imageObject = new ViewImageObject();
			imageObject.setDefaultImageResourceId(R.drawable.icon_activity_entity_discussion);
			images.add(imageObject);
		}
		return images;
	}

	/**
	 * Fixes the order of format arguments and the way the format string is chosen; subclasses
	 * supply only the user arguments and the type-specific arguments. Both fields are set once in
	 * the constructor and read by the subclasses.
	 */
	static abstract class NotificationMessage {

		Context context;
		Notification model;

		NotificationMessage(Context context, Notification model) {
			this.context = context;
			this.model = model;
		}

		/**
		 * Argument order is users, then type values, then timestamp, and the chosen format must
		 * consume them in that order. Example: LIKED_ITEM_COMMENT with two users gives four
		 * values: two bold names, the bold comment text, and the timestamp.
		 */
		final SpannableStringBuilder getNotificationMessage() {
			List<Object> params = new ArrayList<>();
			params.addAll(getUserParams());
			params.addAll(getNotificationParams());
			// The timestamp is always the last argument, so the trailing placeholder appended in
			// the server-message fallback receives it.
			params.add(getTimestampParam());

			try {
				// The format string is resolved only at this point, after all arguments are
				// gathered, so the user count used for the resource choice is the same one used by
				// getMultiUserParams.
				return SpanFormatter.format(getNotificationActionString(context, model), params.toArray());
			} catch (MissingFormatArgumentException e) {
				// Only a missing argument is caught; the failing notification id is reported
				// through Contracts.throwOnDebug, and the row then shows empty text instead of
				// crashing.
				String notificationId = model.getNotificationId();
				Contracts.throwOnDebug(MissingFormatArgumentException.class, "Unable to get notification text for notification ID: " + notificationId);
				return new SpannableStringBuilder("");
			}
		}

		@NonNull
		protected abstract List<Object> getUserParams();

		@NonNull
		protected abstract List<Object> getNotificationParams();

		@NonNull
		private SpannableStringBuilder getTimestampParam() {
			// Formats the notification time as a relative time-ago string in the context's
			// resources.
			String timeAgo = DateTimeUtil.format(context, DateFormats.TIME_AGO, model.getTimestamp());
			// The fully qualified name is needed because the imported SpannableUtil from
			// com.valdato.text is a different class with the same simple name.
			return com.valdato.snuppsdroid.util.SpannableUtil.createTimestampSpannable(context, timeAgo);
		}

		@NonNull
		private static String getNotificationActionString(@NonNull Context context, @NonNull Notification notification) {
			// A non-zero id from the type switch wins; 0 means no resource exists for this case.
			int actionStringId = getNotificationActionStringId(notification);
			if (actionStringId != 0) {
				return context.getString(actionStringId);
			}
			// With no string resource (id 0), the server-sent message is used as the format. Its
			// own percent signs are escaped, and it is followed by a literal "%s" for the timestamp, because "%%s"
			// survives the first formatting pass as "%s". Example: message "Hi" becomes "Hi %s",
			// then "Hi 5m ago".
			String message = notification.getMessage();
			// A null message is passed on unchanged; only a non-null message has its percent signs
			// doubled.
			if (message != null) message = message.replace("%", "%%");
			return StringUtil.formatWithDefaultLocale(context, "%s %%s", message);
		}

		/**
		 * For the counted types, exactly 1, 2 or 3 users pick their own resource, and every other
		 * size, including 0 and anything above 3, picks the n-users resource. Returns 0 for the
		 * general message types, for a NEW_GROUP_POST with no post or with an unhandled shareable
		 * type, and for any type without a case; 0 makes the caller use the server message.
		 * getUsers() must not be null, since its size is read for every type.
		 */
		@StringRes
		private static int getNotificationActionStringId(Notification notification) {
			NotificationType notificationType = notification.getNotificationType();
			int size = notification.getUsers().size();
			switch (notificationType) {
				/*
				  Comments
				 */

				case LIKED_ITEM_COMMENT:
				case LIKED_SNUPPDATE_COMMENT:
				case LIKED_POST_COMMENT:
					// These size buckets match those in getMultiUserParams. For example, 5 users
					// choose the n-users resource, and the user arguments become the first two
					// names plus the count "3".
					if (size == 1) {
						return R.string.notification_comment_liked1_user_message;
					} else if (size == 2) {
						return R.string.notification_comment_liked2_users_message;
					} else if (size == 3) {
						return R.string.notification_comment_liked3_users_message;
					} else {
						return R.string.notification_comment_liked_n_users_message;
					}
				case MENTION_ITEM_COMMENT:
				case MENTION_SNUPPDATE_COMMENT:
				case MENTION_POST_COMMENT:
					return R.string.notification_comment_mentioned_message;

				case MENTION_POST_TEXT:
					return R.string.notification_post_mentioned_message;

				case MENTION_SNUPPDATE_CAPTION:
					return R.string.notification_snuppdate_mentioned_message;

				case NEW_ITEM_COMMENT:
					if (size == 1) {
						return R.string.notification_comment_on_item1_user_message;
					} else if (size == 2) {
						return R.string.notification_comment_on_item2_users_message;
					} else if (size == 3) {
						return R.string.notification_comment_on_item3_users_message;
					} else {
						return R.string.notification_comment_on_item_n_users_message;
					}
				case ALSO_ITEM_COMMENTED:
					if (size == 1) {
						return R.string.notification_also_comment_on_item1_user_message;
					} else if (size == 2) {
						return R.string.notification_also_comment_on_item2_users_message;
					} else if (size == 3) {
						return R.string.notification_also_comment_on_item3_users_message;
					} else {
						return R.string.notification_also_comment_on_item_n_users_message;
					}
				case NEW_SNUPPDATE_COMMENT:
					if (size == 1) {
						return R.string.notification_comment_on_snuppdate1_user_message;
					} else if (size == 2) {
						return R.string.notification_comment_on_snuppdate2_users_message;
					} else if (size == 3) {
						return R.string.notification_comment_on_snuppdate3_users_message;
					} else {
						return R.string.notification_comment_on_snuppdate_n_users_message;
					}
				case ALSO_SNUPPDATE_COMMENTED:
					if (size == 1) {
						return R.string.notification_also_comment_on_snuppdate1_user_message;
					} else if (size == 2) {
						return R.string.notification_also_comment_on_snuppdate2_users_message;
					} else if (size == 3) {
						return R.string.notification_also_comment_on_snuppdate3_users_message;
					} else {
						return R.string.notification_also_comment_on_snuppdate_n_users_message;
					}
				case NEW_POST_COMMENT:
					if (size == 1) {
						return R.string.notification_comment_on_post1_user_message;
					} else if (size == 2) {
						return R.string.notification_comment_on_post2_users_message;
					} else if (size == 3) {
						return R.string.notification_comment_on_post3_users_message;
					} else {
						return R.string.notification_comment_on_post_n_users_message;
					}
				case ALSO_POST_COMMENTED:
					if (size == 1) {
						return R.string.notification_also_comment_on_post1_user_message;
					} else if (size == 2) {
						return R.string.notification_also_comment_on_post2_users_message;
					} else if (size == 3) {
						return R.string.notification_also_comment_on_post3_users_message;
					} else {
						return R.string.notification_also_comment_on_post_n_users_message;
					}

				/*
				  Wow
				 */
				case WOWED_ITEM:
					if (size == 1) {
						return R.string.notification_wow_item1_user_message;
					} else if (size == 2) {
						return R.string.notification_wow_item2_users_message;
					} else if (size == 3) {
						return R.string.notification_wow_item3_users_message;
					} else {
						return R.string.notification_wow_item_n_users_message;
					}
				case WOWED_SNUPPDATE:
					if (size == 1) {
						return R.string.notification_wow_snuppdate1_user_message;
					} else if (size == 2) {
						return R.string.notification_wow_snuppdate2_users_message;
					} else if (size == 3) {
						return R.string.notification_wow_snuppdate3_users_message;
					} else {
						return R.string.notification_wow_snuppdate_n_users_message;
					}
				case WOWED_POST:
					if (size == 1) {
						return R.string.notification_wow_post1_user_message;
					} else if (size == 2) {
						return R.string.notification_wow_post2_users_message;
					} else if (size == 3) {
						return R.string.notification_wow_post3_users_message;
					} else {
						return R.string.notification_wow_post_n_users_message;
					}

				case TAGGED_IN_SNUPPDATE:
					return R.string.notification_snuppdate_tagged_message;
				case WATCHED_SHELF:
					if (size == 1) {
						return R.string.notification_shelf_now_watching1_user_message;
					} else if (size == 2) {
						return R.string.notification_shelf_now_watching2_users_message;
					} else if (size == 3) {
						return R.string.notification_shelf_now_watching3_users_message;
					} else {
						return R.string.notification_shelf_now_watching_n_users_message;
					}

				case NEW_FOLLOWER:
					if (size == 1) {
						return R.string.notification_user_now_following1_user_message;
					} else if (size == 2) {
						return R.string.notification_user_now_following2_users_message;
					} else if (size == 3) {
						return R.string.notification_user_now_following3_users_message;
					} else {
						return R.string.notification_user_now_following_n_users_message;
					}

				case NEW_FACEBOOK_FRIEND:
					return R.string.notification_facebook_friend_join_message;

				case NEW_INVITED_USER:
					return R.string.notification_friend_join_message;

				case NEW_FOLLOW_ACCEPTANCE:
					return R.string.notification_user_follow_request_accept_message;

				case NEW_GROUP_ADMIN:
					return R.string.notification_group_admin_message;

				case NEW_GROUP_MEMBER_INVITED:
					if (size == 1) {
						return R.string.notification_group_invite1_user_message;
					} else if (size == 2) {
						return R.string.notification_group_invite2_users_message;
					} else if (size == 3) {
						return R.string.notification_group_invite3_users_message;
					} else {
						return R.string.notification_group_invite_n_users_message;
					}

				// The text depends on the shared model: whose it is, whether the post is bared,
				// and its shareable type.
				case NEW_GROUP_POST:
					GroupPost post = notification.getPost();
					if (post == null) {
						LogUtil.error("Post does not exist type " + notificationType);
						return 0;
					}
					GroupShareable model = post.getGroupShareableModel();

					// A missing model, or one that cannot report an owner, is treated as a plain
					// discussion.
					if (model == null || !(model instanceof Owner)) {
						return R.string.notification_post_started_discussion_message;
					}

					// isMine is tested before bared, so sharing the reader's own item, snuppdate
					// or shelf always uses the "your" text, whatever the bared flag is.
					boolean isMine = ((Owner) model).isMine();
					boolean bared = post.getBared();
					switch (model.getShareableType()) {

						case ITEM:
							if (isMine) {
								return R.string.notification_post_shared_your_item_message;
							} else if (bared) {
								return R.string.notification_post_shared_item_message;
							} else {
								return R.string.notification_post_started_discussion_message;
							}

						case SNUPPDATE:
							if (isMine) {
								return R.string.notification_post_shared_your_snuppdate_message;
							} else if (bared) {
								return R.string.notification_post_shared_snuppdate_message;
							} else {
								return R.string.notification_post_started_discussion_message;
							}

						case SHELF:
							if (isMine) {
								return R.string.notification_post_shared_your_shelf_message;
							} else if (bared) {
								return R.string.notification_post_shared_shelf_message;
							} else {
								return R.string.notification_post_started_discussion_message;
							}

						// An unhandled shareable type returns 0 after logging, which falls back to
						// the server message.
						default:
							LogUtil.error("Missing type " + notificationType);
							return 0;

					}

				case NEW_GROUP_OWNER:
					return R.string.notification_group_owner_message;

				case NEW_GROUP_MEMBER:
					if (size == 1) {
						return R.string.notification_group_join1_user_message;
					} else if (size == 2) {
						return R.string.notification_group_join2_users_message;
					} else if (size == 3) {
						return R.string.notification_group_join3_users_message;
					} else {
						return R.string.notification_group_join_n_users_message;
					}

				case NEW_GROUP_MEMBER_ACCEPTANCE:
					return R.string.notification_group_invite_accepted_message;

				case NEW_GROUP_MEMBER_REQUEST:
					return R.string.notification_group_request_message;

				case NEW_GROUP_MEMBER_APPROVED:
					return R.string.notification_group_approved_request_message;

				case LISTING_ACCEPTED_OFFER:
					return R.string.notification_listing_accepted_offer_message;
				case LISTING_NEW_OFFER:
					if (size == 1) {
						return R.string.notification_listing_new_offer1_user_message;
					} else if (size == 2) {
						return R.string.notification_listing_new_offer2_users_message;
					} else if (size == 3) {
						return R.string.notification_listing_new_offer3_users_message;
					} else {
						return R.string.notification_listing_new_offer_n_users_message;
					}

				case SHOP_LISTING:
					// An EDIT action gives the update text; any other action, including null,
					// gives the new-listing text.
					Notification.ShopActionType shopActionType = notification.getShopActionType();
					if (shopActionType == Notification.ShopActionType.EDIT) {
						return R.string.notification_sell_update_success_message;
					} else {
						return R.string.notification_sell_ready_message;
					}
				case SHOP_LISTING_ERROR:
					// Reuses the variable declared in the SHOP_LISTING case, since both cases
					// share the switch scope; the EDIT test works the same way there.
					shopActionType = notification.getShopActionType();
					if (shopActionType == Notification.ShopActionType.EDIT) {
						return R.string.notification_sell_update_fail_message;
					} else {
						return R.string.notification_sell_new_fail_message;
					}
				case LISTING_WITHDRAWN_OFFER:
					return R.string.notification_listing_withdrawn_offer_message;

				case LISTING_INCREASED_OFFER:
					return R.string.notification_listing_increased_offer_message;

				case LISTING_ENDED:
					return R.string.notification_listing_ended_message;
				case LISTING_SOLD_TO_YOU:
					return R.string.notification_listing_sold_to_you_message;
				case LISTING_SOLD:
					return R.string.notification_listing_sold_message;
				case LISTING_REJECTED_OFFER:
					return R.string.notification_listing_rejected_offer_message;

				case EXPORT_PDF:
				case EXPORT_CSV:
				case EXPORT_ZIP:
					return R.string.notification_export_ready_message;

				case WELCOME:
					return R.string.notification_welcome_message;

				case GENERAL_MESSAGE:
				case GENERAL_MESSAGE_PUSH:
					// These types return 0 on purpose, so their text always comes from the server
					// message.
					return 0;
			}

			// Reached only by a type with no case above; the server message is then used as the
			// format.
			LogUtil.error("Missing type " + notificationType);
			return 0;
		}

	}

	/**
	 * Passes only the user names; the chosen resource needs no other values besides the timestamp.
	 */
	static class UserNotificationMessage extends NotificationMessage {

		public UserNotificationMessage(Context context, Notification model) {
			super(context, model);
		}

		@Override
		@NonNull
		protected List<Object> getUserParams() {
			return getMultiUserParams(context, model);
		}

		@Override
		@NonNull
		protected List<Object> getNotificationParams() {
			// no extra params
			return new ArrayList<>();
		}

	}

	/**
	 * Adds one bold context value for the comment types and, when exactly one user acted on a new
	 * comment, that comment's text as a second value.
	 */
	static class CommentNotificationMessage extends NotificationMessage {

		CommentNotificationMessage(Context context, Notification model) {
			super(context, model);
		}

		@Override
		@NonNull
		protected List<Object> getUserParams() {
			return getMultiUserParams(context, model);
		}

		@Override
		@NonNull
		protected List<Object> getNotificationParams() {
			List<Object> formatParams = new ArrayList<>();
			// The key starts empty, so a missing comment, item, snuppdate or group still adds
			// exactly one argument, and the count stays the same.
			String key = "";
			String key2;
			// Only a single commenter gets the comment text quoted. Example: NEW_ITEM_COMMENT with
			// one user gives the name, item title, comment text and timestamp; with two users it
			// gives two names, the title and the timestamp.
			boolean includeComment = (model.getUsers().size() == 1);
			NotificationType notificationType = model.getNotificationType();
			switch (notificationType) {

				case LIKED_ITEM_COMMENT:
				case LIKED_SNUPPDATE_COMMENT:
				case LIKED_POST_COMMENT:
				case MENTION_ITEM_COMMENT:
				case MENTION_SNUPPDATE_COMMENT:
				case MENTION_POST_COMMENT:
					// For liked and mention types, the comment text itself is the context value,
					// so it is never added a second time.
					Comment comment = model.getComment();
					if (comment != null) {
						key = comment.getText();
					}
					includeComment = false;
					break;

				case NEW_ITEM_COMMENT:
				case ALSO_ITEM_COMMENTED:
					Item item = model.getItem();
					if (item != null) {
						// An item with a null title shows the localized untitled label instead.
						key = (item.getTitle() == null) ? context.getString(R.string.item_untitled_title) : item.getTitle();
					}
					break;

				case NEW_SNUPPDATE_COMMENT:
				case ALSO_SNUPPDATE_COMMENTED:
					Snuppdate snuppdate = model.getSnuppdate();
					if (snuppdate != null) {
						// A snuppdate with a null caption still adds one argument, because
						// addBoldParam turns a null bold result into an empty string.
						key = snuppdate.getCaption();
					}
					break;

				case NEW_POST_COMMENT:
				case ALSO_POST_COMMENTED:
					Group group = model.getGroup();
					if (group != null) {
						key = group.getTitle();
					}
					break;

				default:
					break;
			}
			addBoldParam(context, formatParams, key);

			if (!includeComment) {
				return formatParams;
			}

			// The comment is read again here because the earlier local variable belongs to the
			// switch case scope; with no comment, the second value is left out.
			Comment comment = model.getComment();
			if (comment == null) {
				return formatParams;
			}

			key2 = comment.getText();
			addBoldParam(context, formatParams, key2);

			return formatParams;
		}

	}

	/**
	 * Builds the item title argument for wow and shop listing types; other item types add no
	 * values beyond users and timestamp.
	 */
	static class ItemNotificationMessage extends NotificationMessage {

		ItemNotificationMessage(Context context, Notification model) {
			super(context, model);
		}

		@Override
		@NonNull
		protected List<Object> getUserParams() {
			return getMultiUserParams(context, model);
		}

		@Override
		@NonNull
		protected List<Object> getNotificationParams() {
			List<Object> formatParams = new ArrayList<>();
			String key;

			Item item = model.getItem();
			// The item is read without a null check, so every item notification must carry its
			// item.
			key = item.getDisplayTitle(context);
			NotificationType notificationType = model.getNotificationType();
			switch (notificationType) {

				case WOWED_ITEM:
					addBoldParam(context, formatParams, key);
					break;

				case SHOP_LISTING:
				case SHOP_LISTING_ERROR:
					ShopListingAuthority listingAuthority = model.getListingAuthority();
					// Without a listing authority, neither the title nor the authority name is
					// added.
					if (listingAuthority == null) {
						return formatParams;
					}

					// The order is item title, then the authority's display name.
					addBoldParam(context, formatParams, key, listingAuthority.getDisplayName());
					break;

			}

			return formatParams;
		}

	}

	/**
	 * Builds listing arguments: the item title, and the offer amount placed before it for the
	 * increased, rejected and single-user new offer types.
	 */
	static class ListingNotificationMessage extends NotificationMessage {

		ListingNotificationMessage(Context context, Notification model) {
			super(context, model);
		}

		@Override
		@NonNull
		protected List<Object> getUserParams() {
			return getMultiUserParams(context, model);
		}

		@Override
		@NonNull
		protected List<Object> getNotificationParams() {
			List<Object> formatParams = new ArrayList<>();

			List<String> params;
			String key;

			Offer offer = model.getOffer();
			// More than one user means several offers, so no single amount is shown.
			boolean multiUsers = model.getUsers().size() > 1;

			Item item = model.getItem();
			// The item must be present, since its display title is read for every listing type.
			key = item.getDisplayTitle(context);

			params = new ArrayList<>();
			NotificationType notificationType = model.getNotificationType();
			switch (notificationType) {
				case LISTING_SOLD_TO_YOU:
				case LISTING_SOLD:
				case LISTING_ACCEPTED_OFFER:
				case LISTING_WITHDRAWN_OFFER:
				case LISTING_ENDED:
					params.add(key);
					break;

				case LISTING_INCREASED_OFFER:
				case LISTING_REJECTED_OFFER:
					// The offer is read only in these cases and in LISTING_NEW_OFFER, so only
					// these types require a non-null offer.
					params.add(offer.getAmountFormatted());
					params.add(key);
					break;

				case LISTING_NEW_OFFER:
					// Example: one user gives the name, amount, title and timestamp; three users
					// give three names, the title and the timestamp.
					if (!multiUsers) params.add(offer.getAmountFormatted());
					params.add(key);
					break;

			}

			// Every listing value, amount included, is bolded; a type with no case still passes an
			// empty array, so no value is added.
			addBoldParam(context, formatParams, params.toArray(new String[params.size()]));

			return formatParams;
		}

	}

	/**
	 * Adds the group title, or an empty string when the group is missing, for the membership and
	 * role types; other group types add nothing.
	 */
	static class GroupNotificationMessage extends NotificationMessage {

		GroupNotificationMessage(Context context, Notification model) {
			super(context, model);
		}

		@Override
		@NonNull
		protected List<Object> getUserParams() {
			return getMultiUserParams(context, model);
		}

		@Override
		@NonNull
		protected List<Object> getNotificationParams() {
			List<Object> formatParams = new ArrayList<>();
			String key = "";
			Group group = model.getGroup();
			if (group != null) {
				key = group.getTitle();
			}

			NotificationType notificationType = model.getNotificationType();
			switch (notificationType) {
				case NEW_GROUP_ADMIN:
				case NEW_GROUP_MEMBER_INVITED:
				case NEW_GROUP_OWNER:
				case NEW_GROUP_MEMBER:
				case NEW_GROUP_MEMBER_ACCEPTANCE:
				case NEW_GROUP_MEMBER_REQUEST:
				case NEW_GROUP_MEMBER_APPROVED:
					addBoldParam(context, formatParams, key);
					break;
				default:
					break;
			}

			return formatParams;
		}

	}

	/**
	 * Each case reads only what it needs: MENTION_POST_TEXT needs the post, NEW_GROUP_POST needs
	 * the group, and WOWED_POST needs both. The one that is read must be non-null.
	 */
	static class PostNotificationMessage extends NotificationMessage {

		PostNotificationMessage(Context context, Notification model) {
			super(context, model);
		}

		@Override
		@NonNull
		protected List<Object> getUserParams() {
			return getMultiUserParams(context, model);
		}

		@Override
		@NonNull
		protected List<Object> getNotificationParams() {
			List<Object> formatParams = new ArrayList<>();
			String key;
			GroupPost post = model.getPost();

			Group group = model.getGroup();

			NotificationType notificationType = model.getNotificationType();
			switch (notificationType) {
				case MENTION_POST_TEXT:
					key = post.getText();
					addBoldParam(context, formatParams, key);
					break;

				case WOWED_POST:
					key = group.getTitle();
					// For a wowed post the group title comes before the post text.
					addBoldParam(context, formatParams, key, post.getText());
					break;

				case NEW_GROUP_POST:
					key = group.getTitle();
					addBoldParam(context, formatParams, key);
					break;

				default:
					break;
			}

			return formatParams;
		}

	}

	/**
	 * For mention, wow and tag types, adds the caption, or an empty string when the snuppdate is
	 * missing, so one argument is always added.
	 */
	static class SnuppdateNotificationMessage extends NotificationMessage {

		SnuppdateNotificationMessage(Context context, Notification model) {
			super(context, model);
		}

		@Override
		@NonNull
		protected List<Object> getUserParams() {
			return getMultiUserParams(context, model);
		}

		@Override
		@NonNull
		protected List<Object> getNotificationParams() {
			List<Object> formatParams = new ArrayList<>();
			String key;
			Snuppdate snuppdate = model.getSnuppdate();

			NotificationType notificationType = model.getNotificationType();
			switch (notificationType) {

				case MENTION_SNUPPDATE_CAPTION:
				case WOWED_SNUPPDATE:
				case TAGGED_IN_SNUPPDATE:
					key = (snuppdate == null) ? "" : snuppdate.getCaption();
					addBoldParam(context, formatParams, key);
					break;

				default:
					break;
			}

			return formatParams;
		}

	}

	/**
	 * Adds the shelf name for WATCHED_SHELF; a missing shelf adds nothing, for any type.
	 */
	static class ShelfNotificationMessage extends NotificationMessage {

		ShelfNotificationMessage(Context context, Notification model) {
			super(context, model);
		}

		@Override
		@NonNull
		protected List<Object> getUserParams() {
			return getMultiUserParams(context, model);
		}

		@Override
		@NonNull
		protected List<Object> getNotificationParams() {
			List<Object> formatParams = new ArrayList<>();
			String key;
			Shelf shelf = model.getShelf();
			if (shelf == null) {
				return formatParams;
			}

			NotificationType notificationType = model.getNotificationType();
			switch (notificationType) {

				case WATCHED_SHELF:
					key = shelf.getName();
					addBoldParam(context, formatParams, key);
					break;
				default:
					break;
			}

			return formatParams;
		}

	}

	/**
	 * Adds no user names; the welcome and export types get one bold value each, and general
	 * messages get none.
	 */
	static class GeneralNotificationMessage extends NotificationMessage {

		GeneralNotificationMessage(Context context, Notification model) {
			super(context, model);
		}

		@Override
		@NonNull
		protected List<Object> getUserParams() {
			return new ArrayList<>();
		}

		@Override
		@NonNull
		protected List<Object> getNotificationParams() {
			List<Object> formatParams = new ArrayList<>();

			// getNotificationText builds this class only for the general action type, so this
			// check matters only if it is built elsewhere.
			if (model.getActionType() != NotificationActionType.GENERAL_NOTIFICATION_ACTION) {
				return formatParams;
			}

			NotificationType notificationType = model.getNotificationType();
			if (notificationType == NotificationType.WELCOME) {
				// The welcome text names the signed-in user, read from User.getMe(), not a user
				// attached to the notification.
				addBoldParam(context, formatParams, User.getMe().getUserName());
			} else if (model.getNotificationType() == NotificationType.EXPORT_ZIP) {
				// Each export type is described by its localized file extension label.
				addBoldParam(context, formatParams, context.getString(R.string.file_extension_ZIP));
			} else if (model.getNotificationType() == NotificationType.EXPORT_CSV) {
				addBoldParam(context, formatParams, context.getString(R.string.file_extension_CSV));
			} else if (model.getNotificationType() == NotificationType.EXPORT_PDF) {
				addBoldParam(context, formatParams, context.getString(R.string.file_extension_PDF));
			}

			return formatParams;
		}

	}

	/**
	 * Wraps each key in a bold span with inclusive-inclusive flags. A null result from makeBold
	 * becomes an empty string, so every key adds exactly one argument. Returns the same list it
	 * was given, so callers can return its result directly.
	 */
	private static List<Object> addBoldParam(Context context, List<Object> formatParams, String... keys) {
		for (String key : keys) {
			Object boldParam = SpannableUtil.makeBold(key, SpannedFlag.SPAN_INCLUSIVE_INCLUSIVE);
			if (boldParam == null) {
				boldParam = "";
			}
			formatParams.add(boldParam);
		}
		return formatParams;
	}

	/**
	 * Uses the same buckets as the resource choice: no users give no arguments, one to three users
	 * give that many bold names, and more than three give the first two names plus the count of
	 * the rest. Example: 4 users give name one, name two and "2".
	 */
	private static List<Object> getMultiUserParams(Context context, Notification model) {
		List<Object> formatParams = new ArrayList<>();

		ChangeModelList<User> users = model.getUsers();
		int usersCount = users.size();
		if (users.isEmpty()) {
			return formatParams;
		} else if (usersCount == 1) {
			return addBoldParam(context, formatParams, users.get(0).getDisplayName());
		} else if (usersCount == 2) {
			return addBoldParam(context, formatParams, users.get(0).getDisplayName(), users.get(1).getDisplayName());
		} else if (usersCount == 3) {
			return addBoldParam(context, formatParams, users.get(0).getDisplayName(), users.get(1).getDisplayName(), users.get(2).getDisplayName());
		}
		// more than three users: the remaining ones are passed as a count
		return addBoldParam(context, formatParams, users.get(0).getDisplayName(), users.get(1).getDisplayName(), String.valueOf(usersCount - 2));
	}

}

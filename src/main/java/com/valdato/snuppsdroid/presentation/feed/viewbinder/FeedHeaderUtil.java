/*
 * Builds the styled header lines shown above feed entries. Each method picks a format string
 * resource, wraps the user name and a group, shelf or event title in bold clickable spans, and
 * adds a relative "time ago" timestamp span. It then fills the format with SpanFormatter. The
 * format chosen depends on whether a group is present, on the group post type when the post is
 * bared, and, for item events, on whether the items carry shop listings with country codes. All
 * methods are static, share no state and rely on getTimestamp for the time text.
 */
package com.valdato.snuppsdroid.presentation.feed.viewbinder;

import android.content.Context;
import android.text.SpannableStringBuilder;
import android.text.Spanned;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.valdato.snuppsdroid.R;
import com.valdato.snuppsdroid.data.shop.LocationFactory;
import com.valdato.snuppsdroid.model.Group;
import com.valdato.snuppsdroid.model.GroupPost;
import com.valdato.snuppsdroid.model.Item;
import com.valdato.snuppsdroid.model.NewsFeedEventModel;
import com.valdato.snuppsdroid.model.Snuppdate;
import com.valdato.snuppsdroid.model.User;
import com.valdato.snuppsdroid.presentation.feed.model.FeedShareableModel;
import com.valdato.snuppsdroid.text.DateTimeUtil;
import com.valdato.snuppsdroid.ui.BoldClickableSpan;
import com.valdato.snuppsdroid.util.SpannableUtil;
import com.valdato.text.DateFormats;
import com.valdato.text.SpanFormatter;

import java.util.Iterator;

/**
 * Holds only static methods, so it is used without creating an instance.
 */
@SuppressWarnings("WeakerAccess")
public class FeedHeaderUtil {

    /**
     * Looks up the group with Group.get by the group post's group id and delegates to the
     * six-argument getGroupPostOnGroupEventTitleText. The model must carry a group post, and the
     * lookup must return a group, because getTitle is called on the result.
     */
    public static SpannableStringBuilder getSharesEventHeader(FeedShareableModel model, User user, Context context,
                                                              BoldClickableSpan.OnBoldClickListener userListener,
                                                              BoldClickableSpan.OnBoldClickListener groupListener) {
        GroupPost groupPost = model.getGroupPost();
        Group group = Group.get(groupPost.getGroupId());
        return getGroupPostOnGroupEventTitleText(context, user, groupPost, group.getTitle(), userListener, groupListener);
    }

    /**
     * The group argument decides which part of the model must be present. With a group, the name
     * comes from the group post's user and the format gets three values: name, group title and
     * timestamp. Without one, the name comes from the snuppdate's user and the format gets only
     * name and timestamp.
     */
    public static SpannableStringBuilder getFeedSnuppdateEventHeaderText(@NonNull Context context,
                                                                         @NonNull FeedShareableModel model,
                                                                         @Nullable Group group,
                                                                         @Nullable BoldClickableSpan.OnBoldClickListener userNameClickListener,
                                                                         @Nullable BoldClickableSpan.OnBoldClickListener groupTitleClickListener) {

        SpannableStringBuilder builder = new SpannableStringBuilder();
        BoldClickableSpan userBold = new BoldClickableSpan();
        userBold.setListener(userNameClickListener);
        userBold.setColour(ContextCompat.getColor(context, R.color.colorTitle));
        SpannableStringBuilder timestampBuilder = SpannableUtil.createTimestampSpannable(context, getTimestamp(context, model.getTimestamp()));

        String message;
        if (group != null) {
            builder.append(model.getGroupPost().getUser().getDisplayName());
            // The builder holds only the display name at this point, so the range from 0 to length
            // covers exactly the name. The inclusive flags keep the span over the whole name when
            // SpanFormatter inserts it.
            builder.setSpan(userBold, 0, builder.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);

            SpannableStringBuilder groupTitleBuilder = SpannableUtil.createBoldSpannable(context, group.getTitle(), groupTitleClickListener);
            message = context.getString(R.string.group_post_shared_snuppdate_on_group_event_title);

            return SpanFormatter.format(message, builder, groupTitleBuilder, timestampBuilder);
        } else {
            builder.append(model.getSnuppdate().getUser().getDisplayName());
            builder.setSpan(userBold, 0, builder.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);

            message = context.getString(R.string.feed_new_snuppdate_title);
            return SpanFormatter.format(message, builder, timestampBuilder);
        }
    }

    /**
     * Follows the same steps as getFeedSnuppdateEventHeaderText but uses the shelf phrases. In the
     * case with no group, it takes the name from the shelf's user.
     */
    public static SpannableStringBuilder getFeedShelfEventHeaderText(@NonNull Context context,
                                                                     @NonNull FeedShareableModel model,
                                                                     @Nullable Group group,
                                                                     @Nullable BoldClickableSpan.OnBoldClickListener userNameClickListener,
                                                                     @Nullable BoldClickableSpan.OnBoldClickListener groupTitleClickListener) {

        SpannableStringBuilder builder = new SpannableStringBuilder();
        BoldClickableSpan userBold = new BoldClickableSpan();
        userBold.setListener(userNameClickListener);
        userBold.setColour(ContextCompat.getColor(context, R.color.colorTitle));
        SpannableStringBuilder timestampBuilder = SpannableUtil.createTimestampSpannable(context, getTimestamp(context, model.getTimestamp()));

        String message;
        if (group != null) {
            builder.append(model.getGroupPost().getUser().getDisplayName());
            builder.setSpan(userBold, 0, builder.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);

            SpannableStringBuilder groupTitleBuilder = SpannableUtil.createBoldSpannable(context, group.getTitle(), groupTitleClickListener);
            message = context.getString(R.string.group_post_shared_shelf_on_group_event_title);

            return SpanFormatter.format(message, builder, groupTitleBuilder, timestampBuilder);
        } else {
            builder.append(model.getShelf().getUser().getDisplayName());
            builder.setSpan(userBold, 0, builder.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);

            message = context.getString(R.string.feed_new_shelf_title);
            return SpanFormatter.format(message, builder, timestampBuilder);
        }
    }

    /**
     * Handles a bare snuppdate with no group. The timestamp comes from its creation time, and the
     * format gets name and timestamp.
     */
    public static SpannableStringBuilder getSnuppdateEventHeaderText(@NonNull Context context,
                                                                     @NonNull Snuppdate snuppdate,
                                                                     @Nullable BoldClickableSpan.OnBoldClickListener userNameClickListener) {

        SpannableStringBuilder builder = new SpannableStringBuilder();
        BoldClickableSpan userBold = new BoldClickableSpan();
        userBold.setListener(userNameClickListener);
        userBold.setColour(ContextCompat.getColor(context, R.color.colorTitle));
        SpannableStringBuilder timestampBuilder = SpannableUtil.createTimestampSpannable(context, getTimestamp(context, snuppdate.getCreated()));

        builder.append(snuppdate.getUser().getDisplayName());
        builder.setSpan(userBold, 0, builder.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);

        String message = context.getString(R.string.feed_new_snuppdate_title);
        return SpanFormatter.format(message, builder, timestampBuilder);
    }

    /**
     * Chooses one of three phrases, in this priority: the listed phrase (name, count, timestamp),
     * the offer phrase (name, timestamp), then the plain items phrase (name, count, shelf title,
     * timestamp). For example, a listing event whose items are [no shop listing, listing with a
     * country code] ends with itemListedPhraseResId set, so the listed phrase is formatted with
     * the event count.
     */
    public static SpannableStringBuilder getFeedQuadEventHeaderText(NewsFeedEventModel model,
                                                                    Context context,
                                                                    BoldClickableSpan.OnBoldClickListener name,
                                                                    BoldClickableSpan.OnBoldClickListener shelf) {
        String itemOwnerName = model.getUser().getDisplayName();
        int itemPhraseResId;
        int itemListedPhraseResId = 0;
        int itemOfferPhraseResId = 0;
        // For listings, itemPhraseResId stays 0 so one of the two listing phrases is used; the
        // offer phrase is the default, so an empty item list still gets a listing phrase.
        if (model.isItemListing()) {
            itemPhraseResId = 0;
            itemOfferPhraseResId = R.string.feed_new_item_offer_listed_title;
            for (Item item : model.getItems()) {
                // An item without a listing or a country code leaves the offer phrase as it was.
                // Once an item with a country code sets the listed phrase, it stays set for the
                // rest of the loop.
                if (item.getEbayShopListing() == null || item.getEbayShopListing().getCountryCode() == null) {
                    itemOfferPhraseResId = R.string.feed_new_item_offer_listed_title;
                } else {
                    itemListedPhraseResId = R.string.feed_new_n_items_listed_title;
                    if (!LocationFactory.getAvailableLocations().contains(item.getEbayShopListing().getCountryCode())) {
                        break;
                    }
                }
            }
        } else {
            itemPhraseResId = R.string.feed_new_n_items_title;
        }

        String shelfName;
        // Uses the group title when the event comes from a group post and the shelf name
        // otherwise. A null title becomes an empty string so the bold span can still be built. The
        // shelf name appears only in the non-listing phrase.
        if (model.getGroupPost() != null) {
            Group group = Group.get(model.getGroupPost().getGroupId());
            shelfName = group.getTitle();
        } else {
            shelfName = model.getShelf().getName();
        }
        if (shelfName == null) {
            shelfName = "";
        }

        SpannableStringBuilder nameBuilder = new SpannableStringBuilder(itemOwnerName);
        BoldClickableSpan boldClickableSpan = new BoldClickableSpan();
        boldClickableSpan.setColour(ContextCompat.getColor(context, R.color.colorTitle));
        nameBuilder.setSpan(boldClickableSpan, 0, itemOwnerName.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        boldClickableSpan.setListener(name);

        String timestampString = getTimestamp(context, model.getTimestamp());
        SpannableStringBuilder timestampBuilder = SpannableUtil.createTimestampSpannable(context, timestampString);
        // The aggregated event size fills the count slot of the listed and plain phrases. The
        // offer phrase takes no count.
        int n = model.getAggregatedEventSize();
        // For a non-listing event both listing ids are still 0, so control always falls through to
        // the plain phrase in the last branch.
        if (itemListedPhraseResId != 0) {
            String format = context.getString(itemListedPhraseResId);
            return SpanFormatter.format(format, nameBuilder, n, timestampBuilder);
        } else if (itemOfferPhraseResId != 0) {
            String format = context.getString(itemOfferPhraseResId);
            return SpanFormatter.format(format, nameBuilder, timestampBuilder);
        } else {
            SpannableStringBuilder shelfBuilder = SpannableUtil.createBoldSpannable(context, shelfName, shelf);
            String format = context.getString(itemPhraseResId);
            return SpanFormatter.format(format, nameBuilder, n, shelfBuilder, timestampBuilder);
        }
    }

    /**
     * Picks the single-item phrase. The three-value form (name, bold event name, timestamp) is
     * used whenever itemPhraseResId ends up non-zero; otherwise the two-value offer phrase is
     * used. For non-listing events, a null item list selects the group "shared items" phrase and
     * any other list keeps feed_new1_item_title.
     */
    public static SpannableStringBuilder getNewsItemEventTitleText(NewsFeedEventModel eventModel,
                                                                   Context context,
                                                                   BoldClickableSpan.OnBoldClickListener name,
                                                                   BoldClickableSpan.OnBoldClickListener event) {
        String itemOwnerName = eventModel.getUser().getDisplayName();
        int itemPhraseResId = R.string.feed_new1_item_title;
        int itemOfferPhraseResId;
        if (eventModel.isItemListing()) {
            int itemListedPhraseResId = 0;
            itemOfferPhraseResId = R.string.feed_new_item_offer_listed_title;
            Iterator<Item> iterator = eventModel.getItems().iterator();
            // If the loop ends without a break, itemPhraseResId becomes the listed phrase, or 0
            // when no item had a country code, which leads to the offer phrase. Breaking on an
            // item whose country code is outside the available locations leaves
            // feed_new1_item_title in place. For example, [listing in an available location] gives
            // the listed phrase, while [listing outside the available locations] gives the plain
            // item phrase.
            while (true) {
                if (!iterator.hasNext()) {
                    // no item outside the available locations: use the listed phrase, if any
                    itemPhraseResId = itemListedPhraseResId;
                    break;
                }
                Item item = iterator.next();
                if (item.getEbayShopListing() == null || item.getEbayShopListing().getCountryCode() == null) {
                    itemOfferPhraseResId = R.string.feed_new_item_offer_listed_title;
                } else {
                    itemListedPhraseResId = R.string.feed_new1_item_listed_title;
                    if (!LocationFactory.getAvailableLocations().contains(item.getEbayShopListing().getCountryCode())) {
                        break;
                    }
                }
            }
        } else {
            itemOfferPhraseResId = 0;
            if (eventModel.getItems() == null) {
                itemPhraseResId = R.string.group_post_shared_items1_on_group_event_title;
            }
        }

        SpannableStringBuilder timestampBuilder = SpannableUtil.createTimestampSpannable(context, getTimestamp(context, eventModel.getTimestamp()));
        SpannableStringBuilder nameBuilder = SpannableUtil.createBoldSpannable(context, itemOwnerName, name);

        // Any non-zero phrase, whether the listed phrase, the plain item phrase or the group
        // "shared items" phrase, is filled with the event name as the second value.
        if (itemPhraseResId != 0) {
            SpannableStringBuilder groupTitleBuilder = SpannableUtil.createBoldSpannable(context, eventModel.getEventName(), event);
            String message = context.getString(itemPhraseResId);
            return SpanFormatter.format(message, nameBuilder, groupTitleBuilder, timestampBuilder);
        } else {
            String format = context.getString(itemOfferPhraseResId);
            return SpanFormatter.format(format, nameBuilder, timestampBuilder);
        }
    }

    /**
     * A null group post yields an empty builder. Otherwise the result uses the discussion phrase
     * by default, or a type-specific phrase when the post is bared, and always gets two values:
     * the user name with no click listener, and the timestamp.
     */
    public static SpannableStringBuilder getGroupPostEventTitleText(Context context, User user, @Nullable GroupPost groupPost) {
        if (groupPost == null) return new SpannableStringBuilder("");

        int stringId = R.string.group_post_shared_discussion_event_title;
        boolean isBared = groupPost.getBared();
        if (isBared) {
            // A post type not listed here keeps the discussion phrase. A null type would throw,
            // because Java switch statements do not accept null enum values.
            switch (groupPost.getGroupPostType()) {
                case NEW_ITEM_POST:
                    stringId = R.string.group_post_shared_item_event_title;
                    break;
                case NEW_SHELF_POST:
                    stringId = R.string.group_post_shared_shelf_event_title;
                    break;
                case NEW_SNUPPDATE_POST:
                    stringId = R.string.group_post_shared_snuppdate_event_title;
                    break;
            }
        }

        SpannableStringBuilder normalBuilder = SpannableUtil.createBoldSpannable(context, user.getDisplayName(), null);
        SpannableStringBuilder timestampBuilder = SpannableUtil.createTimestampSpannable(context, getTimestamp(context, groupPost.getCreated()));
        return SpanFormatter.format(context.getString(stringId), normalBuilder, timestampBuilder);
    }

    /**
     * The listener given here is passed in the group-title slot of the six-argument method, so the
     * group title gets it and the user name gets no listener.
     */
    public static SpannableStringBuilder getGroupPostOnGroupEventTitleText(Context context, User user, GroupPost groupPost, @NonNull String groupTitle,
                                                                           @Nullable BoldClickableSpan.OnBoldClickListener userNameClickListener) {
        return getGroupPostOnGroupEventTitleText(context, user, groupPost, groupTitle, null, userNameClickListener);
    }

    /**
     * Selects phrases like getGroupPostEventTitleText but uses the "on group" strings, which take
     * three values: user name, group title and timestamp. Unlike that method, it has no null
     * check, so groupPost must be non-null.
     */
    public static SpannableStringBuilder getGroupPostOnGroupEventTitleText(Context context, User user, GroupPost groupPost, @NonNull String groupTitle,
                                                                           @Nullable BoldClickableSpan.OnBoldClickListener userNameClickListener,
                                                                           @Nullable BoldClickableSpan.OnBoldClickListener groupNameClickListener) {

        int stringId = R.string.group_post_shared_discussion_on_group_event_title;
        boolean isBared = groupPost.getBared();
        if (isBared) {
            switch (groupPost.getGroupPostType()) {
                case NEW_ITEM_POST:
                    stringId = R.string.group_post_shared_items1_on_group_event_title;
                    break;
                case NEW_SHELF_POST:
                    stringId = R.string.group_post_shared_shelf_on_group_event_title;
                    break;
                case NEW_SNUPPDATE_POST:
                    stringId = R.string.group_post_shared_snuppdate_on_group_event_title;
                    break;
            }
        }
        SpannableStringBuilder timestampBuilder = SpannableUtil.createTimestampSpannable(context, getTimestamp(context, groupPost.getCreated()));
        SpannableStringBuilder userNameBuilder = SpannableUtil.createBoldSpannable(context, user.getDisplayName(), userNameClickListener);
        SpannableStringBuilder groupTitleBuilder = SpannableUtil.createBoldSpannable(context, groupTitle, groupNameClickListener);
        return SpanFormatter.format(context.getString(stringId), userNameBuilder, groupTitleBuilder, timestampBuilder);
    }

    /**
     * A null time gives an empty string, so headers still format with an empty timestamp span. Any
     * other value is rendered as relative "time ago" text.
     */
    private static String getTimestamp(Context context, @Nullable Long createdTime) {
        if (createdTime == null) return "";
        return DateTimeUtil.format(context, DateFormats.TIME_AGO, createdTime);
    }
}

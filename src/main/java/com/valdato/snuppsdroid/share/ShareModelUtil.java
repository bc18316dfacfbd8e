/*
 * Decides which share actions a model offers and builds the text and image payload for an
 * intent-based share. shareRecord dispatches on the model's runtime type to one private builder
 * per kind (Item, Snuppdate, Shelf, User, Group, GroupPost). Each builder walks every ShareType
 * constant, keeps the ones that the model's ownership, privacy and state allow, and wraps them in
 * a ShareRecord. intentShareParam then takes one chosen ShareType, such a ShareRecord and the
 * model's url, and returns an IntentShareParam. Most ownership and permission checks compare
 * against the signed-in user from User.getMe().
 */
package com.valdato.snuppsdroid.share;

import android.content.Context;
import android.graphics.Bitmap;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.StringRes;

import com.valdato.collection.IterableUtil;
import com.valdato.snuppsdroid.R;
import com.valdato.snuppsdroid.data.shop.LocationFactory;
import com.valdato.snuppsdroid.model.Block;
import com.valdato.snuppsdroid.model.Group;
import com.valdato.snuppsdroid.model.GroupMember;
import com.valdato.snuppsdroid.model.GroupPost;
import com.valdato.snuppsdroid.model.Item;
import com.valdato.snuppsdroid.model.Model;
import com.valdato.snuppsdroid.model.Shelf;
import com.valdato.snuppsdroid.model.Snuppdate;
import com.valdato.snuppsdroid.model.User;
import com.valdato.snuppsdroid.presentation.item.model.ItemListingModel;
import com.valdato.snuppsdroid.presentation.item.model.ItemListingModelType;
import com.valdato.snuppsdroid.share.impls.IntentShareParam;
import com.valdato.snuppsdroid.share.impls.ShareUrl;
import com.valdato.snuppsdroid.util.GroupPermissionUtil;

import java.util.ArrayList;
import java.util.List;

public final class ShareModelUtil {

    /**
     * Returns null when any of context, shareType or shareRecord is null, or when the type's impl
     * is a ShareUrl and url is null; for every other impl a null url passes this check.
     */
    public static IntentShareParam intentShareParam(Context context, ShareType shareType, ShareRecord shareRecord, String url) {
        // Calling getShareImpl here creates and caches the type's impl on first use, so this check
        // can be the first place an impl gets built.
        if (context == null || shareType == null || shareRecord == null || (shareType.getShareImpl(context) instanceof ShareUrl && url == null)) {
            return null;
        }

        String title = null;
        String content = null;
        Bitmap image = null;
        String sharedItemContent;

        // User models get their own message and every other model gets the default one; for
        // example, FACEBOOK with a Shelf yields the default message, one space, then the url.
        if (shareRecord.getModel() instanceof User) {
            sharedItemContent = context.getString(R.string.share_user_content_message);
        } else {
            sharedItemContent = context.getString(R.string.share_content_default_message);
        }

        switch (shareType) {
            case TWITTER:
                // TWITTER joins the message, a literal hashtag and the url through the format's
                // spaces.
                content = String.format("%s %s %s", sharedItemContent, "#valdato ", url);
                break;

            case FACEBOOK:
            case WHATSAPP:
            case FACEBOOKMESSENGER:
            case MESSAGING:
                content = String.format("%s %s", sharedItemContent, url);
                break;

            case PINTEREST:
                content = url;
                break;

            // INSTAGRAM ignores sharedItemContent and the url. It sends an image scaled to the
            // screen's pixel width for Item and Snuppdate models (other models leave image null),
            // the owner's user name as title when the record has an owner, and the default message
            // even for a User.
            case INSTAGRAM:
                if (shareRecord.getModel() instanceof Item) {
                    image = ((Item) shareRecord.getModel()).getBaseImageObject()
                            .getFormat(context.getResources().getDisplayMetrics().widthPixels);
                } else if (shareRecord.getModel() instanceof Snuppdate) {
                    image = ((Snuppdate) shareRecord.getModel()).getView()
                            .getFormat(context.getResources().getDisplayMetrics().widthPixels);
                }

                title = shareRecord.getOwner() != null ? shareRecord.getOwner().getUserName() : null;
                content = context.getString(R.string.share_content_default_message);
                break;

            // Besides INSTAGRAM, only the two mail types set a title; every other case leaves it
            // null.
            case INBOX:
            case GMAIL:
                title = context.getString(R.string.share_content_default_title);
                content = String.format("%s %s", sharedItemContent, url);
                break;

            // LINKCOPY, EBAY, REPORT, BLOCK, GROUP, SAVEIMAGE, EXPORT and MORE end up here, so no
            // payload is built for them.
            default:
                return null;
        }

        return new IntentShareParam(title, content, image);
    }

    /**
     * The result is null for any model that is none of the six handled kinds, and also when a
     * builder refuses, such as a Group the signed-in user may not share.
     */
    @Nullable
    public static ShareRecord shareRecord(@NonNull Context context, @NonNull Model model) {
        if (model instanceof Item) {
            return itemShareRecord(context, (Item) model);
        }
        if (model instanceof Snuppdate) {
            return snuppdateShareRecord(context, (Snuppdate) model);
        }
        if (model instanceof Shelf) {
            return shelfShareRecord(context, (Shelf) model);
        }
        if (model instanceof User) {
            return userShareRecord(context, (User) model);
        }
        if (model instanceof Group) {
            return groupShareRecord(context, (Group) model);
        }
        if (model instanceof GroupPost) {
            return groupPostShareRecord(context, (GroupPost) model);
        }

        return null;
    }

    /**
     * Item, Shelf, User and Snuppdate have their own heading; Group, GroupPost and every other
     * model fall back to the generic share title.
     */
    @StringRes
    public static int shareViewTitle(@NonNull Model model) {
        if (model instanceof Item) {
            return R.string.item_share_title;
        }
        if (model instanceof Shelf) {
            return R.string.shelf_share_title;
        }
        if (model instanceof User) {
            return R.string.user_share_title;
        }
        if (model instanceof Snuppdate) {
            return R.string.snuppdate_share_title;
        }

        return R.string.share_title;
    }

    /**
     * Sharing a group requires the signed-in user's membership in it to pass
     * GroupPermissionUtil.canShareGroup; without that the whole record is null, not a shorter
     * list.
     */
    private static ShareRecord groupShareRecord(Context context, Group group) {
        if (group == null) {
            return null;
        }

        // The membership is looked up by the signed-in user's id together with this group's id.
        boolean hasPrivilegeToShare = GroupPermissionUtil.canShareGroup(GroupMember.get(User.getMe().getUserId(), group.getGroupId()));

        if (!hasPrivilegeToShare) {
            return null;
        }

        // A permitted group always gets the same ten types, REPORT included, with no privacy test.
        List<ShareType> shareTypes = new ArrayList<>();
        for (ShareType type : ShareType.values()) {
            switch (type) {
                case FACEBOOK:
                case TWITTER:
                case GMAIL:
                case INBOX:
                case WHATSAPP:
                case FACEBOOKMESSENGER:
                case MESSAGING:
                case LINKCOPY:
                case MORE:
                case REPORT:
                    shareTypes.add(type);
                    break;
            }
        }

        if (shareTypes.size() == 0) {
            return null;
        }

        // The stored owner is the signed-in user, not a value read from the group, and the record
        // is always sendable by message.
        return new ShareRecord(shareTypes, group, User.getMe(), true);
    }

    /**
     * Unlike groupShareRecord, this makes no permission check: every post gets the same ten types,
     * its own owner, and is sendable by message.
     */
    private static ShareRecord groupPostShareRecord(Context context, GroupPost groupPost) {
        if (groupPost == null) {
            return null;
        }

        List<ShareType> shareTypes = new ArrayList<>();
        for (ShareType type : ShareType.values()) {
            switch (type) {
                case FACEBOOK:
                case TWITTER:
                case GMAIL:
                case INBOX:
                case WHATSAPP:
                case FACEBOOKMESSENGER:
                case MESSAGING:
                case LINKCOPY:
                case MORE:
                case REPORT:
                    shareTypes.add(type);
                    break;
            }
        }

        if (shareTypes.size() == 0) {
            return null;
        }

        return new ShareRecord(shareTypes, groupPost, groupPost.getOwner(), true);
    }

    /**
     * email is true when the item sits on a public shelf or belongs to someone else, and isPrivate
     * is the owner's protected flag. Example: my own item on a non-public shelf, with an
     * unprotected owner, gives email false, so only EBAY (when eligible), GROUP and SAVEIMAGE are
     * kept, and the record is not sendable by message.
     */
    private static ShareRecord itemShareRecord(Context context, Item item) {
        if (item == null) {
            return null;
        }

        boolean isMine = item.isMine();
        boolean email = (item.isOnPublicShelf() || !isMine);
        // item.getOwner() must not be null here.
        boolean isPrivate = item.getOwner().getIsProtectedUser();

        List<ShareType> shareTypes = new ArrayList<>();

        for (ShareType type : ShareType.values()) {
            switch (type) {
                case FACEBOOK:
                case TWITTER:
                case PINTEREST:
                    // Public networks need both a shareable item and an unprotected owner.
                    if (email && !isPrivate) {
                        shareTypes.add(type);
                    }
                    break;
                case FACEBOOKMESSENGER:
                case MESSAGING:
                case WHATSAPP:
                case GMAIL:
                case INBOX:
                case LINKCOPY:
                case MORE:
                    if (email) {
                        shareTypes.add(type);
                    }
                    break;
                case INSTAGRAM:
                    if (email) {
                        shareTypes.add(type);
                    }
                    break;
                // REPORT is offered only for other people's items.
                case REPORT:
                    if (!isMine) {
                        shareTypes.add(type);
                    }
                    break;
                case EBAY:
                    // Sold state is read by building an ItemListingModel with APPEARANCE_ITEM.
                    // EBAY is then kept only for my own unsold item, and only when the eligible
                    // locations share at least one entry with the logged-in user's locations.
                    boolean isSold = ItemListingModel.create(item, ItemListingModel.APPEARANCE_ITEM).type == ItemListingModelType.SOLD;
                    if (isMine && !isSold && IterableUtil.containsAny(LocationFactory.getEligibleLocations(), LocationFactory.getLoggedInUserLocations())) {
                        shareTypes.add(type);
                    }
                    break;
                case GROUP:
                    // For items, GROUP needs only ownership or an unprotected owner, with no
                    // public test, unlike snuppdates and shelves.
                    if (isMine || !isPrivate)
                        shareTypes.add(type);
                    break;
                case SAVEIMAGE:
                    shareTypes.add(type);
                    break;
                case EXPORT:
                default:
                    break;
            }
        }

        if (shareTypes.size() == 0) {
            return null;
        }

        // email becomes the record's sendableByMessage flag.
        return new ShareRecord(shareTypes, item, item.getOwner(), email);
    }

    /**
     * Same rules as for items, except that email is the snuppdate's public flag and, for someone
     * else's snuppdate, GROUP also needs it to be public. Example: someone else's public snuppdate
     * with a protected owner keeps the messaging types, LINKCOPY, MORE, INSTAGRAM, REPORT and
     * SAVEIMAGE, but drops the public networks and GROUP.
     */
    private static ShareRecord snuppdateShareRecord(Context context, Snuppdate snuppdate) {
        if (snuppdate == null) {
            return null;
        }

        boolean isMine = snuppdate.isMine();
        boolean email = snuppdate.getPrivacyPublic();
        boolean isPrivate = snuppdate.getOwner().getIsProtectedUser();

        List<ShareType> shareTypes = new ArrayList<>();

        for (ShareType type : ShareType.values()) {
            switch (type) {
                case FACEBOOK:
                case TWITTER:
                case PINTEREST:
                    if (email && !isPrivate) {
                        shareTypes.add(type);
                    }
                    break;

                case FACEBOOKMESSENGER:
                case MESSAGING:
                case WHATSAPP:
                case GMAIL:
                case INBOX:
                case LINKCOPY:
                case MORE:
                    if (email) {
                        shareTypes.add(type);
                    }
                    break;

                case INSTAGRAM:
                    if (email) {
                        shareTypes.add(type);
                    }
                    break;

                case REPORT:
                    if (!isMine) {
                        shareTypes.add(type);
                    }
                    break;

                case GROUP:
                    if (isMine || (email && !isPrivate)) {
                        shareTypes.add(type);
                    }
                    break;

                case SAVEIMAGE:
                    shareTypes.add(type);
                    break;

                case EXPORT:
                default:
                    break;
            }
        }

        if (shareTypes.size() == 0) {
            return null;
        }

        return new ShareRecord(shareTypes, snuppdate, snuppdate.getOwner(), email);
    }

    /**
     * Shelves never offer INSTAGRAM, SAVEIMAGE or EBAY; PINTEREST and GROUP also need at least one
     * item, and EXPORT is offered only to the owner. Example: someone else's public, unprotected,
     * empty shelf keeps FACEBOOK, TWITTER, the messaging types, LINKCOPY, MORE and REPORT, but
     * drops PINTEREST and GROUP.
     */
    private static ShareRecord shelfShareRecord(Context context, Shelf shelf) {
        if (shelf == null) {
            return null;
        }

        boolean isMine = shelf.isMine();
        boolean email = shelf.getPrivacyPublic();
        boolean isPrivate = shelf.getOwner().getIsProtectedUser();

        List<ShareType> shareTypes = new ArrayList<>();

        for (ShareType type : ShareType.values()) {
            switch (type) {
                case FACEBOOK:
                case TWITTER:
                    if (email && !isPrivate) {
                        shareTypes.add(type);
                    }
                    break;
                case FACEBOOKMESSENGER:
                case MESSAGING:
                case WHATSAPP:
                case GMAIL:
                case INBOX:
                case LINKCOPY:
                case MORE:
                    if (email) {
                        shareTypes.add(type);
                    }
                    break;
                case PINTEREST:
                    if (email && !isPrivate && !shelf.getItems().isEmpty()) {
                        shareTypes.add(type);
                    }
                    break;
                case REPORT:
                    if (!isMine) {
                        shareTypes.add(type);
                    }
                    break;
                case GROUP:
                    if ((isMine || (email && !isPrivate)) && !shelf.getItems().isEmpty()) {
                        shareTypes.add(type);
                    }
                    break;
                case EXPORT:
                    if (isMine) {
                        shareTypes.add(type);
                    }
                default:
                    break;
            }
        }

        if (shareTypes.size() == 0) {
            return null;
        }

        return new ShareRecord(shareTypes, shelf, shelf.getOwner(), email);
    }

    /**
     * Here the gate is blocking state rather than privacy. A blocked user keeps only LINKCOPY and
     * REPORT. My own profile gets the nine types in the second case group plus LINKCOPY, but never
     * BLOCK or REPORT.
     */
    private static ShareRecord userShareRecord(Context context, User user) {
        if (user == null) {
            return null;
        }

        boolean isMine = user.isMine();

        List<ShareType> shareTypes = new ArrayList<>();

        // The short-circuit means Block.get is never called for my own profile, and isBlocked
        // stays false there.
        boolean isBlocked = !isMine && Block.get(User.getMe().getUserId(), user.getUserId()).isBlocked();

        for (ShareType type : ShareType.values()) {
            switch (type) {
                case BLOCK:
                    if (!isMine && !isBlocked) {
                        shareTypes.add(type);
                    }
                    break;
                case FACEBOOK:
                case TWITTER:
                case PINTEREST:
                case FACEBOOKMESSENGER:
                case MESSAGING:
                case WHATSAPP:
                case GMAIL:
                case INBOX:
                case MORE:
                    if (!isBlocked) {
                        shareTypes.add(type);
                    }
                    break;

                case LINKCOPY:
                    shareTypes.add(type);
                    break;

                case REPORT:
                    if (!isMine) {
                        shareTypes.add(type);
                    }
                    break;
                case EXPORT:
                default:
                    break;
            }
        }

        if (shareTypes.size() == 0) {
            return null;
        }

        // The user is both the model and the owner, and the record is always sendable by message;
        // INSTAGRAM, EBAY, GROUP, SAVEIMAGE and EXPORT are never offered for users.
        return new ShareRecord(shareTypes, user, user, true);
    }
}

/*
 * Click handlers for follow, join, watch and wow buttons. The watch and wow handlers change the
 * local model and the button first, record an analytics event, and then save through a
 * RestListener whose failure callback flips both back. Follow sets the button from the state that
 * switchFollowStatus reports and restores only the button on failure. The watch handler also keeps
 * the current user's Watching list and the shelf's watcher list and count in step locally. Only
 * the follow handler can return false.
 */
package com.valdato.snuppsdroid.util;

import android.content.Context;

import com.valdato.function.Consumer;
import com.valdato.snuppsdroid.activity.BaseActivity;
import com.valdato.snuppsdroid.activity.HomeActivity;
import com.valdato.snuppsdroid.analytics.EventUtil;
import com.valdato.snuppsdroid.data.RestListener;
import com.valdato.snuppsdroid.data.UpdateRecord;
import com.valdato.snuppsdroid.data.service.UserService;
import com.valdato.snuppsdroid.model.FollowedState;
import com.valdato.snuppsdroid.model.Group;
import com.valdato.snuppsdroid.model.GroupMember;
import com.valdato.snuppsdroid.model.GroupPost;
import com.valdato.snuppsdroid.model.GroupPostType;
import com.valdato.snuppsdroid.model.Item;
import com.valdato.snuppsdroid.model.Model;
import com.valdato.snuppsdroid.model.Shelf;
import com.valdato.snuppsdroid.model.ShelfWatchers;
import com.valdato.snuppsdroid.model.Snuppdate;
import com.valdato.snuppsdroid.model.User;
import com.valdato.snuppsdroid.model.UserGroups;
import com.valdato.snuppsdroid.model.UserWows;
import com.valdato.snuppsdroid.model.Watching;
import com.valdato.snuppsdroid.tips.service.TipReadAction;
import com.valdato.snuppsdroid.tips.service.TipsAndTricksService;
import com.valdato.snuppsdroid.widget.FollowButton;
import com.valdato.snuppsdroid.widget.JoinButton;
import com.valdato.snuppsdroid.widget.WatchButton;
import com.valdato.snuppsdroid.widget.WowButton;

public class ButtonUtil {

    /**
     * Same as the three-argument form, with no callback to run after a successful change.
     */
    public static boolean handleFollowUserButtonClick(FollowButton followButton, User user) {
        return handleFollowUserButtonClick(followButton, user, null);
    }

    /**
     * Returns false without changing anything when the user has no follow record or the button is
     * null. The state is read before switchFollowStatus so the failure handler can put the button
     * back to it. The button shows result.getNewState() at once, without waiting for the server.
     * The tip and the event follow the requested state, so they are recorded even if the request
     * later fails.
     */
    public static boolean handleFollowUserButtonClick(FollowButton followButton, User user, Consumer invalidator) {
        if (user.getFollow() == null || followButton == null) {
            return false;
        }

        Context context = followButton.getContext();

        final FollowedState state = user.getFollow().getFollowed();
        UserService.FollowStateChangeResult result = new UserService().switchFollowStatus(user, new RestListener() {
                @Override
                public void onSuccess(UpdateRecord record) {
                    new StringBuilder("followed onSuccess: ").append(user.getFollow().getFollowed());
                    // The optional invalidator runs only after a successful change.
                    if (invalidator != null) {
                        invalidator.accept();
                    }
                }

                @Override
                public void onFailure(UpdateRecord record) {
                    followButton.setFollowState(state);
                }
            });

        followButton.setFollowState(result.getNewState());

        if (result.getRequestedState() == FollowedState.FOLLOWED) {
            TipsAndTricksService.markAsRead(context, TipReadAction.SocializeFollow);
            EventUtil.trackEvent(context, "Followed User");
        } else {
            EventUtil.trackEvent(context, "Unfollowed User");
        }

        return true;
    }

    /**
     * Only a GroupMember record with a non-null member type triggers onChangeMemberState;
     * otherwise nothing happens. Both callbacks copy the record's member type to the button, so
     * the button shows whatever state the record holds once the request finishes, whether or not
     * it succeeded. Returns true in every case.
     */
    public static boolean handleGroupJoinButtonClick(JoinButton joinButton, Group group) {
        final GroupMember groupMember = GroupMember.get(User.getMe().getUserId(), group.getGroupId());

        if (groupMember.getMemberType() != null) {
            final UserGroups userGroups = UserGroups.get(User.getMe().getUserId());

            userGroups.onChangeMemberState(groupMember, group, new RestListener() {
                @Override
                public void onSuccess(UpdateRecord record) {
                    joinButton.setJoinState(groupMember.getMemberType());
                }

                @Override
                public void onFailure(UpdateRecord record) {
                    joinButton.setJoinState(groupMember.getMemberType());
                }
            });
        }

        return true;
    }

    /**
     * Returns true without doing anything when the shelf has no watch record or the button is
     * null. A null watched flag counts as unwatched, so the first click watches the shelf.
     */
    public static boolean handleWatchShelfButtonClick(BaseActivity activity, WatchButton watchButton, Shelf shelf, boolean showShelf) {
        if (shelf.getShelfWatch() == null || watchButton == null) {
            return true;
        }

        Boolean newWatchedState = shelf.getShelfWatch().getWatched() == null ?
            true : !shelf.getShelfWatch().getWatched();

        // The model and the button change before the request is sent, so the UI responds at once.
        shelf.getShelfWatch().setWatched(newWatchedState);
        watchButton.setWatched(shelf.getShelfWatch().getWatched());

        Context context = watchButton.getContext();

        if (watchButton.isWatched()) {
            TipsAndTricksService.markAsRead(context, TipReadAction.SocializeWatch);
            EventUtil.trackEvent(context, "Watched Shelf");
        } else {
            EventUtil.trackEvent(context, "Unwatched Shelf");
        }

        // The owner is read here so the success callback can refresh both the current user and the
        // shelf owner.
        User user = shelf.getOwner();

        shelf.getShelfWatch().save(new RestListener() {
            @Override
            public void onSuccess(UpdateRecord record) {
                new StringBuilder("followed onSuccess: ").append(shelf.getShelfWatch().getWatched());
                invalidateUser(activity, User.getMe());
                invalidateUser(activity, user);
            }

            // Undoes the click by flipping the flag back. It then adjusts the list and watcher
            // count by comparing that flag with the shelf's current membership in the Watching
            // list, instead of assuming the optimistic update below has already run.
            @Override
            public void onFailure(UpdateRecord record) {
                shelf.getShelfWatch().setWatched(!shelf.getShelfWatch().getWatched());
                watchButton.setWatched(shelf.getShelfWatch().getWatched());

                Watching watching = Watching.get(User.getMe().getUserId());
                if (shelf.getShelfWatch().getWatched() && !watching.getShelves().contains(shelf)) {
                    watching.getShelves().add(0, shelf);
                    watching.dispatchToRefreshListeners();
                    addMeToShelfWatchers(shelf, shelf.getShelfWatchers());
                } else if (!shelf.getShelfWatch().getWatched() && watching.getShelves().contains(shelf)) {
                    watching.getShelves().remove(shelf);
                    watching.dispatchToRefreshListeners();
                    removeMeFromShelfWatchers(shelf, shelf.getShelfWatchers());
                }
            }
        });

        // The Watching list is updated after save is issued and is keyed off the button's state. A
        // newly watched shelf goes to the front of the list, and the current user is added to its
        // watchers.
        Watching watching = Watching.get(User.getMe().getUserId());
        ShelfWatchers shelfWatchers = shelf.getShelfWatchers();

        if (watchButton.isWatched() && !watching.getShelves().contains(shelf)) {
            watching.getShelves().add(0, shelf); // add to front of list
            watching.dispatchToRefreshListeners();
            addMeToShelfWatchers(shelf, shelfWatchers);
        } else if (!watchButton.isWatched() && watching.getShelves().contains(shelf)) {
            watching.getShelves().remove(shelf);
            watching.dispatchToRefreshListeners();
            removeMeFromShelfWatchers(shelf, shelfWatchers);
        }

        return true;
    }

    /**
     * When getBared() is false, or the post is a new-shelf post, the post's own wows are toggled
     * and saved. Otherwise the wow goes to the shared model, which is cast to Item or Snuppdate by
     * post type and so must match it; any other post type is ignored. Returns true in every case.
     */
    public static boolean handleWowGroupPostButtonClick(WowButton wowButton, GroupPost groupPost) {
        if (!groupPost.getBared() || groupPost.getGroupPostType() == GroupPostType.NEW_SHELF_POST) {
            if (groupPost.getWows() == null || wowButton == null) {
                return true;
            }

            // Toggled and shown before the save; the failure handler flips it back the same way.
            groupPost.getWows().setWowed(!groupPost.getWows().getWowed());
            wowButton.setWowed(groupPost.getWows().getWowed());

            if (groupPost.getWows().getWowed()) {
                EventUtil.trackEvent(wowButton.getContext(), String.format("Wowed %s", "GroupPost"));
            } else {
                EventUtil.trackEvent(wowButton.getContext(), String.format("Unwowed %s", "GroupPost"));
            }

            groupPost.getWows().save(new RestListener() {
                @Override
                public void onSuccess(UpdateRecord record) {
                    new StringBuilder("wowed onSuccess: ").append(groupPost.getWows().getWowed());
                    invalidateWows(wowButton.getContext(), groupPost.getWows());
                }

                @Override
                public void onFailure(UpdateRecord record) {
                    groupPost.getWows().setWowed(!groupPost.getWows().getWowed());
                    wowButton.setWowed(groupPost.getWows().getWowed());
                }
            });
        } else {
            switch (groupPost.getGroupPostType()) {
                case NEW_ITEM_POST: {
                    handleWowItemButtonClick(wowButton, (Item) groupPost.getGroupShareableModel());
                    break;
                }
                case NEW_SNUPPDATE_POST: {
                    handleWowSnuppdateButtonClick(wowButton, (Snuppdate) groupPost.getGroupShareableModel());
                    break;
                }
            }
        }

        return true;
    }

    /**
     * Toggles the item's wow, tracks "Wowed Item" or "Unwowed Item", then saves. On success the
     * current user's wows are invalidated and the item's listeners notified; on failure the flag
     * and the button are flipped back. Returns true even when it skips because the item has no
     * wows or the button is null.
     */
    public static boolean handleWowItemButtonClick(WowButton wowButton, Item item) {
        if (item.getWows() == null || wowButton == null) {
            return true;
        }

        item.getWows().setWowed(!item.getWows().getWowed());
        wowButton.setWowed(item.getWows().getWowed());

        if (item.getWows().getWowed()) {
            EventUtil.trackEvent(wowButton.getContext(), String.format("Wowed %s", "Item"));
        } else {
            EventUtil.trackEvent(wowButton.getContext(), String.format("Unwowed %s", "Item"));
        }

        item.getWows().save(new RestListener() {
            @Override
            public void onSuccess(UpdateRecord record) {
                new StringBuilder("wowed onSuccess: ").append(item.getWows().getWowed());
                invalidateWows(wowButton.getContext(), item.getWows());
            }

            @Override
            public void onFailure(UpdateRecord record) {
                item.getWows().setWowed(!item.getWows().getWowed());
                wowButton.setWowed(item.getWows().getWowed());
            }
        });

        return true;
    }

    /**
     * Same flow as the item handler, for a snuppdate, tracking "Wowed Snuppdate" or "Unwowed
     * Snuppdate".
     */
    public static boolean handleWowSnuppdateButtonClick(WowButton wowButton, Snuppdate snuppdate) {
        if (snuppdate.getWows() == null || wowButton == null) {
            return true;
        }

        snuppdate.getWows().setWowed(!snuppdate.getWows().getWowed());
        wowButton.setWowed(snuppdate.getWows().getWowed());

        if (snuppdate.getWows().getWowed()) {
            EventUtil.trackEvent(wowButton.getContext(), String.format("Wowed %s", "Snuppdate"));
        } else {
            EventUtil.trackEvent(wowButton.getContext(), String.format("Unwowed %s", "Snuppdate"));
        }

        snuppdate.getWows().save(new RestListener() {
            @Override
            public void onSuccess(UpdateRecord record) {
                new StringBuilder("wowed onSuccess: ").append(snuppdate.getWows().getWowed());
                invalidateWows(wowButton.getContext(), snuppdate.getWows());
            }

            @Override
            public void onFailure(UpdateRecord record) {
                snuppdate.getWows().setWowed(!snuppdate.getWows().getWowed());
                wowButton.setWowed(snuppdate.getWows().getWowed());
            }
        });

        return true;
    }

    /**
     * Called after a successful watch change for both the current user and the shelf owner; it
     * resets the user's partial and stale state before refreshing it.
     */
    public static void invalidateUser(Context context, User user) {
        user.resetPartialAndStale();
        user.refresh();
    }

    /**
     * The current user's wows are always reset but are refreshed here only when the context is a
     * HomeActivity. The model's refresh listeners are notified in either case.
     */
    public static void invalidateWows(Context context, Model model) {
        UserWows wows = UserWows.get(User.getMe().getUserId());
        wows.resetPartialAndStale();

        if (context instanceof HomeActivity) {
            wows.refresh();
        }

        model.dispatchToRefreshListeners();
    }

    /**
     * Removes the current user from the shelf's watcher list and writes the old count minus one to
     * both the watchers object and the shelf.
     */
    private static void removeMeFromShelfWatchers(Shelf shelf, ShelfWatchers shelfWatchers) {
        shelfWatchers.getUsers().remove(User.getMe());
        long oldWatchersCount = getShelfWatchersCount(shelf);
        long newWatchersCount = oldWatchersCount - 1;
        shelfWatchers.setTotalCount(newWatchersCount);
        shelfWatchers.dispatchToRefreshListeners();
        shelf.setWatchersCount(newWatchersCount);
    }

    /**
     * Example: a shelf whose watchers count is null reads as 0, so adding the current user sets
     * both the watchers' total and the shelf's count to 1.
     */
    private static void addMeToShelfWatchers(Shelf shelf, ShelfWatchers shelfWatchers) {
        shelfWatchers.getUsers().add(User.getMe());
        long oldWatchersCount = getShelfWatchersCount(shelf);
        long newWatchersCount = oldWatchersCount + 1;
        shelfWatchers.setTotalCount(newWatchersCount);
        shelfWatchers.dispatchToRefreshListeners();
        shelf.setWatchersCount(newWatchersCount);
    }

    private static long getShelfWatchersCount(Shelf shelf) {
        return shelf.getWatchersCount() == null ? 0 : shelf.getWatchersCount();
    }
}

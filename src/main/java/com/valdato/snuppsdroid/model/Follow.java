/*
 * Holds the follow relationship between the signed-in user and one other user, in the direction
 * chosen by isFromMe. Instances are cached by their URI, which embeds the session user's id, so
 * the session must exist before get is called. readFromJson stores the follow state and pushes the
 * follower count into the shared Followers collection. save PUTs the follow state; on success, and
 * through setFollowedAndUpdateModels, updateOtherModels brings the cached shelf, watching,
 * followers, stats and following models in line with the new state.
 */
package com.valdato.snuppsdroid.model;

import com.valdato.snuppsdroid.data.RestListener;
import com.valdato.snuppsdroid.data.RestResponse;
import com.valdato.snuppsdroid.data.RestVerb;
import com.valdato.snuppsdroid.data.UpdateRecord;
import com.valdato.snuppsdroid.util.JsonUtil;

import java.util.HashSet;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Follow extends Owner {

    /**
     * Stays null until the server sends a state or a caller sets one.
     */
    private FollowedState followed;
    /**
     * True when the other user is the follower of the signed-in user; fixed when the cached
     * instance is first created.
     */
    private boolean isFromMe;

    /**
     * With session user "a" and userId "b", isFromMe true gives "/users/a/followers/b" and false
     * gives "/users/b/followers/a".
     */
    public static String createUri(String userId, boolean isFromMe) {
        if (isFromMe) {
            return "/users/" + restApiManager.getSession().getUserId() + "/followers/" + userId;
        } else {
            return "/users/" + userId + "/followers/" + restApiManager.getSession().getUserId();
        }
    }

    public static Follow get(String userId, boolean isFromMe) {
        String uri = Follow.createUri(userId, isFromMe);
        if (uri != null) {
            // The URI is the cache key, so both directions for one user are two separate cached
            // objects.
            Follow follow = (Follow) cacheManager.get(uri);
            if (follow == null) {
                // isFromMe and userId are set only here; a cached hit keeps whatever they were at
                // creation.
                follow = new Follow();
                follow.isFromMe = isFromMe;
                follow.setUserId(userId);
                cacheManager.put(follow);
            }
            // The user is registered as a listener on every call, not only on creation, so changes
            // to this follow reach the User model.
            User user = User.get(userId);
            follow.addListener(user);
            return follow;
        }
        return null;
    }

    public static Follow get(String userId) { return get(userId, false); }
    public static Follow getFromMe(String userId) { return get(userId, true); }

    @Override
    public String getUri() {
        return createUri(userId, isFromMe);
    }

    @Override
    public void readFromJson(JSONObject json) throws JSONException {
        super.readFromJson(json);
        // Follower counts may arrive inside a nested "stats" object or directly on the root
        // object.
        JSONObject stats = json.has("stats") ? json.getJSONObject("stats") : json;
        setFollowersCount(JsonUtil.jsonLong(stats, "followersCount"));
        String followedStr = json.optString("followed");
        // An absent or empty "followed" keeps the current state; a name that is not a
        // FollowedState constant makes valueOf throw IllegalArgumentException.
        setFollowed(followedStr == null || followedStr.length() == 0 ? getFollowed() : FollowedState.valueOf(followedStr));
        authoritativeIf(true);
    }

    @Override
    public void save(final RestListener listener) {
        // The base save runs first, even when the request below is skipped.
        super.save(listener);

        // Without a login no request is sent and the listener is never called.
        if (!restApiManager.isLoggedIn()) {
            return;
        }

        try {
            JSONObject json = new JSONObject();
            // The request body carries only the follow state.
            json.put("followed", getFollowed());

            final SaveRecord saveRecord = new SaveRecord(Follow.createUri(getUserId(), isFromMe),
                    RestVerb.PUT, json.toString(), Follow.this, new RestListener() {

                @Override
                public void onSuccess(UpdateRecord updateRecord) {
                    // Everything in this callback, including the shelf sync, runs only when a
                    // listener was passed.
                    if (listener != null) {
                        try {
                            // The server can return the ids of shelves now followed; when the
                            // array is absent the other models are not touched on this path.
                            JSONArray shelves = updateRecord.getResponse().getJson().optJSONArray("followedShelves");
                            Set<String> followedShelves = new HashSet<>();
                            if (shelves != null) {
                                for (int i = 0; i < shelves.length(); i++)
                                    followedShelves.add((String) shelves.get(i));
                                updateOtherModels(followedShelves);
                            }
                            // The return skips the failure call below, which is reached only when
                            // reading the response throws JSONException.
                            listener.onSuccess(updateRecord);
                            return;
                        } catch (JSONException e) {
                            // Fall through to failure...
                        }
                        listener.onFailure(updateRecord);
                    }
                }

                @Override
                public void onFailure(UpdateRecord updateRecord) {
                    if (listener != null)
                        listener.onFailure(updateRecord);
                }

            });

            restApiManager.save(saveRecord);

        } catch (JSONException e) {
            listener.onFailure(new UpdateRecord(new RestResponse(e)));
        }
    }

    public Long getFollowersCount() {
        // The count lives on the shared Followers collection rather than on this object.
        return Followers.get(userId).getTotalCount();
    }

    /**
     * Only the direction toward the other user owns a follower count; a follow from the other user
     * is ignored and returns false.
     */
    public boolean setFollowersCount(Long followersCount) {
        if (!isFromMe) {
            Followers followers = Followers.get(userId);
            Long oldFollowersCount = followers.getTotalCount();
            // A null count never overwrites: old 5 and new null gives false, old 5 and new 6
            // stores 6 and gives true, old null and new 3 stores 3.
            boolean changed = (oldFollowersCount == null || (! oldFollowersCount.equals(followersCount))) && followersCount != null;
            if (changed) followers.setTotalCount(followersCount);
            return changed;
        }
        return false;
    }

    public FollowedState getFollowed() {
        return followed;
    }

    public void setFollowed(FollowedState followed) { doSetFollowed(followed); }

    // Same as setFollowed, but when the change is applied, also update the shelf watchers and the
    // followed/following users collection models.
    public boolean setFollowedAndUpdateModels(FollowedState followed) {
        boolean changed = doSetFollowed(followed);
        // The other models are synced only when the state actually changed, with no server shelf
        // list, so every shelf follows the overall state.
        if (changed) updateOtherModels(null);
        return changed;
    }

    /**
     * Skipped entirely for the direction from the other user. Each shelf's watched flag, the shelf
     * watcher lists, the own watching list, the user's followers and the own following list are
     * changed in memory and their listeners told; FOLLOW_REQUESTED adds and removes nothing from
     * these lists.
     */
    private void updateOtherModels(Set<String> followedShelves) {
        if (!isFromMe) {
            boolean shelvesChanged = false, watchingChanged = false;
            // Get own watching collection.
            Watching watching = Watching.get(User.getMe().getUserId());
            // Loop over all shelves as watchers collection is on the shelf instance.
            Shelves shelves = Shelves.get(userId);
            for (Shelf shelf : shelves.getShelves()) {
                // If the server sent the followed shelves, use that list to toggle the shelf watching;
                // otherwise follow the user's followed state.
                boolean followed;
                if (followedShelves == null) {
                    followed = getFollowed() == FollowedState.FOLLOWED;
                } else {
                    followed = followedShelves.contains(shelf.getShelfId());
                }

                // Only update a known watched state that differs.
                ShelfWatch shelfWatch = shelf.getShelfWatch();
                // A shelf whose watched state is still unknown is left alone rather than forced to
                // a value.
                if (shelfWatch != null && shelfWatch.getWatched() != null && (shelfWatch.getWatched() != followed)) {
                    shelfWatch.setWatched(followed);
                    shelvesChanged = true;
                }

                // Update shelf watchers.
                ShelfWatchers shelfWatchers = shelf.getShelfWatchers();
                // Membership is checked first so the watcher count moves by one only when the list
                // really changes.
                if (getFollowed() == FollowedState.FOLLOWED && !shelfWatchers.getUsers().contains(User.getMe())) {
                    addMeToShelfWatchers(shelf, shelfWatchers);
                } else if (getFollowed() == FollowedState.NOT_FOLLOWED && shelfWatchers.getUsers().contains(User.getMe())) {
                    removeMeFromShelfWatchers(shelf, shelfWatchers);
                }

                // Update own watched shelves collection after follow or unfollow.
                if (watching != null) {
                    if (getFollowed() == FollowedState.FOLLOWED && !watching.getShelves().contains(shelf)) {
                        // Newly watched shelves go to the front of the list.
                        watching.getShelves().add(0, shelf);
                        watchingChanged = true;
                    }
                    if (getFollowed() == FollowedState.NOT_FOLLOWED && watching.getShelves().contains(shelf)) {
                        watching.getShelves().remove(shelf);
                        watchingChanged = true;
                    }
                }
            }
            // Listeners are told once after the loop, not per shelf, and the collection is then
            // marked for reload from the server.
            if (shelvesChanged) {
                shelves.dispatchToRefreshListeners();
                shelves.resetPartialAndStale();
            }
            if (watchingChanged) {
                watching.dispatchToRefreshListeners();
                watching.resetPartialAndStale();
            }

            // Update this user's followers collection.
            Followers followers = Followers.get(userId);
            Stats stats = Stats.get(userId);
            // The count is read once before both branches, so at most one of them applies its
            // change to it.
            Long followersCount = stats.getFollowersCount();
            if (followers.getUsers().contains(User.getMe()) && getFollowed() == FollowedState.NOT_FOLLOWED) {
                followers.getUsers().remove(User.getMe());
                // Only update the count if not for a protected profile user.
                if (followersCount != null && !User.get(userId).getIsProtectedUser())
                    Stats.get(userId).setFollowersCount(Math.max(followersCount - 1, 0));
                // The signed-in user's own stats change too, so they are marked for reload instead
                // of edited.
                Stats.get(User.getMe().getUserId()).resetPartialAndStale();
                followers.dispatchToRefreshListeners();
                followers.resetPartialAndStale();
            }
            if (!followers.getUsers().contains(User.getMe()) && getFollowed() == FollowedState.FOLLOWED) {
                followers.getUsers().add(0, User.getMe());
                // Only update the count if not for a protected profile user.
                if (followersCount != null && !User.get(userId).getIsProtectedUser())
                    Stats.get(userId).setFollowersCount(followersCount + 1);
                Stats.get(User.getMe().getUserId()).resetPartialAndStale();
                followers.dispatchToRefreshListeners();
                followers.resetPartialAndStale();
            }

            // Update own followed users collection.
            Following following = Following.get(User.getMe().getUserId());
            User user = User.get(userId);
            if (following.getUsers().contains(user) && getFollowed() == FollowedState.NOT_FOLLOWED) {
                following.getUsers().remove(user);
                following.dispatchToRefreshListeners();
                following.resetPartialAndStale();
            }
            if (!following.getUsers().contains(user) && getFollowed() == FollowedState.FOLLOWED) {
                following.getUsers().add(0, user);
                following.dispatchToRefreshListeners();
                following.resetPartialAndStale();
            }
        }
    }

    @Override
    public boolean hasAggregations() {
        return false;
    }

    /**
     * Returns true only when ifChangingValue accepts the new value and it is stored, which is what
     * callers use to decide on further updates.
     */
    private boolean doSetFollowed(FollowedState followed) {
        if (ifChangingValue(this.followed, followed)) {
            this.followed = followed;
            return true;
        }
        return false;
    }

    private static void removeMeFromShelfWatchers(Shelf shelf, ShelfWatchers shelfWatchers) {
        shelfWatchers.getUsers().remove(User.getMe());
        // The new count is derived from the shelf's stored watcher count, not from the list size.
        long count = getShelfWatchersCount(shelf) - 1L;
        shelfWatchers.setTotalCount(count);
        shelfWatchers.dispatchToRefreshListeners();
        shelf.setWatchersCount(count);
    }

    private static void addMeToShelfWatchers(Shelf shelf, ShelfWatchers shelfWatchers) {
        shelfWatchers.getUsers().add(User.getMe());
        // With a stored watcher count of 4, both the watcher collection and the shelf get 5.
        long count = getShelfWatchersCount(shelf) + 1L;
        shelfWatchers.setTotalCount(count);
        shelfWatchers.dispatchToRefreshListeners();
        shelf.setWatchersCount(count);
    }

    private static long getShelfWatchersCount(Shelf shelf) {
        // A missing count is read as 0.
        return shelf.getWatchersCount() == null ? 0: shelf.getWatchersCount();
    }

}

/*
 * Holds one user's aggregate counters, cached per user under /users/{id}/stats. Stats.get returns
 * the shared instance and registers the user's User model as a listener. readFromJson copies each
 * counter from the response, keeps the current value for any missing key, and only then marks the
 * data authoritative. Every counter setter passes the old and new values to ifChangingValue before
 * it stores the new one.
 */
package com.valdato.snuppsdroid.model;

import androidx.annotation.NonNull;

import com.valdato.snuppsdroid.util.JsonUtil;

import org.json.JSONException;
import org.json.JSONObject;

public class Stats extends Owner {
    protected Long itemCount;
    protected Long unplacedItemsCount;
    protected Long shelvesCount;
    protected Long followingCount;
    protected Long followersCount;
    protected Long notificationCount;
    protected Long unactionedNotificationCount;
    protected Long watchingCount;
    protected Long unactionedThreadCount;
    private Long snuppdatesCount;
    private Long wowsCount;
    private Long groupsCount;

    public static String createUri(String userId) {
        return "/users/" + userId + "/stats";
    }

    @NonNull
    public static Stats get(String userId) {
        String uri = Stats.createUri(userId);
        Stats stats = (Stats) cacheManager.get(uri);
        if (stats == null) {
            stats = new Stats();
            stats.setUserId(userId);
            cacheManager.put(stats);
        }
        stats.addListener(User.get(userId));
        return stats;
    }

    @Override
    public String getUri() {
        return Stats.createUri(this.userId);
    }

    @Override
    public void readFromJson(JSONObject jsonObject) throws JSONException {
        // super.readFromJson runs first. Each counter below passes its current value as the
        // fallback, so a partial response such as {"wowsCount":5} is meant to update wowsCount and
        // leave the other counters as they were.
        super.readFromJson(jsonObject);
        // Server keys do not always match the field names: itemsCount feeds itemCount, and
        // unshelvedCount feeds unplacedItemsCount.
        setItemCount(JsonUtil.jsonLong(jsonObject, "itemsCount", getItemCount()));
        setUnplacedItemsCount(JsonUtil.jsonLong(jsonObject, "unshelvedCount", getUnplacedItemsCount()));
        setShelvesCount(JsonUtil.jsonLong(jsonObject, "shelvesCount", getShelvesCount()));
        setFollowingCount(JsonUtil.jsonLong(jsonObject, "followingCount", getFollowingCount()));
        setWatchingCount(JsonUtil.jsonLong(jsonObject, "watchingCount", getWatchingCount()));
        setFollowersCount(JsonUtil.jsonLong(jsonObject, "followersCount", getFollowersCount()));
        setSnuppdatesCount(JsonUtil.jsonLong(jsonObject, "snuppdatesCount", getSnuppdatesCount()));
        setNotificationCount(JsonUtil.jsonLong(jsonObject, "notificationCount", getNotificationCount()));
        setUnactionedThreadCount(JsonUtil.jsonLong(jsonObject, "unactionedThreadCount", getUnactionedThreadCount()));
        setWowsCount(JsonUtil.jsonLong(jsonObject, "wowsCount", getWowsCount()));
        setGroupsCount(JsonUtil.jsonLong(jsonObject, "groupsCount", getGroupsCount()));
        // The data is marked authoritative only after every counter has been read.
        authoritativeIf(true);
    }

    @Override
    public boolean hasAggregations() {
        return false;
    }

    /**
     * These getters return null until a response or a setter supplies a value; only the
     * notification and thread counts have getters that default to 0.
     */
    public Long getItemCount() {
        return itemCount;
    }

    /**
     * The old value is read by ifChangingValue before the assignment, so the comparison sees what
     * was stored before.
     */
    public void setItemCount(Long itemCount) {
        ifChangingValue(this.itemCount, itemCount);
        this.itemCount = itemCount;
    }

    public Long getUnplacedItemsCount() {
        return unplacedItemsCount;
    }

    public void setUnplacedItemsCount(Long unplacedItemsCount) {
        ifChangingValue(this.unplacedItemsCount, unplacedItemsCount);
        this.unplacedItemsCount = unplacedItemsCount;
    }

    public Long getShelvesCount() {
        return shelvesCount;
    }

    public void setShelvesCount(Long shelvesCount) {
        ifChangingValue(this.shelvesCount, shelvesCount);
        this.shelvesCount = shelvesCount;
    }

    public Long getFollowingCount() {
        return followingCount;
    }

    public void setFollowingCount(Long followingCount) {
        ifChangingValue(this.followingCount, followingCount);
        this.followingCount = followingCount;
    }

    public Long getWatchingCount() {
        return watchingCount;
    }

    public void setWatchingCount(Long watchingCount) {
        ifChangingValue(this.watchingCount, watchingCount);
        this.watchingCount = watchingCount;
    }

    public Long getFollowersCount() {
        return followersCount;
    }

    public void setFollowersCount(Long followersCount) {
        ifChangingValue(this.followersCount, followersCount);
        this.followersCount = followersCount;
    }

    public Long getNotificationCount() {
        return notificationCount;
    }

    public void setNotificationCount(Long notificationCount) {
        ifChangingValue(this.notificationCount, notificationCount);
        this.notificationCount = notificationCount;
    }

    /**
     * Returns 0 instead of null, for callers that need a plain number where an unset count should
     * read as zero.
     */
    public long getNotificationCountOrDefault()
    {
        if (notificationCount == null) {
            return 0;
        }
        return notificationCount;
    }

    public Long getUnactionedThreadCount() {
        return unactionedThreadCount;
    }

    public void setUnactionedThreadCount(Long unactionedThreadCount) {
        ifChangingValue(this.unactionedThreadCount, unactionedThreadCount);
        this.unactionedThreadCount = unactionedThreadCount;
    }

    /**
     * Uses the same rule as getNotificationCountOrDefault, turning null into 0.
     */
    public long getUnactionedThreadCountOrDefault() {
        if(unactionedThreadCount == null) {
            return 0;
        }
        return unactionedThreadCount;
    }

    public Long getSnuppdatesCount() {
        return snuppdatesCount;
    }

    /**
     * These three setters use ifChangingValue like the others, so updates to them send a change signal.
     */
    public void setSnuppdatesCount(Long snuppdatesCount) {
        ifChangingValue(this.snuppdatesCount, snuppdatesCount);
        this.snuppdatesCount = snuppdatesCount;
    }

    public Long getWowsCount() {
        return wowsCount;
    }

    public void setWowsCount(Long wowsCount) {
        ifChangingValue(this.wowsCount, wowsCount);
        this.wowsCount = wowsCount;
    }

    public Long getGroupsCount() {
        return groupsCount;
    }

    public void setGroupsCount(Long groupsCount) {
        ifChangingValue(this.groupsCount, groupsCount);
        this.groupsCount = groupsCount;
    }
}

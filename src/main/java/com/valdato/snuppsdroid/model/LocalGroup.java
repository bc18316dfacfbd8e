/*
 * Captures a Group's id, title, description, privacy, closed flag, cover id and interest at
 * construction, then compares these snapshots field by field. Equal snapshots agree on all seven
 * fields, with nulls matching only nulls for cover and description. The hash uses just the group
 * id and the cover id.
 */
package com.valdato.snuppsdroid.model;

import androidx.annotation.Nullable;

public class LocalGroup {

    public static LocalGroup getNew(Group group) {
        return new LocalGroup(group);
    }

    @Override
    public boolean equals(Object obj) {
        // The class check comes first, so an instance of a subclass never equals a plain
        // LocalGroup.
        if (obj == null || getClass() != obj.getClass())
            return false;
        if (this == obj)
            return true;

        LocalGroup that = (LocalGroup) obj;
        // Null-safe: two null cover ids match, but one null against a non-null does not.
        boolean coverMatches = ((getCoverId() != null && that.getCoverId() != null &&
                getCoverId().equals(that.getCoverId()))
                || (getCoverId() == null && that.getCoverId() == null));

        // Interest is compared by reference, so two distinct but equal Interest objects do not
        // match.
        boolean interestMatches = (getInterest() == that.getInterest());

        boolean descMatches = ((getDescription() != null && that.getDescription() != null &&
                getDescription().equals(that.getDescription()))
                || (getDescription() == null && that.getDescription() == null));
        // groupId and title are dereferenced directly on this object, so both must be non-null
        // here.
        boolean match = getGroupId().equals(that.getGroupId())
                && getTitle().equals(that.getTitle())
                && descMatches
                && getPrivacyPublic() == that.getPrivacyPublic()
                && getClosed() == that.getClosed()
                && coverMatches
                && interestMatches;
        return match;
    }

    @Override
    public int hashCode() {
        // Built only from fields that equals also compares, so equal snapshots hash alike; e.g.
        // snapshots differing only in title are unequal but share a hash.
        int result = getGroupId().hashCode();
        result = 31 * result + (getCoverId() != null ? getCoverId().hashCode() : 0);
        return result;
    }

    public String getGroupId() {
        return groupId;
    }
    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }
    public String getTitle() {
        return title;
    }
    public void setTitle(String title) {
        this.title = title;
    }
    public String getDescription() {
        return description;
    }
    public void setDescription(String s) {
        this.description = s;
    }

    public boolean getPrivacyPublic() {
        return privacyPublic;
    }

    public void setPrivacyPublic(boolean privacyPublic) {
        this.privacyPublic = privacyPublic;
    }

    public boolean getClosed() {
        return closed;
    }

    public void setClosed(boolean closed) {
        this.closed = closed;
    }
    public String getCoverId() {
        return coverId;
    }
    public void setCoverId(String coverId) {
        this.coverId = coverId;
    }
    public Interest getInterest() {
        return interest;
    }
    public void setInterest(Interest i) {
        this.interest = i;
    }

    private String groupId;
    private String title;
    private String description;
    private boolean privacyPublic = true;
    private boolean closed = false;
    private String coverId;
    private @Nullable Interest interest;

    /**
     * Copies each field through its setter, so later setter calls on the snapshot leave the source
     * Group's fields unchanged.
     */
    public LocalGroup(Group group) {
        setGroupId(group.getGroupId());
        setTitle(group.getTitle());
        setDescription(group.getDescription());
        setPrivacyPublic(group.getPrivacyPublic());
        setClosed(group.getClosed());
        setCoverId(group.getCoverId());
        setInterest(group.getInterest());
    }
}

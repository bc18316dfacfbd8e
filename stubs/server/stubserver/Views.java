package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

import stubserver.Store.Comment;
import stubserver.Store.EbayListing;
import stubserver.Store.Group;
import stubserver.Store.Item;
import stubserver.Store.Listing;
import stubserver.Store.Member;
import stubserver.Store.Message;
import stubserver.Store.Notification;
import stubserver.Store.Offer;
import stubserver.Store.Post;
import stubserver.Store.Shelf;
import stubserver.Store.Snuppdate;
import stubserver.Store.Tag;
import stubserver.Store.User;

import static stubserver.Json.obj;
import static stubserver.Json.put;

/** The JSON shapes the client reads (api.md §2.Z), rendered for one viewer (null when logged out). */
final class Views {
    private static final Store S = Store.S;

    private Views() {}

    static JsonObject owner(String userId) {
        User u = S.users.get(userId);
        if (u == null) return obj("userId", userId);
        return obj("userId", u.id, "userName", u.userName, "givenName", u.givenName, "familyName", u.familyName, "avatarId", u.avatarId);
    }

    static JsonObject user(String v, String userId) {
        return user(v, userId, false);
    }

    /** U: owner keys, isProtectedUser, stats, the viewer's follow state; full adds profile, own settings, topItems. */
    static JsonObject user(String v, String userId, boolean full) {
        User u = S.users.get(userId);
        JsonObject j = owner(userId);
        if (u == null) return j;
        put(j, "isProtectedUser", u.isProtected());
        put(j, "stats", stats(v, u));
        if (v != null && !v.equals(u.id)) put(j, "followed", S.followState(v, u.id));
        if (full) {
            put(j, "profile", profile(v, u));
            if (u.id.equals(v)) put(j, "settings", settings(u));
            List<Item> top = new ArrayList<>();
            for (Item it : S.itemsOf(u.id)) if (S.visible(v, it)) top.add(it);
            top.sort(Comparator.comparingInt((Item it) -> -S.wowsOf("item:" + it.id).size()).thenComparingLong(it -> -it.created));
            JsonArray arr = new JsonArray();
            for (Item it : top.subList(0, Math.min(4, top.size()))) arr.add(item(v, it));
            put(j, "topItems", arr);
        }
        return j;
    }

    static JsonObject profile(String v, User u) {
        JsonObject j = owner(u.id);
        put(j, "created", u.created);
        put(j, "biography", u.biography);
        put(j, "location", u.location);
        put(j, "countryCode", u.countryCode);
        if (u.id.equals(v)) {
            put(j, "email", u.email);
            put(j, "gender", u.gender);
            put(j, "birthDate", u.birthDate);
            put(j, "postcode", u.postcode);
            put(j, "recentIPCountryCodes", new ArrayList<>(u.ipCountries));
        }
        return j;
    }

    static JsonObject settings(User u) {
        JsonObject j = u.settings.deepCopy();
        put(j, "userId", u.id);
        return j;
    }

    static JsonObject stats(String v, User u) {
        boolean own = u.id.equals(v);
        long items = 0, unshelved = 0, shelves = 0, snupps = 0, watching = 0, wowsCount = 0;
        for (Item it : S.itemsOf(u.id)) {
            if (!S.visible(v, it)) continue;
            items++;
            if (S.shelfIdsOf(it).isEmpty()) unshelved++;
        }
        for (Shelf s : S.shelvesOf(u.id)) if (S.visible(v, s)) shelves++;
        for (Snuppdate s : S.snuppdatesOf(u.id)) if (S.visible(v, s)) snupps++;
        for (Shelf s : S.shelves.values()) if (S.watching(u.id, s)) watching++;
        for (Map.Entry<String, Map<String, Long>> e : S.wows.entrySet()) {
            if (!e.getKey().startsWith("post:") && e.getValue().containsKey(u.id)) wowsCount++;
        }
        JsonObject j = obj("userId", u.id, "itemsCount", items, "unshelvedCount", unshelved, "shelvesCount", shelves,
                "followingCount", S.followingOf(u.id).size(), "watchingCount", watching, "followersCount", S.followersOf(u.id).size(),
                "snuppdatesCount", snupps, "wowsCount", wowsCount, "groupsCount", S.groupsOf(u.id).size());
        if (own) {
            long unseen = 0;
            for (Notification n : S.notifications.values()) if (n.userId.equals(u.id) && n.time > u.notificationsSeen) unseen++;
            put(j, "notificationCount", unseen);
            put(j, "unactionedThreadCount", MessagesApi.unactionedThreads(u.id));
        }
        return j;
    }

    static JsonObject shelf(String v, Shelf s) {
        return shelf(v, s, true);
    }

    /** S: owner keys, shelf fields, watch state and counts, and (optionally) its visible items. */
    static JsonObject shelf(String v, Shelf s, boolean withItems) {
        JsonObject j = owner(s.userId);
        put(j, "shelfId", s.id);
        put(j, "name", s.name);
        put(j, "public", s.pub);
        put(j, "isTemplate", s.template);
        put(j, "itemsSort", obj("type", s.sortType, "descending", s.sortDesc));
        put(j, "watchersCount", S.watchers(s).size());
        put(j, "watched", S.watching(v, s));
        put(j, "postCount", visiblePosts(v, S.postsSharing("shelf", s.id)).size());
        put(j, "created", s.created);
        if (withItems) {
            JsonArray arr = new JsonArray();
            for (Item it : S.shelfItems(s)) if (S.visible(v, it)) arr.add(item(v, it));
            put(j, "items", arr);
        }
        return j;
    }

    static JsonObject item(String v, Item it) {
        return item(v, it, false);
    }

    /** I: owner keys, fields, visible views, shelf ids, listings, social counts; deep adds the snuppdates tagging it. */
    static JsonObject item(String v, Item it, boolean deep) {
        boolean own = it.userId.equals(v);
        JsonObject j = owner(it.userId);
        put(j, "itemId", it.id);
        put(j, "title", it.title);
        put(j, "created", it.created);
        put(j, "rating", it.rating);
        JsonArray views = new JsonArray();
        for (Store.View view : it.views) if (own || view.pub) views.add(obj("viewId", view.id, "public", view.pub));
        if (views.size() > 0) put(j, "defaultView", views.get(0).getAsJsonObject().get("viewId"));
        put(j, "views", views);
        put(j, "location", it.location);
        put(j, "attributes", it.attributes);
        List<String> shelfIds = new ArrayList<>();
        for (String id : S.shelfIdsOf(it)) if (S.visible(v, S.shelves.get(id))) shelfIds.add(id);
        put(j, "shelves", shelfIds);
        JsonArray listings = new JsonArray();
        Listing l = S.activeListing(it);
        if (l != null && (own || !"Ended".equals(l.status))) listings.add(listing(l));
        EbayListing e = ebayOf(it);
        if (e != null) listings.add(ebay(e));
        put(j, "listings", listings);
        social(v, j, "item:" + it.id);
        put(j, "postCount", visiblePosts(v, S.postsSharing("item", it.id)).size());
        if (deep) {
            JsonArray sn = new JsonArray();
            for (Snuppdate s : S.snuppdates.values()) {
                if (!S.visible(v, s)) continue;
                for (Tag t : s.itemTags) if (it.id.equals(t.itemId)) {
                    sn.add(snuppdate(v, s));
                    break;
                }
            }
            put(j, "snuppdates", sn);
        }
        return j;
    }

    static EbayListing ebayOf(Item it) {
        EbayListing found = null;
        for (EbayListing e : S.ebay.values()) if (it.id.equals(e.itemId) && (found == null || e.startTime > found.startTime)) found = e;
        return found;
    }

    /** wowsCount/wowed/commentsCount of a topic. */
    static void social(String v, JsonObject j, String topic) {
        Map<String, Long> w = S.wowsOf(topic);
        put(j, "wowsCount", w.size());
        put(j, "wowed", v != null && w.containsKey(v));
        put(j, "commentsCount", S.commentsOf(topic).size());
    }

    static JsonObject snuppdate(String v, Snuppdate s) {
        JsonObject j = owner(s.userId);
        put(j, "snuppdateId", s.id);
        put(j, "viewId", s.viewId);
        put(j, "caption", s.caption);
        put(j, "public", s.pub);
        put(j, "created", s.created);
        social(v, j, "snuppdate:" + s.id);
        put(j, "postCount", visiblePosts(v, S.postsSharing("snuppdate", s.id)).size());
        JsonArray itemTags = new JsonArray(), userTags = new JsonArray();
        for (Tag t : s.itemTags) {
            Item it = S.items.get(t.itemId);
            if (S.visible(v, it)) itemTags.add(obj("xOffset", t.x, "yOffset", t.y, "created", t.created, "item", item(v, it)));
        }
        for (Tag t : s.userTags) {
            if (S.users.containsKey(t.userId)) userTags.add(obj("xOffset", t.x, "yOffset", t.y, "created", t.created, "user", user(v, t.userId)));
        }
        put(j, "itemTags", itemTags);
        put(j, "userTags", userTags);
        return j;
    }

    /** C: the commenter's name keys, userId of the topic's owner, and the topic's keys. */
    static JsonObject comment(String v, Comment c) {
        JsonObject j = owner(c.commenterId);
        String id = c.topic.substring(c.topic.indexOf(':') + 1);
        put(j, "userId", S.topicOwner(c.topic));
        put(j, "commentId", c.id);
        put(j, "commenterId", c.commenterId);
        put(j, "text", c.text);
        put(j, "created", c.created);
        put(j, "likesCount", c.likes.size());
        put(j, "liked", v != null && c.likes.containsKey(v));
        if (c.topic.startsWith("item:")) put(j, "itemId", id);
        else if (c.topic.startsWith("snuppdate:")) put(j, "snuppdateId", id);
        else if (S.posts.containsKey(id)) {
            put(j, "groupId", S.posts.get(id).groupId);
            put(j, "postId", id);
        }
        return j;
    }

    static JsonObject group(String v, Group g) {
        JsonObject j = obj("groupId", g.id, "title", g.title, "description", g.description, "public", g.pub, "closed", g.closed,
                "official", g.official, "coverId", g.coverId, "created", g.created, "memberCount", S.memberCount(g));
        Store.Interest i = S.interest(g.interestId);
        if (i != null) put(j, "interest", interest(i));
        return j;
    }

    static JsonObject interest(Store.Interest i) {
        return obj("interestId", i.id, "title", i.title, "slug", i.slug);
    }

    /** GM: the member's owner keys, membership, counts and the member carousel. */
    static JsonObject member(String v, Group g, String userId) {
        JsonObject j = owner(userId);
        Member m = g.members.get(userId);
        put(j, "groupId", g.id);
        put(j, "member", S.memberType(g, userId));
        if (m != null) put(j, "created", m.created);
        put(j, "memberCount", S.memberCount(g));
        long invited = 0, newPosts = 0;
        for (Member o : g.members.values()) if ("INVITED".equals(o.type)) invited++;
        put(j, "invitationCount", S.isAdmin(g, v) ? invited : 0);
        if (m != null && userId.equals(v)) {
            for (Post p : S.posts.values()) if (p.groupId.equals(g.id) && p.created > m.lastRead && !userId.equals(p.userId)) newPosts++;
        }
        put(j, "newPosts", newPosts);
        JsonArray users = new JsonArray(), friends = new JsonArray();
        for (Member o : g.members.values()) {
            if (!S.isMember(g, o.userId)) continue;
            if (users.size() < 8) users.add(user(v, o.userId));
            if (v != null && S.follows(v, o.userId)) friends.add(user(v, o.userId));
        }
        put(j, "users", users);
        put(j, "friends", friends);
        if (m != null && m.approverId != null && S.users.containsKey(m.approverId)) put(j, "approver", user(v, m.approverId));
        return j;
    }

    static List<Post> visiblePosts(String v, List<Post> posts) {
        List<Post> out = new ArrayList<>();
        for (Post p : posts) if (S.visible(v, p)) out.add(p);
        return out;
    }

    /** P: the poster's owner keys, post fields, its group, the shared content when visible, social counts. */
    static JsonObject post(String v, Post p) {
        JsonObject j = owner(p.userId);
        put(j, "groupId", p.groupId);
        put(j, "postId", p.id);
        put(j, "type", p.type);
        put(j, "text", p.text);
        put(j, "created", p.created);
        put(j, "displayCreated", p.created);
        String status = S.postContentStatus(v, p);
        put(j, "contentStatus", status);
        put(j, "isBare", p.refType != null && p.text.trim().isEmpty());
        put(j, "isPinned", p.pinned);
        Group g = S.groups.get(p.groupId);
        if (g != null) put(j, "group", group(v, g));
        if ("NORMAL".equals(status) && p.refType != null) {
            Object ref = S.ref(p.refType, p.refId);
            if (ref instanceof Item) put(j, "item", item(v, (Item) ref));
            else if (ref instanceof Shelf) put(j, "shelf", shelf(v, (Shelf) ref));
            else if (ref instanceof Snuppdate) put(j, "snuppdate", snuppdate(v, (Snuppdate) ref));
        }
        social(v, j, "post:" + p.id);
        return j;
    }

    /** M: the sender's owner keys, message fields and the shared content. */
    static JsonObject message(String v, Message m) {
        JsonObject j = owner(m.from);
        put(j, "messageId", m.id);
        put(j, "created", m.created);
        put(j, "type", m.type);
        if ("CONTENT".equals(m.type) && m.content != null) {
            String type = Json.str(m.content, "type", "");
            String key = type.toLowerCase();
            JsonObject ref = Json.o(m.content, key);
            JsonObject full = ref == null ? null : content(v, key, ref);
            put(j, "content", obj("type", type, key, full != null ? full : ref));
        } else {
            put(j, "text", m.text);
        }
        return j;
    }

    /** The full object a content reference names, or null when it is gone or hidden. */
    static JsonObject content(String v, String type, JsonObject ref) {
        String uid = Json.str(ref, "userId");
        switch (type) {
            case "item": {
                Item it = S.items.get(Json.str(ref, "itemId"));
                return S.visible(v, it) ? item(v, it) : null;
            }
            case "shelf": {
                Shelf s = S.shelves.get(Json.str(ref, "shelfId"));
                return S.visible(v, s) ? shelf(v, s) : null;
            }
            case "snuppdate": {
                Snuppdate s = S.snuppdates.get(Json.str(ref, "snuppdateId"));
                return S.visible(v, s) ? snuppdate(v, s) : null;
            }
            case "user":
                return uid != null && S.users.containsKey(uid) ? user(v, uid) : null;
            case "group": {
                Group g = S.groups.get(Json.str(ref, "groupId"));
                return g != null && S.visible(v, g, null) ? group(v, g) : null;
            }
            case "post": {
                Post p = S.posts.get(Json.str(ref, "postId"));
                return p != null && S.visible(v, p) ? post(v, p) : null;
            }
            default:
                return null;
        }
    }

    /** VL: a Valdato listing with its authority and item keys. */
    static JsonObject listing(Listing l) {
        long offers = 0;
        for (Offer o : l.offers.values()) if ("OFFERED".equals(o.status) || "ACCEPTED".equals(o.status)) offers++;
        return obj("authority", "valdato", "listingId", l.id, "userId", l.userId, "itemId", l.itemId, "listingStatus", l.status,
                "currencyCode", l.currency, "listingType", l.type, "created", l.created, "lastUpdated", l.lastUpdated,
                "offerCount", offers, "minimumOfferAmount", l.minimumOffer == null ? null : l.minimumOffer.toPlainString());
    }

    /** O: the offerer's owner keys and the offer. */
    static JsonObject offer(Offer o) {
        JsonObject j = owner(o.userId);
        put(j, "created", o.created);
        put(j, "offerLastUpdated", o.lastUpdated);
        put(j, "lastOffered", o.lastOffered);
        put(j, "currencyCode", o.currency);
        put(j, "offerStatus", o.status);
        put(j, "amount", o.amount);
        return j;
    }

    /** EL: an eBay listing as items and the shop lookup carry it. */
    static JsonObject ebay(EbayListing e) {
        return obj("authority", "ebay", "countryCode", e.countryCode, "currencyCode", Json.str(e.fields, "currencyCode"),
                "listingId", e.id, "itemId", e.id, "title", Json.str(e.fields, "title"), "itemUrl", "https://www.ebay.com/itm/" + e.id,
                "listingType", Json.str(e.fields, "listingType", "FixedPriceItem"), "listingStatus", e.status,
                "startTime", e.startTime, "endTime", e.endTime, "bidCount", 0, "price", Json.str(e.fields, "price"),
                "shippingCost", ShopApi.shippingCost(e));
    }

    /** N: the notification with its actors and the objects it is about. */
    static JsonObject notification(String v, Notification n) {
        JsonObject j = obj("notificationId", n.id, "type", n.type, "time", n.time, "actioned", n.actioned, "message", n.message,
                "targetURI", n.targetURI, "targetWeb", n.targetWeb, "shopAction", n.shopAction);
        List<String> actors = new ArrayList<>();
        for (String a : n.actors) if (S.users.containsKey(a)) actors.add(a);
        if (actors.size() == 1) put(j, "user", user(v, actors.get(0)));
        else if (actors.size() > 1) {
            JsonArray arr = new JsonArray();
            for (String a : actors) arr.add(user(v, a));
            put(j, "users", arr);
        }
        Item it = n.itemId == null ? null : S.items.get(n.itemId);
        if (it != null) put(j, "item", item(v, it));
        Snuppdate sn = n.snuppdateId == null ? null : S.snuppdates.get(n.snuppdateId);
        if (sn != null) put(j, "snuppdate", snuppdate(v, sn));
        Shelf sh = n.shelfId == null ? null : S.shelves.get(n.shelfId);
        if (sh != null) put(j, "shelf", shelf(v, sh));
        Group g = n.groupId == null ? null : S.groups.get(n.groupId);
        if (g != null) put(j, "group", group(v, g));
        Post p = n.postId == null ? null : S.posts.get(n.postId);
        if (p != null) put(j, "post", post(v, p));
        Comment c = n.commentId == null ? null : S.comments.get(n.commentId);
        if (c != null) put(j, "comment", comment(v, c));
        Listing l = n.listingId == null ? null : S.listings.get(n.listingId);
        if (l != null) {
            put(j, "listing", listing(l));
            Offer o = n.offererId == null ? null : l.offers.get(n.offererId);
            if (o != null) put(j, "offer", offer(o));
        }
        return j;
    }
}

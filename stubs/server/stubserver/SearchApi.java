package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;
import java.util.function.ToLongFunction;

import stubserver.Store.Comment;
import stubserver.Store.Group;
import stubserver.Store.Item;
import stubserver.Store.Listing;
import stubserver.Store.Post;
import stubserver.Store.Shelf;
import stubserver.Store.Snuppdate;
import stubserver.Store.User;

import static stubserver.Json.obj;
import static stubserver.StubServer.on;

/** Search and recommendations (id lists, then POST fill-out) and the aggregate /lookup/* posts. */
final class SearchApi {
    private static final Store S = Store.S;
    private static final String[] KINDS = {"items", "shelves", "snuppdates", "users", "groups", "posts"};

    private SearchApi() {}

    static void register() {
        on("api", "GET", "/search", r -> {
            JsonObject j = new JsonObject();
            for (String kind : new String[]{"groups", "users", "shelves", "snuppdates", "items"}) {
                JsonArray arr = new JsonArray();
                for (Object o : search(r, kind)) arr.add(full(r.me, o));
                j.add(kind, arr);
            }
            return Resp.json(j);
        });
        for (String kind : KINDS) {
            on("api", "GET", "/search/" + kind, r -> Resp.json(ids(r, kind, search(r, kind))));
            on("api", "POST", "/search/" + kind, r -> Resp.json(lookup(r.me, kind, r.json())));
        }
        for (String kind : new String[]{"users", "shelves", "snuppdates", "groups", "items"}) {
            on("api", "GET", "/users/{u}/recommendations/" + kind, r -> {
                String me = r.needSelf(r.u("u"));
                return Resp.json(ids(r, kind, recommend(r, me, kind)));
            });
        }
        for (String name : new String[]{"shelves", "snuppdates", "items", "users", "interests", "comments", "groupsmembers", "posts", "listings"}) {
            on("api", "POST", "/lookup/" + name, r -> Resp.json(lookup(r.me, name, r.json())));
            on("api", "POST", "/lookup/" + name + "/{me}", r -> Resp.json(lookup(r.me, name, r.json())));
        }
    }

    // ---- search ----

    static boolean matches(String query, String... texts) {
        if (query == null) return true;
        String q = query.toLowerCase(Locale.ROOT).trim();
        for (String t : texts) if (t != null && t.toLowerCase(Locale.ROOT).contains(q)) return true;
        return false;
    }

    static String itemText(Item it) {
        StringBuilder sb = new StringBuilder(it.title);
        for (String k : it.attributes.keySet()) sb.append(' ').append(Json.str(it.attributes, k, ""));
        return sb.toString();
    }

    /** Ids shared in a group's posts of one kind. */
    static List<String> sharedInGroup(String groupId, String refType) {
        List<String> out = new ArrayList<>();
        for (Post p : S.posts.values()) if (p.groupId.equals(groupId) && refType.equals(p.refType)) out.add(p.refId);
        return out;
    }

    /** Users who picked an interest, for the interest_id filter. */
    static boolean byInterest(String interestId, String userId) {
        User u = S.users.get(userId);
        return interestId == null || (u != null && u.interests.contains(interestId));
    }

    static List<Object> search(Req r, String kind) {
        String q = r.q("query"), filter = r.q("filter"), groupId = r.q("group_id"), interest = r.q("interest_id");
        String privacy = r.q("privacy") == null ? "all" : r.q("privacy").toLowerCase(Locale.ROOT);
        Group group = groupId == null ? null : S.groups.get(groupId);
        if (groupId != null && (group == null || !S.canReadPosts(r.me, group))) return new ArrayList<>();
        List<Object> out = new ArrayList<>();
        switch (kind) {
            case "items":
                List<String> shared = group == null ? null : sharedInGroup(groupId, "item");
                for (Item it : S.items.values()) {
                    if (!S.visible(r.me, it) || !matches(q, itemText(it)) || !byInterest(interest, it.userId)) continue;
                    if ("my".equals(filter) && !it.userId.equals(r.me)) continue;
                    if (privacy.equals("public") && !S.isPublic(it) || privacy.equals("private") && S.isPublic(it)) continue;
                    if (shared != null && !shared.contains(it.id)) continue;
                    if (("true".equals(r.q("for_sale")) || r.q("latlng") != null) && !forSaleNear(r, it)) continue;
                    out.add(it);
                }
                break;
            case "shelves":
                List<String> sharedShelves = group == null ? null : sharedInGroup(groupId, "shelf");
                for (Shelf s : S.shelves.values()) {
                    if (!S.visible(r.me, s) || !matches(q, s.name) || !byInterest(interest, s.userId)) continue;
                    if ("my".equals(filter) && !s.userId.equals(r.me)) continue;
                    if (privacy.equals("public") && !s.pub || privacy.equals("private") && s.pub) continue;
                    if (sharedShelves != null && !sharedShelves.contains(s.id)) continue;
                    out.add(s);
                }
                break;
            case "snuppdates":
                List<String> sharedSn = group == null ? null : sharedInGroup(groupId, "snuppdate");
                for (Snuppdate s : S.snuppdates.values()) {
                    if (!S.visible(r.me, s) || !matches(q, s.caption) || !byInterest(interest, s.userId)) continue;
                    if ("my".equals(filter) && !s.userId.equals(r.me)) continue;
                    if (privacy.equals("public") && !s.pub || privacy.equals("private") && s.pub) continue;
                    if (sharedSn != null && !sharedSn.contains(s.id)) continue;
                    out.add(s);
                }
                break;
            case "users":
                for (User u : S.users.values()) {
                    if (u.userName.isEmpty() || S.blocked(r.me, u.id) || !matches(q, u.userName, u.givenName, u.familyName,
                            u.givenName + " " + u.familyName) || !byInterest(interest, u.id)) continue;
                    if ("following".equals(filter) && !S.follows(r.me, u.id)) continue;
                    if (group != null) {
                        String t = S.memberType(group, u.id);
                        boolean ok = filter == null || filter.equals("all") ? S.isMember(group, u.id)
                                : filter.equals("admin") ? S.isAdmin(group, u.id)
                                : filter.equals("friend") ? S.isMember(group, u.id) && S.follows(r.me, u.id)
                                : filter.equals("member") ? t.equals("MEMBER") : S.isMember(group, u.id);
                        if (!ok) continue;
                    }
                    out.add(u);
                }
                break;
            case "groups":
                for (Group g : S.groups.values()) {
                    if (!S.visible(r.me, g, null) || !matches(q, g.title, g.description)) continue;
                    if (interest != null && !interest.equals(g.interestId)) continue;
                    if ("my".equals(filter) && !S.isMember(g, r.me)) continue;
                    out.add(g);
                }
                break;
            case "posts":
                for (Post p : S.posts.values()) {
                    Group g = S.groups.get(p.groupId);
                    if (!S.visible(r.me, p) || !matches(q, p.text) || (group != null && !p.groupId.equals(groupId))) continue;
                    if (interest != null && (g == null || !interest.equals(g.interestId))) continue;
                    out.add(p);
                }
                break;
            default:
                break;
        }
        sort(out, r.q("sort"));
        long count = r.qLong("count", 30);
        return out.subList(0, (int) Math.min(out.size(), Math.max(0, count)));
    }

    /** Items with an active offer listing, within radius (km) of latlng and in country_code when given. */
    static boolean forSaleNear(Req r, Item it) {
        Listing l = S.activeListing(it);
        Store.EbayListing e = Views.ebayOf(it);
        if ((l == null || !"Active".equals(l.status)) && (e == null || !"Active".equals(e.status))) return false;
        String country = r.q("country_code");
        String itemCountry = Json.str(it.location, "countryCode");
        if (country != null && itemCountry != null && !country.equalsIgnoreCase(itemCountry)) return false;
        String latlng = r.q("latlng");
        Double lat = Json.dbl(it.location, "latitude"), lng = Json.dbl(it.location, "longitude");
        if (latlng == null || lat == null || lng == null || r.q("radius") == null) return true;
        try {
            String[] p = latlng.split(",");
            double radius = Double.parseDouble(r.q("radius"));
            return distanceKm(Double.parseDouble(p[0]), Double.parseDouble(p[1]), lat, lng) <= radius;
        } catch (RuntimeException ex) {
            return true;
        }
    }

    static double distanceKm(double lat1, double lon1, double lat2, double lon2) {
        double dLat = Math.toRadians(lat2 - lat1), dLon = Math.toRadians(lon2 - lon1);
        double a = Math.sin(dLat / 2) * Math.sin(dLat / 2)
                + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.sin(dLon / 2) * Math.sin(dLon / 2);
        return 6371 * 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
    }

    static long created(Object o) {
        if (o instanceof Item) return ((Item) o).created;
        if (o instanceof Shelf) return ((Shelf) o).created;
        if (o instanceof Snuppdate) return ((Snuppdate) o).created;
        if (o instanceof User) return ((User) o).created;
        if (o instanceof Group) return ((Group) o).created;
        return ((Post) o).created;
    }

    static String name(Object o) {
        if (o instanceof Item) return ((Item) o).title;
        if (o instanceof Shelf) return ((Shelf) o).name;
        if (o instanceof Snuppdate) return ((Snuppdate) o).caption;
        if (o instanceof User) return ((User) o).userName;
        if (o instanceof Group) return ((Group) o).title;
        return ((Post) o).text;
    }

    /** Popularity: wows and comments, watchers for shelves, followers for users, members for groups. */
    static long score(Object o) {
        if (o instanceof Item) return topicScore("item:" + ((Item) o).id);
        if (o instanceof Snuppdate) return topicScore("snuppdate:" + ((Snuppdate) o).id);
        if (o instanceof Post) return topicScore("post:" + ((Post) o).id);
        if (o instanceof Shelf) return S.watchers((Shelf) o).size();
        if (o instanceof User) return S.followersOf(((User) o).id).size();
        return S.memberCount((Group) o);
    }

    static long topicScore(String topic) {
        return S.wowsOf(topic).size() + S.commentsOf(topic).size();
    }

    static void sort(List<Object> list, String sort) {
        ToLongFunction<Object> created = SearchApi::created;
        if ("az".equals(sort)) list.sort(Comparator.comparing(o -> name(o).toLowerCase(Locale.ROOT)));
        else if ("trending".equals(sort)) list.sort(Comparator.comparingLong((Object o) -> -score(o)).thenComparingLong(o -> -created.applyAsLong(o)));
        else list.sort(Comparator.comparingLong(o -> -created.applyAsLong(o)));
    }

    /** Recommendations: content and people the user is not yet connected to, most popular first. */
    static List<Object> recommend(Req r, String me, String kind) {
        User u = S.users.get(me);
        List<Object> out = new ArrayList<>();
        switch (kind) {
            case "users":
                for (User o : S.users.values()) {
                    if (o.id.equals(me) || o.userName.isEmpty() || !"NOT_FOLLOWED".equals(S.followState(me, o.id)) || S.blocked(me, o.id)) continue;
                    out.add(o);
                }
                break;
            case "shelves":
                for (Shelf s : S.shelves.values()) {
                    if (!s.userId.equals(me) && s.pub && S.visible(me, s) && !S.watching(me, s) && !s.items.isEmpty()) out.add(s);
                }
                break;
            case "snuppdates":
                for (Snuppdate s : S.snuppdates.values()) if (!s.userId.equals(me) && s.pub && S.visible(me, s)) out.add(s);
                break;
            case "groups":
                out.addAll(GroupsApi.recommendedGroups(me, null));
                break;
            case "items":
                for (Item it : S.items.values()) {
                    if (it.userId.equals(me) || !S.visible(me, it)) continue;
                    if (("true".equals(r.q("for_sale")) || r.q("latlng") != null) && !forSaleNear(r, it)) continue;
                    out.add(it);
                }
                break;
            default:
                break;
        }
        out.sort(Comparator.comparingInt((Object o) -> sharesInterest(u, o) ? 0 : 1).thenComparingLong(o -> -score(o))
                .thenComparingLong(o -> -created(o)));
        long count = r.qLong("count", 1000);
        return out.subList(0, (int) Math.min(out.size(), Math.max(0, count)));
    }

    static boolean sharesInterest(User u, Object o) {
        if (u == null) return false;
        if (o instanceof Group) return u.interests.contains(((Group) o).interestId);
        String owner = o instanceof User ? ((User) o).id : o instanceof Item ? ((Item) o).userId
                : o instanceof Shelf ? ((Shelf) o).userId : o instanceof Snuppdate ? ((Snuppdate) o).userId : null;
        User other = owner == null ? null : S.users.get(owner);
        if (other == null) return false;
        for (String i : other.interests) if (u.interests.contains(i)) return true;
        return false;
    }

    /** The id list a search GET answers; member searches carry the member keys. */
    static JsonObject ids(Req r, String kind, List<Object> found) {
        JsonArray arr = new JsonArray();
        Group group = r.q("group_id") == null ? null : S.groups.get(r.q("group_id"));
        for (Object o : found) {
            if (o instanceof Item) arr.add(obj("userId", ((Item) o).userId, "itemId", ((Item) o).id));
            else if (o instanceof Shelf) arr.add(obj("userId", ((Shelf) o).userId, "shelfId", ((Shelf) o).id));
            else if (o instanceof Snuppdate) arr.add(obj("userId", ((Snuppdate) o).userId, "snuppdateId", ((Snuppdate) o).id));
            else if (o instanceof User) arr.add(group != null ? Views.member(r.me, group, ((User) o).id) : obj("userId", ((User) o).id));
            else if (o instanceof Group) arr.add(obj("groupId", ((Group) o).id));
            else if (o instanceof Post) arr.add(obj("groupId", ((Post) o).groupId, "postId", ((Post) o).id));
        }
        return obj(kind, arr, "totalCount", arr.size());
    }

    static JsonObject full(String v, Object o) {
        if (o instanceof Item) return Views.item(v, (Item) o);
        if (o instanceof Shelf) return Views.shelf(v, (Shelf) o);
        if (o instanceof Snuppdate) return Views.snuppdate(v, (Snuppdate) o);
        if (o instanceof User) return Views.user(v, ((User) o).id);
        if (o instanceof Group) return Views.group(v, (Group) o);
        return Views.post(v, (Post) o);
    }

    // ---- lookups and fill-outs ----

    static String uid(JsonObject ref) {
        String id = Json.str(ref, "userId");
        return id != null && id.startsWith("=") ? id.substring(1) : id;
    }

    /**
     * Resolves the objects a lookup or fill-out body names into full objects the viewer may see,
     * under the same key (groupsmembers answers "members"). The array is always present.
     */
    static JsonObject lookup(String v, String name, JsonObject b) {
        String key = name.equals("groupsmembers") ? "members" : name;
        JsonArray in = Json.a(b, key), out = new JsonArray();
        if (in != null) {
            for (int i = 0; i < in.size(); i++) {
                JsonObject ref = in.get(i).isJsonObject() ? in.get(i).getAsJsonObject() : null;
                String plain = in.get(i).isJsonPrimitive() ? in.get(i).getAsString() : null;
                JsonObject found = resolve(v, name, ref, plain);
                if (found != null) out.add(found);
            }
        }
        return obj(key, out);
    }

    static JsonObject resolve(String v, String name, JsonObject ref, String plain) {
        switch (name) {
            case "shelves": {
                Shelf s = S.shelves.get(ref == null ? plain : Json.str(ref, "shelfId"));
                return S.visible(v, s) ? Views.shelf(v, s) : null;
            }
            case "items": {
                Item it = S.items.get(ref == null ? plain : Json.str(ref, "itemId"));
                return S.visible(v, it) ? Views.item(v, it) : null;
            }
            case "snuppdates": {
                Snuppdate s = S.snuppdates.get(ref == null ? plain : Json.str(ref, "snuppdateId"));
                return S.visible(v, s) ? Views.snuppdate(v, s) : null;
            }
            case "users": {
                String id = ref == null ? plain : uid(ref);
                if (id != null && id.startsWith("=")) id = id.substring(1);
                return id != null && S.users.containsKey(id) ? Views.user(v, id) : null;
            }
            case "interests": {
                Store.Interest i = S.interest(ref == null ? plain : Json.str(ref, "interestId"));
                return i == null ? null : Views.interest(i);
            }
            case "comments": {
                Comment c = ref == null ? null : S.comments.get(Json.str(ref, "commentId"));
                if (c == null) return null;
                String id = c.topic.substring(c.topic.indexOf(':') + 1);
                boolean ok = c.topic.startsWith("item:") ? S.visible(v, S.items.get(id))
                        : c.topic.startsWith("snuppdate:") ? S.visible(v, S.snuppdates.get(id))
                        : S.posts.containsKey(id) && S.visible(v, S.posts.get(id));
                return ok ? Views.comment(v, c) : null;
            }
            case "groupsmembers": {
                Group g = ref == null ? null : S.groups.get(Json.str(ref, "groupId"));
                String u = ref == null ? null : uid(ref);
                return g != null && u != null && S.users.containsKey(u) && S.visible(v, g, null) ? Views.member(v, g, u) : null;
            }
            case "posts":
            case "groups": {
                if (name.equals("groups")) {
                    Group g = S.groups.get(ref == null ? plain : Json.str(ref, "groupId"));
                    return g != null && S.visible(v, g, null) ? Views.group(v, g) : null;
                }
                Post p = ref == null ? null : S.posts.get(Json.str(ref, "postId"));
                return p != null && S.visible(v, p) ? Views.post(v, p) : null;
            }
            case "listings": {
                Listing l = ref == null ? null : S.listings.get(Json.str(ref, "listingId"));
                Item it = l == null ? null : S.items.get(l.itemId);
                return it != null && S.visible(v, it) ? Views.listing(l) : null;
            }
            default:
                return null;
        }
    }
}

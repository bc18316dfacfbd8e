package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.function.Supplier;

import stubserver.Store.Comment;
import stubserver.Store.EbayListing;
import stubserver.Store.Edge;
import stubserver.Store.Group;
import stubserver.Store.Item;
import stubserver.Store.Listing;
import stubserver.Store.Member;
import stubserver.Store.Message;
import stubserver.Store.Notification;
import stubserver.Store.Post;
import stubserver.Store.Shelf;
import stubserver.Store.Snuppdate;
import stubserver.Store.User;

import static stubserver.Json.obj;
import static stubserver.Json.put;
import static stubserver.StubServer.on;

/** Threads and messages (plain and listing threads), notifications, the news feed and friends' activity. */
final class MessagesApi {
    private static final Store S = Store.S;

    private MessagesApi() {}

    static void register() {
        on("api", "GET", "/users/{u}/threads", r -> {
            String me = r.needSelf(r.u("u"));
            List<Message> latest = new ArrayList<>(threads(me).values());
            return Resp.json(Json.page(r, latest, m -> m.created, m -> row(me, m), "threads", 30));
        });
        on("api", "GET", "/users/{u}/threads/{o}/messages", r -> messages(r, null));
        on("api", "GET", "/users/{u}/threads/{o}/listings/{l}/messages", r -> messages(r, listing(r).id));
        on("api", "POST", "/users/{u}/threads/{o}", r -> action(r, null));
        on("api", "POST", "/users/{u}/threads/{o}/listings/{l}", r -> action(r, listing(r).id));
        on("api", "DELETE", "/users/{u}/threads/{o}", r -> clear(r, null));
        on("api", "DELETE", "/users/{u}/threads/{o}/listings/{l}", r -> clear(r, listing(r).id));
        on("api", "POST", "/users/{u}/threads/{o}/messages", r -> send(r, null));
        on("api", "POST", "/users/{u}/threads/{o}/listings/{l}/messages", r -> send(r, listing(r).id));
        on("api", "GET", "/users/{u}/threads/{o}/messages/{m}", r -> message(r, null));
        on("api", "GET", "/users/{u}/threads/{o}/listings/{l}/messages/{m}", r -> message(r, listing(r).id));

        on("api", "GET", "/users/{u}/notifications", r -> {
            String me = r.needSelf(r.u("u"));
            List<Notification> list = new ArrayList<>();
            for (Notification n : S.notifications.values()) if (n.userId.equals(me)) list.add(n);
            return Resp.json(Json.page(r, list, n -> n.time, n -> Views.notification(me, n), "notifications", 15));
        });
        on("api", "POST", "/users/{u}/notifications", r -> {
            User u = S.user(r.needSelf(r.u("u")));
            Long ts = Json.lng(r.json(), "mostRecentTimestamp");
            u.notificationsSeen = Math.max(u.notificationsSeen, ts == null ? S.now() : ts);
            return Resp.empty();
        });
        on("api", "GET", "/users/{u}/notifications/{n}", r -> Resp.json(Views.notification(r.me, notification(r))));
        on("api", "PUT", "/users/{u}/notifications/{n}", r -> {
            Notification n = notification(r);
            Long actioned = Json.lng(r.json(), "actioned");
            n.actioned = actioned == null ? Long.valueOf(n.time) : actioned;
            return Resp.json(Views.notification(r.me, n));
        });

        on("api", "GET", "/users/{u}/newsfeed", r -> {
            String me = r.needSelf(r.u("u"));
            return Resp.json(Json.page(r, newsEvents(me), e -> e.time, e -> e.render.get(), "events", 15));
        });
        on("api", "GET", "/users/{u}/activity", r -> {
            String me = r.needSelf(r.u("u"));
            return Resp.json(Json.page(r, activityEvents(me), e -> e.time, e -> e.render.get(), "events", 15));
        });
    }

    // ---- threads ----

    static boolean inThread(Message m, String me, String other, String listingId) {
        boolean pair = (m.from.equals(me) && m.to.equals(other)) || (m.from.equals(other) && m.to.equals(me));
        return pair && Objects.equals(m.listingId, listingId);
    }

    static String key(String me, String other, String listingId) {
        return me + "|" + other + "|" + listingId;
    }

    /** Messages of one thread that the user has not cleared. */
    static List<Message> thread(String me, String other, String listingId) {
        long cleared = S.threadCleared.getOrDefault(key(me, other, listingId), 0L);
        List<Message> out = new ArrayList<>();
        for (Message m : S.messages) if (inThread(m, me, other, listingId) && m.created > cleared) out.add(m);
        return out;
    }

    /** The latest message of each of the user's threads, keyed by other user and listing. */
    static Map<String, Message> threads(String me) {
        Map<String, Message> latest = new LinkedHashMap<>();
        for (Message m : S.messages) {
            if (!m.from.equals(me) && !m.to.equals(me)) continue;
            String other = m.from.equals(me) ? m.to : m.from;
            String k = key(me, other, m.listingId);
            if (m.created <= S.threadCleared.getOrDefault(k, 0L)) continue;
            Message cur = latest.get(k);
            if (cur == null || m.created > cur.created) latest.put(k, m);
        }
        return latest;
    }

    /** Threads whose latest message came from the other user after the user last read it. */
    static long unactionedThreads(String me) {
        long n = 0;
        for (Map.Entry<String, Message> e : threads(me).entrySet()) {
            Message m = e.getValue();
            if (!m.from.equals(me) && m.created > S.threadActioned.getOrDefault(e.getKey(), 0L)) n++;
        }
        return n;
    }

    static Listing listing(Req r) {
        Listing l = S.listings.get(r.p("l"));
        if (l == null) throw Resp.fail(404);
        return l;
    }

    /** The thread keys shared by the list row and the messages answer. */
    static JsonObject threadHead(String me, String other, String listingId) {
        JsonObject j = Views.owner(other);
        String k = key(me, other, listingId);
        put(j, "actioned", S.threadActioned.get(k));
        put(j, "blocked", S.blockState(me, other));
        List<Message> msgs = thread(me, other, listingId);
        put(j, "totalCount", msgs.size());
        Listing l = listingId == null ? null : S.listings.get(listingId);
        if (l != null) {
            put(j, "listing", Views.listing(l));
            Item it = S.items.get(l.itemId);
            if (it != null) put(j, "item", Views.item(me, it));
            String buyer = l.userId.equals(me) ? other : me;
            if (l.offers.containsKey(buyer)) put(j, "offer", Views.offer(l.offers.get(buyer)));
        }
        return j;
    }

    static JsonObject row(String me, Message latest) {
        String other = latest.from.equals(me) ? latest.to : latest.from;
        return put(threadHead(me, other, latest.listingId), "message", Views.message(me, latest));
    }

    static String other(Req r, String listingId) {
        String me = r.needSelf(r.u("u")), other = S.user(r.u("o")).id;
        if (other.equals(me)) throw Resp.fail(404);
        if (listingId != null) {
            Listing l = S.listings.get(listingId);
            if (!l.userId.equals(me) && !l.userId.equals(other)) throw Resp.fail(404);
        }
        return other;
    }

    static Resp messages(Req r, String listingId) {
        String other = other(r, listingId), me = r.me;
        List<Message> msgs = thread(me, other, listingId);
        JsonObject j = threadHead(me, other, listingId);
        JsonObject page = Json.page(r, msgs, m -> m.created, m -> Views.message(me, m), "messages", 30);
        for (String k : page.keySet()) j.add(k, page.get(k));
        Message latest = null;
        for (Message m : msgs) if (latest == null || m.created > latest.created) latest = m;
        if (latest != null) put(j, "message", Views.message(me, latest));
        return Resp.json(j);
    }

    static Resp message(Req r, String listingId) {
        String other = other(r, listingId);
        for (Message m : thread(r.me, other, listingId)) if (m.id.equals(r.p("m"))) return Resp.json(Views.message(r.me, m));
        throw Resp.fail(404);
    }

    static Resp action(Req r, String listingId) {
        String other = other(r, listingId);
        Long actioned = Json.lng(r.json(), "actioned");
        S.threadActioned.put(key(r.me, other, listingId), actioned == null ? S.now() : actioned);
        return Resp.empty();
    }

    static Resp clear(Req r, String listingId) {
        String other = other(r, listingId);
        S.threadCleared.put(key(r.me, other, listingId), S.now());
        return Resp.empty();
    }

    static Resp send(Req r, String listingId) {
        String other = other(r, listingId), me = r.me;
        if (S.blocked(me, other)) throw Resp.bad("BLOCKED", obj("blocked", S.blockState(me, other)));
        JsonObject b = r.json();
        Message m = new Message();
        m.type = Json.str(b, "type", "TEXT").toUpperCase();
        if (m.type.equals("CONTENT")) {
            JsonObject content = Json.o(b, "content");
            String type = Json.str(content, "type", "");
            if (Json.o(content, type.toLowerCase()) == null) throw Resp.bad("FIELD_INVALID", obj("field", "content"));
            m.content = content;
        } else {
            m.type = "TEXT";
            m.text = Json.str(b, "text", "");
            if (m.text.trim().isEmpty()) throw Resp.bad("FIELD_INVALID", obj("field", "text"));
        }
        return Resp.json(Views.message(me, post(me, other, listingId, m)));
    }

    /** Adds a message to a thread; the sender has read their own thread. */
    static Message post(String from, String to, String listingId, Message m) {
        m.id = S.id("m");
        m.from = from;
        m.to = to;
        m.listingId = listingId;
        m.created = S.now();
        S.messages.add(m);
        S.threadActioned.put(key(from, to, listingId), m.created);
        return m;
    }

    static Notification notification(Req r) {
        String me = r.needSelf(r.u("u"));
        Notification n = S.notifications.get(r.p("n"));
        if (n == null || !n.userId.equals(me)) throw Resp.fail(404);
        return n;
    }

    // ---- news feed and activity ----

    static final class Event {
        final long time;
        final Supplier<JsonObject> render;

        Event(long time, Supplier<JsonObject> render) {
            this.time = time;
            this.render = render;
        }
    }

    /** A shelf object carrying only the given item, as item events do. */
    static JsonObject shelfWith(String v, Item it) {
        for (String id : S.shelfIdsOf(it)) {
            Shelf s = S.shelves.get(id);
            if (S.visible(v, s)) {
                JsonArray items = new JsonArray();
                items.add(Views.item(v, it));
                return put(Views.shelf(v, s, false), "items", items);
            }
        }
        return null;
    }

    /** Content events of the user and of everyone they follow, and posts of their groups. */
    static List<Event> newsEvents(String me) {
        Set<String> authors = new java.util.HashSet<>();
        authors.add(me);
        for (Edge e : S.followingOf(me)) authors.add(e.to);
        List<Event> out = new ArrayList<>();
        for (Shelf s : S.shelves.values()) {
            if (authors.contains(s.userId) && S.visible(me, s)) out.add(new Event(s.created, () -> obj("type", "NEW_SHELF", "time", s.created, "shelf", Views.shelf(me, s))));
        }
        for (Item it : S.items.values()) {
            if (!authors.contains(it.userId) || !S.visible(me, it) || shelfWith(me, it) == null) continue;
            out.add(new Event(it.created, () -> obj("type", "NEW_ITEM", "time", it.created, "shelf", shelfWith(me, it))));
            Listing l = S.activeListing(it);
            if (l != null && "Active".equals(l.status)) {
                out.add(new Event(l.created, () -> obj("type", "NEW_ITEM_AVAILABLE_FOR_OFFERS", "time", l.created, "shelf", shelfWith(me, it))));
            }
            EbayListing e = Views.ebayOf(it);
            if (e != null && "Active".equals(e.status)) {
                out.add(new Event(e.startTime, () -> obj("type", "NEW_ITEM_LISTING", "time", e.startTime, "shelf", shelfWith(me, it))));
            }
        }
        for (Snuppdate s : S.snuppdates.values()) {
            if (authors.contains(s.userId) && S.visible(me, s)) out.add(new Event(s.created, () -> obj("type", "NEW_SNUPPDATE", "time", s.created, "snuppdate", Views.snuppdate(me, s))));
        }
        for (Post p : S.posts.values()) {
            Group g = S.groups.get(p.groupId);
            Member m = g == null ? null : g.members.get(me);
            if (m == null || !S.isMember(g, me) || !m.showOnNewsfeed || !S.visible(me, p)) continue;
            out.add(new Event(p.created, () -> {
                JsonArray posts = new JsonArray();
                posts.add(Views.post(me, p));
                return obj("type", "NEW_GROUP_POST", "time", p.created, "posts", posts);
            }));
        }
        return out;
    }

    static Event activity(String me, String type, long time, String actor, String key, JsonObject target) {
        JsonArray arr = new JsonArray();
        arr.add(target);
        return new Event(time, () -> obj("type", type, "time", time, "user", Views.user(me, actor), key, arr));
    }

    /** What the people the user follows did: wows, comments, watches, follows. */
    static List<Event> activityEvents(String me) {
        Set<String> actors = new java.util.HashSet<>();
        for (Edge e : S.followingOf(me)) actors.add(e.to);
        List<Event> out = new ArrayList<>();
        for (Map.Entry<String, Map<String, Long>> w : S.wows.entrySet()) {
            String id = w.getKey().substring(w.getKey().indexOf(':') + 1);
            for (Map.Entry<String, Long> by : w.getValue().entrySet()) {
                if (!actors.contains(by.getKey())) continue;
                if (w.getKey().startsWith("item:") && S.visible(me, S.items.get(id))) {
                    out.add(activity(me, "WOWED_ITEMS", by.getValue(), by.getKey(), "items", Views.item(me, S.items.get(id))));
                } else if (w.getKey().startsWith("snuppdate:") && S.visible(me, S.snuppdates.get(id))) {
                    out.add(activity(me, "WOWED_SNUPPDATES", by.getValue(), by.getKey(), "snuppdates", Views.snuppdate(me, S.snuppdates.get(id))));
                }
            }
        }
        for (Comment c : S.comments.values()) {
            if (!actors.contains(c.commenterId)) continue;
            String id = c.topic.substring(c.topic.indexOf(':') + 1);
            if (c.topic.startsWith("item:") && S.visible(me, S.items.get(id))) {
                out.add(activity(me, "COMMENTED_ITEMS", c.created, c.commenterId, "items", Views.item(me, S.items.get(id))));
            } else if (c.topic.startsWith("snuppdate:") && S.visible(me, S.snuppdates.get(id))) {
                out.add(activity(me, "COMMENTED_SNUPPDATES", c.created, c.commenterId, "snuppdates", Views.snuppdate(me, S.snuppdates.get(id))));
            }
        }
        for (Edge w : S.watches.values()) {
            Shelf s = S.shelves.get(w.to);
            if (actors.contains(w.from) && "true".equals(w.state) && S.visible(me, s)) {
                out.add(activity(me, "WATCHED_SHELVES", w.time, w.from, "shelves", Views.shelf(me, s)));
            }
        }
        for (Edge f : S.follows.values()) {
            if (actors.contains(f.from) && "FOLLOWED".equals(f.state) && !S.blocked(me, f.to)) {
                out.add(activity(me, "FOLLOWED_USERS", f.time, f.from, "users", Views.user(me, f.to)));
            }
        }
        return out;
    }
}

package stubserver;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import stubserver.Store.Comment;
import stubserver.Store.Item;
import stubserver.Store.Post;
import stubserver.Store.Snuppdate;
import stubserver.Store.Tag;

import static stubserver.Json.obj;
import static stubserver.Json.put;
import static stubserver.StubServer.on;

/** Snuppdates, and the social topics (items, snuppdates, group posts): comments, likes, wows, group shares. */
final class TopicsApi {
    private static final Store S = Store.S;

    private TopicsApi() {}

    static void register() {
        on("api", "GET", "/users/{u}/snuppdates", r -> {
            String u = S.user(r.u("u")).id;
            List<Snuppdate> list = new ArrayList<>();
            long pub = 0;
            for (Snuppdate s : S.snuppdatesOf(u)) {
                if (S.visible(r.me, s)) list.add(s);
                if (s.pub) pub++;
            }
            JsonObject j = Json.page(r, list, s -> s.created, s -> Views.snuppdate(r.me, s), "snuppdates", 50);
            return Resp.json(put(put(j, "publicCount", pub), "userId", u));
        });
        on("api", "PUT", "/users/{u}/snuppdates", r -> {
            Store.User u = S.user(r.needSelf(r.u("u")));
            u.snuppdateOrder.clear();
            for (String id : Json.strings(Json.a(r.json(), "snuppdates"), "snuppdateId")) {
                if (S.snuppdates.containsKey(id) && S.snuppdates.get(id).userId.equals(u.id)) u.snuppdateOrder.add(id);
            }
            return Resp.empty();
        });
        on("api", "POST", "/users/{u}/snuppdates", r -> {
            String me = r.needSelf(r.u("u"));
            Snuppdate s = new Snuppdate();
            s.id = S.id("n");
            s.userId = me;
            s.created = S.now();
            applySnuppdate(s, r.json());
            S.snuppdates.put(s.id, s);
            return Resp.json(Views.snuppdate(me, s));
        });
        on("api", "GET", "/users/{u}/snuppdates/{s}", r -> Resp.json(Views.snuppdate(r.me, visibleSnuppdate(r))));
        on("api", "PUT", "/users/{u}/snuppdates/{s}", r -> {
            Snuppdate s = S.snuppdate(r.needSelf(r.u("u")), r.p("s"));
            applySnuppdate(s, r.json());
            return Resp.json(Views.snuppdate(r.me, s));
        });
        on("api", "DELETE", "/users/{u}/snuppdates/{s}", r -> {
            S.deleteSnuppdate(S.snuppdate(r.needSelf(r.u("u")), r.p("s")));
            return Resp.empty();
        });
        on("api", "POST", "/users/{u}/snuppdates/{s}/view", r -> uploadSnuppdateView(r, S.id("v")));
        on("api", "PUT", "/users/{u}/snuppdates/{s}/view/{v}", r -> uploadSnuppdateView(r, r.p("v")));
        on("api", "GET", "/users/{u}/snuppdates/{s}/view/{file}", r -> {
            String base = ServicesApi.imageBase(r.p("file"));
            Snuppdate s = S.snuppdate(r.u("u"), r.p("s"));
            return ServicesApi.image(r, base == null ? null : "/users/" + s.userId + "/snuppdates/" + s.id + "/view/" + base, r.p("file"), false);
        });

        on("api", "GET", "/users/{u}/wows", r -> {
            String u = S.user(r.u("u")).id;
            List<Object[]> wows = new ArrayList<>();
            for (Map.Entry<String, Map<String, Long>> e : S.wows.entrySet()) {
                Long time = e.getValue().get(u);
                if (time == null) continue;
                String id = e.getKey().substring(e.getKey().indexOf(':') + 1);
                if (e.getKey().startsWith("item:") && S.visible(r.me, S.items.get(id))) wows.add(new Object[]{"ITEM", S.items.get(id), time});
                if (e.getKey().startsWith("snuppdate:") && S.visible(r.me, S.snuppdates.get(id))) wows.add(new Object[]{"SNUPPDATE", S.snuppdates.get(id), time});
            }
            JsonObject j = Json.page(r, wows, w -> (Long) w[2], w -> {
                JsonObject o = w[1] instanceof Item ? Views.item(r.me, (Item) w[1]) : Views.snuppdate(r.me, (Snuppdate) w[1]);
                return put(put(o, "type", w[0]), "time", w[2]);
            }, "wows", 100);
            return Resp.json(j);
        });

        String[][] topics = {{"/users/{o}/items/{i}", "item"}, {"/users/{o}/snuppdates/{i}", "snuppdate"}, {"/groups/{o}/posts/{i}", "post"}};
        for (String[] t : topics) {
            String path = t[0], kind = t[1];
            on("api", "GET", path + "/comments", r -> {
                String topic = topic(r, kind);
                JsonObject j = Json.page(r, S.commentsOf(topic), c -> c.created, c -> Views.comment(r.me, c), "comments", 20);
                return Resp.json(put(j, "commentsCount", S.commentsOf(topic).size()));
            });
            on("api", "POST", path + "/comments", r -> addComment(r, kind));
            on("api", "GET", path + "/comments/{c}", r -> Resp.json(Views.comment(r.me, comment(r, topic(r, kind)))));
            on("api", "DELETE", path + "/comments/{c}", r -> {
                String me = r.need(), topic = topic(r, kind);
                Comment c = comment(r, topic);
                Post p = kind.equals("post") ? S.posts.get(r.p("i")) : null;
                boolean may = me.equals(c.commenterId) || me.equals(S.topicOwner(topic)) || (p != null && S.isAdmin(S.groups.get(p.groupId), me));
                if (!may) throw Resp.fail(403);
                S.comments.remove(c.id);
                return Resp.empty();
            });
            on("api", "GET", path + "/comments/{c}/likes", r -> {
                Comment c = comment(r, topic(r, kind));
                List<Map.Entry<String, Long>> likes = new ArrayList<>(c.likes.entrySet());
                JsonObject j = Json.page(r, likes, Map.Entry::getValue, e -> Views.user(r.me, e.getKey()), "likers", 50);
                put(j, "count", j.getAsJsonArray("likers").size());
                return Resp.json(put(put(j, "commentId", c.id), "likesCount", c.likes.size()));
            });
            on("api", "GET", path + "/comments/{c}/likes/{l}", r -> {
                Comment c = comment(r, topic(r, kind));
                return Resp.json(obj("commentId", c.id, "liked", c.likes.containsKey(r.u("l")), "likesCount", c.likes.size()));
            });
            on("api", "PUT", path + "/comments/{c}/likes/{l}", r -> {
                String me = r.need();
                if (!me.equals(r.u("l"))) throw Resp.fail(403);
                String topic = topic(r, kind);
                Comment c = comment(r, topic);
                boolean liked = Json.bool(r.json(), "liked", false);
                if (liked && !c.likes.containsKey(me)) {
                    c.likes.put(me, S.now());
                    S.notify(c.commenterId, "LIKED_" + kind.toUpperCase() + "_COMMENT", me, n -> refs(n, topic, c.id));
                } else if (!liked) {
                    c.likes.remove(me);
                }
                return Resp.json(obj("commentId", c.id, "liked", c.likes.containsKey(me), "likesCount", c.likes.size()));
            });
            on("api", "GET", path + "/wows", r -> {
                String topic = topic(r, kind);
                Map<String, Long> w = S.wowsOf(topic);
                JsonObject j = Json.page(r, new ArrayList<>(w.entrySet()), Map.Entry::getValue, e -> Views.user(r.me, e.getKey()), "wowers", 25);
                put(j, "count", j.getAsJsonArray("wowers").size());
                return Resp.json(put(put(j, "wowsCount", w.size()), "wowed", r.me != null && w.containsKey(r.me)));
            });
            on("api", "GET", path + "/wows/{w}", r -> {
                Map<String, Long> w = S.wowsOf(topic(r, kind));
                return Resp.json(obj("wowed", w.containsKey(r.u("w")), "wowsCount", w.size()));
            });
            on("api", "PUT", path + "/wows/{w}", r -> {
                String me = r.need();
                if (!me.equals(r.u("w"))) throw Resp.fail(403);
                String topic = topic(r, kind);
                if (kind.equals("post") && !S.isMember(S.groups.get(S.posts.get(r.p("i")).groupId), me)) throw Resp.fail(403);
                Map<String, Long> w = S.wowsOf(topic);
                boolean wowed = Json.bool(r.json(), "wowed", false);
                if (wowed && !w.containsKey(me)) {
                    w.put(me, S.now());
                    S.notify(S.topicOwner(topic), "WOWED_" + kind.toUpperCase(), me, n -> refs(n, topic, null));
                } else if (!wowed) {
                    w.remove(me);
                }
                return Resp.json(obj("wowed", w.containsKey(me), "wowsCount", w.size()));
            });
        }
        on("api", "GET", "/users/{o}/items/{i}/posts", r -> sharedIn(r, "item", topic(r, "item")));
        on("api", "GET", "/users/{o}/snuppdates/{i}/posts", r -> sharedIn(r, "snuppdate", topic(r, "snuppdate")));
        on("api", "GET", "/users/{o}/shelves/{i}/posts", r -> {
            Store.Shelf s = S.shelf(r.u("o"), r.p("i"));
            if (!S.visible(r.me, s)) throw Resp.fail(404);
            return sharedIn(r, "shelf", "shelf:" + s.id);
        });
    }

    /** The topic key of the request's path, after checking that the viewer may see it. */
    static String topic(Req r, String kind) {
        String id = r.p("i");
        switch (kind) {
            case "item":
                if (!S.visible(r.me, S.item(r.u("o"), id))) throw Resp.fail(404);
                break;
            case "snuppdate":
                if (!S.visible(r.me, S.snuppdate(r.u("o"), id))) throw Resp.fail(404);
                break;
            default:
                if (!S.visible(r.me, S.post(r.p("o"), id))) throw Resp.fail(404);
        }
        return kind + ":" + id;
    }

    static Comment comment(Req r, String topic) {
        Comment c = S.comments.get(r.p("c"));
        if (c == null || !c.topic.equals(topic)) throw Resp.fail(404);
        return c;
    }

    /** Points a notification at a topic (and a comment on it). */
    static void refs(Store.Notification n, String topic, String commentId) {
        String id = topic.substring(topic.indexOf(':') + 1);
        if (topic.startsWith("item:")) n.itemId = id;
        else if (topic.startsWith("snuppdate:")) n.snuppdateId = id;
        else {
            n.postId = id;
            n.groupId = S.posts.containsKey(id) ? S.posts.get(id).groupId : null;
        }
        n.commentId = commentId;
    }

    static Resp addComment(Req r, String kind) {
        String me = r.need(), topic = topic(r, kind);
        if (kind.equals("post") && !S.isMember(S.groups.get(S.posts.get(r.p("i")).groupId), me)) throw Resp.fail(403);
        String owner = S.topicOwner(topic);
        if (S.blocked(me, owner)) throw Resp.bad("BLOCKED", null);
        String text = Json.str(r.json(), "text", "").trim();
        if (text.isEmpty()) throw Resp.bad("FIELD_INVALID", obj("field", "text"));
        Set<String> earlier = new LinkedHashSet<>();
        for (Comment c : S.commentsOf(topic)) earlier.add(c.commenterId);
        Comment c = new Comment();
        c.id = S.id("c");
        c.topic = topic;
        c.commenterId = me;
        c.text = text;
        c.created = S.now();
        S.comments.put(c.id, c);
        String k = kind.toUpperCase();
        Set<String> told = new LinkedHashSet<>();
        for (String m : S.mentioned(text)) if (told.add(m)) S.notify(m, "MENTION_" + k + "_COMMENT", me, n -> refs(n, topic, c.id));
        if (told.add(owner)) S.notify(owner, "NEW_" + k + "_COMMENT", me, n -> refs(n, topic, c.id));
        for (String e : earlier) if (told.add(e)) S.notify(e, "ALSO_" + k + "_COMMENTED", me, n -> refs(n, topic, c.id));
        return Resp.json(Views.comment(me, c));
    }

    static Resp sharedIn(Req r, String refType, String topic) {
        String id = topic.substring(topic.indexOf(':') + 1);
        List<Post> posts = Views.visiblePosts(r.me, S.postsSharing(refType, id));
        JsonObject j = Json.page(r, posts, p -> p.created, p -> Views.post(r.me, p), "posts", 20);
        return Resp.json(put(j, "postCount", posts.size()));
    }

    static Snuppdate visibleSnuppdate(Req r) {
        Snuppdate s = S.snuppdate(r.u("u"), r.p("s"));
        if (!S.visible(r.me, s)) throw Resp.fail(404);
        return s;
    }

    static void applySnuppdate(Snuppdate s, JsonObject b) {
        String oldCaption = s.caption;
        Set<String> oldTagged = new LinkedHashSet<>();
        for (Tag t : s.userTags) oldTagged.add(t.userId);
        if (Json.str(b, "caption") != null) s.caption = Json.str(b, "caption");
        if (Json.bool(b, "public") != null) s.pub = Json.bool(b, "public");
        if (Json.a(b, "itemTags") != null) {
            s.itemTags.clear();
            for (JsonObject t : Json.objects(Json.a(b, "itemTags"))) {
                Item it = S.items.get(Json.str(Json.o(t, "item"), "itemId"));
                if (it != null && it.userId.equals(s.userId)) s.itemTags.add(tag(t, null, it.id));
            }
        }
        if (Json.a(b, "userTags") != null) {
            s.userTags.clear();
            for (JsonObject t : Json.objects(Json.a(b, "userTags"))) {
                String uid = Json.str(Json.o(t, "user"), "userId");
                if (uid != null && uid.startsWith("=")) uid = uid.substring(1);
                if (uid != null && S.users.containsKey(uid)) s.userTags.add(tag(t, uid, null));
            }
        }
        for (Tag t : s.userTags) {
            if (!oldTagged.contains(t.userId)) S.notify(t.userId, "TAGGED_IN_SNUPPDATE", s.userId, n -> n.snuppdateId = s.id);
        }
        List<String> before = S.mentioned(oldCaption);
        for (String m : S.mentioned(s.caption)) {
            if (!before.contains(m)) S.notify(m, "MENTION_SNUPPDATE_CAPTION", s.userId, n -> n.snuppdateId = s.id);
        }
    }

    static Tag tag(JsonObject t, String userId, String itemId) {
        Tag tag = new Tag();
        Double x = Json.dbl(t, "xOffset"), y = Json.dbl(t, "yOffset");
        tag.x = x == null || x.isNaN() ? 0.5 : x;
        tag.y = y == null || y.isNaN() ? 0.5 : y;
        tag.created = S.now();
        tag.userId = userId;
        tag.itemId = itemId;
        return tag;
    }

    static Resp uploadSnuppdateView(Req r, String viewId) {
        Snuppdate s = S.snuppdate(r.needSelf(r.u("u")), r.p("s"));
        ServicesApi.storeUpload(r, "/users/" + s.userId + "/snuppdates/" + s.id + "/view/" + viewId);
        s.viewId = viewId;
        return Resp.json(obj("snuppdateId", s.id, "viewId", viewId));
    }
}

/*
 * Registers the API routes for groups: the group itself, its cover image, posts and pinned posts,
 * member lists, invitations, join requests, per-member settings, and a user's groups and interest
 * groups. All state lives in the shared Store, and each user's role is a string type on the Member
 * record kept in the group's members map. putMember handles joining, leaving and role changes. It
 * branches first on whether callers act on themselves, then on whether they are an admin. A new
 * post notifies mentioned members and, separately, members who asked for new-post notices, leaving
 * out the mentioned ones so that nobody gets both.
 */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.UUID;

import stubserver.Store.Group;
import stubserver.Store.Member;
import stubserver.Store.Post;
import stubserver.Store.User;

import static stubserver.Json.obj;
import static stubserver.Json.put;
import static stubserver.StubServer.on;

/** Groups: the group, its cover, posts, members, invitations and join requests; a user's groups. */
final class GroupsApi {
    private static final Store S = Store.S;
    static final int MAX_PINNED = 3;

    private GroupsApi() {}

    static void register() {
        on("api", "POST", "/groups", r -> {
            String me = r.need();
            Group g = new Group();
            g.id = S.id("g");
            g.created = S.now();
            g.token = UUID.randomUUID().toString().replace("-", "");
            applyGroup(g, r.json());
            if (g.title.isEmpty()) throw Resp.bad("FIELD_INVALID", obj("field", "title"));
            Member m = member(me, "OWNER");
            g.members.put(me, m);
            S.groups.put(g.id, g);
            return Resp.json(Views.group(me, g));
        });
        on("api", "GET", "/groups/{g}", r -> Resp.json(Views.group(r.me, visibleGroup(r))));
        on("api", "PUT", "/groups/{g}", r -> {
            Group g = adminGroup(r);
            applyGroup(g, r.json());
            return Resp.json(Views.group(r.me, g));
        });
        on("api", "DELETE", "/groups/{g}", r -> {
            Group g = S.group(r.p("g"));
            if (!"OWNER".equals(S.memberType(g, r.need()))) throw Resp.fail(403);
            S.deleteGroup(g);
            return Resp.empty();
        });
        on("api", "POST", "/groups/{g}/cover", r -> uploadCover(r, S.id("k")));
        on("api", "PUT", "/groups/{g}/cover/{c}", r -> uploadCover(r, r.p("c")));
        on("api", "GET", "/groups/{g}/cover/{file}", r -> {
            String base = ServicesApi.imageBase(r.p("file"));
            return ServicesApi.image(r, base == null ? null : "/groups/" + S.group(r.p("g")).id + "/cover/" + base, r.p("file"), false);
        });

        on("api", "GET", "/groups/{g}/posts", r -> {
            Group g = visibleGroup(r);
            List<Post> posts = new ArrayList<>();
            for (Post p : S.posts.values()) if (p.groupId.equals(g.id) && S.visible(r.me, p)) posts.add(p);
            JsonObject j = Json.page(r, posts, p -> p.created, p -> Views.post(r.me, p), "posts", 20);
            return Resp.json(put(j, "groupId", g.id));
        });
        on("api", "PUT", "/groups/{g}/posts", r -> {
            Group g = S.group(r.p("g"));
            Member m = g.members.get(r.need());
            if (m == null || !S.isMember(g, m.userId)) throw Resp.fail(403);
            Long ts = Json.lng(r.json(), "mostRecentTimestamp");
            m.lastRead = Math.max(m.lastRead, ts == null ? S.now() : ts);
            return Resp.empty();
        });
        on("api", "GET", "/groups/{g}/posts/pinned", r -> {
            Group g = visibleGroup(r);
            List<Post> pinned = new ArrayList<>();
            for (Post p : S.posts.values()) if (p.groupId.equals(g.id) && p.pinned && S.visible(r.me, p)) pinned.add(p);
            pinned.sort(Comparator.comparingLong((Post p) -> -p.created));
            JsonArray arr = new JsonArray();
            for (Post p : pinned) arr.add(Views.post(r.me, p));
            return Resp.json(obj("groupId", g.id, "posts", arr));
        });
        on("api", "POST", "/groups/{g}/posts", GroupsApi::createPost);
        on("api", "GET", "/groups/{g}/posts/{p}", r -> {
            Post p = S.post(r.p("g"), r.p("p"));
            if (!S.visible(r.me, p)) throw Resp.fail(404);
            return Resp.json(Views.post(r.me, p));
        });
        on("api", "PUT", "/groups/{g}/posts/{p}", r -> {
            Group g = adminGroup(r);
            Post p = S.post(g.id, r.p("p"));
            Boolean pin = Json.bool(r.json(), "isPinned");
            if (Boolean.TRUE.equals(pin) && !p.pinned) {
                long pinned = S.posts.values().stream().filter(x -> x.groupId.equals(g.id) && x.pinned).count();
                if (pinned >= MAX_PINNED) throw Resp.bad("TOO_MANY_PINNED_POSTS", obj("max", MAX_PINNED));
            }
            if (pin != null) p.pinned = pin;
            return Resp.json(Views.post(r.me, p));
        });
        on("api", "DELETE", "/groups/{g}/posts/{p}", r -> {
            Group g = S.group(r.p("g"));
            Post p = S.post(g.id, r.p("p"));
            String me = r.need();
            if (!me.equals(p.userId) && !S.isAdmin(g, me)) throw Resp.fail(403);
            S.deletePost(p);
            return Resp.empty();
        });

        on("api", "GET", "/groups/{g}/members", r -> memberList(r, "members", "MEMBER|ADMIN|OWNER"));
        on("api", "GET", "/groups/{g}/invitations", r -> memberList(r, "invitations", "INVITED"));
        on("api", "GET", "/groups/{g}/requests", r -> {
            adminGroup(r);
            return memberList(r, "requests", "MEMBER_REQUESTED");
        });
        on("api", "POST", "/groups/{g}/invitations", r -> {
            Group g = S.group(r.p("g"));
            String me = r.need();
            if (!S.isMember(g, me)) throw Resp.fail(403);
            for (String id : Json.strings(Json.a(r.json(), "invitations"), "userId")) {
                if (id.startsWith("=")) id = id.substring(1);
                if (S.users.containsKey(id) && !S.blocked(me, id)) invite(g, me, id);
            }
            JsonArray arr = new JsonArray();
            for (Member m : g.members.values()) if ("INVITED".equals(m.type)) arr.add(Views.member(me, g, m.userId));
            return Resp.json(obj("groupId", g.id, "invitations", arr));
        });

        on("api", "GET", "/users/{u}/groups/{g}", r -> {
            Group g = visibleGroup(r);
            return Resp.json(Views.member(r.me, g, S.user(r.u("u")).id));
        });
        on("api", "PUT", "/users/{u}/groups/{g}", GroupsApi::putMember);
        on("api", "GET", "/users/{u}/groups/{g}/settings", r -> Resp.json(settings(ownMember(r))));
        on("api", "PUT", "/users/{u}/groups/{g}/settings", r -> {
            Member m = ownMember(r);
            if (Json.bool(r.json(), "notifyNewPost") != null) m.notifyNewPost = Json.bool(r.json(), "notifyNewPost");
            if (Json.bool(r.json(), "showPostsOnNewsfeed") != null) m.showOnNewsfeed = Json.bool(r.json(), "showPostsOnNewsfeed");
            return Resp.json(settings(m));
        });
        on("api", "GET", "/users/{u}/groups", r -> {
            User u = S.user(r.u("u"));
            JsonArray groups = new JsonArray(), recommended = new JsonArray();
            for (Group g : S.groupsOf(u.id)) if (S.visible(r.me, g, null)) groups.add(Views.group(r.me, g));
            if (u.id.equals(r.me)) for (Group g : recommendedGroups(u.id, null)) recommended.add(Views.group(r.me, g));
            return Resp.json(obj("userId", u.id, "groups", groups, "recommendedGroups", recommended));
        });
        on("api", "PUT", "/users/{u}/groups", r -> {
            User u = S.user(r.needSelf(r.u("u")));
            u.groupOrder.clear();
            for (String id : Json.strings(Json.a(r.json(), "groups"), "groupId")) if (S.groups.containsKey(id)) u.groupOrder.add(id);
            return Resp.empty();
        });
        on("api", "GET", "/users/{u}/notifications/groupsrequests", r -> {
            String me = r.needSelf(r.u("u"));
            List<Object[]> reqs = new ArrayList<>();
            for (Group g : S.groups.values()) {
                if (!S.isAdmin(g, me)) continue;
                for (Member m : g.members.values()) if ("MEMBER_REQUESTED".equals(m.type)) reqs.add(new Object[]{g, m});
            }
            reqs.sort(Comparator.comparingLong(x -> -((Member) x[1]).created));
            JsonArray arr = new JsonArray();
            for (Object[] x : reqs) {
                Group g = (Group) x[0];
                Member m = (Member) x[1];
                JsonObject j = Views.member(me, g, m.userId);
                put(j, "user", Views.user(me, m.userId));
                put(j, "group", Views.group(me, g));
                arr.add(j);
            }
            return Resp.json(obj("userId", me, "groupsRequests", arr));
        });
        on("api", "GET", "/users/{u}/interests/groups", r -> {
            User u = S.user(r.u("u"));
            JsonArray arr = new JsonArray();
            for (String id : u.interests) {
                Store.Interest i = S.interest(id);
                if (i != null) arr.add(put(Views.interest(i), "groups", interestGroups(r.me, i.id)));
            }
            return Resp.json(obj("userId", u.id, "interests", arr));
        });
        on("api", "GET", "/users/{u}/interests/{i}/groups", r -> {
            User u = S.user(r.u("u"));
            Store.Interest i = S.interest(r.p("i"));
            if (i == null) throw Resp.fail(404);
            return Resp.json(put(put(Views.interest(i), "userId", u.id), "groups", interestGroups(r.me, i.id)));
        });
    }

    static Member member(String userId, String type) {
        Member m = new Member();
        m.userId = userId;
        m.type = type;
        m.created = S.now();
        m.lastRead = m.created;
        return m;
    }

    static void applyGroup(Group g, JsonObject b) {
        if (Json.str(b, "title") != null) g.title = Json.str(b, "title").trim();
        if (Json.str(b, "description") != null) g.description = Json.str(b, "description");
        if (Json.bool(b, "public") != null) g.pub = Json.bool(b, "public");
        if (Json.bool(b, "closed") != null) g.closed = Json.bool(b, "closed");
        String interest = Json.str(b, "interestId");
        if (interest != null) g.interestId = S.interest(interest) == null ? null : interest;
    }

    static Group visibleGroup(Req r) {
        Group g = S.group(r.p("g"));
        if (!S.visible(r.me, g, r.q("token"))) throw Resp.fail(404);
        return g;
    }

    static Group adminGroup(Req r) {
        Group g = S.group(r.p("g"));
        if (!S.isAdmin(g, r.need())) throw Resp.fail(403);
        return g;
    }

    static Member ownMember(Req r) {
        Group g = S.group(r.p("g"));
        Member m = g.members.get(r.needSelf(r.u("u")));
        if (m == null) throw Resp.fail(404);
        return m;
    }

    static JsonObject settings(Member m) {
        return obj("userId", m.userId, "notifyNewPost", m.notifyNewPost, "showPostsOnNewsfeed", m.showOnNewsfeed);
    }

    static Resp uploadCover(Req r, String coverId) {
        Group g = adminGroup(r);
        ServicesApi.storeUpload(r, "/groups/" + g.id + "/cover/" + coverId);
        g.coverId = coverId;
        return Resp.json(obj("groupId", g.id, "coverId", coverId));
    }

    static Resp memberList(Req r, String key, String types) {
        Group g = visibleGroup(r);
        List<Member> list = new ArrayList<>();
        for (Member m : g.members.values()) if (m.type.matches(types) && !S.blocked(r.me, m.userId)) list.add(m);
        JsonObject j = Json.page(r, list, m -> m.created, m -> Views.member(r.me, g, m.userId), key, 50);
        return Resp.json(put(j, "groupId", g.id));
    }

    static boolean invite(Group g, String by, String userId) {
        if (!"NOT_MEMBER".equals(S.memberType(g, userId))) return false;
        Member m = member(userId, "INVITED");
        m.inviterId = by;
        g.members.put(userId, m);
        S.notify(userId, "NEW_GROUP_MEMBER_INVITED", by, n -> n.groupId = g.id);
        return true;
    }

    static void notifyAdmins(Group g, String type, String actor) {
        for (Member m : g.members.values()) if (S.isAdmin(g, m.userId)) S.notify(m.userId, type, actor, n -> n.groupId = g.id);
    }

    /** Join, request, leave, accept, decline, invite, promote, hand over or remove, by the member or an admin. */
    static Resp putMember(Req r) {
        String me = r.need(), u = S.user(r.u("u")).id;
        Group g = visibleGroup(r);
        String want = Json.str(r.json(), "member", "");
        String cur = S.memberType(g, u);
        Member m = g.members.get(u);
        boolean tokenOk = r.q("token") != null && r.q("token").equals(g.token);
        if (u.equals(me)) {
            switch (want) {
                case "MEMBER":
                case "MEMBER_REQUESTED":
                    if (S.isMember(g, me)) break;
                    if (cur.equals("INVITED") || tokenOk || (g.pub && !g.closed && want.equals("MEMBER"))) {
                        String inviter = m == null ? null : m.inviterId;
                        Member joined = member(me, "MEMBER");
                        g.members.put(me, joined);
                        if (inviter != null) S.notify(inviter, "NEW_GROUP_MEMBER_ACCEPTANCE", me, n -> n.groupId = g.id);
                        notifyAdmins(g, "NEW_GROUP_MEMBER", me);
                    } else if (!cur.equals("MEMBER_REQUESTED")) {
                        g.members.put(me, member(me, "MEMBER_REQUESTED"));
                        notifyAdmins(g, "NEW_GROUP_MEMBER_REQUEST", me);
                    }
                    break;
                case "NOT_MEMBER":
                    if (cur.equals("OWNER")) {
                        if (S.memberCount(g) > 1) throw Resp.bad("DENIED_GROUP_NEEDS_OWNER", obj("groupId", g.id));
                        S.deleteGroup(g);
                        return Resp.json(put(put(Views.owner(me), "groupId", g.id), "member", "NOT_MEMBER"));
                    }
                    g.members.remove(me);
                    break;
                default:
                    if (!want.equals(cur)) throw Resp.fail(403);
            }
            return Resp.json(Views.member(me, g, u));
        }
        if (!S.isAdmin(g, me)) {
            if (want.equals("INVITED") && S.isMember(g, me)) {
                if (S.blocked(me, u)) throw Resp.bad("BLOCKED", null);
                invite(g, me, u);
                return Resp.json(Views.member(me, g, u));
            }
            throw Resp.fail(403);
        }
        switch (want) {
            case "MEMBER":
                if (cur.equals("MEMBER_REQUESTED")) {
                    m.type = "MEMBER";
                    m.created = S.now();
                    m.approverId = me;
                    S.notify(u, "NEW_GROUP_MEMBER_APPROVED", me, n -> n.groupId = g.id);
                } else if (cur.equals("ADMIN")) {
                    m.type = "MEMBER";
                } else if (cur.equals("OWNER")) {
                    throw Resp.bad("DENIED_GROUP_NEEDS_OWNER", obj("groupId", g.id));
                } else if (!cur.equals("MEMBER")) {
                    throw Resp.bad("FIELD_INVALID", obj("field", "member"));
                }
                break;
            case "ADMIN":
                if (cur.equals("OWNER")) throw Resp.bad("DENIED_GROUP_NEEDS_OWNER", obj("groupId", g.id));
                if (!S.isMember(g, u)) throw Resp.bad("FIELD_INVALID", obj("field", "member"));
                if (!cur.equals("ADMIN")) {
                    m.type = "ADMIN";
                    S.notify(u, "NEW_GROUP_ADMIN", me, n -> n.groupId = g.id);
                }
                break;
            case "OWNER":
                if (!"OWNER".equals(S.memberType(g, me))) throw Resp.fail(403);
                if (!S.isMember(g, u)) throw Resp.bad("FIELD_INVALID", obj("field", "member"));
                m.type = "OWNER";
                g.members.remove(me);
                S.notify(u, "NEW_GROUP_OWNER", me, n -> n.groupId = g.id);
                break;
            case "INVITED":
                if (S.blocked(me, u)) throw Resp.bad("BLOCKED", null);
                invite(g, me, u);
                break;
            case "NOT_MEMBER":
                if (cur.equals("OWNER")) throw Resp.bad("DENIED_GROUP_NEEDS_OWNER", obj("groupId", g.id));
                g.members.remove(u);
                break;
            default:
                throw Resp.bad("FIELD_INVALID", obj("field", "member"));
        }
        return Resp.json(Views.member(me, g, u));
    }

    static Resp createPost(Req r) {
        String me = r.need();
        Group g = S.group(r.p("g"));
        if (!S.isMember(g, me)) throw Resp.fail(403);
        JsonObject b = r.json();
        Post p = new Post();
        p.id = S.id("p");
        p.groupId = g.id;
        p.userId = me;
        p.text = Json.str(b, "text", "");
        for (String kind : new String[]{"item", "shelf", "snuppdate"}) {
            JsonObject ref = Json.o(b, kind);
            if (ref == null) continue;
            Object o = S.ref(kind, Json.str(ref, kind + "Id"));
            boolean ok = o instanceof Store.Item ? S.visible(me, (Store.Item) o) : o instanceof Store.Shelf ? S.visible(me, (Store.Shelf) o)
                    : o instanceof Store.Snuppdate && S.visible(me, (Store.Snuppdate) o);
            if (!ok) throw Resp.fail(404);
            p.refType = kind;
            p.refId = Json.str(ref, kind + "Id");
        }
        p.type = Json.str(b, "type", p.refType == null ? "NEW_TEXT_POST" : "NEW_" + p.refType.toUpperCase() + "_POST");
        if (p.refType == null && p.text.trim().isEmpty()) throw Resp.bad("FIELD_INVALID", obj("field", "text"));
        p.created = S.now();
        S.posts.put(p.id, p);
        List<String> mentioned = S.mentioned(p.text);
        for (String u : mentioned) if (S.isMember(g, u)) S.notify(u, "MENTION_POST_TEXT", me, n -> {
            n.groupId = g.id;
            n.postId = p.id;
        });
        for (Member m : g.members.values()) {
            if (S.isMember(g, m.userId) && m.notifyNewPost && !mentioned.contains(m.userId)) {
                S.notify(m.userId, "NEW_GROUP_POST", me, n -> {
                    n.groupId = g.id;
                    n.postId = p.id;
                });
            }
        }
        return Resp.json(Views.post(me, p));
    }

    static List<Group> recommendedGroups(String me, String interestId) {
        List<Group> out = new ArrayList<>();
        for (Group g : S.groups.values()) {
            if (!g.pub || S.isMember(g, me) || (interestId != null && !interestId.equals(g.interestId))) continue;
            out.add(g);
        }
        User u = me == null ? null : S.users.get(me);
        out.sort(Comparator.comparingInt((Group g) -> u != null && u.interests.contains(g.interestId) ? 0 : 1)
                .thenComparingLong(g -> -S.memberCount(g)).thenComparingLong(g -> -g.created));
        return out;
    }

    static JsonArray interestGroups(String v, String interestId) {
        JsonArray arr = new JsonArray();
        List<Group> list = new ArrayList<>();
        for (Group g : S.groups.values()) if (interestId.equals(g.interestId) && S.visible(v, g, null)) list.add(g);
        list.sort(Comparator.comparingLong((Group g) -> -S.memberCount(g)));
        for (Group g : list) arr.add(Views.group(v, g));
        return arr;
    }
}

/*
 * Registers the HTTP handlers of an in-memory user-account API: each route added through
 * StubServer.on reads its input from Req, reads or changes the Store held in S, and builds its
 * reply with Resp and the Views helpers, reporting errors by throwing Resp.fail or Resp.bad.
 * Sign-up, password login and social login create or find a User and return a Set-Cookie from
 * Store.cookie, and most routes that write data first pass the path user through needSelf. Follow
 * and block relations live in Store maps keyed by "from>to" strings, so putFollow, putBlock and
 * updateSettings change follows, blocks and watches together to keep them consistent.
 */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import stubserver.Store.Contact;
import stubserver.Store.Edge;
import stubserver.Store.Shelf;
import stubserver.Store.SocialSign;
import stubserver.Store.User;

import static stubserver.Json.obj;
import static stubserver.Json.put;
import static stubserver.StubServer.on;

/** Session, account, profile, settings, socials, contacts, follow, block, devices, interests, misc. */
final class UsersApi {
    private static final Store S = Store.S;
    static final String WEB = "https://www.app.example";

    private UsersApi() {}

    static void register() {
        on("api", "GET", "/about", r -> Resp.json(obj("name", "Valdato API (stand-in)", "apiVersion", "1",
                "apiVersionLifecycleState", StubServer.apiLifecycle(), "buildDate", "2019-01-01", "buildTime", "00:00:00")));
        on("api", "POST", "/login", UsersApi::login);
        on("terms", "GET", "/", r -> Resp.text(200, "text/html; charset=utf-8",
                "<html><head><title>Terms and Privacy</title></head><body><h1>Terms of Service</h1>"
                        + "<p>Use of the app is subject to these terms.</p><h1>Privacy Policy</h1>"
                        + "<p>Account data is kept to run the service and is deleted with the account.</p></body></html>"));
        on("api", "POST", "/passwordlost", r -> {
            User u = S.userByName(r.form().get("userName"));
            if (u == null) throw Resp.fail(404);
            return Resp.empty();
        });
        on("api", "GET", "/lookupuser/{name}", r -> {
            User u = S.userByName(r.p("name"));
            if (u == null || !u.userName.equalsIgnoreCase(r.p("name"))) throw Resp.fail(404);
            return Resp.json(obj("userId", u.id, "userName", u.userName));
        });
        on("api", "POST", "/users", UsersApi::signUp);
        on("api", "GET", "/users/{u}", r -> Resp.json(Views.user(r.me, S.user(r.u("u")).id)));
        on("api", "PUT", "/users/{u}", UsersApi::updateUser);
        on("api", "DELETE", "/users/{u}", r -> {
            S.deleteUser(r.needSelf(r.u("u")));
            return Resp.empty();
        });
        on("api", "POST", "/users/{u}/requestdelete", r -> {
            S.user(r.needSelf(r.u("u"))).deleteRequested = S.now();
            return Resp.empty();
        });
        on("api", "GET", "/users/{u}/full", r -> Resp.json(Views.user(r.me, S.user(r.u("u")).id, true)));
        on("api", "GET", "/users/{u}/profile", r -> Resp.json(Views.profile(r.me, S.user(r.u("u")))));
        on("api", "PUT", "/users/{u}/profile", UsersApi::updateProfile);
        on("api", "GET", "/users/{u}/stats", r -> Resp.json(Views.stats(r.me, S.user(r.u("u")))));
        on("api", "GET", "/users/{u}/settings", r -> Resp.json(Views.settings(S.user(r.needSelf(r.u("u"))))));
        on("api", "PUT", "/users/{u}/settings", UsersApi::updateSettings);
        on("api", "POST", "/users/{u}/feedback", r -> {
            JsonObject f = r.json().deepCopy();
            put(f, "userId", r.needSelf(r.u("u")));
            put(f, "created", S.now());
            S.feedback.add(f);
            return Resp.empty();
        });
        on("api", "POST", "/users/{u}/inviteurl", r -> {
            User u = S.user(r.needSelf(r.u("u")));
            return Resp.json(obj("inviteURL", shortLink(r, "/users/" + u.id)));
        });
        on("api", "POST", "/sharedlink", UsersApi::sharedLink);
        on("api", "GET", "/sharedlink/{code}", r -> {
            String target = S.shortLinks.get(r.p("code"));
            if (target == null) throw Resp.fail(404);
            return Resp.redirect(WEB + target);
        });
        on("api", "POST", "/users/{u}/devices", r -> {
            User u = S.user(r.needSelf(r.u("u")));
            String token = Json.str(r.json(), "token");
            if (token == null || token.isEmpty()) throw Resp.bad("FIELD_INVALID", obj("field", "token"));
            u.devices.add(token);
            return Resp.empty();
        });
        on("api", "DELETE", "/users/{u}/devices/{token}", r -> {
            S.user(r.needSelf(r.u("u"))).devices.remove(r.p("token"));
            return Resp.empty();
        });
        on("api", "GET", "/users/{u}/sysmsgs/android", r -> {
            User u = S.user(r.needSelf(r.u("u")));
            return Resp.json(obj("messages", new ArrayList<>(u.sysMsgs.values())));
        });
        on("api", "DELETE", "/users/{u}/sysmsgs/android/{id}", r -> {
            if (S.user(r.needSelf(r.u("u"))).sysMsgs.remove(r.p("id")) == null) throw Resp.fail(404);
            return Resp.empty();
        });
        on("api", "GET", "/users/{u}/associations", UsersApi::associations);

        on("api", "POST", "/socials", UsersApi::socialLogin);
        on("api", "GET", "/socials/{signId}/{file}", r -> {
            SocialSign s = S.socialSigns.get(r.p("signId"));
            if (s == null) return ServicesApi.image(r, null, r.p("file"), true);
            return ServicesApi.generated(r.p("file"), "social" + s.token);
        });
        on("api", "GET", "/users/{u}/socials", r -> {
            User u = S.user(r.needSelf(r.u("u")));
            return Resp.json(obj("socialNames", new ArrayList<>(u.socials.keySet()), "canLoginWithEmail", u.password != null));
        });
        on("api", "POST", "/users/{u}/socials/{social}", UsersApi::linkSocial);
        on("api", "DELETE", "/users/{u}/socials/{social}", r -> {
            User u = S.user(r.needSelf(r.u("u")));
            if (u.socials.remove(r.p("social")) == null) throw Resp.fail(404);
            return Resp.empty();
        });
        on("api", "POST", "/users/{u}/contacts", UsersApi::postContacts);
        on("api", "POST", "/users/{u}/contacts/{c}/invite", r -> {
            String me = r.needSelf(r.u("u"));
            Contact c = S.contacts.get(r.p("c"));
            if (c == null || !c.ownerId.equals(me)) throw Resp.fail(404);
            c.invited = true;
            return Resp.json(contact(me, c));
        });

        on("api", "GET", "/users/{u}/followers/{f}", r -> {
            String u = S.user(r.u("u")).id, f = S.user(r.u("f")).id;
            return Resp.json(obj("followed", S.followState(f, u), "stats", obj("followersCount", S.followersOf(u).size())));
        });
        on("api", "PUT", "/users/{u}/followers/{f}", UsersApi::putFollow);
        on("api", "GET", "/users/{u}/followers", r -> {
            String u = S.user(r.u("u")).id;
            JsonObject j = Json.page(r, S.followersOf(u), e -> e.time, e -> Views.user(r.me, e.from), "followers", 50);
            return Resp.json(put(j, "userId", u));
        });
        on("api", "GET", "/users/{u}/following", r -> {
            String u = S.user(r.u("u")).id;
            JsonObject j = Json.page(r, S.followingOf(u), e -> e.time, e -> Views.user(r.me, e.to), "following", 50);
            return Resp.json(put(j, "userId", u));
        });
        on("api", "GET", "/users/{u}/notifications/followrequests", r -> {
            String me = r.needSelf(r.u("u"));
            List<Edge> reqs = new ArrayList<>();
            for (Edge e : S.follows.values()) if (e.to.equals(me) && "FOLLOW_REQUESTED".equals(e.state)) reqs.add(e);
            reqs.sort(Comparator.comparingLong((Edge e) -> -e.time));
            JsonArray arr = new JsonArray();
            for (Edge e : reqs) arr.add(put(Views.user(me, e.from), "time", e.time));
            return Resp.json(obj("userId", me, "followRequests", arr));
        });
        on("api", "GET", "/users/{u}/blocks", r -> {
            String me = r.needSelf(r.u("u"));
            JsonArray arr = new JsonArray();
            for (String k : S.blocks.keySet()) if (k.startsWith(me + ">")) arr.add(Views.user(me, k.substring(me.length() + 1)));
            return Resp.json(obj("userId", me, "blocks", arr));
        });
        on("api", "GET", "/users/{u}/blocks/{o}", r -> {
            String me = r.needSelf(r.u("u"));
            return Resp.json(obj("blocked", S.blocks.containsKey(me + ">" + r.u("o"))));
        });
        on("api", "PUT", "/users/{u}/blocks/{o}", UsersApi::putBlock);
        on("api", "GET", "/users/{u}/watching", r -> {
            String u = S.user(r.u("u")).id;
            List<Shelf> watched = new ArrayList<>();
            for (Shelf s : S.shelves.values()) if (S.watching(u, s) && S.visible(r.me, s)) watched.add(s);
            JsonObject j = Json.page(r, watched, s -> S.watchers(s).getOrDefault(u, s.created), s -> Views.shelf(r.me, s), "watching", 50);
            put(j, "count", j.getAsJsonArray("watching").size());
            return Resp.json(put(j, "userId", u));
        });

        on("api", "GET", "/interests", r -> {
            JsonArray arr = new JsonArray();
            for (Store.Interest i : S.interests) arr.add(Views.interest(i));
            return Resp.json(obj("interests", arr));
        });
        on("api", "GET", "/interests/{id}", r -> {
            Store.Interest i = S.interest(r.p("id"));
            if (i == null) throw Resp.fail(404);
            return Resp.json(Views.interest(i));
        });
        on("api", "GET", "/interests/{id}/topusers", UsersApi::topUsers);
        on("api", "GET", "/users/{u}/interests", r -> Resp.json(userInterests(S.user(r.u("u")))));
        on("api", "PUT", "/users/{u}/interests", r -> {
            User u = S.user(r.needSelf(r.u("u")));
            u.interests.clear();
            for (String id : Json.strings(Json.a(r.json(), "interests"), "interestId")) {
                if (S.interest(id) != null && !u.interests.contains(id)) u.interests.add(id);
            }
            return Resp.json(userInterests(u));
        });
    }

    static Resp login(Req r) {
        Map<String, String> f = r.form();
        User u = S.userByName(f.get("userName"));
        if (u == null || u.password == null || !u.password.equals(f.get("password"))) throw Resp.bad("INVALID_CREDENTIALS", null);
        return Resp.json(Views.user(u.id, u.id, true)).header("Set-Cookie", Store.cookie(u.id));
    }

    static JsonObject defaultSettings() {
        JsonObject s = obj("defaultCurrency", "USD", "defaultLocale", "en-US", "protectedUser", false, "storeImagesInCameraRoll", false);
        for (String k : Store.NOTIFY_KEYS) put(s, k, true);
        return s;
    }

    static User newUser(String userName) {
        User u = new User();
        u.id = S.id("u");
        u.userName = userName == null ? "" : userName;
        u.created = S.now();
        u.settings = defaultSettings();
        S.users.put(u.id, u);
        S.notify(u.id, "WELCOME", null, n -> {
            n.message = "Welcome to Valdato!";
            n.targetURI = "/users/" + u.id;
        });
        return u;
    }

    static Resp signUp(Req r) {
        JsonObject b = r.json(), profile = Json.o(b, "profile"), settings = Json.o(b, "settings");
        String userName = Json.str(b, "userName", "").trim();
        String email = Json.str(profile, "email", "").trim();
        String password = Json.str(settings, "password");
        if (!userName.matches("[A-Za-z0-9_.\\-]{1,40}")) throw Resp.bad("FIELD_INVALID", obj("field", "userName"));
        if (email.isEmpty() || !email.contains("@")) throw Resp.bad("FIELD_INVALID", obj("field", "email"));
        if (password == null || password.length() < 6) throw Resp.bad("FIELD_INVALID", obj("field", "password"));
        for (User o : S.users.values()) {
            if (o.userName.equalsIgnoreCase(userName)) throw Resp.bad("USERNAME_ALREADY_IN_USE", userName);
            if (o.email.equalsIgnoreCase(email)) throw Resp.bad("EMAIL_ALREADY_IN_USE", email);
        }
        User u = newUser(userName);
        u.email = email;
        u.password = password;
        u.givenName = Json.str(profile, "givenName", "");
        u.familyName = Json.str(profile, "familyName", "");
        for (String k : new String[]{"defaultCurrency", "defaultLocale"}) {
            if (Json.str(settings, k) != null) put(u.settings, k, Json.str(settings, k));
        }
        setInviter(u, Json.str(b, "inviterUserRef"));
        return Resp.json(Views.user(u.id, u.id, true)).header("Set-Cookie", Store.cookie(u.id));
    }

    static void setInviter(User u, String ref) {
        if (ref == null || ref.isEmpty() || ref.equals(u.inviterUserRef)) return;
        User inviter = S.users.containsKey(ref) ? S.users.get(ref) : S.userByName(ref);
        u.inviterUserRef = ref;
        if (inviter != null && !inviter.id.equals(u.id)) S.notify(inviter.id, "NEW_INVITED_USER", u.id, null);
    }

    static Resp updateUser(Req r) {
        User u = S.user(r.needSelf(r.u("u")));
        String userName = Json.str(r.json(), "userName");
        if (userName != null && !userName.equals(u.userName)) {
            if (!userName.matches("[A-Za-z0-9_.\\-]{1,40}")) throw Resp.bad("FIELD_INVALID", obj("field", "userName"));
            User other = S.userByName(userName);
            if (other != null && other != u) throw Resp.bad("USERNAME_ALREADY_IN_USE", userName);
            u.userName = userName;
        }
        setInviter(u, Json.str(r.json(), "inviterUserRef"));
        return Resp.json(Views.user(u.id, u.id, true));
    }

    static Resp updateProfile(Req r) {
        User u = S.user(r.needSelf(r.u("u")));
        JsonObject b = r.json();
        String email = Json.str(b, "email");
        if (email != null && !email.equalsIgnoreCase(u.email)) {
            if (!email.contains("@")) throw Resp.bad("FIELD_INVALID", obj("field", "email"));
            User other = S.userByName(email);
            if (other != null && other != u) throw Resp.bad("EMAIL_ALREADY_IN_USE", email);
            u.email = email;
        }
        u.givenName = Json.str(b, "givenName", u.givenName);
        u.familyName = Json.str(b, "familyName", u.familyName);
        u.gender = Json.str(b, "gender", u.gender);
        if (Json.has(b, "birthDate")) u.birthDate = Json.str(b, "birthDate");
        u.countryCode = Json.str(b, "countryCode", u.countryCode);
        u.postcode = Json.str(b, "postcode", u.postcode);
        u.biography = Json.str(b, "biography", u.biography);
        if (Json.o(b, "location") != null) u.location = Json.o(b, "location");
        return Resp.json(Views.profile(u.id, u));
    }

    static Resp updateSettings(Req r) {
        User u = S.user(r.needSelf(r.u("u")));
        JsonObject b = r.json();
        String password = Json.str(b, "password");
        if (password != null) {
            if (u.password != null && !u.password.equals(Json.str(b, "oldPassword"))) throw Resp.bad("OLD_PASSWORD_INCORRECT", null);
            if (password.length() < 6) throw Resp.bad("FIELD_INVALID", obj("field", "password"));
            u.password = password;
        }
        boolean wasProtected = u.isProtected();
        for (String k : b.keySet()) {
            if (k.startsWith("notify") || k.equals("protectedUser") || k.equals("storeImagesInCameraRoll")) {
                Boolean v = Json.bool(b, k);
                if (v != null) put(u.settings, k, v);
            } else if (k.equals("defaultCurrency") || k.equals("defaultLocale")) {
                if (Json.str(b, k) != null) put(u.settings, k, Json.str(b, k));
            } else if (k.equals("defaultSellingLocation")) {
                if (Json.o(b, k) != null) put(u.settings, k, Json.o(b, k));
                else u.settings.remove(k);
            }
        }
        if (wasProtected && !u.isProtected()) {
            for (Edge e : S.follows.values()) {
                if (e.to.equals(u.id) && "FOLLOW_REQUESTED".equals(e.state)) {
                    e.state = "FOLLOWED";
                    e.time = S.now();
                    S.notify(e.from, "NEW_FOLLOW_ACCEPTANCE", u.id, null);
                }
            }
        }
        return Resp.json(Views.settings(u));
    }

    static String shortLink(Req r, String target) {
        String code = Integer.toString(target.hashCode() & 0x7fffffff, 36) + S.shortLinks.size();
        for (Map.Entry<String, String> e : S.shortLinks.entrySet()) if (e.getValue().equals(target)) code = e.getKey();
        S.shortLinks.put(code, target);
        String host = r.headers.getFirst("Host");
        return "http://" + (host == null ? "localhost:8095" : host) + "/api/sharedlink/" + code;
    }

    static Resp sharedLink(Req r) {
        String target = Json.str(r.json(), "targetRestURI");
        if (target == null || !target.startsWith("/")) throw Resp.bad("FIELD_INVALID", obj("field", "targetRestURI"));
        String url = shortLink(r, target);
        JsonObject j = obj("outgoingLinkURL", url);
        for (String m : Json.strings(Json.a(r.json(), "mediums"), null)) {
            put(j, m, url + "?m=" + URLEncoder.encode(m.toLowerCase(), StandardCharsets.UTF_8));
        }
        return Resp.json(j);
    }

    static Resp associations(Req r) {
        String me = r.needSelf(r.u("u"));
        Set<String> ids = new LinkedHashSet<>();
        for (Edge e : S.followersOf(me)) ids.add(e.from);
        for (Edge f : S.followingOf(me)) for (Edge ff : S.followingOf(f.to)) ids.add(ff.to);
        ids.removeIf(id -> id.equals(me) || S.follows(me, id) || S.blocked(me, id));
        JsonArray arr = new JsonArray();
        for (String id : ids) arr.add(Views.user(me, id));
        return Resp.json(obj("userId", me, "totalCount", arr.size(), "associations", arr));
    }

    static Resp putFollow(Req r) {
        String me = r.need(), u = S.user(r.u("u")).id, f = S.user(r.u("f")).id;
        String want = Json.str(r.json(), "followed", "NOT_FOLLOWED");
        boolean on = want.equals("FOLLOWED") || want.equals("FOLLOW_REQUESTED");
        if (f.equals(me) && !u.equals(me)) {
            Edge e = S.follow(me, u);
            if (on) {
                if (S.blocked(me, u)) throw Resp.bad("BLOCKED", null);
                if (e == null || !"FOLLOWED".equals(e.state)) {
                    if (S.users.get(u).isProtected()) {
                        if (e == null) S.follows.put(me + ">" + u, new Edge(me, u, "FOLLOW_REQUESTED", S.now()));
                    } else {
                        S.follows.put(me + ">" + u, new Edge(me, u, "FOLLOWED", S.now()));
                        S.watches.values().removeIf(w -> w.from.equals(me) && S.shelves.containsKey(w.to) && S.shelves.get(w.to).userId.equals(u));
                        S.notify(u, "NEW_FOLLOWER", me, null);
                    }
                }
            } else {
                S.follows.remove(me + ">" + u);
                S.watches.values().removeIf(w -> w.from.equals(me) && S.shelves.containsKey(w.to) && S.shelves.get(w.to).userId.equals(u));
            }
            List<String> watched = new ArrayList<>();
            for (Shelf s : S.shelvesOf(u)) if (S.watching(me, s)) watched.add(s.id);
            return Resp.json(obj("followed", S.followState(me, u), "followedShelves", watched,
                    "stats", obj("followersCount", S.followersOf(u).size())));
        }
        if (u.equals(me) && !f.equals(me)) {
            Edge e = S.follow(f, me);
            if (on) {
                if (e == null) throw Resp.fail(404);
                if (!"FOLLOWED".equals(e.state)) {
                    e.state = "FOLLOWED";
                    e.time = S.now();
                    S.notify(f, "NEW_FOLLOW_ACCEPTANCE", me, null);
                }
            } else {
                S.follows.remove(f + ">" + me);
            }
            return Resp.json(obj("followed", S.followState(f, me), "stats", obj("followersCount", S.followersOf(me).size())));
        }
        throw Resp.fail(403);
    }

    static Resp putBlock(Req r) {
        String me = r.needSelf(r.u("u")), o = S.user(r.u("o")).id;
        if (o.equals(me)) throw Resp.bad("FIELD_INVALID", obj("field", "blockId"));
        if (Json.bool(r.json(), "blocked", false)) {
            if (!S.blocks.containsKey(me + ">" + o)) S.blocks.put(me + ">" + o, S.now());
            S.follows.remove(me + ">" + o);
            S.follows.remove(o + ">" + me);
            S.watches.values().removeIf(w -> (w.from.equals(me) || w.from.equals(o)) && S.shelves.containsKey(w.to)
                    && S.shelves.get(w.to).userId.equals(w.from.equals(me) ? o : me));
        } else {
            S.blocks.remove(me + ">" + o);
        }
        return Resp.json(obj("blocked", S.blocks.containsKey(me + ">" + o)));
    }

    static JsonObject userInterests(User u) {
        JsonArray arr = new JsonArray();
        for (String id : u.interests) if (S.interest(id) != null) arr.add(Views.interest(S.interest(id)));
        return obj("userId", u.id, "interests", arr);
    }

    static Resp topUsers(Req r) {
        Store.Interest i = S.interest(r.p("id"));
        if (i == null) throw Resp.fail(404);
        List<User> top = new ArrayList<>();
        for (User u : S.users.values()) if (u.interests.contains(i.id) && !u.id.equals(r.me) && !S.blocked(r.me, u.id)) top.add(u);
        top.sort(Comparator.comparingInt((User u) -> -S.followersOf(u.id).size()).thenComparingInt(u -> -S.itemsOf(u.id).size()));
        JsonArray arr = new JsonArray();
        for (User u : top.subList(0, Math.min(20, top.size()))) arr.add(Views.user(r.me, u.id, true));
        return Resp.json(obj("interestId", i.id, "users", arr));
    }

    // ---- socials and contacts ----

    /**
     * Facebook login. The access token stands for the Facebook identity (no Graph API here): a
     * linked user is logged in; a token equal to a user's email is an EMAIL_MATCH (log in to link);
     * otherwise a new account is registered for it and the client picks a user name (PUT /users/{u}).
     */
    static Resp socialLogin(Req r) {
        JsonObject b = r.json();
        String social = Json.str(b, "socialName", "facebook"), token = Json.str(b, "accessToken");
        if (token == null || token.isEmpty()) throw Resp.bad("FIELD_INVALID", obj("field", "accessToken"));
        SocialSign sign = new SocialSign();
        sign.id = S.id("sg");
        sign.socialName = social;
        sign.token = token;
        S.socialSigns.put(sign.id, sign);
        for (User u : S.users.values()) {
            if (token.equals(u.socials.get(social))) {
                sign.userId = u.id;
                return Resp.json(obj("state", "LOGGED_IN", "signId", sign.id, "authUsing", authUsing(u), "userId", u.id))
                        .header("Set-Cookie", Store.cookie(u.id));
            }
        }
        for (User u : S.users.values()) {
            if (!u.email.isEmpty() && u.email.equalsIgnoreCase(token)) {
                return Resp.json(obj("state", "EMAIL_MATCH", "signId", sign.id, "authUsing", authUsing(u)));
            }
        }
        User u = newUser("");
        u.socials.put(social, token);
        sign.userId = u.id;
        return Resp.json(obj("state", "REGISTERED", "signId", sign.id, "authUsing", authUsing(u), "userId", u.id))
                .header("Set-Cookie", Store.cookie(u.id));
    }

    static List<String> authUsing(User u) {
        List<String> out = new ArrayList<>();
        if (u.password != null) out.add("EMAIL");
        if (u.socials.containsKey("facebook")) out.add("FACEBOOK");
        return out;
    }

    static Resp linkSocial(Req r) {
        User u = S.user(r.needSelf(r.u("u")));
        String social = r.p("social");
        SocialSign sign = S.socialSigns.get(Json.str(r.json(), "signId"));
        if (sign == null || !sign.socialName.equals(social)) throw Resp.bad("SIGN_NOT_FOUND", null);
        for (User o : S.users.values()) {
            if (o != u && sign.token.equals(o.socials.get(social))) throw Resp.bad("SOCIAL_ALREADY_LINKED", null);
        }
        u.socials.put(social, sign.token);
        sign.userId = u.id;
        return Resp.json(obj("id", sign.token, "email", u.email));
    }

    static JsonObject contact(String me, Contact c) {
        JsonObject j = c.userId != null && S.users.containsKey(c.userId) ? Views.user(me, c.userId) : new JsonObject();
        put(j, "contactId", c.id);
        put(j, "clientRef", c.clientRef);
        put(j, "email", c.email);
        put(j, "fbFriendId", c.fbFriendId);
        put(j, "twFollowerId", c.twitterId);
        put(j, "invited", c.invited);
        return j;
    }

    static Contact contactFor(String me, String type, String ref) {
        for (Contact c : S.contacts.values()) if (c.ownerId.equals(me) && c.type.equals(type) && ref.equals(c.clientRef)) return c;
        Contact c = new Contact();
        c.id = S.id("ct");
        c.ownerId = me;
        c.type = type;
        c.clientRef = ref;
        S.contacts.put(c.id, c);
        return c;
    }

    static Resp postContacts(Req r) {
        User me = S.user(r.needSelf(r.u("u")));
        JsonObject b = r.json();
        String type = Json.str(b, "type", "addressbook").toLowerCase();
        List<Contact> out = new ArrayList<>();
        if (type.equals("addressbook")) {
            for (JsonObject c : Json.objects(Json.a(b, "contacts"))) {
                String ref = Json.str(c, "clientRef");
                if (ref == null) continue;
                List<String> emails = Json.strings(Json.a(c, "emails"), null);
                Contact ct = contactFor(me.id, type, ref);
                ct.email = emails.isEmpty() ? Json.str(c, "email") : emails.get(0);
                ct.userId = null;
                for (String e : emails) {
                    User u = S.userByName(e);
                    if (u != null && !u.id.equals(me.id) && u.email.equalsIgnoreCase(e)) ct.userId = u.id;
                }
                out.add(ct);
            }
        } else {
            String social = type.equals("twitter") ? "twitter" : "facebook";
            String identity = type.equals("twitter") ? Json.str(b, "twitterId") : Json.str(b, "accessToken");
            if (identity != null) me.socials.put(social, identity);
            for (User u : S.users.values()) {
                String theirs = u.socials.get(social);
                if (u == me || theirs == null) continue;
                Contact ct = contactFor(me.id, type, social + ":" + u.id);
                ct.userId = u.id;
                if (social.equals("twitter")) ct.twitterId = theirs;
                else ct.fbFriendId = theirs;
                out.add(ct);
            }
        }
        JsonArray arr = new JsonArray();
        for (Contact c : out) arr.add(contact(me.id, c));
        return Resp.json(obj("userId", me.id, "type", type, "contacts", arr));
    }
}

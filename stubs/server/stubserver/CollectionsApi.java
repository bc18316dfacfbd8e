/*
 * Registers the API routes for a user's shelves, shelf watchers, items, item photo views, avatars
 * and export requests. Every handler reads and writes the shared in-memory Store singleton and
 * answers with JSON built by Views. Reads go through visibleShelf or visibleItem, which answer 404
 * for anything the viewer cannot see. Writes resolve the user through r.needSelf first. applyShelf
 * and applyItem change only the fields present in a body, and applyItem rejects bad shelves or
 * views before changing anything. An export produces no file in this stub: it only posts a
 * notification that points to an export path.
 */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import stubserver.Store.Edge;
import stubserver.Store.Item;
import stubserver.Store.Shelf;
import stubserver.Store.User;

import static stubserver.Json.obj;
import static stubserver.Json.put;
import static stubserver.StubServer.on;

/** Shelves, shelf watching, items and their photos, avatars, exports. */
final class CollectionsApi {
    private static final Store S = Store.S;
    static final int MAX_VIEWS = 12;

    private CollectionsApi() {}

    static void register() {
        on("api", "GET", "/users/{u}/shelves", r -> Resp.json(shelves(r.me, S.user(r.u("u")))));
        on("api", "PUT", "/users/{u}/shelves", r -> {
            User u = S.user(r.needSelf(r.u("u")));
            List<String> order = new ArrayList<>();
            for (String id : Json.strings(Json.a(r.json(), "shelves"), "shelfId")) {
                Shelf s = S.shelves.get(id);
                if (s != null && s.userId.equals(u.id) && !order.contains(id)) order.add(id);
            }
            u.shelfOrder.clear();
            u.shelfOrder.addAll(order);
            return Resp.json(shelves(u.id, u));
        });
        on("api", "POST", "/users/{u}/shelves", CollectionsApi::createShelf);
        on("api", "GET", "/users/{u}/shelves/{s}", r -> Resp.json(Views.shelf(r.me, visibleShelf(r))));
        on("api", "PUT", "/users/{u}/shelves/{s}", CollectionsApi::updateShelf);
        on("api", "DELETE", "/users/{u}/shelves/{s}", r -> {
            S.deleteShelf(S.shelf(r.needSelf(r.u("u")), r.p("s")));
            return Resp.empty();
        });
        on("api", "POST", "/users/{u}/shelves/{s}/export", r -> {
            Shelf s = S.shelf(r.needSelf(r.u("u")), r.p("s"));
            return export(r, "/users/" + s.userId + "/shelves/" + s.id, s.id);
        });
        on("api", "POST", "/users/{u}/items/export", r -> export(r, "/users/" + r.needSelf(r.u("u")) + "/items", null));
        on("api", "POST", "/users/{u}/items/unshelved/export", r -> export(r, "/users/" + r.needSelf(r.u("u")) + "/items/unshelved", null));
        on("api", "GET", "/users/{u}/shelves/{s}/watchers/{w}", r -> {
            Shelf s = visibleShelf(r);
            return Resp.json(watch(S.user(r.u("w")).id, s));
        });
        on("api", "GET", "/users/{u}/shelves/{s}/watchersanonymous", r -> Resp.json(watch(null, visibleShelf(r))));
        on("api", "PUT", "/users/{u}/shelves/{s}/watchers/{w}", CollectionsApi::putWatch);
        on("api", "GET", "/users/{u}/shelves/{s}/watchers", r -> {
            Shelf s = visibleShelf(r);
            List<Map.Entry<String, Long>> watchers = new ArrayList<>(S.watchers(s).entrySet());
            JsonObject j = Json.page(r, watchers, Map.Entry::getValue, e -> Views.user(r.me, e.getKey()), "watchers", 50);
            return Resp.json(put(put(j, "shelfId", s.id), "userId", s.userId));
        });

        on("api", "GET", "/users/{u}/items", r -> {
            String u = S.user(r.u("u")).id;
            List<Item> items = new ArrayList<>();
            for (Item it : S.itemsOf(u)) if (S.visible(r.me, it)) items.add(it);
            return Resp.json(put(Json.page(r, items, it -> it.created, it -> Views.item(r.me, it), "items", 50), "userId", u));
        });
        on("api", "GET", "/users/{u}/items/unshelved", r -> {
            String u = S.user(r.u("u")).id;
            List<Item> items = new ArrayList<>();
            for (Item it : S.itemsOf(u)) if (S.visible(r.me, it) && S.shelfIdsOf(it).isEmpty()) items.add(it);
            return Resp.json(put(Json.page(r, items, it -> it.created, it -> Views.item(r.me, it), "items", 40), "userId", u));
        });
        on("api", "GET", "/users/{u}/items/listings", r -> {
            String u = S.user(r.u("u")).id;
            JsonArray arr = new JsonArray();
            for (Item it : S.itemsOf(u)) {
                if (!S.visible(r.me, it)) continue;
                Store.Listing l = S.activeListing(it);
                Store.EbayListing e = Views.ebayOf(it);
                if ((l != null && "Active".equals(l.status)) || (e != null && "Active".equals(e.status))) arr.add(Views.item(r.me, it));
            }
            return Resp.json(obj("userId", u, "items", arr));
        });
        on("api", "POST", "/users/{u}/items", CollectionsApi::createItem);
        on("api", "GET", "/users/{u}/items/{i}", r -> Resp.json(Views.item(r.me, visibleItem(r), true)));
        on("api", "PUT", "/users/{u}/items/{i}", r -> {
            Item it = S.item(r.needSelf(r.u("u")), r.p("i"));
            applyItem(it, r.json());
            return Resp.json(Views.item(r.me, it, true));
        });
        on("api", "DELETE", "/users/{u}/items/{i}", r -> {
            S.deleteItem(S.item(r.needSelf(r.u("u")), r.p("i")));
            return Resp.empty();
        });
        on("api", "POST", "/users/{u}/items/{i}/views/{v}", CollectionsApi::uploadView);
        on("api", "PUT", "/users/{u}/items/{i}/views/{v}", CollectionsApi::uploadView);
        on("api", "GET", "/users/{u}/items/{i}/views/{v}", r -> {
            Item it = S.item(r.u("u"), r.p("i"));
            String base = ServicesApi.imageBase(r.p("v"));
            if (base != null) return ServicesApi.image(r, "/users/" + it.userId + "/items/" + it.id + "/views/" + base, r.p("v"), false);
            for (Store.View v : it.views) if (v.id.equals(r.p("v")) && S.visible(r.me, it)) return Resp.json(obj("viewId", v.id, "public", v.pub));
            throw Resp.fail(404);
        });

        on("api", "POST", "/users/{u}/avatar", r -> {
            User u = S.user(r.needSelf(r.u("u")));
            String id = S.id("a");
            ServicesApi.storeUpload(r, "/users/" + u.id + "/avatar/" + id);
            u.avatarId = id;
            return Resp.json(obj("userId", u.id, "avatarId", id));
        });
        on("api", "PUT", "/users/{u}/avatar/{a}", r -> {
            User u = S.user(r.needSelf(r.u("u")));
            ServicesApi.storeUpload(r, "/users/" + u.id + "/avatar/" + r.p("a"));
            u.avatarId = r.p("a");
            return Resp.json(obj("userId", u.id, "avatarId", u.avatarId));
        });
        on("api", "GET", "/users/{u}/avatar/{file}", r -> {
            String base = ServicesApi.imageBase(r.p("file"));
            return ServicesApi.image(r, base == null ? null : "/users/" + r.u("u") + "/avatar/" + base, r.p("file"), true);
        });
        on("api", "GET", "/users/{u}/{file}", r -> {
            User u = S.users.get(r.u("u"));
            if (!r.p("file").startsWith("avatar.")) throw Resp.fail(404);
            String key = u == null || u.avatarId == null ? null : "/users/" + u.id + "/avatar/" + u.avatarId;
            return ServicesApi.image(r, key, r.p("file"), true);
        });
    }

    static Shelf visibleShelf(Req r) {
        Shelf s = S.shelf(r.u("u"), r.p("s"));
        if (!S.visible(r.me, s)) throw Resp.fail(404);
        return s;
    }

    static Item visibleItem(Req r) {
        Item it = S.item(r.u("u"), r.p("i"));
        if (!S.visible(r.me, it)) throw Resp.fail(404);
        return it;
    }

    static JsonObject shelves(String v, User u) {
        JsonArray arr = new JsonArray();
        for (Shelf s : S.shelvesOf(u.id)) if (S.visible(v, s)) arr.add(Views.shelf(v, s));
        return obj("userId", u.id, "shelvesCount", arr.size(), "shelves", arr);
    }

    static Shelf newShelf(String userId, JsonObject b) {
        String name = Json.str(b, "name", "").trim();
        if (name.isEmpty()) throw Resp.bad("FIELD_INVALID", obj("field", "name"));
        Shelf s = new Shelf();
        s.id = S.id("s");
        s.userId = userId;
        s.created = S.now();
        applyShelf(s, b);
        S.shelves.put(s.id, s);
        return s;
    }

    static Resp createShelf(Req r) {
        String me = r.needSelf(r.u("u"));
        JsonObject b = r.json();
        if (Json.a(b, "shelves") != null) {
            JsonArray arr = new JsonArray();
            for (JsonObject t : Json.objects(Json.a(b, "shelves"))) arr.add(Views.shelf(me, newShelf(me, t)));
            return Resp.json(obj("userId", me, "shelves", arr));
        }
        return Resp.json(Views.shelf(me, newShelf(me, b)));
    }

    static void applyShelf(Shelf s, JsonObject b) {
        String name = Json.str(b, "name");
        if (name != null && !name.trim().isEmpty()) s.name = name.trim();
        if (Json.bool(b, "public") != null) s.pub = Json.bool(b, "public");
        if (Json.bool(b, "isTemplate") != null) s.template = Json.bool(b, "isTemplate");
        JsonObject sort = Json.o(b, "itemsSort");
        if (sort != null) {
            String type = Json.str(sort, "type", "MANUAL");
            s.sortType = type.matches("MANUAL|TITLE|CREATED|VALUE") ? type : "MANUAL";
            s.sortDesc = !s.sortType.equals("MANUAL") && Json.bool(sort, "descending", true);
        }
    }

    static Resp updateShelf(Req r) {
        Shelf s = S.shelf(r.needSelf(r.u("u")), r.p("s"));
        JsonObject b = r.json();
        applyShelf(s, b);
        if (Json.a(b, "items") != null) {
            List<String> items = new ArrayList<>();
            for (String id : Json.strings(Json.a(b, "items"), "itemId")) {
                Item it = S.items.get(id);
                if (it != null && it.userId.equals(s.userId) && !items.contains(id)) items.add(id);
            }
            s.items.clear();
            s.items.addAll(items);
        }
        return Resp.json(Views.shelf(r.me, s));
    }

    static Resp export(Req r, String target, String shelfId) {
        String type = Json.str(r.json(), "type", "PDF").toUpperCase();
        if (!type.matches("PDF|CSV|ZIP")) throw Resp.bad("FIELD_INVALID", obj("field", "type"));
        S.notify(r.me, "EXPORT_" + type, null, n -> {
            n.shelfId = shelfId;
            n.message = "Your " + type + " export is ready.";
            n.targetURI = target;
            n.targetWeb = "/exports/" + n.id + "." + type.toLowerCase();
        });
        return Resp.empty();
    }

    static JsonObject watch(String watcher, Shelf s) {
        return obj("userId", s.userId, "shelfId", s.id, "watched", S.watching(watcher, s), "watchersCount", S.watchers(s).size());
    }

    static Resp putWatch(Req r) {
        String me = r.need();
        if (!me.equals(r.u("w"))) throw Resp.fail(403);
        Shelf s = visibleShelf(r);
        if (me.equals(s.userId)) throw Resp.bad("FIELD_INVALID", obj("field", "watched"));
        boolean want = Json.bool(r.json(), "watched", false);
        if (want != S.watching(me, s)) {
            S.watches.put(me + ">" + s.id, new Edge(me, s.id, String.valueOf(want), S.now()));
            if (want) S.notify(s.userId, "WATCHED_SHELF", me, n -> n.shelfId = s.id);
        }
        return Resp.json(watch(me, s));
    }

    static Resp createItem(Req r) {
        String me = r.needSelf(r.u("u"));
        Item it = new Item();
        it.id = S.id("i");
        it.userId = me;
        it.created = S.now();
        applyItem(it, r.json());
        S.items.put(it.id, it);
        return Resp.json(Views.item(me, it, true));
    }

    /** Sets item fields from a create/update body; shelves and views are checked before anything changes. */
    static void applyItem(Item it, JsonObject b) {
        List<String> shelfIds = Json.a(b, "shelves") == null ? null : Json.strings(Json.a(b, "shelves"), "shelfId");
        if (shelfIds != null) {
            List<String> missing = new ArrayList<>();
            for (String id : shelfIds) {
                Shelf s = S.shelves.get(id);
                if (s == null || !s.userId.equals(it.userId)) missing.add(id);
            }
            if (!missing.isEmpty()) throw Resp.bad("SHELVES_NOT_FOUND", missing);
        }
        List<JsonObject> views = Json.a(b, "views") == null ? null : Json.objects(Json.a(b, "views"));
        if (views != null) {
            if (views.size() > MAX_VIEWS) throw Resp.bad("TOO_MANY_VIEWS", obj("max", MAX_VIEWS));
            if (!views.isEmpty() && !Json.bool(views.get(0), "public", true)) throw Resp.bad("FIRST_VIEW_NOT_PUBLIC", null);
        }
        if (Json.str(b, "title") != null) it.title = Json.str(b, "title");
        if (b.has("rating")) it.rating = Json.lng(b, "rating");
        if (Json.o(b, "attributes") != null) it.attributes = Json.o(b, "attributes");
        if (b.has("location")) it.location = Json.o(b, "location");
        if (shelfIds != null) {
            for (Shelf s : S.shelvesOf(it.userId)) {
                if (shelfIds.contains(s.id) && !s.items.contains(it.id)) s.items.add(0, it.id);
                else if (!shelfIds.contains(s.id)) s.items.remove(it.id);
            }
        }
        if (views != null) {
            it.views.clear();
            for (JsonObject v : views) {
                String id = Json.str(v, "viewId");
                if (id != null && it.views.stream().noneMatch(x -> x.id.equals(id))) it.views.add(new Store.View(id, Json.bool(v, "public", true)));
            }
        }
    }

    static Resp uploadView(Req r) {
        Item it = S.item(r.needSelf(r.u("u")), r.p("i"));
        String viewId = r.p("v");
        Store.View view = it.views.stream().filter(x -> x.id.equals(viewId)).findFirst().orElse(null);
        if (view == null && it.views.size() >= MAX_VIEWS) throw Resp.bad("TOO_MANY_VIEWS", obj("max", MAX_VIEWS));
        ServicesApi.storeUpload(r, "/users/" + it.userId + "/items/" + it.id + "/views/" + viewId);
        if (view == null) {
            view = new Store.View(viewId, true);
            it.views.add(view);
        }
        return Resp.json(obj("viewId", view.id, "public", view.pub));
    }
}

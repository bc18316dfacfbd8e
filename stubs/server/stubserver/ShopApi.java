package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.UUID;

import stubserver.Store.EbayListing;
import stubserver.Store.Item;
import stubserver.Store.Listing;
import stubserver.Store.Message;
import stubserver.Store.Offer;

import static stubserver.Json.obj;
import static stubserver.Json.put;
import static stubserver.StubServer.on;

/** Valdato offers (listings, offers, my offers) and the eBay listing flow kept locally through the shop API. */
final class ShopApi {
    private static final Store S = Store.S;

    private ShopApi() {}

    static void register() {
        on("api", "POST", "/users/{u}/items/{i}/listings", ShopApi::createListing);
        on("api", "GET", "/users/{u}/items/{i}/listings/{l}", r -> Resp.json(Views.listing(listing(r, false))));
        on("api", "PUT", "/users/{u}/items/{i}/listings/{l}", ShopApi::updateListing);
        on("api", "GET", "/users/{u}/items/{i}/listings/{l}/offers", r -> {
            Listing l = listing(r, true);
            JsonArray arr = new JsonArray();
            for (Offer o : l.offers.values()) if (!"NOT_OFFERED".equals(o.status)) arr.add(Views.offer(o));
            return Resp.json(obj("userId", l.userId, "totalCount", arr.size(), "offers", arr));
        });
        on("api", "GET", "/users/{u}/items/{i}/listings/{l}/offers/{o}", r -> {
            Listing l = listing(r, false);
            String o = S.user(r.u("o")).id;
            if (!r.need().equals(o) && !r.me.equals(l.userId)) throw Resp.fail(403);
            Offer offer = l.offers.get(o);
            if (offer == null && o.equals(r.me)) {
                // A buyer who hasn't offered yet reads an offer in NOT_OFFERED state.
                offer = new Offer();
                offer.userId = o;
                offer.amount = "0";
                offer.currency = l.currency;
            }
            if (offer == null) throw Resp.fail(404);
            return Resp.json(Views.offer(offer));
        });
        on("api", "PUT", "/users/{u}/items/{i}/listings/{l}/offers/{o}", ShopApi::putOffer);
        on("api", "GET", "/users/{u}/offers", r -> {
            String me = r.needSelf(r.u("u"));
            List<Object[]> mine = new ArrayList<>();
            for (Listing l : S.listings.values()) {
                Offer o = l.offers.get(me);
                Item it = S.items.get(l.itemId);
                if (o != null && it != null && !"NOT_OFFERED".equals(o.status)) mine.add(new Object[]{l, o, it});
            }
            JsonObject j = Json.page(r, mine, x -> ((Offer) x[1]).lastUpdated, x -> obj("item", Views.item(me, (Item) x[2]),
                    "listing", Views.listing((Listing) x[0]), "offer", Views.offer((Offer) x[1])), "offers", 30);
            return Resp.json(put(j, "userId", me));
        });
        on("api", "POST", "/users/{u}/items/{i}/listing/delete", r -> {
            Item it = S.item(r.needSelf(r.u("u")), r.p("i"));
            JsonObject l = Json.o(r.json(), "listing");
            EbayListing e = S.ebay.get(Json.str(l, "itemId"));
            if (e == null || !it.id.equals(e.itemId)) throw Resp.fail(404);
            e.itemId = null;
            return Resp.empty();
        });

        on("shop", "POST", "/buy/lookup/items", r -> {
            JsonArray arr = new JsonArray();
            for (JsonObject ref : Json.objects(Json.a(r.json(), "items"))) {
                EbayListing e = S.ebay.get(Json.str(ref, "itemId"));
                if (e != null && "ebay".equalsIgnoreCase(Json.str(ref, "authority", "ebay"))
                        && e.countryCode.equalsIgnoreCase(Json.str(ref, "countryCode", e.countryCode))) arr.add(Views.ebay(e));
            }
            return Resp.json(obj("items", arr));
        });
        on("shop", "GET", "/list/ebay/signin", ShopApi::signIn);
        on("shop", "POST", "/list/ebay/seller", r -> Resp.json(seller(auth(r))));
        on("shop", "POST", "/list/ebay/categories/search", r -> categories(r, false));
        on("shop", "POST", "/list/ebay/categories/suggested", r -> categories(r, true));
        on("shop", "POST", "/list/ebay/categories/{c}/features", ShopApi::features);
        on("shop", "POST", "/list/ebay/products/search", ShopApi::products);
        on("shop", "POST", "/list/ebay/shipping", r -> Resp.json(obj("shippingOptions", shippingOptions(r.json()))));
        on("shop", "POST", "/list/ebay/items/{id}", r -> {
            String[] seller = auth(r);
            return Resp.json(ebayJson(ownListing(r, seller)));
        });
        on("shop", "POST", "/list/ebay/verify", r -> verify(r, null));
        on("shop", "POST", "/list/ebay/submit", r -> submit(r, null));
        on("shop", "POST", "/list/ebay/items/{id}/verifyrelist", r -> verify(r, ownListing(r, auth(r))));
        on("shop", "POST", "/list/ebay/items/{id}/relist", r -> submit(r, ownListing(r, auth(r))));
        on("shop", "POST", "/list/ebay/items/{id}/end", r -> {
            EbayListing e = ownListing(r, auth(r));
            if (!"Active".equals(e.status)) throw ebayError("1047", "The listing has already ended.", null);
            e.status = "Ended";
            e.endTime = S.now();
            e.endReason = Json.str(Json.o(r.json(), "listing"), "endReasonCode", Json.str(r.json(), "endReasonCode"));
            return Resp.json(ebayJson(e));
        });
    }

    // ---- Valdato offers ----

    static Listing listing(Req r, boolean sellerOnly) {
        Item it = S.item(r.u("u"), r.p("i"));
        Listing l = S.listings.get(r.p("l"));
        if (l == null || !l.itemId.equals(it.id) || !S.visible(r.me, it)) throw Resp.fail(404);
        if (sellerOnly && !l.userId.equals(r.need())) throw Resp.fail(403);
        return l;
    }

    static Resp createListing(Req r) {
        Item it = S.item(r.needSelf(r.u("u")), r.p("i"));
        Listing cur = S.activeListing(it);
        if (cur != null && "Active".equals(cur.status)) return Resp.json(Views.listing(cur));
        Listing l = new Listing();
        l.id = S.id("l");
        l.userId = it.userId;
        l.itemId = it.id;
        l.currency = Json.str(r.json(), "currencyCode", Json.str(S.users.get(it.userId).settings, "defaultCurrency", "USD"));
        l.type = Json.str(r.json(), "listingType", "AvailableForOffer");
        l.created = l.lastUpdated = S.now();
        S.listings.put(l.id, l);
        return Resp.json(Views.listing(l));
    }

    static Resp updateListing(Req r) {
        Listing l = listing(r, true);
        JsonObject b = r.json();
        if (b.has("minimumOfferAmount")) l.minimumOffer = amount(Json.str(b, "minimumOfferAmount"), true);
        String status = Json.str(b, "listingStatus");
        if (status != null && !status.equalsIgnoreCase(l.status)) {
            if (status.equalsIgnoreCase("Sold")) {
                String buyer = Json.str(b, "userId");
                if (buyer != null && buyer.startsWith("=")) buyer = buyer.substring(1);
                l.status = "Sold";
                l.buyerId = buyer;
                for (Offer o : l.offers.values()) {
                    boolean won = o.userId.equals(buyer);
                    if (won || "OFFERED".equals(o.status) || "ACCEPTED".equals(o.status)) {
                        S.notify(o.userId, won ? "LISTING_SOLD_TO_YOU" : "LISTING_ENDED", l.userId, n -> offerRefs(n, l, o.userId));
                    }
                }
                if (buyer != null) event(l, l.userId, buyer, "Marked as sold.");
            } else if (status.equalsIgnoreCase("Ended")) {
                l.status = "Ended";
                for (Offer o : l.offers.values()) {
                    if ("OFFERED".equals(o.status) || "ACCEPTED".equals(o.status)) {
                        S.notify(o.userId, "LISTING_ENDED", l.userId, n -> offerRefs(n, l, o.userId));
                    }
                }
            } else if (status.equalsIgnoreCase("Active")) {
                l.status = "Active";
                l.buyerId = null;
            } else {
                throw Resp.bad("FIELD_INVALID", obj("field", "listingStatus"));
            }
        }
        l.lastUpdated = S.now();
        return Resp.json(Views.listing(l));
    }

    static BigDecimal amount(String s, boolean nullable) {
        if (s == null || s.trim().isEmpty() || s.equals("null")) {
            if (nullable) return null;
            throw Resp.bad("FIELD_INVALID", obj("field", "amount"));
        }
        try {
            BigDecimal a = new BigDecimal(s.trim());
            if (a.signum() <= 0) throw Resp.bad("FIELD_INVALID", obj("field", "amount"));
            return a.setScale(2, RoundingMode.HALF_UP);
        } catch (NumberFormatException e) {
            throw Resp.bad("FIELD_INVALID", obj("field", "amount"));
        }
    }

    static void offerRefs(Store.Notification n, Listing l, String offerer) {
        n.itemId = l.itemId;
        n.listingId = l.id;
        n.offererId = offerer;
    }

    /** An EVENT line in the listing thread between seller and buyer. */
    static void event(Listing l, String from, String to, String text) {
        Message m = new Message();
        m.type = "EVENT";
        m.text = text;
        MessagesApi.post(from, to, l.id, m);
    }

    static Resp putOffer(Req r) {
        String me = r.need();
        Listing l = listing(r, false);
        String offerer = S.user(r.u("o")).id;
        String want = Json.str(r.json(), "offerStatus", "").toUpperCase(Locale.ROOT);
        Offer o = l.offers.get(offerer);
        long now = S.now();
        if (me.equals(offerer) && !me.equals(l.userId)) {
            if (S.blocked(me, l.userId)) throw Resp.bad("BLOCKED", null);
            if (want.equals("OFFERED")) {
                if (!"Active".equals(l.status)) throw Resp.bad("LISTING_NOT_ACTIVE", null);
                BigDecimal amount = amount(Json.str(r.json(), "amount"), false);
                if (l.minimumOffer != null && amount.compareTo(l.minimumOffer) < 0) {
                    throw Resp.bad("OFFER_BELOW_MINIMUM", obj("minimumOfferAmount", l.minimumOffer.toPlainString()));
                }
                boolean increase = o != null && "OFFERED".equals(o.status);
                if (o == null) {
                    o = new Offer();
                    o.userId = me;
                    o.created = now;
                    l.offers.put(me, o);
                }
                o.status = "OFFERED";
                o.amount = amount.toPlainString();
                o.currency = Json.str(r.json(), "currencyCode", l.currency);
                o.lastOffered = now;
                S.notify(l.userId, increase ? "LISTING_INCREASED_OFFER" : "LISTING_NEW_OFFER", me, n -> offerRefs(n, l, me));
                event(l, me, l.userId, "Offer of " + o.amount + " " + o.currency + ".");
            } else if (want.equals("WITHDRAWN")) {
                if (o == null || !"OFFERED".equals(o.status)) throw Resp.bad("OFFER_NOT_OPEN", null);
                o.status = "WITHDRAWN";
                S.notify(l.userId, "LISTING_WITHDRAWN_OFFER", me, n -> offerRefs(n, l, me));
                event(l, me, l.userId, "Offer withdrawn.");
            } else {
                throw Resp.fail(403);
            }
        } else if (me.equals(l.userId) && !me.equals(offerer)) {
            if (o == null || !"OFFERED".equals(o.status)) throw Resp.bad("OFFER_NOT_OPEN", null);
            if (!want.equals("ACCEPTED") && !want.equals("REJECTED")) throw Resp.fail(403);
            o.status = want;
            S.notify(offerer, "LISTING_" + want + "_OFFER", me, n -> offerRefs(n, l, offerer));
            event(l, me, offerer, want.equals("ACCEPTED") ? "Offer accepted." : "Offer declined.");
        } else {
            throw Resp.fail(403);
        }
        o.lastUpdated = now;
        l.lastUpdated = now;
        return Resp.json(Views.offer(o));
    }

    // ---- eBay ----

    static Resp.Fail ebayError(String code, String message, String field) {
        JsonArray errors = new JsonArray();
        errors.add(obj("errorCode", code, "errorMessage", message, "errorLink", "https://www.ebay.com/help", "invalidField", field));
        return new Resp.Fail(Resp.json(400, obj("errors", obj("ebay", errors), "message", message)));
    }

    /** Web sign-in: redirects to itself with the token and user name the client waits for. */
    static Resp signIn(Req r) {
        String country = r.q("countrycode") == null ? "US" : r.q("countrycode").toUpperCase(Locale.ROOT);
        if (r.q("authorizationtoken") != null) {
            return Resp.text(200, "text/html; charset=utf-8", "<!DOCTYPE html><html><body>Signed in to eBay as "
                    + r.q("username").replace("<", "&lt;") + ".</body></html>");
        }
        Store.User u = r.me == null ? null : S.users.get(r.me);
        String name = "ebay_" + (u != null && !u.userName.isEmpty() ? u.userName : "seller" + (S.ebayTokens.size() + 1));
        // The sign-in never reaches eBay. The first call makes a random token on this server and
        // stores it against a made-up seller name and the country. It then redirects to the same
        // path, and that second call only shows a page naming the seller.
        String token = UUID.randomUUID().toString().replace("-", "");
        S.ebayTokens.put(token, name + "|" + country);
        return Resp.redirect("/shop/list/ebay/signin?countrycode=" + country + "&authorizationtoken=" + token + "&username=" + name);
    }

    /** The eBay seller [userName, countryCode] of the request's authorization, or a 400 eBay error. */
    static String[] auth(Req r) {
        JsonObject a = Json.o(r.json(), "authorization");
        String seller = S.ebayTokens.get(Json.str(a, "accessToken", ""));
        if (seller == null) throw ebayError("931", "Auth token is invalid.", "accessToken");
        String[] parts = seller.split("\\|");
        String country = Json.str(a, "countryCode");
        return new String[]{parts[0], country == null ? parts[1] : country.toUpperCase(Locale.ROOT)};
    }

    static String currency(String country) {
        switch (country == null ? "US" : country) {
            case "GB": return "GBP";
            case "AU": return "AUD";
            case "CA": return "CAD";
            case "US": return "USD";
            default: return "EUR";
        }
    }

    static JsonObject seller(String[] seller) {
        long active = 0, sold = 0;
        BigDecimal activeValue = BigDecimal.ZERO, soldValue = BigDecimal.ZERO;
        String paypal = "";
        for (EbayListing e : S.ebay.values()) {
            if (!e.ebayUser.equals(seller[0])) continue;
            BigDecimal price = price(e.fields);
            paypal = Json.str(e.fields, "paypalEmailAddress", paypal);
            if ("Active".equals(e.status)) {
                active++;
                activeValue = activeValue.add(price);
            } else if ("Sold".equals(e.status)) {
                sold++;
                soldValue = soldValue.add(price);
            }
        }
        // An eBay account's selling limits depend on the seller. Here every seller gets the same
        // fixed limits: 5000.00 of active listing value minus what is already listed, and 100
        // active listings minus those already up. Every seller also always qualifies for selling.
        return obj("countryCode", seller[1], "currencyCode", currency(seller[1]), "paypalEmailAddress", paypal, "userName", seller[0],
                "amountLimitRemaining", new BigDecimal("5000.00").subtract(activeValue).max(BigDecimal.ZERO).setScale(2).toPlainString(),
                "quantityLimitRemaining", Math.max(0, 100 - active), "totalSoldCount", sold,
                "totalSoldValue", soldValue.setScale(2, RoundingMode.HALF_UP).toPlainString(), "qualifiesForSelling", true);
    }

    static BigDecimal price(JsonObject listing) {
        try {
            return new BigDecimal(Json.str(listing, "price", "0"));
        } catch (NumberFormatException e) {
            return BigDecimal.ZERO;
        }
    }

    /** A small eBay category tree: id, name, parent id (null for a top level). */
    private static final String[][] CATEGORIES = {
            {"550", "Art", null}, {"551", "Paintings", "550"}, {"552", "Art Prints", "550"},
            {"267", "Books", null}, {"261186", "Fiction & Literature", "267"}, {"171228", "Antiquarian & Collectible Books", "267"},
            {"625", "Cameras & Photo", null}, {"31388", "Digital Cameras", "625"}, {"3323", "Lenses & Filters", "625"},
            {"11116", "Coins & Paper Money", null}, {"253", "US Coins", "11116"}, {"256", "World Coins", "11116"},
            {"63", "Comic Books & Memorabilia", null}, {"259104", "Comics & Graphic Novels", "63"},
            {"11450", "Clothing, Shoes & Accessories", null}, {"15709", "Athletic Shoes", "11450"},
            {"11233", "Music", null}, {"176985", "Vinyl Records", "11233"},
            {"260", "Stamps", null}, {"261", "US Stamps", "260"},
            {"220", "Toys & Hobbies", null}, {"2536", "Action Figures", "220"},
            {"281", "Jewelry & Watches", null}, {"31387", "Wristwatches", "281"}};

    static String[] category(String id) {
        for (String[] c : CATEGORIES) if (c[0].equals(id)) return c;
        return null;
    }

    static boolean isLeaf(String id) {
        for (String[] c : CATEGORIES) if (id.equals(c[2])) return false;
        return true;
    }

    static JsonObject categoryJson(String[] c) {
        List<JsonObject> parents = new ArrayList<>();
        for (String[] p = c[2] == null ? null : category(c[2]); p != null; p = p[2] == null ? null : category(p[2])) {
            parents.add(0, obj("categoryId", p[0], "name", p[1], "leafCategory", false));
        }
        return obj("categoryId", c[0], "name", c[1], "leafCategory", isLeaf(c[0]), "parentCategories", parents);
    }

    /** Leaf categories whose name or parent's name matches the query; "suggested" matches any word of it. */
    static Resp categories(Req r, boolean suggested) {
        auth(r);
        String q = Json.str(r.json(), "query", "").toLowerCase(Locale.ROOT).trim();
        JsonArray arr = new JsonArray();
        for (String[] c : CATEGORIES) {
            if (!isLeaf(c[0])) continue;
            String text = (c[1] + " " + (c[2] == null ? "" : category(c[2])[1])).toLowerCase(Locale.ROOT);
            boolean hit = q.isEmpty() || text.contains(q);
            if (suggested && !hit) for (String w : q.split("\\W+")) if (w.length() > 2 && text.contains(w.replaceAll("s$", ""))) hit = true;
            if (hit) arr.add(categoryJson(c));
        }
        return Resp.json(obj("categories", arr));
    }

    static Resp features(Req r) {
        auth(r);
        String[] c = category(r.p("c"));
        if (c == null || !isLeaf(c[0])) throw ebayError("87", "The category is not valid, select another category.", "categoryId");
        // On eBay, conditions and item specifics are defined per category. Here every leaf
        // category gets these same three conditions and the three specifics below.
        String[][] conditions = {{"1000", "New", "false"}, {"3000", "Used", "true"}, {"7000", "For parts or not working", "true"}};
        JsonArray values = new JsonArray();
        for (String[] x : conditions) values.add(obj("conditionId", x[0], "name", x[1], "descriptionRequired", Boolean.valueOf(x[2])));
        JsonArray specifics = new JsonArray();
        specifics.add(specific("Brand", true, false, "Unbranded"));
        specifics.add(specific("Country/Region of Manufacture", false, true, "United States", "United Kingdom", "Germany", "Japan", "China"));
        specifics.add(specific("Year", false, false, "2019", "2018", "2000", "1990"));
        return Resp.json(put(put(categoryJson(c), "conditions", obj("enabled", true, "values", values)), // the category, as the form shows it
                "itemSpecifics", obj("enabled", true, "values", specifics)));
    }

    static JsonObject specific(String name, boolean required, boolean selectionOnly, String... values) {
        JsonArray recs = new JsonArray();
        for (String v : values) recs.add(obj("value", v));
        return obj("name", name, "maxValues", 1, "required", required, "selectionOnly", selectionOnly, "recommendations", recs);
    }

    /** Catalog products: what sellers listed before, matched by title. */
    static Resp products(Req r) {
        auth(r);
        String q = Json.str(r.json(), "query", "").toLowerCase(Locale.ROOT).trim();
        JsonArray arr = new JsonArray();
        for (EbayListing e : S.ebay.values()) {
            String title = Json.str(e.fields, "title", "");
            String[] c = category(Json.str(e.fields, "categoryId", ""));
            if (q.isEmpty() || !title.toLowerCase(Locale.ROOT).contains(q)) continue;
            arr.add(obj("productId", "EPID" + e.id, "title", title, "categoryId", c == null ? null : c[0], "category", c == null ? null : categoryJson(c)));
        }
        return Resp.json(obj("products", arr));
    }

    /** Shipping services priced from the package size (or dimensions and weight) and destination. */
    static JsonArray shippingOptions(JsonObject b) {
        JsonObject pkg = Json.o(b, "packageInfo"), dim = Json.o(pkg, "dimensions");
        String size = Json.str(pkg, "size", "MEDIUM").toUpperCase(Locale.ROOT);
        double base;
        switch (size) {
            case "SMALL": base = 3.5; break;
            case "LARGE": base = 12; break;
            case "OTHER": {
                Double w = Json.dbl(dim, "weight");
                base = 4 + (w == null ? 1 : w / 1000) * 1.5; // the client sends grams
                break;
            }
            default: base = 7;
        }
        String currency = Json.str(b, "currencyCode", currency(Json.str(b, "countryCode", "US")));
        String[][] services = {{"STANDARD", "Standard shipping", "1.0", "5"}, {"EXPEDITED", "Expedited shipping", "1.8", "2"}, {"ECONOMY", "Economy shipping", "0.7", "8"}};
        JsonArray arr = new JsonArray();
        for (String[] s : services) {
            // Costs come from a fixed base per package size times a fixed factor per service, not
            // from carrier rates, and every destination gets the same three services. A SMALL
            // package gives 3.5 × 1.0 = 3.50 standard and 3.5 × 1.8 = 6.30 expedited.
            String cost = BigDecimal.valueOf(base * Double.parseDouble(s[2])).setScale(2, RoundingMode.HALF_UP).toPlainString();
            arr.add(obj("shippingCode", s[0], "name", s[1], "minCost", cost, "currencyCode", currency,
                    "minDays", Integer.valueOf(s[3]), "maxDays", Integer.valueOf(s[3]) + 2));
        }
        return arr;
    }

    static String shippingCost(EbayListing e) {
        JsonArray chosen = Json.a(e.fields, "shippingOptions");
        JsonArray options = shippingOptions(obj("packageInfo", Json.o(e.fields, "packageInfo"), "countryCode", e.countryCode));
        String best = null;
        for (JsonObject o : Json.objects(options)) {
            if (chosen != null && !Json.strings(chosen, "shippingCode").contains(Json.str(o, "shippingCode"))) continue;
            if (best == null || new BigDecimal(Json.str(o, "minCost")).compareTo(new BigDecimal(best)) < 0) best = Json.str(o, "minCost");
        }
        return best == null ? "0.00" : best;
    }

    static EbayListing ownListing(Req r, String[] seller) {
        EbayListing e = S.ebay.get(r.p("id"));
        if (e == null || !e.ebayUser.equals(seller[0])) throw ebayError("17", "This item cannot be accessed because the listing has been deleted or you are not the seller.", "itemId");
        return e;
    }

    /** The checks eBay would make before listing; null when the listing can go up. */
    static Resp.Fail problem(JsonObject l) {
        if (Json.str(l, "title", "").trim().isEmpty()) return ebayError("70", "The title is missing.", "title");
        if (Json.str(l, "title", "").length() > 80) return ebayError("70", "The title may not be longer than 80 characters.", "title");
        String[] c = category(Json.str(l, "categoryId", ""));
        if (c == null || !isLeaf(c[0])) return ebayError("87", "The category is not valid, select another category.", "categoryId");
        if (Json.str(Json.o(l, "condition"), "conditionId") == null) return ebayError("21916884", "Condition is required for this category.", "condition");
        if (price(l).signum() <= 0) return ebayError("73", "The price must be greater than 0.", "price");
        if (!Json.str(l, "paypalEmailAddress", "").contains("@")) return ebayError("21916796", "A PayPal email address is required.", "paypalEmailAddress");
        return null;
    }

    static JsonObject fees(JsonObject l, String currency) {
        // eBay sets its fees per category. Here the fees are fixed: a 0.35 insertion fee that is
        // fully discounted, and a final value fee of 10% of the price. A price of 24.99 gives
        // 2.499, rounded half-up to 2.50.
        BigDecimal finalValue = price(l).multiply(new BigDecimal("0.10")).setScale(2, RoundingMode.HALF_UP);
        JsonArray fees = new JsonArray();
        fees.add(obj("name", "InsertionFee", "fee", "0.35", "discount", "0.35"));
        fees.add(obj("name", "FinalValueFee", "fee", finalValue.toPlainString(), "discount", "0.00"));
        return obj("currencyCode", currency, "fees", fees);
    }

    static Resp verify(Req r, EbayListing relist) {
        String[] seller = auth(r);
        JsonObject l = Json.o(r.json(), "listing");
        if (l == null && relist != null) l = relist.fields; // a relist sends only the item: it reuses the ended listing
        if (l == null) throw ebayError("10007", "The listing is missing.", "listing");
        Resp.Fail p = problem(l);
        if (p != null) throw p;
        return Resp.json(put(fees(l, Json.str(l, "currencyCode", currency(seller[1]))), "message", relist == null ? null : "The item will be relisted."));
    }

    /** Lists (or revises, or relists) the listing and links it to the Valdato item it names. */
    static Resp submit(Req r, EbayListing relist) {
        String[] seller = auth(r);
        JsonObject l = Json.o(r.json(), "listing");
        if (l == null && relist != null) l = relist.fields; // a relist sends only the item: it reuses the ended listing
        if (l == null) throw ebayError("10007", "The listing is missing.", "listing");
        Resp.Fail p = problem(l);
        if (p != null) throw p;
        JsonObject itemRef = Json.o(r.json(), "item"); // the client sends the item beside the listing
        if (itemRef == null) itemRef = Json.o(l, "item");
        Item it = itemRef == null ? null : S.items.get(Json.str(itemRef, "itemId"));
        if (it != null && (r.me == null || !it.userId.equals(r.me))) it = null;
        String revise = relist == null ? Json.str(l, "itemId") : null; // an edit names the listing it revises
        EbayListing e = revise == null ? null : S.ebay.get(revise);
        if (revise != null && (e == null || !e.ebayUser.equals(seller[0]))) throw ebayError("17", "The listing can't be revised.", "itemId");
        if (relist != null && "Active".equals(relist.status)) throw ebayError("21916752", "Only ended listings can be relisted.", "itemId");
        String link = relist == null ? null : relist.itemId;
        if (e == null) {
            e = new EbayListing();
            e.id = S.ebayId();
            e.ebayUser = seller[0];
            e.startTime = S.now();
            S.ebay.put(e.id, e);
            if (relist != null) relist.itemId = null;
        }
        e.countryCode = seller[1];
        e.fields = l.deepCopy();
        if (!Json.has(e.fields, "currencyCode")) put(e.fields, "currencyCode", currency(seller[1]));
        e.status = "Active";
        e.endTime = e.startTime + 30L * 24 * 3600 * 1000;
        if (it != null) e.itemId = it.id;
        else if (link != null) e.itemId = link;
        JsonObject out = ebayJson(e);
        JsonObject f = fees(l, Json.str(e.fields, "currencyCode"));
        for (String k : f.keySet()) out.add(k, f.get(k));
        return Resp.json(out);
    }

    /** The full listing as the listing editor reads it back: the submitted fields, the eBay id, item link and state. */
    static JsonObject ebayJson(EbayListing e) {
        JsonObject j = e.fields.deepCopy();
        put(j, "itemId", e.id);
        if (e.itemId != null && S.items.containsKey(e.itemId)) put(j, "item", obj("userId", S.items.get(e.itemId).userId, "itemId", e.itemId));
        else j.remove("item");
        put(j, "countryCode", e.countryCode);
        put(j, "listingStatus", e.status);
        put(j, "startTime", e.startTime);
        put(j, "endTime", e.endTime);
        put(j, "itemUrl", "https://www.ebay.com/itm/" + e.id);
        JsonElement avail = shippingOptions(obj("packageInfo", Json.o(e.fields, "packageInfo"), "countryCode", e.countryCode));
        put(j, "availableShippingOptions", avail);
        return j;
    }
}

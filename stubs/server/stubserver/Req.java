package stubserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.Headers;

import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

/** One request as the handlers see it: base, path, path parameters, query, body and session user. */
final class Req {
    final String method;
    final String base;
    final String path;
    final Map<String, String> query;
    final byte[] body;
    final Headers headers;
    final String remote;
    /** The user of a valid VALDATO_AUTH cookie, or null. */
    final String me;
    final Map<String, String> params = new HashMap<>();
    private JsonObject json;

    Req(String method, String base, String path, String rawQuery, byte[] body, Headers headers, String remote, String me) {
        this.method = method;
        this.base = base;
        this.path = path;
        this.query = parseForm(rawQuery, true);
        this.body = body;
        this.headers = headers;
        this.remote = remote;
        this.me = me;
    }

    static Map<String, String> parseForm(String s, boolean lowerKeys) {
        Map<String, String> m = new HashMap<>();
        if (s == null || s.isEmpty()) return m;
        for (String pair : s.split("&")) {
            int eq = pair.indexOf('=');
            String k = decode(eq < 0 ? pair : pair.substring(0, eq));
            String v = eq < 0 ? "" : decode(pair.substring(eq + 1));
            m.put(lowerKeys ? k.toLowerCase() : k, v);
        }
        return m;
    }

    static String decode(String s) {
        try {
            return URLDecoder.decode(s, "UTF-8");
        } catch (Exception e) {
            return s;
        }
    }

    /** A path parameter. */
    String p(String name) {
        return params.get(name);
    }

    /** A user-id path parameter; a leading '=' (cookie substring quirk) is dropped. */
    String u(String name) {
        String v = params.get(name);
        return v != null && v.startsWith("=") ? v.substring(1) : v;
    }

    String q(String name) {
        String v = query.get(name);
        return v == null || v.isEmpty() ? null : v;
    }

    Long qLong(String name, Integer def) {
        try {
            return q(name) == null ? (def == null ? null : def.longValue()) : Long.valueOf(q(name).trim());
        } catch (NumberFormatException e) {
            return def == null ? null : def.longValue();
        }
    }

    String text() {
        return body == null ? "" : new String(body, StandardCharsets.UTF_8);
    }

    /** The body as a JSON object; an empty or non-object body gives {}. */
    JsonObject json() {
        if (json == null) {
            JsonElement e = Json.parse(text());
            json = e.isJsonObject() ? e.getAsJsonObject() : new JsonObject();
        }
        return json;
    }

    Map<String, String> form() {
        return parseForm(text(), false);
    }

    /** The session user; answers 401 without one, clearing a session cookie the server no longer knows (deleted user). */
    String need() {
        if (me == null) {
            String cookie = headers.getFirst("Cookie");
            Resp.Fail f = Resp.fail(401);
            if (cookie != null && cookie.contains("VALDATO_AUTH=")) f.resp.header("Set-Cookie", "VALDATO_AUTH=; Path=/; Expires=Thu, 01 Jan 1970 00:00:00 GMT");
            throw f;
        }
        return me;
    }

    /** The session user, who must be the given user; 401 without a session, 403 for someone else. */
    String needSelf(String userId) {
        if (!need().equals(userId)) throw Resp.fail(403);
        return me;
    }
}

package stubserver;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Comparator;
import java.util.List;
import java.util.function.Function;
import java.util.function.ToLongFunction;

/** JSON building and reading helpers (gson) and the time-cursor paging envelope. */
final class Json {
    private static final Gson GSON = new Gson();

    private Json() {}

    /** Builds an object from key/value pairs; null values are left out. */
    static JsonObject obj(Object... kv) {
        JsonObject o = new JsonObject();
        for (int i = 0; i + 1 < kv.length; i += 2) put(o, (String) kv[i], kv[i + 1]);
        return o;
    }

    static JsonObject put(JsonObject o, String key, Object value) {
        JsonElement e = el(value);
        if (e != null) o.add(key, e);
        return o;
    }

    static JsonElement el(Object v) {
        if (v == null) return null;
        if (v instanceof JsonElement) return (JsonElement) v;
        if (v instanceof String) return new JsonPrimitive((String) v);
        if (v instanceof Number) return new JsonPrimitive((Number) v);
        if (v instanceof Boolean) return new JsonPrimitive((Boolean) v);
        if (v instanceof Collection) return arr((Collection<?>) v);
        return new JsonPrimitive(String.valueOf(v));
    }

    static JsonArray arr(Collection<?> items) {
        JsonArray a = new JsonArray();
        for (Object o : items) {
            JsonElement e = el(o);
            if (e != null) a.add(e);
        }
        return a;
    }

    static JsonElement parse(String s) {
        try {
            return s == null || s.trim().isEmpty() ? JsonNull.INSTANCE : new JsonParser().parse(s);
        } catch (RuntimeException e) {
            return JsonNull.INSTANCE;
        }
    }

    static String write(JsonElement e) {
        return GSON.toJson(e);
    }

    static JsonObject o(JsonObject o, String k) {
        JsonElement e = o == null ? null : o.get(k);
        return e != null && e.isJsonObject() ? e.getAsJsonObject() : null;
    }

    static JsonArray a(JsonObject o, String k) {
        JsonElement e = o == null ? null : o.get(k);
        return e != null && e.isJsonArray() ? e.getAsJsonArray() : null;
    }

    static boolean has(JsonObject o, String k) {
        return o != null && o.has(k) && !o.get(k).isJsonNull();
    }

    static String str(JsonObject o, String k) {
        return str(o, k, null);
    }

    static String str(JsonObject o, String k, String def) {
        if (!has(o, k)) return def;
        JsonElement e = o.get(k);
        return e.isJsonPrimitive() ? e.getAsString() : def;
    }

    static Boolean bool(JsonObject o, String k) {
        if (!has(o, k) || !o.get(k).isJsonPrimitive()) return null;
        JsonPrimitive p = o.getAsJsonPrimitive(k);
        return p.isBoolean() ? p.getAsBoolean() : Boolean.valueOf(p.getAsString());
    }

    static boolean bool(JsonObject o, String k, boolean def) {
        Boolean b = bool(o, k);
        return b == null ? def : b;
    }

    static Long lng(JsonObject o, String k) {
        try {
            return has(o, k) ? o.get(k).getAsLong() : null;
        } catch (RuntimeException e) {
            return null;
        }
    }

    static Double dbl(JsonObject o, String k) {
        try {
            return has(o, k) ? o.get(k).getAsDouble() : null;
        } catch (RuntimeException e) {
            return null;
        }
    }

    /** The strings of an array; object elements give their value for idKey. */
    static List<String> strings(JsonArray a, String idKey) {
        List<String> out = new ArrayList<>();
        if (a == null) return out;
        for (JsonElement e : a) {
            if (e.isJsonPrimitive()) out.add(e.getAsString());
            else if (e.isJsonObject() && idKey != null && str(e.getAsJsonObject(), idKey) != null) out.add(str(e.getAsJsonObject(), idKey));
        }
        return out;
    }

    static List<JsonObject> objects(JsonArray a) {
        List<JsonObject> out = new ArrayList<>();
        if (a != null) for (JsonElement e : a) if (e.isJsonObject()) out.add(e.getAsJsonObject());
        return out;
    }

    /**
     * The time-cursor page: newest first; without a timestamp the newest page, with
     * direction=lessrecent the entries older than timestamp, with morerecent the entries just newer.
     * Envelope: {key:[...], mostRecentTimestamp, leastRecentTimestamp, totalCount}.
     */
    static <T> JsonObject page(Req r, List<T> all, ToLongFunction<T> time, Function<T, JsonElement> render, String key, int defCount) {
        List<T> sorted = new ArrayList<>(all);
        sorted.sort(Comparator.comparingLong(time).reversed());
        int count = (int) Math.max(1, Math.min(r.qLong("count", defCount), Integer.MAX_VALUE));
        Long ts = r.qLong("timestamp", null);
        List<T> pageItems = new ArrayList<>();
        if (ts == null) {
            pageItems.addAll(sorted.subList(0, Math.min(count, sorted.size())));
        } else if ("morerecent".equalsIgnoreCase(r.q("direction"))) {
            List<T> newer = new ArrayList<>();
            for (T t : sorted) if (time.applyAsLong(t) > ts) newer.add(t);
            pageItems.addAll(newer.subList(Math.max(0, newer.size() - count), newer.size()));
        } else {
            for (T t : sorted) if (time.applyAsLong(t) < ts && pageItems.size() < count) pageItems.add(t);
        }
        JsonArray arr = new JsonArray();
        for (T t : pageItems) {
            JsonElement e = render.apply(t);
            if (e != null) arr.add(e);
        }
        JsonObject env = obj(key, arr, "totalCount", sorted.size());
        if (!pageItems.isEmpty()) {
            put(env, "mostRecentTimestamp", time.applyAsLong(pageItems.get(0)));
            put(env, "leastRecentTimestamp", time.applyAsLong(pageItems.get(pageItems.size() - 1)));
        }
        return env;
    }
}

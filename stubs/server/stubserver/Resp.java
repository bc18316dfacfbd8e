package stubserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;

/** One HTTP answer: status, content type, body and extra headers. */
final class Resp {
    final int status;
    final String type;
    final byte[] body;
    final Map<String, String> headers = new LinkedHashMap<>();

    Resp(int status, String type, byte[] body) {
        this.status = status;
        this.type = type;
        this.body = body;
    }

    static Resp json(JsonElement e) {
        return json(200, e);
    }

    static Resp json(int status, JsonElement e) {
        return new Resp(status, "application/json; charset=utf-8", Json.write(e).getBytes(StandardCharsets.UTF_8));
    }

    /** 204, no body: the client treats it as success with no JSON. */
    static Resp empty() {
        return new Resp(204, null, null);
    }

    static Resp status(int status) {
        return new Resp(status, null, null);
    }

    static Resp text(int status, String type, String text) {
        return new Resp(status, type, text.getBytes(StandardCharsets.UTF_8));
    }

    static Resp redirect(String location) {
        return status(302).header("Location", location);
    }

    Resp header(String name, String value) {
        headers.put(name, value);
        return this;
    }

    /** A 400 answer {"errors":{code:detail}}. */
    static Fail bad(String code, Object detail) {
        return new Fail(json(400, Json.obj("errors", Json.obj(code, detail == null ? new JsonObject() : detail))));
    }

    static Fail fail(int status) {
        return new Fail(status(status));
    }

    static Fail fail(int status, String code) {
        return new Fail(json(status, Json.obj("errors", Json.obj(code, new JsonObject()))));
    }

    /** Thrown by handlers to answer with an error. */
    static final class Fail extends RuntimeException {
        final Resp resp;

        Fail(Resp resp) {
            super(null, null, false, false);
            this.resp = resp;
        }
    }
}

/*
 * Registers handlers on named services that answer with locally made data: image routes draw a
 * placeholder picture whose background colour comes from the seed's hash, while uploads kept in
 * the shared Store are returned, shrunk to the width in the file name when that is smaller. The
 * analytics handler reads control-character-delimited frames (STX, FS, GS, RS, US) into relations,
 * adds each relation's first spec value to the Store's analytics list, and writes back the same
 * frame shape with one value per heading column. New ids are that list's size plus 1000 written in
 * base 57, so each id is taken after its relation is recorded. Tip files come from the first
 * existing directory, or else from the class path, and IP lookup maps the caller to a fixed
 * country table, with every non-local address treated as US.
 */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.InetAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Stream;

import javax.imageio.ImageIO;

import static stubserver.Json.obj;
import static stubserver.StubServer.on;

/** Images (uploads served back, placeholders), analytics (RMQR), tips and tricks, IP location. */
final class ServicesApi {
    private static final Store S = Store.S;
    private static final Pattern IMAGE = Pattern.compile("(.*?)(?:\\.(\\d+))?\\.(jpg|jpeg|png|square|[a-z]+)$");
    private static final char STX = 2, ETX = 3, EOT = 4, FS = 28, GS = 29, RS = 30, US = 31;
    private static final String B57 = "23456789ABCDEFGHJKLMNPQRSTUVWXYZabcdefghijkmnopqrstuvwxyz";

    private ServicesApi() {}

    static void register() {
        on("api", "GET", "/valdato/assets/{file}", r -> generated(r.p("file"), "asset"));
        on("api", "GET", "/interests/{id}/{file}", r -> {
            if (S.interest(r.p("id")) == null) throw Resp.fail(404);
            return generated(r.p("file"), "interest" + r.p("id"));
        });

        on("analytics", "POST", "/query", ServicesApi::analytics);

        on("tips", "GET", "/android/data", r -> {
            JsonArray arr = new JsonArray();
            for (String name : tipFiles()) arr.add(obj("name", name));
            return Resp.json(arr);
        });
        on("tips", "GET", "/android/data/{file}", ServicesApi::tipFile);

        on("iplookup", "GET", "/", ServicesApi::ipLookup);
    }

    // ---- images ----

    /**
     * Serves the upload stored under key, scaled down to the size in the file name
     * ("x.128.jpg"). A missing image answers 404, with a placeholder body for avatars.
     */
    static Resp image(Req r, String key, String file, boolean avatar) {
        Matcher m = IMAGE.matcher(file);
        int size = m.matches() && m.group(2) != null ? Integer.parseInt(m.group(2)) : 0;
        byte[] data = key == null ? null : S.images.get(key);
        if (data != null) return new Resp(200, "image/jpeg", scaled(data, size));
        if (avatar) return new Resp(404, "image/jpeg", placeholder(size == 0 ? 128 : size, "avatar", false));
        throw Resp.fail(404);
    }

    /** A drawn image for server-side assets (interest images and icons, bundled assets). */
    static Resp generated(String file, String seed) {
        Matcher m = IMAGE.matcher(file);
        if (!m.matches()) throw Resp.fail(404);
        boolean png = "png".equals(m.group(3));
        int size = m.group(2) == null ? 128 : Integer.parseInt(m.group(2));
        return new Resp(200, png ? "image/png" : "image/jpeg", placeholder(size, seed + m.group(1), png));
    }

    /** Whether a path segment names an image rendition ("v1.128.jpg"), and the base name it is stored under. */
    static String imageBase(String file) {
        Matcher m = Pattern.compile("(.+?)(?:\\.\\d+)?\\.(jpg|jpeg|png)$").matcher(file);
        return m.matches() ? m.group(1) : null;
    }

    static byte[] placeholder(int size, String seed, boolean png) {
        size = Math.max(16, Math.min(size, 2048));
        BufferedImage img = new BufferedImage(size, size, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = img.createGraphics();
        int h = seed.hashCode();
        g.setColor(new Color(160 + (h & 0x3f), 160 + ((h >> 6) & 0x3f), 160 + ((h >> 12) & 0x3f)));
        g.fillRect(0, 0, size, size);
        g.setColor(Color.WHITE);
        g.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
        g.fillOval(size / 3, size / 5, size / 3, size / 3);
        g.fillOval(size / 5, size * 3 / 5, size * 3 / 5, size * 3 / 5);
        g.dispose();
        return encode(img, png);
    }

    static byte[] encode(BufferedImage img, boolean png) {
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            ImageIO.write(img, png ? "png" : "jpg", out);
            return out.toByteArray();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    static byte[] scaled(byte[] data, int size) {
        if (size <= 0) return data;
        try {
            BufferedImage src = ImageIO.read(new ByteArrayInputStream(data));
            if (src == null || src.getWidth() <= size) return data;
            int h = Math.max(1, src.getHeight() * size / src.getWidth());
            BufferedImage dst = new BufferedImage(size, h, BufferedImage.TYPE_INT_RGB);
            Graphics2D g = dst.createGraphics();
            g.setRenderingHint(RenderingHints.KEY_INTERPOLATION, RenderingHints.VALUE_INTERPOLATION_BILINEAR);
            g.drawImage(src, 0, 0, size, h, null);
            g.dispose();
            return encode(dst, false);
        } catch (IOException | RuntimeException e) {
            return data;
        }
    }

    /** Stores a raw JPEG upload body under key; an empty body is refused. */
    static void storeUpload(Req r, String key) {
        if (r.body == null || r.body.length == 0) throw Resp.bad("FIELD_INVALID", obj("field", "image"));
        S.images.put(key, r.body);
    }

    // ---- analytics (RMQR) ----

    private static final class Relation {
        List<String> spec, heading, queryHeading;
        List<List<String>> body;
    }

    private static final class Reader {
        final String s;
        int pos;

        Reader(String s) {
            this.s = s;
        }

        char peek() {
            return pos < s.length() ? s.charAt(pos) : EOT;
        }

        char next() {
            return pos < s.length() ? s.charAt(pos++) : EOT;
        }

        void expect(char c) {
            if (next() != c) throw Resp.bad("RMQR_PARSE", obj("position", pos));
        }

        List<String> values() {
            List<String> out = new ArrayList<>();
            while (peek() == US) {
                next();
                if (peek() == RS) break;
                int start = pos;
                while (pos < s.length() && s.charAt(pos) > US) pos++;
                out.add(s.substring(start, pos));
            }
            return out;
        }

        List<String> tuple() {
            expect(RS);
            List<String> v = values();
            expect(RS);
            return v;
        }

        List<List<String>> tupleList() {
            expect(RS);
            List<List<String>> out = new ArrayList<>();
            while (peek() != GS && peek() != FS && peek() != EOT) {
                out.add(values());
                expect(RS);
            }
            return out;
        }
    }

    static Resp analytics(Req r) {
        Reader in = new Reader(r.text());
        StringBuilder out = new StringBuilder();
        while (in.peek() == STX) {
            in.next();
            List<String> schema = in.tuple();
            List<Relation> relations = new ArrayList<>();
            while (in.peek() == FS) {
                in.next();
                Relation rel = new Relation();
                rel.spec = in.tuple();
                in.expect(GS);
                rel.heading = in.tuple();
                in.expect(GS);
                rel.queryHeading = in.tuple();
                in.expect(GS);
                rel.body = in.tupleList();
                in.expect(FS);
                relations.add(rel);
            }
            in.expect(ETX);
            out.append(STX);
            tuple(out, schema);
            for (Relation rel : relations) {
                S.analytics.add(rel.spec.isEmpty() ? "" : rel.spec.get(0));
                out.append(FS);
                tuple(out, rel.spec);
                out.append(GS);
                tuple(out, rel.heading);
                out.append(GS);
                out.append(RS);
                if (!rel.heading.isEmpty()) {
                    for (String name : rel.heading) out.append(US).append(resultValue(rel, name));
                    out.append(US).append(RS);
                } else {
                    out.append(RS);
                }
                out.append(FS);
            }
            out.append(ETX);
        }
        out.append(EOT);
        return new Resp(200, "application/x-rmqr; charset=UTF-8", out.toString().getBytes(StandardCharsets.UTF_8));
    }

    /** A result column: a new id for the remote (%) id columns, else the value the query sent. */
    private static String resultValue(Relation rel, String name) {
        for (int i = 0; i < rel.queryHeading.size(); i++) {
            String column = rel.queryHeading.get(i).split("\"", 2)[0];
            if (!column.equals(name) || rel.body.isEmpty() || rel.body.get(0).size() <= i) continue;
            String v = rel.body.get(0).get(i);
            if (v.startsWith("%") || v.isEmpty()) break;
            return v.substring(1);
        }
        long n = S.analytics.size() + 1000L;
        StringBuilder id = new StringBuilder();
        while (n > 0) {
            id.insert(0, B57.charAt((int) (n % B57.length())));
            n /= B57.length();
        }
        return id.toString();
    }

    private static void tuple(StringBuilder out, List<String> values) {
        out.append(RS);
        for (String v : values) out.append(US).append(v);
        if (!values.isEmpty()) out.append(US);
        out.append(RS);
    }

    // ---- tips and tricks ----

    /** The shipped tip files: -Dstubserver.tips, else stubs/server/tips under the working directory, else /tips/ on the class path. */
    static Path tipsDir() {
        String prop = System.getProperty("stubserver.tips");
        for (Path p : new Path[]{prop == null ? null : Paths.get(prop), Paths.get("stubs", "server", "tips"), Paths.get("tips")}) {
            if (p != null && Files.isDirectory(p)) return p;
        }
        return null;
    }

    static List<String> tipFiles() throws IOException {
        List<String> names = new ArrayList<>();
        Path dir = tipsDir();
        if (dir != null) {
            try (Stream<Path> files = Files.list(dir)) {
                files.map(p -> p.getFileName().toString()).filter(n -> n.endsWith(".json")).sorted().forEach(names::add);
            }
        } else {
            InputStream index = StubServer.class.getResourceAsStream("/tips/index.txt");
            if (index != null) {
                for (String line : new String(index.readAllBytes(), StandardCharsets.UTF_8).split("\\s+")) if (!line.isEmpty()) names.add(line);
            }
        }
        return names;
    }

    static String readTipFile(String name) throws IOException {
        Path dir = tipsDir();
        if (dir != null) {
            Path p = dir.resolve(name).normalize();
            return p.startsWith(dir.normalize()) && Files.isRegularFile(p) ? new String(Files.readAllBytes(p), StandardCharsets.UTF_8) : null;
        }
        InputStream in = StubServer.class.getResourceAsStream("/tips/" + name);
        return in == null ? null : new String(in.readAllBytes(), StandardCharsets.UTF_8);
    }

    /** A tip file ("en-US_1_phone.json"), or a tip's page or icon ("en-US_1_phone--key.html", ".png") drawn from that file. */
    static Resp tipFile(Req r) throws IOException {
        String file = r.p("file");
        if (file.endsWith(".json")) {
            String text = readTipFile(file);
            if (text == null) throw Resp.fail(404);
            return new Resp(200, "application/json; charset=utf-8", text.getBytes(StandardCharsets.UTF_8));
        }
        Matcher m = Pattern.compile("(.+)--(.+?)(\\.\\d+)?\\.(html|png|jpg)$").matcher(file);
        if (!m.matches()) throw Resp.fail(404);
        String key = m.group(2);
        JsonObject tip = findTip(m.group(1) + ".json", key);
        if (tip == null) throw Resp.fail(404);
        if (file.endsWith(".html")) {
            String title = Json.str(tip, "title", key).replace("<", "&lt;");
            return Resp.text(200, "text/html; charset=utf-8", "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + title
                    + "</title></head><body><h1>" + title + "</h1><p>" + Json.str(tip, "body", "") + "</p></body></html>");
        }
        return generated(file, "tip" + key);
    }

    static JsonObject findTip(String fileName, String key) throws IOException {
        JsonElement e = Json.parse(readTipFile(fileName));
        if (!e.isJsonArray()) return null;
        for (JsonElement section : e.getAsJsonArray()) {
            for (JsonObject tip : Json.objects(Json.a(section.getAsJsonObject(), "tips"))) {
                if (key.equals(Json.str(tip, "key"))) return tip;
            }
        }
        return null;
    }

    // ---- IP location ----

    private static final Object[][] COUNTRIES = {
            {"US", "United States", 37.751, -97.822}, {"GB", "United Kingdom", 51.4964, -0.1224},
            {"DE", "Germany", 51.2993, 9.491}, {"NL", "Netherlands", 52.3824, 4.8995}, {"FR", "France", 48.8582, 2.3387},
            {"AU", "Australia", -33.494, 143.2104}, {"CA", "Canada", 43.6319, -79.3716}};

    /** The location of the caller's address; local addresses are in -Dstubserver.country (default US). */
    static Resp ipLookup(Req r) throws IOException {
        InetAddress a = InetAddress.getByName(r.remote);
        String code = System.getProperty("stubserver.country", "US");
        if (!(a.isLoopbackAddress() || a.isSiteLocalAddress() || a.isLinkLocalAddress())) code = "US";
        for (Object[] c : COUNTRIES) {
            if (c[0].equals(code.toUpperCase())) {
                return Resp.json(obj("ip", r.remote, "countryCode", c[0], "country", c[1], "latitude", c[2], "longitude", c[3]));
            }
        }
        return Resp.json(obj("ip", r.remote, "countryCode", code.toUpperCase()));
    }
}

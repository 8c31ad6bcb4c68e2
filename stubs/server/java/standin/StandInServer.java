// Stands in for the remote photo-sharing service and the app's update endpoint (API.md): a loopback
// HTTP server that computes every answer from the state loaded from /standin/data.json.
package standin;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.io.UncheckedIOException;
import java.math.BigInteger;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.HexFormat;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.TreeMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.function.Function;
import java.util.function.Predicate;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;
import javax.imageio.ImageIO;

/**
 * Answers requests on a loopback socket at the API URL's port, routing /files/ names, the update
 * path and paths under the API base. API and update answers are computed under a lock on the
 * shared Data, so likes, comments and follows made by one request show in the next, but only in
 * memory, and sessions live only in this instance's map. API answers carry status "ok" or "fail"
 * with HTTP 200; unknown routes or ids give 404 and other exceptions 500. Images, videos and APKs
 * are generated on demand rather than stored.
 */
public class StandInServer {
    private static final int FEED_PAGE = 9;
    private static final int USER_PAGE = 10;
    private static final int[] IMAGE_SIZES = {1080, 640, 320};
    private static final Pattern TAG = Pattern.compile("#(\\w+)");

    private final Gson gson = new GsonBuilder().disableHtmlEscaping().create();
    private final URI api;
    private final String apiPath;
    private final String updatePath;
    private final String fileBase;
    private final String signKey;
    private final Data data;
    private final Map<String, String> sessions = new HashMap<>(); // session id -> user pk
    private final SecureRandom random = new SecureRandom();
    private HttpServer server;
    private ExecutorService executor;

    public StandInServer(String apiBaseUrl, String updateUrl, String signKey) {
        api = URI.create(apiBaseUrl);
        apiPath = api.getPath().replaceAll("/+$", "");
        updatePath = URI.create(updateUrl).getPath();
        // File URLs point at this same host and port, so every picture, video or APK link in an
        // answer is served by serveFile here.
        fileBase = api.getScheme() + "://" + api.getRawAuthority() + "/files/";
        this.signKey = signKey;
        try (Reader in = new InputStreamReader(StandInServer.class.getResourceAsStream("/standin/data.json"),
                StandardCharsets.UTF_8)) {
            data = gson.fromJson(in, Data.class);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public void start() throws IOException {
        // The JDK opens server sockets with SO_REUSEADDR on, so a new instance can bind right after stop().
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", api.getPort()), 0);
        executor = Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "standin-server");
            t.setDaemon(true);
            return t;
        });
        server.setExecutor(executor);
        server.createContext("/", this::handle);
        server.start();
    }

    public void stop() {
        if (server != null) {
            server.stop(0);
            executor.shutdownNow();
            server = null;
        }
    }

    public Data data() {
        return data;
    }

    private static class NotFound extends RuntimeException {
        NotFound(String message) {
            super(message);
        }
    }

    private void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath();
            if (path.startsWith("/files/")) {
                serveFile(ex, path.substring("/files/".length()));
            } else if (path.equals(updatePath)) {
                Map<String, Object> answer;
                synchronized (data) {
                    Data.Version v = data.version;
                    answer = ok("version", String.valueOf(v.version), "versionShort", v.versionShort,
                            "changelog", v.changelog, "installUrl", fileBase + "app-" + v.version + ".apk");
                }
                sendJson(ex, 200, answer);
            } else if (path.startsWith(apiPath + "/")) {
                String body = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
                Map<String, Object> answer;
                synchronized (data) {
                    answer = api(ex, path.substring(apiPath.length()), body);
                }
                sendJson(ex, 200, answer);
            } else {
                throw new NotFound("Page not found");
            }
        } catch (NotFound e) {
            sendJson(ex, 404, fail(e.getMessage()));
        } catch (Exception e) {
            sendJson(ex, 500, fail(String.valueOf(e)));
        } finally {
            ex.close();
        }
    }

    private Map<String, Object> api(HttpExchange ex, String path, String body) {
        // A path such as /media/42/like splits into [media, 42, like], which the is(...) patterns
        // below match with * standing for the id.
        String[] s = path.replaceAll("^/+|/+$", "").split("/");
        boolean post = "POST".equals(ex.getRequestMethod());
        String session = cookie(ex);
        if (post && is(s, "accounts", "logout")) {
            // Ends the session whatever the body holds, also without one.
            sessions.remove(session);
            return ok();
        }
        JsonObject json = null;
        if (post) {
            // Every POST except logout, login included, needs a valid signed_body, so an unsigned
            // or badly signed request fails with "signature" before any session check.
            json = signedJson(body);
            if (json == null) {
                return fail("signature");
            }
            if (is(s, "accounts", "login")) {
                return login(ex, json);
            }
        }
        // A session whose user is no longer in the data counts as logged out.
        String me = session == null ? null : sessions.get(session);
        if (me == null || data.user(me) == null) {
            return fail("login_required");
        }
        Map<String, String> query = params(ex.getRequestURI().getRawQuery());
        String maxId = query.get("max_id");
        String q = query.getOrDefault("q", "").toLowerCase();
        if (!post) {
            if (is(s, "feed", "timeline")) {
                return feed(maxId, m -> m.owner.equals(me) || data.follows(me, m.owner), me);
            } else if (is(s, "feed", "liked")) {
                return feed(maxId, m -> m.likers.contains(me), me);
            } else if (is(s, "feed", "tag", "*")) {
                String tag = s[2].toLowerCase();
                return feed(maxId, m -> canSee(me, m.owner) && tags(m.caption).contains(tag), me);
            } else if (is(s, "feed", "user", "*")) {
                String pk = user(s[2]).pk;
                if (!canSee(me, pk)) {
                    return fail("This account is private. Follow it to see its photos and videos.");
                }
                return feed(maxId, m -> m.owner.equals(pk), me);
            } else if (is(s, "feed", "popular")) {
                // Lists all media of public users at once, most-liked first, and never pages.
                List<Data.Media> list = mediaWhere(m -> !user(m.owner).is_private);
                list.sort((a, b) -> b.likers.size() - a.likers.size());
                List<Object> items = new ArrayList<>();
                for (Data.Media m : list) {
                    items.add(media(m, me));
                }
                return ok("items", items, "more_available", false, "next_max_id", "");
            } else if (is(s, "media", "*", "likers")) {
                List<Object> users = new ArrayList<>();
                for (String pk : media(s[1]).likers) {
                    users.add(user(user(pk)));
                }
                return ok("users", users);
            } else if (is(s, "media", "*", "comments")) {
                List<Data.Comment> list = new ArrayList<>(media(s[1]).comments);
                list.sort((a, b) -> Long.compare(a.created_at, b.created_at));
                List<Object> comments = new ArrayList<>();
                for (Data.Comment c : list) {
                    comments.add(comment(c));
                }
                return ok("comments", comments);
            } else if (is(s, "friendships", "show", "*")) {
                String pk = user(s[2]).pk;
                boolean following = data.follows(me, pk);
                return ok("following", following, "is_private", !canSee(me, pk));
            } else if (is(s, "friendships", "*", "followers") || is(s, "friendships", "*", "following")) {
                String pk = user(s[1]).pk;
                boolean followers = s[2].equals("followers");
                List<Data.User> list = new ArrayList<>();
                for (Data.Follow f : data.follows) {
                    if ((followers ? f.followee : f.follower).equals(pk)) {
                        list.add(user(followers ? f.follower : f.followee));
                    }
                }
                return page("users", list, USER_PAGE, maxId, u -> u.pk, this::user);
            } else if (is(s, "users", "*", "info")) {
                return ok("user", userInfo(user(s[1])));
            } else if (is(s, "users", "search")) {
                List<Object> users = new ArrayList<>();
                for (Data.User u : data.users) {
                    if (u.username.toLowerCase().contains(q) || u.full_name.toLowerCase().contains(q)) {
                        users.add(user(u));
                    }
                }
                return ok("users", users);
            } else if (is(s, "tags", "search")) {
                Map<String, Integer> counts = new TreeMap<>();
                for (Data.Media m : data.media) {
                    for (String tag : tags(m.caption)) {
                        counts.merge(tag, 1, Integer::sum);
                    }
                }
                List<Object> results = new ArrayList<>();
                for (Map.Entry<String, Integer> e : counts.entrySet()) {
                    if (e.getKey().contains(q)) {
                        results.add(obj("name", e.getKey(), "media_count", e.getValue()));
                    }
                }
                return ok("results", results);
            }
        } else {
            if (is(s, "media", "*", "like")) {
                Data.Media m = media(s[1]);
                if (!m.likers.contains(me)) {
                    m.likers.add(me);
                }
                return ok();
            } else if (is(s, "media", "*", "unlike")) {
                media(s[1]).likers.remove(me);
                return ok();
            } else if (is(s, "media", "*", "comment")) {
                Data.Media m = media(s[1]);
                String text = json.has("comment_text") ? json.get("comment_text").getAsString().trim() : "";
                if (text.isEmpty()) {
                    return fail("Please write a comment.");
                }
                Data.Comment c = new Data.Comment();
                c.user = me;
                c.text = text;
                c.created_at = System.currentTimeMillis() / 1000;
                m.comments.add(c);
                return ok("comment", comment(c));
            } else if (is(s, "friendships", "create", "*") || is(s, "friendships", "destroy", "*")) {
                String pk = user(s[2]).pk;
                if (pk.equals(me)) {
                    return fail("You can't follow yourself.");
                }
                // Any existing pair is dropped first, so a repeated create never leaves a
                // duplicate follow.
                data.follows.removeIf(f -> f.follower.equals(me) && f.followee.equals(pk));
                boolean following = s[1].equals("create");
                if (following) {
                    data.follows.add(new Data.Follow(me, pk));
                }
                return ok("friendship_status", obj("following", following));
            }
        }
        throw new NotFound("Page not found");
    }

    private Map<String, Object> login(HttpExchange ex, JsonObject json) {
        String username = json.has("username") ? json.get("username").getAsString().trim() : "";
        String password = json.has("password") ? json.get("password").getAsString() : "";
        for (Data.User u : data.users) {
            if (u.username.equalsIgnoreCase(username)) {
                if (!u.password.equals(password)) {
                    return fail("The password you entered is incorrect. Please try again.");
                }
                // 130 random bits in base 32 give a session id of at most 26 characters.
                String id = new BigInteger(130, random).toString(32);
                sessions.put(id, u.pk);
                ex.getResponseHeaders().add("Set-Cookie", "sessionid=" + id + "; Path=/");
                return ok("logged_in_user", user(u));
            }
        }
        return fail("The username you entered doesn't belong to an account. "
                + "Please check your username and try again.");
    }

    private Map<String, Object> feed(String maxId, Predicate<Data.Media> filter, String me) {
        return page("items", mediaWhere(filter), FEED_PAGE, maxId, m -> m.id, m -> media(m, me));
    }

    // One page of the list after the item whose id is maxId (from the start when maxId is empty).
    private <T> Map<String, Object> page(String key, List<T> all, int size, String maxId,
            Function<T, String> idOf, Function<T, Object> toJson) {
        // With 25 items, size 9 and maxId the id at index 8, from is 9 and to 18, so
        // more_available is true and next_max_id is index 17's id; an unknown maxId starts past
        // the end and gives an empty page.
        int from = 0;
        if (maxId != null && !maxId.isEmpty()) {
            from = all.size();
            for (int i = 0; i < all.size(); i++) {
                if (idOf.apply(all.get(i)).equals(maxId)) {
                    from = i + 1;
                    break;
                }
            }
        }
        int to = Math.min(all.size(), from + size);
        List<Object> items = new ArrayList<>();
        for (T t : all.subList(from, to)) {
            items.add(toJson.apply(t));
        }
        boolean more = to < all.size();
        return ok(key, items, "more_available", more, "next_max_id", more ? idOf.apply(all.get(to - 1)) : "");
    }

    // Matching media, newest first.
    private List<Data.Media> mediaWhere(Predicate<Data.Media> filter) {
        List<Data.Media> list = new ArrayList<>();
        for (Data.Media m : data.media) {
            if (filter.test(m)) {
                list.add(m);
            }
        }
        list.sort((a, b) -> Long.compare(b.created_at, a.created_at));
        return list;
    }

    private boolean canSee(String me, String pk) {
        return me.equals(pk) || !user(pk).is_private || data.follows(me, pk);
    }

    private static Set<String> tags(String caption) {
        Set<String> tags = new HashSet<>();
        Matcher m = TAG.matcher(caption == null ? "" : caption);
        while (m.find()) {
            tags.add(m.group(1).toLowerCase());
        }
        return tags;
    }

    private Data.User user(String pk) {
        Data.User u = data.user(pk);
        if (u == null) {
            throw new NotFound("User not found");
        }
        return u;
    }

    private Data.Media media(String id) {
        Data.Media m = data.media(id);
        if (m == null) {
            throw new NotFound("Media not found");
        }
        return m;
    }

    private Map<String, Object> user(Data.User u) {
        return obj("pk", u.pk, "username", u.username, "full_name", u.full_name,
                "profile_pic_url", fileBase + "150/u" + u.pk + ".jpg");
    }

    private Map<String, Object> userInfo(Data.User u) {
        Map<String, Object> o = user(u);
        int followers = 0;
        int following = 0;
        for (Data.Follow f : data.follows) {
            followers += f.followee.equals(u.pk) ? 1 : 0;
            following += f.follower.equals(u.pk) ? 1 : 0;
        }
        // Only here is pk sent as a number; a non-numeric pk throws NumberFormatException, which
        // handle answers with 500.
        o.put("pk", Long.parseLong(u.pk));
        o.put("media_count", mediaWhere(m -> m.owner.equals(u.pk)).size());
        o.put("follower_count", followers);
        o.put("following_count", following);
        o.put("is_private", u.is_private);
        o.put("biography", u.biography);
        return o;
    }

    private Map<String, Object> media(Data.Media m, String me) {
        Map<String, Object> owner = user(user(m.owner));
        List<Object> candidates = new ArrayList<>();
        for (int size : IMAGE_SIZES) {
            candidates.add(obj("url", fileBase + size + "/" + m.id + ".jpg", "width", size, "height", size));
        }
        Map<String, Object> o = obj("id", m.id, "code", m.code, "media_type", m.media_type,
                "like_count", m.likers.size(), "comment_count", m.comments.size(),
                "has_liked", m.likers.contains(me),
                "user", owner, "caption", obj("text", m.caption, "created_at", m.created_at, "user", owner),
                "image_versions2", obj("candidates", candidates));
        if (m.media_type == 2) {
            o.put("video_versions", Collections.singletonList(obj("url", fileBase + "v/" + m.id + ".mp4")));
        }
        return o;
    }

    private Map<String, Object> comment(Data.Comment c) {
        return obj("text", c.text, "created_at", c.created_at, "user", user(user(c.user)));
    }

    // Files need no session: <size>/<media id or u<pk>>.jpg, v/<id>.mp4, app-<version>.apk.
    private void serveFile(HttpExchange ex, String name) throws IOException {
        Matcher image = Pattern.compile("(\\d{1,4})/(u?)(\\w+)\\.jpg").matcher(name);
        Matcher video = Pattern.compile("v/(\\w+)\\.mp4").matcher(name);
        boolean found;
        synchronized (data) {
            if (image.matches()) {
                String id = image.group(3);
                // A u before the id selects a user's profile picture, otherwise a media id; any
                // size from 1 to 2048 is drawn on demand.
                found = image.group(2).isEmpty() ? data.media(id) != null : data.user(id) != null;
            } else if (video.matches()) {
                found = data.media(video.group(1)) != null && data.media(video.group(1)).media_type == 2;
            } else {
                found = name.matches("app-\\d+\\.apk");
            }
        }
        int size = image.matches() ? Integer.parseInt(image.group(1)) : 0;
        if (!found || image.matches() && (size < 1 || size > 2048)) {
            throw new NotFound("File not found");
        }
        if (image.matches()) {
            send(ex, 200, "image/jpeg", jpeg(image.group(2) + image.group(3), size));
        } else if (video.matches()) {
            send(ex, 200, "video/mp4", blob(name, 4096));
        } else {
            send(ex, 200, "application/vnd.android.package-archive", blob(name, 8192));
        }
    }

    // A square of one colour derived from the seed.
    private static byte[] jpeg(String seed, int size) throws IOException {
        int[] pixels = new int[size * size];
        // The hue comes from the seed's hash, so each media id or user keeps one colour at every
        // size.
        Arrays.fill(pixels, Color.HSBtoRGB(((seed.hashCode() * 0x9E3779B9) >>> 24) / 256f, 0.5f, 0.85f));
        BufferedImage img = new BufferedImage(size, size, BufferedImage.TYPE_INT_RGB);
        img.setRGB(0, 0, size, size, pixels, 0, size);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(img, "jpg", out);
        return out.toByteArray();
    }

    private static byte[] blob(String seed, int length) {
        byte[] bytes = new byte[length];
        // Seeding with the name's hash makes the same file name yield the same bytes each time.
        new Random(seed.hashCode()).nextBytes(bytes);
        return bytes;
    }

    // The json of signed_body=<hex HMAC-SHA256 of json>.<json>, or null when the signature is wrong.
    private JsonObject signedJson(String body) {
        String signed = params(body).get("signed_body");
        int dot = signed == null ? -1 : signed.indexOf('.');
        if (dot < 0) {
            return null;
        }
        String json = signed.substring(dot + 1);
        try {
            Mac mac = Mac.getInstance("HmacSHA256");
            mac.init(new SecretKeySpec(signKey.getBytes(StandardCharsets.UTF_8), "HmacSHA256"));
            // HexFormat.of() gives lowercase hex, so an uppercase signature fails the
            // constant-time comparison below.
            String sig = HexFormat.of().formatHex(mac.doFinal(json.getBytes(StandardCharsets.UTF_8)));
            if (!MessageDigest.isEqual(sig.getBytes(StandardCharsets.UTF_8),
                    signed.substring(0, dot).getBytes(StandardCharsets.UTF_8))) {
                return null;
            }
            JsonElement e = JsonParser.parseString(json);
            return e.isJsonObject() ? e.getAsJsonObject() : null;
        } catch (Exception e) {
            return null;
        }
    }

    private static String cookie(HttpExchange ex) {
        for (String header : ex.getRequestHeaders().getOrDefault("Cookie", Collections.emptyList())) {
            for (String c : header.split(";")) {
                c = c.trim();
                if (c.startsWith("sessionid=")) {
                    return c.substring("sessionid=".length());
                }
            }
        }
        return null;
    }

    // Form or query parameters, URL-decoded.
    private static Map<String, String> params(String raw) {
        Map<String, String> map = new HashMap<>();
        if (raw != null) {
            for (String pair : raw.split("&")) {
                int eq = pair.indexOf('=');
                String key = eq < 0 ? pair : pair.substring(0, eq);
                if (!key.isEmpty()) {
                    map.put(URLDecoder.decode(key, StandardCharsets.UTF_8),
                            eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
                }
            }
        }
        return map;
    }

    // Whether the path segments match the pattern; "*" matches any one segment.
    private static boolean is(String[] s, String... pattern) {
        if (s.length != pattern.length) {
            return false;
        }
        for (int i = 0; i < s.length; i++) {
            if (!pattern[i].equals("*") && !pattern[i].equals(s[i])) {
                return false;
            }
        }
        return true;
    }

    private static Map<String, Object> obj(Object... keyValues) {
        Map<String, Object> map = new LinkedHashMap<>();
        for (int i = 0; i < keyValues.length; i += 2) {
            map.put((String) keyValues[i], keyValues[i + 1]);
        }
        return map;
    }

    private static Map<String, Object> ok(Object... keyValues) {
        Map<String, Object> map = obj("status", "ok");
        map.putAll(obj(keyValues));
        return map;
    }

    private static Map<String, Object> fail(String message) {
        return obj("status", "fail", "message", message);
    }

    private void sendJson(HttpExchange ex, int code, Map<String, Object> answer) throws IOException {
        send(ex, code, "application/json; charset=utf-8", gson.toJson(answer).getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange ex, int code, String type, byte[] bytes) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(code, bytes.length);
        ex.getResponseBody().write(bytes);
    }
}

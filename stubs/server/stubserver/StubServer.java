/*
 * Stand-in for the app's REST backend (test code, never part of the app): answers every call of
 * the app's Retrofit interfaces (org.velvinia.nama.network.apis) on loopback, over the JDK's HTTP
 * server, from the Catalogue seeded with stubs/server/catalogue.json. Tests start it in-process:
 * StubServer server = StubServer.start(0); ... server.port(); ... server.stop();
 * stubs/run-server.sh PORT starts it from the command line.
 */
package stubserver;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class StubServer {

    /** The catalogue, relative to the project's base directory (the working directory of Maven's tests). */
    public static final Path CATALOGUE = Paths.get("stubs", "server", "catalogue.json");

    /** The clip the app plays when a stream fails: one second of silence (WAV, 8 kHz, 8-bit mono). */
    static final byte[] ERROR_CLIP = errorClip(8000);

    private final HttpServer http;
    private final Catalogue catalogue;
    private final Gson gson = new Gson();
    /** Answers set by a test's own call to answer(..), by path; they replace the real ones. */
    private final Map<String, Map.Entry<Integer, String>> setAnswers = new ConcurrentHashMap<>();

    private StubServer(HttpServer http, Catalogue catalogue) {
        this.http = http;
        this.catalogue = catalogue;
    }

    /** Starts the server on loopback; port 0 picks a free port. */
    public static StubServer start(int port) throws IOException {
        return start(port, CATALOGUE);
    }

    public static StubServer start(int port, Path cataloguePath) throws IOException {
        HttpServer http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        String base = "http://127.0.0.1:" + http.getAddress().getPort() + "/";
        StubServer server = new StubServer(http, new Catalogue(Files.readString(cataloguePath, StandardCharsets.UTF_8), base));
        http.createContext("/", server::handle);
        http.start();
        return server;
    }

    public int port() {
        return http.getAddress().getPort();
    }

    public void stop() {
        http.stop(0);
    }

    /**
     * Sets what the details call answers as user_bought for this title. The details call names
     * its user by the device's ANDROID_ID ("" when the device has none), so userId is that id.
     */
    public void setUserBought(String userId, String contentId, boolean bought) {
        catalogue.setUserBought(userId, contentId, bought);
    }

    /** From now on, calls to path (e.g. "/comments") answer code with body, as a failing backend would. */
    public void answer(String path, int code, String body) {
        setAnswers.put(path, Map.entry(code, body));
    }

    /** Usage: StubServer PORT [catalogue path] */
    public static void main(String[] args) throws IOException {
        StubServer server = start(Integer.parseInt(args[0]), args.length > 1 ? Paths.get(args[1]) : CATALOGUE);
        System.out.println("Stub backend on http://127.0.0.1:" + server.port() + "/");
    }

    private void handle(HttpExchange exchange) throws IOException {
        if (exchange.getRequestURI().getPath().equals("/uploads/error.mp4")) {
            send(exchange, 200, "audio/wav", ERROR_CLIP);
            return;
        }
        Map.Entry<Integer, String> set = setAnswers.get(exchange.getRequestURI().getPath());
        if (set != null) {
            send(exchange, set.getKey(), "application/json; charset=utf-8", set.getValue().getBytes(StandardCharsets.UTF_8));
            return;
        }
        Map<String, String> p = parameters(exchange.getRequestURI().getRawQuery());
        p.putAll(parameters(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8)));
        JsonElement answer = null;
        int code = 404;
        try {
            answer = answer(exchange.getRequestURI().getPath(), p);
            code = answer == null ? 404 : 200;
        } catch (RuntimeException e) {
            e.printStackTrace();
            code = 500;
        }
        byte[] body = (answer == null ? "{\"status\":\"error\",\"message\":\"" + code + "\"}" : gson.toJson(answer))
                .getBytes(StandardCharsets.UTF_8);
        send(exchange, code, "application/json; charset=utf-8", body);
    }

    private static void send(HttpExchange exchange, int code, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(code, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    /** The answer to one call, or null for a path or title that does not exist. */
    private JsonElement answer(String path, Map<String, String> p) {
        String userId = p.get("user_id");
        String videoId = p.get("videos_id");
        switch (path) {
            case "/home_content":
                return catalogue.homeContent();
            case "/trailers":
                return catalogue.trailers(number(p, "page"));
            case "/search":
                return catalogue.search(p.get("q"), number(p, "page"), number(p, "range_to"), number(p, "range_from"),
                        number(p, "tv_category_id"), number(p, "genre_id"), number(p, "country_id"),
                        number(p, "score_to"), number(p, "score_from"));
            case "/single_details":
                return catalogue.details(p.get("type"), either(p.get("id"), p.get("content_id")), p.get("android_id"));
            case "/set_watch_count":
            case "/set_watch_count_admin":
                return catalogue.countWatch(videoId);
            case "/favorite_list":
                return catalogue.favouriteList(userId, number(p, "page"), p.get("type"));
            case "/followed_list_dates":
                return catalogue.followedDates(userId);
            case "/verify_favorite_list":
                return catalogue.verifyFavourite(userId, videoId);
            case "/add_favorite":
                return catalogue.addFavourite(userId, videoId, p.get("type"));
            case "/remove_favorite":
                return catalogue.removeFavourite(userId, videoId, p.get("type"));
            case "/verify_video_rating":
                return catalogue.verifyRating(userId, videoId);
            case "/add_video_rating":
                return catalogue.addRating(userId, videoId, p.get("rating"));
            case "/remove_video_rating":
                return catalogue.removeRating(userId, videoId);
            case "/comments":
                return catalogue.comments(videoId, number(p, "page"));
            case "/replies":
                return catalogue.replies(p.get("comments_id"));
            case "/post_comment":
                return catalogue.postComment(videoId, userId, p.get("comment"), number(p, "parent_id"));
            case "/post_reply":
                return catalogue.postReply(videoId, userId, p.get("comment"), p.get("comments_id"));
            case "/submit_report":
                return catalogue.report(p.get("type"), either(p.get("id"), p.get("content_id")), p.get("language"),
                        p.get("description"), p.get("genre"), p.get("rating"));
            case "/reports":
                return catalogue.reports();
            default:
                return null;
        }
    }

    private static byte[] errorClip(int samples) {
        ByteBuffer clip = ByteBuffer.allocate(44 + samples).order(ByteOrder.LITTLE_ENDIAN);
        clip.put("RIFF".getBytes(StandardCharsets.US_ASCII)).putInt(36 + samples).put("WAVEfmt ".getBytes(StandardCharsets.US_ASCII))
                .putInt(16).putShort((short) 1).putShort((short) 1).putInt(8000).putInt(8000).putShort((short) 1).putShort((short) 8)
                .put("data".getBytes(StandardCharsets.US_ASCII)).putInt(samples);
        while (clip.hasRemaining()) {
            clip.put((byte) 128);
        }
        return clip.array();
    }

    /** The content id travels in two slots; the one that is set wins. */
    private static String either(String first, String second) {
        return first != null && !first.isEmpty() ? first : second;
    }

    private static int number(Map<String, String> p, String key) {
        try {
            return Integer.parseInt(p.get(key));
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private static Map<String, String> parameters(String encoded) {
        Map<String, String> p = new HashMap<>();
        if (encoded != null && !encoded.isEmpty()) {
            for (String pair : encoded.split("&")) {
                int equals = pair.indexOf('=');
                if (equals > 0) {
                    p.put(URLDecoder.decode(pair.substring(0, equals), StandardCharsets.UTF_8),
                            URLDecoder.decode(pair.substring(equals + 1), StandardCharsets.UTF_8));
                }
            }
        }
        return p;
    }
}

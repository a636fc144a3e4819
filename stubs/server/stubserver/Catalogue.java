/*
 * Stand-in for the app's REST backend (test code, never part of the app): the catalogue, seeded
 * from stubs/server/catalogue.json, and what users send (favourites, follows, ratings, comments,
 * replies, reports, watch counts, purchases), kept in memory while the server runs. Every answer
 * is computed from these. StubServer is its HTTP side.
 */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

/**
 * Builds every JSON answer from the parsed catalogue object and a set of in-memory maps, turning
 * stored ids into links under the base address for images, media, subtitles and embeds. The
 * constructor indexes titles by videosId in file order and seeds each title's given number of
 * comments, with k % 3 replies under comment k; comments and replies take their ids from one
 * shared counter. All public methods are synchronized on the instance, so concurrent callers see
 * one consistent state. Adding or removing favourites, follows and ratings, and posting a
 * top-level comment, first pass through refuse, which rejects a missing user id or an unknown
 * title before any map changes. Listings are cut by page, where page 1 is the first and a page of
 * 0 or less gives an empty array.
 */
public class Catalogue {

    static final int SEARCH_PAGE = 6;
    static final int TRAILER_PAGE = 15;
    static final int COMMENT_PAGE = 20;
    static final int FAVOURITE_PAGE = 10;

    private static final DateTimeFormatter DATE_TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");
    private static final DateTimeFormatter DAY = DateTimeFormatter.ofPattern("dd-MM-yyyy");
    private static final String[] SUMMARY = {"videosId", "isTvseries", "title", "description", "release", "runtime",
            "videoQuality", "isPaid", "isPersian", "imdbrating", "total_view"};

    private final JsonObject data;
    private final String base;
    private final Map<String, JsonObject> titles = new LinkedHashMap<>();
    /** Comments by title id, oldest first. */
    private final Map<String, List<JsonObject>> comments = new HashMap<>();
    /** Replies by comment id, oldest first. */
    private final Map<String, List<JsonObject>> replies = new HashMap<>();
    /** userId + "|" + type ("fav" or "list") -> title id -> time added, oldest first. */
    private final Map<String, LinkedHashMap<String, String>> lists = new HashMap<>();
    /** Title id -> userId -> "1" (like) or "0" (dislike). */
    private final Map<String, Map<String, String>> ratings = new HashMap<>();
    private final List<JsonObject> reports = new ArrayList<>();
    private final Set<String> bought = new HashSet<>();
    private int nextCommentId = 1;

    /**
     * @param json the catalogue file's text
     * @param base the server's own address, ending with "/", from which image and media links are made
     */
    public Catalogue(String json, String base) {
        this.data = JsonParser.parseString(json).getAsJsonObject();
        this.base = base;
        for (JsonElement element : data.getAsJsonArray("titles")) {
            JsonObject title = element.getAsJsonObject();
            String id = text(title, "videosId");
            titles.put(id, title);
            // Seeded comments, each newer than the one before; every third has no reply
            LocalDateTime first = LocalDateTime.of(2024, 6, 1, 12, 0);
            int count = title.get("comments").getAsInt();
            for (int k = 1; k <= count; k++) {
                String userId = String.valueOf(1000 + k);
                String postedAt = first.plusHours(k).format(DATE_TIME);
                String commentId = addComment(id, userId, "نظر شماره " + k, postedAt);
                for (int r = 1; r <= k % 3; r++) {
                    addReply(commentId, String.valueOf(2000 + r), "پاسخ " + r + " به نظر " + k,
                            first.plusHours(k).plusMinutes(r).format(DATE_TIME));
                }
            }
        }
    }

    public synchronized JsonObject homeContent() {
        JsonObject home = new JsonObject();
        JsonObject sliders = data.getAsJsonObject("sliders");
        for (String name : new String[]{"slider", "notification", "slidersecond"}) {
            JsonObject given = sliders.getAsJsonObject(name);
            JsonArray slides = new JsonArray();
            for (JsonElement element : given.getAsJsonArray("slides")) {
                JsonObject slide = element.getAsJsonObject().deepCopy();
                slide.addProperty("imageLink", image("slide", text(slide, "id")));
                if (text(slide, "actionUrl").startsWith("/")) {
                    slide.addProperty("actionUrl", base + text(slide, "actionUrl").substring(1));
                }
                slides.add(slide);
            }
            home.add(name, slider(text(given, "sliderType"), slides));
        }
        home.add("trailer", slider("image", trailers(1)));
        home.add("allGenre", withImages(data.getAsJsonArray("genres"), "genre", "genreId", "imageUrl"));
        home.add("all_category", withImages(data.getAsJsonArray("categories"), "category", "genreId", "imageUrl"));
        home.add("allCountry", withImages(data.getAsJsonArray("countries"), "country", "countryId", "imageUrl"));
        home.add("popularStarsList", withImages(data.getAsJsonArray("stars"), "star", "starId", "imageUrl"));
        JsonArray channels = withImages(data.getAsJsonArray("channels"), "tv", "liveTvId", "thumbnailUrl");
        for (JsonElement channel : channels) {
            channel.getAsJsonObject().addProperty("streamUrl", base + "live/" + text(channel.getAsJsonObject(), "liveTvId") + ".m3u8");
        }
        home.add("featuredTvChannel", channels);
        // One featured section per listed genre, with the titles of that genre
        JsonArray sections = new JsonArray();
        for (JsonElement genreId : data.getAsJsonArray("featured")) {
            JsonObject genre = find(data.getAsJsonArray("genres"), "genreId", genreId.getAsString());
            JsonObject section = new JsonObject();
            section.addProperty("genreId", text(genre, "genreId"));
            section.addProperty("name", text(genre, "name"));
            section.addProperty("image_url", image("genre", text(genre, "genreId")));
            section.addProperty("description", text(genre, "description"));
            JsonArray videos = new JsonArray();
            for (JsonObject title : titles.values()) {
                if (contains(title.getAsJsonArray("genres"), genreId.getAsString())) {
                    videos.add(summary(title));
                }
            }
            section.add("videos", videos);
            sections.add(section);
        }
        home.add("featuresGenreAndMovie", sections);
        return home;
    }

    /** Trailers of the titles that have one, newest release first, TRAILER_PAGE a page. */
    public synchronized JsonArray trailers(int page) {
        List<JsonObject> all = new ArrayList<>();
        for (JsonObject title : titles.values()) {
            if (title.get("trailer").getAsBoolean()) {
                JsonObject slide = new JsonObject();
                slide.addProperty("id", text(title, "videosId"));
                slide.addProperty("title", text(title, "title"));
                slide.addProperty("imageLink", image("thumb", text(title, "videosId")));
                slide.addProperty("description", text(title, "description"));
                slide.addProperty("actionType", type(title));
                slide.addProperty("actionBtnText", "تماشا");
                slide.addProperty("actionId", text(title, "videosId"));
                slide.addProperty("actionUrl", trailerUrl(title));
                slide.addProperty("date", text(title, "release"));
                all.add(slide);
            }
        }
        all.sort((a, b) -> text(b, "date").compareTo(text(a, "date")));
        return page(all, page, TRAILER_PAGE);
    }

    /**
     * Titles whose title contains the text (ignoring case) and that pass every filter; 0 in a
     * numeric filter means no filter. The type is not a filter: the app always sends "movie", for
     * series as well, so every title is searched.
     */
    public synchronized JsonObject search(String text, int page, int yearTo, int yearFrom, int categoryId,
                                          int genreId, int countryId, int scoreTo, int scoreFrom) {
        String needle = text == null ? "" : text.toLowerCase(Locale.ROOT);
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject title : titles.values()) {
            int year = Integer.parseInt(text(title, "release"));
            double score = Double.parseDouble(text(title, "imdbrating"));
            if (text(title, "title").toLowerCase(Locale.ROOT).contains(needle)
                    && (categoryId == 0 || contains(title.getAsJsonArray("categories"), String.valueOf(categoryId)))
                    && (genreId == 0 || contains(title.getAsJsonArray("genres"), String.valueOf(genreId)))
                    && (countryId == 0 || contains(title.getAsJsonArray("countries"), String.valueOf(countryId)))
                    && (yearFrom == 0 || year >= yearFrom) && (yearTo == 0 || year <= yearTo)
                    && (scoreFrom == 0 || score >= scoreFrom) && (scoreTo == 0 || score <= scoreTo)) {
                found.add(summary(title));
            }
        }
        JsonObject result = new JsonObject();
        result.add("movie", page(found, page, SEARCH_PAGE));
        return result;
    }

    /** The details of a "movie" or "tvseries", or null when there is no such title of that type. */
    public synchronized JsonObject details(String type, String id, String androidId) {
        JsonObject title = titles.get(id);
        if (title == null || !type(title).equals(type)) {
            return null;
        }
        JsonObject details = summary(title);
        for (Map.Entry<String, JsonElement> ad : data.getAsJsonObject("ads").entrySet()) {
            details.add(ad.getKey(), ad.getValue());
        }
        // A title's own ads replace the defaults; a link starting with "/" is on this server
        if (title.has("ads")) {
            for (Map.Entry<String, JsonElement> ad : title.getAsJsonObject("ads").entrySet()) {
                String value = ad.getValue().getAsString();
                details.addProperty(ad.getKey(), value.startsWith("/") ? base + value.substring(1) : value);
            }
        }
        details.addProperty("tmn_price", text(title, "tmn_price"));
        details.addProperty("enableDownload", text(title, "enableDownload"));
        details.addProperty("trailerUrl", trailerUrl(title));
        details.addProperty("user_bought", String.valueOf(bought.contains((androidId == null ? "" : androidId) + "|" + id)));
        JsonArray genres = new JsonArray();
        for (JsonElement genreId : title.getAsJsonArray("genres")) {
            JsonObject genre = find(data.getAsJsonArray("genres"), "genreId", genreId.getAsString());
            genres.add(object("genreId", text(genre, "genreId"), "name", text(genre, "name"), "url", image("genre", text(genre, "genreId"))));
        }
        details.add("genre", genres);
        JsonArray countries = new JsonArray();
        for (JsonElement countryId : title.getAsJsonArray("countries")) {
            JsonObject country = find(data.getAsJsonArray("countries"), "countryId", countryId.getAsString());
            countries.add(object("countryId", text(country, "countryId"), "name", text(country, "name")));
        }
        details.add("country", countries);
        JsonArray cast = new JsonArray();
        for (JsonElement starId : title.getAsJsonArray("cast")) {
            JsonObject star = find(data.getAsJsonArray("stars"), "starId", starId.getAsString());
            cast.add(object("starId", text(star, "starId"), "name", text(star, "starName"),
                    "url", base + "star/" + text(star, "starId"), "imageUrl", image("star", text(star, "starId"))));
        }
        details.add("cast", cast);
        JsonArray directors = new JsonArray();
        for (JsonElement name : title.getAsJsonArray("directors")) {
            directors.add(object("name", name.getAsString()));
        }
        details.add("director", directors);
        JsonArray videos = new JsonArray();
        if (title.has("servers")) {
            int n = 0;
            for (JsonElement element : title.getAsJsonArray("servers")) {
                JsonObject server = element.getAsJsonObject();
                n++;
                String fileType = text(server, "fileType");
                String fileUrl = media(id + "/" + n, fileType);
                videos.add(object("videoFileId", String.valueOf(Integer.parseInt(id) * 100 + n), "label", text(server, "label"),
                        "fileUrl", fileUrl, "fileType", fileType, "download_url", fileType.equals("mp4") ? fileUrl : ""));
                videos.get(n - 1).getAsJsonObject().add("subtitle", subtitles(title, id + "/" + n));
            }
        }
        details.add("videos", videos);
        JsonArray seasons = new JsonArray();
        if (title.has("seasons")) {
            int s = 0;
            for (JsonElement count : title.getAsJsonArray("seasons")) {
                s++;
                JsonArray episodes = new JsonArray();
                for (int e = 1; e <= count.getAsInt(); e++) {
                    String path = id + "/" + s + "/" + e;
                    JsonObject episode = object("episodesId", String.valueOf(Integer.parseInt(id) * 10000 + s * 1000 + e),
                            "episodesName", "قسمت " + e, "fileUrl", media(path, "mp4"), "fileType", "mp4",
                            "imageUrl", image("episode", id + "-" + s + "-" + e), "download_url", media(path, "mp4"));
                    episode.add("subtitle", subtitles(title, path));
                    episodes.add(episode);
                }
                JsonObject season = object("seasonsName", "فصل " + s);
                season.add("episodes", episodes);
                seasons.add(season);
            }
        }
        details.add("season", seasons);
        // Related titles share a genre with this one
        JsonArray relatedMovies = new JsonArray();
        JsonArray relatedSeries = new JsonArray();
        for (JsonObject other : titles.values()) {
            if (other != title && sharesGenre(title, other)) {
                (type(other).equals("movie") ? relatedMovies : relatedSeries).add(summary(other));
            }
        }
        details.add("relatedMovie", relatedMovies);
        details.add("relatedTvseries", relatedSeries);
        return details;
    }

    /** Marks whether the user has bought the title; only a test calls this. */
    public synchronized void setUserBought(String userId, String contentId, boolean value) {
        if (value) {
            bought.add(userId + "|" + contentId);
        } else {
            bought.remove(userId + "|" + contentId);
        }
    }

    /** Counts one view of the title; null when there is no such title. */
    public synchronized JsonObject countWatch(String id) {
        JsonObject title = titles.get(id);
        if (title == null) {
            return null;
        }
        title.addProperty("total_view", String.valueOf(Integer.parseInt(text(title, "total_view")) + 1));
        return status("success", text(title, "total_view"), null);
    }

    public synchronized JsonArray favouriteList(String userId, int page, String type) {
        List<JsonObject> items = new ArrayList<>();
        List<Map.Entry<String, String>> entries = new ArrayList<>(list(userId, type).entrySet());
        for (int i = entries.size() - 1; i >= 0; i--) {
            JsonObject title = titles.get(entries.get(i).getKey());
            JsonObject item = summary(title);
            item.addProperty("date_time", title.has("updated") ? text(title, "updated") : entries.get(i).getValue());
            item.addProperty("update_text", updateText(title));
            items.add(item);
        }
        return page(items, page, FAVOURITE_PAGE);
    }

    /** The followed titles that have episode updates, with the date of the last one. */
    public synchronized JsonArray followedDates(String userId) {
        JsonArray items = new JsonArray();
        for (String id : list(userId, "list").keySet()) {
            JsonObject title = titles.get(id);
            if (title.has("updated")) {
                JsonObject item = summary(title);
                item.addProperty("date_time", text(title, "updated"));
                item.addProperty("update_text", updateText(title));
                items.add(item);
            }
        }
        return items;
    }

    public synchronized JsonObject verifyFavourite(String userId, String id) {
        return status(list(userId, "fav").containsKey(id) ? "success" : "error", "",
                list(userId, "list").containsKey(id) ? "success" : "error");
    }

    public synchronized JsonObject addFavourite(String userId, String id, String type) {
        JsonObject refused = refuse(userId, id);
        if (refused != null) {
            return refused;
        }
        list(userId, type).putIfAbsent(id, now());
        return status("success", type.equals("fav") ? "به علاقه‌مندی‌ها اضافه شد" : "به لیست دنبال شده‌ها اضافه شد", null);
    }

    public synchronized JsonObject removeFavourite(String userId, String id, String type) {
        JsonObject refused = refuse(userId, id);
        if (refused != null) {
            return refused;
        }
        list(userId, type).remove(id);
        return status("success", type.equals("fav") ? "از علاقه‌مندی‌ها حذف شد" : "از لیست دنبال شده‌ها حذف شد", null);
    }

    public synchronized JsonObject verifyRating(String userId, String id) {
        Map<String, String> votes = ratings.getOrDefault(id, new HashMap<>());
        int likes = 0;
        for (String vote : votes.values()) {
            likes += vote.equals("1") ? 1 : 0;
        }
        JsonObject result = new JsonObject();
        result.addProperty("status", userId != null && votes.containsKey(userId) ? votes.get(userId) : "none");
        result.addProperty("user_likes_count", String.valueOf(likes));
        result.addProperty("user_dislikes_count", String.valueOf(votes.size() - likes));
        result.addProperty("user_rates_count", String.valueOf(votes.size()));
        return result;
    }

    public synchronized JsonObject addRating(String userId, String id, String rating) {
        JsonObject refused = refuse(userId, id);
        if (refused != null) {
            return refused;
        }
        if (!"1".equals(rating) && !"0".equals(rating)) {
            return status("error", "امتیاز نامعتبر است", null);
        }
        String before = ratings.computeIfAbsent(id, key -> new HashMap<>()).put(userId, rating);
        return status("success", rating.equals(before) ? "امتیاز شما قبلا ثبت شده" : "امتیاز شما ثبت شد", null);
    }

    public synchronized JsonObject removeRating(String userId, String id) {
        JsonObject refused = refuse(userId, id);
        if (refused != null) {
            return refused;
        }
        ratings.getOrDefault(id, new HashMap<>()).remove(userId);
        return status("success", "امتیاز شما حذف شد", null);
    }

    /** COMMENT_PAGE comments a page, newest first, each with its number of replies. */
    public synchronized JsonArray comments(String id, int page) {
        List<JsonObject> newest = new ArrayList<>();
        for (JsonObject comment : comments.getOrDefault(id, new ArrayList<>())) {
            JsonObject item = comment.deepCopy();
            item.addProperty("replyCount", String.valueOf(replies.getOrDefault(text(comment, "commentsId"), new ArrayList<>()).size()));
            newest.add(0, item);
        }
        return page(newest, page, COMMENT_PAGE);
    }

    public synchronized JsonArray replies(String commentId) {
        JsonArray items = new JsonArray();
        for (JsonObject reply : replies.getOrDefault(commentId, new ArrayList<>())) {
            items.add(reply);
        }
        return items;
    }

    /** A parent id other than 0 makes the comment a reply to that comment. */
    public synchronized JsonObject postComment(String id, String userId, String text, int parentId) {
        if (parentId != 0) {
            return postReply(id, userId, text, String.valueOf(parentId));
        }
        JsonObject refused = refuse(userId, id);
        if (refused != null) {
            return refused;
        }
        if (text == null || text.trim().isEmpty()) {
            return status("error", "متن نظر خالی است", null);
        }
        addComment(id, userId, text.trim(), now());
        return status("success", "نظر شما ثبت شد", null);
    }

    public synchronized JsonObject postReply(String id, String userId, String text, String commentId) {
        if (userId == null || userId.isEmpty()) {
            return status("error", "ابتدا وارد حساب خود شوید", null);
        }
        if (!replies.containsKey(commentId)) {
            return status("error", "نظر پیدا نشد", null);
        }
        if (text == null || text.trim().isEmpty()) {
            return status("error", "متن پاسخ خالی است", null);
        }
        addReply(commentId, userId, text.trim(), now());
        return status("success", "پاسخ شما ثبت شد", null);
    }

    /** Keeps a report on the title; null when there is no such title. */
    public synchronized JsonObject report(String type, String id, String language, String description, String genre, String rating) {
        if (!titles.containsKey(id)) {
            return null;
        }
        reports.add(object("contentType", type, "contentId", id, "language", language, "description", description,
                "genre", genre, "rating", rating, "createdAt", now()));
        return status("success", "گزارش ثبت شد", null);
    }

    /** The reports kept, newest first. */
    public synchronized JsonArray reports() {
        JsonArray items = new JsonArray();
        for (int i = reports.size() - 1; i >= 0; i--) {
            items.add(reports.get(i));
        }
        return items;
    }

    private String addComment(String id, String userId, String text, String postedAt) {
        String commentId = String.valueOf(nextCommentId++);
        comments.computeIfAbsent(id, key -> new ArrayList<>()).add(object("commentsId", commentId,
                "userName", "کاربر " + userId, "comments", text, "postedAt", postedAt));
        replies.put(commentId, new ArrayList<>());
        return commentId;
    }

    private void addReply(String commentId, String userId, String text, String postedAt) {
        replies.get(commentId).add(object("replyId", String.valueOf(nextCommentId++),
                "userName", "کاربر " + userId, "comments", text, "postedAt", postedAt));
    }

    private JsonObject refuse(String userId, String id) {
        if (userId == null || userId.isEmpty()) {
            return status("error", "ابتدا وارد حساب خود شوید", null);
        }
        if (!titles.containsKey(id)) {
            return status("error", "محتوا پیدا نشد", null);
        }
        return null;
    }

    private LinkedHashMap<String, String> list(String userId, String type) {
        return lists.computeIfAbsent(userId + "|" + ("fav".equals(type) ? "fav" : "list"), key -> new LinkedHashMap<>());
    }

    private JsonObject summary(JsonObject title) {
        JsonObject summary = new JsonObject();
        for (String key : SUMMARY) {
            summary.add(key, title.get(key));
        }
        String id = text(title, "videosId");
        summary.addProperty("slug", "title-" + id);
        summary.addProperty("thumbnailUrl", image("thumb", id));
        summary.addProperty("posterUrl", image("poster", id));
        summary.addProperty("last_ep_added", title.has("updated")
                ? LocalDateTime.parse(text(title, "updated"), DATE_TIME).format(DAY) : "");
        return summary;
    }

    private String updateText(JsonObject title) {
        if (!title.has("seasons")) {
            return "";
        }
        JsonArray seasons = title.getAsJsonArray("seasons");
        return "فصل " + seasons.size() + " - قسمت " + seasons.get(seasons.size() - 1).getAsInt();
    }

    private JsonArray subtitles(JsonObject title, String path) {
        JsonArray items = new JsonArray();
        for (JsonElement language : title.getAsJsonArray("subtitles")) {
            items.add(object("url", base + "subtitles/" + path + "/" + items.size() + ".srt", "language", language.getAsString()));
        }
        return items;
    }

    private String trailerUrl(JsonObject title) {
        return title.get("trailer").getAsBoolean() ? media(text(title, "videosId") + "/trailer", "mp4") : "";
    }

    private String media(String path, String fileType) {
        if (fileType.equals("embed")) {
            return base + "embed/" + path;
        }
        return base + "media/" + path + (fileType.equals("hls") ? ".m3u8" : ".mp4");
    }

    private String image(String kind, String id) {
        return base + "images/" + kind + "/" + id + ".jpg";
    }

    private JsonArray withImages(JsonArray given, String kind, String idKey, String imageKey) {
        JsonArray items = new JsonArray();
        for (JsonElement element : given) {
            JsonObject item = element.getAsJsonObject().deepCopy();
            item.addProperty(imageKey, image(kind, text(item, idKey)));
            items.add(item);
        }
        return items;
    }

    private boolean sharesGenre(JsonObject a, JsonObject b) {
        for (JsonElement genre : a.getAsJsonArray("genres")) {
            if (contains(b.getAsJsonArray("genres"), genre.getAsString())) {
                return true;
            }
        }
        return false;
    }

    private static String type(JsonObject title) {
        return text(title, "isTvseries").equals("1") ? "tvseries" : "movie";
    }

    private static JsonObject slider(String type, JsonArray slides) {
        JsonObject slider = new JsonObject();
        slider.addProperty("sliderType", type);
        slider.add("slideArrayList", slides);
        return slider;
    }

    private static JsonObject status(String status, String message, String statusList) {
        JsonObject result = object("status", status, "message", message);
        if (statusList != null) {
            result.addProperty("status_list", statusList);
        }
        return result;
    }

    private static JsonObject object(String... keysAndValues) {
        JsonObject object = new JsonObject();
        for (int i = 0; i < keysAndValues.length; i += 2) {
            object.addProperty(keysAndValues[i], keysAndValues[i + 1]);
        }
        return object;
    }

    private static JsonObject find(JsonArray items, String key, String value) {
        for (JsonElement item : items) {
            if (text(item.getAsJsonObject(), key).equals(value)) {
                return item.getAsJsonObject();
            }
        }
        throw new IllegalStateException("catalogue names no " + key + " " + value);
    }

    private static boolean contains(JsonArray items, String value) {
        for (JsonElement item : items) {
            if (item.getAsString().equals(value)) {
                return true;
            }
        }
        return false;
    }

    private static JsonArray page(List<JsonObject> items, int page, int size) {
        JsonArray out = new JsonArray();
        for (int i = Math.max(page - 1, 0) * size; i < Math.min(page * size, items.size()); i++) {
            out.add(items.get(i));
        }
        return out;
    }

    private static String text(JsonObject object, String key) {
        return object.get(key).getAsString();
    }

    private static String now() {
        return LocalDateTime.now().format(DATE_TIME);
    }
}

/*
 * Read-only video entry of a home feed section, listed by FeaturesGenreAndMovie. It carries id,
 * title, description, quality, release, rating, slug, runtime, total_view, thumbnail and poster
 * urls, and last_ep_added text.
 */
package org.velvinia.nama.models.home_content;

public class Video {

    private String videosId;
    private String title;
    private String description;
    /**
     * Values such as isPaid, isTvseries, isPersian, imdbrating and runtime are strings that start
     * null. Callers must handle null and compare text rather than booleans or numbers.
     */
    private String isPaid;
    private String isTvseries;
    private String isPersian;
    private String release;
    private String imdbrating;
    private String slug;
    private String videoQuality;
    private String runtime;
    private String total_view;
    private String thumbnailUrl;
    private String posterUrl;
    private String last_ep_added;

    public String getVideosId() {
        return videosId;
    }

    public String getTitle() {
        return title;
    }

    public String getDescription() {
        return description;
    }

    public String getIsPaid() {
        return isPaid;
    }

    public String getIsTvseries() {
        return isTvseries;
    }

    public String getisPersian() {
        return isPersian;
    }

    public String getRelease() {
        return release;
    }

    public String getimdbrating() {
        return imdbrating;
    }

    public String getSlug() {
        return slug;
    }

    public String getVideoQuality() {
        return videoQuality;
    }

    public String getRuntime() {
        return runtime;
    }

    public String gettotal_view() {
        return total_view;
    }

    public String getThumbnailUrl() {
        return thumbnailUrl;
    }

    public String getPosterUrl() {
        return posterUrl;
    }

    public String getlast_ep_added() {
        return last_ep_added;
    }
}

/*
 * Read-only record of one listed video: id, title, thumbnail, quality, rating, release, isTvseries
 * and isPersian values, update text and time.
 */
package org.velvinia.nama.models;

public class Movie {

    /**
     * Every field, flags included, is a string that starts null. Nothing in the class assigns it,
     * so getters return null until the private fields are filled from outside.
     */
    private String videosId;
    private String title;
    private String thumbnailUrl;
    private String videoQuality;
    private String imdbrating;
    private String release;
    private String isTvseries;
    private String isPersian;
    private String update_text;
    private String date_time;

    public String getVideosId() {
        return videosId;
    }

    public String getTitle() {
        return title;
    }

    public String getThumbnailUrl() {
        return thumbnailUrl;
    }

    public String getVideoQuality() {
        return videoQuality;
    }

    public String getimdbrating() {
        return imdbrating;
    }

    public String getRelease() {
        return release;
    }

    public String getIsTvseries() {
        return isTvseries;
    }

    public String getisPersian() {
        return isPersian;
    }

    public String getupdate_text() {
        return update_text;
    }

    public String getdate_time() {
        return date_time;
    }
}

/*
 * Holds one title of a search answer as SearchModel lists it: id, isTvseries, title, thumbnail,
 * release and imdbrating, all Strings. isTvseries is text, not a boolean, so callers compare it as
 * a String.
 */
package org.velvinia.nama.network.model;

public class CommonModel {

    private String videosId;
    private String isTvseries;
    private String title;
    private String thumbnailUrl;
    private String release;
    private String imdbrating;

    public String getVideosId() {
        return videosId;
    }

    public String getIsTvseries() {
        return isTvseries;
    }

    public String getTitle() {
        return title;
    }

    public String getThumbnailUrl() {
        return thumbnailUrl;
    }

    public String getRelease() {
        return release;
    }

    public String getimdbrating() {
        return imdbrating;
    }
}

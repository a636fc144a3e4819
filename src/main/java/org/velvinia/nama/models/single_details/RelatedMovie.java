/*
 * Holds one entry of the related movie or related TV series lists of SingleDetails: id, title,
 * thumbnail, isPaid, isPersian, imdbrating, release and last_ep_added, all as Strings. Flags and
 * numbers arrive as text, so callers compare or parse them, and a missing key leaves null.
 */
package org.velvinia.nama.models.single_details;

public class RelatedMovie {

    private String videosId;
    private String title;
    private String thumbnailUrl;
    private String isPaid;
    private String isPersian;
    private String imdbrating;
    private String release;
    private String last_ep_added;

    public String getVideosId() {
        return videosId;
    }

    public String getTitle() {
        return title;
    }

    public String getThumbnailUrl() {
        return thumbnailUrl;
    }

    public String getIsPaid() {
        return isPaid;
    }

    public String getisPersian() {
        return isPersian;
    }

    public String getimdbrating() {
        return imdbrating;
    }

    public String getRelease() {
        return release;
    }

    public String getlast_ep_added() {
        return last_ep_added;
    }
}

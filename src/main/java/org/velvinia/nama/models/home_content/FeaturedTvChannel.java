/*
 * Read-only live channel entry of the home feed. LiveTvActivity copies all five values into a new
 * Channel per entry, in list order, so a value added here shows only if it is copied there too.
 */
package org.velvinia.nama.models.home_content;

public class FeaturedTvChannel {

    private String liveTvId;
    private String tvName;
    private String thumbnailUrl;
    private String streamFrom;
    private String streamUrl;

    public String getLiveTvId() {
        return liveTvId;
    }

    public String getTvName() {
        return tvName;
    }

    public String getThumbnailUrl() {
        return thumbnailUrl;
    }

    public String getStreamFrom() {
        return streamFrom;
    }

    public String getStreamUrl() {
        return streamUrl;
    }
}

/*
 * Holds one live TV channel (id, name, thumbnail, stream source and stream URL), filled through
 * setters. Only name, thumbnail and stream URL have getters, so the id and stream source cannot be
 * read back from an instance.
 */
package org.velvinia.nama.network.model;

public class Channel {

    private String liveTvId;
    private String tvName;
    private String thumbnailUrl;
    private String streamFrom;
    private String streamUrl;

    public void setLiveTvId(String liveTvId) {
        this.liveTvId = liveTvId;
    }

    public String getTvName() {
        return tvName;
    }

    public void setTvName(String tvName) {
        this.tvName = tvName;
    }

    public String getThumbnailUrl() {
        return thumbnailUrl;
    }

    public void setThumbnailUrl(String thumbnailUrl) {
        this.thumbnailUrl = thumbnailUrl;
    }

    public void setStreamFrom(String streamFrom) {
        this.streamFrom = streamFrom;
    }

    public String getStreamUrl() {
        return streamUrl;
    }

    public void setStreamUrl(String streamUrl) {
        this.streamUrl = streamUrl;
    }
}

/*
 * Holds one episode of a season: its id, name, playable file and type, image, download_url and its
 * subtitles as SubtitleModel items. Nothing in the class assigns a field, so each holds what
 * deserialization put there and stays null for an absent key.
 */
package org.velvinia.nama.models.single_details;

import java.util.List;
import org.velvinia.nama.models.SubtitleModel;

public class Episode {

    private String episodesId;
    private String episodesName;
    private String fileUrl;
    private String fileType;
    private String imageUrl;
    private String download_url;
    private List<SubtitleModel> subtitle;

    public String getEpisodesId() {
        return episodesId;
    }

    public String getEpisodesName() {
        return episodesName;
    }

    public String getFileUrl() {
        return fileUrl;
    }

    public String getFileType() {
        return fileType;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public String getdownload_url() {
        return download_url;
    }

    public List<SubtitleModel> getSubtitle() {
        return subtitle;
    }
}

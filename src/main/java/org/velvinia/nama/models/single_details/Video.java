/*
 * Holds one playable file of a title: id, label, file URL and type, download_url and its Subtitle
 * list. Fields are only set by deserialization, so any absent key reads back as null.
 */
package org.velvinia.nama.models.single_details;

import java.util.List;

public class Video {

    private String videoFileId;
    private String label;
    private String fileUrl;
    private String fileType;
    private String download_url;
    private List<Subtitle> subtitle;

    public String getVideoFileId() {
        return videoFileId;
    }

    public String getLabel() {
        return label;
    }

    public String getFileUrl() {
        return fileUrl;
    }

    public String getFileType() {
        return fileType;
    }

    public String getdownload_url() {
        return download_url;
    }

    public List<Subtitle> getSubtitle() {
        return subtitle;
    }
}

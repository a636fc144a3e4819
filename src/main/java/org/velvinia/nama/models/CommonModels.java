/*
 * Mutable record for one title in the app's lists, holding text fields, a list of SubtitleModel
 * entries, a list of EpiModel entries and a page count. Every value is set and read through plain
 * accessors, with no checks or conversion. TrailerActivity reads title, description and posterUrl
 * from it, and GenreModel groups these records in a list.
 */
package org.velvinia.nama.models;

import java.util.List;

public class CommonModels {

    private String id;
    private String title;
    private String imageUrl;
    private String videoType;
    private String releaseDate;
    private String imdb;
    /**
     * Values such as isPersian, isPaid, imdb and releaseDate are kept as text, so callers compare
     * or parse the strings themselves and must expect null when a value was never set.
     */
    private String isPersian;
    private String isPaid;
    private String quality;
    private String update_text;
    private String date_time;
    /**
     * TrailerActivity passes this value to VideoView.setVideoPath, so for any entry it plays, this
     * must be a playable path or url.
     */
    private String posterUrl;
    private String brief;
    private String description;
    private String last_ep_added;
    private String stremURL;
    private String serverType;
    private String fileSize;
    private String slug;
    private String runtime;
    private String total_view;
    /**
     * Both lists stay null until set, so callers must treat a missing list apart from an empty
     * one.
     */
    private List<SubtitleModel> listSub;
    private List<EpiModel> listEpi;
    /**
     * Defaults to 0 when never set; setpages stores any int, negative values included, as given.
     */
    private int pages;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public String getVideoType() {
        return videoType;
    }

    public void setVideoType(String videoType) {
        this.videoType = videoType;
    }

    public String getReleaseDate() {
        return releaseDate;
    }

    public void setReleaseDate(String releaseDate) {
        this.releaseDate = releaseDate;
    }

    public String getimdb() {
        return imdb;
    }

    public void setimdb(String imdb) {
        this.imdb = imdb;
    }

    public String getisPersian() {
        return isPersian;
    }

    public void setisPersian(String isPersian) {
        this.isPersian = isPersian;
    }

    public String getIsPaid() {
        return isPaid;
    }

    public void setIsPaid(String isPaid) {
        this.isPaid = isPaid;
    }

    public String getQuality() {
        return quality;
    }

    public void setQuality(String quality) {
        this.quality = quality;
    }

    public String getupdate_text() {
        return update_text;
    }

    public void setupdate_text(String update_text) {
        this.update_text = update_text;
    }

    public String getdate_time() {
        return date_time;
    }

    public void setdate_time(String date_time) {
        this.date_time = date_time;
    }

    public String getPosterUrl() {
        return posterUrl;
    }

    public void setPosterUrl(String posterUrl) {
        this.posterUrl = posterUrl;
    }

    public String getBrief() {
        return brief;
    }

    public void setBrief(String brief) {
        this.brief = brief;
    }

    public String getdescription() {
        return description;
    }

    public void setdescription(String description) {
        this.description = description;
    }

    public String getlast_ep_added() {
        return last_ep_added;
    }

    public void setlast_ep_added(String last_ep_added) {
        this.last_ep_added = last_ep_added;
    }

    public String getStremURL() {
        return stremURL;
    }

    public void setStremURL(String stremURL) {
        this.stremURL = stremURL;
    }

    public String getServerType() {
        return serverType;
    }

    public void setServerType(String serverType) {
        this.serverType = serverType;
    }

    public void setFileSize(String fileSize) {
        this.fileSize = fileSize;
    }

    public void setslug(String slug) {
        this.slug = slug;
    }

    public void setruntime(String runtime) {
        this.runtime = runtime;
    }

    public void settotal_view(String total_view) {
        this.total_view = total_view;
    }

    /**
     * Returns the stored list itself, so changes a caller makes to it also show in this record.
     */
    public List<SubtitleModel> getListSub() {
        return listSub;
    }

    public void setListSub(List<SubtitleModel> listSub) {
        this.listSub = listSub;
    }

    public List<EpiModel> getListEpi() {
        return listEpi;
    }

    public void setListEpi(List<EpiModel> listEpi) {
        this.listEpi = listEpi;
    }

    public int getpages() {
        return pages;
    }

    public void setpages(int pages) {
        this.pages = pages;
    }
}

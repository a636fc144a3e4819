/*
 * Mutable record for one episode: text fields for numbering, ids and links, plus a list of
 * SubtitleModel entries. Values pass through the accessors unchanged, and CommonModels collects
 * these records in its episode list.
 */
package org.velvinia.nama.models;

import java.util.List;

public class EpiModel {

    /**
     * epi, serial and seson are strings, so sorting them as text puts "10" before "9"; parse them
     * first to order them numerically.
     */
    private String epi;
    private String serial;
    private String seson;
    private String id;
    /**
     * streamURL and download_url are separate fields, so a streaming link and a download link can
     * differ; both are null until set.
     */
    private String streamURL;
    private String serverType;
    private String ghofl;
    private String tbligh;
    private String imageUrl;
    private String tumbnail;
    private String down;
    private String download_url;
    /**
     * Null until setSubtitleList runs; getSubtitleList hands back this same list, so edits made
     * through either side share one list.
     */
    private List<SubtitleModel> subtitleList;

    public String getEpi() {
        return epi;
    }

    public void setEpi(String epi) {
        this.epi = epi;
    }

    public String getserial() {
        return serial;
    }

    public void setserial(String serial) {
        this.serial = serial;
    }

    public String getSeson() {
        return seson;
    }

    public void setSeson(String seson) {
        this.seson = seson;
    }

    public String getid() {
        return id;
    }

    public void setid(String id) {
        this.id = id;
    }

    public String getStreamURL() {
        return streamURL;
    }

    public void setStreamURL(String streamURL) {
        this.streamURL = streamURL;
    }

    public String getServerType() {
        return serverType;
    }

    public void setServerType(String serverType) {
        this.serverType = serverType;
    }

    public String getghofl() {
        return ghofl;
    }

    public void setghofl(String ghofl) {
        this.ghofl = ghofl;
    }

    public void settbligh(String tbligh) {
        this.tbligh = tbligh;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public String gettumbnail() {
        return tumbnail;
    }

    public void settumbnail(String tumbnail) {
        this.tumbnail = tumbnail;
    }

    public String getdown() {
        return down;
    }

    public void setdown(String down) {
        this.down = down;
    }

    public String getdownload_url() {
        return download_url;
    }

    public void setdownload_url(String download_url) {
        this.download_url = download_url;
    }

    public List<SubtitleModel> getSubtitleList() {
        return subtitleList;
    }

    public void setSubtitleList(List<SubtitleModel> subtitleList) {
        this.subtitleList = subtitleList;
    }
}

/*
 * Mutable pair of a subtitle url and its language; CommonModels and EpiModel keep lists of these,
 * and both values start null.
 */
package org.velvinia.nama.models;

public class SubtitleModel {

    private String url;
    private String language;

    public void setUrl(String url) {
        this.url = url;
    }

    public void setLanguage(String language) {
        this.language = language;
    }

    public String getUrl() {
        return url;
    }

    public String getLanguage() {
        return language;
    }
}

/*
 * Read-only record of one report, built by ReportsActivity's Retrofit call from the response body.
 * describe puts contentType and contentId on the first line and adds language, description, genre,
 * rating and createdAt, in that order, only when non-null and non-empty.
 */
package org.velvinia.nama.models;

public class ReportItem {

    private String contentType;
    private String contentId;
    private String language;
    private String description;
    private String genre;
    private String rating;
    private String createdAt;

    public String getContentType() {
        return contentType;
    }

    public String getContentId() {
        return contentId;
    }

    public String getLanguage() {
        return language;
    }

    public String getDescription() {
        return description;
    }

    public String getGenre() {
        return genre;
    }

    public String getRating() {
        return rating;
    }

    public String getCreatedAt() {
        return createdAt;
    }
}

/*
 * Holds one genre of a title (id, name and url) and, unlike the other single-details models, can
 * also be filled through setters.
 */
package org.velvinia.nama.models.single_details;

public class Genre {

    private String genreId;
    private String name;
    private String url;

    public String getGenreId() {
        return genreId;
    }

    public void setGenreId(String genreId) {
        this.genreId = genreId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}

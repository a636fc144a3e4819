/*
 * Plain holder for one entry with id, name, url and image url; every field stays null until its
 * setter runs.
 */
package org.velvinia.nama.models;

public class CastCrew {

    private String id;
    private String name;
    private String url;
    private String imageUrl;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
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

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }
}

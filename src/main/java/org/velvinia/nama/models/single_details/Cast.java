/*
 * Holds one cast member of a title (star id, name, page url and image url), read back through
 * getters only.
 */
package org.velvinia.nama.models.single_details;

public class Cast {

    private String starId;
    private String name;
    private String url;
    private String imageUrl;

    public String getStarId() {
        return starId;
    }

    public String getName() {
        return name;
    }

    public String getUrl() {
        return url;
    }

    public String getImageUrl() {
        return imageUrl;
    }
}

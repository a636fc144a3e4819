/*
 * Read-only star entry: id, name and image url. The id's getter is spelled getStartId, so callers
 * must use that exact name.
 */
package org.velvinia.nama.models.home_content;

public class PopularStars {

    private String starId;
    private String starName;
    private String imageUrl;

    public String getStartId() {
        return starId;
    }

    public String getStarName() {
        return starName;
    }

    public String getImageUrl() {
        return imageUrl;
    }
}

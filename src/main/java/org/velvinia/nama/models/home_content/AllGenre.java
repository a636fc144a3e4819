/*
 * Read-only genre entry with id, name, image url and description. HomeContent keeps two separate
 * lists of it, allGenre and all_category.
 */
package org.velvinia.nama.models.home_content;

public class AllGenre {

    private String genreId;
    private String name;
    private String imageUrl;
    private String description;

    public String getGenreId() {
        return genreId;
    }

    public String getName() {
        return name;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public String getDescription() {
        return description;
    }
}

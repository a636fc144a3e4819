/*
 * One home feed section: a genre's id, name, image url and description, plus its list of Video
 * entries. getVideos returns the stored list itself, which is null until the field is filled.
 */
package org.velvinia.nama.models.home_content;

import java.util.List;

public class FeaturesGenreAndMovie {

    private String genreId;
    private String name;
    private String image_url;
    private String description;
    private List<Video> videos;

    public String getGenreId() {
        return genreId;
    }

    public String getName() {
        return name;
    }

    public String getimage_url() {
        return image_url;
    }

    public String getDescription() {
        return description;
    }

    public List<Video> getVideos() {
        return videos;
    }
}

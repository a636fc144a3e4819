/*
 * Root of the home feed: four Slider groups plus lists of genres, categories, countries, stars,
 * live channels and genre sections. Getters return the stored references unchanged.
 */
package org.velvinia.nama.models.home_content;

import java.util.List;

public class HomeContent {

    /**
     * Only this id has a setter; every other field is read-only and null until filled from
     * outside.
     */
    private int homeContentId;
    private Slider slider;
    private Slider notification;
    private Slider slidersecond;
    private Slider trailer;
    private List<AllGenre> allGenre;
    /**
     * Holds AllGenre entries too, but separately from allGenre; the two lists do not depend on
     * each other.
     */
    private List<AllGenre> all_category;
    private List<AllCountry> allCountry;
    private List<PopularStars> popularStarsList;
    /**
     * LiveTvActivity loops over this list directly, so it must be non-null when that screen fills
     * its items; an empty list just yields no channels.
     */
    private List<FeaturedTvChannel> featuredTvChannel;
    private List<FeaturesGenreAndMovie> featuresGenreAndMovie;

    public void setHomeContentId(int homeContentId) {
        this.homeContentId = homeContentId;
    }

    public Slider getSlider() {
        return slider;
    }

    public Slider getnotification() {
        return notification;
    }

    public Slider getslidersecond() {
        return slidersecond;
    }

    public Slider gettrailer() {
        return trailer;
    }

    public List<AllGenre> getAllGenre() {
        return allGenre;
    }

    public List<AllGenre> getall_category() {
        return all_category;
    }

    public List<AllCountry> getAllCountry() {
        return allCountry;
    }

    public List<PopularStars> getPopularStarsList() {
        return popularStarsList;
    }

    public List<FeaturedTvChannel> getFeaturedTvChannel() {
        return featuredTvChannel;
    }

    public List<FeaturesGenreAndMovie> getFeaturesGenreAndMovie() {
        return featuresGenreAndMovie;
    }
}

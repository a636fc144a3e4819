/*
 * Holds the whole answer of SingleDetailsApi.getSingleDetails for one movie or series: text fields
 * for title, pricing, ratings, media URLs and ad settings, and lists of Genre, Country, Cast,
 * Director, Video, Season and RelatedMovie. Every scalar, flags and counts included, is a String,
 * so callers parse or compare it as text. Nothing in the class assigns a field, so each holds what
 * the Gson converter decoded and stays null when its key is absent. A list may therefore be null
 * rather than empty.
 */
package org.velvinia.nama.models.single_details;

import java.util.List;

public class SingleDetails {

    private String title;
    private String description;
    private String isPaid;
    private String tmn_price;
    private String user_bought;
    private String release;
    private String runtime;
    private String imdbrating;
    private String total_view;
    private String enableDownload;
    private String thumbnailUrl;
    private String posterUrl;
    private String trailerUrl;
    private String ads_app_enable;
    private String ads_image_link;
    private String ads_image_go_link;
    private String ads_video_link;
    private String ads_video_go_link;
    private List<Genre> genre;
    private List<Country> country;
    private List<Cast> cast;
    private List<Director> director;
    /**
     * Video files listed directly on the title, each with its own Subtitle list; episode files sit
     * under season instead.
     */
    private List<Video> videos;
    private List<Season> season;
    /**
     * Both related lists use RelatedMovie, so a related series is read with the same getters as a
     * related movie.
     */
    private List<RelatedMovie> relatedMovie;
    private List<RelatedMovie> relatedTvseries;

    public String getTitle() {
        return title;
    }

    public String getDescription() {
        return description;
    }

    public String getIsPaid() {
        return isPaid;
    }

    public String gettmn_price() {
        return tmn_price;
    }

    public String getuser_bought() {
        return user_bought;
    }

    public String getRelease() {
        return release;
    }

    public String getRuntime() {
        return runtime;
    }

    public String getimdbrating() {
        return imdbrating;
    }

    public String gettotal_view() {
        return total_view;
    }

    public String getEnableDownload() {
        return enableDownload;
    }

    public String getThumbnailUrl() {
        return thumbnailUrl;
    }

    public String getPosterUrl() {
        return posterUrl;
    }

    public String getTrailerUrl() {
        return trailerUrl;
    }

    public String getads_app_enable() {
        return ads_app_enable;
    }

    public String getads_image_link() {
        return ads_image_link;
    }

    public String getads_image_go_link() {
        return ads_image_go_link;
    }

    public String getads_video_link() {
        return ads_video_link;
    }

    public String getads_video_go_link() {
        return ads_video_go_link;
    }

    public List<Genre> getGenre() {
        return genre;
    }

    public List<Country> getCountry() {
        return country;
    }

    public List<Cast> getCast() {
        return cast;
    }

    public List<Director> getDirector() {
        return director;
    }

    public List<Video> getVideos() {
        return videos;
    }

    public List<Season> getSeason() {
        return season;
    }

    public List<RelatedMovie> getRelatedMovie() {
        return relatedMovie;
    }

    public List<RelatedMovie> getRelatedTvseries() {
        return relatedTvseries;
    }
}

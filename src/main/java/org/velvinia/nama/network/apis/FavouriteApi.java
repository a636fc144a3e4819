/*
 * Retrofit interface for a user's saved titles and ratings: GETs read the lists and check one
 * title's state, and form-encoded POSTs add or remove an entry. Every write and check answers with
 * FavoriteModel except verifyvideorating, which answers with RatingModel; the list reads decode
 * Movie items.
 */
package org.velvinia.nama.network.apis;

import java.util.List;

import org.velvinia.nama.models.Movie;
import org.velvinia.nama.network.model.FavoriteModel;
import org.velvinia.nama.network.model.RatingModel;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * A user's favourites (type "fav") and follow list (type "list"), and likes ("1") and dislikes ("0").
 */
public interface FavouriteApi {

    @GET("followed_list_dates")
    Call<List<Movie>> getfollowed_lits_dates(@Query("api_key") String key, @Query("user_id") String userId);

    /**
     * page and type pick the page and which of the two lists is read.
     */
    @GET("favorite_list")
    Call<List<Movie>> getFavoriteList(@Query("api_key") String key, @Query("user_id") String userId,
                                      @Query("page") int page, @Query("type") String type);

    @GET("verify_favorite_list")
    Call<FavoriteModel> verifyFavoriteList(@Query("api_key") String key, @Query("user_id") String userId,
                                           @Query("videos_id") String videoId);

    /**
     * add and remove take the same type values as getFavoriteList, so the "fav" and "list" entries
     * of a title are changed separately.
     */
    @FormUrlEncoded
    @POST("add_favorite")
    Call<FavoriteModel> addToFavorite(@Field("api_key") String key, @Field("user_id") String userId,
                                      @Field("videos_id") String videoId, @Field("type") String type);

    @FormUrlEncoded
    @POST("remove_favorite")
    Call<FavoriteModel> removeFromFavorite(@Field("api_key") String key, @Field("user_id") String userId,
                                           @Field("videos_id") String videoId, @Field("type") String type);

    @GET("verify_video_rating")
    Call<RatingModel> verifyvideorating(@Query("api_key") String key, @Query("user_id") String userId,
                                        @Query("videos_id") String videoId);

    /**
     * rating comes before videoId here, while the other methods take videoId third; both are
     * Strings, so a swapped call still compiles.
     */
    @FormUrlEncoded
    @POST("add_video_rating")
    Call<FavoriteModel> addvideorating(@Field("api_key") String key, @Field("user_id") String userId,
                                       @Field("rating") String rating, @Field("videos_id") String videoId);

    @FormUrlEncoded
    @POST("remove_video_rating")
    Call<FavoriteModel> removevideorating(@Field("api_key") String key, @Field("user_id") String userId,
                                          @Field("videos_id") String videoId);
}

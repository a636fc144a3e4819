/*
 * Two form-encoded POSTs, set_watch_count and set_watch_count_admin, each sending only api_key and
 * videos_id and answering with FavoriteModel. Neither sends a user id.
 */
package org.velvinia.nama.network.apis;

import org.velvinia.nama.network.model.FavoriteModel;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface SubscriptionApi {

    @FormUrlEncoded
    @POST("set_watch_count")
    Call<FavoriteModel> setwatch_count(@Field("api_key") String key, @Field("videos_id") String videoId);

    @FormUrlEncoded
    @POST("set_watch_count_admin")
    Call<FavoriteModel> setwatch_count_admin(@Field("api_key") String key, @Field("videos_id") String videoId);
}

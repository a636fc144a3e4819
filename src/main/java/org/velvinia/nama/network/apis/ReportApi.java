/*
 * Sends a report as one form-encoded POST answered by FavoriteModel and reads reports back as a
 * list of ReportItem.
 */
package org.velvinia.nama.network.apis;

import java.util.List;

import org.velvinia.nama.models.ReportItem;
import org.velvinia.nama.network.model.FavoriteModel;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * Reports on a title. The content id travels in two slots; the server keeps the one that is set.
 */
public interface ReportApi {

    @FormUrlEncoded
    @POST("submit_report")
    Call<FavoriteModel> submitReport(@Field("api_key") String key, @Field("type") String type,
                                     @Field("id") String id, @Field("language") String language,
                                     @Field("description") String description, @Field("genre") String genre,
                                     @Field("rating") String rating, @Field("content_id") String contentId);

    @GET("reports")
    Call<List<ReportItem>> getReports(@Query("api_key") String key);
}

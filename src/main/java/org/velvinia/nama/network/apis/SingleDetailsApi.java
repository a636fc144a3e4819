/*
 * A single GET of single_details with api_key, type, both id slots and android_id, decoded into
 * SingleDetails. Retrofit leaves a null query parameter out of the URL, so the unused slot can be
 * passed as null.
 */
package org.velvinia.nama.network.apis;

import org.velvinia.nama.models.single_details.SingleDetails;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

/**
 * Details of a "movie" or "tvseries". The content id travels in two slots; the server uses the one
 * that is set.
 */
public interface SingleDetailsApi {

    @GET("single_details")
    Call<SingleDetails> getSingleDetails(@Query("api_key") String key, @Query("type") String type,
                                         @Query("id") String id, @Query("content_id") String contentId,
                                         @Query("android_id") String androidId);
}

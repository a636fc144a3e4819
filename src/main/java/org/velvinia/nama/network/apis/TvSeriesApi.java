/*
 * Retrofit interface with a single GET of trailers, decoded as Slide items and sent with the
 * api_key and a page number.
 */
package org.velvinia.nama.network.apis;

import java.util.List;

import org.velvinia.nama.models.home_content.Slide;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

public interface TvSeriesApi {

    /**
     * Trailers, 15 a page; a shorter page is the last.
     */
    @GET("trailers")
    Call<List<Slide>> getTrailer(@Query("api_key") String key, @Query("page") int page);
}

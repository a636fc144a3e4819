/*
 * One paged GET of search with the api_key, decoded into SearchModel.
 */
package org.velvinia.nama.network.apis;

import org.velvinia.nama.network.model.SearchModel;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

/**
 * Search by text and filters, paged; 0 in a numeric filter means no filter.
 */
public interface SearchApi {

    /**
     * Year and score bounds are taken as "to" before "from", so a range of 2000 to 2010 is passed
     * as yearTo 2010 then yearFrom 2000. Swapping them still compiles.
     */
    @GET("search")
    Call<SearchModel> getSearchData(@Query("api_key") String key, @Query("q") String query,
                                    @Query("page") int page, @Query("type") String type,
                                    @Query("range_to") int yearTo, @Query("range_from") int yearFrom,
                                    @Query("tv_category_id") int categoryId, @Query("genre_id") int genreId,
                                    @Query("country_id") int countryId, @Query("score_to") int scoreTo,
                                    @Query("score_from") int scoreFrom);
}

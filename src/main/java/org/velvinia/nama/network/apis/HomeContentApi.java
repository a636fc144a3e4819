/*
 * One GET of home_content with the api_key; CountryFragment.addItems reads its countries from the
 * HomeContent answer.
 */
package org.velvinia.nama.network.apis;

import org.velvinia.nama.models.home_content.HomeContent;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

public interface HomeContentApi {

    @GET("home_content")
    Call<HomeContent> getHomeContent(@Query("api_key") String key);
}

/*
 * Shows one genre's, country's or category's titles in a three-column grid. The "id" extra is
 * parsed and stored in just one of three filter fields, chosen by "type", while the others stay 0;
 * loadPage sends all three with each search request. Pages are fetched one after another starting
 * at 1 and appended to the shared list. The chain ends on an empty page, a non-200 response or a
 * failure. Taps come back through onItemClick, which opens DetailsActivity.
 */
package org.velvinia.nama;

import android.app.ActivityOptions;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import adapters.SearchResultAdapter;
import org.velvinia.nama.network.RetrofitClient;
import org.velvinia.nama.network.apis.SearchApi;
import org.velvinia.nama.network.model.CommonModel;
import org.velvinia.nama.network.model.SearchModel;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The titles of one genre, country or category ("type"), whose id is "id": page after page until
 * one comes back empty.
 */
public class ItemMovieActivity extends AppCompatActivity implements SearchResultAdapter.OnItemClickListener {

    private final List movieList = new ArrayList<>();
    private SearchResultAdapter movieAdapter;
    private TextView emptyText;
    private int genreId = 0;
    private int countryId = 0;
    private int categoryId = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_item_list);
        ((TextView) findViewById(R.id.title_text)).setText(getIntent().getStringExtra("title"));
        emptyText = findViewById(R.id.tv_noitem);

        // The extra must be a numeric string; a missing or non-numeric id throws
        // NumberFormatException here in onCreate.
        int id = Integer.parseInt(getIntent().getStringExtra("id"));
        String type = getIntent().getStringExtra("type");
        // Any type other than "genre" or "country", including null, becomes a category id: type
        // "country" with id "7" sets countryId to 7 and leaves the other two at 0.
        if ("genre".equals(type))
            genreId = id;
        else if ("country".equals(type))
            countryId = id;
        else
            categoryId = id;

        RecyclerView recyclerView = findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new GridLayoutManager(this, 3));
        movieAdapter = new SearchResultAdapter(movieList, this);
        movieAdapter.setOnItemClickListener(this);
        recyclerView.setAdapter(movieAdapter);
        // Starts the page chain; each later page is requested from the previous page's response
        // callback.
        loadPage(1);
    }

    private void loadPage(int pageNumber) {
        SearchApi searchApi = RetrofitClient.getRetrofitInstance().create(SearchApi.class);
        // Only the page number and the three filter ids vary here: after a "country" start with id
        // "7", page 2 is sent with category 0, genre 0 and country 7.
        searchApi.getSearchData("YOUR_API_KEY", "", pageNumber, "movie", 0, 0, categoryId, genreId, countryId, 0, 0)
                .enqueue(new Callback<SearchModel>() {
                    @Override
                    public void onResponse(Call<SearchModel> call, Response<SearchModel> response) {
                        if (response.code() == 200 && response.body() != null) {
                            List<CommonModel> movies = response.body().getMovie();
                            // Pages are appended and never replace earlier ones, so the grid grows
                            // as the chain runs.
                            movieList.addAll(movies);
                            movieAdapter.notifyDataSetChanged();
                            // Each non-empty page requests the next, one at a time: if pages 1 and
                            // 2 have titles and page 3 is empty, three calls are made and the
                            // chain stops.
                            if (!movies.isEmpty())
                                loadPage(pageNumber + 1);
                        }
                        // Checked after every page, so the empty text stays hidden once any title
                        // has arrived.
                        emptyText.setVisibility(movieList.isEmpty() ? View.VISIBLE : View.GONE);
                    }

                    @Override
                    public void onFailure(Call<SearchModel> call, Throwable t) {
                        emptyText.setText(R.string.fetch_error);
                        // The error text shows only when nothing has loaded; a failure on a later
                        // page keeps the earlier titles and ends the chain.
                        emptyText.setVisibility(movieList.isEmpty() ? View.VISIBLE : View.GONE);
                    }
                });
    }

    @Override
    public void onItemClick(CommonModel itemData) {
        String type = "movie";
        // Only an is-series flag of exactly "1" opens the title as a series; any other value opens
        // it as a movie.
        if (itemData.getIsTvseries().equals("1"))
            type = "tvseries";

        Intent intent = new Intent(this, DetailsActivity.class);
        intent.putExtra("vType", type);
        // DetailsActivity receives the same "vType" and "id" extras that FavouriteAdapter sends.
        intent.putExtra("id", itemData.getVideosId());
        startActivity(intent, ActivityOptions.makeCustomAnimation(this, R.anim.slide_in_left, R.anim.slide_out_right).toBundle());
    }
}

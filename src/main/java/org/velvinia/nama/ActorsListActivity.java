package org.velvinia.nama;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import adapters.CastAdapter;
import org.velvinia.nama.models.CastCrew;
import org.velvinia.nama.models.home_content.HomeContent;
import org.velvinia.nama.models.home_content.PopularStars;
import org.velvinia.nama.network.RetrofitClient;
import org.velvinia.nama.network.apis.HomeContentApi;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * All the stars of the home feed, under the "title" extra.
 */
public class ActorsListActivity extends AppCompatActivity {

    private final List castList = new ArrayList();
    private CastAdapter castAdapter;
    private TextView emptyText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_item_list);
        ((TextView) findViewById(R.id.title_text)).setText(getIntent().getStringExtra("title"));
        emptyText = findViewById(R.id.tv_noitem);
        RecyclerView recyclerView = findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new GridLayoutManager(this, 3));
        castAdapter = new CastAdapter(this, castList, "home");
        recyclerView.setAdapter(castAdapter);

        HomeContentApi homeContentApi = RetrofitClient.getRetrofitInstance().create(HomeContentApi.class);
        homeContentApi.getHomeContent("YOUR_API_KEY").enqueue(new Callback<HomeContent>() {
            @Override
            public void onResponse(Call<HomeContent> call, Response<HomeContent> response) {
                if (response.code() == 200 && response.body() != null) {
                    for (PopularStars star : response.body().getPopularStarsList()) {
                        CastCrew castCrew = new CastCrew();
                        castCrew.setId(star.getStartId());
                        castCrew.setName(star.getStarName());
                        castCrew.setImageUrl(star.getImageUrl());
                        castList.add(castCrew);
                    }
                    castAdapter.notifyDataSetChanged();
                }
                emptyText.setVisibility(castList.isEmpty() ? View.VISIBLE : View.GONE);
            }

            @Override
            public void onFailure(Call<HomeContent> call, Throwable t) {
                emptyText.setText(R.string.fetch_error);
                emptyText.setVisibility(View.VISIBLE);
            }
        });
    }
}

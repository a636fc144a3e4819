package org.velvinia.nama;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import adapters.LiveTvAdapter;
import org.velvinia.nama.models.home_content.FeaturedTvChannel;
import org.velvinia.nama.models.home_content.HomeContent;
import org.velvinia.nama.network.RetrofitClient;
import org.velvinia.nama.network.apis.HomeContentApi;
import org.velvinia.nama.network.model.Channel;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * All the live channels of the home feed.
 */
public class LiveTvActivity extends AppCompatActivity {

    private final List liveTvList = new ArrayList();
    private LiveTvAdapter liveTvAdapter;
    private TextView emptyText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_item_list);
        String title = getIntent().getStringExtra("title");
        ((TextView) findViewById(R.id.title_text)).setText(TextUtils.isEmpty(title) ? getString(R.string.live_tv_title) : title);
        emptyText = findViewById(R.id.tv_noitem);
        RecyclerView recyclerView = findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new GridLayoutManager(this, 2));
        liveTvAdapter = new LiveTvAdapter(this, liveTvList, "home");
        recyclerView.setAdapter(liveTvAdapter);

        HomeContentApi homeContentApi = RetrofitClient.getRetrofitInstance().create(HomeContentApi.class);
        homeContentApi.getHomeContent("YOUR_API_KEY").enqueue(new Callback<HomeContent>() {
            @Override
            public void onResponse(Call<HomeContent> call, Response<HomeContent> response) {
                if (response.code() == 200 && response.body() != null) {
                    for (FeaturedTvChannel item : response.body().getFeaturedTvChannel()) {
                        Channel liveTv = new Channel();
                        liveTv.setLiveTvId(item.getLiveTvId());
                        liveTv.setTvName(item.getTvName());
                        liveTv.setThumbnailUrl(item.getThumbnailUrl());
                        liveTv.setStreamFrom(item.getStreamFrom());
                        liveTv.setStreamUrl(item.getStreamUrl());
                        liveTvList.add(liveTv);
                    }
                    liveTvAdapter.notifyDataSetChanged();
                }
                emptyText.setVisibility(liveTvList.isEmpty() ? View.VISIBLE : View.GONE);
            }

            @Override
            public void onFailure(Call<HomeContent> call, Throwable t) {
                emptyText.setText(R.string.fetch_error);
                emptyText.setVisibility(View.VISIBLE);
            }
        });
    }
}

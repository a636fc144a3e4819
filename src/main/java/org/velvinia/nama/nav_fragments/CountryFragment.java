package org.velvinia.nama.nav_fragments;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import adapters.CountryAdapter;
import org.velvinia.nama.R;
import org.velvinia.nama.models.CommonModels;
import org.velvinia.nama.models.home_content.AllCountry;
import org.velvinia.nama.models.home_content.HomeContent;
import org.velvinia.nama.network.RetrofitClient;
import org.velvinia.nama.network.apis.HomeContentApi;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * All the countries of the home feed. An activity, despite its name: the home tab starts it with
 * an Intent.
 */
public class CountryFragment extends AppCompatActivity {

    private final List countryList = new ArrayList();
    private CountryAdapter countryAdapter;
    private TextView emptyText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_item_list);
        String title = getIntent().getStringExtra("title");
        ((TextView) findViewById(R.id.title_text)).setText(TextUtils.isEmpty(title) ? getString(R.string.countries_title) : title);
        emptyText = findViewById(R.id.tv_noitem);
        RecyclerView recyclerView = findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new GridLayoutManager(this, 3));
        countryAdapter = new CountryAdapter(this, countryList, "home");
        recyclerView.setAdapter(countryAdapter);

        HomeContentApi homeContentApi = RetrofitClient.getRetrofitInstance().create(HomeContentApi.class);
        homeContentApi.getHomeContent("YOUR_API_KEY").enqueue(new Callback<HomeContent>() {
            @Override
            public void onResponse(Call<HomeContent> call, Response<HomeContent> response) {
                if (response.code() == 200 && response.body() != null) {
                    for (AllCountry allCountry : response.body().getAllCountry()) {
                        CommonModels countryModel = new CommonModels();
                        countryModel.setId(allCountry.getCountryId());
                        countryModel.setTitle(allCountry.getName());
                        countryModel.setImageUrl(allCountry.getImageUrl());
                        countryList.add(countryModel);
                    }
                    countryAdapter.notifyDataSetChanged();
                }
                emptyText.setVisibility(countryList.isEmpty() ? View.VISIBLE : View.GONE);
            }

            @Override
            public void onFailure(Call<HomeContent> call, Throwable t) {
                emptyText.setText(R.string.fetch_error);
                emptyText.setVisibility(View.VISIBLE);
            }
        });
    }
}

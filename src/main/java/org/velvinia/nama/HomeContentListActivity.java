/*
 * Base class for grid screens over one part of the home feed. Subclasses pass a default title and
 * a column count, build the adapter over the shared item list, and copy their part of a fetched
 * HomeContent into it. onCreate sets up the grid, then requests the feed once. The response
 * callback fills the list in place and refreshes the adapter, and the empty text reports either no
 * items or a failed fetch.
 */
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

import org.velvinia.nama.models.home_content.HomeContent;
import org.velvinia.nama.network.RetrofitClient;
import org.velvinia.nama.network.apis.HomeContentApi;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * A screen listing one part of the home feed in a grid, under the "title" extra or, when that is
 * empty, the screen's own title.
 */
public abstract class HomeContentListActivity extends AppCompatActivity {

    private final int defaultTitle;
    private final int spanCount;
    /**
     * Created once and passed to createAdapter, so addItems must add to this same list for the
     * adapter to see the items.
     */
    private final List items = new ArrayList();
    private TextView emptyText;

    protected HomeContentListActivity(int defaultTitle, int spanCount) {
        this.defaultTitle = defaultTitle;
        this.spanCount = spanCount;
    }

    protected abstract RecyclerView.Adapter createAdapter(List items);

    protected abstract void addItems(HomeContent homeContent, List items);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_item_list);
        // A null or empty "title" extra falls back to the subclass's default string.
        String title = getIntent().getStringExtra("title");
        ((TextView) findViewById(R.id.title_text)).setText(TextUtils.isEmpty(title) ? getString(defaultTitle) : title);
        emptyText = findViewById(R.id.tv_noitem);
        RecyclerView recyclerView = findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new GridLayoutManager(this, spanCount));
        RecyclerView.Adapter adapter = createAdapter(items);
        recyclerView.setAdapter(adapter);

        HomeContentApi homeContentApi = RetrofitClient.getRetrofitInstance().create(HomeContentApi.class);
        homeContentApi.getHomeContent("YOUR_API_KEY").enqueue(new Callback<HomeContent>() {
            @Override
            public void onResponse(Call<HomeContent> call, Response<HomeContent> response) {
                // Items are added only for a 200 response with a body; any other response leaves
                // the list empty and shows the empty text.
                if (response.code() == 200 && response.body() != null) {
                    addItems(response.body(), items);
                    adapter.notifyDataSetChanged();
                }
                emptyText.setVisibility(items.isEmpty() ? View.VISIBLE : View.GONE);
            }

            @Override
            public void onFailure(Call<HomeContent> call, Throwable t) {
                // The list is still empty here, since only a response fills it, so the error
                // replaces the empty-list message.
                emptyText.setText(R.string.fetch_error);
                emptyText.setVisibility(View.VISIBLE);
            }
        });
    }
}

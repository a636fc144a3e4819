/*
 * Shows the signed-in user's favourite videos in a pull-to-refresh grid, fetched page by page from
 * a remote list service. onViewCreated resets the page counter and item list, then initViews binds
 * the widgets, reads the user id from app settings, builds the grid and its listeners, and starts
 * the first load when online and logged in. loadFavorites runs asynchronously through Retrofit;
 * its callbacks append rows to items, refresh the adapter and clear the loading flag, spinner and
 * refresh indicator. The bottom-of-list scroll listener and swipe refresh both call loadFavorites
 * again with the page counter they adjust.
 */
package app.home;

import android.content.res.Configuration;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import adapters.FavouriteAdapter;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import java.util.ArrayList;
import java.util.List;

import org.velvinia.nama.MainActivity;
import org.velvinia.nama.R;
import org.velvinia.nama.models.CommonModels;
import org.velvinia.nama.models.Movie;
import org.velvinia.nama.network.RetrofitClient;
import org.velvinia.nama.network.apis.FavouriteApi;
import org.velvinia.nama.utils.AppConfig;
import org.velvinia.nama.utils.DimensionUtils;
import org.velvinia.nama.utils.ItemSpacingDecoration;
import org.velvinia.nama.utils.MessageDialog;
import org.velvinia.nama.utils.NetworkChecker;

public class FavouriteFragment extends Fragment {
    private RecyclerView recyclerView;

    /**
     * Backing list handed to the adapter in initViews; it is cleared and appended in place, so the
     * adapter sees changes after notifyDataSetChanged.
     */
    private List items = new ArrayList<>();
    private FavouriteAdapter adapter;
    /**
     * Set when a scroll load starts and cleared on every callback path, so the scroll listener
     * won't fire a second request while one is pending.
     */
    private boolean loading = false;

    /**
     * Page last requested; it goes up before each scroll load and is stepped back after a failed
     * one, so the next scroll retries that page.
     */
    private int page = 1;
    private int pageOffset =0;
    private int itemCount =0;
    private boolean hasMore = true;
    private SwipeRefreshLayout swipeRefresh;
    private RelativeLayout coordinatorLayout;
    private ProgressBar progressBar;
    private TextView emptyText;
    private RelativeLayout adView;

    private MainActivity activity;
    /**
     * Read from AppConfig in initViews; the null checks at startup and in onFailure pick the login
     * message over other messages.
     */
    private String userId = "";

    public FavouriteFragment(){}

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Kept for dialogs, settings and the adapter; the cast throws ClassCastException if the
        // host activity is not a MainActivity.
        activity = (MainActivity) getActivity();
        return inflater.inflate(R.layout.fragment_fav,null);
    }

    // Fill data to view
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view,savedInstanceState);
        // Reset before initViews so a recreated view starts again from page 1 with an empty list
        // rather than appending to the earlier rows.
        page = 1;
        items.clear();
        initViews(view);
    }

    /**
     * Appends each movie from the response to items as a CommonModels. Only a 200 response changes
     * the list.
     */
    private void loadFavorites(String userId, int currentPage) {
        FavouriteApi favouriteApi = RetrofitClient.getRetrofitInstance().create(FavouriteApi.class);
        // Builds a call for currentPage of this user's favourites; enqueue runs it in the
        // background and delivers the result to the callbacks on the main thread.
        Call call = favouriteApi.getFavoriteList("YOUR_API_KEY",userId,currentPage,"list");
        call.enqueue(new Callback() {
            @Override
            public void onResponse(Call call, Response response) {
                // Only HTTP 200 counts as success; any other status goes to the else branch, while
                // network or parsing errors go to onFailure.
                if (response.code() == 200) {
                    loading = false;
                    swipeRefresh.setRefreshing(false);
                    progressBar.setVisibility(View.GONE);
                    // An empty first page shows the empty-state panel with its message; an empty
                    // later page adds nothing and keeps the panel hidden.
                    if (((List<Movie>)response.body()).size() == 0 && page == 1){
                        coordinatorLayout.setVisibility(View.VISIBLE);
                        emptyText.setText(" \u0686\u06cc\u0632\u06cc \u067e\u06cc\u062f\u0627 \u0646\u0634\u062f");
                        page = 1;
                    } else {
                        coordinatorLayout.setVisibility(View.GONE);
                    }
                    // Each body element is read as a Movie and copied field by field; a tv-series
                    // flag of "0" becomes "movie", any other value "tvseries".
                    for (int i = 0; i < ((List<Movie>)response.body()).size(); i++) {
                        final CommonModels co = new CommonModels();
                        co.setImageUrl(((List<Movie>)response.body()).get(i).getThumbnailUrl());
                        co.setTitle(((List<Movie>)response.body()).get(i).getTitle());
                        co.setQuality(((List<Movie>)response.body()).get(i).getVideoQuality());
                        co.setimdb(((List<Movie>)response.body()).get(i).getimdbrating());
                        co.setReleaseDate(((List<Movie>)response.body()).get(i).getRelease());
                        co.setupdate_text(((List<Movie>)response.body()).get(i).getupdate_text());
                        co.setdate_time(((List<Movie>)response.body()).get(i).getdate_time());
                        co.setVideoType(((List<Movie>)response.body()).get(i).getIsTvseries().equals("0") ? "movie" : "tvseries");
                        co.setId(((List<Movie>)response.body()).get(i).getVideosId());
                        co.setisPersian(((List<Movie>)response.body()).get(i).getisPersian());
                        items.add(co);
                    }
                    // Signals a full data-set change even though only new rows were appended at
                    // the end.
                    adapter.notifyDataSetChanged();
                } else {
                    loading = false;
                    swipeRefresh.setRefreshing(false);
                    progressBar.setVisibility(View.GONE);
                    // Steps back only if no newer request has moved page meanwhile; e.g. a failed
                    // page 3 takes page from 3 to 2, so the next scroll asks for 3 again.
                    if (page == currentPage) {
                        page--;
                    }
                }
            }
            @Override
            public void onFailure(Call call, Throwable t) {
                loading = false;
                progressBar.setVisibility(View.GONE);
                swipeRefresh.setRefreshing(false);
                MessageDialog md;
                // A null user id gets the login prompt instead of the generic fetch error.
                if (FavouriteFragment.this.userId == null){
                    md = new MessageDialog(activity);
                    md.show(activity.getString(R.string.please_login_first_to_see_favorite_list));
                } else{
                    md = new MessageDialog(activity);
                    md.show(activity.getString(R.string.fetch_error));
                }
                // On the first page the empty-state panel is shown so the screen isn't left blank
                // after a failure.
                if (page == 1){
                    coordinatorLayout.setVisibility(View.VISIBLE);
                }
                if (page == currentPage) {
                    page--;
                }
            }
        });
    }
    /**
     * Must run after onCreateView has set activity, since settings, layout managers and the
     * adapter all use it; it ends by triggering the first load.
     */
    private void initViews(View view) {
        swipeRefresh = (SwipeRefreshLayout) view.findViewById(R.id.swipe_layout);
        coordinatorLayout= (RelativeLayout) view.findViewById(R.id.coordinator_lyt);
        progressBar= (ProgressBar) view.findViewById(R.id.item_progress_bar);
        emptyText = (TextView) view.findViewById(R.id.tv_noitem);
        adView = (RelativeLayout) view.findViewById(R.id.adView);

        final AppConfig appConfig = new AppConfig(activity);
        userId = appConfig.getString("USER_COLUMN_USER_ID");

        recyclerView = (RecyclerView) view.findViewById(R.id.recyclerView);
        // Two columns in landscape, one in portrait; the spacing decoration gets the same span
        // count and a 0 dp gap.
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE){
            recyclerView.setLayoutManager(new GridLayoutManager(activity, 2));
            recyclerView.addItemDecoration(new ItemSpacingDecoration(2, DimensionUtils.dpToPx(activity, 0), true));
        }  else {
            recyclerView.setLayoutManager(new GridLayoutManager(activity, 1));
            recyclerView.addItemDecoration(new ItemSpacingDecoration(1, DimensionUtils.dpToPx(activity, 0), true));

        }
        recyclerView.setHasFixedSize(true);
        recyclerView.setNestedScrollingEnabled(false);
        // The adapter holds items itself, so later clear and add calls on it are what the grid
        // shows.
        adapter = new FavouriteAdapter(activity, items);
        recyclerView.setAdapter(adapter);

        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {

                super.onScrollStateChanged(recyclerView, newState);
                // canScrollVertically(1) is false once the list can't move further down; with the
                // loading flag this allows one pending page request at a time.
                if (!recyclerView.canScrollVertically(1) && !loading ) {
                    page++;
                    loading = true;
                    progressBar.setVisibility(View.VISIBLE);
                    // When not logged in no request is made, so the flag and spinner are reset
                    // straight away.
                    if (new AppConfig(activity).getBoolean("LOGGED")){
                        loadFavorites(userId, page);
                    } else {
                        loading = false;
                        progressBar.setVisibility(View.GONE);
                    }

                }
            }
        });

        swipeRefresh.setOnRefreshListener(
                new SwipeRefreshLayout.OnRefreshListener() {
                    @Override
                    public void onRefresh() {
                        // Drops back to page 1 and empties the list before refetching, so a
                        // refresh replaces the rows rather than appending to them.
                        recyclerView.removeAllViews();
                        page=1;
                        items.clear();
                        adapter.notifyDataSetChanged();
                        // When offline no callback will run, so the refresh spinner is stopped
                        // here and the no-internet message shown.
                        if (new NetworkChecker(activity).isConnected()) {
                            if (appConfig.getBoolean("LOGGED")){
                                loadFavorites(userId, page);
                            }
                        } else {
                            emptyText.setText(getString(R.string.no_internet));
                            swipeRefresh.setRefreshing(false);
                            coordinatorLayout.setVisibility(View.VISIBLE);
                        }
                    }
                }
        );

        // Startup: offline shows the no-internet message, a null user id shows the login prompt,
        // otherwise page 1 is fetched only if the LOGGED flag is set.
        if (new NetworkChecker(activity).isConnected()) {
            if (userId != null){
                if (appConfig.getBoolean("LOGGED")){
                    loadFavorites(userId, page);
                }
            } else {
                emptyText.setText(getString(R.string.please_login_first_to_see_favorite_list));
                coordinatorLayout.setVisibility(View.VISIBLE);
            }
        } else {
            emptyText.setText(getString(R.string.no_internet));
            coordinatorLayout.setVisibility(View.VISIBLE);
        }
    }


}

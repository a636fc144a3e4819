/*
 * Shows a paged, pull-to-refresh grid of trailer slides loaded from a remote service into a static
 * list that other code reads through getSlides. onViewCreated resets the paging state and the
 * list, binds views through initViews, then loads page 1 or shows a no-internet message.
 * loadTrailers is asynchronous; its callbacks map each Slide to a CommonModels, append it, refresh
 * the adapter and clear the loading flag and both spinners. The scroll listener asks for the next
 * page at the bottom until a short page sets reachedEnd, and swipe refresh restarts from page 1.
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

import adapters.TrailerAdapter;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import java.util.ArrayList;
import java.util.List;

import org.velvinia.nama.MainActivity;
import org.velvinia.nama.R;
import org.velvinia.nama.models.CommonModels;
import org.velvinia.nama.models.home_content.Slide;
import org.velvinia.nama.network.RetrofitClient;
import org.velvinia.nama.network.apis.TvSeriesApi;
import org.velvinia.nama.utils.DimensionUtils;
import org.velvinia.nama.utils.ItemSpacingDecoration;
import org.velvinia.nama.utils.NetworkChecker;

public class TvSeriesFragment extends Fragment {
    private RecyclerView recyclerView;

    private TrailerAdapter adapter;

    /**
     * Blocks overlapping bottom-of-list requests; set by the scroll listener and cleared on every
     * callback path.
     */
    private boolean loadingMore = false;
    /**
     * Set once a page arrives with fewer than 15 slides; cleared for a new view and for an online
     * refresh.
     */
    private boolean reachedEnd = false;
    /**
     * Page last requested; stepped back after a failed load so the next scroll retries it.
     */
    private int page = 1;

    private ProgressBar progressBar;
    /**
     * Spinner shown from initViews until the first load finishes, apart from progressBar, which
     * marks scroll loads.
     */
    ProgressBar loadingProgress;
    private SwipeRefreshLayout swipeRefresh;
    private RelativeLayout coordinatorLayout;
    private TextView emptyText;
    private MainActivity activity;
    /**
     * Because it is static, every instance shares this list. A swipe refresh and a new view clear
     * it, so the first page is not appended to what is already there.
     */
    static private List slides = new ArrayList();

    public TvSeriesFragment() {

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The cast throws ClassCastException if the host activity is not a MainActivity.
        activity = (MainActivity) getActivity();
        return inflater.inflate(R.layout.fragment_list_dark, null);
    }


    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Reset with the list so a recreated view can page again from 1 even if an earlier view
        // reached the end.
        reachedEnd = false;
        page = 1;
        slides.clear();
        initViews(view);
        // Offline: the first-load spinner is hidden and the message shown; the grid stays hidden
        // as initViews left it.
        if (new NetworkChecker(getContext()).isConnected()) {
            loadTrailers(page);
        } else {
            emptyText.setText(getResources().getString(R.string.no_internet));
            loadingProgress.setVisibility(View.GONE);
            coordinatorLayout.setVisibility(View.VISIBLE);
        }
    }

    private void loadTrailers(int currentPage) {

        TvSeriesApi tvSeriesApi = RetrofitClient.getRetrofitInstance().create(TvSeriesApi.class);
        // Builds a call for one trailer page; enqueue delivers the result to the callbacks on the
        // main thread.
        Call call = tvSeriesApi.getTrailer("YOUR_API_KEY",currentPage);
        call.enqueue(new Callback() {
            @Override
            public void onResponse(Call call, Response response) {
                if (response.code() == 200) {
                    loadingMore = false;
                    progressBar.setVisibility(View.GONE);
                    loadingProgress.setVisibility(View.GONE);
                    swipeRefresh.setRefreshing(false);
                    // A short page means there is nothing more to load
                    if (((List<Slide>)response.body()).size() < 15){
                        // e.g. 9 slides sets the flag; exactly 15 leaves it clear, so one more
                        // scroll request is made, and an empty reply then sets it.
                        reachedEnd = true;
                    }
                    // An empty first page shows the empty-state panel; any later page hides it.
                    if (((List<Slide>)response.body()).size() == 0 && page == 1) {
                        coordinatorLayout.setVisibility(View.VISIBLE);
                    } else {
                        coordinatorLayout.setVisibility(View.GONE);
                    }
                    // Slide fields go into CommonModels slots of other names: action type as video
                    // type, button text as release date, action id as file size, action URL as
                    // poster URL and date as brief, so readers of slides must use the same
                    // mapping.
                    for (int i = 0; i < ((List<Slide>)response.body()).size(); i++) {
                        Slide slide = ((List<Slide>)response.body()).get(i);
                        CommonModels co = new CommonModels();
                        co.setId(slide.getId());
                        co.setTitle(slide.getTitle());
                        co.setImageUrl(slide.getImageLink());
                        co.setdescription(slide.getDescription());
                        co.setVideoType(slide.getActionType());
                        co.setReleaseDate(slide.getActionBtnText());
                        co.setFileSize(slide.getActionId());
                        co.setPosterUrl(slide.getActionUrl());
                        co.setBrief(slide.getdate());
                        slides.add(co);
                    }
                    adapter.notifyDataSetChanged();
                    // The grid starts hidden, so only the first page reveals it and plays the
                    // layout animation; later pages just append.
                    if (page == 1) {
                        recyclerView.setVisibility(View.VISIBLE);
                        recyclerView.startLayoutAnimation();
                    }
                } else {
                    loadingMore = false;
                    progressBar.setVisibility(View.GONE);
                    loadingProgress.setVisibility(View.GONE);
                    swipeRefresh.setRefreshing(false);
                    if (page == 1) {
                        coordinatorLayout.setVisibility(View.VISIBLE);
                    }
                    // Steps back only if no newer request has moved page meanwhile; e.g. a failed
                    // page 4 leaves page at 3, so the next scroll asks for 4 again.
                    if (page == currentPage) {
                        page--;
                    }
                }
            }
            @Override
            public void onFailure(Call call, Throwable t) {
                loadingMore = false;
                progressBar.setVisibility(View.GONE);
                loadingProgress.setVisibility(View.GONE);
                swipeRefresh.setRefreshing(false);
                // A failed first load shows the empty-state panel instead of a blank screen.
                if (page == 1) {
                    coordinatorLayout.setVisibility(View.VISIBLE);
                }
                if (page == currentPage) {
                    page--;
                }
            }

        });
    }
    /**
     * Returns the shared list itself, so callers see later clears and appends.
     */
    public static List getSlides() {

        if (slides != null){
            return slides;
        } else {
            return null;
        }
    }
    /**
     * Leaves the grid hidden and the first-load spinner visible until loadTrailers responds.
     */
    private void initViews(View view) {
        loadingProgress = view.findViewById(R.id.loading_progress);
        loadingProgress.setVisibility(View.VISIBLE);
        progressBar = (ProgressBar) view.findViewById(R.id.item_progress_bar);
        swipeRefresh = (SwipeRefreshLayout) view.findViewById(R.id.swipe_layout);
        coordinatorLayout= (RelativeLayout) view.findViewById(R.id.coordinator_lyt);
        emptyText = (TextView) view.findViewById(R.id.tv_noitem);


        recyclerView = (RecyclerView) view.findViewById(R.id.recyclerView);
        recyclerView.setVisibility(View.GONE);
        // Two columns in landscape, one in portrait; the spacing decoration gets the same span
        // count and a 0 dp gap.
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE){
            recyclerView.setLayoutManager(new GridLayoutManager(getContext(), 2));
            recyclerView.addItemDecoration(new ItemSpacingDecoration(2, DimensionUtils.dpToPx(getActivity(), 0), true));

        }  else {
            recyclerView.setLayoutManager(new GridLayoutManager(getContext(), 1));
            recyclerView.addItemDecoration(new ItemSpacingDecoration(1, DimensionUtils.dpToPx(getActivity(), 0), true));
        }
        recyclerView.setHasFixedSize(true);
        recyclerView.setNestedScrollingEnabled(false);
        // The adapter is given the static slides list itself, so changes to it show after
        // notifyDataSetChanged.
        adapter = new TrailerAdapter(getContext(), slides, "list");
        recyclerView.setAdapter(adapter);

        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Loads the next page when scrolling stops with no room left below, no load
                // pending and the last page full.
                if (!recyclerView.canScrollVertically(1) && !loadingMore && !reachedEnd) {
                    coordinatorLayout.setVisibility(View.GONE);
                    page++;
                    loadingMore = true;
                    progressBar.setVisibility(View.VISIBLE);
                    loadTrailers(page);
                }
            }
        });

        swipeRefresh.setOnRefreshListener(
                new SwipeRefreshLayout.OnRefreshListener() {
                    @Override
                    public void onRefresh() {
                        // The grid is hidden and emptied before page 1 is fetched, so the
                        // first-page branch in onResponse shows it again with its animation.
                        page = 1;
                        coordinatorLayout.setVisibility(View.GONE);
                        slides.clear();
                        recyclerView.removeAllViews();
                        recyclerView.clearAnimation();
                        recyclerView.setVisibility(View.GONE);
                        adapter.notifyDataSetChanged();

                        if (new NetworkChecker(getContext()).isConnected()) {
                            // reachedEnd is cleared only when a request is actually made, so an
                            // offline refresh doesn't re-enable scroll loads.
                            reachedEnd = false;
                            loadTrailers(page);
                        } else {
                            // When offline no callback will run, so the refresh spinner is stopped
                            // here and the no-internet message shown.
                            emptyText.setText(getResources().getString(R.string.no_internet));
                            swipeRefresh.setRefreshing(false);
                            coordinatorLayout.setVisibility(View.VISIBLE);
                        }
                    }
                }
        );
    }

}

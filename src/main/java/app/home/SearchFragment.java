/*
 * Runs a filtered, paged search screen in which a text field, two range seek bars and genre and
 * country dialogs supply the arguments for a SearchApi request, and the results fill a grid backed
 * by movieList. Typing, or pressing the search button, resets page to 1 and calls
 * fetchSearchResults, which replaces the list. Reaching the bottom of the grid raises page and
 * calls loadMoreResults, which appends to the list. The scroll listener and both Retrofit
 * callbacks share page, isLoading and isLastPage, and the dialog listeners write genreId and
 * countryId back into this fragment.
 */
package app.home;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.app.ActivityOptions;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import adapters.SearchResultAdapter;

import com.orhanobut.hawk.Hawk;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.velvinia.nama.DetailsActivity;
import org.velvinia.nama.MainActivity;
import org.velvinia.nama.R;
import org.velvinia.nama.models.single_details.Country;
import org.velvinia.nama.models.single_details.Genre;
import org.velvinia.nama.network.RetrofitClient;
import org.velvinia.nama.network.apis.SearchApi;
import org.velvinia.nama.network.model.CommonModel;
import org.velvinia.nama.network.model.SearchModel;
import org.velvinia.nama.network.model.TvCategory;
import org.velvinia.nama.utils.DimensionUtils;
import org.velvinia.nama.utils.ItemSpacingDecoration;
import org.velvinia.nama.utils.MessageDialog;
import org.velvinia.nama.utils.NetworkChecker;
import org.velvinia.nama.utils.TvCategoryCache;
import org.velvinia.nama.widget.RangeSeekBar;

import seekbar.RangeChangeListener;

/**
 * Registers itself with SearchResultAdapter as the item click callback, so taps on result cards
 * arrive in onItemClick.
 */
public class SearchFragment extends Fragment implements SearchResultAdapter.OnItemClickListener {
    RelativeLayout noSearchLayout;
    /**
     * Set from getActivity() in onCreateView. The genre and country click listeners read it to
     * build their dialogs, and NetworkChecker and MessageDialog take it as their context.
     */
    MainActivity mainActivity;
    /**
     * True while a scroll-triggered page load is in flight; the scroll listener requests nothing
     * more until a callback sets it back to false.
     */
    private boolean isLoading = false;
    private RecyclerView movieRecyclerView;
    private SearchResultAdapter movieAdapter;
    /**
     * Handed to the adapter in onViewCreated; both callbacks change it in place with clear and
     * addAll before calling notifyDataSetChanged.
     */
    private List movieList = new ArrayList<>();
    /**
     * Last page number requested. Each new search resets it to 1, the scroll listener raises it,
     * and loadMoreResults lowers it again when that page fails.
     */
    private int page = 1;
    private ProgressBar progressBar;
    private RangeSeekBar yearSeekBar;
    private RangeSeekBar yearSeekBarSecond;
    private TextView minYearText;
    private TextView maxYearText;
    private TextView minYearTextSecond;
    private TextView maxYearTextSecond;
    private Button searchButton;
    private EditText searchText;
    private LinearLayout rangePickerLayout;
    private RelativeLayout tvCategoryLayout;
    private RelativeLayout genreLayout;
    private RelativeLayout countryLayout;
    private EditText countrySpinner;
    private EditText genreSpinner;
    private ImageView filtersButton;
    TextView noResultText;
    private ImageView goUpButton;
    CardView filtersCard;
    /**
     * Flags for the movie, tvseries and live types, in the order performSearch reads them;
     * initViews sets all three to true.
     */
    private boolean []showFilters=new boolean[3];
    /**
     * Written by GenreDialogListener; 0 is both the starting value and what the first dialog row
     * sets.
     */
    int genreId=0;
    private int categoryId=0;
    /**
     * Written by CountryDialogListener; as with genreId, the first dialog row sets it back to 0.
     */
    int countryId=0;
    /**
     * Set by loadMoreResults after an empty page so the scroll listener stops requesting;
     * fetchSearchResults clears it for each new query.
     */
    boolean isLastPage = false;


    /**
     * Finds the views and wires the filters card, seek bars, search button and text watcher. The
     * watcher and button touch movieRecyclerView, which onViewCreated assigns only after this
     * returns, so these listeners work only because they run later, on user input.
     */
    private void initViews(View view){
        searchButton=view.findViewById(R.id.search_btn);
        genreLayout=view.findViewById(R.id.genre_layout);
        genreSpinner=view.findViewById(R.id.genre_spinner);
        tvCategoryLayout=view.findViewById(R.id.tv_category_layout);
        filtersCard=view.findViewById(R.id.myfilters);
        noResultText=view.findViewById(R.id.text_nofind);
        noSearchLayout=view.findViewById(R.id.nosearch);
        filtersButton=view.findViewById(R.id.filters);
        goUpButton=view.findViewById(R.id.goup);
        progressBar = view.findViewById(R.id.item_progress_bar);
        countryLayout=view.findViewById(R.id.country_layout);
        countrySpinner=view.findViewById(R.id.country_spinner);

        showFilters[0]=true;
        showFilters[1]=true;
        showFilters[2]=true;


        // Builds the dialogs once here, so the genre and country fields respond even before the
        // filters card is first toggled.
        initFilterDialogs();

        filtersButton.setOnClickListener(v -> {
            // A visible card slides up by its own height and is set to GONE only when that
            // animation ends, so the slide stays visible while it runs.
            if (filtersCard.getVisibility() == View.VISIBLE) {
                // Hide the cardView with upward animation
                filtersCard.animate()
                        .translationY(-filtersCard.getHeight())
                        .setDuration(300)
                        .setListener(new AnimatorListenerAdapter() {
                            @Override
                            public void onAnimationEnd(Animator animation) {
                                super.onAnimationEnd(animation);
                                filtersCard.setVisibility(View.GONE);
                            }
                        });
            } else {
                initFilterDialogs();

                // Show the cardView with downward animation
                filtersCard.animate()
                        .translationY(0)
                        .setDuration(300)
                        .setListener(new AnimatorListenerAdapter() {
                            @Override
                            public void onAnimationEnd(Animator animation) {
                                super.onAnimationEnd(animation);
                                filtersCard.setVisibility(View.VISIBLE);
                            }
                        });
                // The card is made visible at once and also runs the downfast view animation,
                // while translationY returns to 0 to undo an earlier hide.
                filtersCard.setVisibility(View.VISIBLE);
                Animation bottomUp = AnimationUtils.loadAnimation(getContext(), R.anim.downfast);
                filtersCard.startAnimation(bottomUp);
            }
        });
        // This button only hides the card; if the card is already hidden, the tap does nothing.
        goUpButton.setOnClickListener(v->{
            if (filtersCard.getVisibility() == View.VISIBLE) {
                // Hide the cardView with upward animation
                filtersCard.animate()
                        .translationY(-filtersCard.getHeight())
                        .setDuration(300)
                        .setListener(new AnimatorListenerAdapter() {
                            @Override
                            public void onAnimationEnd(Animator animation) {
                                super.onAnimationEnd(animation);
                                filtersCard.setVisibility(View.GONE);
                            }
                        });
            }
        });


        List<String> categoryList = new ArrayList<>();
        if(TvCategoryCache.categories!=null) {
            categoryList.add(0,"All Categories");{
            for (int i = 0; i < TvCategoryCache.categories.size(); i++) {
                categoryList.add(i+1,((TvCategory) TvCategoryCache.categories.get(i)).getLiveTvCategory());
            }}
        }
        String[] spinnerItems = new String[categoryList.size()];
        for(int i=0;i<categoryList.size();i++){
            spinnerItems[i]=categoryList.get(i);
        }


        rangePickerLayout=view.findViewById(R.id.range_picker_layout);
        yearSeekBar = (RangeSeekBar) view.findViewById(R.id.range_seek_bar);
        minYearText = (TextView) view.findViewById(R.id.year_min);
        maxYearText = (TextView)  view.findViewById(R.id.year_max);
        yearSeekBarSecond = (RangeSeekBar) view.findViewById(R.id.range_seek_bar1);
        minYearTextSecond= (TextView) view.findViewById(R.id.year_min1);
        maxYearTextSecond=(TextView) view.findViewById(R.id.year_max1);

        searchText=view.findViewById(R.id.search_text);

        // The year bounds come from string resources parsed as floats, so those strings must hold
        // numbers or parseFloat throws.
        yearSeekBar.setMaxValue(Float.parseFloat(getString(R.string.year_range_end)));
        yearSeekBar.setMinValue(Float.parseFloat(getString(R.string.year_range_start)));


        yearSeekBar.setOnRangeSeekbarChangeListener(new RangeChangeListener() {
            @Override
            public void onValuesChanged(Number minValue, Number maxValue) {
                // Both request builders parse these texts with Integer.parseInt, so the values
                // written here must read as whole numbers.
                minYearText.setText(String.valueOf(minValue));
                maxYearText.setText(String.valueOf(maxValue));
            }
        });

        // The second range runs from 1 to 10, and its texts supply the last two request arguments.
        yearSeekBarSecond.setMaxValue(10);
        yearSeekBarSecond.setMinValue(1);
        yearSeekBarSecond.setOnRangeSeekbarChangeListener(new RangeChangeListener() {
            @Override
            public void onValuesChanged(Number minValue, Number maxValue) {
                minYearTextSecond.setText(String.valueOf(minValue));
                maxYearTextSecond.setText(String.valueOf(maxValue));
            }
        });
        searchButton.setOnClickListener(v->{
            performSearch();
        });

        searchText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
                // Clearing the field hides the results grid and shows the empty-search layout,
                // without sending a request.
                if(String.valueOf(searchText.getText()).equals("")){
                    noSearchLayout.setVisibility(View.VISIBLE);
                    movieRecyclerView.setVisibility(View.GONE);
                }else{
                    // When online, each edit that leaves text starts a fresh request for page 1;
                    // edits made while offline are ignored without any message.
                    if (new NetworkChecker(mainActivity).isConnected()) {
                        page = 1;
                        movieRecyclerView.setVisibility(View.VISIBLE);
                        noSearchLayout.setVisibility(View.GONE);
                        fetchSearchResults(page);
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });


    }

    /**
     * The genre and country dialogs list what the home feed keeps in GENRE_LIST and COUNTRY_LIST;
     * they are built again each time the filters card opens, as the feed may have arrived since.
     */
    private void initFilterDialogs() {
        List<Genre> genreList =(List<Genre>) Hawk.get("GENRE_LIST");
        String [] genreValues=null;
        List<String> genreTitles = new ArrayList<>();
        if(genreList!=null){
            // Index 0 is the extra all-genres row, so row i+1 holds genreList.get(i), which is the
            // offset GenreDialogListener subtracts.
            genreTitles.add(0,"همه ژانر ها");
            for(int i=0;i<genreList.size();i++)
                genreTitles.add(i+1,genreList.get(i).getName());
        }
        genreValues=new String[genreTitles.size()];
        for(int i=0;i<genreTitles.size();i++)
            genreValues[i]=genreTitles.get(i);

        // When nothing is stored, genreList is null and the label array is empty, so the dialog
        // has no rows that could reach the list.
        genreSpinner.setOnClickListener(new GenreClickListener(this, genreValues, genreList)
        );

        List<Country> countryList=(List<Country>) Hawk.get("COUNTRY_LIST");
        List<String> countryTitle=new ArrayList<>();
        if(countryList!=null){
            // Built the same way as the genre labels: row 0 is the all-countries entry and row i+1
            // is countryList.get(i).
            countryTitle.add(0,"همه کشور ها");
            for(int i=0;i<countryList.size();i++)
                countryTitle.add(i+1,countryList.get(i).getName());
        }

        String [] countryValues = new String[countryTitle.size()];
        for(int i=0;i<countryTitle.size();i++)
            countryValues[i]=countryTitle.get(i);

        countrySpinner.setOnClickListener(new CountryClickListener(this, countryValues, countryList)
        );
    }

    /**
     * Checks the input and the connection, hides the filters card, then restarts the query from
     * page 1 through fetchSearchResults.
     */
    private void performSearch() {
        String searchTxt = searchText.getText().toString();
        String type = "";
        // Joins the enabled type names, so all three flags give movietvserieslive. The value is
        // only tested for emptiness: an error dialog appears when both it and the query text are
        // empty.
        if(showFilters[0])
            type=type+"movie";
        if(showFilters[1])
            type=type+"tvseries";
        if(showFilters[2])
            type=type+"live";

        if (TextUtils.isEmpty(searchTxt) && TextUtils.isEmpty(type)) {
            new MessageDialog(mainActivity).show(getResources().getString(R.string.searcHError_message));
        } else {
            if (!new NetworkChecker(mainActivity).isConnected()) {
                new MessageDialog(mainActivity).show(getResources().getString(R.string.no_internet));
            } else {
                if (filtersCard.getVisibility() == View.VISIBLE) {
                    // Hide the cardView with upward animation
                    filtersCard.animate()
                            .translationY(-filtersCard.getHeight())
                            .setDuration(300)
                            .setListener(new AnimatorListenerAdapter() {
                                @Override
                                public void onAnimationEnd(Animator animation) {
                                    super.onAnimationEnd(animation);
                                    filtersCard.setVisibility(View.GONE);
                                }
                            });
                }
                // Clearing the views and the list first keeps old results off screen while page 1
                // loads; fetchSearchResults clears them again when the reply arrives.
                noSearchLayout.setVisibility(View.GONE);
                movieRecyclerView.removeAllViews();
                movieList.clear();
                page = 1;
                fetchSearchResults(page);
            }
        }
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mainActivity=(MainActivity) getActivity();
        // Inflated with a null parent, so the XML root's layout params are not resolved against a
        // container.
        return inflater.inflate(R.layout.activity_search, null);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int itemId = item.getItemId();
        // The Up button is consumed here without doing anything; every other item falls through to
        // the default handling.
        if (itemId == android.R.id.home) {
            return true;
        } else {
            return super.onOptionsItemSelected(item);
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        Configuration configuration = getResources().getConfiguration();
        // Updates the shared Resources configuration with the fa locale's layout direction, which
        // is right-to-left, before the views are set up.
        configuration.setLayoutDirection(new Locale("fa"));
        getResources().updateConfiguration(configuration, getResources().getDisplayMetrics());
        super.onActivityCreated(savedInstanceState);

        initViews(view);
        movieRecyclerView = (RecyclerView) view.findViewById(R.id.movie_rv);
        // Uses six columns in landscape and three in portrait, each with zero dp of spacing from
        // ItemSpacingDecoration.
        if(getResources().getConfiguration().orientation==Configuration.ORIENTATION_LANDSCAPE) {
            movieRecyclerView.setLayoutManager(new GridLayoutManager(getContext(), 6));
            movieRecyclerView.addItemDecoration(new ItemSpacingDecoration(6, DimensionUtils.dpToPx(getContext(),0), true));

        }else{
            movieRecyclerView.setLayoutManager(new GridLayoutManager(getContext(), 3));
            movieRecyclerView.addItemDecoration(new ItemSpacingDecoration(3, DimensionUtils.dpToPx(getContext(),0), true));

        }
        movieRecyclerView.setHasFixedSize(true);
        movieAdapter = new SearchResultAdapter(movieList, getContext());
        movieAdapter.setOnItemClickListener(this);
        movieRecyclerView.setAdapter(movieAdapter);

        movieRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);

                // canScrollVertically(1) returning false means the list cannot move further down.
                // isLoading keeps a second page request from going out before the first settles,
                // and isLastPage stops requests after an empty page.
                if (!recyclerView.canScrollVertically(1) && !isLoading) {
                    // Reached the bottom, load more items
                    if(!isLastPage){
                        // page is raised before the request is sent, for example from 2 to 3;
                        // loadMoreResults lowers it back if page 3 fails, so the next bottom
                        // scroll asks for page 3 again.
                        page++;
                        isLoading = true;
                        progressBar.setVisibility(View.VISIBLE);
                        loadMoreResults(page);
                    }
                }
            }
        });
    }

    @Override
    public void onItemClick(CommonModel itemData) {
        // Any getIsTvseries value other than "1" opens the item as a movie.
        String type="movie";
        if(itemData.getIsTvseries().equals("1"))
            type="tvseries";

        Intent intent = new Intent(getContext(), DetailsActivity.class);
        intent.putExtra("vType", type);
        intent.putExtra("id",itemData.getVideosId());
        intent.addFlags(Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
        startActivity(intent,  ActivityOptions.makeCustomAnimation(getContext(), org.velvinia.nama.R.anim.slide_in_left, org.velvinia.nama.R.anim.slide_out_right)
                .toBundle());
    }

    /**
     * Loads the first page of a query and replaces the whole list with it; unlike loadMoreResults,
     * it never sets isLastPage.
     */
    public void fetchSearchResults(int pageNumber) {
        // A new query may have more pages, so the stop flag left by an earlier query is cleared.
        isLastPage=false;
        progressBar.setVisibility(View.VISIBLE);

        SearchApi apiService = RetrofitClient.getRetrofitInstance().create(SearchApi.class);
        // Arguments follow SearchApi's order: the maximum year comes before the minimum, then the
        // category, genre and country ids (0 when the first dialog row was picked), then the
        // second range's max and min. Non-numeric text in any range view makes parseInt throw
        // before the call is sent.
        Call<SearchModel> call = apiService.getSearchData(
                "YOUR_API_KEY",
                searchText.getText().toString(),
                pageNumber,
                "movie",
                Integer.parseInt(maxYearText.getText().toString()),
                Integer.parseInt(minYearText.getText().toString()),
                categoryId,
                genreId,
                countryId,
                Integer.parseInt(maxYearTextSecond.getText().toString()),
                Integer.parseInt(minYearTextSecond.getText().toString())
        );

        call.enqueue(new Callback<SearchModel>() {
            @Override
            public void onResponse(Call<SearchModel> call, Response<SearchModel> response) {
                progressBar.setVisibility(View.GONE);
                // The list is emptied on every reply, including non-200 ones, so an error status
                // leaves the grid empty.
                movieRecyclerView.removeAllViews();
                movieList.clear();

                if (response.code() == 200) {
                    isLoading = false;
                    SearchModel searchResponse = response.body();
                    // A null body leaves the list empty, which then shows the no-result text.
                    if (searchResponse != null) {
                        List<CommonModel> moviesInfoList = searchResponse.getMovie();
                        movieList.addAll(moviesInfoList);
                    }
                    movieAdapter.notifyDataSetChanged();
                    if(movieList.size()==0){
                        noResultText.setVisibility(View.VISIBLE);
                    }else{
                        noResultText.setVisibility(View.GONE);
                    }
                }
                else{
                    // A non-200 status refreshes the adapter to show the now-empty list and leaves
                    // noResultText as it was.
                    isLoading = false;
                    movieAdapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onFailure(Call<SearchModel> call, Throwable t) {
                // On a network failure the earlier results stay on screen, because the list is
                // only cleared in onResponse.
                isLoading = false;
                progressBar.setVisibility(View.GONE);
                t.printStackTrace();
            }
        });
    }
    /**
     * Appends the requested page to movieList. The scroll listener raises page and sets isLoading
     * before calling this.
     */
    public void loadMoreResults(int pageNumber) {
        progressBar.setVisibility(View.VISIBLE);

        SearchApi apiService = RetrofitClient.getRetrofitInstance().create(SearchApi.class);
        Call<SearchModel> call = apiService.getSearchData(
                "YOUR_API_KEY",
                searchText.getText().toString(),
                pageNumber,
                "movie",
                Integer.parseInt(maxYearText.getText().toString()),
                Integer.parseInt(minYearText.getText().toString()),
                categoryId,
                genreId,
                countryId,
                Integer.parseInt(maxYearTextSecond.getText().toString()),
                Integer.parseInt(minYearTextSecond.getText().toString())
        );
        call.enqueue(new Callback<SearchModel>() {
            @Override
            public void onResponse(Call<SearchModel> call, Response<SearchModel> response) {
                progressBar.setVisibility(View.GONE);
                if (response.code() == 200) {
                    isLoading = false;
                    SearchModel searchResponse = response.body();
                    List<CommonModel> moviesInfoList=null;
                    // An empty page marks the end, so the scroll listener sends no further
                    // requests until fetchSearchResults clears the flag for a new search.
                    if(searchResponse != null && searchResponse.getMovie().size()==0)
                        isLastPage=true;
                    if (searchResponse != null) {
                        moviesInfoList = searchResponse.getMovie();
                        movieList.addAll(moviesInfoList);
                    }
                    movieAdapter.notifyDataSetChanged();
                    if(movieList.size()==0){
                        noResultText.setVisibility(View.VISIBLE);
                    }else{
                        noResultText.setVisibility(View.GONE);
                    }

                } else {
                    isLoading = false;
                    // Rolls page back only if no newer request has changed it. A failed page 3
                    // sets page back to 2, but if a new search has already reset page to 1, it
                    // stays at 1.
                    if (page == pageNumber)
                        page--;
                }
            }

            @Override
            public void onFailure(Call<SearchModel> call, Throwable t) {
                isLoading = false;
                progressBar.setVisibility(View.GONE);
                // A network failure gets the same rollback as a non-200 status.
                if (page == pageNumber)
                    page--;
                t.printStackTrace();
            }
        });
    }
}

/*
 * Builds the home screen of a video catalogue: it fetches one home-content payload over Retrofit
 * and spreads it across sliders, horizontal rows and two vertical genre lists. onCreateView
 * records the host activity, onViewCreated wires every view and adapter in bindViews, and only
 * then does loadHomeContent run, because its callbacks write into those adapters' lists. The lists
 * are created once and kept; each load clears and refills them and then calls
 * notifyDataSetChanged. A few members are static so that other classes can reach them: the bottom
 * genre list, the trailer list and the unread-updates badge. While the request runs a shimmer
 * placeholder is shown, and it fades out on every outcome.
 */
package app.home;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.app.ActivityOptions;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import adapters.CastAdapter;
import adapters.CategoryAdapter;
import adapters.CountryAdapter;
import adapters.GenreListAdapter;
import adapters.GenreSectionAdapter;
import adapters.HomeSliderAdapter;
import adapters.LiveTvAdapter;
import adapters.MovieSliderAdapter;
import adapters.NotificationSliderAdapter;
import adapters.TrailerAdapter;

import com.github.islamkhsh.CardSliderIndicator;
import com.github.islamkhsh.CardSliderViewPager;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.orhanobut.hawk.Hawk;
import com.smarteist.autoimageslider.SliderAnimations;
import com.smarteist.autoimageslider.SliderView;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.velvinia.nama.ActorsListActivity;
import org.velvinia.nama.LiveTvActivity;
import org.velvinia.nama.MainActivity;
import org.velvinia.nama.R;
import org.velvinia.nama.SubscriptionActivity;
import org.velvinia.nama.models.CastCrew;
import org.velvinia.nama.models.CommonModels;
import org.velvinia.nama.models.GenreModel;
import org.velvinia.nama.models.Movie;
import org.velvinia.nama.models.home_content.AllCountry;
import org.velvinia.nama.models.home_content.AllGenre;
import org.velvinia.nama.models.home_content.FeaturedTvChannel;
import org.velvinia.nama.models.home_content.FeaturesGenreAndMovie;
import org.velvinia.nama.models.home_content.HomeContent;
import org.velvinia.nama.models.home_content.PopularStars;
import org.velvinia.nama.models.home_content.Slide;
import org.velvinia.nama.models.home_content.Slider;
import org.velvinia.nama.models.home_content.Video;
import org.velvinia.nama.models.single_details.Country;
import org.velvinia.nama.models.single_details.Genre;
import org.velvinia.nama.nav_fragments.CountryFragment;
import org.velvinia.nama.network.RetrofitClient;
import org.velvinia.nama.network.apis.FavouriteApi;
import org.velvinia.nama.network.apis.HomeContentApi;
import org.velvinia.nama.network.model.Channel;
import org.velvinia.nama.utils.DataManager;
import org.velvinia.nama.utils.NetworkChecker;
import org.velvinia.nama.utils.AppConfig;
import org.velvinia.nama.utils.ReminderItem;

public class HomeFragment extends Fragment {

    CardSliderViewPager sliderPager;
    CardSliderIndicator indicator;
    /**
     * Static so that setBottomGenreList can reach it from outside. It is assigned in bindViews, so
     * it stays null until a HomeFragment view has been created.
     */
    private static GenreListAdapter bottomGenreAdapter;
    boolean loaded=false;
    /**
     * Static and shared by every instance. It is filled by bindHomeContent with the fifth featured
     * section, or replaced from outside through setBottomGenreList.
     */
    private static List bottomGenreList=new ArrayList<>();
    private GenreListAdapter topGenreAdapter;
    private List countryList;
    /**
     * Static so getTrailerList can hand it out. bindHomeContent clears and refills this same
     * instance on each load rather than replacing it.
     */
    private static List trailerList = new ArrayList<>();
    private List topSliderList;
    private List bottomSliderList;
    private List categoryList;
    private List castList;
    private List liveTvList;
    private List genreList;
    private List topGenreList;
    private GenreSectionAdapter genreSectionAdapter;
    private CountryAdapter countryAdapter;
    private CategoryAdapter categoryAdapter;
    private TrailerAdapter trailerAdapter;
    private CastAdapter castAdapter;
    private LiveTvAdapter liveTvAdapter;
    private TextView moreCountriesButton,moreCastButton,moreLiveTvButton;
    private RecyclerView countryRecycler, trailerRecycler, categoryRecycler, castRecycler,liveTvRecycler,genreRecycler,topGenreRecycler,bottomGenreRecycler;
    private ImageView updateButton;
    LinearLayout updateLayout;
    /**
     * Set only by loadUnreadCount when the server reports at least one unread item.
     * showUpdatesPanel reads it to decide whether the panel may open.
     */
    static boolean hasUpdates=false;
    /**
     * Static badge view bound in bindViews. The static loadUnreadCount writes to it, so that
     * method needs a bound view before it runs.
     */
    static TextView unreadMessagesView;
    ImageView movieUpdatesButton;
    RelativeLayout notifLayout;

    private RelativeLayout shimmerContainer,liveTvLayout;
    RelativeLayout shimmerView;
    /**
     * Holds the last successful payload. bindHomeContent reads it and treats null as "nothing
     * loaded yet".
     */
    private HomeContent homeContent = null;

    private RelativeLayout emptyStateLayout;
    ArrayList spareList = new ArrayList<>();
    ArrayList cachedItems = new ArrayList<>();
    SliderView secondSlider;
    ImageView notifSliderLeft,notifSliderRight;
    SliderView notifSlider;

    private NestedScrollView scrollContainer;
    private SwipeRefreshLayout swipeRefreshLayout;
    TextView noItemText;
    View sliderLayout, sliderLayout2;
    RelativeLayout countryLayout;

    /**
     * Creates the instance lists up front so that the adapters built in bindViews always get
     * non-null lists. Later loads clear and refill these same objects and then notify the
     * adapters, instead of handing the adapters new lists.
     */
    public HomeFragment() {

        countryList = new ArrayList();
        topSliderList = new ArrayList();
        bottomSliderList = new ArrayList();
        categoryList = new ArrayList();
        castList = new ArrayList();
        liveTvList=new ArrayList();
        genreList=new ArrayList();
        topGenreList=new ArrayList();
    }

    /**
     * Replaces the bottom list's contents and redraws it. It must only be called after bindViews
     * has created bottomGenreAdapter. A later bindHomeContent clears the list again and puts back
     * the fifth featured section.
     */
    public static void setBottomGenreList(List list){
            bottomGenreList.clear();
            bottomGenreList.addAll(list);
            bottomGenreAdapter.notifyDataSetChanged();
    }

    /**
     * Returns the live static list itself, so callers see it change whenever bindHomeContent
     * refills it.
     */
    public static List getTrailerList(){
        return trailerList;
    }



    /**
     * Static reference to the host activity, set in onCreateView. The static loadUnreadCount needs
     * it as a Context, and the sizing code in bindHomeContent reads the display through it.
     */
    private static MainActivity mainActivity;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // This cast assumes the fragment is always hosted by MainActivity; any other host throws
        // ClassCastException here.
        mainActivity= (MainActivity) getActivity();
        return inflater.inflate(R.layout.fragment_home, null);
    }




    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The order matters: bindViews must create the adapters and find the views before
        // loadHomeContent, because the network callbacks touch both.
        bindViews(view);
        loadHomeContent();
    }

    /**
     * Hides the badge and clears hasUpdates first, so a failed or non-200 request leaves no stale
     * count showing. It then asks the favourites API for the followed titles of the stored user
     * id. On a 200 response each movie's date and video id becomes a ReminderItem, and
     * DataManager.unreadCount turns that list into a number. The badge shows the number only when
     * it is above zero. A failure callback does nothing, so the badge simply stays hidden.
     */
    public static void loadUnreadCount(){
        unreadMessagesView.setVisibility(View.GONE);
        hasUpdates=false;

        AppConfig appConfig=new AppConfig(mainActivity);
        FavouriteApi favouriteApi = RetrofitClient.getRetrofitInstance().create(FavouriteApi.class);
        favouriteApi.getfollowed_lits_dates("YOUR_API_KEY",appConfig.getString("USER_COLUMN_USER_ID")).enqueue(new Callback<List<Movie>>() {
            @Override
            public void onFailure(Call<List<Movie>> call, Throwable t) {

            }
            @Override
            public void onResponse(Call<List<Movie>> call, Response<List<Movie>> response) {
                if(response.code()==200){

                    ArrayList<ReminderItem> list=new ArrayList();
                    for(int i=0;i<response.body().size();i++){
                        ReminderItem item=new ReminderItem();
                        // parseDateTime returns null for a string that does not match its pattern,
                        // so an item can carry a null date into unreadCount.
                        item.setDate(parseDateTime(response.body().get(i).getdate_time()));
                        item.setVideoId(response.body().get(i).getVideosId());
                        list.add(item);
                    }
                    int unread_messages= DataManager.unreadCount(mainActivity,list);
                    if(unread_messages>0){
                        hasUpdates=true;
                        unreadMessagesView.setVisibility(View.VISIBLE);
                        unreadMessagesView.setText(String.valueOf(unread_messages));
                    }
                }

            }
        });


    }

    /**
     * Shows the shimmer at full opacity and requests the home payload. Both the failure callback
     * and a non-200 response fade the shimmer over 600 ms and show the empty-state layout in place
     * of the scroll content. Only a 200 response goes on to bindHomeContent. After queuing that
     * request it starts the unread-count request for logged-in users, and the two run at the same
     * time.
     */
    private void loadHomeContent() {

        shimmerView.setAlpha(1.f);
        shimmerView.setVisibility(View.VISIBLE);
        HomeContentApi homeContentApi= RetrofitClient.getRetrofitInstance().create(HomeContentApi.class);
        homeContentApi.getHomeContent("YOUR_API_KEY").enqueue(new Callback<HomeContent>() {
            @Override
            public void onFailure(Call<HomeContent> call, Throwable t) {

                swipeRefreshLayout.setRefreshing(false);
                shimmerView.animate().alpha(0f).setDuration(600).setListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        shimmerView.setVisibility(View.GONE);

                    }
                });


                scrollContainer.setVisibility(View.GONE);
                emptyStateLayout.setVisibility(View.VISIBLE);

            }

            @Override
            public void onResponse(Call<HomeContent> call, Response<HomeContent> response) {
                if(response.code()==200){
                    homeContent =response.body();
                    // The id is fixed at 1 on every response, so each payload carries the same id
                    // no matter what the server sent.
                    homeContent.setHomeContentId(1);
                    bindHomeContent();
                    emptyStateLayout.setVisibility(View.GONE);
                    scrollContainer.setVisibility(View.VISIBLE);
                    swipeRefreshLayout.setVisibility(View.VISIBLE);
                    swipeRefreshLayout.setRefreshing(false);
                }
                else{
                    swipeRefreshLayout.setRefreshing(false);
                    // The non-200 branch also makes the swipe layout visible, so the user can pull
                    // down to retry from the empty state.
                    swipeRefreshLayout.setVisibility(View.VISIBLE);
                    emptyStateLayout.setVisibility(View.VISIBLE);
                    scrollContainer.setVisibility(View.GONE);
                    shimmerView.animate().alpha(0f).setDuration(600).setListener(new AnimatorListenerAdapter() {
                        @Override
                        public void onAnimationEnd(Animator animation) {
                            shimmerView.setVisibility(View.GONE);

                        }
                    });


                }

            }
        });

        // The unread count is requested only when the stored LOGGED flag is true, because
        // loadUnreadCount sends the stored user id.
        AppConfig config=new AppConfig(mainActivity);
        if(config.getBoolean("LOGGED"))
            loadUnreadCount();

    }

    /**
     * Finds every view, sets up click handlers and builds each RecyclerView with its adapter
     * around the lists created in the constructor. It reads two stored flags to decide whether the
     * country and live-TV sections appear, and shows the update banner when the stored version
     * code is higher than the installed one. The pull-to-refresh listener is attached last.
     */
    private void bindViews(View view) {

        unreadMessagesView=view.findViewById(R.id.unread_messages);
        movieUpdatesButton=view.findViewById(R.id.movie_updates_btn);
        updateButton=view.findViewById(R.id.update_btn);
        notifLayout=view.findViewById(R.id.show_notif);


        updateLayout=view.findViewById(R.id.update_layout);
        moreCountriesButton=view.findViewById(R.id.more_countrys);
        moreCastButton=view.findViewById(R.id.more_cast);
        moreLiveTvButton=view.findViewById(R.id.more_livetv);
        shimmerContainer = view.findViewById(R.id.shimmer_view_container);
        shimmerView = view.findViewById(R.id.shimmer);
        noItemText = view.findViewById(R.id.tv_noitem);
        emptyStateLayout = view.findViewById(R.id.coordinator_lyt);
        swipeRefreshLayout = view.findViewById(R.id.swipe_layout);
        scrollContainer = view.findViewById(R.id.scrollView);
        sliderLayout=view.findViewById(R.id.slider_layout);
        sliderLayout2=view.findViewById(R.id.slider_layout2);
        countryRecycler = view.findViewById(R.id.country_rv);
        castRecycler = view.findViewById(R.id.cast_rv);
        trailerRecycler = view.findViewById(R.id.trailer_rv);
        categoryRecycler = view.findViewById(R.id.category_rv);
        genreRecycler = view.findViewById(R.id.recyclerView_by_genre_category);
        liveTvRecycler = view.findViewById(R.id.livetv_text_rv);
        countryLayout=view.findViewById(R.id.country_layout);
        liveTvLayout=view.findViewById(R.id.livetv_layout);
        sliderPager=view.findViewById(R.id.c_viewPager_home);
        indicator=view.findViewById(R.id.c_indicator);

        notifSlider=view.findViewById(R.id.home_notif_slider);
        notifSliderLeft=view.findViewById(R.id.notif_slider_left);
        notifSliderRight=view.findViewById(R.id.notif_slider_right);
        notifSliderLeft.setOnClickListener(view1 -> {
            slideNotifPrev(view1);
        });
        notifSliderRight.setOnClickListener(view1 -> {
            slideNotifNext(view1);
        });

        // These sections stay at their layout default unless the stored flag is exactly the string
        // "true".
        if(Hawk.get("COUNTRY_VISIBLE").equals("true"))
            countryLayout.setVisibility(View.VISIBLE);
        if(Hawk.get("LIVETV_VISIBLE").equals("true"))
            liveTvLayout.setVisibility(View.VISIBLE);


        secondSlider = view.findViewById(R.id.imageSlider2);


        view.findViewById(R.id.shop_btn).setOnClickListener(view1 -> {openSubscription(view1);} );
        view.findViewById(R.id.telegram_btn).setOnClickListener(view1 -> {openTelegram(view1);} );
        view.findViewById(R.id.movie_updates_btn).setOnClickListener(view1 -> {showUpdatesPanel(view1);} );
        view.findViewById(R.id.close_notif).setOnClickListener(view1 -> {hideNotif(view1);} );
        view.findViewById(R.id.see_updates).setOnClickListener(view1 -> {onSeeUpdatesClick(view1);} );
        view.findViewById(R.id.instagram_btn).setOnClickListener(view1 -> {openInstagram(view1);} );
        moreLiveTvButton.setOnClickListener(view1 -> {openLiveTv(view1);} );

        // VERSION_CODE comes from AppConfig. For example, a stored "42" against installed version
        // 41 shows the update banner.
        if(isUpdateAvailable(new AppConfig(getContext()).getString("VERSION_CODE"))){
                updateLayout.setVisibility(View.VISIBLE);
        }
        updateButton.setOnClickListener(view1 -> {openUpdateLink(view1);} );
        moreCountriesButton.setOnClickListener(view1 -> {openCountries(view1);} );
        moreCastButton.setOnClickListener(view1 -> {openActors(view1);} );

        liveTvRecycler.setLayoutManager(new LinearLayoutManager(mainActivity,LinearLayoutManager.HORIZONTAL,false));
        // All the horizontal rows turn off nested scrolling so that the outer NestedScrollView
        // handles vertical scrolling while each row still scrolls sideways.
        liveTvRecycler.setHasFixedSize(true);
        liveTvRecycler.setNestedScrollingEnabled(false);
        liveTvAdapter=new LiveTvAdapter(getActivity(),liveTvList, "home");
        liveTvRecycler.setAdapter(liveTvAdapter);

        countryRecycler.setLayoutManager(new LinearLayoutManager(mainActivity, LinearLayoutManager.HORIZONTAL, false));
        countryRecycler.setHasFixedSize(true);
        countryRecycler.setNestedScrollingEnabled(false);
        countryAdapter = new CountryAdapter(getActivity(), countryList, "home");
        countryRecycler.setAdapter(countryAdapter);

        trailerRecycler.setLayoutManager(new LinearLayoutManager(mainActivity, LinearLayoutManager.HORIZONTAL, false));
        trailerRecycler.setHasFixedSize(true);
        trailerRecycler.setNestedScrollingEnabled(false);
        trailerAdapter = new TrailerAdapter(getActivity(), trailerList, "home");
        trailerRecycler.setAdapter(trailerAdapter);

        categoryRecycler.setLayoutManager(new LinearLayoutManager(mainActivity, LinearLayoutManager.HORIZONTAL, false));
        categoryRecycler.setHasFixedSize(true);
        categoryRecycler.setNestedScrollingEnabled(false);
        categoryAdapter = new CategoryAdapter(mainActivity, categoryList, ("category"), "home");
        categoryRecycler.setAdapter(categoryAdapter);

        castRecycler.setLayoutManager(new LinearLayoutManager(mainActivity, LinearLayoutManager.HORIZONTAL, false));
        castRecycler.setHasFixedSize(true);
        castRecycler.setNestedScrollingEnabled(false);
        castAdapter = new CastAdapter(getActivity(), castList, "home");
        castRecycler.setAdapter(castAdapter);

        // Keeps up to 25 off-screen genre section views cached, so scrolling back along the row
        // does not rebind them.
        genreRecycler.setItemViewCacheSize(25);
        genreRecycler.setLayoutManager(new LinearLayoutManager(mainActivity, LinearLayoutManager.HORIZONTAL, false));
        genreRecycler.setHasFixedSize(true);
        genreRecycler.setNestedScrollingEnabled(false);
        genreSectionAdapter = new GenreSectionAdapter(mainActivity, genreList, ("genretitle"), "genretitle");
        genreRecycler.setAdapter(genreSectionAdapter);

        bottomGenreRecycler=view.findViewById(R.id.recyclerView_by_genre);
        // The two genre lists use vertical LinearLayoutManagers, unlike the horizontal rows above.
        bottomGenreRecycler.setLayoutManager(new LinearLayoutManager(getContext()));
        bottomGenreRecycler.setHasFixedSize(true);
        bottomGenreRecycler.setNestedScrollingEnabled(false);
        bottomGenreAdapter =new GenreListAdapter(getContext(),bottomGenreList,"bottom");
        bottomGenreRecycler.setAdapter(bottomGenreAdapter);

        topGenreRecycler=view.findViewById(R.id.recyclerView_by_genre2);
        topGenreRecycler.setLayoutManager(new LinearLayoutManager(getContext()));
        topGenreRecycler.setHasFixedSize(true);
        topGenreRecycler.setNestedScrollingEnabled(false);
        topGenreAdapter =new GenreListAdapter(getContext(),topGenreList,"top");
        topGenreRecycler.setAdapter(topGenreAdapter);



        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                bottomGenreRecycler.removeAllViews();
                trailerRecycler.removeAllViews();
                genreRecycler.removeAllViews();
                countryRecycler.removeAllViews();
                categoryRecycler.removeAllViews();

                countryList.clear();
                trailerList.clear();
                categoryList.clear();
                castList.clear();

                liveTvList.clear();

                topSliderList.clear();
                bottomSliderList.clear();
                cachedItems.clear();
                bottomGenreList.clear();
                genreList.clear();
                topGenreList.clear();


                if (!new NetworkChecker(getContext()).isConnected()) {
                    noItemText.setText(getString(R.string.no_internet));
                    swipeRefreshLayout.setRefreshing(false);
                    emptyStateLayout.setVisibility(View.VISIBLE);
                    scrollContainer.setVisibility(View.GONE);
                    shimmerView.animate().alpha(0f).setDuration(600).setListener(new AnimatorListenerAdapter() {
                        @Override
                        public void onAnimationEnd(Animator animation) {
                            shimmerView.setVisibility(View.GONE);

                        }
                    });
                } else {
                    loadHomeContent();
                }

            }
        });



    }

    /**
     * Compares a stored version code with the installed versionCode. If the package lookup fails,
     * the installed code falls back to 1. The code string must be a decimal integer, because
     * Integer.parseInt throws on anything else.
     */
    private boolean isUpdateAvailable(String code){
        int versionCode = 1;
        try {
            PackageInfo pInfo = getContext().getPackageManager().getPackageInfo(getContext().getPackageName(), 0);
            versionCode = pInfo.versionCode;

        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return (Integer.parseInt(code) > versionCode);
    }



    /**
     * Pages the notification slider back by one.
     */
    private void slideNotifPrev(View view){
        notifSlider.slideToPreviousPosition();
    }

    /**
     * Pages the notification slider forward by one.
     */
    private void slideNotifNext(View view){
        notifSlider.slideToNextPosition();
    }


    /**
     * Opens the full country list with an empty title extra and the shared slide transition.
     */
    private void openCountries(View view) {
        Intent intent=new Intent(getContext(), CountryFragment.class);
        intent.putExtra("title", "");
        getActivity().startActivity(intent);
        getActivity().overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
    }

    private void openActors(View view) {
        Intent intent=new Intent(getContext(), ActorsListActivity.class);
        // Passes a fixed Persian title string to the actors list screen.
        intent.putExtra("title", "بازیگران و سایر عوامل");
        getActivity().startActivity(intent);
        getActivity().overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
    }


    /**
     * Opens the subscription screen with FLAG_ACTIVITY_NEW_TASK and FLAG_ACTIVITY_CLEAR_TOP. The
     * custom slide animation is passed as an ActivityOptions bundle, not through
     * overridePendingTransition.
     */
    private void openSubscription(View view) {
        Intent intent = new Intent(getContext(),
                SubscriptionActivity.class );
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK |Intent.FLAG_ACTIVITY_CLEAR_TOP);
        Bundle bndlanimation =
                ActivityOptions.makeCustomAnimation(getContext(), R.anim.slide_in_left,R.anim.slide_out_right).toBundle();
        getContext().startActivity(intent, bndlanimation);
    }

    /**
     * Tries the tg: deep link first. If no installed app can handle it, startActivity throws
     * ActivityNotFoundException and the same channel opens as a web link.
     */
    private void openTelegram(View view) {
        Uri uri = Uri.parse("tg://resolve?domain=example_channel");
        Intent likeIng = new Intent(Intent.ACTION_VIEW, uri);
        try {
            startActivity(likeIng);
        }catch (ActivityNotFoundException e){
            Intent goToAppUrl = new Intent(Intent.ACTION_VIEW, Uri.parse("https://t.me/example_channel"));
            startActivity(goToAppUrl);
        }
    }

    /**
     * Fades the notifications panel in, but only after loadUnreadCount has found unread items;
     * otherwise the tap does nothing.
     */
    private void showUpdatesPanel(View view) {
        if(hasUpdates) {
            notifLayout.setVisibility(View.VISIBLE);
             Animation animFadeIn = AnimationUtils.loadAnimation(mainActivity,R.anim.fade_in);
            notifLayout.startAnimation(animFadeIn);
        }
    }

    private void hideNotif(View view) {
        notifLayout.setVisibility(View.GONE);
    }

    /**
     * Closes the panel and hands over to MainActivity.showUpdates.
     */
    private void onSeeUpdatesClick(View view) {
        notifLayout.setVisibility(View.GONE);
        mainActivity.showUpdates();
    }

    private void openInstagram(View view) {
        Uri uri = Uri.parse("http://instagram.com/_u/example.account");
        Intent likeIng = new Intent(Intent.ACTION_VIEW, uri);

        // Limits the intent to the named app package. If that app is not installed, startActivity
        // throws and the catch opens the profile's web address.
        likeIng.setPackage("com.instagram.android");

        try {
            startActivity(likeIng);
        } catch (ActivityNotFoundException e) {
            startActivity(new Intent(Intent.ACTION_VIEW,
                    Uri.parse("http://instagram.com/example.account")));
        }
    }

    private void openLiveTv(View view) {
        Intent intent=new Intent(getContext(), LiveTvActivity.class);
        intent.putExtra("title", "");
        getActivity().startActivity(intent);
        getActivity().overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
    }

    /**
     * The download address is whatever string is stored under UPDATE_LINK and is passed to
     * Uri.parse unchanged.
     */
    private void openUpdateLink(View view) {
        String url=(String) Hawk.get("UPDATE_LINK");
        Intent intent = new Intent(Intent.ACTION_VIEW ).setData(Uri.parse(url));
        startActivity(intent);
    }




    /**
     * Copies the cached payload into every list and slider, then fades the shimmer out. If nothing
     * has loaded yet it keeps the shimmer up and hides the swipe layout. Each section clears its
     * list before it is refilled, so running this again does not duplicate rows. The trailer and
     * bottom lists are cleared further down, just before their own loops.
     */
    private void bindHomeContent() {
        if(homeContent==null){
            swipeRefreshLayout.setVisibility(View.GONE);
            shimmerView.setVisibility(View.VISIBLE);
            return;
        }


        swipeRefreshLayout.setRefreshing(false);
        scrollContainer.setVisibility(View.VISIBLE);
        emptyStateLayout.setVisibility(View.GONE);
        categoryList.clear();
        countryList.clear();
        castList.clear();
        liveTvList.clear();
        topGenreList.clear();
        genreList.clear();


        // In landscape both sliders get 80% of the screen width and an aspect ratio of 1.7. For
        // example, a width of 1920 px gives 1536 px wide and 1536 / 1.7 = 903 px high. In portrait
        // only the second slider's height changes: 1080 px wide gives 1080 / 1.7 = 635 px.
        if(mainActivity.getResources().getConfiguration().orientation== Configuration.ORIENTATION_LANDSCAPE){
            DisplayMetrics displayMetrics = new DisplayMetrics();
            mainActivity.getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
            float scaledWidth = (float) (displayMetrics.widthPixels*0.80);
            int width =(int) scaledWidth;
            sliderLayout.getLayoutParams().width = width;
            sliderLayout2.getLayoutParams().width = width;
            sliderLayout.getLayoutParams().height = (int) (float) (scaledWidth/1.7);
            sliderLayout2.getLayoutParams().height = (int) (float) (scaledWidth/1.7);
        }
        else{
            DisplayMetrics displayMetrics = new DisplayMetrics();
            mainActivity.getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
            int width =displayMetrics.widthPixels;
            sliderLayout2.getLayoutParams().height = (int) (float) (width/1.7);
        }



        Slider topSlider = homeContent.getSlider();
        // A "disable" slider type, in any letter case, only hides the top slider. Its adapter is
        // still set below.
        if(topSlider.getSliderType().equalsIgnoreCase("disable")) {
            sliderLayout.setVisibility(View.GONE);
        }
        MovieSliderAdapter movieSliderAdapter=new MovieSliderAdapter(topSlider.getSlideArrayList(),"movie",mainActivity);
        sliderPager.setAdapter(movieSliderAdapter);
        movieSliderAdapter.notifyDataSetChanged();


        Slider topSliderNotif = homeContent.getnotification();
        NotificationSliderAdapter notificationSliderAdapter=new NotificationSliderAdapter(topSliderNotif.getSlideArrayList(), mainActivity);
        notifSlider.setSliderAdapter(notificationSliderAdapter);
        notifSlider.setSliderTransformAnimation(SliderAnimations.SIMPLETRANSFORMATION);
        notificationSliderAdapter.notifyDataSetChanged();


        Slider secondSl = homeContent.getslidersecond();
        // The second slider is hidden when it has no slides. With slides, it auto-advances every
        // 10 seconds.
        if( secondSl.getSlideArrayList().size() == 0) {
            sliderLayout2.setVisibility(View.GONE);
        }
        HomeSliderAdapter homeSliderAdapter = new HomeSliderAdapter(secondSl.getSlideArrayList());
        secondSlider.setSliderAdapter(homeSliderAdapter);
        secondSlider.setScrollTimeInSec(10);
        secondSlider.startAutoCycle();
        secondSlider.setSliderTransformAnimation(SliderAnimations.SIMPLETRANSFORMATION);
        homeSliderAdapter.notifyDataSetChanged();




        for (int i=0; i < homeContent.getAllGenre().size(); i++){
            AllGenre allGenre=homeContent.getAllGenre().get(i);
            CommonModels genreModel=new CommonModels();
            genreModel.setId(allGenre.getGenreId());
            genreModel.setTitle(allGenre.getName());
            genreModel.setImageUrl(allGenre.getImageUrl());
            genreModel.setBrief(allGenre.getDescription());
        }

        // Categories arrive in the same AllGenre shape as genres and become CommonModels rows for
        // the category strip.
        for (int i=0; i < homeContent.getall_category().size(); i++){
            AllGenre allGenre=homeContent.getall_category().get(i);
            CommonModels genreModel=new CommonModels();
            genreModel.setId(allGenre.getGenreId());
            genreModel.setTitle(allGenre.getName());
            genreModel.setImageUrl(allGenre.getImageUrl());
            genreModel.setBrief(allGenre.getDescription());
            categoryList.add(genreModel);
        }

       categoryAdapter.notifyDataSetChanged();

        for (int i=0; i < homeContent.getAllCountry().size(); i++){
            AllCountry allCountry=homeContent.getAllCountry().get(i);
            CommonModels countryModel=new CommonModels();
            countryModel.setId(allCountry.getCountryId());
            countryModel.setTitle(allCountry.getName());
            countryModel.setImageUrl(allCountry.getImageUrl());
            countryList.add(countryModel);
        }
        countryAdapter.notifyDataSetChanged();
        // The search tab's genre and country dialogs read these two lists.
        Gson gson = new Gson();
        // The Gson round trip turns the AllGenre and AllCountry lists into Genre and Country lists
        // by serialising them and reading them back. Only JSON fields whose names match on both
        // sides carry across.
        Hawk.put("GENRE_LIST", gson.fromJson(gson.toJson(homeContent.getAllGenre()), new TypeToken<List<Genre>>(){}.getType()));
        Hawk.put("COUNTRY_LIST", gson.fromJson(gson.toJson(homeContent.getAllCountry()), new TypeToken<List<Country>>(){}.getType()));
        trailerList.clear();
        // Each trailer slide's action fields go into CommonModels fields with other names: the
        // action type goes into videoType, the button text into releaseDate, the action id into
        // fileSize and the action URL into posterUrl. Anything that reads trailerList has to use
        // the same mapping.
        for (int i =0; i < homeContent.gettrailer().getSlideArrayList().size(); i++){
            Slide slide=homeContent.gettrailer().getSlideArrayList().get(i);
            CommonModels promotionModel=new CommonModels();
            promotionModel.setId(slide.getId());
            promotionModel.setTitle(slide.getTitle());
            promotionModel.setImageUrl(slide.getImageLink());
            promotionModel.setdescription(slide.getDescription());
            promotionModel.setVideoType(slide.getActionType());
            promotionModel.setReleaseDate(slide.getActionBtnText());
            promotionModel.setFileSize(slide.getActionId());
            promotionModel.setPosterUrl(slide.getActionUrl());
            trailerList.add(promotionModel);
        }
        trailerAdapter.notifyDataSetChanged();

        for (int i=0; i < homeContent.getPopularStarsList().size(); i++){
            PopularStars allCast=homeContent.getPopularStarsList().get(i);
            CastCrew castCrewModel=new CastCrew();
            castCrewModel.setId(allCast.getStartId());
            castCrewModel.setName(allCast.getStarName());
            castCrewModel.setImageUrl(allCast.getImageUrl());
            castList.add(castCrewModel);
        }
        castAdapter.notifyDataSetChanged();

        for (int i=0; i < homeContent.getFeaturedTvChannel().size(); i++){
            FeaturedTvChannel item=homeContent.getFeaturedTvChannel().get(i);
            Channel liveTv=new Channel();
            liveTv.setLiveTvId(item.getLiveTvId());
            liveTv.setTvName(item.getTvName());
            liveTv.setThumbnailUrl(item.getThumbnailUrl());
            liveTv.setStreamFrom(item.getStreamFrom());
            liveTv.setStreamUrl(item.getStreamUrl());

            liveTvList.add(liveTv);
        }
        liveTvAdapter.notifyDataSetChanged();

        // The first four featured sections fill the top list, the rest the horizontal genre list
        for (int i=0; i < 4 && i < homeContent.getFeaturesGenreAndMovie().size(); i++){
            FeaturesGenreAndMovie list=homeContent.getFeaturesGenreAndMovie().get(i);
            GenreModel category=new GenreModel();
            category.setName(list.getName());
            category.setId(list.getGenreId());
            category.setimage(list.getimage_url());
            category.setdescription(list.getDescription());
            List<CommonModels> video_list=new ArrayList<>();
            for (int j=0; j < list.getVideos().size(); j++){
                Video video=list.getVideos().get(j);
                CommonModels videoModel=new CommonModels();
                videoModel.setId(video.getVideosId());
                videoModel.setTitle(video.getTitle());
                videoModel.setIsPaid(video.getIsPaid());

                // Only the exact string "0" marks a movie; any other value is treated as a TV
                // series.
                if(video.getIsTvseries().equals("0"))
                    videoModel.setVideoType("movie");
                else
                    videoModel.setVideoType("tvseries");

                videoModel.setReleaseDate(video.getRelease());
                videoModel.setimdb(video.getimdbrating());
                videoModel.setslug(video.getSlug());
                videoModel.setQuality(video.getVideoQuality());
                videoModel.setImageUrl(video.getThumbnailUrl());
                videoModel.setPosterUrl(video.getPosterUrl());
                videoModel.setruntime(video.getRuntime());
                videoModel.settotal_view(video.gettotal_view());
                videoModel.setisPersian(video.getisPersian());
                videoModel.setlast_ep_added(video.getlast_ep_added());
                videoModel.setdescription(video.getDescription());
                video_list.add(videoModel);
            }
            category.setList(video_list);
            topGenreList.add(category);
            topGenreAdapter.notifyDataSetChanged();
        }

        // Starts at index 4, so this loop does nothing when there are four or fewer featured
        // sections.
        for (int i=4; i < homeContent.getFeaturesGenreAndMovie().size(); i++){
            FeaturesGenreAndMovie list=homeContent.getFeaturesGenreAndMovie().get(i);
            GenreModel category=new GenreModel();
            category.setName(list.getName());
            category.setId(list.getGenreId());
            category.setimage(list.getimage_url());
            category.setdescription(list.getDescription());
            List<CommonModels> video_list=new ArrayList<>();
            for (int j=0; j < list.getVideos().size(); j++){
                Video video=list.getVideos().get(j);
                CommonModels videoModel=new CommonModels();
                videoModel.setId(video.getVideosId());
                videoModel.setTitle(video.getTitle());
                videoModel.setIsPaid(video.getIsPaid());

                if(video.getIsTvseries().equals("0"))
                    videoModel.setVideoType("movie");
                else
                    videoModel.setVideoType("tvseries");

                videoModel.setReleaseDate(video.getRelease());
                videoModel.setimdb(video.getimdbrating());
                videoModel.setslug(video.getSlug());
                videoModel.setQuality(video.getVideoQuality());
                videoModel.setImageUrl(video.getThumbnailUrl());
                videoModel.setPosterUrl(video.getPosterUrl());
                videoModel.setruntime(video.getRuntime());
                videoModel.settotal_view(video.gettotal_view());
                videoModel.setisPersian(video.getisPersian());
                videoModel.setlast_ep_added(video.getlast_ep_added());
                videoModel.setdescription(video.getDescription());
                videoModel.setruntime(video.getRuntime());
                video_list.add(videoModel);
            }
            category.setList(video_list);
            genreList.add(category);
            genreSectionAdapter.notifyDataSetChanged();
        }

        // The fifth featured section is also shown in the bottom list
        bottomGenreList.clear();
        // With four or fewer featured sections the bottom list stays empty after the clear above.
        // That also drops anything setBottomGenreList put there earlier.
        if (homeContent.getFeaturesGenreAndMovie().size() > 4) {
            FeaturesGenreAndMovie list=homeContent.getFeaturesGenreAndMovie().get(4);
            GenreModel category=new GenreModel();
            category.setName(list.getName());
            category.setId(list.getGenreId());
            category.setimage(list.getimage_url());
            category.setdescription(list.getDescription());
            List<CommonModels> video_list=new ArrayList<>();
            for (int j=0; j < list.getVideos().size(); j++){
                Video video=list.getVideos().get(j);
                CommonModels videoModel=new CommonModels();
                videoModel.setId(video.getVideosId());
                videoModel.setTitle(video.getTitle());
                videoModel.setIsPaid(video.getIsPaid());

                if(video.getIsTvseries().equals("0"))
                    videoModel.setVideoType("movie");
                else
                    videoModel.setVideoType("tvseries");
                videoModel.setimdb(video.getimdbrating());
                videoModel.setReleaseDate(video.getRelease());
                videoModel.setslug(video.getSlug());
                videoModel.setQuality(video.getVideoQuality());
                videoModel.setImageUrl(video.getThumbnailUrl());
                videoModel.setPosterUrl(video.getPosterUrl());
                videoModel.setruntime(video.getRuntime());
                videoModel.settotal_view(video.gettotal_view());
                videoModel.setisPersian(video.getisPersian());
                videoModel.setlast_ep_added(video.getlast_ep_added());
                videoModel.setdescription(video.getDescription());
                videoModel.setruntime(video.getRuntime());
                video_list.add(videoModel);
            }
            category.setList(video_list);
            bottomGenreList.add(category);
        }
        bottomGenreAdapter.notifyDataSetChanged();

        swipeRefreshLayout.setVisibility(View.VISIBLE);
        // The shimmer fades over 600 ms and is set to GONE only once the animation ends.
        shimmerView.animate().alpha(0f).setDuration(600).setListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                shimmerView.setVisibility(View.GONE);

            }
        });
    }

    /**
     * Parses text such as "2021-05-03 14:30:00" using the device's default locale and time zone.
     * If the text does not match the pattern, it logs the stack trace and returns null instead of
     * throwing.
     */
    public static Date parseDateTime(String dateTime) {
        DateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Date date = null;
        try {
            date = format.parse(dateTime);
            System.out.println(date);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return date;
    }


}

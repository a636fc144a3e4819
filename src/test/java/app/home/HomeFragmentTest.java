/*
 * Tests the home tab of MainActivity against StubBackend and provides static helpers that other
 * screen tests import. Those helpers start the app and wait for the feed, switch tabs, trigger a
 * refresh, scroll a list to its end and remove a tab's fragment. Other helpers click a view and
 * return the activity that was started, or open that activity from its intent. The tests cover how
 * the feed fills each section, the failed and offline states, tabs shown more than once, the
 * update badge and banner, and the buttons that lead to other screens.
 */
package app.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.SystemClock;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewpager.widget.ViewPager;

import com.google.gson.Gson;
import com.orhanobut.hawk.Hawk;

import java.util.concurrent.TimeUnit;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.util.ReflectionHelpers;

import org.velvinia.nama.ActorsListActivity;
import org.velvinia.nama.ItemMovieActivity;
import org.velvinia.nama.LiveTvActivity;
import org.velvinia.nama.MainActivity;
import org.velvinia.nama.R;
import org.velvinia.nama.StubBackend;
import org.velvinia.nama.SubscriptionActivity;
import org.velvinia.nama.TrailerActivity;
import org.velvinia.nama.models.home_content.HomeContent;
import org.velvinia.nama.nav_fragments.CountryFragment;
import org.velvinia.nama.network.RetrofitClient;
import org.velvinia.nama.network.apis.FavouriteApi;
import org.velvinia.nama.network.apis.HomeContentApi;

@RunWith(RobolectricTestRunner.class)
public class HomeFragmentTest {

    @Rule
    public StubBackend backend = new StubBackend();

    public static MainActivity startApp() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The genre section filling up is taken as the sign that the feed has loaded.
        StubBackend.waitFor(() -> count(activity, R.id.recyclerView_by_genre) > 0);
        return activity;
    }

    public static int count(Activity activity, int recyclerId) {
        // A list with no adapter yet makes this throw.
        return ((RecyclerView) activity.findViewById(recyclerId)).getAdapter().getItemCount();
    }

    public static void pullToRefresh(View tab) {
        SwipeRefreshLayout layout = tab.findViewById(R.id.swipe_layout);
        ((SwipeRefreshLayout.OnRefreshListener) ReflectionHelpers.getField(layout, "mListener")).onRefresh();
    }

    public static void goOffline() {
        ConnectivityManager manager = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network info, the app sees itself as offline.
        shadowOf(manager).setActiveNetworkInfo(null);
    }

    public static Fragment showTab(MainActivity activity, int tab) {
        ((ViewPager) activity.findViewById(R.id.view_pager)).setCurrentItem(tab, false);
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        return activity.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.view_pager + ":" + tab);
    }

    /** Scrolls the list to its end, as a fling does, and waits for what that loads. */
    public static void scrollToEnd(RecyclerView list) {
        // 100000 pixels is far more than any list here, so the scroll reaches the end.
        list.smoothScrollBy(0, 100000);
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        // The pause and the waitFor with an always-true condition give the load started by the
        // scroll a chance to finish before the caller checks the count.
        SystemClock.sleep(300);
        StubBackend.waitFor(() -> true);
    }

    /** Takes a tab's fragment out at once, as leaving the app does, before queued answers run. */
    public static void leave(MainActivity activity, int tab) {
        FragmentManager manager = activity.getSupportFragmentManager();
        // commitNow removes the fragment before the call returns, so answers still queued are
        // handled with the fragment already gone.
        manager.beginTransaction().remove(manager.findFragmentByTag("android:switcher:" + R.id.view_pager + ":" + tab)).commitNow();
    }

    public static Intent click(Activity activity, View view) {
        view.performClick();
        // The intent is taken off the shadow's queue, so each started activity is returned once,
        // and null is returned when the click started nothing.
        return shadowOf(activity).getNextStartedActivity();
    }

    public static Intent click(Activity activity, int viewId) {
        return click(activity, activity.findViewById(viewId));
    }

    public static int visibility(Activity activity, int viewId) {
        return activity.findViewById(viewId).getVisibility();
    }

    public static String text(Activity activity, int viewId) {
        return ((TextView) activity.findViewById(viewId)).getText().toString();
    }

    public static <T extends Activity> T open(Class<T> type, Intent intent) {
        // The intent must name the expected screen before that screen is built from it.
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    @Test
    public void theFeedFillsTheSlidersTrailersAndFeaturedSections() throws Exception {
        MainActivity activity = startApp();
        ViewGroup topSlider = activity.findViewById(R.id.c_viewPager_home);
        // The top slider is reached the same way as in SlidersTest: slider, then ViewPager2, then
        // its RecyclerView.
        assertEquals(3, ((RecyclerView) ((ViewGroup) topSlider.getChildAt(0)).getChildAt(0)).getAdapter().getItemCount());
        assertEquals(3, ((ViewPager) ((ViewGroup) activity.findViewById(R.id.home_notif_slider)).getChildAt(0)).getAdapter().getCount());
        assertEquals(8, ((ViewPager) ((ViewGroup) activity.findViewById(R.id.imageSlider2)).getChildAt(0)).getAdapter().getCount());
        assertEquals(15, count(activity, R.id.trailer_rv));
        // The featured entries are spread over three sections: four in genre2, two in
        // genre_category and one in genre.
        assertEquals(4, count(activity, R.id.recyclerView_by_genre2));
        assertEquals(2, count(activity, R.id.recyclerView_by_genre_category));
        assertEquals(1, count(activity, R.id.recyclerView_by_genre));
        assertEquals(View.VISIBLE, visibility(activity, R.id.scrollView));
        assertEquals(View.GONE, visibility(activity, R.id.coordinator_lyt));

        pullToRefresh(activity.findViewById(R.id.swipe_layout));
        // A refresh followed by an immediate removal of the home fragment still refills the
        // trailer list kept by HomeFragment.
        leave(activity, 0);
        StubBackend.waitFor(() -> HomeFragment.getTrailerList().size() == 15);

        HomeContent feed = RetrofitClient.getRetrofitInstance().create(HomeContentApi.class).getHomeContent("YOUR_API_KEY").execute().body();
        // Only the first three featured entries are kept, and this trimmed feed becomes the
        // server's answer for /home_content.
        feed.getFeaturesGenreAndMovie().subList(3, feed.getFeaturesGenreAndMovie().size()).clear();
        backend.server.answer("/home_content", 200, new Gson().toJson(feed));
        // startApp is not used here because it waits for recyclerView_by_genre to fill, which this
        // feed leaves empty.
        MainActivity fewSections = Robolectric.buildActivity(MainActivity.class).setup().get();
        StubBackend.waitFor(() -> count(fewSections, R.id.recyclerView_by_genre2) == 3);
        // With three entries, all of them go to genre2.
        assertEquals(0, count(fewSections, R.id.recyclerView_by_genre));
    }

    @Test
    public void aFailedOrRefusedFeedShowsTheEmptyState() {
        // Requests fail outright once the server is stopped.
        backend.server.stop();
        MainActivity failed = Robolectric.buildActivity(MainActivity.class).setup().get();
        StubBackend.waitFor(() -> visibility(failed, R.id.coordinator_lyt) == View.VISIBLE);
        assertEquals(View.GONE, visibility(failed, R.id.scrollView));

        RuntimeEnvironment.getApplication().getSharedPreferences("app_config", Context.MODE_PRIVATE).edit()
                .putString("SERVER_URL", "http://127.0.0.1:" + backend.server.port() + "/missing/").commit();
        MainActivity refused = Robolectric.buildActivity(MainActivity.class).setup().get();
        StubBackend.waitFor(() -> visibility(refused, R.id.coordinator_lyt) == View.VISIBLE);
        assertEquals(View.GONE, visibility(refused, R.id.scrollView));
    }

    @Test
    public void pullToRefreshReloadsTheFeedAndOfflineShowsNoInternet() {
        MainActivity activity = startApp();
        pullToRefresh(activity.findViewById(R.id.swipe_layout));
        // A refresh empties category_rv before the new answer arrives, and it then refills to
        // three.
        assertEquals(0, count(activity, R.id.category_rv));
        StubBackend.waitFor(() -> count(activity, R.id.recyclerView_by_genre) > 0);
        assertEquals(3, count(activity, R.id.category_rv));
        assertEquals(4, count(activity, R.id.recyclerView_by_genre2));
        assertEquals(15, count(activity, R.id.trailer_rv));

        goOffline();
        pullToRefresh(activity.findViewById(R.id.swipe_layout));
        // Offline, the refresh shows the no-internet state at once, without waiting on the
        // backend.
        assertEquals(View.VISIBLE, visibility(activity, R.id.coordinator_lyt));
        assertEquals(activity.getString(R.string.no_internet), text(activity, R.id.tv_noitem));
    }

    @Test
    public void aTabShownAgainListsItsItemsOnce() throws Exception {
        StubBackend.logIn("u1");
        RetrofitClient.getRetrofitInstance().create(FavouriteApi.class).addToFavorite("YOUR_API_KEY", "u1", "1", "list").execute();
        MainActivity activity = startApp();
        // Each tab is shown twice. The trailer and favourite counts stay the same, showing that
        // the items are not appended a second time.
        for (int time = 0; time < 2; time++) {
            showTab(activity, 0);
            RecyclerView trailers = showTab(activity, 2).getView().findViewById(R.id.recyclerView);
            RecyclerView favourites = showTab(activity, 3).getView().findViewById(R.id.recyclerView);
            // This waits for both lists, and the pause and always-true waitFor let any late
            // duplicate load arrive before counting.
            StubBackend.waitFor(() -> trailers.getVisibility() == View.VISIBLE && favourites.getAdapter().getItemCount() > 0);
            SystemClock.sleep(300);
            StubBackend.waitFor(() -> true);
            assertEquals(15, trailers.getAdapter().getItemCount());
            assertEquals(1, favourites.getAdapter().getItemCount());
        }

        showTab(activity, 0);
        StubBackend.waitFor(() -> count(activity, R.id.recyclerView_by_genre) > 0);
        assertEquals(3, count(activity, R.id.category_rv));
        assertEquals(4, count(activity, R.id.country_rv));
        assertEquals(4, count(activity, R.id.recyclerView_by_genre2));
        assertEquals(15, count(activity, R.id.trailer_rv));
    }

    @Test
    public void theBadgeCountsFollowedTitlesWithUpdatesAndThePanelLeadsToThem() throws Exception {
        StubBackend.logIn("u1");
        MainActivity activity = startApp();
        // With no followed titles, the button shows neither the badge nor the panel.
        click(activity, R.id.movie_updates_btn);
        assertEquals(View.GONE, visibility(activity, R.id.unread_messages));
        assertEquals(View.GONE, visibility(activity, R.id.show_notif));

        FavouriteApi api = RetrofitClient.getRetrofitInstance().create(FavouriteApi.class);
        for (String id : new String[] {"101", "104", "1"}) {
            api.addToFavorite("YOUR_API_KEY", "u1", id, "list").execute();
        }
        pullToRefresh(activity.findViewById(R.id.swipe_layout));
        StubBackend.waitFor(() -> visibility(activity, R.id.unread_messages) == View.VISIBLE);
        // Three titles are followed, but the badge counts two, only those the feed reports updates
        // for.
        assertEquals("2", text(activity, R.id.unread_messages));
        click(activity, R.id.movie_updates_btn);
        assertEquals(View.VISIBLE, visibility(activity, R.id.show_notif));
        click(activity, R.id.close_notif);
        assertEquals(View.GONE, visibility(activity, R.id.show_notif));
        click(activity, R.id.movie_updates_btn);
        click(activity, R.id.see_updates);
        assertEquals(View.GONE, visibility(activity, R.id.show_notif));
        // see_updates closes the panel and switches to the favourites tab.
        assertEquals(3, ((ViewPager) activity.findViewById(R.id.view_pager)).getCurrentItem());

        for (String id : new String[] {"101", "104"}) {
            api.removeFromFavorite("YOUR_API_KEY", "u1", id, "list").execute();
        }
        showTab(activity, 0);
        pullToRefresh(activity.findViewById(R.id.swipe_layout));
        StubBackend.waitFor(() -> count(activity, R.id.recyclerView_by_genre) > 0);
        click(activity, R.id.movie_updates_btn);
        // Once the updated titles are unfollowed and the feed reloaded, the badge and panel stay
        // hidden.
        assertEquals(View.GONE, visibility(activity, R.id.unread_messages));
        assertEquals(View.GONE, visibility(activity, R.id.show_notif));
    }

    @Test
    public void theUpdateBannerShowsForANewerVersionAndOpensTheLink() {
        MainActivity current = startApp();
        assertEquals(View.GONE, visibility(current, R.id.update_layout));

        RuntimeEnvironment.getApplication().getSharedPreferences("app_config", Context.MODE_PRIVATE).edit()
                .putString("VERSION_CODE", "2").commit();
        MainActivity outdated = startApp();
        assertEquals(View.VISIBLE, visibility(outdated, R.id.update_layout));
        Intent update = click(outdated, R.id.update_btn);
        assertEquals(Intent.ACTION_VIEW, update.getAction());
        assertEquals(Hawk.get("UPDATE_LINK"), update.getDataString());
    }

    @Test
    public void shopTelegramAndInstagramOpenTheirTargets() {
        MainActivity activity = startApp();
        assertEquals(SubscriptionActivity.class.getName(), click(activity, R.id.shop_btn).getComponent().getClassName());
        assertEquals("tg://resolve?domain=example_channel", click(activity, R.id.telegram_btn).getDataString());
        // Instagram is reached through an intent addressed to its app package.
        assertEquals("com.instagram.android", click(activity, R.id.instagram_btn).getPackage());
    }

    @Test
    public void moreOpensTheListsOfLiveTvCountriesAndCast() {
        MainActivity activity = startApp();
        // Each "more" button opens a list screen whose row count matches the backend data: 3, 4
        // and 5. CountryFragment is opened as an activity as well.
        LiveTvActivity liveTv = open(LiveTvActivity.class, click(activity, R.id.more_livetv));
        StubBackend.waitFor(() -> count(liveTv, R.id.recyclerView) == 3);
        assertEquals(liveTv.getString(R.string.live_tv_title), text(liveTv, R.id.title_text));

        CountryFragment countries = open(CountryFragment.class, click(activity, R.id.more_countrys));
        StubBackend.waitFor(() -> count(countries, R.id.recyclerView) == 4);
        assertEquals(countries.getString(R.string.countries_title), text(countries, R.id.title_text));

        ActorsListActivity actors = open(ActorsListActivity.class, click(activity, R.id.more_cast));
        StubBackend.waitFor(() -> count(actors, R.id.recyclerView) == 5);
        assertEquals("بازیگران و سایر عوامل", text(actors, R.id.title_text));
    }

    @Test
    public void aTrailerCardOpensThatTrailer() {
        MainActivity activity = startApp();
        RecyclerView trailers = activity.findViewById(R.id.trailer_rv);
        String title = ((TextView) trailers.getChildAt(1).findViewById(R.id.crew_name_tv)).getText().toString();
        // The second trailer card opens TrailerActivity with the card's title and a non-empty
        // description.
        TrailerActivity trailer = open(TrailerActivity.class, click(activity, trailers.getChildAt(1).findViewById(R.id.cast_crew_layout)));
        assertEquals(title, text(trailer, R.id.trailer_title));
        assertTrue(text(trailer, R.id.trailer_description).length() > 0);
    }

    @Test
    public void genreCategoryAndCountryCardsOpenTheirTitles() {
        MainActivity activity = startApp();
        // Each row lists a recycler id, an adapter position and the number of titles expected on
        // the opened screen.
        int[][] cards = {{R.id.category_rv, 0, 10}, {R.id.country_rv, 0, 9}, {R.id.recyclerView_by_genre_category, 1, 7}};
        for (int[] card : cards) {
            View view = ((RecyclerView) activity.findViewById(card[0])).findViewHolderForAdapterPosition(card[1]).itemView;
            String name = ((TextView) view.findViewById(R.id.name_text)).getText().toString();
            ItemMovieActivity titles = open(ItemMovieActivity.class, click(activity, view));
            StubBackend.waitFor(() -> count(titles, R.id.recyclerView) == card[2]);
            // The opened screen's title repeats the name on the card.
            assertEquals(name, text(titles, R.id.title_text));
        }
    }
}

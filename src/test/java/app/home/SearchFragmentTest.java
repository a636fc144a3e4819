/*
 * Drives the search tab of MainActivity under Robolectric against the StubBackend rule: typing
 * queries, paging results by scrolling, searching offline, setting genre, country, year and score
 * filters, and opening a result's details. The static helpers act on views the way a user would,
 * while tab switching, counting and scrolling come from HomeFragmentTest. After each action the
 * tests poll StubBackend.waitFor for the asynchronous answer before asserting. They read the
 * fragment's private page field by reflection to prove that a scroll past the last page sends
 * nothing.
 */
package app.home;

import static app.home.HomeFragmentTest.click;
import static app.home.HomeFragmentTest.count;
import static app.home.HomeFragmentTest.goOffline;
import static app.home.HomeFragmentTest.scrollToEnd;
import static app.home.HomeFragmentTest.startApp;
import static app.home.HomeFragmentTest.visibility;
import static org.junit.Assert.assertEquals;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.util.concurrent.TimeUnit;

import org.velvinia.nama.DetailsActivity;
import org.velvinia.nama.MainActivity;
import org.velvinia.nama.R;
import org.velvinia.nama.StubBackend;
import org.velvinia.nama.widget.RangeSeekBar;

@RunWith(RobolectricTestRunner.class)
public class SearchFragmentTest {

    /**
     * JUnit builds a new test instance per test, so each test gets its own StubBackend, and
     * answers overridden through server.answer don't carry over to the next test.
     */
    @Rule
    public StubBackend backend = new StubBackend();

    /**
     * The search tab sits at index 1 of the home tabs, and the cast fails if another fragment is
     * shown there.
     */
    static SearchFragment showTab(MainActivity activity) {
        return (SearchFragment) HomeFragmentTest.showTab(activity, 1);
    }

    static void type(MainActivity activity, String query) {
        ((EditText) activity.findViewById(R.id.search_text)).setText(query);
    }

    /**
     * Taps the spinner, which shows a chooser dialog, and checks that row 0 is the catch-all label
     * before picking row item. Because item is passed as both position and id, picking 0 selects
     * the catch-all itself.
     */
    static void choose(MainActivity activity, int spinnerId, String allLabel, int item) {
        activity.findViewById(spinnerId).performClick();
        ListView choices = ((AlertDialog) ShadowDialog.getLatestDialog()).getListView();
        assertEquals(allLabel, choices.getAdapter().getItem(0));
        choices.performItemClick(null, item, item);
    }

    /** Drags a thumb of the range bar from one fraction of its track to another. */
    static void drag(MainActivity activity, int barId, float from, float to) {
        RangeSeekBar bar = activity.findViewById(barId);
        // The thumb radius is taken as a quarter of the bar's height, and the track is the width
        // minus one radius at each end, so fraction 0 maps to x = radius and 1 to x = width -
        // radius. For example, a bar 400 wide and 40 high gives radius 10 and track 380, so
        // fraction 0.5 lands at x = 200.
        float radius = bar.getHeight() / 4f;
        float track = bar.getWidth() - 2 * radius;
        // All three events share one timestamp. Only DOWN uses from, while MOVE and UP both use
        // to, so the thumb grabbed at from is released at to.
        long now = SystemClock.uptimeMillis();
        int[] actions = {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP};
        for (int action : actions) {
            float x = radius + (action == MotionEvent.ACTION_DOWN ? from : to) * track;
            bar.dispatchTouchEvent(MotionEvent.obtain(now, now, action, x, bar.getHeight() / 2f, 0));
        }
    }

    static String text(MainActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void typingShowsResultsPageByPageUntilAnEmptyPageAndClearingShowsTheEmptySearch() {
        MainActivity activity = startApp();
        SearchFragment search = showTab(activity);
        type(activity, "ا");
        // For this query the first page gives 6 rows and a scroll brings the list to 9. The next
        // scroll sets isLastPage without adding rows.
        StubBackend.waitFor(() -> count(activity, R.id.movie_rv) == 6);
        assertEquals(View.GONE, visibility(activity, R.id.nosearch));
        RecyclerView list = activity.findViewById(R.id.movie_rv);
        scrollToEnd(list);
        StubBackend.waitFor(() -> count(activity, R.id.movie_rv) == 9);
        scrollToEnd(list);
        StubBackend.waitFor(() -> search.isLastPage);
        // Once isLastPage is set, a further scroll must leave page where it was and the list at 9
        // rows.
        int lastPage = ReflectionHelpers.getField(search, "page");
        scrollToEnd(list);
        assertEquals(lastPage, (int) ReflectionHelpers.getField(search, "page"));
        assertEquals(9, count(activity, R.id.movie_rv));

        type(activity, "ه");
        // A new query resets paging: the list drops back to its first 6 rows and isLastPage
        // clears, so the scroll below does try to load.
        StubBackend.waitFor(() -> count(activity, R.id.movie_rv) == 6 && !search.isLastPage);
        // From here /search answers with a null body, and the scroll must add nothing to the 6
        // rows.
        backend.server.answer("/search", 200, "null");
        scrollToEnd(list);
        assertEquals(6, count(activity, R.id.movie_rv));
        // Clearing the text hides the list and shows the empty-search view again.
        type(activity, "");
        assertEquals(View.VISIBLE, visibility(activity, R.id.nosearch));
        assertEquals(View.GONE, visibility(activity, R.id.movie_rv));
    }

    @Test
    public void offlineTypingSendsNothingAndTheSearchButtonSaysSo() {
        MainActivity activity = startApp();
        showTab(activity);
        goOffline();
        type(activity, "ا");
        // Advances the clock by 300 ms and then passes once through waitFor, which gives a search
        // scheduled after a short delay time to run before the count is checked.
        SystemClock.sleep(300);
        StubBackend.waitFor(() -> true);
        assertEquals(0, count(activity, R.id.movie_rv));
        assertEquals(View.VISIBLE, visibility(activity, R.id.nosearch));
        // Offline, the search button sends nothing and toasts no_internet.
        activity.findViewById(R.id.search_btn).performClick();
        assertEquals(activity.getString(R.string.no_internet), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void theSearchButtonSearchesWithTheGenreCountryYearAndScoreFilters() {
        MainActivity activity = startApp();
        showTab(activity);
        activity.findViewById(R.id.filters).performClick();
        // Runs a second of queued main-looper work so the filter panel has finished showing before
        // its visibility is read.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertEquals(View.VISIBLE, visibility(activity, R.id.myfilters));
        // Genre row 4 and country row 2 (row 0 being each catch-all) narrow the search to 2
        // results. After a search the panel is closed again.
        choose(activity, R.id.genre_spinner, "همه ژانر ها", 4);
        choose(activity, R.id.country_spinner, "همه کشور ها", 2);
        assertEquals("آمریکا", text(activity, R.id.country_spinner));
        activity.findViewById(R.id.search_btn).performClick();
        StubBackend.waitFor(() -> count(activity, R.id.movie_rv) == 2);
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertEquals(View.GONE, visibility(activity, R.id.myfilters));

        activity.findViewById(R.id.filters).performClick();
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        // The test expects that dragging the year bar's lower thumb from 0 to 74/76 of its track
        // shows 2024 in year_min, and that a search then returns only one title.
        drag(activity, R.id.range_seek_bar, 0, 74f / 76);
        assertEquals("2024", text(activity, R.id.year_min));
        activity.findViewById(R.id.search_btn).performClick();
        StubBackend.waitFor(() -> count(activity, R.id.movie_rv) == 1);
        RecyclerView list = activity.findViewById(R.id.movie_rv);
        assertEquals("Star Harbor", ((TextView) list.getChildAt(0).findViewById(R.id.title_name)).getText().toString());

        activity.findViewById(R.id.filters).performClick();
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        // On the second bar, 6/9 of the track shows 7 in year_min1. With all the filters together,
        // no title matches and text_nofind appears.
        drag(activity, R.id.range_seek_bar1, 0, 6f / 9);
        assertEquals("7", text(activity, R.id.year_min1));
        // goup closes the panel without searching, and the search button still applies the chosen
        // filters.
        activity.findViewById(R.id.goup).performClick();
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertEquals(View.GONE, visibility(activity, R.id.myfilters));
        activity.findViewById(R.id.search_btn).performClick();
        StubBackend.waitFor(() -> visibility(activity, R.id.text_nofind) == View.VISIBLE);
        assertEquals(0, count(activity, R.id.movie_rv));
    }

    @Test
    public void aResultOpensItsDetailsAsAMovieOrASeries() {
        MainActivity activity = startApp();
        showTab(activity);
        RecyclerView list = activity.findViewById(R.id.movie_rv);
        // Each case holds the query, the expected vType, the expected id and the number of results
        // the query returns. The first result of each is clicked.
        String[][] cases = {{"Night", "movie", "2", "2"}, {"Code", "tvseries", "102", "1"}};
        for (String[] query : cases) {
            type(activity, query[0]);
            StubBackend.waitFor(() -> count(activity, R.id.movie_rv) == Integer.parseInt(query[3]));
            ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
            // HomeFragmentTest.click returns the intent the tap started, here the one for
            // DetailsActivity.
            android.content.Intent details = click(activity, list.getChildAt(0));
            assertEquals(DetailsActivity.class.getName(), details.getComponent().getClassName());
            assertEquals(query[1], details.getStringExtra("vType"));
            assertEquals(query[2], details.getStringExtra("id"));
        }
    }

    @Test
    public void theFilterDialogsListTheFeedWhenTheSearchTabIsOpenedFirst() {
        // Built directly rather than through startApp, so the search tab is opened as the first
        // tab. The feed list on recyclerView_by_genre has to fill before the filter dialogs are
        // tried.
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        showTab(activity);
        StubBackend.waitFor(() -> count(activity, R.id.recyclerView_by_genre) > 0);
        activity.findViewById(R.id.filters).performClick();
        choose(activity, R.id.genre_spinner, "همه ژانر ها", 0);
        // getLatestDialog still returns the genre chooser, which lists 7 rows counting the
        // catch-all.
        assertEquals(7, ((AlertDialog) ShadowDialog.getLatestDialog()).getListView().getAdapter().getCount());
        choose(activity, R.id.country_spinner, "همه کشور ها", 4);
        assertEquals("کره جنوبی", text(activity, R.id.country_spinner));
    }
}

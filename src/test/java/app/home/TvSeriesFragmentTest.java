/*
 * Checks the trailers tab, index 2 of MainActivity, under Robolectric against StubBackend. The tab
 * pages its list on scroll until a short page comes back, opens a card in TrailerActivity, and
 * restarts from the first page on pull-to-refresh. The tests also check how the empty state and
 * the progress view follow connectivity and server failures. Connectivity is switched through the
 * shadow ConnectivityManager, and the online NetworkInfo is saved before goOffline so that it can
 * be put back.
 */
package app.home;

import static app.home.HomeFragmentTest.click;
import static app.home.HomeFragmentTest.goOffline;
import static app.home.HomeFragmentTest.open;
import static app.home.HomeFragmentTest.pullToRefresh;
import static app.home.HomeFragmentTest.scrollToEnd;
import static app.home.HomeFragmentTest.showTab;
import static app.home.HomeFragmentTest.startApp;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

import org.velvinia.nama.MainActivity;
import org.velvinia.nama.R;
import org.velvinia.nama.StubBackend;
import org.velvinia.nama.TrailerActivity;

@RunWith(RobolectricTestRunner.class)
public class TvSeriesFragmentTest {

    @Rule
    public StubBackend backend = new StubBackend();

    @Test
    public void theTrailersTabPagesUntilAShortPageAndRefreshStartsAgain() {
        MainActivity activity = startApp();
        TvSeriesFragment fragment = (TvSeriesFragment) showTab(activity, 2);
        RecyclerView list = fragment.getView().findViewById(R.id.recyclerView);
        // A first page fills 15 items and the second adds only 1. After that short page, a further
        // scroll leaves page unchanged and the count at 16.
        StubBackend.waitFor(() -> list.getAdapter().getItemCount() == 15);
        assertEquals(View.VISIBLE, list.getVisibility());
        scrollToEnd(list);
        StubBackend.waitFor(() -> list.getAdapter().getItemCount() == 16);
        int lastPage = ReflectionHelpers.getField(fragment, "page");
        scrollToEnd(list);
        assertEquals(lastPage, (int) ReflectionHelpers.getField(fragment, "page"));
        assertEquals(16, list.getAdapter().getItemCount());

        // Position 15 is the single card from the second page. Its crew_name_tv text must reappear
        // as the trailer screen's title.
        View card = list.findViewHolderForAdapterPosition(15).itemView;
        String title = ((TextView) card.findViewById(R.id.crew_name_tv)).getText().toString();
        TrailerActivity trailer = open(TrailerActivity.class, click(activity, card.findViewById(R.id.cast_crew_layout)));
        assertEquals(title, ((TextView) trailer.findViewById(R.id.trailer_title)).getText().toString());

        // A refresh drops the second page and reloads only the first 15 items.
        pullToRefresh(fragment.getView());
        StubBackend.waitFor(() -> list.getAdapter().getItemCount() == 15);
    }

    @Test
    public void offlineShowsNoInternetAndAFailedFirstPageTheEmptyState() {
        MainActivity activity = startApp();
        ConnectivityManager manager = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Saved while online so the shadow can later be handed the same network back, undoing
        // goOffline.
        NetworkInfo online = manager.getActiveNetworkInfo();
        goOffline();
        View tab = showTab(activity, 2).getView();
        View emptyState = tab.findViewById(R.id.coordinator_lyt);
        TextView emptyText = tab.findViewById(R.id.tv_noitem);
        assertEquals(View.VISIBLE, emptyState.getVisibility());
        assertEquals(activity.getString(R.string.no_internet), emptyText.getText().toString());
        // Opened offline, the tab shows no_internet in its empty state and no spinner.
        assertEquals(View.GONE, tab.findViewById(R.id.loading_progress).getVisibility());

        shadowOf(manager).setActiveNetworkInfo(online);
        pullToRefresh(tab);
        RecyclerView list = tab.findViewById(R.id.recyclerView);
        StubBackend.waitFor(() -> list.getAdapter().getItemCount() == 15);
        assertEquals(View.GONE, emptyState.getVisibility());

        goOffline();
        pullToRefresh(tab);
        // A refresh while offline empties the list and shows the empty state at once, with no
        // wait.
        assertEquals(0, list.getAdapter().getItemCount());
        assertEquals(View.VISIBLE, emptyState.getVisibility());

        shadowOf(manager).setActiveNetworkInfo(online);
        // With the server stopped, the refresh first hides the empty state while the request is
        // pending, and the state shows again once the request fails.
        backend.server.stop();
        pullToRefresh(tab);
        assertEquals(View.GONE, emptyState.getVisibility());
        StubBackend.waitFor(() -> emptyState.getVisibility() == View.VISIBLE);

        // Leaving for tab 0 and coming back makes the tab load again against the stopped server.
        // The test expects the spinner to end GONE and the empty state to be visible.
        showTab(activity, 0);
        View failedTab = showTab(activity, 2).getView();
        StubBackend.waitFor(() -> failedTab.findViewById(R.id.loading_progress).getVisibility() == View.GONE);
        assertEquals(View.VISIBLE, failedTab.findViewById(R.id.coordinator_lyt).getVisibility());
    }
}

/*
 * Checks the favourites tab, which is tab 3 of MainActivity. It covers a logged-in user's list
 * loading in pages of ten, growing on scroll and going back to the first page on refresh. It also
 * covers the tab's empty state for a logged-out user or a failed request. Favourites are seeded
 * straight through FavouriteApi on the stub backend before the app starts.
 */
package app.home;

import static app.home.HomeFragmentTest.leave;
import static app.home.HomeFragmentTest.pullToRefresh;
import static app.home.HomeFragmentTest.scrollToEnd;
import static app.home.HomeFragmentTest.showTab;
import static app.home.HomeFragmentTest.startApp;
import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import org.velvinia.nama.MainActivity;
import org.velvinia.nama.R;
import org.velvinia.nama.StubBackend;
import org.velvinia.nama.network.RetrofitClient;
import org.velvinia.nama.network.apis.FavouriteApi;

@RunWith(RobolectricTestRunner.class)
public class FavouriteFragmentTest {

    @Rule
    public StubBackend backend = new StubBackend();

    @Test
    public void theFavouritesTabListsTheUsersTitlesPageByPageAndRefreshes() throws Exception {
        StubBackend.logIn("u1");
        FavouriteApi api = RetrofitClient.getRetrofitInstance().create(FavouriteApi.class);
        for (int id = 1; id <= 12; id++) {
            // Twelve favourites are added, two more than one page, so a second page is needed.
            api.addToFavorite("YOUR_API_KEY", "u1", String.valueOf(id), "list").execute();
        }
        MainActivity activity = startApp();
        View tab = showTab(activity, 3).getView();
        RecyclerView list = tab.findViewById(R.id.recyclerView);
        // The first load shows ten rows; scrolling to the end loads the remaining two.
        StubBackend.waitFor(() -> list.getAdapter().getItemCount() == 10);
        assertEquals("Robot Days", ((TextView) list.getChildAt(0).findViewById(R.id.title_name)).getText().toString());
        scrollToEnd(list);
        StubBackend.waitFor(() -> list.getAdapter().getItemCount() == 12);

        pullToRefresh(tab);
        // A refresh replaces the list with the first page, not adding to it.
        StubBackend.waitFor(() -> list.getAdapter().getItemCount() == 10);
    }

    @Test
    public void loggedOutItAsksForLoginAndAFailedLoadShowsTheFetchError() {
        MainActivity loggedOut = startApp();
        View tab = showTab(loggedOut, 3).getView();
        // Without login, the empty-state layout asks the user to log in.
        assertEquals(View.VISIBLE, tab.findViewById(R.id.coordinator_lyt).getVisibility());
        assertEquals(loggedOut.getString(R.string.please_login_first_to_see_favorite_list),
                ((TextView) tab.findViewById(R.id.tv_noitem)).getText().toString());

        StubBackend.logIn("u1");
        MainActivity failed = startApp();
        // The server stops after the home feed has loaded but before the tab is shown, so only the
        // favourites request fails.
        backend.server.stop();
        View failedTab = showTab(failed, 3).getView();
        StubBackend.waitFor(() -> failedTab.findViewById(R.id.coordinator_lyt).getVisibility() == View.VISIBLE);
        assertEquals(failed.getString(R.string.fetch_error), ShadowToast.getTextOfLatestToast());

        pullToRefresh(failedTab);
        leave(failed, 3);
        // The refresh's failure arrives after the fragment is removed and still produces a second
        // toast.
        StubBackend.waitFor(() -> ShadowToast.shownToastCount() == 2);
    }
}

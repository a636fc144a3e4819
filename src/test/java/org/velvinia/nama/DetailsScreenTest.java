/*
 * Robolectric tests check what the details screen shows for movies and series and where each tap
 * leads: details, related titles, seasons and paged episodes, server choice, payment gates, resume
 * prompts, saved positions and history, back handling and tabs. The static helpers build the
 * intent, start the screen and wait for the stub backend's reply to fill in the title name, then
 * idle the looper for one more second; DetailsPlayerTest reuses details and start.
 * DetailsActivity.player is a static shared by every screen, so it is released and cleared after
 * each test.
 */
package org.velvinia.nama;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Looper;
import android.view.View;
import android.widget.CheckBox;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.RecyclerView;

import com.orhanobut.hawk.Hawk;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import history.HistoryViewModel;

import org.velvinia.nama.utils.AppConfig;

/**
 * Runs on the Robolectric runner, so the activities, dialogs and shadows work without a device.
 */
@RunWith(RobolectricTestRunner.class)
public class DetailsScreenTest {

    @Rule
    public StubBackend backend = new StubBackend();

    /**
     * The player is released before it is nulled, which frees its resources. Some tests assert
     * that the player is still null, which only holds if no earlier test left one behind.
     */
    @After
    public void releaseSharedPlayer() {
        if (DetailsActivity.player != null) {
            DetailsActivity.player.release();
            DetailsActivity.player = null;
        }
        DetailsActivity.isFullscreen = false;
    }

    /**
     * Package-visible so DetailsPlayerTest can build the same intent; the screen takes the title's
     * type and id from the vType and id extras.
     */
    static Intent details(String type, String id) {
        return new Intent(RuntimeEnvironment.getApplication(), DetailsActivity.class).putExtra("vType", type).putExtra("id", id);
    }

    /**
     * Returns the controller so callers can later drive pause, stop and destroy; the one-second
     * idle after the name appears lets delayed work posted during loading run.
     */
    static ActivityController<DetailsActivity> start(Intent intent) {
        ActivityController<DetailsActivity> controller = Robolectric.buildActivity(DetailsActivity.class, intent).setup();
        TextView name = controller.get().findViewById(R.id.text_name);
        StubBackend.waitFor(() -> name.getText().length() > 0);
        idle();
        return controller;
    }

    static DetailsActivity open(String type, String id) {
        return start(details(type, id)).get();
    }

    static void idle() {
        // Runs every task due within one second of looper time, which is long enough for the
        // screen's short fades.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    static String text(DetailsActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    static String text(Dialog dialog, int id) {
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }

    static String playing() {
        return DetailsActivity.player.getCurrentMediaItem().playbackProperties.uri.toString();
    }

    static int count(DetailsActivity parent, int id) {
        // Counts the adapter's items rather than laid-out children, so rows that were never drawn
        // are included.
        return ((RecyclerView) parent.findViewById(id)).getAdapter().getItemCount();
    }

    /**
     * Expects the title to have more than one server, so that watch now opens a chooser as the
     * latest dialog; a single-server title plays at once and leaves no chooser to tap.
     */
    static void chooseServer(DetailsActivity activity, int position) {
        activity.findViewById(R.id.watch_now_bt).performClick();
        idle();
        ((RecyclerView) ShadowDialog.getLatestDialog().findViewById(R.id.serverRv)).getChildAt(position).performClick();
    }

    static View row(RecyclerView list, int position) {
        // Creates and binds a fresh holder instead of reading a laid-out child, so any position
        // can be checked; it assumes view type 0 for every row.
        RecyclerView.ViewHolder holder = list.getAdapter().createViewHolder(list, 0);
        list.getAdapter().bindViewHolder(holder, position);
        return holder.itemView;
    }

    @Test
    public void aMovieShowsItsDetailsAndRelatedTitles() {
        // Marks titles 0 and 3 as seen, so the related row for title 3 shows its seen badge.
        Hawk.put("poster_watch", new ArrayList<>(Arrays.asList("0", "3")));
        DetailsActivity activity = open("movie", "1");
        assertEquals("راه آخر", text(activity, R.id.text_name));
        assertEquals("2019", text(activity, R.id.releasdate));
        assertEquals("7.4", text(activity, R.id.imdbrating));
        assertEquals("1:52", text(activity, R.id.qualityvideo));
        assertEquals("مردی برای نجات خانواده‌اش به سفری خطرناک می‌رود.", text(activity, R.id.tv_details));
        assertEquals("کارگردان : رضا کریمی", text(activity, R.id.director_name));
        assertEquals(2, count(activity, R.id.recycle_view_activity_movie_genres));
        assertEquals(1, count(activity, R.id.recycle_view_activity_movie_company));
        assertEquals(2, count(activity, R.id.cast_rv));
        assertEquals(View.GONE, activity.findViewById(R.id.shimmerlayout).getVisibility());
        // A view count of 120 shows as +100 on the badge, while tapping the badge toasts the exact
        // number.
        assertEquals("+100", text(activity, R.id.textView19));
        activity.findViewById(R.id.seen_count).performClick();
        assertTrue(ShadowToast.getTextOfLatestToast().contains("120"));

        TextView description = activity.findViewById(R.id.tv_details);
        // Expanding the description lifts its line limit to 100 and shows the collapse control;
        // collapsing restores the limit of 3 lines and the expand control.
        activity.findViewById(R.id.tv_detai45ls).performClick();
        assertEquals(100, description.getMaxLines());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.tv_detai45ls2).getVisibility());
        activity.findViewById(R.id.tv_detai45ls2).performClick();
        assertEquals(3, description.getMaxLines());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.tv_detai45ls).getVisibility());

        // related movies: 2 (not Persian, unseen), 3 (Persian, seen)
        RecyclerView related = activity.findViewById(R.id.rv_related);
        View nightTrain = row(related, 0);
        View garden = row(related, 1);
        assertEquals("Night Train", text(nightTrain, R.id.name));
        assertEquals(View.GONE, nightTrain.findViewById(R.id.is_persian).getVisibility());
        assertEquals(View.GONE, nightTrain.findViewById(R.id.seen).getVisibility());
        assertEquals(View.VISIBLE, garden.findViewById(R.id.is_persian).getVisibility());
        assertEquals(View.VISIBLE, garden.findViewById(R.id.seen).getVisibility());
        // Tapping a related row opens another DetailsActivity with that title's type and id.
        nightTrain.findViewById(R.id.lyt_parent).performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(DetailsActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("movie", next.getStringExtra("vType"));
        assertEquals("2", next.getStringExtra("id"));
    }

    @Test
    public void directorsAndViewCountsFollowTheirRules() {
        DetailsActivity twoDirectors = open("movie", "2");
        // Several directors are joined with a comma and a space after the label.
        assertEquals("کارگردان : Paul Grant, Anna Kovacs", text(twoDirectors, R.id.director_name));
        // Counts in the thousands show as +Nk, while title 9's count of 8 stays a plain number.
        assertEquals("+5k", text(twoDirectors, R.id.textView19));
        // its description runs past three lines, so the rest is offered
        assertEquals(View.VISIBLE, twoDirectors.findViewById(R.id.tv_detai45ls).getVisibility());
        assertEquals("8", text(open("movie", "9"), R.id.textView19));

        DetailsActivity series = open("tvseries", "101");
        // 9800 shows as +9k, so the thousands are cut off, not rounded up to +10k.
        assertEquals("+9k", text(series, R.id.textView19));
        series.findViewById(R.id.seen_count).performClick();
        assertTrue(ShadowToast.getTextOfLatestToast().contains("9800"));
        assertEquals(View.GONE, series.findViewById(R.id.shimmerlayout).getVisibility());
        // related series updated long ago carry no new-episode mark
        View related = row(series.findViewById(R.id.rv_related), 0);
        assertEquals(View.GONE, related.findViewById(R.id.new_episode).getVisibility());

        // without the server, the screen says its details could not be had
        backend.server.stop();
        // Built without the start helper, because that helper waits for a name that never arrives;
        // here the wait is for the fetch_error toast.
        DetailsActivity offline = Robolectric.buildActivity(DetailsActivity.class, details("movie", "1")).setup().get();
        StubBackend.waitFor(() -> ShadowToast.showedToast(offline.getString(R.string.fetch_error)));
    }

    @Test
    public void aSeasonShowsItsEpisodesAndALongSeasonItsPages() {
        DetailsActivity activity = open("tvseries", "101");
        Spinner seasons = activity.findViewById(R.id.season_spinner);
        RecyclerView episodes = activity.findViewById(R.id.rv_server_list);
        RecyclerView pages = activity.findViewById(R.id.rv_server_list_number);
        assertEquals(2, seasons.getCount());
        assertEquals("فصل 1", seasons.getItemAtPosition(0));
        // Season 1's 8 episodes fit on one page, so the page list stays hidden.
        assertEquals(8, episodes.getAdapter().getItemCount());
        assertEquals(View.GONE, pages.getVisibility());

        seasons.setSelection(1);
        idle();
        // Season 2 fills a first page of 50 and a second page of 10, 60 episodes in all. The
        // second page's first row carries the number 51.
        assertEquals(50, episodes.getAdapter().getItemCount());
        assertEquals(View.VISIBLE, pages.getVisibility());
        assertEquals(2, pages.getAdapter().getItemCount());
        pages.getChildAt(1).findViewById(R.id.text_view_item_genre_title).performClick();
        assertEquals(10, episodes.getAdapter().getItemCount());
        assertEquals("قسمت 51", text(row(episodes, 0), R.id.name));

        // a series has no servers of its own: its episodes play
        activity.findViewById(R.id.watch_now_bt).performClick();
        assertEquals(activity.getString(R.string.no_video_found), ShadowToast.getTextOfLatestToast());
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void playPlaysTheOnlyServerAtOnceOrLetsTheUserPick() {
        DetailsActivity activity = open("movie", "1");
        // Title 1 has a single server, so watch now plays it at once, and the play overlay is gone
        // after a second.
        activity.findViewById(R.id.watch_now_bt).performClick();
        assertTrue(playing().endsWith("/media/1/1.mp4"));
        idle();
        assertEquals(View.GONE, activity.findViewById(R.id.play).getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.playerlay).getVisibility());

        activity = open("movie", "5");
        activity.findViewById(R.id.watch_now_bt).performClick();
        idle();
        Dialog chooser = ShadowDialog.getLatestDialog();
        RecyclerView servers = chooser.findViewById(R.id.serverRv);
        assertEquals(2, servers.getAdapter().getItemCount());
        // Title 5's second server is an embed, which opens WebViewActivity with the embed URL
        // instead of the player.
        servers.getChildAt(1).performClick();
        Intent web = shadowOf((Application) RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), web.getComponent().getClassName());
        assertTrue(web.getStringExtra("url").endsWith("/embed/5/2"));

        // Row 0 is an HLS stream, which plays in the shared player.
        chooseServer(activity, 0);
        assertTrue(playing().endsWith("/media/5/1.m3u8"));
    }

    @Test
    public void paidTitlesAskForLoginSubscriptionOrPaymentUnlessBought() {
        DetailsActivity activity = open("movie", "3");
        // Title 3 is paid, so with no login the tap toasts single_pay_10 and starts LoginActivity.
        activity.findViewById(R.id.watch_now_bt).performClick();
        assertEquals(activity.getString(R.string.single_pay_10), ShadowToast.getTextOfLatestToast());
        assertEquals(LoginActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

        StubBackend.logIn("7");
        activity = open("movie", "3");
        activity.findViewById(R.id.watch_now_bt).performClick();
        Dialog subscription = ShadowDialog.getLatestDialog();
        assertTrue(subscription.isShowing());
        // Once logged in, the dialog shown is not the pay-per-view one, whose time text would be
        // single_pay_11.
        assertNotEquals(activity.getString(R.string.single_pay_11), text(subscription, R.id.time));

        activity = open("movie", "4");
        activity.findViewById(R.id.watch_now_bt).performClick();
        assertEquals(activity.getString(R.string.single_pay_11), text(ShadowDialog.getLatestDialog(), R.id.time));
        // The pay dialog for title 4 blocks playback entirely, so no player has been created.
        assertNull(DetailsActivity.player);

        // Once the stub reports title 3 as bought, the same tap plays its stream directly.
        backend.server.setUserBought("", "3", true);
        activity = open("movie", "3");
        activity.findViewById(R.id.watch_now_bt).performClick();
        assertTrue(playing().endsWith("/media/3/1.mp4"));
        idle();
        assertEquals(View.GONE, activity.findViewById(R.id.play).getVisibility());
    }

    @Test
    public void theTrailerPlaysAndBackReturnsToTheTitle() {
        StubBackend.logIn("7");
        backend.server.setUserBought("", "4", true);
        // A saved position of 150000 ms under m_401 makes the first play of title 4 ask whether to
        // resume.
        Hawk.put("m_401", 150000L);
        DetailsActivity activity = open("movie", "4");
        chooseServer(activity, 0);
        Dialog resume = ShadowDialog.getLatestDialog();
        resume.findViewById(R.id.resume).performClick();

        // The trailer replaces the title's stream in the shared player and starts playing at once.
        activity.findViewById(R.id.trailer_bt).performClick();
        assertTrue(playing().endsWith("/media/4/trailer.mp4"));
        assertTrue(DetailsActivity.player.getPlayWhenReady());
        // Back while the trailer plays keeps the screen open instead of finishing it.
        activity.onBackPressed();
        assertFalse(activity.isFinishing());

        // the title plays as itself again, with its saved position
        chooseServer(activity, 0);
        // A new prompt with the remember checkbox appears, so the title's own saved position is
        // offered again rather than the trailer's.
        assertNotSame(resume, ShadowDialog.getLatestDialog());
        assertNotNull(ShadowDialog.getLatestDialog().findViewById(R.id.check));
    }

    @Test
    public void anEpisodeTapPlaysItMarksItsRowAndShowsItInTheHeader() {
        DetailsActivity activity = open("tvseries", "101");
        ((Spinner) activity.findViewById(R.id.season_spinner)).setSelection(1);
        idle();
        RecyclerView episodes = activity.findViewById(R.id.rv_server_list);
        View first = episodes.getChildAt(0);
        // Playing season 2's first episode loads its stream and writes the episode and the season
        // into the two header views.
        first.findViewById(R.id.lyt_parent).performClick();
        assertTrue(playing().endsWith("/media/101/2/1.mp4"));
        assertEquals("قسمت 1", text(activity, R.id.film_details));
        assertEquals("فصل 2", text(activity, R.id.film_details2));
        assertEquals(View.VISIBLE, first.findViewById(R.id.play_status_tv).getVisibility());
        idle();
        assertEquals(View.GONE, activity.findViewById(R.id.play).getVisibility());

        // rows bound again while scrolling: only the playing episode's row is marked
        RecyclerView.ViewHolder recycled = episodes.getChildViewHolder(first);
        // Rebinding the same holder to position 5 must clear the mark, since a reused view would
        // otherwise keep its old visibility.
        episodes.getAdapter().bindViewHolder(recycled, 5);
        assertEquals(View.GONE, recycled.itemView.findViewById(R.id.play_status_tv).getVisibility());
        View again = row(episodes, 0);
        assertEquals(View.VISIBLE, again.findViewById(R.id.play_status_tv).getVisibility());
        assertEquals("درحال پخش", text(again, R.id.play_status_tv));
    }

    @Test
    public void aSavedPositionOfAMinuteAsksAndTheBoxRemembersTheChoice() {
        // 150000 ms is two and a half minutes, so the prompt's time text contains 2.
        Hawk.put("m_101", 150000L);
        long[] positions = {150000L, 0L};
        int[] buttons = {R.id.resume, R.id.start};
        for (int choice = 0; choice < 2; choice++) {
            // VIDEO_RESUME is reset to 0 on each pass so that the prompt appears. Checking the box
            // stores 1 for resume and 2 for start over.
            new AppConfig(RuntimeEnvironment.getApplication()).putInt("VIDEO_RESUME", 0);
            DetailsActivity activity = open("movie", "1");
            activity.findViewById(R.id.watch_now_bt).performClick();
            Dialog asked = ShadowDialog.getLatestDialog();
            assertTrue(text(asked, R.id.time).contains("2"));
            ((CheckBox) asked.findViewById(R.id.check)).setChecked(true);
            asked.findViewById(buttons[choice]).performClick();
            assertEquals(positions[choice], DetailsActivity.player.getCurrentPosition());
            assertEquals(choice + 1, new AppConfig(activity).getInt("VIDEO_RESUME"));

            // the remembered choice is followed without asking
            activity = open("movie", "1");
            activity.findViewById(R.id.watch_now_bt).performClick();
            // The earlier dialog is still the latest, which shows that no new prompt was raised.
            assertSame(asked, ShadowDialog.getLatestDialog());
            assertEquals(positions[choice], DetailsActivity.player.getCurrentPosition());
            assertTrue(DetailsActivity.player.getPlayWhenReady());
        }
    }

    @Test
    public void watchingSavesTheHistoryThePositionAndTheSeenList() {
        ActivityController<DetailsActivity> controller = start(details("movie", "1"));
        controller.get().findViewById(R.id.watch_now_bt).performClick();
        // The test seeks to 90 s, then presses back and destroys the screen. The saved position,
        // the seen list and the history row are checked only after that.
        DetailsActivity.player.seekTo(90000);
        controller.get().onBackPressed();
        // the view model's factory is shared by the process, so it names where the table lives
        Application history = ViewModelProviders.of(controller.get()).get(HistoryViewModel.class).getApplication();
        controller.pause().stop().destroy();
        assertEquals(90000L, (long) Hawk.get("m_101"));
        assertTrue(((List) Hawk.get("poster_watch")).contains("1"));
        // try-with-resources closes the cursor and the database even when an assertion fails.
        try (SQLiteDatabase db = SQLiteDatabase.openDatabase(history.getDatabasePath("history.db").getPath(), null, SQLiteDatabase.OPEN_READONLY);
             Cursor row = db.rawQuery("SELECT title, position, content_type FROM history WHERE content_id = ?", new String[]{"1"})) {
            assertTrue(row.moveToFirst());
            assertEquals("راه آخر", row.getString(0));
            assertEquals(90000L, row.getLong(1));
            assertEquals("movie", row.getString(2));
        }

        // an episode keeps its own position when the next one starts
        DetailsActivity series = open("tvseries", "101");
        RecyclerView episodes = series.findViewById(R.id.rv_server_list);
        episodes.getChildAt(0).findViewById(R.id.lyt_parent).performClick();
        DetailsActivity.player.seekTo(180000);
        // Starting the next episode saves the previous one's position under its own key, and the
        // new episode starts from 0.
        row(episodes, 1).findViewById(R.id.lyt_parent).performClick();
        assertEquals(180000L, (long) Hawk.get("s_1011001"));
        assertEquals(0L, (long) Hawk.get("s_1011002"));
        // The first episode's row now shows its seen mark.
        assertEquals(View.VISIBLE, row(episodes, 0).findViewById(R.id.seen).getVisibility());
    }

    @Test
    public void backLeavesFullscreenFirstThenClosesOrGoesHome() {
        DetailsActivity activity = open("movie", "1");
        activity.findViewById(R.id.watch_now_bt).performClick();
        activity.findViewById(R.id.bozorg).performClick();
        assertTrue(DetailsActivity.isFullscreen);
        // The first back only leaves fullscreen and restores the orientation and the top bar. The
        // second back finishes the screen and releases the shared player.
        activity.onBackPressed();
        assertFalse(DetailsActivity.isFullscreen);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.top_bar_add).getVisibility());
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED, activity.getRequestedOrientation());
        assertFalse(activity.isFinishing());
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
        assertNull(DetailsActivity.player);

        // Opened with the notification extra, back starts MainActivity, then finishes and releases
        // the player.
        DetailsActivity fromNotification = start(details("movie", "1").putExtra("from", "notification")).get();
        fromNotification.findViewById(R.id.watch_now_bt).performClick();
        fromNotification.onBackPressed();
        assertEquals(MainActivity.class.getName(), shadowOf(fromNotification).getNextStartedActivity().getComponent().getClassName());
        assertTrue(fromNotification.isFinishing());
        assertNull(DetailsActivity.player);
    }

    @Test
    public void continueWatchingPlaysTheStoredStreamAtOnceFromItsPosition() {
        String stream = "http://127.0.0.1:" + backend.server.port() + "/media/5/1.m3u8";
        // The continue-watching extras carry the stream, the type and the position. The screen
        // plays from 42000 ms at once, and the test builds it without waiting for the details or a
        // server choice.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DetailsActivity.class)
                .putExtra("continue_watching_bool", true).putExtra("content_id", "5").putExtra("title", "مدار ششم")
                .putExtra("image_url", "").putExtra("category_type", "movie").putExtra("server_type", "hls")
                .putExtra("stream_url", stream).putExtra("position", 42000L);
        DetailsActivity activity = Robolectric.buildActivity(DetailsActivity.class, intent).setup().get();
        assertEquals(stream, playing());
        assertEquals(42000L, DetailsActivity.player.getCurrentPosition());
        assertTrue(DetailsActivity.player.getPlayWhenReady());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.exoPlayerLayout).getVisibility());
        assertEquals("مدار ششم", text(activity, R.id.filmname));
    }

    @Test
    public void eachTabShowsItsOwnPanel() {
        DetailsActivity activity = open("movie", "1");
        int[] tabs = {R.id.tab1, R.id.tab2, R.id.tab3, R.id.tab4};
        int[] panels = {R.id.play_movie_series, R.id.actors_cast, R.id.related_tab3, R.id.related_tab4};
        // Tabs are visited out of order, so each tap must hide whichever panel was shown before
        // it, not only its neighbour.
        for (int tab : new int[]{3, 1, 2, 0}) {
            activity.findViewById(tabs[tab]).performClick();
            for (int panel = 0; panel < panels.length; panel++) {
                assertEquals(panel == tab ? View.VISIBLE : View.GONE, activity.findViewById(panels[panel]).getVisibility());
            }
        }
    }
}

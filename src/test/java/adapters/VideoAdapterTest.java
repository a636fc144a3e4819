/*
 * Puts a VideoAdapter into a RecyclerView on a real MainActivity and checks each bound row. The
 * checks cover the row's title and video path, replay when its video completes, what its watch
 * button starts for each action type, and which activity its close button finishes. Rows are
 * reached through row(), which scrolls and idles the looper so the holder exists.
 */
package adapters;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.media.MediaPlayer;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.util.Arrays;

import org.velvinia.nama.DetailsActivity;
import org.velvinia.nama.ItemMovieActivity;
import org.velvinia.nama.LoginActivity;
import org.velvinia.nama.MainActivity;
import org.velvinia.nama.StubBackend;
import org.velvinia.nama.models.VideoAct;

@RunWith(RobolectricTestRunner.class)
public class VideoAdapterTest {

    @Rule
    public StubBackend backend = new StubBackend();

    private static VideoAct video(String title, String type, String id) {
        VideoAct video = new VideoAct();
        video.videoTitle = title;
        video.videoURL = "http://127.0.0.1/promo/" + title + ".mp4";
        video.ActionType = type;
        video.ActionId = id;
        video.ActionBtnText = "تماشا";
        return video;
    }

    private static VideoAdapter.VideoHolder row(RecyclerView list, int position) {
        list.scrollToPosition(position);
        ShadowLooper.idleMainLooper();
        // This returns null if the row has not been laid out.
        return (VideoAdapter.VideoHolder) list.findViewHolderForAdapterPosition(position);
    }

    @Test
    public void eachRowLoopsItsVideoAndItsButtonDispatchesByActionTypeAndCloseGoesBack() throws Exception {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        RecyclerView list = new RecyclerView(activity);
        list.setLayoutManager(new LinearLayoutManager(activity));
        // The third row has action "sub" and no id.
        list.setAdapter(new VideoAdapter(Arrays.asList(video("a", "movie", "1"), video("b", "genre", "2"), video("c", "sub", null)), activity));
        ((ViewGroup) activity.findViewById(android.R.id.content)).addView(list);

        VideoAdapter.VideoHolder first = row(list, 0);
        assertEquals("a", first.titleView.getText().toString());
        assertEquals("http://127.0.0.1/promo/a.mp4", shadowOf(first.videoView).getVideoPath());
        // The shadow player must have media info registered for a data source before prepare();
        // here the clip lasts 1000 ms and prepares with no delay.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("clip"), new ShadowMediaPlayer.MediaInfo(1000, 0));
        MediaPlayer clip = new MediaPlayer();
        clip.setDataSource("clip");
        clip.prepare();
        // The row's completion listener is handed a prepared player. isPlaying afterwards shows
        // that the listener starts playback again, so the video loops.
        shadowOf(first.videoView).getOnCompletionListener().onCompletion(clip);
        assertTrue(clip.isPlaying());

        first.watchNowButton.performClick();
        Intent details = shadowOf(activity).getNextStartedActivity();
        assertEquals(DetailsActivity.class.getName(), details.getComponent().getClassName());
        assertEquals("movie", details.getStringExtra("vType"));
        assertEquals("1", details.getStringExtra("id"));

        row(list, 1).watchNowButton.performClick();
        Intent genre = shadowOf(activity).getNextStartedActivity();
        assertEquals(ItemMovieActivity.class.getName(), genre.getComponent().getClassName());
        assertEquals("genre", genre.getStringExtra("type"));
        assertEquals("2", genre.getStringExtra("id"));

        row(list, 2).watchNowButton.performClick();
        // The "sub" row starts LoginActivity.
        assertEquals(LoginActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

        // an adapter made later for another screen leaves this list's buttons on this screen
        MainActivity other = Robolectric.buildActivity(MainActivity.class).setup().get();
        new VideoAdapter(Arrays.asList(video("d", "movie", "4")), other);
        row(list, 2).closeButton.performClick();
        // Only the activity given to this list's adapter is finishing.
        assertTrue(activity.isFinishing());
        assertFalse(other.isFinishing());
    }
}

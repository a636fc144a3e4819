/*
 * Robolectric tests drive the title details screen's player controls and the paths that lead to
 * playback, download and external players. Each test opens the screen with an intent carrying a
 * type and an id, then waits until the stub backend's reply has filled in the title name. It then
 * clicks views and advances the paused main looper so that delayed fades, timeouts and posted
 * tasks run. DetailsActivity.player and DetailsActivity.isFullscreen are statics that outlive any
 * one screen, so the open helper and tearDown reset them. Dialogs and started activities are read
 * back through Robolectric shadows, in the order the screen produced them.
 */
package org.velvinia.nama;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.SystemClock;
import android.provider.Settings;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.exoplayer2.ExoPlaybackException;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;
import com.google.android.exoplayer2.ui.AspectRatioFrameLayout;
import com.google.android.exoplayer2.ui.PlayerView;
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
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.lang.reflect.Field;
import java.util.TimerTask;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import abak.tr.com.boxedverticalseekbar.BoxedVertical;

import org.velvinia.nama.utils.AppConfig;

/**
 * Runs on the Robolectric runner, so the Android framework classes and their shadows work without
 * a device.
 */
@RunWith(RobolectricTestRunner.class)
public class DetailsPlayerTest {

    /**
     * JUnit makes a fresh instance per test method, so every test gets its own StubBackend rule;
     * server() builds expected URLs from that rule's port.
     */
    @Rule
    public StubBackend backend = new StubBackend();

    /**
     * Builds and fully sets up the screen for one title, then blocks until the name text is
     * non-empty, which shows the details reply has arrived. The static fullscreen flag is cleared
     * first, because a true value left by an earlier screen would carry into this one.
     */
    private static DetailsActivity open(String type, String id) {
        DetailsActivity.isFullscreen = false;
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DetailsActivity.class)
                .putExtra("vType", type).putExtra("id", id);
        DetailsActivity activity = Robolectric.buildActivity(DetailsActivity.class, intent).setup().get();
        TextView name = activity.findViewById(R.id.text_name);
        StubBackend.waitFor(() -> name.getText().length() > 0);
        return activity;
    }

    /**
     * Opens the title, taps watch now, then drains the main looper so every task the click posted
     * has run before the test inspects the screen or the shared player.
     */
    private static DetailsActivity play(String type, String id) {
        DetailsActivity activity = open(type, id);
        activity.findViewById(R.id.watch_now_bt).performClick();
        ShadowLooper.idleMainLooper();
        return activity;
    }

    /**
     * Advances the paused main looper by the given time and runs every task that falls due within
     * it; the screen's delayed fades and timeouts fire only through calls like this.
     */
    private static void idle(long millis) {
        ShadowLooper.idleMainLooper(millis, TimeUnit.MILLISECONDS);
    }

    /** Lets the clock run, 100 ms a step, until the condition holds (the player's retries follow it). */
    private static void passTime(BooleanSupplier condition) {
        // At most 1000 steps, so up to 100 seconds of looper time. The short real sleep gives work
        // on other threads, such as replies from the stub server, a chance to land between steps.
        // A condition that never holds ends in the failed assertion below instead of an endless
        // loop.
        for (int i = 0; i < 1000 && !condition.getAsBoolean(); i++) {
            idle(100);
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                // Restores the interrupt flag that catching the exception cleared, so the
                // interruption is not lost.
                Thread.currentThread().interrupt();
            }
        }
        assertTrue(condition.getAsBoolean());
    }

    /**
     * Pops the next activity the screen started and returns its class name; each call consumes one
     * entry from the shadow's queue, so calls must follow the starts in order.
     */
    private static String started(Activity activity) {
        return shadowOf(activity).getNextStartedActivity().getComponent().getClassName();
    }

    private static void subscribe() {
        // Sets both the static subscription flag and the stored subscription status; the tests
        // always set the two together before a subscriber-only action.
        SubscriptionActivity.setSubscribed(true);
        new AppConfig(RuntimeEnvironment.getApplication()).putString("SUBS_COLUMN_STATUS", "active");
    }

    private String server() {
        return "http://127.0.0.1:" + backend.server.port() + "/";
    }

    private static String playing() {
        // Reads the static shared player, so it reports whatever media the most recent screen
        // loaded, not necessarily this test's screen.
        return DetailsActivity.player.getCurrentMediaItem().playbackProperties.uri.toString();
    }

    /**
     * Registers a bare package with the shadow package manager, so a later check for that
     * installed package name succeeds.
     */
    private static void install(String packageName) {
        PackageInfo info = new PackageInfo();
        info.packageName = packageName;
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(info);
    }

    private static Dialog latest() {
        // Drains the looper first, so a dialog shown from a posted task already counts when the
        // latest one is fetched.
        ShadowLooper.idleMainLooper();
        return ShadowDialog.getLatestDialog();
    }

    private static void choose(Dialog chooser, int row) {
        RecyclerView servers = chooser.findViewById(R.id.serverRv);
        // The 100 ms idle gives the RecyclerView time to lay out its rows, so getChildAt has a
        // view to return.
        idle(100);
        servers.getChildAt(row).performClick();
    }

    @After
    public void tearDown() {
        // Clears the static state that outlives an activity, so the next test starts unsubscribed
        // and out of fullscreen.
        SubscriptionActivity.setSubscribed(false);
        DetailsActivity.isFullscreen = false;
    }

    @Test
    public void fullscreenTurnsTheScreenAndSwapsIconPaddingAndBars() {
        DetailsActivity activity = open("movie", "1");
        View player = activity.findViewById(R.id.playerlay);
        ImageView icon = activity.findViewById(R.id.img_full_scr);

        // The first tap enters fullscreen: it requests sensor landscape, swaps the icon to the
        // exit drawable, removes the player's top padding, hides the top bar and shows the bottom
        // controls.
        activity.findViewById(R.id.bozorg).performClick();
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE, activity.getRequestedOrientation());
        assertEquals(R.drawable.ic_baseline_fullscreen_exit_24, shadowOf(icon.getDrawable()).getCreatedFromResId());
        assertEquals(0, player.getPaddingTop());
        assertEquals(View.GONE, activity.findViewById(R.id.top_bar_add).getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.llbottom).getVisibility());
        // the ad image stays hidden while the title's ads are off
        assertEquals(View.GONE, activity.findViewById(R.id.ad_type_image).getVisibility());
        // Checks the window's fullscreen bit by masking the flags, since other flags may be set
        // alongside it.
        assertTrue((activity.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN) != 0);

        // A second tap reverses every change, and the top padding returns to the status bar height
        // that the screen stored in a static.
        activity.findViewById(R.id.bozorg).performClick();
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED, activity.getRequestedOrientation());
        assertEquals(R.drawable.ic_full, shadowOf(icon.getDrawable()).getCreatedFromResId());
        assertEquals(DetailsActivity.statusBarHeight, player.getPaddingTop());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.top_bar_add).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.llbottom).getVisibility());
        assertFalse((activity.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN) != 0);
    }

    @Test
    public void speedStepsByATenthWithinItsBoundsShownAndApplied() {
        // Playback starts at speed 1.0. Each tap on the plus or minus control moves the speed by
        // 0.1, and the label and the player's speed are checked separately.
        DetailsActivity activity = play("movie", "1");
        TextView speed = activity.findViewById(R.id.playbacktext);
        assertEquals("1.0", speed.getText().toString());
        activity.findViewById(R.id.playbackplus).performClick();
        activity.findViewById(R.id.playbackplus).performClick();
        assertEquals("1.2", speed.getText().toString());
        // The 0.001 tolerance absorbs float rounding, because adding 0.1 twice to 1.0 need not
        // give exactly 1.2.
        assertEquals(1.2f, DetailsActivity.player.getPlaybackParameters().speed, 0.001f);
        // Thirty more taps would reach 4.2 from 1.2, so ending at 3.0 shows the upper bound holds.
        // Forty taps down from 3.0 would go below zero, and ending at 0.1 shows the lower bound.
        for (int i = 0; i < 30; i++) {
            activity.findViewById(R.id.playbackplus).performClick();
        }
        assertEquals("3.0", speed.getText().toString());
        for (int i = 0; i < 40; i++) {
            activity.findViewById(R.id.playbackneg).performClick();
        }
        assertEquals("0.1", speed.getText().toString());
        assertEquals(0.1f, DetailsActivity.player.getPlaybackParameters().speed, 0.001f);
    }

    @Test
    public void resizeSwitchesBetweenFitAndFill() {
        DetailsActivity activity = play("movie", "1");
        PlayerView playerView = activity.findViewById(R.id.video_view);
        // The player starts in fit mode, so the first tap gives fill and the second brings fit
        // back.
        activity.findViewById(R.id.aspect_ratio_iv).performClick();
        assertEquals(AspectRatioFrameLayout.RESIZE_MODE_FILL, playerView.getResizeMode());
        activity.findViewById(R.id.aspect_ratio_iv).performClick();
        assertEquals(AspectRatioFrameLayout.RESIZE_MODE_FIT, playerView.getResizeMode());
    }

    @Test
    public void volumeAndBrightnessSlidersSetTheStreamVolumeAndTheWindowBrightness() {
        Context app = RuntimeEnvironment.getApplication();
        AudioManager audio = (AudioManager) app.getSystemService(Context.AUDIO_SERVICE);
        // Seeds the system brightness setting before the screen is built, so any value the screen
        // reads at start is defined.
        Settings.System.putInt(app.getContentResolver(), "screen_brightness", 100);
        DetailsActivity activity = open("movie", "1");
        BoxedVertical volume = activity.findViewById(R.id.volume);
        BoxedVertical brightness = activity.findViewById(R.id.brightness);
        // The volume slider uses ten times the stream's index, so a stream volume of 5 shows as
        // 50.
        assertEquals(audio.getStreamVolume(AudioManager.STREAM_MUSIC) * 10, volume.getValue());

        // A touch a quarter of the way down means 75 percent of the maximum stream volume. For a
        // maximum of 12, the expected value is 12 × 0.75 = 9.
        drag(volume, 0.25f);
        assertEquals(Math.round(audio.getStreamMaxVolume(AudioManager.STREAM_MUSIC) * 0.75f), audio.getStreamVolume(AudioManager.STREAM_MUSIC));

        // A touch halfway down sets the window brightness to about 0.5; the 0.02 tolerance allows
        // slight rounding from the touch position.
        drag(brightness, 0.5f);
        assertEquals(0.5f, activity.getWindow().getAttributes().screenBrightness, 0.02f);
    }

    /** Touches the slider at the given fraction of its height from the top. */
    private static void drag(View slider, float fromTop) {
        // Sends a down and an up at the same point and time, which reads as a tap at that height;
        // x is 1 so the touch stays inside the view. This depends on the slider already having a
        // height from layout, because at zero height every touch lands at the top.
        long now = SystemClock.uptimeMillis();
        float y = slider.getHeight() * fromTop;
        slider.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 1, y, 0));
        slider.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 1, y, 0));
    }

    @Test
    public void lockAndInfoToggleFadeTheirPanelsOutAndBackIn() {
        DetailsActivity activity = open("movie", "1");
        View overlay = activity.findViewById(R.id.controller_xcreen);
        View unlock = activity.findViewById(R.id.lock_open);
        View info = activity.findViewById(R.id.playback);
        // Locking and then tapping the top area fades the controls out; 600 ms of looper time lets
        // the fades finish and set the views to GONE, with only the unlock control left.
        activity.findViewById(R.id.screen_lock_btn).performClick();
        activity.findViewById(R.id.tv_top_layout).performClick();
        idle(600);
        assertEquals(View.GONE, overlay.getVisibility());
        assertEquals(View.VISIBLE, unlock.getVisibility());
        assertEquals(View.GONE, info.getVisibility());
        // Unlocking and tapping again must fade the panels fully back in, so their alpha is
        // checked as well as their visibility.
        unlock.performClick();
        activity.findViewById(R.id.tv_top_layout).performClick();
        idle(600);
        assertEquals(View.VISIBLE, overlay.getVisibility());
        assertEquals(1f, overlay.getAlpha(), 0f);
        assertEquals(View.GONE, unlock.getVisibility());
        assertEquals(View.VISIBLE, info.getVisibility());
        assertEquals(1f, info.getAlpha(), 0f);
    }

    @Test
    public void controlsHideAfterTheirTimeout() {
        DetailsActivity activity = open("movie", "1");
        PlayerView playerView = activity.findViewById(R.id.video_view);
        // the player view's own timeout is switched off, so only the screen's own timer hides
        playerView.setControllerShowTimeoutMs(0);
        // The start time is taken before the tap, so the elapsed looper time covers everything the
        // click posted; at least 10000 ms must pass before the controls hide.
        long start = SystemClock.uptimeMillis();
        activity.findViewById(R.id.watch_now_bt).performClick();
        assertTrue(playerView.isControllerVisible());
        passTime(() -> !playerView.isControllerVisible());
        assertTrue(SystemClock.uptimeMillis() - start >= 10000);
    }

    @Test
    public void serverChooserListsTheServersAndPlaysTheChosenOne() {
        // Title 2 is played as a logged-in subscriber; it has three servers, so watch now opens
        // the chooser instead of playing at once.
        StubBackend.logIn("7");
        subscribe();
        DetailsActivity activity = play("movie", "2");
        Dialog chooser = ShadowDialog.getLatestDialog();
        RecyclerView servers = chooser.findViewById(R.id.serverRv);
        idle(100);
        assertEquals(3, servers.getAdapter().getItemCount());
        // Row 1 is the second server, whose stream path ends in 2.m3u8; choosing it closes the
        // chooser and loads that stream into the shared player.
        servers.getChildAt(1).performClick();
        assertFalse(chooser.isShowing());
        assertTrue(playing().endsWith("/media/2/2.m3u8"));
        // After 600 ms the play overlay has faded out.
        idle(600);
        assertEquals(View.GONE, activity.findViewById(R.id.play).getVisibility());
    }

    @Test
    public void qualityAndSubtitleButtonsOpenTheTrackDialog() {
        DetailsActivity activity = play("movie", "1");
        // Waits until the loaded stream exposes track groups before opening the quality and
        // subtitle dialogs.
        passTime(() -> DetailsActivity.player.getCurrentTrackGroups().length > 0);
        activity.findViewById(R.id.quality_bt).performClick();
        ShadowLooper.idleMainLooper();
        AlertDialog quality = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(quality.isShowing());
        quality.dismiss();
        activity.findViewById(R.id.img_audio).performClick();
        ShadowLooper.idleMainLooper();
        ListView subtitles = ((AlertDialog) ShadowDialog.getLatestDialog()).getListView();
        assertEquals("فارسی", subtitles.getAdapter().getItem(subtitles.getCount() - 1));
        // Choosing the last subtitle row makes that row's label the track selector's first
        // preferred text language.
        subtitles.performItemClick(null, subtitles.getCount() - 1, 0);
        DefaultTrackSelector tracks = (DefaultTrackSelector) DetailsActivity.player.getTrackSelector();
        assertEquals("فارسی", tracks.getParameters().preferredTextLanguages.get(0));
    }

    @Test
    public void adImageOpensItsLinkAndTheAdVideoPlaysFirstThenHandsOverWhenItEnds() {
        DetailsActivity activity = open("movie", "7");
        // Title 7 has ads, and its ad image is checked while in fullscreen. Fullscreen is then
        // left again before playback starts.
        activity.findViewById(R.id.bozorg).performClick();
        View adImage = activity.findViewById(R.id.ad_type_image);
        assertEquals(View.VISIBLE, adImage.getVisibility());
        adImage.performClick();
        Intent link = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(server() + "ad/7", link.getDataString());
        activity.findViewById(R.id.bozorg).performClick();

        // Watch now plays the ad video in its own VideoView first, while the main player layout
        // stays hidden and the shared player stays paused.
        activity.findViewById(R.id.watch_now_bt).performClick();
        ShadowLooper.idleMainLooper();
        View ad = activity.findViewById(R.id.previewlayout);
        VideoView adVideo = activity.findViewById(R.id.preview);
        assertEquals(View.VISIBLE, ad.getVisibility());
        assertEquals(server() + "media/ad/7.mp4", shadowOf(adVideo).getVideoURIString());
        assertEquals(View.GONE, activity.findViewById(R.id.exoPlayerLayout).getVisibility());
        assertFalse(DetailsActivity.player.getPlayWhenReady());
        // After a second of looper time the ad is still fully on screen, with no slide offset.
        idle(1000);
        assertEquals(View.VISIBLE, ad.getVisibility());
        assertEquals(View.VISIBLE, adVideo.getVisibility());
        assertEquals(0f, adVideo.getTranslationY(), 0f);

        // Calling the completion listener directly ends the ad. The main player layout appears and
        // starts playing, and a second later the ad layout is gone.
        shadowOf(adVideo).getOnCompletionListener().onCompletion(new MediaPlayer());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.exoPlayerLayout).getVisibility());
        assertTrue(DetailsActivity.player.getPlayWhenReady());
        idle(1000);
        assertEquals(View.GONE, ad.getVisibility());
    }

    @Test
    public void anAdVideoThatDoesNotPlayHandsOverAfterTenSeconds() {
        DetailsActivity activity = open("movie", "7");
        long start = SystemClock.uptimeMillis();
        activity.findViewById(R.id.watch_now_bt).performClick();
        View ad = activity.findViewById(R.id.previewlayout);
        // The ad is never completed here, so the ad layout goes away only through the screen's own
        // fallback, after at least ten seconds of looper time.
        passTime(() -> ad.getVisibility() == View.GONE);
        assertTrue(SystemClock.uptimeMillis() - start >= 10000);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.exoPlayerLayout).getVisibility());
        assertTrue(DetailsActivity.player.getPlayWhenReady());
    }

    @Test
    public void connectionLossShowsTheDialogAndPausesThenPlaybackGoesOn() throws InterruptedException {
        // Uses the shared helper from DetailsScreenTest so the controller is kept, which lets the
        // test destroy the screen at the end.
        ActivityController<DetailsActivity> screen = DetailsScreenTest.start(DetailsScreenTest.details("movie", "1"));
        DetailsActivity activity = screen.get();
        activity.findViewById(R.id.watch_now_bt).performClick();
        ConnectivityManager connectivity = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo online = connectivity.getActiveNetworkInfo();
        // With no active network, the screen's periodic check shows the offline dialog, recognised
        // by its close_app view, and pauses the player.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        StubBackend.waitFor(() -> ShadowDialog.getLatestDialog() != null
                && ShadowDialog.getLatestDialog().findViewById(R.id.close_app) != null);
        Dialog offline = ShadowDialog.getLatestDialog();
        assertTrue(offline.isShowing());
        assertFalse(DetailsActivity.player.getPlayWhenReady());

        // Restoring the saved network info closes the dialog and resumes playback on the same
        // stream.
        shadowOf(connectivity).setActiveNetworkInfo(online);
        StubBackend.waitFor(() -> !offline.isShowing() && DetailsActivity.player.getPlayWhenReady());
        assertTrue(playing().endsWith("/media/1/1.mp4"));

        // A second loss must open a new dialog instance rather than reshow the first one, and it
        // must pause the player again.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        StubBackend.waitFor(() -> ShadowDialog.getLatestDialog() != offline && ShadowDialog.getLatestDialog().isShowing());
        assertFalse(DetailsActivity.player.getPlayWhenReady());
        shadowOf(connectivity).setActiveNetworkInfo(online);
        StubBackend.waitFor(() -> !ShadowDialog.getLatestDialog().isShowing() && DetailsActivity.player.getPlayWhenReady());
        // the dialogs' own checks end with them, so once all are gone nothing clears the flag any more
        StubBackend.waitFor(() -> ShadowDialog.getShownDialogs().stream().noneMatch(Dialog::isShowing));
        activity.noInternetDialogShown = true;
        // Real time rather than looper time, because the checks run on a java.util.Timer thread
        // that the looper clock does not drive.
        Thread.sleep(1500);
        assertTrue(activity.noInternetDialogShown);

        // the screen's own check ends with it
        screen.pause().stop().destroy();
        // Timer.schedule throws IllegalStateException once the timer is cancelled, so this shows
        // that destroying the screen cancelled checkTimer.
        assertThrows(IllegalStateException.class, () -> activity.checkTimer.schedule(new TimerTask() {
            @Override
            public void run() {
            }
        }, 0));
    }

    @Test
    public void aStreamThatFailsFirstShowsTheErrorClipAndALaterFailureReloads() throws Exception {
        DetailsActivity activity = play("movie", "1");
        // The first stream fails, and the screen switches the shared player to the server's
        // uploads/error.mp4 clip while the player layout stays visible.
        passTime(() -> playing().equals(server() + "uploads/error.mp4"));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.playerlay).getVisibility());
        // Waiting for the clip to end means the next error counts as a later failure, not the
        // first.
        passTime(() -> DetailsActivity.player.getPlaybackState() == Player.STATE_ENDED);

        SimpleExoPlayer clipPlayer = DetailsActivity.player;
        // playerListener is private, so it is read by reflection and handed a source error
        // directly.
        Field listener = DetailsActivity.class.getDeclaredField("playerListener");
        listener.setAccessible(true);
        ((Player.EventListener) listener.get(activity)).onPlayerError(ExoPlaybackException.createForSource(new IOException()));
        ShadowLooper.idleMainLooper();
        // The same player instance is kept: the later error puts it back into buffering with
        // play-when-ready on, instead of building a new player.
        assertSame(clipPlayer, DetailsActivity.player);
        assertEquals(Player.STATE_BUFFERING, clipPlayer.getPlaybackState());
        assertTrue(clipPlayer.getPlayWhenReady());
    }

    @Test
    public void downloadListsTheServersAndTheDialogOpensTheLinkInTheBrowserOrInAdm() {
        StubBackend.logIn("7");
        subscribe();
        DetailsActivity activity = open("movie", "2");
        // For a logged-in subscriber, download opens the server list, and choosing row 0 opens the
        // options dialog for that server's mp4.
        activity.findViewById(R.id.download_bt).performClick();
        Dialog servers = latest();
        choose(servers, 0);
        Dialog options = latest();
        assertEquals(View.VISIBLE, options.findViewById(R.id.pish).getVisibility());
        // The browser option sends an ACTION_VIEW intent for the chosen server's URL.
        options.findViewById(R.id.pish).performClick();
        Intent browser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        assertEquals(server() + "media/2/1.mp4", browser.getDataString());

        // While the download manager package is missing, its option closes the dialog and opens
        // that package's store page.
        options.findViewById(R.id.adm).performClick();
        assertFalse(options.isShowing());
        assertEquals("market://details?id=com.dv.adm", shadowOf(activity).getNextStartedActivity().getDataString());

        // Once the package is installed, the same option launches its editor activity with the URL
        // in the list-add extra.
        install("com.dv.adm");
        choose(servers, 0);
        latest().findViewById(R.id.adm).performClick();
        Intent adm = shadowOf(activity).getNextStartedActivity();
        assertEquals("com.dv.adm.AEditor", adm.getComponent().getClassName());
        assertEquals(server() + "media/2/1.mp4", adm.getStringExtra("com.dv.get.ACTION_LIST_ADD"));

        // Storing "false" under both download switches hides both options the next time a server
        // is chosen.
        Hawk.put("INTERNAL_DOWNLOAD", "false");
        Hawk.put("EXTERNAL_DOWNLOAD", "false");
        choose(servers, 0);
        assertEquals(View.GONE, latest().findViewById(R.id.pish).getVisibility());
        assertEquals(View.GONE, latest().findViewById(R.id.adm).getVisibility());
    }

    @Test
    public void downloadRunsTheLoginSubscriptionFreeAndPayGatesFirst() {
        AppConfig config = new AppConfig(RuntimeEnvironment.getApplication());
        DetailsActivity activity = open("movie", "2");
        View download = activity.findViewById(R.id.download_bt);
        // When no one is logged in, the tap starts LoginActivity.
        download.performClick();
        assertEquals(LoginActivity.class.getName(), started(activity));

        StubBackend.logIn("7");
        // Once logged in but without a subscription, the tap shows a dialog with the dfjhg2 view.
        download.performClick();
        assertTrue(latest().findViewById(R.id.dfjhg2) != null);

        // With only the stored status set to active, the tap goes to SubscriptionActivity, because
        // the static flag is still false.
        config.putString("SUBS_COLUMN_STATUS", "active");
        download.performClick();
        assertEquals(SubscriptionActivity.class.getName(), started(activity));

        // With IS_DOWNLOAD_FREE set to "1", the tap reaches the server list without the
        // subscription flag.
        config.putString("IS_DOWNLOAD_FREE", "1");
        download.performClick();
        assertTrue(latest().findViewById(R.id.serverRv) != null);

        // Title 4 is pay-per-view, so its dialog's time text is the single_pay_11 string.
        DetailsActivity payPerView = open("movie", "4");
        payPerView.findViewById(R.id.download_bt).performClick();
        assertEquals(payPerView.getString(R.string.single_pay_11), ((TextView) latest().findViewById(R.id.time)).getText().toString());
    }

    @Test
    public void anEpisodeRowsDownloadButtonFollowsTheSameGates() {
        // Series 101's first episode needs no gate, so its download goes straight to the options
        // dialog.
        DetailsActivity free = open("tvseries", "101");
        RecyclerView episodes = free.findViewById(R.id.rv_server_list);
        idle(100);
        episodes.getChildAt(0).findViewById(R.id.episode_download).performClick();
        assertTrue(latest().findViewById(R.id.adm) != null);

        // Series 102's episode download sends the user to SubscriptionActivity until subscribe()
        // has set both flags.
        DetailsActivity paid = open("tvseries", "102");
        RecyclerView paidEpisodes = paid.findViewById(R.id.rv_server_list);
        idle(100);
        View download = paidEpisodes.getChildAt(0).findViewById(R.id.episode_download);
        download.performClick();
        assertEquals(SubscriptionActivity.class.getName(), started(paid));

        subscribe();
        // The dialog from before the tap is kept, so the new options dialog can be told apart from
        // one already shown.
        Dialog before = latest();
        download.performClick();
        Dialog options = latest();
        assertTrue(options != before && options.findViewById(R.id.adm) != null);
    }

    @Test
    public void externalPlayersAskFirstNeedASubscriptionAndSendToTheStoreWhenMissing() {
        DetailsActivity activity = play("movie", "1");
        String stream = playing();
        // The external player button pauses playback while it asks, and the negative button
        // resumes it.
        activity.findViewById(R.id.vlcplayer).performClick();
        assertFalse(DetailsActivity.player.getPlayWhenReady());
        ((AlertDialog) latest()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertTrue(DetailsActivity.player.getPlayWhenReady());

        // Confirming without a subscription only shows the subscription toast and starts nothing.
        activity.findViewById(R.id.mxplayer).performClick();
        ((AlertDialog) latest()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals("این قابلیت نیازمند خرید اشتراک است.", ShadowToast.getTextOfLatestToast());

        // Once subscribed and with the package installed, confirming hands the exact current
        // stream URI to that package.
        subscribe();
        install("com.mxtech.videoplayer.ad");
        activity.findViewById(R.id.mxplayer).performClick();
        ((AlertDialog) latest()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        Intent mx = shadowOf(activity).getNextStartedActivity();
        assertEquals("com.mxtech.videoplayer.ad", mx.getPackage());
        assertEquals(stream, mx.getDataString());

        // The other player's package is not installed, so confirming opens its store page.
        activity.findViewById(R.id.vlcplayer).performClick();
        ((AlertDialog) latest()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals("market://details?id=org.videolan.vlc", shadowOf(activity).getNextStartedActivity().getDataString());
    }
}

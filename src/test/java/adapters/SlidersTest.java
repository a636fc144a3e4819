/*
 * Drives the home screen's three sliders on a stubbed backend: the top ViewPager2 cards, the
 * second image slider and the notification slider. The helpers find a slide by position or by its
 * text, tap it and return what was launched. assertOpens then checks the target screen and its
 * extras. The tests check that each slide's action type leads to its own screen, link or share
 * chooser. They also check that the mandatory-login setting sends a logged-out user to login
 * first.
 */
package adapters;

import static app.home.HomeFragmentTest.click;
import static app.home.HomeFragmentTest.startApp;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;
import androidx.viewpager2.widget.ViewPager2;

import com.orhanobut.hawk.Hawk;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import org.velvinia.nama.DetailsActivity;
import org.velvinia.nama.ItemMovieActivity;
import org.velvinia.nama.LoginActivity;
import org.velvinia.nama.MainActivity;
import org.velvinia.nama.R;
import org.velvinia.nama.StubBackend;
import org.velvinia.nama.SubscriptionActivity;
import org.velvinia.nama.WebViewActivity;

@RunWith(RobolectricTestRunner.class)
public class SlidersTest {

    @Rule
    public StubBackend backend = new StubBackend();

    private String base() {
        return "http://127.0.0.1:" + backend.server.port() + "/";
    }

    /** The card of the top slider at position, brought into view. */
    static View topCard(Activity activity, int position) {
        // The slider view wraps the pager as its first child, and ViewPager2 in turn holds a
        // RecyclerView as its first child, which is where the card holder is looked up.
        ViewPager2 pager = (ViewPager2) ((ViewGroup) activity.findViewById(R.id.c_viewPager_home)).getChildAt(0);
        pager.setCurrentItem(position, false);
        // The pager jumps without animation, and idling the looper lets the new page lay out;
        // without it the holder lookup can return null.
        ShadowLooper.idleMainLooper();
        return ((RecyclerView) pager.getChildAt(0)).findViewHolderForAdapterPosition(position).itemView;
    }

    /** The page of a slider whose text (textId) is title, brought into view. */
    static View page(Activity activity, int sliderId, int textId, String title) {
        // Every position is visited because a ViewPager keeps only the current page and its
        // neighbours as children. A title that never appears ends the test with an AssertionError.
        ViewPager pager = (ViewPager) ((ViewGroup) activity.findViewById(sliderId)).getChildAt(0);
        for (int position = 0; position < pager.getAdapter().getCount(); position++) {
            pager.setCurrentItem(position, false);
            for (int i = 0; i < pager.getChildCount(); i++) {
                if (title.equals(((TextView) pager.getChildAt(i).findViewById(textId)).getText().toString())) {
                    return pager.getChildAt(i);
                }
            }
        }
        throw new AssertionError("no slide " + title);
    }

    static Intent tapSecond(Activity activity, String title) {
        // The tap lands on the image of the page, and the result is the activity that was started,
        // or null if none was.
        return click(activity, page(activity, R.id.imageSlider2, R.id.textView, title).findViewById(R.id.iv_auto_image_slider));
    }

    static Dialog openNotification(Activity activity, String title) {
        // Notification pages hold their title in androidx.core's text id. Tapping lyt_parent shows
        // a dialog, and the latest one shown is returned.
        page(activity, R.id.home_notif_slider, androidx.core.R.id.text, title).findViewById(R.id.lyt_parent).performClick();
        return ShadowDialog.getLatestDialog();
    }

    /**
     * Extras come as key/value pairs: "vType", "movie", "id", "1" checks two extras. An odd count
     * fails on the missing value.
     */
    static void assertOpens(Class<?> screen, Intent intent, String... extras) {
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        for (int i = 0; i < extras.length; i += 2) {
            assertEquals(extras[i + 1], intent.getStringExtra(extras[i]));
        }
    }

    @Test
    public void aSlideTapDispatchesByItsActionType() {
        MainActivity activity = startApp();
        // The first three top cards cover a movie, a series and a slide that asks for login.
        assertOpens(DetailsActivity.class, click(activity, topCard(activity, 0)), "vType", "movie", "id", "1");
        assertOpens(DetailsActivity.class, click(activity, topCard(activity, 1)), "vType", "tvseries", "id", "101");
        assertOpens(LoginActivity.class, click(activity, topCard(activity, 2)));
        assertOpens(ItemMovieActivity.class, tapSecond(activity, "اکشن"), "type", "genre", "id", "1", "title", "اکشن");
        assertOpens(ItemMovieActivity.class, tapSecond(activity, "ایران"), "type", "country", "id", "1", "title", "ایران");
        assertOpens(DetailsActivity.class, tapSecond(activity, "شبکه یک"), "vType", "tv", "id", "1");
        // This slide starts no activity.
        assertNull(tapSecond(activity, "سارا رحیمی"));
        Intent share = tapSecond(activity, "معرفی به دوستان");
        assertEquals(Intent.ACTION_CHOOSER, share.getAction());
        // The shared text must end with the landing page stored in Hawk.
        assertTrue(((Intent) share.getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT).endsWith((String) Hawk.get("LANDING_PAGE")));
        assertEquals(base() + "news", tapSecond(activity, "اخبار").getDataString());
        assertEquals("market://details?id=org.example.player", tapSecond(activity, "برنامه همراه").getDataString());
    }

    @Test
    public void aNotificationOpensItsDialogWhoseButtonDispatchesItsAction() {
        MainActivity activity = startApp();
        ViewPager notifications = (ViewPager) ((ViewGroup) activity.findViewById(R.id.home_notif_slider)).getChildAt(0);
        activity.findViewById(R.id.notif_slider_right).performClick();
        assertEquals(1, notifications.getCurrentItem());
        activity.findViewById(R.id.notif_slider_left).performClick();
        assertEquals(0, notifications.getCurrentItem());
        Dialog dialog = openNotification(activity, "به روزرسانی");
        assertEquals("قسمت جدید خانه کنار دریا منتشر شد", ((TextView) dialog.findViewById(R.id.dialog_desc)).getText().toString());
        assertOpens(DetailsActivity.class, click(activity, dialog.findViewById(R.id.goinapp)), "vType", "tvseries", "id", "101");

        dialog = openNotification(activity, "خوش آمدید");
        assertEquals(View.GONE, dialog.findViewById(R.id.goinapp).getVisibility());
        dialog.findViewById(R.id.dialog_close).performClick();
        assertFalse(dialog.isShowing());

        dialog = openNotification(activity, "راهنما");
        assertOpens(WebViewActivity.class, click(activity, dialog.findViewById(R.id.goinapp)), "url", base() + "help");
    }

    @Test
    public void theMandatoryLoginGateSendsOnlyALoggedOutUserToLogin() {
        // The setting is written before startApp, so it is already stored when the screen starts.
        RuntimeEnvironment.getApplication().getSharedPreferences("app_config", Context.MODE_PRIVATE).edit()
                .putBoolean("CONFIG_COLUMN_MANDATORY_LOGIN", true).commit();
        MainActivity activity = startApp();
        assertOpens(LoginActivity.class, click(activity, topCard(activity, 0)));
        assertOpens(LoginActivity.class, tapSecond(activity, "شبکه یک"));
        assertOpens(LoginActivity.class, click(activity, openNotification(activity, "به روزرسانی").findViewById(R.id.goinapp)));

        // After login, the same taps reach their content. Top card 2, which asked a logged-out
        // user to log in, now opens SubscriptionActivity.
        StubBackend.logIn("u1");
        assertOpens(DetailsActivity.class, click(activity, topCard(activity, 0)), "vType", "movie", "id", "1");
        assertOpens(DetailsActivity.class, tapSecond(activity, "شبکه یک"), "vType", "tv", "id", "1");
        assertOpens(DetailsActivity.class, click(activity, openNotification(activity, "به روزرسانی").findViewById(R.id.goinapp)), "id", "101");
        assertOpens(SubscriptionActivity.class, click(activity, topCard(activity, 2)));
    }
}

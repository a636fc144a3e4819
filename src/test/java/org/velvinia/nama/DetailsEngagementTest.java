/*
 * Each test logs in through StubBackend.logIn when it needs a user. It then opens DetailsActivity
 * with the vType and id extras a title card sends, and waits for text_name to fill before touching
 * any control. Outcomes are checked in the UI through toasts, drawable resource ids and
 * visibility. Where possible they are also checked on the server by calling its Retrofit APIs
 * directly. Failures are staged by having server.answer return 500 for one path, or by stopping
 * the server, after which the tests expect the controls to come back from behind their spinners.
 */
package org.velvinia.nama;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.provider.Settings;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import org.velvinia.nama.network.RetrofitClient;
import org.velvinia.nama.network.apis.CommentApi;
import org.velvinia.nama.network.apis.FavouriteApi;
import org.velvinia.nama.network.apis.SingleDetailsApi;
import org.velvinia.nama.network.model.FavoriteModel;
import org.velvinia.nama.utils.AppConfig;

/**
 * The details screen's jobs for the user: favourite and follow, ratings, comments, replies,
 * reports, share, payment and the watch count, against the stub backend.
 */
@RunWith(RobolectricTestRunner.class)
public class DetailsEngagementTest {

    @Rule
    public StubBackend backend = new StubBackend();

    /** Opens the details as a title card does, and waits for the details answer. */
    static DetailsActivity open(String type, String id) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DetailsActivity.class)
                .putExtra("vType", type).putExtra("id", id);
        DetailsActivity activity = Robolectric.buildActivity(DetailsActivity.class, intent).setup().get();
        TextView name = activity.findViewById(R.id.text_name);
        // text_name stays empty until the details answer is shown, so a non-empty name marks the
        // screen as loaded.
        StubBackend.waitFor(() -> name.getText().length() > 0);
        return activity;
    }

    static <T> T api(Class<T> type) {
        // Builds an API client from the app's own RetrofitClient instance, so the test's direct
        // calls go where the screens' calls go and see the state the taps left.
        return RetrofitClient.getRetrofitInstance().create(type);
    }

    static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    static String text(DetailsActivity activity, int id) {
        return text(activity.getWindow().getDecorView(), id);
    }

    static int icon(DetailsActivity activity, int id) {
        // Returns the resource id the ImageView's current drawable was created from, which tells
        // the filled and outline icons apart.
        return shadowOf(((ImageView) activity.findViewById(id)).getDrawable()).getCreatedFromResId();
    }

    static void waitForToast(String text) {
        // Polls until the most recent toast has exactly this text. An older toast with the same
        // text that has since been replaced does not count.
        StubBackend.waitFor(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    /**
     * Taps tab3 to show the comments and waits until allcomments holds count items. A title with
     * many comments fills a first page of 20.
     */
    static RecyclerView comments(DetailsActivity activity, int count) {
        activity.findViewById(R.id.tab3).performClick();
        RecyclerView list = activity.findViewById(R.id.allcomments);
        StubBackend.waitFor(() -> list.getAdapter().getItemCount() == count);
        return list;
    }

    static void scrollToEnd(RecyclerView list) {
        // Asks for a smooth scroll to the last item, then idles the main looper twenty times in
        // 100 ms steps, two seconds in all. This lets the scroll finish and the list's end-of-list
        // load begin.
        list.smoothScrollToPosition(list.getAdapter().getItemCount() - 1);
        for (int i = 0; i < 20; i++) {
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        }
    }

    /**
     * Fills the input and taps send on any root, so the reply dialog's decor view serves as well
     * as the activity's.
     */
    static void post(View root, int input, int send, String message) {
        ((EditText) root.findViewById(input)).setText(message);
        root.findViewById(send).performClick();
    }

    static void post(DetailsActivity activity, int input, int send, String message) {
        post(activity.getWindow().getDecorView(), input, send, message);
    }

    @Test
    public void favouriteAndFollowChangeOnTheServerAndAFollowRefreshesTheUpdatesBadge() throws IOException {
        StubBackend.logIn("7");
        MainActivity main = MainActivityTest.startApp();
        TextView badge = main.findViewById(R.id.unread_messages);
        assertEquals(View.GONE, badge.getVisibility());
        DetailsActivity details = open("tvseries", "101");
        // The favourite and follow state is fetched when the screen opens. add_fav_progress going
        // GONE shows that the answer has been applied.
        StubBackend.waitFor(() -> details.findViewById(R.id.add_fav_progress).getVisibility() == View.GONE);

        details.findViewById(R.id.add_fav).performClick();
        waitForToast("به علاقه‌مندی‌ها اضافه شد");
        assertEquals(R.drawable.ic_favorite_white, icon(details, R.id.add_fav));
        // Asks the server directly about user 7 and title 101. After the add, the status reads
        // success.
        assertEquals("success", api(FavouriteApi.class).verifyFavoriteList("k", "7", "101").execute().body().getStatus());

        details.findViewById(R.id.notif_add).performClick();
        StubBackend.waitFor(() -> text(details, R.id.notif_add_text).equals("دنبال شده"));
        assertEquals(View.GONE, details.findViewById(R.id.notif_progressBar).getVisibility());
        // A follow makes MainActivity's updates badge, hidden at start, appear with 1.
        StubBackend.waitFor(() -> badge.getVisibility() == View.VISIBLE);
        assertEquals("1", badge.getText().toString());

        // A new screen shows both from the server; a second tap removes the favourite there
        DetailsActivity again = open("tvseries", "101");
        StubBackend.waitFor(() -> text(again, R.id.notif_add_text).equals("دنبال شده"));
        assertEquals(R.drawable.ic_favorite_white, icon(again, R.id.add_fav));
        again.findViewById(R.id.add_fav).performClick();
        waitForToast("از علاقه‌مندی‌ها حذف شد");
        assertEquals(R.drawable.ic_favorite_border_white, icon(again, R.id.add_fav));
        // After the removal the favourite status reads error while getstatus_list still reads
        // success, matching the follow label that stayed on.
        FavoriteModel state = api(FavouriteApi.class).verifyFavoriteList("k", "7", "101").execute().body();
        assertEquals("error", state.getStatus());
        assertEquals("success", state.getstatus_list());

        // a failing server changes neither, and the icons come back from behind the spinners
        backend.server.answer("/remove_favorite", 500, "");
        again.findViewById(R.id.notif_add).performClick();
        waitForToast(again.getString(R.string.fetch_error));
        assertEquals(View.VISIBLE, again.findViewById(R.id.notif_add_text).getVisibility());
        assertEquals("دنبال شده", text(again, R.id.notif_add_text));
        backend.server.answer("/add_favorite", 500, "");
        again.findViewById(R.id.add_fav).performClick();
        waitForToast(again.getString(R.string.error_toast));
        assertEquals(View.VISIBLE, again.findViewById(R.id.add_fav).getVisibility());
    }

    @Test
    public void aGuestIsRefusedByTheServerOrSentToLogIn() {
        // No logIn, so the screen runs as a guest.
        DetailsActivity details = open("movie", "1");
        details.findViewById(R.id.add_fav).performClick();
        // The favourite tap reaches the server, which refuses the guest. The icon comes back and
        // its spinner hides. The follow tap also ends with its spinner hidden and the label still
        // unfollowed.
        waitForToast("ابتدا وارد حساب خود شوید");
        assertEquals(View.VISIBLE, details.findViewById(R.id.add_fav).getVisibility());
        assertEquals(View.GONE, details.findViewById(R.id.add_fav_progress).getVisibility());
        details.findViewById(R.id.notif_add).performClick();
        StubBackend.waitFor(() -> details.findViewById(R.id.notif_progressBar).getVisibility() == View.GONE);
        assertEquals("دنبال کردن", text(details, R.id.notif_add_text));

        // Like and report refuse a guest without a request, so their toasts are read at once with
        // no wait.
        details.findViewById(R.id.like_btn).performClick();
        assertEquals("باید وارد حساب خود شوید.", ShadowToast.getTextOfLatestToast());
        details.findViewById(R.id.report_iv).performClick();
        assertEquals("برای ارسال گزارش ابتدا باید وارد حساب خود شوید.", ShadowToast.getTextOfLatestToast());
        // A guest's comment opens LoginActivity and toasts login_first instead of posting.
        post(details, R.id.et_comment, R.id.btn_comment, "سلام");
        assertEquals(LoginActivity.class.getName(), shadowOf(details).getNextStartedActivity().getComponent().getClassName());
        assertEquals(details.getString(R.string.login_first), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void likeAndDislikeSendChangeAndRemoveTheRating() {
        StubBackend.logIn("7");
        DetailsActivity details = open("movie", "3");
        // Title 3 starts with no ratings, so pepol_liked shows the no-ratings text.
        StubBackend.waitFor(() -> text(details, R.id.pepol_liked).equals("هنوز امتیازی ثبت نشده."));

        // A like gives 1 like and 100 percent, with the filled thumbs-up icon.
        details.findViewById(R.id.like_btn).performClick();
        StubBackend.waitFor(() -> text(details, R.id.user_like_count).equals("1"));
        assertEquals("100 درصد کاربران این فیلم را پیشنهاد کرده اند.", text(details, R.id.pepol_liked));
        assertEquals(R.drawable.hand_thumbsup_fill, icon(details, R.id.like_btn));

        // A dislike then moves the vote: 1 dislike, likes back to 0, and 0 percent.
        details.findViewById(R.id.dislike_btn).performClick();
        StubBackend.waitFor(() -> text(details, R.id.user_dislike_count).equals("1"));
        assertEquals("0", text(details, R.id.user_like_count));
        assertEquals("0 درصد کاربران این فیلم را پیشنهاد کرده اند.", text(details, R.id.pepol_liked));

        // A second dislike removes the rating. The counts are back to 0, the no-ratings text
        // returns, the thumbs-down icon is the outline one, and the likes view stays visible.
        details.findViewById(R.id.dislike_btn).performClick();
        StubBackend.waitFor(() -> text(details, R.id.user_dislike_count).equals("0"));
        assertEquals("هنوز امتیازی ثبت نشده.", text(details, R.id.pepol_liked));
        assertEquals(R.drawable.hand_thumbsdown, icon(details, R.id.dislike_btn));
        assertEquals(View.VISIBLE, details.findViewById(R.id.likes).getVisibility());
    }

    @Test
    public void commentsPageOnScrollAndReloadFromTheFirstPageWithANewComment() {
        StubBackend.logIn("7");
        DetailsActivity details = open("movie", "1");
        // Title 1 has 25 comments: 20 on the first page and 5 more after a scroll.
        RecyclerView list = comments(details, 20);
        scrollToEnd(list);
        StubBackend.waitFor(() -> list.getAdapter().getItemCount() == 25);

        // Posting reloads from the first page, so the count falls back to 20 with the new comment
        // first and the input cleared. A later scroll reaches 26.
        post(details, R.id.et_comment, R.id.btn_comment, "عالی بود");
        waitForToast("نظر شما ثبت شد");
        StubBackend.waitFor(() -> list.getAdapter().getItemCount() == 20);
        // Lets the list lay out its rows so getChildAt(0) is the new first row.
        ShadowLooper.idleMainLooper();
        assertEquals("عالی بود", text(list.getChildAt(0), R.id.comment_text));
        assertEquals("", text(details, R.id.et_comment));
        scrollToEnd(list);
        StubBackend.waitFor(() -> list.getAdapter().getItemCount() == 26);
    }

    @Test
    public void aTitleWithoutCommentsShowsTheEmptyImageUntilOneIsPosted() {
        StubBackend.logIn("7");
        DetailsActivity details = open("movie", "3");
        View empty = details.findViewById(R.id.image_view_comment_dialog_empty);
        // Title 3 has no comments, so the empty image is shown instead of the list.
        StubBackend.waitFor(() -> empty.getVisibility() == View.VISIBLE);
        // An empty message is refused locally with comment_empty.
        post(details, R.id.et_comment, R.id.btn_comment, "");
        assertEquals(details.getString(R.string.comment_empty), ShadowToast.getTextOfLatestToast());

        post(details, R.id.et_comment, R.id.btn_comment, "اولین نظر");
        // After the first comment the tab lists one item and the empty image hides.
        RecyclerView list = comments(details, 1);
        assertEquals(View.VISIBLE, list.getVisibility());
        assertEquals(View.GONE, empty.getVisibility());

        // With /post_comment failing, the post toasts error_toast and the send button is visible
        // again.
        backend.server.answer("/post_comment", 500, "");
        post(details, R.id.et_comment, R.id.btn_comment, "دومین نظر");
        waitForToast(details.getString(R.string.error_toast));
        assertEquals(View.VISIBLE, details.findViewById(R.id.btn_comment).getVisibility());
    }

    @Test
    public void aCommentsReplyDialogListsItsRepliesAndReloadsWithANewOne() throws IOException {
        StubBackend.logIn("7");
        DetailsActivity details = open("movie", "1");
        RecyclerView list = comments(details, 20);
        ShadowLooper.idleMainLooper();
        // The newest comment is the 25th seeded one, with 25 % 3 = 1 reply
        list.getChildAt(0).findViewById(R.id.comment_reply).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        RecyclerView replies = dialog.findViewById(R.id.allcomments);
        // Replies load into the dialog's own allcomments list, and dialog_count shows their
        // number.
        StubBackend.waitFor(() -> replies.getAdapter().getItemCount() == 1);
        assertEquals("1 پاسخ ", text(dialog.getWindow().getDecorView(), R.id.dialog_count));

        // An empty reply is refused locally with the same comment_empty toast.
        post(dialog.getWindow().getDecorView(), R.id.et_comment1, R.id.btn_comment1, "");
        assertEquals(details.getString(R.string.comment_empty), ShadowToast.getTextOfLatestToast());
        post(dialog.getWindow().getDecorView(), R.id.et_comment1, R.id.btn_comment1, "موافقم");
        // A new reply reloads the dialog's list to 2 and updates the header. The send button is
        // shown again.
        StubBackend.waitFor(() -> replies.getAdapter().getItemCount() == 2);
        assertEquals("2 پاسخ ", text(dialog.getWindow().getDecorView(), R.id.dialog_count));
        assertEquals(View.VISIBLE, dialog.findViewById(R.id.btn_comment1).getVisibility());
        // Confirms on the server that the first comment of title 1's first page now has the new
        // text as its second reply.
        String commentId = api(CommentApi.class).getnumberComments("k", "1", 1).execute().body().get(0).getCommentsId();
        assertEquals("موافقم", api(CommentApi.class).getAllReply("k", commentId).execute().body().get(1).getComments());

        // With /post_reply failing, the reply toasts error_toast and the send button comes back.
        backend.server.answer("/post_reply", 500, "");
        post(dialog.getWindow().getDecorView(), R.id.et_comment1, R.id.btn_comment1, "مخالفم");
        waitForToast(details.getString(R.string.error_toast));
        assertEquals(View.VISIBLE, dialog.findViewById(R.id.btn_comment1).getVisibility());
    }

    static void next(Dialog dialog) {
        // submit_button moves the report dialog forward a page, or sends the report from its last
        // page.
        dialog.findViewById(R.id.submit_button).performClick();
    }

    static void choose(Dialog dialog, int radio) {
        ((RadioButton) dialog.findViewById(radio)).setChecked(true);
        next(dialog);
    }

    @Test
    public void aReportIsSentFromTheLastPageAndListedInReports() {
        StubBackend.logIn("7");
        DetailsActivity details = open("movie", "2");
        details.findViewById(R.id.report_iv).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Page 1 needs no choice. Video, audio and subtitle each take one radio, and the last page
        // takes a free message before sending.
        next(dialog);
        choose(dialog, R.id.radio_group_video_2);
        choose(dialog, R.id.radio_group_audio_1);
        choose(dialog, R.id.radio_group_subtitle_3);
        ((EditText) dialog.findViewById(R.id.report_message_et)).setText("زیرنویس از دقیقه ۱۰");
        next(dialog);
        // On success the dialog closes by itself.
        StubBackend.waitFor(() -> !dialog.isShowing());

        // tv_undo is polled until it exists. Tapping it opens ReportsActivity, which this test
        // then builds from the started intent.
        StubBackend.waitFor(() -> details.findViewById(R.id.tv_undo) != null);
        details.findViewById(R.id.tv_undo).performClick();
        Intent reports = shadowOf(details).getNextStartedActivity();
        assertEquals(ReportsActivity.class.getName(), reports.getComponent().getClassName());
        ReportsActivity activity = Robolectric.buildActivity(ReportsActivity.class, reports).setup().get();
        ListView rows = activity.findViewById(R.id.report_list);
        StubBackend.waitFor(() -> rows.getAdapter() != null);
        assertEquals(1, rows.getAdapter().getCount());
        // Each row holds the type and id, the three chosen answers and the message, one per line.
        // The trailing line of digits, colons, spaces and dashes is cut off before the comparison.
        assertEquals("movie 2\nکیفیت تصویر پایین است\nصدا پخش نمی‌شود\nترجمه نادرست است\nزیرنویس از دقیقه ۱۰",
                ((String) rows.getAdapter().getItem(0)).replaceAll("\n[0-9: -]+$", ""));
    }

    @Test
    public void theReportDialogNeedsAChoiceStepsBackAndKeepsTheLastPageOnAFailure() {
        StubBackend.logIn("7");
        DetailsActivity details = open("movie", "2");
        details.findViewById(R.id.report_iv).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        next(dialog);
        // Pressing next on page 2 with nothing chosen toasts a request for a choice and keeps page
        // 2, with page 3 still hidden.
        next(dialog);
        assertEquals("لطفا یک گزینه را انتخاب کنید.", ShadowToast.getTextOfLatestToast());
        assertEquals(View.VISIBLE, dialog.findViewById(R.id.page2).getVisibility());
        assertEquals(View.GONE, dialog.findViewById(R.id.page3).getVisibility());
        // cancel_button steps back one page rather than closing the dialog.
        dialog.findViewById(R.id.cancel_button).performClick();
        assertEquals(View.VISIBLE, dialog.findViewById(R.id.page1).getVisibility());
        next(dialog);
        choose(dialog, R.id.radio_group_video_1);
        choose(dialog, R.id.radio_group_audio_1);
        choose(dialog, R.id.radio_group_subtitle_1);

        // With the server stopped, sending fails with a connection toast. The dialog stays open on
        // page5 with reportcontroller still shown, so the user can retry.
        backend.server.stop();
        next(dialog);
        waitForToast("خطا در برقراری ارتباط با سرور.");
        assertTrue(dialog.isShowing());
        assertEquals(View.VISIBLE, dialog.findViewById(R.id.page5).getVisibility());
        assertEquals(View.VISIBLE, dialog.findViewById(R.id.reportcontroller).getVisibility());

        // closed on its last page, the dialog opens again on its first
        dialog.cancel();
        details.findViewById(R.id.report_iv).performClick();
        Dialog again = ShadowDialog.getLatestDialog();
        next(again);
        assertEquals(View.VISIBLE, again.findViewById(R.id.page2).getVisibility());
    }

    static String shared(DetailsActivity details) {
        // Taps share and returns the EXTRA_TEXT of the intent wrapped in the chooser.
        details.findViewById(R.id.share_iv2).performClick();
        Intent chooser = shadowOf(details).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        return ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT);
    }

    @Test
    public void shareSendsTheTitleWithMovieOrSeriesWordingAndLink() {
        String series = shared(open("tvseries", "101"));
        // A series adds a per-episode duration line, and a movie adds a plain duration line.
        assertTrue(series.startsWith("نام فیلم : خانه کنار دریا\n"));
        assertTrue(series.contains("مدت زمان هر قسمت : "));
        assertTrue(series.endsWith("/share/series/101.html"));
        String movie = shared(open("movie", "2"));
        assertTrue(movie.startsWith("نام فیلم : Night Train\n"));
        assertTrue(movie.contains("\nمدت زمان : "));
        assertTrue(movie.endsWith("https://" + RuntimeEnvironment.getApplication().getString(R.string.share_url) + "/share/movie/2.html"));
    }

    static int payDialogs() {
        // Counts every dialog with a resume view, which is the pay dialog. Dialogs already
        // dismissed stay in getShownDialogs, so the count only grows, and the later assertion of 2
        // relies on that.
        int count = 0;
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            count += dialog.findViewById(R.id.resume) != null ? 1 : 0;
        }
        return count;
    }

    @Test
    public void aTitleBoughtAloneShowsItsPriceAndPayOpensTheBrowser() {
        StubBackend.logIn("7");
        open("movie", "1");
        DetailsActivity details = open("movie", "4");
        // Title 4 is sold alone. For a logged-in user the price panel and buy button show the
        // price 30000, and the login link is hidden.
        assertEquals(View.VISIBLE, details.findViewById(R.id.single_pay).getVisibility());
        assertEquals(View.VISIBLE, details.findViewById(R.id.single_buy_btn).getVisibility());
        assertEquals(View.GONE, details.findViewById(R.id.gologin1).getVisibility());
        assertTrue(text(details, R.id.single_buy_text).contains("30000"));

        details.findViewById(R.id.watch_now_bt).performClick();
        assertEquals(1, payDialogs());
        ShadowDialog.getLatestDialog().findViewById(R.id.resume).performClick();
        // Pay starts the browser through the application context, so the intent is read from the
        // application's shadow.
        Intent browser = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        // The link is SUB_LINK followed by user id and title id, here 7/4, and the buy button
        // opens the same link.
        assertEquals(new AppConfig(details).getString("SUB_LINK") + "7/4", browser.getDataString());
        details.findViewById(R.id.single_buy_btn).performClick();
        assertEquals(browser.getDataString(), shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getDataString());
    }

    @Test
    public void subscriptionTitlesAskForLogInThenSubscriptionUntilBought() {
        // As a guest, the subscription title shows single_pay_7 and a gologin1 link that opens
        // LoginActivity.
        DetailsActivity details = open("movie", "2");
        assertEquals(View.VISIBLE, details.findViewById(R.id.single_pay).getVisibility());
        assertEquals(details.getString(R.string.single_pay_7), text(details, R.id.single_buy_info_text));
        assertEquals(details.getString(R.string.single_pay_8), text(details, R.id.gologin1));
        details.findViewById(R.id.gologin1).performClick();
        assertEquals(LoginActivity.class.getName(), shadowOf(details).getNextStartedActivity().getComponent().getClassName());

        // Back from signing in, the same controls lead to the subscription
        StubBackend.logIn("7");
        details.findViewById(R.id.gologin1).performClick();
        assertEquals(SubscriptionActivity.class.getName(), shadowOf(details).getNextStartedActivity().getComponent().getClassName());
        // Watch opens one pay dialog. Its resume button leads to SubscriptionActivity and closes
        // the dialog.
        details.findViewById(R.id.watch_now_bt).performClick();
        assertEquals(1, payDialogs());
        ShadowDialog.getLatestDialog().findViewById(R.id.resume).performClick();
        assertEquals(SubscriptionActivity.class.getName(), shadowOf(details).getNextStartedActivity().getComponent().getClassName());
        assertFalse(ShadowDialog.getLatestDialog().isShowing());

        // Type "2" plays only once the server says the device bought it
        open("movie", "3").findViewById(R.id.watch_now_bt).performClick();
        // Title 3 is not yet bought, so watching it adds a second pay dialog.
        assertEquals(2, payDialogs());
        String androidId = Settings.Secure.getString(details.getContentResolver(), Settings.Secure.ANDROID_ID);
        // The purchase is recorded against the device's ANDROID_ID, or an empty string when there
        // is none. After that, watch opens no new pay dialog and the count stays at 2.
        backend.server.setUserBought(androidId == null ? "" : androidId, "3", true);
        open("movie", "3").findViewById(R.id.watch_now_bt).performClick();
        assertEquals(2, payDialogs());
    }

    @Test
    public void playingATitleCountsAWatchOnTheServer() throws IOException {
        StubBackend.logIn("7");
        DetailsActivity details = open("movie", "1");
        details.findViewById(R.id.watch_now_bt).performClick();
        // Polls the details API until title 1's total_view reads 121. An IOException fails the
        // test through AssertionError, because the lambda cannot throw a checked exception.
        StubBackend.waitFor(() -> {
            try {
                return api(SingleDetailsApi.class).getSingleDetails("k", "movie", "1", "1", "").execute().body().gettotal_view().equals("121");
            } catch (IOException e) {
                throw new AssertionError(e);
            }
        });
    }
}

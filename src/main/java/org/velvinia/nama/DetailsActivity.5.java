package org.velvinia.nama;
import android.annotation.SuppressLint;
import android.app.ActivityOptions;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import adapters.CastAdapter;
import adapters.EpisodeAdapter;
import adapters.GenreAdapter;
import adapters.ServerAdapter;
import adapters.ServerListAdapter;
import com.google.android.exoplayer2.ui.PlayerView;
import com.google.android.material.snackbar.Snackbar;

import java.util.ArrayList;
import java.util.List;

import media.ExtractorSource;
import media.MediaSource;
import network.HttpSourceFactory;
import playback.PlayerController;
import org.velvinia.nama.models.CommonModels;
import org.velvinia.nama.utils.AccessHelper;
import org.velvinia.nama.utils.AppConfig;
import org.velvinia.nama.utils.MessageDialog;
import org.velvinia.nama.utils.MyAppClass;

/**
 * The lint warning is suppressed because many views and the player are held in static fields, so
 * they outlive any one instance of this activity.
 */
@SuppressLint("StaticFieldLeak")
public class DetailsActivity extends AppCompatActivity implements EpisodeAdapter.EpisodeClickListener, GenreAdapter.GenreSelectListener {
    /**
     * Holds the last payment type passed to updatePaymentState ("0" to "3"). It starts as "1"
     * until a type is applied.
     */
    static String autoPlayFlag = "1";
    static String adVideoGoLink;
    static boolean adsShown;
    static String posterUrl;
    public static RelativeLayout playerContainer;
    public static RelativeLayout controlsLayout;
    public static ImageView backButton2;
    public static ProgressBar loadingProgress;
    public static ProgressBar favoriteProgress;
    public static ProgressBar progressBar2;
    public static PlayerController player;
    public static PlayerView playerView;
    private static RelativeLayout overlayLayout;
    public static ImageView fullscreenButton2;
    public static boolean isFullscreen, isAnimating;
    public static View divider;
    public static boolean autoPlay = true;
    public static MediaSource mediaSource;
    public static LinearLayout externalPlayerLayout, aspectRatioLayout, shareLayout, audioLayout, forwardLayout;
    private TextView durationText2;
    private LinearLayout ratingLayout;
    private LinearLayout downloadLayout;
    private RecyclerView relatedList, episodeList;
    private LinearLayout tvSeriesLayout, actorsLayout, episodesLayout;
    private EditText commentEditText;
    private RecyclerView relatedList2, episodeRecycler, castList2;
    private ImageView favoriteIcon, trailerButton;
    private RelativeLayout buyLayout;
    private Button downloadButton, loginButton;
    private CastAdapter castAdapter;
    private ServerAdapter dataSourceProvider;
    private RelatedAdapter relatedAdapter;
    private TextView genreText, castView, detailsText1, imdbText, buyButton, descriptionText;
    private boolean isEmbedMode;
    Handler uiHandler = new Handler();
    Runnable autoHideTask;
    /**
     * This is in milliseconds, so 10000 hides the controls after 10 seconds.
     */
    int controlsTimeout = 10000;
    ServerListAdapter commentsAdapter;
    AppConfig prefs;
    List categoryList = new ArrayList();
    List relatedModels = new ArrayList();
    List directors = new ArrayList();
    private String contentType = "";
    private String contentId3 = "";
    String currentQuality = "0";
    int ratingValue = 2;
    private boolean controlsVisible = false;
    private final List castList = new ArrayList();
    String language = "", description = "", genre = "";
    EditText commentInput;
    ImageView bannerImage, replySendIcon;
    ProgressBar commentLoader, commentProgress;
    RelativeLayout commentBox, controllerLayout;
    TextView ageRatingText, dialogCount, payDescriptionText;
    static int pageSize = 50;
    int backPressCount = 1;
    private final List itemList = new ArrayList();
    private String streamUrl2;
    private ImageView commentSendIcon;


    /**
     * Only logged-in users reach a rating request. The rating row is hidden and the progress bar
     * is shown before the call is made.
     */
    private void onPlayClicked2(View view) {
        if (prefs.getBoolean("LOGGED")) {
            ratingLayout.setVisibility(View.INVISIBLE);
            progressBar2.setVisibility(View.VISIBLE);
            int i = ratingValue;
            // A ratingValue of 1 or 2 sends a rating of "0", and 0 removes the rating. Any other
            // value makes no request.
            if (i == 1 || i == 2) {
                rateVideo("0");
                return;
            }
            if (i == 0) {
                removeRating();
            }
            return;
        }
        new MessageDialog(MyAppClass.getInstance()).show("\u0628\u0627\u06cc\u062f \u0648\u0627\u0631\u062f \u062d\u0633\u0627\u0628 \u062e\u0648\u062f \u0634\u0648\u06cc\u062f.");
    }

    private void showDownloadServers() {
        final Dialog dialog = new Dialog(this, R.style.dialogman);
        // Feature 1 is Window.FEATURE_NO_TITLE. It has to be requested before setContentView.
        dialog.requestWindowFeature(1);
        dialog.setCancelable(true);
        // A colour of 0 is fully transparent, so only the layout's own background shows.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
        Window window = dialog.getWindow();
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        // This sizes the activity's window, not the dialog's, to MATCH_PARENT in both directions.
        getWindow().setLayout(-1, -1);
        // Gravity 80 is Gravity.BOTTOM, so the attributes written back on the next line pin the
        // dialog to the bottom edge.
        layoutParams.gravity = 80;
        window.setAttributes(layoutParams);
        dialog.setContentView(R.layout.layout_server_dialog);
        RelativeLayout relativeDismiss = (RelativeLayout) dialog.findViewById(R.id.relative_layout_dialog_source_close);

        episodeRecycler = (RecyclerView) dialog.findViewById(R.id.serverRv);

        dataSourceProvider = new ServerAdapter(this, categoryList, "download");
        episodeRecycler.setLayoutManager(new LinearLayoutManager(this));
        episodeRecycler.setHasFixedSize(true);
        episodeRecycler.setAdapter(dataSourceProvider);
        relativeDismiss.setOnClickListener(v -> dismissDownloadDialog(dialog, v));
        // Remembers the previously selected row so its selection can be reset
        ServerAdapter.ServerHolder[] currentHolder = {null};
        dataSourceProvider.setServerListener(new ServerAdapter.ServerListener() {
            @Override
            public void onUrlChanged(String url) {
                streamUrl2 = url;
            }

            @Override
            public void onServerClicked(View view, CommonModels mModel, int position, ServerAdapter.ServerHolder holder) {
                if (mModel.getServerType().equalsIgnoreCase("embed")) {
                    Intent i = new Intent(MyAppClass.getInstance(), WebViewActivity.class);
                    i.putExtra("url", mModel.getStremURL());
                    // NEW_TASK is needed because the start goes through the application context,
                    // not this activity.
                    i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    Bundle bndlanimation = ActivityOptions.makeCustomAnimation(MyAppClass.getInstance(), R.anim.slide_in_left, R.anim.slide_out_right).toBundle();

                    MyAppClass.getInstance().startActivity(i, bndlanimation);
                } else {
                    releasePlayer();
                    playModel(mModel);
                    audioLayout.setEnabled(false);
                    forwardLayout.setEnabled(false);
                    // The old holder is passed before it is replaced, so updateSelection sees the
                    // previous row and the new position together.
                    dataSourceProvider.updateSelection(currentHolder[0], position);
                    currentHolder[0] = holder;
                }

            }
        });
        dialog.show();
    }

    private static void dismissServerDialog(final Dialog dialog, View v) {
        dialog.dismiss();
    }

    /**
     * Only "movie" and "tvseries" load details. For any other type, the favorite, rating and
     * related-list setup below still runs.
     */
    private void loadContent() {
        if (contentType.equals("movie")) {
            categoryList.clear();
            directors.clear();
            // Removing views and clearing the backing lists together keeps a reload from showing
            // rows of the previous title.
            relatedList.removeAllViews();
            relatedModels.clear();
            castAdapter = new CastAdapter(this, castList, "movie");
            castList2.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
            castList2.setHasFixedSize(true);
            castList2.setAdapter(castAdapter);
            loadMovieDetails(contentType, contentId3);
            playerContainer.setPadding(0, 0, 0, 0);
        } else if (contentType.equals("tvseries")) {
            actorsLayout.setVisibility(View.VISIBLE);
            episodeList.setVisibility(View.VISIBLE);
            episodesLayout.setVisibility(View.GONE);
            relatedList.removeAllViews();
            relatedModels.clear();
            episodeList.removeAllViews();
            categoryList.clear();
            directors.clear();
            downloadLayout.setVisibility(View.GONE);
            trailerButton.setVisibility(View.GONE);
            castAdapter = new CastAdapter(this, castList, "movie");
            castList2.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
            castList2.setHasFixedSize(true);
            castList2.setAdapter(castAdapter);
            loadDetails(contentType, contentId3);
        }
        if (prefs.getBoolean("LOGGED")) {
            loadFavoriteStatus();
            // The favorite icon stays hidden behind the progress bar until the favorite status
            // comes back.
            favoriteIcon.setVisibility(View.GONE);
            favoriteProgress.setVisibility(View.VISIBLE);
        }
        loadRating();

        relatedAdapter = new RelatedAdapter(this, relatedModels);
        relatedList.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        relatedList.setHasFixedSize(true);
        relatedList.setAdapter(relatedAdapter);
    }

    private static void dismissInfoDialog(final Dialog dialog, View v) {
        dialog.dismiss();
    }

    private void onPayOptionClicked(String id, Dialog dialog, View view) {
        // "pay" opens a payment link in a browser, and any other id opens the subscription screen.
        // Only the second path dismisses the dialog.
        if (id.equals("pay")) {
            if (prefs.getBoolean("LOGGED")) {
                AppConfig appConfig = new AppConfig(getApplicationContext());
                String userid = appConfig.getString("USER_COLUMN_USER_ID");
                // Nothing is put between SUB_LINK and the user id, so SUB_LINK must end with its
                // own separator. For example, "base/" with user 42 and content 7 gives
                // "base/42/7".
                String url = appConfig.getString("SUB_LINK") + userid + "/" + contentId3;

                Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                Bundle bndlanimation =
                        ActivityOptions.makeCustomAnimation(MyAppClass.getInstance(), R.anim.slide_in_left, R.anim.slide_out_right).toBundle();
                MyAppClass.getInstance().startActivity(i, bndlanimation);
            } else {
                new MessageDialog(MyAppClass.getInstance()).show("\u0628\u0627\u06cc\u062f \u0648\u0627\u0631\u062f \u062d\u0633\u0627\u0628 \u062e\u0648\u062f \u0634\u0648\u06cc\u062f.");
            }
        } else {
            Intent i = new Intent(this, SubscriptionActivity.class);
            startActivity(i);
            overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
            dialog.dismiss();
        }
    }

    private void scheduleAutoHide() {
        // Each call posts another delayed run and does not remove runs already queued.
        uiHandler.postDelayed(autoHideTask, controlsTimeout);
        saveWatchHistory();

    }

    private void submitComment(String id, String id2, View view) {
        if (!prefs.getBoolean("LOGGED")) {
            startActivity(new Intent(this, LoginActivity.class));
            new MessageDialog(this).show(getString(R.string.login_first));
        } else if (!commentInput.getText().toString().equals("")) {
            sendReply(commentInput.getText().toString(), id, id2);
            replySendIcon.setVisibility(View.GONE);
            commentLoader.setVisibility(View.VISIBLE);

        } else {
            new MessageDialog(this).show(getString(R.string.comment_empty));
        }
    }

    private static void dismissConfirmDialog(final Dialog dialog, View v) {
        dialog.dismiss();
    }

    private static void dismissAlertDialog(final Dialog dialog, View v) {
        dialog.dismiss();
    }


    /**
     * This returns true only when the stored status is exactly "active". A null or any other
     * status gives false.
     */
    public static boolean isPlayerLocked() {
        String status = new AppConfig(MyAppClass.getInstance()).getString("SUBS_COLUMN_STATUS");
        if (status != null) {
            return status.equals("active");
        }
        return false;
    }

    private void submitReply(View view) {
        if (!prefs.getBoolean("LOGGED")) {
            startActivity(new Intent(this, LoginActivity.class));
            new MessageDialog(this).show(getString(R.string.login_first));
        } else if (!commentEditText.getText().toString().equals("")) {
            String text = commentEditText.getText().toString();
            String user_id = prefs.getString("USER_COLUMN_USER_ID");
            int replyId = 0;
            // Comments from this box always go out with reply id 0. submitComment instead passes
            // both ids to sendReply.
            sendComment(contentId3, user_id, text, replyId);
            commentSendIcon.setVisibility(View.GONE);
            commentProgress.setVisibility(View.VISIBLE);
        } else {
            new MessageDialog(this).show(getString(R.string.comment_empty));
        }
    }

    private boolean isNetworkConnected() {
        // getActiveNetworkInfo returns null when there is no default network, so the null check
        // has to come first.
        NetworkInfo activeNetworkInfo = ((ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
        return activeNetworkInfo != null && activeNetworkInfo.isConnected();
    }


    private void onReportClicked(Snackbar snackbar, View view) {
        snackbar.s();
        startActivity(new Intent(this, ReportsActivity.class));
        overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
    }

    private static void dismissDownloadDialog(final Dialog dialog, View v) {
        dialog.dismiss();
    }

    private void onReportTypeChanged(final Dialog dialog, RadioGroup radioGroup, int checkedId) {
        language = ((RadioButton) dialog.findViewById(checkedId)).getText().toString();
    }

    private static void dismissSortDialog(final Dialog dialog, View v) {
        dialog.dismiss();
    }

    private void onReportSubjectChanged(final Dialog dialog, RadioGroup radioGroup, int checkedId) {
        description = ((RadioButton) dialog.findViewById(checkedId)).getText().toString();
    }

    private static void dismissQualityDialog(final Dialog dialog, View v) {
        dialog.dismiss();
    }


    private void onReportDetailChanged(final Dialog dialog, RadioGroup radioGroup, int checkedId) {
        genre = ((RadioButton) dialog.findViewById(checkedId)).getText().toString();
    }


    private void openAdmDownload(Dialog dialog, String encode, View v1) {
        dialog.dismiss();
        String myPackage = "com.dv.adm";
        // The explicit class name targets that editor component directly, so the package must be
        // installed first.
        if (isAppInstalled(myPackage)) {
            Intent i = new Intent(Intent.ACTION_MAIN);
            i.setClassName(myPackage, "com.dv.adm.AEditor");
            i.putExtra("com.dv.get.ACTION_LIST_ADD", encode);
            i.putExtra("com.dv.get.ACTION_LIST_OPEN", true);
            startActivity(i);
        } else {
            Toast.makeText(this, "\u0627\u067e\u0644\u06cc\u06a9\u06cc\u0634\u0646 ADM \u200c\u0646\u0635\u0628 \u0646\u06cc\u0633\u062a.", Toast.LENGTH_SHORT).show();
            try {
                // The market: scheme fails with ActivityNotFoundException when no store app
                // handles it. In that case the https store page is opened instead.
                Intent i2 = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + myPackage));
                startActivity(i2);
            } catch (ActivityNotFoundException anfe) {
                // This fallback start is not inside a try block.
                Intent i2 = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + myPackage));
                startActivity(i2);
            }
        }
    }

    private void resetDownloadOption(Dialog dialog, View view) {
        dialog.dismiss();
        // Resets the back-press counter to its starting value of 1 when this option is dismissed.
        backPressCount = 1;
    }

    private void openExternalLink(String url, View v) {
        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
        overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
    }

    private void onStartFromBeginning(CheckBox checkBox, Dialog dialog, View view) {
        if (checkBox.isChecked()) {
            // Remembers "start from beginning" as 2 only when the box is ticked. Otherwise the
            // choice applies to this playback only.
            new AppConfig(MyAppClass.getInstance()).putInt("VIDEO_RESUME", 2);
        }

        playVideo(0L);
        dialog.dismiss();
    }

    private void fadeOutOverlay(View v) {
        // Fades out over 500 ms. The listener handles what happens once the fade ends.
        controllerLayout.animate().alpha(0.0f).setDuration(500L).setListener(new OverlayFadeOutListener(this));
    }

    private void onResumeFromPosition(CheckBox checkBox, long playbackPosition, Dialog dialog, View view) {
        if (checkBox.isChecked()) {
            // Remembers "resume" as 1, the counterpart of the 2 stored by onStartFromBeginning.
            new AppConfig(MyAppClass.getInstance()).putInt("VIDEO_RESUME", 1);
        }

        playVideo(playbackPosition);
        dialog.dismiss();
    }

    private void fadeInOverlay(View v) {
        bannerImage.setVisibility(View.GONE);
        // The layout must be visible before the alpha animation, or the fade-in would not be seen.
        controllerLayout.setVisibility(View.VISIBLE);
        controllerLayout.animate().alpha(1.0f).setDuration(500L).setListener(new OverlayFadeInListener(this));
    }

    private MediaSource buildMediaSource(Uri uri) {
        return new ExtractorSource.Factory(new HttpSourceFactory("exoplayer")).createMediaSource(uri);
    }

    private void expandDescription(View v) {
        // 100 lines acts as "show all", and collapseDescription returns it to 3.
        descriptionText.setMaxLines(100);
        castView.setVisibility(View.VISIBLE);
        detailsText1.setVisibility(View.GONE);
    }

    private void showStreamServers() {
        final Dialog dialog = new Dialog(this, R.style.dialogman);
        dialog.requestWindowFeature(1);
        dialog.setCancelable(true);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
        Window window = dialog.getWindow();
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        getWindow().setLayout(-1, -1);
        layoutParams.gravity = 80;
        window.setAttributes(layoutParams);
        dialog.setContentView(R.layout.layout_server_dialog);
        RelativeLayout relativeDismiss = (RelativeLayout) dialog.findViewById(R.id.relative_layout_dialog_source_close);

        episodeRecycler = (RecyclerView) dialog.findViewById(R.id.serverRv);

        dataSourceProvider = new ServerAdapter(this, categoryList, "server");
        episodeRecycler.setLayoutManager(new LinearLayoutManager(this));
        episodeRecycler.setHasFixedSize(true);
        episodeRecycler.setAdapter(dataSourceProvider);
        relativeDismiss.setOnClickListener(v -> dismissServerDialog(dialog, v));
        // Remembers the previously selected row so its selection can be reset
        ServerAdapter.ServerHolder[] currentHolder = {null};
        dataSourceProvider.setServerListener(new ServerAdapter.ServerListener() {
            @Override
            public void onUrlChanged(String url) {
                streamUrl2 = url;
            }

            @Override
            public void onServerClicked(View view, CommonModels mModel, int position, ServerAdapter.ServerHolder holder) {
                if (mModel.getServerType().equalsIgnoreCase("embed")) {
                    Intent i = new Intent(MyAppClass.getInstance(), WebViewActivity.class);
                    i.putExtra("url", mModel.getStremURL());
                    i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    Bundle bndlanimation = ActivityOptions.makeCustomAnimation(MyAppClass.getInstance(), R.anim.slide_in_left, R.anim.slide_out_right).toBundle();

                    MyAppClass.getInstance().startActivity(i, bndlanimation);
                } else {
                    releasePlayer();
                    playModel(mModel);
                    audioLayout.setEnabled(false);
                    forwardLayout.setEnabled(false);
                    dataSourceProvider.updateSelection(currentHolder[0], position);
                    currentHolder[0] = holder;
                }
                // Unlike the download dialog, this one closes after any server click, including
                // embed servers.
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    private void collapseDescription(View v) {
        descriptionText.setMaxLines(3);
        castView.setVisibility(View.GONE);
        detailsText1.setVisibility(View.VISIBLE);
    }

    private void openWebView(String encode) {
        Intent i = new Intent(MyAppClass.getInstance(), WebViewActivity.class);
        i.putExtra("url", encode);
        i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        Bundle bndlanimation =
                ActivityOptions.makeCustomAnimation(MyAppClass.getInstance(), R.anim.slide_in_left, R.anim.slide_out_right).toBundle();

        MyAppClass.getInstance().startActivity(i, bndlanimation);
    }

    private void onNavBackClicked(View v) {
        // Both flags are cleared before onBackPressed so the back handling runs with them reset.
        isEmbedMode = false;
        controlsVisible = false;
        onBackPressed();
    }

    /**
     * Every control starts hidden, so each case only needs to show what it uses. An unknown type
     * leaves everything hidden but is still stored in autoPlayFlag.
     */
    private void updatePaymentState(String type) {
        // Default visibility
        controlsLayout.setVisibility(View.GONE);
        buyLayout.setVisibility(View.GONE);
        buyButton.setVisibility(View.GONE);
        autoPlayFlag = type;
        switch (type) {
            case "0":
                // Type "0" is the only case that sets adsShown to true.
                adsShown = true;
                controlsLayout.setVisibility(View.GONE);
                buyLayout.setVisibility(View.GONE);
                buyButton.setVisibility(View.GONE);

                break;

            case "1":
            case "2":
                adsShown = false;
                if (prefs.getBoolean("LOGGED")) {
                    // Check if App is free
                    if (prefs.getString("IS_APP_FREE").equals("1")) {
                        controlsLayout.setVisibility(View.GONE);
                        buyLayout.setVisibility(View.GONE);
                        buyButton.setVisibility(View.GONE);
                    } else {
                        // Type "1" and type "2" differ only in the button text and in explicitly
                        // hiding buyLayout.
                        if (type.equals("1")) {
                            buyLayout.setVisibility(View.GONE);
                            buyButton.setText(getString(R.string.single_pay_9));
                        } else {
                            buyButton.setText(getString(R.string.single_pay_5));
                        }

                        // The access check runs only when the stored subscription status is
                        // "active". Access is requested if it has not yet been granted.
                        if (isPlayerLocked()) {
                            if (AccessHelper.isGranted(this)) {
                                controlsLayout.setVisibility(View.GONE);
                            } else {
                                AccessHelper.requestAccess(this);
                            }
                        }
                    }
                } else {
                    // User not logged in — show pay description
                    controlsLayout.setVisibility(View.VISIBLE);
                    payDescriptionText.setText(getString(R.string.single_pay_7));
                    loginButton.setText(getString(R.string.single_pay_8));
                }
                break;

            case "3":
                controlsLayout.setVisibility(View.VISIBLE);
                buyLayout.setVisibility(View.VISIBLE);
                buyButton.setVisibility(View.VISIBLE);
                buyButton.setText(getString(R.string.single_pay_6));
                payDescriptionText.setText(getString(R.string.single_pay_6));
                // Type "3" shows the buy controls but hides the login button.
                loginButton.setVisibility(View.GONE);
                break;

            default:
                break;
        }
    }

    private void onBackClicked(View v) {
        onBackPressed();
    }

    private void onCloseClicked(View v) {
        onBackPressed();
    }
}

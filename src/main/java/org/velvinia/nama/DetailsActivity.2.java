package org.velvinia.nama;
import android.annotation.SuppressLint;
import android.app.ActivityOptions;
import android.content.ContentResolver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;
import adapters.EpisodeAdapter;
import adapters.GenreAdapter;
import adapters.ServerListAdapter;

import app.home.HomeFragment;

import java.util.ArrayList;
import java.util.List;

import k2.f1_2;
import org.velvinia.nama.models.CommonModels;
import org.velvinia.nama.models.PostCommentModel;
import org.velvinia.nama.network.RetrofitClient;
import org.velvinia.nama.network.apis.CommentApi;
import org.velvinia.nama.network.apis.FavouriteApi;
import org.velvinia.nama.network.apis.SubscriptionApi;
import org.velvinia.nama.network.model.FavoriteModel;
import org.velvinia.nama.utils.AccessHelper;
import org.velvinia.nama.utils.AppConfig;
import org.velvinia.nama.utils.DimensionUtils;
import org.velvinia.nama.utils.MessageDialog;
import org.velvinia.nama.utils.MyAppClass;

import com.google.android.material.snackbar.Snackbar;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;

/**
 * Views and the player sit in static fields, which outlive any one instance of this activity. The
 * StaticFieldLeak lint warning is suppressed for the whole class because of them.
 */
@SuppressLint("StaticFieldLeak")
public class DetailsActivity extends AppCompatActivity implements EpisodeAdapter.EpisodeClickListener, GenreAdapter.GenreSelectListener {
    /**
     * When true, onPlayClicked and onDownloadClicked skip every login, payment and subscription
     * check.
     */
    static boolean adsShown;
    public static f1_2 player;
    public boolean isBusy = false;
    public static RelativeLayout playerContainer;
    public static RelativeLayout controlsLayout;
    public static ProgressBar favoriteProgress;
    List categoryList = new ArrayList<>();
    List comments = new ArrayList<>();
    private RelativeLayout bufferLayout;

    private String contentType = "";
    static String posterUrl;
    static String trailerUrl = "";
    private String contentId;
    private String videoType = "";
    private String contentId3 = "";
    private boolean isFav = false;
    private boolean isBellSet = false;
    private String streamUrl2;
    RecyclerView castRecycler;
    /**
     * The access gates compare this field only against "2" and "3". Any other value, including the
     * default "1", takes the login and subscription path.
     */
    static String autoPlayFlag = "1";
    /**
     * Only the exact string "true" counts as granted. Any other value, such as "false" or "TRUE",
     * is treated as not granted.
     */
    static String autoNextFlag = "false";
    static String streamUrl;
    private static String serverType;
    static String adVideoLink;
    static String adVideoGoLink;
    public ImageView downloadIcon;
    Long currentPosition = null;
    String currentQuality = "0";

    private RecyclerView relatedList;
    EditText commentInput;
    private TextView genreText;
    private ImageView favoriteIcon;
    private TextView descriptionText;
    private TextView imdbText;
    private String contentTitle = "";
    private EditText commentEditText;
    private LinearLayout ratingLayout;
    private ImageView commentSendIcon;
    private RecyclerView commentsRecycler;
    private LinearLayout optionsLayout;
    TextView ageRatingText;
    private String genreNames = "";
    private String countryNames = "";
    private TextView durationText;
    private TextView durationText2;
    ImageView bellIcon;
    private TextView bellLabel;
    private Button downloadButton;
    ImageView replySendIcon;
    ProgressBar bellProgress;
    ProgressBar commentProgress;
    ServerListAdapter commentsAdapter;
    TextView dialogCount;
    ProgressBar commentLoader;
    RelativeLayout commentBox;
    /**
     * Reset to 1 after a comment is posted, so the reload starts again from the first page.
     */
    int commentPage = 1;
    public static ProgressBar progressBar2;
    private final List replyList = new ArrayList<>();

    AppConfig prefs;

    /**
     * parentId is passed through to postComment unchanged.
     */
    private void sendComment(String contentId, String userId, String comment, int parentId) {
        Retrofit retrofitClient = RetrofitClient.getRetrofitInstance();
        CommentApi commentApi = retrofitClient.create(CommentApi.class);
        String apiKey = "YOUR_API_KEY";
        Call<PostCommentModel> request_params = commentApi.postComment(apiKey, contentId, userId, comment, parentId);
        request_params.enqueue(new Callback<PostCommentModel>() {

            @Override
            public void onFailure(Call<PostCommentModel> call, Throwable throwable) {
                new MessageDialog(DetailsActivity.this).showError(throwable.getMessage());
                commentSendIcon.setVisibility(View.VISIBLE);
                commentProgress.setVisibility(View.GONE);
            }

            @Override
            public void onResponse(Call<PostCommentModel> call, Response<PostCommentModel> response) {
                // On success, the views, the comments list and commentPage are all reset before
                // loadComments(1). This way the reload starts from an empty list on page one
                // instead of appending to what was shown.
                if (response.a().getStatus().equals("success")) {
                    commentsRecycler.removeAllViews();
                    commentsRecycler.setVisibility(View.GONE);
                    commentsRecycler.clearAnimation();
                    comments.clear();
                    commentPage = 1;

                    loadComments(1);

                    commentEditText.setText("");
                    new MessageDialog(DetailsActivity.this).showSuccess(response.a().getMessage());

                } else {
                    new MessageDialog(DetailsActivity.this).showError(response.a().getMessage());

                }
                // Both the success and error branches restore the send icon and hide the progress
                // bar. onFailure does the same, so every outcome re-enables sending.
                commentSendIcon.setVisibility(View.VISIBLE);
                commentProgress.setVisibility(View.GONE);
            }
        });
    }

    /**
     * Pairs with the d(false) call in onVlcClicked. d(true) is skipped once the activity is
     * finishing.
     */
    private void onDialogCancel(DialogInterface dialogInterface, int i) {
        dialogInterface.cancel();
        if (!isFinishing()) {
            player.d(true);
        }
    }

    /**
     * The user id is read from AppConfig at call time, not from the prefs field.
     */
    private void sendReply(String reply, String contentId, String parentId) {
        String userId = new AppConfig(getApplicationContext()).getString("USER_COLUMN_USER_ID");
        Retrofit retrofitClient = RetrofitClient.getRetrofitInstance();
        CommentApi commentApi = retrofitClient.create(CommentApi.class);
        String apiKey = "YOUR_API_KEY";
        Call<PostCommentModel> request_params = commentApi.postReply(apiKey, contentId, userId, reply, parentId);
        request_params.enqueue(new Callback<PostCommentModel>() {
            @Override
            public void onFailure(Call<PostCommentModel> call, Throwable throwable) {
                new MessageDialog(DetailsActivity.this).showError(throwable.getMessage());
                replySendIcon.setVisibility(View.VISIBLE);
                commentLoader.setVisibility(View.GONE);
            }

            @Override
            public void onResponse(Call<PostCommentModel> call, Response<PostCommentModel> response) {
                if (response.a().getStatus().equals("success")) {
                    // castRecycler views and replyList are both cleared before
                    // loadReplies(parentId), so the reloaded replies replace the old ones.
                    castRecycler.removeAllViews();
                    replyList.clear();

                    loadReplies(parentId);

                    commentInput.setText("");
                    new MessageDialog(DetailsActivity.this).showSuccess(response.a().getMessage());

                } else {
                    new MessageDialog(DetailsActivity.this).showError(response.a().getMessage());

                }
                replySendIcon.setVisibility(View.VISIBLE);
                commentLoader.setVisibility(View.GONE);
            }
        });
    }

    /**
     * The gate order matters. The autoPlayFlag "3" branch returns before the login check, so that
     * path never asks for login. The IS_APP_FREE check comes after the login check, so free
     * playback still needs a logged-in user.
     */
    private void onPlayClicked(View v) {
        if (categoryList.isEmpty()) {
            new MessageDialog(this).showError(getString(R.string.no_video_found));
            return;
        }

        // videoType is cleared here. With exactly one entry the player is rebuilt from it
        // directly. With more entries control falls through to playFirstOrShowList.
        if (adsShown) {
            videoType = "";
            if (categoryList.size() == 1) {
                releasePlayer();
                playModel((CommonModels) categoryList.get(0));
                hideTopBar();
                return;
            }
        } else {
            if (autoPlayFlag.equals("3")) {
                // With "3", only autoNextFlag "true" plays. Anything else opens the "pay" dialog.
                boolean needsPayment = !autoNextFlag.equals("true");
                if (needsPayment) {
                    showPaymentDialog("pay");
                    return;
                }
                playFirstOrShowList();
                return;
            }
            // Check login status
            if (!prefs.getBoolean("LOGGED")) {
                new MessageDialog(MyAppClass.getContext()).showError(getString(R.string.single_pay_10));
                Intent intent = new Intent(this, LoginActivity.class);
                startActivity(intent);
                overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
                return;
            }

            // Check free access
            if (prefs.getString("IS_APP_FREE").equals("1")) {
                playFirstOrShowList();
                return;
            }

            // Check if player is locked
            if (isPlayerLocked()) {
                // A locked player defers to AccessHelper. Once access is held, control falls
                // through to playback without any subscription check.
                if (!AccessHelper.hasAccess(this)) {
                    AccessHelper.requestAccess(this);
                    return;
                }
            } else {
                // Playback needs both autoPlayFlag "2" and autoNextFlag "true". For example, "2"
                // with "false", or "1" with "true", both open the "sub" dialog.
                boolean needsSubscription = !autoPlayFlag.equals("2") || !autoNextFlag.equals("true");
                if (needsSubscription) {
                    showPaymentDialog("sub");
                    return;
                }
            }
        }

        playFirstOrShowList();
    }

    private void rateVideo(String rating) {
        Retrofit retrofitClient = RetrofitClient.getRetrofitInstance();
        FavouriteApi favouriteApi = retrofitClient.create(FavouriteApi.class);
        String apiKey = "YOUR_API_KEY";
        Call<FavoriteModel> request_params = favouriteApi.addvideorating(apiKey, contentId, rating, contentId3);
        request_params.enqueue(new Callback<FavoriteModel>() {
            @Override
            public void onFailure(Call<FavoriteModel> call, Throwable throwable) {
                ratingLayout.setVisibility(View.VISIBLE);
                progressBar2.setVisibility(View.GONE);
                new MessageDialog(DetailsActivity.this).showError(getString(R.string.error_toast));
            }

            @Override
            public void onResponse(Call<FavoriteModel> call, Response<FavoriteModel> response) {
                // Only a 200 with status "success" (case-insensitive) calls loadRating. In that
                // case ratingLayout and progressBar2 are left untouched here. Every other outcome
                // restores ratingLayout and hides progressBar2.
                if (response.b() == 200) {
                    if (response.a().getStatus().equalsIgnoreCase("success")) {
                        new MessageDialog(DetailsActivity.this).showSuccess(response.a().getMessage());
                        loadRating();
                    } else {
                        ratingLayout.setVisibility(View.VISIBLE);
                        progressBar2.setVisibility(View.GONE);
                        new MessageDialog(DetailsActivity.this).showError(response.a().getMessage());
                    }
                } else {
                    ratingLayout.setVisibility(View.VISIBLE);
                    progressBar2.setVisibility(View.GONE);
                    new MessageDialog(DetailsActivity.this).showError(getString(R.string.error_toast));
                }
            }
        });
    }

    /**
     * This follows the same gate order as onPlayClicked, but reads IS_DOWNLOAD_FREE instead of
     * IS_APP_FREE. Every allowed path ends in showDownloadServers.
     */
    private void onDownloadClicked(View v) {
        if (categoryList.isEmpty()) {
            new MessageDialog(this).showError(getString(R.string.no_download_server_found));
            return;
        }
        if (!adsShown) {
            if (autoPlayFlag.equals("3")) {
                // Check if payment is required
                boolean needsPayment = !autoNextFlag.equals("true");
                if (needsPayment) {
                    showPaymentDialog("pay");
                    return;
                }
                showDownloadServers();
                return;
            }

            // Check login status
            if (!prefs.getBoolean("LOGGED")) {
                new MessageDialog(MyAppClass.getContext()).showError(getString(R.string.single_pay_10));
                Intent intent = new Intent(this, LoginActivity.class);
                startActivity(intent);
                overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
                return;
            }

            // Check free access
            if (prefs.getString("IS_DOWNLOAD_FREE").equals("1")) {
                showDownloadServers();
                return;
            }

            // Check if player is locked
            if (isPlayerLocked()) {
                if (!AccessHelper.hasAccess(this)) {
                    AccessHelper.requestAccess(this);
                    return;
                }
            } else {
                boolean needsSubscription = !autoPlayFlag.equals("2") || !autoNextFlag.equals("true");
                if (needsSubscription) {
                    showPaymentDialog("sub");
                    return;
                }
            }
        }

        // Show download servers
        showDownloadServers();
    }

    private void onTrailerClicked(View v) {
        // A null or empty trailerUrl does nothing. It is checked with equalsIgnoreCase("").
        if (trailerUrl == null || trailerUrl.equalsIgnoreCase("")) {
            return;
        }

        playerContainer.setPadding(0, 0, 0, 0);
        setHeaderText("پیش نمایش", "");

        // currentPosition is cleared before the trailer starts. streamUrl2 now holds the trailer
        // link, and onVlcClicked reads that field.
        currentPosition = null;
        serverType = "mp4";
        videoType = "trailer";
        streamUrl2 = trailerUrl;

        CommonModels trailerModel = new CommonModels();
        trailerModel.setId("0");
        trailerModel.setStremURL(trailerUrl);
        trailerModel.setServerType("mp4");

        bufferLayout.setVisibility(View.GONE);
        playerContainer.setVisibility(View.VISIBLE);
        // The current player is released before the trailer model is played.
        releasePlayer();
        playModelFullscreen(trailerModel);
    }

    /**
     * Any action other than "fav" is handled as the follow (bell) toggle.
     */
    private void updateFavorite(String action) {
        Retrofit retrofitClient = RetrofitClient.getRetrofitInstance();
        FavouriteApi favouriteApi = retrofitClient.create(FavouriteApi.class);
        String apiKey = "YOUR_API_KEY";
        Call<FavoriteModel> request_params = favouriteApi.addToFavorite(apiKey, contentId, contentId3, action);
        request_params.enqueue(new Callback<FavoriteModel>() {
            @Override
            public void onFailure(Call<FavoriteModel> call, Throwable throwable) {
                new MessageDialog(DetailsActivity.this).showError(getString(R.string.error_toast));
            }

            @Override
            public void onResponse(Call<FavoriteModel> call, Response<FavoriteModel> response) {
                if (response.b() == 200) {
                    // For "fav", the icon and progress are restored before the status is checked,
                    // so this happens on both outcomes. isFav is only ever set to true here, never
                    // back to false.
                    if (action.equals("fav")) {
                        favoriteIcon.setVisibility(View.VISIBLE);
                        favoriteProgress.setVisibility(View.GONE);

                        if (response.a().getStatus().equalsIgnoreCase("success")) {
                            new MessageDialog(DetailsActivity.this).showSuccess(response.a().getMessage());
                            isFav = true;
                            favoriteIcon.setImageResource(R.drawable.ic_favorite_white);
                        } else {
                            new MessageDialog(DetailsActivity.this).showError(response.a().getMessage());
                        }
                    } else {
                        // Bell icon setting
                        if (response.a().getStatus().equalsIgnoreCase("success")) {
                            isBellSet = true;
                            bellLabel.setText("دنبال شده");
                            bellIcon.setVisibility(View.VISIBLE);
                            bellIcon.setImageResource(R.drawable.bell_badge_fill);
                            bellLabel.setVisibility(View.VISIBLE);
                            bellProgress.setVisibility(View.GONE);
                            new MessageDialog(DetailsActivity.this).showSuccess("به لیست دنبال شده های شما اضافه شد");
                            HomeFragment.loadUnreadCount();
                        } else {
                            isBellSet = false;
                            bellLabel.setText("دنبال کردن");
                            bellIcon.setVisibility(View.VISIBLE);
                            bellIcon.setImageResource(R.drawable.add_to_list);
                            bellLabel.setVisibility(View.VISIBLE);
                            bellProgress.setVisibility(View.GONE);
                            new MessageDialog(DetailsActivity.this).showError(response.a().getMessage());
                        }
                    }
                } else {
                    new MessageDialog(DetailsActivity.this).showError(getString(R.string.error_toast));
                }
            }
        });
    }

    private void shareContent(View v) {
        // Only null is rejected. An empty title still builds and shares the text.
        if (contentTitle == null) {
            new MessageDialog(DetailsActivity.this).showError("عنوان نباید خالی باشد");
            return;
        }
        String shareUrl;
        if (contentType.equals("movie")) {
            shareUrl = "نام فیلم : " + contentTitle + "\n"
                    + "سال ساخت : " + durationText2.getText().toString() + "\n"
                    + "امتیاز IMDB : " + imdbText.getText().toString() + "\n"
                    + "مدت زمان : " + durationText.getText().toString() + "\n"
                    + "محصول : " + countryNames + "\n"
                    + "ژانر : " + genreNames + "\n"
                    + "درباره فیلم : " + descriptionText.getText().toString() + "\n"
                    + "مشاهده فیلم : " + "https://" + getString(R.string.share_url) + "/share/movie/" + contentId3 + ".html";
        } else {
            shareUrl = "نام فیلم : " + contentTitle + "\n"
                    + "سال ساخت : " + durationText2.getText().toString() + "\n"
                    + "امتیاز IMDB : " + imdbText.getText().toString() + "\n"
                    + "مدت زمان هر قسمت : " + durationText.getText().toString() + "\n"
                    + "محصول : " + countryNames + "\n"
                    + "ژانر : " + genreNames + "\n"
                    + "درباره فیلم : " + descriptionText.getText().toString() + "\n"
                    + "مشاهده فیلم : " + "https://" + getString(R.string.share_url) + "/share/series/" + contentId3 + ".html";
        }
        DimensionUtils.shareText(DetailsActivity.this, shareUrl);
    }


    private void onReportClicked(View v) {
        if (prefs.getBoolean("LOGGED")) {
            if (!isFinishing()) {
                showReportDialog();
            }
        } else {
            new MessageDialog(DetailsActivity.this).showError("برای ارسال گزارش ابتدا باید وارد حساب خود شوید.");
        }
    }

    private void showSnackBar(String title, String contentType) {
        Snackbar snackbar = Snackbar.make(findViewById(android.R.id.content), "", Snackbar.LENGTH_LONG);
        View customView = getLayoutInflater().inflate(R.layout.custom_snack_bar, null);
        TextView titleView = customView.findViewById(R.id.file_label);
        TextView contentTypeView = customView.findViewById(R.id.snackBarInfo);
        contentTypeView.setText(contentType);
        titleView.setText(title);
        // An empty title hides the title view, leaving only the content-type text.
        if (title.equals("")) {
            titleView.setVisibility(View.GONE);
        }
        customView.findViewById(R.id.tv_undo).setOnClickListener(v -> onSnackbarAction(snackbar, v));
        // A colour value of 0 is fully transparent ARGB, so only the inflated custom view shows.
        snackbar.B().setBackgroundColor(0);

        Snackbar.SnackbarLayout snackBarLayout = (Snackbar.SnackbarLayout) snackbar.B();
        snackBarLayout.setPadding(0, 0, 0, 0);
        // Index 0 places the custom view before the children the snackbar layout already has.
        snackBarLayout.addView(customView, 0);
        snackbar.J(10000);
        snackbar.N();
    }

    private void onRetryClicked(View v) {
        playFirstOrShowList();
    }

    private void onVlcClicked(View v) {
        if (streamUrl2 == null) {
            return;
        }

        // Called with false before the dialog appears. Pressing "No" calls d(true) again through
        // onDialogCancel.
        player.d(false);

        new AlertDialog.Builder(this)
                .h("آیا می خواهید تصویر را به اپلیکیشن VLC انتقال دهید؟")
                .k("بله", (dialogInterface, i) -> openInVlc(dialogInterface, i))
                .i("خیر", (dialogInterface, i) -> onDialogCancel(dialogInterface, i))
                .a()
                .show();
    }

    private boolean isAppInstalled(String packageName) {
        PackageManager packageManager = getPackageManager();
        // getPackageInfo throws NameNotFoundException for a package that is not installed, and
        // that is mapped to false.
        try {
            packageManager.getPackageInfo(packageName, PackageManager.GET_ACTIVITIES);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    private void openInBrowser(View v) {
        boolean isChromeInstalled = isAppInstalled("com.android.chrome");
        // When Chrome is installed the intent is pinned to its package. Otherwise any handler of
        // ACTION_VIEW may open it. showPlayer runs in both cases.
        if (isChromeInstalled) {
            Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(adVideoGoLink));
            browserIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            browserIntent.setPackage("com.android.chrome");
            startActivity(browserIntent);
        } else {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(adVideoGoLink));
            // The activity is started from the application context, which requires
            // FLAG_ACTIVITY_NEW_TASK.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            Bundle animation = ActivityOptions.makeCustomAnimation(
                    MyAppClass.getContext(),
                    R.anim.slide_in_left,
                    R.anim.slide_out_right
            ).toBundle();
            MyAppClass.getContext().startActivity(intent, animation);
        }
        showPlayer();
    }

    private void openAccountPage(View v) {
        if (prefs.getBoolean("LOGGED")) {
            AppConfig prefs2 = new AppConfig(getApplicationContext());
            String userId = prefs2.getString("USER_COLUMN_USER_ID");
            String subLink = prefs2.getString("SUB_LINK");
            // No separator is added between SUB_LINK and the user id, so SUB_LINK must end with
            // "/". For example, SUB_LINK "S", user "7" and contentId3 "42" give "S7/42".
            String fullUrl = subLink + userId + "/" + contentId3;
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(fullUrl));
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            Bundle animation = ActivityOptions.makeCustomAnimation(
                    MyAppClass.getContext(),
                    R.anim.slide_in_left,
                    R.anim.slide_out_right
            ).toBundle();
            MyAppClass.getContext().startActivity(intent, animation);
        } else {
            new MessageDialog(MyAppClass.getContext()).showError("باید وارد حساب خود شوید.");
        }
    }

    public static int getScreenBrightness(Context context) {
        ContentResolver contentResolver = context.getContentResolver();
        // A missing setting returns 0. The caller cannot tell this apart from a stored value of 0.
        int brightness = 0;

        try {
            brightness = Settings.System.getInt(contentResolver, "screen_brightness");
        } catch (Settings.SettingNotFoundException e) {
        }

        return brightness;
    }

    private void onSubscribeClicked(View v) {
        // Logged-in users go to SubscriptionActivity, everyone else to LoginActivity. Both use the
        // same slide animation.
        Intent intent = prefs.getBoolean("LOGGED") ?
                new Intent(DetailsActivity.this, SubscriptionActivity.class) :
                new Intent(DetailsActivity.this, LoginActivity.class);
        startActivity(intent);
        overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
    }

    /**
     * This is fire-and-forget. The response is ignored and a failure is only logged, so the UI
     * never waits on it.
     */
    private void incrementWatchCount() {
        Retrofit retrofitClient = RetrofitClient.getRetrofitInstance();
        SubscriptionApi subscriptionApi = retrofitClient.create(SubscriptionApi.class);
        String apiKey = "YOUR_API_KEY";
        Call request_params = subscriptionApi.setwatch_count_admin(apiKey, contentId3);
        request_params.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, Throwable throwable) {
                throwable.printStackTrace();
            }

            @Override
            public void onResponse(Call call, Response response) {
            }
        });
    }

}

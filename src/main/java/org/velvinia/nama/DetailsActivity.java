package org.velvinia.nama;

import android.annotation.SuppressLint;
import android.app.ActivityOptions;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.media.AudioManager;
import android.net.Uri;
import android.os.CountDownTimer;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.VideoView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatSpinner;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import adapters.CastAdapter;
import adapters.CommentAdapter;
import adapters.CountryAdapter;
import adapters.DataSourceProvider;
import adapters.EpisodeAdapter;
import adapters.GenreAdapter;
import adapters.GenreListAdapter;
import adapters.ListAdapter;
import adapters.ServerListAdapter;

import history.PlaybackEvent;
import history.PlaybackReporter;

import com.google.android.exoplayer2.ExoPlaybackException;
import com.google.android.exoplayer2.PlaybackParameters;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.Timeline;
import com.google.android.exoplayer2.source.MediaSource;
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;
import com.google.android.exoplayer2.ui.PlayerView;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;

import org.velvinia.nama.network.RetrofitClient;
import org.velvinia.nama.network.apis.FavouriteApi;
import org.velvinia.nama.network.model.FavoriteModel;
import org.velvinia.nama.utils.AccessHelper;
import org.velvinia.nama.utils.AppConfig;
import org.velvinia.nama.utils.MessageDialog;
import org.velvinia.nama.utils.MyAppClass;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Player, player views and playback state are static, so they are shared by every instance and
 * outlive any one of them; the annotation only silences the lint check for views held in static
 * fields.
 */
@SuppressLint("StaticFieldLeak")
public class DetailsActivity extends AppCompatActivity implements EpisodeAdapter.EpisodeClickListener, GenreAdapter.GenreSelectListener {

    /**
     * Written only on player state changes in playerListener. onPlayerError reads it to tell
     * whether anything has played, and because it is static, a value from an earlier screen can
     * carry over.
     */
    private static long currentPosition;
    private static long playerDuration;
    static int statusBarHeight;
    static String autoPlayFlag = "1";
    static String autoNextFlag = "false";
    static String streamUrl;
    static String adVideoLink;
    static String adVideoGoLink;
    static String adImageGoLink;
    static boolean adsShown;
    static String posterUrl;
    static int pageSize = 50;
    public static RelativeLayout loadingContainer;
    public static RelativeLayout playerContainer;
    public static RelativeLayout controlsLayout;
    public static ImageView closeButton;
    public static LinearLayout bottomBar;
    public static ImageView backImage;
    public static ProgressBar loadingProgress;
    public static ProgressBar bufferProgress;
    public static ProgressBar favoriteProgress;
    public static ProgressBar ratingProgress;
    public static SimpleExoPlayer player;
    public static PlayerView playerView;
    private static RelativeLayout overlayLayout;
    public static ImageView exitFullscreenButton;
    public static boolean isPlaying;
    public static boolean isFullscreen;
    public static View divider;
    public static boolean autoPlay = true;
    public static MediaSource mediaSource;
    public static LinearLayout externalPlayerLayout;
    public static LinearLayout aspectRatioLayout;
    public static LinearLayout shareLayout;
    public static LinearLayout audioLayout;
    public static LinearLayout forwardLayout;
    public static LinearLayout lockLayout;
    static String trailerUrl = "";
    private static String serverType;
    /**
     * Created once when the class loads and shared by all instances, because the field is static.
     */
    public static Timer autoHideTimer = new Timer();
    private TextView titleText;
    private TextView descriptionText;
    private ImageButton backImageButton;
    String thumbnailUrl;
    private TextView bellLabel;
    private ImageView shareIcon;
    private LinearLayout castLayout;
    private TextView speedText;
    private ImageView favoriteIcon;
    private LinearLayout ratingLayout;
    ImageView posterImage;
    private String userId;
    private LinearLayout downloadLayout;
    private LinearLayoutManager castLayoutManager;
    private LinearLayout genreLayout;
    private LinearLayoutManager relatedLayoutManager;
    public ListAdapter listAdapter;
    private RelativeLayout headerLayout;
    private CountryAdapter countryAdapter;
    private LinearLayout directorLayout;
    private DataSourceProvider dataSourceProvider;
    private ImageView thumbnailImage;
    private RelativeLayout loadingOverlay;
    ServerListAdapter serverListAdapter;
    public RecyclerView recyclerView;
    private ImageView logoImage;
    RelativeLayout playerControls;
    RecyclerView serverRecycler;
    public ProgressBar progressBar;
    private ImageView trailerImage;
    private RelativeLayout qualityButton;
    TextView serverTitleText;
    private RecyclerView genreRecycler;
    private ImageView downloadIcon;
    private ImageView lockButton;
    RelativeLayout serverLayout;
    private RecyclerView countryRecycler;
    private ImageView fullscreenButton;
    private ImageView castButton;
    ProgressBar serverProgress;
    private RecyclerView episodeRecycler;
    LinearLayout bottomControls;
    private ImageView backButton;
    ImageView commentSendIcon;
    ProgressBar bellProgress;
    LinearLayout descriptionLayout;
    private ImageView dislikeButton;
    EditText commentEditText;
    private LinearLayout episodesLayout;
    private ImageView likeButton;
    private LinearLayout seasonLayout;
    LinearLayout followLayout;
    private LinearLayout relatedLayout;
    private ImageView adImage;
    LinearLayout subtitleLayout;
    private LinearLayout commentsLayout;
    private EditText replyEditText;
    private AppCompatSpinner seasonSpinner;
    private CommentAdapter commentAdapter;
    private RecyclerView commentsRecycler;
    private LinearLayout runtimeLayout;
    private RelativeLayout commentBox;
    private RecyclerView repliesRecycler;
    public GridLayoutManager gridLayoutManager;
    private boolean isEmbedMode;
    ImageView bellIcon;
    ImageView bannerImage;
    LinearLayout bottomBarLayout;
    private AudioManager audioManager;
    ImageView trailerButton;
    CountDownTimer countDownTimer;
    private CastAdapter castAdapter;
    private GenreListAdapter genreListAdapter;
    private DefaultTrackSelector trackSelector;
    private RelatedAdapter relatedAdapter;
    private Button watchButton;
    TextView durationText;
    private Button downloadButton;
    private PlaybackReporter detailsViewModel;
    TextView releaseText;
    public ImageView replySendIcon;
    Boolean isSubscribed;
    TextView ratingText;
    public ImageView adsImageView;
    TextView genreText;
    public ImageView adBannerImage;
    int episodeIndex;
    private TextView directorText;
    private TextView castText;
    private RecyclerView castRecycler;
    private TextView countriesText;
    private RecyclerView relatedRecycler;
    private TextView ageRatingText;
    private RecyclerView nextEpisodeRecycler;
    Runnable autoHideTask;
    private TextView imdbText;
    VideoView adVideoView;
    private TextView seasonText;
    RelativeLayout adVideoLayout;
    AppConfig appConfig;
    ProgressBar commentProgress;
    TextView currentTimeText;
    private int currentVolume;
    TextView totalTimeText;
    TextView skipText;
    private TextView filmNameText;
    TextView adCountdownText;
    private TextView yearText;
    LinearLayout skipLayout;
    private TextView languageText;
    private RelativeLayout mainLayout;
    private String videoUrl;
    LinearLayout qualityLayout;
    private TextView qualityText;
    RelativeLayout rootLayout;
    LinearLayout moreLikeThisLayout;
    private TextView episodeTitleText;
    private RelativeLayout playerLayout;
    LinearLayout onlinePlayerLayout;
    private TextView viewCountText;
    LinearLayout playButtonLayout;
    LinearLayout trailerLayout;
    private TextView likeCountText;
    LinearLayout followingLayout;
    RelativeLayout buyLayout;
    double playbackSpeed = 1.0;
    public int currentPage = 1;
    public final List selectedItems = new ArrayList<>();
    public boolean isLoading = false;
    public boolean isBusy = false;
    int backPressCount = 0;
    int retryCount = 0;
    Handler uiHandler = new Handler();
    int controlsTimeout = 10000;
    String watchedTime = "0";
    List episodeList = new ArrayList<>();
    private final List seasonNames = new ArrayList<>();
    private final List categoryList = new ArrayList<>();
    List tagList = new ArrayList<>();
    List comments = new ArrayList<>();
    List episodePlayerModels = new ArrayList<>();
    private String videoFormat = "";
    private String contentType = "";
    private String videoId = "";
    private String adUrl = null;
    private boolean isFavorite = false;
    private boolean isFollowed = false;
    String currentSeason = "0";
    Long lastUpdateTime = null;
    public boolean isPlayerInFullscreen = false;
    public boolean hasPlaybackError = false;
    Timer controlsTimer = new Timer();
    String trailerDuration = "0";
    String currentQuality = "0";
    List historyList = new ArrayList<>();
    private boolean isVideoLoaded = false;
    private String videoTitle = "";
    private String description = "";
    private String language = "";
    int ratingValue = 2;
    private boolean controlsVisible = false;
    private final List seasons = new ArrayList<>();
    private int selectedSeason = 1;
    List moreLikeList = new ArrayList<>();
    List relatedList = new ArrayList<>();
    private long lastClickTime = 0L;
    final List castItems = new ArrayList<>();
    final List genreItems = new ArrayList<>();
    final List countryItems = new ArrayList<>();
    boolean isDraggingProgress = false;
    String serverName = "";
    String serverUrl = "";
    String adImageLink = "";
    String adClickLink = "";
    int adCounter = 1;
    /**
     * Drives the loading spinner, the enabled state of the audio and forward controls, and
     * isPlaying from the player's state. It also saves watch history when a non-trailer video
     * ends.
     */
    private final Player.EventListener playerListener = new Player.EventListener() {
        @Override
        public void onPlayerError(ExoPlaybackException error) {
            player.d(false);
            // These flags are set before choosing between the error clip and a reload, so both
            // paths start from a not-loaded, not-playing state.
            hasPlaybackError = true;
            isPlaying = false;
            loadingProgress.setVisibility(View.VISIBLE);
            isVideoLoaded = false;
            // Nothing has played yet: show the server's error clip instead of reloading
            if (currentPosition <= 0L && shouldShowErrorVideo()) {
                // videoUrl is assigned only after preparePlayer, which takes the URL as an
                // argument. From then on, videoUrl names the error clip, so the external-player
                // dialogs and the end-of-playback report use that clip rather than the failed
                // stream.
                String errorVideoUrl = appConfig.getValue("SERVER_URL") + "uploads/error.mp4";
                preparePlayer(errorVideoUrl, "mp4", DetailsActivity.this, videoId);
                videoUrl = appConfig.getValue("SERVER_URL") + "uploads/error.mp4";
            } else {
                reloadPlayer();
            }
            // Runs on both paths, so the player area is visible whether the error clip or the
            // reload follows.
            playerContainer.setVisibility(View.VISIBLE);
            playerView.E();
            if (error.a == 4) {
                Toast.makeText(DetailsActivity.this,
                        "\u062f\u0633\u062a\u06af\u0627\u0647 \u0634\u0645\u0627 \u0627\u06cc\u0646 \u06a9\u06cc\u0641\u06cc\u062a \u0631\u0627 \u067e\u0634\u062a\u06cc\u0628\u0627\u0646\u06cc \u0646\u0645\u06cc \u06a9\u0646\u062f.",
                        Toast.LENGTH_LONG).show();
            }
        }

        @Override
        public void onPlayerStateChanged(boolean playWhenReady, int playbackState) {
            // Both READY branches hide the spinner and enable the audio and forward controls. They
            // differ only in isPlaying, which is true only when playWhenReady is also set.
            if (playWhenReady && playbackState == Player.STATE_READY) {
                isPlaying = true;
                loadingProgress.setVisibility(View.GONE);
                audioLayout.setEnabled(true);
                forwardLayout.setEnabled(true);
            } else if (playbackState == Player.STATE_READY) {
                loadingProgress.setVisibility(View.GONE);
                audioLayout.setEnabled(true);
                forwardLayout.setEnabled(true);
                isPlaying = false;
            } else if (playbackState == Player.STATE_BUFFERING) {
                isPlaying = false;
                loadingProgress.setVisibility(View.VISIBLE);
                audioLayout.setEnabled(false);
                forwardLayout.setEnabled(false);
            } else if (playbackState == Player.STATE_ENDED) {
                // Finished videos are saved with zero progress; trailers are not saved
                if (!contentType.equals("trailer")) {
                    PlaybackEvent event = new PlaybackEvent(videoId, videoTitle, thumbnailUrl, 0.0F, 0L,
                            videoUrl, videoFormat, serverType);
                    detailsViewModel.report(event);
                }
            } else {
                isPlaying = false;
            }
            // Sampled after every state change, whichever branch above ran, including ENDED.
            currentPosition = player.U();
            playerDuration = player.K();
        }

        @Override
        public void onTimelineChanged(Timeline timeline, int reason) {}
    };
    int episodesPage = 1;
    boolean canPlayInstantly = false;
    private final List pageItems = new ArrayList<>();

    /**
     * Steps up by 0.1 while below 3, so the top value lands close to 3.0. The double is cast to
     * float for PlaybackParameters.
     */
    private void increaseSpeed(View view) {
        if (playbackSpeed < 3) {
            playbackSpeed = playbackSpeed + 0.1;
            speedText.setText(Double.toString(playbackSpeed));
            PlaybackParameters playbackParameters = new PlaybackParameters((float) playbackSpeed);
            player.setPlaybackParameters(playbackParameters);
        }
    }

    /**
     * A type of "fav" updates the favourite icon; any other type is handled as the follow list and
     * updates the bell views. Views change only on HTTP 200. On a network failure, only an error
     * dialog is shown, and isFavorite and isFollowed keep their values.
     */
    private void removeFromFavorites(String type) {

        FavouriteApi favouriteApi = (FavouriteApi) RetrofitClient.getRetrofitInstance().create(FavouriteApi.class);
        String token = "YOUR_API_KEY";

        favouriteApi.removeFromFavorite(token, userId, videoId, type).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, Throwable t) {

                new MessageDialog(DetailsActivity.this).showError(getString(R.string.fetch_error));
            }

            @Override
            public void onResponse(Call call, Response response) {
                if (response.code() == 200) {
                    if (type.equals("fav")) {
                        favoriteIcon.setVisibility(View.VISIBLE);
                        favoriteProgress.setVisibility(View.GONE);

                        FavoriteModel resp = (FavoriteModel) response.body();
                        if (resp.getStatus().equalsIgnoreCase("success")) {
                            isFavorite = false;
                            new MessageDialog(DetailsActivity.this).showSuccess(resp.getMessage());
                            favoriteIcon.setImageResource(R.drawable.ic_favorite_border_white);

                        } else {
                            // A rejected removal means the item is still on the list, so the flag
                            // and icon are set back to the favourite state.
                            isFavorite = true;
                            new MessageDialog(DetailsActivity.this).showError(resp.getMessage());
                            favoriteIcon.setImageResource(R.drawable.ic_favorite_white);
                        }
                    } else {

                        FavoriteModel resp = (FavoriteModel) response.body();
                        if (resp.getStatus().equalsIgnoreCase("success")) {
                            isFollowed = false;
                            bellLabel.setText("\u062f\u0646\u0628\u0627\u0644 \u06a9\u0631\u062f\u0646");
                            bellIcon.setVisibility(View.VISIBLE);
                            bellIcon.setImageResource(R.drawable.add_to_list);
                            bellLabel.setVisibility(View.VISIBLE);
                            bellProgress.setVisibility(View.GONE);
                            new MessageDialog(DetailsActivity.this).showSuccess("\u0627\u0632 \u0644\u06cc\u0633\u062a \u062f\u0646\u0628\u0627\u0644 \u0634\u062f\u0647 \u0647\u0627\u06cc \u0634\u0645\u0627 \u062d\u0630\u0641 \u0634\u062f");

                        } else {
                            // The removal was rejected, so the follow flag, label and icon go back
                            // to the followed state.
                            isFollowed = true;
                            bellLabel.setText("\u062f\u0646\u0628\u0627\u0644 \u0634\u062f\u0647");
                            bellIcon.setVisibility(View.VISIBLE);
                            bellIcon.setImageResource(R.drawable.bell_badge_fill);
                            bellLabel.setVisibility(View.VISIBLE);
                            bellProgress.setVisibility(View.GONE);
                            new MessageDialog(DetailsActivity.this).showError(resp.getMessage());

                        }

                    }


                }
            }
        });

    }

    /**
     * Steps down by 0.1 only while the speed is above 0.2. One press from just above 0.2 gives
     * roughly 0.1, which keeps the speed positive.
     */
    private void decreaseSpeed(View view) {
        if (playbackSpeed > 0.2) {

            playbackSpeed = playbackSpeed - 0.1;
            speedText.setText(Double.toString(playbackSpeed));
            PlaybackParameters playbackParameters = new PlaybackParameters((float) playbackSpeed);
            player.setPlaybackParameters(playbackParameters);

        }
    }

    /**
     * On success, ratingValue returns to 2, the value the field starts with, and loadRating
     * refreshes the display. Every failure path shows the rating layout again and hides its
     * progress bar.
     */
    private void removeRating() {
        FavouriteApi favouriteApi = (FavouriteApi) RetrofitClient.getRetrofitInstance().create(FavouriteApi.class);
        String token = "YOUR_API_KEY";
        favouriteApi.removevideorating(token, userId, videoId).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, Throwable t) {
                ratingLayout.setVisibility(View.VISIBLE);
                ratingProgress.setVisibility(View.GONE);
                new MessageDialog(DetailsActivity.this).showError(getString(R.string.error_toast));
            }

            @Override
            public void onResponse(Call call, Response response) {
                if (response.code() == 200) {

                    FavoriteModel resp = (FavoriteModel) response.body();
                    if (resp.getStatus().equalsIgnoreCase("success")) {
                        ratingValue = 2;

                        new MessageDialog(DetailsActivity.this).showSuccess(resp.getMessage());
                        dislikeButton.setImageDrawable(getResources().getDrawable(R.drawable.hand_thumbsdown));
                        likeButton.setImageDrawable(getResources().getDrawable(R.drawable.hand_thumbsup));
                        loadRating();
                    } else {
                        ratingLayout.setVisibility(View.VISIBLE);
                        ratingProgress.setVisibility(View.GONE);
                        new MessageDialog(DetailsActivity.this).showError(resp.getMessage());
                    }
                } else {
                    ratingLayout.setVisibility(View.VISIBLE);
                    ratingProgress.setVisibility(View.GONE);
                    new MessageDialog(DetailsActivity.this).showError(getString(R.string.error_toast));
                }
            }
        });

    }

    /**
     * Opens the ad image's target link. Chrome is preferred when installed; otherwise any app that
     * handles the link may open it.
     */
    private void openInChrome(View view) {
        boolean nsBool = isAppInstalled("com.android.chrome");
        if (nsBool) {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(adImageGoLink));
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.setPackage("com.android.chrome");
            startActivity(intent);
        } else {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(adImageGoLink));
            // A context that is not an activity can start an activity only with
            // FLAG_ACTIVITY_NEW_TASK, and the fallback launches through the application context.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            ActivityOptions options = ActivityOptions.makeCustomAnimation(MyAppClass.getContext(), R.anim.slide_in_left, R.anim.slide_out_right);
            Context context = MyAppClass.getContext();
            context.startActivity(intent, options.toBundle());
        }
    }

    /**
     * Two checks gate this: isPlayerLocked and then AccessHelper.hasAccess. Failing either shows
     * the same error dialog, and no intent is sent.
     */
    private void openInMxPlayer(DialogInterface dialogInterface, int i) {
        boolean nsBool = isAppInstalled("com.mxtech.videoplayer.ad");
        if (isPlayerLocked()) {
            if (AccessHelper.hasAccess(DetailsActivity.this)) {
                Intent vlcIntent;
                if (nsBool) {
                    // The HLS MIME type is passed explicitly, so the stream is offered to MX
                    // Player as HLS whatever the URL's extension.
                    vlcIntent = new Intent(Intent.ACTION_VIEW);
                    vlcIntent.setDataAndType(Uri.parse(String.valueOf(Uri.parse(videoUrl))), "application/x-mpegURL");
                    vlcIntent.putExtra("title", videoTitle);
                    vlcIntent.setPackage("com.mxtech.videoplayer.ad");
                    startActivity(vlcIntent);

                } else {
                    Toast.makeText(DetailsActivity.this, "\u0627\u067e\u0644\u06cc\u06a9\u06cc\u0634\u0646 MX Player \u200c\u0646\u0635\u0628 \u0646\u06cc\u0633\u062a.", Toast.LENGTH_SHORT).show();
                    try {
                        // The market: scheme is tried first. If no store app handles it,
                        // ActivityNotFoundException switches to the web store page.
                        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + "com.mxtech.videoplayer.ad")));
                    } catch (ActivityNotFoundException anfe) {
                        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + "com.mxtech.videoplayer.ad")));
                    }
                }
            } else {
                new MessageDialog(MyAppClass.getContext()).showError("\u0627\u06cc\u0646 \u0642\u0627\u0628\u0644\u06cc\u062a \u0646\u06cc\u0627\u0632\u0645\u0646\u062f \u062e\u0631\u06cc\u062f \u0627\u0634\u062a\u0631\u0627\u06a9 \u0627\u0633\u062a.");
            }
        } else {
            new MessageDialog(MyAppClass.getContext()).showError("\u0627\u06cc\u0646 \u0642\u0627\u0628\u0644\u06cc\u062a \u0646\u06cc\u0627\u0632\u0645\u0646\u062f \u062e\u0631\u06cc\u062f \u0627\u0634\u062a\u0631\u0627\u06a9 \u0627\u0633\u062a.");
        }

    }

    /**
     * The player call is skipped when the activity is finishing, so playback is not restarted on a
     * screen that is closing.
     */
    private void resumeOnCancel(DialogInterface dialogInterface, int i) {
        dialogInterface.cancel();
        if (!isFinishing()) {
            player.d(true);
        }
    }

    /**
     * Does nothing while videoUrl is null. The player call made before the dialog is reversed by
     * resumeOnCancel on the negative answer, and the positive answer goes to openInMxPlayer.
     */
    private void showPlayerChooser(View view) {
        if (videoUrl != null) {
            player.d(false);
            AlertDialog.Builder builder = new AlertDialog.Builder(DetailsActivity.this);
            builder.h("\u0622\u06cc\u0627 \u0645\u06cc \u062e\u0648\u0627\u0647\u06cc\u062f \u062a\u0635\u0648\u06cc\u0631 \u0631\u0627 \u0628\u0647 \u0627\u067e\u0644\u06cc\u06a9\u06cc\u0634\u0646 MX Player \u0627\u0646\u062a\u0642\u0627\u0644 \u062f\u0647\u06cc\u062f\u061f")
                    .k("\u0628\u0644\u0647", (dialogInterface, which) -> openInMxPlayer(dialogInterface, which))
                    .i("\u062e\u06cc\u0631", (dialogInterface, which) -> resumeOnCancel(dialogInterface, which));
            AlertDialog dialog = builder.a();
            dialog.show();
        }
    }


    private void onPlayClick(View view) {
        toggleFullscreen();
    }

    /**
     * Uses the same lock and access gate as openInMxPlayer. The difference is that VLC is started
     * for a result.
     */
    private void openInVlc(DialogInterface dialogInterface, int i) {
        boolean nsBool = isAppInstalled("org.videolan.vlc");
        if (isPlayerLocked()) {
            if (AccessHelper.hasAccess(DetailsActivity.this)) {
                if (nsBool) {
                    Uri realUri = Uri.parse(String.valueOf(Uri.parse(videoUrl)));
                    Intent vlcIntent = new Intent(Intent.ACTION_VIEW);
                    vlcIntent.setPackage("org.videolan.vlc");
                    vlcIntent.putExtra("title", videoTitle);
                    // Normalizing lowercases the URI scheme and the MIME type before matching. The
                    // generic video type lets VLC detect the format itself.
                    vlcIntent.setDataAndTypeAndNormalize(realUri, "video/*");
                    // With from_start false, VLC may resume from its own saved position instead of
                    // starting over.
                    vlcIntent.putExtra("from_start", false);
                    int VLC_REQUEST_CODE = 42;
                    // The result comes back to onActivityResult with request code 42.
                    startActivityForResult(vlcIntent, VLC_REQUEST_CODE);
                } else {
                    Toast.makeText(DetailsActivity.this, "\u0627\u067e\u0644\u06cc\u06a9\u06cc\u0634\u0646 VLC \u200c\u0646\u0635\u0628 \u0646\u06cc\u0633\u062a.", Toast.LENGTH_SHORT).show();
                    try {
                        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + "org.videolan.vlc")));
                    } catch (ActivityNotFoundException anfe) {
                        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + "org.videolan.vlc")));
                    }
                }
            } else {
                new MessageDialog(MyAppClass.getContext()).showError("\u0627\u06cc\u0646 \u0642\u0627\u0628\u0644\u06cc\u062a \u0646\u06cc\u0627\u0632\u0645\u0646\u062f \u062e\u0631\u06cc\u062f \u0627\u0634\u062a\u0631\u0627\u06a9 \u0627\u0633\u062a.");
            }
        } else {
            new MessageDialog(MyAppClass.getContext()).showError("\u0627\u06cc\u0646 \u0642\u0627\u0628\u0644\u06cc\u062a \u0646\u06cc\u0627\u0632\u0645\u0646\u062f \u062e\u0631\u06cc\u062f \u0627\u0634\u062a\u0631\u0627\u06a9 \u0627\u0633\u062a.");
        }

    }
}

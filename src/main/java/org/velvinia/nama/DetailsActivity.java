/*
 * Shows the details screen for one movie or series and plays it in an embedded ExoPlayer. onCreate
 * binds views in bindViews, then either loadContent fetches the title's details through Retrofit
 * (loadMovieDetails for movies, loadDetails for series) and fills the screen, or, for a
 * continue-watching intent, preparePlayer starts the given stream at once. Playback runs from
 * onPlayClicked or an episode click through playServer, startPlayback(String, ...) and
 * preparePlayer, which builds a new player and hands off to startPlayback(long), where the
 * pre-roll ad, watch history (Hawk keys and HistoryViewModel) and a once-a-second connection check
 * are handled. Favourites, the follow list, likes, comments, replies and reports each send their
 * own request and restore their views in the callback. The player and many views are static
 * fields, and several fields are bound to the same view ids, so a change made through one name
 * shows up under the others.
 */
package org.velvinia.nama;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.annotation.SuppressLint;
import android.app.ActivityOptions;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.ContentResolver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.PersistableBundle;
import android.os.PowerManager;
import android.provider.Settings;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewPropertyAnimator;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.VideoView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatSpinner;
import androidx.core.widget.NestedScrollView;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import abak.tr.com.boxedverticalseekbar.BoxedVertical;

import adapters.CastAdapter;
import adapters.CommentAdapter;
import adapters.CountryAdapter;
import adapters.EpisodeAdapter;
import adapters.GenreAdapter;
import adapters.GenreListAdapter;
import adapters.ReplyAdapter;
import adapters.ServerAdapter;

import app.home.HomeFragment;

import history.HistoryItem;
import history.HistoryViewModel;

import com.bumptech.glide.Glide;
import com.google.android.exoplayer2.C;
import com.google.android.exoplayer2.DefaultRenderersFactory;
import com.google.android.exoplayer2.ExoPlaybackException;
import com.google.android.exoplayer2.Format;
import com.google.android.exoplayer2.PlaybackParameters;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.Timeline;
import com.google.android.exoplayer2.source.MediaSource;
import com.google.android.exoplayer2.source.MergingMediaSource;
import com.google.android.exoplayer2.source.ProgressiveMediaSource;
import com.google.android.exoplayer2.source.SingleSampleMediaSource;
import com.google.android.exoplayer2.trackselection.AdaptiveTrackSelection;
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;
import com.google.android.exoplayer2.ui.AspectRatioFrameLayout;
import com.google.android.exoplayer2.ui.CaptionStyleCompat;
import com.google.android.exoplayer2.ui.PlayerView;
import com.google.android.exoplayer2.upstream.DefaultBandwidthMeter;
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory;
import com.google.android.exoplayer2.upstream.DefaultHttpDataSourceFactory;
import com.google.android.exoplayer2.util.Util;
import com.google.android.material.snackbar.Snackbar;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.orhanobut.hawk.Hawk;

import java.lang.reflect.Field;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collection;
import java.util.Date;
import java.util.List;
import java.util.Objects;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.TimeUnit;

import org.velvinia.nama.models.CastCrew;
import org.velvinia.nama.models.CommonModels;
import org.velvinia.nama.models.EpiModel;
import org.velvinia.nama.models.PostCommentModel;
import org.velvinia.nama.models.SubtitleModel;
import org.velvinia.nama.models.single_details.Cast;
import org.velvinia.nama.models.single_details.Country;
import org.velvinia.nama.models.single_details.Episode;
import org.velvinia.nama.models.single_details.Genre;
import org.velvinia.nama.models.single_details.RelatedMovie;
import org.velvinia.nama.models.single_details.Season;
import org.velvinia.nama.models.single_details.SingleDetails;
import org.velvinia.nama.models.single_details.Subtitle;
import org.velvinia.nama.models.single_details.Video;
import org.velvinia.nama.network.RetrofitClient;
import org.velvinia.nama.network.apis.CommentApi;
import org.velvinia.nama.network.apis.FavouriteApi;
import org.velvinia.nama.network.apis.ReportApi;
import org.velvinia.nama.network.apis.SingleDetailsApi;
import org.velvinia.nama.network.apis.SubscriptionApi;
import org.velvinia.nama.network.model.FavoriteModel;
import org.velvinia.nama.network.model.RatingModel;
import org.velvinia.nama.utils.AccessHelper;
import org.velvinia.nama.utils.AppConfig;
import org.velvinia.nama.utils.DimensionUtils;
import org.velvinia.nama.utils.MessageDialog;
import org.velvinia.nama.utils.MyAppClass;
import org.velvinia.nama.utils.TrackSelectionDialog;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;

/**
 * The lint suppression covers the views, the player and the timers kept in static fields; being
 * static, they are shared by every instance of this activity rather than owned by one.
 */
@SuppressLint("StaticFieldLeak")
public class DetailsActivity extends AppCompatActivity implements EpisodeAdapter.EpisodeClickListener, GenreAdapter.GenreSelectListener {

    /**
     * Last playback position in milliseconds, sampled in onPlayerStateChanged on each state
     * change. onPlayerError reads it to choose between loading the error clip (nothing played yet)
     * and restarting the current source here; onTrailerClicked resets it to 0.
     */
    private static long currentPosition;
    /**
     * Player duration in milliseconds, sampled together with currentPosition on each state change.
     */
    private static long playerDuration;
    /**
     * Stream URL of the source last picked, written by playServer, playServerFullscreen,
     * setStreamUrl and the continue-watching extras; onCreate's continue-watching path hands it to
     * preparePlayer.
     */
    static String streamUrl;
    /**
     * Pre-roll ad video URL from the details response; startPlayback(long) plays it when playCount
     * is 1.
     */
    static String adVideoLink;
    /**
     * Link opened by openInBrowser, taken from the details response when ads are on.
     */
    static String adVideoGoLink;
    /**
     * Link opened by openInChrome when the ad image is tapped, taken from the details response
     * when ads are on.
     */
    static String adImageGoLink;
    /**
     * Episode count above which setupSeasonSpinner splits a season into pages; the first page it
     * shows then holds exactly this many episodes.
     */
    static int pageSize = 50;
    public static RelativeLayout loadingContainer;
    public static RelativeLayout controlsLayout;
    public static ImageView closeButton;
    public static LinearLayout bottomBar;
    public static ImageView backImage;
    public static ProgressBar loadingProgress;
    public static ProgressBar bufferProgress;
    public static ProgressBar favoriteProgress;
    public static ProgressBar ratingProgress;
    /**
     * The one ExoPlayer in use. preparePlayer stops and releases the previous one before building
     * a new player, and releasePlayer sets this to null, so showPlayer, onBackPressed and onPause
     * check for null before using it.
     */
    public static SimpleExoPlayer player;
    public static PlayerView playerView;
    private static RelativeLayout overlayLayout;
    public static ImageView exitFullscreenButton;
    /**
     * Set true only while the player is ready with playWhenReady on, by onPlayerStateChanged;
     * onPlayerError and every other state clear it.
     */
    public static boolean isPlaying;
    /**
     * True between entering and leaving fullscreen through toggleFullscreen; onBackPressed clears
     * it, and the no-internet dialog's timer reads it to put the fullscreen window flag back.
     */
    public static boolean isFullscreen;
    public static View divider;
    public static boolean autoPlay = true;
    /**
     * Source built by preparePlayer; startPlayback(long) prepares the player with it again on
     * every start, resume or retry.
     */
    public static MediaSource mediaSource;
    public static LinearLayout externalPlayerLayout;
    public static LinearLayout aspectRatioLayout;
    public static LinearLayout shareLayout;
    public static LinearLayout audioLayout;
    public static LinearLayout forwardLayout;
    public static LinearLayout lockLayout;
    /**
     * Empty until a details response arrives; onTrailerClicked does nothing while it is null or
     * empty.
     */
    static String trailerUrl = "";
    /**
     * Stream type of the current source, such as "mp4" or "embed", copied into each history item.
     */
    private static String serverType;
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
    private String userId;
    private LinearLayout downloadLayout;
    private LinearLayoutManager castLayoutManager;
    private LinearLayout genreLayout;
    private LinearLayoutManager relatedLayoutManager;
    private RelativeLayout headerLayout;
    private CountryAdapter countryAdapter;
    private LinearLayout directorLayout;
    private ImageView thumbnailImage;
    private RelativeLayout loadingOverlay;
    public RecyclerView recyclerView;
    private ImageView logoImage;
    RelativeLayout playerControls;
    RecyclerView serverRecycler;
    public ProgressBar progressBar;
    private ImageView trailerImage;
    private RelativeLayout qualityButton;
    TextView serverTitleText;
    private RecyclerView genreRecycler;
    private ImageView lockButton;
    private RecyclerView countryRecycler;
    private ImageView fullscreenButton;
    private ImageView castButton;
    ProgressBar serverProgress;
    private RecyclerView episodeRecycler;
    LinearLayout bottomControls;
    private ImageView backButton;
    ProgressBar bellProgress;
    LinearLayout descriptionLayout;
    private ImageView dislikeButton;
    private LinearLayout episodesLayout;
    private ImageView likeButton;
    private LinearLayout seasonLayout;
    LinearLayout followLayout;
    private LinearLayout relatedLayout;
    LinearLayout subtitleLayout;
    private LinearLayout commentsLayout;
    private EditText replyEditText;
    private CommentAdapter commentAdapter;
    private RecyclerView commentsRecycler;
    private LinearLayout runtimeLayout;
    private RecyclerView repliesRecycler;
    public GridLayoutManager gridLayoutManager;
    /**
     * True while a stream plays through playServerFullscreen, as a trailer does; onBackPressed
     * then stops the player and returns to the details panel instead of leaving the screen.
     */
    private boolean isEmbedMode;
    ImageView bellIcon;
    ImageView bannerImage;
    LinearLayout bottomBarLayout;
    private AudioManager audioManager;
    CountDownTimer countDownTimer;
    private CastAdapter castAdapter;
    private GenreListAdapter genreListAdapter;
    /**
     * Rebuilt with each new player in preparePlayer; showTrackSelector and showSubtitleTracks open
     * their dialogs only once it has mapped tracks for a prepared source.
     */
    private DefaultTrackSelector trackSelector;
    private RelatedAdapter relatedAdapter;
    private Button watchButton;
    TextView durationText;
    TextView releaseText;
    Boolean isSubscribed;
    TextView ratingText;
    public ImageView adsImageView;
    public ImageView adBannerImage;
    /**
     * Set by onEpisodeClick to the clicked episode's id parsed as an int, not its list position;
     * getSelectedIndex returns it.
     */
    int episodeIndex;
    private TextView directorText;
    private TextView castText;
    private RecyclerView castRecycler;
    private TextView countriesText;
    private RecyclerView relatedRecycler;
    private RecyclerView nextEpisodeRecycler;
    /**
     * Last runnable posted by scheduleAutoHide, kept so onDestroy can remove it from uiHandler.
     */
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
    /**
     * URL handed to preparePlayer; null until a stream has been prepared, so the external-player
     * buttons do nothing before then.
     */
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
    /**
     * Playback speed changed in steps of 0.1 by increaseSpeed and decreaseSpeed and applied as
     * PlaybackParameters.
     */
    double playbackSpeed = 1.0;
    public int currentPage = 1;
    public final List selectedItems = new ArrayList<>();
    /**
     * Guards comment paging: set when the scroll listener requests another page and cleared in
     * both loadComments callbacks, so reaching the bottom again while a page is in flight sends no
     * second request.
     */
    public boolean isLoading = false;
    public boolean isBusy = false;
    int retryCount = 0;
    Handler uiHandler = new Handler();
    String watchedTime = "0";
    List tagList = new ArrayList<>();
    List comments = new ArrayList<>();
    List episodePlayerModels = new ArrayList<>();
    private String videoFormat = "";
    private String contentType = "";
    private String adUrl = null;
    private boolean isFavorite = false;
    private boolean isFollowed = false;
    String currentSeason = "0";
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
    private boolean controlsVisible = false;
    /**
     * Despite the name, holds subtitle models from the first video of a movie; showTrackSelector
     * passes it to its track dialog.
     */
    private final List seasons = new ArrayList<>();
    private int selectedSeason = 1;
    List moreLikeList = new ArrayList<>();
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
     * Registered on each new player at the end of preparePlayer. It keeps the spinner, the
     * isPlaying flag and the audioLayout and forwardLayout buttons in step with the playback
     * state, records finished videos in history, and on an error loads a fallback clip or restarts
     * the source.
     */
    private final Player.EventListener playerListener = new Player.EventListener() {
        @Override
        public void onPlayerError(ExoPlaybackException error) {
            // Playback is halted and the loaded flag cleared before another source is tried, so
            // the spinner shows until that source is ready.
            player.setPlayWhenReady(false);
            hasPlaybackError = true;
            isPlaying = false;
            loadingProgress.setVisibility(View.VISIBLE);
            isVideoLoaded = false;
            // Nothing has played yet: show the server's error clip instead of reloading
            if (currentPosition <= 0L && !(appConfig.getString("SERVER_URL") + "uploads/error.mp4").equals(videoUrl)) {
                // Reached only while currentPosition is 0 or less and videoUrl is not yet the
                // error clip; a failure of the error clip itself therefore goes to the else branch
                // instead of loading the clip again.
                String errorVideoUrl = appConfig.getString("SERVER_URL") + "uploads/error.mp4";
                // preparePlayer replaces the failed player with a new one and attaches this
                // listener to it again.
                preparePlayer(errorVideoUrl, DetailsActivity.this, "mp4", String.valueOf(videoId));
                videoUrl = appConfig.getString("SERVER_URL") + "uploads/error.mp4";
            } else {
                // Restarts the current mediaSource at the last sampled position, which also reruns
                // the history, watch-count and connection-check steps at the end of
                // startPlayback(long).
                startPlayback(currentPosition);
            }
            // The container and controller are shown so the restarted or fallback stream has
            // visible controls.
            playerContainer.setVisibility(View.VISIBLE);
            playerView.showController();
            if (error.type == 4) {
                Toast.makeText(DetailsActivity.this,
                        "\u062f\u0633\u062a\u06af\u0627\u0647 \u0634\u0645\u0627 \u0627\u06cc\u0646 \u06a9\u06cc\u0641\u06cc\u062a \u0631\u0627 \u067e\u0634\u062a\u06cc\u0628\u0627\u0646\u06cc \u0646\u0645\u06cc \u06a9\u0646\u062f.",
                        Toast.LENGTH_LONG).show();
            }
        }

        @Override
        public void onPlayerStateChanged(boolean playWhenReady, int playbackState) {
            // Ready with playWhenReady set is the only state that marks isPlaying true; ready but
            // paused still hides the spinner and enables the two buttons, while buffering disables
            // them.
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
                isPlaying = false;
                // Finished videos are saved with zero progress; trailers are not saved
                if (!playMode.equals("trailer")) {
                    HistoryItem event = new HistoryItem(contentId, videoTitle, thumbnailUrl, 0.0F, 0L,
                            videoUrl, contentType, serverType);
                    historyViewModel.insert(event);
                }
            } else {
                isPlaying = false;
            }
            // Sampled on every state change, not continuously, so these lag the real position
            // between changes; mediaId keeps a copy that outlives releasePlayer.
            currentPosition = player.getCurrentPosition();
            mediaId = currentPosition;
            playerDuration = player.getDuration();
        }

        @Override
        public void onTimelineChanged(Timeline timeline, int reason) {}
    };
    int episodesPage = 1;
    boolean canPlayInstantly = false;
    private final List pageItems = new ArrayList<>();
    static boolean adsShown;
    List categoryList = new ArrayList<>();
    private RelativeLayout bufferLayout;
    private String contentId;
    private String videoType = "";
    private String openedContentId = "";
    private boolean isFav = false;
    private boolean isBellSet = false;
    private String selectedStreamUrl;
    static String autoPlayFlag = "1";
    static String autoNextFlag = "false";
    public ImageView downloadIcon;
    private RecyclerView relatedList;
    EditText commentInput;
    private TextView genreText;
    private String contentTitle = "";
    private EditText commentEditText;
    private ImageView commentSendIcon;
    private LinearLayout optionsLayout;
    TextView ageRatingText;
    private String genreNames = "";
    private String countryNames = "";
    private TextView releaseYearText;
    ImageView replySendIcon;
    TextView dialogCount;
    ProgressBar commentLoader;
    RelativeLayout commentBox;
    int commentPage = 1;
    public static ProgressBar likeProgressBar;
    private final List replyList = new ArrayList<>();
    private ImageView trailerButton;
    private TextView showMoreText, castCountText, castView, genreView;
    private RecyclerView episodeList;
    private GenreListAdapter genreAdapter;
    private LinearLayoutManager genreLayoutManager, countryLayoutManager;
    ImageView adImage;
    LinearLayout actorsCastRow, bookmarkLayout;
    int playCount = 0;
    boolean allCommentsLoaded = false;
    LinearLayout bozorgLayout;
    TextView recommendText;
    // UI Components
    public static RelativeLayout playerContainer;
    ImageView noCommentsImage;
    private TextView gren;
    TextView dislikeCountText;
    // Lists & Adapters
    final List seasonNames = new ArrayList<>();
    private RecyclerView countryList;
    // Buttons / Layouts
    private RelativeLayout buyLayout;
    private TextView buyButton;
    private LinearLayout downloadButtonContainer;
    private LinearLayout actorsLayout;
    LinearLayout viewCountLayout;
    LinearLayout castContainer;
    private LinearLayout extraLayout;
    // Spinner
    private AppCompatSpinner seasonSpinner;
    // DataLists
    List relatedModels = new ArrayList<>();
    // Static state
    static String posterUrl;
    // Preferences
    AppConfig prefs;
    // Ratings
    int ratingValue = 2;
    // cast list
    private final List castList = new ArrayList<>();
    public static ImageView backButton2;
    public static ImageView fullscreenIcon;
    private LinearLayout tvSeriesLayout;
    private RecyclerView castRecyclerView;
    private ServerAdapter dataSourceProvider;
    int controlsTimeout = 10000;
    List directors = new ArrayList();
    RelativeLayout controllerLayout;
    TextView payDescriptionText;
    private final List itemList = new ArrayList();
    private static long resumePosition;
    public static ProgressBar commentsProgress;
    private TextView watchlistText;
    private RelativeLayout bottomPanel;
    ReplyAdapter replyAdapter;
    RelativeLayout infoLayout;
    RecyclerView replyRecycler;
    RelativeLayout replyLimitLayout;
    ProgressBar replyProgress;
    private RecyclerView pagesList;
    ProgressBar watchlistProgress;
    EditText replyInput;
    private LinearLayout infoPanel;
    private LinearLayout fourthTabContent;
    ImageView watchlistIcon;
    ImageView emptyCommentsImage;
    CountDownTimer adFallbackTimer;
    int maxBrightness;
    private TextView primaryInfoText;
    private TextView secondaryInfoText;
    RelativeLayout mainPlayerLayout;
    ProgressBar sendCommentProgress;
    TextView firstTab;
    TextView secondTab;
    TextView thirdTab;
    TextView fourthTab;
    private RelativeLayout contentLayout;
    private RelativeLayout adLayout;
    LinearLayout secondTabContent;
    LinearLayout firstTabContent;
    RelativeLayout thirdTabContent;
    List seasonList = new ArrayList<>();
    private String fromScreen = null;
    private boolean isInWatchlist = false;
    public boolean offlineHandled = false;
    public boolean resumePending = false;
    Timer checkTimer = new Timer();
    String primaryInfo = "0";
    String secondaryInfo = "0";
    private int resizeState = 1;
    List episodes = new ArrayList<>();
    public static boolean isAnimating;
    private static long mediaId;
    static int statusBarHeight;
    public static RelativeLayout playerRootLayout;
    public static RelativeLayout playerFrameLayout;
    public static ProgressBar playerProgressBar;
    private static RelativeLayout playerOverlayLayout;
    VideoView videoView;
    LinearLayout fullscreenControls;
    String genre = "";
    String rating = "";
    int backPressCount = 1;
    String playedVideoId = "0";
    String seasonId = "0";
    private LinearLayout contentInfoLayout;
    private int playerDefaultHeight;
    static String sharedTitle;
    static String sharedUrl;
    static int episodePageSize = 50;
    public static RelativeLayout seriesSeasonLayout;
    public static RelativeLayout playLayout;
    public static RelativeLayout movieBuyLayout;
    public static ImageView imgBack1;
    public static LinearLayout bottomParentLayout;
    public static ImageView imgBack;
    public static ProgressBar secondaryProgressBar;
    public static ProgressBar addFavProgress;
    public static ProgressBar likeProgress;
    private static RelativeLayout exoPlayerLayout;
    public static ImageView fullScreenButton;
    public static boolean useExoPlayer = true;
    public static LinearLayout aspectRatioButton;
    public static LinearLayout shareAppButton;
    public static LinearLayout audioButton;
    public static LinearLayout soundButton;
    public static LinearLayout playbackSpeedButton;
    public static Timer internetCheckTimer = new Timer();
    private TextView releaseDateText;
    private ImageButton reportButton;
    private TextView notifAddText;
    private ImageView shareButton;
    private LinearLayout tvLayout;
    private TextView playbackText;
    private ImageView addFavButton;
    private LinearLayout likesLayout;
    ImageView lockOpenButton;
    private LinearLayout serverLayout;
    private RelativeLayout watchNowButton;
    private ImageView posterImage;
    private ImageView posterBackdropImage;
    RelativeLayout playbackLayout;
    private ImageView thumbImage;
    private RelativeLayout singlePayLayout;
    private ImageView descriptionBackButton;
    private ImageView parentImage;
    private ImageView playbackPlusButton;
    private RecyclerView serverNumberRecycler;
    LinearLayout volumeLayout;
    private ImageView playbackMinusButton;
    ProgressBar notifProgressBar;
    LinearLayout brightnessLayout;
    private ImageView userDislikeImage;
    private LinearLayout notifAddLayout;
    private ImageView userLikeImage;
    private LinearLayout previewLinkMore;
    private LinearLayout spinnerContainer;
    private LinearLayout tvTopLayout;
    private RelativeLayout shimmerLayout;
    ImageView notifImage;
    ImageView adTypeImage;
    ImageView iconImage;
    private Button singleBuyButton;
    TextView neveshteText;
    private Button goLoginButton;
    private HistoryViewModel historyViewModel;
    ReplyAdapter commentsAdapter;
    TextView userDislikeCount;
    public ImageView downloadButton;
    Boolean alreadyWatched;
    TextView userLikeCount;
    public ImageView vlcPlayerButton;
    TextView peopleLikedText;
    public ImageView mxPlayerButton;
    private TextView singleBuyInfoText;
    private TextView singleBuyText;
    private RecyclerView genresRecycler;
    private RecyclerView companyRecycler;
    private TextView viewCountLabel;
    private TextView filmDetailsText;
    private TextView filmDetailsText2;
    RelativeLayout containerLayout;
    TextView tab1;
    TextView tab2;
    TextView tab3;
    private TextView expandText;
    TextView tab4;
    private TextView directorName;
    LinearLayout playMovieSeriesLayout;
    private TextView collapseText;
    private RelativeLayout swipeLayout;
    LinearLayout actorsCastLayout;
    private TextView nameText;
    RelativeLayout controllerScreen;
    private TextView detailsText;
    LinearLayout relatedSuggestLayout;
    private TextView relatedText;
    LinearLayout seenCountLayout;
    LinearLayout relatedTab4;
    private TextView imdbRatingText;
    LinearLayout bottomLayout;
    RelativeLayout relatedTab3;
    int videoId = 0;
    private String playMode = "";
    String videoIdString = "0";
    Long savedPosition = null;
    public boolean noInternetDialogShown = false;
    private String title = "";
    List watchedList = new ArrayList<>();
    List initialWatchList = new ArrayList<>();
    private long playerPosition = 0L;
    private static long lastPlayPosition;
    public static ImageView navCloseButton;
    private TextView headerText;
    private TextView subHeaderText;
    private ImageButton favoriteButton;
    private TextView captionText;
    private ImageView moreButton;
    private ImageView optionsButton;
    private ImageView gradientView;
    private ImageView speedUpButton;
    private ImageView speedDownButton;
    private LinearLayout browserLayout;
    LinearLayout likeLayout;
    private LinearLayout firstTabPanel;
    LinearLayout dislikeLayout;
    ImageView chromeButton;
    ImageView backdropImage;
    CountDownTimer hideControlsTimer;
    private Button accountButton;
    private Button loginButton;
    public ImageView vlcButton;
    public ImageView externalPlayerButton;
    TextView firstTabText;
    TextView secondTabText;
    TextView thirdTabText;
    TextView fourthTabText;
    private TextView infoText;
    private TextView detailText;
    private TextView labelText;
    private TextView noteText;
    private RelativeLayout previewLayout;
    private TextView statusText;
    LinearLayout fourthTabPanel;
    private TextView summaryText;
    LinearLayout secondTabPanel;
    RelativeLayout thirdTabPanel;
    List serverList = new ArrayList<>();
    private String selectedServer = "";
    List subtitleList = new ArrayList<>();
    private boolean isContinueWatching = false;
    private boolean isLandscape = false;
    private long lastUpdateTime = 0L;

    /**
     * Raises the speed by 0.1 while it is below 3 and applies it to the current player. The label
     * is rounded to one decimal because repeated 0.1 steps drift in double: 1.0 plus two steps is
     * 1.2000000000000002, and Math.round(12.000000000000002) / 10.0 shows 1.2.
     */
    private void increaseSpeed(View view) {
        if (playbackSpeed < 3) {
            playbackSpeed = playbackSpeed + 0.1;
            speedText.setText(Double.toString(Math.round(playbackSpeed * 10) / 10.0));
            PlaybackParameters playbackParameters = new PlaybackParameters((float) playbackSpeed);
            player.setPlaybackParameters(playbackParameters);
        }
    }

    /**
     * A type of "fav" updates the favourite icon; any other type is handled as the follow list and
     * updates the bell views. On a network failure or any status other than HTTP 200, the icon comes
     * back as it was with an error dialog, and isFav and isBellSet keep their values.
     */
    private void removeFromFavorites(String type) {

        // The type decides the list: "fav" removes from favourites and any other value removes
        // from the follow list.
        FavouriteApi favouriteApi = RetrofitClient.getRetrofitInstance().create(FavouriteApi.class);
        String token = "YOUR_API_KEY";

        favouriteApi.removeFromFavorite(token, userId, contentId, type).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, Throwable t) {
                // The spinner is swapped back for the icon hidden when the request started, for
                // whichever list was targeted.
                if (type.equals("fav")) {
                    favoriteIcon.setVisibility(View.VISIBLE);
                    favoriteProgress.setVisibility(View.GONE);
                } else {
                    bellIcon.setVisibility(View.VISIBLE);
                    bellLabel.setVisibility(View.VISIBLE);
                    bellProgress.setVisibility(View.GONE);
                }
                new MessageDialog(DetailsActivity.this).showError(getString(R.string.fetch_error));
            }

            @Override
            public void onResponse(Call call, Response response) {
                // For favourites the icon is restored before the status is read, so it reappears
                // whatever the server answered.
                if (response.code() == 200) {
                    if (type.equals("fav")) {
                        favoriteIcon.setVisibility(View.VISIBLE);
                        favoriteProgress.setVisibility(View.GONE);

                        FavoriteModel resp = (FavoriteModel) response.body();
                        // A "success" status in any case means the title is no longer a favourite;
                        // any other status keeps it marked as one and shows the server's message.
                        if (resp.getStatus().equalsIgnoreCase("success")) {
                            isFav = false;
                            new MessageDialog(DetailsActivity.this).showSuccess(resp.getMessage());
                            favoriteIcon.setImageResource(R.drawable.ic_favorite_border_white);

                        } else {
                            isFav = true;
                            new MessageDialog(DetailsActivity.this).showError(resp.getMessage());
                            favoriteIcon.setImageResource(R.drawable.ic_favorite_white);
                        }
                    } else {

                        FavoriteModel resp = (FavoriteModel) response.body();
                        // The follow list uses the same status rule; label, icon and isBellSet
                        // switch to the unfollowed or followed state accordingly.
                        if (resp.getStatus().equalsIgnoreCase("success")) {
                            isBellSet = false;
                            bellLabel.setText("\u062f\u0646\u0628\u0627\u0644 \u06a9\u0631\u062f\u0646");
                            bellIcon.setVisibility(View.VISIBLE);
                            bellIcon.setImageResource(R.drawable.add_to_list);
                            bellLabel.setVisibility(View.VISIBLE);
                            bellProgress.setVisibility(View.GONE);
                            new MessageDialog(DetailsActivity.this).showSuccess("\u0627\u0632 \u0644\u06cc\u0633\u062a \u062f\u0646\u0628\u0627\u0644 \u0634\u062f\u0647 \u0647\u0627\u06cc \u0634\u0645\u0627 \u062d\u0630\u0641 \u0634\u062f");

                        } else {
                            isBellSet = true;
                            bellLabel.setText("\u062f\u0646\u0628\u0627\u0644 \u0634\u062f\u0647");
                            bellIcon.setVisibility(View.VISIBLE);
                            bellIcon.setImageResource(R.drawable.bell_badge_fill);
                            bellLabel.setVisibility(View.VISIBLE);
                            bellProgress.setVisibility(View.GONE);
                            new MessageDialog(DetailsActivity.this).showError(resp.getMessage());

                        }

                    }


                } else {
                    // Non-200 codes reuse the failure path; its throwable parameter is never read
                    // there.
                    onFailure(call, null);
                }
            }
        });

    }

    /**
     * Lowers the speed by 0.1 while it is above 0.2, with the same one-decimal rounding of the
     * label as increaseSpeed. It needs a player built by preparePlayer.
     */
    private void decreaseSpeed(View view) {
        if (playbackSpeed > 0.2) {

            playbackSpeed = playbackSpeed - 0.1;
            speedText.setText(Double.toString(Math.round(playbackSpeed * 10) / 10.0));
            PlaybackParameters playbackParameters = new PlaybackParameters((float) playbackSpeed);
            player.setPlaybackParameters(playbackParameters);

        }
    }

    /**
     * Clears the user's like or dislike. On success ratingValue returns to 2, the state in which
     * onRateClick and onDislikeClick both send a fresh rating, and loadRating refreshes counts and
     * icons and hides the spinner. ratingProgress is bound to the same view as likeProgressBar, so
     * either name hides it.
     */
    private void removeRating() {
        FavouriteApi favouriteApi = RetrofitClient.getRetrofitInstance().create(FavouriteApi.class);
        String token = "YOUR_API_KEY";
        favouriteApi.removevideorating(token, userId, contentId).enqueue(new Callback() {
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
     * Opens the ad image's link. When the package checked first is installed the intent targets
     * it; otherwise any app that handles the link is used, started from the application context,
     * which needs FLAG_ACTIVITY_NEW_TASK because it is not an activity.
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
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            ActivityOptions options = ActivityOptions.makeCustomAnimation(MyAppClass.getContext(), R.anim.slide_in_left, R.anim.slide_out_right);
            Context context = MyAppClass.getContext();
            context.startActivity(intent, options.toBundle());
        }
    }

    /**
     * Positive button of showPlayerChooser. Hands videoUrl to an external player with the HLS
     * playlist mime type, but only for a subscriber (isPlayerLocked) who also passes
     * AccessHelper.hasAccess; everyone else gets the same error message.
     */
    private void openInMxPlayer(DialogInterface dialogInterface, int i) {
        boolean nsBool = isAppInstalled("com.mxtech.videoplayer.ad");
        if (isPlayerLocked()) {
            if (AccessHelper.hasAccess(DetailsActivity.this)) {
                Intent vlcIntent;
                if (nsBool) {
                    vlcIntent = new Intent(Intent.ACTION_VIEW);
                    vlcIntent.setDataAndType(Uri.parse(String.valueOf(Uri.parse(videoUrl))), "application/x-mpegURL");
                    vlcIntent.putExtra("title", videoTitle);
                    vlcIntent.setPackage("com.mxtech.videoplayer.ad");
                    startActivity(vlcIntent);

                } else {
                    // Without the app a toast is shown and its store page opened; when no app
                    // handles the market: scheme, the ActivityNotFoundException falls back to the
                    // store's web listing.
                    Toast.makeText(DetailsActivity.this, "\u0627\u067e\u0644\u06cc\u06a9\u06cc\u0634\u0646 MX Player \u200c\u0646\u0635\u0628 \u0646\u06cc\u0633\u062a.", Toast.LENGTH_SHORT).show();
                    try {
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
     * Negative button of showPlayerChooser; resumes the playback paused before the dialog, unless
     * the activity is finishing.
     */
    private void resumeOnCancel(DialogInterface dialogInterface, int i) {
        dialogInterface.cancel();
        if (!isFinishing()) {
            player.setPlayWhenReady(true);
        }
    }

    /**
     * Pauses playback while asking whether to send the stream to an external player; does nothing
     * until preparePlayer has set videoUrl.
     */
    private void showPlayerChooser(View view) {
        if (videoUrl != null) {
            player.setPlayWhenReady(false);
            AlertDialog.Builder builder = new AlertDialog.Builder(DetailsActivity.this);
            builder.setMessage("\u0622\u06cc\u0627 \u0645\u06cc \u062e\u0648\u0627\u0647\u06cc\u062f \u062a\u0635\u0648\u06cc\u0631 \u0631\u0627 \u0628\u0647 \u0627\u067e\u0644\u06cc\u06a9\u06cc\u0634\u0646 MX Player \u0627\u0646\u062a\u0642\u0627\u0644 \u062f\u0647\u06cc\u062f\u061f")
                    .setPositiveButton("\u0628\u0644\u0647", (dialogInterface, which) -> openInMxPlayer(dialogInterface, which))
                    .setNegativeButton("\u062e\u06cc\u0631", (dialogInterface, which) -> resumeOnCancel(dialogInterface, which));
            AlertDialog dialog = builder.create();
            dialog.show();
        }
    }

    /**
     * Click handler of bozorgLayout; each tap switches fullscreen on or off.
     */
    private void onPlayClick(View view) {
        toggleFullscreen();
    }

    /**
     * Positive button of onVlcClicked's dialog, with the same subscriber and access checks as
     * openInMxPlayer. The intent asks the external player not to restart from the beginning and is
     * started for a result under request code 42; without the app its store page opens as in
     * openInMxPlayer.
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
                    vlcIntent.setDataAndTypeAndNormalize(realUri, "video/*");
                    vlcIntent.putExtra("from_start", false);
                    int VLC_REQUEST_CODE = 42;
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

    /**
     * Posts a top-level comment. On success the list is emptied, paging reset and page 1 loaded
     * again, so the new comment appears in the server's order instead of being appended to the old
     * list. The send icon and spinner are restored whatever the outcome.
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
                // A missing body shows a generic error; the status test below is case-sensitive,
                // unlike the favourite calls.
                if (response.body() == null) {
                    new MessageDialog(DetailsActivity.this).showError(getString(R.string.error_toast));
                } else if (response.body().getStatus().equals("success")) {
                    // The list is hidden here and loadComments shows it again, with its layout
                    // animation, once page 1 arrives with at least one comment.
                    commentsRecycler.removeAllViews();
                    commentsRecycler.setVisibility(View.GONE);
                    commentsRecycler.clearAnimation();
                    comments.clear();
                    commentPage = 1;
                    allCommentsLoaded = false;
                    noCommentsImage.setVisibility(View.GONE);

                    loadComments(1);

                    commentEditText.setText("");
                    new MessageDialog(DetailsActivity.this).showSuccess(response.body().getMessage());

                } else {
                    new MessageDialog(DetailsActivity.this).showError(response.body().getMessage());

                }
                commentSendIcon.setVisibility(View.VISIBLE);
                commentProgress.setVisibility(View.GONE);
            }
        });
    }

    /**
     * Pairs with the setPlayWhenReady(false) call in onVlcClicked. Playback is not resumed once the
     * activity is finishing.
     */
    private void onDialogCancel(DialogInterface dialogInterface, int i) {
        dialogInterface.cancel();
        if (!isFinishing()) {
            player.setPlayWhenReady(true);
        }
    }

    /**
     * Posts a reply under parentId. The user id is read from a fresh AppConfig rather than the
     * userId field. On success the open reply dialog's list is reloaded through loadReplies.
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
                if (response.body() == null) {
                    new MessageDialog(DetailsActivity.this).showError(getString(R.string.error_toast));
                } else if (response.body().getStatus().equals("success")) {
                    // replyRecycler views and replyList are both cleared before
                    // loadReplies(parentId), so the reloaded replies replace the old ones.
                    replyRecycler.removeAllViews();
                    replyList.clear();

                    loadReplies(parentId);

                    // commentInput is the reply dialog's input, aliased in showReplyDialog, so
                    // this clears the reply box.
                    commentInput.setText("");
                    new MessageDialog(DetailsActivity.this).showSuccess(response.body().getMessage());

                } else {
                    new MessageDialog(DetailsActivity.this).showError(response.body().getMessage());

                }
                replySendIcon.setVisibility(View.VISIBLE);
                commentLoader.setVisibility(View.GONE);
            }
        });
    }

    /**
     * Gate for the watch button. categoryList is filled only by loadMovieDetails, so for a series
     * this shows the no-video error. Free titles (adsShown) skip every check; otherwise
     * single-purchase titles need a purchase, and the rest need login, then either a free app, an
     * active subscription with access, or flag "2" together with a purchase.
     */
    private void onPlayClicked(View v) {
        if (categoryList.isEmpty()) {
            new MessageDialog(this).showError(getString(R.string.no_video_found));
            return;
        }

        // videoType is cleared here. With exactly one entry the player is rebuilt from it
        // directly. With more entries control falls through to onServersLoaded.
        if (adsShown) {
            videoType = "";
            if (categoryList.size() == 1) {
                releasePlayer();
                playServer((CommonModels) categoryList.get(0));
                hideTopBar();
                return;
            }
        } else {
            // Flag "3" is checked before login: when autoNextFlag is not "true" the purchase
            // dialog opens, otherwise the server list.
            if (autoPlayFlag.equals("3")) {
                boolean needsPayment = !autoNextFlag.equals("true");
                if (needsPayment) {
                    showSubscriptionDialog("pay");
                    return;
                }
                onServersLoaded();
                return;
            }
            // Check login status
            if (!prefs.getBoolean("LOGGED")) {
                // Not logged in: an error message, then the login screen.
                new MessageDialog(MyAppClass.getContext()).showError(getString(R.string.single_pay_10));
                Intent intent = new Intent(this, LoginActivity.class);
                startActivity(intent);
                overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
                return;
            }

            // Check free access
            if (prefs.getString("IS_APP_FREE").equals("1")) {
                // A free app lets any logged-in user play.
                onServersLoaded();
                return;
            }

            // Check if player is locked
            if (isPlayerLocked()) {
                // Subscribers still need AccessHelper.hasAccess; without it access is requested
                // and nothing plays.
                if (!AccessHelper.hasAccess(this)) {
                    AccessHelper.requestAccess(this);
                    return;
                }
            } else {
                // Non-subscribers see the subscription dialog unless the flag is "2" and the title
                // was bought. For example flag "1" with autoNextFlag "true" still shows it, and
                // flag "2" with "false" shows it too.
                boolean needsSubscription = !autoPlayFlag.equals("2") || !autoNextFlag.equals("true");
                if (needsSubscription) {
                    showSubscriptionDialog("sub");
                    return;
                }
            }
        }

        // Reached by free titles with several entries and by every path whose checks pass.
        onServersLoaded();
    }

    /**
     * Sends a like ("1") or a dislike ("0") for contentId; the caller has already hidden
     * ratingLayout behind likeProgressBar.
     */
    private void rateVideo(String rating) {
        Retrofit retrofitClient = RetrofitClient.getRetrofitInstance();
        FavouriteApi favouriteApi = retrofitClient.create(FavouriteApi.class);
        String apiKey = "YOUR_API_KEY";
        Call<FavoriteModel> request_params = favouriteApi.addvideorating(apiKey, userId, rating, contentId);
        request_params.enqueue(new Callback<FavoriteModel>() {
            @Override
            public void onFailure(Call<FavoriteModel> call, Throwable throwable) {
                // A network failure brings the layout back with a generic error.
                ratingLayout.setVisibility(View.VISIBLE);
                likeProgressBar.setVisibility(View.GONE);
                new MessageDialog(DetailsActivity.this).showError(getString(R.string.error_toast));
            }

            @Override
            public void onResponse(Call<FavoriteModel> call, Response<FavoriteModel> response) {
                // Only a 200 with status "success" (case-insensitive) calls loadRating. In that
                // case ratingLayout and likeProgressBar are left untouched here. Every other
                // outcome restores ratingLayout and hides likeProgressBar.
                if (response.code() == 200) {
                    // A 200 response is taken to carry a body.
                    if (response.body().getStatus().equalsIgnoreCase("success")) {
                        new MessageDialog(DetailsActivity.this).showSuccess(response.body().getMessage());
                        loadRating();
                    } else {
                        ratingLayout.setVisibility(View.VISIBLE);
                        likeProgressBar.setVisibility(View.GONE);
                        new MessageDialog(DetailsActivity.this).showError(response.body().getMessage());
                    }
                } else {
                    ratingLayout.setVisibility(View.VISIBLE);
                    likeProgressBar.setVisibility(View.GONE);
                    new MessageDialog(DetailsActivity.this).showError(getString(R.string.error_toast));
                }
            }
        });
    }

    /**
     * Same gate as onPlayClicked with IS_DOWNLOAD_FREE in place of IS_APP_FREE, ending in the
     * download server list. Free titles (adsShown) go straight to that list whatever their number
     * of entries.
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
                    showSubscriptionDialog("pay");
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
                // A free-download setting lets any logged-in user open the list.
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
                // Same subscription rule as playback: only flag "2" with a purchase passes without
                // a subscription.
                boolean needsSubscription = !autoPlayFlag.equals("2") || !autoNextFlag.equals("true");
                if (needsSubscription) {
                    showSubscriptionDialog("sub");
                    return;
                }
            }
        }

        // Show download servers
        showDownloadServers();
    }

    /**
     * Plays the trailer fullscreen through playServerFullscreen, which sets isEmbedMode so the
     * back button returns to the details panel. videoType "trailer" reaches preparePlayer as
     * playMode, so no history, watched-list or resume data is written for it.
     */
    private void onTrailerClicked(View v) {
        if (trailerUrl == null || trailerUrl.equalsIgnoreCase("")) {
            return;
        }

        playerContainer.setPadding(0, 0, 0, 0);
        // setInfoTexts fills the two info labels of the player overlay; the second is left empty.
        setInfoTexts("پیش نمایش", "");

        // currentPosition is cleared before the trailer starts. selectedStreamUrl now holds the
        // trailer link.
        currentPosition = 0L;
        // serverType is static and is copied into history items, so it is set before playback
        // starts.
        serverType = "mp4";
        videoType = "trailer";
        selectedStreamUrl = trailerUrl;

        // The model's id "0" becomes videoId when preparePlayer parses it.
        CommonModels trailerModel = new CommonModels();
        trailerModel.setId("0");
        trailerModel.setStremURL(trailerUrl);
        trailerModel.setServerType("mp4");

        // The play layout is hidden and the container shown directly, since hideTopBar is not run
        // on this path.
        bufferLayout.setVisibility(View.GONE);
        playerContainer.setVisibility(View.VISIBLE);
        // The old player is released first; playServerFullscreen then builds a new one through
        // preparePlayer.
        releasePlayer();
        playServerFullscreen(trailerModel);
    }

    /**
     * Adds the title to favourites (action "fav") or to the follow list (any other action), the
     * counterpart of removeFromFavorites.
     */
    private void updateFavorite(String action) {
        Retrofit retrofitClient = RetrofitClient.getRetrofitInstance();
        FavouriteApi favouriteApi = retrofitClient.create(FavouriteApi.class);
        String apiKey = "YOUR_API_KEY";
        Call<FavoriteModel> request_params = favouriteApi.addToFavorite(apiKey, userId, contentId, action);
        request_params.enqueue(new Callback<FavoriteModel>() {
            @Override
            public void onFailure(Call<FavoriteModel> call, Throwable throwable) {
                // Nothing was added, so the icon comes back as it was.
                if (action.equals("fav")) {
                    favoriteIcon.setVisibility(View.VISIBLE);
                    favoriteProgress.setVisibility(View.GONE);
                } else {
                    bellIcon.setVisibility(View.VISIBLE);
                    bellLabel.setVisibility(View.VISIBLE);
                    bellProgress.setVisibility(View.GONE);
                }
                new MessageDialog(DetailsActivity.this).showError(getString(R.string.error_toast));
            }

            @Override
            public void onResponse(Call<FavoriteModel> call, Response<FavoriteModel> response) {
                if (response.code() == 200) {
                    // For favourites the icon comes back before the status is checked.
                    if (action.equals("fav")) {
                        favoriteIcon.setVisibility(View.VISIBLE);
                        favoriteProgress.setVisibility(View.GONE);

                        // A refused favourite shows the server message and leaves isFav and the
                        // icon unchanged.
                        if (response.body().getStatus().equalsIgnoreCase("success")) {
                            new MessageDialog(DetailsActivity.this).showSuccess(response.body().getMessage());
                            isFav = true;
                            favoriteIcon.setImageResource(R.drawable.ic_favorite_white);
                        } else {
                            new MessageDialog(DetailsActivity.this).showError(response.body().getMessage());
                        }
                    } else {
                        // Bell icon setting
                        if (response.body().getStatus().equalsIgnoreCase("success")) {
                            isBellSet = true;
                            bellLabel.setText("دنبال شده");
                            bellIcon.setVisibility(View.VISIBLE);
                            bellIcon.setImageResource(R.drawable.bell_badge_fill);
                            bellLabel.setVisibility(View.VISIBLE);
                            bellProgress.setVisibility(View.GONE);
                            new MessageDialog(DetailsActivity.this).showSuccess("به لیست دنبال شده های شما اضافه شد");
                            // Following a title calls HomeFragment's static loadUnreadCount so
                            // that count is reloaded.
                            HomeFragment.loadUnreadCount();
                        } else {
                            isBellSet = false;
                            bellLabel.setText("دنبال کردن");
                            bellIcon.setVisibility(View.VISIBLE);
                            bellIcon.setImageResource(R.drawable.add_to_list);
                            bellLabel.setVisibility(View.VISIBLE);
                            bellProgress.setVisibility(View.GONE);
                            new MessageDialog(DetailsActivity.this).showError(response.body().getMessage());
                        }
                    }
                } else {
                    // Non-200 answers take the failure path; its throwable parameter is not read.
                    onFailure(call, null);
                }
            }
        });
    }

    /**
     * Shares a text summary built from what the details screen shows (year, rating, runtime,
     * countries, genres, description), ending with a link made from the share_url string resource,
     * a movie or series path and openedContentId. Series use a per-episode runtime label and the
     * series path.
     */
    private void shareContent(View v) {
        // contentTitle starts as an empty string, so this stops only when a continue-watching
        // intent had no "title" extra.
        if (contentTitle == null) {
            new MessageDialog(DetailsActivity.this).showError("عنوان نباید خالی باشد");
            return;
        }
        String shareUrl;
        if (contentType.equals("movie")) {
            shareUrl = "نام فیلم : " + contentTitle + "\n"
                    + "سال ساخت : " + releaseYearText.getText().toString() + "\n"
                    + "امتیاز IMDB : " + imdbText.getText().toString() + "\n"
                    + "مدت زمان : " + durationText.getText().toString() + "\n"
                    + "محصول : " + countryNames + "\n"
                    + "ژانر : " + genreNames + "\n"
                    + "درباره فیلم : " + descriptionText.getText().toString() + "\n"
                    + "مشاهده فیلم : " + "https://" + getString(R.string.share_url) + "/share/movie/" + openedContentId + ".html";
        } else {
            shareUrl = "نام فیلم : " + contentTitle + "\n"
                    + "سال ساخت : " + releaseYearText.getText().toString() + "\n"
                    + "امتیاز IMDB : " + imdbText.getText().toString() + "\n"
                    + "مدت زمان هر قسمت : " + durationText.getText().toString() + "\n"
                    + "محصول : " + countryNames + "\n"
                    + "ژانر : " + genreNames + "\n"
                    + "درباره فیلم : " + descriptionText.getText().toString() + "\n"
                    + "مشاهده فیلم : " + "https://" + getString(R.string.share_url) + "/share/series/" + openedContentId + ".html";
        }
        // DimensionUtils.shareText receives the finished text.
        DimensionUtils.shareText(DetailsActivity.this, shareUrl);
    }

    /**
     * Report icon handler (favoriteButton is bound to report_iv). Logged-in users get the report
     * dialog unless the activity is finishing; others get a message.
     */
    private void onReportClicked(View v) {
        if (prefs.getBoolean("LOGGED")) {
            if (!isFinishing()) {
                showReportDialog();
            }
        } else {
            new MessageDialog(DetailsActivity.this).showError("برای ارسال گزارش ابتدا باید وارد حساب خود شوید.");
        }
    }

    /**
     * Shows a snackbar with a custom layout: an empty title hides the title line, and the tv_undo
     * button dismisses it and opens ReportsActivity.
     */
    private void showSnackBar(String title, String contentType) {
        Snackbar snackbar = Snackbar.make(findViewById(android.R.id.content), "", Snackbar.LENGTH_LONG);
        View customView = getLayoutInflater().inflate(R.layout.custom_snack_bar, null);
        TextView titleView = customView.findViewById(R.id.file_label);
        TextView contentTypeView = customView.findViewById(R.id.snackBarInfo);
        contentTypeView.setText(contentType);
        titleView.setText(title);
        if (title.equals("")) {
            titleView.setVisibility(View.GONE);
        }
        customView.findViewById(R.id.tv_undo).setOnClickListener(v -> onReportClicked(snackbar, v));
        // A transparent background, so only the inflated custom view shows.
        snackbar.getView().setBackgroundColor(Color.TRANSPARENT);

        // The custom view is inserted at index 0 of the snackbar's layout with padding removed, so
        // it fills the bar.
        Snackbar.SnackbarLayout snackBarLayout = (Snackbar.SnackbarLayout) snackbar.getView();
        snackBarLayout.setPadding(0, 0, 0, 0);
        snackBarLayout.addView(customView, 0);
        // 10000 ms overrides the LENGTH_LONG given to make.
        snackbar.setDuration(10000);
        snackbar.show();
    }

    /**
     * Handler of episodesLayout (img_server); opens the server picker again, or plays the only
     * server.
     */
    private void onRetryClicked(View v) {
        onServersLoaded();
    }

    /**
     * Handler of vlcButton; nothing happens until preparePlayer has set videoUrl.
     */
    private void onVlcClicked(View v) {
        if (videoUrl == null) {
            return;
        }

        // Called with false before the dialog appears. Pressing "No" calls setPlayWhenReady(true)
        // again through onDialogCancel.
        player.setPlayWhenReady(false);

        new AlertDialog.Builder(this)
                .setMessage("آیا می خواهید تصویر را به اپلیکیشن VLC انتقال دهید؟")
                .setPositiveButton("بله", (dialogInterface, i) -> openInVlc(dialogInterface, i))
                .setNegativeButton("خیر", (dialogInterface, i) -> onDialogCancel(dialogInterface, i))
                .create()
                .show();
    }

    /**
     * getPackageInfo throws NameNotFoundException for a package it cannot find, which becomes
     * false.
     */
    private boolean isAppInstalled(String packageName) {
        PackageManager packageManager = getPackageManager();
        try {
            packageManager.getPackageInfo(packageName, PackageManager.GET_ACTIVITIES);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /**
     * Handler of browserLayout. Opens the ad video's link the way openInChrome opens the image
     * link, then showPlayer slides the ad view away and resumes the main player.
     */
    private void openInBrowser(View v) {
        boolean isChromeInstalled = isAppInstalled("com.android.chrome");
        if (isChromeInstalled) {
            Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(adVideoGoLink));
            browserIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            browserIntent.setPackage("com.android.chrome");
            startActivity(browserIntent);
        } else {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(adVideoGoLink));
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

    /**
     * Handler of accountButton, which is the same view as buyButton (single_buy_btn). Logged-in
     * users get the payment page in a browser; others get an error message.
     */
    private void openAccountPage(View v) {
        if (prefs.getBoolean("LOGGED")) {
            AppConfig prefs2 = new AppConfig(getApplicationContext());
            String userId = prefs2.getString("USER_COLUMN_USER_ID");
            String subLink = prefs2.getString("SUB_LINK");
            // No separator is added between SUB_LINK and the user id, so SUB_LINK must end with
            // "/". For example, SUB_LINK "S", user "7" and openedContentId "42" give "S7/42".
            String fullUrl = subLink + userId + "/" + openedContentId;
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

    /**
     * Reads the system brightness setting, or 0 when it is missing. bindViews uses it to set both
     * the slider and the window; with a setting of 128 and getBrightnessOn's fallback of 1000,
     * setBrightness applies 0.128.
     */
    public static int getScreenBrightness(Context context) {
        ContentResolver contentResolver = context.getContentResolver();
        int brightness = 0;

        try {
            brightness = Settings.System.getInt(contentResolver, "screen_brightness");
        } catch (Settings.SettingNotFoundException e) {
        }

        return brightness;
    }

    /**
     * Handler of loginButton: the subscription screen for logged-in users, the login screen
     * otherwise.
     */
    private void onSubscribeClicked(View v) {
        Intent intent = prefs.getBoolean("LOGGED") ?
                new Intent(DetailsActivity.this, SubscriptionActivity.class) :
                new Intent(DetailsActivity.this, LoginActivity.class);
        startActivity(intent);
        overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
    }

    /**
     * Reports a view of openedContentId to the admin watch-count endpoint; the answer is ignored
     * and failures are only printed.
     */
    private void incrementWatchCount() {
        Retrofit retrofitClient = RetrofitClient.getRetrofitInstance();
        SubscriptionApi subscriptionApi = retrofitClient.create(SubscriptionApi.class);
        String apiKey = "YOUR_API_KEY";
        Call request_params = subscriptionApi.setwatch_count_admin(apiKey, openedContentId);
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

    /**
     * Fetches comment page i for openedContentId and appends it to comments. Both callbacks clear
     * isLoading and hide bufferProgress, which setupComments aliases to commentsProgress, so the
     * scroll listener can ask for the next page.
     */
    private void loadComments(int i) {
        RetrofitClient.getRetrofitInstance().create(CommentApi.class)
                .getnumberComments("YOUR_API_KEY", openedContentId, i).enqueue(
                        new Callback() {
                            @Override
                            public void onFailure(Call call, Throwable t) {
                                isLoading = false;
                                bufferProgress.setVisibility(View.GONE);
                            }

                            @Override
                            public void onResponse(Call call, Response response) {
                                if (response.code() == 200) {
                                    // A page with fewer than 20 comments is the last one
                                    if (((List) response.body()).size() == 0 || (((List) response.body()).size() < 20)) {
                                        allCommentsLoaded = true;
                                    }
                                    // For example a first page of 20 leaves allCommentsLoaded
                                    // false, so the scroll listener asks for page 2; a page 2 of 7
                                    // items sets it and ends paging.
                                    comments.addAll((Collection) response.body());
                                    commentAdapter.notifyDataSetChanged();
                                    // An empty list after any page shows the empty-state image.
                                    if (comments.size() == 0) {
                                        noCommentsImage.setVisibility(View.VISIBLE);
                                    }
                                    // Only page 1 reveals the list and runs its layout animation;
                                    // later pages land in a list that is already visible.
                                    if (i == 1 && comments.size() != 0) {
                                        commentsRecycler.setVisibility(View.VISIBLE);
                                        commentsRecycler.startLayoutAnimation();
                                    }
                                }
                                isLoading = false;
                                bufferProgress.setVisibility(View.GONE);
                            }
                        });
    }

    /**
     * Controller visibility listener; id is the controller's visibility, and View.VISIBLE is 0.
     * Showing the controller brings back the back image and the fullscreen-toggle area, plus the
     * server button for a movie with more than one source when no trailer is playing; hiding it
     * hides only the back image.
     */
    private void setPlayerVisibility(int id) {
        if (id == 0) {
            backImage.setVisibility(View.VISIBLE);
            bozorgLayout.setVisibility(View.VISIBLE);
            if (contentType.equals("movie") && !videoType.equals("trailer")) {
                if (categoryList != null && categoryList.size() > 1) {
                    episodesLayout.setVisibility(View.VISIBLE);
                }
            }
        } else {
            backImage.setVisibility(View.GONE);
        }
    }

    /**
     * Called at the end of every startPlayback(long); sends a watch count for openedContentId,
     * ignores the answer and prints failures.
     */
    private void recordWatch() {
        RetrofitClient.getRetrofitInstance().create(SubscriptionApi.class)
                .setwatch_count("YOUR_API_KEY", openedContentId).enqueue(new Callback() {
                    @Override
                    public void onFailure(Call call, Throwable t) {
                        t.printStackTrace();

                    }

                    @Override
                    public void onResponse(Call call, Response response) {
                    }
                });

    }

    /**
     * One request answers both questions: status tells whether the title is a favourite and
     * status_list whether it is followed. loadContent calls it only for logged-in users and shows
     * the favourite spinner meanwhile.
     */
    private void loadFavoriteStatus() {
        RetrofitClient.getRetrofitInstance().create(FavouriteApi.class)
                .verifyFavoriteList("YOUR_API_KEY", userId, contentId).enqueue(
                        new Callback() {
                            @Override
                            public void onFailure(Call call, Throwable t) {
                                // The icons come back in their unset state.
                                favoriteIcon.setVisibility(View.VISIBLE);
                                favoriteProgress.setVisibility(View.GONE);
                                bellIcon.setVisibility(View.VISIBLE);
                                bellLabel.setVisibility(View.VISIBLE);
                                bellProgress.setVisibility(View.GONE);
                            }

                            @Override
                            public void onResponse(Call call, Response response) {
                                // Spinners are swapped for icons; on any code but 200 the icons
                                // keep their unset state.
                                if (response.code() == 200) {
                                    favoriteIcon.setVisibility(View.VISIBLE);
                                    favoriteProgress.setVisibility(View.GONE);
                                    // "success" in any case marks a favourite.
                                    if (((FavoriteModel) response.body()).getStatus().equalsIgnoreCase("success")) {
                                        isFav = true;
                                        favoriteIcon.setImageResource(R.drawable.ic_favorite_white);

                                    } else {
                                        isFav = false;
                                        favoriteIcon.setImageResource(R.drawable.ic_favorite_border_white);

                                    }
                                    // status_list uses the same rule for the follow list.
                                    if (((FavoriteModel) response.body()).getstatus_list().equalsIgnoreCase("success")) {
                                        isBellSet = true;
                                        bellLabel.setText("دنبال شده");
                                        bellIcon.setVisibility(View.VISIBLE);
                                        bellIcon.setImageResource(R.drawable.bell_badge_fill);
                                    } else {
                                        isBellSet = false;
                                        bellLabel.setText("دنبال کردن");
                                        bellIcon.setVisibility(View.VISIBLE);
                                        bellIcon.setImageResource(R.drawable.add_to_list);
                                    }
                                    bellLabel.setVisibility(View.VISIBLE);
                                    bellProgress.setVisibility(View.GONE);
                                } else {
                                    onFailure(call, null);
                                }
                            }
                        });
    }

    /**
     * Back image handler; going through onBackPressed means fullscreen and embedded playback are
     * left before the screen itself.
     */
    private void onBackClicked(View view) {

        this.onBackPressed();

    }

    /**
     * Dismiss callback for the subtitle dialog in showSubtitleTracks; it has nothing to do.
     */
    private static void onDialogDismissed(DialogInterface dialogInterface) {
    }

    /**
     * Fetches a movie's details with the device's android id and fills the screen: payment state,
     * ads, cast, directors, trailer, counts, images, genres and countries. Each video file becomes
     * a CommonModels added to categoryList and serverList and an EpiModel for the horizontal
     * episode strip. Only 200 responses are handled; other codes change nothing and leave the
     * loading overlay up, and a failure shows an error.
     */
    private void loadMovieDetails(String type, String id) {
        String androidId = Settings.Secure.getString(MyAppClass.getContext().getContentResolver(), "android_id");
        RetrofitClient.getRetrofitInstance().create(SingleDetailsApi.class)
                .getSingleDetails("YOUR_API_KEY", type, id, contentId, androidId).enqueue(
                        new Callback() {
                            @Override
                            public void onFailure(Call call, Throwable t) {
                                new MessageDialog(DetailsActivity.this).showError(getString(R.string.fetch_error));
                            }

                            @Override
                            public void onResponse(Call call, Response response) {
                                if (response.code() == 200) {
                                    int countryIndex;
                                    String directorNames;
                                    SingleDetails singleDetails = (SingleDetails) response.body();
                                    // Runs first, so autoPlayFlag and adsShown are set before
                                    // anything below that reads them.
                                    updatePaymentState(singleDetails.getIsPaid());
                                    trailerUrl = singleDetails.getTrailerUrl();
                                    thumbnailUrl = singleDetails.getThumbnailUrl();
                                    loadingContainer.setVisibility(View.GONE);
                                    actorsLayout.setVisibility(View.VISIBLE);
                                    // Only the exact string "false" turns ads off. Any other value
                                    // takes the ad branch. When ads are off, adUrl is set to that
                                    // same "false" string.
                                    if (singleDetails.getads_app_enable().equals("false")) {
                                        adUrl = singleDetails.getads_app_enable();
                                        adImage.setVisibility(View.GONE);
                                        // playCount 3 means the ad branch in startPlayback(long),
                                        // which needs exactly 1, is never reached from here on.
                                        playCount = 3;
                                    } else {
                                        adVideoGoLink = singleDetails.getads_video_go_link();
                                        adImageGoLink = singleDetails.getads_image_go_link();
                                        // The ad image loads only for a non-empty link, and
                                        // adVideoLink keeps its old value when the response has no
                                        // video link.
                                        if (singleDetails.getads_image_link() != null && !singleDetails.getads_image_link().equals("")) {
                                            Glide.with(MyAppClass.getContext()).load(singleDetails.getads_image_link())
                                                    .into(adImage);
                                        }
                                        if (singleDetails.getads_video_link() != null && !singleDetails.getads_video_link().equals("")) {
                                            adVideoLink = singleDetails.getads_video_link();
                                        }
                                    }
                                    // An empty cast hides both castContainer here and
                                    // actorsCastRow below.
                                    if (singleDetails.getCast().size() == 0) {
                                        castContainer.setVisibility(View.GONE);
                                    }
                                    // castText is bound to single_buy_text, so this writes the buy
                                    // panel's price line between two string resources.
                                    castText.setText(getString(R.string.single_pay_3) + singleDetails.gettmn_price() + getString(R.string.single_pay_4));
                                    // user_bought is kept in autoNextFlag; "true" hides the buy
                                    // button and layout.
                                    autoNextFlag = singleDetails.getuser_bought();
                                    if (autoNextFlag.equals("true")) {
                                        buyButton.setVisibility(View.GONE);
                                        buyLayout.setVisibility(View.GONE);
                                    }
                                    // Cast entries are appended to castList, which the CastAdapter
                                    // created in loadContent displays.
                                    for (int castIndex = 0; castIndex < singleDetails.getCast().size(); castIndex++) {
                                        Cast cast = singleDetails.getCast().get(castIndex);
                                        CastCrew castCrew = new CastCrew();
                                        castCrew.setId(cast.getStarId());
                                        castCrew.setName(cast.getName());
                                        castCrew.setUrl(cast.getUrl());
                                        castCrew.setImageUrl(cast.getImageUrl());
                                        castList.add(castCrew);
                                    }
                                    castAdapter.notifyDataSetChanged();
                                    if (singleDetails.getCast().size() == 0) {
                                        actorsCastRow.setVisibility(View.GONE);
                                    }
                                    // One director is shown alone; otherwise names are joined with
                                    // ", ". For ["A", "B", "C"] the steps give "A, ", "A, B, " and
                                    // then "A, B, C"; an empty list leaves an empty string.
                                    if (singleDetails.getDirector().size() == 1) {
                                        String name = singleDetails.getDirector().get(0).getName();
                                        directorNames = name;

                                    } else {
                                        String joinedNames = "";
                                        for (int directorIndex = 0; directorIndex < singleDetails.getDirector().size(); directorIndex++) {
                                            String name = singleDetails.getDirector().get(directorIndex).getName();
                                            if (directorIndex == 0) {
                                                joinedNames = joinedNames + name + ", ";
                                            } else if (directorIndex == singleDetails.getDirector().size() - 1) {
                                                joinedNames = joinedNames + name;
                                            } else {
                                                joinedNames = joinedNames + name + ", ";
                                            }
                                        }
                                        directorNames = joinedNames;
                                    }
                                    directorText.setText("کارگردان : " + directorNames);
                                    // The trailer button and its container appear only with a
                                    // non-empty trailer URL.
                                    if (trailerUrl != null && !trailerUrl.equalsIgnoreCase("")) {
                                        downloadButtonContainer.setVisibility(View.VISIBLE);
                                        trailerButton.setVisibility(View.VISIBLE);
                                    } else {
                                        trailerButton.setVisibility(View.GONE);
                                        downloadButtonContainer.setVisibility(View.GONE);
                                    }
                                    contentTitle = singleDetails.getTitle();
                                    genreText.setText(contentTitle);
                                    // View count shortened to tens, hundreds, thousands or millions
                                    int parseInt = Integer.parseInt(singleDetails.gettotal_view());
                                    // Examples: 57 shows "+50", 250 "+200", 4321 "+4k", 2500000
                                    // "+2m", and 10 or less is shown as it is. Integer.parseInt
                                    // throws NumberFormatException for a count that is not a whole
                                    // number.
                                    if (parseInt > 10) {
                                        if (parseInt < 100) {
                                            castCountText.setText("+" + (parseInt / 10) + "0");
                                        } else if (parseInt < 1000) {
                                            castCountText.setText("+" + (parseInt / 100) + "00");
                                        } else if (parseInt < 1000000) {
                                            castCountText.setText("+" + (parseInt / 1000) + "k");
                                        } else if (parseInt >= 1000000) {
                                            castCountText.setText("+" + (parseInt / 1000000) + "m");
                                        }
                                    } else {
                                        castCountText.setText(String.valueOf(parseInt));
                                    }
                                    // Tapping the count shows the exact total from the response.
                                    viewCountLayout.setOnClickListener((view) -> {
                                        new MessageDialog(MyAppClass.getContext()).show("این فیلم " + singleDetails.gettotal_view() + " بار تماشا شده");
                                    });
                                    genreView.setText(contentTitle);

                                    // An empty runtime hides the runtime row (runtimeLayout is
                                    // bound to qualitty).
                                    durationText.setText(singleDetails.getRuntime());
                                    if (singleDetails.getRuntime().equals("")) {
                                        runtimeLayout.setVisibility(View.GONE);
                                    }
                                    releaseYearText.setText(singleDetails.getRelease());
                                    imdbText.setText(singleDetails.getimdbrating());
                                    descriptionText.setText(singleDetails.getDescription());
                                    Glide.with(MyAppClass.getContext()).load(singleDetails.getThumbnailUrl())
                                            .placeholder(R.drawable.poster_placeholder).into(thumbnailImage);
                                    // posterUrl is static and is reused by onConfigurationChanged
                                    // and by preparePlayer's history item.
                                    posterUrl = singleDetails.getPosterUrl();
                                    Glide.with(MyAppClass.getContext()).load(singleDetails.getPosterUrl()).into(posterImage);
                                    Glide.with(MyAppClass.getContext()).load(singleDetails.getThumbnailUrl()).into(backdropImage);
                                    genreLayoutManager = new LinearLayoutManager(DetailsActivity.this, LinearLayoutManager.HORIZONTAL, false);
                                    genreAdapter = new GenreListAdapter(singleDetails.getGenre(), DetailsActivity.this);
                                    genreRecycler.setHasFixedSize(true);
                                    genreRecycler.setAdapter(genreAdapter);
                                    genreRecycler.setLayoutManager(genreLayoutManager);

                                    // The country chips go into countryList, each with its own
                                    // horizontal layout manager.
                                    countryLayoutManager = new LinearLayoutManager(DetailsActivity.this, LinearLayoutManager.HORIZONTAL, false);
                                    countryAdapter = new CountryAdapter(singleDetails.getCountry(), DetailsActivity.this);
                                    countryList.setHasFixedSize(true);
                                    countryList.setAdapter(countryAdapter);
                                    countryList.setLayoutManager(countryLayoutManager);
                                    // The copy keeps the response's order, so videoIndex also
                                    // points at the matching entry of getVideos() when subtitles
                                    // are read below.
                                    List videos = new ArrayList();
                                    videos.addAll(singleDetails.getVideos());
                                    for (int videoIndex = 0; videoIndex < videos.size(); videoIndex++) {
                                        Video video = (Video) videos.get(videoIndex);
                                        CommonModels models = new CommonModels();
                                        EpiModel epiModel = new EpiModel();
                                        models.setTitle(video.getLabel());
                                        models.setId(video.getVideoFileId());
                                        models.setStremURL(video.getFileUrl());
                                        models.setServerType(video.getFileType());
                                        models.setPosterUrl(singleDetails.getThumbnailUrl());
                                        epiModel.setEpi(video.getLabel());
                                        epiModel.setserial(contentTitle);
                                        epiModel.setid(video.getVideoFileId());
                                        epiModel.setStreamURL(video.getFileUrl());
                                        epiModel.setghofl(singleDetails.getIsPaid());
                                        epiModel.setServerType(video.getFileType());
                                        epiModel.settbligh("movie");
                                        epiModel.setImageUrl(singleDetails.getPosterUrl());
                                        epiModel.setdown(singleDetails.getEnableDownload());
                                        epiModel.setdownload_url(video.getdownload_url());
                                        // Starts empty, so every EpiModel gets a list rather than
                                        // null; models.setListSub runs only when subtitles exist,
                                        // and playServer checks getListSub for null before copying
                                        // it.
                                        List<SubtitleModel> subList = new ArrayList<>();
                                        List videoSubtitles = new ArrayList();
                                        videoSubtitles.addAll(singleDetails.getVideos().get(videoIndex).getSubtitle());
                                        if (videoSubtitles.size() != 0) {
                                            subList = new ArrayList<SubtitleModel>();
                                            for (int subtitleIndex = 0; subtitleIndex < videoSubtitles.size(); subtitleIndex++) {
                                                Subtitle subtitle = (Subtitle) videoSubtitles.get(subtitleIndex);
                                                SubtitleModel subtitleModel = new SubtitleModel();
                                                subtitleModel.setUrl(subtitle.getUrl());
                                                subtitleModel.setLanguage(subtitle.getLanguage());
                                                subList.add(subtitleModel);
                                            }
                                            // Only the first video's subtitles go into seasons,
                                            // the list showTrackSelector passes to its dialog.
                                            if (videoIndex == 0) {
                                                seasons.addAll(subList);
                                            }
                                            models.setListSub(subList);
                                        }

                                        epiModel.setSubtitleList(subList);
                                        // The same model object goes into both lists.
                                        categoryList.add(models);
                                        serverList.add(models);
                                        episodePlayerModels.add(epiModel);
                                    }
                                    // episodeList is bound to rv_server_list, the same view as
                                    // episodeRecycler and serverRecycler.
                                    episodeList.setLayoutManager(new LinearLayoutManager(DetailsActivity.this, LinearLayoutManager.HORIZONTAL, false));
                                    EpisodeAdapter episodeAdapter = new EpisodeAdapter(DetailsActivity.this, episodePlayerModels, "movie");
                                    episodeList.setItemViewCacheSize(100);
                                    episodeList.setAdapter(episodeAdapter);
                                    episodeList.scrollToPosition(0);
                                    // This activity receives the strip's clicks in onEpisodeClick.
                                    episodeAdapter.setListener(DetailsActivity.this);
                                    for (int relatedIndex = 0; relatedIndex < singleDetails.getRelatedMovie().size(); relatedIndex++) {
                                        RelatedMovie relatedMovie = singleDetails.getRelatedMovie().get(relatedIndex);
                                        CommonModels relatedModel = new CommonModels();
                                        relatedModel.setTitle(relatedMovie.getTitle());
                                        relatedModel.setImageUrl(relatedMovie.getThumbnailUrl());
                                        relatedModel.setId(relatedMovie.getVideosId());
                                        relatedModel.setVideoType("movie");
                                        relatedModel.setIsPaid(relatedMovie.getIsPaid());
                                        relatedModel.setisPersian(relatedMovie.getisPersian());
                                        relatedModel.setimdb(relatedMovie.getimdbrating());
                                        relatedModel.setReleaseDate(relatedMovie.getRelease());
                                        relatedModel.setlast_ep_added(relatedMovie.getlast_ep_added());
                                        relatedModels.add(relatedModel);
                                    }
                                    if (relatedModels.size() == 0) {
                                        bookmarkLayout.setVisibility(View.GONE);
                                    }
                                    // relatedAdapter is created in loadContent after this request
                                    // is enqueued; Retrofit delivers the callback on the main
                                    // thread only after loadContent has returned, so the adapter
                                    // exists here.
                                    relatedAdapter.notifyDataSetChanged();

                                    // Genres are joined with " , " after all but the last:
                                    // ["Drama", "Crime"] gives "Drama , Crime". genreNames is
                                    // appended to rather than reset.
                                    for (int genreIndex = 0; genreIndex < singleDetails.getGenre().size(); genreIndex++) {
                                        Genre genre = singleDetails.getGenre().get(genreIndex);
                                        if (genreIndex == singleDetails.getGenre().size() - 1) {
                                            genreNames = genreNames + genre.getName();

                                        } else if (genreIndex != singleDetails.getGenre().size() - 1) {
                                            genreNames = genreNames + genre.getName() + " , ";

                                        } else {
                                            genreNames = genreNames + genre.getName();
                                        }
                                    }
                                    // Countries are joined the same way into countryNames, which
                                    // shareContent includes.
                                    for (countryIndex = 0; countryIndex < singleDetails.getCountry().size(); countryIndex++) {
                                        Country country = singleDetails.getCountry().get(countryIndex);
                                        if (countryIndex == singleDetails.getCountry().size() - 1) {
                                            countryNames = countryNames + country.getName();

                                        } else if (countryIndex != singleDetails.getCountry().size() - 1) {
                                            countryNames = countryNames + country.getName() + " , ";

                                        } else {
                                            countryNames = countryNames + country.getName();
                                        }
                                    }
                                    // The expand controls are hidden when the description fits in
                                    // three lines or fewer. getLineCount reflects the current
                                    // layout and returns 0 before the text has been laid out, so
                                    // the check is posted to run after the layout.
                                    descriptionText.post(() -> {
                                        if (descriptionText.getLineCount() <= 3) {
                                            showMoreText.setVisibility(View.GONE);
                                            castView.setVisibility(View.GONE);
                                        }
                                    });
                                    // Fades the loading overlay out over 400 ms and then sets it
                                    // GONE; a view at alpha 0 still receives touches, so hiding it
                                    // lets taps reach the screen below.
                                    loadingOverlay.animate().alpha(0f).setDuration(400).setListener(new AnimatorListenerAdapter() {
                                        @Override
                                        public void onAnimationEnd(Animator animation) {
                                            loadingOverlay.setVisibility(View.GONE);
                                        }
                                    });
                                }
                            }
                        });
    }

    /**
     * Handler of audioLayout. Opens the track dialog with subtitleList once the current source has
     * mapped tracks; before a source is prepared it does nothing.
     */
    private void showSubtitleTracks(View view) {
        if (trackSelector.getCurrentMappedTrackInfo() != null) {
            TrackSelectionDialog.newInstance(2, subtitleList, trackSelector, dialogInterface -> onDialogDismissed(dialogInterface)).show(getSupportFragmentManager(), null);
        }
    }

    // load rate

    private void loadRating() {
        // Loads the current user's rating for contentId and openedContentId, then fills in the like
        // and dislike icons, counts and the recommendation text.
        FavouriteApi postApi = RetrofitClient.getRetrofitInstance().create(FavouriteApi.class);
        // Asks for the current user's rating of contentId together with the like, dislike and
        // rating counts.
        Call call = postApi.verifyvideorating("YOUR_API_KEY", userId, contentId);

        call.enqueue(new Callback() {
            @Override
            public void onResponse(Call call, Response response) {

                // The spinner ends before the code is checked, so any answer restores
                // ratingLayout.
                ratingLayout.setVisibility(View.VISIBLE);
                likeProgressBar.setVisibility(View.GONE);
                if (response.code() == 200) {


                    // Both icons are reset to outlines first; then status "1" fills the like icon
                    // (ratingValue 1) and "0" fills the dislike icon (ratingValue 0). Any other
                    // status leaves ratingValue as it was.
                    likeButton.setImageDrawable(getResources().getDrawable(R.drawable.hand_thumbsup));
                    dislikeButton.setImageDrawable(getResources().getDrawable(R.drawable.hand_thumbsdown));
                    //verify like

                    if (((RatingModel) response.body()).getStatus().equalsIgnoreCase("1")) {
                        likeButton.setImageDrawable(getResources().getDrawable(R.drawable.hand_thumbsup_fill));
                        ratingValue = 1;

                    } else if (((RatingModel) response.body()).getStatus().equalsIgnoreCase("0")) {
                        dislikeButton.setImageDrawable(getResources().getDrawable(R.drawable.hand_thumbsdown_fill));
                        ratingValue = 0;
                    }
                    // The counts are shown as the server's strings.
                    likeCountText.setText(((RatingModel) response.body()).getuser_likes_count());
                    dislikeCountText.setText(((RatingModel) response.body()).getuser_dislikes_count());

                    // With no ratings a fixed message replaces the percentage.
                    if (!((RatingModel) response.body()).getuser_rates_count().equals("0")) {
                        float tt = Float.parseFloat(((RatingModel) response.body()).getuser_rates_count());
                        float pp = Float.parseFloat(((RatingModel) response.body()).getuser_likes_count());
                        // Share of likes among all ratings, rounded: 6 likes of 8 ratings give 75,
                        // and 3 of 7 give 42.857, shown as 43. The text differs for series and
                        // other types.
                        int h = Math.round((pp / tt) * 100);
                        if (contentType.equals("tvseries")) {
                            recommendText.setText(h + " \u062f\u0631\u0635\u062f \u06a9\u0627\u0631\u0628\u0631\u0627\u0646 \u0627\u06cc\u0646 \u0633\u0631\u06cc\u0627\u0644 \u0631\u0627 \u067e\u06cc\u0634\u0646\u0647\u0627\u062f \u06a9\u0631\u062f\u0647 \u0627\u0646\u062f.");
                        } else {
                            recommendText.setText(h + " \u062f\u0631\u0635\u062f \u06a9\u0627\u0631\u0628\u0631\u0627\u0646 \u0627\u06cc\u0646 \u0641\u06cc\u0644\u0645 \u0631\u0627 \u067e\u06cc\u0634\u0646\u0647\u0627\u062f \u06a9\u0631\u062f\u0647 \u0627\u0646\u062f.");
                        }

                    } else {
                        recommendText.setText("\u0647\u0646\u0648\u0632 \u0627\u0645\u062a\u06cc\u0627\u0632\u06cc \u062b\u0628\u062a \u0646\u0634\u062f\u0647.");
                    }
                }

            }
            @Override
            public void onFailure(Call call, Throwable t) {

                ratingLayout.setVisibility(View.VISIBLE);
                likeProgressBar.setVisibility(View.GONE);
            }
        });
    }

    /**
     * Passed as the dismiss callback by showTrackSelector. It does nothing on dismiss.
     */
    private static void onTrackSelectorDismissed(DialogInterface dialog) {
        // Nothing to do when the track selection dialog closes.
    }

    // load details
    private void loadDetails(String type, String id) {
        // Series counterpart of loadMovieDetails. Besides the shared fields it builds seasonList,
        // one CommonModels per season with its EpiModel list, fills the season spinner and lists
        // related series. It adds nothing to categoryList or serverList, and only 200 responses
        // are handled.
        String androidId = Settings.Secure.getString(MyAppClass.getContext().getContentResolver(), Settings.Secure.ANDROID_ID);
        SingleDetailsApi singleDetailsApi = RetrofitClient.getRetrofitInstance().create(SingleDetailsApi.class);
        Call call = singleDetailsApi.getSingleDetails("YOUR_API_KEY", type, id, this.contentId, androidId);
        call.enqueue(new Callback() {
            @Override
            public void onResponse(Call call, Response response) {
                if (response.code() == 200) {
                    SingleDetails raw = (SingleDetails) response.body();
                    String isPaid = raw.getIsPaid();
                    updatePaymentState(isPaid);
                    contentTitle = raw.getTitle();
                    genreText.setText(contentTitle);
                    // Same ad rule as for movies: only the string "false" turns ads off.
                    if (raw.getads_app_enable().equals("false")) {
                        adUrl = raw.getads_app_enable();
                        adImage.setVisibility(View.GONE);
                        playCount = 3;
                    } else {
                        adVideoGoLink = raw.getads_video_go_link();
                        adImageGoLink = raw.getads_image_go_link();
                        if (raw.getads_image_link() != null && !raw.getads_image_link().equals("")) {
                            Glide.with(MyAppClass.getContext()).load(raw.getads_image_link()).into(adImage);
                        }

                        if (raw.getads_video_link() != null && !raw.getads_video_link().equals("")) {
                            adVideoLink = raw.getads_video_link();
                        }
                    }

                    // Same view-count shortening as loadMovieDetails, e.g. 57 gives "+50" and 4321
                    // gives "+4k".
                    int lod = Integer.parseInt(raw.gettotal_view());
                    if (lod > 10) {
                        if (lod < 100) {
                            castCountText.setText("+" + lod / 10 + "0");
                        } else if (lod < 1000) {
                            castCountText.setText("+" + lod / 100 + "00");


                        } else if (lod < 1000000) {
                            castCountText.setText("+" + lod / 1000 + "k");

                        } else if (lod >= 1000000) {
                            castCountText.setText("+" + lod / 1000000 + "m");

                        }
                    } else {
                        castCountText.setText(String.valueOf(lod));

                    }
                    viewCountLayout.setOnClickListener(v -> {
                        MessageDialog msg = new MessageDialog(MyAppClass.getContext());
                        msg.show("\u0642\u0633\u0645\u062a \u0647\u0627\u06cc \u0627\u06cc\u0646 \u0633\u0631\u06cc\u0627\u0644 " + raw.gettotal_view() + " \u0628\u0627\u0631 \u062a\u0645\u0627\u0634\u0627 \u0634\u062f\u0647");
                    });
                    thumbnailUrl = raw.getThumbnailUrl();
                    genreView.setText(contentTitle);
                    durationText.setText(raw.getRuntime());
                    if (raw.getRuntime().equals("")) {
                        runtimeLayout.setVisibility(View.GONE);
                    }
                    releaseYearText.setText(raw.getRelease());
                    imdbText.setText(raw.getimdbrating());
                    descriptionText.setText(raw.getDescription());
                    posterUrl = raw.getPosterUrl();
                    Glide.with(MyAppClass.getContext()).load(raw.getThumbnailUrl()).placeholder(R.drawable.poster_placeholder).into(thumbnailImage);
                    Glide.with(MyAppClass.getContext()).load(raw.getPosterUrl()).into(posterImage);
                    Glide.with(MyAppClass.getContext()).load(raw.getThumbnailUrl()).into(backdropImage);
                    trailerUrl = raw.getTrailerUrl();
                    thumbnailUrl = raw.getThumbnailUrl();
                    // The download layout stays hidden for series; only the trailer button and its
                    // container depend on trailerUrl.
                    downloadLayout.setVisibility(View.GONE);

                    trailerButton.setVisibility(View.GONE);
                    downloadButtonContainer.setVisibility(View.GONE);
                    if (trailerUrl != null && !trailerUrl.equalsIgnoreCase("")) {
                        downloadButtonContainer.setVisibility(View.VISIBLE);
                        trailerButton.setVisibility(View.VISIBLE);
                        downloadLayout.setVisibility(View.GONE);
                    }

                    if (raw.getCast().size() == 0) {
                        castContainer.setVisibility(View.GONE);
                    }
                    castText.setText(getString(R.string.single_pay_3) + raw.gettmn_price() + getString(R.string.single_pay_4));
                    // As for movies, user_bought "true" hides the buy views.
                    autoNextFlag = raw.getuser_bought();
                    if (autoNextFlag.equals("true")) {
                        buyButton.setVisibility(View.GONE);
                        buyLayout.setVisibility(View.GONE);
                    }

                    // load cast
                    for (int i = 0; i < raw.getCast().size(); i++) {
                        Cast cast = raw.getCast().get(i);
                        CastCrew cc = new CastCrew();
                        cc.setId(cast.getStarId());
                        cc.setName(cast.getName());
                        cc.setUrl(cast.getUrl());
                        cc.setImageUrl(cast.getImageUrl());
                        castList.add(cc);

                    }
                    castAdapter.notifyDataSetChanged();
                    if (raw.getCast().size() == 0) {
                        actorsCastRow.setVisibility(View.GONE);
                    }
                    // end load cast
                    // start load genre adapter
                    genreLayoutManager = new LinearLayoutManager(DetailsActivity.this, RecyclerView.HORIZONTAL, false);
                    // A new GenreListAdapter and layout manager replace the previous ones on each
                    // load.
                    genreAdapter = new GenreListAdapter(raw.getGenre(), DetailsActivity.this);
                    genreRecycler.setHasFixedSize(true);
                    genreRecycler.setAdapter(genreAdapter);
                    genreRecycler.setLayoutManager(genreLayoutManager);
                    // end load genre adapter
                    // load genre list
                    for (int i = 0; i < raw.getGenre().size(); i++) {
                        // Genre and country names are joined as in loadMovieDetails, feeding
                        // shareContent.
                        Genre genre = raw.getGenre().get(i);

                        if (i == raw.getGenre().size() - 1) {
                            genreNames = genreNames + genre.getName();
                        } else if (i != raw.getGenre().size() - 1) {
                            genreNames = genreNames + genre.getName() + " , ";
                        } else {
                            genreNames = genreNames + genre.getName();
                        }
                    }

                    for (int i = 0; i < raw.getCountry().size(); i++) {
                        Country country = raw.getCountry().get(i);

                        if (i == raw.getCountry().size() - 1) {
                            countryNames = countryNames + country.getName();
                        } else if (i != raw.getCountry().size() - 1) {
                            countryNames = countryNames + country.getName() + " , ";
                        } else {
                            countryNames = countryNames + country.getName();
                        }
                    }
                    // start load Country list
                    countryLayoutManager = new LinearLayoutManager(DetailsActivity.this, RecyclerView.HORIZONTAL, false);
                    countryAdapter = new CountryAdapter(raw.getCountry(), DetailsActivity.this);
                    countryList.setHasFixedSize(true);
                    countryList.setAdapter(countryAdapter);
                    countryList.setLayoutManager(countryLayoutManager);
                    // end start load Country list

                    String ccc = "";
                    // Director names are joined as in loadMovieDetails: one name alone, several
                    // separated by ", ".
                    if (raw.getDirector().size() == 1) {
                        ccc = raw.getDirector().get(0).getName();
                    } else {
                        for (int i = 0; i < raw.getDirector().size(); i++) {
                            String xx = raw.getDirector().get(i).getName();
                            if (i == 0) {
                                ccc = xx + ", ";
                            } else if (i == raw.getDirector().size() - 1) {
                                ccc = ccc + xx;
                            } else {
                                ccc = ccc + xx + ", ";
                            }

                        }
                    }


                    directorText.setText("\u06a9\u0627\u0631\u06af\u0631\u062f\u0627\u0646 : " + ccc);

                    // load related movie

                    for (int i = 0; i < raw.getRelatedTvseries().size(); i++) {
                        // make model
                        RelatedMovie rm = raw.getRelatedTvseries().get(i);
                        // Related items are tagged "tvseries", which RelatedAdapter uses for its
                        // new-episode badge and openDetails passes on as vType.
                        CommonModels model = new CommonModels();
                        model.setTitle(rm.getTitle());
                        model.setImageUrl(rm.getThumbnailUrl());
                        model.setId(rm.getVideosId());
                        model.setVideoType("tvseries");
                        model.setIsPaid(rm.getIsPaid());
                        model.setisPersian(rm.getisPersian());
                        model.setimdb(rm.getimdbrating());
                        model.setReleaseDate(rm.getRelease());
                        model.setlast_ep_added(rm.getlast_ep_added());
                        // store
                        relatedModels.add(model);
                    }
                    if (relatedModels.size() == 0) {
                        bookmarkLayout.setVisibility(View.GONE);
                    }
                    relatedAdapter.notifyDataSetChanged();
                    // end load related movie

                    // load episodes from raw with season

                    for (int i = 0; i < raw.getSeason().size(); i++) {

                        // Each season's episodes become EpiModel objects tagged "series", carrying
                        // the season name, the series title and poster, and the series-level paid
                        // and download flags.
                        Season ss = raw.getSeason().get(i);
                        CommonModels seasonModel = new CommonModels();
                        String sName = ss.getSeasonsName();
                        seasonModel.setTitle(ss.getSeasonsName());
                        seasonNames.add(ss.getSeasonsName());
                        List<EpiModel> listEpi = new ArrayList<>();
                        for (int x = 0; x < raw.getSeason().get(i).getEpisodes().size(); x++) {
                            // episodemodel
                            Episode ee = raw.getSeason().get(i).getEpisodes().get(x);
                            EpiModel em = new EpiModel();
                            em.setSeson(sName);
                            em.setEpi(ee.getEpisodesName());
                            em.setserial(raw.getTitle());
                            em.setid(ee.getEpisodesId());
                            em.settbligh("series");
                            em.setStreamURL(ee.getFileUrl());
                            em.setServerType(ee.getFileType());
                            em.settumbnail(raw.getPosterUrl());
                            em.setImageUrl(ee.getImageUrl());
                            em.setSubtitleList(ee.getSubtitle());
                            em.setdown(raw.getEnableDownload());
                            em.setghofl(raw.getIsPaid());
                            em.setdownload_url(ee.getdownload_url());
                            listEpi.add(em);

                        }
                        seasonModel.setListEpi(listEpi);
                        seasonList.add(seasonModel);
                    }
                    // With at least one season the spinner is filled and its first entry selected,
                    // so that season's episodes show; with none the whole episode panel
                    // (actorsLayout, bound to play_movie_series) is hidden.
                    if (seasonNames.size() > 0) {
                        setupSeasonSpinner(seasonNames);
                        seasonSpinner.setSelection(0);
                    } else {
                        actorsLayout.setVisibility(View.GONE);
                    }

                    // end load episodes series

                    // Posted, so the line count is read after the description has been laid out.
                    descriptionText.post(() -> {
                        if (descriptionText.getLineCount() <= 3) {
                            showMoreText.setVisibility(View.GONE);
                            castView.setVisibility(View.GONE);
                        }
                    });

                    loadingOverlay.animate()
                            .alpha(0f)
                            .setDuration(400)
                            .setListener(new android.animation.AnimatorListenerAdapter() {
                                @Override
                                public void onAnimationEnd(android.animation.Animator animation) {
                                    loadingOverlay.setVisibility(View.GONE);
                                }
                            });
                }
            }

            // A failed request shows an error; the loading overlay stays on screen.
            @Override
            public void onFailure(Call call, Throwable t) {
                new MessageDialog(DetailsActivity.this).showError(getString(R.string.fetch_error));
            }

        });

    }

    /**
     * Handler of qualityButton. Opens the track dialog with the seasons list once the player has
     * mapped tracks.
     */
    private void showTrackSelector(View view) {
        DefaultTrackSelector.MappedTrackInfo mappedTrackInfo = trackSelector.getCurrentMappedTrackInfo();
        if (mappedTrackInfo != null) {
            TrackSelectionDialog.newInstance(1, seasons, trackSelector, DetailsActivity::onTrackSelectorDismissed)
                    .show(getSupportFragmentManager(), null);
        }
    }

    /**
     * Like button handler. With no rating (2) or a dislike (0) it sends a like; with a like (1) it
     * removes the rating, so a second tap undoes it. The spinner stays until rateVideo or
     * removeRating restores the layout.
     */
    private void onRateClick(View view) {
        if (prefs.getBoolean("LOGGED")) {
            ratingLayout.setVisibility(View.INVISIBLE);
            likeProgressBar.setVisibility(View.VISIBLE);
            switch (ratingValue) {
                case 0:
                case 2:
                    rateVideo("1");
                    break;
                case 1:
                    removeRating();
                    break;
            }
        } else {
            MessageDialog msg = new MessageDialog(MyAppClass.getContext());
            msg.showError("\u0628\u0627\u06cc\u062f \u0648\u0627\u0631\u062f \u062d\u0633\u0627\u0628 \u062e\u0648\u062f \u0634\u0648\u06cc\u062f.");
        }
    }

    // reply

    private void loadReplies(String com_id) {

        // Loads every reply to one comment into replyList. It is enqueued from showReplyDialog
        // before that dialog's views exist, but the callback runs on the main thread after that
        // method returns, so commentsAdapter and replyRecycler are set by then.
        CommentApi api = RetrofitClient.getRetrofitInstance().create(CommentApi.class);
        Call call = api.getAllReply("YOUR_API_KEY", com_id);

        call.enqueue(new Callback() {
            @Override
            public void onResponse(Call call, Response response) {

                if (response.code() == 200) {

                    // Cleared here as well, so a reload from sendReply replaces the replies
                    // instead of adding to them.
                    replyList.clear();
                    replyRecycler.removeAllViews();
                    replyList.addAll((Collection) response.body());
                    commentsAdapter.notifyDataSetChanged();
                    dialogCount.setText(replyList.size()+" \u067e\u0627\u0633\u062e ");
                    // At 100 or more replies the comment_reply_limit layout is shown.
                    if (replyList.size()>=100){
                        commentBox.setVisibility(View.VISIBLE);
                    }

                }
            }

            // A failure leaves the dialog as it is.
            @Override
            public void onFailure(Call call, Throwable t) {

            }
        });
    }

    /**
     * Dislike button handler, mirroring onRateClick: a like (1) or no rating (2) sends a dislike,
     * and a dislike (0) removes it. Logged-out users get a plain message instead of an error
     * dialog.
     */
    private void onDislikeClick(View view) {
        if (prefs.getBoolean("LOGGED")) {
            ratingLayout.setVisibility(View.INVISIBLE);
            likeProgressBar.setVisibility(View.VISIBLE);
            int i = ratingValue;
            if (i == 1 || i == 2) {
                rateVideo("0");
                return;
            }
            if (i == 0) {
                removeRating();
            }
            return;
        }
        new MessageDialog(MyAppClass.getContext()).show("\u0628\u0627\u06cc\u062f \u0648\u0627\u0631\u062f \u062d\u0633\u0627\u0628 \u062e\u0648\u062f \u0634\u0648\u06cc\u062f.");
    }

    /**
     * Bottom sheet listing categoryList through a ServerAdapter in "download" mode. Embed sources
     * open in WebViewActivity; others are played at once, and the dialog stays open after a pick.
     */
    private void showDownloadServers() {
        final Dialog dialog = new Dialog(this, R.style.dialogman);
        // It has to be requested before setContentView.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(true);
        // A transparent window background, so only the layout's own background shows.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        Window window = dialog.getWindow();
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        // The attributes written back on the next line pin the dialog to the bottom edge.
        layoutParams.gravity = Gravity.BOTTOM;
        window.setAttributes(layoutParams);
        // The content view is set after the window attributes, and the views below are found in
        // it.
        dialog.setContentView(R.layout.layout_server_dialog);
        RelativeLayout relativeDismiss = (RelativeLayout) dialog.findViewById(R.id.relative_layout_dialog_source_close);

        RecyclerView episodeRecycler = (RecyclerView) dialog.findViewById(R.id.serverRv);

        // dataSourceProvider is replaced each time a server dialog opens.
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
                // selectedStreamUrl follows the adapter's URL changes.
                selectedStreamUrl = url;
            }

            @Override
            public void onServerClicked(View view, CommonModels mModel, int position, ServerAdapter.ServerHolder holder) {
                if (mModel.getServerType().equalsIgnoreCase("embed")) {
                    // Started from the application context, so FLAG_ACTIVITY_NEW_TASK is required.
                    Intent i = new Intent(MyAppClass.getContext(), WebViewActivity.class);
                    i.putExtra("url", mModel.getStremURL());
                    i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    Bundle bndlanimation = ActivityOptions.makeCustomAnimation(MyAppClass.getContext(), R.anim.slide_in_left, R.anim.slide_out_right).toBundle();

                    MyAppClass.getContext().startActivity(i, bndlanimation);
                } else {
                    releasePlayer();
                    playServer(mModel);
                    audioLayout.setEnabled(false);
                    forwardLayout.setEnabled(false);
                    // The previous row's holder and the new position go to updateSelection, then
                    // the new holder is kept for the next click.
                    dataSourceProvider.updateSelection(currentHolder[0], position);
                    currentHolder[0] = holder;
                }

            }
        });
        dialog.show();
    }

    /**
     * Close handler of the stream server dialog.
     */
    private static void dismissServerDialog(final Dialog dialog, View v) {
        dialog.dismiss();
    }

    /**
     * Resets the lists and adapters for the current contentType and starts the matching details
     * request; types other than "movie" and "tvseries" request no details. Favourite and follow
     * state (logged-in users only) and the rating are requested for every type.
     */
    private void loadContent() {
        if (contentType.equals("movie")) {
            categoryList.clear();
            directors.clear();
            relatedList.removeAllViews();
            relatedModels.clear();
            // A new CastAdapter wraps castList on each load.
            castAdapter = new CastAdapter(this, castList, "movie");
            castRecyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
            castRecyclerView.setHasFixedSize(true);
            castRecyclerView.setAdapter(castAdapter);
            loadMovieDetails(contentType, openedContentId);
            playerContainer.setPadding(0, 0, 0, 0);
        } else if (contentType.equals("tvseries")) {
            // For series the episode strip is shown, while the server button, the download layout
            // and the trailer button stay hidden until details arrive.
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
            castRecyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
            castRecyclerView.setHasFixedSize(true);
            castRecyclerView.setAdapter(castAdapter);
            loadDetails(contentType, openedContentId);
        }
        // The favourite icon is swapped for its spinner after the request is enqueued; both
        // callback paths restore it.
        if (prefs.getBoolean("LOGGED")) {
            loadFavoriteStatus();
            favoriteIcon.setVisibility(View.GONE);
            favoriteProgress.setVisibility(View.VISIBLE);
        }
        // The rating is requested even when logged out; userId then comes from whatever the
        // preferences hold.
        loadRating();

        // Created after the details request is enqueued; see the note in loadMovieDetails.
        relatedAdapter = new RelatedAdapter(this, relatedModels);
        relatedList.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        relatedList.setHasFixedSize(true);
        relatedList.setAdapter(relatedAdapter);
    }

    /**
     * Close handler of the subscription dialog.
     */
    private static void dismissInfoDialog(final Dialog dialog, View v) {
        dialog.dismiss();
    }

    /**
     * Button of showSubscriptionDialog. "pay" opens SUB_LINK + user id + "/" + openedContentId in
     * a browser for logged-in users and leaves the dialog open; any other type opens
     * SubscriptionActivity and dismisses the dialog.
     */
    private void onPayOptionClicked(String id, Dialog dialog, View view) {
        if (id.equals("pay")) {
            if (prefs.getBoolean("LOGGED")) {
                AppConfig appConfig = new AppConfig(getApplicationContext());
                String userid = appConfig.getString("USER_COLUMN_USER_ID");
                String url = appConfig.getString("SUB_LINK") + userid + "/" + openedContentId;

                Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                Bundle bndlanimation =
                        ActivityOptions.makeCustomAnimation(MyAppClass.getContext(), R.anim.slide_in_left, R.anim.slide_out_right).toBundle();
                MyAppClass.getContext().startActivity(i, bndlanimation);
            } else {
                new MessageDialog(MyAppClass.getContext()).show("\u0628\u0627\u06cc\u062f \u0648\u0627\u0631\u062f \u062d\u0633\u0627\u0628 \u062e\u0648\u062f \u0634\u0648\u06cc\u062f.");
            }
        } else {
            Intent i = new Intent(this, SubscriptionActivity.class);
            startActivity(i);
            overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
            dialog.dismiss();
        }
    }

    /**
     * Send handler of the reply dialog. Requires login and non-empty text in commentInput, then
     * sends it as a reply to parentId and swaps the send icon for commentLoader until sendReply's
     * callback restores it.
     */
    private void submitComment(String contentId, String parentId, View view) {
        if (!prefs.getBoolean("LOGGED")) {
            startActivity(new Intent(this, LoginActivity.class));
            new MessageDialog(this).show(getString(R.string.login_first));
        } else if (!commentInput.getText().toString().equals("")) {
            sendReply(commentInput.getText().toString(), contentId, parentId);
            replySendIcon.setVisibility(View.GONE);
            commentLoader.setVisibility(View.VISIBLE);

        } else {
            new MessageDialog(this).show(getString(R.string.comment_empty));
        }
    }

    /**
     * Close icon handler of the reply dialog.
     */
    private static void dismissConfirmDialog(final Dialog dialog, View v) {
        dialog.dismiss();
    }

    /**
     * Handler of the area outside the reply sheet (the toch layout), which closes it.
     */
    private static void dismissAlertDialog(final Dialog dialog, View v) {
        dialog.dismiss();
    }

    /**
     * True only when the stored SUBS_COLUMN_STATUS is exactly "active"; a missing status gives
     * false. The whole screen uses it as its subscriber test.
     */
    public static boolean isPlayerLocked() {
        String status = new AppConfig(MyAppClass.getContext()).getString("SUBS_COLUMN_STATUS");
        if (status != null) {
            return status.equals("active");
        }
        return false;
    }

    /**
     * Send handler of the comment box. Requires login and non-empty text, then posts a top-level
     * comment with parent id 0 through sendComment.
     */
    private void submitReply(View view) {
        if (!prefs.getBoolean("LOGGED")) {
            startActivity(new Intent(this, LoginActivity.class));
            new MessageDialog(this).show(getString(R.string.login_first));
        } else if (!commentEditText.getText().toString().equals("")) {
            String text = commentEditText.getText().toString();
            String user_id = prefs.getString("USER_COLUMN_USER_ID");
            int replyId = 0;
            sendComment(openedContentId, user_id, text, replyId);
            commentSendIcon.setVisibility(View.GONE);
            commentProgress.setVisibility(View.VISIBLE);
        } else {
            new MessageDialog(this).show(getString(R.string.comment_empty));
        }
    }

    /**
     * Uses the active network's NetworkInfo; with no active network it returns false. The
     * connection check and the no-internet dialog call it from their Timer threads.
     */
    private boolean isNetworkConnected() {
        NetworkInfo activeNetworkInfo = ((ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
        return activeNetworkInfo != null && activeNetworkInfo.isConnected();
    }

    /**
     * Snackbar button: dismisses the bar and opens ReportsActivity.
     */
    private void onReportClicked(Snackbar snackbar, View view) {
        snackbar.dismiss();
        startActivity(new Intent(this, ReportsActivity.class));
        overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
    }

    /**
     * Close handler of the download server dialog.
     */
    private static void dismissDownloadDialog(final Dialog dialog, View v) {
        dialog.dismiss();
    }

    /**
     * Report dialog: the first radio group's label is kept in language, sent as the first report
     * field.
     */
    private void onReportTypeChanged(final Dialog dialog, RadioGroup radioGroup, int checkedId) {
        language = ((RadioButton) dialog.findViewById(checkedId)).getText().toString();
    }

    /**
     * Close icon handler of showDownloadDialog.
     */
    private static void dismissSortDialog(final Dialog dialog, View v) {
        dialog.dismiss();
    }

    /**
     * The second radio group's label is kept in description.
     */
    private void onReportSubjectChanged(final Dialog dialog, RadioGroup radioGroup, int checkedId) {
        description = ((RadioButton) dialog.findViewById(checkedId)).getText().toString();
    }

    /**
     * Handler of the download dialog's background layout, which also closes it.
     */
    private static void dismissQualityDialog(final Dialog dialog, View v) {
        dialog.dismiss();
    }

    /**
     * The third radio group's label is kept in genre.
     */
    private void onReportDetailChanged(final Dialog dialog, RadioGroup radioGroup, int checkedId) {
        genre = ((RadioButton) dialog.findViewById(checkedId)).getText().toString();
    }

    /**
     * Download dialog option: hands downloadUrl to an external download manager's editor activity
     * by explicit class name, with extras asking it to add the link and open its list. Without the
     * app a toast is shown and its store page opened, falling back to the web listing when the
     * market: scheme has no handler.
     */
    private void openAdmDownload(Dialog dialog, String encode, View v) {
        dialog.dismiss();
        String myPackage = "com.dv.adm";
        if (isAppInstalled(myPackage)) {
            Intent i = new Intent(Intent.ACTION_MAIN);
            i.setClassName(myPackage, "com.dv.adm.AEditor");
            i.putExtra("com.dv.get.ACTION_LIST_ADD", encode);
            i.putExtra("com.dv.get.ACTION_LIST_OPEN", true);
            startActivity(i);
        } else {
            Toast.makeText(this, "\u0627\u067e\u0644\u06cc\u06a9\u06cc\u0634\u0646 ADM \u200c\u0646\u0635\u0628 \u0646\u06cc\u0633\u062a.", Toast.LENGTH_SHORT).show();
            try {
                Intent storeIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + myPackage));
                startActivity(storeIntent);
            } catch (ActivityNotFoundException anfe) {
                Intent storeIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + myPackage));
                startActivity(storeIntent);
            }
        }
    }

    /**
     * Close handler of the report dialog; resets backPressCount so the next report starts on page
     * 1.
     */
    private void resetDownloadOption(Dialog dialog, View view) {
        dialog.dismiss();
        backPressCount = 1;
    }

    /**
     * Opens the download URL with any app that handles it.
     */
    private void openExternalLink(String url, View v) {
        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
        overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
    }

    /**
     * Resume dialog's start button. A ticked checkbox stores VIDEO_RESUME 2, so preparePlayer
     * starts later videos at 0 without asking.
     */
    private void onStartFromBeginning(CheckBox checkBox, Dialog dialog, View view) {
        if (checkBox.isChecked()) {
            new AppConfig(MyAppClass.getContext()).putInt("VIDEO_RESUME", 2);
        }

        startPlayback(0L);
        dialog.dismiss();
    }

    /**
     * Lock button handler: fades the controller screen out over 500 ms; OverlayFadeOutListener
     * receives the end of the fade.
     */
    private void fadeOutOverlay(View v) {
        controllerLayout.animate().alpha(0.0f).setDuration(500L).setListener(new OverlayFadeOutListener(this));
    }

    /**
     * Resume dialog's resume button. A ticked checkbox stores VIDEO_RESUME 1, so preparePlayer
     * resumes later videos without asking.
     */
    private void onResumeFromPosition(CheckBox checkBox, long playbackPosition, Dialog dialog, View view) {
        if (checkBox.isChecked()) {
            new AppConfig(MyAppClass.getContext()).putInt("VIDEO_RESUME", 1);
        }

        startPlayback(playbackPosition);
        dialog.dismiss();
    }

    /**
     * Unlock handler: hides the unlock image (bannerImage is bound to lock_open), makes the
     * controller screen visible and fades it in over 500 ms.
     */
    private void fadeInOverlay(View v) {
        bannerImage.setVisibility(View.GONE);
        controllerLayout.setVisibility(View.VISIBLE);
        controllerLayout.animate().alpha(1.0f).setDuration(500L).setListener(new OverlayFadeInListener(this));
    }

    /**
     * Builds a progressive, single-file source over HTTP with the user agent "exoplayer";
     * preparePlayer uses it for every stream type.
     */
    private MediaSource buildMediaSource(Uri uri) {
        return new ProgressiveMediaSource.Factory(new DefaultHttpDataSourceFactory("exoplayer")).createMediaSource(uri);
    }

    /**
     * Shows the full description; castView (tv_detai45ls2) is the collapse link and showMoreText
     * the expand link.
     */
    private void expandDescription(View v) {
        descriptionText.setMaxLines(100);
        castView.setVisibility(View.VISIBLE);
        showMoreText.setVisibility(View.GONE);
    }

    /**
     * Server picker for playback, like showDownloadServers but in "server" mode: a non-embed pick
     * also hides the top bar, and any pick closes the dialog.
     */
    private void showStreamServers() {
        final Dialog dialog = new Dialog(this, R.style.dialogman);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(true);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        Window window = dialog.getWindow();
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        layoutParams.gravity = Gravity.BOTTOM;
        window.setAttributes(layoutParams);
        dialog.setContentView(R.layout.layout_server_dialog);
        RelativeLayout relativeDismiss = (RelativeLayout) dialog.findViewById(R.id.relative_layout_dialog_source_close);

        RecyclerView episodeRecycler = (RecyclerView) dialog.findViewById(R.id.serverRv);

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
                selectedStreamUrl = url;
            }

            @Override
            public void onServerClicked(View view, CommonModels mModel, int position, ServerAdapter.ServerHolder holder) {
                if (mModel.getServerType().equalsIgnoreCase("embed")) {
                    Intent i = new Intent(MyAppClass.getContext(), WebViewActivity.class);
                    i.putExtra("url", mModel.getStremURL());
                    i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    Bundle bndlanimation = ActivityOptions.makeCustomAnimation(MyAppClass.getContext(), R.anim.slide_in_left, R.anim.slide_out_right).toBundle();

                    MyAppClass.getContext().startActivity(i, bndlanimation);
                } else {
                    releasePlayer();
                    playServer(mModel);
                    hideTopBar();
                    audioLayout.setEnabled(false);
                    forwardLayout.setEnabled(false);
                    dataSourceProvider.updateSelection(currentHolder[0], position);
                    currentHolder[0] = holder;
                }
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    /**
     * Collapses the description back to three lines, the same limit the details callbacks use to
     * decide whether the links are needed.
     */
    private void collapseDescription(View v) {
        descriptionText.setMaxLines(3);
        castView.setVisibility(View.GONE);
        showMoreText.setVisibility(View.VISIBLE);
    }

    /**
     * Opens a URL in WebViewActivity; used for embed, vimeo and gdrive sources. The application
     * context needs FLAG_ACTIVITY_NEW_TASK.
     */
    private void openWebView(String encode) {
        Intent i = new Intent(MyAppClass.getContext(), WebViewActivity.class);
        i.putExtra("url", encode);
        i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        Bundle bndlanimation =
                ActivityOptions.makeCustomAnimation(MyAppClass.getContext(), R.anim.slide_in_left, R.anim.slide_out_right).toBundle();

        MyAppClass.getContext().startActivity(i, bndlanimation);
    }

    /**
     * Close button of the no-internet dialog. Clearing isEmbedMode first makes onBackPressed take
     * the fullscreen or leave branch instead of returning to the details panel.
     */
    private void onNavBackClicked(View v) {
        isEmbedMode = false;
        controlsVisible = false;
        onBackPressed();
    }

    /**
     * Stores the paid flag in autoPlayFlag and sets adsShown and the buy panel's views. "0" is
     * free; "1" and "2" depend on login, IS_APP_FREE and subscription; "3" is a single purchase.
     * Other values leave the panel hidden and adsShown unchanged, and a null flag throws
     * NullPointerException in the string switch.
     */
    private void updatePaymentState(String type) {
        // Default visibility
        controlsLayout.setVisibility(View.GONE);
        buyLayout.setVisibility(View.GONE);
        buyButton.setVisibility(View.GONE);
        autoPlayFlag = type;
        switch (type) {
            case "0":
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
                        // Flags "1" and "2" differ only in the button's text and, for "1", the buy
                        // layout being hidden.
                        if (type.equals("1")) {
                            buyLayout.setVisibility(View.GONE);
                            buyButton.setText(getString(R.string.single_pay_9));
                        } else {
                            buyButton.setText(getString(R.string.single_pay_5));
                        }

                        // A subscriber without access triggers AccessHelper.requestAccess here
                        // already, before any play tap.
                        if (isPlayerLocked()) {
                            if (AccessHelper.hasAccess(this)) {
                                controlsLayout.setVisibility(View.GONE);
                            } else {
                                AccessHelper.requestAccess(this);
                            }
                        }
                    }
                } else {
                    // User not logged in — show pay description
                    controlsLayout.setVisibility(View.VISIBLE);
                    // Not logged in: the panel shows the pay description and the login button's
                    // text.
                    payDescriptionText.setText(getString(R.string.single_pay_7));
                    loginButton.setText(getString(R.string.single_pay_8));
                }
                break;

            // Single purchase: buy layout and button shown, login button hidden.
            case "3":
                adsShown = false;
                controlsLayout.setVisibility(View.VISIBLE);
                buyLayout.setVisibility(View.VISIBLE);
                buyButton.setVisibility(View.VISIBLE);
                buyButton.setText(getString(R.string.single_pay_6));
                payDescriptionText.setText(getString(R.string.single_pay_6));
                loginButton.setVisibility(View.GONE);
                break;

            default:
                break;
        }
    }

    /**
     * Handler of navCloseButton.
     */
    private void onCloseClicked(View v) {
        onBackPressed();
    }

    /**
     * Starts the current mediaSource from position. When playCount is 1 the pre-roll ad plays
     * first in adVideoView and the main player is only prepared and positioned; otherwise the main
     * player is prepared, shown and started. Either way it then saves history if no resume key
     * exists yet, reports a watch, restarts the connection check and schedules the controller to
     * hide.
     */
    private void startPlayback(long position) {
        if (playCount == 1) {
            // show the ad video first; the main player takes over when it ends or fails to start
            player.prepare(mediaSource, true, false);
            // The main player is positioned here but not started; the ad's completion or the
            // fallback timer starts it.
            player.seekTo(position);
            mainPlayerLayout.setVisibility(View.GONE);
            adLayout.setVisibility(View.VISIBLE);
            // showPlayer, run just before, left a pending slide-out with a hiding listener on this view
            adVideoView.animate().translationY(0.0F).alpha(1.0F).setListener(null);
            // adVideoView is bound to the preview view, the same one showPlayer and openInBrowser
            // slide away.
            adVideoView.setVideoURI(Uri.parse(adVideoLink));
            adVideoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mediaPlayer) {
                    mediaPlayer.start();
                    // scale the ad so that it fills the view without distortion
                    float scale = (float) mediaPlayer.getVideoWidth() / mediaPlayer.getVideoHeight()
                            / ((float) adVideoView.getWidth() / adVideoView.getHeight());
                    // For example a 1920x1080 ad (ratio 1.78) in a 1000x1000 view gives 1.78, so
                    // only the width is scaled, by 1.78; a 4:3 ad in a 16:9 view gives 0.75, so
                    // the height is scaled by 1 / 0.75 = 1.33.
                    if (scale >= 1.0F) {
                        adVideoView.setScaleX(scale);
                    } else {
                        adVideoView.setScaleY(1.0F / scale);
                    }
                }
            });
            adVideoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mediaPlayer) {
                    mainPlayerLayout.setVisibility(View.VISIBLE);
                    playerView.showController();
                    playerView.setPlayer(player);
                    // When the ad ends the main player is attached and shown while the ad slides
                    // down by its height and fades over 900 ms, after which the ad views are
                    // hidden.
                    adVideoView.animate().translationY(adVideoView.getHeight()).alpha(0.0F)
                            .setDuration(900L).setListener(new AnimatorListenerAdapter() {
                        @Override
                        public void onAnimationEnd(Animator animator) {
                            super.onAnimationEnd(animator);
                            adVideoView.setVisibility(View.GONE);
                            adLayout.setVisibility(View.GONE);
                        }
                    });
                    if (!isFinishing()) {
                        player.setPlayWhenReady(true);
                    }
                }
            });
            // Checked once, ten seconds after the ad starts: if the ad is not playing then, for
            // example because it never loaded, the main player takes over the same way; if it is
            // still playing, its completion listener does that.
            adFallbackTimer = new CountDownTimer(10000L, 100L) {
                @Override
                public void onFinish() {
                    if (!adVideoView.isPlaying()) {
                        adVideoView.setMediaController(null);
                        playerView.setPlayer(player);
                        mainPlayerLayout.setVisibility(View.VISIBLE);
                        adVideoView.animate().translationY(adVideoView.getHeight())
                                .alpha(0.0F).setDuration(900L).setListener(new AnimatorListenerAdapter() {
                            @Override
                            public void onAnimationEnd(Animator animator) {
                                super.onAnimationEnd(animator);
                                adVideoView.setVisibility(View.GONE);
                                adLayout.setVisibility(View.GONE);
                            }
                        });
                        if (!isFinishing()) {
                            player.setPlayWhenReady(true);
                        }
                    }
                }

                @Override
                public void onTick(long millisUntilFinished) {}
            }.start();
            // Moves playCount to 2, so the next start plays no ad.
            playCount++;
        } else {
            mainPlayerLayout.setVisibility(View.VISIBLE);
            player.prepare(mediaSource, true, false);
            playerView.setPlayer(player);
            if (!isFinishing()) {
                player.setPlayWhenReady(true);
            }
            playerView.showController();
            // After a seek to a positive position playback is requested again.
            if (position > 0L) {
                player.seekTo(position);
                if (!isFinishing()) {
                    player.setPlayWhenReady(true);
                }
            }
        }
        // Saves history only while no resume key exists for this video, so the first start records
        // one. A movie with playedVideoId "42" checks the Hawk key "m_42"; types other than movie
        // and tvseries save nothing here.
        if (contentType.equals("movie") ? Hawk.get("m_" + playedVideoId) == null
                : contentType.equals("tvseries") && Hawk.get("s_" + playedVideoId) == null) {
            saveWatchHistory();
        }
        recordWatch();
        // startConnectionCheck cancels the previous check, so repeated starts keep a single timer
        // running.
        startConnectionCheck();
        scheduleAutoHide();
    }

    private void onWatchlistClick(View view) {
        // The icon and label stay hidden behind a progress bar while the change is sent.
        // isBellSet decides whether the item is removed or added.
        watchlistIcon.setVisibility(View.GONE);
        watchlistText.setVisibility(View.GONE);
        watchlistProgress.setVisibility(View.VISIBLE);
        // watchlistIcon, watchlistText and watchlistProgress are bound to the same views as
        // bellIcon, bellLabel and bellProgress, so the callbacks restore them through the bell
        // names.
        if (isBellSet) {
            removeFromFavorites("list");
        } else {
            updateFavorite("list");
        }
    }

    /**
     * Favourite icon handler: the icon is swapped for its spinner and isFav picks removal or
     * addition.
     */
    private void onFavoriteClick(View view) {
        favoriteIcon.setVisibility(View.GONE);
        favoriteProgress.setVisibility(View.VISIBLE);
        if (isFav) {
            removeFromFavorites("fav");
        } else {
            updateFavorite("fav");
        }
    }

    private void onResizeClick(View view) {
        int state = this.resizeState;
        // This toggles between the fill and fit resize modes. Only states 1 and 2 are handled.
        if (state == 1) {
            // FILL stretches the video to the view's shape; FIT below keeps its aspect ratio
            // inside the view.
            playerView.setResizeMode(AspectRatioFrameLayout.RESIZE_MODE_FILL);
            player.setVideoScalingMode(C.VIDEO_SCALING_MODE_SCALE_TO_FIT_WITH_CROPPING);
            this.resizeState = 2;
        } else if (state == 2) {
            playerView.setResizeMode(AspectRatioFrameLayout.RESIZE_MODE_FIT);
            player.setVideoScalingMode(C.VIDEO_SCALING_MODE_SCALE_TO_FIT_WITH_CROPPING);
            this.resizeState = 1;
        }
    }

    /**
     * Handler of lockLayout (tv_top_layout). Fades infoLayout (the playback panel) out and then
     * sets it GONE, or, when it is GONE, makes it visible and fades it in over 500 ms. An
     * INVISIBLE panel is left alone.
     */
    private void onInfoToggleClick(View view) {
        ViewPropertyAnimator animator;
        AnimatorListenerAdapter listener;
        if (infoLayout.getVisibility() == View.VISIBLE) {
            animator = infoLayout.animate().alpha(0.0F).setDuration(500L);
            listener = new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    super.onAnimationEnd(animation);
                    infoLayout.setVisibility(View.GONE);
                }
            };
        } else {
            if (infoLayout.getVisibility() != View.GONE) {
                return;
            }
            // The fade-in starts from the alpha 0 left by the previous fade-out.
            infoLayout.setVisibility(View.VISIBLE);
            animator = infoLayout.animate().alpha(1.0F).setDuration(500L);
            listener = new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    super.onAnimationEnd(animation);
                }
            };
        }
        animator.setListener(listener);
    }

    /**
     * Posts hideController after controlsTimeout (10 s). Each call posts a new task, and only the
     * latest is kept in autoHideTask for onDestroy to remove.
     */
    public void scheduleAutoHide() {
        uiHandler.postDelayed(autoHideTask = () -> playerView.hideController(), controlsTimeout);
    }

    /**
     * Window brightness is a fraction of maxBrightness: level 128 with a maximum of 255 gives
     * about 0.50.
     */
    public void setBrightness(int level) {
        WindowManager.LayoutParams attributes = getWindow().getAttributes();
        attributes.screenBrightness = (float) level / maxBrightness;
        getWindow().setAttributes(attributes);
    }

    /**
     * streamUrl is static, so this sets the shared field even though it is reached through this;
     * videoType is cleared so the next preparation is not treated as a trailer.
     */
    public void setStreamUrl(String streamUrl) {
        this.streamUrl = streamUrl;
        videoType = "";
    }

    /**
     * Hides the details content, goes fullscreen in sensor landscape and lets the player container
     * fill its parent. Used by the continue-watching path and playServerFullscreen;
     * toggleFullscreen does the same work for the button.
     */
    public void enterFullscreen() {
        contentLayout.setVisibility(View.GONE);
        // The window goes fullscreen in sensor landscape, and the player container fills the
        // whole parent.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
        View container;
        RelativeLayout.LayoutParams params;
        if (autoPlay) {
            container = playerContainer;
            params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        } else {
            container = playerContainer;
            params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        }
        container.setLayoutParams(params);
    }

    public void exitFullscreen() {
        // Unlike toggleFullscreen, this also hides the player container, leaving the details
        // content on screen.
        contentLayout.setVisibility(View.VISIBLE);
        playerContainer.setVisibility(View.GONE);
        // This undoes enterFullscreen: the status bar returns, portrait is forced, and the
        // player height goes back to playerDefaultHeight.
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        View container;
        RelativeLayout.LayoutParams params;
        if (autoPlay) {
            container = playerContainer;
            params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, playerDefaultHeight);
        } else {
            container = playerContainer;
            params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, playerDefaultHeight);
        }
        container.setLayoutParams(params);
    }

    /**
     * Fills the season spinner with the names and shows the selected season's episodes. Seasons
     * longer than pageSize get a row of page buttons and open on their first page; shorter ones
     * show every episode.
     */
    public void setupSeasonSpinner(List seasonNames) {
        ArrayAdapter seasonAdapter = new ArrayAdapter(this, R.layout.simple_spinner_item,
                R.id.season_name, seasonNames) {
            // Drop-down rows inflate simple_spinner_dropdown_item anew each time and show only the
            // season name.
            @Override
            public View getDropDownView(int position, View convertView, ViewGroup parent) {
                View itemView = View.inflate(getContext(), R.layout.simple_spinner_dropdown_item, null);
                TextView seasonName = (TextView) itemView.findViewById(R.id.season_name_down);
                ImageView seasonImage = (ImageView) itemView.findViewById(R.id.season_img_down);
                seasonName.setText((CharSequence) seasonNames.get(position));
                return itemView;
            }

            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                // The closed spinner reuses the base row and writes the season name into it.
                View itemView = super.getView(position, convertView, parent);
                TextView seasonName = (TextView) itemView.findViewById(R.id.season_name);
                ImageView seasonImage = (ImageView) itemView.findViewById(R.id.season_img);
                seasonName.setText((CharSequence) seasonNames.get(position));
                return itemView;
            }
        };
        seasonSpinner.setAdapter(seasonAdapter);
        seasonSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Old episode rows are removed before a new adapter is set.
                episodeRecycler.removeAllViewsInLayout();
                if (((CommonModels) seasonList.get(position)).getListEpi().size() > pageSize) {
                    // long seasons are split into pages of pageSize episodes
                    pagesList.setVisibility(View.VISIBLE);
                    pageItems.clear();
                    double pageLength = pageSize;
                    CommonModels season = (CommonModels) seasonList.get(position);
                    double episodeCount = ((CommonModels) seasonList.get(position)).getListEpi().size();
                    // The page count rounds up: 120 episodes with pageSize 50 give ceil(2.4) = 3
                    // pages, stored on the season model.
                    season.setpages((int) Math.ceil(episodeCount / pageLength));
                    // Each page button is a Genre whose id is its page index as a string, with
                    // empty name and url.
                    for (int page = 0; page < ((CommonModels) seasonList.get(position)).getpages(); page++) {
                        Genre genre = new Genre();
                        genre.setGenreId(String.valueOf(page));
                        genre.setName("");
                        genre.setUrl("");
                        pageItems.add(genre);
                    }
                    // onGenreSelected receives this activity's page clicks and reads its second
                    // argument as the season index.
                    GenreAdapter pageAdapter = new GenreAdapter(pageItems, position, 0);
                    pagesList.setLayoutManager(new LinearLayoutManager(MyAppClass.getContext(), LinearLayoutManager.HORIZONTAL, false));
                    pagesList.setAdapter(pageAdapter);
                    pageAdapter.setListener(DetailsActivity.this);
                    pagesList.setItemViewCacheSize(25);
                    pagesList.scrollToPosition(0);
                    List firstPage = new ArrayList<>();
                    // Copies exactly pageSize episodes, which exist because this branch runs only
                    // for seasons longer than pageSize.
                    for (int index = 0; index < pageSize; index++) {
                        firstPage.add(((CommonModels) seasonList.get(position)).getListEpi().get(index));
                    }
                    episodeRecycler.setLayoutManager(new LinearLayoutManager(DetailsActivity.this, LinearLayoutManager.HORIZONTAL, false));
                    EpisodeAdapter episodeAdapter = new EpisodeAdapter(DetailsActivity.this, firstPage, "series");
                    episodeRecycler.setAdapter(episodeAdapter);
                    episodeAdapter.setListener(DetailsActivity.this);
                } else {
                    // Short seasons hide the page row and show the whole list from the start.
                    pagesList.setVisibility(View.GONE);
                    episodeRecycler.setLayoutManager(new LinearLayoutManager(DetailsActivity.this, LinearLayoutManager.HORIZONTAL, false));
                    EpisodeAdapter episodeAdapter = new EpisodeAdapter(DetailsActivity.this,
                            ((CommonModels) seasonList.get(position)).getListEpi(), "series");
                    episodeRecycler.setAdapter(episodeAdapter);
                    episodeAdapter.setListener(DetailsActivity.this);
                    episodeRecycler.scrollToPosition(0);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {}
        });
    }

    /**
     * Prepares videoSource merged with one external subtitle file, keeping position and state, and
     * starts playback. A URL containing "srt" anywhere is read as SubRip and any other as WebVTT;
     * a null URL shows a toast instead.
     */
    public void setSubtitle(MediaSource videoSource, String subtitleUrl, Context context) {
        if (subtitleUrl != null) {
            Uri uri = Uri.parse(subtitleUrl);
            Format format = Format.createTextSampleFormat(null,
                    subtitleUrl.contains("srt") ? "application/x-subrip" : "text/vtt", Format.NO_VALUE, "en");
            DefaultDataSourceFactory dataSourceFactory = new DefaultDataSourceFactory(context,
                    Util.getUserAgent(context, getLocalClassName()), new DefaultBandwidthMeter());
            SingleSampleMediaSource subtitleSource = new SingleSampleMediaSource.Factory(dataSourceFactory)
                    .createMediaSource(uri, format, C.TIME_UNSET);
            // MergingMediaSource plays both sources together, so the subtitle track appears beside
            // the video's own tracks.
            MergingMediaSource mergedSource = new MergingMediaSource(videoSource, subtitleSource);
            player.prepare(mergedSource, false, false);
            if (!isFinishing()) {
                player.setPlayWhenReady(true);
            }
        } else {
            Toast.makeText(context,
                    "\u062e\u0637\u0627 \u062f\u0631 \u0627\u0646\u062c\u0627\u0645 \u0639\u0645\u0644\u06cc\u0627\u062a",
                    Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Disables the audioLayout and forwardLayout buttons, as the server pickers and the buffering
     * state do.
     */
    public void disablePlayerButtons() {
        audioLayout.setEnabled(false);
        forwardLayout.setEnabled(false);
    }

    /**
     * Stores and shows the two info labels of the player overlay.
     */
    public void setInfoTexts(String primaryInfo, String secondaryInfo) {
        this.primaryInfo = primaryInfo;
        this.secondaryInfo = secondaryInfo;
        primaryInfoText.setText(primaryInfo);
        secondaryInfoText.setText(secondaryInfo);
    }

    /**
     * Opens the bottom sheet of replies to commentId. It points the shared fields commentsAdapter,
     * commentInput, commentLoader and commentBox at this dialog's views, which loadReplies,
     * sendReply and submitComment then use.
     */
    public void showReplyDialog(String replyTo, String commentId) {
        // Emptied first so the previous dialog's replies are not shown while the new ones load.
        replyList.clear();
        Dialog dialog = new Dialog(this, R.style.PauseDialogdarkreply);
        // Enqueued before the views below exist; the callback runs on the main thread only after
        // this method returns.
        loadReplies(commentId);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(true);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        Window window = dialog.getWindow();
        WindowManager.LayoutParams attributes = window.getAttributes();
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        // Pins the reply sheet to the bottom edge.
        attributes.gravity = Gravity.BOTTOM;
        window.setAttributes(attributes);
        dialog.setContentView(R.layout.dialog_comment_reply);
        // dialogCount now points at this dialog's counter, which loadReplies updates.
        dialogCount = (TextView) dialog.findViewById(R.id.dialog_count);
        ImageView closeButton = (ImageView) dialog.findViewById(R.id.image_view_comment_dialog_close);
        RelativeLayout outsideArea = (RelativeLayout) dialog.findViewById(R.id.toch);
        replyRecycler = (RecyclerView) dialog.findViewById(R.id.allcomments);
        replyLimitLayout = (RelativeLayout) dialog.findViewById(R.id.comment_reply_limit);
        replyInput = (EditText) dialog.findViewById(R.id.et_comment1);
        replySendIcon = (ImageView) dialog.findViewById(R.id.btn_comment1);
        replyProgress = (ProgressBar) dialog.findViewById(R.id.sendreply);
        replyAdapter = new ReplyAdapter(this, replyList);
        commentsAdapter = replyAdapter;
        commentInput = replyInput;
        commentLoader = replyProgress;
        commentBox = replyLimitLayout;
        LinearLayoutManager manager = new LinearLayoutManager(getApplicationContext(), LinearLayoutManager.VERTICAL, false);
        replyRecycler.setAdapter(replyAdapter);
        replyRecycler.setLayoutManager(manager);
        replyRecycler.setHasFixedSize(true);
        replyRecycler.setNestedScrollingEnabled(false);
        // commentId is captured here, so each dialog sends to the comment it was opened for.
        replySendIcon.setOnClickListener(view -> submitComment(openedContentId, commentId, view));
        // The close icon and the outside area both dismiss the dialog.
        closeButton.setOnClickListener(view -> dismissConfirmDialog(dialog, view));
        outsideArea.setOnClickListener(view -> dismissAlertDialog(dialog, view));
        dialog.show();
    }

    /**
     * Sets up the on-screen comments list and loads its first page. Several views get two names
     * here: commentProgress is the send spinner, bufferProgress the paging spinner and
     * noCommentsImage the empty-state image. The scroll listener asks for the next page at the
     * bottom of the list.
     */
    public void setupComments() {
        comments.clear();
        allCommentsLoaded = false;
        emptyCommentsImage = (ImageView) findViewById(R.id.image_view_comment_dialog_empty);
        commentsRecycler = (RecyclerView) findViewById(R.id.allcomments);
        commentEditText = (EditText) findViewById(R.id.et_comment);
        commentSendIcon = (ImageView) findViewById(R.id.btn_comment);
        sendCommentProgress = (ProgressBar) findViewById(R.id.sendcomment);
        commentsProgress = (ProgressBar) findViewById(R.id.progress_comment);
        commentProgress = sendCommentProgress;
        bufferProgress = commentsProgress;
        noCommentsImage = emptyCommentsImage;
        commentPage = 1;
        // Enqueued before the adapter is set; the callback runs later on the main thread, after
        // commentAdapter exists.
        loadComments(1);
        commentAdapter = new CommentAdapter(this, comments);
        LinearLayoutManager manager = new LinearLayoutManager(getApplicationContext(), LinearLayoutManager.VERTICAL, false);
        commentsRecycler.setAdapter(commentAdapter);
        commentsRecycler.setLayoutManager(manager);
        commentsRecycler.setItemViewCacheSize(100);
        commentsRecycler.setHasFixedSize(true);
        commentsRecycler.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // load the next page once the list can no longer scroll down
                if (!allCommentsLoaded && !recyclerView.canScrollVertically(1)) {
                    // One page request at a time; isLoading is cleared by loadComments' callbacks.
                    if (!isLoading) {
                        // For example, after page 1 the next request is page 2.
                        commentPage++;
                        isLoading = true;
                        commentsProgress.setVisibility(View.VISIBLE);
                        loadComments(commentPage);
                    }
                }
            }
        });
        // The send button posts a top-level comment through submitReply.
        commentSendIcon.setOnClickListener(view -> submitReply(view));
    }

    /**
     * Starts a once-a-second check on a Timer thread, run from every startPlayback(long). A lost
     * connection pauses playback, opens the no-internet dialog and saves the position; when the
     * network returns, playback restarts from that position.
     */
    public void startConnectionCheck() {
        // One check at a time, and a new check raises the dialog on its first lost tick again.
        checkTimer.cancel();
        offlineHandled = false;
        (checkTimer = new Timer()).schedule(new TimerTask() {
            // Runs on the UI thread; offlineHandled keeps the loss from being handled twice in one
            // check.
            private void onConnectionLost() {
                offlineHandled = true;
                if (!isFinishing()) {
                    showNoInternetDialog(DetailsActivity.this);
                    player.setPlayWhenReady(false);
                    resumePending = true;
                    // The position is saved before the restart resets the player.
                    resumePosition = player.getCurrentPosition();
                }
            }

            // Cancelling here ends this check; startPlayback then starts a new one through its own
            // startConnectionCheck call, so checking goes on after the restart.
            private void onConnectionRestored() {
                resumePending = false;
                checkTimer.cancel();
                startPlayback(resumePosition);
                player.setPlayWhenReady(true);
            }

            @Override
            public void run() {
                // isNetworkConnected runs on the Timer thread; UI work goes through runOnUiThread.
                if (!offlineHandled && !isNetworkConnected()) {
                    runOnUiThread(this::onConnectionLost);
                }
                if (resumePending && isNetworkConnected()) {
                    runOnUiThread(this::onConnectionRestored);
                }
            }
        }, 0L, 1000L);
    }

    /**
     * Slides the bottom panel (content_layout, the same view as contentLayout) back into place
     * over 300 ms, hides the player container and makes the panel visible if it was GONE.
     * RelatedAdapter calls it when it opens another title.
     */
    public void showBottomPanel() {
        bottomPanel.animate().translationY(0.0F).setDuration(300L).setListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animator) {
                super.onAnimationEnd(animator);
            }
        });
        playerContainer.setVisibility(View.GONE);
        if (bottomPanel.getVisibility() == View.GONE) {
            bottomPanel.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Returns all four tabs to white text on a transparent background and hides every tab panel;
     * each tab's click handler then highlights itself and shows its own panel.
     */
    public void resetTabs() {
        firstTab.setTextColor(getResources().getColor(R.color.white));
        secondTab.setTextColor(getResources().getColor(R.color.white));
        thirdTab.setTextColor(getResources().getColor(R.color.white));
        fourthTab.setTextColor(getResources().getColor(R.color.white));
        firstTab.setBackground(getResources().getDrawable(R.drawable.transparent_back));
        secondTab.setBackground(getResources().getDrawable(R.drawable.transparent_back));
        thirdTab.setBackground(getResources().getDrawable(R.drawable.transparent_back));
        fourthTab.setBackground(getResources().getDrawable(R.drawable.transparent_back));
        secondTabContent.setVisibility(View.GONE);
        thirdTabContent.setVisibility(View.GONE);
        firstTabContent.setVisibility(View.GONE);
        fourthTabContent.setVisibility(View.GONE);
    }

    /**
     * Switches between the portrait layout and fullscreen. Leaving hides the ad image, shows the
     * external-player row and header, restores the player height and status-bar padding and
     * unlocks orientation; entering does the reverse with immersive system UI and sensor
     * landscape.
     */
    public void toggleFullscreen() {
        if (isFullscreen) {
            adImage.setVisibility(View.GONE);
            externalPlayerLayout.setVisibility(View.VISIBLE);
            controlsVisible = false;
            isFullscreen = false;
            headerLayout.setVisibility(View.VISIBLE);
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            // Both branches give the container its original height from playerDefaultHeight.
            if (autoPlay) playerContainer.setLayoutParams(new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, playerDefaultHeight));
            else playerContainer.setLayoutParams(new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, playerDefaultHeight));
            fullscreenControls.setVisibility(View.GONE);
            bottomControls.setVisibility(View.GONE);
            // Portrait is requested first to rotate back, then the request is lifted so the sensor
            // decides again.
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) fullscreenIcon.setImageDrawable(getDrawable(R.drawable.ic_full));
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            playerContainer.setPadding(0, statusBarHeight, 0, 0);
        } else {
            // In fullscreen the ad image appears only when isPlayerLocked() returns false and the
            // title's ads are on. Leaving fullscreen always hides it.
            if (!isPlayerLocked() && !"false".equals(adUrl)) adImage.setVisibility(View.VISIBLE);
            externalPlayerLayout.setVisibility(View.GONE);
            controlsVisible = true;
            isFullscreen = true;
            playerContainer.setPadding(0, 0, 0, 0);
            // Sticky immersive flags hide both system bars and let them return only briefly after
            // a swipe.
            int uiOptions = View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;
            getWindow().getDecorView().setSystemUiVisibility(uiOptions);
            fullscreenControls.setVisibility(View.VISIBLE);
            bottomControls.setVisibility(View.VISIBLE);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) fullscreenIcon.setImageDrawable(getDrawable(R.drawable.ic_baseline_fullscreen_exit_24));
            headerLayout.setVisibility(View.GONE);
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
            playerContainer.setLayoutParams(new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
        }
    }

    /**
     * Four-step report form plus a message page, with backPressCount tracking the page from 1 to
     * 5. The OK button checks the current page's choice and moves on, sending the report on page
     * 5; the cancel button steps back or, on page 1, closes the dialog.
     */
    public void showReportDialog() {
        final Dialog dialog = new Dialog(this, R.style.PauseDialogdark);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(true);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        Window window = dialog.getWindow();
        WindowManager.LayoutParams wlp = window.getAttributes();
        getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        wlp.gravity = Gravity.BOTTOM;
        window.setAttributes(wlp);

        dialog.setContentView(R.layout.movie_report_dialog);
        final TextView movieTitle = dialog.findViewById(R.id.movie_title);
        final ImageView closeButton = dialog.findViewById(R.id.image_view_comment_dialog_close);
        final RadioGroup reportTypeGroup = dialog.findViewById(R.id.radio_group_video);
        final RadioGroup reportSubjectGroup = dialog.findViewById(R.id.radio_group_audio);
        final RadioGroup reportDetailGroup = dialog.findViewById(R.id.radio_group_subtitle);
        final TextInputEditText finalMessage = dialog.findViewById(R.id.report_message_et);
        final Button okButton = dialog.findViewById(R.id.submit_button);
        final Button cancelButton = dialog.findViewById(R.id.cancel_button);
        final LinearLayout reportPage1 = dialog.findViewById(R.id.page1);
        final LinearLayout reportPage2 = dialog.findViewById(R.id.page2);
        final LinearLayout reportPage3 = dialog.findViewById(R.id.page3);
        final LinearLayout reportPage4 = dialog.findViewById(R.id.page4);
        final RelativeLayout reportController = dialog.findViewById(R.id.reportcontroller);
        final ProgressBar reportProgress = dialog.findViewById(R.id.sendreport);
        final TextInputLayout page5 = dialog.findViewById(R.id.page5);

        // A dialog closed on a later page left the counter there; a new one starts on page 1.
        backPressCount = 1;
        // Page 1 is made visible for every new dialog.
        reportPage1.setVisibility(View.VISIBLE);

        // Moves to the next report page; on the last page the report is sent.
        final View.OnClickListener nextStep = v -> {
            // Page 1 needs no choice. Pages 2 to 4 each require a checked radio button in their
            // group, where -1 means none, before moving on.
            switch (backPressCount) {
                case 1: {
                    okButton.setText("بعدی");
                    cancelButton.setText("قبلی");
                    backPressCount++;
                    // The page slides right by its width over 500 ms, then is hidden and moved
                    // back to its start so it sits in place when shown again.
                    reportPage1.animate().translationX(reportPage1.getWidth()).setDuration(500)
                            .setListener(new AnimatorListenerAdapter() {
                                @Override
                                public void onAnimationEnd(Animator animation) {
                                    super.onAnimationEnd(animation);
                                    reportPage1.setVisibility(View.GONE);
                                    reportPage1.animate().translationX(0).setListener(new AnimatorListenerAdapter() {
                                        @Override
                                        public void onAnimationEnd(Animator animation) {
                                            super.onAnimationEnd(animation);
                                        }
                                    });
                                }
                            });
                    reportPage2.setVisibility(View.VISIBLE);
                    reportPage2.startAnimation(AnimationUtils.loadAnimation(this, R.anim.slide_in_left));
                    break;
                }
                case 2: {
                    if (reportTypeGroup.getCheckedRadioButtonId() == -1) {
                        MessageDialog messageDialog = new MessageDialog(DetailsActivity.this);
                        messageDialog.show("لطفا یک گزینه را انتخاب کنید.");
                    } else {
                        okButton.setText("بعدی");
                        backPressCount++;
                        reportPage2.animate().translationX(reportPage2.getWidth()).setDuration(500)
                                .setListener(new AnimatorListenerAdapter() {
                                    @Override
                                    public void onAnimationEnd(Animator animation) {
                                        super.onAnimationEnd(animation);
                                        reportPage2.setVisibility(View.GONE);
                                        reportPage2.animate().translationX(0).setListener(new AnimatorListenerAdapter() {
                                            @Override
                                            public void onAnimationEnd(Animator animation) {
                                                super.onAnimationEnd(animation);
                                            }
                                        });
                                    }
                                });
                        reportPage3.setVisibility(View.VISIBLE);
                        reportPage3.startAnimation(AnimationUtils.loadAnimation(this, R.anim.slide_in_left));
                    }
                    break;
                }
                case 3: {
                    if (reportSubjectGroup.getCheckedRadioButtonId() == -1) {
                        MessageDialog messageDialog = new MessageDialog(DetailsActivity.this);
                        messageDialog.show("لطفا یک گزینه را انتخاب کنید.");
                    } else {
                        okButton.setText("بعدی");
                        backPressCount++;
                        reportPage3.animate().translationX(reportPage3.getWidth()).setDuration(500)
                                .setListener(new AnimatorListenerAdapter() {
                                    @Override
                                    public void onAnimationEnd(Animator animation) {
                                        super.onAnimationEnd(animation);
                                        reportPage3.setVisibility(View.GONE);
                                        reportPage3.animate().translationX(0).setListener(new AnimatorListenerAdapter() {
                                            @Override
                                            public void onAnimationEnd(Animator animation) {
                                                super.onAnimationEnd(animation);
                                            }
                                        });
                                    }
                                });
                        reportPage4.setVisibility(View.VISIBLE);
                        reportPage4.startAnimation(AnimationUtils.loadAnimation(this, R.anim.slide_in_left));
                    }
                    break;
                }
                case 4: {
                    if (reportDetailGroup.getCheckedRadioButtonId() == -1) {
                        MessageDialog messageDialog = new MessageDialog(DetailsActivity.this);
                        messageDialog.show("لطفا یک گزینه را انتخاب کنید.");
                    } else {
                        // On page 4 the OK button gets the label of the final page.
                        okButton.setText("ارسال");
                        backPressCount++;
                        reportPage4.animate().translationX(reportPage4.getWidth()).setDuration(500)
                                .setListener(new AnimatorListenerAdapter() {
                                    @Override
                                    public void onAnimationEnd(Animator animation) {
                                        super.onAnimationEnd(animation);
                                        reportPage4.setVisibility(View.GONE);
                                        reportPage4.animate().translationX(0).setListener(new AnimatorListenerAdapter() {
                                            @Override
                                            public void onAnimationEnd(Animator animation) {
                                                super.onAnimationEnd(animation);
                                            }
                                        });
                                    }
                                });
                        page5.setVisibility(View.VISIBLE);
                        page5.startAnimation(AnimationUtils.loadAnimation(this, R.anim.slide_in_left));
                    }
                    break;
                }
                case 5: {
                    reportController.setVisibility(View.GONE);
                    reportProgress.setVisibility(View.VISIBLE);
                    // The free-text message is kept in rating and sent with the three radio
                    // labels; requireNonNull throws when the field has no Editable.
                    rating = Objects.requireNonNull(finalMessage.getText()).toString().trim();
                    ReportApi reportApi = RetrofitClient.getRetrofitInstance().create(ReportApi.class);
                    // Argument order pairs language, description and genre with the first, second
                    // and third radio groups.
                    reportApi.submitReport("YOUR_API_KEY", contentType, openedContentId, language, description, genre, rating, contentId)
                            .enqueue(new Callback() {
                                @Override
                                public void onFailure(Call apiCall, Throwable t) {
                                    MessageDialog messageDialog = new MessageDialog(DetailsActivity.this);
                                    messageDialog.show("خطا در برقراری ارتباط با سرور.");
                                    reportController.setVisibility(View.VISIBLE);
                                    reportProgress.setVisibility(View.GONE);
                                }

                                @Override
                                public void onResponse(Call apiCall, Response response) {
                                    if (response.code() == 200) {
                                        dialog.dismiss();
                                        reportController.setVisibility(View.VISIBLE);
                                        reportProgress.setVisibility(View.GONE);
                                        // A sent report resets the page counter and confirms with
                                        // a snackbar whose empty title line is hidden.
                                        backPressCount = 1;
                                        showSnackBar("", "گزارش با موفقیت ارسال شد.");
                                    } else {
                                        reportController.setVisibility(View.VISIBLE);
                                        reportProgress.setVisibility(View.GONE);
                                        MessageDialog messageDialog = new MessageDialog(DetailsActivity.this);
                                        messageDialog.show("خطا در برقراری ارتباط با سرور.");
                                    }
                                }
                            });
                }
            }
        };
        okButton.setOnClickListener(nextStep);

        // Going back slides the current page left and brings the previous one in from the right;
        // on page 1 the dialog closes.
        cancelButton.setOnClickListener(v -> {
            switch (backPressCount) {
                case 1: {
                    dialog.dismiss();
                    backPressCount = 1;
                    break;
                }
                case 2: {
                    // Back on page 1 both buttons get their first-page labels again.
                    okButton.setText("ادامه");
                    cancelButton.setText("لغو");
                    backPressCount--;
                    reportPage2.animate().translationX(-reportPage2.getWidth()).setDuration(500)
                            .setListener(new AnimatorListenerAdapter() {
                                @Override
                                public void onAnimationEnd(Animator animation) {
                                    super.onAnimationEnd(animation);
                                    reportPage2.setVisibility(View.GONE);
                                    reportPage2.animate().translationX(0).setListener(new AnimatorListenerAdapter() {
                                        @Override
                                        public void onAnimationEnd(Animator animation) {
                                            super.onAnimationEnd(animation);
                                        }
                                    });
                                }
                            });
                    reportPage1.setVisibility(View.VISIBLE);
                    reportPage1.startAnimation(AnimationUtils.loadAnimation(this, R.anim.slide_in_right));
                    break;
                }
                case 3: {
                    backPressCount = backPressCount - 1;
                    reportPage3.animate().translationX(-reportPage3.getWidth()).setDuration(500)
                            .setListener(new AnimatorListenerAdapter() {
                                @Override
                                public void onAnimationEnd(Animator animation) {
                                    super.onAnimationEnd(animation);
                                    reportPage3.setVisibility(View.GONE);
                                    reportPage3.animate().translationX(0).setListener(new AnimatorListenerAdapter() {
                                        @Override
                                        public void onAnimationEnd(Animator animation) {
                                            super.onAnimationEnd(animation);
                                        }
                                    });
                                }
                            });
                    reportPage2.setVisibility(View.VISIBLE);
                    reportPage2.startAnimation(AnimationUtils.loadAnimation(this, R.anim.slide_in_right));
                    break;
                }
                case 4: {
                    backPressCount = backPressCount - 1;
                    reportPage4.animate().translationX(-reportPage4.getWidth()).setDuration(500)
                            .setListener(new AnimatorListenerAdapter() {
                                @Override
                                public void onAnimationEnd(Animator animation) {
                                    super.onAnimationEnd(animation);
                                    reportPage4.setVisibility(View.GONE);
                                    reportPage4.animate().translationX(0).setListener(new AnimatorListenerAdapter() {
                                        @Override
                                        public void onAnimationEnd(Animator animation) {
                                            super.onAnimationEnd(animation);
                                        }
                                    });
                                }
                            });
                    reportPage3.setVisibility(View.VISIBLE);
                    reportPage3.startAnimation(AnimationUtils.loadAnimation(this, R.anim.slide_in_right));
                    break;
                }
                case 5: {
                    okButton.setText("بعدی");
                    backPressCount--;
                    page5.animate().translationX(-page5.getWidth()).setDuration(500)
                            .setListener(new AnimatorListenerAdapter() {
                                @Override
                                public void onAnimationEnd(Animator animation) {
                                    super.onAnimationEnd(animation);
                                    page5.setVisibility(View.GONE);
                                    page5.animate().translationX(0).setListener(new AnimatorListenerAdapter() {
                                        @Override
                                        public void onAnimationEnd(Animator animation) {
                                            super.onAnimationEnd(animation);
                                        }
                                    });
                                }
                            });
                    reportPage4.setVisibility(View.VISIBLE);
                    reportPage4.startAnimation(AnimationUtils.loadAnimation(this, R.anim.slide_in_right));
                    break;
                }
            }
        });

        movieTitle.setText("گزارش برای :" + " " + contentTitle);
        // Each group's listener copies the checked button's label into its field as soon as the
        // choice changes.
        reportTypeGroup.setOnCheckedChangeListener((group, checkedId) -> onReportTypeChanged(dialog, group, checkedId));
        reportSubjectGroup.setOnCheckedChangeListener((group, checkedId) -> onReportSubjectChanged(dialog, group, checkedId));
        reportDetailGroup.setOnCheckedChangeListener((group, checkedId) -> onReportDetailChanged(dialog, group, checkedId));

        // The close icon resets the page counter too, through resetDownloadOption.
        closeButton.setOnClickListener(v -> resetDownloadOption(dialog, v));
        dialog.show();

    }

    /**
     * Bottom sheet with two download options for downloadUrl: the "pish" option opens the URL with
     * any handler and the "adm" option hands it to the external download manager through
     * openAdmDownload. Each option is hidden when its Hawk flag is "false".
     */
    public void showDownloadDialog(String contentTitle, String downloadUrl) {
        final Dialog dialog = new Dialog(this, R.style.dialogman);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(true);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        Window window = dialog.getWindow();
        WindowManager.LayoutParams wlp = window.getAttributes();
        getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        wlp.gravity = Gravity.BOTTOM;
        window.setAttributes(wlp);

        dialog.setContentView(R.layout.dialog_download);
        final ImageView closeButton = dialog.findViewById(R.id.image_view_comment_dialog_close1);
        final RelativeLayout layout = dialog.findViewById(R.id.click);
        final TextView pish = dialog.findViewById(R.id.pish);
        final TextView adm = dialog.findViewById(R.id.adm);
        // Both Hawk keys must have been stored before this runs; Hawk.get returns null for a
        // missing key and equals would then throw NullPointerException.
        if (Hawk.get("INTERNAL_DOWNLOAD").equals("false")) {
            pish.setVisibility(View.GONE);
        }
        if (Hawk.get("EXTERNAL_DOWNLOAD").equals("false")) {
            adm.setVisibility(View.GONE);
        }


        // The close icon and the background layout both close the sheet.
        closeButton.setOnClickListener(v -> dismissSortDialog(dialog, v));
        layout.setOnClickListener(v -> dismissQualityDialog(dialog, v));

        adm.setOnClickListener(v -> openAdmDownload(dialog, downloadUrl, v));
        pish.setOnClickListener(v -> openExternalLink(downloadUrl, v));
        dialog.show();
    }

    // Asks whether to start over or resume from the saved position.
    public void showResumeDialog(long duration, long curntDuration) {
        final Dialog dialog = new Dialog(this, R.style.Dialogplaying);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Not cancellable, so the user must pick one of the two buttons.
        dialog.setCancelable(false);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        Window window = dialog.getWindow();
        WindowManager.LayoutParams wlp = window.getAttributes();
        getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        wlp.gravity = Gravity.CENTER;
        window.setAttributes(wlp);
        dialog.setContentView(R.layout.dialog_playing);
        Button start = dialog.findViewById(R.id.start);
        Button resume_button = dialog.findViewById(R.id.resume);
        CheckBox checkBox = dialog.findViewById(R.id.check);
        TextView time = dialog.findViewById(R.id.time);
        // duration is the saved position in whole minutes, shown in the message; curntDuration is
        // the same position in milliseconds, handed to the resume button.
        time.setText("قبلا این فیلم رو تا دقیقه " + duration + " تماشا کرده اید.");

        start.setOnClickListener(v -> onStartFromBeginning(checkBox, dialog, v));
        resume_button.setOnClickListener(v -> onResumeFromPosition(checkBox, curntDuration, dialog, v));

        dialog.show();
    }

    /**
     * Brings the details content back, attaches the current player to playerView and slides the
     * preview view away, then starts playback when a player exists.
     */
    public void showPlayer() {
        contentLayout.setVisibility(View.VISIBLE);
        playerView.showController();
        // player is static; it stays null until a stream has been prepared.
        playerView.setPlayer(player);
        // videoView and adVideoView are the same preview view; it slides down by its height and
        // fades over 900 ms, and then it and playerControls (previewlayout) are hidden.
        videoView.animate().translationY(videoView.getHeight()).alpha(0.0f).setDuration(900).setListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animator) {
                super.onAnimationEnd(animator);
                videoView.setVisibility(View.GONE);
                playerControls.setVisibility(View.GONE);
            }
        });
        // Playback starts only when a player exists and the activity is not finishing.
        if (!isFinishing() && player != null)
            player.setPlayWhenReady(true);
    }

    // Saves the current movie/series to the watch history.
    public void saveWatchHistory() {
        // Trailers are never recorded. Other entries are saved with the player's position.
        if (!videoType.equals("trailer")) {
            // A NullPointerException in any of these steps is printed and the save skipped.
            try {
                // With no player, the static mediaId last sampled by the listener is stored
                // instead.
                if (player != null) mediaId = player.getCurrentPosition();
                // The row carries openedContentId, the title, thumbnail, current URL, content type
                // and the static serverType.
                HistoryItem hDTV = new HistoryItem(openedContentId, contentTitle, thumbnailUrl, 0, mediaId, videoUrl, contentType, serverType);
                historyViewModel.insert(hDTV);
                // Only movie and tvseries get a Hawk key, "m_" or "s_" plus playedVideoId, holding
                // mediaId; other types get only the history row. For example, a movie with
                // playedVideoId "42" is stored under "m_42".
                if (contentType.equals("movie"))
                    Hawk.put("m_" + playedVideoId, mediaId);
                else if (contentType.equals("tvseries"))
                    Hawk.put("s_" + playedVideoId, mediaId);
            } catch (NullPointerException exception) {
                exception.printStackTrace();
            }
        }
    }

    int getBrightnessOn(Context ctx) {
        // Reads PowerManager's BRIGHTNESS_ON field through reflection
        PowerManager powerManager = (PowerManager) ctx.getSystemService(Context.POWER_SERVICE);
        if (powerManager != null) {
            for (Field f : powerManager.getClass().getDeclaredFields()) {
                if (f.getName().equals("BRIGHTNESS_ON")) {
                    // The field may not be public, so access is opened before it is read.
                    f.setAccessible(true);
                    try {
                        // The value is read from the PowerManager instance and unboxed to int.
                        return (int) f.get(powerManager);
                    } catch (IllegalAccessException ignore) {
                    }
                }
            }
        }
        // Fallback when the field can't be read
        return 1000;
    }

    /**
     * Returns the clicked episode's numeric id kept by onEpisodeClick, not a list position.
     */
    public int getSelectedIndex() {
        return episodeIndex;
    }

    /**
     * Slides bufferLayout (the play layout) up by its own height over 500 ms, hides it, and then
     * reveals the player container with a slide-down animation if it was not yet visible.
     */
    public void hideTopBar() {
        bufferLayout.animate().translationY(-bufferLayout.getHeight()).setDuration(500)
                .setListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        super.onAnimationEnd(animation);
                        bufferLayout.setVisibility(View.GONE);
                        if (playerContainer.getVisibility() != View.VISIBLE) {
                            playerContainer.setVisibility(View.VISIBLE);
                            playerContainer.startAnimation(AnimationUtils.loadAnimation(DetailsActivity.this, R.anim.slidedownfromtop));
                        }
                    }
                });
    }

    /**
     * Routes a stream by type: "embed", "vimeo" and "gdrive" open in the web view, any other type
     * goes to preparePlayer. The static serverType is set first so history items carry the type.
     */
    public void startPlayback(String link, String type, Context context, String mine) {
        // videoId is reset here and set again from mine by preparePlayer.
        videoId = 0;
        DetailsActivity.serverType = type;

        if (type.equals("embed") || type.equals("vimeo") || type.equals("gdrive")) {
            useExoPlayer = false;
            openWebView(link);
        } else {
            useExoPlayer = true;
            preparePlayer(link, context, type, mine);

        }
    }

    /**
     * Sets the static stream type alone, without starting anything.
     */
    public void setPlayerType(String mine) {
        DetailsActivity.serverType = mine;
    }

    /**
     * Prepares a new ExoPlayer for Alink. Outside trailer mode it first records the title in
     * history and in Hawk's "poster_watch" list, then looks up a resume position under "m_" or
     * "s_" plus mine. With no position, or under a minute of one, playback starts at 0; otherwise
     * the VIDEO_RESUME setting resumes, restarts or asks. playerListener is attached last.
     */
    public void preparePlayer(String Alink, Context context, String playerType, String mine) {
        progressBar.setVisibility(View.VISIBLE);
        // Integer.parseInt throws NumberFormatException for a non-numeric id, before the player is
        // touched.
        videoId = Integer.parseInt(mine);
        // playMode freezes videoType for this preparation; every trailer check below and in the
        // listener reads it.
        playMode = videoType;
        videoUrl = Alink;
        videoTitle = contentTitle;
        title = contentTitle;



        if (!playMode.equals("trailer")) {

            // A history row with zero progress is written at once; startPlayback and onDestroy
            // write positions later.
            HistoryItem data = new HistoryItem(contentId, title, posterUrl, 0.0f, 0L, Alink, contentType, playerType);
            historyViewModel.insert(data);

            List test;
            test = (List) Hawk.get("poster_watch");
            alreadyWatched = false;


            // "poster_watch" holds ids of titles whose playback has started, and RelatedAdapter
            // marks them as seen. A missing list is first stored with a single "0" entry and the
            // block below appends contentId; with no list and contentId "42" the stored list ends
            // as ["0", "42"].
            if (test != null) {

                for (int i = 0; i < test.size(); i++) {
                    String ks = (String) test.get(i);
                    if (ks.equals(contentId)) {
                        alreadyWatched = true;
                    }
                }

            } else {
                initialWatchList.add("0");
                Hawk.put("poster_watch", initialWatchList);
            }

            if (!alreadyWatched) {
                watchedList = (List) Hawk.get("poster_watch");
                watchedList.add(contentId);
                Hawk.put("poster_watch", watchedList);
            }

        }

        // The previous player is stopped and released before a new one replaces the static field.
        if (player != null) {
            player.stop();
            player.release();
        }

        playerLayout.setVisibility(View.VISIBLE);
        exoPlayerLayout.setVisibility(View.VISIBLE);
        swipeLayout.setVisibility(View.VISIBLE);

        AdaptiveTrackSelection.Factory defaultVideoTrackSelectionFactory = new AdaptiveTrackSelection.Factory();
        // A fresh selector per player, kept in trackSelector for the track dialogs.
        trackSelector = new DefaultTrackSelector(defaultVideoTrackSelectionFactory);

        DefaultRenderersFactory renderersFactory = new DefaultRenderersFactory(this);
        renderersFactory.setExtensionRendererMode(2);
        player = new SimpleExoPlayer.Builder(context, renderersFactory).setTrackSelector(trackSelector).build();

        Uri videoUri;


        // A null link falls back to the server's error clip.
        if (Alink != null) {
            videoUri = Uri.parse(Alink);
        } else {
            videoUri = Uri.parse(appConfig.getString("SERVER_URL") + "uploads/error.mp4");
        }


        switch (playerType) {
            case "hls":
            case "rtmp": {
                mediaSource = buildMediaSource(videoUri);
                break;
            }
            default: {
                mediaSource = buildMediaSource(videoUri);
                break;
            }
        }


        // For "youtube" and "youtube_live" no position is looked up and nothing is prepared; only
        // the listener is attached below.
        if (!playerType.equalsIgnoreCase("youtube") && !playerType.equalsIgnoreCase("youtube_live")) {
            try {


                if (!playMode.equals("trailer")) {
                    // The id is remembered as playedVideoId so startPlayback and saveWatchHistory
                    // use the same Hawk key.
                    videoIdString = mine;
                    playedVideoId = mine;

                    // Other content types leave savedPosition as an earlier call left it.
                    if (contentType.equals("movie")) {
                        savedPosition = (Long) Hawk.get("m_" + mine);
                    } else if (contentType.equals("tvseries")) {
                        savedPosition = (Long) Hawk.get("s_" + mine);
                    }

                    // Non-subscribers count toward the pre-roll ad: from 0 this makes playCount 1,
                    // so the first start plays the ad.
                    if (!isPlayerLocked()) {
                        playCount = playCount + 1;
                    }


                }


                if (savedPosition == null) {
                    player.setPlayWhenReady(false);
                    startPlayback(0L);
                } else {

                    // A trailer reaches here only when savedPosition still holds a value from an
                    // earlier preparation, since trailers skip the lookup above.
                    if (playMode.equals("trailer")) {
                        startPlayback(playerPosition);
                        player.seekTo(playerPosition);
                        if (!isFinishing()) {
                            player.setPlayWhenReady(true);
                        }

                    } else {
                        // Whole minutes watched: 185000 ms gives 3 and goes on to the resume
                        // choice, while 45000 ms gives 0 and starts from the beginning.
                        long value = savedPosition / 1000L / 60L;
                        if (value > 0L) {

                            // 1 resumes and 2 restarts without asking; any other value shows
                            // showResumeDialog unless the activity is finishing.
                            int resume = appConfig.getInt("VIDEO_RESUME");
                            switch (resume) {
                                case 1: {
                                    startPlayback(savedPosition);
                                    break;
                                }
                                case 2: {
                                    startPlayback(0L);
                                    break;
                                }
                                default: {
                                    // Let the user choose between resuming and restarting
                                    player.setPlayWhenReady(false);
                                    if (!isFinishing()) {
                                        showResumeDialog(value, savedPosition);
                                    }
                                }
                            }


                        } else {
                            player.setPlayWhenReady(false);
                            startPlayback(0L);
                        }
                    }


                }


            } catch (Exception ex) {
                // An exception from the lookup or the start is printed and not rethrown.
                ex.printStackTrace();
            }
        }


        if (player != null) {
            player.addListener(playerListener);
        }
    }

    /**
     * Finds the screen's views, often giving one view several field names (favoriteIcon and
     * addFavButton are both add_fav, bellIcon and watchlistIcon are both notif_iv), sets the
     * subtitle style from preferences and wires the lock, description, volume and brightness
     * controls. onCreate calls it and onStart calls it again, which finds the same views and
     * reapplies the system brightness to the window.
     */
    public void bindViews() {

        final NestedScrollView nestedContent = findViewById(R.id.nested_content);

        tab1 = findViewById(R.id.tab1);
        tab2 = findViewById(R.id.tab2);
        tab3 = findViewById(R.id.tab3);
        tab4 = findViewById(R.id.tab4);
        playMovieSeriesLayout = findViewById(R.id.play_movie_series);
        actorsCastLayout = findViewById(R.id.actors_cast);
        commentsLayout = findViewById(R.id.movie_series_comments);
        relatedSuggestLayout = findViewById(R.id.related_suggest);
        relatedTab4 = findViewById(R.id.related_tab4);
        relatedTab3 = findViewById(R.id.related_tab3);

        appConfig = new AppConfig(getApplicationContext());
        // prefs and appConfig are the same object.
        prefs = appConfig;

        // ViewModelProviders returns the same HistoryViewModel for this activity on later calls.
        historyViewModel = ViewModelProviders.of(this).get(HistoryViewModel.class);


        imgBack1 = findViewById(R.id.img_back1);

        detailsText = findViewById(R.id.tv_details);

        nameText = findViewById(R.id.text_name);
        // Selecting the view lets a marquee ellipsize scroll, when the layout sets one.
        nameText.setSelected(true);

        swipeLayout = findViewById(R.id.swipe_layout);

        bottomLayout = findViewById(R.id.llbottom);
        expandText = findViewById(R.id.tv_detai45ls);
        directorName = findViewById(R.id.director_name);
        collapseText = findViewById(R.id.tv_detai45ls2);
        addFavButton = findViewById(R.id.add_fav);
        addFavProgress = findViewById(R.id.add_fav_progress);
        genresRecycler = findViewById(R.id.recycle_view_activity_movie_genres);
        companyRecycler = findViewById(R.id.recycle_view_activity_movie_company);
        downloadLayout = findViewById(R.id.downloadlayout);

        imgBack = findViewById(R.id.img_back);
        lockOpenButton = findViewById(R.id.lock_open);
        LinearLayout lock = findViewById(R.id.screen_lock_btn);
        controllerScreen = findViewById(R.id.controller_xcreen);

        progressBar = findViewById(R.id.progressBar);

        bottomParentLayout = findViewById(R.id.llbottomparent);
        playLayout = findViewById(R.id.play);
        relatedRecycler = findViewById(R.id.rv_related);
        relatedText = findViewById(R.id.tv_related);
        qualityText = findViewById(R.id.qualityvideo);

        qualityLayout = findViewById(R.id.qualitty);
        releaseDateText = findViewById(R.id.releasdate);
        imdbRatingText = findViewById(R.id.imdbrating);
        playerView = findViewById(R.id.video_view);
        exoPlayerLayout = findViewById(R.id.exoPlayerLayout);
        playerLayout = findViewById(R.id.player_layout);
        fullScreenButton = findViewById(R.id.img_full_scr);
        bozorgLayout = findViewById(R.id.bozorg);
        adTypeImage = findViewById(R.id.ad_type_image);


        aspectRatioButton = findViewById(R.id.aspect_ratio_iv);
        shareAppButton = findViewById(R.id.share_applicarion);
        playbackSpeedButton = findViewById(R.id.playbackspeed);
        playbackLayout = findViewById(R.id.playback);
        singlePayLayout = findViewById(R.id.single_pay);
        singleBuyText = findViewById(R.id.single_buy_text);
        singleBuyInfoText = findViewById(R.id.single_buy_info_text);
        singleBuyButton = findViewById(R.id.single_buy_btn);
        dislikeButton = findViewById(R.id.dislike_btn);
        likeButton = findViewById(R.id.like_btn);
        playbackMinusButton = findViewById(R.id.playbackneg);
        playbackText = findViewById(R.id.playbacktext);
        notifAddText = findViewById(R.id.notif_add_text);
        notifImage = findViewById(R.id.notif_iv);


        playbackPlusButton = findViewById(R.id.playbackplus);
        mxPlayerButton = findViewById(R.id.mxplayer);
        externalPlayerLayout = findViewById(R.id.external_player_move);
        vlcPlayerButton = findViewById(R.id.vlcplayer);
        serverRecycler = findViewById(R.id.rv_server_list);
        serverNumberRecycler = findViewById(R.id.rv_server_list_number);
        serverRecycler.setItemViewCacheSize(100);
        serverNumberRecycler.setItemViewCacheSize(100);
        spinnerContainer = findViewById(R.id.spinner_container);
        seasonSpinner = findViewById(R.id.season_spinner);

        previewLinkMore = findViewById(R.id.preview_link_more);
        notifAddLayout = findViewById(R.id.notif_add);
        notifProgressBar = findViewById(R.id.notif_progressBar);
        shimmerLayout = findViewById(R.id.shimmerlayout);
        seriesSeasonLayout = findViewById(R.id.series_season);
        movieBuyLayout = findViewById(R.id.movie_buy);
        neveshteText = findViewById(R.id.neveshte1);
        peopleLikedText = findViewById(R.id.pepol_liked);
        userLikeCount = findViewById(R.id.user_like_count);
        userDislikeCount = findViewById(R.id.user_dislike_count);
        userDislikeCount = findViewById(R.id.user_dislike_count);
        userDislikeImage = findViewById(R.id.user_dislike);
        userLikeImage = findViewById(R.id.user_like);
        goLoginButton = findViewById(R.id.gologin1);
        castRecycler = findViewById(R.id.cast_rv);
        audioButton = findViewById(R.id.img_audio);
        soundButton = findViewById(R.id.video_sound);
        // The two track buttons start disabled; onPlayerStateChanged enables them once a source is
        // ready.
        audioButton.setEnabled(false);
        soundButton.setEnabled(false);
        tvLayout = findViewById(R.id.tv_layout);
        seenCountLayout = findViewById(R.id.seen_count);
        likesLayout = findViewById(R.id.likes);
        likeProgress = findViewById(R.id.like_progress);
        tvTopLayout = findViewById(R.id.tv_top_layout);

        // Subtitle size and colours come from the TXT_SIZE, TXT_COLOR and BG_COLOR preferences;
        // embedded sizes and styles are ignored so these settings apply.
        playerView.getSubtitleView().setApplyEmbeddedFontSizes(false);
        playerView.getSubtitleView().setApplyEmbeddedStyles(false);
        playerView.getSubtitleView().setFixedTextSize(TypedValue.COMPLEX_UNIT_SP, appConfig.getInt("TXT_SIZE"));
        playerView.getSubtitleView().setStyle(new CaptionStyleCompat(
                appConfig.getInt("TXT_COLOR"), // Foreground color
                appConfig.getInt("BG_COLOR"), // Background color
                Color.TRANSPARENT,
                CaptionStyleCompat.EDGE_TYPE_NONE,
                Color.TRANSPARENT,
                null
        ));

        descriptionBackButton = findViewById(R.id.des_back_iv);
        descriptionLayout = findViewById(R.id.description_layout);
        parentImage = findViewById(R.id.lyt_parent);
        watchNowButton = findViewById(R.id.watch_now_bt);
        downloadButton = findViewById(R.id.download_bt);
        trailerButton = findViewById(R.id.trailer_bt);
        downloadButtonContainer = findViewById(R.id.downloadBt_container);
        posterImage = findViewById(R.id.poster_iv);
        posterBackdropImage = findViewById(R.id.poster_iv2);
        volumeLayout = findViewById(R.id.volumeLayout);
        brightnessLayout = findViewById(R.id.brightnessLayout);
        thumbImage = findViewById(R.id.image_thumb);
        serverLayout = findViewById(R.id.img_server);
        shareButton = findViewById(R.id.share_iv2);
        reportButton = findViewById(R.id.report_iv);

        filmNameText = findViewById(R.id.filmname);
        filmDetailsText = findViewById(R.id.film_details);
        filmDetailsText2 = findViewById(R.id.film_details2);
        viewCountLabel = findViewById(R.id.textView19);

        // From here most fields are second names for views found above, pointing at the same view
        // objects.
        playerContainer = findViewById(R.id.playerlay);
        mainPlayerLayout = findViewById(R.id.exoPlayerLayout);
        // adLayout and playerControls are both previewlayout; loadingContainer and loadingOverlay
        // below are both shimmerlayout.
        adLayout = findViewById(R.id.previewlayout);
        playerControls = findViewById(R.id.previewlayout);
        adVideoView = findViewById(R.id.preview);
        loadingProgress = findViewById(R.id.progressBar);
        loadingContainer = findViewById(R.id.shimmerlayout);
        loadingOverlay = findViewById(R.id.shimmerlayout);
        bufferLayout = findViewById(R.id.play);
        headerLayout = findViewById(R.id.top_bar_add);
        // contentLayout and bottomPanel are the same view.
        contentLayout = findViewById(R.id.content_layout);
        bottomPanel = findViewById(R.id.content_layout);
        infoLayout = findViewById(R.id.playback);
        lockLayout = findViewById(R.id.tv_top_layout);
        controllerLayout = findViewById(R.id.controller_xcreen);
        bannerImage = findViewById(R.id.lock_open);
        backImage = findViewById(R.id.img_back);
        navCloseButton = findViewById(R.id.img_back1);
        titleText = findViewById(R.id.filmname);
        genreView = findViewById(R.id.filmname);
        genreText = findViewById(R.id.text_name);
        primaryInfoText = findViewById(R.id.film_details);
        secondaryInfoText = findViewById(R.id.film_details2);
        descriptionText = findViewById(R.id.tv_details);
        showMoreText = findViewById(R.id.tv_detai45ls);
        castView = findViewById(R.id.tv_detai45ls2);
        directorText = findViewById(R.id.director_name);
        durationText = findViewById(R.id.qualityvideo);
        releaseYearText = findViewById(R.id.releasdate);
        imdbText = findViewById(R.id.imdbrating);
        runtimeLayout = findViewById(R.id.qualitty);
        viewCountLayout = findViewById(R.id.seen_count);
        castCountText = findViewById(R.id.textView19);
        thumbnailImage = findViewById(R.id.image_thumb);
        backdropImage = findViewById(R.id.poster_iv2);
        gradientView = findViewById(R.id.des_back_iv);
        genreRecycler = findViewById(R.id.recycle_view_activity_movie_genres);
        countryList = findViewById(R.id.recycle_view_activity_movie_company);
        relatedList = findViewById(R.id.rv_related);
        castRecyclerView = findViewById(R.id.cast_rv);
        // episodeList, episodeRecycler and serverRecycler all point at rv_server_list.
        episodeList = findViewById(R.id.rv_server_list);
        episodeRecycler = findViewById(R.id.rv_server_list);
        pagesList = findViewById(R.id.rv_server_list_number);
        episodesLayout = findViewById(R.id.img_server);
        actorsLayout = findViewById(R.id.play_movie_series);
        actorsCastRow = findViewById(R.id.actors_cast);
        castContainer = findViewById(R.id.actors_cast);
        bookmarkLayout = findViewById(R.id.related_suggest);
        controlsLayout = findViewById(R.id.single_pay);
        buyLayout = findViewById(R.id.movie_buy);
        buyButton = findViewById(R.id.single_buy_btn);
        accountButton = findViewById(R.id.single_buy_btn);
        castText = findViewById(R.id.single_buy_text);
        payDescriptionText = findViewById(R.id.single_buy_info_text);
        loginButton = findViewById(R.id.gologin1);
        favoriteIcon = findViewById(R.id.add_fav);
        favoriteProgress = findViewById(R.id.add_fav_progress);
        favoriteButton = findViewById(R.id.report_iv);
        bellIcon = findViewById(R.id.notif_iv);
        bellLabel = findViewById(R.id.notif_add_text);
        bellProgress = findViewById(R.id.notif_progressBar);
        watchlistIcon = findViewById(R.id.notif_iv);
        watchlistText = findViewById(R.id.notif_add_text);
        watchlistProgress = findViewById(R.id.notif_progressBar);
        ratingLayout = findViewById(R.id.likes);
        likeProgressBar = findViewById(R.id.like_progress);
        ratingProgress = findViewById(R.id.like_progress);
        likeCountText = findViewById(R.id.user_like_count);
        dislikeCountText = findViewById(R.id.user_dislike_count);
        recommendText = findViewById(R.id.pepol_liked);
        adImage = findViewById(R.id.ad_type_image);
        chromeButton = findViewById(R.id.ad_type_image);
        browserLayout = findViewById(R.id.preview_link_more);
        audioLayout = findViewById(R.id.img_audio);
        forwardLayout = findViewById(R.id.video_sound);
        aspectRatioLayout = findViewById(R.id.aspect_ratio_iv);
        shareLayout = findViewById(R.id.share_applicarion);
        fullscreenButton = findViewById(R.id.img_full_scr);
        fullscreenIcon = findViewById(R.id.img_full_scr);
        fullscreenControls = findViewById(R.id.playbackspeed);
        bottomControls = findViewById(R.id.llbottom);
        speedText = findViewById(R.id.playbacktext);
        speedUpButton = findViewById(R.id.playbackplus);
        speedDownButton = findViewById(R.id.playbackneg);
        externalPlayerButton = findViewById(R.id.mxplayer);
        vlcButton = findViewById(R.id.vlcplayer);
        downloadIcon = findViewById(R.id.download_bt);
        qualityButton = findViewById(R.id.quality_bt);
        // The tab text and panel fields are further names for the tab views and their content
        // layouts.
        firstTab = tab1;
        secondTab = tab2;
        thirdTab = tab3;
        fourthTab = tab4;
        firstTabText = tab1;
        secondTabText = tab2;
        thirdTabText = tab3;
        fourthTabText = tab4;
        firstTabContent = playMovieSeriesLayout;
        secondTabContent = actorsCastLayout;
        thirdTabContent = relatedTab3;
        fourthTabContent = relatedTab4;
        firstTabPanel = playMovieSeriesLayout;
        secondTabPanel = actorsCastLayout;
        thirdTabPanel = relatedTab3;
        fourthTabPanel = relatedTab4;

        lock.setOnClickListener(this::fadeOutOverlay);
        lockOpenButton.setOnClickListener(this::fadeInOverlay);

        expandText.setOnClickListener(this::expandDescription);
        collapseText.setOnClickListener(this::collapseDescription);

        BoxedVertical volumeSlider = findViewById(R.id.volume);


        // The volume slider works in tenths of a stream step: a maximum of 15 steps gives a slider
        // range of 150.
        audioManager = (AudioManager) getApplicationContext().getSystemService(AUDIO_SERVICE);

        if (audioManager != null) {
            volumeSlider.setMax(audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC) * 10);
            volumeSlider.setValue(audioManager.getStreamVolume(AudioManager.STREAM_MUSIC) * 10);
        }


        volumeSlider.setOnBoxedPointsChangeListener(new BoxedVertical.OnValuesChangeListener() {
            @Override
            public void onStartTrackingTouch(BoxedVertical boxedPoints) {

            }

            @Override
            public void onPointsChanged(BoxedVertical boxedPoints, int value) {


                // Slider values map back by rounding: 73 gives round(7.3) = 7. Flags 0 shows no
                // system volume UI.
                int volumeValue = Math.round((float) value / 10);

                audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, volumeValue, 0);


            }

            @Override
            public void onStopTrackingTouch(BoxedVertical boxedPoints) {

            }
        });


        BoxedVertical brightnessSlider = findViewById(R.id.brightness);
        // The slider spans 0 to getBrightnessOn's value; slider and window both start from the
        // system setting.
        maxBrightness = getBrightnessOn(this);
        brightnessSlider.setMax(maxBrightness);
        brightnessSlider.setValue(getScreenBrightness(this));
        setBrightness(getScreenBrightness(this));


        brightnessSlider.setOnBoxedPointsChangeListener(new BoxedVertical.OnValuesChangeListener() {
            @Override
            public void onStartTrackingTouch(BoxedVertical boxedPoints) {

            }

            @Override
            public void onPointsChanged(BoxedVertical boxedPoints, int value) {


                // Each slider change sets this window's brightness, not the system setting.
                setBrightness(boxedPoints.getValue());

            }

            @Override
            public void onStopTrackingTouch(BoxedVertical boxedPoints) {

            }
        });


    }

    /**
     * Shows one page of a season's episodes, from position * episodePageSize up to the next page
     * start or the season's end. For 120 episodes and page 2, j is 100 and 100 + 50 exceeds 120,
     * so episodes 100 to 119 show; page 0 gives 0 to 49.
     */
    @Override
    public void onGenreSelected(int position, int adapterPos) {
        // Show one page of the selected season's episodes
        int j = position * episodePageSize;


        List pageEpisodes = new ArrayList<>();
        int limit = 0;
        if (j + episodePageSize > ((CommonModels) seasonList.get(adapterPos)).getListEpi().size()) {
            limit = ((CommonModels) seasonList.get(adapterPos)).getListEpi().size();
            for (int k = j; k < limit; k++) {
                EpiModel episode = ((CommonModels) seasonList.get(adapterPos)).getListEpi().get(k);
                pageEpisodes.add(episode);
            }
        } else {
            for (int k = j; k < j + episodePageSize; k++) {
                EpiModel episode = ((CommonModels) seasonList.get(adapterPos)).getListEpi().get(k);
                pageEpisodes.add(episode);
            }
        }

        // serverRecycler is the same view as the episode list setupSeasonSpinner fills.
        serverRecycler.setLayoutManager(new LinearLayoutManager(this, RecyclerView.HORIZONTAL, false));

        final EpisodeAdapter newReleaseHomeAdapter = new EpisodeAdapter(this, pageEpisodes, "series");
        serverRecycler.setAdapter(newReleaseHomeAdapter);

        newReleaseHomeAdapter.setListener(this);
    }

    /**
     * Bottom dialog shown while the connection is lost; it cannot be cancelled, only closed with
     * its button, which leaves playback through onNavBackClicked, or dismissed by its own timer
     * when the network returns.
     */
    public void showNoInternetDialog(Context context) {
        DetailsActivity Details_ref;
        // The context must be this activity, since it is cast to DetailsActivity.
        Details_ref = (DetailsActivity) context;
        Dialog dialog = new Dialog(Details_ref, R.style.Dialogplayerror);

        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(false);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        Window window = dialog.getWindow();
        WindowManager.LayoutParams wlp = window.getAttributes();

        // The activity window leaves fullscreen while the dialog is up. The timer below restores
        // fullscreen only when isFullscreen is set.
        Details_ref.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        Details_ref.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        Details_ref.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        wlp.gravity = Gravity.BOTTOM;

        window.setAttributes(wlp);

        dialog.setContentView(R.layout.dialog_internet_not_connected);

        Button btnClose = dialog.findViewById(R.id.close_app);

        btnClose.setOnClickListener(v -> onNavBackClicked(v));

        // Check the connection every second and close the dialog once it is back
        internetCheckTimer = new Timer();
        // The timer runs once a second on its own thread; Dialog.dismiss may be called from any
        // thread, and the window flag goes back through runOnUiThread.
        internetCheckTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                if (Details_ref.isNetworkConnected()) {

                    if (DetailsActivity.isFullscreen) {
                        Details_ref.runOnUiThread(() -> Details_ref.getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN));
                    }

                    // Cleared so a later dialog can be marked as shown again.
                    Details_ref.noInternetDialogShown = false;
                    dialog.dismiss();
                    // This dialog's check ends with it; a later disconnect starts its own.
                    cancel();
                }

            }
        }, 0L, 1000L);


        dialog.show();

    }

    /**
     * Episode strip click. Embed episodes open in the web view; others reset the player padding,
     * take the episode's subtitles into subtitleList, remember its id in episodeIndex and start it
     * through startPlayback. With a null model only the padding changes.
     */
    @Override
    public void onEpisodeClick(String s, View v, EpiModel model, int position, EpisodeAdapter.EpisodeHolder holder) {
        bozorgLayout.setVisibility(View.VISIBLE);
        selectedServer = "";
        if (s.equalsIgnoreCase("embed")) {
            Intent intent = new Intent(MyAppClass.getContext(), WebViewActivity.class);
            intent.putExtra("url", model.getStreamURL());
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            ActivityOptions options = ActivityOptions.makeCustomAnimation(MyAppClass.getContext(), R.anim.slide_in_left, R.anim.slide_out_right);
            MyAppClass.getContext().startActivity(intent, options.toBundle());
        } else {
            playerContainer.setPadding(0, statusBarHeight, 0, 0);
            if(model!=null){
            if(model.getSubtitleList().size() !=0){
                subtitleList.clear();
                subtitleList.addAll(model.getSubtitleList());
            }else{
                subtitleList.clear();
            }
                // The id must be numeric; Integer.parseInt throws otherwise.
                episodeIndex = Integer.parseInt(model.getid());
                startPlayback(model.getStreamURL(), model.getServerType(), DetailsActivity.this,model.getid());
        }
    }
    }

    @Override
    public void onBackPressed() {
        // The branches run in priority order: embedded fullscreen playback, then landscape, then
        // returning to MainActivity when "from" was passed, and otherwise a normal back; both of
        // the last two release the player.
        backPressCount = 1;
        // Embedded playback such as a trailer is stopped but not released, the fullscreen layout
        // is undone and the details panel slides back.
        if (isEmbedMode) {
            if (player != null) {
                player.setPlayWhenReady(false);
                player.stop();
            }
            exitFullscreen();
            showBottomPanel();
            isEmbedMode = false;
            videoType = "";
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        } else if (isFullscreen) {
            // Normal fullscreen is left the way toggleFullscreen leaves it, also hiding the ad
            // image (chromeButton is the same view as adImage).
            isLandscape = false;
            isEmbedMode = false;
            isFullscreen = false;
            headerLayout.setVisibility(View. VISIBLE);
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

            if (autoPlay) {
                playerContainer.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, playerDefaultHeight));
            } else {
                playerContainer.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, playerDefaultHeight));
            }

            fullscreenControls.setVisibility(View.GONE);
            bottomControls.setVisibility(View.GONE);
            chromeButton.setVisibility(View. GONE);
            externalPlayerLayout.setVisibility(View.VISIBLE);
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                fullscreenButton.setImageDrawable(getDrawable(R.drawable.ic_full));
            }
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            playerContainer.setPadding(0, statusBarHeight, 0, 0);
        }else if(fromScreen!=null){
            // With a "from" extra the main screen is started in a new task and this screen
            // finishes after releasing the player.
            Intent intent = new Intent(DetailsActivity. this, MainActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
            overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
            releasePlayer();
            finish();
        }else{
            // Otherwise the player is released before the default back handling finishes the
            // screen.
            releasePlayer();
            super.onBackPressed();
            overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
        }
    }

    /**
     * Reloads the poster into posterImage after a rotation, the same way for portrait and
     * landscape, when posterUrl is set.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        int orientation = newConfig.orientation;
        if (orientation == Configuration.ORIENTATION_PORTRAIT) {
            if(posterUrl!=null && !posterUrl.equals("")) {
                Glide.with(MyAppClass.getContext()).load(posterUrl).into(posterImage);
            }
        } else if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
            if(posterUrl!=null && !posterUrl.equals("")) {
                Glide.with(MyAppClass.getContext()).load(posterUrl).into(posterImage);
            }
        }
    }

    /**
     * Reads the intent, binds views and measures the status bar, then either starts a
     * continue-watching stream directly or loads the details, and finally wires the click
     * handlers, tabs and comments.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The theme is set before super.onCreate and setContentView so the layout inflates with
        // it.
        setTheme(R.style.DetailsActivityDark);

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_details);

        // The screen stays on while this activity is in front.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        videoType = getIntent().getStringExtra("vType");
        contentId = getIntent().getStringExtra("id");
        fromScreen = getIntent().getStringExtra("from");

        // Views must be bound before anything below touches them.
        bindViews();

        statusBarHeight = 0;
        // The status bar height comes from the platform's dimension resource; when it is absent
        // the height stays 0.
        int resId = getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resId > 0) {
            statusBarHeight = getResources().getDimensionPixelSize(resId);
        }
        // The top bar is pushed below the status bar with 10 extra pixels.
        findViewById(R.id.top_bar_add).setPadding(0, statusBarHeight + 10, 0, 0);
        descriptionLayout.setBackgroundColor(getResources().getColor(R.color.black_window_light));
        gradientView.setBackground(getResources().getDrawable(R.drawable.gradient_black_transparent));
        // Read from the inflated layout before any fullscreen change alters it.
        playerDefaultHeight = playerContainer.getLayoutParams().height;
        loadingProgress.setMax(100);
        loadingProgress.setProgress(50);

        backImage.setOnClickListener(this::onBackClicked);
        navCloseButton.setOnClickListener(this::onCloseClicked);

        isContinueWatching = getIntent().getBooleanExtra("continue_watching_bool", false);

        if (isContinueWatching) {
            try {
                // These extras replace the id and type read above, and lastUpdateTime gets the
                // same position. A NullPointerException here is printed and the rest of onCreate
                // goes on.
                contentId = getIntent().getStringExtra("content_id");
                contentTitle = getIntent().getStringExtra("title");
                thumbnailUrl = getIntent().getStringExtra("image_url");
                videoType = getIntent().getStringExtra("category_type");
                serverType = getIntent().getStringExtra("server_type");
                streamUrl = getIntent().getStringExtra("stream_url");
                lastPlayPosition = getIntent().getLongExtra("position", 0);
                lastUpdateTime = lastPlayPosition;
                titleText.setText(contentTitle);
            } catch (NullPointerException e) {
                e.printStackTrace();
            }
        }
        // contentType and openedContentId are fixed after the continue-watching extras so they
        // reflect them.
        contentType = videoType;
        openedContentId = contentId;

        videoView = findViewById(R.id.preview);

        previewLayout = findViewById(R.id.previewlayout);
        videoView.setDrawingCacheEnabled(true);

        userId = prefs.getString("USER_COLUMN_USER_ID");
        bozorgLayout.setOnClickListener(this::onPlayClick);
        accountButton.setOnClickListener(this::openAccountPage);
        audioLayout.setOnClickListener(this::showSubtitleTracks);
        dislikeButton.setOnClickListener(this::onDislikeClick);
        likeButton.setOnClickListener(this::onRateClick);
        notifAddLayout.setOnClickListener(this::onWatchlistClick);
        favoriteIcon.setOnClickListener(this::onFavoriteClick);
        watchNowButton.setOnClickListener(this::onPlayClicked);

        // Without a connection only a message is shown; the details request is still sent.
        if (!isNetworkConnected())
            new MessageDialog(this).show(getString(R.string.no_internet));

        try {
            if (isContinueWatching) {
                // No details are loaded on this path, so no ad is known to play before the stream.
                playCount = 3;
                // Continue-watching path: playCount 3 rules out the ad, the stream is prepared
                // fullscreen, and it is moved to the saved position after preparePlayer has chosen
                // its own start.
                releasePlayer();
                enterFullscreen();
                loadingProgress.setVisibility(View.VISIBLE);
                headerLayout.setVisibility(View.GONE);
                playerContainer.setVisibility(View.VISIBLE);
                episodesLayout.setVisibility(View.GONE);
                preparePlayer(streamUrl, DetailsActivity.this, serverType, contentId);
                player.seekTo(lastPlayPosition);
            } else {
                loadContent();
            }
        } catch (NullPointerException e) {
            // A NullPointerException anywhere in that setup falls back to loading the details
            // normally.
            loadContent();
        }

        aspectRatioLayout.setOnClickListener(this::onResizeClick);

        // SHARE_VISIBLE, COUNTING_VISIBLE and EXTERNAL_PLAYER must all be in Hawk, since Hawk.get
        // returns null for a missing key and equals would then throw. Share and view count are
        // made visible only for "true", and the external-player row is hidden only for "false".
        if (Hawk.get("SHARE_VISIBLE").equals("true")) {
            shareLayout.setVisibility(View.VISIBLE);
        }

        if (Hawk.get("COUNTING_VISIBLE").equals("true")) {
            viewCountLayout.setVisibility(View.VISIBLE);
        }

        lockLayout.setOnClickListener(this::onInfoToggleClick);
        speedText.setText(Double.toString(playbackSpeed));
        speedUpButton.setOnClickListener(this::increaseSpeed);
        speedDownButton.setOnClickListener(this::decreaseSpeed);
        chromeButton.setOnClickListener(this::openInChrome);

        if (Hawk.get("EXTERNAL_PLAYER").equals("false")) {
            externalPlayerLayout.setVisibility(View.GONE);
        }

        externalPlayerButton.setOnClickListener(this::showPlayerChooser);
        vlcButton.setOnClickListener(this::onVlcClicked);
        qualityButton.setOnClickListener(this::showTrackSelector);
        downloadIcon.setOnClickListener(this::onDownloadClicked);
        trailerButton.setOnClickListener(this::onTrailerClicked);
        shareButton.setOnClickListener(this::shareContent);
        favoriteButton.setOnClickListener(this::onReportClicked);
        episodesLayout.setOnClickListener(this::onRetryClicked);
        browserLayout.setOnClickListener(this::openInBrowser);
        loginButton.setOnClickListener(this::onSubscribeClicked);
        // Controller visibility changes go to setPlayerVisibility.
        playerView.setControllerVisibilityListener(this::setPlayerVisibility);

        // The first tab's panel is shown at start.
        firstTabPanel.setVisibility(View.VISIBLE);

        firstTab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                resetTabs();
                firstTabText.setTextColor(getResources().getColor(R.color.colorAccent));
                firstTabText.setBackground(getResources().getDrawable(R.drawable.btn_rounded_corner));
                firstTabPanel.setVisibility(View.VISIBLE);
            }
        });

        secondTab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                resetTabs();
                secondTabText.setTextColor(getResources().getColor(R.color.colorAccent));
                secondTabText.setBackground(getResources().getDrawable(R.drawable.btn_rounded_corner));
                secondTabPanel.setVisibility(View.VISIBLE);
            }
        });

        thirdTab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                resetTabs();
                thirdTabText.setTextColor(getResources().getColor(R.color.colorAccent));
                thirdTabText.setBackground(getResources().getDrawable(R.drawable.btn_rounded_corner));
                thirdTabPanel.setVisibility(View.VISIBLE);
            }
        });

        fourthTab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                resetTabs();
                fourthTabText.setTextColor(getResources().getColor(R.color.colorAccent));
                fourthTabText.setBackground(getResources().getDrawable(R.drawable.btn_rounded_corner));
                fourthTabPanel.setVisibility(View.VISIBLE);
            }
        });

        // Comments load last, after the views they use are bound.
        setupComments();
    }

    /**
     * Saves the current position to history, removes the pending auto-hide task, cancels the
     * timers and ends the connection check.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        saveWatchHistory();
        uiHandler.removeCallbacks(autoHideTask);
        if (autoHideTimer != null) autoHideTimer.cancel();
        if (controlsTimer != null) controlsTimer.cancel();
        if (hideControlsTimer != null) hideControlsTimer.cancel();
        if (uiHandler != null) uiHandler.removeCallbacks(autoHideTask);
        // The connection check ends with the screen, so a returning connection plays nothing.
        checkTimer.cancel();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Pauses only while isAnimating is true and a player exists.
        if (isAnimating && player != null) player.setPlayWhenReady(false);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
    }

    @Override
    public void onSaveInstanceState(Bundle outState, PersistableBundle outPersistentState) {
        super.onSaveInstanceState(outState, outPersistentState);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Views are looked up again each time the screen becomes visible; see bindViews.
        bindViews();
    }

    /**
     * Centred, non-cancellable dialog offering a purchase ("pay") or a subscription (any other
     * type). "pay" replaces the texts and button label; the button goes to onPayOptionClicked with
     * the same type, and the close icon dismisses the dialog.
     */
    public void showSubscriptionDialog(String type) {
        Dialog dialog = new Dialog(this, R.style.Dialogplaying);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(false);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        Window window = dialog.getWindow();
        WindowManager.LayoutParams attributes = window.getAttributes();
        getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
        attributes.gravity = Gravity.CENTER;
        window.setAttributes(attributes);
        dialog.setContentView(R.layout.dialog_pay_subscription);
        ((ImageView) dialog.findViewById(R.id.close)).setOnClickListener(v -> dismissInfoDialog(dialog, v));
        TextView timeText = (TextView) dialog.findViewById(R.id.time);
        TextView messageText = (TextView) dialog.findViewById(R.id.dfjhg2);
        Button resumeButton = (Button) dialog.findViewById(R.id.resume);
        if (type.equals("pay")) {
            timeText.setText(getString(R.string.single_pay_11));
            messageText.setText(getString(R.string.single_pay_6));
            resumeButton.setText(getString(R.string.single_pay_2));
        }
        resumeButton.setOnClickListener(v -> onPayOptionClicked(type, dialog, v));
        dialog.show();
    }

    /**
     * Runs once the gates pass. serverList is filled only by loadMovieDetails, so for a series it
     * is empty and the picker opens.
     */
    public void onServersLoaded() {
        selectedServer = "";
        // A single server is played directly, otherwise the user picks one
        if (serverList.size() == 1) {
            releasePlayer();
            playServer((CommonModels) serverList.get(0));
        } else if (!isFinishing()) {
            // The picker is not opened while the activity is finishing.
            showStreamServers();
        }
    }

    /**
     * Plays one server in the normal layout. showPlayer runs first and attaches whatever player
     * exists, which callers have just released; startPlayback then builds the new player and
     * attaches it. Subtitles are copied after the start, so the subtitle dialog sees this server's
     * list.
     */
    public void playServer(CommonModels model) {
        playerContainer.setPadding(0, statusBarHeight, 0, 0);
        showPlayer();
        hideTopBar();
        streamUrl = model.getStremURL();
        startPlayback(model.getStremURL(), model.getServerType(), this, model.getId());
        subtitleList.clear();
        if (model.getListSub() != null) {
            subtitleList.addAll(model.getListSub());
        }
    }

    /**
     * Plays one server fullscreen with immersive system UI; isEmbedMode makes onBackPressed return
     * to the details panel afterwards.
     */
    public void playServerFullscreen(CommonModels model) {
        isEmbedMode = true;
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                | View.SYSTEM_UI_FLAG_FULLSCREEN
                | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
        enterFullscreen();
        streamUrl = model.getStremURL();
        startPlayback(model.getStremURL(), model.getServerType(), this, model.getId());
        subtitleList.clear();
        if (model.getListSub() != null) {
            subtitleList.addAll(model.getListSub());
        }
    }

    /**
     * Pauses, stops and releases the player and clears both the static reference and the view's
     * player, so later null checks see it is gone. Does nothing when no player exists.
     */
    public void releasePlayer() {
        if (player != null) {
            player.setPlayWhenReady(false);
            player.stop();
            player.release();
            player = null;
            playerView.setPlayer(null);
        }
    }

    /**
     * Adapter for the related-titles row. Each card shows title, poster, score and release date,
     * an is_persian icon, a new-episode badge for recently updated series and a seen icon for ids
     * in Hawk's "poster_watch" list; tapping opens that title in a new DetailsActivity.
     */
    public class RelatedAdapter extends RecyclerView.Adapter<RelatedAdapter.CardViewHolder> {

        /**
         * Reset and recomputed on each bind.
         */
        Boolean isWatched;
        /**
         * Grows by one "0" per bind; it is stored as "poster_watch" only when that key is missing.
         */
        List watchList = new ArrayList<>();
        List items;
        final Context context;

        public RelatedAdapter(Context ct, List seriesList) {
            items = seriesList;
            context = ct;
        }

        /**
         * Opens the tapped title with its type and id as the "vType" and "id" extras, then slides
         * the current bottom panel back.
         */
        private void openDetails(CommonModels  cm, View view) {
            Intent intent = new Intent(context, DetailsActivity.class);
            intent.putExtra("vType", cm.getVideoType());
            intent.putExtra("id", cm.getId());
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            ActivityOptions options = ActivityOptions.makeCustomAnimation(context, R.anim.slide_in_left, R.anim.slide_out_right);
            context.startActivity(intent, options.toBundle());
            showBottomPanel();
        }

        @Override
        public int getItemCount() {
            return items.size();
        }

        @Override
        public void onBindViewHolder(CardViewHolder holder, int position) {
            CommonModels  series_bean =(CommonModels)  items.get(position);
            holder.nameText.setText(series_bean.getTitle());
            holder.newEpisodeLayout.setVisibility(View.GONE);
            Glide.with(MyAppClass.getContext()).load(series_bean.getImageUrl()).placeholder(R.drawable.poster_placeholder).into(holder.posterImage);
            // Only series get the extra images and the badge check.
            if (series_bean.getVideoType().equals("tvseries")) {
                Glide.with(MyAppClass.getContext()).load(series_bean.getImageUrl()).into(holder.backdropImage);
                Glide.with(MyAppClass.getContext()).load(series_bean.getImageUrl()).into(holder.thumbImage);
                if (series_bean.getlast_ep_added() != null) {
                    String date = series_bean.getlast_ep_added();
                    // last_ep_added is parsed as day-month-year; a parse failure is printed and
                    // leaves the badge hidden.
                    SimpleDateFormat sdf = new SimpleDateFormat("dd-MM-yyyy");
                    Date addedDate;
                    Date currentDate;
                    try {
                        addedDate = sdf.parse(date);
                    } catch (ParseException e) {
                        e.printStackTrace();
                        addedDate = null;
                    }

                    if (addedDate != null)
                    {
                        currentDate = Calendar.getInstance().getTime();
                        // The absolute gap is truncated to whole days, so a future date counts
                        // too. dif + 1 < 3 means dif is 0 or 1: 1.5 days ago gives 1 and shows the
                        // badge, 2 days gives 2 and hides it.
                        long difference = Math.abs(addedDate.getTime() - currentDate.getTime());
                        long dif = TimeUnit.DAYS.convert(difference, TimeUnit.MILLISECONDS);

                        // Mark series whose last episode was added within the last few days
                        if (dif + 1< 3) {
                            holder.newEpisodeLayout.setVisibility(View.VISIBLE);
                        } else
                            holder.newEpisodeLayout.setVisibility(View.GONE);
                    }
                }
            }

            // getisPersian must not be null, since equals is called on it.
            if(series_bean.getisPersian().equals("true")){
                holder.persianIcon.setVisibility(View.VISIBLE);
            }else{
                holder.persianIcon.setVisibility(View.GONE);
            }

            // The score from getimdb goes into the quality text view, trimmed.
            holder.qualityText.setText(series_bean.getimdb().trim());
            holder.releaseDateText.setText(series_bean.getReleaseDate());
            holder.itemLayout.setOnClickListener(v -> openDetails(series_bean, v));
            watchList.add("0");
            isWatched = false;
            // Titles whose id is in "poster_watch", which preparePlayer fills, get the seen icon;
            // completedIcon is hidden on every bind.
            List watch_position = (List) Hawk.get("poster_watch");
            holder.completedIcon.setVisibility(View.GONE);
            if (watch_position != null)
                for (int i = 0; i < watch_position.size(); i++) {
                    if (((String) watch_position.get(i)).equals(series_bean.getId())) {
                        isWatched = true;
                    }
                }
            else
                Hawk.put("poster_watch", watchList);

            if (isWatched) {
                holder.seenIcon.setVisibility(View.VISIBLE);
            } else {
                holder.seenIcon.setVisibility(View.GONE);
            }
        }

        /**
         * Each card inflates card_search_view.
         */
        @Override
        public CardViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.card_search_view, parent, false);
            return new CardViewHolder(view);
        }

        /**
         * Holds a card's views, found once when the holder is created.
         */
        public class CardViewHolder extends RecyclerView.ViewHolder {
            public ImageView posterImage;
            public ImageView backdropImage;
            public ImageView thumbImage;
            public ImageView seenIcon;
            public ImageView completedIcon;
            public TextView nameText;
            public RelativeLayout itemLayout;
            public TextView descText;
            public RelativeLayout newEpisodeLayout;
            public ImageView persianIcon;
            public TextView qualityText;
            public TextView releaseDateText;

            public CardViewHolder(View view) {
                super(view);
                posterImage = (ImageView) view.findViewById(R.id.image);
                backdropImage = (ImageView) view.findViewById(R.id.image2);
                thumbImage = (ImageView) view.findViewById(R.id.image3);
                seenIcon = (ImageView) view.findViewById(R.id.seen);
                completedIcon = (ImageView) view.findViewById(R.id.completedic);
                nameText = (TextView) view.findViewById(R.id.name);
                // Selecting the view lets a marquee ellipsize scroll, when the layout sets one.
                nameText.setSelected(true);
                itemLayout = (RelativeLayout) view.findViewById(R.id.lyt_parent);
                descText = (TextView) view.findViewById(R.id.desc);
                newEpisodeLayout = (RelativeLayout) view.findViewById(R.id.new_episode);
                persianIcon = (ImageView) view.findViewById(R.id.is_persian);
                qualityText = (TextView) view.findViewById(R.id.quality_tv);
                releaseDateText = (TextView) view.findViewById(R.id.release_date_tv);
            }
        }
    }
}

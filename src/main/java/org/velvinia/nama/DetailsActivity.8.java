package org.velvinia.nama;

import abak.tr.com.boxedverticalseekbar.BoxedVertical;
import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.media.AudioManager;
import android.net.Uri;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatSpinner;
import androidx.core.widget.NestedScrollView;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import adapters.EpisodeAdapter;
import adapters.GenreAdapter;
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;
import com.google.android.exoplayer2.ui.PlayerView;
import com.orhanobut.hawk.Hawk;

import f3.m_2;
import history.HistoryItem;
import history.HistoryViewModel;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import k2.f1_2;
import k2.q_2;
import k3.g_2;
import org.velvinia.nama.models.CommonModels;
import org.velvinia.nama.models.EpiModel;
import org.velvinia.nama.utils.AppConfig;

import w3.n_2;

/**
 * The player and many views are held in static fields shared across instances. The annotation
 * silences the lint warning about that.
 */
@SuppressLint("StaticFieldLeak")
public class DetailsActivity extends AppCompatActivity implements EpisodeAdapter.EpisodeClickListener, GenreAdapter.GenreSelectListener {
    static String sharedTitle;
    static String sharedUrl;
    /**
     * Page length used by onGenreSelected to slice a season's episodes.
     */
    static int episodePageSize = 50;
    public static RelativeLayout seriesSeasonLayout;
    public static RelativeLayout playLayout;
    public static RelativeLayout movieBuyLayout;
    public static ImageView imgBack1;
    public static LinearLayout bottomParentLayout;
    public static ImageView imgBack;
    public static ProgressBar progressBar;
    public static ProgressBar secondaryProgressBar;
    public static ProgressBar addFavProgress;
    public static ProgressBar likeProgress;
    public static f1_2 player;
    public static PlayerView playerView;
    private static RelativeLayout exoPlayerLayout;
    public static ImageView fullScreenButton;
    public static boolean isFullscreen;
    public static View playerLayout;
    public static boolean useExoPlayer = true;
    public static m_2 mediaSource;
    public static LinearLayout externalPlayerLayout;
    public static LinearLayout aspectRatioButton;
    public static LinearLayout shareAppButton;
    public static LinearLayout audioButton;
    public static LinearLayout soundButton;
    public static LinearLayout playbackSpeedButton;
    private static String serverType;
    public static Timer internetCheckTimer = new Timer();
    private TextView qualityText;
    private TextView releaseDateText;
    private ImageButton reportButton;
    String posterUrl;
    private TextView notifAddText;
    private ImageView shareButton;
    private LinearLayout tvLayout;
    private TextView playbackText;
    private ImageView addFavButton;
    private LinearLayout likesLayout;
    ImageView lockOpenButton;
    private LinearLayout downloadLayout;
    private LinearLayout serverLayout;
    private RelativeLayout watchNowButton;
    private LinearLayout downloadButtonContainer;
    private ImageView posterImage;
    private RelativeLayout descriptionLayout;
    private ImageView posterImage2;
    RelativeLayout playbackLayout;
    private ImageView thumbImage;
    private RelativeLayout singlePayLayout;
    private RecyclerView serverRecycler;
    private ImageView descriptionBackButton;
    private ImageView parentImage;
    private RecyclerView relatedRecycler;
    private ImageView trailerButton;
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
    LinearLayout dislikeButton;
    private LinearLayout spinnerContainer;
    LinearLayout likeButton;
    private LinearLayout qualityLayout;
    private AppCompatSpinner seasonSpinner;
    private LinearLayout tvTopLayout;
    private RelativeLayout shimmerLayout;
    ImageView notifImage;
    ImageView adTypeImage;
    LinearLayout bozorgLayout;
    private AudioManager audioManager;
    ImageView iconImage;
    private DefaultTrackSelector trackSelector;
    private Button singleBuyButton;
    TextView neveshteText;
    private Button goLoginButton;
    private HistoryViewModel historyViewModel;
    TextView userDislikeCount;
    public ImageView downloadButton;
    Boolean alreadyWatched;
    TextView userLikeCount;
    public ImageView vlcPlayerButton;
    TextView peopleLikedText;
    public ImageView mxPlayerButton;
    int maxBrightness;
    private TextView singleBuyInfoText;
    private TextView singleBuyText;
    private RecyclerView genresRecycler;
    private TextView filmNameText;
    private RecyclerView companyRecycler;
    private TextView textView19;
    private RecyclerView castRecycler;
    private TextView filmDetailsText;
    private TextView filmDetailsText2;
    RelativeLayout containerLayout;
    AppConfig appConfig;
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
    LinearLayout commentsLayout;
    private TextView detailsText;
    LinearLayout relatedSuggestLayout;
    private TextView relatedText;
    LinearLayout seenCountLayout;
    LinearLayout relatedTab4;
    private TextView imdbRatingText;
    LinearLayout bottomLayout;
    RelativeLayout relatedTab3;
    int videoId = 0;
    int playCount = 0;
    List seasonList = new ArrayList<>();
    private String contentType = "";
    private String playMode = "";
    private String contentId = "";
    String videoIdString = "0";
    Long savedPosition = null;
    public boolean noInternetDialogShown = false;
    private String title = "";
    List watchedList = new ArrayList<>();
    List initialWatchList = new ArrayList<>();
    private long playerPosition = 0L;

    /**
     * bindViews must have run first. preparePlayer uses appConfig, historyViewModel and the views
     * it binds.
     */
    public void startPlayback(String link, String type, Context context, String mine) {
        videoId = 0;
        // Stored in a static field, so the type is shared by every instance of this activity.
        DetailsActivity.serverType = type;

        // embed, vimeo and gdrive links go to a web view and set useExoPlayer to false. Every
        // other type is played in the built-in player.
        if (type.equals("embed") || type.equals("vimeo") || type.equals("gdrive")) {
            useExoPlayer = false;
            openWebView(link);
        } else {
            useExoPlayer = true;
            preparePlayer(link, context, type, mine);

        }
    }

    public void setPlayerType(String mine) {
        DetailsActivity.serverType = mine;
    }

    public void preparePlayer(String Alink, Context context, String playerType, String mine) {
        progressBar.setVisibility(View.VISIBLE);
        // mine must be a decimal integer string. It is parsed before the try block, so a
        // NumberFormatException reaches the caller and nothing below runs.
        videoId = Integer.parseInt(mine);



        // Trailers are kept out of both the history table and the "poster_watch" list.
        if (!playMode.equals("trailer")) {

            HistoryItem data = new HistoryItem(contentId, title, posterUrl, 0.0f, 0L, Alink, contentType, playerType);
            historyViewModel.insert(data);

            List test;
            test = (List) Hawk.get("poster_watch");
            alreadyWatched = false;


            // The first time, the list is seeded with a "0" entry and stored. alreadyWatched then
            // stays false, so the block below reads that list back and appends contentId.
            if (test != null) {

                // Every entry is scanned and cast to String. contentId is appended only when no
                // entry matches, so the list holds no duplicate ids.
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

        // Runs only when an earlier player exists. The field is overwritten a few lines below.
        if (player != null) {
            player.Z();
            player.B0();
        }

        playerLayout.setVisibility(View.VISIBLE);
        exoPlayerLayout.setVisibility(View.VISIBLE);
        swipeLayout.setVisibility(View.VISIBLE);

        n_2 httpDataSourceFactory = new n_2();
        com.google.android.exoplayer2.trackselection.a_2.d_2 defaultVideoTrackSelectionFactory = new com.google.android.exoplayer2.trackselection.a_2.d_2(httpDataSourceFactory);
        trackSelector = new DefaultTrackSelector(defaultVideoTrackSelectionFactory);

        q_2 renderersFactory = new q_2(this);
        renderersFactory.i(2);
        player = new f1_2.b_2(context, renderersFactory).b(trackSelector).a();

        Uri videoUri;


        if (Alink != null) {
            videoUri = Uri.parse(Alink);
        } else {
            // SERVER_URL is concatenated without a separator, so it must end with a slash.
            videoUri = Uri.parse(appConfig.getString("SERVER_URL") + "uploads/error.mp4");
        }


        // Every player type currently builds the same media source.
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


        // For youtube and youtube_live, position restore and playback start are skipped. The
        // listener below is still attached.
        if (!playerType.equalsIgnoreCase("youtube") && !playerType.equalsIgnoreCase("youtube_live")) {
            try {


                if (!playMode.equals("trailer")) {
                    videoIdString = mine;

                    if (contentType.equals("movie")) {
                        // Positions are keyed "m_" plus the id for movies and "s_" plus the id for
                        // series.
                        savedPosition = (Long) Hawk.get("m_" + mine);
                    } else if (contentType.equals("tvseries")) {
                        savedPosition = (Long) Hawk.get("s_" + mine);
                    }

                    // Plays are counted only while the player is not locked.
                    if (!isPlayerLocked()) {
                        playCount = playCount + 1;
                    }


                }


                // savedPosition is a field and is not cleared here. In trailer mode, or for a
                // content type other than movie or tvseries, the value left by an earlier call
                // decides which branch runs.
                if (savedPosition == null) {
                    player.d(false);
                    playVideo(0L);
                } else {

                    if (playMode.equals("trailer")) {
                        player.Y(playerPosition);
                        if (!isFinishing()) {
                            player.d(true);
                        }

                    } else {
                        // Converts milliseconds to whole minutes, rounding down. For example,
                        // 150000 ms gives 2. Anything under 60000 ms gives 0 and starts from the
                        // beginning.
                        long value = savedPosition / 1000L / 60L;
                        if (value > 0L) {

                            // VIDEO_RESUME 1 resumes at the saved position and 2 always restarts.
                            // Any other value pauses and asks the user.
                            int resume = appConfig.getInt("VIDEO_RESUME");
                            switch (resume) {
                                case 1: {
                                    playVideo(savedPosition);
                                    break;
                                }
                                case 2: {
                                    playVideo(0L);
                                    break;
                                }
                                default: {
                                    // Let the user choose between resuming and restarting
                                    player.d(false);
                                    // A dialog shown on a finishing activity would fail, so it is
                                    // skipped then.
                                    if (!isFinishing()) {
                                        showResumeDialog(value, savedPosition);
                                    }
                                }
                            }


                        } else {
                            player.d(false);
                            playVideo(0L);
                        }
                    }


                }


            } catch (Exception ex) {
                // Errors are printed and swallowed, and the listener is still attached afterwards.
                ex.printStackTrace();
            }
        }


        if (player != null) {
            player.h(playerListener);
        }
    }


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

        // Must be created before the subtitle settings below, which read TXT_SIZE, TXT_COLOR and
        // BG_COLOR.
        appConfig = new AppConfig(getApplicationContext());

        historyViewModel = ViewModelProviders.of(this).get(HistoryViewModel.class);


        imgBack1 = findViewById(R.id.img_back1);

        detailsText = findViewById(R.id.tv_details);

        nameText = findViewById(R.id.text_name);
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
        // Keeps up to 100 off-screen items bound so they are not rebuilt on scroll.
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
        // Both controls start disabled.
        audioButton.setEnabled(false);
        soundButton.setEnabled(false);
        tvLayout = findViewById(R.id.tv_layout);
        seenCountLayout = findViewById(R.id.seen_count);
        likesLayout = findViewById(R.id.likes);
        likeProgress = findViewById(R.id.like_progress);
        tvTopLayout = findViewById(R.id.tv_top_layout);

        // Embedded subtitle sizes and styles are ignored, so the app's own text size and colors
        // apply.
        playerView.getSubtitleView().setApplyEmbeddedFontSizes(false);
        playerView.getSubtitleView().setApplyEmbeddedStyles(false);
        playerView.getSubtitleView().d(TypedValue.COMPLEX_UNIT_SP, appConfig.getInt("TXT_SIZE"));
        playerView.getSubtitleView().setStyle(new g_2(
                appConfig.getInt("TXT_COLOR"), // Foreground color
                appConfig.getInt("BG_COLOR"), // Background color
                0,
                0,
                0,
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
        posterImage2 = findViewById(R.id.poster_iv2);
        volumeLayout = findViewById(R.id.volumeLayout);
        brightnessLayout = findViewById(R.id.brightnessLayout);
        thumbImage = findViewById(R.id.image_thumb);
        serverLayout = findViewById(R.id.img_server);
        shareButton = findViewById(R.id.share_iv2);
        reportButton = findViewById(R.id.report_iv);

        filmNameText = findViewById(R.id.filmname);
        filmDetailsText = findViewById(R.id.film_details);
        filmDetailsText2 = findViewById(R.id.film_details2);
        textView19 = findViewById(R.id.textView19);

        lock.setOnClickListener(this::fadeOutOverlay);
        lockOpenButton.setOnClickListener(this::fadeInOverlay);

        expandText.setOnClickListener(this::expandDescription);
        collapseText.setOnClickListener(this::collapseDescription);

        BoxedVertical verticalBoxed = findViewById(R.id.volume);


        audioManager = (AudioManager) getApplicationContext().getSystemService(AUDIO_SERVICE);

        // If no AudioManager is returned, the slider keeps the range from its layout.
        if (audioManager != null) {
            // The slider works in tenths of a volume step. A stream maximum of 15 gives a range of
            // 0..150.
            verticalBoxed.setMax(audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC) * 10);
            verticalBoxed.setValue(audioManager.getStreamVolume(AudioManager.STREAM_MUSIC) * 10);
        }


        verticalBoxed.setOnBoxedPointsChangeListener(new BoxedVertical.a_2() {
            @Override
            public void a(BoxedVertical boxedPoints) {

            }

            @Override
            public void b(BoxedVertical boxedPoints, int value) {


                // Converts back to whole steps, rounding half up. 74 becomes 7 and 75 becomes 8.
                // Flag 0 changes the volume without extra UI.
                int volumeValue = Math.round((float) value / 10);

                audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, volumeValue, 0);


            }

            @Override
            public void c(BoxedVertical boxedPoints) {

            }
        });


        BoxedVertical verticalBoxed2 = findViewById(R.id.brightness);
        maxBrightness = getBrightnessOn(this);
        verticalBoxed2.setMax(maxBrightness);
        verticalBoxed2.setValue(getScreenBrightness(this));
        // The window is set to the current brightness at start, so the slider and the screen
        // agree.
        setScreenBrightness(getScreenBrightness(this));


        verticalBoxed2.setOnBoxedPointsChangeListener(new BoxedVertical.a_2() {
            @Override
            public void a(BoxedVertical boxedPoints) {

            }

            @Override
            public void b(BoxedVertical boxedPoints, int value) {


                // Reads the value from the slider itself rather than from the callback argument.
                setScreenBrightness(boxedPoints.getValue());

            }

            @Override
            public void c(BoxedVertical boxedPoints) {

            }
        });


    }

    @Override
    public void onGenreSelected(int position, int adapterPos) {
        // Show one page of the selected season's episodes
        int j = position * episodePageSize;


        List list2 = new ArrayList<>();
        int limit = 0;
        // An exact fit takes the else branch. With 100 episodes, page 1 copies items 50..99. A
        // page starting at or past the end yields an empty list.
        if (j + episodePageSize > ((CommonModels) seasonList.get(adapterPos)).getListEpi().size()) {
            limit = ((CommonModels) seasonList.get(adapterPos)).getListEpi().size();
            for (int k1 = j; k1 < limit; k1++) {
                EpiModel episode = (EpiModel) ((CommonModels) seasonList.get(adapterPos)).getListEpi().get(k1);
                list2.add(episode);
            }
        } else {
            for (int k = j; k < j + episodePageSize; k++) {
                EpiModel episode = (EpiModel) ((CommonModels) seasonList.get(adapterPos)).getListEpi().get(k);
                list2.add(episode);
            }
        }

        // A new layout manager and adapter are created on every selection, replacing the previous
        // page.
        serverRecycler.setLayoutManager(new LinearLayoutManager(this, RecyclerView.HORIZONTAL, false));

        final EpisodeAdapter newReleaseHomeAdapter = new EpisodeAdapter(this, list2, "series");
        serverRecycler.setAdapter(newReleaseHomeAdapter);

        newReleaseHomeAdapter.setListener(this);
    }



    public void showNoInternetDialog(Context context) {
        DetailsActivity Details_ref;
        // context must be a DetailsActivity, otherwise the cast throws ClassCastException.
        Details_ref = (DetailsActivity) context;
        Dialog dialog = new Dialog(Details_ref, R.style.Dialogplayerror);

        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // The dialog cannot be cancelled. It goes away only through the close button or when the
        // timer sees a connection.
        dialog.setCancelable(false);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        Window window = dialog.getWindow();
        WindowManager.LayoutParams wlp = window.getAttributes();

        // The activity window leaves fullscreen while the dialog is up. Line 651 restores
        // fullscreen only when isFullscreen is set.
        Details_ref.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        Details_ref.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        Details_ref.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        // The dialog is anchored to the bottom of the screen.
        wlp.gravity = Gravity.BOTTOM;

        window.setAttributes(wlp);

        dialog.setContentView(R.layout.dialog_internet_not_connected);

        Button btnClose = dialog.findViewById(R.id.close_app);

        btnClose.setOnClickListener(v -> onNavBackClicked(v));

        // Check the connection every second and close the dialog once it is back
        internetCheckTimer = new Timer();
        // The first check runs at once, then one runs every 1000 ms on the timer's own thread.
        internetCheckTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                if (Details_ref.isNetworkConnected()) {

                    if (DetailsActivity.isFullscreen) {
                        // Window flags must be changed on the UI thread, so the change is posted
                        // there from the timer thread.
                        Details_ref.runOnUiThread(() -> Details_ref.getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN));
                    }

                    // Clearing the flag lets the dialog be shown again on a later disconnect.
                    Details_ref.noInternetDialogShown = false;
                    // Dialog.dismiss can be called from the timer thread because it posts the
                    // dismissal to the dialog's own thread.
                    dialog.dismiss();
                }

            }
        }, 0L, 1000L);


        dialog.show();

    }
}

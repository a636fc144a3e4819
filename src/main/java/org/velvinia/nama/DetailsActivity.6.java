package org.velvinia.nama;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.CountDownTimer;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewPropertyAnimator;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.VideoView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatSpinner;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import adapters.CommentAdapter;
import adapters.EpisodeAdapter;
import adapters.GenreAdapter;
import adapters.ReplyAdapter;

import com.google.android.exoplayer2.Format;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.source.MediaSource;
import com.google.android.exoplayer2.source.MergingMediaSource;
import com.google.android.exoplayer2.source.SingleSampleMediaSource;
import com.google.android.exoplayer2.ui.PlayerView;
import com.google.android.exoplayer2.upstream.DefaultBandwidthMeter;
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory;
import com.google.android.exoplayer2.util.Util;
import com.orhanobut.hawk.Hawk;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.velvinia.nama.models.CommonModels;
import org.velvinia.nama.models.EpiModel;
import org.velvinia.nama.models.single_details.Genre;
import org.velvinia.nama.utils.MyAppClass;

/**
 * The details screen for a movie or series. It handles episode taps and episode-page chip
 * selection. The player, progress bars and layouts are held in static fields shared by every
 * instance of this screen.
 */
@SuppressLint("StaticFieldLeak")
public class DetailsActivity extends AppCompatActivity implements
        EpisodeAdapter.EpisodeClickListener, GenreAdapter.GenreSelectListener {
    private static long resumePosition;
    static String adVideoLink;
    static int pageSize = 50;
    public static RelativeLayout playerContainer;
    public static ProgressBar loadingProgress;
    public static ProgressBar commentsProgress;
    public static ProgressBar favoriteProgress;
    public static SimpleExoPlayer player;
    public static PlayerView playerView;
    public static boolean autoPlay = true;
    public static MediaSource mediaSource;
    public static LinearLayout audioLayout;
    public static LinearLayout forwardLayout;
    static String trailerUrl = "";
    private static String serverType;
    private TextView titleText;
    private TextView watchlistText;
    private ImageView favoriteIcon;
    private RelativeLayout bottomPanel;
    ReplyAdapter replyAdapter;
    RelativeLayout infoLayout;
    RecyclerView replyRecycler;
    TextView dialogCount;
    private RecyclerView episodeRecycler;
    RelativeLayout replyLimitLayout;
    ProgressBar replyProgress;
    private RecyclerView pagesList;
    ImageView replySendIcon;
    ProgressBar watchlistProgress;
    EditText replyInput;
    private LinearLayout infoPanel;
    private LinearLayout fourthTabContent;
    private ImageView commentSendIcon;
    private EditText commentEditText;
    private AppCompatSpinner seasonSpinner;
    private CommentAdapter commentAdapter;
    private RecyclerView commentsRecycler;
    ImageView watchlistIcon;
    ImageView adImage;
    ImageView emptyCommentsImage;
    CountDownTimer adFallbackTimer;
    Boolean isFavorite;
    int maxBrightness;
    private TextView descriptionText;
    private RecyclerView relatedList;
    private TextView genreText;
    Runnable autoHideTask;
    private TextView primaryInfoText;
    VideoView adVideoView;
    private TextView secondaryInfoText;
    RelativeLayout mainPlayerLayout;
    ProgressBar sendCommentProgress;
    TextView firstTab;
    private int playerDefaultHeight;
    TextView secondTab;
    TextView thirdTab;
    TextView fourthTab;
    private RelativeLayout contentLayout;
    private String streamUrl;
    private RelativeLayout adLayout;
    LinearLayout secondTabContent;
    LinearLayout firstTabContent;
    RelativeLayout thirdTabContent;
    double playbackSpeed = 1.0;
    public boolean isLoading = false;
    int playCount = 0;
    Handler uiHandler = new Handler();
    int controlsTimeout = 10000;
    List seasonList = new ArrayList<>();
    private final List pageItems = new ArrayList<>();
    List comments = new ArrayList<>();
    private String contentType = "";
    private String videoType = "";
    private String fromScreen = null;
    private boolean isFav = false;
    private boolean isInWatchlist = false;
    String contentId = "0";
    public boolean offlineHandled = false;
    public boolean resumePending = false;
    Timer checkTimer = new Timer();
    String primaryInfo = "0";
    String secondaryInfo = "0";
    private int resizeState = 1;
    List episodes = new ArrayList<>();
    int commentPage = 1;
    boolean allCommentsLoaded = false;
    private final List replyList = new ArrayList<>();

    private void startPlayback(long position) {
        // The ad branch runs only while playCount is exactly 1, and playCount is raised to 2 at
        // the end of it, so at most one ad plays. Every other value takes the direct path below.
        if (playCount == 1) {
            // show the ad video first; the main player takes over when it ends or fails to start
            player.prepare(mediaSource, true, false);
            player.seekTo(position);
            mainPlayerLayout.setVisibility(View.GONE);
            adLayout.setVisibility(View.VISIBLE);
            adVideoView.animate().alpha(1.0F);
            adVideoView.setVideoURI(Uri.parse(adVideoLink));
            adVideoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mediaPlayer) {
                    mediaPlayer.start();
                    // scale the ad so that it fills the view without distortion
                    float scale = (float) mediaPlayer.getVideoWidth() / mediaPlayer.getVideoHeight()
                            / ((float) adVideoView.getWidth() / adVideoView.getHeight());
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
                    playerView.E();
                    playerView.setPlayer(player);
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
                        player.d(true);
                    }
                }
            });
            // Ten-second fallback, checked once in onFinish (onTick does nothing). If the ad view
            // is not playing by then, the same hand-over as in onCompletion runs.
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
                            player.d(true);
                        }
                    }
                }

                @Override
                public void onTick(long millisUntilFinished) {}
            }.start();
            playCount++;
        } else {
            mainPlayerLayout.setVisibility(View.VISIBLE);
            player.prepare(mediaSource, true, false);
            playerView.setPlayer(player);
            if (!isFinishing()) {
                player.d(true);
            }
            playerView.E();
            // A position of 0 or less starts from the beginning, with no seek.
            if (position > 0L) {
                player.seekTo(position);
                if (!isFinishing()) {
                    player.d(true);
                }
            }
        }
        // A history entry is written only when Hawk has no "m_" + id key for a movie or "s_" + id
        // key for a series. Any other contentType is never saved.
        if (contentType.equals("movie") ? Hawk.get("m_" + contentId) == null
                : contentType.equals("tvseries") && Hawk.get("s_" + contentId) == null) {
            saveToHistory();
        }
        onPlaybackStarted();
        scheduleAutoHide();
    }

    private void onWatchlistClick(View view) {
        // The icon and label stay hidden behind a progress bar while the change is sent.
        // isInWatchlist decides whether the item is removed or added.
        watchlistIcon.setVisibility(View.GONE);
        watchlistText.setVisibility(View.GONE);
        watchlistProgress.setVisibility(View.VISIBLE);
        if (isInWatchlist) {
            removeFromCollection("list");
        } else {
            addToCollection("list");
        }
    }

    private void onFavoriteClick(View view) {
        // Same pattern as the watchlist: isFav decides whether to remove or add, with the icon
        // hidden during the request.
        favoriteIcon.setVisibility(View.GONE);
        favoriteProgress.setVisibility(View.VISIBLE);
        if (isFav) {
            removeFromCollection("fav");
        } else {
            addToCollection("fav");
        }
    }

    private void onResizeClick(View view) {
        int state = this.resizeState;
        // This toggles between resize mode 3 (fill) and 0 (fit). Only states 1 and 2 are handled.
        if (state == 1) {
            playerView.setResizeMode(3);
            player.G0(2);
            this.resizeState = 2;
        } else if (state == 2) {
            playerView.setResizeMode(0);
            player.G0(2);
            this.resizeState = 1;
        }
    }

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
            // This only fades in from GONE. An INVISIBLE layout is left untouched.
            if (infoLayout.getVisibility() != View.GONE) {
                return;
            }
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

    public void scheduleAutoHide() {
        // Controls hide after controlsTimeout ms (10 s). The runnable is kept in autoHideTask so
        // it can be referenced later.
        uiHandler.postDelayed(autoHideTask = () -> hideControls(), controlsTimeout);
        super.onResume();
    }

    public void setBrightness(int level) {
        WindowManager.LayoutParams attributes = getWindow().getAttributes();
        // This maps the level onto the 0 to 1 window brightness range. For example, 128 with
        // maxBrightness 255 gives about 0.5.
        attributes.screenBrightness = (float) level / maxBrightness;
        getWindow().setAttributes(attributes);
    }

    public void setStreamUrl(String streamUrl) {
        this.streamUrl = streamUrl;
        // Setting a new URL clears videoType, so a type from the previous stream does not carry
        // over.
        videoType = "";
    }

    public void enterFullscreen() {
        contentLayout.setVisibility(View.GONE);
        // 1024 is FLAG_FULLSCREEN. Orientation 6 is sensor landscape, and the player container
        // fills the whole parent.
        getWindow().setFlags(1024, 1024);
        setRequestedOrientation(6);
        View container;
        RelativeLayout.LayoutParams params;
        if (autoPlay) {
            container = playerContainer;
            params = new RelativeLayout.LayoutParams(-1, -1);
        } else {
            container = playerContainer;
            params = new RelativeLayout.LayoutParams(-1, -1);
        }
        container.setLayoutParams(params);
    }

    public void exitFullscreen() {
        contentLayout.setVisibility(View.VISIBLE);
        playerContainer.setVisibility(View.GONE);
        // This undoes enterFullscreen: the status bar returns, portrait is forced (1), and the
        // player height goes back to playerDefaultHeight.
        getWindow().clearFlags(1024);
        setRequestedOrientation(1);
        View container;
        RelativeLayout.LayoutParams params;
        if (autoPlay) {
            container = playerContainer;
            params = new RelativeLayout.LayoutParams(-1, playerDefaultHeight);
        } else {
            container = playerContainer;
            params = new RelativeLayout.LayoutParams(-1, playerDefaultHeight);
        }
        container.setLayoutParams(params);
    }

    public void setupSeasonSpinner(List seasonNames) {
        ArrayAdapter seasonAdapter = new ArrayAdapter(this, R.layout.simple_spinner_item,
                R.id.season_name, seasonNames) {
            @Override
            public View getDropDownView(int position, View convertView, ViewGroup parent) {
                // A new dropdown row is inflated on every call instead of reusing convertView. The
                // season names must be CharSequence values, because they are cast before display.
                View itemView = View.inflate(getContext(), R.layout.simple_spinner_dropdown_item, null);
                TextView seasonName = (TextView) itemView.findViewById(R.id.season_name_down);
                ImageView seasonImage = (ImageView) itemView.findViewById(R.id.season_img_down);
                seasonName.setText((CharSequence) seasonNames.get(position));
                return itemView;
            }

            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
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
                // The old episode rows are cleared before the new adapter is set, so rows from the
                // previous season do not linger.
                episodeRecycler.removeAllViewsInLayout();
                // A season with more than pageSize (50) episodes is split into pages. For example,
                // 120 episodes gives ceil(120 / 50.0) = 3 pages, shown as chips with ids "0", "1"
                // and "2".
                if (((CommonModels) seasonList.get(position)).getListEpi().size() > pageSize) {
                    // long seasons are split into pages of pageSize episodes
                    pagesList.setVisibility(View.VISIBLE);
                    pageItems.clear();
                    double pageLength = pageSize;
                    CommonModels season = (CommonModels) seasonList.get(position);
                    double episodeCount = ((CommonModels) seasonList.get(position)).getListEpi().size();
                    // Doubles are used here so the division is not truncated before the ceiling is
                    // taken.
                    season.setpages((int) Math.ceil(episodeCount / pageLength));
                    for (int page = 0; page < ((CommonModels) seasonList.get(position)).getpages(); page++) {
                        // Page chips reuse Genre items, so selection arrives through the
                        // GenreSelectListener. The id is the zero-based page index, and name and
                        // url stay empty.
                        Genre genre = new Genre();
                        genre.setGenreId(String.valueOf(page));
                        genre.setName("");
                        genre.setUrl("");
                        pageItems.add(genre);
                    }
                    GenreAdapter pageAdapter = new GenreAdapter(pageItems, position, 0);
                    pagesList.setLayoutManager(new LinearLayoutManager(MyAppClass.getContext(), 0, false));
                    pagesList.setAdapter(pageAdapter);
                    pageAdapter.setGenreSelectListener(DetailsActivity.this);
                    pagesList.setItemViewCacheSize(25);
                    pagesList.j1(0);
                    List firstPage = new ArrayList<>();
                    // This reads exactly pageSize episodes, which always exist because this branch
                    // needs more than pageSize.
                    for (int index = 0; index < pageSize; index++) {
                        firstPage.add((EpiModel) ((CommonModels) seasonList.get(position)).getListEpi().get(index));
                    }
                    episodeRecycler.setLayoutManager(new LinearLayoutManager(DetailsActivity.this, 0, false));
                    EpisodeAdapter episodeAdapter = new EpisodeAdapter(DetailsActivity.this, firstPage, "series");
                    episodeRecycler.setAdapter(episodeAdapter);
                    episodeAdapter.setEpisodeClickListener(DetailsActivity.this);
                } else {
                    pagesList.setVisibility(View.GONE);
                    episodeRecycler.setLayoutManager(new LinearLayoutManager(DetailsActivity.this, 0, false));
                    EpisodeAdapter episodeAdapter = new EpisodeAdapter(DetailsActivity.this,
                            ((CommonModels) seasonList.get(position)).getListEpi(), "series");
                    episodeRecycler.setAdapter(episodeAdapter);
                    episodeAdapter.setEpisodeClickListener(DetailsActivity.this);
                    episodeRecycler.j1(0);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {}
        });
    }

    public void setSubtitle(MediaSource videoSource, String subtitleUrl, Context context) {
        if (subtitleUrl != null) {
            Uri uri = Uri.parse(subtitleUrl);
            Format format = Format.createTextSampleFormat(null,
                    subtitleUrl.contains("srt") ? "application/x-subrip" : "text/vtt", -1, "en");
            DefaultDataSourceFactory dataSourceFactory = new DefaultDataSourceFactory(context,
                    Util.getUserAgent(context, getLocalClassName()), new DefaultBandwidthMeter());
            SingleSampleMediaSource subtitleSource = new SingleSampleMediaSource.Factory(dataSourceFactory)
                    .createMediaSource(uri, format, -9223372036854775807L);
            MergingMediaSource mergedSource = new MergingMediaSource(videoSource, subtitleSource);
            // resetPosition is false, so playback keeps its current position after the subtitle
            // track is merged in.
            player.prepare(mergedSource, false, false);
            if (!isFinishing()) {
                player.d(true);
            }
        } else {
            // A null subtitle URL only shows a short toast, and the current source stays as it is.
            Toast.makeText(context,
                    "\u062e\u0637\u0627 \u062f\u0631 \u0627\u0646\u062c\u0627\u0645 \u0639\u0645\u0644\u06cc\u0627\u062a",
                    0).show();
        }
    }

    public void disablePlayerButtons() {
        audioLayout.setEnabled(false);
        forwardLayout.setEnabled(false);
    }

    public void setInfoTexts(String primaryInfo, String secondaryInfo) {
        this.primaryInfo = primaryInfo;
        this.secondaryInfo = secondaryInfo;
        primaryInfoText.setText(primaryInfo);
        secondaryInfoText.setText(secondaryInfo);
    }

    public void showReplyDialog(String replyTo, String commentId) {
        // The list is cleared before replies for the new comment load, because the adapter below
        // shares this same list instance.
        replyList.clear();
        Dialog dialog = new Dialog(this, R.style.PauseDialogdarkreply);
        loadReplies(commentId);
        dialog.requestWindowFeature(1);
        dialog.setCancelable(true);
        // The window background is made transparent so only the dialog layout is drawn.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
        Window window = dialog.getWindow();
        WindowManager.LayoutParams attributes = window.getAttributes();
        getWindow().setLayout(-1, -1);
        // Gravity 80 is Gravity.BOTTOM, which pins the reply sheet to the bottom edge.
        attributes.gravity = 80;
        window.setAttributes(attributes);
        dialog.setContentView(R.layout.dialog_comment_reply);
        dialogCount = (TextView) dialog.findViewById(R.id.dialog_count);
        ImageView closeButton = (ImageView) dialog.findViewById(R.id.image_view_comment_dialog_close);
        RelativeLayout outsideArea = (RelativeLayout) dialog.findViewById(R.id.toch);
        replyRecycler = (RecyclerView) dialog.findViewById(R.id.allcomments);
        replyLimitLayout = (RelativeLayout) dialog.findViewById(R.id.comment_reply_limit);
        replyInput = (EditText) dialog.findViewById(R.id.et_comment1);
        replySendIcon = (ImageView) dialog.findViewById(R.id.btn_comment1);
        replyProgress = (ProgressBar) dialog.findViewById(R.id.sendreply);
        replyAdapter = new ReplyAdapter(this, replyList);
        LinearLayoutManager manager = new LinearLayoutManager(getApplicationContext(), 1, false);
        replyRecycler.setAdapter(replyAdapter);
        replyRecycler.setLayoutManager(manager);
        replyRecycler.setHasFixedSize(true);
        replyRecycler.setNestedScrollingEnabled(false);
        // replyTo and commentId are captured here, so each dialog sends to the comment it was
        // opened for.
        replySendIcon.setOnClickListener(view -> sendReply(replyTo, commentId, view));
        closeButton.setOnClickListener(view -> onReplyCloseClick(dialog, view));
        outsideArea.setOnClickListener(view -> onReplyOutsideClick(dialog, view));
        dialog.show();
    }

    public void setupComments() {
        // Paging state is reset together: the list is cleared, the end flag is dropped and the
        // page goes back to 1, so a rebuild starts from the first page.
        comments.clear();
        allCommentsLoaded = false;
        emptyCommentsImage = (ImageView) findViewById(R.id.image_view_comment_dialog_empty);
        commentsRecycler = (RecyclerView) findViewById(R.id.allcomments);
        commentEditText = (EditText) findViewById(R.id.et_comment);
        commentSendIcon = (ImageView) findViewById(R.id.btn_comment);
        sendCommentProgress = (ProgressBar) findViewById(R.id.sendcomment);
        commentsProgress = (ProgressBar) findViewById(R.id.progress_comment);
        commentPage = 1;
        loadComments(1);
        commentAdapter = new CommentAdapter(this, comments);
        LinearLayoutManager manager = new LinearLayoutManager(getApplicationContext(), 1, false);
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
                    if (!isLoading) {
                        commentPage++;
                        isLoading = true;
                        commentsProgress.setVisibility(View.VISIBLE);
                        loadComments(commentPage);
                    }
                }
            }
        });
        commentSendIcon.setOnClickListener(view -> sendComment(view));
    }

    public void startConnectionCheck() {
        (checkTimer = new Timer()).schedule(new TimerTask() {
            private void onConnectionLost() {
                offlineHandled = true;
                if (!isFinishing()) {
                    showNoConnectionDialog(DetailsActivity.this);
                    player.d(false);
                }
            }

            private void onConnectionRestored() {
                resumePending = false;
                startPlayback(resumePosition);
                player.d(false);
                // The timer is cancelled after the first recovery. Checking stops until
                // startConnectionCheck makes a new Timer.
                checkTimer.cancel();
            }

            @Override
            public void run() {
                // offlineHandled is set on the first lost check, so the no-connection dialog is
                // not raised again on every tick.
                if (!offlineHandled && !isConnected()) {
                    runOnUiThread(this::onConnectionLost);
                }
                if (resumePending && isConnected()) {
                    runOnUiThread(this::onConnectionRestored);
                }
            }
        }, 0L, 1000L);
    }

    public void showBottomPanel() {
        bottomPanel.animate().translationY(0.0F).setDuration(300L).setListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animator) {
                super.onAnimationEnd(animator);
            }
        });
        // The player container is hidden and the panel slides back to its resting offset of 0.
        playerContainer.setVisibility(View.GONE);
        if (bottomPanel.getVisibility() == View.GONE) {
            bottomPanel.setVisibility(View.VISIBLE);
        }
    }

    /**
     * This leaves all four tabs white on a transparent background with their content hidden, so no
     * tab appears selected.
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
}

package org.velvinia.nama;
import android.annotation.SuppressLint;
import android.app.ActivityOptions;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.PersistableBundle;
import android.view.Gravity;
import android.view.LayoutInflater;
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
import android.widget.VideoView;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import adapters.EpisodeAdapter;
import adapters.GenreAdapter;
import com.bumptech.glide.Glide;
import com.google.android.exoplayer2.ui.PlayerView;
import com.orhanobut.hawk.Hawk;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Timer;
import java.util.concurrent.TimeUnit;

import player.PlayerController;
import org.velvinia.nama.models.CommonModels;
import org.velvinia.nama.models.EpiModel;
import org.velvinia.nama.utils.AppConfig;
import org.velvinia.nama.utils.MessageDialog;
import org.velvinia.nama.utils.MyAppClass;

/**
 * Views and the player are held in static fields, so every instance of this screen shares them and
 * the last one to bind them wins.
 */
@SuppressLint("StaticFieldLeak")
public class DetailsActivity extends AppCompatActivity implements EpisodeAdapter.EpisodeClickListener, GenreAdapter.GenreSelectListener {

    private static long lastPlayPosition;
    private static long mediaId;
    static int statusBarHeight;
    static String posterUrl;
    public static RelativeLayout playerContainer;
    public static RelativeLayout controlsLayout;
    public static ImageView navCloseButton;
    public static LinearLayout bottomBar;
    public static ImageView backImage;
    public static ProgressBar loadingProgress;
    public static ProgressBar bufferProgress;
    public static PlayerController player;
    public static PlayerView playerView;
    public static ImageView fullscreenButton;
    public static boolean isAnimating;
    public static boolean isFullscreen;
    public static boolean autoPlay = true;
    public static LinearLayout externalPlayerLayout;
    public static LinearLayout aspectRatioLayout;
    public static LinearLayout shareLayout;
    public static LinearLayout audioLayout;
    public static LinearLayout forwardLayout;
    public static LinearLayout lockLayout;
    static String trailerUrl = "";
    private static String serverType;
    public static Timer autoHideTimer = new Timer();
    private TextView headerText;
    private TextView subHeaderText;
    private ImageButton favoriteButton;
    String thumbnailUrl;
    private TextView captionText;
    private ImageView shareButton;
    private TextView speedText;
    private ImageView moreButton;
    private String userId;
    private LinearLayout episodesLayout;
    private RelativeLayout qualityButton;
    private ImageView posterImage;
    private ImageView optionsButton;
    private ImageView gradientView;
    private ImageView trailerButton;
    private ImageView speedUpButton;
    LinearLayout fullscreenControls;
    private ImageView speedDownButton;
    ImageView logoImage;
    LinearLayout bottomControls;
    private LinearLayout notifAddLayout;
    private LinearLayout browserLayout;
    LinearLayout likeLayout;
    private LinearLayout firstTabPanel;
    LinearLayout dislikeLayout;
    private LinearLayout descriptionLayout;
    private boolean isEmbedMode;
    ImageView chromeButton;
    LinearLayout bozorgLayout;
    ImageView backdropImage;
    CountDownTimer hideControlsTimer;
    private Button accountButton;
    private Button loginButton;
    public ImageView downloadIcon;
    public ImageView vlcButton;
    public ImageView externalPlayerButton;
    private TextView titleText;
    private RecyclerView relatedList;
    Runnable autoHideTask;
    VideoView videoView;
    RelativeLayout playerLayout;
    AppConfig prefs;
    TextView firstTabText;
    private int playerDefaultHeight;
    TextView secondTabText;
    TextView thirdTabText;
    TextView fourthTabText;
    private TextView infoText;
    LinearLayout firstTab;
    private TextView detailText;
    private RelativeLayout headerLayout;
    private String streamUrl;
    LinearLayout secondTab;
    private TextView labelText;
    LinearLayout thirdTab;
    private TextView noteText;
    private RelativeLayout previewLayout;
    LinearLayout fourthTab;
    private TextView statusText;
    LinearLayout viewCountLayout;
    LinearLayout fourthTabPanel;
    private TextView summaryText;
    LinearLayout secondTabPanel;
    RelativeLayout thirdTabPanel;
    double playbackSpeed = 1.0;
    Handler uiHandler = new Handler();
    List serverList = new ArrayList<>();
    private String videoType = "";
    private String selectedServer = "";
    private String contentId = "";
    private String fromScreen = null;
    Timer controlsTimer = new Timer();
    String currentQuality = "0";
    List subtitleList = new ArrayList<>();
    /**
     * True only when started from continue watching; then the stream plays at once.
     */
    private boolean isContinueWatching = false;
    private String contentTitle = "";
    private boolean isLandscape = false;
    private long lastUpdateTime = 0L;
    /**
     * Every back press resets this to 1.
     */
    int backPressCount = 1;

    @Override
    public void onEpisodeClick(String s, View v, EpiModel model, int position, EpisodeAdapter.EpisodeHolder holder) {
        bozorgLayout.setVisibility(View.VISIBLE);
        selectedServer = "";
        if (s.equalsIgnoreCase("embed")) {
            // Embed streams open in a WebView. The application context is used here, which is why
            // FLAG_ACTIVITY_NEW_TASK is set.
            Intent intent = new Intent(MyAppClass.getContext(), WebViewActivity.class);
            intent.putExtra("url", model.getStreamURL());
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            ActivityOptions options = ActivityOptions.makeCustomAnimation(MyAppClass.getContext(), R.anim.slide_in_left, R.anim.slide_out_right);
            MyAppClass.getContext().startActivity(intent, options.toBundle());
        } else {
            playerContainer.setPadding(0, statusBarHeight, 0, 0);
            if(model!=null){
            // The subtitle list is replaced on each episode; an episode with no subtitles clears
            // it.
            if(model.getSubtitleList().size() !=0){
                subtitleList.clear();
                subtitleList.addAll(model.getSubtitleList());
            }else{
                subtitleList.clear();
            }
                // Episodes play with their own stream URL, server type and id.
                startPlayback(model.getStreamURL(), model.getServerType(), DetailsActivity.this,model.getid());
        }
    }
    }

    @Override
    public void onBackPressed() {
        // The branches run in priority order: embedded fullscreen playback, then landscape, then
        // returning to MainActivity when "from" was passed, and otherwise a normal back after
        // releasing the player.
        backPressCount = 1;
        if (isEmbedMode) {
            if (player != null) {
                player.setPlayWhenReady(false);
                player.stop();
            }
            exitFullscreen();
            showDetailsPanel();
            isEmbedMode = false;
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        } else if (isLandscape) {
            isLandscape = false;
            isEmbedMode = false;
            isFullscreen = false;
            headerLayout.setVisibility(View. VISIBLE);
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            // Portrait is forced to leave landscape, then set back to unspecified below so the
            // device can rotate again later.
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
            if (Build.VERSION.SDK_INT >= 21) {
                fullscreenButton.setImageDrawable(getDrawable(R.drawable.ic_full));
            }
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            playerContainer.setPadding(0, statusBarHeight, 0, 0);
        }else if(fromScreen!=null){
            // When launched with a "from" extra, back starts MainActivity and finishes this screen
            // instead of popping the stack.
            Intent intent = new Intent(DetailsActivity. this, MainActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
            overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
            finish();
        }else{
            // The static player is released before the activity leaves, so no playback outlives
            // it.
            releasePlayer();
            super.onBackPressed();
            overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        int orientation = newConfig.orientation;
        if (orientation == Configuration.ORIENTATION_PORTRAIT) {
            // The poster is reloaded in both orientations; a null or empty URL loads nothing.
            if(posterUrl!=null && !posterUrl.equals("")) {
                Glide.with(MyAppClass.getContext()).load(posterUrl).into(posterImage);
            }
        } else if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
            if(posterUrl!=null && !posterUrl.equals("")) {
                Glide.with(MyAppClass.getContext()).load(posterUrl).into(posterImage);
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The theme is set before super.onCreate and setContentView so the inflated views use it.
        setTheme(R.style.DetailsActivityDark);

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_details);

        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        videoType = getIntent().getStringExtra("vType");
        contentId = getIntent().getStringExtra("id");
        fromScreen = getIntent().getStringExtra("from");

        bindViews();

        // Reset before the lookup, so a missing status_bar_height resource (id 0) leaves a padding
        // of 0. The value is static and also pads the player on every play path.
        statusBarHeight = 0;
        int resId = getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resId > 0) {
            statusBarHeight = getResources().getDimensionPixelSize(resId);
        }
        // The top bar sits 10 pixels below the status bar.
        findViewById(R.id.top_bar_add).setPadding(0, statusBarHeight + 10, 0, 0);
        descriptionLayout.setBackgroundColor(getResources().getColor(R.color.black_window_light));
        gradientView.setBackground(getResources().getDrawable(R.drawable.gradient_black_transparent));
        // The portrait player height is read here, before any fullscreen change, including
        // enterFullscreen in the continue-watching path below. onBackPressed restores exactly this
        // value when it leaves landscape.
        playerDefaultHeight = playerContainer.getLayoutParams().height;
        // The loading bar starts fixed at half of a 0 to 100 range.
        loadingProgress.setMax(100);
        loadingProgress.setProgress(50);

        backImage.setOnClickListener(this::onBackArrowClicked);
        navCloseButton.setOnClickListener(this::onNavCloseClicked);

        playerLayout = findViewById(R.id.playerlay);

        // Continue-watching extras replace the id and vType read above, and carry the saved
        // position. lastUpdateTime starts from that position.
        isContinueWatching = getIntent().getBooleanExtra("continue_watching_bool", false);

        if (isContinueWatching) {
            try {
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

        videoView = findViewById(R.id.preview);

        previewLayout = findViewById(R.id.previewlayout);
        videoView.setDrawingCacheEnabled(true);

        userId = prefs.getString("USER_COLUMN_USER_ID");
        bozorgLayout.setOnClickListener(this::onPlayClick);
        accountButton.setOnClickListener(this::openAccountPage);
        audioLayout.setOnClickListener(this::onAudioClicked);
        forwardLayout.setOnClickListener(this::onForwardClicked);
        dislikeLayout.setOnClickListener(this::onDislikeClicked);
        likeLayout.setOnClickListener(this::onLikeClicked);
        notifAddLayout.setOnClickListener(this::onNotifAddClicked);
        moreButton.setOnClickListener(this::onMoreClicked);

        // Without a connection the message is shown, but loading still goes ahead.
        if (!isNetworkConnected())
            new MessageDialog(this).show(getString(R.string.no_internet));

        // Continue watching plays the stored stream at once, with no detail load. Any
        // NullPointerException on that path falls back to loading the content normally.
        try {
            if (isContinueWatching) {
                releasePlayer();
                enterFullscreen();
                loadingProgress.setVisibility(View.VISIBLE);
                headerLayout.setVisibility(View.GONE);
                playerContainer.setVisibility(View.VISIBLE);
                episodesLayout.setVisibility(View.GONE);
                preparePlayer(streamUrl, DetailsActivity.this, serverType, contentId);
            } else {
                loadContent();
            }
        } catch (NullPointerException e) {
            loadContent();
        }

        aspectRatioLayout.setOnClickListener(this::onResizeClicked);

        // These Hawk flags are compared as the strings "true" and "false". The share and
        // view-count layouts are only ever shown here, and the external player layout is only ever
        // hidden.
        if (Hawk.get("SHARE_VISIBLE").equals("true")) {
            shareLayout.setVisibility(View.VISIBLE);
        }

        if (Hawk.get("COUNTING_VISIBLE").equals("true")) {
            viewCountLayout.setVisibility(View.VISIBLE);
        }

        lockLayout.setOnClickListener(this::toggleInfoPanel);
        // Double.toString shows the starting speed as "1.0".
        speedText.setText(Double.toString(playbackSpeed));
        speedUpButton.setOnClickListener(this::increaseSpeed);
        speedDownButton.setOnClickListener(this::decreaseSpeed);
        chromeButton.setOnClickListener(this::openInChrome);

        if (Hawk.get("EXTERNAL_PLAYER").equals("false")) {
            externalPlayerLayout.setVisibility(View.GONE);
        }

        externalPlayerButton.setOnClickListener(this::showPlayerChooser);
        vlcButton.setOnClickListener(this::onVlcClicked);
        qualityButton.setOnClickListener(this::onQualityClicked);
        downloadIcon.setOnClickListener(this::onDownloadClicked);
        trailerButton.setOnClickListener(this::onTrailerClicked);
        shareButton.setOnClickListener(this::shareContent);
        favoriteButton.setOnClickListener(this::onReportClicked);
        episodesLayout.setOnClickListener(this::onRetryClicked);
        browserLayout.setOnClickListener(this::openInBrowser);
        loginButton.setOnClickListener(this::onSubscribeClicked);
        playerView.setControllerVisibilityListener(this::onControllerVisibilityChanged);
        optionsButton.setOnClickListener(this::onOptionsClicked);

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

        setupComments();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The watch history is saved before the timers and callbacks are dropped.
        saveWatchHistory();
        uiHandler.removeCallbacks(autoHideTask);
        // autoHideTimer is static and created once for the class, so cancelling it here acts on
        // the instance shared by every DetailsActivity. A cancelled Timer takes no new tasks.
        if (autoHideTimer != null) autoHideTimer.cancel();
        if (controlsTimer != null) controlsTimer.cancel();
        if (hideControlsTimer != null) hideControlsTimer.cancel();
        if (uiHandler != null) uiHandler.removeCallbacks(autoHideTask);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Playback is paused only while isAnimating is set.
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
        // Views are looked up again on every start, so the fields point at the current layout.
        bindViews();
    }

    public void showSubscriptionDialog(String type) {
        Dialog dialog = new Dialog(this, R.style.Dialogplaying);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // The dialog cannot be dismissed by back or by an outside tap, only through its own
        // buttons.
        dialog.setCancelable(false);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        Window window = dialog.getWindow();
        WindowManager.LayoutParams attributes = window.getAttributes();
        getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
        attributes.gravity = Gravity.CENTER;
        window.setAttributes(attributes);
        dialog.setContentView(R.layout.dialog_pay_subscription);
        ((ImageView) dialog.findViewById(R.id.close)).setOnClickListener(v -> closeDialog(dialog, v));
        TextView timeText = (TextView) dialog.findViewById(R.id.time);
        TextView messageText = (TextView) dialog.findViewById(R.id.dfjhg2);
        Button resumeButton = (Button) dialog.findViewById(R.id.resume);
        // Only the "pay" type swaps in the single-payment texts; any other type keeps the layout
        // defaults.
        if (type.equals("pay")) {
            timeText.setText(getString(R.string.single_pay_11));
            messageText.setText(getString(R.string.single_pay_6));
            resumeButton.setText(getString(R.string.single_pay_2));
        }
        resumeButton.setOnClickListener(v -> onSubscriptionAction(type, dialog, v));
        dialog.show();
    }

    public void onServersLoaded() {
        // The server choice is cleared each time a new server list arrives.
        selectedServer = "";
        // A single server is played directly, otherwise the user picks one
        if (serverList.size() == 1) {
            releasePlayer();
            playServer((CommonModels) serverList.get(0));
        } else if (!isFinishing()) {
            showServerChooser();
        }
    }

    public void playServer(CommonModels model) {
        playerContainer.setPadding(0, statusBarHeight, 0, 0);
        showPlayer();
        streamUrl = model.getStremURL();
        startPlayback(model.getStremURL(), model.getServerType(), this, model.getId());
        // Subtitles are replaced after playback starts; a null list leaves none.
        subtitleList.clear();
        if (model.getListSub() != null) {
            subtitleList.addAll(model.getListSub());
        }
    }

    public void playServerFullscreen(CommonModels model) {
        // isEmbedMode makes the next back press stop the player and leave fullscreen before
        // anything else.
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

    public void releasePlayer() {
        // Stops, releases and detaches the shared player. Calling it with no player does nothing,
        // so repeated calls are harmless.
        if (player != null) {
            player.setPlayWhenReady(false);
            player.stop();
            player.release();
            player = null;
            playerView.setPlayer(null);
        }
    }

    public class RelatedAdapter extends RecyclerView.Adapter<RelatedAdapter.CardViewHolder> {

        Boolean isWatched;
        List watchList = new ArrayList<>();
        List items;
        final Context context;

        public RelatedAdapter(Context ct, List seriesList) {
            items = seriesList;
            context = ct;
        }

        private void openDetails(CommonModels  cm, View view) {
            Intent intent = new Intent(context, DetailsActivity.class);
            intent.putExtra("vType", cm.getVideoType());
            intent.putExtra("id", cm.getId());
            // Opens a fresh details screen with the same "vType" and "id" extras that onCreate
            // reads.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            ActivityOptions options = ActivityOptions.makeCustomAnimation(context, R.anim.slide_in_left, R.anim.slide_out_right);
            context.startActivity(intent, options.toBundle());
            showDetailsPanel();
        }

        @Override
        public int getItemCount() {
            // The list passed in must not be null.
            return items.size();
        }

        @Override
        public void onBindViewHolder(CardViewHolder holder, int position) {
            CommonModels  series_bean =(CommonModels)  items.get(position);
            holder.nameText.setText(series_bean.getTitle());
            // Holders are recycled, so the badge is reset on every bind. Non-series items, a null
            // date, or a date that fails to parse as dd-MM-yyyy all keep it hidden.
            holder.newEpisodeLayout.setVisibility(View.GONE);
            Glide.with(MyAppClass.getContext()).load(series_bean.getImageUrl()).placeholder(R.drawable.poster_placeholder).into(holder.posterImage);
            // Only tvseries items load the extra images and get the new-episode check.
            if (series_bean.getVideoType().equals("tvseries")) {
                Glide.with(MyAppClass.getContext()).load(series_bean.getImageUrl()).into(holder.backdropImage);
                Glide.with(MyAppClass.getContext()).load(series_bean.getImageUrl()).into(holder.thumbImage);
                if (series_bean.getlast_ep_added() != null) {
                    String date = series_bean.getlast_ep_added();
                    SimpleDateFormat sdf = new SimpleDateFormat("dd-MM-yyyy");
                    Date date1;
                    Date date2;
                    try {
                        date1 = sdf.parse(date);
                    } catch (ParseException e) {
                        e.printStackTrace();
                        date1 = null;
                    }

                    if (date1 != null)
                    {
                        date2 = Calendar.getInstance().getTime();
                        // Math.abs counts a date in the future by its distance too, so one added
                        // tomorrow also gets the badge.
                        long difference = Math.abs(date1.getTime() - date2.getTime());
                        // TimeUnit.convert truncates, so the badge needs a whole-day count under
                        // 2. A gap of 47 hours gives 1 day, and 1 + 1 < 3 shows it; 48 hours gives
                        // 2, and 2 + 1 is not under 3, so it stays hidden.
                        long dif = TimeUnit.DAYS.convert(difference, TimeUnit.MILLISECONDS);

                        // Mark series whose last episode was added within the last few days
                        if (dif + 1< 3) {
                            holder.newEpisodeLayout.setVisibility(View.VISIBLE);
                        } else
                            holder.newEpisodeLayout.setVisibility(View.GONE);
                    }
                }
            }

            // The flag is compared as the string "true"; any other value hides the icon.
            if(series_bean.getisPersian().equals("true")){
                holder.persianIcon.setVisibility(View.VISIBLE);
            }else{
                holder.persianIcon.setVisibility(View.GONE);
            }

            // The value is trimmed before it is shown.
            holder.qualityText.setText(series_bean.getimdb().trim());
            holder.releaseDateText.setText(series_bean.getReleaseDate());
            holder.itemLayout.setOnClickListener(v -> openDetails(series_bean, v));
            watchList.add("0");
            // Reset on each bind so a recycled holder does not keep the seen mark.
            isWatched = false;
            // The stored list of watched ids is compared by string equality with the item id. If
            // no list is stored yet, this adapter's list is written in its place.
            List watch_position = (List) Hawk.get("poster_watch");
            // The completed icon is always hidden in this list.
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

        @Override
        public CardViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.card_search_view, parent, false);
            return new CardViewHolder(view);
        }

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
                // A TextView scrolls a marquee only while selected, so long names can scroll.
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

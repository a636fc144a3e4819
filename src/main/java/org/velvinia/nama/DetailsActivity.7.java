package org.velvinia.nama;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.PowerManager;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.VideoView;

import adapters.EpisodeAdapter;
import adapters.GenreAdapter;
import androidx.appcompat.app.AppCompatActivity;
import com.google.android.exoplayer2.ui.PlayerView;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.orhanobut.hawk.Hawk;

import e7.b_2;
import e7.c0_2;
import e7.d_2;

import history.WatchHistory;
import history.WatchHistoryViewModel;

import java.lang.reflect.Field;
import java.util.Objects;

import k2.f1_2;
import org.velvinia.nama.network.RetrofitClient;
import org.velvinia.nama.network.apis.ReportApi;
import org.velvinia.nama.utils.MessageDialog;

/**
 * Activity that shows a title's details and player, and hosts the report, download and resume
 * dialogs. The player, its views and several flags are static, so every instance shares them and
 * they keep their values after the activity is gone. The lint check for that is suppressed here.
 */
@SuppressLint("StaticFieldLeak")
public class DetailsActivity extends AppCompatActivity implements EpisodeAdapter.EpisodeClickListener, GenreAdapter.GenreSelectListener {
    public static f1_2 player;
    public static PlayerView playerView;
    static String autoPlayFlag = "1";
    static String autoNextFlag = "false";
    static String adImageGoLink;
    public static boolean autoPlay = true;
    public static boolean isFullscreen;
    public static LinearLayout externalPlayerLayout;
    public static boolean isAnimating;
    private static String serverType;
    private static long mediaId;
    /**
     * Top padding for the windowed player; it stays 0 until assigned.
     */
    static int statusBarHeight;
    public static RelativeLayout playerRootLayout;
    public static RelativeLayout playerContainer;
    public static RelativeLayout playerFrameLayout;
    public static ProgressBar playerProgressBar;
    private static RelativeLayout playerOverlayLayout;
    public static ImageView fullscreenButton2;
    public ImageView downloadIcon;
    VideoView videoView;
    RelativeLayout contentLayout;
    TextView ageRatingText;
    String thumbnailUrl;
    LinearLayout fullscreenControls;
    LinearLayout bottomControls;
    ImageView adImage;
    String language = "";
    String description = "";
    String genre = "";
    String rating = "";
    /**
     * Page number of the report dialog, 1 to 5, shared by its next and back buttons. Because it is
     * a field, it outlives the dialog. Only a back press on page 1 or a 200 response sets it to 1
     * again.
     */
    int backPressCount = 1;
    EditText commentInput;
    double playbackSpeed = 1.0;
    int episodeIndex = 0;
    String contentId2 = "0";
    String seasonId = "0";
    private String contentId;
    private LinearLayout contentInfoLayout;
    private RelativeLayout headerLayout;
    private RelativeLayout playerControls;
    private WatchHistoryViewModel detailsViewModel;
    private TextView genreText;
    private RelativeLayout bufferLayout;
    /**
     * Height of the windowed player, used as is when leaving fullscreen.
     */
    private int playerDefaultHeight;
    private String streamUrl2;
    private String contentType = "";
    private String videoType = "";
    private String contentId3 = "";
    private String contentTitle = "";
    private boolean controlsVisible = false;

    public void toggleFullscreen() {
        // isFullscreen is static, so the mode it records is shared with every instance.
        // controlsVisible follows it in both branches.
        if (isFullscreen) {
            adImage.setVisibility(View.GONE);
            externalPlayerLayout.setVisibility(View.VISIBLE);
            controlsVisible = false;
            isFullscreen = false;
            headerLayout.setVisibility(View.VISIBLE);
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            // In windowed mode the height comes from playerDefaultHeight whatever autoPlay is.
            // While that field is still 0, the container gets a height of 0.
            if (autoPlay) playerContainer.setLayoutParams(new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, playerDefaultHeight));
            else playerContainer.setLayoutParams(new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, playerDefaultHeight));
            fullscreenControls.setVisibility(View.GONE);
            bottomControls.setVisibility(View.GONE);
            // This replaces the portrait request made above, so no orientation stays locked once
            // windowed mode is set.
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
            // Context.getDrawable(int) exists only from API 21, so older devices keep the previous
            // icon.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) fullscreenButton2.setImageDrawable(getDrawable(R.drawable.ic_full));
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            // Keeps the windowed player below the status bar. statusBarHeight is 0 until assigned,
            // which gives no offset.
            playerContainer.setPadding(0, statusBarHeight, 0, 0);
        } else {
            // In fullscreen the ad image appears only when isPlayerLocked() returns false. Leaving
            // fullscreen always hides it.
            if (!isPlayerLocked()) adImage.setVisibility(View.VISIBLE);
            externalPlayerLayout.setVisibility(View.GONE);
            controlsVisible = true;
            isFullscreen = true;
            // Fullscreen drops the status bar offset so the video can use the whole screen.
            playerContainer.setPadding(0, 0, 0, 0);
            // IMMERSIVE_STICKY lets a swipe show the bars briefly; they hide again by themselves
            // without changing isFullscreen.
            int uiOptions = View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;
            getWindow().getDecorView().setSystemUiVisibility(uiOptions);
            fullscreenControls.setVisibility(View.VISIBLE);
            bottomControls.setVisibility(View.VISIBLE);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) fullscreenButton2.setImageDrawable(getDrawable(R.drawable.ic_baseline_fullscreen_exit_24));
            headerLayout.setVisibility(View.GONE);
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
            playerContainer.setLayoutParams(new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            // SENSOR_LANDSCAPE allows either landscape direction, following the device sensor.
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
        }
    }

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

        reportPage1.setVisibility(View.VISIBLE);

        // Moves to the next report page; on the last page the report is sent.
        final View.OnClickListener nextStep = v -> {
            // Each forward step slides the current page out to the right by its own width over 500
            // ms while the next page slides in.
            switch (backPressCount) {
                case 1: {
                    okButton.setText("بعدی");
                    cancelButton.setText("قبلی");
                    backPressCount++;
                    reportPage1.animate().translationX(reportPage1.getWidth()).setDuration(500)
                            .setListener(new AnimatorListenerAdapter() {
                                @Override
                                public void onAnimationEnd(Animator animation) {
                                    super.onAnimationEnd(animation);
                                    reportPage1.setVisibility(View.GONE);
                                    // Once hidden, the page is moved back to 0. If it is shown
                                    // again it then appears in place instead of still shifted off
                                    // by its width.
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
                    // -1 means no button in the group is checked, and the page won't advance until
                    // one is.
                    if (reportTypeGroup.getCheckedRadioButtonId() == -1) {
                        MessageDialog messageDialog = new MessageDialog(DetailsActivity.this);
                        messageDialog.showMessage("لطفا یک گزینه را انتخاب کنید.");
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
                        messageDialog.showMessage("لطفا یک گزینه را انتخاب کنید.");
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
                        messageDialog.showMessage("لطفا یک گزینه را انتخاب کنید.");
                    } else {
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
                    // reportController is hidden while the request runs, and every outcome below
                    // shows it again.
                    reportController.setVisibility(View.GONE);
                    reportProgress.setVisibility(View.VISIBLE);
                    // The free text from the last page goes into the rating field. It is sent with
                    // language, description and genre as they stand now; those three start empty.
                    // requireNonNull throws if the text field returns a null Editable.
                    rating = Objects.requireNonNull(finalMessage.getText()).toString().trim();
                    ReportApi reportApi = RetrofitClient.getRetrofitInstance().b(ReportApi.class);
                    reportApi.submitReport("YOUR_API_KEY", contentType, contentId3, language, description, genre, rating, contentId)
                            .i(new d_2() {
                                @Override
                                public void a(b_2 apiCall, Throwable t) {
                                    MessageDialog messageDialog = new MessageDialog(DetailsActivity.this);
                                    messageDialog.showMessage("خطا در برقراری ارتباط با سرور.");
                                    reportController.setVisibility(View.VISIBLE);
                                    reportProgress.setVisibility(View.GONE);
                                }

                                @Override
                                public void b(b_2 apiCall, c0_2 response) {
                                    // Only 200 dismisses the dialog and resets the page counter.
                                    // Any other value shows the same error as a failed call and
                                    // keeps page 5 open for another try.
                                    if (response.b() == 200) {
                                        dialog.dismiss();
                                        reportController.setVisibility(View.VISIBLE);
                                        reportProgress.setVisibility(View.GONE);
                                        backPressCount = 1;
                                        showSnackBar("", "گزارش با موفقیت ارسال شد.");
                                    } else {
                                        reportController.setVisibility(View.VISIBLE);
                                        reportProgress.setVisibility(View.GONE);
                                        MessageDialog messageDialog = new MessageDialog(DetailsActivity.this);
                                        messageDialog.showMessage("خطا در برقراری ارتباط با سرور.");
                                    }
                                }
                            });
                }
            }
        };
        okButton.setOnClickListener(nextStep);

        cancelButton.setOnClickListener(v -> {
            // Back steps mirror the forward ones: the current page leaves to the left and the
            // previous one returns. Each page is again reset to 0 after it is hidden.
            switch (backPressCount) {
                case 1: {
                    dialog.dismiss();
                    backPressCount = 1;
                    break;
                }
                // Going back to page 1 restores the labels both buttons started with. Pages 3 and
                // 4 keep the labels already set.
                case 2: {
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
                    // Leaving page 5 turns the send label back into the next label.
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
        reportTypeGroup.setOnCheckedChangeListener((group, checkedId) -> onReportTypeChanged(dialog, group, checkedId));
        reportSubjectGroup.setOnCheckedChangeListener((group, checkedId) -> onReportSubjectChanged(dialog, group, checkedId));
        reportDetailGroup.setOnCheckedChangeListener((group, checkedId) -> onReportDetailChanged(dialog, group, checkedId));

        closeButton.setOnClickListener(v -> resetDownloadOption(dialog, v));
        dialog.show();

    }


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
        // Both keys must already be stored, because the result is dereferenced with no null check.
        // Only the exact string "false" hides the option; any other value leaves it shown.
        if (Hawk.get("INTERNAL_DOWNLOAD").equals("false")) {
            pish.setVisibility(View.GONE);
        }
        if (Hawk.get("EXTERNAL_DOWNLOAD").equals("false")) {
            adm.setVisibility(View.GONE);
        }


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
        // Not cancelable, so back or an outside tap can't dismiss it; one of the two buttons must
        // be pressed.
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
        // duration is printed as given, so callers pass it already in the unit the message text
        // uses. Only curntDuration reaches the resume handler.
        time.setText("قبلا این فیلم رو تا دقیقه " + duration + " تماشا کرده اید.");

        start.setOnClickListener(v -> onStartFromBeginning(checkBox, dialog, v));
        resume_button.setOnClickListener(v -> onResumeFromPosition(checkBox, curntDuration, dialog, v));

        dialog.show();
    }

    public void showPlayer() {
        contentLayout.setVisibility(View.VISIBLE);
        playerView.E();
        // player is static and must be assigned before this runs.
        playerView.setPlayer(player);
        // Slides the placeholder video down by its own height while fading it out over 900 ms. It
        // and playerControls are hidden only after that finishes.
        videoView.animate().translationY(videoView.getHeight()).alpha(0.0f).setDuration(900).setListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animator) {
                super.onAnimationEnd(animator);
                videoView.setVisibility(View.GONE);
                playerControls.setVisibility(View.GONE);
            }
        });
        // player.d(true) is skipped once the activity is finishing.
        if (!isFinishing())
            player.d(true);
    }

    // Saves the current movie/series to the watch history.
    public void saveWatchHistory() {
        // Trailers are never recorded. Other entries are saved with position 0.
        if (!videoType.equals("trailer")) {
            try {
                WatchHistory hDTV = new WatchHistory(contentId3, contentTitle, thumbnailUrl, 0, mediaId, streamUrl2, contentType, serverType);
                detailsViewModel.insert(hDTV);
                // Only movie and tvseries get a Hawk key, "m_" or "s_" plus contentId2, holding
                // mediaId; other types get only the history row. For example, a movie with
                // contentId2 "42" is stored under "m_42".
                if (contentType.equals("movie"))
                    Hawk.put("m_" + contentId2, mediaId);
                else if (contentType.equals("tvseries"))
                    Hawk.put("s_" + contentId2, mediaId);
            } catch (NullPointerException exception) {
                exception.printStackTrace();
            }
        }
    }


    /**
     * Returns the BRIGHTNESS_ON value of the PowerManager instance when it can be read. With no
     * service, no such field, or a refused read, it returns the fallback below.
     */
    int getBrightnessOn(Context ctx) {
        // Reads PowerManager's BRIGHTNESS_ON field through reflection
        PowerManager powerManager = (PowerManager) ctx.getSystemService(Context.POWER_SERVICE);
        if (powerManager != null) {
            for (Field f : powerManager.getClass().getDeclaredFields()) {
                if (f.getName().equals("BRIGHTNESS_ON")) {
                    // Lifts the Java access check so a non-public field can be read. If the read
                    // still throws, the loop goes on and ends at the fallback.
                    f.setAccessible(true);
                    try {
                        return (int) f.get(powerManager);
                    } catch (IllegalAccessException ignore) {
                    }
                }
            }
        }
        // Fallback when the field can't be read
        return 1000;
    }

    public int getSelectedIndex() {
        return episodeIndex;
    }

    public void hideTopBar() {
        // Slides the bar up by its own height over 500 ms and hides it only when the slide ends.
        bufferLayout.animate().translationY(-bufferLayout.getHeight()).setDuration(500)
                .setListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        super.onAnimationEnd(animation);
                        bufferLayout.setVisibility(View.GONE);
                        // The player container is revealed only once; if it is already visible it
                        // isn't animated again.
                        if (playerContainer.getVisibility() != View.VISIBLE) {
                            playerContainer.setVisibility(View.VISIBLE);
                            playerContainer.startAnimation(AnimationUtils.loadAnimation(DetailsActivity.this, R.anim.slidedownfromtop));
                        }
                    }
                });
    }
}

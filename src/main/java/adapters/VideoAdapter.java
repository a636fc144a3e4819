/*
 * Plays a list of videos in a RecyclerView. Each row has a looping VideoView, a title, an action
 * label, a spinner, a watch-now button and a close button. VideoHolder.bind sets up the media
 * listeners and the button actions, and uses the adapter's context, which must be an Activity for
 * the close button. The watch-now click branches on the video's ActionType, compared
 * case-insensitively, and opens details, web, browser, store, listing, subscription, login or
 * share screens. Some of those paths check login first, and types outside that set do nothing.
 */
package adapters;

import android.app.Activity;
import android.app.ActivityOptions;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.orhanobut.hawk.Hawk;

import java.util.List;

import org.velvinia.nama.DetailsActivity;
import org.velvinia.nama.ItemMovieActivity;
import org.velvinia.nama.LoginActivity;
import org.velvinia.nama.R;
import org.velvinia.nama.SubscriptionActivity;
import org.velvinia.nama.WebViewActivity;
import org.velvinia.nama.models.VideoAct;
import org.velvinia.nama.utils.AppConfig;

public class VideoAdapter extends RecyclerView.Adapter {

    /**
     * Raw list whose elements must be VideoAct, because bindVideo casts each one.
     */
    private List videos;

    /**
     * Each adapter keeps its own context; its VideoHolders reach it as VideoAdapter.this.context.
     */
    Context context;

    /**
     * The context starts every activity and is cast to Activity by the close button.
     */
    public VideoAdapter(List videos, Context context) {
        this.videos = videos;
        this.context = context;
    }

    @Override
    public int getItemCount() {
        return videos.size();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        bindVideo((VideoHolder)holder, position);
    }

    public void bindVideo(VideoHolder holder, int position) {
        // Binding is delegated entirely to the holder, which reads the fields of the VideoAct
        // directly.
        VideoAct video = (VideoAct) videos.get(position);
        holder.bind(video);
    }

    @Override
    public VideoHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Each row inflates the video layout against the parent without attaching it, as
        // RecyclerView requires.
        return new VideoHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.video, parent, false));
    }

    class VideoHolder extends RecyclerView.ViewHolder {

        VideoView videoView;
        TextView titleView;
        TextView actionView;
        ProgressBar progressBar;
        RelativeLayout watchNowButton;
        ImageView closeButton;

        public VideoHolder(View itemView) {
            super(itemView);
            videoView = itemView.findViewById(R.id.videoView);
            titleView = itemView.findViewById(R.id.VideoTitle);
            actionView = itemView.findViewById(R.id.play_text);
            progressBar = itemView.findViewById(R.id.ProgreesVideo);
            watchNowButton = itemView.findViewById(R.id.watch_now_bt);
            closeButton = itemView.findViewById(R.id.close);
        }

        void bind(VideoAct video) {
            titleView.setText(video.videoTitle);
            actionView.setText(video.ActionBtnText);
            // Setting the path starts preparing the video. The spinner is hidden only in
            // onPrepared, when buffering ends, or on an error.
            videoView.setVideoPath(video.videoURL);
            videoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mp) {
                    progressBar.setVisibility(View.GONE);
                    mp.start();

                    // Scales the view so the video fills it and crops the overflow. For example, a
                    // 1920x1080 video (ratio 1.78) in a 1080x1920 view (ratio 0.5625) gives a
                    // scale of 3.16, so X is stretched 3.16 times. A scale below 1 stretches Y by
                    // 1/scale instead.
                    float videoRatio = mp.getVideoWidth() / (float) mp.getVideoHeight();
                    float screenRatio = videoView.getWidth() / (float) videoView.getHeight();
                    float scale = videoRatio / screenRatio;

                    if (scale >= 1f) {
                        videoView.setScaleX(scale);
                        videoView.setScaleY(1f);
                    } else{
                        videoView.setScaleX(1f);
                        videoView.setScaleY(1f / scale);
                    }

                }
            });
            // Restarting playback on completion makes every video loop without end.
            videoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mediaPlayer) {
                    mediaPlayer.start();
                }
            });
            videoView.setOnErrorListener(new MediaPlayer.OnErrorListener() {
                @Override
                public boolean onError(MediaPlayer mediaPlayer, int what, int extra) {
                    // Returning true marks the error as handled. VideoView then shows no error
                    // dialog and does not call the completion listener, so the spinner is hidden here.
                    progressBar.setVisibility(View.GONE);
                    return true;
                }
            });
            videoView.setOnInfoListener(new MediaPlayer.OnInfoListener() {
                @Override
                public boolean onInfo(MediaPlayer mediaPlayer, int what, int extra) {
                    // Buffering start shows the spinner and buffering end hides it. Every info
                    // code is reported as handled.
                    if (what == MediaPlayer.MEDIA_INFO_BUFFERING_START) {
                        progressBar.setVisibility(View.VISIBLE);
                        return true;
                    } else if (what == MediaPlayer.MEDIA_INFO_BUFFERING_END) {
                        progressBar.setVisibility(View.GONE);
                        return true;
                    } else {
                        return true;
                    }
                }
            });
            // Closing acts like pressing Back on the host activity, so the context must be an
            // Activity or this cast throws.
            closeButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ((Activity)VideoAdapter.this.context).onBackPressed();
                }
            });
            watchNowButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent actionIntent;
                    // tvseries and movie open DetailsActivity with vType and id. When
                    // CONFIG_COLUMN_MANDATORY_LOGIN is set and LOGGED is false, LoginActivity
                    // opens instead and the click ends there.
                    if (video.ActionType.equalsIgnoreCase("tvseries") || video.ActionType.equalsIgnoreCase("movie") ){
                        AppConfig appConfig =new  AppConfig(VideoAdapter.this.context);

                        if(!appConfig.getBoolean("CONFIG_COLUMN_MANDATORY_LOGIN")){

                            actionIntent = new Intent(VideoAdapter.this.context, DetailsActivity.class);
                        }else{
                            if(!appConfig.getBoolean("LOGGED")){

                                VideoAdapter.this.context.startActivity(new Intent(VideoAdapter.this.context, LoginActivity.class));
                                return;
                            }
                            actionIntent = new Intent(VideoAdapter.this.context, DetailsActivity.class);
                        }
                        actionIntent.putExtra("vType", video.ActionType);
                        actionIntent.putExtra("id", video.ActionId);
                        // FLAG_ACTIVITY_NEW_TASK lets startActivity work even when the context is
                        // not an Activity.
                        actionIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    }else if (video.ActionType.equalsIgnoreCase("webview")) {
                        actionIntent = new Intent(VideoAdapter.this.context, WebViewActivity.class);
                        actionIntent.putExtra("url", video.ActionUrl);
                        actionIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    }else if (video.ActionType.equalsIgnoreCase("external_browser")) {
                        // external_browser hands ActionUrl to whichever app handles an ACTION_VIEW
                        // intent.
                        actionIntent = new Intent("android.intent.action.VIEW", Uri.parse(video.ActionUrl));
                        actionIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    }
                    else if (video.ActionType.equalsIgnoreCase("tv")) {
                        // tv follows the same login rule as movie and tvseries and passes its own
                        // ActionType as vType.
                        AppConfig appConfig =new  AppConfig(VideoAdapter.this.context);
                        if(!appConfig.getBoolean("CONFIG_COLUMN_MANDATORY_LOGIN")){

                            actionIntent = new Intent(VideoAdapter.this.context, DetailsActivity.class);
                        }else{
                            if(!appConfig.getBoolean("LOGGED")){

                                VideoAdapter.this.context.startActivity(new Intent(VideoAdapter.this.context, LoginActivity.class));
                                return;
                            }
                            actionIntent = new Intent(VideoAdapter.this.context, DetailsActivity.class);
                        }
                        actionIntent.putExtra("vType", video.ActionType);
                        actionIntent.putExtra("id", video.ActionId);
                        actionIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    }
                    else if (video.ActionType.equalsIgnoreCase("genre")) {
                        // genre and country both open ItemMovieActivity with the video's title as
                        // the screen title and a matching type string.
                        actionIntent = new Intent(VideoAdapter.this.context, ItemMovieActivity.class);
                        actionIntent.putExtra("id", video.ActionId);
                        actionIntent.putExtra("title", video.videoTitle);
                        actionIntent.putExtra("type", "genre");
                        actionIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    }
                    else if (video.ActionType.equalsIgnoreCase("country")) {
                        actionIntent = new Intent(VideoAdapter.this.context, ItemMovieActivity.class);
                        actionIntent.putExtra("id", video.ActionId);
                        actionIntent.putExtra("title", video.videoTitle);
                        actionIntent.putExtra("type", "country");
                        actionIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    }
                    else if (video.ActionType.equalsIgnoreCase("sub")) {
                        // sub depends on login: logged-in users get SubscriptionActivity, and
                        // everyone else gets LoginActivity.
                        if(new AppConfig(VideoAdapter.this.context).getBoolean("LOGGED")){
                            actionIntent = new Intent(VideoAdapter.this.context, SubscriptionActivity.class);

                        }else{
                            actionIntent = new Intent(VideoAdapter.this.context, LoginActivity.class);
                        }
                        actionIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    }else if (video.ActionType.equalsIgnoreCase("play")) {
                        Intent intent = null;
                        // ActionUrl is used as a package name. The market: URI opens a store app,
                        // and if no app handles it, ActivityNotFoundException falls back to the
                        // Play Store web page. Both paths start the activity directly and return.
                        String appPackage = video.ActionUrl;
                        try {
                            intent = new Intent("android.intent.action.VIEW", Uri.parse("market://details?id=" + appPackage));
                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                            Bundle bndlanimation =
                                    ActivityOptions.makeCustomAnimation(VideoAdapter.this.context, R.anim.slide_in_left,R.anim.slide_out_right).toBundle();
                            VideoAdapter.this.context.startActivity(intent, bndlanimation);
                            return;
                        } catch (ActivityNotFoundException anfe) {
                            intent = new Intent("android.intent.action.VIEW", Uri.parse("https://play.google.com/store/apps/details?id=" + appPackage));
                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                            Bundle bndlanimation =
                                    ActivityOptions.makeCustomAnimation(VideoAdapter.this.context, R.anim.slide_in_left,R.anim.slide_out_right).toBundle();
                            VideoAdapter.this.context.startActivity(intent, bndlanimation);
                            return;
                        }
                    } else if (video.ActionType.equalsIgnoreCase("share")) {
                        actionIntent = new Intent("android.intent.action.SEND");
                        actionIntent.setType("text/plain");
                        // The share text is two newlines, the share_body string and Hawk's
                        // LANDING_PAGE value joined together. It is sent through a chooser titled
                        // "Share using".
                        String  shareBodyText = "\n\n" + VideoAdapter.this.context.getString(R.string.share_body) + Hawk.get("LANDING_PAGE");
                        actionIntent.putExtra("android.intent.extra.SUBJECT", "Share app");
                        actionIntent.putExtra("android.intent.extra.TEXT", shareBodyText);
                        actionIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        VideoAdapter.this.context.startActivity(Intent.createChooser(actionIntent, "Share using"));
                        return;
                    } else {
                        // Every branch above either assigns actionIntent or returns. That keeps
                        // actionIntent definitely assigned for the shared start below.
                        return;
                    }
                    // Only branches that did not return reach this point; they start actionIntent
                    // with the slide animation.
                    Bundle bandle = ActivityOptions.makeCustomAnimation(VideoAdapter.this.context, R.anim.slide_in_left,R.anim.slide_out_right).toBundle();
                    VideoAdapter.this.context.startActivity(actionIntent, bandle);
                }
            });
        }
    }
}

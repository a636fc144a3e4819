/*
 * Shows a season's episodes as RecyclerView rows and routes taps on them to the hosting
 * DetailsActivity. Each row has a title, two images, a seen mark, a play icon and a download
 * button. Binding reads watch progress from Hawk and marks the row whose id matches the activity's
 * selected index. A tap on the row or the play icon goes through handleClick, which applies the
 * free-app flag, the item's ghofl value and the player lock before selectEpisode notifies the
 * listener and pushes the episode's texts and stream URL into the activity. The constructor's
 * context is cast to DetailsActivity, and lastSelected tracks the row currently shown as playing.
 */
package adapters;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.orhanobut.hawk.Hawk;

import java.util.List;

import org.velvinia.nama.DetailsActivity;
import org.velvinia.nama.R;
import org.velvinia.nama.SubscriptionActivity;
import org.velvinia.nama.models.EpiModel;
import org.velvinia.nama.utils.AccessHelper;
import org.velvinia.nama.utils.MessageDialog;
import org.velvinia.nama.utils.MyAppClass;
import org.velvinia.nama.utils.AppConfig;

public class EpisodeAdapter extends RecyclerView.Adapter {

    EpisodeHolder selectedHolder;
    List items;
    DetailsActivity activity;
    Context context;
    String downloadUrl, category;
    String fileName;
    /**
     * One-element array holding the row currently marked as playing. Binding and selection both
     * clear it through resetHolder before marking a new row, and the listener receives it as the
     * row that was playing before the click. It starts as null.
     */
    final EpisodeHolder[] lastSelected = {null};
    int accessLevel = 0;
    /**
     * Scratch value shared by every bind: it is loaded from Hawk for the row being bound and set
     * back to 0 after that row is marked as seen.
     */
    long savedPosition = 0;

    private EpisodeClickListener listener;

    /**
     * The context must be the DetailsActivity, because binding, holder creation and selection cast
     * it. A category of "movie" selects the "m_" progress keys, and any other value selects the
     * "s_" keys.
     */
    public EpisodeAdapter(Context context, List items, String category) {
        this.context = context;
        this.items = items;
        this.category = category;
    }

    /* ================= DOWNLOAD ================= */

    private void startDownload(EpiModel item, View v) {

        // Download flow: embed items are refused with a dialog. If IS_DOWNLOAD_FREE is "1", every
        // other item downloads. Otherwise, ghofl "0" items download freely, and other ghofl values
        // need a locked player plus AccessHelper access; without a locked player the user is sent
        // to SubscriptionActivity.
        if (item.getServerType().equals("embed")) {
            new MessageDialog(MyAppClass.getContext())
                    .show("این فایل قابل دانلود نیست.");
            return;
        }

        if (new AppConfig(v.getContext()).getString("IS_DOWNLOAD_FREE").equals("1")) {

            downloadUrl = item.getdownload_url();
            // The file name is serial, episode and season joined by underscores. For example,
            // serial "12", episode "3" and season "1" give "12_3_1".
            fileName = item.getserial()
                    + "_" + item.getEpi()
                    + "_" + item.getSeson();

            // A null download URL ends the flow silently, with no dialog and no message.
            if (downloadUrl != null) {
                activity.showDownloadDialog(fileName, downloadUrl);
            }

        } else {

            if (!item.getghofl().equals("0")) {

                // isPlayerLocked() returning true lets the paid path go on to the access check.
                // Returning false shows the subscription message and opens SubscriptionActivity.
                if (DetailsActivity.isPlayerLocked()) {

                    if (!AccessHelper.hasAccess(context)) {
                        AccessHelper.showNoAccess(activity);
                        return;
                    }

                    downloadUrl = item.getdownload_url();
                    fileName = item.getserial()
                            + "_" + item.getEpi()
                            + "_" + item.getSeson();

                    if (downloadUrl != null) {
                        activity.showDownloadDialog(fileName, downloadUrl);
                    }

                } else {

                    new MessageDialog(MyAppClass.getContext())
                            .show("برای دانلود محتوا باید اشتراک خریداری کنید.");

                    activity.startActivity(
                            new Intent(activity, SubscriptionActivity.class)
                    );
                    activity.overridePendingTransition(
                            R.anim.slide_in_left,
                            R.anim.slide_out_right
                    );
                }

            } else {

                downloadUrl = item.getdownload_url();
                fileName = item.getserial()
                        + "_" + item.getEpi()
                        + "_" + item.getSeson();

                if (downloadUrl != null) {
                    activity.showDownloadDialog(fileName, downloadUrl);
                }
            }
        }
    }

    /* ================= RESET HOLDER ================= */

    private void resetHolder(EpisodeHolder holder) {
        // disablePlayerButtons runs even when holder is null, so every reset also changes the
        // activity's player buttons, not just the row.
        activity.disablePlayerButtons();
        if (holder != null) {
            holder.titleView.setTextColor(
                    context.getResources().getColor(R.color.white)
            );
            holder.statusView.setVisibility(View.GONE);
            holder.playIcon.setVisibility(View.VISIBLE);
        }
    }

    /**
     * onItemClick and onPlayClick both forward to handleClick, so tapping the row and tapping its
     * play icon behave the same.
     */
    private void onItemClick(EpisodeHolder holder, EpiModel item,
                             int position, View v) {

        handleClick(holder, item, position, v);
    }

    private void onPlayClick(EpisodeHolder holder, EpiModel item,
                             int position, View v) {

        handleClick(holder, item, position, v);
    }

    /* ================= BIND ================= */

    public void bindEpisode(EpisodeHolder holder, int position) {

        // items is a raw List, so each element must be an EpiModel or this cast throws.
        EpiModel item = (EpiModel) items.get(position);

        holder.titleView.setText(item.getEpi());

        // imageView loads the image URL with no placeholder. posterView loads the thumbnail and
        // shows poster_placeholder until that image arrives.
        Glide.with(MyAppClass.getContext())
                .load(item.getImageUrl())
                .into(holder.imageView);

        Glide.with(MyAppClass.getContext())
                .load(item.gettumbnail())
                .placeholder(R.drawable.poster_placeholder)
                .into(holder.posterView);

        /* ===== ACCESS LEVEL ===== */

        accessLevel = 1;

        // accessLevel starts at 1 and becomes 2 only for ghofl "2" items when the user is LOGGED
        // and the AccessHelper check passes.
        if (item.getghofl().equals("2")
                && new AppConfig(context).getBoolean("LOGGED")
                && AccessHelper.hasAccess(context)) {
            accessLevel++;
        }

        /* ===== WATCH PROGRESS ===== */

        if (category.equals("movie")) {

            // Hawk holds the last playback position for each id. A movie with id "42" is read
            // under "m_42", and other categories under "s_42". The null check avoids unboxing a
            // missing value into the long field.
            if (Hawk.get("m_" + item.getid()) != null) {
                savedPosition = Hawk.get("m_" + item.getid());
            }

        } else {

            if (Hawk.get("s_" + item.getid()) != null) {
                savedPosition = Hawk.get("s_" + item.getid());
            }
        }

        // A positive position shows the seen icon. Clearing savedPosition makes the next bound row
        // start from 0 unless its own key holds a value.
        if (savedPosition > 0) {
            holder.seenIcon.setVisibility(View.VISIBLE);
            savedPosition = 0;
        } else {
            holder.seenIcon.setVisibility(View.GONE);
        }

        /* ===== CLICK EVENTS (LAMBDA) ===== */

        holder.container.setOnClickListener(v ->
                onItemClick(holder, item, position, v)
        );

        // These lambdas capture this bind's holder, item and position. They are replaced each time
        // the holder is rebound, so a recycled row fires for the item it currently shows.
        holder.playIcon.setOnClickListener(v ->
                onPlayClick(holder, item, position, v)
        );

        /* ===== DOWNLOAD ===== */

        if (item.getdown().equals("0")) {
            // A down value of "0" hides the button, and any other value shows it.
            holder.downloadButton.setVisibility(View.GONE);
        } else {
            holder.downloadButton.setVisibility(View.VISIBLE);
        }

        holder.downloadButton.setOnClickListener(v ->
                startDownload(item, v)
        );

        /* ===== SELECTED EPISODE ===== */

        int selectedEpisode =
                ((DetailsActivity) context).getSelectedIndex();

        // A selected index of 0 means nothing is selected. Otherwise the item's id string is
        // compared with the index as text, so id "17" matches index 17.
        if (selectedEpisode != 0
                && item.getid().equalsIgnoreCase(
                String.valueOf(selectedEpisode))) {

            // The previously marked row is cleared first, so the playing state moves to this row
            // instead of appearing twice.
            resetHolder(lastSelected[0]);

            holder.titleView.setTextColor(
                    context.getResources().getColor(R.color.colorPrimary)
            );

            holder.statusView.setText("درحال پخش");
            holder.statusView.setVisibility(View.VISIBLE);

            lastSelected[0] = holder;
        } else {
            // A recycled row may still carry the mark of the episode it showed before.
            holder.titleView.setTextColor(context.getResources().getColor(R.color.white));
            holder.statusView.setVisibility(View.GONE);
            holder.playIcon.setVisibility(View.VISIBLE);
        }
    }

    /* ================= CREATE HOLDER ================= */

    @Override
    public EpisodeHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // activity is assigned here rather than in the constructor. The download, reset and click
        // paths read it afterwards.
        activity = (DetailsActivity) context;

        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.card_episode_item,
                        parent, false);

        return new EpisodeHolder(view);
    }

    /* ================= CLICK HANDLER ================= */

    public void handleClick(EpisodeHolder holder,
                            EpiModel item,
                            int position,
                            View clicked) {

        AppConfig config =
                new AppConfig(clicked.getContext());

        // The gate applies only when IS_APP_FREE is not "1" and the item's ghofl is not "0". Every
        // other case goes straight to selectEpisode.
        if (!config.getString("IS_APP_FREE").equals("1")
                && !item.getghofl().equals("0")) {

            // An unlocked player sends the user to subscribe and stops. A locked one still needs
            // AccessHelper.hasAccess before the episode is selected.
            if (!DetailsActivity.isPlayerLocked()) {

                new MessageDialog(MyAppClass.getContext())
                        .show("برای پخش محتوا باید اشتراک خریداری کنید.");

                activity.startActivity(
                        new Intent(activity,
                                SubscriptionActivity.class)
                );

                activity.overridePendingTransition(
                        R.anim.slide_in_left,
                        R.anim.slide_out_right
                );

                return;
            }

            if (!AccessHelper.hasAccess(context)) {
                AccessHelper.showNoAccess(activity);
                return;
            }
        }

        selectEpisode(holder, item, position, clicked);
    }

    /* ================= SELECT EPISODE ================= */

    public void selectEpisode(EpisodeHolder holder,
                              EpiModel item,
                              int position,
                              View clicked) {

        // Embed items only notify the listener, with type "embed". The activity's texts, the
        // stream URL, the top bar and the row highlight are left as they were.
        if (item.getServerType().equalsIgnoreCase("embed")) {

            if (listener != null)
                listener.onEpisodeClick(
                        "embed",
                        clicked,
                        item,
                        position,
                        lastSelected[0]
                );

        } else {

            // The watch history of what was playing is saved before the listener starts this
            // episode, and the new source URL is set after.
            ((DetailsActivity) context).saveWatchHistory();

            // The listener receives lastSelected[0] while it still holds the previously playing
            // row, because it is replaced only at the end of this branch.
            if (listener != null)
                listener.onEpisodeClick(
                        "normal",
                        clicked,
                        item,
                        position,
                        lastSelected[0]
                );

            ((DetailsActivity) context)
                    .setInfoTexts(item.getEpi(),
                            item.getSeson());

            ((DetailsActivity) context)
                    .setStreamUrl(item.getStreamURL());

            ((DetailsActivity) context).hideTopBar();

            resetHolder(lastSelected[0]);

            holder.titleView.setTextColor(
                    context.getResources().getColor(R.color.colorPrimary)
            );

            holder.statusView.setText("درحال پخش");
            holder.statusView.setVisibility(View.VISIBLE);
            // The selected row hides its play icon. resetHolder shows the icon again when another
            // row is chosen.
            holder.playIcon.setVisibility(View.GONE);

            lastSelected[0] = holder;
        }
    }

    /* ================= LISTENER INTERFACE ================= */

    public interface EpisodeClickListener {
        /**
         * type is "embed" or "normal". selectedHolder is the row marked as playing before this
         * click, and it can be null.
         */
        void onEpisodeClick(String type,
                            View view,
                            EpiModel item,
                            int position,
                            EpisodeHolder selectedHolder);
    }

    public void setListener(EpisodeClickListener listener) {
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        bindEpisode((EpisodeHolder) holder, position);
    }

    /**
     * Looks up each child view once when the row is created. Selecting the title view is what a
     * marquee TextView needs in order to scroll.
     */
    public static class EpisodeHolder extends RecyclerView.ViewHolder {
        public TextView titleView;
        public TextView statusView;
        public ImageView imageView;
        public ImageView posterView;
        public ImageView seenIcon;
        ImageView playIcon;
        public RelativeLayout  container;
        public RelativeLayout downloadButton;
        public ProgressBar progressBar;

        public EpisodeHolder(View itemView) {
            super(itemView);
            titleView = itemView.findViewById(R.id.name);
            titleView.setSelected(true);
            statusView = itemView.findViewById(R.id.play_status_tv);
            container = itemView.findViewById(R.id.lyt_parent);
            imageView = itemView.findViewById(R.id.image);
            posterView = itemView.findViewById(R.id.image2);
            playIcon = itemView.findViewById(R.id.play_episode);
            seenIcon = itemView.findViewById(R.id.seen);
            downloadButton = itemView.findViewById(R.id.episode_download);
            progressBar = itemView.findViewById(R.id.progress);
        }
    }
}

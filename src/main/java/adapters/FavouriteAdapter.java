/*
 * Binds CommonModels titles into TitleHolder cards. The info line joins release date, IMDb score
 * and quality. A second line joins update text and time and is hidden when both are empty. A tap
 * starts DetailsActivity with the item's video type and id. TitleHolder and joinInfo are shared
 * with SearchResultAdapter, and GenreListAdapter nests this adapter in horizontal rows.
 */
package adapters;

import android.app.ActivityOptions;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.List;

import org.velvinia.nama.DetailsActivity;
import org.velvinia.nama.R;
import org.velvinia.nama.models.CommonModels;

/**
 * Title cards: poster, name, release, score and quality, and the latest update when there is one.
 * A card opens the title's details as a movie or a series.
 */
public class FavouriteAdapter extends RecyclerView.Adapter<FavouriteAdapter.TitleHolder> {

    private final Context context;
    private final List items;

    public FavouriteAdapter(Context context, List items) {
        this.context = context;
        this.items = items;
    }

    @Override
    public TitleHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return TitleHolder.create(parent);
    }

    @Override
    public void onBindViewHolder(TitleHolder holder, int position) {
        CommonModels model = (CommonModels) items.get(position);
        holder.bind(model.getTitle(), model.getImageUrl(), joinInfo(model.getReleaseDate(), model.getimdb(), model.getQuality()));
        // For example, update text "New episode" with a blank time gives "New episode"; if both
        // are blank the result is "" and the line is hidden.
        String update = joinInfo(model.getupdate_text(), model.getdate_time());
        holder.updateText.setText(update);
        // Set on every bind, so a recycled card that showed an update hides it again.
        holder.updateText.setVisibility(update.isEmpty() ? View.GONE : View.VISIBLE);
        holder.itemView.setOnClickListener(v -> {
            Intent intent = new Intent(context, DetailsActivity.class);
            intent.putExtra("vType", model.getVideoType());
            intent.putExtra("id", model.getId());
            context.startActivity(intent, ActivityOptions.makeCustomAnimation(context, R.anim.slide_in_left, R.anim.slide_out_right).toBundle());
        });
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * The given texts that are not empty, joined with " | ".
     */
    static String joinInfo(String... parts) {
        // Each part is trimmed before it is tested and added, so null and whitespace-only parts
        // drop out: ("2020", " ", "HD") gives "2020 | HD", and all-empty input gives an empty
        // string.
        List<String> present = new ArrayList<>();
        for (String part : parts) {
            if (part != null && !part.trim().isEmpty()) {
                present.add(part.trim());
            }
        }
        return TextUtils.join(" | ", present);
    }

    static class TitleHolder extends RecyclerView.ViewHolder {
        ImageView poster;
        TextView titleText;
        TextView infoText;
        TextView updateText;

        TitleHolder(View itemView) {
            super(itemView);
            poster = itemView.findViewById(R.id.title_poster);
            titleText = itemView.findViewById(R.id.title_name);
            infoText = itemView.findViewById(R.id.title_info);
            updateText = itemView.findViewById(R.id.title_update);
        }

        static TitleHolder create(ViewGroup parent) {
            // The parent must be a RecyclerView whose layout manager is already set, because the
            // check below casts it and asks the manager for its direction.
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.card_title_item, parent, false);
            // In a grid the card fills its column; in a row it keeps its own width.
            if (!((RecyclerView) parent).getLayoutManager().canScrollHorizontally()) {
                // Vertical grids, such as ItemMovieActivity's three-column GridLayoutManager, take
                // this branch.
                view.getLayoutParams().width = ViewGroup.LayoutParams.MATCH_PARENT;
            }
            return new TitleHolder(view);
        }

        void bind(String title, String imageUrl, String info) {
            titleText.setText(title);
            infoText.setText(info);
            // The poster is loaded on every bind so a recycled view shows its current title, and
            // the placeholder shows until loading ends.
            Glide.with(poster).load(imageUrl).placeholder(R.drawable.poster_placeholder).into(poster);
        }
    }
}

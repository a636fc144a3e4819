/*
 * Binds CommonModels categories into shared name cards. A tap starts ItemMovieActivity through
 * openList with the category's id and title, plus the type fixed at construction. The static
 * openList and NameHolder are reused by the country, genre, genre-section, cast, live TV and
 * slider-free list adapters, so a change to either reaches all of those screens.
 */
package adapters;

import android.app.ActivityOptions;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;

import java.util.List;

import org.velvinia.nama.ItemMovieActivity;
import org.velvinia.nama.R;
import org.velvinia.nama.models.CommonModels;

/**
 * Cards of the categories on the home tab. A card opens the list of the category's titles, with
 * the type given here.
 */
public class CategoryAdapter extends RecyclerView.Adapter<CategoryAdapter.NameHolder> {

    private final Context context;
    private final List items;
    private final String type;

    public CategoryAdapter(Context context, List items, String type, String layout) {
        this.context = context;
        this.items = items;
        this.type = type;
    }

    @Override
    public NameHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return NameHolder.create(parent);
    }

    @Override
    public void onBindViewHolder(NameHolder holder, int position) {
        CommonModels model = (CommonModels) items.get(position);
        holder.bind(model.getTitle(), model.getImageUrl());
        // The listener is set on every bind because holders are recycled; the lambda captures this
        // position's model, so a reused card opens its current category.
        holder.itemView.setOnClickListener(v -> openList(context, model.getId(), model.getTitle(), type));
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * Opens the titles of a genre, country or category; type names which.
     */
    static void openList(Context context, String id, String title, String type) {
        // ItemMovieActivity reads these three extras and parses id as an integer, so id must be a
        // numeric string; type "genre" or "country" picks that filter, and any other value is
        // treated as a category.
        Intent intent = new Intent(context, ItemMovieActivity.class);
        intent.putExtra("id", id);
        intent.putExtra("title", title);
        intent.putExtra("type", type);
        context.startActivity(intent, ActivityOptions.makeCustomAnimation(context, R.anim.slide_in_left, R.anim.slide_out_right).toBundle());
    }

    /**
     * A card with a name and, when there is an image link, its image.
     */
    static class NameHolder extends RecyclerView.ViewHolder {
        ImageView image;
        TextView name;

        NameHolder(View itemView) {
            super(itemView);
            image = itemView.findViewById(R.id.name_image);
            name = itemView.findViewById(R.id.name_text);
        }

        static NameHolder create(ViewGroup parent) {
            // Inflated with attachToRoot false, because RecyclerView adds the view to itself.
            return new NameHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.card_name_item, parent, false));
        }

        void bind(String title, String imageUrl) {
            name.setText(title);
            // Visibility is reset on each bind because a recycled card may have shown an image
            // before; a null link hides the image and skips loading.
            image.setVisibility(imageUrl == null ? View.GONE : View.VISIBLE);
            if (imageUrl != null) {
                // Glide shows the placeholder until the image has loaded into the view.
                Glide.with(image).load(imageUrl).placeholder(R.drawable.poster_placeholder).into(image);
            }
        }
    }
}

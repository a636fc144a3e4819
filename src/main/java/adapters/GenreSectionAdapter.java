/*
 * Binds each GenreModel into a shared name card with no image. A tap opens ItemMovieActivity
 * through CategoryAdapter.openList with the genre's id, its name as title, and type "genre".
 */
package adapters;

import android.content.Context;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import org.velvinia.nama.models.GenreModel;

/**
 * The names of the featured genres on the home tab. A name opens the list of the genre's titles.
 */
public class GenreSectionAdapter extends RecyclerView.Adapter<CategoryAdapter.NameHolder> {

    private final Context context;
    private final List items;

    public GenreSectionAdapter(Context context, List items, String type, String layout) {
        this.context = context;
        this.items = items;
    }

    @Override
    public CategoryAdapter.NameHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return CategoryAdapter.NameHolder.create(parent);
    }

    @Override
    public void onBindViewHolder(CategoryAdapter.NameHolder holder, int position) {
        GenreModel genre = (GenreModel) items.get(position);
        holder.bind(genre.getName(), null);
        // The id must be a numeric string, since ItemMovieActivity parses it as an integer in
        // onCreate and throws NumberFormatException otherwise.
        holder.itemView.setOnClickListener(v -> CategoryAdapter.openList(context, genre.getId(), genre.getName(), "genre"));
    }

    @Override
    public int getItemCount() {
        return items.size();
    }
}

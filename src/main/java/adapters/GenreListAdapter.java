/*
 * Serves two layouts chosen by constructor. In home sections, each GenreModel becomes a name above
 * a horizontal row backed by a new FavouriteAdapter over the section's list. In detail-screen
 * chips, each Genre is a shared name card that opens ItemMovieActivity with type "genre". The
 * chips flag decides both which holder is created and which item type binding casts to, so the two
 * stay in step.
 */
package adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import org.velvinia.nama.R;
import org.velvinia.nama.models.GenreModel;
import org.velvinia.nama.models.single_details.Genre;

/**
 * Either the featured sections of the home tab, each its name above a row of its title cards, or
 * the genre chips of the details screen, each opening the list of the genre's titles.
 */
public class GenreListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private final Context context;
    private final List items;
    private final boolean chips;

    public GenreListAdapter(Context context, List items, String position) {
        this.context = context;
        this.items = items;
        this.chips = false;
    }

    /**
     * Putting the list first is what selects chip mode.
     */
    public GenreListAdapter(List items, Context context) {
        this.context = context;
        this.items = items;
        this.chips = true;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (chips) {
            return CategoryAdapter.NameHolder.create(parent);
        }
        // All rows share one view type, so the kind of holder comes from the mode alone.
        return new SectionHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.card_section_item, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (chips) {
            Genre genre = (Genre) items.get(position);
            ((CategoryAdapter.NameHolder) holder).bind(genre.getName(), null);
            // The genre id must be a numeric string, because ItemMovieActivity parses it as an
            // integer.
            holder.itemView.setOnClickListener(v -> CategoryAdapter.openList(context, genre.getGenreId(), genre.getName(), "genre"));
        } else {
            GenreModel section = (GenreModel) items.get(position);
            SectionHolder sectionHolder = (SectionHolder) holder;
            sectionHolder.nameText.setText(section.getName());
            // A new FavouriteAdapter is set on each bind, so a recycled section row shows its
            // current section's titles.
            sectionHolder.titleList.setAdapter(new FavouriteAdapter(context, section.getList()));
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    static class SectionHolder extends RecyclerView.ViewHolder {
        TextView nameText;
        RecyclerView titleList;

        SectionHolder(View itemView) {
            super(itemView);
            nameText = itemView.findViewById(R.id.section_name);
            titleList = itemView.findViewById(R.id.section_list);
            // With a horizontal manager, FavouriteAdapter's TitleHolder keeps its own card width
            // instead of filling the row.
            titleList.setLayoutManager(new LinearLayoutManager(itemView.getContext(), LinearLayoutManager.HORIZONTAL, false));
            titleList.setNestedScrollingEnabled(false);
        }
    }
}

/*
 * Shows countries in shared name cards in one of two modes chosen by constructor: CommonModels
 * with an image for the home tab, or Country items without an image as chips. In both modes a tap
 * calls CategoryAdapter.openList with type "country", so ItemMovieActivity filters by the country
 * id.
 */
package adapters;

import android.content.Context;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import org.velvinia.nama.models.CommonModels;
import org.velvinia.nama.models.single_details.Country;

/**
 * Countries as cards with their image on the home tab, or as name chips on the details screen.
 * Either opens the list of the country's titles.
 */
public class CountryAdapter extends RecyclerView.Adapter<CategoryAdapter.NameHolder> {

    private final Context context;
    private final List items;
    /**
     * Fixed by the constructor that was used; it decides which item type each bind casts to.
     */
    private final boolean chips;

    public CountryAdapter(Context context, List items, String layout) {
        this.context = context;
        this.items = items;
        this.chips = false;
    }

    /**
     * The swapped argument order, list first, is what selects chip mode.
     */
    public CountryAdapter(List items, Context context) {
        this.context = context;
        this.items = items;
        this.chips = true;
    }

    @Override
    public CategoryAdapter.NameHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return CategoryAdapter.NameHolder.create(parent);
    }

    @Override
    public void onBindViewHolder(CategoryAdapter.NameHolder holder, int position) {
        String id;
        String title;
        if (chips) {
            Country country = (Country) items.get(position);
            id = country.getCountryId();
            title = country.getName();
            // A null link hides the card's image, leaving only the name.
            holder.bind(title, null);
        } else {
            CommonModels model = (CommonModels) items.get(position);
            id = model.getId();
            title = model.getTitle();
            holder.bind(title, model.getImageUrl());
        }
        // id and title are assigned exactly once in either branch, so the lambda can capture them.
        holder.itemView.setOnClickListener(v -> CategoryAdapter.openList(context, id, title, "country"));
    }

    @Override
    public int getItemCount() {
        return items.size();
    }
}

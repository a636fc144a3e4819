/*
 * Shows each cast member in a shared name card from CategoryAdapter.NameHolder, with the
 * CastCrew's name and image link; a null link hides the image. The cards get no tap action.
 */
package adapters;

import android.content.Context;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import org.velvinia.nama.models.CastCrew;

/**
 * The cast as cards with their photo and name.
 */
public class CastAdapter extends RecyclerView.Adapter<CategoryAdapter.NameHolder> {

    private final List items;

    public CastAdapter(Context context, List items, String type) {
        this.items = items;
    }

    @Override
    public CategoryAdapter.NameHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return CategoryAdapter.NameHolder.create(parent);
    }

    @Override
    public void onBindViewHolder(CategoryAdapter.NameHolder holder, int position) {
        // Every item must be a CastCrew, or this cast throws ClassCastException;
        // ActorsListActivity builds such items from the home feed's stars.
        CastCrew cast = (CastCrew) items.get(position);
        holder.bind(cast.getName(), cast.getImageUrl());
    }

    @Override
    public int getItemCount() {
        return items.size();
    }
}

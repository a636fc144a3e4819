/*
 * Binds network CommonModel results into FavouriteAdapter's title cards. The info line is the
 * release and IMDb rating joined by joinInfo. What a tap does is left to the listener, which
 * ItemMovieActivity sets to open details.
 */
package adapters;

import android.content.Context;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import org.velvinia.nama.network.model.CommonModel;

/**
 * Search results as title cards; a tap is handed to the listener.
 */
public class SearchResultAdapter extends RecyclerView.Adapter<FavouriteAdapter.TitleHolder> {

    public interface OnItemClickListener {
        void onItemClick(CommonModel item);
    }

    private final List items;
    /**
     * Optional and replaceable at any time; taps made while it is null are ignored.
     */
    private OnItemClickListener listener;

    public SearchResultAdapter(List items, Context context) {
        this.items = items;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    @Override
    public FavouriteAdapter.TitleHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return FavouriteAdapter.TitleHolder.create(parent);
    }

    @Override
    public void onBindViewHolder(FavouriteAdapter.TitleHolder holder, int position) {
        CommonModel model = (CommonModel) items.get(position);
        holder.bind(model.getTitle(), model.getThumbnailUrl(), FavouriteAdapter.joinInfo(model.getRelease(), model.getimdbrating()));
        holder.itemView.setOnClickListener(v -> {
            // Read at tap time, not at bind time, so a listener set after binding still receives
            // taps.
            if (listener != null) {
                listener.onItemClick(model);
            }
        });
    }

    @Override
    public int getItemCount() {
        return items.size();
    }
}

/*
 * Shows each Channel in a shared name card with its name and thumbnail; a null thumbnail link
 * hides the image. No tap action is attached to the cards.
 */
package adapters;

import android.content.Context;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import org.velvinia.nama.network.model.Channel;

/**
 * Live channels as cards with their thumbnail and name.
 */
public class LiveTvAdapter extends RecyclerView.Adapter<CategoryAdapter.NameHolder> {

    private final List items;

    public LiveTvAdapter(Context context, List items, String type) {
        this.items = items;
    }

    @Override
    public CategoryAdapter.NameHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return CategoryAdapter.NameHolder.create(parent);
    }

    @Override
    public void onBindViewHolder(CategoryAdapter.NameHolder holder, int position) {
        // Items must be Channel instances; any other type throws ClassCastException here.
        Channel channel = (Channel) items.get(position);
        holder.bind(channel.getTvName(), channel.getThumbnailUrl());
    }

    @Override
    public int getItemCount() {
        return items.size();
    }
}

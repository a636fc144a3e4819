/*
 * Lists a title's servers by name and handles taps in one of two modes fixed by type. In
 * "download" mode a tap opens the hosting DetailsActivity's download dialog with the server's
 * title and stream link. Otherwise a tap reports the stream link and the tapped row to the
 * ServerListener. A row's highlight comes from selectedPosition, which only updateSelection
 * changes.
 */
package adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import org.velvinia.nama.DetailsActivity;
import org.velvinia.nama.R;
import org.velvinia.nama.models.CommonModels;

/**
 * The servers of a title. As "server", a tap hands the server to the listener, which plays it and
 * marks it through updateSelection; as "download", a tap opens the download dialog for its link.
 */
public class ServerAdapter extends RecyclerView.Adapter<ServerAdapter.ServerHolder> {

    public interface ServerListener {
        void onUrlChanged(String url);

        void onServerClicked(View view, CommonModels model, int position, ServerHolder holder);
    }

    private final Context context;
    private final List items;
    private final String type;
    private ServerListener listener;
    /**
     * -1 means no row is highlighted, since no adapter position equals it.
     */
    private int selectedPosition = -1;

    public ServerAdapter(Context context, List items, String type) {
        this.context = context;
        this.items = items;
        this.type = type;
    }

    public void setServerListener(ServerListener listener) {
        this.listener = listener;
    }

    /**
     * Unmarks the previously chosen row and marks the row at position.
     */
    public void updateSelection(ServerHolder previous, int position) {
        // The previous holder is unmarked directly; a null previous, as on the first choice, skips
        // that step.
        if (previous != null) {
            previous.setSelected(false);
        }
        selectedPosition = position;
        // Rebinding the new row lets onBindViewHolder paint it from selectedPosition.
        notifyItemChanged(position);
    }

    @Override
    public ServerHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ServerHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.card_server_item, parent, false));
    }

    @Override
    public void onBindViewHolder(ServerHolder holder, int position) {
        CommonModels model = (CommonModels) items.get(position);
        holder.nameText.setText(model.getTitle());
        // Set on every bind, so a recycled holder drops an old highlight.
        holder.setSelected(position == selectedPosition);
        holder.itemView.setOnClickListener(v -> {
            // type must not be null, or this equals call throws on the tap.
            if (type.equals("download")) {
                ((DetailsActivity) context).showDownloadDialog(model.getTitle(), model.getStremURL());
            } else if (listener != null) {
                listener.onUrlChanged(model.getStremURL());
                // getAdapterPosition gives the row's position at tap time rather than when it was
                // bound. The holder is passed so it can later be given to updateSelection as the
                // previous row.
                listener.onServerClicked(v, model, holder.getAdapterPosition(), holder);
            }
        });
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public static class ServerHolder extends RecyclerView.ViewHolder {
        TextView nameText;

        ServerHolder(View itemView) {
            super(itemView);
            nameText = itemView.findViewById(R.id.server_name);
        }

        void setSelected(boolean selected) {
            // Selected rows get the accent color as background; all others get the card
            // background.
            itemView.setBackgroundResource(selected ? R.color.colorAccent : R.color.card_background);
        }
    }
}

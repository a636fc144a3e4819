/*
 * Binds each ReplyItem into CommentAdapter's comment card, showing writer, date and text, with the
 * reply control hidden.
 */
package adapters;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import org.velvinia.nama.models.ReplyItem;

/**
 * The replies to one comment: writer, date and text.
 */
public class ReplyAdapter extends RecyclerView.Adapter<CommentAdapter.CommentHolder> {

    private final List items;

    public ReplyAdapter(Context context, List items) {
        this.items = items;
    }

    @Override
    public CommentAdapter.CommentHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        CommentAdapter.CommentHolder holder = CommentAdapter.CommentHolder.create(parent);
        // Hidden once when the holder is created; nothing here shows it again or gives it a
        // listener, so recycled reply cards stay without it.
        holder.replyText.setVisibility(View.GONE);
        return holder;
    }

    @Override
    public void onBindViewHolder(CommentAdapter.CommentHolder holder, int position) {
        ReplyItem reply = (ReplyItem) items.get(position);
        holder.bind(reply.getUserName(), reply.getPostedAt(), reply.getComments());
    }

    @Override
    public int getItemCount() {
        return items.size();
    }
}

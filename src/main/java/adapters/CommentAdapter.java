/*
 * Binds each CommentItem into a CommentHolder card and makes its reply control a button that asks
 * the hosting DetailsActivity to show that comment's replies. CommentHolder is also used by
 * ReplyAdapter, which hides the reply control instead of binding it.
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
import org.velvinia.nama.models.CommentItem;

/**
 * The comments of a title: writer, date, text, and a control with the reply count that opens the
 * comment's replies.
 */
public class CommentAdapter extends RecyclerView.Adapter<CommentAdapter.CommentHolder> {

    private final Context context;
    private final List items;

    public CommentAdapter(Context context, List items) {
        this.context = context;
        this.items = items;
    }

    @Override
    public CommentHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return CommentHolder.create(parent);
    }

    @Override
    public void onBindViewHolder(CommentHolder holder, int position) {
        CommentItem comment = (CommentItem) items.get(position);
        holder.bind(comment.getUserName(), comment.getPostedAt(), comment.getComments());
        // A missing reply count is shown as "0", so the label is never formatted with null.
        String replyCount = comment.getReplyCount() == null ? "0" : comment.getReplyCount();
        holder.replyText.setText(context.getString(R.string.comment_reply_count, replyCount));
        // The context must be the DetailsActivity hosting the list; any other context makes the
        // tap throw ClassCastException. The dialog receives the writer's name and the comment id.
        holder.replyText.setOnClickListener(v -> ((DetailsActivity) context)
                .showReplyDialog(comment.getUserName(), comment.getCommentsId()));
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    static class CommentHolder extends RecyclerView.ViewHolder {
        TextView userText;
        TextView dateText;
        TextView commentText;
        TextView replyText;

        CommentHolder(View itemView) {
            super(itemView);
            userText = itemView.findViewById(R.id.comment_user);
            dateText = itemView.findViewById(R.id.comment_date);
            commentText = itemView.findViewById(R.id.comment_text);
            replyText = itemView.findViewById(R.id.comment_reply);
        }

        static CommentHolder create(ViewGroup parent) {
            return new CommentHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.card_comment_item, parent, false));
        }

        /**
         * Sets only the three texts that comments and replies share; the reply control is handled
         * by each adapter.
         */
        void bind(String userName, String postedAt, String comment) {
            userText.setText(userName);
            dateText.setText(postedAt);
            commentText.setText(comment);
        }
    }
}

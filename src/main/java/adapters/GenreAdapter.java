/*
 * Shows one numbered button per list entry (1, 2, 3 and so on) in a RecyclerView and keeps one of
 * them highlighted. The constructor's selectedPosition decides which number is highlighted at bind
 * time. A click reports the position and groupId to the listener, then moves the highlight to the
 * tapped row and records its position. Each position slides in once on its first bind unless
 * Hawk's LITE_MODE is "true".
 */
package adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.orhanobut.hawk.Hawk;

import java.util.List;

import org.velvinia.nama.R;
import org.velvinia.nama.utils.MyAppClass;

public class GenreAdapter extends RecyclerView.Adapter {

    /**
     * Only the size and positions of this list are used. The label of each row is position + 1,
     * not the entry itself.
     */
    private final List genres;

    /**
     * One-element array holding the row that has the highlighted background, so that a click can
     * restore the plain background on it.
     */
    final GenreHolder[] selectedHolder = {null};
    /**
     * The highest position animated so far. Starting at -1 lets position 0 animate on its first
     * bind.
     */
    private int lastAnimatedPosition = -1;
    /**
     * Passed back unchanged to the listener with every selection.
     */
    int groupId;
    private GenreSelectListener listener;
    int selectedPosition;

    public GenreAdapter(List items, int groupId, int selectedPosition) {
        this.genres = items;
        this.groupId = groupId;
        this.selectedPosition = selectedPosition;
    }

    private void resetBackground(GenreHolder holder) {
        if (holder != null) {
            holder.titleView.setBackground(
                    MyAppClass.getContext()
                            .getResources()
                            .getDrawable(R.drawable.bg_genre)
            );
        }
    }

    /**
     * Without a listener, a click does nothing, not even moving the highlight.
     */
    private void onGenreClick(int position, GenreHolder holder, View v) {
        if (listener != null) {

            // The listener is told first. Then the old highlight is cleared, and selectedPosition
            // is updated so that later rebinds keep the new row highlighted.
            listener.onGenreSelected(position, groupId);

            resetBackground(selectedHolder[0]);

            selectedHolder[0] = holder;
            selectedPosition = position;

            holder.titleView.setBackground(
                    MyAppClass.getContext()
                            .getResources()
                            .getDrawable(R.drawable.bg_genre_lite)
            );
        }
    }

    private void animateIn(View view, int position) {
        // Rows scrolled back into view skip the animation. For example, after positions 0 to 5
        // have animated, rebinding position 3 does not animate again.
        if (position > lastAnimatedPosition) {
            view.startAnimation(
                    AnimationUtils.loadAnimation(
                            MyAppClass.getContext(),
                            R.anim.downfast
                    )
            );
            lastAnimatedPosition = position;
        }
    }

    public interface GenreSelectListener {
        void onGenreSelected(int position , int groupId);
    }

    public void setListener(GenreSelectListener listener) {
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        return genres.size();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        bindGenre((GenreHolder) holder, position);
    }

    public void bindGenre(GenreHolder holder, int position) {

        // Position 0 shows "1" and position 4 shows "5".
        int number = position + 1;

        // selectedPosition starts from the constructor and follows later clicks; a bound row takes
        // its background from it.
        if (selectedPosition == position) {

            holder.titleView.setBackground(
                    MyAppClass.getContext()
                            .getResources()
                            .getDrawable(R.drawable.bg_genre_lite)
            );

            // Binding also records the highlighted row, so that the first click after a bind can
            // clear it.
            selectedHolder[0] = holder;

        } else {

            holder.titleView.setBackground(
                    MyAppClass.getContext()
                            .getResources()
                            .getDrawable(R.drawable.bg_genre)
            );
        }

        holder.titleView.setText(String.valueOf(number));

        holder.titleView.setOnClickListener(v ->
                onGenreClick(position, holder, v)
        );

        // LITE_MODE is read from Hawk on every bind and compared with the string "true". Any other
        // value lets the animation run.
        boolean liteMode =
                Hawk.get("LITE_MODE").equals("true");

        if (!liteMode) {
            animateIn(holder.titleView, position);
        }
    }

    @Override
    public GenreHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_number, parent, false);

        return new GenreHolder(view);
    }

    public static class GenreHolder extends RecyclerView.ViewHolder {
        public TextView titleView;

        public GenreHolder(View itemView) {
            super(itemView);
            titleView = itemView.findViewById(R.id.text_view_item_genre_title);
        }
    }
}

/*
 * Adapts a list of Slide items to the card slider library's adapter, inflating one slide card per
 * item with its image and title. Taps are not handled here. They are passed, with the tapped view,
 * to a HomeSliderAdapter built over the same slide list.
 */
package adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.github.islamkhsh.CardSliderAdapter;

import java.util.List;

import org.velvinia.nama.R;
import org.velvinia.nama.models.home_content.Slide;

/**
 * The top slider of the home tab: one card per slide with its image and title. A tap is
 * dispatched by the slide's action type as the other sliders do.
 */
public class MovieSliderAdapter extends CardSliderAdapter<MovieSliderAdapter.SlideHolder> {

    private final List slides;
    private final HomeSliderAdapter slideActions;

    public MovieSliderAdapter(List slides, String type, Context context) {
        this.slides = slides;
        // The helper receives the same list reference that this adapter holds.
        this.slideActions = new HomeSliderAdapter(slides);
    }

    @Override
    public SlideHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new SlideHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.card_movie_slide, parent, false));
    }

    @Override
    public void onBindViewHolder(SlideHolder holder, int position) {
        Slide slide = (Slide) slides.get(position);
        holder.titleText.setText(slide.getTitle());
        // The placeholder shows until Glide finishes loading the slide image.
        Glide.with(holder.image).load(slide.getImageLink()).placeholder(R.drawable.poster_placeholder).into(holder.image);
        // Set again on each bind, so a recycled card acts on its current slide.
        holder.itemView.setOnClickListener(v -> slideActions.handleSlideClick(slide, v));
    }

    @Override
    public int getItemCount() {
        return slides.size();
    }

    static class SlideHolder extends RecyclerView.ViewHolder {
        ImageView image;
        TextView titleText;

        SlideHolder(View itemView) {
            super(itemView);
            image = itemView.findViewById(R.id.slide_image);
            titleText = itemView.findViewById(R.id.slide_title);
        }
    }
}

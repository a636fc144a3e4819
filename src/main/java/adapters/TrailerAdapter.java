/*
 * Lists CommonModels entries as trailer cards in a RecyclerView, using one of two layouts chosen
 * by the type string. A type of "home" uses trailer_home_item and any other type uses
 * trailer_item. Only "list" also fills the brief text. Tapping a card opens TrailerActivity with
 * the card's position and the type, so that screen can find the same entry. The context passed in
 * must be a MainActivity, because view creation casts it to one.
 */
package adapters;

import android.app.Activity;
import android.app.ActivityOptions;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;

import java.util.List;

import org.velvinia.nama.MainActivity;
import org.velvinia.nama.R;
import org.velvinia.nama.TrailerActivity;
import org.velvinia.nama.models.CommonModels;
import org.velvinia.nama.utils.MyAppClass;

public class TrailerAdapter extends RecyclerView.Adapter<TrailerAdapter.TrailerViewHolder> {

    private final Context context;
    private final List models;
    MainActivity activity;
    /**
     * Decides the layout in onCreateViewHolder, whether the brief is shown, and the "type" extra
     * passed on click.
     */
    String type;

    public TrailerAdapter(Context context, List models, String type){
        this.context = context;
        this.models = models;
        this.type = type;
    }

    @Override
    public TrailerViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // Throws ClassCastException if the adapter was built with any context that is not a
        // MainActivity.
        activity = (MainActivity)context;

        if(type.equals("home"))
            return new TrailerViewHolder(LayoutInflater.from(context).inflate(R.layout.trailer_home_item, parent, false));
        else
            return new TrailerViewHolder(LayoutInflater.from(context).inflate(R.layout.trailer_item, parent, false));
    }

    @Override
    public int getItemCount() {
        return models.size();
    }

    @Override
    public void onBindViewHolder(TrailerViewHolder holder, int position) {
        bindTrailer(holder, position);
    }

    public void bindTrailer(TrailerViewHolder holder, int position) {
            CommonModels model = (CommonModels) models.get(position);

            if (model != null) {
                // The title is trimmed before display; a null title throws NullPointerException.
                holder.title.setText(model.getTitle().trim());
                // The brief is filled only for "list". For other types briefView keeps whatever
                // text the inflated layout gives it.
                if(type.equals("list"))
                    holder.briefView.setText(model.getBrief().trim());

                // The placeholder poster shows until Glide finishes loading the image URL.
                RequestBuilder<Drawable> builder = Glide.with(MyAppClass.getContext()).load(model.getImageUrl()).placeholder(R.drawable.poster_placeholder);
                builder.into(holder.poster);

                holder.castCrewLayout.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {

                        Intent intent = new Intent(context, TrailerActivity.class);
                        // The position captured at bind time is sent as a string, so the card at
                        // position 3 sends "3".
                        intent.putExtra("position", String.valueOf(position));
                        intent.putExtra("type", type);
                        // The custom animation needs an Activity, so the context is cast again
                        // here.
                        Bundle bundle = ActivityOptions.makeCustomAnimation((Activity)context, R.anim.slide_in_left, R.anim.slide_out_right).toBundle();
                        context.startActivity(intent, bundle);
                    }
                });
            }
    }

    public static class TrailerViewHolder extends RecyclerView.ViewHolder {

        ImageView poster;
        TextView title;
        TextView briefView;
        RelativeLayout castCrewLayout;

        public TrailerViewHolder(View itemView) {
            super(itemView);
            poster = (ImageView) itemView.findViewById(R.id.cast_iv);
            title = (TextView) itemView.findViewById(R.id.crew_name_tv);
            briefView = (TextView) itemView.findViewById(R.id.release_date_tv);
            castCrewLayout = itemView.findViewById(R.id.cast_crew_layout);
        }
    }
}

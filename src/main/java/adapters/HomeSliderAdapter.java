/*
 * Turns a list of Slide objects into pages for an auto image slider, each page showing the slide's
 * title over an image that Glide loads. When a slide is bound, a click listener goes on its image
 * and hands the slide to handleSlideClick. That method compares the slide's action type, ignoring
 * case, to pick a destination and build an Intent for it. Most branches end at one shared launch
 * with a slide-in/slide-out animation; the login redirect, subscription, store, share and
 * unknown-type branches start their activity or return on their own. Launches use
 * MyAppClass.getContext() rather than an Activity, and the Intents add FLAG_ACTIVITY_NEW_TASK.
 */
package adapters;

import android.app.ActivityOptions;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.orhanobut.hawk.Hawk;
import com.smarteist.autoimageslider.SliderViewAdapter;

import java.util.ArrayList;
import java.util.List;

import org.velvinia.nama.DetailsActivity;
import org.velvinia.nama.ItemMovieActivity;
import org.velvinia.nama.LoginActivity;
import org.velvinia.nama.R;
import org.velvinia.nama.SubscriptionActivity;
import org.velvinia.nama.WebViewActivity;
import org.velvinia.nama.models.home_content.Slide;
import org.velvinia.nama.utils.MyAppClass;
import org.velvinia.nama.utils.AppConfig;

public class HomeSliderAdapter extends SliderViewAdapter {

    /**
     * The constructor replaces this empty list with the caller's list, so getCount and bindSlide
     * read that list directly; passing null makes getCount throw.
     */
    private List slides = new ArrayList<>();

    public HomeSliderAdapter(List slide) {
        this.slides = slide;
    }

    private void onStarClick(View v) {
    }

    @Override
    public SlideViewHolder onCreateViewHolder(ViewGroup parent) {
        // Inflates with no parent, so the layout_* attributes on the XML root are not resolved
        // against the slider container.
        return new SlideViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.image_slider_layout_sec, null));
    }

    /**
     * Each action type either assigns i and falls through to the shared launch at the end, or
     * starts its own activity and returns; a type that matches no branch does nothing.
     */
    void handleSlideClick(Slide slide, View v){
        Intent i;

        // The "tv" branch below repeats this path. If login is mandatory and the user is not
        // logged in, the login screen opens instead and the details screen is never started.
        if(slide.getActionType().equalsIgnoreCase("tvseries") ||
                slide.getActionType().equalsIgnoreCase("movie")){

            // A new AppConfig is built on every click, so both flags are read when the tap happens
            // rather than when the slide was bound.
            AppConfig appConfig = new AppConfig(MyAppClass.getContext());

            if (!appConfig.getBoolean("CONFIG_COLUMN_MANDATORY_LOGIN")){
                i = new Intent(MyAppClass.getContext(), DetailsActivity.class);
            } else {

                if (!appConfig.getBoolean("LOGGED")) {
                    MyAppClass.getContext().startActivity(new Intent(MyAppClass.getContext(), LoginActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
                    return;
                } else {
                    i = new Intent(MyAppClass.getContext(), DetailsActivity.class);
                }
            }
            // vType carries the action type exactly as the slide gives it, in its original case,
            // even though matching above ignored case.
            i.putExtra("vType", slide.getActionType());
            i.putExtra("id", slide.getActionId());
            i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

        } else if(slide.getActionType().equalsIgnoreCase("webview")){

            i  = new Intent(MyAppClass.getContext(), WebViewActivity.class);
            i.putExtra("url",slide.getActionUrl());
            i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

        } else if(slide.getActionType().equalsIgnoreCase("external_browser")) {

            // The action URL is parsed as given and handed to whatever app handles ACTION_VIEW for
            // it.
            i = new Intent(Intent.ACTION_VIEW, Uri.parse(slide.getActionUrl()));
            // setFlags replaces any flags already set, so CLEAR_TOP and NEW_TASK are the only
            // flags on this Intent.
            i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);

        } else if(slide.getActionType().equalsIgnoreCase("tv")) {

            AppConfig appConfig = new AppConfig(MyAppClass.getContext());

            if (!appConfig.getBoolean("CONFIG_COLUMN_MANDATORY_LOGIN")){
                i = new Intent(MyAppClass.getContext(), DetailsActivity.class);
            } else {
                if (!appConfig.getBoolean("LOGGED")) {
                    MyAppClass.getContext().startActivity(new Intent(MyAppClass.getContext(), LoginActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
                    return;
                } else {
                    i = new Intent(MyAppClass.getContext(), DetailsActivity.class);
                }
            }

            i.putExtra("vType", slide.getActionType());
            i.putExtra("id", slide.getActionId());
            i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

        } else if(slide.getActionType().equalsIgnoreCase("genre")) {

            // Genre and country both open ItemMovieActivity; only the "type" extra and the flags
            // differ between them.
            i = new Intent(MyAppClass.getContext(), ItemMovieActivity.class);
            i.putExtra("id", slide.getActionId());
            i.putExtra("title", slide.getTitle());
            i.putExtra("type", "genre");
            i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

        } else if(slide.getActionType().equalsIgnoreCase("country")) {

            i = new Intent(MyAppClass.getContext(), ItemMovieActivity.class);
            i.putExtra("id", slide.getActionId());
            i.putExtra("title", slide.getTitle());
            i.putExtra("type", "country");
            i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);

        } else if(slide.getActionType().equalsIgnoreCase("sub")) {

            // The subscription screen opens only for a logged-in user; otherwise the login screen
            // opens. Either way it launches here with its own animation and returns, so the shared
            // launch at the end is skipped.
            AppConfig appConfig = new AppConfig(MyAppClass.getContext());
            if (appConfig.getBoolean("LOGGED"))
                i = new Intent(MyAppClass.getContext(), SubscriptionActivity.class);
            else
                i = new Intent(MyAppClass.getContext(), LoginActivity.class);

            i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
            Bundle arg = ActivityOptions.makeCustomAnimation(MyAppClass.getContext(), R.anim.slide_in_left, R.anim.slide_out_right).toBundle();
            MyAppClass.getContext().startActivity(i, arg);

            return;

        } else if(slide.getActionType().equalsIgnoreCase("play")) {

            // For this action the URL field holds an app package name, not a web address.
            String appPackageName = slide.getActionUrl();

            try {
                // Tries the market: scheme first. If no installed app handles it, startActivity
                // throws ActivityNotFoundException and the catch opens the same package page over
                // https instead.
                Intent i2 = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + appPackageName));
                i2.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
                Bundle arg = ActivityOptions.makeCustomAnimation(MyAppClass.getContext(), R.anim.slide_in_left, R.anim.slide_out_right).toBundle();
                MyAppClass.getContext().startActivity(i2, arg);
                return;
            } catch (ActivityNotFoundException anfe) {
                Intent i2 = new Intent(
                        Intent.ACTION_VIEW,
                        Uri.parse("https://play.google.com/store/apps/details?id=" + appPackageName)
                );
                i2.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
                Bundle arg = ActivityOptions.makeCustomAnimation(MyAppClass.getContext(), R.anim.slide_in_left, R.anim.slide_out_right).toBundle();
                MyAppClass.getContext().startActivity(i2, arg);
                return;
            }

        } else if(slide.getActionType().equalsIgnoreCase("star")) {

            onStarClick(v);
            return;
        } else if(slide.getActionType().equalsIgnoreCase("share")) {

            final Intent shareIntent = new Intent(Intent.ACTION_SEND);
            shareIntent.setType("text/plain");

            // The shared text is two newlines, then the share_body string, then whatever value
            // Hawk holds under LANDING_PAGE.
            String text = "\n\n" + MyAppClass.getContext().getString(R.string.share_body) + Hawk.get("LANDING_PAGE");
            shareIntent.putExtra(Intent.EXTRA_SUBJECT, "Share app");
            shareIntent.putExtra(Intent.EXTRA_TEXT, text);
            shareIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
            // Unlike the other branches, this starts the chooser from the clicked view's context.
            v.getContext().startActivity(Intent.createChooser(shareIntent, "Share using"));
            return;
        }
        else {
            return;
        }
        // Reached only by tvseries, movie, tv, webview, external_browser, genre and country, which
        // are the branches that assign i without returning.
        Bundle bundle = ActivityOptions.makeCustomAnimation(MyAppClass.getContext(), R.anim.slide_in_left, R.anim.slide_out_right).toBundle();
        MyAppClass.getContext().startActivity(i, bundle);
    }

    @Override
    public int getCount() {
        return slides.size();
    }

    @Override
    public void onBindViewHolder(SliderViewAdapter.ViewHolder viewHolder, int position) {
        bindSlide((SlideViewHolder) viewHolder, position);
    }

    public void bindSlide(SlideViewHolder holder, int position) {
        // The list is raw, so each entry is cast; an entry that is not a Slide throws
        // ClassCastException here.
        Slide slide = (Slide) slides.get(position);
        holder.title.setText(slide.getTitle());
        // The image loads only for a non-empty link; a null link throws NullPointerException on
        // isEmpty.
        if (!slide.getImageLink().isEmpty())
            Glide.with(MyAppClass.getContext()).load(slide.getImageLink()).into(holder.image);
        // The lambda captures this slide, so binding again replaces the listener with one for the
        // new slide.
        holder.image.setOnClickListener(v -> handleSlideClick(slide, v));
    }

    class SlideViewHolder extends SliderViewAdapter.ViewHolder {
        View itemRoot;
        ImageView image;
        TextView title;
        TextView goButton;

        public SlideViewHolder(View view) {
            super(view);
            image = view.findViewById(R.id.iv_auto_image_slider);
            title = view.findViewById(R.id.textView);
            goButton = view.findViewById(R.id.go);
            itemRoot = view;
        }
    }
}

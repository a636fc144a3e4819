/*
 * Picks a trailer from a static list kept by HomeFragment or TvSeriesFragment. It shows the
 * trailer's title and description and plays its poster url in a VideoView with standard media
 * controls.
 */
package org.velvinia.nama;

import android.os.Bundle;
import android.widget.MediaController;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.appcompat.app.AppCompatActivity;

import java.util.List;

import app.home.HomeFragment;
import app.home.TvSeriesFragment;
import org.velvinia.nama.models.CommonModels;

/**
 * Plays the trailer at "position" of the list that "type" names: "home" is the home feed's
 * trailers, "list" the trailers tab. A trailer's link is its slide's action url, kept as the
 * poster url.
 */
public class TrailerActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_trailer);
        // Any "type" other than "home", including a missing extra, selects TvSeriesFragment's
        // slides.
        List trailers = "home".equals(getIntent().getStringExtra("type")) ? HomeFragment.getTrailerList() : TvSeriesFragment.getSlides();
        // The "position" extra must be a decimal string within the chosen list's range, or
        // parseInt or get throws. The entry must also be a CommonModels, or the cast throws.
        CommonModels trailer = (CommonModels) trailers.get(Integer.parseInt(getIntent().getStringExtra("position")));
        ((TextView) findViewById(R.id.trailer_title)).setText(trailer.getTitle());
        ((TextView) findViewById(R.id.trailer_description)).setText(trailer.getdescription());
        VideoView videoView = findViewById(R.id.trailer_video);
        videoView.setMediaController(new MediaController(this));
        videoView.setVideoPath(trailer.getPosterUrl());
        videoView.start();
    }
}

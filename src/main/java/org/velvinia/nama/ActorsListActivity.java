/*
 * Lists the home feed's popular stars in a three-column grid, titled with the actors string unless
 * a "title" extra is given.
 */
package org.velvinia.nama;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import adapters.CastAdapter;
import org.velvinia.nama.models.CastCrew;
import org.velvinia.nama.models.home_content.HomeContent;
import org.velvinia.nama.models.home_content.PopularStars;

/**
 * All the stars of the home feed.
 */
public class ActorsListActivity extends HomeContentListActivity {

    public ActorsListActivity() {
        super(R.string.actors_title, 3);
    }

    @Override
    protected RecyclerView.Adapter createAdapter(List items) {
        return new CastAdapter(this, items, "home");
    }

    @Override
    protected void addItems(HomeContent homeContent, List items) {
        for (PopularStars star : homeContent.getPopularStarsList()) {
            // Each star is copied into a CastCrew because CastAdapter casts every item to that
            // type; only the id, name and image link are set.
            CastCrew castCrew = new CastCrew();
            castCrew.setId(star.getStartId());
            castCrew.setName(star.getStarName());
            castCrew.setImageUrl(star.getImageUrl());
            items.add(castCrew);
        }
    }
}

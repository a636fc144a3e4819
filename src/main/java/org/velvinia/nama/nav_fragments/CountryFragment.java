/*
 * Turns the home feed's country list into CommonModels items shown through CountryAdapter. The
 * constructor hands the base class a title string and 3; createAdapter and addItems are its hooks
 * for building the adapter and filling the list.
 */
package org.velvinia.nama.nav_fragments;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import adapters.CountryAdapter;
import org.velvinia.nama.HomeContentListActivity;
import org.velvinia.nama.R;
import org.velvinia.nama.models.CommonModels;
import org.velvinia.nama.models.home_content.AllCountry;
import org.velvinia.nama.models.home_content.HomeContent;

/**
 * All the countries of the home feed. An activity, despite its name: the home tab starts it with
 * an Intent.
 */
public class CountryFragment extends HomeContentListActivity {

    public CountryFragment() {
        super(R.string.countries_title, 3);
    }

    @Override
    protected RecyclerView.Adapter createAdapter(List items) {
        return new CountryAdapter(this, items, "home");
    }

    @Override
    protected void addItems(HomeContent homeContent, List items) {
        // Each AllCountry becomes one CommonModels with id, title and image set, and its other
        // fields keep their defaults. A null getAllCountry() throws here.
        for (AllCountry allCountry : homeContent.getAllCountry()) {
            CommonModels countryModel = new CommonModels();
            countryModel.setId(allCountry.getCountryId());
            countryModel.setTitle(allCountry.getName());
            countryModel.setImageUrl(allCountry.getImageUrl());
            // Items are appended, so countries keep the feed's order and come after anything the
            // list already holds.
            items.add(countryModel);
        }
    }
}

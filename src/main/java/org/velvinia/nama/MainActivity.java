/*
 * Builds the home screen by putting four fragments and their tab titles into a
 * TitledFragmentAdapter. The adapter drives the ViewPager, and the TabLayout is tied to the pager
 * so that tabs and pages switch together. The tab labels come from the adapter's page titles.
 * showUpdates jumps the pager straight to the favourites page.
 */
package org.velvinia.nama;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;

import adapters.TitledFragmentAdapter;
import app.home.FavouriteFragment;
import app.home.HomeFragment;
import app.home.SearchFragment;
import app.home.TvSeriesFragment;

/**
 * The app's start: the home, search, trailers and favourites tabs in a pager.
 */
public class MainActivity extends AppCompatActivity {

    /**
     * Zero-based pager index of FavouriteFragment, the fourth page added in onCreate; it must
     * change whenever the addFragment order does.
     */
    private static final int FAVOURITES_TAB = 3;

    /**
     * Assigned only in onCreate, so showUpdates must not run before onCreate has finished.
     */
    private ViewPager viewPager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        TitledFragmentAdapter adapter = new TitledFragmentAdapter(getSupportFragmentManager());
        adapter.addFragment(new HomeFragment(), getString(R.string.tab_home));
        adapter.addFragment(new SearchFragment(), getString(R.string.tab_search));
        adapter.addFragment(new TvSeriesFragment(), getString(R.string.tab_trailers));
        adapter.addFragment(new FavouriteFragment(), getString(R.string.tab_favourites));
        viewPager = findViewById(R.id.view_pager);
        viewPager.setAdapter(adapter);
        TabLayout tabLayout = findViewById(R.id.tab_layout);
        tabLayout.setupWithViewPager(viewPager);
    }

    /**
     * Shows the favourites tab, which lists the followed titles with their updates.
     */
    public void showUpdates() {
        viewPager.setCurrentItem(FAVOURITES_TAB);
    }
}

/*
 * Robolectric tests that launch MainActivity as the launcher would, against the in-process
 * StubBackend rule, and check the home feed and the step from a title card to its details screen.
 * startApp builds and sets up the activity, then runs the main looper through StubBackend.waitFor
 * until the genre sections have arrived, so each test reads views that are already filled. The
 * counts asserted depend on the catalogue data the stub backend serves.
 */
package org.velvinia.nama;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import app.home.HomeFragment;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    /**
     * JUnit runs the rule's before() ahead of each test method, so a fresh stub server is running
     * and its address is written into the app's preferences before any activity is built.
     */
    @Rule
    public StubBackend backend = new StubBackend();

    /**
     * Returns only once the genre sections adapter holds at least one item; waitFor fails the test
     * after 30 seconds otherwise.
     */
    static MainActivity startApp() {
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
        MainActivity activity = Robolectric.buildActivity(MainActivity.class, launcher).setup().get();
        RecyclerView sections = activity.findViewById(R.id.recyclerView_by_genre);
        // The adapter is fetched again on every poll, so it must already be set when setup()
        // returns; a null adapter throws here instead of waiting.
        StubBackend.waitFor(() -> sections.getAdapter().getItemCount() > 0);
        return activity;
    }

    @Test
    public void startsOnTheHomeTabWithTheFeedFromTheServer() {
        MainActivity activity = startApp();
        assertEquals(0, ((ViewPager) activity.findViewById(R.id.view_pager)).getCurrentItem());
        assertTrue(activity.getSupportFragmentManager().getFragments().get(0) instanceof HomeFragment);
        // These four counts change whenever the catalogue the stub server is seeded with changes.
        assertEquals(3, ((RecyclerView) activity.findViewById(R.id.category_rv)).getAdapter().getItemCount());
        assertEquals(4, ((RecyclerView) activity.findViewById(R.id.country_rv)).getAdapter().getItemCount());
        assertEquals(5, ((RecyclerView) activity.findViewById(R.id.cast_rv)).getAdapter().getItemCount());
        assertEquals(3, ((RecyclerView) activity.findViewById(R.id.livetv_text_rv)).getAdapter().getItemCount());
    }

    @Test
    public void aTitleCardOpensTheDetailsOfThatTitle() {
        MainActivity activity = startApp();
        RecyclerView sections = activity.findViewById(R.id.recyclerView_by_genre);
        // getChildAt only returns views that are laid out, so this relies on setup() having
        // measured the lists; with no children it gives null and the test ends with an exception.
        RecyclerView cards = sections.getChildAt(0).findViewById(R.id.section_list);
        String cardTitle = ((TextView) cards.getChildAt(0).findViewById(R.id.title_name)).getText().toString();
        cards.getChildAt(0).performClick();

        // The click starts DetailsActivity through an intent that Robolectric records rather than
        // runs, and the details screen is then built from that same intent so its extras reach it.
        Intent details = shadowOf(activity).getNextStartedActivity();
        assertEquals(DetailsActivity.class.getName(), details.getComponent().getClassName());
        assertNotNull(details.getStringExtra("vType"));
        DetailsActivity detailsActivity = Robolectric.buildActivity(DetailsActivity.class, details).setup().get();
        TextView name = detailsActivity.findViewById(R.id.text_name);
        // The details come back asynchronously from the stub backend, so the name is polled until
        // it is filled before it is compared with the card's title.
        StubBackend.waitFor(() -> name.getText().length() > 0);
        assertEquals(cardTitle, name.getText().toString());
        assertTrue(((TextView) detailsActivity.findViewById(R.id.tv_details)).getText().length() > 0);
    }
}

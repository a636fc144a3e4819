/*
 * Feeds a fragment pager from two lists kept in parallel, so page n shows fragment n under title
 * n. Pages are added only through addFragment.
 */
package adapters;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.ArrayList;
import java.util.List;

public class TitledFragmentAdapter extends FragmentPagerAdapter {

        /**
         * Only addFragment writes to these lists, and it writes to both together, so they always
         * hold the same number of entries.
         */
        private final List fragments = new ArrayList<>();
        private final List titles = new ArrayList<>();

        public TitledFragmentAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public int getCount() {
            return fragments.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return (CharSequence) this.titles.get(position);
        }

        @Override
        public Fragment getItem(int position) {
            return (Fragment) fragments.get(position);
        }

        /**
         * Appends to both lists in one step so getItem and getPageTitle stay aligned by index.
         */
        public void addFragment(Fragment fragment, String title) {
            fragments.add(fragment);
            titles.add(title);
        }
}

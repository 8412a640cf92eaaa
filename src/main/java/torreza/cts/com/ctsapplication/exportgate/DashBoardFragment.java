/*
 * Hosts a tabbed pager of export and import gate pages. onCreateView inflates the layout and fills
 * the pager's adapter according to tabMode. It then links the TabLayout to the pager, so each
 * adapter page gets a tab titled from the string resources. Tapping a tab moves the pager to the
 * same position.
 */
package torreza.cts.com.ctsapplication.exportgate;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import torreza.cts.com.ctsapplication.R;

import java.util.ArrayList;
import java.util.List;

public class DashBoardFragment extends Fragment {
    TabLayout tabLayout;
    ViewPager viewPager;

    final int[] pageIcons = {
            R.drawable.ic_action_arrow,
            R.drawable.ic_action_arrow,
            R.drawable.ic_action_arrow
    };
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view =inflater.inflate(R.layout.fragment_dash_board, container, false);

        tabLayout = view.findViewById(R.id.tabLayout);
        viewPager = view.findViewById(R.id.pager);

        // The adapter must be set before setupWithViewPager, which builds the tabs from the
        // adapter's page count and titles.
        setupViewPager(viewPager);
        tabLayout.setupWithViewPager(viewPager);
        initTabs();

        tabLayout.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Keeps the pager in step when a tab is tapped.
                viewPager.setCurrentItem(tab.getPosition());
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
        return view;
    }

    private void initTabs() {

    }

    /**
     * Sets the viewpager with the fragments
     */
    int tabMode =1;
    private void setupViewPager(ViewPager viewPager) {

        // The child fragment manager is used because the pages are nested inside this fragment.
        TabPagerAdapter adapter = new TabPagerAdapter(getChildFragmentManager());
        if(tabMode==1)
        {
            adapter.addFragment(new ExportGateFragment(), getResources().getString(R.string.exportdata));
            adapter.addFragment(new ImportGateFragment(), getResources().getString(R.string.importdata));

        }else if (tabMode==2) {
            adapter.addFragment(new ExportGateFragment(), getResources().getString(R.string.exportdata));

        }else{
            adapter.addFragment(new ImportGateFragment(), getResources().getString(R.string.importdata));
        }

        viewPager.setAdapter(adapter);
        // Two pages are kept offscreen on each side, so with at most two pages none is destroyed
        // while switching tabs.
        viewPager.setOffscreenPageLimit(2);
    }

    /**
     * Adapter for the viewpager
     */
    class TabPagerAdapter extends FragmentPagerAdapter {
        /**
         * Parallel lists: index i of titles names the fragment at index i, and addFragment keeps
         * them aligned by appending to both.
         */
        private final List<Fragment> fragments = new ArrayList<>();
        private final List<String> titles = new ArrayList<>();

        public TabPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            // Returns the instance stored at that position; FragmentPagerAdapter calls this only
            // when no fragment exists yet for the position.
            return fragments.get(position);
        }

        public void addFragment(Fragment fragment, String title) {
            fragments.add(fragment);
            titles.add(title);
        }

        @Override
        public int getCount() {
            return fragments.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return titles.get(position);
        }
    }

}

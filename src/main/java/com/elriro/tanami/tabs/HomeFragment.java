/*
 * Home screen with four swipeable tabs: a ViewPager fed by the inner HomeSectionsPagerAdapter, and
 * a TabLayout linked to it that takes its labels from the adapter's page titles. Positions 0 to 3
 * map to news, upcoming, current and past course fragments. The first tab is selected again every
 * time the fragment resumes.
 */
package com.elriro.tanami.tabs;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.elriro.tanami.R;

public class HomeFragment extends Fragment {

    TabLayout tabLayout;
    HomeSectionsPagerAdapter mSectionsPagerAdapter;
    ViewPager mViewPager;

    public static HomeFragment newInstance() {
        HomeFragment fragment = new HomeFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        Log.i("Position","homeCalled2");
        View rootView = inflater.inflate(R.layout.fragment_home, container, false);

        // The child fragment manager is used because the tab pages are fragments nested inside
        // this one.
        mSectionsPagerAdapter = new HomeSectionsPagerAdapter(getChildFragmentManager());
        mViewPager=(ViewPager) rootView.findViewById(R.id.home_container);
        mViewPager.setAdapter(mSectionsPagerAdapter);

        tabLayout = (TabLayout) rootView.findViewById(R.id.home_tabs);
        // Builds one tab per adapter page, labelled with getPageTitle.
        tabLayout.setupWithViewPager(mViewPager);

        Log.i("Position","homeCalled3F");
        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();

        // tabLayout is set in onCreateView, which runs before onResume, so it is not null here;
        // tab 0 always exists because getCount returns 4.
        tabLayout.getTabAt(0).select();
    }

    /**
     * Inner rather than static, so getPageTitle can reach the resources of HomeFragment.this.
     */
    public class HomeSectionsPagerAdapter extends FragmentPagerAdapter {

        public HomeSectionsPagerAdapter(FragmentManager fm) {
            super(fm);
            Log.i("Position","HomeSectionsPagerAdapter");

        }

        @Override
        public Fragment getItem(int position) {
            // Starts as the news page, so position 0 and any unexpected position fall back to it;
            // for example, position 2 replaces it with CurrentCoursesHomeFragment.
            Fragment fragment = NewsHomeFragment.newInstance();
            switch (position)
            {
                case 0:
                    Log.i("Position","news1");
                    break;
                case 1:
                    fragment = SoonCoursesHomeFragment.newInstance();
                    break;
                case 2:
                    fragment = CurrentCoursesHomeFragment.newInstance();
                    break;
                case 3:
                    fragment = PreviousCoursesHomeFragment.newInstance();
                    break;
                default:
                    break;
            }
            return fragment;
        }

        @Override
        public int getCount() {
            // Must stay in step with the cases in getItem and getPageTitle.
            return 4;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // Null is returned for any position outside 0 to 3.
            String title = null;
            switch (position) {
                case 0:
                    title = HomeFragment.this.getResources().getString(R.string.tanami_news);
                    break;
                case 1:
                    title = HomeFragment.this.getResources().getString(R.string.tanami_soon_courses);
                    break;
                case 2:
                    title = HomeFragment.this.getResources().getString(R.string.tanami_current_courses);
                    break;
                case 3:
                    title = HomeFragment.this.getResources().getString(R.string.tanami_past_courses);
                    break;
            }
            return title;
        }
    }

}

/*
 * Hosts the app's main pages as swipeable tabs under a toolbar with a navigation drawer. onCreate
 * reads the page titles from a string array, builds the pager adapter from them, binds the tabs to
 * the pager and jumps to the page given by the "selected_tab" extra. The drawer list repeats those
 * pages after a header row and reports clicks to onItemSelected, which moves the pager. The titles
 * array, pageImages and the switch in getItem stay in step because each is indexed by the same
 * page position.
 */
package com.elriro.tanami;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.GridView;

import com.elriro.tanami.adapters.DrawerAdapter;
import com.elriro.tanami.adapters.HomeGridAdapter;
import com.elriro.tanami.interfaces.OnDrawerItemSelected;
import com.elriro.tanami.models.DrawerItem;
import com.elriro.tanami.tabs.CheckCertiStudentFragment;
import com.elriro.tanami.tabs.HomeFragment;
import com.elriro.tanami.tabs.NewHomeFragment;
import com.elriro.tanami.tabs.PackagesFragment;
import com.elriro.tanami.tabs.RegisterStudentFragment;
import com.elriro.tanami.tabs.StudentFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * The launcher: the app's pages in tabs, and a drawer that opens each page and every home tile.
 * The extra "selected_tab" picks the page to show.
 */
public class BaseActivity extends AppCompatActivity implements OnDrawerItemSelected {

    /**
     * Drawer icons, one per page in pager order. The drawer loop indexes this array by the titles
     * array, so a titles array longer than these seven entries would throw
     * ArrayIndexOutOfBoundsException.
     */
    public static final int[] pageImages = {R.drawable.ic_home, R.drawable.ic_account, R.drawable.ic_courses,
            R.drawable.ic_packages, R.drawable.ic_certificate, R.drawable.ic_register, R.drawable.ic_retrieve};

    DrawerLayout drawerLayout;
    ViewPager mViewPager;
    TabLayout tabLayout;
    BaseSectionsPagerAdapter mSectionsPagerAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_base);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        drawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);
        // The toggle ties the toolbar's navigation button to the drawer. syncState makes the icon
        // match whether the drawer is open or closed.
        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(this, drawerLayout, toolbar,
                R.string.drawer_open, R.string.drawer_close);
        drawerLayout.addDrawerListener(toggle);
        toggle.syncState();

        // Titles for the tabs; their count sets how many pages the pager offers.
        String[] pages = getResources().getStringArray(R.array.pages);
        mSectionsPagerAdapter = new BaseSectionsPagerAdapter(getSupportFragmentManager(), pages);
        mViewPager = (ViewPager) findViewById(R.id.container);
        mViewPager.setAdapter(mSectionsPagerAdapter);
        tabLayout = (TabLayout) findViewById(R.id.tabs);
        tabLayout.setupWithViewPager(mViewPager);
        // Without the extra, page 0 shows. SignInActivity passes 1 to land on the page built by
        // StudentFragment.
        mViewPager.setCurrentItem(getIntent().getIntExtra("selected_tab", 0));

        // Row 0 is the header; row p opens page p - 1.
        List<DrawerItem> drawerItems = new ArrayList<>();
        // The header row carries only the logo, and its last argument is 0 where every page row
        // passes 1.
        drawerItems.add(new DrawerItem(R.drawable.logo, 0));
        for (int i = 0; i < pages.length; i++) {
            drawerItems.add(new DrawerItem(pageImages[i], pages[i], 1));
        }
        DrawerAdapter drawerAdapter = new DrawerAdapter(drawerItems);
        // Clicks on drawer rows come back to onItemSelected below.
        drawerAdapter.setOnItemClickLister(this);
        RecyclerView drawerList = (RecyclerView) findViewById(R.id.drawer_list);
        drawerList.setLayoutManager(new LinearLayoutManager(this));
        drawerList.setAdapter(drawerAdapter);

        ((GridView) findViewById(R.id.drawer_grid_1)).setAdapter(new HomeGridAdapter(this,
                new String[]{getString(R.string.packages), getString(R.string.contact), getString(R.string.live)},
                new int[]{R.drawable.ic_packages, R.drawable.ic_contact, R.drawable.ic_live}, 1, getSupportFragmentManager()));
        ((GridView) findViewById(R.id.drawer_grid_2)).setAdapter(new HomeGridAdapter(this,
                new String[]{getString(R.string.settings), getString(R.string.about), getString(R.string.website)},
                new int[]{R.drawable.ic_settings, R.drawable.ic_about, R.drawable.ic_website}, 2, getSupportFragmentManager()));
        ((GridView) findViewById(R.id.drawer_grid_3)).setAdapter(new HomeGridAdapter(this,
                new String[]{getString(R.string.certificate_check), getString(R.string.trainers)},
                new int[]{R.drawable.ic_certificate, R.drawable.ic_trainers}, 3, getSupportFragmentManager()));
    }

    /**
     * Maps a drawer row to a pager page. Row 0 is the header, so clicking it does nothing and the
     * drawer stays open. Row 3, for example, shows page 2 and then closes the drawer.
     */
    @Override
    public void onItemSelected(View v, int position) {
        if (position > 0) {
            mViewPager.setCurrentItem(position - 1);
            drawerLayout.closeDrawers();
        }
    }

    /**
     * Supplies the pager's pages. FragmentPagerAdapter keeps created fragments in the fragment
     * manager, so getItem runs only when a page has no fragment yet.
     */
    public class BaseSectionsPagerAdapter extends FragmentPagerAdapter {
        String[] titles;

        public BaseSectionsPagerAdapter(FragmentManager fm, String[] titles) {
            super(fm);
            this.titles = titles;
        }

        @Override
        public Fragment getItem(int position) {
            // Position 0 and any position past 6 fall through to NewHomeFragment, so extra titles
            // would all show that page.
            switch (position) {
                case 1:
                    return new StudentFragment();
                case 2:
                    return HomeFragment.newInstance();
                case 3:
                    return new PackagesFragment();
                case 4:
                    return new CheckCertiStudentFragment();
                case 5:
                    return new RegisterStudentFragment();
                case 6:
                    return new RetrieveAccountFragment();
                default:
                    return new NewHomeFragment();
            }
        }

        @Override
        public int getCount() {
            // The page count follows the titles array, not the number of cases in getItem.
            return titles.length;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return titles[position];
        }
    }
}

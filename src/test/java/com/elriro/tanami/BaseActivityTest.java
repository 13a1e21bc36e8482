/*
 * Checks what BaseActivity shows on a start from the package's launcher intent, and that the
 * selected_tab extra picks the main pager's page. Each test starts through AppTest.start, so the
 * home page's background loads have already run before any count is read.
 */
package com.elriro.tanami;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;

public class BaseActivityTest extends AppTest {

    @Test
    public void launchShowsHomeWithIntroGridAndNews() {
        // The launcher intent comes from the package manager, as a user's launch would use it,
        // rather than an explicit intent.
        Intent launcher = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        BaseActivity activity = start(BaseActivity.class, launcher);
        assertEquals(8, ((RecyclerView) activity.findViewById(R.id.drawer_list)).getAdapter().getItemCount());
        ViewPager pager = (ViewPager) activity.findViewById(R.id.container);
        assertEquals(7, pager.getAdapter().getCount());
        assertEquals(0, pager.getCurrentItem());
        RecyclerView news = (RecyclerView) activity.findViewById(R.id.news_list);
        // Three rows match the posts seeded before each test; row lays the list out so that row 0
        // exists before its title is read.
        assertEquals(3, news.getAdapter().getItemCount());
        assertEquals("افتتاح الفرع الجديد", text(row(news, 0), R.id.postTitle));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.intro_text_ar).getVisibility());
    }

    @Test
    public void selectedTabOneOpensTheAccountPage() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), BaseActivity.class).putExtra("selected_tab", 1);
        BaseActivity activity = start(BaseActivity.class, intent);
        // Without the extra the pager stays on page 0, as the test above asserts; the extra 1
        // moves it to page 1.
        assertEquals(1, ((ViewPager) activity.findViewById(R.id.container)).getCurrentItem());
    }
}

package com.elriro.tanami;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.util.concurrent.PausedExecutorService;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

import lms.LmsServer;

import static org.robolectric.Shadows.shadowOf;

/**
 * Runs the app's screens under Robolectric against the stand-in web API (stubs/lms). The app's
 * background tasks wait in {@link #background} until {@link #settle()} runs them.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
    protected static LmsServer server;
    protected PausedExecutorService background;

    @Before
    public void seedServer() throws Exception {
        // Started here, once Robolectric has put its TLS provider first, so both ends use it.
        server = LmsServer.start();
        server.seed();
        background = new PausedExecutorService();
        ShadowPausedAsyncTask.overrideExecutor(background);
    }

    /** Runs the queued background tasks and what they post back, until none is left. */
    protected void settle() {
        for (int i = 0; i < 20; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (!background.hasQueuedTasks()) {
                return;
            }
            background.runAll();
        }
    }

    protected static SharedPreferences prefs() {
        return PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());
    }

    protected static void signInAs(int userId) {
        prefs().edit().putString("user_id", String.valueOf(userId)).commit();
    }

    protected <T extends Activity> T start(Class<T> type, Intent intent) {
        ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup();
        settle();
        return controller.get();
    }

    protected <T extends Activity> T start(Class<T> type) {
        return start(type, new Intent(RuntimeEnvironment.getApplication(), type));
    }

    /** The next activity the app started, or null. */
    protected static Intent nextStarted() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    protected static String lastToast() {
        return ShadowToast.getTextOfLatestToast();
    }

    protected static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    protected static void type(View root, int id, String value) {
        ((TextView) root.findViewById(id)).setText(value);
    }

    protected void click(View root, int id) {
        root.findViewById(id).performClick();
        settle();
    }

    /** The view of page position of a FragmentPagerAdapter's pager, once that page is shown. */
    protected View page(AppCompatActivity activity, int pagerId, int position) {
        return pageFragment(activity, pagerId, position).getView();
    }

    /** Page position's fragment, from the activity's manager or, for a nested pager, a page's own. */
    protected Fragment pageFragment(AppCompatActivity activity, int pagerId, int position) {
        ((ViewPager) activity.findViewById(pagerId)).setCurrentItem(position, false);
        settle();
        String tag = "android:switcher:" + pagerId + ":" + position;
        FragmentManager manager = activity.getSupportFragmentManager();
        Fragment page = manager.findFragmentByTag(tag);
        for (Fragment parent : manager.getFragments()) {
            if (page == null) {
                page = parent.getChildFragmentManager().findFragmentByTag(tag);
            }
        }
        return page;
    }

    /** Lays a list out so its rows exist, and returns row position's view. */
    protected static View row(RecyclerView list, int position) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.AT_MOST));
        list.layout(0, 0, 1080, 20000);
        return list.getLayoutManager().findViewByPosition(position);
    }
}

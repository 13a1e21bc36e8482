/*
 * Checks that lists of news, courses and packages fill from the server seeded in AppTest and that
 * their rows open the matching detail screens. Tests put LANG in preferences before starting a
 * screen, which picks whether the English or the Arabic fields are shown. Some tests take courses
 * out of server.courses, call onRefresh and settle to see the empty state, then put them back and
 * refresh again. The server is started and seeded anew before each test, so these removals do not
 * carry into the next one.
 */
package com.elriro.tanami;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.GridView;

import com.elriro.tanami.tabs.PreviousCoursesHomeFragment;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import lms.LmsServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

/** News, posts, courses and packages, loaded from the stand-in web API. */
public class ContentTest extends AppTest {

    private static RecyclerView list(View root, int id) {
        return (RecyclerView) root.findViewById(id);
    }

    @Test
    public void newsListsEveryPostAndReadMoreOpensItInEnglish() {
        prefs().edit().putString("LANG", "en").commit();
        NewsActivity news = start(NewsActivity.class);
        RecyclerView posts = list(news.getWindow().getDecorView(), R.id.news_list);
        assertEquals(3, posts.getAdapter().getItemCount());
        // Reads the adapter's list field rather than a row, so this title is checked without
        // laying the list out.
        assertEquals("Winter courses", news.newsAdapter.postList.get(2).title_en);

        // Row 1 is the second post, so its read more must carry post_id 2 in the started intent.
        click(row(posts, 1), R.id.read_more);
        Intent opened = nextStarted();
        assertEquals(2, opened.getIntExtra("post_id", 0));
        // PostActivity loads its post from that id; the progress bar at INVISIBLE shows the load
        // has finished.
        PostActivity post = start(PostActivity.class, opened);
        View root = post.getWindow().getDecorView();
        assertEquals("Graduation party", text(root, R.id.postTitle));
        assertEquals("The graduation party is next month.", text(root, R.id.postBody));
        assertEquals(View.INVISIBLE, root.findViewById(R.id.pb).getVisibility());
    }

    @Test
    public void homePagesShowNewsAndTheCoursesOfEachStatus() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), BaseActivity.class).putExtra("selected_tab", 2);
        BaseActivity activity = start(BaseActivity.class, intent);
        // home_container is a pager nested inside main page 2, so pageFragment finds its pages
        // through the home fragment's child manager, under the same switcher tag form.
        assertEquals(3, list(page(activity, R.id.home_container, 0), R.id.news_list).getAdapter().getItemCount());
        RecyclerView soon = list(page(activity, R.id.home_container, 1), R.id.courses_list);
        // Nested pages 1, 2 and 3 each list courses of one status; page 1 holds four courses and
        // page 2 holds two.
        assertEquals(4, soon.getAdapter().getItemCount());
        assertEquals("التسويق الرقمي", text(row(soon, 1), R.id.courseTitle));
        assertEquals(2, list(page(activity, R.id.home_container, 2), R.id.courses_list).getAdapter().getItemCount());
        PreviousCoursesHomeFragment past = (PreviousCoursesHomeFragment) pageFragment(activity, R.id.home_container, 3);
        assertEquals("المحاسبة", text(row(list(past.getView(), R.id.courses_list), 0), R.id.courseTitle));
        // Called with list position 0; the register intent must carry that course's id, 4, not the
        // position.
        past.moveToRegister(0);
        Intent register = nextStarted();
        assertEquals(RegisterOnCourseActivity.class.getName(), register.getComponent().getClassName());
        assertEquals(4, register.getIntExtra("selected_course_id", 0));

        // Away from home and back: the home page's pages come back with its new view.
        page(activity, R.id.container, 5);
        page(activity, R.id.container, 2);
        View shown = page(activity, R.id.home_container, 3);
        // assertSame checks the nested page sits in the home_container now in the activity, not in
        // one left from before the pager moved.
        assertSame(activity.findViewById(R.id.home_container), shown.getParent());
        assertEquals("المحاسبة", text(row(list(shown, R.id.courses_list), 0), R.id.courseTitle));
    }

    @Test
    public void gridTileOpensCoursesOfItsStatusAndEmptyStatusSaysSo() {
        BaseActivity home = start(BaseActivity.class);
        GridView grid = (GridView) home.findViewById(R.id.gridView1);
        grid.getAdapter().getView(1, null, grid).performClick();
        Intent opened = nextStarted();
        // Grid tile 1 leads to course_type 1, whose list then holds two courses.
        assertEquals(1, opened.getIntExtra("course_type", -1));
        CoursesActivity courses = start(CoursesActivity.class, opened);
        assertEquals(2, list(courses.getWindow().getDecorView(), R.id.courses_list).getAdapter().getItemCount());

        // Copies every course with status 2 and removes just those, so courses of other statuses
        // stay on the server.
        List<LmsServer.Course> pastCourses = new ArrayList<>(server.courses);
        pastCourses.removeIf(course -> course.status != 2);
        server.courses.removeAll(pastCourses);
        Intent past = new Intent(RuntimeEnvironment.getApplication(), CoursesActivity.class).putExtra("course_type", 2);
        CoursesActivity empty = start(CoursesActivity.class, past);
        View root = empty.getWindow().getDecorView();
        // With no status 2 courses the list hides and the empty text shows; after the courses are
        // restored, a refresh must reverse both.
        assertEquals(View.VISIBLE, root.findViewById(R.id.no_content_text).getVisibility());
        assertEquals(View.INVISIBLE, root.findViewById(R.id.courses_list).getVisibility());

        server.courses.addAll(pastCourses);
        // onRefresh queues the reload in the background executor, so settle must run before the
        // views are checked.
        empty.onRefresh();
        settle();
        assertEquals(View.VISIBLE, root.findViewById(R.id.courses_list).getVisibility());
        assertEquals(View.INVISIBLE, root.findViewById(R.id.no_content_text).getVisibility());
    }

    @Test
    public void readMoreOnACourseShowsItsDetails() {
        prefs().edit().putString("LANG", "en").commit();
        Intent soon = new Intent(RuntimeEnvironment.getApplication(), CoursesActivity.class).putExtra("course_type", 0);
        CoursesActivity courses = start(CoursesActivity.class, soon);
        // Row 0 of the course_type 0 list is opened; with LANG set to en its title and body come
        // from the English fields.
        click(row(list(courses.getWindow().getDecorView(), R.id.courses_list), 0), R.id.read_more);
        View root = start(CourseActivity.class, nextStarted()).getWindow().getDecorView();
        assertEquals("Project management", text(root, R.id.postTitle));
        assertEquals("Planning and follow-up", text(root, R.id.postBody));
        assertEquals(View.VISIBLE, root.findViewById(R.id.postDate).getVisibility());
    }

    @Test
    public void packagesOpenTheirCoursesAndACourseRowItsDetails() {
        prefs().edit().putString("LANG", "ar").commit();
        PackagesActivity packages = start(PackagesActivity.class);
        RecyclerView list = list(packages.getWindow().getDecorView(), R.id.packges_list);
        assertEquals(2, list.getAdapter().getItemCount());
        assertEquals("باقة البرمجة", text(row(list, 0), R.id.packageName));

        // A package row opens on a click of the whole row, not of a read more button.
        row(list, 0).performClick();
        PackageActivity pack = start(PackageActivity.class, nextStarted());
        View root = pack.getWindow().getDecorView();
        assertEquals("باقة البرمجة", text(root, R.id.packageName));
        RecyclerView courses = list(root, R.id.courses_list);
        assertEquals(2, courses.getAdapter().getItemCount());

        row(courses, 1).performClick();
        Intent opened = nextStarted();
        // The course intent carries 1 under the package extra, and CourseActivity loads its title
        // from that intent.
        assertEquals(1, opened.getIntExtra("package", 0));
        assertEquals("قواعد البيانات", text(start(CourseActivity.class, opened).getWindow().getDecorView(), R.id.postTitle));

        List<LmsServer.Course> packed = new ArrayList<>(server.courses);
        // Removes only the courses whose packageId is 1, so the package screen's refresh finds
        // none and hides its list; restoring them and refreshing shows it again.
        packed.removeIf(course -> course.packageId != 1);
        server.courses.removeAll(packed);
        pack.onRefresh();
        settle();
        assertEquals(View.INVISIBLE, courses.getVisibility());
        server.courses.addAll(packed);
        pack.onRefresh();
        settle();
        assertEquals(View.VISIBLE, courses.getVisibility());
    }

    @Test
    public void packagesPageListsThePackages() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), BaseActivity.class).putExtra("selected_tab", 3);
        BaseActivity activity = start(BaseActivity.class, intent);
        // Main page 3 lists the packages; row 1 is the second package.
        RecyclerView list = list(page(activity, R.id.container, 3), R.id.packges_list);
        assertEquals("Management package", text(row(list, 1), R.id.packageName));
    }
}

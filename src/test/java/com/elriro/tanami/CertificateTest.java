/*
 * Drives the certificate check from two places, the grid tile that opens CheckCertificateActivity
 * and page 4 of BaseActivity's pager, and the student registration on page 5. check types a serial
 * and clicks the button, and click settles the background queue, so each assertion sees the
 * server's answer already applied. assertNotFound gathers the view states that a failed lookup
 * must leave. The page test ends by destroying the activity before settling, to show that a late
 * answer still reaches the page's views.
 */
package com.elriro.tanami;

import android.content.Intent;
import android.view.View;
import android.widget.GridView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import static org.junit.Assert.assertEquals;

/** Certificate checks by serial, and student registration. */
public class CertificateTest extends AppTest {

    /**
     * Returns the same form, so a call can be passed straight to assertNotFound.
     */
    private View check(View form, String serial) {
        type(form, R.id.certi_serial, serial);
        click(form, R.id.certi_check_btn);
        return form;
    }

    /**
     * A miss must show the failure icon, hide the student name and show the no-certificate string;
     * an empty serial counts as a miss too.
     */
    private static void assertNotFound(View form) {
        assertEquals(View.VISIBLE, form.findViewById(R.id.img_down).getVisibility());
        assertEquals(View.INVISIBLE, form.findViewById(R.id.certi_student_name).getVisibility());
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.no_certi_found), text(form, R.id.certi_result));
    }

    private BaseActivity base(int tab) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), BaseActivity.class).putExtra("selected_tab", tab);
        return start(BaseActivity.class, intent);
    }

    @Test
    public void certificateTileChecksASerialInTheChosenLanguage() {
        prefs().edit().putString("LANG", "en").commit();
        GridView grid = (GridView) base(0).findViewById(R.id.drawer_grid_3);
        grid.getAdapter().getView(0, null, grid).performClick();
        // The tile only starts an intent, which Robolectric does not launch, so the test starts
        // the activity from that intent and works on its decor view.
        View form = start(CheckCertificateActivity.class, nextStarted()).getWindow().getDecorView();

        check(form, "TN-1001");
        assertEquals(View.VISIBLE, form.findViewById(R.id.img_done).getVisibility());
        assertEquals("Sami Ahmad", text(form, R.id.certi_student_name));
        assertEquals("Accounting", text(form, R.id.certi_course_name));
        assertEquals(View.INVISIBLE, form.findViewById(R.id.certi_check_pb).getVisibility());

        // These run on the form that just showed TN-1001, so they also prove that a miss hides the
        // name left by the earlier hit.
        assertNotFound(check(form, "TN-9999"));
        assertNotFound(check(form, ""));
    }

    @Test
    public void certificatePageChecksASerial() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), BaseActivity.class).putExtra("selected_tab", 4);
        // Built by hand instead of through start, because the controller is needed later to tear
        // the activity down while a check is queued.
        ActivityController<BaseActivity> controller = Robolectric.buildActivity(BaseActivity.class, intent).setup();
        settle();
        BaseActivity activity = controller.get();
        View page = page(activity, R.id.container, 4);
        check(page, "TN-1002");
        assertEquals("سامي أحمد", text(page, R.id.certi_student_name));
        assertEquals("اللغة الإنكليزية", text(page, R.id.certi_course_name));
        assertNotFound(check(page, "TN-0000"));

        // Left while a check runs: the answer still lands on the page.
        type(page, R.id.certi_serial, "TN-9999");
        // Clicked directly rather than through click, so the check stays queued, unsettled, while
        // the activity is destroyed.
        page.findViewById(R.id.certi_check_btn).performClick();
        controller.pause().stop().destroy();
        settle();
        assertNotFound(page);
    }

    @Test
    public void registerPageRegistersAStudent() {
        View page = page(base(5), R.id.container, 5);
        click(page, R.id.register_btn);
        // With every field empty the app toasts an error and posts nothing, so the server's
        // registration list stays empty.
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.reg_error), lastToast());
        assertEquals(0, server.studentRegistrations.size());

        type(page, R.id.register_fullname_ar, "هدى");
        type(page, R.id.register_fullname_en, "Huda");
        type(page, R.id.mobile_number, "0955000333");
        type(page, R.id.coures_name, "Accounting");
        click(page, R.id.register_btn);
        assertEquals(1, server.studentRegistrations.size());
        assertEquals("Huda", server.studentRegistrations.get(0).get("full_name_en"));
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.registeration_success), lastToast());
    }
}

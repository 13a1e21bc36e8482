/*
 * Robolectric tests that drive the account screens through their views. They check both the fake
 * LmsServer's recorded state and the stored preferences. Each test starts activities through
 * AppTest helpers, types into fields and clicks buttons. It then inspects the next started intent,
 * the last toast and the server's collections. The fixture has two users, ids 1 and 2, which
 * signInAs, the sign-in emails and the size checks rely on; a new registration is expected to get
 * id 3. Navigation is checked only through intents, so a screen runs only when a test starts it
 * from nextStarted().
 */
package com.elriro.tanami;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;

import com.elriro.tanami.models.Course;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import lms.LmsServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

/** Course registration, new accounts, signing in, password reset, account retrieval and the account page. */
public class AccountTest extends AppTest {

    /**
     * The window's decor view, so findViewById reaches every view of the activity.
     */
    private static View root(Activity activity) {
        return activity.getWindow().getDecorView();
    }

    /**
     * Resolves a string resource, so toast checks compare against the same resource the app shows.
     */
    private static String string(int id) {
        return RuntimeEnvironment.getApplication().getString(id);
    }

    /**
     * The account page is BaseActivity opened with selected_tab 1. The default of 0 makes an
     * intent without the extra fail the check.
     */
    private static void assertOpensAccountPage(Intent intent) {
        assertEquals(BaseActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(1, intent.getIntExtra("selected_tab", 0));
    }

    /**
     * Fills and submits SignInActivity's form and returns its root, so a test can press other
     * buttons on the same form afterwards.
     */
    private View signIn(String email, String password) {
        View form = root(start(SignInActivity.class));
        type(form, R.id.email, email);
        type(form, R.id.password, password);
        click(form, R.id.signin_btn);
        return form;
    }

    @Test
    public void registerOnACourseReachesTheApi() {
        signIn("sami@tanami.example", "secret1");
        nextStarted();
        Intent soon = new Intent(RuntimeEnvironment.getApplication(), CoursesActivity.class).putExtra("course_type", 0);
        View courses = root(start(CoursesActivity.class, soon));
        click(row((RecyclerView) courses.findViewById(R.id.courses_list), 1), R.id.course_register);
        View form = root(start(RegisterOnCourseActivity.class, nextStarted()));
        assertEquals("Sami Ahmad", text(form, R.id.full_name_en));
        type(form, R.id.mobile_number, "0933000111");
        click(form, R.id.register_on_course);

        assertEquals(1, server.courseRegistrations.size());
        assertEquals("2", server.courseRegistrations.get(0).get("activity"));
        assertEquals("1", server.courseRegistrations.get(0).get("user_id"));
        assertEquals(string(R.string.registeration_success), lastToast());
    }

    @Test
    public void registerOnACourseNeedsAUserAndEveryField() {
        Course course = new Course();
        course.id = 1;
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), RegisterOnCourseActivity.class)
                .putExtra("selected_course", course).putExtra("selected_course_id", 1);
        start(RegisterOnCourseActivity.class, intent);
        assertOpensAccountPage(nextStarted());

        signInAs(1);
        click(root(start(RegisterOnCourseActivity.class, intent)), R.id.register_on_course);
        assertEquals(string(R.string.some_fields_is_empty), lastToast());
        assertEquals(0, server.courseRegistrations.size());

        // Removing course 1 on the server makes the otherwise complete request fail there, which
        // gives reg_error.
        server.courses.removeIf(offered -> offered.id == 1);
        View form = root(start(RegisterOnCourseActivity.class, intent));
        type(form, R.id.full_name_ar, "سامي أحمد");
        type(form, R.id.full_name_en, "Sami Ahmad");
        type(form, R.id.mobile_number, "0933000111");
        click(form, R.id.register_on_course);
        assertEquals(string(R.string.reg_error), lastToast());
        assertEquals(0, server.courseRegistrations.size());
    }

    @Test
    public void newAccountIsStoredAndSignedIn() {
        prefs().edit().putString("LANG", "ar").commit();
        View form = root(start(RegisterUserActivity.class));
        type(form, R.id.fullName, "هدى");
        type(form, R.id.username, "huda@tanami.example");
        type(form, R.id.password, "pass9");
        type(form, R.id.confirmpassword, "pass9");
        click(form, R.id.register_btn);

        LmsServer.User user = server.users.get(3);
        assertEquals("huda@tanami.example", user.email);
        assertEquals("هدى", user.fullNameAr);
        assertNull(user.fullNameEn);
        assertEquals("3", prefs().getString("user_id", ""));
        assertEquals("huda@tanami.example", prefs().getString("email", ""));
        assertOpensAccountPage(nextStarted());
    }

    @Test
    public void newAccountFormRefusesBadInput() {
        View form = root(start(RegisterUserActivity.class));
        type(form, R.id.username, "huda@tanami.example");
        type(form, R.id.password, "pass9");
        type(form, R.id.confirmpassword, "pass8");
        click(form, R.id.register_btn);
        assertEquals(string(R.string.passwords_not_match), lastToast());

        type(form, R.id.confirmpassword, "pass9");
        type(form, R.id.username, "huda.tanami.example");
        click(form, R.id.register_btn);
        assertEquals(string(R.string.email_not_valid_format), lastToast());

        type(form, R.id.username, "reem@tanami.example");
        click(form, R.id.register_btn);
        assertEquals(string(R.string.reg_error), lastToast());
        assertEquals(2, server.users.size());
    }

    @Test
    public void signInStoresTheUserAsRegistrationDoes() {
        signIn("sami@tanami.example", "secret1");
        assertEquals("1", prefs().getString("user_id", ""));
        assertEquals("سامي أحمد", prefs().getString("full_name_ar", ""));
        assertEquals("Sami Ahmad", prefs().getString("full_name_en", ""));
        assertEquals("sami@tanami.example", prefs().getString("email", ""));
        assertOpensAccountPage(nextStarted());
    }

    @Test
    public void signInRefusesAWrongPasswordAndLeadsToReset() {
        View form = signIn("sami@tanami.example", "secret2");
        assertEquals(string(R.string.sign_in_error), lastToast());
        assertFalse(prefs().contains("user_id"));
        assertNull(nextStarted());

        click(form, R.id.forget_password_btn);
        assertEquals(ForgetPasswordActivity.class.getName(), nextStarted().getComponent().getClassName());
    }

    @Test
    public void resetCodeIsSentOnlyToAKnownEmail() {
        View form = root(start(ForgetPasswordActivity.class));
        type(form, R.id.email, "nobody@tanami.example");
        click(form, R.id.send_code_btn);
        assertEquals(string(R.string.send_code_error), lastToast());
        assertNull(nextStarted());

        type(form, R.id.email, "reem@tanami.example");
        click(form, R.id.send_code_btn);
        assertEquals(ResetPasswordActivity.class.getName(), nextStarted().getComponent().getClassName());
        assertEquals(6, server.resetCodes.get("reem@tanami.example").length());

        click(form, R.id.cancel_btn);
        assertEquals(BaseActivity.class.getName(), nextStarted().getComponent().getClassName());
    }

    /**
     * Starts a fresh ResetPasswordActivity for each attempt, so no field from one attempt carries
     * into the next.
     */
    private View resetForm(String email, String code, String password, String confirm) {
        View form = root(start(ResetPasswordActivity.class));
        type(form, R.id.email, email);
        type(form, R.id.code, code);
        type(form, R.id.password, password);
        type(form, R.id.confirmpassword, confirm);
        click(form, R.id.reset_btn);
        return form;
    }

    @Test
    public void resetWithTheIssuedCodeChangesThePassword() {
        View request = root(start(ForgetPasswordActivity.class));
        type(request, R.id.email, "reem@tanami.example");
        click(request, R.id.send_code_btn);
        nextStarted();

        resetForm("reem@tanami.example", server.resetCodes.get("reem@tanami.example"), "newpass", "newpass");
        assertEquals(string(R.string.password_changed), lastToast());
        assertEquals(SignInActivity.class.getName(), nextStarted().getComponent().getClassName());

        signIn("reem@tanami.example", "secret2");
        assertEquals(string(R.string.sign_in_error), lastToast());
        signIn("reem@tanami.example", "newpass");
        assertEquals("2", prefs().getString("user_id", ""));
    }

    @Test
    public void resetRefusesWrongCodeUnknownEmailAndBadFields() {
        server.resetCodes.put("reem@tanami.example", "123456");
        resetForm("reem@tanami.example", "654321", "newpass", "newpass");
        assertEquals(string(R.string.code_not_correct), lastToast());
        resetForm("nobody@tanami.example", "123456", "newpass", "newpass");
        assertEquals(string(R.string.email_not_found), lastToast());
        resetForm("reem@tanami.example", "123456", "newpass", "other");
        assertEquals(string(R.string.passwords_not_match), lastToast());
        resetForm("reem@tanami.example", "", "newpass", "newpass");
        assertEquals(string(R.string.some_fields_is_empty), lastToast());
        assertEquals("secret2", server.users.get(2).password);
    }

    @Test
    public void retrievedAccountOpensAPrefilledRegistration() {
        View form = root(start(RetrieveAccountActivity.class));
        type(form, R.id.user_id, "2");
        type(form, R.id.user_mobile, "0944000222");
        click(form, R.id.account_retrieve_btn);
        // The retrieval intent is started as an activity so that its extras fill the registration
        // form.
        View registration = root(start(RegisterUserActivity.class, nextStarted()));
        assertEquals("Reem Ali", text(registration, R.id.fullName));
        assertEquals("reem@tanami.example", text(registration, R.id.username));

        type(registration, R.id.password, "mine");
        type(registration, R.id.confirmpassword, "mine");
        click(registration, R.id.register_btn);
        assertEquals("mine", server.users.get(2).password);
        assertEquals(2, server.users.size());
        assertEquals("2", prefs().getString("user_id", ""));
    }

    @Test
    public void retrieveRefusesEmptyFieldsAndSaysWhenNotFound() {
        View form = root(start(RetrieveAccountActivity.class));
        type(form, R.id.user_id, "2");
        click(form, R.id.account_retrieve_btn);
        assertEquals(string(R.string.please_complete_fields), lastToast());

        type(form, R.id.user_mobile, "0933000111");
        click(form, R.id.account_retrieve_btn);
        assertEquals(View.VISIBLE, form.findViewById(R.id.user_not_found).getVisibility());
        assertNull(nextStarted());
    }

    @Test
    public void retrievePageFindsTheAccount() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), BaseActivity.class).putExtra("selected_tab", 6);
        View page = page(start(BaseActivity.class, intent), R.id.container, 6);
        type(page, R.id.user_id, "1");
        type(page, R.id.user_mobile, "0933000111");
        click(page, R.id.account_retrieve_btn);
        Intent opened = nextStarted();
        assertEquals(RegisterUserActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals(1, opened.getIntExtra("user_id", 0));
        assertEquals("Sami Ahmad", opened.getStringExtra("fullNameEn"));
    }

    /**
     * Opens BaseActivity on tab 1 and returns that page's view from the pager.
     */
    private View accountPage() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), BaseActivity.class).putExtra("selected_tab", 1);
        return page(start(BaseActivity.class, intent), R.id.container, 1);
    }

    @Test
    public void signedOutAccountPageOffersRegisterSignInAndRetrieve() {
        View page = accountPage();
        assertEquals(View.VISIBLE, page.findViewById(R.id.head).getVisibility());
        assertEquals(View.GONE, page.findViewById(R.id.body).getVisibility());
        click(page, R.id.register_btn);
        assertEquals(RegisterUserActivity.class.getName(), nextStarted().getComponent().getClassName());
        click(page, R.id.signin_btn);
        assertEquals(SignInActivity.class.getName(), nextStarted().getComponent().getClassName());
        click(page, R.id.account_retrieve_btn);
        assertEquals(RetrieveAccountActivity.class.getName(), nextStarted().getComponent().getClassName());
    }

    @Test
    public void accountPageShowsInfoAndCertificatesAndUpdatesInfo() {
        signInAs(1);
        View page = accountPage();
        assertEquals(View.VISIBLE, page.findViewById(R.id.body).getVisibility());
        assertEquals("Sami Ahmad", text(page, R.id.full_name_en));
        assertEquals("01/15/98", text(page, R.id.date_of_birth));
        RecyclerView certificates = (RecyclerView) page.findViewById(R.id.certi_list);
        assertEquals(2, certificates.getAdapter().getItemCount());
        assertEquals("TN-1001", text(row(certificates, 0), R.id.certi_serial));

        ((CheckBox) page.findViewById(R.id.enableEdit)).setChecked(true);
        assertEquals(true, page.findViewById(R.id.mobile_number).isEnabled());
        type(page, R.id.mobile_number, "٠٩٥٥١٢٣٤٥٦");
        click(page, R.id.update_info);
        assertEquals("0955123456", server.users.get(1).mobile);
        assertEquals(string(R.string.your_info_updated), lastToast());

        // Logging out must clear user_id and start BaseActivity again.
        click(page, R.id.logout_btn);
        assertFalse(prefs().contains("user_id"));
        assertEquals(BaseActivity.class.getName(), nextStarted().getComponent().getClassName());
    }

    @Test
    public void accountPageSaysWhenThereAreNoCertificates() {
        signInAs(2);
        View page = accountPage();
        assertEquals("", text(page, R.id.date_of_birth));
        assertEquals(View.VISIBLE, page.findViewById(R.id.no_certi).getVisibility());
        assertEquals(string(R.string.no_certi), text(page, R.id.no_certi));
    }
}

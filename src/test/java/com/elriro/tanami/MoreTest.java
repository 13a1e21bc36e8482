/*
 * Covers the screens reached from BaseActivity's drawer grids, about view and drawer rows, plus
 * the message form, settings and the token refresh service. tile renders a grid cell through the
 * adapter, clicks it and returns the intent the app then started, so tests can check where each
 * tile leads; opened reduces that intent to its class name, or to its data URI when it names no
 * component. The contact test reads markers and camera only after the map callback has set the map
 * field, and grants the call permission only after checking the request, so the same list click
 * first asks and then dials.
 */
package com.elriro.tanami;

import android.Manifest;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebView;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.RadioGroup;

import com.elriro.tanami.services.TanamiFirebaseInstatnceIdService;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapView;
import com.google.android.gms.maps.OnMapReadyCallback;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Contact, message, settings, about, live, links, the drawer and the token service. */
public class MoreTest extends AppTest {
    /**
     * Set by the callback in the contact test; read right after getMapAsync returns, so that
     * callback must already have run.
     */
    private GoogleMap map;

    /**
     * getView is called with no view to reuse and the grid as parent, giving a fresh cell to
     * click.
     */
    private Intent tile(BaseActivity activity, int gridId, int position) {
        GridView grid = (GridView) activity.findViewById(gridId);
        grid.getAdapter().getView(position, null, grid).performClick();
        return nextStarted();
    }

    private static String opened(Intent intent) {
        return intent.getComponent() != null ? intent.getComponent().getClassName() : intent.getDataString();
    }

    @Test
    public void contactShowsTheCentreAndReachesIt() {
        BaseActivity base = start(BaseActivity.class);
        ContactActivity contact = start(ContactActivity.class, tile(base, R.id.drawer_grid_1, 1));
        ((MapView) contact.findViewById(R.id.mapView)).getMapAsync(new OnMapReadyCallback() {
            @Override
            public void onMapReady(GoogleMap googleMap) {
                map = googleMap;
            }
        });
        assertEquals(contact.getString(R.string.tanami_loc), map.markers.get(0).title);
        assertEquals(35.521168, map.cameraPosition.target.latitude, 0);
        assertEquals(15f, map.cameraPosition.zoom, 0);

        click(contact.findViewById(android.R.id.content), R.id.call_btn);
        // The call button opens an AlertDialog listing three numbers; item 1 is the one checked
        // and clicked.
        ListView numbers = ((AlertDialog) ShadowDialog.getLatestDialog()).getListView();
        assertEquals(3, numbers.getAdapter().getCount());
        assertEquals(contact.getString(R.string.latakia_office_r), numbers.getAdapter().getItem(1));
        // First click on item 1 without CALL_PHONE granted: the activity asks for it with its own
        // request code instead of calling.
        numbers.performItemClick(null, 1, 1);
        ShadowActivity.PermissionsRequest asked = shadowOf(contact).getLastRequestedPermission();
        assertEquals(ContactActivity.MY_PERMISSIONS_REQUEST_PHONE_CALL, asked.requestCode);
        assertArrayEquals(new String[]{Manifest.permission.CALL_PHONE}, asked.requestedPermissions);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CALL_PHONE, Manifest.permission.READ_CONTACTS);
        // The same click after the grant now starts an ACTION_CALL intent for item 1's number.
        numbers.performItemClick(null, 1, 1);
        Intent call = nextStarted();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:+963900000002", call.getDataString());

        click(contact.findViewById(android.R.id.content), R.id.facebook_btn);
        // Links leave the app as data URIs, so opened returns the URI rather than a class name.
        assertEquals("https://facebook.com/example.center", opened(nextStarted()));
        click(contact.findViewById(android.R.id.content), R.id.message_btn);
        assertEquals(SendMessageActivity.class.getName(), opened(nextStarted()));
    }

    @Test
    public void messageReachesTheApiAndEmptyFieldsAreRefused() {
        View form = start(SendMessageActivity.class).findViewById(android.R.id.content);
        type(form, R.id.name, "Huda");
        type(form, R.id.email, "huda@tanami.example");
        // The message field is still empty here, so the send is refused with a toast and nothing
        // is posted.
        click(form, R.id.send_btn);
        assertEquals(form.getContext().getString(R.string.some_fields_is_empty), lastToast());

        type(form, R.id.message, "When does the next course start?");
        click(form, R.id.send_btn);
        // The posted message must reach server.messages, read here by its message key.
        assertEquals("When does the next course start?", server.messages.get(0).get("message"));
        assertEquals(form.getContext().getString(R.string.message_sent), lastToast());
    }

    @Test
    public void settingsSaveTheLanguageThatHomeFollows() {
        BaseActivity base = start(BaseActivity.class);
        SettingsActivity settings = start(SettingsActivity.class, tile(base, R.id.drawer_grid_2, 0));
        RadioGroup languages = (RadioGroup) settings.findViewById(R.id.lang_group);
        // With LANG unset, Arabic is the checked language.
        assertEquals(R.id.lang_ar, languages.getCheckedRadioButtonId());
        languages.check(R.id.lang_en);
        click(settings.findViewById(android.R.id.content), R.id.save_btn);
        // Saving writes LANG and starts a new BaseActivity, whose intent is taken from nextStarted
        // below.
        assertEquals("en", prefs().getString("LANG", ""));

        BaseActivity home = start(BaseActivity.class, nextStarted());
        // With English chosen, the new home shows intro_text and hides the Arabic intro.
        assertEquals(View.VISIBLE, home.findViewById(R.id.intro_text).getVisibility());
        assertEquals(View.INVISIBLE, home.findViewById(R.id.intro_text_ar).getVisibility());
    }

    @Test
    public void tilesOpenAboutLiveAndTheCentresLinks() {
        BaseActivity base = start(BaseActivity.class);
        base.findViewById(R.id.about).performClick();
        AboutActivity about = start(AboutActivity.class, nextStarted());
        assertEquals(about.getString(R.string.about_text), text(about.findViewById(android.R.id.content), R.id.about_text));
        // The second tile of the second drawer grid also leads to AboutActivity.
        assertEquals(AboutActivity.class.getName(), opened(tile(base, R.id.drawer_grid_2, 1)));

        LiveActivity live = start(LiveActivity.class, tile(base, R.id.drawer_grid_1, 2));
        // The live screen loads its page in a WebView, and the shadow records the last URL it
        // loaded.
        assertEquals("http://academy.example/live", shadowOf((WebView) live.findViewById(R.id.live_webview)).getLastLoadedUrl());

        assertEquals(PackagesActivity.class.getName(), opened(tile(base, R.id.drawer_grid_1, 0)));
        assertEquals("http://www.academy.example", opened(tile(base, R.id.drawer_grid_2, 2)));
        assertEquals("http://academy.example/#trainers-section", opened(tile(base, R.id.drawer_grid_3, 1)));
    }

    @Test
    public void drawerRowsOpenTheirPagesAndTheHeaderNothing() {
        BaseActivity base = start(BaseActivity.class);
        RecyclerView drawer = (RecyclerView) base.findViewById(R.id.drawer_list);
        ViewPager pager = (ViewPager) base.findViewById(R.id.container);
        assertEquals(8, drawer.getAdapter().getItemCount());
        // Rows 7 down to 1 map to pager pages 6 down to 0, the row number minus one; counting down
        // from the start on page 0 makes each click move the pager.
        for (int row = 7; row >= 1; row--) {
            row(drawer, row).performClick();
            assertEquals(row - 1, pager.getCurrentItem());
        }
        // Row 0 is the header: clicked from page 3, it leaves the pager where it was.
        pager.setCurrentItem(3);
        row(drawer, 0).performClick();
        assertEquals(3, pager.getCurrentItem());
    }

    @Test
    public void tokenRefreshServiceRuns() {
        // startCommand with flags 0 and start id 1 runs the service's command, after which the
        // service must have stopped itself.
        TanamiFirebaseInstatnceIdService service =
                Robolectric.buildService(TanamiFirebaseInstatnceIdService.class).create().startCommand(0, 1).get();
        assertTrue(shadowOf(service).isStoppedBySelf());
    }
}

/*
 * Shows the contact screen: a map centred on a fixed marker, two bouncing icons, and buttons to
 * call, open the social page or write a message. The map view gets this activity's create, resume,
 * pause and destroy calls, and the map object exists only once its async callback fires. The call
 * button lists labels from a string array resource whose positions map onto the numberList entries
 * built in onCreate. The chosen number goes to makeCall, which either starts a call or asks for
 * the phone permission.
 */
package com.elriro.tanami;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.view.MenuItem;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapView;
import com.google.android.gms.maps.MapsInitializer;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;
import com.elriro.tanami.models.ContactNumber;

import java.util.ArrayList;
import java.util.List;

public class ContactActivity extends AppCompatActivity {
    LinearLayout actionsLinearLayout;
    /**
     * Stays null until onMapReady assigns it, so it cannot be used during onCreate.
     */
    private GoogleMap googleMap;
    MapView mMapView;
    ImageButton callButton;
    ImageButton  messageBtn;
    ImageButton facebookBtn;
    String[] listItems;
    /**
     * Request code passed to requestPermissions when the call permission is missing.
     */
    public static final int MY_PERMISSIONS_REQUEST_PHONE_CALL = 101;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_contact);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        ImageView locationIcon = (ImageView)findViewById(R.id.location_ic);
        ImageView emailIcon = (ImageView)findViewById(R.id.email_ic);
        // load the animation
        Animation bounceAnimation = AnimationUtils.loadAnimation(this,
                R.anim.bounce);
        locationIcon.startAnimation(bounceAnimation);
        emailIcon.startAnimation(bounceAnimation);
        mMapView = (MapView)findViewById(R.id.mapView) ;
        // MapView needs its host's lifecycle calls forwarded: onCreate here, the rest below.
        mMapView.onCreate(savedInstanceState);

        // A failure here is only printed; the map view is still asked for its map afterwards.
        try {
            MapsInitializer.initialize(getApplicationContext());
        } catch (Exception e) {
            e.printStackTrace();
        }

        mMapView.getMapAsync(new OnMapReadyCallback() {
            @Override
            public void onMapReady(GoogleMap mMap) {

                googleMap = mMap;
                // For dropping a marker at a point on the Map
                LatLng tanamiLocation = new LatLng(35.521168, 35.775201);
                // The marker and the camera below use the same fixed point. The argument to
                // defaultMarker is a hue angle in degrees, from 0 up to below 360.
                googleMap.addMarker(new MarkerOptions().position(tanamiLocation).title(getString(R.string.tanami_loc)).snippet("").
                        icon(BitmapDescriptorFactory.defaultMarker(210)));
                // For zooming automatically to the location of the marker
                CameraPosition cameraPosition = new CameraPosition.Builder().target(tanamiLocation).zoom(15).build();
                // Moves the camera with animation to zoom 15 on the marker instead of jumping
                // there.
                googleMap.animateCamera(CameraUpdateFactory.newCameraPosition(cameraPosition));
            }
        });
        // Entries are added in a fixed order, and dialog item i calls numberList.get(i).
        // R.array.numbers must therefore list its labels in the same order with no more than three
        // entries, or a tap past index 2 throws IndexOutOfBoundsException.
        List<ContactNumber> numberList = new ArrayList<>();
        ContactNumber contactNumber1 = new ContactNumber();
        ContactNumber contactNumber2 = new ContactNumber();
        ContactNumber contactNumber3 = new ContactNumber();
        contactNumber1.number = "+963900000001";
        contactNumber1.type = getString(R.string.latakia_office_m);
        numberList.add(contactNumber1);

        contactNumber2.number = "+963900000002";

        contactNumber2.type = getString(R.string.latakia_office_r);
        numberList.add(contactNumber2);


        contactNumber3.number = "+963900000003";
        contactNumber3.type = getString(R.string.al_office_m);
        numberList.add(contactNumber3);
        listItems=getResources().getStringArray(R.array.numbers);

        // Kept for the anonymous listeners, where this would refer to the listener rather than the
        // activity.
        final ContactActivity activity = this;
        callButton = (ImageButton)findViewById(R.id.call_btn);
        callButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AlertDialog.Builder mBuilder = new AlertDialog.Builder(activity);
                mBuilder.setTitle(getString(R.string.choose_number_to_call));
                // No item is preselected (-1). Tapping an item calls at once without a confirm
                // button, and this code does not dismiss the dialog.
                mBuilder.setSingleChoiceItems(listItems, -1, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        makeCall(numberList.get(i).number);
                    }
                });
                AlertDialog mDialog = mBuilder.create();
                mDialog.show();
            }
        });
        facebookBtn = (ImageButton)findViewById(R.id.facebook_btn);
        facebookBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // newFacebookIntent decides whether the installed app or a browser opens the page.
                Intent intent = ContactActivity.newFacebookIntent(activity.getPackageManager(),"https://facebook.com/example.center");
                startActivity(intent);
            }
        });

        messageBtn = (ImageButton)findViewById(R.id.message_btn);
        messageBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(activity, SendMessageActivity.class);
                startActivity(intent);
            }
        });
        actionsLinearLayout = (LinearLayout)findViewById(R.id.actions_layout);
    }


    @Override
    protected void onResume() {
        super.onResume();
        mMapView.onResume();
    }

    @Override
    protected void onPause() {
        // The map is paused before the activity's own pause and destroyed before its own destroy,
        // the reverse of the resume order.
        mMapView.onPause();
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        mMapView.onDestroy();
        super.onDestroy();
    }

    public static Intent newFacebookIntent(PackageManager pm, String url) {
        Uri uri = Uri.parse(url);
        try {
            ApplicationInfo applicationInfo = pm.getApplicationInfo("com.facebook.katana", 0);
            if (applicationInfo.enabled) {
                uri = Uri.parse("fb://facewebmodal/f?href=" + url);
            }
        } catch (PackageManager.NameNotFoundException ignored) {
        }
        return new Intent(Intent.ACTION_VIEW, uri);
    }

    /**
     * Calls when CALL_PHONE is granted. When CALL_PHONE is missing, permission is requested with
     * code 101 and the number is not stored.
     */
    public void makeCall(String number) {

        // android.Manifest is written in full because this package declares its own Manifest
        // class, which the simple name would resolve to.
        if (ContextCompat.checkSelfPermission(this, android.Manifest.permission.CALL_PHONE)
                != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this,
                    new String[]{android.Manifest.permission.CALL_PHONE},
                    MY_PERMISSIONS_REQUEST_PHONE_CALL);
        } else {
            Intent callIntent = new Intent(Intent.ACTION_CALL);
            // For +963900000001 the data URI is tel:+963900000001, and ACTION_CALL dials it
            // directly instead of opening the dialer.
            callIntent.setData(Uri.parse("tel:" + number));
            startActivity(callIntent);
        }
    }


    public void onBackPressed() {
        super.onBackPressed();
    }
    /**
     * Up starts BaseActivity with FLAG_ACTIVITY_CLEAR_TOP, so if BaseActivity is already in the
     * task, the activities above it, this one included, are finished. Other items go to the
     * default handling.
     */
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean result = true;

        switch (item.getItemId()) {
            case android.R.id.home:
                Intent intent = new Intent(this, BaseActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
                break;
            default:
                result = super.onOptionsItemSelected(item);
                break;
        }
        return result;
    }
}

/*
 * Shows the centre's about screen. The activity only inflates its layout and adds no behaviour of
 * its own.
 */
package com.elriro.tanami;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

/**
 * The centre's about text.
 */
public class AboutActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about);
    }
}

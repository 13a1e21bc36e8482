/*
 * Preselects a radio button from the stored preference. On save, it writes the checked choice back
 * with commit and then relaunches BaseActivity.
 */
package com.elriro.tanami;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.RadioGroup;

/**
 * Chooses the language that every screen reads as "LANG": "ar" or "en".
 */
public class SettingsActivity extends AppCompatActivity {
    RadioGroup lang_group;
    Button save_btn;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_settings);
        final SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(this);
        lang_group = (RadioGroup) findViewById(R.id.lang_group);
        save_btn = (Button) findViewById(R.id.save_btn);
        // Any stored value other than "en", including no value at all, preselects Arabic.
        lang_group.check("en".equals(settings.getString("LANG", "")) ? R.id.lang_en : R.id.lang_ar);

        save_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // When no button is checked, the id is -1, which is not lang_en, so "ar" is saved.
                String lang = lang_group.getCheckedRadioButtonId() == R.id.lang_en ? "en" : "ar";
                // commit writes synchronously, so the new value is stored before BaseActivity is
                // started again.
                settings.edit().putString("LANG", lang).commit();
                // CLEAR_TOP rebuilds BaseActivity, so its pages read the new language.
                Intent intent = new Intent(SettingsActivity.this, BaseActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
            }
        });
    }
}

/*
 * Lets a signed-in user register for a course passed in the intent both as a parcelable
 * "selected_course" and as an int id. Without a stored user_id it starts BaseActivity on tab 1 and
 * finishes. Otherwise it shows the course title and date and prefills stored names. On Register,
 * validate sets the validate and error fields, then registerFunction posts the form through
 * HttpParse on a background task and reports the server's error flag in a toast.
 */
package com.elriro.tanami;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.elriro.tanami.handlers.HttpParse;
import com.elriro.tanami.models.Course;

import java.util.HashMap;

import org.json.JSONObject;

public class RegisterOnCourseActivity extends AppCompatActivity {
    public Course course;
    EditText full_name_ar, full_name_en, mobile_number;
    TextView course_title, start_date;
    Button register, cancel;
    ProgressBar pb;
    /**
     * Result of the last validate() call, read right after it in the Register click handler.
     */
    boolean validate;
    /**
     * Message from the last failed validation; it is set only when validation fails.
     */
    String error;
    /**
     * One form map reused by every submission; each post overwrites the same five keys.
     */
    HashMap<String, String> hashMap = new HashMap<>();
    HttpParse httpParse = new HttpParse();
    /**
     * Raw server response of the last post, and the signed-in user's id ("" when unset).
     */
    String finalResult, user_id;
    Context mContext;
    Integer course_id;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register_on_course);
        mContext = this;
        // The course object supplies only the displayed title and date; the separate int extra is
        // what gets sent to the server.
        course = getIntent().getParcelableExtra("selected_course");
        course_id = getIntent().getExtras().getInt("selected_course_id");
        Log.i("DEVLOG",String.valueOf(course_id));
        SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(this);
        user_id = settings.getString("user_id", "");
        // The key's presence is checked, not its value, so a stored empty user_id still counts as
        // signed in.
        if(!settings.contains("user_id")){
            Intent intent = new Intent(this, BaseActivity.class);
            intent.putExtra("selected_tab",1);
            startActivity(intent);
            finish();
        }
        course_title = (TextView) findViewById(R.id.course_title);
        start_date = (TextView) findViewById(R.id.course_start_date);
        full_name_ar = (EditText) findViewById(R.id.full_name_ar);
        full_name_en = (EditText) findViewById(R.id.full_name_en);
        mobile_number = (EditText) findViewById(R.id.mobile_number);
        cancel = (Button) findViewById(R.id.cancel_btn);
        register = (Button) findViewById(R.id.register_on_course);
        pb = (ProgressBar) findViewById(R.id.pb);
        fillInfo();
        // Starts BaseActivity without finishing this screen, so it stays in the back stack.
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(RegisterOnCourseActivity.this, BaseActivity.class);
                startActivity(intent);
            }
        });
        register.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Must run first, because it refreshes the validate and error fields read just
                // below.
                validate();
                if (validate) {
                    pb.setVisibility(View.VISIBLE);
                    registerFunction();
                    Toast.makeText(getBaseContext(), getResources().getString(R.string.registeration_success), Toast.LENGTH_LONG);

                } else {
                    Toast.makeText(getBaseContext(), error, Toast.LENGTH_LONG).show();

                }
            }
        });
    }

    /**
     * Shows the English title only when LANG is exactly "en", so an empty preference shows Arabic;
     * the other screens default to English instead. A stored name equal to the text "null" leaves
     * its field blank, and so does the default "".
     */
    void fillInfo() {
        SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(this);
        String lang = settings.getString("LANG", "");
        String title;
        if ("en".equals(lang)) {
            title = course.title_en;
        } else {
            title = course.title_ar;
        }
        course_title.setText(title);
        start_date.setText(course.date);
        String full_name_en_txt = settings.getString("full_name_en", "");
        String full_name_ar_txt = settings.getString("full_name_ar", "");
        if (!full_name_en_txt.equals("null")) {
            full_name_en.setText(full_name_en_txt);
        }
        if (!full_name_ar_txt.equals("null")) {
            full_name_ar.setText(full_name_ar_txt);
        }
    }

    /**
     * All three fields must be non-empty; nothing is trimmed, so input of only spaces passes. For
     * example, with both names filled and mobile "", validate becomes false and error holds the
     * empty-fields message.
     */
    public void validate() {
        String full_name_ar_txt = full_name_ar.getText().toString();
        String full_name_en_txt = full_name_en.getText().toString();
        String mobile_txt = mobile_number.getText().toString();

        if (full_name_ar_txt.isEmpty() || full_name_en_txt.isEmpty() || mobile_txt.isEmpty()) {
            error = getString(R.string.some_fields_is_empty);
            validate = false;
        } else {
            validate = true;
        }
    }

    /**
     * Reads the fields on the UI thread before the task starts, since doInBackground must not
     * touch views. The local task class uses this activity's map, response field and progress bar
     * directly.
     */
    void registerFunction() {
        String full_name_ar_txt = full_name_ar.getText().toString();
        String full_name_en_txt = full_name_en.getText().toString();
        String mobile_txt = mobile_number.getText().toString();
        class CourseRegisterFunctionClass extends AsyncTask<String, Void, String> {
            @Override
            protected void onPreExecute() {
                super.onPreExecute();
            }

            /**
             * Runs on the UI thread. It hides the progress bar and expects JSON with an int
             * "error" field, where 0 means success. Any other value, a missing field or a body
             * that does not parse shows the reg_error toast.
             */
            @Override
            protected void onPostExecute(String httpResponseMsg) {
                super.onPostExecute(httpResponseMsg);
                pb.setVisibility(View.INVISIBLE);
                try {
                    JSONObject root = new JSONObject(httpResponseMsg);
                    Log.i("DEVLOG", "RESPONSE: " + httpResponseMsg + "");
                    if (root.getInt("error") == 0) {
                        Toast.makeText(mContext, getResources().getString(R.string.registeration_success), Toast.LENGTH_LONG).show();
                    } else {
                        Toast.makeText(mContext, getResources().getString(R.string.reg_error), Toast.LENGTH_LONG).show();
                    }
                } catch (Exception e) {
                    Toast.makeText(mContext, getResources().getString(R.string.reg_error), Toast.LENGTH_LONG).show();
                }
            }

            /**
             * Params arrive in the order passed to execute at the end of registerFunction: English
             * name, Arabic name, mobile, course id, user id. Changing only one side shifts the
             * fields that are sent.
             */
            @Override
            protected String doInBackground(String... params) {

                hashMap.put("full_name_en", params[0]);
                hashMap.put("full_name_ar", params[1]);
                hashMap.put("mobile", params[2]);
                hashMap.put("activity", params[3]);
                hashMap.put("user_id", params[4]);
                // Blocks this worker thread until the POST returns; the string is then handed to
                // onPostExecute.
                finalResult = httpParse.postRequest(hashMap, "https://courses-portal.example/index.php?r=api/register-on-course");
                Log.i("POSTDATA", "doInBackground: " + finalResult);
                return finalResult;
            }
        }
        CourseRegisterFunctionClass courseRegisterFunctionClass = new CourseRegisterFunctionClass();
        Log.i("POSTDATA", "full_name_en_txt: " + full_name_en_txt);
        Log.i("POSTDATA", "full_name_ar_txt: " + full_name_ar_txt);
        Log.i("POSTDATA", "mobile_txt: " + mobile_txt);
        Log.i("POSTDATA", "course: " + course_id);
        Log.i("POSTDATA", "user_id: " + user_id);
        // course_id becomes a string because every param is a String; if the extra was absent,
        // getInt gave 0, so "0" is sent.
        courseRegisterFunctionClass.execute(full_name_en_txt, full_name_ar_txt, mobile_txt, String.valueOf(course_id), user_id);
    }
}

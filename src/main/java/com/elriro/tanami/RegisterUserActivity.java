/*
 * Collects a full name, email and a password entered twice, checks them locally, and posts them
 * with the stored language and token to a registration endpoint on a background task. onCreate
 * reads "token" and "LANG" from the default SharedPreferences and wires the views. When the
 * activity is opened with an "account_retrieved" extra, it prefills the name and email and keeps
 * the passed user_id. A click runs validateForm, which either sets the shared message field for a
 * toast or lets UserRegisterFunction start the request. The task's result is parsed on the UI
 * thread; on success the returned user is written to SharedPreferences and BaseActivity opens on
 * tab 1.
 */
package com.elriro.tanami;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.elriro.tanami.handlers.CommonFunctions;
import com.elriro.tanami.handlers.HttpParse;
import com.elriro.tanami.models.User;

import java.util.HashMap;

import org.json.JSONObject;

public class RegisterUserActivity extends AppCompatActivity {
    /**
     * Request parameters, filled in doInBackground right before the POST.
     */
    HashMap<String, String> hashMap = new HashMap<String, String>();
    HttpParse httpParse = new HttpParse();
    Button register_btn;
    /**
     * Error text set by validateForm when a check fails; the click handler shows it in a toast.
     */
    String message;
    EditText fullname_edittext, email_edittext,  password_edittext, confirm_password_edittext;
    ProgressBar progressBar;
    Drawable edittext_error_back, edittext_good_back;
    /**
     * Sent as "user_id" in the request; stays 0 unless the activity was opened with a retrieved
     * account.
     */
    Integer user_id = 0;
    String fullNameEn, accountEmail;
    /**
     * Value of the "LANG" preference, or empty when unset; decides which full-name key the request
     * uses.
     */
    String lang;
    /**
     * Raw response of the last POST, as returned by HttpParse.
     */
    String finalResult;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        SharedPreferences sharedPrefs = PreferenceManager.getDefaultSharedPreferences(this);
        // The token is read once here and captured by the click listener, so a token changed later
        // in preferences is not seen until the activity is created again.
        final String token = sharedPrefs.getString("token", "");
        lang = sharedPrefs.getString("LANG", "");
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register_user);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        edittext_error_back = ContextCompat.getDrawable(RegisterUserActivity.this, R.drawable.edit_background_red);
        edittext_good_back = ContextCompat.getDrawable(RegisterUserActivity.this, R.drawable.background_1);

        register_btn = (Button) findViewById(R.id.register_btn);

        fullname_edittext = (EditText) findViewById(R.id.fullName);
        email_edittext = (EditText) findViewById(R.id.username);
        password_edittext = (EditText) findViewById(R.id.password);
        confirm_password_edittext = (EditText) findViewById(R.id.confirmpassword);

        progressBar = (ProgressBar) findViewById(R.id.pb);


        //checking if account retrieved
        Intent intent = getIntent();
        // RetrieveAccountActivity and RetrieveAccountFragment set these extras after a successful
        // lookup. Only the presence of "account_retrieved" is checked; if "user_id" is absent,
        // getIntExtra falls back to 1.
        if (intent.hasExtra("account_retrieved")) {
            user_id = intent.getIntExtra("user_id", 1);
            fullNameEn = intent.getStringExtra("fullNameEn");
            accountEmail = intent.getStringExtra("email");
            fullname_edittext.setText(fullNameEn);
            email_edittext.setText(accountEmail);
        }

        //listening to text change
        fullname_edittext.addTextChangedListener(watcher);
        // Both fields share one watcher, so editing either one refreshes both icons.
        email_edittext.addTextChangedListener(watcher);

        //init drawable icon

        if (fullname_edittext.getText().toString().equals("")) {
            changeIcon();
        }

        register_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Only when both checks pass is the raw text sent; the email is trimmed only for
                // the format check, not in the request.
                if (validateForm(fullname_edittext, email_edittext, password_edittext, confirm_password_edittext))
                {
                    Log.i("POSTDATA", "Valid: ");

                    UserRegisterFunction(fullname_edittext.getText().toString(), email_edittext.getText().toString(), password_edittext.getText().toString(),user_id,lang,token);
                }
                else {
                    Log.i("POSTDATA", "Not Valid: ");


                    // message holds the reason from the one check that failed in validateForm.
                    Toast.makeText(getBaseContext(),message,Toast.LENGTH_LONG).show();


                }


            }
        });
    }

    /**
     * Every menu item, including the Up arrow enabled in onCreate, goes through the back handling
     * below.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        this.onBackPressed();
        return true;
    }

    @Override
    public void onBackPressed() {
        // Replaces the default back behavior: instead of finishing, it starts BaseActivity on tab
        // 1, the same screen a successful registration opens.
        Intent intent = new Intent(this, BaseActivity.class);
        intent.putExtra("selected_tab", 1);
        startActivity(intent);
    }

    /**
     * Sets each field's left-hand icon from whether it is empty: a non-empty name gets
     * ic_user_smile and an empty one ic_user_bad; a non-empty email gets ic_mail_red and an empty
     * one ic_mail_outline. The drawables are loaded again on every call, and the watcher calls
     * this on each edit.
     */
    public void changeIcon() {
        Drawable img_smile, img_bad, img_green_email, img_black_email;
        img_smile = ContextCompat.getDrawable(this, R.drawable.ic_user_smile);

        img_bad = ContextCompat.getDrawable(this, R.drawable.ic_user_bad);
        img_green_email = ContextCompat.getDrawable(this, R.drawable.ic_mail_red);
        img_black_email = ContextCompat.getDrawable(this, R.drawable.ic_mail_outline);
        if (!fullname_edittext.getText().toString().equals("")) {
            fullname_edittext.setCompoundDrawablesWithIntrinsicBounds(img_smile, null, null, null);
        } else {
            fullname_edittext.setCompoundDrawablesWithIntrinsicBounds(img_bad, null, null, null);
        }
        if (!email_edittext.getText().toString().equals("")) {
            email_edittext.setCompoundDrawablesWithIntrinsicBounds(img_green_email, null, null, null);
        } else {
            email_edittext.setCompoundDrawablesWithIntrinsicBounds(img_black_email, null, null, null);
        }

    }

    /**
     * Runs two checks in order and stops at the first failure, so at most one message is set: the
     * passwords must match, then the trimmed email must pass CommonFunctions.isEmailValid. For
     * example, "abc" and "abd" fail with passwords_not_match without the email being looked at.
     * The name is not checked, and two empty password fields count as matching. The parameters
     * shadow the fields of the same names.
     */
    public boolean validateForm(EditText fullname_edittext, EditText email_edittext, EditText password_edittext, EditText confirm_password_edittext) {

        boolean valid = true;

        if (!password_edittext.getText().toString().equals(confirm_password_edittext.getText().toString())) {
            Log.i("POSTDATA", "password_edittext: not valid ");
            message = getResources().getString(R.string.passwords_not_match);
            valid = false;
        } else if (!CommonFunctions.isEmailValid(email_edittext.getText().toString().trim())) {
            Log.i("POSTDATA", "email: not valid ");
            message = getResources().getString(R.string.email_not_valid_format);
            valid = false;
        }

        return valid;

    }

    /**
     * Attached to the name and email fields. Each edit calls changeIcon from both onTextChanged
     * and afterTextChanged, so the icons are set twice per change.
     */
    private final TextWatcher watcher = new TextWatcher() {

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

            changeIcon();
        }

        @Override
        public void afterTextChanged(Editable s) {
            changeIcon();
        }
    };




    /**
     * Runs the registration on an AsyncTask. The six values go to execute in the order name,
     * email, password, lang, user_id, token, and doInBackground reads them back by that index, so
     * both sides must change together.
     */
    public void UserRegisterFunction(final String fullname, final String email, final String password,final Integer user_id, final String lang, final String token){

        class UserRegisterFunctionClass extends AsyncTask<String,Void,String>{

            @Override
            protected void onPreExecute() {
                super.onPreExecute();
                // Runs on the UI thread before the request; onPostExecute hides the bar again on
                // every outcome, including parse failures.
                progressBar.setVisibility(View.VISIBLE);
            }

            @Override
            protected void onPostExecute(String httpResponseMsg) {

                super.onPostExecute(httpResponseMsg);
                progressBar.setVisibility(View.INVISIBLE);
                try {
                    JSONObject root = new JSONObject(httpResponseMsg);
                    // An "error" of 0 means success, and any other value shows the generic
                    // registration error, as does a missing key or a non-JSON body.
                    if(root.getInt("error") == 0){
                        JSONObject user = root.getJSONObject("user");
                        User us = new User(user.getInt("id"), user.getString("full_name_ar"), user.getString("full_name_en"), user.getString("email"));
                        // Each field is written as a string with its own synchronous commit, so
                        // the numeric id is stored as its decimal text.
                        PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).edit().putString("user_id", String.valueOf(us.getId())).commit();
                        PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).edit().putString("full_name_ar", String.valueOf(us.getFull_name_ar())).commit();
                        PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).edit().putString("full_name_en", String.valueOf(us.getFull_name_en())).commit();
                        PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).edit().putString("email", String.valueOf(us.getEmail())).commit();
                        // Navigation happens only after all four values are committed.
                        Intent intent = new Intent(RegisterUserActivity.this, BaseActivity.class);
                        intent.putExtra("selected_tab", 1);
                        startActivity(intent);
                    }
                    else{
                        Toast.makeText(RegisterUserActivity.this, getResources().getString(R.string.reg_error), Toast.LENGTH_LONG).show();
                    }

                }
                catch (Exception e) {
                    // Catches a non-JSON response or a missing or mistyped field under "user", so
                    // every such failure ends with the same toast as a non-zero "error".
                    Toast.makeText(RegisterUserActivity.this, getResources().getString(R.string.reg_error), Toast.LENGTH_LONG).show();
                }



            }



            @Override
            protected String doInBackground(String... params) {
                // Picks the name key from the language: "en" sends full_name_en, and any other
                // value, including the empty string when LANG is unset, sends full_name_ar.
                if (lang.equals("en")){
                    hashMap.put("full_name_en",params[0]);
                }
                else{
                hashMap.put("full_name_ar",params[0]);
                }
                // Indices follow the argument order given to execute in UserRegisterFunction.
                hashMap.put("email",params[1]);
                hashMap.put("password",params[2]);
                hashMap.put("lang",params[3]);
                hashMap.put("user_id",params[4]);
                hashMap.put("token",params[5]);

                // only the field names are logged, never the password or token
                Log.i("POSTDATA", "doInBackground:DATA "+hashMap.keySet());
                // Runs on the worker thread; the returned string is handed to onPostExecute.
                finalResult = httpParse.postRequest(hashMap, "https://register-api.example/index.php?r=api/register");
                Log.i("POSTDATA", "doInBackground: "+finalResult);
                return finalResult;
            }

        }

        UserRegisterFunctionClass userRegisterFunctionClass = new UserRegisterFunctionClass();

        // user_id becomes text here, so a fresh registration without a retrieved account sends
        // "0".
        userRegisterFunctionClass.execute(fullname, email,  password,lang,String.valueOf(user_id),token);
    }


}

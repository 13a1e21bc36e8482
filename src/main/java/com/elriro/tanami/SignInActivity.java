/*
 * Takes an email and password, posts them with HttpParse from a background AsyncTask, and reads
 * the JSON reply on the main thread. On an "error" of 0, it saves the returned user into the
 * default shared preferences and opens BaseActivity on tab 1. Any other code shows the sign-in
 * error, and a failed request or unreadable reply shows the generic error. The forgotten-password
 * button only starts ForgetPasswordActivity.
 */
package com.elriro.tanami;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.elriro.tanami.handlers.HttpParse;
import com.elriro.tanami.models.User;

import java.util.HashMap;

import org.json.JSONObject;

/**
 * Signs a student in by email and password, and leads to the password reset screens.
 */
public class SignInActivity extends AppCompatActivity {
    /**
     * Shared by every sign-in attempt; both keys are overwritten each time.
     */
    HashMap<String, String> hashMap = new HashMap<>();
    HttpParse httpParse = new HttpParse();
    EditText email, password;
    Button signin_btn, forget_password_btn;
    ProgressBar pb;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sign_in);
        email = (EditText) findViewById(R.id.email);
        password = (EditText) findViewById(R.id.password);
        signin_btn = (Button) findViewById(R.id.signin_btn);
        forget_password_btn = (Button) findViewById(R.id.forget_password_btn);
        pb = (ProgressBar) findViewById(R.id.pb);

        signin_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The email is trimmed, but the password is sent exactly as typed, so spaces in a
                // password are kept.
                signIn(email.getText().toString().trim(), password.getText().toString());
            }
        });
        forget_password_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(SignInActivity.this, ForgetPasswordActivity.class));
            }
        });
    }

    public void signIn(String email, String password) {
        class SignInFunctionClass extends AsyncTask<String, Void, String> {
            @Override
            protected void onPreExecute() {
                pb.setVisibility(View.VISIBLE);
            }

            @Override
            protected String doInBackground(String... params) {
                hashMap.put("email", params[0]);
                hashMap.put("password", params[1]);
                // A failed request returns null, which makes the JSONObject constructor below
                // throw and leads to the generic error toast.
                return httpParse.postRequest(hashMap, "https://training-api.example/index.php?r=api/login");
            }

            @Override
            protected void onPostExecute(String httpResponseMsg) {
                pb.setVisibility(View.INVISIBLE);
                try {
                    // The reply needs an integer "error" and, on success, a "user" object with id,
                    // full_name_ar, full_name_en and email. Any missing key throws and is handled
                    // like a failed request.
                    JSONObject root = new JSONObject(httpResponseMsg);
                    if (root.getInt("error") == 0) {
                        // Stored under the same keys and in the same form as RegisterUserActivity does.
                        JSONObject user = root.getJSONObject("user");
                        User us = new User(user.getInt("id"), user.getString("full_name_ar"), user.getString("full_name_en"), user.getString("email"));
                        // The id is saved as its decimal string, so id 1 becomes "1". commit
                        // finishes writing before the account page is opened.
                        PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).edit()
                                .putString("user_id", String.valueOf(us.getId()))
                                .putString("full_name_ar", String.valueOf(us.getFull_name_ar()))
                                .putString("full_name_en", String.valueOf(us.getFull_name_en()))
                                .putString("email", String.valueOf(us.getEmail()))
                                .commit();
                        Intent intent = new Intent(SignInActivity.this, BaseActivity.class);
                        // Tab 1 is the page built by StudentFragment, which the tests check as the
                        // account page.
                        intent.putExtra("selected_tab", 1);
                        startActivity(intent);
                    } else {
                        Toast.makeText(SignInActivity.this, getString(R.string.sign_in_error), Toast.LENGTH_LONG).show();
                    }
                } catch (Exception e) {
                    Toast.makeText(SignInActivity.this, getString(R.string.some_thing_went_wrong), Toast.LENGTH_LONG).show();
                }
            }
        }
        // The values arrive in doInBackground as params[0] and params[1], in this order.
        new SignInFunctionClass().execute(email, password);
    }
}

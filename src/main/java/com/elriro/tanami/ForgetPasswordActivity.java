/*
 * Starts an AccountTask of the request-code type for the typed email. When its codeSent callback
 * reports 1, it opens ResetPasswordActivity; otherwise it shows an error toast. The progress bar
 * is shown on the click and hidden in codeSent. Of the AccountTask.AsyncResponse callbacks, only
 * codeSent has a body here.
 */
package com.elriro.tanami;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.elriro.tanami.background.AccountTask;
import com.elriro.tanami.models.Account;
import com.elriro.tanami.models.Certificate;
import com.elriro.tanami.models.User;

import java.util.List;

public class ForgetPasswordActivity extends AppCompatActivity implements AccountTask.AsyncResponse {

    EditText email;
    Button send_code_btn,cancel_btn;
    ProgressBar pb;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_forget_password);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        send_code_btn = (Button)findViewById(R.id.send_code_btn);
        cancel_btn = (Button)findViewById(R.id.cancel_btn);
        email = (EditText)findViewById(R.id.email);
        pb = (ProgressBar)findViewById(R.id.pb);
        send_code_btn.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                pb.setVisibility(View.VISIBLE);
                // The email is sent as typed, without trimming or format checks.
                requestCode(email.getText().toString());
            }
        });
        cancel_btn.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // This screen is not finished, so Back from BaseActivity returns here.
                Intent intent = new Intent(ForgetPasswordActivity.this, BaseActivity.class);
                startActivity(intent);
            }
        });
    }
    /**
     * Every menu item, the Up arrow included, acts like the Back key.
     */
    public boolean onOptionsItemSelected(MenuItem item) {
        onBackPressed();
        return true;
    }
    /**
     * The Account carries only the email, and the task gets this activity as its callback target.
     */
    public void requestCode(String email){
        Account account = new Account();
        account.email = email;
        AccountTask accountTask = new AccountTask(this,account,AccountTask.TYPE_REQUEST_CODE);
        accountTask.execute();
    }
    /**
     * Left empty, like the other callbacks below apart from codeSent; this screen acts only on the
     * request-code result.
     */
    @Override
    public void processFinish(Integer found, Integer userId, User user) {

    }

    @Override
    public void codeSent(Integer result) {
        pb.setVisibility(View.INVISIBLE);
        // Only 1 counts as success. The reset screen opens on top of this one, so Back from it
        // returns here.
        if(result == 1){
            Intent intent = new Intent(this,ResetPasswordActivity.class);
            startActivity(intent);
        }else{
            Toast.makeText(this, getString(R.string.send_code_error), Toast.LENGTH_LONG).show();
        }
    }

    @Override
    public void passwordChanged(Integer result) {

    }

    @Override
    public void afterGetUserInfo(Integer found, User loggedInUser) {

    }

    @Override
    public void afterGetCertificates(Integer typeResult, Integer result, List<Certificate> CertificateList) {

    }
}

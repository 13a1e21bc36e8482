/*
 * Resets the password for an account using an email, a code and a new password entered twice. The
 * reset button runs validate, which sets the validate flag and the error text, and then either
 * shows that text or starts an AccountTask with the form data. The task reports back through the
 * AccountTask.AsyncResponse callbacks, and passwordChanged is the only one with a body here: it
 * hides the progress bar and turns the result code into a message or a move to SignInActivity.
 */
package com.elriro.tanami;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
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

public class ResetPasswordActivity extends AppCompatActivity implements AccountTask.AsyncResponse{

    EditText  new_passord, c_new_passsword, code, email;
    Button cancel_btn, reset_btn;
    ProgressBar pb;
    /**
     * Outcome and message of the last validate call, read by the reset click handler right after
     * it runs.
     */
    boolean validate;
    String error="";
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_reset_password);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        cancel_btn = (Button) findViewById(R.id.cancel_btn);
        reset_btn = (Button) findViewById(R.id.reset_btn);

        pb = (ProgressBar) findViewById(R.id.pb);
        code = (EditText) findViewById(R.id.code);
        new_passord = (EditText) findViewById(R.id.password);
        c_new_passsword = (EditText) findViewById(R.id.confirmpassword);
        email = (EditText) findViewById(R.id.email);



        cancel_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens BaseActivity without a selected_tab extra; this activity is not finished.
                Intent intent = new Intent(ResetPasswordActivity.this, BaseActivity.class);
                startActivity(intent);
            }
        });

        reset_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                validate();
               if(validate){
                   //call webservice
                   pb.setVisibility(View.VISIBLE);
                   changePassword();

               }else{
                   // error holds the message from the check that failed.
                   Toast.makeText(getBaseContext(),error,Toast.LENGTH_LONG).show();
               }

            }
        });
    }

    /**
     * The checks run in order and the first failure wins: a mismatch is reported before empty
     * fields, so an empty new password with a filled confirmation gets passwords_not_match.
     * Nothing is trimmed, so a field holding only spaces counts as filled.
     */
    public void validate(){
        String new_password_str = new_passord.getText().toString();
        String c_new_password_str = c_new_passsword.getText().toString();
        String email_str = email.getText().toString();
        String code_str = code.getText().toString();

        if (!new_password_str.equals(c_new_password_str)){
            Log.i("Sami_validate", "0");
            error = getString(R.string.passwords_not_match);
            validate = false;
        }else if (email_str.isEmpty() || new_password_str.isEmpty() || c_new_password_str.isEmpty() || code_str.isEmpty()){
            error = getString(R.string.some_fields_is_empty);
            Log.i("Sami_validate", "0");
            validate = false;

        }else {
            validate =true;
        }

    }

    /**
     * Copies the raw field text into a new Account; the confirmation field is not sent.
     */
    public void changePassword(){
        Account account = new Account();
        account.code = code.getText().toString();
        account.email = email.getText().toString();
        account.new_password = new_passord.getText().toString();

        // TYPE_RESET_PASSWORD selects the task's action. Its result arrives in passwordChanged.
        AccountTask accountTask = new AccountTask(this, account,AccountTask.TYPE_RESET_PASSWORD);
        accountTask.execute();
    }

    /**
     * Required by AccountTask.AsyncResponse; the reset flow leaves this and codeSent,
     * afterGetUserInfo and afterGetCertificates empty.
     */
    @Override
    public void processFinish(Integer response, Integer user_id, User user) {

    }

    @Override
    public void codeSent(Integer response) {

    }

    /**
     * Hides the progress bar shown on click, then maps the code: 1 shows password_changed and
     * opens SignInActivity, 0 shows email_not_found and -1 shows code_not_correct. Any other value
     * shows no message and leaves the form as it is.
     */
    @Override
    public void passwordChanged(Integer response) {

        pb.setVisibility(View.INVISIBLE);

        switch (response){
            case 1 :
                Toast.makeText(this,getString(R.string.password_changed),Toast.LENGTH_LONG).show();
                Intent intent = new Intent(this, SignInActivity.class);
                startActivity(intent);
                break;
            case 0 :
                Toast.makeText(this,getString(R.string.email_not_found),Toast.LENGTH_LONG).show();
                break;
            case -1 :
                Toast.makeText(this,getString(R.string.code_not_correct),Toast.LENGTH_LONG).show();
                break;

        }


    }

    @Override
    public void afterGetUserInfo(Integer response, User user) {

    }

    @Override
    public void afterGetCertificates(Integer response, Integer user_id, List<Certificate> certificates) {

    }
}

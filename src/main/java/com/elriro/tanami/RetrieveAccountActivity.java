/*
 * Looks up an existing account from a user id and a mobile number and hands a match to
 * RegisterUserActivity to finish registration. The retrieve button shows the progress bar, runs
 * validate, and then either starts a RetrieveAccount task or hides the bar and asks for the
 * missing fields. The task calls back processFinish, which shows the not-found text on a 0
 * response. Any other response passes the user id, English full name and email as extras, with the
 * "account_retrieved" marker that RegisterUserActivity checks.
 */
package com.elriro.tanami;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.elriro.tanami.background.RetrieveAccount;
import com.elriro.tanami.models.User;

public class RetrieveAccountActivity extends AppCompatActivity implements RetrieveAccount.AsyncResponse{

    Button retrieve_btn, cancel_btn;
    EditText userIdEt, mobileNumberEt;
    /**
     * Set to this activity in onCreate and used as the Context inside the listeners.
     */
    Context mContext;
    ProgressBar pb;
    TextView userNotFoundMessage;
    /**
     * Result of the last validate call, read by the retrieve click handler right after it runs.
     */
    boolean valid;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_retrieve_account);
        retrieve_btn = (Button) findViewById(R.id.account_retrieve_btn);
        cancel_btn = (Button) findViewById(R.id.cancel_btn);
        userIdEt = (EditText) findViewById(R.id.user_id);
        mobileNumberEt = (EditText) findViewById(R.id.user_mobile);
        pb = (ProgressBar) findViewById(R.id.pb);
        userNotFoundMessage = (TextView) findViewById(R.id.user_not_found);
        mContext = this;

        retrieve_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The bar is shown before validation, so the else branch must hide it again for an
                // incomplete form.
                pb.setVisibility(View.VISIBLE);
                validate();
                if (valid) {
                    checkAccount(userIdEt.getText().toString(), mobileNumberEt.getText().toString());
                } else {
                    pb.setVisibility(View.INVISIBLE);
                    Toast.makeText(mContext, getString(R.string.please_complete_fields), Toast.LENGTH_LONG).show();
                }
            }
        });

        cancel_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens BaseActivity without extras; this activity is not finished.
                Intent intent = new Intent(mContext, BaseActivity.class);
                startActivity(intent);
            }
        });
    }

    @Override
    public void processFinish(Integer response, Integer user_id, User user) {
        pb.setVisibility(View.INVISIBLE);
        // Any response other than 0 counts as a match, and user is then read for the name and
        // email.
        if (response == 0) {
            userNotFoundMessage.setVisibility(View.VISIBLE);
        } else {
            Intent intent = new Intent(this, RegisterUserActivity.class);
            // Only the presence of this key matters to RegisterUserActivity, not its value.
            intent.putExtra("account_retrieved", 1);
            intent.putExtra("user_id", user_id);
            intent.putExtra("fullNameEn", user.getFull_name_en());
            intent.putExtra("email", user.getEmail());
            startActivity(intent);
        }
    }

    public void checkAccount(String student_id, String mobile_number){

        // This activity is passed as the callback, so the task reports back through processFinish.
        RetrieveAccount retrieveAccount = new RetrieveAccount(this, student_id, mobile_number);
        retrieveAccount.execute();

    }
    public void validate(){
        String userid_txt = userIdEt.getText().toString();
        String mobile_number = mobileNumberEt.getText().toString();

        // The text is not trimmed, so a field holding only spaces counts as filled.
        if(userid_txt.isEmpty() || mobile_number.isEmpty()){
            valid = false;
        }else{
            valid = true;
        }
    }


}

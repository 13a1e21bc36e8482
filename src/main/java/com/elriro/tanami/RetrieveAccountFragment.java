/*
 * Fragment form of the account lookup: it inflates fragment_retrieve_account, checks that the user
 * id and mobile number are filled, and runs RetrieveAccount with itself as the callback.
 * processFinish either shows the not-found text on a 0 response or opens RegisterUserActivity with
 * the "account_retrieved" marker, the user id, the English full name and the email, which that
 * activity uses to prefill its form. Views are looked up on the inflated root view, and the host
 * activity serves as the Context for intents and toasts.
 */
package com.elriro.tanami;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.elriro.tanami.background.RetrieveAccount;
import com.elriro.tanami.models.User;

public class RetrieveAccountFragment extends Fragment implements RetrieveAccount.AsyncResponse{

    Button retrieve_btn, cancel_btn;
    EditText userIdEt, mobileNumberEt;
    /**
     * Host activity, captured in onCreateView and used for the cancel intent.
     */
    Context mContext;
    ProgressBar pb;
    TextView userNotFoundMessage;
    boolean valid;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_retrieve_account, container, false);
        retrieve_btn = (Button) rootView.findViewById(R.id.account_retrieve_btn);
        cancel_btn = (Button) rootView.findViewById(R.id.cancel_btn);
        userIdEt = (EditText) rootView.findViewById(R.id.user_id);
        mobileNumberEt = (EditText) rootView.findViewById(R.id.user_mobile);
        pb = (ProgressBar) rootView.findViewById(R.id.pb);
        userNotFoundMessage = (TextView) rootView.findViewById(R.id.user_not_found);
        // onCreateView runs while the fragment is attached, so getActivity() returns the host
        // here.
        mContext = getActivity();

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
                    Toast.makeText(getActivity(), getString(R.string.please_complete_fields), Toast.LENGTH_LONG).show();
                }
            }
        });

        cancel_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Starts BaseActivity from the host activity, which is not finished.
                Intent intent = new Intent(mContext, BaseActivity.class);
                startActivity(intent);
            }
        });

        return rootView;
    }

    @Override
    public void processFinish(Integer response, Integer user_id, User user) {
        pb.setVisibility(View.INVISIBLE);
        // Any response other than 0 counts as a match, and user is then read for the name and
        // email.
        if (response == 0) {
            userNotFoundMessage.setVisibility(View.VISIBLE);
        } else {
            Intent intent = new Intent(getActivity(), RegisterUserActivity.class);
            // Only the presence of this key matters to RegisterUserActivity, not its value.
            intent.putExtra("account_retrieved", 1);
            intent.putExtra("user_id", user_id);
            intent.putExtra("fullNameEn", user.getFull_name_en());
            intent.putExtra("email", user.getEmail());
            startActivity(intent);
        }
    }

    public void checkAccount(String student_id, String mobile_number){

        // The fragment, not its host activity, is passed as the callback, so processFinish runs
        // here.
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

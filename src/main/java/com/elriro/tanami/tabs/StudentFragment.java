/*
 * Account tab for a student. Signed-out users see sign-in, register and retrieve buttons;
 * signed-in users see their profile and certificates. onCreateView decides which view to show from
 * the "user_id" preference. When the id is set, an AccountTask of TYPE_USER_INFO runs and
 * afterGetUserInfo fills the form, then starts a TYPE_USER_CERTIFICATES task whose result
 * afterGetCertificates shows as a list or as a message. A checkbox gates editing, the date field
 * opens a picker, and the update button posts the form through an inner AsyncTask and reports the
 * server's "error" field as a toast.
 */
package com.elriro.tanami.tabs;

import android.app.DatePickerDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.share.Sharer;
import com.facebook.share.widget.ShareDialog;
import com.elriro.tanami.BaseActivity;
import com.elriro.tanami.R;
import com.elriro.tanami.RegisterUserActivity;
import com.elriro.tanami.RetrieveAccountActivity;
import com.elriro.tanami.SignInActivity;
import com.elriro.tanami.adapters.CertificatesAdapter;
import com.elriro.tanami.background.AccountTask;
import com.elriro.tanami.handlers.CommonFunctions;
import com.elriro.tanami.handlers.HttpParse;
import com.elriro.tanami.models.Account;
import com.elriro.tanami.models.Certificate;
import com.elriro.tanami.models.User;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

import org.json.JSONObject;

public class StudentFragment extends Fragment implements AccountTask.AsyncResponse {


    Button logOutBtn,registerBtn,siginInBtn,retrieveBtn, shareBtn, updateBtn;

    Integer course_id;
    /**
     * user_id is the stored account id and is empty when signed out. finalResult keeps the last
     * raw update response. lang is passed to CertificatesAdapter.
     */
    String message, finalResult, user_id, lang;

    /**
     * head holds the signed-out actions and body holds the profile; onCreateView leaves exactly
     * one of them visible.
     */
    LinearLayout head, body;
    /**
     * Shown while an update or the certificate load is running; onPostExecute and
     * afterGetCertificates hide it again.
     */
    ProgressBar pb;
    EditText full_name_ar,full_name_en,mobile_number, date_of_birth;

    CheckBox enableEdit;
    CallbackManager callbackManager;
    ShareDialog shareDialog;

    TextView no_certi_message;
    RecyclerView certiList;

    Context mContext;

    ViewPager mViewPager;



    /**
     * Reused across updates. Each run writes the same five keys before posting, so no value from
     * an earlier update survives into the next request.
     */
    HashMap<String,String> hashMap = new HashMap<>();
    HttpParse httpParse = new HttpParse();


    /**
     * Replaced by the server's list when certificates are found.
     */
    List<Certificate> certificatesList =  new ArrayList<>();


    /**
     * Holds the chosen birth date. It starts at the current time, so the picker opens on today
     * until a date has been picked.
     */
    Calendar calendar;
    /**
     * Created only for signed-in users, with just the id set, and reused for the certificate
     * request in afterGetUserInfo.
     */
    Account account;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);


    }



    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // Kept so the logout listener can build its Intent from inside the anonymous class.
        mContext=  getActivity();

        View rootView = inflater.inflate(R.layout.student_user_layout, container, false);
        registerBtn = (Button) rootView.findViewById(R.id.register_btn);
        siginInBtn = (Button) rootView.findViewById(R.id.signin_btn);
        logOutBtn = (Button) rootView.findViewById(R.id.logout_btn);
        retrieveBtn = (Button) rootView.findViewById(R.id.account_retrieve_btn);
        updateBtn = (Button) rootView.findViewById(R.id.update_info);
        date_of_birth = (EditText)rootView.findViewById(R.id.date_of_birth);
        full_name_ar = (EditText)rootView.findViewById(R.id.full_name_ar);
        full_name_en = (EditText)rootView.findViewById(R.id.full_name_en);
        mobile_number = (EditText)rootView.findViewById(R.id.mobile_number);

        enableEdit = (CheckBox)rootView.findViewById(R.id.enableEdit);

        pb = (ProgressBar) rootView.findViewById(R.id.pb);


        head = (LinearLayout)rootView.findViewById(R.id.head);
        body = (LinearLayout)rootView.findViewById(R.id.body);


        SharedPreferences settings;
        settings = PreferenceManager.getDefaultSharedPreferences(getActivity());

        // An empty user_id means no one is signed in; this value decides which of head and body is
        // shown below.
        user_id = settings.getString("user_id", "");
        lang = settings.getString("LANG", "");

        //certificate list
        certiList =(RecyclerView) rootView.findViewById(R.id.certi_list);
        no_certi_message = (TextView) rootView.findViewById(R.id.no_certi);
        // Stays hidden until afterGetCertificates has a message to show.
        no_certi_message.setVisibility(View.INVISIBLE);



        //date
        calendar = Calendar.getInstance();


        // Copies the picked date into calendar, then rewrites the field. monthOfYear is zero-based
        // like Calendar.MONTH, so it is stored unchanged.
        final DatePickerDialog.OnDateSetListener date = new DatePickerDialog.OnDateSetListener() {

            @Override
            public void onDateSet(DatePicker view, int year, int monthOfYear,
                                  int dayOfMonth) {
                calendar.set(Calendar.YEAR, year);
                calendar.set(Calendar.MONTH, monthOfYear);
                calendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);
                updateLabel();
            }

        };


        date_of_birth.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Opens the picker on the date currently held in calendar, so reopening it starts
                // from the last chosen date.
                new DatePickerDialog(getActivity(), date, calendar
                        .get(Calendar.YEAR), calendar.get(Calendar.MONTH),
                        calendar.get(Calendar.DAY_OF_MONTH)).show();
            }
        });






        // Signed out: show only the sign-in, register and retrieve actions, and make no request.
        if(user_id.equals("") )
        {
            head.setVisibility(View.VISIBLE);
            body.setVisibility(View.GONE);
        }
        else
        {
            head.setVisibility(View.GONE);
            body.setVisibility(View.VISIBLE);

            //Get User Information
            account = new Account();
            account.id = user_id;

            // The result arrives in afterGetUserInfo, which then starts the certificate load; the
            // two requests run one after the other, not in parallel.
            AccountTask task = new AccountTask(this, account,AccountTask.TYPE_USER_INFO);
            task.execute();

        }








        registerBtn.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {

                        Intent myIntent = new Intent(getActivity(), RegisterUserActivity.class);
                        startActivity(myIntent);

                    }
                }
        );




        siginInBtn.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {

                        Intent myIntent = new Intent(getActivity(), SignInActivity.class);
                        startActivity(myIntent);

                    }
                }
        );




        logOutBtn.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {

                        // Removes only user_id and token, so LANG and any other keys survive
                        // logout. apply updates the in-memory preferences at once, so BaseActivity
                        // already sees the user as signed out.
                        SharedPreferences.Editor editor = settings.edit();

                        editor.remove("user_id");

                        editor.remove("token");

                        editor.apply();

                        Intent myIntent = new Intent(mContext, BaseActivity.class);

                        startActivity(myIntent);


                    }
                }
        );


        retrieveBtn.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {

                        Intent myIntent = new Intent(getActivity(), RetrieveAccountActivity.class);
                        startActivity(myIntent);

                    }
                }
        );



        updateBtn.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {

                        // The spinner stays visible until the update task's onPostExecute hides
                        // it.
                        pb.setVisibility(View.VISIBLE);

                        updateUserInfo();

                    }
                }
        );


        //init facebook sharer
        callbackManager = CallbackManager.Factory.create();

        // The dialog is bound to this fragment; its results are routed through callbackManager to
        // the callback below.
        shareDialog = new ShareDialog(this);

        shareDialog.registerCallback(callbackManager, new FacebookCallback<Sharer.Result>() {
            @Override
            public void onSuccess(Sharer.Result result) {

            }

            @Override
            public void onCancel() {

            }

            @Override
            public void onError(FacebookException e) {

            }
        });



        enableEdit.setOnCheckedChangeListener(new CheckBox.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // All four profile fields are enabled or disabled together, following the box's
                // current state.
                if(enableEdit.isChecked())
                {
                    date_of_birth.setEnabled(true);
                    full_name_ar.setEnabled(true);
                    full_name_en.setEnabled(true);
                    mobile_number.setEnabled(true);
                }
                else
                {
                    date_of_birth.setEnabled(false);
                    full_name_ar.setEnabled(false);
                    full_name_en.setEnabled(false);
                    mobile_number.setEnabled(false);
                }
            }
        });


        return rootView;

    }



    @Override
    public void onResume() {
        super.onResume();

    }





    /**
     * Overwrites a field only when the incoming value is non-empty, so an empty value leaves the
     * current text in place.
     */
    @Override
    public void processFinish(Integer userFound, Integer userid, User user) {

        if(!user.getFull_name_ar().isEmpty())
        {
            full_name_ar.setText(user.getFull_name_ar());
        }
        if(!user.getFull_name_en().isEmpty())
        {
            full_name_en.setText(user.getFull_name_en());
        }

        if(!user.getMobile_number().isEmpty())
        {
            mobile_number.setText(user.getMobile_number());
        }

        if(!user.getDate_of_birth().isEmpty())
        {
            date_of_birth.setText(user.getDate_of_birth());
        }



    }

    @Override
    public void codeSent(Integer found) {

    }

    @Override
    public void passwordChanged(Integer passwordChanged) {

    }

    /**
     * Skips any value equal to the literal text "null", so that word never lands in the form. It
     * then requests certificates for the same account and shows the spinner until they arrive.
     */
    @Override
    public void afterGetUserInfo(Integer userFound, User user) {



        if(!user.getFull_name_ar().equals("null"))
        {
            full_name_ar.setText(user.getFull_name_ar());
        }
        if(!user.getFull_name_en().equals("null"))
        {
            full_name_en.setText(user.getFull_name_en());
        }

        if(!user.getMobile_number().equals("null"))
        {
            mobile_number.setText(user.getMobile_number());
        }

        if(!user.getDate_of_birth().equals("null"))
        {
            date_of_birth.setText(user.getDate_of_birth());
        }

        AccountTask task = new AccountTask(this, account,AccountTask.TYPE_USER_CERTIFICATES);
        pb.setVisibility(View.VISIBLE);
        task.execute();


    }

    /**
     * Example: userFound 1 and certiFound 1 shows the list; userFound 1 with any other certiFound
     * shows R.string.no_certi; any other userFound shows R.string.user_not_found. In every case
     * the spinner is hidden first.
     */
    @Override
    public void afterGetCertificates(Integer userFound, Integer certiFound, List<Certificate> certificates) {


        pb.setVisibility(View.INVISIBLE);
        Log.i("FOUND_CERTI", String.valueOf(userFound));
        if(userFound == 1)
        {
            if(certiFound == 1)
            {
                this.certificatesList = certificates;
                Log.i("FOUND_CERTI_1", String.valueOf(userFound));
                CertificatesAdapter adapter =  new CertificatesAdapter(certificates,lang);


                // The layout manager and animator are attached here, only when certificates exist,
                // so in the other two branches the list has neither.
                RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(getActivity());

                certiList.setLayoutManager(mLayoutManager);
                Log.i("FOUND_CERTI_3", String.valueOf(userFound));
                certiList.setItemAnimator(new DefaultItemAnimator());


                certiList.setAdapter(adapter);

                Log.i("FOUND_CERTI_4", String.valueOf(userFound));
            }
            else
            {
                message = getString(R.string.no_certi);
                no_certi_message.setVisibility(View.VISIBLE);
                no_certi_message.setText(message);
            }

        }
        else
        {
            message = getString(R.string.user_not_found);
            no_certi_message.setVisibility(View.VISIBLE);
            no_certi_message.setText(message);
        }

    }



    //sends the edited user info to the server
    void updateUserInfo(){

        //Getting Values from edittexts
        String full_name_ar_txt = full_name_ar.getText().toString();
        String full_name_en_txt = full_name_en.getText().toString();
        String mobile_txt = mobile_number.getText().toString();

        // Only the mobile number passes through CommonFunctions.arabicToDecimal; the names and the
        // date are sent exactly as typed.
        String number = CommonFunctions.arabicToDecimal(mobile_txt);
        String date_of_birth_txt = date_of_birth.getText().toString();



        //Creating a class which will extend an Asynctask because http requests cannot be performed in main thread
        class UpdateUserInfoFunctionClass extends AsyncTask<String,Void,String> {

            @Override
            protected void onPreExecute() {

                super.onPreExecute();

            }

            @Override
            protected void onPostExecute(String httpResponseMsg) {

                super.onPostExecute(httpResponseMsg);

                /*
                 *After response from server we hide the progress bar
                 * and show whether the update succeeded (error == 0).
                 */

                pb.setVisibility(View.INVISIBLE);

                try {
                    // The response must be a JSON object with an integer "error" key. Non-JSON
                    // text or a missing key throws, and the catch shows the same failure toast as
                    // a nonzero error.
                    JSONObject root = new JSONObject(httpResponseMsg);

                    Log.i("DEV_LOG", "RESPONSE: "+httpResponseMsg);

                    int result = root.getInt("error");

                    String message;
                    // Example: {"error":0} shows R.string.your_info_updated, while {"error":1} or
                    // any other nonzero value shows R.string.some_thing_went_wrong.
                    if(result == 0)
                        message = getString(R.string.your_info_updated);
                    else
                        message = getString(R.string.some_thing_went_wrong);

                    Toast.makeText(getActivity(), message, Toast.LENGTH_LONG).show();

                }
                catch (Exception e)
                {
                    Toast.makeText(getActivity(), getString(R.string.some_thing_went_wrong), Toast.LENGTH_LONG).show();
                }



            }

            /**
             * Runs off the main thread and blocks on postRequest. params follow the order given to
             * execute: English name, Arabic name, mobile, date, user id.
             */
            @Override
            protected String doInBackground(String... params) {

                hashMap.put("full_name_en",params[0]);

                hashMap.put("full_name_ar",params[1]);

                hashMap.put("mobile_number",params[2]);

                hashMap.put("date_of_birth",params[3]);

                hashMap.put("id",params[4]);

                // The raw response is also kept in the finalResult field, and it is returned so
                // onPostExecute receives it on the main thread.
                finalResult = httpParse.postRequest(hashMap, "https://training-api.example/index.php?r=api/update-user-info");

                Log.i("POSTDATA", "doInBackground: "+finalResult);

                return finalResult;

            }

        }


        UpdateUserInfoFunctionClass updateUserInfoFunctionClass = new UpdateUserInfoFunctionClass();

        // Argument order must match the indexes read in doInBackground; swapping the first two
        // would store each name under the other's key.
        updateUserInfoFunctionClass.execute(full_name_en_txt,full_name_ar_txt,number,date_of_birth_txt,user_id);


    }

    /**
     * Formats calendar as two-digit month, day and year, so 5 March 1990 becomes 03/05/90.
     * Locale.US keeps the digits Western whatever the device language, which matches what gets
     * posted.
     */
    private void updateLabel() {

        String myFormat = "MM/dd/yy";
        SimpleDateFormat sdf = new SimpleDateFormat(myFormat, Locale.US);
        date_of_birth.setText(sdf.format(calendar.getTime()));

    }


}

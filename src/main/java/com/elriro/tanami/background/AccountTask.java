/*
 * Runs one of five account requests on a background thread, picked by the type string given to the
 * constructor. The constructor builds the request URL and, for id-based types, keeps the account
 * id. doInBackground reads the whole response and parses the fields for that type into the shared
 * fields found, user, certi and certificates. onPostExecute checks the same type string again to
 * choose which delegate callback gets the status and those fields. A type that matches none of the
 * five constants builds no URL, so the request fails with 0 and no callback runs.
 */
package com.elriro.tanami.background;

import android.os.AsyncTask;
import android.util.Log;

import com.elriro.tanami.models.Account;
import com.elriro.tanami.models.Certificate;
import com.elriro.tanami.models.User;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class AccountTask extends AsyncTask<String, Void, Integer> {
    //	Callbacks delivering the result of each task type
    public interface AsyncResponse {
        /**
         * found comes from the data object of the response; userId is the constructor's id parsed
         * again; user is built from the same data object.
         */
        void processFinish(Integer foundStatus, Integer userId, User user);

        /**
         * Gets the done value from the response, or 0 if the request or the parsing failed.
         */
        void codeSent(Integer foundStatus);

        void passwordChanged(Integer foundStatus);

        void afterGetUserInfo(Integer foundStatus, User user);

        /**
         * certi is the certificate flag from the server; certificates is only filled when both
         * found and certi were 1.
         */
        void afterGetCertificates(Integer foundStatus, Integer certi, List<Certificate> certificates);
    }

    public AsyncResponse delegate = null;
//    --------------------- VARIABLES ----------------------------
//    ** USED ITEMS **
    Integer found, certi = 0;
    //    User Info
    User user;
    //    Certificates Info
    List<Certificate> certificates;
    //    Account Info
    String email;
    //    Parameters for HTTP connection
    public static final int READ_TIMEOUT = 15000;
    /**
     * Both timeouts are in milliseconds: one limits connecting, the other limits each wait for
     * data.
     */
    public static final int CONNECTION_TIMEOUT = 15000;
    public static final String REQUEST_METHOD = "GET";
    //    Holds URL
    String current_url;
    //    Holds result for return
    String result;
    //    Holds task
    String taskType;
//    ** TYPES **

    //  Type of background process
    public static final String TYPE_RETRIEVE_ACCOUNT = "retrieve_account";
    public static final String TYPE_REQUEST_CODE = "request_code";
    public static final String TYPE_RESET_PASSWORD = "reset_password";
    public static final String TYPE_USER_INFO = "user_info";
    public static final String TYPE_USER_CERTIFICATES = "get_certificates";
//    ** LOCAL **

    //    To get data from connection
    String message, inputLine, userid;
//     -------------------- CONSTRUCTOR --------------------------------

    //  Builds the request URL for the given task type

    public AccountTask(AsyncResponse delegate, Account account, String TYPE) {
        this.delegate = delegate;
        taskType = TYPE;
        // The types are compared with equals on taskType, so a null TYPE throws
        // NullPointerException here.
        if (taskType.equals(TYPE_REQUEST_CODE)) {
            email = account.email;
            // The email is URL-escaped, so a plus sign in it is sent as %2B and the server does
            // not read it as a space.
            current_url = "http://lms.example/index.php?r=api/reset-password&" +
                    "email=" + encode(email);
        } else if (taskType.equals(TYPE_RETRIEVE_ACCOUNT)) {
            // The id is added unescaped and must be a decimal integer, because onPostExecute
            // parses the stored copy with Integer.parseInt.
            current_url = "https://lms.example/index.php?r=api/retrieve-account&" +
                    "id=" + account.id;
            userid = account.id;
        } else if (taskType.equals(TYPE_RESET_PASSWORD)) {
            // Each of the three values is escaped on its own, so an & or = inside the new password
            // cannot split the query.
            current_url = "https://lms.example/index.php?r=api/change-password&" +
                    "email=" + encode(account.email) +
                    "&new_password=" + encode(account.new_password) +
                    "&code=" + encode(account.code);
        } else if (taskType.equals(TYPE_USER_INFO)) {
            current_url = "http://lms.example/index.php?r=api/get-user-info&" +
                    "id=" + account.id;
            userid = account.id;
        } else if (taskType.equals(TYPE_USER_CERTIFICATES)) {
            current_url = "http://lms.example/index.php?r=api/get-user-certificates&" +
                    "id=" + account.id;
            userid = account.id;
        }

    }

    //  Escapes a query parameter value; null stays null so concatenation still yields "null"
    static String encode(String value) {
        if (value == null) {
            return null;
        }
        try {
            // Every Java platform must support UTF-8, so the catch branch below, which returns the
            // raw value, is a fallback only.
            return URLEncoder.encode(value, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            return value;
        }
    }

    //----------------------- CONNECTION ----------------------------------

    //   Send data to HTTP Server for process
    protected Integer doInBackground(String... uri) {
        Log.i("APP_DEBUG", "Background");

        try {
            // The uri arguments are ignored and the constructor's URL is used; if that URL is
            // null, new URL throws and the outer catch returns 0.
            URL url = new URL(current_url);
            HttpURLConnection connection = (HttpURLConnection)
                    url.openConnection();
            connection.setReadTimeout(READ_TIMEOUT);
            connection.setConnectTimeout(CONNECTION_TIMEOUT);
            // The inner try makes disconnect run once the connection exists, whether parsing
            // succeeds or throws; the exception still reaches the outer catch.
            try {
//                    get url input stream
                BufferedReader bufferedReader = new BufferedReader(new InputStreamReader
                        (connection.getInputStream()));
                StringBuilder sb = new StringBuilder();
//                read input
                while ((inputLine = bufferedReader.readLine()) != null) {
                    sb.append(inputLine).append("\n");
                }
                Log.i("String_builder", sb.toString());
//                   close reader
                bufferedReader.close();
                // For retrieve-account, found and every user field come from the data object; if
                // any key is missing, a JSONException is thrown and the task returns 0 instead of
                // found.
                if (taskType.equals(TYPE_RETRIEVE_ACCOUNT)) {
                    String jsonData = sb.toString();
                    Log.i("APP_DEBUG", jsonData);
                    JSONObject jsonResponse = new JSONObject(jsonData);
                    JSONObject jsonMainNode = jsonResponse.getJSONObject("data");
                    found = jsonResponse.getJSONObject("data").getInt("found");
                    //Get user data
                    user = new User(jsonMainNode.getInt("id"),
                            jsonMainNode.getString("fullNameAr"),
                            jsonMainNode.getString("fullNameEn"),
                            jsonMainNode.getString("email"));
                    Log.i("APP_DEBUG", jsonData);
                    Log.i("APP_DEBUG Found", String.valueOf(found));
                }

                if (taskType.equals(TYPE_REQUEST_CODE) || taskType.equals(TYPE_RESET_PASSWORD)) {
                    String jsonData = sb.toString();
                    Log.i("APP_DEBUG", jsonData);
                    JSONObject jsonResponse = new JSONObject(jsonData);
                    // Code requests and password resets both report the done field inside data,
                    // and that value becomes the status.
                    found = jsonResponse.getJSONObject("data").getInt("done");

                }
                if (taskType.equals(TYPE_USER_INFO)) {
                    String jsonData = sb.toString();
                    JSONObject jsonResponse = new JSONObject(jsonData);
                    // User info reads found and the user fields from the top level of the
                    // response, not from data; the user id comes from the constructor.
                    found = jsonResponse.getInt("found");
                    user = new User(Integer.parseInt(userid),
                            jsonResponse.getString("full_name_ar"),
                            jsonResponse.getString("full_name_en"),
                            jsonResponse.getString("email"),
                            jsonResponse.getString("date_of_birth"),
                            jsonResponse.getString("mobile_number"));
                }
                if (taskType.equals(TYPE_USER_CERTIFICATES)) {
                    String jsonData = sb.toString();
                    JSONObject jsonResponse = new JSONObject(jsonData);
                    found = jsonResponse.getInt("found");
                    // Certificates are parsed only when found is 1 and then certi is 1; in any
                    // other case certificates keeps its earlier value, which is null for a new
                    // task.
                    if (found == 1) {
                        certi = jsonResponse.getInt("certi");
                        if (certi == 1) {
                            certificates = new ArrayList<>();
                            // For example, a data array of three objects gives three Certificate
                            // entries in the same order, each built from serial and the two course
                            // names.
                            for (int i = 0; i < jsonResponse.getJSONArray("data").length(); i++) {
                                JSONObject jOBJ = jsonResponse.getJSONArray("data").getJSONObject(i);
                                Certificate certificate = new Certificate(
                                        jOBJ.getString("serial"),
                                        jOBJ.getString("course_name_ar"),
                                        jOBJ.getString("course_name_en"));
                                certificates.add(certificate);
                            }

                        }
                    }
                }
                return found;
            } finally {
//                    disconnect
                connection.disconnect();
            }
        } catch (Exception e) {
            // Network errors, HTTP error responses and JSON errors all end here with 0, so a 0
            // result means either that the server sent 0 or that the request failed.
            Log.e("ERROR", e.getMessage(), e);
            return 0;
        }
    }

    //-------------------------- RESPONSE --------------------------------

    //    After post execute, return data
    protected void onPostExecute(Integer result) {
        // Download complete. Let us update UI
        Log.e("APP_DEBUG", "RESPONSE" + result);
        // AsyncTask makes the fields set in doInBackground visible here on the UI thread, and each
        // type leads to exactly one callback.
        if (taskType.equals(TYPE_RETRIEVE_ACCOUNT)) {
            // If the request failed before parsing, user is null; userid is parsed again, as in
            // the constructor rule.
            delegate.processFinish(result, Integer.parseInt(userid), user);
        }
        if (taskType.equals(TYPE_REQUEST_CODE)) {
            delegate.codeSent(result);
        }
        if (taskType.equals(TYPE_RESET_PASSWORD)) {
            delegate.passwordChanged(result);
        }
        if (taskType.equals(TYPE_USER_INFO)) {
            delegate.afterGetUserInfo(result, user);
        }
        if (taskType.equals(TYPE_USER_CERTIFICATES)) {
            // certificates is null unless both found and certi were 1 during this run.
            delegate.afterGetCertificates(result, certi, certificates);
        }
    }

}

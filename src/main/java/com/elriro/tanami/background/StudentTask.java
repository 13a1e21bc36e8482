/*
 * Runs one GET request on a background thread and reports an integer status to whichever callback
 * the constructor set. The certificate constructor builds a lookup URL from the serial and fills a
 * CertificateCheckResult when data.found is 1. The registration constructor builds a URL from the
 * RegisterData fields and reports data.done. Whether delegate is null decides both how the reply
 * is parsed and which callback runs. Any failure is logged and reported as 0.
 */
package com.elriro.tanami.background;

import android.os.AsyncTask;
import android.util.Log;

import com.elriro.tanami.models.CertificateCheckResult;
import com.elriro.tanami.models.RegisterData;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;

import org.json.JSONObject;

/**
 * Looks a certificate up by its serial, or registers a student, depending on the constructor.
 */
public class StudentTask extends AsyncTask<String, Void, Integer> {
    //	Callback of a certificate check
    public interface AsyncResponse {
        void studentTaskFinish(int found, CertificateCheckResult result);
    }

    //	Callback of a student registration
    public interface AsyncRegisterResponse {
        void studentTaskFinish(int studentFound);
    }

    /**
     * Set by the certificate constructor. When it is null, the task is treated as a registration.
     */
    public AsyncResponse delegate = null;
    public AsyncRegisterResponse registerDelegate = null;
    String current_url;
    /**
     * Stays null unless found is 1, so certificate callbacks get null for a serial that is not
     * found or for a failure.
     */
    CertificateCheckResult result;

    public StudentTask(AsyncResponse delegate, String serial) {
        this.delegate = delegate;
        current_url = "http://lms.example/index.php?r=api/check-certificate&" +
                "serial=" + AccountTask.encode(serial);
    }

    public StudentTask(AsyncRegisterResponse delegate, RegisterData data) {
        registerDelegate = delegate;
        current_url = "https://lms.example/index.php?r=api/register-student&" +
                "full_name_ar=" + AccountTask.encode(data.full_name_ar) +
                "&full_name_en=" + AccountTask.encode(data.full_name_en) +
                "&course_name=" + AccountTask.encode(data.course_name) +
                "&mobile_number=" + AccountTask.encode(data.mobile_number);
    }

    /**
     * The uri arguments are ignored; the URL comes entirely from the constructor.
     */
    protected Integer doInBackground(String... uri) {
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(current_url).openConnection();
            try {
                BufferedReader bufferedReader = new BufferedReader(new InputStreamReader
                        (connection.getInputStream(), "UTF-8"));
                StringBuilder sb = new StringBuilder();
                String inputLine;
                while ((inputLine = bufferedReader.readLine()) != null) {
                    // readLine drops line endings, so newlines are added back and the whole body
                    // reaches the JSON parser.
                    sb.append(inputLine).append("\n");
                }
                bufferedReader.close();
                // Both branches read from the nested "data" object, and a reply without it throws
                // and is reported as 0.
                JSONObject data = new JSONObject(sb.toString()).getJSONObject("data");
                int found;
                if (delegate == null) {
                    found = data.getInt("done");
                } else {
                    found = data.getInt("found");
                    if (found == 1) {
                        result = new CertificateCheckResult(data.getString("serial"),
                                data.getString("student_name_en"), data.getString("student_name_ar"),
                                data.getString("course_name_ar"), data.getString("course_name_en"),
                                data.getString("trainer_name_en"), data.getString("trainer_name_ar"),
                                data.getString("date"));
                    }
                }
                return found;
            } finally {
                connection.disconnect();
            }
        } catch (Exception e) {
            Log.e("ERROR", String.valueOf(e.getMessage()), e);
            // 0 is also the failure value, so callers cannot tell an error from a certificate that
            // is not found or a registration that was not done.
            return 0;
        }
    }

    protected void onPostExecute(Integer found) {
        // Only one callback runs, chosen by the same delegate test as in doInBackground.
        if (delegate != null) {
            delegate.studentTaskFinish(found, result);
        } else {
            registerDelegate.studentTaskFinish(found);
        }
    }
}

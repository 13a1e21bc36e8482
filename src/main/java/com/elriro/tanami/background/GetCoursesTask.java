/*
 * Downloads a list of courses on a background thread. The endpoint is chosen from a status code
 * given to the constructor: upcoming, current, past, or the courses of one package. doInBackground
 * reads the count, turns the data array into Course objects and, for a package request, also reads
 * the package names. onPostExecute passes the count, the list and a package to the delegate; the
 * three non-package statuses get an empty Package instead.
 */
package com.elriro.tanami.background;

import android.os.AsyncTask;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.util.Log;

import com.elriro.tanami.adapters.CoursesAdapters;
import com.elriro.tanami.models.Course;
import com.elriro.tanami.models.Package;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class GetCoursesTask extends AsyncTask<String, Void, Integer> {
    public RecyclerView recyclerView;
    public CoursesAdapters coursesAdapters;
    public Integer courseStatus;
    public SwipeRefreshLayout swipeRefreshLayout;
    /**
     * These codes choose the endpoint; PACKAGE_STATUS is the only one that uses the id argument
     * and the only one that reads package names.
     */
    public final static Integer SOON_STATUS = 0;
    public final static Integer CURRENT_STATUS = 1;
    public final static Integer PAST_STATUS = 2;
    public final static Integer PACKAGE_STATUS = -1;
    public AsyncResponse delegate = null;
    String current_url;
    String result, inputLine;
    Package aPackage;
    List<Course> data;
    HttpURLConnection urlConnection;
    /**
     * count is the server's count field and is not checked against the array length; it stays null
     * if parsing fails before it is read.
     */
    Integer count;
    public static final int READ_TIMEOUT = 15000;
    public static final int CONNECTION_TIMEOUT = 15000;
    public static final String REQUEST_METHOD = "GET";

    public interface AsyncResponse {
        void processFinish(Integer count, List<Course> courses, Package package_data);
    }

    /**
     * courseStatus is compared with == on Integer objects; this matches only because autoboxed
     * values from -128 to 127 are cached instances, so callers must pass the constants or
     * autoboxed ints. A status outside the four leaves current_url null, and the request then
     * fails with 0.
     */
    public GetCoursesTask(AsyncResponse asyncResponse, Integer courseStatus, int id) {
        delegate = asyncResponse;
        this.courseStatus = courseStatus;
        if (courseStatus == SOON_STATUS) {
            this.current_url = "http://lms.example/index.php?r=api/get-soon-activities";
        } else if (courseStatus == CURRENT_STATUS) {
            this.current_url = "http://lms.example/index.php?r=api/get-current-activities";
        } else if (courseStatus == PAST_STATUS) {
            this.current_url = "http://lms.example/index.php?r=api/get-past-activities";
        } else if (courseStatus == PACKAGE_STATUS) {
            // For example, an id of 7 adds package=7 to the query.
            this.current_url = "http://lms.example/index.php?r=api/get-package-courses&package=" + id;
        }
    }

    protected Integer doInBackground(String... uri) {
        Log.i("APP_DEBUG", "Background");

        try {
            URL url2 = new URL(current_url);

            urlConnection = (HttpURLConnection)
                    url2.openConnection();
            urlConnection.setReadTimeout(READ_TIMEOUT);
            urlConnection.setConnectTimeout(CONNECTION_TIMEOUT);
//                    get url input stream
            BufferedReader bufferedReader = new BufferedReader(new InputStreamReader
                    (urlConnection.getInputStream()));
            StringBuilder sb = new StringBuilder();


//                read input
            while ((inputLine = bufferedReader.readLine()) != null) {
                sb.append(inputLine).append("\n");
            }
//                   close reader
            bufferedReader.close();
            String jsonData = sb.toString();
            Log.i("APP_DEBUG COURSE URL", current_url);
            Log.i("APP_DEBUG COURSE", jsonData);

            data = new ArrayList<Course>();
            JSONObject jsonResponse = new JSONObject(jsonData);
            JSONArray arrayJSON = jsonResponse.getJSONArray("data");

            // count is read before the package names and before the loop; if it is missing, the
            // whole parse stops and the task returns 0.
            count = jsonResponse.getInt("count");
            Log.i("APP_DEBUG", jsonData);
            Log.i("APP_DEBUGCount", String.valueOf(count));
            if (courseStatus == PACKAGE_STATUS) {
                aPackage = new Package();
                aPackage.name_ar = jsonResponse.getString("name_ar");
                aPackage.name_en = jsonResponse.getString("name_en");

            }

            for (int i = 0; i < arrayJSON.length(); i++) {
                JSONObject jsonObject = arrayJSON.getJSONObject(i);
                // Pulling items from the array
                Course course = new Course();
                course.id = jsonObject.getInt("id");
                course.title_en = jsonObject.getString("title_en");
                course.title_ar = jsonObject.getString("title_ar");
                // Package courses skip start_date and image, so in that mode those Course fields
                // keep their default values.
                if (courseStatus != PACKAGE_STATUS) {
                    course.date = jsonObject.getString("start_date");
                    course.image = jsonObject.getString("image");
                }

                course.headlines_ar = jsonObject.getString("headlines_ar");
                course.headlines_en = jsonObject.getString("headlines_en");
                data.add(course);


            }
            return 1;
        } catch (Exception e) {
            Log.e("ERROR", e.getMessage(), e);
            return 0;
        } finally {
            urlConnection.disconnect();
        }
    }


    /**
     * The result is not checked; after a failure count may be null and data null or partly filled,
     * and the delegate receives them as they are.
     */
    protected void onPostExecute(Integer result) {
        if (courseStatus != PACKAGE_STATUS) {
            // Requests that are not for a package get a new, empty Package rather than null.
            delegate.processFinish(count, data, new Package());
        } else {
            delegate.processFinish(count, data, aPackage);
        }
    }

}

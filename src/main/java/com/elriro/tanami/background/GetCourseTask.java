/*
 * Fetches one course by id on a background thread and gives it to the delegate. doInBackground
 * requests the entry for the id, takes the first element of the data array in the response and
 * copies six fields into a new Course. onPostExecute passes that Course to afterLoadingCourse
 * whether or not the fetch worked, so the Course object itself is the only sign of success.
 */
package com.elriro.tanami.background;

import android.os.AsyncTask;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.util.Log;

import com.elriro.tanami.models.Course;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;

import org.json.JSONArray;
import org.json.JSONObject;

public class GetCourseTask extends AsyncTask<String, Void, Integer> {

    public RecyclerView recyclerView;
    int id;
    public SwipeRefreshLayout swipeRefreshLayout;
    Course course;

    public AsyncResponse taskResponse;
    HttpURLConnection urlConnection;

    public interface AsyncResponse {
        void afterLoadingCourse(Course course);
    }

    /**
     * The id is stored and used only when doInBackground builds the URL.
     */
    public GetCourseTask(AsyncResponse asyncResponse, int id) {
        taskResponse = asyncResponse;
        this.id = id;
    }

    protected Integer doInBackground(String... uri) {
        String url = "http://lms.example/index.php?r=api/get-post&id=" + id;
        Log.i("APP_DEBUG POSTS", url);

        try {
            URL url2 = new URL(url);

            urlConnection = (HttpURLConnection)
                    url2.openConnection();
//                    get url input stream
            BufferedReader bufferedReader = new BufferedReader(new InputStreamReader
                    (urlConnection.getInputStream()));
            StringBuilder sb = new StringBuilder();
            String inputLine;
//                read input
            while ((inputLine = bufferedReader.readLine()) != null) {
                sb.append(inputLine).append("\n");
            }
//                   close reader
            bufferedReader.close();
            String jsonData = sb.toString();
            Log.i("APP_DEBUG POSTS", jsonData);

            JSONArray arrayJSON = new JSONObject(jsonData).getJSONArray("data");
            Log.i("APP_DEBUG", jsonData);

            // Only the first element is read; an empty data array makes getJSONObject(0) throw,
            // which gives a result of 0 and leaves course null.
            JSONObject jsonObject = arrayJSON.getJSONObject(0);
            // Pulling items from the array
            course = new Course();
            course.id = jsonObject.getInt("id");
            course.title_ar = jsonObject.getString("name_ar");
            course.title_en = jsonObject.getString("name_en");
            course.headlines_ar = jsonObject.getString("headlines_ar");
            course.headlines_en = jsonObject.getString("headlines_en");
            course.image = jsonObject.getString("image");


            return 1;
        } catch (Exception e) {
            Log.e("ERROR", e.getMessage(), e);
            return 0;
        } finally {
            urlConnection.disconnect();
        }
    }


    protected void onPostExecute(Integer result) {
        Log.i("APP_DEBUG", "course");

        // The status is not passed on. After a failure, course is null if the error came before
        // the Course was created, or only partly filled if a later field was missing.
        taskResponse.afterLoadingCourse(course);
    }
}

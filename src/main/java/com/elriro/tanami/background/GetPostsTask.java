/*
 * Downloads the list of posts from a URL passed to execute and gives it to the delegate.
 * doInBackground turns every element of the data array in the response into a Post, keeping the
 * server's order. Only on success does onPostExecute call afterLoadingPosts with the list and then
 * stop the refresh spinner of the layout passed to the constructor.
 */
package com.elriro.tanami.background;

import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.util.Log;

import com.elriro.tanami.adapters.NewsAdapter;
import com.elriro.tanami.models.Post;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class GetPostsTask extends AsyncTask<String, Void, Integer> {
    public RecyclerView recyclerView;
    public NewsAdapter newsAdapter;
    private List<Post> postList;
    public static final int READ_TIMEOUT = 15000;
    public static final int CONNECTION_TIMEOUT = 15000;
    public static final String REQUEST_METHOD = "GET";
    String result, inputLine;
    List<Post> data;
    public SwipeRefreshLayout swipeRefreshLayout;
    List<Bitmap> images = new ArrayList<>();

    public interface AsyncResponse {
        void afterLoadingPosts(List<Post> posts);
    }

    public AsyncResponse taskResponse;

    /**
     * The refresh layout must not be null, because onPostExecute stops its spinner after every
     * successful load.
     */
    public GetPostsTask(AsyncResponse asyncResponse, SwipeRefreshLayout swipeRefreshLayout) {
        taskResponse = asyncResponse;
        this.swipeRefreshLayout = swipeRefreshLayout;

    }

    protected Integer doInBackground(String... uri) {
        Log.i("APP_DEBUG", "Background");
        // execute must be given at least one URL; uri[0] is read outside the try, so calling it
        // with no arguments throws an exception that is not caught here.
        Log.i("APP_DEBUG", uri[0]);

        try {
            URL url = new URL(uri[0]);
            HttpURLConnection connection = (HttpURLConnection)
                    url.openConnection();
            connection.setReadTimeout(READ_TIMEOUT);
            connection.setConnectTimeout(CONNECTION_TIMEOUT);
            try {
//                    get url input stream
                BufferedReader bufferedReader = new BufferedReader(new InputStreamReader
                        (connection.getInputStream()));
                StringBuilder sb = new StringBuilder();
//                read input
                while ((inputLine = bufferedReader.readLine()) != null) {
                    sb.append(inputLine).append("\n");
                }
//                   close reader
                bufferedReader.close();
                String jsonData = sb.toString();
                Log.i("APP_DEBUG POSTS", jsonData);

                data = new ArrayList<Post>();
                JSONObject jsonResponse = new JSONObject(jsonData);
                JSONArray arrayJSON = jsonResponse.getJSONArray("data");
                Log.i("APP_DEBUG", jsonData);


                // For example, a data array with two objects gives a list of two posts in the same
                // order.
                for (int i = 0; i < arrayJSON.length(); i++) {
                    JSONObject jsonObject = arrayJSON.getJSONObject(i);
                    // Pulling items from the array
                    Post post = new Post(
                            jsonObject.getInt("id"),
                            jsonObject.getString("title_ar"),
                            jsonObject.getString("body_ar"),
                            jsonObject.getString("body_en"),
                            jsonObject.getString("title_en"),

                            jsonObject.getString("publish_date"),
                            jsonObject.getString("image"));

                    data.add(post);

                }

                return 1;
            } finally {
                connection.disconnect();
            }
        } catch (Exception e) {
            Log.e("ERROR", e.getMessage(), e);
            return 0;
        }
    }


    protected void onPostExecute(Integer result) {
        // Download complete. Let us update UI
        Log.i("APP_DEBUG", "post");
        // A 0 result does nothing here: no callback runs and the refresh state is left as it is.
        if (result == 1) {
            taskResponse.afterLoadingPosts(data);

            // The spinner stops after the delegate returns, so the delegate runs while the spinner
            // is still showing.
            swipeRefreshLayout.setRefreshing(false);

        }
    }


}

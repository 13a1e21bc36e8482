/*
 * Loads the list of packages from a URL passed to execute and shows it in a RecyclerView. The
 * constructor keeps the adapter, the list view, the refresh layout, the language and the context.
 * doInBackground turns each element of the data array into a Package. On success, onPostExecute
 * builds a new PackagesAdapter from that list and sets it on the RecyclerView; the refresh
 * indicator is stopped in both cases.
 */
package com.elriro.tanami.background;

import android.content.Context;
import android.os.AsyncTask;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.util.Log;

import com.elriro.tanami.adapters.PackagesAdapter;
import com.elriro.tanami.models.Package;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class GetPackagesTask extends AsyncTask<String, Void, Integer> {
    String lang;
    public static final int READ_TIMEOUT = 15000;
    public static final int CONNECTION_TIMEOUT = 15000;
    public static final String REQUEST_METHOD = "GET";
    Context mContext;
    String result, inputLine;
    List<Package> data;
    public RecyclerView recyclerView;
    public PackagesAdapter packagesAdapter;
    public SwipeRefreshLayout swipeRefreshLayout;

    public GetPackagesTask(PackagesAdapter packagesAdapter, RecyclerView recyclerView, SwipeRefreshLayout swipeRefreshLayout, String lang, Context mContext) {
        this.packagesAdapter = packagesAdapter;
        this.recyclerView = recyclerView;
        this.swipeRefreshLayout = swipeRefreshLayout;
        this.lang = lang;
        this.mContext = mContext;
    }


    /**
     * execute must be given at least one URL, and only the first is used; with none, uri[0] throws
     * outside the try, so the exception is not caught here.
     */
    protected Integer doInBackground(String... uri) {
        Log.i("APP_DEBUG", "Background");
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
                Log.i("APP_DEBUG", "Packages" + jsonData);

                data = new ArrayList<Package>();
                JSONObject jsonResponse = new JSONObject(jsonData);
                JSONArray arrayJSON = jsonResponse.getJSONArray("data");
                Log.i("APP_DEBUG", jsonData);


                for (int i = 0; i < arrayJSON.length(); i++) {
                    JSONObject jsonObject = arrayJSON.getJSONObject(i);
                    // Pulling items from the array
                    Package pack = new Package(jsonObject.getInt("id"), jsonObject.getString("name_ar"), jsonObject.getString("name_en"), jsonObject.getString("image"));
                    data.add(pack);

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
        // The adapter given to the constructor is replaced by a new one built from the downloaded
        // list, lang and context; after a failure the RecyclerView keeps the adapter it already
        // had.
        if (result == 1) {
            packagesAdapter = new PackagesAdapter(data, lang, mContext);
            recyclerView.setAdapter(packagesAdapter);
        }
        // Runs after both success and failure, so the refresh spinner stops either way.
        swipeRefreshLayout.setRefreshing(false);
    }
}

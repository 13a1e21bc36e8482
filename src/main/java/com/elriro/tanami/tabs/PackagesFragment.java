/*
 * Shows a two-column grid of packages loaded from the server by GetPackagesTask. onCreateView
 * reads the saved "LANG" preference and sets up the RecyclerView and the pull-to-refresh layout.
 * It then posts a runnable that turns the spinner on and starts a load; onRefresh and onResume
 * start the same load. Nothing in this class sets an adapter on the list or turns the spinner off:
 * the adapter field, the list view, the refresh layout, the language and the activity are all
 * handed to the task. onCreateView must run before onRefresh or onResume, because both use
 * mSwipeRefreshLayout.
 */
package com.elriro.tanami.tabs;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.elriro.tanami.R;
import com.elriro.tanami.adapters.PackagesAdapter;
import com.elriro.tanami.background.GetPackagesTask;

import java.util.ArrayList;
import java.util.List;

public class PackagesFragment extends Fragment implements  SwipeRefreshLayout.OnRefreshListener {

    public Context context;
    SwipeRefreshLayout mSwipeRefreshLayout;
    public RecyclerView recyclerView;
    public PackagesAdapter packagesAdapter;
    /**
     * Holds the most recently started load; each getData call replaces it with a new task and
     * leaves the previous one running.
     */
    public GetPackagesTask task;
    public List<com.elriro.tanami.models.Package> packagesList = new ArrayList<>();
    /**
     * Language code read from the "LANG" preference in onCreateView and passed to every
     * GetPackagesTask.
     */
    String lang;

    public PackagesFragment()
    {

    }


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);



    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        //SharedPreference...Start
        SharedPreferences settings;
        settings = PreferenceManager.getDefaultSharedPreferences(getActivity());

        getActivity().getBaseContext().getResources().getConfiguration();


        // When no language has been saved, the empty-string default is what reaches the task.
        lang = settings.getString("LANG", "");
        //SharedPreference...End


        View view = inflater.inflate(R.layout.fragment_packages, container, false);

        recyclerView =(RecyclerView) view.findViewById(R.id.packges_list);

        // A span count of 2 puts two packages side by side in each row.
        RecyclerView.LayoutManager mLayoutManager = new GridLayoutManager(getActivity(), 2);

        recyclerView.setLayoutManager(mLayoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());


        mSwipeRefreshLayout = (SwipeRefreshLayout) view.findViewById(R.id.swipe_container);
        mSwipeRefreshLayout.setOnRefreshListener(this);
        mSwipeRefreshLayout.setColorSchemeResources(
                R.color.colorPrimary,
                R.color.colorAccent,
                R.color.colorPrimaryDark,
                R.color.colorAccent);

        // showing refresh animation before making http call
        mSwipeRefreshLayout.post(new Runnable() {
                                     @Override
                                     public void run() {
                                         // Posting to the view defers this until the layout is
                                         // attached, so the spinner is visible before the first
                                         // request starts.
                                         mSwipeRefreshLayout.setRefreshing(true);

                                         getData(mSwipeRefreshLayout);
                                     }
                                 }
        );


        return view;
    }


    /**
     * Builds a new task on every call, because an AsyncTask instance can be executed only once. A
     * second execute on the same object would throw.
     */
    private void getData(SwipeRefreshLayout mSwipeRefreshLayout) {
        Log.i("DEV_LOG", "GEt data");
        task = new GetPackagesTask(packagesAdapter, recyclerView, mSwipeRefreshLayout, lang,getActivity());
        task.execute("http://training-api.example/index.php?r=api/get-packages");

    }


    /**
     * Called by the swipe layout when the user pulls down; shows the spinner and starts a fresh
     * load.
     */
    @Override
    public void onRefresh() {

        mSwipeRefreshLayout.setRefreshing(true);
        getData(mSwipeRefreshLayout);

    }


    @Override
    public void onResume() {
        super.onResume();

        // Reloads each time the fragment resumes, so returning to this tab fetches the list again.
        mSwipeRefreshLayout.setRefreshing(true);
        getData(mSwipeRefreshLayout);



    }

}

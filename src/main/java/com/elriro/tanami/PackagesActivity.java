/*
 * Lists the available packages in a two-column grid, reloaded on first layout, on each resume and
 * on swipe-down. Unlike the single-package screen it has no result callback. Each reload builds a
 * GetPackagesTask with the adapter field, the list view, the swipe layout, the stored language and
 * this activity, then executes it with the packages API URL. Whatever work remains after the
 * request is left to that task.
 */
package com.elriro.tanami;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.MenuItem;

import com.elriro.tanami.adapters.PackagesAdapter;
import com.elriro.tanami.background.GetPackagesTask;

import java.util.List;

public class PackagesActivity extends AppCompatActivity implements SwipeRefreshLayout.OnRefreshListener {
    public Context context;
    public List<com.elriro.tanami.models.Package> packagesList;
    public RecyclerView recyclerView;
    /**
     * Holds only the most recent task; each reload overwrites it with a new instance.
     */
    public GetPackagesTask task;
    public PackagesAdapter packagesAdapter;
    SwipeRefreshLayout mSwipeRefreshLayout;
    /**
     * Value of the "LANG" preference, or "" when it is unset; it is passed on to each task.
     */
    String lang;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_packages);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(this);
        getResources().getConfiguration();
        lang = settings.getString("LANG", "");
        recyclerView = (RecyclerView) findViewById(R.id.packges_list);
        // Two columns, so packages appear as a grid of tiles.
        RecyclerView.LayoutManager mLayoutManager = new GridLayoutManager(this, 2);
        recyclerView.setLayoutManager(mLayoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        mSwipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.swipe_container);
        mSwipeRefreshLayout.setOnRefreshListener(this);
        mSwipeRefreshLayout.setColorSchemeResources(R.color.colorPrimary, R.color.colorAccent,
                R.color.colorPrimaryDark,
                R.color.colorAccent);
        // Deferred until the layout is attached so the spinner is visible. onResume also runs
        // after onCreate, so a first start issues two requests.
        mSwipeRefreshLayout.post(new Runnable() {
            @Override
            public void run() {
                mSwipeRefreshLayout.setRefreshing(true);
                getData(mSwipeRefreshLayout);
            }
        });
    }

    private void getData(SwipeRefreshLayout mSwipeRefreshLayout) {
        String url = "http://courses-portal.example/index.php?r=api/get-packages";
        // A fresh task is created on every call because an AsyncTask instance can be executed only
        // once.
        task = new GetPackagesTask(packagesAdapter, recyclerView, mSwipeRefreshLayout, lang, this);
        task.execute(url);
    }

    @Override
    public void onRefresh() {
        mSwipeRefreshLayout.setRefreshing(true);
        getData(mSwipeRefreshLayout); //request a refresh
    }

    @Override
    public void onResume() {
        super.onResume();
        mSwipeRefreshLayout.setRefreshing(true);
        getData(mSwipeRefreshLayout); //request a refresh
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The up arrow opens BaseActivity with CLEAR_TOP, returning to an existing instance rather
        // than pushing another.
        boolean ret = false;
        switch (item.getItemId()) {
            case android.R.id.home:
                Intent intent = new Intent(this, BaseActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
                ret = true;
                break;
            default:
                ret = super.onOptionsItemSelected(item);
        }
        return ret;
    }
}

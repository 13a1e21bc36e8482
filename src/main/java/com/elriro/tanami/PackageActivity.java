/*
 * Shows the courses of one package, whose id comes from the launching intent. A GetCoursesTask
 * runs in package mode on first layout, on every resume and on each swipe-down. It reports back
 * through processFinish, which fills the list, sets the package title in the stored language and
 * stops the refresh spinner. The spinner is switched on before each request and switched off only
 * in processFinish.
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
import android.view.View;
import android.widget.TextView;

import com.elriro.tanami.adapters.CoursesAdapters;
import com.elriro.tanami.background.GetCoursesTask;
import com.elriro.tanami.models.Course;

import java.util.List;

/**
 * Acts as both the swipe listener and the task callback, so the task is handed this activity and
 * calls processFinish on it.
 */
public class PackageActivity extends AppCompatActivity implements SwipeRefreshLayout.OnRefreshListener, GetCoursesTask.AsyncResponse {
    public Context context;
    public RecyclerView recyclerView;
    public CoursesAdapters coursesAdapters;
    public List<Course> courseList;
    SwipeRefreshLayout mSwipeRefreshLayout;
    TextView noContentTxt, package_title;
    int type;
    /**
     * Language code read from the "LANG" preference, or "" when it is unset; processFinish treats
     * any value other than "ar" as English.
     */
    String lang;
    /**
     * Package whose courses are requested, taken from the intent's "id" extra.
     */
    int package_id;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_package);
        Intent intent = getIntent();
        // The launching intent must carry extras; getInt returns 0 if the "id" key is absent.
        package_id=intent.getExtras().getInt("id");
        SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(this);
        getBaseContext().getResources().getConfiguration();
        lang = settings.getString("LANG", "");
        recyclerView = (RecyclerView) findViewById(R.id.courses_list);
        noContentTxt = (TextView) findViewById(R.id.no_content_text);
        package_title=(TextView)findViewById(R.id.packageName);
        noContentTxt.setVisibility(View.INVISIBLE);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // A one-column grid, so courses are listed one per row.
        RecyclerView.LayoutManager mLayoutManager = new GridLayoutManager(this, 1);
        recyclerView.setLayoutManager(mLayoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        mSwipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.swipe_container_soon);
        mSwipeRefreshLayout.setOnRefreshListener(this);
        mSwipeRefreshLayout.setColorSchemeResources(R.color.colorPrimary, R.color.colorAccent,
                R.color.colorPrimaryDark,
                R.color.colorAccent);
        // Posting defers the first load until the layout is attached, so setRefreshing(true) shows
        // the spinner. onResume also runs after onCreate, so a first start issues two course
        // requests.
        mSwipeRefreshLayout.post(new Runnable() {
            @Override
            public void run() {
                mSwipeRefreshLayout.setRefreshing(true);
                getData(mSwipeRefreshLayout);
            }
        });
    }

    /**
     * Builds a new task on each call, passing this activity as callback, the PACKAGE_STATUS mode
     * and the package id; results come back in processFinish.
     */
    private void getData(SwipeRefreshLayout mSwipeRefreshLayout) {
        new GetCoursesTask(this, GetCoursesTask.PACKAGE_STATUS, package_id).execute();
    }

    @Override
    public void onRefresh() {
        mSwipeRefreshLayout.setRefreshing(true);
        getData(mSwipeRefreshLayout); //request a refresh
    }

    /**
     * Reloads each time the activity returns to the foreground, so the list and title are
     * refetched rather than kept.
     */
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

    /**
     * The up arrow opens BaseActivity with CLEAR_TOP, which finishes the activities above an
     * existing BaseActivity instead of stacking a new one.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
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

    /**
     * Receives the course count, the courses and their package. A count of 0 shows the empty-state
     * text and hides the list, leaving the title and adapter unchanged. Otherwise the title comes
     * from name_ar when lang is "ar" and from name_en for any other value, including "". A new
     * adapter then replaces any earlier one.
     */
    @Override
    public void processFinish(Integer count, List<Course> courses, com.elriro.tanami.models.Package pk) {
        courseList = courses;
        if (count == 0) {
            noContentTxt.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.INVISIBLE);
        } else {
            noContentTxt.setVisibility(View.INVISIBLE);
            recyclerView.setVisibility(View.VISIBLE);
            if (lang.equals("ar")) {
                package_title.setText(pk.name_ar);
            } else {
                package_title.setText(pk.name_en);
            }
            coursesAdapters = new CoursesAdapters(courses, this, GetCoursesTask.PACKAGE_STATUS, lang);
            recyclerView.setAdapter(coursesAdapters);
        }
        // Sits outside both branches, so the spinner stops whether or not courses came back.
        mSwipeRefreshLayout.setRefreshing(false);
    }
}

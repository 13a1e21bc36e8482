/*
 * Lists courses of the type given by the course_type extra in a one-column grid, with
 * pull-to-refresh. Each load creates a GetCoursesTask with this activity as its callback.
 * processFinish receives the count and list, swaps in a new adapter or shows the empty-state text,
 * and stops the refresh spinner. Loads start on a swipe, on every resume and from a runnable
 * posted in onCreate, so the first display triggers both the posted load and the one from
 * onResume.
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
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import com.elriro.tanami.adapters.CoursesAdapters;
import com.elriro.tanami.background.GetCoursesTask;
import com.elriro.tanami.models.Course;

import java.util.List;

public class CoursesActivity extends AppCompatActivity implements SwipeRefreshLayout.OnRefreshListener,GetCoursesTask.AsyncResponse{

    public Context context;
    public RecyclerView recyclerView;
    public List<Course> courseList;
    public CoursesAdapters coursesAdapters;
    SwipeRefreshLayout mSwipeRefreshLayout;
    int type;
    String lang;
    TextView noContentTxt;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_courses);
        SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(this);
        lang = settings.getString("LANG", "");
        Bundle b = getIntent().getExtras();
        // getInt yields 0 when course_type is absent; the value is passed to each task and to the
        // adapter.
        type = b.getInt("course_type");
        recyclerView = (RecyclerView) findViewById(R.id.courses_list);
        noContentTxt = (TextView)findViewById(R.id.no_content_text);
        noContentTxt.setVisibility(View.INVISIBLE);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        // A span count of 1 makes the grid a single column.
        RecyclerView.LayoutManager mLayoutManager = new GridLayoutManager(this,1);
        recyclerView.setLayoutManager(mLayoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        mSwipeRefreshLayout = (SwipeRefreshLayout)findViewById(R.id.swipe_container_soon);
        mSwipeRefreshLayout.setOnRefreshListener(this);
        mSwipeRefreshLayout.setColorSchemeResources(R.color.colorPrimary, R.color.colorAccent,
                R.color.colorPrimaryDark,R.color.colorAccent);
        // Posted to the view's message queue, so the spinner and the first load run after onCreate
        // returns.
        mSwipeRefreshLayout.post(new Runnable() {
            @Override
            public void run() {
                mSwipeRefreshLayout.setRefreshing(true);
                getData(mSwipeRefreshLayout);
            }
        });
    }

    /**
     * Builds a fresh task on every call, passing this activity as the receiver, the stored type
     * and 0 as the third argument.
     */
    private void getData(final SwipeRefreshLayout mSwipeRefreshLayout) {

        Log.i("APP_DEBUG", "GEt data");
        GetCoursesTask getCoursesTask = new GetCoursesTask(this,type,0);
        getCoursesTask.execute();
    }
    public void onRefresh(){

        // Refresh items
        mSwipeRefreshLayout.setRefreshing(true);

        getData(mSwipeRefreshLayout);
    }
    public void onResume(){
        super.onResume();
        mSwipeRefreshLayout.setRefreshing(true);
        getData(mSwipeRefreshLayout);
    }
    public void onBackPressed() {
        super.onBackPressed();
    }
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean result = true;

        switch (item.getItemId()) {
            case android.R.id.home:
                Intent intent = new Intent(this, BaseActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
                break;
            default:
                result = super.onOptionsItemSelected(item);
                break;
        }
        return result;
    }
    /**
     * A count of 0 hides the list and shows the no-content text, leaving any earlier adapter in
     * place. Any other count builds a new adapter from the list, type and language. The spinner is
     * stopped in both cases.
     */
    @Override
    public void processFinish(Integer count, List<Course> coursesList, com.elriro.tanami.models.Package packagesList) {
        courseList = coursesList;
        if(count == 0){
            noContentTxt.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.INVISIBLE);
        }else {
            noContentTxt.setVisibility(View.INVISIBLE);
            recyclerView.setVisibility(View.VISIBLE);
            coursesAdapters = new CoursesAdapters(coursesList, this,type,lang);
            recyclerView.setAdapter(coursesAdapters);
            Log.i("APP_DEBUG", String.valueOf(count));
        }
        mSwipeRefreshLayout.setRefreshing(false);
    }
}

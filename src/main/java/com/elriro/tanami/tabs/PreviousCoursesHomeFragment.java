/*
 * Lists past courses in a single column by running GetCoursesTask with the PAST_STATUS code, and
 * renders the result itself through the AsyncResponse callback. onCreateView sets up the list, a
 * hidden "no content" text and the pull-to-refresh layout, then posts a first load; onRefresh,
 * onResume and onInflate start further loads. processFinish either shows the empty message or
 * builds a CoursesAdapters with the saved language, and in both cases stops the spinner.
 * courseList keeps the last result, so moveToRegister can look up a course by the position the
 * user tapped.
 */
package com.elriro.tanami.tabs;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.elriro.tanami.R;
import com.elriro.tanami.RegisterOnCourseActivity;
import com.elriro.tanami.adapters.CoursesAdapters;
import com.elriro.tanami.background.GetCoursesTask;
import com.elriro.tanami.models.Course;

import java.util.ArrayList;
import java.util.List;

public class PreviousCoursesHomeFragment extends Fragment implements  SwipeRefreshLayout.OnRefreshListener, GetCoursesTask.AsyncResponse {

    public Context context;
    SwipeRefreshLayout mSwipeRefreshLayout;
    public RecyclerView recyclerView;
    public CoursesAdapters coursesAdapters;
    /**
     * Replaced as a whole by each processFinish. Positions given to moveToRegister index into this
     * list, so they refer to the latest result.
     */
    public List<Course> courseList = new ArrayList<>();
    /**
     * Shown in place of the list when a load reports a count of zero.
     */
    TextView noContentTxt;
    // The course status this page loads; SoonCoursesHomeFragment and CurrentCoursesHomeFragment set theirs.
    Integer courseStatus = GetCoursesTask.PAST_STATUS;

    public PreviousCoursesHomeFragment()
    {

    }


    /**
     * Factory that attaches an empty argument Bundle; this class reads nothing back from the
     * arguments.
     */
    public static PreviousCoursesHomeFragment newInstance() {
        PreviousCoursesHomeFragment fragment = new PreviousCoursesHomeFragment();
        Bundle args = new Bundle();

        fragment.setArguments(args);
        return fragment;
    }


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {



        View view = inflater.inflate(R.layout.fragment_previous_courses_home, container, false);

        recyclerView =(RecyclerView) view.findViewById(R.id.courses_list);

        noContentTxt = (TextView) view.findViewById(R.id.no_content_text);
        // Starts hidden so the empty message cannot appear before the first result arrives.
        noContentTxt.setVisibility(View.INVISIBLE);

        // A span count of 1 gives each course a full-width row.
        RecyclerView.LayoutManager mLayoutManager = new GridLayoutManager(getActivity(), 1);

        recyclerView.setLayoutManager(mLayoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());


        mSwipeRefreshLayout = (SwipeRefreshLayout) view.findViewById(R.id.swipe_container_previous);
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
                                         // Posting waits until the layout is attached, so the
                                         // spinner shows before the request begins.
                                         mSwipeRefreshLayout.setRefreshing(true);

                                         getData(mSwipeRefreshLayout);
                                     }
                                 }
        );

        return view;
    }


    /**
     * Each call builds a fresh GetCoursesTask, because an AsyncTask runs only once, with this
     * fragment as the callback. The result comes back through processFinish, not through the
     * passed layout.
     */
    private void getData(SwipeRefreshLayout mSwipeRefreshLayout) {
        Log.i("DEV_LOG", "GEt data");

        GetCoursesTask task = new GetCoursesTask(this,courseStatus,0);
        task.execute();

    }


    @Override
    public void onRefresh() {

        mSwipeRefreshLayout.setRefreshing(true);
        getData(mSwipeRefreshLayout);

    }

    /**
     * Completion callback for GetCoursesTask. Example: count 0 hides the list and shows
     * noContentTxt; count 3 shows the list and sets a new adapter built from data, courseStatus
     * and the "LANG" preference, which is empty if unset.
     */
    @Override
    public void processFinish(Integer count, List<Course> data, com.elriro.tanami.models.Package pack) {
        // Stored before the branch, so courseList follows the latest result even when count is
        // zero.
        courseList = data;
        if (count == 0) {
            noContentTxt.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.INVISIBLE);
        } else {
            noContentTxt.setVisibility(View.INVISIBLE);
            recyclerView.setVisibility(View.VISIBLE);
            String lang = PreferenceManager.getDefaultSharedPreferences(getActivity()).getString("LANG", "");
            coursesAdapters = new CoursesAdapters(data, getActivity(), courseStatus, lang);
            recyclerView.setAdapter(coursesAdapters);
        }
        // Reached in both branches, so the spinner is turned off after every result delivered
        // here.
        mSwipeRefreshLayout.setRefreshing(false);
    }

    /**
     * Opens RegisterOnCourseActivity for the course at position in courseList and sends both the
     * course object and its id as extras. position must be within the current list or get throws.
     */
    public void moveToRegister(int position)
    {


        Intent myIntent = new Intent(getActivity(), RegisterOnCourseActivity.class);

        myIntent.putExtra("selected_course", courseList.get(position));
        myIntent.putExtra("selected_course_id", courseList.get(position).id);

        startActivity(myIntent);

    }

    @Override
    public void onResume() {
        super.onResume();

        // Reloads each time the fragment resumes, so the list reflects the server again when the
        // tab comes back.
        mSwipeRefreshLayout.setRefreshing(true);


        getData(mSwipeRefreshLayout);



    }

    /**
     * Runs when the fragment is created from a layout tag and starts a load there too. getData
     * never reads its parameter, so the task does not depend on the refresh layout.
     */
    @Override
    public void onInflate(Activity activity, AttributeSet attrs, Bundle savedInstanceState) {
        super.onInflate(activity, attrs, savedInstanceState);

        getData(mSwipeRefreshLayout);
    }
}

/*
 * Home page that combines a three-tile grid of course sections, an intro text in English or
 * Arabic, an about link and a swipe-to-refresh list of news posts. On view creation it localizes
 * the tile titles, builds the grid adapter, picks the intro view from the LANG preference and
 * posts an initial load. Each load, initial or by swipe, runs a new GetPostsTask. Its callback,
 * afterLoadingPosts, installs a fresh NewsAdapter on the list.
 */
package com.elriro.tanami.tabs;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.TextView;

import com.elriro.tanami.AboutActivity;
import com.elriro.tanami.R;
import com.elriro.tanami.adapters.HomeGridAdapter;
import com.elriro.tanami.adapters.NewsAdapter;
import com.elriro.tanami.background.GetPostsTask;
import com.elriro.tanami.models.Post;

import java.util.ArrayList;
import java.util.List;

public class NewHomeFragment extends Fragment implements SwipeRefreshLayout.OnRefreshListener, GetPostsTask.AsyncResponse {
    GridView gridView;
    /**
     * Shared by all instances; index i pairs with tileTitles[i].
     */
    public static int[] tileImages= {R.drawable.ic_soon_courses, R.drawable.ic_current_courses, R.drawable.ic_past_courses};

    /**
     * These entries are overwritten with localized strings in onCreateView before the grid adapter
     * receives the array.
     */
    public String[] tileTitles = {
            "Android", "Android", "Android",
    };

    public NewsAdapter newsAdapter;

    public List<Post> newsList;
    public RecyclerView recyclerView;
    public Context context;

    SwipeRefreshLayout mSwipeRefreshLayout;

    TextView introText;
    TextView introText_ar;
    TextView aboutTxt;
    List<Bitmap> images;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.new_home_fragment, container, false);

        SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(getActivity());
        String lang = settings.getString("LANG", "");

        // The order must match tileImages: soon, current, then past courses.
        tileTitles[0] = getString(R.string.tanami_soon_courses);
        tileTitles[1] = getString(R.string.tanami_current_courses);
        tileTitles[2] = getString(R.string.tanami_past_courses);

        gridView = (GridView) rootView.findViewById(R.id.gridView1);
        HomeGridAdapter adapter = new HomeGridAdapter(getActivity(),
                 tileTitles, tileImages, 0, getFragmentManager());
        gridView.setAdapter(adapter);

        recyclerView = (RecyclerView) rootView.findViewById(R.id.news_list);
        newsList = new ArrayList<>();

        RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(mLayoutManager);

        recyclerView.setItemAnimator(new DefaultItemAnimator());

        aboutTxt = (TextView)rootView.findViewById(R.id.about);

        aboutTxt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(getActivity(), AboutActivity.class);
                startActivity(intent);
            }
        });

        introText = (TextView)rootView.findViewById(R.id.intro_text);
        introText_ar = (TextView) rootView.findViewById(R.id.intro_text_ar);
        // Only "en" shows the English intro; any other value, including the empty default, shows
        // the Arabic one.
        if(lang.equals("en")) {
            introText.setVisibility(View.VISIBLE);
            introText_ar.setVisibility(View.INVISIBLE);
        }
        else {
            introText.setVisibility(View.INVISIBLE);
            introText_ar.setVisibility(View.VISIBLE);
            // The font is loaded from assets each time the view is created, and createFromAsset
            // throws if the file is absent.
            Typeface tf = Typeface.createFromAsset(getActivity().getAssets(), "DroidNaskh-Regular.ttf");
            introText_ar.setTypeface(tf);
        }

        mSwipeRefreshLayout = (SwipeRefreshLayout) rootView.findViewById(R.id.swipe_container_news);
        mSwipeRefreshLayout.setOnRefreshListener(this);
        mSwipeRefreshLayout.setColorSchemeResources(R.color.colorPrimary, R.color.colorAccent, R.color.colorPrimaryDark,
                R.color.colorAccent);

        // Posting defers the first load until the layout is attached, so the refresh indicator set
        // inside can actually appear.
        mSwipeRefreshLayout.post(new Runnable() {
                                     @Override
                                     public void run() {
                                         mSwipeRefreshLayout.setRefreshing(true);
                                         getData(mSwipeRefreshLayout);
                                     }
                                 }
        );
        return rootView;
    }

    @Override
    public void onRefresh() {
        // A manual swipe starts another task; earlier tasks are not cancelled.
        mSwipeRefreshLayout.setRefreshing(true);
        getData(mSwipeRefreshLayout);
    }

    /**
     * Each call creates a new task, handing it this fragment as the callback along with the swipe
     * layout; this file never calls setRefreshing(false).
     */
    private void getData(SwipeRefreshLayout mSwipeRefreshLayout)
    {
        Log.i("SAMI","GEt data");
        GetPostsTask getPostsTask = new GetPostsTask(this,mSwipeRefreshLayout);
        getPostsTask.execute("http://training.example/index.php?r=api/get-posts");
    }

    @Override
    public void afterLoadingPosts(List<Post> data) {
        Log.i("Sami","afterLoadingPosts");
        newsAdapter = new NewsAdapter(data, getActivity());
        recyclerView.setAdapter(newsAdapter);
    }
}

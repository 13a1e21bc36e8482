/*
 * News tab page: a swipe-to-refresh list whose contents come from GetPostsTask, with
 * afterLoadingPosts installing a new NewsAdapter for each result. Loads start from three places:
 * directly in onCreateView, through a posted runnable there, and again in onResume. So several
 * tasks may be running when the page first appears, and each one replaces the adapter when it
 * finishes.
 */
package com.elriro.tanami.tabs;

import android.content.Context;
import android.os.Bundle;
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

import com.elriro.tanami.R;
import com.elriro.tanami.adapters.NewsAdapter;
import com.elriro.tanami.background.GetPostsTask;
import com.elriro.tanami.models.Post;

import java.util.ArrayList;
import java.util.List;

/**
 * A simple {@link Fragment} subclass.
 * Use the {@link NewsHomeFragment#newInstance} factory method to
 * create an instance of this fragment.
 */
public class NewsHomeFragment extends Fragment implements SwipeRefreshLayout.OnRefreshListener, GetPostsTask.AsyncResponse {

    /**
     * Kept across view recreation, so each onCreateView adds three more entries; after two view
     * creations it holds six.
     */
    public List<Post> newsList = new ArrayList<>();
    public RecyclerView recyclerView;
    public NewsAdapter newsAdapter;
    public Context context;

    SwipeRefreshLayout mSwipeRefreshLayout;

    public static NewsHomeFragment newInstance() {
        NewsHomeFragment fragment = new NewsHomeFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        Log.i("Position","news2");
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        Log.i("Position","news3");
        // Runs before inflation and only fills newsList, which is not passed to any adapter.
        initDataset();
        View view = inflater.inflate(R.layout.fragment_news_home, container, false);
        recyclerView = (RecyclerView) view.findViewById(R.id.news_list);

        RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(mLayoutManager);

        recyclerView.setItemAnimator(new DefaultItemAnimator());
        mSwipeRefreshLayout = (SwipeRefreshLayout) view.findViewById(R.id.swipe_container_news);
        mSwipeRefreshLayout.setOnRefreshListener(this);
        mSwipeRefreshLayout.setColorSchemeResources(R.color.colorPrimary, R.color.colorAccent, R.color.colorPrimaryDark,
                R.color.colorAccent);

        mSwipeRefreshLayout.post(new Runnable() {
                                     @Override
                                     public void run() {
                                         mSwipeRefreshLayout.setRefreshing(true);
                                         getData( mSwipeRefreshLayout);
                                     }
                                 }
        );
        // Starts a load right away, in addition to the posted one above, without waiting for
        // layout.
        mSwipeRefreshLayout.setRefreshing(true);
        getData(mSwipeRefreshLayout);
        return view;
    }

    private void initDataset() {
        // Adds exactly three posts made with the two-argument constructor, so only their date and
        // title_ar are set.
        for (int x = 0; x <3; x++) {
            Post news = new Post("sami is sami", "go");
            newsList.add(news);
        }
    }

    private void getData(SwipeRefreshLayout mSwipeRefreshLayout)
    {
        Log.i("SAMI","GEt data");
        // Same request as in NewHomeFragment: a new task per call, with this fragment as the
        // callback and the swipe layout.
        GetPostsTask getPostsTask = new GetPostsTask(this,mSwipeRefreshLayout);
        getPostsTask.execute("http://training.example/index.php?r=api/get-posts");
    }

    @Override
    public void onRefresh() {
        mSwipeRefreshLayout.setRefreshing(true);
        getData(mSwipeRefreshLayout);
    }
    @Override
    public void onResume() {
        super.onResume();
        // Runs on each return to the page, including the first display right after onCreateView,
        // so it adds yet another load.
        mSwipeRefreshLayout.setRefreshing(true);
        getData(mSwipeRefreshLayout);
    }

    @Override
    public void afterLoadingPosts(List<Post> data) {
        // Each finished task swaps in a new adapter built from its own data, so the last task to
        // finish decides what is shown.
        newsAdapter = new NewsAdapter(data, getActivity());
        recyclerView.setAdapter(newsAdapter);
    }
}

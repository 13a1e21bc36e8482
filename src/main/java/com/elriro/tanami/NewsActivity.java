/*
 * Shows a list of posts loaded by GetPostsTask from a fixed URL, with pull-to-refresh. Every load
 * creates a new task that gets this activity and the swipe layout. afterLoadingPosts then puts the
 * returned posts into a fresh NewsAdapter. Loads start on a swipe, on each resume and twice in
 * onCreate, once directly and once from a posted runnable, so opening the screen starts three
 * loads.
 */
package com.elriro.tanami;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.MenuItem;

import com.elriro.tanami.adapters.NewsAdapter;
import com.elriro.tanami.background.GetPostsTask;
import com.elriro.tanami.models.Post;

import java.util.List;

public class NewsActivity extends AppCompatActivity implements SwipeRefreshLayout.OnRefreshListener,GetPostsTask.AsyncResponse{

    public Context context;
    public RecyclerView recyclerView;
    public List<Post> newsList;
    public NewsAdapter newsAdapter;
    SwipeRefreshLayout mSwipeRefreshLayout;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_news);
        recyclerView = (RecyclerView) findViewById(R.id.news_list);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(mLayoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        mSwipeRefreshLayout = (SwipeRefreshLayout)findViewById(R.id.swipe_container_news);
        mSwipeRefreshLayout.setOnRefreshListener(this);
        mSwipeRefreshLayout.setColorSchemeResources(R.color.colorPrimary, R.color.colorAccent,
                R.color.colorPrimaryDark,R.color.colorAccent);
        // Runs after onCreate returns, so this load comes on top of the direct call just below.
        mSwipeRefreshLayout.post(new Runnable() {
            @Override
            public void run() {
                mSwipeRefreshLayout.setRefreshing(true);
                getData(mSwipeRefreshLayout);
            }
        });
        mSwipeRefreshLayout.setRefreshing(true);
        getData(mSwipeRefreshLayout);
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
    /**
     * Each call replaces the adapter, so the list shows only the latest batch; the refresh spinner
     * is not touched here.
     */
    @Override
    public void afterLoadingPosts(List<Post> posts) {
        Log.i("AppDebug","afterLoadingPosts");
        newsAdapter = new NewsAdapter(posts, this);
        recyclerView.setAdapter(newsAdapter);
    }
    /**
     * The swipe layout goes to the task together with the URL; nothing else in this class turns
     * the spinner off.
     */
    private void getData(SwipeRefreshLayout mSwipeRefreshLayout) {
        Log.i("APP_DEBUG", "GEt data");
        GetPostsTask getPostsTask = new GetPostsTask(this, mSwipeRefreshLayout);
        getPostsTask.execute("http://training-center.example/index.php?r=api/get-posts");
    }
    /**
     * Up returns to BaseActivity with FLAG_ACTIVITY_CLEAR_TOP; other items fall through to the
     * default handling.
     */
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
}

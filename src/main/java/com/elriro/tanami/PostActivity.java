/*
 * Shows one news post whose id comes from the "post_id" intent extra. onCreate shows a progress
 * bar and starts GetPostTask with this activity as callback. The task then calls afterLoadingPost
 * with the loaded post, which fills the title, body, date and image in the stored language.
 */
package com.elriro.tanami;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.squareup.picasso.Picasso;
import com.elriro.tanami.background.GetPostTask;
import com.elriro.tanami.models.Post;

public class PostActivity extends AppCompatActivity implements GetPostTask.AsyncResponse {
    ImageView postImage;
    TextView postTitle, postBody, postDate;
    ProgressBar pb;
    String lang;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_post);
        SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(this);
        lang = settings.getString("LANG", "");
        postImage = (ImageView) findViewById(R.id.thumbnail);
        postTitle = (TextView) findViewById(R.id.postTitle);
        postBody = (TextView) findViewById(R.id.postBody);
        postDate = (TextView) findViewById(R.id.postDate);
        pb = (ProgressBar) findViewById(R.id.pb);
        Intent intent = getIntent();
        // getInt returns 0 when the extra is absent from the bundle.
        int post_id = intent.getExtras().getInt("post_id");
        pb.setVisibility(View.VISIBLE);
        new GetPostTask(PostActivity.this, post_id).execute();

    }

    @Override
    public void afterLoadingPost(Post post) {
        pb.setVisibility(View.INVISIBLE);
        if(lang.equals("ar")){
            postTitle.setText(post.title_ar);
            postBody.setText(post.body_ar);
        }else{
            postTitle.setText(post.title_en);
            postBody.setText(post.body_en);

        }

        postDate.setText(post.date);
        Picasso.with(this).load(post.imageEncoded).into(postImage);
    }
}

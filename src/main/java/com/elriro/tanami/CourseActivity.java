/*
 * Shows one course passed in the intent. It picks a full layout with a picture, or a package
 * layout when the extras contain the key package. Title and body come from the Arabic or English
 * fields, depending on the LANG preference.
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
import com.elriro.tanami.models.Course;

public class CourseActivity extends AppCompatActivity {

    public Course course;
    int course_id;
    ImageView postImage;
    TextView postTitle;
    TextView postBody;
    TextView postDate;
    String lang;
    ProgressBar pb;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        course = intent.getParcelableExtra("selected_course");
        // getInt returns 0 when selected_course_id is absent.
        course_id = intent.getExtras().getInt("selected_course_id");
        // Only the non-package layout binds the thumbnail and date views, so postImage and
        // postDate stay null on the package path.
        if(!intent.getExtras().containsKey("package")){
            setContentView(R.layout.activity_course);
            postImage = (ImageView)findViewById(R.id.thumbnail);
            postDate = (TextView)findViewById(R.id.postDate);
            Picasso.with(this).load(course.image).into(postImage);
        }else{
            setContentView(R.layout.activity_course_package);
        }
        SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(this);
        lang = settings.getString("LANG", "");
        postTitle = (TextView)findViewById(R.id.postTitle);
        postBody = (TextView)findViewById(R.id.postBody);
        pb = (ProgressBar)findViewById(R.id.pb);
        pb.setVisibility(View.VISIBLE);

        // Only ar selects Arabic; any other value, including the empty default, selects English.
        if(lang.equals("ar")) {
            postTitle.setText(course.title_ar);
            postBody.setText(course.headlines_ar);

        }
        else{
            postTitle.setText(course.title_en);
            // An English headline equal to the text null is not shown, which leaves the body at
            // its layout default.
            if(!course.headlines_en.equals("null")){
                postBody.setText(course.headlines_en);
            }
        }
        pb.setVisibility(View.INVISIBLE);
    }
}

/*
 * Lists courses in a RecyclerView in one of two row styles, fixed per adapter by the type passed
 * in: full course cards, or compact package rows when type equals GetCoursesTask.PACKAGE_STATUS.
 * The same type test runs in three places (choosing the layout, choosing which views the holder
 * looks up, and choosing what gets bound), so the three must stay in step. Taps read the tapped
 * course from courseList, store it in selectedCourse and start either RegisterOnCourseActivity or
 * CourseActivity with the course and its id as extras.
 */
package com.elriro.tanami.adapters;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.squareup.picasso.Picasso;
import com.elriro.tanami.CourseActivity;
import com.elriro.tanami.R;
import com.elriro.tanami.RegisterOnCourseActivity;
import com.elriro.tanami.background.GetCoursesTask;
import com.elriro.tanami.models.Course;

import java.util.List;

public class CoursesAdapters extends RecyclerView.Adapter<CoursesAdapters.CourseViewHolder> {

    public List<Course> courseList;
    public Context mContext;
    /**
     * Overwritten on every tap before an activity starts, so it holds whichever course was tapped
     * last.
     */
    public Course selectedCourse;
    String lang;
    /**
     * Compared against GetCoursesTask.PACKAGE_STATUS; the viewType argument RecyclerView passes is
     * not consulted, so every row of one adapter shares a layout.
     */
    int type;

    public CoursesAdapters(List<Course> courseList, Context mContext, int type, String lang) {
        this.courseList = courseList;
        this.mContext = mContext;
        this.type=type;
        this.lang=lang;
    }

    @Override
    public CourseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View     itemView;
        if (type != GetCoursesTask.PACKAGE_STATUS) {
            itemView = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.item_course, parent, false);
        }else{
            itemView = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.item_course_package, parent, false);
        }

        return new CourseViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(CourseViewHolder holder, int position) {

        if (type != GetCoursesTask.PACKAGE_STATUS) {
            Course course = courseList.get(position);

            // Only "en" selects the English title; any other code shows the Arabic one, the
            // reverse default of the certificate and package lists.
            if (lang.equals("en")) {
                holder.title.setText(course.title_en);
            } else {
                holder.title.setText(course.title_ar);
            }

            holder.date.setText(course.date);
            // Picasso fetches course.image asynchronously into the thumbnail, so the row can
            // appear before its picture.
            Picasso.with(mContext).load(course.image).into(holder.image);
        }else {
            // Package rows bind only the title, since the holder looks up no date or image views
            // for this style.
            Course course = courseList.get(position);

            if (lang.equals("en")) {
                holder.title.setText(course.title_en);
            } else {
                holder.title.setText(course.title_ar);
            }
        }
    }

    @Override
    public int getItemCount() {
        return courseList.size();
    }

    public class CourseViewHolder extends RecyclerView.ViewHolder {

        public ImageView image;
        public TextView title,date,readMore;
        public Button register_btn;

        public CourseViewHolder(View itemView) {
            super(itemView);

            // The holder is an inner class and reads the adapter's type, so it looks up the same
            // set of views the bind step later fills.
            if (type != GetCoursesTask.PACKAGE_STATUS) {
                title = (TextView) itemView.findViewById(R.id.courseTitle);
                date = (TextView) itemView.findViewById(R.id.courseDate);
                image = (ImageView) itemView.findViewById(R.id.thumbnail);
                register_btn = (Button) itemView.findViewById(R.id.course_register);
                readMore = (TextView) itemView.findViewById(R.id.read_more);
                register_btn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // getAdapterPosition is read at click time rather than captured at bind
                        // time, so the course matches the row's current place in the list.
                        selectedCourse = courseList.get(getAdapterPosition());
                        Log.i("rClick", String.valueOf(selectedCourse.id));
                        Intent it = new Intent(mContext, RegisterOnCourseActivity.class);
                        it.putExtra("selected_course", selectedCourse);
                        it.putExtra("selected_course_id", selectedCourse.id);
                        mContext.startActivity(it);
                    }
                });

                readMore.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        selectedCourse = courseList.get(getAdapterPosition());
                        Intent it = new Intent(mContext, CourseActivity.class);
                        it.putExtra("selected_course", selectedCourse);
                        it.putExtra("selected_course_id", selectedCourse.id);
                        mContext.startActivity(it);
                    }
                });
            }else {
                title = (TextView) itemView.findViewById(R.id.courseTitle);
                itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        selectedCourse = courseList.get(getAdapterPosition());
                        Intent it = new Intent(mContext, CourseActivity.class);
                        it.putExtra("selected_course", selectedCourse);
                        it.putExtra("selected_course_id", selectedCourse.id);
                        // The extra package=1 is the only thing that tells a package tap apart
                        // from a read-more tap in the CourseActivity intent.
                        it.putExtra("package", 1);
                        mContext.startActivity(it);
                    }
                });

            }
        }
    }
}

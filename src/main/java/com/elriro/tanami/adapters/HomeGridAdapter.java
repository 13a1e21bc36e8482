/*
 * Each tile shows a title and icon from the parallel arrays and, when tapped, starts a screen
 * chosen by the pair of section and tile index. getCount follows titles, so extra entries in
 * imageId are ignored. getItem and getItemId both hand back the index itself, so callers get no
 * model object. Each getView call inflates a new tile, binds it and attaches a listener whose
 * switch on section and position builds the Intent.
 */
package com.elriro.tanami.adapters;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.elriro.tanami.AboutActivity;
import com.elriro.tanami.CheckCertificateActivity;
import com.elriro.tanami.ContactActivity;
import com.elriro.tanami.CoursesActivity;
import com.elriro.tanami.LiveActivity;
import com.elriro.tanami.NewsActivity;
import com.elriro.tanami.PackagesActivity;
import com.elriro.tanami.R;
import com.elriro.tanami.SettingsActivity;

/**
 * Grid of home tiles. titles and imageId are parallel arrays, and imageId needs at least
 * titles.length entries. section picks which set of destinations the tile indices map to.
 */
public class HomeGridAdapter extends BaseAdapter {
    /**
     * Its length sets the tile count, and index i gives tile i's label.
     */
    String[] titles;
    Context context;
    int[] imageId;
    /**
     * Values 0 to 3 each select a destination table in the click handler; the title order passed
     * for that section must follow the same table.
     */
    int section;
    FragmentManager fragmentManager;
    /**
     * Static, so it is shared by every instance and replaced by each constructor call with the
     * inflater of the latest context.
     */
    private static LayoutInflater inflater=null;
    private Fragment fragment = null;

    public HomeGridAdapter(Context mContext, String[] titles, int[] imageId, int section, FragmentManager fm) {
        this.titles = titles;
        this.imageId = imageId;
        context = mContext;
        this.section=section;
        this.fragmentManager = fm;
        inflater = ( LayoutInflater )context.
                getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }
    @Override
    public int getCount() {
        return titles.length;
    }

    @Override
    public Object getItem(int position) {
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    public class Holder
    {
        TextView title;
        ImageView image;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // The tile is inflated fresh on every call with no parent, and the Holder only groups the
        // two lookups for this call rather than being stored on the view.
        Holder holder = new Holder();
        View rowView;

        rowView = inflater.inflate(R.layout.item_home_grid, null);
        holder.title =(TextView) rowView.findViewById(R.id.home_grid_item_txt);
        holder.image =(ImageView) rowView.findViewById(R.id.home_grid_item_img);

        holder.title.setText(titles[position]);
        holder.image.setImageResource(imageId[position]);
        // The captured final position fixes each tile's destination by its index, not by its
        // label. The order of titles must match the switch cases below.
        rowView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (section==0) {
                    Intent mIntent=null;
                    // In section 0 the first three tiles all open CoursesActivity and differ only
                    // in course_type, which equals the tile index: tile 2 sends course_type=2.
                    switch (position){
                        case 0:
                            mIntent = new Intent(context, CoursesActivity.class);
                            mIntent.putExtra("course_type", 0);
                            break;
                        case 1:
                            mIntent = new Intent(context, CoursesActivity.class);
                            mIntent.putExtra("course_type", 1);
                            break;
                        case 2:
                            mIntent = new Intent(context, CoursesActivity.class);
                            mIntent.putExtra("course_type", 2);
                            break;
                        case 3:
                            mIntent = new Intent(context, NewsActivity.class);
                            break;
                    }
                    context.startActivity(mIntent);
                }else if (section==1){
                    Intent mIntent=null;
                    // Section 1 maps tiles 0, 1 and 2 to the packages, contact and live screens.
                    switch (position){
                        case 0:
                            mIntent = new Intent(context, PackagesActivity.class);
                            break;
                        case 1:
                            mIntent = new Intent(context, ContactActivity.class);
                            break;
                        case 2:
                            mIntent = new Intent(context, LiveActivity.class);
                            break;
                    }
                    context.startActivity(mIntent);
                }else if (section==2){
                    Intent mIntent=null;
                    // Tiles 0 and 1 of section 2 open in-app screens; tile 2 leaves the app with
                    // an ACTION_VIEW intent that the system routes to whichever app handles that
                    // web address.
                    switch (position){
                        case 0:
                            mIntent = new Intent(context, SettingsActivity.class);
                            break;
                        case 1:
                            mIntent = new Intent(context, AboutActivity.class);
                            break;
                        case 2:
                            mIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://www.academy.example"));
                            break;
                    }
                    context.startActivity(mIntent);
                }else if (section==3){
                    Intent mIntent=null;
                    // Section 3 has two tiles: certificate checking in the app, and an ACTION_VIEW
                    // of a web page anchor.
                    switch (position){
                        case 0:
                            mIntent = new Intent(context, CheckCertificateActivity.class);
                            break;
                        case 1:
                            mIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://academy.example/#trainers-section"));
                            break;
                    }
                    context.startActivity(mIntent);
                }
            }
        });
        return rowView;
    }
}

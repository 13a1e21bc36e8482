/*
 * Lists training packages in a RecyclerView, each row an image and a name in the chosen language,
 * and opens PackageActivity with the package id when a row is tapped. Binding reads packagesList
 * by position, and the click handler reads it again by the holder's current adapter position.
 */
package com.elriro.tanami.adapters;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.squareup.picasso.Picasso;
import com.elriro.tanami.PackageActivity;
import com.elriro.tanami.R;

import java.util.List;

public class PackagesAdapter extends RecyclerView.Adapter<PackagesAdapter.PackagesItemViewHolder> {

    public List<com.elriro.tanami.models.Package> packagesList;
    Context mContext;
    String lang;

    public PackagesAdapter(List<com.elriro.tanami.models.Package> packageList, String lang, Context mContext) {
        this.packagesList = packageList;
        this.mContext = mContext;
        this.lang = lang;
        Log.i("JABER","Adapter");
    }

    @Override
    public PackagesItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_package, parent, false);
        return new PackagesItemViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(PackagesItemViewHolder holder, int position) {
        com.elriro.tanami.models.Package aPackage = packagesList.get(position);

        Log.i("JABER", aPackage.name_ar);
        // Exactly "ar" selects name_ar; every other code, "en" included, shows name_en.
        if (lang.equals("ar")){
            holder.packageName.setText(aPackage.name_ar);
        }else{
            holder.packageName.setText(aPackage.name_en);
        }
        // Picasso loads imageEncoded as the image source asynchronously, so the name can appear
        // before the picture.
        Picasso.with(mContext).load(aPackage.imageEncoded).into(holder.packageImage);
    }

    @Override
    public int getItemCount() {
        return packagesList.size();
    }

    public class PackagesItemViewHolder extends RecyclerView.ViewHolder {

        public ImageView packageImage;

        public TextView packageName;

        public PackagesItemViewHolder(View itemView) {
            super(itemView);

            packageImage = (ImageView) itemView.findViewById(R.id.thumbnail);
            packageName = (TextView) itemView.findViewById(R.id.packageName);

            // The whole row is the click target, set once per holder; the position is looked up on
            // each tap, so a recycled holder opens the package it currently shows.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent it = new Intent(mContext, PackageActivity.class);
                    // The extra key is the generic id, unlike the course and news lists, which use
                    // selected_course_id and post_id.
                    it.putExtra("id",packagesList.get(getAdapterPosition()).id);
                    mContext.startActivity(it);
                }
            });
        }
    }
}

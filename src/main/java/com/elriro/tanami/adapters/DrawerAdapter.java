/*
 * Builds a navigation drawer list whose first row is a header logo and whose remaining rows are
 * icon-and-title entries. getItemViewType marks position 0 as the header, onCreateViewHolder
 * inflates the matching layout and hands the type to the holder so it looks up only that layout's
 * views, and onBindViewHolder branches on the same position test. Every row, header included,
 * reports taps with its position to the listener installed through setOnItemClickLister.
 */
package com.elriro.tanami.adapters;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.elriro.tanami.R;
import com.elriro.tanami.interfaces.OnDrawerItemSelected;
import com.elriro.tanami.models.DrawerItem;

import java.util.List;

public class DrawerAdapter extends RecyclerView.Adapter<DrawerAdapter.DrawerViewHolder> {


    private static final int TYPE_HEADER = 0;
    public OnDrawerItemSelected mListener;
    /**
     * Entry 0 supplies only headerImage and the rest supply itemTitle and itemImage, so the list's
     * first element must be the header entry.
     */
    List<DrawerItem> drawerItemList;
    private static final int TYPE_ITEM = 1;

    public DrawerAdapter(List<DrawerItem> drawerItemList) {
        this.drawerItemList = drawerItemList;
    }
    @Override
    public DrawerAdapter.DrawerViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v;
        if (viewType == TYPE_ITEM) {
            v = LayoutInflater.from(parent.getContext()).
                    inflate(R.layout.drawer_layout_item, parent, false);
        }
        else {
            v = LayoutInflater.from(parent.getContext()).
                    inflate(R.layout.drawer_header_layout, parent, false);
        }
        return new DrawerViewHolder(v,viewType);
    }

    @Override
    public void onBindViewHolder(DrawerViewHolder holder, int position) {
        // Tests position directly instead of the view type; both rules agree, since only position
        // 0 is a header.
        if (position == 0){
            holder.headerImage.setImageResource(drawerItemList.get(position).headerImage);
        } else {
            holder.itemText.setText(drawerItemList.get(position).itemTitle);
            holder.itemImage.setImageResource(drawerItemList.get(position).itemImage);
        }
    }

    @Override
    public int getItemCount() {
        return drawerItemList.size();
    }


    public class DrawerViewHolder extends RecyclerView.ViewHolder {
        ImageView itemImage;
        TextView itemText;
        ImageView headerImage;

        public DrawerViewHolder(View itemView, int viewType) {
            super(itemView);
            if (viewType == TYPE_ITEM){
                itemImage = (ImageView) itemView.findViewById(R.id.nav_op_image);
                itemText = (TextView) itemView.findViewById(R.id.nav_op_text);
            } else {
                headerImage = (ImageView) itemView.findViewById(R.id.tanami_nav_logo);
            }

            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // mListener is called without a check, so setOnItemClickLister must run before
                    // the user can tap a row; a header tap arrives as position 0.
                    mListener.onItemSelected(v,getAdapterPosition());
                }
            });
        }
    }

    @Override
    public int getItemViewType(int position) {
        return position == 0 ? TYPE_HEADER : TYPE_ITEM;
    }

    public void setOnItemClickLister(OnDrawerItemSelected listener){
        mListener = listener;
    }
}

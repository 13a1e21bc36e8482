/*
 * Lists news posts in a RecyclerView as cards with an Arabic title, a date and an image, and opens
 * PostActivity for the tapped post. The holder looks its views up once and installs a read-more
 * listener that resolves the post by its current adapter position, so only the post's id crosses
 * to the next screen.
 */
package com.elriro.tanami.adapters;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.squareup.picasso.Picasso;
import com.elriro.tanami.PostActivity;
import com.elriro.tanami.R;
import com.elriro.tanami.models.Post;

import java.util.List;

public class NewsAdapter extends RecyclerView.Adapter<NewsAdapter.NewsItemViewHolder> {

    public List<Bitmap> images;
    /**
     * Held by reference, and the click handler reads it at tap time, so it must still hold the
     * bound post at the same position.
     */
    public List<Post> postList;
    public Context context;

    public NewsAdapter(List<Post> postList, Context context) {
        this.postList = postList;
        this.context = context;
        Log.i("JABER","Adapter");
    }

    @Override
    public NewsItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_news, parent, false);
        return new NewsItemViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(NewsItemViewHolder holder, int position) {
        Post post = postList.get(position);
        // The Arabic title is shown regardless of language, because this adapter has no language
        // setting.
        holder.postTitle.setText(post.title_ar);
        holder.postDate.setText(post.date);
        Log.i("image",post.imageEncoded);
        // imageEncoded is handed to Picasso as the load source, which then fetches it
        // asynchronously into the thumbnail.
        Picasso.with(context).load(post.imageEncoded).into(holder.postImage);
    }

    @Override
    public int getItemCount() {
        return postList.size();
    }

    public class NewsItemViewHolder extends RecyclerView.ViewHolder {

        public ImageView postImage;
        Button read_more;
        public CardView card_view;
        public TextView postTitle,postDate;

        public NewsItemViewHolder(View itemView) {
            super(itemView);

            postImage = (ImageView) itemView.findViewById(R.id.thumbnail);
            postTitle = (TextView) itemView.findViewById(R.id.postTitle);
            postDate = (TextView) itemView.findViewById(R.id.postDate);
            read_more = (Button)itemView.findViewById(R.id.read_more);
            read_more.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent it = new Intent(context, PostActivity.class);
                    // Only the post id is passed, under the key post_id; the Post object itself
                    // does not travel.
                    it.putExtra("post_id",postList.get(getAdapterPosition()).id);
                    context.startActivity(it);
                }
            });
        }
    }
}

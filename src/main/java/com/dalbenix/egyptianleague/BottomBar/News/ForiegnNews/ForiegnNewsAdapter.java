/*
 * Shows a list of news items in a RecyclerView, each row giving a title, time, source and an image
 * loaded with Glide. The adapter reads from whichever list it was last given, through the
 * constructor or updateList, and reports row clicks to an optional listener that each holder looks
 * up only when the click happens.
 */
package com.dalbenix.egyptianleague.BottomBar.News.ForiegnNews;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.dalbenix.egyptianleague.BottomBar.News.LocalNews.NewsObject;
import com.dalbenix.egyptianleague.BottomBar.News.LocalNews.RelativeTimeTextView;
import com.dalbenix.egyptianleague.GlideApp;
import com.dalbenix.egyptianleague.R;
import com.dalbenix.egyptianleague.classes.OnItemClickListener;

import java.util.ArrayList;

public class ForiegnNewsAdapter extends RecyclerView.Adapter<ForiegnNewsAdapter.NewsHolder> {

    /**
     * Stays null until setOnItemClickListener is called, and clicks made before then are ignored.
     */
    private OnItemClickListener listener;
    private ArrayList<NewsObject> newsList;

    public ForiegnNewsAdapter(ArrayList<NewsObject> newsList) {
        this.newsList = newsList;
    }

    public void setOnItemClickListener(OnItemClickListener listener){
        this.listener = listener;
    }

    /**
     * Keeps the caller's list itself, not a copy, and redraws every row rather than working out
     * which items changed.
     */
    public void updateList(ArrayList<NewsObject> newsList){
        this.newsList = newsList;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public NewsHolder onCreateViewHolder(@NonNull ViewGroup parent, int i) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.news_foriegn_item, parent, false);
        return new NewsHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull NewsHolder holder, int pos) {

        holder.listTitle.setText(newsList.get(pos).getTitle());
        holder.listDate.setReferenceTime(newsList.get(pos).getTimeStamp());
        holder.listSource.setText(newsList.get(pos).getSource());

        try {
            // Both Glide caches are skipped, so every bind, including a row scrolled back into
            // view, loads the image again from its URL; a load that throws one of the caught
            // exceptions is only logged, and the image view is left unchanged.
            GlideApp.with(holder.listImage.getContext()).load(newsList.get(pos).getImgUrl()).skipMemoryCache(true).diskCacheStrategy(DiskCacheStrategy.NONE).into(holder.listImage);
        } catch (IllegalArgumentException | IndexOutOfBoundsException e) {
            e.printStackTrace();
        }

    }

    @Override
    public int getItemCount() {
        return newsList.size();
    }

    public class NewsHolder extends RecyclerView.ViewHolder{

        TextView listTitle;
        ImageView listImage;
        RelativeTimeTextView listDate;
        TextView listSource;

        public NewsHolder(View itemView) {
            super(itemView);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(listener != null){
                        // The position is read at click time, because a recycled holder shows
                        // different rows over its life.
                        listener.onItemClick(itemView, getLayoutPosition());
                    }
                }
            });

            listTitle = itemView.findViewById(R.id.listTitle);
            listDate = itemView.findViewById(R.id.date);
            listImage = itemView.findViewById(R.id.listImage);
            listSource = itemView.findViewById(R.id.source);
        }


    }

}

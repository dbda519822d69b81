/*
 * Binds stored news items to list rows and passes row taps to an OnItemClickListener. The adapter
 * holds the caller's list by reference, and updateList swaps in a new list and redraws every row.
 * Each holder installs a click handler that drops taps arriving within 500 ms of the last accepted
 * one and reports the tapped row's layout position.
 */
package com.dalbenix.egyptianleague.BottomBar.News.LocalNews;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.dalbenix.egyptianleague.GlideApp;
import com.dalbenix.egyptianleague.R;
import com.dalbenix.egyptianleague.classes.OnItemClickListener;

import java.util.ArrayList;

import org.sufficientlysecure.htmltextview.HtmlTextView;

public class NewsAdapter extends RecyclerView.Adapter<NewsAdapter.NewsHolder> {

    private ArrayList<NewsObject> newsList;
    private OnItemClickListener listener;

    private static final long CLICK_TIME_INTERVAL = 500;
    /**
     * Shared by all rows, so the 500 ms gap applies across the whole list. It starts at
     * construction time, so taps in the first half second after the adapter is created are
     * ignored.
     */
    private long mLastClickTime = System.currentTimeMillis();

    public NewsAdapter(ArrayList<NewsObject> newslist, OnItemClickListener listener) {
        this.newsList = newslist;
        this.listener = listener;
    }

    public void updateList(ArrayList<NewsObject> newslist) {
        this.newsList = newslist;
        // Every row is rebound, since the new list is not compared against the old one.
        notifyDataSetChanged();
    }

    @Override
    public NewsHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.news_item, parent, false);
        return new NewsHolder(view);
    }

    @Override
    public void onBindViewHolder(NewsHolder holder, int position) {
        try {
            holder.listTitle.setText(newsList.get(position).getTitle());
            // The brief is rendered as HTML, and the date view is given the item's timestamp as
            // its reference time.
            holder.listDesc.setHtml(newsList.get(position).getBrief());
            holder.listDate.setReferenceTime(newsList.get(position).getTimeStamp());
            holder.listSource.setText(newsList.get(position).getSource());
            // Skips Glide's memory cache and keeps only the decoded, transformed image on disk.
            GlideApp.with(holder.listImage.getContext()).load(newsList.get(position).getImgUrl()).skipMemoryCache(true).diskCacheStrategy(DiskCacheStrategy.RESOURCE).into(holder.listImage);
        } catch (IllegalArgumentException | IndexOutOfBoundsException | NullPointerException exception) {
            exception.printStackTrace();
        }
    }

    @Override
    public int getItemCount() {
        return newsList == null ? 0 : newsList.size();
    }

    class NewsHolder extends RecyclerView.ViewHolder {

        //      News
        TextView listTitle;
        HtmlTextView listDesc;
        TextView listSource;
        RelativeTimeTextView listDate;
        ImageView listImage;

        NewsHolder(final View itemView) {
            super(itemView);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        long currentClickTime = System.currentTimeMillis();
                        long elapsedTime = currentClickTime - mLastClickTime;
                        if (elapsedTime < CLICK_TIME_INTERVAL) {
                            return;
                        }
                        mLastClickTime = currentClickTime;
                        // getLayoutPosition gives the row's position as currently laid out, which
                        // onItemClick checks against its own list size.
                        listener.onItemClick(itemView, getLayoutPosition());
                    }
                }
            });
            //      News
            listTitle = itemView.findViewById(R.id.listTitle);
            listDesc = itemView.findViewById(R.id.listDescription);
            listDate = itemView.findViewById(R.id.date);
            listImage = itemView.findViewById(R.id.listImage);
            listSource = itemView.findViewById(R.id.source);
        }
    }
}

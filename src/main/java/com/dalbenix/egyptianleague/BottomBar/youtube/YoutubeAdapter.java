package com.dalbenix.egyptianleague.BottomBar.youtube;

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

/**
 * Shows title, date and thumbnail per video. The list may be null until data arrives.
 */
public class YoutubeAdapter extends RecyclerView.Adapter<YoutubeAdapter.MyViewHolder> {
    private ArrayList<YoutubeVList> list;
    private OnItemClickListener listener;

    /**
     *constructor of adapter
     * @param list list of videos
     */
    public YoutubeAdapter(ArrayList<YoutubeVList> list) {
        // The caller's list is held by reference, so later changes to it appear only after a
        // notify.
        this.list = list;
        notifyDataSetChanged();
    }

    /**
     * needed for item click
     * @param listener onItemClick interface
     */
    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    /**
     * class ViewHolder
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {
        TextView  title,date;
        ImageView image;

        /**
         * constructor
         * @param itemView need it in setting on click on item
         */
        public MyViewHolder(final View itemView) {
            super(itemView);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (listener!=null) {
                        // The position is taken at click time and may differ from the one at bind.
                        // Clicks before a listener is set do nothing.
                        listener.onItemClick(itemView, getLayoutPosition());
                    }
                }
            });
            this.title = itemView.findViewById(R.id.videoTitle);
            this.date = itemView.findViewById(R.id.date);
            this.image =  itemView.findViewById(R.id.videoImage);
        }
    }

    /**
     * setupViewHolder
     * @param parent ViewGroup
     * @param viewType int
     * @return MyViewHolder
     */
    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.youtube_item, parent, false);
        return new MyViewHolder(itemView);
    }

    /**
     *  @param holder MyViewHolder
     * @param position int
     */
    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        // Runs only when getItemCount() is above zero, so list is not null here.
        holder.date.setText(list.get(position).getDate());
        holder.title.setText(list.get(position).getTitle());
        try {
            // Glide rejects a context whose activity is already destroyed. That bind is skipped,
            // and a failed load shows the launcher icon.
            GlideApp.with(holder.image.getContext()).load(list.get(position).getImgUrl())
                    .diskCacheStrategy(DiskCacheStrategy.RESOURCE).
                    error(R.mipmap.ic_launcher).
                    into(holder.image);
        } catch (IllegalArgumentException ex) {
            ex.printStackTrace();
        }
    }

    /**
     * got video count
     * @return int
     */
    @Override
    public int getItemCount() {
        // Null means nothing has loaded yet, so no rows are shown.
        if (list==null)return 0;
        return list.size();
    }

    /**
     * @param position row position
     * @return the video shown at that row
     */
    public YoutubeVList getItem(int position) {
        return list.get(position);
    }

    /**
     * update new list to the adapter
     * @param newList new list
     */
    public void updateList(ArrayList<YoutubeVList> newList) {
        // The new list replaces the old reference and every row is rebound.
        list = newList;
        notifyDataSetChanged();
    }
}

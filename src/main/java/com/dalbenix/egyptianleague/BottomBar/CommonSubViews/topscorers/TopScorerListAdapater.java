/*
 * Binds a list of scorer entries to rows that show player name, club name, goal count and club
 * logo. The owning fragment builds it once with a list and later swaps lists through updateList,
 * which redraws every row. Logos load asynchronously through GlideApp.
 */
package com.dalbenix.egyptianleague.BottomBar.CommonSubViews.topscorers;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.dalbenix.egyptianleague.GlideApp;
import com.dalbenix.egyptianleague.R;

import java.util.ArrayList;

public class TopScorerListAdapater extends RecyclerView.Adapter<TopScorerListAdapater.MyViewHolder> {
    /**
     * updateList replaces this reference rather than changing the list, and getItemCount calls
     * size on it, so it must not be null.
     */
    private ArrayList<ScorerList> scorerItems;

    public TopScorerListAdapater(ArrayList<ScorerList> scorerItems) {
        this.scorerItems = scorerItems;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType){
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.topscorer_item, parent, false);
        return new MyViewHolder(itemView);
    }

    /**
     * Each row reads its entry by position from whichever list is current.
     */
    @Override
    public void onBindViewHolder(MyViewHolder holder, final int position){
        try {
            holder.name.setText(scorerItems.get(position).getName());
            holder.clubName.setText(scorerItems.get(position).getClubName());
            holder.goalsNum.setText(scorerItems.get(position).getGoalsNum());
            // An empty logo skips the image load and clears the recycled row's image. A null logo
            // throws and is caught below.
            if (!scorerItems.get(position).getClubLogo().isEmpty()) {
                // RESOURCE keeps the resized image on disk while the memory cache is bypassed, and
                // the image is decoded to fit within 120 by 120 pixels. The launcher icon shows
                // while loading and on failure.
                GlideApp.with(holder.club.getContext())
                        .load(scorerItems.get(position).getClubLogo())
                        .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                        .skipMemoryCache(true)
                        .error(R.mipmap.ic_launcher)
                        .override(120, 120)
                        .fitCenter()
                        .placeholder(R.mipmap.ic_launcher)
                        .into(holder.club);
            } else {
                GlideApp.with(holder.club.getContext()).clear(holder.club);
            }
        } catch (ArrayIndexOutOfBoundsException | NullPointerException e) {
            // A null entry or field lands here, and the trace is logged. The row keeps the values
            // set before the failure, plus whatever the recycled views already held.
            e.printStackTrace();
        }
    }

    @Override
    public int getItemCount(){
            return scorerItems.size();

    }

    /**
     * A null list is ignored, so the previous rows stay. Otherwise the reference is replaced and
     * notifyDataSetChanged rebinds every row, since no per-item diff is computed.
     */
    public void updateList(ArrayList<ScorerList> scorerItems) {
        if (scorerItems == null) {
            return;
        }
        this.scorerItems = scorerItems;
        notifyDataSetChanged();
    }

    /**
     * Looks up the four row views once per inflated row, so binding does not search the layout
     * again.
     */
    class MyViewHolder extends RecyclerView.ViewHolder {
        TextView name;
        TextView clubName;
        TextView goalsNum;
        ImageView club;

        public MyViewHolder(View v){
            super(v);
            name      = v.findViewById(R.id.playerName);
            clubName  = v.findViewById(R.id.clubName);
            club      = v.findViewById(R.id.clubImage);
            goalsNum  = v.findViewById(R.id.goalsNum);
        }
    }
}

/*
 * Fills one league-table row per StandingObject: the rank cell is styled by the row's id, the team
 * logo is loaded through Glide, and the rest of the cells are copied from the object's getters.
 * The list is held by reference, and updateTable swaps in a whole new list and has every row
 * rebound.
 */
package com.dalbenix.egyptianleague.BottomBar.League.standing;

import android.graphics.Color;
import android.graphics.Typeface;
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

public class StandingAdapter extends RecyclerView.Adapter<StandingAdapter.MyViewHolder> {

    /**
     * Holds the caller's list reference, not a copy, so the caller's later changes show up the
     * next time a row is bound.
     */
    private ArrayList<StandingObject> standingObjectItems;

    /**
     * Looks up each cell of one inflated standing_item row once, so binding a recycled row does
     * not search the view tree again.
     */
    public static class MyViewHolder extends RecyclerView.ViewHolder {
        TextView team;
        TextView played;
        TextView won;
        TextView draw;
        TextView lost;
        TextView gs;
        TextView ga;
        TextView pts;
        TextView ranking;
        ImageView logo;

        public MyViewHolder(View view) {
            super(view);
            this.logo = view.findViewById(R.id.teamlogo);
            this.team = view.findViewById(R.id.team);
            this.played = view.findViewById(R.id.played);
            this.won = view.findViewById(R.id.won);
            this.draw = view.findViewById(R.id.draw);
            this.lost = view.findViewById(R.id.lost);
            this.gs = view.findViewById(R.id.gs);
            this.ga = view.findViewById(R.id.ga);
            this.pts = view.findViewById(R.id.pts);
            this.ranking = view.findViewById(R.id.ranking);

        }
    }

    public StandingAdapter(ArrayList<StandingObject> standingObjectItems) {
        this.standingObjectItems = standingObjectItems;

    }


    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // attachToRoot is false because RecyclerView adds the row to the parent itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.standing_item, parent, false);
        return new MyViewHolder(view);
    }

    /**
     * Rank styling is chosen from getId: ids 1, 2 and 3 each get their own bold colour. Ids above
     * 15 alternate between two bold colours by parity, for example 16 gets the even colour and 17
     * the odd one. Any other id, including 4 to 15, gets the plain style.
     */
    @Override
    public void onBindViewHolder(MyViewHolder holder, final int position) {

        //highlight the top three ranks and the ranks below 15

        if (standingObjectItems.get(position).getId() == 1) {
            holder.ranking.setTypeface(null, Typeface.BOLD);
            holder.ranking.setTextColor(Color.parseColor("#FFE9C217"));
        } else if (standingObjectItems.get(position).getId() == 2) {
            holder.ranking.setTypeface(null, Typeface.BOLD);
            holder.ranking.setTextColor(Color.parseColor("#FFCAB140"));
        } else if (standingObjectItems.get(position).getId() == 3) {
            holder.ranking.setTextColor(Color.parseColor("#FFA48F32"));
            holder.ranking.setTypeface(null, Typeface.BOLD);
        } else if (standingObjectItems.get(position).getId() > 15) {
            if (standingObjectItems.get(position).getId() % 2 == 0) {
                holder.ranking.setTypeface(null, Typeface.BOLD);

                holder.ranking.setTextColor(Color.parseColor("#FFE2C3C2"));
            } else {

                holder.ranking.setTextColor(Color.parseColor("#FFD4A8A4"));
                holder.ranking.setTypeface(null, Typeface.BOLD);
            }
        } else {
            // The reset is needed because rows are recycled: a row that last showed id 1 would
            // otherwise keep its bold colour for an id of 7.
            holder.ranking.setTypeface(null, Typeface.NORMAL);

            holder.ranking.setTextColor(Color.parseColor("#000000"));


        }
        try {
            // The decoded, resized image is kept only in the disk cache, and the memory cache is
            // skipped. The t8 drawable shows while the image loads and also when it fails. The
            // override at 230 by 250 fixes the decode size before fitCenter scales the image into
            // the view.
            GlideApp
                    .with(holder.logo.getContext())
                    .load(standingObjectItems.get(position).getImgId())
                    .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                    .skipMemoryCache(true)
                    .placeholder(R.drawable.t8)
                    .error(R.drawable.t8)
                    .override(230, 250)
                    .fitCenter()
                    .into(holder.logo);
        } catch (ArrayIndexOutOfBoundsException e) {
            // Only this exception type is caught and logged, so the text cells below are still
            // filled.
            e.printStackTrace();
        }


        // The shown rank text comes from getStatus, while the styling above was picked from getId.
        holder.ranking.setText(standingObjectItems.get(position).getStatus());
        holder.team.setText(standingObjectItems.get(position).getTeam());
        holder.played.setText(standingObjectItems.get(position).getPlayed());
        holder.won.setText(standingObjectItems.get(position).getWon());
        holder.draw.setText(standingObjectItems.get(position).getDraw());
        holder.lost.setText(standingObjectItems.get(position).getLost());
        holder.gs.setText(standingObjectItems.get(position).getGs());
        holder.ga.setText(standingObjectItems.get(position).getGa());
        holder.pts.setText(standingObjectItems.get(position).getPts());
    }

    @Override
    public int getItemCount() {
        // The count follows whatever list the adapter holds now, so a list set by updateTable
        // takes effect on the next layout.
        return standingObjectItems.size();
    }

    /**
     * notifyDataSetChanged rebinds every visible row at once, with no per-item diffing or move
     * animations.
     */
    public void updateTable(ArrayList<StandingObject> standingObjects) {

        this.standingObjectItems = standingObjects;
        notifyDataSetChanged();
    }
}

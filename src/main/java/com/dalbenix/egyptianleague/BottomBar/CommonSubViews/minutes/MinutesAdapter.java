/*
 * Binds minutes-played rows to a RecyclerView and draws each club logo as a compound drawable on
 * the position text instead of in an ImageView. The lang string given at construction decides
 * which side the logo goes on. Each bind first clears the holder's previous target and then loads
 * into a new SimpleTarget stored on the holder, which cancels a load still pending for an earlier
 * position of that row. updateMinutesList replaces the whole list and redraws all rows.
 */
package com.dalbenix.egyptianleague.BottomBar.CommonSubViews.minutes;

import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.dalbenix.egyptianleague.GlideApp;
import com.dalbenix.egyptianleague.R;

import java.util.ArrayList;

public class MinutesAdapter extends RecyclerView.Adapter<MinutesAdapter.MyViewHolder> {

    private ArrayList<MinutesList> minutesItems;
    /**
     * Checked with contains("ar") on every bind, so it must not be null.
     */
    private String lang;

    public MinutesAdapter(ArrayList<MinutesList> minutesItems, String lang) {
        this.minutesItems = minutesItems;
        this.lang = lang;
    }

    public void updateMinutesList(ArrayList<MinutesList> minutesList) {
        this.minutesItems = minutesList;
        // Every visible row is rebound, which also clears and restarts each row's logo load.
        notifyDataSetChanged();
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.minutes_item, parent, false);

        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, int position) {
        holder.name.setText(minutesItems.get(position).getName());
        // The clubName view shows the getPosition text, not a club name, and the logo is drawn
        // beside it.
        holder.clubName.setText(minutesItems.get(position).getPosition());
        holder.count.setText(minutesItems.get(position).getMinutes());
        try {
            // A load still pending for the row's earlier position is cancelled first.
            GlideApp.with(holder.clubName.getContext()).clear(holder.logo);
            if (!minutesItems.get(position).getClubLogo().isEmpty()) {
                // Glide loads into a plain target instead of a view, so the drawable can be placed
                // beside the text in onResourceReady. That is why holder is final; the holder keeps
                // the target so that the next bind can cancel it.
                GlideApp.with(holder.clubName.getContext())
                        .load(minutesItems.get(position).getClubLogo())
                        .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                        .skipMemoryCache(true).error(R.drawable.t8).override(70, 70).placeholder(R.drawable.t8)
                        .into(holder.logo = new SimpleTarget<Drawable>() {
                            @Override
                            public void onResourceReady(Drawable resource, Transition<? super Drawable> transition) {
                                // For "ar", or any string containing it, the drawable goes in the
                                // right slot; for "en" it goes in the left slot.
                                if (lang.contains("ar")) {
                                    holder.clubName.setCompoundDrawablesWithIntrinsicBounds(null, null, resource, null);
                                } else {
                                    holder.clubName.setCompoundDrawablesWithIntrinsicBounds(resource, null, null, null);
                                }
                            }
                        });
            } else {
                // With no logo, any drawable left from an earlier row is removed, and the clear
                // above keeps a pending load from setting one again.
                holder.clubName.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
            }
        } catch (ArrayIndexOutOfBoundsException aioob) {
            aioob.printStackTrace();
        }
    }

    @Override
    public int getItemCount() {
        // The row count follows whichever list was last handed in.
        return minutesItems.size();
    }

    class MyViewHolder extends RecyclerView.ViewHolder {

        TextView name;
        TextView clubName;
        TextView count;
        /**
         * Target of the row's current logo load. It is null until the first bind that has a logo,
         * and each such bind replaces it.
         */
        SimpleTarget<Drawable> logo;

        public MyViewHolder(View itemView) {
            super(itemView);
            name = itemView.findViewById(R.id.playerName);
            clubName = itemView.findViewById(R.id.clubName);
            count = itemView.findViewById(R.id.count);
        }
    }
}

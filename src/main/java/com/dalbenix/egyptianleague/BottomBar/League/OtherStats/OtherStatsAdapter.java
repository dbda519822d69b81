/*
 * Binds other-statistics rows to a RecyclerView, each showing a player name and that player's
 * count for the statistic the owning fragment loaded. The fragment passes a list at construction
 * and replaces it through updateList, which triggers a full rebind.
 */
package com.dalbenix.egyptianleague.BottomBar.League.OtherStats;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.dalbenix.egyptianleague.R;

import java.util.ArrayList;

public class OtherStatsAdapter extends RecyclerView.Adapter<OtherStatsAdapter.MyViewHolder> {

    /**
     * The same reference the fragment holds; it is not copied.
     */
    private ArrayList<OtherStatsObjects> list;

    public OtherStatsAdapter(ArrayList<OtherStatsObjects> list){
        this.list = list;
    }
    @NonNull
    @Override
    public OtherStatsAdapter.MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).
                inflate(R.layout.otherstats_item,parent,false);
        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull final MyViewHolder holder, final int position) {
        holder.name.setText(list.get(position).getName());
        // The view is named for goals but shows the count of whichever statistic was loaded.
        holder.goalsNum.setText(list.get(position).getCount());
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    public void updateList(ArrayList<OtherStatsObjects> list) {
        this.list = list;
        // Full rebind, since the new list may differ in length and order.
        notifyDataSetChanged();
    }

    class MyViewHolder extends RecyclerView.ViewHolder {
        TextView name;
        TextView goalsNum;

        public MyViewHolder(View itemView) {
            super(itemView);
            name = itemView.findViewById(R.id.playerName);
            goalsNum = itemView.findViewById(R.id.goalsNum);

        }
    }

}

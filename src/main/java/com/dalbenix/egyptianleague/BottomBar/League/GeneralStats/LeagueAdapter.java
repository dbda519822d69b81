/*
 * Binds competition statistic rows to a RecyclerView, one title and one result per row, from a
 * list the owning fragment supplies and later replaces.
 */
package com.dalbenix.egyptianleague.BottomBar.League.GeneralStats;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.dalbenix.egyptianleague.R;

import java.util.ArrayList;

public class LeagueAdapter extends RecyclerView.Adapter<LeagueAdapter.MyViewHolder>{

    /**
     * The fragment's reference, not a copy; the row count and bindings always read the current
     * list.
     */
    private ArrayList<LeagueObject> list;
    LeagueAdapter (ArrayList<LeagueObject> list){
        this.list = list;
    }

    /**
     * Replaces the whole list and asks for a full rebind, since no per-item changes are tracked.
     */
    void updateData(ArrayList<LeagueObject> list){
        this.list = list;
        notifyDataSetChanged();
    }


    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).
                inflate(R.layout.leaguestats_item,parent,false);
        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, int position) {
        // Row N shows element N, so the order the cache returns is the order on screen.
        holder.mItem.setText(list.get(position).getmTitle());
        holder.mResult.setText(list.get(position).getmResult());
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    class MyViewHolder extends RecyclerView.ViewHolder{
        private TextView mItem;
        private TextView mResult;
        public MyViewHolder(@NonNull View itemView) {
            super(itemView);
            mItem = itemView.findViewById(R.id.mItem);
            mResult = itemView.findViewById(R.id.mResult);
        }
    }
}

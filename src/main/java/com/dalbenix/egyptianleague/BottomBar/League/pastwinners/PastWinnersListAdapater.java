/*
 * Binds WinnersList rows to pastwinner_item views in a RecyclerView. onCreateViewHolder inflates
 * one row, and its holder looks up the six child views once. onBindViewHolder fills those views
 * from the row at the given position and picks one of two backgrounds. The constructor keeps a
 * reference to the caller's list, so the item count follows that list.
 */
package com.dalbenix.egyptianleague.BottomBar.League.pastwinners;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dalbenix.egyptianleague.R;

import java.util.ArrayList;

public class PastWinnersListAdapater extends RecyclerView.Adapter<PastWinnersListAdapater.MyViewHolder> {

    private ArrayList<WinnersList> winnersLists;


    PastWinnersListAdapater(ArrayList<WinnersList> winnersLists) {
        this.winnersLists = winnersLists;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View rowItem = LayoutInflater.from(parent.getContext()).inflate(R.layout.pastwinner_item, parent, false);
        return new MyViewHolder(rowItem);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {

        // The background is chosen by the parity of the row id, not the position. Ids 0, 2 and 4
        // get frame_table, and ids 1 and 3 get frame_table_1. Because PastWinners sets id equal to
        // the index, the rows alternate.
        if ((winnersLists.get(position).getId() & 1) == 0)
            holder.layout.setBackgroundResource(R.drawable.frame_table);
        else
            holder.layout.setBackgroundResource(R.drawable.frame_table_1);

        holder.season.setText(winnersLists.get(position).getSeason());
        holder.winner.setText(winnersLists.get(position).getWinner());
        holder.runnerup.setText(winnersLists.get(position).getRunnerup());
        holder.scorer.setText(winnersLists.get(position).getScorer());
        holder.scorerCN.setText(winnersLists.get(position).getScorerCN());
    }

    @Override
    public int getItemCount() {
        // An empty list gives zero rows, so onBindViewHolder is never called.
        return winnersLists.size();
    }


    class MyViewHolder extends RecyclerView.ViewHolder{
        LinearLayout layout;
        TextView season, winner, runnerup, scorer, scorerCN;

        /**
         * The views are found once per holder, so rebinding a recycled row does not search the
         * view tree again.
         */
        public MyViewHolder(View itemView) {
            super(itemView);
            layout = itemView.findViewById(R.id.pastwinneritemLayout);
            season = itemView.findViewById(R.id.season);
            winner = itemView.findViewById(R.id.winner);
            runnerup = itemView.findViewById(R.id.runners);
            scorer = itemView.findViewById(R.id.topSC);
            scorerCN = itemView.findViewById(R.id.clubSC);
        }
    }
}

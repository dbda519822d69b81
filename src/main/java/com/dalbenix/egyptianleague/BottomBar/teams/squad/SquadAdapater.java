/*
 * Feeds the squad RecyclerView with two kinds of rows: headers, where isHeader() is true, show
 * only a name using squad_header, and player rows show number and name using squad_item.
 * getItemViewType returns 0 or 1, onCreateViewHolder turns that into a MyDateHolder or
 * SquadHolder, and onBindViewHolder fills the row by checking which holder class it got. setList
 * swaps the list and redraws every row.
 */
package com.dalbenix.egyptianleague.BottomBar.teams.squad;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dalbenix.egyptianleague.R;

import java.util.List;

public class SquadAdapater extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private List<PlayersList> list;

    SquadAdapater(List<PlayersList> list){
        this.list=list;
    }

    @Override
    public int getItemViewType(int position) {
        // 0 marks a header row and 1 a player row. onCreateViewHolder relies on these two values.
        if(list.get(position).isHeader()){
            return 0;
        }else
            return 1;

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == 0) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.squad_header,parent,false);
            return new MyDateHolder(view);
        } else{
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.squad_item,parent,false);
            return new SquadAdapater.SquadHolder(view);
        }
    }

    public class SquadHolder extends RecyclerView.ViewHolder {
        TextView num,name;

        SquadHolder(View view) {
            super(view);
            num = view.findViewById(R.id.player_num);
            name = view.findViewById(R.id.player_name);
        }
    }
    class MyDateHolder extends RecyclerView.ViewHolder{
        TextView name;
        MyDateHolder(View view ){
            super(view);
            name=view.findViewById(R.id.dateHeader);
        }
    }


    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Binding goes by holder class rather than by view type, so a header holder only ever gets
        // its name text set.
        if (holder instanceof MyDateHolder)
            ((MyDateHolder) holder).name.setText(list.get(position).getName());
        else if (holder instanceof SquadAdapater.SquadHolder){
            ((SquadAdapater.SquadHolder) holder).num.setText(list.get(position).getNumber());
            ((SquadHolder) holder).name.setText(list.get(position).getName());
        }
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    /**
     * Squad passes in the same list instance it has just refilled. notifyDataSetChanged then
     * rebinds every row.
     */
    public void setList(List<PlayersList> list) {
        this.list = list;
        notifyDataSetChanged();
    }
}

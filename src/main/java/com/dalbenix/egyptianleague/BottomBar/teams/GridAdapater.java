package com.dalbenix.egyptianleague.BottomBar.teams;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.target.Target;
import com.dalbenix.egyptianleague.GlideApp;
import com.dalbenix.egyptianleague.R;
import com.dalbenix.egyptianleague.classes.OnItemClickListener;
import com.dalbenix.egyptianleague.classes.TopDrawableTarget;

import java.util.ArrayList;

/**
 * Grid adapter showing each team's name with its logo drawn above the text.
 */
public class GridAdapater extends RecyclerView.Adapter<GridAdapater.MyViewHolder> {

    private OnItemClickListener listener;
    private ArrayList<TeamsList> list;

    /**
     * The caller's list is kept as is, so later changes to it appear after a notify call on this
     * adapter.
     */
    GridAdapater(ArrayList<TeamsList> list) {
        this.list = list;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    @NonNull
    @Override
    public GridAdapater.MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.teamgrid_item, parent, false);

        return new GridAdapater.MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {


        holder.item.setText(list.get(position).getName2());


        // The memory cache is skipped, so each bind reloads the logo, from the disk cache when it
        // has one. The placeholder and error image are the same drawable, so the cell gets it first
        // and keeps it until a logo arrives. The target is tied to the cell, so a new bind cancels
        // the cell's earlier load.
        holder.item.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.t8, 0, 0);
        GlideApp.with(holder.item.getContext())
                .load(list.get(position).getImgurl())
                .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                .skipMemoryCache(true)
                .error(R.drawable.t8)
                .fitCenter()
                .placeholder(R.drawable.t8)
                .override(Target.SIZE_ORIGINAL)
                .into(new TopDrawableTarget(holder.item));
    }


    @Override
    public int getItemCount() {
        return list.size();
    }

    class MyViewHolder extends RecyclerView.ViewHolder {


        protected TextView item;

        public MyViewHolder(final View itemView) {
            super(itemView);


            // The position is read when the click happens. It can be -1 while the item is being
            // removed or before layout, so the listener must check for it.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {


                    // The listener is optional, and clicks before setOnItemClickListener are
                    // ignored.
                    if (listener != null) {
                        listener.onItemClick(itemView, getAdapterPosition());
                    }
                }
            });

            item = itemView.findViewById(R.id.teamID);


        }
    }
}

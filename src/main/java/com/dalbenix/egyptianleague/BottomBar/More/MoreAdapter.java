/*
 * Binds a list of MoreModel entries to rows inflated from more_item. Each holder finds the title
 * and icon views once, and onBindViewHolder fills them from the entry at the bound position.
 * getItemCount reports the list's size. A tap passes the layout position to the listener, which
 * maps it back to an entry of the same list.
 */
package com.dalbenix.egyptianleague.BottomBar.More;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.dalbenix.egyptianleague.BottomBar.teams.season.RecyclerViewClickListener;
import com.dalbenix.egyptianleague.R;

import java.util.List;

/**
 * Rows of the More list, each with its title and icon. A tap hands the row's view and position to
 * the listener.
 */
public class MoreAdapter extends RecyclerView.Adapter<MoreAdapter.ViewHolder> {

    private List<MoreModel> list;
    private RecyclerViewClickListener listener;

    public MoreAdapter(List<MoreModel> list, RecyclerViewClickListener listener) {
        this.list = list;
        this.listener = listener;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflating with attachToRoot false lets RecyclerView add the row itself, while the parent
        // still supplies its layout params.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.more_item, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        holder.title.setText(list.get(position).getTitle());
        holder.icon.setImageResource(list.get(position).getIcon());
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    /**
     * Being an inner class, each holder reaches the adapter's listener directly.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {

        TextView title;
        ImageView icon;

        public ViewHolder(final View itemView) {
            super(itemView);
            title = itemView.findViewById(R.id.title);
            icon = itemView.findViewById(R.id.icon);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The position is read when the tap happens, so a recycled holder reports the
                    // row it shows now.
                    listener.onViewClicked(itemView, getLayoutPosition());
                }
            });
        }
    }
}

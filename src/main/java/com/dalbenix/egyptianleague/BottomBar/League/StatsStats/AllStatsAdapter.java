/*
 * Renders a flat list of StatsObject rows as three kinds of RecyclerView rows: group headers, stat
 * entries and "see all" rows. getItemViewType reads each object's two flags, onCreateViewHolder
 * inflates the matching layout, and onBindViewHolder fills header and entry rows from the same
 * list. "See all" rows are not bound; their click handler looks up the row's choice when tapped
 * and passes it to the listener given at construction. The list is held by reference and swapped
 * whole through updateData.
 */
package com.dalbenix.egyptianleague.BottomBar.League.StatsStats;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.dalbenix.egyptianleague.BottomBar.teams.season.RecyclerViewClickListener;
import com.dalbenix.egyptianleague.GlideApp;
import com.dalbenix.egyptianleague.R;

import java.util.ArrayList;

public class AllStatsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Held by reference; the see-all click handler reads it too, since the holders are inner
     * classes of this adapter.
     */
    private ArrayList<StatsObject> list;
    private RecyclerViewClickListener listener;

    public AllStatsAdapter(ArrayList<StatsObject> list, RecyclerViewClickListener listener) {
        this.list = list;
        this.listener = listener;
    }

    /**
     * Replaces the whole list and asks RecyclerView to rebind every row, because StatsFragment
     * builds a fresh list each time rather than editing this one.
     */
    public void updateData(ArrayList<StatsObject> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view;
        // View types are 0 for a header, 1 for a stat entry and 2 for see all; any other type
        // falls through to the entry layout below.
        switch (viewType) {
            case 0:
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.stats_header, parent, false);
                return new HeaderViewHolder(view);
            case 1:
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.stats_item, parent, false);
                return new ItemViewHolder(view);
            case 2:
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.seeall_layout, parent, false);
                return new SeeAllViewHolder(view);
        }
        view = LayoutInflater.from(parent.getContext()).inflate(R.layout.stats_item, parent, false);
        return new ItemViewHolder(view);
    }

    @Override
    public int getItemViewType(int position) {
        // The header flag is tested first, so an object with both flags set would show as a
        // header; each StatsObject constructor sets at most one.
        if (list.get(position).isGroupHeader()) {
            return 0;
        } else if (list.get(position).isSeeAll()) {
            return 2;
        } else {
            return 1;
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // Type 2 has no case because the see-all row needs no per-position data; its click handler
        // reads the position when tapped.
        switch (getItemViewType(position)) {
            case 0:
                HeaderViewHolder headerViewHolder = (HeaderViewHolder) holder;
                headerViewHolder.header.setText(list.get(position).getmTitle());
                headerViewHolder.headerLogo.setImageResource(list.get(position).getmLogo());
                break;
            case 1:
                ItemViewHolder itemViewHolder = (ItemViewHolder) holder;
                try {
                    itemViewHolder.name.setText(list.get(position).getName());
                    itemViewHolder.goalsNum.setText(list.get(position).getCount());
                    // Both club views are shown or hidden in each branch because holders are
                    // recycled, so a holder that hid them for a teamless row must show them again
                    // when reused. A null team throws here and is printed by the outer catch.
                    if (!list.get(position).getTeam().isEmpty()) {
                        itemViewHolder.club.setVisibility(View.VISIBLE);
                        itemViewHolder.clubName.setVisibility(View.VISIBLE);
                        itemViewHolder.clubName.setText(list.get(position).getTeam());
                        try {
                            // Loads the club logo from its URL, caching the decoded resource on
                            // disk but not in memory; a failed load shows the t8 drawable.
                            GlideApp.with(itemViewHolder.club.getContext())
                                    .load(list.get(position).getClubLogo())
                                    .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                                    .skipMemoryCache(true)
                                    .error(R.drawable.t8)
                                    .into(itemViewHolder.club);
                        } catch (ArrayIndexOutOfBoundsException e) {
                            e.printStackTrace();
                        }
                    } else {
                        itemViewHolder.club.setVisibility(View.GONE);
                        itemViewHolder.clubName.setVisibility(View.GONE);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
        }
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so RecyclerView asks for no rows.
        return list != null ? list.size() : 0;
    }

    class HeaderViewHolder extends RecyclerView.ViewHolder {
        TextView header;
        ImageView headerLogo;

        HeaderViewHolder(@NonNull View itemView) {
            super(itemView);
            header = itemView.findViewById(R.id.header);
            headerLogo = itemView.findViewById(R.id.headerLogo);
        }
    }

    class ItemViewHolder extends RecyclerView.ViewHolder {
        TextView name, clubName, goalsNum;
        ImageView club;

        ItemViewHolder(@NonNull View itemView) {
            super(itemView);
            name = itemView.findViewById(R.id.playerName);
            clubName = itemView.findViewById(R.id.clubName);
            goalsNum = itemView.findViewById(R.id.goalsNum);
            club = itemView.findViewById(R.id.clubImage);
        }
    }


    class SeeAllViewHolder extends RecyclerView.ViewHolder {
        TextView seeAll;

        SeeAllViewHolder(@NonNull View itemView) {
            super(itemView);
            seeAll = itemView.findViewById(R.id.seeAll);
            seeAll.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The position is read at click time so a recycled holder reports its current
                    // row. When the row is not bound it is RecyclerView.NO_POSITION (-1), which
                    // passes the size check and then throws in list.get; the catch below prints
                    // that.
                    if (listener != null && list.size() > getAdapterPosition()) {
                        try {
                            listener.onViewClicked(v, list.get(getAdapterPosition()).getmChoice());
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
            });
        }
    }

}

/*
 * Shows a list of StatsObject items in a RecyclerView as header and content row pairs, so the
 * adapter holds two rows for each item. getItemViewType picks the row type from the position's
 * parity, and onCreateViewHolder inflates the matching layout for that type. onBindViewHolder
 * fills both rows of a pair from item position / 2. Only content rows carry a see-all control, and
 * its clicks go to the supplied RecyclerViewClickListener with the row's adapter position.
 * updateList swaps the backing list and redraws every row.
 */
package com.dalbenix.egyptianleague.BottomBar.teams.season.Frames;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.dalbenix.egyptianleague.BottomBar.League.StatsStats.StatsObject;
import com.dalbenix.egyptianleague.BottomBar.teams.season.RecyclerViewClickListener;
import com.dalbenix.egyptianleague.GlideApp;
import com.dalbenix.egyptianleague.R;

import java.util.ArrayList;

public class SeasonStatsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * View type codes returned by getItemViewType and matched in onCreateViewHolder; the two
     * values must stay distinct.
     */
    private static final int HEADER_VIEW = 0;
    private static final int CONTENT_VIEW = 1;
    /**
     * Backing list, where each element supplies one header row and one content row. updateList
     * replaces the reference.
     */
    private ArrayList<StatsObject> mItems;
    private RecyclerViewClickListener listener;
    private String lang;

    public SeasonStatsAdapter(String lang,ArrayList<StatsObject> mItems,RecyclerViewClickListener listener) {
        this.lang = lang;
        this.mItems = mItems;
        this.listener = listener;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Stays null only for a view type other than the two constants, and getItemViewType
        // returns only those two.
        RecyclerView.ViewHolder viewHolder = null;
        switch (viewType) {
            case HEADER_VIEW:
                View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.stats_header, parent, false);
                viewHolder = new TitleHolder(view);
                break;
            case CONTENT_VIEW:
                View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.season_stats_item, parent, false);
                viewHolder = new StatsHolder(v);
                break;
            default:
                break;
        }
        return viewHolder;
    }

    // Even positions are headers, odd positions are their content rows
    @Override
    public int getItemViewType(int position) {
        if (position % 2 == 0)
            return HEADER_VIEW;
        return CONTENT_VIEW;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // The type is recomputed from the position, so the casts below rely on parity giving the
        // same type that onCreateViewHolder used for this holder.
        int viewType = getItemViewType(position);

        int i = 0;

        final TitleHolder titleHolder;
        final StatsHolder statsHolder;

        switch (viewType) {
            case HEADER_VIEW:
                titleHolder = (TitleHolder) holder;
                // If reading the title or logo fails, for example for a missing item, the error is
                // printed and the header keeps whatever text or image it had before.
                try {
                    titleHolder.header.setText(mItems.get(position / 2).getmTitle());
                    // getmLogo is applied as a drawable resource id through setImageResource, not
                    // loaded through Glide.
                    titleHolder.headerLogo.setImageResource(mItems.get(position / 2).getmLogo());

                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case CONTENT_VIEW:

                // Content position p maps to item p / 2 (1, 3, 5 and 7 to items 0 to 3), which is
                // the same item as the header just above.
                switch (position) {
                    case 1:
                        i = 0;
                        break;
                    case 3:
                        i = 1;
                        break;
                    case 5:
                        i = 2;
                        break;
                    case 7:
                        i = 3;
                        break;
                    // Later odd positions follow the same position / 2 rule, for example 9 gives
                    // item 4.
                    default:
                        i = position / 2;
                        break;
                }

                statsHolder = (StatsHolder) holder;
                statsHolder.name.setText(mItems.get(i).getName());

                statsHolder.goalsNum.setText(mItems.get(i).getCount());

                // An empty team name hides the club name and clears the logo.
                if (!mItems.get(i).getTeam().isEmpty()) {
                    statsHolder.clubName.setVisibility(View.VISIBLE);

                    statsHolder.clubName.setText(mItems.get(i).getTeam());

                    // Only ArrayIndexOutOfBoundsException is caught here, so any other exception
                    // from the logo lookup propagates.
                    try {
                        if (!mItems.get(i).getClubLogo().isEmpty()) {

                            // Glide loads the logo URL into clubLogo and shows the t8 drawable
                            // while loading and on failure. It skips the memory cache and keeps
                            // the decoded resource on disk.
                            GlideApp.with(statsHolder.clubName.getContext())
                                    .load(mItems.get(i).getClubLogo())
                                    .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                                    .skipMemoryCache(true)
                                    .error(R.drawable.t8)
                                    .fitCenter()
                                    .placeholder(R.drawable.t8)
                                    .into(statsHolder.clubLogo);


                        }
                        else {
                            // Clearing the image stops a recycled holder from showing the logo of
                            // the club it displayed before.
                            statsHolder.clubLogo.setImageDrawable(null);
                        }
                    }
                    catch (ArrayIndexOutOfBoundsException e) {
                        e.printStackTrace();
                    }
                } else {
                    statsHolder.clubName.setVisibility(View.GONE);
                    statsHolder.clubLogo.setImageDrawable(null);
                }

                break;
            default:
                break;
        }
    }

    @Override
    public int getItemCount() {
        // Two rows per item, so 4 items give 8 rows at positions 0 to 7.
        return mItems.size() * 2;
    }

    /**
     * Replaces the list reference and triggers a full rebind, with no per-item change
     * notifications.
     */
    public void updateList(ArrayList<StatsObject> mItems) {
        this.mItems = mItems;
        notifyDataSetChanged();
    }

    /**
     * Holder for content rows, which are always at odd positions, so its see-all click reports an
     * odd adapter position.
     */
    private class StatsHolder extends RecyclerView.ViewHolder {

        TextView name, seeAll, clubName, goalsNum;
        ImageView clubLogo;

        StatsHolder(View itemView) {

            super(itemView);

            clubLogo = itemView.findViewById(R.id.clubLogo);
            name = itemView.findViewById(R.id.playerName);
            clubName = itemView.findViewById(R.id.clubName);
            goalsNum = itemView.findViewById(R.id.goalsNum);
            seeAll = itemView.findViewById(R.id.seeAll);

            // The listener is read from the adapter field at click time, so a null listener makes
            // the click do nothing.
            seeAll.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (listener != null) {
                        listener.onViewClicked(view, getAdapterPosition());
                    }
                }
            });
        }
    }

    /**
     * Holder for header rows, which show the item's title text and resource logo.
     */
    private class TitleHolder extends RecyclerView.ViewHolder {

        TextView header;
        ImageView headerLogo;

        TitleHolder(View itemView) {

            super(itemView);

            header = itemView.findViewById(R.id.header);
            headerLogo = itemView.findViewById(R.id.headerLogo);

        }
    }
}

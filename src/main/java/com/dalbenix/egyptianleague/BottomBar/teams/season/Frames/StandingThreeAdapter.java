/*
 * Binds a list of SeasonsObject rows into a RecyclerView as standings lines, all using the same
 * layout. An item with ID 0 shows the team line (rank, logo, team, played, goal difference,
 * points) and hides see-all. Any other ID hides the line and shows only the see-all control.
 * See-all clicks reach the constructor's RecyclerViewClickListener through the static holder.
 * updateList swaps the list and rebinds everything.
 */
package com.dalbenix.egyptianleague.BottomBar.teams.season.Frames;

import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.dalbenix.egyptianleague.BottomBar.teams.season.RecyclerViewClickListener;
import com.dalbenix.egyptianleague.BottomBar.teams.season.SeeAllFragments.Standing.SeasonsObject;
import com.dalbenix.egyptianleague.GlideApp;
import com.dalbenix.egyptianleague.R;

import java.util.List;

public class StandingThreeAdapter extends RecyclerView.Adapter<StandingThreeAdapter.MyViewHolder> {

    private List<SeasonsObject> mObject;
    /**
     * Logo URL of the team to highlight, compared with each row's getImgId in onBindViewHolder.
     */
    private String imgID;
    private RecyclerViewClickListener listener;

    public StandingThreeAdapter(String imgID,List<SeasonsObject> mObject,RecyclerViewClickListener listener) {
        this.mObject = mObject;
        this.imgID = imgID;
        this.listener = listener;
    }


    public void updateList(List<SeasonsObject> mObject) {
        this.mObject = mObject;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.season_table_item, parent, false);
        // The listener is handed to the holder because the static nested class cannot read the
        // adapter's field.
        return new MyViewHolder(view, listener);
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, int position) {


        // Both branches set both visibilities, so a recycled holder switches cleanly between a
        // table line and a see-all row.
        if (mObject.get(position).getID() == 0 ) {
            holder.layoutToHide.setVisibility(View.VISIBLE);
            holder.seeAll.setVisibility(View.GONE);

            // The row whose logo URL equals the imgID given to the constructor gets black team
            // text, and the others the layout's grey.
            if (mObject.get(position).getImgId().equals(imgID))
                holder.team.setTextColor(Color.BLACK);
            else
                holder.team.setTextColor(Color.parseColor("#757575"));

            holder.team.setText(mObject.get(position).getTeam());
            holder.played.setText(mObject.get(position).getPlayed());
            holder.gd.setText(mObject.get(position).getGd());
            holder.pts.setText(mObject.get(position).getPts());

            try {
                // The background and the played, gd and pts colors are set in both branches, so a
                // recycled holder does not keep the other branch's look.
                if (!mObject.get(position).getImgId().isEmpty()) {
                    GlideApp.with(holder.logo.getContext())
                            .load(mObject.get(position).getImgId())
                            .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                            .skipMemoryCache(true)
                            .placeholder(R.drawable.t8)
                            .error(R.drawable.t8)
                            .fitCenter()
                            .into(holder.logo);

                    // The rank is shown only for rows with a logo, and the else branch blanks it.
                    holder.rank.setText(String.valueOf(mObject.get(position).getRank()));

                    // A white background replaces any blue_frame a recycled holder kept from a row
                    // with no logo.
                    holder.layoutToHide.setBackgroundColor(Color.WHITE);
                    holder.played.setTextColor(Color.BLACK);
                    holder.gd.setTextColor(Color.BLACK);
                    holder.pts.setTextColor(Color.BLACK);
                }
                else {

                    // A row with an empty logo URL gets the blue_frame background and white
                    // figures. Its logo and rank are cleared.
                    holder.layoutToHide.setBackgroundResource(R.drawable.blue_frame);
                    holder.logo.setImageDrawable(null);
                    holder.rank.setText("");
                    holder.played.setTextColor(Color.WHITE);
                    holder.gd.setTextColor(Color.WHITE);
                    holder.pts.setTextColor(Color.WHITE);
                }
            }
            catch (ArrayIndexOutOfBoundsException e) {
                // Only ArrayIndexOutOfBoundsException is caught here, and the team, played, gd and
                // pts texts are already set before this block.
                e.printStackTrace();
            }
        }
        else {
            holder.layoutToHide.setVisibility(View.GONE);
            holder.seeAll.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public int getItemCount() {
        // One row per list element, including see-all rows.
        return mObject.size();
    }

    public static class MyViewHolder extends RecyclerView.ViewHolder {

        ImageView logo;
        TextView rank, team, played, gd, pts, seeAll;
        /**
         * Wraps the whole table line and is shown or hidden opposite seeAll.
         */
        LinearLayout layoutToHide;

        public MyViewHolder(View itemView, RecyclerViewClickListener listener) {
            super(itemView);
            logo = itemView.findViewById(R.id.teamlogo);
            layoutToHide = itemView.findViewById(R.id.hide);
            seeAll = itemView.findViewById(R.id.seeAllStanding);

            seeAll.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        // Passes the adapter position so the listener can find which see-all
                        // element was tapped.
                        listener.onViewClicked(v,getAdapterPosition());
                    }
                }
            });

            rank = itemView.findViewById(R.id.ranking);
            team = itemView.findViewById(R.id.team);
            played = itemView.findViewById(R.id.played);
            gd = itemView.findViewById(R.id.gs);
            pts = itemView.findViewById(R.id.pts);
        }
    }
}

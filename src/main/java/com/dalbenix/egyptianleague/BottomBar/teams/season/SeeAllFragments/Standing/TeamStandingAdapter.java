/*
 * Fills standing_item rows of a RecyclerView from a list of StandingObject and highlights the team
 * whose image id equals the img given to the constructor. Each bind picks the ranking style from
 * getId(), colours the row black for the matching team and gray for the others, loads the logo
 * through Glide, and then sets all texts. updateTable swaps in a new list and redraws every row,
 * and getItemCount follows whichever list is current.
 */
package com.dalbenix.egyptianleague.BottomBar.teams.season.SeeAllFragments.Standing;

import android.graphics.Color;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.dalbenix.egyptianleague.BottomBar.League.standing.StandingObject;
import com.dalbenix.egyptianleague.GlideApp;
import com.dalbenix.egyptianleague.R;

import java.util.ArrayList;

public class TeamStandingAdapter extends RecyclerView.Adapter<TeamStandingAdapter.MyViewHolder> {
    private ArrayList<StandingObject> standingObjectItems;
    /**
     * Image id of the team to highlight, compared with each row's getImgId() in onBindViewHolder.
     */
    private String img;

    public TeamStandingAdapter(ArrayList<StandingObject> standingObjectItems,String img) {
        this.standingObjectItems = standingObjectItems;
        this.img = img;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The view is not attached here (false), because RecyclerView adds the returned view to
        // the parent itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.standing_item, parent, false);

        return new MyViewHolder(view); // pass the view to View Holder
    }

    // binds the data from the list object to the row cell
    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        // Every branch sets both typeface and colour because rows are recycled: if a branch
        // skipped one, a row reused from rank 1 would keep its bold style. Ids 1 to 3 get their
        // own bold colour, and ids from 4 to 15 (or 0 and below) fall to the normal black style.
        if (standingObjectItems.get(position).getId()==1){
            holder.ranking.setTypeface(null, Typeface.BOLD);
            holder.ranking.setTextColor(Color.parseColor("#FFE9C217"));
        }else if (standingObjectItems.get(position).getId()==2){
            holder.ranking.setTypeface(null, Typeface.BOLD);
            holder.ranking.setTextColor(Color.parseColor("#FFCAB140"));
        }else if (standingObjectItems.get(position).getId()==3){
            holder.ranking.setTextColor(Color.parseColor("#FFA48F32"));
            holder.ranking.setTypeface(null, Typeface.BOLD);
        }else if (standingObjectItems.get(position).getId()>15){
            if (standingObjectItems.get(position).getId()%2==0){
                holder.ranking.setTypeface(null, Typeface.BOLD);
                holder.ranking.setTextColor(Color.parseColor("#FFE2C3C2"));
            }else{
                holder.ranking.setTextColor(Color.parseColor("#FFD4A8A4"));
                holder.ranking.setTypeface(null, Typeface.BOLD);
            }
        }else {
            holder.ranking.setTypeface(null,Typeface.NORMAL);
            holder.ranking.setTextColor(Color.parseColor("#000000"));
        }
        // getImgId() must not be null here or equals throws. Both branches set the same texts, and
        // only the colour applied to the eight columns differs.
        if (standingObjectItems.get(position).getImgId().equals(img)){
            holder.pts.setTextColor(Color.BLACK);
            holder.team.setTextColor(Color.BLACK);
            holder.ga.setTextColor(Color.BLACK);
            holder.lost.setTextColor(Color.BLACK);
            holder.gs.setTextColor(Color.BLACK);
            holder.draw.setTextColor(Color.BLACK);
            holder.won.setTextColor(Color.BLACK);
            holder.played.setTextColor(Color.BLACK);
            holder.team.setText(standingObjectItems.get(position).getTeam());
            holder.played.setText(standingObjectItems.get(position).getPlayed());
            holder.won.setText(standingObjectItems.get(position).getWon());
            holder.draw.setText(standingObjectItems.get(position).getDraw());
            holder.lost.setText(standingObjectItems.get(position).getLost());
            holder.gs.setText(standingObjectItems.get(position).getGs());
            holder.ga.setText(standingObjectItems.get(position).getGa());
            holder.pts.setText(standingObjectItems.get(position).getPts());

        }else {
            holder.team.setTextColor(Color.GRAY);
            holder.pts.setTextColor(Color.GRAY);
            holder.ga.setTextColor(Color.GRAY);
            holder.lost.setTextColor(Color.GRAY);
            holder.gs.setTextColor(Color.GRAY);
            holder.draw.setTextColor(Color.GRAY);
            holder.won.setTextColor(Color.GRAY);
            holder.played.setTextColor(Color.GRAY);
            holder.team.setText(standingObjectItems.get(position).getTeam());
            holder.played.setText(standingObjectItems.get(position).getPlayed());
            holder.won.setText(standingObjectItems.get(position).getWon());
            holder.draw.setText(standingObjectItems.get(position).getDraw());
            holder.lost.setText(standingObjectItems.get(position).getLost());
            holder.gs.setText(standingObjectItems.get(position).getGs());
            holder.ga.setText(standingObjectItems.get(position).getGa());
            holder.pts.setText(standingObjectItems.get(position).getPts());
        }

        // Only ArrayIndexOutOfBoundsException is caught, so any other exception from the load
        // propagates. The logo skips the memory cache, and the disk cache keeps the transformed
        // image. The launcher icon shows while loading and t8 shows on failure, with the image
        // sized to 230x250 and fitted centred.
        try {
            GlideApp.with(holder.logo.getContext())
                    .load(standingObjectItems.get(position).getImgId())
                    .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                    .skipMemoryCache(true)
                    .placeholder(R.mipmap.ic_launcher)
                    .error(R.drawable.t8)
                    .override(230,250)
                    .fitCenter()
                    .into(holder.logo);
        }catch (ArrayIndexOutOfBoundsException err){err.printStackTrace();}

        // The ranking text comes from getStatus(), not from the getId() value used for styling
        // above. The calls after it set the same values the branch already wrote.
        holder.ranking.setText(standingObjectItems.get(position).getStatus());
        holder.team.setText(standingObjectItems.get(position).getTeam());
        holder.played.setText(standingObjectItems.get(position).getPlayed());
        holder.won.setText(standingObjectItems.get(position).getWon());
        holder.draw.setText(standingObjectItems.get(position).getDraw());
        holder.lost.setText(standingObjectItems.get(position).getLost());
        holder.gs.setText(standingObjectItems.get(position).getGs());
        holder.ga.setText(standingObjectItems.get(position).getGa());
        holder.pts.setText(standingObjectItems.get(position).getPts());
    }

    // return total item from List
    @Override
    public int getItemCount() {
        // The count follows the list currently held, so a list changed from outside shows only
        // after a notify call such as updateTable.
        return standingObjectItems.size();
    }


    /**
     * Caches the child views of one standing_item row so they are not looked up again on each
     * bind.
     */
    public static class MyViewHolder extends RecyclerView.ViewHolder {
        TextView ranking, team, played, won, draw, lost, gs, ga, pts;
        ImageView logo;

        public MyViewHolder(View view) {
            super(view);
            logo = view.findViewById(R.id.teamlogo);
            team = view.findViewById(R.id.team);
            played = view.findViewById(R.id.played);
            won = view.findViewById(R.id.won);
            draw = view.findViewById(R.id.draw);
            lost = view.findViewById(R.id.lost);
            gs = view.findViewById(R.id.gs);
            ga = view.findViewById(R.id.ga);
            pts = view.findViewById(R.id.pts);
            ranking = view.findViewById(R.id.ranking);
        }
    }

    /**
     * notifyDataSetChanged rebinds every visible row with no item animations, even when only part
     * of the table changed.
     */
    public void updateTable(ArrayList<StandingObject> standingObjectItems) {
        this.standingObjectItems = standingObjectItems;
        notifyDataSetChanged();
    }
}

/*
 * Binds a list of fixtures to RecyclerView rows, each showing the home and away names, the result,
 * the match day and a competition label. The adapter keeps the list by reference, along with a
 * team value. That value is matched against each fixture's home and away icon values to darken
 * that side's name. Home and away badges load through Glide as top drawables of the name
 * TextViews, and an empty icon clears the drawable instead. setList swaps in a new list and
 * redraws every row.
 */
package com.dalbenix.egyptianleague.BottomBar.teams.season.SeeAllFragments.Fixtures;

import android.graphics.Color;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.dalbenix.egyptianleague.BottomBar.League.fixtures.FixturesObject;
import com.dalbenix.egyptianleague.GlideApp;
import com.dalbenix.egyptianleague.R;
import com.dalbenix.egyptianleague.classes.TopDrawableTarget;

import java.util.ArrayList;

public class TeamFixturesAdapter extends RecyclerView.Adapter<TeamFixturesAdapter.TeamFixtureViewHolder> {
    private ArrayList<FixturesObject> fixturesObjects;
    /**
     * Compared with getHomeIcon and getAwayIcon, not with the team names, so it must hold the same
     * string as an icon field for the highlighting to apply.
     */
    private String team;

    public TeamFixturesAdapter(ArrayList<FixturesObject> fixturesObjects, String team) {
        this.team = team;
        this.fixturesObjects = fixturesObjects;
    }

    /**
     * Stores the given list itself, not a copy, and calls notifyDataSetChanged, so every visible
     * row rebinds; passing null gives zero rows through getItemCount.
     */
    public void setList(ArrayList<FixturesObject> fixturesObjects) {
        this.fixturesObjects = fixturesObjects;
        notifyDataSetChanged();
    }

    @Override
    @NonNull
    public TeamFixtureViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.season_team_matchday_item, parent, false);
        return new TeamFixtureViewHolder(v);
    }

    @Override
    public void onBindViewHolder(@NonNull final TeamFixtureViewHolder myViewHolder, int position) {
        // The side whose icon equals team is drawn black and the other gray (#4e4e4e); the home
        // check wins if both match, and if neither matches this bind does not set either color.
        if (fixturesObjects.get(position).getHomeIcon().equals(team)) {
            myViewHolder.left.setTextColor(Color.BLACK);
            myViewHolder.right.setTextColor(Color.parseColor("#4e4e4e"));
        } else if (fixturesObjects.get(position).getAwayIcon().equals(team)) {
            myViewHolder.right.setTextColor(Color.BLACK);
            myViewHolder.left.setTextColor(Color.parseColor("#4e4e4e"));
        }

        myViewHolder.right.setText(fixturesObjects.get(position).getAwayTeam());

        myViewHolder.result.setText(fixturesObjects.get(position).getResult());

        // Rows are recycled, so the typeface is set in both branches; without the NORMAL branch, a
        // row reused after a postponed match would stay italic.
        if (fixturesObjects.get(position).isPostponed()) {
            myViewHolder.mDate.setTypeface(null, Typeface.ITALIC);
        } else {
            myViewHolder.mDate.setTypeface(null, Typeface.NORMAL);
        }
        myViewHolder.mDate.setText(fixturesObjects.get(position).getMatchDay());

        // replaceAll takes a regex, and this pattern matches two adjacent double quotes, so a
        // label such as Cup "" becomes Cup followed by a space.
        myViewHolder.week.setText(fixturesObjects.get(position).getComp().replaceAll("\"\"", ""));

        myViewHolder.left.setText(fixturesObjects.get(position).getHomeTeam());
        // An empty icon cancels the row's earlier load and clears the top drawable, so a recycled
        // row does not keep an earlier image.
        if (!fixturesObjects.get(position).getHomeIcon().isEmpty()) {
            // The image becomes the TextView's top drawable, decoded at 150x180 px with its aspect
            // ratio kept, with t8 while loading and on failure. The target is tied to the TextView,
            // so a new bind cancels the row's earlier load. It bypasses the memory cache and keeps
            // only the decoded resource on disk.
            GlideApp.with(myViewHolder.left.getContext())
                    .load(fixturesObjects.get(position).getHomeIcon())
                    .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                    .skipMemoryCache(true)
                    .error(R.drawable.t8)
                    .override(150, 180)
                    .fitCenter()
                    .placeholder(R.drawable.t8)
                    .into(new TopDrawableTarget(myViewHolder.left));
        } else {
            GlideApp.with(myViewHolder.left.getContext()).clear(myViewHolder.left);
            myViewHolder.left.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
        }

        // Same loading and clearing as the home side, applied to the away TextView.
        if (!fixturesObjects.get(position).getAwayIcon().isEmpty()) {
            GlideApp.with(myViewHolder.right.getContext())
                    .load(fixturesObjects.get(position).getAwayIcon())
                    .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                    .skipMemoryCache(true)
                    .error(R.drawable.t8)
                    .override(150, 180)
                    .fitCenter()
                    .placeholder(R.drawable.t8)
                    .into(new TopDrawableTarget(myViewHolder.right));
        } else {
            GlideApp.with(myViewHolder.right.getContext()).clear(myViewHolder.right);
            myViewHolder.right.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
        }
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty instead of throwing.
        return fixturesObjects == null ? 0 : fixturesObjects.size();
    }

    public class TeamFixtureViewHolder extends RecyclerView.ViewHolder {
        /**
         * left holds the home name and badge, right the away name and badge; each serves as both a
         * text view and a compound-drawable target.
         */
        TextView left, right, result, mDate, week;

        TeamFixtureViewHolder(View itemView) {
            super(itemView);

            left = itemView.findViewById(R.id.homeTeam);
            result = itemView.findViewById(R.id.result);
            right = itemView.findViewById(R.id.away);
            mDate = itemView.findViewById(R.id.mDate);
            week = itemView.findViewById(R.id.week);
        }
    }
}

/*
 * Pages through a team's fixtures, one card per FixturesObject, showing the date, both team names,
 * the result and both logos. teamImage is compared with each side's icon URL, so the followed
 * team's name is drawn black and its opponent's gray. Each page view is inflated on demand, added
 * to the container and returned as its own key. That is why isViewFromObject compares by identity
 * and destroyItem removes the object directly. updatePager swaps in a whole new list.
 */
package com.dalbenix.egyptianleague.BottomBar.teams.season;

import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.viewpager.widget.PagerAdapter;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.dalbenix.egyptianleague.BottomBar.League.fixtures.FixturesObject;
import com.dalbenix.egyptianleague.GlideApp;
import com.dalbenix.egyptianleague.R;

import java.util.List;

public class CardViewPagerAdapter extends PagerAdapter {


    private List<FixturesObject> item;
    private String teamImage;


    CardViewPagerAdapter(List<FixturesObject> item, String teamImage) {
        this.item = item;
        this.teamImage = teamImage;

    }

    @Override
    public int getCount() {
        // A null list gives an empty pager rather than an exception.
        if (item != null) {
            return item.size();
        } else {
            return 0;
        }
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    /**
     * getItemPosition is not overridden, and PagerAdapter's default reports every page as
     * unchanged, so pages already built keep their old content. The new list shows only in the
     * page count and in pages created later.
     */
    void updatePager(List<FixturesObject> item) {
        this.item = item;
        notifyDataSetChanged();
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {

        // The cast needs the root of season_team_fixtures to be a LinearLayout, otherwise a
        // ClassCastException is thrown here.
        container.removeView((LinearLayout) object);
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {

        LayoutInflater layoutInflater = LayoutInflater.from(container.getContext());
        View view = layoutInflater.inflate(R.layout.season_team_fixtures, container, false);


        TextView time = view.findViewById(R.id.dateHeader);
        final TextView home = view.findViewById(R.id.homeTeam);
        // A TextView marquee runs only while the view is selected, so long names can scroll if the
        // layout sets marquee ellipsizing.
        home.setSelected(true);
        TextView result = view.findViewById(R.id.result);
        final TextView away = view.findViewById(R.id.away);
        away.setSelected(true);


        if (item != null) {
            // Matching is by exact URL string. When the home icon equals teamImage, home is black
            // and away is gray; when neither side matches, both keep the layout's colors.
            if (item.get(position).getHomeIcon().equals(teamImage)) {
                home.setTextColor(Color.BLACK);
                away.setTextColor(Color.GRAY);
            } else if (item.get(position).getAwayIcon().equals(teamImage)) {
                away.setTextColor(Color.BLACK);
                home.setTextColor(Color.GRAY);
            }
        } else {
            return view;
        }

        try {

            time.setText(item.get(position).getDate());
            home.setText(item.get(position).getHomeTeam());
            result.setText(item.get(position).getResult());
            away.setText(item.get(position).getAwayTeam());


            // An empty icon URL clears the label's drawable instead of starting a load.
            if (!item.get(position).getHomeIcon().isEmpty()) {


                // The memory cache is skipped, and both the source and the transformed image go to
                // disk. The target handles only the ready and failed callbacks, so the placeholder
                // and error drawables are never drawn, and a failure leaves the label with no
                // logo.
                GlideApp.with(home.getContext())
                        .load(item.get(position).getHomeIcon())
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .skipMemoryCache(true)
                        .error(R.drawable.t8)
                        .fitCenter()
                        .placeholder(R.drawable.t8)
                        .into(new SimpleTarget<Drawable>() {
                            @Override
                            public void onResourceReady(Drawable resource, @Nullable Transition<? super Drawable> transition) {
                                // The logo goes in the top slot, above the name.
                                home.setCompoundDrawablesWithIntrinsicBounds(null, resource, null, null);

                            }

                            @Override
                            public void onLoadFailed(@Nullable Drawable errorDrawable) {
                                super.onLoadFailed(errorDrawable);

                                home.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);

                            }
                        });
            } else {
                home.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
            }

            // The away label follows the same rules as the home side.
            if (!item.get(position).getAwayIcon().isEmpty()) {

                GlideApp.with(away.getContext())
                        .load(item.get(position).getAwayIcon())
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .skipMemoryCache(true)
                        .error(R.drawable.t8)
                        .fitCenter()
                        .placeholder(R.drawable.t8)
                        .into(new SimpleTarget<Drawable>() {
                            @Override
                            public void onResourceReady(Drawable resource, @Nullable Transition<? super Drawable> transition) {
                                away.setCompoundDrawablesWithIntrinsicBounds(null, resource, null, null);

                            }

                            @Override
                            public void onLoadFailed(@Nullable Drawable errorDrawable) {
                                super.onLoadFailed(errorDrawable);

                                away.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);

                            }
                        });
            } else {
                away.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
            }
        } catch (ArrayIndexOutOfBoundsException e) {
            e.printStackTrace();
        }
        container.addView(view);
        return view;


    }
}

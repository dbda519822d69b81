/*
 * Supplies the league pager's pages. Titles come straight from the given array by index, while the
 * fragment at each position depends on whether lang contains "ar", which swaps Stats and Fixtures
 * between the first and third slots. As a FragmentStatePagerAdapter it creates a fresh fragment
 * whenever getItem is called and keeps only saved state for pages that leave the window.
 */
package com.dalbenix.egyptianleague.BottomBar.League;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.dalbenix.egyptianleague.BottomBar.League.StatsStats.StatsFragment;
import com.dalbenix.egyptianleague.BottomBar.League.fixtures.Fixtures;
import com.dalbenix.egyptianleague.BottomBar.League.standing.StandingFragment;

public class LeagueViewPager extends FragmentStatePagerAdapter {

    private String [] list;
    private String lang;
    public LeagueViewPager(String[] strings, FragmentManager manager, String lang) {
        super(manager);
        list = strings;
        this.lang = lang;
    }

    @NonNull
    @Override
    public Fragment getItem(int position) {
        // Any value containing "ar", as LeaguePagerFragment checks, takes this branch. It gives
        // Stats, Standing, then Fixtures for position 2 and beyond. Every other value gives
        // Fixtures, Standing, Stats.
        if(lang.contains("ar")){
            if(position == 0){
                return new StatsFragment();
            }
            else if (position == 1){
                return new StandingFragment();
            }
            else if (position == 2){
                return new Fixtures();
            }
            else{
                return new Fixtures();
            }

        }else {
            if (position == 2) {
                return new StatsFragment();
            } else if (position == 1) {
                return new StandingFragment();
            } else if (position == 0) {
                return new Fixtures();
            } else {
                return new Fixtures();
            }

        }
    }

    @Override
    public int getCount() {
        // The page count follows the title array; any position past 2 produces Fixtures.
        return list.length;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // Titles don't change with lang, so the array's order must match the branch getItem takes
        // for the current lang.
        return list[position];
    }
}

/*
 * Supplies the cup pager's pages, one per title. One position gets a fixtures page and every other
 * position gets a scorers page, and the fixtures position changes when the locale string contains
 * "ar". Pages are created on demand, and the state adapter saves and restores them.
 */
package com.dalbenix.egyptianleague.BottomBar.Cups;

import android.os.Parcelable;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.dalbenix.egyptianleague.BottomBar.Cups.CupsTabs.CupFixtures;
import com.dalbenix.egyptianleague.BottomBar.Cups.CupsTabs.CupScores;

public class CupViewPager extends FragmentStatePagerAdapter {

    private CharSequence titles[];
    private String lang;

    @Override
    public void restoreState(Parcelable state, ClassLoader loader) {
        try {
            // A NullPointerException while restoring saved page state is swallowed, so the pager
            // starts without that state instead of crashing.
            super.restoreState(state, loader);
        } catch (NullPointerException ignored) {
        }
    }

    //constructor of CupViewPager
    public CupViewPager(FragmentManager fm, CharSequence titles[], String lang) {
        super(fm);
        this.titles  = titles;
        this.lang    = lang;
    }

    //return fragment with respect to position
    @Override
    public Fragment getItem(int position) {
        // With two titles, "en_US" gives CupFixtures at position 0 and CupScores at 1, while
        // "ar_EG" gives CupScores at 0 and CupFixtures at 1. Any further position yields CupScores
        // in either case.
        if (lang.contains("ar")) {
            if (position == 1) {
                return new CupFixtures();
            } else {
                return new CupScores();
            }
        } else {
            if (position == 0) {
                return new CupFixtures();
            } else {
                return new CupScores();
            }
        }
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return titles[position];
    }

    //return the number of tabs in the app
    @Override
    public int getCount() {
        // getPageTitle indexes the same array, so the page count and the titles match.
        return titles.length;
    }

    @Override
    public int getItemPosition(@NonNull Object object) {
        // Every page reports POSITION_NONE, so a data-set change makes the pager destroy and
        // re-create all pages.
        return CupViewPager.POSITION_NONE;
    }

}

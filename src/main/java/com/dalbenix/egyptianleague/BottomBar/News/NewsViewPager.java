/*
 * Supplies the local and foreign news pages, creating a new fragment on each getItem call, with
 * titles taken from the given array, whose length sets the page count.
 */
package com.dalbenix.egyptianleague.BottomBar.News;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.dalbenix.egyptianleague.BottomBar.News.ForiegnNews.ForienNews;
import com.dalbenix.egyptianleague.BottomBar.News.LocalNews.LocalNewsFragment;

public class NewsViewPager extends FragmentStatePagerAdapter {

    private String[] list;

    private String lang;

    public NewsViewPager(String[] list, FragmentManager fm, String lang) {
        super(fm);
        this.list = list;
        this.lang = lang;
    }

    @Override
    public Fragment getItem(int position) {
        // Positions other than 0 and 1 fall back to this local page; when lang equals "ar",
        // position 0 is foreign and 1 is local, otherwise the reverse.
        Fragment frag = new LocalNewsFragment();

        /** For Arabic the order of the two tabs is swapped. */
        if (lang.equals("ar")){
            if (position == 0){
                frag = new ForienNews();
            }
            else if (position == 1){
                frag = new LocalNewsFragment();
            }
        } else if (position == 0){
            frag = new LocalNewsFragment();
        }
        else if (position == 1){
            frag = new ForienNews();
        }

        return frag;
    }

    @Override
    public int getCount() {
        return list.length;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return list[position];
    }
}

package com.dalbenix.egyptianleague.BottomBar.teams.tabs;

import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.fragment.app.FragmentTransaction;

import com.dalbenix.egyptianleague.BottomBar.teams.season.Season;
import com.dalbenix.egyptianleague.BottomBar.teams.squad.Squad;

/**
 *viewpager adapter
 */
public class ViewPagerAdapater extends FragmentStatePagerAdapter {
    /**
     * Titles are indexed by page position, one per page.
     */
    private CharSequence[] titles;
    private String teamName,lang,url,imgURL,useableName;
    private int ID;
    public ViewPagerAdapater( FragmentManager fm, CharSequence[] titles, String lang, int ID, String teamname,String url,String imgURL,String useableName){
        super(fm);
        this.titles = titles;
        this.lang = lang;
        this.ID = ID;
        this.teamName = teamname;
        this.useableName = useableName;
        this.url = url;
        this.imgURL = imgURL;

    }
    @Override
    public Fragment getItem(int position) {
        // The squad page comes first in Arabic and second otherwise, like the titles in slideItems.
        if (position == (lang.contains("ar") ? 0 : 1)) {
            Squad squad = new Squad();
            squad.setID(ID);
            return squad;
        }
        // A new Season is built on every call and gets only the team, URL and image URL.
        Season season = new Season();
        season.setTeam(teamName,useableName);
        season.setUrl(url);
        season.setIMGURL(imgURL);
        return season;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return titles[position];
    }
    @Override
    public void destroyItem( ViewGroup container, int position, Object object) {
        // Only pages at or beyond getCount() are removed, so a page keeps its fragment when it is
        // scrolled away.
        if(position >= this.getCount()) {
            FragmentManager fragmentManager = ((Fragment) object).getFragmentManager();
            FragmentTransaction trans = fragmentManager.beginTransaction();
            trans.remove((Fragment) object);
            trans.commit();
            super.destroyItem(container, position, object);
        }
    }
    @Override
    public int getCount() {
        // One page per title.
        return titles.length;
    }

    @Override
    public int getItemPosition(Object object) {
        // POSITION_NONE makes the pager treat every fragment as gone on notifyDataSetChanged, so
        // the page is rebuilt instead of reused.
        return POSITION_NONE;
    }
}

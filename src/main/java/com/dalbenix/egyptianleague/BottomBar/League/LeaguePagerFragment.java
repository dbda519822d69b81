/*
 * Hosts the league tabs: a LeagueViewPager built from the title array, the child fragment manager
 * and the inherited lang, linked to a TabLayout that takes its labels from the adapter.
 */
package com.dalbenix.egyptianleague.BottomBar.League;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.dalbenix.egyptianleague.R;
import com.dalbenix.egyptianleague.classes.BackStackFragment;

public class LeaguePagerFragment extends BackStackFragment {

    public LeaguePagerFragment() {
        // Required empty public constructor
    }


    public static LeaguePagerFragment newInstance() {
        return new LeaguePagerFragment();
    }
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.cuppager_layout, container,false);

        ViewPager pager = v.findViewById(R.id.pager);
        LeagueViewPager viewPager = new LeagueViewPager(getResources().getStringArray(R.array.leaguePager), getChildFragmentManager(),lang);
        pager.setAdapter(viewPager);

        TabLayout tabLayout = v.findViewById(R.id.tabs);
        tabLayout.setupWithViewPager(pager);

        // For "ar" the pager opens at position 4, clamped by ViewPager to the last page if fewer
        // exist; with three or more titles that is a Fixtures page, just as position 0 is in the
        // other order.
        if(lang.contains("ar")){
            pager.setCurrentItem(4);
        }
        return v;
    }
}

/*
 * Shows one team's detail screen: a header label with the club name and logo, and a tabbed
 * ViewPager whose pages come from ViewPagerAdapater. The header and pages are built from the
 * Bundle that TeamsGrid fills. The arguments are read on every onCreateView, so the Bundle must
 * carry these keys before the fragment is shown. onDestroy shows the bottom bar again.
 */
package com.dalbenix.egyptianleague.BottomBar.teams;

import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.dalbenix.egyptianleague.BottomBar.teams.tabs.ViewPagerAdapater;
import com.dalbenix.egyptianleague.R;
import com.dalbenix.egyptianleague.classes.BackStackFragment;

public class TeamsPagerFragment extends BackStackFragment {

    private ViewPagerAdapater adapater;
    private ViewPager pager;
    private String CLUBNAME;
    private String URL;
    int ID;
    private String imgURl;
    private String useableName;
    String transitionName;
    String[] titles;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {


        View v = inflater.inflate(R.layout.teampager_layout, container, false);
        // TeamsGrid puts no "TRNS" key, so this is null when the fragment is opened from there.
        transitionName = getArguments().getString("TRNS");

        // For an Arabic locale such as "ar_EG" the string contains "ar", which selects the second
        // page below.
        String language = getResources().getConfiguration().locale.toString();

        titles = getResources().getStringArray(R.array.slideItems);


        CLUBNAME = getArguments().getString("CLUB");
        URL = getArguments().getString("URL");

        imgURl = getArguments().getString("IMGURL");

        int image = getArguments().getInt("LOGO");
        ID = getArguments().getInt("ID");
        useableName = getArguments().getString("useableName");

        TextView teamIdentifier = v.findViewById(R.id.teamidentifier);

        pager = v.findViewById(R.id.pager);

        TabLayout tabLayout = v.findViewById(R.id.tabs);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // setTransitionName exists only from API 21.
            teamIdentifier.setTransitionName(transitionName);
        }

        if (teamIdentifier != null) {
            teamIdentifier.setText(CLUBNAME);
            teamIdentifier.setCompoundDrawablesWithIntrinsicBounds(0, image, 0, 0);


        }

        adapater = new ViewPagerAdapater(getChildFragmentManager(), titles, language, ID, CLUBNAME, URL, imgURl, useableName);
        pager.setAdapter(adapater);


        if (language.contains("ar"))
            pager.setCurrentItem(1);


        // Runs after setAdapter so that the tabs are built from the adapter's pages.
        tabLayout.setupWithViewPager(pager);


        return v;
    }

    @Override
    public void onDestroy() {
        adapater = null;
        pager = null;
        mListener.showBottomBar();
        super.onDestroy();
    }

}

/*
 * Hosts the news tabs: a ViewPager filled by NewsViewPager with titles from the newsPager string
 * array, linked to a TabLayout that takes its tab labels from the adapter's page titles.
 */
package com.dalbenix.egyptianleague.BottomBar.News;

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

public class NewsPagerFragment extends BackStackFragment {

    private ViewPager viewPager;
    private NewsViewPager adapter;

    public NewsPagerFragment() {
        // Required empty public constructor
    }

    public static NewsPagerFragment newInstance()
    {
        return new NewsPagerFragment();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater,
                             ViewGroup container, Bundle savedInstanceState){
        View view = inflater.inflate(R.layout.view_pager, container, false);

        viewPager = view.findViewById(R.id.viewpager);
        // The child fragment manager keeps the page fragments nested inside this fragment, and
        // lang is passed on so the adapter can choose the order of the pages.
        adapter = new NewsViewPager(getResources().getStringArray(R.array.newsPager), getChildFragmentManager(),lang);
        viewPager.setAdapter(adapter);

        TabLayout tabLayout = view.findViewById(R.id.sliding_tabs);
        tabLayout.setupWithViewPager(viewPager);

        // Any exception here, such as one from a null lang, is logged and the first tab stays
        // selected.
        try {
            /** If language is Arabic select the second tab by default. */
            if (lang.contains("ar")) {
                viewPager.setCurrentItem(1);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return view;
    }
}

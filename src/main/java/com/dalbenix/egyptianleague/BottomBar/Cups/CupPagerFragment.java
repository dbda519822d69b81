/*
 * Hosts a tabbed pager for cup content, with tab titles from a string array and page fragments
 * from CupViewPager. The locale string decides the page order inside the adapter and the starting
 * page here.
 */
package com.dalbenix.egyptianleague.BottomBar.Cups;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.dalbenix.egyptianleague.R;
import com.dalbenix.egyptianleague.classes.BackStackFragment;

public class CupPagerFragment extends BackStackFragment {

    private CupViewPager adapter;
    private String[] titles;

    @Override
    public void onDestroy() {
        // Brings the bottom bar back through the inherited listener before the superclass
        // teardown.
        mListener.showBottomBar();
        super.onDestroy();
    }

    public static CupPagerFragment newInstance() {
        return new CupPagerFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View mView                    = inflater.inflate(R.layout.cuppager_layout, container, false);
        // Locale.toString gives forms such as "ar_EG" or "en_US". The same string is handed to
        // CupViewPager and tested below.
        String lang                   = getResources().getConfiguration().locale.toString();

        titles                        = getResources().getStringArray(R.array.cupSlideItems);
        ViewPager pager               = mView.findViewById(R.id.pager);
        TabLayout tabLayout           = mView.findViewById(R.id.tabs);
        // The child fragment manager makes the pages belong to this fragment.
        adapter                       = new CupViewPager(getChildFragmentManager(), titles, lang);
        pager.setAdapter(adapter);

        // For a locale such as "ar_EG", the pager opens on index 2 instead of 0.
        if (lang.contains("ar")) {
            pager.setCurrentItem(2);
        }

        // Tabs are built from the adapter's titles after the current item is set, so the selected
        // tab matches the starting page.
        tabLayout.setupWithViewPager(pager);
        return mView;
    }
}

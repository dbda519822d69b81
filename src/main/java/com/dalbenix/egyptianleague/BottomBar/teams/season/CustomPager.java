package com.dalbenix.egyptianleague.BottomBar.teams.season;

import android.content.Context;
import android.util.AttributeSet;

import androidx.viewpager.widget.ViewPager;

/**
 * The ViewPager of the season screen's fixture cards, named in its layout.
 */
public class CustomPager extends ViewPager {

    public CustomPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}

/*
 * Callback for a click on a view at a given list position.
 */
package com.dalbenix.egyptianleague.BottomBar.teams.season;

import android.view.View;

public interface RecyclerViewClickListener {
    void onViewClicked(View v, int position);
}

/*
 * Callback that receives a clicked row's view and its position in the list.
 */
package com.dalbenix.egyptianleague.classes;

import android.view.View;

public interface OnItemClickListener {
    void onItemClick(View v, int pos);
}

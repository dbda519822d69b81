package com.dalbenix.egyptianleague.classes;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Needs a LinearLayoutManager or a subclass, or the cast throws. Example: total 40, visible 10,
 * first 26 gives 30 <= 31, so a load fires.
 */
public abstract class EndlessRecyclerOnScrollListener extends RecyclerView.OnScrollListener {
    private int mPreviousTotal = 0;
    private boolean mLoading = true;

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);
        int visibleItemCount = recyclerView.getChildCount();
        int totalItemCount = recyclerView.getLayoutManager().getItemCount();
        int firstVisibleItemPosition = ((LinearLayoutManager) recyclerView.getLayoutManager()).findFirstVisibleItemPosition();

        // Blocks further loads until the item count grows past the last total. If a load adds
        // nothing, no later load fires.
        if (mLoading) {
            if (totalItemCount > mPreviousTotal) {
                mLoading = false;
                mPreviousTotal = totalItemCount;
            }
        }

        // load more once the end of the list is within 5 items
        if (!mLoading && totalItemCount - visibleItemCount <= (firstVisibleItemPosition + 5)) {
            onLoadMore();
            mLoading = true;
        }
    }

    /**
     * Counts the list again from its start, for a list swapped for a shorter one: a load whose
     * rows were swapped away before a scroll saw them would otherwise wait for more forever.
     */
    public void reset() {
        mPreviousTotal = 0;
        mLoading = true;
    }

    public abstract void onLoadMore();
}

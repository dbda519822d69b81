package com.dalbenix.egyptianleague;

import com.dalbenix.egyptianleague.classes.BackStackFragment;

/**
 * A pager page that loads only while it is shown. isVisible follows the pager's user-visible
 * hint, and lazyLoad runs each time the page becomes visible. Subclasses also call lazyLoad once
 * their view exists and return from it until both are true.
 */
public abstract class LazyFragment extends BackStackFragment {

    protected boolean isVisible;

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        isVisible = isVisibleToUser;
        if (isVisibleToUser)
            lazyLoad();
    }

    protected abstract void lazyLoad();
}

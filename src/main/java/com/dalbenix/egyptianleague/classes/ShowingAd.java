/*
 * Host callbacks for showing or hiding the bottom bar, deciding whether to show an ad of a kind,
 * and showing it.
 */
package com.dalbenix.egyptianleague.classes;

import androidx.fragment.app.Fragment;

public interface ShowingAd {
    void hideBottomBar();

    void showBottomBar();

    void showingAds(int kind, Fragment fragment, boolean adFlag, String videoId);

    boolean shouldShowAd(int kind);
}

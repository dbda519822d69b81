package com.dalbenix.egyptianleague;

import android.view.View;

/**
 * Guards against double taps: the tapped view is disabled and enabled again after a moment.
 */
public class Utlits {

    /**
     * Disables view for half a second, so a second tap on it is ignored.
     */
    public static void preventTwoClick(View view) {
        disableFor(view, 500);
    }

    /**
     * The same for a longer moment, for a tap whose screen opens only after an ad closes.
     */
    public static void preventTwoClickMore(View view) {
        disableFor(view, 1500);
    }

    private static void disableFor(final View view, long millis) {
        view.setEnabled(false);
        view.postDelayed(new Runnable() {
            @Override
            public void run() {
                view.setEnabled(true);
            }
        }, millis);
    }
}

package com.dalbenix.egyptianleague.BottomBar.News.LocalNews;

import android.content.Context;
import android.text.format.DateUtils;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * A TextView that shows how long ago (or how far ahead) a moment is, worded by MyDateUtils in the
 * app's language. The text is set once, when the reference time is given.
 */
public class RelativeTimeTextView extends AppCompatTextView {

    public RelativeTimeTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * referenceTime is in epoch millis and is measured against the current time. Seconds are the
     * smallest unit; beyond a week the date itself is shown.
     */
    public void setReferenceTime(long referenceTime) {
        setText(MyDateUtils.getRelativeTimeSpanString(referenceTime, System.currentTimeMillis(),
                DateUtils.SECOND_IN_MILLIS, DateUtils.FORMAT_SHOW_DATE, getContext()));
    }
}

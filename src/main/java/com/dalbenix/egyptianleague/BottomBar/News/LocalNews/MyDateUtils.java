/*
 * Formats the gap between two instants as a localized relative phrase, using plural resources for
 * phrases such as seconds ago or in hours. getRelativeTimeSpanString picks seconds, minutes or
 * hours from the raw millisecond gap. It hands gaps under a week to getRelativeDayString for
 * calendar-day wording and falls back to an absolute date beyond that.
 */
package com.dalbenix.egyptianleague.BottomBar.News.LocalNews;

import android.content.Context;
import android.content.res.Resources;
import android.text.format.DateUtils;
import android.text.format.Time;

import com.dalbenix.egyptianleague.R;


public class MyDateUtils {

    public static CharSequence getRelativeTimeSpanString(long startFromTime, long endTime, long minResolution, int transitionResolution, Context ctx) {
        Resources r = ctx.getResources();
        int count;
        // Equal times count as past.
        boolean past = (endTime >= startFromTime);

        long duration = Math.abs(endTime - startFromTime);

        // Each branch needs both the gap and minResolution below its unit, so a larger
        // minResolution skips the finer units. For example, 90 minutes with minResolution 0 is not
        // under an hour, so it falls to the hours branch with a count of 1.
        if (duration < DateUtils.MINUTE_IN_MILLIS && minResolution < DateUtils.MINUTE_IN_MILLIS) {
            count = (int) (duration / DateUtils.SECOND_IN_MILLIS);
            if (past) {
                return String.format(r.getQuantityString(R.plurals.num_seconds_ago, count), count);
            } else {
                return String.format(r.getQuantityString(R.plurals.in_num_seconds, count), count);
            }
        } else if (duration < DateUtils.HOUR_IN_MILLIS && minResolution < DateUtils.HOUR_IN_MILLIS) {
            count = (int) (duration / DateUtils.MINUTE_IN_MILLIS);
            if (past) {
                return String.format(r.getQuantityString(R.plurals.num_minutes_ago, count), count);
            } else {
                return String.format(r.getQuantityString(R.plurals.in_num_minutes, count), count);
            }
        } else if (duration < DateUtils.DAY_IN_MILLIS && minResolution < DateUtils.DAY_IN_MILLIS) {
            count = (int) (duration / DateUtils.HOUR_IN_MILLIS);
            if (past) {
                return String.format(r.getQuantityString(R.plurals.num_hours_ago, count), count);
            } else {
                return String.format(r.getQuantityString(R.plurals.in_num_hours, count), count);
            }
        } else if (duration < DateUtils.WEEK_IN_MILLIS && minResolution < DateUtils.WEEK_IN_MILLIS) {
            return getRelativeDayString(r, startFromTime, endTime);
        } else {
            // transitionResolution is passed as the format flags, and the start time is used as
            // both ends, so a single date is formatted.
            return DateUtils.formatDateRange(null, startFromTime, startFromTime, transitionResolution);
        }
    }


    private static String getRelativeDayString(Resources r, long dateInMillis,
                                               long nowInMillis) {
        Time startTime = new Time();
        startTime.set(dateInMillis);
        // Days are compared as Julian day numbers in each time's own UTC offset, so the count is
        // calendar days crossed, not 24-hour blocks: a 30-hour gap spanning two midnights gives 2.
        int startDay = Time.getJulianDay(dateInMillis, startTime.gmtoff);

        Time currentTime = new Time();
        currentTime.set(nowInMillis);
        int currentDay = Time.getJulianDay(nowInMillis, currentTime.gmtoff);

        int days = Math.abs(currentDay - startDay);
        boolean past = (nowInMillis > dateInMillis);

        if (days == 1) {
            if (past) {
                return r.getString(R.string.yesterday);
            } else {
                return r.getString(R.string.tomorrow);
            }
        } else if (days == 0) {
            return r.getString(R.string.today);
        } else {
            return String.format(r.getQuantityString(past ? R.plurals.num_days_ago : R.plurals.in_num_days, days), days);
        }
    }

}

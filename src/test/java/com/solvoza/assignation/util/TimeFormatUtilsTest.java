/*
 * Checks formatRelativeDate against now: a time one month back, on the same day of the month, must
 * show its month and day, and a time one day back must show the yesterday prefix followed by the
 * time.
 */
package com.solvoza.assignation.util;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

import java.util.Calendar;

public class TimeFormatUtilsTest {

    @Test
    public void aMessageFromTheSameDayOfAnEarlierMonthShowsItsDateNotToday() {
        Calendar monthAgo = Calendar.getInstance();
        monthAgo.add(Calendar.MONTH, -1);
        long then = monthAgo.getTimeInMillis();
        assertEquals(TimeFormatUtils.formatMonthDay(then), TimeFormatUtils.formatRelativeDate(then));

        Calendar yesterday = Calendar.getInstance();
        yesterday.add(Calendar.DAY_OF_MONTH, -1);
        long lastDay = yesterday.getTimeInMillis();
        assertEquals("昨天 " + TimeFormatUtils.formatTime(lastDay), TimeFormatUtils.formatRelativeDate(lastDay));
    }
}

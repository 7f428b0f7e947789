/*
 * Checks AlarmManagerHelper.nextTime against a fixed now on a day with index 3, for alarms at half
 * past various hours.
 */
package com.briveren.Innomart.alarm;

import org.junit.Test;

import java.util.Calendar;
import java.util.GregorianCalendar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

public class NextTimeTest {
    // Wednesday 16 December 2026, 12:00:00; day index 3.
    private static final Calendar NOW = new GregorianCalendar(2026, Calendar.DECEMBER, 16, 12, 0, 0);

    private static AlarmModel alarm(int hour, boolean weekly, int... days) {
        AlarmModel model = new AlarmModel();
        model.timeHour = hour;
        model.timeMinute = 30;
        model.repeatWeekly = weekly;
        for (int day : days) {
            model.setRepeatingDay(day, true);
        }
        return model;
    }

    private static Calendar at(int dayOfMonth, int hour) {
        return new GregorianCalendar(2026, Calendar.DECEMBER, dayOfMonth, hour, 30, 0);
    }

    @Test
    public void nextTimeIsLaterTodayThenALaterDayThenNextWeekWhenWeekly() {
        // 13:30 today is still ahead. 9:30 has passed, so day 5 wins, two days later. Monday, day
        // 1, is next, five days later. A weekly alarm on day 3 alone moves a week on.
        assertEquals(at(16, 13), AlarmManagerHelper.nextTime(alarm(13, false, 3), NOW));
        assertEquals(at(18, 9), AlarmManagerHelper.nextTime(alarm(9, false, 3, 5), NOW));
        assertEquals(at(21, 11), AlarmManagerHelper.nextTime(alarm(11, true, 1, 3), NOW));
        assertEquals(at(23, 11), AlarmManagerHelper.nextTime(alarm(11, true, 3), NOW));
    }

    @Test
    public void noNextTimeWhenPassedAndNotWeekly() {
        // Days 0, 1 and 3 have all passed this week, and an alarm with no days has no next time
        // even when weekly.
        assertNull(AlarmManagerHelper.nextTime(alarm(11, false, 0, 1, 3), NOW));
        assertNull(AlarmManagerHelper.nextTime(alarm(13, true), NOW));
    }
}

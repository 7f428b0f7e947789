package com.briveren.Innomart.alarm;

import com.briveren.Innomart.model.BoothAlarm;

/**
 * One row of the alarm database: when a BoothAlarm goes off. Repeating days run from index 0,
 * Sunday, to 6, Saturday.
 */
public class AlarmModel {

    public long id = -1;
    public BoothAlarm boothAlarm;
    public int timeHour;
    public int timeMinute;
    public int timeSecond;
    public boolean repeatWeekly;
    public boolean isEnabled;
    private boolean[] repeatingDays = new boolean[7];

    public void setRepeatingDay(int dayOfWeek, boolean value) {
        repeatingDays[dayOfWeek] = value;
    }

    public boolean getRepeatingDay(int dayOfWeek) {
        return repeatingDays[dayOfWeek];
    }
}

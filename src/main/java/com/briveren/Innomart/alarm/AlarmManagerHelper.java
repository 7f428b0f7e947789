/*
 * Reads every alarm through AlarmDBHelper and schedules an exact wake-up alarm for each enabled
 * one that has a next time, replacing the alarms it scheduled earlier in this process. setAlarms
 * first cancels the PendingIntents kept in setBefore. It then asks nextTime for each alarm's next
 * moment and gives AlarmManager a PendingIntent that starts AlarmService with the alarm's id, its
 * time and its BoothAlarm as JSON.
 */
package com.briveren.Innomart.alarm;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * Sets one AlarmManager alarm for each enabled alarm of the alarm database, at its next time. The
 * alarm starts AlarmService with the alarm's BoothAlarm.
 */
public class AlarmManagerHelper {

    /**
     * Turns true after the first setAlarms call, even when the database holds no alarms.
     */
    private static boolean isSetAlarms = false;
    /**
     * Holds the PendingIntents of the alarms now scheduled; setAlarms is synchronized because it
     * clears and refills this shared list.
     */
    private static final List<PendingIntent> setBefore = new ArrayList<>();

    public static boolean isSetAlarms() {
        return isSetAlarms;
    }

    public static synchronized void setAlarms(Context context) {
        cancelAlarms(context);
        AlarmDBHelper dbHelper = new AlarmDBHelper(context);
        List<AlarmModel> alarms = dbHelper.getAlarms();
        dbHelper.close();
        // getAlarms can return null, as it does for an empty table, and then nothing is scheduled.
        if (alarms != null) {
            AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
            for (AlarmModel alarm : alarms) {
                Calendar time = alarm.isEnabled ? nextTime(alarm, Calendar.getInstance()) : null;
                if (time != null) {
                    PendingIntent pendingIntent = createPendingIntent(context, alarm);
                    alarmManager.setExact(AlarmManager.RTC_WAKEUP, time.getTimeInMillis(), pendingIntent);
                    setBefore.add(pendingIntent);
                }
            }
        }
        isSetAlarms = true;
    }

    private static void cancelAlarms(Context context) {
        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        for (PendingIntent pendingIntent : setBefore) {
            alarmManager.cancel(pendingIntent);
            pendingIntent.cancel();
        }
        setBefore.clear();
    }

    /**
     * The next marked day of this week whose time is still ahead of now; else, for a weekly
     * alarm, the first marked day of next week; else null.
     */
    static Calendar nextTime(AlarmModel alarm, Calendar now) {
        // Index 0 is Sunday, matching AlarmModel's days. Example: on a Wednesday at 10:00, today
        // is 3. For an alarm marked only on Monday at 9:00, the first loop finds no marked day
        // from 3 to 6, so the weekly loop takes day 1, which is 7 - 3 + 1 = 5 days ahead, next
        // Monday.
        int today = now.get(Calendar.DAY_OF_WEEK) - Calendar.SUNDAY;
        for (int day = today; day < 7; day++) {
            if (alarm.getRepeatingDay(day)) {
                Calendar time = timeOn(alarm, now, day - today);
                if (time.after(now)) {
                    return time;
                }
            }
        }
        if (alarm.repeatWeekly) {
            for (int day = 0; day < 7; day++) {
                if (alarm.getRepeatingDay(day)) {
                    return timeOn(alarm, now, 7 - today + day);
                }
            }
        }
        return null;
    }

    private static Calendar timeOn(AlarmModel alarm, Calendar now, int daysAhead) {
        Calendar time = (Calendar) now.clone();
        time.add(Calendar.DAY_OF_MONTH, daysAhead);
        time.set(Calendar.HOUR_OF_DAY, alarm.timeHour);
        time.set(Calendar.MINUTE, alarm.timeMinute);
        time.set(Calendar.SECOND, alarm.timeSecond);
        time.set(Calendar.MILLISECOND, 0);
        return time;
    }

    private static PendingIntent createPendingIntent(Context context, AlarmModel alarm) {
        Intent intent = new Intent(context, AlarmService.class);
        intent.putExtra("id", alarm.id);
        intent.putExtra("boothDetail", new Gson().toJson(alarm.boothAlarm));
        intent.putExtra("timeHour", alarm.timeHour);
        intent.putExtra("timeMinute", alarm.timeMinute);
        intent.putExtra("timeSecond", alarm.timeSecond);
        // The request code tells alarms apart, since Intents that differ only in their extras
        // count as the same PendingIntent; FLAG_UPDATE_CURRENT replaces the extras of an existing
        // one.
        return PendingIntent.getService(context, (int) alarm.id, intent, PendingIntent.FLAG_UPDATE_CURRENT);
    }
}

/*
 * Table and column names for the stored booth alarms, shared by AlarmDBHelper for its queries and
 * row mapping. The row key column is "id", not the _ID name that BaseColumns supplies.
 */
package com.briveren.Innomart.alarm;

import android.provider.BaseColumns;

public final class AlarmContract {

    public abstract static class Alarm implements BaseColumns {

        public static final String TABLE_NAME = "booth";
        public static final String COLUMN_NAME_ALARM_ID = "id";
        public static final String COLUMN_NAME_ALARM_BOOTH_DETAIL = "booth_detail";
        public static final String COLUMN_NAME_ALARM_TIME_HOUR = "hour";
        public static final String COLUMN_NAME_ALARM_TIME_MINUTE = "minute";
        public static final String COLUMN_NAME_ALARM_TIME_SECOND = "second";
        public static final String COLUMN_NAME_ALARM_REPEAT_WEEKLY = "weekly";
        public static final String COLUMN_NAME_ALARM_ENABLED = "enabled";
        public static final String COLUMN_NAME_ALARM_REPEAT_DAYS = "days";
    }
}

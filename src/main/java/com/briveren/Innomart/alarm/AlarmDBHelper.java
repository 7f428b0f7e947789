/*
 * Stores booth alarms as rows of the booth table and converts between AlarmModel and database
 * rows. The booth detail is kept as Gson JSON, the time as separate hour, minute and second
 * columns, the flags as integers, and the seven repeat days as one comma-joined string. Every
 * query goes through sqliteDB, a read-write connection opened at construction from
 * Constants.DATABASE_NAME_PATH, rather than through the helper's own database; close shuts both.
 */
package com.briveren.Innomart.alarm;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.google.gson.Gson;
import com.briveren.Innomart.callback.network.Constants;
import com.briveren.Innomart.model.BoothAlarm;

import java.util.ArrayList;
import java.util.List;

public class AlarmDBHelper extends SQLiteOpenHelper {

    public static final String DATABASE_NAME = "sequencebooth.db";
    public static final int DATABASE_VERSION = 1;
    private static final String SQL_DELETE_ALARM = "DROP TABLE IF EXISTS " + AlarmContract.Alarm.TABLE_NAME;
    /**
     * Opened when the helper is constructed. SQLiteDatabase.openDatabase throws if the file at
     * that path cannot be opened.
     */
    private SQLiteDatabase sqliteDB = SQLiteDatabase.openDatabase(Constants.DATABASE_NAME_PATH
            , null, SQLiteDatabase.OPEN_READWRITE);


    public AlarmDBHelper(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    /**
     * Creates and migrates nothing. The table is read from the file opened into sqliteDB, not from
     * the helper's own database.
     */
    @Override
    public void onCreate(SQLiteDatabase db) {
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    @Override
    public synchronized void close() {
        // Closes this class's own connection first, then lets super close any database the helper
        // opened.
        sqliteDB.close();
        super.close();
    }

    private AlarmModel populateModel(Cursor c) {
        AlarmModel model = new AlarmModel();
        model.id = c.getInt(c.getColumnIndex(AlarmContract.Alarm.COLUMN_NAME_ALARM_ID));
        model.boothAlarm = new Gson().fromJson(c.getString(c.getColumnIndex(
                AlarmContract.Alarm.COLUMN_NAME_ALARM_BOOTH_DETAIL)), BoothAlarm.class);
        model.timeHour = c.getInt(c.getColumnIndex(AlarmContract.Alarm.COLUMN_NAME_ALARM_TIME_HOUR));
        model.timeMinute = c.getInt(c.getColumnIndex(AlarmContract.Alarm.COLUMN_NAME_ALARM_TIME_MINUTE));
        model.timeSecond = c.getInt(c.getColumnIndex(AlarmContract.Alarm.COLUMN_NAME_ALARM_TIME_SECOND));
        // Flags are stored as integers, and any nonzero value reads back as true.
        model.repeatWeekly = c.getInt(c.getColumnIndex(AlarmContract.Alarm.COLUMN_NAME_ALARM_REPEAT_WEEKLY)) != 0;
        model.isEnabled = c.getInt(c.getColumnIndex(AlarmContract.Alarm.COLUMN_NAME_ALARM_ENABLED)) != 0;

        // populateContent leaves a trailing comma, and String.split drops trailing empty strings,
        // so "true,false,false,false,false,false,true," yields seven entries. Any entry other than
        // "false" counts as a repeat day.
        String[] temp = c.getString(c.getColumnIndex(AlarmContract.Alarm.COLUMN_NAME_ALARM_REPEAT_DAYS)).split(",");
        for (int i = 0; i < temp.length; i++) {
            model.setRepeatingDay(i, !temp[i].equals("false"));
        }
        return model;
    }

    private ContentValues populateContent(AlarmModel model) {
        ContentValues values = new ContentValues();
        // The id is not written, so insert lets the table assign it and update never changes it.
        values.put(AlarmContract.Alarm.COLUMN_NAME_ALARM_BOOTH_DETAIL, new Gson().toJson(model.boothAlarm));
        values.put(AlarmContract.Alarm.COLUMN_NAME_ALARM_TIME_HOUR, model.timeHour);
        values.put(AlarmContract.Alarm.COLUMN_NAME_ALARM_TIME_MINUTE, model.timeMinute);
        values.put(AlarmContract.Alarm.COLUMN_NAME_ALARM_TIME_SECOND, model.timeSecond);
        values.put(AlarmContract.Alarm.COLUMN_NAME_ALARM_REPEAT_WEEKLY, model.repeatWeekly);
        values.put(AlarmContract.Alarm.COLUMN_NAME_ALARM_ENABLED, model.isEnabled);

        String days = "";
        // Always writes seven entries, for indices 0 to 6, each followed by a comma.
        for (int i = 0; i < 7; i++) {
            days += String.valueOf(model.getRepeatingDay(i)) + ",";
        }
        values.put(AlarmContract.Alarm.COLUMN_NAME_ALARM_REPEAT_DAYS, days);
        return values;
    }

    //Creating AlarmModel
    public long createAlarm(AlarmModel model) {
        ContentValues values = populateContent(model);
        // Returns the new row id, or -1 if the insert fails.
        return sqliteDB.insert(AlarmContract.Alarm.TABLE_NAME, null, values);
    }

    //Updating AlarmModel
    public long updateAlarm(AlarmModel model) {
        ContentValues values = populateContent(model);
        // Returns the number of rows changed, which is 0 when no row has model.id.
        return sqliteDB.update(AlarmContract.Alarm.TABLE_NAME, values, AlarmContract.Alarm.COLUMN_NAME_ALARM_ID + " = ?", new String[] { String.valueOf(model.id) });
    }

    //Getting AlarmModel
    public AlarmModel getAlarm(long id) {
        AlarmModel model = null;
        String select = "SELECT * FROM " + AlarmContract.Alarm.TABLE_NAME + " WHERE " +
                AlarmContract.Alarm.COLUMN_NAME_ALARM_ID + " = " + id;

        Cursor c = sqliteDB.rawQuery(select, null);
        // Maps only the first matching row; the result stays null when nothing matches.
        if (c.moveToNext()) {
            model = populateModel(c);
        }
        c.close();
        return model;
    }

    //Getting All AlarmModels
    public List<AlarmModel> getAlarms() {
        // Sorted by hour, then minute, both ascending; seconds play no part in the order.
        String select = "SELECT * FROM " + AlarmContract.Alarm.TABLE_NAME +
                " ORDER BY " + AlarmContract.Alarm.COLUMN_NAME_ALARM_TIME_HOUR + "," +
                AlarmContract.Alarm.COLUMN_NAME_ALARM_TIME_MINUTE + " ASC";

        Cursor c = sqliteDB.rawQuery(select, null);
        List<AlarmModel> alarmList = new ArrayList<>();
        if (c.getCount() > 0) {
            while (c.moveToNext()) {
                alarmList.add(populateModel(c));
            }
        }
        c.close();
        // Returns null rather than an empty list when there are no rows, so callers must check for
        // null.
        return alarmList.isEmpty() ? null : alarmList;
    }

    //Deleting AlarmModel
    public int deleteAlarm(long id) {
        return sqliteDB.delete(AlarmContract.Alarm.TABLE_NAME, AlarmContract.Alarm.COLUMN_NAME_ALARM_ID + " = ?", new String[] { String.valueOf(id) });
    }

    //Deleting All AlarmModels
    public int deleteAllAlarm() {
        // Removes every row and returns how many were deleted.
        return sqliteDB.delete(AlarmContract.Alarm.TABLE_NAME, null, null);
    }
}

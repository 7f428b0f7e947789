/*
 * Keeps the launcher icon badge in step with a count stored in private shared preferences. Each
 * change goes to ShortcutBadger first, and the stored count is updated only when that call reports
 * success. A failed badge update therefore leaves the saved value as it was.
 */
package com.briveren.Innomart.utility;

import android.content.Context;
import android.content.SharedPreferences;

import me.leolin.shortcutbadger.ShortcutBadger;

public class ShortcutNotice {
    private final String PREF_NAME = "ShortcutNotice_Preference";
    private final String COUNT_PREF_KEY = "count_badger_number";
    private static ShortcutNotice instance = null;

    /**
     * Creates the single shared instance on the first call.
     */
    public static ShortcutNotice getInstance() {
        if (instance == null) {
            instance = new ShortcutNotice();
        }

        return instance;
    }

    public int getCurrent(Context context) {
        SharedPreferences pref = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
        // Returns 0 when no count has been saved yet.
        return pref.getInt(COUNT_PREF_KEY, 0);
    }

    public boolean addCount(Context context, int count) {
        // Results below zero are clamped. For example, a stored 3 with addCount(-5) gives -2, so 0
        // is applied.
        int cal = getCurrent(context) + count;
        return applyCount(context, cal < 0 ? 0 : cal);
    }

    public boolean removeCount(Context context, int count) {
        int cal = getCurrent(context) - count;
        return applyCount(context, cal < 0 ? 0 : cal);
    }

    public boolean applyCount(Context context, int count) {
        boolean success = ShortcutBadger.applyCount(context, count);
        if (success) {
            SharedPreferences pref = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = pref.edit();
            editor.putInt(COUNT_PREF_KEY, count);
            // commit writes synchronously, so the new value is saved before the method returns.
            editor.commit();
        }

        return success;
    }

    public boolean clear(Context context) {
        boolean success = ShortcutBadger.removeCount(context);
        if (success) {
            SharedPreferences pref = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = pref.edit();
            editor.putInt(COUNT_PREF_KEY, 0);
            editor.commit();
        }

        return success;
    }
}

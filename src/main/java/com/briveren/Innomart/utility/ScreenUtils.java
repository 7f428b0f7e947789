/*
 * A lazily created singleton that reports the display's width and height in pixels.
 */
package com.briveren.Innomart.utility;

import android.util.DisplayMetrics;

import com.briveren.Innomart.ApplicationSingleton;

/**
 * Size of the application's display in pixels.
 */
public class ScreenUtils {
    private static ScreenUtils instance = null;

    public static ScreenUtils getInstance() {
        if (instance == null) {
            instance = new ScreenUtils();
        }
        return instance;
    }

    private DisplayMetrics metrics() {
        // Read on each call, so the sizes follow rotation; it needs ApplicationSingleton.onCreate
        // to have run, because getInstance returns null before then.
        return ApplicationSingleton.getInstance().getResources().getDisplayMetrics();
    }

    public int getScreenWidth() {
        return metrics().widthPixels;
    }

    public int getScreenHeight() {
        return metrics().heightPixels;
    }
}

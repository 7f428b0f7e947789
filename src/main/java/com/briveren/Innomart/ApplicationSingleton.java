/*
 * Holds the running Application in a static field and sets up the Prefs and Dexter libraries once,
 * when the process starts and before any activity runs.
 */
package com.briveren.Innomart;

import android.app.Application;

import com.karumi.dexter.Dexter;
import com.pixplicity.easyprefs.library.Prefs;

public class ApplicationSingleton extends Application {

    private static ApplicationSingleton instance;

    public static ApplicationSingleton getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        Prefs.initPrefs(this);
        Dexter.initialize(this);
    }
}

/*
 * Lazily created singleton that holds the application context. It keeps one boolean active flag in
 * shared preferences through Prefs and reads the app name and event detail from string resources.
 */
package com.briveren.Innomart.controller;

import android.content.Context;

import com.pixplicity.easyprefs.library.Prefs;
import com.briveren.Innomart.ApplicationSingleton;
import com.briveren.Innomart.R;

public class AppController {

    /**
     * Created on the first getInstance call and reused afterwards.
     */
    private static AppController ourInstance = null;
    private Context mContext;

	/**
	 * Preference key under which the active flag is stored.
	 */
	private static String IS_ACTIVE = "isActive";

    /**
     * The first call creates the instance and attaches the application context from
     * ApplicationSingleton. That singleton must already exist, or the string getters below have no
     * context.
     */
    public static AppController getInstance() {
        if (ourInstance == null) {
            ourInstance = new AppController();
            ourInstance.mContext = ApplicationSingleton.getInstance().getApplicationContext();
        }
        return ourInstance;
    }

    private AppController() {
    }


    /**
     * Written straight through Prefs, so the value outlives the process.
     */
    public void setIsActive(boolean isActive){
        Prefs.putBoolean(IS_ACTIVE, isActive);
    }

    public boolean getIsActive(){
        // Returns false until setIsActive has stored a value.
        return Prefs.getBoolean(IS_ACTIVE,false);
    }

    public String getAppName(){
        return mContext.getString(R.string.app_name);
    }

    public String getEventDetail(){
        return mContext.getString(R.string.event_detail);
    }


}

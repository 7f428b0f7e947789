/*
 * Handles a booth alarm started by an intent. It decodes the booth detail from the extras, updates
 * BoothController, then either posts the BoothAlarm on the default EventBus or shows a
 * notification, and finally reschedules alarms through AlarmManagerHelper. The event goes to the
 * bus when this app's package owns the most recent task or when the alarm is a clear request.
 * Otherwise a notification appears only for a registered user.
 */
package com.briveren.Innomart.alarm;

import android.annotation.SuppressLint;
import android.app.ActivityManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.app.TaskStackBuilder;
import android.content.ComponentName;
import android.content.Intent;
import android.os.IBinder;
import android.support.v4.app.NotificationCompat;

import com.google.gson.Gson;
import com.briveren.Innomart.ApplicationSingleton;
import com.briveren.Innomart.MapViewActivity;
import com.briveren.Innomart.R;
import com.briveren.Innomart.controller.AppController;
import com.briveren.Innomart.controller.BoothController;
import com.briveren.Innomart.controller.UserController;
import com.briveren.Innomart.model.BoothAlarm;
import com.briveren.Innomart.utility.ShortcutNotice;

import java.text.SimpleDateFormat;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class AlarmService extends Service {

    public static String TAG = AlarmService.class.getSimpleName();
    public static String PACKAGE_NAME;
    BoothAlarm boothAlarm;
    private EventBus bus = EventBus.getDefault();
    SimpleDateFormat currentTime;
    String TimeStamp = null;
    int HH = 0, MM = 0, SS = 0;
    long id;

    private static int mode = 0;

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    @SuppressLint("SimpleDateFormat")
    public int onStartCommand(Intent intent, int flags, int startId) {
        currentTime = new SimpleDateFormat("yyyy-MM-dd");
        // With a null intent, the fields keep the values from any earlier start in this instance,
        // and boothAlarm stays null if there was none.
        if (intent != null) {
            String booth = intent.getStringExtra("boothDetail");
            // Missing extras read as 0.
            id = intent.getLongExtra("id", 0);

            boothAlarm = new Gson().fromJson(booth, BoothAlarm.class);
            HH = intent.getIntExtra("timeHour", 0);
            MM = intent.getIntExtra("timeMinute", 0);
            SS = intent.getIntExtra("timeSecond", 0);
        }

        if (boothAlarm != null) {
            // A clear alarm empties the stored booth detail instead of adding this one.
            if (boothAlarm.getIsClear()) {
                BoothController.getInstance().clearBoothDetail();
            } else {
                BoothController.getInstance().addBoothDetail(boothAlarm);
            }

            // Clear events always go to the bus, even when the app is in the background.
            if (isRunning() || boothAlarm.getIsClear()) {
                bus.post(boothAlarm);
            } else {
                if (UserController.getInstance().isUser()) {
                    showNotification();
                }
            }
        }

        // Runs on every start, whatever the outcome above.
        AlarmManagerHelper.setAlarms(this);
        return super.onStartCommand(intent, flags, startId);
    }

    private void showNotification() {
        Intent i = new Intent(this, MapViewActivity.class);
        // The stack builder puts MapViewActivity's declared parent activities beneath it, so Back
        // from the notification leads to the parent.
        i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
        TaskStackBuilder stackBuilder = TaskStackBuilder.create(this);
        stackBuilder.addParentStack(MapViewActivity.class);
        stackBuilder.addNextIntent(i);
        PendingIntent resultPendingIntent =
                stackBuilder.getPendingIntent(
                        0,
                        PendingIntent.FLAG_CANCEL_CURRENT
                );
        Notification notification = new NotificationCompat.Builder(this)
                .setSmallIcon(R.mipmap.ic_launcher)
                .setContentTitle(AppController.getInstance().getAppName())
                .setContentText(getString(R.string.notification))
                .setAutoCancel(true)
                .setContentIntent(resultPendingIntent)
                .build();

        NotificationManager notificationManager =
                (NotificationManager) getSystemService(NOTIFICATION_SERVICE);

        // Using the fixed id 1 means each alarm notification replaces the previous one.
        notificationManager.notify(1, notification);
        // The launcher badge count goes up by one for each notification shown.
        ShortcutNotice.getInstance().addCount(this, 1);
    }

    private boolean isRunning() {
        // Compares, ignoring case, the package of the base activity of the most recent task with
        // this app's package name.
        String pkgName = ApplicationSingleton.getInstance().getPackageName();
        ActivityManager am = (ActivityManager) this.getSystemService(ACTIVITY_SERVICE);
        List<ActivityManager.RunningTaskInfo> tasks = am.getRunningTasks(1);

        ActivityManager.RunningTaskInfo task = tasks.get(0);
        ComponentName currentTask = task.baseActivity;
        String taskPackageName = currentTask.getPackageName();
        return taskPackageName.equalsIgnoreCase(pkgName);
    }
}

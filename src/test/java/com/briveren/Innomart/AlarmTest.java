/*
 * Robolectric tests of the home screen, the alarm database and the alarm cycle: scheduling through
 * AlarmManagerHelper, firing through AlarmService, and the booth list, EventBus post, notification
 * and launcher badge that follow. Each test starts with a fresh Dexter and no alarm database file.
 * shippedDatabase copies the bundled empty database in, and fire acts as AlarmManager by starting
 * AlarmService with a scheduled alarm's own intent.
 */
package com.briveren.Innomart;

import android.Manifest;
import android.app.Activity;
import android.app.ActivityManager;
import android.app.AlarmManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import com.briveren.Innomart.alarm.AlarmDBHelper;
import com.briveren.Innomart.alarm.AlarmManagerHelper;
import com.briveren.Innomart.alarm.AlarmModel;
import com.briveren.Innomart.alarm.AlarmService;
import com.briveren.Innomart.callback.network.Constants;
import com.briveren.Innomart.controller.BoothController;
import com.briveren.Innomart.controller.UserController;
import com.briveren.Innomart.model.BoothAlarm;
import com.briveren.Innomart.model.BoothEvent;
import com.briveren.Innomart.utility.ShortcutNotice;
import com.google.gson.Gson;
import com.karumi.dexter.Dexter;
import com.karumi.dexter.DexterActivity;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager.ScheduledAlarm;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class AlarmTest extends AppTestCase {
    /**
     * Two booths, a1 Coffee and b2 Silk, with is_clear false; CLEAR carries is_clear true and no
     * booths.
     */
    private static final String BOOTHS = "{\"is_clear\":false,\"boot_alarm\":[{\"booth_id\":\"a1\",\"name\":\"Coffee\"},{\"booth_id\":\"b2\",\"name\":\"Silk\"}]}";
    private static final String CLEAR = "{\"is_clear\":true,\"boot_alarm\":[]}";
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * BoothAlarm events received by onEvent while this test is registered with the default
     * EventBus.
     */
    private final List<BoothAlarm> posted = new ArrayList<>();

    @Before
    public void freshDexterAndDatabase() throws Exception {
        // Sets Dexter's private static instance to null so that initialize binds to this test's
        // Application; static fields outlive the Application that Robolectric creates for each
        // test.
        Field instance = Dexter.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
        Dexter.initialize(app);
        // Deleting the file makes each test start without a copied database; a missing file is not
        // an error.
        new File(Constants.DATABASE_NAME_PATH).delete();
    }

    @Subscribe
    public void onEvent(BoothAlarm boothAlarm) {
        posted.add(boothAlarm);
    }

    /**
     * Every alarm built here repeats weekly at second 30; days are indices from 0, Sunday, to 6,
     * Saturday, and the booth JSON is parsed into the model's BoothAlarm.
     */
    private static AlarmModel alarm(int hour, int minute, boolean enabled, String boothAlarm, int... days) {
        AlarmModel model = new AlarmModel();
        model.timeHour = hour;
        model.timeMinute = minute;
        model.timeSecond = 30;
        model.repeatWeekly = true;
        model.isEnabled = enabled;
        model.boothAlarm = new Gson().fromJson(boothAlarm, BoothAlarm.class);
        for (int day : days) {
            model.setRepeatingDay(day, true);
        }
        return model;
    }

    private AlarmDBHelper shippedDatabase() throws Exception {
        // The parent folders must exist before the bundled database can be copied over any
        // existing file.
        new File(Constants.APP_PATH).mkdirs();
        Files.copy(new File("src/main/assets/sequencebooth.sqlite").toPath(), new File(Constants.DATABASE_NAME_PATH).toPath(),
                StandardCopyOption.REPLACE_EXISTING);
        return new AlarmDBHelper(app);
    }

    private List<ScheduledAlarm> scheduled() {
        // Alarms set on the shadow AlarmManager and not yet canceled.
        return shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE)).getScheduledAlarms();
    }

    private HomeActivity startHomeAndAnswerPermission(int answer) throws Exception {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        // HomeActivity asks Dexter for the permission, which opens DexterActivity; that intent is
        // taken from the started-activity queue here, so later assertOpened calls see only what
        // follows.
        Intent asked = shadowOf(app).getNextStartedActivity();
        assertEquals(DexterActivity.class.getName(), asked.getComponent().getClassName());
        DexterActivity dexter = Robolectric.buildActivity(DexterActivity.class, asked).setup().get();
        assertEquals(Manifest.permission.WRITE_EXTERNAL_STORAGE, shadowOf(dexter).getLastRequestedPermission().requestedPermissions[0]);
        if (answer == PackageManager.PERMISSION_GRANTED) {
            // Granting in the shadow first makes later permission checks agree with the answer
            // delivered below.
            shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        }
        // The result reuses the request code that DexterActivity sent, as the system would.
        dexter.onRequestPermissionsResult(shadowOf(dexter).getLastRequestedPermission().requestCode,
                new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, new int[]{answer});
        return home;
    }

    private static void touch(View view) {
        // A down event and an up event 50 ms apart at point (1, 1) inside the view make a tap
        // through the normal touch path, so the view's click listener runs.
        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 1, 1, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, 1, 1, 0));
    }

    private static void inFront(String packageName) {
        ActivityManager.RunningTaskInfo task = new ActivityManager.RunningTaskInfo();
        // The only running task then has this package as its base, so code that checks which app
        // is in front sees this one.
        task.baseActivity = new ComponentName(packageName, packageName + ".Main");
        ActivityManager am = (ActivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.ACTIVITY_SERVICE);
        shadowOf(am).setTasks(Collections.singletonList(task));
    }

    /** A launcher's home activity that takes the default badge broadcast. */
    private void playLauncher() {
        // Before this is called, the badge calls return false, as the last test checks.
        ResolveInfo home = new ResolveInfo();
        home.activityInfo = new ActivityInfo();
        home.activityInfo.packageName = "com.example.launcher";
        home.activityInfo.name = "com.example.launcher.Home";
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_HOME), home);
        ResolveInfo receiver = new ResolveInfo();
        receiver.activityInfo = new ActivityInfo();
        receiver.activityInfo.packageName = "com.example.launcher";
        receiver.activityInfo.name = "com.example.launcher.BadgeReceiver";
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(new Intent("android.intent.action.BADGE_COUNT_UPDATE"), receiver);
    }

    /** Fires the alarm as AlarmManager would: starts AlarmService with the scheduled PendingIntent's intent. */
    private void fire(long id) {
        for (ScheduledAlarm alarm : scheduled()) {
            Intent intent = shadowOf(alarm.operation).getSavedIntent();
            // Fires every scheduled alarm whose id extra matches, with 0 as the default when the
            // extra is missing. The match is canceled first, as a fired exact alarm leaves the
            // schedule, so later counts show only what the service set again.
            if (intent.getLongExtra("id", 0) == id) {
                ((AlarmManager) app.getSystemService(Context.ALARM_SERVICE)).cancel(alarm.operation);
                // startCommand gets flags 0 and start id 1.
                Robolectric.buildService(AlarmService.class, intent).create().startCommand(0, 1);
            }
        }
    }

    @Test
    public void homeShowsTheTitlePagesAndOpensEachScreen() throws Exception {
        // A denied permission keeps the database and alarm work out of this test.
        HomeActivity home = startHomeAndAnswerPermission(PackageManager.PERMISSION_DENIED);
        ViewPager pager = (ViewPager) home.findViewById(R.id.app_vp_title);
        // Five title images; the first page's ImageView comes from ViewPagerAdapter with its
        // drawable set.
        assertEquals(5, pager.getAdapter().getCount());
        assertTrue(((ImageView) pager.getChildAt(0)).getDrawable() != null);
        assertTrue(home.findViewById(R.id.app_indicator).isShown());

        int[] images = {R.id.app_iv_nia_map, R.id.app_iv_activities, R.id.app_iv_map};
        Class<?>[] screens = {NiaMapActivity.class, GiftDetail.class, MapViewActivity.class};
        // Each image in turn must open the screen at the same index; assertOpened consumes the
        // intent, so each check sees only the intent from its own touch.
        for (int i = 0; i < images.length; i++) {
            touch(home.findViewById(images[i]));
            assertOpened(home, screens[i]);
        }
    }

    @Test
    public void grantedPermissionCopiesTheDatabaseAndEnabledAlarmsAreScheduled() throws Exception {
        startHomeAndAnswerPermission(PackageManager.PERMISSION_GRANTED);
        // Copying and scheduling post their results back to the main looper, so the looper runs
        // until both are done, up to idleUntil's time limit.
        idleUntil(() -> new File(Constants.DATABASE_NAME_PATH).exists() && AlarmManagerHelper.isSetAlarms());

        AlarmDBHelper db = new AlarmDBHelper(app);
        // Both alarms ring every day; only the enabled 9:15 alarm may be scheduled, and setAlarms
        // cancels whatever the startup call set.
        long id = db.createAlarm(alarm(9, 15, true, BOOTHS, 0, 1, 2, 3, 4, 5, 6));
        db.createAlarm(alarm(10, 0, false, BOOTHS, 0, 1, 2, 3, 4, 5, 6));
        AlarmManagerHelper.setAlarms(app);

        assertEquals(1, scheduled().size());
        Intent intent = shadowOf(scheduled().get(0).operation).getSavedIntent();
        assertEquals(AlarmService.class.getName(), intent.getComponent().getClassName());
        assertEquals(id, intent.getLongExtra("id", 0));
        assertEquals("Coffee", new Gson().fromJson(intent.getStringExtra("boothDetail"), BoothAlarm.class).getBootAlarm().get(0).getName());
        assertEquals(9, intent.getIntExtra("timeHour", 0));
        assertEquals(15, intent.getIntExtra("timeMinute", 0));
        assertEquals(30, intent.getIntExtra("timeSecond", 0));
        // Holds because nextTime only returns times after now, and with every day marked such a
        // time always exists within a week.
        assertTrue(scheduled().get(0).triggerAtTime > System.currentTimeMillis());
    }

    @Test
    public void deniedPermissionCopiesAndSchedulesNothing() throws Exception {
        startHomeAndAnswerPermission(PackageManager.PERMISSION_DENIED);
        // An always-true condition runs the looper for one 50 ms step before the checks.
        idleUntil(() -> true);
        assertFalse(new File(Constants.DATABASE_NAME_PATH).exists());
        assertTrue(scheduled().isEmpty());
    }

    @Test
    public void alarmDatabaseCalls() throws Exception {
        AlarmDBHelper db = shippedDatabase();
        // The bundled database has no alarms, and getAlarms reports that as null rather than as an
        // empty list.
        assertNull(db.getAlarms());
        long late = db.createAlarm(alarm(10, 0, true, BOOTHS, 1, 3));
        long early = db.createAlarm(alarm(8, 30, false, CLEAR, 6));
        db.createAlarm(alarm(9, 15, true, BOOTHS, 0));

        // Rows come back ordered by hour, 8, 9 and 10, not by insertion order.
        List<AlarmModel> all = db.getAlarms();
        assertEquals(3, all.size());
        assertEquals(8, all.get(0).timeHour);
        assertEquals(9, all.get(1).timeHour);
        assertEquals(10, all.get(2).timeHour);

        AlarmModel model = db.getAlarm(late);
        assertTrue(model.getRepeatingDay(1) && model.getRepeatingDay(3) && !model.getRepeatingDay(2));
        assertTrue(model.isEnabled && model.repeatWeekly);
        assertEquals("b2", model.boothAlarm.getBootAlarm().get(1).getBoothId());
        // Moving the late alarm to 7:00 puts it first in the ordered list.
        model.timeHour = 7;
        db.updateAlarm(model);
        assertEquals(7, db.getAlarms().get(0).timeHour);
        assertTrue(db.getAlarm(early).boothAlarm.getIsClear());

        // Deleting returns the number of rows removed: one here, then the two that are left.
        assertEquals(1, db.deleteAlarm(early));
        assertNull(db.getAlarm(early));
        assertEquals(2, db.deleteAllAlarm());
        assertNull(db.getAlarms());
    }

    @Test
    public void alarmInFrontUpdatesTheBoothsPostsAndSetsTheNextAlarm() throws Exception {
        AlarmDBHelper db = shippedDatabase();
        long booths = db.createAlarm(alarm(9, 0, true, BOOTHS, 0, 1, 2, 3, 4, 5, 6));
        long clear = db.createAlarm(alarm(18, 0, true, CLEAR, 0, 1, 2, 3, 4, 5, 6));
        AlarmManagerHelper.setAlarms(app);
        // Clears booth state that earlier tests may have left in the BoothController singleton.
        BoothController.getInstance().clearBoothDetail();
        EventBus.getDefault().register(this);
        try {
            // With the app in front, the booth alarm fills the current booth list with a1 then b2
            // and posts one BoothAlarm.
            inFront(app.getPackageName());
            fire(booths);
            List<String> ids = new ArrayList<>();
            for (BoothEvent event : BoothController.getInstance().getBoothCurrent()) {
                ids.add(event.getBoothDetail().getBoothId());
            }
            assertEquals(java.util.Arrays.asList("a1", "b2"), ids);
            assertEquals(1, posted.size());

            // With the launcher in front, the clear alarm still empties the list and posts its
            // BoothAlarm.
            inFront("com.example.launcher");
            fire(clear);
            assertTrue(BoothController.getInstance().getBoothCurrent().isEmpty());
            assertEquals(2, posted.size());
            assertTrue(posted.get(1).getIsClear());
            // fire canceled both alarms, so the two alarms scheduled now were set again after each
            // firing.
            assertEquals(2, scheduled().size());
        } finally {
            // Unregistering in finally stops a failed assertion from leaving this test subscribed
            // to the shared EventBus.
            EventBus.getDefault().unregister(this);
        }
    }

    @Test
    public void alarmInBackgroundNotifiesASignedInUserAndBadgesTheLauncher() throws Exception {
        AlarmDBHelper db = shippedDatabase();
        long id = db.createAlarm(alarm(9, 0, true, BOOTHS, 0, 1, 2, 3, 4, 5, 6));
        AlarmManagerHelper.setAlarms(app);
        NotificationManager notifications = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        inFront("com.example.launcher");
        playLauncher();

        // With no user signed in, the alarm shows no notification but is still set again.
        fire(id);
        assertTrue(shadowOf(notifications).getAllNotifications().isEmpty());
        assertEquals(1, scheduled().size());

        // A signed-in user gets the Innomart notification that opens MapViewActivity, and the
        // launcher badge goes to 1.
        UserController.getInstance().setIsUser(true);
        fire(id);
        Notification notification = shadowOf(notifications).getAllNotifications().get(0);
        assertEquals("Innomart", shadowOf(notification).getContentTitle().toString());
        assertEquals(app.getString(R.string.notification), shadowOf(notification).getContentText().toString());
        assertEquals(MapViewActivity.class.getName(),
                shadowOf(notification.contentIntent).getSavedIntent().getComponent().getClassName());
        assertEquals(1, ShortcutNotice.getInstance().getCurrent(app));
        assertEquals(1, scheduled().size());
    }

    @Test
    public void badgeCountChangesOnlyWhenTheLauncherAcceptsIt() {
        ShortcutNotice notice = ShortcutNotice.getInstance();
        // Before playLauncher the badge is not accepted, so addCount fails and the count stays 0.
        assertFalse(notice.addCount(app, 2));
        assertEquals(0, notice.getCurrent(app));

        playLauncher();
        assertTrue(notice.addCount(app, 2));
        assertEquals(2, notice.getCurrent(app));
        // Removing 5 from 2 stops at 0 instead of going negative.
        assertTrue(notice.removeCount(app, 5));
        assertEquals(0, notice.getCurrent(app));
        notice.addCount(app, 3);
        // clear resets the count to 0 after 3 were added.
        assertTrue(notice.clear(app));
        assertEquals(0, notice.getCurrent(app));
    }
}

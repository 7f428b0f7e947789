/*
 * Home screen with a paging header of five images, a circle indicator, and three image buttons
 * that zoom while pressed and open NiaMapActivity, GiftDetail or MapViewActivity on release. Once
 * creation is complete, it asks Dexter for write access to external storage. When access is
 * granted, it copies the bundled database from assets to external storage, unless the file already
 * exists. It then schedules alarms on a background thread if they are not already set. onCreate
 * must fill mResources before setupView hands it to the adapter.
 */
package com.briveren.Innomart;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.MotionEvent;
import android.view.SoundEffectConstants;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;

import com.karumi.dexter.Dexter;
import com.karumi.dexter.PermissionToken;
import com.karumi.dexter.listener.PermissionDeniedResponse;
import com.karumi.dexter.listener.PermissionGrantedResponse;
import com.karumi.dexter.listener.PermissionRequest;
import com.karumi.dexter.listener.single.PermissionListener;
import com.briveren.Innomart.adapter.ViewPagerAdapter;
import com.briveren.Innomart.alarm.AlarmManagerHelper;
import com.briveren.Innomart.callback.network.Constants;
import com.viewpagerindicator.CirclePageIndicator;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class HomeActivity extends Activity {
    private ViewPager vpTitle;
    private CirclePageIndicator circlePageIndicator;
    private ImageView btnNiaMap, btnActivities, ivMapBooths;
    private Animation animation;
    /**
     * Drawable ids of the header pages, filled by initialData and passed to ViewPagerAdapter.
     */
    private int mResources[];

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home);

        initialUI();
        initialListener();
        initialData();

        // Must follow initialData, or the adapter would receive a null array.
        setupView();
    }

    private void setupView() {
        vpTitle.setAdapter(new ViewPagerAdapter(this, mResources));
        // The indicator is bound after the adapter is set, so it can read the page count.
        circlePageIndicator.setViewPager(vpTitle);
    }

    private void initialData() {
       mResources = new int[]{
               R.mipmap.head01s,
               R.mipmap.head02s,
               R.mipmap.head03s,
               R.mipmap.head04s,
               R.mipmap.head05s
       };
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        // Runs on each creation of the activity, so the permission check repeats. The copy is
        // skipped once the file exists.
        copyDataBase();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    private void copyDataBase() {
        Dexter.checkPermission(new PermissionListener() {
            @Override
            public void onPermissionGranted(PermissionGrantedResponse response) {
                // permission granted
                copyDataBaseFile();
                // Runs only after permission is granted, following the copy attempt.
                setAlarm();
            }

            // On denial nothing happens: no database copy and no alarms.
            @Override
            public void onPermissionDenied(PermissionDeniedResponse response) {

            }

            @Override
            public void onPermissionRationaleShouldBeShown(PermissionRequest permission, PermissionToken token) {
                // Continues straight to the system permission prompt without showing a rationale.
                token.continuePermissionRequest();

            }
        }, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    // Copies the shipped alarm database to Constants.DATABASE_NAME_PATH when it is not there yet.
    private void copyDataBaseFile() {
        File dataBase = new File(Constants.DATABASE_NAME_PATH);
        if (dataBase.exists()) {
            return;
        }
        // Creates the missing parent folders. If they already exist it does nothing.
        new File(Constants.APP_PATH).mkdirs();
        try {
            InputStream in = getAssets().open(Constants.DB_NAME);
            OutputStream out = new FileOutputStream(dataBase);
            // Copies in 4096-byte chunks until read returns -1. Example: a 10000-byte asset is
            // written as 4096, 4096 and 1808 bytes.
            byte[] buffer = new byte[4096];
            int read;
            while ((read = in.read(buffer)) > 0) {
                out.write(buffer, 0, read);
            }
            out.close();
            in.close();
        } catch (IOException e) {
            // I/O failures are only logged, and the screen carries on.
            Log.e("HomeActivity", "copyDataBaseFile: " + e.getMessage());
        }
    }

    private void setAlarm(){
        new Thread(new Runnable() {
            @Override
            public void run() {
                // Checking first avoids scheduling the alarms twice. The work runs off the UI
                // thread.
                if(!AlarmManagerHelper.isSetAlarms()){
                    AlarmManagerHelper.setAlarms(HomeActivity.this);
                }
            }
        }).start();
    }

    private void initialUI() {
        vpTitle = findViewById(R.id.app_vp_title);
        circlePageIndicator = findViewById(R.id.app_indicator);
        btnNiaMap = findViewById(R.id.app_iv_nia_map);
        btnActivities = findViewById(R.id.app_iv_activities);
        ivMapBooths = findViewById(R.id.app_iv_map);

        // One animation instance is shared by all three buttons.
        animation = AnimationUtils.loadAnimation(getApplicationContext(),
                R.anim.zoom_out_animation);
    }

    private void initialListener() {
        btnNiaMap.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    btnNiaMap.startAnimation(animation);
                } else if (event.getAction() == MotionEvent.ACTION_UP) {
                    btnNiaMap.clearAnimation();
                    // Returning true from onTouch means no click is performed, so the click sound
                    // is played by hand. Only this button does so.
                    btnNiaMap.playSoundEffect(SoundEffectConstants.CLICK);
                    Intent niaMap = new Intent(HomeActivity.this, NiaMapActivity.class);
                    startActivity(niaMap);
                }
                // Consuming the event keeps the rest of the gesture, including ACTION_UP, coming
                // to this listener.
                return true;
            }
        });

        btnActivities.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    btnActivities.startAnimation(animation);
                } else if (event.getAction() == MotionEvent.ACTION_UP) {
                    btnActivities.clearAnimation();
                    Intent intent = new Intent(HomeActivity.this, GiftDetail.class);
                    startActivity(intent);
                }
                return true;
            }
        });

        ivMapBooths.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    ivMapBooths.startAnimation(animation);
                } else if (event.getAction() == MotionEvent.ACTION_UP) {
                    ivMapBooths.clearAnimation();
                    // Same press-and-release pattern as the other two buttons, opening the map of
                    // booths.
                    Intent intent = new Intent(HomeActivity.this, MapViewActivity.class);
                    startActivity(intent);
                }
                return true;
            }
        });
    }
}

/*
 * Draws a booth map with 39 tappable booth icons over a map image. It swaps an icon to its
 * promotion image for each booth the controller reports as current, and loads a booth's details
 * when its icon is tapped. After the first layout pass, a one-shot listener places every booth
 * from BoothController at its screen-percentage position, then applies the current promotions, and
 * each BoothAlarm posted on EventBus reapplies them. A booth id such as "a1" ties together three
 * lookups (icon view, normal image, promotion image) and the click switch, so the four tables must
 * stay in step. A tap runs GetBoothPromotionAPI, which shows a loading dialog and fetches the
 * booth. It then either opens ProductActivity with the booth detail as JSON or shows a message
 * dialog.
 */
package com.briveren.Innomart;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.google.gson.Gson;
import com.briveren.Innomart.callback.network.HttpHandler;
import com.briveren.Innomart.controller.BoothController;
import com.briveren.Innomart.dialog.LoadingDialog;
import com.briveren.Innomart.dialog.MainDialog;
import com.briveren.Innomart.model.BoothAlarm;
import com.briveren.Innomart.model.BoothDetail;
import com.briveren.Innomart.model.BoothEvent;
import com.briveren.Innomart.utility.ScreenUtils;
import com.briveren.Innomart.utility.ShortcutNotice;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONException;
import org.json.JSONObject;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

/**
 * Implementing View.OnClickListener lets one onClick method serve all 39 booth icons and the back
 * button, telling them apart by view id.
 */
public class MapViewActivity extends Activity implements View.OnClickListener {

    // Object
    private EventBus bus = EventBus.getDefault();
    /**
     * Created fresh in each GetBoothPromotionAPI.onPreExecute and dismissed in that task's
     * onPostExecute; the field is the only link between those two steps.
     */
    private LoadingDialog loadingDialog;
    /**
     * Message shown by the result dialog: set from the response's "message" field on success,
     * replaced by a network-error text when the request or parse fails, or by a fixed text when
     * the booth has no products.
     */
    private String mMessageAPI;
    /**
     * Booth parsed from the latest successful response; onPostExecute reads its product list and
     * passes it on to ProductActivity as JSON.
     */
    private BoothDetail mBoothDetail;

    //UI
    private ImageView ivMap;
    /**
     * One icon view per booth id, in four rows sized 5, 19, 6 and 9; initialUI binds them in that
     * order to app_lv_event_1 through app_lv_event_39.
     */
    private ImageView ivEventA1;
    private ImageView ivEventA2;
    private ImageView ivEventA3;
    private ImageView ivEventA4;
    private ImageView ivEventA5;
    private ImageView ivEventB1;
    private ImageView ivEventB2;
    private ImageView ivEventB3;
    private ImageView ivEventB4;
    private ImageView ivEventB5;
    private ImageView ivEventB6;
    private ImageView ivEventB7;
    private ImageView ivEventB8;
    private ImageView ivEventB9;
    private ImageView ivEventB10;
    private ImageView ivEventB11;
    private ImageView ivEventB12;
    private ImageView ivEventB13;
    private ImageView ivEventB14;
    private ImageView ivEventB15;
    private ImageView ivEventB16;
    private ImageView ivEventB17;
    private ImageView ivEventB18;
    private ImageView ivEventB19;
    private ImageView ivEventC1;
    private ImageView ivEventC2;
    private ImageView ivEventC3;
    private ImageView ivEventC4;
    private ImageView ivEventC5;
    private ImageView ivEventC6;
    private ImageView ivEventD1;
    private ImageView ivEventD2;
    private ImageView ivEventD3;
    private ImageView ivEventD4;
    private ImageView ivEventD5;
    private ImageView ivEventD6;
    private ImageView ivEventD7;
    private ImageView ivEventD8;
    private ImageView ivEventD9;
    private ImageView ivBack;

    //LifeCycle

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_map_view);
        // Must run before initialListener, which calls setOnClickListener on these fields and
        // would throw a NullPointerException on any that were still unset.
        this.initialUI();
        this.initialListener();

        // Paired with the unregister in onDestroy, so BoothAlarm events reach this screen only
        // while it exists.
        bus.register(this);

    }

    @Override
    protected void attachBaseContext(Context newBase) {
        // Wrapping the base context lets the Calligraphy library apply its custom fonts to the
        // views this activity inflates.
        super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Runs each time the screen becomes visible again, not only on first creation, so the
        // ShortcutNotice state is cleared on every return.
        ShortcutNotice.getInstance().clear(MapViewActivity.this);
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

    @Override
    protected void onDestroy() {
        // Unregistering before super.onDestroy stops later BoothAlarm posts from reaching a
        // destroyed activity and keeps the bus from holding a reference to it.
        bus.unregister(this);
        super.onDestroy();
    }

    //EventBus
    @Subscribe
    public void onEvent(BoothAlarm boothAlarm) {
        // Rereads the current booth list from BoothController rather than using the event's
        // contents. With no thread mode given, EventBus calls this on the posting thread, and the
        // view and Glide work below expects the UI thread.
        this.refreshBoothEvents(BoothController.getInstance().getBoothCurrent());
    }

    // Method
    private void refreshBoothEvents(final List<BoothEvent> boothEvents) {
        // A null list from the controller is treated as "no current booths", and no icon changes.
        if (boothEvents != null) {
            for (BoothEvent boothEvent : boothEvents) {
                // Only booths in the current list get the promotion image; booths dropped from the
                // list keep whatever image they already show.
                this.refreshBoothPromotionNow(boothEvent);
            }
        }

    }

    private void refreshBoothPromotionNow(final BoothEvent boothEvent) {
        // Ids that findImgHere does not know return null and are skipped, so the server may send
        // booths this screen has no icon for.
        ImageView imageView = this.findImgHere(boothEvent.getBoothDetail().getBoothId());
        if (imageView != null) {
            // The promotion image comes from the app's mipmap resources, and
            // DiskCacheStrategy.NONE keeps Glide from writing a disk copy of it. The custom_mix
            // animation runs as Glide places the image.
            Glide.with(MapViewActivity.this).load(this.findImgMipmapPromotion(boothEvent.getBoothDetail().getBoothId())).animate(R.anim.custom_mix).diskCacheStrategy(DiskCacheStrategy.NONE).into(imageView);

            // Starts the same custom_mix animation on the view itself, so the icon animates as a
            // whole as well as when its new image is set.
            Animation animFadeIn = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.custom_mix);
            imageView.startAnimation(animFadeIn);
        }
    }

    private void addAllBooths(List<BoothEvent> boothEvents) {
        // Like refreshBoothEvents, a null list places no booths; every entry gets its normal icon
        // and position.
        if (boothEvents != null) {
            for (BoothEvent boothEvent : boothEvents) {
                this.addAllBoothNormal(boothEvent);
            }
        }
    }

    private void addAllBoothNormal(BoothEvent boothEvent) {

        // Booth ids with no matching view are ignored, so no layout or image work happens for
        // them.
        ImageView imageView = this.findImgHere(boothEvent.getBoothDetail().getBoothId());
        if (imageView != null) {

            // Positions are measured against the full screen from ScreenUtils, not against ivMap's
            // own size, so the map image must fill the screen for icons to line up.
            int heightScreen = ScreenUtils.getInstance().getScreenHeight();
            int widthScreen = ScreenUtils.getInstance().getScreenWidth();

            // Half the icon's pixel width and height, taken from the same dimensions used for the
            // layout params below, so the offset matches the real icon size.
            int xx = (this.getResources().getDimensionPixelSize(R.dimen.width_event)) / 2;
            int yy = (this.getResources().getDimensionPixelSize(R.dimen.height_event)) / 2;

            // Percentages from the booth's position; 0 places the icon's center on the left or top
            // edge and 100 on the right or bottom edge.
            int percentWidth = boothEvent.getBoothPosition().getPercentWidth();
            int percentHeight = boothEvent.getBoothPosition().getPercentHeight();

            // Center the booth icon on its percentage position on screen
            int pX = ((percentWidth) * widthScreen / 100) - xx;
            // Integer math multiplies before dividing, so precision is kept until the end.
            // Example: percentHeight 25 on a 1920-pixel screen with a 100-pixel icon gives
            // 25*1920/100 = 480, minus 50 = 430. A percent near 0 can make the margin negative and
            // push part of the icon off screen.
            int pY = ((percentHeight) * heightScreen / 100) - yy;

            // A new RelativeLayout.LayoutParams replaces any earlier one, so the icon's size comes
            // only from the width_event and height_event dimensions. This assumes the icons sit
            // directly inside a RelativeLayout.
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(this.getResources().getDimensionPixelSize(R.dimen.width_event), this.getResources().getDimensionPixelSize(R.dimen.height_event));
            // Only the left and top margins place the icon, measured from the parent's top-left
            // corner; right and bottom are left at 0.
            params.setMargins(pX, pY, 0, 0);

            // Loads the booth's normal image with a half-size thumbnail shown first and a
            // cross-fade into the full image, skipping Glide's disk cache.
            Glide.with(MapViewActivity.this).load(this.findImgMipmapNormal(boothEvent.getBoothDetail().getBoothId())).thumbnail(0.5f).crossFade().diskCacheStrategy(DiskCacheStrategy.NONE).into(imageView);

            // Setting new layout params asks for a new layout pass, which is why the global layout
            // listener in initialUI removes itself before calling addAllBooths.
            imageView.setLayoutParams(params);
        }

    }

    /**
     * Maps a booth id to its icon view. The match is case-sensitive and exact, so "A1" or "a01"
     * falls through to null. Switching on a null String throws a NullPointerException.
     */
    private ImageView findImgHere(String mBoothId) {
        ImageView imageView = null;

        switch (mBoothId) {

            case "a1":
                imageView = ivEventA1;
                break;

            case "a2":
                imageView = ivEventA2;
                break;

            case "a3":
                imageView = ivEventA3;
                break;

            case "a4":
                imageView = ivEventA4;
                break;

            case "a5":
                imageView = ivEventA5;
                break;

            case "b1":
                imageView = ivEventB1;
                break;

            case "b2":
                imageView = ivEventB2;
                break;

            case "b3":
                imageView = ivEventB3;
                break;

            case "b4":
                imageView = ivEventB4;
                break;

            case "b5":
                imageView = ivEventB5;
                break;

            case "b6":
                imageView = ivEventB6;
                break;

            case "b7":
                imageView = ivEventB7;
                break;

            case "b8":
                imageView = ivEventB8;
                break;

            case "b9":
                imageView = ivEventB9;
                break;

            case "b10":
                imageView = ivEventB10;
                break;

            case "b11":
                imageView = ivEventB11;
                break;

            case "b12":
                imageView = ivEventB12;
                break;

            case "b13":
                imageView = ivEventB13;
                break;

            case "b14":
                imageView = ivEventB14;
                break;

            case "b15":
                imageView = ivEventB15;
                break;

            case "b16":
                imageView = ivEventB16;
                break;

            case "b17":
                imageView = ivEventB17;
                break;

            case "b18":
                imageView = ivEventB18;
                break;

            case "b19":
                imageView = ivEventB19;
                break;

            case "c1":
                imageView = ivEventC1;
                break;

            case "c2":
                imageView = ivEventC2;
                break;

            case "c3":
                imageView = ivEventC3;
                break;

            case "c4":
                imageView = ivEventC4;
                break;

            case "c5":
                imageView = ivEventC5;
                break;

            case "c6":
                imageView = ivEventC6;
                break;

            case "d1":
                imageView = ivEventD1;
                break;

            case "d2":
                imageView = ivEventD2;
                break;

            case "d3":
                imageView = ivEventD3;
                break;

            case "d4":
                imageView = ivEventD4;
                break;

            case "d5":
                imageView = ivEventD5;
                break;

            case "d6":
                imageView = ivEventD6;
                break;

            case "d7":
                imageView = ivEventD7;
                break;

            case "d8":
                imageView = ivEventD8;
                break;

            case "d9":
                imageView = ivEventD9;
                break;
        }

        // Null means the id is not one of the 39 known booths; every caller checks for this before
        // using the view.
        return imageView;
    }

    /**
     * Maps a booth id to its promotion image resource, using the same 39 ids as findImgHere.
     */
    private int findImgMipmapPromotion(String mBoothId) {
        // -1 is returned for unknown ids. Callers only reach this after findImgHere found a view,
        // and both switches list the same ids, so that path never sees -1.
        int imgID = -1;

        switch (mBoothId) {
            case "a1":
                imgID = R.mipmap.promotion_a1;
                break;

            case "a2":
                imgID = R.mipmap.promotion_a2;
                break;

            case "a3":
                imgID = R.mipmap.promotion_a3;
                break;

            case "a4":
                imgID = R.mipmap.promotion_a4;
                break;

            case "a5":
                imgID = R.mipmap.promotion_a5;
                break;

            case "b1":
                imgID = R.mipmap.promotion_b1;
                break;

            case "b2":
                imgID = R.mipmap.promotion_b2;
                break;

            case "b3":
                imgID = R.mipmap.promotion_b3;
                break;

            case "b4":
                imgID = R.mipmap.promotion_b4;
                break;

            case "b5":
                imgID = R.mipmap.promotion_b5;
                break;

            case "b6":
                imgID = R.mipmap.promotion_b6;
                break;

            case "b7":
                imgID = R.mipmap.promotion_b7;
                break;

            case "b8":
                imgID = R.mipmap.promotion_b8;
                break;

            case "b9":
                imgID = R.mipmap.promotion_b9;
                break;

            case "b10":
                imgID = R.mipmap.promotion_b10;
                break;

            case "b11":
                imgID = R.mipmap.promotion_b11;
                break;

            case "b12":
                imgID = R.mipmap.promotion_b12;
                break;

            case "b13":
                imgID = R.mipmap.promotion_b13;
                break;

            case "b14":
                imgID = R.mipmap.promotion_b14;
                break;

            case "b15":
                imgID = R.mipmap.promotion_b15;
                break;

            case "b16":
                imgID = R.mipmap.promotion_b16;
                break;

            case "b17":
                imgID = R.mipmap.promotion_b17;
                break;

            case "b18":
                imgID = R.mipmap.promotion_b18;
                break;

            case "b19":
                imgID = R.mipmap.promotion_b19;
                break;

            case "c1":
                imgID = R.mipmap.promotion_c1;
                break;

            case "c2":
                imgID = R.mipmap.promotion_c2;
                break;

            case "c3":
                imgID = R.mipmap.promotion_c3;
                break;

            case "c4":
                imgID = R.mipmap.promotion_c4;
                break;

            case "c5":
                imgID = R.mipmap.promotion_c5;
                break;

            case "c6":
                imgID = R.mipmap.promotion_c6;
                break;

            case "d1":
                imgID = R.mipmap.promotion_d1;
                break;

            case "d2":
                imgID = R.mipmap.promotion_d2;
                break;

            case "d3":
                imgID = R.mipmap.promotion_d3;
                break;

            case "d4":
                imgID = R.mipmap.promotion_d4;
                break;

            case "d5":
                imgID = R.mipmap.promotion_d5;
                break;

            case "d6":
                imgID = R.mipmap.promotion_d6;
                break;

            case "d7":
                imgID = R.mipmap.promotion_d7;
                break;

            case "d8":
                imgID = R.mipmap.promotion_d8;
                break;

            case "d9":
                imgID = R.mipmap.promotion_d9;
                break;
        }

        return imgID;
    }

    /**
     * Maps a booth id to its normal image resource, again over the same 39 ids. A booth added here
     * must also be added to findImgHere, findImgMipmapPromotion, initialUI and onClick.
     */
    private int findImgMipmapNormal(String mBoothId) {
        int imgID = -1;

        switch (mBoothId) {
            case "a1":
                imgID = R.mipmap.booth_a1;
                break;

            case "a2":
                imgID = R.mipmap.booth_a2;
                break;

            case "a3":
                imgID = R.mipmap.booth_a3;
                break;

            case "a4":
                imgID = R.mipmap.booth_a4;
                break;

            case "a5":
                imgID = R.mipmap.booth_a5;
                break;

            case "b1":
                imgID = R.mipmap.booth_b1;
                break;

            case "b2":
                imgID = R.mipmap.booth_b2;
                break;

            case "b3":
                imgID = R.mipmap.booth_b3;
                break;

            case "b4":
                imgID = R.mipmap.booth_b4;
                break;

            case "b5":
                imgID = R.mipmap.booth_b5;
                break;

            case "b6":
                imgID = R.mipmap.booth_b6;
                break;

            case "b7":
                imgID = R.mipmap.booth_b7;
                break;

            case "b8":
                imgID = R.mipmap.booth_b8;
                break;

            case "b9":
                imgID = R.mipmap.booth_b9;
                break;

            case "b10":
                imgID = R.mipmap.booth_b10;
                break;

            case "b11":
                imgID = R.mipmap.booth_b11;
                break;

            case "b12":
                imgID = R.mipmap.booth_b12;
                break;

            case "b13":
                imgID = R.mipmap.booth_b13;
                break;

            case "b14":
                imgID = R.mipmap.booth_b14;
                break;

            case "b15":
                imgID = R.mipmap.booth_b15;
                break;

            case "b16":
                imgID = R.mipmap.booth_b16;
                break;

            case "b17":
                imgID = R.mipmap.booth_b17;
                break;

            case "b18":
                imgID = R.mipmap.booth_b18;
                break;

            case "b19":
                imgID = R.mipmap.booth_b19;
                break;

            case "c1":
                imgID = R.mipmap.booth_c1;
                break;

            case "c2":
                imgID = R.mipmap.booth_c2;
                break;

            case "c3":
                imgID = R.mipmap.booth_c3;
                break;

            case "c4":
                imgID = R.mipmap.booth_c4;
                break;

            case "c5":
                imgID = R.mipmap.booth_c5;
                break;

            case "c6":
                imgID = R.mipmap.booth_c6;
                break;

            case "d1":
                imgID = R.mipmap.booth_d1;
                break;

            case "d2":
                imgID = R.mipmap.booth_d2;
                break;

            case "d3":
                imgID = R.mipmap.booth_d3;
                break;

            case "d4":
                imgID = R.mipmap.booth_d4;
                break;

            case "d5":
                imgID = R.mipmap.booth_d5;
                break;

            case "d6":
                imgID = R.mipmap.booth_d6;
                break;

            case "d7":
                imgID = R.mipmap.booth_d7;
                break;

            case "d8":
                imgID = R.mipmap.booth_d8;
                break;

            case "d9":
                imgID = R.mipmap.booth_d9;
                break;
        }

        return imgID;
    }

    /**
     * The order of these bindings sets which layout slot belongs to which booth: slot 1 is "a1",
     * slot 6 is "b1", slot 25 is "c1", and slot 31 is "d1". onClick must use the same mapping.
     */
    private void initialUI() {
        ivEventA1 = findViewById(R.id.app_lv_event_1);
        ivEventA2 = findViewById(R.id.app_lv_event_2);
        ivEventA3 = findViewById(R.id.app_lv_event_3);
        ivEventA4 = findViewById(R.id.app_lv_event_4);
        ivEventA5 = findViewById(R.id.app_lv_event_5);
        ivEventB1 = findViewById(R.id.app_lv_event_6);
        ivEventB2 = findViewById(R.id.app_lv_event_7);
        ivEventB3 = findViewById(R.id.app_lv_event_8);
        ivEventB4 = findViewById(R.id.app_lv_event_9);
        ivEventB5 = findViewById(R.id.app_lv_event_10);
        ivEventB6 = findViewById(R.id.app_lv_event_11);
        ivEventB7 = findViewById(R.id.app_lv_event_12);
        ivEventB8 = findViewById(R.id.app_lv_event_13);
        ivEventB9 = findViewById(R.id.app_lv_event_14);
        ivEventB10 = findViewById(R.id.app_lv_event_15);
        ivEventB11 = findViewById(R.id.app_lv_event_16);
        ivEventB12 = findViewById(R.id.app_lv_event_17);
        ivEventB13 = findViewById(R.id.app_lv_event_18);
        ivEventB14 = findViewById(R.id.app_lv_event_19);
        ivEventB15 = findViewById(R.id.app_lv_event_20);
        ivEventB16 = findViewById(R.id.app_lv_event_21);
        ivEventB17 = findViewById(R.id.app_lv_event_22);
        ivEventB18 = findViewById(R.id.app_lv_event_23);
        ivEventB19 = findViewById(R.id.app_lv_event_24);
        ivEventC1 = findViewById(R.id.app_lv_event_25);
        ivEventC2 = findViewById(R.id.app_lv_event_26);
        ivEventC3 = findViewById(R.id.app_lv_event_27);
        ivEventC4 = findViewById(R.id.app_lv_event_28);
        ivEventC5 = findViewById(R.id.app_lv_event_29);
        ivEventC6 = findViewById(R.id.app_lv_event_30);
        ivEventD1 = findViewById(R.id.app_lv_event_31);
        ivEventD2 = findViewById(R.id.app_lv_event_32);
        ivEventD3 = findViewById(R.id.app_lv_event_33);
        ivEventD4 = findViewById(R.id.app_lv_event_34);
        ivEventD5 = findViewById(R.id.app_lv_event_35);
        ivEventD6 = findViewById(R.id.app_lv_event_36);
        ivEventD7 = findViewById(R.id.app_lv_event_37);
        ivEventD8 = findViewById(R.id.app_lv_event_38);
        ivEventD9 = findViewById(R.id.app_lv_event_39);
        ivBack = findViewById(R.id.app_iv_back);
        ivMap = findViewById(R.id.app_iv_map);

        // Add All booths here when ivMap is ready.
        ViewTreeObserver vto = ivMap.getViewTreeObserver();
        // Booths are placed inside a global layout callback instead of directly in onCreate, so
        // the views are attached and laid out before their layout params and images are changed.
        vto.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // Removing the listener first makes this run once; otherwise the setLayoutParams
                // calls in addAllBoothNormal would trigger more layout passes and run the
                // placement again and again.
                ivMap.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                // All booths are placed and given their normal image before promotions are
                // applied, so a promotion image replaces the normal one rather than being
                // overwritten by it.
                MapViewActivity.this.addAllBooths(BoothController.getInstance().getAllBooth());
                // Applies promotions right away for booths that are already current, without
                // waiting for the first BoothAlarm event.
                MapViewActivity.this.refreshBoothEvents(BoothController.getInstance().getBoothCurrent());
            }
        });

    }

    /**
     * Every booth icon and the back button route to this activity's onClick; the map image itself
     * gets no listener.
     */
    private void initialListener() {
        ivEventA1.setOnClickListener(this);
        ivEventA2.setOnClickListener(this);
        ivEventA3.setOnClickListener(this);
        ivEventA4.setOnClickListener(this);
        ivEventA5.setOnClickListener(this);
        ivEventB1.setOnClickListener(this);
        ivEventB2.setOnClickListener(this);
        ivEventB3.setOnClickListener(this);
        ivEventB4.setOnClickListener(this);
        ivEventB5.setOnClickListener(this);
        ivEventB6.setOnClickListener(this);
        ivEventB7.setOnClickListener(this);
        ivEventB8.setOnClickListener(this);
        ivEventB9.setOnClickListener(this);
        ivEventB10.setOnClickListener(this);
        ivEventB11.setOnClickListener(this);
        ivEventB12.setOnClickListener(this);
        ivEventB13.setOnClickListener(this);
        ivEventB14.setOnClickListener(this);
        ivEventB15.setOnClickListener(this);
        ivEventB16.setOnClickListener(this);
        ivEventB17.setOnClickListener(this);
        ivEventB18.setOnClickListener(this);
        ivEventB19.setOnClickListener(this);
        ivEventC1.setOnClickListener(this);
        ivEventC2.setOnClickListener(this);
        ivEventC3.setOnClickListener(this);
        ivEventC4.setOnClickListener(this);
        ivEventC5.setOnClickListener(this);
        ivEventC6.setOnClickListener(this);
        ivEventD1.setOnClickListener(this);
        ivEventD2.setOnClickListener(this);
        ivEventD3.setOnClickListener(this);
        ivEventD4.setOnClickListener(this);
        ivEventD5.setOnClickListener(this);
        ivEventD6.setOnClickListener(this);
        ivEventD7.setOnClickListener(this);
        ivEventD8.setOnClickListener(this);
        ivEventD9.setOnClickListener(this);
        ivBack.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Each booth case turns the tapped slot's view id back into the booth id that initialUI
        // bound to it, for example app_lv_event_15 into "b10". The mapping must match initialUI.
        switch (v.getId()) {
            case R.id.app_iv_back:
                // Same as the system back key: it closes this activity.
                this.onBackPressed();
                break;
            case R.id.app_lv_event_1:
                // Each tap starts a new task instance, since an AsyncTask can run only once. The
                // single string argument becomes arg0[0] in doInBackground.
                new GetBoothPromotionAPI().execute("a1");
                break;

            case R.id.app_lv_event_2:
                new GetBoothPromotionAPI().execute("a2");
                break;
            case R.id.app_lv_event_3:
                new GetBoothPromotionAPI().execute("a3");
                break;
            case R.id.app_lv_event_4:
                new GetBoothPromotionAPI().execute("a4");
                break;
            case R.id.app_lv_event_5:
                new GetBoothPromotionAPI().execute("a5");
                break;
            case R.id.app_lv_event_6:
                new GetBoothPromotionAPI().execute("b1");
                break;
            case R.id.app_lv_event_7:
                new GetBoothPromotionAPI().execute("b2");
                break;
            case R.id.app_lv_event_8:
                new GetBoothPromotionAPI().execute("b3");
                break;
            case R.id.app_lv_event_9:
                new GetBoothPromotionAPI().execute("b4");
                break;
            case R.id.app_lv_event_10:
                new GetBoothPromotionAPI().execute("b5");
                break;
            case R.id.app_lv_event_11:
                new GetBoothPromotionAPI().execute("b6");
                break;
            case R.id.app_lv_event_12:
                new GetBoothPromotionAPI().execute("b7");
                break;
            case R.id.app_lv_event_13:
                new GetBoothPromotionAPI().execute("b8");
                break;
            case R.id.app_lv_event_14:
                new GetBoothPromotionAPI().execute("b9");
                break;
            case R.id.app_lv_event_15:
                new GetBoothPromotionAPI().execute("b10");
                break;
            case R.id.app_lv_event_16:
                new GetBoothPromotionAPI().execute("b11");
                break;
            case R.id.app_lv_event_17:
                new GetBoothPromotionAPI().execute("b12");
                break;
            case R.id.app_lv_event_18:
                new GetBoothPromotionAPI().execute("b13");
                break;
            case R.id.app_lv_event_19:
                new GetBoothPromotionAPI().execute("b14");
                break;
            case R.id.app_lv_event_20:
                new GetBoothPromotionAPI().execute("b15");
                break;
            case R.id.app_lv_event_21:
                new GetBoothPromotionAPI().execute("b16");
                break;
            case R.id.app_lv_event_22:
                new GetBoothPromotionAPI().execute("b17");
                break;
            case R.id.app_lv_event_23:
                new GetBoothPromotionAPI().execute("b18");
                break;
            case R.id.app_lv_event_24:
                new GetBoothPromotionAPI().execute("b19");
                break;
            case R.id.app_lv_event_25:
                new GetBoothPromotionAPI().execute("c1");
                break;
            case R.id.app_lv_event_26:
                new GetBoothPromotionAPI().execute("c2");
                break;
            case R.id.app_lv_event_27:
                new GetBoothPromotionAPI().execute("c3");
                break;
            case R.id.app_lv_event_28:
                new GetBoothPromotionAPI().execute("c4");
                break;
            case R.id.app_lv_event_29:
                new GetBoothPromotionAPI().execute("c5");
                break;
            case R.id.app_lv_event_30:
                new GetBoothPromotionAPI().execute("c6");
                break;
            case R.id.app_lv_event_31:
                new GetBoothPromotionAPI().execute("d1");
                break;
            case R.id.app_lv_event_32:
                new GetBoothPromotionAPI().execute("d2");
                break;
            case R.id.app_lv_event_33:
                new GetBoothPromotionAPI().execute("d3");
                break;
            case R.id.app_lv_event_34:
                new GetBoothPromotionAPI().execute("d4");
                break;
            case R.id.app_lv_event_35:
                new GetBoothPromotionAPI().execute("d5");
                break;
            case R.id.app_lv_event_36:
                new GetBoothPromotionAPI().execute("d6");
                break;
            case R.id.app_lv_event_37:
                new GetBoothPromotionAPI().execute("d7");
                break;
            case R.id.app_lv_event_38:
                new GetBoothPromotionAPI().execute("d8");
                break;
            case R.id.app_lv_event_39:
                new GetBoothPromotionAPI().execute("d9");
                break;

            // Views with ids not listed here, including the map image, do nothing.
            default:
                break;
        }

    }

    // Inner class
    private class GetBoothPromotionAPI extends AsyncTask<String, Void, String> {
        /**
         * Runs on the UI thread before the request. The dialog cannot be cancelled, so the user
         * cannot interact with the map until onPostExecute dismisses it.
         */
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            loadingDialog = new LoadingDialog(MapViewActivity.this);
            loadingDialog.getWindow();

            // requestWindowFeature must come before setContentView, or Android throws because
            // content has already been added. The dialog layout is set here rather than by
            // LoadingDialog itself.
            loadingDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            loadingDialog.setContentView(R.layout.dialog_loadingt);
            loadingDialog.setCancelable(false);
            loadingDialog.show();
        }

        @Override
        protected String doInBackground(String... arg0) {
            // Runs off the UI thread. The booth id from the click is appended to the request URL
            // as the booth id query value.
            HttpHandler sh = new HttpHandler();
            // Making a request to url and getting response
            String urlLink = "http://www.boothserver.example/app/index.php/customer1/getboot?bootid=" + arg0[0];
            Log.d("MapViewActivity", urlLink);
            // Stays "false" unless the response parses and carries a status; onPostExecute treats
            // anything other than exactly "true" as failure.
            String status = "false";

            // A null result is read as a network failure in the branch below.
            String jsonStr = sh.makeServiceCall(urlLink);

            if (jsonStr != null) {
                try {
                    JSONObject jsonObj = new JSONObject(jsonStr);
                    // getString throws JSONException when "status" or "message" is missing, so a
                    // response without either field is handled as a failure by the catch.
                    status = jsonObj.getString("status");
                    mMessageAPI = jsonObj.getString("message");
                    // Gson parses the whole response a second time into BoothDetail, so the booth
                    // fields must sit at the top level next to status and message.
                    mBoothDetail = new Gson().fromJson(jsonStr, BoothDetail.class);

                } catch (JSONException e) {
                    // Parse failure forces a failed status; the error text is set through
                    // runOnUiThread rather than directly on this thread.
                    status = "false";
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {

                            mMessageAPI = "Network has problem please check.";
                        }
                    });

                }
            } else {
                // A null response leaves status as "false" and queues the same network-error text
                // on the UI thread.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        mMessageAPI = "Network has problem please check.";
                    }
                });
            }


            // Returns only the status string; the message and booth detail reach onPostExecute
            // through the activity's shared fields.
            return status;
        }

        @Override
        protected void onPostExecute(String status) {
            super.onPostExecute(status);
            // Dismisses the dialog created by this task's onPreExecute, checking isShowing first
            // so a dialog that is already closed is left alone.
            if (loadingDialog.isShowing()) {
                loadingDialog.dismiss();
            }

            // The comparison is exact and case-sensitive, so a status of "TRUE" or "1" shows the
            // error dialog.
            if (status.equals("true")) {
                // A booth with an empty product list opens no product screen; a fixed message is
                // shown instead.
                if (mBoothDetail.getProducts().size() > 0) {
                    Intent intent = new Intent(MapViewActivity.this, ProductActivity.class);
                    // Passes the booth as a JSON string under ProductActivity.BOOTH_DETAIL, so
                    // ProductActivity must parse it back with the same BoothDetail model.
                    intent.putExtra(ProductActivity.BOOTH_DETAIL, new Gson().toJson(mBoothDetail));
                    startActivity(intent);
                } else {
                    // Replaces the server message with a fixed text before building the dialog, so
                    // the text from the response is not shown for this case.
                    mMessageAPI = "ร้านนี้ยังไม่มีสินค้า";
                    MainDialog mainDialog = new MainDialog(MapViewActivity.this, mMessageAPI);
                    mainDialog.getWindow();
                    // As with the loading dialog, the window feature must be requested before the
                    // content view is set.
                    mainDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                    mainDialog.setContentView(R.layout.dialog_main);
                    mainDialog.setCancelable(true);
                    mainDialog.show();

                }

            } else {
                // show error status
                MainDialog mainDialog = new MainDialog(MapViewActivity.this, mMessageAPI);
                // Shows the server's message, or the network-error text set in doInBackground, in
                // a dialog the user can dismiss.
                mainDialog.getWindow();
                mainDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                mainDialog.setContentView(R.layout.dialog_main);
                mainDialog.setCancelable(true);
                mainDialog.show();


            }


        }
    }
}

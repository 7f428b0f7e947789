/*
 * Shows a gift screen with four header images and a blinking register button, and lets a
 * Facebook-linked user who has no 10-digit phone register a name and phone. Tapping register
 * either opens an update dialog or shows an "already registered" message. A valid submission
 * stores the name and phone in fields, then runs UpdateFacebookAPI, which shows a loading dialog,
 * calls the backend off the UI thread and reads status and message from the JSON reply. On "true"
 * it updates UserController, opens MapViewActivity and finishes. Otherwise it shows the message.
 */
package com.briveren.Innomart;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.briveren.Innomart.callback.network.HttpHandler;
import com.briveren.Innomart.controller.UserController;
import com.briveren.Innomart.dialog.LoadingDialog;
import com.briveren.Innomart.dialog.MainDialog;
import com.briveren.Innomart.dialog.UpdateDialog;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

public class GiftDetail extends Activity {
    private ImageView ivClose, ivRegisterNow;
    private ImageView ivH1, ivH2, ivH3, ivH4;
    private Animation animation;
    /**
     * Name and phone from the update dialog, set on the UI thread before the task starts.
     * doInBackground reads them to build the URL, and onPostExecute stores them in UserController
     * on success.
     */
    private String mName = "";
    private String mMobileNumber = "";
    /**
     * Text for the failure dialog: the server's "message" field, or a network-problem text when
     * the call or parsing fails.
     */
    private String mMessageAPI = "";
    /**
     * Created anew in each task's onPreExecute and dismissed in its onPostExecute.
     */
    private LoadingDialog loadingDialog;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gift_detail);

        // Must run first, because initialListener and setupImage use the views found here and
        // would hit null references otherwise.
        initialUI();
        initialListener();
        setupImage();

    }

    /**
     * Each header loads at half resolution first (thumbnail 0.5f) and then cross-fades to full
     * size. The register image runs the custom_mix animation instead. DiskCacheStrategy.ALL keeps
     * both the source and the resized result on disk.
     */
    private void setupImage() {
        Glide.with(this)
                .load(R.mipmap.head_01_new_1)
                .thumbnail(0.5f)
                .crossFade()
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .into(ivH1);
        Glide.with(this)
                .load(R.mipmap.head_02_new_1)
                .thumbnail(0.5f)
                .crossFade()
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .into(ivH2);
        Glide.with(this)
                .load(R.mipmap.register_new_1)
                .animate(R.anim.custom_mix)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .into(ivRegisterNow);
        Glide.with(this)
                .load(R.mipmap.head_03_new_1)
                .thumbnail(0.5f)
                .crossFade()
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .into(ivH3);
        Glide.with(this)
                .load(R.mipmap.head_04_new)
                .thumbnail(0.5f)
                .crossFade()
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .into(ivH4);
    }


    @Override
    protected void attachBaseContext(Context newBase) {
        // Wraps the base context with Calligraphy so that views inflated by this activity get its
        // font handling.
        super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    private void initialUI() {
        ivClose = findViewById(R.id.app_iv_close);
        ivRegisterNow = findViewById(R.id.app_iv_register);
        ivH1 = findViewById(R.id.app_iv_img01);
        ivH2 = findViewById(R.id.app_iv_img02);
        ivH3 = findViewById(R.id.app_iv_img03);
        ivH4 = findViewById(R.id.app_iv_img04);

        animation = AnimationUtils.loadAnimation(this, R.anim.blink_animation);
        // The blink starts as soon as the views are found, before any listener or image is set.
        ivRegisterNow.startAnimation(animation);
    }

    private void initialListener() {
        ivClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });

        ivRegisterNow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // if user already facebook and no phone number
                if (UserController.getInstance().getFacebookId().trim().length() > 0 && UserController.getInstance().getMobilePhone().trim().length() < 10) {
                    final UpdateDialog updateDialog = new UpdateDialog(GiftDetail.this);
                    updateDialog.getWindow();
                    // Android requires the no-title feature before setContentView adds content.
                    updateDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                    updateDialog.setContentView(R.layout.dialog_update);
                    updateDialog.setCancelable(true);
                    updateDialog.show();
                    updateDialog.findViewById(R.id.app_iv_close).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            updateDialog.dismiss();
                        }
                    });

                    updateDialog.findViewById(R.id.app_iv_submit).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The dialog closes before validation, so after bad input the user
                            // must tap register again to retry.
                            updateDialog.dismiss();
                            // check format data
                            if (updateDialog.getEditTextName().length() > 0 && updateDialog.getEditTextPhone().length() == 10) {
                                // hit to api
                                mName = updateDialog.getEditTextName();
                                // Both fields must be set before execute(), since doInBackground
                                // reads them. The name must be non-empty and the phone exactly 10
                                // characters; 9 or 11 characters show "Please fill data."
                                mMobileNumber = updateDialog.getEditTextPhone();
                                new UpdateFacebookAPI().execute();
                            } else {
                                final MainDialog mainDialog = new MainDialog(GiftDetail.this, "Please fill data.");
                                mainDialog.getWindow();
                                mainDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                                mainDialog.setContentView(R.layout.dialog_main);
                                mainDialog.setCancelable(true);
                                mainDialog.show();
                            }
                        }
                    });
                } else {
                    // user is already registered
                    final MainDialog mainDialog = new MainDialog(GiftDetail.this, "You already registered");
                    mainDialog.getWindow();
                    mainDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                    mainDialog.setContentView(R.layout.dialog_main);
                    mainDialog.setCancelable(true);
                    mainDialog.show();
                }
            }
        });
    }

    // URL-encodes a query parameter value
    private static String encodeParam(String value) {
        // A null value is returned unchanged, and string concatenation then writes it into the URL
        // as the text "null".
        if (value == null) {
            return null;
        }
        try {
            // Form encoding keeps values from breaking the query. Example: "Ann & Bo" becomes
            // "Ann+%26+Bo", so the & does not start a new parameter.
            return URLEncoder.encode(value, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            // Java guarantees UTF-8 support, so this fallback to the raw value is not expected to
            // run.
            return value;
        }
    }

    /**
     * Runs in three stages: onPreExecute on the UI thread, doInBackground on a worker thread, and
     * onPostExecute back on the UI thread.
     */
    private class UpdateFacebookAPI extends AsyncTask<Void, Void, String> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            loadingDialog = new LoadingDialog(GiftDetail.this);
            loadingDialog.getWindow();
            loadingDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            loadingDialog.setContentView(R.layout.dialog_loadingt);
            // Not cancelable, so the user cannot dismiss it while the request is running.
            loadingDialog.setCancelable(false);
            loadingDialog.show();
        }

        @Override
        protected String doInBackground(Void... params) {
            HttpHandler sh = new HttpHandler();
            String urlLink = "http://www.backend.example/api/index.php/customer1/updatefb?facebookid=" + encodeParam(UserController.getInstance().getFacebookId()) + "&name=" + encodeParam(mName)+"&phone="+encodeParam(mMobileNumber);
            // Starts as "false", so any path that never parses a status ends in the error dialog.
            String status = "false";
            // Making a request to url and getting response
            String jsonStr = sh.makeServiceCall(urlLink);
            if (jsonStr != null) {
                try {
                    JSONObject jsonObj = new JSONObject(jsonStr);
                    // getString throws when a key is missing. If "status" parses but "message" is
                    // absent, status keeps the parsed value while the message becomes the
                    // network-problem text.
                    status = jsonObj.getString("status");
                    mMessageAPI = jsonObj.getString("message");
                } catch (final JSONException e) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            mMessageAPI = "Network has problem please check.";
                        }
                    });
                }
            } else {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        mMessageAPI = "Network has problem please check.";
                    }
                });
            }
            return status;
        }

        @Override
        protected void onPostExecute(String status) {
            super.onPostExecute(status);

            // Dismissed only if still showing, before the result is acted on.
            if (loadingDialog.isShowing()){
                loadingDialog.dismiss();
            }

            // Only the exact string "true" counts as success; "TRUE" or "1" show the message
            // dialog.
            if (status.equals("true")) {
                // update customer
                UserController.getInstance().setIsUser(true);
                UserController.getInstance().setName(mName);
                UserController.getInstance().setMobilePhone(mMobileNumber);
                // send to main screen
                Intent intent = new Intent(GiftDetail.this, MapViewActivity.class);
                startActivity(intent);
                // finish() removes this screen, so Back from the map does not return here.
                finish();
            }else {
                final MainDialog mainDialog = new MainDialog(GiftDetail.this, mMessageAPI);
                mainDialog.getWindow();
                mainDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                mainDialog.setContentView(R.layout.dialog_main);
                mainDialog.setCancelable(true);
                mainDialog.show();
            }
        }
    }

}

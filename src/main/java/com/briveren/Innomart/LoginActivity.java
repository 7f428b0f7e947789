/*
 * Signs a user in either with a typed username and password or through Facebook, then opens
 * HomeActivity. The form path checks both fields in checkFillData, then LoginApi calls the login
 * endpoint off the UI thread and records the user in UserController when the reply's status is
 * "true". The Facebook path starts in handleFacebookLogin and gets its result back through
 * onActivityResult into the callback manager. It then resolves the profile in
 * updateFacebookButtonUI and hands the profile id to UpdateFacebookApi. Both tasks share
 * loadingDialog and mMessageAPI, the text shown when a login fails.
 */
package com.briveren.Innomart;

import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.facebook.AccessToken;
import com.facebook.AccessTokenTracker;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.FacebookSdk;
import com.facebook.Profile;
import com.facebook.ProfileTracker;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;
import com.briveren.Innomart.callback.network.HttpHandler;
import com.briveren.Innomart.controller.UserController;
import com.briveren.Innomart.dialog.LoadingDialog;
import com.briveren.Innomart.dialog.MainDialog;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

public class LoginActivity extends AppCompatActivity {

    static String Tag = LoginActivity.class.getSimpleName();
    /**
     * Message from the last server reply, or a network error text; the failure dialog in either
     * task's onPostExecute shows it.
     */
    String mMessageAPI = "";

    /**
     * Trimmed form values, copied in by checkFillData and read by LoginApi on its worker thread;
     * mUsername is also stored in UserController after a successful login.
     */
    String mUsername = "";
    String mPassword = "";
    /**
     * Facebook profile id sent to the updatefb endpoint; it is set just before UpdateFacebookApi
     * is started.
     */
    String mFacebookId = "";

    private ImageView ivLoginWithFacebook;
    private EditText edtId, edtPassword;
    private TextView tvSignUp;
    private ImageView ivSubmit;
    private ImageView ivBack;

    /**
     * Facebook SDK objects created in setupFacebookStuff; mFacebookCallbackManager must exist
     * before any login result reaches onActivityResult.
     */
    AccessTokenTracker mAccessTokenTracker;
    LoginManager mLoginManager;
    CallbackManager mFacebookCallbackManager;
    ProfileTracker mProfileTracker;
    /**
     * Profile from which UpdateFacebookApi copies name, last name and id on success.
     */
    Profile mProfile;

    /**
     * Shared by both tasks: created and shown in onPreExecute, dismissed in onPostExecute; each
     * new task replaces the reference.
     */
    LoadingDialog loadingDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        // Views are found and the Facebook objects created before initialListener, because the
        // listeners use both the views and mLoginManager.
        initialUI();
        setupFacebookStuff();
        initialListener();
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        // Wraps the base context with Calligraphy so its font handling applies to this activity's
        // inflated views.
        super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwards the Facebook login screen's result to the callback manager, which dispatches it
        // to the onSuccess, onCancel or onError handlers registered in setupFacebookStuff.
        mFacebookCallbackManager.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the token tracker that handleFacebookLogin starts.
        mAccessTokenTracker.stopTracking();
    }

    private void initialUI() {

        ivLoginWithFacebook = findViewById(R.id.app_iv_login_facebook);

        edtId = findViewById(R.id.app_edt_id);
        edtPassword = findViewById(R.id.app_edt_password);
        tvSignUp = findViewById(R.id.app_tv_signup);
        ivSubmit = findViewById(R.id.app_iv_submit);
        ivBack = findViewById(R.id.app_iv_back);
    }

    private void initialListener() {
        ivLoginWithFacebook.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                handleFacebookLogin();
            }
        });

        // login with self service
        ivSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Only a non-blank username and password reach the network call; otherwise a
                // cancelable dialog asks the user to fill the form.
                if (checkFillData()) {
                    callService();
                } else {
                    MainDialog alert = new MainDialog(
                            LoginActivity.this, "Please fill data.");
                    alert.getWindow();
                    alert.requestWindowFeature(Window.FEATURE_NO_TITLE);
                    alert.setContentView(R.layout.dialog_main);
                    alert.setCancelable(true);
                    alert.show();
                }
            }
        });

        tvSignUp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(LoginActivity.this,
                        RegisterActivity.class);
                startActivity(intent);
            }
        });

        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
    }

    /**
     * Returns true only when both fields hold non-whitespace text. The password is read only after
     * the username passes, so with a blank username neither field is copied and the previous
     * values stay. For example "  bob " and "pw" give mUsername "bob" and mPassword "pw".
     */
    private boolean checkFillData() {
        boolean mCanSendData = false;
        if (!isEmpty(edtId)) {
            mUsername = edtId.getText().toString().trim();
            if (!isEmpty(edtPassword)) {
                mPassword = edtPassword.getText().toString().trim();
                mCanSendData = true;
            }
        }
        return mCanSendData;
    }

    /**
     * Blank means empty after trimming, so "   " counts as empty.
     */
    private boolean isEmpty(EditText etText) {
        return etText.getText().toString().trim().length() == 0;
    }

    // Encodes a value for use as a URL query parameter
    private static String encodeParam(String value) {
        try {
            // Java guarantees UTF-8 support, so the fallback to the raw value is not expected to
            // run; for example "a b&c" becomes "a+b%26c".
            return URLEncoder.encode(value, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            return value;
        }
    }

    //facebook login
    private void setupFacebookStuff() {

        // Initialises the Facebook SDK with the application context before the tracker and login
        // manager below are created.
        FacebookSdk.sdkInitialize(getApplicationContext());

        // The tracker's callback is empty; it is started in handleFacebookLogin and stopped in
        // onDestroy.
        mAccessTokenTracker = new AccessTokenTracker() {
            @Override
            protected void onCurrentAccessTokenChanged(
                    AccessToken oldAccessToken,
                    AccessToken currentAccessToken) {
            }
        };


        mLoginManager = LoginManager.getInstance();
        mFacebookCallbackManager = CallbackManager.Factory.create();

        // These callbacks fire only when onActivityResult passes the login screen's result to
        // mFacebookCallbackManager.
        LoginManager.getInstance().registerCallback(mFacebookCallbackManager,
                new FacebookCallback<LoginResult>() {
                    @Override
                    public void onSuccess(LoginResult loginResult) {
                        Log.d("LoginActivity","onSuccess");

                        String userId = loginResult.getAccessToken().getUserId();
                        String token = loginResult.getAccessToken().getToken();


                        // A successful login continues here, where the profile is resolved and the
                        // server update is started.
                        updateFacebookButtonUI(loginResult);
                    }

                    @Override
                    public void onCancel() {
                        Log.d("LoginActivity","onCancel");
                    }

                    @Override
                    public void onError(FacebookException error) {
                        Log.d("LoginActivity","onError" + error.getMessage());
                    }
                });
    }

    /**
     * Proceeds only while the SDK holds a current token. If the profile is not loaded yet, it
     * waits for the ProfileTracker's first change, stops the tracker so the update runs once, then
     * starts UpdateFacebookApi; otherwise it uses the current profile at once. Either way mProfile
     * and mFacebookId are set before the task starts.
     */
    private void updateFacebookButtonUI(LoginResult loginResult) {
        if(AccessToken.getCurrentAccessToken() != null && loginResult != null){
            if(Profile.getCurrentProfile() == null){
                Log.d("LoginActivity","Profile.getCurrentProfile() == null");
                this.mProfileTracker = new ProfileTracker() {
                    @Override
                    protected void onCurrentProfileChanged(
                            Profile oldProfile,
                            Profile currentProfile) {
                        mProfile = currentProfile;
                        mFacebookId = mProfile.getId();
                        mProfileTracker.stopTracking();
                        new UpdateFacebookApi().execute();
                    }
                };
            }else{
                Log.d("LoginActivity","Profile.getCurrentProfile()!= null");
                this.mProfile = Profile.getCurrentProfile();
                mFacebookId = mProfile.getId();
                new UpdateFacebookApi().execute();
            }
        }

    }

    /**
     * Acts as a toggle: with an existing token the tap only logs out and a later tap starts a
     * fresh login; without one it starts token tracking and opens the Facebook login asking for
     * the public_profile and email read permissions.
     */
    private void handleFacebookLogin() {
        List<String> permissionNeeds = new ArrayList<>();
        permissionNeeds.add("public_profile");
        permissionNeeds.add("email");

        if(AccessToken.getCurrentAccessToken() != null){
            Log.d("LoginActivity","AccessToken.getCurrentAccessToken() != null");
            mLoginManager.logOut();
        }else{
            Log.d("LoginActivity","AccessToken.getCurrentAccessToken() == null");
            this.mAccessTokenTracker.startTracking();
            this.mLoginManager.logInWithReadPermissions(
                    this,
                    permissionNeeds);
        }
    }

    private void callService() {
        new LoginApi().execute();
    }

    /**
     * Shows a non-cancelable loading dialog, calls the login endpoint on a worker thread, then on
     * the UI thread either opens HomeActivity or shows mMessageAPI.
     */
    private class LoginApi extends AsyncTask<Void, Void, String> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            loadingDialog = new LoadingDialog(LoginActivity.this);
            loadingDialog.getWindow();
            loadingDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            loadingDialog.setContentView(R.layout.dialog_loadingt);
            loadingDialog.setCancelable(false);
            loadingDialog.show();
        }

        @Override
        protected String doInBackground(Void... arg0) {
            HttpHandler sh = new HttpHandler();
            // Both values go through encodeParam so characters such as & or spaces cannot split
            // the query.
            String url = "http://www.shop-service.example/c4i/index.php/customer1/login?username="
                    + encodeParam(mUsername)
                    + "&password=" + encodeParam(mPassword);

            // Stays "false" unless the reply parses and has a status field; only the exact string
            // "true" counts as success.
            String statusLogin = "false";
            String jsonStr = sh.makeServiceCall(url);
            if (jsonStr != null) {
                try {
                    JSONObject jsonObj = new JSONObject(jsonStr);
                    statusLogin = jsonObj.getString("status");
                    // getString throws JSONException when a key is missing, which leads to the
                    // network message; status is read first, so it keeps any value already read.
                    mMessageAPI = jsonObj.getString("message");

                } catch (final JSONException e) {
                    // The failure text is set on the UI thread, where onPostExecute later reads
                    // it.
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

            return statusLogin;
        }

        @Override
        protected void onPostExecute(String statusLogin) {
            super.onPostExecute(statusLogin);

            if (loadingDialog.isShowing()) {
                loadingDialog.dismiss();
            }

            // On success the UserController singleton is marked as a user with this username, and
            // finish removes the login screen so back from HomeActivity does not return here.
            if (statusLogin.equals("true")) {
                UserController.getInstance().setIsUser(true);
                UserController.getInstance().setUserName(mUsername);
                Intent intent = new Intent(
                        LoginActivity.this,
                        HomeActivity.class);
                startActivity(intent);
                finish();
            } else {
                MainDialog alert = new MainDialog(
                        LoginActivity.this,
                        mMessageAPI);
                alert.getWindow();
                alert.requestWindowFeature(Window.FEATURE_NO_TITLE);
                alert.setContentView(R.layout.dialog_main);
                alert.setCancelable(true);
                alert.show();
            }

        }
    }

    /**
     * Logs out of Facebook first, then reports mFacebookId to the updatefb endpoint; on success it
     * stores the profile's names and id and opens HomeActivity.
     */
    private class UpdateFacebookApi extends AsyncTask<Void, Void, String> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Ending the Facebook session before the call means the next tap in
            // handleFacebookLogin starts a new login instead of only logging out.
            LoginManager.getInstance().logOut();
            loadingDialog = new LoadingDialog(LoginActivity.this);
            loadingDialog.getWindow();
            loadingDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            loadingDialog.setContentView(R.layout.dialog_loadingt);
            loadingDialog.setCancelable(false);
            loadingDialog.show();
        }

        @Override
        protected String doInBackground(Void... arg0) {
            HttpHandler sh = new HttpHandler();
            // The id is appended as it is, without encodeParam.
            String url = "http://www.shop-service.example/c4i/index.php/customer1/updatefb" +
                    "?facebookid=" + mFacebookId;

            // Only the exact string "true" from the reply's status field counts as success; any
            // parse or network failure keeps "false".
            String status = "false";
            String jsonStr = sh.makeServiceCall(url);
            if (jsonStr != null) {
                try {
                    JSONObject jsonObj = new JSONObject(jsonStr);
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

            if (loadingDialog.isShowing()) {
                loadingDialog.dismiss();
            }

            Log.d("LoginActivity", "onPostExecute :" + status);
            if (status.equals("true")) {
                UserController.getInstance().setIsUser(true);
                // Reads the mProfile that updateFacebookButtonUI set before this task started.
                UserController.getInstance().setName(mProfile.getName());
                UserController.getInstance().setSurName(mProfile.getLastName());
                UserController.getInstance().setFacebookId(mProfile.getId());

                Intent intent = new Intent(
                        LoginActivity.this,
                        HomeActivity.class);
                startActivity(intent);
                // finishAffinity closes this activity and those below it in the same task, so back
                // from HomeActivity does not lead into the login flow.
                finishAffinity();
            } else {
                MainDialog alert = new MainDialog(
                        LoginActivity.this,
                        mMessageAPI);
                alert.getWindow();
                alert.requestWindowFeature(Window.FEATURE_NO_TITLE);
                alert.setContentView(R.layout.dialog_main);
                alert.setCancelable(true);
                alert.show();
            }

        }
    }

}

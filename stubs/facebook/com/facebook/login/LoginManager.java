// Stand-in for the Facebook SDK (a sign-in service that is not to be had here): only what the app calls.
// logInWithReadPermissions opens nothing: it remembers the request, and the next activity result
// handed to a CallbackManager ends it as the SDK would. RESULT_OK with a current AccessToken is a
// success, RESULT_OK without one an error, anything else a cancel.
package com.facebook.login;

import android.app.Activity;

import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.Profile;

import java.util.Collection;

public class LoginManager {
    private static LoginManager instance;
    private boolean pending;

    public static synchronized LoginManager getInstance() {
        if (instance == null) {
            instance = new LoginManager();
        }
        return instance;
    }

    public void registerCallback(CallbackManager callbackManager, FacebookCallback<LoginResult> callback) {
        callbackManager.setLoginCallback(callback);
    }

    public void logInWithReadPermissions(Activity activity, Collection<String> permissions) {
        pending = true;
    }

    public void logOut() {
        AccessToken.setCurrentAccessToken(null);
        Profile.setCurrentProfile(null);
    }

    public boolean onActivityResult(int resultCode, FacebookCallback<LoginResult> callback) {
        if (!pending) {
            return false;
        }
        pending = false;
        if (callback != null) {
            AccessToken token = AccessToken.getCurrentAccessToken();
            if (resultCode != Activity.RESULT_OK) {
                callback.onCancel();
            } else if (token == null) {
                callback.onError(new FacebookException("Sign-in ended without an access token"));
            } else {
                callback.onSuccess(new LoginResult(token));
            }
        }
        return true;
    }
}

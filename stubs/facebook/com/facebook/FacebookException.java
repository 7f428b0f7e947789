// Stand-in for the Facebook SDK (a sign-in service that is not to be had here): only what the app calls.
package com.facebook;

public class FacebookException extends RuntimeException {
    public FacebookException(String message) {
        super(message);
    }
}

/*
 * Checks username and Facebook sign-in on LoginActivity against the inherited test server or a
 * local one. Each login builds a fresh activity, types the fields and submits, then waits for the
 * answer. It then checks the opened screen, the shown message and the user stored in
 * UserController. Facebook tests set the current token and profile themselves and hand the
 * activity a result.
 */
package com.briveren.Innomart;

import android.app.Activity;
import android.widget.EditText;

import com.briveren.Innomart.controller.UserController;
import com.facebook.AccessToken;
import com.facebook.Profile;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class SignInTest extends AppTestCase {

    /**
     * The click only starts the sign-in; callers wait with idleUntilAnswered before reading
     * results, except where a check fails without any request.
     */
    private LoginActivity login(String username, String password) {
        LoginActivity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) activity.findViewById(R.id.app_edt_id)).setText(username);
        ((EditText) activity.findViewById(R.id.app_edt_password)).setText(password);
        activity.findViewById(R.id.app_iv_submit).performClick();
        return activity;
    }

    @Test
    public void registeredCustomerLogsInAndReachesHome() throws Exception {
        // The user is put on the test server first, so this path meets a real accepted answer.
        registerOnServer("ann", "secret");

        LoginActivity activity = login("ann", "secret");
        idleUntilAnswered(activity);

        assertOpened(activity, HomeActivity.class);
        assertTrue(UserController.getInstance().isUser());
        assertEquals("ann", UserController.getInstance().getUserName());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void failedLoginsShowWhy() throws Exception {
        registerOnServer("ann", "secret");
        LoginActivity activity = login("ann", "wrong");
        idleUntilAnswered(activity);
        assertEquals("Username or password is incorrect.", shownMessage());
        assertFalse(UserController.getInstance().isUser());

        // A blank password is refused at once, without waiting, so this check runs before any
        // request.
        login("ann", " ");
        assertEquals("Please fill data.", shownMessage());

        // With the server stopped, the same valid details give the network message and no next
        // screen.
        server.stop();
        activity = login("ann", "secret");
        idleUntilAnswered(activity);
        assertEquals("Network has problem please check.", shownMessage());
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void onlyStatusTrueSignsInAndAnAnswerWithoutStatusIsANetworkProblem() throws Exception {
        // A one-element array lets the handler read whatever answer the test puts in it between
        // logins.
        final String[] answer = {"{\"status\":\"TRUE\",\"message\":\"Not quite\"}"};
        HttpServer odd = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        odd.createContext("/", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                byte[] body = answer[0].getBytes("UTF-8");
                exchange.sendResponseHeaders(200, body.length);
                try (OutputStream out = exchange.getResponseBody()) {
                    out.write(body);
                }
            }
        });
        odd.start();
        System.setProperty("http.proxyPort", String.valueOf(odd.getAddress().getPort()));
        try {
            LoginActivity activity = login("ann", "secret");
            idleUntilAnswered(activity);
            // Status TRUE in capitals does not sign in; the server's message is shown instead.
            assertEquals("Not quite", shownMessage());

            // With no status field at all, the answer counts as a network problem rather than a
            // refusal.
            answer[0] = "{\"message\":\"no status\"}";
            activity = login("ann", "secret");
            idleUntilAnswered(activity);
            assertEquals("Network has problem please check.", shownMessage());
            assertFalse(UserController.getInstance().isUser());
        } finally {
            odd.stop(0);
        }
    }

    @Test
    public void facebookSignInStoresTheProfileAndReachesHome() throws Exception {
        LoginActivity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
        activity.findViewById(R.id.app_iv_login_facebook).performClick();
        AccessToken.setCurrentAccessToken(new AccessToken("token-1", "fb-42"));
        Profile.setCurrentProfile(new Profile("fb-42", "Somchai", "Jaidee"));
        // The result is delivered only after the token and profile exist.
        shadowOf(activity).callOnActivityResult(64206, Activity.RESULT_OK, null);
        idleUntilAnswered(activity);

        assertOpened(activity, HomeActivity.class);
        assertEquals("Somchai", UserController.getInstance().getName());
        assertEquals("Jaidee", UserController.getInstance().getSurname());
        assertEquals("fb-42", UserController.getInstance().getFacebookId());
        // After the profile is stored, the current token is cleared again.
        assertNull(AccessToken.getCurrentAccessToken());
    }

    @Test
    public void facebookProfileArrivingAfterTheResultStillSignsIn() throws Exception {
        LoginActivity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
        activity.findViewById(R.id.app_iv_login_facebook).performClick();
        AccessToken.setCurrentAccessToken(new AccessToken("token-2", "fb-7"));
        shadowOf(activity).callOnActivityResult(64206, Activity.RESULT_OK, null);
        // With a token but no profile yet, nothing opens; setting the profile later is enough to
        // carry on to home.
        assertNull(shadowOf(activity).getNextStartedActivity());

        Profile.setCurrentProfile(new Profile("fb-7", "Malee", "Srisuk"));
        idleUntilAnswered(activity);

        assertOpened(activity, HomeActivity.class);
        assertEquals("fb-7", UserController.getInstance().getFacebookId());
    }

    @Test
    public void cancelledFacebookSignInStaysOnLogin() throws Exception {
        LoginActivity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
        activity.findViewById(R.id.app_iv_login_facebook).performClick();
        shadowOf(activity).callOnActivityResult(64206, Activity.RESULT_CANCELED, null);
        // Cancelling is checked after one idle pass, since no server answer is awaited.
        idleUntil(() -> true);

        assertNull(shadowOf(activity).getNextStartedActivity());
        assertFalse(activity.isFinishing());
        assertFalse(UserController.getInstance().isUser());
    }
}

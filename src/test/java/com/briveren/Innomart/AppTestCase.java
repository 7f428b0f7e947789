package com.briveren.Innomart;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.briveren.Innomart.callback.network.HttpHandler;
import com.facebook.login.LoginManager;
import com.pixplicity.easyprefs.library.Prefs;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;

import shopserver.ShopServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Runs each test against a fresh shop server stand-in, with no user stored. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestCase {
    protected ShopServer server;

    @Before
    public void startServer() throws Exception {
        server = new ShopServer(0);
        server.useAsHttpProxy();
        Prefs.clear().commit();
        LoginManager.getInstance().logOut();
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /** Registers a customer on the server as the app's sign-up does. */
    protected void registerOnServer(String username, String password) {
        new HttpHandler().makeServiceCall("http://www.register.example/index.php/customer1/register?name=Ann"
                + "&username=" + username + "&password=" + password);
    }

    /** Runs the main looper until the condition holds: background calls post their results to it. */
    protected static void idleUntil(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 10000;
        do {
            shadowOf(Looper.getMainLooper()).idleFor(50, TimeUnit.MILLISECONDS);
            if (condition.call()) {
                return;
            }
            Thread.sleep(10);
        } while (System.currentTimeMillis() < end);
        assertTrue("timed out", condition.call());
    }

    /** Waits for the activity's next screen or dialog after a server call. */
    protected static void idleUntilAnswered(final Activity activity) throws Exception {
        idleUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return shadowOf(activity).peekNextStartedActivity() != null || shownMessage() != null;
            }
        });
    }

    /** Checks that the activity started the given screen, and returns the intent that starts it. */
    protected static Intent assertOpened(Activity activity, Class<?> screen) {
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(screen.getName(), next.getComponent().getClassName());
        return next;
    }

    /** The text of the message dialog on top, or null when none shows. */
    protected static String shownMessage() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog == null || !dialog.isShowing() || dialog.findViewById(R.id.txtTitle) == null) {
            return null;
        }
        return ((TextView) dialog.findViewById(R.id.txtTitle)).getText().toString();
    }
}

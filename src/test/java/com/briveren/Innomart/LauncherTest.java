/*
 * Finds the launcher activity the way the platform would, from the package's launch intent, and
 * builds it with that intent. It then checks that this is the login screen, with its hints and
 * three visible controls.
 */
package com.briveren.Innomart;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * It runs directly under Robolectric rather than extending AppTestCase, as no server is used.
 */
@RunWith(RobolectricTestRunner.class)
public class LauncherTest {

    @Test
    public void launcherIntentOpensTheLoginScreenWithItsFields() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        // The class is loaded by name so the test follows whichever activity the launch intent
        // points to.
        @SuppressWarnings("unchecked")
        Class<? extends Activity> launcher =
                (Class<? extends Activity>) Class.forName(launch.getComponent().getClassName());

        Activity activity = Robolectric.buildActivity(launcher, launch).setup().get();

        assertEquals(LoginActivity.class, activity.getClass());
        assertEquals("Username", ((EditText) activity.findViewById(R.id.app_edt_id)).getHint().toString());
        assertEquals("Password", ((EditText) activity.findViewById(R.id.app_edt_password)).getHint().toString());
        for (int id : new int[]{R.id.app_iv_submit, R.id.app_iv_login_facebook, R.id.app_tv_signup}) {
            assertTrue(activity.findViewById(id).isShown());
        }
    }
}

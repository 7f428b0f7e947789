/*
 * Launches the app under Robolectric and reports its first screen. start routes HTTP through a
 * ShopServer and finds the MAIN/LAUNCHER activity through the package manager. It then drives that
 * activity through setup and hands the window's decor view both to print and to a bitmap that is
 * saved as a PNG.
 */
package com.briveren.Innomart;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;

import shopserver.ShopServer;

/**
 * The start command (mvn -Pstart test): Robolectric, the app's host, launches the activity that
 * the manifest marks MAIN/LAUNCHER, with the shop server stand-in as the app's network. It prints
 * what the first screen shows and writes it to target/start.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    @Test
    public void start() throws Exception {
        new ShopServer(0).useAsHttpProxy();
        Context app = RuntimeEnvironment.getApplication();
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        // The launch intent names the activity class only as a string, so the class is loaded by
        // name before the activity can be built.
        @SuppressWarnings("unchecked")
        Class<? extends Activity> launcher =
                (Class<? extends Activity>) Class.forName(launch.getComponent().getClassName());
        Activity activity = Robolectric.buildActivity(launcher, launch).setup().get();

        System.out.println("Started " + launcher.getName() + ", its screen shows:");
        View screen = activity.getWindow().getDecorView();
        print(screen);
        // Uses the laid-out size of the decor view; createBitmap rejects a width or height of
        // zero.
        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream("target/start.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screen drawn to target/start.png");
    }

    private static void print(View view) {
        // A hidden or gone view is skipped together with all its children.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        // Ids with 0x7f in the top byte belong to the app's own resources, so getResourceEntryName
        // can name them; NO_ID, which is -1, fails the first test.
        if (view.getId() > 0 && view.getId() >>> 24 == 0x7f) {
            String line = "  " + view.getClass().getSimpleName() + " "
                    + view.getResources().getResourceEntryName(view.getId());
            if (view instanceof TextView) {
                TextView text = (TextView) view;
                // A text view with empty text prints its hint instead.
                line += text.getText().length() > 0 ? " \"" + text.getText() + "\"" : " hint \"" + text.getHint() + "\"";
            }
            System.out.println(line);
        } else if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            // Views without an app id print only when they carry text.
            System.out.println("  " + view.getClass().getSimpleName() + " \"" + ((TextView) view).getText() + "\"");
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}

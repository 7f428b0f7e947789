/*
 * Checks the gift screen's registration flow and two small screens. UserController's singleton
 * state decides whether tapping register opens the update dialog or reports an existing
 * registration. Tests open the gift screen, fill and submit the dialog, then check the stored name
 * and phone and the move to the map.
 */
package com.briveren.Innomart;

import android.app.Dialog;
import android.view.animation.Animation;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.briveren.Innomart.controller.UserController;
import com.briveren.Innomart.dialog.BoothDetailDialog;
import com.briveren.Innomart.dialog.UpdateDialog;
import com.briveren.Innomart.model.BoothDetail;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

public class GiftTest extends AppTestCase {

    private static GiftDetail openGift() throws Exception {
        ActivityController<GiftDetail> controller = Robolectric.buildActivity(GiftDetail.class).create();
        final GiftDetail gift = controller.get();
        // This is checked after create but before start, so the endless animation on the register
        // image must already be set up when the activity is created.
        assertEquals(Animation.INFINITE, gift.findViewById(R.id.app_iv_register).getAnimation().getRepeatCount());
        controller.start().resume().visible();
        idleUntil(() -> ((ImageView) gift.findViewById(R.id.app_iv_img04)).getDrawable() != null
                && ((ImageView) gift.findViewById(R.id.app_iv_register)).getDrawable() != null);
        return gift;
    }

    private static void update(GiftDetail gift, String name, String phone) {
        gift.findViewById(R.id.app_iv_register).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Each submission taps register afresh, so every call needs a newly shown UpdateDialog.
        assertTrue(dialog instanceof UpdateDialog && dialog.isShowing());
        ((EditText) dialog.findViewById(R.id.app_edt_name)).setText(name);
        ((EditText) dialog.findViewById(R.id.app_edt_phonenumber)).setText(phone);
        dialog.findViewById(R.id.app_iv_submit).performClick();
    }

    @Test
    public void facebookUserWithoutPhoneRegistersForTheGift() throws Exception {
        UserController.getInstance().setFacebookId("fb-42");
        GiftDetail gift = openGift();

        // A six-digit phone and a name of only a space are both refused, so blank text counts as
        // missing.
        update(gift, "Somchai", "081234");
        assertEquals("Please fill data.", shownMessage());
        update(gift, " ", "0812345678");
        assertEquals("Please fill data.", shownMessage());

        // A ten-digit phone with a real name is sent; success stores both values, opens the map
        // and finishes the gift screen.
        update(gift, "Somchai", "0812345678");
        idleUntilAnswered(gift);
        assertOpened(gift, MapViewActivity.class);
        assertEquals("Somchai", UserController.getInstance().getName());
        assertEquals("0812345678", UserController.getInstance().getMobilePhone());
        assertTrue(gift.isFinishing());
    }

    @Test
    public void anyOtherUserIsAlreadyRegisteredAndCloseLeaves() throws Exception {
        // In the default user state the user already counts as registered; with a Facebook id and
        // a phone already set, the dialog is skipped too.
        GiftDetail gift = openGift();
        gift.findViewById(R.id.app_iv_register).performClick();
        assertEquals("You already registered", shownMessage());

        UserController.getInstance().setFacebookId("fb-42");
        UserController.getInstance().setMobilePhone("0812345678");
        gift.findViewById(R.id.app_iv_register).performClick();
        assertEquals("You already registered", shownMessage());

        gift.findViewById(R.id.app_iv_close).performClick();
        assertTrue(gift.isFinishing());
    }

    @Test
    public void venueMapShowsItsImageAndBackLeaves() {
        // Only setup is needed, because the venue image is present right away without waiting.
        NiaMapActivity venue = Robolectric.buildActivity(NiaMapActivity.class).setup().get();
        assertNotNull(((ImageView) venue.findViewById(R.id.app_iv_map)).getDrawable());
        venue.findViewById(R.id.app_iv_back).performClick();
        assertTrue(venue.isFinishing());
    }

    @Test
    public void boothDetailDialogShowsTheBoothAndBackCloses() throws Exception {
        MapViewActivity map = Robolectric.buildActivity(MapViewActivity.class).setup().get();
        // The dialog's name and promotion come straight from the BoothDetail's second and third
        // values; the image loads later, hence the wait.
        final BoothDetailDialog dialog = new BoothDetailDialog(map, new BoothDetail("a1", "Green Coffee House",
                "Fresh roasted coffee", "http://www.boothserver.example/images/booth.png"));
        dialog.show();
        assertEquals("Green Coffee House", ((TextView) dialog.findViewById(R.id.app_tv_booth_name)).getText().toString());
        assertEquals("Fresh roasted coffee", ((TextView) dialog.findViewById(R.id.app_tv_promotion)).getText().toString());
        idleUntil(() -> ((ImageView) dialog.findViewById(R.id.app_iv_booth)).getDrawable() != null);
        dialog.findViewById(R.id.app_iv_back).performClick();
        assertFalse(dialog.isShowing());
    }
}

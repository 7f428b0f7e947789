/*
 * Checks registration reached from the login screen's sign-up link. fill types the six fields in a
 * fixed order and submits. Tests then check UserController's stored user or the message for the
 * first failing check, and finally the path that RegisterService requests through Retrofit.
 */
package com.briveren.Innomart;

import android.widget.EditText;

import com.briveren.Innomart.api.RegisterService;
import com.briveren.Innomart.controller.UserController;
import com.briveren.Innomart.model.Register;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class SignUpTest extends AppTestCase {

    private RegisterActivity openFromLogin() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        login.findViewById(R.id.app_tv_signup).performClick();
        // The register screen is built from the intent the login screen started, so it opens as
        // the link would open it.
        return Robolectric.buildActivity(RegisterActivity.class, assertOpened(login, RegisterActivity.class)).setup().get();
    }

    private static void fill(RegisterActivity activity, String... values) {
        // Values map to name, username, password, repeat password, phone and email, in that order;
        // fewer than six values throws.
        int[] ids = {R.id.app_edt_name, R.id.app_edt_username, R.id.app_edt_password,
                R.id.app_edt_re_password, R.id.app_edt_phonenumber, R.id.app_edt_email};
        for (int i = 0; i < ids.length; i++) {
            ((EditText) activity.findViewById(ids[i])).setText(values[i]);
        }
        activity.findViewById(R.id.app_iv_submit).performClick();
    }

    @Test
    public void signUpRegistersStoresTheUserAndReachesHome() throws Exception {
        RegisterActivity activity = openFromLogin();
        activity.findViewById(R.id.checkBox_female).performClick();
        fill(activity, "Malee", "malee", "pw123", "pw123", "0812345678", "malee@fair.example.com");
        idleUntilAnswered(activity);

        assertOpened(activity, HomeActivity.class);
        UserController user = UserController.getInstance();
        assertTrue(user.isUser());
        assertEquals("Malee", user.getName());
        assertEquals("Malee", user.getSurname());
        assertEquals("0812345678", user.getMobilePhone());
        assertEquals("Female", user.getGender());
        assertEquals("malee", user.getUserName());
        assertEquals("malee@fair.example.com", user.getEmail());

        // Dialogs from the first sign-up are reset, so the message read next comes from the
        // attempt that reuses the same username.
        ShadowDialog.reset();
        activity = openFromLogin();
        fill(activity, "Other", "malee", "pw", "pw", "0899999999", "other@fair.example.com");
        idleUntilAnswered(activity);
        assertEquals("This username is already taken.", shownMessage());
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void eachCheckShowsItsMessage() {
        RegisterActivity activity = openFromLogin();
        // Each fill breaks one rule: an empty email, a repeat password that differs, a nine-digit
        // phone, then an email without a dot part. None of them waits for a server, so these
        // checks run before any request.
        fill(activity, "Malee", "malee", "pw", "pw", "0812345678", "");
        assertEquals("Please fill data.", shownMessage());
        fill(activity, "Malee", "malee", "pw", "pw2", "0812345678", "a@b.com");
        assertEquals("Password is not math.", shownMessage());
        fill(activity, "Malee", "malee", "pw", "pw", "081234567", "a@b.com");
        assertEquals("fail mobile format.", shownMessage());
        fill(activity, "Malee", "malee", "pw", "pw", "0812345678", "a@b");
        assertEquals("fail email format.", shownMessage());
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void registerServiceCallsTheRegisterPage() throws Exception {
        // Retrofit resolves the service's relative path against the base URL, and the trailing
        // slash keeps index.php in it, giving the path checked below.
        Retrofit retrofit = new Retrofit.Builder().baseUrl("http://www.register.example/index.php/")
                .addConverterFactory(GsonConverterFactory.create()).build();
        Response<Register> response = retrofit.create(RegisterService.class).register().execute();
        assertEquals(200, response.code());
        assertEquals("/index.php/customer1/register", response.raw().request().url().encodedPath());
    }
}

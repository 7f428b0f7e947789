/*
 * Registration screen that collects name, username, password twice, mobile number, email and
 * gender, checks them on submit, and sends them to the server on a background task. The submit
 * listener calls checkFillData first because it copies the inputs into the m-prefixed strings that
 * the later checks and RegisterAPI read. If the response has status "true", the user is stored in
 * UserController and the task is cleared into HomeActivity. Any other outcome shows a message in a
 * MainDialog.
 */
package com.briveren.Innomart;

import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.Window;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;

import com.briveren.Innomart.callback.network.HttpHandler;
import com.briveren.Innomart.controller.UserController;
import com.briveren.Innomart.dialog.LoadingDialog;
import com.briveren.Innomart.dialog.MainDialog;
import com.briveren.Innomart.utility.Base64Encode;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONException;
import org.json.JSONObject;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

public class RegisterActivity extends AppCompatActivity {
    EditText edtName;
    EditText edtUsername;
    EditText edtPassword;
    EditText edtRePassword;
    EditText edtMobileNumber;
    EditText edtEmail;
    CheckBox cbMale;
    CheckBox cbFemale;
    ImageView ivSubmit;
    ImageView ivBack;
    LoadingDialog loadingDialog;

    /**
     * Form values that checkFillData copies from the inputs; they start empty so the checks and
     * the URL builder never get null.
     */
    String mName = "";
    String mLastName = "";
    String mMobileNumber = "";
    /**
     * The device value is fixed and sent as is with every request.
     */
    String mDevice = "Android";
    String mGender = "";
    String mUsername = "";
    String mPassword = "";
    String mRePassword = "";
    String mEmail = "";
    /**
     * Failure text for the dialog, taken from the response's "message" field or set to the
     * network-problem text.
     */
    String mMessageAPI = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register);
        initialUI();
        initialListener();
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        // Wrapping the context lets Calligraphy apply its fonts to every view this activity
        // inflates.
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
        edtName = findViewById(R.id.app_edt_name);
        edtUsername = findViewById(R.id.app_edt_username);
        edtPassword = findViewById(R.id.app_edt_password);
        edtRePassword = findViewById(R.id.app_edt_re_password);
        edtMobileNumber = findViewById(R.id.app_edt_phonenumber);
        edtEmail = findViewById(R.id.app_edt_email);
        cbMale = findViewById(R.id.checkBox_male);
        cbFemale = findViewById(R.id.checkBox_female);
        ivSubmit = findViewById(R.id.app_iv_submit);
        ivBack = findViewById(R.id.app_iv_back);

        // Male is preselected and mGender matches it, so a gender is sent even if the user never
        // taps either box.
        cbMale.setChecked(true);
        cbFemale.setChecked(false);
        mGender = "Male";
    }

    private void initialListener() {
        ivSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // checkFillData runs first: it fills the fields, and if it fails the rest is
                // skipped. The branches below repeat the checks in the same order, so only the
                // first rule that fails is reported. The mobile length counts the raw text, so
                // "0812345678" passes at 10 characters, but the same number with a trailing space
                // is 11 and fails even though checkFillData trims it.
                if (!(checkFillData()) || !(checkMatchPassword()) || edtMobileNumber.length() != 10 || !(isEmailValid(mEmail))) {
                    if (!(checkFillData())) {
                        MainDialog mainDialog =
                                new MainDialog(RegisterActivity.this, "Please fill data.");
                        mainDialog.getWindow();
                        mainDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                        mainDialog.setContentView(R.layout.dialog_main);
                        mainDialog.setCancelable(true);
                        mainDialog.show();
                    } else if (!(checkMatchPassword())) {
                        MainDialog mainDialog =
                                new MainDialog(RegisterActivity.this, "Password is not math.");
                        mainDialog.getWindow();
                        mainDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                        mainDialog.setContentView(R.layout.dialog_main);
                        mainDialog.setCancelable(true);
                        mainDialog.show();
                    } else if (edtMobileNumber.length() != 10) {
                        MainDialog mainDialog =
                                new MainDialog(RegisterActivity.this, "fail mobile format.");
                        mainDialog.getWindow();
                        mainDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                        mainDialog.setContentView(R.layout.dialog_main);
                        mainDialog.setCancelable(true);
                        mainDialog.show();
                    } else if (!(isEmailValid(mEmail))) {
                        MainDialog mainDialog =
                                new MainDialog(RegisterActivity.this, "fail email format.");
                        mainDialog.getWindow();
                        mainDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                        mainDialog.setContentView(R.layout.dialog_main);
                        mainDialog.setCancelable(true);
                        mainDialog.show();
                    }
                } else {
                    callService();
                }
            }
        });

        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });

        // The two boxes act as a radio pair: a tap forces the tapped box on, even when it was
        // already checked and would otherwise toggle off, and forces the other box off.
        cbMale.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cbMale.setChecked(true);
                cbFemale.setChecked(false);
                mGender = "Male";
            }
        });

        cbFemale.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cbMale.setChecked(false);
                cbFemale.setChecked(true);
                mGender = "Female";
            }
        });
    }

    /**
     * Shows a blocking loading dialog, makes the request off the UI thread, then either logs the
     * user in or shows the failure message.
     */
    private class RegisterAPI extends AsyncTask<Void, Void, String> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Showing progress dialog
            loadingDialog = new LoadingDialog(RegisterActivity.this);
            loadingDialog.getWindow();
            loadingDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            loadingDialog.setContentView(R.layout.dialog_loadingt);
            // Not cancelable, so the user cannot dismiss it while the request runs; onPostExecute
            // dismisses it.
            loadingDialog.setCancelable(false);
            loadingDialog.show();
        }

        @Override
        protected String doInBackground(Void... arg0) {
            new Base64Encode().encrip(mPassword);
            // Every value goes through encode so spaces, "&" or "@" inside a value cannot split
            // the query string. The surname carries the same text as the name because
            // checkFillData copies it.
            HttpHandler sh = new HttpHandler();
            // Building Parameters
            String urlLink = "http://www.register.example/index.php/customer1/register?name=" + encode(mName) + "&surname=" +
                    encode(mLastName) + "&phone=" + encode(mMobileNumber) + "&device=" + encode(mDevice) + "&gender=" + encode(mGender) +
                    "&username=" + encode(mUsername) + "&password=" + encode(mPassword) + "&email=" + encode(mEmail);
            // Stays "false" unless the response parses, so a null or malformed reply ends in the
            // error dialog.
            String status = "false";
            // Making a request to url and getting response
            String jsonStr = sh.makeServiceCall(urlLink);

            // A null result from makeServiceCall is treated as a network failure.
            if (jsonStr != null) {
                try {
                    JSONObject jsonObj = new JSONObject(jsonStr);
                    status = jsonObj.getString("status");
                    mMessageAPI = jsonObj.getString("message");

                } catch (final JSONException e) {
                    // The fallback message is written on the UI thread, which is where
                    // onPostExecute later reads mMessageAPI.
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
            // Dismiss the progress dialog
            if (loadingDialog.isShowing())
                loadingDialog.dismiss();

            // Only the exact string "true" counts as success. The profile is copied into the
            // UserController singleton, and finishAffinity then closes this activity and those
            // below it in the task, so Back does not return to registration.
            if (status.equals("true")) {
                UserController.getInstance().setIsUser(true);
                UserController.getInstance().setName(mName);
                UserController.getInstance().setSurName(mLastName);
                UserController.getInstance().setMobilePhone(mMobileNumber);
                UserController.getInstance().setGender(mGender);
                UserController.getInstance().setUserName(mUsername);
                UserController.getInstance().setEmail(mEmail);

                Intent intent = new Intent(RegisterActivity.this, HomeActivity.class);
                startActivity(intent);
                finishAffinity();
            } else {
                // Shows the server's message, or the network-problem text when there was no usable
                // reply.
                MainDialog mainDialog =
                        new MainDialog(RegisterActivity.this, mMessageAPI);
                mainDialog.getWindow();
                mainDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                mainDialog.setContentView(R.layout.dialog_main);
                mainDialog.setCancelable(true);
                mainDialog.show();
            }
        }
    }

    // Encodes a value for use as a query parameter
    private String encode(String value) {
        try {
            // UTF-8 form encoding; for example "a b&c" becomes "a+b%26c".
            return URLEncoder.encode(value, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            // Falls back to the unencoded value if the charset name is rejected.
            return value;
        }
    }

    private void callService() {
        new RegisterAPI().execute();
    }

    /**
     * The checks stop at the first blank input, so later fields keep the values from an earlier
     * attempt. The result is true only when all six inputs hold non-blank text.
     */
    private boolean checkFillData() {
        boolean result = false;
        if (!(isEmpty(edtName))) {
            mName = edtName.getText().toString().trim();
            mLastName = mName;
            if (!(isEmpty(edtUsername))) {
                mUsername = edtUsername.getText().toString().trim();
                if (!(isEmpty(edtPassword))) {
                    mPassword = edtPassword.getText().toString().trim();
                    if (!(isEmpty(edtRePassword))) {
                        mRePassword = edtRePassword.getText().toString().trim();
                        if (!(isEmpty(edtMobileNumber))) {
                            mMobileNumber = edtMobileNumber.getText().toString().trim();
                            if (!(isEmpty(edtEmail))) {
                                mEmail = edtEmail.getText().toString().trim();
                                result = true;
                            }
                        }
                    }
                }
            }
        }

        return result;
    }

    private boolean checkMatchPassword() {
        // Compares the trimmed values, so "abc " and "abc" count as a match.
        return mPassword.equals(mRePassword);
    }


    private boolean isEmailValid(String email) {
        boolean isValid = false;

        // An empty address counts as valid, but the submit path never gets here with one because
        // checkFillData requires the email.
        if (email.length() == 0) {
            isValid = true;
        } else {
            String expression = "^[\\w\\.-]+@([\\w\\-]+\\.)+[A-Z]{2,}$";

            Pattern pattern = Pattern.compile(expression, Pattern.CASE_INSENSITIVE);
            Matcher matcher = pattern.matcher(email);

            if (matcher.matches()) {
                isValid = true;
            }
        }
        return isValid;
    }

    private boolean isEmpty(EditText etText) {
        // Input that is only whitespace counts as empty.
        return etText.getText().toString().trim().length() == 0;
    }
}

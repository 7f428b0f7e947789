/*
 * A dialog of two text fields, name and phone, stretched to the screen width and centred on a
 * transparent window; callers read the entries through the two getters.
 */
package com.briveren.Innomart.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.Gravity;
import android.view.WindowManager;
import android.widget.EditText;

import com.briveren.Innomart.R;

/**
 * Asks a Facebook user for the name and mobile number that the gift registration needs. The
 * caller handles the close and submit images.
 */
public class UpdateDialog extends Dialog {

    /**
     * Both fields are set in onCreate, which runs when the dialog is first shown; before that they
     * are null and the getters would fail.
     */
    private EditText edtName;
    private EditText edtPhone;

    public UpdateDialog(@NonNull Context context) {
        super(context);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_update);
        WindowManager.LayoutParams params = getWindow().getAttributes();
        params.width = WindowManager.LayoutParams.FILL_PARENT;
        getWindow().setAttributes(params);
        getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        getWindow().setGravity(Gravity.CENTER);

        edtName = findViewById(R.id.app_edt_name);
        edtPhone = findViewById(R.id.app_edt_phonenumber);
    }

    public String getEditTextName() {
        // Leading and trailing spaces are trimmed, so a field that holds only spaces returns an
        // empty string.
        return edtName.getText().toString().trim();
    }

    public String getEditTextPhone() {
        return edtPhone.getText().toString().trim();
    }
}

/*
 * Shows a single message string in a dialog whose one OK button dismisses it. The text is stored
 * by the constructor and written into the title view in onCreate, after the layout has been
 * inflated.
 */
package com.briveren.Innomart.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import com.briveren.Innomart.R;

public class MainDialog extends Dialog implements View.OnClickListener {

    private Button btnOk;
    private TextView tvContent;
    private Context context;
    private String mContent;

    public MainDialog(@NonNull Context context, String mContent) {
        super(context);
        this.context=context;
        this.mContent=mContent;
    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_main);
        // Only the width is set to fill the parent, so the dialog spans the screen horizontally
        // while its height follows the layout.
        WindowManager.LayoutParams params = getWindow().getAttributes();
        params.width = WindowManager.LayoutParams.FILL_PARENT;
        getWindow().setAttributes(params);
        getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        getWindow().setGravity(Gravity.CENTER);

        tvContent=findViewById(R.id.txtTitle);
        btnOk=findViewById(R.id.btn_ok);

        tvContent.setText(mContent);

        btnOk.setOnClickListener(this);

    }

    /**
     * Registered only on the OK button, so any call here closes the dialog.
     */
    @Override
    public void onClick(View v) {
        dismiss();
    }
}

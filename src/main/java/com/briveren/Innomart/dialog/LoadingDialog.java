/*
 * A plain Dialog whose content is the dialog_loadingt layout; setting the window background to
 * transparent leaves only the layout's own content visible, without the default dialog frame.
 */
package com.briveren.Innomart.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;

import com.briveren.Innomart.R;

/**
 * Progress spinner shown while a server call runs.
 */
public class LoadingDialog extends Dialog {

    public LoadingDialog(@NonNull Context context) {
        super(context);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_loadingt);
        getWindow().setBackgroundDrawableResource(android.R.color.transparent);
    }
}

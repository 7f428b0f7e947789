/*
 * Shows the map screen; its back image calls onBackPressed, which closes the activity as the
 * system back key would.
 */
package com.briveren.Innomart;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

public class NiaMapActivity extends Activity {
    private ImageView ivBack;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_nia_map);
        // initialUI must run first, because initialListener attaches its listener to the view that
        // initialUI finds.
        initialUI();
        initialListener();
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        // Wrapping the base context lets Calligraphy apply its fonts to the views this layout
        // inflates.
        super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
    }

    private void initialUI() {
        ivBack = findViewById(R.id.app_iv_back);
    }

    private void initialListener() {
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
    }
}

/*
 * Shows one booth's name, detail text and image in a full-screen dialog built from the BoothDetail
 * given to the constructor, and closes when the back image is tapped. The constructor only stores
 * the context and model. Views are looked up and filled in onCreate, so the model must be supplied
 * before the dialog is first shown.
 */
package com.briveren.Innomart.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.briveren.Innomart.R;
import com.briveren.Innomart.model.BoothDetail;

public class BoothDetailDialog extends Dialog implements View.OnClickListener {

    private TextView tvBoothName;
    private ImageView ivBoothImg;
    private TextView tvBoothPromotion;
    private ImageView ivBack;
    private Context context;

    BoothDetail mBoothDetail;
    public BoothDetailDialog(@NonNull Context context,BoothDetail mBoothDetail) {
        super(context);
        this.context = context;
        this.mBoothDetail=mBoothDetail;
    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_boothdetail);
        // Window attributes are set after setContentView so the dialog fills the screen in both
        // directions. The transparent background shows the layout's own drawing instead of the
        // default dialog frame.
        WindowManager.LayoutParams params = getWindow().getAttributes();
        params.width = WindowManager.LayoutParams.FILL_PARENT;
        params.height = WindowManager.LayoutParams.FILL_PARENT;
        getWindow().setAttributes(params);
        getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        getWindow().setGravity(Gravity.CENTER);

        tvBoothName=findViewById(R.id.app_tv_booth_name);
        ivBoothImg=findViewById(R.id.app_iv_booth);
        tvBoothPromotion=findViewById(R.id.app_tv_promotion);
        ivBack=findViewById(R.id.app_iv_back);

        tvBoothName.setText(mBoothDetail.getName());
        tvBoothPromotion.setText(mBoothDetail.getDetail());
        // Glide loads the image with the stored context. Disk caching is turned off, so the image
        // is not kept on disk between loads.
        Glide.with(context).load(mBoothDetail.getImageurl()).diskCacheStrategy(DiskCacheStrategy.NONE).into(ivBoothImg);

        ivBack.setOnClickListener(this);


    }

    /**
     * Only the back image is registered with this listener, so any click that arrives here
     * dismisses the dialog.
     */
    @Override
    public void onClick(View v) {
        dismiss();
    }
}

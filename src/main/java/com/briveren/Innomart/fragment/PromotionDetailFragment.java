/*
 * Displays a booth's product promotion: the name, detail text and image. The booth name and a
 * JSON-encoded Product travel through the argument bundle and are parsed back when the view is
 * created. Views must be bound by initUI before setupUI fills them, and onCreateView calls the two
 * in that order.
 */
package com.briveren.Innomart.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.google.gson.Gson;
import com.briveren.Innomart.R;
import com.briveren.Innomart.model.Product;

public class PromotionDetailFragment extends Fragment {

    private TextView tvBoothName;
    private ImageView ivBoothImg;
    private TextView tvBoothPromotion;
    private TextView tvProductName;
    private ImageView ivBack;

    Product product;
    String boothName;

    /**
     * The values live in the argument bundle, which the framework keeps when it recreates the
     * fragment. promotionDetail must be a JSON form of Product, because onCreateView parses it
     * with Gson.
     */
    public static PromotionDetailFragment newInstance(String boothName,String promotionDetail) {

        PromotionDetailFragment fragment = new PromotionDetailFragment();
        Bundle bundleParcelable = new Bundle();
        bundleParcelable.putString("booth_name",boothName);
        bundleParcelable.putString("promotion_detail",promotionDetail);
        fragment.setArguments(bundleParcelable);
        return fragment;
    }

    @Override
    public void onAttachFragment(Fragment childFragment) {
        super.onAttachFragment(childFragment);
    }
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_promotion, container, false);

        // The keys read here must match the ones that newInstance writes.
        product=new Gson().fromJson(getArguments().getString("promotion_detail"),Product.class);
        boothName=getArguments().getString("booth_name");


        view = initUI(view);
        initialListener();
        setupUI(boothName,product);

        return view;
    }

    private void setupUI(String boothName,Product product) {
        tvBoothName.setText(boothName);
        tvBoothPromotion.setText(product.getProductDetail());
        tvProductName.setText(product.getProductName());
        // Glide is tied to the hosting activity, and disk caching is off.
        Glide.with(getActivity()).load(product.getProductUrl()).diskCacheStrategy(DiskCacheStrategy.NONE).into(ivBoothImg);
    }

    private void initialListener() {
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Finishing the activity closes the whole screen, not only this fragment.
                getActivity().finish();
            }
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * Stores references to the child views in fields and returns the same view unchanged.
     */
    private View initUI(View view){
        tvBoothName=view.findViewById(R.id.app_tv_booth_name);
        ivBoothImg=view.findViewById(R.id.app_iv_booth);
        tvBoothPromotion=view.findViewById(R.id.app_tv_promotion);
        tvProductName=view.findViewById(R.id.app_tv_product_name);
        ivBack=view.findViewById(R.id.app_iv_back);
        return view;
    }
}

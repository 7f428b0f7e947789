/*
 * Pager adapter that builds one PromotionDetailFragment per product, passing the booth name and
 * the product serialized to JSON with Gson. FragmentStatePagerAdapter may destroy off-screen pages
 * and call getItem again when they return, so each page is rebuilt from the list at that position.
 */
package com.briveren.Innomart.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.google.gson.Gson;
import com.briveren.Innomart.fragment.PromotionDetailFragment;
import com.briveren.Innomart.model.Product;

import java.util.List;

public class ProductViewPagerAdapter extends FragmentStatePagerAdapter {
    List<Product> productList;
    String mBoothName;

    public ProductViewPagerAdapter(FragmentManager fm, List<Product> productList, String boothName) {
        super(fm);
        this.productList = productList;
        this.mBoothName = boothName;
    }

    @Override
    public Fragment getItem(int position) {
        return PromotionDetailFragment.newInstance(mBoothName, new Gson().toJson(productList.get(position)));
    }

    @Override
    public int getCount() {
        return productList.size();
    }
}

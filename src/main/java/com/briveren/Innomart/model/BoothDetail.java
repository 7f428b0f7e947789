/*
 * Extends Booth with a product list; the copy constructor takes the four booth fields and starts
 * with no products.
 */
package com.briveren.Innomart.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

/**
 * A booth with its products.
 */
public class BoothDetail extends Booth {
    /**
     * Constructed instances start with an empty list, but Gson has no no-argument constructor to
     * call here, so it skips this initializer and leaves the field null when the JSON has no
     * products key.
     */
    @SerializedName("products")
    @Expose
    private List<Product> products = new ArrayList<>();

    public BoothDetail(String boothId, String name, String detail, String imageurl) {
        setBoothId(boothId);
        setName(name);
        setDetail(detail);
        setImageurl(imageurl);
    }

    public BoothDetail(Booth booth) {
        this(booth.getBoothId(), booth.getName(), booth.getDetail(), booth.getImageurl());
    }

    public List<Product> getProducts() {
        return products;
    }

    public void setProducts(List<Product> products) {
        this.products = products;
    }
}

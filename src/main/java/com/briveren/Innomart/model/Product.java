/*
 * A Gson model of one product of a BoothDetail: name, detail text and URL, read from the
 * product_name, product_detail and product_url keys.
 */
package com.briveren.Innomart.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Product {
    /**
     * All three fields stay null when their key is missing from the JSON.
     */
    @SerializedName("product_name")
    @Expose
    private String productName;

    @SerializedName("product_detail")
    @Expose
    private String productDetail;

    @SerializedName("product_url")
    @Expose
    private String productUrl;

    public String getProductName() {
        return productName;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public String getProductDetail() {
        return productDetail;
    }

    public void setProductDetail(String productDetail) {
        this.productDetail = productDetail;
    }

    public String getProductUrl() {
        return productUrl;
    }

    public void setProductUrl(String productUrl) {
        this.productUrl = productUrl;
    }
}

package com.briveren.Innomart.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class BoothDetail {
    @SerializedName("booth_id")
    @Expose
    private String boothId;

    @SerializedName("name")
    @Expose
    private String name;

    @SerializedName("detail")
    @Expose
    private String detail;

    @SerializedName("imageurl")
    @Expose
    private String imageurl;

    @SerializedName("products")
    @Expose
    private List<Product> products = new ArrayList<>();

    public BoothDetail(String boothId, String name, String detail, String imageurl) {
        this.boothId = boothId;
        this.name = name;
        this.detail = detail;
        this.imageurl = imageurl;
    }

    public BoothDetail(Booth booth) {
        this(booth.getBoothId(), booth.getName(), booth.getDetail(), booth.getImageurl());
    }

    public String getBoothId() {
        return boothId;
    }

    public void setBoothId(String boothId) {
        this.boothId = boothId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getDetail() {
        return detail;
    }

    public void setDetail(String detail) {
        this.detail = detail;
    }

    public String getImageurl() {
        return imageurl;
    }

    public void setImageurl(String imageurl) {
        this.imageurl = imageurl;
    }

    public List<Product> getProducts() {
        return products;
    }

    public void setProducts(List<Product> products) {
        this.products = products;
    }
}

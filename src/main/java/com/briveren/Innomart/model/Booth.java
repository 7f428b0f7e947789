/*
 * A Gson model of one booth: its id, name, detail text and image URL, each read from the JSON key
 * named in its SerializedName.
 */
package com.briveren.Innomart.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One booth of a BoothAlarm's boot_alarm list.
 */
public class Booth {
    /**
     * Expose only counts when Gson is built to skip unexposed fields; a plain new Gson() maps
     * these fields either way.
     */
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
}

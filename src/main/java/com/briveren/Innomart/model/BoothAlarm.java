/*
 * Gson model of a booth alarm setting. It holds a cleared flag, an hour and minute, a day string
 * and the booths the alarm covers. When Gson is set to require @Expose, every field here takes
 * part in both reading and writing.
 */
package com.briveren.Innomart.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class BoothAlarm {
    @SerializedName("is_clear")
    @Expose
    private Boolean isClear;

    /**
     * The JSON key is spelled "hourse", so input must use that exact name to fill hour.
     */
    @SerializedName("hourse")
    @Expose
    private Integer hour;

    @SerializedName("minute")
    @Expose
    private Integer minute;

    @SerializedName("day")
    @Expose
    private String day;


    /**
     * Starts as an empty list, so getBootAlarm returns a list when the JSON has no boot_alarm key.
     */
    @SerializedName("boot_alarm")
    @Expose
    private List<Booth> bootAlarm =new ArrayList<>();

    public Boolean getIsClear() {
        return isClear;
    }

    public void setIsClear(Boolean isClear) {
        this.isClear = isClear;
    }

    public Integer getHour() {
        return hour;
    }

    public void setHour(Integer hour) {
        this.hour = hour;
    }

    public Integer getMinute() {
        return minute;
    }

    public void setMinute(Integer minute) {
        this.minute = minute;
    }

    public String getDay() {
        return day;
    }

    public void setDay(String day) {
        this.day = day;
    }

    public List<Booth> getBootAlarm() {
        return bootAlarm;
    }

    public void setBootAlarm(List<Booth> bootAlarm) {
        this.bootAlarm = bootAlarm;
    }
}

/*
 * Pairs a booth's detail with its position so both can be passed as one object. The no-argument
 * constructor leaves both null until the setters are called.
 */
package com.briveren.Innomart.model;

public class BoothEvent {
    private BoothDetail boothDetail;
    private BoothPosition boothPosition;

    public BoothEvent() {
    }

    public BoothEvent(BoothDetail boothDetail, BoothPosition boothPosition) {
        this.boothDetail = boothDetail;
        this.boothPosition = boothPosition;
    }

    public BoothDetail getBoothDetail() {
        return boothDetail;
    }

    public void setBoothDetail(BoothDetail boothDetail) {
        this.boothDetail = boothDetail;
    }

    public BoothPosition getBoothPosition() {
        return boothPosition;
    }

    public void setBoothPosition(BoothPosition boothPosition) {
        this.boothPosition = boothPosition;
    }
}

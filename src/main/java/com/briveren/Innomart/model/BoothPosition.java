package com.briveren.Innomart.model;

/**
 * A booth's place on the map, in percent of the screen's width and height.
 */
public class BoothPosition {
    private int percentWidth;
    private int percentHeight;

    public BoothPosition(int percentWidth, int percentHeight) {
        this.percentWidth = percentWidth;
        this.percentHeight = percentHeight;
    }

    public int getPercentWidth() {
        return percentWidth;
    }

    public int getPercentHeight() {
        return percentHeight;
    }
}

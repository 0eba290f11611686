// Stand-in for MPAndroidChart (com.github.mikephil.charting, served by no registry): the members the
// older generation calls, written from its callers. One point: x and y.
package com.github.mikephil.charting.data;

public class Entry {
    private float x;
    private float y;

    public Entry(float x, float y) {
        this.x = x;
        this.y = y;
    }

    public float getX() { return x; }
    public void setX(float x) { this.x = x; }
    public float getY() { return y; }
    public void setY(float y) { this.y = y; }
}

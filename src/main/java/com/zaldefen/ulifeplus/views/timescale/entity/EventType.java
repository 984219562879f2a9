package com.zaldefen.ulifeplus.views.timescale.entity;

import android.graphics.Color;

/**
 * Kind of a recording on the time scale. Each kind carries the colour its bar is drawn in; the
 * screens set the colours from their resources before filling the scale.
 */
public enum EventType {
    Normal(Color.parseColor("#6BB5F5")),
    Motion(Color.parseColor("#F5A623")),
    Sound(Color.parseColor("#7ED321")),
    Cry(Color.RED),
    Temp(Color.parseColor("#BD10E0")),
    Human(Color.parseColor("#F56B6B")),
    CALLING(Color.parseColor("#50E3C2"));

    private int color;

    EventType(int color) {
        this.color = color;
    }

    public int getColor() {
        return color;
    }

    public void setColor(int color) {
        this.color = color;
    }
}

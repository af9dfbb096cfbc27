// Stand-in for compact-calendar-view's Event (the served 3.0.0 lacks members the app calls, so the
// whole package is a stand-in): a dot of one colour on the day that holds timeInMillis.
package com.github.sundeepk.compactcalendarview.domain;

public class Event {

    private final int color;
    private final long timeInMillis;

    public Event(int color, long timeInMillis) {
        this.color = color;
        this.timeInMillis = timeInMillis;
    }

    public int getColor() {
        return color;
    }

    public long getTimeInMillis() {
        return timeInMillis;
    }
}

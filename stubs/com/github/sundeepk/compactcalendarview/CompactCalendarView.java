// Stand-in for compact-calendar-view's CompactCalendarView, in the form of the customised fork the
// app was built with (the served 3.0.0 has no setHolidays/setWeeklyOff): a month grid with the
// day names on top, today on a coloured circle, holidays (days of the shown month) and weekly offs
// (day names or Calendar day numbers) in red, and a dot in each event's colour under its day. A tap
// on a day calls onDayClick; scrollRight/scrollLeft show the next/previous month and call
// onMonthScroll with its first day.
package com.github.sundeepk.compactcalendarview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.github.sundeepk.compactcalendarview.domain.Event;

import java.text.DateFormatSymbols;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class CompactCalendarView extends View {

    public interface CompactCalendarViewListener {
        void onDayClick(Date dateClicked);

        void onMonthScroll(Date firstDayOfNewMonth);
    }

    private static final int ROWS = 7; // the day-name row and up to six weeks

    private final Calendar month = Calendar.getInstance(Locale.getDefault());
    private final List<Event> events = new ArrayList<>();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private CompactCalendarViewListener listener;
    private int firstDayOfWeek = Calendar.MONDAY;
    private boolean threeLetterNames;
    private int currentDayBackgroundColor = Color.LTGRAY;
    private int[] holidays = new int[0];
    private String[] weeklyOff = new String[0];

    public CompactCalendarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        toFirstDay(month);
        paint.setTextAlign(Paint.Align.CENTER);
    }

    public void setListener(CompactCalendarViewListener listener) {
        this.listener = listener;
    }

    public void setUseThreeLetterAbbreviation(boolean useThreeLetterAbbreviation) {
        this.threeLetterNames = useThreeLetterAbbreviation;
        invalidate();
    }

    public void setFirstDayOfWeek(int dayOfWeek) {
        this.firstDayOfWeek = dayOfWeek;
        invalidate();
    }

    public void setCurrentDayBackgroundColor(int color) {
        this.currentDayBackgroundColor = color;
        invalidate();
    }

    /** Days of the shown month (1-31) drawn as holidays. */
    public void setHolidays(int[] daysOfMonth) {
        this.holidays = daysOfMonth != null ? daysOfMonth : new int[0];
        invalidate();
    }

    /** Weekly off days, as day names ("Sunday", "Sun") or Calendar day numbers ("1" = Sunday). */
    public void setWeeklyOff(String[] days) {
        this.weeklyOff = days != null ? days : new String[0];
        invalidate();
    }

    public void addEvent(Event event) {
        events.add(event);
        invalidate();
    }

    public void removeAllEvents() {
        events.clear();
        invalidate();
    }

    /** Shows the next month. */
    public void scrollRight() {
        moveMonth(1);
    }

    /** Shows the previous month. */
    public void scrollLeft() {
        moveMonth(-1);
    }

    private void moveMonth(int by) {
        month.add(Calendar.MONTH, by);
        invalidate();
        if (listener != null) {
            listener.onMonthScroll(month.getTime());
        }
    }

    private static void toFirstDay(Calendar c) {
        c.set(Calendar.DAY_OF_MONTH, 1);
        c.set(Calendar.HOUR_OF_DAY, 0);
        c.set(Calendar.MINUTE, 0);
        c.set(Calendar.SECOND, 0);
        c.set(Calendar.MILLISECOND, 0);
    }

    /** Column (0-6) of the month's first day. */
    private int leadingDays() {
        return (month.get(Calendar.DAY_OF_WEEK) - firstDayOfWeek + 7) % 7;
    }

    private boolean isHoliday(int day) {
        for (int h : holidays) {
            if (h == day) {
                return true;
            }
        }
        return false;
    }

    private boolean isWeeklyOff(int dayOfWeek) {
        String[] names = new DateFormatSymbols(Locale.ENGLISH).getWeekdays();
        for (String off : weeklyOff) {
            if (off == null) {
                continue;
            }
            String s = off.trim();
            if (s.equals(String.valueOf(dayOfWeek))) {
                return true;
            }
            String name = names[dayOfWeek];
            if (s.length() >= 3 && name.regionMatches(true, 0, s, 0, s.length())) {
                return true;
            }
        }
        return false;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.EXACTLY
                ? MeasureSpec.getSize(heightMeasureSpec) : width * ROWS / 7;
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float cellW = getWidth() / 7f;
        float cellH = getHeight() / (float) ROWS;
        paint.setTextSize(cellH * 0.35f);
        String[] names = new DateFormatSymbols(Locale.getDefault()).getShortWeekdays();
        for (int col = 0; col < 7; col++) {
            int dayOfWeek = (firstDayOfWeek - 1 + col) % 7 + 1;
            String name = threeLetterNames ? names[dayOfWeek] : names[dayOfWeek].substring(0, 1);
            paint.setColor(Color.DKGRAY);
            canvas.drawText(name, cellW * (col + 0.5f), cellH * 0.6f, paint);
        }
        Calendar today = Calendar.getInstance(Locale.getDefault());
        Calendar day = (Calendar) month.clone();
        int days = month.getActualMaximum(Calendar.DAY_OF_MONTH);
        int lead = leadingDays();
        for (int d = 1; d <= days; d++) {
            day.set(Calendar.DAY_OF_MONTH, d);
            int cell = lead + d - 1;
            float cx = cellW * (cell % 7 + 0.5f);
            float cy = cellH * (cell / 7 + 1.5f);
            if (day.get(Calendar.YEAR) == today.get(Calendar.YEAR)
                    && day.get(Calendar.DAY_OF_YEAR) == today.get(Calendar.DAY_OF_YEAR)) {
                paint.setColor(currentDayBackgroundColor);
                canvas.drawCircle(cx, cy - cellH * 0.12f, Math.min(cellW, cellH) * 0.38f, paint);
            }
            paint.setColor(isHoliday(d) || isWeeklyOff(day.get(Calendar.DAY_OF_WEEK)) ? Color.RED : Color.BLACK);
            canvas.drawText(String.valueOf(d), cx, cy, paint);
            int dot = 0;
            for (Event event : events) {
                Calendar at = Calendar.getInstance(Locale.getDefault());
                at.setTimeInMillis(event.getTimeInMillis());
                if (at.get(Calendar.YEAR) == day.get(Calendar.YEAR)
                        && at.get(Calendar.DAY_OF_YEAR) == day.get(Calendar.DAY_OF_YEAR)) {
                    paint.setColor(event.getColor());
                    // Every event on the day adds one more dot to the right. The library draws at
                    // most three dots and shows more events with a plus sign.
                    canvas.drawCircle(cx + (dot - 1) * cellW * 0.15f, cy + cellH * 0.25f, cellH * 0.05f, paint);
                    dot++;
                }
            }
        }
    }

    /**
     * Only taps are handled, so a horizontal swipe never changes the month here. In the library, a
     * fling scrolls to the next or previous month.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            return true;
        }
        if (event.getAction() == MotionEvent.ACTION_UP && getWidth() > 0 && getHeight() > 0) {
            int col = (int) (event.getX() / (getWidth() / 7f));
            int row = (int) (event.getY() / (getHeight() / (float) ROWS)) - 1;
            int d = row * 7 + col - leadingDays() + 1;
            if (row >= 0 && d >= 1 && d <= month.getActualMaximum(Calendar.DAY_OF_MONTH)) {
                Calendar clicked = (Calendar) month.clone();
                clicked.set(Calendar.DAY_OF_MONTH, d);
                if (listener != null) {
                    listener.onDayClick(clicked.getTime());
                }
                performClick();
            }
            return true;
        }
        return super.onTouchEvent(event);
    }
}

/*
 * A plain holder with public fields that anyone can change after construction, with no checks on
 * the values.
 */
package com.fenvalia.model;

/**
 * One day of the week strip: short day name, day of month, the day of month of the chosen date
 * and the day's time in millis.
 */
public class DayItem {
    public String dayName;
    public String dayOfMonth;
    public String selectedDayOfMonth;
    public long timeMillis;

    public DayItem(String dayName, String dayOfMonth, String selectedDayOfMonth, long timeMillis) {
        this.dayName = dayName;
        this.dayOfMonth = dayOfMonth;
        this.selectedDayOfMonth = selectedDayOfMonth;
        this.timeMillis = timeMillis;
    }
}

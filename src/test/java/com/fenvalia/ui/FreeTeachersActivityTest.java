/*
 * Tests the free teachers screen. open builds the screen and waits for the first load, choose
 * selects a weekday in the spinner and waits again, and the list is read through rows. Because the
 * screen starts on today, tests go through notToday so that each choice differs from the current
 * selection.
 */
package com.fenvalia.ui;

import static org.junit.Assert.assertEquals;

import android.view.View;

import com.fenvalia.R;
import com.fenvalia.ServerTest;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

public class FreeTeachersActivityTest extends ServerTest {
    /**
     * Spinner positions in order; Sunday is absent, so indexOf gives -1 for it.
     */
    private static final List<String> DAYS = Arrays.asList("Monday", "Tuesday", "Wednesday", "Thursday", "Friday", "Saturday");

    private FreeTeachersActivity open() throws Exception {
        FreeTeachersActivity activity = Robolectric.buildActivity(FreeTeachersActivity.class).setup().get();
        await();
        return activity;
    }

    private void choose(FreeTeachersActivity activity, String day) throws Exception {
        activity.mSpnDays.setSelection(DAYS.indexOf(day));
        await();
    }

    /** A day other than today, so that choosing it reloads. */
    private static String notToday(String day, String other) {
        // Uses the English weekday name of the current date, the same way the start-up check below
        // does.
        return day.equals(new SimpleDateFormat("EEEE", Locale.ENGLISH).format(new Date())) ? other : day;
    }

    @Test
    public void showsTodayThenTheTeachersFreeOnTheChosenDay() throws Exception {
        FreeTeachersActivity activity = open();
        int today = DAYS.indexOf(new SimpleDateFormat("EEEE", Locale.ENGLISH).format(new Date()));
        // On a Sunday indexOf gives -1, and the screen is expected to start on Monday, position 0.
        assertEquals(Math.max(today, 0), activity.mSpnDays.getSelectedItemPosition());
        assertEquals("Free Teachers", activity.getSupportActionBar().getTitle());

        choose(activity, notToday("Monday", "Friday"));
        assertEquals(Arrays.asList("John Paul", "Sara Khan"), rows(activity.mRecyclerTeachers));
        choose(activity, notToday("Tuesday", "Thursday"));
        assertEquals(Arrays.asList("Meera Das", "Sara Khan"), rows(activity.mRecyclerTeachers));
    }

    @Test
    public void aDayWithNoFreeTeacherShowsTheNoRecordView() throws Exception {
        FreeTeachersActivity activity = open();
        // Another day is chosen first, so Wednesday is a change even when today is Wednesday.
        choose(activity, notToday("Saturday", "Monday"));
        choose(activity, "Wednesday");
        assertEquals(View.VISIBLE, activity.mLayoutNoRecord.getVisibility());
        assertEquals(View.GONE, activity.mRecyclerTeachers.getVisibility());
    }

    @Test
    public void offlineTheListOfThePreviousDayStays() throws Exception {
        FreeTeachersActivity activity = open();
        choose(activity, notToday("Saturday", "Tuesday"));
        List<String> shown = rows(activity.mRecyclerTeachers);
        goOffline();
        // Monday always differs from the day chosen above (Saturday, or Tuesday when today is
        // Saturday), so the selection does change; offline, only the toast appears and the old
        // rows stay.
        choose(activity, "Monday");
        assertEquals(activity.getString(R.string.no_network), ShadowToast.getTextOfLatestToast());
        assertEquals(shown, rows(activity.mRecyclerTeachers));
    }
}

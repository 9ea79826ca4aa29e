/*
 * Robolectric tests for WorkSeenActivity, opened with an id and the name of the screen it was
 * called from. Once the server has answered, they check the title, which students fill the
 * submitted, seen and not-seen lists, and which rows show the submission icon. Tapping that icon
 * must open SubmitHomeworkActivity for a result, and a returned result must reload the lists. They
 * also check what is shown when the work is unknown or the device is offline.
 */
package com.fenvalia.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import com.fenvalia.R;
import com.fenvalia.ServerTest;


import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

public class WorkSeenActivityTest extends ServerTest {

    /**
     * Every test asserts on the lists straight away, so await() runs here, after setup() and
     * before the activity is returned.
     */
    private WorkSeenActivity open(int id, String callFrom) throws Exception {
        Intent intent = new Intent(context(), WorkSeenActivity.class).putExtra(X + "ID", id).putExtra(X + "CALL_FROM", callFrom);
        WorkSeenActivity activity = Robolectric.buildActivity(WorkSeenActivity.class, intent).setup().get();
        await();
        return activity;
    }

    /** How many rows of a list show the submission icon. */
    private static int icons(ViewGroup rows) {
        int shown = 0;
        // Every row is expected to hold an imgHomework view; only rows where it is VISIBLE are
        // counted.
        for (int i = 0; i < rows.getChildCount(); i++) if (rows.getChildAt(i).findViewById(R.id.imgHomework).getVisibility() == View.VISIBLE) shown++;
        return shown;
    }

    @Test
    public void showsWhoSubmittedSawAndDidNotSeeAWork() throws Exception {
        WorkSeenActivity activity = open(501, "PreviousHomeworkFragment");
        assertEquals("Work Seen Detail", activity.getSupportActionBar().getTitle());
        assertEquals("Asha Rao | Seen at : Dec 02 2026 5:10PM | Submitted on : Dec 03 2026 8:15AM", text(activity.mLayoutWorkSubmittedBy));
        assertEquals("Work Seen By", activity.mTxtSeenBy.getText().toString());
        assertEquals("Chen Li | Seen at : Dec 02 2026 7:45PM", text(activity.mLayoutSeenBy));
        assertEquals("Bilal Khan", text(activity.mLayoutNotSeen));
        // Only the submitted row carries the icon, giving "1 0 0" for the submitted, seen and
        // not-seen lists in that order.
        assertEquals("1 0 0", icons(activity.mLayoutWorkSubmittedBy) + " " + icons(activity.mLayoutSeenBy) + " " + icons(activity.mLayoutNotSeen));
    }

    @Test
    public void showsWhoAttendedAnOnlineSchedule() throws Exception {
        // Called from OnlineSchedule, the same screen lists a schedule's attendees, with the time
        // in parentheses and no icons.
        WorkSeenActivity activity = open(701, "OnlineSchedule");
        assertEquals("Attendees List", activity.getSupportActionBar().getTitle());
        assertEquals("Emil Joseph(Dec 05 2026 10:02AM)", text(activity.mLayoutSeenBy));
        assertEquals("Divya Nair", text(activity.mLayoutNotSeen));
        assertEquals(0, icons(activity.mLayoutSeenBy) + icons(activity.mLayoutNotSeen));
    }

    @Test
    public void opensASubmissionAndReloadsWhenItComesBackChanged() throws Exception {
        WorkSeenActivity activity = open(501, "Work");
        activity.mLayoutWorkSubmittedBy.getChildAt(0).findViewById(com.fenvalia.R.id.imgHomework).performClick();
        ShadowActivity.IntentForResult opened = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(SubmitHomeworkActivity.class.getName(), opened.intent.getComponent().getClassName());
        assertEquals(501, opened.intent.getIntExtra(X + "WORK_ID", 0));
        assertEquals(101, opened.intent.getIntExtra(X + "STUDENT_ID", 0));
        assertEquals(101, opened.requestCode);

        shadowOf(activity).receiveResult(opened.intent, Activity.RESULT_OK, null);
        await();
        // Before the reload the three lists hold 1, 1 and 1 rows; getting 1 and 2 afterwards shows
        // the reload replaced the rows instead of adding to them.
        assertEquals(1, activity.mLayoutWorkSubmittedBy.getChildCount());
        assertEquals(2, activity.mLayoutSeenBy.getChildCount() + activity.mLayoutNotSeen.getChildCount());
    }

    @Test
    public void anUnknownWorkShowsTheServerMessage() throws Exception {
        WorkSeenActivity activity = open(999, "Work");
        // The expected text is the Message the server gives for a work id it does not have.
        assertEquals("Work not found.", ShadowToast.getTextOfLatestToast());
        assertEquals(0, activity.mLayoutSeenBy.getChildCount());
    }

    @Test
    public void offlineNothingIsAsked() throws Exception {
        goOffline();
        WorkSeenActivity activity = open(501, "Work");
        assertEquals(activity.getString(com.fenvalia.R.string.no_network), ShadowToast.getTextOfLatestToast());
        assertTrue(text(activity.mLayoutNotSeen).isEmpty());
    }
}

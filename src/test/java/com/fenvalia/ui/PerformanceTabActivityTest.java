/*
 * Exercises PerformanceTabActivity, which shows test results either for a class subject or for one
 * student, chosen by the caller named in extra_activity_from and by the session's role. intent()
 * sets student, subject, class and subject-name extras, plus the caller when one is given. open()
 * builds and waits, and results() reads the rows of the TestSubjectDetailFragment list as strings.
 * Tests also cover the add-test menu item and its result, the parent view without it, results
 * handed in while offline, and an error for an unknown class.
 */
package com.fenvalia.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.ListView;

import androidx.appcompat.widget.Toolbar;

import com.fenvalia.Fragment.TestSubjectDetailFragment;
import com.fenvalia.R;
import com.fenvalia.ServerTest;
import com.fenvalia.utils.AppUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

public class PerformanceTabActivityTest extends ServerTest {

    private static Intent intent(String activityFrom) {
        Intent intent = new Intent(context(), PerformanceTabActivity.class)
                .putExtra(X + "STUDENT_ID", "101").putExtra(X + "SUBID", "1").putExtra(X + "CLASS_ID", "1")
                .putExtra(X + "CLASS_NAME", "5-A").putExtra(X + "SUBJECT", "Maths");
        // A null caller leaves extra_activity_from unset rather than storing null; the one-student
        // test relies on that case.
        return activityFrom == null ? intent : intent.putExtra("extra_activity_from", activityFrom);
    }

    private static PerformanceTabActivity open(Intent intent) throws Exception {
        PerformanceTabActivity activity = Robolectric.buildActivity(PerformanceTabActivity.class, intent).setup().get();
        await();
        return activity;
    }

    /** The rows of the results page. */
    private static List<String> results(PerformanceTabActivity activity) {
        List<String> rows = new ArrayList<>();
        for (androidx.fragment.app.Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            // Only fragments currently added are read.
            if (fragment instanceof TestSubjectDetailFragment && fragment.isAdded()) {
                // The fragment's root view is the ListView itself.
                ListView list = (ListView) fragment.getView();
                // Clearing on each match keeps the rows of the last added results fragment in
                // getFragments() order.
                rows.clear();
                for (int i = 0; i < list.getAdapter().getCount(); i++) rows.add(list.getAdapter().getItem(i).toString());
            }
        }
        return rows;
    }

    @Test
    public void showsTheClassResultsOfASubject() throws Exception {
        PerformanceTabActivity activity = open(intent("teacherPerformance"));
        assertEquals("Maths", activity.getSupportActionBar().getTitle());
        // Class results give one row per student, including the name; the single-student rows
        // below leave it out.
        assertEquals(Arrays.asList("Unit Test 1   11/10/2026   Asha Rao   18/20", "Unit Test 1   11/10/2026   Bilal Khan   15/20",
                "Unit Test 1   11/10/2026   Chen Li   12/20"), results(activity));

        // X+"TYPE" = "Term" switches to term exams, marked out of 100 instead of 20.
        PerformanceTabActivity term = open(intent("TestAdmin").putExtra(X + "TYPE", "Term"));
        assertEquals(Arrays.asList("Term 1 Exam   11/25/2026   Asha Rao   81/100", "Term 1 Exam   11/25/2026   Bilal Khan   74/100"), results(term));
    }

    @Test
    public void showsOneStudentsResults() throws Exception {
        assertEquals(Arrays.asList("Unit Test 1   11/10/2026   18/20"), results(open(intent("ParentPerformance"))));
        // A caller that names no screen gets the student's results too.
        assertEquals(Arrays.asList("Unit Test 1   11/10/2026   18/20"), results(open(intent(null))));
        // A parent sees the child of the session, whatever the extra says.
        signIn("parent");
        // Student 102 is asked for, yet the row is 81/100, student 101's term mark in the class
        // results.
        assertEquals(Arrays.asList("Term 1 Exam   11/25/2026   81/100"),
                results(open(intent("ParentPerformance").putExtra(X + "STUDENT_ID", "102").putExtra(X + "TYPE", "Term"))));
    }

    @Test
    public void addsATestThenReloadsTheClassResults() throws Exception {
        PerformanceTabActivity activity = open(intent("teacherPerformance"));
        // Menu item id 1 is the add-test action, the same id the parent test finds missing.
        assertTrue(shadowOf(activity).clickMenuItem(1));
        ShadowActivity.IntentForResult opened = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(AddTestActivity.class.getName(), opened.intent.getComponent().getClassName());
        // Request code 101 ties the returned result to this launch.
        assertEquals(101, opened.requestCode);
        assertEquals("1", opened.intent.getStringExtra(X + "CLASS_ID"));
        assertEquals("1", opened.intent.getStringExtra(X + "SUBID"));
        assertEquals("Maths", opened.intent.getStringExtra(X + "SUBJECT"));
        assertEquals("5-A", opened.intent.getStringExtra(X + "CLASS_NAME"));

        // RESULT_OK with no data triggers a reload, and the count stays at three.
        shadowOf(activity).receiveResult(opened.intent, Activity.RESULT_OK, null);
        await();
        assertEquals(3, results(activity).size());
    }

    @Test
    public void parentsGetNoAddButtonAndBackLeaves() throws Exception {
        signIn("parent");
        PerformanceTabActivity activity = open(intent("ParentPerformance"));
        // A parent's toolbar menu has no item with id 1.
        assertNull(((Toolbar) activity.findViewById(R.id.toolbar)).getMenu().findItem(1));
        activity.findViewById(R.id.imgBack).performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void offlineShowsTheResultsItWasHanded() throws Exception {
        goOffline();
        // Offline, the JSON handed in under EXTRA_RESULTS is shown instead: one row built from
        // TestName and Marks.
        PerformanceTabActivity activity = open(intent("TestAdmin").putExtra(AppUtils.EXTRA_RESULTS, "[{\"TestName\":\"Old test\",\"Marks\":\"5/10\"}]"));
        assertEquals(activity.getString(R.string.no_network), ShadowToast.getTextOfLatestToast());
        assertEquals(Arrays.asList("Old test   5/10"), results(activity));
    }

    @Test
    public void anUnknownClassShowsTheServerMessage() throws Exception {
        // CLASS_ID 9 names no class, and the returned message appears as a toast.
        open(intent("TestAdmin").putExtra(X + "CLASS_ID", "9"));
        assertEquals("Class or subject not found.", ShadowToast.getTextOfLatestToast());
    }
}

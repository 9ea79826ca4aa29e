/*
 * Checks that every entry in LauncherActivity's list starts its screen with extras taken from the
 * session, first for the default session and then for a parent. entries() builds a fresh launcher
 * and clicks each row in order. It takes the intent each click started and renders it as "title:
 * short class name key=value…", with keys sorted and the X prefix removed so the expected strings
 * stay stable.
 */
package com.fenvalia.ui;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ListView;

import com.fenvalia.R;
import com.fenvalia.ServerTest;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.TreeSet;

import org.junit.Test;
import org.robolectric.Robolectric;

public class LauncherActivityTest extends ServerTest {

    /** Each entry as "title: screen extras…", the extras that the session gives it. */
    private static List<String> entries() {
        LauncherActivity launcher = Robolectric.buildActivity(LauncherActivity.class).setup().get();
        ListView list = launcher.findViewById(R.id.launcherList);
        List<String> entries = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            // Reading getNextStartedActivity right after clicking row i pairs each intent with its
            // own row.
            list.performItemClick(list.getChildAt(i), i, i);
            Intent opened = shadowOf(launcher).getNextStartedActivity();
            StringBuilder entry = new StringBuilder(list.getAdapter().getItem(i) + ": " + opened.getComponent().getShortClassName());
            if (opened.getExtras() != null) {
                // A TreeSet gives alphabetical key order, because Bundle keys come in no fixed
                // order; for example CALL_FROM sorts before STUDENT_ID, which sorts before
                // frag_tag, since uppercase letters sort before lowercase.
                for (String key : new TreeSet<>(opened.getExtras().keySet())) {
                    entry.append(" ").append(key.replace(X, "")).append("=").append(opened.getExtras().get(key));
                }
            }
            entries.add(entry.toString());
        }
        return entries;
    }

    @Test
    public void eachEntryOpensItsScreenWithTheSessionsExtras() {
        assertEquals(Arrays.asList("Time Table: .ui.TimeTableActivity TEACHER_ID=11",
                "Class Timetable: .ui.AllTeacherTimeTableActivity CLASS_ID=1",
                "Students: .ui.FragmentHolderActivity CLASS_ID=1 frag_tag=StudentListFragment",
                "Search Student: .ui.SearchStudentActivity", "Free Teachers: .ui.FreeTeachersActivity",
                "Notifications: .ui.NotificationActivity"), entries());

        // A parent's list replaces Time Table with Works and Notices. Both open
        // HomeworkNoticeFragment for the session's student 101 and differ only in
        // extra_activity_from.
        signIn("parent");
        assertEquals(Arrays.asList("Works: .ui.FragmentHolderActivity CALL_FROM=ALL STUDENT_ID=101 frag_tag=HomeworkNoticeFragment extra_activity_from=Homework",
                "Notices: .ui.FragmentHolderActivity CALL_FROM=ALL STUDENT_ID=101 frag_tag=HomeworkNoticeFragment extra_activity_from=Notice",
                "Class Timetable: .ui.AllTeacherTimeTableActivity CLASS_ID=1",
                "Students: .ui.FragmentHolderActivity CLASS_ID=1 frag_tag=StudentListFragment",
                "Search Student: .ui.SearchStudentActivity", "Free Teachers: .ui.FreeTeachersActivity",
                "Notifications: .ui.NotificationActivity"), entries());
    }
}

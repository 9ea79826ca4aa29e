/*
 * Tests how the fragment holder picks a screen from the frag_tag extra, and which arguments and
 * title it gives that screen. open builds the intent from key and value pairs, starts the holder
 * and waits for server calls. It then reduces the result to the action bar title followed by the
 * shown fragment and its arguments, so each test is one string comparison. The last test adds a
 * Closing fragment to check that back and Up first ask the registered screens whether they keep
 * the press.
 */
package com.fenvalia.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static com.fenvalia.ui.SearchStudentActivityTest.describe;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import androidx.fragment.app.Fragment;

import com.fenvalia.Fragment.AllTeacherTimeTableFragment;
import com.fenvalia.Fragment.NewHomeworkFragment;
import com.fenvalia.Fragment.NewNoticeFragment;
import com.fenvalia.Fragment.NewNoticeFragmentCoordinator;
import com.fenvalia.Fragment.NewWarningCardFragment;
import com.fenvalia.Fragment.PreviousHomeworkFragment;
import com.fenvalia.Fragment.PreviousWarningCardFragment;
import com.fenvalia.Fragment.StudentAttendanceCalendarFargment;
import com.fenvalia.R;
import com.fenvalia.ServerTest;

import core.base.ui.BackPressHandler;
import org.junit.Test;
import org.robolectric.Robolectric;

public class FragmentHolderActivityTest extends ServerTest {
    /**
     * Set by open and by tests that build the holder directly, so later steps act on the most
     * recent holder.
     */
    private FragmentHolderActivity activity;

    /** A screen that keeps the back press while it is open. */
    public static class Closing extends BackPressHandler {
        /**
         * While true, handleBackPress reports the press as kept, so the holder stays open.
         */
        boolean open = true;
        /**
         * Counts every time the holder asks, whether through back or through Up.
         */
        int asked;

        @Override
        public boolean handleBackPress() {
            asked++;
            return open;
        }
    }

    /** Opens the holder with the tag and extras (key, value, ...) a caller sends; answers "title | screen arguments". */
    private String open(String tag, Object... extras) throws Exception {
        Intent intent = new Intent(context(), FragmentHolderActivity.class).putExtra(X + "frag_tag", tag);
        for (int i = 0; i < extras.length; i += 2) {
            // Keys that already start with extra_ are sent as written, and any other key gets the
            // shared prefix; the pair "STUDENT_ID", 101 becomes an int extra under X + STUDENT_ID.
            String key = ((String) extras[i]).startsWith("extra_") ? (String) extras[i] : X + extras[i];
            // The value's type picks the putExtra overload; a value that is not Integer or Boolean
            // is cast to String, so other types fail here, and an odd number of arguments fails on
            // the missing value.
            if (extras[i + 1] instanceof Integer) intent.putExtra(key, (int) extras[i + 1]);
            else if (extras[i + 1] instanceof Boolean) intent.putExtra(key, (boolean) extras[i + 1]);
            else intent.putExtra(key, (String) extras[i + 1]);
        }
        activity = Robolectric.buildActivity(FragmentHolderActivity.class, intent).setup().get();
        await();
        Fragment shown = activity.getSupportFragmentManager().findFragmentById(R.id.contentFrame);
        // The trailing bar separates the title from the fragment description, and it stands alone
        // when no fragment is shown.
        String title = activity.getSupportActionBar().getTitle() + " |";
        // describe appends the fragment's arguments; by the expectations in this class, they
        // appear as key=value pairs in key order.
        return shown == null ? title : describe(title + " " + shown.getClass().getSimpleName(), shown.getArguments());
    }

    @Test
    public void opensAStudentsAttendanceReport() throws Exception {
        assertEquals("Attendance - Asha Rao | AttendanceReportFragment STUDENT_ID=101 extra_activity_from=Admin Student List",
                open("AttendanceReport", "STUDENT_ID", 101, "name", "Asha Rao", "extra_activity_from", "Admin Student List"));
        // The tag matches in lower case too, and missing extras reach the fragment as 0 and null.
        assertEquals("Attendance | AttendanceReportFragment STUDENT_ID=0 extra_activity_from=null", open("attendancereport"));
    }

    @Test
    public void opensAStudentsWorks() throws Exception {
        assertEquals("Homework - Asha Rao | PreviousHomeworkFragment STUDENT_ID=101 extra_activity_from=Admin Student List",
                open(PreviousHomeworkFragment.TAG, "STUDENT_ID", 101, "name", "Asha Rao", "extra_activity_from", "Admin Student List"));
    }

    @Test
    public void opensAParentsNotices() throws Exception {
        assertEquals("Notice - Asha Rao | PreviousNoticeFragment PARENT_ID=41",
                open("PreviousNoticeFragment", "PARENT_ID", "41", "name", "Asha Rao"));
    }

    @Test
    public void opensAClassTimetableForAParent() throws Exception {
        signIn("parent");
        // Signed in as a parent, the holder adds USER_TYPE itself.
        assertEquals("Timetable | AllTeacherTimeTableFragment CLASS_ID=1 USER_TYPE=parent", open(AllTeacherTimeTableFragment.TAG, "CLASS_ID", "1"));
    }

    @Test
    public void opensANewNotice() throws Exception {
        assertEquals("Notice - 5-A | NewNoticeFragment CLASS_ID=1 DATE=true TEACHER_CLASS_ID=111 TEACHER_ID=11 is_admin=false",
                open(NewNoticeFragment.TAG, "CLASS_NAME", "5-A", "CLASS_ID", 1, "TEACHER_CLASS_ID", 111, "is_admin", false, "TEACHER_ID", "11"));
        // Without a class name, the title falls back to the plural form and the ids default to 0.
        assertEquals("Notices | NewNoticeFragment CLASS_ID=0 DATE=true TEACHER_CLASS_ID=0", open(NewNoticeFragment.TAG));
    }

    @Test
    public void opensANewPlannerEntry() throws Exception {
        // This fragment's arguments also carry the tag and the class name.
        assertEquals("Planner - 5-A | CreateDiaryFragment CLASS_ID=1 CLASS_NAME=5-A frag_tag=CreateDiaryFragment",
                open("CreateDiaryFragment", "CLASS_NAME", "5-A", "CLASS_ID", 1));
    }

    @Test
    public void opensTheAdminNote() throws Exception {
        // The admin note tag opens a fragment with a different name.
        assertEquals("Admin Note | AdminContactFragment", open("AdminNoteFragment"));
    }

    @Test
    public void opensTheStudentLeaves() throws Exception {
        // The extras sent are not passed on: the summary fragment gets no arguments.
        assertEquals("Student Leaves | StudentLeaveSummaryFragment",
                open("StudentLeaveFragment", "STUDENT_ID", 101, "extra_activity_from", "Notification"));
    }

    @Test
    public void opensTheTeacherLeaves() throws Exception {
        assertEquals("Teacher Leaves | TeacherLeaveSummaryFragment", open("TeacherLeaveFragment", "STUDENT_ID", 11));
    }

    @Test
    public void opensANewWork() throws Exception {
        assertEquals("Work - 5-A | NewHomeworkFragment DATE=true TEACHER_CLASS_ID=111",
                open(NewHomeworkFragment.TAG, "CLASS_NAME", "5-A", "TEACHER_CLASS_ID", 111));
    }

    @Test
    public void opensANewNoticeForACoordinator() throws Exception {
        assertEquals("Notice - 5-A | NewNoticeFragmentCoordinator CLASS_ID=1 DATE=true TEACHER_CLASS_ID=111 is_admin=true",
                open(NewNoticeFragmentCoordinator.TAG, "CLASS_NAME", "5-A", "CLASS_ID", 1, "TEACHER_CLASS_ID", 111, "is_admin", true));
        assertEquals("Notice | NewNoticeFragmentCoordinator CLASS_ID=0 DATE=true TEACHER_CLASS_ID=0", open(NewNoticeFragmentCoordinator.TAG));
    }

    @Test
    public void opensTheCardsTitledByTheirType() throws Exception {
        String cards = " | PreviousWarningCardFragment CALL_FROM=Teacher TEACHER_ID=11 card_type=%s frag_tag=PreviousWarningCardFragment";
        // card_type W titles the screen Warning Cards, and A titles it Appreciation Cards.
        assertEquals("Warning Cards" + String.format(cards, "W"), open(PreviousWarningCardFragment.TAG, "CALL_FROM", "Teacher", "TEACHER_ID", "11", "card_type", "W"));
        assertEquals("Appreciation Cards" + String.format(cards, "A"), open(PreviousWarningCardFragment.TAG, "CALL_FROM", "Teacher", "TEACHER_ID", "11", "card_type", "A"));
        String untitled = open(PreviousWarningCardFragment.TAG, "CALL_FROM", "Dashboard");
        // Without a card type, the title names no cards.
        assertTrue(untitled.endsWith("| PreviousWarningCardFragment CALL_FROM=Dashboard frag_tag=PreviousWarningCardFragment") && !untitled.contains("Cards"));
    }

    @Test
    public void opensAStudentsAttendanceCalendar() throws Exception {
        assertEquals("Attendance | StudentAttendanceCalendarFargment STUDENT_ID=101 frag_tag=StudentAttendanceCalendarFargment name=Attendance",
                open(StudentAttendanceCalendarFargment.TAG, "STUDENT_ID", 101, "name", "Attendance"));
        assertEquals("Student Attendance | StudentAttendanceCalendarFargment frag_tag=StudentAttendanceCalendarFargment",
                open(StudentAttendanceCalendarFargment.TAG));
    }

    @Test
    public void opensANewCard() throws Exception {
        // Here card_type A still gives the Warning Cards title.
        assertEquals("Warning Cards | NewWarningCardFragment CALL_FROM=Student IS_FINISH=true STUDENT_ID=101 card_type=A frag_tag=NewWarningCardFragment",
                open(NewWarningCardFragment.TAG, "CALL_FROM", "Student", "card_type", "A", "STUDENT_ID", "101", "IS_FINISH", true));
    }

    @Test
    public void anUnknownTagOrNoExtrasOpenNothing() throws Exception {
        // An unknown tag leaves only the title and its separator.
        assertTrue(open("Birthdays").endsWith(" |"));
        // Built with no intent extras at all, the holder shows no fragment.
        activity = Robolectric.buildActivity(FragmentHolderActivity.class).setup().get();
        assertNull(activity.getSupportFragmentManager().findFragmentById(R.id.contentFrame));
    }

    @Test
    public void backAndUpAskTheScreensFirst() throws Exception {
        open(PreviousWarningCardFragment.TAG, "CALL_FROM", "Teacher", "TEACHER_ID", "11");
        Closing closing = new Closing();
        // Committed right away, so the fragment is attached before the back press below.
        activity.getSupportFragmentManager().beginTransaction().add(closing, "closing").commitNow();
        activity.onBackPressed();
        shadowOf(activity).clickMenuItem(android.R.id.home);
        // Idling runs anything the two presses posted before the count is checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2, closing.asked);
        // Both presses reached the handler, and since it kept them, the holder did not finish.
        assertFalse(activity.isFinishing());

        closing.open = false;
        shadowOf(activity).clickMenuItem(android.R.id.home);
        // Once the handler lets go, Up finishes the holder.
        assertTrue(activity.isFinishing());

        open(PreviousWarningCardFragment.TAG, "CALL_FROM", "Teacher", "TEACHER_ID", "11");
        activity.onBackPressed();
        // A fresh holder without a Closing fragment finishes on the first back press.
        assertTrue(activity.isFinishing());
    }
}

/*
 * Tests the fragment that lists one student's homework or notices, opened in
 * FragmentHolderActivity by extras, against ServerTest's server. Its helpers come from
 * PreviousHomeworkFragmentTest, so both list fragments are driven the same way. page() awaits and
 * finds the fragment, scroll() asks for the next page, and tap() returns the details intent
 * started for a result. Student 101 has a few items, while student 104 has more than one page and
 * is the one scrolled.
 */
package com.fenvalia.Fragment;

import static com.fenvalia.Fragment.PreviousHomeworkFragmentTest.count;
import static com.fenvalia.Fragment.PreviousHomeworkFragmentTest.legend;
import static com.fenvalia.Fragment.PreviousHomeworkFragmentTest.page;
import static com.fenvalia.Fragment.PreviousHomeworkFragmentTest.scroll;
import static com.fenvalia.ui.ViewDetailsActivityTest.extras;
import static org.junit.Assert.*;

import android.content.Intent;

import com.fenvalia.R;
import com.fenvalia.ServerTest;
import com.fenvalia.stub.SchoolServer;
import com.fenvalia.ui.FragmentHolderActivity;
import com.fenvalia.utils.AppUtils;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

public class HomeworkNoticeFragmentTest extends ServerTest {

    private static Intent list(String activityFrom, int studentId) {
        // extra_activity_from is set without the X prefix, unlike the other extras, and chooses
        // between homework and notices; CALL_FROM is ALL for every call.
        return new Intent(context(), FragmentHolderActivity.class).putExtra(X + "frag_tag", "HomeworkNoticeFragment")
                .putExtra("extra_activity_from", activityFrom).putExtra(X + "CALL_FROM", "ALL").putExtra(X + "STUDENT_ID", studentId);
    }

    private static HomeworkNoticeFragment open(String activityFrom, int studentId) throws Exception {
        return page(Robolectric.buildActivity(FragmentHolderActivity.class, list(activityFrom, studentId)).setup().get(), HomeworkNoticeFragment.class);
    }

    private static Intent tap(HomeworkNoticeFragment fragment, int row) {
        return PreviousHomeworkFragmentTest.tap(fragment, fragment.mRecyclerView, row);
    }

    /** The title, 5-A's student's rows, then 6-B's student's row count before and after a scroll. */
    private static String listed(String activityFrom) throws Exception {
        // Opens two screens, one per student. The title and rows are read from the first, and the
        // counts from the second, before and after scrolling to its end.
        HomeworkNoticeFragment fragment = open(activityFrom, 101);
        HomeworkNoticeFragment many = open(activityFrom, 104);
        int first = count(many.mRecyclerView);
        scroll(many.mRecyclerView, 0);
        return ((FragmentHolderActivity) fragment.getActivity()).getSupportActionBar().getTitle() + " | " + rows(fragment.mRecyclerView)
                + " | " + first + " | " + count(many.mRecyclerView);
    }

    @Test
    public void listsAStudentsWorksOrNoticesPageByPage() throws Exception {
        signIn("parent");
        // Student 104's first page holds 20 items; scrolling to the end adds 1 more work, or 2
        // more notices.
        assertEquals("Works | [Homework | Long division | Maths | Dec 14, 2026, Homework | Fractions | Maths | Dec 01, 2026] | 20 | 21",
                listed("Homework"));
        assertEquals("Notices | [Maths olympiad | Dec 08, 2026, Sports day | Dec 02, 2026] | 20 | 22", listed("Notice"));
    }

    @Test
    public void aScrollThatGotNoPageAsksAgainOnTheNext() throws Exception {
        signIn("parent");
        // A failed page request must not stop later ones. Offline, and then with a bad token, each
        // scroll toasts its error; after signing in again, the next scroll still fetches the page,
        // bringing the count to 21.
        HomeworkNoticeFragment many = open("Homework", 104);
        goOffline();
        scroll(many.mRecyclerView, 0);
        assertEquals(context().getString(R.string.no_network), ShadowToast.getTextOfLatestToast());
        goOnline();
        session("Token", "wrong");
        scroll(many.mRecyclerView, -40);
        assertEquals("Unauthorized", ShadowToast.getTextOfLatestToast());
        signIn("parent");
        scroll(many.mRecyclerView, 40);
        assertEquals(21, count(many.mRecyclerView));
    }

    @Test
    public void opensAWorkOrANotice() throws Exception {
        signIn("parent");
        Intent work = tap(open("Homework", 101), 0);
        // extras() gives the started class name, then the listed extras joined by ' | '. The empty
        // TEACHER_ID shows as nothing between the bars, and a parent's notice has a null
        // APPROVAL_STATUS.
        assertEquals(".ui.ViewDetailsActivity | Homework | 504 | 1 | Long division | https://example.org/division |  | false | false", extras(work, X + "CALL_FROM",
                X + "WORK_ID", X + "APPROVAL_STATUS", AppUtils.EXTRA_TITLE, AppUtils.EXTRA_LINK, X + "TEACHER_ID", X + "is_work_submitted", X + "is_admin"));
        Intent notice = tap(open("Notice", 101), 0);
        assertEquals(".ui.ViewDetailsActivity | NOTICE | Maths olympiad | Dec 08, 2026 | Dec 07, 2026 | PreviousNoticeFragment | 602 | null", extras(notice, X + "TYPE",
                AppUtils.EXTRA_TITLE, X + "DATE", X + "SELECTED_DATE", X + "CALL_FROM", X + "WORK_ID", X + "APPROVAL_STATUS"));

        // For a teacher the notice counts as approved; each notice carries its own dates.
        signIn("teacher");
        // For a teacher, notice row 0 carries APPROVAL_STATUS true, and row 1 has a DATE but no
        // SELECTED_DATE.
        HomeworkNoticeFragment notices = open("Notice", 104);
        assertTrue(tap(notices, 0).getBooleanExtra(X + "APPROVAL_STATUS", false));
        Intent longDate = tap(notices, 1);
        assertEquals("Nov 19, 2026", longDate.getStringExtra(X + "DATE"));
        assertNull(longDate.getStringExtra(X + "SELECTED_DATE"));
    }

    @Test
    public void showsTheLegendOrWhatTheServerAnswers() throws Exception {
        signIn("parent");
        // The legend depends on who is signed in and on the list: a parent's homework legend lists
        // the work types, and a teacher's notice legend lists the approval states.
        assertEquals("Homework | Test | Assignment | Save to Calender | OK", legend(open("Homework", 101).getActivity()));
        signIn("teacher");
        assertEquals("Save to Calender | Pending for approval | Approved | Not Approved | OK", legend(open("Notice", 101).getActivity()));

        // Student 999 is unknown, so its not-found message is toasted.
        open("Homework", 999);
        assertEquals("Student or date not found.", ShadowToast.getTextOfLatestToast());
        server.stop();
        open("Notice", 101);
        assertEquals(context().getString(R.string.not_responding), ShadowToast.getTextOfLatestToast());
        // The stopped server is replaced by a new one, and the parent signs in again before the
        // remaining cases.
        server = SchoolServer.start(0);
        signIn("parent");
        leaveBeforeAnswer(list("Notice", 999));
        goOffline();
        // Offline, the list stays empty and the no_network text is toasted.
        assertEquals(0, count(open("Homework", 101).mRecyclerView));
        assertEquals(context().getString(R.string.no_network), ShadowToast.getTextOfLatestToast());
    }
}

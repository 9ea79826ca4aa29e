/*
 * Exercises NotificationActivity. It loads unread notifications first, pages as the list is
 * scrolled, filters by category from the menu and by read status from the fab dialog, marks rows
 * read, routes each tap to a screen, and reports errors as toasts. Helpers read rows through
 * rows() and keep the part before " | " as the title. Other helpers answer the fab dialog through
 * choose() and test a title's typeface for bold. Tests switch role and session values between
 * steps, so the order of calls within each test matters.
 */
package com.fenvalia.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static com.fenvalia.Fragment.PreviousHomeworkFragmentTest.scroll;
import static com.fenvalia.ui.SearchStudentActivityTest.choose;
import static com.fenvalia.ui.SearchStudentActivityTest.describe;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Typeface;
import android.view.View;
import android.widget.TextView;


import com.fenvalia.R;
import com.fenvalia.ServerTest;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

public class NotificationActivityTest extends ServerTest {

    private static NotificationActivity open() throws Exception {
        NotificationActivity activity = Robolectric.buildActivity(NotificationActivity.class).setup().get();
        await();
        return activity;
    }

    /** The title of each row shown. */
    private static List<String> titles(NotificationActivity activity) {
        List<String> titles = new ArrayList<>();
        // split takes a regex, so the pipe is escaped; "Notice to approve | Field trip | …" yields
        // "Notice to approve".
        for (String row : rows(activity.mRecyclerNotification)) titles.add(row.split(" \\| ")[0]);
        return titles;
    }

    /** Taps the fab and chooses a read status; answers the filter dialog's texts. */
    private static String filter(NotificationActivity activity, String status) throws Exception {
        activity.findViewById(R.id.fab).performClick();
        // The index follows the dialog's order Unread, Read, All, so "All" picks 2; an unlisted
        // status gives -1 from indexOf.
        return choose(activity, Arrays.asList("Unread", "Read", "All").indexOf(status));
    }

    private static boolean bold(View row) {
        Typeface typeface = ((TextView) row.findViewById(R.id.txtTitle)).getTypeface();
        // A null typeface counts as not bold, and only a style of exactly BOLD counts, so
        // BOLD_ITALIC reads as false.
        return typeface != null && typeface.getStyle() == Typeface.BOLD;
    }

    /** Taps every row in turn: "title: the screen it opened, with its extras". */
    private static List<String> openEach(NotificationActivity activity) throws Exception {
        List<String> opened = new ArrayList<>();
        List<String> titles = titles(activity);
        for (int i = 0; i < titles.size(); i++) {
            // Each click is followed at once by reading the started intent. A row that opens
            // nothing appears in the expected lists as "title: null".
            activity.mRecyclerNotification.getChildAt(i).performClick();
            opened.add(titles.get(i) + ": " + describe(shadowOf(activity).getNextStartedActivity()));
        }
        // A single await() after all the taps lets the work they started finish before the caller
        // checks the rows.
        await();
        return opened;
    }

    @Test
    public void showsTheUnreadNotificationsAndPagesWhileScrolling() throws Exception {
        signIn("admin");
        NotificationActivity activity = open();
        assertEquals("Notifications(Unread)", activity.getSupportActionBar().getTitle());
        // The admin's first load uses the Unread filter and holds one row.
        assertEquals(Arrays.asList("Notice to approve | Field trip | 12/12/2026"), rows(activity.mRecyclerNotification));

        filter(activity, "All");
        List<String> firstPage = titles(activity);
        // The All filter's first page holds 20 rows, ending with "Message 2". Reading the rows
        // shows the end of the list.
        assertEquals(20, firstPage.size());
        assertEquals("Message 2", firstPage.get(19));
        // Showing the end of the list asked for the next page.
        await();
        List<String> all = titles(activity);
        assertEquals(Arrays.asList("Message 1", "Notice to approve"), all.subList(20, all.size()));
        await();
        // Another await() leaves the count at 22, so reaching the end after the last page adds
        // nothing.
        assertEquals(22, titles(activity).size());
    }

    @Test
    public void aPageThatCouldNotBeHadIsAskedForAgain() throws Exception {
        signIn("admin");
        NotificationActivity activity = open();
        filter(activity, "All");
        // With a wrong token, the next-page request fails with "Unauthorized". After signing in
        // again, scrolling to the top must ask for that same page, giving all 22 rows.
        session("Token", "wrong");
        titles(activity);
        await();
        assertEquals("Unauthorized", ShadowToast.getTextOfLatestToast());
        signIn("admin");
        scroll(activity.mRecyclerNotification, 0);
        assertEquals(22, titles(activity).size());
    }

    private static List<String> category(NotificationActivity activity, int item) throws Exception {
        shadowOf(activity).clickMenuItem(item);
        await();
        return titles(activity);
    }

    @Test
    public void filtersByCategoryFromTheMenu() throws Exception {
        NotificationActivity activity = open();
        // The default session shows three unread titles, and each menu item narrows them to one
        // category.
        assertEquals(Arrays.asList("Leave request", "Card issued", "New notice"), titles(activity));
        assertEquals(Arrays.asList("Card issued"), category(activity, R.id.action_cards));
        assertEquals(Arrays.asList("Leave request"), category(activity, R.id.action_leave));
        assertEquals(Arrays.asList("New notice"), category(activity, R.id.action_other));
        category(activity, R.id.action_messages);
        // An empty category hides the recycler and shows mLayoutNoRecord; choosing All again must
        // reverse both.
        assertEquals(View.VISIBLE, activity.mLayoutNoRecord.getVisibility());
        assertEquals(View.GONE, activity.mRecyclerNotification.getVisibility());
        assertEquals(3, category(activity, R.id.action_all).size());
        assertEquals(View.VISIBLE, activity.mRecyclerNotification.getVisibility());
    }

    @Test
    public void filtersByReadStatusFromTheFab() throws Exception {
        NotificationActivity activity = open();
        // filter() returns the dialog's texts. The All option's count is 0 on the first open and 1
        // once the Read filter has shown its single row.
        assertEquals("Filter Notifications | Unread | Read | All (0)", filter(activity, "Read"));
        assertEquals("Notifications(Read)", activity.getSupportActionBar().getTitle());
        assertEquals(Arrays.asList("Work approved"), titles(activity));
        assertEquals("Filter Notifications | Unread | Read | All (1)", filter(activity, "All"));
        assertEquals("Notifications(All)", activity.getSupportActionBar().getTitle());
        // All combines the three unread titles with the read one, in the order shown.
        assertEquals(Arrays.asList("Leave request", "Card issued", "Work approved", "New notice"), titles(activity));
        filter(activity, "Unread");
        assertEquals("Notifications(Unread)", activity.getSupportActionBar().getTitle());
        assertEquals(3, titles(activity).size());
    }

    @Test
    public void eachNotificationIsMarkedReadAndOpensItsScreen() throws Exception {
        signIn("parent");
        NotificationActivity activity = open();
        // The parent's first row is unread, so its title starts bold.
        assertTrue(bold(activity.mRecyclerNotification.getChildAt(0)));
        // Each expected entry pairs a title with the screen and sorted extras that its type opens.
        // Card and leave lists go through FragmentHolderActivity with a frag_tag.
        String holder = ".ui.FragmentHolderActivity ";
        assertEquals(Arrays.asList("Submit work: .ui.SubmitHomeworkActivity WORK_ID=504",
                "Message: null",
                "Work approved: .ui.ViewDetailsActivity CALL_FROM=Work ID=504",
                "New video: .ui.VideoActivity ID=504 IS_SCHOOL_VIDEO=true con_is_video_id=M7lc1UVf-VE",
                "Work to see: .ui.ViewDetailsActivity CALL_FROM=work ID=504 extra_activity_from=Notification",
                "Appointment: .ui.AppointmentListActivity",
                "New notices: .ui.NoticeDashboardTabActivity",
                "Card given: " + holder + "CALL_FROM=Teacher TEACHER_ID= card_type=A frag_tag=PreviousWarningCardFragment",
                "Leave approved: .ui.LeaveApplicationsActivity",
                "Attendance marked: " + holder + "STUDENT_ID=101 frag_tag=StudentAttendanceCalendarFargment name=Attendance",
                "Note replied: .ui.AdminNoteCommentActivity PARENT_ID=41 STUDENT_ID=101",
                "Appreciation cards: " + holder + "CALL_FROM=Student STUDENT_ID=101 card_type=A frag_tag=PreviousWarningCardFragment",
                "Warning cards: " + holder + "CALL_FROM=Student STUDENT_ID=101 card_type=W frag_tag=PreviousWarningCardFragment",
                "Admin note: .ui.AdminNoteCommentActivity CALL_FROM=Notification STUDENT_ID=101",
                "Teacher leave: " + holder + "STUDENT_ID=11 extra_activity_from=Notification frag_tag=TeacherLeaveFragment",
                "Student leave: " + holder + "STUDENT_ID=101 extra_activity_from=Notification frag_tag=StudentLeaveFragment",
                "Appreciation card: .ui.WarningCardDetailActivity CALL_FROM=Notification ID=903 card_type=A",
                "Homework submitted: .ui.SubmitHomeworkActivity STUDENT_ID=101 WORK_ID=501",
                "Warning card: .ui.WarningCardDetailActivity CALL_FROM=Notification ID=902 card_type=W"), openEach(activity));
        rows(activity.mRecyclerNotification);
        // After every row has been tapped none is bold, so each tap marked its row read.
        for (int i = 0; i < activity.mRecyclerNotification.getChildCount(); i++) assertFalse(bold(activity.mRecyclerNotification.getChildAt(i)));
        // A fresh open on the Unread filter then finds nothing and shows the no-record layout.
        assertEquals(View.VISIBLE, open().mLayoutNoRecord.getVisibility());

        signIn("teacher");
        activity = open();
        filter(activity, "All");
        // The teacher's "Card issued" entry fills TEACHER_ID=11 from the session, where the
        // parent's "Card given" entry had an empty TEACHER_ID.
        assertEquals(Arrays.asList("Leave request: .ui.LeaveApplicationsActivity",
                "Card issued: .ui.FragmentHolderActivity CALL_FROM=Teacher TEACHER_ID=11 card_type=W frag_tag=PreviousWarningCardFragment",
                "Work approved: .ui.ViewDetailsActivity CALL_FROM=Work ID=501",
                "New notice: .ui.ViewDetailsActivity CALL_FROM=Notice ID=601"), openEach(activity));
    }

    @Test
    public void errorsShowTheirMessage() throws Exception {
        NotificationActivity activity = open();
        rows(activity.mRecyclerNotification);
        session("Token", "expired");
        // With an expired token the tap's request fails: a toast appears and the row stays bold.
        activity.mRecyclerNotification.getChildAt(0).performClick();
        await();
        assertEquals("Unauthorized", ShadowToast.getTextOfLatestToast());
        assertTrue(bold(activity.mRecyclerNotification.getChildAt(0)));
        assertTrue(category(activity, R.id.action_all).isEmpty());
        // There are two toasts, one from the tap and one from the failed category reload, which
        // also leaves no rows.
        assertEquals(2, ShadowToast.shownToastCount());

        session("Token", "teacher-token");
        // An unknown DbCon value brings back "Unknown school database." as a toast.
        session("DbCon", "old");
        open();
        assertEquals("Unknown school database.", ShadowToast.getTextOfLatestToast());

        goOffline();
        activity = open();
        assertEquals(activity.getString(R.string.no_network), ShadowToast.getTextOfLatestToast());
        // Offline, the activity shows the no_network toast and keeps the no-record layout hidden,
        // so a missing connection does not look like an empty list.
        assertEquals(View.GONE, activity.mLayoutNoRecord.getVisibility());
    }
}

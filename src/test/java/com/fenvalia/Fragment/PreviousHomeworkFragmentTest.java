/*
 * Tests the fragment listing earlier homework, both for a teacher's class inside
 * HomeworkTabActivity and for one student inside FragmentHolderActivity, against ServerTest's
 * server. Its static helpers page, count, scroll, tap, delete and legend are shared with the other
 * list tests in this package. They find the fragment once loading is awaited, scroll the list to
 * ask for a page, tap a row for the details intent started for a result, and delete an item in its
 * details before handing the result back. The tests check paging, reloads after changes, the
 * intents each row and menu item start, and the toast for each failed load.
 */
package com.fenvalia.Fragment;

import static com.fenvalia.ui.ViewDetailsActivityTest.confirm;
import static com.fenvalia.ui.ViewDetailsActivityTest.extras;
import static com.fenvalia.ui.ViewDetailsActivityTest.menu;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.fenvalia.R;
import com.fenvalia.ServerTest;
import com.fenvalia.ui.FragmentHolderActivity;
import com.fenvalia.ui.HomeworkTabActivity;
import com.fenvalia.ui.ViewDetailsActivity;
import com.fenvalia.utils.AppUtils;
import com.google.android.material.tabs.TabLayout;

import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

public class PreviousHomeworkFragmentTest extends ServerTest {

    private static PreviousHomeworkFragment teacherClass(int teacherClassId) throws Exception {
        // Class name 6-B and teacher id 11 are fixed; only the teacher class id varies between
        // tests.
        HomeworkTabActivity activity = Robolectric.buildActivity(HomeworkTabActivity.class, new Intent(context(), HomeworkTabActivity.class)
                .putExtra(X + "TEACHER_CLASS_ID", teacherClassId).putExtra(X + "CLASS_NAME", "6-B").putExtra(X + "TEACHER_ID", "11")).setup().get();
        TabLayout tabs = activity.findViewById(R.id.tab_layout);
        // When the activity shows two tabs, the second is selected, the one the tests expect this
        // fragment in; with one tab, nothing is selected.
        if (tabs.getTabCount() == 2) tabs.getTabAt(1).select();
        return page(activity, PreviousHomeworkFragment.class);
    }

    private static Intent studentsWorks(int studentId) {
        // extra_activity_from, without the X prefix, names the admin's student list as the caller;
        // the name extra appears in the title.
        return new Intent(context(), FragmentHolderActivity.class).putExtra(X + "frag_tag", PreviousHomeworkFragment.TAG)
                .putExtra(X + "STUDENT_ID", studentId).putExtra(X + "name", "Asha Rao").putExtra("extra_activity_from", "Admin Student List");
    }

    private static PreviousHomeworkFragment student(int studentId) throws Exception {
        return page(Robolectric.buildActivity(FragmentHolderActivity.class, studentsWorks(studentId)).setup().get(), PreviousHomeworkFragment.class);
    }

    /**
     * Awaits first, then returns the first attached fragment of the type, or null when there is
     * none. With DialogFragment as the type it finds any dialog, which is how legend() finds the
     * legend.
     */
    static <T extends Fragment> T page(FragmentActivity activity, Class<T> type) throws Exception {
        await();
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) if (type.isInstance(fragment)) return type.cast(fragment);
        return null;
    }

    static int count(RecyclerView list) {
        // Counts the adapter's items, not the rows laid out, so items outside the 600-pixel
        // viewport still count.
        return list.getAdapter().getItemCount();
    }

    /** The user scrolls the list by dy, or to its end (0); a page asked for arrives. */
    public static void scroll(RecyclerView list, int dy) throws Exception {
        // The list is measured and laid out at a fixed 1080 by 600 pixels before the scroll, so
        // there are rows to scroll over, and again after it, so the new position is laid out;
        // await() then lets a requested page arrive.
        int width = View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY);
        int height = View.MeasureSpec.makeMeasureSpec(600, View.MeasureSpec.EXACTLY);
        list.measure(width, height);
        list.layout(0, 0, 1080, 600);
        // A dy of 0 jumps to the last item; a negative dy scrolls up, as the retry tests do.
        if (dy == 0) list.scrollToPosition(count(list) - 1);
        else list.scrollBy(0, dy);
        list.measure(width, height);
        list.layout(0, 0, 1080, 600);
        await();
    }

    static Intent tap(Fragment fragment, RecyclerView list, int row) {
        // rows() runs before a child is read, and its result is dropped.
        rows(list);
        list.getChildAt(row).performClick();
        // The plain started-activity entry is popped and dropped, so it does not linger for a
        // later getNextStartedActivity. The intent returned is the one started for a result, and a
        // row that starts nothing for a result makes the .intent read throw.
        shadowOf(fragment.getActivity()).getNextStartedActivity();
        return shadowOf(fragment.getActivity()).getNextStartedActivityForResult().intent;
    }

    /** Deletes the item in its details, whose result goes back to the list. */
    static void delete(Fragment fragment, Intent details) throws Exception {
        // details must be an intent that tap() returned. The activity is built from it, and after
        // await, menu id 1 is clicked and the confirmation accepted.
        ViewDetailsActivity activity = Robolectric.buildActivity(ViewDetailsActivity.class, details).setup().get();
        await();
        shadowOf(activity).clickMenuItem(1);
        confirm(true);
        // The details' result code is handed to the list's activity as the answer to that same
        // intent, and await() then lets the list reload.
        shadowOf(fragment.getActivity()).receiveResult(details, shadowOf(activity).getResultCode(), null);
        await();
    }

    static String legend(FragmentActivity activity) throws Exception {
        // Menu id 1 opens the legend dialog; its text is the dialog window's views joined, ending
        // in ' | OK'.
        shadowOf(activity).clickMenuItem(1);
        await();
        DialogFragment legend = page(activity, DialogFragment.class);
        return text(legend.getDialog().getWindow().getDecorView());
    }

    @Test
    public void listsAClassesWorksPageByPage() throws Exception {
        signIn("admin");
        // Teacher class 113 has 21 works: the first page shows 20, and scrolling to the end adds
        // the 21st.
        PreviousHomeworkFragment fragment = teacherClass(113);
        assertEquals(20, count(fragment.recyclerView));
        scroll(fragment.recyclerView, 0);
        assertEquals(21, count(fragment.recyclerView));

        // With one deleted, the class has a full page and nothing after it: the list stays.
        delete(fragment, tap(fragment, fragment.recyclerView, 0));
        // After the delete the list reloads from the first page, showing 20 of the 20 left.
        assertEquals(20, count(fragment.recyclerView));
        // The scroll finds nothing after the full page, so the count stays 20 and the list stays
        // visible rather than giving way to the empty layout.
        scroll(fragment.recyclerView, 0);
        assertEquals(20, count(fragment.recyclerView));
        assertEquals(View.VISIBLE, fragment.recyclerView.getVisibility());
    }

    @Test
    public void aScrollThatGotNoPageAsksAgainOnTheNext() throws Exception {
        signIn("admin");
        PreviousHomeworkFragment fragment = teacherClass(113);
        // With a wrong token the scroll's page request fails with Unauthorized. After signing in
        // again, even an upward scroll of 40 fetches the page, so the failed request did not stop
        // paging.
        session("Token", "wrong");
        scroll(fragment.recyclerView, 0);
        assertEquals("Unauthorized", ShadowToast.getTextOfLatestToast());
        signIn("admin");
        scroll(fragment.recyclerView, -40);
        assertEquals(21, count(fragment.recyclerView));
    }

    @Test
    public void listsAStudentsPendingWorksOnly() throws Exception {
        signIn("admin");
        PreviousHomeworkFragment fragment = student(101);
        // For the admin's student list, the title is Homework followed by the student's name, and
        // only pending works are listed.
        assertEquals("Homework - Asha Rao", ((FragmentHolderActivity) fragment.getActivity()).getSupportActionBar().getTitle());
        assertEquals(List.of("Homework | Long division | Maths | Dec 14, 2026"), rows(fragment.recyclerView));
        assertNull(ShadowToast.getTextOfLatestToast());

        // After a change in the details, the student's works are asked for again.
        delete(fragment, tap(fragment, fragment.recyclerView, 0));
        // Deleting the only work reloads the student's works, and the empty layout shows Work not
        // found.
        assertEquals(View.VISIBLE, fragment.noRecordLayout.getVisibility());
        assertEquals("Work not found.", fragment.emptyText.getText().toString());

        // Pending works come whole: scrolling adds nothing.
        PreviousHomeworkFragment many = student(104);
        // Student 104 has 21 pending works, all in the first answer; scrolling to the end asks for
        // no more.
        assertEquals(21, count(many.recyclerView));
        scroll(many.recyclerView, 0);
        assertEquals(21, count(many.recyclerView));
    }

    @Test
    public void showsWorksHandedOverAsText() throws Exception {
        // The holder is built with no extras, and the fragment is added by hand with a JSON
        // argument instead of loading from the server.
        FragmentHolderActivity holder = Robolectric.buildActivity(FragmentHolderActivity.class).setup().get();
        PreviousHomeworkFragment fragment = new PreviousHomeworkFragment();
        Bundle arguments = new Bundle();
        // The JSON uses unquoted keys and single quotes. StartDate is read month first with its
        // time dropped, as the expected row shows.
        arguments.putString(X + "JSON", "[{WorkId: 9, Type: 'Test', Title: 'Quiz', Subject: 'Maths', StartDate: '12/04/2026 10:00:00'}]");
        fragment.setArguments(arguments);
        // commitNow adds the fragment at once, so its rows are read with no await.
        holder.getSupportFragmentManager().beginTransaction().add(R.id.contentFrame, fragment).commitNow();
        assertEquals(List.of("Test | Quiz | Maths | Dec 04, 2026"), rows(fragment.recyclerView));
    }

    @Test
    public void opensAWorkWithWhatItsDetailsShow() throws Exception {
        signIn("admin");
        PreviousHomeworkFragment fragment = teacherClass(111);
        Intent details = tap(fragment, fragment.recyclerView, 0);
        // For teacher class 111, row 0 opens ViewDetailsActivity with the work's id, title, date,
        // video, solution file and teacher id, plus is_delete and is_admin, both true for the
        // admin.
        assertEquals(".ui.ViewDetailsActivity | PreviousHomeworkFragment | 504 | 1 | Long division | Dec 14, 2026 | M7lc1UVf-VE | fractions-solution.pdf | 11 | true | true",
                extras(details, X + "CALL_FROM", X + "WORK_ID", X + "APPROVAL_STATUS", AppUtils.KEY_TITLE, X + "DATE", AppUtils.KEY_VIDEO,
                        AppUtils.KEY_SOLUTION, X + "TEACHER_ID", X + "is_delete", X + "is_admin"));
    }

    @Test
    public void theAdminCreatesAWorkAndTheListReloads() throws Exception {
        signIn("admin");
        PreviousHomeworkFragment fragment = teacherClass(111);
        // menu() lists the toolbar's item ids. An admin has 1 and 2, where id 2 starts a new work
        // in FragmentHolderActivity for a result.
        assertEquals("1 2", menu(fragment.getActivity(), R.id.toolbar));
        shadowOf(fragment.getActivity()).clickMenuItem(2);
        Intent create = shadowOf(fragment.getActivity()).getNextStartedActivityForResult().intent;
        assertEquals(".ui.FragmentHolderActivity | " + NewHomeworkFragment.TAG + " | 111 | 6-B | true", extras(create, X + "frag_tag", X + "TEACHER_CLASS_ID", X + "CLASS_NAME", X + "DATE"));
        // Meanwhile a work is deleted elsewhere.
        PreviousHomeworkFragment other = teacherClass(111);
        delete(other, tap(other, other.recyclerView, 0));
        // A cancelled result leaves the list as it was, at 3 rows, although another screen has
        // since deleted a work.
        shadowOf(fragment.getActivity()).receiveResult(create, Activity.RESULT_CANCELED, null);
        await();
        assertEquals(3, rows(fragment.recyclerView).size());
        shadowOf(fragment.getActivity()).clickMenuItem(2);
        create = shadowOf(fragment.getActivity()).getNextStartedActivityForResult().intent;
        // Only an OK result reloads, and the list then shows the 2 works the server still has.
        shadowOf(fragment.getActivity()).receiveResult(create, Activity.RESULT_OK, null);
        await();
        assertEquals(2, rows(fragment.recyclerView).size());

        signIn("teacher");
        // A teacher's toolbar has only item 1, so a teacher has no create item here.
        assertEquals("1", menu(teacherClass(111).getActivity(), R.id.toolbar));
    }

    @Test
    public void showsTheLegendOrWhatTheServerAnswers() throws Exception {
        signIn("admin");
        // An admin's class legend lists both the work types and the approval states.
        assertEquals("Homework | Test | Assignment | Save to Calender | Pending for approval | Approved | Not Approved | OK",
                legend(teacherClass(111).getActivity()));
        // Teacher class 115 has no works, so the empty layout replaces the list.
        PreviousHomeworkFragment empty = teacherClass(115);
        assertEquals(View.VISIBLE, empty.noRecordLayout.getVisibility());
        assertEquals(View.GONE, empty.recyclerView.getVisibility());
        // Unknown ids toast their not-found messages, for class 999 and for student 999.
        teacherClass(999);
        assertEquals("Class not found.", ShadowToast.getTextOfLatestToast());
        student(999);
        assertEquals("Student or date not found.", ShadowToast.getTextOfLatestToast());
        leaveBeforeAnswer(studentsWorks(999));
        // With the server stopped, the class load toasts not_responding. The server is not
        // restarted before the offline case, where a student's list stays empty and no_network is
        // toasted.
        server.stop();
        teacherClass(111);
        assertEquals(context().getString(R.string.not_responding), ShadowToast.getTextOfLatestToast());
        goOffline();
        assertEquals(0, count(student(101).recyclerView));
        assertEquals(context().getString(R.string.no_network), ShadowToast.getTextOfLatestToast());
    }
}

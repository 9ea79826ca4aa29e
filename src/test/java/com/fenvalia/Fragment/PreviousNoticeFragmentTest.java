/*
 * Exercises the previous-notices page against the SchoolServer stub that ServerTest runs, reaching
 * it the two ways the app does. A teacher reaches it as the Previous tab of NoticeTabActivity, and
 * a parent reaches it inside FragmentHolderActivity. Each test builds the activity with
 * Robolectric, takes its PreviousNoticeFragment and checks three things: the rows of
 * mRecyclerView, read as strings such as "Maths olympiad | Dec 08, 2026"; the intents that a tap
 * or menu item starts; and the toast shown when the server errs, is stopped or the network is off.
 * The row, scroll, tap and delete helpers are shared with PreviousHomeworkFragmentTest.
 */
package com.fenvalia.Fragment;

import static com.fenvalia.Fragment.PreviousHomeworkFragmentTest.count;
import static com.fenvalia.Fragment.PreviousHomeworkFragmentTest.delete;
import static com.fenvalia.Fragment.PreviousHomeworkFragmentTest.legend;
import static com.fenvalia.Fragment.PreviousHomeworkFragmentTest.page;
import static com.fenvalia.Fragment.PreviousHomeworkFragmentTest.scroll;
import static com.fenvalia.ui.ViewDetailsActivityTest.extras;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.fenvalia.R;
import com.fenvalia.ServerTest;
import com.fenvalia.stub.SchoolServer;
import com.fenvalia.ui.FragmentHolderActivity;
import com.fenvalia.ui.NoticeTabActivity;
import com.fenvalia.utils.AppUtils;
import com.google.android.material.tabs.TabLayout;

import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

public class PreviousNoticeFragmentTest extends ServerTest {

    /** The notices of a teacher class (the Previous tab for a teacher), opened as the timetables do. */
    private static PreviousNoticeFragment teacherClass(int teacherClassId, String activityFrom) throws Exception {
        // Class id 2 and name 6-B are the values theAdminCreatesANoticeAndTheListReloads expects
        // to see forwarded in the create intent.
        Intent intent = new Intent(context(), NoticeTabActivity.class).putExtra(X + "TEACHER_CLASS_ID", teacherClassId).putExtra(X + "CLASS_ID", 2)
                .putExtra(X + "CLASS_NAME", "6-B").putExtra(X + "USer_TEACHER_ID", "21");
        // With a null activityFrom the extra is left out entirely; the admin test passes
        // "AdminTeacherNotice", the path on which the create menu item is clicked.
        if (activityFrom != null) intent.putExtra("extra_activity_from", activityFrom);
        NoticeTabActivity activity = Robolectric.buildActivity(NoticeTabActivity.class, intent).setup().get();
        TabLayout tabs = activity.findViewById(R.id.tab_layout);
        // The second tab is selected only when the activity built exactly two, so page looks for
        // the fragment on the tab that holds it; with any other tab count the current tab is kept.
        if (tabs.getTabCount() == 2) tabs.getTabAt(1).select();
        return page(activity, PreviousNoticeFragment.class);
    }

    /**
     * The name extra is what ends up after "Notice - " in the holder's action bar title.
     */
    private static Intent parentsList(String parentId) {
        return new Intent(context(), FragmentHolderActivity.class).putExtra(X + "frag_tag", "PreviousNoticeFragment")
                .putExtra(X + "PARENT_ID", parentId).putExtra(X + "name", "Kiran Rao");
    }

    private static PreviousNoticeFragment parent(String parentId) throws Exception {
        return page(Robolectric.buildActivity(FragmentHolderActivity.class, parentsList(parentId)).setup().get(), PreviousNoticeFragment.class);
    }

    private static Intent tap(PreviousNoticeFragment fragment, int row) {
        // Returns the intent that clicking the given row of this fragment's list started.
        return PreviousHomeworkFragmentTest.tap(fragment, fragment.mRecyclerView, row);
    }

    @Test
    public void listsATeachersNoticesPageByPage() throws Exception {
        assertEquals(List.of("Library book due | Dec 11, 2026", "Maths olympiad | Dec 08, 2026"), rows(teacherClass(111, null).mRecyclerView));
        PreviousNoticeFragment fragment = teacherClass(113, null);
        // Class 113 has more notices than one page: the first load shows 20 rows and one scroll to
        // the end adds the 21st.
        assertEquals(20, count(fragment.mRecyclerView));
        // The second row has no date part, and eachNoticeOpensWithItsOwnDates shows that this
        // notice also opens without a DATE extra.
        assertEquals(List.of("Note 21 | Nov 21, 2026", "Note 20", "Note 19 | Nov 19, 2026"), rows(fragment.mRecyclerView).subList(0, 3));
        scroll(fragment.mRecyclerView, 0);
        assertEquals(21, count(fragment.mRecyclerView));

        PreviousNoticeFragment none = teacherClass(112, null);
        // Class 112 has no notices, so the no-record layout shows instead of rows.
        assertEquals(View.VISIBLE, none.mLayoutNoRecord.getVisibility());
        assertEquals("Notice not found.", none.mTxtEmpty.getText().toString());
    }

    @Test
    public void listsAParentsNoticesPageByPageEvenAfterBeingOffline() throws Exception {
        PreviousNoticeFragment fragment = parent("41");
        assertEquals("Notice - Kiran Rao", ((FragmentHolderActivity) fragment.getActivity()).getSupportActionBar().getTitle());
        assertEquals(List.of("Maths olympiad | Dec 08, 2026", "Sports day | Dec 02, 2026"), rows(fragment.mRecyclerView));

        PreviousNoticeFragment many = parent("44");
        assertEquals(20, count(many.mRecyclerView));
        // The scroll made while offline only raises no_network; the later scroll online still
        // loads the remaining rows, 23 in all, so a failed page request does not stop further
        // paging.
        goOffline();
        scroll(many.mRecyclerView, 0);
        assertEquals(context().getString(R.string.no_network), ShadowToast.getTextOfLatestToast());
        goOnline();
        scroll(many.mRecyclerView, -40);
        assertEquals(23, count(many.mRecyclerView));
    }

    @Test
    public void aScrollThatGotNoPageAsksAgainOnTheNext() throws Exception {
        PreviousNoticeFragment fragment = teacherClass(113, null);
        // Stopping the server makes the next page request fail with not_responding; a new server
        // must be started and signed in as teacher before the retry.
        server.stop();
        scroll(fragment.mRecyclerView, 0);
        assertEquals(context().getString(R.string.not_responding), ShadowToast.getTextOfLatestToast());
        server = SchoolServer.start(0);
        signIn("teacher");
        scroll(fragment.mRecyclerView, -40);
        // 21 rows prove the page that failed was asked for again on the following scroll.
        assertEquals(21, count(fragment.mRecyclerView));
    }

    @Test
    public void opensANoticeAndReloadsTheParentsListWhenItChanged() throws Exception {
        PreviousNoticeFragment fragment = parent("41");
        Intent details = tap(fragment, 1);
        // Row 1 opens ViewDetailsActivity with the notice's own date, its selected date, the work
        // id 601 and the delete, comment and approval flags, in the order the extras are listed.
        assertEquals(".ui.ViewDetailsActivity | NOTICE | Sports day | Dec 02, 2026 | Dec 01, 2026 | PreviousNoticeFragment | School | 601 | true | true | false",
                extras(details, X + "TYPE", AppUtils.EXTRA_TITLE, X + "DATE", X + "SELECTED_DATE", X + "CALL_FROM", "extra_entity_for",
                        X + "WORK_ID", X + "is_delete", X + "enable_comment", X + "APPROVAL_STATUS"));
        // Deleting from the details screen makes the list reload from the server, leaving one row.
        delete(fragment, details);
        assertEquals(List.of("Maths olympiad | Dec 08, 2026"), rows(fragment.mRecyclerView));
    }

    @Test
    public void eachNoticeOpensWithItsOwnDates() throws Exception {
        PreviousNoticeFragment fragment = teacherClass(113, null);
        // Row 0 carries both dates, row 1 carries no DATE at all, and row 2 carries DATE with no
        // SELECTED_DATE, so each intent is built from its own notice and never reuses another
        // row's values.
        assertEquals(".ui.ViewDetailsActivity | Nov 21, 2026 | Oct 30, 2026", extras(tap(fragment, 0), X + "DATE", X + "SELECTED_DATE"));
        assertFalse(tap(fragment, 1).hasExtra(X + "DATE"));
        Intent longDate = tap(fragment, 2);
        assertEquals("Nov 19, 2026", longDate.getStringExtra(X + "DATE"));
        assertNull(longDate.getStringExtra(X + "SELECTED_DATE"));
    }

    @Test
    public void theAdminCreatesANoticeAndTheListReloads() throws Exception {
        signIn("admin");
        PreviousNoticeFragment fragment = teacherClass(111, "AdminTeacherNotice");
        // Menu item 2 starts NewNoticeFragment in FragmentHolderActivity for a result, forwarding
        // the class extras with DATE and is_admin set to "true".
        shadowOf(fragment.getActivity()).clickMenuItem(2);
        Intent create = shadowOf(fragment.getActivity()).getNextStartedActivityForResult().intent;
        assertEquals(".ui.FragmentHolderActivity | " + NewNoticeFragment.TAG + " | 2 | 111 | 6-B | true | true", extras(create, X + "frag_tag", X + "CLASS_ID",
                X + "TEACHER_CLASS_ID", X + "CLASS_NAME", X + "DATE", X + "is_admin"));

        // Meanwhile a notice is deleted elsewhere.
        PreviousNoticeFragment other = teacherClass(111, "AdminTeacherNotice");
        // A second screen deletes a notice on the server, so a reload would show one row instead
        // of two.
        delete(other, tap(other, 0));
        // A RESULT_OK with no EXTRA_RESULT does not reload: the list still shows the two rows it
        // had.
        shadowOf(fragment.getActivity()).receiveResult(create, Activity.RESULT_OK, new Intent());
        await();
        assertEquals(2, rows(fragment.mRecyclerView).size());
        shadowOf(fragment.getActivity()).clickMenuItem(2);
        create = shadowOf(fragment.getActivity()).getNextStartedActivityForResult().intent;
        // Only when EXTRA_RESULT is true does the list reload and drop the notice deleted
        // meanwhile.
        shadowOf(fragment.getActivity()).receiveResult(create, Activity.RESULT_OK, new Intent().putExtra(AppUtils.EXTRA_RESULT, true));
        await();
        assertEquals(List.of("Maths olympiad | Dec 08, 2026"), rows(fragment.mRecyclerView));
    }

    @Test
    public void showsTheLegendOrWhatTheServerAnswers() throws Exception {
        assertEquals("Save to Calender | OK", legend(parent("41").getActivity()));
        parent("99");
        // An unknown parent id makes the server's own message appear as the toast.
        assertEquals("Parent not found.", ShadowToast.getTextOfLatestToast());
        leaveBeforeAnswer(parentsList("99"));
        server.stop();
        teacherClass(111, null);
        assertEquals(context().getString(R.string.not_responding), ShadowToast.getTextOfLatestToast());
        goOffline();
        // While offline nothing loads: the list stays empty and no_network is shown.
        assertEquals(0, count(parent("41").mRecyclerView));
        assertEquals(context().getString(R.string.no_network), ShadowToast.getTextOfLatestToast());
    }
}

/*
 * Checks NotificationDetailActivity as a router for pushed notifications. Built from an intent
 * carrying a type, id, class, student and source, it starts one screen chosen by the type and
 * always finishes itself. pushed() builds that intent, and route() asserts the router is finishing
 * and returns the started intent or null. describe() renders an intent as its short class name
 * plus sorted extras. One test follows the parent-card route into FragmentHolderActivity to see
 * the student's cards.
 */
package com.fenvalia.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static com.fenvalia.ui.SearchStudentActivityTest.describe;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.fenvalia.Fragment.PreviousWarningCardFragment;
import com.fenvalia.R;
import com.fenvalia.ServerTest;
import com.fenvalia.utils.AppUtils;

import java.util.Arrays;

import org.junit.Test;
import org.robolectric.Robolectric;

public class NotificationDetailActivityTest extends ServerTest {

    private static Intent pushed(String type) {
        return new Intent(context(), NotificationDetailActivity.class).putExtra(AppUtils.NOTICE_TYPE_KEY, type)
                .putExtra(AppUtils.ID_KEY, "601").putExtra(AppUtils.CLASS_ID_KEY, "1").putExtra(AppUtils.STUDENT_ID_KEY, "101")
                .putExtra(AppUtils.ACTIVITY_FROM_KEY, "Push");
    }

    /** The screen a pushed notification opens; the router itself always closes. */
    private static Intent route(Intent pushed) {
        NotificationDetailActivity activity = Robolectric.buildActivity(NotificationDetailActivity.class, pushed).setup().get();
        assertTrue(activity.isFinishing());
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void routesEachTypeWithItsExtras() {
        // Every routed intent carries the pushed extras through and adds
        // extra_activity_from=Notification. The %s takes the type, so pushed("work") expects
        // NOTICE_TYPE=work.
        String extras = " CLASS_ID=1 ID=601 NOTICE_TYPE=%s STUDENT_ID=101 activity_from=Push extra_activity_from=Notification";
        assertEquals(".ui.NotificationViewActivity" + String.format(extras, "Notice"), describe(route(pushed("Notice"))));
        assertEquals(".ui.NotificationViewActivity" + String.format(extras, "work"), describe(route(pushed("work"))));
        assertEquals(".ui.AdminWaningCardActivity" + String.format(extras, "WCardApproval"),
                describe(route(pushed("WCardApproval"))));
        // WCardParent adds CALL_FROM=Dashboard first and frag_tag last, because describe() sorts
        // keys and lowercase frag_tag sorts after the others.
        assertEquals(".ui.FragmentHolderActivity CALL_FROM=Dashboard" + String.format(extras, "WCardParent") + " frag_tag=PreviousWarningCardFragment",
                describe(route(pushed("WCardParent"))));
        assertEquals(".ui.AdminNoteDetailActivity" + String.format(extras, "ParentNoteComment"),
                describe(route(pushed("ParentNoteComment"))));
        assertEquals(".ui.OutpassActivity" + String.format(extras, "OUTPASS"), describe(route(pushed("OUTPASS"))));
    }

    @Test
    public void aParentsCardNotificationShowsTheStudentsCards() throws Exception {
        // The holder is built from the routed intent itself, so this checks that those extras are
        // enough for PreviousWarningCardFragment to load student 101's cards.
        FragmentHolderActivity holder = Robolectric.buildActivity(FragmentHolderActivity.class, route(pushed("WCardParent"))).setup().get();
        await();
        Fragment cards = holder.getSupportFragmentManager().findFragmentByTag(PreviousWarningCardFragment.TAG);
        assertEquals(Arrays.asList("Meera Das | No lab coat | Dec 07, 2026"), rows((RecyclerView) cards.getView().findViewById(R.id.recyclerPreviousWork)));
        // With a card present, the no-record view is hidden.
        assertEquals(View.GONE, cards.getView().findViewById(R.id.relative_no_record).getVisibility());
    }

    @Test
    public void anUnknownOrMissingTypeOpensNothing() {
        // An unrecognised type, a null type and no extras at all each start nothing, yet route()
        // still finds the router finishing.
        assertNull(route(pushed("Birthday")));
        assertNull(route(pushed(null)));
        assertNull(route(new Intent(context(), NotificationDetailActivity.class)));
    }
}

/*
 * Drives HomeworkTabActivity for two roles and checks which homework page the pager holds for each
 * tab, and which arguments that page received. open() builds the activity with fixed class,
 * teacher and date extras. page() selects a tab, waits, then renders the fragment in R.id.pagerNew
 * as its class name plus the chosen argument values.
 */
package com.fenvalia.ui;

import static com.fenvalia.ui.ViewDetailsActivityTest.extras;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.fenvalia.Fragment.NewHomeworkFragment;
import com.fenvalia.Fragment.PreviousHomeworkFragment;
import com.fenvalia.R;
import com.fenvalia.ServerTest;

import org.junit.Test;
import org.robolectric.Robolectric;

public class HomeworkTabActivityTest extends ServerTest {

    private static HomeworkTabActivity open() throws Exception {
        return Robolectric.buildActivity(HomeworkTabActivity.class, new Intent(context(), HomeworkTabActivity.class).putExtra(X + "TEACHER_CLASS_ID", 111)
                .putExtra(X + "CLASS_NAME", "5-A").putExtra(X + "TEACHER_ID", "11").putExtra(X + "DATE", false)).setup().get();
    }

    /**
     * The tab is selected before await() so that the fragment found in pagerNew belongs to that
     * tab; with no keys, extras() adds nothing after " | ".
     */
    private static String page(HomeworkTabActivity activity, int tab, String... keys) throws Exception {
        activity.tabLayout.getTabAt(tab).select();
        await();
        Fragment page = activity.getSupportFragmentManager().findFragmentById(R.id.pagerNew);
        return page.getClass().getSimpleName() + " | " + extras(page.getArguments(), keys);
    }

    @Test
    public void theAdminSeesTheClassesPreviousWorksOnly() throws Exception {
        signIn("admin");
        HomeworkTabActivity activity = open();
        assertEquals("Work - 5-A", activity.getSupportActionBar().getTitle());
        assertEquals(View.GONE, activity.tabLayout.getVisibility());
        // The admin's page also gets X+"is_admin" = true, a key open() never set, so the activity
        // adds it for that role.
        assertEquals("PreviousHomeworkFragment | 111 | 11 | 5-A | true", page(activity, 0, X + "TEACHER_CLASS_ID", X + "TEACHER_ID", X + "CLASS_NAME", X + "is_admin"));
        shadowOf(activity).clickMenuItem(android.R.id.home);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void aTeacherCreatesOrSeesPreviousWorks() throws Exception {
        HomeworkTabActivity activity = open();
        assertEquals("CREATE | PREVIOUS", activity.tabLayout.getTabAt(0).getText() + " | " + activity.tabLayout.getTabAt(1).getText());
        assertEquals(NewHomeworkFragment.TAG + " | 111 | false", page(activity, 0, X + "TEACHER_CLASS_ID", X + "DATE"));
        assertEquals(PreviousHomeworkFragment.TAG + " | 111", page(activity, 1, X + "TEACHER_CLASS_ID"));
        // Going back to tab 0 checks only that the create page returns.
        assertEquals(NewHomeworkFragment.TAG + " | ", page(activity, 0));
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }
}

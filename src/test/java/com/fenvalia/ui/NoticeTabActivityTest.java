/*
 * Drives NoticeTabActivity, built with full class, subject and teacher extras, and checks which
 * notice page each tab holds and which arguments it is handed. open(extra) stores the caller's
 * name under "extra_activity_from" and also sets X+extra to true, so one argument names the source
 * screen and raises a matching flag. page() selects a tab, waits, and renders the pagerNew
 * fragment's class and chosen arguments. The admin test also covers other callers and a launch
 * with no extras.
 */
package com.fenvalia.ui;

import static com.fenvalia.ui.ViewDetailsActivityTest.extras;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.fenvalia.R;
import com.fenvalia.ServerTest;
import com.fenvalia.utils.AppUtils;

import org.junit.Test;
import org.robolectric.Robolectric;

public class NoticeTabActivityTest extends ServerTest {

    private static NoticeTabActivity open(String extra) throws Exception {
        NoticeTabActivity activity = Robolectric.buildActivity(NoticeTabActivity.class, new Intent(context(), NoticeTabActivity.class)
                .putExtra(X + "TEACHER_CLASS_ID", 111).putExtra(X + "CLASS_ID", 1).putExtra(X + "CLASS_NAME", "5-A").putExtra(X + "SUBID", "1")
                .putExtra(X + "TEACHER_ID", "11").putExtra(X + "USer_TEACHER_ID", "21").putExtra(X + "DATE", true)
                .putExtra(AppUtils.EXTRA_NOTICE_FLAG, true).putExtra("extra_activity_from", extra).putExtra(X + extra, true)).setup().get();
        await();
        return activity;
    }

    private static String page(NoticeTabActivity activity, int tab, String... keys) throws Exception {
        activity.tabLayout.getTabAt(tab).select();
        await();
        Fragment page = activity.getSupportFragmentManager().findFragmentById(R.id.pagerNew);
        return page.getClass().getSimpleName() + " | " + extras(page.getArguments(), keys);
    }

    @Test
    public void theAdminSeesATeachersOrAllPreviousNotices() throws Exception {
        signIn("admin");
        NoticeTabActivity activity = open("AdminTeacherNotice");
        assertEquals("Announcements - 5-A", activity.getSupportActionBar().getTitle());
        assertEquals(View.GONE, activity.tabLayout.getVisibility());
        // On the admin's previous-notice page the extra_activity_from argument reads true, not the
        // caller string. The teacher id comes from X+"USer_TEACHER_ID" (21), not X+"TEACHER_ID"
        // (11).
        assertEquals("PreviousNoticeFragment | true | true | 21 | 111", page(activity, 0, X + "is_admin", "extra_activity_from",
                X + "USer_TEACHER_ID", X + "TEACHER_CLASS_ID"));
        shadowOf(activity).clickMenuItem(android.R.id.home);
        assertTrue(activity.isFinishing());
        // Opened by another screen it lists every notice; from a teacher's dashboard it has the teacher's tabs.
        assertEquals(20, ((RecyclerView) open("Other").findViewById(R.id.recyclerPreviousWork)).getAdapter().getItemCount());
        // From the teacher dashboard both tabs are kept, unlike the admin launch, which hides the
        // tab bar.
        assertEquals(2, open("IS_TEACHER_DASHBORAD").tabLayout.getTabCount());
        // Opened with no extras at all, it lists every notice too.
        NoticeTabActivity bare = Robolectric.buildActivity(NoticeTabActivity.class).setup().get();
        await();
        assertEquals("Announcements", bare.getSupportActionBar().getTitle());
        assertEquals(20, ((RecyclerView) bare.findViewById(R.id.recyclerPreviousWork)).getAdapter().getItemCount());
    }

    @Test
    public void aTeacherCreatesOrSeesPreviousNotices() throws Exception {
        NoticeTabActivity activity = open("AdminTeacherNotice");
        assertEquals("Create | Previous", activity.tabLayout.getTabAt(0).getText() + " | " + activity.tabLayout.getTabAt(1).getText());
        assertEquals("NewNoticeFragment | 111 | true | 1 | 1 | true", page(activity, 0, X + "TEACHER_CLASS_ID", X + "DATE", X + "CLASS_ID",
                X + "SUBID", AppUtils.EXTRA_NOTICE_FLAG));
        // The previous page receives X+"APPROVAL_STATUS" = true, which open() never put in the
        // intent.
        assertEquals("PreviousNoticeFragment | 111 | true", page(activity, 1, X + "TEACHER_CLASS_ID", X + "APPROVAL_STATUS"));
        assertEquals("NewNoticeFragment | ", page(activity, 0));
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }
}

/*
 * Tests the comments screen as a user reaches it. commentsOn opens the details screen of a work or
 * a notice, waits for its data, clicks its menu item with id 2 and returns the intent that click
 * started. open builds the comments screen from such an intent and waits for its server calls. tap
 * and post then act on the built screen, and the assertions compare the flattened rows and the
 * latest toast. Several tests switch the signed-in role partway through, which changes what the
 * same intent shows.
 */
package com.fenvalia.ui;

import static com.fenvalia.ui.ViewDetailsActivityTest.confirm;
import static com.fenvalia.ui.ViewDetailsActivityTest.extras;
import static com.fenvalia.ui.ViewDetailsActivityTest.menu;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import com.fenvalia.R;
import com.fenvalia.ServerTest;
import com.fenvalia.utils.AppUtils;

import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

public class CommentActivityTest extends ServerTest {

    /**
     * Going through the details screen means the comments intent carries whatever extras that
     * screen sends, not extras written by the test.
     */
    private static Intent commentsOn(int id, String callFrom) throws Exception {
        ViewDetailsActivity details = Robolectric.buildActivity(ViewDetailsActivity.class, new Intent(context(), ViewDetailsActivity.class)
                .putExtra(X + "ID", id).putExtra(X + "CALL_FROM", callFrom)).setup().get();
        await();
        shadowOf(details).clickMenuItem(2);
        return shadowOf(details).getNextStartedActivity();
    }

    private static CommentActivity open(Intent intent) throws Exception {
        CommentActivity activity = Robolectric.buildActivity(CommentActivity.class, intent).setup().get();
        await();
        return activity;
    }

    private static Intent tap(CommentActivity activity, int row, int view, boolean asks) throws Exception {
        // The list is laid out first, because before layout it has no children for getChildAt to
        // return.
        rows(activity.mRecyclerView);
        activity.mRecyclerView.getChildAt(row).findViewById(view).performClick();
        // Only delete actions ask for confirmation; the shared confirm helper's result must equal
        // the dialog's message.
        if (asks) assertEquals("Do you want to delete comment ?", confirm(true));
        return shadowOf(activity).getNextStartedActivity();
    }

    private static void post(CommentActivity activity, String comment) throws Exception {
        activity.mEdtAddComment.setText(comment);
        activity.mImgAddComment.performClick();
        await();
    }

    @Test
    public void readsTheThreadOfAWorkOrANotice() throws Exception {
        CommentActivity activity = open(commentsOn(501, "Work"));
        assertEquals("Comments", activity.mActionBarToolbar.getTitle());
        // A reply is shown inside its parent comment's row, so two rows hold three comments here.
        assertEquals(List.of("Kiran Rao | Is question 5 compulsory? | Dec 02, 2026  06:15PM | Reply | Edit | Delete | Ravi Kumar | Yes, it is. | Edit | Delete",
                "Farah Khan | My child was absent. | Dec 03, 2026  08:00AM | Reply | Edit | Delete"), rows(activity.mRecyclerView));
        Intent notice = commentsOn(601, "Notice");
        assertEquals(List.of("Anita Menon | Parents are welcome. | Dec 02, 2026  10:00AM | Reply | Edit | Delete"),
                rows(open(notice).mRecyclerView));
        // Without a caller, the comments are a notice's.
        notice.removeExtra(X + "CALL_FROM");
        // A notice intent without CALL_FROM still loads the notice's single comment.
        assertEquals(1, rows(open(notice).mRecyclerView).size());
        CommentActivity none = open(commentsOn(504, "Work"));
        // An item with no comments shows the empty layout and its message instead of rows.
        assertEquals(View.VISIBLE, none.mLayoutNoRecord.getVisibility());
        assertEquals("Comments not found.", none.mTxtEmpty.getText().toString());

        // A parent reads the public comments and their own.
        signIn("parent");
        CommentActivity parent = open(commentsOn(501, "Work"));
        assertEquals(1, rows(parent.mRecyclerView).size());
        assertEquals(View.VISIBLE, parent.findViewById(R.id.chkIsPublic).getVisibility());
    }

    @Test
    public void postsACommentAndReadsTheThreadAgainOnReturn() throws Exception {
        ActivityController<CommentActivity> teacher = Robolectric.buildActivity(CommentActivity.class, commentsOn(504, "Work")).setup();
        await();
        post(teacher.get(), "  ");
        // Text made only of spaces counts as empty and is not sent.
        assertEquals("Please enter the comment.", ShadowToast.getTextOfLatestToast());
        post(teacher.get(), "Bring a ruler.");
        assertEquals("", teacher.get().mEdtAddComment.getText().toString());
        // The field is cleared after a send, and the new comment comes first in the list.
        assertTrue(rows(teacher.get().mRecyclerView).get(0).startsWith("Ravi Kumar | Bring a ruler. | "));

        // A parent answers, not in public; the teacher's screen shows it on return.
        teacher.pause().stop();
        signIn("parent");
        CommentActivity parent = open(commentsOn(504, "Work"));
        parent.findViewById(R.id.chkIsPublic).performClick();
        post(parent, "We have no ruler.");
        // The teacher session is restored before the restart, so the reload runs as the teacher;
        // the parent's reply then appears in the second row.
        signIn("teacher");
        teacher.restart().resume();
        await();
        assertTrue(rows(teacher.get().mRecyclerView).get(1).startsWith("Kiran Rao | We have no ruler. | "));
    }

    @Test
    public void deletesACommentOrAReply() throws Exception {
        CommentActivity activity = open(commentsOn(501, "Work"));
        // The second row's comment is deleted first, then the reply inside the first row, which
        // leaves only the first comment without its reply.
        tap(activity, 1, R.id.textDeleteComment, true);
        assertEquals("Comment deleted successfully.", ShadowToast.getTextOfLatestToast());
        tap(activity, 0, R.id.textDeleteCommentRep, true);
        assertEquals(List.of("Kiran Rao | Is question 5 compulsory? | Dec 02, 2026  06:15PM | Reply | Edit | Delete"), rows(activity.mRecyclerView));
        goOffline();
        // Offline, the confirmed delete shows the no-network toast and the row stays.
        tap(activity, 0, R.id.textDeleteComment, true);
        assertEquals("No network connection.Please try again.", ShadowToast.getTextOfLatestToast());
        assertEquals(1, rows(activity.mRecyclerView).size());
    }

    @Test
    public void opensTheReplyAndEditScreens() throws Exception {
        CommentActivity activity = open(commentsOn(501, "Work"));
        Intent reply = tap(activity, 0, R.id.textReplyComment, false);
        // The reply action passes the commenter's photo as a full URL on the running server,
        // together with the item type, the school and the comment id.
        assertEquals(".ui.ReplyCommentActivity | true | Kiran Rao | Is question 5 compulsory? | " + server.url() + "Pics/GF01/asha.png | work | greenfield | 1",
                extras(reply, X + "comment_from", X + "name", X + "comment_name", AppUtils.EXTRA_PHOTO_PATH, X + "CALL_FROM", X + "dbcon", X + "ID"));
        // Editing a top-level comment sets comment_from to false and sends an empty photo path.
        assertEquals(".ui.ReplyCommentActivity | false | Farah Khan |  | 2", extras(tap(activity, 1, R.id.textUpdateComment, false),
                X + "comment_from", X + "name", AppUtils.EXTRA_PHOTO_PATH, X + "ID"));
        // Editing a reply marks it as a sub-comment and carries the reply's own id.
        assertEquals(".ui.ReplyCommentActivity | true | Ravi Kumar | Yes, it is. | 11", extras(tap(activity, 0, R.id.textEditCommentRep, false),
                X + "is_subcomment", X + "name", X + "comment_name", X + "ID"));
    }

    @Test
    public void theInfoShortcutOpensTheMessages() throws Exception {
        signIn("parent");
        Intent intent = commentsOn(501, "Work");
        // Opened plainly, the menu helper returns an empty string for the top action bar item;
        // with comment_from set to message and a class id, it returns 1.
        assertEquals("", menu(open(intent), R.id.topActionBar));
        CommentActivity activity = open(intent.putExtra(X + "comment_from", "message").putExtra(X + "CLASS_ID", "1"));
        assertEquals("1", menu(activity, R.id.topActionBar));
        // The click opens the notification screen with the class id, SUBID and student id of the
        // signed-in parent.
        shadowOf(activity).clickMenuItem(1);
        Intent info = shadowOf(activity).getNextStartedActivity();
        assertEquals(".ui.NotificationViewActivity | 1 | Notice | message | 1 | 7 | 101", extras(info, X + "ID", X + "NOTICE_TYPE", X + "comment_from", X + "CLASS_ID",
                X + "SUBID", X + "STUDENT_ID"));
    }

    @Test
    public void reportsWhatTheServerAnswers() throws Exception {
        Intent intent = commentsOn(501, "Work");
        // A copy is changed, so the original intent keeps its school database for the later open.
        open(new Intent(intent).putExtra(X + "dbcon", "oldschool"));
        assertEquals("Unknown school database.", ShadowToast.getTextOfLatestToast());
        server.stop();
        CommentActivity activity = open(intent);
        // Once the server is stopped, loading shows the not-responding toast and leaves the list
        // empty.
        assertEquals(context().getString(R.string.not_responding), ShadowToast.getTextOfLatestToast());
        assertEquals(0, rows(activity.mRecyclerView).size());
        goOffline();
        post(activity, "Hello");
        assertEquals(context().getString(R.string.no_network), ShadowToast.getTextOfLatestToast());
    }
}

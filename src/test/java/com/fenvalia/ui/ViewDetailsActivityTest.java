/*
 * Robolectric tests of the work and notice detail screen against the stub server. Each test
 * reaches the screen the way users do, from previous works, previous notices or a student's list,
 * or directly by id, then checks the shown text, the visible toolbar items, attachments, approval,
 * editing, deletion, comments and error toasts. tap records the list activity in list and the
 * intent it started in started. Later steps use both to pass a result back with receiveResult, or
 * to reopen the same details. Downloaded files are shared through FileProvider, whose static cache
 * is emptied before and after each test.
 */
package com.fenvalia.ui;

import static com.fenvalia.ui.SearchStudentActivityTest.table;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ClipboardManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Environment;
import android.view.Menu;
import android.view.View;

import androidx.appcompat.widget.Toolbar;
import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.fenvalia.R;
import com.fenvalia.ServerTest;
import com.fenvalia.model.Attachment;
import com.fenvalia.utils.AppUtils;
import com.google.gson.Gson;
import com.google.gson.JsonParser;

import java.io.File;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

public class ViewDetailsActivityTest extends ServerTest {

    /** The list the details were opened from, and the intent it started. */
    private Activity list;
    private Intent started;

    /** The file provider keeps the storage folders it first saw; each test has its own. */
    @Before
    @After
    public void forgetStorageFolders() throws Exception {
        // Reads FileProvider's private static field by reflection; getDeclaredField throws if it
        // is renamed. Emptying the map makes the next content URI be built from the paths of the
        // current test.
        Field cache = FileProvider.class.getDeclaredField("sCache");
        cache.setAccessible(true);
        ((Map<?, ?>) cache.get(null)).clear();
    }

    private Intent previousWorks(int teacherClassId, String title) throws Exception {
        // TEACHER_CLASS_ID is passed as an int and TEACHER_ID as a String, the types the screen
        // reads. The second tab is selected only when the screen has two tabs; otherwise the first
        // tab's list is used.
        HomeworkTabActivity activity = Robolectric.buildActivity(HomeworkTabActivity.class, new Intent(context(), HomeworkTabActivity.class)
                .putExtra(X + "TEACHER_CLASS_ID", teacherClassId).putExtra(X + "TEACHER_ID", "11")).setup().get();
        if (activity.tabLayout.getTabCount() == 2) activity.tabLayout.getTabAt(1).select();
        return tap(activity, title);
    }

    private Intent previousNotices(String title) throws Exception {
        NoticeTabActivity activity = Robolectric.buildActivity(NoticeTabActivity.class, new Intent(context(), NoticeTabActivity.class)
                .putExtra(X + "TEACHER_CLASS_ID", 111)).setup().get();
        // Tab index 1 is the list of previous notices; it is selected before the rows are read.
        activity.tabLayout.getTabAt(1).select();
        return tap(activity, title);
    }

    private Intent studentList(String activityFrom, String title) throws Exception {
        // extra_activity_from is put without the X prefix while the other extras carry it, so the
        // key must stay as written for the fragment to find it.
        return tap(Robolectric.buildActivity(FragmentHolderActivity.class, new Intent(context(), FragmentHolderActivity.class)
                .putExtra(X + "frag_tag", "HomeworkNoticeFragment").putExtra("extra_activity_from", activityFrom)
                .putExtra(X + "CALL_FROM", "ALL").putExtra(X + "STUDENT_ID", 101)).setup().get(), title);
    }

    private Intent tap(Activity activity, String title) throws Exception {
        // The list loads before its rows are read. Every row whose text contains title is clicked,
        // so an empty title matches all rows; studentList(..., "") uses this only to load and
        // count the list.
        await();
        list = activity;
        List<String> shown = rows(rows());
        for (int i = 0; i < shown.size(); i++) if (shown.get(i).contains(title)) rows().getChildAt(i).performClick();
        // The for-result record is taken first, then the next started intent is returned and kept
        // in started. The result is null when no row matched.
        shadowOf(activity).getNextStartedActivityForResult();
        return started = shadowOf(activity).getNextStartedActivity();
    }

    private RecyclerView rows() {
        // Every list screen reached through tap must hold a RecyclerView with this id, or the rows
        // cannot be found.
        return list.findViewById(R.id.recyclerPreviousWork);
    }

    private static Intent byId(int id, String callFrom) {
        return new Intent(context(), ViewDetailsActivity.class).putExtra(X + "ID", id).putExtra(X + "CALL_FROM", callFrom);
    }

    private static ViewDetailsActivity open(Intent intent) throws Exception {
        ViewDetailsActivity activity = Robolectric.buildActivity(ViewDetailsActivity.class, intent).setup().get();
        await();
        return activity;
    }

    private static String shown(Activity activity) {
        // Removing newlines and trimming leaves the view texts joined by " | " on one line, which
        // is what the string assertions expect.
        return text(activity.findViewById(android.R.id.content)).replace("\n", "").trim();
    }

    public static String menu(Activity activity, int toolbar) {
        Menu menu = ((Toolbar) activity.findViewById(toolbar)).getMenu();
        StringBuilder ids = new StringBuilder();
        // Only visible items are listed, by id and in menu order, separated by single spaces; a
        // menu with no visible item gives "".
        for (int i = 0; i < menu.size(); i++) if (menu.getItem(i).isVisible()) ids.append(menu.getItem(i).getItemId()).append(' ');
        return ids.toString().trim();
    }

    private static String menu(Activity activity) {
        return menu(activity, R.id.toolbar);
    }

    public static String extras(Bundle bundle, String... keys) {
        StringBuilder values = new StringBuilder();
        // Values are joined with " | ". A missing key appends "null", and a null bundle throws a
        // NullPointerException.
        for (String key : keys) values.append(values.length() > 0 ? " | " : "").append(bundle.get(key));
        return values.toString();
    }

    /** The screen the intent opens (or its data), then its extras. */
    public static String extras(Intent intent, String... keys) {
        // An implicit intent is named by its data string. With no keys, only that name is
        // returned, as with the study link.
        String screen = intent.getComponent() == null ? intent.getDataString() : intent.getComponent().getShortClassName();
        return screen + (keys.length > 0 ? " | " : "") + extras(intent.getExtras(), keys);
    }

    public static String confirm(boolean yes) throws Exception {
        // reset clears the latest dialog, so the next confirm can only find a dialog shown after
        // this one. The message is read from the shadow after the click and returned.
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
        ShadowAlertDialog.reset();
        dialog.getButton(yes ? DialogInterface.BUTTON_POSITIVE : DialogInterface.BUTTON_NEGATIVE).performClick();
        await();
        return shadowOf(dialog).getMessage().toString();
    }

    /** Taps a debounced view: the main looper must run before another tap counts. */
    private static void click(View view) throws Exception {
        view.performClick();
        await();
    }

    /** Runs the main looper until another toast shows (a download's end). */
    private static String awaitToast() throws Exception {
        // Downloads finish off the main thread, so this polls up to 500 times with 10 ms sleeps,
        // about five seconds in all. If no new toast shows in that time, the text of the older
        // latest toast is returned.
        int before = ShadowToast.shownToastCount();
        for (int i = 0; i < 500 && ShadowToast.shownToastCount() == before; i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(10);
        }
        return ShadowToast.getTextOfLatestToast();
    }

    private static Intent next(Activity activity) {
        return shadowOf(activity).getNextStartedActivity();
    }

    private static void tapAttachment(ViewDetailsActivity activity, int index) {
        // The inner view is found by an id equal to its index, so index both picks the
        // attachment's child and locates the view inside it.
        activity.mLinearImage.getChildAt(index).findViewById(index).performClick();
    }

    private static String date(int days) {
        Calendar day = Calendar.getInstance();
        day.add(Calendar.DAY_OF_YEAR, days);
        // The label reads "month day, year": %tb is the English short month, %<td the two-digit
        // day and %<tY the year, where < reuses the same Calendar. For example, days 0 gives today
        // and days 1 gives tomorrow.
        return String.format(Locale.ENGLISH, "%tb %<td, %<tY", day);
    }

    @Test
    public void showsAWorkOfATeacherClassInEachApprovalState() throws Exception {
        signIn("admin");
        ViewDetailsActivity approved = open(previousWorks(111, "Fractions"));
        assertEquals("Homework | Homework | Title | Fractions | Due Date | Dec 01, 2026 | Dec 01, 2026 | Maths | Ravi Kumar | 5-A"
                + " | Exercise 4.2, questions 1 to 5. See the notes. | Attachments", shown(approved));
        // The approved work's content holds a single link span.
        assertEquals(1, approved.mTxtContent.getUrls().length);
        assertEquals("1 2 3", menu(approved));
        assertEquals("Assignment | Assignment | Title | Plant cells | Date | Dec 05, 2026 | Dec 05, 2026 | Science | Meera Das | 5-A"
                + " | Draw a plant cell.", shown(open(previousWorks(112, "Plant cells"))));

        signIn("teacher");
        // A teacher opening a pending test gets editable content and Cancel and Update buttons;
        // Cancel closes the screen.
        ViewDetailsActivity pending = open(previousWorks(111, "Decimals test"));
        assertEquals("Test | Test | Title | Decimals test | Date | Dec 10 2026 10:00AM | Dec 09 2026 10:00AM | Maths | Ravi Kumar | 5-A"
                + " | <p>Chapter 5 test in class.</p> | Attachments | Cancel | Update", shown(pending));
        assertTrue(pending.mEdtContent.isEnabled());
        click(pending.mBtnCancel);
        assertTrue(pending.isFinishing());
    }

    @Test
    public void showsWorksAndNoticesFromTheOtherLists() throws Exception {
        ViewDetailsActivity teachers = open(previousNotices("Maths olympiad"));
        assertEquals("Announcements | NOTICE | Title | Maths olympiad | Names by Friday.", shown(teachers));
        // A teacher's notice offers items 1 and 3, while a parent's work and notice offer only
        // item 2.
        assertEquals("1 3", menu(teachers));
        signIn("parent");
        ViewDetailsActivity work = open(studentList("Homework", "Fractions"));
        assertTrue(shown(work).endsWith("| Title | Fractions | Date | Dec 01, 2026 | Dec 01, 2026 | Maths | Ravi Kumar | 5-A | Exercise 4.2,"
                + " questions 1 to 5. See the notes. | Attachments | View Submitted Homework"));
        assertEquals("2", menu(work));
        ViewDetailsActivity notice = open(studentList("Notice", "Sports day"));
        assertEquals("Announcements | NOTICE | Title | Sports day | Sports day is on Dec 20. | Attachments", shown(notice));
        assertEquals("2", menu(notice));
    }

    @Test
    public void showsAWorkOrANoticeById() throws Exception {
        ViewDetailsActivity work = open(byId(502, "Work"));
        assertEquals("Work detail | Title | Decimals test | Date | Dec 10 2026 11:00AM | Dec 09 2026 02:10PM | Maths | Ravi Kumar | 5-A"
                + " | Chapter 5 test in class. | Attachments", shown(work));
        // Work 502 opened by id shows two attachment views.
        assertEquals(2, work.mLinearImage.getChildCount());
        assertEquals("2 3", menu(work));
        // A notice sent to classes lists the students who received it, while notice 601, sent to
        // the school, shows "Sent to School" instead.
        assertEquals("NOTICE | Notice | Title | Date | Dec 08, 2026 | Dec 07, 2026 | <p>Names by Friday.</p>"
                + " | Sent to classes | Asha Rao | Bilal Khan | Chen Li", shown(open(byId(602, "Notice"))));
        assertTrue(shown(open(byId(601, "Notice"))).endsWith(" | Sent to School | Attachments"));

        // A student's opening is recorded.
        signIn("parent");
        // Opening work 504 as a parent is what adds the entry that the teacher's seen list shows
        // afterwards.
        open(byId(504, "work"));
        signIn("teacher");
        WorkSeenActivity seen = Robolectric.buildActivity(WorkSeenActivity.class, new Intent(context(), WorkSeenActivity.class)
                .putExtra(X + "ID", 504).putExtra(X + "CALL_FROM", "Work")).setup().get();
        await();
        assertTrue(text(seen.mLayoutSeenBy).startsWith("Asha Rao | Seen at : "));
    }

    @Test
    public void approvesOrRejectsAPendingWork() throws Exception {
        signIn("admin");
        Intent pending = new Intent(context(), ViewDetailsActivity.class).putExtra(X + "CALL_FROM", "PendingWorkFragment")
                .putExtra(X + "WORK_ID", 502).putExtra(X + "TYPE", "Test").putExtra(X + "enable_comment", true).putExtra(X + "FROM_DATE", date(1));
        ViewDetailsActivity activity = open(pending);
        // Opened from the pending list, the same two buttons read Reject and Approve instead of
        // Cancel and Update.
        assertEquals("Reject | Approve", text((View) activity.mBtnCancel.getParent()));
        // A from-date after today keeps the comments closed; today opens them.
        assertEquals("3", menu(activity));
        assertEquals("2 3", menu(open(new Intent(pending).putExtra(X + "FROM_DATE", date(0)))));
        click(activity.mBtnSave);
        assertEquals("Work approved successfully", ShadowToast.getTextOfLatestToast());
        // dataChanged is a static flag, so it stays set for later screens and tests in the same
        // run until some code resets it.
        assertTrue(activity.isFinishing() && ViewDetailsActivity.dataChanged);
        signIn("parent");
        // The parent's list counts the approved work: three rows after approval here, and two
        // after the rejection below.
        studentList("Homework", "");
        assertEquals(3, rows(rows()).size());

        signIn("admin");
        click(open(pending).mBtnCancel);
        assertEquals("Work rejected successfully", ShadowToast.getTextOfLatestToast());
        signIn("parent");
        studentList("Homework", "");
        assertEquals(2, rows(rows()).size());
    }

    @Test
    public void updatesAPendingWorkAndTheListReloads() throws Exception {
        ViewDetailsActivity activity = open(previousWorks(111, "Decimals test"));
        activity.mEdtContent.setText("Chapter 5 and 6 test.");
        click(activity.mBtnSave);
        assertEquals("Work description updated  successfully", ShadowToast.getTextOfLatestToast());
        // The details screen's result code is passed back to the list, which reloads; tapping the
        // work again shows the new description in the started intent.
        shadowOf(list).receiveResult(started, shadowOf(activity).getResultCode(), null);
        assertEquals("Chapter 5 and 6 test.", tap(list, "Decimals test").getStringExtra(X + "DESCRIPTION"));
    }

    @Test
    public void deletesAWorkOrANoticeAndTheListReloads() throws Exception {
        signIn("admin");
        ViewDetailsActivity work = open(previousWorks(111, "Long division"));
        // Menu item 1 deletes. Declining the confirmation keeps the screen open, and accepting it
        // deletes the work and finishes with a result that makes the list reload.
        shadowOf(work).clickMenuItem(1);
        assertEquals("Do you want to delete work ?", confirm(false));
        assertFalse(work.isFinishing());
        shadowOf(work).clickMenuItem(1);
        confirm(true);
        assertEquals("Work deleted successfully", ShadowToast.getTextOfLatestToast());
        shadowOf(list).receiveResult(started, shadowOf(work).getResultCode(), null);
        await();
        assertEquals(2, rows(rows()).size());

        signIn("teacher");
        ViewDetailsActivity notice = open(previousNotices("Library book due"));
        // A notice uses the same delete item with its own confirmation text; afterwards only the
        // other notice is left in the list.
        shadowOf(notice).clickMenuItem(1);
        assertEquals("Do you want to delete notice ?", confirm(true));
        assertEquals("Notice deleted successfully", ShadowToast.getTextOfLatestToast());
        shadowOf(list).receiveResult(started, shadowOf(notice).getResultCode(), null);
        await();
        assertEquals(List.of("Maths olympiad | Dec 08, 2026"), rows(rows()));
    }

    @Test
    public void enablesCommentsThenOpensThem() throws Exception {
        ViewDetailsActivity activity = open(previousWorks(111, "Decimals test"));
        assertEquals("1 2 3", menu(activity));
        // The same menu item first enables comments after a confirmation; the second time, it
        // opens the comment screen for that work.
        shadowOf(activity).clickMenuItem(2);
        assertEquals("Are you want to enable comments for this homework ?", confirm(true));
        assertEquals("Comment enable for this homework successfully.", ShadowToast.getTextOfLatestToast());
        shadowOf(activity).clickMenuItem(2);
        assertEquals(".ui.CommentActivity | PreviousHomeworkFragment | 502 | false", extras(next(activity), X + "CALL_FROM", X + "WORK_ID", X + "is_admin"));
        // The server keeps them enabled.
        assertTrue(previousWorks(111, "Decimals test").getBooleanExtra(X + "enable_comment", false));
    }

    @Test
    public void opensWhoHasSeenIt() throws Exception {
        signIn("admin");
        ViewDetailsActivity work = open(previousWorks(111, "Fractions"));
        // Item 3 opens the seen list for a work or for a notice, each passing its id and where it
        // was opened from.
        shadowOf(work).clickMenuItem(3);
        assertEquals(".ui.WorkSeenActivity | 501 | PreviousHomeworkFragment", extras(next(work), X + "ID", X + "CALL_FROM"));
        ViewDetailsActivity notice = open(byId(602, "Notice"));
        shadowOf(notice).clickMenuItem(3);
        assertEquals(".ui.NoticeSeenActivity | 602 | Notice", extras(next(notice), X + "ID", X + "CALL_FROM"));
        // A teacher may be kept from the list.
        signIn("teacher");
        // With enable_is_seen_hide set to false, a teacher's menu loses the seen item and offers
        // only item 2.
        assertEquals("2", menu(open(byId(501, "Work").putExtra(X + "enable_is_seen_hide", false))));
    }

    @Test
    public void opensEachKindOfAttachment() throws Exception {
        // The image is the second attachment but the first (and only) slide; a file of no stated type still shows.
        table(server, "Works").get(1).getAsJsonObject().getAsJsonArray("Images").add(JsonParser.parseString("{\"FileName\": \"notes.txt\"}"));
        ViewDetailsActivity test = open(previousWorks(111, "Decimals test"));
        assertEquals(3, test.mLinearImage.getChildCount());
        // Only images go to the slide screen, so the second attachment is slide position 0 and the
        // pager holds one page.
        tapAttachment(test, 1);
        Intent slides = next(test);
        assertEquals(List.of(server.url() + "WorkImages/GF01/fractions.png"), slides.getStringArrayListExtra(X + "IMAGES"));
        assertEquals(0, slides.getIntExtra(AppUtils.EXTRA_POSITION, -1));
        ViewPager pager = Robolectric.buildActivity(ImageSlideActivtiy.class, slides).setup().get().findViewById(R.id.imagePager);
        assertEquals(1, pager.getAdapter().getCount());

        ViewDetailsActivity work = open(previousWorks(111, "Long division"));
        tapAttachment(work, 0);
        // An audio attachment is opened straight from its server URL, with no download.
        await();
        assertEquals(server.url() + "WorkImages/GF01/reading.m4a", next(work).getDataString());
        // Downloaded, then opened if there is a viewer; the second time it is opened at once.
        tapAttachment(work, 1);
        // A PDF is downloaded first; with no activity that can view PDFs, a toast says so.
        assertEquals("There is no application to show pdf file", awaitToast());
        ComponentName viewer = new ComponentName("org.example", "org.example.Pdf");
        IntentFilter filter = new IntentFilter(Intent.ACTION_VIEW);
        filter.addDataType("application/pdf");
        // Registering an activity that handles ACTION_VIEW for application/pdf makes the second
        // tap open the file already downloaded, as a content URI from the provider.
        shadowOf(context().getPackageManager()).addActivityIfNotPresent(viewer);
        shadowOf(context().getPackageManager()).addIntentFilterForActivity(viewer, filter);
        tapAttachment(work, 1);
        assertEquals("content://com.fenvalia.provider/external/RadicalSeedsDemo/worksheet.pdf", next(work).getDataString());
        // The solution's link stays as it was.
        assertEquals("Click here to download solution", work.mTxtDownloadSolution.getText().toString());

        // The solution link downloads the file, changes its text to the view wording and opens the
        // file. Reopening from started shows that wording at once, because the file now exists.
        work.mTxtDownloadSolution.performClick();
        assertEquals("File Downloaded", awaitToast());
        assertEquals("Click here to view solution", work.mTxtDownloadSolution.getText().toString());
        assertEquals("content://com.fenvalia.provider/external/RadicalSeedsDemo/fractions-solution.pdf", next(work).getDataString());
        assertEquals("Click here to view solution", open(started).mTxtDownloadSolution.getText().toString());

        // A parent's work hands on its solution as well.
        new File(Environment.getExternalStorageDirectory(), "RadicalSeedsDemo/fractions-solution.pdf").delete();
        signIn("parent");
        ViewDetailsActivity parents = open(studentList("Homework", "Long division"));
        parents.mTxtDownloadSolution.performClick();
        assertEquals("File Downloaded", awaitToast());
        assertEquals("content://com.fenvalia.provider/external/RadicalSeedsDemo/fractions-solution.pdf", next(parents).getDataString());
    }

    @Test
    public void opensTheVideoOrTheStudyLinkAndSubmitsOrCopies() throws Exception {
        ViewDetailsActivity work = open(previousWorks(111, "Long division"));
        click(work.imgYouTube);
        // The video button passes the video id and marks it as a school video.
        assertEquals(".ui.VideoActivity | M7lc1UVf-VE | true", extras(next(work), "con_is_video_id", X + "IS_SCHOOL_VIDEO"));

        signIn("parent");
        work = open(studentList("Homework", "Long division"));
        click(work.imgStudyLink);
        // The study link starts an implicit intent carrying its URL and no extras. The submit
        // button's text ends with a space.
        assertEquals("https://example.org/division", extras(next(work)));
        assertEquals("Submit Homework ", work.btnSubmitHomework.getText().toString());
        click(work.btnSubmitHomework);
        assertEquals(".ui.SubmitHomeworkActivity | 504 | false", extras(next(work), X + "WORK_ID", X + "is_work_submitted"));
        // The copy button puts the work's content on the clipboard exactly as stored, including
        // its HTML tags.
        click(work.findViewById(R.id.img_copy));
        assertEquals("Text copied.", ShadowToast.getTextOfLatestToast());
        assertEquals("<p>Practice sheet 3.</p>", ((ClipboardManager) context().getSystemService(Context.CLIPBOARD_SERVICE)).getPrimaryClip()
                .getItemAt(0).getText().toString());

        // This work has no video, so the video button is hidden, and its study link is refused
        // with a toast and nothing started.
        ViewDetailsActivity fractions = open(studentList("Homework", "Fractions"));
        assertEquals(View.GONE, fractions.imgYouTube.getVisibility());
        click(fractions.imgStudyLink);
        assertEquals("URL is not valid.", ShadowToast.getTextOfLatestToast());
        assertNull(next(fractions));
    }

    @Test
    public void reportsWhatTheServerAnswers() throws Exception {
        // Unknown ids bring the server's "not found" message for the matching kind, work or
        // notice.
        open(byId(999, "Work"));
        assertEquals("Work not found.", ShadowToast.getTextOfLatestToast());
        open(byId(999, "Notice"));
        assertEquals("Notice not found.", ShadowToast.getTextOfLatestToast());
        // This call is made only to set started, whose extras are then reused with an attachment
        // the server does not have, so the download fails with the error toast.
        previousWorks(111, "Long division");
        ArrayList<Attachment> missing = new ArrayList<>(List.of(new Gson().fromJson("{FileName: 'gone.pdf', FileType: 'pdf'}", Attachment.class)));
        tapAttachment(open(new Intent(started).putParcelableArrayListExtra(X + "IMAGES", missing)), 0);
        assertEquals("Error in downloading the file, please try again later.", awaitToast());

        // A session the server no longer accepts, then no answer at all.
        context().getSharedPreferences("session", Context.MODE_PRIVATE).edit().putString("Token", "expired").commit();
        open(byId(601, "Notice"));
        assertEquals("Unauthorized", ShadowToast.getTextOfLatestToast());
        // A stopped server gives the not_responding text; only after the device goes offline does
        // the no_network text appear.
        server.stop();
        open(byId(601, "Notice"));
        assertEquals(context().getString(R.string.not_responding), ShadowToast.getTextOfLatestToast());
        goOffline();
        open(byId(601, "Notice"));
        assertEquals(context().getString(R.string.no_network), ShadowToast.getTextOfLatestToast());
    }
}

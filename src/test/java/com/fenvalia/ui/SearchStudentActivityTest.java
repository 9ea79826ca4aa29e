/*
 * Robolectric tests that drive the student search screen against the stub school server and check
 * what it lists, shows in toasts and snackbars, and starts. search builds the screen through open
 * with no intent, types the query and fires the keyboard's search action, waiting with await after
 * each step. tap then clicks a row, or a view inside it, optionally chooses a popup-menu item, and
 * turns the next started intent into a comparable string through describe. The public static
 * helpers and ASHA_SCREENS are shared with other screen tests, so changing their output format
 * changes those tests' expectations too.
 */
package com.fenvalia.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.ListView;
import android.widget.PopupMenu;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.fenvalia.R;
import com.fenvalia.ServerTest;
import com.fenvalia.model.Student;
import com.fenvalia.stub.SchoolServer;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.TreeMap;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowPopupMenu;
import org.robolectric.shadows.ShadowToast;

public class SearchStudentActivityTest extends ServerTest {
    /**
     * ASK is the action of the intent the shadow activity records when the screen requests a
     * permission. CALL is describe's form of the call intent, which has no component: its action,
     * a space, then its data.
     */
    public static final String ASK = "android.content.pm.action.REQUEST_PERMISSIONS", CALL = "android.intent.action.CALL tel:9876500002";
    /**
     * Building blocks joined into ASHA_SCREENS. HOLDER ends with a space and ASHA starts with one,
     * so the pieces concatenate into describe's "name key=value" form without extra separators.
     */
    private static final String HOLDER = ".ui.FragmentHolderActivity ", ASHA = " name=Asha Rao", LIST = "STUDENT_ID=101 extra_activity_from=Admin Student List frag_tag=";
    /** What the student search and the student list open for Asha Rao: attendance, works, notices, then dot-menu actions 1-5. */
    public static final List<String> ASHA_SCREENS = Arrays.asList(HOLDER + LIST + "AttendanceReport" + ASHA,
            HOLDER + LIST + "PreviousHomeworkFragment" + ASHA, HOLDER + "PARENT_ID=41 frag_tag=PreviousNoticeFragment" + ASHA,
            ".ui.PerformanceActivity CLASS_ID=1 CLASS_NAME=Asha Rao STUDENT_ID=101 extra_activity_from=ParentPerformance",
            ".ui.GalleryActivity ID=101 extra_activity_from=GalleryAdmin extra_entity_for=Student" + ASHA,
            HOLDER + "CALL_FROM=Dashboard STUDENT_ID=101 frag_tag=PreviousWarningCardFragment",
            ".ui.LeaveApplicationsActivity CALL_FROM=StudentLeaves STUDENT_ID=101", ".ui.FeeDetailsActivity Student Admission Code=A-101");

    /**
     * setup() takes the activity through create, start and resume. await follows so that callers
     * assert only after the work the screen starts when it opens.
     */
    private static SearchStudentActivity open(Intent intent) throws Exception {
        SearchStudentActivity activity = Robolectric.buildActivity(SearchStudentActivity.class, intent).setup().get();
        await();
        return activity;
    }

    /**
     * With a null intent there is no name extra, so nothing is searched on open. The query runs
     * only through the IME_ACTION_SEARCH editor action, which the keyboard's search key would
     * send.
     */
    private static SearchStudentActivity search(String text) throws Exception {
        SearchStudentActivity activity = open(null);
        activity.edtSearch.setText(text);
        activity.edtSearch.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        await();
        return activity;
    }

    /**
     * Shorthand for row 0 of the screen's own result list. A viewId of 0 taps the whole row, and
     * an action of 0 chooses no menu item.
     */
    private static String tap(SearchStudentActivity activity, int viewId, int action) {
        return tap(activity, activity.mRecyclerView, 0, viewId, action);
    }

    /** Taps a view of a row (0: the row; a dot-menu action is then chosen) and says what it opened. */
    public static String tap(Activity activity, RecyclerView list, int row, int viewId, int action) {
        // The returned texts are ignored; the call is made before getChildAt reads the list's
        // children.
        rows(list);
        View tapped = list.getChildAt(row);
        (viewId == 0 ? tapped : tapped.findViewById(viewId)).performClick();
        if (action > 0) {
            // The latest popup menu is the one the click above just opened. The item is looked up
            // by the action id and handed to the menu's listener, as a tap on that item would be.
            PopupMenu popup = ShadowPopupMenu.getLatestPopupMenu();
            shadowOf(popup).getOnMenuItemClickListener().onMenuItemClick(popup.getMenu().findItem(action));
        }
        // getNextStartedActivity takes the oldest intent still queued on the shadow, so each tap
        // reports what it started only if earlier intents were already taken. When nothing was
        // started it gives null, and describe passes that on.
        return describe(shadowOf(activity).getNextStartedActivity());
    }

    /** The screen an intent opens and its extras, as "Screen key=value ...". */
    public static String describe(Intent intent) {
        // A null intent gives null rather than text, so tests can assertNull a tap that started
        // nothing, as the permission test does.
        if (intent == null) return null;
        // An intent with a component is named by its short class name, which starts with a dot
        // when the class is in the app's package, for example ".ui.GalleryActivity". An implicit
        // intent, such as the call, is named by its action, a space and its data URI.
        return describe(intent.getComponent() == null ? intent.getAction() + " " + intent.getData()
                : intent.getComponent().getShortClassName(), intent.getExtras());
    }

    /** A name and its extras or arguments, as "name key=value ...", the keys sorted without their prefix. */
    public static String describe(String name, Bundle extras) {
        // TreeMap sorts in String order, so upper-case keys come before lower-case ones. For
        // example, STUDENT_ID=101 comes before extra_activity_from, which comes before frag_tag,
        // whatever order the extras were put in.
        StringBuilder text = new StringBuilder(name);
        if (extras != null) {
            TreeMap<String, Object> sorted = new TreeMap<>();
            // Every occurrence of X is removed from a key. If two keys differ only by X, the later
            // one overwrites the earlier in the map and only one is shown.
            for (String key : extras.keySet()) sorted.put(key.replace(X, ""), extras.get(key));
            // A Student value is printed by its name and any other value by string concatenation,
            // so a null value prints as "null".
            sorted.forEach((key, value) -> text.append(" ").append(key).append("=").append(value instanceof Student ? ((Student) value).getName() : value));
        }
        return text.toString();
    }

    /** A table of the school server's data, to change as other users would. */
    public static JsonArray table(SchoolServer server, String name) throws Exception {
        // getDeclaredField throws NoSuchFieldException if the stub's private field is renamed.
        // getAsJsonArray returns the array held inside the JsonObject, not a copy, so edits change
        // what the server answers next; the profile test relies on this. The result is null when
        // no table has that name.
        Field data = SchoolServer.class.getDeclaredField("data");
        data.setAccessible(true);
        return ((JsonObject) data.get(server)).getAsJsonArray(name);
    }

    /** Picks a choice of the list dialog shown; answers its texts and the choice checked before. */
    public static String choose(FragmentActivity activity, int at) throws Exception {
        // Running the main looper's queued tasks lets a dialog shown by a posted fragment
        // transaction attach before the fragments are listed.
        shadowOf(Looper.getMainLooper()).idle();
        String shown = null;
        // Every added DialogFragment is handled and each gets the click. With several, shown keeps
        // the last one's text; with none, the method returns null.
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof DialogFragment && fragment.isAdded()) {
                AlertDialog dialog = (AlertDialog) ((DialogFragment) fragment).getDialog();
                ListView choices = dialog.getListView();
                // getCheckedItemPosition gives -1 (ListView.INVALID_POSITION) when no choice was
                // checked, so a text ending in "(-1)" means a dialog with no choice made yet.
                shown = text(dialog.getWindow().getDecorView()) + " (" + choices.getCheckedItemPosition() + ")";
                // getChildAt needs the row at that index to be laid out; otherwise it is null.
                // Both the position and the id are passed as at.
                choices.performItemClick(choices.getChildAt(at), at, at);
            }
        }
        await();
        return shown;
    }

    /** The text of the latest snackbar shown. */
    public static String snackbar(Activity activity) {
        // Advances the main looper's clock by a second, so the snackbar's posted and delayed
        // showing work has run before the views are searched.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        ViewGroup content = activity.findViewById(android.R.id.content);
        // The children are walked from last to first so the most recently added snackbar wins. The
        // result is null when no child holds a snackbar_text view.
        for (int i = content.getChildCount() - 1; i >= 0; i--) {
            TextView text = content.getChildAt(i).findViewById(com.google.android.material.R.id.snackbar_text);
            if (text != null) return text.getText().toString();
        }
        return null;
    }

    @Test
    public void findsStudentsByName() throws Exception {
        // The upper-case query matches a mixed-case surname, so the search does not depend on
        // letter case.
        SearchStudentActivity activity = search("KH");
        assertEquals("Student Search", activity.getSupportActionBar().getTitle());
        assertEquals(Arrays.asList("Bilal Khan | Roll No: 1 | 9876500002:,9876500012 | \u22ee | Attendance | Work | Notice"), rows(activity.mRecyclerView));
        assertEquals(View.GONE, activity.mLayoutNoRecord.getVisibility());

        // A name handed by the caller is searched at once.
        activity = open(new Intent(context(), SearchStudentActivity.class).putExtra(X + "name", "a"));
        assertEquals("a", activity.edtSearch.getText().toString());
        assertEquals(3, rows(activity.mRecyclerView).size());
    }

    @Test
    public void aBlankSearchIsRefusedAndNoMatchShowsTheNoRecordView() throws Exception {
        SearchStudentActivity activity = search("");
        assertEquals("Please enter name to search.", ShadowToast.getTextOfLatestToast());
        // A count of one shows that the blank query raised a single toast and that no other toast
        // followed it.
        assertEquals(1, ShadowToast.shownToastCount());

        // A second activity is built for this query; a search with no match raises a toast and
        // shows the no-record view instead of rows.
        activity = search("Zoe");
        assertEquals("No record found.", ShadowToast.getTextOfLatestToast());
        assertEquals(View.VISIBLE, activity.mLayoutNoRecord.getVisibility());
        assertTrue(rows(activity.mRecyclerView).isEmpty());
    }

    @Test
    public void theCrossClearsTheBoxAndShowsOnlyWhileThereIsText() throws Exception {
        SearchStudentActivity activity = open(null);
        // The clear cross is hidden while the box is empty, and typing shows it without any search
        // being run.
        assertEquals(View.GONE, activity.imgCross.getVisibility());
        activity.edtSearch.setText("Asha");
        assertEquals(View.VISIBLE, activity.imgCross.getVisibility());
        activity.imgCross.performClick();
        assertEquals("", activity.edtSearch.getText().toString());
        assertEquals(View.GONE, activity.imgCross.getVisibility());
    }

    @Test
    public void opensAProfileAndSearchesAgainWhenItComesBackChanged() throws Exception {
        SearchStudentActivity activity = search("Bilal");
        // Row 0 is tapped as a whole, which starts the profile for a result rather than as a plain
        // start.
        tap(activity, 0, 0);
        ShadowActivity.IntentForResult opened = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(200, opened.requestCode);
        assertEquals(".ui.ProfileActivityNew STUDENT_ID=102 diary_item=Bilal Khan", describe(opened.intent));

        // The profile is built from the same intent, which checks that the extras the search
        // passes are the ones the profile reads.
        ProfileActivityNew profile = Robolectric.buildActivity(ProfileActivityNew.class, opened.intent).setup().get();
        assertEquals("Bilal Khan", profile.getSupportActionBar().getTitle());
        assertEquals("Bilal Khan | 1 | A-102 | 9876500002:,9876500012", text(profile.findViewById(android.R.id.content)));

        // Index 1 of the Students table is changed directly, as another user would change it. The
        // row only shows the new number if the result makes the screen fetch the list again rather
        // than keep the old one.
        table(server, "Students").get(1).getAsJsonObject().addProperty("ContactNumber", "9876500099");
        shadowOf(activity).receiveResult(opened.intent, Activity.RESULT_OK, null);
        await();
        assertEquals(Arrays.asList("Bilal Khan | Roll No: 1 | 9876500099 | \u22ee | Attendance | Work | Notice"), rows(activity.mRecyclerView));
    }

    @Test
    public void opensTheStudentsScreensFromTheRowAndItsDotMenu() throws Exception {
        SearchStudentActivity activity = search("Asha");
        List<String> opened = new ArrayList<>();
        // Each call re-taps row 0, so the three row buttons and the five dot-menu actions run in
        // the same order as the entries in ASHA_SCREENS.
        for (int button : new int[]{R.id.btn_attandance, R.id.btn_homework, R.id.btn_notice}) opened.add(tap(activity, button, 0));
        for (int action = 1; action <= 5; action++) opened.add(tap(activity, R.id.btn_dot, action));
        assertEquals(ASHA_SCREENS, opened);
        // The same activity is reused, so the IsEasyFee session value is read when action 5 is
        // chosen, not when the screen opens; with it set to true, a different fee screen opens.
        session("IsEasyFee", "true");
        assertEquals(".ui.AdminEasyFeeDetailsActivity Student Admission Code=A-101", tap(activity, R.id.btn_dot, 5));

    }

    @Test
    public void callsTheStudentWithThePermissionGranted() throws Exception {
        // With CALL_PHONE granted beforehand, both the number and dot-menu action 6 start the call
        // at once, with no permission request.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CALL_PHONE);
        SearchStudentActivity activity = search("Bilal");
        assertEquals(CALL, tap(activity, R.id.txt_contactNumber, 0));
        assertEquals(CALL, tap(activity, R.id.btn_dot, 6));
    }

    @Test
    public void asksForThePermissionBeforeCalling() throws Exception {
        SearchStudentActivity activity = search("Bilal");
        // Without the permission, action 6 starts the permission request intent instead of the
        // call.
        assertTrue(tap(activity, R.id.btn_dot, 6).startsWith(ASK));
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        assertEquals(4, request.requestCode);
        assertEquals(Arrays.asList(Manifest.permission.CALL_PHONE), Arrays.asList(request.requestedPermissions));

        // A denial answers with a snackbar and starts no call.
        activity.onRequestPermissionsResult(4, request.requestedPermissions, new int[]{PackageManager.PERMISSION_DENIED});
        assertEquals("Permissions not granted. ", snackbar(activity));
        assertNull(shadowOf(activity).getNextStartedActivity());

        // Once refused, the reason is shown first; its OK asks again.
        shadowOf(context().getPackageManager()).setShouldShowRequestPermissionRationale(Manifest.permission.CALL_PHONE, true);
        activity = search("Bilal");
        assertNull(tap(activity, R.id.txt_contactNumber, 0));
        assertEquals(activity.getString(R.string.permission_email_rationale), snackbar(activity));
        activity.findViewById(com.google.android.material.R.id.snackbar_action).performClick();
        assertEquals(4, shadowOf(activity).getLastRequestedPermission().requestCode);
        assertEquals(ASK, shadowOf(activity).getNextStartedActivity().getAction());

        // The permissions array from the first request is reused here, since the callback only
        // needs the same request code and permission.
        activity.onRequestPermissionsResult(4, request.requestedPermissions, new int[]{PackageManager.PERMISSION_GRANTED});
        assertEquals("Permission granted.", snackbar(activity));
        assertEquals(CALL, describe(shadowOf(activity).getNextStartedActivity()));
    }

    @Test
    public void errorsShowTheirMessageAndLeaveTheListEmpty() throws Exception {
        // A DbCon session value the server does not know leads to the server's own error text in a
        // toast, and the list stays empty.
        session("DbCon", "oldschool");
        SearchStudentActivity activity = search("Asha");
        assertEquals("Unknown school database.", ShadowToast.getTextOfLatestToast());
        assertTrue(rows(activity.mRecyclerView).isEmpty());

        session("Token", "expired");
        search("Asha");
        assertEquals("Unauthorized", ShadowToast.getTextOfLatestToast());

        // When the device is offline, the no_network string is shown instead of any server
        // message.
        goOffline();
        activity = search("Asha");
        assertEquals(activity.getString(R.string.no_network), ShadowToast.getTextOfLatestToast());
        assertTrue(rows(activity.mRecyclerView).isEmpty());
    }
}

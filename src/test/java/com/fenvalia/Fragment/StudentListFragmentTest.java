/*
 * Tests the student list of a class as FragmentHolderActivity shows it. Given only CLASS_ID, the
 * list loads from the server; given a list of Students under diary_item, it shows that list
 * without asking the server. The tests cover the name filter, the sort button (name sorting stays
 * local, roll-number sorting reloads), the row buttons and dot menu, the call permission flow, the
 * admin legend and the error messages. Row, tap, choose and snackbar helpers are shared with
 * SearchStudentActivityTest; tap returns a description of the intent a control started, or null
 * when nothing started.
 */
package com.fenvalia.Fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static com.fenvalia.ui.SearchStudentActivityTest.ASHA_SCREENS;
import static com.fenvalia.ui.SearchStudentActivityTest.ASK;
import static com.fenvalia.ui.SearchStudentActivityTest.CALL;
import static com.fenvalia.ui.SearchStudentActivityTest.choose;
import static com.fenvalia.ui.SearchStudentActivityTest.describe;
import static com.fenvalia.ui.SearchStudentActivityTest.snackbar;
import static com.fenvalia.ui.SearchStudentActivityTest.table;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.view.View;

import androidx.appcompat.widget.Toolbar;

import com.fenvalia.R;
import com.fenvalia.ServerTest;
import com.fenvalia.model.Student;
import com.fenvalia.ui.FragmentHolderActivity;
import com.fenvalia.ui.ProfileActivityNew;
import com.fenvalia.ui.SearchStudentActivityTest;
import com.fenvalia.ui.widget.OptionsDialog;
import com.google.gson.Gson;
import com.google.gson.JsonElement;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

public class StudentListFragmentTest extends ServerTest {
    /**
     * Order of class 1 as first loaded from the server, by roll number.
     */
    private static final List<String> BY_ROLL = Arrays.asList("Bilal Khan", "Chen Li", "Asha Rao");
    private FragmentHolderActivity activity;
    private StudentListFragment fragment;

    /** Opens the class's student list as the app does: through the fragment holder. */
    private static Intent list(int classId) {
        return new Intent(context(), FragmentHolderActivity.class).putExtra(X + "frag_tag", "StudentListFragment").putExtra(X + "CLASS_ID", classId);
    }

    /**
     * A null list means a server load. Any non-null list, even an empty one, is shown as given.
     */
    private StudentListFragment open(int classId, ArrayList<Student> students) throws Exception {
        Intent intent = list(classId);
        if (students != null) intent.putParcelableArrayListExtra(X + "diary_item", students);
        activity = Robolectric.buildActivity(FragmentHolderActivity.class, intent).setup().get();
        await();
        fragment = (StudentListFragment) activity.getSupportFragmentManager().findFragmentByTag("StudentListFragment");
        return fragment;
    }

    private List<String> names() {
        List<String> names = new ArrayList<>();
        // A row's name is its text before the first " | ".
        for (String row : rows(fragment.mRecyclerView)) names.add(row.split(" \\| ")[0]);
        return names;
    }

    private String tap(String name, int viewId, int action) {
        // The row index comes from the names now shown, so the name must be visible under the
        // current filter.
        return SearchStudentActivityTest.tap(activity, fragment.mRecyclerView, names().indexOf(name), viewId, action);
    }

    private void sortBy(String choice) throws Exception {
        fragment.fab.performClick();
        // The sort button opens a choice dialog where item 1 sorts by name; any other choice picks
        // item 0, the roll number.
        choose(activity, choice.equals("Name") ? 1 : 0);
    }

    private static Student student(int id, String name, int rollNo) {
        // Every built student has the same contact and parent and ClassId 3, with an admission
        // code made from the id.
        return new Gson().fromJson("{\"StudentId\":" + id + ",\"Name\":\"" + name + "\",\"RollNo\":" + rollNo
                + ",\"ContactNumber\":\"98765\",\"ParentId\":\"50\",\"AdmissionCode\":\"C-" + id + "\",\"ClassId\":3}", Student.class);
    }

    @Test
    public void showsTheStudentsOfTheClassByRollNumber() throws Exception {
        open(1, null);
        assertEquals("Students", activity.getSupportActionBar().getTitle());
        assertEquals(BY_ROLL, names());
        // A row shows the roll number, the contact numbers, the phone and dot glyphs and three
        // action buttons.
        assertEquals("Bilal Khan | Roll No: 1 | 9876500002:,9876500012 | \u260e | \u22ee | Attendance | Work | Notice", rows(fragment.mRecyclerView).get(0));
        open(2, null);
        assertEquals(Arrays.asList("Divya Nair", "Emil Joseph"), names());
    }

    @Test
    public void showsTheStudentsItIsHandedWithoutAskingTheServer() throws Exception {
        signIn("admin");
        goOffline();
        // Even offline, a handed list shows with no toast, since the server is never asked; the
        // admin legend item is not offered on this path either.
        open(3, new ArrayList<>(Arrays.asList(student(201, "Gita Sen", 7), student(202, "Hari Das", 8))));
        assertEquals(Arrays.asList("Gita Sen", "Hari Das"), names());
        assertEquals(0, ShadowToast.shownToastCount());
        assertNull(((Toolbar) activity.findViewById(R.id.toolbar)).getMenu().findItem(1));

        open(3, new ArrayList<>());
        assertEquals(View.VISIBLE, fragment.mTxtEmpty.getVisibility());
    }

    @Test
    public void filtersByNameAndShowsAllAgainWhenTheBoxIsCleared() throws Exception {
        open(1, null);
        // "A" keeps the two names that contain an a in either case and drops the one that has
        // none, so matching ignores case.
        fragment.edtSearch.setText("A");
        assertEquals(Arrays.asList("Bilal Khan", "Asha Rao"), names());

        fragment.edtSearch.setText("Zoe");
        assertEquals(View.VISIBLE, fragment.mTxtEmpty.getVisibility());
        assertTrue(names().isEmpty());
        // Clearing the box restores the full roll-number order and hides the empty text again.
        fragment.edtSearch.setText("");
        assertEquals(BY_ROLL, names());
        assertEquals(View.GONE, fragment.mTxtEmpty.getVisibility());
    }

    @Test
    public void sortsByNameHereAndByRollNumberOnTheServer() throws Exception {
        open(1, null);
        sortBy("Name");
        assertEquals(Arrays.asList("Asha Rao", "Bilal Khan", "Chen Li"), names());
        // Only the server knows the new roll number 9, so the row text after sorting by roll
        // number shows the list was reloaded, not sorted locally.
        table(server, "Students").get(0).getAsJsonObject().addProperty("RollNo", 9);
        sortBy("RollNo");
        assertEquals(Arrays.asList("Bilal Khan", "Chen Li", "Asha Rao"), names());
        assertEquals("Asha Rao | Roll No: 9 | 9876500001 | \u260e | \u22ee | Attendance | Work | Notice", rows(fragment.mRecyclerView).get(2));
    }

    @Test
    public void opensAProfileAndReloadsWhenItComesBackChanged() throws Exception {
        open(1, null);
        tap("Chen Li", 0, 0);
        ShadowActivity.IntentForResult opened = shadowOf(activity).getNextStartedActivityForResult();
        // A row click opens the profile for a result with the class id, the student id and the
        // student itself.
        assertEquals(".ui.ProfileActivityNew CLASS_ID=1 STUDENT_ID=103 diary_item=Chen Li", describe(opened.intent));
        ProfileActivityNew profile = Robolectric.buildActivity(ProfileActivityNew.class, opened.intent).setup().get();
        assertEquals("Chen Li | 2 | A-103 | 9876500003", text(profile.findViewById(android.R.id.content)));

        table(server, "Students").get(2).getAsJsonObject().addProperty("ContactNumber", "9876500033");
        // RESULT_CANCELED keeps the old rows, so the number changed on the server is not shown
        // yet.
        shadowOf(activity).receiveResult(opened.intent, Activity.RESULT_CANCELED, null);
        await();
        assertEquals("Chen Li | Roll No: 2 | 9876500003 | \u260e | \u22ee | Attendance | Work | Notice", rows(fragment.mRecyclerView).get(1));
        tap("Chen Li", 0, 0);
        opened = shadowOf(activity).getNextStartedActivityForResult();
        // RESULT_OK reloads from the server and the row picks up the new contact number.
        shadowOf(activity).receiveResult(opened.intent, Activity.RESULT_OK, null);
        await();
        assertEquals("Chen Li | Roll No: 2 | 9876500033 | \u260e | \u22ee | Attendance | Work | Notice", rows(fragment.mRecyclerView).get(1));
    }

    @Test
    public void theRowButtonsOpenTheStudentsAttendanceNoticesAndWorks() throws Exception {
        open(1, null);
        assertEquals(ASHA_SCREENS.subList(0, 3), Arrays.asList(tap("Asha Rao", R.id.btn_attandance, 0),
                tap("Asha Rao", R.id.btn_homework, 0), tap("Asha Rao", R.id.btn_notice, 0)));
    }

    @Test
    public void theDotMenuOpensTheStudentsOtherScreens() throws Exception {
        open(1, null);
        List<String> opened = new ArrayList<>();
        // Dot actions 1 to 5 open the same screens, in the same order, as entries 3 to 7 of
        // ASHA_SCREENS; action 7 opens the outpass screen.
        for (int action = 1; action <= 5; action++) opened.add(tap("Asha Rao", R.id.btn_dot, action));
        assertEquals(ASHA_SCREENS.subList(3, 8), opened);
        assertEquals(".ui.OutpassActivity CALL_FROM=Student STUDENT_ID=101", tap("Asha Rao", R.id.btn_dot, 7));
        // With IsEasyFee on, action 5 opens the fee details by admission code; with IsLeaveEnabled
        // off, action 4 starts nothing and a toast says the feature is unavailable.
        session("IsEasyFee", "true");
        session("IsLeaveEnabled", "false");
        assertEquals(".ui.AdminEasyFeeDetailsActivity Student Admission Code=A-101", tap("Asha Rao", R.id.btn_dot, 5));
        assertNull(tap("Asha Rao", R.id.btn_dot, 4));
        assertEquals(activity.getString(R.string.this_feature_not_available), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void phonesTheStudent() throws Exception {
        open(1, null);
        // Without CALL_PHONE the phone icon asks for it; when the request is denied, a snackbar
        // says so and no call starts.
        assertTrue(tap("Bilal Khan", R.id.imgPhone, 0).startsWith(ASK));
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        assertEquals(Arrays.asList(Manifest.permission.CALL_PHONE), Arrays.asList(request.requestedPermissions));
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, new int[]{PackageManager.PERMISSION_DENIED});
        assertEquals("Permissions not granted. ", snackbar(activity));
        assertNull(shadowOf(activity).getNextStartedActivity());
        // That snackbar times out before the next screen shows its own.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));

        open(1, null);
        // Dot action 6 also calls, through the same permission request; granting it shows a
        // snackbar and starts the call.
        tap("Bilal Khan", R.id.btn_dot, 6);
        request = shadowOf(activity).getLastRequestedPermission();
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, new int[]{PackageManager.PERMISSION_GRANTED});
        assertEquals("Permission granted.", snackbar(activity));
        assertEquals(CALL, describe(shadowOf(activity).getNextStartedActivity()));

        // Once the app holds CALL_PHONE, both the icon and dot action 6 call at once, each dialing
        // its own row's number.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CALL_PHONE);
        assertEquals(CALL, tap("Bilal Khan", R.id.imgPhone, 0));
        assertEquals("android.intent.action.CALL tel:9876500001", tap("Asha Rao", R.id.btn_dot, 6));
    }

    @Test
    public void anAdminGetsTheLegendOfTheRowButtons() throws Exception {
        open(1, null);
        assertNull(((Toolbar) activity.findViewById(R.id.toolbar)).getMenu().findItem(1));
        signIn("admin");
        open(1, null);
        assertNotNull(((Toolbar) activity.findViewById(R.id.toolbar)).getMenu().findItem(1));
        shadowOf(activity).clickMenuItem(1);
        shadowOf(Looper.getMainLooper()).idle();
        OptionsDialog legend = null;
        for (androidx.fragment.app.Fragment shown : activity.getSupportFragmentManager().getFragments()) {
            // The last OptionsDialog among the shown fragments is taken as the legend.
            if (shown instanceof OptionsDialog) legend = (OptionsDialog) shown;
        }
        assertEquals("Attendance | Notice | OK", text(legend.getDialog().getWindow().getDecorView()));
    }

    @Test
    public void errorsShowTheirMessageAndAnEmptyClassLeavesNoOldRows() throws Exception {
        open(9, null);
        assertEquals("Class not found.", ShadowToast.getTextOfLatestToast());
        leaveBeforeAnswer(list(9));
        // Created without arguments, it asks for class 0.
        ShadowToast.reset();
        activity.getSupportFragmentManager().beginTransaction().add(R.id.contentFrame, new StudentListFragment()).commitNow();
        await();
        assertEquals("Class not found.", ShadowToast.getTextOfLatestToast());

        open(1, null);
        // Moving every student to class 2 makes the roll-number reload return none for class 1,
        // which must clear the old rows and show the empty text.
        for (JsonElement student : table(server, "Students")) student.getAsJsonObject().addProperty("ClassId", 2);
        sortBy("RollNo");
        assertTrue(names().isEmpty());
        assertEquals(View.VISIBLE, fragment.mTxtEmpty.getVisibility());
        // Filtering an empty list keeps it empty.
        fragment.edtSearch.setText("Asha");
        assertTrue(names().isEmpty());

        goOffline();
        open(1, null);
        // Offline, the load fails with no_network and shows no rows; sorting that empty list by
        // name leaves it empty.
        assertEquals(activity.getString(R.string.no_network), ShadowToast.getTextOfLatestToast());
        assertTrue(names().isEmpty());
        sortBy("Name");
        assertTrue(names().isEmpty());
    }
}

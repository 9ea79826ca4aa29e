/*
 * Drives the class timetable fragment inside Robolectric activities and checks what it lists,
 * which screens its buttons, menus and dialogs start, and which toast each failed load shows. open
 * and openAsParent build the host activity, store it in host and fetch the fragment by its tag.
 * Every later helper reads host, so it always acts on the screen opened last. pick, switchClass,
 * tap, dot and classOption act as a user would and hand back the intent of any screen started,
 * which the tests compare as text through opened(). Session and server state are set through
 * signIn, session, goOffline and server.stop before a screen is opened.
 */
package com.fenvalia.Fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.PopupMenu;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;

import com.fenvalia.R;
import com.fenvalia.ServerTest;
import com.fenvalia.dialog.ClassPickerDialog;
import com.fenvalia.dialog.ClassTimetableDialog;
import com.fenvalia.ui.AllTeacherTimeTableActivity;
import com.fenvalia.ui.FragmentHolderActivity;
import com.fenvalia.ui.TimeTableActivityTest;
import com.fenvalia.ui.widget.OptionsDialog;
import com.wdullaer.materialdatetimepicker.date.DatePickerDialog;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.Locale;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowPopupMenu;
import org.robolectric.shadows.ShadowToast;

public class AllTeacherTimeTableFragmentTest extends ServerTest {
    /** The periods of class 5-A by short day name, as the list shows them. */
    private static final Map<String, List<String>> CLASS_5A = Map.of(
            "Sun", List.of(),
            "Mon", List.of("09:00 AM-09:45 AM | 5-A | Science | Meera Das", "10:00 AM-10:45 AM | 5-A | Maths | Ravi Kumar"),
            "Tue", List.of("09:00 AM-09:45 AM | 5-A | Maths | Ravi Kumar"),
            "Wed", List.of("12:00 PM-12:45 PM | 5-A | Science | Meera Das"),
            "Thu", List.of("01:00 PM-01:45 PM | 5-A | Maths | Ravi Kumar"),
            "Fri", List.of("09:00 AM-09:45 AM | 5-A | Science | Meera Das"),
            "Sat", List.of("09:00 AM-09:45 AM | 5-A | Maths | Ravi Kumar"));
    /**
     * The seven day labels that TimeTableActivityTest.strip reads, Sunday first with two-digit day
     * numbers, for the week holding the Monday the tests pick. The strip must still show this week
     * after a refused pick or a class switch.
     */
    private static final List<String> WEEK_OF_JUNE_9_2025 = Arrays.asList("Sun 08", "Mon 09", "Tue 10", "Wed 11", "Thu 12", "Fri 13", "Sat 14");

    /**
     * Activity opened last; set only by open(AppCompatActivity) and read by pick, shown, tap, dot
     * and classOption, so opening another screen redirects all of them.
     */
    private AppCompatActivity host;

    /** Opens the admin's screen for a class, as the launcher does. */
    private AllTeacherTimeTableFragment open(int classId) throws Exception {
        // The class id goes in as an int extra, while openAsParent passes a String; setup() takes
        // the activity through its lifecycle up to visible before the fragment is looked up.
        return open(Robolectric.buildActivity(AllTeacherTimeTableActivity.class,
                new Intent(context(), AllTeacherTimeTableActivity.class).putExtra(X + "CLASS_ID", classId)).setup().get());
    }

    /** Opens a class's timetable in FragmentHolderActivity, as a parent sees it. */
    private AllTeacherTimeTableFragment openAsParent(String classId) throws Exception {
        // Signs in as parent before building the screen, so every call, including a second one in
        // the same test, opens it under a parent session.
        signIn("parent");
        return open(Robolectric.buildActivity(FragmentHolderActivity.class, parentsTimetable(classId)).setup().get());
    }

    private static Intent parentsTimetable(String classId) {
        // The frag_tag extra tells FragmentHolderActivity which fragment to show, here the
        // timetable fragment's own TAG, which open later looks it up by.
        return new Intent(context(), FragmentHolderActivity.class).putExtra(X + "frag_tag", AllTeacherTimeTableFragment.TAG).putExtra(X + "CLASS_ID", classId);
    }

    private AllTeacherTimeTableFragment open(AppCompatActivity activity) throws Exception {
        host = activity;
        // await() runs before the lookup. A fragment not added under TAG makes this return null,
        // and the helpers that dereference it then throw NullPointerException.
        await();
        return (AllTeacherTimeTableFragment) activity.getSupportFragmentManager().findFragmentByTag(AllTeacherTimeTableFragment.TAG);
    }

    private static List<String> periods(AllTeacherTimeTableFragment fragment) {
        List<String> shown = new ArrayList<>();
        // Strips the fixed labels a row carries around its period (class options, the trailing
        // escaped-character label, and the Syllabus and Work buttons), so only time, class,
        // subject and teacher remain to compare with CLASS_5A. A row that lacks one of these
        // labels is left unchanged by that replace.
        for (String row : rows(fragment.previousWorkList)) shown.add(row.replace("Class options | ", "").replace(" | \u22ee", "").replace(" | Syllabus | Work", ""));
        return shown;
    }

    private void pick(AllTeacherTimeTableFragment fragment, int year, int month, int day) {
        // Opens the date picker the way a user does; idle() then lets it show, so it can be found
        // by the tag it is shown under.
        fragment.dateText.performClick();
        idle();
        DatePickerDialog picker = (DatePickerDialog) host.getSupportFragmentManager().findFragmentByTag("Datepickerdialog");
        // Calls the date-set listener directly instead of tapping inside the dialog; month is a
        // zero-based Calendar constant, so Calendar.JUNE is 5.
        picker.getOnDateSetListener().onDateSet(picker, year, month, day);
    }

    private <T extends DialogFragment> T shown(Class<T> type) {
        // idle() runs first so that a dialog shown by the click just made is in the manager's
        // list. The loop keeps the last match, so when an earlier dialog of the same type is still
        // there, the one added last is returned; no match gives null.
        idle();
        T found = null;
        for (Fragment fragment : host.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(fragment)) found = type.cast(fragment);
        }
        return found;
    }

    private static void choose(DialogFragment dialog, int position) {
        ListView list = ((AlertDialog) dialog.getDialog()).getListView();
        // performItemClick needs a row view, built here from the adapter for that position, and
        // the position also serves as the item id; it is the same index as in choices().
        list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
    }

    /** The choices a dialog lists. */
    private static List<String> choices(DialogFragment dialog) {
        ListView list = ((AlertDialog) dialog.getDialog()).getListView();
        List<String> items = new ArrayList<>();
        // Each entry is the adapter item's toString, so the list reads as the labels shown, for
        // example [5-A, 6-B] for the admin's class picker.
        for (int i = 0; i < list.getAdapter().getCount(); i++) items.add(list.getAdapter().getItem(i).toString());
        return items;
    }

    private void switchClass(AllTeacherTimeTableFragment fragment, String className) throws Exception {
        // Taps the fab, picks the class by the index of its name among the picker's choices, and
        // awaits the reload; a name that is not listed gives index -1.
        fragment.fab.performClick();
        ClassPickerDialog picker = shown(ClassPickerDialog.class);
        choose(picker, choices(picker).indexOf(className));
        await();
    }

    /** Taps the view of a row and gives the screen opened, if any. */
    private Intent tap(AllTeacherTimeTableFragment fragment, int row, int viewId) {
        // rows() runs only for its effect on the list before a child is read, and its result is
        // dropped. A viewId of 0 taps the row itself rather than a view inside it, and null comes
        // back when nothing was started.
        rows(fragment.previousWorkList);
        View rowView = fragment.previousWorkList.getChildAt(row);
        (viewId == 0 ? rowView : rowView.findViewById(viewId)).performClick();
        idle();
        return shadowOf(host).getNextStartedActivity();
    }

    private Intent dot(AllTeacherTimeTableFragment fragment, int row, int option) {
        // The dot tap itself must start nothing; it only leaves a popup menu to choose from.
        assertNull(tap(fragment, row, R.id.btn_dot));
        PopupMenu popup = ShadowPopupMenu.getLatestPopupMenu();
        // Fires the item whose menu id equals option, so options are ids, not positions; the
        // screen started, or null, is returned.
        shadowOf(popup).getOnMenuItemClickListener().onMenuItemClick(popup.getMenu().findItem(option));
        return shadowOf(host).getNextStartedActivity();
    }

    private Intent classOption(AllTeacherTimeTableFragment fragment, int row, int option) {
        // The category image must start nothing by itself, only show ClassTimetableDialog.
        assertNull(tap(fragment, row, R.id.img_category));
        // Options count from 1 but list positions from 0, so option 9 picks position 8.
        choose(shown(ClassTimetableDialog.class), option - 1);
        return shadowOf(host).getNextStartedActivity();
    }

    private static String today(String pattern) {
        // Formatted with Locale.ENGLISH, so that EEE yields the short names CLASS_5A is keyed by,
        // for example Mon, whatever the device locale.
        return new SimpleDateFormat(pattern, Locale.ENGLISH).format(new Date());
    }

    @Test
    public void showsTodaysPeriodsOfTheClassSortedAndTheDayTapped() throws Exception {
        signIn("admin");
        AllTeacherTimeTableFragment fragment = open(1);
        assertEquals("Timetable", host.getSupportActionBar().getTitle());
        // With no pick, the screen shows today in MMM dd, yyyy form, the strip shows today's week
        // and the list shows today's periods.
        assertEquals(today("MMM dd, yyyy"), fragment.dateText.getText().toString());
        assertEquals(TimeTableActivityTest.week(new Date()), TimeTableActivityTest.strip(fragment.timeList));
        assertEquals(CLASS_5A.get(today("EEE")), periods(fragment));
        // The empty view shows exactly when today has no periods, which for this class is only on
        // Sunday.
        assertEquals(CLASS_5A.get(today("EEE")).isEmpty() ? View.VISIBLE : View.GONE, fragment.emptyView.getVisibility());

        // Tapping a day in the strip reloads the list for that day: Monday has two periods and
        // Sunday none, and the empty view follows.
        TimeTableActivityTest.tapDay(fragment.timeList, "Mon");
        assertEquals(CLASS_5A.get("Mon"), periods(fragment));
        assertEquals(View.GONE, fragment.emptyView.getVisibility());
        TimeTableActivityTest.tapDay(fragment.timeList, "Sun");
        assertEquals(List.of(), periods(fragment));
        assertEquals(View.VISIBLE, fragment.emptyView.getVisibility());
    }

    @Test
    @Config(qualifiers = "fr")
    public void aDeviceInAnotherLanguageShowsThePeriodsOfTheDay() throws Exception {
        signIn("admin");
        AllTeacherTimeTableFragment fragment = open(1);
        // The device runs in French, yet picking a Monday must still list CLASS_5A's Mon periods,
        // just as in English.
        pick(fragment, 2025, Calendar.JUNE, 9);
        assertEquals(CLASS_5A.get("Mon"), periods(fragment));
    }

    @Test
    public void aPickedDateMovesTheStripAndADateOutsideTheSessionIsRefused() throws Exception {
        signIn("admin");
        AllTeacherTimeTableFragment fragment = open(1);
        pick(fragment, 2025, Calendar.JUNE, 9);
        // A pick sets the date text, moves the strip to that date's week and lists that day's
        // periods.
        assertEquals("Jun 09, 2025", fragment.dateText.getText().toString());
        assertEquals(WEEK_OF_JUNE_9_2025, TimeTableActivityTest.strip(fragment.timeList));
        assertEquals(CLASS_5A.get("Mon"), periods(fragment));

        // A date outside the session is refused with a toast, and the date text and strip keep the
        // earlier pick.
        pick(fragment, 2030, Calendar.APRIL, 1);
        assertEquals("Time table is not available for this session.", ShadowToast.getTextOfLatestToast());
        assertEquals("Jun 09, 2025", fragment.dateText.getText().toString());
        assertEquals(WEEK_OF_JUNE_9_2025, TimeTableActivityTest.strip(fragment.timeList));
    }

    @Test
    public void theFabSwitchesClassAndKeepsThePickedWeek() throws Exception {
        signIn("admin");
        AllTeacherTimeTableFragment fragment = open(1);
        // A Thursday is picked, so the switch can be shown to keep both the week and the day.
        pick(fragment, 2025, Calendar.JUNE, 12);
        fragment.fab.performClick();
        // The admin's picker lists both classes; switchClass then taps the fab again and picks
        // from the newest picker.
        assertEquals(Arrays.asList("5-A", "6-B"), choices(shown(ClassPickerDialog.class)));
        idle();
        switchClass(fragment, "6-B");
        // After the switch, the title is the class name and the static selectedClassId holds the
        // chosen class, 2 for 6-B, while the date text and strip stay on the picked day.
        assertEquals("6-B", host.getSupportActionBar().getTitle());
        assertEquals(2, AllTeacherTimeTableActivity.selectedClassId);
        assertEquals("Jun 12, 2025", fragment.dateText.getText().toString());
        assertEquals(WEEK_OF_JUNE_9_2025, TimeTableActivityTest.strip(fragment.timeList));
        assertEquals(Arrays.asList("09:00 AM-09:45 AM | 6-B | English | John Paul", "11:00 AM-11:45 AM | 6-B | Maths | Ravi Kumar"),
                periods(fragment));

        // A tapped day is kept as well, and a day without periods shows the empty view.
        TimeTableActivityTest.tapDay(fragment.timeList, "Mon");
        // Switching back after tapping Monday shows Monday's date in the text, so a tapped day
        // also becomes the date kept across switches.
        switchClass(fragment, "5-A");
        assertEquals("Jun 09, 2025", fragment.dateText.getText().toString());
        assertEquals(CLASS_5A.get("Mon"), periods(fragment));
        TimeTableActivityTest.tapDay(fragment.timeList, "Sun");
        // Sunday is tapped before the switch; 6-B has no Sunday periods either, so the list is
        // empty and the empty view shows.
        switchClass(fragment, "6-B");
        assertEquals(List.of(), periods(fragment));
        assertEquals(View.VISIBLE, fragment.emptyView.getVisibility());
    }

    @Test
    public void aCoordinatorChoosesAmongTheirClassesAndTakesAttendanceAsCoordinator() throws Exception {
        // There is no signIn here: the test runs under the session ServerTest starts with, in
        // which the picker offers only 5-A.
        AllTeacherTimeTableFragment fragment = open(1);
        fragment.fab.performClick();
        assertEquals(List.of("5-A"), choices(shown(ClassPickerDialog.class)));
        pick(fragment, 2025, Calendar.JUNE, 9);
        // Row 1 on the picked Monday is 5-A's second period, with TEACHER_CLASS_ID 111, and dot id
        // 4 takes attendance. The intent carries CALL_FROM coordinateClass and extra_activity_from
        // true, while the admin's dot-menu attendance for row 0 has no CALL_FROM and false.
        assertEquals("AttendanceActivity CALL_FROM=\"coordinateClass\" CLASS_NAME=\"5-A\" DATE=true SELECTED_DATE=\"Jun 09, 2025\""
                + " SUBID=\"1\" TEACHER_CLASS_ID=111 extra_activity_from=true", opened(dot(fragment, 1, 4)));
    }

    @Test
    public void thePeriodButtonsAndTheDotMenuOpenTheirScreens() throws Exception {
        signIn("admin");
        AllTeacherTimeTableFragment fragment = open(1);
        pick(fragment, 2025, Calendar.JUNE, 9);
        List<String> opened = new ArrayList<>();
        // Row 0 on the picked Monday is the first period, with TEACHER_CLASS_ID 112 and subject 2;
        // its Syllabus and Work buttons start the first two screens.
        opened.add(opened(tap(fragment, 0, R.id.btn_syllabus)));
        opened.add(opened(tap(fragment, 0, R.id.btn_homework)));
        // Dot ids 1 to 8 start, in order, notice, gallery, diary, attendance, warning card W,
        // leave applications, performance and warning card A; the dot menu's warning cards carry
        // only TEACHER_ID and card_type.
        for (int option = 1; option <= 8; option++) opened.add(opened(dot(fragment, 0, option)));
        assertEquals(Arrays.asList(
                "SyllabusCoveredNextScreen CLASS_ID=1 CLASS_NAME=\"5-A-Science\" DATE=false SUBJECT=2 TEACHER_CLASS_ID=112",
                "HomeworkTabActivity CLASS_NAME=\"5-A\" DATE=false TEACHER_CLASS_ID=112 TEACHER_ID=\"12\"",
                "NoticeTabActivity CLASS_ID=1 CLASS_NAME=\"5-A\" DATE=false SELECTED_DATE=\"Jun 09, 2025\" TEACHER_CLASS_ID=112"
                        + " TEACHER_ID=\"12\" USer_TEACHER_ID=\"22\" extra_activity_from=\"AdminTeacherNotice\"",
                "GalleryActivity ID=12 extra_activity_from=\"GalleryAdmin\" extra_entity_for=\"Teacher\" name=\"Meera Das\"",
                "DiaryActivity CLASS_ID=1 CLASS_NAME=\"5-A\" SUBJECT=2 TEACHER_CLASS_ID=112",
                "AttendanceActivity CLASS_NAME=\"5-A\" DATE=true SELECTED_DATE=\"Jun 09, 2025\" SUBID=\"2\" TEACHER_CLASS_ID=112"
                        + " extra_activity_from=false",
                "StudentWarningCardListActivity TEACHER_ID=12 card_type=\"W\"",
                "LeaveApplicationsActivity TEACHER_ID=12",
                "PerformanceTabActivity CLASS_ID=\"1\" CLASS_NAME=\"5-A\" SUBID=\"2\" SUBJECT=\"Science\" extra_activity_from=\"teacherPerformance\"",
                "StudentWarningCardListActivity TEACHER_ID=12 card_type=\"A\""), opened);
    }

    @Test
    public void eachClassOptionOpensItsScreen() throws Exception {
        signIn("admin");
        AllTeacherTimeTableFragment fragment = open(1);
        pick(fragment, 2025, Calendar.JUNE, 9);
        List<String> opened = new ArrayList<>();
        // Class options 1 to 10 on row 1 (TEACHER_CLASS_ID 111, subject 1) run syllabus, homework,
        // notice, gallery, diary, attendance, card W, card A, leave and performance. Unlike in the
        // dot menu, the two cards come before leave and carry CLASS_ID, SUBID and is_admin.
        for (int option = 1; option <= 10; option++) opened.add(opened(classOption(fragment, 1, option)));
        assertEquals(Arrays.asList(
                "SyllabusCoveredNextScreen CLASS_ID=1 CLASS_NAME=\"5-A-Maths\" DATE=false SUBJECT=1 TEACHER_CLASS_ID=111",
                "HomeworkTabActivity CLASS_NAME=\"5-A\" DATE=false TEACHER_CLASS_ID=111 TEACHER_ID=\"11\"",
                "NoticeTabActivity CLASS_ID=1 CLASS_NAME=\"5-A\" DATE=false SELECTED_DATE=\"Jun 09, 2025\" TEACHER_CLASS_ID=111"
                        + " TEACHER_ID=\"11\" USer_TEACHER_ID=\"21\" extra_activity_from=\"AdminTeacherNotice\"",
                "GalleryActivity ID=11 extra_activity_from=\"GalleryAdmin\" extra_entity_for=\"Teacher\" name=\"Ravi Kumar\"",
                "DiaryActivity CLASS_ID=1 CLASS_NAME=\"5-A\" SUBJECT=1 TEACHER_CLASS_ID=111",
                "AttendanceActivity CLASS_NAME=\"5-A\" DATE=true SELECTED_DATE=\"Jun 09, 2025\" SUBID=\"1\" TEACHER_CLASS_ID=111"
                        + " extra_activity_from=true",
                "StudentWarningCardListActivity CLASS_ID=1 SUBID=1 TEACHER_ID=11 card_type=\"W\" is_admin=true",
                "StudentWarningCardListActivity CLASS_ID=1 SUBID=1 TEACHER_ID=11 card_type=\"A\" is_admin=true",
                "LeaveApplicationsActivity TEACHER_ID=11",
                "PerformanceTabActivity CLASS_ID=\"1\" CLASS_NAME=\"5-A\" SUBID=\"1\" SUBJECT=\"Maths\" extra_activity_from=\"teacherPerformance\""),
                opened);
    }

    @Test
    public void leaveApplicationsAreRefusedWhenLeaveIsNotEnabled() throws Exception {
        signIn("admin");
        // With IsLeaveEnabled false in the session, leave applications are unavailable from both
        // places: dot id 6 starts nothing and shows the not-available toast, and class option 9
        // starts nothing.
        session("IsLeaveEnabled", "false");
        AllTeacherTimeTableFragment fragment = open(1);
        pick(fragment, 2025, Calendar.JUNE, 9);
        assertNull(dot(fragment, 0, 6));
        assertEquals(host.getString(R.string.this_feature_not_available), ShadowToast.getTextOfLatestToast());
        assertNull(classOption(fragment, 0, 9));
    }

    @Test
    public void anAdminTappingAPeriodOpensItsTeachersProfile() throws Exception {
        signIn("admin");
        AllTeacherTimeTableFragment fragment = open(1);
        pick(fragment, 2025, Calendar.JUNE, 9);
        // With viewId 0 the whole row is tapped; for an admin this opens the profile of the row's
        // teacher, id 12.
        assertEquals("TeacherProfileActivity TEACHER_ID=\"12\"", opened(tap(fragment, 0, 0)));

        // A teacher's tap on the same row starts nothing.
        signIn("teacher");
        fragment = open(1);
        pick(fragment, 2025, Calendar.JUNE, 9);
        assertNull(tap(fragment, 0, 0));
    }

    @Test
    public void theLegendIsOfferedToAnAdminOnly() throws Exception {
        signIn("admin");
        open(1);
        // Menu id 1 opens an OptionsDialog whose text, joined with ' | ', is the legend; the
        // wording is checked exactly as the dialog shows it.
        shadowOf(host).clickMenuItem(1);
        assertEquals("Syllbus | Work | OK", text(shown(OptionsDialog.class).getDialog().getWindow().getDecorView()));
        assertNotNull(((Toolbar) host.findViewById(R.id.toolbar)).getMenu().findItem(1));

        signIn("teacher");
        open(1);
        idle();
        // For a teacher, once the screen has idled, the toolbar holds no item 1.
        assertNull(((Toolbar) host.findViewById(R.id.toolbar)).getMenu().findItem(1));
    }

    @Test
    public void aParentSeesTheClassTimetableWithoutTheClassPicker() throws Exception {
        // A parent reaches the timetable through FragmentHolderActivity with a String class id.
        // The fab is hidden, so the class cannot be switched, but days can still be tapped.
        AllTeacherTimeTableFragment fragment = openAsParent("1");
        assertEquals("Timetable", host.getSupportActionBar().getTitle());
        assertEquals(View.GONE, fragment.fab.getVisibility());
        assertEquals(CLASS_5A.get(today("EEE")), periods(fragment));
        TimeTableActivityTest.tapDay(fragment.timeList, "Mon");
        assertEquals(CLASS_5A.get("Mon"), periods(fragment));

        // A class the parent's student is not in gets the student-not-found toast, and the list
        // stays empty.
        fragment = openAsParent("2");
        assertEquals("Student not found in this class.", ShadowToast.getTextOfLatestToast());
        assertEquals(List.of(), periods(fragment));
        leaveBeforeAnswer(parentsTimetable("2"));
    }

    @Test
    public void aFailedLoadShowsWhy() throws Exception {
        signIn("admin");
        // An unknown class id, 9, toasts Class not found. and leaves the list empty.
        AllTeacherTimeTableFragment fragment = open(9);
        assertEquals("Class not found.", ShadowToast.getTextOfLatestToast());
        assertEquals(List.of(), periods(fragment));

        signIn("teacher");
        // A teacher whose UserId is unknown gets Teacher not found.; the session keeps UserId 99
        // for the opens that follow.
        session("UserId", "99");
        open(1);
        assertEquals("Teacher not found.", ShadowToast.getTextOfLatestToast());

        // The wrong token stays set when going offline, yet the expected toast there is
        // no_network, not Unauthorized.
        session("Token", "wrong");
        open(1);
        assertEquals("Unauthorized", ShadowToast.getTextOfLatestToast());

        goOffline();
        fragment = open(1);
        assertEquals(host.getString(R.string.no_network), ShadowToast.getTextOfLatestToast());
        assertEquals(List.of(), periods(fragment));
    }

    @Test
    public void aServerThatDoesNotAnswerShowsNotResponding() throws Exception {
        // The server is stopped before opening, and no signIn precedes it; the load toasts the
        // not_responding text and lists nothing.
        server.stop();
        AllTeacherTimeTableFragment fragment = open(1);
        assertEquals(host.getString(R.string.not_responding), ShadowToast.getTextOfLatestToast());
        assertEquals(List.of(), periods(fragment));
    }
}

/*
 * Robolectric tests of the teacher timetable screen against the stub server, covering the week
 * strip, the date picker, the list of periods, and the screens that each entry's menu, buttons and
 * dot menu open. open builds the activity and waits for its first load. RAVI holds the expected
 * periods for each weekday, so tests compare the list with today's entry or with the Thursday
 * chosen through pick. tap, dot and option each return the next started intent, which the tests
 * turn into text with opened. strip, week and tapDay are public static so that other screens with
 * the same week strip can reuse them.
 */
package com.fenvalia.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.PopupMenu;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.fenvalia.R;
import com.fenvalia.ServerTest;
import com.fenvalia.dialog.TeacherTimetableDialog;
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

public class TimeTableActivityTest extends ServerTest {
    /** Ravi Kumar's (teacher 11) periods by short day name, as the list shows them. */
    private static final Map<String, List<String>> RAVI = Map.of(
            "Sun", List.of(),
            "Mon", List.of("10:00 AM | 5-A | Maths", "11:00 AM | 6-B | Maths"),
            "Tue", List.of("09:00 AM | 5-A | Maths"),
            "Wed", List.of("09:00 AM | 6-B | Maths"),
            "Thu", List.of("11:00 AM | 6-B | Maths", "01:00 PM | 5-A | Maths"),
            "Fri", List.of("10:00 AM | 6-B | Maths"),
            "Sat", List.of("09:00 AM | 5-A | Maths"));
    /** A Thursday of the session, in the past whatever the day the tests run. */
    private static final String THURSDAY = "Jun 12, 2025";

    /** Opens the screen as the launcher does: the signed-in teacher's id as an int. */
    private TimeTableActivity open() throws Exception {
        // The teacher id goes in as an int; the admin tests pass an int in the same extra.
        return open(new Intent(context(), TimeTableActivity.class).putExtra(X + "TEACHER_ID", 11));
    }

    private TimeTableActivity open(Intent intent) throws Exception {
        TimeTableActivity activity = Robolectric.buildActivity(TimeTableActivity.class, intent).setup().get();
        await();
        return activity;
    }

    /** The periods listed, without the row's buttons. */
    private static List<String> periods(TimeTableActivity activity) {
        List<String> shown = new ArrayList<>();
        // The button and menu labels are removed so that only "time | class | subject" is left. If
        // a row layout changes these labels, the replacements no longer match and the comparisons
        // with RAVI fail.
        for (String row : rows(activity.mRecyclerView)) shown.add(row.replace("Options | ", "").replace(" | \u22ee", "").replace(" | Attendance | Work | Syllabus | Notice", ""));
        return shown;
    }

    /** The cells of a week strip, "Sun 08" and so on. */
    public static List<String> strip(RecyclerView days) {
        List<String> cells = new ArrayList<>();
        // A strip cell holds the day name and the day number on two lines; replacing the newline
        // gives the one-line "EEE dd" form that week builds.
        for (String cell : rows(days)) cells.add(cell.replace('\n', ' '));
        return cells;
    }

    /** The week that holds day, from the locale's first day, as the strip shows it. */
    public static List<String> week(Date day) {
        // Calendar.getInstance uses the default locale, so the first day of the week follows the
        // device, while the day names are always formatted in English.
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(day);
        // Setting DAY_OF_WEEK to the first day moves within the same week. For example, with
        // Sunday first and a Thursday as day, the calendar goes back four days to that Sunday.
        calendar.set(Calendar.DAY_OF_WEEK, calendar.getFirstDayOfWeek());
        List<String> cells = new ArrayList<>();
        // Each step adds one to DAY_OF_YEAR, and Calendar carries the change into the next month
        // or year, so a week across a month end still gives seven cells in order.
        for (int i = 0; i < 7; i++, calendar.add(Calendar.DAY_OF_YEAR, 1)) {
            cells.add(new SimpleDateFormat("EEE dd", Locale.ENGLISH).format(calendar.getTime()));
        }
        return cells;
    }

    /** Taps the day of a week strip whose name starts with dayName. */
    public static void tapDay(RecyclerView days, String dayName) {
        List<String> cells = strip(days);
        for (int i = 0; i < cells.size(); i++) {
            // Every cell whose text starts with dayName is clicked, so "T" would click both
            // Tuesday and Thursday, and a name that matches no cell clicks nothing. Index i
            // assumes the strip's children are laid out in the same order as its row texts.
            if (cells.get(i).startsWith(dayName)) days.getChildAt(i).performClick();
        }
    }

    private static DatePickerDialog openPicker(TimeTableActivity activity) {
        // The looper is idled after the click so the picker's fragment is attached before it is
        // looked up by the "date_dialog" tag. A null result would fail in pick.
        activity.mTxtDate.performClick();
        idle();
        return (DatePickerDialog) activity.getSupportFragmentManager().findFragmentByTag("date_dialog");
    }

    private static void pick(TimeTableActivity activity, int year, int month, int day) {
        DatePickerDialog picker = openPicker(activity);
        // The listener is called directly. The month is zero-based, as the Calendar constants
        // passed by the tests are.
        picker.getOnDateSetListener().onDateSet(picker, year, month, day);
    }

    /** Taps the view of a row and gives the screen opened, if any. */
    private static Intent tap(TimeTableActivity activity, int row, int viewId) {
        // The returned texts are ignored; the call is made before getChildAt reads the rows.
        rows(activity.mRecyclerView);
        activity.mRecyclerView.getChildAt(row).findViewById(viewId).performClick();
        return shadowOf(activity).getNextStartedActivity();
    }

    private static Intent dot(TimeTableActivity activity, int row, int option) {
        // Opening the dot menu must itself start nothing. The option is an item id in the popup,
        // not a position.
        assertNull(tap(activity, row, R.id.img_dot));
        PopupMenu popup = ShadowPopupMenu.getLatestPopupMenu();
        shadowOf(popup).getOnMenuItemClickListener().onMenuItemClick(popup.getMenu().findItem(option));
        return shadowOf(activity).getNextStartedActivity();
    }

    private static <T extends DialogFragment> T shown(TimeTableActivity activity, Class<T> type) {
        // When several fragments match, the last one listed is returned; null is returned when
        // none matches.
        idle();
        T found = null;
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(fragment)) found = type.cast(fragment);
        }
        return found;
    }

    /** Chooses an option of the row's entry menu and gives the screen opened. */
    private static Intent option(TimeTableActivity activity, int row, int option) {
        assertNull(tap(activity, row, R.id.img_menu));
        ListView list = ((AlertDialog) shown(activity, TeacherTimetableDialog.class).getDialog()).getListView();
        // The options are counted from 1 but list positions from 0, so option 1 clicks position 0.
        // getView builds a view for that position so the click does not depend on the dialog's
        // rows being laid out.
        list.performItemClick(list.getAdapter().getView(option - 1, null, list), option - 1, option - 1);
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void showsTodaysPeriodsSortedAndTheDayTappedInTheStrip() throws Exception {
        TimeTableActivity activity = open();
        Date today = new Date();
        assertEquals("Time Table", activity.getSupportActionBar().getTitle());
        assertEquals(new SimpleDateFormat("MMM dd, yyyy", Locale.ENGLISH).format(today), activity.mTxtDate.getText().toString());
        assertEquals(week(today), strip(activity.mRecyclerViewTime));
        // Today's short English day name selects the expected periods, so this assertion holds
        // whichever weekday the test runs on.
        assertEquals(RAVI.get(new SimpleDateFormat("EEE", Locale.ENGLISH).format(today)), periods(activity));

        tapDay(activity.mRecyclerViewTime, "Thu");
        assertEquals(RAVI.get("Thu"), periods(activity));
        Calendar thursday = Calendar.getInstance();
        // Setting DAY_OF_WEEK on the current week follows the same first-day rule as week, so this
        // is the Thursday cell in the strip just tapped.
        thursday.set(Calendar.DAY_OF_WEEK, Calendar.THURSDAY);
        assertEquals(new SimpleDateFormat("MMM dd, yyyy", Locale.ENGLISH).format(thursday.getTime()), activity.mTxtDate.getText().toString());
        // Tapping a day changes the date label and the list but leaves the strip on the same week.
        assertEquals(week(today), strip(activity.mRecyclerViewTime));
        assertEquals(View.GONE, activity.mTxtEmpty.getVisibility());

        tapDay(activity.mRecyclerViewTime, "Sun");
        // An empty day shows mTxtEmpty instead of rows.
        assertEquals(List.of(), periods(activity));
        assertEquals(View.VISIBLE, activity.mTxtEmpty.getVisibility());
    }

    @Test
    public void aPickedDateMovesTheStripAndADateOutsideTheSessionIsRefused() throws Exception {
        TimeTableActivity activity = open();
        pick(activity, 2025, Calendar.JUNE, 12);
        assertEquals(THURSDAY, activity.mTxtDate.getText().toString());
        // These literal cells assume a default locale whose week starts on Sunday, since week and
        // the strip both follow that setting.
        assertEquals(Arrays.asList("Sun 08", "Mon 09", "Tue 10", "Wed 11", "Thu 12", "Fri 13", "Sat 14"), strip(activity.mRecyclerViewTime));
        assertEquals(RAVI.get("Thu"), periods(activity));

        DatePickerDialog picker = openPicker(activity);
        // Reopening the picker shows the day that was picked before as its selected day.
        assertEquals(Arrays.asList(2025, Calendar.JUNE, 12), Arrays.asList(picker.getSelectedDay().getYear(),
                picker.getSelectedDay().getMonth(), picker.getSelectedDay().getDay()));
        // A date from before the session is refused with a toast; the label and the strip keep the
        // day that was picked before.
        picker.getOnDateSetListener().onDateSet(picker, 2024, Calendar.MARCH, 29);
        assertEquals("Time table is not available for this session.", ShadowToast.getTextOfLatestToast());
        assertEquals(THURSDAY, activity.mTxtDate.getText().toString());
        assertEquals("Sun 08", strip(activity.mRecyclerViewTime).get(0));
    }

    @Test
    @Config(qualifiers = "fr")
    public void aDeviceInAnotherLanguageShowsThePeriodsOfTheDay() throws Exception {
        TimeTableActivity activity = open();
        pick(activity, 2025, Calendar.JUNE, 12);
        assertEquals(RAVI.get("Thu"), periods(activity));
    }

    @Test
    public void eachOptionOfAnEntryOpensItsScreen() throws Exception {
        TimeTableActivity activity = open();
        pick(activity, 2025, Calendar.JUNE, 12);
        List<String> opened = new ArrayList<>();
        // Row 0 on the chosen Thursday is the first period in RAVI's Thursday list. Each option
        // reopens the entry menu through option, since choosing an item closes it.
        for (int option = 1; option <= 8; option++) opened.add(opened(option(activity, 0, option)));
        assertEquals(Arrays.asList(
                "AttendanceActivity CALL_FROM=\"Dashboard\" CLASS_ID=2 CLASS_NAME=\"6-B\" DATE=true SELECTED_DATE=\"Jun 12, 2025\""
                        + " SUBID=\"1\" TEACHER_CLASS_ID=113 extra_activity_from=true",
                "HomeworkTabActivity CLASS_NAME=\"6-B\" DATE=true TEACHER_CLASS_ID=113 TEACHER_ID=\"11\"",
                "NoticeTabActivity CLASS_ID=2 CLASS_NAME=\"6-B\" DATE=true SELECTED_DATE=\"Jun 12, 2025\" SUBID=\"1\" TEACHER_CLASS_ID=113"
                        + " TEACHER_ID=\"11\" USer_TEACHER_ID=\"21\" extra_activity_from=\"AdminTeacherNotice\" extra_is_admin=false",
                "SyllabusCoveredNextScreen CLASS_ID=2 CLASS_NAME=\"6-B-Maths\" DATE=true SUBJECT=1 TEACHER_CLASS_ID=113",
                "DiaryActivity CLASS_ID=2 CLASS_NAME=\"6-B\" SUBJECT=1 TEACHER_CLASS_ID=113",
                "StudentWarningCardListActivity CLASS_ID=2 SUBID=1 TEACHER_ID=11 card_type=\"W\" is_admin=false",
                "StudentWarningCardListActivity CLASS_ID=2 SUBID=1 TEACHER_ID=11 card_type=\"A\" is_admin=false",
                "PerformanceTabActivity CLASS_ID=\"2\" CLASS_NAME=\"6-B\" SUBID=\"1\" SUBJECT=\"Maths\" extra_activity_from=\"teacherPerformance\""),
                opened);
    }

    @Test
    public void theRowButtonsAndTheDotMenuOpenTheirScreens() throws Exception {
        TimeTableActivity activity = open();
        pick(activity, 2025, Calendar.JUNE, 12);
        List<String> opened = new ArrayList<>();
        // Row 1 is the second Thursday period. Its four buttons come first, then dot-menu items 1,
        // 2, 3, 5, 6 and 7 in that order, which is why the expected list repeats some screens with
        // different extras.
        for (int button : new int[]{R.id.btn_attendance, R.id.btn_homework, R.id.btn_syllabus, R.id.btn_notice}) {
            opened.add(opened(tap(activity, 1, button)));
        }
        for (int option : new int[]{1, 2, 3, 5, 6, 7}) opened.add(opened(dot(activity, 1, option)));
        assertEquals(Arrays.asList(
                "AttendanceActivity CALL_FROM=\"Dashboard\" CLASS_ID=1 CLASS_NAME=\"5-A\" DATE=true SELECTED_DATE=\"Jun 12, 2025\""
                        + " SUBID=\"1\" TEACHER_CLASS_ID=111 extra_activity_from=true",
                "HomeworkTabActivity CLASS_NAME=\"5-A\" DATE=true TEACHER_CLASS_ID=111 TEACHER_ID=\"11\"",
                "SyllabusCoveredNextScreen CLASS_ID=1 CLASS_NAME=\"5-A-Maths\" DATE=true SUBJECT=1 TEACHER_CLASS_ID=111",
                "NoticeTabActivity CLASS_ID=1 CLASS_NAME=\"5-A\" DATE=true SELECTED_DATE=\"Jun 12, 2025\" TEACHER_CLASS_ID=111"
                        + " TEACHER_ID=\"11\" USer_TEACHER_ID=\"21\"",
                "SyllabusCoveredNextScreen CLASS_ID=1 CLASS_NAME=\"5-A-Maths\" DATE=true SUBJECT=1 TEACHER_CLASS_ID=111",
                "NoticeTabActivity CLASS_ID=1 CLASS_NAME=\"5-A\" DATE=true SELECTED_DATE=\"Jun 12, 2025\" SUBID=\"1\" TEACHER_CLASS_ID=111"
                        + " TEACHER_ID=\"11\" USer_TEACHER_ID=\"21\" extra_activity_from=\"AdminTeacherNotice\" extra_is_admin=false",
                "DiaryActivity CLASS_ID=1 CLASS_NAME=\"5-A\" DATE=true SUBJECT=1 TEACHER_CLASS_ID=111",
                "StudentWarningCardListActivity TEACHER_ID=11 card_type=\"W\"",
                "PerformanceTabActivity CLASS_ID=\"1\" CLASS_NAME=\"5-A\" DATE=true SUBID=\"1\" SUBJECT=\"Maths\" extra_activity_from=\"teacherPerformance\"",
                "StudentWarningCardListActivity TEACHER_ID=11 card_type=\"A\""), opened);
    }

    @Test
    public void theLegendIsHandledButNoMenuItemOffersIt() throws Exception {
        TimeTableActivity activity = open();
        idle();
        // The toolbar offers no item with id 1, yet clickMenuItem(1) still reaches the screen's
        // item handling and shows the legend dialog.
        assertNull(((Toolbar) activity.findViewById(R.id.toolbar)).getMenu().findItem(1));
        shadowOf(activity).clickMenuItem(1);
        OptionsDialog legend = shown(activity, OptionsDialog.class);
        assertEquals("Attendance | Work | OK", text(legend.getDialog().getWindow().getDecorView()));
    }

    @Test
    public void anAdminSeesTheTimetableOfTheTeacherChosen() throws Exception {
        signIn("admin");
        // An admin names the teacher being viewed; that name is appended to the title, and the
        // teacher id decides whose periods load.
        TimeTableActivity activity = open(new Intent(context(), TimeTableActivity.class)
                .putExtra(X + "TEACHER_ID", 12).putExtra(X + "name", "Meera Das"));
        assertEquals("Time Table - Meera Das", activity.getSupportActionBar().getTitle());
        pick(activity, 2025, Calendar.JUNE, 9);
        assertEquals(List.of("09:00 AM | 5-A | Science"), periods(activity));
        // For an admin, the attendance screen gets extra_activity_from=false and the warning-card
        // list gets is_admin=true, where a teacher gets the opposite values.
        assertEquals("AttendanceActivity CALL_FROM=\"Dashboard\" CLASS_ID=1 CLASS_NAME=\"5-A\" DATE=true SELECTED_DATE=\"Jun 09, 2025\""
                + " SUBID=\"2\" TEACHER_CLASS_ID=112 extra_activity_from=false", opened(option(activity, 0, 1)));
        assertEquals("StudentWarningCardListActivity CLASS_ID=1 SUBID=2 TEACHER_ID=12 card_type=\"W\" is_admin=true", opened(option(activity, 0, 6)));
        assertEquals("StudentWarningCardListActivity TEACHER_ID=12 card_type=\"W\"", opened(dot(activity, 0, 5)));
    }

    @Test
    public void aFailedLoadShowsWhyAndNoPeriods() throws Exception {
        signIn("admin");
        // An unknown teacher id brings the server's own message in a toast and leaves the list
        // empty.
        TimeTableActivity activity = open(new Intent(context(), TimeTableActivity.class).putExtra(X + "TEACHER_ID", 99));
        assertEquals("Teacher not found.", ShadowToast.getTextOfLatestToast());
        assertEquals(List.of(), periods(activity));

        session("Token", "wrong");
        open();
        assertEquals("Unauthorized", ShadowToast.getTextOfLatestToast());

        // Offline, the no_network toast shows and picking a date still updates the label, but no
        // periods appear.
        goOffline();
        activity = open();
        assertEquals(activity.getString(R.string.no_network), ShadowToast.getTextOfLatestToast());
        assertEquals(List.of(), periods(activity));
        pick(activity, 2025, Calendar.JUNE, 12);
        assertEquals(THURSDAY, activity.mTxtDate.getText().toString());
        assertEquals(List.of(), periods(activity));
    }

    @Test
    public void aServerThatDoesNotAnswerShowsNotResponding() throws Exception {
        // A stopped server gives the not_responding text, which is distinct from the no_network
        // text shown for a device with no connection.
        server.stop();
        TimeTableActivity activity = open();
        assertEquals(activity.getString(R.string.not_responding), ShadowToast.getTextOfLatestToast());
        assertEquals(List.of(), periods(activity));
    }
}

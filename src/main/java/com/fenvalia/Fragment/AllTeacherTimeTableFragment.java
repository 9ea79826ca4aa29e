/*
 * Shows the weekly timetable of one class. It loads the class's timetable entries from the server,
 * in either the teacher form or the student form as the fragment arguments choose. It builds a
 * horizontal strip with the seven days of the week around selectedDate, and lists only that
 * weekday's periods, sorted by start time. onCreateView sets up views, arguments and today's date,
 * then setupRecyclerViews starts loadTimetable and loadClassList; a successful timetable load
 * calls showWeekDays, which calls filterClassesByDay. Day taps, the date picker and the class
 * picker all go back through that path, sharing timetableItems, selectedDate, isToday and classId.
 * Taps on a period, and the class options dialog, start other screens with extras taken from the
 * tapped TimetableItem.
 */
package com.fenvalia.Fragment;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.format.DateFormat;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.OnClick;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.fenvalia.R;
import com.fenvalia.adapter.AdapterHorizontalList;
import com.fenvalia.adapter.AdminTecherTimeTableAdapter;
import com.fenvalia.adapter.BooleanTypeAdapter;
import com.fenvalia.api.ApiClient;
import com.fenvalia.dialog.ClassPickerDialog;
import com.fenvalia.dialog.ClassTimetableDialog;
import com.fenvalia.model.ClassInfo;
import com.fenvalia.model.DayItem;
import com.fenvalia.model.MenuOption;
import com.fenvalia.model.TimetableItem;
import com.fenvalia.ui.AllTeacherTimeTableActivity;
import com.fenvalia.ui.AttendanceActivity;
import com.fenvalia.ui.DiaryActivity;
import com.fenvalia.ui.GalleryActivity;
import com.fenvalia.ui.HomeworkTabActivity;
import com.fenvalia.ui.LeaveApplicationsActivity;
import com.fenvalia.ui.NoticeTabActivity;
import com.fenvalia.ui.PerformanceTabActivity;
import com.fenvalia.ui.StudentWarningCardListActivity;
import com.fenvalia.ui.SyllabusCoveredNextScreen;
import com.fenvalia.ui.TeacherProfileActivity;
import com.fenvalia.ui.widget.OptionsDialog;
import com.fenvalia.utils.AppUtils;
import com.fenvalia.utils.DateUtils;
import com.fenvalia.utils.LoadingDialog;
import com.fenvalia.utils.PrefsHelper;
import com.wdullaer.materialdatetimepicker.date.DatePickerDialog;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import core.base.ui.BackPressHandler;
import core.network.NetworkUtils;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Registered with the date picker opened by showDatePicker, which reports the chosen day through
 * onDateSet.
 */
public class AllTeacherTimeTableFragment extends BackPressHandler implements DatePickerDialog.OnDateSetListener {

    public static String TAG = AllTeacherTimeTableFragment.class.getSimpleName();
    RecyclerView timeList;
    RecyclerView previousWorkList;
    TextView emptyView, dateText;
    FloatingActionButton fab;
    /**
     * True when dateText shows today's date in "MMM dd, yyyy" form. It is passed as the DATE extra
     * to the homework and notice screens.
     */
    boolean isToday = false;
    /**
     * Today's date in "MMM dd, yyyy" form. It is set once in onCreateView and compared
     * case-insensitively with the text of dateText.
     */
    String todayDate;
    /**
     * Set in onAttach and cleared in onDetach. The network callbacks and the click handlers read
     * it.
     */
    private Context context;
    private AdminTecherTimeTableAdapter timetableAdapter;
    private LoadingDialog loadingDialog;
    /**
     * Sent as ClassId in the timetable request. It is 0 when the arguments do not carry it, and
     * the class picker replaces it.
     */
    private int classId;
    /**
     * The day the strip is built around. The strip, onDateSet and the timetable load all read it.
     */
    private Date selectedDate;
    /**
     * Stays true unless the arguments contain the USER_TYPE key. It chooses between getTimetable
     * and getStudentTimetable, and whether StudentId is sent.
     */
    private boolean isTeacherView = true;
    /**
     * Every entry of the class for all weekdays. filterClassesByDay picks one day's entries from
     * it. It is null until the first successful timetable load.
     */
    private ArrayList<TimetableItem> timetableItems;
    /**
     * Null until loadClassList succeeds. The fab does nothing while it is null or empty.
     */
    private ArrayList<ClassInfo> classList;

    /**
     * Starts at the moment the fragment is created. Only onDateSet moves it, and the attendance
     * DATE extra compares its day with dateText.
     */
    private final Calendar calendar = Calendar.getInstance();

    /**
     * Set Time table of the day
     *
     * @param mContext Context
     */
    private void showWeekDays(Context mContext, Date date) {
        // Any exception is printed and swallowed, so the strip and list keep what they showed
        // before.
        try {
            List<DayItem> dayList = new ArrayList<>();
            // Builds seven entries, i from 0 to 6, one for each day of the week that contains
            // date.
            for (int i = 0; i <= 6; i++) {
                // A fresh Calendar each time, reset to date, so the day added in one pass does not
                // carry into the next.
                Calendar myCal = Calendar.getInstance();
                myCal.setTime(date);
                // Moving to the locale's first day of the week and then adding i days walks the
                // whole week. For example, if date is a Wednesday and the week starts on Sunday, i
                // = 0 gives Sunday and i = 3 gives the Wednesday itself.
                myCal.set(Calendar.DAY_OF_WEEK, myCal.getFirstDayOfWeek());
                myCal.add(Calendar.DAY_OF_YEAR, i);
                Date d = myCal.getTime();
                String day = (String) DateFormat.format("EEE", d);
                String dayOfMonth = (String) DateFormat.format("dd", d);
                // The passed date's two-digit day of month, the same for all seven entries.
                String selectedDayOfMonth = (String) DateFormat.format("dd", date);
                // Each entry keeps date's time of day, since only the day was moved.
                dayList.add(new DayItem(day, dayOfMonth, selectedDayOfMonth, myCal.getTimeInMillis()));
            }
            // Filters with the English short weekday name of the passed date, for example "Wed",
            // the form that filterClassesByDay cuts server day names down to, whatever the locale.
            filterClassesByDay(DateUtils.formatDate("EEE", date));
            // A tap sets dateText, selectedDate and isToday from the tapped day. It colours the
            // tapped cell, filters the list for that weekday, and then rebuilds the whole strip
            // around the tapped day.
            AdapterHorizontalList adapter = new AdapterHorizontalList(mContext, timeList, new AdapterHorizontalList.DateClickListener() {
                @Override
                public void onDateClick(final View v, final DayItem day, final int pos) {
                    dateText.setText(DateUtils.formatDate("MMM dd, yyyy", day.timeMillis));
                    selectedDate = new Date(day.timeMillis);

                    // Both sides are in "MMM dd, yyyy" form, so isToday is true only when the
                    // tapped day is today.
                    isToday = todayDate.equalsIgnoreCase(dateText.getText().toString());
                    TextView txtDate = v.findViewById(R.id.txtDate);
                    txtDate.setTextColor(AppUtils.getColor(mContext, android.R.color.white));
                    txtDate.setBackgroundColor(AppUtils.getColor(mContext,
                            R.color.theme_primary));
                    filterClassesByDay(DateUtils.formatDate("EEE", day.timeMillis));
                    showWeekDays(mContext, new Date(day.timeMillis));
                }
            });
            adapter.setItems(dayList);
            this.timeList.setAdapter(adapter);
            // The success path of loadTimetable returns without dismissing the dialog, so this is
            // where that request's loading dialog closes.
            if (loadingDialog != null)
                loadingDialog.dismiss(mContext);

        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Filter Classes by selected day
     *
     * @param day dayName
     */
    private void filterClassesByDay(String day) {
        try {
            // Collects the entries for one weekday into a new list, sorts it by start time and
            // hands it to the adapter.
            ArrayList<TimetableItem> classesToday = new ArrayList<>();
            if (timetableAdapter != null) {
                // Clearing first makes sure the list is empty even when there are no timetable
                // items to filter.
                timetableAdapter.clear();
                timetableAdapter.notifyDataSetChanged();
            }
            if (timetableItems != null && timetableItems.size() > 0) {
                timetableAdapter.clear();
                for (int i = 0; i < timetableItems.size(); i++) {
                    String dName = timetableItems.get(i).getDay();
                    // Server day names are cut to their first three characters and compared
                    // case-insensitively. For example, "Wednesday" becomes "Wed" and matches
                    // "wed". A name shorter than three characters is kept whole.
                    dName = dName.substring(0, Math.min(dName.length(), 3));
                    if (dName.equalsIgnoreCase(day))
                        classesToday.add(timetableItems.get(i));
                }
                // Sorts by the text before the first "-" in the time slot, parsed as "hh:mm a" in
                // English. For example, "09:30 AM-10:15 AM" sorts by "09:30 AM", so it comes
                // before "11:00 AM-11:45 AM". A slot that does not parse is treated as equal to
                // the other entry.
                Collections.sort(classesToday, new Comparator<TimetableItem>() {
                    public int compare(TimetableItem o1, TimetableItem o2) {
                        try {
                            return new SimpleDateFormat("hh:mm a", Locale.ENGLISH).parse(o1.getTimeSlot().split("-")[0])
                                    .compareTo(new SimpleDateFormat("hh:mm a", Locale.ENGLISH).parse(o2.getTimeSlot().split("-")[0]));
                        } catch (ParseException e) {
                            return 0;
                        }
                    }

                });
                emptyView.setVisibility(View.GONE);
                timetableAdapter.setItems(classesToday);
                timetableAdapter.notifyDataSetChanged();
            }

            // Covers both cases: nothing loaded, and no entry for this weekday.
            if (classesToday.size() == 0) {
                emptyView.setVisibility(View.VISIBLE);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Show Class Specific Options (Syllabus, Homework & others)
     *
     * @param item TimetableItem
     */
    private void showClassOptions(TimetableItem item) {
        // Option numbers 1 to 10 from ClassTimetableDialog pick the screen. Most cases fill intent
        // and bundle for the launch at the end. Cases 7 and 8 start their activity directly. Any
        // other number does nothing.
        FragmentManager fragmentManager = getActivity().getSupportFragmentManager();
        // The dialog receives the entry's class-coordinator flag.
        ClassTimetableDialog dialog = new ClassTimetableDialog(getActivity(), item.isClassCoordinator(), new ClassTimetableDialog.OptionSelectListener() {
            @Override
            public void onOptionSelected(int option) {
                Intent intent = null;
                Bundle bundle = null;
                switch (option) {
                    case 1:
                        bundle = new Bundle();
                        intent = new Intent(context, SyllabusCoveredNextScreen.class);
                        bundle.putInt("RadicalSeedsDemo.intent.extra.TEACHER_CLASS_ID", item.getTeacherClassId());
                        bundle.putInt("RadicalSeedsDemo.intent.extra.CLASS_ID", item.getClassId());
                        bundle.putInt("RadicalSeedsDemo.intent.extra.SUBJECT", item.getSubjectId());
                        bundle.putString("RadicalSeedsDemo.intent.extra.CLASS_NAME", item.getClassName() + "-" + item.getSubject());
                        // Syllabus always passes DATE false, while the homework and notice screens
                        // get isToday.
                        bundle.putBoolean("RadicalSeedsDemo.intent.extra.DATE", false);
                        break;
                    case 2:
                        bundle = new Bundle();
                        intent = new Intent(context, HomeworkTabActivity.class);
                        bundle.putInt("RadicalSeedsDemo.intent.extra.TEACHER_CLASS_ID", item.getTeacherClassId());
                        bundle.putString("RadicalSeedsDemo.intent.extra.CLASS_NAME", item.getClassName());
                        bundle.putString("RadicalSeedsDemo.intent.extra.TEACHER_ID", String.valueOf(item.getTeacherId()));
                        bundle.putBoolean("RadicalSeedsDemo.intent.extra.DATE", isToday);
                        break;
                    case 3:
                        bundle = new Bundle();
                        intent = new Intent(context, NoticeTabActivity.class);
                        bundle.putInt("RadicalSeedsDemo.intent.extra.TEACHER_CLASS_ID", item.getTeacherClassId());
                        bundle.putString("RadicalSeedsDemo.intent.extra.TEACHER_ID", String.valueOf(item.getTeacherId()));
                        bundle.putString("RadicalSeedsDemo.intent.extra.USer_TEACHER_ID", String.valueOf(item.getUserTeacherId()));
                        bundle.putInt("RadicalSeedsDemo.intent.extra.CLASS_ID", item.getClassId());
                        bundle.putString("RadicalSeedsDemo.intent.extra.SELECTED_DATE", dateText.getText().toString());
                        bundle.putString("RadicalSeedsDemo.intent.extra.CLASS_NAME", item.getClassName());
                        bundle.putString("extra_activity_from", "AdminTeacherNotice");
                        bundle.putBoolean("RadicalSeedsDemo.intent.extra.DATE", isToday);
                        break;
                    case 4:
                        bundle = new Bundle();
                        intent = new Intent(context, GalleryActivity.class);
                        bundle.putString("extra_activity_from", "GalleryAdmin");
                        bundle.putInt("RadicalSeedsDemo.intent.extra.ID", item.getTeacherId());
                        bundle.putString("extra_entity_for", "Teacher");
                        bundle.putString("RadicalSeedsDemo.intent.extra.name", item.getTeacherName());
                        break;
                    case 5:
                        bundle = new Bundle();
                        intent = new Intent(context, DiaryActivity.class);
                        bundle.putInt("RadicalSeedsDemo.intent.extra.CLASS_ID", item.getClassId());
                        bundle.putString("RadicalSeedsDemo.intent.extra.CLASS_NAME", item.getClassName());
                        bundle.putInt("RadicalSeedsDemo.intent.extra.TEACHER_CLASS_ID", item.getTeacherClassId());
                        bundle.putInt("RadicalSeedsDemo.intent.extra.SUBJECT", item.getSubjectId());
                        break;
                    case 6:
                        bundle = new Bundle();
                        intent = new Intent(context, AttendanceActivity.class);
                        bundle.putInt("RadicalSeedsDemo.intent.extra.TEACHER_CLASS_ID", item.getTeacherClassId());
                        bundle.putString("RadicalSeedsDemo.intent.extra.SELECTED_DATE", dateText.getText().toString());
                        bundle.putString("RadicalSeedsDemo.intent.extra.CLASS_NAME", item.getClassName());
                        bundle.putString("RadicalSeedsDemo.intent.extra.SUBID", String.valueOf(item.getSubjectId()));
                        // DATE is true when the day held in the calendar field matches dateText.
                        // That field only moves in onDateSet, so a day tapped in the strip is
                        // compared with the last picked day, or with today if no day was picked.
                        bundle.putBoolean("RadicalSeedsDemo.intent.extra.DATE", DateUtils.formatDate("MMM dd, yyyy", calendar.getTimeInMillis()).equalsIgnoreCase(dateText.getText().toString()));
                        // Here extra_activity_from is a boolean, while the other screens get a
                        // String under the same key.
                        if (item.isClassCoordinator())
                            bundle.putBoolean("extra_activity_from", true);
                        else
                            bundle.putBoolean("extra_activity_from", false);
                        // CALL_FROM is added only when the coordinate-class preference is set.
                        if (PrefsHelper.isCoordinateClass(context)) {
                            bundle.putString("RadicalSeedsDemo.intent.extra.CALL_FROM", "coordinateClass");
                        }
                        break;
                    case 7:
                        // Warning cards (type "W") carry teacher, subject and class ids. is_admin
                        // is true only for user type 1.
                        startActivity(new Intent(context, StudentWarningCardListActivity.class)
                                .putExtra("RadicalSeedsDemo.intent.extra.TEACHER_ID", item.getTeacherId())
                                .putExtra("RadicalSeedsDemo.intent.extra.SUBID", item.getSubjectId())
                                .putExtra("RadicalSeedsDemo.intent.extra.CLASS_ID", item.getClassId())
                                .putExtra("RadicalSeedsDemo.intent.extra.card_type", "W")
                                .putExtra("RadicalSeedsDemo.intent.extra.is_admin", PrefsHelper.getUserType(getActivity()) == 1));
                        break;
                    case 8:
                        // Same as case 7, but with card type "A".
                        startActivity(new Intent(context, StudentWarningCardListActivity.class)
                                .putExtra("RadicalSeedsDemo.intent.extra.TEACHER_ID", item.getTeacherId())
                                .putExtra("RadicalSeedsDemo.intent.extra.SUBID", item.getSubjectId())
                                .putExtra("RadicalSeedsDemo.intent.extra.CLASS_ID", item.getClassId())
                                .putExtra("RadicalSeedsDemo.intent.extra.card_type", "A")
                                .putExtra("RadicalSeedsDemo.intent.extra.is_admin", PrefsHelper.getUserType(getActivity()) == 1));
                        break;
                    case 9:
                        // When leave is disabled, a toast is shown and the return skips the launch
                        // at the end.
                        if (PrefsHelper.isLeaveEnabled(getActivity())) {
                            bundle = new Bundle();
                            intent = new Intent(context, LeaveApplicationsActivity.class);
                            bundle.putInt("RadicalSeedsDemo.intent.extra.TEACHER_ID", item.getTeacherId());
                        } else {
                            Toast.makeText(getActivity(), getString(R.string.this_feature_not_available), Toast.LENGTH_SHORT).show();
                            return;
                        }
                        break;
                    case 10:
                        bundle = new Bundle();
                        intent = new Intent(context, PerformanceTabActivity.class);
                        bundle.putString("RadicalSeedsDemo.intent.extra.SUBJECT", item.getSubject());
                        bundle.putString("RadicalSeedsDemo.intent.extra.CLASS_NAME", item.getClassName());
                        bundle.putString("RadicalSeedsDemo.intent.extra.CLASS_ID", String.valueOf(item.getClassId()));
                        bundle.putString("RadicalSeedsDemo.intent.extra.SUBID", String.valueOf(item.getSubjectId()));
                        bundle.putString("extra_activity_from", "teacherPerformance");
                        break;

                }
                // Stays null for cases 7 and 8 and for unknown options, so no second screen is
                // started.
                if (intent != null)
                    startActivity(intent.putExtras(bundle));
            }
        });
        dialog.show(fragmentManager, "");
    }

    /**
     * Init Recycler views
     */
    private void setupRecyclerViews() {
        // The day strip scrolls horizontally and the periods list scrolls vertically, below.
        timeList.setHasFixedSize(true);
        timeList.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
        previousWorkList.setHasFixedSize(true);
        // Dispatches on the id of the clicked view. btn_syllabus, btn_homework and img_category
        // open fixed targets. Any other view opens the teacher profile, but only for user type 1.
        timetableAdapter = new AdminTecherTimeTableAdapter(new AdminTecherTimeTableAdapter.ItemClickListener() {
            @Override
            public void onItemClick(View view, TimetableItem item, int pos) {
                Intent intent = null;
                Bundle bundle = null;
                int id = view.getId();
                switch (id) {
                    case R.id.btn_dot:
                        // For btn_dot, the value in pos chooses the screen as an option number
                        // from 1 to 8. This numbering differs from showClassOptions: here 1 is
                        // notice, there notice is 3.
                        switch (pos) {
                            case 1:
                                bundle = new Bundle();
                                intent = new Intent(context, NoticeTabActivity.class);
                                bundle.putInt("RadicalSeedsDemo.intent.extra.TEACHER_CLASS_ID", item.getTeacherClassId());
                                bundle.putString("RadicalSeedsDemo.intent.extra.TEACHER_ID", String.valueOf(item.getTeacherId()));
                                bundle.putString("RadicalSeedsDemo.intent.extra.USer_TEACHER_ID", String.valueOf(item.getUserTeacherId()));
                                bundle.putInt("RadicalSeedsDemo.intent.extra.CLASS_ID", item.getClassId());
                                bundle.putString("RadicalSeedsDemo.intent.extra.SELECTED_DATE", dateText.getText().toString());
                                bundle.putString("RadicalSeedsDemo.intent.extra.CLASS_NAME", item.getClassName());
                                bundle.putString("extra_activity_from", "AdminTeacherNotice");
                                bundle.putBoolean("RadicalSeedsDemo.intent.extra.DATE", isToday);
                                break;
                            case 2:
                                bundle = new Bundle();
                                intent = new Intent(context, GalleryActivity.class);
                                bundle.putString("extra_activity_from", "GalleryAdmin");
                                bundle.putInt("RadicalSeedsDemo.intent.extra.ID", item.getTeacherId());
                                bundle.putString("extra_entity_for", "Teacher");
                                bundle.putString("RadicalSeedsDemo.intent.extra.name", item.getTeacherName());
                                break;
                            case 3:
                                bundle = new Bundle();
                                intent = new Intent(context, DiaryActivity.class);
                                bundle.putInt("RadicalSeedsDemo.intent.extra.CLASS_ID", item.getClassId());
                                bundle.putString("RadicalSeedsDemo.intent.extra.CLASS_NAME", item.getClassName());
                                bundle.putInt("RadicalSeedsDemo.intent.extra.TEACHER_CLASS_ID", item.getTeacherClassId());
                                bundle.putInt("RadicalSeedsDemo.intent.extra.SUBJECT", item.getSubjectId());
                                break;
                            case 4:
                                bundle = new Bundle();
                                intent = new Intent(context, AttendanceActivity.class);
                                bundle.putInt("RadicalSeedsDemo.intent.extra.TEACHER_CLASS_ID", item.getTeacherClassId());
                                bundle.putString("RadicalSeedsDemo.intent.extra.SELECTED_DATE", dateText.getText().toString());
                                bundle.putString("RadicalSeedsDemo.intent.extra.CLASS_NAME", item.getClassName());
                                bundle.putString("RadicalSeedsDemo.intent.extra.SUBID", String.valueOf(item.getSubjectId()));
                                bundle.putBoolean("RadicalSeedsDemo.intent.extra.DATE", DateUtils.formatDate("MMM dd, yyyy", calendar.getTimeInMillis()).equalsIgnoreCase(dateText.getText().toString()));
                                if (item.isClassCoordinator())
                                    bundle.putBoolean("extra_activity_from", true);
                                else
                                    bundle.putBoolean("extra_activity_from", false);
                                if (PrefsHelper.isCoordinateClass(context)) {
                                    bundle.putString("RadicalSeedsDemo.intent.extra.CALL_FROM", "coordinateClass");
                                }
                                break;
                            case 5:
                                // Unlike the class options dialog, this passes only the teacher id
                                // and card type "W", with no subject, class or is_admin extras.
                                startActivity(new Intent(context, StudentWarningCardListActivity.class)
                                        .putExtra("RadicalSeedsDemo.intent.extra.TEACHER_ID", item.getTeacherId())
                                        .putExtra("RadicalSeedsDemo.intent.extra.card_type", "W"));
                                break;
                            case 6:
                                if (PrefsHelper.isLeaveEnabled(getActivity())) {
                                    bundle = new Bundle();
                                    intent = new Intent(context, LeaveApplicationsActivity.class);
                                    bundle.putInt("RadicalSeedsDemo.intent.extra.TEACHER_ID", item.getTeacherId());
                                } else {
                                    Toast.makeText(getActivity(), getString(R.string.this_feature_not_available), Toast.LENGTH_SHORT).show();
                                    return;
                                }
                                break;
                            case 7:
                                bundle = new Bundle();
                                intent = new Intent(context, PerformanceTabActivity.class);
                                bundle.putString("RadicalSeedsDemo.intent.extra.SUBJECT", item.getSubject());
                                bundle.putString("RadicalSeedsDemo.intent.extra.CLASS_NAME", item.getClassName());
                                bundle.putString("RadicalSeedsDemo.intent.extra.CLASS_ID", String.valueOf(item.getClassId()));
                                bundle.putString("RadicalSeedsDemo.intent.extra.SUBID", String.valueOf(item.getSubjectId()));
                                bundle.putString("extra_activity_from", "teacherPerformance");
                                break;
                            case 8:
                                // Same as case 5, with card type "A".
                                startActivity(new Intent(context, StudentWarningCardListActivity.class)
                                        .putExtra("RadicalSeedsDemo.intent.extra.TEACHER_ID", item.getTeacherId())
                                        .putExtra("RadicalSeedsDemo.intent.extra.card_type", "A"));
                                break;
                        }
                        break;
                    case R.id.btn_syllabus:
                        bundle = new Bundle();
                        intent = new Intent(context, SyllabusCoveredNextScreen.class);
                        bundle.putInt("RadicalSeedsDemo.intent.extra.TEACHER_CLASS_ID", item.getTeacherClassId());
                        bundle.putInt("RadicalSeedsDemo.intent.extra.CLASS_ID", item.getClassId());
                        bundle.putInt("RadicalSeedsDemo.intent.extra.SUBJECT", item.getSubjectId());
                        bundle.putString("RadicalSeedsDemo.intent.extra.CLASS_NAME", item.getClassName() + "-" + item.getSubject());
                        bundle.putBoolean("RadicalSeedsDemo.intent.extra.DATE", false);
                        break;
                    case R.id.btn_homework:
                        bundle = new Bundle();
                        intent = new Intent(context, HomeworkTabActivity.class);
                        bundle.putInt("RadicalSeedsDemo.intent.extra.TEACHER_CLASS_ID", item.getTeacherClassId());
                        bundle.putString("RadicalSeedsDemo.intent.extra.CLASS_NAME", item.getClassName());
                        bundle.putString("RadicalSeedsDemo.intent.extra.TEACHER_ID", String.valueOf(item.getTeacherId()));
                        bundle.putBoolean("RadicalSeedsDemo.intent.extra.DATE", isToday);
                        break;
                    case R.id.img_category:
                        // Opens the same targets through ClassTimetableDialog, numbered 1 to 10.
                        showClassOptions(item);
                        break;
                    default:
                        // Only user type 1 gets the teacher profile; for other users a tap on the
                        // row does nothing.
                        if (PrefsHelper.getUserType(getActivity()) == 1)
                            startActivity(new Intent(getActivity(), TeacherProfileActivity.class)
                                    .putExtra("RadicalSeedsDemo.intent.extra.TEACHER_ID", String.valueOf(item.getTeacherId())));
                        break;
                }

                if (intent != null)
                    startActivity(intent.putExtras(bundle));
            }


        });

        LinearLayoutManager mLayoutManager = new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false);
        previousWorkList.setLayoutManager(mLayoutManager);
        previousWorkList.setAdapter(timetableAdapter);
        // Both requests start here and both show and dismiss the same loadingDialog. loadingDialog
        // must therefore exist before this method runs.
        loadTimetable();
        loadClassList();
    }

    private void loadClassList() {
        // Without network, a toast is shown and the method returns before the dialog is shown,
        // leaving classList as it was.
        if (!NetworkUtils.isNetworkAvailable(getActivity())) {
            Toast.makeText(getActivity(), getString(R.string.no_network), Toast.LENGTH_SHORT).show();
            return;
        }
        loadingDialog.show();
        try {
            final JsonObject mJsonObject = new JsonObject();
            mJsonObject.addProperty("DbCon", PrefsHelper.getDbCon(getActivity()));
            // The Id is the user's own id only for user type 3 with the coordinate-class
            // preference set; every other case sends -1.
            if (PrefsHelper.getUserType(getActivity()) == 3 && PrefsHelper.isCoordinateClass(getActivity()))
                mJsonObject.addProperty("Id", PrefsHelper.getUserId(getActivity()));
            else
                mJsonObject.addProperty("Id", -1);
            Call<JsonObject> call = ApiClient.getInstance(getActivity())
                    .getService()
                    .getClassList(AppUtils.getToken(getActivity()), mJsonObject);
            call.enqueue(new Callback<JsonObject>() {
                @Override
                public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                    // The response can arrive after the fragment has left its activity; returning
                    // then avoids calls that need getActivity.
                    if (!isAdded()) return;
                    if (response.body() != null) {
                        if (response.isSuccessful()) {
                            // The server's Status field is compared case-insensitively with
                            // "Success". Any other value shows the server's Message as a toast.
                            if (response.body().get("Status").getAsString().equalsIgnoreCase("Success")) {
                                JsonArray mArray = response.body().getAsJsonArray("Classes");
                                // Replaced on each successful response. An empty Classes array
                                // gives an empty list, which keeps the fab inert.
                                classList = new ArrayList<>();
                                GsonBuilder builder = new GsonBuilder();
                                // Lenient parsing, plus BooleanTypeAdapter registered for
                                // primitive boolean fields when each class is mapped to ClassInfo.
                                builder.setLenient();
                                builder.registerTypeAdapter(boolean.class, new BooleanTypeAdapter());
                                Gson gson = builder.create();
                                if (mArray.size() > 0) {
                                    for (int i = 0; i < mArray.size(); i++) {
                                        ClassInfo item = gson.fromJson(mArray.get(i).getAsJsonObject(), ClassInfo.class);
                                        classList.add(item);
                                    }
                                }

                                if (loadingDialog != null)
                                    loadingDialog.dismiss(getActivity());

                            } else {
                                if (loadingDialog != null)
                                    loadingDialog.dismiss(getActivity());
                                Toast.makeText(getActivity(), response.body().get("Message").getAsString(), Toast.LENGTH_SHORT).show();
                            }
                        } else {
                            if (loadingDialog != null)
                                loadingDialog.dismiss(getActivity());
                            // A non-2xx response shows the HTTP status message.
                            Toast.makeText(getActivity(), response.message(), Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        if (loadingDialog != null)
                            loadingDialog.dismiss(getActivity());
                        Toast.makeText(getActivity(), response.message(), Toast.LENGTH_SHORT).show();
                    }
                }

                @Override
                public void onFailure(Call<JsonObject> call, Throwable t) {
                    if (!isAdded()) return;
                    if (loadingDialog != null)
                        loadingDialog.dismiss(getActivity());
                    // A network failure leaves classList as it was.
                    Toast.makeText(getActivity(), getString(R.string.not_responding), Toast.LENGTH_SHORT).show();
                }
            });

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void loadTimetable() {
        // Without network, the request is skipped, so timetableItems and the list keep their
        // earlier content.
        if (!NetworkUtils.isNetworkAvailable(getActivity())) {
            Toast.makeText(getActivity(), getString(R.string.no_network), Toast.LENGTH_SHORT).show();
            return;
        }
        loadingDialog.show();
        try {
            final JsonObject mJsonObject = new JsonObject();
            mJsonObject.addProperty("DbCon", PrefsHelper.getDbCon(context));
            // The class from the arguments, or the one last chosen in the class picker.
            mJsonObject.addProperty("ClassId", classId);
            // Only the student view sends StudentId; the teacher view identifies the class alone.
            if (!isTeacherView)
                mJsonObject.addProperty("StudentId", PrefsHelper.getStudentId(context));
            Call<JsonObject> call;
            if (isTeacherView) {
                call = ApiClient.getInstance(context)
                        .getService()
                        .getTimetable(AppUtils.getToken(getActivity()), mJsonObject);
            } else {
                call = ApiClient.getInstance(context)
                        .getService()
                        .getStudentTimetable(AppUtils.getToken(getActivity()), mJsonObject);
            }
            call.enqueue(new Callback<JsonObject>() {
                @Override
                public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                    // Same detached-fragment guard as in loadClassList.
                    if (!isAdded()) return;
                    if (response.isSuccessful()) {
                        if (response.body() != null) {
                            if (response.body().get("Status").getAsString().equalsIgnoreCase("Success")) {
                                // A JSON null TimeTableData is shown as an empty timetable, as an
                                // empty array is.
                                if (!response.body().get("TimeTableData").isJsonNull()) {
                                    JsonArray mArray = response.body().getAsJsonArray("TimeTableData");
                                    GsonBuilder builder = new GsonBuilder();
                                    builder.setLenient();
                                    builder.registerTypeAdapter(boolean.class, new BooleanTypeAdapter());
                                    Gson gson = builder.create();
                                    // Replaced only after a successful response. A failure
                                    // leaves the earlier list in place for later day filtering.
                                    timetableItems = new ArrayList<>();
                                    if (mArray.size() > 0) {
                                        for (int i = 0; i < mArray.size(); i++) {
                                            TimetableItem item = gson.fromJson(mArray.get(i).getAsJsonObject(), TimetableItem.class);
                                            timetableItems.add(item);
                                        }
                                        // showWeekDays dismisses the loading dialog itself
                                        showWeekDays(context, selectedDate);
                                        // Made visible again because the empty and null cases
                                        // below hide it.
                                        previousWorkList.setVisibility(View.VISIBLE);
                                        return;
                                    } else {
                                        // An empty array clears no adapter here. It hides the list
                                        // and shows emptyView directly.
                                        if (loadingDialog != null)
                                            loadingDialog.dismiss(context);
                                        previousWorkList.setVisibility(View.GONE);
                                        emptyView.setVisibility(View.VISIBLE);
                                        return;
                                    }
                                } else {
                                    // Reset so that later day taps filter over an empty list, not
                                    // over a previous class's entries.
                                    timetableItems = new ArrayList<>();
                                    previousWorkList.setVisibility(View.GONE);
                                    emptyView.setVisibility(View.VISIBLE);
                                }
                            } else
                                Toast.makeText(context, response.body().get("Message").getAsString(), Toast.LENGTH_SHORT).show();
                        } else
                            Toast.makeText(context, response.message(), Toast.LENGTH_SHORT).show();
                    } else
                        Toast.makeText(context, response.message(), Toast.LENGTH_SHORT).show();
                    // Reached by the null-data case and by every error path. The two early returns
                    // above close the dialog themselves.
                    if (loadingDialog != null)
                        loadingDialog.dismiss(context);
                }

                @Override
                public void onFailure(Call<JsonObject> call, Throwable t) {
                    if (!isAdded()) return;
                    // A failed call leaves timetableItems as it was.
                    Toast.makeText(context, getString(R.string.not_responding), Toast.LENGTH_SHORT).show();
                    if (loadingDialog != null)
                        loadingDialog.dismiss(context);
                }
            });

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void showDatePicker() {
        // A local Calendar that hides the field of the same name, so the field keeps the last
        // picked day.
        Calendar calendar = Calendar.getInstance();
        final DatePickerDialog datePickerDialog = DatePickerDialog.newInstance(this,
                calendar.get(Calendar.YEAR),
                calendar.get(Calendar.MONTH),
                calendar.get(Calendar.DAY_OF_MONTH));
        // The picker is shown through the support fragment manager, so context must be an
        // AppCompatActivity. It always opens on today, not on the last picked day.
        datePickerDialog.show(((AppCompatActivity) context).getSupportFragmentManager(), "Datepickerdialog");
        // Tinting is applied after show.
        AppUtils.tintDatePicker(context, datePickerDialog);
    }

    @Override
    public void onDateSet(DatePickerDialog view, int year, int monthOfYear, int dayOfMonth) {
        // Only year, month and day change; the field keeps its time of day.
        calendar.set(Calendar.YEAR, year);
        calendar.set(Calendar.MONTH, monthOfYear);
        calendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);
        String formattedDate = DateUtils.formatDate("MMM dd, yyyy", calendar.getTimeInMillis());
        // selectedDate is rebuilt from the formatted text, so it holds only what "MMM dd, yyyy"
        // carries: the day, month and year.
        selectedDate = DateUtils.parseDate("MMM dd, yyyy", formattedDate);
        // When no timetable is available for the session, neither the strip nor the date text
        // changes. The `calendar` and `selectedDate` fields have already moved to the picked day, though.
        if (AppUtils.isTimetableAvailable(selectedDate, context)) {
            // True only when the picked day is today, both sides being in "MMM dd, yyyy" form.
            isToday = todayDate.equalsIgnoreCase(formattedDate);
            // The strip is rebuilt and filtered from the already loaded timetableItems; no new
            // request is made.
            showWeekDays(context, selectedDate);
            dateText.setText(formattedDate);
        } else {
            Toast.makeText(context, "Time table is not available for this session.", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onAttach(Context mContext) {
        super.onAttach(mContext);
        // Kept for the whole attachment, because the network callbacks and the picker need it
        // after onCreateView.
        context = mContext;
    }

    @SuppressLint("AlwaysShowAction")
    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // Only user type 1 gets the info item. Its item id of 1 is what onOptionsItemSelected
        // checks.
        if (PrefsHelper.getUserType(context) == 1) {
            menu.add(Menu.NONE, 1, 1, "")
                    .setIcon(R.drawable.info)
                    .setShowAsActionFlags(MenuItem.SHOW_AS_ACTION_ALWAYS | MenuItem.SHOW_AS_ACTION_WITH_TEXT);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.activity_all_teacher_timetable, container, false);
        bindViews(v);
        fab = v.findViewById(R.id.fab);
        dateText = v.findViewById(R.id.date);
        emptyView = v.findViewById(android.R.id.empty);
        timeList = v.findViewById(R.id.recyclerTime);
        previousWorkList = v.findViewById(R.id.recyclerPreviousWork);
        // Created before setupRecyclerViews, which starts requests that show this dialog.
        loadingDialog = new LoadingDialog(context, "Please wait...");
        Bundle bundle = getArguments();
        if (bundle != null) {
            // Stays 0 when the key is missing.
            classId = bundle.getInt("RadicalSeedsDemo.intent.extra.CLASS_ID");
            // The key's presence alone, with any value, switches to the student timetable request.
            if (bundle.containsKey("RadicalSeedsDemo.intent.extra.USER_TYPE"))
                isTeacherView = false;
        }

        // User type 2 cannot change class, so the fab that opens the class picker is hidden.
        if (PrefsHelper.getUserType(getActivity()) == 2) {
            fab.setVisibility(View.GONE);
        } else fab.setVisibility(View.VISIBLE);
        dateText.setText(DateUtils.getCurrentDate("MMM dd, yyyy"));
        todayDate = DateUtils.getCurrentDate("MMM dd, yyyy");
        // dateText and todayDate both come from today's date, so isToday starts true.
        isToday = todayDate.equalsIgnoreCase(dateText.getText().toString());
        // selectedDate starts on today; a day tap or a picked date moves it, and each timetable load
        // rebuilds the strip around it.
        selectedDate = new Date();
        // Must come after the views, loadingDialog, classId, isTeacherView and selectedDate are
        // set, since it starts both network loads.
        setupRecyclerViews();

        return v;
    }

    @Override
    public void onDestroyView() {
        // Closes a loading dialog still open for a request that has not finished, so it does not
        // outlive the view.
        if (loadingDialog != null)
            loadingDialog.dismiss(context);
        super.onDestroyView();
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Cleared so this fragment no longer holds the activity after it is detached.
        context = null;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // Item 1 is the info item added for user type 1. It opens an OptionsDialog with two fixed
        // entries, and the superclass still handles the item afterwards.
        if (id == 1) {
            FragmentManager fragmentManager = ((AppCompatActivity) context).getSupportFragmentManager();
            ArrayList<MenuOption> options = new ArrayList<>();
            options.add(new MenuOption(R.drawable.syllabus, "Syllbus", "#bcbc51"));
            options.add(new MenuOption(R.drawable.homework, "Work", "#aa6eab"));
            OptionsDialog dialog = new OptionsDialog(context, options);
            dialog.show(fragmentManager, "");
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    @OnClick(R.id.date)
    void onClick() {
        // Tapping the date text opens the picker; its result comes back through onDateSet.
        showDatePicker();
    }

    @OnClick(R.id.fab)
    public void onClick(View v) {
        int id = v.getId();
        // Does nothing until loadClassList has returned at least one class.
        if (id == R.id.fab && classList != null && classList.size() > 0) {
            FragmentManager fm = getActivity().getSupportFragmentManager();
            // The picker gets the current classId along with the loaded classes.
            ClassPickerDialog dialog = new ClassPickerDialog(getActivity(), classList, classId, "TimeTable", new ClassPickerDialog.ClassPickerListener() {
                @Override
                public void onClassSelected(int id, String className) {
                    ((AllTeacherTimeTableActivity) getActivity()).getSupportActionBar().setTitle(className);
                    classId = id;
                    // Also stored in the activity's static field.
                    AllTeacherTimeTableActivity.selectedClassId = id;
                    if (NetworkUtils.isNetworkAvailable(context)) {
                        // Shown here and again inside loadTimetable.
                        loadingDialog.show();
                        loadTimetable();
                    } else {
                        Toast.makeText(context, getString(R.string.no_network), Toast.LENGTH_SHORT).show();
                    }
                }

                @Override
                public void onCancel(int classId) {
                }
            });
            dialog.show(fm, "");
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Needed for onCreateOptionsMenu and onOptionsItemSelected to be called.
        setHasOptionsMenu(true);
    }

}

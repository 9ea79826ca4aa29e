/*
 * Shows a teacher's timetable for one week and one chosen day, and opens related screens for a
 * timetable entry. onCreate sets the date label to today, then, if the network is up, sends one
 * timetable request. A successful reply is parsed into timetableEntries, and showWeekDays is
 * called for the starting date. showWeekDays draws a seven-day strip for that date's week and
 * calls filterEntriesByDay, which fills the vertical list with that weekday's entries in sorted
 * order. Tapping a strip day or picking a date updates the label and isSelectedToday and rebuilds
 * the strip and list; entry taps and the options dialog start other screens with extras built from
 * the entry, the label text and isSelectedToday.
 */
package com.fenvalia.ui;

import android.annotation.SuppressLint;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.format.DateFormat;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.fenvalia.R;
import com.fenvalia.adapter.AdapterHorizontalList;
import com.fenvalia.adapter.BooleanTypeAdapter;
import com.fenvalia.adapter.TimetableAdapter;
import com.fenvalia.api.ApiClient;
import com.fenvalia.dialog.TeacherTimetableDialog;
import com.fenvalia.model.MenuOption;
import com.fenvalia.model.TimetableEntry;
import com.fenvalia.model.DayItem;
import com.fenvalia.ui.widget.OptionsDialog;
import com.fenvalia.utils.LoadingDialog;
import com.fenvalia.utils.AppUtils;
import com.fenvalia.utils.PrefsHelper;
import com.fenvalia.utils.DateUtils;
import com.wdullaer.materialdatetimepicker.date.DatePickerDialog;

import core.base.ui.BaseActivity;
import core.network.NetworkUtils;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Layout comes from getLayoutId. The fields below are shared by onCreate, the load callback, the
 * day strip, the date picker and both entry click paths.
 */
public class TimeTableActivity extends  BaseActivity {

    /**
     * Created once in onCreate. filterEntriesByDay clears it and refills it on every day change.
     */
    private TimetableAdapter mAdapter;
    /**
     * Read from the TEACHER_ID extra in onCreate and 0 when the activity has no extras. It is sent
     * in the request only for user type 1, but several screens receive it as an extra.
     */
    int teacherId;
    /**
     * Today's date in "MMM dd, yyyy" form, set once in onCreate.
     */
    String todayText;
    /**
     * True when the selected date is today or an earlier day, and sent on as the DATE extra. For
     * user type 1, opening attendance writes true here, and it stays true until the date changes.
     */
    boolean isSelectedToday = false;
    private LoadingDialog mLoadingDialog;
    /**
     * Parsed from the label in onCreate and used once, when the first load succeeds, to build the
     * first strip. Later date changes don't write it.
     */
    private Date mSelectedDate;
    /**
     * Keeps the last date set in the picker and seeds the picker's opening year, month and day.
     * Strip taps don't change it.
     */
    private Calendar myCalendar = Calendar.getInstance();
    /**
     * The bound views are null until ButterKnife.bind runs in onCreate, so nothing may touch them
     * earlier.
     */
    @BindView(R.id.recycler_view) RecyclerView mRecyclerView;
    /**
     * Horizontal strip of seven day cells; its adapter is replaced on each showWeekDays call.
     */
    @BindView(R.id.recycler_view_time) RecyclerView mRecyclerViewTime;
    @BindView(R.id.txt_date) TextView mTxtDate;
    /**
     * Shown when the chosen day has no entries or the reply has no rows, and hidden when at least
     * one entry matches.
     */
    @BindView(R.id.txt_empty) TextView mTxtEmpty;
    @Override
    protected int getLayoutId() {
        return R.layout.activity_timetable;
    }

    /**
     * Rebuilds the seven-day strip for the week that contains `date` and filters the list to that
     * date's weekday. A new adapter replaces the old one on every call. Before timetableEntries
     * is loaded, no entry shows.
     */
    public void showWeekDays(Context context,Date date){
        // Rebuilt on every call, so the strip never mixes days from two weeks.
        List<DayItem> items = new ArrayList<>();
        // i runs from 0 to 6 inclusive, which gives seven cells.
        for(int i=0; i<=6; i++){
            // Each pass uses a fresh calendar set to `date`, so offsets don't build up from one
            // pass to the next.
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(date);
            // Moves back within the same week to its first day, which depends on the calendar's
            // locale. For example, a Wednesday with Sunday as first day becomes the Sunday before,
            // and i then adds 0 to 6 days.
            calendar.set(Calendar.DAY_OF_WEEK, calendar.getFirstDayOfWeek());
            calendar.add(Calendar.DAY_OF_YEAR, i);
            Date weekDate= calendar.getTime();
            // Short weekday name for the cell, formatted in the device locale.
            String day = (String) DateFormat.format("EEE", weekDate);
            String dayOfMonth = (String) DateFormat.format("dd", weekDate);
            // The same value for all seven cells: the day of month of `date`, so each item carries
            // which day is selected.
            String selectedDayOfMonth = (String) DateFormat.format("dd",date);
            // The millis keep `date`'s time of day. A tap later formats them back into the label
            // and the weekday filter.
            items.add(new DayItem(day,dayOfMonth,selectedDayOfMonth,calendar.getTimeInMillis()));
        }
        // The English weekday name, such as "Wed", whatever the locale. It must match the start of
        // each entry's day text for that entry to show.
        filterEntriesByDay(DateUtils.formatDate("EEE", date));
        // Built anew on each call, and the tap listener below captures the context passed in.
        final AdapterHorizontalList adapter=new AdapterHorizontalList(context, mRecyclerViewTime, new AdapterHorizontalList.DateClickListener() {
            @Override
            public void onDateClick(View view, DayItem item,int position) {

                // The label takes the tapped day. The entry screens later read this label text as
                // SELECTED_DATE.
                mTxtDate.setText(DateUtils.formatDate("MMM dd, yyyy", item.timeMillis));
                isSelectedToday = todayText.equalsIgnoreCase(mTxtDate.getText().toString());
                // The flag is true when the tapped day is today or earlier. For example, with
                // today Mar 05, Mar 04 gives true and Mar 06 gives false. Both sides are parsed
                // from the same "MMM dd, yyyy" form, so time of day plays no part.
                isSelectedToday = (todayDate.equals(DateUtils.parseDate("MMM dd, yyyy", mTxtDate.getText().toString())) || todayDate.after(DateUtils.parseDate("MMM dd, yyyy", mTxtDate.getText().toString())));
                // Colors the tapped cell's date text with the theme highlight.
                TextView textView = view.findViewById(R.id.txtDate);
                textView.setTextColor(AppUtils.getColor(context, android.R.color.white));
                textView.setBackgroundColor(AppUtils.getColor(context, R.color.theme_primary));
                filterEntriesByDay(DateUtils.formatDate("EEE", item.timeMillis));
                // Rebuilds the strip around the tapped day, which also filters the list again.
                showWeekDays(getApplicationContext(),new Date(item.timeMillis));

            }
        });
        // Items are set before the adapter is attached to the strip.
        adapter.setItems(items);
        mRecyclerViewTime.setAdapter(adapter);
    }

    Date todayDate;
    @SuppressLint("SetTextI18n")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before any bound view is used; everything below it reads or sets those views.
        ButterKnife.bind(this);
        // The home-as-up arrow is set only when the base class provides a toolbar. The home case
        // in onOptionsItemSelected answers it by finishing.
        if (hasToolbar()) {
            setSupportActionBar(getToolbar());
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setHomeAsUpIndicator(AppUtils.getDrawable(this,R.drawable.ic_up));
        }

        mRecyclerView.setHasFixedSize(true);
        mRecyclerViewTime.setHasFixedSize(true);
        // The strip scrolls sideways. The vertical list gets its own layout manager further down.
        mRecyclerViewTime.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL,false));
        // Tapping the date label opens the date picker.
        mTxtDate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showDatePicker();
            }
        });
        // One listener serves every clickable view in a row; the clicked view's id decides what
        // opens.
        mAdapter = new TimetableAdapter(new TimetableAdapter.OnEntryClickListener() {
            @Override
            public void onEntryClick(View view, TimetableEntry entry, int position) {
                Bundle bundle = null;
                Intent intent = null;
                // The clicked view's id picks the action. Cases that end in break fall through to
                // the shared DATE extra and the start of the screen at the end.
                switch (view.getId()) {
                    // The row's menu icon opens the options dialog for this entry and starts no
                    // screen here.
                    case R.id.img_menu: {
                        showEntryOptions(entry);
                        return;
                    }
                    case R.id.img_dot:{
                        // Chooses by the position passed with the click: 1 syllabus, 2 notice, 3
                        // diary, 5 warning cards, 6 performance, 7 cards of type A. 0, 4 and any
                        // other value return without opening anything.
                        switch (position)
                        {
                            case 1:{
                                intent=new Intent(TimeTableActivity.this,SyllabusCoveredNextScreen.class);

                                bundle=new Bundle();

                                // These extras use the same keys as the syllabus button case
                                // below.
                                bundle.putInt("RadicalSeedsDemo.intent.extra.TEACHER_CLASS_ID",entry.getTeacherClassId());
                                bundle.putInt("RadicalSeedsDemo.intent.extra.CLASS_ID",entry.getClassId());
                                bundle.putInt("RadicalSeedsDemo.intent.extra.SUBJECT",entry.getSubjectId());
                                bundle.putString("RadicalSeedsDemo.intent.extra.CLASS_NAME", entry.getClassName() + "-" + entry.getSubjectName());

                                break;
                            }
                            case 2:{
                                intent=new Intent(TimeTableActivity.this,NoticeTabActivity.class);

                                bundle=new Bundle();
                                bundle.putInt("RadicalSeedsDemo.intent.extra.TEACHER_CLASS_ID",entry.getTeacherClassId());
                                bundle.putInt("RadicalSeedsDemo.intent.extra.CLASS_ID",entry.getClassId());
                                // Passes the label text as is, in "MMM dd, yyyy" form.
                                bundle.putString("RadicalSeedsDemo.intent.extra.SELECTED_DATE",mTxtDate.getText().toString());
                                bundle.putString("RadicalSeedsDemo.intent.extra.CLASS_NAME", entry.getClassName());
                                bundle.putString("RadicalSeedsDemo.intent.extra.SUBID",String.valueOf(entry.getSubjectId()));
                                bundle.putString("RadicalSeedsDemo.intent.extra.TEACHER_ID", String.valueOf(teacherId));
                                bundle.putString("RadicalSeedsDemo.intent.extra.USer_TEACHER_ID", String.valueOf(entry.getUserTeacherId()));
                                bundle.putBoolean(AppUtils.EXTRA_IS_ADMIN,entry.isAdmin());
                                bundle.putString("extra_activity_from","AdminTeacher");
                                bundle.putString("extra_activity_from","AdminTeacherNotice");
                                break;
                            }
                            case 3:{
                                intent=new Intent(TimeTableActivity.this,DiaryActivity.class);
                                bundle=new Bundle();
                                bundle.putInt("RadicalSeedsDemo.intent.extra.CLASS_ID", entry.getClassId());
                                bundle.putString("RadicalSeedsDemo.intent.extra.CLASS_NAME", entry.getClassName());
                                bundle.putInt("RadicalSeedsDemo.intent.extra.SUBJECT", entry.getSubjectId());
                                bundle.putInt("RadicalSeedsDemo.intent.extra.TEACHER_CLASS_ID",entry.getTeacherClassId());

                                break;
                            }
                            case 5:{
                                // Cases 5 and 7 put extras on the intent itself and leave bundle
                                // null. The screen then starts without the DATE flag.
                                intent = new Intent(TimeTableActivity.this, StudentWarningCardListActivity.class);
                                intent.putExtra("RadicalSeedsDemo.intent.extra.card_type","W");
                                intent.putExtra("RadicalSeedsDemo.intent.extra.TEACHER_ID", teacherId);
                                break;
                            }
                            case 6:{

                                bundle=new Bundle();
                                // Case 6 sends the class and subject ids as strings, not ints.
                                intent=new Intent(TimeTableActivity.this,PerformanceTabActivity.class);
                                bundle.putString("RadicalSeedsDemo.intent.extra.SUBJECT", entry.getSubjectName());
                                bundle.putString("RadicalSeedsDemo.intent.extra.CLASS_NAME", entry.getClassName());
                                bundle.putString("RadicalSeedsDemo.intent.extra.CLASS_ID",String.valueOf(entry.getClassId()));
                                bundle.putString("RadicalSeedsDemo.intent.extra.SUBID",String.valueOf(entry.getSubjectId()));
                                bundle.putString("extra_activity_from", "teacherPerformance");
                                break;

                            }
                            case 7: {
                                intent = new Intent(TimeTableActivity.this, StudentWarningCardListActivity.class);
                                intent.putExtra("RadicalSeedsDemo.intent.extra.card_type","A");
                                intent.putExtra("RadicalSeedsDemo.intent.extra.TEACHER_ID", teacherId);
                                break;
                            }
                            default:
                                return;

                        }
                        break;
                    }
                    // Attendance receives the selected date text and a flag from the user type.
                    case R.id.btn_attendance: {

                        intent = new Intent(TimeTableActivity.this, AttendanceActivity.class);
                        bundle = new Bundle();
                        bundle.putInt("RadicalSeedsDemo.intent.extra.TEACHER_CLASS_ID", entry.getTeacherClassId());
                        bundle.putString("RadicalSeedsDemo.intent.extra.SELECTED_DATE", mTxtDate.getText().toString());
                        bundle.putString("RadicalSeedsDemo.intent.extra.CLASS_NAME", entry.getClassName());
                        bundle.putInt("RadicalSeedsDemo.intent.extra.CLASS_ID", entry.getClassId());
                        bundle.putString("RadicalSeedsDemo.intent.extra.SUBID",String.valueOf(entry.getSubjectId()));
                        // This writes the shared field, not a local, so later DATE extras from any
                        // path also carry true until the date changes.
                        if (PrefsHelper.getUserType(TimeTableActivity.this) == 1) {
                            isSelectedToday = true;
                        }
                        bundle.putBoolean("RadicalSeedsDemo.intent.extra.DATE", isSelectedToday);
                        if (PrefsHelper.getUserType(TimeTableActivity.this) == 1) {
                            // extra_activity_from is false for user type 1 and true for all other
                            // types.
                            bundle.putBoolean("extra_activity_from", false);
                        } else {
                            bundle.putBoolean("extra_activity_from", true);
                        }
                        bundle.putString("RadicalSeedsDemo.intent.extra.CALL_FROM", "Dashboard");
                        break;
                    }

                    case R.id.btn_homework: {
                        // Homework receives the teacherId field as a string. It is 0 when the
                        // activity started without extras.
                        intent = new Intent(TimeTableActivity.this, HomeworkTabActivity.class);
                        bundle = new Bundle();
                        bundle.putInt("RadicalSeedsDemo.intent.extra.TEACHER_CLASS_ID", entry.getTeacherClassId());
                        bundle.putString("RadicalSeedsDemo.intent.extra.CLASS_NAME", entry.getClassName());
                        bundle.putString("RadicalSeedsDemo.intent.extra.TEACHER_ID", String.valueOf(teacherId));
                        break;
                    }
                    case R.id.btn_syllabus: {
                        // Same extras as case 1 under the dot icon: class name and subject name
                        // joined with "-".
                        intent = new Intent(TimeTableActivity.this, SyllabusCoveredNextScreen.class);
                        bundle = new Bundle();
                        bundle.putInt("RadicalSeedsDemo.intent.extra.TEACHER_CLASS_ID", entry.getTeacherClassId());
                        bundle.putInt("RadicalSeedsDemo.intent.extra.CLASS_ID", entry.getClassId());
                        bundle.putInt("RadicalSeedsDemo.intent.extra.SUBJECT", entry.getSubjectId());
                        bundle.putString("RadicalSeedsDemo.intent.extra.CLASS_NAME", entry.getClassName() + "-" + entry.getSubjectName());
                        break;
                    }
                    case R.id.btn_notice: {

                        // Unlike case 2 under the dot icon, this sends no SUBID, admin flag or
                        // activity-from value.
                        intent = new Intent(TimeTableActivity.this, NoticeTabActivity.class);
                        bundle = new Bundle();
                        bundle.putInt("RadicalSeedsDemo.intent.extra.TEACHER_CLASS_ID", entry.getTeacherClassId());
                        bundle.putInt("RadicalSeedsDemo.intent.extra.CLASS_ID", entry.getClassId());
                        bundle.putString("RadicalSeedsDemo.intent.extra.SELECTED_DATE", mTxtDate.getText().toString());
                        bundle.putString("RadicalSeedsDemo.intent.extra.CLASS_NAME", entry.getClassName());
                        bundle.putString("RadicalSeedsDemo.intent.extra.TEACHER_ID", String.valueOf(teacherId));
                        bundle.putString("RadicalSeedsDemo.intent.extra.USer_TEACHER_ID", String.valueOf(entry.getUserTeacherId()));
                        break;
                    }
                    default:
                        return;
                }
                // Every case that builds an intent reaches this line: those with a bundle add the
                // DATE flag, then the screen is opened.
                if (bundle != null) {
                    bundle.putBoolean("RadicalSeedsDemo.intent.extra.DATE", isSelectedToday);
                }
                // Intents without a bundle start with only the extras set on them directly.
                if (intent != null) startActivity(bundle != null ? intent.putExtras(bundle) : intent);
            }
        });

        if (getIntent().getExtras() != null) {
            // getInt gives 0 when the extras lack TEACHER_ID.
            teacherId = getIntent().getExtras().getInt("RadicalSeedsDemo.intent.extra.TEACHER_ID");
            if (getIntent().getExtras().containsKey("RadicalSeedsDemo.intent.extra.name")) {
                // Appends the name extra to the title when the key is present, even if its value
                // is null.
                getSupportActionBar().setTitle("Time Table" + " - " + getIntent().getExtras().getString("RadicalSeedsDemo.intent.extra.name"));
            } else {
                getSupportActionBar().setTitle("Time Table");
            }
        }
        LinearLayoutManager layoutManager = new LinearLayoutManager(this, RecyclerView.VERTICAL, false);
        mRecyclerView.setLayoutManager(layoutManager);
        mRecyclerView.setAdapter(mAdapter);
        // The label starts at today. The strip, filtering and the first week all start from this
        // text.
        mTxtDate.setText(DateUtils.getCurrentDate("MMM dd, yyyy"));
        todayText = DateUtils.getCurrentDate("MMM dd, yyyy");
        // Today at the precision of "MMM dd, yyyy", used as the fixed reference in every
        // today-or-earlier check.
        todayDate=DateUtils.parseDate("MMM dd, yyyy", DateUtils.getCurrentDate("MMM dd, yyyy"));
        isSelectedToday = todayText.equalsIgnoreCase(mTxtDate.getText().toString());
        // Compares today against a second parse of today's text, so the flag starts as set for
        // today.
        isSelectedToday = todayDate.equals(DateUtils.parseDate("MMM dd, yyyy", DateUtils.getCurrentDate("MMM dd, yyyy")));
        // Parsed from the label, not taken from the clock, so it matches the strip's selected day.
        mSelectedDate = DateUtils.parseDate("MMM dd, yyyy", mTxtDate.getText().toString());
        // One dialog for the whole screen; the load callbacks and onDestroy dismiss it.
        mLoadingDialog = new LoadingDialog(this, "Please wait...");

        // Without a network only a toast shows. No request is sent, so the strip and list stay
        // unfilled until the screen is opened again.
        if (NetworkUtils.isNetworkAvailable(this)) {
            mLoadingDialog.show();
            loadTimetable();
        } else {
            Toast.makeText(this, getString(R.string.no_network), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Null until a reply with Status Success and non-null TimeTableData arrives. Each such reply
     * replaces the list.
     */
    private ArrayList<TimetableEntry> timetableEntries;
    private void loadTimetable() {
        JsonObject params = new JsonObject();
        // Every request carries the stored DbCon value.
        params.addProperty("DbCon", PrefsHelper.getDbCon(TimeTableActivity.this));
        // User type 1 asks for the teacher named in the extras. Every other type asks for the
        // teacher id stored in prefs.
        if (PrefsHelper.getUserType(TimeTableActivity.this) == 1) {
            params.addProperty("TeacherId", teacherId);
        } else {
            params.addProperty("TeacherId", PrefsHelper.getTeacherId(TimeTableActivity.this));
        }

        // Retrofit runs the call off the main thread and delivers these callbacks on Android's
        // main thread, so they may touch views.
        ApiClient.getInstance(TimeTableActivity.this).getService().getTimetable(AppUtils.getToken(TimeTableActivity.this), params).enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                // A non-2xx reply or an empty body ends in a toast with the HTTP message.
                if (response.isSuccessful() && response.body() != null) {
                    // The Status text is compared case-insensitively. Any other value shows the
                    // server's Message.
                    if (response.body().get("Status").getAsString().equalsIgnoreCase("Success")) {
                        // A JSON null TimeTableData leaves the list and strip as they were, and
                        // shows no message.
                        if (!response.body().get("TimeTableData").isJsonNull()) {
                            JsonArray dataArray = response.body().getAsJsonArray("TimeTableData");
                            GsonBuilder gsonBuilder = new GsonBuilder();
                            // Lenient parsing plus the custom adapter for primitive boolean
                            // fields, used on each row.
                            gsonBuilder.setLenient();
                            gsonBuilder.registerTypeAdapter(boolean.class, new BooleanTypeAdapter());
                            Gson gson = gsonBuilder.create();
                            // Assigned before rows are parsed, so a partly built list is already
                            // visible to filterEntriesByDay.
                            timetableEntries = new ArrayList<>();
                            if (dataArray.size() > 0) {
                                for (int i = 0; i < dataArray.size(); i++) {
                                    TimetableEntry entry = gson.fromJson(dataArray.get(i).getAsJsonObject(), TimetableEntry.class);
                                    timetableEntries.add(entry);
                                }
                                // The first strip and filtered list are drawn only after the rows
                                // exist, using the date from onCreate.
                                showWeekDays(TimeTableActivity.this,mSelectedDate);
                            } else {
                                // An empty array shows the empty text and never builds the strip.
                                mTxtEmpty.setVisibility(View.VISIBLE);
                            }
                        }
                    } else {
                        Toast.makeText(TimeTableActivity.this, response.body().get("Message").getAsString(), Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toast.makeText(TimeTableActivity.this, response.message(), Toast.LENGTH_SHORT).show();
                }

                // Runs after every branch of onResponse, so the dialog closes on errors as well.
                if (mLoadingDialog != null) {
                    mLoadingDialog.dismiss(TimeTableActivity.this);
                }
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable error) {
                // Network or parse failures only show a toast. timetableEntries stays as it was.
                Toast.makeText(TimeTableActivity.this, getString(R.string.not_responding), Toast.LENGTH_SHORT).show();

                if (mLoadingDialog != null) {
                    mLoadingDialog.dismiss(TimeTableActivity.this);
                }
            }
        });
    }

    private void showEntryOptions(final TimetableEntry entry) {
        FragmentManager fm = getSupportFragmentManager();
        // The dialog lists entry.getOptions(). The number it hands back picks a screen in the
        // switch below.
        TeacherTimetableDialog dialog = new TeacherTimetableDialog(TimeTableActivity.this, entry.getOptions(), new TeacherTimetableDialog.OnOptionSelectedListener() {
            @Override
            public void onOptionSelected(int option) {
                Intent intent = null;
                // One bundle for every case. It is always merged into the intent, even when empty.
                Bundle bundle = new Bundle();
                // 1 attendance, 2 homework, 3 notice, 4 syllabus, 5 diary, 6 cards of type W, 7
                // cards of type A, 8 performance. Any other number opens nothing.
                switch (option) {
                    case 1: {
                        intent = new Intent(TimeTableActivity.this, AttendanceActivity.class);
                        bundle.putInt("RadicalSeedsDemo.intent.extra.TEACHER_CLASS_ID", entry.getTeacherClassId());
                        bundle.putString("RadicalSeedsDemo.intent.extra.SELECTED_DATE", mTxtDate.getText().toString());
                        bundle.putString("RadicalSeedsDemo.intent.extra.CLASS_NAME", entry.getClassName());
                        bundle.putInt("RadicalSeedsDemo.intent.extra.CLASS_ID", entry.getClassId());
                        bundle.putString("RadicalSeedsDemo.intent.extra.SUBID",String.valueOf(entry.getSubjectId()));
                        // Same user-type rules as the attendance button: type 1 forces the shared
                        // flag to true.
                        if (PrefsHelper.getUserType(TimeTableActivity.this) == 1) {
                            isSelectedToday = true;
                        }
                        bundle.putBoolean("RadicalSeedsDemo.intent.extra.DATE", isSelectedToday);
                        if (PrefsHelper.getUserType(TimeTableActivity.this) == 1) {
                            bundle.putBoolean("extra_activity_from", false);
                        } else {
                            bundle.putBoolean("extra_activity_from", true);
                        }
                        bundle.putString("RadicalSeedsDemo.intent.extra.CALL_FROM", "Dashboard");
                        break;
                    }
                    // Unlike the homework button path, this case adds the DATE flag itself, since
                    // no shared step follows here.
                    case 2: {
                        intent = new Intent(TimeTableActivity.this, HomeworkTabActivity.class);
                        bundle.putInt("RadicalSeedsDemo.intent.extra.TEACHER_CLASS_ID", entry.getTeacherClassId());
                        bundle.putString("RadicalSeedsDemo.intent.extra.CLASS_NAME", entry.getClassName());
                        bundle.putString("RadicalSeedsDemo.intent.extra.TEACHER_ID", String.valueOf(teacherId));
                        bundle.putBoolean("RadicalSeedsDemo.intent.extra.DATE", isSelectedToday);
                        break;
                    }

                    case 3: {
                        // Unlike the notice button path, this also sends SUBID, the admin flag and
                        // the activity-from value.
                        intent = new Intent(TimeTableActivity.this, NoticeTabActivity.class);
                        bundle.putInt("RadicalSeedsDemo.intent.extra.TEACHER_CLASS_ID", entry.getTeacherClassId());
                        bundle.putInt("RadicalSeedsDemo.intent.extra.CLASS_ID", entry.getClassId());
                        bundle.putString("RadicalSeedsDemo.intent.extra.SELECTED_DATE", mTxtDate.getText().toString());
                        bundle.putString("RadicalSeedsDemo.intent.extra.CLASS_NAME", entry.getClassName());
                        bundle.putString("RadicalSeedsDemo.intent.extra.SUBID",String.valueOf(entry.getSubjectId()));
                        bundle.putString("RadicalSeedsDemo.intent.extra.TEACHER_ID", String.valueOf(teacherId));
                        bundle.putString("RadicalSeedsDemo.intent.extra.USer_TEACHER_ID", String.valueOf(entry.getUserTeacherId()));
                        bundle.putBoolean(AppUtils.EXTRA_IS_ADMIN,entry.isAdmin());
                        bundle.putString("extra_activity_from","AdminTeacher");
                        bundle.putString("extra_activity_from","AdminTeacherNotice");
                        bundle.putBoolean("RadicalSeedsDemo.intent.extra.DATE", isSelectedToday);
                        bundle.putBoolean("RadicalSeedsDemo.intent.extra.DATE", isSelectedToday);
                        break;
                    }
                    case 4: {
                        intent = new Intent(TimeTableActivity.this, SyllabusCoveredNextScreen.class);
                        bundle.putInt("RadicalSeedsDemo.intent.extra.TEACHER_CLASS_ID", entry.getTeacherClassId());
                        bundle.putInt("RadicalSeedsDemo.intent.extra.CLASS_ID", entry.getClassId());
                        bundle.putInt("RadicalSeedsDemo.intent.extra.SUBJECT", entry.getSubjectId());
                        bundle.putString("RadicalSeedsDemo.intent.extra.CLASS_NAME", entry.getClassName() + "-" + entry.getSubjectName());
                        bundle.putBoolean("RadicalSeedsDemo.intent.extra.DATE", isSelectedToday);
                        break;
                    }
                    case 5: {
                        intent = new Intent(TimeTableActivity.this, DiaryActivity.class);
                        bundle.putInt("RadicalSeedsDemo.intent.extra.CLASS_ID", entry.getClassId());
                        bundle.putString("RadicalSeedsDemo.intent.extra.CLASS_NAME", entry.getClassName());
                        bundle.putInt("RadicalSeedsDemo.intent.extra.SUBJECT", entry.getSubjectId());
                        bundle.putInt("RadicalSeedsDemo.intent.extra.TEACHER_CLASS_ID",entry.getTeacherClassId());
                    }
                    // The break after the block still ends case 5. Diary gets no DATE flag on this
                    // path.
                    break;
                    // Cases 6 and 7 put extras on the intent and add is_admin from the user type.
                    // The empty bundle adds nothing.
                    case 6: {
                        intent = new Intent(TimeTableActivity.this, StudentWarningCardListActivity.class);
                        intent.putExtra("RadicalSeedsDemo.intent.extra.TEACHER_ID", teacherId);
                        intent.putExtra("RadicalSeedsDemo.intent.extra.SUBID", entry.getSubjectId());
                        intent.putExtra("RadicalSeedsDemo.intent.extra.CLASS_ID", entry.getClassId());
                        intent.putExtra("RadicalSeedsDemo.intent.extra.card_type","W");
                        if (PrefsHelper.getUserType(TimeTableActivity.this) == 1) {
                            intent.putExtra("RadicalSeedsDemo.intent.extra.is_admin",true);
                        } else {
                            intent.putExtra("RadicalSeedsDemo.intent.extra.is_admin",false);
                        }
                        break;
                    }
                    case 7: {
                        intent = new Intent(TimeTableActivity.this, StudentWarningCardListActivity.class);
                        intent.putExtra("RadicalSeedsDemo.intent.extra.TEACHER_ID", teacherId);
                        intent.putExtra("RadicalSeedsDemo.intent.extra.SUBID", entry.getSubjectId());
                        intent.putExtra("RadicalSeedsDemo.intent.extra.CLASS_ID", entry.getClassId());
                        intent.putExtra("RadicalSeedsDemo.intent.extra.card_type","A");
                        if (PrefsHelper.getUserType(TimeTableActivity.this) == 1) {
                            intent.putExtra("RadicalSeedsDemo.intent.extra.is_admin",true);
                        } else {
                            intent.putExtra("RadicalSeedsDemo.intent.extra.is_admin",false);
                        }
                        break;
                    }
                    case 8: {

                        // Case 8 swaps in a new bundle, which is the one merged below.
                        bundle=new Bundle();
                        intent=new Intent(TimeTableActivity.this,PerformanceTabActivity.class);
                        bundle.putString("RadicalSeedsDemo.intent.extra.SUBJECT", entry.getSubjectName());
                        bundle.putString("RadicalSeedsDemo.intent.extra.CLASS_NAME", entry.getClassName());
                        bundle.putString("RadicalSeedsDemo.intent.extra.CLASS_ID",String.valueOf(entry.getClassId()));
                        bundle.putString("RadicalSeedsDemo.intent.extra.SUBID",String.valueOf(entry.getSubjectId()));
                        bundle.putString("extra_activity_from", "teacherPerformance");
                    }
                    break;
                }

                // An unknown option leaves intent null, so the dialog closes without opening a
                // screen.
                if (intent != null) {
                    startActivity(intent.putExtras(bundle));
                }
            }
        });
        // The dialog is shown with an empty tag, so showing it again doesn't replace an earlier
        // one.
        dialog.show(fm, "");
    }

    /**
     * An entry matches when `day` contains the first three characters of its day text. For
     * example, "Wednesday" gives "Wed", which "Wed" contains. A day text shorter than three
     * characters is used whole.
     */
    private void filterEntriesByDay(String day) {
        ArrayList<TimetableEntry> entries = new ArrayList<>();
        if (mAdapter != null) {
            // Cleared before matching, so a day with no entries leaves the list empty instead of
            // showing the last day.
            mAdapter.clear();
            mAdapter.notifyDataSetChanged();
        }
        // timetableEntries is only assigned after a successful load; before that no entry shows.
        if (timetableEntries != null && timetableEntries.size() > 0) {
            for (int i = 0; i < timetableEntries.size(); i++) {
                String dayitem=timetableEntries.get(i).getDay();
                // Logs each entry's prefix at error level on every filter pass.
                Log.e("TimetableActivity",dayitem.substring(0,Math.min(dayitem.length(),3)));
                if (day.contains(timetableEntries.get(i).getDay().substring(0,Math.min(dayitem.length(),3)))) {
                    entries.add(timetableEntries.get(i));
                }
            }

            // Sort by sort key; entries without a start time come last, in their loaded order
            Collections.sort(entries, new Comparator<TimetableEntry>() {
                @Override
                public int compare(TimetableEntry first, TimetableEntry second) {
                    if (first.getStartTime() != null && second.getStartTime() != null) {
                        // The order is ascending by sort key. Collections.sort is stable, so
                        // entries that compare equal keep their loaded order.
                        return first.getSortKey().compareTo(second.getSortKey());
                    }
                    // Puts entries with a start time first. If first has a time and second does
                    // not, Boolean.compare(false, true) gives -1. Two entries without a time give
                    // 0.
                    return Boolean.compare(first.getStartTime() == null, second.getStartTime() == null);
                }
            });

            // The adapter takes the filtered copy; timetableEntries itself stays whole for later
            // days.
            mAdapter.setItems(entries);
            mAdapter.notifyDataSetChanged();
            mTxtEmpty.setVisibility(View.GONE);
        }
        // Covers both no matching entries and entries not loaded yet; either way the empty text
        // shows.
        if (entries.size() == 0) {

            mTxtEmpty.setVisibility(View.VISIBLE);
        }

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // No items are inflated here; returning true still lets the menu show.
        super.onCreateOptionsMenu(menu);
        return true;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Closes the loading dialog if the activity goes away while the request is still running.
        if (mLoadingDialog != null) {
            mLoadingDialog.dismiss(this);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                // The up arrow closes this screen.
                finish();

                break;
            // Item id 1 shows an options dialog with two fixed choices. No selection listener is
            // attached here.
            case 1: {

                FragmentManager fm = getSupportFragmentManager();
                ArrayList<MenuOption> options = new ArrayList<>();
                options.add(new MenuOption(R.drawable.attendance, "Attendance", "#FA8072"));
                options.add(new MenuOption(R.drawable.homework, "Work", "#aa6eab"));
                OptionsDialog dialog = new OptionsDialog(TimeTableActivity.this, options);

                dialog.show(fm, "");
                break;
            }
        }

        // Called after every case, including home and item 1.
        return super.onOptionsItemSelected(item);
    }
    /**
     * Shows at most one date picker. Any existing "date_dialog" fragment is removed in the same
     * transaction that adds the new one, on the support FragmentManager that the picker is shown
     * with.
     */
    private void showDatePicker() {
        // The transaction removes any old picker and shows the new one together.
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        Fragment fragment = getSupportFragmentManager().findFragmentByTag("date_dialog");
        if (fragment != null) {
            ft.remove(fragment);
        }
        // With the transaction on the back stack, Back undoes it.
        ft.addToBackStack(null);
        DatePickerDialog dialog = DatePickerDialog.newInstance(new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePickerDialog view, int year, int monthOfYear, int dayOfMonth) {
                // Only year, month and day change. myCalendar keeps its time of day, and it keeps
                // the picked date even if the date is then rejected.
                myCalendar.set(Calendar.YEAR, year);
                myCalendar.set(Calendar.MONTH, monthOfYear);
                myCalendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);
                // Formatting and parsing again brings the date to "MMM dd, yyyy" precision, the
                // same as todayDate.
                String formattedDate = DateUtils.formatDate("MMM dd, yyyy", myCalendar.getTimeInMillis());
                Date date = DateUtils.parseDate("MMM dd, yyyy", formattedDate);
                // A date outside the available timetable period only shows a toast; the label,
                // flag and strip stay as they were.
                if (AppUtils.isTimetableAvailable(date, TimeTableActivity.this)) {
                    mTxtDate.setText(formattedDate);
                    isSelectedToday = todayText.equalsIgnoreCase(mTxtDate.getText().toString());
                    // Same today-or-earlier rule as a strip tap: today or an earlier day gives
                    // true.
                    isSelectedToday = (todayDate.equals(DateUtils.parseDate("MMM dd, yyyy", mTxtDate.getText().toString()))||todayDate.after(DateUtils.parseDate("MMM dd, yyyy", mTxtDate.getText().toString())));
                    // Redraws the week of the picked date and filters the list to its weekday.
                    showWeekDays(TimeTableActivity.this,date);
                } else {
                    Toast.makeText(TimeTableActivity.this, "Time table is not available for this session.", Toast.LENGTH_SHORT).show();
                }
            }
        }, myCalendar.get(Calendar.YEAR),
                myCalendar.get(Calendar.MONTH),
                myCalendar.get(Calendar.DAY_OF_MONTH));
        dialog.show(ft, "date_dialog");

        // Tinting runs after show, on the dialog just shown.
        AppUtils.tintDatePicker(TimeTableActivity.this, dialog);
    }
}

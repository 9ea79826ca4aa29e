/*
 * onCreate builds two parallel lists through add, so row i of the list view starts intents[i]. Ids
 * come from PrefsHelper as strings and number turns them into ints. The first entries depend on
 * the stored user type; the rest are the same for every user.
 */
package com.fenvalia.ui;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.fenvalia.R;
import com.fenvalia.utils.PrefsHelper;

import java.util.ArrayList;
import java.util.List;

import core.base.ui.BaseActivity;

/**
 * The app's start: lists the screens that open from the signed-in session alone, each started
 * with the extras its code reads, taken from the session.
 */
public class LauncherActivity extends BaseActivity {
    /**
     * Kept in step by add alone; the adapter shows titles and the click handler indexes intents by
     * the same position.
     */
    private final List<String> titles = new ArrayList<>();
    private final List<Intent> intents = new ArrayList<>();

    @Override
    protected int getLayoutId() {
        return R.layout.activity_launcher;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setSupportActionBar(getToolbar());
        // A missing class id becomes 0, which is still passed on as CLASS_ID.
        int classId = number(PrefsHelper.getClassId(this));
        // A parent follows their child's works and notices; the staff have timetables.
        if (PrefsHelper.getUserType(this) == 2) {
            // Both parent entries open the same fragment, told apart only by extra_activity_from
            // and both scoped to the stored student.
            add("Works", holder("HomeworkNoticeFragment").putExtra("extra_activity_from", "Homework")
                    .putExtra("RadicalSeedsDemo.intent.extra.CALL_FROM", "ALL")
                    .putExtra("RadicalSeedsDemo.intent.extra.STUDENT_ID", number(PrefsHelper.getStudentId(this))));
            add("Notices", holder("HomeworkNoticeFragment").putExtra("extra_activity_from", "Notice")
                    .putExtra("RadicalSeedsDemo.intent.extra.CALL_FROM", "ALL")
                    .putExtra("RadicalSeedsDemo.intent.extra.STUDENT_ID", number(PrefsHelper.getStudentId(this))));
        } else {
            add("Time Table", new Intent(this, TimeTableActivity.class)
                    .putExtra("RadicalSeedsDemo.intent.extra.TEACHER_ID", number(PrefsHelper.getTeacherId(this))));
        }
        add("Class Timetable", new Intent(this, AllTeacherTimeTableActivity.class)
                .putExtra("RadicalSeedsDemo.intent.extra.CLASS_ID", classId));
        add("Students", holder("StudentListFragment").putExtra("RadicalSeedsDemo.intent.extra.CLASS_ID", classId));
        add("Search Student", new Intent(this, SearchStudentActivity.class));
        add("Free Teachers", new Intent(this, FreeTeachersActivity.class));
        add("Notifications", new Intent(this, NotificationActivity.class));

        ListView list = findViewById(R.id.launcherList);
        list.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, titles));
        // Each click reuses the same Intent object built in onCreate.
        list.setOnItemClickListener((parent, view, position, id) -> startActivity(intents.get(position)));
    }

    private void add(String title, Intent intent) {
        titles.add(title);
        intents.add(intent);
    }

    /**
     * Every holder entry opens FragmentHolderActivity and names the fragment to show by this tag
     * string.
     */
    private Intent holder(String fragTag) {
        return new Intent(this, FragmentHolderActivity.class).putExtra("RadicalSeedsDemo.intent.extra.frag_tag", fragTag);
    }

    /**
     * Null or empty gives 0; any other non-numeric text, e.g. "12a", throws NumberFormatException.
     */
    private static int number(String id) {
        return TextUtils.isEmpty(id) ? 0 : Integer.parseInt(id);
    }
}

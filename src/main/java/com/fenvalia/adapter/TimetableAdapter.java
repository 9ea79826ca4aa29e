/*
 * Binds a teacher's timetable periods to row_teacher_timetable rows. setItems and clear change the
 * list without notifying, so the caller must call a notify method after them. The row, the options
 * image and the four feature buttons all report to one OnEntryClickListener with the row index.
 * The dot image opens DotMenu and reports the chosen id from DOT_OPTION_IDS instead. The listener
 * separates the cases by the view it is passed.
 */
package com.fenvalia.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.fenvalia.R;
import com.fenvalia.model.TimetableEntry;

import java.util.ArrayList;
import java.util.List;

/**
 * Periods of a teacher's day: start time, class and subject, with attendance, work, syllabus
 * and notice buttons, an options button and a dot menu whose choice is handed on as the
 * position.
 */
public class TimetableAdapter extends RecyclerView.Adapter<TimetableAdapter.ViewHolder> {
    /**
     * Parallel to DOT_OPTIONS, with the same length and order: Syllabus gives 1, Notice 2, Diary
     * 3, Warning Cards 5, Performance 6 and Appreciation Cards 7, and no title gives 4. Editing
     * one array without the other shifts every later id.
     */
    private static final int[] DOT_OPTION_IDS = {1, 2, 3, 5, 6, 7};
    private static final String[] DOT_OPTIONS = {"Syllabus", "Notice", "Diary", "Warning Cards",
            "Performance", "Appreciation Cards"};

    private final List<TimetableEntry> items = new ArrayList<>();
    private final OnEntryClickListener listener;

    public interface OnEntryClickListener {
        void onEntryClick(View view, TimetableEntry entry, int position);
    }

    public TimetableAdapter(OnEntryClickListener listener) {
        this.listener = listener;
    }

    /**
     * Leaves the RecyclerView unaware of the change; notify afterwards or it may bind rows past
     * the new end.
     */
    public void clear() {
        items.clear();
    }

    /**
     * Copies the entries into the held list, so later changes to the passed list do not reach the
     * adapter.
     */
    public void setItems(ArrayList<TimetableEntry> entries) {
        items.clear();
        items.addAll(entries);
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.row_teacher_timetable, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        TimetableEntry entry = items.get(position);
        holder.txtTime.setText(entry.getStartTime());
        holder.txtClass.setText(entry.getClassName());
        holder.txtSubject.setText(entry.getSubjectName());
        // The int is the bind-time row index for every view sharing this lambda; only the view
        // passed tells which of the six was tapped.
        View.OnClickListener click = v -> listener.onEntryClick(v, entry, position);
        holder.itemView.setOnClickListener(click);
        holder.imgMenu.setOnClickListener(click);
        holder.btnAttendance.setOnClickListener(click);
        holder.btnHomework.setOnClickListener(click);
        holder.btnSyllabus.setOnClickListener(click);
        holder.btnNotice.setOnClickListener(click);
        // Unlike the search adapter, the ids array is passed too, so the listener receives the id
        // paired with the chosen title rather than its place in the list.
        holder.imgDot.setOnClickListener(v -> DotMenu.show(v, DOT_OPTIONS, DOT_OPTION_IDS, option -> listener.onEntryClick(v, entry, option)));
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        final TextView txtTime;
        final TextView txtClass;
        final TextView txtSubject;
        final View imgMenu;
        final View imgDot;
        final View btnAttendance;
        final View btnHomework;
        final View btnSyllabus;
        final View btnNotice;

        ViewHolder(View itemView) {
            super(itemView);
            txtTime = itemView.findViewById(R.id.txtTime);
            txtClass = itemView.findViewById(R.id.txtClass);
            txtSubject = itemView.findViewById(R.id.txtSubject);
            imgMenu = itemView.findViewById(R.id.img_menu);
            imgDot = itemView.findViewById(R.id.img_dot);
            btnAttendance = itemView.findViewById(R.id.btn_attendance);
            btnHomework = itemView.findViewById(R.id.btn_homework);
            btnSyllabus = itemView.findViewById(R.id.btn_syllabus);
            btnNotice = itemView.findViewById(R.id.btn_notice);
        }
    }
}

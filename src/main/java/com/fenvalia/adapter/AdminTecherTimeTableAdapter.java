/*
 * Lists TimetableItem periods, each row showing the time slot, class, subject and teacher. Every
 * tap goes to one ItemClickListener. The row and its syllabus, work and category views pass the
 * row's list position. The dot button opens a DotMenu and passes the chosen option number, 1 to 8
 * in DOT_OPTIONS order, in that same int argument. The listener can tell the two apart only by the
 * view it receives.
 */
package com.fenvalia.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.fenvalia.R;
import com.fenvalia.model.TimetableItem;

import java.util.ArrayList;
import java.util.List;

/**
 * Periods of a class timetable: time slot, class, subject and teacher, with syllabus, work and
 * class-option buttons and a dot menu whose choice (1-8) is handed on as the position.
 */
public class AdminTecherTimeTableAdapter extends RecyclerView.Adapter<AdminTecherTimeTableAdapter.ViewHolder> {
    /**
     * The order fixes the numbers DotMenu gives: Notice is 1, Gallery is 2, and so on up to
     * Appreciation Cards at 8. Reordering the array changes what the listener receives.
     */
    private static final String[] DOT_OPTIONS = {"Notice", "Gallery", "Diary", "Attendance",
            "Warning Cards", "Leave Applications", "Performance", "Appreciation Cards"};

    private final List<TimetableItem> items = new ArrayList<>();
    private final ItemClickListener listener;

    public interface ItemClickListener {
        void onItemClick(View view, TimetableItem item, int pos);
    }

    public AdminTecherTimeTableAdapter(ItemClickListener listener) {
        this.listener = listener;
    }

    /**
     * Empties the list without notifying the RecyclerView, so the caller must refresh the view
     * afterwards.
     */
    public void clear() {
        items.clear();
    }

    /**
     * Replaces the rows with a copy of the given list, also without notifying; the caller
     * refreshes the view afterwards.
     */
    public void setItems(ArrayList<TimetableItem> timetable) {
        items.clear();
        items.addAll(timetable);
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.row_class_timetable, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        TimetableItem item = items.get(position);
        holder.txtTime.setText(item.getTimeSlot());
        holder.txtClass.setText(item.getClassName());
        holder.txtSubject.setText(item.getSubject());
        holder.txtTeacher.setText(item.getTeacherName());
        // One listener is shared by four views, and all of them pass the same position. The
        // receiver can tell which view was tapped only from the view argument.
        View.OnClickListener click = v -> listener.onItemClick(v, item, position);
        holder.itemView.setOnClickListener(click);
        holder.btnSyllabus.setOnClickListener(click);
        holder.btnHomework.setOnClickListener(click);
        holder.imgCategory.setOnClickListener(click);
        // For example, choosing Diary calls onItemClick with pos 3, the same int a row at position
        // 3 would pass. Only the dot button view tells the two cases apart.
        holder.btnDot.setOnClickListener(v -> DotMenu.show(v, DOT_OPTIONS, option -> listener.onItemClick(v, item, option)));
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        final TextView txtTime;
        final TextView txtClass;
        final TextView txtSubject;
        final TextView txtTeacher;
        final View btnSyllabus;
        final View btnHomework;
        final View imgCategory;
        final View btnDot;

        ViewHolder(View itemView) {
            super(itemView);
            txtTime = itemView.findViewById(R.id.txtTime);
            txtClass = itemView.findViewById(R.id.txtClass);
            txtSubject = itemView.findViewById(R.id.txtSubject);
            txtTeacher = itemView.findViewById(R.id.txtTeacher);
            btnSyllabus = itemView.findViewById(R.id.btn_syllabus);
            btnHomework = itemView.findViewById(R.id.btn_homework);
            imgCategory = itemView.findViewById(R.id.img_category);
            btnDot = itemView.findViewById(R.id.btn_dot);
        }
    }
}

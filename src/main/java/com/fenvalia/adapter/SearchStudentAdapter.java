/*
 * Binds search results to row_search_student rows. setStudents replaces the list without
 * notifying, so refresh must follow it; clear empties the list and redraws at once. Every
 * clickable part of a row reports to one OnStudentClickListener. The row, the attendance, work and
 * notice buttons and the contact number pass the row index. The dot button opens DotMenu with
 * DOT_OPTIONS and passes the chosen option number in the same int slot. The listener must tell
 * these cases apart by the view it receives.
 */
package com.fenvalia.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.fenvalia.R;
import com.fenvalia.model.Student;

import java.util.ArrayList;
import java.util.List;

/**
 * Students found by a search: name, roll number and contact number (tap to call), with
 * attendance, work and notice buttons and a dot menu whose choice (1-6) is handed on as the
 * position.
 */
public class SearchStudentAdapter extends RecyclerView.Adapter<SearchStudentAdapter.ViewHolder> {
    /**
     * The order of these titles fixes which option number the listener gets for each, so inserting
     * or reordering one changes the meaning of every number after it.
     */
    private static final String[] DOT_OPTIONS = {"Performance", "Gallery", "Warning Cards",
            "Leave Applications", "Fees", "Call"};

    private final List<Student> items = new ArrayList<>();
    private final OnStudentClickListener listener;

    public interface OnStudentClickListener {
        void onItemClick(View view, Student student, int position);
    }

    public SearchStudentAdapter(OnStudentClickListener listener) {
        this.listener = listener;
    }

    /**
     * Notifies here, unlike setStudents, so an emptied search shows no stale rows.
     */
    public void clear() {
        items.clear();
        notifyDataSetChanged();
    }

    /**
     * Replaces the whole list, copying the passed list's contents rather than keeping it. Call
     * refresh afterwards, since nothing is redrawn until then.
     */
    public void setStudents(ArrayList<Student> students) {
        items.clear();
        items.addAll(students);
    }

    public void refresh() {
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.row_search_student, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        Student student = items.get(position);
        holder.txtName.setText(student.getName());
        // Only this field gets a label prefix; the name and contact number are shown as the server
        // sends them.
        holder.txtRollNo.setText("Roll No: " + student.getRollNo());
        holder.txtContactNumber.setText(student.getContactNumber());
        // One shared lambda for five views: the int is always the row index here, and the view
        // passed is the one tapped, which is how the listener knows the button.
        View.OnClickListener click = v -> listener.onItemClick(v, student, position);
        holder.itemView.setOnClickListener(click);
        holder.btnAttendance.setOnClickListener(click);
        holder.btnHomework.setOnClickListener(click);
        holder.btnNotice.setOnClickListener(click);
        holder.txtContactNumber.setOnClickListener(click);
        // Here the view is the dot button and the int is a menu option number, not a row index; a
        // listener reading it as a position would pick the wrong student.
        holder.btnDot.setOnClickListener(v -> DotMenu.show(v, DOT_OPTIONS, option -> listener.onItemClick(v, student, option)));
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        final TextView txtName;
        final TextView txtRollNo;
        final TextView txtContactNumber;
        final View btnDot;
        final View btnAttendance;
        final View btnHomework;
        final View btnNotice;

        ViewHolder(View itemView) {
            super(itemView);
            txtName = itemView.findViewById(R.id.txtName);
            txtRollNo = itemView.findViewById(R.id.txtRollNo);
            txtContactNumber = itemView.findViewById(R.id.txt_contactNumber);
            btnDot = itemView.findViewById(R.id.btn_dot);
            btnAttendance = itemView.findViewById(R.id.btn_attandance);
            btnHomework = itemView.findViewById(R.id.btn_homework);
            btnNotice = itemView.findViewById(R.id.btn_notice);
        }
    }
}

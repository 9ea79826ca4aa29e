/*
 * Lists Student rows with name, roll number and contact number. addItems appends and clearItems
 * empties, and each refreshes the view. Every tap goes to one OnItemActionListener. The row,
 * attendance, notice, work and phone views pass the list position as the action. The dot button
 * opens a DotMenu and passes the chosen number, 1 to 7 in DOT_OPTIONS order, in that same
 * argument.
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
 * Students of a class: name, roll number and contact number, with call, attendance, work and
 * notice buttons and a dot menu whose choice (1-7) is handed on as the action.
 */
public class AllStudentAdapterNew extends RecyclerView.Adapter<AllStudentAdapterNew.ViewHolder> {
    /**
     * The action number is the index in this array plus one: Performance is 1, Fees is 5 and
     * Outpass is 7.
     */
    private static final String[] DOT_OPTIONS = {"Performance", "Gallery", "Warning Cards",
            "Leave Applications", "Fees", "Call", "Outpass"};

    private final List<Student> items = new ArrayList<>();
    private final OnItemActionListener listener;

    public interface OnItemActionListener {
        void onAction(View view, Student item, int action);
    }

    public AllStudentAdapterNew(OnItemActionListener listener) {
        this.listener = listener;
    }

    /**
     * Appends instead of replacing, so loading page after page grows the list. Call clearItems
     * first to start over.
     */
    public void addItems(ArrayList<Student> students) {
        items.addAll(students);
        notifyDataSetChanged();
    }

    public void clearItems() {
        items.clear();
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.row_student, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        Student student = items.get(position);
        holder.txtName.setText(student.getName());
        holder.txtRollNo.setText("Roll No: " + student.getRollNo());
        holder.txtContactNumber.setText(student.getContactNumber());
        // For these views the action is the row position, such as 0 for the first student. Those
        // values overlap the menu numbers, so the listener tells them apart by the view argument.
        View.OnClickListener click = v -> listener.onAction(v, student, position);
        holder.itemView.setOnClickListener(click);
        holder.btnAttendance.setOnClickListener(click);
        holder.btnNotice.setOnClickListener(click);
        holder.btnHomework.setOnClickListener(click);
        holder.imgPhone.setOnClickListener(click);
        // Choosing Call from the menu passes 6 with the dot button as the view. Tapping the phone
        // icon passes the row position with the icon as the view.
        holder.btnDot.setOnClickListener(v -> DotMenu.show(v, DOT_OPTIONS, option -> listener.onAction(v, student, option)));
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        final TextView txtName;
        final TextView txtRollNo;
        final TextView txtContactNumber;
        final View imgPhone;
        final View btnDot;
        final View btnAttendance;
        final View btnNotice;
        final View btnHomework;

        ViewHolder(View itemView) {
            super(itemView);
            txtName = itemView.findViewById(R.id.txtName);
            txtRollNo = itemView.findViewById(R.id.txtRollNo);
            txtContactNumber = itemView.findViewById(R.id.txtContactNumber);
            imgPhone = itemView.findViewById(R.id.imgPhone);
            btnDot = itemView.findViewById(R.id.btn_dot);
            btnAttendance = itemView.findViewById(R.id.btn_attandance);
            btnNotice = itemView.findViewById(R.id.btn_notice);
            btnHomework = itemView.findViewById(R.id.btn_homework);
        }
    }
}

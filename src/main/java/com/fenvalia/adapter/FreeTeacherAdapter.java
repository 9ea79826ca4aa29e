/*
 * Lists FreeTeacher entries by name and passes the teacher of a tapped row to an
 * ItemClickListener. addItems appends and refreshes the view. clearItems empties the list without
 * refreshing, so the view updates only at the next addItems or notify call.
 */
package com.fenvalia.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.fenvalia.R;
import com.fenvalia.model.FreeTeacher;

import java.util.ArrayList;
import java.util.List;

public class FreeTeacherAdapter extends RecyclerView.Adapter<FreeTeacherAdapter.ViewHolder> {
    private final List<FreeTeacher> items = new ArrayList<>();
    private final ItemClickListener listener;

    public interface ItemClickListener {
        void onItemClick(View view, FreeTeacher teacher);
    }

    public FreeTeacherAdapter(ItemClickListener listener) {
        this.listener = listener;
    }

    public void clearItems() {
        items.clear();
    }

    /**
     * Appends to what is already there; clear first to replace the list.
     */
    public void addItems(List<FreeTeacher> teachers) {
        items.addAll(teachers);
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.row_free_teacher, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        FreeTeacher teacher = items.get(position);
        holder.txtName.setText(teacher.getName());
        // Only the teacher is passed on, not the position.
        holder.itemView.setOnClickListener(v -> listener.onItemClick(v, teacher));
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        final TextView txtName;

        ViewHolder(View itemView) {
            super(itemView);
            txtName = itemView.findViewById(R.id.txtName);
        }
    }
}

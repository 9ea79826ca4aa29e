/*
 * Feeds a RecyclerView of works that grows a page at a time. The caller appends each fetched page
 * with addItems, or empties the list with clear. Then it tells the adapter that the data changed,
 * because neither method does so. Each row is built from row_work and shows the item's type,
 * title, subject and formatted start date. A tap hands the tapped view, the item and its row index
 * to the one listener given at construction.
 */
package com.fenvalia.adapter;

import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.fenvalia.R;
import com.fenvalia.model.WorkItem;
import com.fenvalia.utils.DateUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Works, page after page: type, title (bold until seen), subject and start date.
 */
public class PreviousWorkAdapterNew extends RecyclerView.Adapter<PreviousWorkAdapterNew.ViewHolder> {
    /**
     * The only data source: getItemCount and onBindViewHolder both read this list, so it must
     * change only on the main thread, with a change notice following.
     */
    private final List<WorkItem> items = new ArrayList<>();
    private final OnItemClickListener listener;

    public interface OnItemClickListener {
        void onItemClick(View view, WorkItem item, int position);
    }

    public PreviousWorkAdapterNew(OnItemClickListener listener) {
        this.listener = listener;
    }

    /**
     * Adds after what is already held, so page two follows page one; a null list throws from
     * addAll.
     */
    public void addItems(ArrayList<WorkItem> works) {
        items.addAll(works);
    }

    public void clear() {
        items.clear();
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.row_work, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        WorkItem work = items.get(position);
        holder.txtType.setText(work.getType());
        holder.txtTitle.setText(work.getTitle());
        // Sets NORMAL as well as BOLD because rows are recycled: a row last bound to an unseen
        // work would otherwise keep its bold title for a seen one.
        holder.txtTitle.setTypeface(null, work.isSeen() ? Typeface.NORMAL : Typeface.BOLD);
        holder.txtSubject.setText(work.getSubject());
        // Parses the server's "MM/dd/yyyy HH:mm:ss" start time and shows it as a short month name,
        // day and year, dropping the time part.
        holder.txtDate.setText(DateUtils.convertDateTime("MM/dd/yyyy HH:mm:ss", work.getStartDate(), "MMM dd, yyyy"));
        // The index is the one this row was bound with; the listener gets the same WorkItem object
        // that the list holds.
        holder.itemView.setOnClickListener(v -> listener.onItemClick(v, work, position));
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        final TextView txtType;
        final TextView txtTitle;
        final TextView txtSubject;
        final TextView txtDate;

        ViewHolder(View itemView) {
            super(itemView);
            txtType = itemView.findViewById(R.id.txtType);
            txtTitle = itemView.findViewById(R.id.txtTitle);
            txtSubject = itemView.findViewById(R.id.txtSubject);
            txtDate = itemView.findViewById(R.id.txtDate);
        }
    }
}

/*
 * Lists Notice entries with their title and a reformatted date. addNotices appends without
 * refreshing and refresh notifies separately, so several pages can be added before a single
 * redraw. clearNotices empties the list and refreshes at once. Taps pass the notice and its
 * position to the listener.
 */
package com.fenvalia.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.fenvalia.R;
import com.fenvalia.model.Notice;
import com.fenvalia.utils.DateUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Notices, page after page: title and date ("MM/dd/yyyy" shown as "MMM dd, yyyy").
 */
public class PreviousNoticeAdapter extends RecyclerView.Adapter<PreviousNoticeAdapter.ViewHolder> {
    private final List<Notice> items = new ArrayList<>();
    private final Context context;
    private final OnItemClickListener listener;

    public interface OnItemClickListener {
        void onItemClick(View view, Notice notice, int position);
    }

    public PreviousNoticeAdapter(Context context, OnItemClickListener listener) {
        this.context = context;
        this.listener = listener;
    }

    /**
     * Appends the notices without notifying the view; call refresh once the pages are added.
     */
    public void addNotices(ArrayList<Notice> notices) {
        items.addAll(notices);
    }

    public void refresh() {
        notifyDataSetChanged();
    }

    public void clearNotices() {
        items.clear();
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.row_notice, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        Notice notice = items.get(position);
        holder.txtTitle.setText(notice.getTitle());
        String date = notice.getDate();
        // A null date shows as empty text. Otherwise, quote characters are removed, and the date
        // is read as month/day/year and rewritten with a short month name.
        holder.txtDate.setText(date == null ? "" : DateUtils.convertDateTime("MM/dd/yyyy", date.replace("\"", ""), "MMM dd, yyyy"));
        holder.itemView.setOnClickListener(v -> listener.onItemClick(v, notice, position));
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        final TextView txtTitle;
        final TextView txtDate;

        ViewHolder(View itemView) {
            super(itemView);
            txtTitle = itemView.findViewById(R.id.txtTitle);
            txtDate = itemView.findViewById(R.id.txtDate);
        }
    }
}

/*
 * Shows a list of DayItem records, one cell per day, each holding the day name above the day of
 * month. setItems replaces the list, refreshes it and scrolls the given RecyclerView to the first
 * day whose dayOfMonth equals its selectedDayOfMonth. onBindViewHolder gives that same day the
 * theme colours and leaves the others plain. Taps go to the DateClickListener with the day and its
 * position.
 */
package com.fenvalia.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.fenvalia.R;
import com.fenvalia.model.DayItem;
import com.fenvalia.utils.AppUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * The horizontal week strip: one cell per day with its short name and day of month; the chosen
 * day is highlighted and the strip scrolls to it.
 */
public class AdapterHorizontalList extends RecyclerView.Adapter<AdapterHorizontalList.ViewHolder> {
    private final List<DayItem> items = new ArrayList<>();
    private final Context context;
    /**
     * Used only by setItems, to scroll to the selected day.
     */
    private final RecyclerView recyclerView;
    private final DateClickListener listener;

    public interface DateClickListener {
        void onDateClick(View view, DayItem item, int position);
    }

    public AdapterHorizontalList(Context context, RecyclerView recyclerView, DateClickListener listener) {
        this.context = context;
        this.recyclerView = recyclerView;
        this.listener = listener;
    }

    /**
     * Copies the days into the adapter's own list, so later changes to the caller's list are not
     * seen until setItems runs again.
     */
    public void setItems(List<DayItem> days) {
        items.clear();
        items.addAll(days);
        notifyDataSetChanged();
        // Scrolls to the first match only. If no day matches, the scroll position stays as it was.
        // For seven days where the fourth day's dayOfMonth equals selectedDayOfMonth, the loop
        // scrolls to index 3 and stops.
        for (int i = 0; i < items.size(); i++) {
            if (items.get(i).dayOfMonth.equals(items.get(i).selectedDayOfMonth)) {
                recyclerView.scrollToPosition(i);
                break;
            }
        }
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.row_day, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        DayItem day = items.get(position);
        holder.txtDate.setText(day.dayName + "\n" + day.dayOfMonth);
        // Both branches set the text colour and the background, so a recycled cell never keeps the
        // highlight of the day it showed before.
        if (day.dayOfMonth.equals(day.selectedDayOfMonth)) {
            holder.txtDate.setTextColor(AppUtils.getColor(context, android.R.color.white));
            holder.txtDate.setBackgroundColor(AppUtils.getColor(context, R.color.theme_primary));
        } else {
            holder.txtDate.setTextColor(AppUtils.getColor(context, android.R.color.black));
            holder.txtDate.setBackgroundColor(Color.TRANSPARENT);
        }
        // Passes the day and the position it was bound at.
        holder.itemView.setOnClickListener(v -> listener.onDateClick(v, day, position));
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        final TextView txtDate;

        ViewHolder(View itemView) {
            super(itemView);
            txtDate = itemView.findViewById(R.id.txtDate);
        }
    }
}

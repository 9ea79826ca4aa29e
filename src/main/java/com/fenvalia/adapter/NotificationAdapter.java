/*
 * Lists NotificationItem entries, showing title and message in bold while unread. addItems appends
 * pages and updateItem swaps in a changed item by id, but neither refreshes the view, so the
 * caller notifies afterwards. clear empties and refreshes at once. Tap and long tap reach one
 * listener, which tells them apart by its last argument.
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
import com.fenvalia.model.NotificationItem;

import java.util.ArrayList;
import java.util.List;

/**
 * Notifications, page after page: title, message and date, in bold while unread. Tap and long
 * tap are both handed on.
 */
public class NotificationAdapter extends RecyclerView.Adapter<NotificationAdapter.ViewHolder> {
    private final List<NotificationItem> items = new ArrayList<>();
    private final OnItemClickListener listener;

    public interface OnItemClickListener {
        void onItemClick(View v, NotificationItem item, int position, boolean isLongClicked);
    }

    public NotificationAdapter(OnItemClickListener listener) {
        this.listener = listener;
    }

    public void clear() {
        items.clear();
        notifyDataSetChanged();
    }

    /**
     * Appends the page without checking for items already present.
     */
    public void addItems(ArrayList<NotificationItem> page) {
        items.addAll(page);
    }

    public void updateItem(NotificationItem item) {
        for (int i = 0; i < items.size(); i++) {
            // Every entry with the same id is replaced, not only the first. An id that is not in
            // the list changes nothing.
            if (items.get(i).getId() == item.getId()) {
                items.set(i, item);
            }
        }
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.row_notification, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        NotificationItem item = items.get(position);
        // Both the read and unread cases set a style, so a recycled row drops the bold once its
        // item counts as read.
        int style = item.isRead() ? Typeface.NORMAL : Typeface.BOLD;
        holder.txtTitle.setText(item.getTitle());
        holder.txtTitle.setTypeface(null, style);
        holder.txtMessage.setText(item.getMessage());
        holder.txtMessage.setTypeface(null, style);
        holder.txtDate.setText(item.getDate());
        holder.itemView.setOnClickListener(v -> listener.onItemClick(v, item, position, false));
        // Returning true consumes the long press, so a plain click does not also fire after it.
        holder.itemView.setOnLongClickListener(v -> {
            listener.onItemClick(v, item, position, true);
            return true;
        });
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        final TextView txtTitle;
        final TextView txtMessage;
        final TextView txtDate;

        ViewHolder(View itemView) {
            super(itemView);
            txtTitle = itemView.findViewById(R.id.txtTitle);
            txtMessage = itemView.findViewById(R.id.txtMessage);
            txtDate = itemView.findViewById(R.id.txtDate);
        }
    }
}

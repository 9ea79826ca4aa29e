/*
 * Lists WarningCard entries with the reason, a reformatted date and the name that bindWho sets,
 * and passes a tapped card to the listener. addAll appends and clear empties, and both refresh the
 * view. bindWho is package-visible and not final, so a subclass in this package can put other text
 * in the name and class fields.
 */
package com.fenvalia.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.fenvalia.R;
import com.fenvalia.model.WarningCard;
import com.fenvalia.utils.DateUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * The cards of one student: the teacher who gave each, the reason and the date.
 */
public class PreviousWarningCardStudentAdapter extends RecyclerView.Adapter<PreviousWarningCardStudentAdapter.ViewHolder> {
    private final List<WarningCard> items = new ArrayList<>();
    private final OnItemClickListener listener;

    public interface OnItemClickListener {
        void onItemClick(View view, WarningCard item);
    }

    public PreviousWarningCardStudentAdapter(OnItemClickListener listener) {
        this.listener = listener;
    }

    public void clear() {
        items.clear();
        notifyDataSetChanged();
    }

    /**
     * Appends the cards; call clear first to replace the list.
     */
    public void addAll(ArrayList<WarningCard> cards) {
        items.addAll(cards);
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.row_warning_card, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        WarningCard card = items.get(position);
        bindWho(holder, card);
        holder.txtReason.setText(card.getReason());
        // The date goes to convertDateTime as it is, with no quote removal or null check, and is
        // read as month/day/year.
        holder.txtDate.setText(DateUtils.convertDateTime("MM/dd/yyyy", card.getDate(), "MMM dd, yyyy"));
        holder.itemView.setOnClickListener(v -> listener.onItemClick(v, card));
    }

    /**
     * Who the card names: the teacher who gave it.
     */
    void bindWho(ViewHolder holder, WarningCard card) {
        holder.txtName.setText(card.getTeacherName());
        // Every bind hides the class field again. An override that shows txtClass must make it
        // visible itself, because rows are recycled.
        holder.txtClass.setVisibility(View.GONE);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        final TextView txtName;
        final TextView txtClass;
        final TextView txtReason;
        final TextView txtDate;

        ViewHolder(View itemView) {
            super(itemView);
            txtName = itemView.findViewById(R.id.txtName);
            txtClass = itemView.findViewById(R.id.txtClass);
            txtReason = itemView.findViewById(R.id.txtReason);
            txtDate = itemView.findViewById(R.id.txtDate);
        }
    }
}

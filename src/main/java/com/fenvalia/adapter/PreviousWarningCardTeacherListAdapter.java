/*
 * Shows a teacher's own cards in the same rows and with the same clicks as the student card list,
 * changing only who each row names.
 */
package com.fenvalia.adapter;

import com.fenvalia.model.WarningCard;

/**
 * The cards a teacher gave: the student and class of each, the reason and the date.
 */
public class PreviousWarningCardTeacherListAdapter extends PreviousWarningCardStudentAdapter {

    public interface OnItemClickListener extends PreviousWarningCardStudentAdapter.OnItemClickListener {
    }

    public PreviousWarningCardTeacherListAdapter(OnItemClickListener listener) {
        super(listener);
    }

    /**
     * Fills the parent's who-part of the row with the card's student and class instead of the
     * parent's own choice.
     */
    @Override
    void bindWho(ViewHolder holder, WarningCard card) {
        holder.txtName.setText(card.getStudentName());
        holder.txtClass.setText(card.getClassName());
    }
}

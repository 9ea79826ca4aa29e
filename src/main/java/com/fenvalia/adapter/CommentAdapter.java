/*
 * Shows CommentModel rows, each with its replies inflated below it from the JSON text the model
 * holds. Every bind clears the reply views and builds them again. Deleting a comment goes to
 * onDelete. Reply and update on a comment, and edit and delete on a reply, all go to onAction.
 * onAction receives the comment, its position, the row or reply view, an id, and for replies the
 * reply text and its JSON object.
 */
package com.fenvalia.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.fenvalia.R;
import com.fenvalia.model.CommentModel;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.List;

/**
 * Comments with their replies listed under each: name, text and date, with reply, edit and
 * delete actions on a comment and edit and delete actions on a reply.
 */
public class CommentAdapter extends RecyclerView.Adapter<CommentAdapter.ViewHolder> {
    private final List<CommentModel> items = new ArrayList<>();
    private final Context context;
    private final CommentActionListener listener;

    public interface CommentActionListener {
        void onDelete(View view, CommentModel model, int position);

        /**
         * view is the tapped control and view1 is the comment row or reply row that holds it. For
         * a comment, commentId is the comment's id and subCommentName and bean are null. For a
         * reply, they carry the reply's SubId, its text and its JSON object.
         */
        void onAction(View view, CommentModel model, int position, View view1, String commentId, String subCommentName, JsonObject bean);
    }

    public CommentAdapter(Context context, CommentActionListener listener) {
        this.context = context;
        this.listener = listener;
    }

    /**
     * Neither clear nor setItems notifies the view, so the caller refreshes it after calling them.
     */
    public void clear() {
        items.clear();
    }

    public void setItems(ArrayList<CommentModel> comments) {
        items.clear();
        items.addAll(comments);
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.row_comment, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        CommentModel model = items.get(position);
        holder.txtName.setText(model.getUser().getName());
        holder.txtComment.setText(model.getText());
        holder.txtDate.setText(model.getDate());
        View row = holder.itemView;
        holder.textDeleteComment.setOnClickListener(v -> listener.onDelete(v, model, position));
        // Reply and update share this listener, so the receiver tells them apart by the tapped
        // view.
        View.OnClickListener commentAction = v -> listener.onAction(v, model, position, row, model.getId(), null, null);
        holder.textReplyComment.setOnClickListener(commentAction);
        holder.textUpdateComment.setOnClickListener(commentAction);

        // Rows are recycled, so without this a reused row would keep the replies of the comment it
        // showed before.
        holder.layoutReplies.removeAllViews();
        // The reply text is parsed on every bind, and malformed text throws while binding.
        JsonElement replies = JsonParser.parseString(model.getReply());
        // Any result that is not an array, such as a JSON null or an object, shows the comment
        // with no replies.
        if (!replies.isJsonArray()) {
            return;
        }
        for (JsonElement element : replies.getAsJsonArray()) {
            // Each array element must be an object; anything else throws.
            JsonObject reply = element.getAsJsonObject();
            View replyRow = LayoutInflater.from(context).inflate(R.layout.row_comment_reply, holder.layoutReplies, false);
            JsonElement user = reply.get("SubUserDetails");
            String name = "";
            // A JSON-null SubUserDetails or a JSON-null Name leaves the name empty. A missing key,
            // as opposed to a null one, makes get return null, and the call here then throws.
            if (!user.isJsonNull() && !user.getAsJsonObject().get("Name").isJsonNull()) {
                name = user.getAsJsonObject().get("Name").getAsString();
            }
            ((TextView) replyRow.findViewById(R.id.txtReplyName)).setText(name);
            // SubCommentText is required: a missing or JSON-null value throws.
            String text = reply.get("SubCommentText").getAsString();
            ((TextView) replyRow.findViewById(R.id.txtReplyText)).setText(text);
            // When the key is present, a JSON-null SubId becomes empty text, so onAction gets a
            // non-null id for the reply.
            String subId = reply.get("SubId").isJsonNull() ? "" : reply.get("SubId").getAsString();
            // Edit and delete share one listener. It passes the reply row as view1, together with
            // the reply's text and object.
            View.OnClickListener replyAction = v -> listener.onAction(v, model, position, replyRow, subId, text, reply);
            replyRow.findViewById(R.id.textEditCommentRep).setOnClickListener(replyAction);
            replyRow.findViewById(R.id.textDeleteCommentRep).setOnClickListener(replyAction);
            holder.layoutReplies.addView(replyRow);
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        final TextView txtName;
        final TextView txtComment;
        final TextView txtDate;
        final View textReplyComment;
        final View textUpdateComment;
        final View textDeleteComment;
        final LinearLayout layoutReplies;

        ViewHolder(View itemView) {
            super(itemView);
            txtName = itemView.findViewById(R.id.txtName);
            txtComment = itemView.findViewById(R.id.txtComment);
            txtDate = itemView.findViewById(R.id.txtDate);
            textReplyComment = itemView.findViewById(R.id.textReplyComment);
            textUpdateComment = itemView.findViewById(R.id.textUpdateComment);
            textDeleteComment = itemView.findViewById(R.id.textDeleteComment);
            layoutReplies = itemView.findViewById(R.id.layoutReplies);
        }
    }
}

/*
 * Shows the comment thread for one work item or notice and lets the user add comments, delete
 * comments or replies, and open the reply, edit and info screens. onCreate copies the intent
 * extras into fields (workId, dbCon, commentOn, isAdmin, teacherId, classId), builds the list and
 * calls loadComments. onResume, which also runs right after onCreate, calls loadComments again, so
 * returning from another screen refetches the thread. Each network method builds a Gson JsonObject
 * body from these fields plus PrefsHelper values and enqueues a Retrofit call. A successful add or
 * delete calls loadComments, which rebuilds the comments list and hands it to the shared
 * CommentAdapter. submitComment and the two delete methods show the shared loadingDialog, and
 * every callback path, including loadComments, dismisses it and stops the swipe spinner.
 */
package com.fenvalia.ui;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.fenvalia.Fragment.ApprovedWorkFragment;
import com.fenvalia.Fragment.PreviousHomeworkFragment;
import com.fenvalia.R;
import com.fenvalia.adapter.BooleanTypeAdapter;
import com.fenvalia.adapter.CommentAdapter;
import com.fenvalia.api.ApiClient;
import com.fenvalia.model.CommentModel;
import com.fenvalia.utils.AppUtils;
import com.fenvalia.utils.DateUtils;
import com.fenvalia.utils.LoadingDialog;
import com.fenvalia.utils.PrefsHelper;

import core.base.ui.BaseActivity;
import core.network.NetworkUtils;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class CommentActivity extends BaseActivity {
    @BindView(R.id.topActionBar)
    Toolbar mActionBarToolbar;
    @BindView(R.id.rvComments)
    RecyclerView mRecyclerView;
    @BindView(R.id.textEmpty)
    TextView mTxtEmpty;
    @BindView(R.id.swipe_refresh_layout)
    SwipeRefreshLayout mSwipeLayout;
    @BindView(R.id.imgAddComment)
    ImageView mImgAddComment;
    @BindView(R.id.edtAddComment)
    EditText mEdtAddComment;
    @BindView(R.id.layoutNoRecord)
    RelativeLayout mLayoutNoRecord;
    @BindView(R.id.homeworkImage)
    ImageView mImgHW;
    /**
     * Starts as the launch extras; onOptionsItemSelected later overwrites it with a fresh bundle
     * for the info screen, so launch values must be read from the fields below, not from this
     * bundle.
     */
    private Bundle extrasBundle = new Bundle();
    /**
     * Looked up with findViewById rather than bound; its checked state is mirrored into isPublic
     * by a listener, and it is shown only for user type 2.
     */
    private CheckBox publicCheckBox;
    /**
     * Caller tag from the CALL_FROM extra; it defaults to an empty string and is used only to
     * choose commentOn.
     */
    private String callFrom = "";
    private LoadingDialog loadingDialog;
    private ArrayList<CommentModel> comments;
    private CommentAdapter commentAdapter;
    /**
     * Always ends up as either "work" or "notice"; it is sent as CommentOn in every request and
     * passed on to ReplyCommentActivity as its CALL_FROM extra.
     */
    private String commentOn = "";
    /**
     * Id of the commented item from the WORK_ID extra; Bundle.getInt yields 0 when the key is
     * absent, and that 0 is then sent as Id.
     */
    private int workId;
    private String classId;
    /**
     * Taken from the dbcon extra if present, otherwise from PrefsHelper; it stays null only when
     * the activity starts with no extras at all.
     */
    private String dbCon;
    /**
     * Starts true and is reset to true on every successful load, because loadComments re-checks
     * the checkbox and the listener copies the state here.
     */
    private boolean isPublic = true;
    /**
     * When true, submitComment posts under teacherId with user type 3, and the flag is forwarded
     * to reply screens.
     */
    private boolean isAdmin;
    private String teacherId;
    /**
     * Set only by the presence of the comment_from key, whatever its value; it decides whether the
     * info icon appears in the menu.
     */
    private boolean fromComment = false;

    /**
     * Layout resource handed to BaseActivity.
     */
    @Override
    protected int getLayoutId() {
        return R.layout.activity_comment;

    }

    @SuppressLint("SetTextI18n")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before any bound view is used; the toolbar block right below still null-checks
        // its view.
        ButterKnife.bind(this);
        if (mActionBarToolbar != null) {
            setSupportActionBar(mActionBarToolbar);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            mActionBarToolbar.setNavigationIcon(AppUtils.getDrawable(this, R.drawable.ic_up));
            getSupportActionBar().setTitle("Comments");
        }
        // newDrawable().mutate() gives this screen its own drawable copy, so the colour filter
        // does not tint other places that load the same resource.
        Drawable img = ContextCompat.getDrawable(this, R.drawable.comments).getConstantState().newDrawable().mutate();
        img.setColorFilter(new PorterDuffColorFilter(Color.parseColor("#aa6eab"), PorterDuff.Mode.MULTIPLY));
        // On API 16 and above the tinted icon becomes the view background; on older versions it is
        // set as the image.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            mImgHW.setBackground(img);
        } else {
            mImgHW.setImageDrawable(img);
        }
        mTxtEmpty.setText("Comments not found.");
        extrasBundle = getIntent().getExtras();
        // With no extras, every field keeps its default: callFrom "", workId 0, dbCon null,
        // isAdmin false, teacherId and classId null.
        if (extrasBundle != null) {
            if (extrasBundle.containsKey("RadicalSeedsDemo.intent.extra.is_admin")) {
                isAdmin = extrasBundle.getBoolean("RadicalSeedsDemo.intent.extra.is_admin");
            }
            if (extrasBundle.containsKey("RadicalSeedsDemo.intent.extra.TEACHER_ID")) {
                teacherId = extrasBundle.getString("RadicalSeedsDemo.intent.extra.TEACHER_ID");
            }

            dbCon = extrasBundle.containsKey("RadicalSeedsDemo.intent.extra.dbcon") ? extrasBundle.getString("RadicalSeedsDemo.intent.extra.dbcon") : PrefsHelper.getDbCon(this);

            // Only the presence of the key matters, so an extra holding false still sets
            // fromComment to true.
            if (extrasBundle.containsKey("RadicalSeedsDemo.intent.extra.comment_from")) {
                fromComment = true;
            }

            if (extrasBundle.containsKey("RadicalSeedsDemo.intent.extra.CLASS_ID")) {
                classId = extrasBundle.getString("RadicalSeedsDemo.intent.extra.CLASS_ID");
            }
            // The empty default keeps callFrom non-null, so the equalsIgnoreCase checks below
            // never dereference null.
            callFrom = extrasBundle.getString("RadicalSeedsDemo.intent.extra.CALL_FROM", "");
            workId = extrasBundle.getInt("RadicalSeedsDemo.intent.extra.WORK_ID");

        }

        // Example: a tag of "PreviousHomeworkFragment", "ApprovedWorkFragment", "work" or
        // "HOMEWORK" (case is ignored) gives "work"; any other tag, including the empty default,
        // falls through to "notice".
        if (!TextUtils.isEmpty(callFrom) && callFrom.equalsIgnoreCase(PreviousHomeworkFragment.class.getSimpleName())) {
            commentOn = "work";
        } else if (!TextUtils.isEmpty(callFrom) && callFrom.equalsIgnoreCase(ApprovedWorkFragment.class.getSimpleName())) {
            commentOn = "work";
        } else if (callFrom.equalsIgnoreCase("work")) {
            commentOn = "work";
        } else if (callFrom.equalsIgnoreCase("Homework")) {
            commentOn = "work";
        } else {
            commentOn = "notice";
        }
        // Created before setupRecyclerView and loadComments, because the delete paths and every
        // network callback reference it.
        loadingDialog = new LoadingDialog(this, "Please wait...");
        // Empty list created here so setupRecyclerView can give the adapter a list before any data
        // arrives.
        comments = new ArrayList<>();
        setupRecyclerView();

        publicCheckBox = findViewById(R.id.chkIsPublic);
        publicCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                isPublic = isChecked;
            }
        });

        // Only user type 2 can see the public toggle; submitComment likewise reads isPublic only
        // for that type.
        if (PrefsHelper.getUserType(this) == 2) {
            publicCheckBox.setVisibility(View.VISIBLE);
        } else {
            publicCheckBox.setVisibility(View.GONE);
        }

        // Keeps the keyboard hidden when the screen opens, and resizes the window when it appears
        // so the input row stays visible.
        getWindow().setSoftInputMode(
                WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN |
                        WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE
        );

        // Swaps the send icon between grey and active as the text becomes empty or non-empty; text
        // made only of spaces shows the active icon, but onClick still rejects it after trimming.
        mEdtAddComment.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
                if (charSequence.toString().isEmpty())
                    mImgAddComment.setImageResource(R.drawable.ic_approved_grey);
                else
                    mImgAddComment.setImageResource(R.drawable.ic_approved);
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });

        // First fetch of the thread; onResume triggers a second one right after.
        loadComments();

        if (mSwipeLayout != null) {
            mSwipeLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
                @Override
                public void onRefresh() {
                    refreshComments();
                }
            });
            // Sets the refresh indicator to travel from 0 to 200 pixels down from the top; the
            // call is made only on API 19 and above.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT)
                mSwipeLayout.setProgressViewOffset(false, 0, 200);
            mSwipeLayout.setColorSchemeResources(getSwipeColors());
            // Uses getSyncDistance, which returns 0 here unless a subclass overrides it.
            mSwipeLayout.setDistanceToTriggerSync(getSyncDistance());
        }
    }

    /**
     * Swipe handler: runs the onRefreshStart hook, then loadComments, whose callbacks call
     * setRefreshing(false) to stop the spinner.
     */
    protected void refreshComments() {
        onRefreshStart(mSwipeLayout);
        loadComments();
    }

    /**
     * Empty hook called at the start of every swipe refresh, for subclasses to override.
     */
    protected void onRefreshStart(SwipeRefreshLayout swipeRefreshLayout) {

    }

    /**
     * Colour cycle for the swipe spinner; theme_primary appears three times and theme_primary_dark
     * once.
     */
    protected int[] getSwipeColors() {
        return (new int[]{
                R.color.theme_primary,
                R.color.theme_primary,
                R.color.theme_primary_dark,
                R.color.theme_primary
        });
    }

    /**
     * Passed to setDistanceToTriggerSync in onCreate; subclasses can return another distance.
     */
    protected int getSyncDistance() {
        return 0;
    }

    /**
     * Builds the adapter with a listener that turns row taps into confirm dialogs, delete requests
     * or ReplyCommentActivity launches, then attaches it with a bottom-anchored linear layout.
     */
    public void setupRecyclerView() {
        mRecyclerView.setHasFixedSize(true);
        commentAdapter = new CommentAdapter(this, new CommentAdapter.CommentActionListener() {
            @Override
            public void onDelete(View view, final CommentModel model, int position) {
                // Only the top-level delete control is handled here; taps on any other id are
                // ignored.
                switch (view.getId()) {
                    case R.id.textDeleteComment:
                        AlertDialog.Builder builder = new AlertDialog.Builder(CommentActivity.this)
                                .setTitle("Confirm")
                                .setMessage("Do you want to delete comment ?")
                                .setNegativeButton("No", null)
                                .setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialogInterface, int which) {
                                        // Network availability is checked when Yes is tapped, not
                                        // when the dialog opens, and deleteComment itself does not
                                        // check it.
                                        if (NetworkUtils.isNetworkAvailable(CommentActivity.this)) {
                                            deleteComment(model.getId());
                                        } else {
                                            Toast.makeText(CommentActivity.this, "No network connection.Please try again.", Toast.LENGTH_SHORT).show();
                                        }
                                    }
                                });
                        builder.create().show();
                        break;
                }
            }

            @Override
            public void onAction(View view, final CommentModel model, int position, View view1, String commentId, String subCommentName, final JsonObject bean) {
                // Set by the reply and update cases and started once after the switch; the
                // reply-edit case starts its own intent and leaves this null.
                Intent intent = null;
                switch (view.getId()) {
                    case R.id.textEditCommentRep:
                        String subTextId;
                        String subRepPhotoPath;
                        String subRepName;
                        // When SubUserDetails is JSON null, name, photo path and SubId all fall
                        // back to empty strings; SubId is read only when the user details are
                        // present.
                        if (!bean.get("SubUserDetails").isJsonNull()) {
                            JsonObject objSubUser = bean.get("SubUserDetails").getAsJsonObject();
                            subRepPhotoPath = objSubUser.get("PhotoPath").isJsonNull() ? "" : objSubUser.get("PhotoPath").getAsString();
                            subRepName = objSubUser.get("Name").isJsonNull() ? "" : objSubUser.get("Name").getAsString();
                            subTextId = bean.get("SubId").isJsonNull() ? "" : bean.get("SubId").getAsString();
                        } else {
                            subRepPhotoPath = subRepName = subTextId = "";
                        }

                        // Unlike the top-level reply and update intents, this one carries no dbcon
                        // extra and sets is_subcomment to true.
                        Intent intentSubCommentRep = new Intent(CommentActivity.this, ReplyCommentActivity.class);
                        intentSubCommentRep.putExtra("RadicalSeedsDemo.intent.extra.name", subRepName);
                        intentSubCommentRep.putExtra("RadicalSeedsDemo.intent.extra.comment_name", bean.get("SubCommentText").getAsString());
                        intentSubCommentRep.putExtra(AppUtils.EXTRA_PHOTO_PATH, subRepPhotoPath);
                        intentSubCommentRep.putExtra("RadicalSeedsDemo.intent.extra.CALL_FROM", commentOn);
                        intentSubCommentRep.putExtra("RadicalSeedsDemo.intent.extra.ID", subTextId);
                        intentSubCommentRep.putExtra("RadicalSeedsDemo.intent.extra.is_subcomment", true);
                        intentSubCommentRep.putExtra("RadicalSeedsDemo.intent.extra.is_admin", isAdmin);
                        intentSubCommentRep.putExtra("RadicalSeedsDemo.intent.extra.TEACHER_ID", teacherId);
                        startActivity(intentSubCommentRep);
                        break;

                    case R.id.textReplyComment:
                        // The reply and update intents carry the same extras except comment_from
                        // (true here, false for update) and the admin and teacher extras, which
                        // update leaves out.
                        final Intent replyIntent = new Intent(CommentActivity.this, ReplyCommentActivity.class);
                        replyIntent.putExtra("RadicalSeedsDemo.intent.extra.comment_from", true);
                        replyIntent.putExtra("RadicalSeedsDemo.intent.extra.name", model.getUser().getName());
                        replyIntent.putExtra("RadicalSeedsDemo.intent.extra.comment_name", model.getText());
                        replyIntent.putExtra(AppUtils.EXTRA_PHOTO_PATH, model.getUser().getPhotoUrl(CommentActivity.this));
                        replyIntent.putExtra("RadicalSeedsDemo.intent.extra.CALL_FROM", commentOn);
                        replyIntent.putExtra("RadicalSeedsDemo.intent.extra.dbcon", dbCon);
                        replyIntent.putExtra("RadicalSeedsDemo.intent.extra.ID", model.getId());
                        replyIntent.putExtra("RadicalSeedsDemo.intent.extra.is_admin", isAdmin);
                        replyIntent.putExtra("RadicalSeedsDemo.intent.extra.TEACHER_ID", teacherId);
                        intent = replyIntent;
                        break;

                    case R.id.textUpdateComment:
                        final Intent updateCommentIntent = new Intent(CommentActivity.this, ReplyCommentActivity.class);
                        updateCommentIntent.putExtra("RadicalSeedsDemo.intent.extra.comment_from", false);
                        updateCommentIntent.putExtra("RadicalSeedsDemo.intent.extra.name", model.getUser().getName());
                        updateCommentIntent.putExtra("RadicalSeedsDemo.intent.extra.comment_name", model.getText());
                        updateCommentIntent.putExtra(AppUtils.EXTRA_PHOTO_PATH, model.getUser().getPhotoUrl(CommentActivity.this));
                        updateCommentIntent.putExtra("RadicalSeedsDemo.intent.extra.CALL_FROM", commentOn);
                        updateCommentIntent.putExtra("RadicalSeedsDemo.intent.extra.dbcon", dbCon);
                        updateCommentIntent.putExtra("RadicalSeedsDemo.intent.extra.ID", model.getId());
                        intent = updateCommentIntent;
                        break;

                    // Confirms before deleting a reply; the SubId is read from bean only after Yes
                    // is tapped and the network is available.
                    case R.id.textDeleteCommentRep:
                        new AlertDialog.Builder(CommentActivity.this)
                                .setTitle("Confirm")
                                .setMessage("Do you want to delete comment ?")
                                .setNegativeButton("No", null)
                                .setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialogInterface, int which) {
                                        if (NetworkUtils.isNetworkAvailable(CommentActivity.this)) {
                                            deleteSubComment(bean.get("SubId").getAsString());
                                        } else {
                                            Toast.makeText(CommentActivity.this, getString(R.string.no_network), Toast.LENGTH_SHORT).show();
                                        }
                                    }
                                }).create().show();
                        break;
                }
                // Null when the delete or edit-reply case already handled the tap, so no second
                // screen is opened.
                if (intent != null)
                    startActivity(intent);
            }
        });
        final LinearLayoutManager layoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        // stackFromEnd anchors items to the bottom, so a short thread sits just above the input
        // row and a long one opens scrolled to its last item.
        layoutManager.setStackFromEnd(true);
        mRecyclerView.setLayoutManager(layoutManager);
        // The adapter first gets the empty list; loadComments later replaces it with clear and
        // setItems.
        commentAdapter.setItems(comments);
        mRecyclerView.setAdapter(commentAdapter); // set the Adapter to RecyclerView

        // The scroll listener does nothing.
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            }
        });
    }

    @OnClick(R.id.imgAddComment)
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.imgAddComment:
                // Trimming makes whitespace-only input count as empty, so it gets the toast
                // instead of a request.
                if (!TextUtils.isEmpty(mEdtAddComment.getText().toString().trim())) {

                    // Hides the keyboard before sending so the loading dialog and refreshed list
                    // are not covered.
                    InputMethodManager inputManager = (InputMethodManager)
                            getSystemService(Context.INPUT_METHOD_SERVICE);

                    inputManager.hideSoftInputFromWindow(mEdtAddComment.getWindowToken(),
                            0);
                    submitComment();

                } else {
                    Toast.makeText(this, "Please enter the comment.", Toast.LENGTH_SHORT).show();
                }
                break;
        }
    }

    public void submitComment() {
        // Network is checked before the dialog is shown, so an offline tap never leaves a dialog
        // open.
        if (!NetworkUtils.isNetworkAvailable(this)) {
            Toast.makeText(this, getString(R.string.no_network), Toast.LENGTH_SHORT).show();
            return;
        }
        loadingDialog.show();
        JsonObject body = new JsonObject();
        // Sends the untrimmed text; trimming was only used for the emptiness check.
        body.addProperty("Comment", mEdtAddComment.getText().toString());
        body.addProperty("CommentOn", commentOn);
        body.addProperty("DbCon", dbCon);
        body.addProperty("Id", workId);
        // Only user type 2 can post a non-public comment; every other type sends IsPublic true
        // whatever the checkbox says.
        body.addProperty("IsPublic", PrefsHelper.getUserType(this) == 2 ? isPublic : true);
        // An admin comments as the teacher, with user type 3
        int userTypeId;
        if (isAdmin) {
            body.addProperty("LoggedInId", teacherId);
            userTypeId = 3;
        } else {
            // Example: a non-admin of type 2 sends LoggedInId from getAdminId with UserTypeId 2;
            // any other type sends getUserId with its own type; isAdmin overrides both with
            // teacherId and 3.
            body.addProperty("LoggedInId", PrefsHelper.getUserType(this) == 2 ? PrefsHelper.getAdminId(this) : PrefsHelper.getUserId(this));
            userTypeId = PrefsHelper.getUserType(this);
        }
        body.addProperty("UserTypeId", userTypeId);
        body.addProperty("SchoolCode", PrefsHelper.getSchoolCode(this));
        body.addProperty("SchoolId", PrefsHelper.getSchoolId(this));
        body.addProperty("StudentId", PrefsHelper.getStudentId(this));

        // The call runs asynchronously; Retrofit delivers the callbacks on the Android main
        // thread, so they may update views directly.
        ApiClient.getInstance(this)
                .getService()
                .addComment(AppUtils.getToken(this), body)
                .enqueue(new Callback<JsonObject>() {
                    @Override
                    public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                        if (response.isSuccessful()) {
                            if (response.body() != null) {
                                if (loadingDialog != null) {
                                    loadingDialog.dismiss(CommentActivity.this);
                                }
                                // Success requires Status and Message both equal to "Success"
                                // ignoring case; then the input is cleared and the list reloaded,
                                // otherwise the server Message is shown.
                                if (response.body().get("Status").getAsString().equalsIgnoreCase("Success") && response.body().get("Message").getAsString().equalsIgnoreCase("SUCCESS")) {
                                    mEdtAddComment.setText("");
                                    loadComments();
                                } else {
                                    Toast.makeText(getApplicationContext(), response.body().get("Message").getAsString(), Toast.LENGTH_SHORT).show();
                                }
                            } else {
                                if (loadingDialog != null) {
                                    loadingDialog.dismiss(CommentActivity.this);
                                }
                                // response.message() is the HTTP status text, shown when the body
                                // is missing or the HTTP call failed.
                                Toast.makeText(CommentActivity.this, response.message(), Toast.LENGTH_SHORT).show();
                            }
                        } else {
                            if (loadingDialog != null) {
                                loadingDialog.dismiss(CommentActivity.this);
                            }
                            Toast.makeText(CommentActivity.this, response.message(), Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    public void onFailure(Call<JsonObject> call, Throwable t) {
                        if (loadingDialog != null) {
                            loadingDialog.dismiss(CommentActivity.this);
                        }
                        Toast.makeText(CommentActivity.this, getString(R.string.not_responding), Toast.LENGTH_SHORT).show();

                    }
                });
    }

    /**
     * Called only from the confirm dialog after its network check. The body ignores isAdmin and
     * chooses LoggedInId by user type alone, as submitComment does for non-admins.
     */
    public void deleteComment(String commentId) {
        loadingDialog.show();
        JsonObject body = new JsonObject();
        body.addProperty("CommentId", commentId);
        body.addProperty("CommentOn", commentOn);
        body.addProperty("DbCon", dbCon);
        body.addProperty("LoggedInId", PrefsHelper.getUserType(this) == 2 ? PrefsHelper.getAdminId(this) : PrefsHelper.getUserId(this));
        body.addProperty("UserTypeId", PrefsHelper.getUserType(this));

        ApiClient.getInstance(this)
                .getService()
                .deleteComment(AppUtils.getToken(this), body)
                .enqueue(new Callback<JsonObject>() {
                    @Override
                    public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                        if (response.isSuccessful()) {
                            if (response.body() != null) {
                                if (loadingDialog != null) {
                                    loadingDialog.dismiss(CommentActivity.this);
                                }
                                // Only Status is checked here, unlike submitComment, which also
                                // requires Message to be "SUCCESS".
                                if (response.body().get("Status").getAsString().equalsIgnoreCase("Success")) {
                                    Toast.makeText(getApplicationContext(), "Comment deleted successfully.", Toast.LENGTH_SHORT).show();
                                    // The thread is reloaded from the server rather than the row
                                    // being removed locally.
                                    loadComments();
                                } else {
                                    Toast.makeText(getApplicationContext(), response.body().get("Message").getAsString(), Toast.LENGTH_SHORT).show();
                                }
                            } else {
                                if (loadingDialog != null) {
                                    loadingDialog.dismiss(CommentActivity.this);
                                }
                                Toast.makeText(CommentActivity.this, response.message(), Toast.LENGTH_SHORT).show();
                            }
                        } else {
                            if (loadingDialog != null) {
                                loadingDialog.dismiss(CommentActivity.this);
                            }
                            Toast.makeText(CommentActivity.this, response.message(), Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    public void onFailure(Call<JsonObject> call, Throwable t) {
                        if (loadingDialog != null) {
                            loadingDialog.dismiss(CommentActivity.this);
                        }
                        Toast.makeText(CommentActivity.this, getString(R.string.not_responding), Toast.LENGTH_SHORT).show();

                    }
                });
    }

  /*  Parameters

    SubCommentId
    CommentOn
    DbCon
    LoggedInId
    UserTypeId*/

    public void deleteSubComment(String subCommentId) {
        // Same request shape and callbacks as deleteComment, but it sends the reply id as
        // SubCommentId to the deleteSubComment endpoint.
        loadingDialog.show();
        JsonObject body = new JsonObject();
        body.addProperty("SubCommentId", subCommentId);
        body.addProperty("CommentOn", commentOn);
        body.addProperty("DbCon", dbCon);
        body.addProperty("LoggedInId", PrefsHelper.getUserType(this) == 2 ? PrefsHelper.getAdminId(this) : PrefsHelper.getUserId(this));
        body.addProperty("UserTypeId", PrefsHelper.getUserType(this));

        ApiClient.getInstance(this)
                .getService()
                .deleteSubComment(AppUtils.getToken(this), body)
                .enqueue(new Callback<JsonObject>() {
                    @Override
                    public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                        if (response.isSuccessful()) {
                            if (response.body() != null) {
                                if (loadingDialog != null) {
                                    loadingDialog.dismiss(CommentActivity.this);
                                }
                                // On success the whole thread is reloaded, since the adapter's
                                // replies come from the comment JSON.
                                if (response.body().get("Status").getAsString().equalsIgnoreCase("Success")) {
                                    Toast.makeText(getApplicationContext(), "Comment deleted successfully.", Toast.LENGTH_SHORT).show();
                                    loadComments();
                                } else {
                                    Toast.makeText(getApplicationContext(), response.body().get("Message").getAsString(), Toast.LENGTH_SHORT).show();
                                }
                            } else {
                                if (loadingDialog != null) {
                                    loadingDialog.dismiss(CommentActivity.this);
                                }
                                Toast.makeText(CommentActivity.this, response.message(), Toast.LENGTH_SHORT).show();
                            }
                        } else {
                            if (loadingDialog != null) {
                                loadingDialog.dismiss(CommentActivity.this);
                            }
                            Toast.makeText(CommentActivity.this, response.message(), Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    public void onFailure(Call<JsonObject> call, Throwable t) {
                        if (loadingDialog != null) {
                            loadingDialog.dismiss(CommentActivity.this);
                        }
                        Toast.makeText(CommentActivity.this, getString(R.string.not_responding), Toast.LENGTH_SHORT).show();

                    }
                });
    }

    /**
     * Fetches the thread and rebuilds the adapter contents. It never shows the loading dialog
     * itself; it only dismisses the one left open by submitComment or the delete methods.
     */
    public void loadComments() {
        // Offline, it returns with a toast before touching the dialog or the swipe spinner.
        if (!NetworkUtils.isNetworkAvailable(this)) {
            Toast.makeText(this, getString(R.string.no_network), Toast.LENGTH_SHORT).show();
            return;
        }
        JsonObject body = new JsonObject();
        body.addProperty("CommentOn", commentOn);
        body.addProperty("DbCon", dbCon);
        body.addProperty("Id", workId);
        // The id rule differs from the write calls: type 3 sends getUserId, and every other type
        // sends getAdminId. Example: type 2 sends the admin id and type 1 also sends the admin id,
        // while the write calls would send its user id.
        body.addProperty("LoggedInId", PrefsHelper.getUserType(this) == 3 ? PrefsHelper.getUserId(this) : PrefsHelper.getAdminId(this));
        body.addProperty("UserTypeId", PrefsHelper.getUserType(this));

        ApiClient.getInstance(this)
                .getService()
                .getComments(AppUtils.getToken(this), body)
                .enqueue(new Callback<JsonObject>() {
                    @Override
                    public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                        if (response.isSuccessful()) {
                            if (response.body() != null) {
                                if (response.body().get("Status").getAsString().equalsIgnoreCase("Success")) {
                                    // Re-checks the public box after each successful load; if it
                                    // was unchecked, the listener sets isPublic back to true.
                                    publicCheckBox.setChecked(true);

                                    // Defaults to an empty array, so a JSON null "Comments" takes
                                    // the no-record branch instead of failing.
                                    JsonArray commentsArray = new JsonArray();
                                    if (!response.body().get("Comments").isJsonNull()) {
                                        commentsArray = response.body().getAsJsonArray("Comments");
                                    }
                                    // When the array is empty, only the visibility changes; the
                                    // adapter keeps whatever items it held, hidden behind the
                                    // no-record layout.
                                    if (commentsArray.size() > 0) {
                                        // A new list is built on every load, so the field always
                                        // points at the list most recently given to the adapter.
                                        comments = new ArrayList<>();
                                        // Lenient Gson with BooleanTypeAdapter registered for
                                        // primitive boolean fields; it is built once per response
                                        // and reused for every row.
                                        GsonBuilder gsonBuilder = new GsonBuilder();
                                        gsonBuilder.setLenient();
                                        gsonBuilder.registerTypeAdapter(boolean.class, new BooleanTypeAdapter());
                                        Gson gson = gsonBuilder.create();

                                        for (int i = 0; i < commentsArray.size(); i++) {
                                            JsonObject jsonObject = commentsArray.get(i).getAsJsonObject();
                                            CommentModel model = gson.fromJson(jsonObject, CommentModel.class);
                                            // Collapses runs of whitespace in the server date into
                                            // single spaces, then reformats it from "MMM dd yyyy
                                            // hh:mma" to "MMM dd, yyyy  hh:mmaa" for display.
                                            String formattedDate = DateUtils.convertDateTime("MMM dd yyyy hh:mma"
                                                    , model.getDate().replaceAll("\\s+", " ")
                                                    , "MMM dd, yyyy  hh:mmaa");
                                            model.setDate(formattedDate);
                                            // The Reply array is stored on the model as raw JSON
                                            // text rather than parsed here.
                                            model.setReply(jsonObject.get("Reply").getAsJsonArray().toString());
                                            comments.add(model);
                                        }

                                        // Clearing and then setting the new list before
                                        // notifyDataSetChanged makes the adapter drop rows from
                                        // the previous load.
                                        commentAdapter.clear();
                                        commentAdapter.setItems(comments);
                                        commentAdapter.notifyDataSetChanged();
                                        mLayoutNoRecord.setVisibility(View.GONE);
                                        mRecyclerView.setVisibility(View.VISIBLE);
                                    } else {
                                        mLayoutNoRecord.setVisibility(View.VISIBLE);
                                        mRecyclerView.setVisibility(View.GONE);
                                    }

                                    // Closes a dialog left open by submitComment or a delete; the
                                    // swipe spinner is stopped on this and every other outcome.
                                    if (loadingDialog != null) {
                                        loadingDialog.dismiss(CommentActivity.this);
                                    }
                                    mSwipeLayout.setRefreshing(false);
                                } else {
                                    if (loadingDialog != null && loadingDialog.isShowing()) {
                                        loadingDialog.dismiss();
                                    }
                                    mSwipeLayout.setRefreshing(false);
                                    // A response whose Status is not "Success" shows the server
                                    // Message and leaves the current list as it is.
                                    Toast.makeText(getApplicationContext(), response.body().get("Message").getAsString(), Toast.LENGTH_SHORT).show();
                                }
                            } else {
                                if (loadingDialog != null) {
                                    loadingDialog.dismiss(CommentActivity.this);
                                }
                                mSwipeLayout.setRefreshing(false);
                                Toast.makeText(CommentActivity.this, response.message(), Toast.LENGTH_SHORT).show();
                            }
                        } else {
                            if (loadingDialog != null) {
                                loadingDialog.dismiss(CommentActivity.this);
                            }
                            mSwipeLayout.setRefreshing(false);
                            Toast.makeText(CommentActivity.this, response.message(), Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    public void onFailure(Call<JsonObject> call, Throwable t) {
                        if (loadingDialog != null) {
                            loadingDialog.dismiss(CommentActivity.this);
                        }
                        mSwipeLayout.setRefreshing(false);
                        Toast.makeText(CommentActivity.this, getString(R.string.not_responding), Toast.LENGTH_SHORT).show();

                    }
                });
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        super.onCreateOptionsMenu(menu);
        // Adds an info icon with item id 1 only when the screen was opened with the comment_from
        // extra; onOptionsItemSelected handles that id.
        if (fromComment)
            menu.add(Menu.NONE, 1, 1, "").setIcon(getResources().getDrawable(R.drawable.info)).setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);


        return true;
    }

    @Override
    protected void onDestroy() {
        // Dismissed before super.onDestroy so an open dialog is not left attached to a destroyed
        // activity window.
        if (loadingDialog != null) {
            loadingDialog.dismiss(this);
        }

        super.onDestroy();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // The toolbar up arrow closes the screen; control still reaches
            // super.onOptionsItemSelected below.
            case android.R.id.home:

                this.finish();

                break;

            case 1:
                // Opens NotificationViewActivity with a fixed ID "1" and NOTICE_TYPE "Notice",
                // plus classId and the stored school and student ids; it overwrites extrasBundle
                // with this new bundle.
                Intent intent = new Intent(this, NotificationViewActivity.class);
                extrasBundle = new Bundle();
                extrasBundle.putString("RadicalSeedsDemo.intent.extra.ID", "1");
                extrasBundle.putString("RadicalSeedsDemo.intent.extra.NOTICE_TYPE", "Notice");
                extrasBundle.putString("RadicalSeedsDemo.intent.extra.comment_from", "message");
                extrasBundle.putString("RadicalSeedsDemo.intent.extra.CLASS_ID", classId);
                extrasBundle.putString("RadicalSeedsDemo.intent.extra.SUBID", PrefsHelper.getSchoolId(this));
                extrasBundle.putString("RadicalSeedsDemo.intent.extra.STUDENT_ID", PrefsHelper.getStudentId(this));
                intent.putExtras(extrasBundle);
                startActivity(intent);

                break;

            default:
                break;


        }
        // Every id, handled or not, falls through to the base implementation, and its return value
        // is what gets reported.
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs after onCreate and on each return to this screen, so new or edited replies made in
        // ReplyCommentActivity appear without a manual refresh.
        loadComments();
    }
}

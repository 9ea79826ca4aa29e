/*
 * Shows a scrolling list of notices, loaded 20 at a time from one of three endpoints: by parent
 * when a parent id was passed in, by user (the stored user id, or the passed teacher id for user
 * type 1), or all notices when a type 1 user has no teacher id. Each page is requested with the id
 * of the last notice already loaded (chunkStart). A scroll listener asks for the next page, and
 * canLoadNextPage keeps a second request from starting while one is pending. Tapping a notice
 * opens the details screen, and the admin add item opens the new-notice screen. When either
 * returns its reload signal, chunkStart goes back to -1, the list is cleared and the first page is
 * loaded again.
 */
package com.fenvalia.Fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.fenvalia.R;
import com.fenvalia.adapter.BooleanTypeAdapter;
import com.fenvalia.adapter.PreviousNoticeAdapter;
import com.fenvalia.api.ApiClient;
import com.fenvalia.model.MenuOption;
import com.fenvalia.model.Notice;
import com.fenvalia.ui.FragmentHolderActivity;
import com.fenvalia.ui.ViewDetailsActivity;
import com.fenvalia.ui.widget.OptionsDialog;
import com.fenvalia.utils.AppUtils;
import com.fenvalia.utils.DateUtils;
import com.fenvalia.utils.EndlessScrollListener;
import com.fenvalia.utils.LoadingDialog;
import com.fenvalia.utils.PrefsHelper;

import core.base.ui.BackPressHandler;
import core.network.NetworkUtils;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class PreviousNoticeFragment extends BackPressHandler {
    private Context context;
    @BindView(R.id.recyclerPreviousWork)
    RecyclerView mRecyclerView;
    private PreviousNoticeAdapter mAdapter;
    /**
     * Starts true and is never assigned again here. The user and all-notices load paths test it
     * before sending.
     */
    private boolean canLoadMore = true;
    @BindView(R.id.image_no_record)
    ImageView mImgHW;
    @BindView(R.id.empty_text)
    TextView mTxtEmpty;
    @BindView(R.id.relative_no_record)
    RelativeLayout mLayoutNoRecord;
    /**
     * A non-empty parentId sends every load, including paging and reloads, to the by-parent
     * endpoint. The teacherId field is only forwarded in extras to the screens this fragment
     * opens; the loaders use a local of the same name.
     */
    private String parentId, teacherId;
    /**
     * Both come from the arguments. teacherClassId is also sent in the by-user request body and
     * forwarded to the new-notice screen.
     */
    private int classId, teacherClassId;
    /**
     * Created in onCreateView. It is shown before a request is sent and dismissed by every
     * callback that runs while the fragment is added.
     */
    private LoadingDialog mProgressDialog;
    /**
     * Forwarded to the details screen, and with isFromActivity decides whether the add menu item
     * appears.
     */
    private boolean isAdmin;
    private boolean isFromActivity = false;
    // id of the last loaded notice; -1 requests the first chunk
    private int chunkStart = -1;
    /**
     * True means another page may be requested. onLoadMore clears it before sending, and the
     * response, or a failed or rejected request, sets it again, so scrolling cannot start a second
     * request while one is pending.
     */
    private boolean canLoadNextPage = true;
    /**
     * For user type 1, a non-null value is parsed as the user id for the by-user endpoint, and
     * null switches to the all-notices endpoint.
     */
    private String userTeacherId, className;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Kept for toasts, preferences, dialogs and requests used throughout this fragment; the
        // network callbacks return at once when the fragment is detached and it is null.
        this.context = context;

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // The add item (id 2) appears only for an admin who opened this screen from an activity.
        // The info item (id 1) always shows. onOptionsItemSelected dispatches on these ids.
        if (isAdmin && isFromActivity)
            menu.add(Menu.NONE, 2, 2, "").setIcon(getResources().getDrawable(R.drawable.plus)).setShowAsAction(
                    MenuItem.SHOW_AS_ACTION_ALWAYS);
        menu.add(1, 1, 1, "").setIcon(R.drawable.info).setShowAsActionFlags(MenuItem.SHOW_AS_ACTION_ALWAYS | MenuItem.SHOW_AS_ACTION_WITH_TEXT);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflates the shared list layout, which holds both the recycler and the no-record
        // placeholder that the loaders toggle.
        final View view = inflater.inflate(R.layout.fragment_list, container, false);
        // Binding has to come before setupRecyclerView, which dereferences mRecyclerView, mImgHW
        // and mTxtEmpty.
        bindViews(view);
        setupRecyclerView();
        // Made before any load starts, because the load paths below call show() on it right away.
        mProgressDialog = new LoadingDialog(context, "Please wait...");
        // Missing arguments leave the ids at 0 or null and the flags false, so a load still runs,
        // with the stored user id or the all-notices endpoint.
        if (getArguments() != null) {
            classId = getArguments().getInt("RadicalSeedsDemo.intent.extra.CLASS_ID");
            className = getArguments().getString("RadicalSeedsDemo.intent.extra.CLASS_NAME");
            if (getArguments().containsKey("RadicalSeedsDemo.intent.extra.PARENT_ID"))
                parentId = getArguments().getString("RadicalSeedsDemo.intent.extra.PARENT_ID");
            if (getArguments().containsKey("RadicalSeedsDemo.intent.extra.TEACHER_ID"))
                teacherId = getArguments().getString("RadicalSeedsDemo.intent.extra.TEACHER_ID");
            if (getArguments().containsKey("RadicalSeedsDemo.intent.extra.USer_TEACHER_ID"))
                userTeacherId = getArguments().getString("RadicalSeedsDemo.intent.extra.USer_TEACHER_ID");
            if (getArguments().containsKey("RadicalSeedsDemo.intent.extra.is_admin"))
                isAdmin = getArguments().getBoolean("RadicalSeedsDemo.intent.extra.is_admin");
            if (getArguments().containsKey("extra_activity_from"))
                isFromActivity = getArguments().getBoolean("extra_activity_from");
            // Bundle.getInt returns 0 when the key is absent, so a missing teacher class id is
            // sent to the server as 0.
            teacherClassId = getArguments().getInt("RadicalSeedsDemo.intent.extra.TEACHER_CLASS_ID");
        }
        // Picks the endpoint. A parent id wins outright. Otherwise the stored user type decides
        // between the user's own id, the passed teacher id, or all notices.
        if (!TextUtils.isEmpty(parentId)) {
            loadNoticesByParent(parentId);
        } else {
            if (!canLoadMore)
                return view;
            if (NetworkUtils.isNetworkAvailable(context)) {
                mProgressDialog.show();
                String teacherId;
                // Any user type other than 1 loads notices for the id stored in preferences.
                if (PrefsHelper.getUserType(context) != 1) {
                    teacherId = PrefsHelper.getUserId(context);
                } else {
                    // Returns before Integer.parseInt, so a type 1 user without a teacher id never
                    // reaches the numeric parse.
                    if (userTeacherId == null) {
                        loadAllNotices();
                        return view;
                    }
                    teacherId = userTeacherId;
                }
                // The id string must be a plain integer, or Integer.parseInt throws
                // NumberFormatException here, inside onCreateView.
                loadNoticesByUser(Integer.parseInt(teacherId));
            } else
                Toast.makeText(context, getString(R.string.no_network), Toast.LENGTH_SHORT).show();
        }
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // A dialog still showing when the view goes away is dismissed here. Callbacks that arrive
        // after detach return early and no longer dismiss it themselves.
        if (mProgressDialog != null && mProgressDialog.isShowing())
            mProgressDialog.dismiss();
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Cleared so the fragment does not hold the detached host. The callbacks' isAdded checks
        // stop them from using it afterwards.
        context = null;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int itemId = item.getItemId();
        if (itemId == 1) {
            // The cast assumes the host is an AppCompatActivity; any other host throws
            // ClassCastException when the info item is tapped.
            AppCompatActivity activity = (AppCompatActivity) context;
            FragmentManager fm = activity.getSupportFragmentManager();
            ArrayList<MenuOption> menuOptions = new ArrayList<>();
            menuOptions.add(new MenuOption(R.drawable.add_event, "Save to Calender", ""));
            new OptionsDialog(context, menuOptions).show(fm, "");
        } else if (itemId == 2) {
            // Arguments for FragmentHolderActivity: the class id and name, the teacher ids, and
            // NewNoticeFragment.TAG under the frag_tag key.
            Bundle bundle = new Bundle();
            bundle.putInt("RadicalSeedsDemo.intent.extra.CLASS_ID", classId);
            bundle.putBoolean("RadicalSeedsDemo.intent.extra.DATE", true);
            bundle.putBoolean("RadicalSeedsDemo.intent.extra.is_admin", isFromActivity);
            bundle.putString("RadicalSeedsDemo.intent.extra.frag_tag", NewNoticeFragment.TAG);
            bundle.putString("RadicalSeedsDemo.intent.extra.CLASS_NAME", className);
            bundle.putInt("RadicalSeedsDemo.intent.extra.TEACHER_CLASS_ID", teacherClassId);
            bundle.putString("RadicalSeedsDemo.intent.extra.TEACHER_ID", teacherId);
            // Request code 101: onActivityResult reloads only when the returned extras contain
            // AppUtils.EXTRA_RESULT.
            startActivityForResult(new Intent(context, FragmentHolderActivity.class).putExtras(bundle), 101);
            // Only the add item reports the event as consumed here; the info item opens its dialog
            // and then falls through to the superclass.
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @SuppressLint("SetTextI18n")
    private void setupRecyclerView() {
        mRecyclerView.setHasFixedSize(true);
        // The handler copies the clicked notice's fields into extras for ViewDetailsActivity,
        // along with this fragment's admin flag, teacher id and the user-type approval flag.
        mAdapter = new PreviousNoticeAdapter(context, (view, notice, position) -> {
            Bundle bundle = new Bundle();
            bundle.putString("RadicalSeedsDemo.intent.extra.TYPE", "NOTICE");
            bundle.putString(AppUtils.EXTRA_TITLE, notice.getTitle());
            // An empty or null date leaves the DATE extra out. Runs of spaces are collapsed before
            // the length test. Quotes are stripped, then the value is parsed as MM/dd/yyyy and
            // shown as MMM dd, yyyy. The 18-character limit leaves 8 characters beyond the
            // 10-character MM/dd/yyyy form. Longer values leave the DATE extra out.
            if (!TextUtils.isEmpty(notice.getDate()) && isShortText(notice.getDate().replaceAll(" +", " "))) {
                String noticeDate = DateUtils.formatDate("MMM dd, yyyy",
                        DateUtils.parseDate("MM/dd/yyyy", notice.getDate().replace("\"", "")));
                bundle.putString("RadicalSeedsDemo.intent.extra.DATE", noticeDate);
            }
            // When this notice's value is over 18 characters, the extra carries null.
            // getSelectedDate() must not be null.
            String selectedDate = null;
            if (isShortText(notice.getSelectedDate().replaceAll(" +", " ")))
                selectedDate = DateUtils.formatDate("MMM dd, yyyy",
                        DateUtils.parseDate("MM/dd/yyyy", notice.getSelectedDate().replace("\"", "")));
            bundle.putString("RadicalSeedsDemo.intent.extra.SELECTED_DATE", selectedDate);
            bundle.putString("RadicalSeedsDemo.intent.extra.DESCRIPTION", notice.getDescription());
            bundle.putString("RadicalSeedsDemo.intent.extra.CALL_FROM", PreviousNoticeFragment.class.getSimpleName());
            bundle.putParcelableArrayList("RadicalSeedsDemo.intent.extra.IMAGES", notice.getImages());
            bundle.putString("extra_entity_for", notice.getEntityFor());
            bundle.putBoolean("RadicalSeedsDemo.intent.extra.enable_comment", notice.isCommentEnabled());
            bundle.putBoolean("RadicalSeedsDemo.intent.extra.is_solution", false);
            bundle.putBoolean("RadicalSeedsDemo.intent.extra.is_admin", isAdmin);
            bundle.putParcelableArrayList(AppUtils.EXTRA_ATTACHMENTS, notice.getAttachments());
            bundle.putString("extra_entity_for", notice.getEntityFor());
            bundle.putString("RadicalSeedsDemo.intent.extra.TEACHER_ID", teacherId);
            bundle.putBoolean("RadicalSeedsDemo.intent.extra.is_delete", true);
            bundle.putInt("RadicalSeedsDemo.intent.extra.WORK_ID", notice.getId());
            // APPROVAL_STATUS is true only for user type 1, the same type that may see other
            // teachers' or all notices.
            if (PrefsHelper.getUserType(context) == 1)
                bundle.putBoolean("RadicalSeedsDemo.intent.extra.APPROVAL_STATUS", true);
            else
                bundle.putBoolean("RadicalSeedsDemo.intent.extra.APPROVAL_STATUS", false);

            // Request code 102: onActivityResult reloads from the first chunk only when the details screen
            // returns RESULT_OK.
            startActivityForResult(new Intent(context, ViewDetailsActivity.class).putExtras(bundle), 102);

        });

        final LinearLayoutManager layoutManager = new LinearLayoutManager(context,
                LinearLayoutManager.VERTICAL, false);
        mRecyclerView.setLayoutManager(layoutManager);
        mRecyclerView.setAdapter(mAdapter);

        // Copies the shared drawable and mutates the copy, so the multiply filter set below tints
        // only this placeholder and not other users of the same resource.
        Drawable d = ContextCompat.getDrawable(context, R.drawable.notice).getConstantState().newDrawable().mutate();
        d.setColorFilter(new PorterDuffColorFilter(Color.parseColor("#97afc3"),
                PorterDuff.Mode.MULTIPLY));
        mImgHW.setBackground(d);
        // The same placeholder text is shown for every endpoint when the first page comes back
        // empty.
        mTxtEmpty.setText("Notice not found.");


        // The page and totalItemsCount arguments are ignored; the next page is always defined by
        // chunkStart, which the last response set to its last notice's id.
        mRecyclerView.addOnScrollListener(new EndlessScrollListener(layoutManager) {

            @Override
            public void onLoadMore(int page, int totalItemsCount) {

                // Guards against overlapping requests; see canLoadNextPage.
                if (canLoadNextPage) {
                    canLoadNextPage = false;
                    // The by-parent loader checks the network itself and restores canLoadNextPage
                    // when offline, so no network test is needed on this branch.
                    if (!TextUtils.isEmpty(parentId))
                        loadNoticesByParent(parentId);
                    else if (canLoadMore)
                        if (NetworkUtils.isNetworkAvailable(context)) {
                            mProgressDialog.show();
                            String teacherId;
                            if (PrefsHelper.getUserType(context) != 1) {
                                teacherId = PrefsHelper.getUserId(context);
                            } else {
                                if (userTeacherId == null) {
                                    loadAllNotices();
                                    return;
                                }
                                teacherId = userTeacherId;
                            }
                            loadNoticesByUser(Integer.parseInt(teacherId));
                        } else {
                            // Restored because no request went out, so a later scroll can retry
                            // once the network returns.
                            canLoadNextPage = true;
                            Toast.makeText(context, getString(R.string.no_network), Toast.LENGTH_SHORT).show();
                        }
                }
            }
        });

    }

    /**
     * Compares length against 18 and throws on null input. Example: a 10-character MM/dd/yyyy
     * value passes, a 19-character one fails.
     */
    private boolean isShortText(String text) {
        return text.length() <= 18;
    }

    /**
     * Requests notices across all users, 20 per chunk after chunkStart, and appends the result to
     * the adapter. Unlike loadNoticesByParent it neither checks the network nor shows the dialog;
     * its callers do both first.
     */
    private void loadAllNotices() {
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("DbCon", PrefsHelper.getDbCon(context));
        jsonObject.addProperty("UserId", PrefsHelper.getUserId(context));
        // The server is asked for 20, but a first page counts as final only when it holds fewer
        // than 10 notices.
        jsonObject.addProperty("ChunkSize", 20);
        jsonObject.addProperty("ChunkStart", chunkStart);

        // The token comes from getActivity(), so this must be called while the fragment is
        // attached.
        ApiClient.getInstance(context).getService().getAllNotices(AppUtils.getToken(
                getActivity()), jsonObject).enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                // Responses arriving after the fragment is removed are dropped before they touch
                // context, the adapter or views.
                if (!isAdded()) return;

                if (response.isSuccessful() && response.body() != null) {
                    if (response.body().get("Status").getAsString().equalsIgnoreCase("Success")) {
                        // A null ShowNotices value changes neither the list nor canLoadNextPage.
                        if (!response.body().get("ShowNotices").isJsonNull()) {
                            try {
                                JsonArray array = response.body().getAsJsonArray("ShowNotices");
                                final GsonBuilder gsonBuilder = new GsonBuilder();
                                gsonBuilder.setLenient();
                                // Lenient parsing, with boolean fields of Notice read through
                                // BooleanTypeAdapter.
                                gsonBuilder.registerTypeAdapter(boolean.class, new BooleanTypeAdapter());
                                final Gson gson = gsonBuilder.create();
                                ArrayList<Notice> notices = new ArrayList<>();
                                // An empty array means there is nothing after chunkStart. If it is
                                // also the first page, the placeholder replaces the list.
                                if (array.size() > 0) {
                                    for (int i = 0; i < array.size(); i++) {
                                        final Notice notice = gson.fromJson(array.get(i).getAsJsonObject(), Notice.class);
                                        notices.add(notice);
                                        // chunkStart changes only on the last pass, so every pass
                                        // of a first page sees -1. Example: a first page of 7 ends
                                        // paging, and a first page of 12 leaves it open. Any later
                                        // page with at least one notice also leaves it open.
                                        if (chunkStart == -1 && array.size() < 10) {
                                            canLoadNextPage = false;
                                        } else
                                            canLoadNextPage = true;
                                        // The last notice's id becomes the cursor for the next
                                        // request, so pages follow the server's order.
                                        if (i == array.size() - 1)
                                            chunkStart = notice.getId();
                                    }
                                    // Appends to what is already in the adapter. Reload paths
                                    // clear the adapter and reset chunkStart before calling.
                                    mAdapter.addNotices(notices);
                                    mAdapter.refresh();
                                    mRecyclerView.setVisibility(View.VISIBLE);
                                    mLayoutNoRecord.setVisibility(View.GONE);
                                } else {
                                    // No notices came back, so paging stops until a reload resets
                                    // the state.
                                    canLoadNextPage = false;
                                    if (chunkStart == -1) {
                                        mLayoutNoRecord.setVisibility(View.VISIBLE);
                                        mRecyclerView.setVisibility(View.GONE);
                                    }
                                }
                            } catch (Exception e) {
                                // A parse failure is printed and the list is left as it was.
                                // canLoadNextPage keeps whatever value it had before.
                                e.printStackTrace();
                            }
                        }
                    } else {
                        // A non-success status re-enables paging so a later scroll can retry, and
                        // shows the server's Message text.
                        canLoadNextPage = true;
                        Toast.makeText(context,
                                response.body().get("Message").getAsString(),
                                Toast.LENGTH_SHORT).show();
                    }
                } else {
                    canLoadNextPage = true;
                    Toast.makeText(context,
                            response.message(),
                            Toast.LENGTH_SHORT).show();
                }
                // Every path that passes the isAdded check ends here, so the dialog shown by the
                // caller is always dismissed.
                if (mProgressDialog != null)
                    mProgressDialog.dismiss(context);
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                // On a network failure paging is re-enabled and a generic message is shown, so
                // scrolling retries the same chunkStart.
                if (!isAdded()) return;
                canLoadNextPage = true;
                Toast.makeText(context,
                        getString(R.string.not_responding),
                        Toast.LENGTH_SHORT).show();
                if (mProgressDialog != null)
                    mProgressDialog.dismiss(context);
            }
        });
    }

    /**
     * Loads one chunk of notices for the given user id and teacher class, and handles the response
     * the same way as loadAllNotices. Callers check the network and show the dialog first.
     */
    private void loadNoticesByUser(final int userId) {
        final JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("DbCon", PrefsHelper.getDbCon(context));
        // The teacher class id from the arguments narrows the request, and is 0 when none was
        // passed.
        jsonObject.addProperty("TeacherClassId", teacherClassId);
        jsonObject.addProperty("UserId", userId);
        jsonObject.addProperty("ChunkSize", 20);
        jsonObject.addProperty("ChunkStart", chunkStart);

        ApiClient.getInstance(context).getService().getNoticesByUser(AppUtils.getToken(
                getActivity()), jsonObject).enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                if (!isAdded()) return;
                if (response.isSuccessful() && response.body() != null) {
                    // Only a case-insensitive "Success" status is parsed. Any other status is
                    // reported with the server's Message text.
                    if (response.body().get("Status").getAsString().equalsIgnoreCase("Success")) {
                        if (!response.body().get("ShowNotices").isJsonNull()) {
                            final JsonArray array = response.body().getAsJsonArray("ShowNotices");
                            final GsonBuilder gsonBuilder = new GsonBuilder();
                            gsonBuilder.setLenient();
                            gsonBuilder.registerTypeAdapter(boolean.class, new BooleanTypeAdapter());
                            final Gson gson = gsonBuilder.create();
                            ArrayList<Notice> notices = new ArrayList<>();
                            if (array.size() > 0) {
                                for (int i = 0; i < array.size(); i++) {
                                    final Notice notice = gson.fromJson(array.get(i).getAsJsonObject(), Notice.class);
                                    notices.add(notice);
                                    if (chunkStart == -1 && array.size() < 10) {
                                        canLoadNextPage = false;
                                    } else
                                        canLoadNextPage = true;
                                    if (i == array.size() - 1)
                                        chunkStart = notice.getId();
                                }
                                if (chunkStart == -1)
                                    mAdapter.clearNotices();
                                mAdapter.addNotices(notices);
                                mAdapter.refresh();
                                mLayoutNoRecord.setVisibility(View.GONE);
                                mRecyclerView.setVisibility(View.VISIBLE);
                            } else {
                                canLoadNextPage = false;
                                if (chunkStart == -1) {
                                    mLayoutNoRecord.setVisibility(View.VISIBLE);
                                    mRecyclerView.setVisibility(View.GONE);
                                }
                            }
                        }
                    } else {
                        canLoadNextPage = true;
                        Toast.makeText(context, response.body().get("Message").getAsString(),
                                Toast.LENGTH_SHORT).show();
                    }
                } else {
                    canLoadNextPage = true;
                    Toast.makeText(context,
                            response.message(), Toast.LENGTH_SHORT).show();
                }
                if (mProgressDialog != null)
                    mProgressDialog.dismiss(context);
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                if (!isAdded()) return;
                canLoadNextPage = true;
                Toast.makeText(context,
                        getString(R.string.not_responding),
                        Toast.LENGTH_SHORT).show();
                if (mProgressDialog != null)
                    mProgressDialog.dismiss(context);
            }
        });
    }

    /**
     * Loads one chunk of notices for the given parent id. Unlike the other loaders it checks the
     * network and shows the dialog itself, so onLoadMore and the reload paths call it directly.
     */
    private void loadNoticesByParent(String parentId) {
        if (NetworkUtils.isNetworkAvailable(context)) {
            mProgressDialog.show();
            JsonObject jsonObject = new JsonObject();
            jsonObject.addProperty("DbCon",
                    PrefsHelper.getDbCon(context));
            jsonObject.addProperty("Id", parentId);
            // The user type is always sent as 2 on this endpoint, whatever type is stored in
            // preferences.
            jsonObject.addProperty("UserTypeId", 2);
            jsonObject.addProperty("ChunkSize", 20);
            jsonObject.addProperty("ChunkStart", chunkStart);
            // Entity and EntityId come from preferences and are sent with every parent request.
            jsonObject.addProperty("Entity", PrefsHelper.getEntity(context));
            jsonObject.addProperty("EntityId", PrefsHelper.getEntityId(context));
            ApiClient.getInstance(context).getService().getNoticesByParent(AppUtils.getToken(
                    getActivity()), jsonObject).enqueue(new Callback<JsonObject>() {
                @Override
                public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                    if (!isAdded()) return;
                    if (response.isSuccessful() && response.body() != null) {
                        if (response.body().get("Status").getAsString().equalsIgnoreCase("Success")) {
                            if (!response.body().get("ShowNotices").isJsonNull()) {
                                final JsonArray jsonArray = response.body().getAsJsonArray("ShowNotices");
                                final GsonBuilder gsonBuilder = new GsonBuilder();
                                gsonBuilder.setLenient();
                                gsonBuilder.registerTypeAdapter(boolean.class, new BooleanTypeAdapter());
                                final Gson gson = gsonBuilder.create();
                                final ArrayList<Notice> notices = new ArrayList<>();
                                if (jsonArray.size() > 0) {
                                    for (int i = 0; i < jsonArray.size(); i++) {
                                        final Notice notice = gson.fromJson(jsonArray.get(i).getAsJsonObject(), Notice.class);
                                        notices.add(notice);
                                        if (chunkStart == -1 && jsonArray.size() < 10) {
                                            canLoadNextPage = false;
                                        } else
                                            canLoadNextPage = true;
                                        if (i == jsonArray.size() - 1)
                                            chunkStart = notice.getId();
                                    }
                                    mAdapter.addNotices(notices);
                                    mAdapter.refresh();
                                    mLayoutNoRecord.setVisibility(View.GONE);
                                    mRecyclerView.setVisibility(View.VISIBLE);
                                } else {
                                    canLoadNextPage = false;
                                    if (chunkStart == -1) {
                                        mLayoutNoRecord.setVisibility(View.VISIBLE);
                                        mRecyclerView.setVisibility(View.GONE);
                                    }
                                }
                            }
                        } else {
                            canLoadNextPage = true;
                            Toast.makeText(context, response.body().get("Message").getAsString(), Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        canLoadNextPage = true;
                        Toast.makeText(context, response.message(), Toast.LENGTH_SHORT).show();
                    }
                    if (mProgressDialog != null)
                        mProgressDialog.dismiss(context);
                }

                @Override
                public void onFailure(Call<JsonObject> call, Throwable t) {
                    if (!isAdded()) return;
                    canLoadNextPage = true;
                    Toast.makeText(context, getString(R.string.not_responding), Toast.LENGTH_SHORT).show();
                    if (mProgressDialog != null)
                        mProgressDialog.dismiss(context);
                }
            });
        } else {
            // Offline means no request was sent, so paging is re-enabled here, the same way a
            // failed request re-enables it.
            canLoadNextPage = true;
            Toast.makeText(context, getString(R.string.no_network), Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        try {
            super.onActivityResult(requestCode, resultCode, data);
            if (requestCode == 101) {
                // The 101 reload needs the returned extras to carry AppUtils.EXTRA_RESULT; the
                // extras must be non-null for this check to run.
                if (!data.getExtras().containsKey(AppUtils.EXTRA_RESULT))
                    return;
                // Both reload paths reset chunkStart and clear the adapter before loading, so the
                // first chunk replaces the old list instead of being appended to it.
                if (!TextUtils.isEmpty(parentId)) {
                    chunkStart = -1;
                    mAdapter.clearNotices();
                    loadNoticesByParent(parentId);
                    return;
                }
                if (!canLoadMore)
                    return;
                if (NetworkUtils.isNetworkAvailable(context)) {
                    mProgressDialog.show();
                    String teacherId;
                    if (PrefsHelper.getUserType(context) != 1) {
                        // For 101, the clear happens only inside the network branch, so going
                        // offline keeps the old list on screen.
                        chunkStart = -1;
                        mAdapter.clearNotices();
                        teacherId = PrefsHelper.getUserId(context);
                    } else {
                        if (userTeacherId == null) {
                            chunkStart = -1;
                            mAdapter.clearNotices();
                            loadAllNotices();
                            return;
                        }
                        chunkStart = -1;
                        mAdapter.clearNotices();
                        teacherId = userTeacherId;
                    }
                    loadNoticesByUser(Integer.parseInt(teacherId));
                } else
                    Toast.makeText(context, getString(R.string.no_network), Toast.LENGTH_SHORT).show();
            } else {
                // Any request code other than 101 or 102 is ignored, as is a 102 result other than
                // RESULT_OK.
                if (requestCode != 102)
                    return;
                if (resultCode != Activity.RESULT_OK)
                    return;
                if (!TextUtils.isEmpty(parentId)) {
                    chunkStart = -1;
                    mAdapter.clearNotices();
                    loadNoticesByParent(parentId);
                    return;
                }
                // For 102 the list is cleared before the network check, so going offline leaves an
                // empty list until a later load fills it.
                chunkStart = -1;
                mAdapter.clearNotices();
                if (NetworkUtils.isNetworkAvailable(context)) {
                    mProgressDialog.show();
                    String teacherId;
                    if (PrefsHelper.getUserType(context) != 1)
                        teacherId = PrefsHelper.getUserId(context);
                    else {
                        if (userTeacherId == null) {
                            loadAllNotices();
                            return;
                        }
                        teacherId = userTeacherId;
                    }
                    loadNoticesByUser(Integer.parseInt(teacherId));
                } else
                    Toast.makeText(context, getString(R.string.no_network), Toast.LENGTH_SHORT).show();
            }
        } catch (Exception e) {
            // Exceptions from a missing result intent or a bad id parse are printed and swallowed,
            // so the list stays as it was.
            e.printStackTrace();
        }
    }

}

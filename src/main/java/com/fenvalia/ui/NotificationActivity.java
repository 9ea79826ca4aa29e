/*
 * Shows the user's notifications as a list fetched from the server 20 at a time, filtered by read
 * status and category, and opens a matching screen when one is tapped. setupList builds the
 * adapter and an endless-scroll listener, then asks for the first page. loadNotifications posts
 * the filters and the chunkStart cursor, then appends the parsed items to the adapter. The fab's
 * filter dialog and the options menu each reset chunkStart to -1, clear the adapter and reload, so
 * chunkStart, categoryId, statusId and hasMoreRecords are shared between those handlers and the
 * async callbacks. Tapping an unread item also asks the server to mark it read and refreshes that
 * row on success.
 */
package com.fenvalia.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.fenvalia.Fragment.PreviousWarningCardFragment;
import com.fenvalia.Fragment.StudentAttendanceCalendarFargment;
import com.fenvalia.R;
import com.fenvalia.adapter.BooleanTypeAdapter;
import com.fenvalia.adapter.NotificationAdapter;
import com.fenvalia.api.ApiClient;
import com.fenvalia.dialog.NotificationFilterDialog;
import com.fenvalia.model.NotificationItem;
import com.fenvalia.utils.AppUtils;
import com.fenvalia.utils.EndlessScrollListener;
import com.fenvalia.utils.LoadingDialog;
import com.fenvalia.utils.PrefsHelper;

import core.network.NetworkUtils;
import core.base.ui.BaseActivity;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class NotificationActivity extends BaseActivity {
    /**
     * chunkStart is -1 until a page with items arrives, then holds the id of that page's last item
     * and is sent as ChunkStart. categoryId is -1 for the "all" menu item and 1 to 4 for the
     * others, sent as CategoryId.
     */
    private int chunkStart=-1,categoryId=-1;
    private LoadingDialog progressDialog;
    @BindView(R.id.relative_no_record)
    RelativeLayout mLayoutNoRecord;
    @BindView(R.id.recyclerNotification)
    RecyclerView mRecyclerNotification;
    /**
     * True while a scroll may ask for a page: after a full page of 20 arrived, and again when a
     * page could not be had (no network, a failure or a non-success reply). It is cleared before
     * each scroll-triggered load, so the listener cannot start a second request while one is
     * pending.
     */
    private boolean hasMoreRecords=true;
    private NotificationAdapter adapter;
    /**
     * Starts at 0, which matches the initial "Notifications(Unread)" title. The filter dialog sets
     * it to 0, 1 or -1, and it is sent as StatusId with every page request.
     */
    private int statusId=0;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_notification;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Fills mRecyclerNotification and mLayoutNoRecord. setupList below and the response
        // callback use them, so binding must happen first.
        ButterKnife.bind(this);
        if (hasToolbar()) {
            setSupportActionBar(getToolbar());
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setTitle("Notifications(Unread)");
        }
        // Created before setupList, because setupList's first loadNotifications calls show() on
        // it.
        progressDialog = new LoadingDialog(this, "Please wait...");

        setupList();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        super.onCreateOptionsMenu(menu);
        // The inflated items are handled in onOptionsItemSelected, which maps each category item
        // to a categoryId.
        getMenuInflater().inflate(R.menu.menu_notification_categories, menu);
        return true;
    }
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {

            case android.R.id.home:

                finish();
                break;
            case R.id.action_all:
                // Each category case resets the cursor and clears the adapter before loading, so
                // the new filter starts from its first page and rows from the old filter are not
                // mixed in.
                categoryId=-1;
                chunkStart=-1;
                adapter.clear();
                loadNotifications();
                break;
            case R.id.action_cards:
                categoryId=1;
                chunkStart=-1;
                adapter.clear();
                loadNotifications();
                break;
            case R.id.action_leave:
                categoryId=2;
                chunkStart=-1;
                adapter.clear();
                loadNotifications();
                break;
            case R.id.action_messages:
                categoryId=3;
                chunkStart=-1;
                adapter.clear();
                loadNotifications();
                break;
            case R.id.action_other:
                categoryId=4;
                chunkStart=-1;
                adapter.clear();
                loadNotifications();
                break;
        }
        // Handled items still reach the base class, and its return value is the result.
        return super.onOptionsItemSelected(item);
    }

    /**
     * Requests one page using the current filters and chunkStart. Without a network it only shows
     * a toast, leaves the list unchanged and lets the next scroll ask again.
     */
    private void loadNotifications(){
        if (!NetworkUtils.isNetworkAvailable(this)){
            // Restores the guard that onLoadMore cleared, so a later scroll can try again once the
            // network is back.
            hasMoreRecords = true;
            Toast.makeText(this, getString(R.string.no_network), Toast.LENGTH_SHORT).show();
            return;
        }
        // Shown only after the network check passes. Each callback branch below dismisses it.
        progressDialog.show();
        JsonObject jsonObject=new JsonObject();
        jsonObject.addProperty("DbCon", PrefsHelper.getDbCon(this));
        // UserId depends on user type: type 2 sends the parent id, type 1 sends "-1", and any
        // other type sends the teacher id. For example, a user of type 1 always posts UserId "-1".
        jsonObject.addProperty("UserId", PrefsHelper.getUserType(this) == 2?PrefsHelper.getParentId(this):
                PrefsHelper.getUserType(this) == 1?"-1":PrefsHelper.getTeacherId(this));
        jsonObject.addProperty("UserTypeId", PrefsHelper.getUserType(this));
        // Page size 20 is also the number compared against the array size to decide whether more
        // pages exist, so both must change together.
        jsonObject.addProperty("ChunkSize", 20);
        jsonObject.addProperty("ChunkStart", chunkStart);
        jsonObject.addProperty("StatusId", statusId);
        jsonObject.addProperty("CategoryId", categoryId);
        ApiClient.getInstance(this).getService().getNotifications(AppUtils.getToken(this), jsonObject)
                .enqueue(new Callback<JsonObject>() {
                    @Override
                    public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                        // A non-2xx reply or an empty body skips parsing and shows the HTTP
                        // message instead.
                        if (response.isSuccessful() && response.body() != null) {
                            if (response.body().get("Status").getAsString().equalsIgnoreCase("Success")) {
                                // If RetreiveNotification is JSON null, nothing is added and the
                                // flags and views are left as they were. The dialog is still
                                // dismissed below.
                                if (!response.body().get("RetreiveNotification").isJsonNull()) {
                                    JsonArray array = response.body().getAsJsonArray("RetreiveNotification");
                                    // A new lenient Gson is built for each response.
                                    // BooleanTypeAdapter is registered for primitive boolean
                                    // fields, so NotificationItem's boolean fields are parsed
                                    // through it.
                                    GsonBuilder builder = new GsonBuilder();
                                    builder.setLenient();
                                    builder.registerTypeAdapter(boolean.class, new BooleanTypeAdapter());
                                    Gson gson = builder.create();
                                    ArrayList<NotificationItem> items = new ArrayList<>();
                                    if (array.size() > 0) {
                                        for (int i = 0; i < array.size(); i++) {
                                            NotificationItem item = gson.fromJson(array.get(i).getAsJsonObject(), NotificationItem.class);
                                            items.add(item);
                                            // the last item's id is where the next chunk starts
                                            if (i == array.size() - 1)
                                                chunkStart = item.getId();
                                            // Evaluated on every iteration, always with the same
                                            // result: a page of exactly 20 keeps paging on, while
                                            // a short page of, say, 7 ends it.
                                            if(array.size() == 20){
                                                hasMoreRecords = true;
                                            }else{
                                                hasMoreRecords=false;
                                            }
                                        }
                                        // addItems appends, so earlier pages stay in the list.
                                        // notifyDataSetChanged then redraws all rows.
                                        adapter.addItems(items);
                                        adapter.notifyDataSetChanged();
                                        // Any non-empty page switches from the empty-state layout
                                        // back to the list.
                                        mLayoutNoRecord.setVisibility(View.GONE);
                                        mRecyclerNotification.setVisibility(View.VISIBLE);
                                    }else{
                                        // An empty page ends paging. The empty-state layout
                                        // replaces the list only while chunkStart is still -1,
                                        // meaning the first page of the current filter was empty.
                                        // An empty later page keeps the rows already shown.
                                        hasMoreRecords=false;
                                        if (chunkStart == -1) {
                                            mLayoutNoRecord.setVisibility(View.VISIBLE);
                                            mRecyclerNotification.setVisibility(View.GONE);
                                        }
                                    }

                                }
                            } else {
                                // On a non-success status the server's Message is shown, and a
                                // later scroll may ask again.
                                hasMoreRecords = true;
                                Toast.makeText(NotificationActivity.this, response.body().get("Message").getAsString(), Toast.LENGTH_SHORT).show();
                            }
                        } else {
                            // Reached for a non-2xx reply or a null body. The guard is restored so
                            // a scroll can retry.
                            hasMoreRecords = true;
                            Toast.makeText(NotificationActivity.this, response.message(), Toast.LENGTH_SHORT).show();
                        }

                        // Runs after every onResponse branch, including the JSON-null case that
                        // sets nothing else.
                        if (progressDialog != null)
                            progressDialog.dismiss(NotificationActivity.this);
                    }

                    @Override
                    public void onFailure(Call<JsonObject> call, Throwable throwable) {
                        // Reached when the call could not complete or the reply could not be
                        // converted. The guard is restored so the next scroll retries.
                        hasMoreRecords = true;
                        Toast.makeText(NotificationActivity.this, getString(R.string.not_responding), Toast.LENGTH_SHORT).show();
                        if (progressDialog != null)
                            progressDialog.dismiss(NotificationActivity.this);
                    }
                });
    }
    /**
     * Posts the item's Id. On a successful reply it flags the item read and asks the adapter to
     * update and redraw it. This request never shows the progress dialog, but both callbacks still
     * call dismiss.
     */
    private void markAsRead(NotificationItem item){
        JsonObject jsonObject=new JsonObject();
        jsonObject.addProperty("DbCon", PrefsHelper.getDbCon(this));
        jsonObject.addProperty("Id", item.getId());
        ApiClient.getInstance(this).getService().markNotificationRead(AppUtils.getToken(this), jsonObject)
                .enqueue(new Callback<JsonObject>() {
                    @Override
                    public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                        // Only the HTTP status is checked here; unlike loadNotifications, the
                        // body's Status field is not read.
                        if (response.isSuccessful()) {
                            item.setRead(true);
                            adapter.updateItem(item);
                            adapter.notifyDataSetChanged();
                        } else {
                            Toast.makeText(NotificationActivity.this, response.message(), Toast.LENGTH_SHORT).show();
                        }

                        if (progressDialog != null)
                            progressDialog.dismiss(NotificationActivity.this);
                    }

                    @Override
                    public void onFailure(Call<JsonObject> call, Throwable throwable) {
                        Toast.makeText(NotificationActivity.this, getString(R.string.not_responding), Toast.LENGTH_SHORT).show();
                        if (progressDialog != null)
                            progressDialog.dismiss(NotificationActivity.this);
                    }
                });
    }
    /**
     * Opens the filter dialog with the current statusId. The dialog's listener applies whatever
     * status is chosen.
     */
    @OnClick({R.id.fab})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.fab:
                FragmentManager fm = getSupportFragmentManager();

                new NotificationFilterDialog(this, statusId, new NotificationFilterDialog.OnFilterListener() {
                    @Override
                    public void onFilterSelected(int status) {
                        // A chosen status resets the cursor, clears the list and reloads, then
                        // sets the title to match. A status other than 0, 1 or -1 reloads but
                        // leaves the title unchanged.
                        statusId=status;
                        chunkStart=-1;
                        adapter.clear();
                        loadNotifications();
                        switch (status){
                            case 0:
                                getSupportActionBar().setTitle("Notifications(Unread)");
                                break;
                            case 1:
                                getSupportActionBar().setTitle("Notifications(Read)");
                                break;
                            case -1:
                                getSupportActionBar().setTitle("Notifications(All)");
                                break;
                        }

                    }
                }).show(fm, "");
                break;
        }
    }
    private void setupList(){
        // The click handler sends the mark-read request without waiting for it, then picks a
        // target screen from the notification's detail type. The navigation happens even if
        // marking as read later fails.
        adapter=new NotificationAdapter(new NotificationAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View v, NotificationItem item, int position, boolean isLongClicked) {
                if(!item.isRead())
                    markAsRead(item);
                Intent intent=null;
                // Types with no case, such as 6 or 34, leave intent null, so the tap only marks
                // the item read.
                switch (item.getDetail().getType()){
                    case 1:
                        // Types 1 and 2 open the same detail screen with the detail id and differ
                        // only in card_type, "W" versus "A".
                        intent = new Intent(NotificationActivity.this, WarningCardDetailActivity.class);
                        intent.putExtra("RadicalSeedsDemo.intent.extra.card_type","W");
                        intent.putExtra("RadicalSeedsDemo.intent.extra.CALL_FROM",AppUtils.NOTIFICATION_FROM);
                        intent.putExtra("RadicalSeedsDemo.intent.extra.ID", item.getDetail().getId());
                        break;
                    case 2:
                        intent = new Intent(NotificationActivity.this, WarningCardDetailActivity.class);
                        intent.putExtra("RadicalSeedsDemo.intent.extra.card_type","A");
                        intent.putExtra("RadicalSeedsDemo.intent.extra.CALL_FROM",AppUtils.NOTIFICATION_FROM);
                        intent.putExtra("RadicalSeedsDemo.intent.extra.ID", item.getDetail().getId());
                        break;
                    case 3:
                        // Types 3 and 4 differ only in the fragment tag passed to the holder
                        // activity. Both send the detail id under the STUDENT_ID key.
                        intent = new Intent(NotificationActivity.this, FragmentHolderActivity.class);
                        intent.putExtra("RadicalSeedsDemo.intent.extra.frag_tag", "StudentLeaveFragment");
                        intent.putExtra("RadicalSeedsDemo.intent.extra.STUDENT_ID", item.getDetail().getId());
                        intent.putExtra("extra_activity_from",AppUtils.NOTIFICATION_FROM);
                        break;
                    case 4:
                        intent = new Intent(NotificationActivity.this, FragmentHolderActivity.class);
                        intent.putExtra("RadicalSeedsDemo.intent.extra.frag_tag", "TeacherLeaveFragment");
                        intent.putExtra("RadicalSeedsDemo.intent.extra.STUDENT_ID", item.getDetail().getId());
                        intent.putExtra("extra_activity_from",AppUtils.NOTIFICATION_FROM);
                        break;
                    case 5:
                        intent = new Intent(NotificationActivity.this, AdminNoteCommentActivity.class);
                        intent.putExtra("RadicalSeedsDemo.intent.extra.CALL_FROM",AppUtils.NOTIFICATION_FROM);
                        // Unlike the other cases, the id is passed here as a String, so the
                        // receiving screen must read it as a String.
                        intent.putExtra("RadicalSeedsDemo.intent.extra.STUDENT_ID", String.valueOf(item.getDetail().getId()));


                        break;
                    case 7:
                    case 8:
                    case 16:
                    case 17:
                    case 18:
                    case 24:
                    case 25:
                        // All seven types open the same view screen with CALL_FROM "Notice" and
                        // the detail id.
                        intent = new Intent(NotificationActivity.this, ViewDetailsActivity.class);
                        intent.putExtra("RadicalSeedsDemo.intent.extra.ID", item.getDetail().getId());
                        intent.putExtra("RadicalSeedsDemo.intent.extra.CALL_FROM", "Notice");

                        break;
                    case 9:
                    case 10:
                    case 11:
                        // These types start their screen directly and leave intent null, so the
                        // check at the end starts nothing more.
                        startActivity(new Intent(NotificationActivity.this,LeaveApplicationsActivity.class));
                        break;
                    case 12:
                        intent=new Intent(NotificationActivity.this,FragmentHolderActivity.class);
                        intent.putExtra("RadicalSeedsDemo.intent.extra.frag_tag",PreviousWarningCardFragment.TAG);
                        intent.putExtra("RadicalSeedsDemo.intent.extra.card_type","W");
                        // Types 12 and 13 take the student id from stored preferences, not from
                        // the notification, and differ only in card_type.
                        intent.putExtra("RadicalSeedsDemo.intent.extra.STUDENT_ID",PrefsHelper.getStudentId(NotificationActivity.this));
                        intent.putExtra("RadicalSeedsDemo.intent.extra.CALL_FROM","Student");
                        break;
                    case 13:
                        intent=new Intent(NotificationActivity.this,FragmentHolderActivity.class);
                        intent.putExtra("RadicalSeedsDemo.intent.extra.frag_tag",PreviousWarningCardFragment.TAG);
                        intent.putExtra("RadicalSeedsDemo.intent.extra.STUDENT_ID",PrefsHelper.getStudentId(NotificationActivity.this));
                        intent.putExtra("RadicalSeedsDemo.intent.extra.card_type","A");
                        intent.putExtra("RadicalSeedsDemo.intent.extra.CALL_FROM","Student");
                        break;
                    case 14:
                        intent=new Intent(NotificationActivity.this,AdminNoteCommentActivity.class)
                                .putExtra("RadicalSeedsDemo.intent.extra.STUDENT_ID",PrefsHelper.getStudentId(NotificationActivity.this))
                                .putExtra("RadicalSeedsDemo.intent.extra.PARENT_ID",PrefsHelper.getParentId(NotificationActivity.this));
                        break;
                    case 15:
                        intent=new Intent(NotificationActivity.this,FragmentHolderActivity.class);
                        intent.putExtra("RadicalSeedsDemo.intent.extra.frag_tag",StudentAttendanceCalendarFargment.TAG);
                        // The stored student id is parsed to an int here. A non-numeric value
                        // throws NumberFormatException inside the click handler.
                        intent.putExtra("RadicalSeedsDemo.intent.extra.STUDENT_ID",Integer.parseInt(PrefsHelper.getStudentId(NotificationActivity.this)));
                        intent.putExtra("RadicalSeedsDemo.intent.extra.name","Attendance");
                        break;
                    case 19:
                    case 20:
                        startActivity(new Intent(NotificationActivity.this,LeaveApplicationsActivity.class));

                        break;
                    case 21:
                        intent=new Intent(NotificationActivity.this,FragmentHolderActivity.class);
                        intent.putExtra("RadicalSeedsDemo.intent.extra.frag_tag",PreviousWarningCardFragment.TAG);
                        intent.putExtra("RadicalSeedsDemo.intent.extra.card_type","W");
                        // Types 21 and 22 mirror 12 and 13 but send the stored teacher id with
                        // CALL_FROM "Teacher".
                        intent.putExtra("RadicalSeedsDemo.intent.extra.TEACHER_ID",PrefsHelper.getTeacherId(NotificationActivity.this));
                        intent.putExtra("RadicalSeedsDemo.intent.extra.CALL_FROM","Teacher");
                        break;
                    case 22:
                        intent=new Intent(NotificationActivity.this,FragmentHolderActivity.class);
                        intent.putExtra("RadicalSeedsDemo.intent.extra.frag_tag",PreviousWarningCardFragment.TAG);
                        intent.putExtra("RadicalSeedsDemo.intent.extra.card_type","A");
                        intent.putExtra("RadicalSeedsDemo.intent.extra.TEACHER_ID",PrefsHelper.getTeacherId(NotificationActivity.this));
                        intent.putExtra("RadicalSeedsDemo.intent.extra.CALL_FROM","Teacher");
                        break;
                    case 23:
                        intent=new Intent(NotificationActivity.this, NoticeDashboardTabActivity.class);
                        break;
                    case 26:
                    case 27:
                        intent=new Intent(NotificationActivity.this,AppointmentListActivity.class);
                        break;
                    case 28:
                    case 30:
                        // Types 28 and 30 send CALL_FROM "Work". Type 29 below sends lowercase
                        // "work" plus extra_activity_from, so the receiver's comparison decides
                        // whether these are treated alike.
                        intent = new Intent(NotificationActivity.this, ViewDetailsActivity.class);
                        intent.putExtra("RadicalSeedsDemo.intent.extra.ID", item.getDetail().getId());
                        intent.putExtra("RadicalSeedsDemo.intent.extra.CALL_FROM", "Work");

                        break;
                    case 29:
                        intent = new Intent(NotificationActivity.this, ViewDetailsActivity.class);
                        intent.putExtra("extra_activity_from",AppUtils.NOTIFICATION_FROM);
                        intent.putExtra("RadicalSeedsDemo.intent.extra.ID", item.getDetail().getId());
                        intent.putExtra("RadicalSeedsDemo.intent.extra.CALL_FROM","work");

                        break;
                    case 31:
                        intent = new Intent(NotificationActivity.this, VideoActivity.class);
                        // Type 31 uses the detail's extraId as the video id and its id as the item
                        // id.
                        intent.putExtra("con_is_video_id", item.getDetail().getExtraId());
                        intent.putExtra("RadicalSeedsDemo.intent.extra.ID", item.getDetail().getId());
                        intent.putExtra("RadicalSeedsDemo.intent.extra.IS_SCHOOL_VIDEO", true);

                        break;
                    case 32:
                        intent = new Intent(NotificationActivity.this, SubmitHomeworkActivity.class);
                        intent.putExtra("RadicalSeedsDemo.intent.extra.WORK_ID", item.getDetail().getId());
                        // extraId is parsed as the student id, so a non-numeric extraId throws
                        // NumberFormatException.
                        intent.putExtra("RadicalSeedsDemo.intent.extra.STUDENT_ID", Integer.parseInt(item.getDetail().getExtraId()));
                        break;
                    case 33:
                        intent = new Intent(NotificationActivity.this, ViewDetailsActivity.class);
                        intent.putExtra("RadicalSeedsDemo.intent.extra.CALL_FROM","Work");
                        intent.putExtra("RadicalSeedsDemo.intent.extra.ID", item.getDetail().getId());

                        break;
                    case 35:
                        intent = new Intent(NotificationActivity.this, SubmitHomeworkActivity.class);
                        // Type 35 passes only the work id, with no student id, unlike type 32.
                        intent.putExtra("RadicalSeedsDemo.intent.extra.WORK_ID", item.getDetail().getId());

                        break;
                }
                // Intent is null either for types already started above or for types with no case.
                if(intent != null)
                    startActivity(intent);
            }
        });
        // The same layout manager goes to the scroll listener, which reads the list position from
        // it to decide when to call onLoadMore.
        LinearLayoutManager layoutManager=new LinearLayoutManager(this, RecyclerView.VERTICAL,false);
        mRecyclerNotification.setLayoutManager(layoutManager);
        mRecyclerNotification.setAdapter(adapter);
        mRecyclerNotification.addOnScrollListener(new EndlessScrollListener(layoutManager) {
            @Override
            public void onLoadMore(int page, int totalItemsCount) {
                // The guard is dropped before the request, so repeated scroll events during a
                // pending load do nothing. The response restores it when a full page arrives, and
                // so does a request that could not be sent, failed or was rejected.
                if(hasMoreRecords) {
                    hasMoreRecords=false;
                    loadNotifications();
                }
            }
        });

        // Requests the first page directly. chunkStart is -1 at this point, so an empty result
        // shows the empty-state layout.
        loadNotifications();
    }
}

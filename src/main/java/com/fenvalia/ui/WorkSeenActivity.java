/*
 * Shows, for one work item or schedule whose id comes from the launching intent, which people have
 * seen or attended it and which have not, and, for work, who submitted it. onCreate chooses one of
 * two loaders from the CALL_FROM extra. Each loader posts DbCon and Id to the API, maps the
 * returned array onto WorkSeenRecord objects with a lenient Gson, and hands the list to a view
 * builder that sorts each record into one of three LinearLayout columns. Detail icons open
 * SubmitHomeworkActivity with request code 101, and a RESULT_OK return reloads the lists. The
 * shared progressDialog is shown before each request and dismissed in the callbacks.
 */
package com.fenvalia.ui;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.fenvalia.R;
import com.fenvalia.adapter.BooleanTypeAdapter;
import com.fenvalia.api.ApiClient;
import com.fenvalia.model.WorkSeenRecord;
import com.fenvalia.utils.AppUtils;
import com.fenvalia.utils.DateUtils;
import com.fenvalia.utils.LoadingDialog;
import com.fenvalia.utils.PrefsHelper;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Objects;

import core.base.ui.BaseActivity;
import core.network.NetworkUtils;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class WorkSeenActivity extends BaseActivity {
    @BindView(R.id.layoutSeenBy)
    LinearLayout mLayoutSeenBy;
    @BindView(R.id.layoutNotSeen)
    LinearLayout mLayoutNotSeen;
    @BindView(R.id.layoutWorkSubmittedBy)
    LinearLayout mLayoutWorkSubmittedBy;
    @BindView(R.id.txtSeenBy)
    TextView mTxtSeenBy;
    @BindView(R.id.txtNotSeen)
    TextView mTxtNotSeen;
    @BindView(R.id.txtWorkSubmittedBy)
    TextView mTxtWorkSubmittedby;

    /**
     * Shared by both loaders: shown before each request and dismissed from the network callbacks.
     */
    private LoadingDialog progressDialog;
    /**
     * Chooses which list the screen shows; onCreate sets it from the CALL_FROM extra.
     */
    private String callFrom = "";
    /**
     * Id of the work item or schedule, sent as Id in each request; it stays -1 when the ID extra
     * is absent.
     */
    private int workId = -1;

    /**
     * Fetches the attendees of a schedule and lays them out with addSeenByViews, reusing the seen
     * and not-seen columns. Unlike loadWorkSeens it does not clear the layouts first.
     */
    private void loadScheduleAttendees() {
        // Returns before the dialog is shown, so no dialog is left open when the device is
        // offline.
        if (!NetworkUtils.isNetworkAvailable(this)) {
            Toast.makeText(this, getString(R.string.no_network), Toast.LENGTH_SHORT).show();
            return;
        }

        progressDialog.show();
        JsonObject jsonObject = new JsonObject();
        // The request body is a JSON object with two fields: DbCon, the value read from
        // PrefsHelper, and Id, set to workId.
        jsonObject.addProperty("DbCon", PrefsHelper.getDbCon(this));
        jsonObject.addProperty("Id", workId);
        // The call is queued asynchronously, and Retrofit delivers its callbacks on the main
        // thread, so they can update views directly.
        ApiClient.getInstance(this).getService().getScheduleAttendees(AppUtils.getToken(this), jsonObject).enqueue(new Callback<JsonObject>() {
            @SuppressLint("SetTextI18n")
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                if (response.isSuccessful() && response.body() != null) {
                    // Status OK, compared ignoring case, means there is nothing to show: the
                    // dialog closes and the method returns without touching the layouts.
                    if (response.body().get("Status").getAsString().equalsIgnoreCase("OK")) {
                        if (progressDialog != null)
                            progressDialog.dismiss(WorkSeenActivity.this);
                        return;
                    } else if (response.body().get("Status").getAsString().equalsIgnoreCase("Success")) {
                        if (!response.body().get("ScheduleAttends").isJsonNull()) {
                            JsonArray jsonArray = response.body().getAsJsonArray("ScheduleAttends");
                            // Lenient parsing, with BooleanTypeAdapter registered for primitive
                            // boolean fields, is used to map each array element onto
                            // WorkSeenRecord.
                            GsonBuilder gsonBuilder = new GsonBuilder();
                            gsonBuilder.setLenient();
                            gsonBuilder.registerTypeAdapter(boolean.class, new BooleanTypeAdapter());
                            Gson gson = gsonBuilder.create();
                            ArrayList<WorkSeenRecord> workSeenRecords = new ArrayList<>();
                            // An empty array builds no views, so the columns stay as they were.
                            if (jsonArray.size() > 0) {
                                for (int i = 0; i < jsonArray.size(); i++) {
                                    workSeenRecords.add(gson.fromJson(jsonArray.get(i).getAsJsonObject(), WorkSeenRecord.class));
                                }
                                addSeenByViews(workSeenRecords);
                            }
                        }
                    } else
                        Toast.makeText(getApplicationContext(), response.body().get("Message").getAsString(), Toast.LENGTH_SHORT).show();
                } else
                    Toast.makeText(WorkSeenActivity.this, response.message(), Toast.LENGTH_SHORT).show();
                // Reached after Success and after either error toast, so the dialog closes on each
                // of those paths.
                if (progressDialog != null)
                    progressDialog.dismiss(WorkSeenActivity.this);
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                // When no response arrives at all, a generic message is shown; the details in the
                // Throwable are not displayed.
                Toast.makeText(WorkSeenActivity.this, WorkSeenActivity.this.getString(R.string.not_responding), Toast.LENGTH_SHORT).show();
                if (progressDialog != null)
                    progressDialog.dismiss(WorkSeenActivity.this);
            }
        });
    }

    /**
     * Sorts attendee records into two columns by whether getSeenAt is empty. A non-empty value
     * goes to mLayoutSeenBy with the time appended to the name, and an empty one goes to
     * mLayoutNotSeen with the name only.
     */
    private void addSeenByViews(ArrayList<WorkSeenRecord> workSeenRecords) {
        LayoutInflater layoutInflater = LayoutInflater.from(this);
        LayoutInflater layoutInflaterNotSeen = LayoutInflater.from(this);
        for (int i = 0; i < workSeenRecords.size(); i++) {
            View view;
            // TextUtils.isEmpty treats both null and an empty string as not seen.
            if (!TextUtils.isEmpty(workSeenRecords.get(i).getSeenAt())) {
                view = layoutInflater.inflate(R.layout.layout_textview, mLayoutSeenBy, false);
                TextView txtName = view.findViewById(R.id.txtName);
                ImageView imgDetail = view.findViewById(R.id.imgHomework);
                TextView txtSeenAt = view.findViewById(R.id.txtSeenAt);
                // Each run of whitespace is collapsed to one space before
                // DateUtils.convertDateTime receives the value (so "a  b" becomes "a b"), and the
                // row then reads as the name followed by the converted time in parentheses.
                txtName.setText(workSeenRecords.get(i).getName() + "(" + DateUtils.convertDateTime("MMM dd yyyy hh:mma", workSeenRecords.get(i).getSeenAt().replaceAll("\\s+", " "), "MMM dd yyyy h:mma") + ")");
                // The detail icon and the separate seen-at label of the shared row layout are
                // hidden, because the time is already part of the name text.
                txtName.setVisibility(View.VISIBLE);
                imgDetail.setVisibility(View.GONE);
                txtSeenAt.setVisibility(View.GONE);
                int finalI1 = i;
                imgDetail.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        WorkSeenActivity.this.startActivityForResult(new Intent(WorkSeenActivity.this, SubmitHomeworkActivity.class).putExtra("RadicalSeedsDemo.intent.extra.WORK_ID", workId).putExtra("RadicalSeedsDemo.intent.extra.STUDENT_ID", workSeenRecords.get(finalI1).getStudentId()), 101);
                    }
                });
                mLayoutSeenBy.addView(view);
            } else {
                // Inflating with the target column as parent but without attaching gives the row
                // that column's layout parameters; addView then attaches it once.
                view = layoutInflaterNotSeen.inflate(R.layout.layout_textview, mLayoutNotSeen, false);
                TextView txtName = view.findViewById(R.id.txtName);
                txtName.setText(workSeenRecords.get(i).getName());
                mLayoutNotSeen.addView(view);
            }
        }
    }

    /**
     * Sorts work records into three columns. Submitted records go to mLayoutWorkSubmittedBy with
     * the submission time, the seen time and a detail icon. Records seen but not submitted go to
     * mLayoutSeenBy with the seen time only, and the rest go to mLayoutNotSeen by name. Submission
     * is checked first, so a record that is both seen and submitted appears only in the submitted
     * column.
     */
    private void addWorkSubmittedViews(ArrayList<WorkSeenRecord> workSeenRecords) {
        LayoutInflater layoutInflater = LayoutInflater.from(this);
        LayoutInflater layoutInflaterNotSeen = LayoutInflater.from(this);
        for (int i = 0; i < workSeenRecords.size(); i++) {
            View view;
            if (workSeenRecords.get(i).isSubmitted()) {
                // mLayoutSeenBy only supplies layout parameters here; the row is added to
                // mLayoutWorkSubmittedBy below.
                view = layoutInflater.inflate(R.layout.layout_textview, mLayoutSeenBy, false);
                TextView txtName = view.findViewById(R.id.txtName);
                ImageView imgDetail = view.findViewById(R.id.imgHomework);
                TextView txtSubmittedOn = view.findViewById(R.id.txtSubmittedOn);
                TextView txtSeenAt = view.findViewById(R.id.txtSeenAt);
                // The seen time is optional for a submitted record; without it the label is
                // hidden.
                if (!TextUtils.isEmpty(workSeenRecords.get(i).getSeenAt())) {
                    txtSeenAt.setText("Seen at : " + DateUtils.convertDateTime("MM/dd/yyyy hh:mm:ss aa", workSeenRecords.get(i).getSeenAt().replaceAll("\\s+", " "), "MMM dd yyyy h:mma"));
                    txtSeenAt.setVisibility(View.VISIBLE);
                } else
                    txtSeenAt.setVisibility(View.GONE);
                if (workSeenRecords.get(i).isSubmitted()) {
                    imgDetail.setVisibility(View.VISIBLE);
                    // Precondition: a submitted record carries a non-null submission time, since
                    // getSubmittedAt is used here without a check.
                    txtSubmittedOn.setText("Submitted on : " + DateUtils.convertDateTime("MMM dd yyyy hh:mma", workSeenRecords.get(i).getSubmittedAt().replaceAll("\\s+", " "), "MMM dd yyyy h:mma"));
                } else
                    imgDetail.setVisibility(View.GONE);
                txtName.setText(workSeenRecords.get(i).getName());
                // The loop index is copied into a final local because the anonymous listener can
                // only capture an effectively final value. The listener opens
                // SubmitHomeworkActivity for this work and the row's student, with request code
                // 101, which onActivityResult checks.
                int finalI1 = i;
                imgDetail.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        WorkSeenActivity.this.startActivityForResult(new Intent(WorkSeenActivity.this, SubmitHomeworkActivity.class).putExtra("RadicalSeedsDemo.intent.extra.WORK_ID", workId).putExtra("RadicalSeedsDemo.intent.extra.STUDENT_ID", workSeenRecords.get(finalI1).getStudentId()), 101);
                    }
                });
                mLayoutWorkSubmittedBy.addView(view);
            } else if (!TextUtils.isEmpty(workSeenRecords.get(i).getSeenAt())) {
                view = layoutInflater.inflate(R.layout.layout_textview, mLayoutSeenBy, false);
                TextView txtName = view.findViewById(R.id.txtName);
                ImageView imgDetail = view.findViewById(R.id.imgHomework);
                TextView txtSeenAt = view.findViewById(R.id.txtSeenAt);

                if (!TextUtils.isEmpty(workSeenRecords.get(i).getSeenAt())) {
                    txtSeenAt.setText("Seen at : " + DateUtils.convertDateTime("MM/dd/yyyy hh:mm:ss aa", workSeenRecords.get(i).getSeenAt().replaceAll("\\s+", " "), "MMM dd yyyy h:mma"));
                    txtSeenAt.setVisibility(View.VISIBLE);
                } else
                    txtSeenAt.setVisibility(View.GONE);
                // Records that were seen but not submitted get no detail icon.
                imgDetail.setVisibility(View.GONE);
                txtName.setText(workSeenRecords.get(i).getName());
                int finalI = i;
                imgDetail.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        WorkSeenActivity.this.startActivityForResult(new Intent(WorkSeenActivity.this, SubmitHomeworkActivity.class).putExtra("RadicalSeedsDemo.intent.extra.WORK_ID", workId).putExtra("RadicalSeedsDemo.intent.extra.STUDENT_ID", workSeenRecords.get(finalI).getStudentId()), 101);
                    }
                });
                mLayoutSeenBy.addView(view);
            } else {
                // A record neither submitted nor seen shows only its name in the not-seen column.
                view = layoutInflaterNotSeen.inflate(R.layout.layout_textview, mLayoutNotSeen, false);
                TextView txtName = view.findViewById(R.id.txtName);
                txtName.setText(workSeenRecords.get(i).getName());
                mLayoutNotSeen.addView(view);
            }
        }
    }

    /**
     * Fetches the seen and submission records for the work item. All three columns are emptied
     * before the request, so a reload after returning from SubmitHomeworkActivity replaces the
     * rows instead of appending to them.
     */
    private void loadWorkSeens() {
        if (!NetworkUtils.isNetworkAvailable(this)) {
            Toast.makeText(this, getString(R.string.no_network), Toast.LENGTH_SHORT).show();
            return;
        }

        progressDialog.show();
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("DbCon", PrefsHelper.getDbCon(this));
        jsonObject.addProperty("Id", workId);
        mLayoutSeenBy.removeAllViews();
        mLayoutNotSeen.removeAllViews();
        mLayoutWorkSubmittedBy.removeAllViews();
        ApiClient.getInstance(this).getService().getWorkSeens(AppUtils.getToken(this), jsonObject).enqueue(new Callback<JsonObject>() {
            @SuppressLint("SetTextI18n")
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                if (response.isSuccessful() && response.body() != null) {
                    // Because the columns were already cleared, an OK reply leaves them empty;
                    // otherwise the status handling matches loadScheduleAttendees.
                    if (response.body().get("Status").getAsString().equalsIgnoreCase("OK")) {
                        if (progressDialog != null)
                            progressDialog.dismiss(WorkSeenActivity.this);
                        return;
                    } else if (response.body().get("Status").getAsString().equalsIgnoreCase("Success")) {
                        // Here the records come from the WorkSeens array and are laid out by
                        // addWorkSubmittedViews.
                        if (!response.body().get("WorkSeens").isJsonNull()) {
                            JsonArray jsonArray = response.body().getAsJsonArray("WorkSeens");
                            GsonBuilder gsonBuilder = new GsonBuilder();
                            gsonBuilder.setLenient();
                            gsonBuilder.registerTypeAdapter(boolean.class, new BooleanTypeAdapter());
                            Gson gson = gsonBuilder.create();
                            ArrayList<WorkSeenRecord> workSeenRecords = new ArrayList<>();
                            if (jsonArray.size() > 0) {
                                for (int i = 0; i < jsonArray.size(); i++) {
                                    workSeenRecords.add(gson.fromJson(jsonArray.get(i).getAsJsonObject(), WorkSeenRecord.class));
                                }
                                addWorkSubmittedViews(workSeenRecords);
                            }
                        }
                    } else
                        Toast.makeText(getApplicationContext(), response.body().get("Message").getAsString(), Toast.LENGTH_SHORT).show();
                } else
                    Toast.makeText(WorkSeenActivity.this, response.message(), Toast.LENGTH_SHORT).show();
                if (progressDialog != null)
                    progressDialog.dismiss(WorkSeenActivity.this);
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                Toast.makeText(WorkSeenActivity.this, WorkSeenActivity.this.getString(R.string.not_responding), Toast.LENGTH_SHORT).show();
                if (progressDialog != null)
                    progressDialog.dismiss(WorkSeenActivity.this);
            }
        });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_work_seen;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful return from a screen started with request code 101 by a detail icon
        // triggers a reload; other results are ignored.
        if (resultCode == RESULT_OK && requestCode == 101)
            loadWorkSeens();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        if (hasToolbar()) {
            setSupportActionBar(getToolbar());
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setHomeAsUpIndicator(AppUtils.getDrawable(this, R.drawable.ic_up));
            // A default title, which onCreate replaces once CALL_FROM has been read.
            getSupportActionBar().setTitle("Work Seen Detail");

        }
        progressDialog = new LoadingDialog(this, "Please wait...");
        // Without extras, or without CALL_FROM, no request is made and the columns stay empty.
        if (getIntent().getExtras() != null) {
            if (getIntent().getExtras().containsKey("RadicalSeedsDemo.intent.extra.ID"))
                workId = getIntent().getExtras().getInt("RadicalSeedsDemo.intent.extra.ID");
            if (getIntent().getExtras().containsKey("RadicalSeedsDemo.intent.extra.CALL_FROM")) {
                callFrom = getIntent().getExtras().getString("RadicalSeedsDemo.intent.extra.CALL_FROM");
                // OnlineSchedule, in any letter case, selects attendee mode: the columns are
                // relabelled and attendees are loaded. Any other value selects work mode, which
                // also reveals the submitted-by heading.
                if (callFrom.equalsIgnoreCase("OnlineSchedule")) {
                    mTxtSeenBy.setText("Attendees List");
                    mTxtNotSeen.setText("Non Attendees List");
                    Objects.requireNonNull(getSupportActionBar()).setTitle("Attendees List");
                    loadScheduleAttendees();
                } else {
                    mTxtWorkSubmittedby.setVisibility(View.VISIBLE);
                    mTxtSeenBy.setText(getString(R.string.work_seen_by));
                    mTxtNotSeen.setText(getString(R.string.work_not_seen_by));
                    Objects.requireNonNull(getSupportActionBar()).setTitle("Work Seen Detail");
                    loadWorkSeens();
                }
            }

        }

    }
}

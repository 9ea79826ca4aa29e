/*
 * Shows which teachers are free on a chosen weekday. onCreate preselects today in the day spinner,
 * sets up the adapter and loads that day; later spinner selections reload only when the day
 * actually changes. Each load clears the list and posts the stored DbCon and a 1-based day id to
 * the free-teachers endpoint. On success each FreeTeachersInfo entry is parsed into a FreeTeacher,
 * and the screen switches between the list and the no-record view. The loading dialog is shown per
 * request and dismissed on response, failure and destroy.
 */
package com.fenvalia.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.fenvalia.R;
import com.fenvalia.adapter.BooleanTypeAdapter;
import com.fenvalia.adapter.FreeTeacherAdapter;
import com.fenvalia.api.ApiClient;
import com.fenvalia.model.FreeTeacher;
import com.fenvalia.utils.AppUtils;
import com.fenvalia.utils.LoadingDialog;
import com.fenvalia.utils.PrefsHelper;

import core.base.ui.BaseActivity;
import core.network.NetworkUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class FreeTeachersActivity extends BaseActivity {
    @BindView(R.id.spinDays)
    Spinner mSpnDays;
    @BindView(R.id.recyclerFreeTeachers)
    RecyclerView mRecyclerTeachers;
    @BindView(R.id.relative_no_record)
    RelativeLayout mLayoutNoRecord;
    private FreeTeacherAdapter adapter;
    private LoadingDialog progressDialog;
    /**
     * 1-based position in Days_array of the day last requested. It stays 0 when today's name
     * matches no entry.
     */
    private int selectedDay = 0;

    /**
     * Full English weekday name of the device's current date, such as "Monday", matched
     * case-insensitively against Days_array.
     */
    public String getCurrentDayName() {
        return new SimpleDateFormat("EEEE", Locale.ENGLISH).format(new Date());
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_free_teachers;
    }

    /**
     * Does nothing but show a toast when offline, so the current list stays on screen. Otherwise
     * it empties the adapter before the request, so a failed call leaves an empty list.
     */
    public void loadFreeTeachers(int day) {
        if (!NetworkUtils.isNetworkAvailable(this)) {
            Toast.makeText(this, getString(R.string.no_network), Toast.LENGTH_SHORT).show();
            return;
        }
        progressDialog.show();
        adapter.clearItems();
        adapter.notifyDataSetChanged();
        JsonObject params = new JsonObject();
        // The request body carries the stored DbCon and the day id, where 1 is the first entry of
        // Days_array.
        params.addProperty("DbCon", PrefsHelper.getDbCon(this));
        params.addProperty("Id", day);
        ApiClient.getInstance(this).getService().getFreeTeachers(AppUtils.getToken(this), params)
                .enqueue(new Callback<JsonObject>() {
                    @Override
                    public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                        if (response.isSuccessful() && response.body() != null) {
                            // A body whose Status is anything other than "Success" changes neither
                            // view; only the dialog is dismissed below.
                            if (response.body().get("Status").getAsString().equalsIgnoreCase("Success")) {
                                JsonElement info = response.body().get("FreeTeachersInfo");
                                // A missing or non-array FreeTeachersInfo is treated like an empty
                                // one and shows the no-record view.
                                JsonArray list = info != null && info.isJsonArray() ? info.getAsJsonArray() : null;
                                if (list != null && list.size() > 0) {
                                    List<FreeTeacher> freeTeachers = new ArrayList<>();
                                    GsonBuilder builder = new GsonBuilder();
                                    // Lenient parsing, with BooleanTypeAdapter registered for
                                    // boolean fields, turns each array element into a FreeTeacher.
                                    builder.setLenient();
                                    builder.registerTypeAdapter(boolean.class, new BooleanTypeAdapter());
                                    Gson gson = builder.create();
                                    for (int i = 0; i < list.size(); i++) {
                                        freeTeachers.add(gson.fromJson(response.body().get("FreeTeachersInfo").getAsJsonArray().get(i).getAsJsonObject(), FreeTeacher.class));
                                    }
                                    adapter.addItems(freeTeachers);
                                    mLayoutNoRecord.setVisibility(View.GONE);
                                    mRecyclerTeachers.setVisibility(View.VISIBLE);
                                } else {
                                    mLayoutNoRecord.setVisibility(View.VISIBLE);
                                    mRecyclerTeachers.setVisibility(View.GONE);
                                }

                            }
                        } else {
                            // An unsuccessful HTTP response or an empty body shows the response
                            // message as a toast.
                            Toast.makeText(FreeTeachersActivity.this, response.message(), Toast.LENGTH_SHORT).show();
                        }
                        // The dialog is dismissed on every response path, including a non-success
                        // Status.
                        if (progressDialog != null) {
                            progressDialog.dismiss(FreeTeachersActivity.this);
                        }
                    }

                    @Override
                    public void onFailure(Call<JsonObject> call, Throwable t) {
                        Toast.makeText(FreeTeachersActivity.this, getString(R.string.not_responding), Toast.LENGTH_SHORT).show();
                        if (progressDialog != null) {
                            progressDialog.dismiss(FreeTeachersActivity.this);
                        }
                    }
                });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        progressDialog = new LoadingDialog(this, "Please wait...");
        if (hasToolbar()) {
            setSupportActionBar(getToolbar());
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setHomeAsUpIndicator(AppUtils.getDrawable(this, R.drawable.ic_up));
            getSupportActionBar().setTitle("Free Teachers");
        }
        mRecyclerTeachers.setHasFixedSize(true);
        // Preselect today; the day id sent to the server is the 1-based spinner position.
        String[] array = getResources().getStringArray(R.array.Days_array);
        for (int j = 0; j < array.length; j++) {
            // For example, if today matches index 2, the spinner shows position 2 and selectedDay
            // becomes 3.
            if (array[j].equalsIgnoreCase(getCurrentDayName())) {
                mSpnDays.setSelection(j);
                selectedDay = j + 1;
                break;
            }
        }

        mSpnDays.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // If the spinner reports the preselected position, the guard sees the same day and
                // skips a second request. With no match, selectedDay is 0, so a report of position
                // 0 sets it to 1 and loads again.
                if (selectedDay != position + 1) {
                    selectedDay = position + 1;
                    loadFreeTeachers(selectedDay);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });
        adapter = new FreeTeacherAdapter(new FreeTeacherAdapter.ItemClickListener() {
            @Override
            public void onItemClick(View view, FreeTeacher teacher) {
            }
        });
        LinearLayoutManager layoutManager = new LinearLayoutManager(this, RecyclerView.VERTICAL, false);
        mRecyclerTeachers.setLayoutManager(layoutManager);
        mRecyclerTeachers.setAdapter(adapter);
        // The first load runs only after the adapter exists, because loadFreeTeachers clears and
        // notifies it before sending the request.
        loadFreeTeachers(selectedDay);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (progressDialog != null) {
            progressDialog.dismiss(FreeTeachersActivity.this);
        }
    }
}

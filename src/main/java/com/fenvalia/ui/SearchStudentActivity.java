/*
 * Searches students by name against a remote service, lists the matches, and sends each row's
 * buttons and menu entries to other screens or to a phone call. A search starts from the keyboard
 * search action, from a name passed in the launching intent, or again when the profile screen
 * returns RESULT_OK. searchStudents checks the input and the network, posts a JSON request, and
 * fills the shared adapter from the response. setupAdapter must run before any search, because
 * searchStudents clears that adapter. The call paths share selectedStudent with the permission
 * callback, which dials that student once request code 4 is granted.
 */
package com.fenvalia.ui;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.android.material.snackbar.Snackbar;
import com.fenvalia.Fragment.PreviousHomeworkFragment;
import com.fenvalia.Fragment.PreviousWarningCardFragment;
import com.fenvalia.R;
import com.fenvalia.adapter.BooleanTypeAdapter;
import com.fenvalia.adapter.SearchStudentAdapter;
import com.fenvalia.api.ApiClient;
import com.fenvalia.db.DbHelper;
import com.fenvalia.model.Student;
import com.fenvalia.utils.AppUtils;
import com.fenvalia.utils.LoadingDialog;
import com.fenvalia.utils.PermissionUtils;
import com.fenvalia.utils.PrefsHelper;

import core.network.NetworkUtils;
import core.base.ui.BaseActivity;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class SearchStudentActivity extends BaseActivity {

    /**
     * Filled by ButterKnife.bind in onCreate through the generated binding class, so these views
     * are null before that call.
     */
    @BindView(R.id.edtSearch)
    EditText edtSearch;
    @BindView(R.id.imageView)
    ImageView imgCross;
    @BindView(R.id.relative_no_record)
    RelativeLayout mLayoutNoRecord;
    @BindView(R.id.recyclerSearchStudent)
    RecyclerView mRecyclerView;
    /**
     * Created in onCreate and shown at the start of each search that passes validation; every
     * response and failure branch dismisses it again.
     */
    private LoadingDialog progressDialog;
    /**
     * Created once in setupAdapter; each search clears it and refills it from the response.
     */
    private SearchStudentAdapter adapter;
    /**
     * The last student whose row was tapped. onRequestPermissionsResult reads it to dial after a
     * grant, so it must be set before requestCallPermission runs.
     */
    private Student selectedStudent;

    @SuppressLint("NewApi")
    private void requestCallPermission() {
        // Request code 4 ties this request to the branch in onRequestPermissionsResult, so
        // changing one means changing the other.
        requestPermissions(PermissionUtils.CALL_PERMISSIONS, 4);
    }

    /**
     * Validation runs before the dialog is shown and the adapter is cleared, so an empty query or
     * a missing network only shows a toast and leaves the current list in place.
     */
    private void searchStudents() {
        hideKeyboard();
        // Only an empty string is rejected; a query made only of spaces passes and is sent as is.
        if (TextUtils.isEmpty(edtSearch.getText().toString())) {
            Toast.makeText(this, "Please enter name to search.", Toast.LENGTH_SHORT).show();
            return;
        }
        if (!NetworkUtils.isNetworkAvailable(this)) {
            Toast.makeText(this, getString(R.string.no_network), Toast.LENGTH_SHORT).show();
            return;
        }
        progressDialog.show();
        adapter.clear();
        JsonObject objRequest = new JsonObject();
        objRequest.addProperty("DbCon", PrefsHelper.getDbCon(this));
        objRequest.addProperty("IsCord", PrefsHelper.isCoordinateClass(this));
        objRequest.addProperty("Searchstring", edtSearch.getText().toString());
        // The teacher id is sent only for user type 3; every other user type sends -1.
        objRequest.addProperty("TeacherId", PrefsHelper.getUserType(this)== 3 ? Integer.parseInt(PrefsHelper.getTeacherId(this)) :-1);
        // Retrofit runs the callback on the Android main thread, so the views and the adapter can
        // be touched directly inside it.
        ApiClient.getInstance(this).getService().searchStudent(AppUtils.getToken(this), objRequest).enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                if (response.isSuccessful()) {
                    if (response.body() != null) {
                        // A Status of "OK", in any letter case, only closes the dialog and
                        // returns. The list, the no-record layout and the toasts are left
                        // untouched.
                        if (response.body().get("Status").getAsString().equalsIgnoreCase("OK")) {
                            if (progressDialog != null && progressDialog.isShowing()) {
                                progressDialog.dismiss();
                            }
                            return;
                        }
                        // Only "Success" fills the list; any other status shows the body's Message
                        // text.
                        if (response.body().get("Status").getAsString().equalsIgnoreCase("Success")) {
                            // When Students is JSON null, a toast is shown but the no-record
                            // layout keeps its previous visibility.
                            if (!response.body().get("Students").isJsonNull()) {
                                JsonArray array = response.body().getAsJsonArray("Students");
                                ArrayList<Student> students = new ArrayList<>();
                                if (array.size() > 0) {
                                    // One lenient Gson is built per response, with
                                    // BooleanTypeAdapter registered for primitive boolean fields,
                                    // so every boolean field of Student is read through that
                                    // adapter.
                                    GsonBuilder builder = new GsonBuilder();
                                    builder.setLenient();
                                    builder.registerTypeAdapter(boolean.class, new BooleanTypeAdapter());
                                    Gson gson = builder.create();
                                    for (int i = 0; i < array.size(); i++) {
                                        // Each array element must be a JSON object; each is mapped
                                        // to a Student separately.
                                        students.add(gson.fromJson(array.get(i).getAsJsonObject(), Student.class));
                                    }
                                    // The new list is handed over first and refresh is called
                                    // after it, so the view redraws with the new rows.
                                    adapter.setStudents(students);
                                    adapter.refresh();
                                    mLayoutNoRecord.setVisibility(View.GONE);
                                } else {
                                    // An empty array shows the no-record layout together with a
                                    // toast.
                                    mLayoutNoRecord.setVisibility(View.VISIBLE);
                                    Toast.makeText(SearchStudentActivity.this, "No record found.", Toast.LENGTH_SHORT).show();
                                }
                            } else {
                                Toast.makeText(SearchStudentActivity.this, "No record found.", Toast.LENGTH_SHORT).show();
                            }
                        } else {
                            Toast.makeText(SearchStudentActivity.this, response.body().get("Message").getAsString(), Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        Toast.makeText(SearchStudentActivity.this, response.message(), Toast.LENGTH_SHORT).show();
                    }
                    // Every branch with a 2xx HTTP status except "OK" ends here and closes the
                    // dialog.
                    if (progressDialog != null) {
                        progressDialog.dismiss(SearchStudentActivity.this);
                    }
                } else {
                    // For a non-2xx reply, the toast shows the HTTP status message.
                    if (progressDialog != null) {
                        progressDialog.dismiss(SearchStudentActivity.this);
                    }
                    Toast.makeText(SearchStudentActivity.this, response.message(), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                if (progressDialog != null) {
                    progressDialog.dismiss(SearchStudentActivity.this);
                }
                Toast.makeText(SearchStudentActivity.this, getString(R.string.not_responding), Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * A single listener decides the action from the id of the tapped view. For btn_dot, the
     * position argument is read as the chosen menu entry, 1 to 6; any other value does nothing.
     */
    private void setupAdapter() {
        mRecyclerView.setHasFixedSize(true);
        adapter = new SearchStudentAdapter(new SearchStudentAdapter.OnStudentClickListener() {
            @Override
            public void onItemClick(View view, Student student, int position) {
                // Stored before any branch runs, so the permission callback can dial this same
                // student.
                selectedStudent = student;
                // i and bundle stay null in the call, dial and profile branches, so the launch at
                // the end is skipped for them.
                Intent i = null;
                Bundle bundle = null;
                switch (view.getId()) {
                    case R.id.btn_dot:
                        switch (position) {
                            case 2:
                                bundle = new Bundle();
                                i = new Intent(SearchStudentActivity.this, GalleryActivity.class);
                                bundle.putString("extra_activity_from", "GalleryAdmin");
                                bundle.putInt("RadicalSeedsDemo.intent.extra.ID", student.getStudentId());
                                bundle.putString("extra_entity_for", "Student");
                                bundle.putString("RadicalSeedsDemo.intent.extra.name", student.getName());
                                break;
                            // Here the student id goes out as a String, while other branches put
                            // an int under the same key.
                            case 3:
                                bundle = new Bundle();
                                i = new Intent(SearchStudentActivity.this, FragmentHolderActivity.class);
                                bundle.putString("RadicalSeedsDemo.intent.extra.frag_tag", PreviousWarningCardFragment.TAG);
                                bundle.putString("RadicalSeedsDemo.intent.extra.STUDENT_ID", String.valueOf(student.getStudentId()));
                                bundle.putString("RadicalSeedsDemo.intent.extra.CALL_FROM", "Dashboard");
                                break;
                            // The stored "IsEasyFee" flag chooses between the two fee screens;
                            // both receive only the admission code.
                            case 5:
                                bundle = new Bundle();
                                DbHelper dbHelper = new DbHelper();
                                i = dbHelper.getBoolean(SearchStudentActivity.this, "IsEasyFee") ? new Intent(SearchStudentActivity.this, AdminEasyFeeDetailsActivity.class) : new Intent(SearchStudentActivity.this, FeeDetailsActivity.class);
                                bundle.putString("RadicalSeedsDemo.intent.extra.Student Admission Code", student.getAdmissionCode());
                                break;
                            case 1:
                                bundle = new Bundle();
                                i = new Intent(SearchStudentActivity.this, PerformanceActivity.class);
                                bundle.putInt("RadicalSeedsDemo.intent.extra.STUDENT_ID", student.getStudentId());
                                bundle.putInt("RadicalSeedsDemo.intent.extra.CLASS_ID", student.getClassId());
                                bundle.putString("extra_activity_from", "ParentPerformance");
                                // This key carries the student's name, not a class name.
                                bundle.putString("RadicalSeedsDemo.intent.extra.CLASS_NAME", student.getName());
                                break;
                            case 4:
                                bundle = new Bundle();
                                i = new Intent(SearchStudentActivity.this, LeaveApplicationsActivity.class);
                                bundle.putInt("RadicalSeedsDemo.intent.extra.STUDENT_ID", student.getStudentId());
                                bundle.putString("RadicalSeedsDemo.intent.extra.CALL_FROM", "StudentLeaves");
                                break;
                            // With permission already held, the call starts at once through
                            // callStudent. Otherwise the number is dialed later, from
                            // onRequestPermissionsResult, through AppUtils.dialNumber.
                            case 6:
                                if (PermissionUtils.hasPermissions(SearchStudentActivity.this, PermissionUtils.CALL_PERMISSIONS)) {
                                    callStudent(selectedStudent);
                                } else if (PermissionUtils.shouldShowRationale(SearchStudentActivity.this, PermissionUtils.CALL_PERMISSIONS)) {
                                    // The rationale stays up until OK is pressed, which then
                                    // requests permission.
                                    Snackbar.make(mRecyclerView, R.string.permission_email_rationale, Snackbar.LENGTH_INDEFINITE).setAction(android.R.string.ok, new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            requestCallPermission();
                                        }
                                    }).show();
                                } else {
                                    requestCallPermission();
                                }
                                break;
                        }
                        break;
                    // The attendance report fragment is chosen by this literal tag string, not by
                    // a TAG constant.
                    case R.id.btn_attandance:
                        bundle = new Bundle();
                        i = new Intent(SearchStudentActivity.this, FragmentHolderActivity.class);
                        bundle.putString("RadicalSeedsDemo.intent.extra.frag_tag", "AttendanceReport");
                        bundle.putInt("RadicalSeedsDemo.intent.extra.STUDENT_ID", student.getStudentId());
                        bundle.putString("RadicalSeedsDemo.intent.extra.name", student.getName());
                        bundle.putString("extra_activity_from", "Admin Student List");
                        break;
                    case R.id.btn_homework:
                        bundle = new Bundle();
                        i = new Intent(SearchStudentActivity.this, FragmentHolderActivity.class);
                        bundle.putString("RadicalSeedsDemo.intent.extra.frag_tag", PreviousHomeworkFragment.TAG);
                        bundle.putInt("RadicalSeedsDemo.intent.extra.STUDENT_ID", student.getStudentId());
                        bundle.putString("RadicalSeedsDemo.intent.extra.name", student.getName());
                        bundle.putString("extra_activity_from", "Admin Student List");
                        break;
                    case R.id.btn_notice:
                        bundle = new Bundle();
                        i = new Intent(SearchStudentActivity.this, FragmentHolderActivity.class);
                        bundle.putString("RadicalSeedsDemo.intent.extra.frag_tag", "PreviousNoticeFragment");
                        // The notice list is keyed by the parent id, not the student id.
                        bundle.putString("RadicalSeedsDemo.intent.extra.PARENT_ID", String.valueOf(student.getParentId()));
                        bundle.putString("RadicalSeedsDemo.intent.extra.name", student.getName());
                        break;
                    case R.id.txt_contactNumber:
                        // Uses the same permission flow as menu entry 6, but dials through
                        // AppUtils.dialNumber.
                        if (PermissionUtils.hasPermissions(SearchStudentActivity.this, PermissionUtils.CALL_PERMISSIONS)) {
                            AppUtils.dialNumber(SearchStudentActivity.this, selectedStudent.getContactNumber());
                        } else if (PermissionUtils.shouldShowRationale(SearchStudentActivity.this, PermissionUtils.CALL_PERMISSIONS)) {
                            Snackbar.make(mRecyclerView, R.string.permission_email_rationale, Snackbar.LENGTH_INDEFINITE).setAction(android.R.string.ok, new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    requestCallPermission();
                                }
                            }).show();
                        } else {
                            requestCallPermission();
                        }
                        break;
                    // Any other view id, such as the row itself, opens the profile screen with
                    // request code 200. putExtra needs Student to be Serializable or Parcelable.
                    default:
                        startActivityForResult(new Intent(SearchStudentActivity.this, ProfileActivityNew.class)
                                .putExtra("RadicalSeedsDemo.intent.extra.STUDENT_ID", student.getStudentId())
                                .putExtra("RadicalSeedsDemo.intent.extra.diary_item", student), 200);
                        break;
                }
                if (i != null) {
                    if (bundle != null) {
                        i.putExtras(bundle);
                    }
                    startActivity(i);
                }
            }
        });
        // A vertical, non-reversed list.
        RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(this, RecyclerView.VERTICAL, false);
        mRecyclerView.setLayoutManager(mLayoutManager);
        mRecyclerView.setAdapter(adapter);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_search_student;
    }

    /**
     * Uses ACTION_CALL, which needs the call permission already granted; its only caller checks
     * hasPermissions first.
     */
    @SuppressLint("MissingPermission")
    public void callStudent(Student student) {
        Intent callIntent = new Intent(Intent.ACTION_CALL);
        // Only the first number is used. For example, "123:45, 678" loses its colon to become
        // "12345, 678", which is then cut at the comma to "12345".
        String temp = student.getContactNumber().replace(":", "").trim();
        if (temp.contains(",")) {
            temp = temp.split(",")[0];
        }
        callIntent.setData(Uri.parse("tel:" + temp));
        startActivity(callIntent);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 200 matches the profile launch. A RESULT_OK reruns the current query so the list shows
        // the changes.
        if (requestCode == 200 && resultCode == RESULT_OK) {
            searchStudents();
        }
    }

    /**
     * Bound to both the search field and the clear icon, but only the icon does anything. Clearing
     * the text fires afterTextChanged, which hides the icon.
     */
    @OnClick({R.id.edtSearch, R.id.imageView})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.imageView:
                edtSearch.setText("");
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        // Created before setupAdapter and before the possible search from the intent, which shows
        // it.
        progressDialog = new LoadingDialog(this, "Please wait...");
        if (hasToolbar()) {
            setSupportActionBar(getToolbar());
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setHomeAsUpIndicator(AppUtils.getDrawable(this, R.drawable.ic_up));
            getSupportActionBar().setTitle("Student Search");
        }
        AppUtils.setSearchIcon(edtSearch, R.drawable.ic_search_black_24dp, this);
        // Replaced further down by the search-action listener.
        edtSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_GO) {
                    searchStudents();
                }
                return true;
            }
        });
        edtSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The clear icon is visible only while the field holds text.
                if (s.length() > 0) {
                    imgCross.setVisibility(View.VISIBLE);
                } else {
                    imgCross.setVisibility(View.GONE);
                }
            }
        });

        // Must come before the search from the intent, because searchStudents clears the adapter.
        setupAdapter();
        if (getIntent().getExtras() != null) {
            if (getIntent().getExtras().containsKey("RadicalSeedsDemo.intent.extra.name")) {
                // When launched with a name extra, the field is prefilled and the search starts at
                // once.
                edtSearch.setText(getIntent().getExtras().getString("RadicalSeedsDemo.intent.extra.name"));
                searchStudents();
            }
        }
        edtSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    searchStudents();
                    return true;
                }
                // Returning false lets other editor actions fall through to their default
                // handling.
                return false;
            }
        });

        // Keeps the keyboard hidden when the screen opens, including after a search from the
        // intent.
        getWindow().setSoftInputMode(
                WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // 4 matches requestCallPermission; other codes go to the base class.
        if (requestCode == 4) {
            Snackbar snackbar;
            if (PermissionUtils.verifyPermissions(grantResults)) {
                // Dialing starts once the "granted" snackbar appears, using selectedStudent.
                snackbar = Snackbar.make(mRecyclerView, "Permission granted.", Snackbar.LENGTH_SHORT).addCallback(new Snackbar.Callback() {
                    @Override
                    public void onShown(Snackbar transientBottomBar) {
                        super.onShown(transientBottomBar);
                        AppUtils.dialNumber(SearchStudentActivity.this, selectedStudent.getContactNumber());
                    }
                });
            } else {
                // A denial only shows a message; the callback just calls through to the base
                // class.
                snackbar = Snackbar.make(mRecyclerView, "Permissions not granted. ", Snackbar.LENGTH_LONG)
                        .addCallback(new Snackbar.Callback() {
                            @Override
                            public void onDismissed(Snackbar snackbar, int event) {
                                super.onDismissed(snackbar, event);
                            }
                        });
            }
            snackbar.show();
        } else {
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }
}

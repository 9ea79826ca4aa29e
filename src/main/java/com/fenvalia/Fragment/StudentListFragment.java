/*
 * Shows one class's students in a list and lets the user search, sort and act on each row. The
 * list comes either ready-made in the fragment arguments or from a server request made by
 * loadStudents, and it is kept in students, the one list that search and sort work from. Each row
 * action opens another screen or dials a number, and selectedStudent carries the chosen row into
 * the permission result, which has no row of its own. The context is kept from onAttach to
 * onDetach, and progressDialog must exist before loadStudents runs.
 */
package com.fenvalia.Fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.snackbar.Snackbar;
import com.fenvalia.R;
import com.fenvalia.adapter.AllStudentAdapterNew;
import com.fenvalia.adapter.BooleanTypeAdapter;
import com.fenvalia.api.ApiClient;
import com.fenvalia.dialog.SortStudentDialog;
import com.fenvalia.db.DbHelper;
import com.fenvalia.model.MenuOption;
import com.fenvalia.model.Student;
import com.fenvalia.ui.AdminEasyFeeDetailsActivity;
import com.fenvalia.ui.FeeDetailsActivity;
import com.fenvalia.ui.FragmentHolderActivity;
import com.fenvalia.ui.GalleryActivity;
import com.fenvalia.ui.LeaveApplicationsActivity;
import com.fenvalia.ui.OutpassActivity;
import com.fenvalia.ui.PerformanceActivity;
import com.fenvalia.ui.ProfileActivityNew;
import com.fenvalia.ui.widget.OptionsDialog;
import com.fenvalia.utils.AppUtils;
import com.fenvalia.utils.LoadingDialog;
import com.fenvalia.utils.PermissionUtils;
import com.fenvalia.utils.PrefsHelper;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

import core.network.NetworkUtils;
import core.base.ui.BackPressHandler;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class StudentListFragment extends BackPressHandler {

    /**
     * Holds the student rows, fed by adapter.
     */
    @BindView(R.id.recyclerPreviousWork)
    RecyclerView mRecyclerView;

    /**
     * Made visible when nothing is loaded or nothing matches a search; it also serves as the
     * anchor view for every Snackbar here.
     */
    @BindView(android.R.id.empty)
    TextView mTxtEmpty;
    /**
     * This and mTxtDate come from the shared layout and are hidden in onCreateView, since this
     * screen does not use them.
     */
    @BindView(R.id.recyclerTime)
    RecyclerView mRecyclerTime;
    @BindView(R.id.date)
    TextView mTxtDate;
    @BindView(R.id.fab)
    FloatingActionButton fab;
    @BindView(R.id.edtSearch)
    EditText edtSearch;


    /**
     * Null after onDetach; the toasts, intents and dialogs below all read it.
     */
    private Context context;
    private AllStudentAdapterNew adapter;
    private LoadingDialog progressDialog;
    /**
     * Cleared when the list arrives through the arguments, which hides the info menu item.
     */
    private boolean showInfoMenu = true;
    /**
     * Full list as last loaded or passed in, empty before any arrives. Search builds new filtered
     * lists from it and never changes it. Sorting by name reorders it in place, so a cleared search
     * then shows name order.
     */
    private ArrayList<Student> students = new ArrayList<>();
    /**
     * Stays 0 when no arguments are given; it is sent as ClassId and passed on to the profile and
     * performance screens.
     */
    private int classId;
    /**
     * Sent as SortBy on every loadStudents call; the sort dialog sets it to "Name" or "RollNo".
     */
    private String sortBy = "RollNo";
    /**
     * 1 for roll-number order, 2 for name order; handed to SortStudentDialog as the current mode.
     */
    private int sortMode = 1;
    /**
     * The row last acted on. The permission result reads it to place the call after the user
     * grants access.
     */
    private Student selectedStudent;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Held until onDetach, which clears it; the network callbacks then return at once.
        this.context = context;
    }

    /**
     * Turning on the options menu here is what makes onCreateOptionsMenu run.
     */
    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
    }

    @SuppressLint("AlwaysShowAction")
    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // Item id 1 is added only for user type 1 while showInfoMenu is true;
        // onOptionsItemSelected matches that id. It has an empty title and shows only its icon.
        if (PrefsHelper.getUserType(context) == 1 && showInfoMenu) {
            MenuItem actionMenuItem = menu.add(Menu.NONE, 1, 1, "");
            actionMenuItem.setIcon(R.drawable.info).setShowAsActionFlags(MenuItem.SHOW_AS_ACTION_ALWAYS
                    | MenuItem.SHOW_AS_ACTION_WITH_TEXT);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.activity_all_teacher_timetable, container, false);
        // The bound view fields are used straight after this call, so it has to come first.
        bindViews(view);

        mRecyclerView.setHasFixedSize(true);
        mRecyclerTime.setVisibility(View.GONE);
        mTxtDate.setVisibility(View.GONE);
        edtSearch.setVisibility(View.VISIBLE);
        fab.setVisibility(View.VISIBLE);
        // Sets the search icon drawable on the search field.
        AppUtils.setSearchIcon(edtSearch, R.drawable.ic_search_black_24dp, getActivity());

        if (getArguments() != null) {
            // The same extra key is passed to ProfileActivityNew below.
            classId = getArguments().getInt("RadicalSeedsDemo.intent.extra.CLASS_ID");
        }

        mRecyclerView.setHasFixedSize(true);

        // The clicked view's id picks the path. Paths that return start their own screen or call.
        // The others only set intent, extras and sometimes fragTag, then fall through to the
        // shared block and the startActivity call after the switch.
        adapter = new AllStudentAdapterNew(new AllStudentAdapterNew.OnItemActionListener() {

            @Override
            public void onAction(View view, Student item, int action) {
                // Stored before the switch so a call that waits for permission can still find its
                // row.
                selectedStudent = item;
                Intent intent = null;
                Bundle extras = null;
                String fragTag = null;
                switch (view.getId()) {

                    // Any view without a case of its own opens the profile. It starts for result
                    // with code 200, and onActivityResult reloads the list when that screen
                    // returns RESULT_OK.
                    default:
                        intent = new Intent(getActivity(), ProfileActivityNew.class)
                                .putExtra("RadicalSeedsDemo.intent.extra.STUDENT_ID", item.getStudentId())
                                .putExtra("RadicalSeedsDemo.intent.extra.CLASS_ID", classId)
                                .putExtra("RadicalSeedsDemo.intent.extra.diary_item", item);
                        startActivityForResult(intent, 200);
                        return;
                    // Only fragTag and an empty Bundle are set here; the frag tag, student id,
                    // name and source are added after the switch.
                    case R.id.btn_attandance:
                        fragTag = "AttendanceReport";
                        extras = new Bundle();
                        intent = new Intent(context, FragmentHolderActivity.class);
                        break;
                    // Puts its frag tag straight into extras and leaves fragTag null, so the
                    // shared block is skipped. It passes the parent id rather than the student id.
                    case R.id.btn_notice:
                        extras = new Bundle();
                        intent = new Intent(context, FragmentHolderActivity.class);
                        extras.putString("RadicalSeedsDemo.intent.extra.frag_tag", "PreviousNoticeFragment");
                        extras.putString("RadicalSeedsDemo.intent.extra.PARENT_ID", item.getParentId());
                        extras.putString("RadicalSeedsDemo.intent.extra.name", item.getName());

                        break;
                    case R.id.btn_homework:
                        fragTag = PreviousHomeworkFragment.TAG;
                        extras = new Bundle();
                        intent = new Intent(context, FragmentHolderActivity.class);

                        break;
                    // Without call permission it shows a rationale Snackbar or asks directly, then
                    // returns; the call is made later from onRequestPermissionsResult. With
                    // permission it dials at once.
                    case R.id.imgPhone:
                        if (!PermissionUtils.hasPermissions(getActivity(), PermissionUtils.CALL_PERMISSIONS)) {
                            if (PermissionUtils.shouldShowRationale(getActivity(), PermissionUtils.CALL_PERMISSIONS)) {
                                Snackbar.make(mTxtEmpty, R.string.permission_email_rationale,
                                        Snackbar.LENGTH_INDEFINITE)
                                        .setAction(android.R.string.ok, new View.OnClickListener() {
                                            @Override
                                            public void onClick(View view) {
                                                requestCallPermission();
                                            }
                                        })
                                        .show();
                            } else {
                                requestCallPermission();
                            }
                            return;
                        }
                        AppUtils.dialNumber(getActivity(), selectedStudent.getContactNumber());
                        return;
                    // For the dot button, the action code from the adapter picks the screen; any
                    // code other than 1 to 7 does nothing.
                    case R.id.btn_dot:
                        switch (action) {
                            case 7:
                                // Here the student id is sent as a String, while most other
                                // screens get it as an int.
                                startActivity(new Intent(getActivity(), OutpassActivity.class)
                                        .putExtra("RadicalSeedsDemo.intent.extra.STUDENT_ID", String.valueOf(item.getStudentId()))
                                        .putExtra("RadicalSeedsDemo.intent.extra.CALL_FROM", "Student"));
                                return;

                            case 1:
                                // Performance screen, with the student's name sent under the
                                // class-name key.
                                extras = new Bundle();
                                intent = new Intent(context, PerformanceActivity.class);
                                extras.putInt("RadicalSeedsDemo.intent.extra.STUDENT_ID", item.getStudentId());
                                extras.putInt("RadicalSeedsDemo.intent.extra.CLASS_ID", classId);
                                extras.putString("RadicalSeedsDemo.intent.extra.CLASS_NAME", item.getName());
                                extras.putString("extra_activity_from", "ParentPerformance");
                                break;

                            case 2:
                                // Gallery for this student, keyed by student id with entity type
                                // "Student".
                                extras = new Bundle();
                                intent = new Intent(context, GalleryActivity.class);
                                extras.putString("extra_activity_from", "GalleryAdmin");
                                extras.putInt("RadicalSeedsDemo.intent.extra.ID", item.getStudentId());
                                extras.putString("extra_entity_for", "Student");
                                extras.putString("RadicalSeedsDemo.intent.extra.name", item.getName());
                                break;


                            case 3:
                                // Warning cards for this student, opened through
                                // FragmentHolderActivity.
                                extras = new Bundle();
                                intent = new Intent(context, FragmentHolderActivity.class);
                                extras.putString("RadicalSeedsDemo.intent.extra.frag_tag", PreviousWarningCardFragment.TAG);
                                extras.putString("RadicalSeedsDemo.intent.extra.STUDENT_ID", String.valueOf(item.getStudentId()));
                                extras.putString("RadicalSeedsDemo.intent.extra.CALL_FROM", "Dashboard");
                                break;

                            case 4:
                                // Opens leave applications only when leave is enabled in prefs;
                                // otherwise a toast is shown and nothing opens.
                                if (PrefsHelper.isLeaveEnabled(getContext())) {
                                    extras = new Bundle();
                                    intent = new Intent(context, LeaveApplicationsActivity.class);
                                    extras.putInt("RadicalSeedsDemo.intent.extra.STUDENT_ID", item.getStudentId());
                                    extras.putString("RadicalSeedsDemo.intent.extra.CALL_FROM", "StudentLeaves");
                                } else {
                                    Toast.makeText(getActivity(), getString(R.string.this_feature_not_available), Toast.LENGTH_SHORT).show();
                                    return;
                                }
                                break;
                            case 5:
                                extras = new Bundle();
                                // The IsEasyFee flag from DbHelper picks which fee screen opens;
                                // both get only the admission code.
                                DbHelper settings = new DbHelper();
                                if (settings.getBoolean(context, "IsEasyFee")) {
                                    intent = new Intent(context, AdminEasyFeeDetailsActivity.class);
                                } else {
                                    intent = new Intent(context, FeeDetailsActivity.class);
                                }
                                extras.putString("RadicalSeedsDemo.intent.extra.Student Admission Code", item.getAdmissionCode());
                                break;
                            case 6:
                                // Same permission flow as the phone icon above: ask first, and
                                // place the call at once only when access is already granted.
                                if (!PermissionUtils.hasPermissions(getActivity(), PermissionUtils.CALL_PERMISSIONS)) {
                                    if (PermissionUtils.shouldShowRationale(getActivity(), PermissionUtils.CALL_PERMISSIONS)) {
                                        Snackbar.make(mTxtEmpty, R.string.permission_email_rationale,
                                                Snackbar.LENGTH_INDEFINITE)
                                                .setAction(android.R.string.ok, new View.OnClickListener() {
                                                    @Override
                                                    public void onClick(View view) {
                                                        requestCallPermission();
                                                    }
                                                })
                                                .show();
                                    } else {
                                        requestCallPermission();
                                    }
                                    return;
                                }
                                AppUtils.dialNumber(getActivity(), selectedStudent.getContactNumber());


                                return;
                            default:
                                return;
                        }
                }


                // Attendance and homework screens share these extras
                if (fragTag != null) {
                    extras.putString("RadicalSeedsDemo.intent.extra.frag_tag", fragTag);
                    extras.putInt("RadicalSeedsDemo.intent.extra.STUDENT_ID", item.getStudentId());
                    extras.putString("RadicalSeedsDemo.intent.extra.name", item.getName());
                    extras.putString("extra_activity_from", "Admin Student List");
                }

                if (intent != null)
                    startActivity(extras != null ? intent.putExtras(extras) : intent);
            }


        });

        LinearLayoutManager layoutManager = new LinearLayoutManager(context, RecyclerView.VERTICAL, false);
        mRecyclerView.setLayoutManager(layoutManager);
        mRecyclerView.setAdapter(adapter);
        // Must exist before loadStudents runs below, since loadStudents shows it without a null
        // check.
        progressDialog = new LoadingDialog(context, "Please wait...");

        // A list in the arguments replaces the server load. invalidateOptionsMenu rebuilds the
        // menu so the cleared showInfoMenu takes effect.
        if (getArguments() != null && getArguments().containsKey("RadicalSeedsDemo.intent.extra.diary_item")) {
            showInfoMenu = false;
            // This list then becomes the base for search and name sort. Choosing roll-number sort
            // still calls loadStudents, which replaces it with the server's list.
            students = getArguments().getParcelableArrayList("RadicalSeedsDemo.intent.extra.diary_item");
            if (students.size() > 0) {
                adapter.addItems(students);
                adapter.notifyDataSetChanged();
            } else mTxtEmpty.setVisibility(View.VISIBLE);
            getActivity().invalidateOptionsMenu();
        } else {
            loadStudents();
        }


        // The search key filters by a case-insensitive name substring; for example "an" matches
        // both "Anita" and "Rohan". When students is empty the list is left as it is, but the
        // action is still consumed by returning true.
        edtSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    ArrayList<Student> filter = new ArrayList<>();
                    if (students != null && students.size() > 0) {
                        for (int j = 0; j < students.size(); j++) {
                            if (students.get(j).getName().toLowerCase().contains(edtSearch.getText().toString().toLowerCase()))
                                filter.add(students.get(j));
                        }

                        adapter.clearItems();
                        if (filter.size() > 0) {
                            adapter.addItems(filter);
                            mTxtEmpty.setVisibility(View.GONE);
                        } else {
                            mTxtEmpty.setVisibility(View.VISIBLE);
                        }
                    }
                    return true;
                }
                return false;
            }
        });

        // Filters again on each edit, using the same substring rule as the search key.
        edtSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
                if (charSequence.length() > 0) {
                    ArrayList<Student> filter = new ArrayList<>();
                    if (students != null && students.size() > 0) {
                        for (int j = 0; j < students.size(); j++) {
                            if (students.get(j).getName().toLowerCase().contains(charSequence.toString().toLowerCase()))
                                filter.add(students.get(j));
                        }

                        adapter.clearItems();
                        if (filter.size() > 0) {
                            adapter.addItems(filter);
                            mTxtEmpty.setVisibility(View.GONE);
                        } else {
                            mTxtEmpty.setVisibility(View.VISIBLE);
                        }
                    }
                } else {
                    // Clearing the text puts back the full list in its current order.
                    adapter.clearItems();
                    adapter.addItems(students);
                    mTxtEmpty.setVisibility(View.GONE);
                }

            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });

        return view;
    }

    private void loadStudents() {

        // Without a network only a toast is shown; the dialog never appears and the list keeps its
        // content.
        if (!NetworkUtils.isNetworkAvailable(context)) {
            Toast.makeText(context, getString(R.string.no_network), Toast.LENGTH_SHORT).show();
            return;
        }
        // Dismissed in both callbacks, and in onDestroyView if the view goes first.
        progressDialog.show();
        try {
            JsonObject request = new JsonObject();
            request.addProperty("DbCon", PrefsHelper.getDbCon(context));
            request.addProperty("ClassId", classId);
            request.addProperty("SortBy", sortBy);
            // SubjectId is always sent as -1.
            request.addProperty("SubjectId", -1);

            ApiClient.getInstance(context).getService().getStudentList(AppUtils.getToken(getActivity()), request)
                    .enqueue(new Callback<JsonObject>() {

                        @Override
                        public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                            // When the fragment is no longer added, the dialog is left for
                            // onDestroyView to dismiss.
                            if (!isAdded()) return;

                            if (response.isSuccessful() && response.body() != null) {
                                // Status is matched ignoring case; any other status shows the
                                // server's Message in a toast.
                                if (response.body().get("Status").getAsString().equalsIgnoreCase("Success")) {
                                    // A JSON null Students leaves both the current list and the
                                    // empty text as they were.
                                    if (!response.body().get("Students").isJsonNull()) {
                                        final JsonArray arrStudent = response.body().getAsJsonArray("Students");
                                        final GsonBuilder gsonBuilder = new GsonBuilder();
                                        gsonBuilder.setLenient();
                                        // BooleanTypeAdapter handles the primitive boolean fields
                                        // of Student, and leniency relaxes Gson's parsing of the
                                        // JSON.
                                        gsonBuilder.registerTypeAdapter(Boolean.TYPE, new BooleanTypeAdapter());
                                        Gson gson = gsonBuilder.create();
                                        // A fresh list, so later searches and sorts use only this
                                        // response.
                                        students = new ArrayList<>();
                                        // On an empty array, students and the list become empty
                                        // and the empty text is shown.
                                        adapter.clearItems();
                                        adapter.notifyDataSetChanged();
                                        if (arrStudent.size() > 0) {
                                            for (int i = 0; i < arrStudent.size(); i++) {
                                                Student s = gson.fromJson(arrStudent.get(i).getAsJsonObject(), Student.class);
                                                // Each parsed student is marked active before it is
                                                // listed.
                                                s.setActive(true);
                                                students.add(s);
                                            }

                                            adapter.clearItems();
                                            adapter.addItems(students);
                                            adapter.notifyDataSetChanged();
                                            mTxtEmpty.setVisibility(View.GONE);
                                        } else {
                                            mTxtEmpty.setVisibility(View.VISIBLE);
                                        }
                                    }
                                } else
                                    Toast.makeText(context, response.body().get("Message").getAsString(), Toast.LENGTH_SHORT).show();
                            } else
                                Toast.makeText(context, response.message(), Toast.LENGTH_SHORT).show();
                            // Reached after every outcome of a response, whether success, error
                            // status or HTTP failure.
                            if (progressDialog != null)
                                progressDialog.dismiss(context);
                        }

                        @Override
                        public void onFailure(Call<JsonObject> call, Throwable t) {
                            if (!isAdded()) return;
                            // Every failure, whatever its cause, gets the same not-responding
                            // toast.
                            Toast.makeText(context, getString(R.string.not_responding), Toast.LENGTH_SHORT).show();
                            if (progressDialog != null)
                                progressDialog.dismiss(context);
                        }
                    });

        } catch (Exception ex) {
            // Exceptions thrown while building or enqueueing the request are only printed.
            ex.printStackTrace();
        }
    }

    /**
     * Wired to the fab by the view binding, which forwards debounced clicks here.
     */
    @OnClick(R.id.fab)
    public void onClick(View view) {
        if (view.getId() == R.id.fab)
            showSortDialog();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Keeps the loading dialog from outliving the view.
        if (progressDialog != null)
            progressDialog.dismiss(context);
    }

    @Override
    public void onDetach() {
        super.onDetach();
        context = null;
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        // Id 1 is the info item from onCreateOptionsMenu. It opens OptionsDialog with attendance
        // and notice entries, each with an icon and a hex colour string.
        switch (item.getItemId()) {
            case 1:
                FragmentManager fm = getActivity().getSupportFragmentManager();
                final ArrayList<MenuOption> options = new ArrayList<>();
                options.add(new MenuOption(R.drawable.attendance, "Attendance", "#FA8072"));
                options.add(new MenuOption(R.drawable.notice, "Notice", "#97afc3"));

                OptionsDialog optionsDialog = new OptionsDialog(context, options);
                optionsDialog.show(fm, "");

                break;
        }
        // The super result is returned in every case, including after the dialog is shown.
        return super.onOptionsItemSelected(item);
    }

    private void requestCallPermission() {
        // Request code 4 is the one onRequestPermissionsResult checks.
        requestPermissions(PermissionUtils.CALL_PERMISSIONS, 4);
    }

    /**
     * ACTION_CALL places the call directly, so this runs only after call permission is granted.
     */
    public void callStudent(Student item) {

        Intent intent = new Intent(Intent.ACTION_CALL);
        // Colons are removed first. For example " :12345,67890" becomes "12345,67890" after
        // trimming, and the split below leaves "12345".
        String number = item.getContactNumber().replace(":", "").trim();
        // Only the first of several comma-separated numbers is dialled
        if (number.contains(","))
            number = number.split(",")[0];
        intent.setData(Uri.parse("tel:" + number));

        startActivity(intent);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions,
                                           int[] grantResults) {
        // On grant, a short Snackbar is shown and the call to selectedStudent starts when it
        // appears; on denial only a message is shown.
        if (requestCode == 4) {
            if (PermissionUtils.verifyPermissions(grantResults)) {
                Snackbar.make(mTxtEmpty, "Permission granted.", Snackbar.LENGTH_SHORT)
                        .addCallback(new Snackbar.Callback() {
                            @Override
                            public void onShown(Snackbar snackbar) {
                                super.onShown(snackbar);
                                // Runs once the Snackbar is on screen, dialling the row saved in
                                // onAction.
                                callStudent(selectedStudent);
                            }
                        }).show();

            } else {
                Snackbar.make(mTxtEmpty, "Permissions not granted. ", Snackbar.LENGTH_LONG)
                        .addCallback(new Snackbar.Callback() {
                            @Override
                            public void onDismissed(Snackbar snackbar, int event) {
                                // Only the default dismissal runs, so a denial ends with the
                                // message.
                                super.onDismissed(snackbar, event);
                            }
                        }).show();
            }

        } else {
            // Other request codes go to the default handling.
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Reload after the profile screen reports a change
        if (requestCode == 200 && resultCode == Activity.RESULT_OK)
            loadStudents();
    }

    /**
     * Name order is applied locally with no request, while roll-number order is fetched again from
     * the server.
     */
    private void showSortDialog() {
        FragmentManager fm = getActivity().getSupportFragmentManager();
        SortStudentDialog dialog = new SortStudentDialog(sortMode, new SortStudentDialog.OnSortListener() {
            @Override
            public void onSortSelected(String sortOption) {
                switch (sortOption) {
                    case "Name":
                        // Stored so the next loadStudents, for example after the profile screen
                        // returns OK, asks the server for name order.
                        sortBy = sortOption;
                        sortMode = 2;

                        // Compares lowercased names, so "bala", "Arun", "chitra" sort as Arun,
                        // bala, chitra.
                        Collections.sort(students, new Comparator<Student>() {
                            @Override
                            public int compare(Student student1, Student student2) {
                                return student1.getName().toLowerCase().compareTo(student2.getName().toLowerCase());
                            }
                        });
                        // Refills the rows from the sorted list, replacing any filtered search
                        // results still shown.
                        adapter.clearItems();
                        adapter.addItems(students);
                        mTxtEmpty.setVisibility(View.GONE);

                        break;
                    case "RollNo":
                        sortMode = 1;
                        sortBy = sortOption;

                        // The server returns the list in SortBy order and replaces students with
                        // it.
                        loadStudents();
                        break;

                }
            }
        });

        dialog.show(fm, "");
    }
}

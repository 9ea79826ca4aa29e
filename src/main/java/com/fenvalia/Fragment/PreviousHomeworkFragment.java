/*
 * Shows a scrollable list of works (homework, tests, assignments) either for a teacher class,
 * fetched from the server in chunks of 20, or for one student when opened from an admin student
 * list, or from a JSON array passed in the arguments. onCreateView reads the arguments, builds the
 * adapter and endless-scroll listener, and starts the first load. loadPreviousWorks and
 * requestStudentWorks post JSON requests and hand the returned array to showWorks, which converts
 * it to WorkItem objects and appends them. chunkStart and hasMore are the shared paging state read
 * and written by the scroll listener, the callbacks and showWorks. Both the item click and the
 * plus menu item start screens with request code 101, and an OK result from either resets
 * chunkStart and reloads.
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

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.fenvalia.R;
import com.fenvalia.adapter.BooleanTypeAdapter;
import com.fenvalia.adapter.PreviousWorkAdapterNew;
import com.fenvalia.api.ApiClient;
import com.fenvalia.model.MenuOption;
import com.fenvalia.model.WorkItem;
import com.fenvalia.ui.FragmentHolderActivity;
import com.fenvalia.ui.ViewDetailsActivity;
import com.fenvalia.ui.widget.OptionsDialog;
import com.fenvalia.utils.AppUtils;
import com.fenvalia.utils.DateUtils;
import com.fenvalia.utils.EndlessScrollListener;
import com.fenvalia.utils.LoadingDialog;
import com.fenvalia.utils.PrefsHelper;

import java.util.ArrayList;
import java.util.Calendar;

import core.network.NetworkUtils;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class PreviousHomeworkFragment extends Fragment {
    /**
     * Public and static, so the hosting code can use it as a fragment tag.
     */
    public static String TAG = "PreviousHomeworkFragment";
    RecyclerView recyclerView;
    TextView emptyText;
    RelativeLayout noRecordLayout;
    ImageView noRecordImage;
    private Context context;
    private LoadingDialog loadingDialog;
    private PreviousWorkAdapterNew adapter;
    private String className;
    /**
     * Assigned only by requestStudentWorks; the teacher-class path keeps its chunk in a local
     * variable.
     */
    private JsonArray works;
    private int teacherClassId;
    /**
     * -1 means nothing has been loaded yet. It is sent as ChunkStart on the first request, and
     * showWorks clears the adapter only while it is -1; otherwise it holds the id of the last
     * loaded work.
     */
    private int chunkStart = -1;
    /**
     * Starts false, so the scroll listener asks for nothing until a first full chunk of 20 has
     * arrived.
     */
    private boolean hasMore;
    /**
     * Cleared when the arguments choose the student or JSON path, so the class load at the end of
     * onCreateView is skipped.
     */
    private boolean shouldLoadOnStart = true;
    /**
     * Non-zero only on the admin student path; onLoadMore and onActivityResult use it to choose
     * which request to send.
     */
    private int studentId;
    private String teacherId;
    private boolean isAdmin;

    /**
     * Sends the pending works for studentId in one request, with no chunk fields, and shows them
     * through showWorks.
     */
    private void requestStudentWorks() {
        JsonObject request = new JsonObject();
        Calendar startCal = Calendar.getInstance();
        // The effective date is tomorrow: a call made on the 5th of a month sends the 6th,
        // formatted as month abbreviation, two-digit day and year.
        startCal.add(Calendar.DAY_OF_YEAR, 1);
        String effectiveDate = DateUtils.formatDate("MMM dd, yyyy", startCal.getTimeInMillis());

        request.addProperty("DbCon", PrefsHelper.getDbCon(getActivity()));
        request.addProperty("EffectiveDate", effectiveDate);
        request.addProperty("EffectiveText", "PENDING");
        request.addProperty("StudentId", studentId);

        ApiClient.getInstance(getActivity()).getService().getPendingWorks(AppUtils.getToken(getActivity()), request).enqueue(new Callback<JsonObject>() {
            @SuppressLint("SetTextI18n")
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                // Callbacks can arrive after the fragment is detached, when getActivity is null
                // and getString throws, so they stop here.
                if (!isAdded()) return;
                if (response.isSuccessful() && response.body() != null) {
                    // Status is compared case-insensitively: "OK" leaves the list unchanged,
                    // "Success" reads DayReport.Works, and any other status shows the server's
                    // Message.
                    if (response.body().get("Status").getAsString().equalsIgnoreCase("OK")) {
                        // The dialog is dismissed before the early return because the shared
                        // dismiss at the end of onResponse is skipped.
                        if (loadingDialog != null) loadingDialog.dismiss(getActivity());
                        return;
                    } else if (response.body().get("Status").getAsString().equalsIgnoreCase("Success")) {
                        JsonObject dayReport = response.body().getAsJsonObject("DayReport");
                        works = dayReport.getAsJsonArray("Works");
                        showWorks(works);
                    } else Toast.makeText(getActivity(), response.body().get("Message").getAsString(), Toast.LENGTH_SHORT).show();
                } else Toast.makeText(getActivity(), response.message(), Toast.LENGTH_SHORT).show();
                if (loadingDialog != null) loadingDialog.dismiss(getActivity());
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                if (!isAdded()) return;
                Toast.makeText(getActivity(), getString(R.string.not_responding), Toast.LENGTH_SHORT).show();
                if (loadingDialog != null) loadingDialog.dismiss(getActivity());
            }
        });
    }

    /**
     * Asks for up to 20 works of teacherClassId after the work with id chunkStart. It is sent with
     * -1 for the first chunk, and after that with the last id that showWorks recorded.
     */
    private void loadPreviousWorks() {
        JsonObject request = new JsonObject();
        request.addProperty("DbCon", PrefsHelper.getDbCon(getActivity()));
        request.addProperty("TeacherClassId", teacherClassId);
        request.addProperty("ChunkSize", 20);
        request.addProperty("ChunkStart", chunkStart);

        ApiClient.getInstance(context).getService().getPreviousWorks(AppUtils.getToken(getActivity()), request).enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                if (!isAdded()) return;
                if (response.isSuccessful() && response.body() != null) {
                    if (response.body().get("Status").getAsString().equalsIgnoreCase("Success")) {
                        // A null PrevWorks leaves both the list and hasMore unchanged, so hasMore
                        // stays false after a scroll load and paging stops.
                        if (!response.body().get("PrevWorks").isJsonNull()) {
                            JsonArray works = response.body().getAsJsonArray("PrevWorks");
                            showWorks(works);
                        }
                    } else {
                        // A rejected request sets hasMore again, so the next scroll retries with
                        // the same chunkStart.
                        hasMore = true;
                        Toast.makeText(context, response.body().get("Message").getAsString(), Toast.LENGTH_SHORT).show();
                    }
                } else {
                    hasMore = true;
                    Toast.makeText(context, response.message(), Toast.LENGTH_SHORT).show();
                }
                if (loadingDialog != null) loadingDialog.dismiss(context);
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                if (!isAdded()) return;
                hasMore = true;
                Toast.makeText(context, getString(R.string.not_responding), Toast.LENGTH_SHORT).show();
                if (loadingDialog != null) loadingDialog.dismiss(context);
            }
        });
    }

    /**
     * Turns each JSON object into a WorkItem and appends the batch to the adapter. It is used by
     * all three load paths, so it also updates chunkStart and hasMore whatever the source.
     */
    private void showWorks(JsonArray works) {
        GsonBuilder builder = new GsonBuilder();
        // Lenient parsing together with BooleanTypeAdapter lets the WorkItem boolean fields be
        // read through that adapter instead of Gson's default boolean handling.
        builder.setLenient();
        builder.registerTypeAdapter(boolean.class, new BooleanTypeAdapter());
        Gson gson = builder.create();
        ArrayList<WorkItem> workItems = new ArrayList<>();

        // An empty first chunk shows the no-record layout; an empty later chunk leaves the list
        // as it is. Neither changes chunkStart or hasMore.
        if (works.size() > 0) {
            // Only a first chunk, or the first chunk after onActivityResult resets chunkStart,
            // replaces the list; later chunks append.
            if (chunkStart == -1) adapter.clear();
            for (int i = 0; i < works.size(); i++) {
                WorkItem workItem = gson.fromJson(works.get(i).getAsJsonObject(), WorkItem.class);
                // Every shown item is marked seen before it reaches the adapter.
                workItem.setSeen(true);
                workItems.add(workItem);

                // the id of the last loaded item is where the next chunk starts
                chunkStart = workItem.getWorkId();
            }

            adapter.addItems(workItems);
            adapter.notifyDataSetChanged();
            noRecordLayout.setVisibility(View.GONE);
            recyclerView.setVisibility(View.VISIBLE);

            // Only a full chunk turns hasMore on; a shorter one leaves it false. For example 45
            // works come as 20, 20 and 5, and after the 5 no further request is made.
            if (works.size() >= 20) hasMore = true;
        } else if (chunkStart == -1) {
            noRecordLayout.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.GONE);
        }
    }

    /**
     * The context is kept for the toasts and dialog dismiss in loadPreviousWorks and is cleared in
     * onDetach; the callbacks check isAdded first.
     */
    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        this.context = context;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without this, onCreateOptionsMenu would not be called for this fragment.
        setHasOptionsMenu(true);
    }

    @Override
    public void onCreateOptionsMenu(@NonNull Menu menu, @NonNull MenuInflater inflater) {
        // User type 1 alone gets the plus item (id 2); everyone gets the info item (id 1). The ids
        // are matched in onOptionsItemSelected.
        if (PrefsHelper.getUserType(getActivity()) == 1) menu.add(Menu.NONE, 2, 2, "").setIcon(getResources().getDrawable(R.drawable.plus)).setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
        menu.add(Menu.NONE, 1, 1, "").setIcon(R.drawable.info).setShowAsActionFlags(MenuItem.SHOW_AS_ACTION_ALWAYS | MenuItem.SHOW_AS_ACTION_WITH_TEXT);
    }

    @SuppressLint("SetTextI18n")
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_list, container, false);
        recyclerView = view.findViewById(R.id.recyclerPreviousWork);
        emptyText = view.findViewById(R.id.empty_text);
        noRecordLayout = view.findViewById(R.id.relative_no_record);
        noRecordImage = view.findViewById(R.id.image_no_record);

        // The drawable is copied and mutated so the colour filter tints only this image and not
        // other users of the same resource.
        Drawable drawable = ContextCompat.getDrawable(getActivity(), R.drawable.homework).getConstantState().newDrawable().mutate();
        drawable.setColorFilter(new PorterDuffColorFilter(Color.parseColor("#97afc3"), PorterDuff.Mode.MULTIPLY));
        noRecordImage.setBackground(drawable);
        emptyText.setText("Work not found.");

        // A tap copies the work's fields into extras and opens the detail screen for result 101.
        adapter = new PreviousWorkAdapterNew(new PreviousWorkAdapterNew.OnItemClickListener() {
            @Override
            public void onItemClick(View view, WorkItem item, int position) {
                Bundle bundle = new Bundle();
                bundle.putString("RadicalSeedsDemo.intent.extra.TYPE", item.getType());
                // A date that fails to convert is logged and its extra is left out. Tests keep the
                // time of day, while other types get the date only.
                try {
                    bundle.putString("RadicalSeedsDemo.intent.extra.DATE",
                            item.getType().equalsIgnoreCase("Test") ? DateUtils.convertDateTime("MM/dd/yyyy HH:mm:ss", item.getStartDate(), "MMM dd yyyy hh:mma") : DateUtils.convertDateTime("MM/dd/yyyy HH:mm:ss", item.getStartDate(), "MMM dd, yyyy"));

                } catch (Exception e) {
                    e.printStackTrace();
                }
                try {
                    bundle.putString("RadicalSeedsDemo.intent.extra.SELECTED_DATE",
                            item.getType().equalsIgnoreCase("Test") ? DateUtils.convertDateTime("MM/dd/yyyy HH:mm:ss", item.getSelectedDate(), "MMM dd yyyy hh:mma") : DateUtils.convertDateTime("MM/dd/yyyy HH:mm:ss", item.getSelectedDate(), "MMM dd, yyyy"));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                bundle.putString(AppUtils.KEY_TITLE, item.getTitle());
                bundle.putString("RadicalSeedsDemo.intent.extra.DESCRIPTION", item.getDescription());
                bundle.putString("RadicalSeedsDemo.intent.extra.SUBJECT", item.getSubject());
                bundle.putString("RadicalSeedsDemo.intent.extra.TEACHER", item.getTeacher());
                bundle.putString("RadicalSeedsDemo.intent.extra.CLASS_NAME", item.getClassName());
                bundle.putInt("RadicalSeedsDemo.intent.extra.WORK_ID", item.getWorkId());
                bundle.putInt("RadicalSeedsDemo.intent.extra.APPROVAL_STATUS", item.getApprovalStatus());
                // Tells the detail screen which list opened it.
                bundle.putString("RadicalSeedsDemo.intent.extra.CALL_FROM", PreviousHomeworkFragment.class.getSimpleName());

                bundle.putParcelableArrayList("RadicalSeedsDemo.intent.extra.IMAGES", item.getImages());
                bundle.putBoolean("RadicalSeedsDemo.intent.extra.enable_comment", item.isCommentEnabled());

                bundle.putBoolean("RadicalSeedsDemo.intent.extra.is_solution", item.isSolution());

                bundle.putString(AppUtils.KEY_FILE_NAME, item.getFileName());
                bundle.putString(AppUtils.KEY_TITLE, item.getTitle());

                bundle.putString("RadicalSeedsDemo.intent.extra.TEACHER_ID", String.valueOf(teacherId));
                bundle.putBoolean("RadicalSeedsDemo.intent.extra.is_admin", isAdmin);
                // Deletion is always requested for items opened from this list.
                bundle.putBoolean("RadicalSeedsDemo.intent.extra.is_delete", true);

                // The video and solution extras are added only when they are non-empty, so the
                // receiver sees a missing key otherwise.
                if (!TextUtils.isEmpty(item.getVideoUrl())) bundle.putString(AppUtils.KEY_VIDEO, item.getVideoUrl());
                if (!TextUtils.isEmpty(item.getSolutionFile())) bundle.putString(AppUtils.KEY_SOLUTION, item.getSolutionFile());
                // Request code 101 sends the result back to onActivityResult, which reloads the
                // list.
                startActivityForResult(new Intent(getActivity(), ViewDetailsActivity.class).putExtras(bundle), 101);
            }
        });
        // The list's size does not depend on its adapter contents, so RecyclerView can skip some
        // layout passes.
        recyclerView.setHasFixedSize(true);

        LinearLayoutManager mLayoutManager = new LinearLayoutManager(getActivity(), RecyclerView.VERTICAL, false);
        recyclerView.setLayoutManager(mLayoutManager);
        recyclerView.setAdapter(adapter);
        // The scroll listener calls onLoadMore as the user nears the end of the list; hasMore
        // decides whether a request is actually sent.
        recyclerView.addOnScrollListener(new EndlessScrollListener(mLayoutManager) {
            @Override
            public void onLoadMore(int page, int totalItemsCount) {
                // hasMore is cleared before the request so repeated scroll callbacks start only
                // one load. A later full chunk sets it again, and so does a failed or rejected
                // request, so that a later scroll asks again. A student's pending works come whole
                // (their request has no chunk), so only a teacher class's list asks for more.
                if (hasMore && studentId == 0) {
                    hasMore = false;
                    loadPreviousWorks();
                }
            }
        });

        // Created before any load starts, so every callback and onDestroyView can dismiss it.
        loadingDialog = new LoadingDialog(getActivity(), "Please wait...");
        Bundle bundle = getArguments();
        if (bundle != null) {
            // On this path only the student's works are loaded: loadPreviousWorks below is
            // skipped.
            if (bundle.containsKey("extra_activity_from")) {
                // Any other value of this extra loads nothing here but still leaves
                // shouldLoadOnStart true, so the class load below runs.
                if (bundle.getString("extra_activity_from").equalsIgnoreCase("Admin Student List")) {
                    shouldLoadOnStart = false;
                    studentId = bundle.getInt("RadicalSeedsDemo.intent.extra.STUDENT_ID");
                    if (NetworkUtils.isNetworkAvailable(getActivity())) {
                        loadingDialog.show();
                        requestStudentWorks();
                    } else Toast.makeText(getActivity(), getString(R.string.no_network), Toast.LENGTH_SHORT).show();
                }
            } else if (bundle.containsKey("RadicalSeedsDemo.intent.extra.JSON")) {
                shouldLoadOnStart = false;
                showWorks(new JsonParser().parse(bundle.getString("RadicalSeedsDemo.intent.extra.JSON")).getAsJsonArray());
            }
            // These are read after the branches above but before the class load below, so that
            // request carries the passed TEACHER_CLASS_ID (0 if absent).
            teacherClassId = bundle.getInt("RadicalSeedsDemo.intent.extra.TEACHER_CLASS_ID");
            teacherId = bundle.getString("RadicalSeedsDemo.intent.extra.TEACHER_ID");
            className = bundle.getString("RadicalSeedsDemo.intent.extra.CLASS_NAME");
            // isAdmin stays false unless the key is present.
            if (bundle.containsKey("RadicalSeedsDemo.intent.extra.is_admin")) isAdmin = bundle.getBoolean("RadicalSeedsDemo.intent.extra.is_admin");
        }

        // Reached with shouldLoadOnStart still true when there are no arguments, or when neither
        // the student path nor the JSON path was chosen.
        if (shouldLoadOnStart) {
            if (NetworkUtils.isNetworkAvailable(getActivity())) {
                loadingDialog.show();
                loadPreviousWorks();
            } else Toast.makeText(getActivity(), getString(R.string.no_network), Toast.LENGTH_SHORT).show();
        }
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The dialog is dismissed with the view so it does not outlive the screen.
        if (loadingDialog != null) loadingDialog.dismiss(context);
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Cleared here; later callbacks return early through isAdded before they use it.
        context = null;
    }

    @Override
    public boolean onOptionsItemSelected(@NonNull MenuItem item) {
        Bundle bundle = new Bundle();
        switch (item.getItemId()) {
            case 1:
                // The info item lists the work types and states in an OptionsDialog. User type 2
                // sees only the first four entries, without the approval states.
                FragmentManager manager = getActivity().getSupportFragmentManager();
                ArrayList<MenuOption> options = new ArrayList<>();
                options.add(new MenuOption(R.drawable.ic_homework, "Homework", ""));
                options.add(new MenuOption(R.drawable.ic_test_color, "Test", ""));
                options.add(new MenuOption(R.drawable.ic_assignment, "Assignment", ""));
                options.add(new MenuOption(R.drawable.add_event, "Save to Calender", ""));
                if (PrefsHelper.getUserType(getActivity()) != 2) {
                    options.add(new MenuOption(R.drawable.ic_waiting, "Pending for approval", ""));
                    options.add(new MenuOption(R.drawable.ic_approved, "Approved", ""));
                    options.add(new MenuOption(R.drawable.ic_not_approved, "Not Approved", ""));
                }
                OptionsDialog optionsDialog = new OptionsDialog(getActivity(), options);
                optionsDialog.show(manager, "");
                // The info case falls through to the superclass result rather than returning true.
                break;
            case 2:
                // Here DATE is a boolean flag, unlike the date string that the item click puts
                // under the same key.
                bundle.putBoolean("RadicalSeedsDemo.intent.extra.DATE", true);
                // FragmentHolderActivity is given NewHomeworkFragment's tag with this class's name
                // and id, and its result comes back under code 101.
                bundle.putString("RadicalSeedsDemo.intent.extra.frag_tag", NewHomeworkFragment.TAG);
                bundle.putString("RadicalSeedsDemo.intent.extra.CLASS_NAME", className);
                bundle.putInt("RadicalSeedsDemo.intent.extra.TEACHER_CLASS_ID", teacherClassId);
                startActivityForResult(new Intent(getActivity(), FragmentHolderActivity.class).putExtras(bundle), 101);
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 101 && resultCode == Activity.RESULT_OK) {
            // Resetting chunkStart makes the next non-empty result replace the list instead of
            // appending to it. hasMore is not reset here.
            chunkStart = -1;
            if (NetworkUtils.isNetworkAvailable(getActivity())) {
                loadingDialog.show();
                // A non-zero studentId reloads the student's pending works; otherwise the first
                // chunk of the class is fetched again.
                if (studentId != 0) requestStudentWorks();
                else loadPreviousWorks();
            } else Toast.makeText(getActivity(), getString(R.string.no_network), Toast.LENGTH_SHORT).show();
        }
    }
}

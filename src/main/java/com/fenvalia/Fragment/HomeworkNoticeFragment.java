/*
 * Shows a paged list of either works or notices for one student: an extra_activity_from argument
 * of "Homework" selects works, and any other value selects notices. onCreateView reads the
 * arguments, sets up the empty-state image and text, builds both adapters and sends the first
 * request. The endless scroll listener asks for each later chunk. loadWorks and loadNotices send
 * the same kind of body and share chunkStart, canLoadMore and the loading dialog, and each appends
 * its chunk to the adapter on screen. Tapping a row packs that item into a Bundle and opens
 * ViewDetailsActivity, and the toolbar icon opens an options dialog.
 */
package com.fenvalia.Fragment;

import android.annotation.SuppressLint;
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
import com.fenvalia.adapter.PreviousWorkAdapterNew;
import com.fenvalia.api.ApiClient;
import com.fenvalia.model.MenuOption;
import com.fenvalia.model.Notice;
import com.fenvalia.model.WorkItem;
import com.fenvalia.ui.ViewDetailsActivity;
import com.fenvalia.ui.widget.OptionsDialog;
import com.fenvalia.utils.AppUtils;
import com.fenvalia.utils.DateUtils;
import com.fenvalia.utils.EndlessScrollListener;
import com.fenvalia.utils.LoadingDialog;
import com.fenvalia.utils.PrefsHelper;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Calendar;

import core.base.ui.BackPressHandler;
import core.network.NetworkUtils;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Lifecycle order matters: onAttach sets context, onCreateView needs arguments carrying
 * extra_activity_from (and the call-from extra for any load), and onActivityCreated turns the
 * options menu on.
 */
public class HomeworkNoticeFragment extends BackPressHandler {

    @BindView(R.id.recyclerPreviousWork)
    RecyclerView mRecyclerView;

    @BindView( R.id.empty_text)
    TextView mTxtEmpty;

    /**
     * Sent as EffectiveText and compared with "ALL" to choose today or tomorrow as EffectiveDate.
     * It is set only from the arguments and is compared without a null check, so every load needs
     * that extra.
     */
    private String callFrom;
    // Id of the last loaded item; -1 until the first chunk arrives
    private int chunkStart = -1;
    /**
     * Gates paging so that only one request runs at a time. It is cleared before each
     * scroll-triggered request and set again by a successful, non-empty response, or by a scroll
     * with no network, a failed or a rejected request, so that a later scroll asks again.
     */
    private boolean canLoadMore = true;
    /**
     * Holds the fragment arguments while onCreateView runs. Each row tap replaces it with a new
     * Bundle for the details screen, so after a tap it no longer holds the arguments.
     */
    private Bundle extras;
    /**
     * Stays 0 when the key is absent, because Bundle.getInt returns 0 for a missing key.
     */
    private int studentId;
    /**
     * A value of "Homework" in any case picks the works adapter, image, empty text, load method
     * and filter menu entries; any other value means notices. It is compared without a null check,
     * so the argument must be present.
     */
    private String activityFrom;

    @BindView(R.id.relative_no_record)
    RelativeLayout mLayoutNoRecord;

    @BindView( R.id.image_no_record)
    ImageView mImgHW;

    /**
     * Created in onCreateView. Shown before each request and dismissed by both network callbacks.
     */
    private LoadingDialog progressDialog;
    private PreviousWorkAdapterNew workAdapter;
    private PreviousNoticeAdapter noticeAdapter;
    private Context context;

    // Only short date strings are reformatted for display
    private boolean isShortDateText(String text) {
        // Callers first collapse runs of spaces. A plain "MM/dd/yyyy" value is 10 characters and
        // passes; longer strings are not reformatted.
        return text.length() <= 18;
    }


    /**
     * Adds one untitled item, with id 1 and order 1, using the info icon and always kept in the
     * action bar.
     */
    @Override
    @SuppressLint("AlwaysShowAction")
    public void onCreateOptionsMenu(final Menu menu, final MenuInflater inflater) {
        // Item id 1 must match the id checked in onOptionsItemSelected.
        MenuItem item =
                menu.add(Menu.NONE, 1, 1, "");
        item.setIcon(R.drawable.info).
                setShowAsActionFlags
                        (MenuItem.SHOW_AS_ACTION_ALWAYS
                                | MenuItem.SHOW_AS_ACTION_WITH_TEXT);
    }

    /**
     * Builds the option list again on each tap. For works with a user type other than 2 it holds
     * seven entries: three type filters, the calendar entry and three approval states. For notices
     * with user type 2 it holds only the calendar entry. It returns the superclass result even
     * when it handled the item.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == 1) {
            // The cast needs the host activity to be an AppCompatActivity; the dialog is then
            // shown with an empty tag.
            FragmentManager fm =
                    ((AppCompatActivity) context).getSupportFragmentManager();

            ArrayList<MenuOption> arrayList = new ArrayList<>();

            if (activityFrom.equalsIgnoreCase("Homework")) {
                arrayList.add(new MenuOption(R.drawable.ic_homework, "Homework", ""));
                arrayList.add(new MenuOption(R.drawable.ic_test, "Test", ""));
                arrayList.add(new MenuOption(R.drawable.ic_assignment, "Assignment", ""));
            }
            arrayList.add(new MenuOption(R.drawable.add_event, "Save to Calender", ""));
            if (PrefsHelper.getUserType(context)!=2) {
                arrayList.add(new MenuOption(R.drawable.ic_waiting, "Pending for approval", ""));
                arrayList.add(new MenuOption(R.drawable.ic_approved, "Approved", ""));
                arrayList.add(new MenuOption(R.drawable.ic_not_approved, "Not Approved", ""));
            }
            new OptionsDialog(context, arrayList).show(fm, "");
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Every use of context in this class needs the fragment to be attached; after onDetach it
        // is null, and the network callbacks then return at once.
        this.context = context;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        context = null;
    }

    @SuppressLint("SetTextI18n")
    @Override
    public View onCreateView(LayoutInflater inflater,
                              ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_list, container, false);
        bindViews(view);
        extras = getArguments();
        if (extras != null) {
            if (extras.containsKey("extra_activity_from")) {
                activityFrom = extras.getString("extra_activity_from");
            }
            if (extras.containsKey("RadicalSeedsDemo.intent.extra.CALL_FROM"))
                callFrom = extras.getString("RadicalSeedsDemo.intent.extra.CALL_FROM");
            studentId = extras.getInt("RadicalSeedsDemo.intent.extra.STUDENT_ID");
        }
        if (activityFrom.equalsIgnoreCase("Homework")) {

            // The drawable is copied through its constant state and mutated before tinting, so the
            // colour filter stays on this copy and does not reach other views that share the same
            // resource.
            Drawable d = ContextCompat.getDrawable(context, R.drawable.homework).getConstantState().newDrawable().mutate();
            // MULTIPLY multiplies each pixel by the tint, so opaque areas take the colour and
            // transparent areas stay transparent.
            d.setColorFilter(new PorterDuffColorFilter(Color.parseColor("#aa6eab"), PorterDuff.Mode.MULTIPLY));
            mImgHW.setBackground(d);

            mTxtEmpty.setText("Work not found.");

        } else {

            Drawable d = ContextCompat.getDrawable(context, R.drawable.notice).getConstantState().newDrawable().mutate();
            d.setColorFilter(new PorterDuffColorFilter(Color.parseColor("#aa6eab"), PorterDuff.Mode.MULTIPLY));
            mImgHW.setBackground(d);

            mTxtEmpty.setText("Notice not found.");
        }
        // Must be created before setupRecyclerView and the first load, because both paths call
        // progressDialog.show().
        progressDialog = new LoadingDialog(context, "Please wait...");
        setupRecyclerView();
        // The first request goes out with chunkStart -1. Without a network only a toast is shown,
        // the list stays empty and canLoadMore stays true.
        if (NetworkUtils.isNetworkAvailable(context)) {
            progressDialog.show();
            if (activityFrom.equalsIgnoreCase("Homework")) {
                loadWorks();
            } else {
                loadNotices();
            }
        } else {
            Toast.makeText(context, getString(R.string.no_network), Toast.LENGTH_SHORT).show();
        }
        return view;
    }

    private void setupRecyclerView() {
        mRecyclerView.setHasFixedSize(true);

        // Copies the tapped work into a new Bundle for ViewDetailsActivity. The solution file,
        // link and note are added only when non-empty, so the details screen sees them as absent
        // rather than empty.
        workAdapter = new PreviousWorkAdapterNew((view, obj, position) -> {
            extras = new Bundle();
            extras.putString("RadicalSeedsDemo.intent.extra.TYPE", obj.getType());
            try {
                // Both dates are read as "MM/dd/yyyy HH:mm:ss". Tests keep the time, so 14:30:00
                // ends in "02:30PM", while other types keep only "MMM dd, yyyy". If a conversion
                // throws, putString never runs and that key is simply missing.
                if (obj.getType().equalsIgnoreCase("Test")) {
                    extras.putString("RadicalSeedsDemo.intent.extra.DATE", DateUtils.convertDateTime("MM/dd/yyyy HH:mm:ss", obj.getStartDate(), "MMM dd yyyy hh:mma"));
                } else {
                    extras.putString("RadicalSeedsDemo.intent.extra.DATE", DateUtils.convertDateTime("MM/dd/yyyy HH:mm:ss", obj.getStartDate(), "MMM dd, yyyy"));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            try {
                if (obj.getType().equalsIgnoreCase("Test")) {


                    extras.putString("RadicalSeedsDemo.intent.extra.SELECTED_DATE", DateUtils.convertDateTime("MM/dd/yyyy HH:mm:ss", obj.getSelectedDate(), "MMM dd yyyy hh:mma"));
                } else {
                    extras.putString("RadicalSeedsDemo.intent.extra.SELECTED_DATE", DateUtils.convertDateTime("MM/dd/yyyy HH:mm:ss", obj.getSelectedDate(), "MMM dd, yyyy"));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            extras.putString(AppUtils.EXTRA_TITLE, obj.getTitle());
            extras.putString("RadicalSeedsDemo.intent.extra.DESCRIPTION", obj.getDescription());
            extras.putString("RadicalSeedsDemo.intent.extra.SUBJECT", obj.getSubject());
            extras.putString("RadicalSeedsDemo.intent.extra.TEACHER", obj.getTeacher());
            extras.putString("RadicalSeedsDemo.intent.extra.CLASS_NAME", obj.getClassName());
            extras.putInt("RadicalSeedsDemo.intent.extra.WORK_ID", obj.getWorkId());
            extras.putBoolean("RadicalSeedsDemo.intent.extra.is_work_submitted", obj.isWorkSubmitted());
            extras.putInt("RadicalSeedsDemo.intent.extra.APPROVAL_STATUS", obj.getApprovalStatus());
            extras.putString("RadicalSeedsDemo.intent.extra.CALL_FROM", activityFrom);
            extras.putBoolean("RadicalSeedsDemo.intent.extra.enable_comment", obj.isCommentEnabled());
            extras.putBoolean("RadicalSeedsDemo.intent.extra.is_solution", obj.isSolution());
            if (!TextUtils.isEmpty(obj.getSolutionFile())) extras.putString(AppUtils.EXTRA_SOLUTION_FILE, obj.getSolutionFile());
            extras.putString(AppUtils.EXTRA_CODE, obj.getCode());
            extras.putString(AppUtils.EXTRA_TITLE, obj.getTitle());
            extras.putParcelableArrayList("RadicalSeedsDemo.intent.extra.IMAGES", obj.getImages());
            // From this screen the teacher id is always empty and is_admin is always false.
            extras.putString("RadicalSeedsDemo.intent.extra.TEACHER_ID", "");
            extras.putBoolean("RadicalSeedsDemo.intent.extra.is_admin", false);
            if (!TextUtils.isEmpty(obj.getLink()))
                extras.putString(AppUtils.EXTRA_LINK, obj.getLink());
            if (!TextUtils.isEmpty(obj.getNote()))
                extras.putString(AppUtils.EXTRA_NOTE, obj.getNote());
            startActivity(new Intent(context, ViewDetailsActivity.class).putExtras(extras));
        });

        // Builds the notice Bundle. A date is reformatted from "MM/dd/yyyy" to "MMM dd, yyyy" only
        // when isShortDateText accepts it; otherwise its key holds null.
        noticeAdapter = new PreviousNoticeAdapter(context, (view, obj, position) -> {
            extras = new Bundle();
            extras.putString("RadicalSeedsDemo.intent.extra.TYPE", "NOTICE");
            extras.putString(AppUtils.EXTRA_TITLE, obj.getTitle());
            // When the text is too long to reformat, null is what gets sent.
            String noticeDate = null;
            String selectedDate = null;
            // DATE is added only for a non-empty date. SELECTED_DATE below has no such check, so
            // getSelectedDate must not return null.
            if (!TextUtils.isEmpty(obj.getDate())) {
                if (isShortDateText(obj.getDate().replaceAll(" +", " "))) {
                    // Quotes are stripped only for parsing. A quoted "MM/dd/yyyy" value is 12
                    // characters, so it passes the length test and still parses.
                    noticeDate = DateUtils.formatDate("MMM dd, yyyy", DateUtils.parseDate("MM/dd/yyyy", obj.getDate().replace("\"", "")));
                }

                extras.putString("RadicalSeedsDemo.intent.extra.DATE", noticeDate);
            }
            if (isShortDateText(obj.getSelectedDate().replaceAll(" +", " "))) {
                selectedDate = DateUtils.formatDate("MMM dd, yyyy", DateUtils.parseDate("MM/dd/yyyy", obj.getSelectedDate().replace("\"", "")));
            }

            extras.putString("RadicalSeedsDemo.intent.extra.SELECTED_DATE", selectedDate);
            extras.putString("RadicalSeedsDemo.intent.extra.DESCRIPTION", obj.getDescription());
            // CALL_FROM carries the simple name of PreviousNoticeFragment, not of this class.
            extras.putString("RadicalSeedsDemo.intent.extra.CALL_FROM", PreviousNoticeFragment.class.getSimpleName());
            extras.putParcelableArrayList("RadicalSeedsDemo.intent.extra.IMAGES", obj.getImages());
            extras.putString("extra_entity_for", obj.getEntityFor());
            extras.putBoolean("RadicalSeedsDemo.intent.extra.enable_comment", obj.isCommentEnabled());
            extras.putBoolean("RadicalSeedsDemo.intent.extra.is_solution", false);
            extras.putBoolean("RadicalSeedsDemo.intent.extra.is_admin", false);
            extras.putParcelableArrayList(AppUtils.EXTRA_ATTACHMENTS, obj.getAttachments());
            extras.putString("extra_entity_for", obj.getEntityFor());
            extras.putString("RadicalSeedsDemo.intent.extra.TEACHER_ID", "");
            extras.putInt("RadicalSeedsDemo.intent.extra.WORK_ID", obj.getId());
            // Here APPROVAL_STATUS is a boolean and is added only for user type 3; the work path
            // always sends it as an int.
            if (PrefsHelper.getUserType(context) == 3) {
                extras.putBoolean("RadicalSeedsDemo.intent.extra.APPROVAL_STATUS", true);
            }
            startActivity(new Intent(context, ViewDetailsActivity.class).putExtras(extras));
        });

        LinearLayoutManager layoutManager = new LinearLayoutManager(context, RecyclerView.VERTICAL, false);
        mRecyclerView.setLayoutManager(layoutManager);

        // The adapter must match activityFrom, because loadWorks fills workAdapter and loadNotices
        // fills noticeAdapter whichever one is attached.
        mRecyclerView.setAdapter(activityFrom.equalsIgnoreCase("Homework") ? workAdapter : noticeAdapter);
        mRecyclerView.addOnScrollListener(new EndlessScrollListener(layoutManager) {
            @Override
            public void onLoadMore(int page, int totalItemsCount) {
                if (canLoadMore) {
                    // Cleared before the request so that repeated scroll callbacks cannot send
                    // duplicates. If there is no network it is set again.
                    canLoadMore = false;
                    if (NetworkUtils.isNetworkAvailable(context)) {
                        progressDialog.show();
                        if (activityFrom.equalsIgnoreCase("Homework")) {
                            loadWorks();
                        } else {
                            loadNotices();
                        }
                    } else {
                        canLoadMore = true;
                        Toast.makeText(context, getString(R.string.no_network), Toast.LENGTH_SHORT).show();
                    }
                }
            }
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The network callbacks also dismiss it, via dismiss(context).
        if (progressDialog != null && progressDialog.isShowing())
            progressDialog.dismiss();
    }

    /**
     * Sends one chunk request for notices and appends the result. The body holds ChunkSize 20 as a
     * string, ChunkStart (-1 at first, then the id of the last notice), EffectiveDate,
     * EffectiveText, StudentId and the stored database, entity and notice-entity values. The token
     * is read from getActivity(), so the fragment must be attached when this runs.
     */
    public void loadNotices() {

        JsonObject jsonObject = new JsonObject();
        Calendar calendar = Calendar.getInstance();
        String currentDate;
        // Any callFrom other than "ALL" moves EffectiveDate one day ahead. Calendar rolls the
        // month and year, so a call made on the last day of a month sends the first day of the
        // next month.
        if (!callFrom.equalsIgnoreCase("ALL")) {
            calendar.add(Calendar.DAY_OF_YEAR, 1);
            currentDate = DateUtils.formatDate("MMM dd, yyyy", calendar.getTimeInMillis());
        } else {
            currentDate = DateUtils.formatDate("MMM dd, yyyy", calendar.getTimeInMillis());
        }
        jsonObject.addProperty("ChunkSize","20");
        jsonObject.addProperty("ChunkStart", chunkStart);
        jsonObject.addProperty("DbCon", PrefsHelper.getDbCon(context));
        jsonObject.addProperty("EffectiveDate", currentDate);
        jsonObject.addProperty("EffectiveText", callFrom);
        jsonObject.addProperty("StudentId", studentId);
        jsonObject.addProperty("Entity", PrefsHelper.getEntity(context));
        jsonObject.addProperty("EntityId", PrefsHelper.getNoticeEntityId(context));
        ApiClient.getInstance(context).getService().getNotices(
                AppUtils.getToken(getActivity()), jsonObject)
                .enqueue(new Callback<JsonObject>() {
                    @Override
                    public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                        // A response that arrives after the fragment has left its activity is
                        // dropped, and canLoadMore stays as the scroll listener left it.
                        if (!isAdded()) return;
                        if (response.isSuccessful() && response.body() != null) {
                            if (response.body().get("Status").getAsString().equalsIgnoreCase("Success")) {
                                // A JSON null Notices value changes nothing. After a scroll
                                // request canLoadMore therefore stays false and paging stops.
                                if (!(response.body().get("Notices").isJsonNull())) {
                                    JsonArray jsonArray = response.body().getAsJsonArray("Notices");

                                    // Parsing is lenient and reads every primitive boolean field
                                    // through BooleanTypeAdapter. The Gson is built again for each
                                    // response.
                                    final GsonBuilder builder = new GsonBuilder();
                                    builder.setLenient();
                                    builder.registerTypeAdapter(boolean.class, new BooleanTypeAdapter());
                                    final Gson gson = builder.create();
                                    ArrayList<Notice> notices = new ArrayList<>();
                                    if (jsonArray.size() > 0) {
                                        for (int i = 0; i < jsonArray.size(); i++) {
                                            Notice notice = gson.fromJson(jsonArray.get(i).getAsJsonObject(), Notice.class);
                                            notices.add(notice);

                                            // This check runs after each item, so the last item
                                            // decides. chunkStart changes only after the check on
                                            // the last item, so the whole first chunk sees -1: 7
                                            // notices leave canLoadMore false, while 10 or more
                                            // set it true. Any later non-empty chunk sets it true,
                                            // and paging stops only when an empty chunk returns.
                                            if (chunkStart == -1 && notices.size() < 10) {
                                                canLoadMore = false;
                                            } else {
                                                canLoadMore = true;
                                            }

                                            // The next chunk starts after the last loaded notice
                                            if (i == jsonArray.size() - 1) {
                                                chunkStart = notice.getId();
                                            }
                                        }

                                        noticeAdapter.addNotices(notices);
                                        noticeAdapter.refresh();
                                    } else {
                                        // An empty array stops paging. Only on the first chunk
                                        // does the no-record layout replace the list, so an empty
                                        // later chunk keeps the rows already loaded.
                                        canLoadMore = false;

                                        if (chunkStart == -1) {
                                            mLayoutNoRecord.setVisibility(View.VISIBLE);
                                            mRecyclerView.setVisibility(View.GONE);
                                        }
                                    }
                                }
                            } else {
                                // A status other than Success shows the server's Message and turns
                                // paging back on, so a later scroll retries the same chunkStart.
                                canLoadMore = true;
                                Toast.makeText(context, response.body().get("Message").getAsString(), Toast.LENGTH_SHORT).show();
                            }
                        } else {
                            canLoadMore = true;
                            Toast.makeText(context, response.message(), Toast.LENGTH_SHORT).show();
                        }
                        // Reached on every outcome of this callback while attached, so the dialog
                        // never stays up after a response; onDestroyView dismisses it otherwise.
                        if (progressDialog != null)
                            progressDialog.dismiss(context);
                    }

                    @Override
                    public void onFailure(Call<JsonObject> call, Throwable t) {
                        if (!isAdded()) return;
                        // chunkStart is unchanged, so the next scroll asks for the same chunk
                        // again.
                        canLoadMore = true;
                        Toast.makeText(context, getString(R.string.not_responding), Toast.LENGTH_SHORT).show();
                        if (progressDialog != null)
                            progressDialog.dismiss(context);
                    }
                });
    }

    /**
     * Follows the same request and paging rules as loadNotices, with ChunkSize sent as the number
     * 20, the work entity id, and the Works array mapped to WorkItem. chunkStart becomes the work
     * id of the last work.
     */
    public void loadWorks() {

        JsonObject jsonObject = new JsonObject();
        Calendar calendar = Calendar.getInstance();
        String currentDate;
        if (!callFrom.equalsIgnoreCase("ALL")) {
            calendar.add(Calendar.DAY_OF_YEAR, 1);
            currentDate = DateUtils.formatDate("MMM dd, yyyy", calendar.getTimeInMillis());
        } else {
            currentDate = DateUtils.formatDate("MMM dd, yyyy", calendar.getTimeInMillis());
        }
        jsonObject.addProperty("ChunkSize", 20);
        jsonObject.addProperty("ChunkStart", chunkStart);
        jsonObject.addProperty("DbCon", PrefsHelper.getDbCon(context));
        jsonObject.addProperty("EffectiveDate", currentDate);
        jsonObject.addProperty("EffectiveText", callFrom);
        jsonObject.addProperty("StudentId", studentId);
        jsonObject.addProperty("Entity", PrefsHelper.getEntity(context));
        jsonObject.addProperty("EntityId", PrefsHelper.getWorkEntityId(context));
        ApiClient.getInstance(context).getService().getWorks(
                AppUtils.getToken(getActivity()), jsonObject)
                .enqueue(new Callback<JsonObject>() {
                    @Override
                    public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                        if (!isAdded()) return;
                        if (response.isSuccessful() && response.body() != null) {
                            if (response.body().get("Status").getAsString().equalsIgnoreCase("Success")) {
                                if (!(response.body().get("Works").isJsonNull())) {
                                    JsonArray jsonArray = response.body().getAsJsonArray("Works");
                                    final GsonBuilder builder = new GsonBuilder();
                                    builder.setLenient();
                                    builder.registerTypeAdapter(boolean.class, new BooleanTypeAdapter());
                                    final Gson gson = builder.create();
                                    ArrayList<WorkItem> previousWorkModelArrayList = new ArrayList<>();
                                    if (jsonArray.size() > 0) {
                                        for (int i = 0; i < jsonArray.size(); i++) {
                                            WorkItem workModel = gson.fromJson(jsonArray.get(i).getAsJsonObject(), WorkItem.class);
                                            previousWorkModelArrayList.add(workModel);

                                            // The first-chunk rule is the same as for notices:
                                            // fewer than 10 works on the first chunk turns paging
                                            // off.
                                            if (chunkStart == -1 && previousWorkModelArrayList.size() < 10) {
                                                canLoadMore = false;
                                            } else {
                                                canLoadMore = true;
                                            }

                                            // The next chunk starts after the last loaded work
                                            if (i == jsonArray.size() - 1) {
                                                chunkStart = workModel.getWorkId();
                                            }
                                        }

                                        workAdapter.addItems(previousWorkModelArrayList);
                                        workAdapter.notifyDataSetChanged();
                                    } else {
                                        canLoadMore = false;

                                        // On the first chunk an empty Works array shows the
                                        // no-record layout with its "Work not found." text.
                                        if (chunkStart == -1) {
                                            mLayoutNoRecord.setVisibility(View.VISIBLE);
                                            mRecyclerView.setVisibility(View.GONE);
                                        }
                                    }
                                }
                            } else {
                                canLoadMore = true;
                                Toast.makeText(context, response.body().get("Message").getAsString(), Toast.LENGTH_SHORT).show();
                            }
                        } else {
                            canLoadMore = true;
                            Toast.makeText(context, response.message(), Toast.LENGTH_SHORT).show();
                        }
                        if (progressDialog != null)
                            progressDialog.dismiss(context);
                    }

                    @Override
                    public void onFailure(Call<JsonObject> call, Throwable t) {
                        if (!isAdded()) return;
                        canLoadMore = true;
                        Toast.makeText(context, getString(R.string.not_responding), Toast.LENGTH_SHORT).show();
                        if (progressDialog != null)
                            progressDialog.dismiss(context);
                    }
                });
    }

    /**
     * setHasOptionsMenu(true) is needed here, or Android never calls onCreateOptionsMenu and
     * onOptionsItemSelected for this fragment.
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
    }
}

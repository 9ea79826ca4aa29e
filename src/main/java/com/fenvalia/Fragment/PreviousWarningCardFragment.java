/*
 * Lists warning cards fetched from a server in a RecyclerView, for a student or a teacher.
 * onCreateView reads the arguments bundle, picks the student or teacher adapter and the header
 * visibility from callFrom, then calls loadWarningCards. That method builds a JSON body, chooses
 * one of four API calls by callFrom and fills the chosen adapter in the async callback. callFrom,
 * cardType, teacherId, studentId, dbName and studentItem are shared by the layout, the request,
 * the menu and the intents, so they must be read before the first load. A RESULT_OK return from
 * the detail screen (request 101) or the new-card screen (request 102) reloads the list.
 */
package com.fenvalia.Fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.fenvalia.R;
import com.fenvalia.adapter.BooleanTypeAdapter;
import com.fenvalia.adapter.PreviousWarningCardStudentAdapter;
import com.fenvalia.adapter.PreviousWarningCardTeacherListAdapter;
import com.fenvalia.api.ApiClient;
import com.fenvalia.db.DbHelper;
import com.fenvalia.model.StudentItem;
import com.fenvalia.model.WarningCard;
import com.fenvalia.ui.FragmentHolderActivity;
import com.fenvalia.ui.WarningCardDetailActivity;
import com.fenvalia.utils.AppUtils;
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

/**
 * Fragment showing the previously issued warning cards of a student or teacher
 */

public class PreviousWarningCardFragment extends BackPressHandler implements View.OnClickListener {

    @BindView(R.id.recyclerPreviousWork)
    RecyclerView mRecyclerPreviousCard;

    @BindView(R.id.relative_no_record)
    RelativeLayout mLayoutNoRecord;

    @BindView(R.id.txtAdmissionCode)
    TextView mTxtAdmissionNo;

    @BindView(R.id.txtName)
    TextView mTxtName;

    @BindView(R.id.txtClass)
    TextView mTxtClass;

    @BindView(R.id.layoutStudentDetail)
    LinearLayout mLayoutStudentDetail;

    @BindView(R.id.empty_text)
    TextView mTxtEmpty;

    /**
     * Both adapters are built in every onCreateView, but only the one chosen by callFrom is
     * attached; the empty-result branch clears both.
     */
    private PreviousWarningCardTeacherListAdapter teacherAdapter;
    private PreviousWarningCardStudentAdapter studentAdapter;
    private LoadingDialog progressDialog;
    private Context context;
    /**
     * Defaults apply when the arguments lack a key: callFrom and the ids start empty, cardType is
     * "W" and dbName is null, which makes loadWarningCards use the stored connection value.
     */
    private String callFrom = "", teacherId = "", dbName, cardType = "W", studentId = "";
    private StudentItem studentItem;

    public static String TAG = "PreviousWarningCardFragment";

    public PreviousWarningCardFragment() {
        // Required empty public constructor
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Held until onDetach; the toasts, the dialog and the API client in this class all use it,
        // and the network callbacks return at once when the fragment is detached.
        this.context = context;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.previous_warning_card_fragment, container, false);
        bindViews(view);

        // Created once per view and dismissed in onDestroyView; loadWarningCards shows it, so it
        // has to exist before the load at the end of this method.
        progressDialog = new LoadingDialog(context, "Please wait...");
        mRecyclerPreviousCard.setVisibility(View.VISIBLE);
        mRecyclerPreviousCard.setHasFixedSize(true);
        LinearLayoutManager layoutManager = new LinearLayoutManager(context,
                LinearLayoutManager.VERTICAL, false);
        mRecyclerPreviousCard.setLayoutManager(layoutManager);

        // Tapping a teacher-list card opens its detail screen with request code 101;
        // onActivityResult reloads when that screen finishes with RESULT_OK.
        teacherAdapter = new PreviousWarningCardTeacherListAdapter(new PreviousWarningCardTeacherListAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, WarningCard item) {
                startActivityForResult(new Intent(context, WarningCardDetailActivity.class)
                        .putExtra("RadicalSeedsDemo.intent.extra.diary_item", item).putExtra("RadicalSeedsDemo.intent.extra.card_type", cardType).
                                putExtra("RadicalSeedsDemo.intent.extra.CALL_FROM", callFrom), 101);
            }
        });

        // Same as the teacher listener, but it also passes teacherId, which the teacher-list
        // intent omits.
        studentAdapter = new PreviousWarningCardStudentAdapter(new PreviousWarningCardStudentAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, WarningCard item) {
                startActivityForResult(new Intent(context, WarningCardDetailActivity.class)
                        .putExtra("RadicalSeedsDemo.intent.extra.diary_item", item).putExtra("RadicalSeedsDemo.intent.extra.card_type", cardType)
                        .putExtra("RadicalSeedsDemo.intent.extra.TEACHER_ID", teacherId).
                                putExtra("RadicalSeedsDemo.intent.extra.CALL_FROM", callFrom), 101);
            }
        });


        // Each value is read only if its key is present, so missing keys keep the field defaults.
        // callFrom must be set here before it picks the adapter below and the request in
        // loadWarningCards.
        if (getArguments() != null) {
            if (getArguments().containsKey("RadicalSeedsDemo.intent.extra.diary_item")) {
                studentItem = getArguments().getParcelable("RadicalSeedsDemo.intent.extra.diary_item");
            }
            if (getArguments().containsKey("RadicalSeedsDemo.intent.extra.CALL_FROM")) {
                callFrom = getArguments().getString("RadicalSeedsDemo.intent.extra.CALL_FROM");
            }
            if (getArguments().containsKey("RadicalSeedsDemo.intent.extra.TEACHER_ID")) {
                teacherId = getArguments().getString("RadicalSeedsDemo.intent.extra.TEACHER_ID");
            }
            if (getArguments().containsKey("RadicalSeedsDemo.intent.extra.STUDENT_ID")) {
                studentId = getArguments().getString("RadicalSeedsDemo.intent.extra.STUDENT_ID");
            }
            if (getArguments().containsKey(AppUtils.KEY_DB_NAME)) {
                dbName = getArguments().getString(AppUtils.KEY_DB_NAME);
            }

            if (getArguments().containsKey("RadicalSeedsDemo.intent.extra.card_type")) {
                cardType = getArguments().getString("RadicalSeedsDemo.intent.extra.card_type");
            }
        }

        // Matching ignores case. "Student", "Dashboard" and "IssueStudentCard" share
        // studentAdapter, but only "IssueStudentCard" shows the student header.
        if (callFrom.equalsIgnoreCase("Student") || callFrom.equalsIgnoreCase("Dashboard")) {
            mRecyclerPreviousCard.setAdapter(studentAdapter);
            mLayoutStudentDetail.setVisibility(View.GONE);

            if (studentItem != null) {
                mTxtName.setText(studentItem.getName());
                mTxtClass.setText(studentItem.getClassName());
                mTxtAdmissionNo.setText(studentItem.getAdmissionNo());
            }
        } else if (callFrom.equalsIgnoreCase("Teacher")) {
            mRecyclerPreviousCard.setAdapter(teacherAdapter);
            mLayoutStudentDetail.setVisibility(View.GONE);
        } else if (callFrom.equalsIgnoreCase("IssueStudentCard")) {
            mRecyclerPreviousCard.setAdapter(studentAdapter);
            mLayoutStudentDetail.setVisibility(View.VISIBLE);

            if (studentItem != null) {
                mTxtName.setText(studentItem.getName());
                mTxtClass.setText(studentItem.getClassName());
                mTxtAdmissionNo.setText(studentItem.getAdmissionNo());
            }
        }

        // Starts the first fetch; with no network it only shows a toast, and the list stays empty
        // until a later reload.
        loadWarningCards();

        // Makes onCreateOptionsMenu run, which adds the add button only in the Student case.
        setHasOptionsMenu(true);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Dismissing here keeps the dialog from outliving the view while a request is still
        // pending.
        if (progressDialog != null)
            progressDialog.dismiss(context);
    }

    @Override
    public void onDetach() {
        super.onDetach();
        context = null;
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        // The add icon, item id 1, appears only when callFrom is "Student" and the stored user
        // type is 1; onOptionsItemSelected matches on that same id.
        if (callFrom.equalsIgnoreCase("Student") && PrefsHelper.getUserType(getActivity()) == 1)
            menu.add(Menu.NONE, 1, 1, "").setIcon(getResources().getDrawable(R.drawable.ic_add_circle_outline_white)).setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == 1) {
            // Opens the holder activity with NewWarningCardFragment's tag and the current
            // callFrom, cardType and studentId; request code 102 makes a RESULT_OK return reload
            // the list.
            Intent intent = new Intent(getActivity(), FragmentHolderActivity.class);
            intent.putExtra("RadicalSeedsDemo.intent.extra.frag_tag", NewWarningCardFragment.TAG);
            intent.putExtra("RadicalSeedsDemo.intent.extra.CALL_FROM", callFrom);
            intent.putExtra("RadicalSeedsDemo.intent.extra.card_type", cardType);
            intent.putExtra("RadicalSeedsDemo.intent.extra.STUDENT_ID", studentId);
            intent.putExtra("RadicalSeedsDemo.intent.extra.IS_FINISH", true);
            startActivityForResult(intent, 102);
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Method to load warning cards using api
     */
    public void loadWarningCards() {

        // Returns before the dialog is shown, so no dismiss is needed on this path.
        if (!NetworkUtils.isNetworkAvailable(context)) {
            Toast.makeText(context, getString(R.string.no_network), Toast.LENGTH_SHORT)
                    .show();
            return;
        }

        progressDialog.show();

        JsonObject json = new JsonObject();

        // DbCon comes from the stored preference unless the arguments gave a database name other
        // than "-1", in which case DbHelper maps that name to the value sent. The local shadows
        // the field, so this.dbName is the argument value.
        String dbName = PrefsHelper.getDbCon(context);
        if (this.dbName != null && !this.dbName.equalsIgnoreCase("-1"))
            dbName = new DbHelper().getDbName(context, this.dbName);
        json.addProperty("DbCon", dbName);
        // "Id" holds teacherId by default. The "Student" branch overwrites it: with teacherId ""
        // and studentId "42", the body sends Id "42".
        json.addProperty("Id", teacherId);
        json.addProperty("CardType", cardType);

        Call<JsonObject> jsonObjectCall;

        // Branch order matters: Teacher first, then IssueStudentCard, then Student; every other
        // callFrom, including "Dashboard" and "", uses the student-id lookup. The two StudentId
        // branches prefer studentItem's id over the studentId argument.
        if (callFrom.equalsIgnoreCase("Teacher")) {
            jsonObjectCall = ApiClient.getInstance(context).getService().getTeacherWarningCards(AppUtils.getToken(getActivity()), json);
        } else if (!TextUtils.isEmpty(callFrom) && callFrom.equalsIgnoreCase("IssueStudentCard")) {
            json.addProperty("StudentId", studentItem != null ? String.valueOf(studentItem.getStudentId()) : studentId);
            jsonObjectCall = ApiClient.getInstance(context).getService().getIssueStudentWarningCards(AppUtils.getToken(getActivity()), json);
        } else if (callFrom.equalsIgnoreCase("Student")) {
            json.addProperty("Id", studentId);
            jsonObjectCall = ApiClient.getInstance(context).getService().getStudentWarningCards(AppUtils.getToken(getActivity()), json);
        } else {
            json.addProperty("StudentId", studentItem != null ? String.valueOf(studentItem.getStudentId()) : studentId);
            jsonObjectCall = ApiClient.getInstance(context).getService().getWarningCardsByStudentId(AppUtils.getToken(getActivity()), json);
        }

        jsonObjectCall.enqueue(new Callback<JsonObject>() {
            @Override
            @SuppressLint("SetTextI18n")
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                // Retrofit delivers callbacks on the main thread, possibly after the fragment is
                // gone; returning when detached avoids toasts with a null context and view access.
                if (!isAdded()) return;
                // An HTTP error or an empty body shows the response's status message; the dialog
                // is still dismissed at the end.
                if (!response.isSuccessful() || response.body() == null) {
                    Toast.makeText(context, response.message(), Toast.LENGTH_SHORT)
                            .show();
                } else if (response.body().get("Status").getAsString()
                        .equalsIgnoreCase("Success")) {
                    // Expects a Status member and, on success, a WarningCards member; a JSON null
                    // WarningCards leaves the current list and empty view unchanged.
                    if (!response.body().get("WarningCards").isJsonNull()) {
                        JsonArray array = response.body().getAsJsonArray("WarningCards");

                        // Lenient Gson with BooleanTypeAdapter registered for primitive booleans,
                        // so WarningCard's boolean fields are read through that adapter rather
                        // than Gson's default.
                        GsonBuilder gsonBuilder = new GsonBuilder();
                        gsonBuilder.setLenient();
                        gsonBuilder.registerTypeAdapter(boolean.class,
                                new BooleanTypeAdapter());
                        Gson gson = gsonBuilder.create();

                        ArrayList<WarningCard> warningCards = new ArrayList<>();

                        // For example, three cards are parsed in order, replace the adapter's
                        // contents through clear then addAll, and hide the no-record layout; an
                        // empty array takes the else branch.
                        if (array != null && array.size() > 0) {
                            for (int i = 0; i < array.size(); i++) {
                                WarningCard card = gson.fromJson(array.get(i).getAsJsonObject(), WarningCard.class);
                                warningCards.add(card);
                            }

                            // These three callFrom values must stay in step with the ones that
                            // attach studentAdapter in onCreateView, or the cards land in an
                            // adapter that isn't shown.
                            if (callFrom.equalsIgnoreCase("Student") || callFrom.equalsIgnoreCase("IssueStudentCard") || callFrom.equalsIgnoreCase("Dashboard")) {
                                studentAdapter.clear();
                                studentAdapter.addAll(warningCards);
                            } else if (callFrom.equalsIgnoreCase("Teacher")) {
                                teacherAdapter.clear();
                                teacherAdapter.addAll(warningCards);
                            }

                            mLayoutNoRecord.setVisibility(View.GONE);
                        } else {
                            // Each listed callFrom sets the same message, and other values keep
                            // the layout's empty text. Both adapters are cleared because only one
                            // of them is attached.
                            if (callFrom.equalsIgnoreCase("Student") || callFrom.equalsIgnoreCase("Teacher") || callFrom.equalsIgnoreCase("IssueStudentCard") || callFrom.equalsIgnoreCase("Dashboard"))
                                mTxtEmpty.setText("No card issued.");

                            mLayoutNoRecord.setVisibility(View.VISIBLE);
                            teacherAdapter.clear();
                            studentAdapter.clear();
                        }
                    }
                } else {
                    // A non-success Status shows the server's Message, which must be present in
                    // that body.
                    Toast.makeText(context, response.body().get("Message").getAsString(),
                            Toast.LENGTH_SHORT).show();
                }

                // Dismissed on every path that passes the isAdded check, including errors.
                if (progressDialog != null)
                    progressDialog.dismiss(context);
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                if (!isAdded()) return;
                // On a network or conversion failure this shows a generic toast, and the list
                // keeps what it showed before.
                Toast.makeText(context, getString(R.string.not_responding),
                        Toast.LENGTH_SHORT).show();

                if (progressDialog != null)
                    progressDialog.dismiss(context);
            }
        });
    }

    @Override
    public void onClick(View v) {
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK from request 101 (detail screen) or 102 (new card) reloads; cancelling
        // leaves the list as is.
        if ((requestCode == 101 && resultCode == Activity.RESULT_OK) || (requestCode == 102 && resultCode == Activity.RESULT_OK))
            loadWarningCards();
    }
}

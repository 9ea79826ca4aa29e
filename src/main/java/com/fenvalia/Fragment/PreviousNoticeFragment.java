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

import e.f.c.f_2;
import e.f.c.g_2;
import e.f.c.i_2;
import e.f.c.o_2;

import java.util.ArrayList;

import p.b_2;
import p.d_2;
import p.r;

public class PreviousNoticeFragment extends BackPressHandler {
    private Context context;
    @BindView(R.id.my_recycler_view)
    RecyclerView mRecyclerView;
    private PreviousNoticeAdapter mAdapter;
    private boolean canLoadMore = true;
    @BindView(R.id.img_hw)
    ImageView mImgHW;
    @BindView(R.id.txt_empty)
    TextView mTxtEmpty;
    @BindView(R.id.layout_no_record)
    RelativeLayout mLayoutNoRecord;
    private String parentId, teacherId;
    private int classId, teacherClassId;
    private LoadingDialog mProgressDialog;
    private boolean isAdmin;
    private boolean isFromActivity = false;
    // id of the last loaded notice; -1 requests the first chunk
    private int chunkStart = -1;
    /**
     * True means another page may be requested. onLoadMore clears it before sending, and the
     * response sets it again, so scrolling cannot start a second request while one is pending.
     */
    private boolean isLoading = true;
    private String userTeacherId, className;
    private String noticeDate, selectedDate;

    @Override
    public void A0(Context context) {
        super.A0(context);
        // Kept for toasts, preferences, dialogs and requests used throughout this fragment.
        this.context = context;

    }

    @Override
    public void D0(Bundle savedInstanceState) {
        super.D0(savedInstanceState);
        K1(true);
    }

    @Override
    public void G0(Menu menu, MenuInflater inflater) {
        // The add item (id 2) appears only for an admin who opened this screen from an activity.
        // The info item (id 1) always shows. R0 dispatches on these ids.
        if (isAdmin && isFromActivity)
            menu.add(0, 2, 2, "").setIcon(b0().getDrawable(R.drawable.plus)).setShowAsAction(
                    MenuItem.SHOW_AS_ACTION_ALWAYS);
        menu.add(1, 1, 1, "").setIcon(R.drawable.info).setShowAsActionFlags(MenuItem.SHOW_AS_ACTION_ALWAYS | MenuItem.SHOW_AS_ACTION_WITH_TEXT);
    }

    @Override
    public View H0(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final View view = inflater.inflate(R.layout.fragment_list, container, false);
        // Views are bound before setupRecyclerView, which configures them.
        bindViews(view);
        setupRecyclerView();
        // The dialog is created before any load, since the load paths show it and their callbacks
        // dismiss it.
        mProgressDialog = new LoadingDialog(context, "Please wait...");
        if (K() != null) {
            classId = K().getInt("RadicalSeedsDemo.intent.extra.CLASS_ID");
            className = K().getString("RadicalSeedsDemo.intent.extra.CLASS_NAME");
            if (K().containsKey("RadicalSeedsDemo.intent.extra.PARENT_ID"))
                parentId = K().getString("RadicalSeedsDemo.intent.extra.PARENT_ID");
            if (K().containsKey("RadicalSeedsDemo.intent.extra.TEACHER_ID"))
                teacherId = K().getString("RadicalSeedsDemo.intent.extra.TEACHER_ID");
            if (K().containsKey("RadicalSeedsDemo.intent.extra.USer_TEACHER_ID"))
                userTeacherId = K().getString("RadicalSeedsDemo.intent.extra.USer_TEACHER_ID");
            if (K().containsKey("RadicalSeedsDemo.intent.extra.is_admin"))
                isAdmin = K().getBoolean("RadicalSeedsDemo.intent.extra.is_admin");
            if (K().containsKey("extra_activity_from"))
                isFromActivity = K().getBoolean("extra_activity_from");
            teacherClassId = K().getInt("RadicalSeedsDemo.intent.extra.TEACHER_CLASS_ID");
        }
        // A non-empty parentId sends every load, the first page and all later pages, to the parent
        // endpoint.
        if (!TextUtils.isEmpty(parentId)) {
            loadNoticesByParent(parentId);
        } else {
            if (!canLoadMore)
                return view;
            if (NetworkUtils.isNetworkAvailable(context)) {
                mProgressDialog.show();
                String teacherId;
                // For user type 1, userTeacherId decides whose notices load, and without it every
                // notice is loaded through loadAllNotices. Other user types always load by their
                // own user id. This local shadows the teacherId field; the field is the one passed
                // on in extras.
                if (PrefsHelper.getUserType(context) != 1) {
                    teacherId = PrefsHelper.getUserId(context);
                } else {
                    // Returning here leaves the dialog showing until the loadAllNotices callback
                    // dismisses it.
                    if (userTeacherId == null) {
                        loadAllNotices();
                        return view;
                    }
                    teacherId = userTeacherId;
                }
                // The chosen id must be numeric, or Integer.parseInt throws.
                loadNoticesByUser(Integer.parseInt(teacherId));
            } else
                Toast.makeText(context, h0(R.string.no_network), Toast.LENGTH_SHORT).show();
        }
        return view;
    }

    @Override
    public void K0() {
        super.K0();
        // Checked first because a callback may already have dismissed the dialog, or no load may
        // have shown it.
        if (mProgressDialog != null && mProgressDialog.isShowing())
            mProgressDialog.dismiss();
    }

    @Override
    public void L0() {
        super.L0();
        context = null;
    }

    @Override
    public boolean R0(MenuItem item) {
        int itemId = item.getItemId();
        if (itemId == 1) {
            // The context must be an instance of this activity type, or the cast throws
            // ClassCastException.
            androidx.appcompat.app.c_2 activity = (androidx.appcompat.app.c_2) context;
            androidx.fragment.app.i_2 fm = activity.y();
            ArrayList<MenuOption> menuOptions = new ArrayList<>();
            menuOptions.add(new MenuOption(R.drawable.add_event, "Save to Calender", ""));
            new OptionsDialog(context, menuOptions).j2(fm, "");
        } else if (itemId == 2) {
            Bundle bundle = new Bundle();
            bundle.putInt("RadicalSeedsDemo.intent.extra.CLASS_ID", classId);
            bundle.putBoolean("RadicalSeedsDemo.intent.extra.DATE", true);
            bundle.putBoolean("RadicalSeedsDemo.intent.extra.is_admin", isFromActivity);
            bundle.putString("RadicalSeedsDemo.intent.extra.frag_tag", NewNoticeFragment.TAG);
            bundle.putString("RadicalSeedsDemo.intent.extra.CLASS_NAME", className);
            bundle.putInt("RadicalSeedsDemo.intent.extra.TEACHER_CLASS_ID", teacherClassId);
            bundle.putString("RadicalSeedsDemo.intent.extra.TEACHER_ID", teacherId);
            // Request code 101: y0 reloads only when the returned extras contain
            // AppUtils.EXTRA_RESULT.
            W1(new Intent(context, FragmentHolderActivity.class).putExtras(bundle), 101);
            return true;
        }
        return super.R0(item);
    }

    @SuppressLint("SetTextI18n")
    private void setupRecyclerView() {
        mRecyclerView.setHasFixedSize(true);
        mAdapter = new PreviousNoticeAdapter(context, (view, notice, position) -> {
            Bundle bundle = new Bundle();
            bundle.putString("RadicalSeedsDemo.intent.extra.TYPE", "NOTICE");
            bundle.putString(AppUtils.EXTRA_TITLE, notice.getTitle());
            // Runs of spaces are collapsed before the length test, and that test runs before the
            // empty check, so getDate() must not be null. Quotes are stripped, then the value is
            // parsed as MM/dd/yyyy and shown as MMM dd, yyyy. The 18-character limit leaves 8
            // characters beyond the 10-character MM/dd/yyyy form. Longer values leave the DATE
            // extra out.
            if (isShortText(notice.getDate().replaceAll(" +", " ")) && !TextUtils.isEmpty(notice.getDate())) {
                noticeDate = DateUtils.formatDate("MMM dd, yyyy",
                        DateUtils.parseDate("MM/dd/yyyy", notice.getDate().replace("\"", "")).n());
                bundle.putString("RadicalSeedsDemo.intent.extra.DATE", noticeDate);
            }
            // selectedDate is a field, not a local. When this notice's value is over 18
            // characters, the extra carries whatever an earlier click set, or null before any.
            // getSelectedDate() must not be null.
            if (isShortText(notice.getSelectedDate().replaceAll(" +", " ")))
                selectedDate = DateUtils.formatDate("MMM dd, yyyy",
                        DateUtils.parseDate("MM/dd/yyyy", notice.getSelectedDate().replace("\"", "")).n());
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
            // Only user type 1 opens details with APPROVAL_STATUS true.
            if (PrefsHelper.getUserType(context) == 1)
                bundle.putBoolean("RadicalSeedsDemo.intent.extra.APPROVAL_STATUS", true);
            else
                bundle.putBoolean("RadicalSeedsDemo.intent.extra.APPROVAL_STATUS", false);

            // Request code 102: y0 reloads from the first chunk only when the details screen
            // returns RESULT_OK.
            W1(new Intent(context, ViewDetailsActivity.class).putExtras(bundle), 102);

        });

        final LinearLayoutManager layoutManager = new LinearLayoutManager(context,
                LinearLayoutManager.VERTICAL, false);
        mRecyclerView.setLayoutManager(layoutManager);
        mRecyclerView.setAdapter(mAdapter);

        // The drawable is copied and mutated so the MULTIPLY tint stays on this copy. Other uses
        // of the same resource keep their own colors.
        Drawable d = c.g.e.a.f(context, R.drawable.notice).getConstantState().newDrawable().mutate();
        d.setColorFilter(new PorterDuffColorFilter(Color.parseColor("#97afc3"),
                PorterDuff.Mode.MULTIPLY));
        mImgHW.setBackground(d);
        mTxtEmpty.setText("Notice not found.");


        mRecyclerView.addOnScrollListener(new EndlessScrollListener(layoutManager) {

            @Override
            public void onLoadMore(int page, int totalItemsCount) {

                // Guards against overlapping requests; see isLoading.
                if (isLoading) {
                    isLoading = false;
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
                            // Restored because no request was sent, so a later scroll can try
                            // again.
                            isLoading = true;
                            Toast.makeText(context, h0(R.string.no_network), Toast.LENGTH_SHORT).show();
                        }
                }
            }
        });

    }

    /**
     * Inclusive: 18 characters pass, 19 do not.
     */
    private boolean isShortText(String text) {
        return text.length() <= 18;
    }

    private void loadAllNotices() {
        o_2 jsonObject = new o_2();
        jsonObject.x("DbCon", PrefsHelper.getDbCon(context));
        jsonObject.x("UserId", PrefsHelper.getUserId(context));
        jsonObject.w("ChunkSize", 20);
        // chunkStart is -1 for the first page and the last loaded id after that.
        jsonObject.w("ChunkStart", chunkStart);

        ApiClient.getInstance(context).getApiService().getAllNotices(AppUtils.getAuthToken(
                F()), jsonObject).K0(new d_2<o_2>() {
            @Override
            public void a(b_2<o_2> call, r<o_2> response) {

                // Every reply path below falls through to the dialog dismissal, including a
                // non-success status.
                if (response.d() && response.a() != null) {
                    if (response.a().D("Status").m().equalsIgnoreCase("Success")) {
                        if (!response.a().D("ShowNotices").o()) {
                            // Parse failures are swallowed. The adapter keeps what it had, and the
                            // dialog is still dismissed.
                            try {
                                i_2 array = response.a().E("ShowNotices");
                                final g_2 gsonBuilder = new g_2();
                                gsonBuilder.c();
                                // Boolean fields of Notice are read through BooleanTypeAdapter
                                // rather than the default handling.
                                gsonBuilder.d(boolean.class, new BooleanTypeAdapter());
                                final f_2 gson = gsonBuilder.b();
                                ArrayList<Notice> notices = new ArrayList<>();
                                if (array.size() > 0) {
                                    for (int i = 0; i < array.size(); i++) {
                                        final Notice notice = gson.f(array.v(i).k(), Notice.class);
                                        notices.add(notice);
                                        // The flag ends the same on every pass, because chunkStart
                                        // changes only on the last pass, after this check. Only a
                                        // first chunk of under 10 items stops paging. Any later
                                        // non-empty chunk keeps it on until one comes back empty.
                                        // With ChunkSize 20, a first reply of 7 ends paging, while
                                        // a first reply of 15 allows another request.
                                        if (chunkStart == -1 && array.size() < 10) {
                                            isLoading = false;
                                        } else
                                            isLoading = true;
                                        // The last notice's id becomes the ChunkStart sent with
                                        // the next request.
                                        if (i == array.size() - 1)
                                            chunkStart = notice.getId();
                                    }
                                    mAdapter.addNotices(notices);
                                    mAdapter.refresh();
                                    mRecyclerView.setVisibility(View.VISIBLE);
                                    mLayoutNoRecord.setVisibility(View.GONE);
                                } else {
                                    // An empty batch ends paging. The no-record view replaces the
                                    // list only when the very first chunk is empty; an empty later
                                    // chunk leaves the loaded notices on screen.
                                    isLoading = false;
                                    if (chunkStart == -1) {
                                        mLayoutNoRecord.setVisibility(View.VISIBLE);
                                        mRecyclerView.setVisibility(View.GONE);
                                    }
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    } else
                        Toast.makeText(context,
                                response.a().D("Message").m(),
                                Toast.LENGTH_SHORT).show();
                } else
                    Toast.makeText(context,
                            response.e(),
                            Toast.LENGTH_SHORT).show();
                if (mProgressDialog != null)
                    mProgressDialog.dismissDialog(context);
            }

            @Override
            public void b(b_2<o_2> call, Throwable t) {
                Toast.makeText(context,
                        h0(R.string.not_responding),
                        Toast.LENGTH_SHORT).show();
                if (mProgressDialog != null)
                    mProgressDialog.dismissDialog(context);
            }
        });
    }

    private void loadNoticesByUser(final int userId) {
        final o_2 jsonObject = new o_2();
        jsonObject.x("DbCon", PrefsHelper.getDbCon(context));
        jsonObject.w("TeacherClassId", teacherClassId);
        jsonObject.w("UserId", userId);
        jsonObject.w("ChunkSize", 20);
        // Same paging cursor as loadAllNotices: -1 first, then the last loaded id.
        jsonObject.w("ChunkStart", chunkStart);

        ApiClient.getInstance(context).getApiService().getNoticesByUser(AppUtils.getAuthToken(
                F()), jsonObject).K0(new d_2<o_2>() {
            @Override
            public void a(b_2<o_2> call, r<o_2> response) {
                if (response.d() && response.a() != null) {
                    if (response.a().D("Status").m().equalsIgnoreCase("Success")) {
                        if (!response.a().D("ShowNotices").o()) {
                            final i_2 array = response.a().E("ShowNotices");
                            final g_2 gsonBuilder = new g_2();
                            gsonBuilder.c();
                            gsonBuilder.d(boolean.class, new BooleanTypeAdapter());
                            final f_2 gson = gsonBuilder.b();
                            ArrayList<Notice> notices = new ArrayList<>();
                            if (array.size() > 0) {
                                for (int i = 0; i < array.size(); i++) {
                                    final Notice notice = gson.f(array.v(i).k(), Notice.class);
                                    notices.add(notice);
                                    if (chunkStart == -1 && array.size() < 10) {
                                        isLoading = false;
                                    } else
                                        isLoading = true;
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
                                isLoading = false;
                                if (chunkStart == -1) {
                                    mLayoutNoRecord.setVisibility(View.VISIBLE);
                                    mRecyclerView.setVisibility(View.GONE);
                                }
                            }
                        }
                    } else
                        Toast.makeText(context, response.a().D("Message").m(),
                                Toast.LENGTH_SHORT).show();
                } else
                    Toast.makeText(context,
                            response.e(), Toast.LENGTH_SHORT).show();
                if (mProgressDialog != null)
                    mProgressDialog.dismissDialog(context);
            }

            @Override
            public void b(b_2<o_2> call, Throwable t) {
                Toast.makeText(context,
                        h0(R.string.not_responding),
                        Toast.LENGTH_SHORT).show();
                if (mProgressDialog != null)
                    mProgressDialog.dismissDialog(context);
            }
        });
    }

    private void loadNoticesByParent(String parentId) {
        if (NetworkUtils.isNetworkAvailable(context)) {
            // This method shows the dialog itself, unlike the other loaders, whose callers show
            // it.
            mProgressDialog.show();
            o_2 jsonObject = new o_2();
            jsonObject.x("DbCon",
                    PrefsHelper.getDbCon(context));
            jsonObject.x("Id", parentId);
            jsonObject.w("UserTypeId", 2);
            jsonObject.w("ChunkSize", 20);
            // Same paging cursor as the other loaders: -1 first, then the last loaded id.
            jsonObject.w("ChunkStart", chunkStart);
            jsonObject.x("Entity", PrefsHelper.getEntity(context));
            jsonObject.x("EntityId", PrefsHelper.getEntityId(context));
            ApiClient.getInstance(context).getApiService().getNoticesByParent(AppUtils.getAuthToken(
                    F()), jsonObject).K0(new d_2<o_2>() {
                @Override
                public void a(b_2<o_2> call, r<o_2> response) {
                    if (response.d() && response.a() != null) {
                        if (response.a().D("Status").m().equalsIgnoreCase("Success")) {
                            if (!response.a().D("ShowNotices").o()) {
                                final i_2 jsonArray = response.a().E("ShowNotices");
                                final g_2 gsonBuilder = new g_2();
                                gsonBuilder.c();
                                gsonBuilder.d(boolean.class, new BooleanTypeAdapter());
                                final f_2 gson = gsonBuilder.b();
                                final ArrayList<Notice> notices = new ArrayList<>();
                                if (jsonArray.size() > 0) {
                                    for (int i = 0; i < jsonArray.size(); i++) {
                                        final Notice notice = gson.f(jsonArray.v(i).k(), Notice.class);
                                        notices.add(notice);
                                        if (chunkStart == -1 && jsonArray.size() < 10) {
                                            isLoading = false;
                                        } else
                                            isLoading = true;
                                        if (i == jsonArray.size() - 1)
                                            chunkStart = notice.getId();
                                    }
                                    mAdapter.addNotices(notices);
                                    mAdapter.refresh();
                                    mLayoutNoRecord.setVisibility(View.GONE);
                                    mRecyclerView.setVisibility(View.VISIBLE);
                                } else {
                                    isLoading = false;
                                    if (chunkStart == -1) {
                                        mLayoutNoRecord.setVisibility(View.VISIBLE);
                                        mRecyclerView.setVisibility(View.GONE);
                                    }
                                }
                            }
                        } else {
                            Toast.makeText(context, response.a().D("Message").m(), Toast.LENGTH_SHORT).show();
                        }
                    } else
                        Toast.makeText(context, response.e(), Toast.LENGTH_SHORT).show();
                    if (mProgressDialog != null)
                        mProgressDialog.dismissDialog(context);
                }

                @Override
                public void b(b_2<o_2> call, Throwable t) {
                    Toast.makeText(context, h0(R.string.not_responding), Toast.LENGTH_SHORT).show();
                    if (mProgressDialog != null)
                        mProgressDialog.dismissDialog(context);
                }
            });
        } else
            Toast.makeText(context, h0(R.string.no_network), Toast.LENGTH_SHORT).show();
    }

    @Override
    public void y0(int requestCode, int resultCode, Intent data) {
        try {
            super.y0(requestCode, resultCode, data);
            if (requestCode == 101) {
                // A null data, or data without extras, throws here. The catch below swallows it,
                // and the list stays as it is.
                if (!data.getExtras().containsKey(AppUtils.EXTRA_RESULT))
                    return;
                // A non-empty parentId takes priority and skips the canLoadMore and network
                // checks. loadNoticesByParent does its own network check.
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
                        // The cursor is reset and the adapter emptied only after the network
                        // check, so when offline the current list stays on screen.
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
                    Toast.makeText(context, h0(R.string.no_network), Toast.LENGTH_SHORT).show();
            } else {
                if (requestCode != 102)
                    return;
                if (resultCode != Activity.RESULT_OK)
                    return;
                // Here the list is cleared before the network check, so when offline it stays
                // empty and only the toast appears.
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
                    Toast.makeText(context, h0(R.string.no_network), Toast.LENGTH_SHORT).show();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}

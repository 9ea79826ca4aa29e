/*
 * Shows a single-tab performance screen for a subject. It reads class, subject, student and origin
 * extras from the launching intent, fetches results from the server, and passes them as a JSON
 * string to one TestSubjectDetailFragment inside a ViewPager. An origin of TestAdmin or
 * teacherPerformance fetches class-wide results, and any other origin fetches one student's test
 * results. A type of Term switches either request to its term endpoint. resultsJson links the
 * network callbacks to the pager adapter: each successful fetch replaces it and then installs a
 * new adapter, which rebuilds the fragment.
 */
package com.fenvalia.ui;

import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.github.mikephil.charting.charts.LineChart;
import com.google.android.material.tabs.TabLayout;
import com.google.gson.JsonObject;
import com.fenvalia.Fragment.TestSubjectDetailFragment;
import com.fenvalia.R;
import com.fenvalia.api.ApiClient;
import com.fenvalia.utils.AppUtils;
import com.fenvalia.utils.LoadingDialog;
import com.fenvalia.utils.PrefsHelper;

import core.base.ui.BaseActivity;
import core.network.NetworkUtils;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class PerformanceTabActivity extends BaseActivity {

    @BindView(R.id.pager)
    ViewPager viewPager;
    @BindView(R.id.chart)
    LineChart mChart;
    @BindView(R.id.tab_layout)
    TabLayout tabLayout;
    /**
     * Results array as JSON text for the fragment. It starts empty, is replaced by the intent
     * extra (null when that extra is absent), and is then replaced again by each successful fetch.
     */
    private String resultsJson = "";
    private String subjectId;
    private String studentId;
    private String classId;
    private String className;
    private String subject;
    private LoadingDialog progressDialog;
    /**
     * Origin tag from the intent. The empty default is kept when the extra is absent, so the
     * equalsIgnoreCase checks below still have a value to compare.
     */
    private String activityFrom = "";
    /**
     * An intent value of Term, compared case-insensitively, routes both fetches to the term
     * endpoints.
     */
    private String type = "";

    @Override
    protected int getLayoutId() {
        return R.layout.activity_test_tab;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any request that returns RESULT_OK, such as AddTestActivity started with code 101, jumps
        // back to the first tab and refetches class results whatever the origin. When offline,
        // nothing is reloaded.
        if (resultCode == RESULT_OK) {
            tabLayout.getTabAt(0).select();
            if (NetworkUtils.isNetworkAvailable(this)) {
                loadClassResults();
            }
        }
    }

    @OnClick(R.id.imgBack)
    public void onClick(View view) {
        if (view.getId() == R.id.imgBack) {
            onBackPressed();
        }
    }

    /**
     * Reads the activity's current fields each time getItem runs, so building a fresh adapter
     * after resultsJson changes is what delivers new data to the fragment.
     */
    public class TabPagerAdapter extends FragmentStatePagerAdapter {
        int tabCount;

        public TabPagerAdapter(FragmentManager fm, int tabCount) {
            super(fm);
            this.tabCount = tabCount;
        }

        @Override
        public int getCount() {
            return tabCount;
        }

        // Fragment state is not kept
        @Override
        public Parcelable saveState() {
            return null;
        }

        @Override
        public Fragment getItem(int position) {
            Bundle b = new Bundle();
            // Only position 0 is requested, because every adapter is built with the tab layout's
            // count of one tab. Any other position falls through to null.
            switch (position) {
                case 0:
                    TestSubjectDetailFragment testSubjectDetailFragment = new TestSubjectDetailFragment();
                    b.putString(AppUtils.EXTRA_RESULTS, resultsJson);
                    b.putString("RadicalSeedsDemo.intent.extra.CLASS_ID", classId);
                    b.putString("RadicalSeedsDemo.intent.extra.SUBID", subjectId);
                    b.putString("RadicalSeedsDemo.intent.extra.SUBJECT", subject);
                    b.putString("RadicalSeedsDemo.intent.extra.CLASS_NAME", className);
                    b.putString("extra_activity_from", activityFrom);

                    testSubjectDetailFragment.setArguments(b);
                    return testSubjectDetailFragment;
            }
            return null;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binding must come before any use of mChart, tabLayout or viewPager below.
        ButterKnife.bind(this);
        if (hasToolbar()) {
            setSupportActionBar(getToolbar());
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setHomeAsUpIndicator(AppUtils.getDrawable(this, R.drawable.ic_up));
        }
        progressDialog = new LoadingDialog(this, "Please wait...");
        // The shared layout's line chart is not used on this screen and stays hidden.
        mChart.setVisibility(View.GONE);

        if (getIntent().getExtras() != null) {
            if (hasToolbar()) {
                getSupportActionBar().setTitle(getIntent().getExtras().getString("RadicalSeedsDemo.intent.extra.SUBJECT"));
            }
            if (getIntent().getExtras().containsKey("extra_activity_from")) {
                activityFrom = getIntent().getExtras().getString("extra_activity_from");
            }
            // Keys missing from the extras leave these fields null, and Gson then sends them as
            // JSON nulls in the request body.
            studentId = getIntent().getExtras().getString("RadicalSeedsDemo.intent.extra.STUDENT_ID");
            subjectId = getIntent().getExtras().getString("RadicalSeedsDemo.intent.extra.SUBID");
            classId = getIntent().getExtras().getString("RadicalSeedsDemo.intent.extra.CLASS_ID");
            className = getIntent().getExtras().getString("RadicalSeedsDemo.intent.extra.CLASS_NAME");
            subject = getIntent().getExtras().getString("RadicalSeedsDemo.intent.extra.SUBJECT");
            // Results passed in by the caller let the pager show data without a network fetch, as
            // in the offline branches below.
            resultsJson = getIntent().getExtras().getString(AppUtils.EXTRA_RESULTS);
            if (getIntent().getExtras().containsKey("RadicalSeedsDemo.intent.extra.TYPE"))
                type = getIntent().getExtras().getString("RadicalSeedsDemo.intent.extra.TYPE");
        } else {
            if (hasToolbar()) {
                getSupportActionBar().setTitle("");
            }
        }

        // A single hidden tab. Its count of 1 sizes every adapter, and onActivityResult relies on
        // tab 0 existing.
        tabLayout.addTab(tabLayout.newTab().setText("PERFORMANCE LIST"));
        tabLayout.setVisibility(View.GONE);

        // Admin and teacher origins load the whole class's results for the subject; every other
        // origin loads one student's test list.
        if (activityFrom.equalsIgnoreCase("TestAdmin") || activityFrom.equalsIgnoreCase("teacherPerformance")) {
            if (NetworkUtils.isNetworkAvailable(this)) {
                loadClassResults();
            } else {
                // Offline, the fragment is built from whatever resultsJson came with the intent,
                // and a toast reports the missing network.
                TabPagerAdapter adapter = new TabPagerAdapter(getSupportFragmentManager(), tabLayout.getTabCount());
                viewPager.setAdapter(adapter);
                Toast.makeText(this, getString(R.string.no_network), Toast.LENGTH_SHORT).show();
            }
        } else {
            if (NetworkUtils.isNetworkAvailable(this)) {
                loadTestResults();
            } else {
                TabPagerAdapter adapter = new TabPagerAdapter(getSupportFragmentManager(), tabLayout.getTabCount());
                viewPager.setAdapter(adapter);
                Toast.makeText(this, getString(R.string.no_network), Toast.LENGTH_SHORT).show();
            }
        }
        // Pager swipes update the selected tab and tab taps move the pager, keeping the two in
        // step.
        viewPager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(tabLayout));
        tabLayout.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                viewPager.setCurrentItem(tab.getPosition());
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // A ParentPerformance origin gets no add button, and the isEmpty check guards against a
        // null activityFrom.
        if (!TextUtils.isEmpty(activityFrom) && activityFrom.equalsIgnoreCase("ParentPerformance")) {
            return true;
        }
        // Only user types 1 and 3 get menu item id 1, which onOptionsItemSelected maps to opening
        // AddTestActivity.
        if (PrefsHelper.getUserType(this) == 1 || PrefsHelper.getUserType(this) == 3) {
            menu.add(Menu.NONE, 1, 1, R.string.app_name).setIcon(R.drawable.plus)
                    .setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
        }
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                return true;
            case 1:
                // Request code 101 returns the result to onActivityResult, which reloads the list
                // on RESULT_OK.
                Intent intent = new Intent(this, AddTestActivity.class);
                intent.putExtra("RadicalSeedsDemo.intent.extra.CLASS_ID", classId);
                intent.putExtra("RadicalSeedsDemo.intent.extra.SUBID", subjectId);
                intent.putExtra("RadicalSeedsDemo.intent.extra.SUBJECT", subject);
                intent.putExtra("RadicalSeedsDemo.intent.extra.CLASS_NAME", className);
                startActivityForResult(intent, 101);


                return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onDestroy() {
        // A dialog still showing from an unfinished request is dismissed before the activity is
        // torn down.
        if (progressDialog != null)
            progressDialog.dismiss(this);
        super.onDestroy();
    }

    private void loadClassResults() {
        // Shows the dialog, then posts DbCon, subject, class and entity identifiers with the auth
        // token. Retrofit's enqueue delivers the reply on the main thread.
        progressDialog.show();
        JsonObject object = new JsonObject();
        object.addProperty("DbCon", PrefsHelper.getDbCon(this));
        object.addProperty("SubjectId", subjectId);
        object.addProperty("ClassId", classId);
        object.addProperty("Entity", PrefsHelper.getEntity(this));
        object.addProperty("EntityId", PrefsHelper.getEntityId(this));
        Call<JsonObject> call = null;
        // Type Term selects the term endpoint; any other value, including the empty default, uses
        // the regular one.
        if (type.equalsIgnoreCase("Term")) {
            call = ApiClient.getInstance(this).getService().getTermClassResults(AppUtils.getToken(this), object);
        } else {
            call = ApiClient.getInstance(this).getService().getClassResults(AppUtils.getToken(this), object);
        }
        call.enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                if (response.isSuccessful() && response.body() != null) {
                    // Status is compared case-insensitively, and a body without Success shows its
                    // Message text instead.
                    if (response.body().get("Status").getAsString().equalsIgnoreCase("Success")) {
                        // A JSON-null ClassResults leaves the previous resultsJson and adapter in
                        // place.
                        if (!response.body().get("ClassResults").isJsonNull()) {
                            resultsJson = response.body().getAsJsonArray("ClassResults").toString();
                            // A new adapter is required because getItem reads resultsJson only
                            // when it creates the fragment.
                            TabPagerAdapter adapter = new TabPagerAdapter(getSupportFragmentManager(), tabLayout.getTabCount());
                            viewPager.setAdapter(adapter);
                        }
                    } else {
                        Toast.makeText(PerformanceTabActivity.this, response.body().get("Message").getAsString(), Toast.LENGTH_SHORT).show();
                    }
                } else {
                    // HTTP errors and empty bodies show the response's status message.
                    Toast.makeText(PerformanceTabActivity.this, response.message(), Toast.LENGTH_SHORT).show();
                }
                // The dialog is dismissed on every response path, whether or not the fetch
                // succeeded.
                if (progressDialog != null)
                    progressDialog.dismiss(PerformanceTabActivity.this);
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                // Transport failures, such as no connection or a timeout, show a generic
                // not-responding message.
                Toast.makeText(PerformanceTabActivity.this, getString(R.string.not_responding), Toast.LENGTH_SHORT).show();
                if (progressDialog != null)
                    progressDialog.dismiss(PerformanceTabActivity.this);
            }
        });
    }

    private void loadTestResults() {
        progressDialog.show();
        JsonObject object = new JsonObject();
        object.addProperty("DbCon", PrefsHelper.getDbCon(this));
        object.addProperty("SubjectId", subjectId);
        // For user types 1 and 3 the student id comes from the intent; every other user type uses
        // the id stored in preferences. For example, user type 2 ignores the STUDENT_ID extra.
        object.addProperty("StudentId", PrefsHelper.getUserType(this) == 1 || PrefsHelper.getUserType(this) == 3 ? studentId : PrefsHelper.getStudentId(this));
        object.addProperty("Entity", PrefsHelper.getEntity(this));
        object.addProperty("EntityId", PrefsHelper.getEntityId(this));
        Call<JsonObject> call = null;
        if (type.equalsIgnoreCase("Term")) {
            call = ApiClient.getInstance(this).getService().getTermTestResults(AppUtils.getToken(this), object);
        } else {
            call = ApiClient.getInstance(this).getService().getTestResults(AppUtils.getToken(this), object);
        }
        call.enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                if (response.isSuccessful() && response.body() != null) {
                    if (response.body().get("Status").getAsString().equalsIgnoreCase("Success")) {
                        // Same flow as the class fetch, but the array is read from ListOfAllTest.
                        if (!response.body().get("ListOfAllTest").isJsonNull()) {
                            resultsJson = response.body().getAsJsonArray("ListOfAllTest").toString();
                            TabPagerAdapter adapter = new TabPagerAdapter(getSupportFragmentManager(), tabLayout.getTabCount());
                            viewPager.setAdapter(adapter);
                        }
                    } else {
                        Toast.makeText(PerformanceTabActivity.this, response.body().get("Message").getAsString(), Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toast.makeText(PerformanceTabActivity.this, response.message(), Toast.LENGTH_SHORT).show();
                }
                if (progressDialog != null)
                    progressDialog.dismiss(PerformanceTabActivity.this);
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                Toast.makeText(PerformanceTabActivity.this, getString(R.string.not_responding), Toast.LENGTH_SHORT).show();
                if (progressDialog != null)
                    progressDialog.dismiss(PerformanceTabActivity.this);
            }
        });
    }

}

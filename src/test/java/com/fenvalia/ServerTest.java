/*
 * Gives every test a freshly started SchoolServer and a teacher session, and resets two static
 * library fields that would otherwise carry one test's state into the next. Tests then drive
 * screens through Robolectric and call await. await idles the main looper until the ApiClient's
 * OkHttp dispatcher has no running or queued call, so answers and their callbacks have landed
 * before any assertion. The other helpers flatten what the UI shows into strings: text walks a
 * view tree, rows lays out a RecyclerView and reads each child, and opened renders a started
 * intent. goOffline and goOnline share the static online field and are meant to be called in that
 * order.
 */
package com.fenvalia;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.fenvalia.api.ApiClient;
import com.fenvalia.stub.SchoolServer;
import com.fenvalia.stub.SignIn;
import com.fenvalia.ui.FragmentHolderActivity;

import butterknife.internal.DebouncingOnClickListener;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import okhttp3.Dispatcher;
import okhttp3.OkHttpClient;
import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import retrofit2.Retrofit;

/**
 * Runs each test against a fresh school server stand-in, signed in as a teacher unless the test
 * signs in again.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class ServerTest {
    /** The prefix of the extras' keys, as the screens write it. */
    protected static final String X = "RadicalSeedsDemo.intent.extra.";
    /**
     * Replaced in startServer before each test and stopped in stopServer after it; signIn reads
     * it, so signing in only works once startServer has run.
     */
    protected SchoolServer server;
    /**
     * Static, so it holds the network info that goOffline last found active; goOnline puts back
     * exactly this value.
     */
    private static NetworkInfo online;

    @Before
    public void startServer() throws Exception {
        server = SchoolServer.start(0);
        // Every test begins as a teacher; calling signIn again swaps the session for the rest of
        // that test.
        signIn("teacher");
        // Library state that would outlive an earlier test: a ButterKnife-bound click turns such
        // clicks off until a post to the main looper runs, and a snackbar still current (one
        // shown for good) keeps every later snackbar waiting.
        Field enabled = DebouncingOnClickListener.class.getDeclaredField("enabled");
        enabled.setAccessible(true);
        // The field is static, hence the null target; setting it to true lets the first click in
        // this test go through.
        enabled.setBoolean(null, true);
        Field snackbars = Class.forName("com.google.android.material.snackbar.SnackbarManager").getDeclaredField("snackbarManager");
        snackbars.setAccessible(true);
        // Clearing the static field drops whatever manager an earlier test left behind.
        snackbars.set(null, null);
    }

    @After
    public void stopServer() {
        server.stop();
    }

    protected void signIn(String role) {
        SignIn.as(context(), role, server);
    }

    protected static Context context() {
        return RuntimeEnvironment.getApplication();
    }

    protected static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Changes one setting of the signed-in session. */
    protected static void session(String key, String value) {
        // commit writes synchronously, so a screen built right after this call already reads the
        // new value.
        context().getSharedPreferences("session", Context.MODE_PRIVATE).edit().putString(key, value).commit();
    }

    protected static void goOffline() {
        ConnectivityManager cm = (ConnectivityManager) context().getSystemService(Context.CONNECTIVITY_SERVICE);
        // The info is saved only when a network is active, so a second goOffline does not
        // overwrite it with null.
        if (cm.getActiveNetworkInfo() != null) online = cm.getActiveNetworkInfo();
        shadowOf(cm).setActiveNetworkInfo(null);
    }

    protected static void goOnline() {
        shadowOf((ConnectivityManager) context().getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(online);
    }

    /** The user opens a screen of the fragment holder and leaves it before the server answers. */
    protected void leaveBeforeAnswer(Intent intent) throws Exception {
        Field data = SchoolServer.class.getDeclaredField("data");
        data.setAccessible(true);
        // While this monitor on the server's data object is held, any server code that
        // synchronizes on the same object has to wait, so the screen is created and destroyed
        // before such work can finish; await then lets the pending calls answer into the destroyed
        // screen.
        synchronized (data.get(server)) {
            Robolectric.buildActivity(FragmentHolderActivity.class, intent).setup().pause().stop().destroy();
        }
        await();
    }

    /** Runs the main looper until every server call has been answered and its callback has run. */
    protected static void await() throws Exception {
        // At most 2000 rounds with a 5 ms sleep each, so roughly ten seconds of waiting plus
        // idling time before the test fails.
        for (int i = 0; i < 2000; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            // A callback run by idle can start a new call, so one empty count is not enough: the
            // looper is idled once more and the count is checked again before returning.
            if (callsInFlight() == 0) {
                shadowOf(Looper.getMainLooper()).idle();
                if (callsInFlight() == 0) return;
            }
            Thread.sleep(5);
        }
        fail("server calls still running");
    }

    /** The screen an intent opens and its extras (keys without their prefix, Strings quoted). */
    protected static String opened(Intent intent) {
        String name = intent.getComponent().getClassName();
        // Only the simple class name is kept, then the extras in key order; an intent for
        // ViewDetailsActivity with ID 501 and CALL_FROM Work gives ViewDetailsActivity
        // CALL_FROM="Work" ID=501.
        StringBuilder text = new StringBuilder(name.substring(name.lastIndexOf('.') + 1));
        Bundle extras = intent.getExtras();
        Map<String, Object> sorted = new TreeMap<>();
        for (String key : extras.keySet()) sorted.put(key.replace(X, ""), extras.get(key));
        sorted.forEach((key, value) -> text.append(' ').append(key).append('=')
                .append(value instanceof String ? "\"" + value + "\"" : value));
        return text.toString();
    }

    /** The text each row of the list shows, its texts joined by " | ". */
    protected static List<String> rows(RecyclerView list) {
        // An exact box of 1080 by 20000 pixels lets the RecyclerView lay out many rows at once;
        // only laid-out children are read, so rows below that height would be missing.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 20000);
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            rows.add(text(list.getChildAt(i)));
        }
        return rows;
    }

    /** The texts of the visible TextViews in view, joined by " | ". */
    protected static String text(View view) {
        // Hidden and gone views, and everything below them, add nothing.
        if (view.getVisibility() != View.VISIBLE) return "";
        if (view instanceof TextView) return ((TextView) view).getText().toString();
        StringBuilder text = new StringBuilder();
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                String child = text(((ViewGroup) view).getChildAt(i));
                // Empty children are skipped so that no doubled or leading separators appear; a
                // layout holding a visible title and a gone subtitle yields just the title.
                if (child.isEmpty()) continue;
                if (text.length() > 0) text.append(" | ");
                text.append(child);
            }
        }
        return text.toString();
    }

    private static int callsInFlight() throws Exception {
        Field instance = ApiClient.class.getDeclaredField("instance");
        instance.setAccessible(true);
        Object client = instance.get(null);
        // No ApiClient has been created yet, so no call can be in flight.
        if (client == null) return 0;
        Field retrofit = ApiClient.class.getDeclaredField("retrofit");
        retrofit.setAccessible(true);
        // The dispatcher is reached through Retrofit's call factory, which this cast requires to
        // be an OkHttpClient.
        Dispatcher dispatcher = ((OkHttpClient) ((Retrofit) retrofit.get(client)).callFactory()).dispatcher();
        // Queued calls count too, since they will still run and answer.
        return dispatcher.runningCallsCount() + dispatcher.queuedCallsCount();
    }
}

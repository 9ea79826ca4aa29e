/*
 * Runs a single test that opens the app as a chosen user type and records what appears. It signs
 * in, builds the launcher, prints the launcher's visible texts and saves a picture of it. When an
 * entry title is given, it clicks that launcher row, builds the activity the click started, waits
 * for that activity's server calls and records that screen too. show does the recording for both
 * screens at a fixed size of 360 by 640 pixels.
 */
package com.fenvalia;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.widget.ListView;

import androidx.appcompat.app.AppCompatActivity;

import com.fenvalia.ui.LauncherActivity;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * Starts the app in its host, Robolectric (README "Start"): the school server stand-in, the
 * sign-in as -Duser.type (admin, teacher or parent), the launcher, and with -Dentry="<title>" the
 * screen that entry opens. Prints what each screen shows and saves it as target/start-*.png.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-mdpi")
public class Start extends ServerTest {

    @Test
    public void start() throws Exception {
        String userType = System.getProperty("user.type", "teacher");
        signIn(userType);
        LauncherActivity launcher = Robolectric.buildActivity(LauncherActivity.class).setup().get();
        show(launcher, "start-" + userType);
        String entry = System.getProperty("entry");
        // Without an entry property, only the launcher is recorded.
        if (entry == null) return;
        ListView list = launcher.findViewById(R.id.launcherList);
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            // Titles are compared with each adapter item's toString, ignoring letter case, so the
            // property may be written in any case.
            if (list.getAdapter().getItem(i).toString().equalsIgnoreCase(entry)) {
                list.performItemClick(list.getChildAt(i), i, i);
                // The click only records the intent; the screen is built here from that intent's
                // class and extras.
                Intent opened = shadowOf(launcher).getNextStartedActivity();
                Class<? extends AppCompatActivity> screen = Class.forName(opened.getComponent().getClassName()).asSubclass(AppCompatActivity.class);
                AppCompatActivity activity = Robolectric.buildActivity(screen, opened).setup().get();
                await();
                // Spaces become hyphens and letters become lowercase, so a teacher opening an
                // entry titled "Free Teachers" writes target/start-teacher-free-teachers.png.
                show(activity, "start-" + userType + "-" + entry.replace(' ', '-').toLowerCase());
                return;
            }
        }
        throw new IllegalArgumentException("No launcher entry named " + entry);
    }

    private static void show(AppCompatActivity activity, String name) throws Exception {
        View root = activity.getWindow().getDecorView();
        // 360 by 640 pixels equals the configured screen of 360 by 640 dp, because mdpi has one
        // pixel per dp.
        root.measure(View.MeasureSpec.makeMeasureSpec(360, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(640, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 360, 640);
        System.out.println("== " + activity.getClass().getSimpleName() + " ==");
        // Each visible text is printed on its own line.
        System.out.println(text(root).replace(" | ", "\n"));
        Bitmap bitmap = Bitmap.createBitmap(360, 640, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File png = new File("target/" + name + ".png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            // PNG is lossless, so the quality argument has no effect.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("(picture: " + png.getPath() + ")");
    }
}

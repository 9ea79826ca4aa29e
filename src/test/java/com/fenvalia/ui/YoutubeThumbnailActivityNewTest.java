/*
 * Robolectric test of the subject videos screen: the title comes from SUBJECT, and there are two
 * tabs. It checks the StandardVideoFragment placed in linearPager, whose arguments carry SUBID,
 * CLASS_ID and IS_SCHOOL_VIDEO, true for the first tab and false for the second.
 */
package com.fenvalia.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;

import androidx.fragment.app.Fragment;

import com.fenvalia.Fragment.StandardVideoFragment;
import com.fenvalia.R;
import com.fenvalia.ServerTest;

import org.junit.Test;
import org.robolectric.Robolectric;

public class YoutubeThumbnailActivityNewTest extends ServerTest {

    @Test
    public void showsTheSchoolAndTheGeneralVideosOfASubject() {
        Intent intent = new Intent(context(), YoutubeThumbnailActivityNew.class).putExtra(X + "SUBJECT", "Maths")
                .putExtra(X + "SUBID", "1").putExtra(X + "CLASS_ID", "1");
        YoutubeThumbnailActivityNew activity = Robolectric.buildActivity(YoutubeThumbnailActivityNew.class, intent).setup().get();
        assertEquals("Maths Videos", activity.getSupportActionBar().getTitle());
        assertEquals("Teacher Videos", activity.tabLayout.getTabAt(0).getText());
        assertEquals("General Videos", activity.tabLayout.getTabAt(1).getText());

        Bundle shown = shownVideos(activity);
        assertEquals("1", shown.getString(X + "SUBID"));
        assertEquals("1", shown.getString(X + "CLASS_ID"));
        assertTrue(shown.getBoolean(X + "IS_SCHOOL_VIDEO"));

        activity.tabLayout.getTabAt(1).select();
        // Passing true as the default means a fragment missing the key fails here instead of
        // reading as false.
        assertEquals(false, shownVideos(activity).getBoolean(X + "IS_SCHOOL_VIDEO", true));
    }

    private static Bundle shownVideos(YoutubeThumbnailActivityNew activity) {
        // Idling the main looper runs pending fragment transactions, such as the one a tab
        // selection queues, before the lookup.
        shadowOf(Looper.getMainLooper()).idle();
        Fragment fragment = activity.getSupportFragmentManager().findFragmentById(R.id.linearPager);
        assertTrue(fragment instanceof StandardVideoFragment);
        return fragment.getArguments();
    }
}

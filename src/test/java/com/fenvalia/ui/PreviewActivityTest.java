/*
 * Checks PreviewActivity, which shows a notice or work before it is sent: title, time, the HTML
 * description as plain text, subject, teacher, class and audience, plus a strip of attachments.
 * open() passes one image URL from the test server and a PDF path, and pdf() writes a small file
 * in the app's files directory. Tests tap the image to open ImageFullViewActivity and wait for its
 * picture to load. They also tap the PDF to open a viewer, then delete the file and tap again.
 */
package com.fenvalia.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;

import com.fenvalia.R;
import com.fenvalia.ServerTest;
import com.fenvalia.utils.AppUtils;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;

import org.junit.Test;
import org.robolectric.Robolectric;

public class PreviewActivityTest extends ServerTest {

    private PreviewActivity open(String pdfPath) {
        ArrayList<Uri> images = new ArrayList<>();
        // The URL points at the test server, so the full-screen view has a real image to load.
        images.add(Uri.parse(server.url() + "WorkImages/GF01/fractions.png"));
        Intent intent = new Intent(context(), PreviewActivity.class).putExtra(X + "CALL_FROM", "Work")
                .putExtra(AppUtils.EXTRA_TITLE, "Fractions").putExtra(X + "DATE", "Dec 03, 2026")
                .putExtra(X + "DESCRIPTION", "<p>Do <b>exercise 4.2</b></p>").putExtra(X + "SELECTED_DATE", "Dec 01, 2026")
                .putExtra(X + "SUBJECT", "Maths").putExtra(X + "TEACHER", "Ravi Kumar").putExtra(X + "CLASS_NAME", "5-A")
                .putExtra("extra_entity_for", "class").putParcelableArrayListExtra(X + "IMAGES", images)
                .putExtra(AppUtils.EXTRA_PDF_PATH, pdfPath);
        return Robolectric.buildActivity(PreviewActivity.class, intent).setup().get();
    }

    private static String pdf() throws Exception {
        File pdf = new File(context().getFilesDir(), "worksheet.pdf");
        // Only a PDF header is written; these tests need the file to exist, not to render.
        Files.write(pdf.toPath(), "%PDF-1.1".getBytes());
        return pdf.getPath();
    }

    @Test
    public void showsTheNoticeOrWorkBeforeItIsSent() throws Exception {
        PreviewActivity activity = open(pdf());
        assertEquals("Preview", activity.getSupportActionBar().getTitle());
        assertEquals("Fractions", activity.mTxtTitleDetail.getText().toString());
        assertEquals("Dec 03, 2026", activity.mTxtTime.getText().toString());
        // Tags are dropped from the HTML and surrounding whitespace is trimmed before comparing.
        assertEquals("Do exercise 4.2", activity.mTxtContent.getText().toString().trim());
        assertEquals("Maths | Ravi Kumar | 5-A | class", activity.mTxtSubject.getText() + " | " + activity.mTxtTeacher.getText()
                + " | " + activity.mTxtClass.getText() + " | " + activity.mtxtDummyNoticeFor.getText());
        // No from-date was given: its row is hidden.
        assertEquals(View.GONE, activity.mTxtFromDate.getVisibility());
        assertEquals(View.GONE, activity.mTxtDateFrom.getVisibility());
        // One image and the pdf.
        assertEquals(2, activity.mLinearImage.getChildCount());

        // Without a caller or a description, the text stays empty.
        Intent bare = new Intent(context(), PreviewActivity.class).putExtra(AppUtils.EXTRA_TITLE, "Fractions");
        assertEquals("", Robolectric.buildActivity(PreviewActivity.class, bare).setup().get().mTxtContent.getText().toString());
    }

    @Test
    public void opensAnImageFullScreen() throws Exception {
        PreviewActivity activity = open("");
        // The image entry is the first child of mLinearImage, and findViewById(0) looks inside it
        // for the view whose id is 0.
        activity.mLinearImage.getChildAt(0).findViewById(0).performClick();
        Intent opened = shadowOf(activity).getNextStartedActivity();
        assertEquals(ImageFullViewActivity.class.getName(), opened.getComponent().getClassName());

        ImageFullViewActivity full = Robolectric.buildActivity(ImageFullViewActivity.class, opened).setup().get();
        assertEquals("Image", full.getSupportActionBar().getTitle());
        ImageView image = full.findViewById(R.id.imgFullView);
        // Polls up to 400 times, idling the main looper and sleeping 10 ms each round, so the
        // image has roughly 4 seconds to load before the assertion.
        for (int i = 0; i < 400 && image.getDrawable() == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertNotNull(image.getDrawable());
    }

    @Test
    public void opensThePdfInAViewer() throws Exception {
        PreviewActivity activity = open(pdf());
        activity.mLinearImage.getChildAt(1).findViewById(R.id.imageviewMain).performClick();
        Intent opened = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, opened.getAction());
        assertEquals("application/pdf", opened.getType());
        // The PDF is shared as a content URI built from the provider authority and the files path,
        // not as a file path.
        assertEquals("content://com.fenvalia.provider/files/worksheet.pdf", opened.getData().toString());

        // Once the file is deleted, the next tap starts nothing, so the viewer opens only for a
        // PDF that exists.
        new File(context().getFilesDir(), "worksheet.pdf").delete();
        activity.mLinearImage.getChildAt(1).findViewById(R.id.imageviewMain).performClick();
        assertNull(shadowOf(activity).getNextStartedActivity());
    }
}

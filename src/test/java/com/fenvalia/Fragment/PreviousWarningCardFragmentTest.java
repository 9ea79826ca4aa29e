/*
 * Tests the previous-cards list as FragmentHolderActivity shows it for each CALL_FROM value
 * (Teacher, Student, IssueStudentCard and Dashboard) and for card_type W or A. open and shown
 * store the latest screen in activity and fragment, so the assertions that follow read the title
 * and views of that screen. Between a load and a reload, the tests add or remove rows in the stub
 * server's WarningCards table, which shows that a returning detail or issuing screen makes the
 * list fetch from the server again. The last test covers the messages for a server error, an
 * expired token and no network.
 */
package com.fenvalia.Fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static com.fenvalia.ui.SearchStudentActivityTest.describe;
import static com.fenvalia.ui.SearchStudentActivityTest.table;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import androidx.appcompat.widget.Toolbar;

import com.fenvalia.R;
import com.fenvalia.ServerTest;
import com.fenvalia.model.StudentItem;
import com.fenvalia.model.WarningCard;
import com.fenvalia.ui.FragmentHolderActivity;
import com.fenvalia.ui.WarningCardDetailActivity;
import com.fenvalia.utils.AppUtils;
import com.google.gson.Gson;
import com.google.gson.JsonParser;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

public class PreviousWarningCardFragmentTest extends ServerTest {
    /**
     * No-record text shown when the server has no card for the request.
     */
    private static final String NONE = "No card issued.";
    /**
     * Replaced on every open, so each assertion refers to the most recently opened screen.
     */
    private FragmentHolderActivity activity;
    private PreviousWarningCardFragment fragment;

    /**
     * Takes keys and values in pairs, so an odd count throws ArrayIndexOutOfBoundsException on the
     * last key. Keys starting with "extra_" are put as they are, and every other key gets the X
     * prefix.
     */
    private static Intent cards(String... extras) {
        Intent intent = new Intent(context(), FragmentHolderActivity.class).putExtra(X + "frag_tag", PreviousWarningCardFragment.TAG);
        for (int i = 0; i < extras.length; i += 2) intent.putExtra(extras[i].startsWith("extra_") ? extras[i] : X + extras[i], extras[i + 1]);
        return intent;
    }

    /** Opens the cards screen through the fragment holder, as its callers do. */
    private PreviousWarningCardFragment open(Intent intent) throws Exception {
        activity = Robolectric.buildActivity(FragmentHolderActivity.class, intent).setup().get();
        // Waiting here lets the first load finish before the fragment and its views are read.
        await();
        fragment = (PreviousWarningCardFragment) activity.getSupportFragmentManager().findFragmentByTag(PreviousWarningCardFragment.TAG);
        return fragment;
    }

    /** The cards listed, or the no-record text when it shows. */
    private List<String> shown(Intent intent) throws Exception {
        open(intent);
        // Returning the no-record text as a one-item list lets a test compare an empty result and
        // a list with the same assertEquals.
        if (fragment.mLayoutNoRecord.getVisibility() == View.VISIBLE) return Collections.singletonList(fragment.mTxtEmpty.getText().toString());
        return rows(fragment.mRecyclerPreviousCard);
    }

    private void issueOnServer(String card) throws Exception {
        // The card only appears in the list after the next load, so tests call this before sending
        // a result back.
        table(server, "WarningCards").add(JsonParser.parseString(card));
    }

    @Test
    public void showsTheCardsATeacherIssued() throws Exception {
        assertEquals(Arrays.asList("Bilal Khan | 5-A | Late three times | Dec 05, 2026"), shown(cards("CALL_FROM", "Teacher", "TEACHER_ID", "11", "card_type", "W")));
        assertEquals("Warning Cards", activity.getSupportActionBar().getTitle());
        // For a teacher's cards the student header stays hidden; the title follows card_type,
        // "Warning Cards" for W and "Appreciation Cards" for A.
        assertEquals(View.GONE, fragment.mLayoutStudentDetail.getVisibility());
        assertEquals(Arrays.asList("Asha Rao | 5-A | Helped a classmate | Dec 08, 2026"), shown(cards("CALL_FROM", "Teacher", "TEACHER_ID", "11", "card_type", "A")));
        assertEquals("Appreciation Cards", activity.getSupportActionBar().getTitle());
        assertEquals(Arrays.asList(NONE), shown(cards("CALL_FROM", "Teacher", "TEACHER_ID", "14", "card_type", "W")));
    }

    @Test
    public void showsAStudentsCards() throws Exception {
        // For a student, rows show the other person's name, the reason and the date, but no class.
        assertEquals(Arrays.asList("Meera Das | No lab coat | Dec 07, 2026"), shown(cards("CALL_FROM", "Student", "STUDENT_ID", "101", "card_type", "W")));
        assertEquals(Arrays.asList("Ravi Kumar | Helped a classmate | Dec 08, 2026"), shown(cards("CALL_FROM", "Student", "STUDENT_ID", "101", "card_type", "A")));
        assertEquals(Arrays.asList(NONE), shown(cards("CALL_FROM", "Student", "STUDENT_ID", "103", "card_type", "W")));
    }

    @Test
    public void showsTheStudentAndTheirCardsWhileIssuingOne() throws Exception {
        // A student item handed in as diary_item fills the header with name, class and admission
        // number. With no card_type given, the rows equal student 101's W cards.
        StudentItem asha = new Gson().fromJson("{\"StudentId\":101,\"Name\":\"Asha Rao\",\"ClassName\":\"5-A\",\"AdmissionNo\":\"A-101\"}", StudentItem.class);
        assertEquals(Arrays.asList("Meera Das | No lab coat | Dec 07, 2026"), shown(cards("CALL_FROM", "IssueStudentCard").putExtra(X + "diary_item", asha)));
        assertEquals("Asha Rao | 5-A | A-101", text(fragment.mLayoutStudentDetail));
    }

    @Test
    public void theDashboardCallersShowTheStudentsCards() throws Exception {
        // As the student search, the student list and a pushed notification send it: an id, no student item.
        assertEquals(Arrays.asList("Ravi Kumar | Late three times | Dec 05, 2026"), shown(cards("CALL_FROM", "Dashboard", "STUDENT_ID", "102")));
        assertEquals(View.GONE, fragment.mLayoutStudentDetail.getVisibility());
        assertEquals(Arrays.asList(NONE), shown(cards("CALL_FROM", "Dashboard", "STUDENT_ID", "103")));
    }

    @Test
    public void opensACardAndReloadsWhenItComesBackChanged() throws Exception {
        open(cards("CALL_FROM", "Student", "STUDENT_ID", "101", "TEACHER_ID", "11", "card_type", "W"));
        rows(fragment.mRecyclerPreviousCard);
        fragment.mRecyclerPreviousCard.getChildAt(0).performClick();
        ShadowActivity.IntentForResult opened = shadowOf(activity).getNextStartedActivityForResult();
        // The clicked row's WarningCard, id 902, is passed on as a parcel; the detail screen shows
        // its date as 12/07/2026, not the list format.
        assertEquals(902, ((WarningCard) opened.intent.getParcelableExtra(X + "diary_item")).getCardId());
        assertTrue(describe(opened.intent).startsWith(".ui.WarningCardDetailActivity CALL_FROM=Student TEACHER_ID=11 card_type=W diary_item="));
        WarningCardDetailActivity detail = Robolectric.buildActivity(WarningCardDetailActivity.class, opened.intent).setup().get();
        assertEquals("Warning Card | Asha Rao | 5-A | Meera Das | No lab coat | 12/07/2026", text(detail.findViewById(android.R.id.content)));

        issueOnServer("{\"CardId\": 905, \"CardType\": \"W\", \"StudentId\": 101, \"TeacherId\": 11, \"Reason\": \"Phone in class\", \"Date\": \"12/15/2026\"}");
        // A RESULT_OK with null data is enough to reload, which brings in card 905 added on the
        // server.
        shadowOf(activity).receiveResult(opened.intent, Activity.RESULT_OK, null);
        await();
        assertEquals(Arrays.asList("Meera Das | No lab coat | Dec 07, 2026", "Ravi Kumar | Phone in class | Dec 15, 2026"), rows(fragment.mRecyclerPreviousCard));

        // Cards withdrawn meanwhile leave no old row under the no-record text.
        table(server, "WarningCards").remove(1);
        table(server, "WarningCards").remove(table(server, "WarningCards").size() - 1);
        fragment.mRecyclerPreviousCard.getChildAt(0).performClick();
        shadowOf(activity).receiveResult(shadowOf(activity).getNextStartedActivityForResult().intent, Activity.RESULT_OK, null);
        await();
        assertEquals(View.VISIBLE, fragment.mLayoutNoRecord.getVisibility());
        assertEquals(NONE, fragment.mTxtEmpty.getText().toString());
        assertTrue(rows(fragment.mRecyclerPreviousCard).isEmpty());
    }

    @Test
    public void anAdminIssuesANewCardAndTheListReloads() throws Exception {
        open(cards("CALL_FROM", "Student", "STUDENT_ID", "101", "card_type", "A"));
        // Menu item 1 exists only after signing in as admin.
        assertNull(((Toolbar) activity.findViewById(R.id.toolbar)).getMenu().findItem(1));
        signIn("admin");
        open(cards("CALL_FROM", "Student", "STUDENT_ID", "101", "card_type", "A"));
        assertNotNull(((Toolbar) activity.findViewById(R.id.toolbar)).getMenu().findItem(1));
        shadowOf(activity).clickMenuItem(1);
        ShadowActivity.IntentForResult opened = shadowOf(activity).getNextStartedActivityForResult();
        // The issuing screen gets IS_FINISH=true and the NewWarningCardFragment tag along with the
        // caller's extras; STUDENT_ID reaches that fragment's arguments, as checked two lines
        // below.
        assertEquals(".ui.FragmentHolderActivity CALL_FROM=Student IS_FINISH=true STUDENT_ID=101 card_type=A frag_tag=NewWarningCardFragment", describe(opened.intent));
        FragmentHolderActivity issuing = Robolectric.buildActivity(FragmentHolderActivity.class, opened.intent).setup().get();
        assertEquals("Warning Cards", issuing.getSupportActionBar().getTitle());
        assertEquals("101", issuing.getSupportFragmentManager().findFragmentByTag(NewWarningCardFragment.TAG).getArguments().getString(X + "STUDENT_ID"));

        issueOnServer("{\"CardId\": 905, \"CardType\": \"A\", \"StudentId\": 101, \"TeacherId\": 14, \"Reason\": \"Won the quiz\", \"Date\": \"12/15/2026\"}");
        // After the new A card is added on the server, the returned result reloads the list so it
        // appears after the earlier card.
        shadowOf(activity).receiveResult(opened.intent, Activity.RESULT_OK, null);
        await();
        assertEquals(Arrays.asList("Ravi Kumar | Helped a classmate | Dec 08, 2026", "Sara Khan | Won the quiz | Dec 15, 2026"), rows(fragment.mRecyclerPreviousCard));
    }

    @Test
    public void errorsShowTheirMessage() throws Exception {
        // An unknown KEY_DB_NAME makes the server answer with an error whose text becomes the
        // toast, and no rows are shown.
        open(cards("CALL_FROM", "Student", "STUDENT_ID", "101", AppUtils.KEY_DB_NAME, "oldschool"));
        assertEquals("Unknown school database.", ShadowToast.getTextOfLatestToast());
        assertTrue(rows(fragment.mRecyclerPreviousCard).isEmpty());
        leaveBeforeAnswer(cards("CALL_FROM", "Student", "STUDENT_ID", "101", AppUtils.KEY_DB_NAME, "oldschool"));

        // An expired token in the session makes the toast show "Unauthorized".
        session("Token", "expired");
        open(cards("CALL_FROM", "Teacher", "TEACHER_ID", "11"));
        assertEquals("Unauthorized", ShadowToast.getTextOfLatestToast());

        goOffline();
        open(cards("CALL_FROM", "Teacher", "TEACHER_ID", "11"));
        assertEquals(activity.getString(R.string.no_network), ShadowToast.getTextOfLatestToast());
        // When offline the no-record layout stays GONE, so a failed load never looks like a
        // student with no cards.
        assertEquals(View.GONE, fragment.mLayoutNoRecord.getVisibility());
    }
}

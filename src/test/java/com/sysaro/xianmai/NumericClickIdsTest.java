/*
 * Signs in through CentreTestBase and launches screens whose click handlers are exercised: the
 * enter view of three offer screens must start TheMemberActivity, the ledger's two date rows open
 * a date popup whose chosen date fills the row's text and filters the list on search, and the
 * statistics type row must show a dialog. The ledger needs more than one row before filtering, so
 * a count of one afterwards shows the dates took effect.
 */
package com.sysaro.xianmai;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.widget.DatePicker;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.sysaro.xianmai.personalcenter.CentreTestBase;
import com.sysaro.xianmai.personalcenter.mywallet.money.FinancialDetailsActivity;
import com.sysaro.xianmai.task.TaskDataStatisticsActivity;
import com.sysaro.xianmai.task.TheMemberActivity;
import com.sysaro.xianmai.task.incentivevideo.IncentiveVideoActivity;
import com.sysaro.xianmai.task.questionnaire.QuestionnaireActivity;
import com.sysaro.xianmai.task.readearn.ReadEarnActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** Views whose clicks the first commit binds by number (@OnClick({2131...})) act on their screens. */
public class NumericClickIdsTest extends CentreTestBase {

    @Test
    public void enterButtonOfEachOfferScreenOpensTheMembership() {
        signIn();
        // The screens are launched and checked one at a time; the class name labels the failure
        // when a screen started nothing.
        for (Class<? extends Activity> screen : new Class[] {IncentiveVideoActivity.class, QuestionnaireActivity.class, ReadEarnActivity.class}) {
            Activity offer = launch(screen);
            offer.findViewById(R.id.view_enter).performClick();
            Intent next = shadowOf(offer).getNextStartedActivity();
            assertNotNull(screen.getSimpleName(), next);
            assertEquals(TheMemberActivity.class.getName(), next.getComponent().getClassName());
        }
    }

    @Test
    public void ledgerDateRowsOpenTheirPickersAndTheDatesFilterTheList() {
        signIn();
        FinancialDetailsActivity ledger = launch(FinancialDetailsActivity.class);
        ListView list = ledger.findViewById(R.id.listView);
        // Polled because the rows arrive after setup; more than one is required, or a final count
        // of 1 would show no change.
        assertTrue(waitFor(() -> list.getAdapter().getCount() > 1, 10000));

        ledger.findViewById(R.id.tool).performClick();
        // The month is passed as 12; the row then shows it as 12 and the day without a leading
        // zero, as 2026-12-2.
        pick(ledger, R.id.linearLayout_fundingCreate, 2026, 12, 2);
        assertEquals("2026-12-2", ((TextView) ledger.findViewById(R.id.fundingCreate)).getText().toString());
        pick(ledger, R.id.linearLayout_fundingEnd, 2026, 12, 3);
        assertEquals("2026-12-3", ((TextView) ledger.findViewById(R.id.fundingEnd)).getText().toString());
        ledger.findViewById(R.id.search).performClick();
        // Polled because the filtered list arrives after the search answer, not at the click.
        assertTrue("only the row of 2 December", waitFor(() -> list.getAdapter().getCount() == 1, 10000));
    }

    @Test
    public void statisticsTypeRowOpensItsChoice() {
        signIn();
        TaskDataStatisticsActivity statistics = launch(TaskDataStatisticsActivity.class);
        // The condition never holds, so this only gives the screen 1.5 s to load before its row is
        // tapped; the result is ignored.
        waitFor(() -> false, 1500);
        statistics.findViewById(R.id.linearLayout_typeselect).performClick();
        Dialog choice = ShadowDialog.getLatestDialog();
        assertNotNull(choice);
        assertTrue(choice.isShowing());
    }

    /** Taps a date row, turns its picker to the date and confirms. */
    private static void pick(Activity screen, int row, int year, int month, int day) {
        screen.findViewById(row).performClick();
        // The row's popup is taken as the latest one the application shadow recorded, so pick must
        // read it right after the tap.
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertNotNull(popup);
        assertTrue(popup.isShowing());
        ((DatePicker) popup.getContentView().findViewById(R.id.datepicker)).updateDate(year, month - 1, day);
        popup.getContentView().findViewById(R.id.confirm).performClick();
        // Runs the main looper so the confirm's updates reach the row's text before the caller
        // reads it.
        idle();
    }
}

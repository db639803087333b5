/*
 * Drives the app under Robolectric from the main tab to Reports, then Transactions, picks
 * yesterday's date and opens the "Nimbus 50" transaction's detail. From there it reprints and then
 * claims that transaction, checking both on screen and in the fake server's JSON state.
 * openYesterdaysTransactions and openDetail do the navigation, and transaction() finds the
 * server-side record the waits poll. The claim step relies on the reprint having run first in the
 * same session, since no second password is entered. The test ends by walking back to the main tab
 * and checking that the claim status list shows the new claim's date.
 */
package com.jaltavo.ew.mpos.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.app.TabActivity;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.jaltavo.ew.mpos.android.lyca.R;
import com.newland.sdk.module.printer.NewlandPrinterDevice;

import java.time.Duration;
import java.util.Calendar;
import java.util.List;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

/** A booked transaction's detail, opened from the Reports tab's transaction list: reprint and claim. */
public class TransactionDetailTest extends GatewayTestBase {

    /**
     * Reprint after the cashier's password: the server sends the transaction's ticket again and the
     * printer prints its serial; then a claim on the same transaction, filed under the cashier.
     */
    @Test
    public void aTransactionIsReprintedThenClaimedFromItsDetail() throws Exception {
        // Every parameter named AUTO_CLAIM is switched to Y. This happens before
        // openYesterdaysTransactions starts the app; if no such parameter exists, nothing changes.
        for (JsonElement parameter : server.state().list("parameters")) {
            if ("AUTO_CLAIM".equals(parameter.getAsJsonObject().get("name").getAsString())) {
                parameter.getAsJsonObject().addProperty("value", "Y");
            }
        }
        Activity list = openYesterdaysTransactions();
        Activity detail = openDetail(list, "Nimbus 50");
        List<String> text = AppRunner.visibleText(detail);
        // The joined visible text is the failure message, so a missing serial, cashier or number
        // shows everything that was on screen.
        assertTrue(text.toString(), text.contains("SN50002") && text.contains("C02") && text.contains("2200000000102"));

        int before = NewlandPrinterDevice.printed().size();
        assertTrue(text.toString(), text.contains(detail.getString(R.string.label_reprint)));
        AppRunner.tap(detail.findViewById(R.id.componentNormalButtonRePrint));
        runner.runUntil(null, Duration.ofMillis(300));
        // The reprint button first raises a confirmation dialog; only after confirming is the
        // password asked.
        AppRunner.tap(ShadowDialog.getLatestDialog().findViewById(R.id.btnConfirm));
        runner.runUntil(null, Duration.ofMillis(300));
        AppRunner.enterPassword("1111");
        JsonObject sale = transaction("R9007");
        // The lambda re-reads the server's record on every check, so it turns true once the server
        // has recorded the resend; on timeout the request log becomes the message.
        assertTrue(server.requests().toString(), runner.runUntilTrue(() -> sale.has("resendCount"), Duration.ofSeconds(5)));
        assertEquals("P", sale.get("lastResendMethod").getAsString());
        runner.runUntil(null, Duration.ofMillis(500));
        List<String> slip = NewlandPrinterDevice.printed().subList(before, NewlandPrinterDevice.printed().size());
        assertTrue(slip.toString(), slip.contains("text Serial: SN50002"));
        Dialog done = ShadowDialog.getLatestDialog();
        assertEquals(detail.getString(R.string.message_request_successfully_processed),
                ((TextView) done.findViewById(R.id.tvContent)).getText().toString());
        AppRunner.tap(done.findViewById(R.id.btnConfirm));
        // Closing the success dialog ends the detail screen, leaving the transaction list in
        // front.
        assertTrue(runner.showUnfinished() instanceof TransactionPagingActivity);

        // The cashier's session stays: the claim goes without a new password.
        detail = openDetail(list, "Nimbus 50");
        // Counted before the claim, so the new claim is expected at index claims; with one seeded
        // claim it lands at index 1.
        int claims = sale.getAsJsonArray("claims").size();
        assertTrue(AppRunner.visibleText(detail).contains(detail.getString(R.string.label_send_claim)));
        AppRunner.tap(detail.findViewById(R.id.componentNormalCancelButtonClaim));
        runner.runUntil(null, Duration.ofMillis(300));
        AppRunner.tap(ShadowDialog.getLatestDialog().findViewById(R.id.btnConfirm));
        JsonArray filed = sale.getAsJsonArray("claims");
        assertTrue(server.requests().toString(), runner.runUntilTrue(() -> filed.size() == claims + 1, Duration.ofSeconds(5)));
        JsonObject claim = filed.get(claims).getAsJsonObject();
        assertEquals("C01", claim.get("cashierId").getAsString());
        assertEquals("SN50002", claim.get("productSerial").getAsString());
        // After the claim the server marks the transaction as no longer claimable.
        assertTrue(!sale.get("isCanClaim").getAsBoolean());
        runner.runUntil(null, Duration.ofMillis(300));
        assertEquals(detail.getString(R.string.message_claim_request_sent),
                ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tvContent)).getText().toString());

        // Claim status lists the new claim first, before the seed's (newest first).
        AppRunner.tap(ShadowDialog.getLatestDialog().findViewById(R.id.btnConfirm));
        runner.runUntil(null, Duration.ofMillis(300));
        runner.showUnfinished();
        // Backs out at most three times, stopping as soon as the main tab is current; if it is
        // still not current, the cast on the next line fails.
        for (int i = 0; i < 3 && !(runner.current() instanceof MainTabActivity); i++) {
            runner.back();
        }
        // The Reports tab's own activity is hosted inside the TabActivity, so clicks go to that
        // inner activity.
        Activity reports = ((TabActivity) runner.current()).getCurrentActivity();
        AppRunner.clickText(reports, reports.getString(R.string.label_claim_status));
        Activity claimStatus = runner.runUntil(ClaimStatusListActivity.class, Duration.ofSeconds(5));
        assertTrue(String.valueOf(claimStatus), claimStatus instanceof ClaimStatusListActivity);
        runner.runUntil(null, Duration.ofSeconds(1));
        List<String> listed = AppRunner.visibleText(claimStatus);
        // The claim's time is epoch milliseconds, formatted with the app's own DateUtils so that
        // both strings use the same format.
        String claimDate = com.jaltavo.ew.mpos.android.util.DateUtils.formatDateTime(new java.util.Date(claim.get("time").getAsLong()));
        // Takes the text right after the first "claim date" label, which belongs to the newest
        // claim. If the label is missing, indexOf gives -1 and index 0 is compared, so the test
        // still fails with the full listing as its message.
        assertEquals(listed.toString(), claimDate, listed.get(listed.indexOf(claimStatus.getString(R.string.label_claim_date)) + 1));
    }

    private Activity openYesterdaysTransactions() throws Exception {
        Activity main = BackgroundTaskTest.startToMainTab(this);
        BackgroundTaskTest.pollTasks();
        // Waits up to 10 s for the stored profile's posMenu to include RDS before the reports tab
        // is opened.
        assertTrue(runner.runUntilTrue(() -> profile().getString("posMenu", "").contains("RDS"), Duration.ofSeconds(10)));
        Activity reports = runner.openTab((TabActivity) main, main.getString(R.string.title_bar_text_select_report));
        AppRunner.clickText(reports, reports.getString(R.string.label_transactions));
        Activity list = runner.runUntil(TransactionPagingActivity.class, Duration.ofSeconds(5));
        assertTrue(String.valueOf(list), list instanceof TransactionPagingActivity);
        runner.runUntil(null, Duration.ofSeconds(1));
        // Uses the device clock minus one day; Calendar rolls over month ends, so on 1 March this
        // gives the last day of February.
        Calendar yesterday = Calendar.getInstance();
        yesterday.add(Calendar.DAY_OF_MONTH, -1);
        AppRunner.clickText(list, com.jaltavo.ew.mpos.android.util.DateUtils.formatCalendarDate(yesterday));
        // Returns only once the seeded product row is shown, so callers can click it at once.
        runner.runUntilShown(list, "Nimbus 50", Duration.ofSeconds(5));
        return list;
    }

    private Activity openDetail(Activity list, String product) {
        AppRunner.clickText(list, product);
        Activity detail = runner.runUntil(TransactionDetailActivity.class, Duration.ofSeconds(5));
        assertTrue(String.valueOf(detail), detail instanceof TransactionDetailActivity);
        runner.runUntil(null, Duration.ofMillis(300));
        return detail;
    }

    /**
     * Linear search through merchant M1001's transactions by reference number. An absent number
     * throws AssertionError, which fails the test with the number named rather than with a null.
     */
    private JsonObject transaction(String referenceNumber) {
        for (JsonElement element : server.state().merchant("M1001").getAsJsonArray("transactions")) {
            if (referenceNumber.equals(element.getAsJsonObject().get("referenceNumber").getAsString())) {
                return element.getAsJsonObject();
            }
        }
        throw new AssertionError("no transaction " + referenceNumber);
    }
}

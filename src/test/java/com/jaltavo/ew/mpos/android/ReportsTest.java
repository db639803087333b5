package com.jaltavo.ew.mpos.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.app.DatePickerDialog;
import android.app.TabActivity;
import android.app.TimePickerDialog;
import android.content.DialogInterface;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;

import com.jaltavo.ew.mpos.android.lyca.R;
import com.newland.sdk.module.printer.NewlandPrinterDevice;

import java.time.Duration;
import java.util.Calendar;
import java.util.List;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

/**
 * The Reports tab's jobs, from the launcher with the seeded terminal of merchant M1001, against
 * the gateway stand-in's record of the merchant (seed history dated relative to today).
 */
public class ReportsTest extends GatewayTestBase {

    /**
     * Starts the app with the stored terminal, lets the task poll bring the terminal's menus (the
     * seed's GETMENU task) and opens the Reports tab.
     */
    private Activity openReports() throws Exception {
        return openReports(startApp());
    }

    private Activity startApp() throws Exception {
        Activity main = BackgroundTaskTest.startToMainTab(this);
        BackgroundTaskTest.pollTasks();
        assertTrue(server.requests() + " " + profile().getString("posMenu", null),
                runner.runUntilTrue(() -> profile().getString("posMenu", "").contains("RDS"), Duration.ofSeconds(10)));
        return main;
    }

    private Activity openReports(Activity main) {
        Activity reports = runner.openTab((TabActivity) main, main.getString(R.string.title_bar_text_select_report));
        assertTrue(String.valueOf(reports), reports instanceof ReportsPageActivity);
        return reports;
    }

    /**
     * Sells a Nimbus 10 pin code for cash from the sales tab (cashier C01), as the cashier does;
     * returns the main tab that the app shows afterwards.
     */
    private Activity sellNimbus10ForCash(Activity main) {
        Activity providers = runner.openTab((TabActivity) main, main.getString(R.string.tab_label_sales));
        runner.runUntilShown(providers, "Nimbus Mobile", Duration.ofSeconds(5));
        AppRunner.clickText(providers, "Nimbus Mobile");
        Activity products = runner.runUntil(ProductActivity.class, Duration.ofSeconds(5));
        runner.runUntilShown(products, "Nimbus 10", Duration.ofSeconds(5));
        AppRunner.clickText(products, "Nimbus 10");
        Activity reserve = runner.runUntil(ReserveProductActivity.class, Duration.ofSeconds(5));
        runner.runUntil(null, Duration.ofSeconds(1));
        AppRunner.tap(reserve.findViewById(R.id.btnNext));
        runner.runUntil(null, Duration.ofSeconds(1));
        AppRunner.enterPassword("1111");
        Activity confirmation = runner.runUntil(LastConfirmationActivity.class, Duration.ofSeconds(6));
        assertTrue(String.valueOf(confirmation), confirmation instanceof LastConfirmationActivity);
        SalesTest.confirm(runner, confirmation);
        assertTrue(runner.runUntilTrue(() -> ShadowDialog.getLatestDialog() != null
                && ShadowDialog.getLatestDialog().isShowing()
                && ShadowDialog.getLatestDialog().findViewById(R.id.tvContent) != null
                && confirmation.getString(R.string.message_request_successfully_processed).contentEquals(
                        ((android.widget.TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tvContent)).getText()),
                Duration.ofSeconds(10)));
        confirm(ShadowDialog.getLatestDialog());
        Activity shown = runner.runUntil(MainTabActivity.class, Duration.ofSeconds(5));
        assertTrue(String.valueOf(shown), shown instanceof MainTabActivity);
        runner.runUntil(null, Duration.ofSeconds(1));
        return shown;
    }

    private static void confirm(Dialog dialog) {
        AppRunner.tap(dialog.findViewById(R.id.btnConfirm));
    }

    /**
     * Merchant status shows the merchant's figures from /merchant (available, micro credit limit,
     * outstanding and overdue worked out from its micro credits, its salesman) and prints them;
     * the outstanding row opens the unpaid micro credits.
     */
    @Test
    public void merchantStatusIsShownPrintedAndOpensTheUnpaidMicroCredits() throws Exception {
        Activity reports = openReports();
        AppRunner.clickText(reports, reports.getString(R.string.label_merchant_status));
        Activity status = runner.runUntil(MerchantStatusActivity.class, Duration.ofSeconds(5));
        assertTrue(String.valueOf(status), status instanceof MerchantStatusActivity);
        List<String> text = runner.runUntilShown(status, "4,200.00 SAR", Duration.ofSeconds(5));
        assertTrue(text.toString(), text.contains("Corner Mobile Shop"));
        assertTrue(text.toString(), text.contains("1,000.00 SAR"));
        assertTrue(text.toString(), text.contains("400.00 SAR"));
        assertTrue(text.toString(), text.contains("200.00 SAR"));
        assertTrue(text.toString(), text.contains(status.getString(R.string.label_salesman_name_, "S100 - Sami Haddad")));
        // The last line, below the status rows, is scrolled to as a user scrolls to it.
        TextView contact = status.findViewById(R.id.tvSalesmanContact);
        AppRunner.reach(contact);
        assertEquals(status.getString(R.string.label_salesman_contact_, "920000100"), contact.getText().toString());

        int printed = NewlandPrinterDevice.printed().size();
        AppRunner.tap(status.findViewById(R.id.ivPrint));
        runner.runUntil(null, Duration.ofMillis(500));
        confirm(ShadowDialog.getLatestDialog());
        runner.runUntil(null, Duration.ofMillis(500));
        List<String> slip = NewlandPrinterDevice.printed().subList(printed, NewlandPrinterDevice.printed().size());
        assertTrue(slip.toString(), slip.contains("text Corner Mobile Shop"));
        assertTrue(slip.toString(), slip.contains("text 4,200.00 SAR"));
        assertTrue(slip.toString(), slip.contains("text 400.00 SAR"));

        AppRunner.clickText(status, "400.00 SAR");
        Activity credits = runner.runUntil(MicroCreditActivity.class, Duration.ofSeconds(3));
        assertTrue(String.valueOf(credits), credits instanceof MicroCreditActivity);
        text = runner.runUntilShown(credits, "200.00 SAR", Duration.ofSeconds(5));
        assertEquals(text.toString(), 2, text.stream().filter("200.00 SAR"::equals).count());
    }

    /** Claim status lists the claims of the last days with their status, newest first. */
    @Test
    public void claimStatusListsTheRecentClaims() throws Exception {
        Activity reports = openReports();
        AppRunner.clickText(reports, reports.getString(R.string.label_claim_status));
        Activity claims = runner.runUntil(ClaimStatusListActivity.class, Duration.ofSeconds(5));
        assertTrue(String.valueOf(claims), claims instanceof ClaimStatusListActivity);
        runner.runUntil(null, Duration.ofSeconds(1));
        List<String> text = AppRunner.visibleText(claims);
        assertTrue(text.toString(), text.contains("Pending") && text.contains("Approved"));
        assertTrue(text.toString(), text.indexOf("Pending") < text.indexOf("Approved"));
        assertTrue(text.toString(), text.contains("Nimbus 50") && text.contains("Nimbus 10"));
    }

    /** Picks the date in the report's date picker dialog (today minus the given days) and confirms. */
    private void pickDate(int daysAgo) {
        runner.runUntil(null, Duration.ofMillis(500));
        Dialog picker = ShadowDialog.getLatestDialog();
        Calendar day = Calendar.getInstance();
        day.add(Calendar.DAY_OF_MONTH, -daysAgo);
        ((DatePicker) picker.findViewById(R.id.datePicker)).updateDate(day.get(Calendar.YEAR), day.get(Calendar.MONTH), day.get(Calendar.DAY_OF_MONTH));
        AppRunner.tap(picker.findViewById(R.id.tvConfirm));
    }

    private List<String> print(Activity activity) {
        int before = NewlandPrinterDevice.printed().size();
        AppRunner.tap(activity.findViewById(R.id.ivPrint));
        runner.runUntil(null, Duration.ofMillis(500));
        confirm(ShadowDialog.getLatestDialog());
        runner.runUntil(null, Duration.ofMillis(500));
        return NewlandPrinterDevice.printed().subList(before, NewlandPrinterDevice.printed().size());
    }

    /**
     * After a cash sale through the app, merchant balance asks for the merchant password, then
     * shows the balance day by day over the default range (the last eight days): the opening
     * balance worked back from today's, each day's payments, sales and approved claims, and the
     * balance after the sale at its end.
     */
    @Test
    public void merchantBalanceOverTheLastDaysAndItsDetailAfterASale() throws Exception {
        Activity main = sellNimbus10ForCash(startApp());
        Activity reports = openReports(main);
        AppRunner.clickText(reports, reports.getString(R.string.label_merchant_balance));
        AppRunner.enterPassword("2468");
        Activity balance = runner.runUntil(MerchantBalanceActivity.class, Duration.ofSeconds(5));
        assertTrue(balance + " " + server.requests() + org.robolectric.shadows.ShadowToast.getTextOfLatestToast(), balance instanceof MerchantBalanceActivity);
        AppRunner.tap(balance.findViewById(R.id.componentNormalButton));
        Activity detail = runner.runUntil(MerchantBalanceDetailActivity.class, Duration.ofSeconds(5));
        assertTrue(String.valueOf(detail), detail instanceof MerchantBalanceDetailActivity);
        runner.runUntil(null, Duration.ofSeconds(1));
        List<String> text = AppRunner.visibleText(detail);
        assertTrue(text.toString(), text.contains("3402.00"));
        assertTrue(text.toString(), text.contains("-76.00"));
        assertTrue(text.toString(), text.contains("+1,000.00"));
        // Today's row holds the sale made above; the range ends with the balance after it.
        androidx.recyclerview.widget.RecyclerView rows = detail.findViewById(R.id.recyclerView);
        rows.scrollToPosition(rows.getAdapter().getItemCount() - 1);
        runner.runUntil(null, Duration.ofMillis(500));
        text = AppRunner.visibleText(detail);
        assertTrue(text.toString(), text.contains("4990.50"));
    }

    /**
     * Detailed sales over the last week: the sales summed per product within each payment mode,
     * shown and printed.
     */
    @Test
    public void detailedSalesAreShownAndPrinted() throws Exception {
        Activity reports = openReports();
        AppRunner.clickText(reports, reports.getString(R.string.label_detailed_sales));
        Activity sales = runner.runUntil(DetailedSalesActivity.class, Duration.ofSeconds(5));
        assertTrue(String.valueOf(sales), sales instanceof DetailedSalesActivity);
        runner.runUntil(null, Duration.ofMillis(500));
        AppRunner.tap(sales.findViewById(R.id.tvDateBegin));
        DatePickerDialog date = (DatePickerDialog) ShadowDialog.getLatestDialog();
        Calendar weekAgo = Calendar.getInstance();
        weekAgo.add(Calendar.DAY_OF_MONTH, -7);
        date.updateDate(weekAgo.get(Calendar.YEAR), weekAgo.get(Calendar.MONTH), weekAgo.get(Calendar.DAY_OF_MONTH));
        AppRunner.tap(date.getButton(DialogInterface.BUTTON_POSITIVE));
        runner.runUntil(null, Duration.ofMillis(300));
        TimePickerDialog time = (TimePickerDialog) ShadowDialog.getLatestDialog();
        time.updateTime(0, 0);
        AppRunner.tap(time.getButton(DialogInterface.BUTTON_POSITIVE));
        AppRunner.tap(sales.findViewById(R.id.btnSearch));
        runner.runUntilShown(sales, "WALLET", Duration.ofSeconds(5));
        AppRunner.clickText(sales, "WALLET");
        List<String> text = runner.runUntilShown(sales, "Orbit top-up", Duration.ofSeconds(2));
        assertTrue(text.toString(), text.contains("Orbit Telecom") && text.contains("Qty: 1") && text.contains("Earn: 1.00"));
        AppRunner.clickText(sales, "WALLET");
        runner.runUntilShown(sales, "MADA", Duration.ofSeconds(2));
        AppRunner.clickText(sales, "MADA");
        text = runner.runUntilShown(sales, "Nimbus Mobile", Duration.ofSeconds(2));
        assertTrue(text.toString(), !text.contains("Orbit Telecom") || text.indexOf("Orbit Telecom") > text.indexOf("MADA"));

        List<String> slip = print(sales);
        assertTrue(slip.toString(), slip.contains("text WALLET SALES") && slip.contains("text Orbit top-up") && slip.contains("text Nimbus 50"));
        // A product's cash and card sales are one MADA row.
        assertEquals(slip.toString(), 1, slip.stream().filter("text Nimbus 50"::equals).count());
    }

    /**
     * Payment history over the last week in its three views, each printed: the payments per
     * salesman, the commission (net prices and earnings) per day and payment mode, and the sales
     * paid through the wallet.
     */
    @Test
    public void paymentHistoryPaymentCommissionAndWalletViewsArePrinted() throws Exception {
        Activity reports = openReports();
        AppRunner.clickText(reports, reports.getString(R.string.label_payment_history));
        Activity history = runner.runUntil(PaymentHistoryActivity.class, Duration.ofSeconds(5));
        assertTrue(String.valueOf(history), history instanceof PaymentHistoryActivity);

        List<String> text = showPaymentHistory(history, R.id.rbPayment, "S100-S100 - Sami Haddad");
        assertTrue(text.toString(), text.contains("S200-S200 - Lina Farouk"));
        List<String> slip = print(history);
        assertTrue(slip.toString(), slip.contains("text SID: S100") && slip.contains("text SID: S200"));

        AppRunner.tap(history.findViewById(R.id.ivBack));
        text = showPaymentHistory(history, R.id.rbCommission, "Amt: 28.50");
        assertTrue(text.toString(), text.contains("Earn: 1.50") && text.contains("Amt: 133.00") && text.contains("Earn: 7.00"));
        slip = print(history);
        assertTrue(slip.toString(), slip.contains("text WALLET Commission")
                && slip.stream().anyMatch(line -> line.matches("text 28.50 +1.50")));
        // Yesterday's MADA row holds its cash sales with its card sale, as the header counts them.
        assertTrue(slip.toString(), slip.stream().anyMatch(line -> line.matches("text AMT:76.00 +Earn: +4.00")));

        AppRunner.tap(history.findViewById(R.id.ivBack));
        text = showPaymentHistory(history, R.id.rbMajazWallet, "Qty: 2");
        assertTrue(text.toString(), text.contains("Amt: 30.00") && text.contains("Net amt: 28.50"));
        slip = print(history);
        assertTrue(slip.toString(), slip.contains("text QTY: 2") && slip.contains("text AMT: 30.00") && slip.contains("text Net AMT: 28.50"));
    }

    /** Picks the last week in the date pickers, then the report type, and searches. */
    private List<String> showPaymentHistory(Activity history, int type, String expected) {
        pickDate(7);
        pickDate(0);
        runner.runUntil(null, Duration.ofMillis(300));
        AppRunner.tap(history.findViewById(type));
        AppRunner.tap(history.findViewById(R.id.btnSearch));
        return runner.runUntilShown(history, expected, Duration.ofSeconds(5));
    }

    /**
     * Transactions: the day picked in the date strip, two to a page (TRANS_RECORDS_DISPLAY), newest
     * first, with the day's totals; the search by product and cashier and by serial; the period
     * report of the whole range, printed.
     */
    @Test
    public void transactionsArePagedSearchedAndTheirPeriodReportPrinted() throws Exception {
        Activity reports = openReports();
        AppRunner.clickText(reports, reports.getString(R.string.label_transactions));
        Activity list = runner.runUntil(TransactionPagingActivity.class, Duration.ofSeconds(5));
        assertTrue(String.valueOf(list), list instanceof TransactionPagingActivity);
        runner.runUntil(null, Duration.ofSeconds(1));
        Calendar yesterday = Calendar.getInstance();
        yesterday.add(Calendar.DAY_OF_MONTH, -1);
        AppRunner.clickText(list, com.jaltavo.ew.mpos.android.util.DateUtils.formatCalendarDate(yesterday));
        List<String> text = runner.runUntilShown(list, "Orbit top-up", Duration.ofSeconds(5));
        assertTrue(text.toString(), text.contains("Nimbus 50") && !text.contains("Nimbus 10"));
        assertTrue(text.toString(), text.contains("80.00") && text.contains("76.00") && text.contains("1/2"));

        AppRunner.clickText(list, "2");
        text = runner.runUntilShown(list, "Nimbus 10", Duration.ofSeconds(5));
        assertTrue(text.toString(), text.contains("SN10003") && !text.contains("Orbit top-up") && text.contains("2/2"));

        search(list, yesterday, "Nimbus", "C01", "");
        text = runner.runUntilShown(list, "1/1", Duration.ofSeconds(5));
        assertTrue(text.toString(), text.contains("SN10003") && !text.contains("Nimbus 50") && !text.contains("Orbit top-up"));
        assertTrue(text.toString(), text.contains("10.00") && text.contains("9.50") && text.contains("0.50"));
        search(list, yesterday, "", "", "SN50002");
        text = runner.runUntilShown(list, "Nimbus 50", Duration.ofSeconds(5));
        assertTrue(text.toString(), !text.contains("Nimbus 10") && !text.contains("Orbit top-up"));

        AppRunner.tap(list.findViewById(R.id.ivPrint));
        Activity report = runner.runUntil(TransactionPeriodReportActivity.class, Duration.ofSeconds(5));
        assertTrue(String.valueOf(report), report instanceof TransactionPeriodReportActivity);
        runner.runUntil(null, Duration.ofMillis(500));
        // Turning the device keeps the report.
        report = runner.recreate();
        assertTrue(AppRunner.visibleText(report).toString(), AppRunner.visibleText(report).contains("Nimbus 50"));
        int before = NewlandPrinterDevice.printed().size();
        AppRunner.tap(report.findViewById(R.id.btn_print));
        runner.runUntil(null, Duration.ofMillis(500));
        List<String> slip = NewlandPrinterDevice.printed().subList(before, NewlandPrinterDevice.printed().size());
        assertTrue(slip.toString(), slip.stream().anyMatch(line -> line.contains("Nimbus 50")));

        // Back on the list, a report of a search that finds nothing is refused on the list.
        runner.back();
        assertTrue(String.valueOf(runner.current()), runner.current() == list);
        search(list, yesterday, "No such product", "", "");
        runner.runUntil(null, Duration.ofSeconds(1));
        AppRunner.tap(list.findViewById(R.id.ivPrint));
        runner.runUntil(null, Duration.ofSeconds(1));
        Dialog refusal = ShadowDialog.getLatestDialog();
        assertEquals(list.getString(R.string.message_no_transactions_can_be_printed_on_the_day),
                ((android.widget.TextView) refusal.findViewById(R.id.tvContent)).getText().toString());
        assertTrue(refusal.isShowing());
    }

    /** Opens the search, sets the end of the range to the given day and the filters, and searches. */
    private void search(Activity list, Calendar end, String product, String cashier, String serial) {
        AppRunner.tap(list.findViewById(R.id.componentTitleBarRightButton));
        runner.runUntil(null, Duration.ofMillis(500));
        Dialog dialog = ShadowDialog.getLatestDialog();
        AppRunner.tap(dialog.findViewById(R.id.tvDateEnd));
        DatePickerDialog date = (DatePickerDialog) ShadowDialog.getLatestDialog();
        date.updateDate(end.get(Calendar.YEAR), end.get(Calendar.MONTH), end.get(Calendar.DAY_OF_MONTH));
        AppRunner.tap(date.getButton(DialogInterface.BUTTON_POSITIVE));
        runner.runUntil(null, Duration.ofMillis(300));
        TimePickerDialog time = (TimePickerDialog) ShadowDialog.getLatestDialog();
        time.updateTime(23, 59);
        AppRunner.tap(time.getButton(DialogInterface.BUTTON_POSITIVE));
        AppRunner.type(dialog.findViewById(R.id.etProductName), product);
        AppRunner.type(dialog.findViewById(R.id.etCashierName), cashier);
        AppRunner.type(dialog.findViewById(R.id.etSerialNo), serial);
        AppRunner.tap(dialog.findViewById(R.id.btnOk));
    }

    /** An end date before the start date is refused with the picker's message. */
    @Test
    public void anEndDateBeforeTheStartDateIsRefused() throws Exception {
        Activity reports = openReports();
        AppRunner.clickText(reports, reports.getString(R.string.label_payment_history));
        Activity history = runner.runUntil(PaymentHistoryActivity.class, Duration.ofSeconds(5));
        pickDate(2);
        pickDate(5);
        runner.runUntil(null, Duration.ofMillis(300));
        Dialog refusal = ShadowDialog.getLatestDialog();
        assertEquals(history.getString(R.string.message_date_must_not_exceed_start_date),
                ((android.widget.TextView) refusal.findViewById(R.id.tvContent)).getText().toString());
        assertTrue(server.requests().stream().noneMatch(request -> request.contains("/report/")));
    }
}

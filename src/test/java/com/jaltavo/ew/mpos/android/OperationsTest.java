/*
 * Drives the app end to end against a test server and checks each Operations job on both sides:
 * what the screens show, and what the server's merchant record (merchant()) and the device profile
 * hold. Every test first calls openOperations, which launches the app and waits until start-up
 * traffic stops before opening the tab. Taps go through clickText, enterPassword and AppRunner.
 * Because screens and server calls finish later, every check on a later state goes through
 * waitFor, which runs the app in 100 ms steps for up to 8 seconds. Dialog messages are read with
 * latestDialogText, and requestsAtStart lets a test count only the requests made after start-up.
 */
package com.jaltavo.ew.mpos.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.TabActivity;
import android.content.DialogInterface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.jaltavo.ew.mpos.android.lyca.R;

import java.time.Duration;
import java.time.ZoneId;
import java.time.ZonedDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

/** The Operations tab's jobs: parameters, merchant data and password, cashiers, business day, server time, sync, log out. */
public class OperationsTest extends GatewayTestBase {

    @Test
    public void parametersAreShownChangedAndReadBackFromTheServer() {
        Activity operations = openOperations("T5001", "p5001secret");
        clickText(operations, operations.getString(R.string.label_parameters));
        Activity parameters = runner.runUntil(ParametersActivity.class, Duration.ofSeconds(5));
        waitFor(() -> AppRunner.visibleText(parameters).contains("City"));
        List<String> shown = AppRunner.visibleText(parameters);
        // The shown rows must carry the server's starting values, and no merchant password row may
        // be listed among the parameters.
        assertTrue(shown.toString(), shown.contains("Riyadh") && shown.contains("Hotline") && !shown.contains("Merchant password"));

        // valueOf finds the input in the row whose label reads exactly "City", so only that
        // parameter changes.
        AppRunner.type(valueOf(parameters, "City"), "Jeddah");
        AppRunner.tap(parameters.findViewById(R.id.btnSave));
        // The save completes after the tap, so the test waits for the confirmation message before
        // reading the server.
        waitFor(() -> latestDialogText().equals(parameters.getString(R.string.message_config_updated)));
        // The server keeps the value under MERCHANT_CITY and the device profile under
        // MP_MERCHANT_CITY; both are checked so that the test sees the server copy and the local
        // copy agree.
        assertEquals("Jeddah", parameter(merchant().getAsJsonArray("parameters"), "MERCHANT_CITY"));
        assertEquals("Jeddah", profile().getString("MP_MERCHANT_CITY", null));
        // Confirming the message is expected to close the parameters screen and leave the tab host
        // as the screen still open.
        AppRunner.tap(ShadowDialog.getLatestDialog().findViewById(R.id.btnConfirm));
        assertTrue(runner.showUnfinished() instanceof MainTabActivity);

        clickText(operations, operations.getString(R.string.label_parameters));
        Activity again = runner.runUntil(ParametersActivity.class, Duration.ofSeconds(5));
        waitFor(() -> AppRunner.visibleText(again).contains("City"));
        assertEquals("Jeddah", valueOf(again, "City").getText().toString());
        // Counts are taken after requestsAtStart, so the fetch made during start-up is excluded.
        // Exactly two means each opening of the screen fetched once, so the value read back came
        // from the server.
        assertEquals(2, server.requests().stream().filter("GET /merchant/parameters"::equals).count()
                - requestsAtStart.stream().filter("GET /merchant/parameters"::equals).count());
    }

    @Test
    public void merchantDataIsSavedAndReadBack() {
        Activity operations = openOperations("T5001", "p5001secret");
        // "2468" is the merchant password that the password dialog in front of the merchant data
        // screen accepts.
        Activity info = openMerchantData(operations, "2468");
        assertEquals("Corner Mobile Shop", text(info, R.id.componentTextInputNormalTextCompanyName));
        // The server's starting record has the female radio checked.
        assertTrue(((RadioButton) info.findViewById(R.id.radioButtonFemale)).isChecked());

        AppRunner.type(info.findViewById(R.id.componentTextInputNormalTextCompanyCity), "Dammam");
        // The phone is typed with spaces around it, and the stored value below is expected without
        // them.
        AppRunner.type(info.findViewById(R.id.componentTextInputNormalTextContactPhone), " 0559876543 ");
        AppRunner.tap(info.findViewById(R.id.radioButtonMale));
        AppRunner.tap(info.findViewById(R.id.componentNormalButtonSave));
        waitFor(() -> latestDialogText().equals(info.getString(R.string.message_data_updated)));
        JsonObject vcard = merchant().getAsJsonObject("vcard");
        assertEquals("Dammam", vcard.get("companyCity").getAsString());
        assertEquals("0559876543", vcard.get("contactPhone").getAsString());
        // Choosing the male radio must store contactGender as "1".
        assertEquals("1", vcard.get("contactGender").getAsString());
        AppRunner.tap(ShadowDialog.getLatestDialog().findViewById(R.id.btnConfirm));
        assertTrue(runner.showUnfinished() instanceof MainTabActivity);

        Activity again = openMerchantData(operations, "2468");
        assertEquals("Dammam", text(again, R.id.componentTextInputNormalTextCompanyCity));
        assertEquals("0559876543", text(again, R.id.componentTextInputNormalTextContactPhone));
        assertTrue(((RadioButton) again.findViewById(R.id.radioButtonMale)).isChecked());
    }

    @Test
    public void changedMerchantPasswordIsTakenAndTheOldOneRefused() {
        Activity operations = openOperations("T5001", "p5001secret");
        Activity info = openMerchantData(operations, "2468");
        AppRunner.tap(info.findViewById(R.id.componentNormalButtonChangePassword));
        Activity change = runner.runUntil(ChangeMerchantPasswordActivity.class, Duration.ofSeconds(3));
        AppRunner.type(change.findViewById(R.id.componentTextInputNormalTextOldPassword), "2468");
        AppRunner.type(change.findViewById(R.id.componentTextInputNormalTextNewPassword), "1357");
        AppRunner.type(change.findViewById(R.id.componentTextInputNormalTextConfirmPassword), "1357");
        AppRunner.tap(change.findViewById(R.id.componentNormalButtonConfirmChange));
        waitFor(() -> latestDialogText().equals(change.getString(R.string.message_merchant_pwd_has_been_changed)));
        // The server must hold the new password as soon as the success message shows.
        assertEquals("1357", merchant().get("password").getAsString());
        AppRunner.tap(ShadowDialog.getLatestDialog().findViewById(R.id.btnConfirm));
        // Confirming returns to the merchant data screen, and back leaves it for the Operations
        // tab.
        assertTrue(runner.showUnfinished() instanceof MerchantInfoActivity);
        runner.back();

        clickText(operations, operations.getString(R.string.label_merchant_data));
        // The old password is now refused with the server's message, and the tab host stays
        // current; the new password must then open the screen.
        enterPassword("2468");
        waitFor(() -> latestDialogText().equals("Incorrect password"));
        assertTrue(runner.current() instanceof MainTabActivity);
        openMerchantData(operations, "1357");
    }

    @Test
    public void cashiersAreListedAddedEditedAndDeletedAndTheNewOneSells() {
        Activity operations = openOperations("T5001", "p5001secret");
        Activity list = openCashiers(operations);
        // The server's starting cashier list holds Omar and Huda.
        waitFor(() -> AppRunner.visibleText(list).containsAll(List.of("Omar", "Huda")));

        clickText(list, list.getString(R.string.label_add_cashier));
        Activity add = runner.runUntil(CashierInfoActivity.class, Duration.ofSeconds(3));
        // cashierInput looks inside the labelled row, because each row's input shares the same id.
        AppRunner.type(cashierInput(add, R.id.cashier_info_name), "Karim");
        AppRunner.type(cashierInput(add, R.id.cashier_info_password), "4444");
        AppRunner.tap(add.findViewById(R.id.cashierInfoOkButton));
        waitFor(() -> latestDialogText().equals(add.getString(R.string.message_data_updated)));
        AppRunner.tap(ShadowDialog.getLatestDialog().findViewById(R.id.btnConfirm));
        // Back from the form is expected to land on the cashier list, which must then show the
        // added name.
        assertTrue(runner.back() instanceof CashierManagementActivity);
        waitFor(() -> AppRunner.visibleText(list).contains("Karim"));

        // rowButton climbs from Huda's name to the row that holds an edit button, so the button of
        // her row is tapped rather than the first row's.
        AppRunner.tap(rowButton(list, "Huda", R.id.cashier_edit_btn));
        Activity edit = runner.runUntil(CashierInfoActivity.class, Duration.ofSeconds(3));
        assertEquals("Huda", cashierInput(edit, R.id.cashier_info_name).getText().toString());
        AppRunner.type(cashierInput(edit, R.id.cashier_info_name), "Huda Ali");
        AppRunner.tap(edit.findViewById(R.id.cashierInfoOkButton));
        waitFor(() -> latestDialogText().equals(edit.getString(R.string.message_data_updated)));
        AppRunner.tap(ShadowDialog.getLatestDialog().findViewById(R.id.btnConfirm));
        runner.back();
        waitFor(() -> AppRunner.visibleText(list).contains("Huda Ali"));

        AppRunner.tap(rowButton(list, "Omar", R.id.cashier_delete_btn));
        // Delete first asks for confirmation; the question is checked before it is confirmed.
        assertEquals(list.getString(R.string.label_delete_the_cashier), latestDialogText());
        AppRunner.tap(ShadowDialog.getLatestDialog().findViewById(R.id.btnConfirm));
        waitFor(() -> latestDialogText().equals(list.getString(R.string.message_data_updated)));
        AppRunner.tap(ShadowDialog.getLatestDialog().findViewById(R.id.btnConfirm));
        // No single text change marks the end of the list reload, so the app runs half a second
        // before the list is read.
        runner.runUntil(null, Duration.ofMillis(500));
        List<String> shown = AppRunner.visibleText(list);
        assertTrue(shown.toString(), !shown.contains("Omar") && shown.containsAll(List.of("Huda Ali", "Karim")));
        List<String> names = new ArrayList<>();
        for (JsonElement cashier : merchant().getAsJsonArray("cashiers")) {
            names.add(cashier.getAsJsonObject().get("name").getAsString());
        }
        // The server's list must keep its order, with the edited name in place and Omar gone.
        assertEquals(List.of("Huda Ali", "Karim"), names);

        // The cashier logs out; the terminal logs in again and the new cashier sells with its
        // password: the server books the sale under its id.
        runner.back();
        clickText(operations, operations.getString(R.string.label_log_out));
        AppRunner.tap(ShadowDialog.getLatestDialog().findViewById(R.id.btnConfirm));
        Activity login = runner.runUntil(LogInActivity.class, Duration.ofSeconds(3));
        // The log-in screen takes the merchant id and, in its password field, the terminal id.
        AppRunner.type(login.findViewById(R.id.componentTextInputNormalText), "M1001");
        AppRunner.type(login.findViewById(R.id.componentTextInputPassword), "T5001");
        AppRunner.tap(login.findViewById(R.id.componentNormalButton));
        Activity main = runner.runUntil(MainTabActivity.class, Duration.ofSeconds(30));
        waitFor(() -> AppRunner.visibleText(((TabActivity) main).getCurrentActivity()).contains("Nimbus Mobile"));
        // "4444" is the password given to Karim above, so the sale is made as that cashier; the
        // empty lambda leaves the reservation as it is.
        Activity confirmation = SalesTest.reserve(runner, ((TabActivity) main).getCurrentActivity(), "Nimbus Mobile", "Nimbus 10", "4444", reserve -> { });
        assertTrue(String.valueOf(confirmation), confirmation instanceof LastConfirmationActivity);
        SalesTest.confirm(runner, confirmation);
        // The wait skips any entry that carries daysAgo and any entry not yet marked "Y", so only
        // a settled new sale is read.
        waitFor(() -> !lastSale().has("daysAgo") && "Y".equals(lastSale().get("transactionStatus").getAsString()));
        // The test expects C03 as the id the server gave Karim.
        assertEquals("C03", lastSale().get("cashierId").getAsString());
    }

    /**
     * Returns the newest transaction as the last element of the merchant's array; there must be at
     * least one, or get(-1) throws.
     */
    private JsonObject lastSale() {
        JsonArray sales = merchant().getAsJsonArray("transactions");
        return sales.get(sales.size() - 1).getAsJsonObject();
    }

    @Test
    public void businessDayAndItsShiftAreOpenedAndClosed() {
        // Terminal T5003 is used, so its business days are stored under its own key on the server.
        Activity operations = openOperations("T5003", "p5003secret");
        clickText(operations, operations.getString(R.string.label_business_day));
        Activity day = runner.runUntil(BusinessDayActivity.class, Duration.ofSeconds(5));
        // The screen asks the server for the last business date on opening; the buttons are used
        // only after that request arrives.
        waitFor(() -> server.requests().contains("GET /getLastBusinessDate"));
        runner.runUntil(null, Duration.ofMillis(500));
        // The business day is the device's date that the screen shows.
        String today = java.time.LocalDate.now().format(DateTimeFormatter.ofPattern("yyyy/MM/dd"));

        clickText(day, day.getString(R.string.label_open_business_day));
        enterPassword("2468");
        // After the password, the screen must list the first shift.
        waitFor(() -> AppRunner.visibleText(day).contains("Shift 1"));
        // The server groups shifts by terminal and then by the day string in yyyy/MM/dd; element 0
        // is the shift just opened, with no endTime yet.
        JsonObject shift = merchant().getAsJsonObject("businessDays").getAsJsonObject("T5003")
                .getAsJsonArray(today).get(0).getAsJsonObject();
        assertFalse(shift.toString(), shift.has("endTime"));
        // The profile flag "Y" records that a business day is open.
        assertEquals("Y", profile().getString("openBusinessDate", ""));

        // Within the day the shift is closed and a second one opened; closing the day closes it.
        clickText(day, day.getString(R.string.label_close_shift));
        // The wait rereads the object fetched above, so it relies on the server updating that same
        // record when the shift closes.
        waitFor(() -> shift.has("endTime"));
        // The closed shift must carry an end balance of 5000.00.
        assertEquals("5000.00", shift.get("endBalance").getAsString());
        // A closed shift is shown as "start - end", built here from the stored times.
        String range = shift.get("startTime").getAsString() + " - " + shift.get("endTime").getAsString();
        waitFor(() -> AppRunner.visibleText(day).contains(range));
        clickText(day, day.getString(R.string.label_open_shift));
        waitFor(() -> AppRunner.visibleText(day).contains("Shift 2"));

        clickText(day, day.getString(R.string.label_close_business_day));
        enterPassword("2468");
        // The second shift is fetched right after the password, before it has an end time; the
        // wait below then polls it.
        JsonObject second = merchant().getAsJsonObject("businessDays").getAsJsonObject("T5003")
                .getAsJsonArray(today).get(1).getAsJsonObject();
        waitFor(() -> second.has("endTime"));
        assertEquals("2", second.get("shiftId").getAsString());
        // Both shifts may show the same minutes: the day's closing is told by the stored flag.
        waitFor(() -> "N".equals(profile().getString("openBusinessDate", "")));
        // A short run lets the screen redraw after the flag changes, before its text is read.
        runner.runUntil(null, Duration.ofMillis(200));
        List<String> shown = AppRunner.visibleText(day);
        assertTrue(shown.toString(), shown.contains("Shift 2")
                && shown.contains(second.get("startTime").getAsString() + " - " + second.get("endTime").getAsString()));
    }

    @Test
    public void serverTimeIsShownSynchronizeIdentifiesAgainAndLogOutEndsAtTheLogIn() {
        Activity operations = openOperations("T5001", "p5001secret");
        clickText(operations, operations.getString(R.string.label_get_server_time));
        // The expected prefix is the current hour in the Asia/Riyadh zone as yyyyMMddHH. The
        // pattern then wants four more digits, " / ", and a round-trip time in ms.
        String hour = ZonedDateTime.now(ZoneId.of("Asia/Riyadh")).format(DateTimeFormatter.ofPattern("yyyyMMddHH"));
        waitFor(() -> latestDialogText().contains("ms"));
        assertTrue(latestDialogText(), latestDialogText().matches(hour + "\\d{4} / \\d+ms"));
        // latestDialogText checks isShowing, so after the dismiss it returns "" until a new dialog
        // appears.
        ShadowDialog.getLatestDialog().dismiss();

        // Only requests after this index are searched, so the same three requests from start-up
        // can't satisfy the wait.
        int before = server.requests().size();
        clickText(operations, operations.getString(R.string.label_synchronize));
        waitFor(() -> server.requests().subList(before, server.requests().size())
                .containsAll(List.of("POST /posIdentification", "GET /parameters", "GET /getCashierlist")));
        // A further second lets the sync finish before the next tap.
        runner.runUntil(null, Duration.ofSeconds(1));

        clickText(operations, operations.getString(R.string.label_log_out));
        // Log out asks first, and only the confirm button ends the session.
        assertEquals(operations.getString(R.string.message_want_to_log_out), latestDialogText());
        AppRunner.tap(ShadowDialog.getLatestDialog().findViewById(R.id.btnConfirm));
        assertTrue(runner.runUntil(LogInActivity.class, Duration.ofSeconds(3)) instanceof LogInActivity);
        // Both profile entries are read with "" as default, so they pass whether removed or
        // emptied.
        assertEquals("", profile().getString("accessToken", ""));
        assertEquals("", profile().getString("cashierId", ""));
    }

    /** Mistakes the screens check for are refused with their message, and nothing is sent. */
    @Test
    public void emptyValuesAndMismatchedNewPasswordsAreRefused() {
        Activity operations = openOperations("T5001", "p5001secret");
        clickText(operations, operations.getString(R.string.label_parameters));
        Activity parameters = runner.runUntil(ParametersActivity.class, Duration.ofSeconds(5));
        waitFor(() -> AppRunner.visibleText(parameters).contains("City"));
        // A lone space must count as an empty value.
        AppRunner.type(valueOf(parameters, "City"), " ");
        AppRunner.tap(parameters.findViewById(R.id.btnSave));
        // The message is read straight after the tap, with no wait, and the request checks at the
        // end show that nothing was sent.
        assertEquals(parameters.getString(R.string.message_field_should_not_be_empty), latestDialogText());
        AppRunner.tap(ShadowDialog.getLatestDialog().findViewById(R.id.btnConfirm));
        runner.back();

        Activity list = openCashiers(operations);
        clickText(list, list.getString(R.string.label_add_cashier));
        Activity add = runner.runUntil(CashierInfoActivity.class, Duration.ofSeconds(3));
        // A blank name is refused even with a password filled in.
        AppRunner.type(cashierInput(add, R.id.cashier_info_name), "  ");
        AppRunner.type(cashierInput(add, R.id.cashier_info_password), "5555");
        AppRunner.tap(add.findViewById(R.id.cashierInfoOkButton));
        assertEquals(add.getString(R.string.message_name_pwd_is_not_available), latestDialogText());
        AppRunner.tap(ShadowDialog.getLatestDialog().findViewById(R.id.btnConfirm));
        runner.back();
        // The two backs leave the cashier form and then the cashier list, returning to the
        // Operations tab.
        runner.back();

        Activity info = openMerchantData(operations, "2468");
        AppRunner.tap(info.findViewById(R.id.componentNormalButtonChangePassword));
        Activity change = runner.runUntil(ChangeMerchantPasswordActivity.class, Duration.ofSeconds(3));
        AppRunner.type(change.findViewById(R.id.componentTextInputNormalTextOldPassword), "2468");
        AppRunner.type(change.findViewById(R.id.componentTextInputNormalTextNewPassword), "1357");
        // The confirmation differs from the new password by two swapped digits, so the screen
        // refuses before any request.
        AppRunner.type(change.findViewById(R.id.componentTextInputNormalTextConfirmPassword), "1375");
        AppRunner.tap(change.findViewById(R.id.componentNormalButtonConfirmChange));
        assertEquals(change.getString(R.string.message_not_match_confirm_new_password), latestDialogText());
        AppRunner.tap(ShadowDialog.getLatestDialog().findViewById(R.id.btnConfirm));

        // A wrong old password passes the screen's checks and is refused by the server.
        AppRunner.type(change.findViewById(R.id.componentTextInputNormalTextOldPassword), "8642");
        // The confirmation is set to match again, so the wrong old password is the only mistake
        // left.
        AppRunner.type(change.findViewById(R.id.componentTextInputNormalTextConfirmPassword), "1357");
        AppRunner.tap(change.findViewById(R.id.componentNormalButtonConfirmChange));
        waitFor(() -> latestDialogText().equals("Incorrect old password"));
        assertTrue(runner.current() instanceof ChangeMerchantPasswordActivity);
        // Exactly one password request means the mismatch was never sent and only the
        // wrong-old-password attempt reached the server.
        assertEquals(1, server.requests().stream().filter("POST /setMerchantPwd"::equals).count());
        assertFalse(server.requests().contains("POST /setCashier"));
        assertFalse(server.requests().contains("POST /merchant/parameters"));
        // The refused attempt leaves the server's password unchanged.
        assertEquals("2468", merchant().get("password").getAsString());
    }

    /**
     * Empty until openOperations stores the request list as it stands once start-up traffic has
     * stopped; tests subtract its counts from later ones.
     */
    private List<String> requestsAtStart = List.of();

    /**
     * Starts the app with the stored terminal, lets the task poll bring its menus (its GETMENU
     * task) and opens the Operations tab once the start-up sync and the poll's fetches are done;
     * returns the tab's activity.
     */
    private Activity openOperations(String terminalId, String passphrase) {
        storeTerminal("M1001", terminalId, passphrase);
        runner.launch();
        Activity main = runner.runUntil(MainTabActivity.class, Duration.ofSeconds(20));
        assertTrue(main instanceof MainTabActivity);
        // Start-up must have fetched the parameters, the cashier list and the merchant parameters
        // before the task poll runs.
        waitFor(() -> server.requests().containsAll(List.of("GET /parameters", "GET /getCashierlist", "GET /merchant/parameters")));
        runner.runUntil(null, Duration.ofSeconds(1));
        BackgroundTaskTest.pollTasks();
        // The menus count as delivered when the profile's posMenu equals the server's menus.
        waitFor(() -> merchant().get("menus").getAsString().equals(profile().getString("posMenu", null)));
        // Runs the app one second at a time until a whole second brings no new request. seen
        // starts at -1, so at least one round always runs; this keeps late start-up requests out
        // of later counts.
        for (int seen = -1; seen != server.requests().size(); ) {
            seen = server.requests().size();
            runner.runUntil(null, Duration.ofSeconds(1));
        }
        requestsAtStart = server.requests();
        clickText(main, main.getString(R.string.title_bar_text_operations));
        runner.runUntil(null, Duration.ofMillis(500));
        // The tab host's LocalActivityManager holds the activity of the selected tab, which must
        // be the Operations screen.
        Activity operations = ((TabActivity) main).getLocalActivityManager().getCurrentActivity();
        assertTrue(String.valueOf(operations), operations instanceof OperationsActivity);
        return operations;
    }

    /**
     * Taps the merchant data entry, answers its password dialog with the given password and
     * asserts that the merchant screen opened.
     */
    private Activity openMerchantData(Activity operations, String password) {
        clickText(operations, operations.getString(R.string.label_merchant_data));
        enterPassword(password);
        Activity info = runner.runUntil(MerchantInfoActivity.class, Duration.ofSeconds(5));
        assertTrue(String.valueOf(info), info instanceof MerchantInfoActivity);
        return info;
    }

    private Activity openCashiers(Activity operations) {
        clickText(operations, operations.getString(R.string.label_cashier_data));
        // The cashier screen is guarded by the same merchant password.
        enterPassword("2468");
        Activity list = runner.runUntil(CashierManagementActivity.class, Duration.ofSeconds(5));
        assertTrue(String.valueOf(list), list instanceof CashierManagementActivity);
        return list;
    }

    /** Types the password into the shown password dialog and confirms it. */
    private void enterPassword(String password) {
        // A short run lets the dialog appear; the latest dialog is cast to AlertDialog, so any
        // other kind of dialog fails here.
        runner.runUntil(null, Duration.ofMillis(200));
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // The password goes into the first visible EditText of the dialog's window.
        AppRunner.type(find(dialog.getWindow().getDecorView(), EditText.class, null), password);
        AppRunner.tap(dialog.getButton(DialogInterface.BUTTON_POSITIVE));
    }

    /**
     * Reads the server's record for merchant M1001 on each call.
     */
    private JsonObject merchant() {
        return server.state().merchant("M1001");
    }

    /**
     * Returns the value of the first entry whose name matches, or null if none matches; every
     * entry must have a name and a value.
     */
    private static String parameter(Iterable<JsonElement> parameters, String name) {
        for (JsonElement parameter : parameters) {
            if (name.equals(parameter.getAsJsonObject().get("name").getAsString())) {
                return parameter.getAsJsonObject().get("value").getAsString();
            }
        }
        return null;
    }

    /** The value input of the parameter row titled so. */
    private static EditText valueOf(Activity parameters, String title) {
        TextView label = find(parameters.getWindow().getDecorView(), TextView.class, title);
        // The input is found within the label's parent, so the label and its input must share a
        // direct parent; a missing label makes getParent throw.
        return ((View) label.getParent()).findViewById(R.id.etValue);
    }

    private static EditText cashierInput(Activity activity, int rowId) {
        // rowId names the row container; the value input inside it is found by the shared id.
        return activity.findViewById(rowId).findViewById(R.id.component_cashier_value);
    }

    /** The button of the cashier list row that shows the name. */
    private static View rowButton(Activity list, String name, int buttonId) {
        // Cashier names are shown in EditText views. The loop climbs parents until one contains
        // the button id, which is the row; a name that isn't shown makes view null and fails here.
        View view = find(list.getWindow().getDecorView(), EditText.class, name);
        while (view.findViewById(buttonId) == null) {
            view = (View) view.getParent();
        }
        return view.findViewById(buttonId);
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /**
     * Returns "" when there is no dialog, the dialog has no tvContent view, or the dialog is
     * hidden, so waits can compare the result without null checks.
     */
    private static String latestDialogText() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        TextView content = dialog == null ? null : dialog.findViewById(R.id.tvContent);
        return content == null || !dialog.isShowing() ? "" : content.getText().toString();
    }

    /** Clicks the shown view with the text (or the clickable view that holds it). */
    private void clickText(Activity activity, String text) {
        // The text must match exactly; the loop climbs to the nearest clickable ancestor and stops
        // at the window's root view.
        View view = find(activity.getWindow().getDecorView(), TextView.class, text);
        assertTrue(text + " not in " + AppRunner.visibleText(activity), view != null);
        while (!view.isClickable() && view.getParent() instanceof View) {
            view = (View) view.getParent();
        }
        AppRunner.tap(view);
        runner.runUntil(null, Duration.ofMillis(200));
    }

    /** The first visible view of the type (with the text, unless null), in layout order. */
    private static <T extends View> T find(View view, Class<T> type, String text) {
        // An invisible view hides its whole subtree, so its children are not searched.
        if (view.getVisibility() != View.VISIBLE) {
            return null;
        }
        // The search is depth-first, in child-index order, and returns at the first match.
        if (type.isInstance(view) && (text == null || text.equals(((TextView) view).getText().toString()))) {
            return type.cast(view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                T found = find(((ViewGroup) view).getChildAt(i), type, text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private void waitFor(BooleanSupplier condition) {
        // The deadline is 8 seconds of wall time. Each unmet check runs the app for 100 ms, and
        // the failure message lists the requests, the visible text and the dialog text.
        long end = System.currentTimeMillis() + 8000;
        while (!condition.getAsBoolean()) {
            assertTrue("Timed out; requests " + server.requests() + ", shown " + AppRunner.visibleText(runner.current())
                    + ", dialog " + latestDialogText(), System.currentTimeMillis() < end);
            runner.runUntil(null, Duration.ofMillis(100));
        }
    }
}

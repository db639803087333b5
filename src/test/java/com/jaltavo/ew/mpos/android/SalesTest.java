package com.jaltavo.ew.mpos.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.TabActivity;
import android.content.DialogInterface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.jaltavo.ew.mpos.android.lyca.R;
import com.newland.sdk.module.printer.NewlandPrinterDevice;

import dao2.TicketCache;
import database.DatabaseHelper;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;
import java.util.function.Consumer;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;

/** The sales jobs, each run from the launcher through the sales tab against the gateway stand-in. */
public class SalesTest extends GatewayTestBase {
    @Before
    public void emptyCaches() {
        // A new app process starts with empty shared lists; tests share one process.
        ProviderActivity.Companion.getProviders().clear();
        ProductActivity.Companion.getAllProducts().clear();
    }

    /** Providers of the sales tab, then a provider's products, as the catalogue sync stored them. */
    @Test
    public void salesTabListsProvidersThenTheProductsOfOne() {
        Activity providers = openSalesTab();
        assertTrue(AppRunner.visibleText(providers).containsAll(List.of("Nimbus Mobile", "Orbit Telecom")));

        Activity products = openProvider(runner, providers, "Nimbus Mobile");

        List<String> text = AppRunner.visibleText(products);
        assertTrue(text.toString(), text.containsAll(List.of("Nimbus 10", "Nimbus 50")));
        assertTrue(text.toString(), !text.contains("Orbit top-up"));
    }

    /**
     * A pin code bought for cash: product info, the cashier's password, the reservation, the last
     * confirmation with the debit, the confirmation; the ticket prints the pin code and serial that
     * the server issued, the server books the sale and the balance shown drops by the net price.
     */
    @Test
    public void pinCodeBoughtForCashPrintsTheIssuedPinAndTheBalanceDrops() {
        Activity confirmation = reserve("Nimbus Mobile", "Nimbus 10", "1111");
        assertTrue(confirmation instanceof LastConfirmationActivity);
        List<String> text = AppRunner.visibleText(confirmation);
        assertTrue(text.toString(), text.containsAll(List.of("9.50", "4,190.50")));

        confirm(runner, confirmation);
        waitFor(() -> transactions().size() == 1 && "Y".equals(transactions().get(0).getAsJsonObject().get("transactionStatus").getAsString()));

        JsonObject sale = transactions().get(0).getAsJsonObject();
        JsonObject pinCode = sale.getAsJsonArray("pinCodes").get(0).getAsJsonObject();
        assertEquals("CASH", sale.get("paymentType").getAsString());
        assertEquals("C01", sale.get("cashierId").getAsString());
        List<String> printed = NewlandPrinterDevice.printed();
        // The layout may group the pin's digits.
        assertTrue(printed.toString(), printed.stream().anyMatch(line -> line.startsWith("text PIN: ")
                && line.replace("-", "").endsWith(pinCode.get("pinCode").getAsString())));
        assertTrue(printed.toString(), printed.contains("text Serial: " + pinCode.get("serialNo").getAsString()));
        JsonObject detail = server.state().merchant("M1001").getAsJsonObject("detail");
        assertEquals(4990.5, detail.get("balance").getAsDouble(), 0.001);
        assertEquals(4190.5, detail.get("available").getAsDouble(), 0.001);

        Dialog done = ShadowDialog.getLatestDialog();
        assertEquals(confirmation.getString(R.string.message_request_successfully_processed),
                ((TextView) done.findViewById(R.id.tvContent)).getText().toString());
        AppRunner.tap(done.findViewById(R.id.btnConfirm));
        Activity main = runner.runUntil(MainTabActivity.class, Duration.ofSeconds(5));
        assertTrue(main instanceof MainTabActivity);
        runner.runUntil(null, Duration.ofSeconds(1));
        assertTrue(AppRunner.visibleText(main).toString(), AppRunner.visibleText(main).contains("4,190.50"));
    }

    /**
     * A printed pin code whose layout the server no longer holds, so its ticket comes back blank:
     * the ticket prints from the layout cached at the start, and the sale is received.
     */
    @Test
    public void pinCodeWithABlankServerTicketPrintsFromTheCachedLayout() {
        Activity providers = openSalesTab();
        TicketCache tickets = new TicketCache(DatabaseHelper.getInstance().getReadableDatabase());
        waitFor(() -> tickets.findById("1") != null);
        server.state().list("tickets").asList().clear();

        confirm(runner, reserve(runner, providers, "Nimbus Mobile", "Nimbus 10", "1111", reserve -> { }));
        waitFor(() -> transactions().size() == 1 && "Y".equals(transactions().get(0).getAsJsonObject().get("transactionStatus").getAsString()));
        String pin = transactions().get(0).getAsJsonObject().getAsJsonArray("pinCodes").get(0).getAsJsonObject().get("pinCode").getAsString();
        assertTrue(NewlandPrinterDevice.printed().toString(), NewlandPrinterDevice.printed().stream()
                .anyMatch(line -> line.startsWith("text PIN: ") && line.replace("-", "").endsWith(pin)));
    }

    /**
     * A pin code bought for cash with the screen delivery that the cashier picks: the confirmation
     * opens the received pin screen with the ticket of the pin code and serial that the server
     * issued, and the screen reports the pin as received.
     */
    @Test
    public void pinCodeDeliveredOnScreenShowsTheIssuedPin() {
        Activity confirmation = reserve(runner, openSalesTab(), "Nimbus Mobile", "Nimbus 10", "1111", reserve -> {
            AppRunner.tap(reserve.findViewById(R.id.btnDeliveryType));
            runner.runUntil(null, Duration.ofMillis(500));
            AppRunner.clickText(Shadows.shadowOf(reserve.getApplication()).getLatestPopupWindow().getContentView(), "Screen");
        });
        assertTrue(confirmation instanceof LastConfirmationActivity);

        confirm(runner, confirmation);
        Activity received = runner.runUntil(ReceivedPinCodeActivity.class, Duration.ofSeconds(6));
        assertTrue(String.valueOf(received), received instanceof ReceivedPinCodeActivity);
        waitFor(() -> "Y".equals(transactions().get(0).getAsJsonObject().get("transactionStatus").getAsString()));
        JsonObject sale = transactions().get(0).getAsJsonObject();
        JsonObject pinCode = sale.getAsJsonArray("pinCodes").get(0).getAsJsonObject();
        assertEquals("SC", sale.get("deliveryType").getAsString());
        String shown = String.join("\n", AppRunner.visibleText(received));
        assertTrue(shown, shown.replace("-", "").contains("PIN: " + pinCode.get("pinCode").getAsString()));
        assertTrue(shown, shown.contains("Serial: " + pinCode.get("serialNo").getAsString()));
        // The screen shows the ticket as text: its lines without the printer's layout tags.
        assertTrue(shown, shown.contains("Corner Mobile Shop\nNimbus 10\nPIN: ") && !shown.contains("@"));
        // The screen reports where the terminal is, with the sale.
        waitFor(() -> server.state().merchant("M1001").has("coordinates"));
        JsonObject coordinates = server.state().merchant("M1001").getAsJsonArray("coordinates").get(0).getAsJsonObject();
        assertEquals(sale.get("referenceNumber").getAsString(), coordinates.get("referenceNumber").getAsString());
        assertEquals("T5001", coordinates.get("terminalId").getAsString());
        assertTrue(NewlandPrinterDevice.printed().toString(), NewlandPrinterDevice.printed().stream()
                .noneMatch(line -> line.replace("-", "").contains(pinCode.get("pinCode").getAsString())));
    }

    /**
     * A pin code sold while the terminal's printer can't be reached (the HPRT printer chosen, no
     * printer address): the ticket isn't printed, so the sale is cancelled, the merchant's money and
     * the stock come back and the cashier is told.
     */
    @Test
    public void pinCodeWhoseTicketCantBePrintedIsCancelledAndTheBalanceComesBack() {
        profile().edit().putString("printerName", "HM-E200").putString("printerAddress", "").commit();
        Activity confirmation = reserve("Nimbus Mobile", "Nimbus 10", "1111");
        assertTrue(confirmation instanceof LastConfirmationActivity);

        confirm(runner, confirmation);
        waitFor(() -> transactions().size() == 1 && "N".equals(transactions().get(0).getAsJsonObject().get("transactionStatus").getAsString()));
        assertTrue(server.requests().toString(), server.requests().stream().anyMatch(request -> request.endsWith("/cancellations")));
        JsonObject detail = server.state().merchant("M1001").getAsJsonObject("detail");
        assertEquals(5000, detail.get("balance").getAsDouble(), 0.001);
        assertEquals(4200, detail.get("available").getAsDouble(), 0.001);
        assertEquals(confirmation.getString(R.string.message_cancel_the_pin_code_reservation),
                org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
    }

    /** A wrong cashier password is refused by the server and told; nothing is reserved. */
    @Test
    public void wrongCashierPasswordIsRefusedAndNothingIsReserved() {
        Activity reserve = reserve("Nimbus Mobile", "Nimbus 10", "9999");

        assertTrue(reserve instanceof ReserveProductActivity);
        assertEquals("Incorrect password", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tvContent)).getText().toString());
        assertTrue(server.requests().toString(), !server.requests().contains("POST /topup/reservations"));
        assertEquals("", profile().getString("accessToken", ""));
    }

    /** The cashier password prompt, shown when the device turns, is shown again with its title. */
    @Test
    public void passwordPromptOutlivesADeviceTurn() {
        openPasswordPrompt(runner, openSalesTab(), "Nimbus Mobile", "Nimbus 10", reserve -> { });
        Activity turned = runner.recreate();
        androidx.fragment.app.DialogFragment prompt = (androidx.fragment.app.DialogFragment)
                ((androidx.fragment.app.FragmentActivity) turned).getSupportFragmentManager().findFragmentByTag("CashierPasswordDialog");
        assertTrue(prompt.getDialog().isShowing());
        String shown = dialogText(prompt.getDialog());
        assertTrue(shown, shown.contains(turned.getString(R.string.label_enter_cashier_password)));
    }

    /** A sale above the merchant's available balance: the server refuses it and the app shows why. */
    @Test
    public void saleAboveTheBalanceIsRefusedWithTheServersCode() {
        server.state().merchant("M1001").getAsJsonObject("detail").addProperty("available", 40);

        Activity reserve = reserve("Nimbus Mobile", "Nimbus 50", "1111");

        assertTrue(reserve instanceof ReserveProductActivity);
        assertEquals("Insufficient balance (41014)", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tvContent)).getText().toString());
        assertTrue(server.requests().contains("POST /topup/reservations"));
        assertEquals(0, transactions().size());
        assertEquals(40, server.state().merchant("M1001").getAsJsonObject("detail").get("available").getAsInt());
    }

    /**
     * A top-up of the amount the customer asks for to a phone number: the net price comes from the
     * product's rate, the reservation names the number, the last confirmation shows the number and
     * the debit, and the ticket prints them.
     */
    @Test
    public void topUpOfAnAmountToAPhoneShowsItsNetPriceAndPrintsTheTicket() {
        openProvider(runner, openSalesTab(), "Orbit Telecom");
        // The provider's only product opens at once.
        Activity reserve = runner.runUntil(ReserveProductActivity.class, Duration.ofSeconds(5));
        assertTrue(reserve instanceof ReserveProductActivity);
        runner.runUntil(null, Duration.ofSeconds(1));
        AppRunner.tap(reserve.findViewById(R.id.btnNext));
        runner.runUntil(null, Duration.ofSeconds(1));
        AppRunner.type(((com.jaltavo.ew.mpos.android.view.PhoneNumberView) reserve.findViewById(R.id.phoneNumberView))
                .getEtPhoneNumber(), "512345678");
        AppRunner.type(reserve.findViewById(R.id.etAmount), "25");
        TextView netPrice = reserve.findViewById(R.id.tvNetPrice);
        waitFor(() -> "23.75".equals(netPrice.getText().toString()));
        AppRunner.tap(reserve.findViewById(R.id.btnNext));
        runner.runUntil(null, Duration.ofSeconds(1));

        Activity confirmation = enterPassword(runner, reserve, "2222");
        assertTrue(confirmation instanceof LastConfirmationActivity);
        waitFor(() -> AppRunner.visibleText(confirmation).containsAll(List.of("23.75", "4,176.25")));
        JsonObject sale = transactions().get(0).getAsJsonObject();
        String phone = sale.getAsJsonObject("integrationTransactionStatus").get("dtuTarget").getAsString();
        assertTrue(phone, phone.endsWith("512345678"));
        assertTrue(AppRunner.visibleText(confirmation).toString(), AppRunner.visibleText(confirmation).toString().contains(phone));

        confirm(runner, confirmation);
        waitFor(() -> "Y".equals(transactions().get(0).getAsJsonObject().get("transactionStatus").getAsString()));
        assertEquals("C02", transactions().get(0).getAsJsonObject().get("cashierId").getAsString());
        List<String> printed = NewlandPrinterDevice.printed();
        // The amount is booked and printed at two decimals, as the catalogue's amounts are.
        assertEquals("25.00", transactions().get(0).getAsJsonObject().get("faceValue").getAsString());
        assertTrue(printed.toString(), printed.contains("text Phone: " + phone) && printed.contains("text Amount: 25.00 SAR"));
        assertEquals(4176.25, server.state().merchant("M1001").getAsJsonObject("detail").get("available").getAsDouble(), 0.001);
    }

    // --- steps shared by the jobs ---

    /** The sales tab's screen of the main tab, after the start-up has run. */
    private Activity openSalesTab() {
        Activity main = BackgroundTaskTest.startToMainTab(this);
        // Online sales need the terminal's menus (OLS), which come with the first task poll.
        BackgroundTaskTest.pollTasks();
        waitFor(() -> profile().getString("posMenu", "").contains("OLS")
                && AppRunner.visibleText(((TabActivity) main).getCurrentActivity()).contains("Nimbus Mobile"));
        return ((TabActivity) main).getCurrentActivity();
    }

    static Activity openProvider(AppRunner runner, Activity providers, String provider) {
        AppRunner.clickText(providers.getWindow().getDecorView(), provider);
        Activity products = runner.runUntil(ProductActivity.class, Duration.ofSeconds(5));
        assertTrue(products instanceof ProductActivity);
        assertTrue(runner.runUntilTrue(() -> AppRunner.visibleText(products).size() > 3, Duration.ofSeconds(20)));
        return products;
    }

    /**
     * From the launcher to a product's purchase: product info, next, the cashier's password; runs
     * until the last confirmation shows or the app stops elsewhere.
     */
    private Activity reserve(String provider, String product, String password) {
        return reserve(runner, openSalesTab(), provider, product, password, reserve -> { });
    }

    /**
     * From the sales tab's providers to a product's purchase in cash, with the choices made on the
     * product's info (such as its delivery) before next; runs until the last confirmation shows or
     * the app stops elsewhere.
     */
    static Activity reserve(AppRunner runner, Activity providers, String provider, String product, String password, Consumer<Activity> choices) {
        Activity reserve = openPasswordPrompt(runner, providers, provider, product, choices);
        return enterPassword(runner, reserve, password);
    }

    /**
     * From the sales tab's providers to the cashier password prompt of a product's purchase, with
     * the choices made on the product's info before next; returns the purchase screen.
     */
    private static Activity openPasswordPrompt(AppRunner runner, Activity providers, String provider, String product, Consumer<Activity> choices) {
        Activity products = openProvider(runner, providers, provider);
        AppRunner.clickText(products.getWindow().getDecorView(), product);
        Activity reserve = runner.runUntil(ReserveProductActivity.class, Duration.ofSeconds(5));
        assertTrue(reserve instanceof ReserveProductActivity);
        runner.runUntil(null, Duration.ofSeconds(1));
        choices.accept(reserve);
        AppRunner.tap(reserve.findViewById(R.id.btnNext));
        runner.runUntil(null, Duration.ofSeconds(1));
        return reserve;
    }

    /** Answers the cashier password prompt; runs until the last confirmation shows or the app stops elsewhere. */
    static Activity enterPassword(AppRunner runner, Activity reserve, String password) {
        androidx.fragment.app.DialogFragment passwordDialog = (androidx.fragment.app.DialogFragment)
                ((androidx.fragment.app.FragmentActivity) reserve).getSupportFragmentManager().findFragmentByTag("CashierPasswordDialog");
        assertTrue("no password prompt; shown: " + dialogText(ShadowDialog.getLatestDialog()), passwordDialog != null);
        AlertDialog prompt = (AlertDialog) passwordDialog.getDialog();
        assertTrue(prompt.isShowing());
        AppRunner.type(AppRunner.firstInput(prompt.getWindow().getDecorView()), password);
        AppRunner.tap(prompt.getButton(DialogInterface.BUTTON_POSITIVE));
        return runner.runUntil(LastConfirmationActivity.class, Duration.ofSeconds(6));
    }

    private static String dialogText(Dialog dialog) {
        List<String> texts = new ArrayList<>();
        collect(dialog == null ? null : dialog.getWindow().getDecorView(), texts);
        return texts.toString();
    }

    private static void collect(View view, List<String> texts) {
        if (view == null || view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }

    /** Scrolls the last confirmation's list to its confirm row, as the cashier does, and taps it. */
    static void confirm(AppRunner runner, Activity confirmation) {
        androidx.recyclerview.widget.RecyclerView list = confirmation.findViewById(R.id.rvIntegration);
        list.scrollToPosition(list.getAdapter().getItemCount() - 1);
        runner.runUntil(null, Duration.ofMillis(500));
        AppRunner.clickText(list, confirmation.getString(R.string.label_confirm));
    }

    private JsonArray transactions() {
        JsonObject merchant = server.state().merchant("M1001");
        JsonArray booked = new JsonArray();
        // The sales booked here; the seed's history (dated in days before the start) is left out.
        if (merchant.has("transactions")) {
            merchant.getAsJsonArray("transactions").forEach(sale -> {
                if (!sale.getAsJsonObject().has("daysAgo")) {
                    booked.add(sale);
                }
            });
        }
        return booked;
    }

    private void waitFor(BooleanSupplier condition) {
        for (int i = 0; i < 40 && !condition.getAsBoolean(); i++) {
            runner.runUntil(null, Duration.ofMillis(500));
        }
        assertTrue("condition not met; requests " + server.requests(), condition.getAsBoolean());
    }
}

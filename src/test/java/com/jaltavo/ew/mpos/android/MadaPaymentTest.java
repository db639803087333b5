package com.jaltavo.ew.mpos.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.Instrumentation;
import android.app.TabActivity;
import android.content.DialogInterface;
import android.content.IntentFilter;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.jaltavo.ew.mpos.android.lyca.R;
import com.newland.sdk.module.printer.NewlandPrinterDevice;

import ecr.MadaEcrApp;

import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.shadows.ShadowDialog;

/**
 * Card (mada) payments on a Newland terminal whose merchant takes cards (seed merchant M1002): a
 * sale from the sales tab and an add-balance, each charged by the ECR payment app's stand-in to
 * the card the customer holds.
 */
public class MadaPaymentTest extends GatewayTestBase {
    private MadaEcrApp ecr;
    /** While set, the ECR app does its work but its answer never reaches the app (the app's process ended). */
    private boolean answerLost;

    @Before
    public void newlandTerminalWithTheEcrApp() {
        ShadowBuild.setManufacturer("newland");
        ecr = new MadaEcrApp("T5004", "M1002");
        runner.installApp(MadaEcrApp.PACKAGE, new IntentFilter(MadaEcrApp.ACTION), request -> {
            Instrumentation.ActivityResult result = ecr.answer(request);
            return answerLost ? null : result;
        });
    }

    /**
     * Pay with mada: the reservation is confirmed, the ECR app charges the card (C200), the gateway
     * gets the card payment with the sale's confirmation and the ticket prints the issued pin.
     */
    @Test
    public void pinCodePaidByCardIsConfirmedWithTheCardPaymentAndPrinted() {
        ecr.presentCard("5888001234567890", "12/39", 5000);
        Activity confirmation = reserve();
        SalesTest.confirm(runner, confirmation);

        assertTrue("requests " + server.requests(), runner.runUntilTrue(() -> transactions().size() == 1
                && "Y".equals(transactions().get(0).getAsJsonObject().get("transactionStatus").getAsString()), Duration.ofSeconds(15)));
        JsonObject sale = transactions().get(0).getAsJsonObject();
        assertEquals("CARD", sale.get("paymentType").getAsString());
        JsonObject card = sale.getAsJsonObject("creditCardPaymentInfo");
        assertTrue(String.valueOf(sale), card != null && card.toString().contains("588800******7890"));
        assertEquals(4000, ecr.cardFunds());
        String pin = sale.getAsJsonArray("pinCodes").get(0).getAsJsonObject().get("pinCode").getAsString();
        assertTrue(runner.runUntilTrue(() -> NewlandPrinterDevice.printed().stream()
                .anyMatch(line -> line.startsWith("text PIN: ") && line.replace("-", "").endsWith(pin)), Duration.ofSeconds(5)));
        assertTrue(runner.runUntilTrue(() -> contentOf(ShadowDialog.getLatestDialog())
                .equals(confirmation.getString(R.string.message_request_successfully_processed)), Duration.ofSeconds(5)));
    }

    /** The card lacks the funds: the ECR app declines, the app says so and the sale is cancelled unpaid. */
    @Test
    public void declinedCardLeavesTheSaleUnpaidWithTheAppsMessage() {
        ecr.presentCard("5888001234567890", "12/39", 500);
        Activity confirmation = reserve();
        SalesTest.confirm(runner, confirmation);

        assertTrue(runner.runUntilTrue(() -> contentOf(ShadowDialog.getLatestDialog())
                .equals(confirmation.getString(R.string.message_payment_fail)), Duration.ofSeconds(15)));
        assertTrue("requests " + server.requests(), runner.runUntilTrue(() -> transactions().size() == 1
                && "N".equals(transactions().get(0).getAsJsonObject().get("transactionStatus").getAsString()), Duration.ofSeconds(10)));
        assertTrue(!transactions().get(0).getAsJsonObject().has("creditCardPaymentInfo"));
        assertEquals(500, ecr.cardFunds());
        // The price held by the reservation is back on the merchant's balance.
        assertEquals(800, server.state().merchant("M1002").getAsJsonObject("detail").get("available").getAsInt());
    }

    /**
     * The app ended while the ECR app charged the card, so the answer never came: on the next
     * start a screen's resume offers to get the last card transaction; the ECR app's record of it
     * completes the sale on the gateway with the card payment, and the card is charged once.
     */
    @Test
    public void cardPaymentWhoseAnswerWasLostIsCompletedFromTheLastTransactionOnResume() {
        ecr.presentCard("5888001234567890", "12/39", 5000);
        Activity confirmation = reserve();
        answerLost = true;
        SalesTest.confirm(runner, confirmation);
        assertTrue(runner.runUntilTrue(() -> ecr.cardFunds() == 4000, Duration.ofSeconds(15)));
        runner.close();
        answerLost = false;

        runner.launch();
        assertTrue(runner.runUntil(MainTabActivity.class, Duration.ofSeconds(20)) instanceof MainTabActivity);
        String question = confirmation.getString(R.string.message_get_last_transaction);
        assertTrue(runner.runUntilTrue(() -> shownDialog(question) != null, Duration.ofSeconds(10)));
        AppRunner.tap(shownDialog(question).findViewById(R.id.btnConfirm));

        assertTrue("requests " + server.requests(), runner.runUntilTrue(() -> transactions().size() == 1
                && "Y".equals(transactions().get(0).getAsJsonObject().get("transactionStatus").getAsString()), Duration.ofSeconds(15)));
        JsonObject card = transactions().get(0).getAsJsonObject().getAsJsonObject("creditCardPaymentInfo");
        assertTrue(String.valueOf(card), card != null && "10.00".equals(card.get("purchaseAmount").getAsString()));
        assertEquals(4000, ecr.cardFunds());
    }

    /**
     * Majaz wallet from the Operations tab: the amount is charged to the card (C200), the gateway
     * credits the merchant, the screen shows the balance before and after, and the ticket prints.
     */
    @Test
    public void balanceAddedByCardIsCreditedShownAndPrinted() {
        ecr.presentCard("5888001234567890", "12/39", 50000);
        Activity main = startToMainTab();
        AppRunner.clickText(main.getWindow().getDecorView(), main.getString(R.string.title_bar_text_operations));
        runner.runUntil(null, Duration.ofMillis(500));
        Activity operations = ((TabActivity) main).getCurrentActivity();
        assertTrue(String.valueOf(operations), operations instanceof OperationsActivity);
        AppRunner.clickText(operations.getWindow().getDecorView(), operations.getString(R.string.label_majaz_wallet));
        Activity addBalance = runner.runUntil(AddBalanceActivity.class, Duration.ofSeconds(5));
        assertTrue(String.valueOf(addBalance), addBalance instanceof AddBalanceActivity);
        TextView before = addBalance.findViewById(R.id.tvBeforeBalance);
        TextView current = addBalance.findViewById(R.id.tvCurrentBalance);
        assertTrue(runner.runUntilTrue(() -> "800.00 SAR".equals(current.getText().toString()), Duration.ofSeconds(5)));

        AppRunner.type(addBalance.findViewById(R.id.etValue), "150");
        AppRunner.tap(addBalance.findViewById(R.id.btnAdd));

        assertTrue("requests " + server.requests(), runner.runUntilTrue(() -> "950.00 SAR".equals(current.getText().toString()), Duration.ofSeconds(10)));
        assertEquals("800.00 SAR", before.getText().toString());
        JsonObject merchant = server.state().merchant("M1002");
        assertEquals(950, merchant.getAsJsonObject("detail").get("balance").getAsInt());
        assertEquals("SR", merchant.getAsJsonArray("balanceCredits").get(0).getAsJsonObject().get("paymentMode").getAsString());
        assertEquals(35000, ecr.cardFunds());
        assertTrue(NewlandPrinterDevice.printed().toString(), NewlandPrinterDevice.printed().stream().anyMatch(line -> line.endsWith("Amount: 150.00 SAR")));
        assertEquals(addBalance.getString(R.string.message_request_successfully_processed), contentOf(ShadowDialog.getLatestDialog()));
    }

    // --- steps ---

    /** From the launcher to the main tab of terminal T5004, with the menus of its first task poll. */
    private Activity startToMainTab() {
        storeTerminal("M1002", "T5004", "p5004secret");
        runner.launch();
        Activity main = runner.runUntil(MainTabActivity.class, Duration.ofSeconds(20));
        assertTrue(main instanceof MainTabActivity);
        runner.runUntilTrue(() -> server.requests().contains("GET /parameters"), Duration.ofSeconds(10));
        runner.runUntil(null, Duration.ofSeconds(1));
        BackgroundTaskTest.pollTasks();
        assertTrue(runner.runUntilTrue(() -> server.requests().contains("GET /menus"), Duration.ofSeconds(10)));
        runner.runUntil(null, Duration.ofSeconds(1));
        return main;
    }

    /** From the launcher through the sales tab to Nimbus 10, paid with mada; runs to the last confirmation. */
    private Activity reserve() {
        Activity main = startToMainTab();
        assertTrue(runner.runUntilTrue(() -> AppRunner.visibleText(((TabActivity) main).getCurrentActivity()).contains("Nimbus Mobile"),
                Duration.ofSeconds(15)));
        AppRunner.clickText(((TabActivity) main).getCurrentActivity().getWindow().getDecorView(), "Nimbus Mobile");
        Activity products = runner.runUntil(ProductActivity.class, Duration.ofSeconds(5));
        assertTrue(runner.runUntilTrue(() -> AppRunner.visibleText(products).contains("Nimbus 10"), Duration.ofSeconds(5)));
        AppRunner.clickText(products.getWindow().getDecorView(), "Nimbus 10");
        Activity reserve = runner.runUntil(ReserveProductActivity.class, Duration.ofSeconds(5));
        assertTrue(reserve instanceof ReserveProductActivity);
        runner.runUntil(null, Duration.ofSeconds(1));
        // Only mada is on for this merchant, so the product screen offers it.
        AppRunner.clickText(reserve.getWindow().getDecorView(), reserve.getString(R.string.label_pay_with_mada));
        runner.runUntil(null, Duration.ofSeconds(1));
        androidx.fragment.app.DialogFragment passwordDialog = (androidx.fragment.app.DialogFragment)
                ((androidx.fragment.app.FragmentActivity) reserve).getSupportFragmentManager().findFragmentByTag("CashierPasswordDialog");
        assertTrue("no password prompt", passwordDialog != null);
        AlertDialog prompt = (AlertDialog) passwordDialog.getDialog();
        AppRunner.type(AppRunner.firstInput(prompt.getWindow().getDecorView()), "1111");
        AppRunner.tap(prompt.getButton(DialogInterface.BUTTON_POSITIVE));
        Activity confirmation = runner.runUntil(LastConfirmationActivity.class, Duration.ofSeconds(6));
        assertTrue("requests " + server.requests(), confirmation instanceof LastConfirmationActivity);
        return confirmation;
    }

    private JsonArray transactions() {
        JsonObject merchant = server.state().merchant("M1002");
        return merchant.has("transactions") ? merchant.getAsJsonArray("transactions") : new JsonArray();
    }

    /** The dialog on screen that says the given text, or null. */
    private static Dialog shownDialog(String text) {
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (contentOf(dialog).equals(text)) {
                return dialog;
            }
        }
        return null;
    }

    private static String contentOf(Dialog dialog) {
        TextView content = dialog == null ? null : dialog.findViewById(R.id.tvContent);
        return content == null || !dialog.isShowing() ? "" : content.getText().toString();
    }

}

package com.jaltavo.ew.mpos.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.app.TabActivity;
import android.content.DialogInterface;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.jaltavo.ew.mpos.android.lyca.R;
import com.newland.sdk.module.printer.NewlandPrinterDevice;

import java.time.Duration;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

/** A product with collection steps, from the launcher through the sales tab against the gateway stand-in. */
public class CollectionStepsTest extends GatewayTestBase {
    private static final String TEMP_LAYOUT_PRODUCT = "2200000000501";

    @Before
    public void emptyCaches() {
        // A new app process starts with empty shared lists; tests share one process.
        ProviderActivity.Companion.getProviders().clear();
        ProductActivity.Companion.getAllProducts().clear();
    }

    /**
     * A SIM activation: the prepare books the sale, the customer's data goes in step by step (an ID
     * number the server refuses is told with its message and asked again), the last step shows what
     * was collected, and its confirmation, paid in cash, prints the ticket that the server filled
     * with the collected data and the issued code; the balance drops by the net price.
     */
    @Test
    public void simActivationCollectsTheCustomersDataThenPaysAndPrintsTheTicket() throws Exception {
        prepareSale("Sky Connect");
        Activity steps = runner.runUntil(IntegrationCollectionActivity.class, Duration.ofSeconds(6));
        assertTrue(steps.toString(), steps instanceof IntegrationCollectionActivity);
        List<String> text = runner.runUntilShown(steps, "ID number", Duration.ofSeconds(3));
        assertTrue(text.toString(), text.contains("Customer name") && text.contains("Sky SIM activation"));
        JsonObject sale = sale();
        assertEquals("R", sale.get("transactionStatus").getAsString());

        AppRunner.type(input(steps, "Customer name"), "Nadia Karim");
        AppRunner.type(input(steps, "ID number"), "12345");
        AppRunner.tap(steps.findViewById(R.id.btnNext));
        assertTrue(runner.runUntilTrue(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && ShadowDialog.getLatestDialog().findViewById(R.id.tvContent) != null, Duration.ofSeconds(5)));
        Dialog refused = ShadowDialog.getLatestDialog();
        assertEquals("The ID number is not valid", ((TextView) refused.findViewById(R.id.tvContent)).getText().toString());
        assertEquals(1, sale().get("collectionStep").getAsInt());
        refused.dismiss();

        // The step comes back as a new form.
        runner.runUntil(null, Duration.ofSeconds(1));
        AppRunner.type(input(steps, "Customer name"), "Nadia Karim");
        AppRunner.type(input(steps, "ID number"), "1098765432");
        AppRunner.tap(steps.findViewById(R.id.btnNext));
        runner.runUntilShown(steps, "SIM number", Duration.ofSeconds(5));
        AppRunner.type(input(steps, "SIM number"), "8996601234567890123");
        AppRunner.tap(steps.findViewById(R.id.btnNext));
        text = runner.runUntilShown(steps, "SIM number: 8996601234567890123", Duration.ofSeconds(5));
        assertTrue(text.toString(), text.contains("Customer name: Nadia Karim") && text.contains("ID number: 1098765432"));
        JsonObject collected = sale().getAsJsonObject("collection");
        assertEquals("Nadia Karim", collected.get("customerName").getAsString());
        assertEquals("8996601234567890123", collected.get("simNumber").getAsString());

        SalesTest.confirm(runner, steps);
        assertTrue(server.requests().toString(), runner.runUntilTrue(() -> !"R".equals(sale().get("transactionStatus").getAsString()), Duration.ofSeconds(10)));

        JsonObject pinCode = sale().getAsJsonArray("pinCodes").get(0).getAsJsonObject();
        List<String> printed = NewlandPrinterDevice.printed();
        assertTrue(printed.toString(), printed.contains("text Customer: Nadia Karim")
                && printed.contains("text SIM: 8996601234567890123")
                && printed.contains("text Activation code: " + pinCode.get("pinCode").getAsString())
                && printed.contains("text Serial: " + pinCode.get("serialNo").getAsString()));
        assertEquals("CASH", sale().get("paymentType").getAsString());
        assertEquals(4172.0, server.state().merchant("M1001").getAsJsonObject("detail").get("available").getAsDouble(), 0.001);
    }

    /**
     * A product with a temp layout: the prepare's answer shows all the fields of its steps on one
     * form; the form's button sends the current step and the server's next step takes over the
     * layout's field in place; the last step's confirmation, paid in cash, prints the ticket with
     * the collected data.
     */
    @Test
    public void tempLayoutFormTakesEachStepInPlaceThenPaysAndPrintsTheTicket() throws Exception {
        prepareSale("Sky Home");
        Activity form = runner.runUntil(IntegrationTempLayoutActivity.class, Duration.ofSeconds(6));
        assertTrue(form.toString(), form instanceof IntegrationTempLayoutActivity);
        List<String> text = runner.runUntilShown(form, "SIM number", Duration.ofSeconds(3));
        assertTrue(text.toString(), text.containsAll(List.of("Sky Home router SIM", "Customer name", "ID number")));

        AppRunner.type(input(form, "Customer name"), "Omar Saleh");
        AppRunner.tap(form.findViewById(R.id.btnNext));
        assertTrue(runner.runUntilTrue(() -> sale(TEMP_LAYOUT_PRODUCT).get("collectionStep").getAsInt() == 2, Duration.ofSeconds(5)));
        runner.runUntil(null, Duration.ofSeconds(1));
        // The same form stays, its ID number field now the server's step 2.
        assertEquals("Omar Saleh", input(form, "Customer name").getText().toString());
        AppRunner.type(input(form, "ID number"), "1098765432");
        AppRunner.tap(form.findViewById(R.id.btnNext));
        assertTrue(runner.runUntilTrue(() -> sale(TEMP_LAYOUT_PRODUCT).get("collectionStep").getAsInt() == 3, Duration.ofSeconds(5)));
        runner.runUntil(null, Duration.ofSeconds(1));
        RecyclerView fields = form.findViewById(R.id.rvIntegration);
        fields.scrollToPosition(fields.getAdapter().getItemCount() - 1);
        runner.runUntil(null, Duration.ofMillis(500));
        AppRunner.type(input(form, "SIM number"), "8996601234567890777");
        AppRunner.tap(form.findViewById(R.id.btnNext));
        text = runner.runUntilShown(form, "SIM number: 8996601234567890777", Duration.ofSeconds(5));
        assertTrue(text.toString(), text.contains("Customer name: Omar Saleh") && text.contains("ID number: 1098765432"));

        SalesTest.confirm(runner, form);
        assertTrue(server.requests().toString(), runner.runUntilTrue(
                () -> !"R".equals(sale(TEMP_LAYOUT_PRODUCT).get("transactionStatus").getAsString()), Duration.ofSeconds(10)));
        JsonObject pinCode = sale(TEMP_LAYOUT_PRODUCT).getAsJsonArray("pinCodes").get(0).getAsJsonObject();
        List<String> printed = NewlandPrinterDevice.printed();
        assertTrue(printed.toString(), printed.contains("text Customer: Omar Saleh")
                && printed.contains("text SIM: 8996601234567890777")
                && printed.contains("text Activation code: " + pinCode.get("pinCode").getAsString()));
        assertEquals("CASH", sale(TEMP_LAYOUT_PRODUCT).get("paymentType").getAsString());
        assertEquals(4163.0, server.state().merchant("M1001").getAsJsonObject("detail").get("available").getAsDouble(), 0.001);
    }

    /** From the launcher to the provider's only product, which opens at once, and its prepare. */
    private void prepareSale(String provider) throws Exception {
        Activity main = BackgroundTaskTest.startToMainTab(this);
        BackgroundTaskTest.pollTasks();
        assertTrue(runner.runUntilTrue(() -> AppRunner.visibleText(((TabActivity) main).getCurrentActivity()).contains(provider),
                Duration.ofSeconds(20)));
        AppRunner.clickText(((TabActivity) main).getCurrentActivity().getWindow().getDecorView(), provider);
        Activity reserve = runner.runUntil(ReserveProductActivity.class, Duration.ofSeconds(5));
        assertTrue(reserve instanceof ReserveProductActivity);
        runner.runUntil(null, Duration.ofSeconds(1));
        AppRunner.tap(reserve.findViewById(R.id.btnNext));
        runner.runUntil(null, Duration.ofSeconds(1));
        Dialog prompt = ((DialogFragment) ((FragmentActivity) reserve).getSupportFragmentManager()
                .findFragmentByTag("CashierPasswordDialog")).getDialog();
        AppRunner.type(AppRunner.firstInput(prompt.getWindow().getDecorView()), "1111");
        AppRunner.tap(((android.app.AlertDialog) prompt).getButton(DialogInterface.BUTTON_POSITIVE));
    }

    /** The sale booked here for the collection product. */
    private JsonObject sale() {
        return sale("2200000000401");
    }

    /** The sale booked here for the product with the given gencode. */
    private JsonObject sale(String eanCode) {
        for (JsonElement sale : server.state().merchant("M1001").getAsJsonArray("transactions")) {
            if (eanCode.equals(sale.getAsJsonObject().get("eanCode").getAsString())) {
                return sale.getAsJsonObject();
            }
        }
        throw new AssertionError("no sale booked; requests " + server.requests());
    }

    /** The input of the step's row labelled with the given text. */
    private static EditText input(Activity steps, String label) {
        View row = AppRunner.findText(steps.findViewById(R.id.rvIntegration), label);
        assertTrue("no row " + label + " in " + AppRunner.visibleText(steps), row != null);
        while (row.findViewById(R.id.etValue) == null) {
            row = (View) row.getParent();
        }
        return row.findViewById(R.id.etValue);
    }
}

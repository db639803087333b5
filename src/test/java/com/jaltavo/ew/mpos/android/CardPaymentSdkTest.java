/*
 * Tests the card-payment SDK from a caller's side. PaymentPluginApp is registered through the
 * runner as the app that answers the plug-in's action. Each SDK call is given a listener that
 * stores its outcome in results under a name, and await runs the app until that name appears. Each
 * test first reaches the main tab, because the SDK is created on that activity, and the @After
 * method closes whichever instance the sdk field holds last. The calls within a test build on each
 * other, so card funds, transaction counts and totals add up across them.
 */
package com.jaltavo.ew.mpos.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.util.Base64;

import com.jaltavo.ew.mpos.android.util.WeldaRiaFactory;

import io.weldaria.sdk.WeldaRia;
import io.weldaria.sdk.data.models.ReconciliationList;
import io.weldaria.sdk.data.models.ReconciliationReceipt;
import io.weldaria.sdk.data.models.SessionInfo;
import io.weldaria.sdk.data.models.TransactionBannerList;
import io.weldaria.sdk.data.models.TransactionReceipt;
import io.weldaria.sdk.install.GoogleInstallActivity;
import io.weldaria.sdk.receipt.transaction.TransactionReceiptActivity;
import io.weldaria.sdk.utils.enums.AuthenticationData;
import io.weldaria.sdk.utils.enums.GetDataFailure;
import io.weldaria.sdk.utils.enums.LogoutFailure;
import io.weldaria.sdk.utils.enums.PurchaseFailure;
import io.weldaria.sdk.utils.enums.ReconcileFailure;
import io.weldaria.sdk.utils.enums.RefundFailure;
import io.weldaria.sdk.utils.enums.ReversalFailure;
import io.weldaria.sdk.utils.enums.SessionFailure;
import io.weldaria.sdk.utils.enums.SetupFailure;
import io.weldaria.sdk.utils.enums.StatusCheckError;
import io.weldaria.sdk.utils.enums.TransactionData;
import io.weldaria.sdk.utils.listeners.CheckSessionListener;
import io.weldaria.sdk.utils.listeners.GetReconcileListener;
import io.weldaria.sdk.utils.listeners.GetReconciliationPageListener;
import io.weldaria.sdk.utils.listeners.GetTransactionListener;
import io.weldaria.sdk.utils.listeners.GetTransactionPageListener;
import io.weldaria.sdk.utils.listeners.LogoutListener;
import io.weldaria.sdk.utils.listeners.PurchaseListener;
import io.weldaria.sdk.utils.listeners.ReconcileListener;
import io.weldaria.sdk.utils.listeners.RefundListener;
import io.weldaria.sdk.utils.listeners.ReversalListener;
import io.weldaria.sdk.utils.listeners.SetupListener;

import java.time.Duration;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.junit.After;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import playstore.PlayStoreApp;
import weldaria.PaymentPluginApp;

/**
 * The card-payment SDK (io.weldaria) as a caller uses it, against the plug-in app's stand-in:
 * each call goes through CommunicationActivity to the plug-in and its answer reaches the listener.
 */
public class CardPaymentSdkTest extends GatewayTestBase {
    /**
     * Three dot-separated parts. The middle one is the URL-safe, unpadded Base64 of "cashier-7",
     * which the session check later returns as the user name.
     */
    private static final String JWT = "eyJhbGciOiJIUzI1NiJ9."
            + Base64.encodeToString("cashier-7".getBytes(), Base64.URL_SAFE | Base64.NO_WRAP | Base64.NO_PADDING) + ".c2ln";

    /** What each listener was handed, by call. */
    private final Map<String, Object> results = new ConcurrentHashMap<>();
    /**
     * Kept in a field so closeSdk can close it even when an assertion fails partway. Tests close
     * the old instance before assigning a new one.
     */
    private WeldaRia sdk;

    @After
    public void closeSdk() {
        // Null when a test fails before creating an SDK.
        if (sdk != null) {
            sdk.close();
        }
    }

    /**
     * Runs the app loop for up to ten seconds until the named result arrives. On timeout, the
     * failure message lists every result so far. Names must be unique within a test, because a
     * reused name would return the earlier result at once.
     */
    private Object await(String call) {
        assertTrue("no answer to " + call + ": " + results, runner.runUntilTrue(() -> results.containsKey(call), Duration.ofSeconds(10)));
        return results.get(call);
    }

    /**
     * Every test needs a live activity to create the SDK on, so each starts here with the stored
     * terminal.
     */
    private Activity mainTab() {
        storeTerminal("M1001", "T5001", "p5001secret");
        runner.launch();
        Activity shown = runner.runUntil(MainTabActivity.class, Duration.ofSeconds(20));
        assertTrue(shown instanceof MainTabActivity);
        return shown;
    }

    /**
     * With a null scheme the filter matches on the action alone. With a scheme such as "market",
     * only intents whose data URI has that scheme match.
     */
    private static IntentFilter filter(String action, String scheme) {
        IntentFilter filter = new IntentFilter(action);
        if (scheme != null) {
            filter.addDataScheme(scheme);
        }
        return filter;
    }

    @Test
    public void sdkCallsReachThePluginAndEachResultItsListener() {
        Activity shown = mainTab();
        PaymentPluginApp plugin = new PaymentPluginApp("T5001", "M1001", "Corner Mobile Shop");
        // Registering under this package name is what makes the plug-in count as installed. Its
        // answer method handles each intent the SDK's CommunicationActivity sends.
        runner.installApp("io.weldaria.softpos.production", filter(PaymentPluginApp.ACTION, null), plugin::answer);

        sdk = WeldaRiaFactory.Companion.createWeldaRia(shown, JWT);
        sdk.setup(new SetupListener() {
            public void onSetupCompleted() { results.put("setup", "completed"); }
            public void onSetupFailed(SetupFailure failure) { results.put("setup", failure); }
        });
        assertEquals("completed", await("setup"));
        // A successful setup leaves a login session id in the SDK's own preferences. The empty
        // default makes a missing key fail the check below.
        String session = shown.getSharedPreferences("weldaria-sdk-shared-preferences", Context.MODE_PRIVATE)
                .getString("login_session_uuid", "");
        assertFalse(session.isEmpty());

        // The customer's card holds 100.00; a purchase of 25.00 is approved, one of 90.00 then
        // exceeds what is left and is declined.
        plugin.presentCard("5888001234567890", "12/39", 10000);
        sdk.purchase(2500, "INV-1", false, true, 30, null, true, purchaseListener("purchase"));
        TransactionReceipt approved = ((TransactionData) await("purchase")).getTransactionsReceiptsList().get(0);
        assertTrue(approved.is_approved());
        assertEquals("25.00", approved.getAmount_authorized().getValue());
        // The receipt masks the card number to its first six and last four digits:
        // 5888001234567890 becomes 588800******7890.
        assertEquals("588800******7890", approved.getPan());
        // After the first purchase 75.00 is left, so 90.00 (9000) is too much. The failure is a
        // PurchaseDeclined that still carries the receipt.
        sdk.purchase(9000, "INV-2", false, true, 30, null, true, purchaseListener("declined"));
        PurchaseFailure declined = (PurchaseFailure) await("declined");
        TransactionReceipt declinedReceipt = ((PurchaseFailure.PurchaseDeclined) declined).getTransactionData()
                .getTransactionsReceiptsList().get(0);
        assertFalse(declinedReceipt.is_approved());
        assertEquals("DECLINED INSUFFICIENT FUNDS", declinedReceipt.getStatus_message().getEnglish());

        // Refunds 10.00 of the approved 25.00 purchase, looked up by its transaction uuid.
        sdk.refund(1000, approved.getTransaction_uuid(), "INV-1", false, true, false, 30, null, null, true, new RefundListener() {
            public void onRefundApproved(TransactionData data) { results.put("refund", data); }
            public void onRefundFailed(RefundFailure failure) { results.put("refund", failure); }
        });
        assertTrue(((TransactionData) await("refund")).getTransactionsReceiptsList().get(0).is_approved());
        // A separate 5.00 purchase, made so that it can be reversed whole.
        sdk.purchase(500, "INV-3", false, true, 30, null, true, purchaseListener("second"));
        String second = ((TransactionData) await("second")).getTransactionsReceiptsList().get(0).getTransaction_uuid();
        sdk.reverse(second, false, 30, true, new ReversalListener() {
            public void onReversalFinished(TransactionData data) { results.put("reverse", data); }
            public void onReversalFailed(ReversalFailure failure) { results.put("reverse", failure); }
        });
        assertTrue(((TransactionData) await("reverse")).getTransactionsReceiptsList().get(0).is_reversed());
        // 100.00 - 25.00 + 10.00 refunded; the reversed 5.00 is back on the card.
        assertEquals(8500, plugin.fundsOfPresentedCard());

        sdk.getTransactionByUuid(approved.getTransaction_uuid(), false, 30, new GetTransactionListener() {
            public void onSuccess(TransactionData data) { results.put("byUuid", data); }
            public void onFailure(GetDataFailure failure) { results.put("byUuid", failure); }
        });
        // The original purchase now carries the refund made against it.
        assertTrue(((TransactionData) await("byUuid")).getTransactionsReceiptsList().get(0).is_refunded());
        sdk.getTransactionListPage(1, 10, null, null, null, new GetTransactionPageListener() {
            public void onSuccess(TransactionBannerList list) { results.put("page", list); }
            public void onFailure(GetDataFailure failure) { results.put("page", failure); }
        });
        TransactionBannerList page = (TransactionBannerList) await("page");
        assertEquals(4, page.getCount());
        // The page's first banner is the last purchase made, the one that was reversed.
        assertEquals(second, page.getTransactionBanners().get(0).getUuid());

        sdk.reconcile(null, false, null, 30, true, new ReconcileListener() {
            public void onReconcileFinished(ReconciliationReceipt receipt) { results.put("reconcile", receipt); }
            public void onReconcileFailed(ReconcileFailure failure) { results.put("reconcile", failure); }
        });
        ReconciliationReceipt reconciliation = (ReconciliationReceipt) await("reconcile");
        // The total is 25.00 purchased minus 10.00 refunded, which gives 15.00. The reversed 5.00
        // is not in it and appears as one purchase reversal.
        assertEquals("15.00", reconciliation.getDetails().getTotal().getTotal());
        assertEquals(1, reconciliation.getDetails().getPurchase_reversal().getCount());
        // Fetches the same reconciliation again by the id the reconcile call returned.
        sdk.getReconciliationByUuid(reconciliation.getId(), false, 30, new GetReconcileListener() {
            public void onSuccess(ReconciliationReceipt receipt) { results.put("reconById", receipt); }
            public void onFailure(GetDataFailure failure) { results.put("reconById", failure); }
        });
        assertEquals("15.00", ((ReconciliationReceipt) await("reconById")).getDetails().getTotal().getTotal());
        sdk.getReconciliationListPage(1, 10, null, null, new GetReconciliationPageListener() {
            public void onSuccess(ReconciliationList list) { results.put("reconPage", list); }
            public void onFailure(GetDataFailure failure) { results.put("reconPage", failure); }
        });
        ReconciliationList reconciliations = (ReconciliationList) await("reconPage");
        // Only one reconcile has run in this test, so the list holds just that one.
        assertEquals(1, reconciliations.getTotal());
        assertEquals(reconciliation.getId(), reconciliations.getReconciliations().get(0).getId());

        sdk.getUserSession(sessionListener("session"));
        SessionInfo info = (SessionInfo) await("session");
        // The terminal id is the one PaymentPluginApp was built with, and the user name comes from
        // the token.
        assertEquals("T5001", info.getTid());
        assertEquals("cashier-7", info.getUserName());

        // Renders the approved receipt as a bitmap 384 pixels wide, and the callback records it.
        TransactionReceiptActivity.Companion.linkToBitmap(shown, approved, 384, bitmap -> results.put("bitmap", bitmap), 1);
        Bitmap receipt = (Bitmap) await("bitmap");
        assertEquals(384, receipt.getWidth());
        assertTrue(receipt.getHeight() > 0);

        sdk.logout(new LogoutListener() {
            public void onLogoutCompleted() { results.put("logout", "completed"); }
            public void onLogoutFailed(LogoutFailure failure) { results.put("logout", failure); }
        });
        assertEquals("completed", await("logout"));
        sdk.getUserSession(sessionListener("after logout"));
        // After logout the session check calls onSessionFree, which sessionListener records as
        // "free".
        assertEquals("free", await("after logout"));
        sdk.purchase(100, null, false, true, 30, null, true, purchaseListener("logged out"));
        // Not logged in: the SDK logs in again (with its token) and then makes the purchase.
        Object loggedOut = await("logged out");
        assertTrue(String.valueOf(loggedOut), loggedOut instanceof TransactionData);
    }

    /** What the plug-in refuses reaches the listener: a bad token, NFC switched off, an expired card. */
    @Test
    public void pluginRefusalsReachTheListeners() {
        Activity shown = mainTab();
        PaymentPluginApp plugin = new PaymentPluginApp("T5001", "M1001", "Corner Mobile Shop");
        runner.installApp("io.weldaria.softpos.production", filter(PaymentPluginApp.ACTION, null), plugin::answer);

        // A token that is not a JWT must fail at setup with the plug-in's authentication message.
        // The comparison relies on the failure type's equality.
        sdk = WeldaRiaFactory.Companion.createWeldaRia(shown, "not-a-token");
        sdk.setup(setupListener("bad token"));
        assertEquals(new SetupFailure.AuthenticationFailed("Invalid token"), await("bad token"));
        // Closed before the field is reassigned, so that instance is not left open.
        sdk.close();

        // new credentials on one instance hold, even when another instance calls first
        WeldaRia other = WeldaRiaFactory.Companion.createWeldaRia(shown, "not-a-token");
        sdk = WeldaRiaFactory.Companion.createWeldaRia(shown, "not-a-token");
        // Only sdk gets the valid token. other still holds the bad one.
        sdk.updateAuthentication(new AuthenticationData.Jwt(JWT));
        other.setup(setupListener("other first"));
        // Only waits for other's setup to finish. Its outcome does not matter here.
        await("other first");
        sdk.setup(setupListener("new token"));
        // sdk's setup still succeeds with the token it was given, even though other called the
        // plug-in first.
        assertEquals("completed", await("new token"));
        sdk.close();

        sdk = WeldaRiaFactory.Companion.createWeldaRia(shown, JWT);
        // With NFC off, setup fails with a status check that lists NFC_DISABLED.
        plugin.setNfcEnabled(false);
        sdk.setup(setupListener("nfc off"));
        assertEquals(new SetupFailure.InvalidStatus(List.of(StatusCheckError.NFC_DISABLED)), await("nfc off"));

        plugin.setNfcEnabled(true);
        sdk.setup(setupListener("setup"));
        assertEquals("completed", await("setup"));
        // The expiry 01/20 is in the past, so the purchase is declined before any funds are taken.
        // That is why the balance stays 10000.
        plugin.presentCard("5888001234567890", "01/20", 10000);
        sdk.purchase(2500, null, false, true, 30, null, true, purchaseListener("expired"));
        TransactionReceipt declined = ((PurchaseFailure.PurchaseDeclined) await("expired")).getTransactionData()
                .getTransactionsReceiptsList().get(0);
        assertEquals("DECLINED EXPIRED CARD", declined.getStatus_message().getEnglish());
        assertEquals(10000, plugin.fundsOfPresentedCard());
    }

    /**
     * Like the other listener helpers below, this records either outcome under the given name for
     * await to pick up.
     */
    private SetupListener setupListener(String call) {
        return new SetupListener() {
            public void onSetupCompleted() { results.put(call, "completed"); }
            public void onSetupFailed(SetupFailure failure) { results.put(call, failure); }
        };
    }

    /** The plug-in is missing: setup opens the install screen, the store installs it, setup logs in. */
    @Test
    public void setupInstallsTheMissingPluginFromTheStore() {
        Activity shown = mainTab();
        PaymentPluginApp plugin = new PaymentPluginApp("T5001", "M1001", "Corner Mobile Shop");
        // The plug-in still answers the action, but it is registered with no package name, so the
        // SDK finds no installed plug-in and opens its install screen.
        runner.installApp(null, filter(PaymentPluginApp.ACTION, null), plugin::answer);
        // PlayStoreApp answers the market: view intent that the install screen sends for the
        // plug-in's package.
        runner.installApp(null, filter(Intent.ACTION_VIEW, "market"),
                new PlayStoreApp(RuntimeEnvironment.getApplication(), "io.weldaria.softpos")::open);

        sdk = WeldaRiaFactory.Companion.createWeldaRia(shown, JWT);
        sdk.setup(new SetupListener() {
            public void onSetupCompleted() { results.put("setup", "completed"); }
            public void onSetupFailed(SetupFailure failure) { results.put("setup", failure); }
        });
        Activity install = runner.runUntil(GoogleInstallActivity.class, Duration.ofSeconds(5));
        assertTrue(install instanceof GoogleInstallActivity);
        // The install button's label appears first. Tapping it sends the market intent, and the
        // label then changes to completed.
        assertTrue(runner.runUntilTrue(() -> AppRunner.visibleText(install).contains(install.getString(io.weldaria.sdk.R.string.install)),
                Duration.ofSeconds(5)));
        AppRunner.tap(install.findViewById(io.weldaria.sdk.R.id.action_btn));
        assertTrue(runner.runUntilTrue(() -> AppRunner.visibleText(install).contains(install.getString(io.weldaria.sdk.R.string.completed)),
                Duration.ofSeconds(5)));
        // The second tap on the same button leaves the install screen, and setup then logs in.
        AppRunner.tap(install.findViewById(io.weldaria.sdk.R.id.action_btn));

        assertEquals("completed", await("setup"));
        assertNotNull(shown.getSharedPreferences("weldaria-sdk-shared-preferences", Context.MODE_PRIVATE)
                .getString("login_session_uuid", null));
    }

    private PurchaseListener purchaseListener(String call) {
        return new PurchaseListener() {
            public void onPurchaseApproved(TransactionData data) { results.put(call, data); }
            public void onPurchaseFailed(PurchaseFailure failure) { results.put(call, failure); }
        };
    }

    /**
     * Records each of the four session outcomes: "free", the busy message, the SessionInfo, or the
     * failure.
     */
    private CheckSessionListener sessionListener(String call) {
        return new CheckSessionListener() {
            public void onSessionFree() { results.put(call, "free"); }
            public void onSessionBusy(String message) { results.put(call, message); }
            public void getSessionInfo(SessionInfo info) { results.put(call, info); }
            public void onSessionFailed(SessionFailure failure) { results.put(call, failure); }
        };
    }
}

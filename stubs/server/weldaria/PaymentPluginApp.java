/*
 * Stand-in for the card-payment plug-in app that the io.weldaria SDK drives (a separate app on a
 * real terminal, reached by the activity action "weldaria.payment.plugin.v1"). It takes the
 * request intent as the plug-in receives it (requestCommand 100-112 and the extras the SDK's
 * ServiceCommunication writes) and answers with the result extras the SDK reads. It does the
 * work from its own state: one logged-in user at a time with its session id, the card held to
 * the reader (approved while the amount is within the card's funds and the card is not expired),
 * numbered transactions with their receipts, refunds and reversals that give the funds back,
 * reconciliations that total the transactions since the last one, and the look-ups over them.
 * Log-in and card operations first check the terminal's NFC, as the plug-in's health check does.
 * JSON payloads are URL-encoded, in the shape of the SDK's data models.
 */
package weldaria;

import android.app.Activity;
import android.app.Instrumentation;
import android.content.Intent;
import android.os.Bundle;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.time.Instant;
import java.time.LocalDateTime;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

public class PaymentPluginApp {
    public static final String ACTION = "weldaria.payment.plugin.v1";

    /** A card held to the reader. */
    static class Card {
        final String pan;
        final String expiry;
        long funds;

        Card(String pan, String expiry, long funds) {
            this.pan = pan;
            this.expiry = expiry;
            this.funds = funds;
        }
    }

    /** A transaction the plug-in made, with what its receipt shows. */
    static class Txn {
        String uuid;
        int stan;
        String type;
        long amount;
        Card card;
        boolean approved;
        boolean refunded;
        boolean reversed;
        String message;
        String customerReferenceNumber;
        String approvalCode;
        long time;
        boolean reconciled;
    }

    private final String tid;
    private final String merchantId;
    private final String merchantName;
    private String sessionUuid;
    private String userJwt;
    private Card card;
    private boolean nfcEnabled = true;
    private int stan;
    private final List<Txn> transactions = new ArrayList<>();
    private final List<Map<String, Object>> reconciliations = new ArrayList<>();
    // The SDK's models name each nullable field without a default, so nulls are written out.
    private final Gson gson = new GsonBuilder().serializeNulls().create();

    public PaymentPluginApp(String tid, String merchantId, String merchantName) {
        this.tid = tid;
        this.merchantId = merchantId;
        this.merchantName = merchantName;
    }

    /** The customer holds a card to the reader (funds in minor units, expiry as MM/YY). */
    public void presentCard(String pan, String expiry, long funds) {
        card = new Card(pan, expiry, funds);
    }

    /** The terminal's NFC (the card reader) is switched on or off. */
    public void setNfcEnabled(boolean enabled) {
        nfcEnabled = enabled;
    }

    public long fundsOfPresentedCard() {
        return card.funds;
    }

    /** Answers one request as the plug-in's activity does when it finishes. */
    public Instrumentation.ActivityResult answer(Intent request) {
        Bundle in = request.getExtras();
        Intent out = new Intent();
        int command = in.getInt("requestCommand");
        String session = in.getString("loginSessionUuid");
        boolean loggedIn = sessionUuid != null && sessionUuid.equals(session);
        if (!nfcEnabled && (command == 100 || (command >= 104 && command <= 107))) {
            // The health check before log-in and card operations: NFC disabled (check type 6).
            out.putExtra("healthCheckErrors", new int[] {6});
        } else if (command == 100) {
            login(in, loggedIn, out);
        } else if (command == 112) {
            if (sessionUuid != null) {
                out.putExtra("tid", tid);
                out.putExtra("userName", userOf(userJwt));
                out.putExtra("merchantEn", merchantName);
                out.putExtra("merchantAr", merchantName);
            }
        } else if (command == 101) {
            if (loggedIn) {
                sessionUuid = null;
                userJwt = null;
                out.putExtra("isLoggedOutSucceed", true);
            } else {
                out.putExtra("notLoggedIn", true);
            }
        } else if (!loggedIn) {
            out.putExtra("notAuth", true);
        } else if (command == 104) {
            payment(in, out);
        } else if (command == 106) {
            Txn txn = find(in.getString("transactionUuid"));
            if (txn == null || txn.reversed || txn.reconciled) {
                out.putExtra("serverMessage", txn == null ? "Transaction not found" : "Transaction cannot be reversed");
            } else {
                txn.reversed = true;
                if (txn.approved) {
                    txn.card.funds += "refund".equals(txn.type) ? -txn.amount : txn.amount;
                }
                out.putExtra("isSucceed", true);
                out.putExtra("receiptJson", encode(List.of(receipt(txn))));
            }
        } else if (command == 105) {
            out.putExtra("isSucceed", true);
            out.putExtra("receiptJson", encode(reconcile(in.getString("reconcileUuid"))));
        } else if (command == 108) {
            Map<String, Object> found = null;
            for (Map<String, Object> reconciliation : reconciliations) {
                if (reconciliation.get("id").equals(in.getString("reconciliationUuid"))) {
                    found = reconciliation;
                }
            }
            if (found == null) {
                out.putExtra("serverMessage", "Reconciliation not found");
            } else {
                out.putExtra("isSucceed", true);
                out.putExtra("receiptJson", encode(found));
            }
        } else if (command == 109) {
            List<Map<String, Object>> items = new ArrayList<>();
            for (Map<String, Object> reconciliation : page(reconciliations, in)) {
                Map<String, Object> item = new LinkedHashMap<>();
                for (String key : List.of("id", "date", "time", "is_balanced", "currency")) {
                    item.put(key, reconciliation.get(key));
                }
                item.put("total", ((Map<?, ?>) ((Map<?, ?>) reconciliation.get("details")).get("total")).get("total"));
                items.add(item);
            }
            out.putExtra("isSucceed", true);
            out.putExtra("reconciliationPageResultJson", encode(Map.of("total", reconciliations.size(), "reconciliations", items)));
        } else if (command == 110) {
            List<Txn> matching = new ArrayList<>();
            String reference = in.getString("customerReferenceNumber");
            for (Txn txn : transactions) {
                if (reference == null || reference.equals(txn.customerReferenceNumber)) {
                    matching.add(txn);
                }
            }
            List<Map<String, Object>> banners = new ArrayList<>();
            for (Txn txn : page(matching, in)) {
                Map<String, Object> banner = new LinkedHashMap<>();
                banner.put("uuid", txn.uuid);
                banner.put("scheme", "mada");
                banner.put("pan", masked(txn.card.pan));
                banner.put("amount_authorized", amountText(txn.amount));
                banner.put("currency", loc("ريال", "SAR"));
                banner.put("transaction_type", txn.type);
                banner.put("is_approved", txn.approved);
                banner.put("is_reversed", txn.reversed);
                banner.put("start_date", date(txn.time));
                banner.put("start_time", time(txn.time));
                banner.put("customer_reference_number", txn.customerReferenceNumber);
                banners.add(banner);
            }
            out.putExtra("isSucceed", true);
            out.putExtra("transactionPageResultJson", encode(Map.of("count", matching.size(), "transactions", banners)));
        } else if (command == 111) {
            Txn txn = find(in.getString("transactionUuid"));
            if (txn == null) {
                out.putExtra("serverMessage", "Transaction not found");
            } else {
                out.putExtra("isSucceed", true);
                out.putExtra("receiptJson", encode(List.of(receipt(txn))));
            }
        } else {
            out.putExtra("invalidArgs", true);
        }
        return new Instrumentation.ActivityResult(Activity.RESULT_OK, out);
    }

    private void login(Bundle in, boolean loggedIn, Intent out) {
        String jwt = in.getString("jwt");
        if (loggedIn) {
            out.putExtra("serverMessage", "Already logged in");
        } else if (jwt == null || jwt.split("\\.").length != 3) {
            out.putExtra("serverMessage", "Invalid token");
        } else if (sessionUuid != null && !jwt.equals(userJwt)) {
            out.putExtra("serverMessage", "Terminal in use by " + userOf(userJwt));
        } else {
            userJwt = jwt;
            sessionUuid = UUID.randomUUID().toString();
            out.putExtra("isLoginSucceed", true);
            out.putExtra("loginSessionUuid", sessionUuid);
        }
    }

    /** The user a token names: its middle (payload) part. */
    private static String userOf(String jwt) {
        try {
            return new String(java.util.Base64.getUrlDecoder().decode(jwt.split("\\.")[1]), StandardCharsets.UTF_8);
        } catch (RuntimeException e) {
            return null;
        }
    }

    private void payment(Bundle in, Intent out) {
        long amount = in.getLong("amount");
        String type = in.getString("paymentType");
        if (amount <= 0) {
            out.putExtra("invalidArgs", true);
            return;
        }
        Txn original = null;
        if ("refund".equals(type)) {
            original = find(in.getString("transactionUuid"));
            if (original == null || !original.approved || original.refunded || original.reversed
                    || amount > original.amount) {
                out.putExtra("serverMessage", original == null ? "Transaction not found" : "Transaction cannot be refunded");
                return;
            }
        } else if (card == null) {
            out.putExtra("serverMessage", "No card read");
            return;
        }
        Txn txn = new Txn();
        txn.uuid = UUID.randomUUID().toString();
        txn.stan = ++stan;
        txn.type = type;
        txn.amount = amount;
        txn.card = original != null ? original.card : card;
        txn.customerReferenceNumber = in.getString("customerReferenceNumber");
        txn.time = System.currentTimeMillis();
        if (original != null) {
            txn.approved = true;
            original.refunded = true;
            txn.card.funds += amount;
        } else if (expired(txn.card.expiry)) {
            txn.message = "EXPIRED CARD";
        } else if (amount > txn.card.funds) {
            txn.message = "INSUFFICIENT FUNDS";
        } else {
            txn.approved = true;
            txn.card.funds -= amount;
        }
        txn.approvalCode = txn.approved ? String.format("%06d", (txn.stan * 7919) % 1000000) : null;
        transactions.add(txn);
        out.putExtra("isSucceed", txn.approved);
        out.putExtra("receiptJson", encode(List.of(receipt(txn))));
    }

    private static boolean expired(String expiry) {
        String[] parts = expiry.split("/");
        LocalDateTime end = LocalDateTime.of(2000 + Integer.parseInt(parts[1]), Integer.parseInt(parts[0]), 1, 0, 0).plusMonths(1);
        return !LocalDateTime.now().isBefore(end);
    }

    private Map<String, Object> reconcile(String id) {
        long[] totals = new long[4];
        int[] counts = new int[4];
        long time = System.currentTimeMillis();
        for (Txn txn : transactions) {
            if (txn.reconciled || !txn.approved) {
                continue;
            }
            txn.reconciled = true;
            int kind = ("refund".equals(txn.type) ? 1 : 0) + (txn.reversed ? 2 : 0);
            totals[kind] += txn.amount;
            counts[kind]++;
        }
        long net = totals[0] - totals[1];
        Map<String, Object> details = new LinkedHashMap<>();
        details.put("purchase", labelTotal("مشتريات", "Purchase", totals[0], counts[0]));
        details.put("refund", labelTotal("استرداد", "Refund", totals[1], counts[1]));
        details.put("purchase_reversal", labelTotal("عكس مشتريات", "Purchase reversal", totals[2], counts[2]));
        details.put("refund_reversal", labelTotal("عكس استرداد", "Refund reversal", totals[3], counts[3]));
        details.put("total", labelTotal("الإجمالي", "Total", net, counts[0] + counts[1]));
        Map<String, Object> side = new LinkedHashMap<>();
        side.put("debit", labelTotal("مدين", "Debit", totals[0], counts[0]));
        side.put("credit", labelTotal("دائن", "Credit", totals[1], counts[1]));
        side.put("total", labelTotal("الإجمالي", "Total", net, counts[0] + counts[1]));
        Map<String, Object> scheme = new LinkedHashMap<>();
        scheme.put("name", label("الشبكة", "Scheme", "mada"));
        scheme.put("pos", side);
        scheme.put("host", side);
        Map<String, Object> receipt = new LinkedHashMap<>();
        receipt.put("id", id != null ? id : UUID.randomUUID().toString());
        receipt.put("date", date(time));
        receipt.put("time", time(time));
        receipt.put("is_balanced", label("متوازن", "Balanced", true));
        receipt.put("details", details);
        receipt.put("schemes", counts[0] + counts[1] + counts[2] + counts[3] == 0 ? List.of() : List.of(scheme));
        receipt.put("currency", loc("ريال", "SAR"));
        receipt.put("qr_code", "RECON:" + id);
        receipt.put("merchant", merchant());
        receipt.put("card_acceptor_terminal_id", tid);
        receipt.put("system_trace_audit_number", String.format("%06d", ++stan));
        receipt.put("pos_software_version_number", "2.1.83");
        reconciliations.add(receipt);
        return receipt;
    }

    private Map<String, Object> receipt(Txn txn) {
        boolean refund = "refund".equals(txn.type);
        Map<String, Object> r = new LinkedHashMap<>();
        r.put("id", txn.uuid + "-" + (txn.reversed ? "R" : "O"));
        r.put("transaction_uuid", txn.uuid);
        r.put("merchant", merchant());
        r.put("start_date", date(txn.time));
        r.put("start_time", time(txn.time));
        r.put("card_scheme_sponsor", "MADA");
        r.put("tid", tid);
        r.put("system_trace_audit_number", String.format("%06d", txn.stan));
        r.put("pos_software_version_number", "2.1.83");
        r.put("retrieval_reference_number", String.format("%012d", txn.stan));
        r.put("card_scheme", Map.of("name", loc("مدى", "mada"), "id", "P1"));
        r.put("transaction_type", Map.of("name", refund ? loc("استرداد", "REFUND") : loc("شراء", "PURCHASE"), "id", txn.type));
        r.put("pan", masked(txn.card.pan));
        r.put("card_expiration", txn.card.expiry);
        r.put("amount_authorized", label("مبلغ الشراء", refund ? "REFUND AMOUNT" : "PURCHASE AMOUNT", amountText(txn.amount)));
        r.put("amount_other", label("مبلغ آخر", "OTHER AMOUNT", "0.00"));
        r.put("currency", loc("ريال", "SAR"));
        String status = txn.reversed ? "REVERSED" : txn.approved ? "APPROVED" : "DECLINED";
        r.put("status_message", loc(status, txn.message == null ? status : status + " " + txn.message));
        r.put("is_approved", txn.approved);
        r.put("is_refunded", txn.refunded);
        r.put("is_reversed", txn.reversed);
        r.put("approval_code", txn.approvalCode == null ? null : label("رمز الموافقة", "APPROVAL CODE", txn.approvalCode));
        r.put("verification_method", loc("لا يلزم التحقق", "NO VERIFICATION REQUIRED"));
        r.put("end_date", date(txn.time));
        r.put("end_time", time(txn.time));
        r.put("receipt_line_one", loc("", ""));
        r.put("receipt_line_two", loc("", ""));
        r.put("thanks_message", loc("شكرا لاستخدامكم مدى", "THANK YOU FOR USING mada"));
        r.put("save_receipt_message", loc("يرجى الاحتفاظ بالإيصال", "PLEASE RETAIN YOUR RECEIPT"));
        r.put("entry_mode", "CONTACTLESS");
        r.put("action_code", txn.approved ? "000" : "116");
        r.put("application_identifier", "A0000002281010");
        r.put("terminal_verification_result", "0000000000");
        r.put("transaction_state_information", "0000");
        r.put("cardholader_verfication_result", "1F0302");
        r.put("cryptogram_information_data", "80");
        r.put("application_cryptogram", String.format("%016X", (long) txn.uuid.hashCode() & 0xffffffffL));
        r.put("kernel_id", "02");
        r.put("payment_account_reference", null);
        r.put("pan_suffix", txn.card.pan.substring(txn.card.pan.length() - 4));
        r.put("qr_code", "TXN:" + txn.uuid);
        r.put("customer_reference_number", txn.customerReferenceNumber);
        return r;
    }

    private Txn find(String uuid) {
        for (Txn txn : transactions) {
            if (txn.uuid.equals(uuid)) {
                return txn;
            }
        }
        return null;
    }

    /** The page the request asks for (page counted from 1), newest first. */
    private static <T> List<T> page(List<T> all, Bundle in) {
        List<T> newestFirst = new ArrayList<>(all);
        java.util.Collections.reverse(newestFirst);
        int size = in.getInt("pageSize");
        int from = Math.max(0, (in.getInt("page") - 1) * size);
        return newestFirst.subList(Math.min(from, newestFirst.size()), Math.min(from + size, newestFirst.size()));
    }

    private Map<String, Object> merchant() {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("id", merchantId);
        m.put("name", loc(merchantName, merchantName));
        m.put("address", loc("الرياض", "Riyadh"));
        m.put("category_code", "5999");
        return m;
    }

    private static Map<String, Object> loc(String arabic, String english) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("arabic", arabic);
        m.put("english", english);
        return m;
    }

    private static Map<String, Object> label(String arabic, String english, Object value) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("label", loc(arabic, english));
        m.put("value", value);
        return m;
    }

    private static Map<String, Object> labelTotal(String arabic, String english, long total, int count) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("label", loc(arabic, english));
        m.put("total", amountText(total));
        m.put("count", count);
        return m;
    }

    private static String masked(String pan) {
        return pan.substring(0, 6) + "******" + pan.substring(pan.length() - 4);
    }

    private static String amountText(long minor) {
        return String.format("%d.%02d", minor / 100, Math.abs(minor % 100));
    }

    private static String date(long time) {
        return DateTimeFormatter.ofPattern("dd/MM/yyyy").format(Instant.ofEpochMilli(time).atZone(ZoneId.systemDefault()));
    }

    private static String time(long time) {
        return DateTimeFormatter.ofPattern("HH:mm:ss").format(Instant.ofEpochMilli(time).atZone(ZoneId.systemDefault()));
    }

    private String encode(Object value) {
        return URLEncoder.encode(gson.toJson(value), StandardCharsets.UTF_8);
    }
}

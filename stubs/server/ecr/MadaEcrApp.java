/*
 * Stand-in for the ECR payment app on the terminal (package com.sa.digitalpay, activity action
 * "com.sa.digitalpay.ecr.ECRActvity"), which takes card (mada) payments for other apps. It takes
 * the request intent as that app receives it: a "Request" extra (the BaseRequest JSON:
 * transaction_type C200 purchase with transaction_amount in hundredths and command_identifier,
 * or C500 reconciliation), or ECR_GET_TRX_REQUEST with ECR_COMMAND_IDENTIFIER for a look-up. It
 * answers as that app does: "RESPONSE" (the response JSON) or "ECR_GET_TRX_RESPONSE" (its record
 * of that transaction). The card held to the terminal is approved while the amount is within its
 * funds and it has not expired; each transaction is numbered (STAN, RRN, approval code) and kept
 * in its own record; a reconciliation totals the approved purchases since the last one and, as
 * the ECR app does, prints its report on the terminal's printer.
 */
package ecr;

import android.app.Activity;
import android.app.Instrumentation;
import android.content.Intent;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.newland.sdk.module.printer.NewlandPrinterDevice;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class MadaEcrApp {
    public static final String PACKAGE = "com.sa.digitalpay";
    public static final String ACTION = "com.sa.digitalpay.ecr.ECRActvity";

    private final String terminalId;
    private final String merchantId;
    private String cardNumber;
    private String cardExpiry;
    private long cardFunds;
    private int stan;
    private int recordId;
    /** The ECR app's record of each transaction (MadaLastTransaction's shape), by command identifier. */
    private final Map<String, Map<String, Object>> record = new LinkedHashMap<>();
    private final List<JsonObject> unreconciled = new ArrayList<>();
    private final Gson gson = new Gson();

    public MadaEcrApp(String terminalId, String merchantId) {
        this.terminalId = terminalId;
        this.merchantId = merchantId;
    }

    /** The customer holds a card to the terminal (funds in hundredths, expiry as MM/YY). */
    public void presentCard(String pan, String expiry, long funds) {
        cardNumber = pan;
        cardExpiry = expiry;
        cardFunds = funds;
    }

    public long cardFunds() {
        return cardFunds;
    }

    /** Answers one request as the ECR app's activity does when it finishes. */
    public Instrumentation.ActivityResult answer(Intent request) {
        Intent out = new Intent();
        if (request.hasExtra("ECR_GET_TRX_REQUEST")) {
            Map<String, Object> found = record.get(request.getStringExtra("ECR_COMMAND_IDENTIFIER"));
            if (found != null) {
                out.putExtra("ECR_GET_TRX_RESPONSE", gson.toJson(found));
            }
            return new Instrumentation.ActivityResult(Activity.RESULT_OK, out);
        }
        String requestJson = request.getStringExtra("Request");
        JsonObject in = gson.fromJson(requestJson, JsonObject.class);
        String type = in.get("transaction_type").getAsString();
        String time = new SimpleDateFormat("ddMMyyHHmmss", Locale.ENGLISH).format(new Date());
        JsonObject response = new JsonObject();
        response.addProperty("command_identifier", text(in, "command_identifier"));
        response.addProperty("terminal_id", terminalId);
        response.addProperty("merchant_id", merchantId);
        response.addProperty("date_time", time);
        response.addProperty("version", "1.0");
        if ("C200".equals(type)) {
            purchase(in, response);
            Map<String, Object> entry = new LinkedHashMap<>();
            entry.put("id", ++recordId);
            entry.put("cmdId", text(in, "command_identifier"));
            entry.put("intentStr", ACTION);
            entry.put("intentType", "Request");
            entry.put("request", requestJson);
            entry.put("response", gson.toJson(response));
            entry.put("resultCode", String.valueOf(Activity.RESULT_OK));
            entry.put("timeStampRequest", time);
            entry.put("timeStampResponse", time);
            entry.put("transactionType", type);
            record.put(text(in, "command_identifier"), entry);
        } else if ("C500".equals(type)) {
            reconcile(response);
        } else {
            response.addProperty("transaction_type", type.replace('C', 'R'));
            response.addProperty("response_code", "902");
            response.addProperty("responseDetailsText", "INVALID TRANSACTION");
        }
        out.putExtra("RESPONSE", gson.toJson(response));
        return new Instrumentation.ActivityResult(Activity.RESULT_OK, out);
    }

    private void purchase(JsonObject in, JsonObject response) {
        long amount = Long.parseLong(text(in, "transaction_amount"));
        response.addProperty("transaction_type", "R200");
        response.addProperty("transaction_amount", decimal(amount));
        response.addProperty("system_trace_audit_number", String.format("%06d", ++stan));
        response.addProperty("retrieval_reference_number", String.format("%012d", stan));
        response.addProperty("card_number", cardNumber.substring(0, 6) + "******" + cardNumber.substring(cardNumber.length() - 4));
        response.addProperty("card_type", "P1");
        response.addProperty("card_label", "mada");
        response.addProperty("expiry_date", cardExpiry);
        response.addProperty("entry_mode", "CONTACTLESS");
        response.addProperty("additional_printing_flag", "201100001");
        String[] expiry = cardExpiry.split("/");
        Calendar end = Calendar.getInstance();
        end.clear();
        end.set(2000 + Integer.parseInt(expiry[1]), Integer.parseInt(expiry[0]), 1);
        if (!new Date().before(end.getTime())) {
            response.addProperty("response_code", "101");
            response.addProperty("responseDetailsText", "DECLINED");
            response.addProperty("verify_message_text", "EXPIRED CARD");
        } else if (amount > cardFunds) {
            response.addProperty("response_code", "116");
            response.addProperty("responseDetailsText", "DECLINED");
            response.addProperty("verify_message_text", "INSUFFICIENT FUNDS");
        } else {
            cardFunds -= amount;
            response.addProperty("response_code", "000");
            response.addProperty("responseDetailsText", "APPROVED");
            response.addProperty("approval_code", String.format("%06d", (stan * 7919) % 1000000));
            unreconciled.add(response);
        }
    }

    private void reconcile(JsonObject response) {
        long total = 0;
        for (JsonObject purchase : unreconciled) {
            total += Long.parseLong(purchase.get("transaction_amount").getAsString().replace(".", ""));
        }
        int count = unreconciled.size();
        unreconciled.clear();
        response.addProperty("transaction_type", "R500");
        response.addProperty("system_trace_audit_number", String.format("%06d", ++stan));
        response.addProperty("transaction_amount", decimal(total));
        response.addProperty("response_code", "500");
        response.addProperty("responseDetailsText", "RECONCILIATION SUCCESSFUL");
        String amount = decimal(total);
        new NewlandPrinterDevice().print("*text c mada RECONCILIATION\n"
                + "*text l TERMINAL " + terminalId + "\n"
                + "*text l MERCHANT " + merchantId + "\n"
                + "*text l DATE " + response.get("date_time").getAsString() + "\n"
                + "*text l PURCHASE COUNT " + count + "\n"
                + "*text l PURCHASE TOTAL SAR " + amount + "\n"
                + "*text c BALANCED\n"
                + "*feedline 3\n", null, null);
    }

    /** An amount in hundredths as the ECR app answers it, e.g. 1250 as "12.50". */
    private static String decimal(long amount) {
        return String.format("%d.%02d", amount / 100, amount % 100);
    }

    private static String text(JsonObject in, String key) {
        return in.has(key) && !in.get(key).isJsonNull() ? in.get(key).getAsString() : null;
    }
}

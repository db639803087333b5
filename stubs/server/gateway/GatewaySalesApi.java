/*
 * The gateway stand-in's sales paths (see GatewayServer), answered from GatewayState: a reservation
 * books the sale in the merchant's "transactions" (shape in GatewayState's header) with status R
 * under a new reference number and holds its price (taken off balance and available) and its
 * quantity of the product's stock (seed product key "stock", unlimited when absent); a confirmation
 * makes the charge final (status C) and issues the pin codes with serials and the ticket; the
 * received confirmation marks it Y; a cancellation (N) gives the hold and the stock back.
 * Received confirmations, resends and claims act on the booked transactions; DTUA net prices come
 * from the product's rate (netPrice / faceValue); add-balance credits the merchant; the terminal's
 * coordinates are kept in the merchant's "coordinates" (with the sale's reference number when one
 * is given). Error codes:
 * 31001 wrong parameters, 41004 an amount outside the product's limits, 41014 not enough balance,
 * 41015 out of stock, 41016 unknown or finished reservation or transaction. A product with
 * collection steps (seed "collectionSteps") starts with a prepare that books the reservation; its
 * steps check and keep the customer's data with it, and its confirmation waits for the last step.
 */
package gateway;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.Base64;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Random;
import java.util.Map;
import java.util.TimeZone;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import gateway.GatewayServer.ApiError;
import gateway.GatewayServer.Request;
import gateway.GatewayState.Terminal;

class GatewaySalesApi {
    private final GatewayState state;
    private final GatewayApi api;
    private final Random random = new Random();
    private long nextNumber = System.currentTimeMillis() * 100;

    GatewaySalesApi(GatewayState state, GatewayApi api) {
        this.state = state;
        this.api = api;
    }

    void register(GatewayServer server) {
        server.route("POST", "/topup/reservations", this::reserve);
        server.route("POST", "/topup/reservations/{referenceNumber}/confirmations", this::confirm);
        server.route("POST", "/topup/reservations/{referenceNumber}/receivedConfirm", this::receivedConfirm);
        server.route("POST", "/topup/reservations/{referenceNumber}/cancellations", this::cancel);
        server.route("POST", "/providers/calculateDtuaNetPrice", this::dtuaNetPrice);
        server.route("POST", "/topup/resend", this::resend);
        server.route("POST", "/topup/claims", this::claim);
        server.route("POST", "/merchant/addBalance", this::addBalance);
        server.route("POST", "/merchant/coordinates", this::coordinates);
        server.route("POST", "/topup/prepare", this::prepare);
        server.route("POST", "/topup/prepare/integrations/{referenceNumber}/{stepNumber}", this::integrationStep);
    }

    private JsonObject product(String gencode) {
        for (JsonElement element : state.list("products")) {
            if (element.getAsJsonObject().get("gencode").getAsString().equals(gencode)) {
                return element.getAsJsonObject();
            }
        }
        throw new ApiError(31001, "Unknown product " + gencode);
    }

    private JsonObject provider(String providerId) {
        for (JsonElement element : state.list("providers")) {
            if (element.getAsJsonObject().get("id").getAsString().equals(providerId)) {
                return element.getAsJsonObject();
            }
        }
        return new JsonObject();
    }

    private static BigDecimal decimal(JsonObject object, String key) {
        JsonElement value = object.get(key);
        return value == null || value.isJsonNull() ? BigDecimal.ZERO : value.getAsBigDecimal();
    }

    private static JsonArray array(JsonObject object, String key) {
        if (!object.has(key)) {
            object.add(key, new JsonArray());
        }
        return object.getAsJsonArray(key);
    }

    private String nextNumber() {
        return String.valueOf(nextNumber++);
    }

    /** What a DTUA face value costs the merchant: the product's rate, netPrice / faceValue. */
    private static BigDecimal dtuaNetPrice(JsonObject product, BigDecimal faceValue) {
        BigDecimal rate = decimal(product, "netPrice").divide(decimal(product, "faceValue"), 6, RoundingMode.HALF_UP);
        return faceValue.multiply(rate).setScale(2, RoundingMode.HALF_UP);
    }

    /** Moves the merchant's balance and available amount together by the given (signed) amount. */
    private static void moveBalance(JsonObject detail, BigDecimal amount) {
        detail.addProperty("balance", decimal(detail, "balance").add(amount));
        detail.addProperty("available", decimal(detail, "available").add(amount));
    }

    private Object reserve(Request request) {
        Terminal terminal = api.authenticate(request);
        JsonObject merchant = api.merchantOf(terminal);
        JsonObject detail = merchant.getAsJsonObject("detail");
        JsonObject product = product(GatewayApi.required(request, "gencode"));
        int quantity = request.body.has("quantity") ? request.body.get("quantity").getAsInt() : 1;
        if (quantity < 1) {
            throw new ApiError(31001, "Incorrect quantity");
        }
        String mode = product.get("distributionMode").getAsString();
        BigDecimal amount;
        BigDecimal netPrice;
        if ("A".equals(mode)) {
            // Kept at two decimals, as the catalogue's amounts are (a top-up of 37 is 37.00).
            amount = (request.body.has("dtuAmount") ? request.body.get("dtuAmount").getAsBigDecimal() : BigDecimal.ZERO)
                    .setScale(2, RoundingMode.HALF_UP);
            if (amount.compareTo(decimal(product, "minAmount")) < 0 || amount.compareTo(decimal(product, "maxAmount")) > 0) {
                throw new ApiError(41004, "Incorrect amount");
            }
            netPrice = dtuaNetPrice(product, amount);
        } else {
            amount = decimal(product, "faceValue");
            netPrice = decimal(product, "netPrice");
        }
        String inputType = product.has("dtuInputDataType") ? product.get("dtuInputDataType").getAsString() : "NO";
        String target = request.bodyString("dtuTarget");
        if (("PH".equals(inputType) || "SN".equals(inputType)) && (target == null || target.isBlank())) {
            throw new ApiError(31001, "Missing dtuTarget");
        }
        BigDecimal total = netPrice.multiply(BigDecimal.valueOf(quantity));
        if (total.compareTo(decimal(detail, "available")) > 0) {
            throw new ApiError(41014, "Insufficient balance (41014)");
        }
        if (product.has("stock")) {
            int stock = product.get("stock").getAsInt();
            if (stock < quantity) {
                throw new ApiError(41015, "Out of stock (41015)");
            }
            product.addProperty("stock", stock - quantity);
        }
        // The hold: the price leaves the balance now and comes back if the reservation is cancelled.
        moveBalance(detail, total.negate());

        JsonObject transaction = reservedSale(request, terminal, merchant, product, amount, netPrice, quantity,
                "SR".equals(request.bodyString("paymentMode")) ? "CARD" : "CASH");
        String referenceNumber = transaction.get("referenceNumber").getAsString();
        String serial = transaction.get("pinCodeSerial").getAsString();
        if (target != null && !target.isBlank()) {
            JsonObject integration = new JsonObject();
            integration.addProperty("dtuTarget", target);
            integration.addProperty("dtuAmount", amount);
            transaction.add("integrationTransactionStatus", integration);
        }
        array(merchant, "transactions").add(transaction);

        JsonObject pinCodePart = new JsonObject();
        pinCodePart.addProperty("index", 1);
        pinCodePart.addProperty("serial", serial);
        JsonObject part = new JsonObject();
        part.addProperty("amount", amount.multiply(BigDecimal.valueOf(quantity)));
        part.addProperty("netPrice", total);
        part.addProperty("referenceNumber", referenceNumber);
        part.addProperty("totalLoyaltyCardPoints", 0);
        part.add("pinCodePart", pinCodePart);
        return GatewayApi.field("pinCodeTransactionPart", part);
    }

    /**
     * A new sale of the product, reserved (status R) under a new reference number and pin-code
     * serial, as the terminal's request names its cashier and transaction number.
     */
    private JsonObject reservedSale(Request request, Terminal terminal, JsonObject merchant, JsonObject product,
            BigDecimal faceValue, BigDecimal netPrice, int quantity, String paymentType) {
        long now = System.currentTimeMillis();
        JsonObject transaction = new JsonObject();
        transaction.addProperty("transactionStatus", "R");
        transaction.addProperty("referenceNumber", nextNumber());
        transaction.addProperty("merchantId", merchant.get("id").getAsString());
        transaction.addProperty("terminalId", terminal.terminalId);
        transaction.addProperty("cashierId", request.bodyString("cashierId"));
        transaction.addProperty("transactionNumber", request.bodyString("transactionNumber"));
        transaction.addProperty("productId", product.get("id").getAsString());
        transaction.addProperty("productName", product.get("name").getAsString());
        transaction.addProperty("providerId", product.get("providerId").getAsString());
        JsonObject provider = provider(product.get("providerId").getAsString());
        transaction.addProperty("providerName", provider.has("name") ? provider.get("name").getAsString() : "");
        transaction.addProperty("eanCode", product.get("gencode").getAsString());
        transaction.addProperty("faceValue", faceValue);
        transaction.addProperty("netPrice", netPrice);
        transaction.addProperty("quantity", quantity);
        transaction.addProperty("pinCodeSerial", "9" + nextNumber().substring(4));
        transaction.addProperty("paymentType", paymentType);
        transaction.addProperty("time", now);
        transaction.addProperty("datetime", dateTime(now, "yyyy-MM-dd HH:mm:ss"));
        transaction.add("pinCodes", new JsonArray());
        transaction.add("claims", new JsonArray());
        return transaction;
    }

    /** The merchant's sale under the path's reference number, still reserved (status R). */
    private JsonObject reservation(JsonObject merchant, Request request) {
        String referenceNumber = request.pathVariables.get("referenceNumber");
        JsonObject transaction = transaction(merchant, referenceNumber);
        if (!"R".equals(transaction.get("transactionStatus").getAsString())) {
            throw new ApiError(41016, "No pending reservation " + referenceNumber);
        }
        return transaction;
    }

    private Object confirm(Request request) {
        Terminal terminal = api.authenticate(request);
        JsonObject merchant = api.merchantOf(terminal);
        JsonObject detail = merchant.getAsJsonObject("detail");
        JsonObject transaction = reservation(merchant, request);
        if (transaction.has("collectionStep") && transaction.get("collectionStep").getAsInt() != -1) {
            throw new ApiError(31001, "Collection steps not finished");
        }
        JsonObject product = product(transaction.get("eanCode").getAsString());
        String deliveryType = request.bodyString("deliveryType");
        if (deliveryType == null || deliveryType.isBlank()) {
            deliveryType = "P";
        }
        int quantity = transaction.get("quantity").getAsInt();
        String target = transaction.has("integrationTransactionStatus")
                ? transaction.getAsJsonObject("integrationTransactionStatus").get("dtuTarget").getAsString() : "";

        JsonArray pinCodes = transaction.getAsJsonArray("pinCodes");
        JsonArray pinCodeList = new JsonArray();
        String serial = transaction.get("pinCodeSerial").getAsString();
        long now = System.currentTimeMillis();
        for (int i = 1; i <= quantity; i++) {
            String pin = String.format(Locale.ROOT, "%07d%07d", random.nextInt(10_000_000), random.nextInt(10_000_000));
            String serialNo = i == 1 ? serial : serial + "-" + i;
            JsonObject stored = new JsonObject();
            stored.addProperty("pinCode", pin);
            stored.addProperty("serialNo", serialNo);
            pinCodes.add(stored);
            JsonObject pinCode = new JsonObject();
            pinCode.addProperty("index", i);
            pinCode.addProperty("serial", serialNo);
            pinCode.addProperty("pinCode1", pin);
            pinCode.addProperty("expiryDate", dateTime(now + 365L * 86_400_000L, "yyyy-MM-dd"));
            pinCode.addProperty("ticket", ticket(merchant, terminal, product, transaction.get("faceValue").getAsString(),
                    target, pin, serialNo, transaction.get("time").getAsLong(), transaction.getAsJsonObject("collection"), deliveryType));
            pinCodeList.add(pinCode);
        }
        transaction.addProperty("transactionStatus", "C");
        transaction.addProperty("cashierId", request.bodyString("cashierId"));
        transaction.addProperty("deliveryType", deliveryType);
        transaction.addProperty("deliveryInfo", request.bodyString("deliveryInfo"));
        if ("S".equals(deliveryType)) {
            transaction.addProperty("phoneNumber", request.bodyString("deliveryInfo"));
        }
        transaction.addProperty("isTopupReprint", "E".equals(product.get("distributionMode").getAsString()) ? "N" : "Y");
        transaction.addProperty("isCanClaim", true);

        BigDecimal total = transaction.get("netPrice").getAsBigDecimal().multiply(BigDecimal.valueOf(quantity));
        JsonObject pinCodeTransaction = new JsonObject();
        pinCodeTransaction.addProperty("amount", transaction.get("faceValue").getAsBigDecimal().multiply(BigDecimal.valueOf(quantity)));
        pinCodeTransaction.addProperty("netPrice", total);
        pinCodeTransaction.add("referenceNumber", transaction.get("referenceNumber"));
        pinCodeTransaction.add("pinCodeList", pinCodeList);
        pinCodeTransaction.add("available", detail.get("available"));
        JsonObject answer = GatewayApi.field("pinCodeTransaction", pinCodeTransaction);
        answer.addProperty("deliveryType", deliveryType);
        return answer;
    }

    private String dateTime(long time, String pattern) {
        SimpleDateFormat format = new SimpleDateFormat(pattern, Locale.ROOT);
        format.setTimeZone(TimeZone.getTimeZone(state.seed.get("serverTimeZone").getAsString()));
        return format.format(new Date(time));
    }

    /**
     * The product's ticket layout (seed "tickets", base64 text with @TAG; fields) filled with this
     * sale for the delivery (SC: the screen), base64-encoded as the app decodes it.
     */
    private String ticket(JsonObject merchant, Terminal terminal, JsonObject product, String amount, String target,
                          String pin, String serial, long time, String deliveryType) {
        return ticket(merchant, terminal, product, amount, target, pin, serial, time, null, deliveryType);
    }

    /** As above; a collection product's collected data fill the tags named by their keys. */
    private String ticket(JsonObject merchant, Terminal terminal, JsonObject product, String amount, String target,
                          String pin, String serial, long time, JsonObject collected, String deliveryType) {
        String layout = null;
        for (JsonElement ticket : state.list("tickets")) {
            if (product.has("ticketId") && ticket.getAsJsonObject().get("id").getAsString().equals(product.get("ticketId").getAsString())) {
                layout = new String(Base64.getMimeDecoder().decode(ticket.getAsJsonObject().get("ticketContent").getAsString()), StandardCharsets.UTF_8);
            }
        }
        if (layout == null) {
            return "";
        }
        JsonObject detail = merchant.getAsJsonObject("detail");
        Map<String, String> values = new HashMap<>();
        values.put("MNM", detail.get("name").getAsString());
        values.put("MCT", merchant.get("id").getAsString());
        values.put("TML", terminal.terminalId);
        values.put("PNM", product.get("name").getAsString());
        values.put("PPC", amount);
        values.put("CCY", product.has("currency") ? product.get("currency").getAsString() : "");
        values.put("PC1", pin);
        values.put("SRN", serial);
        values.put("DTU_x", target);
        values.put("DTE", dateTime(time, "dd/MM/yyyy"));
        values.put("TIM", dateTime(time, "HH:mm:ss"));
        for (JsonElement parameter : state.list("parameters")) {
            if ("JALTAVO_MESSAGE".equals(parameter.getAsJsonObject().get("name").getAsString())) {
                values.put("OGM", parameter.getAsJsonObject().get("value").getAsString());
            }
        }
        if (collected != null) {
            collected.entrySet().forEach(entry -> values.put(entry.getKey(), entry.getValue().getAsString()));
        }
        // Data tags are filled (pin and serial through their "#" pattern); layout tags stay for the
        // terminal's printer and go from a ticket shown on the screen (SC), which shows it as text.
        Matcher tag = Pattern.compile("@([A-Za-z0-9_]+)(:(.+?))?;").matcher(layout);
        StringBuffer filled = new StringBuffer();
        while (tag.find()) {
            String value = values.get(tag.group(1));
            if (value != null && tag.group(3) != null && ("PC1".equals(tag.group(1)) || "SRN".equals(tag.group(1)))) {
                value = applyPattern(value, tag.group(3));
            }
            tag.appendReplacement(filled, Matcher.quoteReplacement(value != null ? value : "SC".equals(deliveryType) ? "" : tag.group()));
        }
        tag.appendTail(filled);
        String text = filled.toString();
        return Base64.getEncoder().encodeToString(text.getBytes(StandardCharsets.UTF_8));
    }

    /** Puts the value's characters into the pattern's "#" places, e.g. "####-####" makes 1234-5678. */
    private static String applyPattern(String value, String pattern) {
        StringBuilder result = new StringBuilder();
        int next = 0;
        for (int i = 0; i < pattern.length() && next < value.length(); i++) {
            result.append(pattern.charAt(i) == '#' ? value.charAt(next++) : pattern.charAt(i));
        }
        return result.append(value.substring(next)).toString();
    }

    private Object receivedConfirm(Request request) {
        JsonObject transaction = transaction(api.merchantOf(api.authenticate(request)), request.pathVariables.get("referenceNumber"));
        if (!"C".equals(transaction.get("transactionStatus").getAsString()) && !"Y".equals(transaction.get("transactionStatus").getAsString())) {
            throw new ApiError(41016, "Not confirmed " + transaction.get("referenceNumber").getAsString());
        }
        transaction.addProperty("transactionStatus", "Y");
        transaction.addProperty("received", true);
        return new JsonObject();
    }

    /**
     * Cancels a reservation still pending, or a confirmed sale that the terminal has not confirmed
     * as received (its print failed, or its card payment was declined): the sale becomes N, its
     * hold and its stock (the pin codes issued) come back.
     */
    private Object cancel(Request request) {
        JsonObject merchant = api.merchantOf(api.authenticate(request));
        JsonObject transaction = transaction(merchant, request.pathVariables.get("referenceNumber"));
        if (!"C".equals(transaction.get("transactionStatus").getAsString())) {
            reservation(merchant, request);
        }
        transaction.addProperty("transactionStatus", "N");
        int quantity = transaction.get("quantity").getAsInt();
        moveBalance(merchant.getAsJsonObject("detail"), transaction.get("netPrice").getAsBigDecimal().multiply(BigDecimal.valueOf(quantity)));
        JsonObject product = product(transaction.get("eanCode").getAsString());
        if (product.has("stock")) {
            product.addProperty("stock", product.get("stock").getAsInt() + quantity);
        }
        return new JsonObject();
    }

    private Object dtuaNetPrice(Request request) {
        api.authenticate(request);
        JsonObject product = product(GatewayApi.required(request, "eanCode"));
        BigDecimal faceValue = new BigDecimal(GatewayApi.required(request, "faceValue"));
        JsonObject answer = new JsonObject();
        answer.addProperty("netPrice", dtuaNetPrice(product, faceValue));
        return answer;
    }

    private JsonObject transaction(JsonObject merchant, String referenceNumber) {
        for (JsonElement element : array(merchant, "transactions")) {
            if (element.getAsJsonObject().get("referenceNumber").getAsString().equals(referenceNumber)) {
                return element.getAsJsonObject();
            }
        }
        throw new ApiError(41016, "Unknown transaction " + referenceNumber);
    }

    /** Sends a booked transaction's ticket again (reprint "P", or to a phone/mail) and counts it. */
    private Object resend(Request request) {
        Terminal terminal = api.authenticate(request);
        JsonObject merchant = api.merchantOf(terminal);
        JsonObject transaction = transaction(merchant, GatewayApi.required(request, "referenceNumber"));
        if (!"C".equals(transaction.get("transactionStatus").getAsString()) && !"Y".equals(transaction.get("transactionStatus").getAsString())) {
            throw new ApiError(41016, "Not confirmed " + transaction.get("referenceNumber").getAsString());
        }
        String method = GatewayApi.required(request, "resendMethod");
        transaction.addProperty("resendCount", transaction.has("resendCount") ? transaction.get("resendCount").getAsInt() + 1 : 1);
        transaction.addProperty("lastResendMethod", method);
        JsonObject product = null;
        for (JsonElement element : state.list("products")) {
            if (element.getAsJsonObject().get("id").getAsString().equals(transaction.get("productId").getAsString())) {
                product = element.getAsJsonObject();
            }
        }
        JsonObject pinCode = transaction.getAsJsonArray("pinCodes").size() > 0
                ? transaction.getAsJsonArray("pinCodes").get(0).getAsJsonObject() : new JsonObject();
        String ticket = product == null ? "" : ticket(merchant, terminal, product, transaction.get("faceValue").getAsString(),
                transaction.has("integrationTransactionStatus")
                        ? transaction.getAsJsonObject("integrationTransactionStatus").get("dtuTarget").getAsString() : "",
                pinCode.has("pinCode") ? pinCode.get("pinCode").getAsString() : "",
                pinCode.has("serialNo") ? pinCode.get("serialNo").getAsString() : "",
                transaction.get("time").getAsLong(), method);
        return GatewayApi.field("ticket", new JsonPrimitive(ticket));
    }

    /** Files a claim on a booked transaction that can still be claimed; a second one is refused. */
    private Object claim(Request request) {
        JsonObject merchant = api.merchantOf(api.authenticate(request));
        String gencode = GatewayApi.required(request, "gencode");
        String serial = GatewayApi.required(request, "productSerial");
        JsonObject transaction = null;
        for (JsonElement element : array(merchant, "transactions")) {
            JsonObject booked = element.getAsJsonObject();
            if (!gencode.equals(booked.get("eanCode").getAsString())) {
                continue;
            }
            // A seeded sale names its serials only in its pin codes.
            if (booked.has("pinCodeSerial") && serial.equals(booked.get("pinCodeSerial").getAsString())) {
                transaction = booked;
            }
            for (JsonElement pin : array(booked, "pinCodes")) {
                if (serial.equals(pin.getAsJsonObject().get("serialNo").getAsString())) {
                    transaction = booked;
                }
            }
        }
        if (transaction == null) {
            throw new ApiError(41016, "Unknown transaction " + gencode + " " + serial);
        }
        if (!transaction.get("isCanClaim").getAsBoolean()) {
            throw new ApiError(41016, "The transaction can't be claimed");
        }
        JsonObject claim = request.body.deepCopy();
        claim.addProperty("claimId", nextClaimId(merchant));
        claim.addProperty("time", System.currentTimeMillis());
        array(transaction, "claims").add(claim);
        transaction.addProperty("isCanClaim", false);
        return new JsonObject();
    }

    /** Keeps where the terminal is, with the booked sale that the request names, if any. */
    private Object coordinates(Request request) {
        Terminal terminal = api.authenticate(request);
        JsonObject merchant = api.merchantOf(terminal);
        JsonObject record = new JsonObject();
        record.addProperty("terminalId", terminal.terminalId);
        record.addProperty("latitude", GatewayApi.required(request, "latitude"));
        record.addProperty("longitude", GatewayApi.required(request, "longitude"));
        String referenceNumber = request.bodyString("referenceNumber");
        if (referenceNumber != null && !referenceNumber.isBlank()) {
            record.add("referenceNumber", transaction(merchant, referenceNumber).get("referenceNumber"));
        }
        record.addProperty("time", System.currentTimeMillis());
        array(merchant, "coordinates").add(record);
        return new JsonObject();
    }

    /** The claim id after the highest of the merchant's claims, in the seed's series (CL701, CL702, ...). */
    private static String nextClaimId(JsonObject merchant) {
        int highest = 700;
        for (JsonElement booked : array(merchant, "transactions")) {
            if (!booked.getAsJsonObject().has("claims")) {
                continue;
            }
            for (JsonElement filed : booked.getAsJsonObject().getAsJsonArray("claims")) {
                JsonObject claim = filed.getAsJsonObject();
                String id = (claim.has("id") ? claim.get("id") : claim.get("claimId")).getAsString();
                if (id.matches("CL[0-9]+")) {
                    highest = Math.max(highest, Integer.parseInt(id.substring(2)));
                }
            }
        }
        return "CL" + (highest + 1);
    }

    /** Credits the merchant with the amount paid and answers the ticket of the top-up. */
    private Object addBalance(Request request) {
        Terminal terminal = api.authenticate(request);
        JsonObject merchant = api.merchantOf(terminal);
        JsonObject detail = merchant.getAsJsonObject("detail");
        BigDecimal amount = new BigDecimal(GatewayApi.required(request, "amountPaid"));
        if (amount.signum() <= 0) {
            throw new ApiError(41004, "Incorrect amount");
        }
        BigDecimal before = decimal(detail, "balance");
        moveBalance(detail, amount);
        JsonObject record = new JsonObject();
        record.addProperty("txno", request.bodyString("txno"));
        record.addProperty("terminalId", terminal.terminalId);
        record.addProperty("amountPaid", amount);
        record.addProperty("paymentMode", request.bodyString("paymentMode"));
        record.addProperty("time", System.currentTimeMillis());
        array(merchant, "balanceCredits").add(record);
        String ticket = detail.get("name").getAsString() + "\n" + "Add balance" + "\n"
                + "Terminal: " + terminal.terminalId + "\n"
                + "Amount: " + amount.setScale(2, RoundingMode.HALF_UP) + " " + detail.get("currency").getAsString() + "\n"
                + "Balance: " + decimal(detail, "balance").setScale(2, RoundingMode.HALF_UP) + "\n"
                + dateTime(System.currentTimeMillis(), "dd/MM/yyyy HH:mm:ss");
        JsonObject answer = new JsonObject();
        answer.addProperty("beforeBalance", before);
        answer.add("currentBalance", detail.get("balance"));
        answer.addProperty("ticket", ticket);
        return answer;
    }

    /**
     * Starts the sale of a product with collection steps (seed product key "collectionSteps": each
     * step's number and the fields it collects, a field's optional "pattern" the data must match
     * and "failedMessage" told when it doesn't): books the reservation with its hold as a
     * reservation does, and answers the first step to collect, with the product's "tempLayout"
     * when it declares one (all the fields of its steps shown on one form, and the step that only
     * the form's button sends).
     */
    private Object prepare(Request request) {
        Terminal terminal = api.authenticate(request);
        JsonObject merchant = api.merchantOf(terminal);
        JsonObject detail = merchant.getAsJsonObject("detail");
        JsonObject product = product(GatewayApi.required(request, "gencode"));
        if (!product.has("collectionSteps")) {
            throw new ApiError(31001, "No collection steps for " + product.get("gencode").getAsString());
        }
        BigDecimal netPrice = decimal(product, "netPrice");
        if (netPrice.compareTo(decimal(detail, "available")) > 0) {
            throw new ApiError(41014, "Insufficient balance (41014)");
        }
        moveBalance(detail, netPrice.negate());

        JsonObject transaction = reservedSale(request, terminal, merchant, product, decimal(product, "faceValue"), netPrice, 1, "CASH");
        transaction.add("collection", new JsonObject());
        JsonObject first = product.getAsJsonArray("collectionSteps").get(0).getAsJsonObject();
        transaction.add("collectionStep", first.get("step"));
        array(merchant, "transactions").add(transaction);
        JsonObject answer = GatewayApi.field("integrationNextStep", nextStep(transaction, first, null));
        if (product.has("tempLayout")) {
            answer.add("tempLayout", product.get("tempLayout"));
        }
        return answer;
    }

    /**
     * One collection step of a prepared sale: checks the data against the fields the step
     * declares and keeps it with the reservation. A refused field answers the same step again
     * with the field's failed message; the last step answers step -1, the confirmation, with
     * what was collected to show and the sale's reference number and net price.
     */
    private Object integrationStep(Request request) {
        JsonObject merchant = api.merchantOf(api.authenticate(request));
        JsonObject transaction = reservation(merchant, request);
        String stepNumber = request.pathVariables.get("stepNumber");
        if (!transaction.has("collectionStep") || transaction.get("collectionStep").getAsInt() == -1) {
            throw new ApiError(31001, "Unexpected step " + stepNumber);
        }
        JsonArray steps = product(transaction.get("eanCode").getAsString()).getAsJsonArray("collectionSteps");
        // The current step, or an earlier one sent again (a temp layout's form re-sends the step
        // of a field changed later); the steps after it are collected anew.
        int index = 0;
        while (!steps.get(index).getAsJsonObject().get("step").getAsString().equals(stepNumber)) {
            if (steps.get(index).getAsJsonObject().get("step").equals(transaction.get("collectionStep"))) {
                throw new ApiError(31001, "Unexpected step " + stepNumber);
            }
            index++;
        }
        JsonObject step = steps.get(index).getAsJsonObject();
        transaction.add("collectionStep", step.get("step"));
        Map<String, String> sent = new HashMap<>();
        if (request.body.has("collectionList")) {
            for (JsonElement element : request.body.getAsJsonArray("collectionList")) {
                JsonObject collection = element.getAsJsonObject();
                sent.put(collection.get("collectionKey").getAsString(),
                        collection.has("collectionData") ? collection.get("collectionData").getAsString() : "");
            }
        }
        for (JsonElement element : step.getAsJsonArray("collections")) {
            JsonObject field = element.getAsJsonObject();
            String value = sent.getOrDefault(field.get("collectionKey").getAsString(), "");
            boolean missing = value.isBlank() && field.get("isRequired").getAsBoolean();
            if (missing || (!value.isBlank() && field.has("pattern") && !value.matches(field.get("pattern").getAsString()))) {
                String message = field.has("failedMessage") ? field.get("failedMessage").getAsString()
                        : "Missing " + field.get("displayMessage").getAsString();
                return GatewayApi.field("integrationNextStep", nextStep(transaction, step, message));
            }
        }
        JsonObject collected = transaction.getAsJsonObject("collection");
        for (JsonElement element : step.getAsJsonArray("collections")) {
            String key = element.getAsJsonObject().get("collectionKey").getAsString();
            collected.addProperty(key, sent.getOrDefault(key, ""));
        }
        JsonObject answer;
        if (index + 1 < steps.size()) {
            JsonObject next = steps.get(index + 1).getAsJsonObject();
            transaction.add("collectionStep", next.get("step"));
            answer = GatewayApi.field("integrationNextStep", nextStep(transaction, next, null));
        } else {
            transaction.addProperty("collectionStep", -1);
            answer = GatewayApi.field("integrationNextStep", confirmationStep(transaction, steps));
        }
        answer.add("referenceNumber", transaction.get("referenceNumber"));
        answer.add("netPrice", transaction.get("netPrice"));
        return answer;
    }

    /** A step to collect: its fields as the product declares them, without the server's checks. */
    private static JsonObject nextStep(JsonObject transaction, JsonObject step, String failedMessage) {
        JsonArray collections = new JsonArray();
        for (JsonElement element : step.getAsJsonArray("collections")) {
            JsonObject field = element.getAsJsonObject().deepCopy();
            field.remove("pattern");
            field.remove("failedMessage");
            collections.add(field);
        }
        JsonObject next = new JsonObject();
        next.add("nextStepNumber", step.get("step"));
        next.addProperty("nextMessage", "/topup/prepare/integrations/" + transaction.get("referenceNumber").getAsString()
                + "/" + step.get("step").getAsString());
        next.add("integrationCollections", collections);
        if (failedMessage != null) {
            next.addProperty("failedMessage", failedMessage);
        }
        return next;
    }

    /** The last step: the collected data shown for the cashier's confirmation. */
    private static JsonObject confirmationStep(JsonObject transaction, JsonArray steps) {
        JsonObject collected = transaction.getAsJsonObject("collection");
        JsonArray collections = new JsonArray();
        for (JsonElement step : steps) {
            for (JsonElement element : step.getAsJsonObject().getAsJsonArray("collections")) {
                JsonObject field = element.getAsJsonObject();
                JsonObject shown = new JsonObject();
                shown.addProperty("collectionDataType", "NULL");
                shown.add("collectionKey", field.get("collectionKey"));
                shown.addProperty("displayMessage", field.get("displayMessage").getAsString() + ": "
                        + collected.get(field.get("collectionKey").getAsString()).getAsString());
                shown.addProperty("isRequired", false);
                collections.add(shown);
            }
        }
        JsonObject next = new JsonObject();
        next.addProperty("nextStepNumber", -1);
        next.addProperty("nextMessage", "/topup/reservations/" + transaction.get("referenceNumber").getAsString() + "/confirmations");
        next.add("integrationCollections", collections);
        return next;
    }
}

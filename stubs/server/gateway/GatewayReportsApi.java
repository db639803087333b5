/*
 * The gateway stand-in's report paths (see GatewayServer), each worked out from what GatewayState
 * holds for the asking terminal's merchant: its "transactions" (shape in GatewayState's header;
 * paymentType CASH, CARD or WALLET), its "payments" (money handed to its salesman or loaded through
 * the wallet: {salesmanId, amount, paymentMode, time}), the "claims" of its transactions
 * ({id, time, status P/A/R, statusText, comment, approvedTime}, an approved claim credits the net
 * price; a claim booked without a status is pending), its "balanceCredits" (add-balance:
 * amountPaid, time), its "microCredits" ({id, amount, repaid, time, dueTime}) and its detail (balance,
 * available, creditLimit, microCreditLimit). Dates in requests are the terminal's local time as
 * the app sends them: yyyyMMdd (the whole day) or yyyyMMddHHmm (to the minute). The seed dates its
 * history relative to the day the stand-in starts ("daysAgo" with "at" HH:mm, approvedDaysAgo with
 * approvedAt, dueDaysAgo): register turns them into the epoch-ms times that the paths keep.
 */
package gateway;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.time.Instant;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.time.format.DateTimeParseException;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import gateway.GatewayServer.ApiError;
import gateway.GatewayServer.Request;

class GatewayReportsApi {
    private static final DateTimeFormatter DATE_TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");

    private final GatewayState state;
    private final GatewayApi api;

    GatewayReportsApi(GatewayState state, GatewayApi api) {
        this.state = state;
        this.api = api;
    }

    void register(GatewayServer server) {
        for (JsonObject merchant : state.merchants.values()) {
            for (String list : new String[] {"transactions", "payments", "microCredits"}) {
                for (JsonObject entry : objects(merchant, list)) {
                    dateFromSeed(entry);
                    objects(entry, "claims").forEach(GatewayReportsApi::dateFromSeed);
                }
            }
        }
        server.route("GET", "/report/unpaidMicroCredits", this::unpaidMicroCredits);
        server.route("POST", "/report/merchant/balances", this::merchantBalances);
        server.route("POST", "/report/transactions", this::transactions);
        server.route("POST", "/report/claimstatus", this::claimStatus);
        server.route("POST", "/report/queryDetailedSales", this::detailedSales);
        server.route("POST", "/report/queryPaymentHistory", this::paymentHistory);
    }

    /** The merchant's detail, and its figures as the named parameters that the merchant status screen reads. */
    Object merchant(Request request) {
        JsonObject merchant = api.merchantOf(api.authenticate(request));
        JsonObject answer = GatewayApi.field("merchantDetail", merchant.get("detail"));
        answer.add("parameterList", merchantStatus(merchant));
        return answer;
    }

    private JsonArray merchantStatus(JsonObject merchant) {
        JsonObject detail = merchant.getAsJsonObject("detail");
        long now = System.currentTimeMillis();
        BigDecimal outstanding = BigDecimal.ZERO;
        BigDecimal overdue = BigDecimal.ZERO;
        long nextDue = Long.MAX_VALUE;
        for (JsonObject credit : objects(merchant, "microCredits")) {
            BigDecimal open = decimal(credit, "amount").subtract(decimal(credit, "repaid"));
            if (open.signum() <= 0) {
                continue;
            }
            outstanding = outstanding.add(open);
            long due = credit.get("dueTime").getAsLong();
            if (due < now) {
                overdue = overdue.add(open);
            } else {
                nextDue = Math.min(nextDue, due);
            }
        }
        JsonArray parameters = new JsonArray();
        parameter(parameters, "MERCHANT_ID", merchant.get("id").getAsString());
        parameter(parameters, "MERCHANT_NAME", text(detail, "name"));
        parameter(parameters, "MERCHANT_ADDRESS", text(detail, "address"));
        parameter(parameters, "BALANCE", decimal(detail, "balance").toPlainString());
        parameter(parameters, "AVAILABLE", decimal(detail, "available").toPlainString());
        parameter(parameters, "CURRENCY", text(detail, "currency"));
        parameter(parameters, "MERCHANT_STATUS", text(detail, "merchantStatus"));
        if (detail.has("creditLimit")) {
            parameter(parameters, "LIMIT_AMOUNT", decimal(detail, "creditLimit").toPlainString());
            parameter(parameters, "USED_AMOUNT", decimal(detail, "creditLimit").subtract(decimal(detail, "available")).toPlainString());
        }
        if (detail.has("microCreditLimit")) {
            parameter(parameters, "MICRO_CREDIT_LIMIT", decimal(detail, "microCreditLimit").toPlainString());
            parameter(parameters, "MICRO_CREDIT_OUTSTANDING", outstanding.toPlainString());
            parameter(parameters, "MICRO_CREDIT_OVERDUE", overdue.toPlainString());
            if (nextDue != Long.MAX_VALUE) {
                parameter(parameters, "MICRO_CREDIT_NEXT_DATE", DateTimeFormatter.ofPattern("dd-MM-yyyy").format(local(nextDue)));
            }
        }
        JsonObject salesman = salesman(merchant);
        if (salesman != null) {
            parameter(parameters, "SALESMAN_NAME", text(salesman, "salesmanName"));
            parameter(parameters, "SALESMAN_HOTLINE", text(salesman, "hotline"));
        }
        return parameters;
    }

    private Object unpaidMicroCredits(Request request) {
        JsonObject merchant = api.merchantOf(api.authenticate(request));
        JsonArray list = new JsonArray();
        for (JsonObject credit : objects(merchant, "microCredits")) {
            if (decimal(credit, "amount").compareTo(decimal(credit, "repaid")) > 0) {
                JsonObject unpaid = new JsonObject();
                unpaid.addProperty("merchantId", merchant.get("id").getAsString());
                unpaid.addProperty("merchantName", text(merchant.getAsJsonObject("detail"), "name"));
                unpaid.addProperty("paidAmount", decimal(credit, "amount").subtract(decimal(credit, "repaid")));
                unpaid.addProperty("createDate", DATE_TIME.format(local(credit.get("time").getAsLong())));
                unpaid.addProperty("dueDate", DATE_TIME.format(local(credit.get("dueTime").getAsLong())));
                list.add(unpaid);
            }
        }
        return GatewayApi.field("unpaidMicroCredits", list);
    }

    /**
     * One row per day of the range: the balance at its start, the payments, sales (net prices) and
     * approved claims booked that day, and the balance at its end, worked back from the merchant's
     * balance now.
     */
    private Object merchantBalances(Request request) {
        JsonObject merchant = api.merchantOf(api.authenticate(request));
        long begin = begin(GatewayApi.required(request, "beginDate"));
        long end = end(GatewayApi.required(request, "endDate"));
        if (end < begin) {
            throw new ApiError(31001, "The end date is before the begin date");
        }
        List<long[]> moves = new ArrayList<>();
        List<BigDecimal[]> amounts = new ArrayList<>();
        for (JsonObject payment : objects(merchant, "payments")) {
            moves.add(new long[] {payment.get("time").getAsLong(), 0});
            amounts.add(new BigDecimal[] {decimal(payment, "amount")});
        }
        for (JsonObject credit : objects(merchant, "balanceCredits")) {
            moves.add(new long[] {credit.get("time").getAsLong(), 0});
            amounts.add(new BigDecimal[] {decimal(credit, "amountPaid")});
        }
        for (JsonObject transaction : objects(merchant, "transactions")) {
            // A reservation holds its price until it is cancelled (N); a failed sale (F) charged nothing.
            String status = text(transaction, "transactionStatus");
            if (!"N".equals(status) && !"F".equals(status)) {
                moves.add(new long[] {transaction.get("time").getAsLong(), 1});
                amounts.add(new BigDecimal[] {netTotal(transaction).negate()});
            }
            for (JsonObject claim : objects(transaction, "claims")) {
                if ("A".equals(text(claim, "status"))) {
                    moves.add(new long[] {claim.get("time").getAsLong(), 2});
                    amounts.add(new BigDecimal[] {netTotal(transaction)});
                }
            }
        }
        BigDecimal balance = decimal(merchant.getAsJsonObject("detail"), "balance");
        JsonArray rows = new JsonArray();
        for (LocalDate day = local(begin).toLocalDate(); !day.isAfter(local(end).toLocalDate()); day = day.plusDays(1)) {
            long dayStart = day.atStartOfDay(zone()).toInstant().toEpochMilli();
            long dayEnd = day.plusDays(1).atStartOfDay(zone()).toInstant().toEpochMilli();
            BigDecimal beginBalance = balance;
            BigDecimal[] sums = {BigDecimal.ZERO, BigDecimal.ZERO, BigDecimal.ZERO};
            for (int i = 0; i < moves.size(); i++) {
                long time = moves.get(i)[0];
                if (time >= dayStart) {
                    beginBalance = beginBalance.subtract(amounts.get(i)[0]);
                }
                if (time >= dayStart && time < dayEnd) {
                    sums[(int) moves.get(i)[1]] = sums[(int) moves.get(i)[1]].add(amounts.get(i)[0].abs());
                }
            }
            JsonObject row = new JsonObject();
            row.addProperty("merchantId", merchant.get("id").getAsString());
            row.addProperty("merchantName", text(merchant.getAsJsonObject("detail"), "name"));
            row.addProperty("balanceType", GatewayApi.required(request, "requestType"));
            row.addProperty("date", DATE_TIME.format(day.atStartOfDay()));
            row.addProperty("beginBalance", beginBalance);
            row.addProperty("paymentAmount", sums[0]);
            row.addProperty("soldAmount", sums[1]);
            row.addProperty("claimAmount", sums[2]);
            row.addProperty("endBalance", beginBalance.add(sums[0]).subtract(sums[1]).add(sums[2]));
            rows.add(row);
        }
        return GatewayApi.field("merchantBalanceList", rows);
    }

    /**
     * The merchant's transactions in the range, newest first, filtered by product name, cashier and
     * serial (each a part, any case) and paged by index and columnCount; the count and totals are
     * those of the whole filtered range.
     */
    private Object transactions(Request request) {
        JsonObject merchant = api.merchantOf(api.authenticate(request));
        long begin = begin(GatewayApi.required(request, "beginDate"));
        long end = end(GatewayApi.required(request, "endDate"));
        String product = request.bodyString("searchProductName");
        String cashier = request.bodyString("cashierName");
        String serial = request.bodyString("serial");
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject transaction : objects(merchant, "transactions")) {
            long time = transaction.get("time").getAsLong();
            if (time < begin || time > end
                    || !contains(text(transaction, "productName"), product)
                    || !contains(text(transaction, "cashierId"), cashier)
                    || !containsSerial(transaction, serial)) {
                continue;
            }
            found.add(transaction);
        }
        found.sort((a, b) -> Long.compare(b.get("time").getAsLong(), a.get("time").getAsLong()));
        BigDecimal faceTotal = BigDecimal.ZERO;
        BigDecimal netTotal = BigDecimal.ZERO;
        for (JsonObject transaction : found) {
            if (succeeded(transaction)) {
                faceTotal = faceTotal.add(faceTotal(transaction));
                netTotal = netTotal.add(netTotal(transaction));
            }
        }
        int from = request.body.has("index") && !request.body.get("index").isJsonNull() ? request.body.get("index").getAsInt() : 0;
        int count = request.body.has("columnCount") && !request.body.get("columnCount").isJsonNull()
                ? request.body.get("columnCount").getAsInt() : found.size();
        JsonArray page = new JsonArray();
        for (int i = Math.max(from, 0); i < found.size() && i < from + count; i++) {
            page.add(served(merchant, found.get(i)));
        }
        JsonObject answer = GatewayApi.field("transactionList", page);
        answer.addProperty("resultCount", found.size());
        answer.addProperty("totalOfFaceValue", faceTotal);
        answer.addProperty("totalOfNetPrice", netTotal);
        return answer;
    }

    /** The claims made in the range on the merchant's transactions, newest first. */
    private Object claimStatus(Request request) {
        JsonObject merchant = api.merchantOf(api.authenticate(request));
        long begin = begin(GatewayApi.required(request, "beginDate"));
        long end = end(GatewayApi.required(request, "endDate"));
        List<JsonObject> claims = new ArrayList<>();
        for (JsonObject transaction : objects(merchant, "transactions")) {
            for (JsonObject claim : objects(transaction, "claims")) {
                long time = claim.get("time").getAsLong();
                if (time < begin || time > end) {
                    continue;
                }
                JsonObject row = new JsonObject();
                row.addProperty("id", claim.has("id") ? text(claim, "id") : text(claim, "claimId"));
                row.addProperty("claimDate", DATE_TIME.format(local(time)));
                if (claim.has("approvedTime")) {
                    row.addProperty("approvedTime", DATE_TIME.format(local(claim.get("approvedTime").getAsLong())));
                }
                row.addProperty("productSerial", serialOf(transaction));
                row.addProperty("productGencode", text(transaction, "eanCode"));
                row.addProperty("productName", text(transaction, "productName"));
                row.addProperty("faceValue", decimal(transaction, "faceValue"));
                row.addProperty("productNetPrice", decimal(transaction, "netPrice"));
                // A claim that the back office has not answered yet is pending.
                row.addProperty("status", claim.has("status") ? text(claim, "status") : "P");
                row.addProperty("statusText", claim.has("statusText") ? text(claim, "statusText") : "Pending");
                row.addProperty("comment", text(claim, "comment"));
                row.addProperty("merchantId", merchant.get("id").getAsString());
                row.addProperty("merchantName", text(merchant.getAsJsonObject("detail"), "name"));
                row.addProperty("time", time);
                claims.add(row);
            }
        }
        claims.sort((a, b) -> Long.compare(b.get("time").getAsLong(), a.get("time").getAsLong()));
        JsonArray list = new JsonArray();
        claims.forEach(claim -> {
            claim.remove("time");
            list.add(claim);
        });
        return GatewayApi.field("claimStatusList", list);
    }

    /**
     * The successful sales in the range summed per product and payment mode (WALLET, MADA for
     * the others), for one mode (transactionType WALLET or MADA; ALL: every mode) and the
     * providers whose name holds providerName.
     */
    private Object detailedSales(Request request) {
        JsonObject merchant = api.merchantOf(api.authenticate(request));
        long begin = begin(GatewayApi.required(request, "beginDate"));
        long end = end(GatewayApi.required(request, "endDate"));
        String type = request.bodyString("transactionType");
        String provider = request.bodyString("providerName");
        Map<String, JsonObject> rows = new LinkedHashMap<>();
        for (JsonObject transaction : objects(merchant, "transactions")) {
            long time = transaction.get("time").getAsLong();
            String mode = paymentMode(transaction);
            if (time < begin || time > end || !succeeded(transaction)
                    || (type != null && !"ALL".equals(type) && !type.equals(mode))
                    || !contains(text(transaction, "providerName"), provider)) {
                continue;
            }
            JsonObject row = rows.computeIfAbsent(text(transaction, "productName") + "\n" + mode, key -> {
                JsonObject created = new JsonObject();
                created.addProperty("productName", text(transaction, "productName"));
                created.addProperty("providerName", text(transaction, "providerName"));
                created.addProperty("paymentMode", mode);
                created.addProperty("qty", 0);
                created.addProperty("amount", BigDecimal.ZERO);
                created.addProperty("earn", BigDecimal.ZERO);
                return created;
            });
            row.addProperty("qty", row.get("qty").getAsInt() + quantity(transaction));
            row.addProperty("amount", row.get("amount").getAsBigDecimal().add(faceTotal(transaction)));
            row.addProperty("earn", row.get("earn").getAsBigDecimal().add(faceTotal(transaction).subtract(netTotal(transaction))));
        }
        JsonArray list = new JsonArray();
        rows.values().forEach(list::add);
        return GatewayApi.field("detailedSalesList", list);
    }

    /**
     * PAYMENT: the payments made in the range, each with its salesman, dated day/month;
     * COMMISSION: the successful sales per day and payment mode (netPrice the net prices, amount
     * what the merchant earned), dated day/month; MAJAZ_WALLET: each sale paid through the wallet
     * (amount its face value, netPrice its net price), dated day/month/year and time.
     */
    private Object paymentHistory(Request request) {
        JsonObject merchant = api.merchantOf(api.authenticate(request));
        long begin = begin(GatewayApi.required(request, "beginDate"));
        long end = end(GatewayApi.required(request, "endDate"));
        String type = GatewayApi.required(request, "reportType");
        JsonArray list = new JsonArray();
        DateTimeFormatter dayMonth = DateTimeFormatter.ofPattern("d/M");
        switch (type) {
            case "PAYMENT":
                for (JsonObject payment : objects(merchant, "payments")) {
                    long time = payment.get("time").getAsLong();
                    if (time < begin || time > end) {
                        continue;
                    }
                    JsonObject row = new JsonObject();
                    String salesmanId = text(payment, "salesmanId");
                    row.addProperty("salesmanId", salesmanId);
                    for (JsonObject salesman : objects(state.seed, "salesmen")) {
                        if (salesmanId.equals(text(salesman, "salesmanId"))) {
                            row.addProperty("salesmanName", text(salesman, "salesmanName"));
                        }
                    }
                    row.addProperty("amount", decimal(payment, "amount"));
                    row.addProperty("netPrice", decimal(payment, "amount"));
                    row.addProperty("paymentMode", text(payment, "paymentMode"));
                    row.addProperty("paymentDate", dayMonth.format(local(time)));
                    list.add(row);
                }
                break;
            case "COMMISSION":
                Map<String, JsonObject> days = new LinkedHashMap<>();
                for (JsonObject transaction : objects(merchant, "transactions")) {
                    long time = transaction.get("time").getAsLong();
                    if (time < begin || time > end || !succeeded(transaction)) {
                        continue;
                    }
                    String date = dayMonth.format(local(time));
                    String mode = paymentMode(transaction);
                    JsonObject row = days.computeIfAbsent(date + "\n" + mode, key -> {
                        JsonObject created = new JsonObject();
                        created.addProperty("paymentDate", date);
                        created.addProperty("paymentMode", mode);
                        created.addProperty("netPrice", BigDecimal.ZERO);
                        created.addProperty("amount", BigDecimal.ZERO);
                        return created;
                    });
                    row.addProperty("netPrice", row.get("netPrice").getAsBigDecimal().add(netTotal(transaction)));
                    row.addProperty("amount", row.get("amount").getAsBigDecimal().add(faceTotal(transaction).subtract(netTotal(transaction))));
                }
                days.values().forEach(list::add);
                break;
            case "MAJAZ_WALLET":
                for (JsonObject transaction : objects(merchant, "transactions")) {
                    long time = transaction.get("time").getAsLong();
                    if (time < begin || time > end || !succeeded(transaction) || !"WALLET".equals(paymentMode(transaction))) {
                        continue;
                    }
                    JsonObject row = new JsonObject();
                    row.addProperty("paymentDate", DateTimeFormatter.ofPattern("d/M/yyyy HH:mm").format(local(time)));
                    row.addProperty("paymentMode", "WALLET");
                    row.addProperty("amount", faceTotal(transaction));
                    row.addProperty("netPrice", netTotal(transaction));
                    list.add(row);
                }
                break;
            default:
                throw new ApiError(31001, "Unknown reportType " + type);
        }
        return GatewayApi.field("paymentHistoryList", list);
    }

    /** A transaction as the app reads it: its own keys, with its time as datetime and its serial. */
    private static JsonObject served(JsonObject merchant, JsonObject transaction) {
        JsonObject copy = transaction.deepCopy();
        copy.remove("claims");
        copy.addProperty("merchantId", merchant.get("id").getAsString());
        copy.addProperty("datetime", DATE_TIME.format(local(transaction.get("time").getAsLong())));
        if (!copy.has("pinCodeSerial") && !serialOf(transaction).isEmpty()) {
            copy.addProperty("pinCodeSerial", serialOf(transaction));
        }
        return copy;
    }

    private JsonObject salesman(JsonObject merchant) {
        String id = merchant.has("salesmanId") ? text(merchant, "salesmanId")
                : merchant.has("registration") ? text(merchant.getAsJsonObject("registration"), "salesmanId") : "";
        for (JsonObject salesman : objects(state.seed, "salesmen")) {
            if (id.equals(text(salesman, "salesmanId"))) {
                return salesman;
            }
        }
        return null;
    }

    /** Sets time (and approvedTime, dueTime) from the seed's days-ago dates, once. */
    private static void dateFromSeed(JsonObject entry) {
        if (entry.has("daysAgo") && !entry.has("time")) {
            entry.addProperty("time", daysAgo(entry.get("daysAgo").getAsInt(), text(entry, "at")));
            if (entry.has("approvedDaysAgo")) {
                entry.addProperty("approvedTime", daysAgo(entry.get("approvedDaysAgo").getAsInt(), text(entry, "approvedAt")));
            }
            if (entry.has("dueDaysAgo")) {
                entry.addProperty("dueTime", daysAgo(entry.get("dueDaysAgo").getAsInt(), text(entry, "at")));
            }
        }
    }

    private static long daysAgo(int days, String at) {
        return LocalDate.now(zone()).minusDays(days).atTime(java.time.LocalTime.parse(at))
                .atZone(zone()).toInstant().toEpochMilli();
    }

    private static void parameter(JsonArray parameters, String name, String value) {
        JsonObject parameter = new JsonObject();
        parameter.addProperty("name", name);
        parameter.addProperty("value", value);
        parameters.add(parameter);
    }

    private static List<JsonObject> objects(JsonObject owner, String name) {
        List<JsonObject> list = new ArrayList<>();
        JsonElement array = owner.get(name);
        if (array != null && array.isJsonArray()) {
            for (JsonElement element : array.getAsJsonArray()) {
                list.add(element.getAsJsonObject());
            }
        }
        return list;
    }

    private static String text(JsonObject object, String key) {
        JsonElement value = object.get(key);
        return value == null || value.isJsonNull() ? "" : value.getAsString();
    }

    private static BigDecimal decimal(JsonObject object, String key) {
        JsonElement value = object.get(key);
        return value == null || value.isJsonNull() ? BigDecimal.ZERO : value.getAsBigDecimal();
    }

    private static int quantity(JsonObject transaction) {
        return transaction.has("quantity") ? transaction.get("quantity").getAsInt() : 1;
    }

    private static BigDecimal faceTotal(JsonObject transaction) {
        return decimal(transaction, "faceValue").multiply(BigDecimal.valueOf(quantity(transaction)));
    }

    private static BigDecimal netTotal(JsonObject transaction) {
        return decimal(transaction, "netPrice").multiply(BigDecimal.valueOf(quantity(transaction)));
    }

    /** C and Y are the app's success statuses; anything else failed. */
    private static boolean succeeded(JsonObject transaction) {
        String status = text(transaction, "transactionStatus");
        return "C".equals(status) || "Y".equals(status);
    }

    /** WALLET or MADA (any other sale), the two modes the app's reports group and count. */
    private static String paymentMode(JsonObject transaction) {
        return "WALLET".equals(text(transaction, "paymentType")) ? "WALLET" : "MADA";
    }

    private static String serialOf(JsonObject transaction) {
        if (transaction.has("pinCodeSerial")) {
            return text(transaction, "pinCodeSerial");
        }
        for (JsonObject pin : objects(transaction, "pinCodes")) {
            return text(pin, "serialNo");
        }
        return "";
    }

    private static boolean containsSerial(JsonObject transaction, String serial) {
        if (serial == null || serial.isBlank()) {
            return true;
        }
        if (contains(text(transaction, "pinCodeSerial"), serial)) {
            return true;
        }
        for (JsonObject pin : objects(transaction, "pinCodes")) {
            if (contains(text(pin, "serialNo"), serial)) {
                return true;
            }
        }
        return false;
    }

    private static boolean contains(String value, String part) {
        return part == null || part.isBlank() || value.toLowerCase(Locale.ROOT).contains(part.trim().toLowerCase(Locale.ROOT));
    }

    private static ZoneId zone() {
        return ZoneId.systemDefault();
    }

    private static LocalDateTime local(long millis) {
        return LocalDateTime.ofInstant(Instant.ofEpochMilli(millis), zone());
    }

    /** The first millisecond of the given day or minute. */
    private static long begin(String date) {
        return parse(date).atZone(zone()).toInstant().toEpochMilli();
    }

    /** The last millisecond of the given day or minute. */
    private static long end(String date) {
        LocalDateTime start = parse(date);
        LocalDateTime next = date.length() == 8 ? start.plusDays(1) : start.plusMinutes(1);
        return next.atZone(zone()).toInstant().toEpochMilli() - 1;
    }

    private static LocalDateTime parse(String date) {
        try {
            if (date.length() == 8) {
                return LocalDate.parse(date, DateTimeFormatter.BASIC_ISO_DATE).atStartOfDay();
            }
            return LocalDateTime.parse(date, DateTimeFormatter.ofPattern("yyyyMMddHHmm"));
        } catch (DateTimeParseException e) {
            throw new ApiError(31001, "Incorrect date " + date);
        }
    }
}

/*
 * The gateway stand-in's admin paths (see GatewayServer): the merchant's contact card (vcard) and
 * password, its cashiers, and each terminal's business days and shifts. Kept in the merchant's
 * state: "vcard" (the MerchantVcard keys), "password" (with the MERCHANT_PASSWORD parameter beside
 * it), "cashiers", and "businessDays" {terminalId: {"yyyy/MM/dd": [Shift]}}.
 */
package gateway;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.LocalDate;
import java.time.ZoneId;
import java.time.ZonedDateTime;
import java.time.format.DateTimeFormatter;
import java.time.format.DateTimeParseException;

import gateway.GatewayServer.ApiError;
import gateway.GatewayServer.Request;
import gateway.GatewayState.Terminal;

class GatewayAdminApi {
    private static final String[] VCARD_KEYS = {"companyName", "companyPhone", "companyAddress", "companyCity",
            "contactFirstName", "contactLastName", "contactGender", "contactPhone", "contactMail", "contactZip"};
    private static final DateTimeFormatter BUSINESS_DATE = DateTimeFormatter.ofPattern("yyyy/MM/dd");

    private final GatewayState state;
    private final GatewayApi api;

    GatewayAdminApi(GatewayState state, GatewayApi api) {
        this.state = state;
        this.api = api;
    }

    void register(GatewayServer server) {
        server.route("GET", "/merchant/vcard", r -> GatewayApi.field("merchantVcard", vcard(api.merchantOf(api.authenticate(r)))));
        server.route("POST", "/merchant/vcard", this::setVcard);
        server.route("POST", "/setMerchantPwd", this::setMerchantPassword);
        server.route("POST", "/setCashier", this::setCashier);
        server.route("GET", "/getLastBusinessDate", this::lastBusinessDate);
        server.route("POST", "/topup/shift/{shiftId}", this::shiftAction);
    }

    /** The merchant's card; a merchant without one starts from its detail's name and address. */
    private static JsonObject vcard(JsonObject merchant) {
        if (!merchant.has("vcard")) {
            JsonObject vcard = new JsonObject();
            JsonObject detail = merchant.getAsJsonObject("detail");
            vcard.add("companyName", detail.get("name"));
            vcard.add("companyAddress", detail.get("address"));
            merchant.add("vcard", vcard);
        }
        return merchant.getAsJsonObject("vcard");
    }

    private Object setVcard(Request request) {
        JsonObject vcard = vcard(api.merchantOf(api.authenticate(request)));
        for (String key : VCARD_KEYS) {
            if (request.body.has(key)) {
                vcard.add(key, request.body.get(key));
            }
        }
        return GatewayApi.field("merchantVcard", vcard);
    }

    /** The old password must be the merchant's; the new one replaces it (and its parameter). */
    private Object setMerchantPassword(Request request) {
        JsonObject merchant = api.merchantOf(api.authenticate(request));
        String oldPassword = GatewayApi.required(request, "oldPassword");
        String newPassword = GatewayApi.required(request, "newPassword");
        if (!oldPassword.equals(merchant.get("password").getAsString())) {
            throw new ApiError(22002, "Incorrect old password");
        }
        merchant.addProperty("password", newPassword);
        for (JsonElement parameter : merchant.getAsJsonArray("parameters")) {
            if ("MERCHANT_PASSWORD".equals(parameter.getAsJsonObject().get("name").getAsString())) {
                parameter.getAsJsonObject().addProperty("value", newPassword);
            }
        }
        return new JsonObject();
    }

    /**
     * actionType A adds a cashier (new id), M changes the name and password of one, D deletes one.
     * The answer names the added or changed cashier; a deleted one is named no more.
     */
    private Object setCashier(Request request) {
        JsonArray cashiers = api.merchantOf(api.authenticate(request)).getAsJsonArray("cashiers");
        String actionType = GatewayApi.required(request, "actionType");
        JsonObject answer = new JsonObject();
        if ("A".equals(actionType)) {
            JsonObject cashier = new JsonObject();
            int number = 0;
            for (JsonElement element : cashiers) {
                number = Math.max(number, Integer.parseInt(element.getAsJsonObject().get("id").getAsString().replaceAll("\\D", "")));
            }
            cashier.addProperty("id", String.format("C%02d", number + 1));
            cashier.addProperty("name", GatewayApi.required(request, "cashierName"));
            cashier.addProperty("password", password(cashiers, request, null));
            cashier.addProperty("type", "C");
            cashier.addProperty("index", cashiers.size() + 1);
            cashiers.add(cashier);
            answer.add("cashierId", cashier.get("id"));
        } else if ("M".equals(actionType)) {
            JsonObject cashier = cashier(cashiers, GatewayApi.required(request, "cashierId"));
            cashier.addProperty("name", GatewayApi.required(request, "cashierName"));
            cashier.addProperty("password", password(cashiers, request, cashier));
            answer.add("cashierId", cashier.get("id"));
        } else if ("D".equals(actionType)) {
            cashiers.remove(cashier(cashiers, GatewayApi.required(request, "cashierId")));
        } else {
            throw new ApiError(31001, "Incorrect actionType " + actionType);
        }
        return answer;
    }

    private static JsonObject cashier(JsonArray cashiers, String id) {
        for (JsonElement element : cashiers) {
            if (id.equals(element.getAsJsonObject().get("id").getAsString())) {
                return element.getAsJsonObject();
            }
        }
        throw new ApiError(22001, "Unknown cashier " + id);
    }

    /** A cashier logs in by its password alone (with the merchant id), so no two may share one. */
    private static String password(JsonArray cashiers, Request request, JsonObject changed) {
        String password = GatewayApi.required(request, "cashierPassword");
        for (JsonElement element : cashiers) {
            if (element != changed && password.equals(element.getAsJsonObject().get("password").getAsString())) {
                throw new ApiError(31001, "The password is used by another cashier");
            }
        }
        return password;
    }

    /** The terminal's business days, by date (yyyy/MM/dd), each with its shifts. */
    private static JsonObject businessDays(JsonObject merchant, Terminal terminal) {
        if (!merchant.has("businessDays")) {
            merchant.add("businessDays", new JsonObject());
        }
        JsonObject all = merchant.getAsJsonObject("businessDays");
        if (!all.has(terminal.terminalId)) {
            all.add(terminal.terminalId, new JsonObject());
        }
        return all.getAsJsonObject(terminal.terminalId);
    }

    private static JsonArray shifts(JsonObject days, String date) {
        return days.has(date) ? days.getAsJsonArray(date) : new JsonArray();
    }

    private ZonedDateTime now() {
        return ZonedDateTime.now(ZoneId.of(state.seed.get("serverTimeZone").getAsString()));
    }

    /** The terminal's last business date with its shifts (today when it has none) and the day before. */
    private Object lastBusinessDate(Request request) {
        Terminal terminal = api.authenticate(request);
        JsonObject days = businessDays(api.merchantOf(terminal), terminal);
        String first = now().toLocalDate().format(BUSINESS_DATE);
        if (!days.keySet().isEmpty()) {
            first = days.keySet().stream().max(String::compareTo).get();
        }
        String second = LocalDate.parse(first, BUSINESS_DATE).minusDays(1).format(BUSINESS_DATE);
        JsonObject answer = new JsonObject();
        answer.addProperty("firstBusinessDate", first);
        answer.add("firstShiftList", shifts(days, first));
        answer.addProperty("secondBusinessDate", second);
        answer.add("secondShiftList", shifts(days, second));
        answer.addProperty("isBDEnabled", businessDayManaged(terminal) ? 1 : 0);
        return answer;
    }

    private boolean businessDayManaged(Terminal terminal) {
        for (JsonElement parameter : api.terminalParameters(terminal)) {
            if ("BUSINESS_DAY_MANAGEMENT".equals(parameter.getAsJsonObject().get("name").getAsString())) {
                return "Y".equals(parameter.getAsJsonObject().get("value").getAsString());
            }
        }
        return false;
    }

    /**
     * actionToDo O opens the shift (a new one, or the given closed one again) on the business day
     * (YYYYMMDD) while no other shift of the terminal is open; C closes the given open shift. The
     * answer carries the merchant's balance and the time.
     */
    private Object shiftAction(Request request) {
        Terminal terminal = api.authenticate(request);
        JsonObject merchant = api.merchantOf(terminal);
        String shiftId = request.pathVariables.get("shiftId");
        String action = GatewayApi.required(request, "actionToDo");
        String cashierId = GatewayApi.required(request, "cashierId");
        String date;
        try {
            date = LocalDate.parse(GatewayApi.required(request, "businessDay"), DateTimeFormatter.BASIC_ISO_DATE).format(BUSINESS_DATE);
        } catch (DateTimeParseException e) {
            throw new ApiError(31001, "Incorrect businessDay");
        }
        JsonObject days = businessDays(merchant, terminal);
        JsonObject shift = null;
        JsonObject open = null;
        for (String day : days.keySet()) {
            for (JsonElement element : days.getAsJsonArray(day)) {
                JsonObject s = element.getAsJsonObject();
                if (day.equals(date) && shiftId.equals(s.get("shiftId").getAsString())) {
                    shift = s;
                }
                if (!s.has("endTime")) {
                    open = s;
                }
            }
        }
        String balance = merchant.getAsJsonObject("detail").get("balance").getAsBigDecimal().toPlainString();
        String time = now().format(DateTimeFormatter.ofPattern("HH:mm"));
        if ("O".equals(action)) {
            if (open != null) {
                throw new ApiError(31001, "Shift " + open.get("shiftId").getAsString() + " is still open");
            }
            if (shift == null) {
                shift = new JsonObject();
                shift.addProperty("shiftId", shiftId);
                shift.addProperty("operatorIdStart", cashierId);
                shift.addProperty("startTime", time);
                shift.addProperty("startBalance", balance);
                JsonArray shifts = shifts(days, date);
                shifts.add(shift);
                days.add(date, shifts);
            } else {
                shift.remove("endTime");
                shift.remove("operatorIdEnd");
                shift.remove("endBalance");
            }
        } else if ("C".equals(action)) {
            if (shift == null || shift != open) {
                throw new ApiError(31001, "Shift " + shiftId + " is not open");
            }
            shift.addProperty("endTime", time);
            shift.addProperty("operatorIdEnd", cashierId);
            shift.addProperty("endBalance", balance);
        } else {
            throw new ApiError(31001, "Incorrect actionToDo " + action);
        }
        JsonObject answer = new JsonObject();
        answer.addProperty("balance", new java.math.BigDecimal(balance));
        answer.addProperty("time", time);
        return answer;
    }
}

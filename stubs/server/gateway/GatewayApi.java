/*
 * The gateway stand-in's paths (see GatewayServer), each answered from GatewayState and the
 * request. Error codes are ApiException's: 22001 unknown terminal, merchant or cashier (or one
 * that the credentials don't fit), 22002 wrong cashier password, 23003 bad authorization header,
 * 31001 missing or wrong parameters.
 */
package gateway;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.ZoneId;
import java.time.ZonedDateTime;
import java.time.format.DateTimeFormatter;

import gateway.GatewayServer.ApiError;
import gateway.GatewayServer.Request;
import gateway.GatewayState.Terminal;

class GatewayApi {
    private final GatewayState state;

    GatewayApi(GatewayState state) {
        this.state = state;
    }

    /** Registers its paths, then those of each area's file (Gateway*Api, each built on this one). */
    void register(GatewayServer server) {
        server.route("GET", "/getInitialization", this::initialization);
        server.route("POST", "/registration", this::registration);
        server.route("POST", "/posIdentification", this::posIdentification);
        server.route("POST", "/login", this::login);
        server.route("GET", "/merchant", r -> new GatewayReportsApi(state, this).merchant(r));
        server.route("GET", "/getMerchantAvailable", this::merchantAvailable);
        server.route("GET", "/merchant/parameters", r -> field("parameterList", merchantOf(authenticate(r)).get("parameters")));
        server.route("POST", "/merchant/parameters", this::setMerchantParameters);
        server.route("GET", "/parameters", r -> field("parameterList", terminalParameters(authenticate(r))));
        server.route("GET", "/getCashierlist", r -> field("cashierList", merchantOf(authenticate(r)).get("cashiers")));
        new GatewayAdminApi(state, this).register(server);
        server.route("GET", "/getTicketLayout/{ticketLayoutLastUpdateTime}", this::ticketLayout);
        server.route("GET", "/providers", r -> {
            authenticate(r);
            return field("providerList", state.list("providers"));
        });
        server.route("GET", "/providers/categories", r -> {
            authenticate(r);
            return field("categoryList", state.list("categories"));
        });
        server.route("GET", "/providers/products", r -> {
            authenticate(r);
            return field("productList", state.list("products"));
        });
        server.route("GET", "/menus", r -> {
            JsonObject answer = new JsonObject();
            answer.add("menus", merchantOf(authenticate(r)).get("menus"));
            return answer;
        });
        server.route("GET", "/getServerTime", this::serverTime);
        server.route("POST", "/getImageList", this::imageList);
        new GatewaySalesApi(state, this).register(server);
        new GatewayBackgroundApi(state, this).register(server);
        new GatewayOrdersApi(state, this).register(server);
        new GatewayReportsApi(state, this).register(server);
    }

    static JsonObject error(int code, String message) {
        JsonObject error = new JsonObject();
        error.addProperty("code", code);
        error.addProperty("message", message);
        JsonObject answer = new JsonObject();
        answer.add("error", error);
        return answer;
    }

    static JsonObject field(String name, JsonElement value) {
        JsonObject answer = new JsonObject();
        answer.add(name, value == null ? new JsonArray() : value);
        return answer;
    }

    static String required(Request request, String key) {
        String value = request.bodyString(key);
        if (value == null || value.isBlank()) {
            throw new ApiError(31001, "Missing " + key);
        }
        return value;
    }

    /** The terminal whose credentials the authorization header carries. */
    Terminal authenticate(Request request) {
        String[] credentials = request.credentials();
        if (credentials == null) {
            throw new ApiError(23003, "Missing authorization");
        }
        Terminal terminal = state.terminal(credentials[0]);
        if (terminal == null || !credentials[1].equals(terminal.passphrase)
                || (terminal.deviceId != null && !credentials[2].equals(terminal.deviceId))) {
            throw new ApiError(22001, "Incorrect terminal credentials");
        }
        return terminal;
    }

    JsonObject merchantOf(Terminal terminal) {
        return state.merchant(terminal.merchantId);
    }

    /**
     * The terminal's parameters: the common ones with the terminal's own values over them (a seed
     * terminal's "parameters" {name: value}), the merchant's own (its name, address, hotline and
     * ticket settings, which the tickets print), the terminal's id as its customers see it
     * (CUSTOMER_TERMINAL_ID) and the merchant's password (MERCHANT_PASSWORD).
     */
    JsonArray terminalParameters(Terminal terminal) {
        JsonObject own = new JsonObject();
        for (JsonElement element : merchantOf(terminal).getAsJsonArray("terminals")) {
            JsonObject seeded = element.getAsJsonObject();
            if (terminal.terminalId.equals(seeded.get("terminalId").getAsString()) && seeded.has("parameters")) {
                own = seeded.getAsJsonObject("parameters");
            }
        }
        JsonArray parameters = new JsonArray();
        for (JsonElement element : state.list("parameters")) {
            JsonObject parameter = element.getAsJsonObject().deepCopy();
            if (own.has(parameter.get("name").getAsString())) {
                parameter.add("value", own.get(parameter.get("name").getAsString()));
            }
            parameters.add(parameter);
        }
        for (JsonElement element : merchantOf(terminal).getAsJsonArray("parameters")) {
            if (!"MERCHANT_PASSWORD".equals(element.getAsJsonObject().get("name").getAsString())) {
                parameters.add(element.getAsJsonObject().deepCopy());
            }
        }
        JsonObject customerTerminalId = new JsonObject();
        customerTerminalId.addProperty("name", "CUSTOMER_TERMINAL_ID");
        customerTerminalId.addProperty("value", terminal.terminalId);
        parameters.add(customerTerminalId);
        JsonObject password = new JsonObject();
        password.addProperty("name", "MERCHANT_PASSWORD");
        password.add("value", merchantOf(terminal).get("password"));
        parameters.add(password);
        return parameters;
    }

    private Object initialization(Request request) {
        JsonObject answer = new JsonObject();
        answer.addProperty("loginType", state.seed.get("loginType").getAsString());
        answer.add("salesmanList", state.list("salesmen"));
        return answer;
    }

    private Object registration(Request request) {
        String deviceId = required(request, "deviceId");
        required(request, "vatNumber");
        required(request, "companyName");
        String salesmanId = required(request, "salesmanId");
        boolean knownSalesman = false;
        for (JsonElement salesman : state.list("salesmen")) {
            knownSalesman |= salesmanId.equals(salesman.getAsJsonObject().get("salesmanId").getAsString());
        }
        if (!knownSalesman) {
            throw new ApiError(31001, "Unknown salesman " + salesmanId);
        }
        return credentials(state.register(request.body, deviceId));
    }

    private Object posIdentification(Request request) {
        String merchantId = required(request, "merchantId");
        String terminalId = required(request, "terminalId");
        String deviceId = required(request, "deviceId");
        Terminal terminal = state.terminal(terminalId);
        if (terminal == null || !terminal.merchantId.equals(merchantId)) {
            throw new ApiError(22001, "Incorrect merchant ID or terminal ID");
        }
        if (terminal.deviceId != null && !terminal.deviceId.equals(deviceId)) {
            throw new ApiError(22001, "The terminal belongs to another device");
        }
        // The passphrase is what this call gives out, so a stale one in the header is no reason to
        // refuse: merchant, terminal and device decide.
        terminal.deviceId = deviceId;
        return credentials(terminal);
    }

    private static JsonObject credentials(Terminal terminal) {
        JsonObject answer = new JsonObject();
        answer.addProperty("merchantId", terminal.merchantId);
        answer.addProperty("terminalId", terminal.terminalId);
        answer.addProperty("passphrase", terminal.passphrase);
        return answer;
    }

    private Object login(Request request) {
        Terminal terminal = authenticate(request);
        String username = required(request, "username");
        String password = required(request, "password");
        // The user name is the merchant id (LoginRequest); the password tells which cashier logs
        // in, or the merchant itself (its password, as a supervisor under its own id).
        JsonObject merchant = merchantOf(terminal);
        if (!username.equals(terminal.merchantId)) {
            throw new ApiError(22001, "Incorrect username");
        }
        JsonObject cashier = null;
        for (JsonElement element : merchant.getAsJsonArray("cashiers")) {
            if (password.equals(element.getAsJsonObject().get("password").getAsString())) {
                cashier = element.getAsJsonObject();
            }
        }
        if (cashier == null && password.equals(merchant.get("password").getAsString())) {
            cashier = new JsonObject();
            cashier.addProperty("id", terminal.merchantId);
            cashier.addProperty("type", "S");
        }
        if (cashier == null) {
            throw new ApiError(22002, "Incorrect password");
        }
        username = cashier.get("id").getAsString();
        terminal.cashierId = username;
        terminal.accessToken = GatewayState.newSecret();
        terminal.sessionId = GatewayState.newSecret();
        JsonObject answer = new JsonObject();
        answer.addProperty("accessToken", terminal.accessToken);
        answer.addProperty("sessionId", terminal.sessionId);
        answer.addProperty("cashierId", username);
        answer.addProperty("terminalId", terminal.terminalId);
        answer.addProperty("userType", cashier.get("type").getAsString());
        return answer;
    }

    private Object merchantAvailable(Request request) {
        JsonObject detail = merchantOf(authenticate(request)).getAsJsonObject("detail");
        JsonObject answer = new JsonObject();
        answer.add("available", detail.get("available"));
        return answer;
    }

    /** Sets the values of existing merchant parameters; each key must exist, each changed one be writable. */
    private Object setMerchantParameters(Request request) {
        JsonArray parameters = merchantOf(authenticate(request)).getAsJsonArray("parameters");
        JsonArray updates = request.body.getAsJsonArray("parameterList");
        if (updates == null) {
            throw new ApiError(31001, "Missing parameterList");
        }
        for (JsonElement update : updates) {
            String key = update.getAsJsonObject().get("key").getAsString();
            JsonObject target = null;
            for (JsonElement parameter : parameters) {
                if (key.equals(parameter.getAsJsonObject().get("name").getAsString())) {
                    target = parameter.getAsJsonObject();
                }
            }
            // The app sends back every parameter it shows: only a change needs a writable one.
            if (target == null || !"RW".equals(target.get("parameterPermissions").getAsString())
                    && !update.getAsJsonObject().get("value").equals(target.get("value"))) {
                throw new ApiError(31001, "Parameter not writable: " + key);
            }
            target.add("value", update.getAsJsonObject().get("value"));
        }
        return field("parameterList", parameters);
    }

    /** The ticket layouts changed after the given time (seconds since the epoch). */
    private Object ticketLayout(Request request) {
        authenticate(request);
        long since;
        try {
            since = Long.parseLong(request.pathVariables.get("ticketLayoutLastUpdateTime"));
        } catch (NumberFormatException e) {
            throw new ApiError(31001, "Incorrect ticketLayoutLastUpdateTime");
        }
        JsonArray tickets = new JsonArray();
        for (JsonElement ticket : state.list("tickets")) {
            if (ticket.getAsJsonObject().get("updateTime").getAsLong() > since) {
                tickets.add(ticket);
            }
        }
        return field("ticketList", tickets);
    }

    /** The catalogue images (seed "images", FileData-shaped) changed after each asked entry's changeTime. */
    private Object imageList(Request request) {
        authenticate(request);
        JsonArray files = new JsonArray();
        JsonArray asked = request.body.has("imageList") ? request.body.getAsJsonArray("imageList") : new JsonArray();
        for (JsonElement entry : asked) {
            JsonObject image = entry.getAsJsonObject();
            for (JsonElement file : state.list("images")) {
                JsonObject data = file.getAsJsonObject();
                if (data.get("fileId").getAsString().equals(image.get("fileId").getAsString())
                        && data.get("updateTime").getAsLong() > image.get("changeTime").getAsLong()) {
                    files.add(data);
                }
            }
        }
        JsonObject answer = field("fileList", files);
        answer.addProperty("currentTime", System.currentTimeMillis());
        return answer;
    }

    private Object serverTime(Request request) {
        ZoneId zone = ZoneId.of(state.seed.get("serverTimeZone").getAsString());
        ZonedDateTime now = ZonedDateTime.now(zone);
        JsonObject answer = new JsonObject();
        answer.addProperty("serverTime", now.format(DateTimeFormatter.ofPattern("yyyyMMddHHmmss")));
        answer.addProperty("serverTimeZone", zone.getId());
        answer.addProperty("localOffsetSecond", now.getOffset().getTotalSeconds());
        return answer;
    }
}

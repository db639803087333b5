/*
 * The gateway stand-in's paths for the app's background work (see GatewayServer): the task poll
 * and what each task makes the terminal fetch, the logo and the resources, reconciliation, the
 * cancellation of reservations and the log upload. Each answer comes from GatewayState and the
 * request.
 * Tasks (seed "tasks") name their terminal and keep a status: PENDING until /tasks hands them to
 * that terminal (SENT, with the time), DONE once the terminal fetched what the task is about.
 * POS e-mail tasks carry their mails ("emails"), application tasks their release ("releaseNo",
 * "fileList"), burn tasks the pin codes to burn ("pinCodes"). A merchant's logo files are its own
 * ("merchantLogos") or else the default ones ("logos"); resource files (seed "resources") are
 * base64 text, served as bytes.
 */
package gateway;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.util.Base64;
import java.util.List;

import gateway.GatewayServer.ApiError;
import gateway.GatewayServer.Request;
import gateway.GatewayState.Terminal;

class GatewayBackgroundApi {
    /** The fields of the app's Task model that /tasks answers. */
    private static final List<String> TASK_FIELDS = List.of("index", "taskId", "taskName", "taskRunType", "taskRunTime");

    private final GatewayState state;
    private final GatewayApi api;

    GatewayBackgroundApi(GatewayState state, GatewayApi api) {
        this.state = state;
        this.api = api;
    }

    void register(GatewayServer server) {
        server.route("GET", "/tasks", this::tasks);
        server.route("GET", "/posEmail/{taskId}", this::posEmail);
        server.route("GET", "/application/{taskId}", this::application);
        server.route("GET", "/getLogo", r -> {
            Terminal terminal = api.authenticate(r);
            done(terminal, "GETLOGO");
            JsonObject own = state.seed.getAsJsonObject("merchantLogos");
            JsonElement logos = own == null ? null : own.get(terminal.merchantId);
            return GatewayApi.field("fileList", logos != null ? logos : state.list("logos"));
        });
        server.route("GET", "/resource/{resourceId}", this::resource);
        server.route("GET", "/order/getRecyclingList", this::recyclingList);
        server.route("POST", "/topup/reconciliation", this::reconciliation);
        server.route("POST", "/topup/receivedConfirmList", this::receivedConfirmList);
        server.route("POST", "/uploadLogList", this::uploadLogList);
    }

    /** Hands out the terminal's pending tasks and records them as sent. */
    private Object tasks(Request request) {
        Terminal terminal = api.authenticate(request);
        JsonArray answer = new JsonArray();
        for (JsonObject task : tasksOf(terminal)) {
            if ("PENDING".equals(task.get("status").getAsString())) {
                JsonObject sent = new JsonObject();
                for (String field : TASK_FIELDS) {
                    if (task.has(field)) {
                        sent.add(field, task.get(field));
                    }
                }
                answer.add(sent);
                task.addProperty("status", "SENT");
                task.addProperty("sentTime", System.currentTimeMillis());
            }
        }
        return GatewayApi.field("taskList", answer);
    }

    private List<JsonObject> tasksOf(Terminal terminal) {
        List<JsonObject> tasks = new java.util.ArrayList<>();
        for (JsonElement element : state.list("tasks")) {
            if (terminal.terminalId.equals(element.getAsJsonObject().get("terminalId").getAsString())) {
                tasks.add(element.getAsJsonObject());
            }
        }
        return tasks;
    }

    /** The sent task of this terminal with the given id and name; 31001 when there is none. */
    private JsonObject sentTask(Terminal terminal, String taskId, String taskName) {
        for (JsonObject task : tasksOf(terminal)) {
            if (task.get("taskId").getAsString().equals(taskId) && taskName.equals(task.get("taskName").getAsString())
                    && !"PENDING".equals(task.get("status").getAsString())) {
                return task;
            }
        }
        throw new ApiError(31001, "No " + taskName + " task " + taskId);
    }

    /** Records the terminal's sent tasks of that name as done. */
    private void done(Terminal terminal, String taskName) {
        for (JsonObject task : tasksOf(terminal)) {
            if (taskName.equals(task.get("taskName").getAsString()) && "SENT".equals(task.get("status").getAsString())) {
                markDone(task);
            }
        }
    }

    private static void markDone(JsonObject task) {
        task.addProperty("status", "DONE");
        task.addProperty("doneTime", System.currentTimeMillis());
    }

    private Object posEmail(Request request) {
        JsonObject task = sentTask(api.authenticate(request), request.pathVariables.get("taskId"), "GETPOSEMAIL");
        markDone(task);
        return GatewayApi.field("emailList", task.get("emails"));
    }

    private Object application(Request request) {
        JsonObject task = sentTask(api.authenticate(request), request.pathVariables.get("taskId"), "GETAPPLICATION");
        markDone(task);
        JsonObject answer = GatewayApi.field("fileList", task.get("fileList"));
        answer.add("releaseNo", task.get("releaseNo"));
        return answer;
    }

    /** The file's bytes; 31001 for an unknown resource. */
    private Object resource(Request request) {
        api.authenticate(request);
        JsonObject resources = state.seed.getAsJsonObject("resources");
        String resourceId = request.pathVariables.get("resourceId");
        if (resources == null || !resources.has(resourceId)) {
            throw new ApiError(31001, "Unknown resource " + resourceId);
        }
        return Base64.getMimeDecoder().decode(resources.get(resourceId).getAsString());
    }

    /**
     * The pin codes that the terminal's sent burn tasks name, and those of cancelled orders that
     * were handed over (GatewayOrdersApi), each once.
     */
    private Object recyclingList(Request request) {
        Terminal terminal = api.authenticate(request);
        JsonArray pinCodes = new JsonArray();
        for (JsonObject task : tasksOf(terminal)) {
            if ("GETBURNPINCODES".equals(task.get("taskName").getAsString()) && "SENT".equals(task.get("status").getAsString())
                    && task.has("pinCodes")) {
                pinCodes.addAll(task.getAsJsonArray("pinCodes"));
                markDone(task);
            }
        }
        JsonObject merchant = api.merchantOf(terminal);
        if (merchant.has("recycling")) {
            pinCodes.addAll(merchant.getAsJsonArray("recycling"));
        }
        merchant.add("recycling", new JsonArray());
        return GatewayApi.field("pinCodePart2List", pinCodes);
    }

    /**
     * Books a terminal's reconciliation: each sale it lists is marked reconciled with the status the
     * terminal gives (a sale the server doesn't know yet is added); each offline pin code sale is
     * added as a sale of the product with that gencode, and its pin code of the merchant's orders
     * marked sold (S), once: the terminal sends its unreconciled offline sales with every batch.
     * The batch is kept in the merchant's
     * "reconciliations".
     */
    private Object reconciliation(Request request) {
        Terminal terminal = api.authenticate(request);
        JsonObject merchant = api.merchantOf(terminal);
        JsonArray transactions = merchant.getAsJsonArray("transactions");
        int booked = 0;
        JsonArray lists = new JsonArray();
        if (request.body.has("reconciliationList")) {
            lists.addAll(request.body.getAsJsonArray("reconciliationList"));
        }
        if (request.body.has("creditCardReconciliationLists")) {
            for (JsonElement cardList : request.body.getAsJsonArray("creditCardReconciliationLists")) {
                lists.addAll(cardList.getAsJsonObject().getAsJsonArray("reconciliationList"));
            }
        }
        for (JsonElement element : lists) {
            JsonObject entry = element.getAsJsonObject();
            String reference = entry.has("referenceNumber") ? entry.get("referenceNumber").getAsString() : null;
            JsonObject transaction = reference == null ? null : transaction(transactions, reference);
            if (transaction == null) {
                transaction = new JsonObject();
                transaction.addProperty("referenceNumber", reference);
                transaction.addProperty("merchantId", terminal.merchantId);
                transaction.addProperty("terminalId", terminal.terminalId);
                transaction.add("cashierId", entry.get("transactionCashierId"));
                transaction.add("gencode", entry.get("gencode"));
                transaction.add("pinCodeSerial", entry.get("pincodeSerial"));
                transaction.add("netPrice", entry.get("amount"));
                transaction.add("datetime", entry.get("transactionTime"));
                transaction.addProperty("time", System.currentTimeMillis());
                transactions.add(transaction);
            }
            transaction.add("transactionStatus", entry.get("transactionStatus"));
            transaction.addProperty("reconciled", true);
            booked++;
        }
        if (request.body.has("offlineReconciliationList")) {
            for (JsonElement element : request.body.getAsJsonArray("offlineReconciliationList")) {
                JsonObject entry = element.getAsJsonObject();
                JsonObject pinCode = orderPinCode(merchant, entry.get("pincodeSerial"));
                if (pinCode != null && "S".equals(pinCode.get("status").getAsString())) {
                    continue;
                }
                if (pinCode != null) {
                    pinCode.addProperty("status", "S");
                }
                JsonObject transaction = new JsonObject();
                transaction.addProperty("merchantId", terminal.merchantId);
                transaction.addProperty("terminalId", terminal.terminalId);
                transaction.add("gencode", entry.get("gencode"));
                transaction.add("pinCodeSerial", entry.get("pincodeSerial"));
                transaction.add("pinCodeStatus", entry.get("pinCodeStatus"));
                transaction.add("datetime", entry.get("transactionTime"));
                transaction.addProperty("transactionStatus", "S");
                transaction.addProperty("time", System.currentTimeMillis());
                transaction.addProperty("reconciled", true);
                for (JsonElement product : state.list("products")) {
                    if (product.getAsJsonObject().get("gencode").equals(entry.get("gencode"))) {
                        transaction.add("productId", product.getAsJsonObject().get("id"));
                        transaction.add("productName", product.getAsJsonObject().get("name"));
                    }
                }
                transactions.add(transaction);
                booked++;
            }
        }
        if (!merchant.has("reconciliations")) {
            merchant.add("reconciliations", new JsonArray());
        }
        JsonObject batch = new JsonObject();
        batch.addProperty("terminalId", terminal.terminalId);
        batch.add("businessDate", request.body.get("businessDate"));
        batch.addProperty("count", booked);
        batch.addProperty("time", System.currentTimeMillis());
        merchant.getAsJsonArray("reconciliations").add(batch);
        done(terminal, "GETBURNPINCODES");
        return new JsonObject();
    }

    /** The pin code of the merchant's orders with that serial, or null. */
    private static JsonObject orderPinCode(JsonObject merchant, JsonElement serial) {
        if (serial == null || serial.isJsonNull() || !merchant.has("orders")) {
            return null;
        }
        for (JsonElement order : merchant.getAsJsonArray("orders")) {
            for (JsonElement pinCode : order.getAsJsonObject().getAsJsonArray("pinCodes")) {
                if (serial.getAsString().equals(pinCode.getAsJsonObject().get("serial").getAsString())) {
                    return pinCode.getAsJsonObject();
                }
            }
        }
        return null;
    }

    private static JsonObject transaction(JsonArray transactions, String referenceNumber) {
        for (JsonElement element : transactions) {
            JsonElement reference = element.getAsJsonObject().get("referenceNumber");
            if (reference != null && !reference.isJsonNull() && referenceNumber.equals(reference.getAsString())) {
                return element.getAsJsonObject();
            }
        }
        return null;
    }

    /**
     * Records that the terminal got the pin codes of these sales (status Y), with the card payment
     * that paid them when there is one; 31001 names an unknown one.
     */
    private Object receivedConfirmList(Request request) {
        Terminal terminal = api.authenticate(request);
        JsonArray transactions = api.merchantOf(terminal).getAsJsonArray("transactions");
        JsonArray references = request.body.getAsJsonArray("refnoArrayList");
        if (references == null) {
            throw new ApiError(31001, "Missing refnoArrayList");
        }
        for (JsonElement reference : references) {
            JsonObject transaction = transaction(transactions, reference.getAsString());
            if (transaction == null) {
                throw new ApiError(31001, "Unknown reference number " + reference.getAsString());
            }
            transaction.addProperty("received", true);
            transaction.addProperty("transactionStatus", "Y");
            if (request.body.has("creditCardPaymentInfo")) {
                transaction.add("creditCardPaymentInfo", request.body.get("creditCardPaymentInfo"));
            }
        }
        return new JsonObject();
    }

    /** Keeps the uploaded log lines in the merchant's "uploadedLogs", with the terminal's id. */
    private Object uploadLogList(Request request) {
        Terminal terminal = api.authenticate(request);
        JsonObject merchant = api.merchantOf(terminal);
        JsonArray lines = request.body.getAsJsonArray("uploadLogList");
        if (lines == null) {
            throw new ApiError(31001, "Missing uploadLogList");
        }
        if (!merchant.has("uploadedLogs")) {
            merchant.add("uploadedLogs", new JsonArray());
        }
        for (JsonElement line : lines) {
            JsonObject stored = line.getAsJsonObject().deepCopy();
            stored.addProperty("terminalId", terminal.terminalId);
            merchant.getAsJsonArray("uploadedLogs").add(stored);
        }
        done(terminal, "SENDLOG");
        return new JsonObject();
    }
}

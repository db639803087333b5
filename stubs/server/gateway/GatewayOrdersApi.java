/*
 * The gateway stand-in's pin-code stock order paths (see GatewayServer), answered from
 * GatewayState: the merchant's "orders" (Order-shaped, with the gateway's own keys cashierId,
 * decryptedKey and pinCodes [{gencode, pinCode1, pinCode2, serial, index, expiryDate, netPrice,
 * status}]) and "recycling" (PinCodePart2-shaped), and the seed's "pinStock" [{gencode,
 * available}]. An order reserves pin codes from the stock (as many as it holds: a smaller order
 * then) and charges their net price; a download hands reserved pin codes over once, their PINs
 * encrypted with the order's key as the app decrypts them; a confirmation marks handed ones
 * received and gives the key; a cancel releases what was not received, refunds it, and puts the
 * handed-over ones on the recycling list, which the terminal fetches once.
 * Pin code status: R reserved, D handed over, C received, X released.
 */
package gateway;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.time.ZoneId;
import java.time.ZonedDateTime;
import java.time.format.DateTimeFormatter;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import gateway.GatewayServer.ApiError;
import gateway.GatewayServer.Request;

class GatewayOrdersApi {
    private static final String KEY_CHARACTERS = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789";

    private final GatewayState state;
    private final GatewayApi api;
    private final SecureRandom random = new SecureRandom();
    private int nextOrderSeqno = 3100;
    private long nextSerial = 9000316400L;

    GatewayOrdersApi(GatewayState state, GatewayApi api) {
        this.state = state;
        this.api = api;
    }

    void register(GatewayServer server) {
        server.route("POST", "/order/create", this::create);
        server.route("GET", "/getOrder/{orderType}", this::getOrders);
        server.route("POST", "/order/download/{orderId}", this::download);
        server.route("POST", "/order/confirmReceived/{orderId}", this::confirmReceived);
        server.route("POST", "/order/cancel/{orderId}", this::cancel);
    }

    private JsonArray array(JsonObject owner, String name) {
        if (!owner.has(name)) {
            owner.add(name, new JsonArray());
        }
        return owner.getAsJsonArray(name);
    }

    private JsonObject product(String gencode) {
        for (JsonElement product : state.list("products")) {
            if (gencode.equals(product.getAsJsonObject().get("gencode").getAsString())) {
                return product.getAsJsonObject();
            }
        }
        throw new ApiError(31001, "Unknown gencode " + gencode);
    }

    private String providerName(String providerId) {
        for (JsonElement provider : state.list("providers")) {
            if (providerId.equals(provider.getAsJsonObject().get("id").getAsString())) {
                return provider.getAsJsonObject().get("name").getAsString();
            }
        }
        return "";
    }

    private JsonObject stock(String gencode) {
        for (JsonElement stock : state.list("pinStock")) {
            if (gencode.equals(stock.getAsJsonObject().get("gencode").getAsString())) {
                return stock.getAsJsonObject();
            }
        }
        return null;
    }

    /** Moves the merchant's balance and available amount by the given amount. */
    private static void credit(JsonObject merchant, BigDecimal amount) {
        JsonObject detail = merchant.getAsJsonObject("detail");
        detail.addProperty("balance", detail.get("balance").getAsBigDecimal().add(amount));
        detail.addProperty("available", detail.get("available").getAsBigDecimal().add(amount));
    }

    private JsonObject order(JsonObject merchant, String orderId) {
        for (JsonElement order : array(merchant, "orders")) {
            if (orderId.equals(order.getAsJsonObject().get("orderSeqno").getAsString())) {
                return order.getAsJsonObject();
            }
        }
        throw new ApiError(31001, "Unknown order " + orderId);
    }

    private static JsonObject detail(JsonObject order, String gencode) {
        for (JsonElement detail : order.getAsJsonArray("orderDetailList")) {
            if (detail.getAsJsonObject().get("gencode").getAsString().equals(gencode)) {
                return detail.getAsJsonObject();
            }
        }
        throw new ApiError(31001, "The order holds no product " + gencode);
    }

    private static int count(JsonObject order, String gencode, String status) {
        int count = 0;
        for (JsonElement pin : order.getAsJsonArray("pinCodes")) {
            JsonObject pinCode = pin.getAsJsonObject();
            if ((gencode == null || gencode.equals(pinCode.get("gencode").getAsString()))
                    && status.equals(pinCode.get("status").getAsString())) {
                count++;
            }
        }
        return count;
    }

    /** The order as the app reads it (Order's fields), without the gateway's own keys. */
    private static JsonObject view(JsonObject order) {
        JsonObject view = new JsonObject();
        for (String key : new String[] {"orderSeqno", "orderStatus", "createOrderTime", "totalQuantity",
                "totalDownloadedQuantity", "orderDetailList"}) {
            view.add(key, order.get(key));
        }
        return view;
    }

    private Object create(Request request) {
        JsonObject merchant = api.merchantOf(api.authenticate(request));
        JsonArray lines = request.body.getAsJsonArray("orderDetails");
        if (lines == null || lines.isEmpty()) {
            throw new ApiError(31001, "Missing orderDetails");
        }
        String orderSeqno = String.valueOf(nextOrderSeqno++);
        String key = newKey();
        JsonArray details = new JsonArray();
        JsonArray pinCodes = new JsonArray();
        BigDecimal charge = BigDecimal.ZERO;
        int total = 0;
        for (JsonElement element : lines) {
            JsonObject line = element.getAsJsonObject();
            String gencode = line.get("gencode").getAsString();
            int asked = line.get("quantity").getAsInt();
            if (asked <= 0) {
                throw new ApiError(31001, "Incorrect quantity for " + gencode);
            }
            JsonObject product = product(gencode);
            JsonObject stock = stock(gencode);
            int quantity = stock == null ? 0 : Math.min(asked, stock.get("available").getAsInt());
            if (quantity == 0) {
                continue;
            }
            BigDecimal netPrice = product.get("netPrice").getAsBigDecimal();
            charge = charge.add(netPrice.multiply(BigDecimal.valueOf(quantity)));
            total += quantity;
            JsonObject detail = new JsonObject();
            detail.addProperty("gencode", gencode);
            detail.addProperty("categoryId", product.get("categoryId").getAsString());
            detail.addProperty("productName", product.get("name").getAsString());
            detail.addProperty("providerId", product.get("providerId").getAsString());
            detail.addProperty("providerName", providerName(product.get("providerId").getAsString()));
            detail.add("faceValue", product.get("faceValue"));
            detail.addProperty("quantity", quantity);
            detail.addProperty("downloadedQuantity", 0);
            details.add(detail);
            for (int i = 0; i < quantity; i++) {
                JsonObject pin = new JsonObject();
                pin.addProperty("gencode", gencode);
                pin.addProperty("pinCode1", digits(14));
                pin.addProperty("pinCode2", "");
                pin.addProperty("serial", String.valueOf(nextSerial++));
                pin.addProperty("index", i + 1);
                pin.addProperty("expiryDate", now().plusYears(1).format(DateTimeFormatter.ofPattern("yyyy/MM/dd")));
                pin.add("netPrice", product.get("netPrice"));
                pin.addProperty("status", "R");
                pinCodes.add(pin);
            }
            stock.addProperty("available", stock.get("available").getAsInt() - quantity);
        }
        if (total == 0) {
            throw new ApiError(31001, "Out of stock");
        }
        JsonObject detail = merchant.getAsJsonObject("detail");
        if (detail.get("available").getAsBigDecimal().compareTo(charge) < 0) {
            // Give the reserved stock back: nothing is ordered.
            for (JsonElement line : details) {
                JsonObject stock = stock(line.getAsJsonObject().get("gencode").getAsString());
                stock.addProperty("available", stock.get("available").getAsInt() + line.getAsJsonObject().get("quantity").getAsInt());
            }
            throw new ApiError(31001, "Insufficient balance");
        }
        credit(merchant, charge.negate());
        JsonObject order = new JsonObject();
        order.addProperty("orderSeqno", orderSeqno);
        order.addProperty("orderStatus", "Allocated");
        order.addProperty("createOrderTime", now().format(DateTimeFormatter.ofPattern("yyyy/MM/dd")));
        order.addProperty("totalQuantity", total);
        order.addProperty("totalDownloadedQuantity", 0);
        order.add("orderDetailList", details);
        order.addProperty("cashierId", GatewayApi.required(request, "cashierId"));
        order.addProperty("decryptedKey", key);
        order.add("pinCodes", pinCodes);
        array(merchant, "orders").add(order);
        return GatewayApi.field("order", view(order));
    }

    /** D: orders with pin codes left to download; C: orders that can be cancelled; A: all. */
    private Object getOrders(Request request) {
        JsonObject merchant = api.merchantOf(api.authenticate(request));
        String type = request.pathVariables.get("orderType");
        if (!"A".equals(type) && !"C".equals(type) && !"D".equals(type)) {
            throw new ApiError(31001, "Incorrect order type " + type);
        }
        JsonArray orders = new JsonArray();
        for (JsonElement element : array(merchant, "orders")) {
            JsonObject order = element.getAsJsonObject();
            boolean open = !"Cancelled".equals(order.get("orderStatus").getAsString()) && count(order, null, "R") > 0;
            if ("A".equals(type) || open) {
                orders.add(view(order));
            }
        }
        return GatewayApi.field("orderList", orders);
    }

    /** Hands over up to downloadQuantity reserved pin codes of one product of the order. */
    private Object download(Request request) {
        JsonObject merchant = api.merchantOf(api.authenticate(request));
        JsonObject order = order(merchant, request.pathVariables.get("orderId"));
        String gencode = GatewayApi.required(request, "gencode");
        int wanted = request.body.has("downloadQuantity") ? request.body.get("downloadQuantity").getAsInt() : 0;
        if (wanted <= 0) {
            throw new ApiError(31001, "Incorrect downloadQuantity");
        }
        if ("Cancelled".equals(order.get("orderStatus").getAsString())) {
            throw new ApiError(31001, "The order is cancelled");
        }
        JsonObject detail = detail(order, gencode);
        JsonArray handed = new JsonArray();
        for (JsonElement element : order.getAsJsonArray("pinCodes")) {
            JsonObject pin = element.getAsJsonObject();
            if (handed.size() < wanted && gencode.equals(pin.get("gencode").getAsString()) && "R".equals(pin.get("status").getAsString())) {
                pin.addProperty("status", "D");
                JsonObject pinCode = new JsonObject();
                pinCode.addProperty("index", pin.get("index").getAsInt());
                pinCode.addProperty("serial", pin.get("serial").getAsString());
                pinCode.addProperty("expiryDate", pin.get("expiryDate").getAsString());
                pinCode.addProperty("pinCode1", encrypt(pin.get("pinCode1").getAsString(), order.get("decryptedKey").getAsString()));
                pinCode.addProperty("pinCode2", encrypt(pin.get("pinCode2").getAsString(), order.get("decryptedKey").getAsString()));
                handed.add(pinCode);
            }
        }
        if (handed.isEmpty()) {
            throw new ApiError(31001, "No pin codes left to download for " + gencode);
        }
        detail.addProperty("downloadedQuantity", detail.get("downloadedQuantity").getAsInt() + handed.size());
        order.addProperty("totalDownloadedQuantity", order.get("totalDownloadedQuantity").getAsInt() + handed.size());
        order.addProperty("orderStatus", count(order, null, "R") == 0 ? "Delivered" : "Shipping");
        JsonObject withPinCodes = new JsonObject();
        withPinCodes.addProperty("gencode", gencode);
        withPinCodes.add("faceValue", detail.get("faceValue"));
        withPinCodes.addProperty("currentQuantity", count(order, gencode, "R"));
        withPinCodes.add("pinCodeList", handed);
        JsonObject answer = GatewayApi.field("orderDetailWithPinCode", withPinCodes);
        answer.addProperty("cashierId", GatewayApi.required(request, "cashierId"));
        return answer;
    }

    /**
     * Marks handed-over pin codes of one product received: as many as confirmed, the one with the
     * given serial among them; answers the order's key.
     */
    private Object confirmReceived(Request request) {
        JsonObject merchant = api.merchantOf(api.authenticate(request));
        JsonObject order = order(merchant, request.pathVariables.get("orderId"));
        String gencode = GatewayApi.required(request, "genCode");
        String serial = GatewayApi.required(request, "downloadOrderPinCodeLastSerial");
        int confirmed = request.body.has("confirmReceivedPincodeCount") ? request.body.get("confirmReceivedPincodeCount").getAsInt() : 0;
        JsonObject detail = detail(order, gencode);
        JsonObject named = null;
        int handed = 0;
        for (JsonElement element : order.getAsJsonArray("pinCodes")) {
            JsonObject pin = element.getAsJsonObject();
            if (gencode.equals(pin.get("gencode").getAsString()) && "D".equals(pin.get("status").getAsString())) {
                handed++;
                if (serial.equals(pin.get("serial").getAsString())) {
                    named = pin;
                }
            }
        }
        if (named == null || confirmed <= 0 || confirmed > handed) {
            throw new ApiError(31001, "No such pin codes handed over: " + serial + " x " + confirmed);
        }
        named.addProperty("status", "C");
        int marked = 1;
        for (JsonElement element : order.getAsJsonArray("pinCodes")) {
            JsonObject pin = element.getAsJsonObject();
            if (marked < confirmed && gencode.equals(pin.get("gencode").getAsString()) && "D".equals(pin.get("status").getAsString())) {
                pin.addProperty("status", "C");
                marked++;
            }
        }
        if (count(order, null, "R") == 0 && count(order, null, "D") == 0) {
            order.addProperty("orderStatus", "Received");
        }
        JsonObject answer = new JsonObject();
        answer.add("decryptedKey", order.get("decryptedKey"));
        answer.add("orderDetalDownloadedQuantity", detail.get("downloadedQuantity"));
        answer.add("orderDetalTotalQuantity", detail.get("quantity"));
        return answer;
    }

    /**
     * Releases every pin code of the order not received yet and refunds its net price; the ones
     * handed over go on the recycling list for the terminal to burn.
     */
    private Object cancel(Request request) {
        JsonObject merchant = api.merchantOf(api.authenticate(request));
        JsonObject order = order(merchant, request.pathVariables.get("orderId"));
        GatewayApi.required(request, "cashierId");
        if ("Cancelled".equals(order.get("orderStatus").getAsString()) || count(order, null, "R") == 0) {
            throw new ApiError(31001, "The order can no longer be cancelled");
        }
        BigDecimal refund = BigDecimal.ZERO;
        int burn = 0;
        for (JsonElement element : order.getAsJsonArray("pinCodes")) {
            JsonObject pin = element.getAsJsonObject();
            String status = pin.get("status").getAsString();
            if ("R".equals(status) || "D".equals(status)) {
                refund = refund.add(pin.get("netPrice").getAsBigDecimal());
                pin.addProperty("status", "X");
                JsonObject stock = stock(pin.get("gencode").getAsString());
                if ("R".equals(status)) {
                    stock.addProperty("available", stock.get("available").getAsInt() + 1);
                } else {
                    JsonObject part = new JsonObject();
                    part.add("gencode", pin.get("gencode"));
                    part.add("serial", pin.get("serial"));
                    part.add("index", pin.get("index"));
                    array(merchant, "recycling").add(part);
                    burn++;
                }
            }
        }
        credit(merchant, refund);
        order.addProperty("orderStatus", "Cancelled");
        JsonObject answer = new JsonObject();
        answer.addProperty("burnCount", burn);
        answer.addProperty("needToBurn", burn > 0 ? "Y" : "N");
        return answer;
    }

    private ZonedDateTime now() {
        return ZonedDateTime.now(ZoneId.of(state.seed.get("serverTimeZone").getAsString()));
    }

    private String digits(int length) {
        StringBuilder digits = new StringBuilder();
        for (int i = 0; i < length; i++) {
            digits.append(random.nextInt(10));
        }
        return digits.toString();
    }

    private String newKey() {
        StringBuilder key = new StringBuilder();
        for (int i = 0; i < 16; i++) {
            key.append(KEY_CHARACTERS.charAt(random.nextInt(KEY_CHARACTERS.length())));
        }
        return key.toString();
    }

    /** AES/CBC with the key as its own IV, in hex: how the app's PinCodeRecord decrypts a PIN. */
    static String encrypt(String text, String key) {
        try {
            byte[] keyBytes = key.getBytes(StandardCharsets.UTF_8);
            Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
            cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(keyBytes, "AES"), new IvParameterSpec(keyBytes));
            StringBuilder hex = new StringBuilder();
            for (byte b : cipher.doFinal(text.getBytes(StandardCharsets.UTF_8))) {
                hex.append(String.format("%02X", b));
            }
            return hex.toString();
        } catch (java.security.GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }
}

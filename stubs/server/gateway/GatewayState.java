/*
 * The gateway stand-in's state (see GatewayServer): merchants with their terminals, cashiers and
 * parameters, salesmen, the catalogue, ticket layouts and menus. Seeded from gateway-seed.json;
 * entries keep the JSON shape of the API model classes, so they are served as they are.
 * Shared by the areas' paths: a merchant's "transactions" (booked by the sales paths, read by the
 * reports, resend and claims) keep the shape of the app's Transaction_V_1_4_8, with the gateway's
 * own keys beside it (terminalId, productId, quantity, paymentType CASH or CARD, time in epoch ms,
 * pinCodes [{pinCode, serialNo}], claims); every charge or credit moves the merchant's
 * detail.balance and detail.available together.
 */
package gateway;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;

public class GatewayState {
    final JsonObject seed;
    final Map<String, JsonObject> merchants = new LinkedHashMap<>();
    final Map<String, Terminal> terminals = new LinkedHashMap<>();
    int nextMerchantNumber;
    int nextTerminalNumber;

    /** A terminal and the credentials given to it. */
    static class Terminal {
        String terminalId;
        String merchantId;
        String passphrase;
        /** The device that the terminal is bound to, null until its first identification. */
        String deviceId;
        String accessToken;
        String sessionId;
        String cashierId;
    }

    GatewayState(JsonObject seed) {
        this.seed = seed;
        for (JsonElement element : seed.getAsJsonArray("merchants")) {
            JsonObject merchant = element.getAsJsonObject();
            merchants.put(merchant.get("id").getAsString(), merchant);
            for (JsonElement t : merchant.getAsJsonArray("terminals")) {
                Terminal terminal = new Gson().fromJson(t, Terminal.class);
                terminal.merchantId = merchant.get("id").getAsString();
                terminals.put(terminal.terminalId, terminal);
            }
        }
        nextMerchantNumber = 2000 + merchants.size();
        nextTerminalNumber = 5000 + terminals.size();
    }

    public static GatewayState fromSeed() {
        try (Reader reader = new InputStreamReader(GatewayState.class.getResourceAsStream("/gateway-seed.json"), StandardCharsets.UTF_8)) {
            return new GatewayState(JsonParser.parseReader(reader).getAsJsonObject());
        } catch (java.io.IOException e) {
            throw new IllegalStateException(e);
        }
    }

    public Terminal terminal(String terminalId) {
        return terminals.get(terminalId);
    }

    public JsonObject merchant(String merchantId) {
        return merchants.get(merchantId);
    }

    public JsonArray list(String name) {
        JsonArray array = seed.getAsJsonArray(name);
        return array == null ? new JsonArray() : array;
    }

    /** Creates a merchant from a registration and a terminal for it on the given device. */
    Terminal register(JsonObject registration, String deviceId) {
        String merchantId = "M" + nextMerchantNumber++;
        while (merchants.containsKey(merchantId)) {
            merchantId = "M" + nextMerchantNumber++;
        }
        JsonObject merchant = new JsonObject();
        merchant.addProperty("id", merchantId);
        merchant.addProperty("password", "0000");
        JsonObject detail = new JsonObject();
        detail.addProperty("id", merchantId);
        detail.addProperty("name", registration.has("companyName") ? registration.get("companyName").getAsString() : merchantId);
        detail.addProperty("address", registration.has("address") ? registration.get("address").getAsString() : "");
        detail.addProperty("balance", 0);
        detail.addProperty("available", 0);
        detail.addProperty("currency", seed.get("currency").getAsString());
        detail.addProperty("merchantStatus", "A");
        merchant.add("detail", detail);
        merchant.add("registration", registration);
        merchant.add("parameters", new JsonArray());
        merchant.add("cashiers", new JsonArray());
        merchant.add("terminals", new JsonArray());
        merchant.addProperty("menus", seed.get("defaultMenus").getAsString());
        merchants.put(merchantId, merchant);

        Terminal terminal = new Terminal();
        terminal.terminalId = "T" + nextTerminalNumber++;
        while (terminals.containsKey(terminal.terminalId)) {
            terminal.terminalId = "T" + nextTerminalNumber++;
        }
        terminal.merchantId = merchantId;
        terminal.deviceId = deviceId;
        terminal.passphrase = newSecret();
        terminals.put(terminal.terminalId, terminal);
        return terminal;
    }

    static String newSecret() {
        return UUID.randomUUID().toString().replace("-", "");
    }
}

/*
 * Drives the app's background task poll end to end against the gateway server these tests share.
 * startToMainTab stores a terminal, launches the app and waits for the main tab's first sync.
 * After that, pollTasks fires the task alarm and runs the job it enqueues. The test then changes
 * the server's state, polls, and checks both sides: the app's database, profile, files and screen,
 * and the server's log of requests and task statuses. named, mailTitles and seedResource are
 * lookups the assertions use.
 */
package com.jaltavo.ew.mpos.android;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;


import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.jaltavo.ew.mpos.android.lyca.R;
import com.jaltavo.ew.mpos.android.model.AppPaths;
import com.jaltavo.ew.mpos.android.model.MailMessage;
import com.jaltavo.ew.mpos.android.model.ParameterModel;
import com.jaltavo.ew.mpos.android.util.StorageUtils;

import dao2.EmailDao;
import dao2.ParameterDao;
import dao2.ProviderDao;
import dao2.TicketCache;
import database.DatabaseHelper;

import gateway.GatewayState;

import java.io.File;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Base64;
import java.util.List;

import org.junit.Before;
import org.junit.Test;

/** The app's background work from its start: the task poll. */
public class BackgroundTaskTest extends GatewayTestBase {
    /**
     * Action of the alarm intent that pollTasks fires to start the task poll.
     */
    static final String TASK_ALARM = "com.jaltavo.ew.mpos.android.intent.action.DO_TASK_AUTO_ALARM";

    /**
     * ProviderActivity keeps its providers in a companion object, which lives across tests in one
     * JVM. Clearing it here makes each test see only the providers its own run loads.
     */
    @Before
    public void emptyProviderCache() {
        ProviderActivity.Companion.getProviders().clear();
    }

    /** Starts the app with the seed's terminal and waits until the main tab has synced. */
    static Activity startToMainTab(GatewayTestBase test) {
        // The terminal must be stored before launch so the app starts logged in and goes to the
        // main tab.
        storeTerminal("M1001", "T5001", "p5001secret");
        test.runner.launch();
        // The main tab can take several seconds to appear because it waits for start-up calls to
        // the gateway.
        Activity mainTab = test.runner.runUntil(MainTabActivity.class, Duration.ofSeconds(20));
        assertTrue(mainTab instanceof MainTabActivity);
        // The main tab counts as synced once the app has asked for its parameters.
        test.runner.runUntilTrue(() -> test.server.requests().contains("GET /parameters"), Duration.ofSeconds(10));
        // With no screen class to wait for, this only gives the sync started by that request up to
        // two more seconds to finish.
        test.runner.runUntil(null, Duration.ofSeconds(2));
        return mainTab;
    }

    /** Fires the task alarm and runs the job it enqueues, as Android would. */
    static void pollTasks() {
        // fireAlarm returns the intent the alarm delivered. runScheduledJobs takes that intent and
        // runs the jobs it scheduled, so the poll happens synchronously here.
        Intent alarm = AppRunner.fireAlarm(TASK_ALARM);
        try {
            AppRunner.runScheduledJobs(alarm);
        } catch (Exception e) {
            // Checked exceptions are wrapped so that callers need no throws clause and a failing
            // job fails the test.
            throw new AssertionError(e);
        }
    }

    /**
     * Returns the first object in the list whose key holds the given string. Every element must be
     * an object with that key: a missing key makes get return null and the call throw instead of
     * skipping that element.
     */
    static JsonObject named(Iterable<JsonElement> list, String key, String value) {
        for (JsonElement element : list) {
            if (value.equals(element.getAsJsonObject().get(key).getAsString())) {
                return element.getAsJsonObject();
            }
        }
        // A missing match fails the test with the key and value it looked for.
        throw new AssertionError("No " + key + " " + value);
    }

    /** The subjects of the mails in the app's inbox. */
    static List<String> mailTitles() {
        List<String> titles = new ArrayList<>();
        // Reads only the mails the DAO counts as visible, in the order it returns them.
        for (MailMessage mail : new EmailDao(DatabaseHelper.getInstance().getReadableDatabase()).findAllVisible()) {
            titles.add(mail.getObject());
        }
        return titles;
    }

    /** A file of the gateway's seed, as the gateway serves it. */
    static byte[] seedResource(String fileId) throws Exception {
        // The seed file lists resources as Base64 strings under their file ids. This returns the
        // decoded bytes, so they can be compared with what the app saved. The reader is closed
        // even when the lookup fails.
        try (Reader reader = new InputStreamReader(BackgroundTaskTest.class.getResourceAsStream("/gateway-seed.json"), StandardCharsets.UTF_8)) {
            return Base64.getDecoder().decode(JsonParser.parseReader(reader).getAsJsonObject()
                    .getAsJsonObject("resources").get(fileId).getAsString());
        }
    }

    @Test
    public void taskPollMakesTheAppFetchWhatEachTaskNames() throws Exception {
        // Everything below needs the app already synced, so the changes made next can only arrive
        // through the task poll.
        Activity mainTab = startToMainTab(this);
        // Ordering (menu OFS) is not on until the terminal has its menus.
        assertFalse(AppRunner.visibleText(mainTab).contains(mainTab.getString(R.string.label_order)));
        // The back office changes a parameter, a merchant parameter, a ticket layout and the
        // catalogue; the seed's tasks tell the terminal.
        GatewayState state = server.state();
        // The changes are made on the server's live state objects, so the gateway serves the new
        // values from then on.
        named(state.list("parameters"), "name", "JALTAVO_MESSAGE").addProperty("value", "Thanks from the back office");
        named(state.merchant("M1001").getAsJsonArray("parameters"), "name", "MERCHANT_CITY").addProperty("value", "Jeddah");
        JsonObject ticket = named(state.list("tickets"), "name", "TOPUP");
        // The gateway serves ticket layouts Base64-encoded, so the new layout is stored that way.
        ticket.addProperty("ticketContent", Base64.getEncoder().encodeToString("New top-up layout\n{amount}".getBytes(StandardCharsets.UTF_8)));
        // Sets the update time one minute after now, in Unix seconds. For example, a current time
        // of 1,700,000 s gives 1,700,060. The new layout is then dated later than the current
        // time.
        ticket.addProperty("updateTime", System.currentTimeMillis() / 1000 + 60);
        // A new provider with id "30", which the poll must bring into the provider table.
        state.list("providers").add(JsonParser.parseString("{\"id\": \"30\", \"name\": \"Zenith Mobile\", \"localName\": \"Zenith\", \"index\": 3, \"isNewProvider\": \"Y\"}"));
        // A snapshot of the request log, so that the requests made by the poll can be separated
        // out below.
        List<String> before = server.requests();

        // One poll must trigger every fetch below: mails, menus, merchant parameters, logo, the
        // apk, and the lists.
        pollTasks();
        File logo = new File(StorageUtils.getAppDir("logo_image"), "logo-M1001.png");
        File apk = new File(AppPaths.apkDir, "mPOS.apk");
        // The tasks finish asynchronously and in no fixed order. The loop therefore runs until all
        // visible results are present together, with one deadline for all of them.
        runner.runUntilTrue(() -> mailTitles().containsAll(List.of("Price change", "Holiday hours")) && logo.exists() && apk.exists()
                && "Jeddah".equals(profile().getString("MP_MERCHANT_CITY", null))
                && AppRunner.visibleText(mainTab).contains(mainTab.getString(R.string.label_order)), Duration.ofSeconds(10));

        assertTrue(mailTitles().toString(), mailTitles().containsAll(List.of("Price change", "Holiday hours")));
        // The menus string the merchant has on the server ends up in the profile under posMenu,
        // which turns ordering on.
        assertEquals(state.merchant("M1001").get("menus").getAsString(), profile().getString("posMenu", null));
        assertTrue(AppRunner.visibleText(mainTab).contains(mainTab.getString(R.string.label_order)));
        ParameterModel message = (ParameterModel) new ParameterDao(DatabaseHelper.getInstance().getReadableDatabase()).findById("JALTAVO_MESSAGE");
        assertEquals("Thanks from the back office", message.getValue());
        assertEquals("Jeddah", profile().getString("MP_MERCHANT_CITY", null));
        // The cache stores the layout encoded and getDecodedTicketContent returns the plain text,
        // which must match what the test encoded.
        assertEquals("New top-up layout\n{amount}", new TicketCache(DatabaseHelper.getInstance().getReadableDatabase()).getDecodedTicketContent("2"));
        assertTrue(new ProviderDao(DatabaseHelper.getInstance().getReadableDatabase()).findById("30") != null);
        // The saved logo must match the seed's resource byte for byte, not just exist.
        assertArrayEquals(seedResource("logo-M1001.png"), Files.readAllBytes(logo.toPath()));
        assertTrue(profile().getBoolean("isLogoUpdated", false));
        assertEquals(32, apk.length());
        // Assumes the log only grows, so everything past the snapshot's size was requested during
        // the poll.
        List<String> requests = server.requests().subList(before.size(), server.requests().size());
        assertTrue(requests.toString(), requests.containsAll(List.of("GET /tasks", "GET /posEmail/TK101", "GET /menus",
                "GET /merchant/parameters", "GET /getLogo", "GET /resource/logo-M1001.png", "GET /application/TK107",
                "GET /resource/mpos-2.19.0.apk", "GET /order/getRecyclingList", "GET /providers")));
        // The server recorded each of this terminal's tasks as handed out; those fetched by their id are done.
        for (JsonElement task : state.list("tasks")) {
            // A task fails this check only if it belongs to T5001 and is still PENDING. Tasks of
            // other terminals may keep any status.
            assertFalse(task.toString(), "T5001".equals(task.getAsJsonObject().get("terminalId").getAsString())
                    && "PENDING".equals(task.getAsJsonObject().get("status").getAsString()));
        }
        // TK101 is the task whose mail the app fetched through GET /posEmail/TK101.
        assertEquals("DONE", named(state.list("tasks"), "taskId", "TK101").get("status").getAsString());
        // A second poll gets no task again.
        pollTasks();
        // Gives any fetch the second poll might start one second to be sent.
        runner.runUntil(null, Duration.ofSeconds(1));
        // The count covers the whole run, so exactly one mail fetch means the second poll
        // re-fetched nothing.
        assertEquals(1, server.requests().stream().filter(r -> r.startsWith("GET /posEmail/")).count());
    }
}

package com.jaltavo.ew.mpos.android;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.TabActivity;

import com.google.gson.JsonParser;

import java.time.Duration;
import java.util.List;

import org.junit.Before;
import org.junit.Test;

/** The synced catalogue's categories on the sales tab, from the launcher against the gateway stand-in. */
public class CatalogTest extends GatewayTestBase {
    @Before
    public void emptyCaches() {
        ProviderActivity.Companion.getProviders().clear();
        ProductActivity.Companion.getAllProducts().clear();
    }

    /**
     * With a second category (the one that Orbit top-up names) the sales tab lists the categories;
     * a category shows its providers, and its only provider opens at once with that category's
     * products.
     */
    @Test
    public void salesTabListsCategoriesThenTheProvidersAndProductsOfOne() throws Exception {
        server.state().list("categories").add(JsonParser.parseString("{\"id\": \"1\", \"categoryName\": \"Mobile top-up\", \"index\": 1}"));
        Activity categories = openCategories(List.of("Mobile top-up", "Pin codes"));
        assertTrue(server.requests().contains("GET /providers/categories"));
        assertFalse(AppRunner.visibleText(categories).contains("Nimbus Mobile"));

        AppRunner.clickText(categories, "Pin codes");
        Activity products = runner.runUntil(ProductActivity.class, Duration.ofSeconds(5));
        assertTrue(String.valueOf(products), products instanceof ProductActivity);
        List<String> text = runner.runUntilShown(products, "Nimbus 50", Duration.ofSeconds(5));
        assertTrue(text.toString(), text.containsAll(List.of("Nimbus 10", "Nimbus 50")) && !text.contains("Orbit top-up"));
    }

    /**
     * One category and a product without one: the sales tab lists the category and "Other", which
     * holds the uncategorised product's provider (its only product opens at once).
     */
    @Test
    public void productsWithoutACategoryAreListedUnderOther() throws Exception {
        BackgroundTaskTest.named(server.state().list("products"), "name", "Orbit top-up").remove("categoryId");
        Activity categories = openCategories(List.of("Pin codes", "Other"));

        AppRunner.clickText(categories, "Other");
        Activity reserve = runner.runUntil(ReserveProductActivity.class, Duration.ofSeconds(5));
        assertTrue(String.valueOf(reserve), reserve instanceof ReserveProductActivity);
        List<String> text = runner.runUntilShown(reserve, "Orbit top-up", Duration.ofSeconds(3));
        assertTrue(text.toString(), text.contains("Orbit top-up"));
    }

    /**
     * A provider that the back office adds reaches the sales tab with the next task poll (its
     * GETPROVIDER task): the shown tab lists it in place, without the cashier leaving the tab.
     */
    @Test
    public void aNewProviderIsListedOnTheShownSalesTabAfterTheCatalogueTask() throws Exception {
        Activity main = BackgroundTaskTest.startToMainTab(this);
        assertTrue(runner.runUntilTrue(() -> AppRunner.visibleText(((TabActivity) main).getCurrentActivity()).contains("Nimbus Mobile"),
                Duration.ofSeconds(10)));
        Activity providers = ((TabActivity) main).getCurrentActivity();
        assertFalse(AppRunner.visibleText(providers).contains("Zenith Mobile"));

        server.state().list("providers").add(JsonParser.parseString("{\"id\": \"30\", \"name\": \"Zenith Mobile\", \"localName\": \"Zenith\", \"index\": 0, \"isNewProvider\": \"Y\"}"));
        server.state().list("products").add(JsonParser.parseString("{\"id\": \"301\", \"providerId\": \"30\", \"ticketId\": \"1\", \"categoryId\": \"2\", \"name\": \"Zenith 20\", "
                + "\"faceValue\": 20.00, \"netPrice\": 19.00, \"currency\": \"SAR\", \"airtimeBonus\": 0, \"distributionMode\": \"E\", \"gencode\": \"2200000000301\", \"index\": 1, \"isNewProduct\": \"Y\"}"));
        server.state().list("tasks").add(JsonParser.parseString("{\"terminalId\": \"T5001\", \"taskId\": \"TK112\", \"index\": 12, \"taskName\": \"GETPROVIDER\", \"taskRunType\": \"I\", \"status\": \"PENDING\"}"));
        BackgroundTaskTest.pollTasks();

        List<String> text = runner.runUntilShown(providers, "Zenith Mobile", Duration.ofSeconds(10));
        assertTrue(server.requests() + " " + text, text.containsAll(List.of("Zenith Mobile", "Nimbus Mobile")));
        assertTrue(providers == ((TabActivity) main).getCurrentActivity());
    }

    /** The sales tab's screen after the start-up and the first task poll (the menus for online sales). */
    private Activity openCategories(List<String> shown) throws Exception {
        Activity main = BackgroundTaskTest.startToMainTab(this);
        BackgroundTaskTest.pollTasks();
        assertTrue(runner.runUntilTrue(() -> ((TabActivity) main).getCurrentActivity() instanceof CategoryActivity
                && AppRunner.visibleText(((TabActivity) main).getCurrentActivity()).containsAll(shown), Duration.ofSeconds(10)));
        return ((TabActivity) main).getCurrentActivity();
    }
}

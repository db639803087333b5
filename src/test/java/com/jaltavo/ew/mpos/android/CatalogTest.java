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
import org.robolectric.annotation.Config;

/** The synced catalogue's categories on the sales tab, from the launcher against the gateway stand-in. */
@Config(qualifiers = "w360dp-h640dp-xhdpi")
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
        Activity main = BackgroundTaskTest.startToMainTab(this);
        // Online sales need the terminal's menus (OLS), which come with the first task poll.
        BackgroundTaskTest.pollTasks();
        assertTrue(runner.runUntilTrue(() -> ((TabActivity) main).getCurrentActivity() instanceof CategoryActivity
                && AppRunner.visibleText(((TabActivity) main).getCurrentActivity()).containsAll(List.of("Mobile top-up", "Pin codes")),
                Duration.ofSeconds(10)));
        Activity categories = ((TabActivity) main).getCurrentActivity();
        assertTrue(server.requests().contains("GET /providers/categories"));
        assertFalse(AppRunner.visibleText(categories).contains("Nimbus Mobile"));

        AppRunner.clickText(categories, "Pin codes");
        Activity products = runner.runUntil(ProductActivity.class, Duration.ofSeconds(5));
        assertTrue(String.valueOf(products), products instanceof ProductActivity);
        List<String> text = runner.runUntilShown(products, "Nimbus 50", Duration.ofSeconds(5));
        assertTrue(text.toString(), text.containsAll(List.of("Nimbus 10", "Nimbus 50")) && !text.contains("Orbit top-up"));
    }
}

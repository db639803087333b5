/*
 * Follows delivered mail through the Messages tab. A task poll first stores two mails and the
 * merchant's logo file. The test then opens the tab and checks the list, opens one mail for its
 * content and logo, and prints it. Finally it swipes one row away and deletes the rest with the
 * delete button and its confirm dialog. EmailDao's visible mails are counted after each deletion,
 * and the hint label shows only once the list is empty.
 */
package com.jaltavo.ew.mpos.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TabWidget;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.jaltavo.ew.mpos.android.lyca.R;
import com.jaltavo.ew.mpos.android.util.StorageUtils;
import com.newland.sdk.module.printer.NewlandPrinterDevice;

import dao2.EmailDao;
import database.DatabaseHelper;

import java.io.File;
import java.time.Duration;
import java.util.List;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

/** The Messages tab with the mails that the server's POS e-mail task delivers. */
public class MessagesTest extends GatewayTestBase {

    @Test
    public void deliveredMailIsListedShownPrintedAndDeleted() throws Exception {
        MainTabActivity mainTab = (MainTabActivity) BackgroundTaskTest.startToMainTab(this);
        BackgroundTaskTest.pollTasks();
        EmailDao mails = new EmailDao(DatabaseHelper.getInstance().getReadableDatabase());
        File logo = new File(StorageUtils.getAppDir("logo_image"), "logo-M1001.png");
        // Waits up to 10 s for both titles in the mail store and for the logo file named after
        // merchant M1001.
        assertTrue(runner.runUntilTrue(() -> BackgroundTaskTest.mailTitles().containsAll(List.of("Price change", "Holiday hours")) && logo.exists(), Duration.ofSeconds(10)));

        TabWidget tabs = mainTab.getTabHost().getTabWidget();
        // The tab is found by its title rather than its index, and every matching indicator is
        // tapped.
        for (int i = 0; i < tabs.getTabCount(); i++) {
            TextView title = tabs.getChildTabViewAt(i).findViewById(R.id.textViewTabTitle);
            if (mainTab.getString(R.string.title_bar_text_message).equals(title.getText().toString())) {
                AppRunner.tap(tabs.getChildTabViewAt(i));
            }
        }
        runner.runUntil(null, Duration.ofSeconds(1));
        Activity inbox = mainTab.getLocalActivityManager().getCurrentActivity();
        assertTrue(String.valueOf(inbox), inbox instanceof MessageActivity);
        List<String> listed = AppRunner.visibleText(mainTab);
        assertTrue(listed.toString(), listed.contains("Price change") && listed.contains("Holiday hours"));
        assertEquals(View.GONE, inbox.findViewById(R.id.componentHintLabel).getVisibility());

        RecyclerView list = inbox.findViewById(R.id.message_recycler);
        View first = null;
        // Only rows the RecyclerView has bound are children. The last one titled "Price change" is
        // kept.
        for (int i = 0; i < list.getChildCount(); i++) {
            if (AppRunner.visibleText(inbox).contains("Price change")
                    && ((TextView) list.getChildAt(i).findViewById(R.id.recyclerview_item_title)).getText().toString().equals("Price change")) {
                first = list.getChildAt(i);
            }
        }
        // A row shows the mail's title, then its content.
        assertTrue(first.findViewById(R.id.recyclerview_item_title).getBottom() <= first.findViewById(R.id.recyclerview_item_content).getTop());
        AppRunner.tap(first);
        Activity shown = runner.runUntil(MessageContentActivity.class, Duration.ofSeconds(3));
        assertTrue(String.valueOf(shown), shown instanceof MessageContentActivity);
        runner.runUntil(null, Duration.ofSeconds(1));
        List<String> text = AppRunner.visibleText(shown);
        assertTrue(text.toString(), text.containsAll(List.of("Price change", "2026-12-15 09:30:00", "Dear partner,",
                "Nimbus 50 costs 47.50 from Monday.", "Regards")));
        // The mail's first line is the merchant's logo, which the task poll stored.
        RecyclerView lines = shown.findViewById(R.id.recyclerView);
        // Child 0 of the content's line list is the logo line.
        ImageView logoView = lines.getChildAt(0).findViewById(R.id.ivContent);
        assertEquals(View.VISIBLE, logoView.getVisibility());

        // The size before the tap lets only this job's printed lines be joined below. The "image "
        // entry there stands for the logo.
        int printedBefore = NewlandPrinterDevice.printed().size();
        AppRunner.tap(shown.findViewById(R.id.ivPrint));
        Dialog confirm = ShadowDialog.getLatestDialog();
        AppRunner.tap(confirm.findViewById(R.id.btnConfirm));
        runner.runUntil(null, Duration.ofSeconds(1));
        List<String> printed = NewlandPrinterDevice.printed();
        String job = String.join("\n", printed.subList(printedBefore, printed.size()));
        assertTrue(job, job.contains("image ") && job.contains("Dear partner,") && job.contains("Nimbus 50 costs 47.50 from Monday."));

        // Closing the mail screen and showing the screen left unfinished brings the inbox and its
        // list back for the swipe.
        shown.finish();
        runner.showUnfinished();
        // A mail swiped to the left is deleted; the window is drawn in the middle of the swipe, as
        // a device draws each frame (the swipe draws its delete icon).
        View row = list.getChildAt(list.getChildCount() - 1);
        // The finger starts 10 px inside the row's right edge, at mid-height.
        float x = row.getRight() - 10;
        float y = row.getTop() + row.getHeight() / 2f;
        long down = SystemClock.uptimeMillis();
        AppRunner.touch(list, MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x, y, 0));
        for (int step = 1; step <= 10; step++) {
            // Each move comes 16 ms later and a twelfth of the row width further left. On a 720 px
            // row that is 60 px per step, and 600 px after ten steps.
            AppRunner.touch(list, MotionEvent.obtain(down, down + step * 16, MotionEvent.ACTION_MOVE, x - step * row.getWidth() / 12f, y, 0));
            // The window is drawn at step 5, halfway, when the row has moved 300 px on a 720 px
            // row.
            if (step == 5) {
                View window = mainTab.getWindow().getDecorView();
                window.draw(new Canvas(Bitmap.createBitmap(window.getWidth(), window.getHeight(), Bitmap.Config.ARGB_8888)));
            }
        }
        // The finger lifts at 176 ms (eleven 16 ms frames) where the last move left it.
        AppRunner.touch(list, MotionEvent.obtain(down, down + 176, MotionEvent.ACTION_UP, x - 10 * row.getWidth() / 12f, y, 0));
        runner.runUntil(null, Duration.ofSeconds(1));
        // One of the two mails is still visible after the swipe.
        assertEquals(1, mails.findAllVisible().size());
        // The delete button asks first; only its confirm button removes the remaining mail.
        AppRunner.tap(inbox.findViewById(R.id.ivDelete));
        runner.runUntil(null, Duration.ofMillis(500));
        AppRunner.tap(ShadowDialog.getLatestDialog().findViewById(R.id.btnConfirm));
        runner.runUntil(null, Duration.ofMillis(500));
        assertEquals(0, mails.findAllVisible().size());
        assertEquals(View.VISIBLE, inbox.findViewById(R.id.componentHintLabel).getVisibility());
    }
}

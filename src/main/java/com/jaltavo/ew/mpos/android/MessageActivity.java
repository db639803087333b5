/*
 * Lists stored mail messages and lets the user open them, delete them by swiping with undo, or
 * delete them all. The list comes from EmailDao.findAllVisible through a MessageListAdapter. A
 * receiver, registered for the email broadcast action in onCreate and unregistered in onDestroy,
 * reloads the list when a broadcast arrives without the remove flag. Local changes update the DAO
 * and adapter directly, then send that same action with the remove flag set. This screen's own
 * receiver skips those broadcasts, so they cause no reload here.
 */
package com.jaltavo.ew.mpos.android;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import broadcast.BroadcastSender;

import com.google.android.material.snackbar.Snackbar;
import com.jaltavo.ew.mpos.android.lyca.R;
import com.jaltavo.ew.mpos.android.model.MailMessage;
import com.jaltavo.ew.mpos.android.util.SwipeToDeleteCallback;
import com.jaltavo.ew.mpos.android.view.ViewUtils;
import com.jaltavo.ew.mpos.android.view.adapter.MessageListAdapter;
import com.jaltavo.ew.mpos.android.view.dialog.ConfirmDialogFragment;
import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration;

import dao2.EmailDao;

import database.DatabaseHelper;

import java.util.List;

import kotlin.Unit;

public class MessageActivity extends BaseActivity {

    private EmailDao messageDao;
    private RecyclerView messageRecycler;
    private MessageListAdapter messageAdapter;
    private TextView emptyLabel;
    private ImageView deleteButton;
    private boolean showMessageTab;
    /**
     * On a reload the receiver builds a fresh DAO, which runs the deleteDeleted cleanup, and then
     * shows or hides the empty label to match the new list.
     */
    private BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            boolean removeEvent = intent.getBooleanExtra("EXTRA_IS_REMOVE", false);
            if (removeEvent) return;

            MessageActivity.this.createDao();
            messageAdapter.setMessages(messageDao.findAllVisible());
            messageAdapter.notifyDataSetChanged();
            emptyLabel.setVisibility(messageAdapter.isEmpty() ? View.VISIBLE : View.GONE);
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_message);
        bindViews();
        createDao();
        setupBackButton();
        setupList();
        // Registering comes after setupList because the receiver uses messageAdapter, which is
        // null until setupList creates it.
        BroadcastSender.getInstance(this).registerReceiver(receiver, new IntentFilter("com.jaltavo.ew.mpos.android.intent.action.BROADCAST_EMAIL"));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        BroadcastSender.getInstance(this).unregisterReceiver(receiver);
    }

    private void createDao() {
        // A new DAO is built on the readable database on each call, and each call runs
        // deleteDeleted, both at start-up and on every receiver reload.
        messageDao = new EmailDao(DatabaseHelper.getInstance().getReadableDatabase());
        // clean up deleted emails
        messageDao.deleteDeleted();
    }

    private void setupList() {
        showMessageTab = getResources().getBoolean(R.bool.config_show_message_tab);
        emptyLabel.setText(R.string.label_no_item);

        deleteButton.setOnClickListener(v -> showDeleteAllDialog(v));

        List<MailMessage> emails = messageDao.findAllVisible();
        messageAdapter = new MessageListAdapter();
        messageAdapter.setMessages(emails);

        messageRecycler.setHasFixedSize(true);
        messageRecycler.setLayoutManager(new LinearLayoutManager(this));
        messageRecycler.setAdapter(messageAdapter);

        // 添加列表项分隔线
        messageRecycler.addItemDecoration(
                new HorizontalDividerItemDecoration.Builder(this)
                        .color(ContextCompat.getColor(this, R.color.theme_main_color))
                        .size(1).showLastDivider()
                        .build()
        );

        // 点击邮件列表项时查看邮件
        messageAdapter.setClickListener(message -> this.openMessage(message));

        // Swipe deletion and the visible delete-all icon both depend on this flag. The icon's
        // click listener is set either way, but this code never makes the icon visible when the
        // flag is false.
        if (getResources().getBoolean(R.bool.config_enable_delete_mail)) {
            // 滑动邮件列表项时进行删除操作
            SwipeToDeleteCallback swipeHandler = new SwipeToDeleteCallback(this::onSwipeDelete);
            new ItemTouchHelper(swipeHandler).attachToRecyclerView(messageRecycler);
            deleteButton.setVisibility(View.VISIBLE);
        }

        // The empty label is shown here only when the initial list is empty. The receiver shows or
        // hides it after each reload, and undo hides it again.
        if (emails.isEmpty()) {
            emptyLabel.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Passing null makes sendUpdateBroadcast send, since it treats a null message as a change that
     * must be broadcast.
     */
    private void onAllMessagesDeleted() {
        messageDao.deleteAll();
        messageAdapter.clearAll();
        emptyLabel.setVisibility(View.VISIBLE);
        sendUpdateBroadcast(null);
    }

    private void setupBackButton() {
        ViewUtils.setFinishOnClick(this, R.id.ivBack, null);
        // The finish listener is attached first, but the back icon stays hidden unless the
        // launcher passes EXTRA_SHOW_BACK_BTN as true.
        if (!getIntent().getBooleanExtra("EXTRA_SHOW_BACK_BTN", false)) {
            findViewById(R.id.ivBack).setVisibility(View.GONE);
        }
    }

    /**
     * Returns Unit because SwipeToDeleteCallback takes a Kotlin function; the value actually
     * returned is null. The Snackbar's undo action asks the adapter to restore the item it
     * removed.
     */
    private Unit onSwipeDelete(Integer position) {
        // 提供一个撤销删除邮件的方法
        Snackbar.make(messageRecycler, R.string.label_delete, Snackbar.LENGTH_LONG)
                .setAction(R.string.label_undo, this::undoDelete)
                .show();
        MailMessage removedMessage = messageAdapter.removeAt(position);
        // The swiped message stays in the database: it is saved with flagged true, and undoDelete
        // saves it again with flagged false.
        removedMessage.setFlagged(true);
        messageDao.save(removedMessage, null);
        sendUpdateBroadcast(removedMessage);

        if (messageAdapter.isEmpty()) {
            emptyLabel.setVisibility(View.VISIBLE);
        }
        return null;
    }

    private void undoDelete(View v) {
        MailMessage restoredMessage = messageAdapter.restoreRemoved();
        // When the adapter has nothing to restore it returns null, and then nothing is saved or
        // broadcast.
        if (restoredMessage == null) return;

        restoredMessage.setFlagged(false);
        messageDao.save(restoredMessage, null);
        sendUpdateBroadcast(restoredMessage);
        emptyLabel.setVisibility(View.GONE);
    }

    private void showDeleteAllDialog(View view) {
        new ConfirmDialogFragment.Builder()
                .setContentFormatted(R.string.message_delete_all_message)
                .setShowCancelButton()
                .build()
                .setListener(this::onAllMessagesDeleted)
                .showInCurrentActivity();
    }

    private void bindViews() {
        emptyLabel = findViewById(R.id.componentHintLabel);
        messageRecycler = findViewById(R.id.message_recycler);
        deleteButton = findViewById(R.id.ivDelete);
    }

    private void openMessage(MailMessage message) {
        markAsRead(message);
        Intent intent = new Intent(this, MessageContentActivity.class);
        intent.putExtra("EmailData", message);
        startActivity(intent);
    }

    private void markAsRead(MailMessage message) {
        // Saves only on a change, so opening a message that is already read writes nothing.
        if (!message.isRead()) {
            message.setRead(true);
            messageDao.save(message, null);
        }
    }

    private void sendUpdateBroadcast(MailMessage message) {
        // Only null or unread messages cause a broadcast: swiping a read message sends nothing,
        // while swiping an unread one sends the remove-flagged intent.
        if (message == null || !message.isRead()) {
            Intent intent = new Intent("com.jaltavo.ew.mpos.android.intent.action.BROADCAST_EMAIL");
            intent.putExtra("EXTRA_IS_REMOVE", true);
            BroadcastSender.getInstance(this).sendBroadcast(intent);
        }
    }
}

/*
 * Stores POS email messages from a server response in the local database and then announces them
 * with a broadcast. Each API entry is converted to a MailMessage, and all messages are saved
 * through one runInTransaction call on the writable database. The broadcast is sent only after
 * that call returns.
 */
package app.report;

import android.content.Context;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;

import com.jaltavo.ew.mpos.android.app.EwMposApplication;
import com.jaltavo.ew.mpos.android.model.MailMessage;
import com.jaltavo.ew.mpos.android.model.ModelConverter;
import com.jaltavo.ew.mpos.common.api.configuration.GetPosEmailResponse;
import com.jaltavo.ew.mpos.common.api.model.EmailData;

import java.util.ArrayList;
import java.util.List;

import broadcast.BroadcastSender;
import dao2.EmailDao;
import database.DatabaseHelper;
import database.TransactionUtils;
import listener.ResponseListener;

public class EmailDataCallback implements ResponseListener {
    @Override // listener.ResponseListener
    public void onResponse(Object obj) {
        // Any response of another type throws ClassCastException here.
        saveEmailList((GetPosEmailResponse) obj);
    }

    public void saveEmailList(GetPosEmailResponse getPosEmailResponse) {
        List<EmailData> emailList = getPosEmailResponse.getEmailList();
        // Declared final so the anonymous transaction task can read it.
        final List emailDataModels = new ArrayList();
        for (EmailData emailData : emailList) {
            emailDataModels.add(ModelConverter.toEmailModel(emailData));
        }
        new StringBuilder().append("convertedEmailDataList Size: ").append(emailDataModels.size());
        SQLiteDatabase writableDatabase = DatabaseHelper.getInstance().getWritableDatabase();
        final EmailDao emailDao = new EmailDao(writableDatabase);
        emailDao.setDatabase(writableDatabase);
        // Every save runs inside the task given to runInTransaction, on the same writable database
        // the DAO was built with.
        TransactionUtils.runInTransaction(writableDatabase, new TransactionUtils.Task2() {
            @Override
            public void run() {
                for (MailMessage mailMessage : (List<MailMessage>) emailDataModels) {
                    // A message whose object is null is saved with an empty string in its place.
                    if (mailMessage.getObject() == null) {
                        mailMessage.setObject("");
                    }
                    emailDao.save(mailMessage, null);
                }
            }
        });
        // The broadcast carries no extras; receivers learn only that the action fired and must
        // read the data themselves.
        Context applicationContext = EwMposApplication.getInstance().getApplicationContext();
        Intent intent = new Intent("com.jaltavo.ew.mpos.android.intent.action.BROADCAST_EMAIL");
        BroadcastSender.getInstance(applicationContext).sendBroadcast(intent);
    }
}

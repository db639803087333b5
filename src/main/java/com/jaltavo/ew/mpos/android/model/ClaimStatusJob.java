/*
 * Reporting action that asks for claim statuses over a window of days ending today. It runs the
 * request as a background task whose callback and error dialog report back to the given activity.
 */
package com.jaltavo.ew.mpos.android.model;

import com.jaltavo.ew.mpos.android.BaseActivity;
import com.jaltavo.ew.mpos.android.app.EwMposApplication;
import com.jaltavo.ew.mpos.android.util.DateUtils;
import com.jaltavo.ew.mpos.common.api.report.ClaimStatusRequest;

import apicallback.DialogErrorHandler;
import app.report.ClaimStatusCallback;
import app.report.ClaimStatusTask;

public class ClaimStatusJob extends ReportingFunction {
    @Override
    public void execute(BaseActivity context) {
        ClaimStatusRequest claimStatusRequest = new ClaimStatusRequest();

        String dayOfLack = EwMposApplication.getInstance().getProfilePreferences().getMpValue("DAYS_OF_CLAIM_STATUS", "3");
        // With the default "3" the shift is 2, so the begin date is two days ago and the range
        // covers three days including today. A non-numeric preference throws
        // NumberFormatException.
        int dayBeforeToday = Integer.parseInt(dayOfLack) - 1;
        String lang = context.getResources().getConfiguration().locale.toString();
        new StringBuilder().append("language: ").append(lang);
        claimStatusRequest.setLanguageId(lang);
        claimStatusRequest.setBeginDate(DateUtils.formatCalendarDay(DateUtils.shiftedNowCalendar(true, dayBeforeToday)));
        claimStatusRequest.setEndDate(DateUtils.formatToday());
        claimStatusRequest.setRequestType("T");

        new ClaimStatusTask(context, claimStatusRequest, new ClaimStatusCallback(context), new DialogErrorHandler(true), true).execute();
    }

    public ClaimStatusJob(int order, int icon, String description) {
        super(order, icon, description);
    }

}

/*
 * Shows a date-range form for a merchant balance query and starts the query task. Tapping either
 * date field or its icon sets selectedDate and opens a date picker. The picker starts on the
 * matching stored date, or today if none was picked yet. A picked date is kept in beginDate or
 * endDate and written into its field. queryBalance reads the two field texts, not the stored Date
 * fields, so the default texts are used until the user picks. onCreate binds views before
 * setupViews and setDefaultDates, which both use them.
 */
package com.jaltavo.ew.mpos.android;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.jaltavo.ew.mpos.android.lyca.R;
import com.jaltavo.ew.mpos.android.util.DateUtils;
import com.jaltavo.ew.mpos.android.view.ViewUtils;
import com.jaltavo.ew.mpos.android.view.dialog.ConfirmDialog;
import com.jaltavo.ew.mpos.android.view.dialog.DatePickerDialogFragment;
import com.jaltavo.ew.mpos.common.api.report.MerchantBalanceRequest;

import apicallback.DialogErrorHandler;
import app.report.MerchantBalanceCallback;
import app.report.MerchantBalanceTask;

import java.util.Calendar;
import java.util.Date;

/**
 * selectedDate must be set before a picker opens, since buildCalendar and the picker listener both
 * read it.
 */
public class MerchantBalanceActivity extends BaseActivity {
    private SelectedDate selectedDate;
    private Date beginDate;
    private Date endDate;

    private View beginDateRow;
    private View endDateRow;
    private EditText beginDateInput;
    private EditText endDateInput;
    private ImageView beginDateIcon;
    private ImageView endDateIcon;

    /**
     * Seeds the picker with the stored date for the field being picked. If that date is still
     * null, it falls back to now, so the first pick on each field always starts from today.
     */
    private Calendar buildCalendar() {
        Date date;
        Calendar calendar = Calendar.getInstance();
        if (isBeginDateSelected()) {
            date = beginDate;
        } else if (isEndDateSelected()) {
            date = endDate;
        } else {
            date = new Date();
        }
        calendar.setTime(date);
        return calendar;
    }

    private void bindViews() {
        beginDateRow = findViewById(R.id.componentDateInputRowFrom);
        endDateRow = findViewById(R.id.componentDateInputRowTo);
        // Both rows reuse the same child ids, so each lookup is scoped to its row view rather than
        // the activity.
        beginDateInput = (EditText) beginDateRow.findViewById(R.id.componentTextInputDate);
        endDateInput = (EditText) endDateRow.findViewById(R.id.componentTextInputDate);
        beginDateIcon = (ImageView) beginDateRow.findViewById(R.id.imageViewSelectDate);
        endDateIcon = (ImageView) endDateRow.findViewById(R.id.imageViewSelectDate);
    }

    private void pickBeginDate() {
        // Set before showDatePicker, because buildCalendar and onDateSet both decide which date to
        // use from this value.
        selectedDate = SelectedDate.BEGIN_DATE;
        showDatePicker(beginDateInput);
    }

    private void pickEndDate() {
        selectedDate = SelectedDate.END_DATE;
        showDatePicker(endDateInput);
    }

    /**
     * True only when begin is the picker's target and the user has already picked a begin date;
     * the default text alone does not count.
     */
    private boolean isBeginDateSelected() {
        return selectedDate == SelectedDate.BEGIN_DATE && beginDate != null;
    }

    private boolean isEndDateSelected() {
        return selectedDate == SelectedDate.END_DATE && endDate != null;
    }

    private void queryBalance() {
        // The field texts are used because setDefaultDates fills only the text, leaving beginDate
        // and endDate null.
        String beginDateText = beginDateInput.getText().toString();
        String endDateText = endDateInput.getText().toString();
        // When the range check on the two texts fails, an error dialog is shown and no request is
        // sent.
        if (!DateUtils.isAfterParsed(beginDateText, endDateText)) {
            new ConfirmDialog.Builder()
                    .setActivity(this)
                    .setTitleImgType(3)
                    .setContentRes(R.string.message_invalid_date_range)
                    .build()
                    .show();

            return;
        }
        MerchantBalanceRequest request = new MerchantBalanceRequest();
        // Each date is parsed from the displayed format and reformatted with formatDay for the
        // request.
        request.setBeginDate(DateUtils.formatDay(DateUtils.parseDate(beginDateText)));
        request.setEndDate(DateUtils.formatDay(DateUtils.parseDate(endDateText)));
        request.setRequestType("M");
        // The task is given this activity, a callback bound to it and a dialog-based error handler
        // to report the result or failure.
        MerchantBalanceTask task = new MerchantBalanceTask(this, request, new MerchantBalanceCallback(this), new DialogErrorHandler(true), true);
        task.execute();
    }

    private void setDefaultDates() {
        // Only the field texts are set here; the stored Date fields stay null until a date is
        // picked.
        beginDateInput.setText(DateUtils.formatDateMillis(DateUtils.shiftedNowMillis(true, 8)));
        endDateInput.setText(DateUtils.formatDate(new Date()));
    }

    private void setupViews() {
        ((TextView) findViewById(R.id.componentTitleBarText)).setText(R.string.title_bar_text_merchant_balance);
        ViewUtils.setFinishOnClick(this, R.id.componentTitleBarPrevButton, null);
        ((TextView) beginDateRow.findViewById(R.id.textViewLabel)).setText(R.string.label_from);
        ((TextView) endDateRow.findViewById(R.id.textViewLabel)).setText(R.string.label_to);
        // Making the fields non-focusable keeps the keyboard and cursor away, so dates can only
        // come from the picker opened by the click listener.
        beginDateInput.setCursorVisible(false);
        beginDateInput.setFocusable(false);
        beginDateInput.setFocusableInTouchMode(false);
        beginDateInput.setClickable(true);
        beginDateInput.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                pickBeginDate();
            }
        });
        endDateInput.setCursorVisible(false);
        endDateInput.setFocusable(false);
        endDateInput.setFocusableInTouchMode(false);
        endDateInput.setClickable(true);
        endDateInput.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                pickEndDate();
            }
        });
        beginDateIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                pickBeginDate();
            }
        });
        endDateIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                pickEndDate();
            }
        });
        Button normalButton = (Button) findViewById(R.id.componentNormalButton);
        normalButton.setText(R.string.label_query);
        normalButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                queryBalance();
            }
        });
    }

    private void showDatePicker(final EditText dateInput) {
        Calendar calendar = buildCalendar();
        DatePickerDialogFragment datePickerDialogFragment = new DatePickerDialogFragment();
        datePickerDialogFragment.setCalendar(calendar);
        datePickerDialogFragment.setListener(new DatePickerDialogFragment.OnDateSelectedListener() {
            @Override
            public void onDateSet(int year, int month, int day) {
                // A fresh Calendar keeps the current time of day, and set replaces only year,
                // month and day. Calendar.set counts months from zero.
                Calendar calendar = Calendar.getInstance();
                calendar.set(year, month, day);
                Date date;
                // The target is read when the user confirms, from the value set by the pick method
                // that opened this picker.
                if (selectedDate == SelectedDate.BEGIN_DATE) {
                    date = beginDate = calendar.getTime();
                } else {
                    date = endDate = calendar.getTime();
                }
                // dateInput is the field passed to showDatePicker, so the text goes to the same
                // field whose date was just stored.
                dateInput.setText(DateUtils.formatDate(date));
            }

            @Override
            public void onCancel() {
            }
        });
        datePickerDialogFragment.show(getSupportFragmentManager(), "");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_merchant_balance);
        bindViews();
        setupViews();
        setDefaultDates();
    }

    /**
     * Marks which of the two date fields the open picker is filling.
     */
    private enum SelectedDate {
        BEGIN_DATE,
        END_DATE
    }
}

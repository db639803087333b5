/*
 * Shows the details of one voucher transaction passed in the launching intent and offers resend,
 * reprint and claim actions on it. onCreate copies the transaction fields, looks up its product in
 * the local database, then binds each data row and button. Button visibility depends on the
 * reprint flag, the delivery type, the AUTO_CLAIM parameter, the product's dtu type and the claim
 * flag. Each action asks for confirmation and then goes through the cashier password dialog: if
 * showIfNeeded returns true the request is sent at once, otherwise the dialog's success callback
 * sends it later, choosing claim or resend from isPendingClaim.
 */
package com.jaltavo.ew.mpos.android;

import android.content.Intent;
import android.content.res.Resources;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import api.request.ClaimPinCodeListener;
import api.request.ClaimPinCodeTask;
import api.request.ResendPinCodeListener;
import api.request.ResendPinCodeTask;

import com.jaltavo.ew.mpos.android.lyca.R;
import com.jaltavo.ew.mpos.android.model.ParameterModel;
import com.jaltavo.ew.mpos.android.model.Product2;
import com.jaltavo.ew.mpos.android.model.VoucherTransaction;
import com.jaltavo.ew.mpos.android.util.DateUtils;
import com.jaltavo.ew.mpos.android.util.DensityUtils;
import com.jaltavo.ew.mpos.android.view.ViewUtils;
import com.jaltavo.ew.mpos.android.view.dialog.ConfirmDialog;
import com.jaltavo.ew.mpos.common.api.model.ExtraData;
import com.jaltavo.ew.mpos.common.api.model.Product;
import com.jaltavo.ew.mpos.common.api.topup.ClaimPinCodeRequest;
import com.jaltavo.ew.mpos.common.api.topup.ResendPinCodeRequest;

import dao2.ParameterDao;
import dao2.ProductDao;
import database.DatabaseHelper;

import java.math.BigDecimal;
import java.util.Date;
import java.util.Iterator;
import java.util.List;

import dialogs.CashierPasswordDialog;

import org.apache.commons.lang3.StringUtils;

import apicallback.CashierErrorHandler;

public class TransactionDetailActivity extends BaseActivity2 {

	private String referenceNumber; // Transaction reference number
	private String providerId;
	/**
	 * File id of the product found by ean code; stays null when no product matches.
	 */
	private String productImageName;
	private String productName; // Product Name
	private String eanCode; // Eancode
	private String pinCodeSerial; // Product serial
	private String transactionDatetime; // Transaction datetime
	private String phoneNumber; // Phone number
	private String topupReprint; // Reprint topup
	/**
	 * Empty string when the matched product has no dtu type; stays null when no product matches.
	 */
	private String dtuType; // Dtu type
	private String cashierId; // Cashier
	private String deliveryType; // Delivery type
	private String deliveryInfo; // Delivery info
	/**
	 * Holds a localized success or failed label, not the raw status code.
	 */
	private String transactionStatus; // Transaction status
	private String beneficiaryNumber; // Beneficiary number
	/**
	 * When false, the claim button is hidden in bindViews.
	 */
	private boolean canClaim; // is can claim
	/**
	 * Raw list of ExtraData items from the integration status; each item with a non-blank value
	 * becomes an extra row.
	 */
	private List extraDataList; // extra data

	/**
	 * Rendered with toPlainString in the amount row, so it must be non-null by the time bindViews
	 * runs.
	 */
	private BigDecimal faceValue;
	private BigDecimal netPrice;

	private TextView productNameText;
	private Button rightButton;
	private ImageView productImage;

	/**
	 * Created in bindViews before any button handler can use it; the error handler's expiry
	 * callback reuses the same instance.
	 */
	private CashierPasswordDialog passwordDialog;
	private CashierErrorHandler errorHandler;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_transaction_detail);

		// loadTransaction must come first because bindViews renders the fields it fills; the error
		// handler is only needed once a button sends a request, so creating it after bindViews is
		// enough.
		loadTransaction();

		bindViews();

		errorHandler = new CashierErrorHandler(this);
		errorHandler.setLoadExpireTimeListener(new CashierErrorHandler.LoadExpireTimeListener() {
			@Override
			public void onExpire() {
				showPasswordDialog();
			}
		});
	}

	/**
	 * Maps the one- or two-letter delivery codes to display text; a null or unknown code gives
	 * null, which leaves the delivery type value empty.
	 */
	private String getDeliveryTypeLabel(String deliveryCode) {
		String value = null;
		if (deliveryCode != null) {
			switch (deliveryCode) {
				case "P":
					value = "Printer";
					break;
				case "S":
					value = "SMS";
					break;
				case "M":
					value = "Mail";
					break;
				case "SC":
					value = "On Screen";
					break;
				case "N":
					value = "None";
					break;
			}
		}

		return value;
	}

	/**
	 * Without the transaction extra every field stays null and no product lookup happens.
	 */
	private void loadTransaction() {
		Intent intent = getIntent();
		VoucherTransaction myTransaction = intent.getParcelableExtra(
				"com.jaltavo.ew.mpos.android.intent.extra.SELECTED_TRANSACTION");

		if (myTransaction != null) {
			referenceNumber = myTransaction.getReferenceNumber();
			providerId = myTransaction.getProviderId();
			productName = myTransaction.getProductName();
			eanCode = myTransaction.getEanCode();
			pinCodeSerial = myTransaction.getPinCodeSerial();
			transactionDatetime = myTransaction.getDatetime();
			phoneNumber = myTransaction.getPhoneNumber();
			faceValue = myTransaction.getFaceValue();
			netPrice = myTransaction.getNetPrice();
			topupReprint = myTransaction.getIsTopupReprint();
			cashierId = myTransaction.getCashierId();
			deliveryType = myTransaction.getDeliveryType();
			deliveryInfo = myTransaction.getDeliveryInfo();
			canClaim = myTransaction.getIsCanClaim();
			// Example: status C or Y gives label_success; any other value, null included, gives
			// label_failed.
			transactionStatus = getString("C".equals(myTransaction.getTransactionStatus()) ||
					"Y".equals(myTransaction.getTransactionStatus())?
						R.string.label_success:R.string.label_failed);

			// An exception here, such as a missing integration status, is printed and leaves null
			// whichever of the two fields was not yet set; the phone row and the extra rows then
			// hide or are skipped.
			try {
				beneficiaryNumber = myTransaction.getIntegrationTransactionStatus().getDtuTarget();
				extraDataList = myTransaction.getIntegrationTransactionStatus().getExtraData();
			}catch (Exception e){
				e.printStackTrace();
			}


			// Reformats the stored yyyy-MM-dd HH:mm:ss text for display; when parsing yields null,
			// the raw string is kept.
			Date date = DateUtils.parseDateWith("yyyy-MM-dd HH:mm:ss", transactionDatetime);
			if (date != null) {
				transactionDatetime = DateUtils.formatDateTime(date);
			}

			loadProduct();
		}
	}

	private void loadProduct() {
		SQLiteDatabase db = DatabaseHelper.getInstance().getReadableDatabase();
		ProductDao dao = new ProductDao(db);
		// The transaction's ean code is matched against the product's gencode column.
		Product product = (Product2) dao.findByColumn(eanCode, "gencode");

		if (product != null) {
			productImageName =
					product.getFileId();
			dtuType = product.getDtuType()!=null?product.getDtuType():"";
			StringBuilder myDebugStr = new StringBuilder()
					.append("mProductImageName: ")
					.append(productImageName);
		}
	}

	private void showPasswordDialog() {
		// Called from the error handler's expiry callback; isPendingClaim still holds the last
		// chosen action, so a successful password entry repeats that same request.
		passwordDialog.showIfNeeded(getSupportFragmentManager(), false);
	}

	/**
	 * Chooses the request that onLoginSuccess sends. The confirm handlers set it before calling
	 * showIfNeeded.
	 */
	private boolean isPendingClaim;
	/**
	 * Claims by gencode and product serial, using the cashier id read from settings at send time.
	 */
	private void sendClaimRequest() {
		ClaimPinCodeRequest myRequest = new ClaimPinCodeRequest();
		myRequest.setGencode(eanCode);
		myRequest.setProductSerial(pinCodeSerial);
		myRequest.setCashierId(settings.getCashierId());


		ClaimPinCodeTask myTask = new ClaimPinCodeTask(
				TransactionDetailActivity.this,
				myRequest, new ClaimPinCodeListener(TransactionDetailActivity.this),
				errorHandler, true);
		myTask.execute();


	}

	/**
	 * Resends by reference number, using the transaction's own delivery type as the resend method;
	 * the listener also gets the reference, delivery type, provider, product name and serial.
	 */
	private void sendResendRequest() {
		ResendPinCodeRequest myRequest = new ResendPinCodeRequest();
		myRequest.setCashierId(settings.getCashierId());
		myRequest.setReferenceNumber(referenceNumber);
		myRequest.setResendMethod(deliveryType);

		ResendPinCodeTask myTask = new ResendPinCodeTask(
				TransactionDetailActivity.this,
				myRequest,
				new ResendPinCodeListener(TransactionDetailActivity.this, referenceNumber, deliveryType, providerId, productName, pinCodeSerial),
				errorHandler, true);
		myTask.execute();

	}

	/**
	 * One reusable dialog whose success callback branches on isPendingClaim, so every action must
	 * set that flag before calling showIfNeeded.
	 */
	private void createPasswordDialog() {
		passwordDialog = new CashierPasswordDialog(R.string.label_enter_cashier_password);

		passwordDialog.setOnConfirm(new CashierPasswordDialog.LoginListener() {
			@Override
			public void onLoginSuccess() {
				if (isPendingClaim)
					sendClaimRequest();
				else
					sendResendRequest();
			}
		});
	}

	// View processing
	// ----------------------------------------------------
	private void bindViews() {
		TextView titleBar = (TextView) findViewById(R.id.componentTitleBarText);
		titleBar.setText(R.string.title_bar_text_transaction_detail);

		createPasswordDialog();

		// Prev button
		ViewUtils.setFinishOnClick(this, R.id.componentTitleBarPrevButton, null);

		// Right button
		rightButton = (Button) findViewById(R.id.componentTitleBarRightButton);
		rightButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				openParametersScreen();
			}
		});

		// Product image
		productImage = (ImageView) findViewById(R.id.componentCommonImage);
		// The fallback name is a fixed prefix plus the ean code; for example, ean 123 gives
		// product_default_image_123.
		ViewUtils.loadProductImage(productImage, productImageName, "product_default_image_" + eanCode);


		// Product name
		productNameText = (TextView) findViewById(R.id.productName_text);
		productNameText.setText(productName);

		Resources myResources = getResources();

		// Transaction status
		View statusRow = findViewById(R.id.componentDataRowStatus);

		TextView myLabelView = (TextView) statusRow.findViewById(R.id.tvDataLabel);
		myLabelView.setText(R.string.label_status);

		TextView myValueView = (TextView) statusRow.findViewById(R.id.tvDataValue);
		myValueView.setText(transactionStatus);

		//phone
		View phoneRow = findViewById(R.id.componentDataRowPhone);
		// The row shows only for a non-blank beneficiary number; null, empty or whitespace hides
		// it.
		if(StringUtils.isBlank(beneficiaryNumber)) {
			phoneRow.setVisibility(View.GONE);
		}else{
			myLabelView = (TextView) phoneRow.findViewById(R.id.tvDataLabel);
			myLabelView.setText(R.string.label_beneficiary_no_);

			myValueView = (TextView) phoneRow.findViewById(R.id.tvDataValue);
			myValueView.setText(beneficiaryNumber);
			myValueView.setTextColor(myResources.getColor(R.color.green_text_color));
		}

		// Price
		View dataRow = findViewById(R.id.componentDataRowAmount);

		myLabelView = (TextView) dataRow.findViewById(R.id.tvDataLabel);
		myLabelView.setText(R.string.label_product_amount);

		myValueView = (TextView) dataRow.findViewById(R.id.tvDataValue);
		myValueView.setText(faceValue.toPlainString());
		myValueView.setTextColor(myResources.getColor(R.color.green_text_color));

		// Gencode
		dataRow = findViewById(R.id.componentDataRowProductGencode);

		myLabelView = (TextView) dataRow.findViewById(R.id.tvDataLabel);
		myLabelView.setText(R.string.label_product_gencode);

		myValueView = (TextView) dataRow.findViewById(R.id.tvDataValue);
		myValueView.setText(eanCode);

		// Serial
		dataRow = findViewById(R.id.componentDataRowProductSerial);

		myLabelView = (TextView) dataRow.findViewById(R.id.tvDataLabel);
		myLabelView.setText(R.string.label_product_serial);

		myValueView = (TextView) dataRow.findViewById(R.id.tvDataValue);
		myValueView.setText(pinCodeSerial);

		// Transaction time
		dataRow = findViewById(R.id.componentDataRowTransactionDatetime);

		myLabelView = (TextView) dataRow.findViewById(R.id.tvDataLabel);
		myLabelView.setText(R.string.label_time);

		myValueView = (TextView) dataRow.findViewById(R.id.tvDataValue);
		myValueView.setText(transactionDatetime);

		// Delivery type
		dataRow = findViewById(R.id.componentDataRowDeliveryType);

		myLabelView = (TextView) dataRow.findViewById(R.id.tvDataLabel);
		myLabelView.setText(R.string.label_delivery_type);

		myValueView = (TextView) dataRow.findViewById(R.id.tvDataValue);
		// A null label leaves the value empty.
		myValueView.setText(getDeliveryTypeLabel(deliveryType));

		// Delivery info
		View deliveryInfoRow = findViewById(R.id.componentDataRowDeliveryInfo);

		// Only null hides the row, and an empty string still shows it; the label and value are
		// filled either way.
		if (deliveryInfo == null) {
			deliveryInfoRow.setVisibility(View.GONE);
		}

		myLabelView = (TextView) deliveryInfoRow.findViewById(R.id.tvDataLabel);
		myLabelView.setText(R.string.label_delivery_info);

		myValueView = (TextView) deliveryInfoRow.findViewById(R.id.tvDataValue);
		myValueView.setText(deliveryInfo);

		// Cashier
		dataRow = findViewById(R.id.componentDataRowCashierId);

		myLabelView = (TextView) dataRow.findViewById(R.id.tvDataLabel);
		myLabelView.setText(R.string.label_cashier_id);

		myValueView = (TextView) dataRow.findViewById(R.id.tvDataValue);
		myValueView.setText(cashierId);

		// Each extra item adds an inflated data row with a 20 dp top margin, in list order; blank
		// values are skipped, so no empty rows appear.
		if (extraDataList!=null){
			LinearLayout linearLayout = findViewById(R.id.componentExtraData);
			for (Iterator iterator = extraDataList.iterator(); iterator.hasNext(); ) {
				// Qualified: the inherited ComponentActivity.ExtraData would shadow the import.
				com.jaltavo.ew.mpos.common.api.model.ExtraData extraData = (com.jaltavo.ew.mpos.common.api.model.ExtraData) iterator.next();
				if (StringUtils.isBlank(extraData.getExtraDataValue()))
					continue;
				LayoutInflater myLayoutInflater = LayoutInflater.from(this);
				// Inflated without a parent, so the row takes the LayoutParams set below inside
				// the LinearLayout.
				View root = myLayoutInflater.inflate(R.layout.component_data_row, null);
				myLabelView = (TextView) root.findViewById(R.id.tvDataLabel);
				myLabelView.setText(extraData.getExtraDataName());

				myValueView = (TextView) root.findViewById(R.id.tvDataValue);
				myValueView.setText(extraData.getExtraDataValue());

				LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
				lp.setMargins(0, DensityUtils.dpToPx(20),0,0);

				root.setLayoutParams(lp);
				linearLayout.addView(root);
			}
		}

		// Resend Pincode button
		Button resendButton = (Button) findViewById(R.id.componentNormalButtonResend);
		resendButton.setText(myResources.getString(R.string.label_resend_pincode));
		resendButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				showConfirmDialog(getString(R.string.message_want_to_resend_pin_code),
						new ConfirmDialog.OnConfirmClickListener() {
							@Override
							public void onConfirm() {
								// If showIfNeeded returns false, the send happens later in
								// onLoginSuccess, which relies on this flag.
								isPendingClaim = false;

								boolean isValidCashier = passwordDialog
										.showIfNeeded(getSupportFragmentManager(), false);
								if (isValidCashier) {
									sendResendRequest();
								}
							}
						});
			}
		});

		//Reprint
		Button reprintButton = (Button) findViewById(R.id.componentNormalButtonRePrint);
		reprintButton.setText(myResources.getString(R.string.label_reprint));
		reprintButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				showConfirmDialog(getString(R.string.message_want_to_resend_pin_code),
						new ConfirmDialog.OnConfirmClickListener() {
							@Override
							public void onConfirm() {
								// Reprint sends the same resend request as the resend button; the
								// two differ only in which button is shown.
								isPendingClaim = false;

								boolean isValidCashier = passwordDialog
										.showIfNeeded(getSupportFragmentManager(), false);
								if (isValidCashier) {
									sendResendRequest();
								}
							}
						});
			}
		});


		// Claim button
		Button claimButton = (Button) findViewById(R.id.componentNormalCancelButtonClaim);
		claimButton.setText(myResources.getString(R.string.label_send_claim));
		claimButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				showConfirmDialog(getString(R.string.message_want_to_send_claim_request),
						new ConfirmDialog.OnConfirmClickListener() {
							@Override
							public void onConfirm() {
								// Set to true so that a deferred send in onLoginSuccess claims
								// instead of resending.
								isPendingClaim = true;

								boolean isValidCashier = passwordDialog
										.showIfNeeded(getSupportFragmentManager(), false);
								if (isValidCashier) {
									sendClaimRequest();
								}
							}
						});
			}
		});

		// Resend and reprint are made visible only for a reprintable topup: printer delivery (P)
		// shows reprint, and any other delivery type shows resend.
		if ("Y".equals(topupReprint)) {
			if("P".equals(deliveryType))
				reprintButton.setVisibility(View.VISIBLE);
			else
				resendButton.setVisibility(View.VISIBLE);
		}

		// Hide claim button
		ParameterDao parameterDao = new ParameterDao(DatabaseHelper.getInstance().getReadableDatabase());
		ParameterModel autoClaimConfig = (ParameterModel) parameterDao.findById("AUTO_CLAIM");

		// Any one condition hides the claim button: AUTO_CLAIM set to N, dtu type OGLGC, or a
		// transaction that cannot be claimed.
		if ("N".equals(autoClaimConfig.getValue())||"OGLGC".equals(dtuType)||!canClaim) {
			claimButton.setVisibility(View.GONE);
		}

		final String clearPin = "DING";

		// Here the product is looked up by name, not by ean code; a match whose dtu type equals
		// clearPin hides all three action buttons, overriding the visibility chosen above.
		Product product = new ProductDao(DatabaseHelper.getInstance().getReadableDatabase()).findByName(productName);
		if(product != null){
			if(clearPin.equals(product.getDtuType())){
				claimButton.setVisibility(View.GONE);
				resendButton.setVisibility(View.GONE);
				reprintButton.setVisibility(View.GONE);
			}
		}
	}

	/**
	 * Builds a confirm dialog with a cancel button and passes the listener to its confirm action.
	 */
	private void showConfirmDialog(String confirmMsg, ConfirmDialog.OnConfirmClickListener listener) {
		new ConfirmDialog.Builder()
				.setActivity(this)
				.setContent(confirmMsg)
				.enableCancelButton()
				.setOnConfirmClickListener(listener)
				.build()
				.show();
	}

	private void openParametersScreen() {
		Intent intent = new Intent(this, ParametersActivity.class);
		startActivityForResult(intent, 10021);
	}

}

/*
 * Describes a catalogue product: identity, price and VAT values, amount limits, distribution mode
 * and the kind of customer input it needs. Most members are plain accessors that store and return
 * references unchecked. setInModes and setDtuaShortcutValuesStr each split a comma-separated
 * string and fill the matching list field. That gives each of those two lists two ways in: its own
 * setter or the string form.
 */
package com.jaltavo.ew.mpos.common.api.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import io.swagger.v3.oas.annotations.media.Schema;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Listing these names makes Jackson skip both the getter and the setter for inModes and
 * dtuaShortcutValuesStr. Incoming JSON with those keys is dropped rather than parsed into the
 * lists, and JSON output carries only the list forms.
 */
@JsonIgnoreProperties({ "inModes", "dtuaShortcutValuesStr" })
public class Product
{
	// Single-letter codes stored in distributionMode, matching the allowable values on that
	// field's schema. Compare them with equals, since distributionMode is a String.
	public static final String			DISTRIBUTION_MODE_DTU						= "D";
	public static final String			DISTRIBUTION_MODE_DTUA						= "A";
	public static final String			DISTRIBUTION_MODE_EVD						= "E";
	public static final String			DISTRIBUTION_MODE_PHYSICAL_ACTIVATE			= "V";

	// Codes for dtuInputDataType; for PH or SN, the field's schema asks the client to collect a
	// value from the customer.
	public static final String			DTU_INPUT_DATA_TYPE_NO_INPUT				= "NO";
	public static final String			DTU_INPUT_DATA_TYPE_PHONE_NUMBER			= "PH";
	public static final String			DTU_INPUT_DATA_TYPE_SERIAL_NUMBER			= "SN";

	@Schema(description = "Air time bonus\nignore for integration client side.", example = "0")
	private BigDecimal					airtimeBonus;
	// A primitive boolean, so it reads false until set and never returns null, unlike isNewProduct
	// and kyc, which are Y/N strings.
	@Schema(description = "is amount required", example = "false")
	private boolean						amountRequired;
	@Schema(description = "Category Id", example = " ")
	private String						categoryId;
	@Schema(description = "Collected sim data\nignore for integration client side.", example = " ")
	private String						collectedSimData;
	@Schema(description = "Currency", example = "SAR")
	private String						currency;
	@Schema(description = "defule input input mode, B: Barcode entry, M: Manual entry, S: Swipe Card entry", example = "M", allowableValues = { "B", "M", "S" })
	private String						defuleInputMode;
	@Schema(description = "DistributionMode, D = DTU, A = DTUA, E = EVD, V = physical card\nwhen A need collect amount from customer then put into TopupReservePinCodeRequest.dtuAmount", example = "E", allowableValues = { "D", "A", "E", "V" })
	private String						distributionMode;
	@Schema(description = "DTU input data type, NO = no input, PH = phone number, SN = serial number\nwhen PH or SN need collect value from customer then put value into TopupReservePinCodeRequest.dtuTarget", example = " ")
	private String						dtuInputDataType;
	@Schema(description = "DTU Type", example = " ")
	private String						dtuType;
	@Schema(description = "DTUA product face value shortcut")
	private List<BigDecimal>			dtuaShortcutValues;
	@Schema(hidden = true)
	private String						dtuaShortcutValuesStr;
	@Schema(description = "Expiry Date, client side need remove product selection after expiry date", example = " ")
	private Integer						expiryDays;
	@Schema(description = "Face value", example = "20")
	private BigDecimal					faceValue;
	@Schema(description = "Face Value Exclude Vat", example = "17.39")
	private BigDecimal					faceValueExVat;
	@Schema(description = "Product image file Id, can used on client side screen.", example = "cqlitjvYPCAsZ2wR")
	private String						fileId;
	@Schema(description = "Product gencode, need put into ReservePinCodeRequest.gencode", example = "0200300393020")
	private String						gencode;
	@Schema(description = "Product ID", example = "21")
	private String						id;
	@Schema(hidden = true)
	private String						inModes;
	@Schema(description = "Index", example = "2")
	private Integer						index;
	@Schema(description = "Product information, normally content is introduce product", example = " ")
	private String						info;
	@Schema(description = "input input mode, B: Barcode entry, M: Manual entry, S: Swipe Card entry", example = "M", allowableValues = { "B", "M", "S" })
	private List<String>				inputModes;
	@Schema(description = "Check if product add to client's catalog in 10 days will be new, Y/N", example = "N")
	private String						isNewProduct;
	@Schema(description = "Check if KYC is required, Y/N \nignore for ECR.", example = "N")
	private String						kyc;
	// minAmount and maxAmount are stored as given; nothing here checks that min does not exceed
	// max.
	@Schema(description = "Max Amount", example = "100")
	private BigDecimal					maxAmount;
	@Schema(description = "Min Amount", example = "5")
	private BigDecimal					minAmount;
	private String						myExampleValue;
	@Schema(description = "Product name, can show onclient  screen", example = "SAR 20.00")
	private String						name;
	@Schema(description = "net price", example = "20")
	private BigDecimal					netPrice;
	@Schema(description = "Print Message", example = "null")
	private String						printMessage;
	@Schema(description = "Provider ID", example = "20")
	private String						providerId;
	@Schema(description = "Serial number digit\nignore for integration client side.", example = "0")
	private String						serialNoDigit;
	@Schema(description = "Ticket ID", example = "107")
	private String						ticketId;
	@Schema(description = "Vat Amount", example = "3")
	private BigDecimal					vatAmount;
	@Schema(description = "Vat Rate", example = "15")
	private BigDecimal					vatRate;

	public BigDecimal getAirtimeBonus()
	{
		return airtimeBonus;
	}

	public boolean getAmountRequired()
	{
		return amountRequired;
	}

	public String getCategoryId()
	{
		return categoryId;
	}

	public String getCollectedSimData()
	{
		return collectedSimData;
	}

	public String getCurrency()
	{
		return currency;
	}

	public String getDefuleInputMode()
	{
		return defuleInputMode;
	}

	public String getDistributionMode()
	{
		return distributionMode;
	}

	public String getDtuInputDataType()
	{
		return dtuInputDataType;
	}

	public String getDtuType()
	{
		return dtuType;
	}

	// Returns the stored list itself, so edits made through it change this product.
	public List<BigDecimal> getDtuaShortcutValues()
	{
		return dtuaShortcutValues;
	}

	public String getDtuaShortcutValuesStr()
	{
		return dtuaShortcutValuesStr;
	}

	public Integer getExpiryDays()
	{
		return expiryDays;
	}

	public BigDecimal getFaceValue()
	{
		return faceValue;
	}

	public BigDecimal getFaceValueExVat()
	{
		return faceValueExVat;
	}

	public String getFileId()
	{
		return fileId;
	}

	public String getGencode()
	{
		return gencode;
	}

	public String getId()
	{
		return id;
	}

	public String getInModes()
	{
		return inModes;
	}

	public Integer getIndex()
	{
		return index;
	}

	public String getInfo()
	{
		return info;
	}

	public List<String> getInputModes()
	{
		return inputModes;
	}

	public String getIsNewProduct()
	{
		return isNewProduct;
	}

	public String getKyc()
	{
		return kyc;
	}

	public BigDecimal getMaxAmount()
	{
		return maxAmount;
	}

	public BigDecimal getMinAmount()
	{
		return minAmount;
	}

	public String getName()
	{
		return name;
	}

	public BigDecimal getNetPrice()
	{
		return netPrice;
	}

	public String getPrintMessage()
	{
		return printMessage;
	}

	public String getProviderId()
	{
		return providerId;
	}

	public String getSerialNoDigit()
	{
		return serialNoDigit;
	}

	public String getTicketId()
	{
		return ticketId;
	}

	public BigDecimal getVatAmount()
	{
		return vatAmount;
	}

	public BigDecimal getVatRate()
	{
		return vatRate;
	}

	public void setAirtimeBonus(final BigDecimal airtimeBonus)
	{
		this.airtimeBonus = airtimeBonus;
	}

	public void setAmountRequired(final boolean amountRequired)
	{
		this.amountRequired = amountRequired;
	}

	public void setCategoryId(final String categoryId)
	{
		this.categoryId = categoryId;
	}

	public void setCollectedSimData(final String collectedSimData)
	{
		this.collectedSimData = collectedSimData;
	}

	public void setCurrency(final String currency)
	{
		this.currency = currency;
	}

	public void setDefuleInputMode(final String defuleInputMode)
	{
		this.defuleInputMode = defuleInputMode;
	}

	public void setDistributionMode(final String distributionMode)
	{
		this.distributionMode = distributionMode;
	}

	public void setDtuInputDataType(final String dtuInputDataType)
	{
		this.dtuInputDataType = dtuInputDataType;
	}

	public void setDtuType(final String dtuType)
	{
		this.dtuType = dtuType;
	}

	public void setDtuaShortcutValues(final List<BigDecimal> dtuaShortcutValues)
	{
		this.dtuaShortcutValues = dtuaShortcutValues;
	}

	// Parses a comma-separated string into dtuaShortcutValues; for example, "10,20,50" gives [10,
	// 20, 50], with each piece read by new BigDecimal. A null argument returns before anything is
	// stored, so both fields keep their old values rather than being cleared.
	public void setDtuaShortcutValuesStr(final String dtuaShortcutValuesStr)
	{
		final List<BigDecimal> dtuaShortcutValues = new ArrayList<>();
		if (dtuaShortcutValuesStr == null)
		{
			return;
		}
		// Pieces are not trimmed, so "10, 20" fails on the leading space with
		// NumberFormatException. The fields are assigned only after the loop, so a failed parse
		// leaves both old values in place.
		for (final String dtuaShortcutValue : dtuaShortcutValuesStr.split(","))
		{
			dtuaShortcutValues.add(new BigDecimal(dtuaShortcutValue));
		}
		// The list and the string are updated together so getDtuaShortcutValuesStr matches the
		// parsed list; setDtuaShortcutValues alone does not keep this pairing.
		this.dtuaShortcutValues = dtuaShortcutValues;
		this.dtuaShortcutValuesStr = dtuaShortcutValuesStr;
	}

	public void setExpiryDays(final Integer expiryDays)
	{
		this.expiryDays = expiryDays;
	}

	public void setFaceValue(final BigDecimal faceValue)
	{
		this.faceValue = faceValue;
	}

	public void setFaceValueExVat(final BigDecimal faceValueExVat)
	{
		this.faceValueExVat = faceValueExVat;
	}

	public void setFileId(final String fileId)
	{
		this.fileId = fileId;
	}

	public void setGencode(final String gencode)
	{
		this.gencode = gencode;
	}

	public void setId(final String id)
	{
		this.id = id;
	}

	// Splits a mode string such as "B,M" into inputModes ["B", "M"] and keeps the raw string in
	// inModes.
	public void setInModes(final String inModes)
	{
		try
		{
			// Arrays.asList gives a fixed-size list backed by the split array, so add or remove
			// through getInputModes() throws UnsupportedOperationException. Pieces are not
			// trimmed, so "B, M" yields " M".
			this.inputModes = Arrays.asList(inModes.split(","));
		}
		catch (final NullPointerException e)
		{
			this.inputModes = null;
		}
		this.inModes = inModes;
	}

	public void setIndex(final Integer index)
	{
		this.index = index;
	}

	public void setInfo(final String info)
	{
		this.info = info;
	}

	// Sets the list without touching inModes, so getInModes may afterwards describe different
	// modes.
	public void setInputModes(final List<String> inputModes)
	{
		this.inputModes = inputModes;
	}

	public void setIsNewProduct(final String isNewProduct)
	{
		this.isNewProduct = isNewProduct;
	}

	public void setKyc(final String kyc)
	{
		this.kyc = kyc;
	}

	public void setMaxAmount(final BigDecimal maxAmount)
	{
		this.maxAmount = maxAmount;
	}

	public void setMinAmount(final BigDecimal minAmount)
	{
		this.minAmount = minAmount;
	}

	public void setName(final String name)
	{
		this.name = name;
	}

	public void setNetPrice(final BigDecimal netPrice)
	{
		this.netPrice = netPrice;
	}

	public void setPrintMessage(final String printMessage)
	{
		this.printMessage = printMessage;
	}

	public void setProviderId(final String providerId)
	{
		this.providerId = providerId;
	}

	public void setSerialNoDigit(final String serialNoDigit)
	{
		this.serialNoDigit = serialNoDigit;
	}

	public void setTicketId(final String ticketId)
	{
		this.ticketId = ticketId;
	}

	public void setVatAmount(final BigDecimal vatAmount)
	{
		this.vatAmount = vatAmount;
	}

	public void setVatRate(final BigDecimal vatRate)
	{
		this.vatRate = vatRate;
	}

	@Override
	public String toString()
	{
		// Prints a subset of fields, one per line, with kyc under the label mrz. Fields such as
		// dtuType, inputModes, dtuaShortcutValues, info and amountRequired are not printed.
		return "{" + "\n" +
				"    id: " + id + "\n" +
				"    index: " + index + "\n" +
				"    gencode: " + gencode + "\n" +
				"    name: " + name + "\n" +
				"    currency: " + currency + "\n" +
				"    expiryDays: " + expiryDays + "\n" +
				"    faceValue: " + faceValue + "\n" +
				"    airtimeBonus: " + airtimeBonus + "\n" +
				"    distributionMode: " + distributionMode + "\n" +
				"    minAmount: " + minAmount + "\n" +
				"    maxAmount: " + maxAmount + "\n" +
				"    dtuInputDataType: " + dtuInputDataType + "\n" +
				"    isNewProduct: " + isNewProduct + "\n" +
				"    mrz: " + kyc + "\n" +
				"    fileId: " + fileId + "\n" +
				"    providerId: " + providerId + "\n" +
				"    categoryId: " + categoryId + "\n" +
				"    netPrice: " + netPrice + "\n" +
				"    vatRate: " + vatRate + "\n" +
				"    vatAmount: " + vatAmount + "\n" +
				"    ticketId: " + ticketId + "\n" +
				"    faceValueExVat: " + faceValueExVat + "\n" +
				"    printMessage: " + printMessage + "\n" +
				"}";
	}
}

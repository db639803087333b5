/*
 * Static converters that turn server objects into the app's own models, and turn app records for
 * card payments, identity documents, logs and reconciliation into server request objects. Most
 * methods copy fields one to one into a new object. A few add rules of their own: the product's
 * net-price and category fallbacks, the name-keyed merchant parameters, the card payment's fixed
 * bank id and amount parsing, and the reconciliation status translation. The methods share no
 * state, so they can be called in any order.
 */
package com.jaltavo.ew.mpos.android.model;

import com.jaltavo.ew.mpos.common.api.model.Cashier;
import com.jaltavo.ew.mpos.common.api.model.Category;
import com.jaltavo.ew.mpos.common.api.model.ClaimStatus_V_1_4_8;
import com.jaltavo.ew.mpos.common.api.model.CreditCardPaymentInfo;
import com.jaltavo.ew.mpos.common.api.model.EmailData;
import com.jaltavo.ew.mpos.common.api.model.IdentificationInformation;
import com.jaltavo.ew.mpos.common.api.model.IntegrationCollection_V_1_4_9;
import com.jaltavo.ew.mpos.common.api.model.LogList;
import com.jaltavo.ew.mpos.common.api.model.MerchantBalance;
import com.jaltavo.ew.mpos.common.api.model.MerchantVcard;
import com.jaltavo.ew.mpos.common.api.model.Parameter;
import com.jaltavo.ew.mpos.common.api.model.PinCode;
import com.jaltavo.ew.mpos.common.api.model.Product_V_1_4_10;
import com.jaltavo.ew.mpos.common.api.model.Provider;
import com.jaltavo.ew.mpos.common.api.model.ReconciliationList;
import com.jaltavo.ew.mpos.common.api.model.Salesman;
import com.jaltavo.ew.mpos.common.api.model.Transaction_V_1_4_8;
import com.jaltavo.ew.mpos.common.api.order.Ticket;

import java.math.BigDecimal;
import java.util.List;

import org.apache.commons.lang3.StringUtils;

/**
 * ModelConverter holds a series of model-creating methods that converts server's object to app's object.
 */
public abstract class ModelConverter {
    /**
     * Copies the server mail fields into the app model. Every converter here reads its argument
     * without a null check, so a null argument throws NullPointerException.
     * toIdentificationInformation is the only exception.
     */
    public static MailMessage toEmailModel(EmailData content) {
        // A new MailMessage is built on each call. The time, object and content are passed across
        // as the server sent them, with no formatting.
        MailMessage m = new MailMessage();
        m.setTime(content.getTime());
        m.setObject(content.getObject());
        m.setContent(content.getContent());
        return m;
    }

    public static ServiceProvider toProviderModel(Provider content) {
        // Copies the six provider fields one to one, including the local name and the new-provider
        // flag.
        ServiceProvider p = new ServiceProvider();
        p.setId(content.getId());
        p.setIndex(content.getIndex());
        p.setName(content.getName());
        p.setLocalName(content.getLocalName());
        p.setFileId(content.getFileId());
        p.setIsNewProvider(content.getIsNewProvider());

        return p;
    }

    public static Cashier2 toCashierModel(Cashier content) {
        // Builds a Cashier2, the Parcelable subclass, so the result can be put into a Parcel. This
        // method sets all five fields that Cashier2's parcel code carries.
        Cashier2 c = new Cashier2();
        c.setIndex(content.getIndex());
        c.setId(content.getId());
        c.setName(content.getName());
        c.setPassword(content.getPassword());
        c.setType(content.getType());

        return c;
    }

    public static MerchantBalanceItem toMerchantBalanceModel(MerchantBalance content) {
        // Copies the seven fields of one balance row. No balance is computed here, so the end
        // balance is whatever the server sent, not the begin balance adjusted by the amounts.
        MerchantBalanceItem b = new MerchantBalanceItem();
        b.setDate(content.getDate());
        b.setBalanceType(content.getBalanceType());
        b.setBeginBalance(content.getBeginBalance());
        b.setPaymentAmount(content.getPaymentAmount());
        b.setSoldAmount(content.getSoldAmount());
        b.setClaimAmount(content.getClaimAmount());
        b.setEndBalance(content.getEndBalance());

        return b;
    }

    /**
     * Builds a ValueHolder from a list of name/value parameters. Each element must be a Parameter,
     * or the cast throws ClassCastException. Names not listed below are ignored. An empty list
     * gives a ValueHolder with nothing set.
     */
    public static ValueHolder toMerchantInfo(List items) {
        // Starts empty. Any name below that the list lacks leaves that field at ValueHolder's
        // default.
        ValueHolder merchantInfo = new ValueHolder();
        // A null list throws NullPointerException at the loop. A null element passes the cast and
        // then throws on item.getName().
        for (Object obj : items) {
            // The names are compared case-sensitively, so a parameter named "merchant_id" matches
            // no branch and is ignored.
            Parameter item = (Parameter) obj;
            // StringUtils.equals is null-safe, so a parameter with a null name matches no branch
            // and is skipped. When a name repeats, the last value in the list wins.
            if (StringUtils.equals("MERCHANT_ID", item.getName())) {
                // Values are stored as the parameter holds them, and nothing here parses the
                // amounts or dates. For example, MERCHANT_ID=M1, BALANCE=5, BALANCE=7 gives
                // merchant id M1 and balance 7.
                merchantInfo.setMerchantId(item.getValue());
            } else if (StringUtils.equals("MERCHANT_NAME", item.getName())) {
                merchantInfo.setMerchantName(item.getValue());
            } else if (StringUtils.equals("MERCHANT_ADDRESS", item.getName())) {
                merchantInfo.setMerchantAddress(item.getValue());
            } else if (StringUtils.equals("AMOUNT_PAY_NOW", item.getName())) {
                merchantInfo.setAmountPayNow(item.getValue());
            } else if (StringUtils.equals("AMOUNT_PAY_NEXT", item.getName())) {
                merchantInfo.setAmountPayNext(item.getValue());
            } else if (StringUtils.equals("PAY_NEXT_DATE", item.getName())) {
                merchantInfo.setPayNextDate(item.getValue());
            } else if (StringUtils.equals("OVERALL_RISK_LIMIT", item.getName())) {
                merchantInfo.setOverallRiskLimit(item.getValue());
            } else if (StringUtils.equals("BALANCE", item.getName())) {
                merchantInfo.setBalance(item.getValue());
            } else if (StringUtils.equals("AVAILABLE", item.getName())) {
                merchantInfo.setAvailable(item.getValue());
            } else if (StringUtils.equals("IF_INVOICE_OPEN", item.getName())) {
                merchantInfo.setIfInvoiceOpen(item.getValue());
            } else if (StringUtils.equals("IF_SALESMAN_COMMISSION", item.getName())) {
                merchantInfo.setIfSalesmanCommission(item.getValue());
            } else if (StringUtils.equals("RESELLER_AVAILABLE", item.getName())) {
                merchantInfo.setResellerAvailable(item.getValue());
            } else if (StringUtils.equals("OPEN_TIME", item.getName())) {
                merchantInfo.setOpenTime(item.getValue());
            } else if (StringUtils.equals("CLOSE_TIME", item.getName())) {
                merchantInfo.setCloseTime(item.getValue());
            } else if (StringUtils.equals("CURRENCY", item.getName())) {
                merchantInfo.setCurrency(item.getValue());
            } else if (StringUtils.equals("MERCHANT_STATUS", item.getName())) {
                merchantInfo.setMerchantStatus(item.getValue());
            } else if (StringUtils.equals("MICRO_CREDIT_LIMIT", item.getName())) {
                merchantInfo.setMicroCreditLimit(item.getValue());
            } else if (StringUtils.equals("MICRO_CREDIT_OUTSTANDING", item.getName())) {
                merchantInfo.setMicroCreditOutstanding(item.getValue());
            } else if (StringUtils.equals("MICRO_CREDIT_OVERDUE", item.getName())) {
                merchantInfo.setMicroCreditOverdue(item.getValue());
            } else if (StringUtils.equals("MICRO_CREDIT_NEXT_DATE", item.getName())) {
                merchantInfo.setMicroCreditNextDate(item.getValue());
            } else if (StringUtils.equals("SALESMAN_NAME", item.getName())) {
                merchantInfo.setSalesmanName(item.getValue());
            } else if (StringUtils.equals("SALESMAN_HOTLINE", item.getName())) {
                merchantInfo.setSalesmanHotline(item.getValue());
            } else if (StringUtils.equals("LIMIT_AMOUNT", item.getName())) {
                merchantInfo.setLimitAmount(item.getValue());
            } else if (StringUtils.equals("USED_AMOUNT", item.getName())) {
                merchantInfo.setUsedAmount(item.getValue());
            }
        }
        // The ValueHolder is returned even when no parameter matched, so a caller gets an empty
        // holder rather than null.
        return merchantInfo;
    }

    public static MerchantContactCard toMerchantContactModel(MerchantVcard content) {
        // Copies the company and contact fields of the vCard one to one. The contact's first and
        // last names stay separate and are not joined.
        MerchantContactCard b = new MerchantContactCard();
        b.setCompanyName(content.getCompanyName());
        b.setCompanyPhone(content.getCompanyPhone());
        b.setCompanyAddress(content.getCompanyAddress());
        b.setCompanyCity(content.getCompanyCity());
        b.setContactFirstName(content.getContactFirstName());
        b.setContactLastName(content.getContactLastName());
        b.setContactGender(content.getContactGender());
        b.setContactPhone(content.getContactPhone());
        b.setContactMail(content.getContactMail());
        b.setContactZip(content.getContactZip());
        return b;
    }

    public static CategoryModel toCategoryModel(Category c) {
        // Copies the index, id, name and file id. A blank category id is kept as it is here,
        // unlike the category fallback in toProductModel.
        CategoryModel m = new CategoryModel();
        m.setIndex(c.getIndex());
        m.setId(c.getId());
        m.setCategoryName(c.getCategoryName());
        m.setFileId(c.getFileId());

        return m;
    }

    /**
     * The collection index comes from the caller, not from the server object.
     */
    public static IntegrationCollectionModel toIntegrationCollectionModel(IntegrationCollection_V_1_4_9 c, int collectionIndex) {
        // One model is built for each server collection. Nothing here checks the data range or the
        // required flag against any value.
        IntegrationCollectionModel m = new IntegrationCollectionModel();
        m.setCollectionIndex(collectionIndex);
        m.setCollectionDataRange(c.getCollectionDataRange());
        // The raw data type value is converted to the DataType enum here, not copied as it is.
        m.setCollectionDataType(IntegrationCollection_V_1_4_9.DataType.getDataType(c.getCollectionDataType()));
        m.setCollectionKey(c.getCollectionKey());
        m.setDisplayMessage(c.getDisplayMessage());
        m.setDynamicMsgRule(c.getDynamicMsgRule());
        m.setIsRequired(c.getIsRequired());
        m.setIsThisFieldCannotBeChanged(c.getIsThisFieldCannotBeChanged());
        m.setSelectionForListType(c.getSelectionForListType());

        return m;
    }

    /**
     * Copies the server product into the app model and fills in two fallbacks.
     */
    public static Product2 toProductModel(Product_V_1_4_10 c) {
        // Every field not covered by the two fallbacks below is copied exactly as the server sent
        // it.
        Product2 p = new Product2();
        p.setProviderId(c.getProviderId());
        p.setId(c.getId());
        p.setIndex(c.getIndex());
        p.setGencode(c.getGencode());
        p.setName(c.getName());
        p.setCurrency(c.getCurrency());
        p.setExpiryDays(c.getExpiryDays());
        // The fallback on the next line reads the face value again from the server object c, not
        // from p.
        p.setFaceValue(c.getFaceValue());
        // With no net price, the face value is used instead. A product priced 10 with a null net
        // price then reads net 10.
        p.setNetPrice(c.getNetPrice() == null ? c.getFaceValue() : c.getNetPrice());
        p.setAirtimeBonus(c.getAirtimeBonus());
        p.setDistributionMode(c.getDistributionMode());
        p.setDtuInputDataType(c.getDtuInputDataType());
        p.setIsNewProduct(c.getIsNewProduct());
        p.setKyc(c.getKyc());
        p.setFileId(c.getFileId());
        p.setInfo(c.getInfo());
        p.setCollectedSimData(c.getCollectedSimData());
        p.setSerialNoDigit(c.getSerialNoDigit());
        p.setDtuType(c.getDtuType());
        p.setAmountRequired(c.getAmountRequired());
        p.setDtuaShortcutValues(c.getDtuaShortcutValues());
        // A null, empty or whitespace-only category id is replaced by
        // Product2.nullCategoryMessage. Uncategorised products therefore all share that one value.
        p.setCategoryId(StringUtils.isBlank(c.getCategoryId()) ? Product2.nullCategoryMessage : c.getCategoryId());
        // The default input mode and the list of input modes are copied separately. Nothing checks
        // that the default mode is one of the listed modes.
        p.setDefuleInputMode(c.getDefuleInputMode());
        p.setInputModes(c.getInputModes());
        p.setTicketId(c.getTicketId());
        p.setPrintMessage(c.getPrintMessage());
        p.setVatRate(c.getVatRate());
        p.setVatAmount(c.getVatAmount());
        p.setFaceValueExVat(c.getFaceValueExVat());
        p.setPopularCountries(c.getPopularCountries());
        p.setIsEntrance4Product(c.getIsEntrance4Product());
        p.setIsPickupFromInventory(c.getIsPickupFromInventory());
        return p;
    }

    public static ParameterModel toParameterModel(Parameter c) {
        // Keeps the name and value as a plain pair, unlike toMerchantInfo, which sorts parameters
        // into named fields.
        ParameterModel m = new ParameterModel();
        m.setName(c.getName());
        m.setValue(c.getValue());

        return m;
    }

    public static PinCodeRecord toPinCodeModel(PinCode c) {
        // Copies both pin codes, the serial, the expiry date and the ticket. Each pin code keeps
        // its own slot as the server sent it.
        PinCodeRecord r = new PinCodeRecord();
        r.setIndex(c.getIndex());
        r.setExpiryDate(c.getExpiryDate());
        r.setPinCode1(c.getPinCode1());
        r.setPinCode2(c.getPinCode2());
        r.setSerial(c.getSerial());
        r.setTicket(c.getTicket());

        return r;
    }

    public static VoucherTransaction toTransactionModel(Transaction_V_1_4_8 c) {
        // Copies the 22 server fields one to one. Unlike toProductModel, there is no net-price
        // fallback here.
        VoucherTransaction r = new VoucherTransaction();
        r.setReferenceNumber(c.getReferenceNumber());
        r.setProviderId(c.getProviderId());
        r.setProductName(c.getProductName());
        r.setFaceValue(c.getFaceValue());
        r.setNetPrice(c.getNetPrice());
        r.setEanCode(c.getEanCode());
        r.setPinCodeSerial(c.getPinCodeSerial());
        r.setDatetime(c.getDatetime());
        r.setPhoneNumber(c.getPhoneNumber());
        r.setIsTopupReprint(c.getIsTopupReprint());
        r.setCashierId(c.getCashierId());
        r.setDeliveryType(c.getDeliveryType());
        r.setDeliveryInfo(c.getDeliveryInfo());
        r.setMerchantId(c.getMerchantId());
        r.setShiftId(c.getShiftId());
        r.setBusinessDate(c.getBusinessDate());
        r.setIntegrationTransactionStatus(c.getIntegrationTransactionStatus());
        r.setTransactionTypeId(c.getTransactionTypeId());
        r.setTransactionTypeName(c.getTransactionTypeName());
        r.setProviderName(c.getProviderName());
        r.setTransactionStatus(c.getTransactionStatus());
        r.setIsCanClaim(c.getIsCanClaim());

        return r;
    }

    public static ClaimStatusModel toClaimStatusModel(ClaimStatus_V_1_4_8 c) {
        // Copies the 13 claim fields. The status and statusText are taken as they arrive and are
        // not checked against each other.
        ClaimStatusModel r = new ClaimStatusModel();
        r.setId(c.getId());
        r.setClaimDate(c.getClaimDate());
        r.setApprovedTime(c.getApprovedTime());
        r.setProductSerial(c.getProductSerial());
        r.setProductName(c.getProductName());
        r.setProductGencode(c.getProductGencode());
        r.setFaceValue(c.getFaceValue());
        r.setProductNetPrice(c.getProductNetPrice());
        r.setStatus(c.getStatus());
        r.setStatusText(c.getStatusText());
        r.setComment(c.getComment());
        r.setMerchantId(c.getMerchantId());
        r.setMerchantName(c.getMerchantName());

        return r;
    }

    public static SalesmanInfo toSalesmanModel(Salesman c) {
        // Only the id, name and hotline of the salesman are carried over.
        SalesmanInfo r = new SalesmanInfo();
        r.setSalesmanId(c.getSalesmanId());
        r.setSalesmanName(c.getSalesmanName());
        r.setHotline(c.getHotline());
        return r;
    }

    public static ParcelableTicket toTicketModel(Ticket c) {
        // The fully qualified name on this line refers to the same ParcelableTicket class as the
        // return type.
        com.jaltavo.ew.mpos.android.model.ParcelableTicket r = new ParcelableTicket();
        r.setId(c.getId());
        r.setName(c.getName());
        r.setTicketContent(c.getTicketContent());
        return r;
    }

    /**
     * Builds the card payment record from a terminal response. The bank id is always the fixed
     * "SNB".
     */
    public static CreditCardPaymentInfo toCreditCardPaymentInfo(String cardInfoContent, ECRResponseModel ecrResponse) {
        CreditCardPaymentInfo ccp = new CreditCardPaymentInfo();
        ccp.setBankId("SNB");
        // The terminal id, transaction type, card type, approval code, card number and expiry date
        // are read straight from the fields of the terminal response.
        ccp.setTerminalId(ecrResponse.terminal_id);
        // The transaction date and time are stored through setTransData.
        ccp.setTransData(ecrResponse.date_time);
        ccp.setTransType(ecrResponse.transactionType);

        ccp.setCardType(ecrResponse.card_type);
        // The terminal's retrieval reference number is stored as the payment's reference.
        ccp.setReference(ecrResponse.retrieval_reference_number);
        ccp.setApprovalCode(ecrResponse.approval_code);
        ccp.setCardNumber(ecrResponse.card_number);
        ccp.setCardExpiryDate(ecrResponse.expiry_date);
        // cardInfoContent comes from the caller and is not taken from the terminal response.
        ccp.setCardInfoContent(cardInfoContent);
        // If the amount cannot be turned into a BigDecimal, the exception is only printed. The
        // purchase amount is then left unset and the record is still returned.
        try {
            // For example, "12.50" gives 12.50. A null amount throws NullPointerException and
            // "12,50" throws NumberFormatException, and both are caught below.
            ccp.setPurchaseAmount(new BigDecimal(ecrResponse.transaction_amount));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return ccp;
    }

    /**
     * Returns null for a null document instead of throwing.
     */
    public static IdentificationInformation toIdentificationInformation(IdDocument idDocument) {
        if (idDocument != null) {
            IdentificationInformation iif = new IdentificationInformation();
            // The forename and surname on the document become the first and last name.
            iif.setFirstName(idDocument.getForename());
            iif.setLastName(idDocument.getSurname());
            iif.setGender(idDocument.getGender());
            iif.setDateOfBirth(idDocument.getDateOfBirth());
            iif.setDocumentType(idDocument.getDocumentType());
            iif.setDocumentNumber(idDocument.getDocumentNumber());
            iif.setExpireDate(idDocument.getExpireDate());
            // The nationality on the document becomes the country code.
            iif.setCountryCode(idDocument.getNationality());
            // The issuer and the two optional fields are copied exactly as they were read from the
            // document.
            iif.setIssuer(idDocument.getIssuer());
            iif.setOpt1(idDocument.getOpt1());
            iif.setOpt2(idDocument.getOpt2());

            return iif;
        } else {
            return null;
        }
    }

    /**
     * Maps display fields to log fields: title becomes log time, subtitle becomes source,
     * description becomes content.
     */
    public static LogList toLogList(PaymentRecord paymentRecord) {
        // No field is parsed here, so a title that is not a time is still stored as the log time
        // without change.
        LogList logList = new LogList();
        logList.setLogTime(paymentRecord.getTitle());
        logList.setSource(paymentRecord.getSubtitle());
        logList.setContent(paymentRecord.getDescription());
        return logList;
    }

    /**
     * Builds a reconciliation row and translates only the "C" status. Any other status, including
     * null, is passed through unchanged.
     */
    public static ReconciliationList toReconciliationList(ReconciliationRecord record) {
        // Starts from the record's own status, so only a status of exactly "C" is rewritten.
        String translatedTransStatus= record.getTransactionStatus();
        // Examples: "C" with receipt note "SC" and a blank auth code gives "Y". "C" with note "XX"
        // and auth code "A1" gives "Y". "C" with a null note and auth code "  " gives "N".
        if("C".equals(translatedTransStatus)) {
            // A "C" record becomes "Y" when its receipt note is "SC" or it has a non-blank auth
            // code, and "N" otherwise.
            if("SC".equals(record.getReceiptNote()) || !StringUtils.isBlank(record.getAuthCode())) {
                translatedTransStatus = "Y";
            } else {
                // Reached when both tests fail: the note is not exactly "SC" (the match is
                // case-sensitive), and the auth code is null, empty or whitespace.
                translatedTransStatus = "N";
            }
        }

        // Every field except the status passes through unchanged.
        ReconciliationList reconciliation = new ReconciliationList();
        reconciliation.setReferenceNumber(record.getReferenceNumber());
        reconciliation.setTransactionTerminalId(record.getTransactionTerminalId());
        reconciliation.setTransactionTime(record.getTransactionTime());
        reconciliation.setGencode(record.getGencode());
        reconciliation.setPincodeSerial(record.getPincodeSerial());
        reconciliation.setAmount(record.getAmount());
        // The translated status is sent, not the record's raw value.
        reconciliation.setTransactionStatus(translatedTransStatus);
        reconciliation.setEcrNumber(record.getEcrNumber());
        reconciliation.setTransactionCashierId(record.getTransactionCashierId());
        reconciliation.setTransactionNumber(record.getTransactionNumber());
        return reconciliation;
    }
}

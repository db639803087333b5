/*
 * Request to change a merchant's app parameters: five numeric settings and two yes/no switches.
 * Numbers use boxed Integer and switches use String, so any field the client leaves out stays null
 * and can be told apart from 0 or an empty value. The class has no validation annotations, so
 * ranges such as negative day counts are not checked here.
 */
package com.jaltavo.ew.mpos.common.api.saleschain;

import io.swagger.v3.oas.annotations.media.Schema;

public class SetMerchantParametersRequest {
    /**
     * Each field matches one key listed in GetMerchantParametersResponse's schema text. For
     * example, addLinesAfterPrinting matches ADD_LINES_AFTER_PRINTING, the blank lines printed
     * after a ticket.
     */
    @Schema(description = "Add lines after printing", example = "swagger.example.salesChain.merchant.parameter.post.SetMerchantParameterRequest.addLinesAfterPrinting")
    private Integer addLinesAfterPrinting;

    @Schema(description = "Days of claim status", example = "swagger.example.salesChain.merchant.parameter.post.SetMerchantParameterRequest.daysOfClaimStatus")
    private Integer daysOfClaimStatus;

    @Schema(description = "Days of transaction", example = "swagger.example.salesChain.merchant.parameter.post.SetMerchantParameterRequest.daysOfTransaction")
    private Integer daysOfTransaction;

    /**
     * Held as the string Y or N rather than a Boolean, so a value such as "y" or "true" is stored
     * exactly as sent.
     */
    @Schema(description = "Y / N; Y = yes, N = no. if isCheckMerchantCopy  =1 ,then after ticket is printed, app can not ask to print merchant copy", example = "swagger.example.salesChain.merchant.parameter.post.SetMerchantParameterRequest.isCheckMerchantCopy")
    private String isCheckMerchantCopy;

    @Schema(description = "Y / N; Y = yes, N = no. if isShowProductPrice  =1 ,then app will display the price on product page", example = "swagger.example.salesChain.merchant.parameter.post.SetMerchantParameterRequest.isShowProductPrice")
    private String isShowProductPrice;

    /**
     * Matches TOKEN_EXPIRATION_TIME, which the parameter schema gives in minutes. For example, 30
     * means half an hour.
     */
    @Schema(description = "Token Expiration Time", example = "swagger.example.salesChain.merchant.parameter.post.SetMerchantParameterRequest.tokenExpirationTime")
    private Integer tokenExpirationTime;

    /**
     * Matches TRANS_RECORDS_DISPLAY, the default number of records collected per day on the
     * transaction page.
     */
    @Schema(description = "Transaction records are displayed", example = "swagger.example.salesChain.merchant.parameter.post.SetMerchantParameterRequest.transRecordsDisplay")
    private Integer transRecordsDisplay;

    public Integer getAddLinesAfterPrinting() {
        return addLinesAfterPrinting;
    }

    public Integer getDaysOfClaimStatus() {
        return daysOfClaimStatus;
    }

    public Integer getDaysOfTransaction() {
        return daysOfTransaction;
    }

    public String getIsCheckMerchantCopy() {
        return isCheckMerchantCopy;
    }

    public String getIsShowProductPrice() {
        return isShowProductPrice;
    }

    public Integer getTokenExpirationTime() {
        return tokenExpirationTime;
    }

    public Integer getTransRecordsDisplay() {
        return transRecordsDisplay;
    }

    public void setAddLinesAfterPrinting(Integer addLinesAfterPrinting) {
        this.addLinesAfterPrinting = addLinesAfterPrinting;
    }

    public void setDaysOfClaimStatus(Integer daysOfClaimStatus) {
        this.daysOfClaimStatus = daysOfClaimStatus;
    }

    public void setDaysOfTransaction(Integer daysOfTransaction) {
        this.daysOfTransaction = daysOfTransaction;
    }

    public void setIsCheckMerchantCopy(String isCheckMerchantCopy) {
        this.isCheckMerchantCopy = isCheckMerchantCopy;
    }

    public void setIsShowProductPrice(String isShowProductPrice) {
        this.isShowProductPrice = isShowProductPrice;
    }

    public void setTokenExpirationTime(Integer tokenExpirationTime) {
        this.tokenExpirationTime = tokenExpirationTime;
    }

    public void setTransRecordsDisplay(Integer transRecordsDisplay) {
        this.transRecordsDisplay = transRecordsDisplay;
    }
}

/*
 * Stores merchant parameters as strings in 24 lettered slots, valueA to valueX. Every slot has a
 * raw setter and sixteen have a raw getter. The named methods at the end route each parameter to
 * one slot, and some slots are read by several named getters. Raw and named methods share the same
 * fields, so a write through either is seen by both.
 */
package com.jaltavo.ew.mpos.android.model;

public final class ValueHolder {

    /**
     * Every slot starts as "", so a slot read before any set returns "" rather than null.
     */
    private String valueA = "";

    private String valueB = "";

    private String valueC = "";

    private String valueD = "";

    private String valueE = "";

    private String valueF = "";

    private String valueG = "";

    private String valueH = "";

    private String valueI = "";

    private String valueJ = "";

    private String valueK = "";

    private String valueL = "";

    private String valueM = "";

    private String valueN = "";

    private String valueO = "";

    private String valueP = "";

    private String valueQ = "";

    private String valueR = "";

    private String valueS = "";

    private String valueT = "";

    private String valueU = "";

    private String valueV = "";

    private String valueW = "";

    private String valueX = "";


    /**
     * Like every setter here, stores the reference as given, null included, with no check.
     */
    public final void setValueA(String memberValue) {

        this.valueA = memberValue;

    }


    public final void setValueB(String memberValue) {

        this.valueB = memberValue;

    }


    public final void setValueP(String memberValue) {

        this.valueP = memberValue;

    }


    public final void setValueQ(String memberValue) {

        this.valueQ = memberValue;

    }


    public final void setValueT(String memberValue) {

        this.valueT = memberValue;

    }


    public final void setValueR(String memberValue) {

        this.valueR = memberValue;

    }


    public final void setValueS(String memberValue) {

        this.valueS = memberValue;

    }


    public final void setValueM(String memberValue) {

        this.valueM = memberValue;

    }


    public final void setValueG(String memberValue) {

        this.valueG = memberValue;

    }


    public final void setValueF(String memberValue) {

        this.valueF = memberValue;

    }


    public final void setValueL(String memberValue) {

        this.valueL = memberValue;

    }


    public final void setValueV(String memberValue) {

        this.valueV = memberValue;

    }


    public final void setValueU(String memberValue) {

        this.valueU = memberValue;

    }


    public final void setValueX(String memberValue) {

        this.valueX = memberValue;

    }


    /**
     * Returns "" until setValueE or setAmountPayNext has stored a value.
     */
    public final String getValueE() {

        return this.valueE;

    }


    public final String getValueD() {

        return this.valueD;

    }


    public final String getValueI() {

        return this.valueI;

    }


    public final String getValueH() {

        return this.valueH;

    }


    public final String getValueO() {

        return this.valueO;

    }


    public final String getValueW() {

        return this.valueW;

    }


    /**
     * Same slot as getMerchantId, so both return the merchant id.
     */
    public final String getValueA() {

        return this.valueA;

    }


    public final String getValueB() {

        return this.valueB;

    }


    public final String getValueQ() {

        return this.valueQ;

    }


    public final String getValueT() {

        return this.valueT;

    }


    /**
     * Slot R, also returned by the three micro credit outstanding getters.
     */
    public final String getValueR() {

        return this.valueR;

    }


    public final String getValueS() {

        return this.valueS;

    }


    public final String getValueF() {

        return this.valueF;

    }


    public final String getValueV() {

        return this.valueV;

    }


    /**
     * Same slot as getSalesmanName.
     */
    public final String getValueU() {

        return this.valueU;

    }


    public final String getValueX() {

        return this.valueX;

    }


    public final void setValueE(String memberValue) {

        this.valueE = memberValue;

    }


    public final void setValueD(String memberValue) {

        this.valueD = memberValue;

    }


    public final void setValueI(String memberValue) {

        this.valueI = memberValue;

    }


    public final void setValueH(String memberValue) {

        this.valueH = memberValue;

    }


    public final void setValueN(String memberValue) {

        this.valueN = memberValue;

    }


    public final void setValueO(String memberValue) {

        this.valueO = memberValue;

    }


    public final void setValueJ(String memberValue) {

        this.valueJ = memberValue;

    }


    public final void setValueK(String memberValue) {

        this.valueK = memberValue;

    }


    public final void setValueW(String memberValue) {

        this.valueW = memberValue;

    }


    public final void setValueC(String memberValue) {

        this.valueC = memberValue;

    }

    // The merchant parameters by name, as ModelConverter.toMerchantInfo fills the slots: the
    // setters take the parameter names the server sends, the getters the names the screens read.

    public final void setMerchantId(String value) {
        setValueA(value);
    }

    public final String getMerchantId() {
        // Returns "" until setMerchantId or setValueA runs.
        return getValueA();
    }

    public final void setMerchantName(String value) {
        setValueB(value);
    }

    public final String getMerchantName() {
        return getValueB();
    }

    public final void setMerchantAddress(String value) {
        setValueC(value);
    }

    public final void setAmountPayNow(String value) {
        // The pay-now amount goes to slot D, which getOverdueAmount reads, so the two names refer
        // to one value.
        setValueD(value);
    }

    public final String getOverdueAmount() {
        return getValueD();
    }

    public final void setAmountPayNext(String value) {
        // Slot E is set as the pay-next amount and read as the next due amount.
        setValueE(value);
    }

    public final String getNextDueAmount() {
        return getValueE();
    }

    public final void setPayNextDate(String value) {
        // Slot F: the pay-next date is what getNextDueDate returns.
        setValueF(value);
    }

    public final String getNextDueDate() {
        return getValueF();
    }

    public final void setOverallRiskLimit(String value) {
        setValueG(value);
    }

    public final void setBalance(String value) {
        setValueH(value);
    }

    public final String getBalance() {
        // Reads slot I, the same slot as getMerchantBalance and getAvailableAmount, all filled by
        // setAvailable.
        return getValueI();
    }

    public final String getMerchantBalance() {
        return getValueI();
    }

    public final String getUnpaidAmount() {
        return getValueH();
    }

    public final void setAvailable(String value) {
        // The available amount goes to slot I, so changing which slot this writes changes
        // getBalance, getMerchantBalance and getAvailableAmount together.
        setValueI(value);
    }

    public final String getAvailableAmount() {
        return getValueI();
    }

    public final void setIfInvoiceOpen(String value) {
        setValueJ(value);
    }

    public final void setIfSalesmanCommission(String value) {
        setValueK(value);
    }

    public final void setResellerAvailable(String value) {
        setValueL(value);
    }

    public final void setOpenTime(String value) {
        setValueM(value);
    }

    public final void setCloseTime(String value) {
        setValueN(value);
    }

    public final void setCurrency(String value) {
        // Slot O is both set and read under the currency name.
        setValueO(value);
    }

    public final String getCurrency() {
        return getValueO();
    }

    public final void setMerchantStatus(String value) {
        setValueP(value);
    }

    public final void setMicroCreditLimit(String value) {
        // Slot Q holds the micro credit limit for both setter and getter.
        setValueQ(value);
    }

    public final String getMicroCreditLimit() {
        return getValueQ();
    }

    public final void setMicroCreditOutstanding(String value) {
        // Slot R is read by three getters, getMicroCreditOutstanding, getMicroOutstanding and
        // getMicroCreditAmount, so all of them return the outstanding value stored here.
        setValueR(value);
    }

    public final String getMicroCreditOutstanding() {
        return getValueR();
    }

    public final String getMicroOutstanding() {
        return getValueR();
    }

    public final String getMicroCreditAmount() {
        return getValueR();
    }

    public final void setMicroCreditOverdue(String value) {
        // Slot S is set and read as the micro credit overdue amount.
        setValueS(value);
    }

    public final String getMicroCreditOverdue() {
        return getValueS();
    }

    public final void setMicroCreditNextDate(String value) {
        // Slot T is stored as the next date and read as the next due date.
        setValueT(value);
    }

    public final String getMicroCreditNextDueDate() {
        return getValueT();
    }

    public final void setSalesmanName(String value) {
        // Slot U holds the salesman name for both accessors.
        setValueU(value);
    }

    public final String getSalesmanName() {
        return getValueU();
    }

    public final void setSalesmanHotline(String value) {
        // Slot V is set as the hotline and read back through getSalesmanContact.
        setValueV(value);
    }

    public final String getSalesmanContact() {
        return getValueV();
    }

    public final void setLimitAmount(String value) {
        // Slot W pairs setLimitAmount with getLimitAmount, and slot X pairs setUsedAmount with
        // getUsedAmount.
        setValueW(value);
    }

    public final String getLimitAmount() {
        return getValueW();
    }

    public final void setUsedAmount(String value) {
        setValueX(value);
    }

    public final String getUsedAmount() {
        return getValueX();
    }
}

/*
 * Reports a terminal's two most recent business dates, the shifts registered on each, and a flag
 * for whether business-date management is on. The dates are plain strings in YYYY/MM/DD form. The
 * class does no parsing or checking and only holds what the service sets.
 */
package com.jaltavo.ew.mpos.common.api.saleschain;

import com.jaltavo.ew.mpos.common.api.ApiResponse;
import com.jaltavo.ew.mpos.common.api.model.Shift;

import io.swagger.v3.oas.annotations.media.Schema;

import java.util.List;

public class GetBusinessDateResponse extends ApiResponse {
    /**
     * firstBusinessDate is the later of the two dates and secondBusinessDate is the day before it,
     * for example 2021/10/19 and 2021/10/18. When no business date was ever registered, the schema
     * says these become today and yesterday.
     */
    @Schema(description = "the last business date, if terminal never registered business date, this value will be today", example ="2021/10/19", format = "YYYY/MM/DD")
    private String firstBusinessDate;

    /**
     * Either shift list may legitimately be empty. It is null until its setter is called.
     */
    @Schema(description = "the registered shift list in last business date, it can be empty")
    private List<Shift> firstShiftList;

    /**
     * A primitive int, so it reads 0 (disabled) whenever the service never sets it. Only 1 and 0
     * are listed as allowed values, and the schema says the flag is acted on only on the app side.
     */
    @Schema(description = "1 / 0; 1 = yes, 0 = no. if isBusinessDateManage  =0 but still have a un-close shhift, you need to close that shift but in transaction API, this flag is not mandatory, this flag only control in APP/POS side", allowableValues = {"1", "0"}, example ="0")
    private int isBDEnabled;

    @Schema(description = "the yesterday of last business date, if terminal never registered business date, this value will be yestarday", example ="2021/10/18", format = "YYYY/MM/DD")
    private String secondBusinessDate;

    @Schema(description = "he registered shift list in yesterday of last business date, it can be empty")
    private List<Shift> secondShiftList;

    public GetBusinessDateResponse() {
    }

    public String getFirstBusinessDate() {
        return firstBusinessDate;
    }

    public List<Shift> getFirstShiftList() {
        return firstShiftList;
    }

    public int getIsBDEnabled() {
        return isBDEnabled;
    }

    public String getSecondBusinessDate() {
        return secondBusinessDate;
    }

    public List<Shift> getSecondShiftList() {
        return secondShiftList;
    }

    public void setFirstBusinessDate(String firstBusinessDate) {
        this.firstBusinessDate = firstBusinessDate;
    }

    public void setFirstShiftList(List<Shift> firstShiftList) {
        this.firstShiftList = firstShiftList;
    }

    public void setIsBDEnabled(int isBDEnabled) {
        this.isBDEnabled = isBDEnabled;
    }

    public void setSecondBusinessDate(String secondBusinessDate) {
        this.secondBusinessDate = secondBusinessDate;
    }

    public void setSecondShiftList(List<Shift> secondShiftList) {
        this.secondShiftList = secondShiftList;
    }
}

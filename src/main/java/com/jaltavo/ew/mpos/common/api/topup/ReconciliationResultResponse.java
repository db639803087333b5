/*
 * Holds the result of comparing a terminal's transactions with the server's records. It carries
 * three lists: records that disagree, records only the terminal has, and records only the server
 * has. It also carries a total of transactions and a total of successful reconciliations. Because
 * it extends ApiResponse, the error section read through getError travels in the same body. Every
 * field is a nullable reference with a plain getter and setter and no checks, so the fields can be
 * filled in any order.
 */
package com.jaltavo.ew.mpos.common.api.topup;

import com.jaltavo.ew.mpos.common.api.ApiResponse;
import com.jaltavo.ew.mpos.common.api.model.MismatchList;
import com.jaltavo.ew.mpos.common.api.model.ServerLostList;
import com.jaltavo.ew.mpos.common.api.model.TerminalLostList;

import java.util.List;

public class ReconciliationResultResponse extends ApiResponse{
    @io.swagger.v3.oas.annotations.media.Schema(
            description = "The terminal does not match the list of server, for example:it is marked as sold on server, but the terminal is not sold"
    )
    private List<MismatchList> mismatchList;

    @io.swagger.v3.oas.annotations.media.Schema(
            description = "Server does not have this data, but the terminal has this transaction"
    )
    private List<ServerLostList> serverLostList;

    @io.swagger.v3.oas.annotations.media.Schema(
            description = "The terminal does not have this data, but the server has this transaction"
    )
    private List<TerminalLostList> terminalLostList;

    /**
     * Boxed Integer, so null means the count was never set, while 0 is a real count, as in the
     * schema example.
     */
    @io.swagger.v3.oas.annotations.media.Schema(
            description = "total number of successful reconciliation for current terminal or merchant",
            example = "0"
    )
    private Integer totalSuccessfulNumber;

    @io.swagger.v3.oas.annotations.media.Schema(
            description = "total number of transaction for current terminal or merchant",
            example = "0"
    )
    private Integer totalTransactionNumber;

    public List<MismatchList> getMismatchList() {
        return mismatchList;
    }

    public List<ServerLostList> getServerLostList() {
        return serverLostList;
    }

    public List<TerminalLostList> getTerminalLostList() {
        return terminalLostList;
    }

    public Integer getTotalSuccessfulNumber() {
        return totalSuccessfulNumber;
    }

    public Integer getTotalTransactionNumber() {
        return totalTransactionNumber;
    }

    public void setMismatchList(List<MismatchList> mismatchList) {
        this.mismatchList = mismatchList;
    }

    public void setServerLostList(List<ServerLostList> serverLostList) {
        this.serverLostList = serverLostList;
    }

    public void setTerminalLostList(List<TerminalLostList> terminalLostList) {
        this.terminalLostList = terminalLostList;
    }

    public void setTotalSuccessfulNumber(Integer totalSuccessfulNumber) {
        this.totalSuccessfulNumber = totalSuccessfulNumber;
    }

    public void setTotalTransactionNumber(Integer totalTransactionNumber) {
        this.totalTransactionNumber = totalTransactionNumber;
    }

    /**
     * Prints only the inherited error and the two totals, and leaves out the three lists, so a log
     * line shows how many records were checked but not which ones differed. Keys are unquoted and
     * lines have no commas, so the text is for reading and cannot be parsed as JSON. A null error
     * or total is written as the word null.
     */
    @Override
    public String toString() {
        return "{\n" +
                "    error: {\n" +
                getError() + "\n" +
                "    }\n" +
                "    totalTransactionNumber: "+totalTransactionNumber+"\n" +
                "    totalSuccessfulNumber: "+totalSuccessfulNumber+"\n" +
                '}';
    }
}

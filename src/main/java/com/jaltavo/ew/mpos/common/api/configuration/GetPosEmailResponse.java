/*
 * Response body holding the terminal's email records next to the inherited error. The setter keeps
 * the given list reference, and toString prints both values on indented lines.
 */
package com.jaltavo.ew.mpos.common.api.configuration;

import com.jaltavo.ew.mpos.common.api.ApiResponse;
import com.jaltavo.ew.mpos.common.api.model.EmailData;
import java.util.List;

/**
 * Answer of GET /posEmail/{taskId}: the messages sent to this terminal.
 */
public class GetPosEmailResponse extends ApiResponse {
    private List<EmailData> emailList;

    public GetPosEmailResponse() {
    }

    public List<EmailData> getEmailList() {
        return emailList;
    }

    public void setEmailList(List<EmailData> emailList) {
        this.emailList = emailList;
    }

    @Override
    public String toString() {
        // A null list prints as "null".
        return "{\n    error: " + getError() + "\n    emailList: " + emailList + "\n}";
    }
}

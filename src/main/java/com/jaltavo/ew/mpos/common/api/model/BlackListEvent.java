/*
 * Groups a count of items returned with a list of blacklist entries; the two are set
 * independently, and nothing here checks that the count matches the list size.
 */
package com.jaltavo.ew.mpos.common.api.model;

import io.swagger.v3.oas.annotations.media.Schema;

import java.util.List;

public class BlackListEvent {
    @Schema(example = "swagger.example.rta.preProcessing.rtaPreProcessingResponse.blackListEvent.itemReturned")
    private Integer itemReturned;

    private List<RtaBlackList> blackLists;

    public List<RtaBlackList> getBlackLists() {
        return blackLists;
    }

    public Integer getItemReturned() {
        return itemReturned;
    }

    public void setBlackLists(List<RtaBlackList> blackLists) {
        this.blackLists = blackLists;
    }

    public void setItemReturned(Integer itemReturned) {
        this.itemReturned = itemReturned;
    }
}

/*
 * Response listing Provider objects beside the error data inherited from ApiResponse. Its toString
 * renders both as indented, JSON-like text.
 */
package com.jaltavo.ew.mpos.common.api.provider;

import com.jaltavo.ew.mpos.common.api.ApiResponse;
import com.jaltavo.ew.mpos.common.api.model.Provider;

import io.swagger.v3.oas.annotations.media.Schema;

import java.util.List;

public class GetProvidersResponse extends ApiResponse {

    @Schema(description = "Provider list")
    private List<Provider> providerList;

    public List<Provider> getProviderList() {
        return providerList;
    }

    public void setProviderList(List<Provider> providerList) {
        this.providerList = providerList;
    }

    @Override
    public String toString() {

        StringBuilder sb = new StringBuilder();

        // Skips the loop for a null or empty list, leaving the provider section blank instead of
        // failing.
        if (providerList != null && providerList.size() > 0) {
            for (Provider provider: providerList) {
                // One brace-wrapped line per provider, with id, index, name, localName, fileId and
                // isNewProvider in that order. A null value prints as null.
                sb.append("{ ")
                        .append("id: ").append(provider.getId())
                        .append(" index: ").append(provider.getIndex())
                        .append(" name: ").append(provider.getName())
                        .append(" localName: ").append(provider.getLocalName())
                        .append(" fileId: ").append(provider.getFileId())
                        .append(" isNewProvider: ").append(provider.getIsNewProvider())
                        .append(" }")
                        .append("\n");
            }
        }

        // The error value and the provider lines are nested in braces, so an empty list still
        // produces providerList: [ and ].
        return "{\n" + "    " + "error: " + "{\n" + getError() + "\n    }" + "\n    " + "providerList: [\n" + sb.toString() + "\n    ]" + "\n}";
    }
}

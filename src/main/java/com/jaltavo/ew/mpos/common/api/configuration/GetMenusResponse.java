/*
 * Response that adds one menus value, held as a single string rather than a structure, to the
 * inherited error state.
 */
package com.jaltavo.ew.mpos.common.api.configuration;

import com.jaltavo.ew.mpos.common.api.ApiResponse;

import io.swagger.v3.oas.annotations.media.Schema;

public class GetMenusResponse extends ApiResponse {
	@Schema(description = "Menus", example = "swagger.example.authentication.getServerTime.getMenuResponse.menus")
    private String menus;

    public String getMenus() {
        return menus;
    }

    public void setMenus(String menus) {
        this.menus = menus;
    }
}

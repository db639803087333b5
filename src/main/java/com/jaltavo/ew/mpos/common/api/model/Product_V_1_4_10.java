/*
 * Adds a primitive pickup flag to Product_V_1_4_5 that starts false. Its setter returns this, so
 * in a call chain it must come before setIsEntrance4Product, whose Product_V_1_4_5 return type
 * lacks this setter.
 */
package com.jaltavo.ew.mpos.common.api.model;

import io.swagger.v3.oas.annotations.media.Schema;

public class Product_V_1_4_10 extends Product_V_1_4_5 {

  @Schema(description = "Is Pickup From Inventory", example = "false")
  private boolean isPickupFromInventory;

  /**
   * @return the isPickupFromInventory
   */
  public boolean getIsPickupFromInventory() {
    return isPickupFromInventory;
  }

  /**
   * @param isPickupFromInventory the isPickupFromInventory to set
   */
  public Product_V_1_4_10 setIsPickupFromInventory(boolean isPickupFromInventory) {
    this.isPickupFromInventory = isPickupFromInventory;

    return this;
  }
}

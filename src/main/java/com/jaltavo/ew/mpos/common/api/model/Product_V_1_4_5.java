/*
 * Adds a transaction-entry flag to Product_V_1_2_0 as a primitive boolean, so it is false until
 * set and never null; the setter returns this so calls can be chained.
 */
package com.jaltavo.ew.mpos.common.api.model;

import io.swagger.v3.oas.annotations.media.Schema;

public class Product_V_1_4_5 extends Product_V_1_2_0 {

  @Schema(description = "Is it a transaction entry product", example = "fales")
  private boolean isEntrance4Product;

  /**
   * @return the isEntrance4Product
   */
  public boolean getIsEntrance4Product() {
    return isEntrance4Product;
  }

  /**
   * @param isEntrance4Product the isEntrance4Product to set
   */
  public Product_V_1_4_5 setIsEntrance4Product(boolean isEntrance4Product) {
    this.isEntrance4Product = isEntrance4Product;

    return this;
  }
}

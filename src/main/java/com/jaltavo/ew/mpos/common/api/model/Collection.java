/*
 * Pairs a collection key with the data a customer entered for it, as a plain mutable bean whose
 * two String fields start null and are only set and read through their accessors.
 */
package com.jaltavo.ew.mpos.common.api.model;

import io.swagger.v3.oas.annotations.media.Schema;

public class Collection {

  @Schema(description = "collection key from integrationCollections.collectionKey")
  private String collectionKey;

  @Schema(description = "collection data from customer ")
  private String collectionData;

  public String getCollectionData() {
    return collectionData;
  }

  public String getCollectionKey() {
    return collectionKey;
  }

  public void setCollectionData(String collectionData) {
    this.collectionData = collectionData;
  }

  public void setCollectionKey(String collectionKey) {
    this.collectionKey = collectionKey;
  }
}

/*
 * Integration collection with an added int position, collectionIndex, which is 0 until it is set.
 */
package com.jaltavo.ew.mpos.android.model;

import com.jaltavo.ew.mpos.common.api.model.IntegrationCollection_V_1_4_9;

public class IntegrationCollectionModel extends IntegrationCollection_V_1_4_9 {
    private int collectionIndex;

    public int getCollectionIndex() {
        return collectionIndex;
    }

    public void setCollectionIndex(int collectionIndex) {
        this.collectionIndex = collectionIndex;
    }
}

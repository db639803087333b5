/*
 * Adapts Product2 items for ImageListAdapter. It overrides that class's four hooks to return the
 * product's default image name, file id, new flag and name, and each hook casts its argument to
 * Product2.
 */
package com.jaltavo.ew.mpos.android.view.adapter;

import android.content.Context;

import com.jaltavo.ew.mpos.android.model.Product2;

import java.util.List;

import org.apache.commons.lang3.StringUtils;

public class ProductListAdapter extends ImageListAdapter {
    @Override
    protected String getFallbackImageName(Object object) {
        return getKeyOf((Product2) object);
    }
    
    @Override
    protected String getImageName(Object object) {
        return getFileIdOf((Product2) object);
    }
    
    @Override
    protected boolean isNewItem(Object object) {
        return isNewProduct((Product2) object);
    }
    
    @Override
    protected String getItemName(Object object) {
        return getNameOf((Product2) object);
    }
    
    protected String getKeyOf(Product2 object) {
        return object.getDefaultImageName();
    }
    
    protected String getFileIdOf(Product2 object) {
        return object.getFileId();
    }
    
    /**
     * True only for the exact string "Y"; "y", blank text or null give false.
     */
    protected boolean isNewProduct(Product2 object) {
        return StringUtils.isNotBlank(object.getIsNewProduct()) && "Y".equals(object.getIsNewProduct());
    }
    
    protected String getNameOf(Product2 object) {
        return object.getName();
    }
    
    /**
     * The items go unchanged to ImageListAdapter's constructor.
     */
    public ProductListAdapter(Context context, List items) {
        super(context, items);
    }
    
}

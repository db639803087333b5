/*
 * Adapts ServiceProvider items for ImageListAdapter. It overrides that class's four hooks to
 * return the provider's default image name, file id, new flag and name, and each hook casts its
 * argument to ServiceProvider, so any other item type throws ClassCastException.
 */
package com.jaltavo.ew.mpos.android.view.adapter;

import android.content.Context;

import com.jaltavo.ew.mpos.android.model.ServiceProvider;

import java.util.List;

import org.apache.commons.lang3.StringUtils;

public class ProviderListAdapter extends ImageListAdapter {
    @Override
    protected String getFallbackImageName(Object object) {
        return getKeyOfProvider((ServiceProvider) object);
    }
    
    @Override
    protected String getImageName(Object object) {
        return getFileIdOfProvider((ServiceProvider) object);
    }
    
    @Override
    protected boolean isNewItem(Object object) {
        return isNewProvider((ServiceProvider) object);
    }
    
    @Override
    protected String getItemName(Object object) {
        return getNameOfProvider((ServiceProvider) object);
    }
    
    protected String getKeyOfProvider(ServiceProvider object) {
        return object.getDefaultImageName();
    }
    
    protected String getFileIdOfProvider(ServiceProvider object) {
        return object.getFileId();
    }
    
    /**
     * True only for the exact string "Y"; "y", blank text or null give false.
     */
    protected boolean isNewProvider(ServiceProvider object) {
        return StringUtils.isNotBlank(object.getIsNewProvider()) && "Y".equals(object.getIsNewProvider());
    }
    
    protected String getNameOfProvider(ServiceProvider object) {
        return object.getName();
    }
    
    /**
     * The items go unchanged to ImageListAdapter's constructor.
     */
    public ProviderListAdapter(Context context, List items) {
        super(context, items);
    }
    
}

package com.jaltavo.ew.mpos.common.api.resource;

import com.jaltavo.ew.mpos.common.api.model.Image;
import java.util.List;

/**
 * Body of POST /getImageList from version 1.2.0 on: each image id with the time it was last
 * checked (0 when never), so the server answers only the images changed since.
 */
public class GetImageListRequest_V_1_2_0 {
    private List<Image> imageList;

    public GetImageListRequest_V_1_2_0() {
    }

    public List<Image> getImageList() {
        return imageList;
    }

    public void setImageList(List<Image> imageList) {
        this.imageList = imageList;
    }

    @Override
    public String toString() {
        return "{" + "\n    imageList: " + imageList + "\n}";
    }
}

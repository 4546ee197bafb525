/*
 * A serializable wrapper holding one page of WenZhengModel items under PoliticsInfo, set and read
 * as a single list.
 */
package com.evnedor.guangdianchenzhou.model;

import com.evnedor.dtpolitics.model.WenZhengModel;

import java.io.Serializable;
import java.util.List;

public class WenZhengLoadMoreBean implements Serializable{
    private List<WenZhengModel> PoliticsInfo;

    public List<WenZhengModel> getPoliticsInfo() {
        return PoliticsInfo;
    }

    public void setPoliticsInfo(List<WenZhengModel> politicsInfo) {
        this.PoliticsInfo = politicsInfo;
    }

}

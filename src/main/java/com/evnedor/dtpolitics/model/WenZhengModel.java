package com.evnedor.dtpolitics.model;

import java.io.Serializable;

/**
 * 问政: an item of WenZhengLoadMoreBean.PoliticsInfo.
 */
public class WenZhengModel implements Serializable {
}

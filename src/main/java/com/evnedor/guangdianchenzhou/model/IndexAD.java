package com.evnedor.guangdianchenzhou.model;

/** 首页广告 (HomeListModel.IndexAD, IndexRecommendAD): read by no screen. */
public class IndexAD {
}

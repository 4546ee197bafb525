package com.evnedor.dtbaoliao.model;

/** 爆料 (HomeListModel.Revelation): read by no screen. */
public class BaoliaoModel {
}

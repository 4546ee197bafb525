/*
 * Holds the home page data in one object: a total read count plus separate lists for news
 * sections, live items, revelations, activities, ads, index resources and live entries. Every list
 * field starts as an empty ArrayList, so a getter returns a non-null list unless a setter was
 * given null. Setters store the passed list itself and getters return the stored list. The caller
 * and this model therefore share one list object, and changes through either show in both.
 */
package com.evnedor.guangdianchenzhou.model;

import com.evnedor.dtbaoliao.model.BaoliaoModel;

import java.util.ArrayList;
import java.util.List;

public class HomeListModel {

	/**
	 * The only field without an initializer, so it stays null until setAllReadNum is called.
	 */
	private String AllReadNum;
	private List<CJIndexNewsListModel> ResList = new ArrayList<CJIndexNewsListModel>();

	private List<CJIndexNewsListModel> Part13 = new ArrayList<CJIndexNewsListModel>();

	private List<CJIndexNewsListModel> ResHotList = new ArrayList<CJIndexNewsListModel>();

	private List<CJIndexNewsListModel> ActiveList = new ArrayList<CJIndexNewsListModel>();

	/**
	 * Its element type is the ORMLite entity Actives, the same class stored in the HomeActiveModel
	 * table.
	 */
	private List<Actives> Actives = new ArrayList<Actives>();// 直播

	private List<CJIndexNewsListModel> ResTouTiao = new ArrayList<CJIndexNewsListModel>();

	/**
	 * The element type comes from the separate dtbaoliao model package.
	 */
	private List<BaoliaoModel> Revelation = new ArrayList<BaoliaoModel>();

	private List<IndexHuodongModel> Activity = new ArrayList<IndexHuodongModel>();// 活动

	private List<CJIndexNewsListModel> ResImagesList = new ArrayList<CJIndexNewsListModel>();

	/**
	 * IndexAD and IndexRecommendAD share the IndexAD element type but are separate lists, set
	 * independently.
	 */
	private List<IndexAD> IndexAD = new ArrayList<IndexAD>();

	private List<IndexAD> IndexRecommendAD = new ArrayList<IndexAD>();

	private List<IndexRes> IndexRes = new ArrayList<IndexRes>();

	private List<Live> Live = new ArrayList<Live>();

	public List<IndexHuodongModel> getActivity() {
		return Activity;
	}

	public List<CJIndexNewsListModel> getPart13() {
		return Part13;
	}

	public void setPart13(List<CJIndexNewsListModel> part13) {
		Part13 = part13;
	}

	public void setActivity(List<IndexHuodongModel> activity) {
		Activity = activity;
	}

	public List<BaoliaoModel> getRevelation() {
		return Revelation;
	}

	public void setRevelation(List<BaoliaoModel> revelation) {
		Revelation = revelation;
	}

	public String getAllReadNum() {
		return AllReadNum;
	}

	public void setAllReadNum(String allReadNum) {
		AllReadNum = allReadNum;
	}

	public List<CJIndexNewsListModel> getResTouTiao() {
		return ResTouTiao;
	}

	public void setResTouTiao(List<CJIndexNewsListModel> resTouTiao) {
		ResTouTiao = resTouTiao;
	}

	public List<CJIndexNewsListModel> getResHotList() {
		return ResHotList;
	}

	public void setResHotList(List<CJIndexNewsListModel> resHotList) {
		ResHotList = resHotList;
	}

	public List<CJIndexNewsListModel> getResImagesList() {
		return ResImagesList;
	}

	public void setResImagesList(List<CJIndexNewsListModel> resImagesList) {
		ResImagesList = resImagesList;
	}

	public List<CJIndexNewsListModel> getActiveList() {
		return ActiveList;
	}

	public void setActiveList(List<CJIndexNewsListModel> activeList) {
		ActiveList = activeList;
	}

	public List<CJIndexNewsListModel> getResList() {
		return ResList;
	}

	public void setResList(List<CJIndexNewsListModel> resList) {
		ResList = resList;
	}

	public List<IndexAD> getIndexAD() {
		return IndexAD;
	}

	public void setIndexAD(List<IndexAD> indexAD) {
		this.IndexAD = indexAD;
	}

	public List<IndexAD> getIndexRecommendAD() {
		return IndexRecommendAD;
	}

	public void setIndexRecommendAD(List<IndexAD> indexRecommendAD) {
		this.IndexRecommendAD = indexRecommendAD;

	}

	public List<Live> getLive() {
		return Live;
	}

	public void setLive(List<Live> live) {
		Live = live;
	}

	public List<Actives> getActives() {
		return Actives;
	}

	public void setActives(List<Actives> actives) {
		Actives = actives;
	}

	public List<IndexRes> getIndexRes() {
		return IndexRes;
	}

	public void setIndexRes(List<IndexRes> indexRes) {
		IndexRes = indexRes;
	}

}

/*
 * Stores one on-demand channel with OrmLite under its server ID, with its image URL and channel
 * name. The programme list is not a database field, so a channel read back from the table has it
 * null. Only freshly parsed channels carry it, and DianBoService collects it from them.
 */
package com.evnedor.dtvoc.model;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.util.List;

/**
 * 点播频道 with its programmes (kept in their own table, VODChID = this ID).
 */
@DatabaseTable(tableName = "DianBoListModel")
public class DianBoListModel {

	@DatabaseField(id = true)
	private String ID;
	@DatabaseField
	private String LiveImageUrl;
	@DatabaseField
	private String LiveChannelName;
	private List<VODChannelsProgram> VODChannelsProgram;

	public String getID() {
		return ID;
	}

	public String getLiveImageUrl() {
		return LiveImageUrl;
	}

	public String getLiveChannelName() {
		return LiveChannelName;
	}

	public List<VODChannelsProgram> getVODChannelsProgram() {
		return VODChannelsProgram;
	}

	public void setVODChannelsProgram(List<VODChannelsProgram> VODChannelsProgram) {
		this.VODChannelsProgram = VODChannelsProgram;
	}
}

package com.evnedor.dtvoc.model;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

/**
 * 点播栏目 of the channel VODChID; VODType "1" 视频, else 音频.
 */
@DatabaseTable(tableName = "VODChannelsProgram")
public class VODChannelsProgram {

	@DatabaseField(id = true)
	public String ID;
	@DatabaseField
	public String ProgramName;
	@DatabaseField
	public String VODType;
	@DatabaseField
	public String VODChID;
}

/*
 * Stores a recommended programme with OrmLite. It is keyed by its server ID, so the table holds at
 * most one row per programme. The other fields hold the name, type, logo URL and introduction text
 * as strings.
 */
package com.evnedor.dtvoc.model;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

/**
 * 推荐栏目; VODType "1" 视频, else 音频.
 */
@DatabaseTable(tableName = "TuiJianProgram")
public class TuiJianProgram {

	@DatabaseField(id = true)
	private String ID;
	@DatabaseField
	private String ProgramName;
	@DatabaseField
	private String VODType;
	@DatabaseField
	private String ProgramLogo;
	@DatabaseField
	private String ProgramIntro;

	public String getID() {
		return ID;
	}

	public String getProgramName() {
		return ProgramName;
	}

	public String getVODType() {
		return VODType;
	}

	public String getProgramLogo() {
		return ProgramLogo;
	}

	public String getProgramIntro() {
		return ProgramIntro;
	}
}

/*
 * Read-only ORMLite row of the UserScoreList table for one task, keyed by TaskCode, with its name,
 * score and work count held as strings.
 */
package com.evnedor.base.model;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

@DatabaseTable(tableName = "UserScoreList")
public class UserScoreList {

	@DatabaseField(id = true)
	private String TaskCode;
	@DatabaseField
	private String TaskName;
	@DatabaseField
	private String TaskScore;
	@DatabaseField
	private String TaskWorkCount;

	public String getTaskCode() {
		return TaskCode;
	}

	public String getTaskName() {
		return TaskName;
	}

	public String getTaskScore() {
		return TaskScore;
	}

	public String getTaskWorkCount() {
		return TaskWorkCount;
	}
}

/*
 * ORMLite row in DigPai, keyed by ID and holding a UserGuid; the empty constructor lets ORMLite
 * build the rows it reads.
 */
package com.evnedor.base.model;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

@DatabaseTable(tableName = "DigPai")
public class DigPai {

	@DatabaseField(id = true)
	private String ID;
	@DatabaseField
	private String UserGuid;

	public DigPai() {
	}

	public DigPai(String ID, String UserGuid) {
		this.ID = ID;
		this.UserGuid = UserGuid;
	}

	public String getUserGuid() {
		return UserGuid;
	}
}

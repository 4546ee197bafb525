package com.evnedor.dtnewslist.model;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

/**
 * 子栏目表 (the home screen opens its DAO).
 */
@DatabaseTable(tableName = "ChannelModel")
public class ChannelModel {

	@DatabaseField(id = true)
	private String ID;
}

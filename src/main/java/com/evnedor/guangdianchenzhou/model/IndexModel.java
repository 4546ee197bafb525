package com.evnedor.guangdianchenzhou.model;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

/**
 * 首页模块: one row per module of IndexModule.ashx GetIndexMouble. Flags are "True"/"False"; IsDel "True" shows
 * the module on the home pager; ModuleType "1".."6" picks its grid in the module centre.
 */
@DatabaseTable(tableName = "IndexModel")
public class IndexModel {

	@DatabaseField(id = true)
	private String ID;
	@DatabaseField
	private String ModuleName;
	@DatabaseField
	private String ModuleLogo;
	@DatabaseField
	private String ModuleType;
	@DatabaseField
	private String JumpTo;
	@DatabaseField
	private String IsInside;
	@DatabaseField
	private String IsHtml;
	@DatabaseField
	private String HtmlUrl;
	@DatabaseField
	private String SharesUrl;
	@DatabaseField
	private String IsDuli;
	@DatabaseField
	private String DuliID;
	@DatabaseField
	private String ReMark;
	@DatabaseField(columnName = "IsDel")
	private String IsDel;

	public IndexModel() {
	}

	public String getModuleName() {
		return ModuleName;
	}

	public void setModuleName(String moduleName) {
		ModuleName = moduleName;
	}

	public String getModuleLogo() {
		return ModuleLogo;
	}

	public void setModuleLogo(String moduleLogo) {
		ModuleLogo = moduleLogo;
	}

	public String getModuleType() {
		return ModuleType;
	}

	public String getJumpTo() {
		return JumpTo;
	}

	public void setJumpTo(String jumpTo) {
		JumpTo = jumpTo;
	}

	public String getIsInside() {
		return IsInside;
	}

	public void setIsInside(String isInside) {
		IsInside = isInside;
	}

	public String getIsHtml() {
		return IsHtml;
	}

	public String getHtmlUrl() {
		return HtmlUrl;
	}

	public String getSharesUrl() {
		return SharesUrl;
	}

	public String getIsDuli() {
		return IsDuli;
	}

	public String getDuliID() {
		return DuliID;
	}

	public String getReMark() {
		return ReMark;
	}

	public String getIsDel() {
		return IsDel;
	}

	public void setIsDel(String isDel) {
		IsDel = isDel;
	}

	// the home pager adds its own "更多" module (no ID) once: the same ID and key are the same module
	@Override
	public boolean equals(Object o) {
		if (!(o instanceof IndexModel)) {
			return false;
		}
		IndexModel other = (IndexModel) o;
		return java.util.Objects.equals(ID, other.ID) && java.util.Objects.equals(JumpTo, other.JumpTo);
	}

	@Override
	public int hashCode() {
		return java.util.Objects.hash(ID, JumpTo);
	}
}

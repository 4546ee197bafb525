package com.evnedor.dtvoc.model;

/**
 * 一期节目 of a programme: its stream is VideoUrl.
 */
public class VODChannelsContent {
	public String ID;
	public String ProgramContentName;
	public String ProgramContentLogo;
	public String ProgramDate;
	public String ReadNo;
	public String VideoUrl;
}

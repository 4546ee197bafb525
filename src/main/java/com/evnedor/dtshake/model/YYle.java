/*
 * Holds one prize's data, filled from JSON by JsonUtils.toList in ShakeService. The fields are
 * private and read only through the getters.
 */
package com.evnedor.dtshake.model;

/**
 * 摇摇乐奖品：兑换列表中Code为所需积分，我的奖品中Code为兑换码
 */
public class YYle {
	private String ID;
	private String PrizeName;
	private String PrizeLogo;
	private String Code;
	private int Score;

	public String getID() {
		return ID;
	}

	public String getPrizeName() {
		return PrizeName;
	}

	public String getPrizeLogo() {
		return PrizeLogo;
	}

	public String getCode() {
		return Code;
	}

	public int getScore() {
		return Score;
	}
}

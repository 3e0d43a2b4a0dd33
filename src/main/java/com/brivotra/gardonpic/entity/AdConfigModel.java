/*
 * Holds a server reply with a numeric code, a message, a string-to-string map payload and two
 * integer flags, closeAd and vacation, all read and written through plain accessors.
 */
package com.brivotra.gardonpic.entity;

import java.util.Map;

public class AdConfigModel {

	private int code;
	private String msg;
	private int closeAd;
	private int vacation;
	public int getCloseAd() {
		return closeAd;
	}

	private Map<String, String> obj;

	public void setCloseAd(int closeAd) {
		this.closeAd = closeAd;
	}

	public void setCode(int code) {
		this.code = code;
	}

	public void setMsg(String msg) {
		this.msg = msg;
	}

	public void setObj(Map<String, String> obj) {
		this.obj = obj;
	}

	public int getCode() {
		return code;
	}

	public String getMsg() {
		return msg;
	}

	public Map<String, String> getObj() {
		return obj;
	}

	/**
	 * Compare getCode() against these; the three values are distinct, so a reply matches at most
	 * one of them.
	 */
	public static final int SUCCESSCODE = 200;// 成功
	public static final int USEREXISTCODE = 1; // 用户存在
	public static final int ERRORCODE = 0; // 错误

	public int getVacation() {
		return vacation;
	}

	public void setVacation(int vacation) {
		this.vacation = vacation;
	}


}

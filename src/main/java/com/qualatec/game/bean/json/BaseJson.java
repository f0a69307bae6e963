/*
 * Holds the result code, message and version that every answer shares; ServiceUtils.handleSuccess
 * reads the code.
 */
package com.qualatec.game.bean.json;

/**
 * Common fields of every ad server answer.
 */
public class BaseJson {
	private String resultcode;
	private String resultmsg;
	private String verno;

	public String getResultcode() {
		return resultcode;
	}

	public String getResultmsg() {
		return resultmsg;
	}

	public String getVerno() {
		return verno;
	}
}

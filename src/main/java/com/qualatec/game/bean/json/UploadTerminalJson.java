/*
 * Answer to a terminal upload, carrying a tid next to the common fields.
 */
package com.qualatec.game.bean.json;

public class UploadTerminalJson extends BaseJson {
	private String tid;

	public String getTid() {
		return tid;
	}
}

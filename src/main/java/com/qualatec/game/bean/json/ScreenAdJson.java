/*
 * Answer that carries the ScreenBean list next to the common result fields.
 */
package com.qualatec.game.bean.json;

import com.qualatec.game.bean.ScreenBean;

import java.util.List;

public class ScreenAdJson extends BaseJson {
	private List<ScreenBean> datalist;

	public List<ScreenBean> getDatalist() {
		return datalist;
	}
}

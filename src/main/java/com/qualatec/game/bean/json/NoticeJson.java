/*
 * Answer that carries a list of NoticeBean entries next to the common result fields.
 */
package com.qualatec.game.bean.json;

import com.qualatec.game.bean.NoticeBean;

import java.util.List;

public class NoticeJson extends BaseJson {
	private List<NoticeBean> datalist;

	public List<NoticeBean> getDatalist() {
		return datalist;
	}
}

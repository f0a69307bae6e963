/*
 * One entry of AdLogsVo's datalist. Every field is a String, so values such as rowno are carried
 * as text, and there are no getters.
 */
package com.qualatec.game.bean;

/**
 * One ad log record.
 */
public class AdLogsRecordVo {
	private String rowno;
	private String logtype;
	private String adid;
	private String adpid;
	private String notiCode;
	private String eventtype;
	private String logtime;

	public void setRowno(String rowno) {
		this.rowno = rowno;
	}

	public void setLogtype(String logtype) {
		this.logtype = logtype;
	}

	public void setAdid(String adid) {
		this.adid = adid;
	}

	public void setAdpid(String adpid) {
		this.adpid = adpid;
	}

	public void setNotiCode(String notiCode) {
		this.notiCode = notiCode;
	}

	public void setEventtype(String eventtype) {
		this.eventtype = eventtype;
	}

	public void setLogtime(String logtime) {
		this.logtime = logtime;
	}
}

/*
 * Flat bean for FinalDb: its String and int fields become columns, and iid receives the row key on
 * save. The class has setters only, so stored values are read back only through FinalDb's
 * reflective read.
 */
package com.qualatec.game.bean;

/**
 * A stored access log row (FinalDb table AccessLogBean, key iid).
 */
public class AccessLogBean {
	private int iid;
	private String adid;
	private String adpid;
	private String eventtype;
	/**
	 * An int rather than a boolean, so FinalDb stores and returns the exact number that was set.
	 */
	private int isPost;
	private String jobid;
	private String logtime;
	private String verno;

	public void setAdid(String adid) {
		this.adid = adid;
	}

	public void setAdpid(String adpid) {
		this.adpid = adpid;
	}

	public void setEventtype(String eventtype) {
		this.eventtype = eventtype;
	}

	public void setIsPost(int isPost) {
		this.isPost = isPost;
	}

	public void setJobid(String jobid) {
		this.jobid = jobid;
	}

	public void setLogtime(String logtime) {
		this.logtime = logtime;
	}

	public void setVerno(String verno) {
		this.verno = verno;
	}
}

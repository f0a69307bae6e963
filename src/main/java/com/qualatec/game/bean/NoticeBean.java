/*
 * Holds only the key field, so its FinalDb table has just the iid column.
 */
package com.qualatec.game.bean;

/**
 * A stored push ad row (FinalDb, key iid).
 */
public class NoticeBean {
	private int iid;
}

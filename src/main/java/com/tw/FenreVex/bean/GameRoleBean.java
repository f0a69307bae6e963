/*
 * Carries one game character's details (server, role, level, balance, party, VIP level and two
 * time values), all held as strings. It can be filled in three ways: by the all-fields
 * constructor, from an Intent's string extras, or from an empty object plus setters. Every getter
 * and setter reads or writes one field directly.
 */
package com.tw.FenreVex.bean;

import android.content.Intent;

/**
 *	游戏角色信息
 */
public class GameRoleBean {
	/**
	 * Numeric-looking values such as roleLevel, balance and vipLevel are kept as strings, so
	 * nothing here parses them or checks their range.
	 */
	private String serverId;
	private String serverName;
	private String roleId;
	private String roleName;
	private String roleLevel;
	private String balance;
	private String partyId;
	private String partyName;
	private String vipLevel;
	private String roleCreateTime;
	private String roleLevelTime;
	
	/**初始化角色信息
	 * @param serverId 区服ID
	 * @param serverName 区服名称
	 * @param roleId 角色ID
	 * @param roleName 角色名称
	 * @param roleLevel 角色等级
	 * @param balance 游戏币余额
	 * @param partyId 角色所属帮派ID
	 * @param partyName 角色所属帮派名称
	 * @param vipLevel VIP等级
	 * @param roleCreateTime 角色创建时间
	 * @param roleLevelTime 等级更新时间
	 * **/
	public GameRoleBean(String serverId, String serverName, String roleId,
			String roleName, String roleLevel, String balance, String partyId,
			String partyName, String vipLevel, String roleCreateTime,
			String roleLevelTime) {
		// Arguments are stored exactly as given, with no checks, so any of them may be null or
		// empty.
		super();
		this.serverId = serverId;
		this.serverName = serverName;
		this.roleId = roleId;
		this.roleName = roleName;
		this.roleLevel = roleLevel;
		this.balance = balance;
		this.partyId = partyId;
		this.partyName = partyName;
		this.vipLevel = vipLevel;
		this.roleCreateTime = roleCreateTime;
		this.roleLevelTime = roleLevelTime;
	}
	
	/**
	 * Each extra is looked up under a key that is spelled exactly like its field name, so a sender
	 * must use those keys. If a key is missing, or its value is not a String, getStringExtra
	 * returns null and that field stays null.
	 */
	public GameRoleBean(Intent intent){
		this.serverId = intent.getStringExtra("serverId");
		this.serverName = intent.getStringExtra("serverName");
		this.roleId = intent.getStringExtra("roleId");
		this.roleName = intent.getStringExtra("roleName");
		this.roleLevel = intent.getStringExtra("roleLevel");
		this.balance = intent.getStringExtra("balance");
		this.partyId = intent.getStringExtra("partyId");
		this.partyName = intent.getStringExtra("partyName");
		this.vipLevel = intent.getStringExtra("vipLevel");
		this.roleCreateTime = intent.getStringExtra("roleCreateTime");
		this.roleLevelTime = intent.getStringExtra("roleLevelTime");
	}

	/**
	 * Leaves every field null, so the setters must supply any value a later reader needs.
	 */
	public GameRoleBean() {
		super();
	}

	public String getBalance() {
		return balance;
	}

	public String getPartyId() {
		return partyId;
	}

	public String getPartyName() {
		return partyName;
	}

	public String getRoleCreateTime() {
		return roleCreateTime;
	}

	public String getRoleId() {
		return roleId;
	}

	public String getRoleLevel() {
		return roleLevel;
	}

	public String getRoleLevelTime() {
		return roleLevelTime;
	}

	public String getRoleName() {
		return roleName;
	}

	public String getServerId() {
		return serverId;
	}

	public String getServerName() {
		return serverName;
	}

	public String getVipLevel() {
		return vipLevel;
	}

	public void setBalance(String balance) {
		this.balance = balance;
	}

	public void setPartyId(String partyId) {
		this.partyId = partyId;
	}

	public void setPartyName(String partyName) {
		this.partyName = partyName;
	}

	public void setRoleCreateTime(String roleCreateTime) {
		this.roleCreateTime = roleCreateTime;
	}

	public void setRoleId(String roleId) {
		this.roleId = roleId;
	}

	public void setRoleLevel(String roleLevel) {
		this.roleLevel = roleLevel;
	}

	public void setRoleLevelTime(String roleLevelTime) {
		this.roleLevelTime = roleLevelTime;
	}

	public void setRoleName(String roleName) {
		this.roleName = roleName;
	}

	public void setServerId(String serverId) {
		this.serverId = serverId;
	}

	public void setServerName(String serverName) {
		this.serverName = serverName;
	}

	public void setVipLevel(String vipLevel) {
		this.vipLevel = vipLevel;
	}

}

/*
 * Holds an ad's content: a list of AdContentSlot entries with a render type, a size and a template
 * string. The accessors store and return references unchanged.
 */
package com.game.water.bean;

import java.util.List;

public class AdContentInfo {
	/**
	 * Stored as given; a caller that changes this list afterwards changes what the getter returns.
	 */
	private List<AdContentSlot> adcontentSlot;
	private int renderType;
	private int size;
	private String template;
	public List<AdContentSlot> getAdcontentSlot() {
		return adcontentSlot;
	}
	public int getRenderType() {
		return renderType;
	}
	public int getSize() {
		return size;
	}
	public String getTemplate() {
		return template;
	}
	public void setAdcontentSlot(List<AdContentSlot> adcontentSlot) {
		this.adcontentSlot = adcontentSlot;
	}
	public void setRenderType(int renderType) {
		this.renderType = renderType;
	}
	public void setSize(int size) {
		this.size = size;
	}
	public void setTemplate(String template) {
		this.template = template;
	}
}

/*
 * Holder for four ad settings. Each is kept as a String exactly as given to its setter, and each
 * starts null. Nothing here parses or checks them, so callers have to convert the chance, order
 * and switch values themselves.
 */
package com.qualatec.twgame.Param;

/**
 * 功能描述：SDK游戏参数
 */
public class GameSetting
{
    /**
     * 横屏展示的概率
     */
	private String screenChance;
    /**
     * 横屏展示的广告的顺序
     */
	private String screenOrder;
    /**
     * 是否开启横屏展视
     */
	private String screenSwitch;
    /**
     * 是否开启视频广告展示
     */
	private String videoSwitch;

	public String getScreenChance()
	{
		return screenChance;
	}

	public String getScreenOrder()
	{
		return screenOrder;
	}

	public String getScreenSwitch()
	{
		return screenSwitch;
	}

	public String getVideoSwitch()
	{
		return videoSwitch;
	}

	public void setScreenChance(String screenChance)
	{
		this.screenChance = screenChance;
	}

	public void setScreenOrder(String screenOrder)
	{
		this.screenOrder = screenOrder;
	}

	public void setScreenSwitch(String screenSwitch)
	{
		this.screenSwitch = screenSwitch;
	}

	public void setVideoSwitch(String videoSwitch)
	{
		this.videoSwitch = videoSwitch;
	}
}

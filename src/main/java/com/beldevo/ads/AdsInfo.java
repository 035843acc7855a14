package com.beldevo.ads;

/**
 * One advertisement as the login screen shows it. Stand-in: ClientAds never hands one out.
 */
public class AdsInfo {
	public String ClickJumpLink = "";
	/** "picture", "video" or "webLink" */
	public String AdsType = "";
	/** the local image of a picture */
	public String ResFile = "";
	/** the address of a video or web link */
	public String AdsContent = "";
}

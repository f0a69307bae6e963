package com.game.water.bean;

/**
 * Holds template text and images: a body, a headline, one image, and arrays of images and texts.
 * The fields are capitalized, so the setters assign them without this.
 */
public class Template {
	
	private String Body;
	private String Headline;
	private String Image;
	/**
	 * The array reference is stored and returned as is, so changes to it affect the holder.
	 */
	private String[] Images;
	private String[] Texts;
	public String getBody() {
		return Body;
	}
	public String getHeadline() {
		return Headline;
	}
	public String getImage() {
		return Image;
	}
	public String[] getImages() {
		return Images;
	}
	public String[] getTexts() {
		return Texts;
	}
	public void setBody(String body) {
		Body = body;
	}
	public void setHeadline(String headline) {
		Headline = headline;
	}
	public void setImage(String image) {
		Image = image;
	}
	public void setImages(String[] images) {
		Images = images;
	}
	public void setTexts(String[] texts) {
		Texts = texts;
	}
}

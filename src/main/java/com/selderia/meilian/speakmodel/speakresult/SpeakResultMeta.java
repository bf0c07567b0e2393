/*
 * Holds three strings — creator, XML URL and creation date — stored exactly as given, with no
 * parsing of the date. The no-argument constructor leaves all three null. Each camelCase getter
 * and setter maps to its underscored field.
 */
package com.selderia.meilian.speakmodel.speakresult;

public class SpeakResultMeta {
	private String creator = null;
	private String xml_url = null;
	private String date_created = null;
	
	public SpeakResultMeta() {
	}
	
	public SpeakResultMeta(String creator, String xml_url, String date_created) {
		this.creator = creator;
		this.xml_url = xml_url;
		this.date_created = date_created;
	}
	
	public String getCreator() {
		return this.creator;
	}
	
	public void setCreator(String creator) {
		this.creator = creator;
	}
	
	public String getXmlUrl() {
		return this.xml_url;
	}
	
	public void setXmlUrl(String xml_url) {
		this.xml_url = xml_url;
	}

	public String getDateCreated() {
		return this.date_created;
	}
	
	public void setDateCreated(String date_created) {
		this.date_created = date_created;
	}
}

package com.selderia.meilian.speakmodel.speakresult;

/**
 * Stores two strings, instance and public DNS, as given. SpeakResult holds one only after
 * setSpeakResultServer, so getServer returns null until then.
 */
public class SpeakResultServer {
	private String instance = null;
	private String publicDns = null;

	public SpeakResultServer() {
	}

	public SpeakResultServer(String instance, String publicDns) {
		this.instance = instance;
		this.publicDns = publicDns;
	}

	public String getInstance() {
		return this.instance;
	}

	public void setInstance(String instance) {
		this.instance = instance;
	}

	public String getPublicDns() {
		return this.publicDns;
	}

	public void setPublicDns(String publicDns) {
		this.publicDns = publicDns;
	}

}

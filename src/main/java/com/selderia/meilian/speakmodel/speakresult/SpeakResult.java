/*
 * Mutable holder for one scored spoken-line result. It groups meta, request and server details, a
 * response time, a line score and a list of per-word results. The constructor gives a non-null
 * score and an empty word list, while every other field stays null until set. Fields are public as
 * well as exposed through accessors, and meta has no setter.
 */
package com.selderia.meilian.speakmodel.speakresult;

import java.util.ArrayList;
import java.util.List;

public class SpeakResult {
	public SpeakResultMeta meta = null;
	public SpeakResultRequest request = null;
	public SpeakResultServer server = null;
	public Long responseTime = null;
	public SpeakResultScore score = null;
	public List<SpeakResultWord> words = null;
	
	public SpeakResult () {
		this.score = new SpeakResultScore();
		this.words = new ArrayList<SpeakResultWord>();
	}
	
	public SpeakResultMeta getSpeakResultMeta() {
		return this.meta;
	}
	
	public SpeakResultRequest getSpeakResultRequest() {
		return this.request;
	}
	
	public void setSpeakResultRequest(SpeakResultRequest request) {
		this.request = request;
	}
	
	public SpeakResultServer getServer() {
		return this.server;
	}
	
	public void setSpeakResultServer(SpeakResultServer server) {
		this.server = server;
	}
	
	public SpeakResultScore getSpeakResultScore() {
		return this.score;
	}
	
	public void setSpeakResultScore(SpeakResultScore score) {
		this.score = score;
	}
	
	public List<SpeakResultWord> getSpeakResultWords() {
		return this.words;
	}
	
	public void setSpeakResultWords(List<SpeakResultWord> words) {
		this.words = words;
	}
	
	/**
	 * Rebuilds the list when setSpeakResultWords(null) has left it null, so adding never fails on
	 * a missing list.
	 */
	public void addSpeakResultWord(SpeakResultWord word) {
		if (this.words == null) {
			this.words = new ArrayList<SpeakResultWord>();
		}
		this.words.add(word);
	}
	
	public Long getResponseTime() {
		return this.responseTime;
	}
	
	/**
	 * Takes a primitive long, which is boxed into the field, so the getter returns null only until
	 * this is first called.
	 */
	public void setResponseTime(long responseTime) {
		this.responseTime = responseTime;
	}

}

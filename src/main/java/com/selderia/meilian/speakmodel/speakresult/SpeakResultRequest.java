/*
 * Plain holder for the eleven request fields of a SpeakResult. It keeps stream and session keys as
 * strings, ids and audio-level numbers as Integers, and the native language as a string. Every
 * field starts null, and each has a camelCase getter and setter over its underscored name. Nothing
 * is checked or derived.
 */
package com.selderia.meilian.speakmodel.speakresult;

public class SpeakResultRequest {
	private String stream_name = null;
	/**
	 * This and session_time_key are both Strings and sit next to each other in the long
	 * constructor, so swapping them still compiles.
	 */
	private String session_line_time_key = null;
	private String session_time_key = null;
	/**
	 * The ids are boxed Integers, so null means "not set", and assigning a getter result to an int
	 * throws NullPointerException while it is null.
	 */
	private Integer session_type_id = null;
	private Integer account_id = null;
	private Integer dialog_id = null;
	private Integer dialog_line_id = null;
	private String nativeLanguage = null;
	private Integer gain = null;
	/**
	 * The constructor takes previousAudioLevelCount before previousAverageVoiceLevel, but the
	 * accessors list them in the opposite order, and both are Integer, so a swap compiles
	 * silently.
	 */
	private Integer previousAudioLevelCount = null;
	private Integer previousAverageVoiceLevel = null;
	
	public SpeakResultRequest() {
	}
	
	/**
	 * The arguments follow the field declaration order; for example, gain is the ninth argument,
	 * between nativeLanguage and previousAudioLevelCount.
	 */
	public SpeakResultRequest(String stream_name, String session_line_time_key, String session_time_key, Integer session_type_id, Integer account_id, Integer dialog_id, Integer dialog_line_id, String nativeLanguage,
			Integer gain, Integer previousAudioLevelCount, Integer previousAverageVoiceLevel) {
		this.stream_name = stream_name;
		this.session_line_time_key = session_line_time_key;
		this.session_time_key = session_time_key;
		this.session_type_id = session_type_id;
		this.account_id = account_id;
		this.dialog_id = dialog_id;
		this.dialog_line_id = dialog_line_id;
		this.nativeLanguage = nativeLanguage;
		this.gain = gain;
		this.previousAudioLevelCount = previousAudioLevelCount;
		this.previousAverageVoiceLevel = previousAverageVoiceLevel;
	}
	
	public String getStreamName() {
		return this.stream_name;
	}
	
	public void setStreamName(String stream_name) {
		this.stream_name = stream_name;
	}

	public String getSessionLineTimeKey() {
		return this.session_line_time_key;
	}
	
	public void setSessionLineTimeKey(String session_line_time_key) {
		this.session_line_time_key = session_line_time_key;
	}
	
	public String getSessionTimeKey() {
		return this.session_time_key;
	}
	
	public void setSessionTimeKey(String session_time_key) {
		this.session_time_key = session_time_key;
	}

	public Integer getSessionTypeId() {
		return this.session_type_id;
	}
	
	public void setSessionTypeId(Integer session_type_id) {
		this.session_type_id = session_type_id;
	}

	public Integer getAccountId() {
		return this.account_id;
	}
	
	public void setAccountId(Integer account_id) {
		this.account_id = account_id;
	}

	public Integer getDialogId() {
		return this.dialog_id;
	}
	
	public void setDialogId(Integer dialog_id) {
		this.dialog_id = dialog_id;
	}

	public Integer getDialogLineId() {
		return this.dialog_line_id;
	}
	
	public void setDialogLineId(Integer dialog_line_id) {
		this.dialog_line_id = dialog_line_id;
	}

	public String getNativeLanguage() {
		return this.nativeLanguage;
	}
	
	public void setNativeLanguage(String nativeLanguage) {
		this.nativeLanguage = nativeLanguage;
	}

	public Integer getGain() {
		return this.gain;
	}
	
	public void setGain(Integer gain) {
		this.gain = gain;
	}

	public Integer getPreviousAverageVoiceLevel() {
		return this.previousAverageVoiceLevel;
	}
	
	public void setPreviousAverageVoiceLevel(Integer previousAverageVoiceLevel) {
		this.previousAverageVoiceLevel = previousAverageVoiceLevel;
	}

	public Integer getPreviousAudioLevelCount() {
		return this.previousAudioLevelCount;
	}
	
	public void setPreviousAudioLevelCount(Integer previousAudioLevelCount) {
		this.previousAudioLevelCount = previousAudioLevelCount;
	}
	
}

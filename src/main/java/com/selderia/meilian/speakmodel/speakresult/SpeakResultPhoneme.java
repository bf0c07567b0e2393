/*
 * Describes one phoneme of a word result: a label plus status and evaluation values from
 * EcConstants. Values are stored as given, with no validation, and SpeakResultWord keeps a list of
 * these. The no-argument constructor leaves all three fields null until the setters fill them.
 */
package com.selderia.meilian.speakmodel.speakresult;

import com.selderia.meilian.utils.EcConstants;

public class SpeakResultPhoneme {
	private String label;
	private EcConstants.SpokenPhonemeStatus status;
	private EcConstants.SpokenPhonemeEvaluation evaluation;
	
	public SpeakResultPhoneme() {
	}
	/**
	 * The arguments are assigned directly, so null is accepted for any field.
	 */
	public SpeakResultPhoneme(String label, EcConstants.SpokenPhonemeStatus status, EcConstants.SpokenPhonemeEvaluation evaluation) {
		this.label = label;
		this.status = status;
		this.evaluation = evaluation;
	}


	public String getLabel() {
		return this.label;
	}
	
	public void setLabel(String label) {
		this.label = label;
	}
	
	public EcConstants.SpokenPhonemeStatus getStatus() {
		return this.status;
	}
	
	public void setStatus(EcConstants.SpokenPhonemeStatus status) {
		this.status = status;
	}
	
	public EcConstants.SpokenPhonemeEvaluation getEvaluation() {
		return this.evaluation;
	}
	
	public void setEvaluation(EcConstants.SpokenPhonemeEvaluation evaluation) {
		this.evaluation = evaluation;
	}
}

package com.selderia.meilian.speakmodel.speakresult;

import com.selderia.meilian.utils.EcConstants;

/**
 * Holds one line's scoring outcome: a status enum, three Integer codes, points earned and maximum
 * points, and three Double scores. Nothing is computed here. For example, linePoints 8 with
 * maxPoints 10 does not fill lineScore; each value is stored separately as given. SpeakResult
 * creates one with the no-argument constructor, so every field starts null.
 */
public class SpeakResultScore {
	private EcConstants.SpokenLineStatus status = null;
	/**
	 * Boxed types keep null apart from 0, so a warning code that was never set is not the same as
	 * code 0.
	 */
	private Integer warningCode = null;
	private Integer errorCode = null;
	private Integer rejectionCode = null;
	private Integer linePoints = null;
	private Integer maxPoints = null;
	/**
	 * No range is enforced on the three Double scores, and each may stay null.
	 */
	private Double lineScore = null;
	private Double pronunciationScore = null;
	private Double completenessScore = null;

	public SpeakResultScore() {
	}

	/**
	 * The warning, error and rejection codes are adjacent Integers, so passing them out of order
	 * compiles without complaint.
	 */
	public SpeakResultScore(EcConstants.SpokenLineStatus status, Integer warningCode, Integer errorCode, Integer rejectionCode, Integer linePoints, Integer maxPoints,
			Double lineScore, Double pronunciationScore, Double completenessScore) {
		this.status = status;
		this.warningCode = warningCode;
		this.errorCode = errorCode;
		this.rejectionCode = rejectionCode;
		this.linePoints = linePoints;
		this.maxPoints = maxPoints;
		this.lineScore = lineScore;
		this.pronunciationScore = pronunciationScore;
		this.completenessScore = completenessScore;
	}

	public EcConstants.SpokenLineStatus getStatus() {
		return this.status;
	}

	public void setStatus(EcConstants.SpokenLineStatus status) {
		this.status = status;
	}

	public Integer getWarningCode() {
		return this.warningCode;
	}

	public void setWarningCode(Integer warningCode) {
		this.warningCode = warningCode;
	}

	public Integer getErrorCode() {
		return this.errorCode;
	}

	public void setErrorCode(Integer errorCode) {
		this.errorCode = errorCode;
	}

	public Integer getRejectionCode() {
		return this.rejectionCode;
	}

	public void setRejectionCode(Integer rejectionCode) {
		this.rejectionCode = rejectionCode;
	}

	public Integer getLinePoints() {
		return this.linePoints;
	}

	public void setLinePoints(Integer linePoints) {
		this.linePoints = linePoints;
	}

	public Integer getMaxPoints() {
		return this.maxPoints;
	}

	public void setMaxPoints(Integer maxPoints) {
		this.maxPoints = maxPoints;
	}

	public Double getLineScore() {
		return this.lineScore;
	}

	public void setLineScore(Double lineScore) {
		this.lineScore = lineScore;
	}

	public Double getPronunciationScore() {
		return this.pronunciationScore;
	}

	public void setPronunciationScore(Double pronunciationScore) {
		this.pronunciationScore = pronunciationScore;
	}

	public Double getCompletenessScore() {
		return this.completenessScore;
	}

	public void setCompletenessScore(Double completenessScore) {
		this.completenessScore = completenessScore;
	}
}

package com.selderia.meilian.speakmodel.speakresult;

import com.selderia.meilian.utils.EcConstants;

import java.util.ArrayList;
import java.util.List;

/**
 * Describes one word of a scored line: label, status, start and end times, evaluation, four
 * numeric ids, two flags, a score and a list of phonemes. A new word defaults to evaluation
 * DELETION, ids of -1, an empty phoneme list, zero times, false flags, and a null status and
 * score.
 */
public class SpeakResultWord {
	private String label;
	private EcConstants.SpokenWordStatus status;
	/**
	 * No unit is fixed for the times, and no check keeps endTime at or above startTime.
	 */
	private long startTime;
	private long endTime;
	/**
	 * A word counts as DELETION until setEvaluation changes it.
	 */
	private EcConstants.SpokenWordEvaluation evaluation = EcConstants.SpokenWordEvaluation.DELETION;
	/**
	 * The ids are primitive ints with -1 as "unset", so the Integer getters never return null, and
	 * passing null to a setter throws NullPointerException when it is unboxed.
	 */
	private int wordId = -1;
	private int wordRootId = -1;
	private int wordInstanceId = -1;
	private int pronunciationId = -1;
	private boolean ignoreWord;
	private boolean hidden;
	private Double score;
	private List<SpeakResultPhoneme> phonemes = new ArrayList<SpeakResultPhoneme>();

	public SpeakResultWord() {

	}

	@Override
	public String toString() {
		StringBuffer buff = new StringBuffer();
		buff.append(getClass().getSimpleName());
		buff.append(' ').append(getWordId());
		buff.append(" \"").append(getLabel()).append("\"");
		buff.append(':').append(getStatus());
		buff.append(",wordRootId:").append(getWordRootId());
		buff.append(",wordInstanceId:").append(getWordInstanceId());
		return buff.toString();
	}

	public String getLabel() {
		return this.label;
	}

	public void setLabel(String label) {
		this.label = label;
	}

	public EcConstants.SpokenWordStatus getStatus() {
		return this.status;
	}

	public void setStatus(EcConstants.SpokenWordStatus status) {
		this.status = status;
	}

	public long getStartTime() {
		return this.startTime;
	}

	public void setStartTime(long startTime) {
		this.startTime = startTime;
	}

	public long getEndTime() {
		return this.endTime;
	}

	public void setEndTime(long endTime) {
		this.endTime = endTime;
	}

	public EcConstants.SpokenWordEvaluation getEvaluation() {
		return this.evaluation;
	}

	public void setEvaluation(EcConstants.SpokenWordEvaluation evaluation) {
		this.evaluation = evaluation;
	}

	public Integer getWordId() {
		return this.wordId;
	}

	public void setWordId(Integer wordId) {
		this.wordId = wordId;
	}

	public Integer getWordRootId() {
		return this.wordRootId;
	}

	public void setWordRootId(Integer wordRootId) {
		this.wordRootId = wordRootId;
	}

	public Integer getWordInstanceId() {
		return this.wordInstanceId;
	}

	public void setWordInstanceId(Integer wordInstanceId) {
		this.wordInstanceId = wordInstanceId;
	}

	public Integer getPronunciationId() {
		return this.pronunciationId;
	}

	public void setPronunciationId(Integer pronunciationId) {
		this.pronunciationId = pronunciationId;
	}

	public boolean isIgnoreWord() {
		return ignoreWord;
	}

	public void setIgnoreWord(boolean iggoreWord) {
		this.ignoreWord = iggoreWord;
	}

	public boolean isHidden() {
		return hidden;
	}

	public void setHidden(boolean hidden) {
		this.hidden = hidden;
	}

	public Double getScore() {
		return score;
	}

	public void setScore(Double score) {
		this.score = score;
	}

	public List<SpeakResultPhoneme> getPhonemes() {
		return this.phonemes;
	}

	public void setPhonemes(List<SpeakResultPhoneme> phonemes) {
		// A null argument is stored as is, so getPhonemes can return null after this call.
		this.phonemes = phonemes;
	}
}

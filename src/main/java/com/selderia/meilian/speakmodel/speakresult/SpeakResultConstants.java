/*
 * Groups the Evaluation enum, whose five values include MATCH, DELETION and PAUSE.
 */
package com.selderia.meilian.speakmodel.speakresult;

public class SpeakResultConstants {
	
	public enum Evaluation {
		MATCH,
		DELETION,
		INSERTION,
		SUBSTITUTION,
		PAUSE,
	}

}

/*
 * Holds the app's fixed codes as nested enums and string constants: activity types with an integer
 * code and a points value, parts of speech keyed by lowercase names, and status or evaluation
 * codes for spoken phonemes, words and lines. Integer codes come out through getValue and are
 * turned back into constants through fromInt or fromString. The CSV helpers join activity codes
 * into comma-separated strings. The smiley thresholds feed States.getFromScore, which buckets a
 * numeric score into a state string.
 */
package com.selderia.meilian.utils;

import com.selderia.meilian.data.EcException;

import java.util.ArrayList;
import java.util.List;

public class EcConstants {  
  /**
   * Each constant carries a stored integer code, matched one to one by the cases in fromInt, and a
   * points value; many types carry zero points, while the bonus promotions carry 2000, 6000 and
   * 10000.
   */
  public enum ActivityType {
	  CLIPLIST_NAMED_WATCH(1, 10),
	  CLIPLIST_NAMED_LEARN(2, 20),
	  CLIPLIST_NAMED_SPEAK(3, 30),
	  CLIPLIST_PRONUNCIATION_WATCH(4, 10),
	  CLIPLIST_PRONUNCIATION_SPEAK(5, 30),
	  CLIPLIST_VOCABULARY_WATCH(6, 10),
	  CLIPLIST_VOCABULARY_LEARN(7, 20),
	  CLIPLIST_VOCABULARY_SPEAK(8, 30),
	  DIALOG_WATCH(9, 10),
	  DIALOG_LEARN(10, 20),
	  DIALOG_SPEAK(11, 30),
	  SIMPLE_PRONUNCIATION_ANIMATION(12, 0),
	  SIMPLE_PRONUNCIATION_PROGRESS(13, 0),	
	  SIMPLE_VIDEO(14, 0),	
	  WORDQUIZ_DIALOG(15, 40),	
	  DIALOG_PLAYLIST(16, 0),	
	  WORDQUIZ_COURSE(17, 100),	
	  COMPOSITE(18, 0),	
	  SITE_ACTION_REGISTRATION(19, 10),	
	  CLIPLIST_DYNAMIC_VOCABULARY(20, 0), 	
	  ASSESSMENT_VOCABULARY(21, 0), 		
	  ASSESSMENT_DIAGNOSTIC(22, 0),
	  READING(23, 0), 
	  TEST(24, 0), 
	  WORDQUIZ(25, 0),
	  BONUS_CUSTOMER_SERVICE(26, 0),
	  BONUS_PROMOTION_2000(27, 2000),
	  BONUS_PROMOTION_6000(28, 6000),
	  BONUS_PROMOTION_10000(29, 10000);

    /**
     * Integer code used in the CSV strings and by fromInt; a new constant also needs a matching
     * case in fromInt, or fromInt returns null for its code.
     */
    private int value;
    private int points;

    private ActivityType(int value, int points) {
      this.value = value;
      this.points = points;
    }

    public int getValue() {
      return value;
    }
    
    public int getPoints() {
    	return points;
    }

    /**
     * Walks values() in declaration order and appends each code followed by a comma, giving
     * "1,2,...,29" once the trailing comma is cut; the cut depends on the enum having at least one
     * constant, since deleteCharAt(-1) would throw.
     */
    public static String getAllActivityTypesValueCsv() {
        StringBuffer sb = new StringBuffer();
        for (ActivityType at : ActivityType.values()) {
          sb.append(at.getValue()).append(",");
        }
        // 	Remove the last comma.
        sb.deleteCharAt(sb.length() - 1);
        return sb.toString();
      }

    /**
     * Always yields "9,10,11", the codes of the three dialog types in the same order that
     * getDialogActivityTypes uses.
     */
    public static String getDialogActivityTypesValueCsv() {
      StringBuffer sb = new StringBuffer();
      sb.append(ActivityType.DIALOG_WATCH.getValue()).append(",").
            append(ActivityType.DIALOG_LEARN.getValue()).append(",").
            append(ActivityType.DIALOG_SPEAK.getValue());
      return sb.toString();
    }

    /**
     * The order follows the append chain, not the numeric codes, so the result is
     * "9,10,11,25,15,17,20,1,2,3,4,5,6,7,8,12,13,18"; a new type appears here only if it is
     * appended to this chain.
     */
    public static String getCourseActivityTypesValueCsv() {
          StringBuffer sb = new StringBuffer();
          sb.append(ActivityType.DIALOG_WATCH.getValue()).append(",").
          	 append(ActivityType.DIALOG_LEARN.getValue()).append(",").
          	 append(ActivityType.DIALOG_SPEAK.getValue()).append(",").
          	 append(ActivityType.WORDQUIZ.getValue()).append(",").
          	 append(ActivityType.WORDQUIZ_DIALOG.getValue()).append(",").
          	 append(ActivityType.WORDQUIZ_COURSE.getValue()).append(",").
          	 append(ActivityType.CLIPLIST_DYNAMIC_VOCABULARY.getValue()).append(",").
          	 append(ActivityType.CLIPLIST_NAMED_WATCH.getValue()).append(",").
          	 append(ActivityType.CLIPLIST_NAMED_LEARN.getValue()).append(",").
          	 append(ActivityType.CLIPLIST_NAMED_SPEAK.getValue()).append(",").
          	 append(ActivityType.CLIPLIST_PRONUNCIATION_WATCH.getValue()).append(",").
          	 append(ActivityType.CLIPLIST_PRONUNCIATION_SPEAK.getValue()).append(",").
          	 append(ActivityType.CLIPLIST_VOCABULARY_WATCH.getValue()).append(",").
          	 append(ActivityType.CLIPLIST_VOCABULARY_LEARN.getValue()).append(",").
             append(ActivityType.CLIPLIST_VOCABULARY_SPEAK.getValue()).append(",").
          	 append(ActivityType.SIMPLE_PRONUNCIATION_ANIMATION.getValue()).append(",").
          	 append(ActivityType.SIMPLE_PRONUNCIATION_PROGRESS.getValue()).append(",").
             append(ActivityType.COMPOSITE.getValue());
          return sb.toString();
      }

    /**
     * Builds a fresh ArrayList on each call, so a caller may change the returned list without
     * affecting later calls.
     */
    public static List<ActivityType> getDialogActivityTypes() {
      List<ActivityType> dats = new ArrayList<ActivityType>();
      dats.add(DIALOG_WATCH);
      dats.add(DIALOG_LEARN);
      dats.add(DIALOG_SPEAK);
      return dats;
    }

    /**
     * The switch unboxes its argument, so a null Integer throws NullPointerException; a code with
     * no case, such as 0 or 30, leaves at null and returns null rather than throwing. Example:
     * fromInt(9) returns DIALOG_WATCH.
     */
    public static ActivityType fromInt(Integer activityTypeInt) {
        ActivityType at = null;

        switch (activityTypeInt) {
	        case 1:  at = CLIPLIST_NAMED_WATCH; break;
	        case 2:  at = CLIPLIST_NAMED_LEARN; break;
	        case 3:  at = CLIPLIST_NAMED_SPEAK; break;
	        case 4:  at = CLIPLIST_PRONUNCIATION_WATCH; break;
	        case 5:  at = CLIPLIST_PRONUNCIATION_SPEAK; break;
	        case 6:  at = CLIPLIST_VOCABULARY_WATCH; break;
	        case 7:  at = CLIPLIST_VOCABULARY_LEARN; break;
	        case 8:  at = CLIPLIST_VOCABULARY_SPEAK; break;
	        case 9:  at = DIALOG_WATCH; break;
	        case 10: at = DIALOG_LEARN; break;
	        case 11: at = DIALOG_SPEAK; break;
	        case 12: at = SIMPLE_PRONUNCIATION_ANIMATION; break;
	        case 13: at = SIMPLE_PRONUNCIATION_PROGRESS; break;
	        case 14: at = SIMPLE_VIDEO; break;
	        case 15: at = WORDQUIZ_DIALOG; break;
	        case 16: at = DIALOG_PLAYLIST; break;
	        case 17: at = WORDQUIZ_COURSE; break;
	        case 18: at = COMPOSITE; break;
	        case 19: at = SITE_ACTION_REGISTRATION; break;
	        case 20: at = CLIPLIST_DYNAMIC_VOCABULARY; break;
	        case 21: at = ASSESSMENT_VOCABULARY; break;
	        case 22: at = ASSESSMENT_DIAGNOSTIC; break;
	        case 23: at = READING; break;
	        case 24: at = TEST; break;
	        case 25: at = WORDQUIZ; break;
	        case 26: at = BONUS_CUSTOMER_SERVICE; break;
	        case 27: at = BONUS_PROMOTION_2000; break;
	        case 28: at = BONUS_PROMOTION_6000; break;
	        case 29: at = BONUS_PROMOTION_10000; break;
        }

        return at;
    }
  }

  public enum PartsOfSpeech {
    NOUN("noun"),
    VERB("verb"),
    PRONOUN("pronoun"),
    ADJECTIVE("adjective"),
    ADVERB("adverb"),
    CONJUNCTION("conjunction"),
    INTERJECTION("interjection"),
    PREPOSITION("preposition"),
    ARTICLE("article");

    private String value;

    private PartsOfSpeech(String value) {
      this.value = value;
    }

    public String getValue() {
      return value;
    }

    /**
     * Compares each lowercase name with case-sensitive equals, so "noun" gives NOUN, while "Noun"
     * or null matches nothing and ends in an EcException with code UNHANDLED.
     */
    public static PartsOfSpeech getByValue(String value) throws EcException {
      for (PartsOfSpeech pos : values()) {
        if (pos.getValue().equals(value)) {
          return pos;
        }
      }
      throw new EcException(EcException.Code.UNHANDLED, "Unsupported parts of speech");
    }
  }

  /**
   * Score cutoffs; getFromScore uses the red and yellow values as its BAD and OKAY boundaries.
   */
  public static final double GREEN_SMILEY_THRESHOLD = 1.00D;

  public static final double YELLO_SMILEY_THRESHOLD = 0.90D;

  public static final double RED_SMILEY_THRESHOLD = 0.30D;

  public enum SpokenPhonemeStatus {
    BAD(0),
    GOOD(1);
    
    private int value;
    
    private SpokenPhonemeStatus(int value) {
      this.value = value;
    }
    
    public int getValue() {
      return value;
    }
    
    /**
     * Matches ignoring case, so "good" and "Good" both give GOOD; any other text throws
     * EcException with code ASSERT and the text in its message, and a null argument throws
     * NullPointerException on the first call made on it.
     */
    public static SpokenPhonemeStatus fromString(String statusString) throws EcException {
      if (statusString.equalsIgnoreCase("GOOD")) {
        return GOOD; 
      } else if (statusString.equalsIgnoreCase("BAD")) {
        return BAD;
      } else {
        throw new EcException(EcException.Code.ASSERT, "Unable to convert String(" + statusString + ") to SpokenPhonemeStatus.");
      }
    }

  }

  public enum SpokenPhonemeEvaluation {
    MATCH(0),
    DELETION(1),
    INSERTION(2),
    SUBSTITUTION(3),
    PAUSE(4);
    
    private int value;
    
    private SpokenPhonemeEvaluation(int value) {
      this.value = value;
    }
    
    public int getValue() {
      return value;
    }
    
    /**
     * Follows the same scheme over the five names: case is ignored, unknown text throws
     * EcException with code ASSERT, and null fails on the first equalsIgnoreCase call.
     */
    public static SpokenPhonemeEvaluation fromString(String evaluationString) throws EcException {
      if (evaluationString.equalsIgnoreCase("MATCH")) {
        return MATCH; 
      } else if (evaluationString.equalsIgnoreCase("DELETION")) {
        return DELETION;
      } else if (evaluationString.equalsIgnoreCase("INSERTION")) {
        return INSERTION;
      } else if (evaluationString.equalsIgnoreCase("SUBSTITUTION")) {
        return SUBSTITUTION;
      } else if (evaluationString.equalsIgnoreCase("PAUSE")) {
        return PAUSE;
      } else {
        throw new EcException(EcException.Code.ASSERT, "Unable to convert String(" + evaluationString + ") to SpokenPhonemeEvaluation.");
      }
    }
  }

  /**
   * Shares its names and codes 0 to 4 with SpokenPhonemeEvaluation but offers no fromString.
   */
  public enum SpokenWordEvaluation {
    MATCH(0),
    DELETION(1),
    INSERTION(2),
    SUBSTITUTION(3),
    PAUSE(4);
    
    private int value;
    
    private SpokenWordEvaluation(int value) {
      this.value = value;
    }
    
    public int getValue() {
      return value;
    }
  }

  public enum SpokenWordStatus {
    BAD(0),
    GOOD(1);
    
    private int value;
    
    private SpokenWordStatus(int value) {
      this.value = value;
    }
    
    public int getValue() {
      return value;
    }
  }

  /**
   * Keeps the BAD and GOOD codes 0 and 1 used by the word and phoneme statuses, and adds REJECTED
   * and FAILED as 2 and 3.
   */
  public enum SpokenLineStatus {
    BAD(0),
    GOOD(1),
    REJECTED(2),
    FAILED(3);
    
    private int value;
    
    private SpokenLineStatus(int value) {
      this.value = value;
    }
    
    public int getValue() {
      return value;
    }
  }

  /**
   * String state names whose values equal their field names; getFromScore returns BAD, OKAY or
   * GOOD from among them.
   */
  public static final class States {
    public static final String BAD = "BAD";
    public static final String GOOD = "GOOD";
    public static final String OKAY = "OKAY";
    public static final String VERYGOOD = "VERYGOOD";

    public static final String COMPLETE = "COMPLETE";
    public static final String INCOMPLETE = "INCOMPLETE";
    public static final String IN_PROGRESS = "IN_PROGRESS";

    public static final String REJECTED = "REJECTED";
    public static final String FAILED = "FAILED";
    public static final String DELETION = "DELETION";
    
    public static final String PERFECT = "PERFECT";
    
    public static final String DIFFICULTY = "DIFFICULTY";
    
    public static final String TOPICLIST = "TOPICLIST";

    /**
     * Uses Double.compare, so a score below 0.30 gives BAD, a score from 0.30 up to and including
     * 0.90 gives OKAY, and anything above 0.90 gives GOOD; for example, 0.30 gives OKAY, 0.90
     * gives OKAY and 0.95 gives GOOD. Double.compare ranks NaN above every number, so a NaN score
     * falls through to GOOD.
     */
    public static String getFromScore(double score) {
      if (Double.compare(RED_SMILEY_THRESHOLD, score) > 0) {
        return BAD;
      } else if (Double.compare(YELLO_SMILEY_THRESHOLD, score) >= 0) {
        return OKAY;
      } else {
        return GOOD;
      }
    }
  }
}

/*
 * Builds a SpeakResult from a speak result XML document by pulling parser events one at a time and
 * sending each to the private event handler. A stack of dotted element paths, such as
 * "session.result.words.word", tracks the current position. Start tags create the matching model
 * objects, text events fill the field chosen by the current path, and end tags add finished words
 * and phonemes to their parent lists. Every public parse call replaces the result and the stack,
 * so an instance holds only the latest parse's state, and two parses must not share one instance
 * at the same time.
 */
package com.selderia.meilian.speakmodel.speakresult;

import com.selderia.meilian.data.EcException;
import com.selderia.meilian.utils.EcConstants;

import java.io.IOException;
import java.io.InputStream;
import java.io.StringReader;
import java.util.ArrayList;
import java.util.Stack;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlPullParserFactory;

class SpeakResultXmlPullParser {

	/** The speak result item corresponding to the equal xml element. */
	private SpeakResult speakResult = null;
	
	/** The stack trace. */
	private StackTrace<String> stackTrace = null;
	
	/** The speak result word. */
	private SpeakResultWord word = null;
	
	/** The speak result phoneme. */
	private SpeakResultPhoneme phoneme = null;
	
	/**
	 * Instantiates a new speak result xml pull parser.
	 */
	public SpeakResultXmlPullParser() {
	}
	
	/**
	 * Gets the speak result.
	 *
	 * @return the speak result
	 */
	public SpeakResult getSpeakResult() {
		// Returns null before any parse. After a failed parse it returns the partly filled result,
		// because that result is created before parsing starts.
		return this.speakResult;
	}
	
	/**
	 * Parses the xml.
	 *
	 * @param xmlReader the xml reader
	 * @return the speak result
	 * @throws EcException if the xml cannot be parsed
	 */
	public SpeakResult parse(StringReader xmlReader) throws EcException{

		// A fresh stack keeps paths left over from an earlier, possibly failed parse from
		// prefixing this document's element paths.
		speakResult = new SpeakResult();
		stackTrace = new StackTrace<String>();
		
		try {
			XmlPullParserFactory factory = XmlPullParserFactory.newInstance();
		    // Namespace awareness makes getName return local names without a prefix, and the path
		    // comparisons below rely on that.
		    factory.setNamespaceAware(true);
			XmlPullParser parser = factory.newPullParser();
			parser.setInput(xmlReader);
			
			// The loop starts from the current START_DOCUMENT event instead of calling next first.
			// The handler ignores that event because it only reacts to START_TAG, END_TAG and
			// TEXT.
			int eventType = parser.getEventType();
			
			while (eventType != XmlPullParser.END_DOCUMENT) {
				this.parse(eventType, parser);
				eventType = parser.next();
			}
		} catch (XmlPullParserException e) {
			e.printStackTrace();
			// Parser and I/O failures are wrapped with code ASSERT. The handler's own EcException
			// and the IllegalArgumentException from value conversion are not caught here and reach
			// the caller as thrown.
			throw new EcException(EcException.Code.ASSERT,
					"Exception while parsing xml.", e);
		} catch (IOException e) {
			e.printStackTrace();
			throw new EcException(EcException.Code.ASSERT,
					"IOException while parsing xml.", e);
		}
		
		return speakResult;
	}
	
	/**
	 * Parses the xml.
	 *
	 * @param xmlStream the xml stream
	 * @return the speak result
	 * @throws EcException if the xml cannot be parsed
	 */
	public SpeakResult parse(java.io.InputStream xmlStream) throws EcException{
		
		speakResult = new SpeakResult();
		stackTrace = new StackTrace<String>();
		
		try {
			XmlPullParserFactory factory = XmlPullParserFactory.newInstance();
		    factory.setNamespaceAware(true);
			XmlPullParser parser = factory.newPullParser();
			// The stream is decoded with UTF-8 given explicitly rather than detected from the
			// document.
			parser.setInput(xmlStream, "UTF-8");
			
			int eventType = parser.getEventType();
			
			while (eventType != XmlPullParser.END_DOCUMENT) {
				this.parse(eventType, parser);
				eventType = parser.next();
			}
		} catch (XmlPullParserException e) {
			e.printStackTrace();
			throw new EcException(EcException.Code.ASSERT,
					"Exception while parsing xml.", e);
		} catch (IOException e) {
			e.printStackTrace();
			throw new EcException(EcException.Code.ASSERT,
					"IOException while parsing xml.", e);
		}
		
		return speakResult;
	}
	
	/**
	 * Handles a single parser event.
	 *
	 * @param eventType the event type
	 * @param parser the parser
	 * @throws EcException if a closing element does not match the open one
	 */
	private void parse(int eventType, XmlPullParser parser) throws EcException {

		if (eventType == XmlPullParser.START_TAG) {

			String tag = parser.getName();
			// The push returns the full dotted path. A "word" element therefore creates a word
			// only when it sits at "session.result.words.word"; the same local name anywhere else
			// creates nothing.
			tag = stackTrace.push(tag);

			if (tag.equals("session.meta")) {
				this.speakResult.meta = new SpeakResultMeta();
			} else if (tag.equals("session.request")) {
				this.speakResult.request = new SpeakResultRequest();
			} else if (tag.equals("session.server")) {
				this.speakResult.server = new SpeakResultServer();
			} else if (tag.equals("session.result.score")) {
				this.speakResult.score = new SpeakResultScore();
			} else if (tag.equals("session.result.words")) {
				// A word must be nested inside session.result.words, because this start tag
				// creates the list that each finished word is added to on close.
				this.speakResult.words = new ArrayList<SpeakResultWord>();
			} else if (tag.equals("session.result.words.word")) {
				word = new SpeakResultWord();
			} else if (tag.equals("session.result.words.word.phonemes")) {
				// The phonemes list goes on the word that is currently open, which its path
				// guarantees was created by the enclosing word start tag.
				word.setPhonemes(new ArrayList<SpeakResultPhoneme>());
			} else if (tag.equals("session.result.words.word.phonemes.phoneme")) {
				phoneme = new SpeakResultPhoneme();
			}
		} else if (eventType == XmlPullParser.END_TAG) {

			// The popped entry is the full path of the element being closed. Its last segment must
			// equal the closing name: with top "session.result.score" a closing "score" passes and
			// a closing "status" throws.
			String tag = stackTrace.pop();
			String name = parser.getName();

			if (!name.equals(this.getLastElement(tag))) {
				throw new EcException(
						EcException.Code.ASSERT,
						"Parse error, document not well formed, closing element "
								+ name + ". Stack: " + tag);
			}

			// Words and phonemes are attached only on close, after their child elements' text has
			// set their fields. The next word or phoneme start tag then replaces the reference.
			if (tag.equals("session.result.words.word")) {
				this.speakResult.words.add(word);
			} else if (tag.equals("session.result.words.word.phonemes.phoneme")) {
				word.getPhonemes().add(phoneme);
			}
		} else if (eventType == XmlPullParser.TEXT) {
			handleText(parser.getText());
		}
	}
	
	/**
	 * Gets the last element.
	 *
	 * @param trace the trace
	 * @return the last element
	 */
	private String getLastElement(String trace) {
		// Example: "session.result.score" splits into three parts and yields "score". A path with
		// no dot yields the whole string.
		String res[] = trace.split("\\.");
		String element = res[res.length - 1];
		return element;
	}
	
	
	
	/**
	 * The Class StackTrace.
	 */
	private class StackTrace<T> extends Stack<String> {

		private static final long serialVersionUID = 4097082110523010456L;

		/**
		 * Each stored entry holds the full path. Pushing "meta" onto "session" stores and returns
		 * "session.meta", while the first push stores the name unchanged.
		 */
		public String push(String item) {
			if (!this.isEmpty()) {
				item = this.peek() + "." + item;
			}
			return super.push(item);
		}
	}

	/**
	 * Handle a xml text.
	 * 
	 * @param text
	 *            the text to handle
	 * @throws IllegalArgumentException
	 *             if the text cannot be converted to the expected value
	 */
	public void handleText(String text) {
		// The top of the stack is the innermost open element, and text is routed only on an exact
		// path match. The ancestor start tag must already have created the target object, for
		// example score for "session.result.score.lineScore".
		String elementPath = this.stackTrace.peek();

		try {
			if (elementPath.equals("session.meta.creator")) {
				this.speakResult.meta.setCreator(text);
			} else if (elementPath.equals("session.meta.xmlURL")) {
				this.speakResult.meta.setXmlUrl(text);
			} else if (elementPath.equals("session.meta.dateCreated")) {
				this.speakResult.meta.setDateCreated(text);
			} else if (elementPath.equals("session.result.words.word.label")) {
				this.word.setLabel(text);
			} else if (elementPath.equals("session.result.words.word.status")) {
				// Enum valueOf throws IllegalArgumentException unless the text exactly matches a
				// constant name. Number parsing throws NumberFormatException, which is a subclass
				// of that exception, so either one ends the parse.
				this.word.setStatus(EcConstants.SpokenWordStatus
						.valueOf(text));
			} else if (elementPath
					.equals("session.result.words.word.evaluation")) {
				this.word
				.setEvaluation(EcConstants.SpokenWordEvaluation
						.valueOf(text));
			} else if (elementPath
					.equals("session.result.words.word.startTime")) {
				this.word.setStartTime(Long.parseLong(text));
			} else if (elementPath.equals("session.result.words.word.endTime")) {
				this.word.setEndTime(Long.parseLong(text));
			} else if (elementPath.equals("session.result.words.word.wordID")) {
				this.word.setWordId(Integer.valueOf(text));
			} else if (elementPath
					.equals("session.result.words.word.wordRootID")) {
				this.word.setWordRootId(Integer.valueOf(text));
			} else if (elementPath
					.equals("session.result.words.word.wordInstanceID")) {
				this.word.setWordInstanceId(Integer.valueOf(text));
			} else if (elementPath
					.equals("session.result.words.word.pronunciationID")) {
				this.word.setPronunciationId(Integer.valueOf(text));
			} else if (elementPath
					.equals("session.result.words.word.ignoreWord")) {
				// Only the exact text "true" gives true; "TRUE" or " true" gives false.
				this.word.setIgnoreWord(text.equals("true"));
			} else if (elementPath.equals("session.result.words.word.hidden")) {
				this.word.setHidden(text.equals("true"));
			} else if (elementPath.equals("session.result.words.word.score")) {
				this.word.setScore(Double.valueOf(text));
			} else if (elementPath
					.equals("session.result.words.word.phonemes.phoneme.label")) {
				this.phoneme.setLabel(text);
			} else if (elementPath
					.equals("session.result.words.word.phonemes.phoneme.status")) {
				// Phoneme status and evaluation use fromString, which throws EcException. That
				// exception is caught and printed here, so a bad phoneme value leaves the field
				// unset and parsing continues, unlike a bad word status.
				try {
					this.phoneme.setStatus(EcConstants.SpokenPhonemeStatus
							.fromString(text));
				} catch (EcException e) {
					e.printStackTrace();
				}
			} else if (elementPath
					.equals("session.result.words.word.phonemes.phoneme.evaluation")) {
				try {
					this.phoneme
					.setEvaluation(EcConstants.SpokenPhonemeEvaluation
							.fromString(text));
				} catch (EcException e) {
					e.printStackTrace();
				}
			} else if (elementPath.equals("session.request.streamName")) {
				this.speakResult.request.setStreamName(text);
			} else if (elementPath
					.equals("session.request.sessionLineTimeKey")) {
				this.speakResult.request.setSessionLineTimeKey(text);
			} else if (elementPath.equals("session.request.sessionTimeKey")) {
				this.speakResult.request.setSessionTimeKey(text);
			} else if (elementPath.equals("session.request.sessionTypeID")) {
				this.speakResult.request
				.setSessionTypeId(Integer.valueOf(text));
			} else if (elementPath.equals("session.request.accountID")) {
				this.speakResult.request.setAccountId(Integer.valueOf(text));
			} else if (elementPath.equals("session.request.dialogID")) {
				this.speakResult.request.setDialogId(Integer.valueOf(text));
			} else if (elementPath.equals("session.request.dialogLineID")) {
				this.speakResult.request.setDialogLineId(Integer.valueOf(text));
			} else if (elementPath.equals("session.request.nativeLanguage")) {
				this.speakResult.request.setNativeLanguage(text);
			} else if (elementPath.equals("session.request.gain")) {
				this.speakResult.request.setGain(Integer.valueOf(text));
			} else if (elementPath
					.equals("session.request.previousAudioLevelCount")) {
				this.speakResult.request.setPreviousAudioLevelCount(Integer
						.valueOf(text));
			} else if (elementPath
					.equals("session.request.previousAverageVoiceLevel")) {
				this.speakResult.request.setPreviousAverageVoiceLevel(Integer
						.valueOf(text));
			} else if (elementPath.equals("session.server.instance")) {
				this.speakResult.server.setInstance(text);
			} else if (elementPath.equals("session.server.publicDns")) {
				this.speakResult.server.setPublicDns(text);
			} else if (elementPath.equals("session.result.score.status")) {
				this.speakResult.score
				.setStatus(EcConstants.SpokenLineStatus
						.valueOf(text));
			} else if (elementPath.equals("session.result.score.warningCode")) {
				this.speakResult.score.setWarningCode(Integer.valueOf(text));
			} else if (elementPath.equals("session.result.score.errorCode")) {
				this.speakResult.score.setErrorCode(Integer.valueOf(text));
			} else if (elementPath.equals("session.result.score.rejectionCode")) {
				this.speakResult.score.setRejectionCode(Integer.valueOf(text));
			} else if (elementPath.equals("session.result.score.linePoints")) {
				this.speakResult.score.setLinePoints(Integer.valueOf(text));
			} else if (elementPath.equals("session.result.score.maxPoints")) {
				this.speakResult.score.setMaxPoints(Integer.valueOf(text));
			} else if (elementPath.equals("session.result.score.lineScore")) {
				this.speakResult.score.setLineScore(Double.valueOf(text));
			} else if (elementPath
					.equals("session.result.score.pronunciationScore")) {
				this.speakResult.score.setPronunciationScore(Double
						.valueOf(text));
			} else if (elementPath
					.equals("session.result.score.completenessScore")) {
				this.speakResult.score.setCompletenessScore(Double
						.valueOf(text));
			}
		} catch (IllegalArgumentException ex) {
			// The rethrow passes the exception on unchanged, so conversion errors are not wrapped
			// as EcException.
			throw ex;
		}
	}
}

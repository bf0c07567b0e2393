/*
 * Static helpers that turn millisecond counts and clock strings into display text or numbers, trim
 * and split words on letter and whitespace boundaries, and show a centered loading dialog sized to
 * 65% of the screen width. Two dialogs live in static fields: showDialog and showDialogNotCancel
 * store theirs in download_APK_dialog, which hideDialog dismisses and clears, while
 * showDialogKeyBorad uses its own field. getSpeakScore maps counts of correct, incorrect and mid
 * answers to a fractional score, and getCurrentLineRecordTimeOut caps a recording timeout at
 * MAX_SPEECH_TIMEOUT_MSEC.
 */
package com.selderia.meilian.utils;

import android.app.Activity;
import android.app.Dialog;
import android.os.Environment;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.selderia.meilian.R;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.Random;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class StringUtils {
	/**
	 * Holds the most recent dialog from showDialog or showDialogNotCancel; a second show call
	 * replaces the reference, so hideDialog only reaches the latest one.
	 */
	public static Dialog download_APK_dialog;
	/**
	 * Set by showDialogKeyBorad; no method in this class dismisses or clears it.
	 */
	public static Dialog dialogKeyBorad;
	/**
	 * 获得的SD卡
	 */
	public static final String SDCARD_DIR = Environment.getExternalStorageDirectory().getAbsolutePath();
	/**
	 * 默认得到的缓存文件夹
	 */
	public static final String DEFAULT_CACHE_DIR = SDCARD_DIR + "/yixivideocache";
	/**
	 * Upper bound in milliseconds applied by getCurrentLineRecordTimeOut.
	 */
	public static final int MAX_SPEECH_TIMEOUT_MSEC = 20000;

	/**
	 * 时间格式化程序
	 */
	public static String formatTime(long t) {
		// Builds the pattern "%02d", so each field is zero-padded to two digits.
		final String format = String.format("%%0%dd", 2);
		t = t / 1000;
		final String seconds = String.format(format, t % 60);
		// Minutes are taken modulo an hour and hours are dropped: 3725000 ms gives t = 3725,
		// seconds 05, minutes 125 / 60 = 2, so "02:05".
		final String minutes = String.format(format, (t % 3600) / 60);
		final String time = minutes + ":" + seconds;
		return time;
	}

	/**
	 * 统计中要用到的时间格式化
	 *
	 * @param time
	 * @return long
	 */
	public static long resultMinTime(String time) {
		// A null or empty start time yields the fixed value 160 instead of an elapsed count.
		if (null == time || time.length() == 0)
			return 160;
		String startTime = time;
		String endTime;
		SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");// 设置日期格式
		// Formatting the current time and parsing it back drops its milliseconds, so both ends are
		// compared in whole seconds.
		endTime = df.format(new Date()); // new Date()为获取当前系统时间
		long between = 0;
		try {
			// Seconds from the given time to now, negative for a future time; if either parse
			// fails the trace is printed and 0 is returned.
			between = (df.parse(endTime).getTime() - df.parse(startTime).getTime()) / 1000; // 得到两者相差的秒数
		} catch (ParseException e) {
			e.printStackTrace();
		}
		return between;
	}

	private static final Pattern TIME_PATTERN = Pattern.compile("(\\d{2}):(\\d{2}):(\\d{2})");

	/**
	 * Converts an exact "HH:mm:ss" string with two digits per field into milliseconds, e.g.
	 * "01:02:03" gives 3600000 + 120000 + 3000 = 3723000; any other shape throws
	 * IllegalArgumentException.
	 */
	public static long parseStringTimeToLong(String time) {
		final Matcher matcher = TIME_PATTERN.matcher(time);
		if (!matcher.matches()) {
			throw new IllegalArgumentException("Invalid format " + time);
		}
		return Long.parseLong(matcher.group(1)) * 3600000 + Long.parseLong(matcher.group(2)) * 60000 + Long.parseLong(matcher.group(3)) * 1000;
	}

	/**
	 * Formats milliseconds as mm:ss under an hour, hh:mm:ss up to 99 hours and unpadded hours
	 * beyond; 3723000 gives total 3723, hours 1, minutes 2, seconds 3, so "01:02:03".
	 */
	public static String buildTimeMilli(final long duration) {
		final long total = duration / 1000;
		final long hours = total / 3600;
		final long minutes = (total % 3600) / 60;
		final long seconds = (total % 3600) % 60;
		// Zero or negative durations show placeholder dashes; a positive value below 1000 still
		// formats as "00:00".
		if (duration <= 0) {
			return "--:--";
		}
		if (hours >= 100) {
			return String.format(Locale.US, "%d:%02d:%02d", hours, minutes, seconds);
		} else if (hours > 0) {
			return String.format(Locale.US, "%02d:%02d:%02d", hours, minutes, seconds);
		} else {
			return String.format(Locale.US, "%02d:%02d", minutes, seconds);
		}
	}

	/**
	 * 查找目标字符串中出现指定字符串之前的值
	 *
	 * @param target
	 * @param findBefore
	 */
	public static String findStringBefore(String target, String findBefore) {
		// Matches the upper-cased characters of target, in order but not necessarily adjacent,
		// against findBefore case-insensitively; once all are found it extends to the next
		// whitespace and returns findBefore up to there, or "" if they never all match. For target
		// "ab" and findBefore "xaXbyz w", a matches at index 1 and b at 3, the scan then runs to
		// the space at 6 and returns "xaXbyz".
		String sourceString = findBefore;
		String sourceSearchString = target;

		sourceSearchString = sourceSearchString.toUpperCase();

		int searchIndex = 0;
		int sourceSearchIndex;
		for (sourceSearchIndex = 0; sourceSearchIndex < sourceString.length(); sourceSearchIndex++) {
			char sourceChar = sourceString.charAt(sourceSearchIndex);
			if (Character.toUpperCase(sourceChar) == sourceSearchString.charAt(searchIndex)) {
				searchIndex++;
			}

			// 比对上一个 移到下一个
			if (searchIndex == sourceSearchString.length()) {
				// The do-while steps past the matched character first, so the returned prefix
				// always includes it even when the next character is whitespace.
				do {
					sourceSearchIndex++;
				} while (sourceSearchIndex < sourceString.length() && !Character.isWhitespace(sourceString.charAt(sourceSearchIndex)));

				return sourceString.substring(0, sourceSearchIndex);
			}
		}

		return "";
	}

	/**
	 * 修剪字符串周剪
	 */
	public static String removeEdgeSymbols(String target) {
		// Strips non-letter characters from both ends, so "Hi!" in quotes becomes Hi; a string
		// with no letter becomes "".
		return removeEndSymbols(removeStartSymbols(target));
	}

	public static String removeEndSymbols(String target) {
		for (int i = target.length() - 1; i >= 0; --i) {
			if (Character.isLetter(target.charAt(i))) {
				return target.substring(0, i + 1);
			}
		}
		return "";
	}

	public static String removeStartSymbols(String target) {
		for (int i = 0; i <= target.length() - 1; ++i) {
			if (Character.isLetter(target.charAt(i))) {
				return target.substring(i, target.length());
			}
		}
		return "";
	}

	/**
	 * Returns the non-letter characters before the first letter, or the whole string when it has
	 * no letter; getEndSymbols mirrors this for the characters after the last letter.
	 */
	public static String getStartSymbols(String target) {
		for (int i = 0; i <= target.length() - 1; ++i) {
			if (Character.isLetter(target.charAt(i))) {
				return target.substring(0, i);
			}
		}
		return target;
	}

	public static String getEndSymbols(String target) {
		for (int i = target.length() - 1; i >= 0; --i) {
			if (Character.isLetter(target.charAt(i))) {
				return target.substring(i + 1, target.length());
			}
		}
		return target;
	}

	/**
	 * 字符串分组
	 *
	 * @param target
	 * @return
	 */
	public static String[] getSeparatedStrings(String target) {
		String delims = "\\s+";
		// Splits on runs of whitespace; String.split keeps an empty first token when the input
		// starts with whitespace and drops trailing empty ones.
		String[] tokens = target.split(delims);
		return tokens;
	}

	/**
	 * Same steps as showDialog except that setCancelable(false) is passed; the shown dialog
	 * replaces download_APK_dialog.
	 */
	public static void showDialogNotCancel(final Activity _ca, String text) {
		download_APK_dialog = new Dialog(_ca, R.style.cursondialog);
		download_APK_dialog.setCancelable(false);
		download_APK_dialog.show();
		VdsAgent.showDialog(download_APK_dialog);
		download_APK_dialog.setCanceledOnTouchOutside(true);
		Window window = download_APK_dialog.getWindow();
		window.setContentView(R.layout.dialog_loading);
		window.setGravity(Gravity.CENTER);
		WindowManager.LayoutParams attributes = window.getAttributes();
		// The content layout is applied after show(), then the width is set to 65% of the screen,
		// e.g. 702 px on a 1080 px wide display, with height wrapping the content.
		attributes.width = (int) (getScreenWidth(_ca) * 0.65);
		window.setLayout(attributes.width, WindowManager.LayoutParams.WRAP_CONTENT);
		window.setBackgroundDrawableResource(android.R.color.transparent);
		// tv_content inside dialog_loading receives the message; appending "" turns a null text
		// into "null".
		TextView textView = (TextView) window.findViewById(R.id.tv_content);
		textView.setText(text + "");
	}

	public static void showDialog(final Activity _ca, String text) {
		download_APK_dialog = new Dialog(_ca, R.style.cursondialog);
		download_APK_dialog.setCancelable(true);
		download_APK_dialog.show();
		VdsAgent.showDialog(download_APK_dialog);
		download_APK_dialog.setCanceledOnTouchOutside(true);
		Window window = download_APK_dialog.getWindow();
		window.setContentView(R.layout.dialog_loading);
		window.setGravity(Gravity.CENTER);
		WindowManager.LayoutParams attributes = window.getAttributes();
		attributes.width = (int) (getScreenWidth(_ca) * 0.65);
		window.setLayout(attributes.width, WindowManager.LayoutParams.WRAP_CONTENT);
		window.setBackgroundDrawableResource(android.R.color.transparent);
		TextView textView = (TextView) window.findViewById(R.id.tv_content);
		textView.setText(text + "");
	}

	/**
	 * Dismisses and clears only download_APK_dialog; with nothing shown it does nothing.
	 */
	public static void hideDialog() {
		if (download_APK_dialog != null) {
			download_APK_dialog.dismiss();
			download_APK_dialog = null;
		}
	}

	/**
	 * Shows the same loading layout without setting any text, kept in dialogKeyBorad, and outside
	 * touches do not cancel it.
	 */
	public static void showDialogKeyBorad(final Activity _ca) {
		dialogKeyBorad = new Dialog(_ca, R.style.cursondialog);
		dialogKeyBorad.show();
		VdsAgent.showDialog(dialogKeyBorad);
		dialogKeyBorad.setCanceledOnTouchOutside(false);
		Window window = dialogKeyBorad.getWindow();
		window.setContentView(R.layout.dialog_loading);
		window.setGravity(Gravity.CENTER);
		WindowManager.LayoutParams attributes = window.getAttributes();
		attributes.width = (int) (getScreenWidth(_ca) * 0.65);
		window.setLayout(attributes.width, WindowManager.LayoutParams.WRAP_CONTENT);
		window.setBackgroundDrawableResource(android.R.color.transparent);
	}

	/**
	 * 获取当前设备屏幕的宽度
	 *
	 * @param act1
	 * @return int
	 */
	public static int getScreenWidth(Activity act1) {
		// Width in pixels of the activity's default display, read through a fresh DisplayMetrics.
		DisplayMetrics dm = new DisplayMetrics();
		act1.getWindowManager().getDefaultDisplay().getMetrics(dm);
		int width = dm.widthPixels;

		return width;
	}

	/**
	 * 通过数学模型建立分数关系
	 *
	 * @param correct   正确个数
	 * @param incorrect 错误个数
	 * @param mid       中间变量
	 * @param allAnswer 总的个数
	 * @return
	 */
	public static double getSpeakScore(int correct, int incorrect, int mid, int allAnswer) {
		// Ratios are rounded to two decimals through this format and parsed back, so the band
		// checks below compare values such as 0.07 directly; Locale.US keeps the decimal separator
		// a dot for parseDouble.
		DecimalFormat df = new DecimalFormat("##.00", new DecimalFormatSymbols(Locale.US));
		double score = 0.0;
		// With any correct answers the ratio is correct / allAnswer, which needs allAnswer above
		// zero.
		if (correct > 0) {
			Double v1 = new Double(correct);
			Double v2 = new Double(allAnswer);

			double tempDouble = Double.parseDouble(df.format(v1 / v2));
			if (incorrect > 0) {
				// Small ratios fall into fixed bands, each scoring 0.05 higher when mid is at
				// least half of allAnswer (integer division, so 7 / 2 = 3).
				if (tempDouble >= 0.01 && tempDouble <= 0.03) {
					if (allAnswer / 2 <= mid) {
						score = 0.84;
					} else {
						score = 0.79;
					}
				} else if (tempDouble >= 0.04 && tempDouble <= 0.06) {
					if (allAnswer / 2 <= mid) {
						score = 0.83;
					} else {
						score = 0.78;
					}
				} else if (tempDouble >= 0.07 && tempDouble <= 0.1) {
					if (allAnswer / 2 <= mid) {
						score = 0.82;
					} else {
						score = 0.77;
					}
				} else if (tempDouble >= 0.11 && tempDouble <= 0.13) {
					if (allAnswer / 2 <= mid) {
						score = 0.81;
					} else {
						score = 0.76;
					}
				} else if (tempDouble >= 0.89 && tempDouble <= 1) {
					score = 0.00;
				} else {
					// Ratios outside the bands, such as 0.14 to 0.88, score 0.89 minus the ratio,
					// plus 0.05 for the mid condition: correct 5, allAnswer 10, mid 6 gives 0.5,
					// then 0.39 + 0.05 = 0.44.
					score = 0.89 - tempDouble;
					if (allAnswer / 2 <= mid) {
						score = 0.89 - tempDouble + 0.05;
					}
				}
			} else {
				// Both branches give 0.93 minus the ratio, so mid has no effect without incorrect
				// answers.
				if (allAnswer / 2 <= mid) {
					score = 0.93 - tempDouble;
				} else {
					score = 0.93 - tempDouble;
				}
			}
		} else {
			// With no correct answers the ratio uses incorrect / allAnswer instead.
			Double v1 = new Double(incorrect);
			Double v2 = new Double(allAnswer);
			double tempDouble = Double.parseDouble(df.format(v1 / v2));
			// When mid equals allAnswer, up to 10 answers score 0.98; 11 to 30 draw nextInt(97) %
			// 8 + 90 over 100, giving 0.90 to 0.97; 31 or more give 0.90 to 0.95; zero or fewer
			// leave 0.0.
			if (mid == allAnswer) {
				Random random = new Random();
				double v3 = 100;
				v3 = Double.parseDouble(df.format(v3));
				if (allAnswer >= 1 && allAnswer <= 10) {
					score = 0.98;
				} else if (allAnswer >= 11 && allAnswer <= 30) {
					score = Double.parseDouble(df.format((random.nextInt(97) % 8 + 90) / v3));
				} else if (allAnswer >= 31) {
					score = Double.parseDouble(df.format((random.nextInt(95) % 6 + 90) / v3));
				}
			} else if (tempDouble >= 0.82 && tempDouble <= 1) {
				score = 0.60;
			} else if (tempDouble >= 0.40 && tempDouble <= 0.65) {
				// Middle bands add back part of the ratio: 0.5 scores 0.5 + 0.25 = 0.75 and 0.7
				// scores 0.3 + 0.41 = 0.71.
				score = (1 - tempDouble) + 0.25;
			} else if (tempDouble >= 0.66 && tempDouble <= 0.81) {
				score = (1 - tempDouble) + 0.41;
			} else {
				score = (1 - tempDouble);
			}
		}
		return score;
	}

	/**
	 * 计算某个音频录音的超时时长
	 *
	 * @param start
	 * @param end
	 * @return
	 */
	public static int getCurrentLineRecordTimeOut(int start, int end) {
		// Three times the span, capped at 20000: start 1000 and end 4000 give 9000, while a span
		// of 8000 gives 24000 and is capped; there is no lower bound, so end below start returns a
		// negative value.
		int timeOut = 3 * (end - start);
		if (timeOut > StringUtils.MAX_SPEECH_TIMEOUT_MSEC) {
			timeOut = StringUtils.MAX_SPEECH_TIMEOUT_MSEC;
		}
		return timeOut;

	}


}

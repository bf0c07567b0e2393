/*
 * Plays a raw resource or a URI and forgets it: each call starts a new maximum-priority thread
 * that builds a player with MediaPlayer.create and starts it. The shared static completion
 * listener releases each player when it finishes, so callers keep no handle and cannot stop
 * playback.
 */
package com.selderia.meilian.speakmodel.audio.player;

import android.content.Context;
import android.media.MediaPlayer;
import android.net.Uri;

public class SimpleMediaPlayer {

	private static final MediaPlayer.OnCompletionListener complete = new MediaPlayer.OnCompletionListener() {
		@Override
		public void onCompletion(MediaPlayer mp) {
			mp.release();
		}
	};

	public static void play(Context context, final int resId) {
		// The application context is captured so that the background thread does not keep a
		// caller's activity alive.
		final Context appContext = context.getApplicationContext();
		Thread thread = new Thread() {
			@Override
			public void run() {
				// MediaPlayer.create returns null when the resource cannot be prepared, and in
				// that case nothing plays.
				MediaPlayer mediaPlayer = MediaPlayer.create(appContext, resId);
				if (mediaPlayer != null) {
					mediaPlayer.setOnCompletionListener(complete);
					mediaPlayer.start();
				}
			}
		};
		thread.setPriority(Thread.MAX_PRIORITY);
		thread.start();
	}

	public static void play(Context context, final String audioUrl) {
		// A null URL returns before any thread is started.
		if (audioUrl == null)
			return;

		final Context appContext = context.getApplicationContext();
		Thread thread = new Thread() {
			@Override
			public void run() {
				MediaPlayer mediaPlayer = MediaPlayer.create(appContext, Uri.parse(audioUrl));
				if (mediaPlayer != null) {
					mediaPlayer.setOnCompletionListener(complete);
					mediaPlayer.start();
				}
			}
		};
		thread.setPriority(Thread.MAX_PRIORITY);
		thread.start();
	}

}

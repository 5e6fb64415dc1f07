/*
 * Wraps one MediaPlayer made from a raw resource: Play sets looping and then starts it, Pause acts
 * only while it plays, and Close releases it.
 */
package com.Car.lib;

import android.content.Context;
import android.media.MediaPlayer;

/**
 * Background music from a raw resource.
 */
public class Sound {
	MediaPlayer player;

	public Sound(Context context, int resid) {
		player = MediaPlayer.create(context, resid);
	}

	public void Play(boolean loop) {
		player.setLooping(loop);
		player.start();
	}

	public void Pause() {
		if (player.isPlaying())
			player.pause();
	}

	public void Close() {
		player.release();
	}
}

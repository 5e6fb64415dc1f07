/*
 * Keeps the game's three sound effects in a SoundPool of at most four streams and plays them by
 * their SOUND_ number. initSounds has to run before playSound, because until then every entry of
 * ids is still zero.
 */
package com.Car.lib;

import android.content.Context;
import android.media.AudioManager;
import android.media.SoundPool;

import com.Car.GameConfig;
import com.Car.R;

/**
 * Sound effects, by the SOUND_ numbers of GameConfig.
 */
public class audio implements GameConfig {
	Context context;
	SoundPool pool = new SoundPool(4, AudioManager.STREAM_MUSIC, 0);
	/**
	 * Indexed directly by SOUND_ number, so it has room for each number up to SOUND_WIN.
	 */
	int[] ids = new int[SOUND_WIN + 1];

	public audio(Context context) {
		this.context = context;
	}

	public void initSounds() {
		ids[SOUND_PENG] = pool.load(context, R.raw.peng, 1);
		ids[SOUND_SEND] = pool.load(context, R.raw.send, 1);
		ids[SOUND_WIN] = pool.load(context, R.raw.win, 1);
	}

	/** loop: 0 plays once, -1 for ever. */
	public void playSound(int id, int loop) {
		pool.play(ids[id], 1, 1, 1, loop, 1);
	}

	public void Close() {
		pool.release();
	}
}

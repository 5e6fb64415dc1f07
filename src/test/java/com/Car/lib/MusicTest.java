/*
 * Checks the background music after the sound question and in settings. Both tests read whether
 * Sound's player is playing, a field this test can reach because it sits in the same package as
 * Sound. On turns the music on and Off leaves or turns it off, and both return to the menu.
 */
package com.Car.lib;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.Car.GameConfig;

import org.junit.Test;

/** The music that the sound question and the settings turn on and off. */
public class MusicTest extends com.Car.GameCase {
	@Test
	public void soundQuestionOnOpensTheMenuWithMusicAndOffOpensItSilent() throws Exception {
		toMenu(true);
		assertTrue(res.sound.player.isPlaying());
		// Closes and launches again within the test, so the second answer meets a new Sound.
		close();
		toMenu(false);
		assertFalse(res.sound.player.isPlaying());
	}

	@Test
	public void settingsOnAndOffSetTheMusicAndReturnToTheMenu() {
		toMenu(false);
		open(1, GameConfig.STATE_SET);
		// The left choice turns the music on and the right one turns it off. After either choice
		// settings return to the menu on their own.
		tap(80, 260);
		assertTrue(res.HaveMusic);
		assertTrue(res.sound.player.isPlaying());
		until(() -> still(GameConfig.STATE_MENU), 3000);
		open(1, GameConfig.STATE_SET);
		tap(240, 260);
		assertFalse(res.HaveMusic);
		assertFalse(res.sound.player.isPlaying());
		until(() -> still(GameConfig.STATE_MENU), 3000);
	}
}

/*
 * Checks what survives close and a fresh launch through toMenu: the level and banked score used by
 * Continue, the levels open in level select, and the ranking. Each test plays before the restart
 * and then checks after it.
 */
package com.Car;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

/** Saved progress, across a restart of GameMidlet. */
public class SaveTest extends GameCase {
	void playContinue() {
		open(0, GameConfig.STATE_START_GAME);
		// The start screen's lower choice, Continue, which plays the saved level.
		tap(100, 360);
		until(() -> still(GameConfig.STATE_GAMEING), 5000);
	}

	@Test
	public void continueAfterARestartPlaysTheSavedLevelWithTheSavedScore() throws Exception {
		toMenu(false);
		playContinue();
		assertEquals(0, res.LV);
		assertEquals(500, res.DisScore);
		solveLevelOne();
		tap(160, 240);
		until(() -> still(GameConfig.STATE_GAMEING), 5000);
		close();
		toMenu(false);
		playContinue();
		assertEquals(1, res.LV);
		// The saved level 1 and its saved 490 give (1 / 10 + 1) * 500 + 490 = 990.
		assertEquals(990, res.DisScore);
	}

	@Test
	public void levelSelectAfterARestartShowsTheLevelsOpenedBefore() throws Exception {
		toMenu(false);
		newGame();
		solveLevelOne();
		tap(160, 240);
		until(() -> still(GameConfig.STATE_GAMEING), 5000);
		close();
		toMenu(false);
		open(3, GameConfig.STATE_CHOOSE);
		assertEquals(0xff8bc34a, pixel(98, 125));
	}

	@Test
	public void theRankingShowsAPassedGamesScoreInItsPlaceAlsoAfterARestart() throws Exception {
		// Seeds the ranking with 1000 and 300. saveGame puts the finished total of 490 before the
		// first lower entry and shifts 300 down, giving 1000, 490, 300, 0, 0.
		RuntimeEnvironment.getApplication().getSharedPreferences("save", 0).edit().putInt("top0", 1000)
				.putInt("top1", 300).commit();
		toMenu(false);
		newGame();
		solveLevelOne();
		res.LV = 98;
		tap(160, 240);
		close();
		toMenu(false);
		assertArrayEquals(new int[] { 1000, 490, 300, 0, 0 }, res.top);
		open(2, GameConfig.STATE_TOP);
		assertEquals(0xfffff4c0, pixel(270, 193));
	}
}

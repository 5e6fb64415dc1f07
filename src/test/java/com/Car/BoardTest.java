/*
 * Plays the level-1 board through the simulated screen. Each test reaches it with toMenu(false)
 * and newGame, then drags and taps and checks what Resource holds: where cars stand, hits, steps
 * and scores. Other tests check the layout of every level, the result and all-passed screens, the
 * in-game menu, level select and the back key. The scores follow Resource's rules. A level starts
 * at (LV / 10 + 1) * 500 plus the banked score, and each counted move takes (LV / 10 + 1) * 10
 * off.
 */
package com.Car;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import Game.NPC;

import android.view.MotionEvent;

import org.junit.Test;

/** The puzzle board, on level 1: cars 0 (red) and 5 below it in column 2, 3 across row 1, 2 and 4 upright. */
public class BoardTest extends GameCase {
	@Test
	public void newGamePlaysLevelOneAndCarsMoveAlongTheirAxisUntilStopped() {
		toMenu(false);
		newGame();
		assertEquals(0, res.LV);
		// Level 0 with nothing banked: (0 / 10 + 1) * 500 + 0 = 500.
		assertEquals(500, res.DisScore);
		NPC red = res.SP_NPC[0], across = res.SP_NPC[3];
		// The red car is dragged down towards car 5 below it, and its head has to stay at 211.
		drag(135, 230, 135, 330);
		assertEquals(211, red.getY());
		touch(MotionEvent.ACTION_DOWN, 85, 134);
		// The car across row 1 is pulled 65 px left and 36 px down. It stops at 10, keeps y 109
		// because it moves only along its row, and records no hit, since Check sets LimitCar to -1
		// at the board's edge.
		touch(MotionEvent.ACTION_MOVE, 20, 170);
		assertEquals(10, across.getX());
		assertEquals(109, across.getY());
		assertEquals(-1, res.OUUGHINDEX);
		// Car 2 stands right of the place where this car was grabbed, so the right limit is that
		// start, 60. Reaching it sets OUUGHINDEX to 2 and puts car 2 into state 6.
		touch(MotionEvent.ACTION_MOVE, 300, 134);
		assertEquals(60, across.getX());
		assertEquals(2, res.OUUGHINDEX);
		assertEquals(6, res.SP_NPC[2].state);
		frame();
		frame();
		frame();
		assertEquals(0xffff1744, pixel(193, 236));
	}

	@Test
	public void onlyAReleaseThatChangesCellsCountsAStepAndLowersTheScore() {
		toMenu(false);
		newGame();
		// A 20 px pull from 60 rounds back to the same cell in Head, so neither the step count nor
		// the score changes. A 40 px pull settles one cell left, which costs 10.
		drag(85, 134, 65, 134);
		settle();
		assertEquals(60, res.SP_NPC[3].getX());
		assertEquals(0, res.Step);
		assertEquals(500, res.DisScore);
		drag(85, 134, 45, 134);
		settle();
		assertEquals(10, res.SP_NPC[3].getX());
		assertEquals(1, res.Step);
		assertEquals(490, res.DisScore);
		// With LV set to 10, a move costs (10 / 10 + 1) * 10 = 20, so 490 drops to 470 while level
		// 1's layout stays on the board.
		res.LV = 10;
		drag(35, 134, 85, 134);
		settle();
		assertEquals(2, res.Step);
		assertEquals(470, res.DisScore);
	}

	@Test
	public void carsStopAtTheEdgeSettleOnTheNearestCellAndAreChosenByHeadOrBody() {
		toMenu(false);
		newGame();
		NPC upright = res.SP_NPC[4];
		// The upright car is stopped at the top row, 58. It is then dragged 130 px down to a head
		// at 188, which Head rounds from row 130 / 51 = 2.55 to row 3.
		drag(285, 130, 285, 20 + 58);
		settle();
		assertEquals(58, upright.getY());
		drag(285, 100, 285, 230);
		settle();
		assertEquals(58 + 3 * 51, upright.getY());
		// Cells of rows 4 and 3 both belong to car 4, so CheckChoose finds it by its body as well
		// as its head. The row it has left is empty, and a touch left of the board gives -1.
		assertEquals(4, res.CheckChoose(285, 58 + 4 * 51 + 10));
		assertEquals(4, res.CheckChoose(285, 58 + 3 * 51 + 10));
		assertEquals(-1, res.CheckChoose(285, 58 + 51 + 10));
		assertEquals(-1, res.CheckChoose(5, 134));
	}

	@Test
	public void everyLevelLaysOutOnTheBoardWithoutOverlapsAndUnsolved() {
		toMenu(false);
		newGame();
		// Lays out each level. The sum of car lengths has to equal the number of occupied cells in
		// the 6x6 board, so no cars overlap and none reach outside it.
		for (res.LV = 0; res.LV < 99; res.LV++) {
			res.ReStart();
			int cells = 0, taken = 0;
			for (NPC car : res.SP_NPC)
				cells += car.len;
			for (int c = 0; c < 6; c++)
				for (int r = 0; r < 6; r++)
					taken += res.CarAt(c, r) >= 0 ? 1 : 0;
			assertEquals("level " + (res.LV + 1), cells, taken);
			NPC red = res.SP_NPC[0];
			// In every level car 0 has to be type 0, face up (Dir 0), stand in column 2 and have
			// its head above y 280.
			assertTrue(red.type == 0 && red.Dir == 0 && res.GetColumn(red.getX()) == 2 && red.getY() < 280);
		}
	}

	@Test
	public void solvingALevelShowsTheResultAndATapPlaysTheNextOne() {
		toMenu(false);
		newGame();
		solveLevelOne();
		assertEquals(1, res.Step);
		// solveLevelOne makes one counted move, so the level total is 500 - 10.
		assertEquals(490, res.Score);
		frame();
		assertEquals(0xff202020, pixel(250, 273));
		tap(160, 240);
		until(() -> still(GameConfig.STATE_GAMEING), 5000);
		assertEquals(1, res.LV);
		assertEquals(2, res.OpenLv);
		// Level 1 starts with the 490 banked: (1 / 10 + 1) * 500 + 490 = 990.
		assertEquals(990, res.DisScore);
	}

	@Test
	public void restartLaysTheLevelOutAgainAndMenuReturnsToAWorkingMenu() {
		toMenu(false);
		newGame();
		drag(85, 134, 45, 134);
		settle();
		tap(250, 450);
		// This tap has to close the in-game menu and leave the car where the last move put it. The
		// later tap at 100, 280 lays the level out afresh and resets the step count and the score.
		tap(230, 280);
		assertEquals(-1, res.OpenGameMenu);
		assertEquals(10, res.SP_NPC[3].getX());
		tap(250, 450);
		tap(100, 280);
		assertEquals(60, res.SP_NPC[3].getX());
		assertEquals(0, res.Step);
		assertEquals(500, res.DisScore);
		tap(50, 450);
		tap(100, 280);
		until(() -> still(GameConfig.STATE_MENU), 5000);
		tap(300, 450);
		// After the way back to the menu its arrows still work, and a new game still lays out
		// level 1's seven cars.
		assertEquals(1, res.SP_MENSTR.getFrame());
		newGame();
		assertEquals(7, res.SP_NPC.length);
	}

	@Test
	public void aTappedOpenLevelInLevelSelectIsPlayed() {
		toMenu(false);
		// Opens three levels so that the second one can be tapped in level select.
		res.OpenLv = 3;
		open(3, GameConfig.STATE_CHOOSE);
		tap(120, 150);
		until(() -> still(GameConfig.STATE_GAMEING), 5000);
		assertEquals(1, res.LV);
		// A level picked in level select starts with nothing banked: (1 / 10 + 1) * 500 = 500.
		assertEquals(500, res.DisScore);
	}

	@Test
	public void afterTheLastLevelTheAllPassedScreenShowsTheScoreAndATapAfterItsWaitReturns() {
		toMenu(false);
		newGame();
		solveLevelOne();
		// With LV forced to the last level, the next tap leads to the all-passed screen rather
		// than to another level.
		res.LV = 98;
		tap(160, 240);
		assertEquals(GameConfig.STATE_ALLPASS, Resource.ThisState);
		frame();
		assertEquals(0xfffff4c0, pixel(140, 50));
		// A tap that comes before the screen's wait is over leaves it in place. Setting FrameCount
		// to 2000 ends the wait, and then a tap returns to the menu.
		tap(160, 240);
		assertEquals(GameConfig.STATE_ALLPASS, Resource.ThisState);
		res.FrameCount = 2000;
		tap(160, 240);
		until(() -> still(GameConfig.STATE_MENU), 5000);
	}

	@Test
	public void theBackKeyWhilePlayingIsSwallowed() {
		toMenu(false);
		newGame();
		// While playing, the back key neither changes the state nor finishes the activity.
		back();
		assertEquals(GameConfig.STATE_GAMEING, Resource.ThisState);
		assertFalse(quit());
	}
}

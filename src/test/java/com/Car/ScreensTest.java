/*
 * Walks the screens around the board: the logo and its timing, the sound question, the menu
 * arrows, the help, about and ranking screens, level select with its pages, the start screen, the
 * exit question and the try-or-buy dialog. Most tests start with toMenu(false), open a menu entry
 * and wait with still. They then check the state or a pixel colour and go back with the on-screen
 * back button at 260, 450.
 */
package com.Car;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.view.MotionEvent;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

/** The screens around the board. */
public class ScreensTest extends GameCase {
	@Test
	public void logoShowsAboutThreeSecondsThenTheSoundQuestion() {
		long t0 = System.currentTimeMillis();
		launch();
		frame();
		assertEquals(GameConfig.STATE_LOGO, Resource.ThisState);
		// At first the logo screen is black at its corner.
		assertEquals(0xff000000, pixel(20, 20));
		until(() -> Resource.ThisState == GameConfig.STATE_MUSICOPEN, 8000);
		// The logo has to last at least about three seconds before the sound question comes up.
		assertTrue(System.currentTimeMillis() - t0 >= 2900);
		frame();
		assertEquals(0xff546e7a, pixel(160, 170));
	}

	@Test
	public void menuArrowsStepThroughEntriesSkippingSevenAndTheCentreOpensTheShownOne() {
		toMenu(false);
		assertEquals(0, res.SP_MENSTR.getFrame());
		// The left arrow wraps entry 0 around to 6, and the right arrow goes from 6 back to 0. Two
		// left taps from 0 then reach 5.
		tap(20, 450);
		assertEquals(6, res.SP_MENSTR.getFrame());
		tap(300, 450);
		assertEquals(0, res.SP_MENSTR.getFrame());
		tap(20, 450);
		tap(20, 450);
		assertEquals(5, res.SP_MENSTR.getFrame());
		tap(160, 450);
		// Opening an entry leaves the state at STATE_MENU at first, and the help screen only
		// follows later.
		assertEquals(GameConfig.STATE_MENU, Resource.ThisState);
		until(() -> still(GameConfig.STATE_HELP), 3000);
	}

	@Test
	public void helpAboutAndRankingShowAndTheirBackReturnsToTheMenu() {
		toMenu(false);
		// Each row gives the menu entry, the state it leads to and the background colour expected
		// at 5, 300.
		int[][] screens = { { 5, GameConfig.STATE_HELP, 0xff1f6f6f }, { 4, GameConfig.STATE_ABOUT, 0xff37474f },
				{ 2, GameConfig.STATE_TOP, 0xff5a2a7a } };
		for (int[] s : screens) {
			open(s[0], s[1]);
			assertEquals(s[2], pixel(5, 300));
			tap(260, 450);
			until(() -> still(GameConfig.STATE_MENU), 3000);
			assertEquals(0xff1a3a6b, pixel(5, 300));
		}
	}

	@Test
	public void levelSelectShowsOpenLevelsSixteenAPageAndPagesByDragging() {
		toMenu(false);
		open(3, GameConfig.STATE_CHOOSE);
		int button = 0xff8bc34a;
		// With only level 1 open, only the first button of the grid has its colour.
		assertEquals(button, pixel(20, 125));
		assertFalse(button == pixel(98, 125));
		tap(260, 450);
		until(() -> still(GameConfig.STATE_MENU), 3000);
		res.OpenLv = 20;
		open(3, GameConfig.STATE_CHOOSE);
		// Sixteen levels make a page in a 4x4 grid, 78 px apart across and 74 px down. With OpenLv
		// 20, the 16th button is at column 3, row 3.
		assertEquals(button, pixel(20 + 78 * 3, 125 + 74 * 3));
		// A 100 px drag to the left pages on, and the slide ends with ChooseX2 at -350 and ReSet
		// cleared.
		touch(MotionEvent.ACTION_DOWN, 250, 200);
		touch(MotionEvent.ACTION_MOVE, 150, 200);
		touch(MotionEvent.ACTION_UP, 150, 200);
		until(() -> res.ChooseX2 == -350 && !res.ReSet, 3000);
		frame();
		// The second page holds levels 17 to 20, so its first row is full and its second row is
		// empty.
		assertEquals(button, pixel(20 + 78 * 3, 125));
		assertFalse(button == pixel(20, 125 + 74));
		tap(260, 450);
		until(() -> still(GameConfig.STATE_MENU), 3000);
	}

	@Test
	public void startGameShowsNewGameAndContinueAndItsBackButtonReturns() {
		toMenu(false);
		open(0, GameConfig.STATE_START_GAME);
		// Lets the start screen finish appearing before its two buttons are checked.
		waitMs(300);
		assertEquals(0xff43a047, pixel(160, 60));
		assertEquals(0xff1e88e5, pixel(160, 420));
		tap(300, 460);
		until(() -> still(GameConfig.STATE_MENU), 3000);
	}

	@Test
	public void backKeyInTheMenuAsksAndTheFaceFollowsThePressedHalf() {
		toMenu(false);
		back();
		until(() -> still(GameConfig.STATE_EXIT), 3000);
		assertEquals(0xff4fa3ff, pixel(120, 195));
		// While the right half is held down the face changes colour. Letting go there goes back to
		// the menu without quitting, and a tap on the left half quits.
		touch(MotionEvent.ACTION_DOWN, 240, 270);
		assertEquals(0xffffd21f, pixel(120, 195));
		touch(MotionEvent.ACTION_UP, 240, 270);
		until(() -> still(GameConfig.STATE_MENU), 3000);
		assertFalse(quit());
		back();
		until(() -> still(GameConfig.STATE_EXIT), 3000);
		tap(80, 270);
		until(this::quit, 2000);
	}

	@Test
	public void tryBuyDialogsTryGoesToTheSoundQuestion() {
		launch();
		// Shows dialog 1 directly. Its positive button has to lead to the sound question.
		mid.show(1);
		shadowOf(Looper.getMainLooper()).idle();
		AlertDialog d = (AlertDialog) ShadowDialog.getLatestDialog();
		assertTrue(d.isShowing());
		d.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(GameConfig.STATE_MUSICOPEN, Resource.ThisState);
	}
}

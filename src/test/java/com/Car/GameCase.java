package com.Car;

import android.view.MotionEvent;

import org.junit.After;

/** What the tests share: the way from the start to a screen, and the end. */
public abstract class GameCase extends Phone {
	@After
	public void end() throws Exception {
		close();
	}

	protected boolean still(int state) {
		return Resource.ThisState == state && !res.Switch;
	}

	/** Starts the app past the logo and answers the sound question. */
	protected void toMenu(boolean music) {
		launch();
		res.LOGOTime = 1;
		until(() -> Resource.ThisState == GameConfig.STATE_MUSICOPEN, 2000);
		tap(music ? 80 : 240, 260);
		until(() -> still(GameConfig.STATE_MENU), 5000);
	}

	/** Steps the menu with its right arrow to entry, opens it and waits for state. */
	protected void open(int entry, int state) {
		while (res.SP_MENSTR.getFrame() != entry)
			tap(300, 450);
		tap(160, 450);
		until(() -> still(state), 5000);
	}

	/** From the menu: New game, then waits for level 1's board. */
	protected void newGame() {
		open(0, GameConfig.STATE_START_GAME);
		tap(100, 100);
		until(() -> still(GameConfig.STATE_GAMEING), 5000);
	}

	protected void drag(int x, int y, int toX, int toY) {
		touch(MotionEvent.ACTION_DOWN, x, y);
		touch(MotionEvent.ACTION_MOVE, toX, toY);
		touch(MotionEvent.ACTION_UP, toX, toY);
	}

	/** Waits for the game loop to settle the released car and count the score down. */
	protected void settle() {
		until(() -> !res.ReSet && !res.ReSet2 && res.DisScore == res.tempScore, 2000);
	}

	/** Level 1: the car below the red one two cells right, then the red one out; waits for the total. */
	protected void solveLevelOne() {
		drag(185, 285, 285, 285);
		settle();
		drag(135, 230, 135, 340);
		until(() -> still(GameConfig.STATE_RESULT), 5000);
		until(() -> res.Score >= res.DisScore, 5000);
	}
}

package com.Car;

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
}

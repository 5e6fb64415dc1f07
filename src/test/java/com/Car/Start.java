package com.Car;

import android.view.MotionEvent;

import java.nio.file.Files;
import java.nio.file.Paths;

import org.junit.Test;

/**
 * The start: GameMidlet on the phone, played by the touch script named by -Dscript (see the README).
 * It ends at the script's end or when the game quits.
 */
public class Start extends Phone {
	@Test
	public void start() throws Exception {
		launch();
		for (String line : Files.readAllLines(Paths.get(System.getProperty("script")))) {
			String[] w = line.trim().split(" +");
			if (quit())
				break;
			switch (w[0]) {
			case "wait":
				waitMs(Long.parseLong(w[1]));
				break;
			case "down":
				touch(MotionEvent.ACTION_DOWN, Integer.parseInt(w[1]), Integer.parseInt(w[2]));
				break;
			case "move":
				touch(MotionEvent.ACTION_MOVE, Integer.parseInt(w[1]), Integer.parseInt(w[2]));
				break;
			case "up":
				touch(MotionEvent.ACTION_UP, Integer.parseInt(w[1]), Integer.parseInt(w[2]));
				break;
			case "tap":
				tap(Integer.parseInt(w[1]), Integer.parseInt(w[2]));
				break;
			case "back":
				back();
				break;
			case "shot":
				shot(w[1]);
				break;
			}
		}
		if (!quit())
			close();
	}
}

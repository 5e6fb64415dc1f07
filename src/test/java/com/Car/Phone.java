/*
 * Runs GameMidlet under Robolectric with native graphics, so pixels drawn into screen can be read
 * back. launch builds the activity through setup and takes its Resource. frame runs the tasks
 * posted to the main looper, clears screen to black, draws the game view into it and sleeps about
 * 10 ms. touch, tap and back all end with a frame. until and waitMs repeat frames, so the game
 * loop thread and the drawing move on together. close ends the activity and then joins the loop
 * thread.
 */
package com.Car;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;

import java.io.FileOutputStream;
import java.util.function.BooleanSupplier;

import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowMediaPlayer;

/**
 * The phone's part for GameMidlet under Robolectric: a 320x480 screen that is drawn every ~10 ms,
 * touches and the back key.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w320dp-h480dp")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Phone {
	public ActivityController<GameMidlet> app;
	public GameMidlet mid;
	public Resource res;
	public Bitmap screen = Bitmap.createBitmap(320, 480, Bitmap.Config.ARGB_8888);
	long downTime;

	public void launch() {
		// Gives the shadow MediaPlayer empty media info for any data source, so players made in
		// the app can be set up under Robolectric.
		ShadowMediaPlayer.setMediaInfoProvider(ds -> new ShadowMediaPlayer.MediaInfo());
		app = Robolectric.buildActivity(GameMidlet.class).setup();
		mid = app.get();
		res = mid.res;
	}

	public boolean quit() {
		return mid.isFinishing();
	}

	/** Runs what was posted to the main thread, draws the screen, and waits ~10 ms. */
	public void frame() {
		shadowOf(Looper.getMainLooper()).idle();
		// Each frame starts from black, so a pixel check sees only what the latest draw painted.
		screen.eraseColor(0xff000000);
		// View.draw reaches onDraw and so ORZCanvas.drawCanvas, without the view having to be
		// shown on a real window.
		res.dis.draw(new Canvas(screen));
		SystemClock.sleep(10);
	}

	public void waitMs(long ms) {
		long end = System.currentTimeMillis() + ms;
		// Stops early once the activity is finishing, since nothing is left to draw after that.
		while (System.currentTimeMillis() < end && !quit())
			frame();
	}

	public void touch(int action, int x, int y) {
		long now = SystemClock.uptimeMillis();
		// The down time of the last DOWN is kept, so MOVE and UP events carry it and belong to the
		// same gesture.
		if (action == MotionEvent.ACTION_DOWN)
			downTime = now;
		MotionEvent e = MotionEvent.obtain(downTime, now, action, x, y, 0);
		res.dis.dispatchTouchEvent(e);
		// The event goes back to MotionEvent's pool after dispatch, so nothing may hold on to it.
		e.recycle();
		frame();
	}

	public void back() {
		mid.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		mid.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
		frame();
	}

	public void shot(String file) throws Exception {
		try (FileOutputStream out = new FileOutputStream(file)) {
			screen.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
	}

	/** Ends the activity and waits for its game loop to stop. */
	public void close() throws Exception {
		// The thread is taken before the activity is ended, and joining it blocks until the game
		// loop has returned.
		GameRunTime run = res.dis.run;
		app.pause().stop().destroy();
		run.join();
	}

	public void tap(int x, int y) {
		touch(MotionEvent.ACTION_DOWN, x, y);
		touch(MotionEvent.ACTION_UP, x, y);
	}

	/** Plays frames until the condition holds; fails after ms. */
	public void until(BooleanSupplier condition, long ms) {
		long end = System.currentTimeMillis() + ms;
		while (!condition.getAsBoolean()) {
			// The deadline is checked before each frame, so a condition that already holds returns
			// at once without drawing.
			assertTrue("timed out", System.currentTimeMillis() < end);
			frame();
		}
	}

	public int pixel(int x, int y) {
		return screen.getPixel(x, y);
	}
}

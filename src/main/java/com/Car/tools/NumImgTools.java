package com.Car.tools;

import android.graphics.Bitmap;
import android.graphics.Canvas;

import com.Car.lib.ORZCanvas;

/**
 * Draws numbers from a strip of the digits 0 to 9 side by side.
 */
public class NumImgTools {
	Bitmap digits;

	public NumImgTools(Bitmap digits) {
		this.digits = digits;
	}

	/** One digit's width. */
	public int getW() {
		return digits.getWidth() / 10;
	}

	/** Draws num with at least len digits (zero-padded) from x, y. */
	public void drawNums(int num, int x, int y, int len, Canvas g, ORZCanvas c) {
		drawNums(num, x, y, len, g, 0, c);
	}

	/** The same, with gap pixels between the digits. */
	public void drawNums(int num, int x, int y, int len, Canvas g, int gap, ORZCanvas c) {
		String s = String.valueOf(num);
		while (s.length() < len)
			s = "0" + s;
		for (int i = 0; i < s.length(); i++)
			c.drawClipImage(g, digits, x + i * (getW() + gap), y, (s.charAt(i) - '0') * getW(), 0,
					getW(), digits.getHeight());
	}
}

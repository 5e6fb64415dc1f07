package com.Car.lib;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.RectF;

/**
 * A picture sheet cut into frames of w x h, left to right, then top to bottom.
 */
public class Sprite {
	public int width, height;
	Bitmap image;
	int frameW, frameH, x, y, frame;
	int[] sequence;

	public Sprite(Bitmap image, int w, int h) {
		this.image = image;
		width = frameW = w;
		height = frameH = h;
		sequence = new int[(image.getWidth() / w) * (image.getHeight() / h)];
		for (int i = 0; i < sequence.length; i++)
			sequence[i] = i;
	}

	public void setPosition(int x, int y) {
		this.x = x;
		this.y = y;
	}

	public void move(int dx, int dy) {
		x += dx;
		y += dy;
	}

	public int getX() {
		return x;
	}

	public int getY() {
		return y;
	}

	public int getWidth() {
		return width;
	}

	public int getHeight() {
		return height;
	}

	public void setFrame(int f) {
		frame = f;
	}

	public int getFrame() {
		return frame;
	}

	public void nextFrame() {
		frame = (frame + 1) % sequence.length;
	}

	public void prevFrame() {
		frame = (frame + sequence.length - 1) % sequence.length;
	}

	public int[] getFrameSequence() {
		return sequence;
	}

	public void paint(Canvas g, ORZCanvas c) {
		paint(g, c, 0);
	}

	/**
	 * Draws the frame turned clockwise by degrees in the box width x height at x, y; at 90 and 270
	 * the caller has already swapped width and height.
	 */
	public void paint(Canvas g, ORZCanvas c, int degrees) {
		int cols = image.getWidth() / frameW;
		int sx = sequence[frame] % cols * frameW, sy = sequence[frame] / cols * frameH;
		g.save();
		g.translate(x + width / 2f, y + height / 2f);
		g.rotate(degrees);
		g.drawBitmap(image, new Rect(sx, sy, sx + frameW, sy + frameH),
				new RectF(-frameW / 2f, -frameH / 2f, frameW / 2f, frameH / 2f), c.P);
		g.restore();
	}
}

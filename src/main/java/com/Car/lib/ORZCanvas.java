package com.Car.lib;

import android.content.Context;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.view.MotionEvent;
import android.view.View;

import java.io.DataInputStream;
import java.io.IOException;

/**
 * The game's screen: a View that draws the images of one data file. The file holds a count, then
 * for each image index its length and PNG bytes (length 0 where there is none).
 */
public abstract class ORZCanvas extends View {
	public Bitmap[] images;
	public Paint P = new Paint();
	public volatile boolean isLoading;
	AssetManager assets;
	String file;

	public ORZCanvas(Context context) {
		super(context);
	}

	public abstract void drawCanvas(Canvas g);

	public abstract void InputTouch(MotionEvent e);

	/** Loads what the state waiting in the loading screen needs. */
	public abstract void loadImage();

	public void setImageFile(String name, Context context) {
		file = name;
		assets = context.getAssets();
	}

	/**
	 * Makes images hold just the listed images. Those already there stay all along, as the loading
	 * screen draws from them meanwhile; the others are dropped, not recycled.
	 */
	public void loadImage(int[] ids) {
		try (DataInputStream in = new DataInputStream(assets.open(file))) {
			Bitmap[] now = new Bitmap[in.readInt()];
			for (int i = 0; i < now.length; i++) {
				byte[] data = new byte[in.readInt()];
				in.readFully(data);
				for (int id : ids) {
					if (id == i && data.length > 0)
						now[i] = images != null && images[i] != null ? images[i]
								: BitmapFactory.decodeByteArray(data, 0, data.length);
				}
			}
			images = now;
		} catch (IOException e) {
			throw new RuntimeException(e);
		}
	}

	public void loadImageThread() {
		isLoading = true;
		new Thread() {
			public void run() {
				try {
					loadImage();
				} finally {
					isLoading = false;
				}
			}
		}.start();
	}

	public void repaintCanvas() {
		postInvalidate();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		drawCanvas(canvas);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		InputTouch(event);
		return true;
	}

	/** anchor: only the top-left corner (0) is used. */
	public void drawImage(Canvas g, Bitmap img, int x, int y, int anchor) {
		g.drawBitmap(img, x, y, P);
	}

	/** transform: only none (0) is used. */
	public void drawImage(Canvas g, Bitmap img, int x, int y, int anchor, int transform) {
		drawImage(g, img, x, y, anchor);
	}

	/** Draws the region (clipX, clipY, w, h) of img at x, y. */
	public void drawClipImage(Canvas g, Bitmap img, int x, int y, int clipX, int clipY, int w, int h) {
		g.drawBitmap(img, new Rect(clipX, clipY, clipX + w, clipY + h), new Rect(x, y, x + w, y + h), P);
	}

	/** Draws img scaled by scaleW and scaleH about the centre of its full-size place at x, y. */
	public void drawScaledImage(Canvas g, Bitmap img, int x, int y, float scaleW, float scaleH, int anchor) {
		float cx = x + img.getWidth() / 2f, cy = y + img.getHeight() / 2f;
		float w = img.getWidth() * scaleW / 2, h = img.getHeight() * scaleH / 2;
		g.drawBitmap(img, null, new RectF(cx - w, cy - h, cx + w, cy + h), P);
	}

	public void drawString(Canvas g, String s, int x, int y, Paint p, int size) {
		p.setTextSize(size);
		g.drawText(s, x, y, p);
	}

	public int getStringWidth(String s) {
		return (int) P.measureText(s);
	}
}

package com.Car;

import Game.Gas;
import Game.NPC;

import android.content.SharedPreferences;
import android.graphics.Bitmap;

import com.Car.lib.Sound;
import com.Car.lib.Sprite;
import com.Car.lib.audio;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.Vector;

/**
 * The game's state, shared by the display and the game loop, with the board's rules.
 */
public class Resource implements GameConfig {
	public static byte ThisState;
	/** The head image of each car type; a body is the image after its head, the type-0 one IMG_ROLEBODY. */
	static final int[] CAR = { IMG_ROLE, IMG_CAR1, IMG_CAR2, IMG_CAR3, IMG_CAR4, IMG_CAR5, IMG_CAR6,
			IMG_CAR7, IMG_CAR8 };
	static final String LEVELS = "levels.txt";

	public GameMidlet mid;
	public GameDisplay dis;
	public byte ThisLoadState;
	public boolean Switch, ReSet, ReSet2, SNYLOAD, HaveMusic;
	public int switchX, switchY, SwitchSpeed;
	public int LOGOIndex, LOGOTime, LoadIndex, FrameCount, MenArrIndex, MusicDown;
	public int StartX, StartY, StartX2, StartY2;
	public int ChooseX, ChooseX2, ChooseLV, PostX, PostY, DestX, DestY, move;
	public int LV, OpenLv = 1, Step, Score, DisScore, tempScore, SaveScore;
	public int OpenGameMenu = -1, OUUGHINDEX = -1, ChooseI = -1, UPChooseI = -1;
	public float ScaledW, ScaledH;
	public int[] top = new int[5];
	/** How far the grabbed car may go up, down, left and right, and the car it meets there (-1: the edge). */
	int[] Limit = new int[4], LimitCar = new int[4];
	public Bitmap[] LOGO, img_car;
	public Sprite SP_MENSTR, SP_CHOOSEINDEX, SP_PASS, SP_GAS;
	public NPC[] SP_NPC, sp_NPCBODY;
	public Vector<Gas> V_GAS;
	public audio Music;
	public Sound sound;

	public Resource(GameMidlet mid) {
		this.mid = mid;
		dis = new GameDisplay(mid, this);
	}

	/** Loads what the game and the screens after it draw, then lays out level LV. */
	public void NextLv() {
		int[] list = { 1, 6, 8, 10, 12, 16, 17, 20, 22, 23, 24, 25, 26, 27, 28, 29, 30, 31, 32, 33, 34,
				35, 36, 37, 38, 39, 40, 41, 44, 45, 46, 47, 60, IMG_GAMEBG + LV / 25 };
		dis.loadImage(list);
		if (img_car == null)
			img_car = dis.images.clone();
		ReStart();
		// DisScore holds the banked score here: 0 for a new game or level select, the last total
		// after a level, SaveScore for Continue.
		Score = DisScore;
		DisScore = (LV / 10 + 1) * 500 + Score;
		tempScore = DisScore;
		SaveScore = Score;
		Store();
	}

	/** Lays out level LV: per car its dir code and the column and row of its head. */
	public void ReStart() {
		String[] car;
		try (BufferedReader in = new BufferedReader(new InputStreamReader(mid.getAssets().open(LEVELS)))) {
			for (int i = 0; i < LV; i++)
				in.readLine();
			car = in.readLine().trim().split(" +");
		} catch (IOException e) {
			throw new RuntimeException(e);
		}
		NPC[] head = new NPC[car.length / 3], body = new NPC[head.length];
		for (int i = 0; i < head.length; i++) {
			int dir = Integer.parseInt(car[i * 3]), type = dir / 4;
			int x = BGOffSetX + Integer.parseInt(car[i * 3 + 1]) * RectW;
			int y = BGOffSetY + Integer.parseInt(car[i * 3 + 2]) * RectH;
			head[i] = new NPC(img_car[CAR[type]], RectW, RectH, dir, x, y, dis.r.nextInt(400));
			body[i] = new NPC(img_car[type == 0 ? IMG_ROLEBODY : CAR[type] + 1], RectW,
					RectH * (head[i].len - 1), dir, x, y, 0);
		}
		OUUGHINDEX = -1;
		sp_NPCBODY = body;
		SP_NPC = head;
	}

	/** The board column of x. */
	public int GetColumn(int x) {
		return Math.floorDiv(x - BGOffSetX, RectW);
	}

	int Line(int y) {
		return Math.floorDiv(y - BGOffSetY, RectH);
	}

	/** The cell of car i's head, from where it stands now: {column, row}. */
	int[] Head(int i) {
		return new int[] { Math.round((SP_NPC[i].getX() - BGOffSetX) / (float) RectW),
				Math.round((SP_NPC[i].getY() - BGOffSetY) / (float) RectH) };
	}

	/** The car on cell (c, r), else -1. */
	int CarAt(int c, int r) {
		for (int i = 0; i < SP_NPC.length; i++) {
			int[] h = Head(i);
			int dc = c - h[0], dr = r - h[1], len = SP_NPC[i].len;
			switch (SP_NPC[i].Dir) {
			case 0:
				dr = -dr;
			case 180:
				if (dc == 0 && dr >= 0 && dr < len)
					return i;
				break;
			case 270:
				dc = -dc;
			case 90:
				if (dr == 0 && dc >= 0 && dc < len)
					return i;
				break;
			}
		}
		return -1;
	}

	/** The car whose head or body is under the touch, else -1. */
	public int CheckChoose(int x, int y) {
		if (x < BGOffSetX || y < BGOffSetY || x >= BGOffSetX + BGRECTW || y >= BGOffSetY + BGRECTH)
			return -1;
		return CarAt(GetColumn(x), Line(y));
	}

	/** Counts the free cells from the cell of (x, y) on in steps dc, dr; k is the Limit slot. */
	void Check(int k, int x, int y, int dc, int dr) {
		int c = GetColumn(x) + dc, r = Line(y) + dr, n = 0;
		while (c >= 0 && c < 6 && r >= 0 && r < 6 && CarAt(c, r) == -1) {
			c += dc;
			r += dr;
			n++;
		}
		Limit[k] = n * (dc == 0 ? RectH : RectW);
		LimitCar[k] = c >= 0 && c < 6 && r >= 0 && r < 6 ? CarAt(c, r) : -1;
	}

	public void CheckUP(int x, int y) {
		Check(0, x, y, 0, -1);
	}

	public void CheckDOWN(int x, int y) {
		Check(1, x, y, 0, 1);
	}

	public void CheckLEFT(int x, int y) {
		Check(2, x, y, -1, 0);
	}

	public void CheckRIGHT(int x, int y) {
		Check(3, x, y, 1, 0);
	}

	/** Moves car i by move along its axis, within the limits found when it was grabbed. */
	public void CheckHit(int i, int x, int y) {
		NPC car = SP_NPC[i], body = sp_NPCBODY[i];
		boolean upright = car.Dir == 0 || car.Dir == 180;
		int k = upright ? 0 : 2;
		int from = upright ? car.getY() : car.getX(), start = upright ? DestY : DestX;
		int to = Math.max(start - Limit[k], Math.min(start + Limit[k + 1], from + move));
		if (to == from)
			return;
		car.move(upright ? 0 : to - from, upright ? to - from : 0);
		// A puff at the far end of the body.
		int gx = car.getX() + car.getWidth() / 2, gy = car.getY() + car.getHeight() / 2;
		switch (car.Dir) {
		case 0:
			gy -= body.getHeight() + car.getHeight() / 2;
			break;
		case 180:
			gy += body.getHeight() + car.getHeight() / 2;
			break;
		case 90:
			gx += body.getWidth() + car.getWidth() / 2;
			break;
		case 270:
			gx -= body.getWidth() + car.getWidth() / 2;
			break;
		}
		V_GAS.add(new Gas(gx - SP_GAS.getWidth() / 2, gy - SP_GAS.getHeight() / 2));
		int hit = to == start - Limit[k] ? LimitCar[k] : to == start + Limit[k + 1] ? LimitCar[k + 1] : -1;
		if (hit >= 0) {
			OUUGHINDEX = hit;
			ScaledW = 0;
			ScaledH = 0;
			SP_NPC[hit].SetState(6);
			if (HaveMusic)
				Music.playSound(SOUND_PENG, 0);
			dis.vibrator.vibrate(100);
		}
	}

	/** Settles car i on its nearest cell and clears the flag that asked for it. */
	public void ReSet2(int i) {
		if (i >= 0) {
			int[] h = Head(i);
			SP_NPC[i].setPosition(BGOffSetX + h[0] * RectW, BGOffSetY + h[1] * RectH);
		}
		if (i == ChooseI)
			ReSet = false;
		if (i == UPChooseI)
			ReSet2 = false;
	}

	/** A move that counts: one step more, and the score's target less. */
	public void CountStep() {
		Step++;
		tempScore -= (LV / 10 + 1) * 10;
	}

	public void loadGame() {
		SharedPreferences p = mid.getSharedPreferences("save", 0);
		LV = p.getInt("LV", 0);
		OpenLv = p.getInt("OpenLv", 1);
		SaveScore = p.getInt("Score", 0);
		for (int i = 0; i < top.length; i++)
			top[i] = p.getInt("top" + i, 0);
	}

	/** Enters Score into the ranking, highest first, and saves. */
	public void saveGame() {
		for (int i = 0; i < top.length; i++) {
			if (Score > top[i]) {
				System.arraycopy(top, i, top, i + 1, top.length - i - 1);
				top[i] = Score;
				break;
			}
		}
		Store();
	}

	void Store() {
		SharedPreferences.Editor e = mid.getSharedPreferences("save", 0).edit();
		e.putInt("LV", LV).putInt("OpenLv", OpenLv).putInt("Score", SaveScore);
		for (int i = 0; i < top.length; i++)
			e.putInt("top" + i, top[i]);
		e.commit();
	}
}

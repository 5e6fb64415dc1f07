/*
 * Draws every screen of a car-sliding board game on a 320x480 canvas and turns touch events into
 * state changes. A shared Resource object holds the current state, scores, sprites and animation
 * counters. SwitchStart is the one place that enters a state: it sets Resource.ThisState and frees
 * or loads image sets. Most InputX handlers only set SwState and call ranDir. While res.Switch is
 * set, drawCanvas runs SwitchLogic first, and the state is entered only when that slide finishes.
 * GameRunTime is built on the same Resource and started from the constructor.
 */
package com.Car;

import Game.Gas;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.os.Vibrator;
import android.view.MotionEvent;

import com.Car.lib.ORZCanvas;
import com.Car.lib.Sound;
import com.Car.lib.Sprite;
import com.Car.lib.audio;
import com.Car.tools.NumImgTools;

import java.util.Random;
import java.util.Vector;

public class GameDisplay extends ORZCanvas implements GameConfig {
	/**
	 * Image archive name, passed to setImageFile with res.mid before any loadImage call.
	 */
	String DATA = "res.dat";

	/**
	 * State to enter when the slide transition ends; SwitchLogic hands it to SwitchStart, and the
	 * Back handlers test it so repeated taps do not restart the slide.
	 */
	public byte SwState;
	public boolean show = true;
	public int SwIndex;
	/**
	 * Slide direction read by SwitchLogic (0 to 3); ranDir only ever sets 2 or 3.
	 */
	public int dir;
	/**
	 * Passed to every car's AI call on each game frame; InitGame recreates it if it is null.
	 */
	public Random r = new Random();
	public GameRunTime run;// 游戏画面的逻辑进程
	/**
	 * Picks the loading look: true draws images[12] with the animated strip, false draws images[1]
	 * with the images[6] bar and level number, both in DrawLOAD and in SwitchLogic.
	 */
	public boolean LoadType;

	Resource res;// 游戏用到的资源
	/**
	 * Built in InitMenu from images[9] and used by both menu and game screens; never cleared here.
	 */
	public NumImgTools NT_MENU;// 主菜单分数图片工具类
	/**
	 * Built in InitGame from images[8]; GCGame nulls it, so it is rebuilt on the next game load.
	 */
	public NumImgTools NT_GAME;// 游戏中分数图片工具类
	public Vibrator vibrator;// 振动对象，Android手机专用

	public GameDisplay(Context context, Resource res) {
		super(context);
		this.res = res;
		// 设置Image文件
		setImageFile(DATA, res.mid);
		LoadType = true;
		/* 取到文件中的图片 */
		try {
			// Loads only the indices needed by the logo and loading screens. Exceptions and Errors
			// are only printed, so construction goes on even if an image fails to load.
			loadImage(new int[] { 1, 6, 42, 12, 55, 57, 56, 16 });
		} catch (Exception e) {
			e.printStackTrace();
		} catch (Error e) {
			e.printStackTrace();
		}
		// initLogo reads images[42], so this has to follow the loadImage call above.
		SwitchStart(STATE_LOGO);
		// The loop reads res.dis from its first tick, before Resource's own assignment.
		res.dis = this;
		// The logic runner gets the same Resource, so both sides share every field this class
		// writes.
		run = new GameRunTime(res);
		run.start();
	}

	/**
	 * Enters a state and sets up what it needs. The menu and game cases go through the load state
	 * instead of entering directly, and record the real target in res.ThisLoadState.
	 */
	public void SwitchStart(byte state) {
		switch (state) {
		case STATE_LOGO:
			Resource.ThisState = STATE_LOGO;
			// 初始化LOGO
			initLogo();
			break;
		case STATE_MENU:
			LoadType = true;
			// images[0] is the menu background and is loaded only by InitMenu's list, so a null
			// here means the menu image set is not in memory yet.
			if (images[0] == null) {
				res.ThisLoadState = state;
				if (Resource.ThisState == STATE_GAMEING || Resource.ThisState != STATE_TRYBUY) {
					// Drops the game sprites, gas list and NT_GAME before the menu set is loaded.
					GCGame();// 垃圾回收
					res.ThisLoadState = state;
				}
				// Shows the loading screen while loadImageThread runs; the no-argument loadImage
				// dispatches on ThisLoadState, set just above.
				Resource.ThisState = STATE_LOAD;
				loadImageThread();
			} else {
				Resource.ThisState = state;
			}
			break;
		case STATE_EXIT:
			Resource.ThisState = state;
			P = new Paint();
			// DestX 0 makes DrawExit show images[13] until a press on the right half sets it to
			// 240.
			res.DestX = 0;
			break;
		case STATE_GAMEING:
			LoadType = false;
			// Scores are reset only when coming from the menu or level select; coming from the
			// result screen they are kept, so the next level adds to them.
			if (Resource.ThisState == STATE_MENU || Resource.ThisState == STATE_CHOOSE) {
				GCMenu();// 垃圾回收
				res.DisScore = 0;
				res.Score = 0;
			}
			Resource.ThisState = STATE_LOAD;
			res.ThisLoadState = state;
			// Loading is deferred: DrawLOAD sees SNYLOAD on its next call and starts
			// loadImageThread, so the load screen is drawn at least once first.
			res.SNYLOAD = true;
			break;
		case STATE_START_GAME:
			// Positions are set before the state changes, so the first DrawStartGame already uses
			// them.
			InitStartGame();
			Resource.ThisState = state;
			break;
		default:
			Resource.ThisState = state;
			break;
		}
	}

	/**
	 * Runs the slide first so its translate applies to the screen drawn below. Cases are the
	 * numeric state codes in Resource.ThisState; 8 and 9 both draw the board, 2 and 13 share one
	 * panel, and 15 draws the board with the result overlay on top.
	 */
	public void drawCanvas(Canvas g) {
		if (res.Switch) {
			SwitchLogic(g);
		}
		switch (Resource.ThisState) {
		case 0:
			DrawLOGO(g);
			break;
		case 1:
			DrawLOAD(g);
			break;
		case 3:
			DrawMenu(g);
			break;
		case 5:
			DrawHelp(g);
			break;
		case 8:
		case 9:
			DrawGame(g);
			break;
		case 10:
			DrawABOUT(g);
			break;
		case 4:
			DrawTOP(g);
			break;
		case 6:
			DrawCHOOSE(g);
			break;
		case 7:
			DrawExit(g);
			break;
		case 11:
			DrawALLPass(g);
			break;
		case 2:
			DrawMUSICONOFF(g);
			break;
		case 13:
			DrawMUSICONOFF(g);
			break;
		case 14:
			DrawStartGame(g);
			break;
		case 12:
			DrawTryBuy(g);
			break;
		case 15:
			DrawGame(g);
			DrawResult(g);
			break;
		}

	}

	/**
	 * Slides the top half of images[58] in from the left and the bottom half in from the right at
	 * 20 px per frame, then clamps both to the centred x. With a 200-wide image the target is 60:
	 * from -200 the top half reaches 60 after 13 frames, and from 320 the bottom half does too.
	 * The halves and the corner image are drawn only while no slide transition runs.
	 */
	public void DrawStartGame(Canvas g) {
		int StartX = (320 - images[58].getWidth()) / 2;
		drawImage(g, images[12], 0, 0, 0);
		if (!res.Switch) {
			if (res.StartX < StartX) {
				res.StartX += 20;
			} else {
				res.StartX = StartX;
			}
			if (res.StartX2 > StartX) {
				res.StartX2 -= 20;
			} else {
				res.StartX2 = StartX;
			}
			drawClipImage(g, images[58], res.StartX, res.StartY, 0,
					0, images[58].getWidth(),
					images[58].getHeight() / 2);
			drawClipImage(g, images[58], res.StartX2, res.StartY2,
					0, images[58].getHeight() / 2, images[58].getWidth(),
					images[58].getHeight() / 2);

			drawImage(g, images[18], 320 - images[18].getWidth()
					, 480 - images[18].getHeight() - 5, 0);
		}
	}

	/**
	 * Draws the centred panel images[55] and, while a button is held, highlights one button at a
	 * fixed offset from the panel. MusicDown is 1 or 2 during a press and 0 otherwise.
	 */
	public void DrawMUSICONOFF(Canvas g) {

		drawImage(g, images[12], 0, 0, 0);

		int x = (320 - images[55].getWidth()) / 2;
		int y = (480 - images[55].getHeight()) / 2;
		drawImage(g, images[55], x, y, 0);

		// 两个音乐真伪的按钮
		if (res.MusicDown == 1) {
			// Left button, 23 px right and 85 px down from the panel corner; the right one sits
			// 169 px across.
			drawImage(g, images[56], x + 23, y + 85, 0);
		} else if (res.MusicDown == 2) {
			drawImage(g, images[57], x + 169, y + 85, 0);
		}
	}

	/**
	 * One row per entry of res.top, 40 px apart from y 153: the index at x 30 and the stored value
	 * near the right edge. For example, row 2 is drawn at y 233.
	 */
	public void DrawTOP(Canvas g) {
		int dx = 153;
		drawImage(g, images[3], 0, 0, 0);
		for (int i = 0; i < res.top.length; i++) {
			NT_MENU.drawNums(i, 30, i * 40 + dx, 1,
					g, this);
			NT_MENU.drawNums(res.top[i], 320 - 50, i * 40 + dx,
					1, g, 1, this);
		}
	}

	public void DrawTryBuy(Canvas g) {
		drawImage(g, images[59], 0, 0, 0);
	}

	/**
	 * Lays out res.OpenLv level buttons, 4 per row and 16 per page. Each page is shifted 350 px
	 * right and 295 px up, and the whole grid is moved by ChooseX2 (committed page scroll) plus
	 * ChooseX (live drag or snap offset).
	 */
	public void DrawCHOOSE(Canvas g) {
		drawImage(g, images[4], 0, 0, 0);
		final int DisHight = 120;
		int x, y;
		int ListX = 15;
		int ListY = 20;
		int cutX = images[19].getWidth() + 18;
		int cutY = images[19].getHeight() + ListY;
		int page;
		int i1;
		g.clipRect(0, 0, 320, 480);
		for (i1 = 0; i1 < res.OpenLv; i1++) {
			page = i1 / 16;
			// Example with a 52x55 button (cutX 70, cutY 75): index 17 is on page 1, column 1, row
			// 4, so x = 70 + 15 + 350 = 435 plus scroll and y = 300 + 120 - 295 = 125.
			x = i1 % 4 * cutX + ListX;
			y = i1 / 4 * cutY + DisHight;
			x += res.ChooseX + res.ChooseX2 + page * 350;
			y -= page * 295;
			// Only buttons at least partly inside the 320 px width are drawn.
			if (x + images[19].getWidth() > 0 && x < 320) {
				drawImage(g, images[19], x, y, 0);
				NT_MENU.drawNums(i1 + 1, x + 7, y + 14, 2, g, this);
			}
		}
		// Centres one indicator per page; OpenLv / 16 + 1 pages, so 16 open levels already give
		// two indicators.
		x = (320 - (res.OpenLv / 16 + 1)
				* (res.SP_CHOOSEINDEX.getWidth() + 10)) / 2;
		y = 420;
		// ChooseX2 holds a whole number of -350 steps after each snap, so dividing it gives the
		// page index.
		int curPage = res.ChooseX2 / 350;
		curPage = Math.abs(curPage);
		for (int i = 0; i < res.OpenLv / 16 + 1; i++) {
			if (res.OpenLv > 0) {
				if (curPage == i)
					res.SP_CHOOSEINDEX.setFrame(1);
				else
					res.SP_CHOOSEINDEX.setFrame(0);
				res.SP_CHOOSEINDEX.setPosition(x + i * 18, y);
				res.SP_CHOOSEINDEX.paint(g, this);
			
				// The left arrow goes before the first indicator and the right arrow after the
				// last; with one page both are drawn.
				if(i==0)//画第1页图标箭头
				{	
					 drawImage(g, images[52], x-20, y-2, 0);
				}
				if(i==res.OpenLv/16)//画最后一页图标箭头
				{
					drawImage(g, images[53], x+i*18+20, y-2, 0);
				}
		
			}
		}
		
		// Snap animation started on release. ChooseX keeps moving 20 px per frame away from zero
		// until it is within 40 of ±350; that page step is then committed to ChooseX2. Example:
		// from -100 it reaches -320 after 11 frames (350 - 320 = 30), then ChooseX2 drops by 350.
		if (res.ReSet) {
			if (res.ChooseX <= 0) {
				res.ChooseX -= 20;
			} else {
				res.ChooseX += 20;
			}
			if (350 - Math.abs(res.ChooseX) <= 40) {
				res.ChooseX = res.ChooseX <= 0 ? -350 : 350;
				res.ChooseX2 += res.ChooseX;
				res.ReSet = false;
				res.ChooseX = 0;
			}
		}
	}

	public void DrawABOUT(Canvas g) {
		drawImage(g, images[43], 0, 0, 0);
	}

	public void DrawLOGO(Canvas g) {
		// res.LOGOIndex picks which loaded logo frame fills the screen.
		drawImage(g, res.LOGO[res.LOGOIndex], 0, 0, 0);
	}

	/**
	 * Builds a 16-point polyline from (50, 100), stepping x by 50 up to 800, with each later y
	 * drawn at random in [100, 135).
	 */
	private static Path makeFollowPath() {
		Path p = new Path();
		p.moveTo(50, 100);
		for (int i = 1; i <= 15; i++) {
			p.lineTo(50 + i * 50, 100 + (float) Math.random() * 35);
		}
		return p;
	}

	/**
	 * Builds a six-vertex arrow outline pointing toward +x, 12 px long and 8 px tall, centred on y
	 * = 0.
	 */
	private Path makePathDash() {
		Path p = new Path();
		p.moveTo(4, 0);
		p.lineTo(0, -4);
		p.lineTo(8, -4);
		p.lineTo(12, 0);
		p.lineTo(8, 4);
		p.lineTo(0, 4);
		return p;
	}

	/**
	 * Draws one of two loading screens chosen by LoadType and, when a game load is pending, starts
	 * the loader.
	 */
	public void DrawLOAD(Canvas g) {
		int x = 0;
		int y = 0;
		if (LoadType) {
			drawImage(g, images[12], x, 480 - images[12].getHeight(), 0);
			x = (320 - images[16].getWidth()) / 2;
			y = 240;
			final byte FrameNum = 7;

			// The bottom half of images[16] is cut into 7 cells, and the cell shown follows
			// FrameCount % 7. With a 140-wide image, frame 10 shows cell 3 at x + 60.
			int WidthCut = images[16].getWidth() / FrameNum;
			drawClipImage(g, images[16], x, y, 0, 0,
					images[16].getWidth(), images[16].getHeight() / 2);

			drawClipImage(g, images[16], x + res.FrameCount % 7 * WidthCut, y,
					WidthCut * (res.FrameCount % 7), images[16]
							.getHeight() / 2, images[16].getWidth() / 7,
					images[16].getHeight() / 2);

		} else {

			drawImage(g, images[1], 0, 480 - images[1].getHeight(), 0);
			// The bar is images[6] clipped to a width of res.LoadIndex, so the bar's length
			// follows that field.
			drawClipImage(g, images[6], 0, 480
					- images[6].getHeight(), 0, 0,
					res.LoadIndex, images[6].getHeight());

			NT_MENU.drawNums(res.LV + 1, 220, 450, 2, g, 0, this);
		}

		if (res.SNYLOAD) {
			// Cleared before the call so the loader starts only once per pending load.
			res.SNYLOAD = false;
			loadImageThread();
		}
	}

	/**
	 * The current frame of SP_MENSTR is the selected menu entry; InputMenu steps it and maps it to
	 * a state.
	 */
	public void DrawMenu(Canvas g) {
		drawImage(g, images[0], 0, 0, 0);

		res.SP_MENSTR.paint(g, this);
		// While an arrow is pressed, its half of images[15] is drawn; MenArrIndex goes back to -1
		// on release.
		if (res.MenArrIndex == 0) {
			drawClipImage(g, images[15], ArrX, ArrY, 0, 0,
					images[15].getWidth() / 2,
					images[15].getHeight());
		} else if (res.MenArrIndex == 1) {
			drawClipImage(g, images[15], 320 - 60, ArrY,
					images[15].getWidth() / 2, 0,
					images[15].getWidth() / 2,
					images[15].getHeight());
		}
	}

	public void DrawHelp(Canvas g) {
		drawImage(g, images[2], 0, 0, 0);

	}

	/**
	 * Grows images[44] by 0.02 per frame from the 0 scale set by InputResult, so it reaches full
	 * size after 50 frames, and shows the final score above it.
	 */
	public void DrawALLPass(Canvas g) {
		drawImage(g, images[12], 0, 0, 0);
		drawScaledImage(g, images[44],
				(320 - images[44].getWidth()) / 2,
				(480 - images[44].getHeight()) / 2, res.ScaledW,
				res.ScaledH, 0);
		NT_MENU.drawNums(res.Score, (320 - NT_MENU.getW() * 4) / 2, 50,
				4, g, this);

		if (res.ScaledW < 1) {
			res.ScaledW += 0.02f;
			res.ScaledH += 0.02f;
		}
	}

	/**
	 * Which image shows at y 150 depends on DestX (below 160 or not), as set by InputEXIT; the two
	 * halves of images[47] are centred in the left and right 160 px halves of the screen.
	 */
	public void DrawExit(Canvas g) {

		// 绘背景及按钮
		drawImage(g, images[12], 0, 0, 0);
		P.setColor(0xffffffff);
		drawString(g, "Are You Sure?", (320 - getStringWidth("Are You Sure?")) / 2,
				100, P, 30);
		if (res.DestX < 160) {
			drawImage(g, images[13],
					(320 - images[13].getWidth()) / 2, 150, 0);
		} else {
			drawImage(g, images[5],
					(320 - images[13].getWidth()) / 2, 150, 0);
		}

		// 绘按钮
		drawClipImage(g, images[47],
				(160 - images[47].getWidth() / 2) / 2, 250,
				0, 0, images[47].getWidth() / 2,
				images[47].getHeight());
		drawClipImage(g, images[47],
				(160 - images[47].getWidth() / 2) / 2 + 160,
				250, images[47].getWidth() / 2, 0,
				images[47].getWidth() / 2,
				images[47].getHeight());

	}

	/**
	 * Reveals the result lines in 30-frame stages: the level bonus (LV / 10 + 1) * 500, then the
	 * step count, then the step bonus (LV / 10 + 1) * 10 * Step, and after frame 90 the running
	 * Score. Example: LV 12 and 7 steps give 1000 and 140. At exactly frame 90 the third branch
	 * runs.
	 */
	public void DrawResult(Canvas g) {
		drawImage(g, images[60], (320 - images[60].getWidth())/2,
				(480 - images[60].getHeight())/2, 0, 0);
		if(res.FrameCount<=30)
		{
			NT_GAME.drawNums((res.LV/10+1)*500, 250,
					145, 3, g,3, this);
		}
		else if(res.FrameCount<=60)
		{
			NT_GAME.drawNums((res.LV/10+1)*500, 250,
					145, 3, g,3, this);
			NT_GAME.drawNums(res.Step, 250, 180, 1, g,3, this);
		}
		else if(res.FrameCount<=90)
		{
			NT_GAME.drawNums((res.LV/10+1)*500, 250,
					145, 3, g,3, this);
			NT_GAME.drawNums(res.Step, 250, 180, 1, g,3, this);
			NT_GAME.drawNums((res.LV/10+1)*10*res.Step, 250, 217, 2, g,3, this);
		}
		else if(res.FrameCount>=90)
		{
			NT_GAME.drawNums((res.LV/10+1)*500, 250,
					145, 3, g,3, this);
			NT_GAME.drawNums(res.Step, 250, 180, 1, g,3, this);
			NT_GAME.drawNums((res.LV/10+1)*10*res.Step, 250, 217, 2, g,3, this);
			NT_GAME.drawNums(res.Score, 250, 273, 3, g,3, this);
			// Score counts up 10 per frame and stops once it reaches DisScore; InputResult waits
			// for this before moving on.
			if(res.Score<res.DisScore)
			{
				res.Score+=10;
			}
		}
	}

	/**
	 * Draws the board, counters, exhaust puffs, every car with its body piece, the bump marker,
	 * the win banner, any open in-game menu and images[54].
	 */
	public void DrawGame(Canvas g) {
		// One background per 25 levels: LV 0 to 24 use images[48], and LV 98 uses images[51].
		drawImage(g, images[res.LV / 25 + 48], 0, 0, 0);
		NT_GAME.drawNums(res.DisScore, 239, 5, 3, g, 5, this);
		NT_MENU.drawNums(res.Step, 296, 410, 2, g,
				0, this);
		NT_MENU.drawNums(res.LV + 1, 80, 410, 2, g,
				0, this);
		if (Resource.ThisState == STATE_WIN)
			g.clipRect(0, 0, 320, 440);
		int i;

		// 绘尾气
		for (i = 0; i < res.V_GAS.size(); i++) {
			Gas gas = res.V_GAS.elementAt(i);
			res.SP_GAS.setPosition(gas.x, gas.y);
			// logic() advances the puff before its frame is copied to the shared sprite.
			gas.logic();
			res.SP_GAS.setFrame(gas.frame);
			res.SP_GAS.paint(g, this);

			if (res.SP_GAS.getFrame() == res.SP_GAS.getFrameSequence().length - 1) {
				// Removes a puff once it shows the last frame of the sequence; i-- makes the loop
				// look at the element that moved into this slot.
				res.V_GAS.remove(i--);
			}
		}

		// 绘车
		for (i = 0; i < res.SP_NPC.length; i++) {
			if (Resource.ThisState != STATE_WIN) {
				// Cars move on their own only until the level is won.
				res.SP_NPC[i].AI(Face, r);
			}

			res.SP_NPC[i].paint2(g, this);

			// Places the body piece on the side named by Dir: above for 0, right for 90, below for
			// 180, left for 270. Any other value leaves it where it was.
			switch (res.SP_NPC[i].Dir) {
			case 0:
				res.sp_NPCBODY[i].setPosition(res.SP_NPC[i].getX(),
						res.SP_NPC[i].getY()
								- res.sp_NPCBODY[i].getHeight());
				break;
			case 90:
				res.sp_NPCBODY[i].setPosition(
						res.SP_NPC[i].getX() + res.SP_NPC[i].getWidth(),
						res.SP_NPC[i].getY());
				break;
			case 180:
				res.sp_NPCBODY[i].setPosition(res.SP_NPC[i].getX(),
						res.SP_NPC[i].getY()
								+ res.SP_NPC[i].getHeight());
				break;
			case 270:
				res.sp_NPCBODY[i].setPosition(res.SP_NPC[i].getX()
						- res.sp_NPCBODY[i].getWidth(),
						res.SP_NPC[i].getY());
				break;
			}
			if (res.sp_NPCBODY[i].type == 0) {
				res.sp_NPCBODY[i].nextFrame();
			}
			res.sp_NPCBODY[i].paint2(g, this);
		}

		// Marker images[20] is centred on car OUUGHINDEX and grows by 0.2 per frame until ScaledW
		// reaches 1, so 5 frames from 0. ScaledW is shared with the menu popups and the all-pass
		// screen.
		if (res.OUUGHINDEX >= 0) {
			if (res.ScaledW < 1) {
				int x = res.SP_NPC[res.OUUGHINDEX].getX()
						+ (res.SP_NPC[res.OUUGHINDEX].getWidth() - images[20].getWidth()) / 2;
				int y = res.SP_NPC[res.OUUGHINDEX].getY()
						+ (res.SP_NPC[res.OUUGHINDEX].getHeight() - images[20].getHeight()) / 2;
				drawScaledImage(g, images[20], x, y, res.ScaledW,
						res.ScaledW, 0);
				res.ScaledW += 0.2f;
				res.ScaledH += 0.2f;
			}
		}

		if (Resource.ThisState == STATE_WIN) {
			res.SP_PASS.nextFrame();
			res.SP_PASS.paint(g, this);
		}
		// 菜单画面
		switch (res.OpenGameMenu) {
		case 1:
			drawScaledImage(g, images[46],
					(320 - images[46].getWidth()) / 2,
					(480 - images[46].getHeight()) / 2,
					res.ScaledW, res.ScaledH, 0);
			drawScaledImage(g, images[47],
					(320 - images[47].getWidth()) / 2,
					(480 - images[47].getHeight()) / 2 + 25,
					res.ScaledW, res.ScaledH, 0);
			if (res.ScaledW < 1) {
				res.ScaledW += 0.2f;
				res.ScaledH += 0.2f;
			}
			break;
		case 2:
			drawScaledImage(g, images[45],
					(320 - images[45].getWidth()) / 2,
					(480 - images[45].getHeight()) / 2, res.ScaledW,
					res.ScaledH, 0);
			drawScaledImage(g, images[47],
					(320 - images[47].getWidth()) / 2,
					(480 - images[47].getHeight()) / 2 + 25,
					res.ScaledW, res.ScaledH, 0);
			if (res.ScaledW < 1) {
				res.ScaledW += 0.2f;
				res.ScaledH += 0.2f;
			}
			break;
		}

		if (images[54] != null)
			drawImage(g, images[54], 0, 320 + 28, 0, 0);
	}

	/**
	 * Runs the init step for the state stored in res.ThisLoadState; other values do nothing.
	 */
	public void loadImage() {
		switch (res.ThisLoadState) {
		case STATE_MENU:
			InitMenu();
			break;
		case STATE_GAMEING:
			InitGame();
			break;
		}

	}

	/**
	 * Uses a single logo frame taken from images[42] and sets LOGOTime to 300 per frame, then has
	 * Resource restore saved data through loadGame.
	 */
	public void initLogo() {
		res.LOGO = new Bitmap[1];
		for (int i = 0; i < res.LOGO.length; i++) {
			res.LOGO[i] = images[i + 42];
		}
		res.LOGOTime = res.LOGO.length * 300;
		res.loadGame();
	}

	public void InitStartGame() {
		// The top half starts one image-width off the left edge, 40 px above centre; the bottom
		// half starts just off the right edge at y 280.
		res.StartX = -images[58].getWidth();
		res.StartY = 240-images[58].getHeight()/2-40;
		res.StartX2 = 320;
		res.StartY2 = 280;
	}

	/**
	 * Clears the menu flags, loads the menu image set and builds the menu sprites, number tool and
	 * audio only where they are null. GCMenu nulls them, so they are rebuilt after a game.
	 */
	public void InitMenu() {
		res.SNYLOAD = false;
		res.MenArrIndex = -1;
		res.Switch = false;
		res.ReSet = false;
		int[] ImgList = { 12, 1, 6, 0, 7, 15, 2, 3, 4, 18, 16, 43, 13, 5, 47,
				9, 19, 11, 52, 53, 55, 57, 56, 58, 59 };
		try {
			loadImage(ImgList);
		} catch (Exception e) {
			e.printStackTrace();
		} catch (Error e) {
			e.printStackTrace();
		}
		// 设置动画
		if (res.SP_MENSTR == null) {
			// Eight entries stacked vertically in images[7]; the slot is then set to null, with
			// the sprite taking that image as its only source.
			res.SP_MENSTR = new Sprite(images[7],
					images[7].getWidth(),
					images[7].getHeight() / 8);
			res.SP_MENSTR.setPosition(
					(320 - images[7].getWidth()) / 2, 440);

			images[7] = null;
		}
		if (NT_MENU == null)
			NT_MENU = new NumImgTools(images[9]);
		if (res.SP_CHOOSEINDEX == null) {
			res.SP_CHOOSEINDEX = new Sprite(images[11],
					images[11].getWidth() / 2,
					images[11].getHeight());
		}
		if (res.Music == null) {
			res.Music = new audio(res.mid);
			res.Music.initSounds();
		}
		if (res.sound == null) {
			res.sound = new Sound(res.mid, R.raw.bg);
		}
		// The background track starts only when music is switched on.
		if (res.HaveMusic) {
			res.sound.Play(true);
		}

	}

	/**
	 * Prepares a level: res.NextLv runs first, then the game sprites and helpers are created where
	 * missing, and selection and step state is reset.
	 */
	public void InitGame() {
		res.NextLv();
		if (res.SP_PASS == null) {
			// Three banner frames stacked vertically. The first time through, the menu objects are
			// also dropped with GCMenu.
			res.SP_PASS = new Sprite(images[17],
					images[17].getWidth(), images[17].getHeight() / 3);
			res.SP_PASS.setPosition((320 - res.SP_PASS.getWidth()) / 2,
					(480 - res.SP_PASS.getHeight()) / 2);
			images[17] = null;
			GCMenu();
		}

		if (res.SP_GAS == null) {
			res.SP_GAS = new Sprite(images[10], images[10].getWidth() / 5,
					images[10].getHeight());
		}
		// Slot 10 is released each time; after the first load SP_GAS already holds the image, so
		// the null check above skips it.
		images[10] = null;
		if (res.V_GAS == null) {
			// Starts with room for 50 puffs and grows by 20; on later levels the existing list is
			// emptied.
			res.V_GAS = new Vector<Gas>(50, 20);

		} else {
			res.V_GAS.removeAllElements();
		}
		if (r == null) {
			r = new Random();
		}
		// 数字图片
		if (NT_GAME == null) {
			NT_GAME = new NumImgTools(images[8]);
		}
		if (res.sound != null) {
			// The menu background track is closed in game; game sounds go through res.Music.
			res.sound.Close();
			res.sound = null;
		}
		if (res.Music == null) {
			res.Music = new audio(res.mid);
		}

		if (vibrator == null) {
			vibrator = (Vibrator) res.mid
					.getSystemService(Context.VIBRATOR_SERVICE);
		}
		res.ReSet = false;
		res.ReSet2 = false;
		// UPChooseI -1 lets InputGame record the first car released in this level.
		res.UPChooseI = -1;
		res.Step = 0;
	}

	// 垃圾回收
	public void GCMenu() {
		res.LOGO = null;
		res.SP_MENSTR = null;
		res.SP_CHOOSEINDEX = null;
		if (res.sound != null) {
			res.sound.Close();
			res.sound = null;
		}

	}

	/**
	 * Nulls the game-only objects; InitGame recreates each of them on the next level load.
	 */
	public void GCGame() {
		res.sp_NPCBODY = null;
		res.SP_NPC = null;
		res.SP_GAS = null;
		res.img_car = null;
		res.V_GAS = null;
		NT_GAME = null;
		vibrator = null;
	}

	/**
	 * Sends the touch to the handler for the current state. Touches are ignored while a slide
	 * runs, so they cannot act on the outgoing screen.
	 */
	public void InputTouch(MotionEvent e) {
		int x = (int) e.getX();
		int y = (int) e.getY();
		int type = e.getAction();
		if (!res.Switch) {
			switch (Resource.ThisState) {
			case 3:
				InputMenu(x, y, type);
				break;
			case 5:
				InputHelp(x, y, type);
				break;
			case 10:
				InputABOUT(x, y, type);
				break;
			case 8:
				InputGame(x, y, type);
				break;
			case 4:
				InputTOP(x, y, type);
				break;
			case 6:
				InputCHOOSE(x, y, type);
				break;
			case 7:
				InputEXIT(x, y, type);
				break;
			case 2:
				InputMUSIC(x, y, type);
				break;
			case 11:
				// The all-pass screen ignores touches until FrameCount, reset to 0 by InputResult,
				// reaches 2000.
				if (res.FrameCount >= 2000) {
					if (type == MotionEvent.ACTION_DOWN)
						SwitchStart(STATE_MENU);
				}
				break;
			case 13:
				InputSet(x, y, type);
				break;
			case 14:
				InputStartGame(x, y, type);
				break;
			case 12:
				InputTryBuy(x,y,type);
				break;
			case 15:
				InputResult(x,y,type);
				break;
			}

		}
	}

	/**
	 * A press on the result screen goes to the next level once Score has counted up to DisScore,
	 * or to the all-pass screen after LV 98. If the count is still running after frame 120, the
	 * press jumps Score to DisScore - 10 so the next frame finishes it.
	 */
	public void InputResult(int x,int y,int type)
	{
		switch(type)
		{
		case MotionEvent.ACTION_DOWN:
			if(res.Score>=res.DisScore)
			{
				if(res.LV<98)
				{
					res.LV++;
					// Unlocks one more level when the new LV is the last one open; for example,
					// with OpenLv 5, reaching LV 4 raises it to 6.
					if (res.LV+1 >= res.OpenLv) {
						res.OpenLv++;
					}
					res.dis.SwitchStart(STATE_GAMEING);
				}else
				{
					//全部通过
					res.ScaledW = 0;
					res.ScaledH=0;
					res.dis.SwitchStart(STATE_ALLPASS);
					res.FrameCount=0;
					// Progress is saved only when every level is done.
					res.saveGame();
				}
			}else
			{
				if(res.FrameCount>=120)
				{
					res.Score=res.DisScore-10;
				}
			}
			break;
		}
	}
	
	/**
	 * A press in the 200 to 350 band only moves the highlight (DestX 0 for left, 240 for right).
	 * The release picks: right returns to the menu through a slide, and left clears run.Gameing. x
	 * exactly 160 matches neither.
	 */
	public void InputEXIT(int x, int y, int type) {
		switch (type) {
		case MotionEvent.ACTION_DOWN:{
			if (res.HaveMusic)// 播放声音
				res.Music.playSound(SOUND_SEND, 0);
			if ((x < 160) && (y > 200) && (y < 350)) {
				res.DestX = 0;
			} else if ((x > 160) && (y > 200) && (y < 350)) {
				res.DestX = 240;
			}				
			break;}
			case MotionEvent.ACTION_UP:{
				if (x > 160 && (y > 200) && (y < 350)) {
					SwState = STATE_MENU;
					ranDir();
					res.DestX = 240;
				} else if (x < 160 && (y > 200) && (y < 350)) {
					run.Gameing = false;
				}
			break;}
		}
	}

	/**
	 * Only the strip below y 425 reacts: the arrows at x < 75 and x > 255 step the entry, and the
	 * centre band 95 to 240 confirms it. Release clears the arrow highlight.
	 */
	public void InputMenu(int x, int y, int type) {
		if (type == MotionEvent.ACTION_DOWN) {
			if (y > 425) {
				if (res.HaveMusic)// 播放声音
					res.Music.playSound(SOUND_SEND, 0);
				if (x < 75) {
					res.MenArrIndex = 0;
					res.SP_MENSTR.prevFrame();
					// Stepping in either direction goes past frame 7, so the arrows never leave
					// the selection on it.
					if (res.SP_MENSTR.getFrame() == 7) {
						res.SP_MENSTR.prevFrame();
					}
				} else if (x > 255) {
					res.MenArrIndex = 1;
					res.SP_MENSTR.nextFrame();
					if (res.SP_MENSTR.getFrame() == 7) {
						res.SP_MENSTR.nextFrame();
					}
				} else if (x >= 80 + 15 && (x <= 80 + 160)) {
					// A confirm during a running slide is dropped so SwState is not replaced
					// mid-transition.
					if (res.Switch)
						return;
					ranDir();
					switch (res.SP_MENSTR.getFrame()) {
					case 0:
						SwState = STATE_START_GAME;
						break;
					case 1:
						SwState = STATE_SET;
						break;
					case 2:
						SwState = STATE_TOP;
						break;
					case 3:
						SwState = STATE_CHOOSE;
						// Level select always opens on its first page.
						res.ChooseX2 = 0;
						res.ChooseX=0;
						break;
					case 4:
						SwState = STATE_ABOUT;
						break;
					case 5:
						SwState = STATE_HELP;
						break;
					case 6:
						SwState = STATE_EXIT;
						break;
					case 7:
						SwState = STATE_TRYBUY;
						break;
					}
				}
			}

		} else if (type ==MotionEvent.ACTION_UP) {
			res.MenArrIndex = -1;
		}
	}

	/**
	 * The screen splits at x 160 inside the height of images[55] centred on y 240; for a 150 px
	 * panel, y must lie between 165 and 315. A press sets the music flag and highlight. A release
	 * starts the slide back to the menu and resumes or pauses the background track.
	 */
	public void InputSet(int x, int y, int type) {

		if (type == MotionEvent.ACTION_DOWN) {
			if ((x < 160) && (y > 240 - images[55].getHeight() / 2)
					&& (y < 240 + images[55].getHeight() / 2)) {
				res.HaveMusic = true;
				res.MusicDown = 1;
			} else if ((x > 160
					&& (y > 240 - images[55].getHeight() / 2) && (y < 240 + images[55]
					.getHeight() / 2))) {
				res.HaveMusic = false;
				res.MusicDown = 2;
			}
		} else if (type == MotionEvent.ACTION_UP) {
			if ((x < 160 && (y > 240 - images[55].getHeight() / 2) && (y < 240 + images[55].getHeight() / 2))) {
				if (res.Music != null)
					res.sound.Play(true);
				ranDir();
				SwState = STATE_MENU;
			} else if (x > 160 && (y > 240 - images[55].getHeight() / 2) && (y < 240 + images[55].getHeight() / 2)) {
				if (!res.HaveMusic)
					res.sound.Pause();
				ranDir();
				SwState = STATE_MENU;
			}
			res.MusicDown = 0;
		}
	}

	/**
	 * Reacts to any event type in the bottom-right area, not only presses.
	 */
	public void InputTryBuy(int x, int y, int type) {
			if(x>70 && y>410)
			{
				if(res.HaveMusic)
					res.Music.playSound(SOUND_SEND, 0);
				res.mid.OpenUrl();
				run.Gameing = false;
			}
	}

	/**
	 * Same hit areas as InputSet, but a release calls SwitchStart directly, so the menu appears
	 * without a slide.
	 */
	public void InputMUSIC(int x, int y, int type) {
		if (type == MotionEvent.ACTION_DOWN) {
			if ((x < 160) && (y > 240 - images[55].getHeight() / 2)
					&& (y < 240 + images[55].getHeight() / 2)) {
				res.HaveMusic = true;
				res.MusicDown = 1;
			} else if ((x > 160
					&& (y > 240 - images[55].getHeight() / 2) && (y < 240 + images[55]
					.getHeight() / 2))) {
				res.HaveMusic = false;
				res.MusicDown = 2;
			}
		} else if (type == MotionEvent.ACTION_UP) {
			if ((x < 160 && (y > 240 - images[55].getHeight() / 2) && (y < 240 + images[55].getHeight() / 2)))
				SwitchStart(STATE_MENU);
			else if (x > 160 && (y > 240 - images[55].getHeight() / 2) && (y < 240 + images[55].getHeight() / 2))
				SwitchStart(STATE_MENU);
			res.MusicDown = 0;
		}
	}

	/**
	 * Back button in the bottom-right corner (x > 216, y > 427); the SwState check keeps a second
	 * tap from restarting the slide.
	 */
	public void InputHelp(int x, int y, int type) {

		if (type == MotionEvent.ACTION_DOWN) {
			if (x > 216 && y > 427) {
				if (SwState == STATE_MENU)
					return;
				ranDir();
				SwState = STATE_MENU;
				if (res.HaveMusic)// 播放声音
					res.Music.playSound(SOUND_SEND, 0);

			}
		}
	}

	public void InputTOP(int x, int y, int type) {

		if (type == MotionEvent.ACTION_DOWN) {
			if (x > 216 && y > 427) {
				if (SwState == STATE_MENU)
					return;
				ranDir();
				SwState = STATE_MENU;
				if (res.HaveMusic)// 播放声音
					res.Music.playSound(SOUND_SEND, 0);
			}
		}
	}

	// 这里是选关 界面的事件处理
	public void InputCHOOSE(int x, int y, int type) {
		if (type == MotionEvent.ACTION_DOWN) {
			// 先取行列
			int num1, num2;
			if(x > 216 && y > 427 && SwState != STATE_MENU)
			{
				ranDir();
				SwState = STATE_MENU;
				if (res.HaveMusic)// 播放声音
					res.Music.playSound(SOUND_SEND, 0);
			}else
			if (y > 110 && y < 420) {
				// Any snap still running is finished at once so the tap maps against settled
				// positions.
				if (res.ReSet) {
					if (res.ChooseX <= 0) {
						res.ChooseX = -350;
					} else {
						res.ChooseX = 350;
					}
					res.ChooseX2 += res.ChooseX;
					res.ReSet = false;
					res.ChooseX = 0;
				}
				// Cell from the tap point using the same spacing as DrawCHOOSE. Example with 52x55
				// buttons: (100, 200) gives column 85 / 70 = 1 and row 90 / 75 = 1, so ChooseLV =
				// 6. Cells past OpenLv become -1.
				num1 = (x - 15) / (images[19].getWidth() + 18);
				num2 = (y - 110) / (images[19].getHeight() + 20);
				res.ChooseLV = num2 * 4 + num1 + 1;
				if (res.ChooseLV > res.OpenLv) {
					res.ChooseLV = -1;

				}
			}
			res.PostX = x;
		} else if (type == MotionEvent.ACTION_MOVE) {
			if (SwState == STATE_GAMEING) {
				return;
			}
			// The offset is measured from the press point, not the last move, so ChooseX is the
			// whole drag so far.
			int tempX = x - res.PostX;
			int lastPage=res.OpenLv/16;
			if (tempX < 0) {
				// A left drag is allowed only before the last page and stops at that page's
				// position; a right drag stops at page 0.
				if (Math.abs(res.ChooseX2 / 350) < lastPage) {
					// 如果到达极限状态,停止动作
					
					if (res.ChooseX2 + tempX + (lastPage + 1) * 320 < 320) {
						res.ChooseX2 = -(lastPage * 350);
						res.ChooseX = 0;
					} else {
						res.ChooseX = tempX;
					}
				}
			} else if (tempX > 0) {
				if (res.ChooseX2 + tempX > 0) {
					res.ChooseX2 = 0;
					res.ChooseX = 0;
				} else {
					res.ChooseX = tempX;
				}
			}
			// A drag over 10 px cancels the tap so the release does not open a level.
			if (Math.abs(tempX) > 10) {
				res.ChooseLV = -1;
			}
			res.DisScore = 0;
			res.Score = 0;
		} else if (type == MotionEvent.ACTION_UP) {
			if (y > 110 && y < 420 && res.ChooseLV != -1
					&& res.ChooseLV <= res.OpenLv) {
				// Adds 16 levels per page scrolled. For example, ChooseX2 -350 gives 350 / 320 = 1
				// page, so button 3 selects LV 18.
				res.LV = res.ChooseLV - 1 + Math.abs(res.ChooseX2) / 320 * 16;
				if (res.LV < res.OpenLv) {
					ranDir();
					LoadType = false;
					SwState = STATE_GAMEING;
					if (res.HaveMusic) {
						res.Music.playSound(SOUND_SEND, 0);
					}
				}
			} else {
				// With more than one page, a release after dragging starts the snap that
				// DrawCHOOSE animates.
				if (res.OpenLv / 16 > 0) {
					if (res.ChooseX != 0) {
						res.ReSet = true;
					}
				}
			}
		}
	}

	public void InputABOUT(int x, int y, int type) {
		if (type == MotionEvent.ACTION_DOWN) {
			if (x > 216 && y > 427) {
				if (SwState == STATE_MENU)
					return;
				ranDir();
				SwState = STATE_MENU;
				if (res.HaveMusic)// 播放声音
					res.Music.playSound(SOUND_SEND, 0);
			}
		}
	}

	/**
	 * The back area extends 20 px beyond images[18] toward the screen centre. The upper area (y 30
	 * to 200) starts from LV 0 with zero scores. The lower area (y 280 to 440) keeps LV and sets
	 * DisScore from SaveScore after SwitchStart.
	 */
	public void InputStartGame(int x, int y, int type) {
		if (type == MotionEvent.ACTION_DOWN) {
			int backTop=480-images[18].getHeight() - 20;
			int backLeft=320 - images[18].getWidth() - 20;
			if (x > backLeft && y > backTop) {
				ranDir();
				SwState = STATE_MENU;
				if (res.HaveMusic)// 播放声音
					res.Music.playSound(SOUND_SEND, 0);
			} else if (x > 30 && x < 208+32) {
				if (y > 30 && y < 170+30) {
					if (res.HaveMusic)// 播放声音
						res.Music.playSound(SOUND_SEND, 0);
					LoadType = false;
					res.LV = 0;
					res.DisScore = 0;
					res.Score = 0;
					SwitchStart(STATE_GAMEING);
				} else if (y > 280 && y < 280 + 160) {
					if (res.HaveMusic)// 播放声音
						res.Music.playSound(SOUND_SEND, 0);
					LoadType = false;
					SwitchStart(STATE_GAMEING);
					res.DisScore = res.SaveScore;
				}
			}
		}
	}

	/**
	 * With a popup open, only its button strip (y 255 to 308) reacts. Otherwise the bar below y
	 * 420 opens popup 1 (x > 190) or popup 2 (x < 110), and any other press picks a car to drag.
	 */
	public void InputGame(int x, int y, int type) {
		if (type == MotionEvent.ACTION_DOWN) {
			// 游戏内菜单已打开
			if (res.OpenGameMenu != -1) {
				if (y > 255 && y < 308) {
					switch (res.OpenGameMenu) {
					case 1:
						if (x >35 && x < 160) {
							res.ReStart();

							res.ScaledW = 0;
							res.ScaledH = 0;
							res.OpenGameMenu = -1;
							if (res.HaveMusic)
								res.Music.playSound(SOUND_SEND, 0);
							res.Step = 0;
							// A restart puts back the level bonus on top of the banked Score;
							// tempScore keeps that value.
							res.DisScore = (res.LV / 10 + 1) * 500 + res.Score;
							res.tempScore=res.DisScore;
							res.DestX = 0;
							res.ChooseI = -1;
							res.OUUGHINDEX = -1;
						}else if(x > 165 && x < 300){
							res.OpenGameMenu=-1;
							res.ScaledW = 0;
							res.ScaledH = 0;
							if (res.HaveMusic)
								res.Music.playSound(SOUND_SEND, 0);
							res.ChooseI = -1;
							res.DestX = 0;
							res.OUUGHINDEX = -1;
						}
						break;
					case 2:
						if (x >35 && x < 160) {
							SwitchStart(STATE_MENU);
							res.OpenGameMenu=-1;
							res.ScaledW = 0;
							res.ScaledH = 0;
							if (res.HaveMusic)
								res.Music.playSound(SOUND_SEND, 0);
							res.ChooseI = -1;
							res.OUUGHINDEX=-1;
						}else if(x > 165 && x < 300){
							res.OpenGameMenu=-1;
							res.ScaledW = 0;
							res.ScaledH = 0;
							if (res.HaveMusic)
								res.Music.playSound(SOUND_SEND, 0);
							res.ChooseI = -1;
							res.OUUGHINDEX=-1;
						}
						break;
					}
				}
			}else if (y > 420) {
				if (x > 190) {
					res.OpenGameMenu = 1;
					if (res.HaveMusic)
						res.Music.playSound(SOUND_SEND, 0);
				} else if (x < 110) {
					res.OpenGameMenu = 2;
					if (res.HaveMusic)
						res.Music.playSound(SOUND_SEND, 0);
				}
			} else if (res.OpenGameMenu == -1) {
				res.PostX = x;
				res.PostY = y;
				// CheckChoose returns the touched car index or -1; DestX/DestY keep its start
				// position so the release can measure how far it moved.
				res.ChooseI = res.CheckChoose(x, y);
				if (res.ChooseI != -1) {
					res.DestX = res.SP_NPC[res.ChooseI].getX();
					res.DestY = res.SP_NPC[res.ChooseI].getY();
					res.SP_NPC[res.ChooseI].SetState(1);
					// Probes the free space at both ends of the car along its axis, using points
					// 10 px inside the car plus body, for example above the body and just inside
					// the bottom for Dir 0.
					switch (res.SP_NPC[res.ChooseI].Dir) {
					case 0:
						res.CheckUP(res.SP_NPC[res.ChooseI].getX(),
								res.SP_NPC[res.ChooseI].getY()
										- res.sp_NPCBODY[res.ChooseI]
												.getHeight() + 10);
						res.CheckDOWN(res.SP_NPC[res.ChooseI].getX(),
								res.SP_NPC[res.ChooseI].getY() + 10);
						break;
					case 90:
						res.CheckLEFT(res.SP_NPC[res.ChooseI].getX() + 10,
								res.SP_NPC[res.ChooseI].getY());
						res.CheckRIGHT(res.SP_NPC[res.ChooseI].getX()
								+ res.SP_NPC[res.ChooseI].getWidth()
								+ res.sp_NPCBODY[res.ChooseI].getWidth() - 10,
								res.SP_NPC[res.ChooseI].getY());
						break;
					case 180:
						res.CheckUP(res.SP_NPC[res.ChooseI].getX(),
								res.SP_NPC[res.ChooseI].getY() + 10);
						res.CheckDOWN(res.SP_NPC[res.ChooseI].getX(),
								res.SP_NPC[res.ChooseI].getY()
										+ res.SP_NPC[res.ChooseI].getHeight()
										+ res.sp_NPCBODY[res.ChooseI]
												.getHeight() - 10);
						break;
					case 270:
						res.CheckLEFT(res.SP_NPC[res.ChooseI].getX()
								- res.sp_NPCBODY[res.ChooseI].getWidth() + 10,
								res.SP_NPC[res.ChooseI].getY());
						res.CheckRIGHT(res.SP_NPC[res.ChooseI].getX()
								+ res.SP_NPC[res.ChooseI].getWidth() - 10,
								res.SP_NPC[res.ChooseI].getY());
						break;
					}
				}
			}
		} else if (type == MotionEvent.ACTION_MOVE) {
			if (res.OpenGameMenu != -1) {
				return;
			}
			// Drags count only inside the board rectangle. Movement is taken along the car's axis
			// (y for 0 and 180, x for 90 and 270), and PostX/PostY advance so each move uses the
			// step since the last event.
			if (y >= BGOffSetY && y <= BGOffSetY + BGRECTH && x >= BGOffSetX && x <= BGOffSetX + BGRECTW && res.ChooseI >= 0) {
				switch (res.SP_NPC[res.ChooseI].Dir) {
				case 0:
				case 180:
					res.move = y - res.PostY;
					res.CheckHit(res.ChooseI, x, y);
					break;
				case 90:
				case 270:
					res.move = x - res.PostX;
					res.CheckHit(res.ChooseI, x, y);
					break;

				}
				res.PostX = x;
				res.PostY = y;
			}
		} else if (type == MotionEvent.ACTION_UP) {
			if (res.OpenGameMenu != -1) {
				return;
			} else if (res.ChooseI >= 0) {
				res.SP_NPC[res.ChooseI].SetState(0);
				// A type-0 car released at y ≥ 280 in column 2 switches to state 9 and plays sound 4.
				if (res.SP_NPC[res.ChooseI].type == 0
						&& res.SP_NPC[res.ChooseI].getY() >= 280
						&& res.GetColumn(res.SP_NPC[res.ChooseI].getX()) == 2) {
					Resource.ThisState = STATE_WIN;
					if (res.HaveMusic) {
						res.Music.playSound(SOUND_WIN, 0);
					}
				} else {
					// ReSet is set on each such release. UPChooseI and ReSet2 are taken only from
					// the first car released after InitGame reset UPChooseI to -1.
					res.ReSet = true;
					if (res.UPChooseI == -1) {
						res.UPChooseI = res.ChooseI;
						res.ReSet2 = true;
					}
					if (res.DestX != 0 && res.ChooseI >= 0) {
						// 位移不足25时不计算
						if (Math.abs(res.SP_NPC[res.ChooseI].getX() - res.DestX) >= 25 || Math.abs(res.SP_NPC[res.ChooseI].getY() - res.DestY) >= 25) {
							res.CountStep();
						}
					}
				}
			}
		}
	}

	/**
	 * Starts a slide: dir swaps between 2 and 3 so successive slides go opposite ways, the offsets
	 * restart at 0, and the speed divisor restarts at 20.
	 */
	public void ranDir() {
		res.Switch = true;
		if (dir == 2) {
			dir = 3;
		} else {
			dir = 2;
		}
		res.switchX = 0;
		res.switchY = 0;
		res.SwitchSpeed = 20;
	}

	/**
	 * Each frame the divisor drops by 2 (never below 1) and the offset grows by 320 / divisor, so
	 * the slide speeds up. Dir 2 offsets run 17, 37, 59, 85, 117, 157, 210, 290, then 450 clamped
	 * to 320, and the next call ends the slide and enters SwState.
	 */
	public void SwitchLogic(Canvas g) {
		if (Math.abs(res.switchX) >= 320 || Math.abs(res.switchY) >= 480) {
			res.Switch = false;
			SwitchStart(SwState);// 初始化一下

		} else {
			int x = 0;
			int y = 0;
			res.SwitchSpeed -= 2;
			if (res.SwitchSpeed <= 0) {
				res.SwitchSpeed = 1;
			}
			switch (dir) {
			case 0:
				x = 0;
				y = -480;
				res.switchY += 480 / res.SwitchSpeed;
				if (res.switchY > 480) {
					res.switchY = 480;
				}
				break;
			case 1:
				x = 0;
				y = 480;
				res.switchY -= 480 / res.SwitchSpeed;
				if (res.switchY < -480) {
					res.switchY = -480;
				}
				break;
			case 2:
				x = -320;
				y = 0;
				res.switchX += 320 / res.SwitchSpeed;
				if (res.switchX > 320) {
					res.switchX = 320;
				}
				break;
			case 3:
				x = 320;
				y = 0;
				res.switchX -= 320 / res.SwitchSpeed;
				if (res.switchX < -320) {
					res.switchX = -320;
				}
				break;
			}
			// The translate stays on the canvas, so the current screen drawn after this in
			// drawCanvas slides out by the same offset while the target background, one screen
			// away, slides in.
			g.translate(res.switchX, res.switchY);

			switch (SwState) {
			case 3:
				drawImage(g, images[0], x, y, 0);
				break;
			// The game target falls through to the loading background, since entering it shows the
			// load screen first.
			case 8:

			case 1:
				if (LoadType)
					drawImage(g, images[12], x, y, 0);
				else {
					drawImage(g, images[1], x, y, 0);
				}
				break;
			case 5:
				drawImage(g, images[2], x, y, 0);
				break;
			case 4:
				drawImage(g, images[3], x, y, 0);
				break;
			case 6:
				drawImage(g, images[4], x, y, 0);
				break;
			case 10:
				drawImage(g, images[43], x, y, 0);
				break;
			case 13:
			case 2:
				drawImage(g, images[12], x, y, 0);
				break;
			case 7:
				drawImage(g, images[12], x, y, 0);
				break;
			case 14:
				drawImage(g, images[12], x, y, 0);
				break;
			case 12:
				drawImage(g, images[59], x, y, 0);
				break;
			}
		}
	}
}

/*
 * Shared constants: layout sizes, game states, image slots, sound ids and the NPC frame table.
 * Classes implement the interface to use the names unqualified.
 */
package com.Car;

/**
 * GameMidlet and GameRunTime implement this, so names such as STATE_MENU and IMG_MEN resolve
 * without a prefix.
 */
public interface GameConfig {
	public static final int RectW = 50;			//NPC圖片寬
	public static final int RectH = 51;			//NPC圖片高
	public static final int ArrX = 4;					//下方指示陣列X
	public static final int ArrX2 = 4;			//暫時存放位移X
	public static final int ArrY = 428;		//下方指示陣列Y
	public static final int BGRECTW = 300;		//遊戲背景圖片寬
	public static final int BGRECTH = 306;		//遊戲背景圖片高
	public static final int BGOffSetX = 10;		//遊戲背景圖X偏移量
	public static final int BGOffSetY = 58;		//遊戲背景圖Y偏移量
	public static final int OFFSETH = 40;//差NPC高
	
	public static final byte OFFSET=8;			//下方指示陣列Y-OFFSET
	public static final byte OFFSETGAS=4;		//當人動時 //下方指示陣列Y-OFFSET-OFFSETGAS
	/**
	 * When false, the trial-only paths keyed on this flag and TryLv stay off.
	 */
	public static final boolean isTry = false;			//是否為試玩版

	//遊戲狀態
	public static final byte STATE_LOGO=0;				//Logo
	/**
	 * These values are stored in Resource.ThisState and switched on by GameRunTime.Flow and
	 * GameMidlet.onKeyDown, so each state needs a distinct value.
	 */
	public static final byte STATE_LOAD=1;				//Loading
	public static final byte STATE_MUSICOPEN=2;			//音效開啟
	public static final byte STATE_MENU=3;				//主選單
	public static final byte STATE_TOP=4;				//排行榜
	public static final byte STATE_HELP=5;				//說明
	public static final byte STATE_CHOOSE=6;			//英雄選擇
	public static final byte STATE_EXIT=7;				//離開遊戲
	public static final byte STATE_GAMEING=8;			//遊戲中
	public static final byte STATE_WIN=9;				//搭車過程
	public static final byte STATE_ABOUT=10;			//關於
	public static final byte STATE_ALLPASS=11;				//闖關失敗
	public static final byte STATE_TRYBUY=12;			//試玩案購買
	public static final byte STATE_SET=13;			//設定
	public static final byte STATE_START_GAME=14;			//遊戲開始
	
	public static final byte STATE_RESULT=15;				//遊戲結束
	
	//圖片代號
	public static final byte IMG_MEN=0;					//車子
	/**
	 * The IMG_ values index the display's images array, as GameMidlet does with images[IMG_MEN].
	 * The numbers skip values, so a new slot must not reuse one already taken.
	 */
	public static final byte IMG_LOADING=1;				//Loading狀態圖
	public static final byte IMG_INTRODUTION=2;				//程式設計
	public static final byte IMG_TOP=3;					//排行榜
	public static final byte IMG_CHOOSE=4;
	public static final byte IMG_LAUGH=5;					//笑臉
	public static final byte IMG_LOADING2=6;				//Loading小張圖
	public static final byte IMG_MENSTR=7;
	public static final byte IMG_GAMENUMBER=8;			//遊戲數字
	public static final byte IMG_MENUNUMBER=9;			//主選單數字
	public static final byte IMG_GAS=10;				//油
	public static final byte IMG_CHOOSEINDEX=11;		//選擇到的局數
	public static final byte IMG_MENULOAD=12;			//過場圖
	public static final byte IMG_CRY=13;
	public static final byte IMG_MENARR=15;
	public static final byte IMG_LOAD=16;
	public static final byte IMG_PASS=17;
	public static final byte IMG_BACK=18;
	public static final byte IMG_ARC=19;				//淤片底
	public static final byte IMG_OVVGH=20;				//控制鈕
	public static final byte IMG_CAR1=22;				//大車1
	public static final byte IMG_CAR2=25;				//大車2
	public static final byte IMG_CAR3=27;				//大車3
	public static final byte IMG_CAR4=29;				//大車4
	public static final byte IMG_CAR5=31;				//大車5
	public static final byte IMG_CAR6=33;				//大車6
	public static final byte IMG_CAR7=35;				//大車7
	public static final byte IMG_CAR8=37;				//大車8
	public static final byte IMG_CAR9=39;				//大車9
	public static final byte IMG_RESULT=60;				//結算分數
	public static final byte IMG_STARTGAME=58;				//開始遊戲
	public static final byte IMG_TRYBUY=59;
	public static final byte IMG_FULLVERSION=61;				//完整版廣告	
	public static final byte IMG_ROLEBODY=40;				//車頭
	public static final byte IMG_ROLE=41;				//車身	
	public static final byte IMG_LOGO=42;				//LOGO	
	public static final byte IMG_ABOUT=43;				//說明
	public static final byte IMG_ALLPASS=44;
	public static final byte IMG_GAMEMENU1=45;				//遊戲選單
	public static final byte IMG_GAMEMENU2=46;				//重新開始
	public static final byte IMG_YESNO=47;				//是否選圖
	public static final byte IMG_GAMEBG=48;				//遊戲背景圖
	public static final byte IMG_ARRL=52;
	public static final byte IMG_ARRR=53;
	
	public static final byte IMG_MPTK=54;		// 關於我們圖
	public static final byte IMG_MUSIC=55;		//音樂圖
	public static final byte IMG_MUSIC_OFF=56;		//音樂圖
	public static final byte IMG_MUSIC_ON=57;		//音樂圖

	//音效
	public static final int SOUND_PENG = 1;
	/**
	 * Sound ids are passed to Music.playSound; GameMidlet plays SOUND_SEND on back-key state
	 * changes.
	 */
	public static final int SOUND_SEND = 3;
	public static final int SOUND_WIN=4;			//最後一局得分音效
	public static final byte TryLv=14;				//試玩版最後一局
	/**
	 * Number of score entries the ranking screen reads.
	 */
	public static final byte MenStrLen=8;				//排行榜顯示分數資料長度
	/**
	 * Built once when the interface loads; NPC.AI gets it as its face argument, so row i is the
	 * frame list for state i.
	 */
	public static final byte[][] Face = buildFace();				//NPC動作狀態

	/**
	 * Row 0 and row 1 each hold a single frame, so state 0 shows one still frame and state 1 never
	 * advances, because AI returns before stepping. Rows 2 to 6 are one-shot: AI moves the NPC
	 * back to state 0 when FrameIndex wraps past the row's last entry. Row 3 has 23 frames, so
	 * that action lasts 23 ticks. Adding a row means a new state number that SetState can reach.
	 */
	public static byte[][] buildFace() { 
		byte[][] temp2 = new byte[7][]; 
		temp2[0] = new byte[] { 1};
		temp2[1] = new byte[] { 6};
		temp2[2] = new byte[] { 2, 2, 0, 0 };
		temp2[3] = new byte[] { 2, 2, 2, 3, 3, 3, 3, 4, 4, 4, 4,2,2,3, 3, 3, 3, 3, 4, 4, 4, 4, 2};
		temp2[4] = new byte[] { 0, 0, 0, 2, 2, 2, 2, 2, 2, 2, 1};
		temp2[5] = new byte[] { 2, 2, 2, 5, 5, 5, 2, 2, 2, 5, 5, 5};
		temp2[6] = new byte[] { 6, 6, 6, 6, 6, 6, 6, 6, 6, 6, 6, 6};
		return temp2; 
	}

}

/*
 * The game thread: every roughly 10 ms it advances the current state through Flow and then
 * repaints the display. Flow keeps per-state counters in the shared Resource. When Gameing is
 * cleared the loop ends and the activity is finished.
 */
package com.Car;

public class GameRunTime extends Thread implements GameConfig {

	volatile boolean Gameing = true;																//執行緒
	Resource res;


	public GameRunTime(Resource res) {
		this.res=res;
	}

	public void Flow() {
		switch (Resource.ThisState) {
			case STATE_LOGO:
				res.LOGOTime--;
				if (res.LOGOTime <= 0) {
					res.dis.SwitchStart(STATE_MUSICOPEN);
					res.dis.show=true;
				}
				break;
			case STATE_LOAD:
			{
				res.FrameCount++;
				// LoadIndex rises by 4 per tick to 320, so loading lasts at least 80 ticks and
				// then waits until dis.isLoading is false.
				if (res.LoadIndex >= 320 && !res.dis.isLoading) {
					Resource.ThisState = res.ThisLoadState;
					res.LoadIndex = 0;		
					res.FrameCount = 0;
					break;
				}
				if(res.LoadIndex < 320)
					res.LoadIndex += 4;
			}
			break;
			case STATE_GAMEING:
				
				// The shown score counts down toward tempScore, by 1 per tick or by 10 from level
				// 30 on.
				if (res.DisScore > res.tempScore&&res.DisScore>0){
					if(res.LV<30)
						res.DisScore--;
					else
						res.DisScore-=10;
				}
				
				if (res.ReSet) {
					res.ReSet2(res.ChooseI);
				}
				
				if (res.ReSet2) {
					res.ReSet2(res.UPChooseI);
				}
				
				break;
			case STATE_WIN:
				// While the chosen body sprite's Y is below 680, the chosen NPC moves down 10 per
				// tick; after that the result screen opens once FrameCount exceeds 100.
				if(res.sp_NPCBODY[res.ChooseI].getY()<680){
					res.SP_NPC[res.ChooseI].move(0, 10);
				}else if(res.FrameCount>100){
						res.dis.SwitchStart(GameConfig.STATE_RESULT);
						res.FrameCount=0;
					
				}
				res.FrameCount++;
				break;
			case STATE_ALLPASS:
				// Capped so the counter stops at 2000.
				if(res.FrameCount<2000)
					res.FrameCount++;
				break;
			case STATE_RESULT:
				res.FrameCount++;
				break;
		}
	}

	public synchronized void run() {
		while (Gameing) {
			Flow();
			res.dis.repaintCanvas();
			try {
				sleep(10);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
		}
		// Reached only after onDestroy clears Gameing, so the activity is finished from this
		// thread.
		res.mid.quitApp();
	}
}

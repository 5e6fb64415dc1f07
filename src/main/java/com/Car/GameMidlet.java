/*
 * The Android activity that hosts the game. onCreate builds a Resource, whose display view becomes
 * the whole screen. The back key routes through the current Resource state, and a one-off dialog
 * can send the game to the sound-choice state. onDestroy closes audio and stops the game thread,
 * which then calls quitApp to finish the activity.
 */
package com.Car;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

public class GameMidlet extends Activity implements GameConfig{
	public Resource res;

	public void show(View d){
		setContentView(d);
	}
	public void show(int type){
		showDialog(type);
	}
	
	 @Override
     protected Dialog onCreateDialog(int id) {
         // Every id produces the same dialog; only the positive button acts, by switching the
         // display to STATE_MUSICOPEN.
         return new AlertDialog.Builder(GameMidlet.this)
             .setIcon(R.drawable.alert_dialog_icon)
             .setTitle(R.string.TryBuy)
             .setMessage(R.string.Msn)
             .setPositiveButton(R.string.Try, new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int whichButton) {
				res.dis.SwitchStart(STATE_MUSICOPEN);
				 }
             })
            .setNegativeButton(R.string.Buy, new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int whichButton) {
					 //隱藏購買功能
                }
            })
            .create();
     }
	
	@Override
	public void onCreate(Bundle instancestate) {
		super.onCreate(instancestate);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		// Android requires requestWindowFeature before any setContentView, so these window calls
		// stay above the content line.
		requestWindowFeature(Window.FEATURE_NO_TITLE);

		res=new Resource(this);

		setContentView(res.dis);

		
        System.out.println("NAME"+getPackageName());

	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// sound and Music may be null, so each is closed only if present. Clearing Gameing ends
		// the GameRunTime loop after its current pass.
		if(res.sound!=null)
			res.sound.Close();
		if(res.Music!=null)
			res.Music.Close();
		res.dis.run.Gameing=false;
		res = null;
	}
	

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean handled=false;
		// res is null after onDestroy, which this check covers.
		if(keyCode ==KeyEvent.KEYCODE_BACK && res!=null){
			switch(Resource.ThisState){
			case STATE_MENU:
				res.dis.ranDir();
				// In the menu, back sets SwState to STATE_EXIT rather than quitting at once.
				res.dis.SwState=STATE_EXIT;
				if(res.HaveMusic)
					res.Music.playSound(SOUND_SEND, 0);
				handled=true;
				break;
			case STATE_TRYBUY:
				// If IMG_MEN is loaded, SwState is set to STATE_MENU; otherwise SwitchStart is
				// called. Score is reset either way.
				if(res.dis.images[IMG_MEN]!=null ){
					res.Score=0;
				res.dis.ranDir();
				res.dis.SwState=STATE_MENU;
				if(res.HaveMusic)
					res.Music.playSound(SOUND_SEND, 0);}
				else{
					res.Score=0;
					res.dis.SwitchStart(STATE_MENU);
					}
				handled=true;
				break;
			// During play the key is consumed so nothing happens.
			case STATE_GAMEING:
				handled=true;
				break;
			}
		}
		return handled;
	}

	public void OpenUrl(){
		Uri url = Uri.parse("market://search?q=ParkingBreak");
		Intent intent = new Intent(Intent.ACTION_VIEW,url);
		startActivity(intent);
	}

	public void pauseApp() {

	}

	public void quitApp() {
		finish();
	}

	
}

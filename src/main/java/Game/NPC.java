/*
 * A car sprite whose constructor turns a combined code into a facing angle, a length and, for
 * sideways cars, swapped width and height. AI is called once per tick with a frame table indexed
 * by state and FrameIndex, and paint2 draws the sprite rotated by Dir. State 1 holds its frame
 * without advancing. Other states advance and wrap, and states 2 to 6 fall back to 0 when
 * FrameIndex wraps.
 */
package Game;

import android.graphics.Bitmap;
import android.graphics.Canvas;

import com.Car.GameDisplay;
import com.Car.lib.Sprite;

import java.util.Random;

public class NPC extends Sprite{
 
	public byte Num;
	public byte len;
	public int FrameIndex; 
	public int Dir;
	public int state;
	public int type;
	public int faceNum;
	public int W;
	public int H;
	public int cont;
	
	
	public NPC(Bitmap image, int w, int h, int dir, int x, int y, int ran) {
		super(image, w, h);
		// For example dir=6 gives type 1 and temp 1, so Dir is 0 and len is 3, while dir=3 gives
		// type 0 and temp 2, so Dir is 270, the size swaps and len is 2.
		type = dir/4;
		int temp = (dir-1)%4;
		this.faceNum=ran;
		switch(temp){
			case 0 : Dir =180;break; 
			case 1 : Dir =0;break; 
			case 2 : Dir =270;width=h;height=w;break; 
			case 3 : Dir =90;width=h;height=w;break;
		}
		switch(type){
		 case 1 :
		 case 2 :
			 len =3;
			break; 
		 default:
			 len =2;
			 break;
		 }
		
		setPosition(x,y);
	}
	
	public void AI(byte[][] face,Random r){

		setFrame(face[state][FrameIndex]);
		if(state==1)//無限動畫
			return;
		FrameIndex++;
		FrameIndex%=face[state].length;

		cont++;
		// faceNum is first the constructor's ran, then a fresh 400 to 499, and faceNum%4+2 always
		// lands in 2 to 5.
		if(cont>=faceNum){
			faceNum=r.nextInt(100)+400;
			SetState(faceNum%4+2);//常态2~5
		
		}
		
		switch(state){
		case 2:
		case 3:
		case 4:
		case 5:
		case 6:
			// One-shot states drop back to state 0 once their last frame is drawn.
			if(FrameIndex==0)
				SetState(0);//回復正常狀態
			break;
		default ://1:無限動畫
			break;
		}
	}
	public void SetState(int c){
		state=c;
		cont=0;
		FrameIndex=0;
	}
	
	public void paint2(Canvas g,GameDisplay gd) {
		paint(g,gd,Dir);
	}
	
	
}

/*
 * Splits a bitmap into Col×Row frames, scales each frame to a power-of-two size and uploads each
 * one as a GL texture. All frames share one quad vertex buffer sized to a single frame, plus
 * texture coordinates that cover the whole texture. The constructor's order matters: Init sets
 * width, height and bitimg, loadBuffer sizes the quad from width and height, and loadTexture
 * uploads and frees each frame. close deletes every frame texture.
 */
package com.Car.lib;

import android.graphics.Bitmap;
import android.opengl.GLUtils;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;

import javax.microedition.khronos.opengles.GL10;

public class Image
{
	public Bitmap[] bitimg;
	public FloatBuffer vertexBuffer, textureBuffer;
	int[] texToBe;
	int framesCount, Row, Col;
	public int width, height;
	/**
	 * The source bitmap is recycled here, so the caller cannot use img after construction.
	 */
	public Image(GL10 gl, Bitmap img, int _Col, int _Row)
	{
		Init	(img, _Col, _Row);
		loadBuffer();
		loadTexture(gl,img);
		img.recycle();
	}
	private void Init(Bitmap img, int _Col, int _Row)
	{
		Col = _Col;
		Row = _Row;
		framesCount = Col*Row;
		// Integer division drops any remainder: a 100px-wide image with Col 3 gives width 33, and
		// the last pixel column is never used.
		width = img.getWidth()/Col;
		height = img.getHeight()/Row;
		bitimg = new Bitmap[framesCount];
		texToBe = new int[framesCount];
		if(framesCount>1) {
			for (int i = 0; i < framesCount; i ++)
			{
				// Frame i comes from column i%Col and row i/Col. With Col 4 and i=5, it starts at
				// x=width, y=height.
				bitimg[i] = Bitmap.createBitmap(img, (i%Col)*width, (i/Col)*height, width, height);
				// Each frame is stretched to the padded size, for example width 40 becomes 64. The
				// quad still uses the unpadded width, so the whole texture maps onto the frame's
				// real size.
				bitimg[i] = Bitmap.createScaledBitmap(bitimg[i], textureSize(width), textureSize(
						height) , false);
			}
		} //多帧图片，按行列切分;
		else {
			bitimg[0] = Bitmap.createScaledBitmap(img, textureSize(width), textureSize(height), false);
		}//只有一张图片;
	}
	public void loadBuffer()
	{
		// 4 vertices × 2 floats × 4 bytes each gives 32 bytes.
		ByteBuffer byteBuf = ByteBuffer.allocateDirect(4 * 2 * 4);
		byteBuf.order(ByteOrder.nativeOrder());//转化成Native本地序
		textureBuffer = byteBuf.asFloatBuffer();//转换成FloatBuffer
		byteBuf = ByteBuffer.allocateDirect(4 * 2 * 4);
		byteBuf.order(ByteOrder.nativeOrder());//转化成Native本地序
		vertexBuffer = byteBuf.asFloatBuffer();//转换成FloatBuffer
		// 存入纹理
		textureBuffer.position(0);
		// Texture corners are listed in the same order as the vertex corners in UPDATE and
		// setRota.
		textureBuffer.put(0.0f);
		textureBuffer.put(0.0f);
		textureBuffer.put(1.0f);
		textureBuffer.put(0.0f);
		textureBuffer.put(0.0f);
		textureBuffer.put(1.0f);
		textureBuffer.put(1.0f);
		textureBuffer.put(1.0f);
		textureBuffer.position(0);
		// 根据图形实际大小来放置顶点
		UPDATE();
	}

	protected void loadTexture(GL10 gl, Bitmap img)
	{
		for (int i = 0; i < framesCount; i ++)
		{
			int[] tmp_tex;
			tmp_tex = new int[1];
			gl.glGenTextures(1, tmp_tex, 0);
			// texToBe[i] keeps the GL texture name for frame i.
			texToBe[i] = tmp_tex[0];
			gl.glBindTexture(GL10.GL_TEXTURE_2D, texToBe[i]);
			gl.glTexParameterf(GL10.GL_TEXTURE_2D,
					GL10.GL_TEXTURE_MIN_FILTER, GL10.GL_LINEAR);// 缩小滤波
			gl.glTexParameterf(GL10.GL_TEXTURE_2D,
					GL10.GL_TEXTURE_MAG_FILTER, GL10.GL_LINEAR);// 放大滤波
			gl.glTexParameterf(GL10.GL_TEXTURE_2D,
					GL10.GL_TEXTURE_WRAP_S, GL10.GL_REPEAT);// S方向上重复贴图
			gl.glTexParameterf(GL10.GL_TEXTURE_2D,
					GL10.GL_TEXTURE_WRAP_T, GL10.GL_REPEAT);// T方向上重复贴图
			gl.glHint(GL10.GL_PERSPECTIVE_CORRECTION_HINT, GL10.GL_NICEST);
			gl.glTexEnvf(GL10.GL_TEXTURE_ENV, GL10.GL_TEXTURE_ENV_MODE,
					GL10.GL_REPLACE );// 设置为每个纹理像素覆盖对应的每个图形像素点
			GLUtils.texImage2D(GL10.GL_TEXTURE_2D, 0, bitimg[i], 0);
			// Each frame bitmap is freed after upload, so loadTexture cannot run again without
			// another Init.
			bitimg[i].recycle();
			bitimg[i] = null;
		}
	}

	public void UPDATE()
	{
		// 根据图形实际大小来放置顶点
		vertexBuffer.position(0);
		// The quad spans (0,0) to (width,height), anchored at its top-left corner.
		vertexBuffer.put(0f);
		vertexBuffer.put(0f);
		vertexBuffer.put(width);
		vertexBuffer.put(0f);
		vertexBuffer.put(0f);
		vertexBuffer.put(height);
		vertexBuffer.put(width);
		vertexBuffer.put(height);
		vertexBuffer.position(0);
	}
	
	public void close(GL10 gl)
	{
		gl.glDeleteTextures(texToBe.length, texToBe, 0);
	}

	public int getWidth() {
		
		return width;
	}

	public int getHeight() {
		return height;
	}

	public void setRota() {
		vertexBuffer.position(0);
		// This centers the quad on the origin using integer division. For width 33, x runs from
		// -16 to 17.
		vertexBuffer.put(-width/2 );
		vertexBuffer.put(-height/2 );
		vertexBuffer.put(-width/2  + width);
		vertexBuffer.put(-height/2 );
		vertexBuffer.put(-width/2);
		vertexBuffer.put(-height/2  + height);
		vertexBuffer.put(-width/2  + width);
		vertexBuffer.put(-height/2  + height);
		vertexBuffer.position(0);
		
	}

	// 返回不小于 s 的 2 的幂纹理尺寸，最大 512
	public int textureSize(int s) {
		if(s<=16){
			return 16;
		}
		else if(s<=32){
			return 32;
		}
		else if(s<=64){
			return 64;
		}
		else if(s<=128){
			return 128;
		}
		else if(s<=256){
			return 256;
		}
		else {
			// Sizes above 512 also return 512, so larger frames are scaled down.
			return 512;
		}
	}
}

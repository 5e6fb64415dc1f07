/*
 * Draws 2D frames through an ORZCanvas. Surface creation sets fixed GL state and then calls
 * orz.onLoad. Each size change sets the viewport and a pixel-unit projection and stores the width
 * in orz. Each frame clears the buffers, resets the modelview matrix and hands drawing to
 * orz.drawCanvas.
 */
package com.Car.lib;

import android.opengl.GLSurfaceView;
import android.opengl.GLU;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

public class GLRender implements GLSurfaceView.Renderer {

	ORZCanvas orz;

	public GLRender(ORZCanvas orcanvas) {
		orz = orcanvas;
	}
	public void onDrawFrame(GL10 gl) {
		gl.glClear(GL10.GL_COLOR_BUFFER_BIT | GL10.GL_DEPTH_BUFFER_BIT);
		gl.glMatrixMode(GL10.GL_MODELVIEW);
		gl.glLoadIdentity();
		orz.drawCanvas(gl);
	}
	public void onSurfaceChanged(GL10 gl, int w, int h) {
		gl.glViewport(0, 0, w, h);
		orz.SCREEN_WIDTH = w;
		gl.glMatrixMode(GL10.GL_PROJECTION);
		gl.glLoadIdentity();
		gl.glEnable(GL10.GL_BLEND);
		gl.glBlendFunc(GL10.GL_DST_ALPHA, GL10.GL_ONE_MINUS_SRC_ALPHA);
		gl.glEnable(GL10.GL_TEXTURE_2D);// 启用纹理
		// Passing bottom=h and top=0 flips the y axis, so y=0 is the top edge and one unit is one
		// pixel.
		GLU.gluOrtho2D(gl, 0, w, h, 0);
		return;
	}
	public void onSurfaceCreated(GL10 gl, EGLConfig config) {
		gl.glClearColor(0, 0, 0, 1);// 屏幕背景黑色
		gl.glShadeModel(GL10.GL_FLAT);
		gl.glEnable(GL10.GL_SCISSOR_TEST);
		gl.glEnableClientState(GL10.GL_VERTEX_ARRAY);// 启用顶点缓冲
		gl.glEnableClientState(GL10.GL_TEXTURE_COORD_ARRAY);// 启用纹理的顶点坐标缓冲
		
		gl.glEnable(GL10.GL_TEXTURE_2D);// 启用纹理

		/** 关闭深度测试 NOTE: 除非你使用高效3D，否则不用启用深度测试 */
		gl.glDisable(GL10.GL_DEPTH_TEST);

		/** 关闭抖动 */
		gl.glDisable(GL10.GL_DITHER);

		/** 不用启用光照处理 */
		gl.glDisable(GL10.GL_LIGHTING);
		
		// With the scissor test enabled above, drawing is clipped to this fixed 480x854 rectangle
		// until other code resets it.
		gl.glScissor(0, 0, 480, 854);//默认裁剪

		orz.onLoad(gl);
	}
	
	 
}

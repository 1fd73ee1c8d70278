/*
 * Draws a textured sphere with OpenGL ES 1.0 and lets the user turn it by dragging, zoom it with
 * two fingers and keep it spinning after a fling. Touch handling on the UI thread writes the scale
 * fields and rotation angles that SceneRenderer reads each frame on the GL thread. The constructor
 * picks zoom limits from the bitmap height before the renderer starts, and onSurfaceCreated then
 * uploads a copy of that bitmap as the sphere's texture. A fling starts a worker thread that posts
 * shrinking rotation steps back through myHandler until the fling time runs out.
 */
package com.sollavan.mcd3_53.activity.simplepage;

import android.content.Context;
import android.graphics.Bitmap;
import android.opengl.GLSurfaceView;
import android.opengl.GLU;
import android.opengl.GLUtils;
import android.os.Handler;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.animation.DecelerateInterpolator;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

public class BallSurfaceView720 extends GLSurfaceView implements GestureDetector.OnGestureListener {

	// **********手势要用的变量
	GestureDetector localGestureDetector;
	private float mPreviousX;
	private float mPreviousY;
	private final float TOUCH_SCALE_FACTOR = 0.25f;// 角度缩放比例

	private volatile long endTime;
	private DecelerateInterpolator animateInterpolator;
	private volatile long startTime;
	private float totalAnimDx;
	private float totalAnimDy;
	private volatile boolean threadStart = false;
	Handler myHandler = new Handler();
	private float m_Xpitch = 0f;
	private float m_Zroll = 0f;
	private float m_Yaw = 0f;
	private float m_Xscale = 1.8f;
	/**
	 * Static, so each new view's setTo512 or setTo1024 call changes the limits for every instance.
	 */
	public static float MAX_SCALE = 5.5f;
	public static float MIN_SCALE = 1f;
	private float m_Yscale = 1.8f;
	private float m_x1 = 0f;
	private float m_x2 = 0f;
	private float m_y1 = 0f;
	private float m_y2 = 0f;
	/**
	 * -1 means no earlier two-finger distance, so the next pinch event only records one instead of
	 * zooming.
	 */
	private float m_DistPre = -1f;
	/**
	 * Surface width in pixels, set in onSurfaceChanged; pinch movement is measured against half of
	 * it.
	 */
	private float m_Width = 1f;
	private float m_DistCurr = -1f;

	// 加载纹理
	public int earthTextureId;

	private Bitmap bitmap;
	private SceneRenderer mRenderer; // 场景渲染器
	private GestureDetector m_Gestures;

	public BallSurfaceView720( Context context, Bitmap bitmap ) {
		super( context );

		this.bitmap = bitmap;

		// Bitmaps taller than 512 pixels get a larger starting scale and zoom range.
		if ( ( bitmap.getHeight() ) > 512 ) {
			setTo1024();
		} else {
			setTo512();
		}

		this.mRenderer = new SceneRenderer(); // 创建场景渲染器

		setRenderer( mRenderer ); // 设置渲染器
		setRenderMode( GLSurfaceView.RENDERMODE_CONTINUOUSLY ); // 设置渲染模式为主动渲染
		m_Gestures = new GestureDetector( context, this ); // 创建一个手势监听器
	}

	void setTo512() {
		MAX_SCALE = 4.5f;
		MIN_SCALE = 0.5f;
		m_Xscale = 1.2f;
		m_Yscale = 1.2f;
	}

	void setTo1024() {
		MAX_SCALE = 5.5f;
		MIN_SCALE = 0.6f;
		m_Xscale = 1.8f;
		m_Yscale = 1.8f;
	}

	// 触摸事件回调方法
	@Override
	public boolean onTouchEvent( MotionEvent e ) {
		// Resetting on every press and release makes each new pinch start from its own finger
		// distance, not the last pinch's.
		if ( e.getAction() == MotionEvent.ACTION_UP || e.getAction() == MotionEvent.ACTION_DOWN ) {
			m_DistPre = -1f;
		}
		float y = e.getY();
		float x = e.getX();
		if ( e.getPointerCount() > 1 ) {
			m_x1 = e.getX( 0 );
			m_y1 = e.getY( 0 );
			m_x2 = e.getX( 1 );
			m_y2 = e.getY( 1 );

			double dist_Xsquare = Math.pow( ( m_x2 - m_x1 ), 2 );
			double dist_Ysquare = Math.pow( ( m_y2 - m_y1 ), 2 );
			m_DistCurr = (float) Math.sqrt( ( dist_Xsquare + dist_Ysquare ) );
			if ( m_DistPre > 0 ) {
				float halfWidth = m_Width / 2f;
				// Spreading the fingers by half the surface width adds 1 to the scale; e.g. width
				// 1080 and distance 200 to 254 adds 54 / 540 = 0.1. Both axes are clamped by
				// testing m_Xscale, so they stay equal.
				float scale = ( m_DistCurr - m_DistPre ) / halfWidth;
				m_Xscale += scale;
				m_Yscale += scale;
				if ( m_Xscale > MAX_SCALE ) {
					m_Xscale = MAX_SCALE;
					m_Yscale = MAX_SCALE;
				}
				if ( m_Xscale < MIN_SCALE ) {
					m_Xscale = MIN_SCALE;
					m_Yscale = MIN_SCALE;

				}
			}
			m_DistPre = m_DistCurr;
		} else {
			// The detector sees only single-finger events, so flings are detected only then.
			m_Gestures.onTouchEvent( e ); // 将触屏事件转交给手势监听器处理
			m_DistCurr = -1f;
			switch ( e.getAction() ) {
			case MotionEvent.ACTION_MOVE:
				// Horizontal drag turns the sphere about Y and vertical drag about X; e.g. a 40
				// pixel drag changes the angle by 40 * 0.25 = 10.
				float dy = y - mPreviousY; // 计算触屏点y轴的位移
				float dx = x - mPreviousX; // 计算触屏点x轴的位移
				mRenderer.earth.increaseY( dx * TOUCH_SCALE_FACTOR ); // 设置地球绕Y轴的转向角
				mRenderer.earth.increaseX( -dy * TOUCH_SCALE_FACTOR ); // 设置地球绕X轴的转向角
				break;
			default:
				break;
			}
		}
		// Updated on every event, pinch frames included, so going back to one finger continues
		// from the latest position instead of jumping.
		mPreviousY = y;
		mPreviousX = x;
		return true;
	}

	// 加载纹理
	public int initTexture( GL10 gl, Bitmap bitmap ) {
		// 生成纹理ID
		int[] textures = new int[1];

		gl.glGenTextures( 1, textures, 0 ); // 获取纹理id

		int currTextureId = textures[0];

		gl.glBindTexture( GL10.GL_TEXTURE_2D, currTextureId );// 通过纹理id绑定纹理
		gl.glTexParameterf( GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_MIN_FILTER, GL10.GL_NEAREST ); // 设置MIN采样方式
		gl.glTexParameterf( GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_MAG_FILTER, GL10.GL_LINEAR ); // 设置MAG采样方式
		gl.glTexParameterf( GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_WRAP_S, GL10.GL_CLAMP_TO_EDGE ); // 设置S轴拉伸方式为拉伸至边缘
		gl.glTexParameterf( GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_WRAP_T, GL10.GL_CLAMP_TO_EDGE ); // 设置T轴拉伸方式为拉伸至边缘

		// 生成纹理图
		GLUtils.texImage2D( GL10.GL_TEXTURE_2D, 0, bitmap, 0 ); // 实际加载纹理
		// The bitmap passed in can't be used after this call.
		bitmap.recycle(); // 纹理加载成功后释放图片

		return currTextureId;
	}

	// *********加载纹理的工具方法结束

	private class SceneRenderer implements GLSurfaceView.Renderer {

		Ball720 earth; // 球对象引用

		public void onDrawFrame( GL10 gl ) { // 绘制图形的方法
			// 清除屏幕和深度缓存
			gl.glClear( GL10.GL_COLOR_BUFFER_BIT | GL10.GL_DEPTH_BUFFER_BIT );

			// 设置当前矩阵为模型视图矩阵
			gl.glMatrixMode( GL10.GL_MODELVIEW );

			gl.glLoadIdentity();

			// 缩放图像
			gl.glScalef( m_Xscale, m_Yscale, 1f );
			// Negating all three axes also reverses triangle winding, so with back-face culling
			// on, the opposite side of each face is drawn.
			gl.glScalef( -1f, -1f, -1f );

			earth.drawSelf( gl ); // 绘制球

		}

		public void onSurfaceChanged( GL10 gl, int width, int height ) { // 改变投影矩阵
			// Stored for the pinch scaling in onTouchEvent.
			m_Width = width;
			// 设置视口的大小及位置
			gl.glViewport( 0, 0, width, height );
			// 设置当前矩阵为投影矩阵
			gl.glMatrixMode( GL10.GL_PROJECTION );
			// 设置当前矩阵为单位矩阵
			gl.glLoadIdentity();
			// 计算产生透视投影矩阵的宽高比
			float ratio = (float) width / height;
			// 调用此方法产生透视投影矩阵
			GLU.gluPerspective( gl, 90, ratio, 0.1f, 10 );
			// 设置当前矩阵为模型视图矩阵
			gl.glMatrixMode( GL10.GL_MODELVIEW );
			// 设置当前矩阵为单位矩阵
			gl.glLoadIdentity();
		}

		// 创建时
		public void onSurfaceCreated( GL10 gl, EGLConfig config ) {
			gl.glDisable( GL10.GL_DITHER ); // 关闭抗抖动
			// 设置系统对透视进行修正
			gl.glHint( GL10.GL_PERSPECTIVE_CORRECTION_HINT, GL10.GL_FASTEST );
			gl.glClearColor( 0, 0, 0, 0 ); // 设置屏幕背景色黑色0
			gl.glShadeModel( GL10.GL_SMOOTH ); // 设置着色模型为平滑着色
			gl.glEnable( GL10.GL_DEPTH_TEST ); // 启用深度测试
			gl.glEnable( GL10.GL_CULL_FACE ); // 启用背面剪裁

			earthTextureId = initTexture( gl, bitmap.copy( bitmap.getConfig(), false ) ); // 传入副本，重建表面时原图仍可用
			// 创建球对象
			earth = new Ball720( 12, earthTextureId );
			earth.increaseX( 180 ); // 设定初始角度

		}
	}

	// 手势方法
	@Override
	public boolean onDown( MotionEvent e ) {
		// The return value is ignored, since onTouchEvent always returns true itself.
		return false;
	}

	@Override
	public boolean onFling( MotionEvent e1, MotionEvent e2, float velocityX, float velocityY ) {
		onAnimateMove( velocityX, velocityY, 1500 ); // 惯性运动
		return false;
	}

	// 惯性动作
	public void onAnimateMove( float vX, float vY, long duration ) {
		// 根据加速度来实现
		this.animateInterpolator = new DecelerateInterpolator();

		startTime = System.currentTimeMillis();
		endTime = startTime + duration;
		// The fling velocity in pixels per second becomes a rotation per posted step; e.g.
		// velocityX 3000 gives 0.01 about Y on each step at full strength.
		float distanceX = vX / 300000;
		float distanceY = vY / 250000;
		totalAnimDx = distanceX;
		totalAnimDy = distanceY;
		// If a fling thread is already running, only the times and totals above are replaced, and
		// that thread carries on with them.
		if ( !threadStart ) {
			new Thread() {
				@Override
				public void run() {
					threadStart = true;
					while ( true ) {
						float totalTime = endTime - startTime;
						float currentTime = System.currentTimeMillis() - startTime;
						// percent falls from 1 at the start to 0 at endTime, where the loop stops;
						// the interpolated value scales each step.
						float percentTime = currentTime / totalTime;
						float percent = 1 - percentTime;
						if ( percent <= 0 ) {
							break;
						}
						final float interpolation = animateInterpolator.getInterpolation( percent );
						// Vertical fling speed turns about X and horizontal about Y, the same
						// mapping as a drag.
						final float x = interpolation * totalAnimDy;
						final float y = interpolation * totalAnimDx;
						// Rotation changes are made on the main thread, as the touch handlers'
						// are.
						myHandler.post( new Runnable() {// 通过handler发送消息
									@Override
									public void run() {
										mRenderer.earth.increaseX( -x ); // 计算地球绕X轴转向的角度
										mRenderer.earth.increaseY( y ); // 计算地球绕Y轴转向的角度
										requestRender();
									}
								} );
					}
					// Lets the next fling start a new thread.
					threadStart = false;
				}
			}.start();
		}
	}

	@Override
	public void onLongPress( MotionEvent e ) {

	}

	@Override
	public boolean onScroll( MotionEvent e1, MotionEvent e2, float distanceX, float distanceY ) {
		return false;
	}

	@Override
	public void onShowPress( MotionEvent e ) {

	}

	@Override
	public boolean onSingleTapUp( MotionEvent e ) {
		return false;
	}

}

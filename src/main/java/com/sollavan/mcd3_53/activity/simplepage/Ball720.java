/*
 * Builds a textured sphere for a panorama and draws it with OpenGL ES 1.x fixed-function calls.
 * The constructor tessellates the sphere once into direct float buffers of vertex positions and
 * texture coordinates. increaseX and increaseY accumulate rotation angles, and drawSelf applies
 * them each frame before drawing every triangle. drawSelf expects texId to name a texture already
 * loaded in the current GL context, and it disables the states it enabled and pops the matrix it
 * pushed.
 */
package com.sollavan.mcd3_53.activity.simplepage;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;
import java.util.ArrayList;

import javax.microedition.khronos.opengles.GL10;

/**
 * 贴着全景图纹理的球
 * <p>球按经纬线切成小块，每块两个三角形；纹理横向对应经度(0~360)，纵向对应纬度(北极在图片顶端)。
 * 三角形从球外看为逆时针，视图再用(-1,-1,-1)缩放镜像，从球心向外看正好是正面。
 */
public class Ball720 {
	/** 每个scale单位的长度，半径为scale*UNIT_SIZE */
	private static final float UNIT_SIZE = 0.5f;
	/** 经纬线的间隔(度) */
	private static final int ANGLE_SPAN = 10;

	private FloatBuffer mVertexBuffer;	// 顶点坐标
	private FloatBuffer mTexBuffer;		// 纹理坐标
	private int vCount;					// 顶点数
	private int texId;					// 纹理id

	private float angleX;	// 绕X轴转过的角度
	private float angleY;	// 绕Y轴转过的角度

	public Ball720(int scale, int texId) {
		this.texId = texId;
		float r = scale * UNIT_SIZE;

		ArrayList<Float> vertices = new ArrayList<Float>();
		ArrayList<Float> texCoords = new ArrayList<Float>();
		// vAngle为纬度(90到-90)，hAngle为经度(0到360)
		for (int vAngle = 90; vAngle > -90; vAngle -= ANGLE_SPAN) {
			for (int hAngle = 0; hAngle < 360; hAngle += ANGLE_SPAN) {
				int vNext = vAngle - ANGLE_SPAN;
				int hNext = hAngle + ANGLE_SPAN;
				// 一块的四个角: 0左上 1左下 2右下 3右上(从球外看)
				float[] p0 = point(r, vAngle, hAngle);
				float[] p1 = point(r, vNext, hAngle);
				float[] p2 = point(r, vNext, hNext);
				float[] p3 = point(r, vAngle, hNext);
				// s is the longitude fraction and t is the distance from the north pole. For
				// example, hAngle 90 gives s0 = 0.25, and vAngle 90 with vNext 80 gives t0 = 0 and
				// t1 = 10/180 ≈ 0.056.
				float s0 = hAngle / 360f, s1 = hNext / 360f;
				float t0 = (90 - vAngle) / 180f, t1 = (90 - vNext) / 180f;
				// The two triangles p0-p1-p2 and p0-p2-p3 share the diagonal p0-p2 and keep the
				// same winding. In the band at vAngle 90, p0 and p3 both sit at the pole, so the
				// second triangle has almost no area.
				add(vertices, texCoords, p0, s0, t0);
				add(vertices, texCoords, p1, s0, t1);
				add(vertices, texCoords, p2, s1, t1);
				add(vertices, texCoords, p0, s0, t0);
				add(vertices, texCoords, p2, s1, t1);
				add(vertices, texCoords, p3, s1, t0);
			}
		}
		// Each vertex added three floats, so 11664 floats give the vCount of 3888 used by
		// glDrawArrays.
		vCount = vertices.size() / 3;
		mVertexBuffer = toBuffer(vertices);
		mTexBuffer = toBuffer(texCoords);
	}

	/**
	 * 经纬度转坐标，Y轴指向北极；经度增加时从球外看向东(逆时针)转
	 */
	private static float[] point(float r, int vAngle, int hAngle) {
		double v = Math.toRadians(vAngle);
		double h = Math.toRadians(hAngle);
		// cos(v) shrinks the ring radius toward the poles. At vAngle 0 and hAngle 0 the point is
		// (0, 0, r), and at vAngle 90 every longitude collapses to about (0, r, 0).
		float x = (float) (r * Math.cos(v) * Math.sin(h));
		float y = (float) (r * Math.sin(v));
		float z = (float) (r * Math.cos(v) * Math.cos(h));
		return new float[] { x, y, z };
	}

	private static void add(ArrayList<Float> vertices, ArrayList<Float> texCoords, float[] p, float s, float t) {
		vertices.add(p[0]);
		vertices.add(p[1]);
		vertices.add(p[2]);
		texCoords.add(s);
		texCoords.add(t);
	}

	private static FloatBuffer toBuffer(ArrayList<Float> list) {
		// GL reads this memory from native code, so the buffer must be direct and in native byte
		// order. Each float takes 4 bytes.
		ByteBuffer bb = ByteBuffer.allocateDirect(list.size() * 4);
		bb.order(ByteOrder.nativeOrder());
		FloatBuffer fb = bb.asFloatBuffer();
		for (Float f : list) {
			fb.put(f);
		}
		// The position is reset to 0 after filling, otherwise GL would start reading at the end of
		// the data.
		fb.position(0);
		return fb;
	}

	public void increaseX(float angle) {
		angleX += angle;
	}

	public void increaseY(float angle) {
		angleY += angle;
	}

	/** 先绕自身的Y轴(南北极)转，再绕X轴转，然后画出贴图的球 */
	public void drawSelf(GL10 gl) {
		gl.glPushMatrix();
		// In fixed-function GL the last rotation issued is applied to the vertices first. Issuing
		// X before Y is what makes the Y rotation happen first.
		gl.glRotatef(angleX, 1, 0, 0);
		gl.glRotatef(angleY, 0, 1, 0);

		gl.glEnableClientState(GL10.GL_VERTEX_ARRAY);
		gl.glVertexPointer(3, GL10.GL_FLOAT, 0, mVertexBuffer);

		gl.glEnable(GL10.GL_TEXTURE_2D);
		gl.glEnableClientState(GL10.GL_TEXTURE_COORD_ARRAY);
		gl.glTexCoordPointer(2, GL10.GL_FLOAT, 0, mTexBuffer);
		gl.glBindTexture(GL10.GL_TEXTURE_2D, texId);

		gl.glDrawArrays(GL10.GL_TRIANGLES, 0, vCount);

		gl.glDisableClientState(GL10.GL_TEXTURE_COORD_ARRAY);
		gl.glDisable(GL10.GL_TEXTURE_2D);
		gl.glDisableClientState(GL10.GL_VERTEX_ARRAY);
		gl.glPopMatrix();
	}
}

/*
 * Draws a fading ribbon along a touch-drag path with a fixed-function GL10 mesh. touchDragged
 * appends screen points to dianlist, except that the first drag after touchUp only clears it. Each
 * render() ages the points, rebuilds two side vertices per point in refushVertices, and draws
 * lines plus a triangle strip under identity matrices. Each point's side offset is scaled by its
 * cumulative distance along the path, so the ribbon widens from zero at the oldest point toward w
 * at the newest.
 */
package doodle.th.floor.utils;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.GL10;
import com.badlogic.gdx.graphics.Mesh;
import com.badlogic.gdx.graphics.VertexAttribute;
import com.badlogic.gdx.graphics.VertexAttributes;
import com.badlogic.gdx.graphics.glutils.ShaderProgram;
import com.badlogic.gdx.math.Matrix4;

import java.util.ArrayList;

public class DaoMesh extends Mesh {
	private final Matrix4 idt = new Matrix4();
	private final float w = 6.0f;// 线宽
	private final ArrayList<Guang> guanglist = new ArrayList<Guang>();
	private final ArrayList<Guang> dianlist = new ArrayList<Guang>();
	private boolean isnewline = true;
	private final int width;
	private final int height;

	public DaoMesh() {
		// Room for 200 vertices and 594 indices; each vertex is two position floats plus one float
		// of packed colour.
		super(true, 200, 594,
				new VertexAttributes(new VertexAttribute(VertexAttributes.Usage.Position, 2, "line_position"),// 坐标
						new VertexAttribute(VertexAttributes.Usage.ColorPacked, 4, "a_color")));// 颜色

		width = Gdx.graphics.getWidth();
		height = Gdx.graphics.getHeight();

	}

	private void exe() {
		// Each Guang starts with time 10, and next() reports expiry only once the counter has
		// passed below zero, so a point is removed on its 12th render. The loop stops one short of
		// the newest point, which therefore does not age here.
		for (int i = 0; i < dianlist.size() - 1; i++) {
			Guang g = dianlist.get(i);

			if (g != null) {

				if (g.next()) {
					dianlist.remove(g);

				}
			}
		}

		// With no points left, the mesh keeps whatever vertices it last held.
		if (dianlist.size() > 0) {

			refushVertices(listToArray(dianlist));
		}

	}

	// points 格式为{x1,y1,...}
	private void refushVertices(float[] points) {
		final float[] vertices = new float[points.length * 6];// 实际长度，等于一个点对应两个点，再12个数字，带色彩6个数字
		float[] vers = points;

		guanglist.clear();

		// The first point gets zero angle and gap; each later point stores the angle and distance
		// to the one before it, e.g. from (0,0) to (3,4) the gap is 5.
		for (int i = 0; i < points.length >> 1; i++) {
			float x = vers[i * 2];
			float y = vers[i * 2 + 1];
			Guang guang;
			if (i == 0) {
				// 开始节点
				guang = new Guang(0, 0, x, y);
			} else {
				Guang pref = guanglist.get(guanglist.size() - 1);
				double degrees = getDegrees(x, y, pref.x, pref.y);
				float gap = getGap(x, y, pref.x, pref.y);
				guang = new Guang(degrees, gap, x, y);
			}
			guanglist.add(guang);
		}
		// 结束节点

		Guang guang = guanglist.get(guanglist.size() - 1);

		// A tail vertex is added about w pixels from the newest point, using the angle between it
		// and the middle point, and shifted 10 pixels down.
		Guang pref = guanglist.get(guanglist.size() >> 1);
		float a = (float) getDegrees(pref.x, pref.y, guang.x, guang.y);
		float x = (float) (guang.x - w * Math.cos(a));
		float y = (float) (guang.y - 10 + w * Math.sin(a));

		Guang guang1 = new Guang(0, 0, x, y);
		guanglist.add(guang1);

		// 累计长度作为权重
		float allgap = 0;

		// weight is the running sum of gaps, so weight/allgap rises from 0 at the first point to 1
		// at the last; the tail has gap 0 and shares the last weight.
		if (guanglist.size() > 1) {
			for (int i = 0; i < guanglist.size(); i++) {
				Guang g = guanglist.get(i);
				allgap += g.gap;
				g.weight = allgap;
			}
		}

		// 屏幕坐标转换为标准化设备坐标
		final float bx = 1.0f / (width >> 1);
		final float by = 1.0f / (height >> 1);

		for (int i = 0; i < guanglist.size(); i++) {
			Guang now = guanglist.get(i);
			now.cpu(allgap);
			final int id = i * 6;
			// Each point yields two vertices on either side of the path, at id and id+3, in the
			// interleaved layout x, y, packed colour.
			vertices[id] = (now.x0 * bx) - 1.0f;
			vertices[id + 1] = (now.y0 * by) - 1.0f;
			vertices[id + 2] = Color.toFloatBits(127, 255, 212, 255);// 顶点颜色
			vertices[id + 3] = (now.x1 * bx) - 1.0f;
			vertices[id + 4] = (now.y1 * by) - 1.0f;
			vertices[id + 5] = Color.toFloatBits(127, 255, 212, 255);
		}
		// The mesh is only updated when the array is under 400 floats; otherwise the previous
		// vertices and indices stay.
		if (vertices.length < 400) {
			super.setVertices(vertices);// 顶点

			final short[] sh = new short[(points.length - 1) * 3];

			// 顶点索引
			for (int i = 0; i < points.length - 1; i++) {
				// Each triple names three consecutive vertices, the triangle-strip pattern.
				sh[i * 3] = (short) (i);
				sh[i * 3 + 1] = (short) (i + 1);
				sh[i * 3 + 2] = (short) (i + 2);
			}
			super.setIndices(sh);// 顶点索引
		}
	}

	private float[] listToArray(ArrayList<Guang> dianlist) {
		int len = dianlist.size();
		float[] ps = new float[len * 2];
		for (int i = 0; i < len; i++) {
			ps[i * 2] = dianlist.get(i).x;
			ps[i * 2 + 1] = dianlist.get(i).y;

		}
		return ps;
	}

	private void meshBegin() {

		GL10 gl10 = Gdx.gl10;
		gl10.glMatrixMode(GL10.GL_PROJECTION);// 设置当前矩阵为投影矩阵（后面操作的为投影矩阵）
		// Identity projection and model-view mean vertex positions are taken directly as
		// normalized device coordinates, matching the conversion in refushVertices.
		gl10.glLoadMatrixf(idt.val, 0);

		gl10.glMatrixMode(GL10.GL_MODELVIEW); // 设置当前矩阵为模型视图矩阵（后面操作的为模型视图矩阵）
		gl10.glLoadMatrixf(idt.val, 0);
	}

	private float getGap(float x0, float y0, float x1, float y1) {
		return (float) Math.pow(Math.pow(x0 - x1, 2) + Math.pow(y0 - y1, 2), 0.5);
	}

	private double getDegrees(float x0, float y0, float x1, float y1) {
		double lx = (x0 - x1);
		// The y difference is taken the other way round from x (y1 - y0 against x0 - x1), so the
		// angle is measured with a flipped y axis.
		double ly = (y1 - y0);
		return Math.atan2(ly, lx);
	}

	private class Guang {
		private final double degrees;
		private final double gap;
		private double weight;
		private float x0, x1, y0, y1;
		private final float x, y;
		private int time = 10;

		public Guang(double degrees, float gap, float x, float y) {
			this.degrees = degrees;
			this.gap = gap;
			this.x = x;
			this.y = y;
		}

		private void cpu(float allgap) {
			// sin and cos swap roles to give a sideways offset, scaled by w and the point's share
			// of path length, then truncated to whole pixels; e.g. degrees 0 and share 0.5 give
			// pyx 0 and pyy 3.
			float pyx = (int) (w * Math.sin(degrees) * (weight / allgap));
			float pyy = (int) (w * Math.cos(degrees) * (weight / allgap));
			x0 = x + pyx;
			y0 = y + pyy;
			x1 = x - pyx;
			y1 = y - pyy;
		}

		private boolean next() {
			return time-- < 0;
		}
	}

	public void touchDragged(float mx, float my) {
		// The first drag event after touchUp, or after construction, only clears the old path and
		// adds no point.
		if (isnewline) {
			dianlist.clear();
			isnewline = false;
		} else {
			Guang guang = new Guang(0, 0, mx, my);
			dianlist.add(guang);
		}
	}

	public void touchUp() {
		isnewline = true;
	}

	public void render() {
		exe();
		meshBegin();
		super.render(GL10.GL_LINES);
		super.render(GL10.GL_TRIANGLE_STRIP);
	}

	/**
	 * Shader takes position, colour and one texture coordinate and multiplies the colour by the
	 * sampled texture; a compile failure throws IllegalArgumentException carrying the shader log.
	 */
	public static ShaderProgram createDefaultShader() {
		String vertexShader = "attribute vec4 a_position;\n" + "attribute vec4 a_color;\n" + "attribute vec2 a_texCoord0;\n" + "uniform mat4 u_projTrans;\n" + "varying vec4 v_color;\n" + "varying vec2 v_texCoords;\n" + "\n" + "void main()\n" + "{\n" + "   v_color = a_color;\n"
				+ "   v_texCoords = a_texCoord0;\n" + "   gl_Position =  u_projTrans * a_position;\n" + "}\n";
		String fragmentShader = "#ifdef GL_ES\n" + "#define LOWP lowp\n" + "precision mediump float;\n" + "#else\n" + "#define LOWP \n" + "#endif\n" + "varying LOWP vec4 v_color;\n"
				+ "varying vec2 v_texCoords;\n" + "uniform sampler2D u_texture;\n" + "void main()\n" + "{\n" + "  gl_FragColor = v_color * texture2D(u_texture, v_texCoords);\n" + "}";

		ShaderProgram shader = new ShaderProgram(vertexShader, fragmentShader);
		if (!shader.isCompiled()) throw new IllegalArgumentException("couldn't compile shader: " + shader.getLog());
		return shader;
	}
}

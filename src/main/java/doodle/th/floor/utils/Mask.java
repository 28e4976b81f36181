/*
 * Scene2d actor that paints a tinted overlay over the screen except one rectangular hole, and
 * catches touches outside that hole. The four float fields hold the hole's bounds. draw pauses the
 * Batch, fills the rectangles around the hole with the shared Utils.shapeRenderer in the actor's
 * colour and alpha, and then restarts the Batch.
 */
package doodle.th.floor.utils;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.glutils.ShapeRenderer;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

/** 遮罩用，遮罩部分不能进行点击 */
public class Mask extends Actor {
	/**
	 * These describe the hole; the actor's own position from getX()/getY() is added as an offset
	 * when drawing.
	 */
	private float x, y, w, h;

	public Mask(float x, float y, float w, float h) {
		this.x = x;
		this.y = y;
		this.w = w;
		this.h = h;
	}

	public Mask(Rectangle rect) {
		x = rect.getX();
		y = rect.getY();
		w = rect.getWidth();
		h = rect.getHeight();
	}

	// 默认黑边上来。
	public Mask(Actor actor) {

		x = actor.getX();
		y = actor.getY();
		w = actor.getWidth();
		h = actor.getHeight();
		// The hole bounds come from the given actor, while the whole mask is moved up by
		// Utils.black_h.
		setY(Utils.black_h);
		addListener(new ClickListener() {
			@Override
			public void clicked(InputEvent event, float x, float y) {
				System.out.println("-------------- +++++++");
				super.clicked(event, x, y);
			}
		});
	}

	@Override
	public void draw(Batch batch, float parentAlpha) {
		begin(batch, parentAlpha);
		drawMask();
		end(batch);
	}

	/** 准备工作：停止batch，开启alhpa，算alhpa值 */
	protected void begin(Batch batch, float parentAlpha) {
		// The Batch must be ended before ShapeRenderer starts and restarted in end(), or the
		// two would conflict over GL state.
		batch.end();
		// Blending must be on for the colour's alpha to let the scene show through.
		Gdx.gl.glEnable(GL20.GL_BLEND);

		Utils.shapeRenderer.setProjectionMatrix(batch.getProjectionMatrix());
		Utils.shapeRenderer.begin(ShapeRenderer.ShapeType.Filled);
		Color color = getColor();
		Utils.shapeRenderer.setColor(color.r, color.g, color.b, color.a * parentAlpha);
	}

	/** 具体绘制,镂空区域四周矩形的绘制 */
	protected void drawMask() {
		// Order is left strip, below the hole, above the hole, right strip: e.g. a hole
		// (100,50,200,80) on an 800×480 screen fills x 0-100 full height, x 100-300 below y 50, x
		// 100-300 above y 130, and x 300-800 full height.
		Utils.shapeRenderer.rect(getX() + 0, getY() + 0, x, Utils.ScreenH);
		Utils.shapeRenderer.rect(getX() + x, getY() + 0, w, y);
		Utils.shapeRenderer.rect(getX() + x, getY() + y + h, w, Utils.ScreenH - y - h);
		Utils.shapeRenderer.rect(getX() + x + w, getY() + 0, Utils.ScreenW - x - w, Utils.ScreenH);
	}

	/** 收尾工作 */
	protected void end(Batch batch) {
		Utils.shapeRenderer.end();
		batch.begin();
	}

	// hit测试在镂空范围内返回空，点击穿透；范围外由遮罩拦截
	@Override
	public Actor hit(float x, float y, boolean touchable) {
		if (touchable && getTouchable() != Touchable.enabled) return null;
		// During touch hit-testing a mask that is not enabled returns null and blocks nothing; the
		// bounds are half-open, so the hole's right and top edges count as covered.
		return x >= this.x && x < this.x + w && y >= this.y && y < this.y + h ? null : this;
	}
}

/*
 * Draws a white square outline of the given side as a stage actor, rendered from a pixmap texture.
 */
package doodle.th.floor.games.unblockgame;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.utils.Disposable;

public class Border extends Actor implements Disposable {
	Pixmap pixmap;
	TextureRegion region;

	int side;

	public Border(int side) {
		this.side = side;
		// The pixmap is a power of two at least side; side 500 gives 512, and the region crops
		// back to 500.
		int pixmapSide = MathUtils.nextPowerOfTwo(side);
		System.out.println(pixmapSide);
		pixmap = new Pixmap(pixmapSide, pixmapSide, Pixmap.Format.RGB888);
		drawPixmap();
	}

	private void drawPixmap() {
		pixmap.setColor(Color.WHITE);
		pixmap.drawRectangle(0, 0, side, side);
		region = new TextureRegion(new Texture(pixmap), 0, 0, side, side);
	}

	@Override
	public void draw(Batch batch, float parentAlpha) {
		// Region and draw size are both side, so nothing is stretched.
		batch.draw(region, getX(), getY(), side, side);
		super.draw(batch, parentAlpha);
	}

	@Override
	public void dispose() {
		// Frees the pixmap.
		pixmap.dispose();
	}
}

/*
 * A scene2d Image showing an 80-pixel square filled with a colour chosen by id through the same
 * table as ObjectTile, painted once into a Pixmap and drawn from a texture region at the actor's
 * position.
 */
package doodle.th.floor.games.classify;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.utils.Disposable;

public class TargetTile extends Image implements Disposable{
	public static final int TILE_SIDE = 80;
	
	public int id;
	
	Pixmap pixmap;
	TextureRegion region;
	
	Color currentColor;

	
	public TargetTile(int id) {
		this.id = id;
		// 80 rounds up to 128, so the region covers only the pixmap's top-left 80 by 80 pixels.
		int pixelize = MathUtils.nextPowerOfTwo(TILE_SIDE);
		// RGB888 stores no alpha, so id 9's clear colour comes out black, the same as an unknown
		// id.
		pixmap = new Pixmap(pixelize, pixelize, Pixmap.Format.RGB888);
		this.initColor();
		this.drawPixmap();
	}
	
	private void initColor() {
		switch(id) {
			case 0:
				currentColor = Color.RED;
				break;
			case 1:
				currentColor = Color.BLUE;
				break;
			case 2:
				currentColor = Color.MAGENTA;
				break;
			case 3:
				currentColor = Color.YELLOW;
				break;
			case 4:
				currentColor = Color.GREEN;
				break;
			case 5:
				currentColor = Color.DARK_GRAY;
				break;
			case 6:
				currentColor = Color.PINK;
				break;
			case 7:
				currentColor = Color.WHITE;
				break;
			case 8:
				currentColor = Color.ORANGE;
				break;
			case 9:
				currentColor = Color.CLEAR;
				break;
			default:
				currentColor = Color.BLACK;
				break;
		}
	}
	
	private void drawPixmap() {
		pixmap.setColor(currentColor);
		pixmap.fillRectangle(0, 0, TILE_SIDE, TILE_SIDE);
		region = new TextureRegion(new Texture(pixmap), 0, 0, TILE_SIDE, TILE_SIDE);
	}
	
	@Override
	public void draw(Batch batch, float parentAlpha) {
		// Drawn at a fixed 80 by 80 size, whatever the actor's own size, scale or alpha.
		batch.draw(region, this.getX(), this.getY(), TILE_SIDE, TILE_SIDE);
		super.draw(batch, parentAlpha);
	}

	@Override
	public void dispose() {
		pixmap.dispose();
	}

	
	
}

/*
 * Image actor for one block: spans len cells along the item's direction, paints a white-outlined
 * rectangle filled with a colour picked by item id into a power-of-two pixmap, and draws the
 * cropped region at its position.
 */
package doodle.th.floor.games.unblockgame;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.utils.Disposable;

public class Tile extends Image implements Disposable {
	public static final int TILE_SIDE = 80;
	TextureRegion region;
	Pixmap pixmap;
	Color currentColor;
	public Item item;
	/**
	 * Width and height in cells; the one not along the direction stays 1.
	 */
	public int w = 1;
	public int h = 1;
	int len;

	public Tile(Item item) {
		this.item = item;
		// 128, the power of two at or above TILE_SIDE 80.
		int side = MathUtils.nextPowerOfTwo(TILE_SIDE);
		if (item.direction == World.HORIZONTAL) {
			w = item.len;
		} else {
			h = item.len;
		}
		len = item.len;
		// len 3 gives num 4, so a horizontal block gets a 512×128 pixmap and a 240×80 region.
		int num = MathUtils.nextPowerOfTwo(len);
		// A length-1 block takes the second branch; both give 128×128.
		pixmap = w > 1 ? new Pixmap(side * num, side, Pixmap.Format.RGB888)
				: new Pixmap(side, side * num, Pixmap.Format.RGB888);
		initColor();
		drawPixmap();
	}

	private void initColor() {
		// Ids 0 to 9 get distinct colours, all others black.
		switch (item.id) {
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
		pixmap.setColor(Color.WHITE);// border
		pixmap.drawRectangle(0, 0, w * TILE_SIDE, h * TILE_SIDE);
		pixmap.setColor(currentColor);// real color
		// Inset one pixel on every side, leaving the outline visible.
		pixmap.fillRectangle(1, 1, w * TILE_SIDE - 2, h * TILE_SIDE - 2);
		region = new TextureRegion(new Texture(pixmap), 0, 0, w * TILE_SIDE,
				h * TILE_SIDE);
	}

	@Override
	public void draw(Batch batch, float parentAlpha) {
		batch.draw(region, getX(), getY(), w * TILE_SIDE, h * TILE_SIDE);
		super.draw(batch, parentAlpha);
	}

	@Override
	public void dispose() {
		pixmap.dispose();
	}
}

/*
 * A scene2d Image showing a 72-pixel filled circle coloured by id, painted once into a Pixmap,
 * uploaded to a Texture and drawn from that region at the actor's position.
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

public class ObjectTile extends Image implements Disposable{
	public static final int TILE_RADIUS = 36;
	public int startX, startY;
	public int id;
	
	Pixmap pixmap;
	TextureRegion region;
	
	Color currentColor;

	
	public ObjectTile(int id, int x, int y) {
		this.id = id;
		// Twice the radius is 72, rounded up to 128, so the pixmap is 128 square and only its
		// top-left 72 by 72 area is used.
		int pixelize = MathUtils.nextPowerOfTwo(TILE_RADIUS*2);
		pixmap = new Pixmap(pixelize, pixelize, Pixmap.Format.RGBA8888);
		initColor();
		this.startX = x;
		this.startY = y; 
		drawPixmap();
	}
	
	private void initColor() {
		// Ids 0 to 9 get a colour and any other id gets black; id 9 is fully transparent.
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
		pixmap.fillCircle(TILE_RADIUS, TILE_RADIUS, TILE_RADIUS);
		region = new TextureRegion(new Texture(pixmap), 0, 0, TILE_RADIUS*2, TILE_RADIUS*2);
	}
	
	
	@Override
	public void draw(Batch batch, float parentAlpha) {
		// Size is fixed at 72 by 72, ignoring the actor's width, scale, rotation and parentAlpha;
		// the Image's own drawable is drawn after.
		batch.draw(region, this.getX(), this.getY(), TILE_RADIUS*2, TILE_RADIUS*2);
		super.draw(batch, parentAlpha);
	}

	@Override
	public void dispose() {
		pixmap.dispose();
	}
}

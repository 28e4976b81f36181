/*
 * Draws a region as a grid of tiles and hides the tiles within a circle around each drag point, so
 * dragging erases the picture. The nonVisible grid is shared by the drag listener, draw and
 * isVisible. When no tile remains, the actor removes itself and calls the optional HasRemoved
 * callback once.
 */
package doodle.th.floor.ui.widget;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

import doodle.th.floor.utils.Utils;

public class MosaicActor extends Actor
{
	int tileWidth, tileHeight;
	int N, M, radius;
	TextureRegion region, rects[][];
	boolean nonVisible[][];

	public MosaicActor(TextureRegion region, int tileWidth, int tileHeight, int radius) {
		this.region = region;
		this.tileWidth = tileWidth;
		this.tileHeight = tileHeight;
		N = region.getRegionHeight() / tileHeight;
		M = region.getRegionWidth() / tileWidth;
		this.radius = radius;
		nonVisible = new boolean[N][M];
		rects = new TextureRegion[N][M];
		rects = region.split(tileWidth, tileHeight);
		setSize(region.getRegionWidth(), region.getRegionHeight());
		addListener(new TouchRemove());
	}
	
	class TouchRemove extends ClickListener {
        @Override
        public void touchDragged (InputEvent event, float x, float y, int pointer) {
			int i, r=(int) (y / tileHeight), c =(int) (x / tileWidth);
			// Scans the square around row r, column c and keeps the cells nearer than radius; with
			// radius 2 all nine cells qualify, since the diagonal distance is about 1.41.
			for (i = r - radius + 1; i < r + radius; i++) {
				for (int j = c - radius + 1; j < c + radius; j++) {
					if (i >= 0 && i < N && j >= 0 && j < M && 
							Math.sqrt((i-r)*(i-r) + (j-c)*(j-c)) < radius)
						nonVisible[i][j] = true;
				}
			}
			// has_removed stops a second removal and callback on later drags.
			if (!has_removed && !isVisible()) {
				has_removed = true;
				remove();
				removeListener(this);
				if (hasRemoved != null)
					hasRemoved.beRemoved();
			}
            super.touchDragged(event, x, y, pointer);
        }
	}
	
	@Override
	public boolean isVisible() {
		for (int i = 0; i < N; i++) {
			for (int j = 0; j < M; j++) {
				if (!nonVisible[i][j]) return true;
			}
		}
		return false;
	}
	
	@Override
	public void draw(Batch batch, float parentAlpha) {
		float x = getX(), y = getY();
		float scaleX = getScaleX(), scaleY = getScaleY();
		for (int i = 0; i < N; i++) {
			for (int j = 0; j < M; j++) {
				// split rows run top first but nonVisible rows run bottom first; with N = 4 the
				// top row is drawn at 3 * tileHeight and checked against nonVisible[3].
				if (!nonVisible[N-1-i][j])
					batch.draw(rects[i][j], x + tileWidth*j * scaleX, y + tileHeight*(N-1-i) * scaleY, tileWidth * scaleX, tileHeight * scaleY);
			}
		}
	}
	
	boolean has_removed = false;
	HasRemoved hasRemoved;
	
	public void setRemoveListener(HasRemoved hasRemoved) {
		this.hasRemoved = hasRemoved;
	}
	
	public interface HasRemoved {
		public void beRemoved();
	}
	
	@Override
    public Actor hit (float x, float y, boolean touchable) {
        // Accepts any local point within a screen-sized box starting at the origin, so drags
        // beyond the tiles still reach the actor.
        if ((touchable && getTouchable() != Touchable.enabled)) return null;
        return x >= 0 
        		&& x < Utils.ScreenW 
        		&& y >= 0
        		&& y < Utils.ScreenH ? this : null;
    }
}

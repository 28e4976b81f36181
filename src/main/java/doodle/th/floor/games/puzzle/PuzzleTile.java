/*
 * Image actor for a puzzle tile that carries its grid row i and column j.
 */
package doodle.th.floor.games.puzzle;

import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.ui.Image;

public class PuzzleTile extends Image {
	
	public int i = 0, j = 0;

	public PuzzleTile() {
		super();
	}

	public PuzzleTile(TextureRegion region) {
		super(region);
	}
	
	public void setCoordinate(int i,int j) {
		this.i = i;
		this.j = j;
	}
}

/*
 * Image actor for a jigsaw piece, built empty or from a texture region.
 */
package doodle.th.floor.games.jigsaw;

import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.ui.Image;

public class JigsawTile extends Image {

	public JigsawTile() {
		super();
	}

	public JigsawTile(TextureRegion region) {
		super(region);
	}
	
}

/*
 * Copies a texture region twice, side by side, into an RGBA pixmap handed to a PixmapHelper, then
 * updates and draws that helper's sprite each frame. isRemoved reports when the helper's pixmap
 * has gone fully to zero.
 */
package doodle.th.floor.ui.widget;

import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.graphics.TextureData;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.utils.Disposable;

import doodle.th.floor.utils.PixmapHelper;

import java.nio.ByteBuffer;

public class PixHelperActor extends Actor implements Disposable {
	public PixmapHelper ph;
	public PixHelperActor(TextureRegion region) {
        int x =region.getRegionX(), y = region.getRegionY(), w = region.getRegionWidth(), h = region.getRegionHeight();;
        TextureData td = region.getTexture().getTextureData();
        td.prepare();
        Pixmap _pixmap= td.consumePixmap();
        // A 100x60 region gives a 256x64 pixmap: the copies start at x 0 and x 100, both four rows
        // down so they sit on the bottom edge.
        Pixmap pixmap = new Pixmap(MathUtils.nextPowerOfTwo(w * 2), MathUtils.nextPowerOfTwo(h), Pixmap.Format.RGBA8888);
        pixmap.drawPixmap(_pixmap, 0, MathUtils.nextPowerOfTwo(h) - h, x, y, w, h);
        pixmap.drawPixmap(_pixmap, w, MathUtils.nextPowerOfTwo(h) - h, x, y, w, h);
        if (td.disposePixmap())
            _pixmap.dispose();
        ph = new PixmapHelper(pixmap);
	}

	@Override
	public void act(float delta) {
        ph.update();
		super.act(delta);
	}

	@Override
	public void draw(Batch batch, float parentAlpha) {
        batch.draw(ph.sprite, getX(), getY());
	}
	
	public boolean isRemoved() {
		// The duplicate leaves the pixmap buffer's position alone. Reading eight bytes (two
		// pixels) at a time never runs short, because the width is an even power of two.
		ByteBuffer bb = ph.pixmap.getPixels().duplicate();
		while (bb.hasRemaining()) {
			if (bb.getLong() != 0)
				return false;
		}
		return true;
	}
	
	public void reload() {
		ph.reload();
	}

	@Override
	public void dispose() {
		ph.dispose();
	}
	
}

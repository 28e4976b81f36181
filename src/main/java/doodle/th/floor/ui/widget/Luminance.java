/*
 * Copies one texture region into a new luminance-alpha texture and draws that copy at the actor's
 * position; the owner must call dispose to free the texture.
 */
package doodle.th.floor.ui.widget;

import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.TextureData;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.scenes.scene2d.Actor;

public class Luminance extends Actor {
    Texture texture;
    public Luminance (TextureRegion region) {
        int x =region.getRegionX(), y = region.getRegionY(), w = region.getRegionWidth(), h = region.getRegionHeight();;
        TextureData td = region.getTexture().getTextureData();
        td.prepare();
        Pixmap _pixmap= td.consumePixmap();
        // Both sides are rounded up to powers of two, so a 100x60 region gives a 128x64 pixmap.
        // Drawing at y offset 64-60=4 puts the region in the bottom rows, level with the actor's y
        // when drawn.
        Pixmap pixmap = new Pixmap(MathUtils.nextPowerOfTwo(w), MathUtils.nextPowerOfTwo(h), Pixmap.Format.LuminanceAlpha);
        pixmap.drawPixmap(_pixmap, 0, MathUtils.nextPowerOfTwo(h) - h, x, y, w, h);
        texture = new Texture(pixmap);
        _pixmap.dispose();
        pixmap.dispose();
        setSize(w, h);
    }
    @Override
    public void draw (Batch batch, float parentAlpha) {
        batch.draw(texture, getX(), getY());
    }
    public void dispose () {
        texture.dispose();
    }
}

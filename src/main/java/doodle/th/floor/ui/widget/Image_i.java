/*
 * Extends the scene2d Image with public fields id, checked, i and j, which its constructors set
 * along with the usual image source. Its hit test uses a box that can grow past the image's
 * bounds. Callers read and write these fields directly, and touchArea sets how far the hit box
 * grows.
 */
package doodle.th.floor.ui.widget;

import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.NinePatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.scenes.scene2d.utils.Drawable;
import com.badlogic.gdx.utils.Scaling;

public class Image_i extends Image
{

	public Image_i() {
	}

	public Image_i(int id) {
		this.id = id;
	}
	
	public Image_i(Texture texture) {
		super(texture);
	}

	public Image_i(Texture texture, int id) {
		super(texture);
		this.id = id;
	}

	public Image_i(Texture texture, boolean checked) {
		super(texture);
		this.checked = checked;
	}

	public Image_i(NinePatch patch) {
		super(patch);
	}

	public Image_i(TextureRegion region) {
		super(region);
	}

	public Image_i(TextureRegion region, int id) {
		super(region);
		this.id = id;
	}
	
	public Image_i(TextureRegion region, int i, int j) {
		super(region);
		this.i = i;
		this.j = j;
	}
	
	public Image_i(TextureRegion region, int id, int i, int j) {
		super(region);
		this.id = id;
		this.i = i;
		this.j = j;
	}

	public Image_i(TextureRegion region, int id, boolean checked) {
		super(region);
		this.id = id;
		this.checked = checked;
	}

	public Image_i(TextureRegion region, int id, boolean checked, int i, int j) {
		super(region);
		this.id = id;
		this.checked = checked;
		this.i = i;
		this.j = j;
	}

	public Image_i(TextureRegion region, boolean checked) {
		super(region);
		this.checked = checked;
	}

	public Image_i(Skin skin, String drawableName) {
		super(skin, drawableName);
	}

	public Image_i(Drawable drawable) {
		super(drawable);
	}

	public Image_i(Drawable drawable, int id) {
		super(drawable);
		this.id = id;
	}
	
	public Image_i(Drawable drawable, int id, int i, int j) {
		super(drawable);
		this.id = id;
		this.i = i;
		this.j = j;
	}

	public Image_i(Drawable drawable, Scaling scaling) {
		super(drawable, scaling);
	}

	public Image_i(Drawable drawable, Scaling scaling, int align) {
		super(drawable, scaling, align);
	}

	public Image_i(boolean checked) {
		this.checked = checked;
	}

	/**
	 * i and j stay at -1 unless a constructor that takes them is used; id starts at 0 and checked
	 * at false.
	 */
	public int i = -1, j = -1;
	public int id = 0;
	public boolean checked = false;
	/**
	 * Fraction of width and height added on each side of the hit box; 0 keeps the actor's own
	 * bounds, and a negative value shrinks the box.
	 */
	public float touchArea = 0f;

    @Override
    public Actor hit (float x, float y, boolean touchable) {
        // A hidden image takes no hit (libGDX 1.x groups no longer skip hidden children).
        if ((touchable && getTouchable() != Touchable.enabled) || !isVisible()) return null;
        // The bounds scale with the current size, so with width 100 and touchArea 0.2, x is
        // accepted from -20 up to but not including 120; y works the same way against the height.
        float w = getWidth(), h = getHeight();
        return x >= -w * touchArea 
        		&& x < (1 + touchArea) * w 
        		&& y >= -h * touchArea 
        		&& y < (1 + touchArea) * h ? this : null;
    }
    
}

/*
 * Draws a 500x30 bar whose green fill grows with power. Each frame it rebuilds a 512x64 pixmap and
 * uploads it to one reused texture.
 */
package doodle.th.floor.ui.widget;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Actor;

public class ProgressBar extends Actor {
	public float getPower() {
		return power;
	}
	public void setPower(float power) {
		this.power = power;
	}
	float power = 0;
	Pixmap pixmap;
	Texture texture;
	
	public ProgressBar() {
		pixmap = new Pixmap(512, 64, Pixmap.Format.RGB888);
	}
	
	@Override
	public void draw(Batch batch, float parentAlpha) {
		pixmap.setColor(Color.BLACK);
		pixmap.fill();
		pixmap.drawRectangle(0, 0, 500, 30);
		pixmap.setColor(Color.GREEN);
		// power runs from 0 to 1 over the 498-pixel interior; 0.5 fills 249 pixels.
		pixmap.fillRectangle(1, 1, (int)(498 * power), 28);
		// The texture is created on the first draw and overwritten in place afterwards.
		if (texture == null)
			texture = new Texture(pixmap);
		else
			texture.draw(pixmap, 0, 0);
		TextureRegion region = new TextureRegion(texture, 500, 30);
		batch.draw(region, getX(), getY());
	}
}

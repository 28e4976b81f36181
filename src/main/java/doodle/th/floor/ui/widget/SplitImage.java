/*
 * Draws one half of an image's texture region, cut by a slanted line through the region's centre
 * with slope k; isFirst picks which half. The constructor builds four corner vertices in the
 * batch's raw layout, five floats each: x, y, packed colour, u, v. It keeps them in
 * origin_vertices. On each draw, updatePosition copies them into vertices, shifted by the actor's
 * position and tinted with its colour, and the texture is drawn from that array. Only position and
 * colour are applied; the corners are never scaled or rotated.
 */
package doodle.th.floor.ui.widget;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;

/**
 * custom Actor can set vertices
 * 类似裂开的image.
 *
 */
public class SplitImage extends Actor {
	/**
	 * Texture coordinates of the region; v is the top edge and v2 the bottom.
	 */
	float u,v,u2, v2;
	float w, h;
	TextureRegion region;
	/**
	 * Height over width of the region, the slope of its diagonal.
	 */
	float region_k;
	float[] vertices;
	float[] origin_vertices;
	// 对一个图片进行裂开【xy, uv】
	public SplitImage(Image image, float k, boolean isFirst){
		// The Image's drawable must be a TextureRegionDrawable for this cast.
		region = ((TextureRegionDrawable)image.getDrawable()).getRegion();
		obtainImageInfo(region);
		initShape(k, isFirst);
	}
	private void obtainImageInfo(TextureRegion region){
		w = region.getRegionWidth();
		h = region.getRegionHeight();
		u = region.getU();
		v = region.getV();
		u2 = region.getU2();
		v2 = region.getV2();
		region_k = h / w;
	}
	private void initShape(float k, boolean isFirst){
		boolean isHorHeng = true;
		float delta = 0;
		// A slope shallower than the diagonal crosses the left and right edges, giving top and
		// bottom halves. For w = 100, h = 50 and k = 0.2, delta = 10, so the cut runs from y = 15
		// to y = 35. A steeper k = 2 crosses the top and bottom instead: delta = 12.5, and the cut
		// runs from x = 37.5 at the bottom to x = 62.5 at the top.
		if (Math.abs(k) < region_k){
			// 垂直分开上下
			isHorHeng = false;
			delta = 0.5f * k * w;
		} else {
			// 水平分开左右
			delta = 0.5f * h / k;
		}		
		// A placeholder colour; updatePosition overwrites it with the actor's colour on every
		// draw.
		float color =   Color.WHITE.toFloatBits();
		if (isHorHeng){
			// 水平分割
			float delta_uv = delta / w * (u2 - u);
			float center_u = (u + u2) / 2;
			if (isFirst){
				origin_vertices = new float[]{
					0, 0, color, u, v2,
					w / 2 - delta, 	 	0, color, center_u - delta_uv, v2, 
	        		w / 2 + delta, 		h, color, center_u + delta_uv, v, 
					0, h, color, u, v
				};
			} else {
				origin_vertices = new float[]{
					w / 2 - delta, 	0, color, center_u - delta_uv, v2,  
	        		w, 0, color, u2, v2, 
					w, h, color, u2, v,
					w / 2 + delta, 	h, color, center_u + delta_uv, v
				};
			}
		} else {
			// 垂直分割
			float delta_uv = delta / h * (v2 - v);
			// v grows downward in the texture, so the corner at h/2 + delta takes center_v -
			// delta_uv.
			float center_v = (v + v2) / 2;
			if (isFirst){
				origin_vertices = new float[]{
					0, 0, color, u, v2,
					w, 0, color, u2, v2,
					w, h / 2 + delta, color, u2, center_v - delta_uv,
					0, h / 2 - delta, color, u, center_v + delta_uv,
				};
			} else {
				origin_vertices = new float[]{
					0, h / 2 - delta, color, u, center_v + delta_uv,
					w, h / 2 + delta, color, u2, center_v - delta_uv,
					w, h, color, u2, v,
					0, h, color, u, v
				};
			}
		}
		// The working copy starts as the unshifted shape. Only the x, y and colour slots are
		// rewritten later; u and v stay as built here.
		vertices = new float[20];
		for (int i = 0; i < 20; i ++){
			vertices[i] = origin_vertices[i];
		}

	}
	private void updatePosition(){
		float x = getX();
		float y = getY();
		float c = this.getColor().toFloatBits();
		// Four corners with a stride of five floats: slot 0 is x, 1 is y, 2 is colour.
		for (int i = 0; i < 4; i ++){
			vertices[i * 5] = x + origin_vertices[i * 5];
			vertices[i * 5 + 1] = y + origin_vertices[i * 5 + 1];
			vertices[i * 5 + 2] = c;
		}
	}
	
	@Override
	public void draw(Batch batch, float parentAlpha) {
		Color color = getColor();
		batch.setColor(color.r, color.g, color.b, color.a * parentAlpha);
		updatePosition();
		batch.draw(region.getTexture(), vertices, 0, 20);
	}

}

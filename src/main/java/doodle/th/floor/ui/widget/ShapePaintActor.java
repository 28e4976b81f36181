/*
 * Fills shapes with the shared ShapeRenderer in one of two modes. In circle mode it draws one
 * circle of the set radius at every point in a list. In rect mode it draws a single rectangle.
 * setShapeCircle or setShapeRect picks the mode. Until one of them is called, shape stays 0 and
 * draw paints nothing. Coordinates go to the batch's projection as given and are not offset by the
 * actor's own position.
 */
package doodle.th.floor.ui.widget;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.glutils.ShapeRenderer;
import com.badlogic.gdx.graphics.glutils.ShapeRenderer.ShapeType;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;

import doodle.th.floor.utils.Utils;

import java.util.ArrayList;

/**
 * 画符形状.
 *
 */
public class ShapePaintActor extends Actor {
	/**
	 * Circle centres. Only circle mode reads this list, so it must be set through the list
	 * constructor before circles are drawn.
	 */
	ArrayList<Vector2> points;
	/**
	 * Rectangle corner and size, used only in rect mode.
	 */
	float x, y, w, h;
	Color shape_color;
	ShapeRenderer shapeRender;
	float radius;
	int shape;
	final static int RECT = 2, CIRCLE = 1;
	public ShapePaintActor(){
		 shape_color = Color.RED;
		 shapeRender = Utils.shapeRenderer;
		 radius = 16;
	}
	public ShapePaintActor(ArrayList<Vector2> points){	
		this();
		this.points = points;
	}
	public void setShapeColor(float r, float g, float b, float a){
		this.setShapeColor(new Color(r, g, b, a));
	}
	/**
	 * Stores the given Color reference, so later changes to that object show up on the next draw.
	 */
	public void setShapeColor(Color color){
		this.shape_color = color;	
	}
	public void setShapeCircle(float radius){
		shape = CIRCLE;
		this.radius = radius;		
	}
	public void setShapeRect(float x, float y, float w, float h){
		shape = RECT;
		this.x = x;
		this.y = y;
		this.w = w;
		this.h = h;
	}
	@Override
	public void draw(Batch batch, float parentAlpha) {
					// The batch and the ShapeRenderer cannot be active together, so the batch is
					// ended here and reopened at the end. This lets the actors drawn after this
					// one keep using it.
					batch.end();
					Gdx.gl.glEnable(GL20.GL_BLEND);
					// Sharing the batch's projection makes shapes line up with the rest of the
					// stage.
					shapeRender.setProjectionMatrix(batch.getProjectionMatrix());
					shapeRender.begin(ShapeType.Filled);
					shapeRender.setColor(shape_color);
					switch(shape){
					case CIRCLE:
						for (int i = 0; i < points.size(); i++) {
							shapeRender.circle(points.get(i).x, points.get(i).y, radius);
						}
						break;
					case RECT:
						shapeRender.rect(x, y, w, h);
						break;
					}
					
					shapeRender.end();
					batch.begin();				
		
	}

}

/*
 * Draws a list of floats as a connected line through the shared ShapeRenderer. It suspends the
 * sprite batch around the shape pass, the same way ShapePaintActor does. The list is held by
 * reference, so points the owner adds appear on the next frame. Line width and colour are applied
 * on every draw.
 */
package doodle.th.floor.ui.widget;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.glutils.ShapeRenderer;
import com.badlogic.gdx.graphics.glutils.ShapeRenderer.ShapeType;
import com.badlogic.gdx.scenes.scene2d.Actor;

import doodle.th.floor.utils.Utils;

import java.util.ArrayList;

/** 
 * 绘制折线的Actor
 *
 */
public class ShapePolylineActor extends Actor {
	/**
	 * Flat x,y pairs; six floats make three points joined by two segments.
	 */
	ArrayList<Float> vertices;
	ShapeRenderer shape;
	Color shape_color;
	/**
	 * Public and applied on every draw through glLineWidth, so a change takes effect on the next
	 * frame.
	 */
	public int lineWidth = 6;
	public ShapePolylineActor(ArrayList<Float> vertices){
		 shape = Utils.shapeRenderer;
		 this.vertices = vertices;
		 shape_color = Color.WHITE;
	}
	public Color getShapeColor(){
		return shape_color;
	}
	public void setShapeColor(float r, float g, float b, float a) {
		this.setShapeColor(new Color(r, g, b, a));
	}

	public void setShapeColor(Color color) {
		this.shape_color = color;
	}
	
	@Override
	public void draw(Batch batch, float parentAlpha) {
		// The batch must be ended before the ShapeRenderer begins, and it is restarted afterwards
		// for the next actors.
		batch.end();
		Gdx.gl.glEnable(GL20.GL_BLEND);
		Gdx.gl.glLineWidth(lineWidth);
		// GL_LINE_SMOOTH_HINT, GL_LINE_SMOOTH
		Gdx.gl.glHint(3154, 2848);
		shape.setProjectionMatrix(batch.getProjectionMatrix());
		shape.begin(ShapeType.Line);
		shape.setColor(shape_color);
		shape.polyline(tofloatArray());
		shape.end();
		batch.begin();
	}
	
	// FLoat转为float[]
	private float[] tofloatArray(){
		float[] points = new float[4];
		int len = vertices.size();
		// 使得至少不为0
		switch(len){
			case 0:
			case 1:
			case 2:
			case 3:
				points[0] = points[1] = points[2] = 0;
				break;
			default:
				points = new float[len];
				for(int i = 0; i < len; i++)  points[i] = vertices.get(i);
				break;				
		}
		return points;
		
	}
}

/*
 * libGDX listener that builds one static four-vertex mesh and draws it every frame as a triangle
 * strip over a cleared screen.
 */
package doodle.th.floor;

import com.badlogic.gdx.ApplicationListener;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.Mesh;
import com.badlogic.gdx.graphics.VertexAttribute;
import com.badlogic.gdx.graphics.VertexAttributes.Usage;

public class Mesh_Test implements ApplicationListener{
	
	Mesh mesh;

	@Override
	public void create() {
		// usage flags: position, packed color
		mesh = new Mesh(true, 4, 4, 
				new VertexAttribute(Usage.Position, 2, "position"), 
				new VertexAttribute(Usage.ColorPacked, 4, "color"));
		// Each vertex takes three floats: two for position and one that holds the four color bytes
		// packed by Color.toFloatBits.
		float prePacked[] = {
                -0.8f, -0.8f, Color.toFloatBits(255, 0, 0, 255),
                0.8f, -0.8f, Color.toFloatBits(0, 255, 0, 255),
                0.0f, 0.2f, Color.toFloatBits(0, 0, 255, 255),
                0.0f, -0.4f, Color.toFloatBits(255, 255, 255, 255)
        };
		mesh.setVertices(prePacked);
		mesh.setIndices(new short[] {0, 1, 2, 3});
	}

	@Override
	public void dispose() {
		
	}

	@Override
	public void pause() {
		
	}

	@Override
	public void render() {
		Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);
        // A strip of four vertices draws two triangles, vertices 0-1-2 and 1-2-3.
        mesh.render(GL20.GL_TRIANGLE_STRIP, 0, 4);
	}

	@Override
	public void resize(int width, int height) {
		
	}

	@Override
	public void resume() {
		
	}

}

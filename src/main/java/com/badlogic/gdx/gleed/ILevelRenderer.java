/*
 * Contract for drawing with an orthographic camera, either without a filter or limited to an array
 * of layer ids.
 */
package com.badlogic.gdx.gleed;

import com.badlogic.gdx.graphics.OrthographicCamera;

public interface ILevelRenderer {
	void render(OrthographicCamera camera);
	
	void render(OrthographicCamera camera, int[] layerids);
}

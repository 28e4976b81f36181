/*
 * Actor that plays an XFL animation read from an internal XML file. Each constructor parses the
 * file and builds an FAnimation from its frames. One takes the regions from a texture atlas keyed
 * by region name, the other takes a ready map. act accumulates elapsed time. draw paints the frame
 * for that time only while the state is Play. play restarts the clock and stop hides the animation
 * again.
 */
package doodle.th.floor.ui.widget;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureAtlas.AtlasRegion;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.rallario.animation.FAnimation;
import com.rallario.animation.Parser;
import com.rallario.animation.xfl.Xfl;

import java.io.IOException;
import java.util.HashMap;

public class XflActor extends Actor {
	enum State { Play, Idel };
	float stateTime;
	public FAnimation anim;
	public XflActor(String xmlPath, TextureAtlas ta, float x, float y, int playMode) {
		// If parsing throws an IOException or returns null, xfl stays null and is still passed to
		// FAnimation.
		FileHandle xml = Gdx.files.internal(xmlPath);
		Parser xflparser = new Parser();
		Xfl xfl = null;
		try {
			xfl = xflparser.parse(xml);
			if (xfl == null) System.out.println("xfl parse error!!!");     
		} catch (IOException e) {
			e.printStackTrace();
		}
		stateTime = 0;
		state = State.Idel;
		HashMap<String, TextureRegion> maps = new HashMap<String, TextureRegion> ();
		// Regions are keyed by name; when an atlas holds several regions with one name, the last
		// one wins.
		for(AtlasRegion it : ta.getRegions()) maps.put(it.name, it);
		anim = new FAnimation(xfl, maps, x, y, playMode);
	}
	public XflActor(String xmlPath, HashMap<String, TextureRegion> maps, float x, float y, int playMode) {
		FileHandle xml = Gdx.files.internal(xmlPath);
		Parser xflparser = new Parser();
		Xfl xfl = null;
		try {
			xfl = xflparser.parse(xml);
			if (xfl == null) System.out.println("xfl parse error!!!");     
		} catch (IOException e) {
			e.printStackTrace();
		}
		stateTime = 0;
		state = State.Idel;
		anim = new FAnimation(xfl, maps, x, y, playMode);		
	}
	
	State state;


	public void play(){
		state = State.Play;
		stateTime = 0;
	}
	public void stop(){
		state = State.Idel;
	}
	/**
	 * Speed is measured against 24 frames per second. A frameDuration of 1/48 gives 0.5.
	 */
	public float getSpeed(){
		return anim.frameDuration / (1 / 24f);
	}
	/**
	 * This value scales the frame duration, so a larger value plays slower: 2 gives 1/12 s per
	 * frame.
	 */
	public void setSpeed(float speed){
		anim.frameDuration = (1 / 24f) * speed;
	}
	@Override
	public void act(float delta) {
		// Time keeps accumulating while the animation is stopped, but play resets it to 0.
		stateTime += delta;
		super.act(delta);
	}

	@Override
	public void draw(Batch batch, float parentAlpha) {
		if (state == State.Play){
			// The frame fills the actor's bounds, so a width and height must be set or nothing
			// visible is drawn.
			anim.getKeyFrame(stateTime)
				.draw(batch, getX(), getY(), getWidth(), getHeight());
		}
	}
}

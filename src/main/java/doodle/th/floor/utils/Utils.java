/*
 * Holds screen, device and timing state that load computes once. It also groups static helpers for
 * colour and weighted-random maths, label resizing, actor positioning, visibility and touch
 * handling, a water-drop animation, accelerometer reading and audio recorder creation. getAdH,
 * getCalendar and shapeRenderer read fields that load sets, so load must run before them.
 */
package doodle.th.floor.utils;

import com.badlogic.gdx.Application;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.audio.AudioRecorder;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.graphics.glutils.ShapeRenderer;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import doodle.th.floor.stage.Stage;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;

import doodle.th.floor.Game;
import doodle.th.floor.vars.PrefData;
import doodle.th.floor.vars.Var;

import java.util.Calendar;
import java.util.Date;

public class Utils {
	public static ShapeRenderer shapeRenderer;
	
	public static boolean hasCompass = false, isSmall;
	public static float gdxW, gdxH;
	public static float black_w, black_h, AdH;
	public static float ScreenW, ScreenH;
	public static Calendar calendar;
	
	public static final void load() {
		
		calendar = Calendar.getInstance();
		
		shapeRenderer = new ShapeRenderer();
		
		hasCompass = Gdx.input.isPeripheralAvailable(Input.Peripheral.Compass);
		float scale;
		gdxW = Gdx.graphics.getWidth();
		gdxH = Gdx.graphics.getHeight();
		// Fits a 480x768 virtual area. Tall screens keep width 480 and put the spare height in
		// black_h. For 1080x1920, if 1.78 is at least MIN_HW_RATE, scale is 0.444, ScreenH is
		// 853.3 and black_h is 85.3.
		if(gdxH / gdxW >= Var.MIN_HW_RATE) {
			scale = 480f / gdxW;
			ScreenW = 480;
			ScreenH = gdxH * scale;
			black_h = ScreenH - 768;
		} else {
			scale = 768f / gdxH;
			ScreenW = gdxW * scale;
			ScreenH = 768;
			// black_w must be taken before ScreenW is clamped back to 480, or it would always be
			// zero.
			black_w = ScreenW - 480;
			ScreenW = 480;
		}
		
		// Converts 50 density-scaled pixels into virtual height units. For example, density 2 with
		// gdxH 1920 and ScreenH 853.3 gives 100 / 1920 * 853.3 = 44.4.
		AdH = 50 * Game.mHelper.getDevice().desity / gdxH * ScreenH;
		
		// Marks the screen as small when its pixel area is under a fixed threshold.
		isSmall = gdxW * gdxH < 154401f;
	}
	
	public static final Calendar getCalendar() {
		// Refreshes one shared Calendar to the current time, so every caller gets the same object
		// and a later call changes what earlier references see.
		calendar.setTime(new Date());
		
		return calendar;
	}
	
	public static final class MathUtil {
		/**
		 * Scales 0-255 channels to 0-1 with full alpha, so (255, 128, 0) becomes (1, 0.502, 0, 1).
		 */
		public static final Color toColor(int red, int green, int blue) {
			return new Color(red / 255f, green / 255f, blue / 255f, 1);
		}
		
		/**
		 * Swaps each slot in place with a random index drawn from the whole array; an empty array
		 * is left untouched.
		 */
		public static final void shuffle(int ...array) {
			 for(int i = 0; i < array.length; i++) {
		            int rand = MathUtils.random(array.length -1);
		 
		            int temp = array[i];
		            array[i] = array[rand];
		            array[rand] = temp;
		        }
		}
		
		public static final void shuffle(char ...array) {
			 for(int i = 0; i < array.length; i++) {
		            int rand = MathUtils.random(array.length -1);
		 
		            char temp = array[i];
		            array[i] = array[rand];
		            array[rand] = temp;
		        }
		}
		
		/**
		 * Weighted pick: builds running totals, draws a float up to the last total, and returns
		 * the first entry whose total reaches the draw. Weights {0.2, 0.5, 0.3} give totals {0.2,
		 * 0.7, 1.0}, so a draw of 0.65 returns array[1]. Weights need not sum to 1, and both
		 * arrays should have the same length.
		 */
		public static final int random(int[] array, float[] probability) {
			float[] sum_pro = new float[probability.length];
			sum_pro[0] = probability[0];
			for(int i = 1; i < probability.length; i++) {
				sum_pro[i] = sum_pro[i - 1] + probability[i];
			}
			float rand = MathUtils.random(sum_pro[sum_pro.length - 1]);
			for(int i = 0; i < sum_pro.length; i++) {
				if(rand <= sum_pro[i]) {
					return array[i];
				}
			}
			return array[array.length - 1];
		}
	}
	
	public static final float getAdH() {
		// Ad-free users reserve no space for the ad.
		if(PrefData.isAdFree) {
			return 0;
		} else {
			return AdH;
		}
	}
	
	public static final class LabelUtil {
		public static final void setLabelHeight(Actor label, float height) {
			// Resizes by the difference and shifts down by the same amount, so the top edge stays
			// fixed. A label at y 100 with height 20 set to 50 gets y 70 and keeps its top at 120.
			enlargeLabel(label, 0, height - label.getHeight());
		}
		
		public static final void enlargeLabel(Actor label, float addW, float addH) {
			label.sizeBy(addW, addH);
			label.moveBy(0, -addH);
		}
	}
	
	public static final class ActorUtil {
		public static final boolean isInActorArea(Actor actor, float x, float y) {
			// Tests the point against the actor's unrotated, unscaled bounds in parent
			// coordinates, so x and y must be in that same space.
			Rectangle rect = new Rectangle(actor.getX(), actor.getY(), actor.getWidth(), actor.getHeight());
			return rect.contains(x, y);
		}
		
		public static final Vector2 getOffset(Actor actor) {
			float offsetX = 0, offsetY = 0;
			// Sums the positions of every ancestor but not the actor itself, ignoring ancestor
			// scale and rotation.
			while(true) {
				actor = actor.getParent();
				if(actor == null) break;
				offsetX += actor.getX();
				offsetY += actor.getY();
			}
			return new Vector2(offsetX, offsetY);
			
		}
		
		public static final float getOriginX(Actor actor) {
			return actor.getX() + actor.getOriginX();
		}
		
		public static final float getOriginY(Actor actor) {
			return actor.getY() + actor.getOriginY();
		}
		
		/**
		 * Positions dst so that its origin point lands on (x, y) in parent coordinates.
		 */
		public static final void setOrigin(Actor dst, float x, float y) {
			dst.setPosition(x - dst.getOriginX(), y - dst.getOriginY());
		}
		
		public static final void setSameOrigin(Actor src, Actor dst) {
			setOrigin(dst, getOriginX(src), getOriginY(src));
		}
		
		public static final int getIdbyName(String name) {
			return getIdbyName(name, 1);
		}
		
		public static final int getIdbyName(String name, int delta) {
			// Parses the last delta characters as an int, so "slot12" with delta 2 gives 12. A
			// non-numeric tail throws NumberFormatException.
			return Integer.parseInt(name.substring(name.length() - delta));
		}
		
		public static final void disableTouch(Actor ...actors) {
			for(Actor actor : actors) {
				actor.setTouchable(Touchable.disabled);
			}
		}
		
		public static final void disableTouch(Stage stage, String ...names) {
			for(String name : names) {
				// Each name must be a key in the stage's actor_list.
				stage.actor_list.get(name).setTouchable(Touchable.disabled);
			}
		}
		
		public static final void disableLabelTouch(Group group) {
			for(Actor actor : group.getChildren()) {
				if(actor instanceof Label) {
					actor.setTouchable(Touchable.disabled);
				}
			}
		}
	
		public static final void hide(Actor ...actors) {
			for(Actor a : actors) {
				// Alpha is zeroed as well as hidden, so a later show fades in from fully
				// transparent.
				a.getColor().a = 0;
				a.setVisible(false);
			}
		}
		
		public static final void hide(Stage stage, String ...names) {
			for(String n : names) {
				stage.actor_list.get(n).getColor().a = 0;
				stage.actor_list.get(n).setVisible(false);
			}
		}
		
		public static final void show(Actor ...actors) {
			for(Actor a : actors) {
				// Fades to full alpha over 0.5 s while visible.
				a.addAction(Actions.fadeIn(0.5f));
				a.setVisible(true);
			}
		}
		
		public static final void show(Stage stage, String ...names) {
			for(String n : names) {
				stage.actor_list.get(n).addAction(Actions.fadeIn(0.5f));
				stage.actor_list.get(n).setVisible(true);
			}
		}
		
		public static final boolean checkNeedAngle(Actor actor, float needAngle) {
			// n is the rounded count of whole turns between the rotation and the target. A match
			// is within 3 degrees after removing n turns either way, so rotation 362 against 0
			// gives n 1 and a difference of 2, which passes.
			int n = Math.round(Math.abs(actor.getRotation() - needAngle) / 360);
			return Math.abs(actor.getRotation() - needAngle - n * 360) < 3 ||
				Math.abs(actor.getRotation() - needAngle + n * 360) < 3;
		}
		
		/**
		 * The drop starts at the origin's x and half its origin height. It travels 120 units
		 * sideways over 1 s, rising 30 then falling 80 while turning 160 degrees and fading, and
		 * then removes itself from its parent.
		 */
		public static final Actor createWaterDrop(Actor origin, boolean isLeft, float delay, TextureRegion ...regions) {
			float x, y;
			int dir = 1;
			x = origin.getX() + origin.getOriginX();
			y = origin.getY() + origin.getOriginY() / 2;
			// Copies the chosen region so that flipping never alters the caller's shared region.
			TextureRegion temp = new TextureRegion(regions[MathUtils.random(regions.length - 1)]);
			if(!isLeft) temp.flip(true, false);
			final Actor drop = new Image(temp);
			drop.setPosition(x, y);
			if(isLeft) {
				dir = -1;
			}
			drop.setOrigin(drop.getWidth() / 2, drop.getHeight() / 2);
			drop.addAction(Actions.sequence(
					Actions.delay(delay),
					Actions.parallel(
							Actions.moveBy(60 * dir, 0, 0.5f, Interpolation.pow3In),
							Actions.moveBy(0, 30, 0.5f),
							Actions.rotateBy(-80 * dir, 0.5f)
							),
					Actions.parallel(
							Actions.moveBy(60 * dir, 0, 0.5f, Interpolation.pow3Out),
							Actions.moveBy(0, -80, 0.5f),
							Actions.rotateBy(-80 * dir, 0.5f),
							Actions.fadeOut(0.6f)
							),
					Actions.run(new Runnable() {
						
						@Override
						public void run() {
							drop.remove();
						}
					})
					));
			return drop;
		}
		
		public static final void waterDrop(Group group, int quantity, Actor origin, TextureRegion ...regions) {
			for(int i = 0; i < quantity; i++) {
				// Each drop gets a random side and a delay of up to 0.5 s, and is sent behind the
				// group's other children.
				Actor water = createWaterDrop(origin, MathUtils.randomBoolean(), MathUtils.random(0.5f), regions);
				group.addActor(water);
				water.toBack();
			}

		}
	}
	
	public static final boolean isPhone() {
		Application.ApplicationType appType = Gdx.app.getType();
		return appType == Application.ApplicationType.Android ||
				appType == Application.ApplicationType.iOS;
	}
	
	public static final float getShakeDelta() {
		float ax, ay, az;
		ax = Gdx.input.getAccelerometerX();
		ay = Gdx.input.getAccelerometerY();
		az = Gdx.input.getAccelerometerZ();
		// Returns the signed sum of the three axes, not the magnitude, so opposite tilts can
		// cancel out.
		return ax + ay + az;
	}
	
	/**
	 * About one second's worth of frames at the last frame's delta, e.g. 60 at 1/60 s; 60 too when
	 * that delta is zero or over one second.
	 */
	public static final int framesPerSecond() {
		float delta = Gdx.graphics.getDeltaTime();
		return delta > 0 && delta <= 1 ? (int) (1 / delta) : 60;
	}
	
	public static final AudioRecorder getAudioRecorder() {
		AudioRecorder recorder = null;
		try {
			// Asks for a mono recorder at SAMPLING_RATE; on an exception the same call is made
			// once more, and a second failure propagates.
			recorder = Gdx.audio.newAudioRecorder(SAMPLING_RATE, true);
		} catch (Exception e) {
			recorder = Gdx.audio.newAudioRecorder(SAMPLING_RATE, true);
		}
		
		return recorder;
	}
	
	public static final TextureRegionDrawable drawable(TextureRegion r) {
		return new TextureRegionDrawable(r);
	}
	
	/**
	 * Recording sample rate in hertz.
	 */
	private static final int SAMPLING_RATE = 11025;
}

/*
 * A compass puzzle in which three needles follow the device azimuth, each shifted by its own
 * random offset, and pressing the stop button locks every needle that sits at its target angle at
 * that moment. Once all three are locked, checkSuccess calls succeed. A side path lowers a knife
 * group on the first release of a switch and adds or removes a shared cut listener on the vine
 * depending on the knife tool. While running, act also samples early azimuth readings to detect a
 * compass that reports only zero.
 */
package doodle.th.floor.stage.game.normal_game;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;

import doodle.th.floor.assets.Assets;
import doodle.th.floor.listener.actor.CutListener;
import doodle.th.floor.screen.Scene;
import doodle.th.floor.stage.game.common.AbstractNormalGame;
import doodle.th.floor.ui.widget.CheckBox;
import doodle.th.floor.ui.widget.Image_i;
import doodle.th.floor.ui.widget.gleedgroup.NoDeviceGroup;
import doodle.th.floor.utils.Sounds;
import doodle.th.floor.utils.Utils;

public class Three_Compass extends AbstractNormalGame {

	/**
	 * One flag per sampled frame, true when that frame's azimuth was zero; sized by
	 * Utils.framesPerSecond.
	 */
	boolean		data[];
	boolean		hasChecked;
	int			dataIndex	= 0;

	float		angle;
	CutListener	cutListener;

	TextureRegionDrawable	deng[];
	Vector2					center;
	boolean					compassRight[];
	/**
	 * Target angle per needle, matched by index to compassRight and checks.
	 */
	float					need_angle[];
	/**
	 * A random 0 to 360 added to the azimuth, so the needles start apart and each reaches its
	 * target at a different heading.
	 */
	float					offsetAngle[];
	CheckBox				checks[];

	public Three_Compass(Scene scene) {
		super(scene);
	}

	@Override
	public void checkSuccess() {
		for (int i = 0; i < 3; i++) {
			if (compassRight[i] == false) {
				return;
			}
		}
		succeed();
	}

	@Override
	protected void initData() {
		resourceId = 86;
		data = new boolean[Utils.framesPerSecond()];
		compassRight = new boolean[3];
		deng = new TextureRegionDrawable[2];
		deng[0] = new TextureRegionDrawable(Assets.play_actor.findRegion("switch1"));
		deng[1] = new TextureRegionDrawable(Assets.play_actor.findRegion("switch1l"));
		need_angle = new float[] { -125f, 125f, 0f };
		offsetAngle = new float[] { MathUtils.random(360), MathUtils.random(360), MathUtils.random(360) };
		// One instance is kept so the knife click handler can remove the same listener it added.
		cutListener = new CutListener();
	}

	@Override
	protected void operateActors() {
		// The knife group starts one screen height above its place; the first switch release
		// slides it back down.
		group_list.get("knive").moveBy(0, Utils.ScreenH);
		checks = new CheckBox[3];
		for (int i = 0; i < 3; i++) {
			checks[i] = (CheckBox) actor_list.get("shape_circle" + i);
			// The boxes only show lock state, so players cannot toggle them.
			checks[i].setTouchable(Touchable.disabled);
		}
		Actor hole = actor_list.get("hole1");
		center = new Vector2(hole.getX() + hole.getOriginX(), hole.getY() + hole.getOriginY());
		actor_list.get("switch1").addListener(new ClickListener() {
			boolean	hasDown	= false;

			@Override
			public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
				((Image_i) actor_list.get("switch1")).setDrawable(deng[1]);

				return super.touchDown(event, x, y, pointer, button);
			}

			@Override
			public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
				((Image_i) actor_list.get("switch1")).setDrawable(deng[0]);
				// hasDown keeps the one-second drop from repeating on later releases.
				if (hasDown == false) {
					hasDown = true;
					group_list.get("knive")
					        .addAction(Actions.moveBy(0, -Utils.ScreenH, 1, Interpolation.pow3In));
				}

				super.touchUp(event, x, y, pointer, button);
			}

		});
		group_list.get("knive").addListener(new ClickListener() {
			@Override
			public void clicked(InputEvent event, float x, float y) {
				if (((Button) actor_list.get("knive_tool")).isChecked()) {
					actor_list.get("rattan3").addListener(cutListener);
				} else {
					actor_list.get("rattan3").removeListener(cutListener);
				}

			}
		});

		actor_list.get("stop").addListener(new ClickListener() {

			@Override
			public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
				// Only the first pointer scales the button and tests needles. Each unlocked needle
				// is checked against its own target; a match locks it, ticks its box, plays a
				// sound and reruns checkSuccess, which succeeds only after the third lock.
				if (pointer == 0) {
					actor_list.get("stop").setScale(0.85f);
					if (success == false) {
						for (int i = 0; i < compassRight.length; i++) {
							if (compassRight[i] == false) {
								// 没有选对指针
								if (Utils.ActorUtil.checkNeedAngle(
								        actor_list.get("compass_needle" + i), need_angle[i])) {
									compassRight[i] = true;
									checks[i].setChecked(true);
									Sounds.playSound(Sounds.fx_tools0);
									checkSuccess();
								}
							}
						}
					}

				}

				return super.touchDown(event, x, y, pointer, button);
			}

			@Override
			public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
				if (pointer == 0) {
					actor_list.get("stop").setScale(1);
				}
				super.touchUp(event, x, y, pointer, button);
			}

		});
	}

	@Override
	public void show() {
		super.show();
		if (Utils.hasCompass == false) {
			addActor(new NoDeviceGroup(this, "compass"));
		}
	}

	private void checkCompass(float angle) {
		if (Utils.hasCompass && hasChecked == false) {
			if (dataIndex < data.length) {
				// Math.abs(angle) < Float.MIN_VALUE holds only for an exact zero reading.
				data[dataIndex++] = Math.abs(angle) < Float.MIN_VALUE ? true : false;
			} else {
				// Once the buffer is full, the next call scans it; if every sample was zero the
				// no-device panel is added, and hasChecked stops all later sampling. With 30
				// slots, frames 1 to 30 fill data and frame 31 decides.
				int i = 0;
				for (i = 0; i < data.length; i++) {
					if (data[i] == false) {
						break;
					}
				}
				if (i == data.length) {
					addActor(new NoDeviceGroup(this, "compass"));
				}
				hasChecked = true;
			}
		}
	}

	@Override
	public void act(float delta) {
		super.act(delta);
		if (success == false) {
			angle = Gdx.input.getAzimuth();
			checkCompass(angle);
			for (int i = 0; i < 3; i++) {
				if (compassRight[i] == false) {
					// Locked needles are skipped, so they keep the rotation they had when stop was
					// pressed.
					actor_list.get("compass_needle" + i).setRotation(angle + offsetAngle[i]);
				}
			}
		}
	}

}

/*
 * Chains several tool steps into one level. Clicking the six card fragments cycles their colors;
 * once all six show index 5, the card fades out and the sponge tool appears. The tongs cut the
 * chain so the case drops in, the sponge clears the water to reveal the key, and the key opens the
 * lock and fades in btn_g. Clicking btn_g slides it onto btn_g0's spot and enables btn_g0. A UI
 * event naming btn_g0 then calls succeed, so checkSuccess stays empty.
 */
package doodle.th.floor.stage.game.normal_game;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

import doodle.th.floor.listener.actor.CutListener;
import doodle.th.floor.listener.actor.button.UncheckOtherTools;
import doodle.th.floor.screen.Scene;
import doodle.th.floor.stage.game.common.AbstractNormalGame;
import doodle.th.floor.ui.widget.Image_i;
import doodle.th.floor.utils.ActionX;
import doodle.th.floor.utils.Sounds;
import doodle.th.floor.utils.Utils;

public class Sponge_Water extends AbstractNormalGame {

	public Sponge_Water(Scene scene) {
		super(scene);
	}
	
	@Override
	public void checkSuccess() {
	}

	@Override
	protected void initData() {
		resourceId = 71;
		colors = new Color[] { Utils.MathUtil.toColor(83, 139, 154),
				Utils.MathUtil.toColor(107, 97, 147),
				Utils.MathUtil.toColor(190, 146, 117),
				Utils.MathUtil.toColor(178, 89, 137),
				Utils.MathUtil.toColor(161, 136, 157),
				Utils.MathUtil.toColor(93, 165, 115) };
		// Holds the starting color index for each fragment, indexed by the id in its name;
		// fragment 5 already starts at index 5.
		colorArray = new int[] { 2, 1, 3, 4, 1, 5 };
		
		switchLisener=new SwitchColor();
	}

	Color[] colors;

	int[] colorArray;

	@Override
	protected void operateActors() {
		for (Actor a : group_list.get("card").getChildren()) {
			// Each fragment gets the shared switch listener and its starting color from
			// colorArray, looked up by the id that getIdbyName takes from its name.
			if (a.getName().startsWith("frag")) {
				int id = Utils.ActorUtil.getIdbyName(a.getName());
				a.addListener(switchLisener);
				a.setColor(colors[colorArray[id]]);
			}
			if (a.getName().startsWith("frag4")) {
				((Image_i) a).touchArea = 0.1f;
			}
		}
		
		Utils.ActorUtil.disableTouch(this, "chest");

		Utils.ActorUtil.hide(group_list.get("sponge"), group_list.get("key"));

		// The case starts one screen height above its place, and ChainListener moves it back down
		// by the same amount.
		group_list.get("case").moveBy(0, Utils.ScreenH);

		actor_list.get("chain").addListener(new ChainListener());
		actor_list.get("water").addListener(new ClickListener() {
			@Override
			public void clicked(InputEvent event, float x, float y) {
				Button btn = (Button) actor_list.get("sponge");
				// The water reacts only while the sponge button is checked. On success the
				// listener removes itself, so the key is shown once.
				if (btn.isChecked()) {
					actor_list.get("water").addAction(Actions.fadeOut(1));
					event.getTarget().removeListener(this);
					Utils.ActorUtil.show(group_list.get("key"));
				}
			}
		});
		actor_list.get("lock").addListener(new ClickListener() {
			@Override
			public void clicked(InputEvent event, float x, float y) {
				Button btn = (Button) actor_list.get("key");
				if (btn.isChecked()) {
					actor_list.get("lock").addAction(Actions.fadeOut(1));
					actor_list.get("case1").addAction(Actions.fadeOut(1));
					event.getTarget().removeListener(this);
					
					// Alpha is set to 0 first so fadeIn runs from fully transparent; toFront puts
					// btn_g above its siblings.
					actor_list.get("btn_g").getColor().a=0;
					actor_list.get("btn_g").addAction(Actions.fadeIn(1));
					actor_list.get("btn_g").toFront();
					Sounds.playSound(Sounds.fx_door_locked);
				}
			}
		});
		// btn_g0's starting position is saved before anything moves, as the spot btn_g slides to.
		// btn_g0 itself starts invisible and untouchable.
		btnX = actor_list.get("btn_g0").getX();
		btnY = actor_list.get("btn_g0").getY();
		actor_list.get("btn_g0").getColor().a=0;
		actor_list.get("btn_g0").setTouchable(Touchable.disabled);
		
		actor_list.get("btn_g").addListener(new ClickListener() {
			@Override
			public void clicked(InputEvent event, float x, float y) {
				Actor a = event.getTarget();
				a.removeListener(this);
				a.addAction(Actions.sequence(
						Actions.moveTo(btnX,
								btnY, 0.5f),
						Actions.fadeOut(0.5f), Actions.visible(false)));
				// btn_g0 waits 0.5 s for btn_g to arrive, then fades in and scales to 1 over 1 s.
				// It becomes touchable only after that, so it cannot be pressed while it is still
				// appearing.
				actor_list.get("btn_g0").addAction(
						Actions.sequence(Actions.delay(0.5f),Actions.parallel(Actions.scaleTo(1, 1, 1), Actions.fadeIn(1)),
								Actions.touchable(Touchable.enabled)));
			}
		});

		// Each tool group gets an UncheckOtherTools listener, with its own name first and the
		// other two tool names after.
		group_list.get("tongs").addListener(
				new UncheckOtherTools(this, "tongs", "sponge", "key"));
		group_list.get("key").addListener(
				new UncheckOtherTools(this, "key", "tongs", "sponge"));
		group_list.get("sponge").addListener(
				new UncheckOtherTools(this, "sponge", "tongs", "key"));

	}

	SwitchColor switchLisener;
	@Override
	public void notifyUIEvent(int eventId, Object msg) {
		// Success comes only from a UI event whose msg equals "btn_g0"; btn_g0 is then made
		// untouchable again.
		if (!success &&msg.equals("btn_g0")) {
			succeed();
			actor_list.get("btn_g0").setTouchable(Touchable.disabled);
		}
		super.notifyUIEvent(eventId, msg);
	}

	float btnX, btnY;

	boolean allGreen;
	
	class ChainListener extends ClickListener {
		@Override
		public void clicked(InputEvent event, float x, float y) {
			// This works only with the tongs checked. The chain is cut and loses its listener, and
			// the case drops one screen height over 2 s, playing a sound when it lands.
			if (((Button) actor_list.get("tongs")).isChecked()) {
				CutListener.cut((Image) event.getTarget());
				event.getTarget().removeListener(this);
				Sounds.playSound(Sounds.fx_unlock);
				
				group_list.get("case").addAction(
						Actions.sequence(Actions.moveBy(0, -Utils.ScreenH, 2,
								Interpolation.pow3In),
								Actions.run(new Runnable() {
									@Override
									public void run() {
										Sounds.playSound(Sounds.fx_window_locked);
									}
								})));
			}
		}
	}

	class SwitchColor extends ClickListener {
		@Override
		public void clicked(InputEvent event, float x, float y) {
			// Once allGreen is set, the fragments stop responding, so the card fade and the sponge
			// reveal happen only once.
			if (success || allGreen) {
				return;
			}

			int id = Utils.ActorUtil.getIdbyName(event.getTarget().getName());
			// The index advances and wraps: from 5, ++ gives 6, and 6 % 6 gives 0.
			colorArray[id] = ++colorArray[id] % colors.length;
			event.getTarget().setColor(colors[colorArray[id]]);

			// color index 5 is the green one
			for (int i = 0; i < colorArray.length; i++) {
				if (colorArray[i] != 5) {
					return;
				}
			}
			allGreen = true;
			
			group_list.get("card").addAction(
					ActionX.lastRemove(Actions.fadeOut(1)));
			Utils.ActorUtil.show(group_list.get("sponge"));
		}
	}

}

/*
 * Base for timed levels. After the shared background it covers the screen with a mask, removes the
 * bar, stretches the background, and loads the level layout plus a common tool layout.
 * refreshLifeTime derives the time limit from the level and the hint flags. act advances use_time
 * only while isRunning is set, which happens at the end of BeginEnd's countdown. It moves the time
 * bar and, once time runs out, opens the end panel. succeed stops the timer and fades the mask and
 * root group before the base animation.
 */
package doodle.th.floor.stage.game.common;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;

import doodle.th.floor.assets.Assets;
import doodle.th.floor.screen.Scene;
import doodle.th.floor.utils.ActionX;
import doodle.th.floor.utils.Utils;
import doodle.th.floor.utils.gleed.GleedStage;
import doodle.th.floor.vars.PrefData;
import doodle.th.floor.vars.Var;

import java.text.DecimalFormat;

public abstract class AbstractSpecialGame extends AbstractGame {
	/**
	 * Elapsed seconds against life_time, the limit. len is how far the bar travels from startX by
	 * the end.
	 */
	public float use_time;
	public float life_time;
	public boolean isRunning;
	public float len;
	public float startX;
	public float addition;
	DecimalFormat format;
	DecimalFormat formatTime;
	protected Image mask;

	public AbstractSpecialGame(Scene scene) {
		super(scene);
	}

	@Override
	protected void gleedLoader() {
		gleed_path = "gleed_xml/othergame/";
		createBackground();
		GleedStage.create(this, gleed_path + resourceId + ".xml", Assets.play_actor);
		GleedStage
				.create(this, gleed_path + "tool.xml", Assets.UIatlases);
		
		group_list.get("tool_top").moveBy(0, Utils.black_h);
		group_list.get("root").moveBy(0, Utils.black_h/2);

		setToolElements();
	}

	@Override
	protected void createBackground() {
		super.createBackground();
		
		mask = new Image(Assets.UIcom.findRegion("common_mask"));
		mask.setBounds(0, 0, Utils.ScreenW, Utils.ScreenH);
		addActor(mask);
		
		group_list.get("maingame_bar").remove();
		// Stretches a background designed for height 768 to the screen height.
		group_list.get("maingame_bg").setScaleY(Utils.ScreenH/768f);
	}

	public void refreshLifeTime() {
		actor_list.get("tool_time").setVisible(
				!PrefData.other_hint[guestId][2]);
		actor_list.get("hint_100%").setVisible(
				PrefData.other_hint[guestId][2]);
		// With the third hint the limit is effectively unlimited (99999) and the countdown label
		// is hidden.
		if (PrefData.other_hint[guestId][2])
			life_time = 99999;
		else {
			// Hint 0 adds 10% and hint 1 adds 20%. Both give life_time = base * 1.3.
			addition = (PrefData.other_hint[guestId][0] ? 0.1f : 0f)
					+ (PrefData.other_hint[guestId][1] ? 0.2f : 0f);
			// (levelId + 1) / 5 - 1 maps levelId 4 to entry 0 and levelId 9 to entry 1.
			life_time = Var.LEVEL_TIME[(scene.levelId + 1) / 5 - 1]
					* (1 + addition);
		}
		((Label) actor_list.get("tool_time")).setText(formatTime.format(life_time
				- use_time) + "0");
	}

	private void setToolElements() {

		halo = (Image) actor_list.get("tool_tip_halo");
		halo.getColor().a = 0;
		halo.addAction(Actions.forever(Actions.rotateBy(-10, 0.1f)));

		format = new DecimalFormat("000");
		formatTime = new DecimalFormat("00.0");
		len = 355;
		refreshLifeTime();
		// Read after refreshLifeTime. At half time the bar sits 177.5 left of here.
		startX = actor_list.get("tool_timebar").getX();
		group_list.get("tool_score").setVisible(false);
		((Label) actor_list.get("tool_level")).setText(format.format(scene.levelId + 1));
	}

	@Override
	public void succeed() {
		// Checked before the timer is touched, so repeat calls do nothing. super.succeed sets the
		// flag.
		if (success == true)
			return;
		isRunning = false;
		mask.addAction(ActionX.lastRemove(Actions.fadeOut(2,Interpolation.fade)));
		group_list.get("root").addAction(ActionX.lastRemove(Actions.fadeOut(0.6f,Interpolation.fade)));
		super.succeed();
	}

	protected void failed() {
		scene.refresh();
	}

	@Override
	public void act(float delta) {
		super.act(delta);
		if (isRunning) {
			use_time += delta;
			// Stops one frame early, so the last frame shows "00.0" rather than a near-zero time.
			// At 12.34 s left the label reads "12.30".
			if (use_time < life_time - Gdx.graphics.getDeltaTime()) {
				actor_list.get("tool_timebar").setX(
						startX - (use_time / life_time) * len);
				((Label) actor_list.get("tool_time")).setText(formatTime.format(life_time
						- use_time) + "0");
			} else {
				isRunning = false;
				// Cleared on timeout. BeginEnd sets it again on replay and at the end of the
				// countdown.
				acting = false;
				((Label) actor_list.get("tool_time")).setText(formatTime
						.format(0L));
				try {
					// The checked exceptions declared by show are only printed.
					scene.beginEnd.show(BeginEnd.END);
				} catch (InstantiationException e) {
					e.printStackTrace();
				} catch (IllegalAccessException e) {
					e.printStackTrace();
				}
			}
		}
	}

}

/*
 * Base scene2d stage for one playable level. The constructor runs initData, gleedLoader and
 * operateActors in that order, so resourceId and similar fields must be set before the layout
 * loads, and actors can be wired after it. createBackground is called from the subclass loaders.
 * It picks a background by escape_type, adds either a door or a scrolling window, and sets the
 * level number label. succeed plays the exit animation once and makes the hole usable, and act
 * drives ambient sounds and the periodic tip halo. show and hide animate the transitions, and hide
 * differs on success. actor_list, group_list and rect_list are filled by layout loading and
 * emptied by clearResource.
 */
package doodle.th.floor.stage.game.common;

import com.badlogic.gdx.Input.Keys;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.math.Vector3;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import doodle.th.floor.stage.Stage;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.ScrollPane;

import doodle.th.floor.assets.Assets;
import doodle.th.floor.listener.actor.HoleListener;
import doodle.th.floor.listener.actor.OpenDoorListener;
import doodle.th.floor.listener.actor.OpenWindowListener;
import doodle.th.floor.screen.PlayingScreen;
import doodle.th.floor.screen.Scene;
import doodle.th.floor.ui.widget.gleedgroup.Rate;
import doodle.th.floor.utils.ActionX;
import doodle.th.floor.utils.ResourceMap;
import doodle.th.floor.utils.Sounds;
import doodle.th.floor.utils.Utils;
import doodle.th.floor.utils.gleed.GleedStage;
import doodle.th.floor.vars.PrefData;

import java.text.DecimalFormat;

public abstract class AbstractGame extends Stage
{
	
	/**
	 * Overwritten with the pointer position, unprojected into stage coordinates, on every
	 * touchDown and touchDragged before listeners run.
	 */
	public Vector3 touch = new Vector3();
	/**
	 * Static, so it holds whatever path the most recently constructed level set in its
	 * gleedLoader.
	 */
	public static String gleed_path;
	public PlayingScreen scene;
	protected Image window;
	public boolean success;// set once the level has been solved
	public ScrollPane scroll_window;
	public int guestId;
	public int resourceId;
	protected Image halo;
	protected static final float rootY = Utils.black_h +2;

	private DecimalFormat df;
	/**
	 * Taken from ResourceMap for resourceId: 1 and 2 use a door, 3 uses a window inside a scroll
	 * pane.
	 */
	public int escape_type;

	/**
	 * Seconds since the last ambient sound roll; act resets it past 4.
	 */
	private float sound_time;
	/**
	 * Seconds since the last halo reminder; act resets it past 16.
	 */
	private float remind_time;
	

	public AbstractGame(Scene scene)
	{
		super(scene);
		this.scene = (PlayingScreen) scene;
		// These hooks run inside the superclass constructor, before subclass field initializers,
		// so a subclass field with an initializer would overwrite a value assigned here.
		initData();
		gleedLoader();
		operateActors();
	}
	protected abstract void initData();
	protected abstract void gleedLoader();
	protected abstract void operateActors();

	protected void createBackground()
	{
		// Needs resourceId to be set already, which is why initData runs first.
		escape_type = ResourceMap.main_game.get(resourceId).u;

		GleedStage.createMaingameBg(this, "gleed_xml/maingame/bg_" + escape_type
				+ ".xml", Assets.UIplay, Assets.play_bg, Assets.play_actor);

		// The hole stays visible only for the window layout, and the escape marker always starts
		// hidden. succeed fades both in.
		if (escape_type != 3)
			actor_list.get("hole").getColor().a = 0;
		actor_list.get("escape").getColor().a = 0;

		// The hole stays untouchable until succeed re-enables it after a 2 second delay.
		Utils.ActorUtil.disableTouch(this, "hole", "escape", "doorframe",
				"id_label");
		actor_list.get("hole").addListener(new HoleListener(this));

		// Only normal games build the halo here. Special games take theirs from the tool layout in
		// setToolElements, and act needs one of the two.
		if (this instanceof AbstractNormalGame)
		{
			// setup halo
			halo = new Image(Assets.UIplay.findRegion("tool_tip_halo"));
			halo.setOrigin(halo.getWidth() / 2, halo.getHeight() / 2);
			// Puts the halo's origin on tool_tip's origin: x = tool_tip.x + tool_tip.originX -
			// halo.originX, and the same for y, so the halo spins around the tip's centre.
			halo.setPosition(
					actor_list.get("tool_tip").getX()
							+ actor_list.get("tool_tip").getOriginX()
							- halo.getOriginX(),
					actor_list.get("tool_tip").getY()
							+ actor_list.get("tool_tip").getOriginY()
							- halo.getOriginY());
			halo.getColor().a = 0;
			// -10 degrees every 0.1 s is a steady 100 degrees per second.
			halo.addAction(Actions.forever(Actions.rotateBy(-10, 0.1f)));
		}


		// Pads to three digits, so levelId 4 is shown as "005".
		df = new DecimalFormat("000");
		((Label) actor_list.get("id_label")).setText(df
				.format(scene.levelId + 1));

		switch (escape_type)
		{
		case 1:
		case 2:
			actor_list.get("door").addListener(new OpenDoorListener(this));
			// The root's origin is the pivot for the scaleTo steps in show and hide.
			getRoot().setOriginY(500);
			break;
		case 3:
			// the door sits inside a scrollable window frame
			Actor door = actor_list.get("door");
			// Door coordinates are shifted by the rect's corner so that it keeps its screen place
			// inside the group, which starts at the pane's origin.
			door.remove();
			Rectangle rect = rect_list.get("window_rect");
			Group g_window = new Group();
			door.setPosition(door.getX() - rect.x, door.getY() - rect.y);

			// The content is 1.73 times taller than the pane, which leaves room for vertical
			// scrolling.
			g_window.setBounds(0, 0, rect.width, rect.height * 1.73f);
			g_window.addActor(door);

			scroll_window = new ScrollPane(g_window);
			scroll_window.setBounds(rect.x, rect.y, rect.width, rect.height);
			scroll_window.setupOverscroll(20, 20, 100);

			group_list.get("maingame_bg").addActor(scroll_window);

			// Registered under "window" so that succeed can find the pane by name.
			group_list.put("window", scroll_window);

			// Added after the pane, so the frame is raised to draw above it.
			actor_list.get("doorframe").toFront();

			window = new Image(Assets.UIplay.findRegion("door", 7));
			window.addListener(new OpenWindowListener(this));
			window.setPosition(147, 345);
			window.setColor(1, 1, 1, 0);
			group_list.get("maingame_bg").addActor(window);

			getRoot().setOriginY(540);
			break;

		}
	}

	// called when the level is solved; only the first call has an effect
	public void succeed()
	{
		// Only the first call gets past this and marks the level solved.
		if (success == true)
			return;
		else
			success = true;

		// The fade group is optional in a layout, hence the null check.
		if (group_list.get("fade") != null)
			group_list.get("fade").addAction(
					ActionX.lastRemove(Actions.fadeOut(1.5f, Interpolation.fade)));
		if (escape_type != 3)
		{
			actor_list.get("doorframe").addAction(
					Actions.sequence(Actions.delay(1), Actions.fadeIn(1)));
			actor_list.get("hole").addAction(
					Actions.sequence(Actions.delay(1), Actions.fadeIn(0.2f)));
			actor_list.get("door").addAction(
					Actions.sequence(Actions.delay(1),Actions.run(new Runnable() {
						
						@Override
						public void run() {
							// Type 1 plays the door sound, type 2 the wall-break sound. Either
							// fires 1 s in, then the door fades out and is hidden.
							if(escape_type==1){
								Sounds.playSound(Sounds.fx_door_open);
							}else if(escape_type==2){
								Sounds.playSound(Sounds.fx_wall_break);
							}
						}
					}),		
					Actions.fadeOut(1),Actions.hide()));
		} else
		{
			// window exists only when escape_type is 3, which is the only case that reaches here.
			window.setTouchable(Touchable.disabled);
			((ScrollPane) group_list.get("window")).setScrollPercentY(1);
			Sounds.playSound(Sounds.fx_window_open);
			
			group_list.get("window").addAction(
					Actions.sequence(Actions.delay(1), Actions.fadeOut(1),
							Actions.hide()));
		}
		// After 1 s the escape marker pulses forever: 1 s fade in, then 0.6 s fade out.
		actor_list.get("escape").addAction(
				Actions.sequence(Actions.delay(1),
						Actions.forever(Actions.sequence(Actions.fadeIn(1),
								Actions.fadeOut(0.6f)))));
		// At 2 s the hole is already faded in (1 s delay plus 0.2 s), and only then becomes
		// touchable.
		actor_list.get("hole").addAction(
				Actions.sequence(Actions.delay(2),
						Actions.touchable(Touchable.enabled)));
		// The rating prompt appears once, on levelId 3 (label "004"). The saved flag keeps it from
		// appearing again.
		if(scene.levelId == 3 && !PrefData.hasRate){
			PrefData.hasRate = true;
			PrefData.save();
			Rate rate = new Rate();
			addActor(rate);
			rate.setVisible(true);
		}
	}
	public abstract void checkSuccess();

	@Override
	public void act(float delta)
	{
		remind_time += delta;
		sound_time += delta;
		// Rolled every 4 seconds with a coin flip, so the atmosphere sound plays about once every
		// 8 seconds.
		if(sound_time>4){
			sound_time = 0;
			if(MathUtils.randomBoolean())
				Sounds.playAtmosphere();
		}
		if (remind_time > 16)
		{
			remind_time = 0;

			// Every 16 seconds the halo fades in for 0.5 s, holds for 6 s and fades out.
			halo.addAction(Actions.sequence(Actions.fadeIn(0.5f),
					Actions.delay(6), Actions.fadeOut(0.5f)));
		}
		super.act(delta);
	}

	@Override
	public boolean touchDown(int screenX, int screenY, int pointer, int button)
	{
		// Unprojected before super so that listeners see the current position in touch.
		getCamera().unproject(touch.set(screenX, screenY, 0));
		return super.touchDown(screenX, screenY, pointer, button);
	}

	@Override
	public boolean touchDragged(int screenX, int screenY, int pointer)
	{
		getCamera().unproject(touch.set(screenX, screenY, 0));
		return super.touchDragged(screenX, screenY, pointer);
	}

	@Override
	public void notifyUIEvent(int eventId, Object msg)
	{
		// msg is dereferenced and must not be null.
		if (msg.equals("tool_pause") || msg.equals("tool_arcade_pause"))
			scene.pauseMenu.show();
		else if (msg.equals("tool_refresh") || msg.equals("tool_arcade_refresh"))
		{
			// Stops a special game's timer before the level is rebuilt.
			if (this instanceof AbstractSpecialGame)
				((AbstractSpecialGame) this).isRunning = false;
			scene.refresh();
		} else if (msg.equals("tool_tip"))
		{
			scene.normalHint.show();
		}
	}

	@Override
	public void beforeShow()
	{
		// show animates from these values back to full alpha and scale 1.
		getRoot().getColor().a = 0.0f;
		getRoot().setScale(0.9f);
	}

	@Override
	public void show()
	{

		Sounds.playSound(Sounds.fx_transition);
		// Fades in over 1 s, and the scale-up from 0.9 starts only after a 0.6 s delay.
		super.show(Actions.parallel(
				Actions.sequence(Actions.delay(0.6f),Actions.scaleTo(1, 1, 0.3f)), Actions.fadeIn(1)));
	}

	@Override
	public void hide()
	{
		// Failure slides the stage up by a screen height in 1 s. Success shakes four rounds of
		// four 0.12 s moves that cancel out, starts a 0.5 s fade at 1.5 s, and grows to scale 2
		// over 2 s.
		if (!success)
			super.hide(Actions.moveBy(0, Utils.ScreenH, 1, Interpolation.pow2In));
		else
			super.hide(Actions.parallel(
					Actions.sequence(
							Actions.delay(0.08f),
							Actions.repeat(4,
									Actions.sequence(
											Actions.moveBy(-20, 30, 0.12f),
											Actions.moveBy(20, -30, 0.12f),
											Actions.moveBy(20, 30, 0.12f),
											Actions.moveBy(-20, -30, 0.12f)))),
					Actions.sequence(Actions.delay(1.5f),
							Actions.fadeOut(0.5f, Interpolation.pow5In)),
					Actions.scaleTo(2, 2, 2)));
	}

	/** 场景退出时清理场景中产生的重要资源用 */
	public void clearResource()
	{
		actor_list.clear();
		group_list.clear();
		rect_list.clear();
		listener_list.clear();
	}
	@Override
	public boolean keyDown(int keyCode) {
		// BACK or DPAD_DOWN opens the pause menu; every key is reported as handled.
		if(keyCode == Keys.BACK||keyCode == Keys.DPAD_DOWN)
		scene.pauseMenu.show();
		// Every key counts as handled, including keys that do nothing.
		return true;
	}
}

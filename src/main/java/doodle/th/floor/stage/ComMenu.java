/*
 * Base for menus whose layout is loaded from an XML file named after the menu's type. The
 * constructor runs init, which must set type, then initStage, which picks a background and loads
 * the layout so that group_list holds a "root" group, and then operater, where subclasses wire up
 * the loaded actors. Menus other than start, choose and arcade get a mask background and animate
 * themselves: show fades the stage in and scales root up from zero, and hide shrinks it and fades
 * it out. The touch handlers keep the latest touch in world coordinates in touch.
 */
package doodle.th.floor.stage;

import static com.badlogic.gdx.scenes.scene2d.actions.Actions.*;
import static doodle.th.floor.utils.ActionX.stageTouchableAction;

import com.badlogic.gdx.Input.Keys;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.math.Vector3;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

import doodle.th.floor.Game;
import doodle.th.floor.assets.Assets;
import doodle.th.floor.module.achievement.AchievementMenu;
import doodle.th.floor.module.bonus.BonusMenu;
import doodle.th.floor.module.shop.ShopMenu;
import doodle.th.floor.module.tutorial.TutorialMenu;
import doodle.th.floor.screen.Scene;
import doodle.th.floor.stage.game.common.BeginEnd;
import doodle.th.floor.stage.game.common.PauseMenu;
import doodle.th.floor.utils.Sounds;
import doodle.th.floor.utils.Utils;
import doodle.th.floor.utils.gleed.GleedStage;

public abstract class ComMenu extends Stage {
	protected static final String path = "gleed_xml/menus/";
	protected static final String suff = ".xml";
	/**
	 * default background image, a rectangle filling the whole screen.
	 */
	protected Image bg;
	protected boolean hasMask;
	protected String type;
	protected String pre;
	public Vector3 touch = new Vector3();

	public ComMenu(Scene scene) {
		super(scene);
		init();
		initStage();
		operater();
	}

	protected void initStage() {
		// Prefix for this menu's actor names and UI messages, e.g. type "setting" gives
		// "setting_".
		pre = type + "_";
		if (type.equalsIgnoreCase("start")) {
			bg = new Image(Assets.loading_atlas.findRegion("loading_bg"));
		} else if (type.equalsIgnoreCase("choose") || type.equalsIgnoreCase("arcade")) {
			bg = new Image(Assets.UIbg.findRegion("bg", 1));
		} else {
			hasMask = true;
			bg = new Image(Assets.UIcom.findRegion("common_mask"));
			// The empty ClickListener accepts touch-down, so a press on the mask is handled by the
			// mask itself.
			bg.addListener(new ClickListener() {
			});
		}
		bg.setBounds(0, 0, Utils.ScreenW, Utils.ScreenH);
		addActor(bg);
		GleedStage.create(this, path + type + suff, Assets.UIplay, Assets.UIcom, Assets.UImain);
		// Scaling root about the screen centre makes show and hide zoom in and out from the
		// middle.
		group_list.get("root").setOrigin(Utils.ScreenW / 2f, Utils.ScreenH / 2f);
		if (group_list.containsKey("top")) {
			group_list.get("top").setY(Utils.black_h);
		}
		if (group_list.containsKey("middle")) {
			group_list.get("middle").setY(Utils.black_h / 2f);
		}
	}

	/**
	 * use this to change mask visibility and it's alpha value..
	 */
	public Image getBackground() {
		return bg;
	}

	@Override
	public void show() {
		if (hasMask) {
			// The base show is bypassed for masked menus, so visible and acting are set here. The
			// stage becomes touchable only when the one-second fade has finished.
			visible = true;
			acting = true;
			// Starting at alpha 0 and scale 0 lets the fade and the pow3Out scale both grow from
			// nothing to full over one second.
			getRoot().setColor(1, 1, 1, 0);
			group_list.get("root").setScale(0);
			getRoot().clearActions();
			getRoot().addAction(
					sequence(fadeIn(1f, Interpolation.fade),
							stageTouchableAction(true)));
			group_list.get("root").clearActions();
			group_list.get("root").addAction(
					scaleTo(1f, 1f, 1f, Interpolation.pow3Out));
			if (!(this instanceof PauseMenu))
				Sounds.playSound(Sounds.fx_menu_popout);
		} else
			super.show();

		// The ad call and the event logging below run for masked and unmasked menus alike.
		Game.mHelper.showAd(this);

		if (this instanceof ShopMenu) {
			Game.mHelper.logEvent("Shop_Open");
		} else if (this instanceof BonusMenu) {
			Game.mHelper.logEvent("Bonus_Open");
		} else if (this instanceof AchievementMenu) {
			Game.mHelper.logEvent("Achievement_Open");
		} else if (this instanceof BonusMenu) {
			Game.mHelper.logEvent("Bonus_Open");
		}
	}

	@Override
	public void hide() {
		if (hasMask) {
			// Touch is switched off at once so that no button fires during the closing animation.
			// visible is cleared only after the fade ends, so the shrinking animation is still
			// drawn.
			touchable = false;
			group_list.get("root").clearActions();
			group_list.get("root").addAction(
					scaleTo(0f, 0f, 1f, Interpolation.swingIn));
			getRoot().addAction(
					sequence(fadeOut(1f, Interpolation.fade), run(new Runnable() {
						@Override
						public void run() {
							visible = false;
						}
					})));
		} else
			super.hide();
		Game.mHelper.hideAd(this);
	}

	protected abstract void init();

	protected abstract void operater();

	@Override
	public boolean touchDown(int screenX, int screenY, int pointer, int button) {
		getCamera().unproject(touch.set(screenX, screenY, 0));
		return super.touchDown(screenX, screenY, pointer, button);
	}

	@Override
	public boolean touchDragged(int screenX, int screenY, int pointer) {
		getCamera().unproject(touch.set(screenX, screenY, 0));
		return super.touchDragged(screenX, screenY, pointer);
	}

	@Override
	public void notifyUIEvent(int eventId, Object msg) {
		// Any menu hides on the common_close message before the base handler sees it, and msg must
		// not be null.
		if (msg.equals("common_close"))
			hide();
		super.notifyUIEvent(eventId, msg);
	}

	@Override
	public boolean keyDown(int keyCode) {
		if (hasMask && !(this instanceof TutorialMenu)
				&& !(this instanceof BeginEnd))
			switch (keyCode) {
			// Only masked menus other than the tutorial and BeginEnd close on DPAD_DOWN or BACK,
			// and every key is reported as handled.
			case Keys.DPAD_DOWN:
			case Keys.BACK:
				hide();
				break;
			}
		return true;
	}
}

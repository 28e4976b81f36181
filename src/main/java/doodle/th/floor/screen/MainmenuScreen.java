/*
 * Main menu screen that builds the start, level-choice, achievement, shop, settings and bonus
 * menus once and adds them in that order, so later ones draw above earlier ones and get input
 * first. The shop and settings menus get the start menu as the stage they return to. The shop is
 * also published through Game.shop. show and hide wrap the base behaviour with music, ads and the
 * passed-level count.
 */
package doodle.th.floor.screen;

import doodle.th.floor.stage.Stage;

import doodle.th.floor.Game;
import doodle.th.floor.module.achievement.AchievementMenu;
import doodle.th.floor.module.bonus.BonusMenu;
import doodle.th.floor.module.shop.ShopMenu;
import doodle.th.floor.stage.SettingMenu;
import doodle.th.floor.stage.StartMenu;
import doodle.th.floor.stage.game.common.ChooseMenu;
import doodle.th.floor.utils.Sounds;
import doodle.th.floor.vars.PrefData;
import doodle.th.floor.vars.Var;

public class MainmenuScreen extends Scene {
	public StartMenu start_menu;
	public ChooseMenu choose_menu;
	public AchievementMenu achieve_menu;
	public ShopMenu shop_menu;
	public SettingMenu setting_menu;
	public BonusMenu bonus_menu;

	public static final MainmenuScreen getInstance(Game game) {
		return new MainmenuScreen(game);
	}

	private MainmenuScreen(Game game) {
		super(game);
		this.screenId = Var.MAINMENU_SCREEN;
		start_menu = new StartMenu(this);
		addStage(start_menu);
		choose_menu = new ChooseMenu(this);
		addStage(choose_menu);
		achieve_menu = new AchievementMenu(this);
		addStage(achieve_menu);
		shop_menu = new ShopMenu(this, start_menu);
		// Game.shop is a single static field, so whichever screen was built last, this one or
		// PlayingScreen, owns it.
		Game.shop = shop_menu;
		addStage(shop_menu);
		setting_menu = new SettingMenu(this, start_menu);
		addStage(setting_menu);
		bonus_menu = new BonusMenu(this);
		addStage(bonus_menu);
	}
	
	public void refresh()
	{
		start_menu.refresh();
	}

	@Override
	public void show() {
		Game.mHelper.showFullScreenAds(false);
		// Passed levels are re-read from PrefData on every show, so progress saved since the last
		// visit appears in the choose menu.
		choose_menu.setPassLevels(PrefData.level);
		Sounds.playMusic(0);
		Game.mHelper.showAd(this);
		super.show();
	}

	@Override
	public void hide() {
		// Music is stopped and the ad hidden before the base hide hides every visible stage.
		Sounds.stop();
		Game.mHelper.hideAd(this);
		super.hide();
	}

	/**
	 * sets the stage the shop returns to
	 */
	public void setShopUnder(Stage underStage) {
		shop_menu.setUnderStage(underStage);
	}
}

/*
 * Holds all saved game progress and settings in static fields, backed by the libGDX Preferences
 * store named "escape". load() fills every field from its key, falling back to a default when the
 * key is missing. save() writes the same keys back and flushes them. earnMoney and costMoney
 * change the coin balance, log analytics events through Game.mHelper, and save right away.
 */
package doodle.th.floor.vars;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Preferences;

import doodle.th.floor.Game;
import doodle.th.floor.Version_60_70;
import doodle.th.floor.module.achievement.AchieveItem;
import doodle.th.floor.module.game.LevelManager;
import doodle.th.floor.screen.Scene;
import doodle.th.floor.utils.Sounds;
import doodle.th.floor.utils.TimeDate;

public class PrefData {

	public static int level, login_continuous, arcade_playCount, lost_lifeCount,day, purchseTipCount;
	public static int gold, earn;
	public static long machine_time, bornTime;
	public static boolean music, sound, machine, hasCost, hasBuy, newer, firstObtain,timeout,isAdFree;
	/**
	 * This runs in the static initializer, so Gdx.app must exist before any PrefData member is
	 * first used.
	 */
	public static Preferences preferences = Gdx.app.getPreferences("escape");
	/**
	 * Each array has size()+1 rows with three hint slots per row. That is why load and save loop i
	 * from 0 up to and including size().
	 */
	public static boolean[][] main_hint = new boolean[LevelManager.main_origin.size() + 1][3];
	public static boolean[][] other_hint = new boolean[LevelManager.other_origin.size() + 1][3];
	/**
	 * The length of achieve is fixed from AchieveItem.items.size when the class loads.
	 */
	public static int[] best_score = new int[3], achieve = new int[AchieveItem.items.size];
	public static TimeDate date = new TimeDate();
	public static int[] arcadeLevelCount = new int[LevelManager.other_origin.size() + 1];
	public static boolean[] costume = new boolean[6], props = new boolean[6];
	public static int[] daily_state = new int[7];
	public static boolean puzzleReward,arcadeReward,hasRate;
	public static boolean[] tutorial = new boolean[3];

	/**
	 * Missing keys fall back to their defaults: day is 1, music and sound are true, and every
	 * other value is false or 0.
	 */
	public static void load() {
		hasCost = preferences.getBoolean("hasCost", false);
		hasBuy = preferences.getBoolean("hasBuy", false);
		newer = preferences.getBoolean("newer", false);
		// The key "adFree" differs from the field name isAdFree. Renaming either one would drop
		// the value that was already saved.
		isAdFree = preferences.getBoolean("adFree", false);
		gold = preferences.getInteger("gold", 0);
		earn = preferences.getInteger("earn", 0);
		level = preferences.getInteger("level", 0);
		day=preferences.getInteger("day", 1);
		bornTime = preferences.getLong("bornTime", 0);
		for (int i = 0; i <= LevelManager.main_origin.size(); i++)
			for (int j = 0; j < 3; j++)
				main_hint[i][j] = preferences.getBoolean("main_hint_" + i + "_" + j, false);
		for (int i = 0; i <= LevelManager.other_origin.size(); i++)
			for (int j = 0; j < 3; j++)
				other_hint[i][j] = preferences.getBoolean("other_hint_" + i + "_" + j, false);
		for (int i = 0; i < 3; i++)
			best_score[i] = preferences.getInteger("best_score" + i, 0);
		login_continuous = preferences.getInteger("login_continuous", 0);
		arcade_playCount = preferences.getInteger("arcade_playCount", 0);
		lost_lifeCount = preferences.getInteger("lost_lifeCount", 0);
		date.year = preferences.getInteger("date_year", 0);
		date.month = preferences.getInteger("date_month", 0);
		date.day = preferences.getInteger("date_day", 0);
		purchseTipCount = preferences.getInteger("purchseTipCount", 0);
		for (int i = 0; i < achieve.length; i++)
			achieve[i] = preferences.getInteger("achieve" + i, 0);
		for (int i = 0; i <= LevelManager.other_origin.size(); i++)
			arcadeLevelCount[i] = preferences.getInteger("arcadeLevelCount" + i, 0);
		for (int i = 0; i < 6; i++) {
			costume[i] = preferences.getBoolean("costume" + i, false);
			props[i] = preferences.getBoolean("props" + i, false);
		}
		music = preferences.getBoolean("music", true);
		sound = preferences.getBoolean("sound", true);
		timeout=preferences.getBoolean("timeout", false);
		machine_time = preferences.getLong("machine_time", 0);
		firstObtain = preferences.getBoolean("firstObtain", false);
		machine = preferences.getBoolean("machine", false);
		for (int i = 0; i < daily_state.length; i++)
			daily_state[i] = preferences.getInteger("daily_state" + i, 0);
		puzzleReward = preferences.getBoolean("puzzleReward", false);
		arcadeReward = preferences.getBoolean("arcadeReward", false);
		hasRate = preferences.getBoolean("hasRate", false);
		for(int i=0;i<tutorial.length;i++)
			tutorial[i]=preferences.getBoolean("tutorial"+i,false);
		//load version
				Version_60_70.load();
	}

	/**
	 * Each key matches its counterpart in load(). Nothing is written to storage until flush() at
	 * the end.
	 */
	public static void save() {
		preferences.putBoolean("hasCost", hasCost);
		preferences.putBoolean("hasBuy", hasBuy);
		preferences.putBoolean("newer", newer);
		preferences.putBoolean("adFree", isAdFree);
		preferences.putInteger("gold", gold);
		// The earn counter is read in load() and written here, so it carries over between launches.
		preferences.putInteger("earn", earn);
		preferences.putInteger("level", level);
		preferences.putInteger("day", day);
		preferences.putLong("bornTime", bornTime);
		for (int i = 0; i <= LevelManager.main_origin.size(); i++)
			for (int j = 0; j < 3; j++)
				preferences.putBoolean("main_hint_" + i + "_" + j, main_hint[i][j]);
		for (int i = 0; i <= LevelManager.other_origin.size(); i++)
			for (int j = 0; j < 3; j++)
				preferences.putBoolean("other_hint_" + i + "_" + j, other_hint[i][j]);
		for (int i = 0; i < 3; i++)
			preferences.putInteger("best_score" + i, best_score[i]);
		preferences.putInteger("login_continuous", login_continuous);
		preferences.putInteger("arcade_playCount", arcade_playCount);
		preferences.putInteger("lost_lifeCount", lost_lifeCount);
		preferences.putInteger("date_year", date.year);
		preferences.putInteger("date_month", date.month);
		preferences.putInteger("date_day", date.day);
		preferences.putInteger("purchseTipCount", purchseTipCount);
		for (int i = 0; i < achieve.length; i++)
			preferences.putInteger("achieve" + i, achieve[i]);
		for (int i = 0; i <= LevelManager.other_origin.size(); i++)
			preferences.putInteger("arcadeLevelCount" + i, arcadeLevelCount[i]);
		for (int i = 0; i < 6; i++) {
			preferences.putBoolean("costume" + i, costume[i]);
			preferences.putBoolean("props" + i, props[i]);
		}
		preferences.putBoolean("music", music);
		preferences.putBoolean("sound", sound);
		preferences.putBoolean("timeout", timeout);
		preferences.putLong("machine_time", machine_time);
		preferences.putBoolean("firstObtain", firstObtain);
		preferences.putBoolean("machine", machine);
		for (int i = 0; i < daily_state.length; i++)
			preferences.putInteger("daily_state" + i, daily_state[i]);
		preferences.putBoolean("puzzleReward", puzzleReward);
		preferences.putBoolean("arcadeReward", arcadeReward);
		preferences.putBoolean("hasRate", hasRate);
		for(int i=0;i<tutorial.length;i++)
			preferences.putBoolean("tutorial"+i, tutorial[i]);
		preferences.flush();
	}

	/**
	 * Adds the amount to both gold and earn. Nothing in this class lowers earn, so once it reaches
	 * 1000, tip window 12 opens on every later call. For example, earn 980 plus 30 gives 1010, and
	 * the tip opens. The change is saved each time.
	 */
	public final static void earnMoney(Scene s, int money) {
		gold += money;
		earn += money;
		Game.mHelper.logEvent("Coins_Free", new String[] { "coins" }, new Integer[] { money });
		Sounds.playSound(Sounds.fx_coins);
		if (earn >= 1000)
			s.surface_stage.showTipWindow(12);
		PrefData.save();
	}

	/**
	 * Amounts of zero or less are ignored. First_Coins_Pay is logged only once, because hasCost is
	 * saved. Both events log level+1. For example, level 0 is logged as 1.
	 */
	public final static void costMoney(int money) {
		if (money > 0) {
			if (!hasCost) {
				hasCost = true;
				Game.mHelper.logEvent("First_Coins_Pay", new String[] { "day", "level", "coins" }, new Integer[] { day,level+1, money });
			}
			gold -= money;
			Game.mHelper.logEvent("Coins_Pay", new String[] { "day", "level", "coins" }, new Integer[] { day,level+1, money });
			PrefData.save();
		}
	}

}

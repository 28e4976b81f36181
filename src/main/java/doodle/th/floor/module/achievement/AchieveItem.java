/*
 * Static catalogue of achievements, each with a small state machine. Each entry's id indexes
 * PrefData.achieve, which holds NORMAL, ACHIEVE or REWARD. achieve() moves NORMAL to ACHIEVE and
 * reward() moves ACHIEVE to REWARD; each saves PrefData and, once setView has attached an
 * AchieveItemView, updates that view. The key in items is separate from id, and order lists those
 * keys for display.
 */
package doodle.th.floor.module.achievement;

import com.badlogic.gdx.utils.IntMap;

import doodle.th.floor.Game;
import doodle.th.floor.vars.PrefData;

public class AchieveItem {

	/**
	 * Index into PrefData.achieve; distinct from this item's key in items.
	 */
	public int id;
	public String name;
	public String description;
	public int price;

	/**
	 * Values stored in PrefData.achieve: not yet earned, earned but coins unclaimed, and coins
	 * claimed.
	 */
	public static final int NORMAL = 0;
	public static final int ACHIEVE = 1;
	public static final int REWARD = 2;

	public static final IntMap<AchieveItem> items = new IntMap<AchieveItem>();

	static {

		/*
		 * !!! Notice !!!
		 * 
		 * Before add some achievements, check the order of it.
		 */
		// Time
		items.put(1, new AchieveItem(0, "just love it", "  Play the game for 5 minutes. ", 5));
		items.put(2, new AchieveItem(1, "immersive", "  Play the game for 2 hours. ", 10));
		items.put(3, new AchieveItem(2, "addictive", "  Play the game continuously for 7 days. ", 50));
		items.put(4, new AchieveItem(3, "welcome back", "  Not play the game for 7 days. ", 50));
		// Level
		items.put(5, new AchieveItem(4, "escape novice", "  Level 10 Completed. ", 10));
		// Map keys and ids differ here: key 22 holds id 15, so this entry's state lives in
		// PrefData.achieve[15].
		items.put(22, new AchieveItem(15, "escape rookie", "  Level 20 Completed. ", 20));
		items.put(6, new AchieveItem(5, "escape apprentice", "  Level 30 Completed. ", 30));
		items.put(23, new AchieveItem(16, "escape mavin", "  Level 40 Completed. ", 40));
		items.put(7, new AchieveItem(6, "escape expert", "  Level 50 Completed. ", 50));
		items.put(19, new AchieveItem(12, "escape master", "  Level 60 Completed. ", 60));
		items.put(24, new AchieveItem(17, "escape professional", "  Level 70 Completed. ", 70));
		items.put(28, new AchieveItem(21, "escape specialist", "  Level 80 Completed. ", 80));
		items.put(29, new AchieveItem(22, "escape star", "  Level 90 Completed. ", 90));
		items.put(30, new AchieveItem(23, "escape hero", "  Level 100 Completed. ", 100));
		// Tips
		items.put(12, new AchieveItem(7, "free coins", "  Get 1000 coins for free. ", 30));
		items.put(14, new AchieveItem(8, "sweet tip", "  Purchase a tip. ", 5));
		items.put(15, new AchieveItem(9, "pack of tips", "  Purchase a pack of tips. ", 30));
		items.put(17, new AchieveItem(10, "tips master", "  Purchase tips for more than 10 times. ", 20));
		items.put(18, new AchieveItem(11, "super clear", "  Purchase 3 tips in a level. ", 10));
		// Challenge
		items.put(20, new AchieveItem(13, "escape mania", "  Play 1 challenge level for more than 10 times. ", 20));
		items.put(25, new AchieveItem(18, "escape fever", "  Play challenge levels for more than 30 times. ", 25));
		items.put(26, new AchieveItem(19, "escape craze", "  Play challenge levels for more than 50 times. ", 30));
		items.put(27, new AchieveItem(20, "escape madness", "  Play challenge levels for more than 70 times. ", 35));
		items.put(21, new AchieveItem(14, "escape frenzy", "  Play challenge levels for more than 100 times. ", 100));
	}

	/**
	 * Display order used by AchievementMenu, listing keys of items rather than ids. It holds one
	 * entry per item (24), and the menu skips any key that items does not contain.
	 */
	public static final int[] order = {
	1, 2, 3, 4,
			5, 22, 6, 23, 7, 19, 24, 28, 29, 30,
			20, 25, 26, 27, 21,
			14, 18, 17, 15, 12,
	};

	public AchieveItem(int id, String name, String description, int price){
		this.id = id;
		this.name = name;
		this.description = description;
		this.price = price;
	}

	public void setView(AchieveItemView view){
		itemView = view;
	}

	/**
	 * Set by AchievementMenu when it builds the list and null until then, so a state change made
	 * before the menu opens touches only PrefData.
	 */
	AchieveItemView itemView;

	/**
	 * Returns true only on the NORMAL to ACHIEVE step; a repeat call, or one made after reward,
	 * changes nothing and returns false.
	 */
	public boolean achieve(){
		if(PrefData.achieve[id] == NORMAL){
			// Logged only inside the transition, so each achievement is reported once per pass out
			// of NORMAL.
			Game.mHelper.logEvent("Achievement_Complete", new String []{"name"}, new String[]{name});
			PrefData.achieve[id] = ACHIEVE;
			PrefData.save();
			{
				if(itemView != null) itemView.achieve();
			}
			return true;
		}
		else
			return false;
	}

	/**
	 * Claims the coins. Only ACHIEVE moves to REWARD, so a second tap returns false and
	 * AchieveItemView pays nothing more.
	 */
	public boolean reward(){
		if(PrefData.achieve[id] == ACHIEVE){
			PrefData.achieve[id] = REWARD;
			PrefData.save();
			{
				if(itemView != null) itemView.reward();
			}
			return true;
		}
		else
			return false;
	}

}

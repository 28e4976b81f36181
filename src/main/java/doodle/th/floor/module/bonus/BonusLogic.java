/*
 * Tracks a daily login streak in PrefData and decides which of seven daily rewards can be claimed.
 * check compares the current time with the stored date. A first run or any gap longer than one day
 * restarts the streak, and a next-day login advances it and marks that day's reward as claimable.
 * daily_state values mean 0 locked, 1 claimable and 2 claimed.
 */
package doodle.th.floor.module.bonus;

import doodle.th.floor.screen.Scene;
import doodle.th.floor.utils.TimeDate;
import doodle.th.floor.vars.PrefData;

public class BonusLogic {
	public static boolean isGold;
	private static final TimeDate date=new TimeDate();

	private static final boolean isAllReward() {
		for (int i = 0; i < PrefData.daily_state.length; i++)
			if (PrefData.daily_state[i] != 2) return false;
		return true;
	}

	private static final void initBonus() {
		PrefData.login_continuous = 1;
		PrefData.daily_state[0] = 1;
		for (int i = 1; i < PrefData.daily_state.length; i++)
			PrefData.daily_state[i] = 0;
		PrefData.save();
	}
	public static int check(final Scene scene) {
		int returnCode = 0;
		date.getCurrentTime();
		// A stored date of all zeros means no earlier login, and the caller gets
		// Integer.MIN_VALUE.
		if (PrefData.date.equals(0, 0, 0)) {
			initBonus();
			PrefData.date.setTimeDate(date);
			returnCode = Integer.MIN_VALUE;
		} else if (!date.isToday(PrefData.date)) {
			isGold = PrefData.props[0];// 记录今天之前金币道具的拥有状况
			if (date.isTomorrow(PrefData.date)) {
				PrefData.login_continuous++;
				if (PrefData.login_continuous <= 7)
					PrefData.daily_state[PrefData.login_continuous - 1] = 1;
				// From day seven on, the tip shows on each new day, but the streak restarts only
				// once all seven rewards are claimed.
				if (PrefData.login_continuous >= 7) {
					scene.surface_stage.showTipWindow(3);
					if (isAllReward())
						initBonus();
				}
				returnCode = 1;
			} else {
				if (date.is7MoreDays(PrefData.date))
					scene.surface_stage.showTipWindow(4);
				initBonus();
				returnCode = -1;
			}
			PrefData.date.setTimeDate(date);
		}
		// Whole days since bornTime, counted from 1: for example, 30 hours elapsed gives 30/24 =
		// 1, plus 1, which is day 2.
		PrefData.day = (int) ((System.currentTimeMillis() - PrefData.bornTime) / (3600 * 1000) / 24 + 1);// +1是用来修正在int的时候把(0~1)变成0的误差
		PrefData.save();
		return returnCode;
	}
	public static final int unobtained() {
		int count = 0;
		for (int i = 0; i < PrefData.daily_state.length; i++)
			if (PrefData.daily_state[i] == 1)
				count++;
		return count;
	}
}

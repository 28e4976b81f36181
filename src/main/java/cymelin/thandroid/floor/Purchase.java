/*
 * Credits in-game purchases once the billing helper reports success. It updates PrefData, logs
 * analytics events through the DoodleHelper and saves the change. It also plays the coin sound and
 * refreshes the open shop when those apply.
 */
package cymelin.thandroid.floor;

import android.util.Log;

import com.rallario.billing.PurchaseListener;

import doodle.th.floor.DoodleHelper;
import doodle.th.floor.Game;
import doodle.th.floor.utils.Sounds;
import doodle.th.floor.vars.PrefData;
import doodle.th.floor.vars.Var;

public class Purchase implements PurchaseListener{
	DoodleHelper helper;

	public Purchase(DoodleHelper helper) {
		this.helper = helper;
	}

	@Override
	public void onPurchased(int id) {
		System.out.println("purchase success id: " + id);
		Log.d("TH", "purchase success id: " + id);
		// Ids 0 to 5 index both SHOP_COSTUME arrays, and any other id is ignored. Every id above 0
		// also turns ads off. For example, id 2 credits 600 coins and logs 9.99 dollars.
		if (id >= 0 && id <= 5) {
			if (id > 0) {
				if (!PrefData.isAdFree) {
					PrefData.isAdFree = true;
					helper.hideAd(null);
				}
			}
			if (!PrefData.hasBuy) {
				PrefData.hasBuy = true;
				helper.logEvent("First_Coins_Purchase",
						new String[] { "day", "level", "dollars" },
						new Float[] { (float)PrefData.day, (float)(PrefData.level + 1), Var.SHOP_COSTUME_DOLLAR[id] });
			}
			helper.logEvent("Coins_Purchase", 
					new String[] { "day", "level", "dollars" }, 
					new Float[] {(float)PrefData.day, (float)(PrefData.level + 1), Var.SHOP_COSTUME_DOLLAR[id] });

			PrefData.gold += Var.SHOP_COSTUME_COIN[id];
			PrefData.save();
			if (Game.count > 1)
				Sounds.playSound(Sounds.fx_coins);

			if (Game.shop != null) {
				Game.shop.refresh();
			}
		}
	}
	
}

/*
 * Holds a list of items; reset empties it for reuse.
 */
package doodle.th.floor.games.unblockgame;

import java.util.ArrayList;

public class Level {
	public ArrayList<Item> mItems = new ArrayList<Item>();

	public void reset() {
		mItems.clear();
	}
}

/*
 * Parses one "x1,y1,direction,isPlayer,len" line into an Item with the given id and derives its
 * end cell from length and orientation. It throws Exception when the field count, player flag,
 * direction or either end cell is invalid, and Byte.parseByte fails on non-numeric fields.
 */
package doodle.th.floor.games.unblockgame;

public class ItemFactory {
	public static Item creator(String text, byte id) throws Exception {
		Item item = new Item();
		String[] split = text.split(",");
		if (split.length != 5) {
			throw new Exception("text length is not 5,now is :" + split.length);
		}
		item.id = id;
		item.x1 = Byte.parseByte(split[0]);
		item.y1 = Byte.parseByte(split[1]);
		item.direction = Byte.parseByte(split[2]);
		item.isPlayer = Byte.parseByte(split[3]);
		item.len = Byte.parseByte(split[4]);
		if (item.isPlayer != 0 && item.isPlayer != 1) {
			throw new Exception("player flag does not handle:"
					+ item.isPlayer);
		}
		// Horizontal with x1=1 and len=3 gives x2=3; the block covers len cells inclusive.
		if (item.direction == World.HORIZONTAL) {
			item.x2 = (byte) (item.x1 + item.len - 1);
			item.y2 = item.y1;
		} else if (item.direction == World.VERTICAL) {
			item.x2 = item.x1;
			item.y2 = (byte) (item.y1 + item.len - 1);
		} else {
			throw new Exception("Direction number is wrong :"
					+ item.direction);
		}
		// Both ends are checked, so a block running off the board is rejected.
		if (!World.validate(item.x1, item.y1)) {
			throw new Exception("item x1 position not validate, (x,y): "
					+ item.x1 + " " + item.y1);
		}
		if (!World.validate(item.x2, item.y2)) {
			throw new Exception(
					"item x2 position not validate, (x1,y1) , direction , len , (x2,y2): "
							+ text + "         " + item.x1 + " " + item.y1
							+ " " + item.direction + " " + item.len + "  "
							+ item.x2 + " " + item.y2);
		}
		return item;
	}
}

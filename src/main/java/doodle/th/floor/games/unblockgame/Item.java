/*
 * Mutable record of one block: its start and end cells, orientation, id, player flag and length,
 * all bytes.
 */
package doodle.th.floor.games.unblockgame;

/**
 * x1&lt;=x2,y1&lt;=y2;<br/>
 * direction:0:vertical; 1:horizontal;
 * 
 */
public class Item {

	public byte x1;
	public byte y1;
	public byte x2;
	public byte y2;
	public byte direction;
	public byte id;
	public byte isPlayer;
	public byte len;

	public Item() {
		reset();
	}

	/**
	 * Copies every field.
	 */
	public Item(Item i) {
		this.id = i.id;
		this.x1 = i.x1;
		this.y1 = i.y1;
		this.x2 = i.x2;
		this.y2 = i.y2;
		this.direction = i.direction;
		this.isPlayer = i.isPlayer;
		this.len = i.len;
	}

	/**
	 * Copies id and corner cells only; direction, isPlayer and len keep their values.
	 */
	public void setItem(Item item) {
		this.id = item.id;
		this.x1 = item.x1;
		this.y1 = item.y1;
		this.x2 = item.x2;
		this.y2 = item.y2;
	}

	/**
	 * Sets sentinels of -1 or -2 and len 0.
	 */
	public void reset() {
		this.id = -1;
		this.x1 = -1;
		this.y1 = -1;
		this.x2 = -1;
		this.y2 = -2;
		this.direction = -2;
		this.isPlayer = -2;
		len = 0;
	}

}

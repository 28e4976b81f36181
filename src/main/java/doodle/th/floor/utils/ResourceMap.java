/*
 * Holds two fixed lookup tables that map an integer key to a Data object built from four int
 * arguments, filled once by the static initializer when the class is first used. Callers read
 * main_game or other_game by key. HashMap.get returns null for a key with no entry, so gaps such
 * as 58, 59 and 69 in main_game, or any key above 23 in other_game, give null.
 */
package doodle.th.floor.utils;

import java.util.HashMap;

/**
 * 存储每一层对应的数据
 *
 */
public class ResourceMap {

	/**
	 * Keys 1–57, 60–68, 70–87 and 1000. The final modifier stops reassignment of the field but not
	 * put or remove, so the table's contents can still change at run time.
	 */
	public final static HashMap<Integer, Data> main_game = new HashMap<Integer, Data>();

	/**
	 * Keys 1–23 only. Its entries equal main_game's for keys 1–8 and 10–20 and differ at keys 9,
	 * 21, 22 and 23.
	 */
	public final static HashMap<Integer, Data> other_game = new HashMap<Integer, Data>();

	static {
		// Each Data here receives four int arguments, and in every row of both tables the first
		// argument lies between 1 and 5.
		main_game.put(1, new Data(2, 1, 5, 1));
		main_game.put(2, new Data(3, 1, 5, 1));
		main_game.put(3, new Data(3, 3, 3, 1));
		main_game.put(4, new Data(4, 3, 3, 1));
		main_game.put(5, new Data(4, 1, 5, 1));
		main_game.put(6, new Data(2, 1, 2, 1));
		main_game.put(7, new Data(5, 2, 4, 1));
		main_game.put(8, new Data(1, 2, 4, 1));
		main_game.put(9, new Data(1, 2, 1, 1));
		main_game.put(10, new Data(1, 2, 1, 1));
		main_game.put(11, new Data(2, 5, 1, 1));
		main_game.put(12, new Data(1, 1, 2, 1));
		main_game.put(13, new Data(4, 5, 2, 1));
		main_game.put(14, new Data(3, 5, 2, 1));
		main_game.put(15, new Data(1, 3, 2, 1));
		main_game.put(16, new Data(1, 3, 2, 1));
		main_game.put(17, new Data(5, 5, 1, 1));
		main_game.put(18, new Data(3, 5, 1, 1));
		main_game.put(19, new Data(5, 5, 1, 1));
		main_game.put(20, new Data(1, 5, 1, 1));
		main_game.put(21, new Data(5, 5, 1, 1));
		main_game.put(22, new Data(5, 5, 2, 1));
		main_game.put(23, new Data(5, 5, 5, 1));
		main_game.put(24, new Data(5, 1, 1, 1));
		main_game.put(25, new Data(5, 1, 1, 1));
		main_game.put(26, new Data(4, 1, 1, 1));
		main_game.put(27, new Data(2, 1, 1, 1));
		// From key 28 on, every row with 6 and 6 as its second and third arguments ends in 2, and
		// every row with 7 and 7 ends in 3. Keys 1–27 all end in 1.
		main_game.put(28, new Data(5, 6, 6, 2));
		main_game.put(29, new Data(1, 6, 6, 2));
		main_game.put(30, new Data(1, 6, 6, 2));
		main_game.put(31, new Data(2, 6, 6, 2));
		main_game.put(32, new Data(5, 7, 7, 3));
		main_game.put(33, new Data(5, 6, 6, 2));
		main_game.put(34, new Data(5, 6, 6, 2));
		main_game.put(35, new Data(5, 7, 7, 3));
		main_game.put(36, new Data(2, 1, 1, 1));
		main_game.put(37, new Data(1, 1, 2, 1));
		main_game.put(38, new Data(2, 6, 6, 2));
		main_game.put(39, new Data(3, 6, 6, 2));
		main_game.put(40, new Data(2, 6, 6, 2));
		main_game.put(41, new Data(2, 6, 6, 2));
		main_game.put(42, new Data(5, 7, 7, 3));
		main_game.put(43, new Data(5, 1, 2, 1));
		main_game.put(44, new Data(2, 6, 6, 2));
		main_game.put(45, new Data(3, 7, 7, 3));
		main_game.put(46, new Data(3, 7, 7, 3));
		main_game.put(47, new Data(5, 6, 6, 2));
		main_game.put(48, new Data(1, 7, 7, 3));
		main_game.put(49, new Data(2, 6, 6, 2));
		main_game.put(50, new Data(5, 6, 6, 2));
		main_game.put(51, new Data(1, 1, 1, 1));
		main_game.put(52, new Data(5, 8, 2, 1));
		main_game.put(53, new Data(1, 1, 2, 1));
		main_game.put(54, new Data(3, 6, 6, 2));
		main_game.put(55, new Data(4, 3, 2, 1));
		main_game.put(56, new Data(4, 6, 6, 2));
		main_game.put(57, new Data(4, 6, 6, 2));
		// There are no entries for 58 and 59, so main_game.get returns null for them. This row is
		// also the only one whose second argument is 9.
		main_game.put(60, new Data(5, 9, 1, 1));
		main_game.put(61, new Data(4, 6, 6, 2));
		main_game.put(62, new Data(4, 1, 1, 1));
		main_game.put(63, new Data(3, 2, 3, 1));
		main_game.put(64, new Data(5, 6, 6, 2));
		main_game.put(65, new Data(5, 6, 6, 2));
		main_game.put(66, new Data(3, 5, 3, 1));
		main_game.put(67, new Data(3, 6, 6, 2));
		main_game.put(68, new Data(5, 1, 1, 1));
		// Key 69 is likewise absent.
		main_game.put(70, new Data(3, 7, 7, 3));
		main_game.put(71, new Data(5, 1, 1, 1));
		main_game.put(72, new Data(5, 6, 6, 2));
		main_game.put(73, new Data(2, 6, 6, 2));
		main_game.put(74, new Data(2, 8, 3, 1));
		main_game.put(75, new Data(1, 7, 7, 3));
		// This row, along with keys 80 and 83, ends in 3 without the 7 and 7 pair that the other
		// rows ending in 3 carry.
		main_game.put(76, new Data(1, 5, 5, 3));
		main_game.put(77, new Data(1, 7, 7, 3));
		main_game.put(78, new Data(1, 6, 6, 2));
		main_game.put(79, new Data(2, 1, 1, 1));
		main_game.put(80, new Data(2, 1, 2, 3));
		main_game.put(81, new Data(3, 7, 7, 3));
		main_game.put(82, new Data(1, 6, 6, 2));
		main_game.put(83, new Data(1, 2, 2, 3));
		main_game.put(84, new Data(5, 7, 7, 3));
		main_game.put(85, new Data(5, 6, 6, 2));
		main_game.put(86, new Data(2, 6, 6, 2));
		main_game.put(87, new Data(5, 8, 3, 1));
		// 1000 stands apart from the 1–87 run, so only a lookup with exactly this key reaches it.
		main_game.put(1000, new Data(1, 4, 2, 1));

		other_game.put(1, new Data(2, 1, 5, 1));
		other_game.put(2, new Data(3, 1, 5, 1));
		other_game.put(3, new Data(3, 3, 3, 1));
		other_game.put(4, new Data(4, 3, 3, 1));
		other_game.put(5, new Data(4, 1, 5, 1));
		other_game.put(6, new Data(2, 1, 2, 1));
		other_game.put(7, new Data(5, 2, 4, 1));

		other_game.put(8, new Data(1, 2, 4, 1));
		// For key 9 the third argument here is 4, where main_game has 1 for the same key.
		other_game.put(9, new Data(1, 2, 4, 1));
		other_game.put(10, new Data(1, 2, 1, 1));
		other_game.put(11, new Data(2, 5, 1, 1));
		other_game.put(12, new Data(1, 1, 2, 1));
		other_game.put(13, new Data(4, 5, 2, 1));
		other_game.put(14, new Data(3, 5, 2, 1));
		other_game.put(15, new Data(1, 3, 2, 1));
		other_game.put(16, new Data(1, 3, 2, 1));
		other_game.put(17, new Data(5, 5, 1, 1));
		other_game.put(18, new Data(3, 5, 1, 1));
		other_game.put(19, new Data(5, 5, 1, 1));
		other_game.put(20, new Data(1, 5, 1, 1));
		// Keys 21–23 also differ from main_game: 21 starts with 3 instead of 5, 22 has 1 instead
		// of 2 as its third argument, and 23 is (1, 5, 1, 1) rather than (5, 5, 5, 1).
		other_game.put(21, new Data(3, 5, 1, 1));
		other_game.put(22, new Data(5, 5, 1, 1));
		other_game.put(23, new Data(1, 5, 1, 1));
	}
}

/*
 * Holds the game-wide constants: screen size, screen ids, prices, shop bundles, level timings,
 * scores and tool positions. The only mutable member is levelFile. HEIGHT/WIDTH = 768/480 = 1.6,
 * which equals MIN_HW_RATE.
 */
package doodle.th.floor.vars;

import com.badlogic.gdx.math.Vector2;

public class Var {

	public static String levelFile;
	public static final float MIN_HW_RATE = 1.6f;

	public static final float SCALEX = 1.25f, SCALEY = 1.171875f;

	public static final int WIDTH = 480, HEIGHT = 768, SHOW_HEIGHT = 8, STAGE_Y = 0, STAGE_W = WIDTH,
			STAGE_H = HEIGHT;

	public static final float TRANSITION_TIME = 1f;

	public static final int LOADING_SCREEN = 0, MAINMENU_SCREEN = 1, PLAYING_SCREEN = 2, ARCADE_SCREEN = 3;
														// 获取道具价格
    public static final int[] HINT_MAIN_PRICE = {10, 30, 80};
    public static final int[] HINT_OTHER_PRICE = {20, 40, 100};
    public static final int HINT_ARCADE_PRICE = 25;
		
	/**
	 * The two shop arrays run in parallel and are indexed by purchase id 0 to 5. For example, id 5
	 * pairs 99.99 dollars with 7000 coins.
	 */
	public static final float[] SHOP_COSTUME_DOLLAR = { 1.99f, 4.99f, 9.99f, 19.99f, 49.99f, 99.99f };
	public static final int[] SHOP_COSTUME_COIN = { 100, 250, 600, 1250, 3200, 7000 };
	public static final float[] LEVEL_TIME = { 8, 6, 20, 8, 20, 4.2f, 8.2f, 5.8f, 20, 20, 8.2f, 3.2f, 20, 3, 6.5f, 8, 11,
			5.4f, 20, 20 };
	public static final int[] SCORE_Dots = { 100, 320, 300 };
	public static final int[] SCORE_Ninja = { 10, 50, 30 };
	public static final int[] SCORE_Airplane = { 10, 60, 30 };
	public static final int[] SCORE_Petrescue = { 100, 1500, 300 };
	public static final int[] SCORE_Dance = { 10, 10, 10 };

	public static final Vector2 toolPos1 = new Vector2(124, 22), toolPos2 = new Vector2(207, 22),
			toolPos3 = new Vector2(293, 22);
}

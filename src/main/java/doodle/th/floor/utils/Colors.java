/*
 * Shared static Color constants and hex colour strings used across the game's UI and hand-drawn
 * style.
 */
package doodle.th.floor.utils;

import com.badlogic.gdx.graphics.Color;

public class Colors {
	/***************************************************************************
	 * 把常用的颜色属性统一放到上面，需要用到的时候才去调用, 这样以后的修改也变得方便的多
	 * 如果不是高频率使用的颜色，就放到使用处的附近
	 **************************************************************************/

	/** 常用颜色的十六进制字符串 */
	public static final String color[] = {
		"FF0244", "0049ff", "6CFA02","02FFF0", "F3E802" };

	public static final Color red = new Color(1.0f, 0, 0, 1);
	public static final Color yellow = new Color(1.0f, 1.0f, .0f, 1);
	public static final Color green = new Color(.0f, .5f, .0f, 1);
	public static final Color bright_green = new Color(0.0f, 1, 0, 1);

	/** LIBGDX自带颜色的引用及灰色 */
	public static final Color white = Color.WHITE;
	/**
	 * white and black refer to libGDX's shared Color.WHITE and Color.BLACK instances rather than
	 * copies, so calling set() on them would change those globals everywhere.
	 */
	public static final Color black = Color.BLACK;
	public static final Color dark_gray = new Color(0.3f, 0.3f, 0.3f, 1);
	public static final Color gray = new Color(0.7f, 0.7f, 0.7f, 1);

	/**
	 * Components are in the 0..1 range; dividing by 255f converts 8-bit channel values, e.g.
	 * 129/255 ≈ 0.506.
	 */
	public static final Color pink = new Color(1f, 1 / 255f, 129 / 255f, 1f);

	/** 手绘风格 */
	public static final Color char_light = new Color(245f / 255f, 230f / 255f, 184f / 255, 1);
	public static final Color char_dark = new Color(76f / 255f, 42f / 255f, 5f / 255f, 1);
}

/*
 * Builds XflActor effect animations by name, first putting the texture regions each animation's
 * XML expects into one shared static map. load() must run before getAnimation, because map stays
 * null until then; entries accumulate across calls and nothing removes them.
 */
package doodle.th.floor.utils;

import com.badlogic.gdx.graphics.g2d.TextureRegion;

import doodle.th.floor.assets.Assets;
import doodle.th.floor.ui.widget.XflActor;

import java.util.HashMap;

/**
 * 特效动画的管理
 */
public class Animation {

	// 铁球特效
	public static XflActor ball;
	// 锤子特效
	public static XflActor hammer;
	// 红心道具
	public static XflActor heart;
	// 要拿到的图片
	public static HashMap<String, TextureRegion> map;

	public static XflActor getAnimation(String animation) {

		// Names other than ball, hammer or gold (compared case-insensitively) return null.
		XflActor result = null;

		if (animation.equalsIgnoreCase("ball")) {
			map.put("iron_ball", Assets.play_actor.findRegion("iron_ball"));
			map.put("iron_ball_rope", Assets.play_actor.findRegion("iron_ball_rope"));
			result = new XflActor("animation/iron_ball.xml", map, 275, 200, 0);
		} else if (animation.equalsIgnoreCase("hammer")) {
			map.put("hammer", Assets.play_actor.findRegion("hammer"));
			result = new XflActor("animation/hammer.xml", map, 100, 377, 0);
		} else if (animation.equalsIgnoreCase("gold")) {
			map.put("gold", Assets.UIcom.findRegion("gold"));
			result = new XflActor("animation/gold.xml", map, 245, 215, 0);
		}

		return result;
	}

	public static final void load() {
		map = new HashMap<String, TextureRegion>();
	}

}

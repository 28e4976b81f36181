/*
 * Shows a touch-ignoring "+gold" bubble with a gold icon centered at (x, y); it shrinks, rises and
 * fades, then removes itself.
 */
package doodle.th.floor.ui.widget;

import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;

import doodle.th.floor.assets.Assets;
import doodle.th.floor.utils.Style;

public class GoldBubble extends Group {
	Image icon;
	Label text;
	int w = 100, h = 50;

	public GoldBubble(int gold, float x, float y) {
		// x is clamped to 50..360 (w / 2 is 50, and 480 - 120 is 360), so the 100-wide box starts
		// between 0 and 310.
		if (x < w / 2)
			x = w / 2;
		else if (x > 480 - w * 1.2f)
			x = 480 - w * 1.2f;
		setBounds(x - w / 2, y - h / 2, w, h);
		setOrigin(w / 2, h / 2);
		setTouchable(Touchable.disabled);

		icon = new Image(Assets.UIcom.findRegion("gold"));
		icon.setOrigin(icon.getWidth() / 2, icon.getHeight() / 2);
		icon.setScale(1.5f);
		addActor(icon);

		text = new Label("+" + gold, Style.label_style[5]);
		text.setPosition(50, 10);
		text.setFontScale(1.6f);
		addActor(text);

		// The parallel step lasts as long as its longest part, the 7-second rise, so removal comes
		// about 7 seconds in, though the bubble is fully faded after 1 second.
		addAction(Actions.sequence(Actions.parallel(
				Actions.scaleTo(0, 0, 3),
				Actions.moveBy(0, 1000, 7, Interpolation.pow2Out),
						Actions.fadeOut(1, Interpolation.pow2In)),
				Actions.run(new Runnable() {

					@Override
					public void run() {
						remove();
					}
				})));
	}

}

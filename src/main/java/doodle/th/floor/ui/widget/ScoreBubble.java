/*
 * Shows a score as a label that pops up at a given point, shrinks, rises and fades over three
 * seconds, then removes itself from its parent. The constructor does all of the work.
 */
package doodle.th.floor.ui.widget;

import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Label;

import doodle.th.floor.utils.Style;

/**
 * 弹出并向上飘走的分数
 */
public class ScoreBubble extends Label {
	int w = 100;
	int h = 50;
	public ScoreBubble(int score, float x, float y) {
		super(score + "", Style.label_style[5]);
		this.setFontScale(2.4f);
		// Non-negative scores get an explicit plus sign. Negative scores keep the minus sign that
		// the number already has.
		if (score >= 0) setText("+" + score);
		else {
			// 负分显示为红色
			this.setColor(1, 0, 0, 1);
		}
		// Clamps the centre x to the range 50 to 430 so the 100-wide label stays in view. For
		// example, x = 10 becomes 50, so the left edge lands at 0.
		if (x < w / 2) x = w / 2;
		else if (x > 430) x = 430;
		this.setBounds(x - w/2 , y - h/2, w, h);
		// The origin is centred, so scaleTo shrinks the label toward its middle and not toward its
		// corner.
		this.setOrigin(w / 2, h / 2);
		// Disabled touch keeps the floating text from taking taps meant for actors beneath it.
		this.setTouchable(Touchable.disabled);
		
		// The run step comes after the three-second parallel group, so the label removes itself
		// only after it has shrunk, risen 1000 units and faded.
		this.addAction(Actions.sequence(Actions.parallel(
				Actions.scaleTo(0, 0, 3),
				Actions.moveBy(0, 1000, 3, Interpolation.pow2In),
				Actions.fadeOut(3, Interpolation.pow2In)),						  
					Actions.run(new Runnable() {					
					@Override
					public void run() {
						ScoreBubble.this.remove();
					}
				})				
		));
		
	}
	
}

/*
 * Runs a sum puzzle. Four random digits from 2 to 9 appear as tappable labels, and the target
 * shown is the sum of the second and third. Tapping a label toggles it between dim and lit. The
 * "away" label beside the target fades under drags, but only while the "rag" button is checked.
 * checkSuccess needs both the lit labels to add up to the target and the "away" label to be gone.
 */
package doodle.th.floor.stage.game.normal_game;

import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

import doodle.th.floor.screen.Scene;
import doodle.th.floor.stage.game.common.AbstractNormalGame;
import doodle.th.floor.ui.widget.Label_i;

import java.util.ArrayList;

public class Math_MoveAway extends AbstractNormalGame {

	ArrayList<Integer> nums;
	ArrayList<Boolean> needs;
	int result;
	
	final static int N = 4;
	LabelListener listener;
	boolean isAway;
	int awayPart;
	
	public Math_MoveAway(Scene sc) {
		super(sc);
	}

	@Override
	protected void initData() {
		resourceId = 17;

		result = 0;
		nums = new ArrayList<Integer>();

		for (int i = 0; i < N; i++) {
			nums.add(MathUtils.random(2, 9));
		}
		// The target lies in 4..18. For digits 3, 7, 5, 2 it is 12, and lighting 7 and 5, or any
		// other subset that sums to 12, meets it.
		result = result + nums.get(1) + nums.get(2);
		// awayPart is 0..9 and is shown as "<awayPart>.8" placed directly after the target text,
		// so 12 is followed by e.g. 3.8.
		awayPart = MathUtils.random(9);
		isAway = false;
		
		listener = new  LabelListener();
	}

	@Override
	protected void operateActors() {
		((Label_i) actor_list.get("result")).setText("" + result);
		((Label_i) actor_list.get("result")).setAlignment(8);
		((Label_i) actor_list.get("result")).validate();
		// validate() lays out the label first, so the glyph width read here matches the new target
		// text and the "away" label starts exactly where that text ends.
		float x = actor_list.get("result").getX() + ((Label_i) actor_list.get("result")).getGlyphLayout().width;
		((Label_i) actor_list.get("away")).setText("" + awayPart + ".8");
		((Label_i) actor_list.get("away")).setAlignment(8);
		((Label_i) actor_list.get("away")).setX(x);
		
		for (int i = 0; i < N; i++) {
			actor_list.get("n" + (i + 1)).setColor(1, 1, 1, 0.2f);
			((Label_i) actor_list.get("n" + (i + 1))).setText("" + nums.get(i));
			actor_list.get("n" + (i + 1)).addListener(listener);
		}
		
		actor_list.get("away").addListener(new ClickListener(){
			@Override
			public void touchDragged(InputEvent event, float x, float y, int pointer) {
				if(((Button)actor_list.get("rag")).isChecked()){
					Actor a = event.getTarget();
					// Each drag event lowers alpha by 0.008, so from full alpha it takes 88 events
					// to drop under 0.3.
					a.setColor(1, 1, 1, a.getColor().a - 0.008f);
					if(a.getColor().a < 0.3f){
						a.remove();
						isAway = true;
						// Checking here lets a selection that is already correct finish the puzzle
						// as soon as the label disappears.
						checkSuccess();
						a.removeListener(this);
					}
				}
				super.touchDragged(event, x, y, pointer);
			}
		});
	}

	class LabelListener extends ClickListener{
		@Override
		public void clicked(InputEvent event, float x, float y) {
			if (success)
				return;
			Label_i l = (Label_i) event.getTarget();
			// 变色
			if (l.id == 0) {
				// id 1 marks a lit label that checkSuccess adds into the sum; id 0 is dim and
				// skipped.
				l.id = 1;
				l.setColor(1, 1, 1, 1);
			} else {
				l.id = 0;
				l.setColor(1, 1, 1, 0.2f);
			}
			checkSuccess();
		}
	}
	
	@Override
	public void checkSuccess() {
		int sum = 0;
		for (int i = 0; i < N; i++) {
			if (((Label_i) actor_list.get("n" + (i + 1))).id == 1) {
				sum = sum + nums.get(i);
			}
		}
		if (sum == result && isAway) {
			succeed();
		}
	}

}

/*
 * Counts volume presses until success. Volume down adds one and volume up takes one away, and
 * success needs a net of seven, so eight downs and one up pass. After success, keys are not
 * counted but are still passed to the parent.
 */
package doodle.th.floor.stage.game.normal_game;

import com.badlogic.gdx.Input.Keys;

import doodle.th.floor.screen.Scene;
import doodle.th.floor.stage.game.common.AbstractNormalGame;

public class Voice_Silence extends AbstractNormalGame {
	int count;
	static final int need_count = 7;

	public Voice_Silence(Scene scene) {
		super(scene);
	}

	@Override
	protected void initData() {
		resourceId = 43;

	}

	@Override
	protected void operateActors() {

	}

	@Override
	public void checkSuccess() {
		if (count >= need_count) {
			succeed();
		}
	}

	@Override
	public boolean keyDown(int keyCode) {
		if (!success) {
			if (keyCode == Keys.VOLUME_UP) {
				count--;
			} else if (keyCode == Keys.VOLUME_DOWN) {
				count++;
			}
			checkSuccess();
		}
		return super.keyDown(keyCode);
	}

}

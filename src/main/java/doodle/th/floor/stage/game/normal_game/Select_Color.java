/*
 * Runs a nine-block color puzzle: nine color indices are shuffled across the blocks, three circles
 * show target colors, and tapping a block toggles it between a dark and a bright shade. initData
 * builds the palettes, picks the targets, shuffles, and records where each target landed.
 * operateActors colors the blocks and circles and attaches one shared ColorListener, which toggles
 * on touch down and calls checkSuccess on touch up. The puzzle is won once all nine touch areas
 * are checked, and then the circles take the green shade.
 */
package doodle.th.floor.stage.game.normal_game;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

import doodle.th.floor.screen.Scene;
import doodle.th.floor.stage.game.common.AbstractNormalGame;
import doodle.th.floor.ui.widget.Image_i;

public class Select_Color extends AbstractNormalGame {

	public Select_Color(Scene scene) {
		super(scene);
	}

	/**
	 * Palettes are paired by index: a block holding color c shows colors_d[c] while unchecked and
	 * colors_b[c] while checked.
	 */
	Color[] colors_d;

	Color[] colors_b;

	Color green;
	int[] blockColors;
	
	int[] targetColors;
	/**
	 * pos[i] is the block slot that holds targetColors[i]. The listener uses it to find which
	 * circle mirrors a tapped block.
	 */
	int[] pos;

	Image[] blocks;
	Image_i[] touches;
	Image[] circles;

	@Override
	protected void initData() {
		resourceId = 21;
		colors_d = new Color[9];
		colors_d[0] = new Color(0.4745098f, 0.47058824f, 0.35686275f, 1);
		colors_d[1] = new Color(0.2509804f, 0.11372549f, 0.11372549f, 1);
		colors_d[2] = new Color(0.23529412f, 0.38431373f, 0.047058824f, 1);
		colors_d[3] = new Color(0.4627451f, 0.37254903f, 0, 1);
		colors_d[4] = new Color(0, 0.45882353f, 0.45490196f, 1);
		colors_d[5] = new Color(0.22352941f, 0.15294118f, 0.32941177f, 1);
		colors_d[6] = new Color(0, 0.5372549f, 0.24705882f, 1);
		colors_d[7] = new Color(0.18039216f, 0.14901961f, 0.61960787f, 1);
		colors_d[8] = new Color(0.40784314f, 0.101960786f, 0.02745098f, 1);

		colors_b = new Color[9];
		colors_b[0] = new Color(0.9764706f, 0.89411765f, 0.5372549f, 1);
		colors_b[1] = new Color(0.5176471f, 0.21568628f, 0.17254902f, 1);
		colors_b[2] = new Color(0.48235294f, 0.7294118f, 0.07058824f, 1);
		colors_b[3] = new Color(0.9529412f, 0.70980394f, 0, 1);
		colors_b[4] = new Color(0, 0.8745098f, 0.68235296f, 1);
		colors_b[5] = new Color(0.45882353f, 0.2901961f, 0.49411765f, 1);
		colors_b[6] = new Color(0, 1, 0.37254903f, 1);
		colors_b[7] = new Color(0.37254903f, 0.28235295f, 0.92941177f, 1);
		colors_b[8] = new Color(0.8392157f, 0.19215687f, 0.043137256f, 1);

		green = colors_b[6];

		targetColors = new int[3];
		for (int i = 0; i < targetColors.length; i++) {
			// random(min, max) is inclusive, so target i is drawn from 3i..3i+2, giving ranges
			// 0-2, 3-5 and 6-8. The three targets are therefore always distinct, one from each
			// third of the palette.
			targetColors[i] = MathUtils.random(i * 3, 3 * (i + 1) - 1);
		}
		blockColors = new int[9];
		for (int i = 0; i < blockColors.length; i++) {
			blockColors[i] = i;
		}
		// Each slot is swapped with a random slot 0..8. Every swap keeps the array a permutation
		// of 0..8, so each color appears exactly once.
		for (int i = 0; i < blockColors.length; i++) {
			int rand = MathUtils.random(8);
			int temp = blockColors[rand];
			blockColors[rand] = blockColors[i];
			blockColors[i] = temp;
		}
		
		pos = new int[3];
		// Because blockColors is a permutation and the targets are distinct, each target matches
		// exactly one slot and every pos entry gets set.
		for (int i = 0; i < blockColors.length; i++) {
			if (blockColors[i] == targetColors[0]) {
				pos[0] = i;
			}else if (blockColors[i] == targetColors[1]) {
				pos[1] = i;
			}else if (blockColors[i] == targetColors[2]) {
				pos[2] = i;
			}
		}

		listener = new ColorListener();
	}

	ColorListener listener;

	class ColorListener extends ClickListener {
		@Override
		public boolean touchDown(InputEvent event, float x, float y,
				int pointer, int button) {
			if (!success) {
				// The target must be an Image_i whose id is its slot 0..8, since that id indexes
				// blocks, blockColors and pos.
				Image_i block = (Image_i) event.getTarget();

				// The touch area is what toggles; the visible color change goes to the separate
				// block image with the same id.
				block.checked = !block.checked;
				if (block.checked) {
					blocks[block.id].setColor(colors_b[blockColors[block.id]]);

					// If this slot holds a target color, the circle for that target switches to
					// the same shade as the block.
					int index=-1;
					for (int i = 0; i < pos.length; i++) {
						if (block.id==pos[i]) {
							index=i;
							break;
						}
					}
					if (index!=-1) {
						circles[index].setColor(colors_b[blockColors[block.id]]);
					}
				} else {
					blocks[block.id].setColor(colors_d[blockColors[block.id]]);

					int index=-1;
					for (int i = 0; i < pos.length; i++) {
						if (block.id==pos[i]) {
							index=i;
							break;
						}
					}
					if (index!=-1) {
						circles[index].setColor(colors_d[blockColors[block.id]]);
					}
				}
			}
			return super.touchDown(event, x, y, pointer, button);
		}

		@Override
		public void touchUp(InputEvent event, float x, float y, int pointer,
				int button) {
			// The check runs on release, after touchDown has already toggled the state.
			if (!success) {
				checkSuccess();
			}
			super.touchUp(event, x, y, pointer, button);
		}
	}
	
	@Override
	protected void operateActors() {
		circles=new Image[targetColors.length];
		for (int i = 0; i < targetColors.length; i++) {
			circles[i]=(Image)actor_list.get("circle"+i);
			circles[i].setColor(colors_d[targetColors[i]]);
		}
		
		blocks = new Image[blockColors.length];
		touches = new Image_i[blockColors.length];
		for (int i = 0; i < blockColors.length; i++) {
			// Each slot has two actors: "square8"+i is the colored image and "square"+i is the
			// touch area that carries checked and id.
			blocks[i] = (Image) actor_list.get("square8" + i);
			touches[i] = (Image_i) actor_list.get("square" + i);

			blocks[i].setColor(colors_d[blockColors[i]]);
			touches[i].addListener(listener);
		}

	}

	@Override
	public void checkSuccess() {
		// Any unchecked touch area ends the check, so only all nine checked reaches succeed. The
		// target colors play no part in this test.
		for (int i = 0; i < blockColors.length; i++) {
			if (!touches[i].checked) {
				return;
			}
		}
		succeed();
		for (int i = 0; i < targetColors.length; i++) {
			circles[i].setColor(green);
		}
	}

}

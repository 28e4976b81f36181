/*
 * Fills one to three blocks of coin cells, each cell holding a coin with even odds, and needs the
 * player to tap every coin. Each tap shrinks the coin away and counts it once, and success comes
 * when the tap count reaches the number of coins placed. Some rattan actors are hidden by
 * difficulty, and all of them get a CutListener.
 */
package doodle.th.floor.stage.arcade.games;

import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

import doodle.th.floor.assets.Assets;
import doodle.th.floor.listener.actor.CutListener;
import doodle.th.floor.screen.ArcadeScreen;
import doodle.th.floor.stage.arcade.common.AbstractArcadeGame;

public class Coins extends AbstractArcadeGame {

	int degree_N;
	int delX, delY;
	int[] startX, startY;
	int[] rows, cols;

	TextureRegion face;

	int count;
	int total_count;

	public Coins(ArcadeScreen scene) {
		super(scene);
	}

	@Override
	protected void initData() {
		resourceId = 13;
		degree_N = (scene.degree == 0) ? 1 : ((scene.degree == 1) ? 2 : 3);
		delX = 50;
		delY = 50;

		startX = new int[]{150, 20, 310};
		startY = new int[]{260, 40, 40};

		// Block t is rows[t] rows by cols[t] columns, placed at (startX[t], startY[t]).
		rows = new int[]{6, 3, 3};
		cols = new int[]{4, 3, 3};


		face = Assets.play_actor.findRegion("iron_face");

		listener = new TouchListener();
	}

	class TouchListener extends ClickListener {
		@Override
		public void clicked(InputEvent event, float x, float y) {
			// Removing the listener keeps a shrinking coin from being counted twice.
			event.getTarget().addAction(Actions.scaleTo(0, 0, 0.5f, Interpolation.pow3Out));
			event.getTarget().removeListener(this);
			count++;
			checkSuccess();
		}
	}

	TouchListener listener;

	private void addCoin(int startX, int startY, int i, int j, boolean exist) {
		if (exist) {
			Image obj = new Image(face);
			obj.setBounds(delX * j + startX, delY * i + startY, delX, delY);
			obj.setOrigin(obj.getWidth() / 2f, obj.getHeight() / 2f);
			obj.addListener(listener);
			group_list.get("static").addActor(obj);
			total_count++;
		}
	}


	@Override
	protected void operateActors() {

		// Children from index degree_N + 2 onward are made fully transparent; for example,
		// difficulty 1 gives degree_N = 2, so children from index 4 on are hidden.
		for (int i = degree_N + 2; i < group_list.get("rattan").getChildren().size; i++) {
			group_list.get("rattan").getChildren().get(i).setColor(1, 1, 1, 0);
		}

		for (Actor actor : group_list.get("rattan").getChildren()) {
			actor.addListener(new CutListener());
		}


		for (int t = 0; t < degree_N; t++) {
			for (int i = 0; i < rows[t]; i++) {
				for (int j = 0; j < cols[t]; j++) {
					// Coin (i, j) of block t is drawn at (startX[t] + 50·j, startY[t] + 50·i); for
					// block 0 that covers a 4×6 area starting at (150, 260).
					addCoin(startX[t],startY[t],i,j,MathUtils.randomBoolean());
				}
			}
		}
		// If every random draw came up empty, one coin is forced in, so total_count is at least 1
		// and the game can still be won.
		if (total_count == 0) {
			addCoin(startX[0], startY[0], 0, 0, true);
		}

	}

	@Override
	protected void checkSuccess() {
		if (count == total_count) {
			scene.succeed();
		}
	}

}

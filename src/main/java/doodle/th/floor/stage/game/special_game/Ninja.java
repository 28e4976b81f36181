/*
 * Runs a slicing game. Once the game is shown, an endless action calls addObject every
 * 1/degree_Freq seconds. addObject clones a random template from the "static" group, throws the
 * clone upward and lets it fall. Each clone carries a CutListener that reports back through
 * beCutted. Cutting the bomb, template 0, costs 10 points at once. Other cuts build a combo, which
 * act scores once 200 ms pass without a new cut, and act then calls checkSuccess.
 */
package doodle.th.floor.stage.game.special_game;

import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.utils.Array;

import doodle.th.floor.listener.actor.CutListener;
import doodle.th.floor.listener.self.CuttedListener;
import doodle.th.floor.screen.Scene;
import doodle.th.floor.stage.game.common.SpecialScoreGame;
import doodle.th.floor.ui.widget.Image_i;
import doodle.th.floor.ui.widget.ScoreBubble;
import doodle.th.floor.ui.widget.SplitImage;
import doodle.th.floor.vars.Var;

public class Ninja extends SpecialScoreGame implements CuttedListener {
	long last_time,current_time;
	float degree_Freq,del_time;
	Array<com.badlogic.gdx.scenes.scene2d.Actor> objects;
	int combo;
	SplitImage p1,p2;

	public Ninja(Scene scene) {
		super(scene);
	}

	@Override
	protected void initData() {
		resourceId = 4;
		guestId = 16;

		degree_Freq = scene.degree == 0 ? 1.5f : (scene.degree == 1 ? 2.5f
				: 3.0f);

		degree_Score = Var.SCORE_Ninja[scene.degree];
		
		// Degree 0 spawns an object about every 0.667 seconds and degree 2 about every 0.333
		// seconds.
		del_time = 1 / degree_Freq;
	}

	@Override
	protected void operateActors() {
		objects = group_list.get("static").getChildren();
	}

	@Override
	public void show() {
		super.show();
		addAction(Actions.forever(Actions.sequence(Actions.delay(del_time),
				Actions.run(new Runnable() {
					@Override
					public void run() {
						addObject();
					}
				}))));
	}

	private void addObject() {
		if (isRunning) {
			// Template 0, the bomb, is drawn with chance 1 in 2*size+1; otherwise the clone uses a
			// random index from 1 to size-1.
			int rand = MathUtils.random(objects.size * 2)==0?0:MathUtils.random(1, objects.size - 1);
			Actor actor = group_list.get("static").getChildren().get(rand);
			final Image_i obj = new Image_i(((Image) actor).getDrawable(),rand);
			obj.setName(actor.getName());
			obj.setBounds(actor.getX(), actor.getY(), actor.getWidth(),
					actor.getHeight());
			obj.setColor(1, 1, 1, 0);
			group_list.get("root").addActor(obj);
			// delX centers the clone's left-edge position in a 480-wide area, plus up to 50 units
			// of random offset.
			float delX = (480 - actor.getWidth()) / 2 - actor.getX()
					+ MathUtils.random(-50, 50);
			float delY = 800 + MathUtils.random(-50, 50);

			obj.addListener(new CutListener(this));
			// 炸弹的处理
			if (obj.id == 0) {
				obj.setOrigin(obj.getWidth()/2, obj.getHeight()/2);
				int sign = MathUtils.randomBoolean() ? 1:-1; 
				obj.addAction(Actions.forever(Actions.rotateBy(MathUtils.random(20,60)*sign,0.1f)));
			}
			// After a 1 second wait the clone fades in and rises delY over 1 second, then keeps
			// drifting by delX while it falls back over 2 seconds.
			obj.addAction(Actions.sequence(Actions.delay(1),
					Actions.parallel(Actions.fadeIn(0.5f),
							Actions.moveBy(delX, 0, 1),
							Actions.moveBy(0, delY, 1, Interpolation.pow3Out)),
					Actions.parallel(Actions.moveBy(delX, 0, 2),
							Actions.moveBy(0, -delY, 2, Interpolation.pow3In)),
					Actions.run(new Runnable() {
						@Override
						public void run() {
							obj.setY(3000);
							obj.remove();
						}
					})));

		}
	}

	@Override
	public void act(float delta) {
		super.act(delta);
		current_time = System.currentTimeMillis();
		if (combo != 0 && (current_time - last_time) > 200) {
			setScore(combo);
			combo = 0;
			checkSuccess();
		}
	}

	@Override
	protected void setScore(int combo) {
		// Each extra cut in a combo adds 2 points: a combo of 1 gives 1 point and a combo of 3
		// gives 5.
		score += (combo - 1) * 2 + 1;
		group_list.get("root").addActor(
				new ScoreBubble((combo - 1) * 2 + 1, touch.x, touch.y));
		super.setScoreBoard(score);

	}

	@Override
	public void beCutted(Actor actor) {
		if(((Image_i)actor).id==0){
			score-=10;
			// The score is clamped, so a bomb never takes it below zero.
			score = score>0?score:0;
			group_list.get("root").addActor(
					new ScoreBubble(-10, touch.x, touch.y));
			super.setScoreBoard(score);
		}else{
			last_time = System.currentTimeMillis();
			combo++;
		}
	}

}

/*
 * Runs a cutting game that launches timed copies of the "static" children; each copy fades in,
 * rises in an arc and falls back. Cutting a copy adds to a combo, but cutting a copy of child 0
 * fails the level. act closes a combo once 200 ms pass without a cut, adds its score and checks
 * the total against the difficulty threshold from Var.SCORE_Ninja.
 */
package doodle.th.floor.stage.arcade.games;

import static com.badlogic.gdx.scenes.scene2d.actions.Actions.*;

import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.utils.Array;

import doodle.th.floor.listener.actor.CutListener;
import doodle.th.floor.listener.self.CuttedListener;
import doodle.th.floor.screen.ArcadeScreen;
import doodle.th.floor.stage.arcade.common.AbstractArcadeGame;
import doodle.th.floor.ui.widget.Image_i;
import doodle.th.floor.ui.widget.SplitImage;
import doodle.th.floor.vars.Var;

public class Ninja extends AbstractArcadeGame implements CuttedListener{
	SplitImage p1, p2;
	long current_time, last_time;
	int degree_Score, score, combo;
	float degree_Freq, del_time;
	
	public Ninja( ArcadeScreen scene ) {
		super(scene);
	}

	@Override
	protected void initData() {
		resourceId = 4;
		degree_Freq = scene.degree==0 ? 1.5f : (scene.degree==1?2.2f:3.0f);
		degree_Score = Var.SCORE_Ninja[scene.degree];
		// Seconds between launches; a frequency of 1.5 gives about 0.667 s.
		del_time = 1.0f / degree_Freq;
	}

	@Override
	protected void operateActors() {
		Array<Actor> actors = group_list.get("static").getChildren();
		// The copy count is the level time divided by the interval, so 30 seconds at 0.5 s would
		// launch 60 copies.
		for(int i=0; i<Var.LEVEL_TIME[scene.degree]/del_time; i++) { 
			int rand;
			// random(size*2) is inclusive, so child 0 is picked with chance 1/(2*size+1);
			// otherwise the pick is uniform over indices 1..size-1.
			if( MathUtils.random(actors.size*2)==0 ) rand = 0;
			else rand = MathUtils.random(1, actors.size-1);
			
			Actor actor = group_list.get("static").getChildren().get( rand );
			// The copy keeps its source index as id, which beCutted and the spin below rely on.
			final Image_i obj = new Image_i(((Image) actor).getDrawable(), rand);
			obj.setBounds(actor.getX(), actor.getY(), actor.getWidth(), actor.getHeight());
			// Copies stay invisible until their delay ends and fadeIn runs.
			obj.setColor(1, 1, 1, 0);
			addActor(obj);
			
			// delX shifts the copy toward the centre of a 480-unit span, give or take 50. Both
			// phases apply it, so the whole path drifts 2*delX.
			float delX = ( 480-actor.getWidth() )/2 - actor.getX() + MathUtils.random(-50, 50);
			float delY = 700 + MathUtils.random(-50, 50); 
			obj.addListener(new CutListener(this));
			obj.addAction(sequence(delay(del_time*i), 
					parallel(fadeIn(0.5f), moveBy(delX, 0, 2.0f), moveBy(0, delY, 2.0f, Interpolation.pow3Out)), 
					parallel(moveBy(delX, 0, 2.0f), moveBy(0, -delY, 2.0f, Interpolation.pow3In)))
					);
			
			// Only copies of child 0 spin, turning 20 to 60 degrees every 0.1 s in a random
			// direction.
			if( obj.id == 0 ) {
				obj.setOrigin(obj.getWidth()/2, obj.getHeight()/2);
				int sign = MathUtils.randomBoolean()?1:-1;
				obj.addAction(forever(rotateBy(MathUtils.random(20, 60)*sign, 0.1f)));
			}
		}
	}
	
	@Override
	public void act(float delta) {
		super.act(delta);
		
		current_time = System.currentTimeMillis();
		// A combo counts as closed after more than 200 ms with no cut.
		if( combo!=0 && (current_time - last_time) > 200 ) {
			setScore(combo);
			combo = 0;
			checkSuccess();
		}
	}
	
	private void setScore( int combo ) {
		// A combo of n scores 2n-1, so single cuts give 1 point and a triple gives 5.
		score += (combo-1)*2+1;
		scene.toolMenu.setScore(score);
	}

	@Override
	protected void checkSuccess() {
		if( score>=degree_Score ) scene.succeed();
	}

	@Override
	public void beCutted(Actor actor) {
		if( ((Image_i)actor).id == 0 ) scene.failed();
		else {
			last_time = System.currentTimeMillis();
			combo ++;
		}
	}
}

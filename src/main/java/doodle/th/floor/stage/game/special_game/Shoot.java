/*
 * Runs a shooting mini game on a zero-gravity physics world. A target body slides sideways at
 * VELOCITY and turns back at the screen edges, while copies of the hidden "blue_ball" image wait
 * to be flung at it. A fling with vertical speed over 100 gives the ball a body and a push, and a
 * fresh ball appears 0.3 seconds later. When a ball's contact with the target ends, endContact
 * removes the ball and setScore adds 5 points.
 */
package doodle.th.floor.stage.game.special_game;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.Contact;
import com.badlogic.gdx.physics.box2d.ContactImpulse;
import com.badlogic.gdx.physics.box2d.ContactListener;
import com.badlogic.gdx.physics.box2d.Manifold;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.utils.ActorGestureListener;

import doodle.th.floor.physics.Physics;
import doodle.th.floor.screen.Scene;
import doodle.th.floor.stage.game.common.SpecialScoreGame;
import doodle.th.floor.ui.widget.Image_i;
import doodle.th.floor.ui.widget.ScoreBubble;
import doodle.th.floor.utils.Sounds;
import doodle.th.floor.utils.Utils;

public class Shoot extends SpecialScoreGame implements ContactListener {

	Physics physics;
	FlingListener flingListener;

	Image ball, target;
	Vector2 gravity;
	int VELOCITY, direction = 1;
	Body targetBody;
	
	public Shoot(Scene scene) {
		super(scene);
	}

	@Override
	protected void initData() {
		resourceId = 24;
		guestId = 23;

		degree_Score = 90;
		
		// A zero Vector2 gives the physics world no gravity.
		physics = new Physics(new Vector2(), getBatch()
				.getProjectionMatrix());
		flingListener = new FlingListener();
		VELOCITY = 10;
	}
	
	private Image createBall() {
		// Each ball copies the template's drawable, position, scale and origin, so every shot
		// starts where the template sits.
		Image_i bl = new Image_i(ball.getDrawable());
		bl.touchArea = 0.3f;
		bl.setPosition(ball.getX(), ball.getY());
		bl.setScale(ball.getScaleX(), ball.getScaleY());
		bl.setOrigin(ball.getOriginX(), ball.getOriginY());
		bl.addListener(flingListener);
		group_list.get("static").addActor(bl);
		
		return bl;
	}

	@Override
	protected void operateActors() {
		ball = (Image) actor_list.get("blue_ball");
		target = (Image) actor_list.get("target");
		// The template stays hidden and only serves as the source for createBall.
		ball.setVisible(false);
		
		createBall();
		
		targetBody = physics.createBody(target, false, 1 / 4f);
		targetBody.setLinearVelocity(VELOCITY, 0);

		// Registers this game for contact callbacks; only endContact acts on them.
		physics.getWorld().setContactListener(this);
	}
	
	@Override
	protected void setScore(int n) {
		// n is ignored: every hit adds 5 and shows a 5-point bubble at the target's center.
		score += 5;
		group_list.get("root").addActor(new ScoreBubble(5, Utils.ActorUtil.getOriginX(target), Utils.ActorUtil.getOriginY(target)));
		super.setScoreBoard(score);
	}

	@Override
	public void act(float delta) {
		super.act(delta);
		
		if (isRunning) {
			
			// Direction flips only once the target's center has left the screen; for example, a
			// center at -2 sends it right at +10.
			float posX = Utils.ActorUtil.getOriginX(target);
			if (posX < 0)
				targetBody.setLinearVelocity(VELOCITY, 0);
			else if (posX > Utils.ScreenW)
				targetBody.setLinearVelocity(-VELOCITY, 0);
			
			// Physics steps only while the game runs.
			physics.act(delta);
		}
	}

	@Override
	public void draw() {
		super.draw();
		physics.draw();
	}

	class FlingListener extends ActorGestureListener {

		@Override
		public void fling(InputEvent event, float velocityX, float velocityY,
				int button) {
			// Only flings with vertical speed above 100 shoot; weaker ones go straight to the base
			// handler.
			if (velocityY > 100) {
				physics.createBody(event.getTarget(), true, 1 / 3f,
						1.8f, 0.3f, 0.3f, false);
				physics.getBody(event.getTarget()).applyForce(
						new Vector2(velocityX, velocityY),
						physics.getBodyOrigin(ball), true);
				Sounds.playSound(Sounds.fx_menu_popout);
				
				// The next ball is made 0.3 seconds after each shot, queued as an action on this
				// game.
				addAction(Actions.sequence(Actions.delay(.3f), Actions.run(new Runnable() {
					
					@Override
					public void run() {
						createBall();
					}
				})));
			}
			super.fling(event, velocityX, velocityY, button);
		}

	}

	@Override
	public void beginContact(Contact contact) {
	}

	@Override
	public void endContact(Contact contact) {
		// Either fixture may be the target, so both orders are checked; remove() returns true only
		// while the ball still has a parent, so each ball scores once.
		if (contact.getFixtureA().getBody() == targetBody) {
			if (((Actor) contact.getFixtureB().getBody().getUserData()).remove()) {
				Sounds.playSound(Sounds.fx_purchased);
				setScore(1);
				checkSuccess();
			}
		} else if (contact.getFixtureB().getBody() == targetBody) {
			if (((Actor) contact.getFixtureA().getBody().getUserData()).remove()) {
				Sounds.playSound(Sounds.fx_purchased);
				setScore(1);
				checkSuccess();
			}
		}
	}

	@Override
	public void preSolve(Contact contact, Manifold oldManifold) {
		
	}

	@Override
	public void postSolve(Contact contact, ContactImpulse impulse) {
		
	}
	
}

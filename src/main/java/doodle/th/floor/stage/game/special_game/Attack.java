/*
 * Runs an aim-and-shoot game in which dragging above the arrow's pivot rotates the bow and arrow
 * toward the touch, and a "shoot" UI message sends the arrow 800 units along its heading. act
 * tests the arrow's pivot against target rectangles captured in operateActors, and a hit hides the
 * arrow, fades that target and counts it. Nine hits call succeed. canShoot blocks a second shot
 * while one is in flight, hasPower limits each shot to one hit, and resetArrow restores both when
 * the flight ends.
 */
package doodle.th.floor.stage.game.special_game;

import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;

import doodle.th.floor.listener.actor.ClockListener;
import doodle.th.floor.screen.Scene;
import doodle.th.floor.stage.game.common.AbstractSpecialGame;
import doodle.th.floor.ui.widget.ParticleActor;
import doodle.th.floor.utils.Particle;
import doodle.th.floor.utils.Sounds;

import java.util.ArrayList;

public class Attack extends AbstractSpecialGame {

	boolean canShoot, hasPower = true;
	Image arrow;
	float arrowX, arrowY;
	ArrayList<Image> targets;
	ArrayList<Rectangle> rects;
	boolean[] removed;
	ParticleActor bomb;
	int count;
	int clock_count;
	float shootSide;
	static final int speed = 800;
	Vector2 center;
	
	public Attack(Scene scene) {
		super(scene);
	}
	
	protected void initData(){
		resourceId = 21;
		guestId = 2;

		canShoot = true;
		targets = new ArrayList<Image>();
		rects = new ArrayList<Rectangle>();
	}
	
	protected void operateActors(){
		bomb = new ParticleActor(Particle.bomb2);
		group_list.get("root").addActor(bomb);
		
		arrow = (Image) actor_list.get("attack2");
		arrowX = arrow.getX();
		arrowY = arrow.getY();
		shootSide = actor_list.get("shoot").getHeight();
		// Pivot point of the arrow in stage coordinates, used as the origin for every aiming
		// angle.
		center = new Vector2(arrowX + arrow.getOriginX(), arrowY + arrow.getOriginY());
		
		for(Actor a : group_list.get("target").getChildren()){
			targets.add((Image) a);
			// Rectangles are snapshots of the starting bounds, so they do not follow later
			// movement of the targets.
			rects.add(new Rectangle(a.getX(), a.getY(), a.getWidth(), a.getHeight()));
		}
		removed = new boolean[group_list.get("target").getChildren().size];
	}
	
	public void act(float delta){
		super.act(delta);
		
		for(int i = 0; i < rects.size(); i++){
			Rectangle rect = rects.get(i);
			// The break stops at the first hit, and clearing hasPower keeps the same shot from
			// scoring again before reset.
			if(hasPower && !removed[i] && 
					rect.contains(arrow.getX() + arrow.getOriginX(), arrow.getY() + arrow.getOriginY())){
				hasPower = false;
				removed[i] = true;
				arrow.getColor().a = 0;

				final Actor pumpkin = targets.get(i);
				pumpkin.addAction(Actions.fadeOut(0.3f));
				
				count ++;
				checkSuccess();
				break;
			}
		}
	}
	
	public boolean touchDown(int x, int y, int pointer, int button){
		rotateArrow(x, y); 
		return super.touchDown(x, y, pointer, button);
	}
	
	public boolean touchDragged(int x, int y, int pointer){
		rotateArrow(x, y);
		return super.touchDragged(x, y, pointer);
	}
	
	private void rotateArrow(int x, int y) {
		getCamera().unproject(touch.set(x, y, 0));
		
		// Only touches more than 100 units above the pivot change the aim, which keeps the arrow
		// pointing upward.
		if (touch.y > center.y + 100) {
			float current = MathUtils.atan2(touch.y - center.y, touch.x - center.x) * MathUtils.radiansToDegrees;
			
			// Subtracting 90 turns the atan2 angle into the sprite's rotation, so a touch straight
			// above gives 90 - 90 = 0.
			actor_list.get("attack1").setRotation(current - 90);
			arrow.setRotation(current - 90);

			// The turning sound plays once for every ten aiming events.
			clock_count ++;
            if (clock_count >= 10) {
                clock_count = 0;
				Sounds.playSound(Sounds.fx_turn);
            }
		}
	}
	
	public void checkSuccess(){
		if(count >= 9) succeed();
	}
	
	private void resetArrow(){
		canShoot  = true;
		hasPower = true;
		arrow.getColor().a = 1;
		arrow.setPosition(arrowX, arrowY);
	}
	
	class AngleListener extends ClockListener {

		public AngleListener(Actor actor) {
			super(actor);
		}

		@Override
		public void touchDragged(InputEvent event, float x, float y,	int pointer) {
			super.touchDragged(event, x, y, pointer);
			// Clamps the dragged rotation to plus or minus 45 degrees and stores the clamped value
			// in last before copying it to attack2.
			if (actor.getRotation() > 45) {
				actor.setRotation(45);
				last = 45;
			} else if (actor.getRotation() < -45) {
				actor.setRotation(-45);
				last = -45;
			}
			System.out.println("rotation: " + actor.getRotation());
			actor_list.get("attack2").setRotation(actor.getRotation());
		}
		
	}
	
	public void notifyUIEvent(int eventId, Object msg){
		if(msg.equals("shoot") && canShoot){
			canShoot = false;
			// Adding 90 turns the sprite rotation back into a heading: a rotation of 45 gives 135
			// degrees, a move of about (-566, 566).
			float angle = MathUtils.degRad * (90 + arrow.getRotation());
			arrow.addAction(Actions.sequence(
					Actions.moveBy(MathUtils.cos(angle) * speed, MathUtils.sin(angle) * speed, 0.5f, Interpolation.pow2Out),
					Actions.run(new Runnable(){
						@Override
						public void run() {
							resetArrow();
						}})
					));
		}
		super.notifyUIEvent(eventId, msg);
	}

}

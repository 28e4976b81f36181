/*
 * Swipe-to-cut handler for an Image. enter records where the pointer came in. exit splits the
 * image along the swipe's slope into two SplitImage halves if the pointer travelled farther than
 * percent of the image's width or height. The halves are added to the stage, drift apart by delX
 * while falling 1000 units, and then remove themselves. The original is hidden, loses this
 * listener, plays a sound chosen by its name and is passed to cuttedListener if one is set. The
 * static cut plays the same animation without a swipe.
 */
package doodle.th.floor.listener.actor;

import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

import doodle.th.floor.listener.self.CuttedListener;
import doodle.th.floor.ui.widget.SplitImage;
import doodle.th.floor.utils.Sounds;

public class CutListener extends ClickListener {
	float percent;
	float delX;
	float enterX;
	float enterY;
	SplitImage p1,p2;
	CuttedListener cuttedListener = null;

	public CutListener() {
		this(null);
	}

	public CutListener(float percent, float delX) {
		this(percent, delX, null);
	}

	public CutListener(float percent, float delX, CuttedListener cuttedListener) {
		// percent is capped at 1, so the travel needed never exceeds the full width or height.
		this.percent = percent>1f?1f:percent;
		this.delX = delX;
		this.cuttedListener = cuttedListener;
	}
	/**
	 * Defaults: a cut needs travel of 70% of the size, and the halves drift 100 units apart
	 * sideways.
	 */
	public CutListener(CuttedListener cuttedListener) {
		this(0.7f,100,cuttedListener);
	}

	public void setCuttedListener(CuttedListener cuttedListener) {
		this.cuttedListener = cuttedListener;
	}

	/**
	 * Index 0 gives the first half and any other index the second; both stay null until a cut
	 * happens.
	 */
	public SplitImage getSplitImage(int index){
		return index==0?p1:p2;
	}

	public void enter(InputEvent event, float x, float y, int pointer, Actor fromActor) {
		enterX = x;
		enterY = y;
		System.out.println("enter - :" + x + ": " + y);
		super.enter(event, x, y, pointer, fromActor);
	}

	public void exit(InputEvent event, float x, float y, int pointer, Actor toActor) {
		Image actor = (Image) event.getTarget();
		System.out.println("exit - :" + x + ": " + y);
		if (actor != null) {
			// Example: with a 200-wide image and percent 0.7, a cut happens once the pointer
			// leaves more than 140 units left or right of where it entered.
			if (Math.abs(x - enterX) > actor.getWidth() * percent || Math.abs(y - enterY) > actor.getHeight() * percent) {
				// For a purely vertical swipe the x difference is 0 while the y difference is not,
				// so float division gives an infinite slope.
				float k = (enterY - y) / (enterX - x);
				float posX = actor.getX();
				float posY = actor.getY();
				p1 = new SplitImage(actor, k, true);
				p2 = new SplitImage(actor, k, false);
				p1.setPosition(posX, posY);
				p2.setPosition(posX, posY);
				Stage stage = actor.getStage();
				if (stage != null) {
					actor.getStage().addActor(p1);
					actor.getStage().addActor(p2);
				}
				// The sideways drift eases out over 2 s while the fall eases in over 1.6 s, and
				// each half removes itself from its parent once the longer drift ends.
				p1.addAction(Actions.sequence(
						Actions.parallel(
								Actions.moveBy(-delX, 0, 2, Interpolation.pow2Out),
								Actions.moveBy(0, -1000, 1.6f, Interpolation.pow2In)
						),
						Actions.run(new Runnable() {
							public void run() {
								p1.remove();
							}
						})
				));
				p2.addAction(Actions.sequence(
						Actions.parallel(
								Actions.moveBy(delX, 0, 2, Interpolation.pow2Out),
								Actions.moveBy(0, -1000, 1.6f, Interpolation.pow2In)
						),
						Actions.run(new Runnable() {
							public void run() {
								p2.remove();
							}
						})
				));
				// Removing the listener and hiding the image means each image is cut at most once
				// by this listener.
				actor.removeListener(this);
				actor.setVisible(false);
				System.out.println("-------------------------------");
				if (actor.getName() != null) {
					System.out.println("-------------------------------" + actor.getName());
					if (actor.getName().equals("gear")) {
						Sounds.playSound(Sounds.fx_window_locked);
					} else if (actor.getName().startsWith("rattan")) {
						Sounds.playSound(Sounds.fx_leaves);
					} else if (actor.getName().startsWith("shape_")) {
						Sounds.playSound(Sounds.fx_knife);
					}
				}
				// The callback receives the hidden original, not the halves, which stay reachable
				// through getSplitImage.
				if (cuttedListener != null) {
					cuttedListener.beCutted(actor);
				}
			}
		}
		super.exit(event, x, y, pointer, toActor);
	}

	/**独立于控制器的切开动画*/
	public static final void cut(Image image) {
		// The largest float slope is close to what a vertical swipe gives in exit.
		float k = Float.MAX_VALUE;
		float posX = image.getX();
		float posY = image.getY();
		SplitImage p1 = new SplitImage(image, k, true);
		SplitImage p2 = new SplitImage(image, k, false);
		p1.setPosition(posX, posY);
		p2.setPosition(posX, posY);
		Stage stage = image.getStage();
		if (stage != null) {
			image.getStage().addActor(p1);
			image.getStage().addActor(p2);
		}
		p1.addAction(Actions.sequence(
				Actions.parallel(
						Actions.moveBy(-100, 0, 2, Interpolation.pow2Out),
						Actions.moveBy(0, -1000, 1.6f, Interpolation.pow2In)
				),
				Actions.run(new Runnable() {
					public void run() {
						p1.remove();
					}
				})
		));
		p2.addAction(Actions.sequence(
				Actions.parallel(
						Actions.moveBy(100, 0, 2, Interpolation.pow2Out),
						Actions.moveBy(0, -1000, 1.6f, Interpolation.pow2In)
				),
				Actions.run(new Runnable() {
					public void run() {
						p2.remove();
					}
				})
		));
		// Unlike exit, this neither removes listeners nor calls a CuttedListener.
		image.setVisible(false);
		if (image.getName() != null) {
			System.out.println("-------------------------------" + image.getName());
			if (image.getName().equals("gear")) {
				Sounds.playSound(Sounds.fx_window_locked);
			} else if (image.getName().startsWith("rattan")) {
				Sounds.playSound(Sounds.fx_leaves);
			} else if (image.getName().startsWith("shape_")) {
				Sounds.playSound(Sounds.fx_knife);
			}
		}
	}
}

/*
 * Runs a one-stroke drawing puzzle over ten nodes whose allowed links come from is_link. Pressing
 * a node starts a green polyline at its centre, and dragging moves the loose end. Entering a node
 * that the previous one links to by an unused link adds that segment. The puzzle is solved once
 * all link_sides_standard links are drawn; releasing earlier wipes the line and the used links.
 */
package doodle.th.floor.stage.game.normal_game;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

import doodle.th.floor.screen.Scene;
import doodle.th.floor.stage.game.common.AbstractNormalGame;
import doodle.th.floor.ui.widget.Image_i;
import doodle.th.floor.ui.widget.ShapePolylineActor;

import java.util.ArrayList;

public class One_Touch extends AbstractNormalGame {

	/**
	 * is_link is symmetric and holds 32 true entries, i.e. 16 undirected links, so success means
	 * drawing every link exactly once. Nodes 2 and 3 have five links each and every other node has
	 * an even number, so a complete stroke must start at one of them and end at the other.
	 */
	private final static int link_sides_standard = 16;
	private final static int amount = 10;
	private final static boolean[][] is_link = { 
		{false, false, true, true, false, false, false, false, false, false},
		{false, false, true, false, false, true, false, false, false, false},
		{  true,  true, false, true, false, false, true, true, false, false},
		{  true, false, true, false, true, true, false, true, false, false},
		{false, false, false, true, false, false, true, false, false, false},
		{false, true, false, true, false, false, true, false, true, false},
		{false, false, true, false, true, true, false, false, false, true},
		{false, false, true, true, false, false, false, false, true, true},
		{false, false, false, false, false, true, false, true, false, false},
		{false, false, false, false, false, false, true, true, false, false}
	};
	private boolean[][] has_link;
	
	private int link_sides;
	OneTouchListener listener;
	
	ArrayList<Float> vertices;
	ShapePolylineActor polyline;
	int last;

	public One_Touch(Scene sc) {
		super(sc);
	}

	@Override
	protected void initData() {
		resourceId = 7;

		link_sides = 0;
		vertices = new ArrayList<Float>();
		// Marked in both directions on use, so a link can't be drawn a second time from either
		// end.
		has_link = new boolean[amount][amount];

		last = -1;
		listener_list.add(new OneTouchListener());
	}

	@Override
	protected void operateActors() {
		// vertices holds flat x,y pairs. The last pair is the loose end that follows the finger.
		polyline = new ShapePolylineActor(vertices);
		polyline.lineWidth = 3;
		polyline.setShapeColor(0, 1, 0, 1);
		group_list.get("fade").addActor(polyline);

		actor_list.get("one_touch_bg").addAction(
				Actions.forever(Actions.sequence(Actions.alpha(0.3f, 1), Actions.alpha(1, 1))));

		for (Actor a : group_list.get("3").getChildren()) {
			((Image_i) a).touchArea = 0.5f;
		}
	}

	@Override
	public void checkSuccess() {
		if(success){
			return;
		}
		
		if (link_sides == link_sides_standard) {
			succeed();
		} else {
			// An incomplete stroke on release clears the line, the used links and the count, so
			// the next press starts over.
			vertices.clear();
			has_link = new boolean[amount][amount];
			link_sides = 0;
		}
	}

	class OneTouchListener extends ClickListener {
		@Override
		public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
			Actor tar = event.getTarget();
			if (!success) {
				Vector2 p = new Vector2();
				// Starting from (0,0), localToStageCoordinates gives the node's lower-left corner
				// in stage space, and adding half the size gives its centre. Two copies are
				// pushed: a fixed start point and the loose end.
				tar.localToStageCoordinates(p);
				vertices.add(p.x + tar.getWidth() / 2);
				vertices.add(p.y + tar.getHeight() / 2);
				vertices.add(p.x + tar.getWidth() / 2);
				vertices.add(p.y + tar.getHeight() / 2);

				last = ((Image_i) tar).id;
				System.out.println(last);
			}
			return true;
		}
		
		@Override
		public void touchDragged(InputEvent event, float x, float y, int pointer) {
			if(!success && vertices.size() >= 2){
				// Only the loose end moves, following touch.x and touch.y; fixed points stay put.
				vertices.set(vertices.size() - 2, touch.x);
				vertices.set(vertices.size() - 1, touch.y);
			}
			super.touchDragged(event, x, y, pointer);
		}

		@Override
		public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
			checkSuccess();
			super.touchUp(event, x, y, pointer, button);
		}

		@Override
		public void enter(InputEvent event, float x, float y, int pointer, Actor fromActor) {
			Actor tar = event.getTarget();
			if (!success) {
				Image_i a = (Image_i) tar;
				// last >= 0 means a stroke has started. The link must exist and must not be used
				// yet, otherwise entering the node does nothing.
				if (last >= 0 && is_link[last][a.id] && !has_link[last][a.id]) {
					Vector2 p = new Vector2();
					tar.localToStageCoordinates(p);
					
					if (vertices.size() >= 2) {
						// The loose end snaps onto this node's centre to fix the segment, and a
						// fresh loose end is pushed at the same point.
						vertices.set(vertices.size() - 2, p.x + tar.getWidth() / 2);
						vertices.set(vertices.size() - 1, p.y + tar.getHeight() / 2);
					}
					vertices.add(p.x + tar.getWidth() / 2);
					vertices.add(p.y + tar.getHeight() / 2);
					has_link[last][a.id] = true;
					has_link[a.id][last] = true;
					link_sides++;
					last = a.id;
				}
				// Succeeds on the sixteenth link straight away, without waiting for the release.
				if (link_sides == link_sides_standard) {
					succeed();
				}
			}
			super.enter(event, x, y, pointer, fromActor);
		}
	}
}

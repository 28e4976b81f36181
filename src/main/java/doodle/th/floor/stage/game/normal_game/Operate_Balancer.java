/*
 * Builds a balance puzzle in which three number actors, point0 to point2, are dragged along the
 * span of line_frame and snap to one of three slots when released. A board actor, board_l3, is
 * limited to a short horizontal range. The slot X positions are read from where the numbers start.
 * Success means the numbers have been rearranged into a fixed permutation of those slots. It is
 * checked only when a "btn_b" UI event arrives while the game is unsolved.
 */
package doodle.th.floor.stage.game.normal_game;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;

import doodle.th.floor.listener.actor.MoveXLimit;
import doodle.th.floor.screen.Scene;
import doodle.th.floor.stage.game.common.AbstractNormalGame;

/**
 * 天平：把三个数字拖到正确的位置上
 *
 */
public class Operate_Balancer extends AbstractNormalGame {
	
	float threshold;//阈值
	float len;	//line_frame的宽
	float startX;//line_frame的X
	float[] pos;//位置


	public Operate_Balancer(Scene scene) {
		super(scene);
	}
	
	protected void initData() {
		resourceId = 25;//场景的id
		pos = new float[3];//存储托盘里的数字的位置
	}
	
	protected void operateActors() {
		startX = actor_list.get("line_frame").getX();
		// Usable span is 80% of the frame width, and the snap threshold is a quarter of that: a
		// width of 500 gives a len of 400 and a threshold of 100.
		len = actor_list.get("line_frame").getWidth() * 0.8f;
		threshold = len / 4;
		// Slots are filled in reverse name order, so pos[0] is point2's start and pos[2] is
		// point0's start; pos[1], point1's start, is the middle slot that touchUp snaps around.
		pos[0] = actor_list.get("point2").getX();
		pos[1] = actor_list.get("point1").getX();
		pos[2] = actor_list.get("point0").getX();
		for(int i = 0; i < 3; i++){
			actor_list.get("point" + i).addListener(new PointListener(startX,startX+len, false));//PointListener 见下面。
		}
		
		
		//board_l3只能在左边88的范围内拖动
		float x = actor_list.get("board_l3").getX();
		actor_list.get("board_l3").addListener(new MoveXLimit(x-88, x, false));
		
		
		
	}

	@Override
	public void checkSuccess() {
		// Each number must lie within 10 units of its target slot: point0 where point2 began,
		// point1 where point0 began, and point2 in the middle slot.
		if(Math.abs(actor_list.get("point0").getX() - pos[0]) < 10
		&&(Math.abs(actor_list.get("point1").getX() - pos[2]) < 10)
		&&(Math.abs(actor_list.get("point2").getX() - pos[1]) < 10) ){
			succeed();
		}
	}

	@Override
	public void notifyUIEvent(int eventId, Object msg){
		if(!success){
			if(msg.equals("btn_b")){
				checkSuccess();
			}
		}
		super.notifyUIEvent(eventId, msg);
	}

	/**
	 * 自动调整数字的位置，使数字能在面板的三个位置上
	 *
	 */
	class PointListener extends MoveXLimit{

		public PointListener(float minX, float maxX, boolean allowed) {
			super(minX, maxX, allowed);
		}
		@Override
		public void touchUp(InputEvent event, float x, float y, int pointer,
				int button) {
			float delta;
			Actor dot_actor = event.getTarget();
			// The drop position is measured from the middle slot: with a threshold of 100, a delta
			// of 130 snaps to pos[2], -130 snaps to pos[0], and -40 stays at pos[1].
			delta = dot_actor.getX() - pos[1];
			if(delta > threshold){
				dot_actor.setX(pos[2]);
			}else if(delta < - threshold){
				dot_actor.setX(pos[0]);
			}else{
				dot_actor.setX(pos[1]);
			}
			
			
			super.touchUp(event, delta, y, pointer, button);
		}
	}
}

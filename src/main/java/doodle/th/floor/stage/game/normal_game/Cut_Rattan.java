/*
 * Adds a CutListener to each of rattan1 to rattan3 and disables touch on every child of the
 * "disable" group. It counts the UI messages that start with "side_board" and succeeds when their
 * counts match exactly.
 */
package doodle.th.floor.stage.game.normal_game;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Touchable;

import doodle.th.floor.listener.actor.CutListener;
import doodle.th.floor.screen.Scene;
import doodle.th.floor.stage.game.common.AbstractNormalGame;

/**
 * 切割藤条，通过统计side board的事件来判断是否成功。
 *
 */
public class Cut_Rattan extends AbstractNormalGame {

	// 每个side board收到的事件次数，下标取自消息的最后一位
	int[] count;
	
	public Cut_Rattan(Scene screen) {
		super(screen);
	}

	@Override
	protected void initData() {
		resourceId = 33;
		count = new int[4];
	}

	@Override
	protected void operateActors() {
		for(Actor actor: group_list.get("disable").getChildren()) actor.setTouchable(Touchable.disabled);
		for(int i = 1; i <= 3; i++){
			actor_list.get("rattan"+i).addListener(new CutListener());
		}
	}

	@Override
	public void checkSuccess() {
		// The counts must be exact, so a fifth event on board 3, or a second one on board 0, makes
		// success impossible afterwards.
		if(count[0] == 1 && count[1] == 1 && count[2] == 1 && count[3] == 3)
			super.succeed();
	}

	@Override
    public void notifyUIEvent(int eventId, Object msg) {
		if(!success && msg.toString().startsWith("side_board")){
			// The last character must be a digit from 0 to 3; for example, "side_board3" increases
			// count[3].
			int id = Integer.valueOf(msg.toString().substring(msg.toString().length()-1));
			count[id]++;
			checkSuccess();
		}
	    super.notifyUIEvent(eventId, msg);
    }
}

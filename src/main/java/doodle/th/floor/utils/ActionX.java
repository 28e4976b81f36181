/*
 * Builds reusable scene2d actions from the static Actions factories: squash-and-stretch scale
 * sequences, an endless drifting move, and wrappers that switch touch off during or after another
 * action. eventsHappen schedules timed calls on a stage by reflection. It reads the declared
 * methods of a SequenceEvents subclass and takes the number after each name's first character as
 * an index into getTimePoints(). It then queues a delayed call to that method.
 */
package doodle.th.floor.utils;

import static com.badlogic.gdx.scenes.scene2d.actions.Actions.*;

import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.SequenceAction;

import doodle.th.floor.action.StageTouchableAction;
import doodle.th.floor.listener.SequenceEvents;

import java.lang.reflect.Method;

public class ActionX {
	/** 默认水平弹跳 */
	public static SequenceAction jelly() {
		return jelly(0.1f, 0.2f, true);
	}

	/** 弹跳 */
	public static SequenceAction jelly(float range, float duration, boolean horizontal) {
		// Each axis's steps sum to zero, so the actor ends at its starting scale; e.g. horizontal
		// with range 0.1 gives x changes of +0.1, -0.1, 0 and y changes of -0.1, +0.2, -0.1.
		SequenceAction action = action(SequenceAction.class);
		if (horizontal) {
			action.addAction(scaleBy(range, -range, duration));
			action.addAction(scaleBy(-range, 2 * range, duration));
			action.addAction(scaleBy(0, -range, duration));
		} else {
			action.addAction(scaleBy(-range, range, duration));
			action.addAction(scaleBy(2 * range, -range, duration));
			action.addAction(scaleBy(-range, 0, duration));
		}
		return action;
	}

	/** 漂浮 */
	public final static Action floatAction(boolean isHorizontal, float del) {
		// The random delay of 0 to 1 second keeps actors started together out of step. Each cycle
		// moves +del, -2·del, +del over 4 seconds and returns to the start, so the loop never
		// drifts.
		return isHorizontal ? sequence(delay(MathUtils.random()),
				forever(sequence(moveBy(del, 0, 1), moveBy(-del * 2, 0, 2), moveBy(del, 0, 1))))
				: sequence(delay(MathUtils.random()), forever(sequence(moveBy(0, -del, 1), moveBy(0, del * 2, 2), moveBy(0, -del, 1))));
	}

	/** 弹动 */
	public static SequenceAction blink() {
		SequenceAction action = action(SequenceAction.class);
		action.addAction(scaleBy(.2f, -.2f, .2f));
		action.addAction(scaleBy(-.2f, .2f, .2f));
		return action;
	}

	/** 在执行当前动作过程中屏蔽Actor的触屏事件 */
	public static SequenceAction syc(final Action action) {
		// The disabling runnable runs in parallel with the wrapped action, so touch is off from
		// the first frame and comes back only after the whole parallel finishes. action.getActor()
		// is read when the runnables execute, so the wrapped action must be attached to an actor
		// by then.
		return sequence(parallel(action, run(new Runnable() {
			@Override
			public void run() {
				action.getActor().setTouchable(Touchable.disabled);
			}
		})), run(new Runnable() {
			@Override
			public void run() {
				action.getActor().setTouchable(Touchable.enabled);
			}
		}));
	}
	
	public static SequenceAction lastRemove(Action a) {
		// hide() only makes the actor invisible once the wrapped action finishes; the actor stays
		// in its parent.
		return sequence(a, hide());
	}
	
	/** Sets the touchable flag of the stage the actor is on, then finishes. */
	public static StageTouchableAction stageTouchableAction(boolean touchable) {
		StageTouchableAction action = action(StageTouchableAction.class);
		action.setTouchable(touchable);
		return action;
	}
	
	/** 按方法名中的编号对应的时间表，在指定时间点执行事件 */
	public static void eventsHappen(Stage stage, final SequenceEvents se) throws InstantiationException, IllegalAccessException {
		final Method[] methods = se.getClass().getDeclaredMethods();
		for (final Method method : methods) {
			System.out.println("---------------" + method.getName());
			try {
				// A method named e3, for example, is scheduled at getTimePoints()[3] seconds;
				// names whose tail is not an integer throw NumberFormatException and are skipped
				// below.
				final int id = Integer.parseInt(method.getName().substring(1));
				stage.addAction(sequence(delay(se.getTimePoints()[id]), run(new Runnable() {
					@Override
					public void run() {
						// 如果是一个事件的话，就执行。
						try {
							// Exceptions from the event method are printed and swallowed inside
							// the runnable, so the stage keeps acting.
							method.invoke(se);
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
				})));
			} catch (NumberFormatException e) {
				// 方法名不带事件编号，跳过
			}
		}
	}
}

/*
 * Callback that asks for a move to the next stage.
 */
package doodle.th.floor.vars;

public interface StageEvent{
	
	public void go2NextStage();
}

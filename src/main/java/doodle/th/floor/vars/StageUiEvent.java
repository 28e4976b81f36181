/*
 * Callback that carries a string event from a stage.
 */
package doodle.th.floor.vars;

public interface StageUiEvent {
	
	public void notifyStageUIEvent(String s);
}

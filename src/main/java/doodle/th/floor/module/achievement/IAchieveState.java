/*
 * Single-method contract for advancing an achievement to its next state.
 */
package doodle.th.floor.module.achievement;

public interface IAchieveState {
	
	// 下一个状态
	public void nextState();

}

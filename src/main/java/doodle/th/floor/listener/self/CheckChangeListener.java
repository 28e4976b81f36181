/*
 * Callback for a checkable control, given an index and its new checked state.
 */
package doodle.th.floor.listener.self;

public interface CheckChangeListener {
	public void onCheckChanged(int index, boolean checked);
}

/*
 * Callback fired when a selection changes, receiving the int pre.
 */
package doodle.th.floor.listener.self;

public interface SelectChangeListener {
	public void onSelectChanged(int pre);
}

/*
 * Callback for screen changes, keyed by the SHOW_ constants.
 */
package doodle.th.floor.vars;

public interface ScreenUiEvent {

	public static final int SHOW_MAINMENU = 0;
	public static final int SHOW_GAME = 1;

	public void notifyScreenUIEvent(int showType, Object obj);
}

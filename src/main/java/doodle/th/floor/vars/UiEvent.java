/*
 * Callback for UI events. MAIN_GAME, GOTO_PLAYING and CLICKED all equal 0, so the id's meaning
 * depends on where it is used.
 */
package doodle.th.floor.vars;

public interface UiEvent {

	public static final int GAME_LOADING = -1;

	public static final int MAIN_GAME = 0;
	public static final int OTHER_GAME0 = 1;

	public static final int GOTO_PLAYING = 0;
	public static final int CLICKED = 0;
	public static final int SET_LEVEL = 100;

	public void notifyUIEvent(int id, Object obj);
}
